/*
 * Connects an advanced tuning fragment to the widgets of an inflated layout, and disconnects them
 * again. The constructor looks up every widget by id in the given root view and writes it into a
 * field of the target fragment. Most lookups also check the widget's type. unbind() must be called
 * at most once afterwards. It sets the same fields to null and drops this object's own reference
 * to the fragment, so a cleared binder cannot be reused. The order of assignments in both methods
 * follows one layout grouping, which keeps the two lists easy to compare when a widget is added or
 * removed.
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

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Butter Knife's Unbinder. One instance belongs to one target and one inflated root
 * view. Its life runs from the constructor to a single unbind() call.
 */
public class INAVAdvancedTuningFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind() runs. Its null value is the only marker that the
     * bindings were already cleared.
     */
    private INAVAdvancedTuningFragment target;

    /**
     * Precondition: source must be the root (or an ancestor) of every id looked up below, and the
     * target's fields must be visible to this class. Each lookup runs in order. If one throws, the
     * fields assigned before it keep their values and the rest keep whatever they held before.
     */
    public INAVAdvancedTuningFragment_ViewBinding(INAVAdvancedTuningFragment target, View source) {
        // Stored before any lookup, so the fragment is remembered even if a lookup throws partway
        // through.
        this.target = target;

        // Utils.findRequiredViewAsType finds the view with this id under source and casts it to
        // the given class. It throws IllegalStateException if the view is absent or of another
        // type. The quoted description only appears in that error message. For example, a Button
        // with this id would pass, because Button extends TextView.
        target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.advancedTuningSaveReboot, "field 'save_reboot_btn'", TextView.class);
        // Bound as a Spinner, so the layout widget with this id must be a Spinner or a subclass of
        // it, or binding fails at once.
        target.spinner_user_control_mode = Utils.findRequiredViewAsType(source, R.id.UserControlMode,"field 'spinner_user_control_mode'", Spinner.class);
        // The SnappingStepper lookups that follow all use the same call. Each field's declared
        // type in the fragment must accept SnappingStepper, otherwise this assignment would not
        // compile.
        target.max_speed_stepper = Utils.findRequiredViewAsType(source, R.id.MaxSpeed,"field 'max_speed_stepper'", SnappingStepper.class);
        target.max_manual_speed_stepper = Utils.findRequiredViewAsType(source, R.id.MaxManualSpeed,"field 'max_manual_speed_stepper'", SnappingStepper.class);
        target.max_climb_rate_stepper = Utils.findRequiredViewAsType(source, R.id.MaxClimbRate,"field 'max_climb_rate_stepper'", SnappingStepper.class);
        target.max_manual_climb_rate_stepper = Utils.findRequiredViewAsType(source, R.id.MaxManualClimbRate,"field 'max_manual_climb_rate_stepper'", SnappingStepper.class);
        target.multirotor_max_bank_angle_stepper = Utils.findRequiredViewAsType(source, R.id.multirotorMaxBankAngle,"field 'multirotor_max_bank_angle_stepper'", SnappingStepper.class);
        target.hover_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.HoverThrottle,"field 'hover_throttle_stepper'", SnappingStepper.class);
        // SwitchButton comes from the com.suke.widget library. A plain platform Switch under this
        // id would fail the type check.
        target.use_mid_throttle_switch = Utils.findRequiredViewAsType(source, R.id.UseMidThrottle,"field 'use_mid_throttle_switch'", SwitchButton.class);
        // Another Spinner, mixed into the stepper list. The type argument, not the position in the
        // list, decides which check each lookup applies.
        target.spinner_rth_alt_control_mode = Utils.findRequiredViewAsType(source, R.id.RTHAltControlMode,"field 'spinner_rth_alt_control_mode'", Spinner.class);
        target.rth_altitude_stepper = Utils.findRequiredViewAsType(source, R.id.RTHAltitude,"field 'rth_altitude_stepper'", SnappingStepper.class);
        target.rth_climb_first_switch = Utils.findRequiredViewAsType(source, R.id.RTHClimbFirst,"field 'rth_climb_first_switch'", SwitchButton.class);
        target.rth_climb_ignore_emergency_switch = Utils.findRequiredViewAsType(source, R.id.RTHClimbIgnoreEmerg,"field 'rth_climb_ignore_emergency_switch'", SwitchButton.class);
        target.rth_tail_first_switch = Utils.findRequiredViewAsType(source, R.id.RTHTailFirst,"field 'rth_tail_first_switch'", SwitchButton.class);
        target.spinner_rth_allow_landing = Utils.findRequiredViewAsType(source, R.id.RTHAllowLanding,"field 'spinner_rth_allow_landing'", Spinner.class);
        target.land_descent_rate_stepper = Utils.findRequiredViewAsType(source, R.id.LandDescentRate,"field 'land_descent_rate_stepper'", SnappingStepper.class);
        target.land_slowdown_min_alt_stepper = Utils.findRequiredViewAsType(source, R.id.LandSlowdownMinAlt,"field 'land_slowdown_min_alt_stepper'", SnappingStepper.class);
        target.land_slowdown_max_alt_stepper = Utils.findRequiredViewAsType(source, R.id.LandSlowdownMaxAlt,"field 'land_slowdown_max_alt_stepper'", SnappingStepper.class);
        target.rth_min_distance_stepper = Utils.findRequiredViewAsType(source, R.id.RTHMinDistance,"field 'rth_min_distance_stepper'", SnappingStepper.class);
        target.rth_abort_threshold_stepper = Utils.findRequiredViewAsType(source, R.id.RTHAbortThreshold,"field 'rth_abort_threshold_stepper'", SnappingStepper.class);
        target.emergency_descent_rate_stepper = Utils.findRequiredViewAsType(source, R.id.EmergencyDescentRate,"field 'emergency_descent_rate_stepper'", SnappingStepper.class);
        // These five lookups require SnappingFloatStepper rather than SnappingStepper. If the
        // layout swapped one kind for the other under these ids, the call would throw instead of
        // binding.
        target.w_z_baro_p_stepper = Utils.findRequiredViewAsType(source, R.id.NavPositionZbaroP,"field 'w_z_baro_p_stepper'", SnappingFloatStepper.class);
        target.w_z_gps_p_stepper = Utils.findRequiredViewAsType(source, R.id.NavPositionZgpsP,"field 'w_z_gps_p_stepper'", SnappingFloatStepper.class);
        target.w_z_gps_v_stepper = Utils.findRequiredViewAsType(source, R.id.NavPositionZgpsV,"field 'w_z_gps_v_stepper'", SnappingFloatStepper.class);
        target.w_xy_gps_p_stepper = Utils.findRequiredViewAsType(source, R.id.NavPositionXYgpsP,"field 'w_xy_gps_p_stepper'", SnappingFloatStepper.class);
        target.w_xy_gps_v_stepper = Utils.findRequiredViewAsType(source, R.id.NavPositionXYgpsV,"field 'w_xy_gps_v_stepper'", SnappingFloatStepper.class);
        // The lookups return to the integer SnappingStepper type from here until the plain-view
        // lookup below.
        target.gps_min_sats_stepper = Utils.findRequiredViewAsType(source, R.id.GPSMinSats,"field 'gps_min_sats_stepper'", SnappingStepper.class);
        target.cruise_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.CruiseThrottle,"field 'cruise_throttle_stepper'", SnappingStepper.class);
        target.min_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.MinThrottle,"field 'min_throttle_stepper'", SnappingStepper.class);
        target.max_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.MaxThrottle,"field 'max_throttle_stepper'", SnappingStepper.class);
        target.max_bank_angle_stepper = Utils.findRequiredViewAsType(source, R.id.MaxBankAngle,"field 'max_bank_angle_stepper'", SnappingStepper.class);
        target.max_climb_angle_stepper = Utils.findRequiredViewAsType(source, R.id.MaxClimbAngle,"field 'max_climb_angle_stepper'", SnappingStepper.class);
        target.max_dive_angle_stepper = Utils.findRequiredViewAsType(source, R.id.MaxDiveAngle,"field 'max_dive_angle_stepper'", SnappingStepper.class);
        target.pitch_to_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.PitchToThrottle,"field 'pitch_to_throttle_stepper'", SnappingStepper.class);
        target.loiter_radius_stepper = Utils.findRequiredViewAsType(source, R.id.LoiterRadius,"field 'loiter_radius_stepper'", SnappingStepper.class);
        // findRequiredView only checks that the id exists and returns a plain View. No cast is
        // checked, so the layout may use any widget class here, and the field can only use View
        // methods without a cast of its own.
        target.multirotor_braking_mode_configuration_view = Utils.findRequiredView(source, R.id.multirotorBrakingModeConfigurationView,"field 'multirotor_braking_mode_configuration_view'");
        // The braking lookups are ordinary typed lookups. Nothing here ties them to the plain view
        // above; any link between them lives in the layout or the fragment.
        target.braking_speed_threshold_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingSpeedThreshold,"field 'braking_speed_threshold_stepper'", SnappingStepper.class);
        target.braking_disengage_speed_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingDisengageSpeed,"field 'braking_disengage_speed_stepper'", SnappingStepper.class);
        target.braking_timeout_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingTimeout,"field 'braking_timeout_stepper'", SnappingStepper.class);
        target.braking_boost_factor_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingBoostFactor,"field 'braking_boost_factor_stepper'", SnappingStepper.class);
        target.braking_boost_timeout_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingBoostTimeout,"field 'braking_boost_timeout_stepper'", SnappingStepper.class);
        target.braking_boost_speed_threshold_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingBoostSpeedThreshold,"field 'braking_boost_speed_threshold_stepper'", SnappingStepper.class);
        target.braking_boost_disengage_speed_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingBoostDisengageSpeed,"field 'braking_boost_disengage_speed_stepper'", SnappingStepper.class);
        target.braking_bank_angle_stepper = Utils.findRequiredViewAsType(source, R.id.BrakingBankAngle,"field 'braking_bank_angle_stepper'", SnappingStepper.class);
        // From here on the lookups mostly come in threes: a LinearLayout row, a plain View whose
        // name ends in Line, and the control itself. The rows must really be LinearLayouts, while
        // the Line views only need to exist.
        target.rthHomeAltitudeView = Utils.findRequiredViewAsType(source, R.id.rthHomeAltitudeView,"field 'rthHomeAltitudeView'", LinearLayout.class);
        target.rthHomeAltitudeLine = Utils.findRequiredView(source, R.id.rthHomeAltitudeLine,"field 'rthHomeAltitudeLine'");
        target.rthHomeAltitude = Utils.findRequiredViewAsType(source, R.id.rthHomeAltitude,"field 'rthHomeAltitude'", SnappingStepper.class);
        // A plain View with no type check, like the other views bound with findRequiredView.
        target.launchView = Utils.findRequiredView(source, R.id.launchView,"field 'launchView'");
        // The first launch triple. The same row, Line and SnappingStepper shape repeats through
        // the launch settings that follow.
        target.launchIdleThrView = Utils.findRequiredViewAsType(source, R.id.launchIdleThrView,"field 'launchIdleThrView'", LinearLayout.class);
        target.launchIdleThrLine = Utils.findRequiredView(source, R.id.launchIdleThrLine,"field 'launchIdleThrLine'");
        target.launchIdleThr = Utils.findRequiredViewAsType(source, R.id.launchIdleThr,"field 'launchIdleThr'", SnappingStepper.class);
        target.launchMaxAngleView = Utils.findRequiredViewAsType(source, R.id.launchMaxAngleView,"field 'launchMaxAngleView'", LinearLayout.class);
        target.launchMaxAngleLine = Utils.findRequiredView(source, R.id.launchMaxAngleLine,"field 'launchMaxAngleLine'");
        target.launchMaxAngle = Utils.findRequiredViewAsType(source, R.id.launchMaxAngle,"field 'launchMaxAngle'", SnappingStepper.class);
        target.launchVelocityView = Utils.findRequiredViewAsType(source, R.id.launchVelocityView,"field 'launchVelocityView'", LinearLayout.class);
        target.launchVelocityLine = Utils.findRequiredView(source, R.id.launchVelocityLine,"field 'launchVelocityLine'");
        target.launchVelocity = Utils.findRequiredViewAsType(source, R.id.launchVelocity,"field 'launchVelocity'", SnappingStepper.class);
        target.launchAccelView = Utils.findRequiredViewAsType(source, R.id.launchAccelView,"field 'launchAccelView'", LinearLayout.class);
        target.launchAccelLine = Utils.findRequiredView(source, R.id.launchAccelLine,"field 'launchAccelLine'");
        target.launchAccel = Utils.findRequiredViewAsType(source, R.id.launchAccel,"field 'launchAccel'", SnappingStepper.class);
        target.launchDetectTimeView = Utils.findRequiredViewAsType(source, R.id.launchDetectTimeView,"field 'launchDetectTimeView'", LinearLayout.class);
        target.launchDetectTimeLine = Utils.findRequiredView(source, R.id.launchDetectTimeLine,"field 'launchDetectTimeLine'");
        target.launchDetectTime = Utils.findRequiredViewAsType(source, R.id.launchDetectTime,"field 'launchDetectTime'", SnappingStepper.class);
        target.launchMotorDelayView = Utils.findRequiredViewAsType(source, R.id.launchMotorDelayView,"field 'launchMotorDelayView'", LinearLayout.class);
        target.launchMotorDelayLine = Utils.findRequiredView(source, R.id.launchMotorDelayLine,"field 'launchMotorDelayLine'");
        target.launchMotorDelay = Utils.findRequiredViewAsType(source, R.id.launchMotorDelay,"field 'launchMotorDelay'", SnappingStepper.class);
        target.launchMinTimeView = Utils.findRequiredViewAsType(source, R.id.launchMinTimeView,"field 'launchMinTimeView'", LinearLayout.class);
        target.launchMinTimeLine = Utils.findRequiredView(source, R.id.launchMinTimeLine,"field 'launchMinTimeLine'");
        target.launchMinTime = Utils.findRequiredViewAsType(source, R.id.launchMinTime,"field 'launchMinTime'", SnappingStepper.class);
        target.launchSpinupTimeView = Utils.findRequiredViewAsType(source, R.id.launchSpinupTimeView,"field 'launchSpinupTimeView'", LinearLayout.class);
        target.launchSpinupTimeLine = Utils.findRequiredView(source, R.id.launchSpinupTimeLine,"field 'launchSpinupTimeLine'");
        target.launchSpinupTime = Utils.findRequiredViewAsType(source, R.id.launchSpinupTime,"field 'launchSpinupTime'", SnappingStepper.class);
        // The triple shape is unchanged here. Only the ids and the target fields differ from the
        // groups above.
        target.launchThrView = Utils.findRequiredViewAsType(source, R.id.launchThrView,"field 'launchThrView'", LinearLayout.class);
        target.launchThrLine = Utils.findRequiredView(source, R.id.launchThrLine,"field 'launchThrLine'");
        target.launchThr = Utils.findRequiredViewAsType(source, R.id.launchThr,"field 'launchThr'", SnappingStepper.class);
        target.launchClimbAngleView = Utils.findRequiredViewAsType(source, R.id.launchClimbAngleView,"field 'launchClimbAngleView'", LinearLayout.class);
        target.launchClimbAngleLine = Utils.findRequiredView(source, R.id.launchClimbAngleLine,"field 'launchClimbAngleLine'");
        target.launchClimbAngle = Utils.findRequiredViewAsType(source, R.id.launchClimbAngle,"field 'launchClimbAngle'", SnappingStepper.class);
        target.launchTimeoutView = Utils.findRequiredViewAsType(source, R.id.launchTimeoutView,"field 'launchTimeoutView'", LinearLayout.class);
        target.launchTimeoutLine = Utils.findRequiredView(source, R.id.launchTimeoutLine,"field 'launchTimeoutLine'");
        target.launchTimeout = Utils.findRequiredViewAsType(source, R.id.launchTimeout,"field 'launchTimeout'", SnappingStepper.class);
        target.launchMaxAltitudeView = Utils.findRequiredViewAsType(source, R.id.launchMaxAltitudeView,"field 'launchMaxAltitudeView'", LinearLayout.class);
        target.launchMaxAltitudeLine = Utils.findRequiredView(source, R.id.launchMaxAltitudeLine,"field 'launchMaxAltitudeLine'");
        target.launchMaxAltitude = Utils.findRequiredViewAsType(source, R.id.launchMaxAltitude,"field 'launchMaxAltitude'", SnappingStepper.class);
        // Unlike the neighbouring groups, this group binds only the row and the stepper. unbind()
        // clears the same two fields, so the two methods stay in step.
        target.launchEndTimeView = Utils.findRequiredViewAsType(source, R.id.launchEndTimeView,"field 'launchEndTimeView'", LinearLayout.class);

        // Typed as SnappingStepper like the other launch values.
        target.launchEndTime = Utils.findRequiredViewAsType(source, R.id.launchEndTime,"field 'launchEndTime'", SnappingStepper.class);
        // The cruise and loiter groups keep the row, Line and control shape. Their controls differ
        // in type, so check the class argument before moving one into another group.
        target.cruiseYawRateView = Utils.findRequiredViewAsType(source, R.id.cruiseYawRateView,"field 'cruiseYawRateView'", LinearLayout.class);
        target.cruiseYawRateLine = Utils.findRequiredView(source, R.id.cruiseYawRateLine,"field 'cruiseYawRateLine'");
        target.cruiseYawRate = Utils.findRequiredViewAsType(source, R.id.cruiseYawRate,"field 'cruiseYawRate'", SnappingStepper.class);
        target.cruiseManualThrottleView = Utils.findRequiredViewAsType(source, R.id.cruiseManualThrottleView,"field 'cruiseManualThrottleView'", LinearLayout.class);
        target.cruiseManualThrottleLine = Utils.findRequiredView(source, R.id.cruiseManualThrottleLine,"field 'cruiseManualThrottleLine'");
        // This group's control is a Spinner, not a stepper, although it sits inside a row like the
        // stepper groups.
        target.cruiseManualThrottle = Utils.findRequiredViewAsType(source, R.id.cruiseManualThrottle,"field 'cruiseManualThrottle'", Spinner.class);
        target.loiterDirectionView = Utils.findRequiredViewAsType(source, R.id.loiterDirectionView,"field 'loiterDirectionView'", LinearLayout.class);
        target.loiterDirectionLine = Utils.findRequiredView(source, R.id.loiterDirectionLine,"field 'loiterDirectionLine'");
        // Also a Spinner, so the layout must provide a Spinner under this id.
        target.loiterDirection = Utils.findRequiredViewAsType(source, R.id.loiterDirection,"field 'loiterDirection'", Spinner.class);
        target.controlSmoothnessView = Utils.findRequiredViewAsType(source, R.id.controlSmoothnessView,"field 'controlSmoothnessView'", LinearLayout.class);
        target.controlSmoothnessLine = Utils.findRequiredView(source, R.id.controlSmoothnessLine,"field 'controlSmoothnessLine'");
        // A SnappingStepper again, which closes the groups that have a Line view in the middle.
        target.controlSmoothness = Utils.findRequiredViewAsType(source, R.id.controlSmoothness,"field 'controlSmoothness'", SnappingStepper.class);
        // The id name waypoint differs from the field name waypointView. A failed lookup reports
        // the field description, not the id name.
        target.waypointView = Utils.findRequiredView(source, R.id.waypoint,"field 'waypointView'");
        // The radius group binds a row and a stepper only; no Line view is looked up for it.
        target.waypointRadiusView = Utils.findRequiredViewAsType(source, R.id.waypointRadiusView,"field 'waypointRadiusView'", LinearLayout.class);
        target.waypointRadius = Utils.findRequiredViewAsType(source, R.id.waypointRadius,"field 'waypointRadius'", SnappingStepper.class);
        // A full triple again: row, Line view and stepper.
        target.waypointSafeDistanceView = Utils.findRequiredViewAsType(source, R.id.waypointSafeDistanceView,"field 'waypointSafeDistanceView'", LinearLayout.class);
        target.waypointSafeDistanceLine = Utils.findRequiredView(source, R.id.waypointSafeDistanceLine,"field 'waypointSafeDistanceLine'");
        // The last lookup. Any widget added to the layout and the fragment needs a matching line
        // here and in unbind().
        target.waypointSafeDistance = Utils.findRequiredViewAsType(source, R.id.waypointSafeDistance,"field 'waypointSafeDistance'", SnappingStepper.class);
    }

    /**
     * Must be called at most once per binder. Calling it again throws rather than silently doing
     * nothing.
     */
    @Override
    public void unbind() {
        // Copying to a local lets the member be cleared first. The loop-free clearing below then
        // works on the local copy.
        INAVAdvancedTuningFragment target = this.target;
        // A second call finds the member already null and fails here before touching any field, so
        // the fragment's fields are never cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets. Even if a later statement threw, a repeated call would
        // still hit the check above.
        this.target = null;

        // Each field the constructor assigned is set back to null in the same order. Afterwards
        // the views can no longer be reached through the fragment. Code in the fragment that reads
        // these fields after unbind() gets null.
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
        // The float stepper fields are cleared like the others. The null assignment does not
        // depend on the widget type.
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
        // The plain-View field is cleared like the typed ones.
        target.multirotor_braking_mode_configuration_view = null;
        target.braking_speed_threshold_stepper = null;
        target.braking_disengage_speed_stepper = null;
        target.braking_timeout_stepper = null;
        target.braking_boost_factor_stepper = null;
        target.braking_boost_timeout_stepper = null;
        target.braking_boost_speed_threshold_stepper = null;
        target.braking_boost_disengage_speed_stepper = null;
        target.braking_bank_angle_stepper = null;

        // The grouped row, Line and control fields follow, in the same order the constructor bound
        // them.
        target.rthHomeAltitudeView = null;
        target.rthHomeAltitudeLine = null;
        target.rthHomeAltitude = null;
        // Cleared here as the constructor's plain-View lookup for the launch group is undone.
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
        // Only two fields for this group, matching the two lookups in the constructor.
        target.launchEndTimeView = null;
        target.launchEndTime = null;
        target.cruiseYawRateView = null;
        target.cruiseYawRateLine = null;
        target.cruiseYawRate = null;
        target.cruiseManualThrottleView = null;
        target.cruiseManualThrottleLine = null;
        // The Spinner controls inside rows are cleared in the same way as the steppers.
        target.cruiseManualThrottle = null;
        target.loiterDirectionView = null;
        target.loiterDirectionLine = null;
        target.loiterDirection = null;
        target.controlSmoothnessView = null;
        target.controlSmoothnessLine = null;
        target.controlSmoothness = null;
        // The field bound from the id waypoint.
        target.waypointView = null;
        target.waypointRadiusView = null;
        target.waypointRadius = null;
        target.waypointSafeDistanceView = null;
        target.waypointSafeDistanceLine = null;
        // Last reset. After it, every field this binder assigned is null and the binder holds no
        // reference to the fragment.
        target.waypointSafeDistance = null;
    }
}
