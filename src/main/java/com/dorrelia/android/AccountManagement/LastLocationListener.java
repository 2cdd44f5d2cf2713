/*
 * A Runnable that only calls LedColorDialogs.dismissLoading when it runs; any delay comes from
 * whoever posts it.
 */
package com.dorrelia.android.AccountManagement;

import app.util.LedColorDialogs;

/** The "saved" message has been shown for a second: it closes. */
class LastLocationListener implements Runnable {
    private final ShareDetailShowFragment fragment;

    LastLocationListener(ShareDetailShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LedColorDialogs.dismissLoading();
    }
}
