// Stand-in for the 3D engine's texture store (see Matrix4): textures by name, one store for the app.
package gfx.engine;

import java.util.HashMap;
import java.util.Map;

public class L_2 {
    private static final L_2 instance = new L_2();
    public final Map<String, J_2> textures = new HashMap<>();

    public static L_2 f() {
        return instance;
    }

    /** Whether a texture is stored under this name. */
    public boolean c(String name) {
        return textures.containsKey(name);
    }

    public void b(String name, J_2 texture) {
        textures.put(name, texture);
    }
}
