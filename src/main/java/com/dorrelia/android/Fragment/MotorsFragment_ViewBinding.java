/*
 * Binds each view the motors screen uses to a field of a MotorsFragment, then clears those fields
 * again. The constructor receives the fragment and the root view it inflated, looks up every view
 * by resource id in that root, and writes it straight into a fragment field. The fields must
 * therefore be reachable from this package. unbind undoes this by setting every field it assigned
 * back to null, and it may be called only once per binding object. Nothing here attaches listeners
 * or reads values; the fragment does that with the fields after the constructor returns.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import view.MotorsRateView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and call unbind when its
 * view is destroyed, without knowing which fields were bound.
 */
public class MotorsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs, which sets it to null. A null value is how a
   * second unbind call is detected.
   */
  private MotorsFragment target;

  /**
   * Must run on the main thread after the layout has been inflated, because source has to already
   * contain every id looked up below.
   */
  @UiThread
  public MotorsFragment_ViewBinding(MotorsFragment target, View source) {
    // Kept so unbind can reach the same fragment later. If any lookup below throws, the
    // constructor fails and no binding object reaches the caller.
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // If the view is absent, or is of another type, it throws an exception whose message uses the
    // quoted field description. The description is only for that message and does not affect the
    // lookup.
    target.mixerImg = Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixerImg'", ImageView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    target.spinnerRefresh = Utils.findRequiredViewAsType(source, R.id.spinner_refresh, "field 'spinnerRefresh'", Spinner.class);
    target.spinnerScale = Utils.findRequiredViewAsType(source, R.id.spinner_scale, "field 'spinnerScale'", Spinner.class);
    target.xNumValue = Utils.findRequiredViewAsType(source, R.id.x_num_value, "field 'xNumValue'", TextView.class);
    target.yNumValue = Utils.findRequiredViewAsType(source, R.id.y_num_value, "field 'yNumValue'", TextView.class);
    target.zNumValue = Utils.findRequiredViewAsType(source, R.id.z_num_value, "field 'zNumValue'", TextView.class);
    target.rmsNumValue = Utils.findRequiredViewAsType(source, R.id.rms_num_value, "field 'rmsNumValue'", TextView.class);
    // The layout must declare this id as the third-party SwitchButton widget, or a subclass of it.
    // A plain Android Switch there would fail the cast at bind time.
    target.motorsSwitch = Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motorsSwitch'", SwitchButton.class);
    // There are eight numbered seek bars plus a master one, and each must exist in the layout even
    // if the mixer uses fewer motors. Because every lookup is required, a layout variant that
    // drops one makes the whole binding fail.
    target.motorsSeek1 = Utils.findRequiredViewAsType(source, R.id.motors_seek1, "field 'motorsSeek1'", SeekBar.class);
    target.motorsSeek2 = Utils.findRequiredViewAsType(source, R.id.motors_seek2, "field 'motorsSeek2'", SeekBar.class);
    target.motorsSeek3 = Utils.findRequiredViewAsType(source, R.id.motors_seek3, "field 'motorsSeek3'", SeekBar.class);
    target.motorsSeek4 = Utils.findRequiredViewAsType(source, R.id.motors_seek4, "field 'motorsSeek4'", SeekBar.class);
    target.motorsSeek5 = Utils.findRequiredViewAsType(source, R.id.motors_seek5, "field 'motorsSeek5'", SeekBar.class);
    target.motorsSeek6 = Utils.findRequiredViewAsType(source, R.id.motors_seek6, "field 'motorsSeek6'", SeekBar.class);
    target.motorsSeek7 = Utils.findRequiredViewAsType(source, R.id.motors_seek7, "field 'motorsSeek7'", SeekBar.class);
    target.motorsSeek8 = Utils.findRequiredViewAsType(source, R.id.motors_seek8, "field 'motorsSeek8'", SeekBar.class);
    // The master bar is bound like the numbered ones. Any link between it and the eight individual
    // bars is made outside this class.
    target.motorsSeekMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_master, "field 'motorsSeekMaster'", SeekBar.class);
    // Each numbered motor has a reduce, value and addition TextView, bound as a triple in that
    // order for motors 1 to 8. Only the binding happens here; no click handling is attached to the
    // reduce or addition views.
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
    // The master row has reduce and addition views but no value view of its own, unlike the
    // numbered rows.
    target.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_master, "field 'motorsSeekReduceMaster'", TextView.class);
    target.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_master, "field 'motorsSeekAdditionMaster'", TextView.class);
    // Bound as a TextView rather than a Button. The layout may use any TextView subclass at this
    // id, including Button, and the cast still succeeds.
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    // The eight servo progress bars and the eight value labels below are bound as two separate
    // runs. The fragment has to pair progress N with value N itself.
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
    // Like every lookup in this constructor, this one is required, so a missing hint view fails
    // the bind just as a missing control would.
    target.motorHintTv = Utils.findRequiredViewAsType(source, R.id.motor_hint_tv, "field 'motorHintTv'", TextView.class);
    // Here the resource id has the same name as the field. The view at that id must be a
    // MotorsRateView, from the app's view package, or a subclass.
    target.mMotorsRateView = Utils.findRequiredViewAsType(source, R.id.mMotorsRateView, "field 'mMotorsRateView'", MotorsRateView.class);
  }

  /**
   * The CallSuper annotation means a subclass that overrides unbind must still call this version.
   * Otherwise the fragment's view fields would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first so it can be cleared before the views are released. The
    // rest of the method then works on the local copy.
    MotorsFragment target = this.target;
    // A second unbind call finds target already null and throws. Callers should therefore call
    // unbind exactly once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled. If a later line threw, a retried unbind would still be
    // rejected rather than run twice.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view hierarchy. If a
    // field is missed here, its view, and through it the old layout, stays reachable for as long
    // as the fragment lives.
    target.mixerImg = null;
    target.spinnerType = null;
    target.spinnerRefresh = null;
    target.spinnerScale = null;
    target.xNumValue = null;
    target.yNumValue = null;
    target.zNumValue = null;
    target.rmsNumValue = null;
    target.motorsSwitch = null;
    // The fields are cleared in the same order they were bound. A field added to the constructor
    // needs a matching line in this list.
    target.motorsSeek1 = null;
    target.motorsSeek2 = null;
    target.motorsSeek3 = null;
    target.motorsSeek4 = null;
    target.motorsSeek5 = null;
    target.motorsSeek6 = null;
    target.motorsSeek7 = null;
    target.motorsSeek8 = null;
    target.motorsSeekMaster = null;
    // From here on, the fragment's code must not use the reduce, value and addition views after
    // unbind without first checking them for null.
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
    // Any progress update that arrives after unbind, for example from a background callback, would
    // see these fields as null.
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
    // This is the last field cleared. After this line the fragment keeps no reference to any view
    // that was bound from source.
    target.mMotorsRateView = null;
  }
}
