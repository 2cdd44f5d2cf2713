/*
 * Shows and edits a flight controller's PID, rate, throttle and filter tuning, talking to the
 * board through MainActivity with numbered commands that MspCodec encodes. Reading runs as a
 * chain: refreshData sends 150, each reply reaches onMessage, which fills views and shared fields
 * such as pidValues, and sendRequest then asks for the next value until the 125 step starts stick
 * polling. Saving is a second chain in sendFollowUp. It runs from controllerSetting through the
 * PID, filter and rate writes to the EEPROM write, and each step normally goes out from the
 * previous step's reply. Two Timers post codes to handler: one polls stick positions, the other
 * turns them into rotations of a 3D model.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.ChannelDataEvent;
import bean.ChannelInfo;
import bean.ConfigPayload;
import bean.DeadbandSettings;
import bean.FeelConfig;
import bean.FilterSettings;
import bean.GyroFilterSettings;
import bean.LevelConfig;
import bean.PidSettings2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import common.ApiVersion;
import common.BitUtil;
import common.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

import protocol.MspCodec;

import util.ArrowAnimator;
import util.ConnectionManager;
import util.RateCalculator;
import util.StringUtils;

import view.BTTRRateAxisLabel;
import view.BTTRRateCurveView;
import view.MyGrid;
import view.OpenGLRenderer;
import view.RateCurveListener;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;
import view.ThrottleCurveView;
import view.ValueChangeListener;

public class BTTRPIDFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.pid_grid_lines)
    MyGrid pidGridLines;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.show_all_pids_btn)
    TextView showAllPidsBtn;
    @BindView(R.id.pid_controller_ll)
    LinearLayout pidControllerLl;
    @BindView(R.id.pid_controller_setting_view)
    View pidControllerSettingView;


    @BindView(R.id.rc_rate_tv)
    TextView rcRateTv;
    @BindView(R.id.rc_yaw_rate_tv)
    TextView rcYawRateTv;
    @BindView(R.id.super_roll_rate)
    TextView superRollRate;
    @BindView(R.id.super_pitch_rate)
    TextView superPitchRate;
    @BindView(R.id.super_yaw_rate)
    TextView superYawRate;
    @BindView(R.id.super_rate_title)
    TextView superRateTitle;
    @BindView(R.id.rc_expo)
    TextView rcExpo;
    @BindView(R.id.rc_yaw_expo)
    TextView rcYawRxpo;
    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;

    @BindView(R.id.filter_setting_view)
    LinearLayout filterSettingView;
    @BindView(R.id.enable_dtermnotchfilter_sw)
    SwitchButton enableDtermnotchfilterSwitch;
    @BindView(R.id.dterm_notch_filter_frequency_ll)
    LinearLayout dTermNotchFilterFrequencyLl;
    @BindView(R.id.dterm_notch_filter_frequency_stepper)
    SnappingStepper dTermNotchFilterFrequencyStepper;
    @BindView(R.id.dterm_notch_filter_cutoff_ll)
    LinearLayout dTermNotchFilterCutoffLl;
    @BindView(R.id.dterm_notch_filter_cutoff_stepper)
    SnappingStepper dTermNotchFilterCutoffStepper;
    @BindView(R.id.dterm_notch_filter_cutoff_line)
    View dTermNotchFilterCutoffLine;
    @BindView(R.id.enable_dterm_notch_filter_ll)
    LinearLayout enableDtermNotchFilterSwitchLl;
    @BindView(R.id.enable_dterm_notch_filter_line)
    View enableDtermNotchFilterSwitchLine;
    @BindView(R.id.dterm_notch_filter_frequency_line)
    View dTermNotchFilterFrequencyLine;


    @BindView(R.id.gyro_lowpass_frequency_stepper)
    SnappingStepper gyroSoftLowpassFrequencyStepper;
    @BindView(R.id.dterm_lowpass_frequency_stepper)
    SnappingStepper dTermLowpassFrequencyStepper;

    @BindView(R.id.enable_gyro_notch_filter_sw1)
    SwitchButton enableGyroNotchFilterSwitch1;
    @BindView(R.id.gyro_notch_filter_frequency_ll1)
    LinearLayout gyroNotchFilterFrequencyLl1;
    @BindView(R.id.gyro_notch_filter_frequency_stepper1)
    SnappingStepper gyroNotchFilterFrequencyStepper1;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_ll1)
    LinearLayout gyroNotchFilterCutoffFrequencyLl1;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_stepper1)
    SnappingStepper gyroNotchFilterCutoffFrequencyStepper1;
    @BindView(R.id.enable_gyro_notch_filter_sw2)
    SwitchButton enableGyroNotchFilterSwitch2;
    @BindView(R.id.gyro_notch_filter_frequency_ll2)
    LinearLayout gyroNotchFilterFrequencyLl2;
    @BindView(R.id.gyro_notch_filter_frequency_stepper2)
    SnappingStepper gyroNotchFilterFrequencyStepper2;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_ll2)
    LinearLayout gyroNotchFilterCutoffFrequencyLl2;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_stepper2)
    SnappingStepper gyroNotchFilterCutoffFrequencyStepper2;
    /**
     * Holds dtermFilterNames. gyroFilterSetting sends its position as the d-term filter type byte,
     * and the 92 reply sets it.
     */
    @BindView(R.id.spinner_profile_independent)
    Spinner spinnerProfileIndependent;

    @BindView(R.id.enable_gyro_notch_filter_ll1)
    LinearLayout enableGyroNotchFilterSwitchLl1;
    @BindView(R.id.enable_gyro_notch_filter_line1)
    View enableGyroNotchFilterSwitchLine1;
    @BindView(R.id.gyro_notch_filter_frequency_line1)
    View gyroNotchFilterFrequencyLine1;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_line1)
    View gyroNotchFilterCutoffFrequencyLine1;
    @BindView(R.id.enable_gyro_notch_filter_ll2)
    LinearLayout enableGyroNotchFilterSwitchLl2;
    @BindView(R.id.enable_gyro_notch_filter_line2)
    View enableGyroNotchFilterSwitchLine2;
    @BindView(R.id.gyro_notch_filter_frequency_line2)
    View gyroNotchFilterFrequencyLine2;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_line2)
    View gyroNotchFilterCutoffFrequencyLine2;
    @BindView(R.id.dterm_filter_type_view)
    View dtermFilterTypeView;

    /**
     * Position 2 or 3 picks one of the Kalman entries in stage2FilterNames. That choice shows
     * kalman_filter_view and makes the save chain send the 226 Kalman write.
     */
    @BindView(R.id.spinner_stage2_filter_type)
    Spinner spinner_stage2_filter_type;
    @BindView(R.id.kalman_q_filter_stepper)
    SnappingStepper kalman_q_filter_stepper;
    @BindView(R.id.kalman_r_filter_stepper)
    SnappingStepper kalman_r_filter_stepper;
    @BindView(R.id.title_stage2_filter_type)
    TextView title_stage2_filter_type;
    @BindView(R.id.kalman_filter_view)
    View kalman_filter_view;
    @BindView(R.id.line_yaw_lowpass_frequency)
    View line_yaw_lowpass_frequency;
    @BindView(R.id.content_yaw_lowpass_frequency)
    LinearLayout content_yaw_lowpass_frequency;
    @BindView(R.id.content_stage2_filter_type)
    LinearLayout content_stage2_filter_type;
    @BindView(R.id.yaw_lowpass_frequency_stepper)
    SnappingStepper yawLowpassFrequencyStepper;
    @BindView(R.id.imuf_roll_q_filter_stepper)
    SnappingStepper imuf_roll_q_filter_stepper;
    @BindView(R.id.imuf_pitch_q_filter_stepper)
    SnappingStepper imuf_pitch_q_filter_stepper;
    @BindView(R.id.imuf_yaw_q_filter_stepper)
    SnappingStepper imuf_yaw_q_filter_stepper;
    @BindView(R.id.imuf_w_filter_stepper)
    SnappingStepper imuf_w_filter_stepper;
    @BindView(R.id.imuf_filter_view)
    View imuf_filter_view;
    @BindView(R.id.profile_filter_view)
    View profile_filter_view;

    @BindView(R.id.pid_gps)
    LinearLayout pid_gps;
    @BindView(R.id.pid_mag)
    LinearLayout pid_mag;
    @BindView(R.id.pid_baro)
    LinearLayout pid_baro;
    @BindView(R.id.pid_accel)
    View pid_accel;
    @BindView(R.id.pid_other_view)
    View pidOtherView;

    @BindView(R.id.pYaw_value)
    TextView pYawValue;
    @BindView(R.id.iYaw_value)
    TextView iYawValue;
    @BindView(R.id.dYaw_value)
    TextView dYawValue;
    @BindView(R.id.pRoll_value)
    TextView pRollValue;
    @BindView(R.id.iRoll_value)
    TextView iRollValue;
    @BindView(R.id.dRoll_value)
    TextView dRollValue;
    @BindView(R.id.pPitch_value)
    TextView pPitchValue;
    @BindView(R.id.iPitch_value)
    TextView iPitchValue;
    @BindView(R.id.dPitch_value)
    TextView dPitchValue;

    @BindView(R.id.alt_pvalue)
    TextView altPvalue;
    @BindView(R.id.alt_ivalue)
    TextView altIvalue;
    @BindView(R.id.alt_dvalue)
    TextView altDvalue;
    @BindView(R.id.vel_pvalue)
    TextView velPvalue;
    @BindView(R.id.vel_ivalue)
    TextView velIvalue;
    @BindView(R.id.vel_dvalue)
    TextView velDvalue;
    @BindView(R.id.mag_pvalue)
    TextView magPvalue;
    @BindView(R.id.pos_pvalue)
    TextView posPvalue;
    @BindView(R.id.posr_pvalue)
    TextView posrPvalue;
    @BindView(R.id.posr_ivalue)
    TextView posrIvalue;
    @BindView(R.id.posr_dvalue)
    TextView posrDvalue;
    @BindView(R.id.navr_pvalue)
    TextView navrPvalue;
    @BindView(R.id.navr_ivalue)
    TextView navrIvalue;
    @BindView(R.id.navr_dvalue)
    TextView navrDvalue;

    @BindView(R.id.angle_strength_value)
    TextView angleStrengthValue;
    @BindView(R.id.horizon_strength_value)
    TextView horizonStrengthValue;
    @BindView(R.id.angle_limit_value)
    TextView angleLimitValue;
    @BindView(R.id.sensitivity_value)
    TextView sensitivityValue;
    @BindView(R.id.sensitivity_title)
    TextView sensitivityTitle;
    @BindView(R.id.horizon_transition_value)
    TextView horizonTransitionValue;
    @BindView(R.id.pid_sensitivity_title_line)
    View pidSensitivityTitleLine;
    @BindView(R.id.pid_sensitivity_title_view)
    LinearLayout pidSensitivityTitleView;
    @BindView(R.id.pid_sensitivity_value_line)
    View pidSensitivityValueLine;
    @BindView(R.id.pid_sensitivity_value_view)
    LinearLayout pidSensitivityValueView;

    @BindView(R.id.rate_axis_label)
    BTTRRateAxisLabel mRateAxisLabel;
    @BindView(R.id.rate_curve_view)
    BTTRRateCurveView mRateCurveView;
    @BindView(R.id.throttle_curve_view)
    ThrottleCurveView mThrottleCurveView;

    @BindView(R.id.spinner_profile)
    Spinner spinnerProfile;
    @BindView(R.id.spinner_rateprofile)
    Spinner spinnerRateprofile;
    @BindView(R.id.spinner_controller)
    Spinner spinnerController;

    /**
     * Float steppers are shared: rcRateStepper serves both RC rate values, superRateStepper all
     * three super rates and rcExpoStepper both expo values. selectValueRow rebinds each one to
     * whichever value view was clicked last.
     */
    @BindView(R.id.rcrate_roll_stepper)
    SnappingFloatStepper rcRateStepper;
    @BindView(R.id.superRate_roll_stepper)
    SnappingFloatStepper superRateStepper;
    @BindView(R.id.rc_expo_stepper)
    SnappingFloatStepper rcExpoStepper;
    @BindView(R.id.pStepper)
    SnappingStepper proportionalStepper;
    @BindView(R.id.iStepper)
    SnappingStepper integralStepper;
    @BindView(R.id.dStepper)
    SnappingStepper derivativeStepper;
    @BindView(R.id.alt_pstepper)
    SnappingStepper altStepper;
    @BindView(R.id.vel_pstepper)
    SnappingStepper velStepper;
    @BindView(R.id.mag_pstepper)
    SnappingStepper magStepper;
    @BindView(R.id.pos_pstepper)
    SnappingStepper posStepper;
    @BindView(R.id.posr_pstepper)
    SnappingStepper posrStepper;
    @BindView(R.id.navr_pstepper)
    SnappingStepper navrStepper;
    @BindView(R.id.angle_strength_stepper)
    SnappingStepper angleStepper;
    @BindView(R.id.horizon_strength_stepper)
    SnappingStepper horizonStepper;
    @BindView(R.id.sensitivity_stepper)
    SnappingStepper sensitivityStepper;
    /**
     * The TPA, throttle mid and throttle expo steppers hold fractions; levelSetting multiplies
     * them by 100 into single bytes, so 0.5 is sent as 50.
     */
    @BindView(R.id.tpa_stepper)
    SnappingFloatStepper tpaStepper;
    @BindView(R.id.throttle_mid_stepper)
    SnappingFloatStepper throttleMidStepper;
    @BindView(R.id.throttle_expo_stepper)
    SnappingFloatStepper throttleExpoStepper;
    @BindView(R.id.throttle_grid_rl)
    RelativeLayout throttleGridRl;
    @BindView(R.id.throttle_grid_lines)
    MyGrid throttleGridLines;
    @BindView(R.id.pid_setting_page_btn)
    TextView pidSettingPageBtn;
    @BindView(R.id.filter_setting_page_btn)
    TextView filterSettingPageBtn;
    @BindView(R.id.pid_viewRl)
    RelativeLayout pidViewRl;
    @BindView(R.id.pid_setting_view)
    LinearLayout pidSettingView;


    @BindView(R.id.pid_more_slider)
    ExpandableLayout moreExpandable;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    @BindView(R.id.vbat_pid_compensation_sw)
    SwitchButton vbatPidCompensationSwitch;
    @BindView(R.id.reset_all_profile_values_btn)
    TextView resetAllProfileValuesBtn;

    @BindView(R.id.copyrateprofilevaluesbtn)
    TextView copyRateprofilevaluesbtn;
    @BindView(R.id.copyProfileValuesBtn)
    TextView copyProfileValuesBtn;
    @BindView(R.id.copy_ll)
    LinearLayout copyLl;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.rateprofile_ll)
    LinearLayout rateprofileLl;
    @BindView(R.id.rcexpo_yaw_slider)
    ExpandableLayout rcExpoExpandable;
    @BindView(R.id.rcrate_slider)
    ExpandableLayout rcRateExpandable;
    @BindView(R.id.superRate_slider)
    ExpandableLayout superRateExpandable;
    @BindView(R.id.proportional_slider)
    ExpandableLayout proportionalExpandable;
    @BindView(R.id.integral_slider)
    ExpandableLayout integralExpandable;
    @BindView(R.id.derivative_slider)
    ExpandableLayout derivativeExpandable;
    @BindView(R.id.alt_slider)
    ExpandableLayout altExpandable;
    @BindView(R.id.vel_slider)
    ExpandableLayout velExpandable;
    @BindView(R.id.mag_slider)
    ExpandableLayout magExpandable;
    @BindView(R.id.pos_slider)
    ExpandableLayout posExpandable;
    @BindView(R.id.posr_slider)
    ExpandableLayout posrExpandable;
    @BindView(R.id.navr_slider)
    ExpandableLayout navrExpandable;
    @BindView(R.id.angle_slideup)
    ExpandableLayout angleExpandable;
    @BindView(R.id.horizon_slideup)
    ExpandableLayout horizonExpandable;
    @BindView(R.id.sensitivity_slideup)
    ExpandableLayout sensitivityExpandable;
    /**
     * Shown as a fraction but held on the board as hundredths: the 94 reply divides by 100 and
     * pidSettingCmd multiplies by 100. The minimum is 0 from API 1.38.0 and 0.01 before.
     */
    @BindView(R.id.setPointTransitionStepper)
    SnappingFloatStepper setpointTransitionStepper;
    @BindView(R.id.setpointweight_ll)
    LinearLayout setpointWeightLl;
    @BindView(R.id.setPointweightStepper)
    SnappingFloatStepper setpointWeightStepper;
    @BindView(R.id.setpointtransition_ll)
    LinearLayout setpointTransitionLl;
    @BindView(R.id.tpa_breakpoint_stepper)
    SnappingStepper tpabreakpointStepper;

    @BindView(R.id.antiGravity_slideup)
    View pidAntiGravityView;

    @BindView(R.id.antiGravity_ThresholdStepper)
    SnappingStepper antiGravityThresholdStepper;
    /**
     * The gain is shown as a fraction and moves to and from the board in thousandths; the
     * threshold stepper carries the raw integer both ways.
     */
    @BindView(R.id.antiGravity_gainStepper)
    SnappingFloatStepper antiGravityGainStepper;

    //每个profile的pid值
    int[][] pidValues = null;
    //其他pid设置,除pid值外
    PidSettings2 pidSettings = null;
    /**
     * Notch frequencies taken from the last 92 reply, which the enable switches restore into the
     * frequency steppers. A value of 0 is replaced by a default the first time a switch turns on:
     * 400 for gyro notch 1, 200 for gyro notch 2 and 260 for the d-term notch.
     */
    int gyroNotch1Frequency = 0;
    int gyroNotch2Frequency = 0;
    int dtermNotchFrequency = 0;
    /**
     * Profile and rate-profile indices the board last reported or acknowledged. The spinner
     * listeners send a 210 selection only when the chosen position differs from these, so
     * selections set from a reply are not sent back.
     */
    int savedProfile;
    int savedRateProfile;
    /**
     * Latest stick channel list from the 105 poll; updateModelRotation reads entries 0, 1 and 2 as
     * the roll, pitch and yaw stick values.
     */
    List<ChannelInfo> channelInfos;
    /**
     * rateTimer drives model rotation every 50 ms and pollTimer asks for stick positions every 100
     * ms. Both only post codes to handler, and onPause stops both.
     */
    Timer rateTimer;
    Timer pollTimer;
    /**
     * The hosting activity, cast to MainActivity for every send and every loading or dialog call.
     * It is set in onCreateView before viewInitalize uses it.
     */
    Context context;
    /**
     * 记录哪个PID值的ExpandableLayout是展开的
     */
    ExpandableLayout selectedExpandable = null;
    /**
     * 记录哪个PID值被选中
     */
    TextView selectedValueView = null;
    /**
     * IMU filter block from the 227 reply. filterImufSetting sends its mode and per-axis low-pass
     * cutoffs back unchanged, so that write needs this reply first. The 92 reply handler declares
     * a local variable of the same name and does not touch this field.
     */
    FilterSettings filterSettings = null;
    /**
     * Roll/pitch and yaw stick deadbands from the 125 reply, passed into every rate-curve and
     * rotation calculation; both stay 0 until that reply arrives.
     */
    int deadbandRollPitch = 0;
    int deadbandYaw = 0;
    /**
     * Spinner positions are sent as the filter type byte, so the order of entries in each array
     * decides which number goes to the board: BIQUAD is 1 and FAST KALMAN (DEFAULT) is 2.
     */
    String dtermFilterNames[] = new String[]{"PT1", "BIQUAD", "FIR"};
    String stage2FilterNames[] = new String[]{"NONE", "BIQUAD RC FIR2", "FAST KALMAN (DEFAULT)", "FIXED K KALMAN"};
    /**
     * Set from the super-expo feature bit in the 36 reply and forced true on API 1.20.0 or later.
     * Every rate-curve and rotation calculation takes it as a flag.
     */
    boolean rateCurveFlag;


    Unbinder unbinder;

    /**
     * Timer threads only post message codes here. The send for code 100 and the view reads in
     * updateModelRotation for code 200 run on the thread whose looper this Handler took when the
     * fragment was constructed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Every command in this class uses the same two calls. The command number is first
                // registered as pending with the activity, then the frame MspCodec.encode builds
                // from the number and the payload list is sent, here with a null payload.
                case 100:
                    // polls the stick positions
                    ((MainActivity) context).setPendingCommand(105, (List<Integer>) null);
                    ((MainActivity) context).sendData(MspCodec.encode(105, (List<Integer>) null));
                    break;
                case 200:
                    updateModelRotation();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set to the OpenGL renderer once the GL surface is attached after the first 42 reply; while
     * it is null, updateModelRotation does nothing.
     */
    RateCurveListener rateCurveListener = null;
    //判断surfaceView是否已经启动了
    boolean surfaceStarted = false;
    GLSurfaceView glSurfaceView;

    /**
     * Created on the first rotation tick; its getDeltaTime scales each tick's angular rate into an
     * angle step.
     */
    RateCalculator rateCalculator = null;

    /**
     * 更新gyro filter
     */
    private void gyroFilterSetting() {
        // The payload begins with the gyro low-pass as one byte, then the d-term and yaw low-pass
        // as the two parts MspCodec.toUInt16 returns, added in that order. Boards below API 1.20.0
        // get only these 5 values.
        List<Integer> gyroFilterValues = new ArrayList<>();
        gyroFilterValues.add(MspCodec.toUInt8("" + gyroSoftLowpassFrequencyStepper.getValue()));
        int gyroDterm[] = MspCodec.toUInt16("" + dTermLowpassFrequencyStepper.getValue());
        gyroFilterValues.add(gyroDterm[0]);
        gyroFilterValues.add(gyroDterm[1]);

        int[] gyroYawlpf = MspCodec.toUInt16("" + yawLowpassFrequencyStepper.getValue());
        gyroFilterValues.add(gyroYawlpf[0]);
        gyroFilterValues.add(gyroYawlpf[1]);
        // Each later API level appends at the end, so the payload grows from 5 to 13, 17, 18 and
        // 19 values at API 1.20.0, 1.21.0, 1.36.0 and 1.40.0. The 1.36.0 and 1.40.0 tests sit
        // inside the 1.20.0 block but not inside the 1.21.0 one.
        if (ApiVersion.isAtLeast("API", "1.20.0")) {
            // A switched-off notch is written as frequency 0 while its cutoff is still sent. The
            // 92 reply handler reads a frequency of 0, or one not above its cutoff, as switched
            // off.
            if (enableGyroNotchFilterSwitch1.isChecked()) {
                int[] gyroNotch1Hz = MspCodec.toUInt16("" + gyroNotchFilterFrequencyStepper1.getValue());
                gyroFilterValues.add(gyroNotch1Hz[0]);
                gyroFilterValues.add(gyroNotch1Hz[1]);
            } else {
                gyroFilterValues.add(0);
                gyroFilterValues.add(0);
            }
            int[] gyroNotch1cut = MspCodec.toUInt16("" + gyroNotchFilterCutoffFrequencyStepper1.getValue());
            gyroFilterValues.add(gyroNotch1cut[0]);
            gyroFilterValues.add(gyroNotch1cut[1]);

            if (enableDtermnotchfilterSwitch.isChecked()) {
                int[] dtermNotchHz = MspCodec.toUInt16("" + dTermNotchFilterFrequencyStepper.getValue());
                gyroFilterValues.add(dtermNotchHz[0]);
                gyroFilterValues.add(dtermNotchHz[1]);
            } else {
                gyroFilterValues.add(0);
                gyroFilterValues.add(0);
            }
            int[] dtermNotchCutoff = MspCodec.toUInt16("" + dTermNotchFilterCutoffStepper.getValue());
            gyroFilterValues.add(dtermNotchCutoff[0]);
            gyroFilterValues.add(dtermNotchCutoff[1]);
            if (ApiVersion.isAtLeast("API", "1.21.0")) {
                if (enableGyroNotchFilterSwitch2.isChecked()) {
                    int[] gyroNotch2Hz = MspCodec.toUInt16("" + gyroNotchFilterFrequencyStepper2.getValue());
                    gyroFilterValues.add(gyroNotch2Hz[0]);
                    gyroFilterValues.add(gyroNotch2Hz[1]);
                } else {
                    gyroFilterValues.add(0);
                    gyroFilterValues.add(0);
                }
                int[] gyroNotch2cut = MspCodec.toUInt16("" + gyroNotchFilterCutoffFrequencyStepper2.getValue());
                gyroFilterValues.add(gyroNotch2cut[0]);
                gyroFilterValues.add(gyroNotch2cut[1]);
            }
            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                // The d-term filter type is the spinner position itself: 0 to 2 for PT1, BIQUAD
                // and FIR.
                gyroFilterValues.add(MspCodec.toUInt8("" + spinnerProfileIndependent.getSelectedItemPosition()));
            }

            if (ApiVersion.isAtLeast("API", "1.40.0")) {
                // The stage 2 filter type is likewise the position, 0 to 3, in stage2FilterNames.
                gyroFilterValues.add(MspCodec.toUInt8("" + spinner_stage2_filter_type.getSelectedItemPosition()));
            }
        }
        ((MainActivity) context).setPendingCommand(93, gyroFilterValues);
        ((MainActivity) context).sendData(MspCodec.encode(93, gyroFilterValues));
    }

    private void PIDSetting() {

        // Without a 112 reply there is nothing to send. Because no 202 goes out, no 202 reply
        // comes back to move the save chain on.
        if (pidValues == null) {
            return;
        }
        // Rows are flattened in the order the 112 reply gave them, three values each (P, I, D), so
        // 10 rows make a 30-value payload. Edits reach pidValues through the value views'
        // row#column tags.
        List<Integer> pidValuesByte = new ArrayList<>();
        for (int row = 0; row < pidValues.length; row++) {
            for (int col = 0; col < 3; col++) {
                pidValuesByte.add(pidValues[row][col]);
            }
        }
        ((MainActivity) context).setPendingCommand(202, pidValuesByte);
        ((MainActivity) context).sendData(MspCodec.encode(202, pidValuesByte));

    }

    /**
     * Sends the advanced PID settings; sensitivity from API 1.24.0, anti gravity from API 1.36.0.
     */
    private void pidSettingCmd() {
        // Needs the 94 reply: most fields go back exactly as the board sent them, and only the
        // switch, steppers and text views on screen replace their slots.
        if (pidSettings == null) {
            return;
        }
        // Below API 1.20.0 this list stays empty, yet command 95 is still sent, so its reply keeps
        // the save chain moving on to gyroFilterSetting.
        List<Integer> pidExtra = new ArrayList<>();
        if (ApiVersion.isAtLeast("API", "1.20.0")) {
            // Slot order: two-part values for the roll/pitch and yaw I-term ignore rates and the
            // yaw P limit, then seven single bytes, then two more two-part values. That makes 17
            // values before the API 1.24.0 and 1.36.0 additions bring it to 19 and 23.
            int[] iterm = MspCodec.toUInt16("" + pidSettings.getRollPitchItermIgnoreRate());
            pidExtra.add(iterm[0]);
            pidExtra.add(iterm[1]);
            int[] yawiterm = MspCodec.toUInt16("" + pidSettings.getYawItermIgnoreRate());
            pidExtra.add(yawiterm[0]);
            pidExtra.add(yawiterm[1]);
            int[] dterm_setpoint_weight = MspCodec.toUInt16("" + pidSettings.getYawPLimit());

            pidExtra.add(dterm_setpoint_weight[0]);
            pidExtra.add(dterm_setpoint_weight[1]);

            pidExtra.add(MspCodec.toUInt8("" + pidSettings.getDeltaMethod()));
            // The switch is written as 1 or 0; the 94 reply turns any nonzero value back into
            // checked.
            pidExtra.add(MspCodec.toUInt8(vbatPidCompensationSwitch.isChecked() ? "1" : "0"));

            // Fractions go back as hundredths. A transition of 0.75 becomes 75.0, which
            // StringUtils.toIntString turns into the text MspCodec.toUInt8 parses.
            pidExtra.add(MspCodec.toUInt8(StringUtils.toIntString(setpointTransitionStepper.getValue() * 100.0F)));
            pidExtra.add(MspCodec.toUInt8(StringUtils.toIntString(setpointWeightStepper.getValue() * 100.0F)));
            pidExtra.add(MspCodec.toUInt8("" + pidSettings.getToleranceBand()));
            pidExtra.add(MspCodec.toUInt8("" + pidSettings.getToleranceBandReduction()));
            pidExtra.add(MspCodec.toUInt8("" + pidSettings.getItermThrottleGain()));

            int[] tpa_nl_bp = MspCodec.toUInt16("" + pidSettings.getRateAccelLimit());
            pidExtra.add(tpa_nl_bp[0]);
            pidExtra.add(tpa_nl_bp[1]);
            int[] feedforward_averaging = MspCodec.toUInt16("" + pidSettings.getYawRateAccelLimit());
            pidExtra.add(feedforward_averaging[0]);
            pidExtra.add(feedforward_averaging[1]);

            if (ApiVersion.isAtLeast("API", "1.24.0")) {
                // Angle limit and sensitivity are read from their text views, which the 94 reply
                // filled and the shared sensitivity stepper edits. From API 1.36.0 the sensitivity
                // view is only made invisible, so its value is still sent here.
                pidExtra.add(MspCodec.toUInt8(angleLimitValue.getText().toString()));
                pidExtra.add(MspCodec.toUInt8(sensitivityValue.getText().toString()));
            }

            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                int[] AL_Theormo = MspCodec.toUInt16("" + antiGravityThresholdStepper.getValue());
                pidExtra.add(AL_Theormo[0]);
                pidExtra.add(AL_Theormo[1]);
                // The gain goes back in thousandths, the inverse of the 94 reply's division by
                // 1000: 3.5 on the stepper becomes 3500, split into two parts.
                int[] Al_gain = MspCodec.toUInt16(StringUtils.toIntString(antiGravityGainStepper.getValue() * 1000.0F));
                pidExtra.add(Al_gain[0]);
                pidExtra.add(Al_gain[1]);
            }
        }
        ((MainActivity) context).setPendingCommand(95, pidExtra);
        ((MainActivity) context).sendData(MspCodec.encode(95, pidExtra));
    }

    private void levelSetting() {
        // Each rate and expo is parsed from its text view and scaled to hundredths with rounding,
        // so a view showing 1.2 gives 120. Float.parseFloat throws on text that is not a number;
        // the 111 reply and selectValueRow write numeric text.
        List<Integer> levelValues = new ArrayList<>();
        levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(rcRateTv.getText().toString()) * 100.0F)));
        levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(rcExpo.getText().toString()) * 100.0F)));
        // Below API 1.7.0 one byte, the shown roll rate, takes the place of the separate roll and
        // pitch rates.
        if (ApiVersion.isBelow("API", "1.7.0")) {
            levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(superRollRate.getText().toString()) * 100.0F)));
        } else {
            levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(superRollRate.getText().toString()) * 100.0F)));
            levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(superPitchRate.getText().toString()) * 100.0F)));
        }
        // Yaw rate follows the roll/pitch rates, then the three throttle-related fractions, each
        // times 100 into one byte.
        levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(superYawRate.getText().toString()) * 100.0F)));
        levelValues.add(MspCodec.toUInt8(StringUtils.toIntString(tpaStepper.getValue() * 100.0F)));
        levelValues.add(MspCodec.toUInt8(StringUtils.toIntString(throttleMidStepper.getValue() * 100.0F)));
        levelValues.add(MspCodec.toUInt8(StringUtils.toIntString(throttleExpoStepper.getValue() * 100.0F)));

        // From API 1.7.0 the TPA breakpoint follows as two parts.
        if (ApiVersion.isAtLeast("API", "1.7.0")) {
            int[] rawTPAval = MspCodec.toUInt16("" + tpabreakpointStepper.getValue());
            levelValues.add(rawTPAval[0]);
            levelValues.add(rawTPAval[1]);
        }


        // Yaw expo from API 1.10.0 and yaw RC rate from 1.16.0 go last. On 1.16.0 or later the
        // payload totals 12 values; below 1.7.0 it is 7.
        if (ApiVersion.isAtLeast("API", "1.10.0")) {
            levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(rcYawRxpo.getText().toString()) * 100.0F)));
            if (ApiVersion.isAtLeast("API", "1.16.0")) {
                levelValues.add(MspCodec.toUInt8("" + Math.round(Float.parseFloat(rcYawRateTv.getText().toString()) * 100.0F)));
            }
        }
        ((MainActivity) context).setPendingCommand(204, levelValues);
        ((MainActivity) context).sendData(MspCodec.encode(204, levelValues));
    }

    /**
     * Set `controller` value
     */
    final void controllerSetting() {
        // Boards outside API 1.5.0 up to (but not including) 1.31.0 get no controller write.
        // Calling sendFollowUp(60) at once moves the save chain to PIDSetting, just as a 60 reply
        // would.
        if (!(ApiVersion.isAtLeast("API", "1.5.0") && ApiVersion.isBelow("API", "1.31.0"))) {
            sendFollowUp(60);
            return;
        }
        List<Integer> controllerSellecteditem = new ArrayList<>();
        // The spinner position is the controller index sent to the board, so the order of names
        // built in viewInitalize decides which index goes out.
        controllerSellecteditem.add(MspCodec.toUInt8("" + spinnerController.getSelectedItemPosition()));
        ((MainActivity) context).setPendingCommand(60, controllerSellecteditem);
        ((MainActivity) context).sendData(MspCodec.encode(60, controllerSellecteditem));
    }

    private void filterImufSetting() {
        // Without a 227 reply nothing is sent. No 228 reply then arrives, so levelSetting and the
        // EEPROM write do not follow.
        if (filterSettings == null) {
            return;
        }
        List<Integer> filterImufMsgArray = new ArrayList<>();

        // Eight two-part values, 16 in all: the mode from the 227 reply, then the roll, pitch and
        // yaw Q and W from the steppers, then the three low-pass cutoffs from the reply unchanged.
        // q is reused for each conversion.
        int[] q = MspCodec.toUInt16("" + filterSettings.getImufMode());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        q = MspCodec.toUInt16("" + imuf_roll_q_filter_stepper.getValue());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        q = MspCodec.toUInt16("" + imuf_pitch_q_filter_stepper.getValue());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        q = MspCodec.toUInt16("" + imuf_yaw_q_filter_stepper.getValue());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        q = MspCodec.toUInt16("" + imuf_w_filter_stepper.getValue());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        q = MspCodec.toUInt16("" + filterSettings.getRollLpfCutoff());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        q = MspCodec.toUInt16("" + filterSettings.getPitchLpfCutoff());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        q = MspCodec.toUInt16("" + filterSettings.getYawLpfCutoff());
        filterImufMsgArray.add(q[0]);
        filterImufMsgArray.add(q[1]);
        ((MainActivity) context).setPendingCommand(228, filterImufMsgArray);
        ((MainActivity) context).sendData(MspCodec.encode(228, filterImufMsgArray));
    }

    private void filterSettings() {
        // Sends the Kalman Q, then R, as two parts each, 4 values in all; the 226 reply leads
        // sendFollowUp to levelSetting.
        List<Integer> filterSettingMsgArray = new ArrayList<>();
        int[] filterset = MspCodec.toUInt16("" + kalman_q_filter_stepper.getValue());
        filterSettingMsgArray.add(filterset[0]);
        filterSettingMsgArray.add(filterset[1]);
        filterset = MspCodec.toUInt16("" + kalman_r_filter_stepper.getValue());
        filterSettingMsgArray.add(filterset[0]);
        filterSettingMsgArray.add(filterset[1]);

        ((MainActivity) context).setPendingCommand(226, filterSettingMsgArray);
        ((MainActivity) context).sendData(MspCodec.encode(226, filterSettingMsgArray));
    }

    private void viewInitalize() {


        // Every value view and button routes its clicks to onClick, which picks the action by view
        // id.
        saveBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        pidSettingPageBtn.setOnClickListener(this);
        filterSettingPageBtn.setOnClickListener(this);
        pRollValue.setOnClickListener(this);
        pPitchValue.setOnClickListener(this);
        pYawValue.setOnClickListener(this);
        iRollValue.setOnClickListener(this);
        iPitchValue.setOnClickListener(this);
        iYawValue.setOnClickListener(this);
        dYawValue.setOnClickListener(this);
        dRollValue.setOnClickListener(this);
        dPitchValue.setOnClickListener(this);
        rcRateTv.setOnClickListener(this);
        rcYawRateTv.setOnClickListener(this);
        superRollRate.setOnClickListener(this);
        superPitchRate.setOnClickListener(this);
        superYawRate.setOnClickListener(this);
        rcExpo.setOnClickListener(this);
        rcYawRxpo.setOnClickListener(this);
        altPvalue.setOnClickListener(this);
        altIvalue.setOnClickListener(this);
        altDvalue.setOnClickListener(this);
        velPvalue.setOnClickListener(this);
        velIvalue.setOnClickListener(this);
        velDvalue.setOnClickListener(this);
        magPvalue.setOnClickListener(this);
        posPvalue.setOnClickListener(this);
        posrPvalue.setOnClickListener(this);
        posrIvalue.setOnClickListener(this);
        posrDvalue.setOnClickListener(this);
        navrPvalue.setOnClickListener(this);
        navrIvalue.setOnClickListener(this);
        navrDvalue.setOnClickListener(this);
        angleStrengthValue.setOnClickListener(this);
        horizonStrengthValue.setOnClickListener(this);
        horizonTransitionValue.setOnClickListener(this);
        angleLimitValue.setOnClickListener(this);
        sensitivityValue.setOnClickListener(this);

        // The d-term filter type spinner is always filled, but the 92 reply hides its row below
        // API 1.36.0.
        NullSafeSpinnerAdapter dtermSpinnerAdapter = new NullSafeSpinnerAdapter(context, dtermFilterNames, spinnerProfileIndependent);
        dtermSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfileIndependent.setAdapter(dtermSpinnerAdapter);


        NullSafeSpinnerAdapter stage2SpinnerAdapter = new NullSafeSpinnerAdapter(context, stage2FilterNames, spinner_stage2_filter_type);
        stage2SpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_stage2_filter_type.setAdapter(stage2SpinnerAdapter);

        // The filter page has three layouts. Below API 1.40.0 there are no stage 2, Kalman or IMU
        // controls. A board not named HESP gets the stage 2 type and Kalman rows. A HESP board
        // gets the IMU rows instead and loses the d-term type, profile filter and yaw low-pass
        // rows. The same board-name test picks the 225 or 227 read and the 226 or 228 write.
        if (ApiVersion.isBelow("API", "1.40.0")) {
            content_stage2_filter_type.setVisibility(View.GONE);
            title_stage2_filter_type.setVisibility(View.GONE);
            kalman_filter_view.setVisibility(View.GONE);
            imuf_filter_view.setVisibility(View.GONE);

        } else if (!MspCodec.getBoardName().equals("HESP")) {
            kalman_filter_view.setVisibility(View.VISIBLE);
            imuf_filter_view.setVisibility(View.GONE);
            // The Kalman rows are shown first and then follow each stage 2 selection, including
            // one set from the 92 reply.
            spinner_stage2_filter_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // the Kalman values only apply to the two Kalman filter types
                    if (position == 2 || position == 3) {
                        kalman_filter_view.setVisibility(View.VISIBLE);
                    } else {
                        kalman_filter_view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            kalman_filter_view.setVisibility(View.GONE);
            imuf_filter_view.setVisibility(View.VISIBLE);
            dtermFilterTypeView.setVisibility(View.GONE);
            profile_filter_view.setVisibility(View.GONE);
            line_yaw_lowpass_frequency.setVisibility(View.GONE);
            content_yaw_lowpass_frequency.setVisibility(View.GONE);
        }

        // Each notch switch hands its new state to the matching update method. That method
        // restores the stored frequency, or zeroes and disables the frequency stepper.
        enableGyroNotchFilterSwitch1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                updateGyroNotch1(isChecked);
            }
        });

        enableGyroNotchFilterSwitch2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                updateGyroNotch2(isChecked);

            }
        });

        enableDtermnotchfilterSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                updateDtermNotch(isChecked);

            }
        });

        // Each throttle stepper redraws the curve with its own new value and the other stepper's
        // current value, so the curve always reflects both.
        throttleMidStepper.setOnValueChangeListener(new ValueChangeListener<Float>() {

            @Override
            public void onValueChange(Float value) {
                mThrottleCurveView.updateCurve(value, throttleExpoStepper.getValue());
            }
        });
        throttleExpoStepper.setOnValueChangeListener(new ValueChangeListener<Float>() {
            @Override
            public void onValueChange(Float value) {
                mThrottleCurveView.updateCurve(throttleMidStepper.getValue(), value);
            }
        });
        // The super-rate column title uses a different string resource from API 1.20.0.
        if (ApiVersion.isAtLeast("API", "1.20.0")) {
            superRateTitle.setText(getString(2131691584));

        } else {
            superRateTitle.setText(getString(2131691534));
        }


        // The controller list depends on the API level, and its positions are the indices
        // controllerSetting sends. Below 1.14.0 it holds six names. Below 1.20.0 an empty
        // placeholder puts the two names at positions 1 and 2. Up to 1.31.0 it holds two names,
        // and from 1.31.0 the row is hidden.
        if (ApiVersion.isBelow("API", "1.31.0")) {
            List<String> controllerConfigMoudleList = new ArrayList<>();
            if (ApiVersion.isBelow("API", "1.14.0")) {
                controllerConfigMoudleList.add("MultiWii (Old)");
                controllerConfigMoudleList.add("MultiWii (rewrite)");
                controllerConfigMoudleList.add("LuxFloat");
                controllerConfigMoudleList.add("MultiWii (2.3 - latest)");
                controllerConfigMoudleList.add("MultiWii (2.3 - hybrid)");
                controllerConfigMoudleList.add("Harakiri");
            } else if (ApiVersion.isBelow("API", "1.20.0")) {
                controllerConfigMoudleList.add("");
                controllerConfigMoudleList.add("Integer");
                controllerConfigMoudleList.add("Float");
            } else {
                controllerConfigMoudleList.add("Legacy");
                controllerConfigMoudleList.add("Pelritra");
            }
            String[] controllerConfigMoudles = new String[controllerConfigMoudleList.size()];
            for (int i = 0; i < controllerConfigMoudleList.size(); i++) {
                controllerConfigMoudles[i] = controllerConfigMoudleList.get(i);
            }
            NullSafeSpinnerAdapter controllerAdapter = new NullSafeSpinnerAdapter(context, controllerConfigMoudles, spinnerController);
            controllerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerController.setAdapter(controllerAdapter);
            // A controller change can hide or show the setpoint weight and transition rows;
            // updateSetpointViews decides.
            spinnerController.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    updateSetpointViews();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            pidControllerLl.setVisibility(View.GONE);
        }

        // Three profile entries, label plus 1 to 3; spinner position n is sent as profile index n.
        String[] profileOptions = new String[]{context.getString(2131691532) + " 1",
                context.getString(2131691532) + " 2",
                context.getString(2131691532) + " 3"};
        NullSafeSpinnerAdapter profileAdapter = new NullSafeSpinnerAdapter(context, profileOptions, spinnerProfile);
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfile.setAdapter(profileAdapter);
        // Only a real change sends the 210 selection. When its reply comes, onMessage records the
        // new saved positions and reloads everything for the new profile. Selections made by
        // setProfiles already match savedProfile and send nothing.
        spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                if (spinnerProfile.getSelectedItemPosition() != savedProfile) {
                    List<Integer> selectSetting = new ArrayList<>();
                    selectSetting.add(position);
                    ((MainActivity) context).setPendingCommand(210, selectSetting);
                    ((MainActivity) context).sendData(MspCodec.encode(210, selectSetting));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Rate profiles exist from API 1.20.0: three entries below 1.37.0, six from then on.
        if (ApiVersion.isAtLeast("API", "1.20.0")) {
            String[] profileRateOptions;
            if (ApiVersion.isBelow("API", "1.37.0")) {
                profileRateOptions = new String[]{context.getString(2131691537) + " 1",
                        context.getString(2131691537) + " 2",
                        context.getString(2131691537) + " 3",};
            } else {
                profileRateOptions = new String[]{context.getString(2131691537) + " 1",
                        context.getString(2131691537) + " 2",
                        context.getString(2131691537) + " 3",
                        context.getString(2131691537) + " 4",
                        context.getString(2131691537) + " 5",
                        context.getString(2131691537) + " 6"};
            }

            NullSafeSpinnerAdapter rateProfileAdapter = new NullSafeSpinnerAdapter(context, profileRateOptions, spinnerRateprofile);
            rateProfileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRateprofile.setAdapter(rateProfileAdapter);
            spinnerRateprofile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // Uses the same 210 command as the profile spinner with the high bit set, so
                    // rate profile 3 (position 2) is sent as 2 | 0x80 = 130.
                    if (spinnerRateprofile.getSelectedItemPosition() != savedRateProfile) {
                        List<Integer> selectSetting = new ArrayList<>();
                        // the high bit selects a rate profile
                        selectSetting.add(position | 0x80);
                        ((MainActivity) context).setPendingCommand(210, selectSetting);
                        ((MainActivity) context).sendData(MspCodec.encode(210, selectSetting));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            rateprofileLl.setVisibility(View.GONE);
        }

        // Copy buttons exist from API 1.36.0; below that their row is hidden and no click handler
        // is set.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            copyProfileValuesBtn.setOnClickListener(this);
            copyRateprofilevaluesbtn.setOnClickListener(this);
        } else {
            copyLl.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(this);
        resetAllProfileValuesBtn.setOnClickListener(this);

        // The stored flag is text. Only TRUE shows every PID section; FALSE or no stored value
        // lets updateSensorPidViews choose by the board's sensors.
        String showAllPids = CacheUtils.readFile("SHOWALLPIDS");
        if (showAllPids != null && showAllPids.equals("TRUE")) {
            pidOtherView.setVisibility(View.VISIBLE);
            pid_accel.setVisibility(View.VISIBLE);
            pid_baro.setVisibility(View.VISIBLE);
            pid_mag.setVisibility(View.VISIBLE);
            pid_gps.setVisibility(View.VISIBLE);
            showAllPidsBtn.setText(getString(2131691441));
        } else {
            updateSensorPidViews();
            showAllPidsBtn.setText(getString(2131691563));
        }
        showAllPidsBtn.setOnClickListener(this);

        // Below API 1.16.0 the PID controller setting area is hidden.
        if (ApiVersion.isBelow("API", "1.16.0")) {
            pidControllerSettingView.setVisibility(View.GONE);
        }
        // Setpoint transition and weight may reach 0 from API 1.38.0; on older boards the floor is
        // 0.01.
        if (ApiVersion.isAtLeast("API", "1.38.0")) {
            setpointTransitionStepper.setMinValue(0.0f);
            setpointWeightStepper.setMinValue(0.0f);
        } else {
            setpointTransitionStepper.setMinValue(0.01f);
            setpointWeightStepper.setMinValue(0.01f);
        }

    }

    /**
     * Display method area selection controls according to the
     * acc, baro, mag, gps in status.
     */
    private void updateSensorPidViews() {
        // The other-PID area is hidden first. It is shown again only if baro or sonar, mag, or the
        // GPS feature bit makes one of its sections visible; the accel section does not count
        // toward it.
        pidOtherView.setVisibility(View.GONE);
        if (BitUtil.hasSensor("acc")) {
            pid_accel.setVisibility(View.VISIBLE);
        } else {
            pid_accel.setVisibility(View.GONE);
        }
        boolean showOther = false;
        if (BitUtil.hasSensor("baro") || BitUtil.hasSensor("sonar")) {
            pid_baro.setVisibility(View.VISIBLE);
            showOther = true;
        } else {
            pid_baro.setVisibility(View.GONE);
        }
        if (BitUtil.hasSensor("mag")) {
            pid_mag.setVisibility(View.VISIBLE);
            showOther = true;
        } else {
            pid_mag.setVisibility(View.GONE);
        }
        // GPS is read from the feature flags stored by the 36 reply rather than from the sensor
        // list.
        if (BitUtil.isBitSet(FeatureFlags.getFeatures(), FeatureFlags.getGpsBit())) {
            pid_gps.setVisibility(View.VISIBLE);
            showOther = true;
        } else {
            pid_gps.setVisibility(View.GONE);
        }
        if (showOther) {
            pidOtherView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the current stick positions into a rotation step for the 3D model.
     */
    final void updateModelRotation() {
        // Nothing happens until the 105 poll has given at least three channels, the renderer
        // exists and the curve view is bound.
        if (channelInfos != null && channelInfos.size() >= 3 && rateCurveListener != null && mRateCurveView != null) {
            // Rates are parsed from the text views on every tick, so a stepper edit changes the
            // model's motion on the next tick without a save.
            double rollRate = Double.parseDouble(superRollRate.getText().toString());
            double pitchRate = Double.parseDouble(superPitchRate.getText().toString());
            double yawRate = Double.parseDouble(superYawRate.getText().toString());
            double rcRate = Double.parseDouble(rcRateTv.getText().toString());
            double rcYawRate = Double.parseDouble(rcYawRateTv.getText().toString());
            double rcExpoValue = Double.parseDouble(rcExpo.getText().toString());
            double rcYawExpoValue = Double.parseDouble(rcYawRxpo.getText().toString());
            if (rateCalculator == null) {
                rateCalculator = new RateCalculator(true);
            }
            // Each axis turns its stick value into an angular rate with the same function the
            // curve view draws with, then multiplies by the time since the last tick. A rate of
            // 200 with a delta of 0.05 gives a step of 10.
            float deltaTime = rateCalculator.getDeltaTime();
            float roll = (float) BTTRRateCurveView.calculateRate(channelInfos.get(0).getValue(), rollRate, rcRate,
                    rcExpoValue, rateCurveFlag, deadbandRollPitch) * deltaTime;
            float pitch = (float) BTTRRateCurveView.calculateRate(channelInfos.get(1).getValue(), pitchRate, rcRate,
                    rcExpoValue, rateCurveFlag, deadbandRollPitch) * deltaTime;
            // Yaw uses the yaw RC rate, yaw expo and yaw deadband instead of the roll/pitch ones.
            float yaw = deltaTime * (float) BTTRRateCurveView.calculateRate(channelInfos.get(2).getValue(), yawRate,
                    rcYawRate, rcYawExpoValue, rateCurveFlag, deadbandYaw);
            // The renderer takes the angles in pitch, yaw, roll order.
            rateCurveListener.rotate(pitch, yaw, roll);
        }
    }

    public void stopPollTimer() {
        // Cancelling alone would leave code 100 messages already posted in the queue, so they are
        // removed too. With no timer running this does nothing.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
            handler.removeMessages(100);
        }
    }

    public void startPollTimer() {
        // Any running poll timer is stopped first, so only one timer posts at a time.
        if (pollTimer != null) {
            stopPollTimer();
        }
        pollTimer = new Timer();
        TimerTask pollTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(100);
            }
        };
        // First poll after 1 s, then every 100 ms, about ten stick requests a second.
        pollTimer.schedule(pollTimerTask, 1000, 100);
    }

    //保存弹出的value值ExpandableLayout，没有则为null
    private void clearSelection() {
        // Collapses the open stepper panel and resets the highlighted value to white, so no value
        // stays selected while the views reload.
        if (selectedExpandable != null) {
            selectedExpandable.collapse();
            selectedExpandable = null;
        }

        //保存被选中的值，高亮
        if (selectedValueView != null) {
            selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedValueView = null;
        }
    }

    private void refreshData() {
        // Stick polling stops before the read chain starts; the 125 step at its end starts it
        // again.
        stopPollTimer();
        ((MainActivity) context).showLoading(1);
        clearSelection();
        // The first request, 150, goes out 300 ms later through a new Handler on the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // starts the read chain with the feature config
                sendRequest(150);
            }
        }, 300);
    }

    private void resetAllProfileValues() {
        // Sends the 219 reset after 300 ms. Its reply dismisses the dialog and runs refreshData,
        // so the screen then shows the board's values after the reset.
        stopPollTimer();
        ((MainActivity) context).showLoading(11);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).setPendingCommand(219, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(219, (List<Integer>) null));
            }
        }, 300);
    }

    private void saveSettings() {
        // Polling stops before saving; the 250 step in sendFollowUp, or the next read chain's 125
        // step, starts it again.
        stopPollTimer();
        ((MainActivity) context).showLoading(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // the remaining settings follow one another in sendFollowUp
                controllerSetting();
            }
        }, 300);
    }

    final void updateSetpointViews() {
        // On API 1.20.0 up to 1.31.0 the first controller entry hides the setpoint weight and
        // transition rows; every other case shows them.
        if (ApiVersion.isAtLeast("API", "1.20.0") && ApiVersion.isBelow("API", "1.31.0")
                && spinnerController.getSelectedItemPosition() == 0) {
            setpointWeightLl.setVisibility(View.GONE);
            setpointTransitionLl.setVisibility(View.GONE);
        } else {
            setpointWeightLl.setVisibility(View.VISIBLE);
            setpointTransitionLl.setVisibility(View.VISIBLE);
        }
    }

    final void updateRateCurves() {
        // A null view means the layout is unbound, as after onDestroy, so nothing is drawn.
        if (superRollRate == null) {
            return;
        }
        double rollRate = Double.parseDouble(superRollRate.getText().toString());
        double pitchRate = Double.parseDouble(superPitchRate.getText().toString());
        double yawRate = Double.parseDouble(superYawRate.getText().toString());
        double rcRate = Double.parseDouble(rcRateTv.getText().toString());
        double rcYawRate = Double.parseDouble(rcYawRateTv.getText().toString());
        double rcExpoValue = Double.parseDouble(rcExpo.getText().toString());
        double rcYawExpoValue = Double.parseDouble(rcYawRxpo.getText().toString());
        // All three axes share one scale, taken from the largest maximum angular velocity. If
        // roll, pitch and yaw reach 670, 670 and 500, getCurveScale gets 670, so the three curves
        // stay comparable.
        int rollMax = mRateCurveView.getMaxAngularVelocity(1, rollRate, rcRate, rcExpoValue, rateCurveFlag, deadbandRollPitch);
        int pitchMax = mRateCurveView.getMaxAngularVelocity(2, pitchRate, rcRate, rcExpoValue, rateCurveFlag, deadbandRollPitch);
        int yawMax = mRateCurveView.getMaxAngularVelocity(3, yawRate, rcYawRate, rcYawExpoValue, rateCurveFlag, deadbandYaw);
        int max = Math.max(Math.max(rollMax, pitchMax), yawMax);
        int scale = (int) mRateCurveView.getCurveScale(max);
        // Curves and axis labels get the same arguments and scale, so the labels match the lines;
        // axis 1 is roll, 2 pitch and 3 yaw.
        mRateCurveView.drawCurve(1, rollRate, rcRate, rcExpoValue, rateCurveFlag, deadbandRollPitch, scale);
        mRateCurveView.drawCurve(2, pitchRate, rcRate, rcExpoValue, rateCurveFlag, deadbandRollPitch, scale);
        mRateCurveView.drawCurve(3, yawRate, rcYawRate, rcYawExpoValue, rateCurveFlag, deadbandYaw, scale);
        mRateAxisLabel.drawLabel(1, rollRate, rcRate, rcExpoValue, rateCurveFlag, deadbandRollPitch, scale);
        mRateAxisLabel.drawLabel(2, pitchRate, rcRate, rcExpoValue, rateCurveFlag, deadbandRollPitch, scale);
        mRateAxisLabel.drawLabel(3, yawRate, rcYawRate, rcYawExpoValue, rateCurveFlag, deadbandYaw, scale);
    }

    @Override
    public void onClick(View v) {
        // Value views map to a shared stepper and panel. The roll, pitch and yaw P values all use
        // proportionalStepper, so selectValueRow rebinds that stepper to the clicked view.
        switch (v.getId()) {
            case R.id.pid_setting_page_btn:
                switchPage(1);
                break;
            case R.id.filter_setting_page_btn:
                switchPage(2);
                break;
            case R.id.more_btn:
                // The more panel toggles, and the arrow icon rotates to match.
                if (moreExpandable.isExpanded()) {
                    moreExpandable.collapse();
                    ArrowAnimator.rotate(false, moreIcon);
                } else {
                    moreExpandable.expand();
                    ArrowAnimator.rotate(true, moreIcon);
                }
                break;
            case R.id.copyProfileValuesBtn:
                // Copy dialogs get 0 for the PID profile or 1 for the rate profile, along with the
                // currently selected index.
                ConnectionManager.showCopyDialog(context, 0, spinnerProfile.getSelectedItemPosition());
                break;
            case R.id.copyrateprofilevaluesbtn:
                ConnectionManager.showCopyDialog(context, 1, spinnerRateprofile.getSelectedItemPosition());
                break;
            case R.id.reset_all_profile_values_btn:
                resetAllProfileValues();
                break;
            case R.id.pYaw_value:
                selectValueRow(pYawValue, proportionalExpandable, proportionalStepper);
                break;
            case R.id.iYaw_value:
                selectValueRow(iYawValue, integralExpandable, integralStepper);
                break;
            case R.id.dYaw_value:
                selectValueRow(dYawValue, derivativeExpandable, derivativeStepper);
                break;
            case R.id.pRoll_value:
                selectValueRow(pRollValue, proportionalExpandable, proportionalStepper);
                break;
            case R.id.iRoll_value:
                selectValueRow(iRollValue, integralExpandable, integralStepper);
                break;
            case R.id.dRoll_value:
                selectValueRow(dRollValue, derivativeExpandable, derivativeStepper);
                break;
            case R.id.pPitch_value:
                selectValueRow(pPitchValue, proportionalExpandable, proportionalStepper);
                break;
            case R.id.iPitch_value:
                selectValueRow(iPitchValue, integralExpandable, integralStepper);
                break;
            case R.id.dPitch_value:
                selectValueRow(dPitchValue, derivativeExpandable, derivativeStepper);
                break;
            case R.id.alt_pvalue:
                selectValueRow(altPvalue, altExpandable, altStepper);
                break;
            case R.id.alt_ivalue:
                selectValueRow(altIvalue, altExpandable, altStepper);
                break;
            case R.id.alt_dvalue:
                selectValueRow(altDvalue, altExpandable, altStepper);
                break;
            case R.id.vel_pvalue:
                selectValueRow(velPvalue, velExpandable, velStepper);
                break;
            case R.id.vel_ivalue:
                selectValueRow(velIvalue, velExpandable, velStepper);
                break;
            case R.id.vel_dvalue:
                selectValueRow(velDvalue, velExpandable, velStepper);
                break;
            case R.id.mag_pvalue:
                selectValueRow(magPvalue, magExpandable, magStepper);
                break;
            case R.id.pos_pvalue:
                selectValueRow(posPvalue, posExpandable, posStepper);
                break;
            case R.id.posr_pvalue:
                selectValueRow(posrPvalue, posrExpandable, posrStepper);
                break;
            case R.id.posr_ivalue:
                selectValueRow(posrIvalue, posrExpandable, posrStepper);
                break;
            case R.id.posr_dvalue:
                selectValueRow(posrDvalue, posrExpandable, posrStepper);
                break;
            case R.id.navr_pvalue:
                selectValueRow(navrPvalue, navrExpandable, navrStepper);
                break;
            case R.id.navr_ivalue:
                selectValueRow(navrIvalue, navrExpandable, navrStepper);
                break;
            case R.id.navr_dvalue:
                selectValueRow(navrDvalue, navrExpandable, navrStepper);
                break;
            case R.id.angle_strength_value:
                selectValueRow(angleStrengthValue, angleExpandable, angleStepper);
                break;
            case R.id.horizon_strength_value:
                selectValueRow(horizonStrengthValue, horizonExpandable, horizonStepper);
                break;
            case R.id.horizon_transition_value:
                selectValueRow(horizonTransitionValue, horizonExpandable, horizonStepper);
                break;
            case R.id.angle_limit_value:
                selectValueRow(angleLimitValue, sensitivityExpandable, sensitivityStepper);
                break;
            case R.id.sensitivity_value:
                selectValueRow(sensitivityValue, sensitivityExpandable, sensitivityStepper);
                break;
            case R.id.rc_rate_tv:
                selectValueRow(rcRateTv, rcRateExpandable, rcRateStepper);
                break;
            case R.id.rc_yaw_rate_tv:
                selectValueRow(rcYawRateTv, rcRateExpandable, rcRateStepper);
                break;
            case R.id.super_roll_rate:
                selectValueRow(superRollRate, superRateExpandable, superRateStepper);
                break;
            case R.id.super_pitch_rate:
                selectValueRow(superPitchRate, superRateExpandable, superRateStepper);
                break;
            case R.id.super_yaw_rate:
                selectValueRow(superYawRate, superRateExpandable, superRateStepper);
                break;
            case R.id.rc_expo:
                selectValueRow(rcExpo, rcExpoExpandable, rcExpoStepper);
                break;
            case R.id.rc_yaw_expo:
                selectValueRow(rcYawRxpo, rcExpoExpandable, rcExpoStepper);
                break;
            case R.id.show_all_pids_btn:

                // Toggles the show-all flag, and only a stored FALSE leads to showing everything.
                // TRUE or no stored value switches to sensor-based visibility and stores FALSE.
                // With no stored value the first click changes nothing visible and the second
                // shows everything.
                String showAllPids = CacheUtils.readFile("SHOWALLPIDS");
                if (showAllPids != null && showAllPids.equals("FALSE")) {
                    pidOtherView.setVisibility(View.VISIBLE);
                    pid_accel.setVisibility(View.VISIBLE);
                    pid_baro.setVisibility(View.VISIBLE);
                    pid_mag.setVisibility(View.VISIBLE);
                    pid_gps.setVisibility(View.VISIBLE);
                    showAllPidsBtn.setText(getString(2131691441));
                    CacheUtils.writeFile("SHOWALLPIDS", "TRUE");
                } else {
                    updateSensorPidViews();
                    showAllPidsBtn.setText(getString(2131691563));
                    CacheUtils.writeFile("SHOWALLPIDS", "FALSE");
                }
                break;
            case R.id.save_btn:
                saveSettings();
                break;
            case R.id.refresh_btn:
                refreshData();
                break;
            default:
                break;
        }
    }

    private void updateGyroNotch1(boolean checked) {
        // Turning on restores the frequency from the last 92 reply, or 400 when that was 0.
        // Turning off sets the stepper to 0 and disables it. Stepper edits do not update
        // gyroNotch1Frequency, so off then on brings back the reply's value.
        if (checked) {
            //更新频率
            if (gyroNotch1Frequency == 0) {
                gyroNotch1Frequency = 400;
            }
            gyroNotchFilterFrequencyLl1.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterFrequencyStepper1.setValue(gyroNotch1Frequency);
            gyroNotchFilterFrequencyStepper1.setEnabled(true);
        } else {
            gyroNotchFilterFrequencyLl1.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterFrequencyStepper1.setValue(0);
            gyroNotchFilterFrequencyStepper1.setEnabled(false);
        }
    }

    private void updateGyroNotch2(boolean checked) {
        // Same as updateGyroNotch1, with 200 as the default frequency.
        if (checked) {
            //更新频率
            if (gyroNotch2Frequency == 0) {
                gyroNotch2Frequency = 200;
            }
            gyroNotchFilterFrequencyLl2.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterFrequencyStepper2.setValue(gyroNotch2Frequency);
            gyroNotchFilterFrequencyStepper2.setEnabled(true);
        } else {
            gyroNotchFilterFrequencyLl2.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterFrequencyStepper2.setValue(0);
            gyroNotchFilterFrequencyStepper2.setEnabled(false);
        }
    }

    private void updateDtermNotch(boolean isChecked) {
        // Same as updateGyroNotch1, with 260 as the default frequency.
        if (isChecked) {
            //更新频率
            if (dtermNotchFrequency == 0) {
                dtermNotchFrequency = 260;
            }
            dTermNotchFilterFrequencyLl.setBackgroundColor(Color.parseColor("#F9F9F9"));
            dTermNotchFilterFrequencyStepper.setValue(dtermNotchFrequency);
            dTermNotchFilterFrequencyStepper.setEnabled(true);
        } else {
            dTermNotchFilterFrequencyLl.setBackgroundColor(Color.parseColor("#EAEAEA"));
            dTermNotchFilterFrequencyStepper.setValue(0);
            dTermNotchFilterFrequencyStepper.setEnabled(false);
        }
    }

    private void startRateTimer() {

        // A running timer is replaced, so repeated 125 replies never leave two timers posting.
        if (rateTimer != null) {
            rateTimer.purge();
            rateTimer.cancel();
        }
        rateTimer = new Timer();
        TimerTask rateTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(200);
            }
        };
        // First tick after 1 s, then every 50 ms, so updateModelRotation runs about twenty times a
        // second.
        rateTimer.schedule(rateTimerTask, 1000, 50);
    }

    private void stopRateTimer() {
        // Also drops queued code 200 messages, so no rotation runs after the timer stops.
        if (rateTimer != null) {
            rateTimer.cancel();
            rateTimer = null;
            handler.removeMessages(200);
        }

    }

    private void switchPage(int page) {

        // Page 1 shows the PID view and page 2 the filter view, with the chosen tab in white with
        // black text; any other number changes nothing.
        if (page == 1) {
            pidSettingView.setVisibility(View.VISIBLE);

            filterSettingView.setVisibility(View.GONE);
            pidSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
            pidSettingPageBtn.setTextColor(Color.parseColor("#000000"));
            filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
            filterSettingPageBtn.setTextColor(Color.parseColor("#F69035"));
        } else if (page == 2) {
            pidSettingView.setVisibility(View.GONE);
            filterSettingView.setVisibility(View.VISIBLE);
            filterSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
            filterSettingPageBtn.setTextColor(Color.parseColor("#000000"));
            pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
            pidSettingPageBtn.setTextColor(Color.parseColor("#F69035"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before viewInitalize, which builds adapters and reads strings with
        // it.
        context = getActivity();
        // The layout is inflated by resource id, without a parent.
        View archveiew = LayoutInflater.from(context).inflate(2131427595, null);
        unbinder = ButterKnife.bind(this, archveiew);
        viewInitalize();
        // updateSetpointViews runs again 500 ms after creation, in addition to the controller
        // spinner listener's calls.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSetpointViews();
            }
        }, 500);
        return archveiew;
    }

    public void onMessage(int requestId, Object obj) {
        // Each reply handler only updates views and fields; the next command is chosen after the
        // switch by sendRequest and sendFollowUp.
        switch (requestId) {
            case 36:
                if (obj != null) {
                    // Features are stored in FeatureFlags, which updateSensorPidViews later reads
                    // for the GPS bit.
                    int requestStatus = ((Integer) obj).intValue();
                    FeatureFlags.setFeatures(requestStatus);
                    rateCurveFlag = BitUtil.isBitSet(requestStatus, FeatureFlags.getSuperExpoBit());
                    if (ApiVersion.isAtLeast("API", "1.20.0")) {
                        rateCurveFlag = true;
                    }
                }
                break;
            case 42:
                if (obj != null) {
                    // The first mixer-type reply builds the 3D model. The GLSurfaceView is created
                    // here, the renderer is built on a new thread, and the work is then posted to
                    // the container's thread to attach the surface and enable rotations.
                    final int mixerType = ((ChannelDataEvent) obj).getMixerType();
                    if (!surfaceStarted) {
                        surfaceStarted = true;
                        glSurfaceView = new GLSurfaceView(this.context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // builds the model for this mixer and shows it in the surface view
                                final OpenGLRenderer renderer = new OpenGLRenderer(context, mixerType);
                                surfaceviewFl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        glSurfaceView.setRenderer(renderer);
                                        rateCurveListener = renderer;
                                        // The posted runnable may run after the views are unbound,
                                        // so the container is checked first.
                                        if (surfaceviewFl != null) {
                                            surfaceviewFl.addView(glSurfaceView);
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                }
                break;
            case 59:
                if (spinnerController != null && obj != null) {
                    int controllerid = ((Integer) obj).intValue();
                    // The controller spinner only has entries below API 1.31.0, so the index is
                    // applied only there.
                    if (ApiVersion.isBelow("API", "1.31.0")) {
                        spinnerController.setSelection(controllerid);
                    }
                }
                break;
            case 92:
                if (gyroNotchFilterFrequencyStepper1 != null && obj != null) {
                    // This local filterSettings shadows the field, which keeps what the 227 reply
                    // left in it.
                    GyroFilterSettings filterSettings = (GyroFilterSettings) obj;
                    // Frequencies are kept so the switches can restore them later.
                    gyroNotch1Frequency = filterSettings.getGyroNotch1Hz();
                    gyroNotch2Frequency = filterSettings.getGyroNotch2Hz();
                    dtermNotchFrequency = filterSettings.getDtermNotchHz();
                    if (ApiVersion.isAtLeast("API", "1.20.0")) {

                        // A notch counts as on only when its frequency is nonzero and above its
                        // cutoff. 200 over a cutoff of 160 is on; 150 over 160 is off, and so is
                        // 0.
                        boolean enableGyro1 = filterSettings.getGyroNotch1Hz() > filterSettings.getGyroNotch1Cutoff() && filterSettings.getGyroNotch1Hz() != 0;
                        enableGyroNotchFilterSwitch1.setChecked(enableGyro1);
                        updateGyroNotch1(enableGyro1);
                        gyroNotchFilterCutoffFrequencyStepper1.setValue(filterSettings.getGyroNotch1Cutoff());
                        boolean enableGyro2 = filterSettings.getGyroNotch2Hz() > filterSettings.getGyroNotch2Cutoff() && filterSettings.getGyroNotch2Hz() != 0;
                        enableGyroNotchFilterSwitch2.setChecked(enableGyro2);
                        updateGyroNotch2(enableGyro2);
                        gyroNotchFilterCutoffFrequencyStepper2.setValue(filterSettings.getGyroNotch2Cutoff());
                    } else {
                        // Below API 1.20.0 all gyro notch 1 and d-term notch rows are hidden.
                        enableGyroNotchFilterSwitchLine1.setVisibility(View.GONE);
                        enableGyroNotchFilterSwitchLl1.setVisibility(View.GONE);
                        gyroNotchFilterFrequencyLine1.setVisibility(View.GONE);
                        gyroNotchFilterFrequencyLl1.setVisibility(View.GONE);
                        gyroNotchFilterCutoffFrequencyLine1.setVisibility(View.GONE);
                        gyroNotchFilterCutoffFrequencyLl1.setVisibility(View.GONE);
                        enableDtermNotchFilterSwitchLine.setVisibility(View.GONE);
                        enableDtermNotchFilterSwitchLl.setVisibility(View.GONE);
                        dTermNotchFilterFrequencyLine.setVisibility(View.GONE);
                        dTermNotchFilterFrequencyLl.setVisibility(View.GONE);
                        dTermNotchFilterCutoffLine.setVisibility(View.GONE);
                        dTermNotchFilterCutoffLl.setVisibility(View.GONE);
                    }
                    if (ApiVersion.isAtLeast("API", "1.20.0")) {
                        boolean enableDterm = filterSettings.getDtermNotchHz() > filterSettings.getDtermNotchCutoff() && filterSettings.getDtermNotchHz() != 0;
                        enableDtermnotchfilterSwitch.setChecked(enableDterm);
                        updateDtermNotch(enableDterm);
                        dTermNotchFilterCutoffStepper.setValue(filterSettings.getDtermNotchCutoff());
                    }
                    // The second gyro notch is hidden below API 1.21.0, the same level from which
                    // gyroFilterSetting sends it.
                    if (ApiVersion.isBelow("API", "1.21.0")) {
                        enableGyroNotchFilterSwitchLine2.setVisibility(View.GONE);
                        enableGyroNotchFilterSwitchLl2.setVisibility(View.GONE);
                        gyroNotchFilterFrequencyLine2.setVisibility(View.GONE);
                        gyroNotchFilterFrequencyLl2.setVisibility(View.GONE);
                        gyroNotchFilterCutoffFrequencyLine2.setVisibility(View.GONE);
                        gyroNotchFilterCutoffFrequencyLl2.setVisibility(View.GONE);
                    }
                    if (ApiVersion.isAtLeast("API", "1.36.0")) {
                        spinnerProfileIndependent.setSelection(filterSettings.getDtermFilterType());
                    } else {
                        dtermFilterTypeView.setVisibility(View.GONE);
                    }
                    if (ApiVersion.isAtLeast("API", "1.40.0")) {
                        spinner_stage2_filter_type.setSelection(filterSettings.getStage2FilterType());
                    }

                    // Low-pass values apply on every API level.
                    gyroSoftLowpassFrequencyStepper.setValue(filterSettings.getGyroLowpassHz());
                    dTermLowpassFrequencyStepper.setValue(filterSettings.getDtermLowpassHz());
                    yawLowpassFrequencyStepper.setValue(filterSettings.getYawLowpassHz());
                }
                break;
            case 94:
                if (vbatPidCompensationSwitch != null && obj != null) {
                    // Stored whole, so pidSettingCmd can send back the fields this screen does not
                    // edit.
                    pidSettings = (PidSettings2) obj;
                    vbatPidCompensationSwitch.setChecked(!(pidSettings.getVbatPidCompensation() == 0));
                    if (ApiVersion.isAtLeast("API", "1.20.0")) {

                        // Hundredths become fractions with two decimals, so 75 shows as 0.75.
                        setpointTransitionStepper.setValue(Float.parseFloat(StringUtils.toTwoDecimals(pidSettings.getSetpointRelaxRatio() / 100.0d)));
                        setpointWeightStepper.setValue(Float.parseFloat(StringUtils.toTwoDecimals(pidSettings.getDtermSetpointWeight() / 100.0d)));
                        if (ApiVersion.isAtLeast("API", "1.24.0")) {
                            angleLimitValue.setText("" + pidSettings.getLevelAngleLimit());
                            sensitivityValue.setText("" + pidSettings.getLevelSensitivity());
                            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                                // From API 1.36.0 sensitivity is made invisible but keeps its
                                // space and its value.
                                sensitivityTitle.setVisibility(View.INVISIBLE);
                                sensitivityValue.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            pidSensitivityTitleLine.setVisibility(View.GONE);
                            pidSensitivityValueLine.setVisibility(View.GONE);
                            pidSensitivityTitleView.setVisibility(View.GONE);
                            pidSensitivityValueView.setVisibility(View.GONE);
                        }
                        if (ApiVersion.isAtLeast("API", "1.36.0")) {
                            // Thousandths become a three-decimal fraction, so 3500 shows as 3.5.
                            antiGravityGainStepper.setValue(Float.parseFloat(StringUtils.toThreeDecimals(pidSettings.getItermAcceleratorGain() / 1000.0d)));

                            antiGravityThresholdStepper.setValue(pidSettings.getItermThrottleThreshold());
                        } else {
                            pidAntiGravityView.setVisibility(View.GONE);
                        }
                    } else {
                        // Below API 1.20.0 the setpoint rows are hidden.
                        setpointWeightLl.setVisibility(View.GONE);
                        setpointTransitionLl.setVisibility(View.GONE);
                    }
                }
                break;
            case 105:
                if (obj != null) {
                    // The list is replaced when its size changes or any of the first three values
                    // differ. Only in the second case is the axis label given the new list.
                    List<ChannelInfo> currentChannelInfos = (List) obj;
                    if (channelInfos != null && channelInfos.size() == currentChannelInfos.size()) {
                        for (int i = 0; i < channelInfos.size(); i++) {
                            if (i > 2) {
                                break;
                            }
                            if (channelInfos.get(i).getValue() != currentChannelInfos.get(i).getValue()) {
                                channelInfos = currentChannelInfos;
                                if (mRateAxisLabel != null) {
                                    mRateAxisLabel.setChannelInfos(channelInfos);
                                }
                                break;
                            }
                        }
                    } else {
                        channelInfos = currentChannelInfos;
                    }

                }
                break;
            case 111:
                if (rcRateTv != null && obj != null) {
                    // Rates and expos go into text views, where the rate curves, model rotation
                    // and levelSetting read them back.
                    LevelConfig levels = (LevelConfig) obj;
                    rcRateTv.setText("" + levels.getRcRate());
                    rcYawRateTv.setText("" + levels.getRcYawRate());
                    superRollRate.setText("" + levels.getRollRate());
                    superPitchRate.setText("" + levels.getPitchRate());
                    superYawRate.setText("" + levels.getYawRate());
                    rcExpo.setText("" + levels.getRcExpo());
                    rcYawRxpo.setText("" + levels.getRcYawExpo());
                    throttleMidStepper.setValue(levels.getThrottleMid());
                    throttleExpoStepper.setValue(levels.getThrottleExpo());
                    // The throttle curve is redrawn from the reply's own values.
                    mThrottleCurveView.updateCurve(levels.getThrottleMid(), levels.getThrottleExpo());
                    tpaStepper.setValue(levels.getTpa());
                    tpabreakpointStepper.setValue(levels.getTpaBreakpoint());
                }
                break;
            case 112:
                if (obj != null) {
                    // pidValues only reaches the screen through the 117 reply, which the read
                    // chain requests right after this one.
                    pidValues = (int[][]) obj;
                }
                break;
            case 117:
                if (pRollValue != null && obj != null) {
                    // The list index of each name is its row in pidValues, and each value view
                    // gets a row#column tag so its stepper can write back. PITCH at index 1 tags
                    // pPitchValue with 1#0. Names not listed here are skipped.
                    List<String> pids = (List<String>) obj;
                    for (int i = 0; i < pids.size(); i++) {
                        // With no 112 reply every name is skipped and no view is filled.
                        if (pidValues == null) {
                            continue;
                        }
                        switch (pids.get(i)) {
                            case "ROLL":
                                pRollValue.setTag(i + "" + "#" + "0");
                                pRollValue.setText("" + pidValues[i][0]);
                                iRollValue.setTag(i + "" + "#" + "1");
                                iRollValue.setText("" + pidValues[i][1]);
                                dRollValue.setTag(i + "" + "#" + "2");
                                dRollValue.setText("" + pidValues[i][2]);
                                break;
                            case "PITCH":
                                pPitchValue.setTag(i + "" + "#" + "0");
                                pPitchValue.setText("" + pidValues[i][0]);
                                iPitchValue.setTag(i + "" + "#" + "1");
                                iPitchValue.setText("" + pidValues[i][1]);
                                dPitchValue.setTag(i + "" + "#" + "2");
                                dPitchValue.setText("" + pidValues[i][2]);
                                break;
                            case "YAW":
                                pYawValue.setTag(i + "" + "#" + "0");
                                pYawValue.setText("" + pidValues[i][0]);
                                iYawValue.setTag(i + "" + "#" + "1");
                                iYawValue.setText("" + pidValues[i][1]);
                                dYawValue.setTag(i + "" + "#" + "2");
                                dYawValue.setText("" + pidValues[i][2]);
                                break;
                            case "ALT":
                                altPvalue.setTag(i + "" + "#" + "0");
                                altPvalue.setText("" + pidValues[i][0]);
                                altIvalue.setTag(i + "" + "#" + "1");
                                altIvalue.setText("" + pidValues[i][1]);
                                altDvalue.setTag(i + "" + "#" + "2");
                                altDvalue.setText("" + pidValues[i][2]);
                                break;
                            case "Pos":
                                posPvalue.setTag(i + "" + "#" + "0");
                                posPvalue.setText("" + pidValues[i][0]);
                                break;
                            case "PosR":
                                posrPvalue.setTag(i + "" + "#" + "0");
                                posrPvalue.setText("" + pidValues[i][0]);
                                posrIvalue.setTag(i + "" + "#" + "1");
                                posrIvalue.setText("" + pidValues[i][1]);
                                posrDvalue.setTag(i + "" + "#" + "2");
                                posrDvalue.setText("" + pidValues[i][2]);
                                break;
                            case "NavR":
                                navrPvalue.setTag(i + "" + "#" + "0");
                                navrPvalue.setText("" + pidValues[i][0]);
                                navrIvalue.setTag(i + "" + "#" + "1");
                                navrIvalue.setText("" + pidValues[i][1]);
                                navrDvalue.setTag(i + "" + "#" + "2");
                                navrDvalue.setText("" + pidValues[i][2]);
                                break;
                            case "LEVEL":
                                angleStrengthValue.setTag(i + "" + "#" + "0");
                                angleStrengthValue.setText("" + pidValues[i][0]);
                                horizonStrengthValue.setTag(i + "" + "#" + "1");
                                horizonStrengthValue.setText("" + pidValues[i][1]);
                                horizonTransitionValue.setTag(i + "" + "#" + "2");
                                horizonTransitionValue.setText("" + pidValues[i][2]);
                                break;
                            case "MAG":
                                magPvalue.setTag(i + "" + "#" + "0");
                                magPvalue.setText("" + pidValues[i][0]);
                                break;
                            case "VEL":
                                velPvalue.setTag(i + "" + "#" + "0");
                                velPvalue.setText("" + pidValues[i][0]);
                                velIvalue.setTag(i + "" + "#" + "1");
                                velIvalue.setText("" + pidValues[i][1]);
                                velDvalue.setTag(i + "" + "#" + "2");
                                velDvalue.setText("" + pidValues[i][2]);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case 125:
                if (obj != null) {
                    DeadbandSettings deadbandSettings = (DeadbandSettings) obj;
                    // Deadbands arrive last in the read chain, so the curves are drawn with all
                    // values loaded and model rotation starts.
                    deadbandRollPitch = deadbandSettings.getDeadband();
                    deadbandYaw = deadbandSettings.getYawDeadband();
                    updateRateCurves();
                    startRateTimer();
                }
                break;
            case 150:
                if (obj != null) {
                    ConfigPayload profile = (ConfigPayload) obj;
                    // The board's active profile and rate profile select the spinners without
                    // sending them back.
                    setProfiles(profile.getProfile(), profile.getRateProfile());
                }
                break;
            case 183:
                ConnectionManager.dismissDialog();
                break;
            case 210:
                if (spinnerProfile != null && spinnerRateprofile != null) {
                    // A 210 reply means the board switched profile; the current positions become
                    // the saved ones and everything is reloaded.
                    savedProfile = spinnerProfile.getSelectedItemPosition();
                    savedRateProfile = spinnerRateprofile.getSelectedItemPosition();
                    refreshData();
                }
                break;
            case 219:
                ConnectionManager.dismissDialog();
                // After a reset every shown value is out of date, so all are reloaded.
                refreshData();
                break;
            case 225:
                if (obj != null) {
                    FeelConfig feelConfig = (FeelConfig) obj;
                    // Each stepper is checked separately because the reply can arrive after
                    // unbind.
                    if (kalman_q_filter_stepper != null) {
                        kalman_q_filter_stepper.setValue(feelConfig.getKalmanQ());
                    }
                    if (kalman_r_filter_stepper != null) {
                        kalman_r_filter_stepper.setValue(feelConfig.getKalmanR());
                    }
                }
                break;
            case 227:
                if (obj != null && imuf_roll_q_filter_stepper != null && imuf_pitch_q_filter_stepper != null && imuf_yaw_q_filter_stepper != null && imuf_w_filter_stepper != null) {
                    // Kept in the field for filterImufSetting.
                    filterSettings = (FilterSettings) obj;
                    imuf_roll_q_filter_stepper.setValue(filterSettings.getRollQ());
                    imuf_pitch_q_filter_stepper.setValue(filterSettings.getPitchQ());
                    imuf_yaw_q_filter_stepper.setValue(filterSettings.getYawQ());
                    imuf_w_filter_stepper.setValue(filterSettings.getW());
                }
                break;
            default:
                break;
        }
        // The ids handled by sendRequest and by sendFollowUp do not overlap, so at most one of
        // them acts on any reply.
        sendRequest(requestId);
        sendFollowUp(requestId);
    }

    /**
     * Send the following command after command completion
     *
     * @param requestId the command that has just completed
     */
    private void sendFollowUp(int requestId) {
        // The write chain: 60 leads to the PID values (202), 202 to the extra settings (95) and 95
        // to the gyro filters (93). 93 leads to a Kalman (226), IMU (228) or no filter write, then
        // to the rates (204), and 204 to the EEPROM write.
        switch (requestId) {
            case 60:
                PIDSetting();
                break;
            case 93:
                // With no filter write to wait for, sendFollowUp(226) calls levelSetting at once,
                // just as a 226 reply would.
                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    if (!MspCodec.getBoardName().equals("HESP")) {
                        if (spinner_stage2_filter_type.getSelectedItemPosition() == 2 || spinner_stage2_filter_type.getSelectedItemPosition() == 3) {
                            filterSettings();
                        } else {
                            sendFollowUp(226);
                        }
                    } else {
                        filterImufSetting();
                    }
                } else {
                    sendFollowUp(226);
                }
                break;
            case 95:
                gyroFilterSetting();
                break;
            case 202:
                pidSettingCmd();
                break;
            case 204:
                ((MainActivity) context).clearPendingCommand();
                ((MainActivity) context).writeEeprom();
                break;
            case 226:
                levelSetting();
                break;

            case 228:
                levelSetting();
                break;
            // 250 ends the save: the timeout stops, the dialog closes, and both status and stick
            // polling start again.
            case 250:
                ((MainActivity) context).stopTimeoutTimer();
                ConnectionManager.dismissDialog();
                ((MainActivity) context).startStatusPolling();
                startPollTimer();
                break;
            default:
                break;
        }
    }


    /**
     * Set the value of the profile, including RateProfile.
     * And mark it as saved.
     *
     * @param profile
     * @param rateProfile
     */
    public void setProfiles(int profile, int rateProfile) {
        // A null spinner means the views are unbound, and the call is ignored.
        if (spinnerProfile != null) {

            // The saved values are set before setSelection, so the spinner listeners see no change
            // and send no 210.
            savedProfile = profile;
            savedRateProfile = rateProfile;
            spinnerProfile.setSelection(profile);
            spinnerRateprofile.setSelection(rateProfile);
        }
    }

    /**
     * Requests the next MSP value after the given one has been received.
     *
     * @param requestId the value that has just been received
     */
    private void sendRequest(int requestId) {
        switch (requestId) {
            case 36:
                // The controller read (59) exists only from API 1.5.0 up to 1.31.0. Otherwise
                // sendRequest(59) goes straight to the PID read (112), just as a 59 reply would.
                if (ApiVersion.isAtLeast("API", "1.5.0") && ApiVersion.isBelow("API", "1.31.0")) {
                    ((MainActivity) context).setPendingCommand(59, (List<Integer>) null);
                    ((MainActivity) context).sendData(MspCodec.encode(59, (List<Integer>) null));
                } else {
                    sendRequest(59);
                }
                break;
            case 42:
                ((MainActivity) context).setPendingCommand(111, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(111, (List<Integer>) null));
                break;
            case 59:
                ((MainActivity) context).setPendingCommand(112, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(112, (List<Integer>) null));
                break;
            case 92:
                // From API 1.40.0 the board name picks the Kalman (225) or IMU (227) read, both
                // followed by the deadband read (125); older boards go straight to 125.
                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    if (!MspCodec.getBoardName().equals("HESP")) {
                        ((MainActivity) context).setPendingCommand(225, (List<Integer>) null);
                        ((MainActivity) context).sendData(MspCodec.encode(225, (List<Integer>) null));
                    } else {
                        ((MainActivity) context).setPendingCommand(227, (List<Integer>) null);
                        ((MainActivity) context).sendData(MspCodec.encode(227, (List<Integer>) null));
                    }
                } else {
                    ((MainActivity) context).setPendingCommand(125, (List<Integer>) null);
                    ((MainActivity) context).sendData(MspCodec.encode(125, (List<Integer>) null));
                }
                break;
            case 94:
                ((MainActivity) context).setPendingCommand(42, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(42, (List<Integer>) null));
                break;
            case 111:
                ((MainActivity) context).setPendingCommand(92, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(92, (List<Integer>) null));
                break;
            case 112:
                ((MainActivity) context).setPendingCommand(117, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(117, (List<Integer>) null));
                break;
            case 117:
                // The 94 read exists from API 1.16.0; older boards skip to the 42 read that
                // carries the mixer type.
                if (ApiVersion.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) context).setPendingCommand(94, (List<Integer>) null);
                    ((MainActivity) context).sendData(MspCodec.encode(94, (List<Integer>) null));
                } else {
                    sendRequest(94);
                }
                break;
            case 125:
                // The 125 step ends the read chain: the dialog and timeout are cleared, status
                // polling resumes and stick polling starts.
                ConnectionManager.dismissDialog();
                ((MainActivity) context).stopTimeoutTimer();
                ((MainActivity) context).clearPendingCommand();
                ((MainActivity) context).startStatusPolling();
                startPollTimer();
                break;
            case 150:
                ((MainActivity) context).setPendingCommand(36, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(36, (List<Integer>) null));
                break;
            case 225:
                ((MainActivity) context).setPendingCommand(125, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(125, (List<Integer>) null));
                break;
            case 227:
                ((MainActivity) context).setPendingCommand(125, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(125, (List<Integer>) null));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the activity's timeout and clears its pending command, then unbinds the views. The
        // timers were already stopped in onPause, which runs before this.
        super.onDestroy();
        ((MainActivity) context).stopTimeoutTimer();
        ((MainActivity) context).clearPendingCommand();
        if (unbinder != null) {
            unbinder.unbind();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses GL rendering and stops both timers, so no poll or rotation runs while the
        // fragment is paused.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        stopPollTimer();
        stopRateTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes GL and reloads all values, so each return to the screen runs the full read
        // chain.
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        refreshData();
    }

    /**
     * update PID value after click value
     *
     * @param valueView        选中的text view值，高亮显示
     * @param expandableLayout 弹起方式
     */
    private void selectValueRow(final TextView valueView, final ExpandableLayout expandableLayout, final SnappingStepper valueStepper) {

        if (valueView == superRollRate || valueView == superPitchRate) {
            valueStepper.setMaxValue(100);
        } else if (valueView == superYawRate) {
            valueStepper.setMaxValue(255);
        }

        // Three cases. With nothing selected this panel opens. Clicking the selected view again
        // closes it. Clicking another view closes the old panel first. The stepper is rebound in
        // all three.
        if (selectedValueView == null) {
            //设置被选中的值，高亮
            valueView.setBackgroundResource(2131034162);
            //弹起pid值选择框
            expandableLayout.expand();
            selectedValueView = valueView;
            selectedExpandable = expandableLayout;
        } else if (selectedValueView == valueView) {
            //再点击一次取消高亮
            valueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            expandableLayout.collapse();
            selectedValueView = null;
            selectedExpandable = null;
        } else {
            //选择另一个值的情况
            selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedExpandable.collapse();
            //设置被选中的值，高亮
            valueView.setBackgroundResource(2131034162);
            expandableLayout.expand();
            selectedValueView = valueView;
            selectedExpandable = expandableLayout;
        }

        // The listener is replaced on each click, so the shared stepper writes only into the view
        // just clicked. Untagged views get only the text; tagged views also store the value at
        // pidValues[row][col], so tag 2#1 writes pidValues[2][1]. With pidValues null, neither
        // happens for a tagged view.
        valueStepper.setOnValueChangeListener(new ValueChangeListener<Integer>() {

            @Override
            public void onValueChange(Integer value) {
                if (valueView.getTag() == null) {
                    valueView.setText(value + "");
                } else {
                    if (pidValues == null) {
                        return;
                    }
                    // the tag holds "row#column" of the value in pidValues
                    String loc = (String) valueView.getTag();
                    if (!TextUtils.isEmpty(loc)) {
                        int index = loc.indexOf("#");
                        int row = Integer.parseInt(loc.substring(0, index));
                        int col = Integer.parseInt(loc.substring(index + 1));
                        pidValues[row][col] = value;
                    }
                    valueView.setText(value + "");
                }
            }
        });
        // The stepper starts at the view's current number, parsed as an int; the listener is
        // already in place when this value is set.
        valueStepper.setValue(Integer.parseInt(valueView.getText().toString()));
    }

    private void selectValueRow(final TextView valueView, final ExpandableLayout expandableLayout, final SnappingFloatStepper valueStepper) {

        // Super-rate steppers are capped at 1.0 for roll and pitch and 2.55 for yaw, which
        // levelSetting sends as 100 and 255 in one byte.
        if (valueView == superRollRate || valueView == superPitchRate) {
            valueStepper.setMaxValue(1.0f);
        } else if (valueView == superYawRate) {
            valueStepper.setMaxValue(2.55f);
        }
        if (selectedValueView == null) {
            //设置被选中的值，高亮
            valueView.setBackgroundResource(2131034162);
            //弹起pid值选择框
            expandableLayout.expand();
            selectedValueView = valueView;
            selectedExpandable = expandableLayout;
        } else if (selectedValueView == valueView) {
            //再点击一次取消高亮
            valueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            expandableLayout.collapse();
            selectedValueView = null;
            selectedExpandable = null;
        } else {
            //选择另一个值的情况
            selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedExpandable.collapse();
            //设置被选中的值，高亮
            valueView.setBackgroundResource(2131034162);
            expandableLayout.expand();
            selectedValueView = valueView;
            selectedExpandable = expandableLayout;
        }

        // Same rebinding as the integer overload, but a tagged view stores value.intValue(), so
        // 0.75 is stored as 0. The rate views have no tag and just show the float, such as 0.7,
        // which levelSetting later sends as 70.
        valueStepper.setOnValueChangeListener(new ValueChangeListener<Float>() {

            @Override
            public void onValueChange(Float value) {
                if (valueView.getTag() == null) {
                    valueView.setText(value + "");
                } else {
                    if (pidValues == null) {
                        return;
                    }
                    // the tag holds "row#column" of the value in pidValues
                    String loc = (String) valueView.getTag();
                    if (!TextUtils.isEmpty(loc)) {
                        int index = loc.indexOf("#");
                        int row = Integer.parseInt(loc.substring(0, index));
                        int col = Integer.parseInt(loc.substring(index + 1));
                        pidValues[row][col] = value.intValue();
                    }
                    valueView.setText(value + "");
                }
                // Every float edit redraws the rate curves from the text views.
                updateRateCurves();
            }
        });
        // The stepper starts at the float parsed from the view's text.
        valueStepper.setValue(Float.parseFloat(valueView.getText().toString()));
    }
}
