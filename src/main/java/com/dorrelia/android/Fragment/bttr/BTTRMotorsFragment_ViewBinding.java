/*
 * Connects the view fields of a BTTRMotorsFragment to the views of an inflated layout, and later
 * clears them. The constructor looks up each view by resource id under the given root view and
 * stores it, cast to the field's type, into the fragment. unbind sets the same fields back to null
 * and drops the binder's link to the fragment. The calls must run in order: construct once, then
 * unbind at most once, because a second unbind throws. Every field set by the constructor is
 * cleared by unbind, so the two lists must be changed together.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.MotorsRateView;

/**
 * Implements Butter Knife's Unbinder interface, so whoever holds this object can release the bound
 * views through unbind without knowing the fragment's field names.
 */
public class BTTRMotorsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind. A null value means the bindings were
     * already cleared, and the guard in unbind relies on that.
     */
    private BTTRMotorsFragment target;

    /**
     * The source view must be the root of a layout that holds every id used below, because each
     * lookup searches only under source. If an id is missing, or its view has another type,
     * findRequiredViewAsType throws. Construction then stops partway, and the fields bound before
     * the failure stay set on the fragment.
     */
    public BTTRMotorsFragment_ViewBinding(BTTRMotorsFragment target, View source) {
        // Stored before any lookup runs, so unbind can reach the fragment whenever construction
        // finishes.
        this.target = target;

        // The quoted field description is used only to build the error message when the lookup
        // fails. It does not affect which view is found.
        target.mixerImg = Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixerImg'", ImageView.class);
        target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
        target.spinnerRefresh = Utils.findRequiredViewAsType(source, R.id.spinner_refresh, "field 'spinnerRefresh'", Spinner.class);
        target.spinnerScale = Utils.findRequiredViewAsType(source, R.id.spinner_scale, "field 'spinnerScale'", Spinner.class);
        target.xNumValue = Utils.findRequiredViewAsType(source, R.id.x_num_value, "field 'xNumValue'", TextView.class);
        target.yNumValue = Utils.findRequiredViewAsType(source, R.id.y_num_value, "field 'yNumValue'", TextView.class);
        target.zNumValue = Utils.findRequiredViewAsType(source, R.id.z_num_value, "field 'zNumValue'", TextView.class);
        target.rmsNumValue = Utils.findRequiredViewAsType(source, R.id.rms_num_value, "field 'rmsNumValue'", TextView.class);
        // SwitchButton comes from an imported widget library. The view behind motors_switch must
        // be an instance of it, or the typed lookup fails.
        target.motorsSwitch = Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motorsSwitch'", SwitchButton.class);
        // Channels 1 to 8 each get a SeekBar, and the master gets a ninth. The suffix of each id
        // matches the number in the field name.
        target.motorsSeek1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_1, "field 'motorsSeek1'", SeekBar.class);
        target.motorsSeek2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_2, "field 'motorsSeek2'", SeekBar.class);
        target.motorsSeek3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_3, "field 'motorsSeek3'", SeekBar.class);
        target.motorsSeek4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_4, "field 'motorsSeek4'", SeekBar.class);
        target.motorsSeek5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_5, "field 'motorsSeek5'", SeekBar.class);
        target.motorsSeek6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_6, "field 'motorsSeek6'", SeekBar.class);
        target.motorsSeek7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_7, "field 'motorsSeek7'", SeekBar.class);
        target.motorsSeek8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_8, "field 'motorsSeek8'", SeekBar.class);
        target.motorsSeekMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_master, "field 'motorsSeekMaster'", SeekBar.class);
        // From here to the master, each channel n gets three TextViews in the order reduce, value,
        // addition. For channel 1 these are motors_seek_reduce1, motors_seek_value_1 and
        // motors_seek_addition1; the value ids have an underscore before the digit, but the reduce
        // and addition ids do not.
        target.motorsSeekReduce1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce1, "field 'motorsSeekReduce1'", TextView.class);
        target.motorsSeekValue1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_1, "field 'motorsSeekValue1'", TextView.class);
        target.motorsSeekAddition1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition1, "field 'motorsSeekAddition1'", TextView.class);
        target.motorsSeekReduce2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce2, "field 'motorsSeekReduce2'", TextView.class);
        target.motorsSeekValue2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_2, "field 'motorsSeekValue2'", TextView.class);
        target.motorsSeekAddition2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition2, "field 'motorsSeekAddition2'", TextView.class);
        target.motorsSeekReduce3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce3, "field 'motorsSeekReduce3'", TextView.class);
        target.motorsSeekValue3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_3, "field 'motorsSeekValue3'", TextView.class);
        target.motorsSeekAddition3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition3, "field 'motorsSeekAddition3'", TextView.class);
        target.motorsSeekReduce4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce4, "field 'motorsSeekReduce4'", TextView.class);
        target.motorsSeekValue4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_4, "field 'motorsSeekValue4'", TextView.class);
        target.motorsSeekAddition4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition4, "field 'motorsSeekAddition4'", TextView.class);
        target.motorsSeekReduce5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce5, "field 'motorsSeekReduce5'", TextView.class);
        target.motorsSeekValue5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_5, "field 'motorsSeekValue5'", TextView.class);
        target.motorsSeekAddition5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition5, "field 'motorsSeekAddition5'", TextView.class);
        target.motorsSeekReduce6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce6, "field 'motorsSeekReduce6'", TextView.class);
        target.motorsSeekValue6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_6, "field 'motorsSeekValue6'", TextView.class);
        target.motorsSeekAddition6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition6, "field 'motorsSeekAddition6'", TextView.class);
        target.motorsSeekReduce7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce7, "field 'motorsSeekReduce7'", TextView.class);
        target.motorsSeekValue7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_7, "field 'motorsSeekValue7'", TextView.class);
        target.motorsSeekAddition7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition7, "field 'motorsSeekAddition7'", TextView.class);
        target.motorsSeekReduce8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce8, "field 'motorsSeekReduce8'", TextView.class);
        target.motorsSeekValue8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value_8, "field 'motorsSeekValue8'", TextView.class);
        target.motorsSeekAddition8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition8, "field 'motorsSeekAddition8'", TextView.class);
        // The master gets only the reduce and addition views. No master value TextView is bound
        // here, so the fragment has no field filled for one.
        target.motorsSeekReduceMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_master, "field 'motorsSeekReduceMaster'", TextView.class);
        target.motorsSeekAdditionMaster = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_master, "field 'motorsSeekAdditionMaster'", TextView.class);
        // The field name resetBtn does not match its id, R.id.reset. Renaming either one means
        // updating this line by hand.
        target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset, "field 'resetBtn'", TextView.class);
        // Eight ProgressBars for channels 1 to 8. Each pairs with the TextView of the same number
        // bound a few lines below.
        target.servosProgress1 = Utils.findRequiredViewAsType(source, R.id.servos_progress_1, "field 'servosProgress1'", ProgressBar.class);
        target.servosProgress2 = Utils.findRequiredViewAsType(source, R.id.servos_progress_2, "field 'servosProgress2'", ProgressBar.class);
        target.servosProgress3 = Utils.findRequiredViewAsType(source, R.id.servos_progress_3, "field 'servosProgress3'", ProgressBar.class);
        target.servosProgress4 = Utils.findRequiredViewAsType(source, R.id.servos_progress_4, "field 'servosProgress4'", ProgressBar.class);
        target.servosProgress5 = Utils.findRequiredViewAsType(source, R.id.servos_progress_5, "field 'servosProgress5'", ProgressBar.class);
        target.servosProgress6 = Utils.findRequiredViewAsType(source, R.id.servos_progress_6, "field 'servosProgress6'", ProgressBar.class);
        target.servosProgress7 = Utils.findRequiredViewAsType(source, R.id.servos_progress_7, "field 'servosProgress7'", ProgressBar.class);
        target.servosProgress8 = Utils.findRequiredViewAsType(source, R.id.servos_progress_8, "field 'servosProgress8'", ProgressBar.class);
        // The text views for the eight progress bars above, bound in the same 1 to 8 order.
        target.servosProgressValue1 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_1, "field 'servosProgressValue1'", TextView.class);
        target.servosProgressValue2 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_2, "field 'servosProgressValue2'", TextView.class);
        target.servosProgressValue3 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_3, "field 'servosProgressValue3'", TextView.class);
        target.servosProgressValue4 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_4, "field 'servosProgressValue4'", TextView.class);
        target.servosProgressValue5 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_5, "field 'servosProgressValue5'", TextView.class);
        target.servosProgressValue6 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_6, "field 'servosProgressValue6'", TextView.class);
        target.servosProgressValue7 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_7, "field 'servosProgressValue7'", TextView.class);
        target.servosProgressValue8 = Utils.findRequiredViewAsType(source, R.id.servos_progress_value_8, "field 'servosProgressValue8'", TextView.class);
        target.motorHintTv = Utils.findRequiredViewAsType(source, R.id.motor_hint_tv, "field 'motorHintTv'", TextView.class);
        // MotorsRateView is a custom view class. The layout's motors_rate_view must be that class
        // or a subclass, or the typed lookup fails.
        target.mMotorsRateView = Utils.findRequiredViewAsType(source, R.id.motors_rate_view, "field 'mMotorsRateView'", MotorsRateView.class);
    }

    /**
     * Releases every view reference that the constructor stored in the fragment. After this call,
     * fragment code that reads these fields sees null.
     */
    @Override
    public void unbind() {
        // Copied into a local first, so the field can be cleared right away while the local is
        // still used to reach the fragment's fields below.
        BTTRMotorsFragment target = this.target;
        // A second call finds target already null and throws. Each binding can therefore be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fragment's fields are nulled, so the binder keeps no link to the
        // fragment once this method returns.
        this.target = null;

        // Nulling these fields lets the fragment stop holding the old view tree. The fields follow
        // the constructor's order, so a field added there needs a matching line here.
        target.mixerImg = null;
        target.spinnerType = null;
        target.spinnerRefresh = null;
        target.spinnerScale = null;
        target.xNumValue = null;
        target.yNumValue = null;
        target.zNumValue = null;
        target.rmsNumValue = null;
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
        // The eight progress bars and then their eight value text views are cleared in the same
        // order they were bound.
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
        // The last two fields bound, the hint text and the rate view, are cleared last, which
        // leaves every field the constructor set at null.
        target.motorHintTv = null;
        target.mMotorsRateView = null;
    }
}
