/*
 * Only closes the options dialog it was built with. connectState keeps its value and no connection
 * starts.
 */
package com.dorrelia.android.Fragment;

import android.app.AlertDialog;
import android.view.View;

/** The options dialog's cancel. */
public class DialogCancelListener implements View.OnClickListener {
    public final WelcomeFragment fragment;
    public final AlertDialog alert;

    public DialogCancelListener(WelcomeFragment fragment, AlertDialog alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.dismiss();
    }
}
