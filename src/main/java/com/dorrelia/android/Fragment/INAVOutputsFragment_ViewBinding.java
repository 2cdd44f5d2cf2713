/*
 * Connects the fields of an INAVOutputsFragment to views found under an inflated root view, and
 * later disconnects them again. The constructor looks up each view by its integer id, checks its
 * class and writes it straight into the fragment's fields, so the fragment must declare those
 * fields with compatible types and the layout must contain every id. unbind() sets the same fields
 * back to null and forgets the fragment, and a second call throws. The only state is the target
 * reference, which is non-null from construction until the first unbind(). Bound views include
 * eight numbered sets of seek bars, layouts, text views and spinners, sixteen progress bars with
 * labels, and single switches, spinners and steppers.
 */
package com.dorrelia.android.Fragment;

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

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;

/**
 * Implements ButterKnife's Unbinder, so the owner holds the instance returned at bind time and
 * calls unbind() once, when the fragment's views go away; the field list here has to match the
 * fragment's fields one for one, and any field added to the fragment must be added both to the
 * constructor and to unbind().
 */
public class INAVOutputsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses null here as its "already
   * cleared" marker, so this field doubles as the binding's only lifecycle flag.
   */
  private INAVOutputsFragment target;

  /**
   * Each lookup searches the view tree under source for one id; findRequiredViewAsType throws an
   * IllegalStateException naming the field in the quoted string when the id is absent or the view
   * is not of the given class. A failure partway leaves the fields assigned before it set, and the
   * constructor then does not finish, so no Unbinder exists to clear them. A null target fails on
   * the first field write with a NullPointerException.
   */
  public INAVOutputsFragment_ViewBinding(INAVOutputsFragment target, View source) {
    // Stored before any lookup so unbind() can later reach the same fragment; nothing else in this
    // class reads it.
    this.target = target;

    // The quoted description only feeds the exception message, so renaming a field without
    // updating it gives a misleading error but no other change.
    target.motorsSwitch = Utils.findRequiredViewAsType(source, 2131233046, "field 'motorsSwitch'", SwitchButton.class);
    // The eight numbered seek bars take consecutive ids, motorsSeek1 to motorsSeek8 from
    // 2131232990 to 2131232997, while the master bar's id sits apart at 2131233016, so no
    // arithmetic on the numbered ids reaches it.
    target.motorsSeek1 = Utils.findRequiredViewAsType(source, 2131232990, "field 'motorsSeek1'", SeekBar.class);
    target.motorsSeek2 = Utils.findRequiredViewAsType(source, 2131232991, "field 'motorsSeek2'", SeekBar.class);
    target.motorsSeek3 = Utils.findRequiredViewAsType(source, 2131232992, "field 'motorsSeek3'", SeekBar.class);
    target.motorsSeek4 = Utils.findRequiredViewAsType(source, 2131232993, "field 'motorsSeek4'", SeekBar.class);
    target.motorsSeek5 = Utils.findRequiredViewAsType(source, 2131232994, "field 'motorsSeek5'", SeekBar.class);
    target.motorsSeek6 = Utils.findRequiredViewAsType(source, 2131232995, "field 'motorsSeek6'", SeekBar.class);
    target.motorsSeek7 = Utils.findRequiredViewAsType(source, 2131232996, "field 'motorsSeek7'", SeekBar.class);
    target.motorsSeek8 = Utils.findRequiredViewAsType(source, 2131232997, "field 'motorsSeek8'", SeekBar.class);
    // The master seek bar has a reduce and an addition text view below but no value text view,
    // unlike the numbered bars; code that updates all bars in one loop must treat the master
    // separately.
    target.motorsSeekMaster = Utils.findRequiredViewAsType(source, 2131233016, "field 'motorsSeekMaster'", SeekBar.class);
    // Containers for the eight numbered seek rows plus the master row; ids run 2131233007 to
    // 2131233014 for rows 1 to 8 and 2131233015 for the master, so the master follows row 8
    // directly here.
    target.motors_seek_ll1 = Utils.findRequiredViewAsType(source, 2131233007, "field 'motors_seek_ll1'", LinearLayout.class);
    target.motors_seek_ll2 = Utils.findRequiredViewAsType(source, 2131233008, "field 'motors_seek_ll2'", LinearLayout.class);
    target.motors_seek_ll3 = Utils.findRequiredViewAsType(source, 2131233009, "field 'motors_seek_ll3'", LinearLayout.class);
    target.motors_seek_ll4 = Utils.findRequiredViewAsType(source, 2131233010, "field 'motors_seek_ll4'", LinearLayout.class);
    target.motors_seek_ll5 = Utils.findRequiredViewAsType(source, 2131233011, "field 'motors_seek_ll5'", LinearLayout.class);
    target.motors_seek_ll6 = Utils.findRequiredViewAsType(source, 2131233012, "field 'motors_seek_ll6'", LinearLayout.class);
    target.motors_seek_ll7 = Utils.findRequiredViewAsType(source, 2131233013, "field 'motors_seek_ll7'", LinearLayout.class);
    target.motors_seek_ll8 = Utils.findRequiredViewAsType(source, 2131233014, "field 'motors_seek_ll8'", LinearLayout.class);
    target.motors_seek_llm = Utils.findRequiredViewAsType(source, 2131233015, "field 'motors_seek_llm'", LinearLayout.class);
    // Two tab labels bound as plain TextViews, paired with the two ExpandableLayouts bound next;
    // the fragment decides which tab opens which section.
    target.motor_speed_test_tab = Utils.findRequiredViewAsType(source, 2131232969, "field 'motor_speed_test_tab'", TextView.class);
    target.motor_direct_test_tab = Utils.findRequiredViewAsType(source, 2131232961, "field 'motor_direct_test_tab'", TextView.class);
    // Both sections are ExpandableLayout, so showing or hiding them goes through that widget
    // rather than plain visibility set here.
    target.motors_speed_test_expandableLayout = Utils.findRequiredViewAsType(source, 2131233043, "field 'motors_speed_test_expandableLayout'", ExpandableLayout.class);
    target.motors_direction_test_expandableLayout = Utils.findRequiredViewAsType(source, 2131232979, "field 'motors_direction_test_expandableLayout'", ExpandableLayout.class);
    // Each motor number gets three TextViews in the order reduce, value, addition; the reduce ids
    // run from 2131233026, the value ids from 2131233035 and the addition ids from 2131232998,
    // each rising by one per motor, so motor 3 takes 2131233028, 2131233037 and 2131233000.
    target.motorsSeekReduce1 = Utils.findRequiredViewAsType(source, 2131233026, "field 'motorsSeekReduce1'", TextView.class);
    target.motorsSeekValue1 = Utils.findRequiredViewAsType(source, 2131233035, "field 'motorsSeekValue1'", TextView.class);
    target.motorsSeekAddition1 = Utils.findRequiredViewAsType(source, 2131232998, "field 'motorsSeekAddition1'", TextView.class);
    target.motorsSeekReduce2 = Utils.findRequiredViewAsType(source, 2131233027, "field 'motorsSeekReduce2'", TextView.class);
    target.motorsSeekValue2 = Utils.findRequiredViewAsType(source, 2131233036, "field 'motorsSeekValue2'", TextView.class);
    target.motorsSeekAddition2 = Utils.findRequiredViewAsType(source, 2131232999, "field 'motorsSeekAddition2'", TextView.class);
    target.motorsSeekReduce3 = Utils.findRequiredViewAsType(source, 2131233028, "field 'motorsSeekReduce3'", TextView.class);
    target.motorsSeekValue3 = Utils.findRequiredViewAsType(source, 2131233037, "field 'motorsSeekValue3'", TextView.class);
    target.motorsSeekAddition3 = Utils.findRequiredViewAsType(source, 2131233000, "field 'motorsSeekAddition3'", TextView.class);
    target.motorsSeekReduce4 = Utils.findRequiredViewAsType(source, 2131233029, "field 'motorsSeekReduce4'", TextView.class);
    target.motorsSeekValue4 = Utils.findRequiredViewAsType(source, 2131233038, "field 'motorsSeekValue4'", TextView.class);
    target.motorsSeekAddition4 = Utils.findRequiredViewAsType(source, 2131233001, "field 'motorsSeekAddition4'", TextView.class);
    target.motorsSeekReduce5 = Utils.findRequiredViewAsType(source, 2131233030, "field 'motorsSeekReduce5'", TextView.class);
    target.motorsSeekValue5 = Utils.findRequiredViewAsType(source, 2131233039, "field 'motorsSeekValue5'", TextView.class);
    target.motorsSeekAddition5 = Utils.findRequiredViewAsType(source, 2131233002, "field 'motorsSeekAddition5'", TextView.class);
    target.motorsSeekReduce6 = Utils.findRequiredViewAsType(source, 2131233031, "field 'motorsSeekReduce6'", TextView.class);
    target.motorsSeekValue6 = Utils.findRequiredViewAsType(source, 2131233040, "field 'motorsSeekValue6'", TextView.class);
    target.motorsSeekAddition6 = Utils.findRequiredViewAsType(source, 2131233003, "field 'motorsSeekAddition6'", TextView.class);
    target.motorsSeekReduce7 = Utils.findRequiredViewAsType(source, 2131233032, "field 'motorsSeekReduce7'", TextView.class);
    target.motorsSeekValue7 = Utils.findRequiredViewAsType(source, 2131233041, "field 'motorsSeekValue7'", TextView.class);
    target.motorsSeekAddition7 = Utils.findRequiredViewAsType(source, 2131233004, "field 'motorsSeekAddition7'", TextView.class);
    target.motorsSeekReduce8 = Utils.findRequiredViewAsType(source, 2131233033, "field 'motorsSeekReduce8'", TextView.class);
    target.motorsSeekValue8 = Utils.findRequiredViewAsType(source, 2131233042, "field 'motorsSeekValue8'", TextView.class);
    target.motorsSeekAddition8 = Utils.findRequiredViewAsType(source, 2131233005, "field 'motorsSeekAddition8'", TextView.class);
    // The master's reduce id 2131233034 and addition id 2131233006 follow directly after motor 8's
    // in their series.
    target.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, 2131233034, "field 'motorsSeekReduceMaster'", TextView.class);
    target.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, 2131233006, "field 'motorsSeekAdditionMaster'", TextView.class);
    // The sixteen ProgressBars are indexed from 0, unlike the motor views, which start at 1.
    target.servosProgress0 = Utils.findRequiredViewAsType(source, 2131233793, "field 'servosProgress0'", ProgressBar.class);
    target.servosProgress1 = Utils.findRequiredViewAsType(source, 2131233794, "field 'servosProgress1'", ProgressBar.class);
    target.servosProgress2 = Utils.findRequiredViewAsType(source, 2131233801, "field 'servosProgress2'", ProgressBar.class);
    target.servosProgress3 = Utils.findRequiredViewAsType(source, 2131233802, "field 'servosProgress3'", ProgressBar.class);
    target.servosProgress4 = Utils.findRequiredViewAsType(source, 2131233803, "field 'servosProgress4'", ProgressBar.class);
    target.servosProgress5 = Utils.findRequiredViewAsType(source, 2131233804, "field 'servosProgress5'", ProgressBar.class);
    target.servosProgress6 = Utils.findRequiredViewAsType(source, 2131233805, "field 'servosProgress6'", ProgressBar.class);
    target.servosProgress7 = Utils.findRequiredViewAsType(source, 2131233806, "field 'servosProgress7'", ProgressBar.class);
    target.servosProgress8 = Utils.findRequiredViewAsType(source, 2131233807, "field 'servosProgress8'", ProgressBar.class);
    target.servosProgress9 = Utils.findRequiredViewAsType(source, 2131233808, "field 'servosProgress9'", ProgressBar.class);
    // Ids are not in index order: servosProgress2 to 9 take 2131233801 to 2131233808, while
    // servosProgress10 to 15 take 2131233795 to 2131233800, between those of 1 and 2. Index 10
    // therefore maps to 2131233795, and computing an id as a base plus the index would hit the
    // wrong bar.
    target.servosProgress10 = Utils.findRequiredViewAsType(source, 2131233795, "field 'servosProgress10'", ProgressBar.class);
    target.servosProgress11 = Utils.findRequiredViewAsType(source, 2131233796, "field 'servosProgress11'", ProgressBar.class);
    target.servosProgress12 = Utils.findRequiredViewAsType(source, 2131233797, "field 'servosProgress12'", ProgressBar.class);
    target.servosProgress13 = Utils.findRequiredViewAsType(source, 2131233798, "field 'servosProgress13'", ProgressBar.class);
    target.servosProgress14 = Utils.findRequiredViewAsType(source, 2131233799, "field 'servosProgress14'", ProgressBar.class);
    target.servosProgress15 = Utils.findRequiredViewAsType(source, 2131233800, "field 'servosProgress15'", ProgressBar.class);
    // The sixteen label TextViews follow the same uneven order as the bars: index 2 maps to
    // 2131233817, index 10 to 2131233811.
    target.servosProgressValue0 = Utils.findRequiredViewAsType(source, 2131233809, "field 'servosProgressValue0'", TextView.class);
    target.servosProgressValue1 = Utils.findRequiredViewAsType(source, 2131233810, "field 'servosProgressValue1'", TextView.class);
    target.servosProgressValue2 = Utils.findRequiredViewAsType(source, 2131233817, "field 'servosProgressValue2'", TextView.class);
    target.servosProgressValue3 = Utils.findRequiredViewAsType(source, 2131233818, "field 'servosProgressValue3'", TextView.class);
    target.servosProgressValue4 = Utils.findRequiredViewAsType(source, 2131233819, "field 'servosProgressValue4'", TextView.class);
    target.servosProgressValue5 = Utils.findRequiredViewAsType(source, 2131233820, "field 'servosProgressValue5'", TextView.class);
    target.servosProgressValue6 = Utils.findRequiredViewAsType(source, 2131233821, "field 'servosProgressValue6'", TextView.class);
    target.servosProgressValue7 = Utils.findRequiredViewAsType(source, 2131233822, "field 'servosProgressValue7'", TextView.class);
    target.servosProgressValue8 = Utils.findRequiredViewAsType(source, 2131233823, "field 'servosProgressValue8'", TextView.class);
    target.servosProgressValue9 = Utils.findRequiredViewAsType(source, 2131233824, "field 'servosProgressValue9'", TextView.class);
    target.servosProgressValue10 = Utils.findRequiredViewAsType(source, 2131233811, "field 'servosProgressValue10'", TextView.class);
    target.servosProgressValue11 = Utils.findRequiredViewAsType(source, 2131233812, "field 'servosProgressValue11'", TextView.class);
    target.servosProgressValue12 = Utils.findRequiredViewAsType(source, 2131233813, "field 'servosProgressValue12'", TextView.class);
    target.servosProgressValue13 = Utils.findRequiredViewAsType(source, 2131233814, "field 'servosProgressValue13'", TextView.class);
    target.servosProgressValue14 = Utils.findRequiredViewAsType(source, 2131233815, "field 'servosProgressValue14'", TextView.class);
    target.servosProgressValue15 = Utils.findRequiredViewAsType(source, 2131233816, "field 'servosProgressValue15'", TextView.class);
    // Two hint labels bound as TextViews; nothing here sets their text or visibility.
    target.motorHintTv = Utils.findRequiredViewAsType(source, 2131232962, "field 'motorHintTv'", TextView.class);
    target.motorsSwitchHintTv = Utils.findRequiredViewAsType(source, 2131233047, "field 'motorsSwitchHintTv'", TextView.class);
    // Switch bound as SwitchButton, a third-party widget class; a layout using any other class
    // under this id fails the type check at bind time.
    target.motors_direction_switch = Utils.findRequiredViewAsType(source, 2131232977, "field 'motors_direction_switch'", SwitchButton.class);
    // Per-motor direction rows come in two layout kinds: LinearLayouts MotorDirectionll1 to 8 with
    // ids 2131230767 to 2131230774, and RelativeLayouts MotorDirectionrl1 to 8 with ids 2131230775
    // to 2131230782.
    target.MotorDirectionll1 = Utils.findRequiredViewAsType(source, 2131230767, "field 'MotorDirectionll1'", LinearLayout.class);
    target.MotorDirectionll2 = Utils.findRequiredViewAsType(source, 2131230768, "field 'MotorDirectionll2'", LinearLayout.class);
    target.MotorDirectionll3 = Utils.findRequiredViewAsType(source, 2131230769, "field 'MotorDirectionll3'", LinearLayout.class);
    target.MotorDirectionll4 = Utils.findRequiredViewAsType(source, 2131230770, "field 'MotorDirectionll4'", LinearLayout.class);
    target.MotorDirectionll5 = Utils.findRequiredViewAsType(source, 2131230771, "field 'MotorDirectionll5'", LinearLayout.class);
    target.MotorDirectionll6 = Utils.findRequiredViewAsType(source, 2131230772, "field 'MotorDirectionll6'", LinearLayout.class);
    target.MotorDirectionll7 = Utils.findRequiredViewAsType(source, 2131230773, "field 'MotorDirectionll7'", LinearLayout.class);
    target.MotorDirectionll8 = Utils.findRequiredViewAsType(source, 2131230774, "field 'MotorDirectionll8'", LinearLayout.class);
    // The RelativeLayout ids continue directly after the last LinearLayout id, so rl1 is
    // 2131230775, one past ll8.
    target.MotorDirectionrl1 = Utils.findRequiredViewAsType(source, 2131230775, "field 'MotorDirectionrl1'", RelativeLayout.class);
    target.MotorDirectionrl2 = Utils.findRequiredViewAsType(source, 2131230776, "field 'MotorDirectionrl2'", RelativeLayout.class);
    target.MotorDirectionrl3 = Utils.findRequiredViewAsType(source, 2131230777, "field 'MotorDirectionrl3'", RelativeLayout.class);
    target.MotorDirectionrl4 = Utils.findRequiredViewAsType(source, 2131230778, "field 'MotorDirectionrl4'", RelativeLayout.class);
    target.MotorDirectionrl5 = Utils.findRequiredViewAsType(source, 2131230779, "field 'MotorDirectionrl5'", RelativeLayout.class);
    target.MotorDirectionrl6 = Utils.findRequiredViewAsType(source, 2131230780, "field 'MotorDirectionrl6'", RelativeLayout.class);
    target.MotorDirectionrl7 = Utils.findRequiredViewAsType(source, 2131230781, "field 'MotorDirectionrl7'", RelativeLayout.class);
    target.MotorDirectionrl8 = Utils.findRequiredViewAsType(source, 2131230782, "field 'MotorDirectionrl8'", RelativeLayout.class);
    // One Spinner per motor, ids 2131233991 to 2131233998 for motors 1 to 8; their adapters and
    // selection listeners are not set here.
    target.spinnerMotorDirection1 = Utils.findRequiredViewAsType(source, 2131233991, "field 'spinnerMotorDirection1'", Spinner.class);
    target.spinnerMotorDirection2 = Utils.findRequiredViewAsType(source, 2131233992, "field 'spinnerMotorDirection2'", Spinner.class);
    target.spinnerMotorDirection3 = Utils.findRequiredViewAsType(source, 2131233993, "field 'spinnerMotorDirection3'", Spinner.class);
    target.spinnerMotorDirection4 = Utils.findRequiredViewAsType(source, 2131233994, "field 'spinnerMotorDirection4'", Spinner.class);
    target.spinnerMotorDirection5 = Utils.findRequiredViewAsType(source, 2131233995, "field 'spinnerMotorDirection5'", Spinner.class);
    target.spinnerMotorDirection6 = Utils.findRequiredViewAsType(source, 2131233996, "field 'spinnerMotorDirection6'", Spinner.class);
    target.spinnerMotorDirection7 = Utils.findRequiredViewAsType(source, 2131233997, "field 'spinnerMotorDirection7'", Spinner.class);
    target.spinnerMotorDirection8 = Utils.findRequiredViewAsType(source, 2131233998, "field 'spinnerMotorDirection8'", Spinner.class);
    // Eight TextViews, one per motor number, with consecutive ids 2131232463 to 2131232470.
    target.invalid_esc_tag1 = Utils.findRequiredViewAsType(source, 2131232463, "field 'invalid_esc_tag1'", TextView.class);
    target.invalid_esc_tag2 = Utils.findRequiredViewAsType(source, 2131232464, "field 'invalid_esc_tag2'", TextView.class);
    target.invalid_esc_tag3 = Utils.findRequiredViewAsType(source, 2131232465, "field 'invalid_esc_tag3'", TextView.class);
    target.invalid_esc_tag4 = Utils.findRequiredViewAsType(source, 2131232466, "field 'invalid_esc_tag4'", TextView.class);
    target.invalid_esc_tag5 = Utils.findRequiredViewAsType(source, 2131232467, "field 'invalid_esc_tag5'", TextView.class);
    target.invalid_esc_tag6 = Utils.findRequiredViewAsType(source, 2131232468, "field 'invalid_esc_tag6'", TextView.class);
    target.invalid_esc_tag7 = Utils.findRequiredViewAsType(source, 2131232469, "field 'invalid_esc_tag7'", TextView.class);
    target.invalid_esc_tag8 = Utils.findRequiredViewAsType(source, 2131232470, "field 'invalid_esc_tag8'", TextView.class);
    // A LinearLayout wrapping the direction save control, bound separately from the TextView
    // inside it so the two can be shown or hidden apart.
    target.motors_direction_save_btn_ll = Utils.findRequiredViewAsType(source, 2131232976, "field 'motors_direction_save_btn_ll'", LinearLayout.class);
    target.save_motors_direction_btn = Utils.findRequiredViewAsType(source, 2131233681, "field 'save_motors_direction_btn'", TextView.class);
    // The save controls are bound as TextView, not Button, so click handling has to be attached to
    // them as plain views.
    target.save_btn = Utils.findRequiredViewAsType(source, 2131233675, "field 'save_btn'", TextView.class);
    target.save_and_reboot_btn = Utils.findRequiredViewAsType(source, 2131233674, "field 'save_and_reboot_btn'", TextView.class);
    // Both tables are bound as LinearLayouts; any rows inside them are not bound here and must be
    // found or added at run time.
    target.servoTableInfo = Utils.findRequiredViewAsType(source, 2131233772, "field 'servoTableInfo'", LinearLayout.class);
    target.servo_config_table = Utils.findRequiredViewAsType(source, 2131233774, "field 'servo_config_table'", LinearLayout.class);
    // The value editor parts: an ExpandableLayout, an integer SnappingStepper, an ImageView used
    // as a close control, and a LinearLayout; only the classes are checked here.
    target.value_edit_expandable = Utils.findRequiredViewAsType(source, 2131234417, "field 'value_edit_expandable'", ExpandableLayout.class);
    // SnappingStepper comes from the app's own view package; this binding checks only that the
    // view found is an instance of it.
    target.int_value_stepper = Utils.findRequiredViewAsType(source, 2131232459, "field 'int_value_stepper'", SnappingStepper.class);
    target.close_stepper_btn = Utils.findRequiredViewAsType(source, 2131231466, "field 'close_stepper_btn'", ImageView.class);
    target.value_edit_click = Utils.findRequiredViewAsType(source, 2131234416, "field 'value_edit_click'", LinearLayout.class);
    // Another SwitchButton; like all switches here its checked state comes from the layout until
    // the fragment sets it.
    target.pwm_output_enable_switch = Utils.findRequiredViewAsType(source, 2131233439, "field 'pwm_output_enable_switch'", SwitchButton.class);
    target.esc_protocol_info = Utils.findRequiredViewAsType(source, 2131231961, "field 'esc_protocol_info'", TextView.class);
    target.spinner_esc_protocol = Utils.findRequiredViewAsType(source, 2131234042, "field 'spinner_esc_protocol'", Spinner.class);
    // Bound with findRequiredView, which checks only that the id exists, so any View class is
    // accepted and the field's declared type must be View or compatible with whatever the layout
    // holds.
    target.esc_refresh_rate_line = Utils.findRequiredView(source, 2131231962, "field 'esc_refresh_rate_line'");
    target.esc_refresh_rate_ll = Utils.findRequiredViewAsType(source, 2131231963, "field 'esc_refresh_rate_ll'", LinearLayout.class);
    target.spinner_esc_refresh_rate = Utils.findRequiredViewAsType(source, 2131234043, "field 'spinner_esc_refresh_rate'", Spinner.class);
    target.spinner_servo_refresh_rate = Utils.findRequiredViewAsType(source, 2131234118, "field 'spinner_servo_refresh_rate'", Spinner.class);
    target.motor_stop_switch = Utils.findRequiredViewAsType(source, 2131232970, "field 'motor_stop_switch'", SwitchButton.class);
    // Despite the Tv suffix, this field and throttleIdleWarningTv and reversibleEscWarningTv are
    // bound as ExpandableLayout, so fragment code must use them as layouts; a TextView under these
    // ids fails the type check.
    target.motorStopWarningTv = Utils.findRequiredViewAsType(source, 2131232950, "field 'motorStopWarningTv'", ExpandableLayout.class);
    // A LinearLayout bound under this name as it stands; the binding gives it no behaviour.
    target.requires_v2_4 = Utils.findRequiredViewAsType(source, 2131233555, "field 'requires_v2_4'", LinearLayout.class);
    // Same ExpandableLayout type as motorStopWarningTv above, despite the Tv suffix.
    target.throttleIdleWarningTv = Utils.findRequiredViewAsType(source, 2131234268, "field 'throttleIdleWarningTv'", ExpandableLayout.class);
    target.throttle_idle_stepper = Utils.findRequiredViewAsType(source, 2131234277, "field 'throttle_idle_stepper'", SnappingStepper.class);
    // Two SnappingStepper fields, throttle_idle_stepper and motor_poles_stepper; their ranges and
    // steps are not set in this class.
    target.motor_poles_stepper = Utils.findRequiredViewAsType(source, 2131232965, "field 'motor_poles_stepper'", SnappingStepper.class);
    // A LinearLayout container, a SwitchButton and an ExpandableLayout, each looked up by its own
    // id, so the switch need not sit inside the container for binding to work.
    target.reversibleMotorsView = Utils.findRequiredViewAsType(source, 2131233602, "field 'reversibleMotorsView'", LinearLayout.class);
    target.reversibleMotorsSwitch = Utils.findRequiredViewAsType(source, 2131233601, "field 'reversibleMotorsSwitch'", SwitchButton.class);
    target.reversibleEscWarningTv = Utils.findRequiredViewAsType(source, 2131233599, "field 'reversibleEscWarningTv'", ExpandableLayout.class);
  }

  /**
   * Releases the fragment's view references so they can be collected once the view tree is
   * discarded. Valid once per instance; the second call throws.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fields are still reachable
    // through the local.
    INAVOutputsFragment target = this.target;
    // The null check is what makes unbind() one-shot: after the first call this.target is null, so
    // a repeat call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes so this binding stops holding the fragment; the field writes
    // below cannot fail, so the order matters only for the one-shot check.
    this.target = null;

    // Every field bound in the constructor is set to null here in the same order; after this,
    // fragment code that touches any of them throws a NullPointerException, so callbacks running
    // after unbind() must check for null first.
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
    // Servo bars and labels are cleared by field name, so their uneven id order has no effect
    // here.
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
    // Only the references are dropped; listeners, adapters or text set on these views by the
    // fragment stay on the views themselves.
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
    // Cleared like the typed fields even though it was bound without a type check.
    target.esc_refresh_rate_line = null;
    target.esc_refresh_rate_ll = null;
    target.spinner_esc_refresh_rate = null;
    target.spinner_servo_refresh_rate = null;
    target.motor_stop_switch = null;
    // The three ExpandableLayout warning fields are cleared here and below in constructor order.
    target.motorStopWarningTv = null;
    target.requires_v2_4 = null;
    target.throttleIdleWarningTv = null;
    target.throttle_idle_stepper = null;
    target.motor_poles_stepper = null;
    target.reversibleMotorsView = null;
    target.reversibleMotorsSwitch = null;
    // Last field cleared; a field added to the fragment and the constructor but left out here
    // would keep its view alive after unbind().
    target.reversibleEscWarningTv = null;
  }
}
