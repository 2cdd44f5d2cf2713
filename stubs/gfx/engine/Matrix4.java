// Stand-in for the 3D engine's 4x4 matrix (the engine behind gfx.engine is not served and, being a
// renderer, is not rebuilt): values[row][column], as app.util.RotationUtils fills it and the
// engine's Camera (src/main/java/gfx/engine) builds its view basis in it.
package gfx.engine;

public class Matrix4 {
    public final float[][] values = new float[4][4];

    public Matrix4() {
        setIdentity();
    }

    /** Takes 16 values, row after row. */
    public void set(float[] m) {
        for (int i = 0; i < 16; i++) values[i / 4][i % 4] = m[i];
    }

    public void setIdentity() {
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) values[r][c] = r == c ? 1f : 0f;
    }

    public void setTo(Matrix4 other) {
        for (int r = 0; r < 4; r++) System.arraycopy(other.values[r], 0, values[r], 0, 4);
    }

    /** Makes the rotation columns unit length and square to each other: 2 kept, 1 squared to 2, 0 = 1 x 2. */
    public void orthonormalize() {
        float[] z = unit(column(2));
        float[] y = column(1);
        float d = y[0] * z[0] + y[1] * z[1] + y[2] * z[2];
        y = unit(new float[]{y[0] - d * z[0], y[1] - d * z[1], y[2] - d * z[2]});
        float[] x = {y[1] * z[2] - y[2] * z[1], y[2] * z[0] - y[0] * z[2], y[0] * z[1] - y[1] * z[0]};
        for (int r = 0; r < 3; r++) {
            values[r][0] = x[r];
            values[r][1] = y[r];
            values[r][2] = z[r];
        }
    }

    private float[] column(int c) {
        return new float[]{values[0][c], values[1][c], values[2][c]};
    }

    private static float[] unit(float[] v) {
        float length = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        return length == 0f ? v : new float[]{v[0] / length, v[1] / length, v[2] / length};
    }
}
