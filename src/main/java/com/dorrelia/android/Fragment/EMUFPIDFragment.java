/*
 * Defines a settings screen for flight-controller tuning that holds view references for PID, rate,
 * filter, feel and throttle controls, along with model objects for the loaded configuration.
 * hidePanels returns the screen to its idle layout by closing the value-input panel, reopening the
 * save-button panel and clearing any highlighted value. updateAccelVisibility shows or removes the
 * accelerometer section according to a feature check. reloadData ties these together: it first
 * checks that the hosting activity is not already loading, then stops polling, shows the loading
 * indicator, resets the panels, and schedules a DelayedReloadRunnable bound to this fragment after
 * 300 ms.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.json.JSONObject;

import view.EMUFRateAxisLabel;
import view.EMUFRateCurveView;
import view.MyGrid;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

/**
 * The fragment is its own View.OnClickListener, so clickable widgets can register this instance
 * directly rather than separate listener objects.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    SnappingStepper DBoostLimitStepper;
    LinearLayout DBoostLimitView;
    SnappingStepper DBoostStepper;
    LinearLayout DBoostView;
    SnappingStepper DynamicNotchCount;
    LinearLayout DynamicNotchCountView;
    SnappingStepper DynamicNotchMax;
    LinearLayout DynamicNotchMaxView;
    SnappingStepper DynamicNotchMin;
    SnappingStepper DynamicNotchQ;
    LinearLayout IMUFLPF;
    LinearLayout IMUFLPFpitch;
    LinearLayout IMUFLPFyaw;
    SnappingStepper ITermRelaxV2Stepper;
    LinearLayout ITermRelaxV2View;
    SnappingStepper ITermRelaxYawV2Stepper;
    LinearLayout ITermRelaxYawV2View;
    LinearLayout NEWANGLEUI;
    LinearLayout OLDANGLEUI;
    /**
     * reloadData casts this to MainActivity with no type check, so it must hold a MainActivity
     * instance there or a ClassCastException is thrown.
     */
    Context context;
    LinearLayout absoluteControlGainView;
    SnappingStepper absoluteControlGain_number;
    LinearLayout acroTrainerAngleLimit;
    SnappingStepper acroTrainerAngleLimit_number;
    SnappingStepper addRollToYawRcStepper;
    SnappingStepper addYawToRollRcStepper;
    TextView angleLimit;
    LinearLayout angleLimitView;
    TextView angle_expo;
    TextView angle_strength_value;
    LinearLayout antiGravityGainView;
    LinearLayout antiGravityMode;
    Spinner antiGravityModeSpinner;
    Switch antiGravitySwitch;
    LinearLayout antiGravityThresView;
    ExpandableLayout anti_gravity_expandable;
    LinearLayout antigravityView;
    SnappingStepper axisLockHzStepper;
    SnappingStepper axisLockMultiplierStepper;
    Unbinder unbinder;
    /**
     * Holds model.ChannelInfo entries in list order; nothing here fills it, so it stays null until
     * assigned.
     */
    List<model.ChannelInfo> axisRates;
    ImageView close_input_btn;
    LinearLayout copyLl;
    TextView copyProfileValuesBtn;
    TextView copyRateprofilevaluesbtn;
    SnappingStepper dTermNotchCutoff;
    Switch dTermNotchEnabled;
    SnappingStepper dTermNotchFrequency;
    TextView d_angle_high;
    TextView d_angle_low;
    TextView d_pitch_value;
    TextView d_roll_value;
    TextView d_yaw_value;
    LinearLayout delta;
    Spinner delta_select;
    RelativeLayout directFeedView;
    TextView directFeedYawValue;
    SnappingStepper dtermABGalphaStepper;
    SnappingStepper dtermABGboostStepper;
    SnappingStepper dtermABGhalflifeStepper;
    LinearLayout dtermLowpass2;
    Switch dtermLowpass2Enabled;
    SnappingStepper dtermLowpass2Frequency;
    LinearLayout dtermLowpass2FrequencyAxis1;
    LinearLayout dtermLowpass2FrequencyAxis2;
    LinearLayout dtermLowpass2FrequencyAxis3;
    SnappingStepper dtermLowpass2FrequencyPitch;
    SnappingStepper dtermLowpass2FrequencyRoll;
    LinearLayout dtermLowpass2FrequencyView;
    SnappingStepper dtermLowpass2FrequencyYaw;
    Spinner dtermLowpass2Type;
    LinearLayout dtermLowpass2TypeView;
    Switch dtermLowpassEnabled;
    SnappingStepper dtermLowpassFrequency;
    LinearLayout dtermLowpassFrequencyAxis1;
    LinearLayout dtermLowpassFrequencyAxis2;
    LinearLayout dtermLowpassFrequencyAxis3;
    SnappingStepper dtermLowpassFrequencyPitch;
    SnappingStepper dtermLowpassFrequencyRoll;
    LinearLayout dtermLowpassFrequencyView;
    SnappingStepper dtermLowpassFrequencyYaw;
    Spinner dtermLowpassType;
    LinearLayout dtermLowpassTypeView;
    LinearLayout dtermNotch;
    LinearLayout dtermNotchTitle;
    LinearLayout dtermSetpoint;
    LinearLayout dtermSetpointTransition;
    ExpandableLayout dtermSetpointTransitionWarning;
    SnappingFloatStepper dtermSetpointTransition_number;
    SnappingFloatStepper dtermSetpoint_number;
    LinearLayout dualAxisSteeringView;
    Switch dynamicDNotchFilterEnabled;
    SnappingStepper dynamicDNotchFilterStepper;
    TextView dynamicDNotchFilterTitle;
    LinearLayout dynamicDNotchFilterView;
    SnappingStepper emuGravityStepper;
    LinearLayout emuGravityView;
    LinearLayout errorBoost;
    LinearLayout errorBoostLimit;
    LinearLayout errorBoostLimitYaw;
    SnappingStepper errorBoostLimitYaw_number;
    SnappingStepper errorBoostLimit_number;
    LinearLayout errorBoostYaw;
    SnappingStepper errorBoostYaw_number;
    SnappingStepper errorBoost_number;
    /**
     * A plain boolean flag that defaults to false until assigned.
     */
    boolean expoMode;
    TextView f_angle;
    LinearLayout featheredPidsLine;
    LinearLayout featheredPidsLineNumber;
    SnappingStepper featheredPids_number;
    Switch feathered_pids;
    LinearLayout feedforwardTransition;
    SnappingFloatStepper feedforwardTransition_number;
    TextView feedforward_pitch_value;
    TextView feedforward_roll_value;
    RelativeLayout feedforward_view;
    TextView feedforward_yaw_value;
    TextView feelSettingPageBtn;
    View feelSettingPageLine;
    LinearLayout feelSettingView;
    TextView filterSettingPageBtn;
    LinearLayout filterSettingView;
    TextView filterWarning;
    LinearLayout gyroABGFilterGroup;
    TextView gyroABGFilterGroupTitle;
    SnappingStepper gyroABGalphaStepper;
    SnappingStepper gyroABGboostStepper;
    SnappingStepper gyroABGhalflifeStepper;
    Switch gyroLowpass2Enabled;
    SnappingStepper gyroLowpass2Frequency;
    LinearLayout gyroLowpass2FrequencyAxis1;
    LinearLayout gyroLowpass2FrequencyAxis2;
    LinearLayout gyroLowpass2FrequencyAxis3;
    SnappingStepper gyroLowpass2FrequencyPitch;
    SnappingStepper gyroLowpass2FrequencyRoll;
    LinearLayout gyroLowpass2FrequencyView;
    SnappingStepper gyroLowpass2FrequencyYaw;
    Spinner gyroLowpass2Type;
    LinearLayout gyroLowpass2TypeView;
    Switch gyroLowpassEnabled;
    SnappingStepper gyroLowpassFrequency;
    LinearLayout gyroLowpassFrequencyAxis1;
    LinearLayout gyroLowpassFrequencyAxis2;
    LinearLayout gyroLowpassFrequencyAxis3;
    SnappingStepper gyroLowpassFrequencyPitch;
    SnappingStepper gyroLowpassFrequencyRoll;
    LinearLayout gyroLowpassFrequencyView;
    SnappingStepper gyroLowpassFrequencyYaw;
    Spinner gyroLowpassType;
    SnappingStepper gyroNotch1Cutoff;
    Switch gyroNotch1Enabled;
    SnappingStepper gyroNotch1Frequency;
    SnappingStepper gyroNotch2Cutoff;
    Switch gyroNotch2Enabled;
    SnappingStepper gyroNotch2Frequency;
    TextView horizon_strength_value;
    TextView horizon_tilt_effect;
    TextView horizon_transition;
    TextView horizon_transition_value;
    LinearLayout iDecay;
    SnappingStepper iDecay_number;
    TextView i_pitch_value;
    TextView i_roll_value;
    TextView i_yaw_value;
    LinearLayout imufFilterSettingsPanel;
    SnappingStepper imufPTNorderStepper;
    LinearLayout imufPTNorderView;
    LinearLayout imufSharpness;
    SnappingStepper imuf_acc_lpf_cutoff_hz;
    LinearLayout imuf_acc_lpf_cutoff_hz_tr;
    SnappingStepper imuf_pitch_lpf_cutoff_hz;
    SnappingStepper imuf_pitch_q;
    SnappingStepper imuf_roll_lpf_cutoff_hz;
    SnappingStepper imuf_roll_q;
    SnappingStepper imuf_sharpness;
    SnappingStepper imuf_w;
    SnappingStepper imuf_yaw_lpf_cutoff_hz;
    SnappingStepper imuf_yaw_q;
    SnappingFloatStepper itermAcceleratorGain;
    SnappingStepper itermRelaxCutoff;
    SnappingStepper itermThrottleThreshold;
    ExpandableLayout iterm_relax_expandable;
    LinearLayout itermrelax;
    Spinner itermrelaxAxes;
    Switch itermrelaxSwitch;
    Spinner itermrelaxType;
    LinearLayout itermrotation;
    Switch itermrotationSwitch;
    LinearLayout kalmanFilterSettingsPanel;
    SnappingStepper kalmanQCoefficient;
    SnappingStepper kalmanRCoefficient;
    /**
     * Typed as model.RcSettings and null until assigned.
     */
    model.RcSettings rateHelper;
    Switch linearThrottleEnabled;
    /**
     * Maps String keys to org.json JSONObject values; like the other reference fields without an
     * initializer, it is null until assigned.
     */
    Map<String, JSONObject> jsonValues;
    EMUFRateAxisLabel mRateAxisLabel;
    EMUFRateCurveView mRateCurveView;
    ThrottleCurveView mThrottleCurveView;
    LinearLayout matrixFilter;
    TextView matrixFilterTitle;
    Switch mixerLazinessEnabled;
    Switch mixerThrottleCompEnabled;
    LinearLayout moreBtn;
    ExpandableLayout moreExpandable;
    ImageView moreIcon;
    Spinner motorMixerImplSelect;
    LinearLayout newFilter1;
    LinearLayout newFilter2;
    LinearLayout nferacermode;
    Switch nferacermodeSwitch;
    TextView p_angle_high;
    TextView p_angle_low;
    TextView p_pitch_value;
    TextView p_roll_value;
    TextView p_yaw_value;
    LinearLayout pidControllerLl;
    View pidControllerSettingView;
    MyGrid pidGridLines;
    TextView pidRatesSettingPageBtn;
    LinearLayout pidRatesSettingView;
    TextView pidSettingPageBtn;
    LinearLayout pidSettingView;
    TextView pidTuningDTermABGFilterTitle;
    LinearLayout pidTuningDTermABGFilterView;
    TextView pidTuningImportanTv;
    SnappingStepper pidTuningTLHighOuputStepper;
    SnappingStepper pidTuningTLLowOuputStepper;
    RelativeLayout pidViewRl;
    /**
     * updateAccelVisibility calls setVisibility on this without a null check, so the view must be
     * bound before that method runs.
     */
    View pid_accel;
    View pid_basic_view;
    LinearLayout pid_preset_ll;
    TextView pitch_rate;
    SnappingStepper rateCorrectionCenter_number;
    SnappingStepper rateCorrectionEnd_number;
    View rateDynamicsView;
    TextView rateLabel;
    SnappingStepper rateSensCenter_number;
    SnappingStepper rateSensEnd_number;
    SnappingStepper rateWeightCenter_number;
    SnappingStepper rateWeightEnd_number;
    LinearLayout rateprofileLl;
    LinearLayout ratesTypeView;
    TextView rcExpoLabel;
    TextView rcRateLabel;
    Spinner rcRatesTypeSelect;
    TextView rc_expo;
    TextView rc_pitch_expo;
    TextView rc_rate;
    TextView rc_rate_pitch;
    TextView rc_rate_yaw;
    TextView rc_yaw_expo;
    TextView resetAllProfileValuesBtn;
    TextView roll_rate;
    /**
     * A java.util.Timer runs its scheduled tasks on its own background thread, not the main
     * thread.
     */
    Timer refreshTimer;
    TextView saveBtn;
    /**
     * Paired with value_input_expandable in hidePanels: when the input panel is closed, this
     * save-button panel is opened.
     */
    ExpandableLayout save_button_expandable;
    TextView showAllPidsBtn;
    LinearLayout smartDTermWitchBox;
    SnappingStepper smartdTermPitch;
    SnappingStepper smartdTermRoll;
    SnappingStepper smartdTermYaw;
    LinearLayout smartfeedforward;
    Switch smartfeedforwardSwitch;
    Switch smithPredictorSwitch;
    LinearLayout smithPredictorView;
    LinearLayout spa;
    TextView spaPitch_D;
    TextView spaPitch_I;
    TextView spaPitch_P;
    TextView spaRoll_D;
    TextView spaRoll_I;
    TextView spaRoll_P;
    TextView spaYaw_D;
    TextView spaYaw_I;
    TextView spaYaw_P;
    TextView spa_D;
    TextView spa_I;
    TextView spa_P;
    LinearLayout spa_pitch;
    LinearLayout spa_roll;
    View spa_view;
    LinearLayout spa_yaw;
    Spinner spinnerController;
    Spinner spinnerProfile;
    Spinner spinnerRateprofile;
    Spinner spinner_preset;
    /**
     * Along with rateProfileIndex, this is an int that defaults to 0 until assigned.
     */
    int profileIndex;
    LinearLayout throttleBoost;
    SnappingStepper throttleBoost_number;
    SnappingFloatStepper throttleExpoStepper;
    MyGrid throttleGridLines;
    RelativeLayout throttleGridRl;
    SnappingStepper throttleLimitPercent;
    Spinner throttleLimitType;
    SnappingFloatStepper throttleMidStepper;
    View throttle_limit_view;
    SnappingFloatStepper tpa_D_number;
    SnappingFloatStepper tpa_I_number;
    SnappingFloatStepper tpa_P_number;
    SnappingStepper tpa_breakpoint_number;
    int rateProfileIndex;
    SnappingFloatStepper value_float_input_stepper;
    /**
     * Collapsed by hidePanels, so it is closed whenever the screen is reset to its idle layout.
     */
    ExpandableLayout value_input_expandable;
    SnappingStepper value_int_input_stepper;
    LinearLayout vbatpidcompensation;
    Switch vbatpidcompensationSwitch;
    SnappingStepper witchcraftPitch;
    SnappingStepper witchcraftRoll;
    SnappingStepper witchcraftYaw;
    Switch yawLowpassEnabled;
    SnappingStepper yawLowpassFrequency;
    LinearLayout yawLowpassFrequencyTitle;
    LinearLayout yawLowpassFrequencyView;
    TextView yaw_rate;
    /**
     * These fields start at zero, false or null, so any code that reads the model objects or
     * pidValues before they are filled must allow for null.
     */
    int pendingRetryCount = 0;
    int firstValue = 0;
    boolean dataLoaded = false;
    int[][] pidValues = null;
    List<String> axisNames = null;
    model.PidConfig pidSettings = null;
    model.PidSettings pidSettings2 = null;
    model.LevelConfig rateProfile = null;
    model.FilterConfig filterConfig = null;
    model.FeelConfig feelConfig = null;
    model.FilterSettings filterSettings = null;
    boolean isActive = false;
    /**
     * Holds the one TextView that currently has a highlight background; hidePanels paints it white
     * and sets this back to null, so null means nothing is highlighted.
     */
    TextView highlightedView = null;

    /**
     * Each step checks for null and checks the current state before acting, so the method is safe
     * to call before views are bound and calling it twice changes nothing more than calling it
     * once.
     */
    private void hidePanels() {
        // Collapses only when the panel is expanded, so a panel that is already closed is left
        // alone.
        if (value_input_expandable != null && value_input_expandable.isExpanded()) {
            value_input_expandable.collapse();
        }

        // Expands the save panel only when it is collapsed; this leaves the screen with the input
        // panel closed and the save panel open.
        if (save_button_expandable != null && !save_button_expandable.isExpanded()) {
            save_button_expandable.expand();
        }
        // 取消上次高亮
        if (highlightedView != null) {
            // Sets the background to white rather than clearing it, which restores a solid white
            // fill on the previously highlighted view.
            highlightedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // Dropping the reference means a later call does not repaint a view that is no longer
            // highlighted.
            highlightedView = null;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so when the feature is absent the accelerometer section
     * takes no layout space instead of leaving a blank gap.
     */
    private void updateAccelVisibility() {
        // The result depends only on util.BitUtil.hasFeature("acc"); true shows the section and
        // false removes it.
        if (util.BitUtil.hasFeature("acc")) {
            pid_accel.setVisibility(View.VISIBLE);
        } else {
            pid_accel.setVisibility(View.GONE);
        }
    }

    // Reloads the page after a short delay unless the activity is busy
    private void reloadData() {
        // If the activity reports a load in progress, the whole method does nothing, so polling,
        // the indicator and the delayed task are all skipped.
        if (!((MainActivity) context).isLoading()) {
            // Polling is stopped before the loading indicator appears and before the delayed task
            // is queued, so it is already off during the 300 ms wait.
            stopPolling();
            ((MainActivity) context).showLoading(1);
            // Resets the panels so that an open value editor or a highlighted value does not carry
            // over into the reloaded page.
            hidePanels();
            // The no-argument Handler constructor binds to the calling thread's Looper, so this
            // method must run on a thread that has one, such as the main thread; the runnable
            // receives this fragment and runs once, 300 ms after posting.
            new Handler().postDelayed(new DelayedReloadRunnable(this), 300L);
        }
    }
}
