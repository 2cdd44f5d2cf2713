/*
 * Loader callback for FirmwareFlasherFragment; it only forwards the map as obj, so storing it and
 * filling the spinner happen on the main looper in the handler.
 */
package com.dorrelia.android.FCFragment;

import java.util.List;
import java.util.Map;

import model.FirmwareInfo;
import task.FirmwareListLoader;

/** The oldest flasher's release list, handed to the page's handler (99) from the loader's thread. */
public class FirmwareListCallback implements FirmwareListLoader.Callback {
    public final FirmwareFlasherFragment fragment;

    public FirmwareListCallback(FirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(Map<String, List<FirmwareInfo>> firmwareMap) {
        fragment.handler.obtainMessage(99, firmwareMap).sendToTarget();
    }
}
