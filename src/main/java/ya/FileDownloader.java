/*
 * Reads a local file on its own thread and passes it on in fixed-size copies. It ends with an
 * error call when reading fails or a stop flag is raised. The builder collects the path and the
 * callback. build() resets the shared status and starts the thread, so streaming begins at once
 * and the caller keeps only a handle for stopping it.
 */
package ya;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Streams a downloaded camera firmware file to the board through the camera firmware page
 * (CameraFirmwareFlasherFragment): build() starts a thread that hands the file on in blocks of
 * BLOCK_SIZE bytes to the callback's onData, in file order; an unreadable file, or stop(), ends it
 * with onError. errorState tells the page why the last stream ended: 0 not ended by an error, 1 the
 * file could not be read, 2 stopped.
 */
public class FileDownloader {
    public static final int BLOCK_SIZE = 256;
    /**
     * Static, so every downloader shares it and each build() resets it. It describes only the most
     * recent stream.
     */
    public static int errorState;

    private final String filePath;
    private final DownloadCallback callback;
    /**
     * Volatile because stop() runs on another thread than the loop in stream().
     */
    private volatile boolean stopped;

    private FileDownloader(Builder builder) {
        filePath = builder.filePath;
        callback = builder.callback;
    }

    private void stream() {
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[BLOCK_SIZE];
            int len;
            // Each block is a new copy trimmed to the bytes read, so a 600-byte file gives blocks
            // of 256, 256 and 88. A normal end of file sends no call at all.
            while (!stopped && (len = in.read(buffer)) > 0) {
                callback.onData(Arrays.copyOf(buffer, len));
            }
            if (stopped) {
                errorState = 2;
                callback.onError("stopped");
            }
        } catch (Exception e) {
            errorState = 1;
            // String.valueOf turns a null message into the text "null". An exception thrown inside
            // onData also ends up here, with state 1.
            callback.onError(String.valueOf(e.getMessage()));
        }
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        stopped = true;
    }

    public static class Builder {
        private Context context;
        private String filePath;
        private String fileName;
        private DownloadCallback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public FileDownloader build() {
            FileDownloader downloader = new FileDownloader(this);
            errorState = 0;
            new Thread(downloader::stream).start();
            return downloader;
        }
    }
}
