/*
 * Builds a one-element payload, records request 68 with it on the activity, then sends the same
 * list encoded.
 */
package com.dorrelia.android.Fragment.btfl;

import com.dorrelia.android.runcambf.MainActivity;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the flight controller to reboot into mass-storage mode (request 68 with type 2); the
 * reply-68 handler then goes on with the reboot.
 */
class MscRebootRunnable implements Runnable {
    private final BTFLBlackboxFragment fragment;

    MscRebootRunnable(BTFLBlackboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fresh list on each run, so repeated posts never share or grow one payload.
        List<Integer> list = new ArrayList<>();
        // The reboot type goes in as parsed text, giving the list's only element.
        list.add(MspCodec.parseUint8("2"));
        ((MainActivity) fragment.activity).recordRequest(68, list);
        ((MainActivity) fragment.activity).sendData(MspCodec.encode(68, list));
    }
}
