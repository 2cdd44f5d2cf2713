/*
 * A TimerTask shared by the Google GPS map pages. Each tick makes three requestData calls through
 * the page's activity, and the page's type picks the third message.
 */
package com.dorrelia.android.Fragment;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.TimerTask;

/**
 * The GPS map pages' poll: each run asks the flight controller for the replies the page shows,
 * raw GPS (106), distance to home (107) and the satellite list (164; INAV: GPS statistics, 166).
 */
class GpsTimerTask extends TimerTask {
    private final Fragment fragment;

    GpsTimerTask(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A tick can come while the page has no activity or a different one. instanceof is false
        // for null, so such a tick sends nothing.
        if (!(fragment.getActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity) fragment.getActivity();
        activity.requestData(106, 0);
        activity.requestData(107, 0);
        // INAVGPSGoogleMapFragment gets 166, every other page gets 164.
        activity.requestData(fragment instanceof INAVGPSGoogleMapFragment ? 166 : 164, 0);
    }
}
