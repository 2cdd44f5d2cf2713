// Stand-in for com.lifeofcoding.cacheutlislibrary.CacheUtils (CacheUtilsLibrary, not served here):
// keeps one text value per key, each in a file under the app's temporary (cache) folder.
package com.lifeofcoding.cacheutlislibrary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CacheUtils {

    private static File fileOf(String key) {
        // Unlike the library, which keeps its files under the app's cache folder set up by
        // configureCache, this uses the JVM's temporary folder and needs no setup call.
        File dir = new File(System.getProperty("java.io.tmpdir"), "cacheutils");
        dir.mkdirs();
        return new File(dir, key);
    }

    /** The value last written under key, or null when there is none. */
    public static String readFile(String key) {
        File file = fileOf(key);
        if (!file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String key, String value) {
        try {
            Files.write(fileOf(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
