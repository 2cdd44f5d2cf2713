/*
 * Binds the LED strip fragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each of the 54 fields by its resource id. unbind sets the same
 * 54 fields, and the target reference, back to null in the same order. ButterKnife.bind on the
 * fragment finds this class by its name and returns the instance as the Unbinder. Every lookup is
 * required, so binding fails at once if the layout lacks any of these ids or holds a view of
 * another class under one.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.SeatTable;

public class EMUFLEDStripFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null to detect a second call.
     */
    private EMUFLEDStripFragment target;

    /**
     * Each lookup uses Utils.findRequiredViewAsType, which throws IllegalStateException naming the
     * field from its description string when the id is missing or the view cannot be cast to the
     * given class. The explicit casts repeat the class argument. Changing a field's view type
     * means changing the field, the cast and the class argument together, and the compiler rejects
     * a cast to an unrelated view class.
     */
    public EMUFLEDStripFragment_ViewBinding(EMUFLEDStripFragment target, View source) {
        this.target = target;
        // The lookups run in order, and an exception stops the constructor. The fields already
        // assigned stay set on the fragment, and no Unbinder is returned to clear them.
        target.saveBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        target.ledViewer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ledViewer, "field 'ledViewer'", LinearLayout.class);
        // mSeatTable has the project's own SeatTable type, so the layout must hold that class or a
        // subclass under this id.
        target.mSeatTable = (SeatTable) Utils.findRequiredViewAsType(source, R.id.mSeatTable, "field 'mSeatTable'", SeatTable.class);
        target.top_btn_ll = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.top_btn_ll, "field 'top_btn_ll'", LinearLayout.class);
        target.wireOrderingModeBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.wireOrderingModeBtn, "field 'wireOrderingModeBtn'", TextView.class);
        target.clearSelectedBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.clearSelectedBtn, "field 'clearSelectedBtn'", TextView.class);
        target.clearAllBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.clearAllBtn, "field 'clearAllBtn'", TextView.class);
        target.orientationColorBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.orientationColorBtn, "field 'orientationColorBtn'", TextView.class);
        // The switch fields use the SwitchButton widget class, so a different switch class placed
        // under these ids fails the cast at bind time.
        target.spinnerFunction = (Spinner) Utils.findRequiredViewAsType(source, R.id.spinnerFunction, "field 'spinnerFunction'", Spinner.class);
        target.colorModifierRl = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.colorModifierRl, "field 'colorModifierRl'", RelativeLayout.class);
        target.modifierAuxSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.modifierAuxSwitch, "field 'modifierAuxSwitch'", SwitchButton.class);
        target.modifierAuxSpinner = (Spinner) Utils.findRequiredViewAsType(source, R.id.modifierAuxSpinner, "field 'modifierAuxSpinner'", Spinner.class);
        target.larsonScannerSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.larsonScannerSwitch, "field 'larsonScannerSwitch'", SwitchButton.class);
        target.blinkAlwaysSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.blinkAlwaysSwitch, "field 'blinkAlwaysSwitch'", SwitchButton.class);
        target.landingBlinkSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.landingBlinkSwitch, "field 'landingBlinkSwitch'", SwitchButton.class);
        target.landingBlinkTv = (TextView) Utils.findRequiredViewAsType(source, R.id.landingBlinkTv, "field 'landingBlinkTv'", TextView.class);
        // From here most bindings come in container and control pairs, such as warningsLl with
        // warningsSwitch. Both halves of each pair are looked up here and cleared together in
        // unbind.
        target.overlayLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.overlayLl, "field 'overlayLl'", LinearLayout.class);
        target.warningsLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.warningsLl, "field 'warningsLl'", LinearLayout.class);
        target.warningsSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.warningsSwitch, "field 'warningsSwitch'", SwitchButton.class);
        target.indicatorLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.indicatorLl, "field 'indicatorLl'", LinearLayout.class);
        target.indicatorSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.indicatorSwitch, "field 'indicatorSwitch'", SwitchButton.class);
        target.vtxLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.vtxLl, "field 'vtxLl'", LinearLayout.class);
        target.vtxSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.vtxSwitch, "field 'vtxSwitch'", SwitchButton.class);
        // The mode colors block binds a title, a container and a spinner, then six container and
        // label pairs with the suffixes N, E, S, W, U and D.
        target.modeColorsTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.modeColorsTitle, "field 'modeColorsTitle'", TextView.class);
        target.modeColorsLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.modeColorsLl, "field 'modeColorsLl'", LinearLayout.class);
        target.modeColorsSpinner = (Spinner) Utils.findRequiredViewAsType(source, R.id.modeColorsSpinner, "field 'modeColorsSpinner'", Spinner.class);
        target.llColorN = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorN, "field 'llColorN'", LinearLayout.class);
        target.colorN = (TextView) Utils.findRequiredViewAsType(source, R.id.colorN, "field 'colorN'", TextView.class);
        target.llColorE = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorE, "field 'llColorE'", LinearLayout.class);
        target.colorE = (TextView) Utils.findRequiredViewAsType(source, R.id.colorE, "field 'colorE'", TextView.class);
        target.llColorS = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorS, "field 'llColorS'", LinearLayout.class);
        target.colorS = (TextView) Utils.findRequiredViewAsType(source, R.id.colorS, "field 'colorS'", TextView.class);
        target.llColorW = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorW, "field 'llColorW'", LinearLayout.class);
        target.colorW = (TextView) Utils.findRequiredViewAsType(source, R.id.colorW, "field 'colorW'", TextView.class);
        target.llColorU = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorU, "field 'llColorU'", LinearLayout.class);
        target.colorU = (TextView) Utils.findRequiredViewAsType(source, R.id.colorU, "field 'colorU'", TextView.class);
        target.llColorD = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorD, "field 'llColorD'", LinearLayout.class);
        target.colorD = (TextView) Utils.findRequiredViewAsType(source, R.id.colorD, "field 'colorD'", TextView.class);
        // The special colors block binds a title and a container, then seven container and label
        // pairs from Disarmed through GpsLocked.
        target.specialColorsTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.specialColorsTitle, "field 'specialColorsTitle'", TextView.class);
        target.specialColorsLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.specialColorsLl, "field 'specialColorsLl'", LinearLayout.class);
        target.llColorDisarmed = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorDisarmed, "field 'llColorDisarmed'", LinearLayout.class);
        target.colorDisarmed = (TextView) Utils.findRequiredViewAsType(source, R.id.colorDisarmed, "field 'colorDisarmed'", TextView.class);
        target.llColorArmed = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorArmed, "field 'llColorArmed'", LinearLayout.class);
        target.colorArmed = (TextView) Utils.findRequiredViewAsType(source, R.id.colorArmed, "field 'colorArmed'", TextView.class);
        target.llColorAnimation = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorAnimation, "field 'llColorAnimation'", LinearLayout.class);
        target.colorAnimation = (TextView) Utils.findRequiredViewAsType(source, R.id.colorAnimation, "field 'colorAnimation'", TextView.class);
        target.llColorBlinkBackground = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorBlinkBackground, "field 'llColorBlinkBackground'", LinearLayout.class);
        target.colorBlinkBackground = (TextView) Utils.findRequiredViewAsType(source, R.id.colorBlinkBackground, "field 'colorBlinkBackground'", TextView.class);
        target.llColorGpsNoSats = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorGpsNoSats, "field 'llColorGpsNoSats'", LinearLayout.class);
        target.colorGpsNoSats = (TextView) Utils.findRequiredViewAsType(source, R.id.colorGpsNoSats, "field 'colorGpsNoSats'", TextView.class);
        target.llColorGpsNoLock = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorGpsNoLock, "field 'llColorGpsNoLock'", LinearLayout.class);
        target.colorGpsNoLock = (TextView) Utils.findRequiredViewAsType(source, R.id.colorGpsNoLock, "field 'colorGpsNoLock'", TextView.class);
        target.llColorGpsLocked = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorGpsLocked, "field 'llColorGpsLocked'", LinearLayout.class);
        // This is the last lookup, so the binding is complete only once it succeeds.
        target.colorGpsLocked = (TextView) Utils.findRequiredViewAsType(source, R.id.colorGpsLocked, "field 'colorGpsLocked'", TextView.class);
    }

    /**
     * Throws IllegalStateException on a second call. target is cleared before the fields, and the
     * local copy keeps the fragment reachable while its fields are nulled.
     */
    @Override
    public void unbind() {
        EMUFLEDStripFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After these assignments every bound field reads null. Fragment code that uses one of
        // them after unbinding gets a NullPointerException unless it checks first.
        target.saveBtn = null;
        target.ledViewer = null;
        target.mSeatTable = null;
        target.top_btn_ll = null;
        target.wireOrderingModeBtn = null;
        target.clearSelectedBtn = null;
        target.clearAllBtn = null;
        target.orientationColorBtn = null;
        target.spinnerFunction = null;
        target.colorModifierRl = null;
        target.modifierAuxSwitch = null;
        target.modifierAuxSpinner = null;
        target.larsonScannerSwitch = null;
        target.blinkAlwaysSwitch = null;
        target.landingBlinkSwitch = null;
        target.landingBlinkTv = null;
        target.overlayLl = null;
        target.warningsLl = null;
        target.warningsSwitch = null;
        target.indicatorLl = null;
        target.indicatorSwitch = null;
        target.vtxLl = null;
        target.vtxSwitch = null;
        target.modeColorsTitle = null;
        target.modeColorsLl = null;
        target.modeColorsSpinner = null;
        // The six mode color pairs are cleared in the same order they were bound.
        target.llColorN = null;
        target.colorN = null;
        target.llColorE = null;
        target.colorE = null;
        target.llColorS = null;
        target.colorS = null;
        target.llColorW = null;
        target.colorW = null;
        target.llColorU = null;
        target.colorU = null;
        target.llColorD = null;
        target.colorD = null;
        target.specialColorsTitle = null;
        target.specialColorsLl = null;
        // The seven special color pairs are cleared last, matching their order in the constructor.
        target.llColorDisarmed = null;
        target.colorDisarmed = null;
        target.llColorArmed = null;
        target.colorArmed = null;
        target.llColorAnimation = null;
        target.colorAnimation = null;
        target.llColorBlinkBackground = null;
        target.colorBlinkBackground = null;
        target.llColorGpsNoSats = null;
        target.colorGpsNoSats = null;
        target.llColorGpsNoLock = null;
        target.colorGpsNoLock = null;
        target.llColorGpsLocked = null;
        target.colorGpsLocked = null;
    }
}
