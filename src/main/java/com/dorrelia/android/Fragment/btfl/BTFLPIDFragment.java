/*
 * The page's data lives in fields filled from onMessage: pids, digitalSettings, filterConfig,
 * rcTuning and simplifiedTuning. Each reply refreshes its views, and PidPresenter is attached once
 * the PIDs are in so it can work slider values out of them and call back into the show and set
 * methods here. Edits set changed. saveSettings builds one byte list per message from those fields
 * and from the shown rate texts, then sends them all as one batch over the method channel. The 250
 * reply clears the flags, and sliderUpdating keeps slider moves made from code away from the
 * presenter.
 */
package com.dorrelia.android.Fragment.btfl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.dorrelia.android.AccountManagement.LeaderboardFragment;

import app.channel.MethodChannelManager;
import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.PidPresenter;
import app.config.VersionUtils;
import app.msp.MspProtocol;
import app.util.FileUtils2;
import app.util.LedColorDialogs;
import app.util.RotationAnimator;
import f.MspResponseParser;
import fc.config.DigitalSettings;
import fc.config.FilterSettings;
import fc.config.PidConfig2;
import fc.config.PidAdvanced;
import fc.config.PidGains;
import fc.config.RcTuning;
import fc.config.RcTuningSettings;
import net.cachapa.expandablelayout.ExpandableLayout;
import payload.PayloadEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.ExpandableTextView;
import view.MyGrid;
import view.RateAxisLabel;
import view.RateCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

/**
 * PID tuning page of the Betaflight screens: PIDs, rates and filters, with the simplified-tuning
 * sliders worked out by PidPresenter. Replies come in through onMessage (112 PIDs, 94 PID
 * advanced, 92 filters, 111 rates, 140 simplified tuning); a tapped PID value is edited in the
 * value input row, and Save sends the PIDs (202), advanced settings (95), filters (93) and rates
 * (204) and writes them to EEPROM (250).
 */
public class BTFLPIDFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The activity, captured in onCreateView and used for inflating, the stored show-all flag and
     * dialogs; null until the view is first created.
     */
    Context context;
    /**
     * ButterKnife binding for the view fields below; released and cleared in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * View fields filled by ButterKnife.bind in onCreateView. They are null before that and after
     * unbinding, which is why onMessage checks pidSettingView before touching any view.
     */
    TextView pidTuningDMinDisabledNoteTv;
    View pidOtherView;
    View pid_accel;
    LinearLayout pid_baro;
    LinearLayout pid_mag;
    LinearLayout pid_gps;
    LinearLayout pidSettingView;
    LinearLayout pidRatesSettingView;
    LinearLayout filterSettingView;
    TextView pidSettingPageBtn;
    TextView pidRatesSettingPageBtn;
    TextView filterSettingPageBtn;
    TextView pid_share_btn;
    TextView saveBtn;
    View pid_basic_view;
    TextView p_roll_value;
    TextView p_pitch_value;
    TextView p_yaw_value;
    TextView i_roll_value;
    TextView i_pitch_value;
    TextView i_yaw_value;
    TextView d_roll_value;
    TextView d_pitch_value;
    TextView d_yaw_value;
    RelativeLayout feedforward_view;
    TextView feedforward_roll_value;
    TextView feedforward_pitch_value;
    TextView feedforward_yaw_value;
    TextView rcRollRateTv;
    TextView rcPitchRateTv;
    TextView rcYawRateTv;
    TextView superRollRate;
    TextView superPitchRate;
    TextView superYawRate;
    TextView rcRollRxpo;
    TextView rcPitchRxpo;
    TextView rcYawRxpo;
    TextView altPvalue;
    TextView altIvalue;
    TextView altDvalue;
    TextView velPvalue;
    TextView velIvalue;
    TextView velDvalue;
    TextView magPvalue;
    TextView posPvalue;
    TextView posrPvalue;
    TextView posrIvalue;
    TextView posrDvalue;
    TextView navrPvalue;
    TextView navrIvalue;
    TextView navrDvalue;
    LinearLayout pidTuningMotorOutputLimitView;
    SnappingStepper pidTuningMotorOutputLimitStepper;
    LinearLayout pidTuningCellCountView;
    Spinner pidTuningCellCountSpinner;
    TextView angleStrengthValue;
    TextView horizonStrengthValue;
    TextView horizonTransitionValue;
    TextView angleLimitValue;
    TextView sensitivityValue;
    TextView sensitivityTitle;
    LinearLayout pidSensitivityTitleView;
    LinearLayout pidSensitivityValueView;
    RelativeLayout profileView;
    Spinner spinnerProfile;
    LinearLayout rateprofileLl;
    RelativeLayout rateprofileView;
    Spinner spinnerRateprofile;
    LinearLayout pidControllerLl;
    Spinner spinnerController;
    LinearLayout moreBtn;
    ImageView moreIcon;
    ExpandableLayout moreExpandable;
    LinearLayout copyLl;
    TextView copyProfileValuesBtn;
    TextView copyRateprofilevaluesbtn;
    TextView resetAllProfileValuesBtn;
    TextView showAllPidsBtn;
    TextView rcRateLabel;
    TextView rateLabel;
    TextView rcExpoLabel;
    SnappingFloatStepper throttleMidStepper;
    SnappingFloatStepper throttleHoverStepper;
    TextView throttleHoverLabel;
    View throttleHoverDivider;
    LinearLayout throttleHoverLl;
    SnappingFloatStepper throttleExpoStepper;
    View tpaOldView;
    SnappingFloatStepper tpaStepper;
    SnappingStepper tpabreakpointStepper;
    View tpaNewView;
    Spinner pidTuningTPAModeSpinner;
    SnappingFloatStepper pidTuningTPARateStepper;
    SnappingStepper pidTuningTPABreakPointStepper;
    View pidControllerSettingView;
    LinearLayout setpoint_weight_ll;
    LinearLayout setpoint_transition_ll;
    SnappingFloatStepper setpointTransitionStepper;
    SnappingFloatStepper setpointWeightStepper;
    ExpandableLayout warningExpandable;
    LinearLayout acro_trainer_angle_limit_ll;
    SnappingStepper acro_trainer_angle_limit_stepper;
    LinearLayout throttle_boost_ll;
    SnappingStepper throttle_boost_stepper;
    LinearLayout absolute_control_gain_ll;
    SnappingStepper absolute_control_gain_stepper;
    LinearLayout iterm_rotation_ll;
    Switch iterm_rotation_switch;
    LinearLayout vbatPidCompensationView;
    Switch vbatPidCompensationSwitch;
    LinearLayout smart_feedforward_ll;
    Switch smart_feedforward_switch;
    LinearLayout iterm_relax_ll;
    Switch iterm_relax_switch;
    ExpandableLayout iterm_relax_expandable;
    Spinner spinner_iterm_relax_axes;
    Spinner spinner_iterm_relax_type;
    LinearLayout iterm_relax_cutoff_ll;
    SnappingStepper iterm_relax_cutoff_stepper;
    Switch antiGravitySwitch;
    ExpandableLayout anti_gravity_expandable;
    Switch antiGravityFeatureSwitch;
    LinearLayout anti_gravity_ll;
    LinearLayout anti_gravity_mode_ll;
    Spinner spinner_anti_gravity_mode;
    LinearLayout anti_gravity_gain_ll;
    SnappingFloatStepper itermAcceleratorGain;
    LinearLayout anti_gravity_threshold_ll;
    SnappingStepper antiGravityThresholdStepper;
    View pid_sliders_view;
    SeekBar sliderMasterMultiplierLegacySeekbar;
    TextView sliderMasterMultiplierLegacyValue;
    SeekBar sliderPDRatioSeekbar;
    TextView sliderPDRatioValue;
    SeekBar sliderPDGainSeekbar;
    TextView sliderPDGainValue;
    SeekBar sliderFeedforwardGainLegacySeekbar;
    TextView sliderFeedforwardGainLegacyValue;
    LinearLayout PidTuningPidSlidersHelp;
    ImageView PidTuningFilterSlidersHelp;
    LinearLayout dMinSwitchView;
    Switch dMinSwitch;
    ExpandableLayout dMinSwitchExpandable;
    RelativeLayout d_min_view;
    TextView d_min_roll_value;
    TextView d_min_pitch_value;
    TextView d_min_yaw_value;
    SnappingStepper dMinGainStepper;
    SnappingStepper dMinAdvance;
    View throttle_limit_view;
    Spinner spinner_throttle_limit;
    SnappingStepper stepper_throttle_limit;
    LinearLayout use_integrated_yaw_ll;
    Switch useIntegratedYawSwitch;
    TextView use_integrated_yaw_hint;
    ExpandableTextView filterWarningView;
    View pidGyroFilterSliderView;
    View pidDtermFilterSliderView;
    SeekBar sliderGyroFilterMultiplierSeekbar;
    TextView sliderGyroFilterMultiplierValue;
    SeekBar sliderDTermFilterMultiplierSeekbar;
    TextView sliderDTermFilterMultiplierValue;
    ExpandableLayout gyroFilterSlidersAbledExpandable;
    ExpandableLayout gyroFilterSlidersDisabledExpandable;
    TextView GyroFilterSliderEnableButton;
    ExpandableLayout dTermFilterSlidersAbledExpandable;
    ExpandableLayout dTermFilterSlidersDisabledExpandable;
    TextView DTermFilterSliderEnableButton;
    LinearLayout gyroRpmFilterTitle;
    LinearLayout gyroRpmFilterView;
    ExpandableLayout gyroRpmFilterExpandable;
    Switch enable_gyro_rpm_filter_switch;
    SnappingStepper gyro_rpm_harmonics_stepper;
    SnappingStepper gyro_rpm_minhz_stepper;
    LinearLayout pidTuningDynamicNotchFilterSwitchView;
    Switch pidTuningDynamicNotchFilterSwitch;
    LinearLayout dynamicNotchFilterTitle;
    ExpandableLayout pidTuningDynamicNotchFilterExpandable;
    Spinner dynamic_notch_range_spinner;
    LinearLayout dynamicNotchWidthPercentView;
    SnappingStepper dynamicNotchWidthPercentStepper;
    SnappingStepper dynamicNotchQStepper;
    SnappingStepper dynamic_notch_minhz_stepper;
    LinearLayout dynamic_notch_maxhz_ll;
    SnappingStepper dynamic_notch_maxhz_stepper;
    LinearLayout dynamic_notch_range_ll;
    SnappingStepper gyroLowpassDynMinFrequencyStepper;
    SnappingStepper gyroLowpassDynMaxFrequencyStepper;
    Spinner gyroLowpassDynTypeSpinner;
    SnappingStepper dtermLowpassDynMinFrequencyStepper;
    SnappingStepper dtermLowpassDynMaxFrequencyStepper;
    Spinner dTermLowpassDynTypeSpinner;
    ExpandableLayout slidersAbledExpandable;
    ExpandableLayout slidersDisabledExpandable;
    TextView pidSliderEnableButton;
    ExpandableLayout gyroLowpassFilter1Expandable;
    Switch gyroLowpassEnabledSwitch;
    SnappingStepper gyroLowpassFrequencyStepper;
    Spinner gyroLowpassTypeSpinner;
    Spinner gyroLowpassFilterModeSpinner;
    LinearLayout gyroLowpassDynMinFrequencyView;
    View gyroLowpassDynMinFrequencyDisplay;
    LinearLayout gyroLowpassDynMaxFrequencyView;
    View gyroLowpassDynMaxFrequencyDisplay;
    LinearLayout gyroLowpassDynTypeView;
    LinearLayout gyroLowpassFrequencyView;
    View gyroLowpassFrequencyDisplay;
    LinearLayout gyroLowpassTypeView;
    LinearLayout gyroLowpassFilter2View;
    ExpandableLayout gyroLowpassFilter2Expandable;
    Switch gyroLowpass2EnabledSwitch;
    SnappingStepper gyroLowpass2FrequencyStepper;
    View gyroLowpass2FrequencyDisplay;
    Spinner gyroLowpass2TypeSpinner;
    LinearLayout gyroNotchFilter1View;
    ExpandableLayout gyroNotchFilter1Expandable;
    Switch gyroNotch1FrequencyStepperSwitch;
    SnappingStepper gyroNotch1FrequencyStepper;
    SnappingStepper gyro_notch1_cutoff_stepper;
    LinearLayout gyroNotchFilter2View;
    ExpandableLayout gyroNotchFilter2Expandable;
    Switch enable_gyro_notch_filter_switch2;
    SnappingStepper gyro_notch2_frequency_stepper;
    SnappingStepper gyro_notch2_cutoff_stepper;
    ExpandableLayout dTermLowpassFilter1Expandable;
    Switch dtermLowpassFilterSwitch;
    SnappingStepper dtermLowpassFrequencyStepper;
    Spinner dTermLowpassType1Spinner;
    Spinner dTermLowpassFilterModeSpinner;
    LinearLayout dtermLowpassDynMinFrequencyView;
    View dtermLowpassDynMinFrequencyDisplay;
    LinearLayout dtermLowpassDynMaxFrequencyView;
    View dtermLowpassDynMaxFrequencyDisplay;
    LinearLayout dTermLowpassDynExpoView;
    LinearLayout dTermLowpassDynTypeView;
    LinearLayout dTermLowpassFrequency1View;
    View dtermLowpassFrequencyDisplay;
    LinearLayout dTermLowpassType1View;
    LinearLayout dTermLowpassFilter2View;
    ExpandableLayout dTermLowpassFilter2Expandable;
    Switch enable_d_term_lowpass_filter_switch2;
    SnappingStepper dtermLowpass2FrequencyStepper;
    View dtermLowpass2FrequencyDisplay;
    LinearLayout d_term_lowpass_type2_background;
    Spinner dtermLowpass2TypeSpinner;
    ExpandableLayout dTermNotchFilterExpandable;
    Switch enable_d_term_notch_filter_switch;
    SnappingStepper d_term_notch_frequency_stepper;
    SnappingStepper d_term_notch_cutoff_stepper;
    ExpandableLayout yawLospassFilterExpandable;
    Switch enable_yaw_lospass_filter_switch;
    SnappingStepper yaw_lospass_frequency_Stepper;
    LinearLayout dTermNotchFilterNewFilter;
    RelativeLayout pidViewRl;
    MyGrid pidGridLines;
    RelativeLayout throttleGridRl;
    MyGrid throttleGridLines;
    RateCurveView mRateCurveView;
    RateAxisLabel mRateAxisLabel;
    ThrottleCurveView mThrottleCurveView;
    ImageView GyroLowpassFiltersGroupHelp;
    ImageView GyroNotchFiltersGroupHelp;
    ImageView DTermLowpassFiltersGroupHelp;
    ImageView DTermNotchFiltersGroupHelp;
    ImageView pidTuningLevelHelp;
    ImageView pidTuningPidSettingsHelp;
    ImageView pidTuningBasicHelp;
    TextView tuningHelpText;
    ExpandableLayout pidsSlidersWarningExpandable;
    ExpandableLayout gryoFilterSlidersWarningExpandable;
    ExpandableLayout dTermFilterSlidersWarningExpandable;
    ExpandableLayout value_input_expandable;
    ExpandableLayout save_button_expandable;
    SnappingStepper value_int_input_stepper;
    SnappingFloatStepper value_float_input_stepper;
    ImageView close_input_btn;
    LinearLayout idleMinRpmNumberLl;
    TextView idleMinRpmNumberTitle;
    SnappingStepper idleMinRpmNumberStepper;
    View idleMinRpmNumberDisplay;
    View pidRatesTypeView;
    Spinner ratesTypeSpinner;
    ImageView ratesTypeImg;
    TextView d_subtitle;
    TextView dmin_subtitle;
    LinearLayout version_lt_1_44;
    LinearLayout version_gte_1_44;
    TextView sliderDGainValue;
    SeekBar sliderDGainSeekbar;
    TextView sliderPIGainValue;
    SeekBar sliderPIGainSeekbar;
    TextView sliderFeedforwardGainValue;
    SeekBar sliderFeedforwardGainSeekbar;
    TextView sliderDMaxGainValue;
    SeekBar sliderDMaxGainSeekbar;
    TextView sliderIGainValue;
    SeekBar sliderIGainSeekbar;
    TextView sliderRollPitchRatioValue;
    SeekBar sliderRollPitchRatioSeekbar;
    TextView sliderPitchPIGainValue;
    SeekBar sliderPitchPIGainSeekbar;
    TextView sliderMasterValue;
    SeekBar sliderMasterSeekbar;
    LinearLayout feedforwardTransitionView;
    SnappingFloatStepper feedforwardTransitionStepper;
    LinearLayout feedforwardAveragingView;
    Spinner feedforwardAveragingSpinner;
    LinearLayout feedforwardSmoothFactorView;
    SnappingStepper feedforwardSmoothFactorStepper;
    LinearLayout feedforwardBoostView;
    SnappingStepper feedforwardBoostStepper;
    LinearLayout feedforwardMaxRateLimitView;
    SnappingStepper feedforwardMaxRateLimitStepper;
    LinearLayout feedforwardJitterFactorView;
    SnappingStepper feedforwardJitterFactorStepper;
    LinearLayout vbatSagCompensationView;
    Switch vbatSagCompensationSwitch;
    ExpandableLayout vbatSagCompensationExpandable;
    SnappingStepper vbatSagValueStepper;
    LinearLayout thrustLinearizationView;
    Switch thrustLinearizationSwitch;
    ExpandableLayout thrustLinearizationExpandable;
    SnappingStepper thrustLinearizationValueStepper;
    LinearLayout dynamicNotchCountView;
    SnappingStepper dynamicNotchCountStepper;
    SnappingStepper dTermLowpassDynExpoStepper;
    LinearLayout feedforwardGroupView;
    TextView pidTuningDMinFeatureTitle;
    LinearLayout moreAdvancedSlidersBtn;
    ImageView moreAdvancedSlidersIcon;
    ExpandableLayout moreAdvancedSlidersExpandable;
    LinearLayout sliderPidsModeView;
    Spinner sliderPidsModeSelect;
    LinearLayout sliderGyroFilterModeView;
    Spinner sliderGyroFilterModeSelect;
    LinearLayout sliderDTermFilterModeView;
    Spinner sliderDTermFilterModeSelect;
    View pidTuningGyroFilterSliderDisplay;
    View pidTuningDTermFilterSliderDisplay;
    EditText pid_profile_name_et;
    EditText rate_profile_name_et;
    TextView dynamicNotchNyquistWarningNote;
    TextView dynamicNotchWarning;

    /** PIDs by axis (roll, pitch, yaw, ...) and term (P, I, D), as read with message 112. */
    public int[][] pids;
    /**
     * Reply to 94. buildAdvancedData casts it to PidAdvanced, so it must be decoded as that
     * subtype by the time of a save.
     */
    public DigitalSettings digitalSettings;
    /**
     * Reply to 92. The filter steppers, message 141 and buildFilterData all read it.
     */
    public RcTuningSettings filterConfig;
    /**
     * Reply to 140. Its multipliers are written back in hundredths before 141 is sent.
     */
    public PidConfig2 simplifiedTuning;
    /**
     * Reply to 111. The rate texts show its rates, and buildRateData takes the throttle and TPA
     * values straight from it.
     */
    public RcTuning rcTuning;
    /**
     * Reply to 117, stored as the list it arrives in.
     */
    public List<String> pidNames;
    /**
     * Works slider values into PIDs and filters and back. It is attached to this page once PIDs
     * are known and calls the show and set methods below.
     */
    public PidPresenter pidPresenter = new PidPresenter();
    /**
     * True while the PIDs differ from what the sliders give; it drives the sliders' warning panel
     * and is cleared by the 250 reply.
     */
    public boolean pidsModified = false;
    /**
     * Any unsaved edit. The edit paths set it and the 250 reply clears it.
     */
    public boolean changed = false;
    /** The value being edited: axis and term in pids, or -1 when none. */
    int editingAxis = -1;
    int editingTerm = -1;
    /**
     * The text view of the value being edited, rewritten as the stepper moves; null when nothing
     * is being edited.
     */
    TextView editingView;
    /**
     * A 3x3 grid of the PID texts, indexed [axis][term] like the rows of pids.
     */
    TextView[][] pidViews;
    /**
     * A second guard alongside fromUser. While true, onProgressChanged ignores slider moves, so
     * values set for display never go back into the presenter.
     */
    boolean sliderUpdating = false;
    /**
     * Built with false for the PID-profile spinner and with true for the rate-profile spinner; the
     * 101 branch of onMessage refills both.
     */
    final ProfileSelectedListener profileListener = new ProfileSelectedListener(this, false);
    final ProfileSelectedListener rateProfileListener = new ProfileSelectedListener(this, true);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with no parent; the fragment manager attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_btfl_pid, null);
        unbinder = ButterKnife.bind(this, view);
        pidViews = new TextView[][]{
                {p_roll_value, i_roll_value, d_roll_value},
                {p_pitch_value, i_pitch_value, d_pitch_value},
                {p_yaw_value, i_yaw_value, d_yaw_value}};
        for (TextView[] row : pidViews) {
            for (TextView value : row) {
                value.setOnClickListener(this);
            }
        }
        pidSettingPageBtn.setOnClickListener(this);
        pidRatesSettingPageBtn.setOnClickListener(this);
        filterSettingPageBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        close_input_btn.setOnClickListener(this);
        // The copy buttons get listeners only from API 1.36.0. On older boards their whole row is
        // hidden.
        if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
            copyProfileValuesBtn.setOnClickListener(this);
            copyRateprofilevaluesbtn.setOnClickListener(this);
        } else {
            copyLl.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(this);
        resetAllProfileValuesBtn.setOnClickListener(this);
        // The show-all choice is kept across restarts as "TRUE" or "FALSE" under SHOWALLPIDS.
        // Anything but "TRUE", including no stored value, means false.
        showAllPids("TRUE".equals(FileUtils2.getString(context, "SHOWALLPIDS")));
        showAllPidsBtn.setOnClickListener(this);
        pid_share_btn.setOnClickListener(this);
        // Each step of the value stepper is written straight into pids through onValueEdited.
        value_int_input_stepper.setOnValueChangeListener((SnappingStepper.OnValueChangeListener) (stepper, value) -> onValueEdited(value));
        // All fourteen sliders share this fragment as listener, and onProgressChanged tells them
        // apart by identity.
        SeekBar[] sliders = {sliderMasterSeekbar, sliderPIGainSeekbar, sliderDGainSeekbar, sliderFeedforwardGainSeekbar,
                sliderDMaxGainSeekbar, sliderIGainSeekbar, sliderRollPitchRatioSeekbar, sliderPitchPIGainSeekbar,
                sliderMasterMultiplierLegacySeekbar, sliderPDRatioSeekbar, sliderPDGainSeekbar,
                sliderFeedforwardGainLegacySeekbar, sliderGyroFilterMultiplierSeekbar, sliderDTermFilterMultiplierSeekbar};
        for (SeekBar slider : sliders) {
            slider.setOnSeekBarChangeListener(this);
        }
        spinnerProfile.setOnItemSelectedListener(profileListener);
        spinnerRateprofile.setOnItemSelectedListener(rateProfileListener);
        // The rate-profile row appears from API 1.20.0.
        rateprofileLl.setVisibility(VersionUtils.isVersionAtLeast("API", "1.20.0") ? View.VISIBLE : View.GONE);
        // From API 1.44.0 the new slider set is shown and the legacy set hidden; below that it is
        // the other way round.
        boolean newSliders = VersionUtils.isVersionAtLeast("API", "1.44.0");
        version_gte_1_44.setVisibility(newSliders ? View.VISIBLE : View.GONE);
        version_lt_1_44.setVisibility(newSliders ? View.GONE : View.VISIBLE);
        // The page opens on the PID tab.
        showPage(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second call from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** Shows page 0 (PIDs), 1 (rates) or 2 (filters). */
    void showPage(int page) {
        // Exactly one page and its tab show for 0 to 2; any other value hides all three pages.
        pidSettingView.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        pidRatesSettingView.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        filterSettingView.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
        pidSettingPageBtn.setSelected(page == 0);
        pidRatesSettingPageBtn.setSelected(page == 1);
        filterSettingPageBtn.setSelected(page == 2);
    }

    /** Every PID row, or (all false) only the rows of the sensors and features the board has. */
    void showAllPids(boolean all) {
        // The baro row shows for either a barometer or a sonar.
        boolean baro = all || BitUtils.hasSensor("baro") || BitUtils.hasSensor("sonar");
        boolean mag = all || BitUtils.hasSensor("mag");
        // GPS is taken from a feature bit, not from a sensor flag.
        boolean gps = all || BitUtils.isBitSet(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit7());
        pid_accel.setVisibility(all || BitUtils.hasSensor("acc") ? View.VISIBLE : View.GONE);
        pid_baro.setVisibility(baro ? View.VISIBLE : View.GONE);
        pid_mag.setVisibility(mag ? View.VISIBLE : View.GONE);
        pid_gps.setVisibility(gps ? View.VISIBLE : View.GONE);
        // The "other" section shows when any of the baro, mag or GPS rows does; the accelerometer
        // row does not count toward it.
        pidOtherView.setVisibility(baro || mag || gps ? View.VISIBLE : View.GONE);
        // The button's label switches between two string resources, depending on the state just
        // applied.
        showAllPidsBtn.setText(getString(all ? 2131822837 : 2131822964));
    }

    /**
     * Called with each decoded reply, keyed by its command number.
     */
    public void onMessage(int code, Object data) {
        // Replies that arrive while the fragment is detached or its views unbound are dropped
        // entirely, data included, so they are not kept for later.
        if (!isAdded() || pidSettingView == null) {
            return;
        }
        switch (code) {
            case 112:
                if (data != null) {
                    // The new array replaces the old one, so values edited in the input row since
                    // the last read are replaced by the board's values.
                    pids = (int[][]) data;
                    updatePidViews();
                    // The presenter needs PIDs. The 94 and 140 branches attach again only when
                    // pids is already set, so whichever of these replies comes last triggers the
                    // final attach.
                    pidPresenter.attach(this);
                }
                break;
            case 94:
                if (data != null) {
                    digitalSettings = (DigitalSettings) data;
                    updatePidViews();
                    if (pids != null) {
                        pidPresenter.attach(this);
                    }
                }
                break;
            case 92:
                if (data != null) {
                    filterConfig = (RcTuningSettings) data;
                    updateFilterViews();
                }
                break;
            case 111:
                if (data != null) {
                    rcTuning = (RcTuning) data;
                    updateRateViews();
                }
                break;
            case 117:
                if (data != null) {
                    pidNames = (List<String>) data;
                }
                break;
            case 140:
                if (data != null) {
                    simplifiedTuning = (PidConfig2) data;
                    if (pids != null) {
                        pidPresenter.attach(this);
                    }
                }
                break;
            case 101:
                // the status reply: the board's profile count and current PID and rate profiles
                profileListener.show(spinnerProfile, getString(R.string.menu_pid_tuning), MspProtocol.slotCount, MspResponseParser.profile);
                // The rate-profile count is 3 below API 1.37.0 and 6 from it, so at 1.36.0 the
                // spinner offers three.
                rateProfileListener.show(spinnerRateprofile, getString(R.string.menu_rate_profile),
                        VersionUtils.isVersionBelow("API", "1.37.0") ? 3 : 6, MspResponseParser.rateProfile);
                break;
            // 250 is the EEPROM write, and its reply marks everything as saved.
            case 250:
                changed = false;
                pidsModified = false;
                break;
            // Replies with any other code change nothing.
            default:
                break;
        }
    }

    void updatePidViews() {
        // Nothing is shown before the 112 reply or before onCreateView has built the grid.
        if (pids == null || pidViews == null) {
            return;
        }
        // Stops at the shorter of the grid (3 rows) and the reply, so any extra rows in pids stay
        // off screen but are still kept.
        for (int axis = 0; axis < pidViews.length && axis < pids.length; axis++) {
            for (int term = 0; term < 3; term++) {
                pidViews[axis][term].setText("" + pids[axis][term]);
            }
        }
        // The feedforward and D-min texts wait for the 94 reply; until then they keep their old
        // text.
        if (digitalSettings != null) {
            feedforward_roll_value.setText("" + digitalSettings.getFeedforwardRoll());
            feedforward_pitch_value.setText("" + digitalSettings.getFeedforwardPitch());
            feedforward_yaw_value.setText("" + digitalSettings.getFeedforwardYaw());
            d_min_roll_value.setText("" + digitalSettings.getDMinRoll());
            d_min_pitch_value.setText("" + digitalSettings.getDMinPitch());
            d_min_yaw_value.setText("" + digitalSettings.getDMinYaw());
        }
    }

    void updateRateViews() {
        if (rcTuning == null) {
            return;
        }
        // The reply holds one RC rate and one expo for roll and pitch, so both texts show the same
        // value.
        rcRollRateTv.setText("" + rcTuning.rcRate);
        rcPitchRateTv.setText("" + rcTuning.rcRate);
        // Super rates arrive in hundredths: 70 shows as 0.7, and hundredths() turns it back into
        // 70 when saving.
        superRollRate.setText("" + rcTuning.rollRate / 100.0f);
        superPitchRate.setText("" + rcTuning.pitchRate / 100.0f);
        superYawRate.setText("" + rcTuning.yawRate / 100.0f);
        rcRollRxpo.setText("" + rcTuning.rcExpo);
        rcPitchRxpo.setText("" + rcTuning.rcExpo);
        rcYawRxpo.setText("" + rcTuning.rcYawExpo);
    }

    public void updateGyroFilterViews() {
        if (filterConfig == null) {
            return;
        }
        // Only the dynamic min and max and the second lowpass steppers follow the reply here.
        gyroLowpassDynMinFrequencyStepper.setValue(filterConfig.getGyroLowpassDynMinHz());
        gyroLowpassDynMaxFrequencyStepper.setValue(filterConfig.getGyroLowpassDynMaxHz());
        gyroLowpass2FrequencyStepper.setValue(filterConfig.getGyroLowpass2Hz());
    }

    public void updateDtermFilterViews() {
        if (filterConfig == null) {
            return;
        }
        dtermLowpassDynMinFrequencyStepper.setValue(filterConfig.getDtermLowpassDynMinHz());
        dtermLowpassDynMaxFrequencyStepper.setValue(filterConfig.getDtermLowpassDynMaxHz());
        dtermLowpass2FrequencyStepper.setValue(filterConfig.getDtermLowpass2Hz());
    }

    public void updateFilterViews() {
        updateGyroFilterViews();
        updateDtermFilterViews();
    }

    public void onGyroFiltersChanged() {
        // Marks the page unsaved, then shows the current gyro values from filterConfig.
        changed = true;
        updateGyroFilterViews();
    }

    public void onDtermFiltersChanged() {
        changed = true;
        updateDtermFilterViews();
    }

    /** Sets the filter sliders' upper ends and whether each slider is in use. */
    public void setFilterRanges(FilterSettings ranges) {
        // enabledA belongs to the gyro slider and enabledB to the D-term slider.
        sliderGyroFilterMultiplierSeekbar.setEnabled(ranges.enabledA);
        sliderDTermFilterMultiplierSeekbar.setEnabled(ranges.enabledB);
        // The upper ends arrive as multipliers and become progress steps through the same
        // conversion showGyroFilter uses.
        sliderGyroFilterMultiplierSeekbar.setMax(pidPresenter.multiplierToProgress(ranges.gainHigh));
        sliderDTermFilterMultiplierSeekbar.setMax(pidPresenter.multiplierToProgress(ranges.dtermHigh));
    }

    public void onGainsEdited() {
        // Only the flag; the views are refreshed by the presenter's own calls.
        changed = true;
    }

    /** Shows the slider gains and the PIDs they produce. */
    public void updateGainViews(PidGains gains) {
        // The sliders are set first, then the PID grid is refreshed from pids.
        showGains(gains);
        updatePidViews();
    }

    public void showGains(PidGains gains) {
        // Held true across every setProgress in this block so none of them reaches the presenter.
        sliderUpdating = true;
        setSlider(sliderMasterSeekbar, sliderMasterValue, pidPresenter.gainToProgress(gains.masterMultiplier), gains.masterMultiplier);
        setSlider(sliderPIGainSeekbar, sliderPIGainValue, pidPresenter.gainToProgress(gains.piGain), gains.piGain);
        setSlider(sliderDGainSeekbar, sliderDGainValue, pidPresenter.gainToProgress(gains.dGain), gains.dGain);
        setSlider(sliderFeedforwardGainSeekbar, sliderFeedforwardGainValue, pidPresenter.gainToProgress(gains.feedforwardGain), gains.feedforwardGain);
        setSlider(sliderDMaxGainSeekbar, sliderDMaxGainValue, pidPresenter.gainToProgress(gains.dMaxGain), gains.dMaxGain);
        setSlider(sliderIGainSeekbar, sliderIGainValue, pidPresenter.gainToProgress(gains.iGain), gains.iGain);
        setSlider(sliderRollPitchRatioSeekbar, sliderRollPitchRatioValue, pidPresenter.gainToProgress(gains.rollPitchRatio), gains.rollPitchRatio);
        setSlider(sliderPitchPIGainSeekbar, sliderPitchPIGainValue, pidPresenter.gainToProgress(gains.pitchPiGain), gains.pitchPiGain);
        // The mode spinner is set while the flag is still true, too.
        sliderPidsModeSelect.setSelection(gains.pidsMode);
        sliderUpdating = false;
    }

    public void showLegacyGains(double overallGain, double pdBalance, double pdGain, double feedforwardScale) {
        sliderUpdating = true;
        setSlider(sliderMasterMultiplierLegacySeekbar, sliderMasterMultiplierLegacyValue, pidPresenter.gainToProgress(overallGain), overallGain);
        // PD balance uses the ratio scale rather than the gain scale, the same scale
        // onProgressChanged reads that slider with.
        setSlider(sliderPDRatioSeekbar, sliderPDRatioValue, pidPresenter.ratioToProgress(pdBalance), pdBalance);
        setSlider(sliderPDGainSeekbar, sliderPDGainValue, pidPresenter.gainToProgress(pdGain), pdGain);
        setSlider(sliderFeedforwardGainLegacySeekbar, sliderFeedforwardGainLegacyValue, pidPresenter.gainToProgress(feedforwardScale), feedforwardScale);
        sliderUpdating = false;
    }

    public void showGyroFilter(double multiplier) {
        sliderUpdating = true;
        setSlider(sliderGyroFilterMultiplierSeekbar, sliderGyroFilterMultiplierValue, pidPresenter.multiplierToProgress(multiplier), multiplier);
        sliderUpdating = false;
    }

    public void showDtermFilter(int mode, double multiplier) {
        sliderUpdating = true;
        // The mode spinner follows the slider while the guard is still set.
        sliderDTermFilterModeSelect.setSelection(mode);
        setSlider(sliderDTermFilterMultiplierSeekbar, sliderDTermFilterMultiplierValue, pidPresenter.multiplierToProgress(multiplier), multiplier);
        sliderUpdating = false;
    }

    public void setGyroFilterMultiplier(double multiplier) {
        // Only the slider and label move; nothing is sent here, unlike applyGyroFilterMultiplier.
        showGyroFilter(multiplier);
    }

    public void setDtermFilterMultiplier(double multiplier) {
        // Keeps the presenter's current D-term mode while moving the slider.
        showDtermFilter(pidPresenter.dtermFilterMode, multiplier);
    }

    /**
     * The label shows the double as Java prints it, e.g. 1.0 or 0.85.
     */
    void setSlider(SeekBar slider, TextView label, int progress, double value) {
        slider.setProgress(progress);
        label.setText("" + value);
    }

    public void setPidsModified(boolean modified) {
        pidsModified = modified;
        if (modified) {
            // The warning panel is open exactly while the flag is true.
            pidsSlidersWarningExpandable.expand();
        } else {
            pidsSlidersWarningExpandable.collapse();
        }
    }

    public void showPidWarning(boolean show) {
        if (show) {
            warningExpandable.expand();
        } else {
            warningExpandable.collapse();
        }
    }

    public boolean isDMinEnabled() {
        // Yaw is not checked: D-min counts as on when roll or pitch is non-zero, and as off before
        // the 94 reply.
        return digitalSettings != null && (digitalSettings.getDMinRoll() != 0 || digitalSettings.getDMinPitch() != 0);
    }

    /**
     * True when any value differs from the one the sliders would give. Keys are "PIDS" with axis
     * and term, "dMinRoll"/"dMinPitch"/"dMinYaw" and "FeedforwardRoll"/"Pitch"/"Yaw".
     */
    public boolean comparePids(Map map) {
        // Without both replies there is nothing to compare, and false here means "no difference".
        if (pids == null || digitalSettings == null) {
            return false;
        }
        for (int axis = 0; axis < 3; axis++) {
            for (int term = 0; term < 3; term++) {
                // Keys join the axis and term digits, so axis 1, term 2 gives "PIDS12". A missing
                // key is skipped and does not count as a difference.
                Object expected = map.get("PIDS" + axis + term);
                // The value is unboxed before comparing, so the test is by value; a non-Integer
                // stored under the key throws ClassCastException.
                if (expected != null && (Integer) expected != pids[axis][term]) {
                    return true;
                }
            }
        }
        return differs(map.get("dMinRoll"), digitalSettings.getDMinRoll())
                || differs(map.get("dMinPitch"), digitalSettings.getDMinPitch())
                || differs(map.get("dMinYaw"), digitalSettings.getDMinYaw())
                || differs(map.get("FeedforwardRoll"), digitalSettings.getFeedforwardRoll())
                || differs(map.get("FeedforwardPitch"), digitalSettings.getFeedforwardPitch())
                || differs(map.get("FeedforwardYaw"), digitalSettings.getFeedforwardYaw());
    }

    /**
     * A missing expectation (null) never counts as a difference.
     */
    boolean differs(Object expected, int actual) {
        return expected != null && (Integer) expected != actual;
    }

    /** Legacy firmware: the filters match the defaults scaled by the current multiplier. */
    public boolean gyroFiltersMatch() {
        // Each default is scaled and rounded before comparing, so a default of 250 Hz at
        // multiplier 1.1 gives 275. False while either side is missing.
        return filterConfig != null && pidPresenter.defaultFilters != null
                && filterConfig.getGyroLowpassDynMinHz() == (int) Math.round(pidPresenter.defaultFilters.gyroLowpassDynMinHz * pidPresenter.gyroFilterMultiplier)
                && filterConfig.getGyroLowpassDynMaxHz() == (int) Math.round(pidPresenter.defaultFilters.gyroLowpassDynMaxHz * pidPresenter.gyroFilterMultiplier)
                && filterConfig.getGyroLowpass2Hz() == (int) Math.round(pidPresenter.defaultFilters.gyroLowpass2Hz * pidPresenter.gyroFilterMultiplier);
    }

    public boolean dtermFiltersMatch() {
        // Same test as the gyro one, using the D-term defaults and the D-term multiplier.
        return filterConfig != null && pidPresenter.defaultFilters != null
                && filterConfig.getDtermLowpassDynMinHz() == (int) Math.round(pidPresenter.defaultFilters.dtermLowpassDynMinHz * pidPresenter.dtermFilterMultiplier)
                && filterConfig.getDtermLowpassDynMaxHz() == (int) Math.round(pidPresenter.defaultFilters.dtermLowpassDynMaxHz * pidPresenter.dtermFilterMultiplier)
                && filterConfig.getDtermLowpass2Hz() == (int) Math.round(pidPresenter.defaultFilters.dtermLowpass2Hz * pidPresenter.dtermFilterMultiplier);
    }

    /** Shows the simplified-tuning values read with message 140. */
    public void loadSimplifiedTuning() {
        if (simplifiedTuning == null) {
            return;
        }
        // Only the three mode spinners; the slider positions come through showGains and the filter
        // show methods.
        sliderPidsModeSelect.setSelection(simplifiedTuning.pidsMode);
        sliderGyroFilterModeSelect.setSelection(simplifiedTuning.gyroFilterMode);
        sliderDTermFilterModeSelect.setSelection(simplifiedTuning.dtermFilterMode);
    }

    /**
     * Firmware 1.44 and later works the PIDs and filters out from the slider values itself: they
     * are sent with message 141, and the page is read again.
     */
    public void applySimplifiedTuning(boolean quiet) {
        // A quiet apply sends the same message without marking the page unsaved.
        if (!quiet) {
            changed = true;
        }
        sendSimplifiedTuning();
    }

    public void applyGyroFilterMultiplier() {
        // Does nothing before the 140 reply.
        if (simplifiedTuning != null) {
            // Stored in hundredths, so a multiplier of 1.25 becomes 125, which is later masked to
            // one byte.
            simplifiedTuning.gyroFilterMultiplier = (int) Math.round(pidPresenter.gyroFilterMultiplier * 100.0d);
            changed = true;
            sendSimplifiedTuning();
        }
    }

    public void applyDtermFilterMultiplier() {
        if (simplifiedTuning != null) {
            simplifiedTuning.dtermFilterMultiplier = (int) Math.round(pidPresenter.dtermFilterMultiplier * 100.0d);
            changed = true;
            sendSimplifiedTuning();
        }
    }

    /** Message 141 in the layout of 140: gains, then the D-term and gyro filter blocks. */
    void sendSimplifiedTuning() {
        // Both replies are needed, since the message carries the simplified values and the current
        // filter frequencies.
        if (simplifiedTuning == null || filterConfig == null) {
            return;
        }
        List<Integer> data = new ArrayList<>();
        // The nine gains in a fixed order that follows the 140 layout; reordering them would shift
        // every field after them.
        int[] gains = {simplifiedTuning.pidsMode, simplifiedTuning.masterMultiplier, simplifiedTuning.rollPitchRatio,
                simplifiedTuning.iGain, simplifiedTuning.dGain, simplifiedTuning.piGain, simplifiedTuning.dMaxGain,
                simplifiedTuning.feedforwardGain, simplifiedTuning.pitchPiGain};
        for (int gain : gains) {
            // Masked to one byte, so 300 would go out as 44.
            data.add(gain & 0xff);
        }
        // Eight zero bytes of padding follow the gains, and also each filter block.
        addZeros(data, 8);
        data.add(simplifiedTuning.dtermFilterMode & 0xff);
        data.add(simplifiedTuning.dtermFilterMultiplier & 0xff);
        // Each frequency takes two bytes through addU16.
        addU16(data, filterConfig.getDtermLowpassHz());
        addU16(data, filterConfig.getDtermLowpassDynMinHz());
        addU16(data, filterConfig.getDtermLowpassDynMaxHz());
        addU16(data, filterConfig.getDtermLowpass2Hz());
        addZeros(data, 8);
        data.add(simplifiedTuning.gyroFilterMode & 0xff);
        data.add(simplifiedTuning.gyroFilterMultiplier & 0xff);
        addU16(data, filterConfig.getGyroLowpassHz());
        addU16(data, filterConfig.getGyroLowpassDynMinHz());
        addU16(data, filterConfig.getGyroLowpassDynMaxHz());
        addU16(data, filterConfig.getGyroLowpass2Hz());
        addZeros(data, 8);
        // A single command map keyed by its message number, the same shape resetProfile and
        // selectProfile send.
        Map<Integer, Object> map = new HashMap<>();
        map.put(141, data);
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("actionDataForRefresh", map);
    }

    static void addU16(List<Integer> data, int value) {
        // The value goes in as decimal text, and the two entries splitBytes2 returns are added in
        // the order it gives them.
        int[] bytes = MspProtocol.splitBytes2("" + value);
        data.add(bytes[0]);
        data.add(bytes[1]);
    }

    static void addZeros(List<Integer> data, int count) {
        for (int i = 0; i < count; i++) {
            data.add(0);
        }
    }

    /** The PIDs for message 202: P, I and D of each row, one byte each. */
    List<Integer> buildPidData() {
        // Goes through every row of pids, not just the three shown, so a reply with five rows
        // gives 15 bytes.
        List<Integer> data = new ArrayList<>();
        for (int[] row : pids) {
            for (int term = 0; term < 3; term++) {
                data.add(MspProtocol.firstByte("" + row[term]));
            }
        }
        return data;
    }

    /**
     * The advanced PID settings for message 95, in the layout the Butterflight PID page sends
     * (up to API 1.36.0): the values of the 94 reply, each in the slot it was read from.
     */
    List<Integer> buildAdvancedData() {
        // Throws ClassCastException if the 94 reply was not decoded as PidAdvanced.
        PidAdvanced advanced = (PidAdvanced) digitalSettings;
        List<Integer> data = new ArrayList<>();
        // Below API 1.20.0 the list stays empty.
        if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
            addU16(data, advanced.rollPitchItermIgnoreRate);
            addU16(data, advanced.yawItermIgnoreRate);
            addU16(data, advanced.yawPLimit);
            data.add(MspProtocol.firstByte("" + advanced.deltaMethod));
            data.add(MspProtocol.firstByte("" + advanced.vbatPidCompensation));
            // This slot carries feedforwardTransition from API 1.40.0 and dtermSetpointTransition
            // before that.
            data.add(MspProtocol.firstByte("" + (VersionUtils.isVersionAtLeast("API", "1.40.0")
                    ? advanced.feedforwardTransition : advanced.dtermSetpointTransition)));
            data.add(MspProtocol.firstByte("" + advanced.dtermSetpointWeight));
            data.add(MspProtocol.firstByte("" + advanced.toleranceBand));
            data.add(MspProtocol.firstByte("" + advanced.toleranceBandReduction));
            data.add(MspProtocol.firstByte("" + advanced.itermThrottleGain));
            addU16(data, advanced.pidMaxVelocity);
            addU16(data, advanced.pidMaxVelocityYaw);
            // Level angle limit and sensitivity are added from 1.24.0 only.
            if (VersionUtils.isVersionAtLeast("API", "1.24.0")) {
                data.add(MspProtocol.firstByte("" + advanced.levelAngleLimit));
                data.add(MspProtocol.firstByte("" + advanced.levelSensitivity));
            }
            if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
                addU16(data, advanced.itermThrottleThreshold);
                // From 1.45.0 the anti-gravity gain fills the slot that used to carry the
                // accelerator gain.
                addU16(data, VersionUtils.isVersionAtLeast("API", "1.45.0") ? advanced.antiGravityGain : advanced.itermAcceleratorGain);
            }
        }
        return data;
    }

    /**
     * The filters for message 93, in the layout the Butterflight PID page sends: the values of the
     * 92 reply up to the byte after the D-term filter type.
     */
    List<Integer> buildFilterData() {
        List<Integer> data = new ArrayList<>();
        // The gyro lowpass goes as one byte; the other frequencies go as two.
        data.add(MspProtocol.firstByte("" + filterConfig.gyroLowpassHz));
        addU16(data, filterConfig.dtermLowpassHz);
        addU16(data, filterConfig.yawLowpassHz);
        // Below 1.20.0 only the first three values are sent. The second gyro notch is added from
        // 1.21.0, the D-term filter type from 1.36.0 and the hardware LPF from 1.40.0.
        if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
            addU16(data, filterConfig.gyroNotchHz);
            addU16(data, filterConfig.gyroNotchCutoff);
            addU16(data, filterConfig.dtermNotchHz);
            addU16(data, filterConfig.dtermNotchCutoff);
            if (VersionUtils.isVersionAtLeast("API", "1.21.0")) {
                addU16(data, filterConfig.gyroNotch2Hz);
                addU16(data, filterConfig.gyroNotch2Cutoff);
            }
            if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
                data.add(MspProtocol.firstByte("" + filterConfig.dtermLowpassType));
            }
            if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
                data.add(MspProtocol.firstByte("" + filterConfig.gyroHardwareLpf));
            }
        }
        return data;
    }

    /** A rate shown as a fraction (e.g. "0.7"), in hundredths for message 204. */
    static int hundredths(TextView view) {
        // Parses the shown text back, so "1.25" becomes 125. Text that is not a number throws
        // NumberFormatException, which ends the whole save.
        return MspProtocol.firstByte("" + Math.round(Float.parseFloat(view.getText().toString()) * 100));
    }

    /**
     * The rates for message 204, in the layout the Butterflight PID page sends: the RC rate, the
     * expos and the rates as the page shows them, the throttle curve and TPA as the 111 reply gave
     * them.
     */
    List<Integer> buildRateData() {
        List<Integer> data = new ArrayList<>();
        // The roll texts are used for roll and pitch alike, as updateRateViews writes the same
        // value to both.
        data.add(hundredths(rcRollRateTv));
        data.add(hundredths(rcRollRxpo));
        // Below API 1.7.0 a single zero byte takes the place of the roll and pitch rates.
        if (VersionUtils.isVersionBelow("API", "1.7.0")) {
            data.add(0);
        } else {
            data.add(hundredths(superRollRate));
            data.add(hundredths(superPitchRate));
        }
        data.add(hundredths(superYawRate));
        // These three are scaled from rcTuning's fields, so 0.5 becomes 50.
        data.add(MspProtocol.firstByte("" + Math.round(rcTuning.dynThrPid * 100)));
        data.add(MspProtocol.firstByte("" + Math.round(rcTuning.throttleMid * 100)));
        data.add(MspProtocol.firstByte("" + Math.round(rcTuning.throttleExpo * 100)));
        if (VersionUtils.isVersionAtLeast("API", "1.7.0")) {
            addU16(data, rcTuning.tpaBreakpoint);
        }
        // Yaw expo is added from 1.10.0 and yaw RC rate from 1.16.0.
        if (VersionUtils.isVersionAtLeast("API", "1.10.0")) {
            data.add(hundredths(rcYawRxpo));
            if (VersionUtils.isVersionAtLeast("API", "1.16.0")) {
                data.add(MspProtocol.firstByte("" + Math.round(rcTuning.rcYawRate * 100)));
            }
        }
        return data;
    }

    /**
     * Sends the PIDs (202), then, for the replies the page shows, the advanced PID settings (95),
     * the filters (93) and the rates (204), and the EEPROM write (250) in one batch.
     */
    void saveSettings() {
        // Nothing is sent until the PIDs have been read.
        if (pids == null) {
            return;
        }
        List<Object> items = new ArrayList<>();
        Map<Integer, Object> pidItem = new HashMap<>();
        pidItem.put(202, buildPidData());
        items.add(pidItem);
        // Each later message is added only when its reply was read, so the page sends only values
        // it actually holds.
        if (digitalSettings != null) {
            Map<Integer, Object> advancedItem = new HashMap<>();
            advancedItem.put(95, buildAdvancedData());
            items.add(advancedItem);
        }
        if (filterConfig != null) {
            Map<Integer, Object> filterItem = new HashMap<>();
            filterItem.put(93, buildFilterData());
            items.add(filterItem);
        }
        if (rcTuning != null) {
            Map<Integer, Object> rateItem = new HashMap<>();
            rateItem.put(204, buildRateData());
            items.add(rateItem);
        }
        // The EEPROM write goes last, after all the values it stores.
        Map<Integer, Object> saveItem = new HashMap<>();
        saveItem.put(250, new ArrayList<Integer>());
        items.add(saveItem);
        // The whole list goes in one call, encoded by PayloadEncoder.
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("saveDataList", PayloadEncoder.INSTANCE.encode(items));
    }

    /** Opens the value input row for one PID value. */
    void editPid(TextView view, int axis, int term) {
        // Does nothing until the PIDs have been read.
        if (pids == null) {
            return;
        }
        editingView = view;
        editingAxis = axis;
        editingTerm = term;
        // The stepper allows 0 to 200 for every term.
        value_int_input_stepper.setMinValue(0);
        value_int_input_stepper.setMaxValue(200);
        value_int_input_stepper.setValue(pids[axis][term]);
        value_input_expandable.expand();
        // The save button hides while the input row is open; closeValueInput reverses both.
        save_button_expandable.collapse();
    }

    void onValueEdited(int value) {
        // After closeValueInput the axis is -1, so later stepper events are ignored.
        if (editingAxis < 0 || pids == null) {
            return;
        }
        // Written straight into pids, which saveSettings sends. The presenter then checks the new
        // values against the sliders.
        pids[editingAxis][editingTerm] = value;
        editingView.setText("" + value);
        changed = true;
        pidPresenter.checkPidsModified();
    }

    void closeValueInput() {
        editingAxis = -1;
        editingTerm = -1;
        editingView = null;
        value_input_expandable.collapse();
        save_button_expandable.expand();
    }

    /** Resets the current PID profile to its defaults (message 219); the page is then read again. */
    void resetProfile() {
        Map<Integer, Object> map = new HashMap<>();
        map.put(219, new ArrayList<Integer>());
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("actionDataForRefresh", map);
    }

    /** Selects PID profile index, or with rates set rate profile index (message 210). */
    void selectProfile(int index, boolean rates) {
        List<Integer> data = new ArrayList<>();
        data.add(rates ? (index | 0x80) : index);
        Map<Integer, Object> map = new HashMap<>();
        map.put(210, data);
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("actionDataForRefresh", map);
    }

    @Override
    public void onClick(View view) {
        if (view == pidSettingPageBtn) {
            showPage(0);
        } else if (view == pidRatesSettingPageBtn) {
            showPage(1);
        } else if (view == filterSettingPageBtn) {
            showPage(2);
        } else if (view == saveBtn) {
            // The input row is closed before the save is built.
            closeValueInput();
            saveSettings();
        } else if (view == close_input_btn) {
            closeValueInput();
        } else if (view == moreBtn) {
            // moreIcon turns along with the panel.
            if (moreExpandable.isExpanded()) {
                moreExpandable.collapse();
                RotationAnimator.rotateTo90(false, moreIcon);
            } else {
                moreExpandable.expand();
                RotationAnimator.rotateTo90(true, moreIcon);
            }
        } else if (view == copyProfileValuesBtn) {
            // the board's current profiles, as the last status reply gives them
            LedColorDialogs.showSwitchDialog(context, 0, MspResponseParser.profile);
        } else if (view == copyRateprofilevaluesbtn) {
            // Opens the copy dialog for rate profiles (1), given the board's current rate profile.
            LedColorDialogs.showSwitchDialog(context, 1, MspResponseParser.rateProfile);
        } else if (view == resetAllProfileValuesBtn) {
            resetProfile();
        } else if (view == showAllPidsBtn) {
            // Reads the stored flag, not the view, and flips it: a stored "TRUE" gives false,
            // which is shown and stored as "FALSE".
            boolean all = !"TRUE".equals(FileUtils2.getString(context, "SHOWALLPIDS"));
            showAllPids(all);
            FileUtils2.putString(context, "SHOWALLPIDS", all ? "TRUE" : "FALSE");
        } else if (view == pid_share_btn) {
            // the PID sets shared on the account: their board, whose rows open ShareDetailShowFragment
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new LeaderboardFragment()).addToBackStack(null).commit();
        } else {
            // Any other view is searched for in the PID grid; a view found nowhere does nothing.
            for (int axis = 0; axis < pidViews.length; axis++) {
                for (int term = 0; term < 3; term++) {
                    if (view == pidViews[axis][term]) {
                        editPid((TextView) view, axis, term);
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags made by the user reach the presenter.
        if (!fromUser || sliderUpdating) {
            return;
        }
        // Worked out once for every slider; the PD ratio and the two filter sliders use their own
        // scales below.
        double gain = pidPresenter.progressToGain(progress);
        if (seekBar == sliderMasterSeekbar) {
            pidPresenter.setMasterMultiplier(gain);
        } else if (seekBar == sliderPIGainSeekbar) {
            pidPresenter.setPiGain(gain);
        } else if (seekBar == sliderDGainSeekbar) {
            pidPresenter.setDGain(gain);
        } else if (seekBar == sliderFeedforwardGainSeekbar) {
            pidPresenter.setFeedforwardGain(gain);
        } else if (seekBar == sliderDMaxGainSeekbar) {
            pidPresenter.setDMaxGain(gain);
        } else if (seekBar == sliderIGainSeekbar) {
            pidPresenter.setIGain(gain);
        } else if (seekBar == sliderRollPitchRatioSeekbar) {
            pidPresenter.setRollPitchRatio(gain);
        } else if (seekBar == sliderPitchPIGainSeekbar) {
            pidPresenter.setPitchPiGain(gain);
        } else if (seekBar == sliderMasterMultiplierLegacySeekbar) {
            pidPresenter.setOverallGain(gain);
        } else if (seekBar == sliderPDRatioSeekbar) {
            pidPresenter.setPdBalance(pidPresenter.progressToRatio(progress));
        } else if (seekBar == sliderPDGainSeekbar) {
            pidPresenter.setPdGain(gain);
        } else if (seekBar == sliderFeedforwardGainLegacySeekbar) {
            pidPresenter.setFeedforwardScale(gain);
        } else if (seekBar == sliderGyroFilterMultiplierSeekbar) {
            pidPresenter.setGyroFilterMultiplier(pidPresenter.progressToMultiplier(progress));
        } else if (seekBar == sliderDTermFilterMultiplierSeekbar) {
            pidPresenter.setDtermFilterMultiplier(pidPresenter.progressToMultiplier(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Restarts the polling tasks that the Flutter side runs (pauseUpdates stops them). */
    public void resumeUpdates() {
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("TaskControl", "START");
    }

    /** Stops the polling tasks that the Flutter side runs, as the motor test does. */
    public void pauseUpdates() {
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("TaskControl", "STOP");
    }
}
