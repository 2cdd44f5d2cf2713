/*
 * Connects an INAVConfigurationFragment to the widgets of an already inflated layout, then later
 * disconnects them. The constructor takes the fragment and the root View. It looks up each widget
 * by its integer id under that root, checks the widget's class where one is given, and stores it
 * in the matching fragment field. unbind() reverses this by setting every one of those fields back
 * to null. It also drops the stored fragment, so the object must be constructed once and unbound
 * at most once.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Butter Knife's Unbinder, so a caller holding only the Unbinder can release the
 * fragment's view fields through unbind() without knowing this class.
 */
public class INAVConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it is non-null from construction until the first
   * unbind(), and its null state is the only record that unbinding has already happened.
   */
  private INAVConfigurationFragment target;

  /**
   * source must be the root of a hierarchy that contains every id listed below; with Butter
   * Knife's Utils, a lookup that finds nothing or finds a widget of the wrong class throws
   * IllegalStateException. Lookups run top to bottom, so such a failure leaves the earlier fields
   * assigned and the later ones untouched.
   */
  public INAVConfigurationFragment_ViewBinding(INAVConfigurationFragment target, View source) {
    // Stored before any lookup so that unbind() later knows which fragment's fields to clear.
    this.target = target;

    // Each quoted "field '...'" string is only the description used in the exception message when
    // the lookup fails; it does not affect which view is found.
    target.save_reboot_btn = Utils.findRequiredViewAsType(source, 2131233684, "field 'save_reboot_btn'", TextView.class);
    // findRequiredView performs no cast, so this field receives a plain View and the call checks
    // only that the id is present, not its widget class.
    target.mixer_view = Utils.findRequiredView(source, 2131232893, "field 'mixer_view'");
    target.mixer_img = Utils.findRequiredViewAsType(source, 2131232888, "field 'mixer_img'", ImageView.class);
    // findRequiredViewAsType casts the found view to the given class; if the layout puts, say, a
    // TextView at this id, binding fails here instead of later in the fragment.
    target.spinner_mixer = Utils.findRequiredViewAsType(source, 2131234079, "field 'spinner_mixer'", Spinner.class);
    target.spinner_sensor_accelerometer = Utils.findRequiredViewAsType(source, 2131234108, "field 'spinner_sensor_accelerometer'", Spinner.class);
    target.spinner_sensor_magnetometer = Utils.findRequiredViewAsType(source, 2131234110, "field 'spinner_sensor_magnetometer'", Spinner.class);
    target.spinner_sensor_barometer = Utils.findRequiredViewAsType(source, 2131234109, "field 'spinner_sensor_barometer'", Spinner.class);
    target.spinner_sensor_pitot = Utils.findRequiredViewAsType(source, 2131234112, "field 'spinner_sensor_pitot'", Spinner.class);
    // The next three lookups pair an uncast View with a LinearLayout and a Spinner; the same
    // three-part grouping recurs for the opflow, throttle, async-mode and frequency entries
    // further down.
    target.sensor_rangefinder_line = Utils.findRequiredView(source, 2131233760, "field 'sensor_rangefinder_line'");
    target.sensor_rangefinder_ll = Utils.findRequiredViewAsType(source, 2131233761, "field 'sensor_rangefinder_ll'", LinearLayout.class);
    target.spinner_sensor_rangefinder = Utils.findRequiredViewAsType(source, 2131234113, "field 'spinner_sensor_rangefinder'", Spinner.class);
    target.sensor_opflow_line = Utils.findRequiredView(source, 2131233757, "field 'sensor_opflow_line'");
    target.sensor_opflow_ll = Utils.findRequiredViewAsType(source, 2131233758, "field 'sensor_opflow_ll'", LinearLayout.class);
    target.spinner_sensor_opflow = Utils.findRequiredViewAsType(source, 2131234111, "field 'spinner_sensor_opflow'", Spinner.class);
    // The steppers are checked against two different classes, SnappingFloatStepper here and
    // SnappingStepper further down; each id must hold exactly the class named in its own lookup.
    target.roll_stepper = Utils.findRequiredViewAsType(source, 2131233630, "field 'roll_stepper'", SnappingFloatStepper.class);
    target.pitch_stepper = Utils.findRequiredViewAsType(source, 2131233348, "field 'pitch_stepper'", SnappingFloatStepper.class);
    target.yaw_stepper = Utils.findRequiredViewAsType(source, 2131234598, "field 'yaw_stepper'", SnappingFloatStepper.class);
    target.spinner_magalign = Utils.findRequiredViewAsType(source, 2131234077, "field 'spinner_magalign'", Spinner.class);
    // SwitchButton comes from the com.suke.widget package, so the widget at this id must be that
    // class for the cast to succeed.
    target.gps_switch = Utils.findRequiredViewAsType(source, 2131232182, "field 'gps_switch'", SwitchButton.class);
    target.spinner_gps_protocol = Utils.findRequiredViewAsType(source, 2131234051, "field 'spinner_gps_protocol'", Spinner.class);
    target.spinner_ga_type = Utils.findRequiredViewAsType(source, 2131234050, "field 'spinner_ga_type'", Spinner.class);
    target.magnetometer_stepper = Utils.findRequiredViewAsType(source, 2131232788, "field 'magnetometer_stepper'", SnappingFloatStepper.class);
    // These ids bind SnappingStepper rather than SnappingFloatStepper; changing the widget class
    // in the layout requires changing the class argument here too.
    target.deadband_low_stepper = Utils.findRequiredViewAsType(source, 2131231685, "field 'deadband_low_stepper'", SnappingStepper.class);
    target.deadband_high_stepper = Utils.findRequiredViewAsType(source, 2131231684, "field 'deadband_high_stepper'", SnappingStepper.class);
    target.neutral_stepper = Utils.findRequiredViewAsType(source, 2131233090, "field 'neutral_stepper'", SnappingStepper.class);
    target.deadband_throttle_stepper = Utils.findRequiredViewAsType(source, 2131231687, "field 'deadband_throttle_stepper'", SnappingStepper.class);
    target.deadband_throttle_view = Utils.findRequiredViewAsType(source, 2131231688, "field 'deadband_throttle_view'", LinearLayout.class);
    target.deadband_throttle_line = Utils.findRequiredView(source, 2131231686, "field 'deadband_throttle_line'");
    // The field is typed EditText, so the view found here must be an EditText or a subclass of it.
    target.craft_name_tv = Utils.findRequiredViewAsType(source, 2131231576, "field 'craft_name_tv'", EditText.class);
    target.vtx_view = Utils.findRequiredView(source, 2131234531, "field 'vtx_view'");
    target.vtx_title = Utils.findRequiredViewAsType(source, 2131234527, "field 'vtx_title'", TextView.class);
    // The spinner_vtx_* lookups sit next to vtx_view and vtx_title, which are separate ids, so
    // each of them must be present in the layout on its own.
    target.spinner_vtx_band = Utils.findRequiredViewAsType(source, 2131234132, "field 'spinner_vtx_band'", Spinner.class);
    target.vtx_no_band = Utils.findRequiredViewAsType(source, 2131234519, "field 'vtx_no_band'", TextView.class);
    target.spinner_vtx_channel = Utils.findRequiredViewAsType(source, 2131234133, "field 'spinner_vtx_channel'", Spinner.class);
    target.spinner_vtx_power = Utils.findRequiredViewAsType(source, 2131234137, "field 'spinner_vtx_power'", Spinner.class);
    target.spinner_vtx_lower_power_disarm = Utils.findRequiredViewAsType(source, 2131234136, "field 'spinner_vtx_lower_power_disarm'", Spinner.class);
    // A TextView and a Spinner come first here, and then the async-mode spinner with its container
    // and uncast View.
    target.gyrolpf_info = Utils.findRequiredViewAsType(source, 2131232320, "field 'gyrolpf_info'", TextView.class);
    target.spinner_gyro_lpf = Utils.findRequiredViewAsType(source, 2131234055, "field 'spinner_gyro_lpf'", Spinner.class);
    target.spinner_async_mode = Utils.findRequiredViewAsType(source, 2131234025, "field 'spinner_async_mode'", Spinner.class);
    target.async_mode_ll = Utils.findRequiredViewAsType(source, 2131231084, "field 'async_mode_ll'", LinearLayout.class);
    target.async_mode_line = Utils.findRequiredView(source, 2131231083, "field 'async_mode_line'");
    target.accelerometer_frequency_view = Utils.findRequiredViewAsType(source, 2131230833, "field 'accelerometer_frequency_view'", LinearLayout.class);
    target.accelerometer_frequency_line = Utils.findRequiredView(source, 2131230832, "field 'accelerometer_frequency_line'");
    target.spinner_accelerometer_frequency = Utils.findRequiredViewAsType(source, 2131234019, "field 'spinner_accelerometer_frequency'", Spinner.class);
    target.attitude_frequency_view = Utils.findRequiredViewAsType(source, 2131231092, "field 'attitude_frequency_view'", LinearLayout.class);
    target.attitude_frequency_line = Utils.findRequiredView(source, 2131231091, "field 'attitude_frequency_line'");
    target.spinner_attitude_frequency = Utils.findRequiredViewAsType(source, 2131234026, "field 'spinner_attitude_frequency'", Spinner.class);
    // Each of the spinner/warning pairs for the loop time and I2C speed is bound as a Spinner plus
    // a separate TextView, so the layout needs both ids.
    target.spinner_fc_loop_time = Utils.findRequiredViewAsType(source, 2131234048, "field 'spinner_fc_loop_time'", Spinner.class);
    target.looptime_warning = Utils.findRequiredViewAsType(source, 2131232742, "field 'looptime_warning'", TextView.class);
    target.spinner_i2c_speed = Utils.findRequiredViewAsType(source, 2131234062, "field 'spinner_i2c_speed'", Spinner.class);
    target.i2c_speed_warning = Utils.findRequiredViewAsType(source, 2131232371, "field 'i2c_speed_warning'", TextView.class);
    // The battery voltage group binds a switch, a spinner, containers and steppers of both stepper
    // classes, plus a TextView, each by its own id.
    target.battery_voltage_monitoring_switch = Utils.findRequiredViewAsType(source, 2131231143, "field 'battery_voltage_monitoring_switch'", SwitchButton.class);
    target.spinner_voltagesource = Utils.findRequiredViewAsType(source, 2131234131, "field 'spinner_voltagesource'", Spinner.class);
    target.battery_cells_view = Utils.findRequiredViewAsType(source, 2131231133, "field 'battery_cells_view'", LinearLayout.class);
    target.battery_cells_stepper = Utils.findRequiredViewAsType(source, 2131231132, "field 'battery_cells_stepper'", SnappingStepper.class);
    target.cell_detect_voltage_view = Utils.findRequiredViewAsType(source, 2131231310, "field 'cell_detect_voltage_view'", LinearLayout.class);
    target.cell_detect_voltage_stepper = Utils.findRequiredViewAsType(source, 2131231309, "field 'cell_detect_voltage_stepper'", SnappingFloatStepper.class);
    target.minimum_cell_voltage_stepper = Utils.findRequiredViewAsType(source, 2131232872, "field 'minimum_cell_voltage_stepper'", SnappingFloatStepper.class);
    target.maxmum_cell_voltage_stepper = Utils.findRequiredViewAsType(source, 2131232835, "field 'maxmum_cell_voltage_stepper'", SnappingFloatStepper.class);
    target.warning_cell_voltage_stepper = Utils.findRequiredViewAsType(source, 2131234538, "field 'warning_cell_voltage_stepper'", SnappingFloatStepper.class);
    // voltage_scale_stepper is a SnappingStepper while the cell-voltage steppers just above are
    // SnappingFloatSteppers; keep each class argument matched to its widget.
    target.voltage_scale_stepper = Utils.findRequiredViewAsType(source, 2131234501, "field 'voltage_scale_stepper'", SnappingStepper.class);
    target.battery_voltage_value = Utils.findRequiredViewAsType(source, 2131231145, "field 'battery_voltage_value'", TextView.class);
    // The current-meter block pairs a LinearLayout with a stepper twice, once under new_ and once
    // under old_ names, and the two steppers use different stepper classes.
    target.current_meter_features_switch = Utils.findRequiredViewAsType(source, 2131231597, "field 'current_meter_features_switch'", SwitchButton.class);
    target.current_meter_scale_stepper = Utils.findRequiredViewAsType(source, 2131231603, "field 'current_meter_scale_stepper'", SnappingStepper.class);
    target.new_current_meter_offset_view = Utils.findRequiredViewAsType(source, 2131233096, "field 'new_current_meter_offset_view'", LinearLayout.class);
    target.new_current_meter_offset_stepper = Utils.findRequiredViewAsType(source, 2131233095, "field 'new_current_meter_offset_stepper'", SnappingFloatStepper.class);
    target.old_current_meter_offset_view = Utils.findRequiredViewAsType(source, 2131233144, "field 'old_current_meter_offset_view'", LinearLayout.class);
    target.old_current_meter_offset_stepper = Utils.findRequiredViewAsType(source, 2131233143, "field 'old_current_meter_offset_stepper'", SnappingStepper.class);
    target.battery_current_value = Utils.findRequiredViewAsType(source, 2131231135, "field 'battery_current_value'", TextView.class);
    // The capacity unit spinner comes first, followed by the three capacity steppers, all of which
    // are SnappingStepper.
    target.spinner_battery_capacity_unit = Utils.findRequiredViewAsType(source, 2131234028, "field 'spinner_battery_capacity_unit'", Spinner.class);
    target.battery_capacity_stepper = Utils.findRequiredViewAsType(source, 2131231129, "field 'battery_capacity_stepper'", SnappingStepper.class);
    target.battery_capacity_warning_stepper = Utils.findRequiredViewAsType(source, 2131231131, "field 'battery_capacity_warning_stepper'", SnappingStepper.class);
    target.battery_capacity_critical_stepper = Utils.findRequiredViewAsType(source, 2131231128, "field 'battery_capacity_critical_stepper'", SnappingStepper.class);
    target.voltagesource_view = Utils.findRequiredViewAsType(source, 2131234507, "field 'voltagesource_view'", LinearLayout.class);
    // battery_capacity_view is fetched without a cast, unlike voltagesource_view just above, which
    // must be a LinearLayout.
    target.battery_capacity_view = Utils.findRequiredView(source, 2131231130, "field 'battery_capacity_view'");
    target.features_lv = Utils.findRequiredViewAsType(source, 2131232027, "field 'features_lv'", LinearLayout.class);
    target.spinner_voltage_meter_type = Utils.findRequiredViewAsType(source, 2131234130, "field 'spinner_voltage_meter_type'", Spinner.class);
    target.spinner_current_meter_type = Utils.findRequiredViewAsType(source, 2131234036, "field 'spinner_current_meter_type'", Spinner.class);
    target.requiresline1_v2_5 = Utils.findRequiredView(source, 2131233558, "field 'requiresline1_v2_5'");
    target.requires1_v2_5 = Utils.findRequiredViewAsType(source, 2131233542, "field 'requires1_v2_5'", LinearLayout.class);
    target.requiresline2_v2_5 = Utils.findRequiredView(source, 2131233560, "field 'requiresline2_v2_5'");
    target.requires2_v2_5 = Utils.findRequiredViewAsType(source, 2131233546, "field 'requires2_v2_5'", LinearLayout.class);
    target.requiresline3_v2_5 = Utils.findRequiredView(source, 2131233562, "field 'requiresline3_v2_5'");
    target.requires3_v2_5 = Utils.findRequiredViewAsType(source, 2131233549, "field 'requires3_v2_5'", LinearLayout.class);
    // The Galileo, time-zone offset and automatic DST entries each use a line-View, LinearLayout
    // and control triple, with the control typed as SwitchButton, SnappingStepper or Spinner
    // respectively.
    target.gpsUseGalileoLine = Utils.findRequiredView(source, 2131232158, "field 'gpsUseGalileoLine'");
    target.gpsUseGalileoView = Utils.findRequiredViewAsType(source, 2131232160, "field 'gpsUseGalileoView'", LinearLayout.class);
    target.gpsUseGalileoSwitch = Utils.findRequiredViewAsType(source, 2131232159, "field 'gpsUseGalileoSwitch'", SwitchButton.class);
    target.tzOffsetLine = Utils.findRequiredView(source, 2131234360, "field 'tzOffsetLine'");
    target.tzOffsetView = Utils.findRequiredViewAsType(source, 2131234362, "field 'tzOffsetView'", LinearLayout.class);
    target.tzOffsetStepper = Utils.findRequiredViewAsType(source, 2131234361, "field 'tzOffsetStepper'", SnappingStepper.class);
    target.tzAutomaticDSTLine = Utils.findRequiredView(source, 2131234357, "field 'tzAutomaticDSTLine'");
    target.tzAutomaticDSTView = Utils.findRequiredViewAsType(source, 2131234359, "field 'tzAutomaticDSTView'", LinearLayout.class);
    target.tzAutomaticDSTSpinner = Utils.findRequiredViewAsType(source, 2131234358, "field 'tzAutomaticDSTSpinner'", Spinner.class);
    // Fetched uncast, so any View subclass at this id satisfies the binding.
    target.configuration_system_view = Utils.findRequiredView(source, 2131231520, "field 'configuration_system_view'");
    target.roll_degrees_view = Utils.findRequiredViewAsType(source, 2131233623, "field 'roll_degrees_view'", LinearLayout.class);
    target.roll_degrees_line = Utils.findRequiredView(source, 2131233622, "field 'roll_degrees_line'");
    target.pitch_degrees_view = Utils.findRequiredViewAsType(source, 2131233342, "field 'pitch_degrees_view'", LinearLayout.class);
    target.pitch_degrees_line = Utils.findRequiredView(source, 2131233341, "field 'pitch_degrees_line'");
    // This is the last lookup; reaching the end of the constructor means every required id was
    // found with the expected class.
    target.rollPitchAdjustmentsMovedWarning = Utils.findRequiredViewAsType(source, 2131233620, "field 'rollPitchAdjustmentsMovedWarning'", TextView.class);
  }

  /**
   * Fulfils Unbinder; the fields it clears are exactly the ones the constructor assigned, in the
   * same order.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are nulled
    // through the local reference.
    INAVConfigurationFragment target = this.target;
    // A second call finds target already null and throws, so callers must ensure unbind() runs
    // only once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call fails at the check above, even though the
    // field-nulling below is still in progress.
    this.target = null;

    // From here on each view field of the fragment is set to null, so the fragment no longer
    // references these widgets after unbinding.
    target.save_reboot_btn = null;
    target.mixer_view = null;
    target.mixer_img = null;
    target.spinner_mixer = null;
    target.spinner_sensor_accelerometer = null;
    target.spinner_sensor_magnetometer = null;
    target.spinner_sensor_barometer = null;
    target.spinner_sensor_pitot = null;
    target.sensor_rangefinder_line = null;
    target.sensor_rangefinder_ll = null;
    target.spinner_sensor_rangefinder = null;
    target.sensor_opflow_line = null;
    target.sensor_opflow_ll = null;
    target.spinner_sensor_opflow = null;
    target.roll_stepper = null;
    target.pitch_stepper = null;
    target.yaw_stepper = null;
    target.spinner_magalign = null;
    // Switch fields are cleared the same way as spinners and steppers; no widget-specific cleanup
    // such as removing listeners happens here.
    target.gps_switch = null;
    target.spinner_gps_protocol = null;
    target.spinner_ga_type = null;
    target.magnetometer_stepper = null;
    target.deadband_low_stepper = null;
    target.deadband_high_stepper = null;
    target.neutral_stepper = null;
    target.deadband_throttle_stepper = null;
    target.deadband_throttle_view = null;
    target.deadband_throttle_line = null;
    target.craft_name_tv = null;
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
    // The battery fields are nulled in the same sequence in which the constructor looked them up.
    target.battery_cells_view = null;
    target.battery_cells_stepper = null;
    target.cell_detect_voltage_view = null;
    target.cell_detect_voltage_stepper = null;
    target.minimum_cell_voltage_stepper = null;
    target.maxmum_cell_voltage_stepper = null;
    target.warning_cell_voltage_stepper = null;
    target.voltage_scale_stepper = null;
    target.battery_voltage_value = null;
    target.current_meter_features_switch = null;
    target.current_meter_scale_stepper = null;
    target.new_current_meter_offset_view = null;
    target.new_current_meter_offset_stepper = null;
    target.old_current_meter_offset_view = null;
    target.old_current_meter_offset_stepper = null;
    target.battery_current_value = null;
    target.spinner_battery_capacity_unit = null;
    target.battery_capacity_stepper = null;
    target.battery_capacity_warning_stepper = null;
    target.battery_capacity_critical_stepper = null;
    target.voltagesource_view = null;
    // Both uncast View fields and cast fields are cleared alike, since nulling does not depend on
    // the field's type.
    target.battery_capacity_view = null;
    target.features_lv = null;
    target.spinner_voltage_meter_type = null;
    target.spinner_current_meter_type = null;
    target.requiresline1_v2_5 = null;
    target.requires1_v2_5 = null;
    target.requiresline2_v2_5 = null;
    target.requires2_v2_5 = null;
    target.requiresline3_v2_5 = null;
    target.requires3_v2_5 = null;
    // Galileo and time-zone fields are reset here; any fragment code that reads them after
    // unbind() will see null.
    target.gpsUseGalileoLine = null;
    target.gpsUseGalileoView = null;
    target.gpsUseGalileoSwitch = null;
    target.tzOffsetLine = null;
    target.tzOffsetView = null;
    target.tzOffsetStepper = null;
    target.tzAutomaticDSTLine = null;
    target.tzAutomaticDSTView = null;
    target.tzAutomaticDSTSpinner = null;
    // The remaining system and roll/pitch fields are cleared last, which mirrors the end of the
    // constructor.
    target.configuration_system_view = null;
    target.roll_degrees_view = null;
    target.roll_degrees_line = null;
    target.pitch_degrees_view = null;
    target.pitch_degrees_line = null;
    // After this line every field the constructor set is null and this binding holds no fragment,
    // so the object cannot be reused.
    target.rollPitchAdjustmentsMovedWarning = null;
  }
}
