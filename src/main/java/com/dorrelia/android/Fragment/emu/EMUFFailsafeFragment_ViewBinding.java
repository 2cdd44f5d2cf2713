/*
 * Connects the views of an inflated failsafe screen to fields of an EMUFFailsafeFragment, and
 * later releases them. The constructor looks up each view under the source view by resource id,
 * checks it against the field's declared class and stores it on the target. unbind clears the same
 * fields and drops the target reference. The binder holds the fragment between those two calls, so
 * unbind must follow construction and may run once per instance. The fields are written directly,
 * so the fragment's fields must stay accessible here and their types must match the classes
 * passed.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * One instance serves one fragment and one view hierarchy; binding a freshly inflated layout needs
 * a new instance.
 */
public class EMUFFailsafeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released,
   * which is what the guard in unbind tests.
   */
  private EMUFFailsafeFragment target;

  /**
   * If a view is absent from source, or is not of the requested class, Butter Knife throws
   * IllegalStateException naming the quoted field; fields assigned before that line keep their
   * values.
   */
  public EMUFFailsafeFragment_ViewBinding(EMUFFailsafeFragment target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so the order only decides which missing view is
    // reported first.
    target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
    target.failsafe_pulse_range_min_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_pulse_range_min_stepper, "field 'failsafe_pulse_range_min_stepper'", SnappingStepper.class);
    target.failsafe_pulse_range_max_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_pulse_range_max_stepper, "field 'failsafe_pulse_range_max_stepper'", SnappingStepper.class);
    target.failsafe_channel_fallback_lv = Utils.findRequiredViewAsType(source, R.id.failsafe_channel_fallback_lv, "field 'failsafe_channel_fallback_lv'", MyListView.class);
    target.spinner_failsafe_switch = Utils.findRequiredViewAsType(source, R.id.spinner_failsafe_switch, "field 'spinner_failsafe_switch'", Spinner.class);
    target.failsafe_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_delay_stepper, "field 'failsafe_delay_stepper'", SnappingStepper.class);
    target.failsafe_throttle_low_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_throttle_low_stepper, "field 'failsafe_throttle_low_stepper'", SnappingStepper.class);
    target.spinner_failsafe_sub = Utils.findRequiredViewAsType(source, R.id.spinner_failsafe_sub, "field 'spinner_failsafe_sub'", Spinner.class);
    target.failsafe_icon = Utils.findRequiredViewAsType(source, R.id.failsafe_icon, "field 'failsafe_icon'", ImageView.class);
    target.land_settings_expandable = Utils.findRequiredViewAsType(source, R.id.land_settings_expandable, "field 'land_settings_expandable'", ExpandableLayout.class);
    target.failsafe_land_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_land_throttle_stepper, "field 'failsafe_land_throttle_stepper'", SnappingStepper.class);
    target.failsafe_off_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_off_delay_stepper, "field 'failsafe_off_delay_stepper'", SnappingStepper.class);
    target.gps_rescue_settings_expandable = Utils.findRequiredViewAsType(source, R.id.gps_rescue_settings_expandable, "field 'gps_rescue_settings_expandable'", ExpandableLayout.class);
    target.angle_stepper = Utils.findRequiredViewAsType(source, R.id.angle_stepper, "field 'angle_stepper'", SnappingStepper.class);
    target.initial_altitude_stepper = Utils.findRequiredViewAsType(source, R.id.initial_altitude_stepper, "field 'initial_altitude_stepper'", SnappingStepper.class);
    target.descent_distance_stepper = Utils.findRequiredViewAsType(source, R.id.descent_distance_stepper, "field 'descent_distance_stepper'", SnappingStepper.class);
    // Ground speed is the only stepper bound as SnappingFloatStepper rather than SnappingStepper,
    // so the layout element must be that class or the type check fails.
    target.ground_speed_float_stepper = Utils.findRequiredViewAsType(source, R.id.ground_speed_float_stepper, "field 'ground_speed_float_stepper'", SnappingFloatStepper.class);
    target.throttle_min_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_min_stepper, "field 'throttle_min_stepper'", SnappingStepper.class);
    target.throttle_max_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_max_stepper, "field 'throttle_max_stepper'", SnappingStepper.class);
    target.throttle_hover_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_hover_stepper, "field 'throttle_hover_stepper'", SnappingStepper.class);
    target.minimum_satellites_stepper = Utils.findRequiredViewAsType(source, R.id.minimum_satellites_stepper, "field 'minimum_satellites_stepper'", SnappingStepper.class);
    target.spinner_sanity_checks = Utils.findRequiredViewAsType(source, R.id.spinner_sanity_checks, "field 'spinner_sanity_checks'", Spinner.class);
    target.kill_switch_ll = Utils.findRequiredViewAsType(source, R.id.kill_switch_ll, "field 'kill_switch_ll'", LinearLayout.class);
    target.failsafe_kill_switch = Utils.findRequiredViewAsType(source, R.id.failsafe_kill_switch, "field 'failsafe_kill_switch'", SwitchButton.class);
    target.failsafe_features_ll = Utils.findRequiredViewAsType(source, R.id.failsafe_features_ll, "field 'failsafe_features_ll'", LinearLayout.class);
    target.failsafe_features_switch = Utils.findRequiredViewAsType(source, R.id.failsafe_features_switch, "field 'failsafe_features_switch'", SwitchButton.class);
    target.failsafe_features_content = Utils.findRequiredViewAsType(source, R.id.failsafe_features_content, "field 'failsafe_features_content'", LinearLayout.class);
    // findRequiredView checks presence only, not class, so this field receives a plain View of
    // whatever type the layout declares.
    target.failsafe_switch_new_view = Utils.findRequiredView(source, R.id.failsafe_switch_new_view, "field 'failsafe_switch_new_view'");
  }

  /**
   * Calling this a second time throws instead of doing nothing, so double unbinding shows up at
   * once.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after this.target is cleared two lines below.
    EMUFFailsafeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any repeated call hits the guard above.
    this.target = null;

    // Nulling the fields lets the view hierarchy be released while the fragment object lives on;
    // code that reads these fields after unbind sees null.
    target.save_reboot_btn = null;
    target.failsafe_pulse_range_min_stepper = null;
    target.failsafe_pulse_range_max_stepper = null;
    target.failsafe_channel_fallback_lv = null;
    target.spinner_failsafe_switch = null;
    target.failsafe_delay_stepper = null;
    target.failsafe_throttle_low_stepper = null;
    target.spinner_failsafe_sub = null;
    target.failsafe_icon = null;
    target.land_settings_expandable = null;
    target.failsafe_land_throttle_stepper = null;
    target.failsafe_off_delay_stepper = null;
    target.gps_rescue_settings_expandable = null;
    target.angle_stepper = null;
    target.initial_altitude_stepper = null;
    target.descent_distance_stepper = null;
    target.ground_speed_float_stepper = null;
    target.throttle_min_stepper = null;
    target.throttle_max_stepper = null;
    target.throttle_hover_stepper = null;
    target.minimum_satellites_stepper = null;
    target.spinner_sanity_checks = null;
    target.kill_switch_ll = null;
    target.failsafe_kill_switch = null;
    target.failsafe_features_ll = null;
    target.failsafe_features_switch = null;
    target.failsafe_features_content = null;
    target.failsafe_switch_new_view = null;
  }
}
