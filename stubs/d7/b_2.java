// Stand-in for the 3D engine's clean-up call after a scene is set up (see gfx/engine/Matrix4):
// the stand-in holds no memory to release.
package d7;

public class b_2 {
    public static void a() {
    }
}
