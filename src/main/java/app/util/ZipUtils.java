/*
 * Writes files and directory trees into a zip archive. zipFiles opens the archive and adds each
 * source at the top level, and addToZip recurses through directories so each regular file becomes
 * one entry named by its path from its source root.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtils {
    public static void addToZip(File file, ZipOutputStream out, String dir) throws IOException {
        // Joins the parent path and the file name with the platform separator, leaving it out at
        // the root; for example, dir "logs" and a.txt give logs/a.txt on Android.
        String entryName = dir + ((dir.trim().length() != 0 ? File.separator : "")) + file.getName();
        // Keeps the name as is. The recursion receives the same name.
        String entryName2 = entryName;
        if (file.isDirectory()) {
            // Directories add no entry of their own, so an empty directory leaves nothing in the
            // archive.
            File[] files = file.listFiles();
            for (File f : files) {
                addToZip(f, out, entryName2);
            }
            return;
        }
        // Copies in 1 MiB chunks until read returns -1, then closes the input, flushes and ends
        // the entry.
        byte[] buffer = new byte[1048576];
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 1048576);
        out.putNextEntry(new ZipEntry(entryName2));
        while (true) {
            int k = bis.read(buffer);
            if (k != -1) {
                out.write(buffer, 0, k);
            } else {
                bis.close();
                out.flush();
                out.closeEntry();
                return;
            }
        }
    }

    public static void zipFiles(Collection<File> srcFiles, File zipFile) throws IOException {
        // FileOutputStream truncates an existing file, so the new archive replaces any earlier
        // contents.
        if (!zipFile.exists()) {
            zipFile.createNewFile();
        }
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1048576));
        Iterator<File> it = srcFiles.iterator();
        while (it.hasNext()) {
            File file = it.next();
            addToZip(file, out, "");
        }
        out.close();
    }
}
