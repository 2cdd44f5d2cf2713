/*
 * Binds the fragment's view fields to widgets found in an inflated layout, and later releases
 * them. The constructor looks up each view by its resource id under the given root view, checks it
 * against the field's declared type, and stores it directly on the target fragment. Because the
 * assignments are made from this class, those fragment fields cannot be private. unbind reverses
 * the work by setting each field the constructor assigned back to null, and it may run only once
 * per binding. The two methods must list the same fields, so a field added or removed in one must
 * change in the other.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import view.SeatTable;

/**
 * Implements Unbinder so whoever holds this object can release the views later. It keeps no view
 * references of its own, because every found view is stored on the target.
 */
public class BTFLLEDStripFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. It is set by the constructor and cleared by unbind,
     * which uses null as the sign that the bindings are already gone.
     */
    private BTFLLEDStripFragment target;

    /**
     * source is the root of the inflated layout, and every id is searched for under it. target is
     * dereferenced on the first lookup, so it must not be null. Each lookup throws if the id is
     * missing or the view is not of the requested class, so a layout that lacks any of these views
     * fails here with the field named, not later with a NullPointerException.
     */
    public BTFLLEDStripFragment_ViewBinding(BTFLLEDStripFragment target, View source) {
        this.target = target;

        // The integer is the generated resource id that drives the lookup. The quoted text only
        // labels the field in error messages and plays no part in finding the view.
        target.saveBtn = Utils.findRequiredViewAsType(source, 2131233675, "field 'saveBtn'", TextView.class);
        target.ledViewer = Utils.findRequiredViewAsType(source, 2131232586, "field 'ledViewer'", LinearLayout.class);
        // SeatTable is a custom view class from the view package. The layout entry for this id
        // must be that class or a subclass, or the type check fails.
        target.mSeatTable = Utils.findRequiredViewAsType(source, 2131232760, "field 'mSeatTable'", SeatTable.class);
        target.top_btn_ll = Utils.findRequiredViewAsType(source, 2131234316, "field 'top_btn_ll'", LinearLayout.class);
        target.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, 2131234565, "field 'wireOrderingModeBtn'", TextView.class);
        target.clearSelectedBtn = Utils.findRequiredViewAsType(source, 2131231447, "field 'clearSelectedBtn'", TextView.class);
        target.clearAllBtn = Utils.findRequiredViewAsType(source, 2131231442, "field 'clearAllBtn'", TextView.class);
        target.orientationColorBtn = Utils.findRequiredViewAsType(source, 2131233170, "field 'orientationColorBtn'", TextView.class);
        target.spinnerFunction = Utils.findRequiredViewAsType(source, 2131234049, "field 'spinnerFunction'", Spinner.class);
        target.colorModifierRl = Utils.findRequiredViewAsType(source, 2131231496, "field 'colorModifierRl'", RelativeLayout.class);
        // SwitchButton comes from the com.suke.widget library, so the layout entry for this id
        // must use that class rather than a platform switch.
        target.modifierAuxSwitch = Utils.findRequiredViewAsType(source, 2131232919, "field 'modifierAuxSwitch'", SwitchButton.class);
        target.modifierAuxSpinner = Utils.findRequiredViewAsType(source, 2131232918, "field 'modifierAuxSpinner'", Spinner.class);
        target.larsonScannerSwitch = Utils.findRequiredViewAsType(source, 2131232528, "field 'larsonScannerSwitch'", SwitchButton.class);
        target.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, 2131231193, "field 'blinkAlwaysSwitch'", SwitchButton.class);
        target.landingBlinkSwitch = Utils.findRequiredViewAsType(source, 2131232519, "field 'landingBlinkSwitch'", SwitchButton.class);
        target.landingBlinkTv = Utils.findRequiredViewAsType(source, 2131232520, "field 'landingBlinkTv'", TextView.class);
        target.overlayLl = Utils.findRequiredViewAsType(source, 2131233232, "field 'overlayLl'", LinearLayout.class);
        target.warningsLl = Utils.findRequiredViewAsType(source, 2131234544, "field 'warningsLl'", LinearLayout.class);
        target.warningsSwitch = Utils.findRequiredViewAsType(source, 2131234545, "field 'warningsSwitch'", SwitchButton.class);
        target.indicatorLl = Utils.findRequiredViewAsType(source, 2131232425, "field 'indicatorLl'", LinearLayout.class);
        target.indicatorSwitch = Utils.findRequiredViewAsType(source, 2131232426, "field 'indicatorSwitch'", SwitchButton.class);
        target.vtxLl = Utils.findRequiredViewAsType(source, 2131234518, "field 'vtxLl'", LinearLayout.class);
        target.vtxSwitch = Utils.findRequiredViewAsType(source, 2131234523, "field 'vtxSwitch'", SwitchButton.class);
        target.modeColorsTitle = Utils.findRequiredViewAsType(source, 2131232898, "field 'modeColorsTitle'", TextView.class);
        target.modeColorsLl = Utils.findRequiredViewAsType(source, 2131232895, "field 'modeColorsLl'", LinearLayout.class);
        target.modeColorsSpinner = Utils.findRequiredViewAsType(source, 2131232896, "field 'modeColorsSpinner'", Spinner.class);
        // Each direction colour is bound as a pair: a LinearLayout container and a TextView. Both
        // ids must exist in the layout, even if the fragment uses only one of them.
        target.llColorN = Utils.findRequiredViewAsType(source, 2131232685, "field 'llColorN'", LinearLayout.class);
        target.colorN = Utils.findRequiredViewAsType(source, 2131231498, "field 'colorN'", TextView.class);
        target.llColorE = Utils.findRequiredViewAsType(source, 2131232681, "field 'llColorE'", LinearLayout.class);
        target.colorE = Utils.findRequiredViewAsType(source, 2131231492, "field 'colorE'", TextView.class);
        target.llColorS = Utils.findRequiredViewAsType(source, 2131232686, "field 'llColorS'", LinearLayout.class);
        target.colorS = Utils.findRequiredViewAsType(source, 2131231499, "field 'colorS'", TextView.class);
        target.llColorW = Utils.findRequiredViewAsType(source, 2131232688, "field 'llColorW'", LinearLayout.class);
        target.colorW = Utils.findRequiredViewAsType(source, 2131231506, "field 'colorW'", TextView.class);
        target.llColorU = Utils.findRequiredViewAsType(source, 2131232687, "field 'llColorU'", LinearLayout.class);
        target.colorU = Utils.findRequiredViewAsType(source, 2131231505, "field 'colorU'", TextView.class);
        target.llColorD = Utils.findRequiredViewAsType(source, 2131232679, "field 'llColorD'", LinearLayout.class);
        target.colorD = Utils.findRequiredViewAsType(source, 2131231490, "field 'colorD'", TextView.class);
        // The special-colour rows that follow use the same pairing of a LinearLayout container
        // with a TextView as the direction colours above.
        target.specialColorsTitle = Utils.findRequiredViewAsType(source, 2131233970, "field 'specialColorsTitle'", TextView.class);
        target.specialColorsLl = Utils.findRequiredViewAsType(source, 2131233969, "field 'specialColorsLl'", LinearLayout.class);
        target.llColorDisarmed = Utils.findRequiredViewAsType(source, 2131232680, "field 'llColorDisarmed'", LinearLayout.class);
        target.colorDisarmed = Utils.findRequiredViewAsType(source, 2131231491, "field 'colorDisarmed'", TextView.class);
        target.llColorArmed = Utils.findRequiredViewAsType(source, 2131232677, "field 'llColorArmed'", LinearLayout.class);
        target.colorArmed = Utils.findRequiredViewAsType(source, 2131231488, "field 'colorArmed'", TextView.class);
        target.llColorAnimation = Utils.findRequiredViewAsType(source, 2131232676, "field 'llColorAnimation'", LinearLayout.class);
        target.colorAnimation = Utils.findRequiredViewAsType(source, 2131231487, "field 'colorAnimation'", TextView.class);
        target.llColorBlinkBackground = Utils.findRequiredViewAsType(source, 2131232678, "field 'llColorBlinkBackground'", LinearLayout.class);
        target.colorBlinkBackground = Utils.findRequiredViewAsType(source, 2131231489, "field 'colorBlinkBackground'", TextView.class);
        target.llColorGpsNoSats = Utils.findRequiredViewAsType(source, 2131232684, "field 'llColorGpsNoSats'", LinearLayout.class);
        target.colorGpsNoSats = Utils.findRequiredViewAsType(source, 2131231495, "field 'colorGpsNoSats'", TextView.class);
        target.llColorGpsNoLock = Utils.findRequiredViewAsType(source, 2131232683, "field 'llColorGpsNoLock'", LinearLayout.class);
        target.colorGpsNoLock = Utils.findRequiredViewAsType(source, 2131231494, "field 'colorGpsNoLock'", TextView.class);
        target.llColorGpsLocked = Utils.findRequiredViewAsType(source, 2131232682, "field 'llColorGpsLocked'", LinearLayout.class);
        target.colorGpsLocked = Utils.findRequiredViewAsType(source, 2131231493, "field 'colorGpsLocked'", TextView.class);
    }

    /**
     * Drops the fragment's references to the bound views, so they can be garbage collected once
     * the layout is discarded.
     */
    @Override
    public void unbind() {
        // Copied into a local first so the field can be cleared before the per-view fields are
        // nulled through the local.
        BTFLLEDStripFragment target = this.target;
        // A second call finds target already null and throws, which makes a double release a loud
        // error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared up front, so from this point the binding holds no reference to the fragment.
        this.target = null;

        // The fields are nulled in the same order as the constructor's assignments. A field bound
        // above but left out here would keep its view reachable after unbind.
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
        // After this line every bound field reads as null, so the fragment must not use any of
        // them again until a new binding is created.
        target.colorGpsLocked = null;
    }
}
