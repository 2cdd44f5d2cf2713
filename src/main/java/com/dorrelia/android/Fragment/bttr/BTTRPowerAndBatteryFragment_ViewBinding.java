/*
 * Wires the power and battery fragment's fields to views in its inflated layout, then later
 * releases them. The constructor looks up each view by resource id in the given root and assigns
 * it straight onto the fragment's fields. unbind() reverses this by setting every one of those
 * fields back to null. The binding must be built after the layout is inflated and before the
 * fragment touches any bound field. unbind() may be called once per binding; after it runs, those
 * fields are null.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class BTTRPowerAndBatteryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); a null here marks the binding as already
   * released, which the guard in unbind() relies on.
   */
  private BTTRPowerAndBatteryFragment target;

  /**
   * The source must be the root of a layout holding every id below, because each lookup is
   * required. ButterKnife's Utils throws an IllegalStateException naming the quoted field when an
   * id is missing or the view has the wrong class, so one absent view stops the whole binding.
   */
  public BTTRPowerAndBatteryFragment_ViewBinding(BTTRPowerAndBatteryFragment target, View source) {
    this.target = target;

    // Both the new and the old power containers are looked up with no condition, so the layout
    // must contain both sets of controls and the steppers for each.
    target.newPowerUi = Utils.findRequiredViewAsType(source, R.id.new_power_ui, "field 'newPowerUi'", LinearLayout.class);
    target.oldPowerUi = Utils.findRequiredViewAsType(source, R.id.old_power_ui, "field 'oldPowerUi'", LinearLayout.class);
    target.vbatFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.vbat_features_switch, "field 'vbatFeaturesSwitch'", SwitchButton.class);
    target.vbatChildLl = Utils.findRequiredViewAsType(source, R.id.vbat_child_ll, "field 'vbatChildLl'", LinearLayout.class);
    target.voltageScaleLl = Utils.findRequiredViewAsType(source, R.id.voltage_scale_ll, "field 'voltageScaleLl'", LinearLayout.class);
    // findRequiredView returns a plain View with no cast, so this divider-like field can be any
    // widget class in the layout; only the ...AsType lookups check the class.
    target.voltageScaleLine = Utils.findRequiredView(source, R.id.voltage_scale_line, "field 'voltageScaleLine'");
    target.spinnerMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_voltage_meter_type, "field 'spinnerMeterType'", Spinner.class);
    target.currentOutputLine = Utils.findRequiredView(source, R.id.current_output_line, "field 'currentOutputLine'");
    target.currentOutputLl = Utils.findRequiredViewAsType(source, R.id.current_output_ll, "field 'currentOutputLl'", LinearLayout.class);
    target.currentOutputSwitch = Utils.findRequiredViewAsType(source, R.id.current_output_switch, "field 'currentOutputSwitch'", SwitchButton.class);
    // The old-UI voltage steppers are separate widgets from the min, max and warning steppers
    // bound further down, so values shown in one set are not shared with the other by this
    // binding.
    target.minVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_old_stepper, "field 'minVoltageOldStepper'", SnappingFloatStepper.class);
    target.maxVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_old_stepper, "field 'maxVoltageOldStepper'", SnappingFloatStepper.class);
    target.warningVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_old_stepper, "field 'warningVoltageOldStepper'", SnappingFloatStepper.class);
    target.voltageScaleStepper = Utils.findRequiredViewAsType(source, R.id.voltage_scale_stepper, "field 'voltageScaleStepper'", SnappingStepper.class);
    target.currentMeterScaleLl = Utils.findRequiredViewAsType(source, R.id.current_meter_scale_ll, "field 'currentMeterScaleLl'", LinearLayout.class);
    target.currentMeterScaleLine = Utils.findRequiredView(source, R.id.current_meter_scale_line, "field 'currentMeterScaleLine'");
    target.currentMeterOffsetLl = Utils.findRequiredViewAsType(source, R.id.current_meter_offset_ll, "field 'currentMeterOffsetLl'", LinearLayout.class);
    target.currentMeterOffsetLine = Utils.findRequiredView(source, R.id.current_meter_offset_line, "field 'currentMeterOffsetLine'");
    // The field name starts with a capital letter and is kept exactly as declared on the fragment;
    // renaming either side without the other breaks compilation of this assignment.
    target.CurrentMeterFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.current_meter_features_switch, "field 'CurrentMeterFeaturesSwitch'", SwitchButton.class);
    target.currentMeterChildLl = Utils.findRequiredViewAsType(source, R.id.current_meter_child_ll, "field 'currentMeterChildLl'", LinearLayout.class);
    target.spinnerCurrentMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_current_meter_type, "field 'spinnerCurrentMeterType'", Spinner.class);
    target.currentMeterScaleStepper = Utils.findRequiredViewAsType(source, R.id.current_meter_scale_stepper, "field 'currentMeterScaleStepper'", SnappingStepper.class);
    target.currentMeterOffsetStepper = Utils.findRequiredViewAsType(source, R.id.current_meter_offset_stepper, "field 'currentMeterOffsetStepper'", SnappingStepper.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.spinnerVoltage = Utils.findRequiredViewAsType(source, R.id.spinner_voltage_source, "field 'spinnerVoltage'", Spinner.class);
    target.spinnerCurrent = Utils.findRequiredViewAsType(source, R.id.spinner_current_source, "field 'spinnerCurrent'", Spinner.class);
    target.minVoltageStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_stepper, "field 'minVoltageStepper'", SnappingFloatStepper.class);
    target.maxVoltageStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_stepper, "field 'maxVoltageStepper'", SnappingFloatStepper.class);
    target.warningVoltageStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_stepper, "field 'warningVoltageStepper'", SnappingFloatStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
    target.voltageMeterView1 = Utils.findRequiredView(source, R.id.voltage_meter_view_1, "field 'voltageMeterView1'");
    target.voltageMeterView2 = Utils.findRequiredView(source, R.id.voltage_meter_view_2, "field 'voltageMeterView2'");
    target.amperageMeterView1 = Utils.findRequiredView(source, R.id.amperage_meter_view_1, "field 'amperageMeterView1'");
    target.amperageMeterView2 = Utils.findRequiredView(source, R.id.amperage_meter_view_2, "field 'amperageMeterView2'");
    target.amperageMeterView3 = Utils.findRequiredView(source, R.id.amperage_meter_view_3, "field 'amperageMeterView3'");
    target.voltageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.voltage_meter_lv_1, "field 'voltageMeterLv1'", LinearLayout.class);
    // Unlike its sibling voltageMeterLv1, this lookup expects the custom MyListView class, so
    // swapping the layout element for a plain LinearLayout would fail the type check at bind time.
    target.voltageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.voltage_meter_lv_2, "field 'voltageMeterLv2'", MyListView.class);
    target.amperageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv_1, "field 'amperageMeterLv1'", LinearLayout.class);
    target.amperageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv_2, "field 'amperageMeterLv2'", LinearLayout.class);
    target.amperageMeterLv = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv, "field 'amperageMeterLv'", MyListView.class);
    // These four text views are the last fields assigned; each is looked up and cast to TextView
    // in the same way as saveBtn.
    target.connectedStateValue = Utils.findRequiredViewAsType(source, R.id.state_value_connect, "field 'connectedStateValue'", TextView.class);
    target.voltageStateValue = Utils.findRequiredViewAsType(source, R.id.state_value_voltage, "field 'voltageStateValue'", TextView.class);
    target.mahStateValue = Utils.findRequiredViewAsType(source, R.id.state_value_mah, "field 'mahStateValue'", TextView.class);
    target.amperageStateValue = Utils.findRequiredViewAsType(source, R.id.state_value_amperage, "field 'amperageStateValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the fragment into a local variable so the field can be cleared first while the fields
    // are still reachable for nulling.
    BTTRPowerAndBatteryFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means an exception partway through still
    // leaves the binding marked as released.
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they do not stay
    // reachable through the fragment once unbound. Any fragment code that runs after this must
    // expect these fields to be null.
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
