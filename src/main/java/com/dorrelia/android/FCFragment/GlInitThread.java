/*
 * Click listener for MainFragment: the static connection type is set to BLE and the page switched
 * to its connecting state, both before connectDevice(false) is called.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

import com.dorrelia.android.runcambf.BaseMainActivity;

import connection.ConnectionType;

/** The connect page's Bluetooth button: the link in use becomes BLE and the device page connects. */
public class GlInitThread implements View.OnClickListener {
    public final MainFragment fragment;

    public GlInitThread(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseMainActivity.connectionType = ConnectionType.BLE.ordinal();
        fragment.setModeConnecting();
        fragment.mainActivity.connectDevice(false);
    }
}
