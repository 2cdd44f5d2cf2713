// Stand-in for the 3D engine's 4x4 matrix (the engine behind gfx.engine is not served and, being a
// renderer, is not rebuilt): holds the 16 values app.util.RotationUtils fills.
package gfx.engine;

public class Matrix4 {
    public final float[] values = new float[16];

    public Matrix4() {
        values[0] = values[5] = values[10] = values[15] = 1f;
    }

    public void set(float[] m) {
        System.arraycopy(m, 0, values, 0, 16);
    }
}
