/*
 * Chooses how applying a backup begins from the static MainActivity.collectResponses flag. When
 * the flag is set, requestConfig is called; otherwise startApply is.
 */
package com.dorrelia.android.AccountManagement;

import com.dorrelia.android.runcambf.MainActivity;

/** Once the progress dialog shows: the identity steps first; once the CLI is entered, the backup is fetched and sent. */
class BackupApplyRunnable implements Runnable {
    private final BackupDetailFragment fragment;

    BackupApplyRunnable(BackupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The flag is read when the runnable runs, not when it is posted, so a change in between
        // decides the path.
        if (MainActivity.collectResponses) {
            fragment.requestConfig();
        } else {
            fragment.startApply();
        }
    }
}
