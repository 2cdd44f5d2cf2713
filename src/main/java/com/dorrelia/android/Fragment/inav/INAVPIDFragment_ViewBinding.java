/*
 * Connects an INAVPIDFragment to the views under a given root view, and later releases them. The
 * constructor looks up each view by resource id and stores it directly in the matching fragment
 * field. Where a widget class is named, the lookup also checks the view against that class. unbind
 * then sets each of those fields back to null and drops its own fragment reference, so a binding
 * goes through exactly one bind and at most one successful unbind. Between the two calls the
 * fragment's code can use the fields as non-null views, because every lookup here is required and
 * fails loudly instead of yielding null.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every binding
 * through the single unbind call without knowing the fragment's fields. The fields are written
 * directly, with no setter and no reflection shown. Each bound field of INAVPIDFragment must
 * therefore be non-private and reachable from this package; the class is used without an import,
 * so it resolves in this same package.
 */
public class INAVPIDFragment_ViewBinding implements Unbinder {
   /**
    * The fragment whose fields are bound. It is non-null from construction until unbind, and null
    * afterwards, which is the state unbind checks to reject a second call.
    */
   private INAVPIDFragment target;

   /**
    * Precondition: source must already hold every view id requested below, at any depth of its
    * hierarchy, each of the expected class. Nothing is optional here, so a layout missing even one
    * of these views cannot be bound at all.
    */
   public INAVPIDFragment_ViewBinding(INAVPIDFragment target, View source) {
      // Saved before any lookup. If a later lookup throws, the constructor ends with that
      // exception and the caller never receives an Unbinder, but fragment fields written before
      // the failing line stay set.
      this.target = target;
      // findRequiredViewAsType searches source for the id and casts the result to the given class.
      // If no view has that id, or the view found is not an instance of that class, it throws
      // IllegalStateException. The quoted field description, here 'refresh_btn', appears in that
      // message so the failing field can be identified.
      target.refresh_btn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
      // Worked case: if the layout has no view with R.id.save_btn, this call throws. refresh_btn,
      // assigned on the previous line, remains set on the fragment, and save_btn along with every
      // field after it keeps whatever value it held before.
      target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
      // From here many ids are integer literals instead of R.id constants. Both forms reach the
      // same lookup as plain ints, so a literal only finds its view while it equals the id the
      // inflated layout actually carries; otherwise the call fails as described above.
      target.pid_gains_page_btn = Utils.findRequiredViewAsType(source, 2131298921, "field 'pid_gains_page_btn'", TextView.class);
      target.rates_expo_page_btn = Utils.findRequiredViewAsType(source, 2131299094, "field 'rates_expo_page_btn'", TextView.class);
      target.filters_page_btn = Utils.findRequiredViewAsType(source, 2131297634, "field 'filters_page_btn'", TextView.class);
      target.mechanics_page_btn = Utils.findRequiredViewAsType(source, R.id.mechanics_page_btn, "field 'mechanics_page_btn'", TextView.class);
      // findRequiredView takes no class and does no cast, so any view with this id is accepted and
      // the field is typed as plain View. Fragment code must cast before using anything beyond
      // View methods. The same holds for the other three layout fields below and for every field
      // bound with findRequiredView further down.
      target.pid_gains_layout = Utils.findRequiredView(source, 2131298920, "field 'pid_gains_layout'");
      target.rates_expo_layout = Utils.findRequiredView(source, 2131299093, "field 'rates_expo_layout'");
      target.filters_layout = Utils.findRequiredView(source, 2131297633, "field 'filters_layout'");
      target.mechanics_layout = Utils.findRequiredView(source, 2131298398, "field 'mechanics_layout'");
      // These two text views are bound like the earlier buttons; any click handling for them has
      // to be attached elsewhere, since this constructor sets no listeners at all.
      target.reset_pid_controller_btn = Utils.findRequiredViewAsType(source, 2131299282, "field 'reset_pid_controller_btn'", TextView.class);
      target.show_hide_all_pids_btn = Utils.findRequiredViewAsType(source, 2131299530, "field 'show_hide_all_pids_btn'", TextView.class);
      // Four ExpandableLayout fields are bound from the net.cachapa expandablelayout library. The
      // class check means a layout that declares a different widget at one of these ids fails here
      // rather than at the first use in the fragment.
      target.pid_baro_sonar_expandable = Utils.findRequiredViewAsType(source, 2131298911, "field 'pid_baro_sonar_expandable'", ExpandableLayout.class);
      target.pid_mag_expandable = Utils.findRequiredViewAsType(source, 2131298927, "field 'pid_mag_expandable'", ExpandableLayout.class);
      target.pid_gps_expandable = Utils.findRequiredViewAsType(source, 2131298923, "field 'pid_gps_expandable'", ExpandableLayout.class);
      target.pid_accel_expandable = Utils.findRequiredViewAsType(source, 2131298908, "field 'pid_accel_expandable'", ExpandableLayout.class);
      // A lone title text view bound between the section containers and the per-axis groups; like
      // every other lookup it is required, so it cannot be left out of the layout.
      target.pidTuningFeedforwardTitle = Utils.findRequiredViewAsType(source, 2131298894, "field 'pidTuningFeedforwardTitle'", TextView.class);
      // Start of the roll group: four value text views, one SnappingStepper and one
      // ExpandableLayout. The same six-field shape is bound for pitch, yaw, positionz, velocityz,
      // velocityxy and surface, so fragment code can treat those groups alike.
      target.roll_p_value = Utils.findRequiredViewAsType(source, 2131299314, "field 'roll_p_value'", TextView.class);
      target.roll_i_value = Utils.findRequiredViewAsType(source, 2131299313, "field 'roll_i_value'", TextView.class);
      target.roll_d_value = Utils.findRequiredViewAsType(source, 2131299309, "field 'roll_d_value'", TextView.class);
      target.roll_f_value = Utils.findRequiredViewAsType(source, 2131299312, "field 'roll_f_value'", TextView.class);
      target.roll_value_stepper = Utils.findRequiredViewAsType(source, 2131299322, "field 'roll_value_stepper'", SnappingStepper.class);
      target.roll_value_expandable = Utils.findRequiredViewAsType(source, 2131299321, "field 'roll_value_expandable'", ExpandableLayout.class);
      target.pitch_p_value = Utils.findRequiredViewAsType(source, 2131298970, "field 'pitch_p_value'", TextView.class);
      target.pitch_i_value = Utils.findRequiredViewAsType(source, 2131298969, "field 'pitch_i_value'", TextView.class);
      target.pitch_d_value = Utils.findRequiredViewAsType(source, R.id.pitch_d_value, "field 'pitch_d_value'", TextView.class);
      target.pitch_f_value = Utils.findRequiredViewAsType(source, R.id.pitch_f_value, "field 'pitch_f_value'", TextView.class);
      target.pitch_value_stepper = Utils.findRequiredViewAsType(source, 2131298978, "field 'pitch_value_stepper'", SnappingStepper.class);
      target.pitch_value_expandable = Utils.findRequiredViewAsType(source, 2131298977, "field 'pitch_value_expandable'", ExpandableLayout.class);
      target.yaw_p_value = Utils.findRequiredViewAsType(source, 2131300284, "field 'yaw_p_value'", TextView.class);
      target.yaw_i_value = Utils.findRequiredViewAsType(source, 2131300279, "field 'yaw_i_value'", TextView.class);
      target.yaw_d_value = Utils.findRequiredViewAsType(source, 2131300274, "field 'yaw_d_value'", TextView.class);
      target.yaw_f_value = Utils.findRequiredViewAsType(source, 2131300278, "field 'yaw_f_value'", TextView.class);
      target.yaw_value_stepper = Utils.findRequiredViewAsType(source, 2131300290, "field 'yaw_value_stepper'", SnappingStepper.class);
      target.yaw_value_expandable = Utils.findRequiredViewAsType(source, 2131300289, "field 'yaw_value_expandable'", ExpandableLayout.class);
      // The positionz group follows the same six-field shape; its value text views mix literal ids
      // in a different numeric order from their field order, which does not matter because each
      // lookup stands alone.
      target.positionz_p_value = Utils.findRequiredViewAsType(source, 2131299003, "field 'positionz_p_value'", TextView.class);
      target.positionz_i_value = Utils.findRequiredViewAsType(source, 2131299002, "field 'positionz_i_value'", TextView.class);
      target.positionz_d_value = Utils.findRequiredViewAsType(source, 2131299000, "field 'positionz_d_value'", TextView.class);
      target.positionz_f_value = Utils.findRequiredViewAsType(source, 2131299001, "field 'positionz_f_value'", TextView.class);
      target.positionz_value_stepper = Utils.findRequiredViewAsType(source, 2131299005, "field 'positionz_value_stepper'", SnappingStepper.class);
      target.positionz_value_expandable = Utils.findRequiredViewAsType(source, 2131299004, "field 'positionz_value_expandable'", ExpandableLayout.class);
      target.velocityz_p_value = Utils.findRequiredViewAsType(source, 2131300144, "field 'velocityz_p_value'", TextView.class);
      target.velocityz_i_value = Utils.findRequiredViewAsType(source, 2131300143, "field 'velocityz_i_value'", TextView.class);
      target.velocityz_d_value = Utils.findRequiredViewAsType(source, 2131300141, "field 'velocityz_d_value'", TextView.class);
      target.velocityz_f_value = Utils.findRequiredViewAsType(source, 2131300142, "field 'velocityz_f_value'", TextView.class);
      target.velocityz_value_stepper = Utils.findRequiredViewAsType(source, 2131300146, "field 'velocityz_value_stepper'", SnappingStepper.class);
      target.velocityz_value_expandable = Utils.findRequiredViewAsType(source, 2131300145, "field 'velocityz_value_expandable'", ExpandableLayout.class);
      // The heading group binds only a p value text view, a stepper and an expandable. Fragment
      // code cannot rely on i, d or f value fields for this group, because none are bound here.
      target.heading_p_value = Utils.findRequiredViewAsType(source, 2131297908, "field 'heading_p_value'", TextView.class);
      target.heading_value_stepper = Utils.findRequiredViewAsType(source, 2131297911, "field 'heading_value_stepper'", SnappingStepper.class);
      target.heading_value_expandable = Utils.findRequiredViewAsType(source, 2131297910, "field 'heading_value_expandable'", ExpandableLayout.class);
      // A LinearLayout container bound just before the nav heading group. The group itself has p,
      // i and d value text views but no f value, unlike the full six-field groups.
      target.NavHeadingView = Utils.findRequiredViewAsType(source, 2131296323, "field 'NavHeadingView'", LinearLayout.class);
      target.nav_heading_p_value = Utils.findRequiredViewAsType(source, 2131298656, "field 'nav_heading_p_value'", TextView.class);
      target.nav_heading_i_value = Utils.findRequiredViewAsType(source, 2131298655, "field 'nav_heading_i_value'", TextView.class);
      target.nav_heading_d_value = Utils.findRequiredViewAsType(source, R.id.nav_heading_d_value, "field 'nav_heading_d_value'", TextView.class);
      target.nav_heading_value_stepper = Utils.findRequiredViewAsType(source, 2131298657, "field 'nav_heading_value_stepper'", SnappingStepper.class);
      target.nav_heading_expandable = Utils.findRequiredViewAsType(source, 2131298653, "field 'nav_heading_expandable'", ExpandableLayout.class);
      // positionxy binds only the p and f value text views beside its stepper and expandable, so
      // this group has four fields rather than six.
      target.positionxy_p_value = Utils.findRequiredViewAsType(source, 2131298997, "field 'positionxy_p_value'", TextView.class);
      target.positionxy_f_value = Utils.findRequiredViewAsType(source, 2131298995, "field 'positionxy_f_value'", TextView.class);
      target.positionxy_value_stepper = Utils.findRequiredViewAsType(source, 2131298999, "field 'positionxy_value_stepper'", SnappingStepper.class);
      target.positionxy_value_expandable = Utils.findRequiredViewAsType(source, 2131298998, "field 'positionxy_value_expandable'", ExpandableLayout.class);
      target.velocityxy_p_value = Utils.findRequiredViewAsType(source, 2131300138, "field 'velocityxy_p_value'", TextView.class);
      target.velocityxy_i_value = Utils.findRequiredViewAsType(source, 2131300137, "field 'velocityxy_i_value'", TextView.class);
      target.velocityxy_d_value = Utils.findRequiredViewAsType(source, 2131300135, "field 'velocityxy_d_value'", TextView.class);
      target.velocityxy_f_value = Utils.findRequiredViewAsType(source, 2131300136, "field 'velocityxy_f_value'", TextView.class);
      target.velocityxy_value_stepper = Utils.findRequiredViewAsType(source, 2131300140, "field 'velocityxy_value_stepper'", SnappingStepper.class);
      target.velocityxy_value_expandable = Utils.findRequiredViewAsType(source, 2131300139, "field 'velocityxy_value_expandable'", ExpandableLayout.class);
      target.surface_p_value = Utils.findRequiredViewAsType(source, 2131299879, "field 'surface_p_value'", TextView.class);
      target.surface_i_value = Utils.findRequiredViewAsType(source, 2131299878, "field 'surface_i_value'", TextView.class);
      target.surface_d_value = Utils.findRequiredViewAsType(source, 2131299876, "field 'surface_d_value'", TextView.class);
      target.surface_f_value = Utils.findRequiredViewAsType(source, 2131299877, "field 'surface_f_value'", TextView.class);
      target.surface_value_stepper = Utils.findRequiredViewAsType(source, 2131299881, "field 'surface_value_stepper'", SnappingStepper.class);
      target.surface_value_expandable = Utils.findRequiredViewAsType(source, 2131299880, "field 'surface_value_expandable'", ExpandableLayout.class);
      // The level group uses R.id constants for all three value text views and literals for its
      // stepper and expandable. It has no f value field.
      target.level_p_value = Utils.findRequiredViewAsType(source, R.id.level_p_value, "field 'level_p_value'", TextView.class);
      target.level_i_value = Utils.findRequiredViewAsType(source, R.id.level_i_value, "field 'level_i_value'", TextView.class);
      target.level_d_value = Utils.findRequiredViewAsType(source, R.id.level_d_value, "field 'level_d_value'", TextView.class);
      target.level_value_stepper = Utils.findRequiredViewAsType(source, 2131298166, "field 'level_value_stepper'", SnappingStepper.class);
      target.level_value_expandable = Utils.findRequiredViewAsType(source, 2131298165, "field 'level_value_expandable'", ExpandableLayout.class);
      // Rate steppers are bound as SnappingStepper, while the two max angle steppers that follow
      // are bound as SnappingFloatStepper. The cast check needs each view at these ids to be an
      // instance of exactly the class named on its line, or a subclass of it.
      target.roll_rate_stepper = Utils.findRequiredViewAsType(source, 2131299317, "field 'roll_rate_stepper'", SnappingStepper.class);
      target.pitch_rate_stepper = Utils.findRequiredViewAsType(source, 2131298972, "field 'pitch_rate_stepper'", SnappingStepper.class);
      target.yaw_rate_stepper = Utils.findRequiredViewAsType(source, 2131300286, "field 'yaw_rate_stepper'", SnappingStepper.class);
      target.manual_roll_rate_stepper = Utils.findRequiredViewAsType(source, 2131298345, "field 'manual_roll_rate_stepper'", SnappingStepper.class);
      target.manual_pitch_rate_stepper = Utils.findRequiredViewAsType(source, 2131298342, "field 'manual_pitch_rate_stepper'", SnappingStepper.class);
      target.manual_yaw_rate_stepper = Utils.findRequiredViewAsType(source, 2131298346, "field 'manual_yaw_rate_stepper'", SnappingStepper.class);
      target.mag_hold_rate_stepper = Utils.findRequiredViewAsType(source, 2131298324, "field 'mag_hold_rate_stepper'", SnappingStepper.class);
      target.max_roll_angle_stepper = Utils.findRequiredViewAsType(source, 2131298389, "field 'max_roll_angle_stepper'", SnappingFloatStepper.class);
      target.max_pitch_angle_stepper = Utils.findRequiredViewAsType(source, 2131298388, "field 'max_pitch_angle_stepper'", SnappingFloatStepper.class);
      target.roll_rate_expo_stepper = Utils.findRequiredViewAsType(source, 2131299316, "field 'roll_rate_expo_stepper'", SnappingStepper.class);
      target.yaw_expo_stepper = Utils.findRequiredViewAsType(source, 2131300277, "field 'yaw_expo_stepper'", SnappingStepper.class);
      // A LinearLayout container bound ahead of the filter controls; the fragment receives it as
      // LinearLayout and can read or change it through that type.
      target.tabFilteringAdvancedView = Utils.findRequiredViewAsType(source, 2131299899, "field 'tabFilteringAdvancedView'", LinearLayout.class);
      target.gyro_lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131297863, "field 'gyro_lpf_cutoff_frequency_stepper'", SnappingStepper.class);
      target.accelerometer_lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131296383, "field 'accelerometer_lpf_cutoff_frequency_stepper'", SnappingStepper.class);
      target.dtermLpfCutoffFrequencyStepper = Utils.findRequiredViewAsType(source, 2131297406, "field 'dtermLpfCutoffFrequencyStepper'", SnappingStepper.class);
      target.yaw_lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131300283, "field 'yaw_lpf_cutoff_frequency_stepper'", SnappingStepper.class);
      target.gyro_stage2lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131297885, "field 'gyro_stage2lpf_cutoff_frequency_stepper'", SnappingStepper.class);
      // The only SwitchButton in this binding, from the com.suke.widget library. Its notch width
      // and minimum steppers follow as ordinary SnappingStepper lookups.
      target.gyro_dynamic_notch_filter_switch = Utils.findRequiredViewAsType(source, 2131297850, "field 'gyro_dynamic_notch_filter_switch'", SwitchButton.class);
      target.gyro_dynamic_notch_width_stepper = Utils.findRequiredViewAsType(source, 2131297852, "field 'gyro_dynamic_notch_width_stepper'", SnappingStepper.class);
      target.gyro_dynamic_notch_notch_min_stepper = Utils.findRequiredViewAsType(source, 2131297851, "field 'gyro_dynamic_notch_notch_min_stepper'", SnappingStepper.class);
      // Spinner fields start here. The binding only stores them; adapters and selection listeners
      // are not set by this class.
      target.spinner_gyro_stage2_lowpass_type = Utils.findRequiredViewAsType(source, 2131299728, "field 'spinner_gyro_stage2_lowpass_type'", Spinner.class);
      target.spinner_dterm_lpf_type = Utils.findRequiredViewAsType(source, 2131299711, "field 'spinner_dterm_lpf_type'", Spinner.class);
      target.spinner_dterm_lpf2_type = Utils.findRequiredViewAsType(source, 2131299710, "field 'spinner_dterm_lpf2_type'", Spinner.class);
      // First of several triples that bind a LinearLayout ...View field, a plain View ...Line
      // field and a control for one setting. The ...Line fields use findRequiredView, so their
      // views may be of any class.
      target.dtermLpf2HzView = Utils.findRequiredViewAsType(source, 2131297403, "field 'dtermLpf2HzView'", LinearLayout.class);
      target.dtermLpf2HzLine = Utils.findRequiredView(source, 2131297402, "field 'dtermLpf2HzLine'");
      target.dterm_lpf2_hz_stepper = Utils.findRequiredViewAsType(source, 2131297417, "field 'dterm_lpf2_hz_stepper'", SnappingStepper.class);
      target.spinner_rpm_gyro_filter_enabled = Utils.findRequiredViewAsType(source, 2131299772, "field 'spinner_rpm_gyro_filter_enabled'", Spinner.class);
      target.rpm_gyro_min_hz_stepper = Utils.findRequiredViewAsType(source, 2131299327, "field 'rpm_gyro_min_hz_stepper'", SnappingStepper.class);
      // Two steppers bound without any surrounding container or ...Line field, unlike the triples
      // before and after them.
      target.tpa_stepper = Utils.findRequiredViewAsType(source, 2131300024, "field 'tpa_stepper'", SnappingStepper.class);
      target.tpa_breakpoint_stepper = Utils.findRequiredViewAsType(source, 2131300023, "field 'tpa_breakpoint_stepper'", SnappingStepper.class);
      // This container and its spinner come as a pair with no ...Line field, while the iterm relax
      // and airmode throttle threshold groups that follow each add one.
      target.airmodeHandlingTypeView = Utils.findRequiredViewAsType(source, 2131296519, "field 'airmodeHandlingTypeView'", LinearLayout.class);
      target.spinner_airmode_handling_type = Utils.findRequiredViewAsType(source, 2131299694, "field 'spinner_airmode_handling_type'", Spinner.class);
      target.itermRelaxView = Utils.findRequiredViewAsType(source, 2131298053, "field 'itermRelaxView'", LinearLayout.class);
      target.itermRelaxLine = Utils.findRequiredView(source, 2131298050, "field 'itermRelaxLine'");
      target.spinner_iterm_relax = Utils.findRequiredViewAsType(source, 2131299737, "field 'spinner_iterm_relax'", Spinner.class);
      target.iterm_relax_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131298055, "field 'iterm_relax_cutoff_frequency_stepper'", SnappingStepper.class);
      target.airmodeThrottleThresholdView = Utils.findRequiredViewAsType(source, 2131296521, "field 'airmodeThrottleThresholdView'", LinearLayout.class);
      target.airmodeThrottleThresholdLine = Utils.findRequiredView(source, 2131296520, "field 'airmodeThrottleThresholdLine'");
      target.airmode_throttle_threshold_stepper = Utils.findRequiredViewAsType(source, 2131296522, "field 'airmode_throttle_threshold_stepper'", SnappingStepper.class);
      target.itermRelaxTypeView = Utils.findRequiredViewAsType(source, 2131298052, "field 'itermRelaxTypeView'", LinearLayout.class);
      target.itermRelaxTypeLine = Utils.findRequiredView(source, 2131298051, "field 'itermRelaxTypeLine'");
      target.spinner_iterm_relax_type = Utils.findRequiredViewAsType(source, 2131299739, "field 'spinner_iterm_relax_type'", Spinner.class);
      // dterm_setpoint_weight and the dBoost steppers are SnappingFloatStepper, except
      // d_boost_gyro_delta_lpf_hz_stepper, which is bound as SnappingStepper. The fragment field
      // types have to match these classes for the assignments to compile.
      target.dterm_setpoint_weight_stepper = Utils.findRequiredViewAsType(source, 2131297418, "field 'dterm_setpoint_weight_stepper'", SnappingFloatStepper.class);
      // dBoostMin binds a container and a stepper but no ...Line field, whereas dBoostMax and
      // dBoostFactor each bind all three parts.
      target.dBoostMinView = Utils.findRequiredViewAsType(source, 2131297180, "field 'dBoostMinView'", LinearLayout.class);
      target.dBoostMinStepper = Utils.findRequiredViewAsType(source, 2131297179, "field 'dBoostMinStepper'", SnappingFloatStepper.class);
      target.dBoostMaxView = Utils.findRequiredViewAsType(source, 2131297178, "field 'dBoostMaxView'", LinearLayout.class);
      target.dBoostMaxLine = Utils.findRequiredView(source, 2131297176, "field 'dBoostMaxLine'");
      target.dBoostMaxStepper = Utils.findRequiredViewAsType(source, 2131297177, "field 'dBoostMaxStepper'", SnappingFloatStepper.class);
      target.dBoostFactorView = Utils.findRequiredViewAsType(source, 2131297175, "field 'dBoostFactorView'", LinearLayout.class);
      target.dBoostFactorLine = Utils.findRequiredView(source, 2131297173, "field 'dBoostFactorLine'");
      target.dBoostFactorStepper = Utils.findRequiredViewAsType(source, 2131297174, "field 'dBoostFactorStepper'", SnappingFloatStepper.class);
      target.d_boost_max_at_acceleration_stepper = Utils.findRequiredViewAsType(source, 2131297210, "field 'd_boost_max_at_acceleration_stepper'", SnappingFloatStepper.class);
      target.d_boost_gyro_delta_lpf_hz_stepper = Utils.findRequiredViewAsType(source, 2131297209, "field 'd_boost_gyro_delta_lpf_hz_stepper'", SnappingStepper.class);
      // Two more spinners, then three antigravity steppers that mix SnappingFloatStepper for the
      // first two with SnappingStepper for the cutoff frequency.
      target.spinner_gyro_lpf_type = Utils.findRequiredViewAsType(source, 2131299727, "field 'spinner_gyro_lpf_type'", Spinner.class);
      target.spinner_accelerometer_lpf_type = Utils.findRequiredViewAsType(source, 2131299691, "field 'spinner_accelerometer_lpf_type'", Spinner.class);
      target.antigravity_gain_stepper = Utils.findRequiredViewAsType(source, 2131296587, "field 'antigravity_gain_stepper'", SnappingFloatStepper.class);
      target.antigravity_accelerator_stepper = Utils.findRequiredViewAsType(source, 2131296585, "field 'antigravity_accelerator_stepper'", SnappingFloatStepper.class);
      target.antigravity_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131296586, "field 'antigravity_cutoff_frequency_stepper'", SnappingStepper.class);
      // Container, plain View and spinner for the dynamic gyro notch settings, followed by its two
      // steppers.
      target.filtersMatrixGyroFilterView = Utils.findRequiredViewAsType(source, 2131297632, "field 'filtersMatrixGyroFilterView'", LinearLayout.class);
      target.filtersMatrixGyroFilterLine = Utils.findRequiredView(source, 2131297631, "field 'filtersMatrixGyroFilterLine'");
      target.spinner_dynamic_gyro_notch_enabled = Utils.findRequiredViewAsType(source, 2131299712, "field 'spinner_dynamic_gyro_notch_enabled'", Spinner.class);
      target.dynamic_gyro_notch_min_hz_stepper = Utils.findRequiredViewAsType(source, 2131297432, "field 'dynamic_gyro_notch_min_hz_stepper'", SnappingStepper.class);
      target.dynamic_gyro_notch_q_stepper = Utils.findRequiredViewAsType(source, 2131297433, "field 'dynamic_gyro_notch_q_stepper'", SnappingStepper.class);
      // The requires* and hides* fields are LinearLayout containers and the requiresline* fields
      // are plain View. They are bound here only; whatever the fragment does with them is outside
      // this class.
      target.requires2_v2_0 = Utils.findRequiredViewAsType(source, 2131299243, "field 'requires2_v2_0'", LinearLayout.class);
      target.requiresline2_v2_0 = Utils.findRequiredView(source, 2131299257, "field 'requiresline2_v2_0'");
      target.requires1_v2_2 = Utils.findRequiredViewAsType(source, 2131299240, "field 'requires1_v2_2'", LinearLayout.class);
      target.requires2_v2_2 = Utils.findRequiredViewAsType(source, 2131299244, "field 'requires2_v2_2'", LinearLayout.class);
      target.requiresline3_v2_2 = Utils.findRequiredView(source, 2131299259, "field 'requiresline3_v2_2'");
      target.requires3_v2_2 = Utils.findRequiredViewAsType(source, 2131299247, "field 'requires3_v2_2'", LinearLayout.class);
      target.requiresline4_v2_2 = Utils.findRequiredView(source, 2131299261, "field 'requiresline4_v2_2'");
      target.requires4_v2_2 = Utils.findRequiredViewAsType(source, 2131299250, "field 'requires4_v2_2'", LinearLayout.class);
      target.requires_v2_2_2 = Utils.findRequiredViewAsType(source, 2131299252, "field 'requires_v2_2_2'", LinearLayout.class);
      target.requires1_v2_4 = Utils.findRequiredViewAsType(source, 2131299241, "field 'requires1_v2_4'", LinearLayout.class);
      target.requires2_v2_4 = Utils.findRequiredViewAsType(source, 2131299245, "field 'requires2_v2_4'", LinearLayout.class);
      target.requires3_v2_4 = Utils.findRequiredViewAsType(source, 2131299248, "field 'requires3_v2_4'", LinearLayout.class);
      target.requiresline4_v2_4 = Utils.findRequiredView(source, 2131299262, "field 'requiresline4_v2_4'");
      target.requires4_v2_4 = Utils.findRequiredViewAsType(source, 2131299251, "field 'requires4_v2_4'", LinearLayout.class);
      target.hides_v2_5 = Utils.findRequiredViewAsType(source, 2131297917, "field 'hides_v2_5'", LinearLayout.class);
      target.requires_v2_5 = Utils.findRequiredViewAsType(source, 2131299254, "field 'requires_v2_5'", LinearLayout.class);
      target.requires1_v2_5 = Utils.findRequiredViewAsType(source, 2131299242, "field 'requires1_v2_5'", LinearLayout.class);
      // The unicornFilter group binds a container, a ...Line view and a spinner, then a Q factor
      // stepper. Its window size part has its own container, line and stepper. requires_v2_6 is
      // bound in between.
      target.unicornFilterView = Utils.findRequiredViewAsType(source, 2131300066, "field 'unicornFilterView'", LinearLayout.class);
      target.unicornFilterLine = Utils.findRequiredView(source, 2131300063, "field 'unicornFilterLine'");
      target.unicornFilterSpinner = Utils.findRequiredViewAsType(source, 2131300065, "field 'unicornFilterSpinner'", Spinner.class);
      target.requires_v2_6 = Utils.findRequiredViewAsType(source, 2131299255, "field 'requires_v2_6'", LinearLayout.class);
      target.unicornFilterQFactorStepper = Utils.findRequiredViewAsType(source, 2131300064, "field 'unicornFilterQFactorStepper'", SnappingStepper.class);
      target.unicornFilterWindowSizeView = Utils.findRequiredViewAsType(source, 2131300069, "field 'unicornFilterWindowSizeView'", LinearLayout.class);
      target.unicornFilterWindowSizeLine = Utils.findRequiredView(source, 2131300067, "field 'unicornFilterWindowSizeLine'");
      target.unicornFilterWindowSizeStepper = Utils.findRequiredViewAsType(source, 2131300068, "field 'unicornFilterWindowSizeStepper'", SnappingStepper.class);
      // Here the ...Line field is looked up before its ...View field, the reverse of the earlier
      // triples. Lookups do not depend on each other, so order only decides which missing view is
      // reported first.
      target.mainGyroFilterCutoffFrequencyLine = Utils.findRequiredView(source, 2131298337, "field 'mainGyroFilterCutoffFrequencyLine'");
      target.mainGyroFilterCutoffFrequencyView = Utils.findRequiredViewAsType(source, 2131298339, "field 'mainGyroFilterCutoffFrequencyView'", LinearLayout.class);
      target.mainGyroFilterCutoffFrequencyStepper = Utils.findRequiredViewAsType(source, 2131298338, "field 'mainGyroFilterCutoffFrequencyStepper'", SnappingStepper.class);
      target.gyroLpfCutoffFrequencyLine = Utils.findRequiredView(source, 2131297826, "field 'gyroLpfCutoffFrequencyLine'");
      target.gyroLpfCutoffFrequencyView = Utils.findRequiredViewAsType(source, 2131297827, "field 'gyroLpfCutoffFrequencyView'", LinearLayout.class);
      target.gyroStage2lpfCutoffFrequencyLine = Utils.findRequiredView(source, 2131297843, "field 'gyroStage2lpfCutoffFrequencyLine'");
      target.gyroStage2lpfCutoffFrequencyView = Utils.findRequiredViewAsType(source, 2131297844, "field 'gyroStage2lpfCutoffFrequencyView'", LinearLayout.class);
      target.dtermLpfTypeLine = Utils.findRequiredView(source, 2131297407, "field 'dtermLpfTypeLine'");
      target.dtermLpfTypeView = Utils.findRequiredViewAsType(source, 2131297408, "field 'dtermLpfTypeView'", LinearLayout.class);
      target.dtermLpf2TypeLine = Utils.findRequiredView(source, 2131297404, "field 'dtermLpf2TypeLine'");
      target.dtermLpf2TypeView = Utils.findRequiredViewAsType(source, 2131297405, "field 'dtermLpf2TypeView'", LinearLayout.class);
      // Last triple of the binding, again with the ...Line lookup placed first.
      target.yawItermFreezeBankAngleLine = Utils.findRequiredView(source, 2131300265, "field 'yawItermFreezeBankAngleLine'");
      target.yawItermFreezeBankAngleView = Utils.findRequiredViewAsType(source, 2131300267, "field 'yawItermFreezeBankAngleView'", LinearLayout.class);
      target.yawItermFreezeBankAngleStepper = Utils.findRequiredViewAsType(source, 2131300266, "field 'yawItermFreezeBankAngleStepper'", SnappingStepper.class);
      // Final two lookups. Once this line returns, every fragment field listed in this constructor
      // holds a non-null view of the checked class.
      target.levelTrimtView = Utils.findRequiredViewAsType(source, 2131298161, "field 'levelTrimtView'", LinearLayout.class);
      target.levelTrimtStepper = Utils.findRequiredViewAsType(source, 2131298160, "field 'levelTrimtStepper'", SnappingFloatStepper.class);
   }

   /**
    * Releases the bindings. It must be called no more than once per instance, and callers usually
    * do so when the fragment's view is torn down.
    */
   @Override
   public void unbind() {
      // Reads the field into a local so that the null check and all the clearing below act on the
      // same fragment reference.
      INAVPIDFragment target = this.target;
      // Worked case: the first call finds the fragment, clears it and nulls the fields. A second
      // call finds this.target already null and throws IllegalStateException with this message,
      // leaving the fragment unchanged.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The binding is marked as used before the fields are cleared. Because no step below can
      // throw, a completed call always leaves both this object and the fragment released.
      this.target = null;
      // From here each field bound by the constructor is set to null, in the same order the
      // constructor assigned them. The fragment then no longer keeps those views reachable, and
      // any fragment code that reads a field after unbind gets null.
      target.refresh_btn = null;
      target.save_btn = null;
      target.pid_gains_page_btn = null;
      target.rates_expo_page_btn = null;
      target.filters_page_btn = null;
      target.mechanics_page_btn = null;
      // The four View-typed layout fields are cleared like the typed ones; assigning null needs no
      // cast whatever the declared field class.
      target.pid_gains_layout = null;
      target.rates_expo_layout = null;
      target.filters_layout = null;
      target.mechanics_layout = null;
      target.reset_pid_controller_btn = null;
      target.show_hide_all_pids_btn = null;
      target.pid_baro_sonar_expandable = null;
      target.pid_mag_expandable = null;
      target.pid_gps_expandable = null;
      target.pid_accel_expandable = null;
      target.pidTuningFeedforwardTitle = null;
      // The per-axis groups are cleared in the same six-field order they were bound. When a field
      // is added to the constructor it also needs a line here; otherwise its view stays referenced
      // by the fragment after unbind.
      target.roll_p_value = null;
      target.roll_i_value = null;
      target.roll_d_value = null;
      target.roll_f_value = null;
      target.roll_value_stepper = null;
      target.roll_value_expandable = null;
      target.pitch_p_value = null;
      target.pitch_i_value = null;
      target.pitch_d_value = null;
      target.pitch_f_value = null;
      target.pitch_value_stepper = null;
      target.pitch_value_expandable = null;
      target.yaw_p_value = null;
      target.yaw_i_value = null;
      target.yaw_d_value = null;
      target.yaw_f_value = null;
      target.yaw_value_stepper = null;
      target.yaw_value_expandable = null;
      target.positionz_p_value = null;
      target.positionz_i_value = null;
      target.positionz_d_value = null;
      target.positionz_f_value = null;
      target.positionz_value_stepper = null;
      target.positionz_value_expandable = null;
      target.velocityz_p_value = null;
      target.velocityz_i_value = null;
      target.velocityz_d_value = null;
      target.velocityz_f_value = null;
      target.velocityz_value_stepper = null;
      target.velocityz_value_expandable = null;
      target.heading_p_value = null;
      target.heading_value_stepper = null;
      target.heading_value_expandable = null;
      target.NavHeadingView = null;
      target.nav_heading_p_value = null;
      target.nav_heading_i_value = null;
      target.nav_heading_d_value = null;
      target.nav_heading_value_stepper = null;
      target.nav_heading_expandable = null;
      target.positionxy_p_value = null;
      target.positionxy_f_value = null;
      target.positionxy_value_stepper = null;
      target.positionxy_value_expandable = null;
      target.velocityxy_p_value = null;
      target.velocityxy_i_value = null;
      target.velocityxy_d_value = null;
      target.velocityxy_f_value = null;
      target.velocityxy_value_stepper = null;
      target.velocityxy_value_expandable = null;
      target.surface_p_value = null;
      target.surface_i_value = null;
      target.surface_d_value = null;
      target.surface_f_value = null;
      target.surface_value_stepper = null;
      target.surface_value_expandable = null;
      target.level_p_value = null;
      target.level_i_value = null;
      target.level_d_value = null;
      target.level_value_stepper = null;
      target.level_value_expandable = null;
      // Rate, angle and expo steppers are released together, SnappingStepper and
      // SnappingFloatStepper alike.
      target.roll_rate_stepper = null;
      target.pitch_rate_stepper = null;
      target.yaw_rate_stepper = null;
      target.manual_roll_rate_stepper = null;
      target.manual_pitch_rate_stepper = null;
      target.manual_yaw_rate_stepper = null;
      target.mag_hold_rate_stepper = null;
      target.max_roll_angle_stepper = null;
      target.max_pitch_angle_stepper = null;
      target.roll_rate_expo_stepper = null;
      target.yaw_expo_stepper = null;
      // Filter fields are released in bind order: the containers, the plain ...Line views, the
      // steppers, the spinners and the SwitchButton.
      target.tabFilteringAdvancedView = null;
      target.gyro_lpf_cutoff_frequency_stepper = null;
      target.accelerometer_lpf_cutoff_frequency_stepper = null;
      target.dtermLpfCutoffFrequencyStepper = null;
      target.yaw_lpf_cutoff_frequency_stepper = null;
      target.gyro_stage2lpf_cutoff_frequency_stepper = null;
      target.gyro_dynamic_notch_filter_switch = null;
      target.gyro_dynamic_notch_width_stepper = null;
      target.gyro_dynamic_notch_notch_min_stepper = null;
      target.spinner_gyro_stage2_lowpass_type = null;
      target.spinner_dterm_lpf_type = null;
      target.spinner_dterm_lpf2_type = null;
      target.dtermLpf2HzView = null;
      target.dtermLpf2HzLine = null;
      target.dterm_lpf2_hz_stepper = null;
      target.spinner_rpm_gyro_filter_enabled = null;
      target.rpm_gyro_min_hz_stepper = null;
      target.tpa_stepper = null;
      target.tpa_breakpoint_stepper = null;
      target.airmodeHandlingTypeView = null;
      target.spinner_airmode_handling_type = null;
      target.itermRelaxView = null;
      target.itermRelaxLine = null;
      target.spinner_iterm_relax = null;
      target.iterm_relax_cutoff_frequency_stepper = null;
      target.airmodeThrottleThresholdView = null;
      target.airmodeThrottleThresholdLine = null;
      target.airmode_throttle_threshold_stepper = null;
      target.itermRelaxTypeView = null;
      target.itermRelaxTypeLine = null;
      target.spinner_iterm_relax_type = null;
      target.dterm_setpoint_weight_stepper = null;
      target.dBoostMinView = null;
      target.dBoostMinStepper = null;
      target.dBoostMaxView = null;
      target.dBoostMaxLine = null;
      target.dBoostMaxStepper = null;
      target.dBoostFactorView = null;
      target.dBoostFactorLine = null;
      target.dBoostFactorStepper = null;
      target.d_boost_max_at_acceleration_stepper = null;
      target.d_boost_gyro_delta_lpf_hz_stepper = null;
      target.spinner_gyro_lpf_type = null;
      target.spinner_accelerometer_lpf_type = null;
      target.antigravity_gain_stepper = null;
      target.antigravity_accelerator_stepper = null;
      target.antigravity_cutoff_frequency_stepper = null;
      target.filtersMatrixGyroFilterView = null;
      target.filtersMatrixGyroFilterLine = null;
      target.spinner_dynamic_gyro_notch_enabled = null;
      target.dynamic_gyro_notch_min_hz_stepper = null;
      target.dynamic_gyro_notch_q_stepper = null;
      // The requires*, requiresline* and hides* fields are cleared in the order they were bound,
      // interleaved with the unicornFilter group.
      target.requires2_v2_0 = null;
      target.requiresline2_v2_0 = null;
      target.requires1_v2_2 = null;
      target.requires2_v2_2 = null;
      target.requiresline3_v2_2 = null;
      target.requires3_v2_2 = null;
      target.requiresline4_v2_2 = null;
      target.requires4_v2_2 = null;
      target.requires_v2_2_2 = null;
      target.requires1_v2_4 = null;
      target.requires2_v2_4 = null;
      target.requires3_v2_4 = null;
      target.requiresline4_v2_4 = null;
      target.requires4_v2_4 = null;
      target.hides_v2_5 = null;
      target.requires_v2_5 = null;
      target.requires1_v2_5 = null;
      target.unicornFilterView = null;
      target.unicornFilterLine = null;
      target.unicornFilterSpinner = null;
      target.requires_v2_6 = null;
      target.unicornFilterQFactorStepper = null;
      target.unicornFilterWindowSizeView = null;
      target.unicornFilterWindowSizeLine = null;
      target.unicornFilterWindowSizeStepper = null;
      // Here the ...Line fields are cleared before their containers, mirroring the constructor's
      // order for these last groups.
      target.mainGyroFilterCutoffFrequencyLine = null;
      target.mainGyroFilterCutoffFrequencyView = null;
      target.mainGyroFilterCutoffFrequencyStepper = null;
      target.gyroLpfCutoffFrequencyLine = null;
      target.gyroLpfCutoffFrequencyView = null;
      target.gyroStage2lpfCutoffFrequencyLine = null;
      target.gyroStage2lpfCutoffFrequencyView = null;
      target.dtermLpfTypeLine = null;
      target.dtermLpfTypeView = null;
      target.dtermLpf2TypeLine = null;
      target.dtermLpf2TypeView = null;
      target.yawItermFreezeBankAngleLine = null;
      target.yawItermFreezeBankAngleView = null;
      target.yawItermFreezeBankAngleStepper = null;
      target.levelTrimtView = null;
      // Last field cleared. From this point the fragment holds none of the views this binding
      // supplied, and this Unbinder can no longer be used.
      target.levelTrimtStepper = null;
   }
}
