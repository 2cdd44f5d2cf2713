/*
 * Does all its work in onFinish. It clears the fragment's timer and sending flag and the shared
 * static MainActivity.collectResponses, then calls saveCliSettings. After that it shows full
 * progress, a result text and an action button wired to ApplyFinishedClickListener.
 */
package com.dorrelia.android.AccountManagement;

import android.os.CountDownTimer;
import android.view.View;

import com.dorrelia.android.runcambf.MainActivity;

/**
 * Runs out once the board's answers to the sent lines stop coming: the settings are saved (CLI
 * "save") and the dialog shows the finished state.
 */
class ApplyCountDownTimer extends CountDownTimer {
    private final BackupDetailFragment fragment;

    ApplyCountDownTimer(BackupDetailFragment fragment, long millis, long interval) {
        super(millis, interval);
        this.fragment = fragment;
    }

    /**
     * Ticks do nothing, and only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The flags are cleared before saveCliSettings runs, so any code reading them during the
        // save sees the apply as over.
        fragment.countDownTimer = null;
        fragment.isSending = false;
        MainActivity.collectResponses = false;
        fragment.mainActivity.saveCliSettings();
        fragment.updateProgress(100, fragment.getString(2131625158), "100/100");
        fragment.resultView.setVisibility(View.VISIBLE);
        fragment.resultView.setText(fragment.getString(2131625159));
        fragment.actionView.setText(fragment.getString(2131625146));
        fragment.actionView.setVisibility(View.VISIBLE);
        fragment.actionView.setOnClickListener(new ApplyFinishedClickListener(fragment));
    }
}
