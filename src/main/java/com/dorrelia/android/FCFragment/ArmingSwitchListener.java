/*
 * Writes the switch state straight into MainActivity's static armingDisabled flag, so the setting
 * is held by the activity class and not by the fragment.
 */
package com.dorrelia.android.FCFragment;

import com.suke.widget.SwitchButton;

import com.dorrelia.android.runcambf.MainActivity;

/** SettingsFragment's arming-disable switch: keeps the host's flag in step with the switch. */
public class ArmingSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public ArmingSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        MainActivity.armingDisabled = isChecked;
    }
}
