package com.dorrelia.android.Fragment;

import android.view.View;

import com.dorrelia.android.runcambf.BaseMainActivity;

import connection.ConnectionType;

/** The Welcome screen's Wi-Fi button: the Wi-Fi link is made. */
public class WifiConnectClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public WifiConnectClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseMainActivity.connectionType = ConnectionType.WIFI.ordinal();
        fragment.delayedLogoOut();
        fragment.mainActivity.connectDevice(false);
    }
}
