/*
 * Decodes bitmaps from streams and, before each decode, bumps a shared static counter that forces
 * garbage collection on reaching 10.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapLoader {

    public static int decodeCount;

    // Forces a full garbage collection on every tenth decode.
    public static void collectGarbageIfDue() {
        decodeCount++;
        if (decodeCount >= 10) {
            System.gc();
            System.runFinalization();
            System.gc();
            decodeCount = 0;
        }
    }

    /**
     * Streams that are not already buffered get a 2048-byte buffer. BitmapFactory returns null
     * when the data cannot be decoded. The stream is closed only when closeStream is true;
     * otherwise the caller must close it.
     */
    public static Bitmap decodeStream(InputStream inputStream, boolean closeStream) throws IOException {
        if (!(inputStream instanceof BufferedInputStream)) {
            inputStream = new BufferedInputStream(inputStream, 2048);
        }
        collectGarbageIfDue();
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (closeStream) {
            inputStream.close();
        }
        return bitmap;
    }
}
