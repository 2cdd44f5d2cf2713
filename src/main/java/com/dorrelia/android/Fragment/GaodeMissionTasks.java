/*
 * Four Runnables for the Gaode mission page, each holding the page and sending through the
 * MainActivity that the page's context is cast to. Both load tasks clear missionPoints before
 * asking, so the replies fill an empty list instead of adding to old points. The EEPROM save sends
 * an empty 19 and then a 19 carrying the point count. The upload task resets uploadIndex and lets
 * the page's uploadNextPoint go through the points.
 */
package com.dorrelia.android.Fragment;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.ArrayList;
import java.util.List;

// The Gaode mission page's load and save steps, run 300 ms after the page's MSP mode is set.

/** Loads the stored mission: the list is emptied and the points are asked for (118). */
class GaodeLoadEpromMissionTask implements Runnable {
    private final INAVMissionControlGaodeMapFragment fragment;

    GaodeLoadEpromMissionTask(INAVMissionControlGaodeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared before the request goes out, so the replies never sit after points from an
        // earlier load.
        fragment.missionPoints.clear();
        ((MainActivity) fragment.context).sendMsp(118, new ArrayList<Integer>());
    }
}

/** Saves the mission in the flight controller (19), then sends the number of points with it. */
class GaodeSaveEpromMissionTask implements Runnable {
    private final INAVMissionControlGaodeMapFragment fragment;

    GaodeSaveEpromMissionTask(INAVMissionControlGaodeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((MainActivity) fragment.context).sendMsp(19, new ArrayList<Integer>());
        // The count goes as a single list entry: with five points the second message carries [5].
        List<Integer> count = new ArrayList<>();
        count.add(fragment.missionPoints.size());
        ((MainActivity) fragment.context).sendMsp(19, count);
    }
}

/** Uploads the mission point by point from the first one (209). */
class GaodeSaveFcMissionTask implements Runnable {
    private final INAVMissionControlGaodeMapFragment fragment;

    GaodeSaveFcMissionTask(INAVMissionControlGaodeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Always restarts at the first point rather than resuming where an earlier upload stopped.
        fragment.uploadIndex = 0;
        fragment.uploadNextPoint();
    }
}

/** Loads the flight controller's mission: the list is emptied and the mission is asked for (18). */
class GaodeLoadFcMissionTask implements Runnable {
    private final INAVMissionControlGaodeMapFragment fragment;

    GaodeLoadFcMissionTask(INAVMissionControlGaodeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared first, as in the EEPROM load, so the list holds only what this request returns.
        fragment.missionPoints.clear();
        ((MainActivity) fragment.context).sendMsp(18, new ArrayList<Integer>());
    }
}
