// Stand-in for the 3D engine's light (see Matrix4): an intensity and a position in a scene.
package gfx.engine;

public class u_2 {
    public final I_2 intensity = new I_2();
    public final I_2 position = new I_2();

    public u_2(S_2 scene) {
        scene.lights.add(this);
    }

    public void a(float r, float g, float b) {
        intensity.a = r;
        intensity.b = g;
        intensity.c = b;
    }

    public void b(I_2 at) {
        position.h(at);
    }
}
