/*
 * Selection listener for FCFirmwareFlasherFragment's version spinner; the button's listener,
 * enabled state and text colour are always set together from one test.
 */
package com.dorrelia.android.FCFragment;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * The older flasher's version spinner: a firmware (any entry after the prompt at 0) enables the
 * load button, the prompt disables it.
 */
public class FirmwareSelectedListener implements AdapterView.OnItemSelectedListener {
    public final FCFirmwareFlasherFragment fragment;

    public FirmwareSelectedListener(FCFirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the prompt; for example, position 2 gives true, so the fragment becomes
        // the click listener and the text turns dark.
        boolean chosen = position > 0;
        // Removing the listener as well as disabling the button keeps clicks from reaching the
        // fragment while no firmware is chosen.
        fragment.load_firmware_btn.setOnClickListener(chosen ? fragment : null);
        fragment.load_firmware_btn.setEnabled(chosen);
        fragment.load_firmware_btn.setTextColor(Color.parseColor(chosen ? "#000000" : "#666666"));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
