/*
 * Runnable for MainFragment that sends the packet MspCodec builds for command 70, passing null as
 * its payload argument.
 */
package com.dorrelia.android.FCFragment;

import protocol.MspCodec;

/** After the mode ids (119): the query chain goes on with MSP_DATAFLASH_SUMMARY (70). */
public class DelayedStartTask implements Runnable {
    public final MainFragment fragment;

    public DelayedStartTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mainActivity.sendMsp(MspCodec.buildPacket(70, null));
    }
}
