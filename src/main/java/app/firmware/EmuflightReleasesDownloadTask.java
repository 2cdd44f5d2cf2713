/*
 * Downloads the release list JSON from BuildApi.getReleaseServer plus a fixed path. It saves the
 * body as EMUReleases.json in the app's external Documents directory, replacing any earlier copy.
 * runDownload wraps download and reports success or failure through the listener's onResult. The
 * returned string is always null.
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

import javax.net.ssl.HttpsURLConnection;

/**
 * 下载 Emuflight 版本信息列表
 */
public class EmuflightReleasesDownloadTask extends AsyncTask {

    public Context context;

    public interface Callback {

        void onResult(boolean result);
    }

    public Callback listener = null;

    public EmuflightReleasesDownloadTask(Context context) {
        this.context = context;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public String runDownload(String... strings) {
        String spec = null;
        boolean result = false;
        // Any exception becomes false; a reply that is not 200 throws and is reported as false.
        try {
            download();
            result = true;
        } catch (Exception e) {
        }
        if (listener != null) {
            listener.onResult(result);
        }
        return spec;
    }

    public final void download() throws IOException {
        // The base comes from BuildApi.getReleaseServer, the same value the other release
        // downloads and the firmware host rewrite use.
        String link = BuildApi.getReleaseServer() + "/emuflight/emuflight_releases_firmwares.json";

        URL url = new URL(link);
        HttpsURLConnection cn = (HttpsURLConnection) url.openConnection();
        cn.setRequestMethod("GET");
        cn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        cn.connect();

        // Only a 200 reply replaces the file. The earlier copy is deleted only at that point, so a
        // failed request leaves it readable.
        if (HttpsURLConnection.HTTP_OK == cn.getResponseCode()) {
            InputStream is = cn.getInputStream();
            String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() +
                    "/EMUReleases.json";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            // 1 KB chunks, each written with its exact read count.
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

    @Override
    public Object doInBackground(Object[] objects) {
        // The arguments are not passed on, as runDownload ignores them.
        return runDownload();
    }
}
