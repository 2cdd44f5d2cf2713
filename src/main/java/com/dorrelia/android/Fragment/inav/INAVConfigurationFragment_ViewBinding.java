/*
 * Binds the configuration fragment's widget fields to views in an inflated layout and later
 * releases them. The constructor looks up each widget by resource id inside the given root view,
 * casts it where a type is given, and stores it straight into the matching field of the target
 * fragment. unbind clears those same fields and drops the target reference. The fragment and this
 * binding share those fields, so the fragment can only use them after construction and before
 * unbind. unbind can succeed only once per instance.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements ButterKnife's Unbinder so that whoever holds this object can release all of the
 * fragment's view references with one call; each instance links one fragment to one inflated view
 * tree.
 */
public class INAVConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It doubles as the bound/unbound flag: non-null from
   * construction until the first unbind, then null, which is how a second unbind is detected.
   */
  private INAVConfigurationFragment target;

  /**
   * Precondition: source must be the root of a layout that contains every id looked up below, each
   * with a compatible view class. The lookups run top to bottom with no catch, so a failure part
   * way through leaves earlier fields assigned and later ones untouched.
   */
  public INAVConfigurationFragment_ViewBinding(INAVConfigurationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view with this id under source and casts it to the given
    // class. If the view is missing or has an incompatible class, it throws IllegalStateException,
    // and the quoted description names the field so the message shows which binding failed.
    target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
    target.spinner_sensor_accelerometer = Utils.findRequiredViewAsType(source, R.id.spinner_sensor_accelerometer, "field 'spinner_sensor_accelerometer'", Spinner.class);
    target.spinner_sensor_magnetometer = Utils.findRequiredViewAsType(source, R.id.spinner_sensor_magnetometer, "field 'spinner_sensor_magnetometer'", Spinner.class);
    target.spinner_sensor_barometer = Utils.findRequiredViewAsType(source, R.id.spinner_sensor_barometer, "field 'spinner_sensor_barometer'", Spinner.class);
    target.spinner_sensor_pitot = Utils.findRequiredViewAsType(source, R.id.spinner_sensor_pitot, "field 'spinner_sensor_pitot'", Spinner.class);
    target.spinner_sensor_rangefinder = Utils.findRequiredViewAsType(source, R.id.spinner_sensor_rangefinder, "field 'spinner_sensor_rangefinder'", Spinner.class);
    target.spinner_sensor_opflow = Utils.findRequiredViewAsType(source, R.id.spinner_sensor_opflow, "field 'spinner_sensor_opflow'", Spinner.class);
    // The roll, pitch and yaw steppers are bound as SnappingFloatStepper, while the deadband and
    // neutral steppers further down use SnappingStepper. Changing a widget's class in the layout
    // without changing the class passed here makes the cast fail when the fragment binds.
    target.roll_stepper = Utils.findRequiredViewAsType(source, R.id.roll_stepper, "field 'roll_stepper'", SnappingFloatStepper.class);
    target.pitch_stepper = Utils.findRequiredViewAsType(source, R.id.pitch_stepper, "field 'pitch_stepper'", SnappingFloatStepper.class);
    target.yaw_stepper = Utils.findRequiredViewAsType(source, R.id.yaw_stepper, "field 'yaw_stepper'", SnappingFloatStepper.class);
    target.spinner_magalign = Utils.findRequiredViewAsType(source, R.id.spinner_magalign, "field 'spinner_magalign'", Spinner.class);
    // SwitchButton comes from the com.suke.widget library. The layout element for this id must be
    // that class or a subclass, not a platform Switch, or the cast fails.
    target.gps_switch = Utils.findRequiredViewAsType(source, R.id.gps_switch, "field 'gps_switch'", SwitchButton.class);
    target.spinner_gps_protocol = Utils.findRequiredViewAsType(source, R.id.spinner_gps_protocol, "field 'spinner_gps_protocol'", Spinner.class);
    target.spinner_ga_type = Utils.findRequiredViewAsType(source, R.id.spinner_ga_type, "field 'spinner_ga_type'", Spinner.class);
    target.magnetometer_stepper = Utils.findRequiredViewAsType(source, R.id.magnetometer_stepper, "field 'magnetometer_stepper'", SnappingFloatStepper.class);
    // Bound as SnappingStepper rather than the float variant. The fragment field's declared type
    // must accept this class, because the generic return type is inferred from the assignment.
    target.deadband_low_stepper = Utils.findRequiredViewAsType(source, R.id.deadband_low_stepper, "field 'deadband_low_stepper'", SnappingStepper.class);
    target.deadband_high_stepper = Utils.findRequiredViewAsType(source, R.id.deadband_high_stepper, "field 'deadband_high_stepper'", SnappingStepper.class);
    target.neutral_stepper = Utils.findRequiredViewAsType(source, R.id.neutral_stepper, "field 'neutral_stepper'", SnappingStepper.class);
    // The class passed is EditText, so the layout must hold an editable text view at this id; a
    // plain TextView there would fail the cast even though the field name ends in tv.
    target.craft_name_tv = Utils.findRequiredViewAsType(source, R.id.craft_name_tv, "field 'craft_name_tv'", EditText.class);
    // findRequiredView passes no class, so no cast is checked and the field receives a plain View.
    // Any widget type with this id in the layout satisfies it; only a missing id throws.
    target.vtx_view = Utils.findRequiredView(source, R.id.vtx_view, "field 'vtx_view'");
    target.vtx_title = Utils.findRequiredViewAsType(source, R.id.vtx_title, "field 'vtx_title'", TextView.class);
    target.spinner_vtx_band = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_band, "field 'spinner_vtx_band'", Spinner.class);
    target.vtx_no_band = Utils.findRequiredViewAsType(source, R.id.vtx_no_band, "field 'vtx_no_band'", TextView.class);
    target.spinner_vtx_channel = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_channel, "field 'spinner_vtx_channel'", Spinner.class);
    target.spinner_vtx_power = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_power, "field 'spinner_vtx_power'", Spinner.class);
    target.spinner_vtx_lower_power_disarm = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_lower_power_disarm, "field 'spinner_vtx_lower_power_disarm'", Spinner.class);
    target.gyrolpf_info = Utils.findRequiredViewAsType(source, R.id.gyrolpf_info, "field 'gyrolpf_info'", TextView.class);
    target.spinner_gyro_lpf = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_lpf, "field 'spinner_gyro_lpf'", Spinner.class);
    target.spinner_async_mode = Utils.findRequiredViewAsType(source, R.id.spinner_async_mode, "field 'spinner_async_mode'", Spinner.class);
    // Several settings come as a container plus a separate divider, each fetched on its own: here
    // async_mode_ll and async_mode_line. Every member of such a pair is required, so removing only
    // the divider from the layout still breaks binding.
    target.async_mode_ll = Utils.findRequiredViewAsType(source, R.id.async_mode_ll, "field 'async_mode_ll'", LinearLayout.class);
    target.async_mode_line = Utils.findRequiredView(source, R.id.async_mode_line, "field 'async_mode_line'");
    // Same container-and-divider pattern as the async mode row, for the accelerometer and attitude
    // frequency rows. The dividers go through findRequiredView and stay untyped Views, while the
    // containers are cast to LinearLayout.
    target.accelerometer_frequency_view = Utils.findRequiredViewAsType(source, R.id.accelerometer_frequency_view, "field 'accelerometer_frequency_view'", LinearLayout.class);
    target.accelerometer_frequency_line = Utils.findRequiredView(source, R.id.accelerometer_frequency_line, "field 'accelerometer_frequency_line'");
    target.spinner_accelerometer_frequency = Utils.findRequiredViewAsType(source, R.id.spinner_accelerometer_frequency, "field 'spinner_accelerometer_frequency'", Spinner.class);
    target.attitude_frequency_view = Utils.findRequiredViewAsType(source, R.id.attitude_frequency_view, "field 'attitude_frequency_view'", LinearLayout.class);
    target.attitude_frequency_line = Utils.findRequiredView(source, R.id.attitude_frequency_line, "field 'attitude_frequency_line'");
    target.spinner_attitude_frequency = Utils.findRequiredViewAsType(source, R.id.spinner_attitude_frequency, "field 'spinner_attitude_frequency'", Spinner.class);
    target.spinner_fc_loop_time = Utils.findRequiredViewAsType(source, R.id.spinner_fc_loop_time, "field 'spinner_fc_loop_time'", Spinner.class);
    // looptime_warning and i2c_speed_warning are bound as TextView, so the layout must provide
    // text widgets at these ids even if they are not always visible.
    target.looptime_warning = Utils.findRequiredViewAsType(source, R.id.looptime_warning, "field 'looptime_warning'", TextView.class);
    target.spinner_i2c_speed = Utils.findRequiredViewAsType(source, R.id.spinner_i2c_speed, "field 'spinner_i2c_speed'", Spinner.class);
    target.i2c_speed_warning = Utils.findRequiredViewAsType(source, R.id.i2c_speed_warning, "field 'i2c_speed_warning'", TextView.class);
    // Battery settings begin here: a switch, a source spinner and a block of steppers. Integer
    // steppers (cell count, voltage scale, current scale, capacities) and float steppers (cell
    // voltages, current offset) are told apart only by the class passed in each call.
    target.battery_voltage_monitoring_switch = Utils.findRequiredViewAsType(source, R.id.battery_voltage_monitoring_switch, "field 'battery_voltage_monitoring_switch'", SwitchButton.class);
    target.spinner_voltagesource = Utils.findRequiredViewAsType(source, R.id.spinner_voltagesource, "field 'spinner_voltagesource'", Spinner.class);
    target.battery_cells_stepper = Utils.findRequiredViewAsType(source, R.id.battery_cells_stepper, "field 'battery_cells_stepper'", SnappingStepper.class);
    target.cell_detect_voltage_stepper = Utils.findRequiredViewAsType(source, R.id.cell_detect_voltage_stepper, "field 'cell_detect_voltage_stepper'", SnappingFloatStepper.class);
    target.minimum_cell_voltage_stepper = Utils.findRequiredViewAsType(source, R.id.minimum_cell_voltage_stepper, "field 'minimum_cell_voltage_stepper'", SnappingFloatStepper.class);
    target.maxmum_cell_voltage_stepper = Utils.findRequiredViewAsType(source, R.id.maxmum_cell_voltage_stepper, "field 'maxmum_cell_voltage_stepper'", SnappingFloatStepper.class);
    target.warning_cell_voltage_stepper = Utils.findRequiredViewAsType(source, R.id.warning_cell_voltage_stepper, "field 'warning_cell_voltage_stepper'", SnappingFloatStepper.class);
    target.voltage_scale_stepper = Utils.findRequiredViewAsType(source, R.id.voltage_scale_stepper, "field 'voltage_scale_stepper'", SnappingStepper.class);
    target.battery_voltage_value = Utils.findRequiredViewAsType(source, R.id.battery_voltage_value, "field 'battery_voltage_value'", TextView.class);
    target.current_meter_features_switch = Utils.findRequiredViewAsType(source, R.id.current_meter_features_switch, "field 'current_meter_features_switch'", SwitchButton.class);
    target.current_meter_scale_stepper = Utils.findRequiredViewAsType(source, R.id.current_meter_scale_stepper, "field 'current_meter_scale_stepper'", SnappingStepper.class);
    target.new_current_meter_offset_stepper = Utils.findRequiredViewAsType(source, R.id.new_current_meter_offset_stepper, "field 'new_current_meter_offset_stepper'", SnappingFloatStepper.class);
    target.battery_current_value = Utils.findRequiredViewAsType(source, R.id.battery_current_value, "field 'battery_current_value'", TextView.class);
    target.spinner_battery_capacity_unit = Utils.findRequiredViewAsType(source, R.id.spinner_battery_capacity_unit, "field 'spinner_battery_capacity_unit'", Spinner.class);
    target.battery_capacity_stepper = Utils.findRequiredViewAsType(source, R.id.battery_capacity_stepper, "field 'battery_capacity_stepper'", SnappingStepper.class);
    target.battery_capacity_warning_stepper = Utils.findRequiredViewAsType(source, R.id.battery_capacity_warning_stepper, "field 'battery_capacity_warning_stepper'", SnappingStepper.class);
    target.battery_capacity_critical_stepper = Utils.findRequiredViewAsType(source, R.id.battery_capacity_critical_stepper, "field 'battery_capacity_critical_stepper'", SnappingStepper.class);
    // features_lv is cast to LinearLayout, so the layout must use that class or a subclass at this
    // id. A different container type such as a ListView fails the cast at bind time despite the
    // name.
    target.features_lv = Utils.findRequiredViewAsType(source, R.id.features_lv, "field 'features_lv'", LinearLayout.class);
    target.spinner_voltage_meter_type = Utils.findRequiredViewAsType(source, R.id.spinner_voltage_meter_type, "field 'spinner_voltage_meter_type'", Spinner.class);
    target.spinner_current_meter_type = Utils.findRequiredViewAsType(source, R.id.spinner_current_meter_type, "field 'spinner_current_meter_type'", Spinner.class);
    // requiresline1_v2_5 through requires3_v2_5 are bound as three divider-and-container pairs in
    // a fixed interleaved order: divider untyped, container as LinearLayout.
    target.requiresline1_v2_5 = Utils.findRequiredView(source, R.id.requiresline1_v2_5, "field 'requiresline1_v2_5'");
    target.requires1_v2_5 = Utils.findRequiredViewAsType(source, R.id.requires1_v2_5, "field 'requires1_v2_5'", LinearLayout.class);
    target.requiresline2_v2_5 = Utils.findRequiredView(source, R.id.requiresline2_v2_5, "field 'requiresline2_v2_5'");
    target.requires2_v2_5 = Utils.findRequiredViewAsType(source, R.id.requires2_v2_5, "field 'requires2_v2_5'", LinearLayout.class);
    target.requiresline3_v2_5 = Utils.findRequiredView(source, R.id.requiresline3_v2_5, "field 'requiresline3_v2_5'");
    target.requires3_v2_5 = Utils.findRequiredViewAsType(source, R.id.requires3_v2_5, "field 'requires3_v2_5'", LinearLayout.class);
    // The Galileo and time-zone rows each bind a divider, a LinearLayout container and the control
    // inside it, so the fragment can reach the row and its control separately.
    target.gpsUseGalileoLine = Utils.findRequiredView(source, R.id.gpsUseGalileoLine, "field 'gpsUseGalileoLine'");
    target.gpsUseGalileoView = Utils.findRequiredViewAsType(source, R.id.gpsUseGalileoView, "field 'gpsUseGalileoView'", LinearLayout.class);
    target.gpsUseGalileoSwitch = Utils.findRequiredViewAsType(source, R.id.gpsUseGalileoSwitch, "field 'gpsUseGalileoSwitch'", SwitchButton.class);
    target.tzOffsetLine = Utils.findRequiredView(source, R.id.tzOffsetLine, "field 'tzOffsetLine'");
    target.tzOffsetView = Utils.findRequiredViewAsType(source, R.id.tzOffsetView, "field 'tzOffsetView'", LinearLayout.class);
    target.tzOffsetStepper = Utils.findRequiredViewAsType(source, R.id.tzOffsetStepper, "field 'tzOffsetStepper'", SnappingStepper.class);
    target.tzAutomaticDSTLine = Utils.findRequiredView(source, R.id.tzAutomaticDSTLine, "field 'tzAutomaticDSTLine'");
    target.tzAutomaticDSTView = Utils.findRequiredViewAsType(source, R.id.tzAutomaticDSTView, "field 'tzAutomaticDSTView'", LinearLayout.class);
    target.tzAutomaticDSTSpinner = Utils.findRequiredViewAsType(source, R.id.tzAutomaticDSTSpinner, "field 'tzAutomaticDSTSpinner'", Spinner.class);
    // configuration_system_view is fetched untyped with findRequiredView, so any view class is
    // accepted at this id.
    target.configuration_system_view = Utils.findRequiredView(source, R.id.configuration_system_view, "field 'configuration_system_view'");
    target.roll_degrees_view = Utils.findRequiredViewAsType(source, R.id.roll_degrees_view, "field 'roll_degrees_view'", LinearLayout.class);
    target.roll_degrees_line = Utils.findRequiredView(source, R.id.roll_degrees_line, "field 'roll_degrees_line'");
    target.pitch_degrees_view = Utils.findRequiredViewAsType(source, R.id.pitch_degrees_view, "field 'pitch_degrees_view'", LinearLayout.class);
    target.pitch_degrees_line = Utils.findRequiredView(source, R.id.pitch_degrees_line, "field 'pitch_degrees_line'");
    // Last lookup. When the layout lacks this id, every field above is already set and this one
    // stays at its old value when the constructor throws.
    target.rollPitchAdjustmentsMovedWarning = Utils.findRequiredViewAsType(source, R.id.rollPitchAdjustmentsMovedWarning, "field 'rollPitchAdjustmentsMovedWarning'", TextView.class);
  }

  /**
   * Releases the view references so the fragment no longer holds the inflated tree after its view
   * is torn down. Each field set in the constructor is cleared here. A field added to the
   * constructor without a matching null below stays attached to the old views after unbind.
   */
  @Override
  public void unbind() {
    // Copying target into a local first lets the instance field be cleared before the fields are
    // reset, while the local still reaches the fragment.
    INAVConfigurationFragment target = this.target;
    // A null target means construction never stored it or unbind already ran. So a second unbind
    // throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets means this object no longer holds the
    // fragment, and any later unbind call hits the check above.
    this.target = null;

    // Fields are nulled in the same order they were assigned. Order has no effect here, but
    // keeping it matching makes it easy to check the two lists side by side when adding or
    // removing a widget.
    target.save_reboot_btn = null;
    target.spinner_sensor_accelerometer = null;
    target.spinner_sensor_magnetometer = null;
    target.spinner_sensor_barometer = null;
    target.spinner_sensor_pitot = null;
    target.spinner_sensor_rangefinder = null;
    target.spinner_sensor_opflow = null;
    target.roll_stepper = null;
    target.pitch_stepper = null;
    target.yaw_stepper = null;
    target.spinner_magalign = null;
    target.gps_switch = null;
    target.spinner_gps_protocol = null;
    target.spinner_ga_type = null;
    target.magnetometer_stepper = null;
    target.deadband_low_stepper = null;
    target.deadband_high_stepper = null;
    target.neutral_stepper = null;
    target.craft_name_tv = null;
    // vtx_view was stored as a plain View and is cleared like the typed fields. After this the
    // fragment must not touch any of these fields until a new binding is created against a fresh
    // view.
    target.vtx_view = null;
    target.vtx_title = null;
    target.spinner_vtx_band = null;
    target.vtx_no_band = null;
    target.spinner_vtx_channel = null;
    target.spinner_vtx_power = null;
    target.spinner_vtx_lower_power_disarm = null;
    target.gyrolpf_info = null;
    target.spinner_gyro_lpf = null;
    target.spinner_async_mode = null;
    target.async_mode_ll = null;
    target.async_mode_line = null;
    target.accelerometer_frequency_view = null;
    target.accelerometer_frequency_line = null;
    target.spinner_accelerometer_frequency = null;
    target.attitude_frequency_view = null;
    target.attitude_frequency_line = null;
    target.spinner_attitude_frequency = null;
    target.spinner_fc_loop_time = null;
    target.looptime_warning = null;
    target.spinner_i2c_speed = null;
    target.i2c_speed_warning = null;
    target.battery_voltage_monitoring_switch = null;
    target.spinner_voltagesource = null;
    target.battery_cells_stepper = null;
    target.cell_detect_voltage_stepper = null;
    target.minimum_cell_voltage_stepper = null;
    target.maxmum_cell_voltage_stepper = null;
    target.warning_cell_voltage_stepper = null;
    target.voltage_scale_stepper = null;
    target.battery_voltage_value = null;
    target.current_meter_features_switch = null;
    target.current_meter_scale_stepper = null;
    target.new_current_meter_offset_stepper = null;
    target.battery_current_value = null;
    target.spinner_battery_capacity_unit = null;
    target.battery_capacity_stepper = null;
    target.battery_capacity_warning_stepper = null;
    target.battery_capacity_critical_stepper = null;
    target.features_lv = null;
    target.spinner_voltage_meter_type = null;
    target.spinner_current_meter_type = null;
    target.requiresline1_v2_5 = null;
    target.requires1_v2_5 = null;
    target.requiresline2_v2_5 = null;
    target.requires2_v2_5 = null;
    target.requiresline3_v2_5 = null;
    target.requires3_v2_5 = null;
    target.gpsUseGalileoLine = null;
    target.gpsUseGalileoView = null;
    target.gpsUseGalileoSwitch = null;
    target.tzOffsetLine = null;
    target.tzOffsetView = null;
    target.tzOffsetStepper = null;
    target.tzAutomaticDSTLine = null;
    target.tzAutomaticDSTView = null;
    target.tzAutomaticDSTSpinner = null;
    target.configuration_system_view = null;
    target.roll_degrees_view = null;
    target.roll_degrees_line = null;
    target.pitch_degrees_view = null;
    target.pitch_degrees_line = null;
    // Last clear, matching the last lookup in the constructor. After unbind returns, every field
    // listed here is null in the fragment and this binding holds no reference to it.
    target.rollPitchAdjustmentsMovedWarning = null;
  }
}
