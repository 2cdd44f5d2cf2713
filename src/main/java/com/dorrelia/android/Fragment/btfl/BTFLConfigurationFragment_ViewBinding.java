/*
 * Connects the fields of BTFLConfigurationFragment to views inside a given root view and later
 * releases them. The constructor looks each view up by resource id, casts it to the stated type
 * and stores it straight into the fragment's field; unbind sets the same fields back to null.
 * Binding needs the inflated view, and unbind may run only once per instance. Six fields use the
 * optional lookup and may stay null; the rest are required and stop binding if absent.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingStepper;

public class BTFLConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and nulled by unbind, which is how a repeated
   * unbind is detected.
   */
  public BTFLConfigurationFragment target;

  /**
   * source must be the root whose subtree holds all these ids; the fragment's fields are written
   * directly, so they must be reachable from this package.
   */
  public BTFLConfigurationFragment_ViewBinding(BTFLConfigurationFragment target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException, quoting the field description, when the id
    // is absent from source or the view is not of the given class; binding then stops partway,
    // with earlier fields already set.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // These six use the optional lookup, which leaves the field null when the id is absent, so
    // fragment code has to null-check beeperE through dshotBeaconE before use.
    target.beeperE = Utils.findOptionalViewAsType(source, R.id.beeper_e, "field 'beeperE'", View.class);
    target.cameraE = Utils.findOptionalViewAsType(source, R.id.camera_e, "field 'cameraE'", View.class);
    target.personalizationE = Utils.findOptionalViewAsType(source, R.id.personalization_e, "field 'personalizationE'", View.class);
    target.armingE = Utils.findOptionalViewAsType(source, R.id.arming_e, "field 'armingE'", View.class);
    target.accelerometerE = Utils.findOptionalViewAsType(source, R.id.accelerometer_e, "field 'accelerometerE'", View.class);
    target.dshotBeaconE = Utils.findOptionalViewAsType(source, R.id.dshot_beacon_e, "field 'dshotBeaconE'", View.class);
    // Field names do not always match ids: rollStepper and pitchStepper bind to acc_trim_roll and
    // acc_trim_pitch, and yawStepper to yaw_rate, so renaming a view means changing the id here,
    // not the field name.
    target.rollStepper = Utils.findRequiredViewAsType(source, R.id.acc_trim_roll, "field 'rollStepper'", SnappingStepper.class);
    target.pitchStepper = Utils.findRequiredViewAsType(source, R.id.acc_trim_pitch, "field 'pitchStepper'", SnappingStepper.class);
    target.yawStepper = Utils.findRequiredViewAsType(source, R.id.yaw_rate, "field 'yawStepper'", SnappingStepper.class);
    target.spinnerRoll = Utils.findRequiredViewAsType(source, R.id.spinner_roll, "field 'spinnerRoll'", Spinner.class);
    target.spinnerPitch = Utils.findRequiredViewAsType(source, R.id.spinner_pitch, "field 'spinnerPitch'", Spinner.class);
    target.spinnerYaw = Utils.findRequiredViewAsType(source, R.id.spinner_yaw, "field 'spinnerYaw'", Spinner.class);
    // craftNameTv and pilotNameTv are bound as EditText despite the Tv suffix; pilotNameView is a
    // separate LinearLayout id.
    target.craftNameTv = Utils.findRequiredViewAsType(source, R.id.craft_name_tv, "field 'craftNameTv'", EditText.class);
    target.pilotNameView = Utils.findRequiredViewAsType(source, R.id.pilot_name_view, "field 'pilotNameView'", LinearLayout.class);
    target.pilotNameTv = Utils.findRequiredViewAsType(source, R.id.pilot_name_tv, "field 'pilotNameTv'", EditText.class);
    target.cameraAngleStepper = Utils.findRequiredViewAsType(source, R.id.camera_angle, "field 'cameraAngleStepper'", SnappingStepper.class);
    // Gyro alignment block of eight views: a container, a selection row with its spinner, first
    // and second rows with their spinners, and a TextView for the not-found case; all are
    // required, so every layout used must define them.
    target.gyro_align_content = Utils.findRequiredViewAsType(source, R.id.gyro_align_content, "field 'gyro_align_content'", LinearLayout.class);
    target.gyro_alignment_inputs_selection = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_selection, "field 'gyro_alignment_inputs_selection'", LinearLayout.class);
    target.spinner_gyro_to_use = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_to_use, "field 'spinner_gyro_to_use'", Spinner.class);
    target.gyro_alignment_inputs_first = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_first, "field 'gyro_alignment_inputs_first'", LinearLayout.class);
    target.spinner_gyro_1_align = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_1_align, "field 'spinner_gyro_1_align'", Spinner.class);
    target.gyro_alignment_inputs_second = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_second, "field 'gyro_alignment_inputs_second'", LinearLayout.class);
    target.spinner_gyro_2_align = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_2_align, "field 'spinner_gyro_2_align'", Spinner.class);
    target.gyro_alignment_inputs_notfound = Utils.findRequiredViewAsType(source, R.id.gyro_alignment_inputs_notfound, "field 'gyro_alignment_inputs_notfound'", TextView.class);
    // The legacy gyro and accelerometer alignment rows are bound apart from the block above and
    // are also required.
    target.legacy_gyro_alignment = Utils.findRequiredViewAsType(source, R.id.legacy_gyro_alignment, "field 'legacy_gyro_alignment'", LinearLayout.class);
    target.legacy_accel_alignment = Utils.findRequiredViewAsType(source, R.id.legacy_accel_alignment, "field 'legacy_accel_alignment'", LinearLayout.class);
    // These four switches are SwitchButton, so the type check fails if the layout declares another
    // switch class under these ids.
    target.switchGyrokhz = Utils.findRequiredViewAsType(source, R.id.switch_gyrokhz, "field 'switchGyrokhz'", SwitchButton.class);
    target.switchAccelerometer = Utils.findRequiredViewAsType(source, R.id.switch_accelerometer, "field 'switchAccelerometer'", SwitchButton.class);
    target.switchBarometer = Utils.findRequiredViewAsType(source, R.id.switch_barometer, "field 'switchBarometer'", SwitchButton.class);
    target.switchMagnetometer = Utils.findRequiredViewAsType(source, R.id.switch_magnetometer, "field 'switchMagnetometer'", SwitchButton.class);
    target.spinnerGyroupdate = Utils.findRequiredViewAsType(source, R.id.spinner_gyroupdate, "field 'spinnerGyroupdate'", Spinner.class);
    target.spinnerPidloop = Utils.findRequiredViewAsType(source, R.id.spinner_pidloop, "field 'spinnerPidloop'", Spinner.class);
    target.gyrokhz_ll = Utils.findRequiredViewAsType(source, R.id.gyrokhz_ll, "field 'gyrokhz_ll'", LinearLayout.class);
    // Both lists are MyListView; the lookup fails if the layout declares a plain ListView under
    // these ids.
    target.featuresLv = Utils.findRequiredViewAsType(source, R.id.features_lv, "field 'featuresLv'", MyListView.class);
    target.beeperLv = Utils.findRequiredViewAsType(source, R.id.beeper_lv, "field 'beeperLv'", MyListView.class);
    target.armDegreesStepper = Utils.findRequiredViewAsType(source, R.id.arm_degrees, "field 'armDegreesStepper'", SnappingStepper.class);
    // GPS group: the enable switch, its child container, protocol and type spinners, rows with
    // switches for auto baud, auto config, Galileo and home-once, and the SBAS row, which has only
    // its LinearLayout bound here.
    target.gpsSwitch = Utils.findRequiredViewAsType(source, R.id.gps_switch, "field 'gpsSwitch'", SwitchButton.class);
    target.gpsChild = Utils.findRequiredViewAsType(source, R.id.gps_child, "field 'gpsChild'", LinearLayout.class);
    target.spinnerGpsProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_gps_protocol, "field 'spinnerGpsProtocol'", Spinner.class);
    target.autoBaudSwitch = Utils.findRequiredViewAsType(source, R.id.auto_baud_switch, "field 'autoBaudSwitch'", SwitchButton.class);
    target.autoConfigSwitch = Utils.findRequiredViewAsType(source, R.id.auto_config_switch, "field 'autoConfigSwitch'", SwitchButton.class);
    target.spinnerGaType = Utils.findRequiredViewAsType(source, R.id.spinner_ga_type, "field 'spinnerGaType'", Spinner.class);
    target.autoBaudLl = Utils.findRequiredViewAsType(source, R.id.auto_baud_ll, "field 'autoBaudLl'", LinearLayout.class);
    target.autoConfigLl = Utils.findRequiredViewAsType(source, R.id.auto_config_ll, "field 'autoConfigLl'", LinearLayout.class);
    target.gps_ublox_galileo = Utils.findRequiredViewAsType(source, R.id.gps_ublox_galileo, "field 'gps_ublox_galileo'", LinearLayout.class);
    target.gps_ublox_galileo_switch = Utils.findRequiredViewAsType(source, R.id.gps_ublox_galileo_switch, "field 'gps_ublox_galileo_switch'", SwitchButton.class);
    target.gps_home_once_ll = Utils.findRequiredViewAsType(source, R.id.gps_home_once_ll, "field 'gps_home_once_ll'", LinearLayout.class);
    target.gps_home_once_switch = Utils.findRequiredViewAsType(source, R.id.gps_home_once_switch, "field 'gps_home_once_switch'", SwitchButton.class);
    target.gps_ubx_sbas = Utils.findRequiredViewAsType(source, R.id.gps_ubx_sbas, "field 'gps_ubx_sbas'", LinearLayout.class);
    // rollTrimStepper and pitchTrimStepper use roll_trim and pitch_trim, ids distinct from the
    // acc_trim_roll and acc_trim_pitch steppers above.
    target.rollTrimStepper = Utils.findRequiredViewAsType(source, R.id.roll_trim, "field 'rollTrimStepper'", SnappingStepper.class);
    target.pitchTrimStepper = Utils.findRequiredViewAsType(source, R.id.pitch_trim, "field 'pitchTrimStepper'", SnappingStepper.class);
    // Ten sections are bound as pairs, each a LinearLayout whose id ends in _expandable_btn
    // followed by its ExpandableLayout, running from system to dshotBeacon.
    target.systemExpandableBtn = Utils.findRequiredViewAsType(source, R.id.system_expandable_btn, "field 'systemExpandableBtn'", LinearLayout.class);
    target.systemExpandable = Utils.findRequiredViewAsType(source, R.id.system_expandable, "field 'systemExpandable'", ExpandableLayout.class);
    target.personalizationExpandableBtn = Utils.findRequiredViewAsType(source, R.id.personalization_expandable_btn, "field 'personalizationExpandableBtn'", LinearLayout.class);
    target.personalizationExpandable = Utils.findRequiredViewAsType(source, R.id.personalization_expandable, "field 'personalizationExpandable'", ExpandableLayout.class);
    target.cameraExpandableBtn = Utils.findRequiredViewAsType(source, R.id.camera_expandable_btn, "field 'cameraExpandableBtn'", LinearLayout.class);
    target.cameraExpandable = Utils.findRequiredViewAsType(source, R.id.camera_expandable, "field 'cameraExpandable'", ExpandableLayout.class);
    target.bsaExpandableBtn = Utils.findRequiredViewAsType(source, R.id.bsa_expandable_btn, "field 'bsaExpandableBtn'", LinearLayout.class);
    target.bsaExpandable = Utils.findRequiredViewAsType(source, R.id.bsa_expandable, "field 'bsaExpandable'", ExpandableLayout.class);
    target.accelerometertrimExpandableBtn = Utils.findRequiredViewAsType(source, R.id.accelerometertrim_expandable_btn, "field 'accelerometertrimExpandableBtn'", LinearLayout.class);
    target.accelerometertrimExpandable = Utils.findRequiredViewAsType(source, R.id.accelerometertrim_expandable, "field 'accelerometertrimExpandable'", ExpandableLayout.class);
    target.armingExpandableBtn = Utils.findRequiredViewAsType(source, R.id.arming_expandable_btn, "field 'armingExpandableBtn'", LinearLayout.class);
    target.armingExpandable = Utils.findRequiredViewAsType(source, R.id.arming_expandable, "field 'armingExpandable'", ExpandableLayout.class);
    target.gpsExpandableBtn = Utils.findRequiredViewAsType(source, R.id.gps_expandable_btn, "field 'gpsExpandableBtn'", LinearLayout.class);
    target.gpsExpandable = Utils.findRequiredViewAsType(source, R.id.gps_expandable, "field 'gpsExpandable'", ExpandableLayout.class);
    target.otherfeaturesExpandableBtn = Utils.findRequiredViewAsType(source, R.id.otherfeatures_expandable_btn, "field 'otherfeaturesExpandableBtn'", LinearLayout.class);
    target.otherfeaturesExpandable = Utils.findRequiredViewAsType(source, R.id.otherfeatures_expandable, "field 'otherfeaturesExpandable'", ExpandableLayout.class);
    target.beeperExpandableBtn = Utils.findRequiredViewAsType(source, R.id.beeper_expandable_btn, "field 'beeperExpandableBtn'", LinearLayout.class);
    target.beeperExpandable = Utils.findRequiredViewAsType(source, R.id.beeper_expandable, "field 'beeperExpandable'", ExpandableLayout.class);
    // Ids must match exactly as written: this button id is dshotBeacon_expandable_btn while its
    // layout id is dshot_beacon_expandable, so the layout must keep both spellings.
    target.dshotBeaconExpandableBtn = Utils.findRequiredViewAsType(source, R.id.dshotBeacon_expandable_btn, "field 'dshotBeaconExpandableBtn'", LinearLayout.class);
    target.dshotBeaconExpandable = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_expandable, "field 'dshotBeaconExpandable'", ExpandableLayout.class);
    // The beacon switch, child container and tone stepper are required, unlike the optional
    // dshotBeaconE view above.
    target.dshotBeaconSwitch = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_switch, "field 'dshotBeaconSwitch'", SwitchButton.class);
    target.dshotBeaconChild = Utils.findRequiredViewAsType(source, R.id.dshot_beacon_child, "field 'dshotBeaconChild'", LinearLayout.class);
    target.beaconToneStepper = Utils.findRequiredViewAsType(source, R.id.beacon_tone, "field 'beaconToneStepper'", SnappingStepper.class);
    // versionLayout1, versionLayout2 and verBeaconToneStepper are all required, so each layout
    // used must define both version layouts.
    target.versionLayout1 = Utils.findRequiredViewAsType(source, R.id.version_layout_1, "field 'versionLayout1'", LinearLayout.class);
    target.versionLayout2 = Utils.findRequiredViewAsType(source, R.id.version_layout_2, "field 'versionLayout2'", LinearLayout.class);
    target.verBeaconToneStepper = Utils.findRequiredViewAsType(source, R.id.ver_beacon_tone, "field 'verBeaconToneStepper'", SnappingStepper.class);
    // The last two switches; unbind clears the fields in the same order as they are set here.
    target.rxLostSwitch = Utils.findRequiredViewAsType(source, R.id.rx_lost_switch, "field 'rxLostSwitch'", SwitchButton.class);
    target.rxSetSwitch = Utils.findRequiredViewAsType(source, R.id.rx_set_switch, "field 'rxSetSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the fields be cleared after this.target is already
    // null.
    BTFLConfigurationFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor, required or optional, is set back to null in the same
    // order, so the fragment keeps no view references; any field added to the constructor needs a
    // matching line here.
    target.saveBtn = null;
    target.beeperE = null;
    target.cameraE = null;
    target.personalizationE = null;
    target.armingE = null;
    target.accelerometerE = null;
    // Optional fields are cleared the same way even when binding left them null.
    target.dshotBeaconE = null;
    target.rollStepper = null;
    target.pitchStepper = null;
    target.yawStepper = null;
    target.spinnerRoll = null;
    target.spinnerPitch = null;
    target.spinnerYaw = null;
    target.craftNameTv = null;
    target.pilotNameView = null;
    target.pilotNameTv = null;
    target.cameraAngleStepper = null;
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
    target.switchGyrokhz = null;
    target.switchAccelerometer = null;
    target.switchBarometer = null;
    target.switchMagnetometer = null;
    target.spinnerGyroupdate = null;
    target.spinnerPidloop = null;
    target.gyrokhz_ll = null;
    target.featuresLv = null;
    target.beeperLv = null;
    target.armDegreesStepper = null;
    target.gpsSwitch = null;
    target.gpsChild = null;
    target.spinnerGpsProtocol = null;
    target.autoBaudSwitch = null;
    target.autoConfigSwitch = null;
    target.spinnerGaType = null;
    target.autoBaudLl = null;
    target.autoConfigLl = null;
    target.gps_ublox_galileo = null;
    target.gps_ublox_galileo_switch = null;
    target.gps_home_once_ll = null;
    target.gps_home_once_switch = null;
    target.gps_ubx_sbas = null;
    // The order mirrors the constructor, so a pair missing from either list shows up when the two
    // are compared side by side.
    target.rollTrimStepper = null;
    target.pitchTrimStepper = null;
    target.systemExpandableBtn = null;
    target.systemExpandable = null;
    target.personalizationExpandableBtn = null;
    target.personalizationExpandable = null;
    target.cameraExpandableBtn = null;
    target.cameraExpandable = null;
    target.bsaExpandableBtn = null;
    target.bsaExpandable = null;
    target.accelerometertrimExpandableBtn = null;
    target.accelerometertrimExpandable = null;
    target.armingExpandableBtn = null;
    target.armingExpandable = null;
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
    // After this line the fragment's bound fields all read null until a new binding is built from
    // a fresh view.
    target.rxSetSwitch = null;
  }
}
