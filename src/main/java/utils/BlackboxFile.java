/*
 * Keeps the current download target in a static field, so create must run before append, and close
 * stops further writes. Only one download is tracked at a time.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.DateUtils;

/**
 * The blackbox download being saved: create starts a new timestamped .bbl file in the app's
 * Downloads folder (where the files list reads them), append adds each received chunk at its end,
 * close ends the download.
 */
public class BlackboxFile {
    /**
     * This field is shared by all callers. While it is null, append writes nothing.
     */
    static File current;

    public static void create(Context context) {
        current = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "blackbox_" + DateUtils.dateTimeUnderscore() + ".bbl");
    }

    public static void append(Context context, byte[] data) {
        if (current == null) {
            return;
        }
        // Append mode reopens the file for each chunk. The file itself is first created by the
        // first append, not by create.
        try (FileOutputStream out = new FileOutputStream(current, true)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void close(Context context) {
        // Only the reference is dropped. No stream stays open between appends, so nothing is left
        // to flush.
        current = null;
    }
}
