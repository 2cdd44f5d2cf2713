/*
 * Reads the cached release list InavReleases.json from the app's external Documents folder and
 * turns it into a map from each top-level JSON key to its list of firmware entries, ordered by
 * key. Whenever a listener is set, it receives the map, even if the file is missing or cannot be
 * parsed. A file that fails to parse is deleted.
 */
package app.firmware;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import fc.config.PelritraFirmwareEntry;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleaseCacheLoader extends AsyncTask<String, String, String> {
    public Context context;
    public LoadCallback listener=null;

    public interface LoadCallback {
        void onLoaded(Map<String,List<PelritraFirmwareEntry>> map);
    }

    public ReleaseCacheLoader(Context context) {
        this.context = context;
    }
    public void setListener(LoadCallback listener){
        this.listener=listener;
    }

    /**
     * Runs on the AsyncTask worker thread, so onLoaded is also called there; the returned string
     * is always null.
     */
    @Override
    public String doInBackground(String... params) {
        // The comparator gives plain String order, so keys are sorted lexicographically; for
        // example "10" comes before "9".
        Map<String,List<PelritraFirmwareEntry>> map=new TreeMap<String,List<PelritraFirmwareEntry>>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(),"InavReleases.json");
            // A missing file is not an error: the callback simply gets an empty map.
            if(file.exists()){
                FileReader reader = new FileReader(file);
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[2 * 1024];
                // Reads the whole file into memory in 2 KB chunks; read returns -1 at end of file,
                // which ends the loop.
                for (int len = 0; (len = reader.read(buf)) > 0; ) {
                    sb.append(buf, 0, len);
                }
                String shareJsonStr = sb.toString();
                if (shareJsonStr != null) {
                    JSONObject jObject = new JSONObject(shareJsonStr);
                    final Iterator<String> it = jObject.keys();
                    while(it.hasNext()){
                        String key=it.next();
                        // Arrays under an empty key are skipped.
                        if(key.isEmpty())
                            continue;
                        List<PelritraFirmwareEntry> list=new ArrayList<>();
                        // Each key has to map to an array of objects with fir_name, ver_name and
                        // download_url as strings. A missing field or a wrong type throws, and
                        // keys already parsed before that point stay in the map.
                        final JSONArray childarray = jObject.getJSONArray(key);
                        for(int i = 0; i < childarray.length(); i++)
                        {
                            final JSONObject item = childarray.getJSONObject(i);
                            final String firName = item.getString("fir_name");
                            final String verName = item.getString("ver_name");
                            final String downLoadUrl = item.getString("download_url");
                            PelritraFirmwareEntry data = new PelritraFirmwareEntry(firName, verName, downLoadUrl);
                            list.add(data);
                        }
                        map.put(key,list);
                    }

                }
            }
        } catch (Exception e) {
            // 缓存文件损坏时删除
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "InavReleases.json");
            // Once the file is deleted, the next load finds it missing and returns an empty map
            // until a new copy is saved.
            if(file.exists())
                file.delete();
        }
        finally {
            // The callback receives whatever the map held when parsing stopped.
            if(listener!=null)
                listener.onLoaded(map);
        }
        return null;
    }
}
