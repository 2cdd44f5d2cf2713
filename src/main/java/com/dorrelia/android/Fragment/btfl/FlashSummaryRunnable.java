/*
 * Records request 70 with no payload on the fragment's activity, then sends the encoded frame, the
 * same record-then-send pair the other request runnables here use.
 */
package com.dorrelia.android.Fragment.btfl;

import com.dorrelia.android.runcambf.MainActivity;

import protocol.MspCodec;

import java.util.List;

/**
 * Asks again for the dataflash summary (request 70) after an erase; its reply refreshes the space
 * shown and closes the loading indicator.
 */
class FlashSummaryRunnable implements Runnable {
    /**
     * Read only to reach its activity, which must be a MainActivity or the casts in run throw
     * ClassCastException.
     */
    private final BTFLBlackboxFragment fragment;

    FlashSummaryRunnable(BTFLBlackboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((MainActivity) fragment.activity).recordRequest(70, (List<Integer>) null);
        ((MainActivity) fragment.activity).sendData(MspCodec.encode(70, (List<Integer>) null));
    }
}
