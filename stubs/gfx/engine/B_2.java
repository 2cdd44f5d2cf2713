// Stand-in for the 3D engine's object (see Matrix4): keeps the loaded vertices and the rotation
// the app sets; it is not drawn.
package gfx.engine;

import java.util.ArrayList;
import java.util.List;

public class B_2 {
    public final List<I_2> vertices = new ArrayList<>();
    public Matrix4 rotation = new Matrix4();
    public boolean built;

    /** Joins several objects into one. */
    public static B_2 K(B_2[] parts) {
        B_2 merged = new B_2();
        for (B_2 part : parts) merged.vertices.addAll(part.vertices);
        return merged;
    }

    /** Prepares the object for drawing. */
    public void U() {
        built = true;
    }

    /** Called once the object is prepared; the stand-in keeps nothing it could release. */
    public void g() {
    }

    /** Centre of the vertices. */
    public I_2 C() {
        I_2 centre = new I_2();
        for (I_2 v : vertices) {
            centre.a += v.a;
            centre.b += v.b;
            centre.c += v.c;
        }
        int n = Math.max(1, vertices.size());
        centre.a /= n;
        centre.b /= n;
        centre.c /= n;
        return centre;
    }

    /** Centre after the rotation. */
    public Color2 s() {
        I_2 p = C();
        float[][] m = rotation.values;
        return new Color2(m[0][0] * p.a + m[1][0] * p.b + m[2][0] * p.c,
                m[0][1] * p.a + m[1][1] * p.b + m[2][1] * p.c,
                m[0][2] * p.a + m[1][2] * p.b + m[2][2] * p.c);
    }

    /** Sets the rotation. */
    public void S(Matrix4 matrix) {
        rotation = matrix;
    }
}
