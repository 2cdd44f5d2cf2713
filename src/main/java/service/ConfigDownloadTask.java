/*
 * Fetches the file on ThreadPool, reads the whole response as UTF-8 text and posts the result to
 * the main looper, so the listener always runs on the main thread.
 */
package service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import app.util.ThreadPool;

/**
 * Fetches a model's configuration file (CLI lines) for the one-click configuration; the listener
 * gets its text on the main thread, or null when the download fails.
 */
public class ConfigDownloadTask {

    public interface Listener {
        void onDownloaded(String config);
    }

    private final Context context;
    private Listener listener;

    public ConfigDownloadTask(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only urls[0] is fetched. Creating the URL is part of the try's resource clause, so an empty
     * array or a malformed address falls into the catch and reaches the listener as null.
     */
    public void execute(String[] urls) {
        ThreadPool.execute(() -> {
            String text;
            try (InputStream in = new URL(urls[0]).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                text = out.toString("UTF-8");
            } catch (Exception e) {
                text = null;
            }
            // A final copy is needed because text is assigned in two places and so cannot be
            // captured by the posted lambda.
            String config = text;
            new Handler(Looper.getMainLooper()).post(() -> {
                // The listener is read when the post runs, not when execute was called, so one set
                // or cleared in between is the one used.
                if (listener != null) listener.onDownloaded(config);
            });
        });
    }
}
