/*
 * Loads a board's PID, rate, filter and related tuning values over MSP, shows them in bound views,
 * lets the user edit them, and writes them back. Loading is a request chain: requestPidValues sets
 * active, handleEvent stores each reply payload in a field, and dispatchCommand sends the next
 * request until reply 229 calls refreshUi, which copies the fields into the views under many
 * API-version checks. Saving is a second chain: each acknowledged code reaches onCommandSelected,
 * which calls the next send method, and that method rebuilds its payload from the views. Presets
 * from bundled JSON files can overwrite view values before a write, and a timer polls live channel
 * values while the rates page is shown.
 */
package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.Unbinder;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.json.JSONObject;

import com.dorrelia.android.R;

import model.ChannelValue;
import model.ControllerSettings;
import model.FcConfig;
import model.FilterConfig;
import model.FilterSetting;
import model.ImufConfig;
import model.RateProfile;
import model.TuningSettings;

import view.EMUFRateAxisLabel;
import view.EMUFRateCurveView;
import view.MyGrid;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;
import com.dorrelia.android.runcambf.MainActivity;
import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.VersionUtils;
import protocol.MspCodec;
import java.util.ArrayList;
import mb.MspSender;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ArrayAdapter;
import text.format.NullSafeSpinnerAdapter;
import app.util.LedColorDialogs;
import app.util.FileUtils2;
import app.util.StringUtils;
import view.SnappingStepper.OnValueChangeListener;
import android.widget.AdapterView;
import text.format.RichTextBuilder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import e.FcConfigHolder;
import java.util.TimerTask;
import util.DeviceRepository;
import app.util.RotationAnimator;
import org.json.JSONException;
import android.widget.CompoundButton;
import model.GainSchedule;
import model.ProfileSelection;
import app.config.VersionUtils;

/**
 * Acts as the click handler for tabs and editable value labels; onClick switches on the view id,
 * so its numeric cases are compared with getId() directly.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity taken from getActivity() in onCreateView; every send, request and loading call
     * casts it to MainActivity, so the fragment only works inside that activity.
     */
    Context context;
    Unbinder unbinder;

    /**
     * Set when reply 36 arrives: feature bit 23 of the mask, or forced true from API 1.20.0. It is
     * passed unchanged to every measure, draw and label call in updateRateCurves.
     */
    boolean apiSupported;

    @BindView(R.id.pid_basic_view)
    View pid_basic_view;
    /**
     * Shown or hidden by the show-all-PIDs toggle: updatePidAccelVisibility always makes it
     * visible, while updateAccelVisibility shows it only when the acc feature is reported.
     */
    @BindView(R.id.pid_accel)
    View pid_accel;
    @BindView(R.id.feelSettingView)
    LinearLayout feelSettingView;

    @BindView(R.id.feelSettingPageBtn)
    TextView feelSettingPageBtn;
    @BindView(R.id.feelSettingPageLine)
    View feelSettingPageLine;
    @BindView(R.id.pidSettingPageBtn)
    TextView pidSettingPageBtn;
    @BindView(R.id.pidRatesSettingPageBtn)
    TextView pidRatesSettingPageBtn;
    @BindView(R.id.filterSettingPageBtn)
    TextView filterSettingPageBtn;

    @BindView(R.id.pidSettingView)
    LinearLayout pidSettingView;

    @BindView(R.id.pidRatesSettingView)
    LinearLayout pidRatesSettingView;

    @BindView(R.id.pidControllerSettingView)
    View pidControllerSettingView;

    @BindView(R.id.filterSettingView)
    LinearLayout filterSettingView;

    @BindView(R.id.feedforward_view)
    RelativeLayout feedforward_view;

    @BindView(R.id.directFeedView)
    RelativeLayout directFeedView;
    @BindView(R.id.directFeedYawValue)
    TextView directFeedYawValue;

    @BindView(R.id.pidViewRl)
    RelativeLayout pidViewRl;
    @BindView(R.id.pidGridLines)
    MyGrid pidGridLines;

    @BindView(R.id.delta)
    LinearLayout delta;
    @BindView(R.id.delta_select)
    Spinner delta_select;
    
    @BindView(R.id.pidTuningImportanTv)
    TextView pidTuningImportanTv;

    @BindView(R.id.vbatpidcompensation)
    LinearLayout vbatpidcompensation;
    @BindView(R.id.vbatpidcompensationSwitch)
    Switch vbatpidcompensationSwitch;

    @BindView(R.id.pitch_rate)
	TextView pitch_rate;

    @BindView(R.id.roll_rate)
    TextView roll_rate;
	
    @BindView(R.id.yaw_rate)
    TextView yaw_rate;

	@BindView(R.id.rc_rate)
	TextView rc_rate;
	@BindView(R.id.rc_rate_pitch)
	TextView rc_rate_pitch;
	@BindView(R.id.rc_rate_yaw)
	TextView rc_rate_yaw;
	@BindView(R.id.rc_expo)
	TextView rc_expo;
	@BindView(R.id.rc_pitch_expo)
	TextView rc_pitch_expo;
	@BindView(R.id.rc_yaw_expo)
	TextView rc_yaw_expo;

	@BindView(R.id.angleLimit)
    TextView angleLimit;

    @BindView(R.id.f_angle)
	TextView f_angle;

	@BindView(R.id.p_roll_value)
    TextView p_roll_value;

	@BindView(R.id.i_roll_value)
    TextView i_roll_value;

	@BindView(R.id.d_roll_value)
    TextView d_roll_value;

	@BindView(R.id.p_pitch_value)
    TextView p_pitch_value;

	@BindView(R.id.i_pitch_value)
    TextView i_pitch_value;

	@BindView(R.id.d_pitch_value)
    TextView d_pitch_value;

	@BindView(R.id.p_yaw_value)
    TextView p_yaw_value;

	@BindView(R.id.i_yaw_value)
    TextView i_yaw_value;

	@BindView(R.id.d_yaw_value)
    TextView d_yaw_value;

	@BindView(R.id.feedforward_roll_value)
	TextView feedforward_roll_value; 

	@BindView(R.id.feedforward_pitch_value)
	TextView feedforward_pitch_value; 

	@BindView(R.id.feedforward_yaw_value)
	TextView feedforward_yaw_value; 

	@BindView(R.id.showAllPidsBtn)
	TextView showAllPidsBtn;

	/**
	 * Boolean form of feathered PIDs used below API 1.42.0; from 1.42.0 refreshUi shows
	 * featheredPids_number instead and sendPidSettings sends the stepper value rather than 1 or 0.
	 */
	@BindView(R.id.feathered_pids)
    Switch feathered_pids;
	
	@BindView(R.id.featheredPidsLine)
	LinearLayout featheredPidsLine;

	@BindView(R.id.featheredPidsLineNumber)
	LinearLayout featheredPidsLineNumber;

	@BindView(R.id.featheredPids_number)
    SnappingStepper featheredPids_number;
	
    @BindView(R.id.angleLimitView)
	LinearLayout angleLimitView;

    @BindView(R.id.acroTrainerAngleLimit)
	LinearLayout acroTrainerAngleLimit;

    @BindView(R.id.acroTrainerAngleLimit_number)
	SnappingStepper acroTrainerAngleLimit_number;

    @BindView(R.id.horizon_transition)
	TextView horizon_transition;

    @BindView(R.id.absoluteControlGainView)
	LinearLayout absoluteControlGainView;

    @BindView(R.id.absoluteControlGain_number)
	SnappingStepper absoluteControlGain_number;

    @BindView(R.id.pidTuningTLLowOuputStepper)
	SnappingStepper pidTuningTLLowOuputStepper;

	@BindView(R.id.pidTuningTLHighOuputStepper)
	SnappingStepper pidTuningTLHighOuputStepper;

	@BindView(R.id.dTermNotchEnabled)
	Switch dTermNotchEnabled;

	@BindView(R.id.dTermNotchCutoff)
	SnappingStepper dTermNotchCutoff;

	@BindView(R.id.dTermNotchFrequency)
	SnappingStepper dTermNotchFrequency;

	@BindView(R.id.dtermNotch)
	LinearLayout dtermNotch;

	@BindView(R.id.dtermNotchTitle)
	LinearLayout dtermNotchTitle;
	
	
	@BindView(R.id.errorBoost)
	LinearLayout errorBoost;

	@BindView(R.id.errorBoostYaw)
	LinearLayout errorBoostYaw;

	@BindView(R.id.errorBoost_number)
    SnappingStepper errorBoost_number;

    @BindView(R.id.errorBoostYaw_number)
    SnappingStepper errorBoostYaw_number;
	
    @BindView(R.id.rateDynamicsView)
	View rateDynamicsView;
    @BindView(R.id.rateLabel)
    TextView rateLabel;
	@BindView(R.id.rateCorrectionCenter_number)
	SnappingStepper rateCorrectionCenter_number;
	@BindView(R.id.rateCorrectionEnd_number)
	SnappingStepper rateCorrectionEnd_number;
	@BindView(R.id.rateSensCenter_number)
	SnappingStepper rateSensCenter_number;
	@BindView(R.id.rateSensEnd_number)
	SnappingStepper rateSensEnd_number;
	@BindView(R.id.rateWeightCenter_number)
	SnappingStepper rateWeightCenter_number;
	@BindView(R.id.rateWeightEnd_number)
	SnappingStepper rateWeightEnd_number;

	@BindView(R.id.mRateAxisLabel)
	EMUFRateAxisLabel mRateAxisLabel;
	@BindView(R.id.mRateCurveView)
	EMUFRateCurveView mRateCurveView;
	@BindView(R.id.mThrottleCurveView)
	ThrottleCurveView mThrottleCurveView;
	@BindView(R.id.throttleGridLines)
	MyGrid throttleGridLines;
	@BindView(R.id.throttleGridRl)
	RelativeLayout throttleGridRl;
	@BindView(R.id.throttleMidStepper)
	SnappingFloatStepper throttleMidStepper;
	@BindView(R.id.throttleExpoStepper)
	SnappingFloatStepper throttleExpoStepper;
	

	@BindView(R.id.dtermSetpoint)
	LinearLayout dtermSetpoint;
	@BindView(R.id.dtermSetpoint_number)
	SnappingFloatStepper dtermSetpoint_number;

	@BindView(R.id.dtermSetpointTransition)
	LinearLayout dtermSetpointTransition;
	@BindView(R.id.dtermSetpointTransition_number)
	SnappingFloatStepper dtermSetpointTransition_number;
	/**
	 * Expanded by the transition stepper listener set in setupClickListeners whenever the value
	 * lies strictly between 0 and 0.1, and collapsed for any other value.
	 */
	@BindView(R.id.dtermSetpointTransitionWarning)
	ExpandableLayout dtermSetpointTransitionWarning;


	@BindView(R.id.itermrotation)
	LinearLayout itermrotation;
	@BindView(R.id.itermrotationSwitch)
	Switch itermrotationSwitch;


	@BindView(R.id.errorBoostLimit)
	LinearLayout errorBoostLimit;
	@BindView(R.id.errorBoostLimitYaw)
	LinearLayout errorBoostLimitYaw;
	@BindView(R.id.errorBoostLimit_number)
	SnappingStepper errorBoostLimit_number;
	@BindView(R.id.errorBoostLimitYaw_number)
	SnappingStepper errorBoostLimitYaw_number;


	@BindView(R.id.feedforwardTransition)
	LinearLayout feedforwardTransition;
	@BindView(R.id.feedforwardTransition_number)
	SnappingFloatStepper feedforwardTransition_number;


	@BindView(R.id.tpa_D_number)
    SnappingFloatStepper tpa_D_number;
	@BindView(R.id.tpa_P_number)
	SnappingFloatStepper tpa_P_number;
	@BindView(R.id.tpa_I_number)
	SnappingFloatStepper tpa_I_number;
	@BindView(R.id.tpa_breakpoint_number)
	SnappingStepper tpa_breakpoint_number;

	@BindView(R.id.horizon_tilt_effect)
	TextView horizon_tilt_effect;

	@BindView(R.id.horizon_strength_value)
	TextView horizon_strength_value;

	@BindView(R.id.angle_strength_value)
	TextView angle_strength_value;

	@BindView(R.id.angle_expo)
	TextView angle_expo;

	@BindView(R.id.d_angle_high)
	TextView d_angle_high;
	@BindView(R.id.p_angle_high)
	TextView p_angle_high;

	@BindView(R.id.d_angle_low)
	TextView d_angle_low;
	@BindView(R.id.p_angle_low)
	TextView p_angle_low;

	@BindView(R.id.horizon_transition_value)
	TextView horizon_transition_value;

	/**
	 * refreshUi first hides both angle layouts, then shows OLDANGLEUI up to API 1.43.0 or
	 * NEWANGLEUI from 1.46.0, both only from API 1.24.0; for 1.44.x and 1.45.x neither is shown.
	 */
	@BindView(R.id.NEWANGLEUI)
	LinearLayout NEWANGLEUI;
	@BindView(R.id.OLDANGLEUI)
	LinearLayout OLDANGLEUI;
	
	
	@BindView(R.id.filterWarning)
    TextView filterWarning;
    
	@BindView(R.id.gyroLowpassEnabled)
    Switch gyroLowpassEnabled;

	@BindView(R.id.gyroLowpassFrequencyView)
    LinearLayout gyroLowpassFrequencyView;

	/**
	 * Single-value gyro lowpass stepper used below API 1.44.0; from 1.44.0 the per-axis roll,
	 * pitch and yaw steppers below carry the values that sendFilterSettings sends.
	 */
	@BindView(R.id.gyroLowpassFrequency)
    SnappingStepper gyroLowpassFrequency;

    @BindView(R.id.gyroLowpassFrequencyAxis1)
    LinearLayout gyroLowpassFrequencyAxis1;

    @BindView(R.id.gyroLowpassFrequencyAxis2)
    LinearLayout gyroLowpassFrequencyAxis2;

    @BindView(R.id.gyroLowpassFrequencyAxis3)
    LinearLayout gyroLowpassFrequencyAxis3;

    @BindView(R.id.gyroLowpassFrequencyRoll)
    SnappingStepper gyroLowpassFrequencyRoll;

    @BindView(R.id.gyroLowpassFrequencyPitch)
    SnappingStepper gyroLowpassFrequencyPitch;

    @BindView(R.id.gyroLowpassFrequencyYaw)
    SnappingStepper gyroLowpassFrequencyYaw;

	@BindView(R.id.gyroLowpass2Enabled)
    Switch gyroLowpass2Enabled;

	@BindView(R.id.gyroLowpass2FrequencyView)
    LinearLayout gyroLowpass2FrequencyView;

	@BindView(R.id.gyroLowpass2Frequency)
    SnappingStepper gyroLowpass2Frequency;

    @BindView(R.id.gyroLowpass2FrequencyAxis1)
    LinearLayout gyroLowpass2FrequencyAxis1;

    @BindView(R.id.gyroLowpass2FrequencyAxis2)
    LinearLayout gyroLowpass2FrequencyAxis2;

    @BindView(R.id.gyroLowpass2FrequencyAxis3)
    LinearLayout gyroLowpass2FrequencyAxis3;

    @BindView(R.id.gyroLowpass2FrequencyRoll)
    SnappingStepper gyroLowpass2FrequencyRoll;

    @BindView(R.id.gyroLowpass2FrequencyPitch)
    SnappingStepper gyroLowpass2FrequencyPitch;

    @BindView(R.id.gyroLowpass2FrequencyYaw)
    SnappingStepper gyroLowpass2FrequencyYaw;

	@BindView(R.id.gyroLowpassType)
    Spinner gyroLowpassType;

	@BindView(R.id.gyroLowpass2Type)
    Spinner gyroLowpass2Type; 

	@BindView(R.id.yawLowpassEnabled)
    Switch yawLowpassEnabled;

	@BindView(R.id.yawLowpassFrequencyView)
    LinearLayout yawLowpassFrequencyView;

	@BindView(R.id.yawLowpassFrequency)
    SnappingStepper yawLowpassFrequency;

	@BindView(R.id.yawLowpassFrequencyTitle)
    LinearLayout yawLowpassFrequencyTitle;

	@BindView(R.id.dtermLowpassEnabled)
    Switch dtermLowpassEnabled;

	@BindView(R.id.dtermLowpassFrequencyView)
    LinearLayout dtermLowpassFrequencyView;
	
	@BindView(R.id.dtermLowpassFrequency)
    SnappingStepper dtermLowpassFrequency;

    @BindView(R.id.dtermLowpassFrequencyAxis1)
    LinearLayout dtermLowpassFrequencyAxis1;

    @BindView(R.id.dtermLowpassFrequencyAxis2)
    LinearLayout dtermLowpassFrequencyAxis2;

    @BindView(R.id.dtermLowpassFrequencyAxis3)
    LinearLayout dtermLowpassFrequencyAxis3;

    @BindView(R.id.dtermLowpassFrequencyRoll)
    SnappingStepper dtermLowpassFrequencyRoll;

    @BindView(R.id.dtermLowpassFrequencyPitch)
    SnappingStepper dtermLowpassFrequencyPitch;

    @BindView(R.id.dtermLowpassFrequencyYaw)
    SnappingStepper dtermLowpassFrequencyYaw;

	@BindView(R.id.dtermLowpassType)
    Spinner dtermLowpassType;

	@BindView(R.id.dtermLowpass2)
	LinearLayout dtermLowpass2;
	
	@BindView(R.id.dtermLowpass2Enabled)
    Switch dtermLowpass2Enabled;

	@BindView(R.id.dtermLowpass2FrequencyView)
    LinearLayout dtermLowpass2FrequencyView;
	
	@BindView(R.id.dtermLowpass2Frequency)
    SnappingStepper dtermLowpass2Frequency;

    @BindView(R.id.dtermLowpass2FrequencyAxis1)
    LinearLayout dtermLowpass2FrequencyAxis1;

    @BindView(R.id.dtermLowpass2FrequencyAxis2)
    LinearLayout dtermLowpass2FrequencyAxis2;

    @BindView(R.id.dtermLowpass2FrequencyAxis3)
    LinearLayout dtermLowpass2FrequencyAxis3;

    @BindView(R.id.dtermLowpass2FrequencyRoll)
    SnappingStepper dtermLowpass2FrequencyRoll;

    @BindView(R.id.dtermLowpass2FrequencyPitch)
    SnappingStepper dtermLowpass2FrequencyPitch;

    @BindView(R.id.dtermLowpass2FrequencyYaw)
    SnappingStepper dtermLowpass2FrequencyYaw;

	@BindView(R.id.dtermLowpass2Type)
    Spinner dtermLowpass2Type;
	
	@BindView(R.id.gyroLowpass2TypeView)
	LinearLayout gyroLowpass2TypeView;
	@BindView(R.id.dtermLowpassTypeView)
	LinearLayout dtermLowpassTypeView;
	@BindView(R.id.dtermLowpass2TypeView)
	LinearLayout dtermLowpass2TypeView;


	@BindView(R.id.rateprofileLl)
	LinearLayout rateprofileLl;
	@BindView(R.id.pidControllerLl)
	LinearLayout pidControllerLl;
	@BindView(R.id.rcRateLabel)
	TextView rcRateLabel;
	@BindView(R.id.rcExpoLabel)
	TextView rcExpoLabel;
	@BindView(R.id.ratesTypeView)
	LinearLayout ratesTypeView;
	/**
	 * Its position, 0 to 3, decides the display units of the rate and expo labels in
	 * updateRateTexts, the stepper kind and range in selectValueView, and the scaling in
	 * sendRateSettings; positions follow the adapter order set in setupClickListeners.
	 */
	@BindView(R.id.rcRatesTypeSelect)
	Spinner rcRatesTypeSelect;

	
	@BindView(R.id.gyroNotch1Enabled)
    Switch gyroNotch1Enabled;

	@BindView(R.id.gyroNotch1Frequency)
    SnappingStepper gyroNotch1Frequency;
	
	@BindView(R.id.gyroNotch1Cutoff)
    SnappingStepper gyroNotch1Cutoff;

	@BindView(R.id.gyroNotch2Enabled)
    Switch gyroNotch2Enabled;

	@BindView(R.id.gyroNotch2Frequency)
    SnappingStepper gyroNotch2Frequency;

	@BindView(R.id.gyroNotch2Cutoff)
    SnappingStepper gyroNotch2Cutoff;


	@BindView(R.id.DynamicNotchCountView)
	LinearLayout DynamicNotchCountView;
	@BindView(R.id.DynamicNotchCount)
	SnappingStepper DynamicNotchCount;
	@BindView(R.id.DynamicNotchMaxView)
	LinearLayout DynamicNotchMaxView;
	@BindView(R.id.DynamicNotchMax)
	SnappingStepper DynamicNotchMax;
	@BindView(R.id.DynamicNotchMin)
	SnappingStepper DynamicNotchMin;
	@BindView(R.id.DynamicNotchQ)
	SnappingStepper DynamicNotchQ;

	
	@BindView(R.id.smartfeedforward)
    LinearLayout smartfeedforward;

	@BindView(R.id.smartfeedforwardSwitch)
    Switch smartfeedforwardSwitch;

	@BindView(R.id.smithPredictorSwitch)
    Switch smithPredictorSwitch;

	@BindView(R.id.smithPredictorView)
    LinearLayout smithPredictorView;

	@BindView(R.id.smartDTermWitchBox)
    LinearLayout smartDTermWitchBox;

	@BindView(R.id.smartdTermRoll)
    SnappingStepper smartdTermRoll;

	@BindView(R.id.smartdTermPitch)
    SnappingStepper smartdTermPitch;

	@BindView(R.id.smartdTermYaw)
    SnappingStepper smartdTermYaw;

	@BindView(R.id.witchcraftRoll)
    SnappingStepper witchcraftRoll;

	@BindView(R.id.witchcraftPitch)
    SnappingStepper witchcraftPitch;

	@BindView(R.id.witchcraftYaw)
    SnappingStepper witchcraftYaw;

	@BindView(R.id.iDecay)
    LinearLayout iDecay;

	@BindView(R.id.iDecay_number)
    SnappingStepper iDecay_number;

	@BindView(R.id.DBoostView)
	LinearLayout DBoostView;
	@BindView(R.id.DBoostStepper)
	SnappingStepper DBoostStepper;
	@BindView(R.id.DBoostLimitView)
	LinearLayout DBoostLimitView;
	@BindView(R.id.DBoostLimitStepper)
	SnappingStepper DBoostLimitStepper;

	@BindView(R.id.emuGravityView)
	LinearLayout emuGravityView;
	@BindView(R.id.emuGravityStepper)
	SnappingStepper emuGravityStepper;

	@BindView(R.id.antigravityView)
    LinearLayout antigravityView;

	@BindView(R.id.antigravitySwitch)
    Switch antiGravitySwitch;

	@BindView(R.id.antiGravityGainView)
    LinearLayout antiGravityGainView;

	@BindView(R.id.antiGravityThresView)
    LinearLayout antiGravityThresView;

	@BindView(R.id.antiGravityMode)
    LinearLayout antiGravityMode;
	
	@BindView(R.id.antiGravityModeSpinner)
    Spinner antiGravityModeSpinner;

	@BindView(R.id.anti_gravity_expandable)
	ExpandableLayout anti_gravity_expandable;


	@BindView(R.id.spa)
    LinearLayout spa;
	
	@BindView(R.id.spa_P)
	TextView spa_P;
	@BindView(R.id.spa_I)
	TextView spa_I;
	@BindView(R.id.spa_D)
	TextView spa_D;
	@BindView(R.id.spaRoll_P)
	TextView spaRoll_P;
	@BindView(R.id.spaRoll_I)
	TextView spaRoll_I;
	@BindView(R.id.spaRoll_D)
	TextView spaRoll_D;
	@BindView(R.id.spaPitch_P)
	TextView spaPitch_P;
	@BindView(R.id.spaPitch_I)
	TextView spaPitch_I;
	@BindView(R.id.spaPitch_D)
	TextView spaPitch_D;
	@BindView(R.id.spaYaw_P)
	TextView spaYaw_P;
	@BindView(R.id.spaYaw_I)
	TextView spaYaw_I;
	@BindView(R.id.spaYaw_D)
	TextView spaYaw_D;
	@BindView(R.id.spa_view)
	View spa_view;
	@BindView(R.id.spa_roll)
	LinearLayout spa_roll;
	@BindView(R.id.spa_pitch)
	LinearLayout spa_pitch;
	@BindView(R.id.spa_yaw)
	LinearLayout spa_yaw;

	@BindView(R.id.dualAxisSteeringView)
    LinearLayout dualAxisSteeringView;

	@BindView(R.id.addRollToYawRcStepper)
	SnappingStepper addRollToYawRcStepper;
	@BindView(R.id.addYawToRollRcStepper)
	SnappingStepper addYawToRollRcStepper;

	@BindView(R.id.axisLockHzStepper)
	SnappingStepper axisLockHzStepper;
	@BindView(R.id.axisLockMultiplierStepper)
	SnappingStepper axisLockMultiplierStepper;
	

	@BindView(R.id.itermThrottleThreshold)
    SnappingStepper itermThrottleThreshold;
	
	@BindView(R.id.itermAcceleratorGain)
    SnappingFloatStepper itermAcceleratorGain;
	
	@BindView(R.id.itermrelax)
	LinearLayout itermrelax;
	@BindView(R.id.itermrelaxSwitch)
	Switch itermrelaxSwitch;
	@BindView(R.id.itermRelaxCutoff)
	SnappingStepper itermRelaxCutoff;
	@BindView(R.id.itermrelaxAxes)
	Spinner itermrelaxAxes;
	@BindView(R.id.itermrelaxType)
	Spinner itermrelaxType;
	@BindView(R.id.iterm_relax_expandable)
	ExpandableLayout iterm_relax_expandable;

	@BindView(R.id.ITermRelaxV2View)
	LinearLayout ITermRelaxV2View;
	@BindView(R.id.ITermRelaxV2Stepper)
	SnappingStepper ITermRelaxV2Stepper;
	@BindView(R.id.ITermRelaxYawV2View)
	LinearLayout ITermRelaxYawV2View;
	@BindView(R.id.ITermRelaxYawV2Stepper)
	SnappingStepper ITermRelaxYawV2Stepper;


	@BindView(R.id.throttleBoost)
	LinearLayout throttleBoost;
	@BindView(R.id.throttleBoost_number)
	SnappingStepper throttleBoost_number;
	
	
	@BindView(R.id.throttle_limit_view)
    View throttle_limit_view;
	
	@BindView(R.id.throttleLimitType)
    Spinner throttleLimitType;
	
	@BindView(R.id.throttleLimitPercent)
    SnappingStepper throttleLimitPercent;
	
	
	@BindView(R.id.mixerThrottleCompEnabled)
    Switch mixerThrottleCompEnabled;
	
	@BindView(R.id.linearThrottleEnabled)
    Switch linearThrottleEnabled;
	
	@BindView(R.id.mixerLazinessEnabled)
    Switch mixerLazinessEnabled;
	
	
	@BindView(R.id.motorMixerImplSelect)
    Spinner motorMixerImplSelect;


	@BindView(R.id.pidTuningDTermABGFilterView)
    LinearLayout pidTuningDTermABGFilterView;

	@BindView(R.id.pidTuningDTermABGFilterTitle)
    TextView pidTuningDTermABGFilterTitle;
	
	@BindView(R.id.dtermABGalphaStepper)
    SnappingStepper dtermABGalphaStepper;
	
	@BindView(R.id.dtermABGboostStepper)
    SnappingStepper dtermABGboostStepper;
	
	@BindView(R.id.dtermABGhalflifeStepper)
    SnappingStepper dtermABGhalflifeStepper;


	@BindView(R.id.gyroABGFilterGroup)
    LinearLayout gyroABGFilterGroup;

	@BindView(R.id.gyroABGFilterGroupTitle)
    TextView gyroABGFilterGroupTitle;

	@BindView(R.id.gyroABGalphaStepper)
    SnappingStepper gyroABGalphaStepper;

	@BindView(R.id.gyroABGboostStepper)
    SnappingStepper gyroABGboostStepper;

	@BindView(R.id.gyroABGhalflifeStepper)
    SnappingStepper gyroABGhalflifeStepper;


	@BindView(R.id.newFilter1)
	LinearLayout newFilter1;
	@BindView(R.id.newFilter2)
	LinearLayout newFilter2;
	@BindView(R.id.matrixFilter)
	LinearLayout matrixFilter;
	@BindView(R.id.matrixFilterTitle)
	TextView matrixFilterTitle;
	
	
	@BindView(R.id.imufSharpness)
    LinearLayout imufSharpness;

    @BindView(R.id.imuf_roll_q)
    SnappingStepper imuf_roll_q;

    @BindView(R.id.imuf_pitch_q)
    SnappingStepper imuf_pitch_q;

    @BindView(R.id.imuf_yaw_q)
    SnappingStepper imuf_yaw_q;
    
    @BindView(R.id.imuf_w)
    SnappingStepper imuf_w;
    @BindView(R.id.IMUFLPF)
    LinearLayout IMUFLPF;
    @BindView(R.id.IMUFLPFyaw)
    LinearLayout IMUFLPFyaw;
    @BindView(R.id.IMUFLPFpitch)
    LinearLayout IMUFLPFpitch;
    @BindView(R.id.imuf_acc_lpf_cutoff_hz)
    SnappingStepper imuf_acc_lpf_cutoff_hz;
    @BindView(R.id.imuf_acc_lpf_cutoff_hz_tr)
    LinearLayout imuf_acc_lpf_cutoff_hz_tr;

    @BindView(R.id.imuf_pitch_lpf_cutoff_hz)
    SnappingStepper imuf_pitch_lpf_cutoff_hz;

    @BindView(R.id.imuf_roll_lpf_cutoff_hz)
    SnappingStepper imuf_roll_lpf_cutoff_hz;

    @BindView(R.id.imuf_yaw_lpf_cutoff_hz)
    SnappingStepper imuf_yaw_lpf_cutoff_hz;

    @BindView(R.id.imuf_sharpness)
    SnappingStepper imuf_sharpness;
    @BindView(R.id.imufPTNorderStepper)
    SnappingStepper imufPTNorderStepper;
    @BindView(R.id.imufPTNorderView)
    LinearLayout imufPTNorderView;
    /**
     * From API 1.40.0 refreshUi shows exactly one of this panel and kalmanFilterSettingsPanel; the
     * Kalman panel is chosen only for boards outside the three listed names below API 1.42.0.
     */
    @BindView(R.id.imufFilterSettingsPanel)
    LinearLayout imufFilterSettingsPanel;
    @BindView(R.id.kalmanQCoefficient)
    SnappingStepper kalmanQCoefficient;
    @BindView(R.id.kalmanRCoefficient)
    SnappingStepper kalmanRCoefficient;
    @BindView(R.id.kalmanFilterSettingsPanel)
    LinearLayout kalmanFilterSettingsPanel;


	@BindView(R.id.dynamicDNotchFilterEnabled)
    Switch dynamicDNotchFilterEnabled;

	@BindView(R.id.dynamicDNotchFilterView)
    LinearLayout dynamicDNotchFilterView;

	@BindView(R.id.dynamicDNotchFilterTitle)
    TextView dynamicDNotchFilterTitle;
	
	@BindView(R.id.dynamicDNotchFilterStepper)
    SnappingStepper dynamicDNotchFilterStepper;

	
	@BindView(R.id.nferacermode)
	LinearLayout nferacermode;
	@BindView(R.id.nferacermodeSwitch)
	Switch nferacermodeSwitch;


	@BindView(R.id.moreBtn)
    LinearLayout moreBtn;

	@BindView(R.id.moreIcon)
    ImageView moreIcon;

	@BindView(R.id.moreExpandable)
	ExpandableLayout moreExpandable;

	@BindView(R.id.saveBtn)
	TextView saveBtn;

    @BindView(R.id.save_button_expandable)
    ExpandableLayout save_button_expandable;

	@BindView(R.id.pid_preset_ll)
    LinearLayout pid_preset_ll;

	@BindView(R.id.spinner_preset)
	Spinner spinner_preset;

	@BindView(R.id.spinnerController)
	Spinner spinnerController;
	/**
	 * Three PID profile entries. A user change sends command 210 with the index, and when reply
	 * 210 arrives handleEvent records the positions and reloads every value.
	 */
	@BindView(R.id.spinnerProfile)
	Spinner spinnerProfile;
	@BindView(R.id.spinnerRateprofile)
	Spinner spinnerRateprofile;
	
	@BindView(R.id.copyLl)
    LinearLayout copyLl;
	@BindView(R.id.copyProfileValuesBtn)
	TextView copyProfileValuesBtn;
	@BindView(R.id.copyRateprofilevaluesbtn)
	TextView copyRateprofilevaluesbtn;
	@BindView(R.id.resetAllProfileValuesBtn)
	TextView resetAllProfileValuesBtn;

	// value input popup
	@BindView(R.id.value_input_expandable)
	ExpandableLayout value_input_expandable;
	/**
	 * Shared editor for whichever value label is selected. selectValueView sets its range, step
	 * and change listener anew on every selection, so the stepper always edits the label last
	 * selected.
	 */
	@BindView(R.id.value_int_input_stepper)
	SnappingStepper value_int_input_stepper;
	/**
	 * Float counterpart of the shared editor, used for rate and expo labels when the selected
	 * rates type shows them as decimals; only one of the two steppers is visible at a time.
	 */
	@BindView(R.id.value_float_input_stepper)
	SnappingFloatStepper value_float_input_stepper;
	@BindView(R.id.close_input_btn)
	ImageView close_input_btn;


    /**
     * True while the load chain runs: set in requestPidValues and cleared when reply 229 is
     * handled. handleEvent forwards replies to dispatchCommand only while it is true, and the
     * preset and rates type listeners skip their work while it is true.
     */
    boolean active = false;
    /**
     * Polling timer created by startRefresh; null whenever polling is stopped, which stopRefresh
     * relies on before cancelling.
     */
    Timer refreshTimer;

    /**
     * Last channel values from reply 105. Only the first three entries are compared with a new
     * reply to decide whether the axis label needs the new values.
     */
    List<ChannelValue> pidEntries;
    /**
     * Axis names from reply 117, index-aligned with rateTable rows; showPidValues matches them
     * against ROLL, PITCH, YAW and LEVEL to find the row for each group of labels.
     */
    List<String> pidNames = null;
    /**
     * Reply 94 payload. refreshUi takes most PID-page values from it, and sendPidSettings echoes
     * several of its fields unchanged where no control edits them; sendPidSettings sends nothing
     * while it is null.
     */
    ControllerSettings pidConfig = null;
    /**
     * Reply 92 payload. refreshUi shows its filter values, the filter switch listeners use its
     * frequencies as the values to restore, and sendFilterSettings echoes some fields from it and
     * skips its command while it is null.
     */
    FilterConfig filterConfig = null;
    /**
     * Reply 111 payload holding rates, expo, throttle, TPA, rate dynamics and rates type. Read by
     * refreshUi, updateRateTexts, updateRateCurves and sendRateSettings, and its rates type is
     * changed by the rates type spinner.
     */
    FilterSetting filterSettings = null;
    TuningSettings filterConfig2 = null;
    /**
     * Reply 225 payload; refreshUi reads the Kalman Q and R coefficients from it when the Kalman
     * panel is shown.
     */
    RateProfile commandSource = null;
    /**
     * Reply 227 payload. refreshUi reads the IMUF values and revision from it, sendImufSettings
     * echoes its mode and PTN order, and reply 229 stores a tune target in it.
     */
    ImufConfig controller = null;
    /**
     * Board defaults taken from FcConfigHolder; the filter switch listeners fall back to its
     * frequencies and types when the board reported 0 for a filter that is being turned on.
     */
    FcConfig boardConfig;
    /**
     * Preset title to preset JSON, filled by setupPresets; spinner item i + 1 shows the i-th key
     * of the map's iteration, and selection looks the object up again by that title.
     */
    Map<String, JSONObject> jsonCache;

    /**
     * Profile index last confirmed by the board; the profile spinner listener sends command 210
     * only when the selected id differs from it.
     */
    int profileIndex = 0;
    /**
     * Rate profile index last confirmed by the board, compared the same way by the rate profile
     * spinner listener.
     */
    int rateProfileIndex = 0;
    int selectedPage;
    int controllerIndex;
    int[][] curveTable = null;
    boolean refreshing = false;
    TextView editingTextView = null;
    /**
     * PID table from reply 112, one row per name in pidNames; columns 0 to 2 feed the three labels
     * of that row. Label edits and presets write into it in place, and sendNotchSettings sends its
     * first three columns row by row.
     */
    int[][] rateTable = null;
    /**
     * The value label currently selected for editing and highlighted; null when the editor is
     * closed. selectValueView, hideValueInput and the close button keep the highlight and this
     * field in step.
     */
    TextView angleLabel = null;
    /**
     * 发送 IMUF 配置, MSP 命令标识: 228
     */
    private void sendImufSettings() {
        // The payload is a flat list of byte values; each setting goes through
        // MspCodec.toUint16Bytes and both returned entries are appended, so every field in this
        // payload takes two entries.
        List<Integer> returnData = new ArrayList<>();
        // The mode is not edited on this screen; the value from the last reply 227 is sent back.
        int[] val = MspCodec.toUint16Bytes(""+controller.getMode());
        returnData.add(val[0]);
        returnData.add(val[1]);

        val = MspCodec.toUint16Bytes(""+imuf_roll_q.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        val = MspCodec.toUint16Bytes(""+imuf_pitch_q.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        val = MspCodec.toUint16Bytes(""+imuf_yaw_q.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        val = MspCodec.toUint16Bytes(""+imuf_w.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        // Sharpness is included only for API 1.46.0 up to but not including 1.51.0, the same range
        // in which refreshUi shows and fills the sharpness control.
        if (VersionUtils.isAtLeast("API", "1.46.0")
                && VersionUtils.isBelow("API", "1.51.0")) {
            val = MspCodec.toUint16Bytes(""+imuf_sharpness.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
        }
        // The three listed board names add the IMUF lowpass fields. Example: API 1.51.0 on such a
        // board gives 10 entries for mode, Q and W, 2 for the PTN order, 6 for the roll, pitch and
        // yaw cutoffs and 2 for the acc cutoff, 20 entries in all; on any other board the payload
        // stays at 10 entries.
        if (MspCodec.getBoardName().equalsIgnoreCase("HESP")
                ||MspCodec.getBoardName().equalsIgnoreCase("SX10")
                ||MspCodec.getBoardName().equalsIgnoreCase("FLUX")) {
            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                // The PTN order comes from its stepper only when controller.getVersion() is at
                // least 256; otherwise the order from reply 227 is sent back unchanged.
                val = MspCodec.toUint16Bytes(""+(controller.getVersion() >= 256 ? imufPTNorderStepper.getValue() : controller.getPtnOrder()));
                returnData.add(val[0]);
                returnData.add(val[1]);
            }
            val = MspCodec.toUint16Bytes(""+imuf_roll_lpf_cutoff_hz.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspCodec.toUint16Bytes(""+imuf_pitch_lpf_cutoff_hz.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspCodec.toUint16Bytes(""+imuf_yaw_lpf_cutoff_hz.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            if (VersionUtils.isAtLeast("API", "1.42.0")) {
                val = MspCodec.toUint16Bytes(""+imuf_acc_lpf_cutoff_hz.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            }
        }

        // Sent as command 228. When the board acknowledges it, handleEvent calls
        // onCommandSelected(228), which continues with sendTpaValues.
        MspSender.trackCommand((MainActivity) context,
                228, returnData);
        ((MainActivity) context).writeMessage(MspCodec.buildPacket(
                228, returnData));
    }

    /**
     * 发送滤波器配置, MSP 命令标识: 93
     */
    private void sendFilterSettings() {
        // Without the reply 92 payload nothing is sent and control passes straight to
        // onCommandSelected(93), so the write chain still goes on to sendNotchSettings.
        if (filterConfig != null) {
            List<Integer> returnData = new ArrayList<>();

            // Below API 1.44.0 the gyro lowpass is one byte followed by two-entry D-term and yaw
            // lowpass values; from 1.44.0 the gyro byte is dropped here and the D-term lowpass is
            // sent per axis instead.
            if (VersionUtils.isBelow("API", "1.44.0")) {
                returnData.add(MspCodec.toUint8(gyroLowpassFrequency.getValue()+""));
                int[] val = MspCodec.toUint16Bytes(""+dtermLowpassFrequency.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspCodec.toUint16Bytes(""+yawLowpassFrequency.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            } else {
                int[] val = MspCodec.toUint16Bytes(""+dtermLowpassFrequencyRoll.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspCodec.toUint16Bytes(""+dtermLowpassFrequencyPitch.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspCodec.toUint16Bytes(""+dtermLowpassFrequencyYaw.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            }

            // isAbove is strict, so these fields start after 1.43.0. Both are echoed from reply
            // 92, and the second one is left out for the three listed board names, which changes
            // the position of every later field.
            if (VersionUtils.isAbove("API", "1.43.0")) {
                int[] val = MspCodec.toUint16Bytes(""+filterConfig.getLowpassParam());
                returnData.add(val[0]);
                returnData.add(val[1]);
                if (!MspCodec.getBoardName().equalsIgnoreCase("HESP")
                        &&!MspCodec.getBoardName().equalsIgnoreCase("SX10")
                        &&!MspCodec.getBoardName().equalsIgnoreCase("FLUX")) {
                    val = MspCodec.toUint16Bytes(""+filterConfig.getBoardLowpassParam());
                    returnData.add(val[0]);
                    returnData.add(val[1]);
                }
            }

            // The gyro notch 1 frequency and cutoff are always present, each as two entries,
            // whatever the API version.
            int[] val = MspCodec.toUint16Bytes(""+gyroNotch1Frequency.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspCodec.toUint16Bytes(""+gyroNotch1Cutoff.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);

            // The D-term notch pair exists only below API 1.44.0, where refreshUi also shows its
            // controls; from 1.44.0 those controls are hidden and nothing takes their place here.
            if (VersionUtils.isBelow("API", "1.44.0")) {
                val = MspCodec.toUint16Bytes(""+dTermNotchFrequency.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspCodec.toUint16Bytes(""+dTermNotchCutoff.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            }

            val = MspCodec.toUint16Bytes(""+gyroNotch2Frequency.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspCodec.toUint16Bytes(""+gyroNotch2Cutoff.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);

            // Filter types are sent as spinner positions, so the meaning of each number depends on
            // the type list that setupClickListeners built for the same API version.
            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                returnData.add(MspCodec.toUint8(dtermLowpassType.getSelectedItemPosition()+""));
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    returnData.add(MspCodec.toUint8(dtermLowpass2Type.getSelectedItemPosition()+""));
                }
                if (VersionUtils.isAtLeast("API", "1.39.0")) {
                    // Lowpass mode and type are not edited on this screen; the values from reply
                    // 92 are sent back in this order, mode first.
                    int lowpassType = filterConfig.getLowpassType();
                    returnData.add(MspCodec.toUint8(filterConfig.getLowpassMode() + ""));
                    returnData.add(MspCodec.toUint8(lowpassType + ""));

                    if (VersionUtils.isBelow("API", "1.44.0")) {
                        val = MspCodec.toUint16Bytes(""+gyroLowpassFrequency.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+gyroLowpass2Frequency.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    } else {
                        val = MspCodec.toUint16Bytes(""+gyroLowpassFrequencyRoll.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+gyroLowpassFrequencyPitch.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+gyroLowpassFrequencyYaw.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);

                        val = MspCodec.toUint16Bytes(""+gyroLowpass2FrequencyRoll.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+gyroLowpass2FrequencyPitch.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+gyroLowpass2FrequencyYaw.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    }

                    // The gyro lowpass 1 and 2 type positions follow the gyro frequencies, one
                    // byte each.
                    returnData.add(MspCodec.toUint8(gyroLowpassType.getSelectedItemPosition()+""));
                    returnData.add(MspCodec.toUint8(gyroLowpass2Type.getSelectedItemPosition()+""));
                    if (VersionUtils.isBelow("API", "1.44.0")) {
                        val = MspCodec.toUint16Bytes(""+dtermLowpass2Frequency.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    } else {
                        val = MspCodec.toUint16Bytes(""+dtermLowpass2FrequencyRoll.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+dtermLowpass2FrequencyPitch.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+dtermLowpass2FrequencyYaw.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        // The smart D-term and witchcraft bytes, one per axis, exist only from API
                        // 1.44.0 up to but not including 1.51.0, matching where refreshUi fills
                        // those steppers.
                        if (VersionUtils.isBelow("API", "1.51.0")) {
                            returnData.add(MspCodec.toUint8(""+smartdTermRoll.getValue()));
                            returnData.add(MspCodec.toUint8(""+smartdTermPitch.getValue()));
                            returnData.add(MspCodec.toUint8(""+smartdTermYaw.getValue()));
                            returnData.add(MspCodec.toUint8(""+witchcraftRoll.getValue()));
                            returnData.add(MspCodec.toUint8(""+witchcraftPitch.getValue()));
                            returnData.add(MspCodec.toUint8(""+witchcraftYaw.getValue()));
                        }
                    }
                }

                if (VersionUtils.isAtLeast("API", "1.47.0")) {

                    // Feature bit 29 decides whether the dynamic notch steppers are used. When it
                    // is clear, refreshUi hides the matrix filter controls, so the stored values
                    // from reply 92 are sent back instead of whatever the hidden steppers hold.
                    boolean isDynamicNotchSupport = BitUtils.isBitSet(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit29());

                    // The notch count is one byte placed before Q and only from API 1.51.0; Q and
                    // the minimum frequency are two entries each from 1.47.0.
                    if (VersionUtils.isAtLeast("API", "1.51.0")) {
                        returnData.add(MspCodec.toUint8((isDynamicNotchSupport ? DynamicNotchCount.getValue() : filterConfig.getDynamicNotchCount()) + ""));
                    }
                    val = MspCodec.toUint16Bytes(""+(isDynamicNotchSupport ? DynamicNotchQ.getValue() : filterConfig.getDynamicNotchQ()));
                    returnData.add(val[0]);
                    returnData.add(val[1]);
                    val = MspCodec.toUint16Bytes(""+(isDynamicNotchSupport ? DynamicNotchMin.getValue() : filterConfig.getDynamicNotchMin()));
                    returnData.add(val[0]);
                    returnData.add(val[1]);
                    if (VersionUtils.isAtLeast("API", "1.51.0")) {
                        val = MspCodec.toUint16Bytes(""+(isDynamicNotchSupport ? DynamicNotchMax.getValue() : filterConfig.getDynamicNotchMax()));
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        // From API 1.51.0 the gyro and D-term ABG groups follow, each as alpha and
                        // boost in two entries and half-life in one; the Smith predictor flag sits
                        // between the groups and the dynamic D-term notch flag and its two-entry
                        // value come last.
                        val = MspCodec.toUint16Bytes(""+gyroABGalphaStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+gyroABGboostStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        returnData.add(MspCodec.toUint8(""+gyroABGhalflifeStepper.getValue()));
                        returnData.add(MspCodec.toUint8(smithPredictorSwitch.isChecked()?"1":"0"));
                        val = MspCodec.toUint16Bytes(""+dtermABGalphaStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspCodec.toUint16Bytes(""+dtermABGboostStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        returnData.add(MspCodec.toUint8(""+dtermABGhalflifeStepper.getValue()));
                        returnData.add(MspCodec.toUint8((dynamicDNotchFilterEnabled.isChecked()?"1":"0")));
                        val = MspCodec.toUint16Bytes(""+dynamicDNotchFilterStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    }
                }
            }

            // Command 93; when it is acknowledged, onCommandSelected(93) calls sendNotchSettings.
            MspSender.trackCommand((MainActivity) context,
                    93, returnData);
            ((MainActivity) context).writeMessage(MspCodec.buildPacket(
                    93, returnData));
        } else {
            onCommandSelected(93);
        }

    }

    /**
     * 发送陷波配置, MSP 命令标识: 202
     */
    private void sendNotchSettings() {
        // Without a PID table from reply 112 the step is skipped and control passes to
        // onCommandSelected(202), so the chain continues with sendPidSettings.
        if (rateTable != null) {
            List<Integer> returnData = new ArrayList<>();

            // Each row contributes its first three values, one byte each, in row order; five rows
            // give 15 entries. Columns beyond index 2 are never read here.
            for (int i = 0; i < rateTable.length; i++) {
                for (int j = 0; j < 3; j++) {
                    int val = rateTable[i][j];
                    returnData.add(MspCodec.toUint8(val+""));
                }
            }
            // Command 202; its acknowledgement makes onCommandSelected(202) call sendPidSettings.
            MspSender.trackCommand((MainActivity) context, 202, returnData);
            ((MainActivity) context).writeMessage(MspCodec.buildPacket(202, returnData));
        } else {
            onCommandSelected(202);
        }
    }


    /**
     * Set only by updatePidAccelVisibility.
     */
    boolean changed=false;

    /**
     * Sets changed to true right before testing it, so this always makes pid_accel visible; it is
     * the show-all branch of the toggle, while updateAccelVisibility is the other branch.
     */
    private void updatePidAccelVisibility() {
        changed = true;

        if(changed) {
            pid_accel.setVisibility(View.VISIBLE);
        }
        else {
            pid_accel.setVisibility(View.GONE);
        }
    }

    private void sendPidSettings()
    {
        // With no reply 94 data, or an API below 1.20.0, nothing is sent and control passes to
        // onCommandSelected(95), which goes on to sendRateSettings.
        if(pidConfig!=null) {
            List<Integer> list = new ArrayList<Integer>();
            // Fields are nested by API version and each inner block appends after the outer ones,
            // so the payload grows with the version. A field added to the wrong block, or out of
            // order, shifts every later field.
            if (VersionUtils.isAtLeast("API", "1.20.0")) {
                // Roll and pitch parameters are echoed from reply 94, while the error boost comes
                // from its stepper; each is two entries.
                int[] values = MspCodec.toTwoBytes("" + pidConfig.getRollParameter());
                list.add(values[0]);
                list.add(values[1]);
                values = MspCodec.toTwoBytes("" + pidConfig.getPitchParameter());
                list.add(values[0]);
                list.add(values[1]);
                values = MspCodec.toTwoBytes("" + errorBoost_number.getValue());
                list.add(values[0]);
                list.add(values[1]);
                // From API 1.42.0 the feathered PID value is the stepper number; before that the
                // switch is sent as 1 or 0.
                list.add(MspCodec.toByte("" + (VersionUtils.isAtLeast("API", "1.42.0") ? featheredPids_number.getValue() : (feathered_pids.isChecked() ? 1 : 0))));
                list.add(MspCodec.toByte(vbatpidcompensationSwitch.isChecked() ? "1" : "0"));
                // Both transition steppers show the board value divided by 100, so the value is
                // multiplied back; 0.35 on screen becomes about 35 before MspCodec.toByte parses
                // the text. From API 1.40.0 the feedforward transition takes this slot.
                if (VersionUtils.isAtLeast("API", "1.40.0"))
                    list.add(MspCodec.toByte("" + feedforwardTransition_number.getValue() * 100));
                else
                    list.add(MspCodec.toByte("" + dtermSetpointTransition_number.getValue() * 100));

                list.add(MspCodec.toByte("" + errorBoostLimit_number.getValue()));
                list.add(MspCodec.toByte("" + iDecay_number.getValue()));
                list.add(MspCodec.toByte("" + pidConfig.getFirstExtraValue()));
                list.add(MspCodec.toByte("" + pidConfig.getSecondExtraValue()));
                values = MspCodec.toTwoBytes("" + pidConfig.getRollRateParameter());
                list.add(values[0]);
                list.add(values[1]);
                values = MspCodec.toTwoBytes("" + pidConfig.getPitchRateParameter());
                list.add(values[0]);
                list.add(values[1]);

                if (VersionUtils.isAtLeast("API", "1.24.0")) {
                    // The angle limit is parsed from the label text, which refreshUi and the
                    // integer stepper keep as a whole number, 10 to 90 in the editor.
                    list.add(MspCodec.toByte(angleLimit.getText().toString()));//angle_limit
                    list.add(MspCodec.toByte("" + pidConfig.getLevelParameter()));

                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        // hasBeta requires feature bit 28 and either FCV below 0.3.0 or API below
                        // 1.47.0. Only then are the throttle threshold and accelerator gain read
                        // from their steppers; otherwise the values from reply 94 are sent back.
                        boolean hasBeta = BitUtils.isBitSet(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit28()) && (VersionUtils.isBelow("FCV", "0.3.0") || VersionUtils.isBelow("API", "1.47.0"));
                        values = MspCodec.toTwoBytes("" + ((hasBeta) ? itermThrottleThreshold.getValue() : pidConfig.getItermThrottleThreshold()));//iterm_throttle_threshold
                        list.add(values[0]);
                        list.add(values[1]);
                        // The gain stepper shows the board value divided by 1000 (refreshUi shows
                        // 1100 as 1.1), so it is multiplied by 1000 here.
                        values = MspCodec.toTwoBytes((hasBeta) ? "" + itermAcceleratorGain.getValue() * 1000 : "" + pidConfig.getItermAcceleratorGain());//iterm_acceleratorGAIN
                        list.add(values[0]);
                        list.add(values[1]);

                        if (VersionUtils.isAtLeast("API", "1.39.0")) {
                            // From API 1.49.0 the D boost stepper fills this two-entry slot;
                            // before that the D-term setpoint weight, shown as hundredths, is
                            // scaled back by 100.
                            if(VersionUtils.isAtLeast("API", "1.49.0")) {
                                values = MspCodec.toTwoBytes("" + DBoostStepper.getValue());
                                list.add(values[0]);
                                list.add(values[1]);
                            }
                            else {
                                values = MspCodec.toTwoBytes("" + dtermSetpoint_number.getValue() * 100);
                                list.add(values[0]);
                                list.add(values[1]);
                            }
                            if(VersionUtils.isAtLeast("API", "1.40.0")){
                                list.add(MspCodec.toByte(itermrotationSwitch.isChecked() ? "1" : "0"));
                                // From API 1.49.0 these three bytes carry the two iterm relax V2
                                // cutoffs and the D boost limit; below that they carry smart
                                // feedforward, the relax axes and the relax type.
                                if(VersionUtils.isAtLeast("API", "1.49.0")) {
                                    list.add(MspCodec.toByte("" +  ITermRelaxV2Stepper.getValue()));
                                    list.add(MspCodec.toByte("" +  ITermRelaxYawV2Stepper.getValue()));
                                    list.add(MspCodec.toByte("" +  DBoostLimitStepper.getValue()));
                                }
                                else {
                                    list.add(MspCodec.toByte(smartfeedforwardSwitch.isChecked() ? "1" : "0"));
                                    // Relax axes are sent as spinner position plus one, and 0 when
                                    // the switch is off; refreshUi reverses this by subtracting
                                    // one. Example: second entry selected with the switch on sends
                                    // 2.
                                    list.add(MspCodec.toByte(itermrelaxSwitch.isChecked() ? "" + (itermrelaxAxes.getSelectedItemPosition() + 1) : "0"));
                                    list.add(MspCodec.toByte(itermrelaxSwitch.isChecked() ? "" + itermrelaxType.getSelectedItemPosition() : "0"));
                                }
                                // From API 1.47.0 refreshUi hides the absolute control gain row,
                                // so the value from reply 94 is sent back instead of the stepper.
                                list.add(MspCodec.toByte(""+((VersionUtils.isBelow("API", "1.47.0")) ? absoluteControlGain_number.getValue() : pidConfig.getAbsoluteControlGain())));
                                list.add(MspCodec.toByte("" +  throttleBoost_number.getValue()));
                                // Below API 1.46.0 the acro trainer limit and three two-entry
                                // feedforward values follow, parsed from label text; from 1.46.0
                                // the eight angle and horizon values shown in NEWANGLEUI take
                                // their place.
                                if(VersionUtils.isBelow("API", "1.46.0")){
                                    list.add(MspCodec.toByte("" +  acroTrainerAngleLimit_number.getValue()));
                                    values = MspCodec.toTwoBytes(feedforward_roll_value.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                    values = MspCodec.toTwoBytes(feedforward_pitch_value.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                    values = MspCodec.toTwoBytes(feedforward_yaw_value.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                }
                                else {
                                    list.add(MspCodec.toByte(p_angle_low.getText().toString()));
                                    list.add(MspCodec.toByte(d_angle_low.getText().toString()));
                                    values = MspCodec.toTwoBytes(f_angle.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                    list.add(MspCodec.toByte(p_angle_high.getText().toString()));
                                    list.add(MspCodec.toByte(d_angle_high.getText().toString()));
                                    list.add(MspCodec.toByte(horizon_transition.getText().toString()));
                                    list.add(MspCodec.toByte(horizon_tilt_effect.getText().toString()));
                                    list.add(MspCodec.toByte(angle_expo.getText().toString()));
                                }
                                // The anti-gravity mode comes from its spinner only below API
                                // 1.47.0 with hasBeta; in every other case the mode from reply 94
                                // is sent back.
                                list.add(MspCodec.toByte(""+((VersionUtils.isBelow("API", "1.47.0") && hasBeta) ? antiGravityModeSpinner.getSelectedItemPosition() : pidConfig.getAntiGravityMode())));
                                list.add(MspCodec.toByte("" +  itermRelaxCutoff.getValue()));

                                if(VersionUtils.isAtLeast("API", "1.43.0")){
                                    values = MspCodec.toTwoBytes("" + errorBoostYaw_number.getValue());
                                    list.add(values[0]);
                                    list.add(values[1]);

                                    list.add(MspCodec.toByte("" + errorBoostLimitYaw_number.getValue()));
                                    // Below API 1.44.0 one shared SPA triple plus the yaw triple
                                    // is sent, six bytes; from 1.44.0 roll, pitch and yaw each
                                    // have their own triple, nine bytes.
                                    if(VersionUtils.isBelow("API", "1.44.0")){
                                        list.add(MspCodec.toByte(spa_P.getText().toString()));
                                        list.add(MspCodec.toByte(spa_I.getText().toString()));
                                        list.add(MspCodec.toByte(spa_D.getText().toString()));
                                        list.add(MspCodec.toByte(spaYaw_P.getText().toString()));
                                        list.add(MspCodec.toByte(spaYaw_I.getText().toString()));
                                        list.add(MspCodec.toByte(spaYaw_D.getText().toString()));
                                    }
                                    else{
                                        list.add(MspCodec.toByte(spaRoll_P.getText().toString()));
                                        list.add(MspCodec.toByte(spaRoll_I.getText().toString()));
                                        list.add(MspCodec.toByte(spaRoll_D.getText().toString()));
                                        list.add(MspCodec.toByte(spaPitch_P.getText().toString()));
                                        list.add(MspCodec.toByte(spaPitch_I.getText().toString()));
                                        list.add(MspCodec.toByte(spaPitch_D.getText().toString()));
                                        list.add(MspCodec.toByte(spaYaw_P.getText().toString()));
                                        list.add(MspCodec.toByte(spaYaw_I.getText().toString()));
                                        list.add(MspCodec.toByte(spaYaw_D.getText().toString()));
                                    }
                                    list.add(MspCodec.toByte(nferacermodeSwitch.isChecked() ? "1" : "0"));

                                    // API 1.51.0 appends the linear thrust outputs, linear
                                    // throttle, mixer implementation, laziness, throttle
                                    // compensation, direct feed yaw, axis lock values and gravity,
                                    // in this fixed order.
                                    if(VersionUtils.isAtLeast("API", "1.51.0")){
                                        list.add(MspCodec.toByte("" + pidTuningTLLowOuputStepper.getValue()));
                                        list.add(MspCodec.toByte("" + pidTuningTLHighOuputStepper.getValue()));
                                        list.add(MspCodec.toByte(linearThrottleEnabled.isChecked()?"1":"0"));
                                        list.add(MspCodec.toByte(""+motorMixerImplSelect.getSelectedItemPosition()));
                                        list.add(MspCodec.toByte(mixerLazinessEnabled.isChecked()?"1":"0"));
                                        list.add(MspCodec.toByte(mixerThrottleCompEnabled.isChecked()?"1":"0"));

                                        list.add(MspCodec.toByte(directFeedYawValue.getText().toString()));
                                        list.add(MspCodec.toByte("" + axisLockHzStepper.getValue()));
                                        list.add(MspCodec.toByte("" + axisLockMultiplierStepper.getValue()));

                                        list.add(MspCodec.toByte("" + emuGravityStepper.getValue()));
                                    }
                                }
                            }
                        }
                    }
                }

                // Command 95; its acknowledgement makes onCommandSelected(95) call
                // sendRateSettings.
                MspSender.registerRequest((MainActivity) context, 95, list);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(95, list));
            }
            else {
                onCommandSelected(95);
            }
        }
        else {
            onCommandSelected(95);
        }
    }

    private void sendRateSettings()
    {
        // The labels must hold numbers in the units of the selected rates type, and from API
        // 1.45.0 filterSettings must be set, because both are read here without checks.
        List<Integer> list = new ArrayList<Integer>();
        // From API 1.51.0 the rates type position leads the payload.
        if (VersionUtils.isAtLeast("API", "1.51.0")) {
            list.add(MspCodec.toByte("" +  rcRatesTypeSelect.getSelectedItemPosition()));
        }

        float rcApha;
        float rcYawAlpha;
        float rcPitchAlpha;
        float rollAlpha;
        float pitchAlpha;
        float yawAlpha;
        float rcExpo;
        float pitchExpo;
        float yawExpo;

        // Values are read back from the label texts, which hold numbers in the units of the
        // selected rates type, not the board's units.
        rcApha = Float.parseFloat(rc_rate.getText().toString());
        rcPitchAlpha = Float.parseFloat(rc_rate_pitch.getText().toString());
        rcYawAlpha = Float.parseFloat(rc_rate_yaw.getText().toString());
        rollAlpha = Float.parseFloat(roll_rate.getText().toString());
        pitchAlpha = Float.parseFloat(pitch_rate.getText().toString());
        yawAlpha = Float.parseFloat(yaw_rate.getText().toString());
        rcExpo = Float.parseFloat(rc_expo.getText().toString());
        pitchExpo = Float.parseFloat(rc_pitch_expo.getText().toString());
        yawExpo = Float.parseFloat(rc_yaw_expo.getText().toString());

        // Scale the displayed values down for rates types 1 and 3
        if(VersionUtils.isAtLeast("API", "1.51.0")) {
            // Example for type 1: rc_rate "370" becomes 0.37 and is sent as 37, roll_rate "80"
            // becomes 0.8 and is sent as 80, expo "50" is sent as 50. For type 3: rates "670"
            // become 0.67 and are sent as 67, rc rates "200" become 0.2 and are sent as 20, while
            // expo such as "0.54" is not divided and is sent as 54.
            int selected = rcRatesTypeSelect.getSelectedItemPosition();
            switch (selected) {
                case 1:
                case 3:
                    if (selected == 1) {
                        rollAlpha /= 100;
                        pitchAlpha /= 100;
                        yawAlpha /= 100;
                        rcPitchAlpha /= 1000;
                        rcApha /= 1000;
                        rcYawAlpha /= 1000;
                        pitchExpo /= 100;
                        rcExpo /= 100;
                        yawExpo /= 100;
                    }
                    else {
                        rollAlpha /= 1000;
                        pitchAlpha /= 1000;
                        yawAlpha /= 1000;
                        rcPitchAlpha /= 1000;
                        rcApha /= 1000;
                        rcYawAlpha /= 1000;
                    }
                    break;
            }
        }
        // Every rate and expo value is finally multiplied by 100 and rounded to one byte value;
        // for types 0 and 2 the label is used as is, so "1.0" is sent as 100 and 2.55 as 255.
        list.add(MspCodec.toByte("" + Math.round(rcApha * 100)));
        list.add(MspCodec.toByte("" + Math.round(rcExpo * 100)));

        // Roll, pitch and yaw rates follow rc rate and expo, with yaw expo, yaw rc rate and the
        // pitch fields placed further down.
        list.add(MspCodec.toByte("" + Math.round(rollAlpha * 100)));
        list.add(MspCodec.toByte("" + Math.round(pitchAlpha * 100)));
        list.add(MspCodec.toByte("" + Math.round(yawAlpha * 100)));

        // TPA P, throttle mid and throttle expo steppers show hundredths and are scaled back by
        // 100; 0.5 is sent as 50.
        list.add(MspCodec.toByte(""+Math.round(tpa_P_number.getValue()*100)));
        list.add(MspCodec.toByte(""+Math.round(throttleMidStepper.getValue()*100)));
        list.add(MspCodec.toByte(""+Math.round(throttleExpoStepper.getValue()*100)));

        // The TPA breakpoint is the only two-entry field in this payload.
        int[] values = MspCodec.toTwoBytes(""+tpa_breakpoint_number.getValue());
        list.add(values[0]);
        list.add(values[1]);

        list.add(MspCodec.toByte("" + Math.round(yawExpo * 100)));
        list.add(MspCodec.toByte("" + Math.round(rcYawAlpha * 100)));

        if(VersionUtils.isAtLeast("API", "1.37.0")) {
            list.add(MspCodec.toByte("" + Math.round(rcPitchAlpha * 100)));
            list.add(MspCodec.toByte("" + Math.round(pitchExpo * 100)));
        }

        // The throttle limit type is the spinner position (off, scale, clip) and the percent is
        // the stepper value, both from API 1.41.0.
        if(VersionUtils.isAtLeast("API", "1.41.0")) {
            list.add(MspCodec.toByte("" + throttleLimitType.getSelectedItemPosition()));//throttle_limit_type
            list.add(MspCodec.toByte("" + throttleLimitPercent.getValue()));//throttle_limit_percent
        }

        // Four values from reply 111 are sent back unchanged ahead of the six rate dynamics
        // steppers, which follow from API 1.46.0.
        if(VersionUtils.isAtLeast("API", "1.45.0")) {
            list.add(MspCodec.toByte(filterSettings.getFirstValue() + ""));
            list.add(MspCodec.toByte(filterSettings.getSecondValue() + ""));
            list.add(MspCodec.toByte(filterSettings.getThirdValue() + ""));
            list.add(MspCodec.toByte(filterSettings.getFourthValue() + ""));

            if(VersionUtils.isAtLeast("API", "1.46.0")) {
                list.add(MspCodec.toByte(rateSensCenter_number.getValue() + ""));//rate_sens_centre
                list.add(MspCodec.toByte(rateSensEnd_number.getValue() + ""));//rate_sens_end
                list.add(MspCodec.toByte(rateCorrectionCenter_number.getValue() + ""));
                list.add(MspCodec.toByte(rateCorrectionEnd_number.getValue() + ""));
                list.add(MspCodec.toByte(rateWeightCenter_number.getValue() + ""));
                list.add(MspCodec.toByte(rateWeightEnd_number.getValue() + ""));
                if(VersionUtils.isAtLeast("API", "1.51.0")) {
                    list.add(MspCodec.toByte(addRollToYawRcStepper.getValue() + ""));
                    list.add(MspCodec.toByte(addYawToRollRcStepper.getValue() + ""));
                }
            }
        }

        // Command 204; its acknowledgement makes onCommandSelected(204) send the Kalman or IMUF
        // settings from API 1.40.0, while below that no further command is sent.
        MspSender.registerRequest((MainActivity) context, 204, list);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(204, list));
    }

    private void sendControllerType()
    {
        // Only API 1.5.0 up to below 1.31.0 has the controller selector, so only there is command
        // 60 sent with its position; otherwise onCommandSelected(60) is called directly and the
        // chain continues with sendFilterSettings.
        if(VersionUtils.isAtLeast("API", "1.5.0") && VersionUtils.isBelow("API", "1.31.0")) {
            List<Integer> list = new ArrayList<Integer>();
            list.add(MspCodec.toByte("" + spinnerController.getSelectedItemPosition()));
            MspSender.registerRequest((MainActivity) context, 60, list);
            ((MainActivity) context).sendMessage(MspCodec.buildMessage(60, list));
        }
        else {
            onCommandSelected(60);
        }
    }


    /**
     * From reply 125: gainIndex is passed to the roll and pitch curves and gainValue to the yaw
     * curve.
     */
    int gainIndex = 0;
    int gainValue = 0;


    /**
     * Called from the gyro lowpass, D-term lowpass and D-term lowpass 2 switch listeners; before
     * API 1.41.0 the warning keeps whatever visibility it had.
     */
    private void updateFilterWarning() {
        if (VersionUtils.apiAtLeast("API", "1.41.0")) {
            boolean gyroLowpassOn = gyroLowpassEnabled.isChecked();
            boolean dtermLowpassOn = dtermLowpassEnabled.isChecked();
            // Warn unless both lowpass filters are enabled
            if (gyroLowpassOn && dtermLowpassOn) {
                filterWarning.setVisibility(View.GONE);
            } else {
                // No warning on HESP, SX10 and FLUX boards
                if (MspCodec.getBoardName().equalsIgnoreCase("HESP")
                        || MspCodec.getBoardName().equalsIgnoreCase("SX10")
                        || MspCodec.getBoardName().equalsIgnoreCase("FLUX"))
                    filterWarning.setVisibility(View.GONE);
                else
                    filterWarning.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Page ids 1 to 4 are PID, rates, filter and feel; each case shows one page, hides the others
     * and highlights its tab. Any other id changes no page but still reaches startRefresh. Returns
     * early once unbind has cleared the views.
     */
    private void showSettingPage(int id) {
        if (pidSettingView == null || pidRatesSettingView == null || filterSettingView == null || feelSettingView == null) {
            return;
        }
        switch (id) {
            case 1:
                pidSettingView.setVisibility(View.VISIBLE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundResource(2131230822);
                pidSettingPageBtn.setTextColor(Color.parseColor("#000000"));

                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                break;
            case 2:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.VISIBLE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));

                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                // The rate curves are redrawn 300 ms after the rates page becomes visible, through
                // a Handler on the calling thread's looper.
                Handler changedHandler = new Handler();
                changedHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRateCurves();
                    }
                }, 300L);
                break;
            case 3:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.VISIBLE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                if (VersionUtils.apiAtMost("API", "1.51.0")) {
                    filterSettingPageBtn.setBackgroundResource(2131230823);
                } else {
                    filterSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                filterSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                break;
            case 4:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.VISIBLE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundResource(2131230823);
                feelSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                break;
        }
        // Polling starts when the rates page is now visible and stops for every other page.
        startRefresh();
    }

    /**
     * Called on every controller spinner selection and once during setup; the delta row and the
     * D-term setpoint rows are never visible at the same time.
     */
    private void updateDeltaSelector() {
        // Delta selector only between API 1.20.0 and 1.31.0 with the first controller selected
        if (VersionUtils.apiAtLeast("API", "1.20.0") && VersionUtils.apiAtMost("API", "1.31.0")
                && spinnerController.getSelectedItemPosition() == 0) {
            String[] typeDelta = {getString(R.string.str_delta_setpoint), getString(R.string.str_delta_process)};
            ArrayAdapter<String> adapterDelta = new NullSafeSpinnerAdapter(context, typeDelta, delta_select);
            adapterDelta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            delta_select.setAdapter(adapterDelta);
            delta.setVisibility(View.VISIBLE);
            dtermSetpoint.setVisibility(View.GONE);
            dtermSetpointTransition.setVisibility(View.GONE);
        } else {
            // Hide or show DT setpoint/transition fields depending on version
            if (VersionUtils.apiAtLeast("API", "1.40.0")) {
                dtermSetpoint.setVisibility(View.GONE);
                dtermSetpointTransition.setVisibility(View.GONE);
            } else {
                dtermSetpoint.setVisibility(View.VISIBLE);
                dtermSetpointTransition.setVisibility(View.VISIBLE);
            }
            delta.setVisibility(View.GONE);
        }
    }

    private void updateRateCurves() {
        // Returns while views are unbound; otherwise filterSettings must be set, since it supplies
        // each axis's filter argument.
        if (roll_rate == null)
            return;
        double roll_rate_value = Double.parseDouble(roll_rate.getText().toString());
        double pitch_rate_value = Double.parseDouble(pitch_rate.getText().toString());
        double yaw_rate_value = Double.parseDouble(yaw_rate.getText().toString());

        double rc_rate_yaw_value = Double.parseDouble(rc_rate_yaw.getText().toString());
        double rc_yaw_exp = Double.parseDouble(rc_yaw_expo.getText().toString());
        double rc_rate_value_roll, rc_rate_value_pitch;
        double rc_exp_roll, rc_exp_pitch;

        // Up to API 1.37.0 pitch reuses the roll rc rate and expo labels, because the separate
        // pitch labels are cleared on those versions.
        if (VersionUtils.apiAtMost("API", "1.37.0")) {
            rc_rate_value_roll = Double.parseDouble(rc_rate.getText().toString());
            rc_rate_value_pitch = Double.parseDouble(rc_rate.getText().toString());
            rc_exp_roll = Double.parseDouble(rc_expo.getText().toString());
            rc_exp_pitch = Double.parseDouble(rc_expo.getText().toString());
        } else {
            rc_rate_value_roll = Double.parseDouble(rc_rate.getText().toString());
            rc_rate_value_pitch = Double.parseDouble(rc_rate_pitch.getText().toString());
            rc_exp_roll = Double.parseDouble(rc_expo.getText().toString());
            rc_exp_pitch = Double.parseDouble(rc_pitch_expo.getText().toString());
        }
        // Each axis is measured first to find its maximum rate; the largest of the three sets one
        // shared scale, so all three curves and their labels are drawn on the same axis. Axis ids
        // 1, 2 and 3 carry roll, pitch and yaw values.
        int maxRateRoll = mRateCurveView.measureCurve(1, rcRatesTypeSelect.getSelectedItemPosition(), roll_rate_value, rc_rate_value_roll, rc_exp_roll, apiSupported, gainIndex, filterSettings.getRollFilter());
        int maxRatePitch = mRateCurveView.measureCurve(2, rcRatesTypeSelect.getSelectedItemPosition(), pitch_rate_value, rc_rate_value_pitch, rc_exp_pitch, apiSupported, gainIndex, filterSettings.getPitchFilter());
        int maxRateYaw = mRateCurveView.measureCurve(3, rcRatesTypeSelect.getSelectedItemPosition(), yaw_rate_value, rc_rate_yaw_value, rc_yaw_exp, apiSupported, gainValue, filterSettings.getYawFilter());

        // Example: maxima 600, 650 and 500 give linearMax 650, and scaleFor(650) becomes the scale
        // for every curve and label.
        int linearMax = Math.max(Math.max(maxRateRoll, maxRatePitch), maxRateYaw);
        int linearScale = (int) mRateCurveView.scaleFor(linearMax);
        mRateCurveView.drawCurve(1, rcRatesTypeSelect.getSelectedItemPosition(), roll_rate_value, rc_rate_value_roll, rc_exp_roll, apiSupported, gainIndex, filterSettings.getRollFilter(), linearScale);
        mRateCurveView.drawCurve(2, rcRatesTypeSelect.getSelectedItemPosition(), pitch_rate_value, rc_rate_value_pitch, rc_exp_pitch, apiSupported, gainIndex, filterSettings.getPitchFilter(), linearScale);
        mRateCurveView.drawCurve(3, rcRatesTypeSelect.getSelectedItemPosition(), yaw_rate_value, rc_rate_yaw_value, rc_yaw_exp, apiSupported, gainValue, filterSettings.getYawFilter(), linearScale);

        mRateAxisLabel.drawLabels(1, rcRatesTypeSelect.getSelectedItemPosition(), roll_rate_value, rc_rate_value_roll, rc_exp_roll, apiSupported, gainIndex, filterSettings.getRollFilter(), linearScale);
        mRateAxisLabel.drawLabels(2, rcRatesTypeSelect.getSelectedItemPosition(), pitch_rate_value, rc_rate_value_pitch, rc_exp_pitch, apiSupported, gainIndex, filterSettings.getPitchFilter(), linearScale);
        mRateAxisLabel.drawLabels(3, rcRatesTypeSelect.getSelectedItemPosition(), yaw_rate_value, rc_rate_yaw_value, rc_yaw_exp, apiSupported, gainValue, filterSettings.getYawFilter(), linearScale);
    }


    private void selectValueView(final TextView valueView) {
        if (valueView == null)
            return;

        // Three cases: with nothing selected, this label is highlighted and the editor opens;
        // tapping the selected label again clears the highlight and shows the save button; tapping
        // another label moves the highlight to it.
        if (angleLabel == null) {
            valueView.setBackgroundResource(2131100193);
            angleLabel = valueView;

            if (!value_input_expandable.isExpanded())
                value_input_expandable.expand();
            if (save_button_expandable.isExpanded())
                save_button_expandable.collapse();
        } else if (angleLabel == valueView) {
            valueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            angleLabel = null;

            if (value_input_expandable.isExpanded())
                value_input_expandable.collapse();
            if (!save_button_expandable.isExpanded())
                save_button_expandable.expand();
        } else {
            angleLabel.setBackgroundColor(Color.parseColor("#FFFFFF"));

            valueView.setBackgroundResource(2131100193);
            angleLabel = valueView;

            if (!value_input_expandable.isExpanded())
                value_input_expandable.expand();
            if (save_button_expandable.isExpanded())
                save_button_expandable.collapse();
        }
        final int id = valueView.getId();
        // Rate and expo fields: the stepper type and range depend on the selected rates type
        if (id != 2131298845 && id != 2131298844 && id != 2131298847 && id != 2131297937 && id != 2131297936
                && id != 2131297939 && id != 2131297216 && id != 2131297215 && id != 2131297240 && id != 2131297602
                && id != 2131297601 && id != 2131297607 && id != 2131296566 && id != 2131297927 && id != 2131297930
                && id != 2131298842 && id != 2131297207 && id != 2131298843 && id != 2131297208 && id != 2131297546
                && id != 2131296563 && id != 2131297928 && id != 2131297929 && id != 2131296560 && id != 2131299624
                && id != 2131299623 && id != 2131299622 && id != 2131299618 && id != 2131299617 && id != 2131299616
                && id != 2131299615 && id != 2131299614 && id != 2131299613 && id != 2131299621 && id != 2131299620
                && id != 2131299619 && id != 2131297305) {
            // Rates type 0: all nine rate and expo labels use the float stepper, rc rates from
            // 0.01 to 2.55 and rates and expo from 0 to 1, in steps of 0.01.
            if (rcRatesTypeSelect.getSelectedItemPosition() == 0 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                    || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_float_input_stepper.setMaxValue(2.55f);
                    value_float_input_stepper.setMinValue(0.01f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate || id == R.id.rc_pitch_expo
                        || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_float_input_stepper.setMaxValue(1.00f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                }
                // Each change writes the new value into the label and redraws the rate curves, so
                // the graph follows the stepper as it moves.
                value_float_input_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, float newValue) {
                        // The float is written in Java's float-to-text form such as 0.7 or 1.25,
                        // which sendRateSettings and updateRateCurves parse back.
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                                || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            updateRateCurves();
                        }
                    }
                });
                value_float_input_stepper.setValue(Float.parseFloat(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 1 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                    || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                // Rates type 1: the integer stepper, rc rates 10 to 2000 in steps of 10, rates 0
                // to 255 and expo 0 to 100, matching the ×1000 and ×100 display written by
                // updateRateTexts.
                value_int_input_stepper.setVisibility(View.VISIBLE);
                value_float_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(10);
                    value_int_input_stepper.setValueSlowStep(10);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                    value_int_input_stepper.setMaxValue(255);
                    value_int_input_stepper.setMinValue(0);
                    value_int_input_stepper.setValueSlowStep(1);
                } else if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_int_input_stepper.setMaxValue(100);
                    value_int_input_stepper.setMinValue(0);
                    value_int_input_stepper.setValueSlowStep(1);
                }
                value_int_input_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, int newValue) {
                        // Integer edits write plain digits, so Integer.parseInt on the next
                        // selection of this label succeeds.
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                                || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            updateRateCurves();
                        }
                    }
                });
                value_int_input_stepper.setValue(Integer.parseInt(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 2 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate
                    || id == R.id.yaw_rate
                    || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                // Rates type 2 uses the float stepper like type 0, except that rates stop at 0.99.
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_float_input_stepper.setMaxValue(2.55f);
                    value_float_input_stepper.setMinValue(0.01f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                } else if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_float_input_stepper.setMaxValue(1.00f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                    value_float_input_stepper.setMaxValue(0.99f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                }
                value_float_input_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, float newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                                || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            updateRateCurves();
                        }
                    }
                });
                value_float_input_stepper.setValue(Float.parseFloat(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 3 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate)) {
                // Rates type 3: rates and rc rates are integers stepping by 10, rc rates from 10
                // and rates from 0, both up to 2000; expo stays a float and is handled in the next
                // branch.
                value_int_input_stepper.setVisibility(View.VISIBLE);
                value_float_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(10);
                    value_int_input_stepper.setValueSlowStep(10);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(0);
                    value_int_input_stepper.setValueSlowStep(10);
                }
                value_int_input_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, int newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                            updateRateCurves();
                        }
                    }
                });
                value_int_input_stepper.setValue(Integer.parseInt(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 3 && (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                // Rates type 3 expo: float stepper 0 to 1 in steps of 0.01, matching the unscaled
                // expo display of that type.
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_float_input_stepper.setMaxValue(1.00f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                }
                value_float_input_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, float newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            updateRateCurves();
                        }
                    }
                });
                value_float_input_stepper.setValue(Float.parseFloat(valueView.getText().toString()));
            }
        } else {
            // PID and filter fields always use the integer stepper
            value_int_input_stepper.setVisibility(View.VISIBLE);
            value_float_input_stepper.setVisibility(View.GONE);

            if (id == 2131298845 || id == 2131298844 || id == 2131298847 || id == 2131297937 || id == 2131297936
                    || id == 2131297939 || id == 2131297216 || id == 2131297215 || id == 2131297240 || id == 2131298842
                    || id == 2131297207 || id == 2131298843 || id == 2131297208 || id == 2131297929 || id == 2131297305) {
                // Each listed id falls into exactly one group: 0 to 200 for this first group, then
                // 0 to 2000, 0 to 255, 0 to 100, 0 to 180, 10 to 90, and 0 to 250 for the twelve
                // ids of the last group.
                value_int_input_stepper.setMaxValue(200);
                value_int_input_stepper.setMinValue(0);
            } else {
                if (id == 2131297602 || id == 2131297601 || id == 2131297607 || id == 2131297546) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131296566 || id == 2131297927 || id == 2131297930) {
                    value_int_input_stepper.setMaxValue(255);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131296563) {
                    value_int_input_stepper.setMaxValue(100);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131297928) {
                    value_int_input_stepper.setMaxValue(180);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131296560) {
                    value_int_input_stepper.setMaxValue(90);
                    value_int_input_stepper.setMinValue(10);
                } else if (id == 2131299624 || id == 2131299623 || id == 2131299622 || id == 2131299618
                        || id == 2131299617 || id == 2131299616 || id == 2131299615 || id == 2131299614
                        || id == 2131299613 || id == 2131299621 || id == 2131299620 || id == 2131299619) {
                    value_int_input_stepper.setMaxValue(250);
                    value_int_input_stepper.setMinValue(0);
                }
            }

            // The step is always 1 here, whatever the step of the previous selection was.
            value_int_input_stepper.setValueSlowStep(1);
            value_int_input_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(View view, int newValue) {
                    // The label always gets the new text; the rateTable cell named by the tag and,
                    // for four ids, a wing value in pidConfig are updated as well.
                    valueView.setText(newValue + "");
                    String positionString = (String) valueView.getTag();
                    // The tag holds "row#column" of the value in the PID table
                    if (StringUtils.isNotEmpty(positionString)) {
                        String[] array = positionString.split("#");
                        if (array != null && array.length == 2) {
                            int row = Integer.parseInt(array[0]);
                            int col = Integer.parseInt(array[1]);
                            rateTable[row][col] = newValue;
                        }
                    }
                    // For these four ids the value also goes into pidConfig through its wing
                    // setters, so it is held in the reply 94 object as well as in the label.
                    if (id == 2131297602) {
                        pidConfig.setWingLevel(newValue);
                    } else if (id == 2131297601) {
                        pidConfig.setWingRollToPitch(newValue);
                    } else if (id == 2131297607) {
                        pidConfig.setWingPitch(newValue);
                    } else if (id == 2131297305) {
                        pidConfig.setWingRoll(newValue);
                    }
                }
            });
            value_int_input_stepper.setValue(Integer.parseInt(valueView.getText().toString()));
        }
    }

    /**
     * canSave true shows the board's stored rates from filterSettings in the units of the selected
     * type; false writes fixed defaults for that type and is used when the user switches rates
     * type. Both paths end with a curve redraw.
     */
    private void updateRateTexts(boolean canSave) {
        int pos = rcRatesTypeSelect.getSelectedItemPosition();
        // Types 0 and 2 show stored values unscaled; type 1 shows rc rates ×1000 and rates and
        // expo ×100 (0.37 shows as 370, 0.8 as 80); type 3 shows rates and rc rates ×1000 and expo
        // unscaled. sendRateSettings applies the inverse scaling.
        if (pos == 0 || pos == 2) {
            if (pos == 2) {
                rcRateLabel.setText(getString(2131822947));
                rateLabel.setText(getString(2131822949));
                rcExpoLabel.setText(getString(2131822945));
            } else if (pos == 0) {
                rcRateLabel.setText(getString(2131822947));
                rateLabel.setText(getString(2131822935));
                rcExpoLabel.setText(getString(2131822944));
            }
            if (canSave) {
                rc_rate.setText(filterSettings.getRcRate() + "");
                rc_rate_yaw.setText(filterSettings.getRcRateYaw() + "");
                roll_rate.setText(filterSettings.getRollRate() + "");
                pitch_rate.setText(filterSettings.getPitchRate() + "");
                yaw_rate.setText(filterSettings.getYawRate() + "");
                rc_expo.setText(filterSettings.getRcExpo() + "");
                rc_yaw_expo.setText(filterSettings.getRcYawExpo() + "");
                if (VersionUtils.isAtLeast("API", "1.37.0")) {
                    rc_rate_pitch.setText(filterSettings.getRcRatePitch() + "");
                    rc_pitch_expo.setText(filterSettings.getRcPitchExpo() + "");
                }
            } else {
                // Defaults for types 0 and 2: rc rates 1.0, rates 0.7, expo 0.0, sent as 100, 70
                // and 0.
                rc_rate_pitch.setText("1.0");
                rc_rate.setText("1.0");
                rc_rate_yaw.setText("1.0");
                pitch_rate.setText("0.7");
                roll_rate.setText("0.7");
                yaw_rate.setText("0.7");
                rc_pitch_expo.setText("0.0");
                rc_expo.setText("0.0");
                rc_yaw_expo.setText("0.0");
            }
        } else if (pos == 1) {
            rcRateLabel.setText(getString(2131822949));
            rateLabel.setText(getString(2131822940));
            rcExpoLabel.setText(getString(2131822946));
            if (canSave) {
                rc_rate_pitch.setText(StringUtils.formatNumber(filterSettings.getRcRatePitch() * 1000));
                rc_rate.setText(StringUtils.formatNumber(filterSettings.getRcRate() * 1000));
                rc_rate_yaw.setText(StringUtils.formatNumber(filterSettings.getRcRateYaw() * 1000));
                pitch_rate.setText(StringUtils.formatNumber(filterSettings.getPitchRate() * 100));
                roll_rate.setText(StringUtils.formatNumber(filterSettings.getRollRate() * 100));
                yaw_rate.setText(StringUtils.formatNumber(filterSettings.getYawRate() * 100));
                rc_pitch_expo.setText(StringUtils.formatNumber(filterSettings.getRcPitchExpo() * 100));
                rc_expo.setText(StringUtils.formatNumber(filterSettings.getRcExpo() * 100));
                rc_yaw_expo.setText(StringUtils.formatNumber(filterSettings.getRcYawExpo() * 100));
            } else {
                // Type 1 defaults in display units; sendRateSettings turns 370 into 37, 80 into 80
                // and 50 into 50.
                rc_rate_pitch.setText("370");
                rc_rate.setText("370");
                rc_rate_yaw.setText("370");
                pitch_rate.setText("80");
                roll_rate.setText("80");
                yaw_rate.setText("80");
                rc_pitch_expo.setText("50");
                rc_expo.setText("50");
                rc_yaw_expo.setText("50");
            }
        } else if (pos == 3) {
            rcRateLabel.setText(getString(2131822948));
            rateLabel.setText(getString(2131822939));
            rcExpoLabel.setText(getString(2131822946));
            if (canSave) {
                pitch_rate.setText(StringUtils.formatNumber(filterSettings.getPitchRate() * 1000));
                roll_rate.setText(StringUtils.formatNumber(filterSettings.getRollRate() * 1000));
                yaw_rate.setText(StringUtils.formatNumber(filterSettings.getYawRate() * 1000));
                rc_rate_pitch.setText(StringUtils.formatNumber(filterSettings.getRcRatePitch() * 1000));
                rc_rate.setText(StringUtils.formatNumber(filterSettings.getRcRate() * 1000));
                rc_rate_yaw.setText(StringUtils.formatNumber(filterSettings.getRcRateYaw() * 1000));
                rc_pitch_expo.setText(filterSettings.getRcPitchExpo() + "");
                rc_expo.setText(filterSettings.getRcExpo() + "");
                rc_yaw_expo.setText(filterSettings.getRcYawExpo() + "");
            } else {
                // Type 3 defaults; 200 is sent as 20, 670 as 67 and expo 0.54 as 54.
                rc_rate_pitch.setText("200");
                rc_rate.setText("200");
                rc_rate_yaw.setText("200");
                pitch_rate.setText("670");
                roll_rate.setText("670");
                yaw_rate.setText("670");
                rc_pitch_expo.setText("0.54");
                rc_expo.setText("0.54");
                rc_yaw_expo.setText("0.54");
            }
        }
        updateRateCurves();
    }

    /**
     * Closes the editor, shows the save button again and clears the highlight; the null checks let
     * it run even when the views are not bound. Called at the start of every load.
     */
    private void hideValueInput() {
        if (value_input_expandable != null && value_input_expandable.isExpanded())
            value_input_expandable.collapse();
        if (save_button_expandable != null && !save_button_expandable.isExpanded())
            save_button_expandable.expand();
        if (angleLabel != null) {
            angleLabel.setBackgroundColor(Color.parseColor("#FFFFFF"));
            angleLabel = null;
        }
    }

    /**
     * Copies a preset PID value into rateTable at the "row#column" tag set by showPidValues;
     * labels without a two-part tag are skipped, so before the first showPidValues a preset only
     * changes the label text.
     */
    private void storePidValue(TextView pidValueLabel, int pidValue) {
        String positionString = (String) pidValueLabel.getTag();
        if (StringUtils.isNotEmpty(positionString)) {
            String[] array = positionString.split("#");
            if (array != null && array.length == 2) {
                int row = Integer.parseInt(array[0]);
                int col = Integer.parseInt(array[1]);
                rateTable[row][col] = pidValue;
            }
        }
    }

    // Requests the next command of the loading sequence after the given one was answered
    private void dispatchCommand(int command) {
        switch (command) {
            // Load order after 150: 36, then 59 on old APIs, 112, 117, 94, 111, 92, 125, 231, then
            // 225 or 227, then 229 where it applies, and finally the screen refresh in the 229
            // case.
            case 36:
                // The controller request 59 is sent only for API 1.5.0 up to below 1.31.0;
                // otherwise the method calls itself with 59 and goes straight on to the 112
                // request.
                if (VersionUtils.isAtLeast("API", "1.5.0") && VersionUtils.isBelow("API", "1.31.0")) {
                    MspSender.startRequest((MainActivity) context, 59, null);
                    ((MainActivity) context).sendData(MspCodec.buildRequest(59, null));
                    break;
                }
                dispatchCommand(59);
                break;
            case 59:
                MspSender.startRequest((MainActivity) context, 112, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(112, null));
                break;
            case 92:
                MspSender.startRequest((MainActivity) context, 125, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(125, null));
                break;
            case 94:
                MspSender.startRequest((MainActivity) context, 111, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(111, null));
                break;
            case 111:
                MspSender.startRequest((MainActivity) context, 92, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(92, null));
                break;
            case 112:
                MspSender.startRequest((MainActivity) context, 117, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(117, null));
                break;
            case 117:
                MspSender.startRequest((MainActivity) context, 94, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(94, null));
                break;
            case 125:
                MspSender.startRequest((MainActivity) context, 231, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(231, null));
                break;
            case 150:
                MspSender.startRequest((MainActivity) context, 36, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(36, null));
                break;
            // After 225 or 227, request 229 is sent only for the three listed boards from API
            // 1.51.0; in every other case the method calls itself with 229 and finishes without
            // that request.
            case 225:
            case 227:
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    if (MspCodec.getBoardName().equalsIgnoreCase("HESP") || MspCodec.getBoardName().equalsIgnoreCase("SX10") || MspCodec.getBoardName().equalsIgnoreCase("FLUX")) {
                        MspSender.startRequest((MainActivity) context, 229, null);
                        ((MainActivity) context).sendData(MspCodec.buildRequest(229, null));
                        break;
                    }
                }
                dispatchCommand(229);
                break;
            case 229:
                // End of the load chain: closes the loading UI, stops the sender's timer, clears
                // active so later replies no longer advance the chain, restores the show-all-PIDs
                // state and fills every view.
                LedColorDialogs.dismissLoading();
                MspSender.stopTimer((MainActivity) context);
                MspSender.clear();
                ((MainActivity) context).hideLoading();
                active = false;
                // SHOWALLPIDS is a stored preference string; only the exact text TRUE selects
                // show-all mode, and an unset value falls to the other branch.
                final String showallpids = FileUtils2.getString(context, "SHOWALLPIDS");
                if (StringUtils.isNotEmpty(showallpids) && showallpids.equals("TRUE")) {
                    updatePidAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822837));
                } else {
                    updateAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822964));
                }
                refreshUi();
                // updateRateTexts(true) then rewrites the rate labels in the units of the selected
                // type, replacing the unscaled values refreshUi just wrote.
                updateRateTexts(true);
                break;
            case 231:
                // Below API 1.40.0 no request is sent after 231. The chain then recurses with
                // 229 so the final screen update still runs.
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    // Boards outside the three listed names below API 1.42.0 request 225 for
                    // Kalman values; all others request 227 for IMUF values.
                    if (!MspCodec.getBoardName().equalsIgnoreCase("HESP") && !MspCodec.getBoardName().equalsIgnoreCase("SX10")
                            && !MspCodec.getBoardName().equalsIgnoreCase("FLUX") && VersionUtils.isBelow("API", "1.42.0")) {
                        MspSender.startRequest((MainActivity) context, 225, null);
                        ((MainActivity) context).sendData(MspCodec.buildRequest(225, null));
                        break;
                    }
                    MspSender.startRequest((MainActivity) context, 227, null);
                    ((MainActivity) context).sendData(MspCodec.buildRequest(227, null));
                } else {
                    dispatchCommand(229);
                }
                break;
            default:
                break;
        }


    }


    // RC rates type select

    // motor_mixer_implementation_select

    // Picks the next step once the given command code has been handled
    private void onCommandSelected(int id) {
        // Write order: 60, 93, 202, 95, 204, then 226 or 228, then 232. Each case is reached
        // either when the board acknowledges that code through handleEvent or when the previous
        // send method skips its own command and calls this directly.
        switch (id) {
            case 60:
                sendFilterSettings();
                break;
            case 93:
                sendNotchSettings();
                break;
            case 95:
                sendRateSettings();
                break;
            case 202:
                sendPidSettings();
                break;
            case 204:
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    // Boards outside the three listed identifiers below API 1.42.0 get the Kalman
                    // values, all others the IMUF settings; below API 1.40.0 nothing further is
                    // sent from this step.
                    if (!MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX") && VersionUtils.isBelow("API", "1.42.0")) {
                        sendKalmanValues();
                    } else {
                        sendImufSettings();
                    }
                }
                break;
            case 226:
            case 228:
                sendTpaValues();
                break;
            case 232:
                // 232 ends the write chain after the TPA values are acknowledged and reports
                // completion to the activity.
                MspSender.stop();
                ((MainActivity) context).onWriteFinished();
                break;
            case 250:
                // 250 resets the sender, closes the loading dialog and reports a finished save to
                // the activity.
                MspSender.reset((MainActivity) context);
                LedColorDialogs.dismissLoading();
                ((MainActivity) context).onSaveFinished();
                break;
        }
    }

    /**
     * Default branch of the show-all toggle: pid_accel is visible only when the acc feature is
     * reported.
     */
    private void updateAccelVisibility() {
        if (BitUtils.hasFeature("acc")) {
            pid_accel.setVisibility(View.VISIBLE);
        } else {
            pid_accel.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a full reload: sets loading state 1 and closes any open editor, then after 300 ms
     * sets active and resets the sender before the first request.
     */
    private void requestPidValues() {
        ((MainActivity) context).setLoadingState(1);
        hideValueInput();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                active = true;
                MspSender.reset((MainActivity) context);
                // From API 1.20.0, code 150 is registered with the sender and then sent directly.
                // Older versions go through dispatchCommand instead.
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    // The reply to 150 reaches handleEvent, which sets the profile spinners and,
                    // because active is true, calls dispatchCommand(150), which requests 36.
                    MspSender.register((MainActivity) context, 150, null);
                    ((MainActivity) context).sendCommand(MspCodec.buildCommand(150, null));
                } else {
                    dispatchCommand(150);
                }
            }
        }, 300);
    }

    /**
     * Runs once from onCreateView after binding. Registers this fragment as click handler for tabs
     * and editable labels, and fills every spinner with adapters whose positions are the values
     * later sent to the board.
     */
    private void setupClickListeners() {
        saveBtn.setOnClickListener(this);
        pidRatesSettingPageBtn.setOnClickListener(this);
        pidSettingPageBtn.setOnClickListener(this);
        filterSettingPageBtn.setOnClickListener(this);
        pidSettingView.setOnClickListener(this);
        pidRatesSettingView.setOnClickListener(this);
        filterSettingView.setOnClickListener(this);
        p_roll_value.setOnClickListener(this);
        p_pitch_value.setOnClickListener(this);
        p_yaw_value.setOnClickListener(this);
        i_roll_value.setOnClickListener(this);
        i_pitch_value.setOnClickListener(this);
        i_yaw_value.setOnClickListener(this);
        d_roll_value.setOnClickListener(this);
        d_pitch_value.setOnClickListener(this);
        d_yaw_value.setOnClickListener(this);
        feedforward_roll_value.setOnClickListener(this);
        feedforward_pitch_value.setOnClickListener(this);
        feedforward_yaw_value.setOnClickListener(this);
        directFeedYawValue.setOnClickListener(this);
        angle_strength_value.setOnClickListener(this);
        horizon_strength_value.setOnClickListener(this);
        horizon_transition_value.setOnClickListener(this);
        p_angle_high.setOnClickListener(this);
        d_angle_high.setOnClickListener(this);
        p_angle_low.setOnClickListener(this);
        d_angle_low.setOnClickListener(this);
        f_angle.setOnClickListener(this);
        angle_expo.setOnClickListener(this);
        horizon_tilt_effect.setOnClickListener(this);
        horizon_transition.setOnClickListener(this);
        angleLimit.setOnClickListener(this);
        spa_P.setOnClickListener(this);
        spa_I.setOnClickListener(this);
        spa_D.setOnClickListener(this);
        spaRoll_P.setOnClickListener(this);
        spaRoll_I.setOnClickListener(this);
        spaRoll_D.setOnClickListener(this);
        spaPitch_P.setOnClickListener(this);
        spaPitch_I.setOnClickListener(this);
        spaPitch_D.setOnClickListener(this);
        spaYaw_P.setOnClickListener(this);
        spaYaw_I.setOnClickListener(this);
        spaYaw_D.setOnClickListener(this);
        rc_rate.setOnClickListener(this);
        rc_rate_yaw.setOnClickListener(this);
        roll_rate.setOnClickListener(this);
        pitch_rate.setOnClickListener(this);
        yaw_rate.setOnClickListener(this);
        rc_expo.setOnClickListener(this);
        rc_yaw_expo.setOnClickListener(this);
        rc_rate_pitch.setOnClickListener(this);
        rc_pitch_expo.setOnClickListener(this);
        // The editor close button clears the selection like a second tap on the selected label,
        // but leaves the save button alone when it is already expanded.
        close_input_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (angleLabel != null) {
                    angleLabel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    angleLabel = null;
                }
                if (value_input_expandable.isExpanded()) {
                    value_input_expandable.collapse();
                }
                if (save_button_expandable.isExpanded()) {
                    return;
                }
                save_button_expandable.expand();
            }
        });
        // The controller list exists only below API 1.31.0; its entries depend on the API version,
        // and sendControllerType sends the selected position.
        if (VersionUtils.isBelow("API", "1.31.0")) {
            List contents = new ArrayList<>();
            if (VersionUtils.isBelow("API", "1.14.0")) {
                contents.add("MultiWii (Old)");
                contents.add("MultiWii (rewrite)");
                contents.add("LuxFloat");
                contents.add("MultiWii (2.3 - latest)");
                contents.add("MultiWii (2.3 - hybrid)");
                contents.add("Harakiri");
            } else if (VersionUtils.isBelow("API", "1.20.0")) {
                contents.add("");
                contents.add("Integer");
                contents.add("Float");
            } else {
                contents.add("Legacy");
                contents.add("Pelritra");
            }
            String[] strings = new String[contents.size()];
            for (int i = 0; i < contents.size(); i++) {
                strings[i] = (String) contents.get(i);
            }

            NullSafeSpinnerAdapter stringSpinnerAdapter = new NullSafeSpinnerAdapter(context, strings, spinnerController);
            stringSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerController.setAdapter(stringSpinnerAdapter);
            spinnerController.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateDeltaSelector();
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            pidControllerLl.setVisibility(View.GONE);
        }

        String[] profileNames = new String[]{getString(R.string.menu_pid_tuning) + " 1", getString(R.string.menu_pid_tuning) + " 2", getString(R.string.menu_pid_tuning) + " 3"};
        NullSafeSpinnerAdapter spinnerAdapter1 = new NullSafeSpinnerAdapter(context, profileNames, spinnerProfile);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfile.setAdapter(spinnerAdapter1);
        spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Comparing with profileIndex keeps a programmatic selection of the board's
                // current profile from sending command 210 again.
                if (profileIndex != (int) id) {
                    List<Integer> args = new ArrayList<>();
                    args.add(MspCodec.parseValue("" + (int) id));
                    ((MainActivity) context).sendCommand(MspCodec.buildCommand(210, args));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Rate profiles exist from API 1.20.0: three entries below 1.37.0 and six from 1.37.0; on
        // older versions the row is hidden.
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            String[] rateProfileNames;
            if (VersionUtils.isBelow("API", "1.37.0")) {
                rateProfileNames = new String[]{getString(R.string.menu_rate_profile) + " 1", getString(R.string.menu_rate_profile) + " 2", getString(R.string.menu_rate_profile) + " 3"};
            } else {
                rateProfileNames = new String[]{getString(R.string.menu_rate_profile) + " 1", getString(R.string.menu_rate_profile) + " 2", getString(R.string.menu_rate_profile) + " 3",
                        getString(R.string.menu_rate_profile) + " 4", getString(R.string.menu_rate_profile) + " 5", getString(R.string.menu_rate_profile) + " 6"};
            }

            NullSafeSpinnerAdapter spinnerAdapter2 = new NullSafeSpinnerAdapter(context, rateProfileNames, spinnerRateprofile);
            spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRateprofile.setAdapter(spinnerAdapter2);
            spinnerRateprofile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (rateProfileIndex != (int) id) {
                        List<Integer> args = new ArrayList<>();
                        // The rate profile index is offset by 128 in the same command 210, so rate
                        // profile 3 (index 2) is sent as 130, while PID profile indices stay 0 to
                        // 2.
                        args.add(MspCodec.parseValue("" + (128 + (int) id)));
                        ((MainActivity) context).sendCommand(MspCodec.buildCommand(210, args));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            rateprofileLl.setVisibility(View.GONE);
        }

        // Copy buttons exist from API 1.36.0; below that the whole copy row is hidden.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            copyProfileValuesBtn.setOnClickListener(this);
            copyRateprofilevaluesbtn.setOnClickListener(this);
        } else {
            copyLl.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(this);
        resetAllProfileValuesBtn.setOnClickListener(this);
        showAllPidsBtn.setOnClickListener(this);
        if (VersionUtils.isBelow("API", "1.16.0")) {
            pidControllerSettingView.setVisibility(View.GONE);
        }
        //setpoint transition
        dtermSetpointTransition_number.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float newValue) {
                // 0.05 expands the warning, while 0 or 0.1 and above collapse it.
                if (newValue > 0.0f && newValue < 0.1f) {
                    if (!dtermSetpointTransitionWarning.isExpanded()) {
                        dtermSetpointTransitionWarning.expand();
                    }
                } else if (dtermSetpointTransitionWarning.isExpanded()) {
                    dtermSetpointTransitionWarning.collapse();
                }
            }
        });
        // Sets the initial delta and setpoint rows before any controller selection has fired.
        updateDeltaSelector();
        // itermrelax
        String[] v10 = {getString(R.string.emu_fragment_itermrelax_rp), getString(R.string.emu_fragment_itermrelax_rpy), getString(R.string.emu_fragment_itermrelax_rp_low), getString(R.string.emu_fragment_itermrelax_rpy_low)};
        NullSafeSpinnerAdapter adapter0 = new NullSafeSpinnerAdapter(context, v10, itermrelaxAxes);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itermrelaxAxes.setAdapter(adapter0);

        String[] v15 = {getString(R.string.emu_fragment_itermrelax_type_gyro), getString(R.string.emu_fragment_itermrelax_type_setpoint)};
        NullSafeSpinnerAdapter adapter3 = new NullSafeSpinnerAdapter(context, v15, itermrelaxType);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itermrelaxType.setAdapter(adapter3);

        // Anti-gravity mode position 0 hides the threshold row through the listener that refreshUi
        // installs below API 1.47.0.
        String[] v9 = {getString(R.string.emu_fragment_anti_gravity_off), getString(R.string.emu_fragment_anti_gravity_on)};
        NullSafeSpinnerAdapter adapter1 = new NullSafeSpinnerAdapter(context, v9, antiGravityModeSpinner);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        antiGravityModeSpinner.setAdapter(adapter1);

        // The throttle limit type position is sent unchanged by sendRateSettings.
        String[] v5 = {getString(R.string.om_fragment_spinner_off), getString(R.string.om_fragment_spinner_scale), getString(R.string.om_fragment_spinner_clip)};
        NullSafeSpinnerAdapter adapter2 = new NullSafeSpinnerAdapter(context, v5, throttleLimitType);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        throttleLimitType.setAdapter(adapter2);

        // Filter type positions are sent as type values, so the list follows the API: at 1.38.0 it
        // is PT1, BIQUAD, KALMAN, FIR; at 1.40.0 PT1, BIQUAD, KALMAN; from 1.42.0 to 1.50.x only
        // PT1 and BIQUAD; from 1.51.0 PT1, BIQUAD, PT2, PT3, PT4, where position 2 means PT2.
        List<String> filterTypes = new ArrayList<>();
        filterTypes.add("PT1");
        filterTypes.add("BIQUAD");
        if (VersionUtils.isAtMost("API", "1.41.0")) {
            filterTypes.add("KALMAN");
        }
        if (VersionUtils.isBelow("API", "1.39.0")) {
            filterTypes.add("FIR");
        }
        if (VersionUtils.isAtLeast("API", "1.51.0")) {
            filterTypes.add("PT2");
            filterTypes.add("PT3");
            filterTypes.add("PT4");
        }
        String[] filterTypeArray = new String[filterTypes.size()];
        for (int i = 0; i < filterTypes.size(); i++) {
            filterTypeArray[i] = filterTypes.get(i);
        }

        // One shared type array feeds all four lowpass type spinners, so they offer the same
        // positions.
        NullSafeSpinnerAdapter adapter4 = new NullSafeSpinnerAdapter(context, filterTypeArray, gyroLowpassType);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gyroLowpassType.setAdapter(adapter4);

        NullSafeSpinnerAdapter adapter6 = new NullSafeSpinnerAdapter(context, filterTypeArray, gyroLowpass2Type);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gyroLowpass2Type.setAdapter(adapter6);

        NullSafeSpinnerAdapter adapter5 = new NullSafeSpinnerAdapter(context, filterTypeArray, dtermLowpassType);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dtermLowpassType.setAdapter(adapter5);

        NullSafeSpinnerAdapter adapter7 = new NullSafeSpinnerAdapter(context, filterTypeArray, dtermLowpass2Type);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dtermLowpass2Type.setAdapter(adapter7);

        // The warning text is built once here; updateFilterWarning only toggles its visibility
        // later.
        CharSequence s = RichTextBuilder.from(getString(R.string.emuf_pid_filter_warning))
                .placeholder("{}")
                .textColor(Color.parseColor("#20B5E9"))
                .backgroundColor(Color.parseColor("#FFFFFF"))
                .build();
        filterWarning.setText(s);

        // sharpness may go down to 0 on these firmware versions
        if (VersionUtils.isAtLeast("API", "1.49.0") && VersionUtils.isBelow("API", "1.51.0")) {
            imuf_sharpness.setMinValue(0);
        }

        // The order of these names sets the ids compared with getRatesType, so PELRITRA is 0 and
        // ACTUAL is 3.
        String[] stringArray = new String[]{"PELRITRA", "RACEFLIGHT", "KISS", "ACTUAL"};
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, stringArray, rcRatesTypeSelect);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rcRatesTypeSelect.setAdapter(adapter);

        // API 1.51.0 adds the feel tab, direct feed yaw, gravity, the Smith predictor, the rates
        // type row and its listener, dual axis steering and the ABG and dynamic D-term notch
        // groups; below it the feel tab stays hidden and rates type changes are not handled.
        if (VersionUtils.isAtLeast("API", "1.51.0")) {
            feelSettingPageBtn.setVisibility(View.VISIBLE);
            feelSettingPageBtn.setOnClickListener(this);
            feelSettingPageLine.setVisibility(View.VISIBLE);
            directFeedView.setVisibility(View.VISIBLE);
            emuGravityView.setVisibility(View.VISIBLE);
            smithPredictorView.setVisibility(View.VISIBLE);
            ratesTypeView.setVisibility(View.VISIBLE);
            rcRatesTypeSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A rates type change is applied only once settings are loaded, while active
                    // is false and the id differs from the stored type. Reselecting the current
                    // type does not trigger a rates update.
                    if (!active && filterSettings != null && (id != filterSettings.getRatesType())) {
                        filterSettings.setRatesType((int) id);
                        updateRateTexts(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            dualAxisSteeringView.setVisibility(View.VISIBLE);
            gyroABGFilterGroupTitle.setVisibility(View.VISIBLE);
            gyroABGFilterGroup.setVisibility(View.VISIBLE);
            dtermLowpass2TypeView.setVisibility(View.VISIBLE);
            dynamicDNotchFilterTitle.setVisibility(View.VISIBLE);
            dynamicDNotchFilterView.setVisibility(View.VISIBLE);
            pidTuningDTermABGFilterTitle.setVisibility(View.VISIBLE);
            pidTuningDTermABGFilterView.setVisibility(View.VISIBLE);

            // Mixer implementation positions 0 to 2 are sent directly by sendPidSettings;
            // applyPidSettings falls back to position 2.
            String[] s1 = new String[]{"LEGACY", "SMOOTH", "2PASS"};
            NullSafeSpinnerAdapter stringSpinnerAdapter = new NullSafeSpinnerAdapter(context, s1, motorMixerImplSelect);
            stringSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            motorMixerImplSelect.setAdapter(stringSpinnerAdapter);
        } else {
            feelSettingPageBtn.setVisibility(View.GONE);
            feelSettingPageLine.setVisibility(View.GONE);
        }

    }

    /**
     * Sends command 219 after 300 ms; its reply makes handleEvent hide the progress indicator and
     * reload every value.
     */
    private void requestBoardStatus() {
        ((MainActivity) context).setLoadingState(11);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).sendCommand(MspCodec.buildCommand(219, null));
            }
        }, 300);
    }

    /**
     * Shows loading state 2, then after 300 ms resets the sender and calls sendControllerType, the
     * first step of the write chain; each acknowledgement then leads through onCommandSelected to
     * the next send method.
     */
    private void reloadProfile() {
        ((MainActivity) context).setLoadingState(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset((MainActivity) context);
                sendControllerType();
            }
        }, 300);
    }


    /**
     * Set by showPidValues when a LEVEL row was found.
     */
    boolean hasLevelPid = false;
    TextView selectedTextView = null;

    private void sendTpaValues() {
        List<Integer> data = new ArrayList();

        data.add(MspCodec.parseValue(Math.round(tpa_I_number.getValue() * 100) + ""));
        data.add(MspCodec.parseValue(Math.round(tpa_D_number.getValue() * 100) + ""));
        MspSender.send((MainActivity) context, 232, data);
        ((MainActivity) context).sendMessage(MspCodec.buildPayload(232, data));
    }

    private void sendKalmanValues() {
        List<Integer> data = new ArrayList();
        int[] temp;

        // Each Kalman coefficient is split by MspCodec.parseTwoValues into two integers, and Q is
        // always appended before R, giving a four-entry payload in the order Q0, Q1, R0, R1.
        temp = MspCodec.parseTwoValues(kalmanQCoefficient.getValue() + "");
        data.add(temp[0]);
        data.add(temp[1]);

        temp = MspCodec.parseTwoValues(kalmanRCoefficient.getValue() + "");
        data.add(temp[0]);
        data.add(temp[1]);
        // Command 226; its acknowledgement goes on to sendTpaValues just like the IMUF path.
        MspSender.send((MainActivity) context, 226, data);
        ((MainActivity) context).sendMessage(MspCodec.buildPayload(226, data));
    }

    /**
     * Polls the board every 100 ms while the rates settings view is shown.
     */
    public void startRefresh() {
        // Any previous timer is cancelled first so only one poller runs. The first request goes
        // out after 1000 ms and then every 100 ms on the Timer's own thread; replies come back as
        // event 105.
        if (pidRatesSettingView != null && pidRatesSettingView.getVisibility() == View.VISIBLE) {
            stopRefresh();
            refreshTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    ((MainActivity) context).sendMspRequest(105, 0);
                }
            };
            refreshTimer.schedule(task, 1000, 100);
        } else {
            stopRefresh();
        }
    }

    /**
     * Called on pause, on page switches and before a new timer starts; cancel stops further runs
     * and the field is cleared so a later call does nothing.
     */
    public void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Walks pidNames and fills the labels of the matching rateTable row, tagging each with
     * "row#column". Example: names ROLL, PITCH, YAW, LEVEL give roll tags 0#0 to 0#2 and level
     * tags 3#0 to 3#2. Names other than these four are skipped.
     */
    public void showPidValues() {
        if (pidNames != null && rateTable != null) {
            boolean levelFound = false;
            for (int i = 0; i < pidNames.size(); i++) {
                if (rateTable != null) {
                    String pidName = pidNames.get(i);
                    switch (pidName) {
                        case "YAW":
                            p_yaw_value.setTag(i + "#0");
                            p_yaw_value.setText("" + rateTable[i][0]);
                            i_yaw_value.setTag(i + "#1");
                            i_yaw_value.setText("" + rateTable[i][1]);
                            // Below API 1.40.0 the yaw D label is emptied and keeps no tag, so
                            // edits to it never reach rateTable.
                            if (VersionUtils.isAtLeast("API", "1.40.0")) {
                                d_yaw_value.setTag(i + "#2");
                                d_yaw_value.setText("" + rateTable[i][2]);
                            } else {
                                d_yaw_value.setText("");
                            }
                            break;
                        case "ROLL":
                            p_roll_value.setTag(i + "#0");
                            p_roll_value.setText("" + rateTable[i][0]);
                            i_roll_value.setTag(i + "#1");
                            i_roll_value.setText("" + rateTable[i][1]);
                            d_roll_value.setTag(i + "#2");
                            d_roll_value.setText("" + rateTable[i][2]);
                            break;
                        case "LEVEL":
                            angle_strength_value.setTag(i + "#0");
                            angle_strength_value.setText("" + rateTable[i][0]);
                            horizon_strength_value.setTag(i + "#1");
                            horizon_strength_value.setText("" + rateTable[i][1]);
                            horizon_transition_value.setTag(i + "#2");
                            horizon_transition_value.setText("" + rateTable[i][2]);
                            levelFound = true;
                            break;
                        case "PITCH":
                            p_pitch_value.setTag(i + "#0");
                            p_pitch_value.setText("" + rateTable[i][0]);
                            i_pitch_value.setTag(i + "#1");
                            i_pitch_value.setText("" + rateTable[i][1]);
                            d_pitch_value.setTag(i + "#2");
                            d_pitch_value.setText("" + rateTable[i][2]);
                            break;
                        default:
                            break;
                    }
                }
            }
            hasLevelPid = false;
            if (levelFound) {
                hasLevelPid = true;
            }
        }
    }

    /**
     * The indices are stored before setSelection so the spinner listeners see equal values and do
     * not send command 210 back. Does nothing while the views are unbound.
     */
    public void setProfileSelection(int profile, int rateProfile) {
        if (spinnerProfile != null) {
            profileIndex = profile;
            rateProfileIndex = rateProfile;
            spinnerProfile.setSelection(profile);
            spinnerRateprofile.setSelection(rateProfile);
        }
    }

    @Override
    public void onClick(View view) {
        // Most cases open the editor for one value label; others switch pages, toggle the extra
        // section, toggle show-all PIDs, save a profile selection, or start requestBoardStatus or
        // reloadProfile.
        switch (view.getId()) {
            case 2131296560:
                selectValueView(angleLimit);
                break;
            case 2131296563:
                selectValueView(angle_expo);
                break;
            case 2131296566:
                selectValueView(angle_strength_value);
                break;
            case 2131297116:
                // Both profile cases pass the current spinner position to
                // LedColorDialogs.saveSelection, with 0 for the PID profile and 1 for the rate
                // profile.
                LedColorDialogs.saveSelection(context, 0, spinnerProfile.getSelectedItemPosition());
                break;
            case 2131297117:
                LedColorDialogs.saveSelection(context, 1, spinnerRateprofile.getSelectedItemPosition());
                break;
            case 2131297207:
                selectValueView(d_angle_high);
                break;
            case 2131297208:
                selectValueView(d_angle_low);
                break;
            case 2131297215:
                selectValueView(d_pitch_value);
                break;
            case 2131297216:
                selectValueView(d_roll_value);
                break;
            case 2131297240:
                selectValueView(d_yaw_value);
                break;
            case 2131297305:
                selectValueView(directFeedYawValue);
                break;
            case 2131297546:
                selectValueView(f_angle);
                break;
            case 2131297601:
                selectValueView(feedforward_pitch_value);
                break;
            case 2131297602:
                selectValueView(feedforward_roll_value);
                break;
            case 2131297607:
                selectValueView(feedforward_yaw_value);
                break;
            case 2131297608:
                showSettingPage(4);
                break;
            case 2131297628:
                showSettingPage(3);
                break;
            case 2131297927:
                selectValueView(horizon_strength_value);
                break;
            case 2131297928:
                selectValueView(horizon_tilt_effect);
                break;
            case 2131297929:
                selectValueView(horizon_transition);
                break;
            case 2131297930:
                selectValueView(horizon_transition_value);
                break;
            case 2131297936:
                selectValueView(i_pitch_value);
                break;
            case 2131297937:
                selectValueView(i_roll_value);
                break;
            case 2131297939:
                selectValueView(i_yaw_value);
                break;
            case 2131298480:
                // Toggles the extra section and rotates its icon to match the new state.
                if (moreExpandable.isExpanded()) {
                    moreExpandable.collapse();
                    RotationAnimator.rotateTo90(false, moreIcon);
                } else {
                    moreExpandable.expand();
                    RotationAnimator.rotateTo90(true, moreIcon);
                }
                break;
            case 2131298842:
                selectValueView(p_angle_high);
                break;
            case 2131298843:
                selectValueView(p_angle_low);
                break;
            case 2131298844:
                selectValueView(p_pitch_value);
                break;
            case 2131298845:
                selectValueView(p_roll_value);
                break;
            case 2131298847:
                selectValueView(p_yaw_value);
                break;
            case 2131298931:
                showSettingPage(2);
                break;
            case 2131298937:
                showSettingPage(1);
                break;
            case 2131298971:
                selectValueView(pitch_rate);
                break;
            case 2131299102:
                selectValueView(rc_expo);
                break;
            case 2131299113:
                selectValueView(rc_pitch_expo);
                break;
            case 2131299115:
                selectValueView(rc_rate);
                break;
            case 2131299117:
                selectValueView(rc_rate_pitch);
                break;
            case 2131299120:
                selectValueView(rc_rate_yaw);
                break;
            case 2131299123:
                selectValueView(rc_yaw_expo);
                break;
            case 2131299263:
                requestBoardStatus();
                break;
            case 2131299315:
                selectValueView(roll_rate);
                break;
            case 2131299361:
                reloadProfile();
                break;
            case 2131299527: {
                // Flips the SHOWALLPIDS preference between TRUE and FALSE; an unset preference
                // counts as FALSE, so the first tap turns show-all on.
                String showAllPids = FileUtils2.getString(context, "SHOWALLPIDS");
                if (StringUtils.isNotEmpty(showAllPids) && showAllPids.equals("TRUE")) {
                    updateAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822964));
                    FileUtils2.putString(context, "SHOWALLPIDS", "FALSE");
                } else {
                    updatePidAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822837));
                    FileUtils2.putString(context, "SHOWALLPIDS", "TRUE");
                }
                break;
            }
            case 2131299613:
                selectValueView(spaPitch_D);
                break;
            case 2131299614:
                selectValueView(spaPitch_I);
                break;
            case 2131299615:
                selectValueView(spaPitch_P);
                break;
            case 2131299616:
                selectValueView(spaRoll_D);
                break;
            case 2131299617:
                selectValueView(spaRoll_I);
                break;
            case 2131299618:
                selectValueView(spaRoll_P);
                break;
            case 2131299619:
                selectValueView(spaYaw_D);
                break;
            case 2131299620:
                selectValueView(spaYaw_I);
                break;
            case 2131299621:
                selectValueView(spaYaw_P);
                break;
            case 2131299622:
                selectValueView(spa_D);
                break;
            case 2131299623:
                selectValueView(spa_I);
                break;
            case 2131299624:
                selectValueView(spa_P);
                break;
            case 2131300285:
                selectValueView(yaw_rate);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // context must be set before setupClickListeners, which builds every adapter with it.
        context = getActivity();
        View v = LayoutInflater.from(context).inflate(
                2131493247, null);

        // ButterKnife fills every @BindView field here; unbind in onDestroy clears them again,
        // which is why several methods test views for null first.
        unbinder = ButterKnife.bind(this, v);
        boardConfig = FcConfigHolder.get();


        setupClickListeners();


        // Size the graphs once the layout has been measured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pid_basic_view != null && pidViewRl != null && throttleGridRl != null) {
                    int gridWidth = pid_basic_view.getWidth();
                    // Heights keep the ratios 234/442 and 188/442 of the measured width with
                    // integer division; a width of 1080 gives 571 for the rates graph and 459 for
                    // the throttle graph.
                    int pidRatesViewHeight = (gridWidth * 234) / 442;
                    int throttleGridRlHeight = (gridWidth * 188) / 442;
                    StringUtils.setViewSize(pidViewRl, gridWidth, pidRatesViewHeight);
                    StringUtils.setViewSize(throttleGridRl, gridWidth, throttleGridRlHeight);
                    pidGridLines.configure(25, 25, gridWidth, pidRatesViewHeight);
                    throttleGridLines.configure(25, 25, gridWidth, throttleGridRlHeight);
                    mRateAxisLabel.setSize(gridWidth, pidRatesViewHeight);
                    mRateCurveView.setSize(gridWidth, pidRatesViewHeight);
                    mThrottleCurveView.setRange(gridWidth, throttleGridRlHeight);
                    // The rates page is hidden only after its graphs have been sized from the
                    // measured width.
                    pidRatesSettingView.setVisibility(View.GONE);
                }
            }
        }, 500);


        // Loads the preset list for this board and API version into the preset spinner.
        setupPresets();
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disconnects the sender and empties its queue so no further requests go out, then
        // releases the bound views.
        MspSender.disconnect((MainActivity) context);

        MspSender.clearQueue();

        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not visible; onResume does not restart it, only a
        // later showSettingPage(2) does.
        stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all values from the board.
        requestPidValues();
    }


    public void setupPresets() {
        // Picks the preset file by board type (one of the three listed names or not) and API
        // version: 1.51.0 and later, 1.46.0 up to below 1.51.0, or older.
        if (MspCodec.getBoardType().equalsIgnoreCase("HESP") || MspCodec.getBoardType().equalsIgnoreCase("SX10") || MspCodec.getBoardType().equalsIgnoreCase("FLUX")) {
            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-HELIO-v0.4.0.json");
            } else if (VersionUtils.isAtLeast("API", "1.46.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-HELIO-v0.3.0.json");
            } else {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-HELIO-v0.2.0.json");
            }

        } else {
            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-nonHELIO-v0.4.0.json");
            } else if (VersionUtils.isAtLeast("API", "1.46.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-nonHELIO-v0.3.0.json");
            } else {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-nonHELIO-v0.2.0.json");
            }
        }

        // Item 0 is the placeholder; preset titles follow in the map's iteration order, and the
        // selection listener looks each object up again by its title.
        String[] items = new String[jsonCache.size() + 1];
        items[0] = "Select a Preset";
        int i = 1;
        for (Map.Entry presetDetails : jsonCache.entrySet()) {
            String title = (String) presetDetails.getKey();
            items[i] = title;
            i = i + 1;
        }

        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, items, spinner_preset);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_preset.setAdapter(adapter);

        spinner_preset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int index, long lastId) {
                if (jsonCache != null) {
                    // A non-zero id applies the preset named by the selected item; id 0, the
                    // placeholder, hides the preset note and, unless a load is running, restores
                    // the views from the last loaded data.
                    if (lastId != 0) {
                        JSONObject presets = jsonCache.get(spinner_preset.getSelectedItem());
                        applyPidSettings(presets);
                    } else if (lastId == 0) {
                        pidTuningImportanTv.setVisibility(View.GONE);
                        if (!active) {
                            refreshUi();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    public void applyPidSettings(JSONObject jSON) {
        // Copies preset values into the views only; nothing reaches the board until the write
        // chain runs. Each key is tested by searching the serialized JSON text for the quoted key
        // name before it is read.
        if (jSON != null) {
            try {
                // The note is shown only when all five text fields are present and non-empty and
                // the API is 1.46.0 or later; otherwise it is hidden.
                String preset_note = jSON.toString().contains("\"preset_note\"") ? jSON.getString("preset_note") : "";
                String build_motors = jSON.toString().contains("\"build_motors\"") ? jSON.getString("build_motors") : "";
                String build_frame = jSON.toString().contains("\"build_frame\"") ? jSON.getString("build_frame") : "";
                String build_props = jSON.toString().contains("\"build_props\"") ? jSON.getString("build_props") : "";
                String build_battery = jSON.toString().contains("\"build_battery\"") ? jSON.getString("build_battery") : "";
                if (StringUtils.isNotEmpty(preset_note) && StringUtils.isNotEmpty(build_motors) && StringUtils.isNotEmpty(build_frame) && StringUtils.isNotEmpty(build_props) && StringUtils.isNotEmpty(build_battery) && VersionUtils.isAtLeast("API", "1.46.0")) {
                    CharSequence color = RichTextBuilder.of(String.format(getString(R.string.activity_preset_be_used_tips), preset_note, build_motors, build_frame, build_props, build_battery)).setMarker("{}").setHighlightColor(Color.parseColor("#C75450")).setTextColor(Color.parseColor("#333333")).build();
                    pidTuningImportanTv.setText(color);
                    pidTuningImportanTv.setVisibility(View.VISIBLE);
                } else {
                    pidTuningImportanTv.setVisibility(View.GONE);
                }
                // IMUF values apply to the three listed boards or from API 1.42.0; other boards
                // below 1.42.0 take the Kalman Q and W values instead.
                if (MspCodec.getBoardName().equalsIgnoreCase("HESP") || MspCodec.getBoardName().equalsIgnoreCase("SX10") || MspCodec.getBoardName().equalsIgnoreCase("FLUX") || !(VersionUtils.isBelow("API", "1.42.0"))) {
                    if (jSON.toString().contains("\"imuf_roll_q\"")) {
                        imuf_roll_q.setValue(jSON.getInt("imuf_roll_q"));
                    }
                    if (jSON.toString().contains("\"imuf_pitch_q\"")) {
                        imuf_pitch_q.setValue(jSON.getInt("imuf_pitch_q"));
                    }
                    if (jSON.toString().contains("\"imuf_yaw_q\"")) {
                        imuf_yaw_q.setValue(jSON.getInt("imuf_yaw_q"));
                    }
                    if (jSON.toString().contains("\"imuf_w\"")) {
                        imuf_w.setValue(jSON.getInt("imuf_w"));
                    }
                    if ((VersionUtils.isAtLeast("API", "1.46.0")) && (VersionUtils.isBelow("API", "1.51.0")) && jSON.toString().contains("\"imuf_sharpness\"")) {
                        imuf_sharpness.setValue(jSON.getInt("imuf_sharpness"));
                    }
                    // The PTN order and lowpass cutoffs apply only to the three listed boards, the
                    // same boards for which sendImufSettings sends them.
                    if (MspCodec.getBoardName().equalsIgnoreCase("HESP") || MspCodec.getBoardName().equalsIgnoreCase("SX10") || MspCodec.getBoardName().equalsIgnoreCase("FLUX")) {
                        if ((VersionUtils.isAtLeast("API", "1.51.0")) && jSON.toString().contains("\"imuf_ptn_order\"")) {
                            imufPTNorderStepper.setValue(jSON.getInt("imuf_ptn_order"));
                        }
                        if (jSON.toString().contains("\"imuf_pitch_lpf_cutoff_hz\"")) {
                            imuf_pitch_lpf_cutoff_hz.setValue(jSON.getInt("imuf_pitch_lpf_cutoff_hz"));
                        }
                        if (jSON.toString().contains("\"imuf_roll_lpf_cutoff_hz\"")) {
                            imuf_roll_lpf_cutoff_hz.setValue(jSON.getInt("imuf_roll_lpf_cutoff_hz"));
                        }
                        if (jSON.toString().contains("\"imuf_yaw_lpf_cutoff_hz\"")) {
                            imuf_yaw_lpf_cutoff_hz.setValue(jSON.getInt("imuf_yaw_lpf_cutoff_hz"));
                        }
                        if ((VersionUtils.isAtLeast("API", "1.42.0")) && jSON.toString().contains("\"imuf_acc_lpf_cutoff_hz\"")) {
                            imuf_acc_lpf_cutoff_hz.setValue(jSON.getInt("imuf_acc_lpf_cutoff_hz"));
                        }
                    }
                } else {
                    if (jSON.toString().contains("\"gyro_filter_q\"")) {
                        int temp = jSON.getInt("gyro_filter_q");
                        kalmanQCoefficient.setValue(temp);
                    }
                    if (jSON.toString().contains("\"gyro_filter_w\"")) {
                        int temp = jSON.getInt("gyro_filter_w");
                        kalmanRCoefficient.setValue(temp);
                    }
                }
                if (jSON.toString().contains("\"gyro_lowpass_enabled\"")) {
                    gyroLowpassEnabled.setChecked(!jSON.getString("gyro_lowpass_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_lowpass_type\"")) {
                    gyroLowpassType.setSelection(jSON.getInt("gyro_lowpass_type"));
                }
                if (jSON.toString().contains("\"gyro_lowpass2_enabled\"")) {
                    gyroLowpass2Enabled.setChecked(!jSON.getString("gyro_lowpass2_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_lowpass2_type\"")) {
                    gyroLowpass2Type.setSelection(jSON.getInt("gyro_lowpass2_type"));
                }
                if (VersionUtils.isAtLeast("API", "1.44.0")) {
                    if (jSON.toString().contains("\"gyro_lowpass_hz_roll\"")) {
                        gyroLowpassFrequencyRoll.setValue(jSON.getInt("gyro_lowpass_hz_roll"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass_hz_pitch\"")) {
                        gyroLowpassFrequencyPitch.setValue(jSON.getInt("gyro_lowpass_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass_hz_yaw\"")) {
                        gyroLowpassFrequencyYaw.setValue(jSON.getInt("gyro_lowpass_hz_yaw"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_roll\"")) {
                        gyroLowpass2FrequencyRoll.setValue(jSON.getInt("gyro_lowpass2_hz_roll"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_pitch\"")) {
                        gyroLowpass2FrequencyPitch.setValue(jSON.getInt("gyro_lowpass2_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_yaw\"")) {
                        gyroLowpass2FrequencyYaw.setValue(jSON.getInt("gyro_lowpass2_hz_yaw"));
                    }
                    // From API 1.44.0 the single-value gyro steppers also take the roll values, so
                    // they hold the same number as the per-axis roll steppers.
                    if (jSON.toString().contains("\"gyro_lowpass_hz_roll\"")) {
                        gyroLowpassFrequency.setValue(jSON.getInt("gyro_lowpass_hz_roll"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_roll\"")) {
                        gyroLowpass2Frequency.setValue(jSON.getInt("gyro_lowpass2_hz_roll"));
                    }
                } else {
                    if (jSON.toString().contains("\"gyro_lowpass_hz\"")) {
                        gyroLowpassFrequency.setValue(jSON.getInt("gyro_lowpass_hz"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz\"")) {
                        gyroLowpass2Frequency.setValue(jSON.getInt("gyro_lowpass2_hz"));
                    }
                }
                if (jSON.toString().contains("\"gyro_notch1_enabled\"")) {
                    gyroNotch1Enabled.setChecked(!jSON.getString("gyro_notch1_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_notch1_hz\"")) {
                    gyroNotch1Frequency.setValue(jSON.getInt("gyro_notch1_hz"));
                }
                if (jSON.toString().contains("\"gyro_notch1_cutoff\"")) {
                    gyroNotch1Cutoff.setValue(jSON.getInt("gyro_notch1_cutoff"));
                }
                if (jSON.toString().contains("\"gyro_notch2_enabled\"")) {
                    gyroNotch2Enabled.setChecked(!jSON.getString("gyro_notch2_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_notch2_hz\"")) {
                    gyroNotch2Frequency.setValue(jSON.getInt("gyro_notch2_hz"));
                }
                if (jSON.toString().contains("\"gyro_notch2_cutoff\"")) {
                    gyroNotch2Cutoff.setValue(jSON.getInt("gyro_notch2_cutoff"));
                }
                if (jSON.toString().contains("\"dterm_lowpass_enabled\"")) {
                    dtermLowpassEnabled.setChecked(!jSON.getString("dterm_lowpass_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"dterm_lowpass_type\"")) {
                    dtermLowpassType.setSelection(jSON.getInt("dterm_lowpass_type"));
                }
                if (jSON.toString().contains("\"dterm_lowpass2_enabled\"")) {
                    dtermLowpass2Enabled.setChecked(!jSON.getString("dterm_lowpass2_enabled").equalsIgnoreCase("OFF"));
                }
                if (VersionUtils.isAtLeast("API", "1.44.0")) {
                    if (jSON.toString().contains("\"dterm_lowpass_hz_roll\"")) {
                        dtermLowpassFrequencyRoll.setValue(jSON.getInt("dterm_lowpass_hz_roll"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass_hz_pitch\"")) {
                        dtermLowpassFrequencyPitch.setValue(jSON.getInt("dterm_lowpass_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass_hz_yaw\"")) {
                        dtermLowpassFrequencyYaw.setValue(jSON.getInt("dterm_lowpass_hz_yaw"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz_roll\"")) {
                        dtermLowpass2FrequencyRoll.setValue(jSON.getInt("dterm_lowpass2_hz_roll"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz_pitch\"")) {
                        dtermLowpass2FrequencyPitch.setValue(jSON.getInt("dterm_lowpass2_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz_yaw\"")) {
                        dtermLowpass2FrequencyYaw.setValue(jSON.getInt("dterm_lowpass2_hz_yaw"));
                    }
                } else {
                    if (jSON.toString().contains("\"dterm_lowpass_hz\"")) {
                        dtermLowpassFrequency.setValue(jSON.getInt("dterm_lowpass_hz"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz\"")) {
                        dtermLowpass2Frequency.setValue(jSON.getInt("dterm_lowpass2_hz"));
                    }
                }
                // The smart D-term and witchcraft values apply only from API 1.46.0 up to below
                // 1.51.0.
                if (VersionUtils.isAtLeast("API", "1.46.0") && VersionUtils.isBelow("API", "1.51.0")) {
                    if (jSON.toString().contains("\"smart_dterm_smoothing_roll\"")) {
                        smartdTermRoll.setValue(jSON.getInt("smart_dterm_smoothing_roll"));
                    }
                    if (jSON.toString().contains("\"smart_dterm_smoothing_pitch\"")) {
                        smartdTermPitch.setValue(jSON.getInt("smart_dterm_smoothing_pitch"));
                    }
                    if (jSON.toString().contains("\"smart_dterm_smoothing_yaw\"")) {
                        smartdTermYaw.setValue(jSON.getInt("smart_dterm_smoothing_yaw"));
                    }
                    if (jSON.toString().contains("\"witchcraft_roll\"")) {
                        witchcraftRoll.setValue(jSON.getInt("witchcraft_roll"));
                    }
                    if (jSON.toString().contains("\"witchcraft_pitch\"")) {
                        witchcraftPitch.setValue(jSON.getInt("witchcraft_pitch"));
                    }
                    if (jSON.toString().contains("\"witchcraft_yaw\"")) {
                        witchcraftYaw.setValue(jSON.getInt("witchcraft_yaw"));
                    }
                }
                if (jSON.toString().contains("\"dterm_notch_enabled\"")) {
                    dTermNotchEnabled.setChecked(!jSON.getString("dterm_notch_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"dterm_notch_hz\"")) {
                    dTermNotchFrequency.setValue(jSON.getInt("dterm_notch_hz"));
                }
                if (jSON.toString().contains("\"dterm_notch_cutoff\"")) {
                    dTermNotchCutoff.setValue(jSON.getInt("dterm_notch_cutoff"));
                }
                // Yaw lowpass keys apply only below API 1.51.0.
                if (VersionUtils.isBelow("API", "1.51.0") && jSON.toString().contains("\"yaw_lowpass_enabled\"")) {
                    yawLowpassEnabled.setChecked(!jSON.getString("yaw_lowpass_enabled").equalsIgnoreCase("OFF"));
                }
                if (VersionUtils.isBelow("API", "1.51.0") && jSON.toString().contains("\"yaw_lowpass_hz\"")) {
                    yawLowpassFrequency.setValue(jSON.getInt("yaw_lowpass_hz"));
                }
                if ((VersionUtils.isBelow("API", "1.46.0")) && jSON.toString().contains("\"feedforward_transition\"")) {
                    // The preset stores hundredths; 35 becomes 0.35 on the stepper, and
                    // sendPidSettings multiplies it back by 100.
                    String temp = StringUtils.formatDecimal(jSON.getInt("feedforward_transition") / 100.0);
                    feedforwardTransition_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"throttle_boost\"")) {
                    throttleBoost_number.setValue(jSON.getInt("throttle_boost"));
                }
                if (VersionUtils.isBelow("API", "1.47.0") && jSON.toString().contains("\"abs_control_gain\"")) {
                    absoluteControlGain_number.setValue(jSON.getInt("abs_control_gain"));
                }
                if (jSON.toString().contains("\"i_decay\"")) {
                    iDecay_number.setValue(jSON.getInt("i_decay"));
                }
                if (jSON.toString().contains("\"emu_boost\"")) {
                    errorBoost_number.setValue(jSON.getInt("emu_boost"));
                }
                if (jSON.toString().contains("\"emu_boost_limit\"")) {
                    errorBoostLimit_number.setValue(jSON.getInt("emu_boost_limit"));
                }
                if (jSON.toString().contains("\"emu_boost_yaw\"")) {
                    errorBoostYaw_number.setValue(jSON.getInt("emu_boost_yaw"));
                }
                if (jSON.toString().contains("\"emu_boost_limit_yaw\"")) {
                    errorBoostLimitYaw_number.setValue(jSON.getInt("emu_boost_limit_yaw"));
                }
                // From API 1.49.0 missing or non-numeric values fall back to fixed numbers: D
                // boost 0, its limit 0, relax cutoffs 11 and 25.
                if (VersionUtils.isAtLeast("API", "1.49.0")) {
                    if (jSON.toString().contains("\"dterm_boost\"") && StringUtils.isNumeric(jSON.getString("dterm_boost"))) {
                        DBoostStepper.setValue(jSON.getInt("dterm_boost"));
                    } else {
                        DBoostStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"dterm_boost_limit\"") && StringUtils.isNumeric(jSON.getString("dterm_boost_limit"))) {
                        DBoostLimitStepper.setValue(jSON.getInt("dterm_boost_limit"));
                    } else {
                        DBoostLimitStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"iterm_relax2_cutoff\"") && StringUtils.isNumeric(jSON.getString("iterm_relax2_cutoff"))) {
                        ITermRelaxV2Stepper.setValue(jSON.getInt("iterm_relax2_cutoff"));
                    } else {
                        ITermRelaxV2Stepper.setValue(11);
                    }
                    if (jSON.toString().contains("\"iterm_relax2_cutoff_yaw\"") && StringUtils.isNumeric(jSON.getString("iterm_relax2_cutoff_yaw"))) {
                        ITermRelaxYawV2Stepper.setValue(jSON.getInt("iterm_relax2_cutoff_yaw"));
                    } else {
                        ITermRelaxYawV2Stepper.setValue(25);
                    }
                }
                if (jSON.toString().contains("\"feathered_pids\"")) {
                    featheredPids_number.setValue(jSON.getInt("feathered_pids"));
                }
                if (jSON.toString().contains("\"iterm_rotation\"")) {
                    itermrotationSwitch.setChecked(!jSON.getString("iterm_rotation").equalsIgnoreCase("OFF"));
                }
                if (VersionUtils.isBelow("API", "1.51.0")) {
                    if (jSON.toString().contains("\"vbat_pid_gain\"")) {
                        vbatpidcompensationSwitch.setChecked(!jSON.getString("vbat_pid_gain").equalsIgnoreCase("OFF"));
                    }
                    if (jSON.toString().contains("\"smart_feedforward\"")) {
                        smartfeedforwardSwitch.setChecked(!jSON.getString("smart_feedforward").equalsIgnoreCase("OFF"));
                    }
                    if (jSON.toString().contains("\"iterm_relax_enabled\"")) {
                        itermrelaxSwitch.setChecked(!jSON.getString("iterm_relax_enabled").equalsIgnoreCase("OFF"));
                    }
                    if (jSON.toString().contains("\"iterm_relax\"")) {
                        // The preset stores the relax value as position plus one, so 2 selects the
                        // second axes entry.
                        itermrelaxAxes.setSelection(jSON.getInt("iterm_relax") - 1);
                    }
                    if (jSON.toString().contains("\"iterm_relax_type\"")) {
                        itermrelaxType.setSelection(jSON.getInt("iterm_relax_type"));
                    }
                    if (jSON.toString().contains("\"iterm_relax_cutoff\"")) {
                        itermRelaxCutoff.setValue(jSON.getInt("iterm_relax_cutoff"));
                    }
                }
                // TPA rates are stored as hundredths; 65 becomes 0.65.
                if (jSON.toString().contains("\"tpa_rate_p\"")) {
                    String temp = StringUtils.formatDecimal(jSON.getInt("tpa_rate_p") / 100.0);
                    tpa_P_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"tpa_rate_i\"")) {
                    String temp = StringUtils.formatDecimal(jSON.getInt("tpa_rate_i") / 100.0);
                    tpa_I_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"tpa_rate_d\"")) {
                    String temp = StringUtils.formatDecimal(jSON.getInt("tpa_rate_d") / 100.0);
                    tpa_D_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"tpa_breakpoint\"")) {
                    tpa_breakpoint_number.setValue(jSON.getInt("tpa_breakpoint"));
                }
                // SPA values from API 1.43.0: per-axis roll and pitch keys from 1.44.0, one shared
                // set below it, and the yaw keys in both cases.
                if (VersionUtils.isAtLeast("API", "1.43.0")) {
                    if (VersionUtils.isAtLeast("API", "1.44.0")) {
                        if (jSON.toString().contains("\"spa_rate_p_roll\"")) {
                            spaRoll_P.setText(jSON.getString("spa_rate_p_roll"));
                        }
                        if (jSON.toString().contains("\"spa_rate_i_roll\"")) {
                            spaRoll_I.setText(jSON.getString("spa_rate_i_roll"));
                        }
                        if (jSON.toString().contains("\"spa_rate_d_roll\"")) {
                            spaRoll_D.setText(jSON.getString("spa_rate_d_roll"));
                        }
                        if (jSON.toString().contains("\"spa_rate_p_pitch\"")) {
                            spaPitch_P.setText(jSON.getString("spa_rate_p_pitch"));
                        }
                        if (jSON.toString().contains("\"spa_rate_i_pitch\"")) {
                            spaPitch_I.setText(jSON.getString("spa_rate_i_pitch"));
                        }
                        if (jSON.toString().contains("\"spa_rate_d_pitch\"")) {
                            spaPitch_D.setText(jSON.getString("spa_rate_d_pitch"));
                        }
                    } else {
                        if (jSON.toString().contains("\"spa_rate_p\"")) {
                            spa_P.setText(jSON.getString("spa_rate_p"));
                        }
                        if (jSON.toString().contains("\"spa_rate_i\"")) {
                            spa_I.setText(jSON.getString("spa_rate_i"));
                        }
                        if (jSON.toString().contains("\"spa_rate_d\"")) {
                            spa_D.setText(jSON.getString("spa_rate_d"));
                        }
                    }

                    if (jSON.toString().contains("\"spa_rate_p_yaw\"")) {
                        spaYaw_P.setText(jSON.getString("spa_rate_p_yaw"));
                    }
                    if (jSON.toString().contains("\"spa_rate_i_yaw\"")) {
                        spaYaw_I.setText(jSON.getString("spa_rate_i_yaw"));
                    }
                    if (jSON.toString().contains("\"spa_rate_d_yaw\"")) {
                        spaYaw_D.setText(jSON.getString("spa_rate_d_yaw"));
                    }
                }
                // From API 1.51.0 each missing or empty key resets its control to a fixed value
                // instead of keeping the current one, so a preset without these keys still sets
                // every newer control.
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    if (jSON.toString().contains("\"df_yaw\"") && StringUtils.isNotEmpty(jSON.getString("df_yaw"))) {
                        directFeedYawValue.setText(jSON.getString("df_yaw"));
                    } else {
                        directFeedYawValue.setText("15");
                    }
                    if (jSON.toString().contains("\"emu_gravity\"") && StringUtils.isNotEmpty(jSON.getString("emu_gravity"))) {
                        emuGravityStepper.setValue(jSON.getInt("emu_gravity"));
                    } else {
                        emuGravityStepper.setValue(50);
                    }
                    if (jSON.toString().contains("\"smith_predict_enabled\"") && StringUtils.isNotEmpty(jSON.getString("smith_predict_enabled"))) {
                        smithPredictorSwitch.setChecked(!jSON.getString("smith_predict_enabled").equalsIgnoreCase("OFF"));
                    } else {
                        smithPredictorSwitch.setChecked(true);
                    }
                    if (jSON.toString().contains("\"gyro_ABG_alpha\"") && StringUtils.isNotEmpty(jSON.getString("gyro_ABG_alpha"))) {
                        gyroABGalphaStepper.setValue(jSON.getInt("gyro_ABG_alpha"));
                    } else {
                        gyroABGalphaStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"gyro_ABG_boost\"") && StringUtils.isNotEmpty(jSON.getString("gyro_ABG_boost"))) {
                        gyroABGboostStepper.setValue(jSON.getInt("gyro_ABG_boost"));
                    } else {
                        gyroABGboostStepper.setValue(275);
                    }
                    if (jSON.toString().contains("\"gyro_ABG_half_life\"") && StringUtils.isNotEmpty(jSON.getString("gyro_ABG_half_life"))) {
                        gyroABGhalflifeStepper.setValue(jSON.getInt("gyro_ABG_half_life"));
                    } else {
                        gyroABGhalflifeStepper.setValue(50);
                    }
                    if (jSON.toString().contains("\"dterm_ABG_alpha\"") && StringUtils.isNotEmpty(jSON.getString("dterm_ABG_alpha"))) {
                        dtermABGalphaStepper.setValue(jSON.getInt("dterm_ABG_alpha"));
                    } else {
                        dtermABGalphaStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"dterm_ABG_boost\"") && StringUtils.isNotEmpty(jSON.getString("dterm_ABG_boost"))) {
                        dtermABGboostStepper.setValue(jSON.getInt("dterm_ABG_boost"));
                    } else {
                        dtermABGboostStepper.setValue(275);
                    }
                    if (jSON.toString().contains("\"dterm_ABG_half_life\"") && StringUtils.isNotEmpty(jSON.getString("dterm_ABG_half_life"))) {
                        dtermABGhalflifeStepper.setValue(jSON.getInt("dterm_ABG_half_life"));
                    } else {
                        dtermABGhalflifeStepper.setValue(50);
                    }

                    if (jSON.toString().contains("\"mixer_impl\"") && StringUtils.isNotEmpty(jSON.getString("mixer_impl"))) {
                        motorMixerImplSelect.setSelection(jSON.getInt("mixer_impl"));
                    } else {
                        motorMixerImplSelect.setSelection(2);
                    }
                    if (jSON.toString().contains("\"mixer_laziness\"") && StringUtils.isNotEmpty(jSON.getString("mixer_laziness"))) {
                        mixerLazinessEnabled.setChecked(!jSON.getString("mixer_laziness").equalsIgnoreCase("OFF"));
                    } else {
                        mixerLazinessEnabled.setChecked(false);
                    }
                    if (jSON.toString().contains("\"mixer_yaw_throttle_comp\"") && StringUtils.isNotEmpty(jSON.getString("mixer_yaw_throttle_comp"))) {
                        mixerThrottleCompEnabled.setChecked(!jSON.getString("mixer_yaw_throttle_comp").equalsIgnoreCase("OFF"));
                    } else {
                        mixerThrottleCompEnabled.setChecked(true);
                    }
                    if (jSON.toString().contains("\"linear_thrust_low_output\"") && StringUtils.isNotEmpty(jSON.getString("linear_thrust_low_output"))) {
                        pidTuningTLLowOuputStepper.setValue(jSON.getInt("linear_thrust_low_output"));
                    } else {
                        pidTuningTLLowOuputStepper.setValue(65);
                    }
                    if (jSON.toString().contains("\"linear_thrust_high_output\"") && StringUtils.isNotEmpty(jSON.getString("linear_thrust_high_output"))) {
                        pidTuningTLHighOuputStepper.setValue(jSON.getInt("linear_thrust_high_output"));
                    } else {
                        pidTuningTLHighOuputStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"axis_lock_multiplier\"") && StringUtils.isNotEmpty(jSON.getString("axis_lock_multiplier"))) {
                        axisLockMultiplierStepper.setValue(jSON.getInt("axis_lock_multiplier"));
                    } else {
                        axisLockMultiplierStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"axis_lock_hz\"") && StringUtils.isNotEmpty(jSON.getString("axis_lock_hz"))) {
                        axisLockHzStepper.setValue(jSON.getInt("axis_lock_hz"));
                    } else {
                        axisLockHzStepper.setValue(2);
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_type\"") && StringUtils.isNotEmpty(jSON.getString("dterm_lowpass2_type"))) {
                        dtermLowpass2Type.setSelection(jSON.getInt("dterm_lowpass2_type"));
                    } else {
                        dtermLowpass2Type.setSelection(0);
                    }
                    if (jSON.toString().contains("\"dynamic_gyro_notch_q\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_q"))) {
                        DynamicNotchQ.setValue(jSON.getInt("dynamic_gyro_notch_q"));
                    } else {
                        // The dynamic notch Q fallback depends on the board: 400 for the three
                        // listed names and 350 for all others.
                        if (MspCodec.getBoardName().equalsIgnoreCase("HESP") || MspCodec.getBoardName().equalsIgnoreCase("SX10") || MspCodec.getBoardName().equalsIgnoreCase("FLUX")) {
                            DynamicNotchQ.setValue(400);
                        } else {
                            DynamicNotchQ.setValue(350);
                        }
                    }
                    if (jSON.toString().contains("\"dynamic_gyro_notch_count\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_count"))) {
                        DynamicNotchCount.setValue(jSON.getInt("dynamic_gyro_notch_count"));
                    } else {
                        DynamicNotchCount.setValue(3);
                    }
                    if (jSON.toString().contains("\"dynamic_gyro_notch_min_hz\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_min_hz"))) {
                        DynamicNotchMin.setValue(jSON.getInt("dynamic_gyro_notch_min_hz"));
                    } else {
                        DynamicNotchMin.setValue(150);
                    }
                    if (jSON.toString().contains("\"dynamic_gyro_notch_max_hz\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_max_hz"))) {
                        DynamicNotchMax.setValue(jSON.getInt("dynamic_gyro_notch_max_hz"));
                    } else {
                        DynamicNotchMax.setValue(600);
                    }
                    if (jSON.toString().contains("\"dterm_dyn_notch_enable\"") && StringUtils.isNotEmpty(jSON.getString("dterm_dyn_notch_enable"))) {
                        dynamicDNotchFilterEnabled.setChecked(!jSON.getString("dterm_dyn_notch_enable").equalsIgnoreCase("OFF"));
                    } else {
                        dynamicDNotchFilterEnabled.setChecked(false);
                    }
                    if (jSON.toString().contains("\"dterm_dyn_notch_q\"") && StringUtils.isNotEmpty(jSON.getString("dterm_dyn_notch_q"))) {
                        dynamicDNotchFilterStepper.setValue(jSON.getInt("dterm_dyn_notch_q"));
                    } else {
                        dynamicDNotchFilterStepper.setValue(400);
                    }
                }
                if (jSON.toString().contains("\"dynamic_filter\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_filter"))) {
                    // Bring the dynamic filter bit of the feature mask in line with the preset
                    boolean isDynamicFilterOn = !jSON.getString("dynamic_filter").equalsIgnoreCase("OFF");
                    // The mask changes only when the preset disagrees with bit 29;
                    // sendFilterSettings then reads the new bit when choosing between stepper and
                    // stored dynamic notch values.
                    if (isDynamicFilterOn != BitUtils.isBitSet(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit29())) {
                        int newState;
                        int pidIdx = FeatureOptions.getFeatureBit29();
                        if (isDynamicFilterOn) {
                            newState = BitUtils.setBit(FeatureOptions.getFeatureMask(), pidIdx);
                        } else {
                            newState = BitUtils.clearBit(FeatureOptions.getFeatureMask(), pidIdx);
                        }
                        FeatureOptions.setFeatureMask(newState);
                    }
                }
                // PID values set both the label and, through storePidValue, the table row that
                // sendNotchSettings sends; feedforward values only change the label text that
                // sendPidSettings parses.
                if (jSON.toString().contains("\"p_roll\"")) {
                    int tmp = jSON.getInt("p_roll");
                    p_roll_value.setText("" + tmp);
                    storePidValue(p_roll_value, tmp);
                }
                if (jSON.toString().contains("\"i_roll\"")) {
                    int tmp = jSON.getInt("i_roll");
                    i_roll_value.setText("" + tmp);
                    storePidValue(i_roll_value, tmp);
                }
                if (jSON.toString().contains("\"d_roll\"")) {
                    int tmp = jSON.getInt("d_roll");
                    d_roll_value.setText("" + tmp);
                    storePidValue(d_roll_value, tmp);
                }
                if (jSON.toString().contains("\"f_roll\"")) {
                    feedforward_roll_value.setText(jSON.getString("f_roll"));
                }
                if (jSON.toString().contains("\"p_pitch\"")) {
                    int tmp = jSON.getInt("p_pitch");
                    p_pitch_value.setText("" + tmp);
                    storePidValue(p_pitch_value, tmp);
                }
                if (jSON.toString().contains("\"i_pitch\"")) {
                    int tmp = jSON.getInt("i_pitch");
                    i_pitch_value.setText("" + tmp);
                    storePidValue(i_pitch_value, tmp);
                }
                if (jSON.toString().contains("\"d_pitch\"")) {
                    int tmp = jSON.getInt("d_pitch");
                    d_pitch_value.setText("" + tmp);
                    storePidValue(d_pitch_value, tmp);
                }
                if (jSON.toString().contains("\"f_pitch\"")) {
                    feedforward_pitch_value.setText(jSON.getString("f_pitch"));
                }
                if (jSON.toString().contains("\"p_yaw\"")) {
                    int tmp = jSON.getInt("p_yaw");
                    p_yaw_value.setText("" + tmp);
                    storePidValue(p_yaw_value, tmp);
                }
                if (jSON.toString().contains("\"i_yaw\"")) {
                    int tmp = jSON.getInt("i_yaw");
                    i_yaw_value.setText("" + tmp);
                    storePidValue(i_yaw_value, tmp);
                }
                if (jSON.toString().contains("\"d_yaw\"")) {
                    int tmp = jSON.getInt("d_yaw");
                    d_yaw_value.setText("" + tmp);
                    storePidValue(d_yaw_value, tmp);
                }
                if (jSON.toString().contains("\"f_yaw\"")) {
                    feedforward_yaw_value.setText(jSON.getString("f_yaw"));
                }
            } catch (JSONException e) {
                // A JSON type error stops processing at that key; values applied before it stay in
                // the views.
                e.printStackTrace();
            }
        }
    }


    public void refreshUi() {
        // Needs replies 111, 94 and 92. It also reads filterConfig2 and, depending on version and
        // board, commandSource or controller, which the load chain fills from replies 231, 225 and
        // 227 before 229 calls this.
        if (filterSettings == null || pidConfig == null || filterConfig == null) {
            return;
        }
        // Rate labels are written unscaled here; updateRateTexts may rewrite them in the selected
        // type's units afterwards.
        showPidValues();

        rc_rate.setText("" + filterSettings.getRcRate());
        rc_rate_yaw.setText("" + filterSettings.getRcRateYaw());
        roll_rate.setText("" + filterSettings.getRollRate());
        pitch_rate.setText("" + filterSettings.getPitchRate());
        yaw_rate.setText("" + filterSettings.getYawRate());
        rc_expo.setText("" + filterSettings.getRcExpo());
        rc_yaw_expo.setText("" + filterSettings.getRcYawExpo());

        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            rc_rate_pitch.setText("" + filterSettings.getRcRatePitch());
            rc_pitch_expo.setText("" + filterSettings.getRcPitchExpo());

            rc_rate_pitch.setOnClickListener(this);
            rc_pitch_expo.setOnClickListener(this);
        } else {
            // Below API 1.37.0 the pitch rc rate and expo labels are emptied and stop responding
            // to clicks.
            rc_rate_pitch.setOnClickListener(null);
            rc_rate_pitch.setText("");
            rc_pitch_expo.setOnClickListener(null);
            rc_pitch_expo.setText("");
        }

        throttleMidStepper.setValue(filterSettings.getThrottleMid());
        throttleExpoStepper.setValue(filterSettings.getThrottleExpo());

        tpa_P_number.setValue(filterSettings.getTpaP());
        tpa_I_number.setValue(Float.parseFloat(StringUtils.formatDecimal(filterConfig2.getTpaI() / 100.0)));
        tpa_D_number.setValue(Float.parseFloat(StringUtils.formatDecimal(filterConfig2.getTpaD() / 100.0)));
        tpa_breakpoint_number.setValue(filterSettings.getTpaBreakpoint());

        // From API 1.43.0 SPA values are shown: one shared set plus yaw below 1.44.0, separate
        // roll, pitch and yaw sets from 1.44.0. Older versions hide the whole SPA section.
        if (VersionUtils.isAtLeast("API", "1.43.0")) {
            if (VersionUtils.isBelow("API", "1.44.0")) {
                spa_P.setText("" + pidConfig.getSpaP());
                spa_I.setText("" + pidConfig.getSpaI());
                spa_D.setText("" + pidConfig.getSpaD());
                spa_roll.setVisibility(View.GONE);
                spa_pitch.setVisibility(View.GONE);
            } else {
                spa.setVisibility(View.GONE);
                spaRoll_P.setText("" + pidConfig.getSpaRollP());
                spaRoll_I.setText("" + pidConfig.getSpaRollI());
                spaRoll_D.setText("" + pidConfig.getSpaRollD());
                spaPitch_P.setText("" + pidConfig.getSpaPitchP());
                spaPitch_I.setText("" + pidConfig.getSpaPitchI());
                spaPitch_D.setText("" + pidConfig.getSpaPitchD());
            }
            spaYaw_P.setText("" + pidConfig.getSpaYawP());
            spaYaw_I.setText("" + pidConfig.getSpaYawI());
            spaYaw_D.setText("" + pidConfig.getSpaYawD());
        } else
            spa_view.setVisibility(View.GONE);

        // The battery compensation switch exists only from API 1.16.0 up to below 1.46.0.
        if (VersionUtils.isAtLeast("API", "1.16.0") && VersionUtils.isBelow("API", "1.46.0")) {
            vbatpidcompensationSwitch.setChecked(pidConfig.getVbatPidCompensation() != 0);
        } else {
            vbatpidcompensation.setVisibility(View.GONE);
        }

        // From API 1.44.0 the per-axis lowpass rows are filled and the single-value rows,
        // including yaw lowpass, are hidden; below it the reverse.
        if (VersionUtils.isAtLeast("API", "1.44.0")) {
            gyroLowpassFrequencyRoll.setValue(filterConfig.getGyroLowpassFrequencyRoll());
            gyroLowpassFrequencyPitch.setValue(filterConfig.getGyroLowpassFrequencyPitch());
            gyroLowpassFrequencyYaw.setValue(filterConfig.getGyroLowpassFrequencyYaw());

            dtermLowpassFrequencyRoll.setValue(filterConfig.getDtermLowpassFrequencyRoll());
            dtermLowpassFrequencyPitch.setValue(filterConfig.getDtermLowpassFrequencyPitch());
            dtermLowpassFrequencyYaw.setValue(filterConfig.getDtermLowpassFrequencyYaw());

            gyroLowpassFrequencyView.setVisibility(View.GONE);
            dtermLowpassFrequencyView.setVisibility(View.GONE);

            yawLowpassFrequencyView.setVisibility(View.GONE);
            yawLowpassFrequencyTitle.setVisibility(View.GONE);
        } else {
            gyroLowpassFrequencyAxis1.setVisibility(View.GONE);
            gyroLowpassFrequencyAxis2.setVisibility(View.GONE);
            gyroLowpassFrequencyAxis3.setVisibility(View.GONE);

            dtermLowpassFrequencyAxis1.setVisibility(View.GONE);
            dtermLowpassFrequencyAxis2.setVisibility(View.GONE);
            dtermLowpassFrequencyAxis3.setVisibility(View.GONE);

            gyroLowpassFrequency.setValue(filterConfig.getGyroLowpassFrequency());
            dtermLowpassFrequency.setValue(filterConfig.getDtermLowpassFrequency());
            yawLowpassFrequency.setValue(filterConfig.getYawLowpassFrequency());
        }

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            rateLabel.setText(getString(R.string.rate_expo));
        } else {
            rateLabel.setText(getString(R.string.rate_curve));
        }

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            // new filter layout
            gyroNotch1Frequency.setValue(filterConfig.getGyroNotch1Frequency());
            gyroNotch1Cutoff.setValue(filterConfig.getGyroNotch1Cutoff());


            if (VersionUtils.isBelow("API", "1.44.0")) {
                dTermNotchFrequency.setValue(filterConfig.getDtermNotchFrequency());
                dTermNotchCutoff.setValue(filterConfig.getDtermNotchCutoff());
            } else {
                dtermNotchTitle.setVisibility(View.GONE);
                dtermNotch.setVisibility(View.GONE);
            }

            // Setpoint limits by version: maximum 2.54 below 1.39.0, minimum 0.01 below 1.38.0 and
            // 0 from 1.38.0. The values arrive as hundredths, e.g. 35 shows as 0.35.
            if (VersionUtils.isBelow("API", "1.39.0")) {
                dtermSetpoint_number.setMaxValue(2.54f);
            }
            if (VersionUtils.isAtLeast("API", "1.38.0")) {
                dtermSetpointTransition_number.setMinValue(0.00f);
                dtermSetpoint_number.setMinValue(0.00f);

            } else {
                dtermSetpointTransition_number.setMinValue(0.01f);
                dtermSetpoint_number.setMinValue(0.01f);

            }
            dtermSetpointTransition_number.setValue(Float.parseFloat(StringUtils.formatDecimal(pidConfig.getDtermSetpointTransition() / 100.00)));
            if (VersionUtils.isBelow("API", "1.49.0"))
                dtermSetpoint_number.setValue(Float.parseFloat(StringUtils.formatDecimal(pidConfig.getDtermSetpointWeight() / 100.00)));
        } else {
            newFilter1.setVisibility(View.GONE);
            newFilter2.setVisibility(View.GONE);
        }

        if (VersionUtils.isAtLeast("API", "1.21.0")) {
            gyroNotch2Frequency.setValue(filterConfig.getGyroNotch2Frequency());
            gyroNotch2Cutoff.setValue(filterConfig.getGyroNotch2Cutoff());
        } else {
            newFilter2.setVisibility(View.GONE);
        }

        NEWANGLEUI.setVisibility(View.GONE);
        OLDANGLEUI.setVisibility(View.GONE);

        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            angleLimit.setText("" + pidConfig.getAngleLimit());
            angleLimitView.setVisibility(View.VISIBLE);
            if (VersionUtils.isAtMost("API", "1.43.0")) {
                OLDANGLEUI.setVisibility(View.VISIBLE);
                NEWANGLEUI.setVisibility(View.GONE);
            } else if (VersionUtils.isAtLeast("API", "1.46.0")) {
                p_angle_high.setText("" + pidConfig.getPAngleHigh());
                p_angle_low.setText("" + pidConfig.getPAngleLow());
                d_angle_high.setText("" + pidConfig.getDAngleHigh());
                d_angle_low.setText("" + pidConfig.getDAngleLow());
                f_angle.setText("" + pidConfig.getFAngle());
                angle_expo.setText("" + pidConfig.getAngleExpo());
                horizon_tilt_effect.setText("" + pidConfig.getHorizonTiltEffect());
                horizon_transition.setText("" + pidConfig.getHorizonTransition());

                OLDANGLEUI.setVisibility(View.GONE);
                NEWANGLEUI.setVisibility(View.VISIBLE);
                feedforward_view.setVisibility(View.GONE);
            }

        }

        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            dtermLowpassType.setSelection(filterConfig.getDtermLowpassType());
            // Anti-gravity controls appear only with feature bit 28 and either FCV below 0.3.0 or
            // API below 1.47.0.
            if (BitUtils.hasFlag(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit28()) && (VersionUtils.isBelow("FCV", "0.3.0") || VersionUtils.isBelow("API", "1.47.0"))) {
                itermThrottleThreshold.setValue(pidConfig.getItermThrottleThreshold());
                itermAcceleratorGain.setValue(Float.parseFloat(StringUtils.formatFineDecimal(pidConfig.getItermAcceleratorGain() / 1000.0)));
                antigravityView.setVisibility(View.VISIBLE);
                if (antiGravitySwitch.isChecked())
                    anti_gravity_expandable.expand();
                else
                    anti_gravity_expandable.collapse();
                // The listener is installed before setChecked below, so applying the board state
                // runs it whenever the checked state changes. Turning on raises the gain to at
                // least 1.1 (a board 1000 shows as 1.0 and becomes 1.1); turning off sets mode 0
                // and gain 1.0.
                antiGravitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            itermAcceleratorGain.setValue(Math.max(Float.parseFloat(StringUtils.formatFineDecimal(pidConfig.getItermAcceleratorGain() / 1000.0)), (float) 1.1));
                            anti_gravity_expandable.expand();
                            if (pidConfig.getAntiGravityMode() == 0)
                                antiGravityThresView.setVisibility(View.GONE);
                            if (VersionUtils.isAtLeast("API", "1.40.0")) {
                                antiGravityMode.setVisibility(View.VISIBLE);
                            } else {
                                antiGravityMode.setVisibility(View.GONE);
                            }
                        } else {
                            antiGravityModeSpinner.setSelection(0);
                            itermAcceleratorGain.setValue((float) 1);
                            if (anti_gravity_expandable.isExpanded())
                                anti_gravity_expandable.collapse();
                        }
                    }
                });
                // A board gain of exactly 1000, shown as 1.0, means anti-gravity off.
                antiGravitySwitch.setChecked(pidConfig.getItermAcceleratorGain() != 1000);

            } else {
                antigravityView.setVisibility(View.GONE);
                anti_gravity_expandable.collapse();
            }
        } else {
            dtermLowpassTypeView.setVisibility(View.GONE);
            antigravityView.setVisibility(View.GONE);
            anti_gravity_expandable.collapse();
        }
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            rc_rate_pitch.setText("" + filterSettings.getRcRatePitch());
            rc_pitch_expo.setText("" + filterSettings.getRcPitchExpo());
        }


        if (VersionUtils.isAtLeast("API", "1.39.0")) {
            gyroLowpassType.setSelection(filterConfig.getGyroLowpassType());
            gyroLowpass2Type.setSelection(filterConfig.getGyroLowpass2Type());

            if (VersionUtils.isBelow("API", "1.44.0")) {
                gyroLowpass2Frequency.setValue(filterConfig.getGyroLowpass2Frequency());
                dtermLowpass2Frequency.setValue(filterConfig.getDtermLowpass2Frequency());

                gyroLowpassFrequency.setMaxValue(16000);
                gyroLowpassFrequency.setValue(filterConfig.getGyroLowpassFrequency());

                dtermLowpass2FrequencyAxis1.setVisibility(View.GONE);
                dtermLowpass2FrequencyAxis2.setVisibility(View.GONE);
                dtermLowpass2FrequencyAxis3.setVisibility(View.GONE);

                gyroLowpass2FrequencyAxis1.setVisibility(View.GONE);
                gyroLowpass2FrequencyAxis2.setVisibility(View.GONE);
                gyroLowpass2FrequencyAxis3.setVisibility(View.GONE);
            } else {
                gyroLowpass2FrequencyView.setVisibility(View.GONE);
                dtermLowpass2FrequencyView.setVisibility(View.GONE);

                gyroLowpass2FrequencyRoll.setValue(filterConfig.getGyroLowpass2FrequencyRoll());
                gyroLowpass2FrequencyPitch.setValue(filterConfig.getGyroLowpass2FrequencyPitch());
                gyroLowpass2FrequencyYaw.setValue(filterConfig.getGyroLowpass2FrequencyYaw());
                dtermLowpass2FrequencyRoll.setValue(filterConfig.getDtermLowpass2FrequencyRoll());
                dtermLowpass2FrequencyPitch.setValue(filterConfig.getDtermLowpass2FrequencyPitch());
                dtermLowpass2FrequencyYaw.setValue(filterConfig.getDtermLowpass2FrequencyYaw());
            }

        } else {
            gyroLowpass2TypeView.setVisibility(View.GONE);
            dtermLowpass2.setVisibility(View.GONE);
        }
        // From API 1.40.0 either the Kalman panel, for boards outside the three names below
        // 1.42.0, or the IMUF panel is filled and shown.
        if (VersionUtils.isAtLeast("API", "1.40.0")) {
            if (!MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX") && (VersionUtils.isBelow("API", "1.42.0"))) {
                kalmanFilterSettingsPanel.setVisibility(View.VISIBLE);
                kalmanQCoefficient.setValue(commandSource.getKalmanQ());
                kalmanRCoefficient.setValue(commandSource.getKalmanR());
                imufFilterSettingsPanel.setVisibility(View.GONE);
            } else {
                imuf_roll_q.setValue(controller.getImufRollQ());
                imuf_pitch_q.setValue(controller.getImufPitchQ());
                imuf_yaw_q.setValue(controller.getImufYawQ());
                imuf_w.setValue(controller.getImufW());
                imufSharpness.setVisibility(View.GONE);
                if (VersionUtils.isAtLeast("API", "1.46.0") && VersionUtils.isBelow("API", "1.51.0")) {
                    imufSharpness.setVisibility(View.VISIBLE);
                    imuf_sharpness.setValue(controller.getImufSharpness());
                } else {
                    imufSharpness.setVisibility(View.GONE);
                }
                // Boards outside the three listed identifiers hide the IMUF lowpass, acc cutoff
                // and PTN order rows, since sendImufSettings sends those only for the listed
                // boards.
                if (!MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX")) {
                    IMUFLPFpitch.setVisibility(View.GONE);
                    IMUFLPF.setVisibility(View.GONE);
                    IMUFLPFyaw.setVisibility(View.GONE);
                    imuf_acc_lpf_cutoff_hz_tr.setVisibility(View.GONE);
                    imufPTNorderView.setVisibility(View.GONE);
                } else {
                    // The PTN order row is shown only from API 1.51.0 with an IMUF revision of at
                    // least 256.
                    if (VersionUtils.isAtLeast("API", "1.51.0") && controller.getImufRevision() >= 256) {
                        imufPTNorderStepper.setValue(controller.getImufPtnOrder());
                        imufPTNorderView.setVisibility(View.VISIBLE);
                    } else {
                        imufPTNorderView.setVisibility(View.GONE);
                    }
                    imuf_pitch_lpf_cutoff_hz.setValue(controller.getImufPitchLpfCutoff());
                    imuf_roll_lpf_cutoff_hz.setValue(controller.getImufRollLpfCutoff());
                    imuf_yaw_lpf_cutoff_hz.setValue(controller.getImufYawLpfCutoff());
                    if (VersionUtils.isAtLeast("API", "1.42.0"))
                        imuf_acc_lpf_cutoff_hz.setValue(controller.getImufAccLpfCutoff());
                    else
                        imuf_acc_lpf_cutoff_hz_tr.setVisibility(View.GONE);

                }

                kalmanFilterSettingsPanel.setVisibility(View.GONE);
                imufFilterSettingsPanel.setVisibility(View.VISIBLE);
            }

            // From API 1.42.0 feathered PIDs show as a number, below it as a switch where any
            // non-zero value is on.
            if (VersionUtils.isAtLeast("API", "1.42.0")) {
                featheredPidsLine.setVisibility(View.GONE);
                featheredPidsLineNumber.setVisibility(View.VISIBLE);
                featheredPids_number.setValue(pidConfig.getFeatheredPids());
            } else {
                featheredPidsLine.setVisibility(View.VISIBLE);
                featheredPidsLineNumber.setVisibility(View.GONE);
                feathered_pids.setChecked(pidConfig.getFeatheredPids() != 0);
            }
            if (VersionUtils.isAtLeast("API", "1.43.0") && VersionUtils.isBelow("FCV", "0.3.3")) {
                nferacermodeSwitch.setChecked(pidConfig.getNfeRacermode() != 0);
            } else
                nferacermode.setVisibility(View.GONE);
            itermrotationSwitch.setChecked(pidConfig.getItermRotation() != 0);
            if (VersionUtils.isBelow("API", "1.43.0")) {
                smartfeedforwardSwitch.setChecked(pidConfig.getSmartFeedforward() != 0);
            } else
                smartfeedforward.setVisibility(View.GONE);
            if (VersionUtils.isAtLeast("API", "1.49.0")) {
                ITermRelaxV2View.setVisibility(View.VISIBLE);
                ITermRelaxYawV2View.setVisibility(View.VISIBLE);
                ITermRelaxV2Stepper.setValue(pidConfig.getItermRelaxV2());
                ITermRelaxYawV2Stepper.setValue(pidConfig.getItermRelaxYawV2());
            }
            // Relax value 0 means off; positive values select position value minus one, so 2 shows
            // the second axes entry.
            itermrelaxAxes.setSelection(pidConfig.getItermRelax() > 0 ? pidConfig.getItermRelax() - 1 : 0);
            itermrelaxType.setSelection(pidConfig.getItermRelaxType());
            itermRelaxCutoff.setValue(pidConfig.getItermRelaxCutoff());

            // Installed before setChecked so the relax section opens or closes to match the board
            // state.
            itermrelaxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!iterm_relax_expandable.isExpanded())
                            iterm_relax_expandable.expand();
                    } else {
                        if (iterm_relax_expandable.isExpanded())
                            iterm_relax_expandable.collapse();
                    }

                }
            });
            itermrelaxSwitch.setChecked(pidConfig.getItermRelax() != 0);

            if (VersionUtils.isBelow("API", "1.47.0"))
                absoluteControlGain_number.setValue(pidConfig.getAbsoluteControlGain());

            iDecay_number.setValue(pidConfig.getIDecay());
            errorBoost_number.setValue(pidConfig.getErrorBoost());
            errorBoostLimit_number.setValue(pidConfig.getErrorBoostLimit());
            if (VersionUtils.isAtLeast("API", "1.42.0")) {
                errorBoostYaw_number.setValue(pidConfig.getErrorBoostYaw());
                errorBoostLimitYaw_number.setValue(pidConfig.getErrorBoostLimitYaw());
            } else {
                errorBoostYaw.setVisibility(View.GONE);
                errorBoostLimitYaw.setVisibility(View.GONE);
            }

            if (VersionUtils.isAtLeast("API", "1.49.0")) {
                DBoostView.setVisibility(View.VISIBLE);
                DBoostLimitView.setVisibility(View.VISIBLE);
                DBoostStepper.setValue(pidConfig.getDBoost());
                DBoostLimitStepper.setValue(pidConfig.getDBoostLimit());
            }
            throttleBoost_number.setValue(pidConfig.getThrottleBoost());
            if (VersionUtils.isBelow("API", "1.44.0"))
                acroTrainerAngleLimit_number.setValue(pidConfig.getAcroTrainerAngleLimit());
            else
                acroTrainerAngleLimit.setVisibility(View.GONE);

            // From API 1.46.0 the rate dynamics steppers replace the feedforward rows; below it
            // the feedforward values and transition are shown.
            if (VersionUtils.isAtLeast("API", "1.46.0")) {
                rateSensCenter_number.setValue(filterSettings.getRateSensCenter());
                rateSensEnd_number.setValue(filterSettings.getRateSensEnd());
                rateCorrectionCenter_number.setValue(filterSettings.getRateCorrectionCenter());
                rateCorrectionEnd_number.setValue(filterSettings.getRateCorrectionEnd());
                rateWeightCenter_number.setValue(filterSettings.getRateWeightCenter());
                rateWeightEnd_number.setValue(filterSettings.getRateWeightEnd());
                feedforward_view.setVisibility(View.GONE);
                feedforwardTransition.setVisibility(View.GONE);
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    directFeedYawValue.setText("" + pidConfig.getDirectFeedYaw());
                    emuGravityStepper.setValue(pidConfig.getEmuGravity());
                    smithPredictorSwitch.setChecked(filterConfig.getSmithPredictor() != 0);
                    // Selects the board's rates type; the spinner listener then does nothing,
                    // because active is already false and the id equals the stored type.
                    rcRatesTypeSelect.setSelection(filterSettings.getRatesType());

                    addRollToYawRcStepper.setValue(filterSettings.getAddRollToYawRc());
                    addYawToRollRcStepper.setValue(filterSettings.getAddYawToRollRc());

                    gyroABGalphaStepper.setValue(filterConfig.getGyroAbgAlpha());
                    gyroABGboostStepper.setValue(filterConfig.getGyroAbgBoost());
                    gyroABGhalflifeStepper.setValue(filterConfig.getGyroAbgHalflife());

                    dtermABGalphaStepper.setValue(filterConfig.getDtermAbgAlpha());
                    dtermABGboostStepper.setValue(filterConfig.getDtermAbgBoost());
                    dtermABGhalflifeStepper.setValue(filterConfig.getDtermAbgHalflife());

                    dtermLowpass2Type.setSelection(filterConfig.getDtermLowpass2Type());
                    dynamicDNotchFilterEnabled.setChecked(filterConfig.getDynamicDNotchEnabled() != 0);
                    dynamicDNotchFilterStepper.setValue(filterConfig.getDynamicDNotchValue());

                    motorMixerImplSelect.setSelection(pidConfig.getMotorMixerImpl());

                    mixerLazinessEnabled.setChecked(pidConfig.getMixerLaziness() != 0);

                    mixerThrottleCompEnabled.setChecked(pidConfig.getMixerThrottleComp() != 0);

                    pidTuningTLLowOuputStepper.setValue(pidConfig.getTlLowOutput());
                    pidTuningTLHighOuputStepper.setValue(pidConfig.getTlHighOutput());

                    linearThrottleEnabled.setChecked(pidConfig.getLinearThrottle() != 0);

                    axisLockHzStepper.setValue(pidConfig.getAxisLockHz());
                    axisLockMultiplierStepper.setValue(pidConfig.getAxisLockMultiplier());
                }
            } else {
                rateDynamicsView.setVisibility(View.GONE);
                feedforward_roll_value.setText("" + pidConfig.getFeedforwardRoll());
                feedforward_pitch_value.setText("" + pidConfig.getFeedforwardPitch());
                feedforward_yaw_value.setText("" + pidConfig.getFeedforwardYaw());

                String feedforwardTransition_number_string = StringUtils.formatDecimal(pidConfig.getFeedforwardTransition() / 100.00);
                feedforwardTransition_number.setValue(Float.parseFloat(feedforwardTransition_number_string));
                feedforward_view.setVisibility(View.VISIBLE);
                feedforwardTransition.setVisibility(View.VISIBLE);
            }


            // Dynamic notch controls are shown and filled only with feature bit 29 from API
            // 1.47.0; sendFilterSettings reads these steppers only when that bit is set.
            if (BitUtils.hasFlag(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit29()) && VersionUtils.isAtLeast("API", "1.47.0")) {
                matrixFilterTitle.setVisibility(View.VISIBLE);
                matrixFilter.setVisibility(View.VISIBLE);
                DynamicNotchQ.setValue(filterConfig.getDynamicNotchQ());
                DynamicNotchMin.setValue(filterConfig.getDynamicNotchMin());
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    DynamicNotchCountView.setVisibility(View.VISIBLE);
                    DynamicNotchMaxView.setVisibility(View.VISIBLE);
                    DynamicNotchCount.setValue(filterConfig.getDynamicNotchCount());
                    DynamicNotchMax.setValue(filterConfig.getDynamicNotchMax());
                }
            } else {
                matrixFilterTitle.setVisibility(View.GONE);
                matrixFilter.setVisibility(View.GONE);
            }

            String feedforwardTransition_number_string = StringUtils.formatDecimal(pidConfig.getFeedforwardTransition() / 100.00);
            feedforwardTransition_number.setValue(Float.parseFloat(feedforwardTransition_number_string));

            // Below API 1.47.0 the mode spinner hides the threshold row for position 0; from
            // 1.47.0 the whole mode row is hidden.
            if (VersionUtils.isBelow("API", "1.47.0")) {
                antiGravityModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (id == 0)
                            antiGravityThresView.setVisibility(View.GONE);
                        else
                            antiGravityThresView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                int gravityMode = pidConfig.getAntiGravityMode();
                antiGravityModeSpinner.setSelection(gravityMode);
            } else {
                antiGravityMode.setVisibility(View.GONE);
            }

        } else {
            // Below API 1.40.0 the newer PID controls are hidden and the yaw D label is greyed and
            // made unclickable.
            featheredPidsLine.setVisibility(View.GONE);
            featheredPidsLineNumber.setVisibility(View.GONE);
            itermrotation.setVisibility(View.GONE);
            smartfeedforward.setVisibility(View.GONE);
            itermrelax.setVisibility(View.GONE);
            iterm_relax_expandable.setVisibility(View.GONE);
            absoluteControlGainView.setVisibility(View.GONE);

            iDecay.setVisibility(View.GONE);
            errorBoost.setVisibility(View.GONE);
            errorBoostLimit.setVisibility(View.GONE);
            errorBoostYaw.setVisibility(View.GONE);
            errorBoostLimitYaw.setVisibility(View.GONE);
            throttleBoost.setVisibility(View.GONE);
            acroTrainerAngleLimit.setVisibility(View.GONE);
            d_yaw_value.setOnClickListener(null);
            d_yaw_value.setBackgroundColor(Color.parseColor("#F9F9F9"));
            feedforwardTransition.setVisibility(View.GONE);
        }

        // From FCV 0.3.0 or API 1.47.0 the absolute control gain and iterm relax rows are hidden
        // regardless of the branch above.
        if (VersionUtils.isAtLeast("FCV", "0.3.0") || VersionUtils.isAtLeast("API", "1.47.0")) {
            absoluteControlGainView.setVisibility(View.GONE);

            itermrelax.setVisibility(View.GONE);
            iterm_relax_expandable.setVisibility(View.GONE);
        }

        // Smart D-term and witchcraft values are shown only from API 1.44.0 with FCV 0.2.35 up to
        // below API 1.51.0; otherwise their box is hidden.
        if (VersionUtils.isAtLeast("API", "1.44.0") && VersionUtils.isAtLeast("FCV", "0.2.35") && VersionUtils.isBelow("API", "1.51.0")) {
            smartdTermRoll.setValue(filterConfig.getSmartDTermRoll());
            smartdTermPitch.setValue(filterConfig.getSmartDTermPitch());
            smartdTermYaw.setValue(filterConfig.getSmartDTermYaw());

            witchcraftRoll.setValue(filterConfig.getWitchcraftRoll());
            witchcraftPitch.setValue(filterConfig.getWitchcraftPitch());
            witchcraftYaw.setValue(filterConfig.getWitchcraftYaw());
        } else {
            smartDTermWitchBox.setVisibility(View.GONE);
        }
        if (VersionUtils.isAtLeast("API", "1.41.0")) {
            throttleLimitType.setSelection(filterSettings.getThrottleLimitType());
            throttleLimitPercent.setValue(filterSettings.getThrottleLimitPercent());
        } else {
            throttle_limit_view.setVisibility(View.GONE);
        }
        // 初始化视图状态
        gyroNotch1Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                // Turning a notch on restores the board's frequency, or the board default when the
                // board reported 0; turning it off sets 0 and lowers the minimum so 0 is allowed.
                int value = filterConfig.getGyroNotch1Frequency() > 0 ? filterConfig.getGyroNotch1Frequency() : boardConfig.defaultGyroNotch1Frequency;
                gyroNotch1Frequency.setMinValue(status ? 1 : 0);
                gyroNotch1Frequency.setValue(status ? value : 0);
            }
        });
        gyroNotch2Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int value = filterConfig.getGyroNotch2Frequency() > 0 ? filterConfig.getGyroNotch2Frequency() : boardConfig.defaultGyroNotch2Frequency;
                gyroNotch2Frequency.setMinValue(status ? 1 : 0);
                gyroNotch2Frequency.setValue(status ? value : 0);
            }
        });
        dTermNotchEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int value = filterConfig.getDtermNotchFrequency() > 0 ? filterConfig.getDtermNotchFrequency() : boardConfig.defaultDtermNotchFrequency;
                dTermNotchFrequency.setMinValue(status ? 1 : 0);
                dTermNotchFrequency.setValue(status ? value : 0);
            }
        });

        gyroLowpassEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                // Each frequency falls back to the board default when the board reported 0. The
                // type falls back only when both the single and roll frequencies were 0. From API
                // 1.45.0 the single-value stepper follows the roll value.
                int v0 = filterConfig.getGyroLowpassFrequency() > 0 ? filterConfig.getGyroLowpassFrequency() : boardConfig.defaultGyroLowpassFrequency;
                int v1 = filterConfig.getGyroLowpassFrequencyRoll() > 0 ? filterConfig.getGyroLowpassFrequencyRoll() : boardConfig.defaultGyroLowpassFrequency;
                int v2 = filterConfig.getGyroLowpassFrequencyPitch() > 0 ? filterConfig.getGyroLowpassFrequencyPitch() : boardConfig.defaultGyroLowpassFrequency;
                int v3 = filterConfig.getGyroLowpassFrequencyYaw() > 0 ? filterConfig.getGyroLowpassFrequencyYaw() : boardConfig.defaultGyroLowpassFrequency;

                int v4 = filterConfig.getGyroLowpassFrequency() > 0 || filterConfig.getGyroLowpassFrequencyRoll() > 0 ? filterConfig.getGyroLowpassType() : boardConfig.defaultGyroLowpassType;

                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    gyroLowpassFrequency.setValue(status ? v1 : 0);
                else
                    gyroLowpassFrequency.setValue(status ? v0 : 0);
                gyroLowpassFrequencyRoll.setValue(status ? v1 : 0);
                gyroLowpassFrequencyPitch.setValue(status ? v2 : 0);
                gyroLowpassFrequencyYaw.setValue(status ? v3 : 0);
                gyroLowpassType.setSelection(v4);
                updateFilterWarning();
            }
        });

        gyroLowpass2Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int v0 = filterConfig.getGyroLowpass2Frequency() > 0 ? filterConfig.getGyroLowpass2Frequency() : boardConfig.defaultGyroLowpass2Frequency;
                int v1 = filterConfig.getGyroLowpass2FrequencyRoll() > 0 ? filterConfig.getGyroLowpass2FrequencyRoll() : boardConfig.defaultGyroLowpass2Frequency;
                int v2 = filterConfig.getGyroLowpass2FrequencyPitch() > 0 ? filterConfig.getGyroLowpass2FrequencyPitch() : boardConfig.defaultGyroLowpass2Frequency;
                int v3 = filterConfig.getGyroLowpass2FrequencyYaw() > 0 ? filterConfig.getGyroLowpass2FrequencyYaw() : boardConfig.defaultGyroLowpass2Frequency;
                int v4 = filterConfig.getGyroLowpass2Frequency() > 0 || filterConfig.getGyroLowpass2FrequencyRoll() > 0 ? filterConfig.getGyroLowpass2Type() : boardConfig.defaultGyroLowpass2Type;
                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    gyroLowpass2Frequency.setValue(status ? v1 : 0);
                else
                    gyroLowpass2Frequency.setValue(status ? v0 : 0);
                gyroLowpass2FrequencyRoll.setValue(status ? v1 : 0);
                gyroLowpass2FrequencyPitch.setValue(status ? v2 : 0);
                gyroLowpass2FrequencyYaw.setValue(status ? v3 : 0);
                gyroLowpass2Type.setSelection(v4);
            }
        });

        dtermLowpassEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int v0 = filterConfig.getDtermLowpassFrequency() > 0 ? filterConfig.getDtermLowpassFrequency() : boardConfig.defaultDtermLowpassFrequency;
                int v1 = filterConfig.getDtermLowpassFrequencyRoll() > 0 ? filterConfig.getDtermLowpassFrequencyRoll() : boardConfig.defaultDtermLowpassFrequency;
                int v2 = filterConfig.getDtermLowpassFrequencyPitch() > 0 ? filterConfig.getDtermLowpassFrequencyPitch() : boardConfig.defaultDtermLowpassFrequency;
                int v3 = filterConfig.getDtermLowpassFrequencyYaw() > 0 ? filterConfig.getDtermLowpassFrequencyYaw() : boardConfig.defaultDtermLowpassFrequency;
                int v4 = filterConfig.getDtermLowpassFrequency() > 0 || filterConfig.getDtermLowpassFrequencyRoll() > 0 ? filterConfig.getDtermLowpassType() : boardConfig.defaultDtermLowpassType;

                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    dtermLowpassFrequency.setValue(status ? v1 : 0);
                else
                    dtermLowpassFrequency.setValue(status ? v0 : 0);
                dtermLowpassFrequencyRoll.setValue(status ? v1 : 0);
                dtermLowpassFrequencyPitch.setValue(status ? v2 : 0);
                dtermLowpassFrequencyYaw.setValue(status ? v3 : 0);
                dtermLowpassType.setSelection(v4);
                updateFilterWarning();
            }
        });

        dtermLowpass2Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                // Same fallbacks as the other lowpass listeners; the D-term lowpass 2 type is
                // restored only from API 1.51.0.
                int v0 = filterConfig.getDtermLowpass2Frequency() > 0 ? filterConfig.getDtermLowpass2Frequency() : boardConfig.defaultDtermLowpass2Frequency;
                int v1 = filterConfig.getDtermLowpass2FrequencyRoll() > 0 ? filterConfig.getDtermLowpass2FrequencyRoll() : boardConfig.defaultDtermLowpass2Frequency;
                int v2 = filterConfig.getDtermLowpass2FrequencyPitch() > 0 ? filterConfig.getDtermLowpass2FrequencyPitch() : boardConfig.defaultDtermLowpass2Frequency;
                int v3 = filterConfig.getDtermLowpass2FrequencyYaw() > 0 ? filterConfig.getDtermLowpass2FrequencyYaw() : boardConfig.defaultDtermLowpass2Frequency;
                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    dtermLowpass2Frequency.setValue(status ? v1 : 0);
                else
                    dtermLowpass2Frequency.setValue(status ? v0 : 0);
                dtermLowpass2FrequencyRoll.setValue(status ? v1 : 0);
                dtermLowpass2FrequencyPitch.setValue(status ? v2 : 0);
                dtermLowpass2FrequencyYaw.setValue(status ? v3 : 0);
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    int v4 = filterConfig.getDtermLowpass2Frequency() > 0 || filterConfig.getDtermLowpass2FrequencyRoll() > 0 ? filterConfig.getDtermLowpass2Type() : boardConfig.defaultDtermLowpass2Type;
                    dtermLowpass2Type.setSelection(v4);
                }
                updateFilterWarning();
            }
        });

        if (VersionUtils.isBelow("API", "1.44.0")) {
            yawLowpassEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean status) {

                    // Exists only below API 1.44.0, where the yaw lowpass row is shown.
                    int v0 = filterConfig.getYawLowpassFrequency() > 0 ? filterConfig.getYawLowpassFrequency() : boardConfig.defaultYawLowpassFrequency;
                    yawLowpassFrequency.setValue(status ? v0 : 0);
                }
            });
        }
        // The cutoff must stay below the notch frequency: its maximum becomes frequency minus one,
        // and a cutoff at or above the frequency is pulled down. Example: frequency 200 with
        // cutoff 250 gives maximum 199 and cutoff 199; frequency 0 gives maximum 0.
        gyroNotch1Frequency.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int oldValue) {
                int notch1Frequency = gyroNotch1Frequency.getValue();
                int notch1Cutoff = gyroNotch1Cutoff.getValue();
                int maxValue = notch1Frequency == 0 ? 0 : notch1Frequency - 1;
                gyroNotch1Cutoff.setMaxValue(maxValue);
                if (notch1Cutoff >= notch1Frequency)
                    gyroNotch1Cutoff.setValue(maxValue);
            }
        });
        gyroNotch2Frequency.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int oldValue) {
                int notch2Frequency = gyroNotch2Frequency.getValue();
                int notch2Cutoff = gyroNotch2Cutoff.getValue();
                int maxValue = notch2Frequency == 0 ? 0 : notch2Frequency - 1;
                gyroNotch2Cutoff.setMaxValue(maxValue);
                if (notch2Cutoff >= notch2Frequency)
                    gyroNotch2Cutoff.setValue(maxValue);
            }
        });
        dTermNotchFrequency.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int oldValue) {
                int dTermNotchFreq = dTermNotchFrequency.getValue();
                int dTermNotchCf = dTermNotchCutoff.getValue();
                int maxValue = dTermNotchFreq == 0 ? 0 : dTermNotchFreq - 1;
                dTermNotchCutoff.setMaxValue(maxValue);
                if (dTermNotchCf >= dTermNotchFreq)
                    dTermNotchCutoff.setValue(maxValue);
            }
        });
        // The switches are set last, after every listener is installed, so a change of state
        // restores frequencies and types and rechecks the filter warning.
        gyroNotch1Enabled.setChecked(filterConfig.getGyroNotch1Frequency() != 0);
        gyroNotch2Enabled.setChecked(filterConfig.getGyroNotch2Frequency() != 0);

        // Below API 1.44.0 the switches follow the single frequencies, from 1.44.0 the pitch
        // frequencies.
        if (VersionUtils.isBelow("API", "1.44.0")) {
            dTermNotchEnabled.setChecked(filterConfig.getDtermNotchFrequency() != 0);
            gyroLowpassEnabled.setChecked(filterConfig.getGyroLowpassFrequency() != 0);
            dtermLowpassEnabled.setChecked(filterConfig.getDtermLowpassFrequency() != 0);
            dtermLowpass2Enabled.setChecked(filterConfig.getDtermLowpass2Frequency() != 0);
            gyroLowpass2Enabled.setChecked(filterConfig.getGyroLowpass2Frequency() != 0);
            yawLowpassEnabled.setChecked(filterConfig.getYawLowpassFrequency() != 0);
        } else {
            gyroLowpassEnabled.setChecked(filterConfig.getGyroLowpassFrequencyPitch() != 0);
            dtermLowpassEnabled.setChecked(filterConfig.getDtermLowpassFrequencyPitch() != 0);
            dtermLowpass2Enabled.setChecked(filterConfig.getDtermLowpass2FrequencyPitch() != 0);
            gyroLowpass2Enabled.setChecked(filterConfig.getGyroLowpass2FrequencyPitch() != 0);
        }
    }


    Map<String, JSONObject> jsonMap;


    public void handleEvent(int eventIndex, Object payload) {
        // eventIndex is the reply's command code and payload its decoded value. The load codes
        // handled by dispatchCommand and the write codes handled by onCommandSelected share no
        // values, so one reply never drives both chains.
        switch (eventIndex) {
            // Stores the feature mask; apiSupported comes from bit 23 but is forced true from API
            // 1.20.0.
            case 36:
                if (payload != null) {
                    FeatureOptions.setFeatureMask((int) payload);
                    apiSupported = BitUtils.isBitSet(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit23());

                    if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
                        apiSupported = true;
                    }

                }
                break;
            case 59:
                if (spinnerController != null && payload != null) {
                    int indexS = (int) payload;
                    // Selects the board's controller on the spinner only where the version check
                    // allows it.
                    if (VersionUtils.isVersionSupported("API", "1.31.0")) {
                        spinnerController.setSelection(indexS);
                    }
                }
                break;
            case 92:
                if (payload != null) {
                    filterConfig = (FilterConfig) payload;
                }
                break;
            case 94:
                if (payload != null) {
                    pidConfig = (ControllerSettings) payload;
                }
                break;
            case 105: {
                if (payload != null) {
                    List<ChannelValue> entries = (List<ChannelValue>) payload;
                    // The label gets the new values only when the list length matches and one of
                    // the first three values differs; a first reply or a length change only stores
                    // the list.
                    if (pidEntries != null && pidEntries.size() == entries.size()) {
                        // only the first three axes are compared
                        for (int i = 0; i < pidEntries.size() && i <= 2; i++) {
                            if (pidEntries.get(i).getValue() != entries.get(i).getValue()) {
                                pidEntries = entries;
                                if (mRateAxisLabel != null) {
                                    mRateAxisLabel.updateEntries(entries);
                                }
                                break;
                            }
                        }
                    } else {
                        pidEntries = entries;
                    }
                }
            }
            break;
            case 111:
                // Ignored while views are unbound, so a reply arriving after unbind stores
                // nothing.
                if (rc_rate == null || payload == null) {
                    break;
                }
                filterSettings = (FilterSetting) payload;
                break;
            case 112:
                if (payload != null) {
                    rateTable = (int[][]) payload;
                }
                break;
            case 117:
                if (p_roll_value == null || payload == null) {
                    break;
                }
                pidNames = (List<String>) payload;
                break;
            case 125:
                // Supplies the gain values and redraws the curves; updateRateCurves reads
                // filterSettings, which the load chain sets with reply 111 before 125.
                if (payload != null) {
                    GainSchedule scheduler = (GainSchedule) payload;
                    gainIndex = scheduler.getIndex();
                    gainValue = scheduler.getGain();
                    updateRateCurves();
                }
                break;
            case 150:
                // Sets the profile spinners only while a load runs.
                if (active) {
                    if (payload != null) {
                        ProfileSelection profileRateMessage = (ProfileSelection) payload;
                        setProfileSelection(profileRateMessage.getProfile(), profileRateMessage.getRateProfile());
                    }
                }
                break;
            case 183:
                LedColorDialogs.hideProgress();
                break;
            case 210:
                // Confirms a profile change: the current spinner positions become the confirmed
                // indices and every value is reloaded.
                if (spinnerProfile != null && spinnerRateprofile != null) {
                    profileIndex = spinnerProfile.getSelectedItemPosition();
                    rateProfileIndex = spinnerRateprofile.getSelectedItemPosition();
                    requestPidValues();
                }
                break;
            case 219: {
                LedColorDialogs.hideProgress();
                requestPidValues();
            }
            break;
            case 225:
                if (payload != null) {
                    commandSource = (RateProfile) payload;
                }
                break;
            case 227:
                if (payload != null) {
                    controller = (ImufConfig) payload;
                }
                break;
            case 229:
                // Stores a tune target on the IMUF config from reply 227 when one is present.
                if (payload != null) {
                    int toTune = (int) payload;
                    if (controller != null) {
                        controller.setTuneTarget(toTune);
                    }
                }
                break;
            case 231:
                if (payload != null) {
                    filterConfig2 = (TuningSettings) payload;
                }
                break;

            default:
                break;
        }
        // Runs after the switch so the payload is stored before the next request or send step uses
        // it.
        if (active) {
            dispatchCommand(eventIndex);
        }
        onCommandSelected(eventIndex);
    }

}
