/*
 * Download callback for FCFirmwareFlasherFragment; both callbacks post to the UI thread through
 * the page's mainActivity, and fileName is what gets passed on when the download succeeds.
 */
package com.dorrelia.android.FCFragment;

import android.graphics.Color;

import com.dorrelia.android.runcambf.R;

import app.firmware.FirmwareDownloadTask;

/**
 * The older flasher's download (reported on the download's thread): progress on the bar; a
 * downloaded file is the firmware to flash, a failed one is reported and loading may start again.
 */
public class FirmwareDownloadCallback implements FirmwareDownloadTask.ProgressCallback {
    public final FCFirmwareFlasherFragment fragment;
    public final String fileName;

    public FirmwareDownloadCallback(FCFirmwareFlasherFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onProgress(int current) {
        fragment.mainActivity.runOnUiThread(() -> {
            // Progress that arrives after the view is unbound is dropped.
            if (fragment.loadProgressBar != null) {
                fragment.loadProgressBar.setProgress(current);
            }
        });
    }

    @Override
    public void onResult(boolean result) {
        fragment.mainActivity.runOnUiThread(() -> {
            // A result that arrives after the page is detached or unbound is dropped.
            if (!fragment.isAdded() || fragment.load_firmware_btn == null) {
                return;
            }
            // The load button is re-armed on both outcomes, so another download can be started
            // after a success as well as after a failure.
            fragment.load_firmware_btn.setOnClickListener(fragment);
            fragment.load_firmware_btn.setEnabled(true);
            fragment.load_firmware_btn.setTextColor(Color.parseColor("#000000"));
            if (result) {
                fragment.onFirmwareSelected(fileName);
            } else {
                fragment.loadProgressBarValue.setText(fragment.getString(R.string.msg_error_download));
            }
        });
    }
}
