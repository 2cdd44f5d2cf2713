/*
 * A Runnable that carries one text and hands it to LogUtils.log when run, so the write happens on
 * whichever thread runs it.
 */
package com.dorrelia.android.FCFragment;

import app.util.LogUtils;

/** One line of the older flasher's log, written on the UI thread. */
public class LogRunnable implements Runnable {
    public final FCFirmwareFlasherFragment fragment;
    public final String text;

    public LogRunnable(FCFirmwareFlasherFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        LogUtils.log(text);
    }
}
