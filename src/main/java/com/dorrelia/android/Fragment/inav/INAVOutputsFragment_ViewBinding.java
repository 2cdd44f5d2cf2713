/*
 * Looks up the controls of an outputs screen inside an inflated view tree and stores each one in a
 * field of an INAVOutputsFragment, using ButterKnife's Utils helpers. The constructor does every
 * lookup in one pass; unbind() later sets the same fields back to null. The fragment and this
 * binder share those fields, so the fragment must only touch them between construction and
 * unbind(). Calls must run in that order: one constructor, then at most one successful unbind().
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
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

import butterknife.internal.Utils;

import view.SnappingStepper;

/**
 * Ties one fragment instance to one view tree through the Unbinder contract, so the owner can keep
 * the returned object and call unbind() when its views go away.
 */
public class INAVOutputsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards, which is how unbind() tells that it
   * already ran.
   */
  private INAVOutputsFragment target;

  /**
   * Runs each lookup in source order, each with Utils.findRequiredViewAsType or
   * Utils.findRequiredView, and writes the result straight into a fragment field. Those helpers
   * throw IllegalStateException if the id is missing or the view has the wrong class. On that
   * error the constructor stops at that line, fields set above it stay set, and no binder is
   * returned, so nothing can unbind them. Since fields are written from this class, the fragment
   * fields must stay non-private and in the same package; renaming one means changing its line
   * here and in unbind().
   */
  public INAVOutputsFragment_ViewBinding(INAVOutputsFragment target, View source) {
    this.target = target;

    // The quoted "field '...'" text only goes into the exception message. Keep it equal to the
    // field name so a failed lookup names the right field.
    target.motorsSwitch = Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motorsSwitch'", SwitchButton.class);
    // Eight per-motor seek bars, numbered 1 to 8, each needing its own id in the layout. The
    // lookup casts to SeekBar, so replacing the widget with another class makes this line throw
    // while the view is being bound.
    target.motorsSeek1 = Utils.findRequiredViewAsType(source, R.id.motors_seek1, "field 'motorsSeek1'", SeekBar.class);
    target.motorsSeek2 = Utils.findRequiredViewAsType(source, R.id.motors_seek2, "field 'motorsSeek2'", SeekBar.class);
    target.motorsSeek3 = Utils.findRequiredViewAsType(source, R.id.motors_seek3, "field 'motorsSeek3'", SeekBar.class);
    target.motorsSeek4 = Utils.findRequiredViewAsType(source, R.id.motors_seek4, "field 'motorsSeek4'", SeekBar.class);
    target.motorsSeek5 = Utils.findRequiredViewAsType(source, R.id.motors_seek5, "field 'motorsSeek5'", SeekBar.class);
    target.motorsSeek6 = Utils.findRequiredViewAsType(source, R.id.motors_seek6, "field 'motorsSeek6'", SeekBar.class);
    target.motorsSeek7 = Utils.findRequiredViewAsType(source, R.id.motors_seek7, "field 'motorsSeek7'", SeekBar.class);
    target.motorsSeek8 = Utils.findRequiredViewAsType(source, R.id.motors_seek8, "field 'motorsSeek8'", SeekBar.class);
    // The master seek bar is bound apart from the eight numbered ones. Any link between them lives
    // in the fragment, not here.
    target.motorsSeekMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_master, "field 'motorsSeekMaster'", SeekBar.class);
    // Container rows for the seek bars, same numbering plus an "m" row for the master. They are
    // bound as LinearLayout, so the layout must use that class or a subclass of it.
    target.motors_seek_ll1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll1, "field 'motors_seek_ll1'", LinearLayout.class);
    target.motors_seek_ll2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll2, "field 'motors_seek_ll2'", LinearLayout.class);
    target.motors_seek_ll3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll3, "field 'motors_seek_ll3'", LinearLayout.class);
    target.motors_seek_ll4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll4, "field 'motors_seek_ll4'", LinearLayout.class);
    target.motors_seek_ll5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll5, "field 'motors_seek_ll5'", LinearLayout.class);
    target.motors_seek_ll6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll6, "field 'motors_seek_ll6'", LinearLayout.class);
    target.motors_seek_ll7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll7, "field 'motors_seek_ll7'", LinearLayout.class);
    target.motors_seek_ll8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll8, "field 'motors_seek_ll8'", LinearLayout.class);
    // Pairs with motorsSeekMaster above, just as motors_seek_ll1 to ll8 pair with motorsSeek1 to
    // 8.
    target.motors_seek_llm = Utils.findRequiredViewAsType(source, R.id.motors_seek_llm, "field 'motors_seek_llm'", LinearLayout.class);
    // This and the next lookup pass an integer id directly instead of an R.id constant. Otherwise
    // they work like the rest: a view with that id must exist and must be a TextView, or binding
    // throws.
    target.motor_speed_test_tab = Utils.findRequiredViewAsType(source, 2131298527, "field 'motor_speed_test_tab'", TextView.class);
    target.motor_direct_test_tab = Utils.findRequiredViewAsType(source, 2131298519, "field 'motor_direct_test_tab'", TextView.class);
    // Both sections are ExpandableLayout from the net.cachapa library, so the fragment can expand
    // or collapse them. They are bound next to the two tab views above.
    target.motors_speed_test_expandableLayout = Utils.findRequiredViewAsType(source, R.id.motors_speed_test_expandableLayout, "field 'motors_speed_test_expandableLayout'", ExpandableLayout.class);
    target.motors_direction_test_expandableLayout = Utils.findRequiredViewAsType(source, R.id.motors_direction_test_expandableLayout, "field 'motors_direction_test_expandableLayout'", ExpandableLayout.class);
    // Three views per motor, bound in sets for motors 1 to 8: a reduce control, a value label and
    // an addition control. All are bound as TextView, so the reduce and addition controls are
    // plain text views that take clicks. The value ids use underscores and the reduce/addition ids
    // use camel case, so mind which form a layout edit touches.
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
    // The master row gets only reduce and addition views; there is no motorsSeekValueMaster
    // lookup, unlike motors 1 to 8.
    target.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, R.id.motorsSeekReduceMaster, "field 'motorsSeekReduceMaster'", TextView.class);
    target.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, R.id.motorsSeekAdditionMaster, "field 'motorsSeekAdditionMaster'", TextView.class);
    // Sixteen servo progress bars, numbered from 0 to 15, while motor views are numbered from 1.
    // Code that maps a channel index onto these fields must use the matching base.
    target.servosProgress0 = Utils.findRequiredViewAsType(source, R.id.servos_progress0, "field 'servosProgress0'", ProgressBar.class);
    target.servosProgress1 = Utils.findRequiredViewAsType(source, R.id.servos_progress1, "field 'servosProgress1'", ProgressBar.class);
    target.servosProgress2 = Utils.findRequiredViewAsType(source, R.id.servos_progress2, "field 'servosProgress2'", ProgressBar.class);
    target.servosProgress3 = Utils.findRequiredViewAsType(source, R.id.servos_progress3, "field 'servosProgress3'", ProgressBar.class);
    target.servosProgress4 = Utils.findRequiredViewAsType(source, R.id.servos_progress4, "field 'servosProgress4'", ProgressBar.class);
    target.servosProgress5 = Utils.findRequiredViewAsType(source, R.id.servos_progress5, "field 'servosProgress5'", ProgressBar.class);
    target.servosProgress6 = Utils.findRequiredViewAsType(source, R.id.servos_progress6, "field 'servosProgress6'", ProgressBar.class);
    target.servosProgress7 = Utils.findRequiredViewAsType(source, R.id.servos_progress7, "field 'servosProgress7'", ProgressBar.class);
    target.servosProgress8 = Utils.findRequiredViewAsType(source, R.id.servos_progress8, "field 'servosProgress8'", ProgressBar.class);
    target.servosProgress9 = Utils.findRequiredViewAsType(source, R.id.servos_progress9, "field 'servosProgress9'", ProgressBar.class);
    target.servosProgress10 = Utils.findRequiredViewAsType(source, R.id.servos_progress10, "field 'servosProgress10'", ProgressBar.class);
    target.servosProgress11 = Utils.findRequiredViewAsType(source, R.id.servos_progress11, "field 'servosProgress11'", ProgressBar.class);
    target.servosProgress12 = Utils.findRequiredViewAsType(source, R.id.servos_progress12, "field 'servosProgress12'", ProgressBar.class);
    target.servosProgress13 = Utils.findRequiredViewAsType(source, R.id.servos_progress13, "field 'servosProgress13'", ProgressBar.class);
    target.servosProgress14 = Utils.findRequiredViewAsType(source, R.id.servos_progress14, "field 'servosProgress14'", ProgressBar.class);
    target.servosProgress15 = Utils.findRequiredViewAsType(source, R.id.servos_progress15, "field 'servosProgress15'", ProgressBar.class);
    // One TextView per servo bar, with the same 0 to 15 numbering as servosProgress0 to 15 above.
    target.servosProgressValue0 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value0, "field 'servosProgressValue0'", TextView.class);
    target.servosProgressValue1 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value1, "field 'servosProgressValue1'", TextView.class);
    target.servosProgressValue2 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value2, "field 'servosProgressValue2'", TextView.class);
    target.servosProgressValue3 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value3, "field 'servosProgressValue3'", TextView.class);
    target.servosProgressValue4 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value4, "field 'servosProgressValue4'", TextView.class);
    target.servosProgressValue5 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value5, "field 'servosProgressValue5'", TextView.class);
    target.servosProgressValue6 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value6, "field 'servosProgressValue6'", TextView.class);
    target.servosProgressValue7 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value7, "field 'servosProgressValue7'", TextView.class);
    target.servosProgressValue8 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value8, "field 'servosProgressValue8'", TextView.class);
    target.servosProgressValue9 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value9, "field 'servosProgressValue9'", TextView.class);
    target.servosProgressValue10 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value10, "field 'servosProgressValue10'", TextView.class);
    target.servosProgressValue11 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value11, "field 'servosProgressValue11'", TextView.class);
    target.servosProgressValue12 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value12, "field 'servosProgressValue12'", TextView.class);
    target.servosProgressValue13 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value13, "field 'servosProgressValue13'", TextView.class);
    target.servosProgressValue14 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value14, "field 'servosProgressValue14'", TextView.class);
    target.servosProgressValue15 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value15, "field 'servosProgressValue15'", TextView.class);
    // Plain hint text for the motor section, looked up by its named id.
    target.motorHintTv = Utils.findRequiredViewAsType(source, R.id.motor_hint, "field 'motorHintTv'", TextView.class);
    // Found by a direct integer id, not an R.id constant, and cast to TextView like its
    // neighbours.
    target.motorsSwitchHintTv = Utils.findRequiredViewAsType(source, 2131298605, "field 'motorsSwitchHintTv'", TextView.class);
    // A second SwitchButton, separate from motorsSwitch. Each switch has its own field, so
    // listeners on one do not reach the other.
    target.motors_direction_switch = Utils.findRequiredViewAsType(source, R.id.motors_direction_switch, "field 'motors_direction_switch'", SwitchButton.class);
    // Eight LinearLayout rows for the direction section, numbered 1 to 8 like the motors. The ids
    // contain underscores that the field names drop.
    target.MotorDirectionll1 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_1, "field 'MotorDirectionll1'", LinearLayout.class);
    target.MotorDirectionll2 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_2, "field 'MotorDirectionll2'", LinearLayout.class);
    target.MotorDirectionll3 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_3, "field 'MotorDirectionll3'", LinearLayout.class);
    target.MotorDirectionll4 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_4, "field 'MotorDirectionll4'", LinearLayout.class);
    target.MotorDirectionll5 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_5, "field 'MotorDirectionll5'", LinearLayout.class);
    target.MotorDirectionll6 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_6, "field 'MotorDirectionll6'", LinearLayout.class);
    target.MotorDirectionll7 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_7, "field 'MotorDirectionll7'", LinearLayout.class);
    target.MotorDirectionll8 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_ll_8, "field 'MotorDirectionll8'", LinearLayout.class);
    // A RelativeLayout for each of the same eight direction rows; the cast is to RelativeLayout,
    // so these ids must not point at the LinearLayout rows above.
    target.MotorDirectionrl1 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_1, "field 'MotorDirectionrl1'", RelativeLayout.class);
    target.MotorDirectionrl2 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_2, "field 'MotorDirectionrl2'", RelativeLayout.class);
    target.MotorDirectionrl3 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_3, "field 'MotorDirectionrl3'", RelativeLayout.class);
    target.MotorDirectionrl4 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_4, "field 'MotorDirectionrl4'", RelativeLayout.class);
    target.MotorDirectionrl5 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_5, "field 'MotorDirectionrl5'", RelativeLayout.class);
    target.MotorDirectionrl6 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_6, "field 'MotorDirectionrl6'", RelativeLayout.class);
    target.MotorDirectionrl7 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_7, "field 'MotorDirectionrl7'", RelativeLayout.class);
    target.MotorDirectionrl8 = Utils.findRequiredViewAsType(source, R.id.MotorDirection_rl_8, "field 'MotorDirectionrl8'", RelativeLayout.class);
    // Eight direction spinners, found by direct integer ids. Each id must resolve to a Spinner in
    // the layout, or the lookup throws.
    target.spinnerMotorDirection1 = Utils.findRequiredViewAsType(source, 2131299659, "field 'spinnerMotorDirection1'", Spinner.class);
    target.spinnerMotorDirection2 = Utils.findRequiredViewAsType(source, 2131299660, "field 'spinnerMotorDirection2'", Spinner.class);
    target.spinnerMotorDirection3 = Utils.findRequiredViewAsType(source, 2131299661, "field 'spinnerMotorDirection3'", Spinner.class);
    target.spinnerMotorDirection4 = Utils.findRequiredViewAsType(source, 2131299662, "field 'spinnerMotorDirection4'", Spinner.class);
    target.spinnerMotorDirection5 = Utils.findRequiredViewAsType(source, 2131299663, "field 'spinnerMotorDirection5'", Spinner.class);
    target.spinnerMotorDirection6 = Utils.findRequiredViewAsType(source, 2131299664, "field 'spinnerMotorDirection6'", Spinner.class);
    target.spinnerMotorDirection7 = Utils.findRequiredViewAsType(source, 2131299665, "field 'spinnerMotorDirection7'", Spinner.class);
    target.spinnerMotorDirection8 = Utils.findRequiredViewAsType(source, 2131299666, "field 'spinnerMotorDirection8'", Spinner.class);
    // One TextView tag per motor 1 to 8. Field and id names match here, so the descriptive message
    // and the field agree.
    target.invalid_esc_tag1 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag1, "field 'invalid_esc_tag1'", TextView.class);
    target.invalid_esc_tag2 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag2, "field 'invalid_esc_tag2'", TextView.class);
    target.invalid_esc_tag3 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag3, "field 'invalid_esc_tag3'", TextView.class);
    target.invalid_esc_tag4 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag4, "field 'invalid_esc_tag4'", TextView.class);
    target.invalid_esc_tag5 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag5, "field 'invalid_esc_tag5'", TextView.class);
    target.invalid_esc_tag6 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag6, "field 'invalid_esc_tag6'", TextView.class);
    target.invalid_esc_tag7 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag7, "field 'invalid_esc_tag7'", TextView.class);
    target.invalid_esc_tag8 = Utils.findRequiredViewAsType(source, R.id.invalid_esc_tag8, "field 'invalid_esc_tag8'", TextView.class);
    // A container for the direction save button, then the button itself. Both are looked up, so
    // the fragment can show or hide the row and still handle the button's clicks.
    target.motors_direction_save_btn_ll = Utils.findRequiredViewAsType(source, R.id.motors_direction_save_btn_ll, "field 'motors_direction_save_btn_ll'", LinearLayout.class);
    target.save_motors_direction_btn = Utils.findRequiredViewAsType(source, R.id.save_motors_direction_btn, "field 'save_motors_direction_btn'", TextView.class);
    // The two general save actions are TextViews; any click handling for them is set up in the
    // fragment, as this class adds no listeners.
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    target.save_and_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_and_reboot_btn, "field 'save_and_reboot_btn'", TextView.class);
    // Found by a direct integer id and cast to LinearLayout; it is separate from
    // servo_config_table below.
    target.servoTableInfo = Utils.findRequiredViewAsType(source, 2131299449, "field 'servoTableInfo'", LinearLayout.class);
    // The servo table container is a LinearLayout, so rows added by the fragment follow that
    // layout's rules.
    target.servo_config_table = Utils.findRequiredViewAsType(source, R.id.servo_config_table, "field 'servo_config_table'", LinearLayout.class);
    // A value editor built from an ExpandableLayout, a SnappingStepper, a close ImageView and a
    // LinearLayout that takes clicks. These are bound together, so the fragment can open the
    // editor, change the number and close it.
    target.value_edit_expandable = Utils.findRequiredViewAsType(source, R.id.value_edit_expandable, "field 'value_edit_expandable'", ExpandableLayout.class);
    target.int_value_stepper = Utils.findRequiredViewAsType(source, R.id.int_value_stepper, "field 'int_value_stepper'", SnappingStepper.class);
    target.close_stepper_btn = Utils.findRequiredViewAsType(source, R.id.close_stepper_btn, "field 'close_stepper_btn'", ImageView.class);
    target.value_edit_click = Utils.findRequiredViewAsType(source, R.id.value_edit_click, "field 'value_edit_click'", LinearLayout.class);
    // The PWM enable control is a SwitchButton, the same class as the other switches here.
    target.pwm_output_enable_switch = Utils.findRequiredViewAsType(source, R.id.pwm_output_enable_switch, "field 'pwm_output_enable_switch'", SwitchButton.class);
    // Info text and a Spinner for the ESC protocol choice.
    target.esc_protocol_info = Utils.findRequiredViewAsType(source, R.id.esc_protocol_info, "field 'esc_protocol_info'", TextView.class);
    target.spinner_esc_protocol = Utils.findRequiredViewAsType(source, R.id.spinner_esc_protocol, "field 'spinner_esc_protocol'", Spinner.class);
    // Uses findRequiredView without a type, so only presence is checked and the field gets a plain
    // View. Any view class works for this id, but the fragment field must accept View.
    target.esc_refresh_rate_line = Utils.findRequiredView(source, R.id.esc_refresh_rate_line, "field 'esc_refresh_rate_line'");
    // The refresh rate row and its Spinner. Together with the line view above, the fragment can
    // hide or show the whole group.
    target.esc_refresh_rate_ll = Utils.findRequiredViewAsType(source, R.id.esc_refresh_rate_ll, "field 'esc_refresh_rate_ll'", LinearLayout.class);
    target.spinner_esc_refresh_rate = Utils.findRequiredViewAsType(source, R.id.spinner_esc_refresh_rate, "field 'spinner_esc_refresh_rate'", Spinner.class);
    // A separate Spinner for the servo refresh rate, bound next to the ESC one, not inside its
    // row.
    target.spinner_servo_refresh_rate = Utils.findRequiredViewAsType(source, R.id.spinner_servo_refresh_rate, "field 'spinner_servo_refresh_rate'", Spinner.class);
    // Found by a direct integer id; the view must be a SwitchButton.
    target.motor_stop_switch = Utils.findRequiredViewAsType(source, 2131298528, "field 'motor_stop_switch'", SwitchButton.class);
    // Despite the "Tv" suffix this is cast to ExpandableLayout, so the fragment gets expand and
    // collapse calls, not text setters. A TextView at that id would make binding throw.
    target.motorStopWarningTv = Utils.findRequiredViewAsType(source, 2131298508, "field 'motorStopWarningTv'", ExpandableLayout.class);
    // A LinearLayout found by its named id; like all lookups here, it must exist in every layout
    // this binder is used with.
    target.requires_v2_4 = Utils.findRequiredViewAsType(source, R.id.requires_v2_4, "field 'requires_v2_4'", LinearLayout.class);
    // Also named "Tv" but bound as ExpandableLayout by a direct integer id, in the same way as
    // motorStopWarningTv.
    target.throttleIdleWarningTv = Utils.findRequiredViewAsType(source, 2131299961, "field 'throttleIdleWarningTv'", ExpandableLayout.class);
    // Two SnappingStepper number controls from the view package. The class check means a different
    // widget at these ids throws while binding.
    target.throttle_idle_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_idle_stepper, "field 'throttle_idle_stepper'", SnappingStepper.class);
    target.motor_poles_stepper = Utils.findRequiredViewAsType(source, R.id.motor_poles_stepper, "field 'motor_poles_stepper'", SnappingStepper.class);
    // A container found by direct integer id, followed by its switch and a warning
    // ExpandableLayout, so the fragment can show the warning when the switch changes.
    target.reversibleMotorsView = Utils.findRequiredViewAsType(source, 2131299298, "field 'reversibleMotorsView'", LinearLayout.class);
    target.reversibleMotorsSwitch = Utils.findRequiredViewAsType(source, R.id.reversible_motors_switch, "field 'reversibleMotorsSwitch'", SwitchButton.class);
    target.reversibleEscWarningTv = Utils.findRequiredViewAsType(source, R.id.reversible_esc_warning_tv, "field 'reversibleEscWarningTv'", ExpandableLayout.class);
  }

  /**
   * Releases the views stored in the fragment so it no longer holds the old view tree. A second
   * call throws instead of doing nothing, which shows a double release in the fragment's lifecycle
   * code.
   */
  @Override
  public void unbind() {
    // A local copy is needed because the field is cleared on the next lines before the fragment's
    // fields are nulled through this copy.
    INAVOutputsFragment target = this.target;
    // Guards the one-call rule: after a successful unbind() the field is null, so a repeat call
    // fails with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's own link first means the binder stops holding the fragment even though
    // the nulling below continues through the local copy.
    this.target = null;

    // Nulls each fragment field the constructor set, in the same order. After this, any fragment
    // code that reaches these fields, such as late callbacks or handlers, gets null and must check
    // first. A field added to the constructor but left out here keeps its view reachable from the
    // fragment.
    target.motorsSwitch = null;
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
    target.motor_speed_test_tab = null;
    target.motor_direct_test_tab = null;
    target.motors_speed_test_expandableLayout = null;
    target.motors_direction_test_expandableLayout = null;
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
    // The servo fields are nulled as a group too, including index 0, which the motor groups do not
    // have.
    target.servosProgress0 = null;
    target.servosProgress1 = null;
    target.servosProgress2 = null;
    target.servosProgress3 = null;
    target.servosProgress4 = null;
    target.servosProgress5 = null;
    target.servosProgress6 = null;
    target.servosProgress7 = null;
    target.servosProgress8 = null;
    target.servosProgress9 = null;
    target.servosProgress10 = null;
    target.servosProgress11 = null;
    target.servosProgress12 = null;
    target.servosProgress13 = null;
    target.servosProgress14 = null;
    target.servosProgress15 = null;
    target.servosProgressValue0 = null;
    target.servosProgressValue1 = null;
    target.servosProgressValue2 = null;
    target.servosProgressValue3 = null;
    target.servosProgressValue4 = null;
    target.servosProgressValue5 = null;
    target.servosProgressValue6 = null;
    target.servosProgressValue7 = null;
    target.servosProgressValue8 = null;
    target.servosProgressValue9 = null;
    target.servosProgressValue10 = null;
    target.servosProgressValue11 = null;
    target.servosProgressValue12 = null;
    target.servosProgressValue13 = null;
    target.servosProgressValue14 = null;
    target.servosProgressValue15 = null;
    // Both hint views are cleared here whether their ids were named constants or direct integers.
    target.motorHintTv = null;
    target.motorsSwitchHintTv = null;
    target.motors_direction_switch = null;
    target.MotorDirectionll1 = null;
    target.MotorDirectionll2 = null;
    target.MotorDirectionll3 = null;
    target.MotorDirectionll4 = null;
    target.MotorDirectionll5 = null;
    target.MotorDirectionll6 = null;
    target.MotorDirectionll7 = null;
    target.MotorDirectionll8 = null;
    target.MotorDirectionrl1 = null;
    target.MotorDirectionrl2 = null;
    target.MotorDirectionrl3 = null;
    target.MotorDirectionrl4 = null;
    target.MotorDirectionrl5 = null;
    target.MotorDirectionrl6 = null;
    target.MotorDirectionrl7 = null;
    target.MotorDirectionrl8 = null;
    target.spinnerMotorDirection1 = null;
    target.spinnerMotorDirection2 = null;
    target.spinnerMotorDirection3 = null;
    target.spinnerMotorDirection4 = null;
    target.spinnerMotorDirection5 = null;
    target.spinnerMotorDirection6 = null;
    target.spinnerMotorDirection7 = null;
    target.spinnerMotorDirection8 = null;
    target.invalid_esc_tag1 = null;
    target.invalid_esc_tag2 = null;
    target.invalid_esc_tag3 = null;
    target.invalid_esc_tag4 = null;
    target.invalid_esc_tag5 = null;
    target.invalid_esc_tag6 = null;
    target.invalid_esc_tag7 = null;
    target.invalid_esc_tag8 = null;
    target.motors_direction_save_btn_ll = null;
    target.save_motors_direction_btn = null;
    target.save_btn = null;
    target.save_and_reboot_btn = null;
    target.servoTableInfo = null;
    target.servo_config_table = null;
    target.value_edit_expandable = null;
    target.int_value_stepper = null;
    target.close_stepper_btn = null;
    target.value_edit_click = null;
    target.pwm_output_enable_switch = null;
    target.esc_protocol_info = null;
    target.spinner_esc_protocol = null;
    // This field was bound untyped as a View, but it is nulled the same way as the typed ones.
    target.esc_refresh_rate_line = null;
    target.esc_refresh_rate_ll = null;
    target.spinner_esc_refresh_rate = null;
    target.spinner_servo_refresh_rate = null;
    target.motor_stop_switch = null;
    target.motorStopWarningTv = null;
    target.requires_v2_4 = null;
    target.throttleIdleWarningTv = null;
    target.throttle_idle_stepper = null;
    target.motor_poles_stepper = null;
    target.reversibleMotorsView = null;
    target.reversibleMotorsSwitch = null;
    // Last field cleared; once this returns the fragment holds none of the bound views and this
    // binder holds no fragment.
    target.reversibleEscWarningTv = null;
  }
}
