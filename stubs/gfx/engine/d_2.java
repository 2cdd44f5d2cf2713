// Stand-in for the 3D engine's camera (see Matrix4): a position and the point it looks at.
package gfx.engine;

public class d_2 {
    public final I_2 position = new I_2();
    public final I_2 target = new I_2();

    /** Moves the camera by distance along its view axis (mode names the direction). */
    public void h(int mode, float distance) {
        position.c += distance;
    }

    /** Turns the camera to a point. */
    public void g(I_2 point) {
        target.h(point);
    }
}
