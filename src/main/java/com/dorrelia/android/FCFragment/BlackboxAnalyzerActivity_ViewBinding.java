/*
 * Binds the views of BlackboxAnalyzerActivity's layout to that activity's fields, and later
 * releases them, using Butter Knife's Unbinder contract. The constructor takes an inflated root
 * view and looks up each view by its resource id. It writes each result straight into a field of
 * the target activity. unbind then drops the target and sets each of those same fields back to
 * null, so the activity no longer holds references to the views. The constructor runs first, and
 * unbind may run only once per binding, since a second call throws.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.FlightLogAnalyserView;
import view.FlightLogMotors;
import view.FlightLogSticks;
import view.mpchart.charts.LineChart;

/**
 * Implements Unbinder, so a caller can keep only this object and release the bindings later
 * without knowing which fields were set. Every field written in the constructor is nulled again in
 * unbind. When a field is added or removed, both lists must change together, or a view reference
 * would outlive the binding.
 */
public class BlackboxAnalyzerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. A null value is the only marker that
   * the bindings were cleared, and unbind checks it to refuse a second call.
   */
  public BlackboxAnalyzerActivity target;

  /**
   * Expects source to be the root of the activity's inflated layout, with a view for every id
   * below. Lookups run one after another in the order written. If one throws, the fields assigned
   * before it stay set, the ones after it keep their old values, and target is already stored.
   */
  public BlackboxAnalyzerActivity_ViewBinding(BlackboxAnalyzerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source, or
    // when the view found cannot be cast to the given class. The quoted text names the field in
    // that message, so a failure points to the field at fault rather than to a bare id.
    target.return_btn = Utils.findRequiredViewAsType(source, 2131298553, "field 'return_btn'", ImageView.class);
    target.gridlinesSwitch = Utils.findRequiredViewAsType(source, 2131297404, "field 'gridlinesSwitch'", SwitchButton.class);
    target.thickness_0_5 = Utils.findRequiredViewAsType(source, 2131299006, "field 'thickness_0_5'", TextView.class);
    target.thickness_1_0 = Utils.findRequiredViewAsType(source, 2131299007, "field 'thickness_1_0'", TextView.class);
    target.thickness_1_5 = Utils.findRequiredViewAsType(source, 2131299008, "field 'thickness_1_5'", TextView.class);
    target.thickness_2_0 = Utils.findRequiredViewAsType(source, 2131299009, "field 'thickness_2_0'", TextView.class);
    // parameterUnitsSwitch, stickUnitsSwitch and invertYawSwitch, like gridlinesSwitch above, are
    // cast to SwitchButton from the com.suke.widget library. The layout must use that class or a
    // subclass, not a platform Switch, or the cast check throws.
    target.parameterUnitsSwitch = Utils.findRequiredViewAsType(source, 2131298220, "field 'parameterUnitsSwitch'", SwitchButton.class);
    target.stickUnitsSwitch = Utils.findRequiredViewAsType(source, 2131298919, "field 'stickUnitsSwitch'", SwitchButton.class);
    target.invertYawSwitch = Utils.findRequiredViewAsType(source, 2131297574, "field 'invertYawSwitch'", SwitchButton.class);
    // The four stick-mode entries are bound as LinearLayouts, so the activity's fields must be
    // declared with that type or a supertype such as View. A narrower declaration would not
    // compile.
    target.stickMode1 = Utils.findRequiredViewAsType(source, 2131298915, "field 'stickMode1'", LinearLayout.class);
    target.stickMode2 = Utils.findRequiredViewAsType(source, 2131298916, "field 'stickMode2'", LinearLayout.class);
    target.stickMode3 = Utils.findRequiredViewAsType(source, 2131298917, "field 'stickMode3'", LinearLayout.class);
    target.stickMode4 = Utils.findRequiredViewAsType(source, 2131298918, "field 'stickMode4'", LinearLayout.class);
    // Bound as a SeekBar and paired with the TextView on the next line. This class only fetches
    // both views, and nothing here links the bar's value to the text.
    target.dragDecelerationSpeek = Utils.findRequiredViewAsType(source, 2131297099, "field 'dragDecelerationSpeek'", SeekBar.class);
    target.dragDecelerationSpeekValue = Utils.findRequiredViewAsType(source, 2131297100, "field 'dragDecelerationSpeekValue'", TextView.class);
    target.tablesGrid = Utils.findRequiredViewAsType(source, 2131298968, "field 'tablesGrid'", GridView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, 2131296951, "field 'currentTime'", TextView.class);
    // findRequiredView, unlike the typed lookups, does no cast, so centerLine1 and centerLine2 may
    // be any kind of View. It still throws when the id is missing.
    target.centerLine1 = Utils.findRequiredView(source, 2131296750, "field 'centerLine1'");
    target.centerLine2 = Utils.findRequiredView(source, 2131296751, "field 'centerLine2'");
    // The chart type comes from the project's own view.mpchart package, not from android.widget.
    // The layout must declare that exact class or a subclass at this id for the cast to succeed.
    target.mLineChart = Utils.findRequiredViewAsType(source, 2131297764, "field 'mLineChart'", LineChart.class);
    target.motorsTitle = Utils.findRequiredViewAsType(source, 2131297941, "field 'motorsTitle'", TextView.class);
    // The checkbox ids are not in field order; for example, the gyro pitch id is lower than the
    // roll id. Reordering these lines is harmless, but swapping ids between two checkbox fields
    // would bind the wrong box without any error, because both views pass the CheckBox cast.
    target.checkBoxMotor1 = Utils.findRequiredViewAsType(source, 2131296788, "field 'checkBoxMotor1'", CheckBox.class);
    target.checkBoxMotor2 = Utils.findRequiredViewAsType(source, 2131296789, "field 'checkBoxMotor2'", CheckBox.class);
    target.checkBoxMotor3 = Utils.findRequiredViewAsType(source, 2131296790, "field 'checkBoxMotor3'", CheckBox.class);
    target.checkBoxMotor4 = Utils.findRequiredViewAsType(source, 2131296791, "field 'checkBoxMotor4'", CheckBox.class);
    target.gyrosTitle = Utils.findRequiredViewAsType(source, 2131297475, "field 'gyrosTitle'", TextView.class);
    target.checkBoxGyroRoll = Utils.findRequiredViewAsType(source, 2131296783, "field 'checkBoxGyroRoll'", CheckBox.class);
    target.checkBoxGyroPitch = Utils.findRequiredViewAsType(source, 2131296782, "field 'checkBoxGyroPitch'", CheckBox.class);
    target.checkBoxGyroYaw = Utils.findRequiredViewAsType(source, 2131296784, "field 'checkBoxGyroYaw'", CheckBox.class);
    target.setPointTitle = Utils.findRequiredViewAsType(source, 2131298682, "field 'setPointTitle'", TextView.class);
    target.checkBoxSetpointRoll = Utils.findRequiredViewAsType(source, 2131296815, "field 'checkBoxSetpointRoll'", CheckBox.class);
    target.checkBoxSetpointPitch = Utils.findRequiredViewAsType(source, 2131296814, "field 'checkBoxSetpointPitch'", CheckBox.class);
    target.checkBoxSetpointYaw = Utils.findRequiredViewAsType(source, 2131296817, "field 'checkBoxSetpointYaw'", CheckBox.class);
    target.checkBoxSetpointThrottle = Utils.findRequiredViewAsType(source, 2131296816, "field 'checkBoxSetpointThrottle'", CheckBox.class);
    target.rcCommandTitle = Utils.findRequiredViewAsType(source, 2131298397, "field 'rcCommandTitle'", TextView.class);
    target.checkBoxRCCommandRoll = Utils.findRequiredViewAsType(source, 2131296811, "field 'checkBoxRCCommandRoll'", CheckBox.class);
    target.checkBoxRCCommandPitch = Utils.findRequiredViewAsType(source, 2131296810, "field 'checkBoxRCCommandPitch'", CheckBox.class);
    target.checkBoxRCCommandYaw = Utils.findRequiredViewAsType(source, 2131296813, "field 'checkBoxRCCommandYaw'", CheckBox.class);
    target.checkBoxRCCommandThrottle = Utils.findRequiredViewAsType(source, 2131296812, "field 'checkBoxRCCommandThrottle'", CheckBox.class);
    target.PIDSTitle = Utils.findRequiredViewAsType(source, 2131296291, "field 'PIDSTitle'", TextView.class);
    target.checkBoxPIDSumRoll = Utils.findRequiredViewAsType(source, 2131296808, "field 'checkBoxPIDSumRoll'", CheckBox.class);
    target.checkBoxPIDSumPitch = Utils.findRequiredViewAsType(source, 2131296807, "field 'checkBoxPIDSumPitch'", CheckBox.class);
    target.checkBoxPIDSumYaw = Utils.findRequiredViewAsType(source, 2131296809, "field 'checkBoxPIDSumYaw'", CheckBox.class);
    // The roll, pitch and yaw PID groups each bind four boxes in the same P, I, D, feed-forward
    // order. unbind clears them in that same order, which keeps the two lists easy to compare line
    // by line.
    target.PIDRollTitle = Utils.findRequiredViewAsType(source, 2131296290, "field 'PIDRollTitle'", TextView.class);
    target.checkBoxPIDPRoll = Utils.findRequiredViewAsType(source, 2131296805, "field 'checkBoxPIDPRoll'", CheckBox.class);
    target.checkBoxPIDIRoll = Utils.findRequiredViewAsType(source, 2131296802, "field 'checkBoxPIDIRoll'", CheckBox.class);
    target.checkBoxPIDDRoll = Utils.findRequiredViewAsType(source, 2131296793, "field 'checkBoxPIDDRoll'", CheckBox.class);
    target.checkBoxPIDFeedforwardRoll = Utils.findRequiredViewAsType(source, 2131296799, "field 'checkBoxPIDFeedforwardRoll'", CheckBox.class);
    target.PIDPitchTitle = Utils.findRequiredViewAsType(source, 2131296289, "field 'PIDPitchTitle'", TextView.class);
    target.checkBoxPIDPPitch = Utils.findRequiredViewAsType(source, 2131296804, "field 'checkBoxPIDPPitch'", CheckBox.class);
    target.checkBoxPIDIPitch = Utils.findRequiredViewAsType(source, 2131296801, "field 'checkBoxPIDIPitch'", CheckBox.class);
    target.checkBoxPIDDPitch = Utils.findRequiredViewAsType(source, 2131296792, "field 'checkBoxPIDDPitch'", CheckBox.class);
    target.checkBoxPIDFeedforwardPitch = Utils.findRequiredViewAsType(source, 2131296798, "field 'checkBoxPIDFeedforwardPitch'", CheckBox.class);
    target.PIDYawTitle = Utils.findRequiredViewAsType(source, 2131296292, "field 'PIDYawTitle'", TextView.class);
    target.checkBoxPIDPYaw = Utils.findRequiredViewAsType(source, 2131296806, "field 'checkBoxPIDPYaw'", CheckBox.class);
    target.checkBoxPIDIYaw = Utils.findRequiredViewAsType(source, 2131296803, "field 'checkBoxPIDIYaw'", CheckBox.class);
    target.checkBoxPIDDYaw = Utils.findRequiredViewAsType(source, 2131296794, "field 'checkBoxPIDDYaw'", CheckBox.class);
    target.checkBoxPIDFeedforwardYaw = Utils.findRequiredViewAsType(source, 2131296800, "field 'checkBoxPIDFeedforwardYaw'", CheckBox.class);
    target.PIDErrorTitle = Utils.findRequiredViewAsType(source, 2131296288, "field 'PIDErrorTitle'", TextView.class);
    target.checkBoxPIDErrorRoll = Utils.findRequiredViewAsType(source, 2131296796, "field 'checkBoxPIDErrorRoll'", CheckBox.class);
    target.checkBoxPIDErrorPitch = Utils.findRequiredViewAsType(source, 2131296795, "field 'checkBoxPIDErrorPitch'", CheckBox.class);
    target.checkBoxPIDErrorYaw = Utils.findRequiredViewAsType(source, 2131296797, "field 'checkBoxPIDErrorYaw'", CheckBox.class);
    target.AccelTitle = Utils.findRequiredViewAsType(source, 2131296257, "field 'AccelTitle'", TextView.class);
    target.checkBoxAccelX = Utils.findRequiredViewAsType(source, 2131296775, "field 'checkBoxAccelX'", CheckBox.class);
    target.checkBoxAccelY = Utils.findRequiredViewAsType(source, 2131296776, "field 'checkBoxAccelY'", CheckBox.class);
    target.checkBoxAccelZ = Utils.findRequiredViewAsType(source, 2131296777, "field 'checkBoxAccelZ'", CheckBox.class);
    target.HeadingTitle = Utils.findRequiredViewAsType(source, 2131296279, "field 'HeadingTitle'", TextView.class);
    target.checkBoxHeadingRoll = Utils.findRequiredViewAsType(source, 2131296786, "field 'checkBoxHeadingRoll'", CheckBox.class);
    target.checkBoxHeadingPitch = Utils.findRequiredViewAsType(source, 2131296785, "field 'checkBoxHeadingPitch'", CheckBox.class);
    target.checkBoxHeadingYaw = Utils.findRequiredViewAsType(source, 2131296787, "field 'checkBoxHeadingYaw'", CheckBox.class);
    // debugCheckBoxView is fetched as a LinearLayout container. debugCheckBoxLine on the next line
    // uses the untyped lookup, so any view class at that id is accepted.
    target.debugCheckBoxView = Utils.findRequiredViewAsType(source, 2131297025, "field 'debugCheckBoxView'", LinearLayout.class);
    target.debugCheckBoxLine = Utils.findRequiredView(source, 2131297024, "field 'debugCheckBoxLine'");
    target.debugTitle = Utils.findRequiredViewAsType(source, 2131297026, "field 'debugTitle'", TextView.class);
    target.checkBoxDebug0 = Utils.findRequiredViewAsType(source, 2131296778, "field 'checkBoxDebug0'", CheckBox.class);
    target.checkBoxDebug1 = Utils.findRequiredViewAsType(source, 2131296779, "field 'checkBoxDebug1'", CheckBox.class);
    target.checkBoxDebug2 = Utils.findRequiredViewAsType(source, 2131296780, "field 'checkBoxDebug2'", CheckBox.class);
    target.checkBoxDebug3 = Utils.findRequiredViewAsType(source, 2131296781, "field 'checkBoxDebug3'", CheckBox.class);
    // mFlightLogSticks and mFlightLogMotors are cast to classes in the project's view package. The
    // layout must inflate those classes or subclasses; otherwise the cast check in
    // findRequiredViewAsType fails and the constructor throws.
    target.mFlightLogSticks = Utils.findRequiredViewAsType(source, 2131297763, "field 'mFlightLogSticks'", FlightLogSticks.class);
    target.mFlightLogMotors = Utils.findRequiredViewAsType(source, 2131297762, "field 'mFlightLogMotors'", FlightLogMotors.class);
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131298943, "field 'surfaceviewFl'", FrameLayout.class);
    target.craftView = Utils.findRequiredViewAsType(source, 2131296942, "field 'craftView'", RelativeLayout.class);
    target.loadingTips = Utils.findRequiredViewAsType(source, 2131297714, "field 'loadingTips'", TextView.class);
    target.loadingTimeoutTips = Utils.findRequiredViewAsType(source, 2131297713, "field 'loadingTimeoutTips'", TextView.class);
    target.errorTipsView = Utils.findRequiredViewAsType(source, 2131297194, "field 'errorTipsView'", LinearLayout.class);
    target.analyserView = Utils.findRequiredViewAsType(source, 2131296498, "field 'analyserView'", RelativeLayout.class);
    // mBarChart is cast to FlightLogAnalyserView, not to a chart class from view.mpchart, so the
    // activity field must be declared with that type or a supertype of it.
    target.mBarChart = Utils.findRequiredViewAsType(source, 2131297759, "field 'mBarChart'", FlightLogAnalyserView.class);
    target.barChartShrinkBtn = Utils.findRequiredViewAsType(source, 2131296585, "field 'barChartShrinkBtn'", ImageView.class);
    target.fieldNameContent = Utils.findRequiredViewAsType(source, 2131297276, "field 'fieldNameContent'", LinearLayout.class);
    target.analyserRightView = Utils.findRequiredViewAsType(source, 2131296497, "field 'analyserRightView'", LinearLayout.class);
    // ExpandableLayout comes from the net.cachapa library. filesExpandable, graphSetupExpandable,
    // settingsExpandable and tablesExpandable further down use that same class.
    target.blackboxHomeExpandable = Utils.findRequiredViewAsType(source, 2131296628, "field 'blackboxHomeExpandable'", ExpandableLayout.class);
    // loadFcBtn is bound as a RelativeLayout, not as a Button. No click listener is attached here,
    // because this class only assigns fields.
    target.loadFcBtn = Utils.findRequiredViewAsType(source, 2131297701, "field 'loadFcBtn'", RelativeLayout.class);
    target.blackboxDemoBtn = Utils.findRequiredViewAsType(source, 2131296625, "field 'blackboxDemoBtn'", TextView.class);
    target.addDebugBtn = Utils.findRequiredViewAsType(source, 2131296437, "field 'addDebugBtn'", ImageView.class);
    target.importFilesBtn = Utils.findRequiredViewAsType(source, 2131297525, "field 'importFilesBtn'", LinearLayout.class);
    target.importFilesImg = Utils.findRequiredViewAsType(source, 2131297526, "field 'importFilesImg'", ImageView.class);
    target.importFilesTv = Utils.findRequiredViewAsType(source, 2131297527, "field 'importFilesTv'", TextView.class);
    target.analyserDisplayBtn = Utils.findRequiredViewAsType(source, 2131296494, "field 'analyserDisplayBtn'", LinearLayout.class);
    target.craftDisplayBtn = Utils.findRequiredViewAsType(source, 2131296938, "field 'craftDisplayBtn'", LinearLayout.class);
    target.craftDisplayImg = Utils.findRequiredViewAsType(source, 2131296939, "field 'craftDisplayImg'", ImageView.class);
    target.craftDisplayTv = Utils.findRequiredViewAsType(source, 2131296940, "field 'craftDisplayTv'", TextView.class);
    target.stickDisplayBtn = Utils.findRequiredViewAsType(source, 2131298912, "field 'stickDisplayBtn'", LinearLayout.class);
    target.stickDisplayImg = Utils.findRequiredViewAsType(source, 2131298913, "field 'stickDisplayImg'", ImageView.class);
    target.stickDisplayTv = Utils.findRequiredViewAsType(source, 2131298914, "field 'stickDisplayTv'", TextView.class);
    // legendSpinner is the only Spinner bound. No adapter, selection or listener is set on it
    // here.
    target.legendSpinner = Utils.findRequiredViewAsType(source, 2131297629, "field 'legendSpinner'", Spinner.class);
    target.curvesDisplayBtn = Utils.findRequiredViewAsType(source, 2131296965, "field 'curvesDisplayBtn'", LinearLayout.class);
    target.curvesDisplayImg = Utils.findRequiredViewAsType(source, 2131296966, "field 'curvesDisplayImg'", ImageView.class);
    target.curvesDisplayTv = Utils.findRequiredViewAsType(source, 2131296967, "field 'curvesDisplayTv'", TextView.class);
    target.tableDisplayBtn = Utils.findRequiredViewAsType(source, 2131298963, "field 'tableDisplayBtn'", LinearLayout.class);
    target.tableDisplayImg = Utils.findRequiredViewAsType(source, 2131298964, "field 'tableDisplayImg'", ImageView.class);
    target.tableDisplayTv = Utils.findRequiredViewAsType(source, 2131298965, "field 'tableDisplayTv'", TextView.class);
    target.settingsDisplayBtn = Utils.findRequiredViewAsType(source, 2131298690, "field 'settingsDisplayBtn'", LinearLayout.class);
    target.settingsDisplayImg = Utils.findRequiredViewAsType(source, 2131298691, "field 'settingsDisplayImg'", ImageView.class);
    target.settingsDisplayTv = Utils.findRequiredViewAsType(source, 2131298692, "field 'settingsDisplayTv'", TextView.class);
    target.exportDisplayBtn = Utils.findRequiredViewAsType(source, 2131297221, "field 'exportDisplayBtn'", LinearLayout.class);
    target.exitPageBtn = Utils.findRequiredViewAsType(source, 2131297206, "field 'exitPageBtn'", LinearLayout.class);
    target.filesExpandable = Utils.findRequiredViewAsType(source, 2131297280, "field 'filesExpandable'", ExpandableLayout.class);
    target.noFileTips = Utils.findRequiredViewAsType(source, 2131298067, "field 'noFileTips'", TextView.class);
    // bblFilesList is bound as a ListView. This binding sets no adapter, so the list stays empty
    // until other code fills it.
    target.bblFilesList = Utils.findRequiredViewAsType(source, 2131296604, "field 'bblFilesList'", ListView.class);
    target.onlineFiles = Utils.findRequiredViewAsType(source, 2131298101, "field 'onlineFiles'", TextView.class);
    target.localFiles = Utils.findRequiredViewAsType(source, 2131297716, "field 'localFiles'", TextView.class);
    target.graphSetupExpandable = Utils.findRequiredViewAsType(source, 2131297402, "field 'graphSetupExpandable'", ExpandableLayout.class);
    target.settingsExpandable = Utils.findRequiredViewAsType(source, 2131298693, "field 'settingsExpandable'", ExpandableLayout.class);
    target.tablesExpandable = Utils.findRequiredViewAsType(source, 2131298967, "field 'tablesExpandable'", ExpandableLayout.class);
    // Last lookup. Reaching the end means every view was found with the expected type, and every
    // field written above is non-null.
    target.fcInfo = Utils.findRequiredViewAsType(source, 2131297247, "field 'fcInfo'", TextView.class);
  }

  /**
   * Releases the bindings made by the constructor. The views stay in the layout; only the
   * activity's references to them are dropped.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first, so the field can be cleared before the per-view nulling
    // below while the activity stays reachable through the local.
    BlackboxAnalyzerActivity target = this.target;
    // A null target means unbind already ran. A second call fails at once with
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here, before the per-view nulling, marks this binding as used. Any later
    // unbind call hits the check above.
    this.target = null;

    // Each field is set to null in the same order it was bound. Nothing is detached or removed
    // from the view tree.
    target.return_btn = null;
    target.gridlinesSwitch = null;
    target.thickness_0_5 = null;
    target.thickness_1_0 = null;
    target.thickness_1_5 = null;
    target.thickness_2_0 = null;
    target.parameterUnitsSwitch = null;
    target.stickUnitsSwitch = null;
    target.invertYawSwitch = null;
    target.stickMode1 = null;
    target.stickMode2 = null;
    target.stickMode3 = null;
    target.stickMode4 = null;
    target.dragDecelerationSpeek = null;
    target.dragDecelerationSpeekValue = null;
    target.tablesGrid = null;
    target.currentTime = null;
    target.centerLine1 = null;
    target.centerLine2 = null;
    // The chart field is simply set to null. No chart method is called here, so any cleanup the
    // chart itself needs is not done by this method.
    target.mLineChart = null;
    target.motorsTitle = null;
    target.checkBoxMotor1 = null;
    target.checkBoxMotor2 = null;
    target.checkBoxMotor3 = null;
    target.checkBoxMotor4 = null;
    target.gyrosTitle = null;
    target.checkBoxGyroRoll = null;
    target.checkBoxGyroPitch = null;
    target.checkBoxGyroYaw = null;
    target.setPointTitle = null;
    target.checkBoxSetpointRoll = null;
    target.checkBoxSetpointPitch = null;
    target.checkBoxSetpointYaw = null;
    target.checkBoxSetpointThrottle = null;
    target.rcCommandTitle = null;
    target.checkBoxRCCommandRoll = null;
    target.checkBoxRCCommandPitch = null;
    target.checkBoxRCCommandYaw = null;
    target.checkBoxRCCommandThrottle = null;
    target.PIDSTitle = null;
    target.checkBoxPIDSumRoll = null;
    target.checkBoxPIDSumPitch = null;
    target.checkBoxPIDSumYaw = null;
    target.PIDRollTitle = null;
    target.checkBoxPIDPRoll = null;
    target.checkBoxPIDIRoll = null;
    target.checkBoxPIDDRoll = null;
    target.checkBoxPIDFeedforwardRoll = null;
    target.PIDPitchTitle = null;
    target.checkBoxPIDPPitch = null;
    target.checkBoxPIDIPitch = null;
    target.checkBoxPIDDPitch = null;
    target.checkBoxPIDFeedforwardPitch = null;
    target.PIDYawTitle = null;
    target.checkBoxPIDPYaw = null;
    target.checkBoxPIDIYaw = null;
    target.checkBoxPIDDYaw = null;
    target.checkBoxPIDFeedforwardYaw = null;
    target.PIDErrorTitle = null;
    target.checkBoxPIDErrorRoll = null;
    target.checkBoxPIDErrorPitch = null;
    target.checkBoxPIDErrorYaw = null;
    target.AccelTitle = null;
    target.checkBoxAccelX = null;
    target.checkBoxAccelY = null;
    target.checkBoxAccelZ = null;
    target.HeadingTitle = null;
    target.checkBoxHeadingRoll = null;
    target.checkBoxHeadingPitch = null;
    target.checkBoxHeadingYaw = null;
    // debugCheckBoxView is nulled along with its line and its four boxes. After this, activity
    // code that reads any of these fields without binding again gets null and would throw
    // NullPointerException on use.
    target.debugCheckBoxView = null;
    target.debugCheckBoxLine = null;
    target.debugTitle = null;
    target.checkBoxDebug0 = null;
    target.checkBoxDebug1 = null;
    target.checkBoxDebug2 = null;
    target.checkBoxDebug3 = null;
    // The custom flight-log views are nulled like the plain widgets. unbind calls none of their
    // methods.
    target.mFlightLogSticks = null;
    target.mFlightLogMotors = null;
    target.surfaceviewFl = null;
    target.craftView = null;
    target.loadingTips = null;
    target.loadingTimeoutTips = null;
    target.errorTipsView = null;
    target.analyserView = null;
    target.mBarChart = null;
    target.barChartShrinkBtn = null;
    target.fieldNameContent = null;
    target.analyserRightView = null;
    target.blackboxHomeExpandable = null;
    target.loadFcBtn = null;
    target.blackboxDemoBtn = null;
    target.addDebugBtn = null;
    target.importFilesBtn = null;
    target.importFilesImg = null;
    target.importFilesTv = null;
    target.analyserDisplayBtn = null;
    target.craftDisplayBtn = null;
    target.craftDisplayImg = null;
    target.craftDisplayTv = null;
    target.stickDisplayBtn = null;
    target.stickDisplayImg = null;
    target.stickDisplayTv = null;
    target.legendSpinner = null;
    target.curvesDisplayBtn = null;
    target.curvesDisplayImg = null;
    target.curvesDisplayTv = null;
    target.tableDisplayBtn = null;
    target.tableDisplayImg = null;
    target.tableDisplayTv = null;
    target.settingsDisplayBtn = null;
    target.settingsDisplayImg = null;
    target.settingsDisplayTv = null;
    target.exportDisplayBtn = null;
    target.exitPageBtn = null;
    target.filesExpandable = null;
    target.noFileTips = null;
    target.bblFilesList = null;
    target.onlineFiles = null;
    target.localFiles = null;
    target.graphSetupExpandable = null;
    target.settingsExpandable = null;
    target.tablesExpandable = null;
    // Final field cleared. With target already null, this binding object no longer reaches the
    // activity, and the activity no longer reaches any of the bound views through these fields.
    target.fcInfo = null;
  }
}
