/*
 * Links the keypad view's callback to SettingsFragment: each finished entry from PayPsdInputView
 * goes unchanged to verifyDebugPassword, which decides what follows.
 */
package com.dorrelia.android.FCFragment;

import view.PayPsdInputView;

/** Hands the six digits entered on the settings keypad to the debug-password check. */
public class MasterSeekListener implements PayPsdInputView.ComparePassword {
    public final SettingsFragment fragment;

    public MasterSeekListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPasswordEntered(String password) {
        fragment.verifyDebugPassword(password);
    }
}
