package app.firmware;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader {
    public Context context;
    private DownloadListener listener = null;
    /**
     * Loop condition of the copy; it is set false either by cancel or by reaching end of stream.
     */
    public boolean active = true;
    public boolean paused;
    /**
     * Tells a cancel apart from a normal end, since both leave active false.
     */
    public boolean cancelled;

    public interface DownloadListener {
        void onProgress(int progress);
        void onFinished(boolean success);
    }

    public FileDownloader(Context context) {
        this.context = context;
        cancelled = false;
        paused = false;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the running copy after its current chunk; the thread then closes the streams and
     * reports onFinished(false). The partly written file stays on disk.
     */
    public void cancel() {
        cancelled = true;
        active = false;
    }

    /**
     * Resets all three flags, so a downloader that was cancelled earlier can be reused. The work
     * runs on a fresh thread, and listener callbacks come from that thread, not the UI thread.
     */
    public void download(final String filename, final String url) {
        cancelled = false;
        paused = false;
        active = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is;
                    OutputStream os;
                    int outSize;
                    if(url.startsWith("https://"))
                    {
                        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                        is = connection.getInputStream();
                        // The reported content length is the divisor for every progress
                        // percentage.
                        outSize=connection.getContentLength();
                        String targetPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + filename;
                        File file = new File(targetPath);
                        // Deleting first makes sure no bytes from an older file with the same name
                        // remain.
                        if (file.exists()) file.delete();
                        byte[] buffer = new byte[2048];
                        int len;
                        long readSize = 0;
                        os = new FileOutputStream(targetPath);
                        while (active) {
                            // While paused, the loop keeps spinning without reading until paused
                            // clears or cancel sets active false.
                            if (paused) {
                                continue;
                            }
                            len = is.read(buffer);
                            if (len != -1) {
                                readSize += len;
                                os.write(buffer, 0, len);
                                // Example: 1024 bytes read of a 4096-byte length gives 102400 /
                                // 4096 = 25. readSize is a long, so readSize * 100 does not
                                // overflow for large files.
                                int progress=(int)(readSize*100/outSize);
                                if(listener!=null)
                                    listener.onProgress(progress);
                            } else {
                                // End of stream ends the loop the same way cancel does; cancelled
                                // then decides which result is reported.
                                active = false;
                            }
                        }
                        os.flush();
                        os.close();
                        is.close();
                        if (cancelled) {
                            if (listener != null) listener.onFinished(false);
                        } else {
                            if (listener != null) listener.onFinished(true);
                        }
                    }
                    else {
                        // Mirrors the HTTPS branch step for step, with a plain HttpURLConnection.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        is = connection.getInputStream();
                        outSize=connection.getContentLength();
                        String targetPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + filename;
                        File file = new File(targetPath);
                        if (file.exists()) file.delete();
                        byte[] buffer = new byte[2048];
                        int len;
                        long readSize = 0;
                        os = new FileOutputStream(targetPath);
                        while (active) {
                            if (paused) {
                                continue;
                            }
                            len = is.read(buffer);
                            if (len != -1) {
                                readSize += len;
                                os.write(buffer, 0, len);
                                int progress=(int)(readSize*100/outSize);
                                if(listener!=null)
                                    listener.onProgress(progress);
                            } else {
                                active = false;
                            }
                        }
                        os.flush();
                        os.close();
                        is.close();
                        if (cancelled) {
                            if (listener != null) listener.onFinished(false);
                        } else {
                            if (listener != null) listener.onFinished(true);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, from opening the connection through writing the file, is
                    // reported as onFinished(false).
                    if (listener != null) listener.onFinished(false);
                }
            }
        });
        thread.start();
    }
}
