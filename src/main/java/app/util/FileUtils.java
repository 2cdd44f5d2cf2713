/*
 * Deletes a file by directory and name when it exists, and forwards log messages to LogHelper.show
 * with a true flag.
 */
package app.util;

import app.network.socket.LogHelper;

import java.io.File;

public abstract class FileUtils {
    public static boolean delete(String path, String name) {
        File file = new File(path,name);
        if (file.exists()) {
            file.delete();
        }
        return false;
    }

    public static void writeLog(String message) {
        LogHelper.show(message, true);
    }
}
