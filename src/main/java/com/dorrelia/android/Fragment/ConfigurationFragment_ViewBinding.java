/*
 * Connects the widgets of a ConfigurationFragment's layout to that fragment's fields and later
 * releases them, following the ButterKnife Unbinder pattern. The constructor receives the fragment
 * and a root view, looks up each widget by its R.id inside that root, and writes it straight into
 * the matching fragment field, so those fields must be visible to this class. unbind() reverses
 * this by setting each of those fields back to null and dropping its own reference to the
 * fragment. The calls have a fixed order: construct once per inflated layout, then unbind at most
 * once, because a second unbind throws.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements butterknife.Unbinder so that whoever keeps this object can later call unbind()
 * without knowing the fragment's fields. One instance covers exactly one bind of one source view
 * to one fragment.
 */
public class ConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). After that it stays null, and that null
   * is what unbind() uses to reject a repeated call.
   */
  private ConfigurationFragment target;

  @UiThread
  public ConfigurationFragment_ViewBinding(ConfigurationFragment target, View source) {
    // Kept so unbind() can reach the same fragment instance later. The binding owns no views
    // itself; it only writes them into the fragment's fields.
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the result to the given class.
    // A missing id or a widget of the wrong class throws IllegalStateException, and the quoted
    // description names the field in that message. Lookups run in the order written and nothing
    // rolls back, so if one throws, the fields assigned above it keep their views and those below
    // are left untouched.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // findRequiredView is the untyped form. It returns a plain View, so these fields accept
    // whatever widget class the layout uses at that id, and only a missing id makes the bind fail.
    target.beeperE = Utils.findRequiredView(source, R.id.beeper_e, "field 'beeperE'");
    target.cameraE = Utils.findRequiredView(source, R.id.camera_e, "field 'cameraE'");
    target.personalizationE = Utils.findRequiredView(source, R.id.personalization_e, "field 'personalizationE'");
    target.armingE = Utils.findRequiredView(source, R.id.arming_e, "field 'armingE'");
    target.dshotBeaconE = Utils.findRequiredView(source, R.id.dshot_beacon_e, "field 'dshotBeaconE'");
    // Steppers are requested as the project's SnappingStepper class. A widget with this id that is
    // not an instance of that class fails the cast here, at bind time, rather than later when the
    // fragment first uses the field.
    target.rollStepper = Utils.findRequiredViewAsType(source, R.id.roll_stepper, "field 'rollStepper'", SnappingStepper.class);
    target.pitchStepper = Utils.findRequiredViewAsType(source, R.id.pitch_stepper, "field 'pitchStepper'", SnappingStepper.class);
    target.yawStepper = Utils.findRequiredViewAsType(source, R.id.yaw_stepper, "field 'yawStepper'", SnappingStepper.class);
    // Spinners are bound as android.widget.Spinner, which gives the fragment the adapter and
    // selection API directly, with no cast of its own.
    target.spinnerRoll = Utils.findRequiredViewAsType(source, R.id.spinner_roll, "field 'spinnerRoll'", Spinner.class);
    target.spinnerPitch = Utils.findRequiredViewAsType(source, R.id.spinner_pitch, "field 'spinnerPitch'", Spinner.class);
    target.spinnerYaw = Utils.findRequiredViewAsType(source, R.id.spinner_yaw, "field 'spinnerYaw'", Spinner.class);
    // Requested as an EditText, so the fragment can use the editable-text API on this field. A
    // plain TextView at this id would fail the type check, even though the field name ends in Tv.
    target.craftNameTv = Utils.findRequiredViewAsType(source, R.id.craft_name_tv, "field 'craftNameTv'", EditText.class);
    target.cameraAngleStepper = Utils.findRequiredViewAsType(source, R.id.camera_angle_stepper, "field 'cameraAngleStepper'", SnappingStepper.class);
    // Bound as ImageView so the fragment can set image content on it without casting.
    target.mixerImg = Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixerImg'", ImageView.class);
    target.spinnerMixer = Utils.findRequiredViewAsType(source, R.id.spinner_mixer, "field 'spinnerMixer'", Spinner.class);
    // Switches come from the com.suke.widget SwitchButton class. The cast requires the layout to
    // use that widget class at this id, not a platform Switch.
    target.mixerReversedSwitch = Utils.findRequiredViewAsType(source, R.id.mixer_reversed_switch, "field 'mixerReversedSwitch'", SwitchButton.class);
    // Views whose names end in Line are fetched untyped, because only View-level members are
    // available through these fields.
    target.mixerReversedLine = Utils.findRequiredView(source, R.id.mixer_reversed_line, "field 'mixerReversedLine'");
    target.mixerReversedLl = Utils.findRequiredViewAsType(source, R.id.mixer_reversed_ll, "field 'mixerReversedLl'", LinearLayout.class);
    // Four switches are bound back to back here, each to its own id. Their order carries no
    // meaning, because each lookup is independent of the others.
    target.switchGyrokhz = Utils.findRequiredViewAsType(source, R.id.switch_gyrokhz, "field 'switchGyrokhz'", SwitchButton.class);
    target.switchAccelerometer = Utils.findRequiredViewAsType(source, R.id.switch_accelerometer, "field 'switchAccelerometer'", SwitchButton.class);
    target.switchBarometer = Utils.findRequiredViewAsType(source, R.id.switch_barometer, "field 'switchBarometer'", SwitchButton.class);
    target.switchMagnetometer = Utils.findRequiredViewAsType(source, R.id.switch_magnetometer, "field 'switchMagnetometer'", SwitchButton.class);
    target.spinnerGyroupdate = Utils.findRequiredViewAsType(source, R.id.spinner_gyroupdate, "field 'spinnerGyroupdate'", Spinner.class);
    target.spinnerPidloop = Utils.findRequiredViewAsType(source, R.id.spinner_pidloop, "field 'spinnerPidloop'", Spinner.class);
    // Containers ending in Ll are requested as LinearLayout. A different ViewGroup class placed at
    // that id would make the bind throw instead of assigning the field.
    target.gyrokhzLl = Utils.findRequiredViewAsType(source, R.id.gyrokhz_ll, "field 'gyrokhzLl'", LinearLayout.class);
    target.gyrokhzLine = Utils.findRequiredView(source, R.id.gyrokhz_line, "field 'gyrokhzLine'");
    target.pidloopLl = Utils.findRequiredViewAsType(source, R.id.pidloop_ll, "field 'pidloopLl'", LinearLayout.class);
    target.pidloopLine = Utils.findRequiredView(source, R.id.pidloop_line, "field 'pidloopLine'");
    target.accelerometerLl = Utils.findRequiredViewAsType(source, R.id.accelerometer_ll, "field 'accelerometerLl'", LinearLayout.class);
    target.barometerLl = Utils.findRequiredViewAsType(source, R.id.barometer_ll, "field 'barometerLl'", LinearLayout.class);
    target.barometerLine = Utils.findRequiredView(source, R.id.barometer_line, "field 'barometerLine'");
    target.magnetometerLl = Utils.findRequiredViewAsType(source, R.id.magnetometer_ll, "field 'magnetometerLl'", LinearLayout.class);
    target.magnetometerLine = Utils.findRequiredView(source, R.id.magnetometer_line, "field 'magnetometerLine'");
    // Both lists use MyListView from the view package, so the layout must declare that exact
    // class, or a subclass of it, for the cast to succeed.
    target.featuresLv = Utils.findRequiredViewAsType(source, R.id.features_lv, "field 'featuresLv'", MyListView.class);
    target.beeperLv = Utils.findRequiredViewAsType(source, R.id.beeper_lv, "field 'beeperLv'", MyListView.class);
    target.spinnerReceiver = Utils.findRequiredViewAsType(source, R.id.spinner_receiver, "field 'spinnerReceiver'", Spinner.class);
    // The receiver section binds a container, a second Spinner and a TextView next to the main
    // receiver Spinner. Each is an independent lookup, and no visibility or listener is set here.
    target.llReceiverChild = Utils.findRequiredViewAsType(source, R.id.ll_receiver_child, "field 'llReceiverChild'", LinearLayout.class);
    target.spinnerReceiverChild = Utils.findRequiredViewAsType(source, R.id.spinner_receiver_child, "field 'spinnerReceiverChild'", Spinner.class);
    target.tvReceiverChild = Utils.findRequiredViewAsType(source, R.id.tv_receiver_child, "field 'tvReceiverChild'", TextView.class);
    // From this point on, motor and throttle widgets are bound: switches, their child containers
    // and separator views, and one stepper per numeric setting.
    target.spinnerMotorProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_motor_protocol, "field 'spinnerMotorProtocol'", Spinner.class);
    target.pwmSwitch = Utils.findRequiredViewAsType(source, R.id.pwm_switch, "field 'pwmSwitch'", SwitchButton.class);
    target.pwmChildLl = Utils.findRequiredViewAsType(source, R.id.pwm_child_ll, "field 'pwmChildLl'", LinearLayout.class);
    // frequencyStepper uses the same SnappingStepper class as the other integer steppers. Any
    // value range it has comes from the widget or the fragment, not from this binding.
    target.frequencyStepper = Utils.findRequiredViewAsType(source, R.id.frequency_stepper, "field 'frequencyStepper'", SnappingStepper.class);
    target.motorStopSwitch = Utils.findRequiredViewAsType(source, R.id.motor_stop_switch, "field 'motorStopSwitch'", SwitchButton.class);
    target.motorsStopChildLl = Utils.findRequiredViewAsType(source, R.id.motors_stop_child_ll, "field 'motorsStopChildLl'", LinearLayout.class);
    target.motorsStopChildLine = Utils.findRequiredView(source, R.id.motors_stop_child_line, "field 'motorsStopChildLine'");
    target.delayStepper = Utils.findRequiredViewAsType(source, R.id.delay_stepper, "field 'delayStepper'", SnappingStepper.class);
    target.throttleSwitch = Utils.findRequiredViewAsType(source, R.id.throttle_switch, "field 'throttleSwitch'", SwitchButton.class);
    target.minThrottleStepper = Utils.findRequiredViewAsType(source, R.id.min_throttle_stepper, "field 'minThrottleStepper'", SnappingStepper.class);
    target.maxThrottleStepper = Utils.findRequiredViewAsType(source, R.id.max_throttle_stepper, "field 'maxThrottleStepper'", SnappingStepper.class);
    target.minCommandStepper = Utils.findRequiredViewAsType(source, R.id.min_command_stepper, "field 'minCommandStepper'", SnappingStepper.class);
    // The class requested here is SnappingFloatStepper, not SnappingStepper. The cast succeeds
    // only if the widget in the layout is an instance of the requested class, so the two stepper
    // kinds cannot be swapped in the layout freely.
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
    // The arming stepper and the 3D switch, its child container and the three steppers that follow
    // are bound the same way as the throttle group, by id under source.
    target.armDegreesStepper = Utils.findRequiredViewAsType(source, R.id.arm_degrees_stepper, "field 'armDegreesStepper'", SnappingStepper.class);
    target.threedSwitch = Utils.findRequiredViewAsType(source, R.id.threed_switch, "field 'threedSwitch'", SwitchButton.class);
    target.threedChild = Utils.findRequiredViewAsType(source, R.id.threed_child, "field 'threedChild'", LinearLayout.class);
    target.deadbandLowStepper = Utils.findRequiredViewAsType(source, R.id.deadband_low_stepper, "field 'deadbandLowStepper'", SnappingStepper.class);
    target.deadbandHighStepper = Utils.findRequiredViewAsType(source, R.id.deadband_high_stepper, "field 'deadbandHighStepper'", SnappingStepper.class);
    target.neutralStepper = Utils.findRequiredViewAsType(source, R.id.neutral_stepper, "field 'neutralStepper'", SnappingStepper.class);
    // rssiSwitch has no child container or separator bound alongside it, unlike the PWM, 3D and
    // GPS switches.
    target.rssiSwitch = Utils.findRequiredViewAsType(source, R.id.rssi_switch, "field 'rssiSwitch'", SwitchButton.class);
    // The GPS group binds a switch, a container, a protocol Spinner, two more switches and a
    // Spinner, followed by a float stepper.
    target.gpsSwitch = Utils.findRequiredViewAsType(source, R.id.gps_switch, "field 'gpsSwitch'", SwitchButton.class);
    target.gpsChild = Utils.findRequiredViewAsType(source, R.id.gps_child, "field 'gpsChild'", LinearLayout.class);
    target.spinnerGpsProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_gps_protocol, "field 'spinnerGpsProtocol'", Spinner.class);
    target.autoBaudSwitch = Utils.findRequiredViewAsType(source, R.id.auto_baud_switch, "field 'autoBaudSwitch'", SwitchButton.class);
    target.autoConfigSwitch = Utils.findRequiredViewAsType(source, R.id.auto_config_switch, "field 'autoConfigSwitch'", SwitchButton.class);
    target.spinnerGaType = Utils.findRequiredViewAsType(source, R.id.spinner_ga_type, "field 'spinnerGaType'", Spinner.class);
    // A second SnappingFloatStepper. Like idleThrottleStepper, it must be declared with the float
    // stepper class in the layout.
    target.magnetometerStepper = Utils.findRequiredViewAsType(source, R.id.magnetometer_stepper, "field 'magnetometerStepper'", SnappingFloatStepper.class);
    // The description string repeats the field name exactly as declared, auto_baudLine, because
    // that text is what appears in the exception when this id is missing.
    target.auto_baudLine = Utils.findRequiredView(source, R.id.auto_baud_line, "field 'auto_baudLine'");
    target.autoConfigLine = Utils.findRequiredView(source, R.id.auto_config_line, "field 'autoConfigLine'");
    target.autoBaudLl = Utils.findRequiredViewAsType(source, R.id.auto_baud_ll, "field 'autoBaudLl'", LinearLayout.class);
    target.autoConfigLl = Utils.findRequiredViewAsType(source, R.id.auto_config_ll, "field 'autoConfigLl'", LinearLayout.class);
    // The two trim steppers are plain SnappingStepper fields.
    target.rollTrimStepper = Utils.findRequiredViewAsType(source, R.id.roll_trim_stepper, "field 'rollTrimStepper'", SnappingStepper.class);
    target.pitchTrimStepper = Utils.findRequiredViewAsType(source, R.id.pitch_trim_stepper, "field 'pitchTrimStepper'", SnappingStepper.class);
    // Each ...ExpandableBtn LinearLayout is bound directly before its ExpandableLayout from
    // net.cachapa. This class attaches no click listeners, so any link between a header and its
    // body is not made here.
    target.mixerExpandableBtn = Utils.findRequiredViewAsType(source, R.id.mixer_expandable_btn, "field 'mixerExpandableBtn'", LinearLayout.class);
    // ExpandableLayout fields are typed, so the fragment can call that library's expand and
    // collapse API on them without casting.
    target.mixerExpandable = Utils.findRequiredViewAsType(source, R.id.mixer_expandable, "field 'mixerExpandable'", ExpandableLayout.class);
    target.systemExpandableBtn = Utils.findRequiredViewAsType(source, R.id.system_expandable_btn, "field 'systemExpandableBtn'", LinearLayout.class);
    target.systemExpandable = Utils.findRequiredViewAsType(source, R.id.system_expandable, "field 'systemExpandable'", ExpandableLayout.class);
    target.personalizationExpandableBtn = Utils.findRequiredViewAsType(source, R.id.personalization_expandable_btn, "field 'personalizationExpandableBtn'", LinearLayout.class);
    target.personalizationExpandable = Utils.findRequiredViewAsType(source, R.id.personalization_expandable, "field 'personalizationExpandable'", ExpandableLayout.class);
    target.cameraExpandableBtn = Utils.findRequiredViewAsType(source, R.id.camera_expandable_btn, "field 'cameraExpandableBtn'", LinearLayout.class);
    target.cameraExpandable = Utils.findRequiredViewAsType(source, R.id.camera_expandable, "field 'cameraExpandable'", ExpandableLayout.class);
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
    target.dshotBeaconExpandableBtn = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_expandable_btn, "field 'dshotBeaconExpandableBtn'", LinearLayout.class);
    target.dshotBeaconExpandable = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_expandable, "field 'dshotBeaconExpandable'", ExpandableLayout.class);
    // The DShot beacon switch, child container and tone stepper come after their expandable pair.
    // Their position in this list does not affect the lookup.
    target.dshotBeaconSwitch = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_switch, "field 'dshotBeaconSwitch'", SwitchButton.class);
    target.dshotBeaconChild = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_child, "field 'dshotBeaconChild'", LinearLayout.class);
    // The last lookup. Once it returns, every field assigned above holds a view from source, and
    // those fields stay valid only until unbind() runs.
    target.beaconToneStepper = Utils.findRequiredViewAsType(source, R.id.beacon_tone_stepper, "field 'beaconToneStepper'", SnappingStepper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fragment stays reachable for
    // the resets below.
    ConfigurationFragment target = this.target;
    // A second call throws instead of quietly doing nothing, so a double unbind in the fragment's
    // lifecycle shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point the binding is spent. Only a new instance, built from a fresh source view,
    // can fill the fields again.
    this.target = null;

    // Resets each field the constructor assigned, in the same order, so the fragment keeps no
    // references to views from this layout. Once nothing else holds them, the old view tree can be
    // garbage-collected. Any later use of these fields before a new bind will throw
    // NullPointerException.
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
    // The untyped Line views are cleared exactly like the typed ones. The fields' declared types
    // do not affect the reset.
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
    target.spinnerMotorProtocol = null;
    target.pwmSwitch = null;
    target.pwmChildLl = null;
    target.frequencyStepper = null;
    target.motorStopSwitch = null;
    target.motorsStopChildLl = null;
    target.motorsStopChildLine = null;
    target.delayStepper = null;
    target.throttleSwitch = null;
    target.minThrottleStepper = null;
    target.maxThrottleStepper = null;
    target.minCommandStepper = null;
    // The float steppers are reset along with the integer ones. Nothing is saved from them first,
    // so the fragment must read any values it needs before unbind() is called.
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
    // Cleared under the same field name used when it was bound, auto_baudLine.
    target.auto_baudLine = null;
    target.autoConfigLine = null;
    target.autoBaudLl = null;
    target.autoConfigLl = null;
    target.rollTrimStepper = null;
    target.pitchTrimStepper = null;
    target.mixerExpandableBtn = null;
    // The expandable header and body pairs are reset together, mirroring their pairing in the
    // constructor.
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
    // The final reset. unbind() only drops references: it does not detach views from their
    // parents, remove listeners, or touch source itself.
    target.beaconToneStepper = null;
  }
}
