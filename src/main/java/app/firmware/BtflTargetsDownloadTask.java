/*
 * Downloads the target list from BuildApi.getTargetsListUrl and saves the body as BTFLTargets.json
 * in the app's external Documents directory, replacing any earlier copy. runDownload wraps
 * download and reports success or failure through the listener's single onResult call. The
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
 * BTFL 目标板列表
 */
public class BtflTargetsDownloadTask extends AsyncTask {

    public Context context;

    public interface Callback {
        void onResult(boolean result);
    }

    public BtflTargetsDownloadTask.Callback listener = null;

    public BtflTargetsDownloadTask(Context context) {
        this.context = context;
    }

    public void setListener(BtflTargetsDownloadTask.Callback listener) {
        this.listener = listener;
    }

    public String runDownload(String... strings) {
        String spec = null;
        boolean result = false;
        // Any exception, network or I/O, is swallowed and reported only as false. A non-200 reply
        // throws and is reported as false too.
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
        // The returned value is not used.
        BuildServerSelector.getInstance().getServerUrl();

        URL url = new URL(BuildApi.getTargetsListUrl());
        HttpsURLConnection cn = (HttpsURLConnection) url.openConnection();
        cn.setRequestMethod("GET");
        cn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        cn.connect();

        // Only status 200 writes a file. The old copy is deleted only after a 200 reply arrives,
        // so a failed request keeps the previous file in place.
        if (HttpsURLConnection.HTTP_OK == cn.getResponseCode()) {
            InputStream is = cn.getInputStream();
            String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() +
                    "/BTFLTargets.json";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            // Copies in 1 KB chunks and writes only the byte count of each read, so the last
            // partial chunk is written without padding.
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
        // The cast needs execute to have been given a real String[]. runDownload ignores its
        // arguments.
        return runDownload((String[]) objects);
    }
}
