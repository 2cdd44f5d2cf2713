/*
 * Wires the views of an LED strip editor layout into an EMUFLEDStripFragment and clears them
 * again. The constructor resolves each id under the source view, checks the class and assigns the
 * result to the matching fragment field. Many of those fields come in pairs: a LinearLayout row
 * and the TextView inside it, one pair per direction or special colour. unbind nulls every field
 * set by the constructor and forgets the fragment. A binder instance is good for one bind/unbind
 * cycle, and unbind must not be called twice.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.SeatTable;

/**
 * The constructor and unbind must stay in step: a field added to one without the other is either
 * never set or never released.
 */
public class EMUFLEDStripFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null value to detect that
   * bindings were already cleared.
   */
  private EMUFLEDStripFragment target;

  /**
   * A missing view or a view of the wrong class makes Butter Knife throw IllegalStateException
   * with the quoted field text. Fields bound before the failing line keep their views.
   */
  public EMUFLEDStripFragment_ViewBinding(EMUFLEDStripFragment target, View source) {
    this.target = target;

    // Looked up by a literal integer instead of an R.id constant, so this only matches a view
    // whose id equals that exact value in the app's generated resource table.
    target.saveBtn = Utils.findRequiredViewAsType(source, 2131299361, "field 'saveBtn'", TextView.class);
    target.ledViewer = Utils.findRequiredViewAsType(source, R.id.ledViewer, "field 'ledViewer'", LinearLayout.class);
    // mSeatTable is a SeatTable, a custom view, so the layout must declare that class at this id
    // for the type check to pass; this lookup also uses a literal integer id.
    target.mSeatTable = Utils.findRequiredViewAsType(source, 2131298312, "field 'mSeatTable'", SeatTable.class);
    target.top_btn_ll = Utils.findRequiredViewAsType(source, R.id.top_btn_ll, "field 'top_btn_ll'", LinearLayout.class);
    // The field name differs from the id name, wireOrderingMode. The quoted text reports the
    // field name, so search by id when tracing a layout error.
    target.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, R.id.wireOrderingMode, "field 'wireOrderingModeBtn'", TextView.class);
    // The clearSelected, clearAll and orientationColors ids likewise bind to fields named with a
    // Btn suffix, and the last field uses the singular Color. Search the layout by id when one of
    // these fails.
    target.clearSelectedBtn = Utils.findRequiredViewAsType(source, R.id.clearSelected, "field 'clearSelectedBtn'", TextView.class);
    target.clearAllBtn = Utils.findRequiredViewAsType(source, R.id.clearAll, "field 'clearAllBtn'", TextView.class);
    target.orientationColorBtn = Utils.findRequiredViewAsType(source, R.id.orientationColors, "field 'orientationColorBtn'", TextView.class);
    // The function spinner and the modifier controls below are separate views; binding them only
    // stores references and attaches no listeners or adapters.
    target.spinnerFunction = Utils.findRequiredViewAsType(source, R.id.spinner_function, "field 'spinnerFunction'", Spinner.class);
    target.colorModifierRl = Utils.findRequiredViewAsType(source, R.id.color_modifier_rl, "field 'colorModifierRl'", RelativeLayout.class);
    // Modifier settings use a SwitchButton from the external widget library, so the layout element
    // must be that class rather than a platform Switch.
    target.modifierAuxSwitch = Utils.findRequiredViewAsType(source, R.id.modifier_aux_switch, "field 'modifierAuxSwitch'", SwitchButton.class);
    target.modifierAuxSpinner = Utils.findRequiredViewAsType(source, R.id.modifier_aux_spinner, "field 'modifierAuxSpinner'", Spinner.class);
    target.larsonScannerSwitch = Utils.findRequiredViewAsType(source, R.id.larsonScannerSwitch, "field 'larsonScannerSwitch'", SwitchButton.class);
    target.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, R.id.blinkAlwaysSwitch, "field 'blinkAlwaysSwitch'", SwitchButton.class);
    target.landingBlinkSwitch = Utils.findRequiredViewAsType(source, R.id.landingBlinkSwitch, "field 'landingBlinkSwitch'", SwitchButton.class);
    target.landingBlinkTv = Utils.findRequiredViewAsType(source, R.id.landingBlinkTv, "field 'landingBlinkTv'", TextView.class);
    target.overlayLl = Utils.findRequiredViewAsType(source, R.id.overlay_ll, "field 'overlayLl'", LinearLayout.class);
    target.warningsLl = Utils.findRequiredViewAsType(source, R.id.warnings_ll, "field 'warningsLl'", LinearLayout.class);
    target.warningsSwitch = Utils.findRequiredViewAsType(source, R.id.warningsSwitch, "field 'warningsSwitch'", SwitchButton.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    target.indicatorSwitch = Utils.findRequiredViewAsType(source, R.id.indicatorSwitch, "field 'indicatorSwitch'", SwitchButton.class);
    target.vtxLl = Utils.findRequiredViewAsType(source, R.id.vtx_ll, "field 'vtxLl'", LinearLayout.class);
    target.vtxSwitch = Utils.findRequiredViewAsType(source, R.id.vtxSwitch, "field 'vtxSwitch'", SwitchButton.class);
    target.modeColorsTitle = Utils.findRequiredViewAsType(source, R.id.mode_colors_title, "field 'modeColorsTitle'", TextView.class);
    target.modeColorsLl = Utils.findRequiredViewAsType(source, R.id.mode_colors_ll, "field 'modeColorsLl'", LinearLayout.class);
    target.modeColorsSpinner = Utils.findRequiredViewAsType(source, R.id.mode_colors_spinner, "field 'modeColorsSpinner'", Spinner.class);
    // Direction colours are bound as pairs of a container row and the TextView inside it, for N,
    // E, S, W, U and D. Both members of each pair must exist in the layout.
    target.llColorN = Utils.findRequiredViewAsType(source, R.id.llColorN, "field 'llColorN'", LinearLayout.class);
    target.colorN = Utils.findRequiredViewAsType(source, R.id.color_n, "field 'colorN'", TextView.class);
    target.llColorE = Utils.findRequiredViewAsType(source, R.id.llColorE, "field 'llColorE'", LinearLayout.class);
    target.colorE = Utils.findRequiredViewAsType(source, R.id.color_e, "field 'colorE'", TextView.class);
    target.llColorS = Utils.findRequiredViewAsType(source, R.id.llColorS, "field 'llColorS'", LinearLayout.class);
    target.colorS = Utils.findRequiredViewAsType(source, R.id.color_s, "field 'colorS'", TextView.class);
    target.llColorW = Utils.findRequiredViewAsType(source, R.id.llColorW, "field 'llColorW'", LinearLayout.class);
    target.colorW = Utils.findRequiredViewAsType(source, R.id.color_w, "field 'colorW'", TextView.class);
    target.llColorU = Utils.findRequiredViewAsType(source, R.id.llColorU, "field 'llColorU'", LinearLayout.class);
    target.colorU = Utils.findRequiredViewAsType(source, R.id.color_u, "field 'colorU'", TextView.class);
    target.llColorD = Utils.findRequiredViewAsType(source, R.id.llColorD, "field 'llColorD'", LinearLayout.class);
    target.colorD = Utils.findRequiredViewAsType(source, R.id.color_d, "field 'colorD'", TextView.class);
    // The special colours title is another lookup by literal integer id; it matches only a view
    // carrying exactly that value.
    target.specialColorsTitle = Utils.findRequiredViewAsType(source, 2131299636, "field 'specialColorsTitle'", TextView.class);
    target.specialColorsLl = Utils.findRequiredViewAsType(source, R.id.special_colors_ll, "field 'specialColorsLl'", LinearLayout.class);
    // Special colours follow the same row-plus-TextView pairing as the direction colours, covering
    // disarmed, armed, animation, blink background and the three GPS states.
    target.llColorDisarmed = Utils.findRequiredViewAsType(source, R.id.llColorDisarmed, "field 'llColorDisarmed'", LinearLayout.class);
    target.colorDisarmed = Utils.findRequiredViewAsType(source, R.id.color_disarmed, "field 'colorDisarmed'", TextView.class);
    target.llColorArmed = Utils.findRequiredViewAsType(source, R.id.llColorArmed, "field 'llColorArmed'", LinearLayout.class);
    target.colorArmed = Utils.findRequiredViewAsType(source, R.id.color_armed, "field 'colorArmed'", TextView.class);
    target.llColorAnimation = Utils.findRequiredViewAsType(source, R.id.llColorAnimation, "field 'llColorAnimation'", LinearLayout.class);
    target.colorAnimation = Utils.findRequiredViewAsType(source, R.id.color_animation, "field 'colorAnimation'", TextView.class);
    target.llColorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.llColorBlinkBackground, "field 'llColorBlinkBackground'", LinearLayout.class);
    target.colorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.color_blink_background, "field 'colorBlinkBackground'", TextView.class);
    target.llColorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoSats, "field 'llColorGpsNoSats'", LinearLayout.class);
    target.colorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.color_gps_no_sats, "field 'colorGpsNoSats'", TextView.class);
    target.llColorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoLock, "field 'llColorGpsNoLock'", LinearLayout.class);
    target.colorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.color_gps_no_lock, "field 'colorGpsNoLock'", TextView.class);
    target.llColorGpsLocked = Utils.findRequiredViewAsType(source, R.id.llColorGpsLocked, "field 'llColorGpsLocked'", LinearLayout.class);
    target.colorGpsLocked = Utils.findRequiredViewAsType(source, R.id.color_gps_locked, "field 'colorGpsLocked'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call rather than returning quietly, because the guard
   * below finds target already null.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after the next lines clear this.target.
    EMUFLEDStripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call is rejected by the guard, even if the field resets
    // below have not yet run.
    this.target = null;

    // Every field the constructor assigned is reset here, which drops the fragment's references to
    // the view tree. Fragment code that uses these fields after unbind will find them null.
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
    // The colour rows and their TextViews are cleared in the same order in which the constructor
    // bound them, which keeps the two lists easy to compare when fields are added or removed.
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
