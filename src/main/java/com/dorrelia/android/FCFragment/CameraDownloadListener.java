/*
 * Download listener for CameraFirmwareFlasherFragment; both callbacks come from the downloader and
 * are passed to the UI thread through the page's mainActivity.
 */
package com.dorrelia.android.FCFragment;

import app.firmware.FileDownloader;

/**
 * The camera firmware page's download: progress and the end (status 0 downloaded, 2 failed) go to
 * the page on the main thread (DownloadProgressTask, DownloadStatusTask).
 */
public class CameraDownloadListener implements FileDownloader.DownloadListener {
    public final CameraFirmwareFlasherFragment fragment;
    /**
     * Name of the file being downloaded, read by DownloadStatusTask through this listener.
     */
    public final String fileName;

    public CameraDownloadListener(CameraFirmwareFlasherFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onProgress(int progress) {
        fragment.mainActivity.runOnUiThread(() -> {
            // The bar may be gone once the view is unbound, and the progress is then dropped.
            if (fragment.downloadProgress != null) {
                fragment.downloadProgress.setProgress(progress);
            }
        });
    }

    @Override
    public void onFinished(boolean success) {
        fragment.mainActivity.runOnUiThread(new DownloadStatusTask(this, success ? 0 : 2));
    }
}
