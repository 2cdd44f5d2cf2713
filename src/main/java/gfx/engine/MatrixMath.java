package gfx.engine;

public abstract class MatrixMath {
    public MatrixMath() {
        super();
    }

    /**
     * Column-major 4x4 product dst = matrix * applyMat; all of matrix is copied to locals first so
     * dst may safely alias matrix, while aliasing applyMat would corrupt the remaining columns.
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

        // Each pass transforms one column of applyMat, read from indices i, i+4, i+8, i+12.
        for(int i = 0; i < 4; ++i) {
            float x = applyMat[i];
            float y = applyMat[i + 4];
            float z = applyMat[i + 8];
            float w = applyMat[i + 12];
            dst[i] = c00 * x + c10 * y + c20 * z + c30 * w;
            dst[i + 4] = c01 * x + c11 * y + c21 * z + c31 * w;
            dst[i + 8] = c02 * x + c12 * y + c22 * z + c32 * w;
            dst[i + 12] = c03 * x + c13 * y + c23 * z + c33 * w;
        }

        return dst;
    }
}
