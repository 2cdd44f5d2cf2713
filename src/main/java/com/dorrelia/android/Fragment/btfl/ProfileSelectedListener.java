package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.AdapterView;

/**
 * PID or rate profile spinner of BTFLPIDFragment: a choice the user makes selects that profile on
 * the flight controller. The call the spinner makes when its adapter is set is skipped.
 */
class ProfileSelectedListener implements AdapterView.OnItemSelectedListener {
    private final BTFLPIDFragment fragment;
    private final boolean rates;
    private int shown = -1;

    ProfileSelectedListener(BTFLPIDFragment fragment, boolean rates) {
        this.fragment = fragment;
        this.rates = rates;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (shown >= 0 && shown != position) {
            fragment.selectProfile(position, rates);
        }
        shown = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
