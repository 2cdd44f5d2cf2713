/*
 * Shows and edits a flight controller's navigation settings in five sections (user control,
 * position estimation, return-to-home and landing, fixed wing, braking) and writes them back over
 * MSP before a reboot. Loading starts in onResume: requestConfig asks for code 12, and onMessage,
 * fed each reply by the host activity, fills that section's widgets, builds its config object and
 * asks for the next code until the chain ends. Saving starts from the save button: saveAndReboot
 * copies the widgets into the config objects, then a second chain writes codes 13, 17, 22, 24 and
 * 8204, each one sent when onMessage passes on the reply to the one before. The five config fields
 * are the state shared by both chains: each stays null until its read reply carries data, and a
 * null section is skipped on save. Firmware version checks hide the braking, launch and waypoint
 * sections, and below FCV 2.1.0 they also skip the braking read and write.
 */
package com.dorrelia.android.Fragment.inav;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.VersionUtils;
import e.OptionLists;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

import mb.MspSender;

import text.format.NullSafeSpinnerAdapter;

import model.PositionConfig;
import model.BrakingConfig;
import model.UserControlConfig;
import model.FixedWingConfig;
import model.RthConfig;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Listens for clicks itself, but setupViews registers only the save button. Every widget field is
 * bound by ButterKnife in onCreateView, so none may be used before that call or after onDestroy
 * unbinds them.
 */
public class INAVAdvancedTuningFragment extends Fragment implements View.OnClickListener{
    /**
     * The hosting activity, set in onCreateView. Every MSP call casts it to MainActivity, so the
     * fragment only works inside that activity.
     */
    Context context;
    @BindView(R.id.rth_climb_first_switch)
    SwitchButton rth_climb_first_switch;
    @BindView(R.id.rth_climb_ignore_emergency_switch)
    SwitchButton rth_climb_ignore_emergency_switch;
    @BindView(R.id.rth_tail_first_switch)
    SwitchButton rth_tail_first_switch;
    /**
     * Both RTH spinners use the selected item position as the value exchanged with the controller.
     * The order of each option list in OptionLists therefore has to match the numbering the
     * controller uses.
     */
    @BindView(R.id.spinner_rth_alt_control_mode)
    Spinner spinner_rth_alt_control_mode;
    @BindView(R.id.spinner_rth_allow_landing)
    Spinner spinner_rth_allow_landing;
    @BindView(R.id.rth_altitude_stepper)
    SnappingStepper rth_altitude_stepper;
    @BindView(R.id.land_descent_rate_stepper)
    SnappingStepper land_descent_rate_stepper;
    @BindView(R.id.land_slowdown_min_alt_stepper)
    SnappingStepper land_slowdown_min_alt_stepper;
    @BindView(R.id.land_slowdown_max_alt_stepper)
    SnappingStepper land_slowdown_max_alt_stepper;
    @BindView(R.id.rth_min_distance_stepper)
    SnappingStepper rth_min_distance_stepper;
    @BindView(R.id.rth_abort_threshold_stepper)
    SnappingStepper rth_abort_threshold_stepper;
    @BindView(R.id.emergency_descent_rate_stepper)
    SnappingStepper emergency_descent_rate_stepper;
    /**
     * Its position is both read (setSelection for code 12 in onMessage) and written
     * (getSelectedItemPosition in collectUiValues) as the raw mode number.
     */
    @BindView(R.id.spinner_user_control_mode)
    Spinner spinner_user_control_mode;
    @BindView(R.id.use_mid_throttle_switch)
    SwitchButton use_mid_throttle_switch;
    @BindView(R.id.max_speed_stepper)
    SnappingStepper max_speed_stepper;
    @BindView(R.id.max_manual_speed_stepper)
    SnappingStepper max_manual_speed_stepper;
    @BindView(R.id.max_climb_rate_stepper)
    SnappingStepper max_climb_rate_stepper;
    @BindView(R.id.max_manual_climb_rate_stepper)
    SnappingStepper max_manual_climb_rate_stepper;
    @BindView(R.id.multirotor_max_bank_angle_stepper)
    SnappingStepper multirotor_max_bank_angle_stepper;
    @BindView(R.id.hover_throttle_stepper)
    SnappingStepper hover_throttle_stepper;
    /**
     * The five weight steppers hold float values. savePositionConfig scales them by 100 into
     * integers before packing.
     */
    @BindView(R.id.w_z_baro_p_stepper)
    SnappingFloatStepper w_z_baro_p_stepper;
    @BindView(R.id.w_z_gps_p_stepper)
    SnappingFloatStepper w_z_gps_p_stepper;
    @BindView(R.id.w_z_gps_v_stepper)
    SnappingFloatStepper w_z_gps_v_stepper;
    @BindView(R.id.w_xy_gps_p_stepper)
    SnappingFloatStepper w_xy_gps_p_stepper;
    @BindView(R.id.w_xy_gps_v_stepper)
    SnappingFloatStepper w_xy_gps_v_stepper;
    @BindView(R.id.gps_min_sats_stepper)
    SnappingStepper gps_min_sats_stepper;
    @BindView(R.id.cruise_throttle_stepper)
    SnappingStepper cruise_throttle_stepper;
    @BindView(R.id.min_throttle_stepper)
    SnappingStepper min_throttle_stepper;
    @BindView(R.id.max_throttle_stepper)
    SnappingStepper max_throttle_stepper;
    @BindView(R.id.max_bank_angle_stepper)
    SnappingStepper max_bank_angle_stepper;
    @BindView(R.id.max_climb_angle_stepper)
    SnappingStepper max_climb_angle_stepper;
    @BindView(R.id.max_dive_angle_stepper)
    SnappingStepper max_dive_angle_stepper;
    @BindView(R.id.pitch_to_throttle_stepper)
    SnappingStepper pitch_to_throttle_stepper;
    @BindView(R.id.loiter_radius_stepper)
    SnappingStepper loiter_radius_stepper;
    /**
     * The braking steppers are loaded only from code 8203 and saved only with code 8204. Both
     * happen only on FCV 2.1.0 or newer.
     */
    @BindView(R.id.braking_speed_threshold_stepper)
    SnappingStepper braking_speed_threshold_stepper;
    @BindView(R.id.braking_disengage_speed_stepper)
    SnappingStepper braking_disengage_speed_stepper;
    @BindView(R.id.braking_timeout_stepper)
    SnappingStepper braking_timeout_stepper;
    @BindView(R.id.braking_boost_factor_stepper)
    SnappingStepper braking_boost_factor_stepper;
    @BindView(R.id.braking_boost_timeout_stepper)
    SnappingStepper braking_boost_timeout_stepper;
    @BindView(R.id.braking_boost_speed_threshold_stepper)
    SnappingStepper braking_boost_speed_threshold_stepper;
    @BindView(R.id.braking_boost_disengage_speed_stepper)
    SnappingStepper braking_boost_disengage_speed_stepper;
    @BindView(R.id.braking_bank_angle_stepper)
    SnappingStepper braking_bank_angle_stepper;
    @BindView(R.id.save_reboot_btn)
    TextView save_reboot_btn;
    /**
     * Container of the braking widgets. setupViews hides it on FCV below 2.1.0.
     */
    @BindView(R.id.multirotor_braking_mode_configuration_view)
    View multirotor_braking_mode_configuration_view;

    @BindView(R.id.rthHomeAltitude) SnappingStepper rthHomeAltitude;
    @BindView(R.id.rthHomeAltitudeLine) View rthHomeAltitudeLine;
    @BindView(R.id.rthHomeAltitudeView) LinearLayout rthHomeAltitudeView;

    @BindView(R.id.launchVelocity) SnappingStepper launchVelocity;
    @BindView(R.id.launchVelocityLine) View launchVelocityLine;
    @BindView(R.id.launchVelocityView) LinearLayout launchVelocityView;
    @BindView(R.id.launchAccel) SnappingStepper launchAccel;
    @BindView(R.id.launchAccelLine) View launchAccelLine;
    @BindView(R.id.launchAccelView) LinearLayout launchAccelView;
    @BindView(R.id.launchMotorDelay) SnappingStepper launchMotorDelay;
    @BindView(R.id.launchMotorDelayLine) View launchMotorDelayLine;
    @BindView(R.id.launchMotorDelayView) LinearLayout launchMotorDelayView;
    @BindView(R.id.launchTimeout) SnappingStepper launchTimeout;
    @BindView(R.id.launchTimeoutLine) View launchTimeoutLine;
    @BindView(R.id.launchTimeoutView) LinearLayout launchTimeoutView;
    @BindView(R.id.launchMaxAltitude) SnappingStepper launchMaxAltitude;
    @BindView(R.id.launchMaxAltitudeLine) View launchMaxAltitudeLine;
    @BindView(R.id.launchMaxAltitudeView) LinearLayout launchMaxAltitudeView;
    @BindView(R.id.launchMaxAngle) SnappingStepper launchMaxAngle;
    @BindView(R.id.launchMaxAngleLine) View launchMaxAngleLine;
    @BindView(R.id.launchMaxAngleView) LinearLayout launchMaxAngleView;
    @BindView(R.id.launchIdleThr) SnappingStepper launchIdleThr;
    @BindView(R.id.launchIdleThrLine) View launchIdleThrLine;
    @BindView(R.id.launchIdleThrView) LinearLayout launchIdleThrView;
    @BindView(R.id.launchThr) SnappingStepper launchThr;
    @BindView(R.id.launchThrLine) View launchThrLine;
    @BindView(R.id.launchThrView) LinearLayout launchThrView;
    @BindView(R.id.launchClimbAngle) SnappingStepper launchClimbAngle;
    @BindView(R.id.launchClimbAngleLine) View launchClimbAngleLine;
    @BindView(R.id.launchClimbAngleView) LinearLayout launchClimbAngleView;
    @BindView(R.id.launchMinTime) SnappingStepper launchMinTime;
    @BindView(R.id.launchMinTimeLine) View launchMinTimeLine;
    @BindView(R.id.launchMinTimeView) LinearLayout launchMinTimeView;
    @BindView(R.id.launchDetectTime) SnappingStepper launchDetectTime;
    @BindView(R.id.launchDetectTimeLine) View launchDetectTimeLine;
    @BindView(R.id.launchDetectTimeView) LinearLayout launchDetectTimeView;
    @BindView(R.id.launchSpinupTime) SnappingStepper launchSpinupTime;
    @BindView(R.id.launchSpinupTimeLine) View launchSpinupTimeLine;
    @BindView(R.id.launchSpinupTimeView) LinearLayout launchSpinupTimeView;
    @BindView(R.id.launchEndTime) SnappingStepper launchEndTime;
    @BindView(R.id.launchEndTimeView) LinearLayout launchEndTimeView;

    /**
     * Launch and waypoint section containers. setupViews hides both on FCV below 2.6.0.
     */
    @BindView(R.id.launchView) View launchView;
    @BindView(R.id.waypointView) View waypointView;
    @BindView(R.id.waypointSafeDistance) SnappingStepper waypointSafeDistance;
    @BindView(R.id.waypointSafeDistanceLine) View waypointSafeDistanceLine;
    @BindView(R.id.waypointSafeDistanceView) LinearLayout waypointSafeDistanceView;
    @BindView(R.id.waypointRadius) SnappingStepper waypointRadius;
    @BindView(R.id.waypointRadiusView) LinearLayout waypointRadiusView;

    @BindView(R.id.cruiseManualThrottle) Spinner cruiseManualThrottle;
    @BindView(R.id.cruiseManualThrottleLine) View cruiseManualThrottleLine;
    @BindView(R.id.cruiseManualThrottleView) LinearLayout cruiseManualThrottleView;
    @BindView(R.id.controlSmoothness) SnappingStepper controlSmoothness;
    @BindView(R.id.controlSmoothnessLine) View controlSmoothnessLine;
    @BindView(R.id.controlSmoothnessView) LinearLayout controlSmoothnessView;
    @BindView(R.id.cruiseYawRate) SnappingStepper cruiseYawRate;
    @BindView(R.id.cruiseYawRateLine) View cruiseYawRateLine;
    @BindView(R.id.cruiseYawRateView) LinearLayout cruiseYawRateView;
    @BindView(R.id.loiterDirection) Spinner loiterDirection;
    @BindView(R.id.loiterDirectionLine) View loiterDirectionLine;
    @BindView(R.id.loiterDirectionView) LinearLayout loiterDirectionView;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Starts the write chain. It is called from the delayed Runnable in saveAndReboot, with the
     * fragment passed explicitly.
     */
    static void runManualControlSave(INAVAdvancedTuningFragment fragment) {
        fragment.saveManualControlConfig();
    }



    /**
     * One object per settings section, shared by the load and save chains. Each is created only
     * when its read reply carries data and is filled from the widgets by collectUiValues. A null
     * object makes its save step pass straight on to the next step.
     */
    UserControlConfig userControlConfig = null;
    PositionConfig positionConfig = null;
    RthConfig rthConfig = null;
    FixedWingConfig fixedWingConfig = null;
    BrakingConfig brakingConfig = null;
    /**
     * Builds the view each time the fragment creates it. Widget values appear only once the read
     * chain started in onResume gets its replies.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
      // Stored before inflation because the inflater and every later MSP call use it.
      context=getActivity();
      View view=LayoutInflater.from(context).inflate(R.layout.fragment_inav_advance_tuning,null);
      // Binding has to come before setupViews, which touches the bound widgets.
      unbinder= ButterKnife.bind(this,view);
      setupViews();

      return view;
    }
    /**
     * Wires the save button and the spinner adapters, then hides sections by firmware version, all
     * before any value is loaded.
     */
    private void setupViews(){
        save_reboot_btn.setOnClickListener(this);

        // Each spinner gets an adapter over its option list. The list index is the value sent to
        // the controller, so reordering a list changes what is saved.
        ArrayAdapter<String> mAdapter = new NullSafeSpinnerAdapter(context, OptionLists.rthAltControlModes(),
                spinner_rth_alt_control_mode);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_rth_alt_control_mode.setAdapter(mAdapter);

        mAdapter = new NullSafeSpinnerAdapter(context, OptionLists.rthAllowLandingOptions(),
                spinner_rth_allow_landing);
        mAdapter.setDropDownViewResource(android
                .R.layout.simple_spinner_dropdown_item);
        spinner_rth_allow_landing.setAdapter(mAdapter);

        ArrayAdapter<String> mManualControlAdapter = new NullSafeSpinnerAdapter(context, OptionLists.userControlModes(),
                spinner_user_control_mode);
        mManualControlAdapter.setDropDownViewResource(android
                .R.layout.simple_spinner_dropdown_item);
        spinner_user_control_mode.setAdapter(mManualControlAdapter);


        //隐藏MULTIROTOR_BRAKING_MODE_CONFIGURATION
        if (VersionUtils.isVersionBelow("FCV","2.1.0")){
            // Matches the braking read (8203) and write (8204), which are also skipped below FCV
            // 2.1.0.
            multirotor_braking_mode_configuration_view.setVisibility(View.GONE);
        }

        // Launch and waypoint settings are hidden on FCV below 2.6.0, using the same FCV key as
        // the braking check.
        if (VersionUtils.isVersionBelow("FCV", "2.6.0")) {
            launchView.setVisibility(View.GONE);
            waypointView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the read chain. Cancelling first drops any request still scheduled for this activity,
     * so code 12 is the only one pending. Schedule registers it with MspSender, and the final read
     * later cancels those pending sends. sendData then sends it at once.
     */
    private void requestConfig(){
        MspSender.cancel((MainActivity)context);
        MspSender.schedule((MainActivity)context, 12, null);
        ((MainActivity)context).sendData(MspCodec.buildPacket(12,null));
    }

    @Override
    public void onClick(View v){
        // Only the save button is wired to this listener, so other ids fall through.
        switch (v.getId()){
            case R.id.save_reboot_btn:
                saveAndReboot();
                break;
        }
    }


    /**
     * The host hands each reply here. A read's reply (the parser's config object) is shown in the
     * widgets, its config is made and filled from them as Save fills it (collectUiValues), and the
     * next config is asked for: 12, 16, 21, 23, then 8203 on FCV 2.1.0 or newer, as in
     * saveBrakingConfig. An error reply (no object) leaves its config null. A write's reply moves
     * the save chain on to its next step.
     */
    public void onMessage(int code, Object data) {
        // Stays -1 for any code that is not a read reply, such as write replies, so neither
        // collectUiValues nor another read runs for them. A value of 0 ends the read chain, and a
        // positive value is the next read code.
        int next = -1;
        switch (code) {
            case 12:
                // A null reply still moves on to code 16. One failed read does not stop the rest
                // from loading, but it leaves userControlConfig null, so this section is not
                // saved.
                if (data != null) {
                    fc.config.NavPosholdConfig c = (fc.config.NavPosholdConfig) data;
                    // Created empty here. collectUiValues below fills it from the widgets just
                    // set, so it holds what the widgets show rather than the raw reply fields.
                    userControlConfig = new UserControlConfig();
                    // The mode number is used directly as a spinner position; for example, mode 1
                    // selects the second list item.
                    spinner_user_control_mode.setSelection(c.userControlMode);
                    // Any non-zero value means on. collectUiValues turns it back into 1 or 0, so a
                    // stored 2 is saved as 1.
                    use_mid_throttle_switch.setChecked(c.useThrottleMid != 0);
                    max_speed_stepper.setValue(c.maxSpeed);
                    max_manual_speed_stepper.setValue(c.maxManualSpeed);
                    max_climb_rate_stepper.setValue(c.maxClimbRate);
                    max_manual_climb_rate_stepper.setValue(c.maxManualClimbRate);
                    multirotor_max_bank_angle_stepper.setValue(c.maxBankAngle);
                    hover_throttle_stepper.setValue(c.hoverThrottle);
                }
                next = 16;
                break;
            case 16:
                if (data != null) {
                    fc.config.PositionEstimationConfig c = (fc.config.PositionEstimationConfig) data;
                    positionConfig = new PositionConfig();
                    // No widget shows useGpsVelned, so the loaded value is kept as it came.
                    positionConfig.useGpsVelned = c.useGpsVelned;
                    w_z_baro_p_stepper.setValue(c.baroWeightZ);
                    w_z_gps_p_stepper.setValue(c.gpsPositionWeightZ);
                    w_z_gps_v_stepper.setValue(c.gpsVelocityWeightZ);
                    w_xy_gps_p_stepper.setValue(c.gpsPositionWeightXY);
                    w_xy_gps_v_stepper.setValue(c.gpsVelocityWeightXY);
                    gps_min_sats_stepper.setValue(c.minSats);
                }
                next = 21;
                break;
            case 21:
                if (data != null) {
                    fc.config.RthLandConfig c = (fc.config.RthLandConfig) data;
                    rthConfig = new RthConfig();
                    rth_climb_first_switch.setChecked(c.climbFirst != 0);
                    rth_climb_ignore_emergency_switch.setChecked(c.climbIgnoreEmergency != 0);
                    rth_tail_first_switch.setChecked(c.tailFirst != 0);
                    // Both modes become spinner positions here, and collectUiValues reads them
                    // back as positions for saveRthConfig.
                    spinner_rth_alt_control_mode.setSelection(c.altControlMode);
                    spinner_rth_allow_landing.setSelection(c.allowLanding);
                    rth_altitude_stepper.setValue(c.rthAltitude);
                    land_descent_rate_stepper.setValue(c.landDescentRate);
                    land_slowdown_min_alt_stepper.setValue(c.slowdownMinAlt);
                    land_slowdown_max_alt_stepper.setValue(c.slowdownMaxAlt);
                    rth_min_distance_stepper.setValue(c.minRthDistance);
                    rth_abort_threshold_stepper.setValue(c.abortThreshold);
                    emergency_descent_rate_stepper.setValue(c.emergencyDescentRate);
                }
                next = 23;
                break;
            case 23:
                if (data != null) {
                    fc.config.FixedWingConfig c = (fc.config.FixedWingConfig) data;
                    fixedWingConfig = new FixedWingConfig();
                    cruise_throttle_stepper.setValue(c.cruiseThrottle);
                    min_throttle_stepper.setValue(c.minThrottle);
                    max_throttle_stepper.setValue(c.maxThrottle);
                    max_bank_angle_stepper.setValue(c.maxBankAngle);
                    max_climb_angle_stepper.setValue(c.maxClimbAngle);
                    max_dive_angle_stepper.setValue(c.maxDiveAngle);
                    pitch_to_throttle_stepper.setValue(c.pitchToThrottle);
                    loiter_radius_stepper.setValue(c.loiterRadius);
                }
                // Braking settings are read only on FCV 2.1.0 or newer. On older firmware code 23
                // is the last read, so next becomes 0.
                next = VersionUtils.isVersionAtLeast("FCV","2.1.0") ? 8203 : 0;
                break;
            case 8203:
                if (data != null) {
                    fc.config.BrakingConfig c = (fc.config.BrakingConfig) data;
                    brakingConfig = new BrakingConfig();
                    braking_speed_threshold_stepper.setValue(c.speedThreshold);
                    braking_disengage_speed_stepper.setValue(c.disengageSpeed);
                    braking_timeout_stepper.setValue(c.timeout);
                    // The parser reads these two as signed bytes; the save packs them as u8.
                    braking_boost_factor_stepper.setValue(c.boostFactor & 0xFF);
                    braking_boost_timeout_stepper.setValue(c.boostTimeout);
                    braking_boost_speed_threshold_stepper.setValue(c.boostSpeedThreshold);
                    braking_boost_disengage_speed_stepper.setValue(c.boostDisengageSpeed);
                    // Masked the same way as the boost factor: a byte read as -56 shows as 200,
                    // and saveBrakingConfig packs it back as u8.
                    braking_bank_angle_stepper.setValue(c.bankAngle & 0xFF);
                }
                // Braking is the last section, so the read chain ends here.
                next = 0;
                break;
        }
        // Runs after every read reply, even one with no data, so configs made by earlier replies
        // are refilled from the widgets too. A write reply (next -1) leaves them untouched.
        if (next >= 0) {
            collectUiValues();
        }
        if (next == 0) {
            // The last read stops the resends, so no later reply overwrites an edit.
            MspSender.cancel((MainActivity)context);
        } else if (next > 0) {
            // Asks for the next section the same way requestConfig asks for the first.
            MspSender.schedule((MainActivity)context, next, null);
            ((MainActivity)context).sendData(MspCodec.buildPacket(next, null));
        }
        // Every code is also offered to the save chain. Read codes match no case there, so this
        // acts only on write replies and on 250, 4100 and 8204.
        saveByCommand(code);
    }

    // Moves on to the next save step after the given command code
    private void saveByCommand(int commandCode) {
        // Each case is the reply to one write, or a skipped write passed in directly, and it
        // starts the next step. After 13 comes position, after 17 RTH, after 22 fixed wing, after
        // 24 braking, and after 8204 the reboot.
        switch (commandCode) {
            case 13:
                savePositionConfig();
                break;
            case 17:
                saveRthConfig();
                break;
            case 22:
                saveFixedWingConfig();
                break;
            case 24:
                saveBrakingConfig();
                break;
            // This class sends neither 250 nor 4100. For 250 it cancels this activity's scheduled
            // sends and calls finishWrite; for 4100 it calls finishCommand.
            case 250:
                MspSender.cancel((MainActivity)context);
                ((MainActivity)context).finishWrite();
                break;
            case 4100:
                ((MainActivity)context).finishCommand();
                break;
            case 8204:
                // Last step: every scheduled send is cancelled before writeAndReboot, so no resend
                // reaches the controller during it.
                MspSender.cancelAll();
                MspCodec.writeAndReboot(context);
                break;
            default:
                break;
        }
    }

    /**
     * Packs 14 bytes: three u16 values, the boost factor as u8, three more u16 values, and the
     * bank angle as u8. On FCV below 2.1.0, or when the braking read brought no data, it goes
     * straight to the reboot step.
     */
    private void saveBrakingConfig() {
        if (VersionUtils.isVersionAtLeast("FCV","2.1.0")){
            if (brakingConfig!=null) {
                List<Integer> data = new ArrayList<>();
                int[] mspVal = MspCodec.toUint16Bytes(brakingConfig.getSpeedThreshold() + "");
                data.add(mspVal[0]);
                data.add(mspVal[1]);
                mspVal = MspCodec.toUint16Bytes(brakingConfig.getDisengageSpeed() + "");
                data.add(mspVal[0]);
                data.add(mspVal[1]);
                mspVal = MspCodec.toUint16Bytes(brakingConfig.getTimeout() + "");
                data.add(mspVal[0]);
                data.add(mspVal[1]);
                data.add(MspCodec.toUint8(brakingConfig.getBoostFactor() + ""));
                mspVal = MspCodec.toUint16Bytes(brakingConfig.getBoostTimeout() + "");
                data.add(mspVal[0]);
                data.add(mspVal[1]);
                mspVal = MspCodec.toUint16Bytes(brakingConfig.getBoostSpeedThreshold() + "");
                data.add(mspVal[0]);
                data.add(mspVal[1]);
                mspVal = MspCodec.toUint16Bytes(brakingConfig.getBoostDisengageSpeed() + "");
                data.add(mspVal[0]);
                data.add(mspVal[1]);
                data.add(MspCodec.toUint8(brakingConfig.getBankAngle() + ""));

                // The reply to 8204 comes back through onMessage into saveByCommand, which
                // triggers the reboot.
                MspSender.schedule((MainActivity)context, 8204, data);
                ((MainActivity)context).sendData(MspCodec.buildPacket(8204, data));
            }else {
                saveByCommand(8204);
            }
        }else {
            saveByCommand(8204);
        }
    }

    /**
     * Packs 12 bytes: cruise, min and max throttle as u16, the three angles and pitch-to-throttle
     * as u8, and the loiter radius as u16. Without a fixed-wing config it passes straight to the
     * braking step, as if code 24 had been answered.
     */
    private void saveFixedWingConfig() {
        if (fixedWingConfig!=null) {
            List<Integer> data = new ArrayList<>();
            int[] mspVal = MspCodec.toUint16Bytes(fixedWingConfig.getCruiseThrottle() + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            mspVal = MspCodec.toUint16Bytes(fixedWingConfig.getMinThrottle() + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            mspVal = MspCodec.toUint16Bytes(fixedWingConfig.getMaxThrottle() + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            // Angles go as single bytes, so only values from 0 to 255 fit these fields.
            data.add(MspCodec.toUint8(fixedWingConfig.getMaxBankAngle() + ""));
            data.add(MspCodec.toUint8(fixedWingConfig.getMaxClimbAngle() + ""));
            data.add(MspCodec.toUint8(fixedWingConfig.getMaxDiveAngle() + ""));
            data.add(MspCodec.toUint8(fixedWingConfig.getPitchToThrottle() + ""));
            mspVal = MspCodec.toUint16Bytes(fixedWingConfig.getLoiterRadius() + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            // Its reply (24) starts saveBrakingConfig.
            MspSender.schedule((MainActivity)context, 24, data);
            ((MainActivity)context).sendData(MspCodec.buildPacket(24, data));
        }else {
            saveByCommand(24);
        }
    }

    /**
     * Sends code 17 with a 12-byte payload. The five weights are floats scaled by 100 and
     * rounded to an integer before u16 packing, so 1.5 becomes 150 and a weight read as 0.53
     * (52.999996 once scaled) goes back as 53. A u16 caps each weight at 655.35. The payload ends
     * with min sats (u8) and useGpsVelned (u8).
     */
    private void savePositionConfig() {
        if (positionConfig!=null) {
            List<Integer> data = new ArrayList<>();
            int[] mspVal = MspCodec.toUint16Bytes(Math.round(positionConfig.getWZBaroP() * 100) + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            mspVal = MspCodec.toUint16Bytes(Math.round(positionConfig.getWZGpsP() * 100) + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            mspVal = MspCodec.toUint16Bytes(Math.round(positionConfig.getWZGpsV() * 100) + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            mspVal = MspCodec.toUint16Bytes(Math.round(positionConfig.getWXyGpsP() * 100) + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            mspVal = MspCodec.toUint16Bytes(Math.round(positionConfig.getWXyGpsV() * 100) + "");
            data.add(mspVal[0]);
            data.add(mspVal[1]);
            data.add(MspCodec.toUint8(positionConfig.getGpsMinSats() + ""));
            // useGpsVelned is the value loaded from code 16, since no widget edits it.
            data.add(MspCodec.toUint8(positionConfig.getUseGpsVelned() + ""));
            // Its reply (17) starts saveRthConfig.
            MspSender.schedule((MainActivity)context, 17, data);
            ((MainActivity)context).sendData(MspCodec.buildPacket(17, data));
        }else {
            saveByCommand(17);
        }
    }

    /**
     * Packs 19 bytes. First min RTH distance as u16. Then five single-byte values: climb first,
     * ignore emergency, tail first, allow landing and alt control mode. Then six u16 values: abort
     * threshold, RTH altitude, descent rate, slowdown min and max altitude, and emergency descent
     * rate. This order is the wire layout and differs from both the widget order and the read
     * reply fields.
     */
    private void saveRthConfig() {
        if (rthConfig != null) {
            List<Integer> data = new ArrayList<>();
            int[] mspVal = MspCodec.toUint16Bytes(rthConfig.getMinRthDistance()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            data.add(MspCodec.toUint8(rthConfig.getRthClimbFirst()+""));
            data.add(MspCodec.toUint8(rthConfig.getRthClimbIgnoreEmergency()+""));
            data.add(MspCodec.toUint8(rthConfig.getRthTailFirst()+""));
            data.add(MspCodec.toUint8(rthConfig.getRthAllowLanding()+""));
            data.add(MspCodec.toUint8(rthConfig.getRthAltControlMode()+""));

            mspVal = MspCodec.toUint16Bytes(rthConfig.getRthAbortThreshold()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(rthConfig.getRthAltitude()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(rthConfig.getLandDescentRate()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(rthConfig.getLandSlowdownMinAlt()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(rthConfig.getLandSlowdownMaxAlt()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(rthConfig.getEmergencyDescentRate()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            // Its reply (22) starts saveFixedWingConfig.
            MspSender.schedule((MainActivity)context,22,data);
            ((MainActivity)context).sendData(MspCodec.buildPacket(22,data));
        }else{
            // Without an RTH config the chain skips straight to saveFixedWingConfig, which sends
            // code 24 at once.
            saveByCommand(22);
        }
    }

    /**
     * Copies the widgets into the config objects first, so edits made since the last read reply
     * are saved. Sections whose read failed stay null and are skipped.
     */
    private void saveAndReboot() {
        collectUiValues();
        ((MainActivity)context).setProgressState(2);

        // After 300 ms this activity's scheduled sends are cancelled and the write chain starts
        // with code 13.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.cancel((MainActivity)context);
                runManualControlSave(INAVAdvancedTuningFragment.this);
            }
        },300);
    }

    /**
     * Packs 13 bytes: mode as u8; then max speed, max climb rate, max manual speed and max manual
     * climb rate as u16; then bank angle and the mid-throttle flag as u8; then hover throttle as
     * u16. Max climb rate comes before max manual speed here, unlike the widget order.
     */
    private void saveManualControlConfig() {
        if (userControlConfig != null) {
            List<Integer> data = new ArrayList<>();
            data.add(MspCodec.toUint8(userControlConfig.getUserControlMode()+""));

            int[] mspVal = MspCodec.toUint16Bytes(userControlConfig.getMaxSpeed()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(userControlConfig.getMaxClimbRate()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(userControlConfig.getMaxManualSpeed()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            mspVal = MspCodec.toUint16Bytes(userControlConfig.getMaxManualClimbRate()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            data.add(MspCodec.toUint8(userControlConfig.getMaxBankAngle()+""));
            data.add(MspCodec.toUint8(userControlConfig.getUseMidThrottle()+""));

            mspVal = MspCodec.toUint16Bytes(userControlConfig.getHoverThrottle()+"");
            data.add(mspVal[0]);
            data.add(mspVal[1]);

            // Its reply (13) starts savePositionConfig.
            MspSender.schedule((MainActivity)context, 13, data);
            ((MainActivity)context).sendData(MspCodec.buildPacket(13, data));
        } else {
            // Without a user control config the chain skips straight to savePositionConfig.
            saveByCommand(13);
        }
    }

    /**
     * Fills each non-null config from its widgets and leaves configs that are still null alone, so
     * a section whose read never arrived gets no values. Called after each read reply and again
     * before saving.
     */
    private void collectUiValues(){
        if (rthConfig != null){
            // Switches become 1 or 0 for the u8 fields that saveRthConfig sends.
            rthConfig.setRthClimbFirst(rth_climb_first_switch.isChecked()?1:0);
            rthConfig.setRthClimbIgnoreEmergency(rth_climb_ignore_emergency_switch.isChecked()?1:0);
            rthConfig.setRthTailFirst(rth_tail_first_switch.isChecked()?1:0);

            rthConfig.setRthAltControlMode(spinner_rth_alt_control_mode.getSelectedItemPosition());
            rthConfig.setRthAllowLanding(spinner_rth_allow_landing.getSelectedItemPosition());

            rthConfig.setRthAltitude(rth_altitude_stepper.getValue());
            rthConfig.setLandDescentRate(land_descent_rate_stepper.getValue());
            rthConfig.setLandSlowdownMinAlt(land_slowdown_min_alt_stepper.getValue());
            rthConfig.setLandSlowdownMaxAlt(land_slowdown_max_alt_stepper.getValue());
            rthConfig.setMinRthDistance(rth_min_distance_stepper.getValue());
            rthConfig.setRthAbortThreshold(rth_abort_threshold_stepper.getValue());
            rthConfig.setEmergencyDescentRate(emergency_descent_rate_stepper.getValue());
        }

        if (userControlConfig!=null){
            userControlConfig.setUserControlMode(spinner_user_control_mode.getSelectedItemPosition());
            userControlConfig.setUseMidThrottle(use_mid_throttle_switch.isChecked()?1:0);
            userControlConfig.setMaxSpeed(max_speed_stepper.getValue());
            userControlConfig.setMaxManualSpeed(max_manual_speed_stepper.getValue());
            userControlConfig.setMaxClimbRate(max_climb_rate_stepper.getValue());
            userControlConfig.setMaxManualClimbRate(max_manual_climb_rate_stepper.getValue());
            userControlConfig.setMaxBankAngle(multirotor_max_bank_angle_stepper.getValue());
            userControlConfig.setHoverThrottle(hover_throttle_stepper.getValue());
        }
        if (positionConfig!=null){
            positionConfig.setWZBaroP(w_z_baro_p_stepper.getValue());
            positionConfig.setWZGpsP(w_z_gps_p_stepper.getValue());
            positionConfig.setWZGpsV(w_z_gps_v_stepper.getValue());
            positionConfig.setWXyGpsP(w_xy_gps_p_stepper.getValue());
            positionConfig.setWXyGpsV(w_xy_gps_v_stepper.getValue());
            positionConfig.setGpsMinSats(gps_min_sats_stepper.getValue());
        }
        if (fixedWingConfig!=null){
            fixedWingConfig.setCruiseThrottle(cruise_throttle_stepper.getValue());
            fixedWingConfig.setMinThrottle(min_throttle_stepper.getValue());
            fixedWingConfig.setMaxThrottle(max_throttle_stepper.getValue());
            fixedWingConfig.setMaxBankAngle(max_bank_angle_stepper.getValue());
            fixedWingConfig.setMaxClimbAngle(max_climb_angle_stepper.getValue());
            fixedWingConfig.setMaxDiveAngle(max_dive_angle_stepper.getValue());
            fixedWingConfig.setPitchToThrottle(pitch_to_throttle_stepper.getValue());
            fixedWingConfig.setLoiterRadius(loiter_radius_stepper.getValue());
        }
        if (brakingConfig!=null){
            brakingConfig.setSpeedThreshold(braking_speed_threshold_stepper.getValue());
            brakingConfig.setDisengageSpeed(braking_disengage_speed_stepper.getValue());
            brakingConfig.setTimeout(braking_timeout_stepper.getValue());
            // The boost factor and bank angle steppers hold the unsigned values that onMessage set
            // with the 0xFF mask.
            brakingConfig.setBoostFactor(braking_boost_factor_stepper.getValue());
            brakingConfig.setBoostTimeout(braking_boost_timeout_stepper.getValue());
            brakingConfig.setBoostSpeedThreshold(braking_boost_speed_threshold_stepper.getValue());
            brakingConfig.setBoostDisengageSpeed(braking_boost_disengage_speed_stepper.getValue());
            brakingConfig.setBankAngle(braking_bank_angle_stepper.getValue());
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // With reloadState 1 nothing is reloaded and the widgets keep what they show. Any other
        // value is reset to 0 and the read chain restarts from code 12.
        if (((MainActivity)context).reloadState!=1) {
            ((MainActivity) context).reloadState = 0;
            requestConfig();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops this activity's scheduled sends and then all others, so no resend keeps going
        // after the fragment is destroyed.
        MspSender.cancel((MainActivity)context);
        MspSender.cancelAll();
        // Views are unbound here, after which the bound fields must not be touched.
        if (unbinder!=null)
            unbinder.unbind();
    }
}
