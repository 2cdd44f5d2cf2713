/*
 * Connects the view fields of a BTFLFailsafeFragment to views in its inflated layout by resource
 * id, and clears them again, following the butterknife Unbinder contract. The constructor writes
 * each found view directly into the fragment's package-visible fields. It fails with an
 * IllegalStateException at the first id that is missing or whose view does not match the requested
 * class. unbind reverses this once, dropping the stored target and setting the same fields back to
 * null.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * One instance serves one fragment and cannot be reused after unbind.
 */
public class BTFLFailsafeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null only in unbind; that null is the guard against unbinding twice.
   */
  private BTFLFailsafeFragment target;

  /**
   * Lookups run in order beneath source, so a failure partway leaves earlier fields bound and
   * later ones untouched; no listeners are set here.
   */
  public BTFLFailsafeFragment_ViewBinding(BTFLFailsafeFragment target, View source) {
    this.target = target;

    target.save_reboot_btn = Utils.findRequiredViewAsType(source, 2131233684, "field 'save_reboot_btn'", TextView.class);
    // The pulse range minimum and maximum are bound as two independent steppers; nothing in this
    // binding links or validates their values.
    target.failsafe_pulse_range_min_stepper = Utils.findRequiredViewAsType(source, 2131232010, "field 'failsafe_pulse_range_min_stepper'", SnappingStepper.class);
    target.failsafe_pulse_range_max_stepper = Utils.findRequiredViewAsType(source, 2131232009, "field 'failsafe_pulse_range_max_stepper'", SnappingStepper.class);
    target.failsafe_channel_fallback_lv = Utils.findRequiredViewAsType(source, 2131231996, "field 'failsafe_channel_fallback_lv'", MyListView.class);
    target.spinner_failsafe_switch = Utils.findRequiredViewAsType(source, 2131234046, "field 'spinner_failsafe_switch'", Spinner.class);
    target.failsafe_delay_stepper = Utils.findRequiredViewAsType(source, 2131231997, "field 'failsafe_delay_stepper'", SnappingStepper.class);
    target.failsafe_throttle_low_stepper = Utils.findRequiredViewAsType(source, 2131232012, "field 'failsafe_throttle_low_stepper'", SnappingStepper.class);
    target.spinner_failsafe_sub = Utils.findRequiredViewAsType(source, 2131234045, "field 'spinner_failsafe_sub'", Spinner.class);
    target.failsafe_icon = Utils.findRequiredViewAsType(source, 2131232002, "field 'failsafe_icon'", ImageView.class);
    // ExpandableLayout sections are bound as bare references; expanding or collapsing them is not
    // handled in this class.
    target.land_settings_expandable = Utils.findRequiredViewAsType(source, 2131232516, "field 'land_settings_expandable'", ExpandableLayout.class);
    target.failsafe_land_throttle_stepper = Utils.findRequiredViewAsType(source, 2131232004, "field 'failsafe_land_throttle_stepper'", SnappingStepper.class);
    target.failsafe_off_delay_stepper = Utils.findRequiredViewAsType(source, 2131232008, "field 'failsafe_off_delay_stepper'", SnappingStepper.class);
    target.gps_rescue_settings_expandable = Utils.findRequiredViewAsType(source, 2131232179, "field 'gps_rescue_settings_expandable'", ExpandableLayout.class);
    target.angle_stepper = Utils.findRequiredViewAsType(source, 2131231019, "field 'angle_stepper'", SnappingStepper.class);
    target.initial_altitude_stepper = Utils.findRequiredViewAsType(source, 2131232432, "field 'initial_altitude_stepper'", SnappingStepper.class);
    target.descent_distance_stepper = Utils.findRequiredViewAsType(source, 2131231745, "field 'descent_distance_stepper'", SnappingStepper.class);
    // SnappingFloatStepper is a distinct class from SnappingStepper, so the layout must use it at
    // this id and at the other float-stepper ids below, or the type check throws.
    target.ground_speed_float_stepper = Utils.findRequiredViewAsType(source, 2131232189, "field 'ground_speed_float_stepper'", SnappingFloatStepper.class);
    target.throttle_min_stepper = Utils.findRequiredViewAsType(source, 2131234281, "field 'throttle_min_stepper'", SnappingStepper.class);
    target.throttle_max_stepper = Utils.findRequiredViewAsType(source, 2131234279, "field 'throttle_max_stepper'", SnappingStepper.class);
    target.throttle_hover_stepper = Utils.findRequiredViewAsType(source, 2131234276, "field 'throttle_hover_stepper'", SnappingStepper.class);
    target.minimum_satellites_stepper = Utils.findRequiredViewAsType(source, 2131232873, "field 'minimum_satellites_stepper'", SnappingStepper.class);
    target.spinner_sanity_checks = Utils.findRequiredViewAsType(source, 2131234105, "field 'spinner_sanity_checks'", Spinner.class);
    // Several settings are bound as a LinearLayout row plus its control as separate fields, so a
    // row's visibility and its control's value can be handled independently.
    target.kill_switch_ll = Utils.findRequiredViewAsType(source, 2131232513, "field 'kill_switch_ll'", LinearLayout.class);
    target.failsafe_kill_switch = Utils.findRequiredViewAsType(source, 2131232003, "field 'failsafe_kill_switch'", SwitchButton.class);
    target.failsafe_features_ll = Utils.findRequiredViewAsType(source, 2131232000, "field 'failsafe_features_ll'", LinearLayout.class);
    target.failsafe_features_switch = Utils.findRequiredViewAsType(source, 2131232001, "field 'failsafe_features_switch'", SwitchButton.class);
    target.failsafe_features_content = Utils.findRequiredViewAsType(source, 2131231998, "field 'failsafe_features_content'", LinearLayout.class);
    // This lookup uses findRequiredView without a type, so the field holds a plain View and any
    // widget at this id is accepted.
    target.failsafe_switch_new_view = Utils.findRequiredView(source, 2131232011, "field 'failsafe_switch_new_view'");
    target.gps_rescue_ascend_rate_ll = Utils.findRequiredViewAsType(source, 2131232175, "field 'gps_rescue_ascend_rate_ll'", LinearLayout.class);
    target.gps_rescue_ascend_rate_stepper = Utils.findRequiredViewAsType(source, 2131232176, "field 'gps_rescue_ascend_rate_stepper'", SnappingFloatStepper.class);
    target.gps_rescue_descend_rate_ll = Utils.findRequiredViewAsType(source, 2131232177, "field 'gps_rescue_descend_rate_ll'", LinearLayout.class);
    target.gps_rescue_descend_rate_stepper = Utils.findRequiredViewAsType(source, 2131232178, "field 'gps_rescue_descend_rate_stepper'", SnappingFloatStepper.class);
    target.gps_rescue_allow_arming_ll = Utils.findRequiredViewAsType(source, 2131232172, "field 'gps_rescue_allow_arming_ll'", LinearLayout.class);
    target.gps_rescue_allow_arming_switch = Utils.findRequiredViewAsType(source, 2131232173, "field 'gps_rescue_allow_arming_switch'", SwitchButton.class);
    target.gps_rescue_altitude_mode_ll = Utils.findRequiredViewAsType(source, 2131232174, "field 'gps_rescue_altitude_mode_ll'", LinearLayout.class);
    target.spinner_gps_rescue_altitude_mode = Utils.findRequiredViewAsType(source, 2131234052, "field 'spinner_gps_rescue_altitude_mode'", Spinner.class);
    target.failsafeGpsRescueItemMinDthView = Utils.findRequiredViewAsType(source, 2131231995, "field 'failsafeGpsRescueItemMinDthView'", LinearLayout.class);
    target.failsafeGpsRescueItemMinDthStepper = Utils.findRequiredViewAsType(source, 2131231994, "field 'failsafeGpsRescueItemMinDthStepper'", SnappingStepper.class);
    target.allowArmingTips = Utils.findRequiredViewAsType(source, 2131230986, "field 'allowArmingTips'", TextView.class);
  }

  /**
   * Clears the references so the fragment no longer keeps its failsafe views after this call.
   */
  @Override
  public void unbind() {
    // Copied to a local so the stored field can be nulled before the per-view clearing.
    BTFLFailsafeFragment target = this.target;
    // Any second or later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any repeated call reaches the guard above.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a new binding needs a matching line
    // in both places.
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
    target.gps_rescue_ascend_rate_ll = null;
    target.gps_rescue_ascend_rate_stepper = null;
    target.gps_rescue_descend_rate_ll = null;
    target.gps_rescue_descend_rate_stepper = null;
    target.gps_rescue_allow_arming_ll = null;
    target.gps_rescue_allow_arming_switch = null;
    target.gps_rescue_altitude_mode_ll = null;
    target.spinner_gps_rescue_altitude_mode = null;
    target.failsafeGpsRescueItemMinDthView = null;
    target.failsafeGpsRescueItemMinDthStepper = null;
    target.allowArmingTips = null;
  }
}
