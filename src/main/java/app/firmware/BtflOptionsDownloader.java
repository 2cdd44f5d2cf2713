/*
 * Fetches a build options JSON document from the options API of the current build server, with the
 * constructor's path appended, and writes it to BTFLOptions.json in the app's external Documents
 * folder. The task reports only a success flag through ResultCallback, on the worker thread, so
 * setListener has to be called before execution.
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

public class BtflOptionsDownloader extends AsyncTask<String, String, String> {
    public Context context;
    public String optionsPath;
    public ResultCallback listener=null;

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public BtflOptionsDownloader(Context context, String path) {
        this.context = context;
        optionsPath=path;
    }
    public void setListener(ResultCallback listener){
        this.listener=listener;
    }

    /**
     * Success means downloadOptions returned without throwing; any exception, including a failed
     * connection, yields false.
     */
    @Override
    public String doInBackground(String... params) {
        boolean succ=false;
        try {
            downloadOptions();
            succ=true;
        } catch (Exception e) {
        }
        if(listener!=null)
            listener.onResult(succ);
        return null;
    }

    public final void downloadOptions() throws IOException {
        // Resolves the server first: the selector returns its cached URL while it is fresh,
        // otherwise it probes and caches a new one. This way getOptionsUrl, which reads the cache
        // without checking expiry, sees a current address. The returned value itself is not used.
        BuildServerSelector.getInstance().getServerUrl();
        // The path is appended directly after the trailing slash of /api/options/.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(BuildApi.getOptionsUrl() + optionsPath).openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.connect();
        // A non-200 response writes nothing, leaves the old file, and reports failure.
        if (connection.HTTP_OK == connection.getResponseCode()) {
            InputStream is = connection.getInputStream();
            String targetPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()+"/BTFLOptions.json";
            File file = new File(targetPath);
            if(file.exists())
             file.delete();
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int len = 0;
            OutputStream os = new FileOutputStream(targetPath);
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            is.close();
        } else {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
    }
}
