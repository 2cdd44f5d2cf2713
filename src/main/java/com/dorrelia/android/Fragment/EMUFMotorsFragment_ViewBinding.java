/*
 * Connects the fields of an EMUFMotorsFragment to the views of an inflated layout, and later
 * disconnects them. The constructor takes the fragment and a root view, looks up each layout id
 * under that root, checks the view's type and writes it into the matching fragment field, so the
 * fragment can use its widgets once construction returns. unbind() sets the same fields back to
 * null and drops the fragment, and it may run only once per instance. The fields are written
 * directly, so they must stay visible from this package.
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

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.MotorsRateView;

/**
 * Implements Unbinder so callers can release the bindings through that interface without depending
 * on this class.
 */
public class EMUFMotorsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from the constructor until unbind() runs and null
   * afterwards, which is how a second unbind() call is detected.
   */
  private EMUFMotorsFragment target;

  /**
   * source must be a view whose subtree contains every id used below, normally the fragment's
   * inflated root. Lookups run top to bottom, and the first id that is missing or has another type
   * throws an IllegalStateException from the library, naming the field through the quoted
   * description.
   */
  public EMUFMotorsFragment_ViewBinding(EMUFMotorsFragment target, View source) {
    // Kept only so unbind() can reach the same fragment later. The lookups below write through the
    // parameter, not this field.
    this.target = target;

    // Each call finds the view with the given id under source and casts it to the class passed
    // last. The quoted text is used only in the error message when the view is absent or of the
    // wrong type.
    target.mixerImg = Utils.findRequiredViewAsType(source, R.id.main_mixer_img, "field 'mixerImg'", ImageView.class);
    // The spinners are only located here. No adapter, selection or listener is set on them in this
    // class.
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
    target.spinnerRefresh = Utils.findRequiredViewAsType(source, R.id.spinnerRefresh, "field 'spinnerRefresh'", Spinner.class);
    target.spinnerScale = Utils.findRequiredViewAsType(source, R.id.spinnerScale, "field 'spinnerScale'", Spinner.class);
    // These four labels are bound but never written to here, so the text they show is whatever the
    // layout or the fragment puts there.
    target.xNumValue = Utils.findRequiredViewAsType(source, R.id.mXNumValue, "field 'xNumValue'", TextView.class);
    target.yNumValue = Utils.findRequiredViewAsType(source, R.id.mYNumValue, "field 'yNumValue'", TextView.class);
    target.zNumValue = Utils.findRequiredViewAsType(source, R.id.mZNumValue, "field 'zNumValue'", TextView.class);
    target.rmsNumValue = Utils.findRequiredViewAsType(source, R.id.mRMSNumValue, "field 'rmsNumValue'", TextView.class);
    // The layout entry for motors_switch must be a SwitchButton, or the type check in the lookup
    // fails when the fragment is bound.
    target.motors_switch = Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motors_switch'", SwitchButton.class);
    // The eight numbered seek bars come next, then the master bar. The suffix in each id matches
    // the suffix in the field name, so field motorsSeekN always gets motors_seek_N.
    target.motorsSeek1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_1, "field 'motorsSeek1'", SeekBar.class);
    target.motorsSeek2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_2, "field 'motorsSeek2'", SeekBar.class);
    // Because the lookups run in order, a layout without motors_seek_3 throws here: mixerImg
    // through motorsSeek2 are already assigned, and motorsSeek3 and every field below keep their
    // previous values.
    target.motorsSeek3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_3, "field 'motorsSeek3'", SeekBar.class);
    target.motorsSeek4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_4, "field 'motorsSeek4'", SeekBar.class);
    target.motorsSeek5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_5, "field 'motorsSeek5'", SeekBar.class);
    target.motorsSeek6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_6, "field 'motorsSeek6'", SeekBar.class);
    target.motorsSeek7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_7, "field 'motorsSeek7'", SeekBar.class);
    target.motorsSeek8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_8, "field 'motorsSeek8'", SeekBar.class);
    target.motorsSeekMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_master, "field 'motorsSeekMaster'", SeekBar.class);
    // Layout containers with the same numbering as the seek bars, plus motors_seek_ll_m for the
    // master. Only the references are taken; their visibility and children are left as the layout
    // defines them.
    target.motors_seek_ll1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_1, "field 'motors_seek_ll1'", LinearLayout.class);
    target.motors_seek_ll2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_2, "field 'motors_seek_ll2'", LinearLayout.class);
    target.motors_seek_ll3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_3, "field 'motors_seek_ll3'", LinearLayout.class);
    target.motors_seek_ll4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_4, "field 'motors_seek_ll4'", LinearLayout.class);
    target.motors_seek_ll5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_5, "field 'motors_seek_ll5'", LinearLayout.class);
    target.motors_seek_ll6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_6, "field 'motors_seek_ll6'", LinearLayout.class);
    target.motors_seek_ll7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_7, "field 'motors_seek_ll7'", LinearLayout.class);
    target.motors_seek_ll8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_8, "field 'motors_seek_ll8'", LinearLayout.class);
    target.motors_seek_llm = Utils.findRequiredViewAsType(source, R.id.motors_seek_ll_m, "field 'motors_seek_llm'", LinearLayout.class);
    // Each numbered bar gets three text views, bound in reduce, value, addition order, all with
    // the bar's own suffix.
    target.motorsSeekReduce1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_1, "field 'motorsSeekReduce1'", TextView.class);
    target.motorsSeekValue1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_1, "field 'motorsSeekValue1'", TextView.class);
    target.motorsSeekAddition1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_1, "field 'motorsSeekAddition1'", TextView.class);
    target.motorsSeekReduce2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_2, "field 'motorsSeekReduce2'", TextView.class);
    target.motorsSeekValue2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_2, "field 'motorsSeekValue2'", TextView.class);
    target.motorsSeekAddition2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_2, "field 'motorsSeekAddition2'", TextView.class);
    target.motorsSeekReduce3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_3, "field 'motorsSeekReduce3'", TextView.class);
    target.motorsSeekValue3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_3, "field 'motorsSeekValue3'", TextView.class);
    target.motorsSeekAddition3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_3, "field 'motorsSeekAddition3'", TextView.class);
    target.motorsSeekReduce4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_4, "field 'motorsSeekReduce4'", TextView.class);
    target.motorsSeekValue4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_4, "field 'motorsSeekValue4'", TextView.class);
    target.motorsSeekAddition4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_4, "field 'motorsSeekAddition4'", TextView.class);
    target.motorsSeekReduce5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_5, "field 'motorsSeekReduce5'", TextView.class);
    target.motorsSeekValue5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_5, "field 'motorsSeekValue5'", TextView.class);
    target.motorsSeekAddition5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_5, "field 'motorsSeekAddition5'", TextView.class);
    target.motorsSeekReduce6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_6, "field 'motorsSeekReduce6'", TextView.class);
    target.motorsSeekValue6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_6, "field 'motorsSeekValue6'", TextView.class);
    target.motorsSeekAddition6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_6, "field 'motorsSeekAddition6'", TextView.class);
    target.motorsSeekReduce7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_7, "field 'motorsSeekReduce7'", TextView.class);
    target.motorsSeekValue7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_7, "field 'motorsSeekValue7'", TextView.class);
    target.motorsSeekAddition7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_7, "field 'motorsSeekAddition7'", TextView.class);
    target.motorsSeekReduce8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_8, "field 'motorsSeekReduce8'", TextView.class);
    target.motorsSeekValue8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_8, "field 'motorsSeekValue8'", TextView.class);
    target.motorsSeekAddition8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_8, "field 'motorsSeekAddition8'", TextView.class);
    // The master set binds only reduce and addition views, and no value view is looked up for it.
    // Code that handles the master like a numbered bar cannot expect a motorsSeekValueMaster here.
    target.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_master, "field 'motorsSeekReduceMaster'", TextView.class);
    target.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_master, "field 'motorsSeekAdditionMaster'", TextView.class);
    // resetBtn is typed as TextView, so click listeners work on it but Button-specific methods are
    // not available through this field.
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.mainmotors_reset_btn, "field 'resetBtn'", TextView.class);
    // The progress bars and their value labels use ids spelled servos_progess_N. The id string,
    // not the field name, must match the layout when either side is renamed.
    target.servosProgress1 = Utils.findRequiredViewAsType(source, R.id.servos_progess_1, "field 'servosProgress1'", ProgressBar.class);
    target.servosProgress2 = Utils.findRequiredViewAsType(source, R.id.servos_progess_2, "field 'servosProgress2'", ProgressBar.class);
    target.servosProgress3 = Utils.findRequiredViewAsType(source, R.id.servos_progess_3, "field 'servosProgress3'", ProgressBar.class);
    target.servosProgress4 = Utils.findRequiredViewAsType(source, R.id.servos_progess_4, "field 'servosProgress4'", ProgressBar.class);
    target.servosProgress5 = Utils.findRequiredViewAsType(source, R.id.servos_progess_5, "field 'servosProgress5'", ProgressBar.class);
    target.servosProgress6 = Utils.findRequiredViewAsType(source, R.id.servos_progess_6, "field 'servosProgress6'", ProgressBar.class);
    target.servosProgress7 = Utils.findRequiredViewAsType(source, R.id.servos_progess_7, "field 'servosProgress7'", ProgressBar.class);
    target.servosProgress8 = Utils.findRequiredViewAsType(source, R.id.servos_progess_8, "field 'servosProgress8'", ProgressBar.class);
    // Value labels for the progress bars, numbered the same way so label N sits beside bar N.
    target.servosProgressValue1 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_1, "field 'servosProgressValue1'", TextView.class);
    target.servosProgressValue2 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_2, "field 'servosProgressValue2'", TextView.class);
    target.servosProgressValue3 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_3, "field 'servosProgressValue3'", TextView.class);
    target.servosProgressValue4 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_4, "field 'servosProgressValue4'", TextView.class);
    target.servosProgressValue5 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_5, "field 'servosProgressValue5'", TextView.class);
    target.servosProgressValue6 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_6, "field 'servosProgressValue6'", TextView.class);
    target.servosProgressValue7 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_7, "field 'servosProgressValue7'", TextView.class);
    target.servosProgressValue8 = Utils.findRequiredViewAsType(source, R.id.servos_progess_value_8, "field 'servosProgressValue8'", TextView.class);
    // The fragment field is written by its exact name, MotorDirectionBtn. Renaming it in the
    // fragment requires the same change here and in unbind().
    target.MotorDirectionBtn = Utils.findRequiredViewAsType(source, R.id.btn_motor_direction, "field 'MotorDirectionBtn'", TextView.class);
    // The names cross over: motorHintTv gets motors_switch_tv while motorsSwitchHintTv gets
    // motors_switch_hint_tv. Which view a field receives is decided by the id alone.
    target.motorHintTv = Utils.findRequiredViewAsType(source, R.id.motors_switch_tv, "field 'motorHintTv'", TextView.class);
    target.motorsSwitchHintTv = Utils.findRequiredViewAsType(source, R.id.motors_switch_hint_tv, "field 'motorsSwitchHintTv'", TextView.class);
    // The layout must declare MotorsRateView, or a subclass of it, at this id for the cast to
    // succeed.
    target.mMotorsRateView = Utils.findRequiredViewAsType(source, R.id.motors_rate_view, "field 'mMotorsRateView'", MotorsRateView.class);
    target.motors_real_time_status = Utils.findRequiredViewAsType(source, R.id.motors_real_time_status, "field 'motors_real_time_status'", RelativeLayout.class);
    // Three battery labels are located here, and their text is left untouched by this class.
    target.motors_bat_voltage_value = Utils.findRequiredViewAsType(source, R.id.motors_bat_voltage_value, "field 'motors_bat_voltage_value'", TextView.class);
    target.motors_bat_mah_drawing_value = Utils.findRequiredViewAsType(source, R.id.motors_bat_mah_drawing_value, "field 'motors_bat_mah_drawing_value'", TextView.class);
    target.motors_bat_mah_drawn_value = Utils.findRequiredViewAsType(source, R.id.motors_bat_mah_drawn_value, "field 'motors_bat_mah_drawn_value'", TextView.class);
    // The cf_tip_motor labels finish the lookups. Their ids match the field names exactly, unlike
    // the servo ids above.
    target.cf_tip_motor1 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor1, "field 'cf_tip_motor1'", TextView.class);
    target.cf_tip_motor2 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor2, "field 'cf_tip_motor2'", TextView.class);
    target.cf_tip_motor3 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor3, "field 'cf_tip_motor3'", TextView.class);
    target.cf_tip_motor4 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor4, "field 'cf_tip_motor4'", TextView.class);
    target.cf_tip_motor5 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor5, "field 'cf_tip_motor5'", TextView.class);
    target.cf_tip_motor6 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor6, "field 'cf_tip_motor6'", TextView.class);
    target.cf_tip_motor7 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor7, "field 'cf_tip_motor7'", TextView.class);
    target.cf_tip_motor8 = Utils.findRequiredViewAsType(source, R.id.cf_tip_motor8, "field 'cf_tip_motor8'", TextView.class);
  }

  /**
   * Releases the references so the fragment no longer holds these views, and they can be garbage
   * collected if nothing else refers to them. Calling it a second time throws instead of doing
   * nothing.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared at once, while the fragment's fields below
    // stay reachable through the copy.
    EMUFMotorsFragment target = this.target;
    // Only this method clears target, so null here means unbind() already ran on this instance.
    // The exception makes a double release visible at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point on, the binding object holds no reference to the fragment, even if a later
    // line were to fail.
    this.target = null;

    // Fields are cleared in the same order the constructor assigned them. A field added to the
    // constructor needs a matching line here, or its view stays referenced after unbind().
    target.mixerImg = null;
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
    target.MotorDirectionBtn = null;
    target.motorHintTv = null;
    target.motorsSwitchHintTv = null;
    // Custom views and containers are cleared like the plain widgets. Only references are dropped;
    // no listeners or adapters are detached from the views themselves.
    target.mMotorsRateView = null;
    target.motors_real_time_status = null;
    target.motors_bat_voltage_value = null;
    target.motors_bat_mah_drawing_value = null;
    target.motors_bat_mah_drawn_value = null;
    target.cf_tip_motor1 = null;
    target.cf_tip_motor2 = null;
    target.cf_tip_motor3 = null;
    target.cf_tip_motor4 = null;
    target.cf_tip_motor5 = null;
    target.cf_tip_motor6 = null;
    target.cf_tip_motor7 = null;
    // After this line, fragment code that reads any of these fields before a new binding is made
    // will get null.
    target.cf_tip_motor8 = null;
  }
}
