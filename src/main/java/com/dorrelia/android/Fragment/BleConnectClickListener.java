/*
 * Writes 0 into WelcomeFragment's static connectState, the same value the dialog's first option
 * writes. It then calls delayedLogoOut, so the mode is set before anything that call starts.
 */
package com.dorrelia.android.Fragment;

import android.view.View;

/** The Welcome screen's BLE button: BLE mode, the logo goes out and the connection starts. */
public class BleConnectClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public BleConnectClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WelcomeFragment.connectState = 0;
        fragment.delayedLogoOut();
    }
}
