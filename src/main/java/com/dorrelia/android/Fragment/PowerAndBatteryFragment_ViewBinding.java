/*
 * Looks up every view field of PowerAndBatteryFragment in an inflated layout by resource id,
 * assigns each one directly to the fragment, and nulls them all again in unbind. The constructor
 * does every lookup in one pass. unbind checks that it has not already run, drops its own
 * reference first and then clears each field, so the fragment's view fields are only usable
 * between construction and unbind. Each id must exist in the source layout and, where a class is
 * given, the view must be of that class, or construction stops with an exception at the first view
 * that fails.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class PowerAndBatteryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared marker.
   */
  private PowerAndBatteryFragment target;

  /**
   * Annotated to run on the UI thread; source is the root view that holds every id below.
   */
  @UiThread
  public PowerAndBatteryFragment_ViewBinding(PowerAndBatteryFragment target, View source) {
    this.target = target;

    // The quoted third argument names the field in the exception message if the lookup fails, so
    // it must match the real field name.
    target.newPowerUi = Utils.findRequiredViewAsType(source, R.id.new_power_ui, "field 'newPowerUi'", LinearLayout.class);
    target.oldPowerUi = Utils.findRequiredViewAsType(source, R.id.old_power_ui, "field 'oldPowerUi'", LinearLayout.class);
    target.vbatFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.vbat_features_switch, "field 'vbatFeaturesSwitch'", SwitchButton.class);
    target.vbatChildLl = Utils.findRequiredViewAsType(source, R.id.vbat_child_ll, "field 'vbatChildLl'", LinearLayout.class);
    target.voltageScaleLl = Utils.findRequiredViewAsType(source, R.id.voltage_scale_ll, "field 'voltageScaleLl'", LinearLayout.class);
    // Fields bound with findRequiredView get a plain View with no class check; only its presence
    // in the layout is required.
    target.voltageScaleLine = Utils.findRequiredView(source, R.id.voltage_scale_line, "field 'voltageScaleLine'");
    target.spinnerMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_meter_type, "field 'spinnerMeterType'", Spinner.class);
    target.currentOutputLine = Utils.findRequiredView(source, R.id.current_output_line, "field 'currentOutputLine'");
    target.currentOutputLl = Utils.findRequiredViewAsType(source, R.id.current_output_ll, "field 'currentOutputLl'", LinearLayout.class);
    target.currentOutputSwitch = Utils.findRequiredViewAsType(source, R.id.current_output_switch, "field 'currentOutputSwitch'", SwitchButton.class);
    // The voltage limit steppers are SnappingFloatStepper, while the scale, offset and capacity
    // steppers are SnappingStepper; each view in the layout must be that exact class or a
    // subclass.
    target.minVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_old_stepper, "field 'minVoltageOldStepper'", SnappingFloatStepper.class);
    target.maxVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_old_stepper, "field 'maxVoltageOldStepper'", SnappingFloatStepper.class);
    target.warningVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_old_stepper, "field 'warningVoltageOldStepper'", SnappingFloatStepper.class);
    target.voltageScaleStepper = Utils.findRequiredViewAsType(source, R.id.voltage_scale_stepper, "field 'voltageScaleStepper'", SnappingStepper.class);
    target.currentMeterScaleLl = Utils.findRequiredViewAsType(source, R.id.current_meter_scale_ll, "field 'currentMeterScaleLl'", LinearLayout.class);
    target.currentMeterScaleLine = Utils.findRequiredView(source, R.id.current_meter_scale_line, "field 'currentMeterScaleLine'");
    target.currentMeterOffsetLl = Utils.findRequiredViewAsType(source, R.id.current_meter_offset_ll, "field 'currentMeterOffsetLl'", LinearLayout.class);
    target.currentMeterOffsetLine = Utils.findRequiredView(source, R.id.current_meter_offset_line, "field 'currentMeterOffsetLine'");
    // The field keeps its capital C here and in unbind, matching the fragment's own field name.
    target.CurrentMeterFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.current_meter_features_switch, "field 'CurrentMeterFeaturesSwitch'", SwitchButton.class);
    target.currentMeterChildLl = Utils.findRequiredViewAsType(source, R.id.current_meter_child_ll, "field 'currentMeterChildLl'", LinearLayout.class);
    target.spinnerCurrentMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_current_meter_type, "field 'spinnerCurrentMeterType'", Spinner.class);
    target.currentMeterScaleStepper = Utils.findRequiredViewAsType(source, R.id.current_meter_scale_stepper, "field 'currentMeterScaleStepper'", SnappingStepper.class);
    target.currentMeterOffsetStepper = Utils.findRequiredViewAsType(source, R.id.current_meter_offset_stepper, "field 'currentMeterOffsetStepper'", SnappingStepper.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.spinnerVoltage = Utils.findRequiredViewAsType(source, R.id.spinner_voltage, "field 'spinnerVoltage'", Spinner.class);
    target.spinnerCurrent = Utils.findRequiredViewAsType(source, R.id.spinner_current, "field 'spinnerCurrent'", Spinner.class);
    target.minVoltageStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_stepper, "field 'minVoltageStepper'", SnappingFloatStepper.class);
    target.maxVoltageStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_stepper, "field 'maxVoltageStepper'", SnappingFloatStepper.class);
    target.warningVoltageStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_stepper, "field 'warningVoltageStepper'", SnappingFloatStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
    // Two voltage meter views and three amperage meter views are bound as plain Views.
    target.voltageMeterView1 = Utils.findRequiredView(source, R.id.voltage_meter_view1, "field 'voltageMeterView1'");
    target.voltageMeterView2 = Utils.findRequiredView(source, R.id.voltage_meter_view2, "field 'voltageMeterView2'");
    target.amperageMeterView1 = Utils.findRequiredView(source, R.id.amperage_meter_view1, "field 'amperageMeterView1'");
    target.amperageMeterView2 = Utils.findRequiredView(source, R.id.amperage_meter_view2, "field 'amperageMeterView2'");
    target.amperageMeterView3 = Utils.findRequiredView(source, R.id.amperage_meter_view3, "field 'amperageMeterView3'");
    target.voltageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.voltage_meter_lv1, "field 'voltageMeterLv1'", LinearLayout.class);
    // voltageMeterLv2 and amperageMeterLv are MyListView, while the other Lv fields are
    // LinearLayout; swapping them in the layout makes this lookup throw.
    target.voltageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.voltage_meter_lv2, "field 'voltageMeterLv2'", MyListView.class);
    target.amperageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv1, "field 'amperageMeterLv1'", LinearLayout.class);
    target.amperageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv2, "field 'amperageMeterLv2'", LinearLayout.class);
    target.amperageMeterLv = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv, "field 'amperageMeterLv'", MyListView.class);
    // The four state values are TextViews, so the fragment can set text on them directly.
    target.connectedStateValue = Utils.findRequiredViewAsType(source, R.id.connected_state_value, "field 'connectedStateValue'", TextView.class);
    target.voltageStateValue = Utils.findRequiredViewAsType(source, R.id.voltage_state_value, "field 'voltageStateValue'", TextView.class);
    target.mahStateValue = Utils.findRequiredViewAsType(source, R.id.mah_state_value, "field 'mahStateValue'", TextView.class);
    target.amperageStateValue = Utils.findRequiredViewAsType(source, R.id.amperage_state_value, "field 'amperageStateValue'", TextView.class);
  }

  /**
   * Must be called at most once; after it, any method call on these fragment fields throws
   * NullPointerException until a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    PowerAndBatteryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above catches any second call even if this
    // method is interrupted partway through.
    this.target = null;

    // Fields are nulled in the same order they were bound; a field added to the constructor needs
    // a matching line here, or it keeps its view after unbind.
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
    // save_btn is also bound by PortsFragment_ViewBinding, but each lookup searches only its own
    // source view, so the two do not interfere.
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
    // This is the last field cleared; nothing else is released here.
    target.amperageStateValue = null;
  }
}
