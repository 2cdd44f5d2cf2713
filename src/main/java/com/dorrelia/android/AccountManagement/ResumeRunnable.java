/*
 * A Runnable for BackupDetailFragment that closes the loading dialog and calls startApply again.
 * This is the same entry point BackupApplyRunnable uses when collectResponses is false.
 */
package com.dorrelia.android.AccountManagement;

import app.util.LedColorDialogs;

/** After resumeAfterDelay's wait: the waiting dialog closes and the apply steps start again. */
class ResumeRunnable implements Runnable {
    private final BackupDetailFragment fragment;

    ResumeRunnable(BackupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LedColorDialogs.dismissLoading();
        fragment.startApply();
    }
}
