package com.dorrelia.android.Fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The Welcome screen's handler: message 1 carries a status text for the hint line. */
public class WelcomeHandler extends Handler {
    public final WelcomeFragment fragment;

    public WelcomeHandler(WelcomeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && fragment.hintResult != null) {
            fragment.hintResult.setText((String) msg.obj);
        }
    }
}
