/*
 * Copies the return-home box's checked state into the box's own label: "ON" when checked, "OFF"
 * when not. Nothing else on the page changes.
 */
package com.dorrelia.android.Fragment;

import android.widget.CompoundButton;

/** The Gaode mission page's return-home box: its text tells whether the mission ends with RTH. */
class GaodeRthCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final INAVMissionControlGaodeMapFragment fragment;

    GaodeRthCheckedListener(INAVMissionControlGaodeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.RTHBox.setText(isChecked ? "ON" : "OFF");
    }
}
