/*
 * Looks up each widget of the motors fragment's layout by resource id under a root view and stores
 * it directly in the matching field of a BTTRMotorsFragment, then later sets all those fields back
 * to null. The constructor does every lookup at once, and unbind undoes them in the same order.
 * Each instance serves one bind and one unbind. A second unbind throws instead of passing
 * silently. The target's fields are assigned from this class, so they must stay visible to this
 * package.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.MotorsRateView;

/**
 * Implements Unbinder, so the fragment can hold this object and release its views through the
 * interface without knowing the concrete binding class.
 */
public class BTTRMotorsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind and null afterwards, so it
   * doubles as the flag that tells unbind whether it has already run.
   */
  private BTTRMotorsFragment target;

  /**
   * Precondition: source must be the inflated root whose subtree contains every id listed below.
   * If any lookup fails, the constructor throws and the fragment may be left with only some fields
   * set.
   */
  public BTTRMotorsFragment_ViewBinding(BTTRMotorsFragment target, View source) {
    // Stored before the lookups so that unbind can later reach the same fragment and clear what
    // was assigned here.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class, failing if the
    // id is absent or the view has another type. The quoted field description is only used to word
    // that error.
    target.mixerImg = Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixerImg'", ImageView.class);
    // The numeric suffixes of the spinner ids do not follow the field order: spinnerType reads
    // spinner4, spinnerRefresh reads spinner1 and spinnerScale reads spinner3. Renumbering the
    // layout ids silently swaps these spinners.
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner4, "field 'spinnerType'", Spinner.class);
    target.spinnerRefresh = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinnerRefresh'", Spinner.class);
    target.spinnerScale = Utils.findRequiredViewAsType(source, R.id.spinner3, "field 'spinnerScale'", Spinner.class);
    target.xNumValue = Utils.findRequiredViewAsType(source, R.id.xNumValue, "field 'xNumValue'", TextView.class);
    target.yNumValue = Utils.findRequiredViewAsType(source, R.id.yNumValue, "field 'yNumValue'", TextView.class);
    target.zNumValue = Utils.findRequiredViewAsType(source, R.id.zNumValue, "field 'zNumValue'", TextView.class);
    target.rmsNumValue = Utils.findRequiredViewAsType(source, R.id.rmsNumValue, "field 'rmsNumValue'", TextView.class);
    // The switch is a SwitchButton from the com.suke.widget library rather than a platform switch,
    // so the layout must declare that exact class at this id or the cast fails.
    target.motorsSwitch = Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motorsSwitch'", SwitchButton.class);
    // Eight per-channel seek bars, ids motors_seek1 to motors_seek8, followed by a master seek
    // bar. The id suffix and the field suffix always match one-to-one.
    target.motorsSeek1 = Utils.findRequiredViewAsType(source, R.id.motors_seek1, "field 'motorsSeek1'", SeekBar.class);
    target.motorsSeek2 = Utils.findRequiredViewAsType(source, R.id.motors_seek2, "field 'motorsSeek2'", SeekBar.class);
    target.motorsSeek3 = Utils.findRequiredViewAsType(source, R.id.motors_seek3, "field 'motorsSeek3'", SeekBar.class);
    target.motorsSeek4 = Utils.findRequiredViewAsType(source, R.id.motors_seek4, "field 'motorsSeek4'", SeekBar.class);
    target.motorsSeek5 = Utils.findRequiredViewAsType(source, R.id.motors_seek5, "field 'motorsSeek5'", SeekBar.class);
    target.motorsSeek6 = Utils.findRequiredViewAsType(source, R.id.motors_seek6, "field 'motorsSeek6'", SeekBar.class);
    target.motorsSeek7 = Utils.findRequiredViewAsType(source, R.id.motors_seek7, "field 'motorsSeek7'", SeekBar.class);
    target.motorsSeek8 = Utils.findRequiredViewAsType(source, R.id.motors_seek8, "field 'motorsSeek8'", SeekBar.class);
    target.motorsSeekMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_master, "field 'motorsSeekMaster'", SeekBar.class);
    // Each channel has three text views bound in a fixed reduce, value, addition order. For
    // example, channel 3 takes motors_seek_reduce3, motors_seek_value3 and motors_seek_addition3
    // into motorsSeekReduce3, motorsSeekValue3 and motorsSeekAddition3. Because the requested type
    // is TextView, the layout may use any TextView subclass for these.
    target.motorsSeekReduce1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce1, "field 'motorsSeekReduce1'", TextView.class);
    target.motorsSeekValue1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value1, "field 'motorsSeekValue1'", TextView.class);
    target.motorsSeekAddition1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition1, "field 'motorsSeekAddition1'", TextView.class);
    target.motorsSeekReduce2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce2, "field 'motorsSeekReduce2'", TextView.class);
    target.motorsSeekValue2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value2, "field 'motorsSeekValue2'", TextView.class);
    target.motorsSeekAddition2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition2, "field 'motorsSeekAddition2'", TextView.class);
    target.motorsSeekReduce3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce3, "field 'motorsSeekReduce3'", TextView.class);
    target.motorsSeekValue3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value3, "field 'motorsSeekValue3'", TextView.class);
    target.motorsSeekAddition3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition3, "field 'motorsSeekAddition3'", TextView.class);
    target.motorsSeekReduce4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce4, "field 'motorsSeekReduce4'", TextView.class);
    target.motorsSeekValue4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value4, "field 'motorsSeekValue4'", TextView.class);
    target.motorsSeekAddition4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition4, "field 'motorsSeekAddition4'", TextView.class);
    target.motorsSeekReduce5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce5, "field 'motorsSeekReduce5'", TextView.class);
    target.motorsSeekValue5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value5, "field 'motorsSeekValue5'", TextView.class);
    target.motorsSeekAddition5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition5, "field 'motorsSeekAddition5'", TextView.class);
    target.motorsSeekReduce6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce6, "field 'motorsSeekReduce6'", TextView.class);
    target.motorsSeekValue6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value6, "field 'motorsSeekValue6'", TextView.class);
    target.motorsSeekAddition6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition6, "field 'motorsSeekAddition6'", TextView.class);
    target.motorsSeekReduce7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce7, "field 'motorsSeekReduce7'", TextView.class);
    target.motorsSeekValue7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value7, "field 'motorsSeekValue7'", TextView.class);
    target.motorsSeekAddition7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition7, "field 'motorsSeekAddition7'", TextView.class);
    target.motorsSeekReduce8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce8, "field 'motorsSeekReduce8'", TextView.class);
    target.motorsSeekValue8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value8, "field 'motorsSeekValue8'", TextView.class);
    target.motorsSeekAddition8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition8, "field 'motorsSeekAddition8'", TextView.class);
    // The master row binds only a reduce and an addition view. Unlike the eight channels, no value
    // text view is looked up for it.
    target.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_master, "field 'motorsSeekReduceMaster'", TextView.class);
    target.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_master, "field 'motorsSeekAdditionMaster'", TextView.class);
    // The reset control is bound by the id bttr_reset and typed as TextView, so any TextView
    // subclass in the layout satisfies the cast.
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.bttr_reset, "field 'resetBtn'", TextView.class);
    // Eight progress bars, ids servos_progress1 to servos_progress8, each with a matching text
    // label bound in the block that follows.
    target.servosProgress1 = Utils.findRequiredViewAsType(source, R.id.servos_progress1, "field 'servosProgress1'", ProgressBar.class);
    target.servosProgress2 = Utils.findRequiredViewAsType(source, R.id.servos_progress2, "field 'servosProgress2'", ProgressBar.class);
    target.servosProgress3 = Utils.findRequiredViewAsType(source, R.id.servos_progress3, "field 'servosProgress3'", ProgressBar.class);
    target.servosProgress4 = Utils.findRequiredViewAsType(source, R.id.servos_progress4, "field 'servosProgress4'", ProgressBar.class);
    target.servosProgress5 = Utils.findRequiredViewAsType(source, R.id.servos_progress5, "field 'servosProgress5'", ProgressBar.class);
    target.servosProgress6 = Utils.findRequiredViewAsType(source, R.id.servos_progress6, "field 'servosProgress6'", ProgressBar.class);
    target.servosProgress7 = Utils.findRequiredViewAsType(source, R.id.servos_progress7, "field 'servosProgress7'", ProgressBar.class);
    target.servosProgress8 = Utils.findRequiredViewAsType(source, R.id.servos_progress8, "field 'servosProgress8'", ProgressBar.class);
    target.servosProgressValue1 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value1, "field 'servosProgressValue1'", TextView.class);
    target.servosProgressValue2 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value2, "field 'servosProgressValue2'", TextView.class);
    target.servosProgressValue3 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value3, "field 'servosProgressValue3'", TextView.class);
    target.servosProgressValue4 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value4, "field 'servosProgressValue4'", TextView.class);
    target.servosProgressValue5 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value5, "field 'servosProgressValue5'", TextView.class);
    target.servosProgressValue6 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value6, "field 'servosProgressValue6'", TextView.class);
    target.servosProgressValue7 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value7, "field 'servosProgressValue7'", TextView.class);
    target.servosProgressValue8 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value8, "field 'servosProgressValue8'", TextView.class);
    // The hint field reads the id motor_title_hint, whose name differs from the field name.
    // Searching the layout by field name will not find it.
    target.motorHintTv = Utils.findRequiredViewAsType(source, R.id.motor_title_hint, "field 'motorHintTv'", TextView.class);
    // MotorsRateView comes from the view package, so the layout must use that class, or a subclass
    // of it, at mv_motors_rate.
    target.mMotorsRateView = Utils.findRequiredViewAsType(source, R.id.mv_motors_rate, "field 'mMotorsRateView'", MotorsRateView.class);
  }

  /**
   * Must be called at most once, after the constructor. Once it returns, fragment code that reads
   * any of these fields sees null.
   */
  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing below, while the field itself is
    // reset to mark the binding as finished.
    BTTRMotorsFragment target = this.target;
    // Enforces the single-use rule: a second call, or a call on an already-cleared binding, fails
    // here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call on this instance sees null and throws, even
    // though the local copy still drives the clearing below.
    this.target = null;

    // Nulling drops the fragment's references to the old view hierarchy. Every assignment in the
    // constructor needs a matching line here, or that view stays referenced after unbind.
    target.mixerImg = null;
    target.spinnerType = null;
    target.spinnerRefresh = null;
    target.spinnerScale = null;
    target.xNumValue = null;
    target.yNumValue = null;
    target.zNumValue = null;
    target.rmsNumValue = null;
    target.motorsSwitch = null;
    // The eight channel seek bars and the master bar are cleared in the same order they were
    // bound.
    target.motorsSeek1 = null;
    target.motorsSeek2 = null;
    target.motorsSeek3 = null;
    target.motorsSeek4 = null;
    target.motorsSeek5 = null;
    target.motorsSeek6 = null;
    target.motorsSeek7 = null;
    target.motorsSeek8 = null;
    target.motorsSeekMaster = null;
    // The reduce, value and addition text views are cleared channel by channel, mirroring the
    // triple order used when binding.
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
    // The progress bars and their value labels are cleared as two separate groups of eight,
    // matching the bind order.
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
    target.motorHintTv = null;
    // Last field cleared. Once this line runs, the fragment holds no view found through this
    // binding.
    target.mMotorsRateView = null;
  }
}
