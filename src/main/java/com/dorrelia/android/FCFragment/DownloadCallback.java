/*
 * Progress callback for FirmwareFlasherFragment that wraps each value in a Message for the page's
 * handler, so the UI work runs on the handler's looper.
 */
package com.dorrelia.android.FCFragment;

import app.firmware.FirmwareDownloadTask;

/** The oldest flasher's download, handed to the page's handler: 1 the result, 2 the progress. */
public class DownloadCallback implements FirmwareDownloadTask.ProgressCallback {
    public final FirmwareFlasherFragment fragment;

    public DownloadCallback(FirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int current) {
        // The Integer is boxed into obj, and the handler casts it back.
        fragment.handler.obtainMessage(2, current).sendToTarget();
    }

    @Override
    public void onResult(boolean result) {
        fragment.handler.obtainMessage(1, result).sendToTarget();
    }
}
