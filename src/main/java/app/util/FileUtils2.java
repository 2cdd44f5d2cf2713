/*
 * Helpers for app storage. They list firmware, JSON and blackbox files in the app's external
 * Downloads folder, newest first where sorted. They read and write small private files that the
 * alias methods at the end use as one-file-per-key settings. They also compute MD5 hex digests,
 * and save or share blackbox byte dumps under timestamped names. The alias methods only delegate,
 * so their behaviour is that of the named helper they call.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorrelia.android.runcambf.R;

import fc.config.ConfigFileSource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public abstract class FileUtils2 {

    /**
     * loadType 1, 2 and 3 each select one lowercase name prefix together with a ".hex" ending, and
     * 101 selects any ".json". Any other value returns an empty list. Matching is
     * case-insensitive, so "Inav_x.HEX" is chosen for loadType 3.
     */
    public static List<File> listFirmwareFiles(Context context, int loadType) {
        List<File> files = new ArrayList<>();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir.exists()) {
            File[] fs = dir.listFiles();
            if (fs != null) {
                for (File f : fs) {
                    String fName = f.getName().toLowerCase(Locale.US);
                    if (((loadType == 1 && fName.startsWith("pelritra_")) || (loadType == 2 && fName.startsWith("emuflight_"))||(loadType == 3 && fName.startsWith("inav_"))) && fName.endsWith(".hex")) {
                        files.add(f);
                    } else if (loadType == 101 && fName.endsWith(".json")) {
                        files.add(f);
                    }
                }
            }
        }

        return files;
    }

    /**
     * Returns null when the file does not exist or reading fails. Errors are printed, not thrown.
     */
    public static String readInternalFile(Context context, String fileName) {
        String text = null;

        try {
            // Names are wrapped as "#name#" so the check is an exact name match: for files "ab"
            // and "b" the list reads "#ab##b#", which contains "#b#" but not "#a#".
            String files[] = context.fileList();
            String rawlist = "";
            for (int i = 0; i < files.length; i++){
                rawlist += "#" + files[i] + "#";
            }
            if(rawlist.contains("#" + fileName + "#")) {
                FileInputStream fis = context
                        .openFileInput(fileName);

                byte[] buffer = new byte[1024];
                int rd = 0;
                StringBuilder sb = new StringBuilder();

                // Each 1024-byte block is decoded with the platform default charset.
                while ((rd = fis.read(buffer)) != -1) {
                   sb.append(new String(buffer, 0, rd));
                }
                fis.close();
                text = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * MODE_PRIVATE replaces the whole file. A null fileData writes nothing and keeps any earlier
     * content. Exceptions are printed and swallowed.
     */
    public static void writeInternalFile(Context context, String fileName, String fileData) {
        try {
            if(fileData != null) {
                FileOutputStream fos = context.openFileOutput(
                        fileName,
                        Context.MODE_PRIVATE);
                fos.write(fileData.getBytes());
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The name is resolved inside the external Downloads folder, and a missing file is ignored.
     */
    public static void deleteFile(Context context, String fName) {
        File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fName);
        if(f.exists()) {
            f.delete();
        }
    }

    /**
     * Keeps ".bbl" and ".bfl" files but drops names ending "_all.bbl". For example, "Flight.BBL"
     * is kept and "flight_all.bbl" is not. The result is newest first by modification time.
     */
    public static List<File> listBlackboxLogs(Context context) {
        List<File> bbs = new ArrayList<>();
        for(File f : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles()) {
            String fn = f.getName().toLowerCase(Locale.US);
            if(
                (fn.endsWith(".bbl") || fn.endsWith(".bfl")) &&
                !fn.endsWith("_all.bbl")
            ) {
                bbs.add(f);
            }
        }
        if(bbs.size() > 0) {
            // Orders by descending lastModified. Files with equal times keep their listing order
            // because Collections.sort is stable.
            Collections.sort(bbs, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if(lhs.lastModified() > rhs.lastModified()) {
                        return -1;
                    } else if(lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return bbs;
    }

    /**
     * Returns null for a path that is not a regular file or on any read error. Otherwise the file
     * is hashed in 1 KiB blocks.
     */
    public static String md5Of(File f) {
        if(!f.isFile()) {
            return null;
        }
        MessageDigest md;
        byte[] buff = new byte[1024];
        int read;
        try {
            md = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(f);
            while((read = in.read(buff, 0, buff.length)) != -1) {
                md.update(buff, 0, read);
            }
            in.close();
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
        // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
        return toHex(md.digest());
    }

    /**
     * Each byte is masked to 0..255 and padded to two digits: -1 gives "ff" and 10 gives "0a". A
     * null or empty array returns null, not an empty string.
     */
    public static String toHex(byte[] bytes) {
        String ret = "";
        if(bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder("");
            for(int i = 0; i < bytes.length; i++) {
                String hv = Integer.toHexString(bytes[i] & 0xFF);
                if(hv.length() < 2) {
                    sb.append(0);
                }
                sb.append(hv);
            }
            ret = sb.toString();
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Wraps each matching file, newest first, in a ConfigFileSource. loadType has the meaning
     * given in listFirmwareFiles.
     */
    public static List<ConfigFileSource> loadFirmwareEntries(Context c, int loadType) {
        List<File> files = FileUtils2.listFirmwareFiles(c, loadType);
        if(files != null && files.size() > 0) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if(lhs.lastModified() > rhs.lastModified()) {
                        return -1;
                    } else if(lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }

        List<ConfigFileSource> entries = new ArrayList<ConfigFileSource>();
        for(File f : files) {
            ConfigFileSource entry = new ConfigFileSource();
            entry.setFile(f);
            // Every entry starts disabled.
            entry.setEnabled(false);
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Does nothing, not even a toast, unless external storage reports "mounted". The file is named
     * "blackbox_", a timestamp, then ext.
     */
    public static void saveBlackboxDownload(Context c, byte[] bts, String ext) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                String fName = "blackbox_" + DateUtils.dateTimeUnderscore() + ext;
                File file = new File(c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fName);
                if(!file.exists()) {
                    file.createNewFile();
                }
                RandomAccessFile f = new RandomAccessFile(file, "rw");
                f.write(bts);
                f.close();
                Toast.makeText(c, c.getString(R.string.msg_success_download), Toast.LENGTH_SHORT).show();
            } catch(Exception e) {
                // Any failure only shows the error toast.
                Toast.makeText(c, c.getString(R.string.msg_error_download), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike saveBlackboxDownload, the copy goes to the external Documents folder. It is then
     * offered to other apps through an ACTION_SEND chooser of any application type.
     */
    public static void shareBlackboxFile(Context c, byte[] bts, String ext) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                String fName = "blackbox_" + DateUtils.dateTimeUnderscore() + ext;
                File file = new File(c.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fName);
                if(!file.exists()) {
                    file.createNewFile();
                }
                RandomAccessFile f = new RandomAccessFile(file, "rw");
                f.write(bts);
                f.close();

                // The file is exposed as a content URI from FileProvider, not as a file path.
                Uri fUri = FileProvider.getUriForFile(c, "com.dorrelia.android.runcambf.fileprovider", file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/*");
                // The grant flags let the receiving app open the URI without its own storage
                // permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, fUri);
                c.startActivity(intent);
            } catch(Exception e) {
            }
        }
    }

    /**
     * data must parse as a JSON object. It is written back in compact form, and any failure is
     * swallowed.
     */
    public static void writeJsonToDownloads(Context c, String fName, String data) {
        try {
            File file = new File(c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fName);
            if(!file.exists()) {
                file.createNewFile();
            }
            Writer writer = new BufferedWriter(new FileWriter(file));
            JSONObject objectJson = new JSONObject(data);
            writer.write(objectJson.toString());
            writer.close();
        } catch(Exception e) {
        }
    }

    // Settings are kept one private file a key: the names below read and write them.
    public static String getString(Context context, String key) { return readInternalFile(context, key); }
    /**
     * The get and read names read the same private file as getString, and return null when the key
     * was never saved.
     */
    public static String get(Context context, String key) { return readInternalFile(context, key); }
    public static String readSharedPreferences(Context context, String key) { return readInternalFile(context, key); }
    /**
     * Every put or save name replaces the whole value file. A null value leaves the earlier value
     * in place.
     */
    public static void putString(Context context, String key, String value) { writeInternalFile(context, key, value); }
    public static void put(Context context, String key, String value) { writeInternalFile(context, key, value); }
    public static void save(Context context, String key, String value) { writeInternalFile(context, key, value); }
    public static void writeSharedPreferences(Context context, String key, String value) { writeInternalFile(context, key, value); }

    public static String getFileMd5(File f) { return md5Of(f); }
    /**
     * listFiles and getFirmwareFiles return the same entries for the same loadType.
     */
    public static List<ConfigFileSource> listFiles(Context context, int loadType) { return loadFirmwareEntries(context, loadType); }
    public static List<ConfigFileSource> getFirmwareFiles(Context c, int loadType) { return loadFirmwareEntries(c, loadType); }
    public static void writeFile(Context c, String fName, String data) { writeJsonToDownloads(c, fName, data); }
    /** ext is the file name ending, such as ".bbl"; the name itself is timestamped. */
    public static void saveFile(Context c, byte[] bts, String ext) { saveBlackboxDownload(c, bts, ext); }
    /**
     * The shared copy is written to Documents, not Downloads as in saveFile.
     */
    public static void shareFile(Context c, byte[] bts, String ext) { shareBlackboxFile(c, bts, ext); }

}
