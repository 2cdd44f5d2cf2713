/*
 * Binds the views of an EMUFFailsafeFragment layout to that fragment's fields and later clears
 * them. The constructor looks up each view by id in the given root view and writes it straight
 * into the fragment's package-visible field. unbind later sets the same fields back to null.
 * Construction must come before unbind, and unbind may run only once per instance.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements the ButterKnife Unbinder contract: whoever binds the fragment keeps this object and
 * calls unbind when the views go away.
 */
public class EMUFFailsafeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding, and also serves as the flag that tells
   * unbind whether it has already run.
   */
  private EMUFFailsafeFragment target;

  /**
   * Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the
   * quoted field if the id is missing from source or the view has another type. A layout change
   * that drops or retypes one of these views therefore fails here, not later inside the fragment.
   */
  public EMUFFailsafeFragment_ViewBinding(EMUFFailsafeFragment target, View source) {
    this.target = target;

    // Each assignment is independent and their order carries no meaning. Adding a view means
    // adding one line here and the matching null assignment in unbind.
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
    // This lookup uses findRequiredView, so the field receives a plain View with no type check,
    // unlike the typed lookups above.
    target.failsafe_switch_new_view = Utils.findRequiredView(source, R.id.failsafe_switch_new_view, "field 'failsafe_switch_new_view'");
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing the field lets the rest of the method null the
    // fragment's views after this binding has dropped its own reference.
    EMUFFailsafeFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views from the fragment, which can outlive its view
    // hierarchy. Fragment code that reads these fields after unbind must expect null.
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
