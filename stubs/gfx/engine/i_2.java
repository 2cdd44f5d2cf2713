// Stand-in for the 3D engine's frame buffer (see Matrix4): clears the GL surface.
package gfx.engine;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

public class i_2 {
    public final GL10 gl;
    public final int width, height;
    public boolean disposed;

    public i_2(GL10 gl, int width, int height) {
        this.gl = gl;
        this.width = width;
        this.height = height;
    }

    /** Clears the surface to a colour. */
    public void b(int color) {
        gl.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    /** Shows the frame; the GL view swaps buffers itself after each frame. */
    public void d() {
    }

    /** Releases the buffer. */
    public void e() {
        disposed = true;
    }
}
