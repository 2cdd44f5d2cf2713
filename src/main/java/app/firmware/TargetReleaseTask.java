/*
 * Fetches the release list for the one target named by the first argument and stores it as
 * BTFLTargetReleases_<target>.json. One target name, matched ignoring case, is fetched through
 * BackgroundFetcher from "/devices/detail" and written with FileUtils2.writeInternalFile, and the
 * listener is told from the fetch callback. Every other name uses an HTTPS GET to
 * BuildApi.getTargetsUrl plus the name and is written to external Documents, with the listener
 * told by downloadTargets. The two paths store files in different places and notify from different
 * points. The returned string is always null.
 */
package app.firmware;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.FileUtils2;

/**
 * 获取目标版本
 */
public class TargetReleaseTask extends AsyncTask {

    public Context context;
    public TargetCallback listener = null;

    public interface TargetCallback {

        void onResult(boolean result);
    }

    public TargetReleaseTask(Context context) {
        this.context = context;
    }

    public void setListener(TargetCallback listener) {
        this.listener = listener;
    }

    /**
     * 下载目标版本信息
     */
    public String downloadTargets(String... strings) {
        boolean isBee25 = false;
        String spec = null;
        // strings[0] is read outside the try, so an empty array or a null target throws here
        // instead of being reported as false.
        String target = strings[0];
        boolean result = false;
        // Matching ignores case, so "speedybee_bee25" takes the same path.
        isBee25 = target.equalsIgnoreCase("SPEEDYBEE_BEE25");
        try {
            download(target);
            result = true;
        } catch (Exception e) {
        }
        // 该目标的结果由专用接口的回调通知
        if (!isBee25 && listener != null) {
            listener.onResult(result);
        }
        return spec;
    }

    /**
     * 根据目标版本列表
     */
    public final void download(String spec) throws IOException {
        // The returned value is not used.
        BuildServerSelector.getInstance().getServerUrl();
        String fileName;
        if (spec.equalsIgnoreCase("SPEEDYBEE_BEE25")) {
            String TARGET = spec;
            // The name keeps the case given, since spec is used as it stands.
            fileName = String.format("BTFLTargetReleases_%s.json", TARGET);
            // 该目标使用专用接口获取
            Map<String, String> params = new HashMap<String, String>() {{
                put("model", "SBBE25");
            }};
            // download returns right after starting the fetch, so downloadTargets sets result to
            // true. That value is not sent for this target, and the listener sees the callback's
            // own success flag instead.
            BackgroundFetcher.fetchStringWithParams("/devices/detail", params, response -> {

                boolean success = false;
                try {
                    JSONObject root = new JSONObject(response);
                    JSONObject data = root.getJSONObject("data");
                    // Expects data.setting to hold a JSON array, either as a string or as a nested
                    // value. toString followed by a fresh parse accepts both. Any parse error
                    // leaves success false.
                    String setting = data.get("setting").toString();
                    JSONArray firArray = new JSONArray(setting);
                    // Written through FileUtils2.writeInternalFile rather than to the external
                    // Documents directory that the other path uses.
                    FileUtils2.writeInternalFile(context, fileName, firArray.toString());
                    success = true;
                } catch (Exception ignored) {
                }
                if (listener != null) listener.onResult(success);
            });
            return;
        } else {
            fileName = "BTFLTargetReleases_" + spec + ".json";
            // The target name is appended to getTargetsUrl as it stands, e.g. "XYZ" becomes
            // getTargetsUrl() + "XYZ", and the file becomes "BTFLTargetReleases_XYZ.json".
            String link = BuildApi.getTargetsUrl() + spec;
            URL url = new URL(link);
            HttpsURLConnection cn = (HttpsURLConnection) url.openConnection();
            cn.setRequestMethod("GET");
            cn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            cn.connect();

            // For any status other than 200 nothing is written and the caller reports failure.
            if (HttpsURLConnection.HTTP_OK == cn.getResponseCode()) {
                InputStream is = cn.getInputStream();
                String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() +
                        "/" + fileName;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                // 1 KB chunks, each written with its exact read count. The old file is removed
                // only after a 200 reply.
                byte[] buffer = new byte[1024];
                int byteRead = -1;
                OutputStream fos = new FileOutputStream(path);
                while ((byteRead = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteRead);
                }
                fos.close();
                is.close();
            } else {
                throw new IOException("HTTP " + cn.getResponseCode());
            }
        }


    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The cast needs execute to have been given a real String[]. Only its first element is
        // used.
        return downloadTargets((String[]) objects);
    }
}
