/*
 * Connects a BTFLMotorsFragment to the views of an inflated layout, and later disconnects them.
 * The constructor finds each view by resource id inside the given root view. It checks the view
 * against the expected widget class and stores it straight into a field of the fragment. unbind
 * clears the binder's own reference, then sets each of those fields back to null. The only state
 * kept here is the target reference, which also acts as a flag: non-null while bound, null after
 * unbind. Calls must go construct once, then unbind once, because a second unbind throws.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MotorsRateView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Butter Knife's Unbinder, so whoever holds the returned object can release every bound
 * view with one call without knowing the field list. This class writes the fragment's fields
 * directly from outside the fragment, so none of those fields may be private. Sharing the package
 * com.dorrelia.android.Fragment with the fragment is what makes package-private access enough.
 */
public class BTFLMotorsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is non-null from construction until unbind, and
   * unbind uses null here to detect a second call.
   */
  private BTFLMotorsFragment target;

  /**
   * source must be a view whose subtree contains every id listed below. Each lookup searches that
   * subtree only. If any id is missing, or a view is not an instance of the requested class,
   * Butter Knife throws IllegalStateException. Binding stops there: fields assigned on earlier
   * lines keep their views, and fields on later lines keep whatever they held before.
   */
  public BTFLMotorsFragment_ViewBinding(BTFLMotorsFragment target, View source) {
    // The target is stored before any lookup. If a lookup throws, the constructor never completes,
    // so no caller gets this binder and unbind cannot run on a half-filled fragment.
    this.target = target;

    // The third argument only labels the field in Butter Knife's error message. For example, a
    // layout without R.id.spinnerType fails with a message naming field 'spinnerType'. When a
    // field is renamed, update both the assignment and this string, or the message will point at a
    // name that no longer exists.
    target.spinnerType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
    target.spinnerRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinnerRefresh, "field 'spinnerRefresh'", Spinner.class);
    target.spinnerScale = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinnerScale, "field 'spinnerScale'", Spinner.class);
    // Four TextViews for the x, y, z and rms readouts are bound as a group. Each must be a
    // TextView or a subclass of it, or the cast check throws.
    target.xNumValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xNumValue, "field 'xNumValue'", TextView.class);
    target.yNumValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.yNumValue, "field 'yNumValue'", TextView.class);
    target.zNumValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.zNumValue, "field 'zNumValue'", TextView.class);
    target.rmsNumValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rmsNumValue, "field 'rmsNumValue'", TextView.class);
    // SwitchButton comes from the com.suke.widget library, not the platform. The view with id
    // motors_switch must be that class or a subclass, and a plain platform Switch would fail the
    // type check.
    target.motors_switch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motors_switch'", SwitchButton.class);
    // The field names motorsSeek1 to motorsSeek8 differ from their ids motor_seek_1 to
    // motor_seek_8. The link between them exists only in these lines, so renaming either side
    // means editing the matching line here.
    target.motorsSeek1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_1, "field 'motorsSeek1'", SeekBar.class);
    target.motorsSeek2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_2, "field 'motorsSeek2'", SeekBar.class);
    target.motorsSeek3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_3, "field 'motorsSeek3'", SeekBar.class);
    target.motorsSeek4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_4, "field 'motorsSeek4'", SeekBar.class);
    target.motorsSeek5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_5, "field 'motorsSeek5'", SeekBar.class);
    target.motorsSeek6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_6, "field 'motorsSeek6'", SeekBar.class);
    target.motorsSeek7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_7, "field 'motorsSeek7'", SeekBar.class);
    target.motorsSeek8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_8, "field 'motorsSeek8'", SeekBar.class);
    // The master SeekBar is bound separately from the eight numbered ones and uses id
    // motor_seek_master.
    target.motorsSeekMaster = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_master, "field 'motorsSeekMaster'", SeekBar.class);
    // Nine LinearLayouts follow, one per numbered seek bar row (ll1 to ll8) plus llm for the
    // master row. The fragment receives all nine whether or not the layout shows them.
    target.motors_seek_ll1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll1, "field 'motors_seek_ll1'", LinearLayout.class);
    target.motors_seek_ll2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll2, "field 'motors_seek_ll2'", LinearLayout.class);
    target.motors_seek_ll3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll3, "field 'motors_seek_ll3'", LinearLayout.class);
    target.motors_seek_ll4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll4, "field 'motors_seek_ll4'", LinearLayout.class);
    target.motors_seek_ll5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll5, "field 'motors_seek_ll5'", LinearLayout.class);
    target.motors_seek_ll6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll6, "field 'motors_seek_ll6'", LinearLayout.class);
    target.motors_seek_ll7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll7, "field 'motors_seek_ll7'", LinearLayout.class);
    target.motors_seek_ll8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_ll8, "field 'motors_seek_ll8'", LinearLayout.class);
    target.motors_seek_llm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_seek_llm, "field 'motors_seek_llm'", LinearLayout.class);
    // Each numbered motor gets three TextViews in the order reduce, value, addition, running from
    // 1 through 8. The index in the field name matches the index in the id, such as
    // motorsSeekValue3 with R.id.motor_seek_value_3.
    target.motorsSeekReduce1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_1, "field 'motorsSeekReduce1'", TextView.class);
    target.motorsSeekValue1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_1, "field 'motorsSeekValue1'", TextView.class);
    target.motorsSeekAddition1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_1, "field 'motorsSeekAddition1'", TextView.class);
    target.motorsSeekReduce2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_2, "field 'motorsSeekReduce2'", TextView.class);
    target.motorsSeekValue2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_2, "field 'motorsSeekValue2'", TextView.class);
    target.motorsSeekAddition2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_2, "field 'motorsSeekAddition2'", TextView.class);
    target.motorsSeekReduce3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_3, "field 'motorsSeekReduce3'", TextView.class);
    target.motorsSeekValue3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_3, "field 'motorsSeekValue3'", TextView.class);
    target.motorsSeekAddition3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_3, "field 'motorsSeekAddition3'", TextView.class);
    target.motorsSeekReduce4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_4, "field 'motorsSeekReduce4'", TextView.class);
    target.motorsSeekValue4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_4, "field 'motorsSeekValue4'", TextView.class);
    target.motorsSeekAddition4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_4, "field 'motorsSeekAddition4'", TextView.class);
    target.motorsSeekReduce5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_5, "field 'motorsSeekReduce5'", TextView.class);
    target.motorsSeekValue5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_5, "field 'motorsSeekValue5'", TextView.class);
    target.motorsSeekAddition5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_5, "field 'motorsSeekAddition5'", TextView.class);
    target.motorsSeekReduce6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_6, "field 'motorsSeekReduce6'", TextView.class);
    target.motorsSeekValue6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_6, "field 'motorsSeekValue6'", TextView.class);
    target.motorsSeekAddition6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_6, "field 'motorsSeekAddition6'", TextView.class);
    target.motorsSeekReduce7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_7, "field 'motorsSeekReduce7'", TextView.class);
    target.motorsSeekValue7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_7, "field 'motorsSeekValue7'", TextView.class);
    target.motorsSeekAddition7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_7, "field 'motorsSeekAddition7'", TextView.class);
    target.motorsSeekReduce8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_8, "field 'motorsSeekReduce8'", TextView.class);
    target.motorsSeekValue8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_value_8, "field 'motorsSeekValue8'", TextView.class);
    target.motorsSeekAddition8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_8, "field 'motorsSeekAddition8'", TextView.class);
    // The master row binds only a reduce view and an addition view, with no value TextView. Code
    // that treats the master like a numbered row must not expect a motorsSeekValueMaster field
    // from this binder.
    target.motorsSeekReduceMaster = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_reduce_master, "field 'motorsSeekReduceMaster'", TextView.class);
    target.motorsSeekAdditionMaster = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_seek_addition_master, "field 'motorsSeekAdditionMaster'", TextView.class);
    // reset_btn is requested as a TextView. A Button in the layout would still pass, because
    // Button extends TextView. A view that does not extend TextView would throw at bind time.
    target.resetBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    // Eight ProgressBars are bound by index 1 to 8, ids servos_progress_1 to servos_progress_8.
    target.servosProgress1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_1, "field 'servosProgress1'", ProgressBar.class);
    target.servosProgress2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_2, "field 'servosProgress2'", ProgressBar.class);
    target.servosProgress3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_3, "field 'servosProgress3'", ProgressBar.class);
    target.servosProgress4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_4, "field 'servosProgress4'", ProgressBar.class);
    target.servosProgress5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_5, "field 'servosProgress5'", ProgressBar.class);
    target.servosProgress6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_6, "field 'servosProgress6'", ProgressBar.class);
    target.servosProgress7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_7, "field 'servosProgress7'", ProgressBar.class);
    target.servosProgress8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_8, "field 'servosProgress8'", ProgressBar.class);
    // The eight value labels pair with the progress bars above by the same index.
    // servosProgressValue5 sits beside servosProgress5 in naming, but nothing here links them
    // beyond that.
    target.servosProgressValue1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_1, "field 'servosProgressValue1'", TextView.class);
    target.servosProgressValue2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_2, "field 'servosProgressValue2'", TextView.class);
    target.servosProgressValue3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_3, "field 'servosProgressValue3'", TextView.class);
    target.servosProgressValue4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_4, "field 'servosProgressValue4'", TextView.class);
    target.servosProgressValue5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_5, "field 'servosProgressValue5'", TextView.class);
    target.servosProgressValue6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_6, "field 'servosProgressValue6'", TextView.class);
    target.servosProgressValue7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_7, "field 'servosProgressValue7'", TextView.class);
    target.servosProgressValue8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.servos_progress_value_8, "field 'servosProgressValue8'", TextView.class);
    // Eight TextViews keep their ids as field names (cf_tip_motor1 to cf_tip_motor8). They
    // continue the 1-to-8 pattern used by the seek bars and progress bars.
    target.cf_tip_motor1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor1, "field 'cf_tip_motor1'", TextView.class);
    target.cf_tip_motor2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor2, "field 'cf_tip_motor2'", TextView.class);
    target.cf_tip_motor3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor3, "field 'cf_tip_motor3'", TextView.class);
    target.cf_tip_motor4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor4, "field 'cf_tip_motor4'", TextView.class);
    target.cf_tip_motor5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor5, "field 'cf_tip_motor5'", TextView.class);
    target.cf_tip_motor6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor6, "field 'cf_tip_motor6'", TextView.class);
    target.cf_tip_motor7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor7, "field 'cf_tip_motor7'", TextView.class);
    target.cf_tip_motor8 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cf_tip_motor8, "field 'cf_tip_motor8'", TextView.class);
    // Two hint labels are bound, with ids motor_hint_tv and motors_switch_hint_tv.
    target.motorHintTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_hint_tv, "field 'motorHintTv'", TextView.class);
    target.motorsSwitchHintTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_switch_hint_tv, "field 'motorsSwitchHintTv'", TextView.class);
    // MotorsRateView is a custom class from the view package. Its id mRateView does not match the
    // field name mMotorsRateView, so searching the layout for the field name will not find it.
    target.mMotorsRateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRateView, "field 'mMotorsRateView'", MotorsRateView.class);
    // This container is requested as a RelativeLayout. If the layout switches it to another
    // ViewGroup type, binding fails with the wrong-type error even though the id still exists.
    target.motors_real_time_status = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_real_time_status, "field 'motors_real_time_status'", RelativeLayout.class);
    // Three battery labels are bound: voltage, mAh drawing and mAh drawn. All three are plain
    // TextViews.
    target.motors_bat_voltage_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_bat_voltage_value, "field 'motors_bat_voltage_value'", TextView.class);
    target.motors_bat_mah_drawing_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_bat_mah_drawing_value, "field 'motors_bat_mah_drawing_value'", TextView.class);
    target.motors_bat_mah_drawn_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_bat_mah_drawn_value, "field 'motors_bat_mah_drawn_value'", TextView.class);
    // From here through the current switch, the bindings cover the views whose ids carry the
    // debug_ prefix. debugMotorsTestView is a LinearLayout, and the fragment receives it like any
    // other required view.
    target.debugMotorsTestView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_motors_test_view, "field 'debugMotorsTestView'", LinearLayout.class);
    target.debugMotorsSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_motors_switch, "field 'debugMotorsSwitch'", SwitchButton.class);
    // Three SnappingStepper controls from the view package are bound: max throttle, acceleration
    // time and max throttle hold time. Each id must resolve to SnappingStepper or a subclass of
    // it.
    target.debugMaxThrottleStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_maxThrottle_stepper, "field 'debugMaxThrottleStepper'", SnappingStepper.class);
    target.debugAccelerationTimeStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_accelerationTime_stepper, "field 'debugAccelerationTimeStepper'", SnappingStepper.class);
    target.debugMaxThrottleHoldTimeStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_maxThrottleHoldTime_stepper, "field 'debugMaxThrottleHoldTimeStepper'", SnappingStepper.class);
    // Three TextViews are bound for emergency stop, smooth stop and start, with ids ending in
    // _btn. As with reset_btn, each only needs to extend TextView.
    target.debugEmergencyStopTestBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_emergencyStop_test_btn, "field 'debugEmergencyStopTestBtn'", TextView.class);
    target.debugSmoothStopTestBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_smoothStop_test_btn, "field 'debugSmoothStopTestBtn'", TextView.class);
    target.debugStartTestBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_start_test_btn, "field 'debugStartTestBtn'", TextView.class);
    // debugMotorTestingView is requested as a RelativeLayout, unlike debugMotorsTestView above,
    // which is a LinearLayout. Each id must match its own container class.
    target.debugMotorTestingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_motor_testing_view, "field 'debugMotorTestingView'", RelativeLayout.class);
    // The countdown timer and tips are ordinary TextViews.
    target.debugCountdownTimer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_countdownTimer, "field 'debugCountdownTimer'", TextView.class);
    target.debugTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_tips, "field 'debugTips'", TextView.class);
    // Only four CheckBoxes are bound, while the seek bars and progress bars run to eight. Field
    // names and ids both use the spelling "Motot", and both sides must keep that exact spelling
    // for the lookup and the message to line up.
    target.checkboxMotot1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox_motot_1, "field 'checkboxMotot1'", CheckBox.class);
    target.checkboxMotot2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox_motot_2, "field 'checkboxMotot2'", CheckBox.class);
    target.checkboxMotot3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox_motot_3, "field 'checkboxMotot3'", CheckBox.class);
    target.checkboxMotot4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox_motot_4, "field 'checkboxMotot4'", CheckBox.class);
    // A third SwitchButton in the debug section, with id debug_motors_tel_switch.
    target.debugMotorsTelSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_motors_tel_switch, "field 'debugMotorsTelSwitch'", SwitchButton.class);
    // Four TextViews are bound, debugTelMotor1 to debugTelMotor4, matching the count of the
    // checkboxes above rather than the eight-motor rows.
    target.debugTelMotor1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_tel_motor1, "field 'debugTelMotor1'", TextView.class);
    target.debugTelMotor2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_tel_motor2, "field 'debugTelMotor2'", TextView.class);
    target.debugTelMotor3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_tel_motor3, "field 'debugTelMotor3'", TextView.class);
    target.debugTelMotor4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_tel_motor4, "field 'debugTelMotor4'", TextView.class);
    // A count reset control, typed as TextView.
    target.debugCountResetBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_countReset_btn, "field 'debugCountResetBtn'", TextView.class);
    // Two more SnappingStepper fields, with ids debug_limitValueCycleTimes_stepper and
    // debug_limitValueCycle_stepper. Their names differ only by "Times", so edits must take care
    // not to swap their ids.
    target.debugLimitValueCycleTimesStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_limitValueCycleTimes_stepper, "field 'debugLimitValueCycleTimesStepper'", SnappingStepper.class);
    target.debugLimitValueCycleStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_limitValueCycle_stepper, "field 'debugLimitValueCycleStepper'", SnappingStepper.class);
    // A switch and a Spinner share the realFly naming. Each is checked against its own class:
    // SwitchButton for the switch, the platform Spinner for the spinner.
    target.debugRealFlySwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_realFly_switch, "field 'debugRealFlySwitch'", SwitchButton.class);
    target.debugRealFlySpinner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_realFly_spinner, "field 'debugRealFlySpinner'", Spinner.class);
    // The last debug bindings: a TextView with id debug_motors_current_show and its companion
    // SwitchButton.
    target.debugMotorsCurrentShow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_motors_current_show, "field 'debugMotorsCurrentShow'", TextView.class);
    target.debugMotorsCurrentSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.debug_motors_current_switch, "field 'debugMotorsCurrentSwitch'", SwitchButton.class);
    // The mixer group is a clickable LinearLayout, an ExpandableLayout from the net.cachapa
    // library, an ImageView, a Spinner, and a reversed switch with its row container. The
    // ExpandableLayout id must resolve to that library class, or the type check throws.
    target.mixerExpandableBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mixer_expandableBtn, "field 'mixerExpandableBtn'", LinearLayout.class);
    target.mixerExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mixer_expandable, "field 'mixerExpandable'", ExpandableLayout.class);
    target.mixerImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixerImg'", ImageView.class);
    target.spinnerMixer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinner_mixer, "field 'spinnerMixer'", Spinner.class);
    target.mixerReversedSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mixer_reversed_switch, "field 'mixerReversedSwitch'", SwitchButton.class);
    target.mixerReversedLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mixer_reversed_ll, "field 'mixerReversedLl'", LinearLayout.class);
    // save_and_reboot_btn is bound as a TextView, like the other action buttons in this binder.
    target.saveAndRebootBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.save_and_reboot_btn, "field 'saveAndRebootBtn'", TextView.class);
    // The ESC/motor group uses the same header-plus-ExpandableLayout pair as the mixer group, with
    // ids escmotor_expandableBtn and escmotor_expandable.
    target.escmotorExpandableBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.escmotor_expandableBtn, "field 'escmotorExpandableBtn'", LinearLayout.class);
    target.escmotorExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.escmotor_expandable, "field 'escmotorExpandable'", ExpandableLayout.class);
    target.esc_protocol_disabled_tip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.esc_protocol_disabled_tip, "field 'esc_protocol_disabled_tip'", TextView.class);
    target.spinner_motor_protocol = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinner_motor_protocol, "field 'spinner_motor_protocol'", Spinner.class);
    // Many settings below come as a LinearLayout row plus the control inside it. pwm_ll holds
    // pwm_switch, and pwm_child_ll is a separate container. Both the row and the control are
    // required, so deleting a row from the layout breaks binding even if its control is unused.
    target.pwm_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pwm_ll, "field 'pwm_ll'", LinearLayout.class);
    target.pwm_switch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pwm_switch, "field 'pwm_switch'", SwitchButton.class);
    target.pwm_child_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pwm_child_ll, "field 'pwm_child_ll'", LinearLayout.class);
    target.frequencyStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frequency_stepper, "field 'frequencyStepper'", SnappingStepper.class);
    // Each pair of lines repeats the row-container-then-control pattern: esc_motor_stop_ll with
    // motorStopSwitch, esc_sensor_ll with esc_sensor_switch, and so on. Field names mix snake_case
    // and camelCase, and each must be written exactly as it appears in the fragment.
    target.esc_motor_stop_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.esc_motor_stop_ll, "field 'esc_motor_stop_ll'", LinearLayout.class);
    target.motorStopSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_stop_switch, "field 'motorStopSwitch'", SwitchButton.class);
    target.esc_sensor_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.esc_sensor_ll, "field 'esc_sensor_ll'", LinearLayout.class);
    target.esc_sensor_switch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.esc_sensor_switch, "field 'esc_sensor_switch'", SwitchButton.class);
    target.dshot_bidir_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dshot_bidir_ll, "field 'dshot_bidir_ll'", LinearLayout.class);
    target.dshot_bidir_switch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dshot_bidir_switch, "field 'dshot_bidir_switch'", SwitchButton.class);
    target.disarm_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.disarm_ll, "field 'disarm_ll'", LinearLayout.class);
    target.disarmSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.disarm_switch, "field 'disarmSwitch'", SwitchButton.class);
    target.motors_stop_child_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_stop_child_ll, "field 'motors_stop_child_ll'", LinearLayout.class);
    // delayStepper has no row container of its own in this list. The preceding
    // motors_stop_child_ll is its nearest bound container.
    target.delayStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delay_stepper, "field 'delayStepper'", SnappingStepper.class);
    target.motor_poles_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_poles_ll, "field 'motor_poles_ll'", LinearLayout.class);
    target.motor_poles_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_poles_stepper, "field 'motor_poles_stepper'", SnappingStepper.class);
    // The min throttle, max throttle and min command rows each bind a LinearLayout and a
    // SnappingStepper.
    target.min_throttle_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.min_throttle_ll, "field 'min_throttle_ll'", LinearLayout.class);
    target.minThrottleStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.min_throttle_stepper, "field 'minThrottleStepper'", SnappingStepper.class);
    target.max_throttle_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.max_throttle_ll, "field 'max_throttle_ll'", LinearLayout.class);
    target.maxThrottleStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.max_throttle_stepper, "field 'maxThrottleStepper'", SnappingStepper.class);
    target.min_command_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.min_command_ll, "field 'min_command_ll'", LinearLayout.class);
    target.minCommandStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.min_command_stepper, "field 'minCommandStepper'", SnappingStepper.class);
    target.idle_throttle_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idle_throttle_ll, "field 'idle_throttle_ll'", LinearLayout.class);
    // idleThrottleStepper is the only SnappingFloatStepper in this binder, and every other stepper
    // is a SnappingStepper. Changing the field's type in the fragment without changing this class
    // argument, or the reverse, makes the assignment fail to compile or the cast check fail at
    // bind time.
    target.idleThrottleStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idle_throttle_stepper, "field 'idleThrottleStepper'", SnappingFloatStepper.class);
    // The TextView with id digital_idle_percent_disabled is bound next to the idle throttle
    // controls.
    target.digitalIdlePercentDisabled = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.digital_idle_percent_disabled, "field 'digitalIdlePercentDisabled'", TextView.class);
    // The threed group follows the same pattern as the mixer and ESC groups: a clickable
    // LinearLayout, an ExpandableLayout, a SwitchButton and a child LinearLayout.
    target.threedExpandableBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.threed_expandable_btn, "field 'threedExpandableBtn'", LinearLayout.class);
    target.threedExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.threed_expandable, "field 'threedExpandable'", ExpandableLayout.class);
    target.threedSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.threed_switch, "field 'threedSwitch'", SwitchButton.class);
    target.threedChild = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.threed_child, "field 'threedChild'", LinearLayout.class);
    // Three SnappingStepper fields are bound: deadband low, deadband high and neutral. All three
    // are required.
    target.deadbandLowStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.deadband_low_stepper, "field 'deadbandLowStepper'", SnappingStepper.class);
    target.deadbandHighStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.deadband_high_stepper, "field 'deadbandHighStepper'", SnappingStepper.class);
    target.neutralStepper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.neutral_stepper, "field 'neutralStepper'", SnappingStepper.class);
    // The final binding. Its field name starts with a capital letter (MotorDirectionBtn) while its
    // id is motor_direction_btn. It must be typed as TextView or a subclass.
    target.MotorDirectionBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_direction_btn, "field 'MotorDirectionBtn'", TextView.class);
  }

  /**
   * Clears every view reference the constructor placed on the fragment. After this call, the
   * fragment's bound fields no longer keep the view hierarchy reachable through it.
   */
  @Override
  public void unbind() {
    // The field is copied to a local first, so the null check and the clearing below act on the
    // same object even though the field is reset right after.
    BTFLMotorsFragment target = this.target;
    // A null target means unbind already ran. A second call throws IllegalStateException instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any fragment field is nulled. The binder is marked unbound
    // first, so any later call hits the guard above.
    this.target = null;

    // The nulling list follows the same order and contents as the constructor's assignments. A
    // field added to or removed from the constructor must be added to or removed from this list
    // too, or it will keep its view after unbind or fail to compile.
    target.spinnerType = null;
    target.spinnerRefresh = null;
    target.spinnerScale = null;
    target.xNumValue = null;
    target.yNumValue = null;
    target.zNumValue = null;
    target.rmsNumValue = null;
    target.motors_switch = null;
    // The nine seek bars and their row containers are released, followed by the reduce, value and
    // addition labels. The master row again has no value label.
    target.motorsSeek1 = null;
    target.motorsSeek2 = null;
    target.motorsSeek3 = null;
    target.motorsSeek4 = null;
    target.motorsSeek5 = null;
    target.motorsSeek6 = null;
    target.motorsSeek7 = null;
    target.motorsSeek8 = null;
    target.motorsSeekMaster = null;
    target.motors_seek_ll1 = null;
    target.motors_seek_ll2 = null;
    target.motors_seek_ll3 = null;
    target.motors_seek_ll4 = null;
    target.motors_seek_ll5 = null;
    target.motors_seek_ll6 = null;
    target.motors_seek_ll7 = null;
    target.motors_seek_ll8 = null;
    target.motors_seek_llm = null;
    target.motorsSeekReduce1 = null;
    target.motorsSeekValue1 = null;
    target.motorsSeekAddition1 = null;
    target.motorsSeekReduce2 = null;
    target.motorsSeekValue2 = null;
    target.motorsSeekAddition2 = null;
    target.motorsSeekReduce3 = null;
    target.motorsSeekValue3 = null;
    target.motorsSeekAddition3 = null;
    target.motorsSeekReduce4 = null;
    target.motorsSeekValue4 = null;
    target.motorsSeekAddition4 = null;
    target.motorsSeekReduce5 = null;
    target.motorsSeekValue5 = null;
    target.motorsSeekAddition5 = null;
    target.motorsSeekReduce6 = null;
    target.motorsSeekValue6 = null;
    target.motorsSeekAddition6 = null;
    target.motorsSeekReduce7 = null;
    target.motorsSeekValue7 = null;
    target.motorsSeekAddition7 = null;
    target.motorsSeekReduce8 = null;
    target.motorsSeekValue8 = null;
    target.motorsSeekAddition8 = null;
    target.motorsSeekReduceMaster = null;
    target.motorsSeekAdditionMaster = null;
    target.resetBtn = null;
    // The eight ProgressBars and their eight value labels are cleared, matching the 1-to-8 indices
    // used when binding.
    target.servosProgress1 = null;
    target.servosProgress2 = null;
    target.servosProgress3 = null;
    target.servosProgress4 = null;
    target.servosProgress5 = null;
    target.servosProgress6 = null;
    target.servosProgress7 = null;
    target.servosProgress8 = null;
    target.servosProgressValue1 = null;
    target.servosProgressValue2 = null;
    target.servosProgressValue3 = null;
    target.servosProgressValue4 = null;
    target.servosProgressValue5 = null;
    target.servosProgressValue6 = null;
    target.servosProgressValue7 = null;
    target.servosProgressValue8 = null;
    target.cf_tip_motor1 = null;
    target.cf_tip_motor2 = null;
    target.cf_tip_motor3 = null;
    target.cf_tip_motor4 = null;
    target.cf_tip_motor5 = null;
    target.cf_tip_motor6 = null;
    target.cf_tip_motor7 = null;
    target.cf_tip_motor8 = null;
    target.motorHintTv = null;
    target.motorsSwitchHintTv = null;
    // Clears the custom MotorsRateView along with the real-time status container and battery
    // labels.
    target.mMotorsRateView = null;
    target.motors_real_time_status = null;
    target.motors_bat_voltage_value = null;
    target.motors_bat_mah_drawing_value = null;
    target.motors_bat_mah_drawn_value = null;
    // The debug section is released from here through debugMotorsCurrentSwitch, including the four
    // checkboxes and four telemetry labels.
    target.debugMotorsTestView = null;
    target.debugMotorsSwitch = null;
    target.debugMaxThrottleStepper = null;
    target.debugAccelerationTimeStepper = null;
    target.debugMaxThrottleHoldTimeStepper = null;
    target.debugEmergencyStopTestBtn = null;
    target.debugSmoothStopTestBtn = null;
    target.debugStartTestBtn = null;
    target.debugMotorTestingView = null;
    target.debugCountdownTimer = null;
    target.debugTips = null;
    target.checkboxMotot1 = null;
    target.checkboxMotot2 = null;
    target.checkboxMotot3 = null;
    target.checkboxMotot4 = null;
    target.debugMotorsTelSwitch = null;
    target.debugTelMotor1 = null;
    target.debugTelMotor2 = null;
    target.debugTelMotor3 = null;
    target.debugTelMotor4 = null;
    target.debugCountResetBtn = null;
    target.debugLimitValueCycleTimesStepper = null;
    target.debugLimitValueCycleStepper = null;
    target.debugRealFlySwitch = null;
    target.debugRealFlySpinner = null;
    target.debugMotorsCurrentShow = null;
    target.debugMotorsCurrentSwitch = null;
    // The mixer, ESC/motor and threed groups are released next, each container together with the
    // control it holds.
    target.mixerExpandableBtn = null;
    target.mixerExpandable = null;
    target.mixerImg = null;
    target.spinnerMixer = null;
    target.mixerReversedSwitch = null;
    target.mixerReversedLl = null;
    target.saveAndRebootBtn = null;
    target.escmotorExpandableBtn = null;
    target.escmotorExpandable = null;
    target.esc_protocol_disabled_tip = null;
    target.spinner_motor_protocol = null;
    target.pwm_ll = null;
    target.pwm_switch = null;
    target.pwm_child_ll = null;
    target.frequencyStepper = null;
    target.esc_motor_stop_ll = null;
    target.motorStopSwitch = null;
    target.esc_sensor_ll = null;
    target.esc_sensor_switch = null;
    target.dshot_bidir_ll = null;
    target.dshot_bidir_switch = null;
    target.disarm_ll = null;
    target.disarmSwitch = null;
    target.motors_stop_child_ll = null;
    target.delayStepper = null;
    target.motor_poles_ll = null;
    target.motor_poles_stepper = null;
    target.min_throttle_ll = null;
    target.minThrottleStepper = null;
    target.max_throttle_ll = null;
    target.maxThrottleStepper = null;
    target.min_command_ll = null;
    target.minCommandStepper = null;
    target.idle_throttle_ll = null;
    // The single SnappingFloatStepper field is nulled in the same way as the integer steppers.
    target.idleThrottleStepper = null;
    target.digitalIdlePercentDisabled = null;
    target.threedExpandableBtn = null;
    target.threedExpandable = null;
    target.threedSwitch = null;
    target.threedChild = null;
    target.deadbandLowStepper = null;
    target.deadbandHighStepper = null;
    target.neutralStepper = null;
    // The last assignment mirrors the constructor's last binding. After it, every field this
    // binder set on the fragment is null.
    target.MotorDirectionBtn = null;
  }
}
