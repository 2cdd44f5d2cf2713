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

/**
 * Fragment for the PID, rates and filter settings, and also the click listener for its own views.
 * The many bound fields suit one layout that shows or hides whole blocks, not separate fragments.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    Context context;
    Unbinder unbinder;

    /**
     * Only a flag; it starts false until something sets it.
     */
    boolean apiSupported;

    @BindView(R.id.pid_basic_view)
    View pid_basic_view;
    @BindView(R.id.pid_accel)
    View pid_accel;
    @BindView(R.id.feelSettingView)
    LinearLayout feelSettingView;

    /**
     * Page tab buttons. The paired line view suits a marker under the selected tab.
     */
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

    /**
     * Typed as a plain View, so only View methods such as visibility are used on it here.
     */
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
    /**
     * A Spinner's selection listener also fires once the adapter is set. Code that reacts to it
     * should expect that first call.
     */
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

	@BindView(R.id.feathered_pids)
    Switch feathered_pids;
	
	@BindView(R.id.featheredPidsLine)
	LinearLayout featheredPidsLine;

	@BindView(R.id.featheredPidsLineNumber)
	LinearLayout featheredPidsLineNumber;

	/**
	 * SnappingStepper and SnappingFloatStepper are app views, told apart here only by their type
	 * names.
	 */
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

	/**
	 * The axis label and curve view are separate bound views, so both need refreshing when the
	 * rate values change.
	 */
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
	 * ExpandableLayout from net.cachapa folds and unfolds its child. The warnings and panels bound
	 * with it can be shown without changing the layout.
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
	 * Two bound containers for angle settings, so the code can show one group and hide the other.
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

	/**
	 * Filter type spinners. Their position is an index into the adapter, so reordering the adapter
	 * entries changes which value each position means.
	 */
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

	/**
	 * The field name differs in case from the resource id antigravitySwitch. Binding goes by the
	 * id, so renaming the field alone is harmless.
	 */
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

    /**
     * The save button sits in an expandable, so it can be hidden while nothing has changed.
     */
    @BindView(R.id.save_button_expandable)
    ExpandableLayout save_button_expandable;

	@BindView(R.id.pid_preset_ll)
    LinearLayout pid_preset_ll;

	@BindView(R.id.spinner_preset)
	Spinner spinner_preset;

	@BindView(R.id.spinnerController)
	Spinner spinnerController;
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
	 * One int and one float stepper serve the shared input popup. Only the one matching the edited
	 * value's type should be used.
	 */
	@BindView(R.id.value_int_input_stepper)
	SnappingStepper value_int_input_stepper;
	@BindView(R.id.value_float_input_stepper)
	SnappingFloatStepper value_float_input_stepper;
	@BindView(R.id.close_input_btn)
	ImageView close_input_btn;


    /**
     * Both fields start false or null and are set from outside this declaration block.
     */
    boolean active = false;
    /**
     * java.util.Timer runs its tasks on a background thread. Views may only be touched on the main
     * thread, so tasks must post their UI work back. A cancelled Timer cannot be scheduled again,
     * so a new one is needed after cancel.
     */
    Timer refreshTimer;

    List<ChannelValue> pidEntries;
    /**
     * These models start null until data is loaded. Every use has to tolerate null until then.
     */
    List<String> pidNames = null;
    ControllerSettings pidConfig = null;
    FilterConfig filterConfig = null;
    FilterSetting filterSettings = null;
    /**
     * The name says filterConfig2, but the type is TuningSettings. Go by the type.
     */
    TuningSettings filterConfig2 = null;
    /**
     * Typed as RateProfile, whatever the name suggests.
     */
    RateProfile commandSource = null;
    /**
     * Typed as ImufConfig, not a controller list.
     */
    ImufConfig controller = null;
    /**
     * No initializer, so this is null until set.
     */
    FcConfig boardConfig;
    /**
     * Keyed by String. A put with an existing key replaces the earlier JSONObject.
     */
    Map<String, JSONObject> jsonCache;

    /**
     * Both profile indexes start at 0, the first entry. Spinner positions and these indexes should
     * stay equal.
     */
    int profileIndex = 0;
    int rateProfileIndex = 0;
    /**
     * A Java int field defaults to 0, so page 0 is selected until changed.
     */
    int selectedPage;
    int controllerIndex;
    /**
     * This table stays null until built. Its row length is not fixed by the declaration, so rows
     * may differ in size.
     */
    int[][] curveTable = null;
    /**
     * This flag lets listeners tell a change made by the program from one made by the user. It
     * must be reset after each refresh, or user edits would be ignored.
     */
    boolean refreshing = false;
    /**
     * Null while no value is being edited. Otherwise it holds the text view the popup writes back
     * into.
     */
    TextView editingTextView = null;

}
