/*
 * A delayed task that holds one text and shows it through LedColorDialogs.showMessage when it
 * runs.
 */
package com.dorrelia.android.FCFragment;

import app.util.LedColorDialogs;

/** FeedbackFragment's delayed message: shows it in place of the waiting message. */
public class MessageRunnable implements Runnable {
    public final FeedbackFragment fragment;
    public final String msg;

    public MessageRunnable(FeedbackFragment fragment, String msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The fragment may be detached by the time the delay ends. With no context there is
        // nowhere to show the dialog, so the message is dropped.
        if (fragment.getContext() != null) {
            LedColorDialogs.showMessage(fragment.getContext(), msg);
        }
    }
}
