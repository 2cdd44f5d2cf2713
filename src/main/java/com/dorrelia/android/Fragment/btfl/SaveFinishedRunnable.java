/*
 * Clears the dialog through the static LedColorDialogs call, then the activity's loading
 * indicator. The fragment is read only for its activity, which must be a MainActivity.
 */
package com.dorrelia.android.Fragment.btfl;

import com.dorrelia.android.runcambf.MainActivity;

import app.util.LedColorDialogs;

/**
 * Closes the dialogs and the loading indicator once a save has gone through.
 */
class SaveFinishedRunnable implements Runnable {
    private final BTFLBlackboxFragment fragment;

    SaveFinishedRunnable(BTFLBlackboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LedColorDialogs.dismissDialog();
        ((MainActivity) fragment.activity).hideLoading();
    }
}
