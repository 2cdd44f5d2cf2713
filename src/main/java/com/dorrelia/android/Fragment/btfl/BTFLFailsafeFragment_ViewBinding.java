/*
 * Connects the failsafe settings fragment to the views of its inflated layout. The constructor
 * looks up each required child of the given root by id, checks it against a widget class and
 * writes it straight into a field of the fragment, and unbind later writes null into those same
 * fields. Its only state is the fragment reference held between the two calls. The expected order
 * is one construction after the layout exists and one unbind when that view tree is dropped.
 */
package com.dorrelia.android.Fragment.btfl;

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
 * Implementing ButterKnife's Unbinder lets the owner keep this object as a plain handle and
 * release all view fields with a single unbind call.
 */
public class BTFLFailsafeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as proof that the
   * bindings were already cleared and throws.
   */
  public BTFLFailsafeFragment failsafeFragment;

  /**
   * source must be the root that holds every id looked up below. Each lookup throws
   * IllegalStateException, naming the field through its quoted description, when the id is absent
   * or the view is not an instance of the given class. A layout mismatch therefore fails here
   * instead of surfacing later as a NullPointerException. The fragment's fields are assigned
   * directly, so they must stay visible from this package.
   */
  public BTFLFailsafeFragment_ViewBinding(BTFLFailsafeFragment failsafeFragment, View source) {
    this.failsafeFragment = failsafeFragment;
    // The class argument accepts subclasses, so any TextView subtype placed in the layout at this
    // id, such as a Button, passes this check.
    failsafeFragment.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
    failsafeFragment.failsafe_pulse_range_min_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_pulse_range_min_stepper, "field 'failsafe_pulse_range_min_stepper'", SnappingStepper.class);
    failsafeFragment.failsafe_pulse_range_max_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_pulse_range_max_stepper, "field 'failsafe_pulse_range_max_stepper'", SnappingStepper.class);
    // MyListView and the stepper types come from the imported view package; the type check only
    // passes for those classes or their subclasses.
    failsafeFragment.failsafe_channel_fallback_lv = Utils.findRequiredViewAsType(source, R.id.failsafe_channel_fallback_lv, "field 'failsafe_channel_fallback_lv'", MyListView.class);
    failsafeFragment.spinner_failsafe_switch = Utils.findRequiredViewAsType(source, R.id.spinner_failsafe_switch, "field 'spinner_failsafe_switch'", Spinner.class);
    failsafeFragment.failsafe_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_delay_stepper, "field 'failsafe_delay_stepper'", SnappingFloatStepper.class);
    failsafeFragment.failsafe_throttle_low_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_throttle_low_stepper, "field 'failsafe_throttle_low_stepper'", SnappingFloatStepper.class);
    failsafeFragment.spinner_failsafe_sub = Utils.findRequiredViewAsType(source, R.id.spinner_failsafe_sub, "field 'spinner_failsafe_sub'", Spinner.class);
    failsafeFragment.failsafe_icon = Utils.findRequiredViewAsType(source, R.id.failsafe_icon, "field 'failsafe_icon'", ImageView.class);
    // ExpandableLayout is a library widget; only the lookup and type check happen here, and its
    // expanded state is not changed by the binding.
    failsafeFragment.land_settings_expandable = Utils.findRequiredViewAsType(source, R.id.land_settings_expandable, "field 'land_settings_expandable'", ExpandableLayout.class);
    failsafeFragment.failsafe_land_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_land_throttle_stepper, "field 'failsafe_land_throttle_stepper'", SnappingStepper.class);
    failsafeFragment.failsafe_off_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_off_delay_stepper, "field 'failsafe_off_delay_stepper'", SnappingFloatStepper.class);
    failsafeFragment.gps_rescue_settings_expandable = Utils.findRequiredViewAsType(source, R.id.gps_rescue_settings_expandable, "field 'gps_rescue_settings_expandable'", ExpandableLayout.class);
    failsafeFragment.angle_stepper = Utils.findRequiredViewAsType(source, R.id.angle_stepper, "field 'angle_stepper'", SnappingStepper.class);
    failsafeFragment.initial_climb_stepper = Utils.findRequiredViewAsType(source, R.id.initial_climb_stepper, "field 'initial_climb_stepper'", SnappingStepper.class);
    failsafeFragment.initial_altitude_stepper = Utils.findRequiredViewAsType(source, R.id.initial_altitude_stepper, "field 'initial_altitude_stepper'", SnappingStepper.class);
    failsafeFragment.descent_distance_stepper = Utils.findRequiredViewAsType(source, R.id.descent_distance_stepper, "field 'descent_distance_stepper'", SnappingStepper.class);
    failsafeFragment.ground_speed_float_stepper = Utils.findRequiredViewAsType(source, R.id.ground_speed_float_stepper, "field 'ground_speed_float_stepper'", SnappingFloatStepper.class);
    failsafeFragment.throttle_min_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_min_stepper, "field 'throttle_min_stepper'", SnappingStepper.class);
    failsafeFragment.throttle_max_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_max_stepper, "field 'throttle_max_stepper'", SnappingStepper.class);
    failsafeFragment.throttle_hover_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_hover_stepper, "field 'throttle_hover_stepper'", SnappingStepper.class);
    failsafeFragment.minimum_satellites_stepper = Utils.findRequiredViewAsType(source, R.id.minimum_satellites_stepper, "field 'minimum_satellites_stepper'", SnappingStepper.class);
    failsafeFragment.spinner_sanity_checks = Utils.findRequiredViewAsType(source, R.id.spinner_sanity_checks, "field 'spinner_sanity_checks'", Spinner.class);
    failsafeFragment.kill_switch_ll = Utils.findRequiredViewAsType(source, R.id.kill_switch_ll, "field 'kill_switch_ll'", LinearLayout.class);
    failsafeFragment.failsafe_kill_switch = Utils.findRequiredViewAsType(source, R.id.failsafe_kill_switch, "field 'failsafe_kill_switch'", SwitchButton.class);
    failsafeFragment.failsafe_features_ll = Utils.findRequiredViewAsType(source, R.id.failsafe_features_ll, "field 'failsafe_features_ll'", LinearLayout.class);
    failsafeFragment.failsafe_features_switch = Utils.findRequiredViewAsType(source, R.id.failsafe_features_switch, "field 'failsafe_features_switch'", SwitchButton.class);
    failsafeFragment.failsafe_features_content = Utils.findRequiredViewAsType(source, R.id.failsafe_features_content, "field 'failsafe_features_content'", LinearLayout.class);
    // findRequiredView checks presence only and returns a plain View with no cast, so this field
    // must be declared as View or a supertype of it.
    failsafeFragment.failsafe_switch_new_view = Utils.findRequiredView(source, R.id.failsafe_switch_new_view, "field 'failsafe_switch_new_view'");
    failsafeFragment.gps_rescue_ascend_rate_ll = Utils.findRequiredViewAsType(source, R.id.gps_rescue_ascend_rate_ll, "field 'gps_rescue_ascend_rate_ll'", LinearLayout.class);
    failsafeFragment.gps_rescue_ascend_rate_stepper = Utils.findRequiredViewAsType(source, R.id.gps_rescue_ascend_rate_stepper, "field 'gps_rescue_ascend_rate_stepper'", SnappingFloatStepper.class);
    failsafeFragment.gps_rescue_descend_rate_ll = Utils.findRequiredViewAsType(source, R.id.gps_rescue_descend_rate_ll, "field 'gps_rescue_descend_rate_ll'", LinearLayout.class);
    failsafeFragment.gps_rescue_descend_rate_stepper = Utils.findRequiredViewAsType(source, R.id.gps_rescue_descend_rate_stepper, "field 'gps_rescue_descend_rate_stepper'", SnappingFloatStepper.class);
    failsafeFragment.gps_rescue_allow_arming_ll = Utils.findRequiredViewAsType(source, R.id.gps_rescue_allow_arming_ll, "field 'gps_rescue_allow_arming_ll'", LinearLayout.class);
    failsafeFragment.gps_rescue_allow_arming_switch = Utils.findRequiredViewAsType(source, R.id.gps_rescue_allow_arming_switch, "field 'gps_rescue_allow_arming_switch'", SwitchButton.class);
    failsafeFragment.gps_rescue_altitude_mode_ll = Utils.findRequiredViewAsType(source, R.id.gps_rescue_altitude_mode_ll, "field 'gps_rescue_altitude_mode_ll'", LinearLayout.class);
    failsafeFragment.spinner_gps_rescue_altitude_mode = Utils.findRequiredViewAsType(source, R.id.spinner_gps_rescue_altitude_mode, "field 'spinner_gps_rescue_altitude_mode'", Spinner.class);
    // This lookup and the next pass literal integer ids rather than R.id names; the same
    // required-view rule applies, so a view with exactly that id must exist under source.
    failsafeFragment.failsafeGpsRescueItemMinDthView = Utils.findRequiredViewAsType(source, 2131297231, "field 'failsafeGpsRescueItemMinDthView'", LinearLayout.class);
    failsafeFragment.failsafeGpsRescueItemMinDthStepper = Utils.findRequiredViewAsType(source, 2131297230, "field 'failsafeGpsRescueItemMinDthStepper'", SnappingStepper.class);
    failsafeFragment.allowArmingTips = Utils.findRequiredViewAsType(source, R.id.allowArmingTips, "field 'allowArmingTips'", TextView.class);
    failsafeFragment.tv_initial_altitude_tips = Utils.findRequiredViewAsType(source, R.id.tv_initial_altitude_tips, "field 'tv_initial_altitude_tips'", TextView.class);
    failsafeFragment.tv_rescue_tips = Utils.findRequiredViewAsType(source, R.id.tv_rescue_tips, "field 'tv_rescue_tips'", TextView.class);
    // Lookups are independent, so their order does not matter; but if one throws, the fields
    // assigned before it stay set and the ones after it are never assigned.
    failsafeFragment.ll_initial_climb = Utils.findRequiredViewAsType(source, R.id.ll_initial_climb, "field 'll_initial_climb'", LinearLayout.class);
  }

  /**
   * Copies the fragment into a local, clears the instance field, then nulls each view field
   * through the local copy.
   */
  @Override
  public void unbind() {
    BTFLFailsafeFragment failsafeFragment = this.failsafeFragment;
    // Reached on a second unbind, because the first one left the instance field null; calling it
    // twice is therefore an error, not a no-op.
    if (failsafeFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views so this object no longer reaches the fragment; the local variable
    // keeps it available for the assignments that follow.
    this.failsafeFragment = null;
    // Each field set by the constructor is reset here, which drops the fragment's references to
    // the old view tree. The two lists have to stay in step, since a field added only to the
    // constructor would keep its view after unbind.
    failsafeFragment.save_reboot_btn = null;
    failsafeFragment.failsafe_pulse_range_min_stepper = null;
    failsafeFragment.failsafe_pulse_range_max_stepper = null;
    failsafeFragment.failsafe_channel_fallback_lv = null;
    failsafeFragment.spinner_failsafe_switch = null;
    failsafeFragment.failsafe_delay_stepper = null;
    failsafeFragment.failsafe_throttle_low_stepper = null;
    failsafeFragment.spinner_failsafe_sub = null;
    failsafeFragment.failsafe_icon = null;
    failsafeFragment.land_settings_expandable = null;
    failsafeFragment.failsafe_land_throttle_stepper = null;
    failsafeFragment.failsafe_off_delay_stepper = null;
    failsafeFragment.gps_rescue_settings_expandable = null;
    failsafeFragment.angle_stepper = null;
    failsafeFragment.initial_climb_stepper = null;
    failsafeFragment.initial_altitude_stepper = null;
    failsafeFragment.descent_distance_stepper = null;
    failsafeFragment.ground_speed_float_stepper = null;
    failsafeFragment.throttle_min_stepper = null;
    failsafeFragment.throttle_max_stepper = null;
    failsafeFragment.throttle_hover_stepper = null;
    failsafeFragment.minimum_satellites_stepper = null;
    failsafeFragment.spinner_sanity_checks = null;
    failsafeFragment.kill_switch_ll = null;
    failsafeFragment.failsafe_kill_switch = null;
    failsafeFragment.failsafe_features_ll = null;
    failsafeFragment.failsafe_features_switch = null;
    failsafeFragment.failsafe_features_content = null;
    // Until a new binding is made the fragment sees null in these fields, so code reading them
    // after unbind must handle null.
    failsafeFragment.failsafe_switch_new_view = null;
    failsafeFragment.gps_rescue_ascend_rate_ll = null;
    failsafeFragment.gps_rescue_ascend_rate_stepper = null;
    failsafeFragment.gps_rescue_descend_rate_ll = null;
    failsafeFragment.gps_rescue_descend_rate_stepper = null;
    failsafeFragment.gps_rescue_allow_arming_ll = null;
    failsafeFragment.gps_rescue_allow_arming_switch = null;
    failsafeFragment.gps_rescue_altitude_mode_ll = null;
    failsafeFragment.spinner_gps_rescue_altitude_mode = null;
    failsafeFragment.failsafeGpsRescueItemMinDthView = null;
    failsafeFragment.failsafeGpsRescueItemMinDthStepper = null;
    failsafeFragment.allowArmingTips = null;
    failsafeFragment.tv_initial_altitude_tips = null;
    failsafeFragment.tv_rescue_tips = null;
    // After this line every bound field of the fragment is null; this object can't be reused,
    // since its reference is gone and a further unbind throws.
    failsafeFragment.ll_initial_climb = null;
  }
}
