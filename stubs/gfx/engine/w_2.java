// Stand-in for the 3D engine's model loader (see Matrix4): reads the vertices ("v x y z") of a
// Wavefront OBJ stream, one object per "o"/"g" line, scaled; the material stream is not read.
package gfx.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class w_2 {
    public static B_2[] e(InputStream obj, InputStream mtl, float scale) throws IOException {
        List<B_2> objects = new ArrayList<>();
        B_2 current = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(obj, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+");
            if (parts[0].equals("o") || parts[0].equals("g") || (current == null && parts[0].equals("v"))) {
                current = new B_2();
                objects.add(current);
            }
            if (parts[0].equals("v") && parts.length >= 4) {
                current.vertices.add(new I_2(Float.parseFloat(parts[1]) * scale,
                        Float.parseFloat(parts[2]) * scale, Float.parseFloat(parts[3]) * scale));
            }
        }
        return objects.toArray(new B_2[0]);
    }
}
