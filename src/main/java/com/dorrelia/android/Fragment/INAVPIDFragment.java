/*
 * Android fragment that shows and edits flight-controller PID gains, rates, filter and mechanics
 * settings on four tab pages, with rows shown or hidden by the firmware version that ApiVersion
 * reports under the key "FCV". Loading is a chain: each reply reaching handleResponse is stored in
 * a field and shown in the views, then requestData sends the next read, from code 66 through 8199,
 * 8240 or 112, 117, 6 and 92, and ends by posting SettingsLoadedTask. Saving is chained the same
 * way through dispatchRequest, from code 67 through the PID gains, rates, misc and filter blocks
 * to a final save. The send methods mix edited stepper values with values last read into the
 * profile fields, so they depend on the read chain having filled those fields. Tapping a PID value
 * opens its row's stepper through selectValue, which keeps at most one value selected.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import d.ApiVersion;
import d.BitFlags;
import d.BitUtil;
import e.MspCodec;
import i.FcConfig;
import i.FilterProfile;
import i.GyroConfig;
import i.RateProfile;
import m.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Every click in the fragment goes through the single onClick switch; setupViews registers this
 * instance on the tab buttons, the action buttons and each PID value view.
 */
public class INAVPIDFragment extends Fragment implements View.OnClickListener {

    /**
     * Widgets from the inflated layout. setupViews uses them without null checks, while
     * handleResponse tests a few of them before filling values.
     */
    LinearLayout NavHeadingView;
    /**
     * Host captured in onCreateView; every call into it casts to MainActivity, so the fragment
     * only works inside that activity.
     */
    Context activity;
    SnappingStepper accelerometer_lpf_cutoff_frequency_stepper;
    LinearLayout airmodeHandlingTypeView;
    View airmodeThrottleThresholdLine;
    LinearLayout airmodeThrottleThresholdView;
    SnappingStepper airmode_throttle_threshold_stepper;
    SnappingFloatStepper antigravity_accelerator_stepper;
    SnappingStepper antigravity_cutoff_frequency_stepper;
    SnappingFloatStepper antigravity_gain_stepper;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    View dBoostFactorLine;
    SnappingFloatStepper dBoostFactorStepper;
    LinearLayout dBoostFactorView;
    View dBoostMaxLine;
    SnappingFloatStepper dBoostMaxStepper;
    LinearLayout dBoostMaxView;
    SnappingFloatStepper dBoostMinStepper;
    LinearLayout dBoostMinView;
    SnappingStepper d_boost_gyro_delta_lpf_hz_stepper;
    SnappingFloatStepper d_boost_max_at_acceleration_stepper;
    View dtermLpf2HzLine;
    LinearLayout dtermLpf2HzView;
    View dtermLpf2TypeLine;
    LinearLayout dtermLpf2TypeView;
    SnappingStepper dtermLpfCutoffFrequencyStepper;
    View dtermLpfTypeLine;
    LinearLayout dtermLpfTypeView;
    SnappingStepper dterm_lpf2_hz_stepper;
    SnappingFloatStepper dterm_setpoint_weight_stepper;
    SnappingStepper dynamic_gyro_notch_min_hz_stepper;
    SnappingStepper dynamic_gyro_notch_q_stepper;
    View filtersMatrixGyroFilterLine;
    LinearLayout filtersMatrixGyroFilterView;
    View filters_layout;
    TextView filters_page_btn;
    View gyroLpfCutoffFrequencyLine;
    LinearLayout gyroLpfCutoffFrequencyView;
    View gyroStage2lpfCutoffFrequencyLine;
    LinearLayout gyroStage2lpfCutoffFrequencyView;
    SwitchButton gyro_dynamic_notch_filter_switch;
    SnappingStepper gyro_dynamic_notch_notch_min_stepper;
    SnappingStepper gyro_dynamic_notch_width_stepper;
    SnappingStepper gyro_lpf_cutoff_frequency_stepper;
    SnappingStepper gyro_stage2lpf_cutoff_frequency_stepper;
    TextView heading_p_value;
    ExpandableLayout heading_value_expandable;
    SnappingStepper heading_value_stepper;
    LinearLayout hides_v2_5;
    View itermRelaxLine;
    View itermRelaxTypeLine;
    LinearLayout itermRelaxTypeView;
    LinearLayout itermRelaxView;
    SnappingStepper iterm_relax_cutoff_frequency_stepper;
    SnappingFloatStepper levelTrimtStepper;
    LinearLayout levelTrimtView;
    TextView level_d_value;
    TextView level_i_value;
    TextView level_p_value;
    ExpandableLayout level_value_expandable;
    SnappingStepper level_value_stepper;
    SnappingStepper mag_hold_rate_stepper;
    View mainGyroFilterCutoffFrequencyLine;
    SnappingStepper mainGyroFilterCutoffFrequencyStepper;
    LinearLayout mainGyroFilterCutoffFrequencyView;
    SnappingStepper manual_pitch_rate_stepper;
    SnappingStepper manual_roll_rate_stepper;
    SnappingStepper manual_yaw_rate_stepper;
    SnappingFloatStepper max_pitch_angle_stepper;
    SnappingFloatStepper max_roll_angle_stepper;
    View mechanics_layout;
    TextView mechanics_page_btn;
    TextView nav_heading_d_value;
    ExpandableLayout nav_heading_expandable;
    TextView nav_heading_i_value;
    TextView nav_heading_p_value;
    SnappingStepper nav_heading_value_stepper;
    TextView pidTuningFeedforwardTitle;
    ExpandableLayout pid_accel_expandable;
    ExpandableLayout pid_baro_sonar_expandable;
    View pid_gains_layout;
    TextView pid_gains_page_btn;
    ExpandableLayout pid_gps_expandable;
    ExpandableLayout pid_mag_expandable;
    TextView pitch_d_value;
    TextView pitch_f_value;
    TextView pitch_i_value;
    TextView pitch_p_value;
    SnappingStepper pitch_rate_stepper;
    ExpandableLayout pitch_value_expandable;
    SnappingStepper pitch_value_stepper;
    TextView positionxy_f_value;
    TextView positionxy_p_value;
    ExpandableLayout positionxy_value_expandable;
    SnappingStepper positionxy_value_stepper;
    TextView positionz_d_value;
    TextView positionz_f_value;
    TextView positionz_i_value;
    TextView positionz_p_value;
    ExpandableLayout positionz_value_expandable;
    SnappingStepper positionz_value_stepper;
    View rates_expo_layout;
    TextView rates_expo_page_btn;
    TextView refresh_btn;
    LinearLayout requires1_v2_0;
    LinearLayout requires1_v2_2;
    LinearLayout requires1_v2_4;
    LinearLayout requires1_v2_5;
    LinearLayout requires2_v2_0;
    LinearLayout requires2_v2_2;
    LinearLayout requires2_v2_4;
    LinearLayout requires3_v2_2;
    LinearLayout requires3_v2_4;
    LinearLayout requires4_v2_2;
    LinearLayout requires4_v2_4;
    LinearLayout requires_v2_2_2;
    LinearLayout requires_v2_5;
    LinearLayout requires_v2_6;
    View requiresline2_v2_0;
    View requiresline3_v2_2;
    View requiresline4_v2_2;
    View requiresline4_v2_4;
    TextView reset_pid_controller_btn;
    TextView roll_d_value;
    TextView roll_f_value;
    TextView roll_i_value;
    TextView roll_p_value;
    SnappingStepper roll_rate_expo_stepper;
    SnappingStepper roll_rate_stepper;
    ExpandableLayout roll_value_expandable;
    SnappingStepper roll_value_stepper;
    SnappingStepper rpm_gyro_min_hz_stepper;
    TextView save_btn;
    TextView show_hide_all_pids_btn;
    Spinner spinner_accelerometer_lpf_type;
    Spinner spinner_airmode_handling_type;
    Spinner spinner_dterm_lpf2_type;
    Spinner spinner_dterm_lpf_type;
    Spinner spinner_dynamic_gyro_notch_enabled;
    Spinner spinner_gyro_lpf_type;
    Spinner spinner_gyro_stage2_lowpass_type;
    Spinner spinner_iterm_relax;
    Spinner spinner_iterm_relax_type;
    Spinner spinner_rpm_gyro_filter_enabled;
    TextView surface_d_value;
    TextView surface_f_value;
    TextView surface_i_value;
    TextView surface_p_value;
    ExpandableLayout surface_value_expandable;
    SnappingStepper surface_value_stepper;
    LinearLayout tabFilteringAdvancedView;
    SnappingStepper tpa_breakpoint_stepper;
    SnappingStepper tpa_stepper;
    View unicornFilterLine;
    SnappingStepper unicornFilterQFactorStepper;
    Spinner unicornFilterSpinner;
    LinearLayout unicornFilterView;
    View unicornFilterWindowSizeLine;
    SnappingStepper unicornFilterWindowSizeStepper;
    LinearLayout unicornFilterWindowSizeView;
    TextView velocityxy_d_value;
    TextView velocityxy_f_value;
    TextView velocityxy_i_value;
    TextView velocityxy_p_value;
    ExpandableLayout velocityxy_value_expandable;
    SnappingStepper velocityxy_value_stepper;
    TextView velocityz_d_value;
    TextView velocityz_f_value;
    TextView velocityz_i_value;
    TextView velocityz_p_value;
    ExpandableLayout velocityz_value_expandable;
    SnappingStepper velocityz_value_stepper;
    View yawItermFreezeBankAngleLine;
    SnappingStepper yawItermFreezeBankAngleStepper;
    LinearLayout yawItermFreezeBankAngleView;
    TextView yaw_d_value;
    SnappingStepper yaw_expo_stepper;
    TextView yaw_f_value;
    TextView yaw_i_value;
    SnappingStepper yaw_lpf_cutoff_frequency_stepper;
    TextView yaw_p_value;
    SnappingStepper yaw_rate_stepper;
    ExpandableLayout yaw_value_expandable;
    SnappingStepper yaw_value_stepper;

    /**
     * Setting name for the airmode type. buildFieldList rewrites it on each Mechanics call for FCV
     * 2.2.0 or later and switches to "airmode_type" from 3.0.0.
     */
    String airmodeTypeKey = "mc_airmode_type";
    /**
     * Setting name for the airmode throttle threshold; buildFieldList rewrites it the same way,
     * using "airmode_throttle_threshold" from 3.0.0.
     */
    String airmodeThresholdKey = "mc_airmode_threshold";
    /**
     * PID table from reply 112 or 8240: one row per name in reply 117. Columns 0 to 2 appear in
     * the _p, _i and _d views, and column 3, when present, in the _f view. sendPidGains writes the
     * whole table back.
     */
    int[][] pidValues = null;
    /**
     * Rate profile from reply 8199; sendRateValues resends its throttle and expo values unchanged
     * next to the stepper values.
     */
    RateProfile rateProfile = null;
    /**
     * Profile from reply 6. sendMiscValues resends most of its fields but takes the mag hold rate,
     * and before 4.0.0 the accelerometer cutoff, from steppers.
     */
    GyroConfig miscProfile = null;
    /**
     * Profile from reply 92; sendFilterValues copies its notch values and, on newer firmware, its
     * D-term and yaw cutoffs.
     */
    FilterProfile filterProfile = null;
    /**
     * Set by reply 66. sendPidValues dereferences it, so that reply must have delivered a value
     * before the save chain starts.
     */
    FcConfig notchProfile = null;
    /**
     * Selection state kept by selectValue: null together with selectedValueView when nothing is
     * selected, otherwise the panel of the selected value.
     */
    ExpandableLayout expandedLayout = null;
    /**
     * Value view currently highlighted; tapping it again clears the selection.
     */
    TextView selectedValueView = null;
    /**
     * Current tab page, one of "PID gains", "Rates & Expo", "Filters" or "Mechanics".
     * buildFieldList picks setting names from it, and requestData resets it when reply 92 arrives.
     */
    String currentPage = "PID gains";

    /**
     * Sets the activity's request state to 1 and runs RefreshPidDataTask 300 ms later on this
     * thread's looper. It is called from onResume, from onClick and after reply 219.
     */
    public void refreshPidData() {
        ((MainActivity)activity).setRequestState(1);
        new Handler().postDelayed(new RefreshPidDataTask(this), 300L);
    }

    /**
     * Dispatches on the clicked view's resource id. Four ids switch tab pages, three start delayed
     * requests and one toggles the PID sections. The other 33 ids each select one PID value
     * together with its row's panel and stepper.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131232080:      showPage("Filters");                                      break;
            case 2131232837:      showPage("Mechanics");                                    break;
            case 2131233301:      showPage("PID gains");                                    break;
            case 2131233468:      showPage("Rates & Expo");                                 break;
            case 2131233518:      refreshPidData();                                         break;
            case 2131233586:      delayedRefresh();                                         break;
            case 2131233675:      refreshDelayedFilters();                                  break;
            case 2131233868:
            // The button's own text holds the toggle state. When it shows the first string, the
            // button switches to the second and opens all sections; otherwise it switches back and
            // reapplies the sensor-based visibility.
            if (show_hide_all_pids_btn.getText().toString().equals(getString(2131691563))) {
                show_hide_all_pids_btn.setText(getString(2131691441));
                collapseAllPids();
            } else {
                show_hide_all_pids_btn.setText(getString(2131691563));
                updateSectionVisibility();
            }
            break;
        // Each case passes the tapped value with its row's expandable panel and stepper, so all
        // values of one row share a stepper; for example, roll P, I, D and F all use
        // roll_value_stepper.
        case 2131232334:
            selectValue(heading_p_value, heading_value_expandable, heading_value_stepper);
            break;
        case 2131232599:
            selectValue(level_d_value, level_value_expandable, level_value_stepper);
            break;
        case 2131232600:
            selectValue(level_i_value, level_value_expandable, level_value_stepper);
            break;
        case 2131232601:
            selectValue(level_p_value, level_value_expandable, level_value_stepper);
            break;
        case 2131233075:
            selectValue(nav_heading_d_value, nav_heading_expandable, nav_heading_value_stepper);
            break;
        case 2131233078:
            selectValue(nav_heading_i_value, nav_heading_expandable, nav_heading_value_stepper);
            break;
        case 2131233079:
            selectValue(nav_heading_p_value, nav_heading_expandable, nav_heading_value_stepper);
            break;
        case 2131233340:
            selectValue(pitch_d_value, pitch_value_expandable, pitch_value_stepper);
            break;
        case 2131233343:
            selectValue(pitch_f_value, pitch_value_expandable, pitch_value_stepper);
            break;
        case 2131233344:
            selectValue(pitch_i_value, pitch_value_expandable, pitch_value_stepper);
            break;
        case 2131233345:
            selectValue(pitch_p_value, pitch_value_expandable, pitch_value_stepper);
            break;
        case 2131233375:
            selectValue(positionxy_p_value, positionxy_value_expandable, positionxy_value_stepper);
            break;
        case 2131233378:
            selectValue(positionz_d_value, positionz_value_expandable, positionz_value_stepper);
            break;
        case 2131233380:
            selectValue(positionz_i_value, positionz_value_expandable, positionz_value_stepper);
            break;
        case 2131233381:
            selectValue(positionz_p_value, positionz_value_expandable, positionz_value_stepper);
            break;
        case 2131233621:
            selectValue(roll_d_value, roll_value_expandable, roll_value_stepper);
            break;
        case 2131233624:
            selectValue(roll_f_value, roll_value_expandable, roll_value_stepper);
            break;
        case 2131233625:
            selectValue(roll_i_value, roll_value_expandable, roll_value_stepper);
            break;
        case 2131233626:
            selectValue(roll_p_value, roll_value_expandable, roll_value_stepper);
            break;
        case 2131234193:
            selectValue(surface_d_value, surface_value_expandable, surface_value_stepper);
            break;
        case 2131234195:
            selectValue(surface_i_value, surface_value_expandable, surface_value_stepper);
            break;
        case 2131234196:
            selectValue(surface_p_value, surface_value_expandable, surface_value_stepper);
            break;
        case 2131234439:
            selectValue(velocityxy_d_value, velocityxy_value_expandable, velocityxy_value_stepper);
            break;
        case 2131234440:
            selectValue(velocityxy_f_value, velocityxy_value_expandable, velocityxy_value_stepper);
            break;
        case 2131234441:
            selectValue(velocityxy_i_value, velocityxy_value_expandable, velocityxy_value_stepper);
            break;
        case 2131234442:
            selectValue(velocityxy_p_value, velocityxy_value_expandable, velocityxy_value_stepper);
            break;
        case 2131234445:
            selectValue(velocityz_d_value, velocityz_value_expandable, velocityz_value_stepper);
            break;
        case 2131234447:
            selectValue(velocityz_i_value, velocityz_value_expandable, velocityz_value_stepper);
            break;
        case 2131234448:
            selectValue(velocityz_p_value, velocityz_value_expandable, velocityz_value_stepper);
            break;
        case 2131234585:
            selectValue(yaw_d_value, yaw_value_expandable, yaw_value_stepper);
            break;
        case 2131234589:
            selectValue(yaw_f_value, yaw_value_expandable, yaw_value_stepper);
            break;
        case 2131234590:
            selectValue(yaw_i_value, yaw_value_expandable, yaw_value_stepper);
            break;
        case 2131234595:
            selectValue(yaw_p_value, yaw_value_expandable, yaw_value_stepper);
            break;
        default:
            break;
    }
}

    /**
     * Inflates the layout, binds the widget fields and then wires listeners and version-dependent
     * visibility before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        // With a null parent, the root's layout parameters from the layout file are not applied
        // here; the fragment manager attaches the returned view.
        View view = LayoutInflater.from(activity).inflate(2131427847,  null);
        // Binding must come before setupViews, which dereferences the widget fields.
        this.unbinder = ButterKnife.bind(this, view);
        setupViews();

        return view;
    }

    /**
     * Runs once per created view: section visibility from the sensors, then click listeners, then
     * row visibility by firmware version. Rows tied to a version are hidden below it, and a few
     * are shown only inside a version range. With FCV 2.5.0, for example, the 2.0–2.6, 2.2–3.0 and
     * 2.4–3.0 rows are shown, the nav heading values get listeners, the 2.6 row is hidden, the
     * pre-3.0 filter rows are shown and the D-boost min and max rows are hidden.
     */
    private void setupViews() {
        updateSectionVisibility();

        refresh_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);

        pid_gains_page_btn.setOnClickListener(this);
        rates_expo_page_btn.setOnClickListener(this);
        filters_page_btn.setOnClickListener(this);
        mechanics_page_btn.setOnClickListener(this);
        reset_pid_controller_btn.setOnClickListener(this);
        show_hide_all_pids_btn.setOnClickListener(this);

        roll_p_value.setOnClickListener(this);
        roll_i_value.setOnClickListener(this);
        roll_d_value.setOnClickListener(this);

        pitch_p_value.setOnClickListener(this);
        pitch_i_value.setOnClickListener(this);
        pitch_d_value.setOnClickListener(this);

        yaw_p_value.setOnClickListener(this);
        yaw_i_value.setOnClickListener(this);
        yaw_d_value.setOnClickListener(this);

        positionz_p_value.setOnClickListener(this);
        positionz_i_value.setOnClickListener(this);
        positionz_d_value.setOnClickListener(this);

        velocityz_p_value.setOnClickListener(this);
        velocityz_i_value.setOnClickListener(this);
        velocityz_d_value.setOnClickListener(this);

        heading_p_value.setOnClickListener(this);

        positionxy_p_value.setOnClickListener(this);
        velocityxy_p_value.setOnClickListener(this);
        velocityxy_i_value.setOnClickListener(this);
        velocityxy_d_value.setOnClickListener(this);
        surface_p_value.setOnClickListener(this);
        surface_i_value.setOnClickListener(this);
        surface_d_value.setOnClickListener(this);
        level_p_value.setOnClickListener(this);
        level_i_value.setOnClickListener(this);
        level_d_value.setOnClickListener(this);

        if (ApiVersion.isBefore("FCV", "2.0.0")) {
            requires1_v2_0.setVisibility(View.GONE);
        }
        // Shown only in the half-open range from 2.0.0 up to but not including 2.6.0; outside it
        // these views keep their layout default.
        if (ApiVersion.isAtLeast("FCV", "2.0.0") && ApiVersion.isBefore("FCV", "2.6.0")) {
            requires2_v2_0.setVisibility(View.VISIBLE);
            requiresline2_v2_0.setVisibility(View.VISIBLE);
        }
        if (ApiVersion.isAtLeast("FCV", "2.2.0") && ApiVersion.isBefore("FCV", "3.0.0")) {
            requiresline4_v2_2.setVisibility(View.VISIBLE);
            requires4_v2_2.setVisibility(View.VISIBLE);
        }
        if (ApiVersion.isBefore("FCV", "2.2.0")) {
            requires1_v2_2.setVisibility(View.GONE);
            requires2_v2_2.setVisibility(View.GONE);
            requiresline3_v2_2.setVisibility(View.GONE);
            requires3_v2_2.setVisibility(View.GONE);
        }
        if (ApiVersion.isBefore("FCV", "2.2.2")) {
            requires_v2_2_2.setVisibility(View.GONE);
        }

        if (ApiVersion.isBefore("FCV", "2.4.0")) {
            requires1_v2_4.setVisibility(View.GONE);
            requires2_v2_4.setVisibility(View.GONE);
            requires3_v2_4.setVisibility(View.GONE);
        }
        if (ApiVersion.isAtLeast("FCV", "2.4.0") && ApiVersion.isBefore("FCV", "3.0.0")) {
            requires4_v2_4.setVisibility(View.VISIBLE);
            requiresline4_v2_4.setVisibility(View.VISIBLE);
        }
        // F-value listeners are attached on every version, but handleResponse fills these views
        // only when a PID row has a fourth column.
        roll_f_value.setOnClickListener(this);
        pitch_f_value.setOnClickListener(this);
        yaw_f_value.setOnClickListener(this);
        velocityxy_f_value.setOnClickListener(this);

        // From 2.5.0 the nav heading values are clickable. Below that the whole row is hidden and
        // the hides_v2_5 row is shown instead.
        if (ApiVersion.isAtLeast("FCV", "2.5.0")) {
            nav_heading_p_value.setOnClickListener(this);
            nav_heading_i_value.setOnClickListener(this);
            nav_heading_d_value.setOnClickListener(this);
        } else {
            NavHeadingView.setVisibility(View.GONE);
            hides_v2_5.setVisibility(View.VISIBLE);
            requires_v2_5.setVisibility(View.GONE);
            requires1_v2_5.setVisibility(View.GONE);
        }

        if (ApiVersion.isBefore("FCV", "2.6.0")) {
            requires_v2_6.setVisibility(View.GONE);
            itermRelaxTypeView.setVisibility(View.VISIBLE);
            itermRelaxTypeLine.setVisibility(View.VISIBLE);
        }

        // Below 3.0.0 the separate gyro, stage-2 and D-term low-pass rows replace the single main
        // gyro cutoff row, and the fixed-wing yaw freeze and level trim rows are hidden.
        if (ApiVersion.isBefore("FCV", "3.0.0")) {
            mainGyroFilterCutoffFrequencyLine.setVisibility(View.GONE);
            mainGyroFilterCutoffFrequencyView.setVisibility(View.GONE);
            gyroLpfCutoffFrequencyLine.setVisibility(View.VISIBLE);
            gyroLpfCutoffFrequencyView.setVisibility(View.VISIBLE);
            gyroStage2lpfCutoffFrequencyLine.setVisibility(View.VISIBLE);
            gyroStage2lpfCutoffFrequencyView.setVisibility(View.VISIBLE);

            dtermLpfTypeLine.setVisibility(View.VISIBLE);
            dtermLpfTypeView.setVisibility(View.VISIBLE);
            dtermLpf2TypeLine.setVisibility(View.VISIBLE);
            dtermLpf2TypeView.setVisibility(View.VISIBLE);

            yawItermFreezeBankAngleLine.setVisibility(View.GONE);
            yawItermFreezeBankAngleView.setVisibility(View.GONE);
            levelTrimtView.setVisibility(View.GONE);
        }

        // From 4.0.0 the older filter and mechanics rows are hidden, and the D-boost min/max pair
        // replaces the single D-boost factor. Below 4.0.0 the pair is hidden instead.
        if (ApiVersion.isAtLeast("FCV", "4.0.0")) {
            filtersMatrixGyroFilterView.setVisibility(View.GONE);
            filtersMatrixGyroFilterLine.setVisibility(View.GONE);
            unicornFilterView.setVisibility(View.GONE);
            unicornFilterLine.setVisibility(View.GONE);
            unicornFilterWindowSizeView.setVisibility(View.GONE);
            unicornFilterWindowSizeLine.setVisibility(View.GONE);
            dtermLpf2HzView.setVisibility(View.GONE);
            dtermLpf2HzLine.setVisibility(View.GONE);

            tabFilteringAdvancedView.setVisibility(View.GONE);
            airmodeHandlingTypeView.setVisibility(View.GONE);
            airmodeThrottleThresholdView.setVisibility(View.GONE);
            airmodeThrottleThresholdLine.setVisibility(View.GONE);
            itermRelaxView.setVisibility(View.GONE);
            itermRelaxLine.setVisibility(View.GONE);

            dBoostFactorView.setVisibility(View.GONE);
            dBoostFactorLine.setVisibility(View.GONE);
        } else {
            dBoostMinView.setVisibility(View.GONE);
            dBoostMaxView.setVisibility(View.GONE);
            dBoostMaxLine.setVisibility(View.GONE);
        }
    }
    /**
     * Stops the activity's polling and streaming, then releases the widget bindings if bind ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)activity).stopPolling();
        ((MainActivity)activity).stopStreaming();

        if(this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Starts a fresh read chain through refreshPidData on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPidData();
    }

    /**
     * Entry point for replies, keyed by request code. The first switch stores the decoded object
     * and fills views for read replies. Afterwards requestData and dispatchRequest are both called
     * with the same code. Their code sets do not overlap, so at most one acts: read codes continue
     * the load chain and write acknowledgements continue the save chain. Unknown codes pass
     * through both with no effect.
     */
    public void handleResponse(int requestCode, Object object) {
        switch(requestCode) {
            // Reply 6 keeps the profile and shows the mag hold rate, and before 4.0.0 fills the
            // accelerometer cutoff too. A null object or an unbound stepper skips the view update,
            // but the chain still moves on to code 92.
            case 6:
                if(object != null) {
                    miscProfile = (GyroConfig)object;
                    if(mag_hold_rate_stepper != null) {
                        mag_hold_rate_stepper.setValue(miscProfile.getMagHoldRateLimit());
                        if(ApiVersion.isBefore("FCV", "4.0.0")) {
                            accelerometer_lpf_cutoff_frequency_stepper.setValue(miscProfile.getAccLpfHz());
                        }
                    }
                }
                break;
            // Unlike the other cases, reply 66 is stored even when null. The switch state then
            // comes from BitFlags.isSet(5) rather than from the object.
            case 66:
                notchProfile = (FcConfig)object;
                // Detach the listener so that restoring the state does not trigger it
                gyro_dynamic_notch_filter_switch.setOnCheckedChangeListener(null);
                gyro_dynamic_notch_filter_switch.setChecked(BitFlags.isSet(5));
                gyro_dynamic_notch_filter_switch.setOnCheckedChangeListener(new NotchSwitchListener(this));
                break;
            // Reply 92 always fills the gyro and stage-2 cutoffs. It fills the D-term cutoff only
            // below 3.0.0 and the yaw cutoff only below 4.0.0, matching the rows setupViews keeps
            // visible.
            case 92:
                if(object != null) {
                    filterProfile = (FilterProfile)object;
                    if(gyro_lpf_cutoff_frequency_stepper != null) {
                        gyro_lpf_cutoff_frequency_stepper.setValue(filterProfile.getGyroLpfHz());
                        if(ApiVersion.isBefore("FCV", "3.0.0")) {
                            dtermLpfCutoffFrequencyStepper.setValue(filterProfile.getDtermLpfHz());
                        }
                        if(ApiVersion.isBefore("FCV", "4.0.0")) {
                            yaw_lpf_cutoff_frequency_stepper.setValue(filterProfile.getYawLpfHz());
                        }

                        gyro_stage2lpf_cutoff_frequency_stepper.setValue(filterProfile.getGyroStage2LpfHz());
                    }
                }
                break;
            // Both PID table codes only store the table. It is shown once the name list arrives
            // with reply 117, which requestData asks for next.
            case 112:
            case 8240:
                if(object != null) {
                    pidValues = (int[][])object;
                }
                break;
            // Reply 117 carries a list of names; a name's index is its row in pidValues.
            case 117:
                if(object != null) {
                    // Returning here also skips requestData and dispatchRequest, so the read chain
                    // stops when the value views are not bound.
                    if(roll_p_value == null) {
                        return;
                    }
                    // PID names in the order of the rows of pidValues
                    List names = (List)object;
                    // From 2.5.0, HEADING is appended when absent and takes the next row index;
                    // for a nine-name list it becomes row 9. The list passed in is modified.
                    if(ApiVersion.isAtLeast("FCV", "2.5.0") && !names.contains("HEADING")) {
                        names.add("HEADING");
                    }
                    // Each recognised name fills its value views and stores "row#column" in their
                    // tags; for example, ROLL in row 0 gives roll_i_value the tag "0#1".
                    // Unrecognised names are skipped, and nothing is filled while pidValues is
                    // still null.
                    for(int row = 0; row < names.size(); row++) {
                        if(pidValues != null) {
                            switch((String)names.get(row)) {
                                case "ROLL":
                                    roll_p_value.setTag(row + "#0");
                                    roll_p_value.setText("" + pidValues[row][0]);
                                    roll_i_value.setTag(row + "#1");
                                    roll_i_value.setText("" + pidValues[row][1]);
                                    roll_d_value.setTag(row + "#2");
                                    roll_d_value.setText("" + pidValues[row][2]);
                                    // Only rows with exactly four columns fill the F view; a
                                    // three-column row leaves its previous text.
                                    if(pidValues[row].length == 4) {
                                        roll_f_value.setTag(row + "#3");
                                        roll_f_value.setText("" + pidValues[row][3]);
                                    }
                                    break;
                                case "PITCH":
                                    pitch_p_value.setTag(row + "#0");
                                    pitch_p_value.setText("" + pidValues[row][0]);
                                    pitch_i_value.setTag(row + "#1");
                                    pitch_i_value.setText("" + pidValues[row][1]);
                                    pitch_d_value.setTag(row + "#2");
                                    pitch_d_value.setText("" + pidValues[row][2]);
                                    if(pidValues[row].length == 4) {
                                        pitch_f_value.setTag(row + "#3");
                                        pitch_f_value.setText("" + pidValues[row][3]);
                                    }
                                    break;
                                case "YAW":
                                    yaw_p_value.setTag(row + "#0");
                                    yaw_p_value.setText("" + pidValues[row][0]);
                                    yaw_i_value.setTag(row + "#1");
                                    yaw_i_value.setText("" + pidValues[row][1]);
                                    yaw_d_value.setTag(row + "#2");
                                    yaw_d_value.setText("" + pidValues[row][2]);
                                    if(pidValues[row].length == 4) {
                                        yaw_f_value.setTag(row + "#3");
                                        yaw_f_value.setText("" + pidValues[row][3]);
                                    }
                                    break;
                                // Rows differ in width: Pos and MAG fill only column 0, while ALT,
                                // NavR, LEVEL, HEADING and VEL fill three columns and have no F
                                // view.
                                case "ALT":
                                    positionz_p_value.setTag(row + "#0");
                                    positionz_p_value.setText("" + pidValues[row][0]);
                                    positionz_i_value.setTag(row + "#1");
                                    positionz_i_value.setText("" + pidValues[row][1]);
                                    positionz_d_value.setTag(row + "#2");
                                    positionz_d_value.setText("" + pidValues[row][2]);
                                    break;
                                case "Pos":
                                    positionxy_p_value.setTag(row + "#0");
                                    positionxy_p_value.setText("" + pidValues[row][0]);
                                    break;
                                case "PosR":
                                    velocityxy_p_value.setTag(row + "#0");
                                    velocityxy_p_value.setText("" + pidValues[row][0]);
                                    velocityxy_i_value.setTag(row + "#1");
                                    velocityxy_i_value.setText("" + pidValues[row][1]);
                                    velocityxy_d_value.setTag(row + "#2");
                                    velocityxy_d_value.setText("" + pidValues[row][2]);
                                    if(pidValues[row].length == 4) {
                                        velocityxy_f_value.setTag(row + "#3");
                                        velocityxy_f_value.setText("" + pidValues[row][3]);
                                    }
                                    break;
                                case "NavR":
                                    surface_p_value.setTag(row + "#0");
                                    surface_p_value.setText("" + pidValues[row][0]);
                                    surface_i_value.setTag(row + "#1");
                                    surface_i_value.setText("" + pidValues[row][1]);
                                    surface_d_value.setTag(row + "#2");
                                    surface_d_value.setText("" + pidValues[row][2]);
                                    break;
                                case "LEVEL":
                                    level_p_value.setTag(row + "#0");
                                    level_p_value.setText("" + pidValues[row][0]);
                                    level_i_value.setTag(row + "#1");
                                    level_i_value.setText("" + pidValues[row][1]);
                                    level_d_value.setTag(row + "#2");
                                    level_d_value.setText("" + pidValues[row][2]);
                                    break;
                                case "MAG":
                                    heading_p_value.setTag(row + "#0");
                                    heading_p_value.setText("" + pidValues[row][0]);
                                    break;
                                case "HEADING":
                                    nav_heading_p_value.setTag(row + "#0");
                                    nav_heading_p_value.setText("" + pidValues[row][0]);
                                    nav_heading_i_value.setTag(row + "#1");
                                    nav_heading_i_value.setText("" + pidValues[row][1]);
                                    nav_heading_d_value.setTag(row + "#2");
                                    nav_heading_d_value.setText("" + pidValues[row][2]);
                                    break;
                                case "VEL":
                                    velocityz_p_value.setTag(row + "#0");
                                    velocityz_p_value.setText("" + pidValues[row][0]);
                                    velocityz_i_value.setTag(row + "#1");
                                    velocityz_i_value.setText("" + pidValues[row][1]);
                                    velocityz_d_value.setTag(row + "#2");
                                    velocityz_d_value.setText("" + pidValues[row][2]);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            // Reply 219 clears the connection session and starts the whole read chain again.
            case 219:
                ConnectionManager.clearSession();
                refreshPidData();
                break;
            // Setting values are handed to SettingsResponseTask on the UI thread instead of being
            // applied here.
            case 4099:
                ((MainActivity)this.activity).runOnUiThread(new SettingsResponseTask(this));
                break;
            // Reply 8199 fills the rate steppers only when the three main rate steppers are bound;
            // the manual rate and TPA steppers are expected to be bound with them.
            case 8199:
                if(object != null) {
                    rateProfile = (RateProfile)object;
                    if(roll_rate_stepper != null && pitch_rate_stepper != null && yaw_rate_stepper != null) {
                        roll_rate_stepper.setValue(this.rateProfile.getRollRate());
                        pitch_rate_stepper.setValue(this.rateProfile.getPitchRate());
                        yaw_rate_stepper.setValue(this.rateProfile.getYawRate());

                        manual_roll_rate_stepper.setValue(this.rateProfile.getManualRollRate());
                        manual_pitch_rate_stepper.setValue(this.rateProfile.getManualPitchRate());
                        manual_yaw_rate_stepper.setValue(this.rateProfile.getManualYawRate());

                        tpa_stepper.setValue(this.rateProfile.getTpa());
                        tpa_breakpoint_stepper.setValue(this.rateProfile.getTpaBreakpoint());
                    }
                }
                break;
            default:
                break;
        }

        // Runs after every reply, including those with a null object, so the chains keep moving
        // when a reply carries no data; only the early return for reply 117 skips it.
        this.requestData(requestCode);
        this.dispatchRequest(requestCode);
    }

    // Requests the next block of values once a response has been read
    private void requestData(int requestCode) {
        switch(requestCode) {
            // Read chain: 6 asks for 92, 66 for 8199, 8199 for 8240 or 112, those for 117, and 117
            // for 6. Each step queues the code with the activity and sends its encoded frame with
            // no payload.
            case 6:
                ((MainActivity)this.activity).queueRequest(92, (List)null);
                ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(92, (List)null));
                break;
            case 66:
                ((MainActivity)this.activity).queueRequest(8199, (List)null);
                ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(8199, (List)null));
                break;
            // Reply 92 ends the fixed reads: polling and streaming stop and the page is reset
            // before the named settings are requested.
            case 92:
                ((MainActivity)this.activity).stopPolling();
                ((MainActivity)this.activity).stopStreaming();
                this.currentPage = "PID gains";
                // With the page just set to PID gains, buildFieldList returns an empty list, so
                // requestData(4099) runs and posts SettingsLoadedTask to the UI thread.
                List<String> fields = this.buildFieldList();
                if(fields.size() > 0) {
                    MspCodec.send(this.activity, fields);
                } else {
                    this.requestData(4099);
                }
                break;
            case 112:
            case 8240:
                ((MainActivity)this.activity).queueRequest(117, (List)null);
                ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(117, (List)null));
                break;
            case 117:
                ((MainActivity)this.activity).queueRequest(6, (List)null);
                ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(6, (List)null));
                break;
            case 4099:
                ((MainActivity)this.activity).runOnUiThread(new SettingsLoadedTask(this));
                break;
            // The PID table read uses code 8240 from 2.2.0 and 112 before it; sendPidGains writes
            // with 8241 or 202 on the same split.
            case 8199:
                if(ApiVersion.isAtLeast("FCV", "2.2.0")) {
                    ((MainActivity)this.activity).queueRequest(8240, (List)null);
                    ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(8240, (List)null));
                } else {
                    ((MainActivity)this.activity).queueRequest(112, (List)null);
                    ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(112, (List)null));
                }
                break;
            default:
                break;
        }

    }

    // Sends the next block of the save sequence once a write has been acknowledged
    private void dispatchRequest(int requestCode) {
        // Save chain: 67 leads to sendPidGains, 202 or 8241 to sendRateValues, 8200 and 204 to
        // sendMiscValues, and 7 to sendFilterValues. Code 93 stops streaming and asks MspCodec to
        // save. Code 250 stops and then restarts polling, and 4100 shows the status.
        switch(requestCode) {
            case 7:
                sendFilterValues();
                break;
            case 67:
                sendPidGains();
                break;
            case 93:
                ((MainActivity)activity).stopStreaming();
                MspCodec.sendSave(activity);
                break;
            case 202:
            case 8241:
                sendRateValues();
                break;
            case 204:
                sendMiscValues();
                break;
            case 250:
                ((MainActivity)activity).stopPolling();
                ((MainActivity)activity).startPolling();
                break;
            case 4100:
                ((MainActivity)activity).showStatus();
                break;
            case 8200:
                sendMiscValues();
                break;
            default:
                break;
        }
    }
    /**
     * Writes the PID table back as one flat list, row by row. From 2.2.0, four columns per row go
     * out under 8241, so each row needs at least four entries; older firmware takes three columns
     * under 202. A 10-row table gives 40 or 30 values. Without a table, dispatchRequest(202) moves
     * the chain straight to the rate step.
     */
    private void sendPidGains() {
        if(pidValues != null) {
            List<Integer> request;
            if(ApiVersion.isAtLeast("FCV", "2.2.0")) {
                request = new ArrayList<>();

                for(int row = 0; row < this.pidValues.length; ++row) {
                    for(int column = 0; column < 4; ++column) {
                        request.add(this.pidValues[row][column]);
                    }
                }

                ((MainActivity)this.activity).queueRequest(8241, request);
                ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(8241, request));
            } else {
                request = new ArrayList<>();

                for(int row = 0; row < this.pidValues.length; ++row) {
                    for(int column = 0; column < 3; ++column) {
                        request.add(this.pidValues[row][column]);
                    }
                }

                ((MainActivity)this.activity).queueRequest(202, request);
                ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(202, request));
            }
        } else {
            this.dispatchRequest(202);
        }

    }

    /**
     * Builds the 15-entry rate payload: throttle mid and expo, TPA, TPA breakpoint as two entries,
     * RC and yaw expo, three scaled rates, the manual expo pair and three manual rates. Values not
     * shown on this page come from rateProfile unchanged. Without a rate profile the chain goes on
     * to the misc step.
     */
    private void sendRateValues() {
        if(rateProfile != null) {
            List request = new ArrayList<>();
            // Fractions are scaled to whole hundredths; a throttle mid of 0.5 is sent as 50.
            request.add(MspCodec.encodeValue("" + Math.round(this.rateProfile.getThrottleMid() * 100.0F)));
            request.add(MspCodec.encodeValue("" + Math.round(this.rateProfile.getThrottleExpo() * 100.0F)));
            request.add(MspCodec.encodeValue("" + this.tpa_stepper.getValue()));
            // encodePair splits one value into two list entries, which are added in the order
            // returned.
            int[] frame = MspCodec.encodePair("" + this.tpa_breakpoint_stepper.getValue());
            request.add(frame[0]);
            request.add(frame[1]);
            request.add(MspCodec.encodeValue("" + Math.round(this.rateProfile.getRcExpo() * 100.0F)));
            request.add(MspCodec.encodeValue("" + Math.round(this.rateProfile.getRcYawExpo() * 100.0F)));
            // Main rates are sent in tens, so a stepper value of 700 goes out as 70.
            request.add(MspCodec.encodeValue("" + Math.round(this.roll_rate_stepper.getValue() / 10)));
            request.add(MspCodec.encodeValue("" + Math.round(this.pitch_rate_stepper.getValue() / 10)));
            request.add(MspCodec.encodeValue("" + Math.round(this.yaw_rate_stepper.getValue() / 10)));

            request.add(MspCodec.encodeValue("" + Math.round(this.rateProfile.getManualRcExpo() * 100.0F)));
            request.add(MspCodec.encodeValue("" + Math.round(this.rateProfile.getManualRcYawExpo() * 100.0F)));

            // Manual rates are sent as shown, without the division by ten used above.
            request.add(MspCodec.encodeValue("" + manual_roll_rate_stepper.getValue()));
            request.add(MspCodec.encodeValue("" + manual_pitch_rate_stepper.getValue()));
            request.add(MspCodec.encodeValue("" + manual_yaw_rate_stepper.getValue()));

            ((MainActivity)activity).queueRequest(8200, request);
            ((MainActivity)activity).sendFrame(MspCodec.encodeFrame(8200, request));
        } else {
            dispatchRequest(8200);
        }

    }

    /**
     * Opens all four sensor-dependent PID sections whatever sensors are present. onClick
     * alternates it with updateSectionVisibility, which restores the sensor-based state.
     */
    private void collapseAllPids() {
        this.pid_baro_sonar_expandable.expand();
        this.pid_mag_expandable.expand();
        this.pid_gps_expandable.expand();
        this.pid_accel_expandable.expand();
    }

    /**
     * Opens or closes each sensor-dependent section to match BitUtil's sensor checks and the
     * feature flags, calling expand or collapse only when the state differs.
     */
    private void updateSectionVisibility() {
        // show accelerometer
        if(!BitUtil.hasSensor("acc")) {
            if(this.pid_accel_expandable.isExpanded()) {
                this.pid_accel_expandable.collapse();
            }
        } else if(!this.pid_accel_expandable.isExpanded()) {
            this.pid_accel_expandable.expand();

        }

        // show baro
        if(!BitUtil.hasSensor("baro")) {
            // The combined sonar-or-baro check at the end sets the final state of this same
            // section, so this baro-only result is overridden.
            if(this.pid_baro_sonar_expandable.isExpanded()) {
                this.pid_baro_sonar_expandable.collapse();
            }
        } else if(!this.pid_baro_sonar_expandable.isExpanded()) {
            this.pid_baro_sonar_expandable.expand();

        }

        // show mag
        if(!BitUtil.hasSensor("mag")) {
            if(this.pid_mag_expandable.isExpanded()) {
                this.pid_mag_expandable.collapse();
            }
        } else if(!this.pid_mag_expandable.isExpanded()) {
            this.pid_mag_expandable.expand();
        }

        // 显示GPS
        if(!BitUtil.isBitSet(MspCodec.getFeatureFlags(), 7)) {
            // Uses the feature flags from MspCodec rather than a sensor check.
            if(this.pid_gps_expandable.isExpanded()) {
                this.pid_gps_expandable.collapse();
            }
        } else if(!this.pid_gps_expandable.isExpanded()) {
            this.pid_gps_expandable.expand();
        }

        // 显示sonar
        if(!BitUtil.hasSensor("sonar") && !BitUtil.hasSensor("baro")) {
            // The section stays open when either sonar or baro is present and closes only when
            // both are missing.
            if(this.pid_baro_sonar_expandable.isExpanded()) {
                this.pid_baro_sonar_expandable.collapse();
            }

        } else if(!this.pid_baro_sonar_expandable.isExpanded()) {
            this.pid_baro_sonar_expandable.expand();

        }

    }

    /**
     * Shows one page layout and hides the other three; callers pass all four so that exactly one
     * page is visible.
     */
    private void showLayout(View layoutToShow, View hide1, View hide2, View hide3) {
        layoutToShow.setVisibility(View.VISIBLE);
        hide1.setVisibility(View.GONE);
        hide2.setVisibility(View.GONE);
        hide3.setVisibility(View.GONE);
    }
    /**
     * Switches to a tab page. If that page has named settings, it then sets request state 1 and
     * posts SettingsRequestTask with the names after 150 ms. The PID gains page has no names in
     * buildFieldList, so switching to it sends nothing.
     */
    private void showPage(String page) {
        // Must be set before buildFieldList runs below, because that method reads it.
        this.currentPage = page;
        switch(page) {
            case "Rates & Expo":
                showLayout(rates_expo_layout, pid_gains_layout, filters_layout, mechanics_layout);
                styleTabs(rates_expo_page_btn, pid_gains_page_btn, filters_page_btn, mechanics_page_btn);
                break;
            case "Filters":
                showLayout(filters_layout, rates_expo_layout, pid_gains_layout, mechanics_layout);
                styleTabs(filters_page_btn, rates_expo_page_btn, pid_gains_page_btn, mechanics_page_btn);
                break;
            case "Mechanics":
                showLayout(mechanics_layout, rates_expo_layout, filters_layout, pid_gains_layout);
                styleTabs(mechanics_page_btn, rates_expo_page_btn, filters_page_btn, pid_gains_page_btn);
                break;

            // Done inline rather than through showLayout, with the same visible result.
            case "PID gains":
                // 设置PID tab的按钮 & 隐藏其它布局
                pid_gains_layout.setVisibility(View.VISIBLE);
                // 隐藏其它布局
                rates_expo_layout.setVisibility(View.GONE);
                filters_layout.setVisibility(View.GONE);
                mechanics_layout.setVisibility(View.GONE);

                // 修改TAB颜色
                styleTabs(pid_gains_page_btn, rates_expo_page_btn, filters_page_btn, mechanics_page_btn);
                break;

        }

        List<String> fields = this.buildFieldList();
        if(fields.size() > 0) {
            ((MainActivity)this.activity).setRequestState(1);
            (new Handler()).postDelayed(new SettingsRequestTask(this, fields), 150L);
        }

    }

    /**
     * The active tab gets black text on a transparent background; the other three share one text
     * and background colour pair.
     */
    private void styleTabs(TextView activeTab, TextView pids_page_btn1, TextView pids_page_btn2, TextView pids_page_btn3) {
        activeTab.setTextColor(Color.parseColor("#000000"));
        activeTab.setBackgroundColor(Color.parseColor("#00000000"));

        pids_page_btn1.setTextColor(Color.parseColor("#3DA8D7"));
        pids_page_btn1.setBackgroundColor(Color.parseColor("#333333"));

        pids_page_btn2.setTextColor(Color.parseColor("#3DA8D7"));
        pids_page_btn2.setBackgroundColor(Color.parseColor("#333333"));

        pids_page_btn3.setTextColor(Color.parseColor("#3DA8D7"));
        pids_page_btn3.setBackgroundColor(Color.parseColor("#333333"));
    }

    /**
     * Handles a tap on a PID value. With nothing selected it highlights the value and opens its
     * row. Tapping the selected value again clears both. Tapping another value closes the previous
     * panel first. In every case the row's stepper gets a listener bound to the tapped view and is
     * set to that view's number.
     */
    private void selectValue(TextView selected, ExpandableLayout expand, SnappingStepper stepUp) {
        if(this.selectedValueView == null) {
            selected.setBackgroundResource(2131034313);
            expand.expand();
            this.selectedValueView = selected;
            this.expandedLayout = expand;
        } else if(this.selectedValueView == selected) {
            selected.setBackgroundColor(Color.parseColor("#FFFFFF"));
            expand.collapse();
            this.selectedValueView = null;
            this.expandedLayout = null;
        } else {
            this.selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.expandedLayout.collapse();
            selected.setBackgroundResource(2131034313);
            expand.expand();
            this.selectedValueView = selected;
            this.expandedLayout = expand;
        }

        // The listener is replaced on each tap, so stepper changes target the last tapped value,
        // even after that value has been deselected.
        stepUp.setOnValueChangeListener(new PidValueChangeListener(this, selected));
        // Integer.parseInt throws NumberFormatException unless the text is a whole number, such as
        // the values handleResponse writes.
        stepUp.setValue(Integer.parseInt(selected.getText().toString()));
    }

    /**
     * Sets request state 11 and runs DelayedRefreshTask 300 ms later on this thread's looper.
     */
    private void delayedRefresh() {
        ((MainActivity)this.activity).setRequestState(11);
        (new Handler()).postDelayed(new DelayedRefreshTask(this), 300L);
    }

    /**
     * Same pattern as delayedRefresh, with request state 2 and DelayedFiltersTask.
     */
    private void refreshDelayedFilters() {
        ((MainActivity)this.activity).setRequestState(2);
        (new Handler()).postDelayed(new DelayedFiltersTask(this), 300L);
    }

    /**
     * Starts the save chain with code 67. The 16-entry payload holds the mixer mode, bytes 0 to 3
     * of BitFlags.getFlags(), the serial receiver provider, the three board alignment angles as
     * two bytes each, and the current scale and offset as two entries each. Everything but the
     * flags comes from notchProfile; the flags are read at send time.
     */
    final void sendPidValues() {
        List notchData = new ArrayList<>();
        notchData.add(Integer.valueOf(MspCodec.encodeValue("" + this.notchProfile.getMixerMode())));
        int flags = BitFlags.getFlags();
        notchData.add(Integer.valueOf(BitUtil.getByte(flags, 0)));
        notchData.add(Integer.valueOf(BitUtil.getByte(flags, 1)));
        notchData.add(Integer.valueOf(BitUtil.getByte(flags, 2)));
        notchData.add(Integer.valueOf(BitUtil.getByte(flags, 3)));
        notchData.add(Integer.valueOf(MspCodec.encodeValue("" + this.notchProfile.getSerialRxProvider())));
        notchData.add(Integer.valueOf(BitUtil.getByte(this.notchProfile.getBoardAlignRoll(), 0)));
        notchData.add(Integer.valueOf(BitUtil.getByte(this.notchProfile.getBoardAlignRoll(), 1)));
        notchData.add(Integer.valueOf(BitUtil.getByte(this.notchProfile.getBoardAlignPitch(), 0)));
        notchData.add(Integer.valueOf(BitUtil.getByte(this.notchProfile.getBoardAlignPitch(), 1)));
        notchData.add(Integer.valueOf(BitUtil.getByte(this.notchProfile.getBoardAlignYaw(), 0)));
        notchData.add(Integer.valueOf(BitUtil.getByte(this.notchProfile.getBoardAlignYaw(), 1)));
        int[] rpm = MspCodec.encodePair("" + this.notchProfile.getCurrentScale());
        notchData.add(Integer.valueOf(rpm[0]));
        notchData.add(Integer.valueOf(rpm[1]));
        int[] rpm2 = MspCodec.encodePair("" + this.notchProfile.getCurrentOffset());
        notchData.add(Integer.valueOf(rpm2[0]));
        notchData.add(Integer.valueOf(rpm2[1]));
        ((MainActivity)this.activity).queueRequest(67, notchData);
        ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(67, notchData));
    }

    /**
     * Runs once the misc block is acknowledged with code 7. It builds 17 entries, or 23 from
     * 2.0.0: the gyro cutoff, the D-term and yaw cutoffs as pairs, six notch pairs, and from 2.0.0
     * the accelerometer notch pairs and the stage-2 gyro cutoff. Values with visible steppers come
     * from those steppers; the rest come from filterProfile as last read, so filterProfile must be
     * set.
     */
    private void sendFilterValues() {
        List request = new ArrayList<>();
        int[] frame;
        request.add(MspCodec.encodeValue(String.valueOf(gyro_lpf_cutoff_frequency_stepper.getValue())));

        // Below 3.0.0 the D-term cutoff comes from its stepper; later versions hide that row and
        // resend the value read in reply 92.
        if(ApiVersion.isBefore("FCV", "3.0.0")) {
            frame = MspCodec.encodePair("" + this.dtermLpfCutoffFrequencyStepper.getValue());
        } else {
            frame = MspCodec.encodePair("" + this.filterProfile.getDtermLpfHz());
        }

        request.add(frame[0]);
        request.add(frame[1]);

        // The yaw cutoff follows the same rule with a 4.0.0 boundary.
        if(ApiVersion.isBefore("FCV", "4.0.0")) {
            frame = MspCodec.encodePair("" + this.yaw_lpf_cutoff_frequency_stepper.getValue());
        } else {
            frame = MspCodec.encodePair("" + this.filterProfile.getYawLpfHz());
        }

        request.add(frame[0]);
        request.add(frame[1]);

        frame = MspCodec.encodePair("" + this.filterProfile.getGyroNotchHz());
        request.add(frame[0]);
        request.add(frame[1]);

        frame = MspCodec.encodePair("" + this.filterProfile.getGyroNotchCutoff());
        request.add(frame[0]);
        request.add(frame[1]);

        frame = MspCodec.encodePair("" + this.filterProfile.getDtermNotchHz());
        request.add(frame[0]);
        request.add(frame[1]);

        frame = MspCodec.encodePair("" + this.filterProfile.getDtermNotchCutoff());
        request.add(frame[0]);
        request.add(frame[1]);

        frame = MspCodec.encodePair("" + this.filterProfile.getGyroNotch2Hz());
        request.add(frame[0]);
        request.add(frame[1]);

        frame = MspCodec.encodePair("" + this.filterProfile.getGyroNotch2Cutoff());
        request.add(frame[0]);
        request.add(frame[1]);
        // From 2.0.0 six more entries follow; older payloads end after the second gyro notch pair.
        if(ApiVersion.isAtLeast("FCV", "2.0.0")) {
            frame = MspCodec.encodePair("" + this.filterProfile.getAccNotchHz());
            request.add(frame[0]);
            request.add(frame[1]);
            frame = MspCodec.encodePair("" + this.filterProfile.getAccNotchCutoff());
            request.add(frame[0]);
            request.add(frame[1]);
            frame = MspCodec.encodePair("" + this.gyro_stage2lpf_cutoff_frequency_stepper.getValue());
            request.add(frame[0]);
            request.add(frame[1]);
        }
        ((MainActivity)this.activity).queueRequest(93, request);
        ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(93, request));
    }

    /**
     * Builds the 15-entry misc payload under code 7, mostly from miscProfile; only the mag hold
     * rate and, before 4.0.0, the accelerometer cutoff come from steppers. Without a profile it
     * moves on as if code 7 had been acknowledged, continuing with sendFilterValues.
     */
    private void sendMiscValues() {
        if(this.miscProfile != null) {
            List request = new ArrayList<>();

            request.add(MspCodec.encodeValue("" + this.miscProfile.getAsyncMode()));

            int[] frame = MspCodec.encodePair("" + this.miscProfile.getAccTaskFrequency());
            request.add(frame[0]);
            request.add(frame[1]);

            frame = MspCodec.encodePair("" + this.miscProfile.getAttitudeTaskFrequency());
            request.add(frame[0]);
            request.add(frame[1]);

            // 设置mag_hold_rate_limit
            request.add(MspCodec.encodeValue("" + this.mag_hold_rate_stepper.getValue()));

            request.add(MspCodec.encodeValue("" + this.miscProfile.getHeadingHoldErrorLpfFreq()));

            frame = MspCodec.encodePair("" + this.miscProfile.getYawJumpPreventionLimit());
            request.add(frame[0]);
            request.add(frame[1]);

            request.add(MspCodec.encodeValue("" + this.miscProfile.getGyroLpf()));
            // 设置加速acc_lpf_hz
            if(ApiVersion.isBefore("FCV", "4.0.0")) {
                request.add(MspCodec.encodeValue("" + this.accelerometer_lpf_cutoff_frequency_stepper.getValue()));
            } else {
                request.add(MspCodec.encodeValue("" + this.miscProfile.getAccLpfHz()));
            }

            // The four trailing entries are always sent as zero.
            request.add(MspCodec.encodeValue("" + 0));
            request.add(MspCodec.encodeValue("" + 0));
            request.add(MspCodec.encodeValue("" + 0));
            request.add(MspCodec.encodeValue("" + 0));
            ((MainActivity)this.activity).queueRequest(7, request);
            ((MainActivity)this.activity).sendFrame(MspCodec.encodeFrame(7, request));
        }
        else {
            this.dispatchRequest(7);
        }

    }

    /**
     * Lists the setting names to request for the current page, filtered by firmware version; PID
     * gains and any unknown page give an empty list. On the Filters page with FCV 2.5.0, for
     * example, it returns 12 names, from gyro_lpf_type to dynamic_gyro_notch_q.
     */
    public List<String> buildFieldList() {
        List<String> fields = new ArrayList<>();
        switch(this.currentPage) {
            case "Rates & Expo":
                // Two angle limits are requested from 2.0.0 and two expo names from 2.4.0; below
                // 2.0.0 the page requests nothing.
                if(ApiVersion.isAtLeast("FCV", "2.0.0")) {
                    fields.add("max_angle_inclination_rll");
                    fields.add("max_angle_inclination_pit");
                    if(ApiVersion.isAtLeast("FCV", "2.4.0")) {
                        fields.add("rc_expo");
                        fields.add("rc_yaw_expo");
                    }
                }
                break;
            case "Filters":
                if(ApiVersion.isAtLeast("FCV", "2.2.0")) {
                    if(ApiVersion.isAtLeast("FCV", "2.2.0") && ApiVersion.isBefore("FCV", "3.0.0")) {
                        fields.add("gyro_lpf_type");
                    }

                    if(ApiVersion.isBefore("FCV", "4.0.0")) {
                        fields.add("acc_lpf_type");
                    }

                    if(ApiVersion.isAtLeast("FCV", "2.4.0")) {
                        if(ApiVersion.isBefore("FCV", "3.0.0")) {
                            fields.add("gyro_stage2_lowpass_type");
                            fields.add("dterm_lpf_type");
                            fields.add("dterm_lpf2_type");
                        }

                        fields.add("dterm_lpf2_hz");
                        // 2.4.x firmware takes the else branch and requests the two dyn_notch
                        // names instead of the rpm and dynamic notch set.
                        if(ApiVersion.isAtLeast("FCV", "2.5.0")) {
                            fields.add("rpm_gyro_filter_enabled");
                            fields.add("rpm_gyro_min_hz");

                            if(ApiVersion.isBefore("FCV", "4.0.0")) {
                                fields.add("dynamic_gyro_notch_enabled");
                                fields.add("setpoint_kalman_enabled");
                            }
                            fields.add("dynamic_gyro_notch_min_hz");
                            fields.add("dynamic_gyro_notch_q");

                            if(ApiVersion.isAtLeast("FCV", "2.6.0")) {
                                fields.add("setpoint_kalman_q");
                                if(ApiVersion.isBefore("FCV", "4.0.0")) {
                                    fields.add("setpoint_kalman_w");
                                }

                                if(ApiVersion.isAtLeast("FCV", "3.0.0")) {
                                    fields.add("gyro_main_lpf_hz");
                                    fields.add("dterm_lpf_hz");
                                }
                            }
                        } else {
                            fields.add("dyn_notch_width_percent");
                            fields.add("dyn_notch_min_hz");
                        }
                    }
                }
                break;

            case "Mechanics":
                // From 2.2.0, building this list also updates airmodeTypeKey and
                // airmodeThresholdKey. With FCV 3.0.0 the list has 12 names:
                // mc_iterm_relax_cutoff, mc_iterm_relax, airmode_type, airmode_throttle_threshold,
                // d_boost_factor, the two other d_boost names, three antigravity names and the two
                // fw_ names.
                if(ApiVersion.isAtLeast("FCV", "2.0.0")) {
                    if(ApiVersion.isBefore("FCV", "2.6.0")) {
                        fields.add("dterm_setpoint_weight");
                    }

                    if(ApiVersion.isAtLeast("FCV", "2.2.0")) {
                        this.airmodeTypeKey = "mc_airmode_type";
                        if(ApiVersion.isAtLeast("FCV", "3.0.0")) {
                            this.airmodeTypeKey = "airmode_type";
                        }

                        fields.add("mc_iterm_relax_cutoff");
                        this.airmodeThresholdKey = "mc_airmode_threshold";
                        if(ApiVersion.isAtLeast("FCV", "3.0.0")) {
                            this.airmodeThresholdKey = "airmode_throttle_threshold";
                        }

                        // From 4.0.0 the airmode names are not requested, though the keys are
                        // still set above.
                        if(ApiVersion.isBefore("FCV", "4.0.0")) {
                            fields.add("mc_iterm_relax");
                            fields.add(airmodeTypeKey);
                            fields.add(airmodeThresholdKey);
                            fields.add("d_boost_factor");
                        } else {
                            fields.add("d_boost_min");
                            fields.add("d_boost_max");
                        }

                        if(ApiVersion.isBefore("FCV", "2.6.0")) {
                            fields.add("mc_iterm_relax_type");
                        }

                        fields.add("d_boost_max_at_acceleration");
                        fields.add("d_boost_gyro_delta_lpf_hz");
                        if(ApiVersion.isAtLeast("FCV", "2.2.2")) {
                            fields.add("antigravity_gain");
                            fields.add("antigravity_accelerator");
                            fields.add("antigravity_cutoff_lpf_hz");
                            if(ApiVersion.isAtLeast("FCV", "3.0.0")) {
                                fields.add("fw_yaw_iterm_freeze_bank_angle");
                                fields.add("fw_level_pitch_trim");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return fields;
    }


}
