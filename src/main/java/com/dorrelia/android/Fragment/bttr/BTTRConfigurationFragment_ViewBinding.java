/*
 * Connects the views of an inflated layout to fields of a BTTRConfigurationFragment, and later
 * disconnects them. The constructor looks up each view by id inside the given source view, checks
 * its class where one is given, and stores it directly in a field of the fragment. unbind then
 * writes null into those same fields. The only state held here is the target reference: the
 * constructor sets it and the first unbind clears it, so the object is built once and unbound at
 * most once.
 */
package com.dorrelia.android.Fragment.bttr;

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

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements butterknife's Unbinder, so the owner can keep this object as an Unbinder and later
 * call unbind without knowing the fragment's field list. The fragment fields are assigned
 * directly, so each bound field must be visible from this package and must not be private.
 */
public class BTTRConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and later cleared. It is non-null from construction until the
   * first unbind, and null afterwards; unbind relies on that null to detect a second call.
   */
  private BTTRConfigurationFragment target;

  /**
   * source is the root of the fragment's inflated layout, and every lookup below searches within
   * it. Every lookup is a required one, so a missing id or an incompatible view class throws
   * IllegalStateException at that line. In that case the fields assigned before it keep their
   * views and the later fields are left unassigned.
   */
  public BTTRConfigurationFragment_ViewBinding(BTTRConfigurationFragment target, View source) {
    this.target = target;

    // The quoted string is used only in the exception message when the lookup fails, so it names
    // the fragment field rather than the resource. With TextView.class, a view of any other class
    // is reported as a failure instead of being assigned.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveBtn'", TextView.class);
    // Lookups without a class argument return a plain View with no cast. The matching fields can
    // therefore be declared as View and accept whatever widget the layout puts at that id.
    target.beeperE = Utils.findRequiredView(source, R.id.beeper_e, "field 'beeperE'");
    target.cameraE = Utils.findRequiredView(source, R.id.camera_e, "field 'cameraE'");
    target.personalizationE = Utils.findRequiredView(source, R.id.personalization_e, "field 'personalizationE'");
    target.armingE = Utils.findRequiredView(source, R.id.arming_e, "field 'armingE'");
    target.dshotBeaconE = Utils.findRequiredView(source, R.id.dshot_beacon_e, "field 'dshotBeaconE'");
    // Roll, pitch and yaw each get a SnappingStepper and, a few lines down, a Spinner. The widget
    // class named in the layout must be SnappingStepper or a subclass of it, or the type check
    // rejects it.
    target.rollStepper = Utils.findRequiredViewAsType(source, R.id.roll_stepper, "field 'rollStepper'", SnappingStepper.class);
    target.pitchStepper = Utils.findRequiredViewAsType(source, R.id.pitch_stepper, "field 'pitchStepper'", SnappingStepper.class);
    target.yawStepper = Utils.findRequiredViewAsType(source, R.id.yaw_stepper, "field 'yawStepper'", SnappingStepper.class);
    target.spinnerRoll = Utils.findRequiredViewAsType(source, R.id.spinner_roll, "field 'spinnerRoll'", Spinner.class);
    target.spinnerPitch = Utils.findRequiredViewAsType(source, R.id.spinner_pitch, "field 'spinnerPitch'", Spinner.class);
    target.spinnerYaw = Utils.findRequiredViewAsType(source, R.id.spinner_yaw, "field 'spinnerYaw'", Spinner.class);
    // The view is cast to EditText even though the field name ends in Tv. The layout element at
    // craftName_et must therefore be an EditText or a subclass, and the field's declared type must
    // be able to hold an EditText.
    target.craftNameTv = Utils.findRequiredViewAsType(source, R.id.craftName_et, "field 'craftNameTv'", EditText.class);
    // This id is passed as an integer literal instead of an R.id field. The lookup succeeds only
    // if the inflated layout contains a view whose id equals exactly this value, and that view is
    // a SnappingStepper.
    target.cameraAngleStepper = Utils.findRequiredViewAsType(source, 2131296833, "field 'cameraAngleStepper'", SnappingStepper.class);
    target.mixerImg = Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixerImg'", ImageView.class);
    target.spinnerMixer = Utils.findRequiredViewAsType(source, R.id.spinner_mixer, "field 'spinnerMixer'", Spinner.class);
    target.mixerReversedSwitch = Utils.findRequiredViewAsType(source, R.id.mixerReversed_switch, "field 'mixerReversedSwitch'", SwitchButton.class);
    // The names ending in Line are bound as plain View, while those ending in Ll are cast to
    // LinearLayout. A row's Ll and Line fields come from separate ids, so each one must exist in
    // the layout on its own.
    target.mixerReversedLine = Utils.findRequiredView(source, R.id.mixerReversed_line, "field 'mixerReversedLine'");
    target.mixerReversedLl = Utils.findRequiredViewAsType(source, R.id.mixerReversed_ll, "field 'mixerReversedLl'", LinearLayout.class);
    // Four SwitchButton toggles for gyro, accelerometer, barometer and magnetometer come from the
    // com.suke.widget library. A stock Android Switch at these ids would fail the type check.
    target.switchGyrokhz = Utils.findRequiredViewAsType(source, R.id.switch_gyrokhz, "field 'switchGyrokhz'", SwitchButton.class);
    target.switchAccelerometer = Utils.findRequiredViewAsType(source, R.id.switch_accelerometer, "field 'switchAccelerometer'", SwitchButton.class);
    target.switchBarometer = Utils.findRequiredViewAsType(source, R.id.switch_barometer, "field 'switchBarometer'", SwitchButton.class);
    target.switchMagnetometer = Utils.findRequiredViewAsType(source, R.id.switch_magnetometer, "field 'switchMagnetometer'", SwitchButton.class);
    // The gyro-update and PID-loop spinners are followed by their row containers and Line views,
    // which are bound separately so the fragment can act on a row apart from its control.
    target.spinnerGyroupdate = Utils.findRequiredViewAsType(source, R.id.spinner_gyroupdate, "field 'spinnerGyroupdate'", Spinner.class);
    target.spinnerPidloop = Utils.findRequiredViewAsType(source, R.id.spinner_pidloop, "field 'spinnerPidloop'", Spinner.class);
    target.gyrokhzLl = Utils.findRequiredViewAsType(source, R.id.gyrokhz_ll, "field 'gyrokhzLl'", LinearLayout.class);
    target.gyrokhzLine = Utils.findRequiredView(source, R.id.gyrokhz_line, "field 'gyrokhzLine'");
    target.pidloopLl = Utils.findRequiredViewAsType(source, R.id.pidloop_ll, "field 'pidloopLl'", LinearLayout.class);
    target.pidloopLine = Utils.findRequiredView(source, R.id.pidloop_line, "field 'pidloopLine'");
    target.accelerometerLl = Utils.findRequiredViewAsType(source, R.id.accelerometer_ll, "field 'accelerometerLl'", LinearLayout.class);
    target.barometerLl = Utils.findRequiredViewAsType(source, R.id.barometer_ll, "field 'barometerLl'", LinearLayout.class);
    target.barometerLine = Utils.findRequiredView(source, R.id.barometer_line, "field 'barometerLine'");
    target.magnetometerLl = Utils.findRequiredViewAsType(source, R.id.magnetometer_ll, "field 'magnetometerLl'", LinearLayout.class);
    target.magnetometerLine = Utils.findRequiredView(source, R.id.magnetometer_line, "field 'magnetometerLine'");
    // Both lists are cast to MyListView from the view package rather than the framework ListView.
    // A plain ListView at these ids is rejected unless it is an instance of MyListView.
    target.featuresLv = Utils.findRequiredViewAsType(source, R.id.features_lv, "field 'featuresLv'", MyListView.class);
    target.beeperLv = Utils.findRequiredViewAsType(source, R.id.beeper_lv, "field 'beeperLv'", MyListView.class);
    target.spinnerReceiver = Utils.findRequiredViewAsType(source, R.id.spinner_receiver, "field 'spinnerReceiver'", Spinner.class);
    // The receiver group binds the main spinner, a child container, and a spinner and label inside
    // that container. All four are required, even when the fragment does not show the child row.
    target.llReceiverChild = Utils.findRequiredViewAsType(source, R.id.ll_receiverChild, "field 'llReceiverChild'", LinearLayout.class);
    target.spinnerReceiverChild = Utils.findRequiredViewAsType(source, R.id.spinner_receiverChild, "field 'spinnerReceiverChild'", Spinner.class);
    target.tvReceiverChild = Utils.findRequiredViewAsType(source, R.id.tv_receiverChild, "field 'tvReceiverChild'", TextView.class);
    // The motor protocol spinner starts the motor section. The section goes on to bind the PWM
    // switch and its child container, the frequency stepper, the motor-stop controls and the
    // disarm delay controls.
    target.spinnerMotorProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_motor_protocol, "field 'spinnerMotorProtocol'", Spinner.class);
    target.pwmSwitch = Utils.findRequiredViewAsType(source, R.id.pwm_switch, "field 'pwmSwitch'", SwitchButton.class);
    target.pwmChildLl = Utils.findRequiredViewAsType(source, R.id.pwm_child_ll, "field 'pwmChildLl'", LinearLayout.class);
    target.frequencyStepper = Utils.findRequiredViewAsType(source, R.id.frequency_stepper, "field 'frequencyStepper'", SnappingStepper.class);
    // Another integer-literal id. The layout must hold a SwitchButton with exactly this id, or
    // construction stops here and none of the fields after this line are assigned.
    target.motorStopSwitch = Utils.findRequiredViewAsType(source, 2131298528, "field 'motorStopSwitch'", SwitchButton.class);
    target.motorsStopChildLl = Utils.findRequiredViewAsType(source, R.id.motors_stop_ll, "field 'motorsStopChildLl'", LinearLayout.class);
    target.motorsStopChildLine = Utils.findRequiredView(source, R.id.motors_stop_line, "field 'motorsStopChildLine'");
    target.delayStepper = Utils.findRequiredViewAsType(source, R.id.delay_stepper, "field 'delayStepper'", SnappingStepper.class);
    target.disarmLl = Utils.findRequiredViewAsType(source, R.id.disarm_ll, "field 'disarmLl'", LinearLayout.class);
    target.disarmLine = Utils.findRequiredView(source, R.id.disarm_line, "field 'disarmLine'");
    target.disarmSwitch = Utils.findRequiredViewAsType(source, R.id.disarm_switch, "field 'disarmSwitch'", SwitchButton.class);
    target.minThrottleStepper = Utils.findRequiredViewAsType(source, R.id.min_throttle_stepper, "field 'minThrottleStepper'", SnappingStepper.class);
    target.maxThrottleStepper = Utils.findRequiredViewAsType(source, R.id.max_throttle_stepper, "field 'maxThrottleStepper'", SnappingStepper.class);
    target.minCommandStepper = Utils.findRequiredViewAsType(source, R.id.min_command_stepper, "field 'minCommandStepper'", SnappingStepper.class);
    // Idle throttle uses SnappingFloatStepper, while the min throttle, max throttle and min
    // command steppers above use SnappingStepper. Swapping either kind in the layout fails the
    // type check for that field.
    target.idleThrottleStepper = Utils.findRequiredViewAsType(source, R.id.idle_throttle_stepper, "field 'idleThrottleStepper'", SnappingFloatStepper.class);
    target.minThrottleLl = Utils.findRequiredViewAsType(source, R.id.min_throttle_ll, "field 'minThrottleLl'", LinearLayout.class);
    target.maxThrottleLl = Utils.findRequiredViewAsType(source, R.id.max_throttle_ll, "field 'maxThrottleLl'", LinearLayout.class);
    target.minCommandLl = Utils.findRequiredViewAsType(source, R.id.min_command_ll, "field 'minCommandLl'", LinearLayout.class);
    target.idleThrottleLl = Utils.findRequiredViewAsType(source, R.id.idle_throttle_ll, "field 'idleThrottleLl'", LinearLayout.class);
    target.minThrottleLine = Utils.findRequiredView(source, R.id.min_throttle_line, "field 'minThrottleLine'");
    target.maxThrottleLine = Utils.findRequiredView(source, R.id.max_throttle_line, "field 'maxThrottleLine'");
    target.minCommandLine = Utils.findRequiredView(source, R.id.min_command_line, "field 'minCommandLine'");
    target.idleThrottleLine = Utils.findRequiredView(source, R.id.idle_throttle_line, "field 'idleThrottleLine'");
    target.motorProtocolLl = Utils.findRequiredViewAsType(source, R.id.motor_protocol_ll, "field 'motorProtocolLl'", LinearLayout.class);
    target.motorProtocolLine = Utils.findRequiredView(source, R.id.motor_protocol_line, "field 'motorProtocolLine'");
    target.pwmLl = Utils.findRequiredViewAsType(source, R.id.pwm_ll, "field 'pwmLl'", LinearLayout.class);
    target.pwmLine = Utils.findRequiredView(source, R.id.pwm_line, "field 'pwmLine'");
    target.armDegreesStepper = Utils.findRequiredViewAsType(source, R.id.arm_degrees_stepper, "field 'armDegreesStepper'", SnappingStepper.class);
    // Both 3D fields use literal ids: the switch here and its child LinearLayout on the next line.
    // Each must match a view in the layout with the stated class.
    target.threedSwitch = Utils.findRequiredViewAsType(source, 2131299955, "field 'threedSwitch'", SwitchButton.class);
    target.threedChild = Utils.findRequiredViewAsType(source, 2131299952, "field 'threedChild'", LinearLayout.class);
    // The deadband low, deadband high and neutral steppers are bound separately from the 3D switch
    // and child container above. Each one needs its own id to be present in the layout.
    target.deadbandLowStepper = Utils.findRequiredViewAsType(source, R.id.deadband_low_stepper, "field 'deadbandLowStepper'", SnappingStepper.class);
    target.deadbandHighStepper = Utils.findRequiredViewAsType(source, R.id.deadband_high_stepper, "field 'deadbandHighStepper'", SnappingStepper.class);
    target.neutralStepper = Utils.findRequiredViewAsType(source, R.id.neutral_stepper, "field 'neutralStepper'", SnappingStepper.class);
    target.rssiSwitch = Utils.findRequiredViewAsType(source, R.id.rssi_switch, "field 'rssiSwitch'", SwitchButton.class);
    target.gpsSwitch = Utils.findRequiredViewAsType(source, R.id.gps_switch, "field 'gpsSwitch'", SwitchButton.class);
    target.gpsChild = Utils.findRequiredViewAsType(source, R.id.gps_child, "field 'gpsChild'", LinearLayout.class);
    target.spinnerGpsProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_gps_protocol, "field 'spinnerGpsProtocol'", Spinner.class);
    // The resource names use auto_buad while the field names use autoBaud. Binding follows the id,
    // not the field name, so renaming either side means updating this line to match.
    target.autoBaudSwitch = Utils.findRequiredViewAsType(source, R.id.auto_buad_switch, "field 'autoBaudSwitch'", SwitchButton.class);
    target.autoConfigSwitch = Utils.findRequiredViewAsType(source, R.id.auto_config_switch, "field 'autoConfigSwitch'", SwitchButton.class);
    target.spinnerGaType = Utils.findRequiredViewAsType(source, R.id.spinner_ga_type, "field 'spinnerGaType'", Spinner.class);
    // The magnetometer stepper is a SnappingFloatStepper, unlike the integer steppers used for the
    // trims further down.
    target.magnetometerStepper = Utils.findRequiredViewAsType(source, R.id.magnetometer_stepper, "field 'magnetometerStepper'", SnappingFloatStepper.class);
    // The field name keeps the underscore spelling auto_baudLine. The fragment must declare it
    // with exactly that name for this assignment to compile.
    target.auto_baudLine = Utils.findRequiredView(source, R.id.auto_buad_line, "field 'auto_baudLine'");
    target.autoConfigLine = Utils.findRequiredView(source, R.id.auto_config_line, "field 'autoConfigLine'");
    target.autoBaudLl = Utils.findRequiredViewAsType(source, R.id.auto_buad_ll, "field 'autoBaudLl'", LinearLayout.class);
    target.autoConfigLl = Utils.findRequiredViewAsType(source, R.id.auto_config_ll, "field 'autoConfigLl'", LinearLayout.class);
    target.rollTrimStepper = Utils.findRequiredViewAsType(source, R.id.roll_trim_stepper, "field 'rollTrimStepper'", SnappingStepper.class);
    target.pitchTrimStepper = Utils.findRequiredViewAsType(source, R.id.pitch_trim_stepper, "field 'pitchTrimStepper'", SnappingStepper.class);
    // From here on, sections are bound in pairs: a LinearLayout ending in ExpandableBtn and an
    // ExpandableLayout ending in Expandable. ExpandableLayout is written with its fully qualified
    // name because it is not imported at the top.
    target.mixerExpandableBtn = Utils.findRequiredViewAsType(source, R.id.mixer_expandable_btn, "field 'mixerExpandableBtn'", LinearLayout.class);
    target.mixerExpandable = Utils.findRequiredViewAsType(source, R.id.mixer_expandable, "field 'mixerExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.systemExpandableBtn = Utils.findRequiredViewAsType(source, R.id.system_expandable_btn, "field 'systemExpandableBtn'", LinearLayout.class);
    target.systemExpandable = Utils.findRequiredViewAsType(source, R.id.system_expandable, "field 'systemExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.personalizationExpandableBtn = Utils.findRequiredViewAsType(source, R.id.personalization_expandable_btn, "field 'personalizationExpandableBtn'", LinearLayout.class);
    target.personalizationExpandable = Utils.findRequiredViewAsType(source, R.id.personalization_expandable, "field 'personalizationExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.cameraExpandableBtn = Utils.findRequiredViewAsType(source, R.id.camera_expandable_btn, "field 'cameraExpandableBtn'", LinearLayout.class);
    target.cameraExpandable = Utils.findRequiredViewAsType(source, R.id.camera_expandable, "field 'cameraExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.escmotorExpandableBtn = Utils.findRequiredViewAsType(source, R.id.escmotor_expandable_btn, "field 'escmotorExpandableBtn'", LinearLayout.class);
    target.escmotorExpandable = Utils.findRequiredViewAsType(source, R.id.escmotor_expandable, "field 'escmotorExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.bsaExpandableBtn = Utils.findRequiredViewAsType(source, R.id.bsa_expandable_btn, "field 'bsaExpandableBtn'", LinearLayout.class);
    target.bsaExpandable = Utils.findRequiredViewAsType(source, R.id.bsa_expandable, "field 'bsaExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.accelerometertrimExpandableBtn = Utils.findRequiredViewAsType(source, R.id.accelerometertrim_expandable_btn, "field 'accelerometertrimExpandableBtn'", LinearLayout.class);
    target.accelerometertrimExpandable = Utils.findRequiredViewAsType(source, R.id.accelerometertrim_expandable, "field 'accelerometertrimExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.armingExpandableBtn = Utils.findRequiredViewAsType(source, R.id.arming_expandable_btn, "field 'armingExpandableBtn'", LinearLayout.class);
    target.armingExpandable = Utils.findRequiredViewAsType(source, R.id.arming_expandable, "field 'armingExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.receiverExpandableBtn = Utils.findRequiredViewAsType(source, R.id.receiver_expandable_btn, "field 'receiverExpandableBtn'", LinearLayout.class);
    target.receiverExpandable = Utils.findRequiredViewAsType(source, R.id.receiver_expandable, "field 'receiverExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.rssiExpandableBtn = Utils.findRequiredViewAsType(source, R.id.rssi_expandable_btn, "field 'rssiExpandableBtn'", LinearLayout.class);
    target.rssiExpandable = Utils.findRequiredViewAsType(source, R.id.rssi_expandable, "field 'rssiExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    // Both 3D section fields use literal ids: the button here and the ExpandableLayout on the next
    // line. Their values must match the views of that class in the layout.
    target.threedExpandableBtn = Utils.findRequiredViewAsType(source, 2131299954, "field 'threedExpandableBtn'", LinearLayout.class);
    target.threedExpandable = Utils.findRequiredViewAsType(source, 2131299953, "field 'threedExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.gpsExpandableBtn = Utils.findRequiredViewAsType(source, R.id.gps_expandable_btn, "field 'gpsExpandableBtn'", LinearLayout.class);
    target.gpsExpandable = Utils.findRequiredViewAsType(source, R.id.gps_expandable, "field 'gpsExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.otherfeaturesExpandableBtn = Utils.findRequiredViewAsType(source, R.id.otherfeatures_expandable_btn, "field 'otherfeaturesExpandableBtn'", LinearLayout.class);
    target.otherfeaturesExpandable = Utils.findRequiredViewAsType(source, R.id.otherfeatures_expandable, "field 'otherfeaturesExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.beeperExpandableBtn = Utils.findRequiredViewAsType(source, R.id.beeper_expandable_btn, "field 'beeperExpandableBtn'", LinearLayout.class);
    target.beeperExpandable = Utils.findRequiredViewAsType(source, R.id.beeper_expandable, "field 'beeperExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    target.dshotBeaconExpandableBtn = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_expandable_btn, "field 'dshotBeaconExpandableBtn'", LinearLayout.class);
    target.dshotBeaconExpandable = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_expandable, "field 'dshotBeaconExpandable'", net.cachapa.expandablelayout.ExpandableLayout.class);
    // The DShot beacon switch, child container and tone stepper follow the section's expandable
    // pair. The child container is looked up by a literal id.
    target.dshotBeaconSwitch = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_switch, "field 'dshotBeaconSwitch'", SwitchButton.class);
    // Like the other literal ids, this lookup depends on the layout holding a LinearLayout with
    // exactly this value as its id.
    target.dshotBeaconChild = Utils.findRequiredViewAsType(source, 2131297356, "field 'dshotBeaconChild'", LinearLayout.class);
    target.beaconToneStepper = Utils.findRequiredViewAsType(source, R.id.beacon_tone_stepper, "field 'beaconToneStepper'", SnappingStepper.class);
    // The orientation rows for accelerometer and magnetometer each bind a LinearLayout container
    // and a plain View line.
    target.orientation_acc_view = Utils.findRequiredViewAsType(source, R.id.orientation_acc_view, "field 'orientation_acc_view'", LinearLayout.class);
    target.orientation_acc_line = Utils.findRequiredView(source, R.id.orientation_acc_line, "field 'orientation_acc_line'");
    target.orientation_mag_view = Utils.findRequiredViewAsType(source, R.id.orientation_mag_view, "field 'orientation_mag_view'", LinearLayout.class);
    // Last lookup. The constructor returns only if every lookup above succeeded, so a constructed
    // binding always has all listed fields assigned.
    target.orientation_mag_line = Utils.findRequiredView(source, R.id.orientation_mag_line, "field 'orientation_mag_line'");
  }

  /**
   * Clears what the constructor assigned. A second call throws IllegalStateException instead of
   * doing nothing, so the owner must call this at most once per binding.
   */
  @Override
  public void unbind() {
    // The field is copied into a local before it is nulled. The local is then used for clearing
    // the fragment's fields, while the nulled field marks this binding as spent.
    BTTRConfigurationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing means that, if a clearing step were ever to throw, a later unbind
    // still reports the binding as cleared rather than clearing again.
    this.target = null;

    // Each assignment drops the fragment's reference to a bound view, so the fragment object no
    // longer keeps those views reachable. This list has to mirror the constructor: a field bound
    // there but not nulled here stays referenced after unbind.
    target.saveBtn = null;
    target.beeperE = null;
    target.cameraE = null;
    target.personalizationE = null;
    target.armingE = null;
    target.dshotBeaconE = null;
    target.rollStepper = null;
    target.pitchStepper = null;
    target.yawStepper = null;
    target.spinnerRoll = null;
    target.spinnerPitch = null;
    target.spinnerYaw = null;
    target.craftNameTv = null;
    target.cameraAngleStepper = null;
    target.mixerImg = null;
    target.spinnerMixer = null;
    target.mixerReversedSwitch = null;
    target.mixerReversedLine = null;
    target.mixerReversedLl = null;
    target.switchGyrokhz = null;
    target.switchAccelerometer = null;
    target.switchBarometer = null;
    target.switchMagnetometer = null;
    target.spinnerGyroupdate = null;
    target.spinnerPidloop = null;
    target.gyrokhzLl = null;
    target.gyrokhzLine = null;
    target.pidloopLl = null;
    target.pidloopLine = null;
    target.accelerometerLl = null;
    target.barometerLl = null;
    target.barometerLine = null;
    target.magnetometerLl = null;
    target.magnetometerLine = null;
    target.featuresLv = null;
    target.beeperLv = null;
    target.spinnerReceiver = null;
    target.llReceiverChild = null;
    target.spinnerReceiverChild = null;
    target.tvReceiverChild = null;
    // Motor section fields are cleared here in the same order they were bound. Nothing depends on
    // the order, since each assignment is independent.
    target.spinnerMotorProtocol = null;
    target.pwmSwitch = null;
    target.pwmChildLl = null;
    target.frequencyStepper = null;
    target.motorStopSwitch = null;
    target.motorsStopChildLl = null;
    target.motorsStopChildLine = null;
    target.delayStepper = null;
    target.disarmLl = null;
    target.disarmLine = null;
    target.disarmSwitch = null;
    target.minThrottleStepper = null;
    target.maxThrottleStepper = null;
    target.minCommandStepper = null;
    target.idleThrottleStepper = null;
    target.minThrottleLl = null;
    target.maxThrottleLl = null;
    target.minCommandLl = null;
    target.idleThrottleLl = null;
    target.minThrottleLine = null;
    target.maxThrottleLine = null;
    target.minCommandLine = null;
    target.idleThrottleLine = null;
    target.motorProtocolLl = null;
    target.motorProtocolLine = null;
    target.pwmLl = null;
    target.pwmLine = null;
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
    target.magnetometerStepper = null;
    target.auto_baudLine = null;
    target.autoConfigLine = null;
    target.autoBaudLl = null;
    target.autoConfigLl = null;
    target.rollTrimStepper = null;
    target.pitchTrimStepper = null;
    // The expandable button and layout pairs are cleared together, matching their pairing in the
    // constructor.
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
    // The DShot beacon switch, child container and tone stepper are nulled here along with their
    // section's expandable pair above.
    target.dshotBeaconSwitch = null;
    target.dshotBeaconChild = null;
    target.beaconToneStepper = null;
    target.orientation_acc_view = null;
    target.orientation_acc_line = null;
    target.orientation_mag_view = null;
    // Final clearing step. After this, the fragment holds no reference to any view that this
    // binding assigned.
    target.orientation_mag_line = null;
  }
}
