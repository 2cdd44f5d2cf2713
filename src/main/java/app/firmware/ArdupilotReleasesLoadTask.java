/*
 * Reads a cached release list JSON from the app's external Documents directory. It turns the file
 * into a map from each top-level key to a list of ArdupilotFirmwareEntry, sorted by key. The
 * vehicle type given to the constructor picks which file is read. The listener receives the map
 * from the finally block, so it is called whether the file was missing, read fully or failed
 * partway. On any exception the file is deleted. The returned string is always null.
 */
package app.firmware;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import fc.config.ArdupilotFirmwareEntry;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ardupiilot 版本信息列表 整理
 */
public class ArdupilotReleasesLoadTask extends AsyncTask {

    public Context context;
    /**
     * Compared with ArdupilotReleaseDownloader.VEHICLE_COPTER to choose the file name.
     */
    public int type;

    /**
     * Called on the thread running loadReleases, after loading ends or fails.
     */
    public interface ReleasesCallback {

        void onLoaded(Map releases);
    }

    public ReleasesCallback listener = null;

    public ArdupilotReleasesLoadTask(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setListener(ReleasesCallback listener) {
        this.listener = listener;
    }

    /**
     * 加载固件版本列表JSON数据
     */
    public String loadReleases(String... strings) {
        String spec = null;

        String fileName = "ArdupilotReleases.json";
        // The copter type has its own file, and every other type uses the general one.
        if (type == ArdupilotReleaseDownloader.VEHICLE_COPTER) {
            fileName = "ArdupilotMulticoptersReleases.json";
        }
        // Plain string comparison keeps the keys in lexicographic order, e.g. "B10" sorts before
        // "B9".
        Map releases = new TreeMap((x, y) -> ((String) x).compareTo((String) y));
        try {
            File jsonFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fileName);
            if (jsonFile.exists()) {
                Reader reader = new FileReader(jsonFile);
                StringBuilder builder = new StringBuilder();
                char buf[] = new char[2048];
                int read;
                while ((read = reader.read(buf)) > 0) {
                    builder.append(buf, 0, read);
                }
                String content = builder.toString();

                if (content != null) {
                    JSONObject root = new JSONObject(content);
                    Iterator<String> keys = root.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        List firmwares = new ArrayList();
                        // Each top-level value must be an array of objects with fir_name, ver_name
                        // and download_url strings. A missing field throws and jumps to the catch.
                        JSONArray firArray = root.getJSONArray(key);
                        for (int i = 0; i < firArray.length(); i++) {
                            JSONObject fir = firArray.getJSONObject(i);
                            String firName = fir.getString("fir_name");
                            String verName = fir.getString("ver_name");
                            String downloadUrl = fir.getString("download_url");
                            firmwares.add(new ArdupilotFirmwareEntry(firName, verName, downloadUrl));
                        }
                        releases.put(key, firmwares);
                    }
                }
            }
        } catch (Exception e) {
            // Keys stored before the failure stay in the map that the listener gets. Deleting the
            // file keeps the same bad content from being read again.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fileName);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (listener != null) {
                listener.onLoaded(releases);
            }
        }
        return spec;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // AsyncTask passes the execute arguments as Object[]. Copying them into a String[] lets
        // them reach loadReleases, which ignores them.
        return loadReleases(Arrays.copyOf(objects, objects.length, String[].class));
    }
}
