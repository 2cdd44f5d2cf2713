package gfx.engine;

public abstract class MatrixMath {
    public MatrixMath() {
        super();
    }

    /**
     * Column-major 4x4 product dst = matrix * applyMat; all of matrix is copied to locals first so
     * dst may safely alias matrix, and each column of applyMat is read before that column is written.
     */
    public static final float[] multiplyMatrices(float[] dst, float[] applyMat, float[] matrix) {
        float c00 = matrix[0];
        float c10 = matrix[1];
        float c20 = matrix[2];
        float c30 = matrix[3];
        float c01 = matrix[4];
        float c11 = matrix[5];
        float c21 = matrix[6];
        float c31 = matrix[7];
        float c02 = matrix[8];
        float c12 = matrix[9];
        float c22 = matrix[10];
        float c32 = matrix[11];
        float c03 = matrix[12];
        float c13 = matrix[13];
        float c23 = matrix[14];
        float c33 = matrix[15];

        // Each pass transforms one column of applyMat, read from indices 4i, 4i+1, 4i+2, 4i+3.
        for(int i = 0; i < 4; ++i) {
            float x = applyMat[i * 4];
            float y = applyMat[i * 4 + 1];
            float z = applyMat[i * 4 + 2];
            float w = applyMat[i * 4 + 3];
            dst[i * 4] = c00 * x + c01 * y + c02 * z + c03 * w;
            dst[i * 4 + 1] = c10 * x + c11 * y + c12 * z + c13 * w;
            dst[i * 4 + 2] = c20 * x + c21 * y + c22 * z + c23 * w;
            dst[i * 4 + 3] = c30 * x + c31 * y + c32 * z + c33 * w;
        }

        return dst;
    }
}
