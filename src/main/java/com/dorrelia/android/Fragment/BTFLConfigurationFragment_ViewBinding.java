/*
 * Connects each view field of a BTFLConfigurationFragment to the matching view in its inflated
 * layout, and later releases those views, following the butterknife Unbinder contract. The
 * constructor looks up every view by resource id beneath the given root view and writes it
 * straight into the fragment's fields, so those fields must be visible within this package. unbind
 * clears the same fields and the stored target, and may succeed only once per binding. Adding a
 * bound view means adding a lookup in the constructor and a matching null assignment in unbind.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingStepper;

/**
 * One instance serves exactly one fragment and is single-use, because unbind drops the target and
 * any second unbind call throws.
 */
public class BTFLConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; a null value here is the marker that the
   * bindings were already cleared.
   */
  private BTFLConfigurationFragment target;

  /**
   * source must be the layout root, or an ancestor of every bound view, since each lookup searches
   * beneath it by id. A missing id or a wrong widget class stops construction at that line with an
   * IllegalStateException whose message includes the quoted field description. Fields bound before
   * that line stay set, and no listeners are registered anywhere in this constructor.
   */
  public BTFLConfigurationFragment_ViewBinding(BTFLConfigurationFragment target, View source) {
    // Stored first so unbind can reach the fragment later; it is the only state this object keeps.
    this.target = target;

    // findRequiredViewAsType checks the found view against the given class, so the layout element
    // at this id must be a TextView or a subclass; the quoted text only feeds the error message.
    target.saveBtn = Utils.findRequiredViewAsType(source, 2131233675, "field 'saveBtn'", TextView.class);
    // These six lookups use findRequiredView with no type check, so their fields receive plain
    // View references and accept whatever widget the layout places at each id.
    target.beeperE = Utils.findRequiredView(source, 2131231150, "field 'beeperE'");
    target.cameraE = Utils.findRequiredView(source, 2131231289, "field 'cameraE'");
    target.personalizationE = Utils.findRequiredView(source, 2131233256, "field 'personalizationE'");
    target.armingE = Utils.findRequiredView(source, 2131231073, "field 'armingE'");
    target.accelerometerE = Utils.findRequiredView(source, 2131230831, "field 'accelerometerE'");
    target.dshotBeaconE = Utils.findRequiredView(source, 2131231806, "field 'dshotBeaconE'");
    // SnappingStepper comes from the view package; the layout must declare that class or a
    // subclass at each stepper id, or the type check throws.
    target.rollStepper = Utils.findRequiredViewAsType(source, 2131233630, "field 'rollStepper'", SnappingStepper.class);
    target.pitchStepper = Utils.findRequiredViewAsType(source, 2131233348, "field 'pitchStepper'", SnappingStepper.class);
    target.yawStepper = Utils.findRequiredViewAsType(source, 2131234598, "field 'yawStepper'", SnappingStepper.class);
    target.spinnerRoll = Utils.findRequiredViewAsType(source, 2131234099, "field 'spinnerRoll'", Spinner.class);
    target.spinnerPitch = Utils.findRequiredViewAsType(source, 2131234083, "field 'spinnerPitch'", Spinner.class);
    target.spinnerYaw = Utils.findRequiredViewAsType(source, 2131234140, "field 'spinnerYaw'", Spinner.class);
    // The field is typed EditText, so the element at this id has to be an editable text input, not
    // a plain TextView.
    target.craftNameTv = Utils.findRequiredViewAsType(source, 2131231576, "field 'craftNameTv'", EditText.class);
    target.cameraAngleStepper = Utils.findRequiredViewAsType(source, 2131231287, "field 'cameraAngleStepper'", SnappingStepper.class);
    // The gyro alignment group binds containers, spinners and a not-found TextView together; every
    // one of them must exist in the layout, since none of these lookups is optional.
    target.gyro_align_content = Utils.findRequiredViewAsType(source, 2131232269, "field 'gyro_align_content'", LinearLayout.class);
    target.gyro_alignment_inputs_selection = Utils.findRequiredViewAsType(source, 2131232273, "field 'gyro_alignment_inputs_selection'", LinearLayout.class);
    target.spinner_gyro_to_use = Utils.findRequiredViewAsType(source, 2131234059, "field 'spinner_gyro_to_use'", Spinner.class);
    target.gyro_alignment_inputs_first = Utils.findRequiredViewAsType(source, 2131232270, "field 'gyro_alignment_inputs_first'", LinearLayout.class);
    target.spinner_gyro_1_align = Utils.findRequiredViewAsType(source, 2131234053, "field 'spinner_gyro_1_align'", Spinner.class);
    target.gyro_alignment_inputs_second = Utils.findRequiredViewAsType(source, 2131232272, "field 'gyro_alignment_inputs_second'", LinearLayout.class);
    target.spinner_gyro_2_align = Utils.findRequiredViewAsType(source, 2131234054, "field 'spinner_gyro_2_align'", Spinner.class);
    target.gyro_alignment_inputs_notfound = Utils.findRequiredViewAsType(source, 2131232271, "field 'gyro_alignment_inputs_notfound'", TextView.class);
    target.legacy_gyro_alignment = Utils.findRequiredViewAsType(source, 2131232594, "field 'legacy_gyro_alignment'", LinearLayout.class);
    target.legacy_accel_alignment = Utils.findRequiredViewAsType(source, 2131232593, "field 'legacy_accel_alignment'", LinearLayout.class);
    target.switchGyrokhz = Utils.findRequiredViewAsType(source, 2131234209, "field 'switchGyrokhz'", SwitchButton.class);
    target.switchAccelerometer = Utils.findRequiredViewAsType(source, 2131234206, "field 'switchAccelerometer'", SwitchButton.class);
    target.switchBarometer = Utils.findRequiredViewAsType(source, 2131234208, "field 'switchBarometer'", SwitchButton.class);
    target.switchMagnetometer = Utils.findRequiredViewAsType(source, 2131234211, "field 'switchMagnetometer'", SwitchButton.class);
    target.spinnerGyroupdate = Utils.findRequiredViewAsType(source, 2131234061, "field 'spinnerGyroupdate'", Spinner.class);
    target.spinnerPidloop = Utils.findRequiredViewAsType(source, 2131234082, "field 'spinnerPidloop'", Spinner.class);
    target.gyrokhz_ll = Utils.findRequiredViewAsType(source, 2131232319, "field 'gyrokhz_ll'", LinearLayout.class);
    // MyListView comes from the view package; binding only stores the reference, and no adapter or
    // listener is set here.
    target.featuresLv = Utils.findRequiredViewAsType(source, 2131232027, "field 'featuresLv'", MyListView.class);
    target.beeperLv = Utils.findRequiredViewAsType(source, 2131231153, "field 'beeperLv'", MyListView.class);
    target.armDegreesStepper = Utils.findRequiredViewAsType(source, 2131231043, "field 'armDegreesStepper'", SnappingStepper.class);
    target.gpsSwitch = Utils.findRequiredViewAsType(source, 2131232182, "field 'gpsSwitch'", SwitchButton.class);
    target.gpsChild = Utils.findRequiredViewAsType(source, 2131232162, "field 'gpsChild'", LinearLayout.class);
    target.spinnerGpsProtocol = Utils.findRequiredViewAsType(source, 2131234051, "field 'spinnerGpsProtocol'", Spinner.class);
    target.autoBaudSwitch = Utils.findRequiredViewAsType(source, 2131231099, "field 'autoBaudSwitch'", SwitchButton.class);
    target.autoConfigSwitch = Utils.findRequiredViewAsType(source, 2131231102, "field 'autoConfigSwitch'", SwitchButton.class);
    target.spinnerGaType = Utils.findRequiredViewAsType(source, 2131234050, "field 'spinnerGaType'", Spinner.class);
    target.autoBaudLl = Utils.findRequiredViewAsType(source, 2131231098, "field 'autoBaudLl'", LinearLayout.class);
    target.autoConfigLl = Utils.findRequiredViewAsType(source, 2131231101, "field 'autoConfigLl'", LinearLayout.class);
    target.gps_ublox_galileo_ll = Utils.findRequiredViewAsType(source, 2131232185, "field 'gps_ublox_galileo_ll'", LinearLayout.class);
    target.gps_ublox_galileo_switch = Utils.findRequiredViewAsType(source, 2131232186, "field 'gps_ublox_galileo_switch'", SwitchButton.class);
    target.gps_home_once_ll = Utils.findRequiredViewAsType(source, 2131232167, "field 'gps_home_once_ll'", LinearLayout.class);
    target.gps_home_once_switch = Utils.findRequiredViewAsType(source, 2131232168, "field 'gps_home_once_switch'", SwitchButton.class);
    target.rollTrimStepper = Utils.findRequiredViewAsType(source, 2131233631, "field 'rollTrimStepper'", SnappingStepper.class);
    target.pitchTrimStepper = Utils.findRequiredViewAsType(source, 2131233350, "field 'pitchTrimStepper'", SnappingStepper.class);
    // From here through the dshot beacon section, each section is bound as a LinearLayout header
    // ending in Btn and an ExpandableLayout body; this constructor wires no click handling between
    // the two.
    target.systemExpandableBtn = Utils.findRequiredViewAsType(source, 2131234214, "field 'systemExpandableBtn'", LinearLayout.class);
    target.systemExpandable = Utils.findRequiredViewAsType(source, 2131234213, "field 'systemExpandable'", ExpandableLayout.class);
    target.personalizationExpandableBtn = Utils.findRequiredViewAsType(source, 2131233258, "field 'personalizationExpandableBtn'", LinearLayout.class);
    target.personalizationExpandable = Utils.findRequiredViewAsType(source, 2131233257, "field 'personalizationExpandable'", ExpandableLayout.class);
    target.cameraExpandableBtn = Utils.findRequiredViewAsType(source, 2131231291, "field 'cameraExpandableBtn'", LinearLayout.class);
    target.cameraExpandable = Utils.findRequiredViewAsType(source, 2131231290, "field 'cameraExpandable'", ExpandableLayout.class);
    target.bsaExpandableBtn = Utils.findRequiredViewAsType(source, 2131231242, "field 'bsaExpandableBtn'", LinearLayout.class);
    target.bsaExpandable = Utils.findRequiredViewAsType(source, 2131231241, "field 'bsaExpandable'", ExpandableLayout.class);
    target.accelerometertrimExpandableBtn = Utils.findRequiredViewAsType(source, 2131230850, "field 'accelerometertrimExpandableBtn'", LinearLayout.class);
    target.accelerometertrimExpandable = Utils.findRequiredViewAsType(source, 2131230849, "field 'accelerometertrimExpandable'", ExpandableLayout.class);
    target.armingExpandableBtn = Utils.findRequiredViewAsType(source, 2131231075, "field 'armingExpandableBtn'", LinearLayout.class);
    target.armingExpandable = Utils.findRequiredViewAsType(source, 2131231074, "field 'armingExpandable'", ExpandableLayout.class);
    target.gpsExpandableBtn = Utils.findRequiredViewAsType(source, 2131232166, "field 'gpsExpandableBtn'", LinearLayout.class);
    target.gpsExpandable = Utils.findRequiredViewAsType(source, 2131232165, "field 'gpsExpandable'", ExpandableLayout.class);
    target.otherfeaturesExpandableBtn = Utils.findRequiredViewAsType(source, 2131233227, "field 'otherfeaturesExpandableBtn'", LinearLayout.class);
    target.otherfeaturesExpandable = Utils.findRequiredViewAsType(source, 2131233226, "field 'otherfeaturesExpandable'", ExpandableLayout.class);
    target.beeperExpandableBtn = Utils.findRequiredViewAsType(source, 2131231152, "field 'beeperExpandableBtn'", LinearLayout.class);
    target.beeperExpandable = Utils.findRequiredViewAsType(source, 2131231151, "field 'beeperExpandable'", ExpandableLayout.class);
    target.dshotBeaconExpandableBtn = Utils.findRequiredViewAsType(source, 2131231808, "field 'dshotBeaconExpandableBtn'", LinearLayout.class);
    target.dshotBeaconExpandable = Utils.findRequiredViewAsType(source, 2131231807, "field 'dshotBeaconExpandable'", ExpandableLayout.class);
    target.dshotBeaconSwitch = Utils.findRequiredViewAsType(source, 2131231809, "field 'dshotBeaconSwitch'", SwitchButton.class);
    target.dshotBeaconChild = Utils.findRequiredViewAsType(source, 2131231805, "field 'dshotBeaconChild'", LinearLayout.class);
    target.beaconToneStepper = Utils.findRequiredViewAsType(source, 2131231149, "field 'beaconToneStepper'", SnappingStepper.class);
    // Two separate LinearLayouts are bound as versionLayout1 and versionLayout2; both ids must be
    // present in the inflated layout because every lookup here is required.
    target.versionLayout1 = Utils.findRequiredViewAsType(source, 2131234453, "field 'versionLayout1'", LinearLayout.class);
    target.versionLayout2 = Utils.findRequiredViewAsType(source, 2131234454, "field 'versionLayout2'", LinearLayout.class);
    target.verBeaconToneStepper = Utils.findRequiredViewAsType(source, 2131234451, "field 'verBeaconToneStepper'", SnappingStepper.class);
    // Like every SwitchButton bound here, these two come from the com.suke.widget library, and
    // only the reference is stored; no change listener is attached.
    target.rxLostSwitch = Utils.findRequiredViewAsType(source, 2131233660, "field 'rxLostSwitch'", SwitchButton.class);
    target.rxSetSwitch = Utils.findRequiredViewAsType(source, 2131233661, "field 'rxSetSwitch'", SwitchButton.class);
  }

  /**
   * Releases the view references so the fragment no longer holds onto its layout after this call
   * returns.
   */
  @Override
  public void unbind() {
    // Read into a local first so the stored field can be cleared before the per-view nulling
    // below.
    BTFLConfigurationFragment target = this.target;
    // A second call, or any call after target was cleared, fails fast here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields guarantees that the check above trips on any
    // repeated call.
    this.target = null;

    // Each field set in the constructor is nulled here. A field that is bound there but missed
    // here would keep its view reachable from the fragment after unbinding.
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
    target.gps_ublox_galileo_ll = null;
    target.gps_ublox_galileo_switch = null;
    target.gps_home_once_ll = null;
    target.gps_home_once_switch = null;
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
    target.rxSetSwitch = null;
  }
}
