/*
 * Every selection hands off to the fragment, which works out the row's visibility itself. That
 * includes one the spinner reports when its adapter or selection is set in code.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows or hides the logging-rate row of the Blackbox screen when another logging device is
 * picked.
 */
class LoggingDeviceSelectedListener implements AdapterView.OnItemSelectedListener {
    private final BTFLBlackboxFragment fragment;

    LoggingDeviceSelectedListener(BTFLBlackboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.updateLoggingRateVisibility();
    }

    /**
     * Left empty: with no selection the row keeps whatever visibility it last had.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
