/*
 * Click listener for MainFragment: the static connection type is set and the page switched to its
 * connecting state, both before connectDevice(false) is called.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

import com.dorrelia.android.runcambf.BaseMainActivity;

import connection.ConnectionType;

/** The connect page's Wi-Fi button: the link in use becomes WIFI and the device page connects. */
public class DelayedRebootTask implements View.OnClickListener {
    public final MainFragment fragment;

    public DelayedRebootTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseMainActivity.connectionType = ConnectionType.WIFI.ordinal();
        fragment.setModeConnecting();
        fragment.mainActivity.connectDevice(false);
    }
}
