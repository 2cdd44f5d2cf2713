/*
 * A Runnable that passes MainActivity's static filePath to the Welcome page's applyConnectState
 * when it runs.
 */
package com.dorrelia.android.Fragment;

/** The logo's out animation has run: the connection of the chosen mode starts. */
public class DelayedLogoOutTask implements Runnable {
    public final WelcomeFragment fragment;

    public DelayedLogoOutTask(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped if the fragment was detached before the delay ran out.
        if (fragment.isAdded()) {
            fragment.applyConnectState(com.dorrelia.android.runcambf.MainActivity.filePath);
        }
    }
}
