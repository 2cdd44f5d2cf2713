/*
 * Reacts to a choice in the firmware spinner by making the chosen entry the fragment's selected
 * firmware and deciding what the download button does next. The local file name is the entry's
 * heading plus the extension taken from its status text. When a file by that name already exists
 * and its hash matches the heading, the button goes straight to the Wi-Fi switch. Otherwise the
 * button logs the entry's details and starts a download from the status text. Entries whose hint
 * is "SBGD" also open the recovery-mode panel.
 */
package com.dorrelia.android.FCFragment;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.dorrelia.android.runcambf.R;

import fc.config.OsdTextFields;

import java.io.File;
import java.util.List;

import app.util.LogUtils;
import app.util.FileUtils2;

public class FirmwareSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SettingBLEOADFragmentForWifi fragment;
    /**
     * Must be the same list the spinner's adapter was built from, since selections are looked up
     * in it by id.
     */
    public final List list;

    public FirmwareSpinnerListener(SettingBLEOADFragmentForWifi fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.log_content_ll.removeAllViews();

        // The item id is used directly as the list index, which only matches if the adapter
        // reports ids equal to positions.
        fragment.selectedFirmware = (OsdTextFields) list.get((int) id);
        if (fragment.selectedFirmware == null) {
            return;
        }
        // Only "SBGD" entries show the recovery-mode switch; its state is read later when the
        // upload header is built.
        if (fragment.selectedFirmware.getHint().equals("SBGD")) {
            fragment.recover_mode_expandable.expand();
        } else {
            fragment.recover_mode_expandable.collapse();
        }
        String statusText = fragment.selectedFirmware.getStatusText();
        // The extension comes from the last dot of the status text; for example heading "abc" and
        // status text ".../fw.bin" give "abc.bin".
        fragment.firmwareFileName = fragment.selectedFirmware.getHeading() +
                statusText.substring(statusText.lastIndexOf("."));

        File firmwareFile = new File(
                fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                fragment.firmwareFileName);

        String md5Hash = FileUtils2.md5Of(firmwareFile);
        fragment.downloadProgress.setProgress(100);
        LogUtils.log("蓝牙固件版本：" + fragment.selectedFirmware.getNote());
        // Any of a missing file, a failed hash or a mismatch with the heading counts as not
        // downloaded.
        if (!firmwareFile.exists() || md5Hash == null ||
                !md5Hash.equals(fragment.selectedFirmware.getHeading())) {

            fragment.downloadHint.setText(fragment.getString(R.string.click_to_download));
            fragment.downloadFirmware.setOnClickListener(v -> {
                SettingBLEOADFragmentForWifi.logMessage(fragment, "Firmware name: " + fragment.selectedFirmware.getCaption());
                SettingBLEOADFragmentForWifi.logMessage(fragment, "Firmware version: " + fragment.selectedFirmware.getNote());
                SettingBLEOADFragmentForWifi.logMessage(fragment, "Firmware update time: " + fragment.selectedFirmware.getValueText());

                fragment.downloadProgress.setProgress(100);
                fragment.downloadHint.setText(fragment.getString(R.string.downloading));
                // The click handler is removed while downloading, so repeated taps cannot start a
                // second download; FirmwareDownloadListener sets a new one when it finishes.
                fragment.downloadFirmware.setOnClickListener(null);
                fragment.downloading = true;
                // The status text doubles as the download URL, and the file is saved under
                // firmwareFileName computed above.
                SettingBLEOADFragmentForWifi.beginDownload(fragment, statusText);
            });
        } else {
            SettingBLEOADFragmentForWifi.logMessage(fragment, fragment.getString(R.string.firmware_file_exists));
            fragment.downloadHint.setText(fragment.getString(R.string.not_connected_device));
            fragment.downloadFirmware.setOnClickListener(v -> {
                // Skips the request while an earlier switch is still pending.
                if (!fragment.wifiSwitchPending) {
                    SettingBLEOADFragmentForWifi.requestWifiSwitch(fragment);
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
