// Stand-in for the 3D engine's scene (see Matrix4): objects, lights, ambient light and a camera.
// Nothing is drawn: a frame shows the frame buffer's clear colour.
package gfx.engine;

import java.util.ArrayList;
import java.util.List;

public class S_2 {
    public final List<B_2> objects = new ArrayList<>();
    public final List<u_2> lights = new ArrayList<>();
    public final Camera camera = new Camera();
    public int ambientRed, ambientGreen, ambientBlue;

    /** Sets the ambient light. */
    public void k(int red, int green, int blue) {
        ambientRed = red;
        ambientGreen = green;
        ambientBlue = blue;
    }

    /** Adds an object. */
    public void b(B_2 object) {
        objects.add(object);
    }

    public Camera h() {
        return camera;
    }

    /** Prepares a frame into the buffer. */
    public void j(i_2 frameBuffer) {
    }

    /** Draws the prepared frame into the buffer. */
    public void e(i_2 frameBuffer) {
    }
}
