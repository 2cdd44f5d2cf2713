/*
 * Holds the options dialog so a tap can close it first. It then writes 1 to connectState and calls
 * delayedLogoOut, the same two steps UsbConnectClickListener takes.
 */
package com.dorrelia.android.Fragment;

import android.app.AlertDialog;
import android.view.View;

/** The options dialog's second option: USB mode, then the connection starts as from its button. */
public class DialogSecondOptionListener implements View.OnClickListener {
    public final WelcomeFragment fragment;
    public final AlertDialog alert;

    public DialogSecondOptionListener(WelcomeFragment fragment, AlertDialog alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.dismiss();
        WelcomeFragment.connectState = 1;
        fragment.delayedLogoOut();
    }
}
