/*
 * Ties the integrated-yaw switch on ShareDetailShowFragment to its hint view, which is visible
 * while the switch is on and gone otherwise.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;

import com.suke.widget.SwitchButton;

/** The integrated yaw switch shows its hint while it is on. */
class GaodePollTask implements SwitchButton.OnCheckedChangeListener {
    private final ShareDetailShowFragment fragment;

    GaodePollTask(ShareDetailShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // A null hint field is skipped, so the listener never throws when the view is unset.
        if (fragment.use_integrated_yaw_hint != null) {
            fragment.use_integrated_yaw_hint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
