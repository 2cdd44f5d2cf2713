package com.dorrelia.android.Fragment;

/** The radar has stopped: the logo comes back in (while the view is bound). */
public class StopRadarTask implements Runnable {
    public final WelcomeFragment fragment;

    public StopRadarTask(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mRadarView != null && fragment.isAdded()) {
            fragment.animateLogoIn();
        }
    }
}
