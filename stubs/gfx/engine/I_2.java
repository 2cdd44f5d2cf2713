// Stand-in for the 3D engine's vector (see Matrix4): three coordinates.
package gfx.engine;

public class I_2 {
    public float a, b, c;

    public I_2() {
    }

    public I_2(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Copies another vector. */
    public void h(I_2 other) {
        a = other.a;
        b = other.b;
        c = other.c;
    }
}
