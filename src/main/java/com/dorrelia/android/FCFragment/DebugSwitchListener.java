/*
 * Switch listener for SettingsFragment's debug mode; turning it on stores nothing here and only
 * shows the keypad.
 */
package com.dorrelia.android.FCFragment;

import com.suke.widget.SwitchButton;

import com.dorrelia.android.runcambf.MainActivity;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;

/**
 * SettingsFragment's debug-mode switch: turning it on opens the password keypad (the mode is
 * stored only once verifyDebugPassword accepts the entry); turning it off stores "OFF" and locks.
 */
public class DebugSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public DebugSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            fragment.setPasswordVisible(true);
        } else {
            // Turning it off both writes "OFF" under DebugModeSwitch and sets the static lock, so
            // the stored state and the in-memory state change together.
            CacheUtils.writeFile("DebugModeSwitch", "OFF");
            MainActivity.debugLocked = true;
        }
    }
}
