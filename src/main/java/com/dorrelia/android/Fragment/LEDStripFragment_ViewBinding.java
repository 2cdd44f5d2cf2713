/*
 * Connects the views of a LEDStripFragment layout to that fragment's fields through ButterKnife.
 * The constructor resolves each resource id in the supplied root view and writes the result into
 * the fragment, and unbind() later nulls the same fields. Besides standard widgets, it binds
 * SwitchButton toggles and a SeatTable view, and each lookup is checked against its declared
 * class. The fragment may read these fields only between construction and unbind(). unbind() works
 * once per instance, because the held target reference doubles as the flag that says whether the
 * bindings are still live.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class LEDStripFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null in unbind(); a null value means the bindings were
   * already released.
   */
  private LEDStripFragment target;

  /**
   * Must run on the UI thread with a root view that holds every id below, since each lookup is
   * required. A missing id or a view of the wrong class throws an exception whose message carries
   * the quoted field label. Any fields assigned before that point stay set on the fragment.
   */
  @UiThread
  public LEDStripFragment_ViewBinding(LEDStripFragment target, View source) {
    this.target = target;

    // This button and the other action buttons below are bound as TextViews, so the layout may use
    // a TextView or any subclass under these ids.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.ledViewer = Utils.findRequiredViewAsType(source, R.id.led_viewer, "field 'ledViewer'", LinearLayout.class);
    // SeatTable comes from the view package; the lookup succeeds only if the element under the
    // mSeatTable id is that class or a subclass of it.
    target.mSeatTable = Utils.findRequiredViewAsType(source, R.id.mSeatTable, "field 'mSeatTable'", SeatTable.class);
    // The field keeps its underscore name, and the label used in the error text matches it
    // exactly.
    target.top_btn_ll = Utils.findRequiredViewAsType(source, R.id.top_btn_ll, "field 'top_btn_ll'", LinearLayout.class);
    target.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, R.id.wire_ordering_mode_btn, "field 'wireOrderingModeBtn'", TextView.class);
    target.clearSelectedBtn = Utils.findRequiredViewAsType(source, R.id.clear_selected_btn, "field 'clearSelectedBtn'", TextView.class);
    target.clearAllBtn = Utils.findRequiredViewAsType(source, R.id.clear_all_btn, "field 'clearAllBtn'", TextView.class);
    target.orientationColorBtn = Utils.findRequiredViewAsType(source, R.id.orientation_color_btn, "field 'orientationColorBtn'", TextView.class);
    // Spinners are only located here: no adapter or listener is attached during binding, so the
    // fragment must set those up itself afterwards.
    target.spinnerFunction = Utils.findRequiredViewAsType(source, R.id.spinner_function, "field 'spinnerFunction'", Spinner.class);
    target.colorModifierRl = Utils.findRequiredViewAsType(source, R.id.color_modifier_rl, "field 'colorModifierRl'", RelativeLayout.class);
    // This toggle and the other toggles below are checked against com.suke.widget.SwitchButton
    // rather than a framework switch, so the layout must declare that class.
    target.modifierAuxSwitch = Utils.findRequiredViewAsType(source, R.id.modifier_aux_switch, "field 'modifierAuxSwitch'", SwitchButton.class);
    target.modifierAuxSpinner = Utils.findRequiredViewAsType(source, R.id.modifier_aux_spinner, "field 'modifierAuxSpinner'", Spinner.class);
    target.larsonScannerSwitch = Utils.findRequiredViewAsType(source, R.id.larson_scanner_switch, "field 'larsonScannerSwitch'", SwitchButton.class);
    target.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, R.id.blink_always_switch, "field 'blinkAlwaysSwitch'", SwitchButton.class);
    target.landingBlinkSwitch = Utils.findRequiredViewAsType(source, R.id.landing_blink_switch, "field 'landingBlinkSwitch'", SwitchButton.class);
    target.landingBlinkTv = Utils.findRequiredViewAsType(source, R.id.landing_blink_tv, "field 'landingBlinkTv'", TextView.class);
    // The overlay section pairs each LinearLayout row with its SwitchButton; both views of every
    // pair must exist in the layout.
    target.overlayLl = Utils.findRequiredViewAsType(source, R.id.overlay_ll, "field 'overlayLl'", LinearLayout.class);
    target.warningsLl = Utils.findRequiredViewAsType(source, R.id.warnings_ll, "field 'warningsLl'", LinearLayout.class);
    target.warningsSwitch = Utils.findRequiredViewAsType(source, R.id.warnings_switch, "field 'warningsSwitch'", SwitchButton.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    target.indicatorSwitch = Utils.findRequiredViewAsType(source, R.id.indicator_switch, "field 'indicatorSwitch'", SwitchButton.class);
    target.vtxLl = Utils.findRequiredViewAsType(source, R.id.vtx_ll, "field 'vtxLl'", LinearLayout.class);
    target.vtxSwitch = Utils.findRequiredViewAsType(source, R.id.vtx_switch, "field 'vtxSwitch'", SwitchButton.class);
    // From here the colour rows pair a LinearLayout whose id starts with ll with a TextView whose
    // id drops that prefix. Both views of each pair are required.
    target.modeColorsTitle = Utils.findRequiredViewAsType(source, R.id.mode_colors_title, "field 'modeColorsTitle'", TextView.class);
    target.modeColorsLl = Utils.findRequiredViewAsType(source, R.id.mode_colors_ll, "field 'modeColorsLl'", LinearLayout.class);
    target.modeColorsSpinner = Utils.findRequiredViewAsType(source, R.id.mode_colors_spinner, "field 'modeColorsSpinner'", Spinner.class);
    target.llColorN = Utils.findRequiredViewAsType(source, R.id.ll_color_n, "field 'llColorN'", LinearLayout.class);
    target.colorN = Utils.findRequiredViewAsType(source, R.id.color_n, "field 'colorN'", TextView.class);
    target.llColorE = Utils.findRequiredViewAsType(source, R.id.ll_color_e, "field 'llColorE'", LinearLayout.class);
    target.colorE = Utils.findRequiredViewAsType(source, R.id.color_e, "field 'colorE'", TextView.class);
    target.llColorS = Utils.findRequiredViewAsType(source, R.id.ll_color_s, "field 'llColorS'", LinearLayout.class);
    target.colorS = Utils.findRequiredViewAsType(source, R.id.color_s, "field 'colorS'", TextView.class);
    target.llColorW = Utils.findRequiredViewAsType(source, R.id.ll_color_w, "field 'llColorW'", LinearLayout.class);
    target.colorW = Utils.findRequiredViewAsType(source, R.id.color_w, "field 'colorW'", TextView.class);
    target.llColorU = Utils.findRequiredViewAsType(source, R.id.ll_color_u, "field 'llColorU'", LinearLayout.class);
    target.colorU = Utils.findRequiredViewAsType(source, R.id.color_u, "field 'colorU'", TextView.class);
    target.llColorD = Utils.findRequiredViewAsType(source, R.id.ll_color_d, "field 'llColorD'", LinearLayout.class);
    target.colorD = Utils.findRequiredViewAsType(source, R.id.color_d, "field 'colorD'", TextView.class);
    // The second block of colour rows follows the same container and TextView pairing, under its
    // own title and container layout.
    target.specialColorsTitle = Utils.findRequiredViewAsType(source, R.id.special_colors_title, "field 'specialColorsTitle'", TextView.class);
    target.specialColorsLl = Utils.findRequiredViewAsType(source, R.id.special_colors_ll, "field 'specialColorsLl'", LinearLayout.class);
    target.llColorDisarmed = Utils.findRequiredViewAsType(source, R.id.ll_color_disarmed, "field 'llColorDisarmed'", LinearLayout.class);
    target.colorDisarmed = Utils.findRequiredViewAsType(source, R.id.color_disarmed, "field 'colorDisarmed'", TextView.class);
    target.llColorArmed = Utils.findRequiredViewAsType(source, R.id.ll_color_armed, "field 'llColorArmed'", LinearLayout.class);
    target.colorArmed = Utils.findRequiredViewAsType(source, R.id.color_armed, "field 'colorArmed'", TextView.class);
    target.llColorAnimation = Utils.findRequiredViewAsType(source, R.id.ll_color_animation, "field 'llColorAnimation'", LinearLayout.class);
    target.colorAnimation = Utils.findRequiredViewAsType(source, R.id.color_animation, "field 'colorAnimation'", TextView.class);
    target.llColorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.ll_color_blink_background, "field 'llColorBlinkBackground'", LinearLayout.class);
    target.colorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.color_blink_background, "field 'colorBlinkBackground'", TextView.class);
    target.llColorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.ll_color_gps_no_sats, "field 'llColorGpsNoSats'", LinearLayout.class);
    target.colorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.color_gps_no_sats, "field 'colorGpsNoSats'", TextView.class);
    target.llColorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.ll_color_gps_no_lock, "field 'llColorGpsNoLock'", LinearLayout.class);
    target.colorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.color_gps_no_lock, "field 'colorGpsNoLock'", TextView.class);
    target.llColorGpsLocked = Utils.findRequiredViewAsType(source, R.id.ll_color_gps_locked, "field 'llColorGpsLocked'", LinearLayout.class);
    target.colorGpsLocked = Utils.findRequiredViewAsType(source, R.id.color_gps_locked, "field 'colorGpsLocked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LEDStripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that the null check above rejects every later call.
    this.target = null;

    // Nulls each field the constructor assigned, in the same order, so the fragment no longer
    // holds references to these views after unbinding.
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
