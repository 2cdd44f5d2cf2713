/*
 * Copies views from a fragment's inflated layout into the matching fields of a
 * BTTRConfigurationFragment, then releases them again. The constructor takes the fragment and the
 * root view of its layout, looks up each resource ID under that root and assigns the result to a
 * field, casting where the field has a narrower type. unbind() reverses this by setting every
 * bound field to null and dropping this object's own reference to the fragment. The required order
 * is construct once after the layout exists, then call unbind at most once. The bound fields are
 * shared state between this class and the fragment: between the two calls they hold live views,
 * and afterwards they are null.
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
 * Implementing Butter Knife's Unbinder lets whoever holds this object clear all of the fragment's
 * view fields with one unbind() call, without naming each field.
 */
public class BTTRConfigurationFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the end of the constructor's first statement until the first unbind().
     * unbind() sets it back to null, so this field also records whether unbinding has already
     * happened.
     */
    private BTTRConfigurationFragment target;

    /**
     * source must be the layout root that contains every ID below, so it should be called only
     * after the fragment's layout has been inflated. Each lookup searches source's view tree. If
     * an ID is missing, or its view cannot be cast to the requested class, Butter Knife throws
     * IllegalStateException and the constructor stops. Fields assigned before that point keep
     * their new views, fields after it keep their old values, and no Unbinder is returned.
     */
    public BTTRConfigurationFragment_ViewBinding(BTTRConfigurationFragment target, View source) {
        // The fragment is stored before any lookup. A lookup failure still ends construction,
        // though, so unbind() can only ever run on an object whose constructor finished all
        // lookups.
        this.target = target;

        // findRequiredViewAsType finds the view with R.id.save and casts it to TextView. The
        // quoted text only labels the field in the failure message. For example, a layout with no
        // save ID fails here with a message naming field 'saveBtn'.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveBtn'", TextView.class);
        // findRequiredView returns a plain View with no cast, so the element with this ID may be
        // any widget type. It must still exist, or the same IllegalStateException is thrown.
        target.beeperE = Utils.findRequiredView(source, R.id.beeperE, "field 'beeperE'");
        target.cameraE = Utils.findRequiredView(source, R.id.cameraE, "field 'cameraE'");
        target.personalizationE = Utils.findRequiredView(source, R.id.personalizationE, "field 'personalizationE'");
        target.armingE = Utils.findRequiredView(source, R.id.armingE, "field 'armingE'");
        target.dshotBeaconE = Utils.findRequiredView(source, R.id.dshotBeaconE, "field 'dshotBeaconE'");
        // Roll, pitch and yaw each get a SnappingStepper and, just below, a Spinner. The cast
        // accepts SnappingStepper or any subclass of it, so the layout must declare one of those
        // classes for these IDs.
        target.rollStepper = Utils.findRequiredViewAsType(source, R.id.rollStepper, "field 'rollStepper'", SnappingStepper.class);
        target.pitchStepper = Utils.findRequiredViewAsType(source, R.id.pitchStepper, "field 'pitchStepper'", SnappingStepper.class);
        target.yawStepper = Utils.findRequiredViewAsType(source, R.id.yawStepper, "field 'yawStepper'", SnappingStepper.class);
        target.spinnerRoll = Utils.findRequiredViewAsType(source, R.id.spinnerRoll, "field 'spinnerRoll'", Spinner.class);
        target.spinnerPitch = Utils.findRequiredViewAsType(source, R.id.spinnerPitch, "field 'spinnerPitch'", Spinner.class);
        target.spinnerYaw = Utils.findRequiredViewAsType(source, R.id.spinnerYaw, "field 'spinnerYaw'", Spinner.class);
        // The target class here is EditText, so the craftNameTv element in the layout must be an
        // EditText or a subclass. A plain TextView would fail the cast even though the field name
        // ends in Tv.
        target.craftNameTv = Utils.findRequiredViewAsType(source, R.id.craftNameTv, "field 'craftNameTv'", EditText.class);
        target.cameraAngleStepper = Utils.findRequiredViewAsType(source, R.id.cameraAngleStepper, "field 'cameraAngleStepper'", SnappingStepper.class);
        // The mixer image and spinner are bound next to the reversed-direction switch, its row
        // container and its separator.
        target.mixerImg = Utils.findRequiredViewAsType(source, R.id.mixerImg, "field 'mixerImg'", ImageView.class);
        target.spinnerMixer = Utils.findRequiredViewAsType(source, R.id.spinnerMixer, "field 'spinnerMixer'", Spinner.class);
        // SwitchButton comes from the com.suke.widget library. The layout must use that class, or
        // a subclass, for every ID bound as SwitchButton in this constructor.
        target.mixerReversedSwitch = Utils.findRequiredViewAsType(source, R.id.mixerReversedSwitch, "field 'mixerReversedSwitch'", SwitchButton.class);
        // The layout uses a repeating naming pattern. IDs ending in Line are bound as plain View,
        // and IDs ending in Ll are bound as LinearLayout, so a container changed to another
        // ViewGroup type fails the cast.
        target.mixerReversedLine = Utils.findRequiredView(source, R.id.mixerReversedLine, "field 'mixerReversedLine'");
        target.mixerReversedLl = Utils.findRequiredViewAsType(source, R.id.mixerReversedLl, "field 'mixerReversedLl'", LinearLayout.class);
        // The four sensor switches, the gyro-update and PID-loop spinners, and their row
        // containers and separators are bound as a group. Only the accelerometer row has no Line
        // separator bound alongside it.
        target.switchGyrokhz = Utils.findRequiredViewAsType(source, R.id.switchGyrokhz, "field 'switchGyrokhz'", SwitchButton.class);
        target.switchAccelerometer = Utils.findRequiredViewAsType(source, R.id.switchAccelerometer, "field 'switchAccelerometer'", SwitchButton.class);
        target.switchBarometer = Utils.findRequiredViewAsType(source, R.id.switchBarometer, "field 'switchBarometer'", SwitchButton.class);
        target.switchMagnetometer = Utils.findRequiredViewAsType(source, R.id.switchMagnetometer, "field 'switchMagnetometer'", SwitchButton.class);
        target.spinnerGyroupdate = Utils.findRequiredViewAsType(source, R.id.spinnerGyroupdate, "field 'spinnerGyroupdate'", Spinner.class);
        target.spinnerPidloop = Utils.findRequiredViewAsType(source, R.id.spinnerPidloop, "field 'spinnerPidloop'", Spinner.class);
        target.gyrokhzLl = Utils.findRequiredViewAsType(source, R.id.gyrokhzLl, "field 'gyrokhzLl'", LinearLayout.class);
        target.gyrokhzLine = Utils.findRequiredView(source, R.id.gyrokhzLine, "field 'gyrokhzLine'");
        target.pidloopLl = Utils.findRequiredViewAsType(source, R.id.pidloopLl, "field 'pidloopLl'", LinearLayout.class);
        target.pidloopLine = Utils.findRequiredView(source, R.id.pidloopLine, "field 'pidloopLine'");
        target.accelerometerLl = Utils.findRequiredViewAsType(source, R.id.accelerometerLl, "field 'accelerometerLl'", LinearLayout.class);
        target.barometerLl = Utils.findRequiredViewAsType(source, R.id.barometerLl, "field 'barometerLl'", LinearLayout.class);
        target.barometerLine = Utils.findRequiredView(source, R.id.barometerLine, "field 'barometerLine'");
        target.magnetometerLl = Utils.findRequiredViewAsType(source, R.id.magnetometerLl, "field 'magnetometerLl'", LinearLayout.class);
        target.magnetometerLine = Utils.findRequiredView(source, R.id.magnetometerLine, "field 'magnetometerLine'");
        // MyListView, from the project's view package, is the cast target for both the features
        // list and the beeper list.
        target.featuresLv = Utils.findRequiredViewAsType(source, R.id.featuresLv, "field 'featuresLv'", MyListView.class);
        target.beeperLv = Utils.findRequiredViewAsType(source, R.id.beeperLv, "field 'beeperLv'", MyListView.class);
        target.spinnerReceiver = Utils.findRequiredViewAsType(source, R.id.spinnerReceiver, "field 'spinnerReceiver'", Spinner.class);
        // The resource ID ll_receiver_child and the field llReceiverChild are spelled differently.
        // Renaming either one means editing this line, because nothing links the two except the
        // arguments here.
        target.llReceiverChild = Utils.findRequiredViewAsType(source, R.id.ll_receiver_child, "field 'llReceiverChild'", LinearLayout.class);
        target.spinnerReceiverChild = Utils.findRequiredViewAsType(source, R.id.spinnerReceiverChild, "field 'spinnerReceiverChild'", Spinner.class);
        target.tvReceiverChild = Utils.findRequiredViewAsType(source, R.id.tvReceiverChild, "field 'tvReceiverChild'", TextView.class);
        // The motor protocol spinner, the PWM switch with its child container, and the frequency
        // stepper are bound in the same order they are cleared in unbind().
        target.spinnerMotorProtocol = Utils.findRequiredViewAsType(source, R.id.spinnerMotorProtocol, "field 'spinnerMotorProtocol'", Spinner.class);
        target.pwmSwitch = Utils.findRequiredViewAsType(source, R.id.pwmSwitch, "field 'pwmSwitch'", SwitchButton.class);
        target.pwmChildLl = Utils.findRequiredViewAsType(source, R.id.pwmChildLl, "field 'pwmChildLl'", LinearLayout.class);
        target.frequencyStepper = Utils.findRequiredViewAsType(source, R.id.frequencyStepper, "field 'frequencyStepper'", SnappingStepper.class);
        // Motor stop has a switch, a child container and a separator, and the delay stepper
        // follows it. The disarm row's container, separator and switch come after.
        target.motorStopSwitch = Utils.findRequiredViewAsType(source, R.id.motorStopSwitch, "field 'motorStopSwitch'", SwitchButton.class);
        target.motorsStopChildLl = Utils.findRequiredViewAsType(source, R.id.motorsStopChildLl, "field 'motorsStopChildLl'", LinearLayout.class);
        target.motorsStopChildLine = Utils.findRequiredView(source, R.id.motorsStopChildLine, "field 'motorsStopChildLine'");
        target.delayStepper = Utils.findRequiredViewAsType(source, R.id.delayStepper, "field 'delayStepper'", SnappingStepper.class);
        target.disarmLl = Utils.findRequiredViewAsType(source, R.id.disarmLl, "field 'disarmLl'", LinearLayout.class);
        target.disarmLine = Utils.findRequiredView(source, R.id.disarmLine, "field 'disarmLine'");
        target.disarmSwitch = Utils.findRequiredViewAsType(source, R.id.disarmSwitch, "field 'disarmSwitch'", SwitchButton.class);
        // The min-throttle, max-throttle and min-command steppers are SnappingStepper, but the
        // idle-throttle stepper on the next line is SnappingFloatStepper. Swapping the layout
        // classes between these IDs would fail the casts unless one class extends the other.
        target.minThrottleStepper = Utils.findRequiredViewAsType(source, R.id.minThrottleStepper, "field 'minThrottleStepper'", SnappingStepper.class);
        target.maxThrottleStepper = Utils.findRequiredViewAsType(source, R.id.maxThrottleStepper, "field 'maxThrottleStepper'", SnappingStepper.class);
        target.minCommandStepper = Utils.findRequiredViewAsType(source, R.id.minCommandStepper, "field 'minCommandStepper'", SnappingStepper.class);
        target.idleThrottleStepper = Utils.findRequiredViewAsType(source, R.id.idleThrottleStepper, "field 'idleThrottleStepper'", SnappingFloatStepper.class);
        // The four throttle rows are bound as LinearLayout containers first, then their four
        // separators as plain View, in the same min/max/command/idle order.
        target.minThrottleLl = Utils.findRequiredViewAsType(source, R.id.minThrottleLl, "field 'minThrottleLl'", LinearLayout.class);
        target.maxThrottleLl = Utils.findRequiredViewAsType(source, R.id.maxThrottleLl, "field 'maxThrottleLl'", LinearLayout.class);
        target.minCommandLl = Utils.findRequiredViewAsType(source, R.id.minCommandLl, "field 'minCommandLl'", LinearLayout.class);
        target.idleThrottleLl = Utils.findRequiredViewAsType(source, R.id.idleThrottleLl, "field 'idleThrottleLl'", LinearLayout.class);
        target.minThrottleLine = Utils.findRequiredView(source, R.id.minThrottleLine, "field 'minThrottleLine'");
        target.maxThrottleLine = Utils.findRequiredView(source, R.id.maxThrottleLine, "field 'maxThrottleLine'");
        target.minCommandLine = Utils.findRequiredView(source, R.id.minCommandLine, "field 'minCommandLine'");
        target.idleThrottleLine = Utils.findRequiredView(source, R.id.idleThrottleLine, "field 'idleThrottleLine'");
        // The motor protocol and PWM rows are bound as container and separator pairs, separate
        // from the spinner and switch bound earlier.
        target.motorProtocolLl = Utils.findRequiredViewAsType(source, R.id.motorProtocolLl, "field 'motorProtocolLl'", LinearLayout.class);
        target.motorProtocolLine = Utils.findRequiredView(source, R.id.motorProtocolLine, "field 'motorProtocolLine'");
        target.pwmLl = Utils.findRequiredViewAsType(source, R.id.pwmLl, "field 'pwmLl'", LinearLayout.class);
        target.pwmLine = Utils.findRequiredView(source, R.id.pwmLine, "field 'pwmLine'");
        target.armDegreesStepper = Utils.findRequiredViewAsType(source, R.id.armDegreesStepper, "field 'armDegreesStepper'", SnappingStepper.class);
        // The 3D switch, its child container and its three steppers for low deadband, high
        // deadband and neutral are bound together.
        target.threedSwitch = Utils.findRequiredViewAsType(source, R.id.threedSwitch, "field 'threedSwitch'", SwitchButton.class);
        target.threedChild = Utils.findRequiredViewAsType(source, R.id.threedChild, "field 'threedChild'", LinearLayout.class);
        target.deadbandLowStepper = Utils.findRequiredViewAsType(source, R.id.deadbandLowStepper, "field 'deadbandLowStepper'", SnappingStepper.class);
        target.deadbandHighStepper = Utils.findRequiredViewAsType(source, R.id.deadbandHighStepper, "field 'deadbandHighStepper'", SnappingStepper.class);
        target.neutralStepper = Utils.findRequiredViewAsType(source, R.id.neutralStepper, "field 'neutralStepper'", SnappingStepper.class);
        // The RSSI switch, then the GPS switch, its child container, the GPS protocol spinner and
        // the auto-baud and auto-config switches.
        target.rssiSwitch = Utils.findRequiredViewAsType(source, R.id.rssiSwitch, "field 'rssiSwitch'", SwitchButton.class);
        target.gpsSwitch = Utils.findRequiredViewAsType(source, R.id.gpsSwitch, "field 'gpsSwitch'", SwitchButton.class);
        target.gpsChild = Utils.findRequiredViewAsType(source, R.id.gpsChild, "field 'gpsChild'", LinearLayout.class);
        target.spinnerGpsProtocol = Utils.findRequiredViewAsType(source, R.id.spinnerGpsProtocol, "field 'spinnerGpsProtocol'", Spinner.class);
        target.autoBaudSwitch = Utils.findRequiredViewAsType(source, R.id.autoBaudSwitch, "field 'autoBaudSwitch'", SwitchButton.class);
        target.autoConfigSwitch = Utils.findRequiredViewAsType(source, R.id.autoConfigSwitch, "field 'autoConfigSwitch'", SwitchButton.class);
        target.spinnerGaType = Utils.findRequiredViewAsType(source, R.id.spinnerGaType, "field 'spinnerGaType'", Spinner.class);
        // Like idleThrottleStepper, the magnetometer stepper is cast to SnappingFloatStepper
        // rather than SnappingStepper.
        target.magnetometerStepper = Utils.findRequiredViewAsType(source, R.id.magnetometerStepper, "field 'magnetometerStepper'", SnappingFloatStepper.class);
        // Field names mix styles: auto_baudLine here and autoBaudLl two lines down. Both must be
        // used exactly as written, since each string and field must match the fragment's
        // declarations.
        target.auto_baudLine = Utils.findRequiredView(source, R.id.auto_baudLine, "field 'auto_baudLine'");
        target.autoConfigLine = Utils.findRequiredView(source, R.id.autoConfigLine, "field 'autoConfigLine'");
        target.autoBaudLl = Utils.findRequiredViewAsType(source, R.id.autoBaudLl, "field 'autoBaudLl'", LinearLayout.class);
        target.autoConfigLl = Utils.findRequiredViewAsType(source, R.id.autoConfigLl, "field 'autoConfigLl'", LinearLayout.class);
        // The roll and pitch trim steppers are plain SnappingStepper. No yaw trim stepper is
        // bound.
        target.rollTrimStepper = Utils.findRequiredViewAsType(source, R.id.rollTrimStepper, "field 'rollTrimStepper'", SnappingStepper.class);
        target.pitchTrimStepper = Utils.findRequiredViewAsType(source, R.id.pitchTrimStepper, "field 'pitchTrimStepper'", SnappingStepper.class);
        // From here, sections come in pairs: a LinearLayout header ending in ExpandableBtn, then
        // an ExpandableLayout from the net.cachapa.expandablelayout library ending in Expandable.
        // Both halves of a pair must be present in the layout.
        target.mixerExpandableBtn = Utils.findRequiredViewAsType(source, R.id.mixerExpandableBtn, "field 'mixerExpandableBtn'", LinearLayout.class);
        target.mixerExpandable = Utils.findRequiredViewAsType(source, R.id.mixerExpandable, "field 'mixerExpandable'", ExpandableLayout.class);
        target.systemExpandableBtn = Utils.findRequiredViewAsType(source, R.id.systemExpandableBtn, "field 'systemExpandableBtn'", LinearLayout.class);
        target.systemExpandable = Utils.findRequiredViewAsType(source, R.id.systemExpandable, "field 'systemExpandable'", ExpandableLayout.class);
        target.personalizationExpandableBtn = Utils.findRequiredViewAsType(source, R.id.personalizationExpandableBtn, "field 'personalizationExpandableBtn'", LinearLayout.class);
        target.personalizationExpandable = Utils.findRequiredViewAsType(source, R.id.personalizationExpandable, "field 'personalizationExpandable'", ExpandableLayout.class);
        target.cameraExpandableBtn = Utils.findRequiredViewAsType(source, R.id.cameraExpandableBtn, "field 'cameraExpandableBtn'", LinearLayout.class);
        target.cameraExpandable = Utils.findRequiredViewAsType(source, R.id.cameraExpandable, "field 'cameraExpandable'", ExpandableLayout.class);
        target.escmotorExpandableBtn = Utils.findRequiredViewAsType(source, R.id.escmotorExpandableBtn, "field 'escmotorExpandableBtn'", LinearLayout.class);
        target.escmotorExpandable = Utils.findRequiredViewAsType(source, R.id.escmotorExpandable, "field 'escmotorExpandable'", ExpandableLayout.class);
        target.bsaExpandableBtn = Utils.findRequiredViewAsType(source, R.id.bsaExpandableBtn, "field 'bsaExpandableBtn'", LinearLayout.class);
        target.bsaExpandable = Utils.findRequiredViewAsType(source, R.id.bsaExpandable, "field 'bsaExpandable'", ExpandableLayout.class);
        // The accelerometer trim pair is named with a single lowercase word, so its field and ID
        // spellings differ in style from the other sections.
        target.accelerometertrimExpandableBtn = Utils.findRequiredViewAsType(source, R.id.accelerometertrimExpandableBtn, "field 'accelerometertrimExpandableBtn'", LinearLayout.class);
        target.accelerometertrimExpandable = Utils.findRequiredViewAsType(source, R.id.accelerometertrimExpandable, "field 'accelerometertrimExpandable'", ExpandableLayout.class);
        target.armingExpandableBtn = Utils.findRequiredViewAsType(source, R.id.armingExpandableBtn, "field 'armingExpandableBtn'", LinearLayout.class);
        target.armingExpandable = Utils.findRequiredViewAsType(source, R.id.armingExpandable, "field 'armingExpandable'", ExpandableLayout.class);
        target.receiverExpandableBtn = Utils.findRequiredViewAsType(source, R.id.receiverExpandableBtn, "field 'receiverExpandableBtn'", LinearLayout.class);
        target.receiverExpandable = Utils.findRequiredViewAsType(source, R.id.receiverExpandable, "field 'receiverExpandable'", ExpandableLayout.class);
        target.rssiExpandableBtn = Utils.findRequiredViewAsType(source, R.id.rssiExpandableBtn, "field 'rssiExpandableBtn'", LinearLayout.class);
        target.rssiExpandable = Utils.findRequiredViewAsType(source, R.id.rssiExpandable, "field 'rssiExpandable'", ExpandableLayout.class);
        target.threedExpandableBtn = Utils.findRequiredViewAsType(source, R.id.threedExpandableBtn, "field 'threedExpandableBtn'", LinearLayout.class);
        target.threedExpandable = Utils.findRequiredViewAsType(source, R.id.threedExpandable, "field 'threedExpandable'", ExpandableLayout.class);
        target.gpsExpandableBtn = Utils.findRequiredViewAsType(source, R.id.gpsExpandableBtn, "field 'gpsExpandableBtn'", LinearLayout.class);
        target.gpsExpandable = Utils.findRequiredViewAsType(source, R.id.gpsExpandable, "field 'gpsExpandable'", ExpandableLayout.class);
        // The other-features and beeper pairs follow. These, with the dshot beacon pair, are the
        // final three expandable sections bound.
        target.otherfeaturesExpandableBtn = Utils.findRequiredViewAsType(source, R.id.otherfeaturesExpandableBtn, "field 'otherfeaturesExpandableBtn'", LinearLayout.class);
        target.otherfeaturesExpandable = Utils.findRequiredViewAsType(source, R.id.otherfeaturesExpandable, "field 'otherfeaturesExpandable'", ExpandableLayout.class);
        target.beeperExpandableBtn = Utils.findRequiredViewAsType(source, R.id.beeperExpandableBtn, "field 'beeperExpandableBtn'", LinearLayout.class);
        target.beeperExpandable = Utils.findRequiredViewAsType(source, R.id.beeperExpandable, "field 'beeperExpandable'", ExpandableLayout.class);
        target.dshotBeaconExpandableBtn = Utils.findRequiredViewAsType(source, R.id.dshotBeaconExpandableBtn, "field 'dshotBeaconExpandableBtn'", LinearLayout.class);
        target.dshotBeaconExpandable = Utils.findRequiredViewAsType(source, R.id.dshotBeaconExpandable, "field 'dshotBeaconExpandable'", ExpandableLayout.class);
        // Inside the dshot beacon section, the switch, its child container and the tone stepper
        // are bound after the section's own header and ExpandableLayout.
        target.dshotBeaconSwitch = Utils.findRequiredViewAsType(source, R.id.dshotBeaconSwitch, "field 'dshotBeaconSwitch'", SwitchButton.class);
        target.dshotBeaconChild = Utils.findRequiredViewAsType(source, R.id.dshotBeaconChild, "field 'dshotBeaconChild'", LinearLayout.class);
        target.beaconToneStepper = Utils.findRequiredViewAsType(source, R.id.beaconToneStepper, "field 'beaconToneStepper'", SnappingStepper.class);
        // The orientation rows for the accelerometer and magnetometer use underscore names for
        // both field and ID. The view is a LinearLayout and the line is a plain View, matching the
        // Ll and Line pattern above.
        target.orientation_acc_view = Utils.findRequiredViewAsType(source, R.id.orientation_acc_view, "field 'orientation_acc_view'", LinearLayout.class);
        target.orientation_acc_line = Utils.findRequiredView(source, R.id.orientation_acc_line, "field 'orientation_acc_line'");
        target.orientation_mag_view = Utils.findRequiredViewAsType(source, R.id.orientation_mag_view, "field 'orientation_mag_view'", LinearLayout.class);
        target.orientation_mag_line = Utils.findRequiredView(source, R.id.orientation_mag_line, "field 'orientation_mag_line'");
    }

    /**
     * Called once when the fragment's views should no longer be reachable through its fields. It
     * throws if it has already been called, and otherwise nulls every field the constructor set.
     */
    @Override
    public void unbind() {
        // Read into a local so this.target can be cleared before the fields are nulled through the
        // local copy.
        BTTRConfigurationFragment target = this.target;
        // A second call finds null here and throws IllegalStateException with this message, rather
        // than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means that after unbind() returns, this object no longer
        // points at the fragment at all.
        this.target = null;

        // Each field the constructor assigned is set back to null here, in the same order. A field
        // added to the constructor but left out of this list would keep pointing at a view from
        // the old layout after unbind(). Fragment code reading any of these fields after unbind()
        // gets null.
        target.saveBtn = null;
        target.beeperE = null;
        target.cameraE = null;
        target.personalizationE = null;
        target.armingE = null;
        target.dshotBeaconE = null;
        target.rollStepper = null;
        target.pitchStepper = null;
        target.yawStepper = null;
        // The roll, pitch and yaw spinners are cleared right after their steppers, as in the
        // constructor.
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
        // Both MyListView fields are cleared with the rest. Any adapter they hold stays attached
        // to the views, not to these fields.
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
        target.disarmLl = null;
        target.disarmLine = null;
        target.disarmSwitch = null;
        // The throttle steppers, rows and separators are nulled in the same min/max/command/idle
        // order they were bound.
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
        // The ExpandableBtn and Expandable pairs are cleared together, header then layout,
        // mirroring the order of binding.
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
        // The last four fields cleared are the orientation rows and separators. After this line
        // every field the constructor touched is null.
        target.orientation_acc_view = null;
        target.orientation_acc_line = null;
        target.orientation_mag_view = null;
        target.orientation_mag_line = null;
    }
}
