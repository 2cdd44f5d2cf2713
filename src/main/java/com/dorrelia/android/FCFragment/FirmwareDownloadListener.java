/*
 * Handles progress and completion of a firmware download started by the fragment, posting each
 * update to the UI thread before it touches the fragment's views. On completion the file in the
 * app's external Downloads directory is accepted only if the download reported success, the file
 * exists and its hash equals the selected entry's heading. An accepted file rewires the button to
 * the Wi-Fi transfer step and starts that step at once. A rejected file is deleted and the button
 * goes back to refetching the firmware list.
 */
package com.dorrelia.android.FCFragment;

import android.os.Environment;

import com.dorrelia.android.runcambf.R;

import app.firmware.FileDownloader;

import java.io.File;

import app.util.FileUtils2;
import app.util.LedColorDialogs;

public class FirmwareDownloadListener implements FileDownloader.DownloadListener {

    public final SettingBLEOADFragmentForWifi fragment;

    public FirmwareDownloadListener(SettingBLEOADFragmentForWifi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(boolean success) {
        fragment.activity.runOnUiThread(() -> {
            // The callback can arrive after the fragment's views are gone, so a null hint or
            // button ends the work here with nothing changed.
            if (fragment.downloadHint == null || fragment.downloadFirmware == null) {
                return;
            }

            String filePath = fragment.context
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath() + "/" + fragment.firmwareFileName;

            // Cleared before verification, so a failed or rejected download no longer counts as
            // running when onDestroy checks it.
            fragment.downloading = false;
            File firmwareFile = new File(filePath);
            // The checks short-circuit in order, so no hash is computed when the download failed
            // or left no file.
            boolean verified = success && firmwareFile.exists() && matchesExpectedHash(firmwareFile);

            if (verified) {
                SettingBLEOADFragmentForWifi.logMessage(fragment, fragment.getString(R.string.firmware_file_exists));
                fragment.downloadHint.setText(fragment.getString(R.string.ok_upgrade_firmware));
                fragment.downloadFirmware.setOnClickListener(view -> {
                    if (!fragment.wifiSwitchPending) {
                        SettingBLEOADFragmentForWifi.requestWifiSwitch(fragment);
                    }
                });
                SettingBLEOADFragmentForWifi.requestWifiSwitch(fragment);
            } else {
                // The error dialog appears only when the transfer itself succeeded but the content
                // failed verification; a failed transfer just resets the button.
                if (success) {
                    LedColorDialogs.showStatusDialog(fragment.context, 2, fragment.getString(R.string.unzip_file_error));
                }
                if (firmwareFile.exists()) {
                    firmwareFile.delete();
                }

                firmwareFile.deleteOnExit();
                fragment.downloadHint.setText(fragment.getString(R.string.not_downloaded));
                fragment.downloadProgress.setProgress(100);
                fragment.downloadFirmware.setOnClickListener(view -> fragment.fetchFirmwareList());
            }
        });
    }

    /**
     * Returns false when nothing is selected or no hash could be computed, so either case is
     * treated as a bad file.
     */
    private boolean matchesExpectedHash(File firmwareFile) {
        if (fragment.selectedFirmware == null) {
            return false;
        }
        String md5Hash = FileUtils2.md5Of(firmwareFile);
        return md5Hash != null && md5Hash.equals(fragment.selectedFirmware.getHeading());
    }

    @Override
    public void onProgress(int progress) {
        fragment.activity.runOnUiThread(() -> {
            if (fragment.downloadProgress != null) {
                fragment.downloadProgress.setProgress(progress);
            }
        });
    }
}
