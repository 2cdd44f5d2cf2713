/*
 * Holds the options dialog so a tap can close it first. It then writes 0 to connectState and calls
 * delayedLogoOut, the same two steps BleConnectClickListener takes.
 */
package com.dorrelia.android.Fragment;

import android.app.AlertDialog;
import android.view.View;

/** The options dialog's first option: BLE mode, then the connection starts as from its button. */
public class DialogFirstOptionListener implements View.OnClickListener {
    public final WelcomeFragment fragment;
    public final AlertDialog alert;

    public DialogFirstOptionListener(WelcomeFragment fragment, AlertDialog alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.dismiss();
        WelcomeFragment.connectState = 0;
        fragment.delayedLogoOut();
    }
}
