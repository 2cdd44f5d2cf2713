/*
 * Fills the annotated view fields of EMUFPowerAndBatteryFragment from its inflated layout by
 * resource id, and sets them all back to null in unbind. Every lookup is required, so construction
 * fails with IllegalStateException if the layout lacks an id or holds a view of another class.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Holds the fragment until unbind; a null target marks the binding as already cleared.
 */
public class EMUFPowerAndBatteryFragment_ViewBinding implements Unbinder {
  private EMUFPowerAndBatteryFragment target;

  /**
   * source must be the root of the fragment's inflated layout, since every id is searched beneath
   * it. Fields are filled in a fixed order, and the first failed lookup stops construction,
   * leaving later fields unset.
   */
  public EMUFPowerAndBatteryFragment_ViewBinding(EMUFPowerAndBatteryFragment target,
      View source) {
    this.target = target;

    // newPowerUi and oldPowerUi are both bound, so the layout must contain both containers at
    // once.
    target.newPowerUi = Utils.findRequiredViewAsType(source, R.id.new_power, "field 'newPowerUi'", LinearLayout.class);
    target.oldPowerUi = Utils.findRequiredViewAsType(source, R.id.old_power, "field 'oldPowerUi'", LinearLayout.class);
    // SwitchButton comes from the imported com.suke.widget library, so the view with this id must
    // be that class rather than a platform Switch.
    target.vbatFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.vbatFeaturesSwitch, "field 'vbatFeaturesSwitch'", SwitchButton.class);
    target.vbatChildLl = Utils.findRequiredViewAsType(source, R.id.vbatChildLl, "field 'vbatChildLl'", LinearLayout.class);
    target.voltageScaleLl = Utils.findRequiredViewAsType(source, R.id.voltageScaleLl, "field 'voltageScaleLl'", LinearLayout.class);
    // findRequiredView, used for this and the other Line and View fields, applies no class check,
    // so any View with the id is accepted.
    target.voltageScaleLine = Utils.findRequiredView(source, R.id.voltageScaleLine, "field 'voltageScaleLine'");
    target.spinnerMeterType = Utils.findRequiredViewAsType(source, R.id.spinnerMeterType, "field 'spinnerMeterType'", Spinner.class);
    target.currentOutputLine = Utils.findRequiredView(source, R.id.currentOutputLine, "field 'currentOutputLine'");
    target.currentOutputLl = Utils.findRequiredViewAsType(source, R.id.currentOutputLl, "field 'currentOutputLl'", LinearLayout.class);
    target.currentOutputSwitch = Utils.findRequiredViewAsType(source, R.id.currentOutputSwitch, "field 'currentOutputSwitch'", SwitchButton.class);
    // The Old steppers and the minVoltageStepper group further down are separate views with
    // separate ids, and both sets are bound here.
    target.minVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.minVoltageOldStepper, "field 'minVoltageOldStepper'", SnappingFloatStepper.class);
    target.maxVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.maxVoltageOldStepper, "field 'maxVoltageOldStepper'", SnappingFloatStepper.class);
    target.warningVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.warningVoltageOldStepper, "field 'warningVoltageOldStepper'", SnappingFloatStepper.class);
    // voltageScaleStepper is a SnappingStepper, unlike the SnappingFloatStepper voltage fields
    // above, so each id must match the class named in its call.
    target.voltageScaleStepper = Utils.findRequiredViewAsType(source, R.id.voltageScaleStepper, "field 'voltageScaleStepper'", SnappingStepper.class);
    target.currentMeterScaleLl = Utils.findRequiredViewAsType(source, R.id.currentMeterScaleLl, "field 'currentMeterScaleLl'", LinearLayout.class);
    target.currentMeterScaleLine = Utils.findRequiredView(source, R.id.currentMeterScaleLine, "field 'currentMeterScaleLine'");
    target.currentMeterOffsetLl = Utils.findRequiredViewAsType(source, R.id.currentMeterOffsetLl, "field 'currentMeterOffsetLl'", LinearLayout.class);
    target.currentMeterOffsetLine = Utils.findRequiredView(source, R.id.currentMeterOffsetLine, "field 'currentMeterOffsetLine'");
    // The capitalised field name CurrentMeterFeaturesSwitch matches its id exactly, and the field
    // in the fragment must keep that spelling.
    target.CurrentMeterFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.CurrentMeterFeaturesSwitch, "field 'CurrentMeterFeaturesSwitch'", SwitchButton.class);
    target.currentMeterChildLl = Utils.findRequiredViewAsType(source, R.id.currentMeterChildLl, "field 'currentMeterChildLl'", LinearLayout.class);
    target.spinnerCurrentMeterType = Utils.findRequiredViewAsType(source, R.id.spinnerCurrentMeterType, "field 'spinnerCurrentMeterType'", Spinner.class);
    target.currentMeterScaleStepper = Utils.findRequiredViewAsType(source, R.id.currentMeterScaleStepper, "field 'currentMeterScaleStepper'", SnappingStepper.class);
    target.currentMeterOffsetStepper = Utils.findRequiredViewAsType(source, R.id.currentMeterOffsetStepper, "field 'currentMeterOffsetStepper'", SnappingStepper.class);
    // The saveBtn field is bound to R.id.saveBtn_2 here, not to R.id.saveBtn as in the ports
    // binding.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn_2, "field 'saveBtn'", TextView.class);
    target.calibrate_btn = Utils.findRequiredViewAsType(source, R.id.calibrate_btn, "field 'calibrate_btn'", TextView.class);
    target.spinnerVoltage = Utils.findRequiredViewAsType(source, R.id.spinnerVoltage, "field 'spinnerVoltage'", Spinner.class);
    target.spinnerCurrent = Utils.findRequiredViewAsType(source, R.id.spinnerCurrent, "field 'spinnerCurrent'", Spinner.class);
    target.minVoltageStepper = Utils.findRequiredViewAsType(source, R.id.minVoltageStepper, "field 'minVoltageStepper'", SnappingFloatStepper.class);
    target.maxVoltageStepper = Utils.findRequiredViewAsType(source, R.id.maxVoltageStepper, "field 'maxVoltageStepper'", SnappingFloatStepper.class);
    target.warningVoltageStepper = Utils.findRequiredViewAsType(source, R.id.warningVoltageStepper, "field 'warningVoltageStepper'", SnappingFloatStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacityStepper, "field 'capacityStepper'", SnappingStepper.class);
    // These five views are bound as plain View, like the Line fields, with no class check.
    target.voltageMeterView1 = Utils.findRequiredView(source, R.id.voltageMeterView1, "field 'voltageMeterView1'");
    target.voltageMeterView2 = Utils.findRequiredView(source, R.id.voltageMeterView2, "field 'voltageMeterView2'");
    target.amperageMeterView1 = Utils.findRequiredView(source, R.id.amperageMeterView1, "field 'amperageMeterView1'");
    target.amperageMeterView2 = Utils.findRequiredView(source, R.id.amperageMeterView2, "field 'amperageMeterView2'");
    target.amperageMeterView3 = Utils.findRequiredView(source, R.id.amperageMeterView3, "field 'amperageMeterView3'");
    target.voltageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.voltageMeterLv1, "field 'voltageMeterLv1'", LinearLayout.class);
    // voltageMeterLv2 and amperageMeterLv use the custom MyListView, while the other Lv fields are
    // LinearLayout containers.
    target.voltageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.voltageMeterLv2, "field 'voltageMeterLv2'", MyListView.class);
    target.amperageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.amperageMeterLv1, "field 'amperageMeterLv1'", LinearLayout.class);
    target.amperageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.amperageMeterLv2, "field 'amperageMeterLv2'", LinearLayout.class);
    // The field amperageMeterLv is looked up by R.id.amperageLv, so its name and its id differ.
    target.amperageMeterLv = Utils.findRequiredViewAsType(source, R.id.amperageLv, "field 'amperageMeterLv'", MyListView.class);
    // The four state TextViews end the list. Adding a field to the fragment needs a lookup here
    // and a matching null line in unbind.
    target.connectedStateValue = Utils.findRequiredViewAsType(source, R.id.connectedStateValue, "field 'connectedStateValue'", TextView.class);
    target.voltageStateValue = Utils.findRequiredViewAsType(source, R.id.voltageStateValue, "field 'voltageStateValue'", TextView.class);
    target.mahStateValue = Utils.findRequiredViewAsType(source, R.id.mahStateValue, "field 'mahStateValue'", TextView.class);
    target.amperageStateValue = Utils.findRequiredViewAsType(source, R.id.amperageStateValue, "field 'amperageStateValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before its fields are reset, so a second call sees null and
    // throws.
    EMUFPowerAndBatteryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set to null here, in the same order. The fragment
    // then holds no views, and any later access to these fields finds null.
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
