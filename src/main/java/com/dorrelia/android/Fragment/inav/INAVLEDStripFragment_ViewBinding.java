/*
 * Looks up the LED strip fragment's views in an inflated layout by resource id and stores each
 * one, cast to its declared type, in the matching INAVLEDStripFragment field; unbind later sets
 * all those fields back to null. The constructor does every lookup at once, so a single missing or
 * mistyped view stops the binding. The fragment reference in the public field marks the binding as
 * live: it is non-null from construction until the first unbind, and any later unbind throws.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import view.InavSeatTable;

/**
 * Implements butterknife.Unbinder, so the owner can release every view reference below with one
 * unbind call and needs no knowledge of the individual fields.
 */
public class INAVLEDStripFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind clears it; unbind treats null here as its
   * already-cleared marker.
   */
  public INAVLEDStripFragment fragment;

  /**
   * Precondition: source must contain every id looked up below. The lookups run in order, so if
   * one throws, the fields before it are already set and the ones after it keep their previous
   * values.
   */
  public INAVLEDStripFragment_ViewBinding(INAVLEDStripFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view found
    // is not of the given class; the quoted text names the field in that message.
    fragment.saveBtn = Utils.findRequiredViewAsType(source, 2131298593, "field 'saveBtn'", TextView.class);
    fragment.ledViewer = Utils.findRequiredViewAsType(source, 2131297620, "field 'ledViewer'", LinearLayout.class);
    // The view under this id must be an InavSeatTable or a subclass, because the lookup casts to
    // that class.
    fragment.mSeatTable = Utils.findRequiredViewAsType(source, 2131297773, "field 'mSeatTable'", InavSeatTable.class);
    fragment.top_btn_ll = Utils.findRequiredViewAsType(source, 2131299061, "field 'top_btn_ll'", LinearLayout.class);
    fragment.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, 2131299267, "field 'wireOrderingModeBtn'", TextView.class);
    fragment.clearSelectedBtn = Utils.findRequiredViewAsType(source, 2131296838, "field 'clearSelectedBtn'", TextView.class);
    fragment.clearAllBtn = Utils.findRequiredViewAsType(source, 2131296837, "field 'clearAllBtn'", TextView.class);
    fragment.orientationColorBtn = Utils.findRequiredViewAsType(source, 2131298125, "field 'orientationColorBtn'", TextView.class);
    fragment.spinnerFunction = Utils.findRequiredViewAsType(source, 2131298825, "field 'spinnerFunction'", Spinner.class);
    // Unlike the LinearLayout containers around it, this one is bound as a RelativeLayout, so the
    // layout must use RelativeLayout or a subclass under this id.
    fragment.colorModifierRl = Utils.findRequiredViewAsType(source, 2131296885, "field 'colorModifierRl'", RelativeLayout.class);
    // The SwitchButton fields come from com.suke.widget; a platform Switch under the same id would
    // fail the type check.
    fragment.modifierAuxSwitch = Utils.findRequiredViewAsType(source, 2131297889, "field 'modifierAuxSwitch'", SwitchButton.class);
    fragment.larsonScannerSwitch = Utils.findRequiredViewAsType(source, 2131297604, "field 'larsonScannerSwitch'", SwitchButton.class);
    fragment.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, 2131296642, "field 'blinkAlwaysSwitch'", SwitchButton.class);
    fragment.landingBlinkSwitch = Utils.findRequiredViewAsType(source, 2131297602, "field 'landingBlinkSwitch'", SwitchButton.class);
    fragment.landingBlinkTv = Utils.findRequiredViewAsType(source, 2131297603, "field 'landingBlinkTv'", TextView.class);
    fragment.overlayLl = Utils.findRequiredViewAsType(source, 2131298206, "field 'overlayLl'", LinearLayout.class);
    fragment.warningsLl = Utils.findRequiredViewAsType(source, 2131299253, "field 'warningsLl'", LinearLayout.class);
    fragment.warningsSwitch = Utils.findRequiredViewAsType(source, 2131299254, "field 'warningsSwitch'", SwitchButton.class);
    fragment.indicatorLl = Utils.findRequiredViewAsType(source, 2131297537, "field 'indicatorLl'", LinearLayout.class);
    fragment.indicatorSwitch = Utils.findRequiredViewAsType(source, 2131297538, "field 'indicatorSwitch'", SwitchButton.class);
    fragment.modeColorsTitle = Utils.findRequiredViewAsType(source, 2131297876, "field 'modeColorsTitle'", TextView.class);
    fragment.modeColorsLl = Utils.findRequiredViewAsType(source, 2131297873, "field 'modeColorsLl'", LinearLayout.class);
    fragment.modeColorsSpinner = Utils.findRequiredViewAsType(source, 2131297874, "field 'modeColorsSpinner'", Spinner.class);
    // From here the color entries come in pairs, an llColor LinearLayout followed by the color
    // TextView with the same suffix: six pairs for N, E, S, W, U and D, and seven more after
    // specialColorsLl, from Disarmed to GpsLocked.
    fragment.llColorN = Utils.findRequiredViewAsType(source, 2131297684, "field 'llColorN'", LinearLayout.class);
    fragment.colorN = Utils.findRequiredViewAsType(source, 2131296887, "field 'colorN'", TextView.class);
    fragment.llColorE = Utils.findRequiredViewAsType(source, 2131297680, "field 'llColorE'", LinearLayout.class);
    fragment.colorE = Utils.findRequiredViewAsType(source, 2131296881, "field 'colorE'", TextView.class);
    fragment.llColorS = Utils.findRequiredViewAsType(source, 2131297685, "field 'llColorS'", LinearLayout.class);
    fragment.colorS = Utils.findRequiredViewAsType(source, 2131296888, "field 'colorS'", TextView.class);
    fragment.llColorW = Utils.findRequiredViewAsType(source, 2131297687, "field 'llColorW'", LinearLayout.class);
    fragment.colorW = Utils.findRequiredViewAsType(source, 2131296894, "field 'colorW'", TextView.class);
    fragment.llColorU = Utils.findRequiredViewAsType(source, 2131297686, "field 'llColorU'", LinearLayout.class);
    fragment.colorU = Utils.findRequiredViewAsType(source, 2131296893, "field 'colorU'", TextView.class);
    fragment.llColorD = Utils.findRequiredViewAsType(source, 2131297678, "field 'llColorD'", LinearLayout.class);
    fragment.colorD = Utils.findRequiredViewAsType(source, 2131296879, "field 'colorD'", TextView.class);
    fragment.specialColorsTitle = Utils.findRequiredViewAsType(source, 2131298776, "field 'specialColorsTitle'", TextView.class);
    fragment.specialColorsLl = Utils.findRequiredViewAsType(source, 2131298775, "field 'specialColorsLl'", LinearLayout.class);
    fragment.llColorDisarmed = Utils.findRequiredViewAsType(source, 2131297679, "field 'llColorDisarmed'", LinearLayout.class);
    fragment.colorDisarmed = Utils.findRequiredViewAsType(source, 2131296880, "field 'colorDisarmed'", TextView.class);
    fragment.llColorArmed = Utils.findRequiredViewAsType(source, 2131297676, "field 'llColorArmed'", LinearLayout.class);
    fragment.colorArmed = Utils.findRequiredViewAsType(source, 2131296877, "field 'colorArmed'", TextView.class);
    fragment.llColorAnimation = Utils.findRequiredViewAsType(source, 2131297675, "field 'llColorAnimation'", LinearLayout.class);
    fragment.colorAnimation = Utils.findRequiredViewAsType(source, 2131296876, "field 'colorAnimation'", TextView.class);
    fragment.llColorBlinkBackground = Utils.findRequiredViewAsType(source, 2131297677, "field 'llColorBlinkBackground'", LinearLayout.class);
    fragment.colorBlinkBackground = Utils.findRequiredViewAsType(source, 2131296878, "field 'colorBlinkBackground'", TextView.class);
    fragment.llColorGpsNoSats = Utils.findRequiredViewAsType(source, 2131297683, "field 'llColorGpsNoSats'", LinearLayout.class);
    fragment.colorGpsNoSats = Utils.findRequiredViewAsType(source, 2131296884, "field 'colorGpsNoSats'", TextView.class);
    fragment.llColorGpsNoLock = Utils.findRequiredViewAsType(source, 2131297682, "field 'llColorGpsNoLock'", LinearLayout.class);
    fragment.colorGpsNoLock = Utils.findRequiredViewAsType(source, 2131296883, "field 'colorGpsNoLock'", TextView.class);
    fragment.llColorGpsLocked = Utils.findRequiredViewAsType(source, 2131297681, "field 'llColorGpsLocked'", LinearLayout.class);
    fragment.colorGpsLocked = Utils.findRequiredViewAsType(source, 2131296882, "field 'colorGpsLocked'", TextView.class);
  }

  /**
   * Must be called at most once per binding.
   */
  @Override
  public void unbind() {
    // The local copy carries the fragment through the clearing below after this.fragment is
    // nulled; nulling the field is what makes any later unbind fail at the check.
    INAVLEDStripFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Each field is set to null so the fragment stops holding references into the layout passed to
    // the constructor; fragment code that reads these fields afterwards sees null until a new
    // binding is made.
    fragment.saveBtn = null;
    fragment.ledViewer = null;
    fragment.mSeatTable = null;
    fragment.top_btn_ll = null;
    fragment.wireOrderingModeBtn = null;
    fragment.clearSelectedBtn = null;
    fragment.clearAllBtn = null;
    fragment.orientationColorBtn = null;
    fragment.spinnerFunction = null;
    fragment.colorModifierRl = null;
    fragment.modifierAuxSwitch = null;
    fragment.larsonScannerSwitch = null;
    fragment.blinkAlwaysSwitch = null;
    fragment.landingBlinkSwitch = null;
    fragment.landingBlinkTv = null;
    fragment.overlayLl = null;
    fragment.warningsLl = null;
    fragment.warningsSwitch = null;
    fragment.indicatorLl = null;
    fragment.indicatorSwitch = null;
    fragment.modeColorsTitle = null;
    fragment.modeColorsLl = null;
    fragment.modeColorsSpinner = null;
    fragment.llColorN = null;
    fragment.colorN = null;
    fragment.llColorE = null;
    fragment.colorE = null;
    fragment.llColorS = null;
    fragment.colorS = null;
    fragment.llColorW = null;
    fragment.colorW = null;
    fragment.llColorU = null;
    fragment.colorU = null;
    fragment.llColorD = null;
    fragment.colorD = null;
    fragment.specialColorsTitle = null;
    fragment.specialColorsLl = null;
    fragment.llColorDisarmed = null;
    fragment.colorDisarmed = null;
    fragment.llColorArmed = null;
    fragment.colorArmed = null;
    fragment.llColorAnimation = null;
    fragment.colorAnimation = null;
    fragment.llColorBlinkBackground = null;
    fragment.colorBlinkBackground = null;
    fragment.llColorGpsNoSats = null;
    fragment.colorGpsNoSats = null;
    fragment.llColorGpsNoLock = null;
    fragment.colorGpsNoLock = null;
    fragment.llColorGpsLocked = null;
    fragment.colorGpsLocked = null;
  }
}
