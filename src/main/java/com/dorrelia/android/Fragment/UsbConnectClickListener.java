package com.dorrelia.android.Fragment;

import android.view.View;

/** The Welcome screen's USB button: USB mode, the logo goes out and the connection starts. */
public class UsbConnectClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public UsbConnectClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WelcomeFragment.connectState = 1;
        fragment.delayedLogoOut();
    }
}
