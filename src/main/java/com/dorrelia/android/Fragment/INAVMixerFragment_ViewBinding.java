/*
 * Binds the mixer screen's views to fields of its fragment, and clears them again. The constructor
 * finds each view by id in the inflated layout and stores it in the matching field. Most fields
 * get a concrete widget type, including spinners, a switch, two list views and two stepper widgets
 * from the app's own view package. unbind() nulls the same fields and forgets the fragment.
 * Binding must happen before the fragment reads any of these fields, and unbind() works only once.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class INAVMixerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are already
   * gone.
   */
  private INAVMixerFragment target;

  /**
   * Each typed lookup searches source by id and fails with the quoted field description if the
   * view is absent or not of the requested class. A missing id therefore stops binding at once
   * rather than leaving a null field.
   */
  public INAVMixerFragment_ViewBinding(INAVMixerFragment target, View source) {
    this.target = target;

    target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
    target.mixer_hidden_content = Utils.findRequiredViewAsType(source, R.id.mixer_hidden_content, "field 'mixer_hidden_content'", LinearLayout.class);
    target.spinner_platform_type = Utils.findRequiredViewAsType(source, R.id.spinner_platform_type, "field 'spinner_platform_type'", Spinner.class);
    target.platform_has_flaps_switch = Utils.findRequiredViewAsType(source, R.id.platform_has_flaps_switch, "field 'platform_has_flaps_switch'", SwitchButton.class);
    target.platform_has_flaps_view = Utils.findRequiredViewAsType(source, R.id.platform_has_flaps_view, "field 'platform_has_flaps_view'", LinearLayout.class);
    target.mixer_img = Utils.findRequiredViewAsType(source, R.id.mixer_img, "field 'mixer_img'", ImageView.class);
    target.spinner_mixer = Utils.findRequiredViewAsType(source, R.id.spinner_mixer, "field 'spinner_mixer'", Spinner.class);
    target.load_and_apply_btn = Utils.findRequiredViewAsType(source, R.id.load_and_apply_btn, "field 'load_and_apply_btn'", TextView.class);
    target.load_mixer_btn = Utils.findRequiredViewAsType(source, R.id.load_mixer_btn, "field 'load_mixer_btn'", TextView.class);
    target.output_content = Utils.findRequiredViewAsType(source, R.id.output_content, "field 'output_content'", LinearLayout.class);
    target.function_content = Utils.findRequiredViewAsType(source, R.id.function_content, "field 'function_content'", LinearLayout.class);
    // Both rule lists are looked up as MyListView. The views at motor_mixer_lv and servo_mixer_lv
    // must be of that class or the typed lookup fails.
    target.motor_mixer_lv = Utils.findRequiredViewAsType(source, R.id.motor_mixer_lv, "field 'motor_mixer_lv'", MyListView.class);
    target.motor_add_new_mixer_rule = Utils.findRequiredViewAsType(source, R.id.motor_add_new_mixer_rule, "field 'motor_add_new_mixer_rule'", TextView.class);
    target.servo_mixer_lv = Utils.findRequiredViewAsType(source, R.id.servo_mixer_lv, "field 'servo_mixer_lv'", MyListView.class);
    target.servo_add_new_mixer_rule = Utils.findRequiredViewAsType(source, R.id.servo_add_new_mixer_rule, "field 'servo_add_new_mixer_rule'", TextView.class);
    target.LogicConditions_btn = Utils.findRequiredViewAsType(source, R.id.LogicConditions_btn, "field 'LogicConditions_btn'", TextView.class);
    target.value_edit_expandable = Utils.findRequiredViewAsType(source, R.id.value_edit_expandable, "field 'value_edit_expandable'", ExpandableLayout.class);
    // Two separate value editors are bound: a float stepper and an integer stepper. Each is
    // checked against its own class.
    target.float_value_stepper = Utils.findRequiredViewAsType(source, R.id.float_value_stepper, "field 'float_value_stepper'", SnappingFloatStepper.class);
    target.int_value_stepper = Utils.findRequiredViewAsType(source, R.id.int_value_stepper, "field 'int_value_stepper'", SnappingStepper.class);
    target.close_stepper_btn = Utils.findRequiredViewAsType(source, R.id.close_stepper_btn, "field 'close_stepper_btn'", ImageView.class);
    target.active_option = Utils.findRequiredViewAsType(source, R.id.active_option, "field 'active_option'", TextView.class);
    // Only this field uses the untyped lookup, so the view at active_option_line may be any View.
    // It must still exist.
    target.active_option_line = Utils.findRequiredView(source, R.id.active_option_line, "field 'active_option_line'");
  }

  @Override
  public void unbind() {
    INAVMixerFragment target = this.target;
    // Throws on a repeated call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled so the fragment keeps no view references once
    // its view is destroyed. Code that reads these fields after unbind() sees null.
    target.save_reboot_btn = null;
    target.mixer_hidden_content = null;
    target.spinner_platform_type = null;
    target.platform_has_flaps_switch = null;
    target.platform_has_flaps_view = null;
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
