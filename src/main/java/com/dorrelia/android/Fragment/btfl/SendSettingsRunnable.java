/*
 * Records request 81 with the given payload on the activity, then sends that same list encoded, so
 * both calls see the same data.
 */
package com.dorrelia.android.Fragment.btfl;

import com.dorrelia.android.runcambf.MainActivity;

import protocol.MspCodec;

import java.util.List;

/**
 * Sends the logging settings (request 81); its reply goes on to the Blackbox settings and the
 * save.
 */
class SendSettingsRunnable implements Runnable {
    private final BTFLBlackboxFragment fragment;
    /**
     * Kept by reference, not copied, so changes made before run reach both the record and the
     * frame.
     */
    private final List<Integer> list;

    SendSettingsRunnable(BTFLBlackboxFragment fragment, List<Integer> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        ((MainActivity) fragment.activity).recordRequest(81, list);
        ((MainActivity) fragment.activity).sendData(MspCodec.encode(81, list));
    }
}
