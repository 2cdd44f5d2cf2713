/*
 * A tap on step 2 writes 2 into FirmwareFlasherFragment's state field, selects step 2's button and
 * deselects step 1's, so exactly one button shows selected.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

/** The oldest flasher's step 2 button: the page's step (state) is 2, its button shown selected. */
public class Step2Listener implements View.OnClickListener {
    public final FirmwareFlasherFragment fragment;

    public Step2Listener(FirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.state = 2;
        fragment.btn_step2.setSelected(true);
        fragment.btn_step1.setSelected(false);
    }
}
