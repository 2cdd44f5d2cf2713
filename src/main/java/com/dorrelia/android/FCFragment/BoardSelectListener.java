/*
 * Selection listener for FirmwareFlasherFragment's board spinner; every selection, the prompt
 * included, re-runs updateFirmwareVersions.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.AdapterView;

/** The oldest flasher's board spinner: the version spinner lists the board's releases. */
public class BoardSelectListener implements AdapterView.OnItemSelectedListener {
    public final FirmwareFlasherFragment fragment;

    public BoardSelectListener(FirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.updateFirmwareVersions();
    }

    /**
     * Nothing is cleared here, so the version list stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
