/*
 * Downloads one firmware file, given a URL and a file name, into the app's external Downloads
 * directory. It reports progress percentages and a final success flag through the listener.
 * runDownload stores both arguments in the url and fileName fields before download runs, and
 * cleanup later uses those same fields to find the file, so cleanup acts on the most recent
 * download. Failures are written to the log through FileUtils.writeLog and reported as false.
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
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import app.util.StringUtils;
import app.util.FileUtils;

/**
 * 下载固件包
 */
public class FirmwareDownloadTask extends AsyncTask {

    public Context context;

    public interface ProgressCallback {
        /**
         * 下载进度更新
         */
        void onProgress(int current);

        /**
         * 下载完成
         */
        void onResult(boolean result);
    }

    /**
     * Set by runDownload, then rewritten by download when the host is replaced.
     */
    public String url = null;
    public String fileName = null;
    public ProgressCallback listener = null;

    public FirmwareDownloadTask(Context context) {
        this.context = context;
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    /**
     * Deletes the file named by the fileName left from the last runDownload, and only while url is
     * non-empty.
     */
    public void cleanup() {
        if (StringUtils.isNotEmpty(url)) {
            String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                    "/" + fileName;
            // 清除之前的下载
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public String runDownload(String... strings) {
        String spec = null;
        boolean result = false;
        try {
            // strings must hold the URL and then the file name. Fewer elements throw here, and
            // that is caught, logged and reported like any failure.
            url = strings[0];
            fileName = strings[1];
            download();
            result = true;
        } catch (Exception e) {
            // The error text is passed to writeLog as it stands.
            FileUtils.writeLog("下载固件失败了:" + e);
        }
        if (listener != null) {
            listener.onResult(result);
        }
        return spec;
    }

    public final void download() throws IOException, URISyntaxException {
        // 替换为 CDN 域名; the release.server setting (BuildApi.getReleaseServer) points the CDN elsewhere
        url = url.replace("firmware-storage.example", "firmware-cdn.example").replace("https://firmware-cdn.example", BuildApi.getReleaseServer());

        URL exeURL = new URL(url);
        String protocol = exeURL.toURI().getScheme();

        URLConnection connection = null;
        if ("https".equals(protocol)) {
            connection = (HttpsURLConnection) exeURL.openConnection();
        } else if ("http".equals(protocol)) {
            connection = (HttpURLConnection) exeURL.openConnection();
        }
        // Any scheme other than http or https ends the download without writing a file.
        if (connection == null) return;

        // The old file is deleted only after the input stream opens, so a failed connection keeps
        // it.
        InputStream is = connection.getInputStream();
        int fileLength = connection.getContentLength();

        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                "/" + fileName;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        byte[] buffer = new byte[1024];
        int byteRead = -1;

        OutputStream fos = new FileOutputStream(path);
        long total = 0;
        int count = 0;
        int progress = 0;
        // 每读取 5 次上报一次进度
        while ((byteRead = is.read(buffer)) != -1) {
            total += byteRead;
            count ++;
            fos.write(buffer, 0, byteRead);

            if (count == 5) {
                // Example: five reads of 1024 bytes from a 102400-byte file give total 5120, and
                // 5120*100/102400 = 5. total is a long, so the multiplication does not overflow on
                // large files. Progress is sent only on every fifth read, so the last percentage
                // seen may be below 100, and onResult marks completion.
                progress = (int) (total * 100 / fileLength);
                if (listener != null) listener.onProgress(progress);
                count = 0;
            }
        }
        fos.close();
        is.close();
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Copies the execute arguments into a String[] so the URL and file name reach runDownload.
        return runDownload(java.util.Arrays.copyOf(objects, objects.length, String[].class));
    }
}
