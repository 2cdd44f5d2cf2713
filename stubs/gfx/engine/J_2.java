// Stand-in for the 3D engine's texture (see Matrix4): the decoded image.
package gfx.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class J_2 {
    public final Bitmap bitmap;

    public J_2(InputStream in) {
        bitmap = BitmapFactory.decodeStream(in);
    }
}
