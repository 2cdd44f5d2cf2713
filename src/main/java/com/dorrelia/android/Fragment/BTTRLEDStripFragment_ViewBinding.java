/*
 * Wires the views of the LED strip configuration screen into the fields of a BTTRLEDStripFragment
 * and later clears them again. The constructor looks up each view in the inflated layout by
 * resource id, casts it to the field's type and stores it on the fragment. unbind reverses this by
 * setting every field it assigned back to null. The binding must be built once the layout exists
 * and unbound exactly once, because a second unbind throws.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import view.SeatTable;

public class BTTRLEDStripFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind, so a null value is what marks the
     * binding as already cleared.
     */
    private BTTRLEDStripFragment target;

    /**
     * Every lookup uses Butter Knife's required variant, which throws IllegalStateException naming
     * the field when the id is absent from source or the view has another class. A layout edit
     * that drops or retypes any of these ids therefore fails here at bind time, not later as a
     * null field. The quoted field text only feeds that error message.
     */
    public BTTRLEDStripFragment_ViewBinding(BTTRLEDStripFragment target, View source) {
        this.target = target;

        // Top of the screen: the save button, the container around the LED grid and the SeatTable
        // grid view itself.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
        target.ledViewer = Utils.findRequiredViewAsType(source, R.id.led_viewer, "field 'ledViewer'", LinearLayout.class);
        target.mSeatTable = Utils.findRequiredViewAsType(source, R.id.mSeatTable, "field 'mSeatTable'", SeatTable.class);
        target.top_btn_ll = Utils.findRequiredViewAsType(source, R.id.top_btn_ll, "field 'top_btn_ll'", LinearLayout.class);
        // Buttons above the grid for wiring order mode, clearing the selection, clearing
        // everything and the orientation colour mode.
        target.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, R.id.wire_ordering_mode_btn, "field 'wireOrderingModeBtn'", TextView.class);
        target.clearSelectedBtn = Utils.findRequiredViewAsType(source, R.id.clear_selected_btn, "field 'clearSelectedBtn'", TextView.class);
        target.clearAllBtn = Utils.findRequiredViewAsType(source, R.id.clear_all_btn, "field 'clearAllBtn'", TextView.class);
        target.orientationColorBtn = Utils.findRequiredViewAsType(source, R.id.orientation_color_btn, "field 'orientationColorBtn'", TextView.class);
        // Function selector, then the colour modifier block with its aux switch and aux spinner.
        target.spinnerFunction = Utils.findRequiredViewAsType(source, R.id.spinnerFunction, "field 'spinnerFunction'", Spinner.class);
        target.colorModifierRl = Utils.findRequiredViewAsType(source, R.id.color_modifier_rl, "field 'colorModifierRl'", android.widget.RelativeLayout.class);
        target.modifierAuxSwitch = Utils.findRequiredViewAsType(source, R.id.modifier_aux_switch, "field 'modifierAuxSwitch'", SwitchButton.class);
        target.modifierAuxSpinner = Utils.findRequiredViewAsType(source, R.id.modifier_aux_spinner, "field 'modifierAuxSpinner'", Spinner.class);
        // Per-LED option switches; the overlay options each bind both a row layout and its switch,
        // so a row's container and its toggle are separate fields.
        target.larsonScannerSwitch = Utils.findRequiredViewAsType(source, R.id.larson_scanner_switch, "field 'larsonScannerSwitch'", SwitchButton.class);
        target.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, R.id.blink_always_switch, "field 'blinkAlwaysSwitch'", SwitchButton.class);
        target.landingBlinkSwitch = Utils.findRequiredViewAsType(source, R.id.landing_blink_switch, "field 'landingBlinkSwitch'", SwitchButton.class);
        target.landingBlinkTv = Utils.findRequiredViewAsType(source, R.id.landing_blink_tv, "field 'landingBlinkTv'", TextView.class);
        target.overlayLl = Utils.findRequiredViewAsType(source, R.id.overlay_ll, "field 'overlayLl'", LinearLayout.class);
        target.warningsLl = Utils.findRequiredViewAsType(source, R.id.warnings_ll, "field 'warningsLl'", LinearLayout.class);
        target.warningsSwitch = Utils.findRequiredViewAsType(source, R.id.warnings_switch, "field 'warningsSwitch'", SwitchButton.class);
        target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
        target.indicatorSwitch = Utils.findRequiredViewAsType(source, R.id.indicator_switch, "field 'indicatorSwitch'", SwitchButton.class);
        target.vtxLl = Utils.findRequiredViewAsType(source, R.id.vtx_ll, "field 'vtxLl'", LinearLayout.class);
        target.vtxSwitch = Utils.findRequiredViewAsType(source, R.id.vtx_switch, "field 'vtxSwitch'", SwitchButton.class);
        // Mode colour section: a title, a container, a spinner and six row-plus-label pairs with
        // the suffixes N, E, S, W, U and D.
        target.modeColorsTitle = Utils.findRequiredViewAsType(source, R.id.mode_colors_title, "field 'modeColorsTitle'", TextView.class);
        target.modeColorsLl = Utils.findRequiredViewAsType(source, R.id.mode_colors_ll, "field 'modeColorsLl'", LinearLayout.class);
        target.modeColorsSpinner = Utils.findRequiredViewAsType(source, R.id.mode_colors_spinner, "field 'modeColorsSpinner'", Spinner.class);
        target.llColorN = Utils.findRequiredViewAsType(source, R.id.ll_color_n, "field 'llColorN'", LinearLayout.class);
        target.colorN = Utils.findRequiredViewAsType(source, R.id.color_n, "field 'colorN'", TextView.class);
        target.llColorE = Utils.findRequiredViewAsType(source, R.id.ll_color_e, "field 'llColorE'", LinearLayout.class);
        target.colorE = Utils.findRequiredViewAsType(source, R.id.color_e, "field 'colorE'", TextView.class);
        target.llColorS = Utils.findRequiredViewAsType(source, R.id.ll_color_s, "field 'llColorS'", LinearLayout.class);
        target.colorS = Utils.findRequiredViewAsType(source, R.id.color_s, "field 'colorS'", TextView.class);
        // The W and U rows use camelCase ids (llColorW, colorW, llColorU, colorU), unlike the
        // underscored ids of the N, E, S and D rows. Renaming either style in the layout needs the
        // matching R.id change here.
        target.llColorW = Utils.findRequiredViewAsType(source, R.id.llColorW, "field 'llColorW'", LinearLayout.class);
        target.colorW = Utils.findRequiredViewAsType(source, R.id.colorW, "field 'colorW'", TextView.class);
        target.llColorU = Utils.findRequiredViewAsType(source, R.id.llColorU, "field 'llColorU'", LinearLayout.class);
        target.colorU = Utils.findRequiredViewAsType(source, R.id.colorU, "field 'colorU'", TextView.class);
        target.llColorD = Utils.findRequiredViewAsType(source, R.id.ll_color_d, "field 'llColorD'", LinearLayout.class);
        target.colorD = Utils.findRequiredViewAsType(source, R.id.color_d, "field 'colorD'", TextView.class);
        // Special colour section: a title, a container, and a row layout plus label for each state
        // from disarmed through GPS locked.
        target.specialColorsTitle = Utils.findRequiredViewAsType(source, R.id.special_colors_title, "field 'specialColorsTitle'", TextView.class);
        target.specialColorsLl = Utils.findRequiredViewAsType(source, R.id.special_colors_ll, "field 'specialColorsLl'", LinearLayout.class);
        target.llColorDisarmed = Utils.findRequiredViewAsType(source, R.id.ll_color_disarmed, "field 'llColorDisarmed'", LinearLayout.class);
        target.colorDisarmed = Utils.findRequiredViewAsType(source, R.id.color_disarmed, "field 'colorDisarmed'", TextView.class);
        target.llColorArmed = Utils.findRequiredViewAsType(source, R.id.llColorArmed, "field 'llColorArmed'", LinearLayout.class);
        target.colorArmed = Utils.findRequiredViewAsType(source, R.id.colorArmed, "field 'colorArmed'", TextView.class);
        target.llColorAnimation = Utils.findRequiredViewAsType(source, R.id.llColorAnimation, "field 'llColorAnimation'", LinearLayout.class);
        target.colorAnimation = Utils.findRequiredViewAsType(source, R.id.colorAnimation, "field 'colorAnimation'", TextView.class);
        target.llColorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.llColorBlinkBackground, "field 'llColorBlinkBackground'", LinearLayout.class);
        target.colorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.colorBlinkBackground, "field 'colorBlinkBackground'", TextView.class);
        target.llColorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoSats, "field 'llColorGpsNoSats'", LinearLayout.class);
        target.colorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.colorGpsNoSats, "field 'colorGpsNoSats'", TextView.class);
        target.llColorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoLock, "field 'llColorGpsNoLock'", LinearLayout.class);
        target.colorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.colorGpsNoLock, "field 'colorGpsNoLock'", TextView.class);
        target.llColorGpsLocked = Utils.findRequiredViewAsType(source, R.id.llColorGpsLocked, "field 'llColorGpsLocked'", LinearLayout.class);
        target.colorGpsLocked = Utils.findRequiredViewAsType(source, R.id.colorGpsLocked, "field 'colorGpsLocked'", TextView.class);
    }

    /**
     * Clears every view field the constructor set, so the fragment holds no references to a view
     * hierarchy that has been torn down.
     */
    @Override
    public void unbind() {
        // The field is copied to a local first, so it can be nulled at once while the local still
        // reaches the fragment.
        BTTRLEDStripFragment target = this.target;
        // A repeated unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must stay in step with the constructor: a field bound there but not nulled
        // here keeps its view reachable after unbind.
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
        target.colorGpsLocked = null;
    }
}
