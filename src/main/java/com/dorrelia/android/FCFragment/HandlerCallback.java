/*
 * Main-looper handler for FCFirmwareFlasherFragment; only messages whose obj is a
 * ProtoMessages.Response are passed to handleResponse, and any other message, including one with a
 * null obj, is ignored.
 */
package com.dorrelia.android.FCFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.net.ProtoMessages;

/** The command channel's replies during the older flasher's flash (BaseMainActivity.prepareForFlash). */
public class HandlerCallback extends Handler {
    public final FCFirmwareFlasherFragment fragment;

    public HandlerCallback(FCFirmwareFlasherFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ProtoMessages.Response) {
            fragment.handleResponse((ProtoMessages.Response) msg.obj);
        }
    }
}
