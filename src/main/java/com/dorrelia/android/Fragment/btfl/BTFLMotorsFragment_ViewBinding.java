/*
 * Looks up the widgets of the motors screen in an inflated view tree, stores each one in a field
 * of a BTFLMotorsFragment, and clears those fields again on request. The constructor does every
 * lookup at once through ButterKnife's Utils helpers. Those helpers throw if a required id is
 * absent or the view found is of the wrong class, so a layout edit that drops or retypes a widget
 * fails at bind time. unbind() reverses the constructor field by field and may run only once per
 * instance. After it, the fragment's view fields are null and must not be used until a new binding
 * is made.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MotorsRateView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Holds the one fragment whose fields it filled. Implementing Unbinder lets the caller keep this
 * object and release the views later without knowing the field list.
 */
public class BTFLMotorsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which uses null here as its
   * already-cleared marker.
   */
  public BTFLMotorsFragment target;

  /**
   * source must be the root of an inflated layout that contains every id below. The fragment's
   * fields are written in place, so the fragment must already exist and its fields must be
   * reachable from this package.
   */
  public BTFLMotorsFragment_ViewBinding(BTFLMotorsFragment target, View source) {
    // Stored before any lookup. If a later lookup throws, this object is never returned, but the
    // fragment fields assigned before the failure stay set.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. The quoted text
    // only names the field in the exception message when the id is missing or the class does not
    // match.
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    // The field and id names differ here (spinnerRefresh against spinner_speed), so search by the
    // id when tracing this spinner in the layout.
    target.spinnerRefresh = Utils.findRequiredViewAsType(source, R.id.spinner_speed, "field 'spinnerRefresh'", Spinner.class);
    target.spinnerScale = Utils.findRequiredViewAsType(source, R.id.spinner_scale, "field 'spinnerScale'", Spinner.class);
    // Four text views under the ids x_num_value, y_num_value, z_num_value and rms_num_value.
    // Binding only stores them; the fragment's own code sets their text.
    target.xNumValue = Utils.findRequiredViewAsType(source, R.id.x_num_value, "field 'xNumValue'", TextView.class);
    target.yNumValue = Utils.findRequiredViewAsType(source, R.id.y_num_value, "field 'yNumValue'", TextView.class);
    target.zNumValue = Utils.findRequiredViewAsType(source, R.id.z_num_value, "field 'zNumValue'", TextView.class);
    target.rmsNumValue = Utils.findRequiredViewAsType(source, R.id.rms_num_value, "field 'rmsNumValue'", TextView.class);
    // SwitchButton comes from the com.suke.widget library, so the element under this id must be
    // that class or a subclass. A platform Switch would fail the cast check.
    target.motors_switch = Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motors_switch'", SwitchButton.class);
    // Eight numbered seek bars plus a master one follow. Fragment code that works on them by
    // number has to keep 1 to 8 aligned with the layout ids.
    target.motorsSeek1 = Utils.findRequiredViewAsType(source, R.id.motors_seek1, "field 'motorsSeek1'", SeekBar.class);
    target.motorsSeek2 = Utils.findRequiredViewAsType(source, R.id.motors_seek2, "field 'motorsSeek2'", SeekBar.class);
    target.motorsSeek3 = Utils.findRequiredViewAsType(source, R.id.motors_seek3, "field 'motorsSeek3'", SeekBar.class);
    target.motorsSeek4 = Utils.findRequiredViewAsType(source, R.id.motors_seek4, "field 'motorsSeek4'", SeekBar.class);
    target.motorsSeek5 = Utils.findRequiredViewAsType(source, R.id.motors_seek5, "field 'motorsSeek5'", SeekBar.class);
    target.motorsSeek6 = Utils.findRequiredViewAsType(source, R.id.motors_seek6, "field 'motorsSeek6'", SeekBar.class);
    target.motorsSeek7 = Utils.findRequiredViewAsType(source, R.id.motors_seek7, "field 'motorsSeek7'", SeekBar.class);
    target.motorsSeek8 = Utils.findRequiredViewAsType(source, R.id.motors_seek8, "field 'motorsSeek8'", SeekBar.class);
    // The master bar has its own id. No number links it to the eight above.
    target.motorsSeekMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_master, "field 'motorsSeekMaster'", SeekBar.class);
    // Containers for the same nine seek bars, numbered the same way, with motors_seek_llm pairing
    // with the master bar.
    target.motors_seek_ll1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll1, "field 'motors_seek_ll1'", LinearLayout.class);
    target.motors_seek_ll2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll2, "field 'motors_seek_ll2'", LinearLayout.class);
    target.motors_seek_ll3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll3, "field 'motors_seek_ll3'", LinearLayout.class);
    target.motors_seek_ll4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll4, "field 'motors_seek_ll4'", LinearLayout.class);
    target.motors_seek_ll5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll5, "field 'motors_seek_ll5'", LinearLayout.class);
    target.motors_seek_ll6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll6, "field 'motors_seek_ll6'", LinearLayout.class);
    target.motors_seek_ll7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll7, "field 'motors_seek_ll7'", LinearLayout.class);
    target.motors_seek_ll8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll8, "field 'motors_seek_ll8'", LinearLayout.class);
    target.motors_seek_llm = Utils.findRequiredViewAsType(source, R.id.motors_seek_llm, "field 'motors_seek_llm'", LinearLayout.class);
    // Each numbered row gets three text views in reduce, value, addition order. The ids mix camel
    // case (motorsSeekReduce1) with snake case (motors_seek_value1), which matters when renaming
    // them in the layout.
    target.motorsSeekReduce1 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce1, "field 'motorsSeekReduce1'", TextView.class);
    target.motorsSeekValue1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value1, "field 'motorsSeekValue1'", TextView.class);
    target.motorsSeekAddition1 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition1, "field 'motorsSeekAddition1'", TextView.class);
    target.motorsSeekReduce2 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce2, "field 'motorsSeekReduce2'", TextView.class);
    target.motorsSeekValue2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value2, "field 'motorsSeekValue2'", TextView.class);
    target.motorsSeekAddition2 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition2, "field 'motorsSeekAddition2'", TextView.class);
    target.motorsSeekReduce3 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce3, "field 'motorsSeekReduce3'", TextView.class);
    target.motorsSeekValue3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value3, "field 'motorsSeekValue3'", TextView.class);
    target.motorsSeekAddition3 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition3, "field 'motorsSeekAddition3'", TextView.class);
    target.motorsSeekReduce4 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce4, "field 'motorsSeekReduce4'", TextView.class);
    target.motorsSeekValue4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value4, "field 'motorsSeekValue4'", TextView.class);
    target.motorsSeekAddition4 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition4, "field 'motorsSeekAddition4'", TextView.class);
    target.motorsSeekReduce5 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce5, "field 'motorsSeekReduce5'", TextView.class);
    target.motorsSeekValue5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value5, "field 'motorsSeekValue5'", TextView.class);
    target.motorsSeekAddition5 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition5, "field 'motorsSeekAddition5'", TextView.class);
    target.motorsSeekReduce6 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce6, "field 'motorsSeekReduce6'", TextView.class);
    target.motorsSeekValue6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value6, "field 'motorsSeekValue6'", TextView.class);
    target.motorsSeekAddition6 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition6, "field 'motorsSeekAddition6'", TextView.class);
    target.motorsSeekReduce7 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce7, "field 'motorsSeekReduce7'", TextView.class);
    target.motorsSeekValue7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value7, "field 'motorsSeekValue7'", TextView.class);
    target.motorsSeekAddition7 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition7, "field 'motorsSeekAddition7'", TextView.class);
    target.motorsSeekReduce8 = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduce8, "field 'motorsSeekReduce8'", TextView.class);
    target.motorsSeekValue8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value8, "field 'motorsSeekValue8'", TextView.class);
    target.motorsSeekAddition8 = Utils.findRequiredViewAsType(source, R.id.motorsSeekAddition8, "field 'motorsSeekAddition8'", TextView.class);
    // The master row has reduce and addition views but no value text view, unlike rows 1 to 8.
    target.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduceMaster, "field 'motorsSeekReduceMaster'", TextView.class);
    target.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, R.id.motorsSeekAdditionMaster, "field 'motorsSeekAdditionMaster'", TextView.class);
    // resetBtn is bound as a TextView, so the layout element only needs to be a TextView or a
    // subclass of it.
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.resetBtn, "field 'resetBtn'", TextView.class);
    // Bound without a class argument, so any view type under this id is accepted and the field
    // receives it as a plain View.
    target.servosItemContainer = Utils.findRequiredView(source, R.id.servos_item_container, "field 'servosItemContainer'");
    // Eight progress bars and, after them, their eight value text views, numbered 1 to 8 with
    // underscores in the ids.
    target.servosProgress1 = Utils.findRequiredViewAsType(source, R.id.servos_progress_1, "field 'servosProgress1'", ProgressBar.class);
    target.servosProgress2 = Utils.findRequiredViewAsType(source, R.id.servos_progress_2, "field 'servosProgress2'", ProgressBar.class);
    target.servosProgress3 = Utils.findRequiredViewAsType(source, R.id.servos_progress_3, "field 'servosProgress3'", ProgressBar.class);
    target.servosProgress4 = Utils.findRequiredViewAsType(source, R.id.servos_progress_4, "field 'servosProgress4'", ProgressBar.class);
    target.servosProgress5 = Utils.findRequiredViewAsType(source, R.id.servos_progress_5, "field 'servosProgress5'", ProgressBar.class);
    target.servosProgress6 = Utils.findRequiredViewAsType(source, R.id.servos_progress_6, "field 'servosProgress6'", ProgressBar.class);
    target.servosProgress7 = Utils.findRequiredViewAsType(source, R.id.servos_progress_7, "field 'servosProgress7'", ProgressBar.class);
    target.servosProgress8 = Utils.findRequiredViewAsType(source, R.id.servos_progress_8, "field 'servosProgress8'", ProgressBar.class);
    target.servosProgressValue1 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_1, "field 'servosProgressValue1'", TextView.class);
    target.servosProgressValue2 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_2, "field 'servosProgressValue2'", TextView.class);
    target.servosProgressValue3 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_3, "field 'servosProgressValue3'", TextView.class);
    target.servosProgressValue4 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_4, "field 'servosProgressValue4'", TextView.class);
    target.servosProgressValue5 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_5, "field 'servosProgressValue5'", TextView.class);
    target.servosProgressValue6 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_6, "field 'servosProgressValue6'", TextView.class);
    target.servosProgressValue7 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_7, "field 'servosProgressValue7'", TextView.class);
    target.servosProgressValue8 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_8, "field 'servosProgressValue8'", TextView.class);
    // Eight tip text views, one per numbered motor, matching the count of numbered seek bars.
    target.cf_tip_motor1 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor1, "field 'cf_tip_motor1'", TextView.class);
    target.cf_tip_motor2 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor2, "field 'cf_tip_motor2'", TextView.class);
    target.cf_tip_motor3 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor3, "field 'cf_tip_motor3'", TextView.class);
    target.cf_tip_motor4 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor4, "field 'cf_tip_motor4'", TextView.class);
    target.cf_tip_motor5 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor5, "field 'cf_tip_motor5'", TextView.class);
    target.cf_tip_motor6 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor6, "field 'cf_tip_motor6'", TextView.class);
    target.cf_tip_motor7 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor7, "field 'cf_tip_motor7'", TextView.class);
    target.cf_tip_motor8 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor8, "field 'cf_tip_motor8'", TextView.class);
    // Two hint text views: motor_hint_tv, and motors_switch_hint_tv, whose name ties it to
    // motors_switch.
    target.motorHintTv = Utils.findRequiredViewAsType(source, R.id.motor_hint_tv, "field 'motorHintTv'", TextView.class);
    target.motorsSwitchHintTv = Utils.findRequiredViewAsType(source, R.id.motors_switch_hint_tv, "field 'motorsSwitchHintTv'", TextView.class);
    // Field and id differ: the custom chart view lives under bar_chart, and it must be a
    // MotorsRateView or a subclass for the cast to pass.
    target.mMotorsRateView = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mMotorsRateView'", MotorsRateView.class);
    // A RelativeLayout group followed by three text views whose ids name a battery voltage and two
    // mAh figures.
    target.motors_real_time_status = Utils.findRequiredViewAsType(source, R.id.motors_real_time_status, "field 'motors_real_time_status'", RelativeLayout.class);
    target.motors_bat_voltage_value = Utils.findRequiredViewAsType(source, R.id.motors_bat_voltage_value, "field 'motors_bat_voltage_value'", TextView.class);
    target.motors_bat_mah_drawing_value = Utils.findRequiredViewAsType(source, R.id.motors_bat_mah_drawing_value, "field 'motors_bat_mah_drawing_value'", TextView.class);
    target.motors_bat_mah_drawn_value = Utils.findRequiredViewAsType(source, R.id.motors_bat_mah_drawn_value, "field 'motors_bat_mah_drawn_value'", TextView.class);
    // Each expandable section is bound as a trio: a LinearLayout named as its button, an
    // ExpandableLayout from the net.cachapa library, and the section's own content. The mixer, ESC
    // motor and 3D sections all follow this shape.
    target.mixerExpandableBtn = Utils.findRequiredViewAsType(source, R.id.mixerExpandableBtn, "field 'mixerExpandableBtn'", LinearLayout.class);
    target.mixerExpandable = Utils.findRequiredViewAsType(source, R.id.mixer_expandable, "field 'mixerExpandable'", ExpandableLayout.class);
    target.mixerImg = Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixerImg'", ImageView.class);
    // The mixer spinner and a reversed switch with its own LinearLayout. They are bound in that
    // order, like the other wrapper-and-control pairs.
    target.spinnerMixer = Utils.findRequiredViewAsType(source, R.id.spinner_mixer, "field 'spinnerMixer'", Spinner.class);
    target.mixerReversedSwitch = Utils.findRequiredViewAsType(source, R.id.mixer_reversed_switch, "field 'mixerReversedSwitch'", SwitchButton.class);
    target.mixerReversedLl = Utils.findRequiredViewAsType(source, R.id.mixer_reversed_ll, "field 'mixerReversedLl'", LinearLayout.class);
    // Field and id differ: saveAndRebootBtn reads from the id Save, whose capitalised name must be
    // kept exactly.
    target.saveAndRebootBtn = Utils.findRequiredViewAsType(source, R.id.Save, "field 'saveAndRebootBtn'", TextView.class);
    // The ESC motor section opens with its trio. A disabled-tip text view is bound before the
    // protocol spinner.
    target.escmotorExpandableBtn = Utils.findRequiredViewAsType(source, R.id.escmotorExpandableBtn, "field 'escmotorExpandableBtn'", LinearLayout.class);
    target.escmotorExpandable = Utils.findRequiredViewAsType(source, R.id.escmotor_expandable, "field 'escmotorExpandable'", ExpandableLayout.class);
    target.esc_protocol_disabled_tip = Utils.findRequiredViewAsType(source, R.id.esc_protocol_disabled_tip, "field 'esc_protocol_disabled_tip'", TextView.class);
    target.spinner_motor_protocol = Utils.findRequiredViewAsType(source, R.id.spinner_motor_protocol, "field 'spinner_motor_protocol'", Spinner.class);
    // From here most ESC settings are bound as pairs: a wrapping LinearLayout and the control
    // inside it, for example pwm_ll with pwm_switch. The row container and its control are
    // therefore separate fields.
    target.pwm_ll = Utils.findRequiredViewAsType(source, R.id.pwm_ll, "field 'pwm_ll'", LinearLayout.class);
    target.pwm_switch = Utils.findRequiredViewAsType(source, R.id.pwm_switch, "field 'pwm_switch'", SwitchButton.class);
    target.pwm_child_ll = Utils.findRequiredViewAsType(source, R.id.pwm_child_ll, "field 'pwm_child_ll'", LinearLayout.class);
    // SnappingStepper is a class from the view package. Every integer stepper here must exist
    // under its id with that exact class or a subclass.
    target.frequencyStepper = Utils.findRequiredViewAsType(source, R.id.frequency_stepper, "field 'frequencyStepper'", SnappingStepper.class);
    // Switch rows for esc_motor_stop, esc_sensor, dshot_bidir and disarm, each a wrapper plus a
    // SwitchButton. motors_stop_child_ll with delayStepper follows as a nested group.
    target.esc_motor_stop_ll = Utils.findRequiredViewAsType(source, R.id.esc_motor_stop_ll, "field 'esc_motor_stop_ll'", LinearLayout.class);
    target.motorStopSwitch = Utils.findRequiredViewAsType(source, R.id.motor_stop_switch, "field 'motorStopSwitch'", SwitchButton.class);
    target.esc_sensor_ll = Utils.findRequiredViewAsType(source, R.id.esc_sensor_ll, "field 'esc_sensor_ll'", LinearLayout.class);
    target.esc_sensor_switch = Utils.findRequiredViewAsType(source, R.id.esc_sensor_switch, "field 'esc_sensor_switch'", SwitchButton.class);
    target.dshot_bidir_ll = Utils.findRequiredViewAsType(source, R.id.dshot_bidir_ll, "field 'dshot_bidir_ll'", LinearLayout.class);
    target.dshot_bidir_switch = Utils.findRequiredViewAsType(source, R.id.dshot_bidir_switch, "field 'dshot_bidir_switch'", SwitchButton.class);
    target.disarm_ll = Utils.findRequiredViewAsType(source, R.id.disarm_ll, "field 'disarm_ll'", LinearLayout.class);
    target.disarmSwitch = Utils.findRequiredViewAsType(source, R.id.disarm_switch, "field 'disarmSwitch'", SwitchButton.class);
    target.motors_stop_child_ll = Utils.findRequiredViewAsType(source, R.id.motors_stop_child_ll, "field 'motors_stop_child_ll'", LinearLayout.class);
    target.delayStepper = Utils.findRequiredViewAsType(source, R.id.delay_stepper, "field 'delayStepper'", SnappingStepper.class);
    target.motor_poles_ll = Utils.findRequiredViewAsType(source, R.id.motor_poles_ll, "field 'motor_poles_ll'", LinearLayout.class);
    target.motor_poles_stepper = Utils.findRequiredViewAsType(source, R.id.motor_poles_stepper, "field 'motor_poles_stepper'", SnappingStepper.class);
    // Four steppers, min_throttle, max_throttle, min_command and idle_throttle, each behind its
    // own LinearLayout.
    target.min_throttle_ll = Utils.findRequiredViewAsType(source, R.id.min_throttle_ll, "field 'min_throttle_ll'", LinearLayout.class);
    target.minThrottleStepper = Utils.findRequiredViewAsType(source, R.id.min_throttle_stepper, "field 'minThrottleStepper'", SnappingStepper.class);
    target.max_throttle_ll = Utils.findRequiredViewAsType(source, R.id.max_throttle_ll, "field 'max_throttle_ll'", LinearLayout.class);
    target.maxThrottleStepper = Utils.findRequiredViewAsType(source, R.id.max_throttle_stepper, "field 'maxThrottleStepper'", SnappingStepper.class);
    target.min_command_ll = Utils.findRequiredViewAsType(source, R.id.min_command_ll, "field 'min_command_ll'", LinearLayout.class);
    target.minCommandStepper = Utils.findRequiredViewAsType(source, R.id.min_command_stepper, "field 'minCommandStepper'", SnappingStepper.class);
    target.idle_throttle_ll = Utils.findRequiredViewAsType(source, R.id.idle_throttle_ll, "field 'idle_throttle_ll'", LinearLayout.class);
    target.idle_minrpm_ll = Utils.findRequiredViewAsType(source, R.id.idle_minrpm_ll, "field 'idle_minrpm_ll'", LinearLayout.class);
    // Only this stepper uses SnappingFloatStepper. Changing it to SnappingStepper in either the
    // layout or here, but not both, makes the cast check fail.
    target.idleThrottleStepper = Utils.findRequiredViewAsType(source, R.id.idle_throttle_stepper, "field 'idleThrottleStepper'", SnappingFloatStepper.class);
    // A text view bound next to the idle stepper, followed by tv_idle_minrpm, which belongs to
    // idle_minrpm_ll. Both are plain TextViews.
    target.digitalIdlePercentDisabled = Utils.findRequiredViewAsType(source, R.id.digital_idle_percent_disabled, "field 'digitalIdlePercentDisabled'", TextView.class);
    target.tv_idle_minrpm = Utils.findRequiredViewAsType(source, R.id.tv_idle_minrpm, "field 'tv_idle_minrpm'", TextView.class);
    // The 3D section repeats the expandable trio, followed by a switch, a child container and
    // three steppers.
    target.threedExpandableBtn = Utils.findRequiredViewAsType(source, R.id.threedExpandableBtn, "field 'threedExpandableBtn'", LinearLayout.class);
    target.threedExpandable = Utils.findRequiredViewAsType(source, R.id.threed_expandable, "field 'threedExpandable'", ExpandableLayout.class);
    target.threedSwitch = Utils.findRequiredViewAsType(source, R.id.threed_switch, "field 'threedSwitch'", SwitchButton.class);
    target.threedChild = Utils.findRequiredViewAsType(source, R.id.threed_child, "field 'threedChild'", LinearLayout.class);
    // Deadband low, deadband high and neutral are all integer SnappingSteppers, unlike the float
    // idle stepper.
    target.deadbandLowStepper = Utils.findRequiredViewAsType(source, R.id.deadband_low_stepper, "field 'deadbandLowStepper'", SnappingStepper.class);
    target.deadbandHighStepper = Utils.findRequiredViewAsType(source, R.id.deadband_high_stepper, "field 'deadbandHighStepper'", SnappingStepper.class);
    target.neutralStepper = Utils.findRequiredViewAsType(source, R.id.neutral_stepper, "field 'neutralStepper'", SnappingStepper.class);
    // Field and id differ by a suffix: the Btn fields read from the ids MotorDirection and
    // ReorderMotors.
    target.MotorDirectionBtn = Utils.findRequiredViewAsType(source, R.id.MotorDirection, "field 'MotorDirectionBtn'", TextView.class);
    target.ReorderMotorsBtn = Utils.findRequiredViewAsType(source, R.id.ReorderMotors, "field 'ReorderMotorsBtn'", TextView.class);
  }

  /**
   * Drops the fragment's references to every bound view. It succeeds once per binding and throws
   * on any later call.
   */
  @Override
  public void unbind() {
    // Read into a local first, because the field is cleared two lines below while the reference is
    // still needed for the resets.
    BTFLMotorsFragment target = this.target;
    // A second call finds null here and throws IllegalStateException, so a caller that might reach
    // unbind twice, such as repeated lifecycle callbacks, must guard against it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked as released before the fields are nulled. The resets are plain assignments that
    // cannot throw, so one successful call leaves both this binding and the fragment cleared.
    this.target = null;

    // Nulls the same 132 fields the constructor assigned, in the same order. A field added to the
    // constructor needs a matching line here, or the fragment keeps that view after unbind.
    target.spinnerType = null;
    target.spinnerRefresh = null;
    target.spinnerScale = null;
    target.xNumValue = null;
    target.yNumValue = null;
    target.zNumValue = null;
    target.rmsNumValue = null;
    target.motors_switch = null;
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
    // servosItemContainer is cleared like the typed fields. Its missing type check at bind time
    // makes no difference here.
    target.servosItemContainer = null;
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
    // After unbind, any fragment callback that reads mMotorsRateView or another cleared field gets
    // null and will throw a NullPointerException unless it checks first.
    target.mMotorsRateView = null;
    target.motors_real_time_status = null;
    target.motors_bat_voltage_value = null;
    target.motors_bat_mah_drawing_value = null;
    target.motors_bat_mah_drawn_value = null;
    target.mixerExpandableBtn = null;
    target.mixerExpandable = null;
    target.mixerImg = null;
    target.spinnerMixer = null;
    target.mixerReversedSwitch = null;
    target.mixerReversedLl = null;
    // saveAndRebootBtn is cleared by its field name, independent of the Save id it was looked up
    // by.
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
    target.idle_minrpm_ll = null;
    target.idleThrottleStepper = null;
    target.digitalIdlePercentDisabled = null;
    target.tv_idle_minrpm = null;
    target.threedExpandableBtn = null;
    target.threedExpandable = null;
    target.threedSwitch = null;
    target.threedChild = null;
    target.deadbandLowStepper = null;
    target.deadbandHighStepper = null;
    target.neutralStepper = null;
    // These resets touch only the fragment's fields. Listeners the fragment set on these views
    // stay on the views themselves.
    target.MotorDirectionBtn = null;
    target.ReorderMotorsBtn = null;
  }
}
