/*
 * Gates FirmwareFlasherFragment's load button on the spinner position, switching its click
 * listener, enabled state and text colour together.
 */
package com.dorrelia.android.FCFragment;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * The oldest flasher's version spinner: a release (any entry after the prompt at 0) enables the
 * load button, the prompt disables it.
 */
public class VersionSelectListener implements AdapterView.OnItemSelectedListener {
    public final FirmwareFlasherFragment fragment;

    public VersionSelectListener(FirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the prompt, so position 3 gives chosen true and position 0 gives false.
        boolean chosen = position > 0;
        // The fragment itself handles the load click. At position 0 the listener is removed as
        // well as the button being disabled, so a tap does nothing.
        fragment.loadFirmwarebtn.setOnClickListener(chosen ? fragment : null);
        fragment.loadFirmwarebtn.setEnabled(chosen);
        // Black text while the button is enabled, grey while it is disabled.
        fragment.loadFirmwarebtn.setTextColor(Color.parseColor(chosen ? "#000000" : "#666666"));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
