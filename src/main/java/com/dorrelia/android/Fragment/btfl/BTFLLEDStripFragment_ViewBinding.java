package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.SeatTable;

/**
 * Binds the views of a BTFLLEDStripFragment layout to the fragment's fields in the constructor and
 * clears them in unbind. Every lookup is required, so the layout must supply all of the ids with
 * views of the named types, or the binding fails as a whole.
 */
public class BTFLLEDStripFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the binding has been released.
   */
  public BTFLLEDStripFragment ledStripFragment;

  /**
   * The source must be the root view that holds all of the ids below. Lookups run in the order
   * shown, so the first id that is missing or of the wrong type is the one reported.
   */
  public BTFLLEDStripFragment_ViewBinding(BTFLLEDStripFragment ledStripFragment,
      View source) {
    this.ledStripFragment = ledStripFragment;
    // Several fields in this class, this one among them, are found by a literal resource id and
    // not by an R.id name. Such a number is tied to one build's resource table, so when resources
    // are added or removed these literals need checking, while the R.id lookups follow on their
    // own.
    ledStripFragment.saveBtn = (TextView) Utils.findRequiredViewAsType(source, 2131298593, "field 'saveBtn'", TextView.class);
    ledStripFragment.ledViewer = (LinearLayout) Utils.findRequiredViewAsType(source, 2131297620, "field 'ledViewer'", LinearLayout.class);
    // The seat table is bound as its own class, so the view under this id must be that custom
    // widget and not a plain layout.
    ledStripFragment.mSeatTable = (SeatTable) Utils.findRequiredViewAsType(source, 2131297773, "field 'mSeatTable'", SeatTable.class);
    ledStripFragment.top_btn_ll = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.top_btn_ll, "field 'top_btn_ll'", LinearLayout.class);
    ledStripFragment.wireOrderingModeBtn = (TextView) Utils.findRequiredViewAsType(source, 2131299267, "field 'wireOrderingModeBtn'", TextView.class);
    ledStripFragment.clearSelectedBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.clearSelectedBtn, "field 'clearSelectedBtn'", TextView.class);
    ledStripFragment.clearAllBtn = (TextView) Utils.findRequiredViewAsType(source, R.id.clearAllBtn, "field 'clearAllBtn'", TextView.class);
    ledStripFragment.orientationColorBtn = (TextView) Utils.findRequiredViewAsType(source, 2131298125, "field 'orientationColorBtn'", TextView.class);
    ledStripFragment.spinnerFunction = (Spinner) Utils.findRequiredViewAsType(source, R.id.spinner_function, "field 'spinnerFunction'", Spinner.class);
    ledStripFragment.colorModifierRl = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.color_modifier_rl, "field 'colorModifierRl'", RelativeLayout.class);
    ledStripFragment.modifierAuxSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.modifier_aux_switch, "field 'modifierAuxSwitch'", SwitchButton.class);
    ledStripFragment.modifierAuxSpinner = (Spinner) Utils.findRequiredViewAsType(source, R.id.modifier_aux_spinner, "field 'modifierAuxSpinner'", Spinner.class);
    ledStripFragment.larsonScannerSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.larson_scanner_switch, "field 'larsonScannerSwitch'", SwitchButton.class);
    ledStripFragment.blinkAlwaysSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.blink_always_switch, "field 'blinkAlwaysSwitch'", SwitchButton.class);
    ledStripFragment.rainbow_switch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.rainbow_switch, "field 'rainbow_switch'", SwitchButton.class);
    ledStripFragment.delta_seek = (SeekBar) Utils.findRequiredViewAsType(source, R.id.delta_seek, "field 'delta_seek'", SeekBar.class);
    ledStripFragment.frequency_seek = (SeekBar) Utils.findRequiredViewAsType(source, R.id.frequency_seek, "field 'frequency_seek'", SeekBar.class);
    ledStripFragment.brightness_seek = (SeekBar) Utils.findRequiredViewAsType(source, R.id.brightness_seek, "field 'brightness_seek'", SeekBar.class);
    ledStripFragment.brightness_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.brightness_tv, "field 'brightness_tv'", TextView.class);
    ledStripFragment.tv_frequency_value = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_frequency_value, "field 'tv_frequency_value'", TextView.class);
    ledStripFragment.tv_delta_value = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_delta_value, "field 'tv_delta_value'", TextView.class);
    ledStripFragment.tv_brightness_value = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_brightness_value, "field 'tv_brightness_value'", TextView.class);
    // The switch and its text label on the next line use adjacent literal ids; as above, their
    // order matters and a type mismatch is the only thing that would be caught.
    ledStripFragment.landingBlinkSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, 2131297602, "field 'landingBlinkSwitch'", SwitchButton.class);
    ledStripFragment.landingBlinkTv = (TextView) Utils.findRequiredViewAsType(source, 2131297603, "field 'landingBlinkTv'", TextView.class);
    ledStripFragment.rainbow_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.rainbow_tv, "field 'rainbow_tv'", TextView.class);
    ledStripFragment.cl_brightness = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_brightness, "field 'cl_brightness'", ConstraintLayout.class);
    ledStripFragment.overlayLl = (LinearLayout) Utils.findRequiredViewAsType(source, 2131298206, "field 'overlayLl'", LinearLayout.class);
    ledStripFragment.warningsLl = (LinearLayout) Utils.findRequiredViewAsType(source, 2131299253, "field 'warningsLl'", LinearLayout.class);
    ledStripFragment.warningsSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.warnings_switch, "field 'warningsSwitch'", SwitchButton.class);
    ledStripFragment.indicatorLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    ledStripFragment.indicatorSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.indicator_switch, "field 'indicatorSwitch'", SwitchButton.class);
    ledStripFragment.vtxLl = (LinearLayout) Utils.findRequiredViewAsType(source, 2131299236, "field 'vtxLl'", LinearLayout.class);
    ledStripFragment.cl_rainbow = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_rainbow, "field 'cl_rainbow'", ConstraintLayout.class);
    ledStripFragment.vtxSwitch = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.vtx_switch, "field 'vtxSwitch'", SwitchButton.class);
    ledStripFragment.modeColorsTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.mode_colors_title, "field 'modeColorsTitle'", TextView.class);
    // Another pair of adjacent literal ids, one bound as a LinearLayout and one as a Spinner; a
    // mix-up between them fails at the cast rather than being bound silently.
    ledStripFragment.modeColorsLl = (LinearLayout) Utils.findRequiredViewAsType(source, 2131297873, "field 'modeColorsLl'", LinearLayout.class);
    ledStripFragment.modeColorsSpinner = (Spinner) Utils.findRequiredViewAsType(source, 2131297874, "field 'modeColorsSpinner'", Spinner.class);
    // Each colour entry from here on comes as a pair: a layout row followed by its text view. The
    // unbind list mirrors these pairs one for one.
    ledStripFragment.llColorN = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorN, "field 'llColorN'", LinearLayout.class);
    ledStripFragment.colorN = (TextView) Utils.findRequiredViewAsType(source, R.id.color_n, "field 'colorN'", TextView.class);
    ledStripFragment.llColorE = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorE, "field 'llColorE'", LinearLayout.class);
    ledStripFragment.colorE = (TextView) Utils.findRequiredViewAsType(source, R.id.color_e, "field 'colorE'", TextView.class);
    ledStripFragment.llColorS = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorS, "field 'llColorS'", LinearLayout.class);
    ledStripFragment.colorS = (TextView) Utils.findRequiredViewAsType(source, R.id.color_s, "field 'colorS'", TextView.class);
    ledStripFragment.llColorW = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorW, "field 'llColorW'", LinearLayout.class);
    ledStripFragment.colorW = (TextView) Utils.findRequiredViewAsType(source, R.id.color_w, "field 'colorW'", TextView.class);
    ledStripFragment.llColorU = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorU, "field 'llColorU'", LinearLayout.class);
    ledStripFragment.colorU = (TextView) Utils.findRequiredViewAsType(source, R.id.color_u, "field 'colorU'", TextView.class);
    ledStripFragment.llColorD = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorD, "field 'llColorD'", LinearLayout.class);
    ledStripFragment.colorD = (TextView) Utils.findRequiredViewAsType(source, R.id.color_d, "field 'colorD'", TextView.class);
    ledStripFragment.specialColorsTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.special_colors_title, "field 'specialColorsTitle'", TextView.class);
    ledStripFragment.specialColorsLl = (LinearLayout) Utils.findRequiredViewAsType(source, 2131298775, "field 'specialColorsLl'", LinearLayout.class);
    ledStripFragment.llColorDisarmed = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorDisarmed, "field 'llColorDisarmed'", LinearLayout.class);
    ledStripFragment.colorDisarmed = (TextView) Utils.findRequiredViewAsType(source, R.id.color_disarmed, "field 'colorDisarmed'", TextView.class);
    ledStripFragment.llColorArmed = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorArmed, "field 'llColorArmed'", LinearLayout.class);
    ledStripFragment.colorArmed = (TextView) Utils.findRequiredViewAsType(source, R.id.color_armed, "field 'colorArmed'", TextView.class);
    ledStripFragment.llColorAnimation = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorAnimation, "field 'llColorAnimation'", LinearLayout.class);
    ledStripFragment.colorAnimation = (TextView) Utils.findRequiredViewAsType(source, R.id.color_animation, "field 'colorAnimation'", TextView.class);
    ledStripFragment.llColorBlinkBackground = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorBlinkBackground, "field 'llColorBlinkBackground'", LinearLayout.class);
    ledStripFragment.colorBlinkBackground = (TextView) Utils.findRequiredViewAsType(source, R.id.color_blink_background, "field 'colorBlinkBackground'", TextView.class);
    ledStripFragment.llColorGpsNoSats = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorGpsNoSats, "field 'llColorGpsNoSats'", LinearLayout.class);
    ledStripFragment.colorGpsNoSats = (TextView) Utils.findRequiredViewAsType(source, R.id.color_gps_no_sats, "field 'colorGpsNoSats'", TextView.class);
    ledStripFragment.llColorGpsNoLock = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorGpsNoLock, "field 'llColorGpsNoLock'", LinearLayout.class);
    ledStripFragment.colorGpsNoLock = (TextView) Utils.findRequiredViewAsType(source, R.id.color_gps_no_lock, "field 'colorGpsNoLock'", TextView.class);
    ledStripFragment.llColorGpsLocked = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColorGpsLocked, "field 'llColorGpsLocked'", LinearLayout.class);
    ledStripFragment.colorGpsLocked = (TextView) Utils.findRequiredViewAsType(source, R.id.color_gps_locked, "field 'colorGpsLocked'", TextView.class);
  }

  /**
   * Releases every view reference bound above. It is valid once per binding.
   */
  @Override
  public void unbind() {
    BTFLLEDStripFragment ledStripFragment = this.ledStripFragment;
    // Reached on a second call, because the field has already been cleared by the first; the
    // exception marks repeat unbinding as a caller error instead of a no-op.
    if (ledStripFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so any later call is refused whatever happens below.
    this.ledStripFragment = null;
    // The fields are nulled in the same order they were bound. A field added to the constructor
    // must be added here as well, or its view stays referenced after unbind.
    ledStripFragment.saveBtn = null;
    ledStripFragment.ledViewer = null;
    ledStripFragment.mSeatTable = null;
    ledStripFragment.top_btn_ll = null;
    ledStripFragment.wireOrderingModeBtn = null;
    ledStripFragment.clearSelectedBtn = null;
    ledStripFragment.clearAllBtn = null;
    ledStripFragment.orientationColorBtn = null;
    ledStripFragment.spinnerFunction = null;
    ledStripFragment.colorModifierRl = null;
    ledStripFragment.modifierAuxSwitch = null;
    ledStripFragment.modifierAuxSpinner = null;
    ledStripFragment.larsonScannerSwitch = null;
    ledStripFragment.blinkAlwaysSwitch = null;
    ledStripFragment.rainbow_switch = null;
    ledStripFragment.delta_seek = null;
    ledStripFragment.frequency_seek = null;
    ledStripFragment.brightness_seek = null;
    ledStripFragment.brightness_tv = null;
    ledStripFragment.tv_frequency_value = null;
    ledStripFragment.tv_delta_value = null;
    ledStripFragment.tv_brightness_value = null;
    ledStripFragment.landingBlinkSwitch = null;
    ledStripFragment.landingBlinkTv = null;
    ledStripFragment.rainbow_tv = null;
    ledStripFragment.cl_brightness = null;
    ledStripFragment.overlayLl = null;
    ledStripFragment.warningsLl = null;
    ledStripFragment.warningsSwitch = null;
    ledStripFragment.indicatorLl = null;
    ledStripFragment.indicatorSwitch = null;
    ledStripFragment.vtxLl = null;
    ledStripFragment.cl_rainbow = null;
    ledStripFragment.vtxSwitch = null;
    ledStripFragment.modeColorsTitle = null;
    ledStripFragment.modeColorsLl = null;
    ledStripFragment.modeColorsSpinner = null;
    ledStripFragment.llColorN = null;
    ledStripFragment.colorN = null;
    ledStripFragment.llColorE = null;
    ledStripFragment.colorE = null;
    ledStripFragment.llColorS = null;
    ledStripFragment.colorS = null;
    ledStripFragment.llColorW = null;
    ledStripFragment.colorW = null;
    ledStripFragment.llColorU = null;
    ledStripFragment.colorU = null;
    ledStripFragment.llColorD = null;
    ledStripFragment.colorD = null;
    ledStripFragment.specialColorsTitle = null;
    ledStripFragment.specialColorsLl = null;
    ledStripFragment.llColorDisarmed = null;
    ledStripFragment.colorDisarmed = null;
    ledStripFragment.llColorArmed = null;
    ledStripFragment.colorArmed = null;
    ledStripFragment.llColorAnimation = null;
    ledStripFragment.colorAnimation = null;
    ledStripFragment.llColorBlinkBackground = null;
    ledStripFragment.colorBlinkBackground = null;
    ledStripFragment.llColorGpsNoSats = null;
    ledStripFragment.colorGpsNoSats = null;
    ledStripFragment.llColorGpsNoLock = null;
    ledStripFragment.colorGpsNoLock = null;
    ledStripFragment.llColorGpsLocked = null;
    ledStripFragment.colorGpsLocked = null;
  }
}
