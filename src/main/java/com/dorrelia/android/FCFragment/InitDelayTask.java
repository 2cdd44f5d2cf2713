/*
 * Click handler held by MainFragment for the USB button. A tap stores USB's ordinal in the
 * activity-wide connectionType, switches the page to its connecting look, and then asks the main
 * activity to connect.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

import com.dorrelia.android.runcambf.BaseMainActivity;

import connection.ConnectionType;

/** The connect page's USB button: the link in use becomes USB and the device page connects. */
public class InitDelayTask implements View.OnClickListener {
    public final MainFragment fragment;

    public InitDelayTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The link type is set first, so it is already in place when connectDevice is called
        // below.
        BaseMainActivity.connectionType = ConnectionType.USB.ordinal();
        fragment.setModeConnecting();
        fragment.mainActivity.connectDevice(false);
    }
}
