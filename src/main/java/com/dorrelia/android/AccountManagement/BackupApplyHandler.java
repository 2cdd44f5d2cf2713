/*
 * Maps message codes posted to the main thread onto the backup page's progress bar and selectMode
 * calls. Codes outside the four cases are dropped silently. Nothing here checks the order they
 * arrive in, so a repeated or early reply simply runs its step again.
 */
package com.dorrelia.android.AccountManagement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The backup page's apply steps: 1001 starts them; each identity reply (MSP 2 variant, 4 board
 * info, 1 API version) moves to the next step (selectMode 1..4), the last one enters the CLI and
 * sends the backup.
 */
class BackupApplyHandler extends Handler {
    private final BackupDetailFragment fragment;

    BackupApplyHandler(BackupDetailFragment fragment) {
        // Bound to the main looper, so updateProgress and selectMode run on the UI thread
        // whichever thread sends the message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                fragment.selectMode(1);
                break;
            case 2:
                // Each reply sets an absolute percentage (33, 66, 100) rather than adding to one,
                // so a repeated reply shows the same value instead of overshooting.
                fragment.updateProgress(33, fragment.getString(2131625150), "1/3");
                fragment.selectMode(2);
                break;
            case 4:
                fragment.updateProgress(66, fragment.getString(2131625150), "2/3");
                fragment.selectMode(3);
                break;
            case 1:
                fragment.updateProgress(100, fragment.getString(2131625150), "3/3");
                fragment.selectMode(4);
                break;
        }
    }
}
