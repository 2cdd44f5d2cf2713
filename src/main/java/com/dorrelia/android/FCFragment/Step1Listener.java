/*
 * A tap on step 1 writes 1 into FirmwareFlasherFragment's state field, selects step 1's button and
 * deselects step 2's, so exactly one button shows selected.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

/** The oldest flasher's step 1 button: the page's step (state) is 1, its button shown selected. */
public class Step1Listener implements View.OnClickListener {
    public final FirmwareFlasherFragment fragment;

    public Step1Listener(FirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.state = 1;
        fragment.btn_step1.setSelected(true);
        fragment.btn_step2.setSelected(false);
    }
}
