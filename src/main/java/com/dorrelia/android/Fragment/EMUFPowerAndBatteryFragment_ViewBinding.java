/*
 * Binds the power-and-battery fragment's view fields to views found by numeric id under a given
 * root view, and later clears them again. The constructor fills every field through ButterKnife's
 * Utils lookups. A missing id or a view of the wrong class therefore fails while the binding is
 * built, not later when the fragment first touches the field. unbind nulls the same fields and
 * works once per instance, because it clears the stored target before anything else and rejects
 * any later call.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Unbinder so that whoever creates the binding can keep it as a plain Unbinder and call
 * unbind without knowing the fragment type.
 */
public class EMUFPowerAndBatteryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until the first unbind; a null value here is how unbind
   * tells that the bindings were already cleared.
   */
  private EMUFPowerAndBatteryFragment target;

  /**
   * source must be the root of an inflated hierarchy that holds every id below, including both the
   * new and old power sections. Each lookup searches under source, so passing a subtree that lacks
   * any one id makes construction throw.
   */
  public EMUFPowerAndBatteryFragment_ViewBinding(EMUFPowerAndBatteryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. If the view is
    // absent or of another class it throws, and the quoted field text goes into the error message.
    // If a lookup part way down throws, fields assigned on earlier lines stay set on the fragment
    // even though no binding object is returned.
    target.newPowerUi = Utils.findRequiredViewAsType(source, 2131233098, "field 'newPowerUi'", LinearLayout.class);
    target.oldPowerUi = Utils.findRequiredViewAsType(source, 2131233146, "field 'oldPowerUi'", LinearLayout.class);
    target.vbatFeaturesSwitch = Utils.findRequiredViewAsType(source, 2131234430, "field 'vbatFeaturesSwitch'", SwitchButton.class);
    target.vbatChildLl = Utils.findRequiredViewAsType(source, 2131234429, "field 'vbatChildLl'", LinearLayout.class);
    target.voltageScaleLl = Utils.findRequiredViewAsType(source, 2131234500, "field 'voltageScaleLl'", LinearLayout.class);
    // findRequiredView returns a plain View with no cast, so this divider-style field accepts
    // whatever view class the layout puts at that id.
    target.voltageScaleLine = Utils.findRequiredView(source, 2131234499, "field 'voltageScaleLine'");
    target.spinnerMeterType = Utils.findRequiredViewAsType(source, 2131234078, "field 'spinnerMeterType'", Spinner.class);
    target.currentOutputLine = Utils.findRequiredView(source, 2131231604, "field 'currentOutputLine'");
    target.currentOutputLl = Utils.findRequiredViewAsType(source, 2131231605, "field 'currentOutputLl'", LinearLayout.class);
    target.currentOutputSwitch = Utils.findRequiredViewAsType(source, 2131231606, "field 'currentOutputSwitch'", SwitchButton.class);
    // The old and new voltage steppers use different ids (for example 2131232869 here and
    // 2131232870 for minVoltageStepper), so both sets must exist in the same layout for
    // construction to succeed.
    target.minVoltageOldStepper = Utils.findRequiredViewAsType(source, 2131232869, "field 'minVoltageOldStepper'", SnappingFloatStepper.class);
    target.maxVoltageOldStepper = Utils.findRequiredViewAsType(source, 2131232833, "field 'maxVoltageOldStepper'", SnappingFloatStepper.class);
    target.warningVoltageOldStepper = Utils.findRequiredViewAsType(source, 2131234541, "field 'warningVoltageOldStepper'", SnappingFloatStepper.class);
    target.voltageScaleStepper = Utils.findRequiredViewAsType(source, 2131234501, "field 'voltageScaleStepper'", SnappingStepper.class);
    target.currentMeterScaleLl = Utils.findRequiredViewAsType(source, 2131231602, "field 'currentMeterScaleLl'", LinearLayout.class);
    target.currentMeterScaleLine = Utils.findRequiredView(source, 2131231601, "field 'currentMeterScaleLine'");
    target.currentMeterOffsetLl = Utils.findRequiredViewAsType(source, 2131231599, "field 'currentMeterOffsetLl'", LinearLayout.class);
    target.currentMeterOffsetLine = Utils.findRequiredView(source, 2131231598, "field 'currentMeterOffsetLine'");
    // The quoted text repeats the field name exactly, including its leading capital, so error
    // messages point at the real field.
    target.CurrentMeterFeaturesSwitch = Utils.findRequiredViewAsType(source, 2131231597, "field 'CurrentMeterFeaturesSwitch'", SwitchButton.class);
    target.currentMeterChildLl = Utils.findRequiredViewAsType(source, 2131231596, "field 'currentMeterChildLl'", LinearLayout.class);
    target.spinnerCurrentMeterType = Utils.findRequiredViewAsType(source, 2131234036, "field 'spinnerCurrentMeterType'", Spinner.class);
    target.currentMeterScaleStepper = Utils.findRequiredViewAsType(source, 2131231603, "field 'currentMeterScaleStepper'", SnappingStepper.class);
    target.currentMeterOffsetStepper = Utils.findRequiredViewAsType(source, 2131231600, "field 'currentMeterOffsetStepper'", SnappingStepper.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, 2131233675, "field 'saveBtn'", TextView.class);
    target.calibrate_btn = Utils.findRequiredViewAsType(source, 2131231273, "field 'calibrate_btn'", TextView.class);
    target.spinnerVoltage = Utils.findRequiredViewAsType(source, 2131234129, "field 'spinnerVoltage'", Spinner.class);
    target.spinnerCurrent = Utils.findRequiredViewAsType(source, 2131234035, "field 'spinnerCurrent'", Spinner.class);
    target.minVoltageStepper = Utils.findRequiredViewAsType(source, 2131232870, "field 'minVoltageStepper'", SnappingFloatStepper.class);
    target.maxVoltageStepper = Utils.findRequiredViewAsType(source, 2131232834, "field 'maxVoltageStepper'", SnappingFloatStepper.class);
    target.warningVoltageStepper = Utils.findRequiredViewAsType(source, 2131234542, "field 'warningVoltageStepper'", SnappingFloatStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, 2131231307, "field 'capacityStepper'", SnappingStepper.class);
    target.voltageMeterView1 = Utils.findRequiredView(source, 2131234496, "field 'voltageMeterView1'");
    target.voltageMeterView2 = Utils.findRequiredView(source, 2131234497, "field 'voltageMeterView2'");
    target.amperageMeterView1 = Utils.findRequiredView(source, 2131231000, "field 'amperageMeterView1'");
    target.amperageMeterView2 = Utils.findRequiredView(source, 2131231001, "field 'amperageMeterView2'");
    target.amperageMeterView3 = Utils.findRequiredView(source, 2131231002, "field 'amperageMeterView3'");
    target.voltageMeterLv1 = Utils.findRequiredViewAsType(source, 2131234494, "field 'voltageMeterLv1'", LinearLayout.class);
    // Unlike voltageMeterLv1, which is cast to LinearLayout, this one is cast to MyListView. If
    // the layout element for either changes type, the class passed here must change with it or the
    // cast check throws.
    target.voltageMeterLv2 = Utils.findRequiredViewAsType(source, 2131234495, "field 'voltageMeterLv2'", MyListView.class);
    target.amperageMeterLv1 = Utils.findRequiredViewAsType(source, 2131230998, "field 'amperageMeterLv1'", LinearLayout.class);
    target.amperageMeterLv2 = Utils.findRequiredViewAsType(source, 2131230999, "field 'amperageMeterLv2'", LinearLayout.class);
    // amperageMeterLv is the only amperage container cast to MyListView; amperageMeterLv1 and
    // amperageMeterLv2 stay LinearLayout.
    target.amperageMeterLv = Utils.findRequiredViewAsType(source, 2131230997, "field 'amperageMeterLv'", MyListView.class);
    target.connectedStateValue = Utils.findRequiredViewAsType(source, 2131231536, "field 'connectedStateValue'", TextView.class);
    target.voltageStateValue = Utils.findRequiredViewAsType(source, 2131234503, "field 'voltageStateValue'", TextView.class);
    target.mahStateValue = Utils.findRequiredViewAsType(source, 2131232790, "field 'mahStateValue'", TextView.class);
    target.amperageStateValue = Utils.findRequiredViewAsType(source, 2131231007, "field 'amperageStateValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local first so its fields can still be cleared after this.target
    // is set to null on the next lines.
    EMUFPowerAndBatteryFragment target = this.target;
    // A second unbind on the same instance lands here and throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here so the fragment no longer points at the
    // views after unbind. A field added to the constructor but not here keeps pointing at the old
    // views.
    target.newPowerUi = null;
    target.oldPowerUi = null;
    target.vbatFeaturesSwitch = null;
    target.vbatChildLl = null;
    target.voltageScaleLl = null;
    target.voltageScaleLine = null;
    target.spinnerMeterType = null;
    target.currentOutputLine = null;
    target.currentOutputLl = null;
    target.currentOutputSwitch = null;
    target.minVoltageOldStepper = null;
    target.maxVoltageOldStepper = null;
    target.warningVoltageOldStepper = null;
    target.voltageScaleStepper = null;
    target.currentMeterScaleLl = null;
    target.currentMeterScaleLine = null;
    target.currentMeterOffsetLl = null;
    target.currentMeterOffsetLine = null;
    target.CurrentMeterFeaturesSwitch = null;
    target.currentMeterChildLl = null;
    target.spinnerCurrentMeterType = null;
    target.currentMeterScaleStepper = null;
    target.currentMeterOffsetStepper = null;
    target.saveBtn = null;
    target.calibrate_btn = null;
    target.spinnerVoltage = null;
    target.spinnerCurrent = null;
    target.minVoltageStepper = null;
    target.maxVoltageStepper = null;
    target.warningVoltageStepper = null;
    target.capacityStepper = null;
    target.voltageMeterView1 = null;
    target.voltageMeterView2 = null;
    target.amperageMeterView1 = null;
    target.amperageMeterView2 = null;
    target.amperageMeterView3 = null;
    target.voltageMeterLv1 = null;
    target.voltageMeterLv2 = null;
    target.amperageMeterLv1 = null;
    target.amperageMeterLv2 = null;
    target.amperageMeterLv = null;
    target.connectedStateValue = null;
    target.voltageStateValue = null;
    target.mahStateValue = null;
    target.amperageStateValue = null;
  }
}
