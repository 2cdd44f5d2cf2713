/*
 * Looks up the widgets of the power and battery screen in an inflated view tree, stores each one
 * into a field of the fragment, and clears those fields again on unbind. The constructor does
 * every lookup at once, so the fragment's fields are usable as soon as it returns. The new and old
 * power layouts are both looked up, so the view passed in must contain the ids of both. unbind may
 * be called only once per instance; afterwards the binding holds no reference to the fragment.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Unbinder, so callers can hold this object as an Unbinder and release the bound views
 * through unbind without knowing the fragment type.
 */
public class BTTRPowerAndBatteryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is set in the constructor and set to null by unbind,
   * which treats null as the sign that unbind already ran.
   */
  private BTTRPowerAndBatteryFragment target;

  /**
   * source is the root view that is searched by id. Utils.findRequiredView and
   * findRequiredViewAsType throw IllegalStateException when an id is missing or a view is not of
   * the given class. The message names the quoted field, so a layout missing any of these ids
   * fails here rather than leaving a null field for later code.
   */
  public BTTRPowerAndBatteryFragment_ViewBinding(BTTRPowerAndBatteryFragment target, View source) {
    this.target = target;

    // Both containers are required lookups, so the layout must hold the new and the old power UI
    // even if only one of them is shown at a time.
    target.newPowerUi = Utils.findRequiredViewAsType(source, R.id.power_new_ui, "field 'newPowerUi'", LinearLayout.class);
    target.oldPowerUi = Utils.findRequiredViewAsType(source, R.id.power_old_ui, "field 'oldPowerUi'", LinearLayout.class);
    target.vbatFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.vbat_features_switch, "field 'vbatFeaturesSwitch'", SwitchButton.class);
    target.vbatChildLl = Utils.findRequiredViewAsType(source, R.id.vbat_child_ll, "field 'vbatChildLl'", LinearLayout.class);
    target.voltageScaleLl = Utils.findRequiredViewAsType(source, R.id.voltageScale_ll, "field 'voltageScaleLl'", LinearLayout.class);
    // Line and border views are bound as plain View, so any widget class at that id is accepted
    // and no cast check applies.
    target.voltageScaleLine = Utils.findRequiredView(source, R.id.voltageScale_line, "field 'voltageScaleLine'");
    target.spinnerMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_meter_type, "field 'spinnerMeterType'", Spinner.class);
    target.currentOutputLine = Utils.findRequiredView(source, R.id.current_output_line, "field 'currentOutputLine'");
    target.currentOutputLl = Utils.findRequiredViewAsType(source, R.id.CurrentOutput_ll, "field 'currentOutputLl'", LinearLayout.class);
    target.currentOutputSwitch = Utils.findRequiredViewAsType(source, R.id.Current_output_switch, "field 'currentOutputSwitch'", SwitchButton.class);
    // The old-layout voltage steppers are checked as SnappingFloatStepper, while the scale and
    // offset steppers are checked as SnappingStepper. The class given here must match the widget
    // in the layout, or the lookup throws.
    target.minVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_old_stepper, "field 'minVoltageOldStepper'", SnappingFloatStepper.class);
    target.maxVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_old_stepper, "field 'maxVoltageOldStepper'", SnappingFloatStepper.class);
    target.warningVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_old_stepper, "field 'warningVoltageOldStepper'", SnappingFloatStepper.class);
    target.voltageScaleStepper = Utils.findRequiredViewAsType(source, R.id.voltageScale_stepper, "field 'voltageScaleStepper'", SnappingStepper.class);
    target.currentMeterScaleLl = Utils.findRequiredViewAsType(source, R.id.CurrentMeterScale_ll, "field 'currentMeterScaleLl'", LinearLayout.class);
    target.currentMeterScaleLine = Utils.findRequiredView(source, R.id.current_meter_scale_line, "field 'currentMeterScaleLine'");
    target.currentMeterOffsetLl = Utils.findRequiredViewAsType(source, R.id.CurrentMeterOffset_ll, "field 'currentMeterOffsetLl'", LinearLayout.class);
    target.currentMeterOffsetLine = Utils.findRequiredView(source, R.id.current_meter_offset_line, "field 'currentMeterOffsetLine'");
    // The field name starts with a capital letter. The quoted description is used only in error
    // messages, so it should keep matching the field it refers to.
    target.CurrentMeterFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.Current_meter_features_switch, "field 'CurrentMeterFeaturesSwitch'", SwitchButton.class);
    target.currentMeterChildLl = Utils.findRequiredViewAsType(source, R.id.CurrentMeter_child_ll, "field 'currentMeterChildLl'", LinearLayout.class);
    target.spinnerCurrentMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_currentMeter_type, "field 'spinnerCurrentMeterType'", Spinner.class);
    target.currentMeterScaleStepper = Utils.findRequiredViewAsType(source, R.id.CurrentMeterScale_stepper, "field 'currentMeterScaleStepper'", SnappingStepper.class);
    target.currentMeterOffsetStepper = Utils.findRequiredViewAsType(source, R.id.CurrentMeterOffset_stepper, "field 'currentMeterOffsetStepper'", SnappingStepper.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveBtn'", TextView.class);
    target.spinnerVoltage = Utils.findRequiredViewAsType(source, R.id.spinner_voltage, "field 'spinnerVoltage'", Spinner.class);
    target.spinnerCurrent = Utils.findRequiredViewAsType(source, R.id.spinner_current, "field 'spinnerCurrent'", Spinner.class);
    // The new-layout voltage steppers mirror the old-layout ones under different ids. Both sets
    // are bound, so code that reads one set must keep track of which layout is active.
    target.minVoltageStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_stepper, "field 'minVoltageStepper'", SnappingFloatStepper.class);
    target.maxVoltageStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_stepper, "field 'maxVoltageStepper'", SnappingFloatStepper.class);
    target.warningVoltageStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_stepper, "field 'warningVoltageStepper'", SnappingFloatStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
    target.voltageMeterView1 = Utils.findRequiredView(source, R.id.voltage_border1, "field 'voltageMeterView1'");
    target.voltageMeterView2 = Utils.findRequiredView(source, R.id.voltage_border2, "field 'voltageMeterView2'");
    target.amperageMeterView1 = Utils.findRequiredView(source, R.id.amperage_border1, "field 'amperageMeterView1'");
    target.amperageMeterView2 = Utils.findRequiredView(source, R.id.amperage_border2, "field 'amperageMeterView2'");
    target.amperageMeterView3 = Utils.findRequiredView(source, R.id.amperage_border3, "field 'amperageMeterView3'");
    target.voltageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.voltage_lv1, "field 'voltageMeterLv1'", LinearLayout.class);
    // voltage_lv2 and amperage_lv are checked as MyListView, while the neighbouring lv1 and lv2
    // ids are LinearLayout. Changing a widget's kind in the layout means changing the class here
    // as well.
    target.voltageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.voltage_lv2, "field 'voltageMeterLv2'", MyListView.class);
    target.amperageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.amperage_lv1, "field 'amperageMeterLv1'", LinearLayout.class);
    target.amperageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.amperage_lv2, "field 'amperageMeterLv2'", LinearLayout.class);
    target.amperageMeterLv = Utils.findRequiredViewAsType(source, R.id.amperage_lv, "field 'amperageMeterLv'", MyListView.class);
    // These four text views are the last lookups. A failure in any earlier lookup throws before
    // they are assigned, leaving the fragment partly bound.
    target.connectedStateValue = Utils.findRequiredViewAsType(source, R.id.tv_connect_value, "field 'connectedStateValue'", TextView.class);
    target.voltageStateValue = Utils.findRequiredViewAsType(source, R.id.use_voltage, "field 'voltageStateValue'", TextView.class);
    target.mahStateValue = Utils.findRequiredViewAsType(source, R.id.use_mah, "field 'mahStateValue'", TextView.class);
    target.amperageStateValue = Utils.findRequiredViewAsType(source, R.id.use_amperage, "field 'amperageStateValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the fragment can still be reached
    // while its view fields are nulled below.
    BTTRPowerAndBatteryFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first drops the binding's own reference to the fragment, and it is what makes
    // a repeated call fail at the check above.
    this.target = null;

    // Every field that the constructor assigned is set back to null here. The fragment then keeps
    // no reference to the old view tree, and those fields read as null until a new binding assigns
    // them.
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
