/*
 * Each method only renames an inherited one: messages go to onDataReceived, and updates start and
 * stop the inherited polling.
 */
package com.dorrelia.android.Fragment.btfl;

import com.dorrelia.android.Fragment.bttr.BTTRPinIOFragment;

/**
 * The PinIO screen under the Betaflight main fragment: the same screen as BTTRPinIOFragment, with
 * the names BTFLMainFragment calls it by. Its views come from BTFLPinIOFragment_ViewBinding.
 */
public class BTFLPinIOFragment extends BTTRPinIOFragment {

    public void onMessage(int code, Object data) {
        onDataReceived(code, data);
    }

    public void resumeUpdates() {
        startPolling();
    }

    public void pauseUpdates() {
        cancelPolling();
    }
}
