/*
 * Chooses how the shared config write begins from the static MainActivity.cliMode flag, read when
 * the runnable runs. When set, startSendingCli writes the lines at once; otherwise startPreparing
 * begins the steps.
 */
package com.dorrelia.android.AccountManagement;

import com.dorrelia.android.runcambf.MainActivity;

/** Once the progress dialog shows: the identity steps first; in CLI mode the config's lines are written. */
class WarningsSwitchListener implements Runnable {
    private final ShareDetailShowFragment fragment;

    WarningsSwitchListener(ShareDetailShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (MainActivity.cliMode) {
            fragment.startSendingCli();
        } else {
            fragment.startPreparing();
        }
    }
}
