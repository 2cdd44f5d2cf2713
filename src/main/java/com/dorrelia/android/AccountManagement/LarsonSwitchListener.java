/*
 * The shared config page's counterpart of BackupApplyHandler. It maps message codes to setProgress
 * and handleStepAction on ShareDetailShowFragment, and ignores codes outside its four cases.
 */
package com.dorrelia.android.AccountManagement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The shared config page's handler: 1001 starts the apply steps; each identity reply (MSP 2
 * variant, 4 board info, 1 API version) moves to the next step (handleStepAction 1..4).
 */
class LarsonSwitchListener extends Handler {
    private final ShareDetailShowFragment fragment;

    LarsonSwitchListener(ShareDetailShowFragment fragment) {
        // The main looper means the progress and step calls reach the views on the UI thread
        // whichever thread sends the message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                fragment.handleStepAction(1);
                break;
            case 2:
                // Percentages are set, not added: 33, 66 and 100, with labels "1/3" to "3/3". A
                // repeated reply shows the same value again, though it also repeats its
                // handleStepAction call.
                fragment.setProgress(33, fragment.getString(com.dorrelia.android.runcambf.R.string.PROGRESS_MSG_0), "1/3");
                fragment.handleStepAction(2);
                break;
            case 4:
                fragment.setProgress(66, fragment.getString(com.dorrelia.android.runcambf.R.string.PROGRESS_MSG_0), "2/3");
                fragment.handleStepAction(3);
                break;
            case 1:
                fragment.setProgress(100, fragment.getString(com.dorrelia.android.runcambf.R.string.PROGRESS_MSG_0), "3/3");
                fragment.handleStepAction(4);
                break;
        }
    }
}
