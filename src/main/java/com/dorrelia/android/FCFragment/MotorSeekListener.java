/*
 * One instance per motor slider, each holding its index. Drags by the user update the fragment's
 * value for that index, and lifting the finger sends all motor values once.
 */
package com.dorrelia.android.FCFragment;

import android.widget.SeekBar;

/**
 * Motor test slider of BLHeliConfiguratorFragment (index -1 is the master bar): shows the value
 * while dragging and sends the motor values when let go.
 */
class MotorSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final BLHeliConfiguratorFragment fragment;
    private final int index;

    MotorSeekListener(BLHeliConfiguratorFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code (fromUser false) is ignored, so the fragment can move the bars
        // without that coming back here.
        if (fromUser) {
            fragment.setMotorProgress(index, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent once per drag on release, not on every step of the bar.
        fragment.sendMotorValues(false);
    }
}
