/*
 * Connects BTTRBlackboxFragment's view fields to the inflated layout by looking up each id, and
 * sets them all back to null on unbind.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import butterknife.internal.Utils;

public class BTTRBlackboxFragment_ViewBinding implements Unbinder {
    private BTTRBlackboxFragment target;

    /**
     * Each lookup throws when the id is missing from the source view or has the wrong type; the
     * description string names the field in that error.
     */
    public BTTRBlackboxFragment_ViewBinding(BTTRBlackboxFragment target, View source) {
        this.target = target;

        target.balckboxUnsupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckboxUnsupportedNoteView, "field 'balckboxUnsupportedNoteView'", TextView.class);
        target.balckboxMaybeSupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckboxMaybeSupportedNoteView, "field 'balckboxMaybeSupportedNoteView'", TextView.class);
        target.balckboxSupportedView = Utils.findRequiredViewAsType(source, R.id.balckboxSupportedView, "field 'balckboxSupportedView'", LinearLayout.class);
        // These three fields are plain View, so no type check is made.
        target.blackboxOdcView = Utils.findRequiredView(source, R.id.blackboxOdcView, "field 'blackboxOdcView'");
        target.blackboxOsdcardView = Utils.findRequiredView(source, R.id.blackboxOsdcardView, "field 'blackboxOsdcardView'");
        target.spinnerLoggingDevice = Utils.findRequiredViewAsType(source, R.id.spinnerLoggingDevice, "field 'spinnerLoggingDevice'", Spinner.class);
        target.spinnerLoggingRate = Utils.findRequiredViewAsType(source, R.id.spinnerLoggingRate, "field 'spinnerLoggingRate'", Spinner.class);
        target.saveRebootBtn = Utils.findRequiredViewAsType(source, R.id.saveRebootBtn, "field 'saveRebootBtn'", TextView.class);
        target.loggingRateLl = Utils.findRequiredViewAsType(source, R.id.loggingRateLl, "field 'loggingRateLl'", LinearLayout.class);
        target.loggingRateLine = Utils.findRequiredView(source, R.id.loggingRateLine, "field 'loggingRateLine'");
        target.spaceProgressBar = Utils.findRequiredViewAsType(source, R.id.spaceProgressBar, "field 'spaceProgressBar'", ProgressBar.class);
        target.freeSpaceTv = Utils.findRequiredViewAsType(source, R.id.freeSpaceTv, "field 'freeSpaceTv'", TextView.class);
        target.usedSpaceTv = Utils.findRequiredViewAsType(source, R.id.usedSpaceTv, "field 'usedSpaceTv'", TextView.class);
        target.eraseFlashBtn = Utils.findRequiredViewAsType(source, R.id.eraseFlashBtn, "field 'eraseFlashBtn'", TextView.class);
        target.sdcardStatus = Utils.findRequiredViewAsType(source, R.id.sdcardStatus, "field 'sdcardStatus'", TextView.class);
        target.filesManagerBtn = Utils.findRequiredViewAsType(source, R.id.filesManagerBtn, "field 'filesManagerBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BTTRBlackboxFragment target = this.target;
        // A second unbind call fails here, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeat call is rejected even though the
        // field nulling follows.
        this.target = null;

        // After this the fragment's view fields are null, which its null checks in onMessage and
        // populateLoggingRates rely on.
        target.balckboxUnsupportedNoteView = null;
        target.balckboxMaybeSupportedNoteView = null;
        target.balckboxSupportedView = null;
        target.blackboxOdcView = null;
        target.blackboxOsdcardView = null;
        target.spinnerLoggingDevice = null;
        target.spinnerLoggingRate = null;
        target.saveRebootBtn = null;
        target.loggingRateLl = null;
        target.loggingRateLine = null;
        target.spaceProgressBar = null;
        target.freeSpaceTv = null;
        target.usedSpaceTv = null;
        target.eraseFlashBtn = null;
        target.sdcardStatus = null;
        target.filesManagerBtn = null;
    }
}
