/*
 * Countdown timer for OneClickConfigurationFragment; ticks do nothing, and only the finish acts.
 */
package com.dorrelia.android.FCFragment;

import android.os.CountDownTimer;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

/** No reply for the timer's time while writing: the configuration is written. */
public class DeviceSelectListener extends CountDownTimer {
    public final OneClickConfigurationFragment fragment;

    public DeviceSelectListener(OneClickConfigurationFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Cleared before the isAdded check, so the writing state ends even when the page has been
        // detached; the progress is updated only when the page is attached.
        MainActivity.isWritingConfig = false;
        if (fragment.isAdded()) {
            fragment.updateProgress(100, fragment.getString(R.string.writing_data_to_fc), "100/100");
        }
    }
}
