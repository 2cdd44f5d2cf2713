/*
 * Connects an EMUFConfigurationFragment to the views of its inflated layout and later disconnects
 * them. The constructor looks up each view by its R.id in the given root view and writes it
 * straight into a field on the fragment, checking the type where one is given. unbind() drops the
 * binding's link to the fragment and sets every one of those fields back to null. The fragment is
 * the only shared state. It must be bound once, after its layout exists, and unbound once. A
 * second unbind() throws.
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

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Acts as the Butterknife Unbinder for one fragment instance. Lookup happens once in the
 * constructor. The fragment's fields then hold the views until unbind() is called, so whoever owns
 * the view lifecycle must keep this object and call unbind() when the views go away.
 */
public class EMUFConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled in. It is non-null from construction until unbind()
   * runs, and null afterwards; unbind() relies on that null to spot a repeated call.
   */
  private EMUFConfigurationFragment target;

  /**
   * The source must be the root of a view tree that contains every id used below. Butterknife's
   * findRequiredView throws IllegalStateException when an id is missing, and the quoted field name
   * goes into the message. The lookups run in order, so if one fails, the fields assigned before
   * it are left set and no Unbinder is returned to clear them. The target's fields must be at
   * least package-visible, because they are assigned directly.
   */
  public EMUFConfigurationFragment_ViewBinding(EMUFConfigurationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and then casts it to the class given. If the layout
    // puts a different view type under that id, the cast check throws, so changing a widget in the
    // XML means changing the class argument and the field type together.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_data, "field 'saveBtn'", TextView.class);
    // The six title-layout fields bind through findRequiredView with no class argument, so they
    // are plain View references, and the layout can use any view type for these ids without
    // breaking the binding.
    target.beeperE = Utils.findRequiredView(source, R.id.beeper_title_layout, "field 'beeperE'");
    target.cameraE = Utils.findRequiredView(source, R.id.camera_control_title_layout, "field 'cameraE'");
    target.personalizationE = Utils.findRequiredView(source, R.id.personalization_title_layout, "field 'personalizationE'");
    target.armingE = Utils.findRequiredView(source, R.id.arming_title_layout, "field 'armingE'");
    target.accelerometerE = Utils.findRequiredView(source, R.id.accelerometerE_title_layout, "field 'accelerometerE'");
    target.dshotBeaconE = Utils.findRequiredView(source, R.id.dshotBeacon_title_layout, "field 'dshotBeaconE'");
    // The roll, pitch and yaw steppers and spinners come in matching triples. Each stepper is
    // checked as SnappingStepper and each spinner as android.widget.Spinner.
    target.rollStepper = Utils.findRequiredViewAsType(source, R.id.roll_stepper, "field 'rollStepper'", SnappingStepper.class);
    target.pitchStepper = Utils.findRequiredViewAsType(source, R.id.pitch_stepper, "field 'pitchStepper'", SnappingStepper.class);
    target.yawStepper = Utils.findRequiredViewAsType(source, R.id.yaw_stepper, "field 'yawStepper'", SnappingStepper.class);
    target.spinnerRoll = Utils.findRequiredViewAsType(source, R.id.spinner_roll, "field 'spinnerRoll'", Spinner.class);
    target.spinnerPitch = Utils.findRequiredViewAsType(source, R.id.spinner_pitch, "field 'spinnerPitch'", Spinner.class);
    target.spinnerYaw = Utils.findRequiredViewAsType(source, R.id.spinner_yaw, "field 'spinnerYaw'", Spinner.class);
    // The field craftNameTv is bound to an EditText, not a TextView, despite its suffix. Code in
    // the fragment that uses it can therefore read and edit input, and the layout must keep an
    // EditText under craft_name_et.
    target.craftNameTv = Utils.findRequiredViewAsType(source, R.id.craft_name_et, "field 'craftNameTv'", EditText.class);
    target.cameraAngleStepper = Utils.findRequiredViewAsType(source, R.id.camera_angle_stepper, "field 'cameraAngleStepper'", SnappingStepper.class);
    // ginematic_yaw_line is bound as a plain View, while the view and switch next to it are cast
    // to LinearLayout and SwitchButton. Only the last two carry a type check.
    target.ginematic_yaw_line = Utils.findRequiredView(source, R.id.ginematic_yaw_line, "field 'ginematic_yaw_line'");
    target.ginematic_yaw_view = Utils.findRequiredViewAsType(source, R.id.ginematic_yaw_view, "field 'ginematic_yaw_view'", LinearLayout.class);
    target.ginematic_yaw_switch = Utils.findRequiredViewAsType(source, R.id.ginematic_yaw_switch, "field 'ginematic_yaw_switch'", SwitchButton.class);
    // The gyro alignment block binds containers and spinners side by side: a selection row with
    // spinner_gyro_to_use, a first and a second input row each with its own align spinner, a
    // not-found TextView, and separate legacy gyro and accel containers. Every one of these ids is
    // required, even for rows the fragment may hide.
    target.gyro_align_content = Utils.findRequiredViewAsType(source, R.id.gyro_align_content, "field 'gyro_align_content'", LinearLayout.class);
    target.gyro_alignment_inputs_selection = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_selection, "field 'gyro_alignment_inputs_selection'", LinearLayout.class);
    target.spinner_gyro_to_use = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_to_use, "field 'spinner_gyro_to_use'", Spinner.class);
    target.gyro_alignment_inputs_first = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_first, "field 'gyro_alignment_inputs_first'", LinearLayout.class);
    target.spinner_gyro_1_align = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_1_align, "field 'spinner_gyro_1_align'", Spinner.class);
    target.gyro_alignment_inputs_second = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_second, "field 'gyro_alignment_inputs_second'", LinearLayout.class);
    target.spinner_gyro_2_align = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_2_align, "field 'spinner_gyro_2_align'", Spinner.class);
    target.gyro_alignment_inputs_notfound = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_notfound, "field 'gyro_alignment_inputs_notfound'", TextView.class);
    target.legacy_gyro_alignment = Utils.findRequiredViewAsType(source, R.id.legacy_gyro_alignment, "field 'legacy_gyro_alignment'", LinearLayout.class);
    target.legacy_accel_alignment = Utils.findRequiredViewAsType(source, R.id.legacy_accel_alignment, "field 'legacy_accel_alignment'", LinearLayout.class);
    // The ImageView field mixerImg is bound from the id quad_x4_mixer_img. The id name and the
    // field name differ, so when searching the layout, use the id here rather than the field name.
    target.mixerImg = Utils.findRequiredViewAsType(source, R.id.quad_x4_mixer_img, "field 'mixerImg'", ImageView.class);
    target.spinnerMixer = Utils.findRequiredViewAsType(source, R.id.spinner_mixer, "field 'spinnerMixer'", Spinner.class);
    target.mixerReversedSwitch = Utils.findRequiredViewAsType(source, R.id.mixer_reversed_switch, "field 'mixerReversedSwitch'", SwitchButton.class);
    target.mixerReversedLl = Utils.findRequiredViewAsType(source, R.id.mixer_reversed_ll, "field 'mixerReversedLl'", LinearLayout.class);
    // The four sensor and loop SwitchButton fields come from com.suke.widget.SwitchButton, a
    // third-party widget, not android.widget.Switch. The layout must declare that exact class for
    // these ids to pass the cast check.
    target.switchGyrokhz = Utils.findRequiredViewAsType(source, R.id.switch_gyrokhz, "field 'switchGyrokhz'", SwitchButton.class);
    target.switchAccelerometer = Utils.findRequiredViewAsType(source, R.id.switch_accelerometer, "field 'switchAccelerometer'", SwitchButton.class);
    target.switchBarometer = Utils.findRequiredViewAsType(source, R.id.switch_barometer, "field 'switchBarometer'", SwitchButton.class);
    target.switchMagnetometer = Utils.findRequiredViewAsType(source, R.id.switch_magnetometer, "field 'switchMagnetometer'", SwitchButton.class);
    target.spinnerGyroupdate = Utils.findRequiredViewAsType(source, R.id.spinner_gyroupdate, "field 'spinnerGyroupdate'", Spinner.class);
    target.spinnerPidloop = Utils.findRequiredViewAsType(source, R.id.spinner_pidloop, "field 'spinnerPidloop'", Spinner.class);
    target.gyrokhz_ll = Utils.findRequiredViewAsType(source, R.id.gyrokhz_ll, "field 'gyrokhz_ll'", LinearLayout.class);
    // The features and beeper lists use view.MyListView, a class in this program, so the cast will
    // only pass if the layout inflates that class rather than a stock ListView.
    target.featuresLv = Utils.findRequiredViewAsType(source, R.id.features_lv, "field 'featuresLv'", MyListView.class);
    target.beeperLv = Utils.findRequiredViewAsType(source, R.id.beeper_lv, "field 'beeperLv'", MyListView.class);
    // The receiver section binds its main spinner plus a child container, a tip TextView, a child
    // spinner and a child TextView.
    target.spinnerReceiver = Utils.findRequiredViewAsType(source, R.id.spinner_receiver, "field 'spinnerReceiver'", Spinner.class);
    target.llReceiverChild = Utils.findRequiredViewAsType(source, R.id.ll_receiver_child, "field 'llReceiverChild'", LinearLayout.class);
    target.receiver_child_tip = Utils.findRequiredViewAsType(source, R.id.receiver_child_tip, "field 'receiver_child_tip'", TextView.class);
    target.spinnerReceiverChild = Utils.findRequiredViewAsType(source, R.id.spinner_receiver_child, "field 'spinnerReceiverChild'", Spinner.class);
    target.tvReceiverChild = Utils.findRequiredViewAsType(source, R.id.tv_receiver_child, "field 'tvReceiverChild'", TextView.class);
    // The motor protocol section is spread over several fields: spinner_motor_protocol, the pwm
    // switch with its child container and frequency stepper, the motor stop switch with its child
    // container and delay stepper, and the disarm container and switch.
    target.spinner_motor_protocol = Utils.findRequiredViewAsType(source, R.id.spinner_motor_protocol, "field 'spinner_motor_protocol'", Spinner.class);
    target.pwm_switch = Utils.findRequiredViewAsType(source, R.id.pwm_switch, "field 'pwm_switch'", SwitchButton.class);
    target.pwm_child_ll = Utils.findRequiredViewAsType(source, R.id.pwm_child_ll, "field 'pwm_child_ll'", LinearLayout.class);
    target.frequencyStepper = Utils.findRequiredViewAsType(source, R.id.frequency_stepper, "field 'frequencyStepper'", SnappingStepper.class);
    target.motorStopSwitch = Utils.findRequiredViewAsType(source, R.id.motor_stop_switch, "field 'motorStopSwitch'", SwitchButton.class);
    target.motors_stop_child_ll = Utils.findRequiredViewAsType(source, R.id.motors_stop_child_ll, "field 'motors_stop_child_ll'", LinearLayout.class);
    target.delayStepper = Utils.findRequiredViewAsType(source, R.id.delay_stepper, "field 'delayStepper'", SnappingStepper.class);
    target.disarm_ll = Utils.findRequiredViewAsType(source, R.id.disarm_ll, "field 'disarm_ll'", LinearLayout.class);
    target.disarmSwitch = Utils.findRequiredViewAsType(source, R.id.disarm_switch, "field 'disarmSwitch'", SwitchButton.class);
    // Three throttle and command values use SnappingStepper, but idleThrottleStepper is checked
    // against SnappingFloatStepper. The idle_throttle_stepper view in the layout must be of that
    // class for the cast check to pass.
    target.minThrottleStepper = Utils.findRequiredViewAsType(source, R.id.min_throttle_stepper, "field 'minThrottleStepper'", SnappingStepper.class);
    target.maxThrottleStepper = Utils.findRequiredViewAsType(source, R.id.max_throttle_stepper, "field 'maxThrottleStepper'", SnappingStepper.class);
    target.minCommandStepper = Utils.findRequiredViewAsType(source, R.id.min_command_stepper, "field 'minCommandStepper'", SnappingStepper.class);
    target.idleThrottleStepper = Utils.findRequiredViewAsType(source, R.id.idle_throttle_stepper, "field 'idleThrottleStepper'", SnappingFloatStepper.class);
    // Each throttle and command stepper has its own LinearLayout row (min_throttle_ll through
    // idle_throttle_ll) bound separately from the stepper itself.
    target.min_throttle_ll = Utils.findRequiredViewAsType(source, R.id.min_throttle_ll, "field 'min_throttle_ll'", LinearLayout.class);
    target.max_throttle_ll = Utils.findRequiredViewAsType(source, R.id.max_throttle_ll, "field 'max_throttle_ll'", LinearLayout.class);
    target.min_command_ll = Utils.findRequiredViewAsType(source, R.id.min_command_ll, "field 'min_command_ll'", LinearLayout.class);
    target.idle_throttle_ll = Utils.findRequiredViewAsType(source, R.id.idle_throttle_ll, "field 'idle_throttle_ll'", LinearLayout.class);
    target.motorProtocolLl = Utils.findRequiredViewAsType(source, R.id.motor_protocol_ll, "field 'motorProtocolLl'", LinearLayout.class);
    target.pwm_ll = Utils.findRequiredViewAsType(source, R.id.pwm_ll, "field 'pwm_ll'", LinearLayout.class);
    target.armDegreesStepper = Utils.findRequiredViewAsType(source, R.id.arm_degrees_stepper, "field 'armDegreesStepper'", SnappingStepper.class);
    // The 3D section binds a switch, a child container and three steppers for deadband low,
    // deadband high and neutral.
    target.threedSwitch = Utils.findRequiredViewAsType(source, R.id.threed_switch, "field 'threedSwitch'", SwitchButton.class);
    target.threedChild = Utils.findRequiredViewAsType(source, R.id.threed_child, "field 'threedChild'", LinearLayout.class);
    target.deadbandLowStepper = Utils.findRequiredViewAsType(source, R.id.deadband_low_stepper, "field 'deadbandLowStepper'", SnappingStepper.class);
    target.deadbandHighStepper = Utils.findRequiredViewAsType(source, R.id.deadband_high_stepper, "field 'deadbandHighStepper'", SnappingStepper.class);
    target.neutralStepper = Utils.findRequiredViewAsType(source, R.id.neutral_stepper, "field 'neutralStepper'", SnappingStepper.class);
    target.rssiSwitch = Utils.findRequiredViewAsType(source, R.id.rssi_switch, "field 'rssiSwitch'", SwitchButton.class);
    // The GPS section binds a switch, a child container, protocol and spinner_ga_type spinners,
    // and two switch/row pairs for auto baud and auto config.
    target.gpsSwitch = Utils.findRequiredViewAsType(source, R.id.gps_switch, "field 'gpsSwitch'", SwitchButton.class);
    target.gpsChild = Utils.findRequiredViewAsType(source, R.id.gps_child, "field 'gpsChild'", LinearLayout.class);
    target.spinnerGpsProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_gps_protocol, "field 'spinnerGpsProtocol'", Spinner.class);
    target.autoBaudSwitch = Utils.findRequiredViewAsType(source, R.id.auto_baud_switch, "field 'autoBaudSwitch'", SwitchButton.class);
    target.autoConfigSwitch = Utils.findRequiredViewAsType(source, R.id.auto_config_switch, "field 'autoConfigSwitch'", SwitchButton.class);
    target.spinnerGaType = Utils.findRequiredViewAsType(source, R.id.spinner_ga_type, "field 'spinnerGaType'", Spinner.class);
    target.autoBaudLl = Utils.findRequiredViewAsType(source, R.id.auto_baud_ll, "field 'autoBaudLl'", LinearLayout.class);
    target.autoConfigLl = Utils.findRequiredViewAsType(source, R.id.auto_config_ll, "field 'autoConfigLl'", LinearLayout.class);
    // magnetometerStepper is the only stepper besides idleThrottleStepper that is cast to
    // SnappingFloatStepper. The roll and pitch trim steppers after it use SnappingStepper.
    target.magnetometerStepper = Utils.findRequiredViewAsType(source, R.id.magnetometer_stepper, "field 'magnetometerStepper'", SnappingFloatStepper.class);
    target.rollTrimStepper = Utils.findRequiredViewAsType(source, R.id.roll_trim_stepper, "field 'rollTrimStepper'", SnappingStepper.class);
    target.pitchTrimStepper = Utils.findRequiredViewAsType(source, R.id.pitch_trim_stepper, "field 'pitchTrimStepper'", SnappingStepper.class);
    // From here the bindings come in pairs: a LinearLayout whose id ends in _expandable_btn,
    // followed by the ExpandableLayout with the matching id. There are fourteen pairs, from mixer
    // to dshotBeacon, and adding a section needs both ids in the layout and both lines here, plus
    // matching lines in unbind().
    target.mixerExpandableBtn = Utils.findRequiredViewAsType(source, R.id.mixer_expandable_btn, "field 'mixerExpandableBtn'", LinearLayout.class);
    target.mixerExpandable = Utils.findRequiredViewAsType(source, R.id.mixer_expandable, "field 'mixerExpandable'", ExpandableLayout.class);
    target.systemExpandableBtn = Utils.findRequiredViewAsType(source, R.id.system_expandable_btn, "field 'systemExpandableBtn'", LinearLayout.class);
    target.systemExpandable = Utils.findRequiredViewAsType(source, R.id.system_expandable, "field 'systemExpandable'", ExpandableLayout.class);
    target.personalizationExpandableBtn = Utils.findRequiredViewAsType(source, R.id.personalization_expandable_btn, "field 'personalizationExpandableBtn'", LinearLayout.class);
    target.personalizationExpandable = Utils.findRequiredViewAsType(source, R.id.personalization_expandable, "field 'personalizationExpandable'", ExpandableLayout.class);
    // The camera pair's field names start with camera, but its ids start with camera_control. The
    // ids are what the layout must match.
    target.cameraExpandableBtn = Utils.findRequiredViewAsType(source, R.id.camera_control_expandable_btn, "field 'cameraExpandableBtn'", LinearLayout.class);
    target.cameraExpandable = Utils.findRequiredViewAsType(source, R.id.camera_control_expandable, "field 'cameraExpandable'", ExpandableLayout.class);
    target.escmotorExpandableBtn = Utils.findRequiredViewAsType(source, R.id.escmotor_expandable_btn, "field 'escmotorExpandableBtn'", LinearLayout.class);
    target.escmotorExpandable = Utils.findRequiredViewAsType(source, R.id.escmotor_expandable, "field 'escmotorExpandable'", ExpandableLayout.class);
    target.bsaExpandableBtn = Utils.findRequiredViewAsType(source, R.id.bsa_expandable_btn, "field 'bsaExpandableBtn'", LinearLayout.class);
    target.bsaExpandable = Utils.findRequiredViewAsType(source, R.id.bsa_expandable, "field 'bsaExpandable'", ExpandableLayout.class);
    target.accelerometertrimExpandableBtn = Utils.findRequiredViewAsType(source, R.id.accelerometertrim_expandable_btn, "field 'accelerometertrimExpandableBtn'", LinearLayout.class);
    target.accelerometertrimExpandable = Utils.findRequiredViewAsType(source, R.id.accelerometertrim_expandable, "field 'accelerometertrimExpandable'", ExpandableLayout.class);
    target.armingExpandableBtn = Utils.findRequiredViewAsType(source, R.id.arming_expandable_btn, "field 'armingExpandableBtn'", LinearLayout.class);
    target.armingExpandable = Utils.findRequiredViewAsType(source, R.id.arming_expandable, "field 'armingExpandable'", ExpandableLayout.class);
    target.receiverExpandableBtn = Utils.findRequiredViewAsType(source, R.id.receiver_expandable_btn, "field 'receiverExpandableBtn'", LinearLayout.class);
    target.receiverExpandable = Utils.findRequiredViewAsType(source, R.id.receiver_expandable, "field 'receiverExpandable'", ExpandableLayout.class);
    target.rssiExpandableBtn = Utils.findRequiredViewAsType(source, R.id.rssi_expandable_btn, "field 'rssiExpandableBtn'", LinearLayout.class);
    target.rssiExpandable = Utils.findRequiredViewAsType(source, R.id.rssi_expandable, "field 'rssiExpandable'", ExpandableLayout.class);
    target.threedExpandableBtn = Utils.findRequiredViewAsType(source, R.id.threed_expandable_btn, "field 'threedExpandableBtn'", LinearLayout.class);
    target.threedExpandable = Utils.findRequiredViewAsType(source, R.id.threed_expandable, "field 'threedExpandable'", ExpandableLayout.class);
    target.gpsExpandableBtn = Utils.findRequiredViewAsType(source, R.id.gps_expandable_btn, "field 'gpsExpandableBtn'", LinearLayout.class);
    target.gpsExpandable = Utils.findRequiredViewAsType(source, R.id.gps_expandable, "field 'gpsExpandable'", ExpandableLayout.class);
    target.otherfeaturesExpandableBtn = Utils.findRequiredViewAsType(source, R.id.otherfeatures_expandable_btn, "field 'otherfeaturesExpandableBtn'", LinearLayout.class);
    target.otherfeaturesExpandable = Utils.findRequiredViewAsType(source, R.id.otherfeatures_expandable, "field 'otherfeaturesExpandable'", ExpandableLayout.class);
    target.beeperExpandableBtn = Utils.findRequiredViewAsType(source, R.id.beeper_expandable_btn, "field 'beeperExpandableBtn'", LinearLayout.class);
    target.beeperExpandable = Utils.findRequiredViewAsType(source, R.id.beeper_expandable, "field 'beeperExpandable'", ExpandableLayout.class);
    // dshotBeacon ids mix case (dshotBeacon_expandable_btn). R.id names are case-sensitive, so
    // they must match the layout exactly.
    target.dshotBeaconExpandableBtn = Utils.findRequiredViewAsType(source, R.id.dshotBeacon_expandable_btn, "field 'dshotBeaconExpandableBtn'", LinearLayout.class);
    target.dshotBeaconExpandable = Utils.findRequiredViewAsType(source, R.id.dshotBeacon_expandable, "field 'dshotBeaconExpandable'", ExpandableLayout.class);
    // The dshot beacon section also binds its own switch, child container and beacon tone stepper,
    // on top of the expandable pair above.
    target.dshotBeaconSwitch = Utils.findRequiredViewAsType(source, R.id.dshotBeacon_switch, "field 'dshotBeaconSwitch'", SwitchButton.class);
    target.dshotBeaconChild = Utils.findRequiredViewAsType(source, R.id.dshotBeacon_child, "field 'dshotBeaconChild'", LinearLayout.class);
    target.beaconToneStepper = Utils.findRequiredViewAsType(source, R.id.beacon_tone_stepper, "field 'beaconToneStepper'", SnappingStepper.class);
    // Two version layouts and a second beacon tone stepper (ver_beacon_tone_stepper) are bound as
    // separate required views. All of them must exist in the layout, whichever one the fragment
    // actually shows.
    target.versionLayout1 = Utils.findRequiredViewAsType(source, R.id.version_linear_layout_1, "field 'versionLayout1'", LinearLayout.class);
    target.versionLayout2 = Utils.findRequiredViewAsType(source, R.id.version_linear_layout_2, "field 'versionLayout2'", LinearLayout.class);
    target.verBeaconToneStepper = Utils.findRequiredViewAsType(source, R.id.ver_beacon_tone_stepper, "field 'verBeaconToneStepper'", SnappingStepper.class);
    // The rx lost and rx set switches are both required SwitchButton views.
    target.rxLostSwitch = Utils.findRequiredViewAsType(source, R.id.rx_lost_switch, "field 'rxLostSwitch'", SwitchButton.class);
    target.rxSetSwitch = Utils.findRequiredViewAsType(source, R.id.rx_set_switch, "field 'rxSetSwitch'", SwitchButton.class);
    // esc_motor_stop_ll and esc_protocol_disabled_tip are bound in addition to
    // motors_stop_child_ll and the other ESC rows above. Each is its own id, so each must exist in
    // the layout.
    target.esc_motor_stop_ll = Utils.findRequiredViewAsType(source, R.id.esc_motor_stop_ll, "field 'esc_motor_stop_ll'", LinearLayout.class);
    target.esc_protocol_disabled_tip = Utils.findRequiredViewAsType(source, R.id.esc_protocol_disabled_tip, "field 'esc_protocol_disabled_tip'", TextView.class);
    // The last bindings are the fast sbus container and its switch. Any new binding added to the
    // constructor needs a matching null assignment in unbind().
    target.fastSbusView = Utils.findRequiredViewAsType(source, R.id.fast_sbus_view, "field 'fastSbusView'", LinearLayout.class);
    target.fastSbusSwitch = Utils.findRequiredViewAsType(source, R.id.fast_sbus_switch, "field 'fastSbusSwitch'", SwitchButton.class);
  }

  /**
   * Implements Unbinder.unbind(), which the owner calls once the fragment's views are no longer in
   * use.
   */
  @Override
  public void unbind() {
    // The field is copied into a local, so the fields can still be cleared through the local after
    // this.target is set to null below.
    EMUFConfigurationFragment target = this.target;
    // A null target means unbind() has already run. The exception turns a repeated call into a
    // clear error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's reference first, so that any later call takes the throw branch above,
    // even though the fields are cleared after this.
    this.target = null;

    // Each field set in the constructor is set back to null here, so the fragment stops holding
    // the old view tree and that tree can be garbage collected. A field missing from this list
    // would keep its view alive after unbind. The order of these assignments does not matter.
    target.saveBtn = null;
    target.beeperE = null;
    target.cameraE = null;
    target.personalizationE = null;
    target.armingE = null;
    target.accelerometerE = null;
    target.dshotBeaconE = null;
    target.rollStepper = null;
    target.pitchStepper = null;
    target.yawStepper = null;
    target.spinnerRoll = null;
    target.spinnerPitch = null;
    target.spinnerYaw = null;
    target.craftNameTv = null;
    target.cameraAngleStepper = null;
    target.ginematic_yaw_line = null;
    target.ginematic_yaw_view = null;
    target.ginematic_yaw_switch = null;
    target.gyro_align_content = null;
    target.gyro_alignment_inputs_selection = null;
    target.spinner_gyro_to_use = null;
    target.gyro_alignment_inputs_first = null;
    target.spinner_gyro_1_align = null;
    target.gyro_alignment_inputs_second = null;
    target.spinner_gyro_2_align = null;
    target.gyro_alignment_inputs_notfound = null;
    target.legacy_gyro_alignment = null;
    target.legacy_accel_alignment = null;
    target.mixerImg = null;
    target.spinnerMixer = null;
    target.mixerReversedSwitch = null;
    target.mixerReversedLl = null;
    target.switchGyrokhz = null;
    target.switchAccelerometer = null;
    target.switchBarometer = null;
    target.switchMagnetometer = null;
    target.spinnerGyroupdate = null;
    target.spinnerPidloop = null;
    target.gyrokhz_ll = null;
    target.featuresLv = null;
    target.beeperLv = null;
    target.spinnerReceiver = null;
    target.llReceiverChild = null;
    target.receiver_child_tip = null;
    target.spinnerReceiverChild = null;
    target.tvReceiverChild = null;
    target.spinner_motor_protocol = null;
    target.pwm_switch = null;
    target.pwm_child_ll = null;
    target.frequencyStepper = null;
    target.motorStopSwitch = null;
    target.motors_stop_child_ll = null;
    target.delayStepper = null;
    target.disarm_ll = null;
    target.disarmSwitch = null;
    target.minThrottleStepper = null;
    target.maxThrottleStepper = null;
    target.minCommandStepper = null;
    target.idleThrottleStepper = null;
    target.min_throttle_ll = null;
    target.max_throttle_ll = null;
    target.min_command_ll = null;
    target.idle_throttle_ll = null;
    target.motorProtocolLl = null;
    target.pwm_ll = null;
    target.armDegreesStepper = null;
    target.threedSwitch = null;
    target.threedChild = null;
    target.deadbandLowStepper = null;
    target.deadbandHighStepper = null;
    target.neutralStepper = null;
    target.rssiSwitch = null;
    target.gpsSwitch = null;
    target.gpsChild = null;
    target.spinnerGpsProtocol = null;
    target.autoBaudSwitch = null;
    target.autoConfigSwitch = null;
    target.spinnerGaType = null;
    target.autoBaudLl = null;
    target.autoConfigLl = null;
    target.magnetometerStepper = null;
    target.rollTrimStepper = null;
    target.pitchTrimStepper = null;
    // The expandable button and layout pairs are cleared in the same pairs and order in which the
    // constructor bound them.
    target.mixerExpandableBtn = null;
    target.mixerExpandable = null;
    target.systemExpandableBtn = null;
    target.systemExpandable = null;
    target.personalizationExpandableBtn = null;
    target.personalizationExpandable = null;
    target.cameraExpandableBtn = null;
    target.cameraExpandable = null;
    target.escmotorExpandableBtn = null;
    target.escmotorExpandable = null;
    target.bsaExpandableBtn = null;
    target.bsaExpandable = null;
    target.accelerometertrimExpandableBtn = null;
    target.accelerometertrimExpandable = null;
    target.armingExpandableBtn = null;
    target.armingExpandable = null;
    target.receiverExpandableBtn = null;
    target.receiverExpandable = null;
    target.rssiExpandableBtn = null;
    target.rssiExpandable = null;
    target.threedExpandableBtn = null;
    target.threedExpandable = null;
    target.gpsExpandableBtn = null;
    target.gpsExpandable = null;
    target.otherfeaturesExpandableBtn = null;
    target.otherfeaturesExpandable = null;
    target.beeperExpandableBtn = null;
    target.beeperExpandable = null;
    target.dshotBeaconExpandableBtn = null;
    target.dshotBeaconExpandable = null;
    target.dshotBeaconSwitch = null;
    target.dshotBeaconChild = null;
    target.beaconToneStepper = null;
    target.versionLayout1 = null;
    target.versionLayout2 = null;
    target.verBeaconToneStepper = null;
    target.rxLostSwitch = null;
    target.rxSetSwitch = null;
    target.esc_motor_stop_ll = null;
    target.esc_protocol_disabled_tip = null;
    target.fastSbusView = null;
    // After this last assignment, every view field on the fragment is null. Code in the fragment
    // that touches these fields after unbind() needs its own null check, or it will throw
    // NullPointerException.
    target.fastSbusSwitch = null;
  }
}
