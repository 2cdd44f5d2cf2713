/*
 * Dismisses the fragment's loadingDialog when clicked, and the null check means a click does
 * nothing when no dialog exists.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;

/** The finished apply's button closes the progress dialog. */
class ApplyFinishedClickListener implements View.OnClickListener {
    private final BackupDetailFragment fragment;

    ApplyFinishedClickListener(BackupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
}
