package com.dorrelia.android.Fragment;

import android.os.CountDownTimer;
import android.view.View;

/**
 * ReliableCLIFragment's end-of-output timer: restarted on every output chunk, it runs out once no
 * chunk has come for its span; the collected output is then formatted and shown, and the wait
 * animation stops.
 */
public class OutputPoller extends CountDownTimer {
    public final ReliableCLIFragment fragment;

    public OutputPoller(ReliableCLIFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        fragment.pollTimer = null;
        if (fragment.showContent == null) {
            return;
        }
        fragment.formatOutput();
        fragment.showContent.setText(fragment.cliOutput);
        if (fragment.progressLine != null) {
            fragment.progressLine.clearAnimation();
            fragment.progressLine.setVisibility(View.GONE);
        }
    }
}
