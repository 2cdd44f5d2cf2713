/*
 * Runnable that writes a download percentage into the fragment's progress bar. It does nothing
 * once the bar is null after the views are unbound.
 */
package com.dorrelia.android.FCFragment;

class DownloadProgressTask implements Runnable {
    final int progress;
    final FirmwareDownloadListener downloadListener;

    DownloadProgressTask(FirmwareDownloadListener listener, int progress) {
        this.downloadListener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (downloadListener.fragment.downloadProgress != null) {
            downloadListener.fragment.downloadProgress.setProgress(progress);
        }
    }
}
