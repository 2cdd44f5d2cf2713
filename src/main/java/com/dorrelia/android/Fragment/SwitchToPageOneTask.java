package com.dorrelia.android.Fragment;

import com.dorrelia.android.runcambf.MainActivity;

/** The INAV servos page's first step: asks for the servo configurations (120) it lists. */
class SwitchToPageOneTask implements Runnable {
    private final INAVServosFragment fragment;

    SwitchToPageOneTask(INAVServosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.context instanceof MainActivity) {
            ((MainActivity) fragment.context).requestData(120, 0);
        }
    }
}
