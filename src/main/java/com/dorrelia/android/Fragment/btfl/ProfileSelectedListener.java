/*
 * One listener per spinner, with rates telling which profile kind it serves. show fills and
 * positions the spinner, and onItemSelected sends a change only when the chosen position differs
 * from the last one recorded.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import text.format.NullSafeSpinnerAdapter;

/**
 * PID or rate profile spinner of BTFLPIDFragment: a choice the user makes selects that profile on
 * the flight controller. The board's current profile, shown from its status reply, is not sent back.
 */
class ProfileSelectedListener implements AdapterView.OnItemSelectedListener {
    private final BTFLPIDFragment fragment;
    private final boolean rates;
    /**
     * -1 until show first runs; while it stays -1, no selection is sent to the fragment.
     */
    private int shown = -1;

    ProfileSelectedListener(BTFLPIDFragment fragment, boolean rates) {
        this.fragment = fragment;
        this.rates = rates;
    }

    /** Fills the spinner with count profiles (name 1, name 2, ...) unless it has them, and shows current. */
    void show(Spinner spinner, String name, int count, int current) {
        // Rebuilds the adapter only when the count differs: 3 profiles shown and 3 reported keeps
        // the old adapter.
        if (spinner.getCount() != count) {
            String[] names = new String[count];
            for (int i = 0; i < count; i++) names[i] = name + " " + (i + 1);
            NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(spinner.getContext(), names, spinner);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        // Set before setSelection, so the event that call fires finds position equal to shown and
        // sends nothing.
        shown = current;
        spinner.setSelection(current);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (shown >= 0 && shown != position) {
            fragment.selectProfile(position, rates);
        }
        // Recorded even when nothing is sent, so the next choice is compared with what is on
        // screen.
        shown = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
