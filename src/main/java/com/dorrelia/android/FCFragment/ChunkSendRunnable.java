/*
 * Runnable that walks FCFirmwareFlasherFragment's flash state by one chunk per run. Segment index,
 * offset, address and byte count all live on the fragment and are advanced here, so each run
 * depends on the previous one having finished. The completion update is posted only on the run
 * after the last chunk.
 */
package com.dorrelia.android.FCFragment;

import java.util.List;

import utils.HexUtilsKt;

/**
 * Sends the older flasher's next chunk (command 17, whose reply asks for the one after): the
 * chunk's flash address (4 bytes) and up to transferSize data bytes of the current hex segment,
 * in segment order. With every byte sent the flash is reported done.
 */
public class ChunkSendRunnable implements Runnable {
    public final FCFirmwareFlasherFragment fragment;

    public ChunkSendRunnable(FCFirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FCFirmwareFlasherFragment f = fragment;
        if (f.currentSegmentIndex > f.lastSegmentIndex) {
            f.mainActivity.runOnUiThread(() -> f.updateFlashProgress(true));
            return;
        }
        List<Integer> data = f.segments.get(f.currentSegmentIndex).data;
        // Example with transferSize 256 and a 600-byte segment: the runs send 256, 256 and 88
        // bytes; an empty segment gives count 0 and a chunk holding only the address.
        int count = Math.min(f.transferSize, data.size() - f.chunkOffset);
        byte[] chunk = new byte[4 + count];
        byte[] address = HexUtilsKt.intToFourBytes(f.currentSegmentAddress);
        System.arraycopy(address, 0, chunk, 0, 4);
        for (int i = 0; i < count; i++) {
            // Each Integer is narrowed to its low 8 bits.
            chunk[4 + i] = (byte) (int) data.get(f.chunkOffset + i);
        }
        f.chunkOffset += count;
        f.currentSegmentAddress += count;
        f.bytesSent += count;
        // When a segment is finished, the address jumps to the next segment's own address instead
        // of carrying on from the end of this one; past the last segment it is left as is.
        if (f.chunkOffset >= data.size()) {
            f.currentSegmentIndex++;
            f.chunkOffset = 0;
            if (f.currentSegmentIndex <= f.lastSegmentIndex) {
                f.currentSegmentAddress = f.segments.get(f.currentSegmentIndex).address;
            }
        }
        f.mainActivity.sendCommand(17, chunk);
        f.mainActivity.runOnUiThread(() -> f.updateFlashProgress(false));
    }
}
