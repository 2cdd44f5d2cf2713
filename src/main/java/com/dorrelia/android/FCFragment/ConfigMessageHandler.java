/*
 * Main-looper handler for OneClickConfigurationFragment's MSP replies; only what == 1 is acted on,
 * and only while the page is attached.
 */
package com.dorrelia.android.FCFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MSP replies during the one-click configuration: the board answered the first step (MSP_API_VERSION,
 * 1), so the model's configuration is fetched.
 */
public class ConfigMessageHandler extends Handler {
    public final OneClickConfigurationFragment fragment;

    public ConfigMessageHandler(OneClickConfigurationFragment fragment) {
        // Bound to the main looper so that downloadQuadData runs on the UI thread, whatever thread
        // posts the reply.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && fragment.isAdded()) {
            fragment.downloadQuadData();
        }
    }
}
