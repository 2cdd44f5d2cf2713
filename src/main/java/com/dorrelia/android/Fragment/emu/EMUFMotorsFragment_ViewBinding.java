/*
 * Wires the motors screen's views into an EMUFMotorsFragment and later releases them. The
 * constructor looks up each view by id under the given root and writes it straight into a field of
 * the fragment, so those fields cannot be private to the fragment. unbind() reverses this by
 * clearing the same fields and dropping the fragment reference, so it must come after a
 * constructor that returned normally and may run only once per binding. The bound set covers eight
 * motor rows plus a master row, eight servo progress bars with value labels, eight motor tip
 * labels, spinners, axis readouts and battery labels.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;
import com.dorrelia.android.runcambf.R;

import view.MotorsRateView;

/**
 * Handed to the fragment as an Unbinder; calling unbind() on it makes the fragment stop
 * referencing the views bound here, while the fragment object itself stays usable.
 */
public class EMUFMotorsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(); a null value is the marker unbind() checks to
   * reject a second call.
   */
  private EMUFMotorsFragment fragment;

  /**
   * source must be a view whose subtree holds every id listed below. The lookups run in order, and
   * each one throws IllegalStateException, naming the quoted field text, if its id is absent or
   * the view is not of the requested class. A failure partway leaves the earlier fields assigned
   * and the rest untouched: if the id for spinnerRefresh is missing, mixerImg and spinnerType are
   * already set when the exception leaves the constructor.
   */
  public EMUFMotorsFragment_ViewBinding(EMUFMotorsFragment fragment, View source) {
    this.fragment = fragment;

    // The quoted string only feeds the error message; the id decides which view is fetched and the
    // class argument decides the cast.
    fragment.mixerImg = Utils.findRequiredViewAsType(source, 2131298444, "field 'mixerImg'", ImageView.class);
    fragment.spinnerType = Utils.findRequiredViewAsType(source, 2131299796, "field 'spinnerType'", Spinner.class);
    fragment.spinnerRefresh = Utils.findRequiredViewAsType(source, 2131299768, "field 'spinnerRefresh'", Spinner.class);
    fragment.spinnerScale = Utils.findRequiredViewAsType(source, 2131299778, "field 'spinnerScale'", Spinner.class);
    fragment.xNumValue = Utils.findRequiredViewAsType(source, 2131300261, "field 'xNumValue'", TextView.class);
    fragment.yNumValue = Utils.findRequiredViewAsType(source, 2131300264, "field 'yNumValue'", TextView.class);
    fragment.zNumValue = Utils.findRequiredViewAsType(source, 2131300292, "field 'zNumValue'", TextView.class);
    fragment.rmsNumValue = Utils.findRequiredViewAsType(source, 2131299307, "field 'rmsNumValue'", TextView.class);
    // The switch type comes from an external widget library, so the layout must declare that
    // class, or a subclass of it, at this id for the cast to pass.
    fragment.motors_switch = Utils.findRequiredViewAsType(source, 2131298604, "field 'motors_switch'", SwitchButton.class);
    // Nine seek bars in all: one per motor from 1 to 8, then the master bar, each with a row
    // layout bound in the next run.
    fragment.motorsSeek1 = Utils.findRequiredViewAsType(source, 2131298548, "field 'motorsSeek1'", SeekBar.class);
    fragment.motorsSeek2 = Utils.findRequiredViewAsType(source, 2131298549, "field 'motorsSeek2'", SeekBar.class);
    fragment.motorsSeek3 = Utils.findRequiredViewAsType(source, 2131298550, "field 'motorsSeek3'", SeekBar.class);
    fragment.motorsSeek4 = Utils.findRequiredViewAsType(source, 2131298551, "field 'motorsSeek4'", SeekBar.class);
    fragment.motorsSeek5 = Utils.findRequiredViewAsType(source, 2131298552, "field 'motorsSeek5'", SeekBar.class);
    fragment.motorsSeek6 = Utils.findRequiredViewAsType(source, 2131298553, "field 'motorsSeek6'", SeekBar.class);
    fragment.motorsSeek7 = Utils.findRequiredViewAsType(source, 2131298554, "field 'motorsSeek7'", SeekBar.class);
    fragment.motorsSeek8 = Utils.findRequiredViewAsType(source, 2131298555, "field 'motorsSeek8'", SeekBar.class);
    fragment.motorsSeekMaster = Utils.findRequiredViewAsType(source, 2131298574, "field 'motorsSeekMaster'", SeekBar.class);
    // Row containers in the same order as the seek bars, ending with the master row llm.
    fragment.motors_seek_ll1 = Utils.findRequiredViewAsType(source, 2131298565, "field 'motors_seek_ll1'", LinearLayout.class);
    fragment.motors_seek_ll2 = Utils.findRequiredViewAsType(source, 2131298566, "field 'motors_seek_ll2'", LinearLayout.class);
    fragment.motors_seek_ll3 = Utils.findRequiredViewAsType(source, 2131298567, "field 'motors_seek_ll3'", LinearLayout.class);
    fragment.motors_seek_ll4 = Utils.findRequiredViewAsType(source, 2131298568, "field 'motors_seek_ll4'", LinearLayout.class);
    fragment.motors_seek_ll5 = Utils.findRequiredViewAsType(source, 2131298569, "field 'motors_seek_ll5'", LinearLayout.class);
    fragment.motors_seek_ll6 = Utils.findRequiredViewAsType(source, 2131298570, "field 'motors_seek_ll6'", LinearLayout.class);
    fragment.motors_seek_ll7 = Utils.findRequiredViewAsType(source, 2131298571, "field 'motors_seek_ll7'", LinearLayout.class);
    fragment.motors_seek_ll8 = Utils.findRequiredViewAsType(source, 2131298572, "field 'motors_seek_ll8'", LinearLayout.class);
    fragment.motors_seek_llm = Utils.findRequiredViewAsType(source, 2131298573, "field 'motors_seek_llm'", LinearLayout.class);
    // Each motor has a Reduce, Value and Addition text view; the Value views are at 2131298593+.
    // The master has Reduce and Addition but no Value view bound here.
    fragment.motorsSeekReduce1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce1, "field 'motorsSeekReduce1'", TextView.class);
    fragment.motorsSeekValue1 = Utils.findRequiredViewAsType(source, 2131298593, "field 'motorsSeekValue1'", TextView.class);
    // Ids written as R.id names resolve through the app's resource class, while ids written as
    // plain numbers must equal the layout's ids exactly; both forms feed the same lookup.
    fragment.motorsSeekAddition1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition1, "field 'motorsSeekAddition1'", TextView.class);
    fragment.motorsSeekReduce2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce2, "field 'motorsSeekReduce2'", TextView.class);
    fragment.motorsSeekValue2 = Utils.findRequiredViewAsType(source, 2131298594, "field 'motorsSeekValue2'", TextView.class);
    fragment.motorsSeekAddition2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition2, "field 'motorsSeekAddition2'", TextView.class);
    fragment.motorsSeekReduce3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce3, "field 'motorsSeekReduce3'", TextView.class);
    fragment.motorsSeekValue3 = Utils.findRequiredViewAsType(source, 2131298595, "field 'motorsSeekValue3'", TextView.class);
    fragment.motorsSeekAddition3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition3, "field 'motorsSeekAddition3'", TextView.class);
    fragment.motorsSeekReduce4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce4, "field 'motorsSeekReduce4'", TextView.class);
    fragment.motorsSeekValue4 = Utils.findRequiredViewAsType(source, 2131298596, "field 'motorsSeekValue4'", TextView.class);
    fragment.motorsSeekAddition4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition4, "field 'motorsSeekAddition4'", TextView.class);
    fragment.motorsSeekReduce5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce5, "field 'motorsSeekReduce5'", TextView.class);
    fragment.motorsSeekValue5 = Utils.findRequiredViewAsType(source, 2131298597, "field 'motorsSeekValue5'", TextView.class);
    fragment.motorsSeekAddition5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition5, "field 'motorsSeekAddition5'", TextView.class);
    fragment.motorsSeekReduce6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce6, "field 'motorsSeekReduce6'", TextView.class);
    fragment.motorsSeekValue6 = Utils.findRequiredViewAsType(source, 2131298598, "field 'motorsSeekValue6'", TextView.class);
    fragment.motorsSeekAddition6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition6, "field 'motorsSeekAddition6'", TextView.class);
    fragment.motorsSeekReduce7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce7, "field 'motorsSeekReduce7'", TextView.class);
    fragment.motorsSeekValue7 = Utils.findRequiredViewAsType(source, 2131298599, "field 'motorsSeekValue7'", TextView.class);
    fragment.motorsSeekAddition7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition7, "field 'motorsSeekAddition7'", TextView.class);
    fragment.motorsSeekReduce8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce8, "field 'motorsSeekReduce8'", TextView.class);
    fragment.motorsSeekValue8 = Utils.findRequiredViewAsType(source, 2131298600, "field 'motorsSeekValue8'", TextView.class);
    fragment.motorsSeekAddition8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition8, "field 'motorsSeekAddition8'", TextView.class);
    // Last of the stepper labels: 8 motors times 3 views, plus 2 for the master, gives the 26 text
    // views bound in this run.
    fragment.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_master, "field 'motorsSeekReduceMaster'", TextView.class);
    fragment.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_master, "field 'motorsSeekAdditionMaster'", TextView.class);
    // Bound as a plain TextView and given no listener; this class attaches no click handlers
    // anywhere, so any reaction to taps must be set up by the fragment.
    fragment.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    // Eight servo progress bars, then eight value labels; nothing in this class ties bar n to
    // label n beyond their matching numbers.
    fragment.servosProgress1 = Utils.findRequiredViewAsType(source, 2131299471, "field 'servosProgress1'", ProgressBar.class);
    fragment.servosProgress2 = Utils.findRequiredViewAsType(source, 2131299478, "field 'servosProgress2'", ProgressBar.class);
    fragment.servosProgress3 = Utils.findRequiredViewAsType(source, 2131299479, "field 'servosProgress3'", ProgressBar.class);
    fragment.servosProgress4 = Utils.findRequiredViewAsType(source, 2131299480, "field 'servosProgress4'", ProgressBar.class);
    fragment.servosProgress5 = Utils.findRequiredViewAsType(source, 2131299481, "field 'servosProgress5'", ProgressBar.class);
    fragment.servosProgress6 = Utils.findRequiredViewAsType(source, 2131299482, "field 'servosProgress6'", ProgressBar.class);
    fragment.servosProgress7 = Utils.findRequiredViewAsType(source, 2131299483, "field 'servosProgress7'", ProgressBar.class);
    fragment.servosProgress8 = Utils.findRequiredViewAsType(source, 2131299484, "field 'servosProgress8'", ProgressBar.class);
    fragment.servosProgressValue1 = Utils.findRequiredViewAsType(source, 2131299487, "field 'servosProgressValue1'", TextView.class);
    fragment.servosProgressValue2 = Utils.findRequiredViewAsType(source, 2131299494, "field 'servosProgressValue2'", TextView.class);
    fragment.servosProgressValue3 = Utils.findRequiredViewAsType(source, 2131299495, "field 'servosProgressValue3'", TextView.class);
    fragment.servosProgressValue4 = Utils.findRequiredViewAsType(source, 2131299496, "field 'servosProgressValue4'", TextView.class);
    fragment.servosProgressValue5 = Utils.findRequiredViewAsType(source, 2131299497, "field 'servosProgressValue5'", TextView.class);
    fragment.servosProgressValue6 = Utils.findRequiredViewAsType(source, 2131299498, "field 'servosProgressValue6'", TextView.class);
    fragment.servosProgressValue7 = Utils.findRequiredViewAsType(source, 2131299499, "field 'servosProgressValue7'", TextView.class);
    fragment.servosProgressValue8 = Utils.findRequiredViewAsType(source, 2131299500, "field 'servosProgressValue8'", TextView.class);
    // The capitalised field name is assigned like any other field; renaming it means changing this
    // line and its counterpart in unbind() together.
    fragment.MotorDirectionBtn = Utils.findRequiredViewAsType(source, R.id.motor_direction, "field 'MotorDirectionBtn'", TextView.class);
    fragment.motorHintTv = Utils.findRequiredViewAsType(source, 2131298520, "field 'motorHintTv'", TextView.class);
    fragment.motorsSwitchHintTv = Utils.findRequiredViewAsType(source, 2131298605, "field 'motorsSwitchHintTv'", TextView.class);
    // Custom view from the app's view package; the cast succeeds only if the layout declares that
    // class, or a subclass, at this id.
    fragment.mMotorsRateView = Utils.findRequiredViewAsType(source, 2131298305, "field 'mMotorsRateView'", MotorsRateView.class);
    fragment.motors_real_time_status = Utils.findRequiredViewAsType(source, 2131298547, "field 'motors_real_time_status'", RelativeLayout.class);
    fragment.motors_bat_voltage_value = Utils.findRequiredViewAsType(source, 2131298533, "field 'motors_bat_voltage_value'", TextView.class);
    fragment.motors_bat_mah_drawing_value = Utils.findRequiredViewAsType(source, 2131298531, "field 'motors_bat_mah_drawing_value'", TextView.class);
    fragment.motors_bat_mah_drawn_value = Utils.findRequiredViewAsType(source, 2131298532, "field 'motors_bat_mah_drawn_value'", TextView.class);
    // Eight motor tip labels, the last views bound; they are also the last fields cleared in
    // unbind().
    fragment.cf_tip_motor1 = Utils.findRequiredViewAsType(source, 2131296862, "field 'cf_tip_motor1'", TextView.class);
    fragment.cf_tip_motor2 = Utils.findRequiredViewAsType(source, 2131296863, "field 'cf_tip_motor2'", TextView.class);
    fragment.cf_tip_motor3 = Utils.findRequiredViewAsType(source, 2131296864, "field 'cf_tip_motor3'", TextView.class);
    fragment.cf_tip_motor4 = Utils.findRequiredViewAsType(source, 2131296865, "field 'cf_tip_motor4'", TextView.class);
    fragment.cf_tip_motor5 = Utils.findRequiredViewAsType(source, 2131296866, "field 'cf_tip_motor5'", TextView.class);
    fragment.cf_tip_motor6 = Utils.findRequiredViewAsType(source, 2131296867, "field 'cf_tip_motor6'", TextView.class);
    fragment.cf_tip_motor7 = Utils.findRequiredViewAsType(source, 2131296868, "field 'cf_tip_motor7'", TextView.class);
    fragment.cf_tip_motor8 = Utils.findRequiredViewAsType(source, 2131296869, "field 'cf_tip_motor8'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call has already nulled the
   * fragment reference.
   */
  @Override
  public void unbind() {
    // Copies the reference to a local so the field can be cleared before the view fields are reset
    // through the local.
    EMUFMotorsFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as spent, so any later unbind() is caught by the check
    // above.
    this.fragment = null;

    // Every field set in the constructor is reset here in the same order; a view added to one list
    // must be added to the other, or the fragment keeps holding that view after unbinding.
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
    target.mMotorsRateView = null;
    target.motors_real_time_status = null;
    target.motors_bat_voltage_value = null;
    target.motors_bat_mah_drawing_value = null;
    target.motors_bat_mah_drawn_value = null;
    // Once this block runs, the fragment holds none of the views this class bound.
    target.cf_tip_motor1 = null;
    target.cf_tip_motor2 = null;
    target.cf_tip_motor3 = null;
    target.cf_tip_motor4 = null;
    target.cf_tip_motor5 = null;
    target.cf_tip_motor6 = null;
    target.cf_tip_motor7 = null;
    target.cf_tip_motor8 = null;
  }
}
