/*
 * Shows a form of navigation tuning values read from a connected device, and writes them back over
 * the host activity's message link. Read replies arrive in onMessage, which fills the form,
 * creates the matching config holder, copies the form into it and asks for the next block (12, 16,
 * 21, 23, then 8203). Writing starts at sendUserControlSettings and runs through dispatchRequest:
 * each step sends one block (13, 17, 22, 24, 8204) and waits for its reply, or passes straight on
 * when its config is null or the "FCV" version is too old. The five config fields are the shared
 * state, and null means a block was never loaded, so it is never written. Saving copies the form
 * into the configs, sends command 2, then command 1 300 ms later, and starts the write chain after
 * another 300 ms.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import model.BrakingConfig;
import model.FixedWingConfig;
import model.GpsConfig2;
import model.RthConfig;
import model.UserControlConfig;
import protocol.MspCodec;
import util.ApiVersion;
import util.FeatureRegistry;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * The fragment is its own click listener; setupViews attaches it to the save button only.
 */
public class INAVAdvancedTuningFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bindings; it stays null if
     * onCreateView never ran, hence the null check there.
     */
    private Unbinder unbinder;
    /**
     * Set from getActivity in onCreateView and cast to MainActivity at every use, so any other
     * host throws ClassCastException; it is null before onCreateView.
     */
    Context activity;

    TextView save_reboot_btn;
    /**
     * For every spinner here, the selected position is the number written to the device, and a
     * loaded number is shown with setSelection. The item order of each adapter list must therefore
     * match the device's numbering.
     */
    Spinner spinner_rth_alt_control_mode;
    Spinner spinner_rth_allow_landing;
    SnappingStepper rth_altitude_stepper;
    /**
     * Switch states are stored and sent as 1 or 0.
     */
    SwitchButton rth_climb_first_switch;
    SwitchButton rth_climb_ignore_emergency_switch;
    SwitchButton rth_tail_first_switch;
    SnappingStepper land_descent_rate_stepper;
    SnappingStepper land_slowdown_min_alt_stepper;
    SnappingStepper land_slowdown_max_alt_stepper;
    SnappingStepper rth_min_distance_stepper;
    SnappingStepper rth_abort_threshold_stepper;
    SnappingStepper emergency_descent_rate_stepper;
    Spinner spinner_user_control_mode;
    SwitchButton use_mid_throttle_switch;
    SnappingStepper max_speed_stepper;
    SnappingStepper max_manual_speed_stepper;
    SnappingStepper max_climb_rate_stepper;
    SnappingStepper max_manual_climb_rate_stepper;
    SnappingStepper multirotor_max_bank_angle_stepper;
    SnappingStepper hover_throttle_stepper;
    /**
     * These weight steppers hold floats, which sendGpsSettings sends in hundredths.
     */
    SnappingFloatStepper w_z_baro_p_stepper;
    SnappingFloatStepper w_z_gps_p_stepper;
    SnappingFloatStepper w_z_gps_v_stepper;
    SnappingFloatStepper w_xy_gps_p_stepper;
    SnappingFloatStepper w_xy_gps_v_stepper;
    SnappingStepper gps_min_sats_stepper;
    SnappingStepper braking_speed_threshold_stepper;
    SnappingStepper braking_disengage_speed_stepper;
    SnappingStepper braking_timeout_stepper;
    SnappingStepper braking_boost_factor_stepper;
    SnappingStepper braking_boost_timeout_stepper;
    SnappingStepper braking_boost_speed_threshold_stepper;
    SnappingStepper braking_boost_disengage_speed_stepper;
    SnappingStepper braking_bank_angle_stepper;
    SnappingStepper cruise_throttle_stepper;
    SnappingStepper min_throttle_stepper;
    SnappingStepper max_throttle_stepper;
    SnappingStepper max_bank_angle_stepper;
    SnappingStepper max_climb_angle_stepper;
    SnappingStepper max_dive_angle_stepper;
    SnappingStepper pitch_to_throttle_stepper;
    SnappingStepper loiter_radius_stepper;
    /**
     * Hidden by setupViews below FCV 2.1.0, the same boundary the braking read and write use.
     */
    View multirotor_braking_mode_configuration_view;

    LinearLayout controlSmoothnessView;
    SnappingStepper controlSmoothness;
    View controlSmoothnessLine;
    LinearLayout cruiseManualThrottleView;
    Spinner cruiseManualThrottle;
    View cruiseManualThrottleLine;
    LinearLayout cruiseYawRateView;
    SnappingStepper cruiseYawRate;
    View cruiseYawRateLine;
    LinearLayout loiterDirectionView;
    Spinner loiterDirection;
    View loiterDirectionLine;
    View launchView;
    View waypointView;
    LinearLayout waypointSafeDistanceView;
    SnappingStepper waypointSafeDistance;
    View waypointSafeDistanceLine;
    LinearLayout waypointRadiusView;
    SnappingStepper waypointRadius;
    SnappingStepper launchThr;
    LinearLayout launchThrView;
    View launchThrLine;
    SnappingStepper launchIdleThr;
    LinearLayout launchIdleThrView;
    View launchIdleThrLine;
    SnappingStepper launchMinTime;
    LinearLayout launchMinTimeView;
    View launchMinTimeLine;
    SnappingStepper launchTimeout;
    LinearLayout launchTimeoutView;
    View launchTimeoutLine;
    SnappingStepper launchMaxAltitude;
    LinearLayout launchMaxAltitudeView;
    View launchMaxAltitudeLine;
    SnappingStepper launchClimbAngle;
    LinearLayout launchClimbAngleView;
    View launchClimbAngleLine;
    SnappingStepper launchMaxAngle;
    LinearLayout launchMaxAngleView;
    View launchMaxAngleLine;
    SnappingStepper launchMotorDelay;
    LinearLayout launchMotorDelayView;
    View launchMotorDelayLine;
    SnappingStepper launchSpinupTime;
    LinearLayout launchSpinupTimeView;
    View launchSpinupTimeLine;
    LinearLayout launchEndTimeView;
    SnappingStepper launchEndTime;
    SnappingStepper launchAccel;
    LinearLayout launchAccelView;
    View launchAccelLine;
    SnappingStepper launchVelocity;
    LinearLayout launchVelocityView;
    View launchVelocityLine;
    SnappingStepper launchDetectTime;
    LinearLayout launchDetectTimeView;
    View launchDetectTimeLine;
    SnappingStepper rthHomeAltitude;
    LinearLayout rthHomeAltitudeView;
    View rthHomeAltitudeLine;

    /**
     * Each config stays null until its read reply arrives with a parsed object. readFormValues
     * skips null configs, and the matching send step passes on without writing.
     */
    UserControlConfig userControlConfig = null;
    GpsConfig2 gpsConfig = null;
    RthConfig rthConfig = null;
    FixedWingConfig fixedWingConfig = null;
    BrakingConfig brakingConfig = null;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle mBundle) {
        // activity must be set before setupViews, which hands it to every adapter.
        activity = getActivity();
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied,
        // and the supplied container is not used.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.inav_advanced_tuning_fragment, null);
        // Must run before setupViews, which dereferences the view fields straight away.
        unbinder = ButterKnife.bind(this,rootView);
        setupViews();
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Detaches this fragment's read and write listeners from the host, then releases the view
        // bindings.
        super.onDestroy();
        ((MainActivity) activity).removeReadListener();
        ((MainActivity) activity).removeWriteListener();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming starts something only when the host's id is not 1: id is reset to 0 and the
        // command-1 sequence runs. With id 1 nothing is sent.
        if (((MainActivity) activity).id != 1) {
            ((MainActivity) activity).id = 0;
            rebootDevice();
        }
    }

    /**
     * Sends command 1, then after 300 ms starts the write chain at its first step. If no read
     * reply has arrived by then, every config is null, so the chain passes through each step
     * without writing and ends in the 8204 branch of dispatchRequest.
     */
    private void rebootDevice() {
        ((MainActivity) activity).sendCommand(1);
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the chain starts on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendUserControlSettings();
            }
        }, 300);
    }

    private void setupViews() {
        save_reboot_btn.setOnClickListener(this);

        ArrayAdapter<String> RTH_ALT_CTRL_MODE = new NullSafeSpinnerAdapter(activity, FeatureRegistry.rthAltControlModes(), spinner_rth_alt_control_mode);
        RTH_ALT_CTRL_MODE.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_rth_alt_control_mode.setAdapter(RTH_ALT_CTRL_MODE);

        ArrayAdapter<String> RTH_ALLOW_LANDING = new NullSafeSpinnerAdapter(activity, FeatureRegistry.rthAllowLandingOptions(), spinner_rth_allow_landing);
        RTH_ALLOW_LANDING.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_rth_allow_landing.setAdapter(RTH_ALLOW_LANDING);

        ArrayAdapter<String> MC_POSCTL_SWITCH = new NullSafeSpinnerAdapter(activity, FeatureRegistry.userControlModes(), spinner_user_control_mode);
        MC_POSCTL_SWITCH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_user_control_mode.setAdapter(MC_POSCTL_SWITCH);

        // Uses the 2.1.0 boundary that sendBrakingSettings and the 23 reply in onMessage also use.
        if (ApiVersion.isBelow("FCV", "2.1.0")) {
            multirotor_braking_mode_configuration_view.setVisibility(View.GONE);
        }

        if (ApiVersion.isBelow("FCV", "2.6.0")) {
            launchView.setVisibility(View.GONE);
            waypointView.setVisibility(View.GONE);
        }
    }

    // Each step sends its settings, or moves on to the next step when they are not loaded.
    final void sendUserControlSettings() {
        // This is the first step of the write chain. The 13-byte payload is mode (1), max speed
        // (2), max climb rate (2), max manual speed (2), max manual climb rate (2), bank angle
        // (1), mid-throttle flag (1) and hover throttle (2). That is not the order the form or
        // onMessage uses, so keep it when editing.
        if (userControlConfig != null) {
            List<Integer> dataList = new ArrayList<Integer>();
            // Values go to MspCodec as decimal strings. toUint8 gives one list entry; splitUint16
            // gives a two-element array, appended with index 0 first.
            dataList.add(MspCodec.toUint8("" + userControlConfig.getUserControlMode()));

            int[] maxSpeeds = MspCodec.splitUint16("" + userControlConfig.getMaxSpeed());
            dataList.add(maxSpeeds[0]);
            dataList.add(maxSpeeds[1]);

            int[] maxClimbRates = MspCodec.splitUint16("" + userControlConfig.getMaxClimbRate());
            dataList.add(maxClimbRates[0]);
            dataList.add(maxClimbRates[1]);

            int[] maxManualSpeeds = MspCodec.splitUint16("" + userControlConfig.getMaxManualSpeed());
            dataList.add(maxManualSpeeds[0]);
            dataList.add(maxManualSpeeds[1]);

            int[] maxManualClimbRates = MspCodec.splitUint16("" + userControlConfig.getMaxManualClimbRate());
            dataList.add(maxManualClimbRates[0]);
            dataList.add(maxManualClimbRates[1]);

            dataList.add(MspCodec.toUint8("" + userControlConfig.getMaxBankAngle()));
            dataList.add(MspCodec.toUint8("" + userControlConfig.getUseMidThrottle()));

            int[] hoverThrottles = MspCodec.splitUint16("" + userControlConfig.getHoverThrottle());
            dataList.add(hoverThrottles[0]);
            dataList.add(hoverThrottles[1]);

            ((MainActivity) activity).setPendingRequest(13, dataList);
            ((MainActivity) activity).sendMessage(MspCodec.buildMessage(13, dataList));
        } else {
            // Nothing was loaded for this block, so the chain moves straight to the GPS step, as
            // it would after a write reply.
            dispatchRequest(13);
        }
    }

    private void sendRthSettings() {
        // Below FCV 1.7.1 this block is skipped even when it is loaded.
        if (ApiVersion.isAtLeast("FCV", "1.7.1")) {
            if (rthConfig != null) {
                // 19 bytes: min distance (2); five one-byte values for climb first, ignore
                // emergency, tail first, allow landing and alt control mode; then abort threshold,
                // altitude, descent rate, slowdown min altitude, slowdown max altitude and
                // emergency descent rate at two bytes each.
                List<Integer> dataList = new ArrayList<Integer>();
                int[] minRthDistances = MspCodec.splitUint16("" + rthConfig.getRthMinDistance());
                dataList.add(minRthDistances[0]);
                dataList.add(minRthDistances[1]);
                dataList.add(MspCodec.toUint8("" + rthConfig.getRthClimbFirst()));
                dataList.add(MspCodec.toUint8("" + rthConfig.getRthClimbIgnoreEmergency()));
                dataList.add(MspCodec.toUint8("" + rthConfig.getRthTailFirst()));
                dataList.add(MspCodec.toUint8("" + rthConfig.getRthAllowLanding()));
                dataList.add(MspCodec.toUint8("" + rthConfig.getRthAltControlMode()));
                int[] rthAbortThresholds = MspCodec.splitUint16("" + rthConfig.getRthAbortThreshold());
                dataList.add(rthAbortThresholds[0]);
                dataList.add(rthAbortThresholds[1]);

                int[] rthAlts = MspCodec.splitUint16("" + rthConfig.getRthAltitude());
                dataList.add(rthAlts[0]);
                dataList.add(rthAlts[1]);

                int[] landDescentRates = MspCodec.splitUint16("" + rthConfig.getLandDescentRate());
                dataList.add(landDescentRates[0]);
                dataList.add(landDescentRates[1]);

                int[] slowdownMinAlts = MspCodec.splitUint16("" + rthConfig.getLandSlowdownMinAlt());
                dataList.add(slowdownMinAlts[0]);
                dataList.add(slowdownMinAlts[1]);

                int[] slowdownMaxAlts = MspCodec.splitUint16("" + rthConfig.getLandSlowdownMaxAlt());
                dataList.add(slowdownMaxAlts[0]);
                dataList.add(slowdownMaxAlts[1]);

                int[] emergDescentRates = MspCodec.splitUint16("" + rthConfig.getEmergencyDescentRate());
                dataList.add(emergDescentRates[0]);
                dataList.add(emergDescentRates[1]);

                ((MainActivity) activity).setPendingRequest(22, dataList);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(22, dataList));
            } else {
                dispatchRequest(22);
            }
        } else {
            // Both skip paths hand over to the cruise step.
            dispatchRequest(22);
        }
    }

    private void sendGpsSettings() {
        if (gpsConfig != null) {
            // 12 bytes: five weights at two bytes each, then min sats and the use-velned flag.
            // That flag is the value loaded in onMessage, since readFormValues never changes it.
            List<Integer> dataList = new ArrayList<Integer>();
            // The weights are floats but go out as 16-bit integers in hundredths. They are
            // rounded, so 1.25 becomes 125 and a weight loaded as 0.53 (52.999996 once scaled)
            // goes back as 53. Any weight above 655.35 no longer fits 16 bits.
            int[] zBaroWeights = MspCodec.splitUint16("" + Math.round(gpsConfig.getWZBaroP() * 100));
            dataList.add(zBaroWeights[0]);
            dataList.add(zBaroWeights[1]);

            int[] zGpsPosWeights = MspCodec.splitUint16("" + Math.round(gpsConfig.getWZGpsP() * 100));
            dataList.add(zGpsPosWeights[0]);
            dataList.add(zGpsPosWeights[1]);

            int[] zGpsVelWeights = MspCodec.splitUint16("" + Math.round(gpsConfig.getWZGpsV() * 100));
            dataList.add(zGpsVelWeights[0]);
            dataList.add(zGpsVelWeights[1]);

            int[] xyGpsPosWeights = MspCodec.splitUint16("" + Math.round(gpsConfig.getWXyGpsP() * 100));
            dataList.add(xyGpsPosWeights[0]);
            dataList.add(xyGpsPosWeights[1]);

            int[] xyGpsVelWeights = MspCodec.splitUint16("" + Math.round(gpsConfig.getWXyGpsV() * 100));
            dataList.add(xyGpsVelWeights[0]);
            dataList.add(xyGpsVelWeights[1]);

            dataList.add(MspCodec.toUint8("" + gpsConfig.getGpsMinSats()));
            dataList.add(MspCodec.toUint8("" + gpsConfig.getUseGpsVelned()));

            ((MainActivity) activity).setPendingRequest(17, dataList);
            ((MainActivity) activity).sendMessage(MspCodec.buildMessage(17, dataList));
        } else {
            // Nothing loaded, so the chain goes on to the RTH step.
            dispatchRequest(17);
        }
    }

    private void sendCruiseSettings() {
        // Same 1.7.1 gate as the RTH step.
        if (ApiVersion.isAtLeast("FCV", "1.7.1")) {
            if (fixedWingConfig != null) {
                // 12 bytes: cruise, min and max throttle at two bytes each; four one-byte values
                // for bank, climb, dive and pitch-to-throttle; then loiter radius at two bytes.
                List<Integer> dataList = new ArrayList<Integer>();

                int[] cruiseThrottles = MspCodec.splitUint16("" + fixedWingConfig.getCruiseThrottle());
                dataList.add(cruiseThrottles[0]);
                dataList.add(cruiseThrottles[1]);

                int[] minThrottles = MspCodec.splitUint16("" + fixedWingConfig.getMinThrottle());
                dataList.add(minThrottles[0]);
                dataList.add(minThrottles[1]);

                int[] maxThrottles = MspCodec.splitUint16("" + fixedWingConfig.getMaxThrottle());
                dataList.add(maxThrottles[0]);
                dataList.add(maxThrottles[1]);

                dataList.add(MspCodec.toUint8("" + fixedWingConfig.getMaxBankAngle()));

                dataList.add(MspCodec.toUint8("" + fixedWingConfig.getMaxClimbAngle()));

                dataList.add(MspCodec.toUint8("" + fixedWingConfig.getMaxDiveAngle()));

                dataList.add(MspCodec.toUint8("" + fixedWingConfig.getPitchToThrottle()));

                int[] loiterRadius = MspCodec.splitUint16("" + fixedWingConfig.getLoiterRadius());
                dataList.add(loiterRadius[0]);
                dataList.add(loiterRadius[1]);

                ((MainActivity) activity).setPendingRequest(24, dataList);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(24, dataList));
            } else {
                dispatchRequest(24);
            }
        } else {
            dispatchRequest(24);
        }
    }

    private void sendBrakingSettings() {
        // onMessage only asks for 8203 from FCV 2.1.0 on, so brakingConfig is normally filled only
        // where this branch can send it.
        if (ApiVersion.isAtLeast("FCV", "2.1.0")) {
            if (brakingConfig != null) {
                // 14 bytes: speed threshold, disengage speed and timeout (2 each), boost factor
                // (1), boost timeout, boost speed threshold and boost disengage speed (2 each),
                // and bank angle (1).
                List<Integer> dataList = new ArrayList<Integer>();
                int[] brakingSpeedsThreshold = MspCodec.splitUint16("" + brakingConfig.getSpeedThreshold());
                dataList.add(brakingSpeedsThreshold[0]);
                dataList.add(brakingSpeedsThreshold[1]);

                int[] brakingDisengageSpeeds = MspCodec.splitUint16("" + brakingConfig.getDisengageSpeed());
                dataList.add(brakingDisengageSpeeds[0]);
                dataList.add(brakingDisengageSpeeds[1]);

                int[] brakingTimeouts = MspCodec.splitUint16("" + brakingConfig.getTimeout());
                dataList.add(brakingTimeouts[0]);
                dataList.add(brakingTimeouts[1]);

                // This byte and the bank angle byte are the two values onMessage masks to 0 to 255
                // on read.
                dataList.add(MspCodec.toUint8("" + brakingConfig.getBoostFactor()));

                int[] brakingBoostTimeouts = MspCodec.splitUint16("" + brakingConfig.getBoostTimeout());
                dataList.add(brakingBoostTimeouts[0]);
                dataList.add(brakingBoostTimeouts[1]);

                int[] brakingBoostSpeedThreshold = MspCodec.splitUint16("" + brakingConfig.getBoostSpeedThreshold());
                dataList.add(brakingBoostSpeedThreshold[0]);
                dataList.add(brakingBoostSpeedThreshold[1]);

                int[] brakingBoostDisengageSpeeds = MspCodec.splitUint16("" + brakingConfig.getBoostDisengageSpeed());
                dataList.add(brakingBoostDisengageSpeeds[0]);
                dataList.add(brakingBoostDisengageSpeeds[1]);

                dataList.add(MspCodec.toUint8("" + brakingConfig.getBankAngle()));

                ((MainActivity) activity).setPendingRequest(8204, dataList);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(8204, dataList));
            } else {
                dispatchRequest(8204);
            }
        } else {
            // Passing on at the last step ends the chain in the 8204 branch of dispatchRequest,
            // just as a write reply would.
            dispatchRequest(8204);
        }
    }

    private void saveSettingsAndReboot() {
        // Must come first: the send steps build their payloads from the configs, not the views.
        // Without this copy the previously loaded values would be written again.
        readFormValues();
        ((MainActivity) activity).sendCommand(2);
        // Command 2 is followed 300 ms later by rebootDevice, which waits another 300 ms. The
        // first block therefore leaves about 600 ms after the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rebootDevice();
            }
        }, 300);
    }

    /**
     * Copies the views into whichever configs are non-null and ignores the views of null ones.
     * Switches become 1 or 0, and spinners store their position, so the third item stores 2. It
     * runs after each read reply and before each save.
     */
    private void readFormValues() {
        if (rthConfig != null) {
            rthConfig.setRthClimbFirst(rth_climb_first_switch.isChecked() ? 1 : 0);
            rthConfig.setRthClimbIgnoreEmergency(rth_climb_ignore_emergency_switch.isChecked() ? 1 : 0);
            rthConfig.setRthTailFirst(rth_tail_first_switch.isChecked() ? 1 : 0);
            rthConfig.setRthAltControlMode(spinner_rth_alt_control_mode.getSelectedItemPosition());
            rthConfig.setRthAllowLanding(spinner_rth_allow_landing.getSelectedItemPosition());
            rthConfig.setRthAltitude(rth_altitude_stepper.getValue());
            rthConfig.setLandDescentRate(land_descent_rate_stepper.getValue());
            rthConfig.setLandSlowdownMinAlt(land_slowdown_min_alt_stepper.getValue());
            rthConfig.setLandSlowdownMaxAlt(land_slowdown_max_alt_stepper.getValue());
            rthConfig.setRthMinDistance(rth_min_distance_stepper.getValue());
            rthConfig.setRthAbortThreshold(rth_abort_threshold_stepper.getValue());
            rthConfig.setEmergencyDescentRate(emergency_descent_rate_stepper.getValue());
        }
        if (userControlConfig != null) {
            userControlConfig.setUserControlMode(spinner_user_control_mode.getSelectedItemPosition());
            userControlConfig.setUseMidThrottle(use_mid_throttle_switch.isChecked() ? 1 : 0);
            userControlConfig.setMaxSpeed(max_speed_stepper.getValue());
            userControlConfig.setMaxManualSpeed(max_manual_speed_stepper.getValue());
            userControlConfig.setMaxClimbRate(max_climb_rate_stepper.getValue());
            userControlConfig.setMaxManualClimbRate(max_manual_climb_rate_stepper.getValue());
            userControlConfig.setMaxBankAngle(multirotor_max_bank_angle_stepper.getValue());
            userControlConfig.setHoverThrottle(hover_throttle_stepper.getValue());
        }
        if (gpsConfig != null) {
            gpsConfig.setWZBaroP(w_z_baro_p_stepper.getValue());
            gpsConfig.setWZGpsP(w_z_gps_p_stepper.getValue());
            gpsConfig.setWZGpsV(w_z_gps_v_stepper.getValue());
            gpsConfig.setWXyGpsP(w_xy_gps_p_stepper.getValue());
            gpsConfig.setWXyGpsV(w_xy_gps_v_stepper.getValue());
            gpsConfig.setGpsMinSats(gps_min_sats_stepper.getValue());
        }
        if (fixedWingConfig != null) {
            fixedWingConfig.setCruiseThrottle(cruise_throttle_stepper.getValue());
            fixedWingConfig.setMinThrottle(min_throttle_stepper.getValue());
            fixedWingConfig.setMaxThrottle(max_throttle_stepper.getValue());
            fixedWingConfig.setMaxBankAngle(max_bank_angle_stepper.getValue());
            fixedWingConfig.setMaxClimbAngle(max_climb_angle_stepper.getValue());
            fixedWingConfig.setMaxDiveAngle(max_dive_angle_stepper.getValue());
            fixedWingConfig.setPitchToThrottle(pitch_to_throttle_stepper.getValue());
            fixedWingConfig.setLoiterRadius(loiter_radius_stepper.getValue());
        }
        if (brakingConfig != null) {
            brakingConfig.setSpeedThreshold(braking_speed_threshold_stepper.getValue());
            brakingConfig.setDisengageSpeed(braking_disengage_speed_stepper.getValue());
            brakingConfig.setTimeout(braking_timeout_stepper.getValue());
            brakingConfig.setBoostFactor(braking_boost_factor_stepper.getValue());
            brakingConfig.setBoostTimeout(braking_boost_timeout_stepper.getValue());
            brakingConfig.setBoostSpeedThreshold(braking_boost_speed_threshold_stepper.getValue());
            brakingConfig.setBoostDisengageSpeed(braking_boost_disengage_speed_stepper.getValue());
            brakingConfig.setBankAngle(braking_bank_angle_stepper.getValue());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the save button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.save_reboot_btn:
                saveSettingsAndReboot();
                break;

        }
    }

    /**
     * The host hands each reply here. A read's reply (the parser's config object) is shown in the
     * form, its config is made and filled from it as a save fills it (readFormValues), and the next
     * config is asked for: 12, 16, 21, 23, then 8203 on FCV 2.1.0 or newer, as in
     * sendBrakingSettings. An error reply (no object) leaves its config null. A write's reply moves
     * the send chain on to its next step.
     */
    public void onMessage(int what, Object arg) {
        // -1 marks a reply outside the read chain (write replies, 250, 4100), so the form is not
        // copied and no read is sent. 0 ends the read chain, and a positive value is the next read
        // code.
        int next = -1;
        switch (what) {
            case 12:
                // A null arg is an error reply: the form and config are left alone, but the chain
                // still goes on to 16.
                if (arg != null) {
                    fc.config.NavPosholdConfig poshold = (fc.config.NavPosholdConfig) arg;
                    // The new holder starts empty. readFormValues fills it from the views below,
                    // which is why the views are set first.
                    userControlConfig = new UserControlConfig();
                    spinner_user_control_mode.setSelection(poshold.userControlMode);
                    // Any non-zero flag shows as on and is written back as 1.
                    use_mid_throttle_switch.setChecked(poshold.useThrottleMid != 0);
                    max_speed_stepper.setValue(poshold.maxSpeed);
                    max_manual_speed_stepper.setValue(poshold.maxManualSpeed);
                    max_climb_rate_stepper.setValue(poshold.maxClimbRate);
                    max_manual_climb_rate_stepper.setValue(poshold.maxManualClimbRate);
                    multirotor_max_bank_angle_stepper.setValue(poshold.maxBankAngle);
                    hover_throttle_stepper.setValue(poshold.hoverThrottle);
                }
                next = 16;
                break;
            case 16:
                if (arg != null) {
                    fc.config.PositionEstimationConfig estimation = (fc.config.PositionEstimationConfig) arg;
                    // Filled from the form later, like the other holders.
                    gpsConfig = new GpsConfig2();
                    // No form field shows the use-velned flag, so it is kept as it was loaded.
                    gpsConfig.useGpsVelned = estimation.useGpsVelned;
                    w_z_baro_p_stepper.setValue(estimation.baroWeightZ);
                    w_z_gps_p_stepper.setValue(estimation.gpsPositionWeightZ);
                    w_z_gps_v_stepper.setValue(estimation.gpsVelocityWeightZ);
                    w_xy_gps_p_stepper.setValue(estimation.gpsPositionWeightXY);
                    w_xy_gps_v_stepper.setValue(estimation.gpsVelocityWeightXY);
                    gps_min_sats_stepper.setValue(estimation.minSats);
                }
                next = 21;
                break;
            case 21:
                if (arg != null) {
                    fc.config.RthLandConfig rth = (fc.config.RthLandConfig) arg;
                    rthConfig = new RthConfig();
                    rth_climb_first_switch.setChecked(rth.climbFirst != 0);
                    rth_climb_ignore_emergency_switch.setChecked(rth.climbIgnoreEmergency != 0);
                    rth_tail_first_switch.setChecked(rth.tailFirst != 0);
                    spinner_rth_alt_control_mode.setSelection(rth.altControlMode);
                    spinner_rth_allow_landing.setSelection(rth.allowLanding);
                    rth_altitude_stepper.setValue(rth.rthAltitude);
                    land_descent_rate_stepper.setValue(rth.landDescentRate);
                    land_slowdown_min_alt_stepper.setValue(rth.slowdownMinAlt);
                    land_slowdown_max_alt_stepper.setValue(rth.slowdownMaxAlt);
                    rth_min_distance_stepper.setValue(rth.minRthDistance);
                    rth_abort_threshold_stepper.setValue(rth.abortThreshold);
                    emergency_descent_rate_stepper.setValue(rth.emergencyDescentRate);
                }
                next = 23;
                break;
            case 23:
                if (arg != null) {
                    fc.config.FixedWingConfig misc = (fc.config.FixedWingConfig) arg;
                    fixedWingConfig = new FixedWingConfig();
                    cruise_throttle_stepper.setValue(misc.cruiseThrottle);
                    min_throttle_stepper.setValue(misc.minThrottle);
                    max_throttle_stepper.setValue(misc.maxThrottle);
                    max_bank_angle_stepper.setValue(misc.maxBankAngle);
                    max_climb_angle_stepper.setValue(misc.maxClimbAngle);
                    max_dive_angle_stepper.setValue(misc.maxDiveAngle);
                    pitch_to_throttle_stepper.setValue(misc.pitchToThrottle);
                    loiter_radius_stepper.setValue(misc.loiterRadius);
                }
                // On FCV 2.0.0 next is 0, so the form is copied but no braking read follows and
                // brakingConfig stays null. On 2.1.0 the read for 8203 is sent.
                next = ApiVersion.isAtLeast("FCV", "2.1.0") ? 8203 : 0;
                break;
            case 8203:
                if (arg != null) {
                    fc.config.BrakingConfig braking = (fc.config.BrakingConfig) arg;
                    brakingConfig = new BrakingConfig();
                    braking_speed_threshold_stepper.setValue(braking.speedThreshold);
                    braking_disengage_speed_stepper.setValue(braking.disengageSpeed);
                    braking_timeout_stepper.setValue(braking.timeout);
                    // The parser reads these two as signed bytes; they are sent as single bytes.
                    braking_boost_factor_stepper.setValue(braking.boostFactor & 0xFF);
                    braking_boost_timeout_stepper.setValue(braking.boostTimeout);
                    braking_boost_speed_threshold_stepper.setValue(braking.boostSpeedThreshold);
                    braking_boost_disengage_speed_stepper.setValue(braking.boostDisengageSpeed);
                    // A byte of 200 arrives as -56 and masks back to 200; -1 becomes 255.
                    braking_bank_angle_stepper.setValue(braking.bankAngle & 0xFF);
                }
                next = 0;
                break;
        }
        // Runs after the views are set, so the new config takes the loaded values. It also
        // refreshes every other non-null config from the form, overwriting edits made to configs
        // only.
        if (next >= 0) {
            readFormValues();
        }
        // Reads go out with no payload and are registered as pending, like writes.
        if (next > 0) {
            ((MainActivity) activity).setPendingRequest(next, null);
            ((MainActivity) activity).sendMessage(MspCodec.buildMessage(next, null));
        }
        // Always called. Read codes fall to its default and do nothing; write reply codes move the
        // send chain on.
        dispatchRequest(what);
    }

    /**
     * Routes each finished step to the next one, so the send order is 13, 17, 22, 24, 8204. Each
     * send method calls this with its own code when it has nothing to send, and onMessage with the
     * code of a write's reply. Reordering these cases reorders or breaks the whole chain.
     */
    private void dispatchRequest(int code) {
        // 250 and 4100 are handled outside the chain: 250 drops the read listener and calls the
        // host's resumeAfterSave, and 4100 asks the host for status.
        switch (code) {
            case 250:
                ((MainActivity) activity).removeReadListener();
                ((MainActivity) activity).resumeAfterSave();
                break;
            case 4100:
                ((MainActivity) activity).requestStatus();
                break;
            // A repeated reply re-runs the following step, so a second 13 reply sends the GPS
            // block again.
            case 13:
                sendGpsSettings();
                break;
            case 17:
                sendRthSettings();
                break;
            case 22:
                sendCruiseSettings();
                break;
            case 24:
                sendBrakingSettings();
                break;
            // End of the write chain: stop taking write replies and let MspCodec finish the write
            // with the host context.
            case 8204:
                ((MainActivity) activity).removeWriteListener();
                MspCodec.onWriteFinished(activity);
                break;
            // Read codes and unknown codes land here and change nothing.
            default:
                break;
        }
    }

}
