/*
 * Connects an LED-strip settings fragment to the views of its inflated layout, in the ButterKnife
 * style. The constructor looks up each view by resource id in the given root and writes it
 * straight into a field of the fragment, so those fields cannot be private. unbind() later clears
 * the same fields and may run only once per binding object. The two methods must stay in step: a
 * field added to one belongs in the other.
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

import view.InavSeatTable;

/**
 * Holds the fragment only between construction and unbind(); a null target is how unbind()
 * recognises that the bindings are already gone.
 */
public class INAVLEDStripFragment_ViewBinding implements Unbinder {
  private INAVLEDStripFragment target;

  /**
   * Binds eagerly and in one pass, so every view must exist in the layout when this runs.
   * ButterKnife's Utils.findRequiredViewAsType throws IllegalStateException if an id is missing or
   * the view has another type, and the quoted field text goes into that message. A failure partway
   * leaves the earlier fields set and the later ones untouched.
   */
  public INAVLEDStripFragment_ViewBinding(INAVLEDStripFragment target, View source) {
    this.target = target;

    // The resource id is `set` while the field is saveBtn, so renaming either side alone breaks
    // the lookup here.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.set, "field 'saveBtn'", TextView.class);
    target.ledViewer = Utils.findRequiredViewAsType(source, R.id.ledViewer, "field 'ledViewer'", LinearLayout.class);
    // The view under seatView must be the custom InavSeatTable class, or the typed lookup fails
    // and the constructor throws instead of returning.
    target.mSeatTable = Utils.findRequiredViewAsType(source, R.id.seatView, "field 'mSeatTable'", InavSeatTable.class);
    target.top_btn_ll = Utils.findRequiredViewAsType(source, R.id.top_btn_ll, "field 'top_btn_ll'", LinearLayout.class);
    target.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, R.id.wireOrderingModeBtn, "field 'wireOrderingModeBtn'", TextView.class);
    target.clearSelectedBtn = Utils.findRequiredViewAsType(source, R.id.clearSelectedBtn, "field 'clearSelectedBtn'", TextView.class);
    target.clearAllBtn = Utils.findRequiredViewAsType(source, R.id.clearAllBtn, "field 'clearAllBtn'", TextView.class);
    target.orientationColorBtn = Utils.findRequiredViewAsType(source, R.id.orientationColorBtn, "field 'orientationColorBtn'", TextView.class);
    target.spinnerFunction = Utils.findRequiredViewAsType(source, R.id.spinnerFunction, "field 'spinnerFunction'", Spinner.class);
    target.colorModifierRl = Utils.findRequiredViewAsType(source, R.id.colorModifierRl, "field 'colorModifierRl'", RelativeLayout.class);
    // Each SwitchButton field needs its layout element declared as that widget class; a plain
    // Android Switch under the same id would fail the type check.
    target.modifierAuxSwitch = Utils.findRequiredViewAsType(source, R.id.modifierAuxSwitch, "field 'modifierAuxSwitch'", SwitchButton.class);
    target.larsonScannerSwitch = Utils.findRequiredViewAsType(source, R.id.larsonScannerSwitch, "field 'larsonScannerSwitch'", SwitchButton.class);
    target.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, R.id.blinkAlwaysSwitch, "field 'blinkAlwaysSwitch'", SwitchButton.class);
    target.landingBlinkSwitch = Utils.findRequiredViewAsType(source, R.id.landingBlinkSwitch, "field 'landingBlinkSwitch'", SwitchButton.class);
    target.landingBlinkTv = Utils.findRequiredViewAsType(source, R.id.landingBlinkTv, "field 'landingBlinkTv'", TextView.class);
    target.overlayLl = Utils.findRequiredViewAsType(source, R.id.overlayLl, "field 'overlayLl'", LinearLayout.class);
    target.warningsLl = Utils.findRequiredViewAsType(source, R.id.warningsLl, "field 'warningsLl'", LinearLayout.class);
    target.warningsSwitch = Utils.findRequiredViewAsType(source, R.id.warningsSwitch, "field 'warningsSwitch'", SwitchButton.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicatorLl, "field 'indicatorLl'", LinearLayout.class);
    target.indicatorSwitch = Utils.findRequiredViewAsType(source, R.id.indicatorSwitch, "field 'indicatorSwitch'", SwitchButton.class);
    target.modeColorsTitle = Utils.findRequiredViewAsType(source, R.id.modeColorsTitle, "field 'modeColorsTitle'", TextView.class);
    target.modeColorsLl = Utils.findRequiredViewAsType(source, R.id.modeColorsLl, "field 'modeColorsLl'", LinearLayout.class);
    target.modeColorsSpinner = Utils.findRequiredViewAsType(source, R.id.modeColorsSpinner, "field 'modeColorsSpinner'", Spinner.class);
    // The color rows come in pairs: the LinearLayout row (llColorX) and the TextView inside it
    // (colorX) are bound separately, so the row can be shown or hidden and the text set
    // independently.
    target.llColorN = Utils.findRequiredViewAsType(source, R.id.llColorN, "field 'llColorN'", LinearLayout.class);
    target.colorN = Utils.findRequiredViewAsType(source, R.id.colorN, "field 'colorN'", TextView.class);
    target.llColorE = Utils.findRequiredViewAsType(source, R.id.llColorE, "field 'llColorE'", LinearLayout.class);
    target.colorE = Utils.findRequiredViewAsType(source, R.id.colorE, "field 'colorE'", TextView.class);
    target.llColorS = Utils.findRequiredViewAsType(source, R.id.llColorS, "field 'llColorS'", LinearLayout.class);
    target.colorS = Utils.findRequiredViewAsType(source, R.id.colorS, "field 'colorS'", TextView.class);
    target.llColorW = Utils.findRequiredViewAsType(source, R.id.llColorW, "field 'llColorW'", LinearLayout.class);
    target.colorW = Utils.findRequiredViewAsType(source, R.id.colorW, "field 'colorW'", TextView.class);
    target.llColorU = Utils.findRequiredViewAsType(source, R.id.llColorU, "field 'llColorU'", LinearLayout.class);
    target.colorU = Utils.findRequiredViewAsType(source, R.id.colorU, "field 'colorU'", TextView.class);
    target.llColorD = Utils.findRequiredViewAsType(source, R.id.llColorD, "field 'llColorD'", LinearLayout.class);
    target.colorD = Utils.findRequiredViewAsType(source, R.id.colorD, "field 'colorD'", TextView.class);
    target.specialColorsTitle = Utils.findRequiredViewAsType(source, R.id.specialColorsTitle, "field 'specialColorsTitle'", TextView.class);
    target.specialColorsLl = Utils.findRequiredViewAsType(source, R.id.specialColorsLl, "field 'specialColorsLl'", LinearLayout.class);
    // Special-color rows follow the same row/TextView pattern; an id left out of the layout fails
    // the whole binding, even for a row the screen never shows.
    target.llColorDisarmed = Utils.findRequiredViewAsType(source, R.id.llColorDisarmed, "field 'llColorDisarmed'", LinearLayout.class);
    target.colorDisarmed = Utils.findRequiredViewAsType(source, R.id.colorDisarmed, "field 'colorDisarmed'", TextView.class);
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
   * Must be called at most once; a second call throws instead of doing nothing silently.
   */
  @Override
  public void unbind() {
    // Copies the field into a local first so the fields can be cleared through it after the
    // binding itself is marked as cleared.
    INAVLEDStripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before touching any view field means a later unbind() call hits the
    // check above even if a field assignment below were to throw.
    this.target = null;

    // Nulling each view field drops the fragment's references to the destroyed view tree; code
    // that reads these fields after this point gets null, so it must check for a new binding
    // first.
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
    target.larsonScannerSwitch = null;
    target.blinkAlwaysSwitch = null;
    target.landingBlinkSwitch = null;
    target.landingBlinkTv = null;
    target.overlayLl = null;
    target.warningsLl = null;
    target.warningsSwitch = null;
    target.indicatorLl = null;
    target.indicatorSwitch = null;
    target.modeColorsTitle = null;
    target.modeColorsLl = null;
    target.modeColorsSpinner = null;
    // The mode-color pairs are cleared in the same order as they were bound, which makes it easy
    // to check a new pair against its match in the constructor.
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
    // Ends with the last field the constructor assigns; any new binding above needs a matching
    // null assignment here, or that view stays reachable after unbind().
    target.colorGpsLocked = null;
  }
}
