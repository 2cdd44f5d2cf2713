/*
 * Attaches the LED strip settings fragment to the children of its inflated layout. The constructor
 * resolves each required id under source, verifies the view's class and stores it in the matching
 * fragment field, reaching those fields directly. unbind reverses this by setting every one of
 * those fields to null. The fragment reference held between those calls is the object's only
 * state, and it doubles as the marker that tells unbind whether it already ran.
 */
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
 * As an Unbinder, the instance is what the owner keeps after binding and calls once to let go of
 * the views.
 */
public class BTFLLEDStripFragment_ViewBinding implements Unbinder {
  /**
   * Assigned at construction and nulled by the first unbind; a second unbind finds null and
   * throws.
   */
  public BTFLLEDStripFragment ledStripFragment;

  /**
   * Every id below has to resolve inside source with the stated class, or ButterKnife throws
   * IllegalStateException whose message includes the quoted field description. No lookup here is
   * optional, so a layout lacking any one of these views cannot be bound.
   */
  public BTFLLEDStripFragment_ViewBinding(BTFLLEDStripFragment ledStripFragment,
      View source) {
    this.ledStripFragment = ledStripFragment;
    // Several lookups, starting here, pass a literal integer id instead of an R.id name; they
    // follow the same required-view rule, so source must contain a view carrying exactly that id.
    ledStripFragment.saveBtn = Utils.findRequiredViewAsType(source, 2131298593, "field 'saveBtn'", TextView.class);
    ledStripFragment.ledViewer = Utils.findRequiredViewAsType(source, 2131297620, "field 'ledViewer'", LinearLayout.class);
    // SeatTable is a type from the imported view package; the check accepts it or a subclass.
    ledStripFragment.mSeatTable = Utils.findRequiredViewAsType(source, 2131297773, "field 'mSeatTable'", SeatTable.class);
    ledStripFragment.top_btn_ll = Utils.findRequiredViewAsType(source, R.id.top_btn_ll, "field 'top_btn_ll'", LinearLayout.class);
    ledStripFragment.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, 2131299267, "field 'wireOrderingModeBtn'", TextView.class);
    ledStripFragment.clearSelectedBtn = Utils.findRequiredViewAsType(source, R.id.clearSelectedBtn, "field 'clearSelectedBtn'", TextView.class);
    ledStripFragment.clearAllBtn = Utils.findRequiredViewAsType(source, R.id.clearAllBtn, "field 'clearAllBtn'", TextView.class);
    ledStripFragment.orientationColorBtn = Utils.findRequiredViewAsType(source, 2131298125, "field 'orientationColorBtn'", TextView.class);
    // Spinners are only located here; adapters, selections and listeners are not touched by the
    // binding.
    ledStripFragment.spinnerFunction = Utils.findRequiredViewAsType(source, R.id.spinner_function, "field 'spinnerFunction'", Spinner.class);
    ledStripFragment.colorModifierRl = Utils.findRequiredViewAsType(source, R.id.color_modifier_rl, "field 'colorModifierRl'", RelativeLayout.class);
    ledStripFragment.modifierAuxSwitch = Utils.findRequiredViewAsType(source, R.id.modifier_aux_switch, "field 'modifierAuxSwitch'", SwitchButton.class);
    // The aux spinner and the aux switch above it are bound as separate views; the binding sets up
    // no link between them.
    ledStripFragment.modifierAuxSpinner = Utils.findRequiredViewAsType(source, R.id.modifier_aux_spinner, "field 'modifierAuxSpinner'", Spinner.class);
    ledStripFragment.larsonScannerSwitch = Utils.findRequiredViewAsType(source, R.id.larson_scanner_switch, "field 'larsonScannerSwitch'", SwitchButton.class);
    ledStripFragment.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, R.id.blink_always_switch, "field 'blinkAlwaysSwitch'", SwitchButton.class);
    ledStripFragment.rainbow_switch = Utils.findRequiredViewAsType(source, R.id.rainbow_switch, "field 'rainbow_switch'", SwitchButton.class);
    // The three SeekBars are bound without any range or progress being set, so they keep whatever
    // state the layout gives them.
    ledStripFragment.delta_seek = Utils.findRequiredViewAsType(source, R.id.delta_seek, "field 'delta_seek'", SeekBar.class);
    ledStripFragment.frequency_seek = Utils.findRequiredViewAsType(source, R.id.frequency_seek, "field 'frequency_seek'", SeekBar.class);
    ledStripFragment.brightness_seek = Utils.findRequiredViewAsType(source, R.id.brightness_seek, "field 'brightness_seek'", SeekBar.class);
    ledStripFragment.brightness_tv = Utils.findRequiredViewAsType(source, R.id.brightness_tv, "field 'brightness_tv'", TextView.class);
    ledStripFragment.tv_frequency_value = Utils.findRequiredViewAsType(source, R.id.tv_frequency_value, "field 'tv_frequency_value'", TextView.class);
    ledStripFragment.tv_delta_value = Utils.findRequiredViewAsType(source, R.id.tv_delta_value, "field 'tv_delta_value'", TextView.class);
    ledStripFragment.tv_brightness_value = Utils.findRequiredViewAsType(source, R.id.tv_brightness_value, "field 'tv_brightness_value'", TextView.class);
    ledStripFragment.landingBlinkSwitch = Utils.findRequiredViewAsType(source, 2131297602, "field 'landingBlinkSwitch'", SwitchButton.class);
    ledStripFragment.landingBlinkTv = Utils.findRequiredViewAsType(source, 2131297603, "field 'landingBlinkTv'", TextView.class);
    ledStripFragment.rainbow_tv = Utils.findRequiredViewAsType(source, R.id.rainbow_tv, "field 'rainbow_tv'", TextView.class);
    // Typed as the androidx ConstraintLayout, matching the import; a view of another class at this
    // id fails the type check.
    ledStripFragment.cl_brightness = Utils.findRequiredViewAsType(source, R.id.cl_brightness, "field 'cl_brightness'", ConstraintLayout.class);
    ledStripFragment.overlayLl = Utils.findRequiredViewAsType(source, 2131298206, "field 'overlayLl'", LinearLayout.class);
    ledStripFragment.warningsLl = Utils.findRequiredViewAsType(source, 2131299253, "field 'warningsLl'", LinearLayout.class);
    ledStripFragment.warningsSwitch = Utils.findRequiredViewAsType(source, R.id.warnings_switch, "field 'warningsSwitch'", SwitchButton.class);
    ledStripFragment.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    ledStripFragment.indicatorSwitch = Utils.findRequiredViewAsType(source, R.id.indicator_switch, "field 'indicatorSwitch'", SwitchButton.class);
    ledStripFragment.vtxLl = Utils.findRequiredViewAsType(source, 2131299236, "field 'vtxLl'", LinearLayout.class);
    // Placed between vtxLl and vtxSwitch, but nothing depends on that: each lookup is independent,
    // and an exception stops the constructor with earlier fields set and later ones unassigned.
    ledStripFragment.cl_rainbow = Utils.findRequiredViewAsType(source, R.id.cl_rainbow, "field 'cl_rainbow'", ConstraintLayout.class);
    ledStripFragment.vtxSwitch = Utils.findRequiredViewAsType(source, R.id.vtx_switch, "field 'vtxSwitch'", SwitchButton.class);
    ledStripFragment.modeColorsTitle = Utils.findRequiredViewAsType(source, R.id.mode_colors_title, "field 'modeColorsTitle'", TextView.class);
    ledStripFragment.modeColorsLl = Utils.findRequiredViewAsType(source, 2131297873, "field 'modeColorsLl'", LinearLayout.class);
    ledStripFragment.modeColorsSpinner = Utils.findRequiredViewAsType(source, 2131297874, "field 'modeColorsSpinner'", Spinner.class);
    // From here the color rows come in pairs, a LinearLayout container followed by its TextView;
    // both members of each pair are required, and unbind clears them in the same paired order.
    ledStripFragment.llColorN = Utils.findRequiredViewAsType(source, R.id.llColorN, "field 'llColorN'", LinearLayout.class);
    ledStripFragment.colorN = Utils.findRequiredViewAsType(source, R.id.color_n, "field 'colorN'", TextView.class);
    ledStripFragment.llColorE = Utils.findRequiredViewAsType(source, R.id.llColorE, "field 'llColorE'", LinearLayout.class);
    ledStripFragment.colorE = Utils.findRequiredViewAsType(source, R.id.color_e, "field 'colorE'", TextView.class);
    ledStripFragment.llColorS = Utils.findRequiredViewAsType(source, R.id.llColorS, "field 'llColorS'", LinearLayout.class);
    ledStripFragment.colorS = Utils.findRequiredViewAsType(source, R.id.color_s, "field 'colorS'", TextView.class);
    ledStripFragment.llColorW = Utils.findRequiredViewAsType(source, R.id.llColorW, "field 'llColorW'", LinearLayout.class);
    ledStripFragment.colorW = Utils.findRequiredViewAsType(source, R.id.color_w, "field 'colorW'", TextView.class);
    ledStripFragment.llColorU = Utils.findRequiredViewAsType(source, R.id.llColorU, "field 'llColorU'", LinearLayout.class);
    ledStripFragment.colorU = Utils.findRequiredViewAsType(source, R.id.color_u, "field 'colorU'", TextView.class);
    ledStripFragment.llColorD = Utils.findRequiredViewAsType(source, R.id.llColorD, "field 'llColorD'", LinearLayout.class);
    ledStripFragment.colorD = Utils.findRequiredViewAsType(source, R.id.color_d, "field 'colorD'", TextView.class);
    // The special-colors group is bound the same way as the mode colors above: title and container
    // first, then container and text pairs.
    ledStripFragment.specialColorsTitle = Utils.findRequiredViewAsType(source, R.id.special_colors_title, "field 'specialColorsTitle'", TextView.class);
    ledStripFragment.specialColorsLl = Utils.findRequiredViewAsType(source, 2131298775, "field 'specialColorsLl'", LinearLayout.class);
    ledStripFragment.llColorDisarmed = Utils.findRequiredViewAsType(source, R.id.llColorDisarmed, "field 'llColorDisarmed'", LinearLayout.class);
    ledStripFragment.colorDisarmed = Utils.findRequiredViewAsType(source, R.id.color_disarmed, "field 'colorDisarmed'", TextView.class);
    ledStripFragment.llColorArmed = Utils.findRequiredViewAsType(source, R.id.llColorArmed, "field 'llColorArmed'", LinearLayout.class);
    ledStripFragment.colorArmed = Utils.findRequiredViewAsType(source, R.id.color_armed, "field 'colorArmed'", TextView.class);
    ledStripFragment.llColorAnimation = Utils.findRequiredViewAsType(source, R.id.llColorAnimation, "field 'llColorAnimation'", LinearLayout.class);
    ledStripFragment.colorAnimation = Utils.findRequiredViewAsType(source, R.id.color_animation, "field 'colorAnimation'", TextView.class);
    ledStripFragment.llColorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.llColorBlinkBackground, "field 'llColorBlinkBackground'", LinearLayout.class);
    ledStripFragment.colorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.color_blink_background, "field 'colorBlinkBackground'", TextView.class);
    ledStripFragment.llColorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoSats, "field 'llColorGpsNoSats'", LinearLayout.class);
    ledStripFragment.colorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.color_gps_no_sats, "field 'colorGpsNoSats'", TextView.class);
    ledStripFragment.llColorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoLock, "field 'llColorGpsNoLock'", LinearLayout.class);
    ledStripFragment.colorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.color_gps_no_lock, "field 'colorGpsNoLock'", TextView.class);
    ledStripFragment.llColorGpsLocked = Utils.findRequiredViewAsType(source, R.id.llColorGpsLocked, "field 'llColorGpsLocked'", LinearLayout.class);
    // Last lookup; once the constructor returns without throwing, every field assigned here is
    // non-null.
    ledStripFragment.colorGpsLocked = Utils.findRequiredViewAsType(source, R.id.color_gps_locked, "field 'colorGpsLocked'", TextView.class);
  }

  /**
   * Moves the fragment into a local, clears the instance field, then writes null into every field
   * the constructor set.
   */
  @Override
  public void unbind() {
    BTFLLEDStripFragment ledStripFragment = this.ledStripFragment;
    // Only true after an earlier unbind: a constructor given null fails on its first field write,
    // so a built instance starts non-null.
    if (ledStripFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first ends this object's hold on the fragment; the local copy still
    // serves the null writes below.
    this.ledStripFragment = null;
    // Nulling each view field releases the fragment's hold on the old view tree. This list mirrors
    // the constructor, and a field bound there but missing here would keep its view after unbind.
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
    // Only the fragment's references are cleared; listeners the fragment attached to these
    // SeekBars stay on the views themselves.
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
    // vtxLl is cleared before cl_rainbow, the same order the constructor assigned them; the order
    // of these writes has no effect on the result.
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
    // The special-colors container is one of the views looked up by literal id, but clearing it is
    // the same plain field write as the rest.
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
    // When unbind returns, all bound fields are null and this object cannot bind again; code that
    // still reads them must expect null.
    ledStripFragment.colorGpsLocked = null;
  }
}
