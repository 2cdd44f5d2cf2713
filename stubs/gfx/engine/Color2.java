// Stand-in for the 3D engine's three-value type (see Matrix4): a colour, or a point in r, g, b as
// x, y, z (the engine's Camera looks at one).
package gfx.engine;

public class Color2 {
    public float r, g, b;

    public Color2() {
    }

    public Color2(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
