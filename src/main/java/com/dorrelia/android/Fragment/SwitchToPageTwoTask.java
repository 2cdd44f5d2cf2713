package com.dorrelia.android.Fragment;

/** The INAV servos page's save step: sends the servo configurations from the first one on. */
class SwitchToPageTwoTask implements Runnable {
    private final INAVServosFragment fragment;

    SwitchToPageTwoTask(INAVServosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.currentServoIndex = 0;
        fragment.sendServoConfig();
    }
}
