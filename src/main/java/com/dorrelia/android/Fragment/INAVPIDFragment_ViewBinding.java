/*
 * Connects an INAVPIDFragment to the views of an already inflated layout, and later disconnects it
 * again. The constructor looks up each view by resource id inside the given root view, checks its
 * class, and writes it straight into the matching fragment field, so those fields must be visible
 * to this class's package. The object keeps only a reference to the fragment. unbind clears that
 * reference and then sets each bound field back to null. The calls must come in the order
 * construct once, then unbind once, because a second unbind throws, and every lookup is required,
 * so a layout lacking any of these ids or holding a view of another class makes construction fail.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements ButterKnife's Unbinder, whose single method unbind lets the owner drop all of these
 * view references through one call without knowing the field list.
 */
public class INAVPIDFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled; it is non-null from successful construction until
     * unbind runs, and unbind uses null here as its marker that clearing has already happened.
     */
    private INAVPIDFragment target;

    /**
     * Binds all fields in one pass. source must be the root of the inflated layout, because each
     * lookup goes through source.findViewById and so finds only views in that subtree. A null
     * source fails on the first lookup, and a null target fails at the first field write after it
     * has been stored. A lookup that throws leaves the fields assigned before it set and the rest
     * unchanged, and no binding object is returned, so nothing can unbind them.
     */
    public INAVPIDFragment_ViewBinding(INAVPIDFragment target, View source) {
        // Stored before any lookup so that unbind can later reach the same fragment; the lookups
        // below write through the parameter, not this field.
        this.target = target;

        // Utils.findRequiredViewAsType finds the view and casts it to the given class, throwing
        // IllegalStateException when the id is absent or the view has another type; the quoted
        // text only names the field in that message. For example, a layout without save_btn stops
        // construction at the next line with a message naming field 'save_btn', while refresh_btn
        // stays assigned.
        target.refresh_btn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
        target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
        target.pid_gains_page_btn = Utils.findRequiredViewAsType(source, R.id.pid_gains_page_btn, "field 'pid_gains_page_btn'", TextView.class);
        target.rates_expo_page_btn = Utils.findRequiredViewAsType(source, R.id.rates_expo_page_btn, "field 'rates_expo_page_btn'", TextView.class);
        target.filters_page_btn = Utils.findRequiredViewAsType(source, R.id.filters_page_btn, "field 'filters_page_btn'", TextView.class);
        target.mechanics_page_btn = Utils.findRequiredViewAsType(source, R.id.mechanics_page_btn, "field 'mechanics_page_btn'", TextView.class);
        // findRequiredView applies the same missing-view check but no type check and returns a
        // plain View, so these four layout fields must be declared as View or a supertype, and
        // code needing a subtype method has to cast them.
        target.pid_gains_layout = Utils.findRequiredView(source, R.id.pid_gains_layout, "field 'pid_gains_layout'");
        target.rates_expo_layout = Utils.findRequiredView(source, R.id.rates_expo_layout, "field 'rates_expo_layout'");
        target.filters_layout = Utils.findRequiredView(source, R.id.filters_layout, "field 'filters_layout'");
        target.mechanics_layout = Utils.findRequiredView(source, R.id.mechanics_layout, "field 'mechanics_layout'");
        // Bound as TextView, so the layout may use TextView or any subclass of it, such as Button,
        // under these two ids.
        target.reset_pid_controller_btn = Utils.findRequiredViewAsType(source, R.id.reset_pid_controller_btn, "field 'reset_pid_controller_btn'", TextView.class);
        target.show_hide_all_pids_btn = Utils.findRequiredViewAsType(source, R.id.show_hide_all_pids_btn, "field 'show_hide_all_pids_btn'", TextView.class);
        // ExpandableLayout is the class from the expandablelayout library imported above; the view
        // under each of these four ids must be that class or a subclass, otherwise the cast inside
        // findRequiredViewAsType throws.
        target.pid_baro_sonar_expandable = Utils.findRequiredViewAsType(source, R.id.pid_baro_sonar_expandable, "field 'pid_baro_sonar_expandable'", ExpandableLayout.class);
        target.pid_mag_expandable = Utils.findRequiredViewAsType(source, R.id.pid_mag_expandable, "field 'pid_mag_expandable'", ExpandableLayout.class);
        target.pid_gps_expandable = Utils.findRequiredViewAsType(source, R.id.pid_gps_expandable, "field 'pid_gps_expandable'", ExpandableLayout.class);
        target.pid_accel_expandable = Utils.findRequiredViewAsType(source, R.id.pid_accel_expandable, "field 'pid_accel_expandable'", ExpandableLayout.class);
        // This lookup passes a numeric id directly rather than an R.id field; it works like its
        // neighbours and matches only a view whose id equals exactly that value.
        target.pidTuningFeedforwardTitle = Utils.findRequiredViewAsType(source, 2131233275, "field 'pidTuningFeedforwardTitle'", TextView.class);
        // From here each named group binds one TextView per letter suffix, then one
        // SnappingStepper and one ExpandableLayout; roll, pitch and yaw each have p, i, d and f
        // views, giving six fields per group.
        target.roll_p_value = Utils.findRequiredViewAsType(source, R.id.roll_p_value, "field 'roll_p_value'", TextView.class);
        target.roll_i_value = Utils.findRequiredViewAsType(source, R.id.roll_i_value, "field 'roll_i_value'", TextView.class);
        target.roll_d_value = Utils.findRequiredViewAsType(source, R.id.roll_d_value, "field 'roll_d_value'", TextView.class);
        target.roll_f_value = Utils.findRequiredViewAsType(source, R.id.roll_f_value, "field 'roll_f_value'", TextView.class);
        // The view must be an instance of view.SnappingStepper; the run-time cast rejects any
        // other class placed under this id in the layout.
        target.roll_value_stepper = Utils.findRequiredViewAsType(source, R.id.roll_value_stepper, "field 'roll_value_stepper'", SnappingStepper.class);
        target.roll_value_expandable = Utils.findRequiredViewAsType(source, R.id.roll_value_expandable, "field 'roll_value_expandable'", ExpandableLayout.class);
        target.pitch_p_value = Utils.findRequiredViewAsType(source, R.id.pitch_p_value, "field 'pitch_p_value'", TextView.class);
        target.pitch_i_value = Utils.findRequiredViewAsType(source, R.id.pitch_i_value, "field 'pitch_i_value'", TextView.class);
        target.pitch_d_value = Utils.findRequiredViewAsType(source, R.id.pitch_d_value, "field 'pitch_d_value'", TextView.class);
        target.pitch_f_value = Utils.findRequiredViewAsType(source, R.id.pitch_f_value, "field 'pitch_f_value'", TextView.class);
        target.pitch_value_stepper = Utils.findRequiredViewAsType(source, R.id.pitch_value_stepper, "field 'pitch_value_stepper'", SnappingStepper.class);
        target.pitch_value_expandable = Utils.findRequiredViewAsType(source, R.id.pitch_value_expandable, "field 'pitch_value_expandable'", ExpandableLayout.class);
        target.yaw_p_value = Utils.findRequiredViewAsType(source, R.id.yaw_p_value, "field 'yaw_p_value'", TextView.class);
        target.yaw_i_value = Utils.findRequiredViewAsType(source, R.id.yaw_i_value, "field 'yaw_i_value'", TextView.class);
        target.yaw_d_value = Utils.findRequiredViewAsType(source, R.id.yaw_d_value, "field 'yaw_d_value'", TextView.class);
        target.yaw_f_value = Utils.findRequiredViewAsType(source, R.id.yaw_f_value, "field 'yaw_f_value'", TextView.class);
        target.yaw_value_stepper = Utils.findRequiredViewAsType(source, R.id.yaw_value_stepper, "field 'yaw_value_stepper'", SnappingStepper.class);
        target.yaw_value_expandable = Utils.findRequiredViewAsType(source, R.id.yaw_value_expandable, "field 'yaw_value_expandable'", ExpandableLayout.class);
        // positionz and velocityz repeat the six-field pattern, so adding a term to one group
        // means adding its id to the layout, a field to the fragment, one lookup here and one
        // clearing line in unbind.
        target.positionz_p_value = Utils.findRequiredViewAsType(source, R.id.positionz_p_value, "field 'positionz_p_value'", TextView.class);
        target.positionz_i_value = Utils.findRequiredViewAsType(source, R.id.positionz_i_value, "field 'positionz_i_value'", TextView.class);
        target.positionz_d_value = Utils.findRequiredViewAsType(source, R.id.positionz_d_value, "field 'positionz_d_value'", TextView.class);
        target.positionz_f_value = Utils.findRequiredViewAsType(source, R.id.positionz_f_value, "field 'positionz_f_value'", TextView.class);
        target.positionz_value_stepper = Utils.findRequiredViewAsType(source, R.id.positionz_value_stepper, "field 'positionz_value_stepper'", SnappingStepper.class);
        target.positionz_value_expandable = Utils.findRequiredViewAsType(source, R.id.positionz_value_expandable, "field 'positionz_value_expandable'", ExpandableLayout.class);
        target.velocityz_p_value = Utils.findRequiredViewAsType(source, R.id.velocityz_p_value, "field 'velocityz_p_value'", TextView.class);
        target.velocityz_i_value = Utils.findRequiredViewAsType(source, R.id.velocityz_i_value, "field 'velocityz_i_value'", TextView.class);
        target.velocityz_d_value = Utils.findRequiredViewAsType(source, R.id.velocityz_d_value, "field 'velocityz_d_value'", TextView.class);
        target.velocityz_f_value = Utils.findRequiredViewAsType(source, R.id.velocityz_f_value, "field 'velocityz_f_value'", TextView.class);
        target.velocityz_value_stepper = Utils.findRequiredViewAsType(source, R.id.velocityz_value_stepper, "field 'velocityz_value_stepper'", SnappingStepper.class);
        target.velocityz_value_expandable = Utils.findRequiredViewAsType(source, R.id.velocityz_value_expandable, "field 'velocityz_value_expandable'", ExpandableLayout.class);
        // The heading group is smaller: only a p value, a stepper and an expandable are bound, so
        // this class touches no heading_i, heading_d or heading_f field.
        target.heading_p_value = Utils.findRequiredViewAsType(source, R.id.heading_p_value, "field 'heading_p_value'", TextView.class);
        target.heading_value_stepper = Utils.findRequiredViewAsType(source, R.id.heading_value_stepper, "field 'heading_value_stepper'", SnappingStepper.class);
        target.heading_value_expandable = Utils.findRequiredViewAsType(source, R.id.heading_value_expandable, "field 'heading_value_expandable'", ExpandableLayout.class);
        // Bound as LinearLayout, so the layout needs a LinearLayout or subclass under this id; the
        // nav_heading fields that follow have p, i and d views but no f view.
        target.NavHeadingView = Utils.findRequiredViewAsType(source,R.id.NavHeadingView,"field 'NavHeadingView'", LinearLayout.class);
        target.nav_heading_p_value = Utils.findRequiredViewAsType(source, R.id.nav_heading_p_value, "field 'nav_heading_p_value'", TextView.class);
        target.nav_heading_i_value = Utils.findRequiredViewAsType(source, R.id.nav_heading_i_value, "field 'nav_heading_i_value'", TextView.class);
        target.nav_heading_d_value = Utils.findRequiredViewAsType(source, R.id.nav_heading_d_value, "field 'nav_heading_d_value'", TextView.class);
        target.nav_heading_value_stepper = Utils.findRequiredViewAsType(source, R.id.nav_heading_value_stepper, "field 'nav_heading_value_stepper'", SnappingStepper.class);
        target.nav_heading_expandable = Utils.findRequiredViewAsType(source, R.id.nav_heading_expandable, "field 'nav_heading_expandable'", ExpandableLayout.class);
        // positionxy binds only p and f views, while velocityxy and surface below bind all four
        // letters again, so group sizes range from three fields for heading to six.
        target.positionxy_p_value = Utils.findRequiredViewAsType(source, R.id.positionxy_p_value, "field 'positionxy_p_value'", TextView.class);
        target.positionxy_f_value = Utils.findRequiredViewAsType(source, R.id.positionxy_f_value, "field 'positionxy_f_value'", TextView.class);
        target.positionxy_value_stepper = Utils.findRequiredViewAsType(source, R.id.positionxy_value_stepper, "field 'positionxy_value_stepper'", SnappingStepper.class);
        target.positionxy_value_expandable = Utils.findRequiredViewAsType(source, R.id.positionxy_value_expandable, "field 'positionxy_value_expandable'", ExpandableLayout.class);
        target.velocityxy_p_value = Utils.findRequiredViewAsType(source, R.id.velocityxy_p_value, "field 'velocityxy_p_value'", TextView.class);
        target.velocityxy_i_value = Utils.findRequiredViewAsType(source, R.id.velocityxy_i_value, "field 'velocityxy_i_value'", TextView.class);
        target.velocityxy_d_value = Utils.findRequiredViewAsType(source, R.id.velocityxy_d_value, "field 'velocityxy_d_value'", TextView.class);
        target.velocityxy_f_value = Utils.findRequiredViewAsType(source, R.id.velocityxy_f_value, "field 'velocityxy_f_value'", TextView.class);
        target.velocityxy_value_stepper = Utils.findRequiredViewAsType(source, R.id.velocityxy_value_stepper, "field 'velocityxy_value_stepper'", SnappingStepper.class);
        target.velocityxy_value_expandable = Utils.findRequiredViewAsType(source, R.id.velocityxy_value_expandable, "field 'velocityxy_value_expandable'", ExpandableLayout.class);
        target.surface_p_value = Utils.findRequiredViewAsType(source, R.id.surface_p_value, "field 'surface_p_value'", TextView.class);
        target.surface_i_value = Utils.findRequiredViewAsType(source, R.id.surface_i_value, "field 'surface_i_value'", TextView.class);
        target.surface_d_value = Utils.findRequiredViewAsType(source, R.id.surface_d_value, "field 'surface_d_value'", TextView.class);
        target.surface_f_value = Utils.findRequiredViewAsType(source, R.id.surface_f_value, "field 'surface_f_value'", TextView.class);
        target.surface_value_stepper = Utils.findRequiredViewAsType(source, R.id.surface_value_stepper, "field 'surface_value_stepper'", SnappingStepper.class);
        target.surface_value_expandable = Utils.findRequiredViewAsType(source, R.id.surface_value_expandable, "field 'surface_value_expandable'", ExpandableLayout.class);
        // level binds p, i and d views without an f view, then its stepper and expandable, closing
        // the run of per-group fields.
        target.level_p_value = Utils.findRequiredViewAsType(source, R.id.level_p_value, "field 'level_p_value'", TextView.class);
        target.level_i_value = Utils.findRequiredViewAsType(source, R.id.level_i_value, "field 'level_i_value'", TextView.class);
        target.level_d_value = Utils.findRequiredViewAsType(source, R.id.level_d_value, "field 'level_d_value'", TextView.class);
        target.level_value_stepper = Utils.findRequiredViewAsType(source, R.id.level_value_stepper, "field 'level_value_stepper'", SnappingStepper.class);
        target.level_value_expandable = Utils.findRequiredViewAsType(source, R.id.level_value_expandable, "field 'level_value_expandable'", ExpandableLayout.class);
        // Seven rate steppers follow, all of type SnappingStepper, with no text views or
        // expandables bound next to them.
        target.roll_rate_stepper = Utils.findRequiredViewAsType(source, R.id.roll_rate_stepper, "field 'roll_rate_stepper'", SnappingStepper.class);
        target.pitch_rate_stepper = Utils.findRequiredViewAsType(source, R.id.pitch_rate_stepper, "field 'pitch_rate_stepper'", SnappingStepper.class);
        target.yaw_rate_stepper = Utils.findRequiredViewAsType(source, R.id.yaw_rate_stepper, "field 'yaw_rate_stepper'", SnappingStepper.class);
        target.manual_roll_rate_stepper = Utils.findRequiredViewAsType(source, R.id.manual_roll_rate_stepper, "field 'manual_roll_rate_stepper'", SnappingStepper.class);
        target.manual_pitch_rate_stepper = Utils.findRequiredViewAsType(source, R.id.manual_pitch_rate_stepper, "field 'manual_pitch_rate_stepper'", SnappingStepper.class);
        target.manual_yaw_rate_stepper = Utils.findRequiredViewAsType(source, R.id.manual_yaw_rate_stepper, "field 'manual_yaw_rate_stepper'", SnappingStepper.class);
        target.mag_hold_rate_stepper = Utils.findRequiredViewAsType(source, R.id.mag_hold_rate_stepper, "field 'mag_hold_rate_stepper'", SnappingStepper.class);
        // These two max angle steppers, and later the setpoint weight stepper, the d boost min,
        // max, factor and max_at_acceleration steppers, the antigravity gain and accelerator
        // steppers and the level trim stepper, are bound as SnappingFloatStepper, so the layout
        // views under those ids must be of that class.
        target.max_roll_angle_stepper = Utils.findRequiredViewAsType(source, R.id.max_roll_angle_stepper, "field 'max_roll_angle_stepper'", SnappingFloatStepper.class);
        target.max_pitch_angle_stepper = Utils.findRequiredViewAsType(source, R.id.max_pitch_angle_stepper, "field 'max_pitch_angle_stepper'", SnappingFloatStepper.class);
        target.roll_rate_expo_stepper = Utils.findRequiredViewAsType(source, R.id.roll_rate_expo_stepper, "field 'roll_rate_expo_stepper'", SnappingStepper.class);
        target.yaw_expo_stepper = Utils.findRequiredViewAsType(source, R.id.yaw_expo_stepper, "field 'yaw_expo_stepper'", SnappingStepper.class);
        // The container is bound as LinearLayout, so a layout that puts another ViewGroup under
        // this id fails with the wrong-type message rather than the missing-view message.
        target.tabFilteringAdvancedView = Utils.findRequiredViewAsType(source, 2131234215, "field 'tabFilteringAdvancedView'", LinearLayout.class);
        // The cutoff frequency steppers here are SnappingStepper lookups;
        // dtermLpfCutoffFrequencyStepper among them uses a numeric id but goes through the same
        // required check.
        target.gyro_lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_lpf_cutoff_frequency_stepper, "field 'gyro_lpf_cutoff_frequency_stepper'", SnappingStepper.class);
        target.accelerometer_lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.accelerometer_lpf_cutoff_frequency_stepper, "field 'accelerometer_lpf_cutoff_frequency_stepper'", SnappingStepper.class);
        target.dtermLpfCutoffFrequencyStepper = Utils.findRequiredViewAsType(source, 2131231855, "field 'dtermLpfCutoffFrequencyStepper'", SnappingStepper.class);
        target.yaw_lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.yaw_lpf_cutoff_frequency_stepper, "field 'yaw_lpf_cutoff_frequency_stepper'", SnappingStepper.class);
        target.gyro_stage2lpf_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_stage2lpf_cutoff_frequency_stepper, "field 'gyro_stage2lpf_cutoff_frequency_stepper'", SnappingStepper.class);
        // SwitchButton is the com.suke.widget class imported above and is bound at exactly this
        // one id; the view found must be that class or a subclass.
        target.gyro_dynamic_notch_filter_switch = Utils.findRequiredViewAsType(source, R.id.gyro_dynamic_notch_filter_switch, "field 'gyro_dynamic_notch_filter_switch'", SwitchButton.class);
        target.gyro_dynamic_notch_width_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_dynamic_notch_width_stepper, "field 'gyro_dynamic_notch_width_stepper'", SnappingStepper.class);
        target.gyro_dynamic_notch_notch_min_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_dynamic_notch_notch_min_stepper, "field 'gyro_dynamic_notch_notch_min_stepper'", SnappingStepper.class);
        // Spinner is android.widget.Spinner; these lookups only bind the views and attach no
        // adapter or listener, so any such setup has to happen in the fragment after construction.
        target.spinner_gyro_stage2_lowpass_type = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_stage2_lowpass_type, "field 'spinner_gyro_stage2_lowpass_type'", Spinner.class);
        target.spinner_dterm_lpf_type = Utils.findRequiredViewAsType(source, R.id.spinner_dterm_lpf_type, "field 'spinner_dterm_lpf_type'", Spinner.class);
        target.spinner_dterm_lpf2_type = Utils.findRequiredViewAsType(source, R.id.spinner_dterm_lpf2_type, "field 'spinner_dterm_lpf2_type'", Spinner.class);
        // Several settings below come as a LinearLayout View field plus a Line field from
        // findRequiredView; the Line fields are plain View, so only View methods such as
        // setVisibility are available on them without a cast.
        target.dtermLpf2HzView = Utils.findRequiredViewAsType(source, 2131231852, "field 'dtermLpf2HzView'", LinearLayout.class);
        // Bound without a type check, so any view class in the layout satisfies this id as long as
        // a view with it exists.
        target.dtermLpf2HzLine = Utils.findRequiredView(source, 2131231851, "field 'dtermLpf2HzLine'");
        target.dterm_lpf2_hz_stepper = Utils.findRequiredViewAsType(source, R.id.dterm_lpf2_hz_stepper, "field 'dterm_lpf2_hz_stepper'", SnappingStepper.class);
        target.spinner_rpm_gyro_filter_enabled = Utils.findRequiredViewAsType(source, R.id.spinner_rpm_gyro_filter_enabled, "field 'spinner_rpm_gyro_filter_enabled'", Spinner.class);
        target.rpm_gyro_min_hz_stepper = Utils.findRequiredViewAsType(source, R.id.rpm_gyro_min_hz_stepper, "field 'rpm_gyro_min_hz_stepper'", SnappingStepper.class);
        target.tpa_stepper = Utils.findRequiredViewAsType(source, R.id.tpa_stepper, "field 'tpa_stepper'", SnappingStepper.class);
        target.tpa_breakpoint_stepper = Utils.findRequiredViewAsType(source, R.id.tpa_breakpoint_stepper, "field 'tpa_breakpoint_stepper'", SnappingStepper.class);
        // Most camel-case fields take numeric ids, while the snake_case fields and NavHeadingView
        // use R.id constants; both forms go through the same Utils calls and throw the same way
        // when a view is missing.
        target.airmodeHandlingTypeView = Utils.findRequiredViewAsType(source, 2131230977, "field 'airmodeHandlingTypeView'", LinearLayout.class);
        target.spinner_airmode_handling_type = Utils.findRequiredViewAsType(source, R.id.spinner_airmode_handling_type, "field 'spinner_airmode_handling_type'", Spinner.class);
        target.itermRelaxView = Utils.findRequiredViewAsType(source, 2131232486, "field 'itermRelaxView'", LinearLayout.class);
        target.itermRelaxLine = Utils.findRequiredView(source, 2131232483, "field 'itermRelaxLine'");
        target.spinner_iterm_relax = Utils.findRequiredViewAsType(source, R.id.spinner_iterm_relax, "field 'spinner_iterm_relax'", Spinner.class);
        target.iterm_relax_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.iterm_relax_cutoff_frequency_stepper, "field 'iterm_relax_cutoff_frequency_stepper'", SnappingStepper.class);
        target.airmodeThrottleThresholdView = Utils.findRequiredViewAsType(source, 2131230979, "field 'airmodeThrottleThresholdView'", LinearLayout.class);
        target.airmodeThrottleThresholdLine = Utils.findRequiredView(source, 2131230978, "field 'airmodeThrottleThresholdLine'");
        target.airmode_throttle_threshold_stepper = Utils.findRequiredViewAsType(source, R.id.airmode_throttle_threshold_stepper, "field 'airmode_throttle_threshold_stepper'", SnappingStepper.class);
        target.itermRelaxTypeView = Utils.findRequiredViewAsType(source, 2131232485, "field 'itermRelaxTypeView'", LinearLayout.class);
        target.itermRelaxTypeLine = Utils.findRequiredView(source, 2131232484, "field 'itermRelaxTypeLine'");
        target.spinner_iterm_relax_type = Utils.findRequiredViewAsType(source, R.id.spinner_iterm_relax_type, "field 'spinner_iterm_relax_type'", Spinner.class);
        // SnappingFloatStepper, unlike the SnappingStepper used for the relax cutoff and throttle
        // threshold above.
        target.dterm_setpoint_weight_stepper = Utils.findRequiredViewAsType(source, R.id.dterm_setpoint_weight_stepper, "field 'dterm_setpoint_weight_stepper'", SnappingFloatStepper.class);
        // dBoostMin binds a View and a Stepper but no Line field, whereas dBoostMax and
        // dBoostFactor each bind View, Line and Stepper, three lookups each.
        target.dBoostMinView = Utils.findRequiredViewAsType(source, 2131231622, "field 'dBoostMinView'", LinearLayout.class);
        target.dBoostMinStepper = Utils.findRequiredViewAsType(source, 2131231621, "field 'dBoostMinStepper'", SnappingFloatStepper.class);
        target.dBoostMaxView = Utils.findRequiredViewAsType(source, 2131231620, "field 'dBoostMaxView'", LinearLayout.class);
        target.dBoostMaxLine = Utils.findRequiredView(source, 2131231618, "field 'dBoostMaxLine'");
        target.dBoostMaxStepper = Utils.findRequiredViewAsType(source, 2131231619, "field 'dBoostMaxStepper'", SnappingFloatStepper.class);
        target.dBoostFactorView = Utils.findRequiredViewAsType(source, 2131231617, "field 'dBoostFactorView'", LinearLayout.class);
        target.dBoostFactorLine = Utils.findRequiredView(source, 2131231615, "field 'dBoostFactorLine'");
        target.dBoostFactorStepper = Utils.findRequiredViewAsType(source, 2131231616, "field 'dBoostFactorStepper'", SnappingFloatStepper.class);
        target.d_boost_max_at_acceleration_stepper = Utils.findRequiredViewAsType(source, R.id.d_boost_max_at_acceleration_stepper, "field 'd_boost_max_at_acceleration_stepper'", SnappingFloatStepper.class);
        // The gyro delta stepper is a SnappingStepper, unlike the four d boost float steppers
        // around it, so its layout view must be of that integer stepper class.
        target.d_boost_gyro_delta_lpf_hz_stepper = Utils.findRequiredViewAsType(source, R.id.d_boost_gyro_delta_lpf_hz_stepper, "field 'd_boost_gyro_delta_lpf_hz_stepper'", SnappingStepper.class);
        target.spinner_gyro_lpf_type = Utils.findRequiredViewAsType(source, R.id.spinner_gyro_lpf_type, "field 'spinner_gyro_lpf_type'", Spinner.class);
        target.spinner_accelerometer_lpf_type = Utils.findRequiredViewAsType(source, R.id.spinner_accelerometer_lpf_type, "field 'spinner_accelerometer_lpf_type'", Spinner.class);
        target.antigravity_gain_stepper = Utils.findRequiredViewAsType(source, R.id.antigravity_gain_stepper, "field 'antigravity_gain_stepper'", SnappingFloatStepper.class);
        target.antigravity_accelerator_stepper = Utils.findRequiredViewAsType(source, R.id.antigravity_accelerator_stepper, "field 'antigravity_accelerator_stepper'", SnappingFloatStepper.class);
        // The antigravity cutoff stepper is a SnappingStepper even though the gain and accelerator
        // steppers just above are SnappingFloatStepper.
        target.antigravity_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.antigravity_cutoff_frequency_stepper, "field 'antigravity_cutoff_frequency_stepper'", SnappingStepper.class);
        // A View and Line pair for this filter block, followed by its spinner and two
        // SnappingStepper fields.
        target.filtersMatrixGyroFilterView = Utils.findRequiredViewAsType(source, 2131232078, "field 'filtersMatrixGyroFilterView'", LinearLayout.class);
        target.filtersMatrixGyroFilterLine = Utils.findRequiredView(source, 2131232077, "field 'filtersMatrixGyroFilterLine'");
        target.spinner_dynamic_gyro_notch_enabled = Utils.findRequiredViewAsType(source, R.id.spinner_dynamic_gyro_notch_enabled, "field 'spinner_dynamic_gyro_notch_enabled'", Spinner.class);
        target.dynamic_gyro_notch_min_hz_stepper = Utils.findRequiredViewAsType(source, R.id.dynamic_gyro_notch_min_hz_stepper, "field 'dynamic_gyro_notch_min_hz_stepper'", SnappingStepper.class);
        target.dynamic_gyro_notch_q_stepper = Utils.findRequiredViewAsType(source, R.id.dynamic_gyro_notch_q_stepper, "field 'dynamic_gyro_notch_q_stepper'", SnappingStepper.class);
        // The requires and hides fields are all LinearLayout except the requiresline ones, which
        // are plain View from findRequiredView; their names are used as they stand, and this class
        // attaches no behaviour to them.
        target.requires1_v2_0 = Utils.findRequiredViewAsType(source, R.id.requires1_v2_0, "field 'requires1_v2_0'", LinearLayout.class);
        target.requires2_v2_0 = Utils.findRequiredViewAsType(source, R.id.requires2_v2_0, "field 'requires2_v2_0'", LinearLayout.class);
        target.requiresline2_v2_0 = Utils.findRequiredView(source, R.id.requiresline2_v2_0, "field 'requiresline2_v2_0'");
        target.requires1_v2_2 = Utils.findRequiredViewAsType(source, R.id.requires1_v2_2, "field 'requires1_v2_2'", LinearLayout.class);
        target.requires2_v2_2 = Utils.findRequiredViewAsType(source, R.id.requires2_v2_2, "field 'requires2_v2_2'", LinearLayout.class);
        target.requiresline3_v2_2 = Utils.findRequiredView(source, R.id.requiresline3_v2_2, "field 'requiresline3_v2_2'");
        target.requires3_v2_2 = Utils.findRequiredViewAsType(source, R.id.requires3_v2_2, "field 'requires3_v2_2'", LinearLayout.class);
        target.requiresline4_v2_2 = Utils.findRequiredView(source, R.id.requiresline4_v2_2, "field 'requiresline4_v2_2'");
        target.requires4_v2_2 = Utils.findRequiredViewAsType(source, R.id.requires4_v2_2, "field 'requires4_v2_2'", LinearLayout.class);
        target.requires_v2_2_2 = Utils.findRequiredViewAsType(source, R.id.requires_v2_2_2, "field 'requires_v2_2_2'", LinearLayout.class);
        target.requires1_v2_4 = Utils.findRequiredViewAsType(source, R.id.requires1_v2_4, "field 'requires1_v2_4'", LinearLayout.class);
        target.requires2_v2_4 = Utils.findRequiredViewAsType(source, R.id.requires2_v2_4, "field 'requires2_v2_4'", LinearLayout.class);
        target.requires3_v2_4 = Utils.findRequiredViewAsType(source, R.id.requires3_v2_4, "field 'requires3_v2_4'", LinearLayout.class);
        target.requiresline4_v2_4 = Utils.findRequiredView(source, R.id.requiresline4_v2_4, "field 'requiresline4_v2_4'");
        target.requires4_v2_4 = Utils.findRequiredViewAsType(source, R.id.requires4_v2_4, "field 'requires4_v2_4'", LinearLayout.class);
        target.hides_v2_5 = Utils.findRequiredViewAsType(source, R.id.hides_v2_5, "field 'hides_v2_5'", LinearLayout.class);
        target.requires_v2_5 = Utils.findRequiredViewAsType(source, R.id.requires_v2_5, "field 'requires_v2_5'", LinearLayout.class);
        target.requires1_v2_5 = Utils.findRequiredViewAsType(source, R.id.requires1_v2_5, "field 'requires1_v2_5'", LinearLayout.class);
        // The unicornFilter fields, View, Line, Spinner, Q factor stepper and window size View,
        // Line and Stepper, all take numeric ids.
        target.unicornFilterView = Utils.findRequiredViewAsType(source, 2131234367, "field 'unicornFilterView'", LinearLayout.class);
        target.unicornFilterLine = Utils.findRequiredView(source, 2131234364, "field 'unicornFilterLine'");
        target.unicornFilterSpinner = Utils.findRequiredViewAsType(source, 2131234366, "field 'unicornFilterSpinner'", Spinner.class);
        // Lookups of one group need not be contiguous: requires_v2_6 sits between the
        // unicornFilter spinner and its Q factor stepper, and this has no effect because each
        // lookup searches the whole source subtree on its own.
        target.requires_v2_6 = Utils.findRequiredViewAsType(source, R.id.requires_v2_6, "field 'requires_v2_6'", LinearLayout.class);
        target.unicornFilterQFactorStepper = Utils.findRequiredViewAsType(source, 2131234365, "field 'unicornFilterQFactorStepper'", SnappingStepper.class);
        target.unicornFilterWindowSizeView = Utils.findRequiredViewAsType(source, 2131234370, "field 'unicornFilterWindowSizeView'", LinearLayout.class);
        target.unicornFilterWindowSizeLine = Utils.findRequiredView(source, 2131234368, "field 'unicornFilterWindowSizeLine'");
        target.unicornFilterWindowSizeStepper = Utils.findRequiredViewAsType(source, 2131234369, "field 'unicornFilterWindowSizeStepper'", SnappingStepper.class);
        // From here the mainGyro, gyroLpf, gyroStage2lpf, dtermLpfType, dtermLpf2Type and
        // yawItermFreeze fields bind a Line before its View, the reverse of earlier pairs; since
        // lookups are independent, the order only decides which missing id is reported first.
        target.mainGyroFilterCutoffFrequencyLine = Utils.findRequiredView(source,2131232791,"field 'mainGyroFilterCutoffFrequencyLine'");
        target.mainGyroFilterCutoffFrequencyView = Utils.findRequiredViewAsType(source,2131232793,"field 'mainGyroFilterCutoffFrequencyView'",LinearLayout.class);
        target.mainGyroFilterCutoffFrequencyStepper = Utils.findRequiredViewAsType(source,2131232792,"field 'mainGyroFilterCutoffFrequencyStepper'",SnappingStepper.class);
        target.gyroLpfCutoffFrequencyLine= Utils.findRequiredView(source,2131232250,"field 'gyroLpfCutoffFrequencyLine'");
        target.gyroLpfCutoffFrequencyView = Utils.findRequiredViewAsType(source,2131232251,"field 'gyroLpfCutoffFrequencyView'",LinearLayout.class);
        target.gyroStage2lpfCutoffFrequencyLine = Utils.findRequiredView(source,2131232267,"field 'gyroStage2lpfCutoffFrequencyLine'");
        target.gyroStage2lpfCutoffFrequencyView = Utils.findRequiredViewAsType(source,2131232268,"field 'gyroStage2lpfCutoffFrequencyView'",LinearLayout.class);
        target.dtermLpfTypeLine = Utils.findRequiredView(source,2131231856,"field 'dtermLpfTypeLine'");
        target.dtermLpfTypeView = Utils.findRequiredViewAsType(source,2131231857,"field 'dtermLpfTypeView'",LinearLayout.class);
        target.dtermLpf2TypeLine = Utils.findRequiredView(source,2131231853,"field 'dtermLpf2TypeLine'");
        target.dtermLpf2TypeView = Utils.findRequiredViewAsType(source,2131231854,"field 'dtermLpf2TypeView'",LinearLayout.class);
        target.yawItermFreezeBankAngleLine = Utils.findRequiredView(source,2131234576,"field 'yawItermFreezeBankAngleLine'");
        target.yawItermFreezeBankAngleView = Utils.findRequiredViewAsType(source,2131234578,"field 'yawItermFreezeBankAngleView'",LinearLayout.class);
        target.yawItermFreezeBankAngleStepper = Utils.findRequiredViewAsType(source,2131234577,"field 'yawItermFreezeBankAngleStepper'",SnappingStepper.class);
        // These assignments name the fields directly, so renaming levelTrimtView or
        // levelTrimtStepper in the fragment needs the same change here and in unbind.
        target.levelTrimtView = Utils.findRequiredViewAsType(source,2131232598,"field 'levelTrimtView'",LinearLayout.class);
        // Last lookup; reaching the end means every required id was found with the expected class,
        // and only then does the caller receive a binding it can unbind later.
        target.levelTrimtStepper = Utils.findRequiredViewAsType(source,2131232597,"field 'levelTrimtStepper'",SnappingFloatStepper.class);
    }

    /**
     * Must be called at most once per binding; it drops the fragment reference and the fragment's
     * view references, so the view tree is no longer reachable through these fields.
     */
    @Override
    public void unbind() {
        // Copies the field into a local so the method can clear this.target early and still null
        // the fragment's fields through the local.
        INAVPIDFragment target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of doing nothing; a successfully built binding never has a null target before
        // its first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so from here on any repeat call hits the check above.
        this.target = null;
        // Every field the constructor bound is set back to null below, in the same order as it was
        // bound; fragment code that reads one of them after this point gets null and must handle
        // it.
        target.refresh_btn = null;
        target.save_btn = null;
        target.pid_gains_page_btn = null;
        target.rates_expo_page_btn = null;
        target.filters_page_btn = null;
        target.mechanics_page_btn = null;
        // Clearing order has no effect on the result, since each line only drops one reference and
        // none of them calls into the views.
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
        // Fields that were looked up by numeric id are cleared like the rest; the id mattered only
        // for the lookup, so nothing here depends on it.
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
        // The requires, hides and requiresline fields are cleared too, so after unbind none of
        // these containers can be reached from the fragment.
        target.requires1_v2_0 = null;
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
        // Last field; afterwards the fragment holds no view from this binding and this object
        // holds no fragment, so the binding keeps neither alive.
        target.levelTrimtStepper = null;
    }
}
