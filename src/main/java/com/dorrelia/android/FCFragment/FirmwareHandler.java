/*
 * Main-looper handler for FirmwareFlasherFragment. Each message carries its data in obj, and each
 * case casts it to the type its sender put there: a map for 99, a Boolean for 1 and an Integer for
 * 2. All the view work therefore happens on the main thread, whatever thread the loader or
 * download used.
 */
package com.dorrelia.android.FCFragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.FirmwareInfo;
import text.format.NullSafeSpinnerAdapter;

/**
 * The oldest flasher's loader and download results, posted from their threads: 99 the release
 * list (board spinner: prompt, then the boards), 1 a download's result, 2 its progress. Results
 * arriving after the views are unbound are dropped.
 */
public class FirmwareHandler extends Handler {
    public final FirmwareFlasherFragment fragment;

    public FirmwareHandler(FirmwareFlasherFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        FirmwareFlasherFragment f = fragment;
        // A null board spinner means the views are unbound, and every case is dropped then, not
        // only the list.
        if (f.spinnerChooseBoad == null) return;
        switch (message.what) {
            case 99:
                // Kept on the page; the spinner below shows only its keys.
                f.firmwareMap = (Map<String, List<FirmwareInfo>>) message.obj;
                List<String> boards = new ArrayList<>();
                // the prompt is the text updateFirmwareVersions takes as "no board chosen"
                boards.add("Choose a Board");
                // Boards follow the map's key order after the prompt; an empty map leaves only the
                // prompt.
                boards.addAll(f.firmwareMap.keySet());
                NullSafeSpinnerAdapter sa = new NullSafeSpinnerAdapter(f.context, boards.toArray(new String[0]));
                sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                f.spinnerChooseBoad.setAdapter(sa);
                break;
            case 1:
                // Success fills the bar and arms the flash button; failure changes only the label
                // and leaves the flash button as it was.
                if ((Boolean) message.obj) {
                    f.loadProgressBarValue.setText("Loaded Online Firmware");
                    f.loadProgressBar.setProgress(100);
                    f.flashFirmwareBtn.setOnClickListener(f);
                    f.flashFirmwareBtn.setEnabled(true);
                    f.flashFirmwareBtn.setTextColor(Color.parseColor("#000000"));
                } else {
                    f.loadProgressBarValue.setText("download failed");
                }
                break;
            case 2:
                // The Integer here is the value from the download's progress callback.
                f.loadProgressBar.setProgress((Integer) message.obj);
                break;
        }
    }
}
