/*
 * Forwards a tap on the logo to WelcomeFragment.showOptionsDialog and keeps no state; the choice
 * made in that dialog is handled by the dialog's own listeners.
 */
package com.dorrelia.android.Fragment;

import android.view.View;

/** The Welcome screen's logo: the connection options dialog. */
public class LogoClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public LogoClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showOptionsDialog();
    }
}
