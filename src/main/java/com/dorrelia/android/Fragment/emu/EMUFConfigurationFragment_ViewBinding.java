/*
 * Connects an EMUFConfigurationFragment to the views of its inflated layout, and later releases
 * them. The constructor looks up each view by id inside the given root view, checks its type with
 * Butter Knife's Utils helpers, and writes it straight into a field of the fragment, so those
 * fields must be accessible from this class. unbind() reverses this: it drops its own reference to
 * the fragment and sets each bound field back to null. The calls must come in order, once each:
 * construct with the fragment and its root view, use the fragment, then call unbind() a single
 * time.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Butter Knife's Unbinder contract, so the owner can keep an instance as a plain
 * Unbinder and release the views without knowing which fields exist.
 */
public class EMUFConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It stays non-null from construction until the first
   * unbind(), and that call uses it to detect a second unbind.
   */
  private EMUFConfigurationFragment target;

  /**
   * source must be the root that contains every id below. Lookups run top to bottom, so if one
   * view is absent or has the wrong class, the constructor throws at that point. Fields assigned
   * before it keep their views, and no binding object is returned.
   */
  public EMUFConfigurationFragment_ViewBinding(EMUFConfigurationFragment target, View source) {
    // Stored first so that unbind() can later reach the same fragment whose fields are set here.
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class.
    // The quoted text only names the field in the exception thrown when the view is absent or of
    // another type. Some ids come from R.id constants and others are written as integer literals;
    // both are passed unchanged as the lookup id.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // findRequiredView returns a plain View with no cast. These fields are only used as View, so
    // the layout may use any view class at these ids.
    target.beeperE = Utils.findRequiredView(source, 2131296703, "field 'beeperE'");
    target.cameraE = Utils.findRequiredView(source, 2131296835, "field 'cameraE'");
    target.personalizationE = Utils.findRequiredView(source, 2131298875, "field 'personalizationE'");
    target.armingE = Utils.findRequiredView(source, 2131296624, "field 'armingE'");
    target.accelerometerE = Utils.findRequiredView(source, 2131296373, "field 'accelerometerE'");
    target.dshotBeaconE = Utils.findRequiredView(source, 2131297357, "field 'dshotBeaconE'");
    // The three axis steppers must be SnappingStepper instances in the layout. A different widget
    // class at these ids makes the cast fail at bind time rather than later in the fragment.
    target.rollStepper = Utils.findRequiredViewAsType(source, 2131299318, "field 'rollStepper'", SnappingStepper.class);
    target.pitchStepper = Utils.findRequiredViewAsType(source, 2131298973, "field 'pitchStepper'", SnappingStepper.class);
    target.yawStepper = Utils.findRequiredViewAsType(source, 2131300287, "field 'yawStepper'", SnappingStepper.class);
    // The axis spinners are bound separately from the steppers, so the fragment holds both a
    // stepper and a spinner for each of roll, pitch and yaw.
    target.spinnerRoll = Utils.findRequiredViewAsType(source, 2131299771, "field 'spinnerRoll'", Spinner.class);
    target.spinnerPitch = Utils.findRequiredViewAsType(source, 2131299754, "field 'spinnerPitch'", Spinner.class);
    target.spinnerYaw = Utils.findRequiredViewAsType(source, 2131299811, "field 'spinnerYaw'", Spinner.class);
    // Bound as EditText whatever the field's name suggests. The view at this id must be an
    // EditText or a subclass of it.
    target.craftNameTv = Utils.findRequiredViewAsType(source, 2131297131, "field 'craftNameTv'", EditText.class);
    target.cameraAngleStepper = Utils.findRequiredViewAsType(source, 2131296833, "field 'cameraAngleStepper'", SnappingStepper.class);
    // This group binds one row through three fields: a plain View, a LinearLayout container and a
    // SwitchButton. All three must be present even when the fragment hides the row.
    target.ginematic_yaw_line = Utils.findRequiredView(source, 2131297719, "field 'ginematic_yaw_line'");
    target.ginematic_yaw_view = Utils.findRequiredViewAsType(source, 2131297721, "field 'ginematic_yaw_view'", LinearLayout.class);
    target.ginematic_yaw_switch = Utils.findRequiredViewAsType(source, 2131297720, "field 'ginematic_yaw_switch'", SwitchButton.class);
    // The gyro alignment fields bind containers and spinners as well as a TextView at 55. The two
    // legacy containers at 56–57 are bound too, so the layout must hold both the current and the
    // legacy alignment views at once.
    target.gyro_align_content = Utils.findRequiredViewAsType(source, 2131297845, "field 'gyro_align_content'", LinearLayout.class);
    target.gyro_alignment_inputs_selection = Utils.findRequiredViewAsType(source, 2131297849, "field 'gyro_alignment_inputs_selection'", LinearLayout.class);
    target.spinner_gyro_to_use = Utils.findRequiredViewAsType(source, 2131299730, "field 'spinner_gyro_to_use'", Spinner.class);
    target.gyro_alignment_inputs_first = Utils.findRequiredViewAsType(source, 2131297846, "field 'gyro_alignment_inputs_first'", LinearLayout.class);
    target.spinner_gyro_1_align = Utils.findRequiredViewAsType(source, 2131299724, "field 'spinner_gyro_1_align'", Spinner.class);
    target.gyro_alignment_inputs_second = Utils.findRequiredViewAsType(source, 2131297848, "field 'gyro_alignment_inputs_second'", LinearLayout.class);
    target.spinner_gyro_2_align = Utils.findRequiredViewAsType(source, 2131299725, "field 'spinner_gyro_2_align'", Spinner.class);
    target.gyro_alignment_inputs_notfound = Utils.findRequiredViewAsType(source, 2131297847, "field 'gyro_alignment_inputs_notfound'", TextView.class);
    target.legacy_gyro_alignment = Utils.findRequiredViewAsType(source, 2131298157, "field 'legacy_gyro_alignment'", LinearLayout.class);
    target.legacy_accel_alignment = Utils.findRequiredViewAsType(source, 2131298156, "field 'legacy_accel_alignment'", LinearLayout.class);
    // The mixer image, spinner, reversed switch and its container are bound together. The reversed
    // switch and its LinearLayout are separate fields, so visibility and state can be handled
    // apart.
    target.mixerImg = Utils.findRequiredViewAsType(source, 2131298444, "field 'mixerImg'", ImageView.class);
    target.spinnerMixer = Utils.findRequiredViewAsType(source, 2131299750, "field 'spinnerMixer'", Spinner.class);
    target.mixerReversedSwitch = Utils.findRequiredViewAsType(source, 2131298447, "field 'mixerReversedSwitch'", SwitchButton.class);
    target.mixerReversedLl = Utils.findRequiredViewAsType(source, 2131298446, "field 'mixerReversedLl'", LinearLayout.class);
    // The four SwitchButton sensor toggles and the two spinners that follow are all required
    // views. A layout without one of them fails here, not when the switch is first used.
    target.switchGyrokhz = Utils.findRequiredViewAsType(source, 2131299892, "field 'switchGyrokhz'", SwitchButton.class);
    target.switchAccelerometer = Utils.findRequiredViewAsType(source, 2131299889, "field 'switchAccelerometer'", SwitchButton.class);
    target.switchBarometer = Utils.findRequiredViewAsType(source, 2131299891, "field 'switchBarometer'", SwitchButton.class);
    target.switchMagnetometer = Utils.findRequiredViewAsType(source, 2131299895, "field 'switchMagnetometer'", SwitchButton.class);
    target.spinnerGyroupdate = Utils.findRequiredViewAsType(source, 2131299732, "field 'spinnerGyroupdate'", Spinner.class);
    target.spinnerPidloop = Utils.findRequiredViewAsType(source, 2131299753, "field 'spinnerPidloop'", Spinner.class);
    target.gyrokhz_ll = Utils.findRequiredViewAsType(source, 2131297895, "field 'gyrokhz_ll'", LinearLayout.class);
    // Both lists use the custom MyListView type, so the layout must declare that class at these
    // ids and not a stock ListView.
    target.featuresLv = Utils.findRequiredViewAsType(source, 2131297580, "field 'featuresLv'", MyListView.class);
    target.beeperLv = Utils.findRequiredViewAsType(source, 2131296706, "field 'beeperLv'", MyListView.class);
    // The receiver group binds a parent spinner, a child container, a tip text, a child spinner
    // and a child label. The child views are bound up front even if the fragment only shows them
    // for some receiver choices.
    target.spinnerReceiver = Utils.findRequiredViewAsType(source, 2131299765, "field 'spinnerReceiver'", Spinner.class);
    target.llReceiverChild = Utils.findRequiredViewAsType(source, 2131298234, "field 'llReceiverChild'", LinearLayout.class);
    target.receiver_child_tip = Utils.findRequiredViewAsType(source, 2131299131, "field 'receiver_child_tip'", TextView.class);
    target.spinnerReceiverChild = Utils.findRequiredViewAsType(source, 2131299766, "field 'spinnerReceiverChild'", Spinner.class);
    target.tvReceiverChild = Utils.findRequiredViewAsType(source, 2131300047, "field 'tvReceiverChild'", TextView.class);
    // Each motor and ESC control here is bound as a value widget plus the LinearLayout that wraps
    // it. The fragment can then hide a whole row through the container while still reading or
    // writing the widget.
    target.spinner_motor_protocol = Utils.findRequiredViewAsType(source, 2131299752, "field 'spinner_motor_protocol'", Spinner.class);
    target.pwm_switch = Utils.findRequiredViewAsType(source, 2131299061, "field 'pwm_switch'", SwitchButton.class);
    target.pwm_child_ll = Utils.findRequiredViewAsType(source, 2131299057, "field 'pwm_child_ll'", LinearLayout.class);
    target.frequencyStepper = Utils.findRequiredViewAsType(source, 2131297693, "field 'frequencyStepper'", SnappingStepper.class);
    target.motorStopSwitch = Utils.findRequiredViewAsType(source, 2131298528, "field 'motorStopSwitch'", SwitchButton.class);
    target.motors_stop_child_ll = Utils.findRequiredViewAsType(source, 2131298603, "field 'motors_stop_child_ll'", LinearLayout.class);
    target.delayStepper = Utils.findRequiredViewAsType(source, 2131297264, "field 'delayStepper'", SnappingStepper.class);
    target.disarm_ll = Utils.findRequiredViewAsType(source, 2131297312, "field 'disarm_ll'", LinearLayout.class);
    target.disarmSwitch = Utils.findRequiredViewAsType(source, 2131297313, "field 'disarmSwitch'", SwitchButton.class);
    target.minThrottleStepper = Utils.findRequiredViewAsType(source, 2131298425, "field 'minThrottleStepper'", SnappingStepper.class);
    target.maxThrottleStepper = Utils.findRequiredViewAsType(source, 2131298393, "field 'maxThrottleStepper'", SnappingStepper.class);
    target.minCommandStepper = Utils.findRequiredViewAsType(source, 2131298420, "field 'minCommandStepper'", SnappingStepper.class);
    // idleThrottleStepper is a SnappingFloatStepper, while its neighbouring throttle steppers are
    // SnappingStepper. Swapping the widget class in the layout would make this cast fail.
    target.idleThrottleStepper = Utils.findRequiredViewAsType(source, 2131297950, "field 'idleThrottleStepper'", SnappingFloatStepper.class);
    target.min_throttle_ll = Utils.findRequiredViewAsType(source, 2131298424, "field 'min_throttle_ll'", LinearLayout.class);
    target.max_throttle_ll = Utils.findRequiredViewAsType(source, 2131298392, "field 'max_throttle_ll'", LinearLayout.class);
    target.min_command_ll = Utils.findRequiredViewAsType(source, 2131298419, "field 'min_command_ll'", LinearLayout.class);
    target.idle_throttle_ll = Utils.findRequiredViewAsType(source, 2131297949, "field 'idle_throttle_ll'", LinearLayout.class);
    target.motorProtocolLl = Utils.findRequiredViewAsType(source, 2131298525, "field 'motorProtocolLl'", LinearLayout.class);
    target.pwm_ll = Utils.findRequiredViewAsType(source, 2131299059, "field 'pwm_ll'", LinearLayout.class);
    // The 3D controls bind a switch, a child container and three steppers. The steppers sit inside
    // the child container in the fragment's usage, but each is still looked up directly from
    // source.
    target.armDegreesStepper = Utils.findRequiredViewAsType(source, 2131296594, "field 'armDegreesStepper'", SnappingStepper.class);
    target.threedSwitch = Utils.findRequiredViewAsType(source, 2131299955, "field 'threedSwitch'", SwitchButton.class);
    target.threedChild = Utils.findRequiredViewAsType(source, 2131299952, "field 'threedChild'", LinearLayout.class);
    target.deadbandLowStepper = Utils.findRequiredViewAsType(source, 2131297244, "field 'deadbandLowStepper'", SnappingStepper.class);
    target.deadbandHighStepper = Utils.findRequiredViewAsType(source, 2131297243, "field 'deadbandHighStepper'", SnappingStepper.class);
    target.neutralStepper = Utils.findRequiredViewAsType(source, 2131298673, "field 'neutralStepper'", SnappingStepper.class);
    // The GPS block binds the switch, its child container, two spinners and the auto-baud and
    // auto-config switches, each paired with its own LinearLayout row.
    target.rssiSwitch = Utils.findRequiredViewAsType(source, 2131299333, "field 'rssiSwitch'", SwitchButton.class);
    target.gpsSwitch = Utils.findRequiredViewAsType(source, 2131297753, "field 'gpsSwitch'", SwitchButton.class);
    target.gpsChild = Utils.findRequiredViewAsType(source, 2131297734, "field 'gpsChild'", LinearLayout.class);
    target.spinnerGpsProtocol = Utils.findRequiredViewAsType(source, 2131299722, "field 'spinnerGpsProtocol'", Spinner.class);
    target.autoBaudSwitch = Utils.findRequiredViewAsType(source, 2131296652, "field 'autoBaudSwitch'", SwitchButton.class);
    target.autoConfigSwitch = Utils.findRequiredViewAsType(source, 2131296655, "field 'autoConfigSwitch'", SwitchButton.class);
    target.spinnerGaType = Utils.findRequiredViewAsType(source, 2131299721, "field 'spinnerGaType'", Spinner.class);
    target.autoBaudLl = Utils.findRequiredViewAsType(source, 2131296651, "field 'autoBaudLl'", LinearLayout.class);
    target.autoConfigLl = Utils.findRequiredViewAsType(source, 2131296654, "field 'autoConfigLl'", LinearLayout.class);
    // magnetometerStepper is the second SnappingFloatStepper in this class. The trim steppers
    // after it are integer SnappingStepper instances.
    target.magnetometerStepper = Utils.findRequiredViewAsType(source, 2131298332, "field 'magnetometerStepper'", SnappingFloatStepper.class);
    target.rollTrimStepper = Utils.findRequiredViewAsType(source, 2131299319, "field 'rollTrimStepper'", SnappingStepper.class);
    target.pitchTrimStepper = Utils.findRequiredViewAsType(source, 2131298975, "field 'pitchTrimStepper'", SnappingStepper.class);
    // From here the fields come in pairs: a LinearLayout header bound through an R.id constant,
    // then the ExpandableLayout it controls bound through an integer id. Each header and body must
    // both exist, and a body must be the ExpandableLayout class or the cast fails.
    target.mixerExpandableBtn = Utils.findRequiredViewAsType(source, R.id.mixer_expandable_btn, "field 'mixerExpandableBtn'", LinearLayout.class);
    target.mixerExpandable = Utils.findRequiredViewAsType(source, 2131298441, "field 'mixerExpandable'", ExpandableLayout.class);
    target.systemExpandableBtn = Utils.findRequiredViewAsType(source, R.id.system_expandable_btn, "field 'systemExpandableBtn'", LinearLayout.class);
    target.systemExpandable = Utils.findRequiredViewAsType(source, 2131299897, "field 'systemExpandable'", ExpandableLayout.class);
    target.personalizationExpandableBtn = Utils.findRequiredViewAsType(source, R.id.personalization_expandable_btn, "field 'personalizationExpandableBtn'", LinearLayout.class);
    target.personalizationExpandable = Utils.findRequiredViewAsType(source, 2131298876, "field 'personalizationExpandable'", ExpandableLayout.class);
    target.cameraExpandableBtn = Utils.findRequiredViewAsType(source, R.id.camera_expandable_btn, "field 'cameraExpandableBtn'", LinearLayout.class);
    target.cameraExpandable = Utils.findRequiredViewAsType(source, 2131296836, "field 'cameraExpandable'", ExpandableLayout.class);
    target.escmotorExpandableBtn = Utils.findRequiredViewAsType(source, R.id.escmotor_expandable_btn, "field 'escmotorExpandableBtn'", LinearLayout.class);
    target.escmotorExpandable = Utils.findRequiredViewAsType(source, 2131297521, "field 'escmotorExpandable'", ExpandableLayout.class);
    target.bsaExpandableBtn = Utils.findRequiredViewAsType(source, R.id.bsa_expandable_btn, "field 'bsaExpandableBtn'", LinearLayout.class);
    target.bsaExpandable = Utils.findRequiredViewAsType(source, 2131296794, "field 'bsaExpandable'", ExpandableLayout.class);
    target.accelerometertrimExpandableBtn = Utils.findRequiredViewAsType(source, R.id.accelerometertrim_expandable_btn, "field 'accelerometertrimExpandableBtn'", LinearLayout.class);
    target.accelerometertrimExpandable = Utils.findRequiredViewAsType(source, 2131296391, "field 'accelerometertrimExpandable'", ExpandableLayout.class);
    target.armingExpandableBtn = Utils.findRequiredViewAsType(source, R.id.arming_expandable_btn, "field 'armingExpandableBtn'", LinearLayout.class);
    target.armingExpandable = Utils.findRequiredViewAsType(source, 2131296625, "field 'armingExpandable'", ExpandableLayout.class);
    target.receiverExpandableBtn = Utils.findRequiredViewAsType(source, R.id.receiver_expandable_btn, "field 'receiverExpandableBtn'", LinearLayout.class);
    target.receiverExpandable = Utils.findRequiredViewAsType(source, 2131299132, "field 'receiverExpandable'", ExpandableLayout.class);
    target.rssiExpandableBtn = Utils.findRequiredViewAsType(source, R.id.rssi_expandable_btn, "field 'rssiExpandableBtn'", LinearLayout.class);
    target.rssiExpandable = Utils.findRequiredViewAsType(source, 2131299330, "field 'rssiExpandable'", ExpandableLayout.class);
    target.threedExpandableBtn = Utils.findRequiredViewAsType(source, R.id.threed_expandable_btn, "field 'threedExpandableBtn'", LinearLayout.class);
    target.threedExpandable = Utils.findRequiredViewAsType(source, 2131299953, "field 'threedExpandable'", ExpandableLayout.class);
    target.gpsExpandableBtn = Utils.findRequiredViewAsType(source, R.id.gps_expandable_btn, "field 'gpsExpandableBtn'", LinearLayout.class);
    target.gpsExpandable = Utils.findRequiredViewAsType(source, 2131297737, "field 'gpsExpandable'", ExpandableLayout.class);
    target.otherfeaturesExpandableBtn = Utils.findRequiredViewAsType(source, R.id.otherfeatures_expandable_btn, "field 'otherfeaturesExpandableBtn'", LinearLayout.class);
    target.otherfeaturesExpandable = Utils.findRequiredViewAsType(source, 2131298832, "field 'otherfeaturesExpandable'", ExpandableLayout.class);
    target.beeperExpandableBtn = Utils.findRequiredViewAsType(source, R.id.beeper_expandable_btn, "field 'beeperExpandableBtn'", LinearLayout.class);
    target.beeperExpandable = Utils.findRequiredViewAsType(source, 2131296704, "field 'beeperExpandable'", ExpandableLayout.class);
    target.dshotBeaconExpandableBtn = Utils.findRequiredViewAsType(source, R.id.dshotbeacon_expandable_btn, "field 'dshotBeaconExpandableBtn'", LinearLayout.class);
    target.dshotBeaconExpandable = Utils.findRequiredViewAsType(source, 2131297358, "field 'dshotBeaconExpandable'", ExpandableLayout.class);
    // The beacon switch, child container and tone stepper are bound after the beacon's expandable
    // pair, and use the same switch-plus-child-container layout as the other feature blocks.
    target.dshotBeaconSwitch = Utils.findRequiredViewAsType(source, 2131297360, "field 'dshotBeaconSwitch'", SwitchButton.class);
    target.dshotBeaconChild = Utils.findRequiredViewAsType(source, 2131297356, "field 'dshotBeaconChild'", LinearLayout.class);
    target.beaconToneStepper = Utils.findRequiredViewAsType(source, 2131296702, "field 'beaconToneStepper'", SnappingStepper.class);
    // Both version layouts and both beacon tone steppers are required at once. The layout must
    // contain both variants even if the fragment shows only one.
    target.versionLayout1 = Utils.findRequiredViewAsType(source, 2131300149, "field 'versionLayout1'", LinearLayout.class);
    target.versionLayout2 = Utils.findRequiredViewAsType(source, 2131300150, "field 'versionLayout2'", LinearLayout.class);
    target.verBeaconToneStepper = Utils.findRequiredViewAsType(source, 2131300147, "field 'verBeaconToneStepper'", SnappingStepper.class);
    // The two rx switches are plain SwitchButton bindings with no wrapping container field of
    // their own.
    target.rxLostSwitch = Utils.findRequiredViewAsType(source, 2131299348, "field 'rxLostSwitch'", SwitchButton.class);
    target.rxSetSwitch = Utils.findRequiredViewAsType(source, 2131299349, "field 'rxSetSwitch'", SwitchButton.class);
    // The ESC stop container and the disabled-protocol tip are separate fields, so the fragment
    // can show the tip while hiding the row.
    target.esc_motor_stop_ll = Utils.findRequiredViewAsType(source, 2131297513, "field 'esc_motor_stop_ll'", LinearLayout.class);
    target.esc_protocol_disabled_tip = Utils.findRequiredViewAsType(source, 2131297514, "field 'esc_protocol_disabled_tip'", TextView.class);
    target.fastSbusView = Utils.findRequiredViewAsType(source, 2131297571, "field 'fastSbusView'", LinearLayout.class);
    // Last lookup. It runs only if every earlier view was found with the right class, so once the
    // constructor returns, every field listed here is non-null.
    target.fastSbusSwitch = Utils.findRequiredViewAsType(source, 2131297570, "field 'fastSbusSwitch'", SwitchButton.class);
  }

  /**
   * Releases the fragment's references to its views so that the view tree can be collected while
   * the fragment object lives on. After this call, any fragment code that reads these fields sees
   * null.
   */
  @Override
  public void unbind() {
    // The field is copied to a local because it is cleared two steps later, while the nulling
    // below still needs the fragment.
    EMUFConfigurationFragment target = this.target;
    // Guards against a second call. After the first unbind the field is null, so a repeat call
    // throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the fields are nulled ensures that even a partly completed unbind leaves the
    // guard set, so this method cannot run twice on the same fragment.
    this.target = null;

    // Each field the constructor assigned is nulled here in the same order. A field added to the
    // constructor and left out of this list would keep its view alive after unbind.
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
    // The header and body of each expandable section are released together, matching the paired
    // binding in the constructor.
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
    // Final field. After this the fragment holds no view references from this binding, and this
    // object holds no reference to the fragment.
    target.fastSbusSwitch = null;
  }
}
