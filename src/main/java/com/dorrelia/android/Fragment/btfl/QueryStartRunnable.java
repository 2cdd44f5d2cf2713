/*
 * Records request 36 with no payload on the fragment's activity, then sends the encoded frame. The
 * activity must be a MainActivity or the casts throw.
 */
package com.dorrelia.android.Fragment.btfl;

import com.dorrelia.android.runcambf.MainActivity;

import protocol.MspCodec;

import java.util.List;

/**
 * Sends request 36, the first of the Blackbox screen's startup queries; each reply then sends
 * the next one.
 */
class QueryStartRunnable implements Runnable {
    private final BTFLBlackboxFragment fragment;

    QueryStartRunnable(BTFLBlackboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((MainActivity) fragment.activity).recordRequest(36, (List<Integer>) null);
        ((MainActivity) fragment.activity).sendData(MspCodec.encode(36, (List<Integer>) null));
    }
}
