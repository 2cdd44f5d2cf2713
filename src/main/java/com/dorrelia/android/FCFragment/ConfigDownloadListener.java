/*
 * Download listener for OneClickConfigurationFragment: a null config is reported as a failed
 * download at 0 of 1; otherwise the fragment is primed with the expected text and an empty buffer
 * before anything is sent.
 */
package com.dorrelia.android.FCFragment;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import service.ConfigDownloadTask;

/**
 * The model's configuration arrived: the board enters CLI mode and gets its lines; the echoed
 * lines count the progress (OneClickConfigurationFragment.onDataReceived).
 */
public class ConfigDownloadListener implements ConfigDownloadTask.Listener {
    public final OneClickConfigurationFragment fragment;

    public ConfigDownloadListener(OneClickConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloaded(String config) {
        if (!fragment.isAdded()) {
            return;
        }
        if (config == null) {
            fragment.updateProgress(0, fragment.getString(R.string.msg_error_download), "0/1");
            return;
        }
        // Set before sending, so echoes that arrive at once are compared with this text from an
        // empty start.
        fragment.expectedText = config;
        fragment.receivedData = "";
        // Marked as writing before the CLI commands go out; DeviceSelectListener.onFinish clears
        // it.
        MainActivity.isWritingConfig = true;
        fragment.mainActivity.sendCliCommand("#");
        fragment.mainActivity.sendCliCommand(config);
        fragment.startProgressTimer();
    }
}
