/*
 * Fills INAVMixerFragment's view fields from an inflated layout and clears them again. Most ids
 * are given as literal numbers and four come from the R.id constants, but each is looked up the
 * same way: Utils finds the view and casts it to the field's type, using the quoted field name
 * only in the error raised when the view is missing or has the wrong type. unbind nulls the target
 * and all nineteen fields, and a second call throws.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class INAVMixerFragment_ViewBinding implements Unbinder {
    private INAVMixerFragment target;

    /**
     * The target is stored before any lookup, and a missing view stops the constructor at that
     * field, leaving later fields unset.
     */
    public INAVMixerFragment_ViewBinding(INAVMixerFragment target, View source) {
        this.target = target;
        target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
        target.spinner_platform_type = Utils.findRequiredViewAsType(source, 2131299755, "field 'spinner_platform_type'", Spinner.class);
        target.mixer_img = Utils.findRequiredViewAsType(source, 2131298444, "field 'mixer_img'", ImageView.class);
        target.spinner_mixer = Utils.findRequiredViewAsType(source, 2131299750, "field 'spinner_mixer'", Spinner.class);
        target.load_and_apply_btn = Utils.findRequiredViewAsType(source, R.id.load_and_apply_btn, "field 'load_and_apply_btn'", TextView.class);
        target.load_mixer_btn = Utils.findRequiredViewAsType(source, R.id.load_mixer_btn, "field 'load_mixer_btn'", TextView.class);
        target.output_content = Utils.findRequiredViewAsType(source, 2131298835, "field 'output_content'", LinearLayout.class);
        target.function_content = Utils.findRequiredViewAsType(source, 2131297704, "field 'function_content'", LinearLayout.class);
        target.motor_mixer_lv = Utils.findRequiredViewAsType(source, 2131298521, "field 'motor_mixer_lv'", MyListView.class);
        target.motor_add_new_mixer_rule = Utils.findRequiredViewAsType(source, 2131298509, "field 'motor_add_new_mixer_rule'", TextView.class);
        target.servo_mixer_lv = Utils.findRequiredViewAsType(source, 2131299452, "field 'servo_mixer_lv'", MyListView.class);
        target.servo_add_new_mixer_rule = Utils.findRequiredViewAsType(source, 2131299450, "field 'servo_add_new_mixer_rule'", TextView.class);
        target.LogicConditions_btn = Utils.findRequiredViewAsType(source, 2131296300, "field 'LogicConditions_btn'", TextView.class);
        target.value_edit_expandable = Utils.findRequiredViewAsType(source, 2131300113, "field 'value_edit_expandable'", ExpandableLayout.class);
        // The two steppers differ in type: one is a SnappingFloatStepper, the other a
        // SnappingStepper, so each id must point at a view of its own class.
        target.float_value_stepper = Utils.findRequiredViewAsType(source, 2131297658, "field 'float_value_stepper'", SnappingFloatStepper.class);
        target.int_value_stepper = Utils.findRequiredViewAsType(source, 2131298026, "field 'int_value_stepper'", SnappingStepper.class);
        target.close_stepper_btn = Utils.findRequiredViewAsType(source, R.id.close_stepper_btn, "field 'close_stepper_btn'", ImageView.class);
        target.active_option = Utils.findRequiredViewAsType(source, 2131296468, "field 'active_option'", TextView.class);
        // findRequiredView applies no cast, so this field only needs to be some View, and any view
        // with this id passes the lookup.
        target.active_option_line = Utils.findRequiredView(source, 2131296469, "field 'active_option_line'");
    }

    /**
     * One-time release of the mixer fragment's views.
     */
    @Override
    public void unbind() {
        INAVMixerFragment target = this.target;
        // A null target shows the bindings were already cleared, so a repeat call fails fast with
        // an IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped first and every bound field follows, so the fragment
            // holds no views from this layout once unbind returns.
            this.target = null;
            target.save_reboot_btn = null;
            target.spinner_platform_type = null;
            target.mixer_img = null;
            target.spinner_mixer = null;
            target.load_and_apply_btn = null;
            target.load_mixer_btn = null;
            target.output_content = null;
            target.function_content = null;
            target.motor_mixer_lv = null;
            target.motor_add_new_mixer_rule = null;
            target.servo_mixer_lv = null;
            target.servo_add_new_mixer_rule = null;
            target.LogicConditions_btn = null;
            target.value_edit_expandable = null;
            target.float_value_stepper = null;
            target.int_value_stepper = null;
            target.close_stepper_btn = null;
            target.active_option = null;
            target.active_option_line = null;
        }
    }
}
