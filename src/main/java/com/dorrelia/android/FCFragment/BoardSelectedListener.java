/*
 * Selection listener for FCFirmwareFlasherFragment's board spinner; every selection, the prompt
 * included, re-runs updateFirmwareSpinner.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.AdapterView;

/** The older flasher's board spinner: the version spinner lists the board's firmwares. */
public class BoardSelectedListener implements AdapterView.OnItemSelectedListener {
    public final FCFirmwareFlasherFragment fragment;

    public BoardSelectedListener(FCFirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.updateFirmwareSpinner();
    }

    /**
     * Nothing is cleared here, so the firmware list stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
