/*
 * Looks up each control of the advanced tuning layout by resource id inside a given root view,
 * stores it into a matching field of an INAVAdvancedTuningFragment, and clears those fields again
 * on request. The constructor does all lookups at once and in a fixed order. It casts each view to
 * the widget class its field expects, so a missing id or a wrong widget type fails at construction
 * rather than later, when the fragment uses the field. The only state kept is the target
 * reference, which the constructor sets and unbind consumes and nulls. Unbind works once; a second
 * call throws because that reference is already gone.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release every view
 * reference through the single unbind method without knowing the fragment's fields.
 */
public class INAVAdvancedTuningFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled and later cleared. It is non-null from construction until
     * the first unbind, and its null state is the only way unbind detects a repeated call.
     */
    private INAVAdvancedTuningFragment target;

    /**
     * Every lookup searches source, so source must be the inflated root that contains all the ids
     * below. Lookups run top to bottom; if one throws, fields assigned by earlier lines stay set
     * on the fragment, later ones are left untouched, and the constructor never returns a binding
     * object.
     */
    public INAVAdvancedTuningFragment_ViewBinding(INAVAdvancedTuningFragment target, View source) {
        // Stored before any lookup so that unbind can later reach the same fragment; it is the
        // only reference this object keeps between the two calls.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view found is not of the given class, and the quoted description is what that
        // message reports. For example, if the layout lacked save_reboot_btn, construction would
        // stop here with an error naming field 'save_reboot_btn', and no other field would be
        // bound.
        target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
        // Bound as a platform Spinner, so the fragment reads this setting as a selected item
        // position rather than a stepped number; the same holds for the rth alt control mode, rth
        // allow landing, cruise manual throttle and loiter direction controls.
        target.spinner_user_control_mode = Utils.findRequiredViewAsType(source, R.id.spinner_user_control_mode, "field 'spinner_user_control_mode'", Spinner.class);
        // The class argument must match the widget declared in the layout for this id and must be
        // assignable to the field. Changing the widget in XML without updating this argument
        // compiles fine but fails here, at bind time.
        target.max_speed_stepper = Utils.findRequiredViewAsType(source, R.id.max_speed_stepper, "field 'max_speed_stepper'", SnappingStepper.class);
        target.max_manual_speed_stepper = Utils.findRequiredViewAsType(source, R.id.max_manual_speed_stepper, "field 'max_manual_speed_stepper'", SnappingStepper.class);
        target.max_climb_rate_stepper = Utils.findRequiredViewAsType(source, R.id.max_climb_rate_stepper, "field 'max_climb_rate_stepper'", SnappingStepper.class);
        target.max_manual_climb_rate_stepper = Utils.findRequiredViewAsType(source, R.id.max_manual_climb_rate_stepper, "field 'max_manual_climb_rate_stepper'", SnappingStepper.class);
        target.multirotor_max_bank_angle_stepper = Utils.findRequiredViewAsType(source, R.id.multirotor_max_bank_angle_stepper, "field 'multirotor_max_bank_angle_stepper'", SnappingStepper.class);
        target.hover_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.hover_throttle_stepper, "field 'hover_throttle_stepper'", SnappingStepper.class);
        // use_mid_throttle_switch and the three rth_*_switch fields below are bound as
        // SwitchButton from com.suke.widget, so the layout must declare that widget class for
        // these ids, not a platform switch.
        target.use_mid_throttle_switch = Utils.findRequiredViewAsType(source, R.id.use_mid_throttle_switch, "field 'use_mid_throttle_switch'", SwitchButton.class);
        target.spinner_rth_alt_control_mode = Utils.findRequiredViewAsType(source, R.id.spinner_rth_alt_control_mode, "field 'spinner_rth_alt_control_mode'", Spinner.class);
        target.rth_altitude_stepper = Utils.findRequiredViewAsType(source, R.id.rth_altitude_stepper, "field 'rth_altitude_stepper'", SnappingStepper.class);
        target.rth_climb_first_switch = Utils.findRequiredViewAsType(source, R.id.rth_climb_first_switch, "field 'rth_climb_first_switch'", SwitchButton.class);
        target.rth_climb_ignore_emergency_switch = Utils.findRequiredViewAsType(source, R.id.rth_climb_ignore_emergency_switch, "field 'rth_climb_ignore_emergency_switch'", SwitchButton.class);
        target.rth_tail_first_switch = Utils.findRequiredViewAsType(source, R.id.rth_tail_first_switch, "field 'rth_tail_first_switch'", SwitchButton.class);
        target.spinner_rth_allow_landing = Utils.findRequiredViewAsType(source, R.id.spinner_rth_allow_landing, "field 'spinner_rth_allow_landing'", Spinner.class);
        target.land_descent_rate_stepper = Utils.findRequiredViewAsType(source, R.id.land_descent_rate_stepper, "field 'land_descent_rate_stepper'", SnappingStepper.class);
        target.land_slowdown_min_alt_stepper = Utils.findRequiredViewAsType(source, R.id.land_slowdown_min_alt_stepper, "field 'land_slowdown_min_alt_stepper'", SnappingStepper.class);
        target.land_slowdown_max_alt_stepper = Utils.findRequiredViewAsType(source, R.id.land_slowdown_max_alt_stepper, "field 'land_slowdown_max_alt_stepper'", SnappingStepper.class);
        // The rth distance, threshold and descent steppers use the same integer SnappingStepper
        // class as the throttle and angle controls; only the w_* weights that follow use the float
        // variant.
        target.rth_min_distance_stepper = Utils.findRequiredViewAsType(source, R.id.rth_min_distance_stepper, "field 'rth_min_distance_stepper'", SnappingStepper.class);
        target.rth_abort_threshold_stepper = Utils.findRequiredViewAsType(source, R.id.rth_abort_threshold_stepper, "field 'rth_abort_threshold_stepper'", SnappingStepper.class);
        target.emergency_descent_rate_stepper = Utils.findRequiredViewAsType(source, R.id.emergency_descent_rate_stepper, "field 'emergency_descent_rate_stepper'", SnappingStepper.class);
        // These five w_* weights are the only fields bound as SnappingFloatStepper. Every other
        // numeric control is a SnappingStepper, so moving a field between the two groups means
        // changing its class argument here as well as its declaration.
        target.w_z_baro_p_stepper = Utils.findRequiredViewAsType(source, R.id.w_z_baro_p_stepper, "field 'w_z_baro_p_stepper'", SnappingFloatStepper.class);
        target.w_z_gps_p_stepper = Utils.findRequiredViewAsType(source, R.id.w_z_gps_p_stepper, "field 'w_z_gps_p_stepper'", SnappingFloatStepper.class);
        target.w_z_gps_v_stepper = Utils.findRequiredViewAsType(source, R.id.w_z_gps_v_stepper, "field 'w_z_gps_v_stepper'", SnappingFloatStepper.class);
        target.w_xy_gps_p_stepper = Utils.findRequiredViewAsType(source, R.id.w_xy_gps_p_stepper, "field 'w_xy_gps_p_stepper'", SnappingFloatStepper.class);
        target.w_xy_gps_v_stepper = Utils.findRequiredViewAsType(source, R.id.w_xy_gps_v_stepper, "field 'w_xy_gps_v_stepper'", SnappingFloatStepper.class);
        target.gps_min_sats_stepper = Utils.findRequiredViewAsType(source, R.id.gps_min_sats_stepper, "field 'gps_min_sats_stepper'", SnappingStepper.class);
        target.cruise_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.cruise_throttle_stepper, "field 'cruise_throttle_stepper'", SnappingStepper.class);
        target.min_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.min_throttle_stepper, "field 'min_throttle_stepper'", SnappingStepper.class);
        target.max_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.max_throttle_stepper, "field 'max_throttle_stepper'", SnappingStepper.class);
        target.max_bank_angle_stepper = Utils.findRequiredViewAsType(source, R.id.max_bank_angle_stepper, "field 'max_bank_angle_stepper'", SnappingStepper.class);
        target.max_climb_angle_stepper = Utils.findRequiredViewAsType(source, R.id.max_climb_angle_stepper, "field 'max_climb_angle_stepper'", SnappingStepper.class);
        target.max_dive_angle_stepper = Utils.findRequiredViewAsType(source, R.id.max_dive_angle_stepper, "field 'max_dive_angle_stepper'", SnappingStepper.class);
        target.pitch_to_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.pitch_to_throttle_stepper, "field 'pitch_to_throttle_stepper'", SnappingStepper.class);
        target.loiter_radius_stepper = Utils.findRequiredViewAsType(source, R.id.loiter_radius_stepper, "field 'loiter_radius_stepper'", SnappingStepper.class);
        // Bound with findRequiredView, which only checks that the id exists and returns a plain
        // View, so any widget class in the layout is accepted for this id. The same form binds
        // launchView, waypointView and every field ending in Line.
        target.multirotor_braking_mode_configuration_view = Utils.findRequiredView(source, R.id.multirotor_braking_mode_configuration_view, "field 'multirotor_braking_mode_configuration_view'");
        target.braking_speed_threshold_stepper = Utils.findRequiredViewAsType(source, R.id.braking_speed_threshold_stepper, "field 'braking_speed_threshold_stepper'", SnappingStepper.class);
        target.braking_disengage_speed_stepper = Utils.findRequiredViewAsType(source, R.id.braking_disengage_speed_stepper, "field 'braking_disengage_speed_stepper'", SnappingStepper.class);
        target.braking_timeout_stepper = Utils.findRequiredViewAsType(source, R.id.braking_timeout_stepper, "field 'braking_timeout_stepper'", SnappingStepper.class);
        target.braking_boost_factor_stepper = Utils.findRequiredViewAsType(source, R.id.braking_boost_factor_stepper, "field 'braking_boost_factor_stepper'", SnappingStepper.class);
        target.braking_boost_timeout_stepper = Utils.findRequiredViewAsType(source, R.id.braking_boost_timeout_stepper, "field 'braking_boost_timeout_stepper'", SnappingStepper.class);
        target.braking_boost_speed_threshold_stepper = Utils.findRequiredViewAsType(source, R.id.braking_boost_speed_threshold_stepper, "field 'braking_boost_speed_threshold_stepper'", SnappingStepper.class);
        target.braking_boost_disengage_speed_stepper = Utils.findRequiredViewAsType(source, R.id.braking_boost_disengage_speed_stepper, "field 'braking_boost_disengage_speed_stepper'", SnappingStepper.class);
        target.braking_bank_angle_stepper = Utils.findRequiredViewAsType(source, R.id.braking_bank_angle_stepper, "field 'braking_bank_angle_stepper'", SnappingStepper.class);

        // From here on, most settings are bound as triples: a LinearLayout row ending in View, a
        // companion plain view ending in Line, and the control itself. Field names are camelCase
        // while ids are snake_case, and the description uses the field name, so an error reports
        // 'rthHomeAltitudeView' for the id rth_home_altitude_view.
        target.rthHomeAltitudeView = Utils.findRequiredViewAsType(source, R.id.rth_home_altitude_view, "field 'rthHomeAltitudeView'", LinearLayout.class);
        target.rthHomeAltitudeLine = Utils.findRequiredView(source, R.id.rth_home_altitude_line, "field 'rthHomeAltitudeLine'");
        target.rthHomeAltitude = Utils.findRequiredViewAsType(source, R.id.rth_home_altitude, "field 'rthHomeAltitude'", SnappingStepper.class);

        // launchView is the only launch field bound as a plain View rather than a LinearLayout;
        // twelve launch triples and a final end-time pair follow it.
        target.launchView = Utils.findRequiredView(source, R.id.launch_view, "field 'launchView'");
        target.launchIdleThrView = Utils.findRequiredViewAsType(source, R.id.launch_idle_throttle_view, "field 'launchIdleThrView'", LinearLayout.class);
        target.launchIdleThrLine = Utils.findRequiredView(source, R.id.launch_idle_throttle_line, "field 'launchIdleThrLine'");
        target.launchIdleThr = Utils.findRequiredViewAsType(source, R.id.launch_idle_throttle, "field 'launchIdleThr'", SnappingStepper.class);
        target.launchMaxAngleView = Utils.findRequiredViewAsType(source, R.id.launch_max_angle_view, "field 'launchMaxAngleView'", LinearLayout.class);
        target.launchMaxAngleLine = Utils.findRequiredView(source, R.id.launch_max_angle_line, "field 'launchMaxAngleLine'");
        target.launchMaxAngle = Utils.findRequiredViewAsType(source, R.id.launch_max_angle, "field 'launchMaxAngle'", SnappingStepper.class);
        target.launchVelocityView = Utils.findRequiredViewAsType(source, R.id.launch_velocity_view, "field 'launchVelocityView'", LinearLayout.class);
        target.launchVelocityLine = Utils.findRequiredView(source, R.id.launch_velocity_line, "field 'launchVelocityLine'");
        target.launchVelocity = Utils.findRequiredViewAsType(source, R.id.launch_velocity, "field 'launchVelocity'", SnappingStepper.class);
        target.launchAccelView = Utils.findRequiredViewAsType(source, R.id.launch_accel_view, "field 'launchAccelView'", LinearLayout.class);
        target.launchAccelLine = Utils.findRequiredView(source, R.id.launch_accel_line, "field 'launchAccelLine'");
        target.launchAccel = Utils.findRequiredViewAsType(source, R.id.launch_accel, "field 'launchAccel'", SnappingStepper.class);
        // These three ids write detectTime in camelCase inside otherwise snake_case names, and
        // they must match the layout resource exactly as written.
        target.launchDetectTimeView = Utils.findRequiredViewAsType(source, R.id.launch_detectTime_view, "field 'launchDetectTimeView'", LinearLayout.class);
        target.launchDetectTimeLine = Utils.findRequiredView(source, R.id.launch_detectTime_line, "field 'launchDetectTimeLine'");
        target.launchDetectTime = Utils.findRequiredViewAsType(source, R.id.launch_detectTime, "field 'launchDetectTime'", SnappingStepper.class);
        target.launchMotorDelayView = Utils.findRequiredViewAsType(source, R.id.launch_motor_delay_view, "field 'launchMotorDelayView'", LinearLayout.class);
        target.launchMotorDelayLine = Utils.findRequiredView(source, R.id.launch_motor_delay_line, "field 'launchMotorDelayLine'");
        target.launchMotorDelay = Utils.findRequiredViewAsType(source, R.id.launch_motor_delay, "field 'launchMotorDelay'", SnappingStepper.class);
        target.launchMinTimeView = Utils.findRequiredViewAsType(source, R.id.launch_min_time_view, "field 'launchMinTimeView'", LinearLayout.class);
        target.launchMinTimeLine = Utils.findRequiredView(source, R.id.launch_min_time_line, "field 'launchMinTimeLine'");
        target.launchMinTime = Utils.findRequiredViewAsType(source, R.id.launch_min_time, "field 'launchMinTime'", SnappingStepper.class);
        target.launchSpinupTimeView = Utils.findRequiredViewAsType(source, R.id.launch_spinup_time_view, "field 'launchSpinupTimeView'", LinearLayout.class);
        target.launchSpinupTimeLine = Utils.findRequiredView(source, R.id.launch_spinup_time_line, "field 'launchSpinupTimeLine'");
        target.launchSpinupTime = Utils.findRequiredViewAsType(source, R.id.launch_spinup_time, "field 'launchSpinupTime'", SnappingStepper.class);
        target.launchThrView = Utils.findRequiredViewAsType(source, R.id.launch_throttle_view, "field 'launchThrView'", LinearLayout.class);
        target.launchThrLine = Utils.findRequiredView(source, R.id.launch_throttle_line, "field 'launchThrLine'");
        target.launchThr = Utils.findRequiredViewAsType(source, R.id.launch_throttle, "field 'launchThr'", SnappingStepper.class);
        target.launchClimbAngleView = Utils.findRequiredViewAsType(source, R.id.launch_climb_angle_view, "field 'launchClimbAngleView'", LinearLayout.class);
        target.launchClimbAngleLine = Utils.findRequiredView(source, R.id.launch_climb_angle_line, "field 'launchClimbAngleLine'");
        target.launchClimbAngle = Utils.findRequiredViewAsType(source, R.id.launch_climb_angle, "field 'launchClimbAngle'", SnappingStepper.class);
        target.launchTimeoutView = Utils.findRequiredViewAsType(source, R.id.launch_timeout_view, "field 'launchTimeoutView'", LinearLayout.class);
        target.launchTimeoutLine = Utils.findRequiredView(source, R.id.launch_timeout_line, "field 'launchTimeoutLine'");
        target.launchTimeout = Utils.findRequiredViewAsType(source, R.id.launch_timeout, "field 'launchTimeout'", SnappingStepper.class);
        target.launchMaxAltitudeView = Utils.findRequiredViewAsType(source, R.id.launch_max_altitude_view, "field 'launchMaxAltitudeView'", LinearLayout.class);
        target.launchMaxAltitudeLine = Utils.findRequiredView(source, R.id.launch_max_altitude_line, "field 'launchMaxAltitudeLine'");
        target.launchMaxAltitude = Utils.findRequiredViewAsType(source, R.id.launch_max_altitude, "field 'launchMaxAltitude'", SnappingStepper.class);
        // End time is bound as a pair with no Line view, unlike the launch triples above, so this
        // class sets no launchEndTimeLine field.
        target.launchEndTimeView = Utils.findRequiredViewAsType(source, R.id.launch_end_time_view, "field 'launchEndTimeView'", LinearLayout.class);
        target.launchEndTime = Utils.findRequiredViewAsType(source, R.id.launch_end_time, "field 'launchEndTime'", SnappingStepper.class);

        // Cruise yaw rate is a stepper triple, while the cruise manual throttle triple below ends
        // in a Spinner, so the two neighbouring cruise settings are read in different ways.
        target.cruiseYawRateView = Utils.findRequiredViewAsType(source, R.id.cruise_yaw_rate_view, "field 'cruiseYawRateView'", LinearLayout.class);
        target.cruiseYawRateLine = Utils.findRequiredView(source, R.id.cruise_yaw_rate_line, "field 'cruiseYawRateLine'");
        target.cruiseYawRate = Utils.findRequiredViewAsType(source, R.id.cruise_yaw_rate, "field 'cruiseYawRate'", SnappingStepper.class);
        target.cruiseManualThrottleView = Utils.findRequiredViewAsType(source, R.id.cruise_manual_throttle_view, "field 'cruiseManualThrottleView'", LinearLayout.class);
        target.cruiseManualThrottleLine = Utils.findRequiredView(source, R.id.cruise_manual_throttle_line, "field 'cruiseManualThrottleLine'");
        target.cruiseManualThrottle = Utils.findRequiredViewAsType(source, R.id.cruise_manual_throttle, "field 'cruiseManualThrottle'", Spinner.class);

        // Loiter direction is a Spinner choice, separate from the numeric loiter_radius_stepper
        // bound earlier.
        target.loiterDirectionView = Utils.findRequiredViewAsType(source, R.id.loiter_direction_view, "field 'loiterDirectionView'", LinearLayout.class);
        target.loiterDirectionLine = Utils.findRequiredView(source, R.id.loiter_direction_line, "field 'loiterDirectionLine'");
        target.loiterDirection = Utils.findRequiredViewAsType(source, R.id.loiter_direction, "field 'loiterDirection'", Spinner.class);

        // Control smoothness follows the standard triple of row, Line view and integer stepper.
        target.controlSmoothnessView = Utils.findRequiredViewAsType(source, R.id.control_smoothness_view, "field 'controlSmoothnessView'", LinearLayout.class);
        target.controlSmoothnessLine = Utils.findRequiredView(source, R.id.control_smoothness_line, "field 'controlSmoothnessLine'");
        target.controlSmoothness = Utils.findRequiredViewAsType(source, R.id.control_smoothness, "field 'controlSmoothness'", SnappingStepper.class);

        // waypointView is bound as a plain View, like launchView. waypointRadius below is a pair
        // with no Line view, while waypointSafeDistance is a full triple.
        target.waypointView = Utils.findRequiredView(source, R.id.waypoint_view, "field 'waypointView'");
        target.waypointRadiusView = Utils.findRequiredViewAsType(source, R.id.waypoint_radius_view, "field 'waypointRadiusView'", LinearLayout.class);
        target.waypointRadius = Utils.findRequiredViewAsType(source, R.id.waypoint_radius, "field 'waypointRadius'", SnappingStepper.class);
        target.waypointSafeDistanceView = Utils.findRequiredViewAsType(source, R.id.waypoint_safe_distance_view, "field 'waypointSafeDistanceView'", LinearLayout.class);
        target.waypointSafeDistanceLine = Utils.findRequiredView(source, R.id.waypoint_safe_distance_line, "field 'waypointSafeDistanceLine'");
        // This is the last lookup. A control added to the layout needs a lookup appended here and
        // a matching null assignment in unbind; without that assignment, the fragment keeps a
        // reference to that view after unbinding.
        target.waypointSafeDistance = Utils.findRequiredViewAsType(source, R.id.waypoint_safe_distance, "field 'waypointSafeDistance'", SnappingStepper.class);
    }

    /**
     * Releases every view reference the constructor took, so the fragment no longer points at
     * views of a layout that has been discarded.
     */
    @Override
    public void unbind() {
        // Copied to a local first, because the field is cleared before the view fields are nulled
        // through this local.
        INAVAdvancedTuningFragment target = this.target;
        // A null target means unbind already ran. For example, calling unbind twice: the first
        // call clears target and every view field, and the second reads null here and throws
        // 'Bindings already cleared.' instead of returning silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the view fields are touched, so the guard above rejects every later
            // call no matter how far the clearing below has gone.
            this.target = null;
            // Fields are nulled in the same order they were bound, and each field assigned in the
            // constructor has exactly one matching line here. Keeping the two lists aligned is
            // what stops a stale view reference from surviving an unbind.
            target.save_reboot_btn = null;
            target.spinner_user_control_mode = null;
            target.max_speed_stepper = null;
            target.max_manual_speed_stepper = null;
            target.max_climb_rate_stepper = null;
            target.max_manual_climb_rate_stepper = null;
            target.multirotor_max_bank_angle_stepper = null;
            target.hover_throttle_stepper = null;
            target.use_mid_throttle_switch = null;
            target.spinner_rth_alt_control_mode = null;
            target.rth_altitude_stepper = null;
            target.rth_climb_first_switch = null;
            target.rth_climb_ignore_emergency_switch = null;
            target.rth_tail_first_switch = null;
            target.spinner_rth_allow_landing = null;
            target.land_descent_rate_stepper = null;
            target.land_slowdown_min_alt_stepper = null;
            target.land_slowdown_max_alt_stepper = null;
            target.rth_min_distance_stepper = null;
            target.rth_abort_threshold_stepper = null;
            target.emergency_descent_rate_stepper = null;
            target.w_z_baro_p_stepper = null;
            target.w_z_gps_p_stepper = null;
            target.w_z_gps_v_stepper = null;
            target.w_xy_gps_p_stepper = null;
            target.w_xy_gps_v_stepper = null;
            target.gps_min_sats_stepper = null;
            target.cruise_throttle_stepper = null;
            target.min_throttle_stepper = null;
            target.max_throttle_stepper = null;
            target.max_bank_angle_stepper = null;
            target.max_climb_angle_stepper = null;
            target.max_dive_angle_stepper = null;
            target.pitch_to_throttle_stepper = null;
            target.loiter_radius_stepper = null;
            // This plain View field is cleared like the typed ones; nulling does not depend on the
            // class it was bound as.
            target.multirotor_braking_mode_configuration_view = null;
            target.braking_speed_threshold_stepper = null;
            target.braking_disengage_speed_stepper = null;
            target.braking_timeout_stepper = null;
            target.braking_boost_factor_stepper = null;
            target.braking_boost_timeout_stepper = null;
            target.braking_boost_speed_threshold_stepper = null;
            target.braking_boost_disengage_speed_stepper = null;
            target.braking_bank_angle_stepper = null;
            // The triple fields are cleared in groups of row, Line view and control, matching
            // their binding blocks in the constructor.
            target.rthHomeAltitudeView = null;
            target.rthHomeAltitudeLine = null;
            target.rthHomeAltitude = null;
            target.launchView = null;
            target.launchIdleThrView = null;
            target.launchIdleThrLine = null;
            target.launchIdleThr = null;
            target.launchMaxAngleView = null;
            target.launchMaxAngleLine = null;
            target.launchMaxAngle = null;
            target.launchVelocityView = null;
            target.launchVelocityLine = null;
            target.launchVelocity = null;
            target.launchAccelView = null;
            target.launchAccelLine = null;
            target.launchAccel = null;
            target.launchDetectTimeView = null;
            target.launchDetectTimeLine = null;
            target.launchDetectTime = null;
            target.launchMotorDelayView = null;
            target.launchMotorDelayLine = null;
            target.launchMotorDelay = null;
            target.launchMinTimeView = null;
            target.launchMinTimeLine = null;
            target.launchMinTime = null;
            target.launchSpinupTimeView = null;
            target.launchSpinupTimeLine = null;
            target.launchSpinupTime = null;
            target.launchThrView = null;
            target.launchThrLine = null;
            target.launchThr = null;
            target.launchClimbAngleView = null;
            target.launchClimbAngleLine = null;
            target.launchClimbAngle = null;
            target.launchTimeoutView = null;
            target.launchTimeoutLine = null;
            target.launchTimeout = null;
            target.launchMaxAltitudeView = null;
            target.launchMaxAltitudeLine = null;
            target.launchMaxAltitude = null;
            // Only the row and control exist for launch end time, mirroring the pair bound in the
            // constructor.
            target.launchEndTimeView = null;
            target.launchEndTime = null;
            target.cruiseYawRateView = null;
            target.cruiseYawRateLine = null;
            target.cruiseYawRate = null;
            target.cruiseManualThrottleView = null;
            target.cruiseManualThrottleLine = null;
            target.cruiseManualThrottle = null;
            target.loiterDirectionView = null;
            target.loiterDirectionLine = null;
            target.loiterDirection = null;
            target.controlSmoothnessView = null;
            target.controlSmoothnessLine = null;
            target.controlSmoothness = null;
            // As with end time, waypointRadius has no Line field to clear, while
            // waypointSafeDistance has all three.
            target.waypointView = null;
            target.waypointRadiusView = null;
            target.waypointRadius = null;
            target.waypointSafeDistanceView = null;
            target.waypointSafeDistanceLine = null;
            // After this line the fragment holds no view from this binding, and any of these
            // fields reads null until a new binding object is built from a fresh source view.
            target.waypointSafeDistance = null;
        }
    }
}
