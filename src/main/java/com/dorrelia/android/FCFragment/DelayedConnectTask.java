/*
 * Runnable for MainFragment that builds a six-byte clock payload from the phone's current time and
 * sends it through sendMsp.
 */
package com.dorrelia.android.FCFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * After the board check: sets the board's clock (MSP_SET_RTC 246: seconds as U32, milliseconds as
 * U16); its reply opens the flight controller page.
 */
public class DelayedConnectTask implements Runnable {
    public final MainFragment fragment;

    public DelayedConnectTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long seconds = now / 1000;
        List<Integer> payload = new ArrayList<>();
        // Little-endian: byte i holds bits 8i to 8i+7. For example, now = 5678 ms gives seconds 5
        // as 5,0,0,0 and milliseconds 678 as 166, 2.
        for (int i = 0; i < 4; i++) payload.add((int) (seconds >> (8 * i)) & 0xFF);
        payload.add((int) (now % 1000) & 0xFF);
        payload.add((int) (now % 1000) >> 8);
        fragment.mainActivity.sendMsp(246, payload);
    }
}
