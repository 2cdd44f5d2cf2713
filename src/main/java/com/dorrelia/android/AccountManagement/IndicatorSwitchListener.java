/*
 * Click handler for the progress dialog's retry button: it hides the button and starts the CLI
 * write again.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;

/** "Try again" in the progress dialog: the config's CLI lines are written again. */
class IndicatorSwitchListener implements View.OnClickListener {
    private final ShareDetailShowFragment fragment;

    IndicatorSwitchListener(ShareDetailShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hidden first so the button cannot be tapped again mid-write; InitialSyncTask shows it
        // again when the write ends.
        v.setVisibility(View.GONE);
        fragment.startSendingCli();
    }
}
