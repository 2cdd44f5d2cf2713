/*
 * Drives a four-page tuning screen (PID gains, Rates & Expo, Filters, Mechanics) for a flight
 * controller over numbered MSP requests. Reading is a chain: requestPidData sends 66, and each
 * reply handled by onMessage fills views and then, through sendRequest, asks for the next block
 * (8199, 8240 or 112, 117, 6, 92), which leads to the 4099 finishing step. Saving is a second
 * chain started by the save button, where each write acknowledgement reaching sendWriteFallback
 * triggers the next write (67, PID table, 8200, 7, 93) until a reboot prompt. Replies are cached
 * in fields such as pidValues and gyroConfig, and the writers resend those cached values together
 * with the user's edits. Which rows are visible and which config item keys a page reads depend on
 * the firmware version from VersionUtils.
 */
package com.dorrelia.android.Fragment.inav;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import app.config.BitUtils;
import e.PreferenceStore;
import app.config.VersionUtils;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

import app.util.ByteUtil;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import view.SnappingStepper.OnValueChangeListener;
import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import q9.BlackboxSettings;
import q9.ConfigItem;
import q9.GyroConfig;
import q9.NavConfig;
import q9.RatesConfig;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * PID调节
 */
public class INAVPIDFragment extends Fragment implements View.OnClickListener {

    /**
     * Refresh restarts the whole read chain through requestPidData; save starts the write chain
     * after a short delay; both are dispatched by onClick.
     */
    @BindView(R.id.refresh_btn)
    TextView refresh_btn;             //读取按钮
    @BindView(R.id.save_btn)
    TextView save_btn;                //保存按钮

    /**
     * Four tab buttons; showPage styles the clicked one as selected and the other three as
     * unselected, then shows the matching page layout.
     */
    @BindView(R.id.pid_gains_page_btn)
    TextView pid_gains_page_btn;      //PID增益
    @BindView(R.id.rates_expo_page_btn)
    TextView rates_expo_page_btn;     //速率和指数
    @BindView(R.id.filters_page_btn)
    TextView filters_page_btn;        //过滤
    @BindView(R.id.mechanics_page_btn)
    TextView mechanics_page_btn;      //机制

    /**
     * Reset sends request 219 after a delay, and its reply makes onMessage dismiss the dialog and
     * reread everything. The show/hide button keeps its state in its own text, switching between
     * two string resources.
     */
    @BindView(R.id.reset_pid_controller_btn)
    TextView reset_pid_controller_btn;  //重置PID控制器
    @BindView(R.id.show_hide_all_pids_btn)
    TextView show_hide_all_pids_btn;  //显示隐藏所有PID

    /**
     * Only one of these four layouts is meant to be VISIBLE at a time; showOnlyPage sets the
     * chosen one visible and the other three GONE.
     */
    @BindView(R.id.pid_gains_layout) View pid_gains_layout;          //PID gains 页面布局
    @BindView(R.id.rates_expo_layout) View rates_expo_layout;        //Rates & Expo 页面布局
    @BindView(R.id.filters_layout) View filters_layout;                     //Filters 页面布局
    @BindView(R.id.mechanics_layout) View mechanics_layout;          //Mechanics 页面布局

    //region pidgains row1  roll-横滚
    @BindView(R.id.roll_p_value) TextView roll_p_value;
    /**
     * Each value cell gets a tag "row#column" when the 117 branch of onMessage fills it, e.g. ROLL
     * as the first reported name gives "0#0" to "0#2", and "0#3" for F when that row holds four
     * values.
     */
    @BindView(R.id.roll_i_value) TextView roll_i_value;
    @BindView(R.id.roll_d_value) TextView roll_d_value;
    @BindView(R.id.roll_f_value) TextView roll_f_value;
    /**
     * Each PID row shares one expandable editor and one stepper among its cells; selectValueEditor
     * expands the editor and points the stepper at whichever cell was clicked.
     */
    @BindView(R.id.roll_value_expandable) ExpandableLayout roll_value_expandable;
    @BindView(R.id.roll_value_stepper) SnappingStepper roll_value_stepper;
    //endregion

    //region pidgains row2  pitch-俯仰
    @BindView(R.id.pitch_p_value) TextView pitch_p_value;
    @BindView(R.id.pitch_i_value) TextView pitch_i_value;
    @BindView(R.id.pitch_d_value) TextView pitch_d_value;
    @BindView(R.id.pitch_f_value) TextView pitch_f_value;
    @BindView(R.id.pitch_value_expandable) ExpandableLayout pitch_value_expandable;
    @BindView(R.id.pitch_value_stepper) SnappingStepper pitch_value_stepper;
    //endregion

    //region pidgains row3  yaw-航向
    @BindView(R.id.yaw_p_value) TextView yaw_p_value;
    @BindView(R.id.yaw_i_value) TextView yaw_i_value;
    @BindView(R.id.yaw_d_value) TextView yaw_d_value;
    @BindView(R.id.yaw_f_value) TextView yaw_f_value;
    @BindView(R.id.yaw_value_expandable) ExpandableLayout yaw_value_expandable;
    @BindView(R.id.yaw_value_stepper) SnappingStepper yaw_value_stepper;
    //endregion

    //region pidgains 海拔
    @BindView(R.id.positionz_p_value) TextView positionz_p_value;
    @BindView(R.id.positionz_i_value) TextView positionz_i_value;
    @BindView(R.id.positionz_d_value) TextView positionz_d_value;
    @BindView(R.id.positionz_f_value) TextView positionz_f_value;
    @BindView(R.id.positionz_value_expandable) ExpandableLayout positionz_value_expandable;
    @BindView(R.id.positionz_value_stepper) SnappingStepper positionz_value_stepper;
    //endregion

    //region pidgains 速度
    @BindView(R.id.velocityz_p_value) TextView velocityz_p_value;
    @BindView(R.id.velocityz_i_value) TextView velocityz_i_value;
    @BindView(R.id.velocityz_d_value) TextView velocityz_d_value;
    @BindView(R.id.velocityz_f_value) TextView velocityz_f_value;
    @BindView(R.id.velocityz_value_expandable) ExpandableLayout velocityz_value_expandable;
    @BindView(R.id.velocityz_value_stepper) SnappingStepper velocityz_value_stepper;
    //endregion

    //region pidgains row 前进
    @BindView(R.id.positionxy_p_value) TextView positionxy_p_value;
    /**
     * This row binds only P and F cells; onMessage fills only P from the Pos row, and only P gets
     * a click listener in setupViews.
     */
    @BindView(R.id.positionxy_f_value) TextView positionxy_f_value;
    @BindView(R.id.positionxy_value_expandable) ExpandableLayout positionxy_value_expandable;
    @BindView(R.id.positionxy_value_stepper) SnappingStepper positionxy_value_stepper;
    //endregion

    //region pidgains row 速度
    @BindView(R.id.velocityxy_p_value) TextView velocityxy_p_value;
    @BindView(R.id.velocityxy_i_value) TextView velocityxy_i_value;
    @BindView(R.id.velocityxy_d_value) TextView velocityxy_d_value;
    @BindView(R.id.velocityxy_f_value) TextView velocityxy_f_value;
    @BindView(R.id.velocityxy_value_expandable) ExpandableLayout velocityxy_value_expandable;
    @BindView(R.id.velocityxy_value_stepper) SnappingStepper velocityxy_value_stepper;
    //endregion

    //region pidgains 海拔水平
    @BindView(R.id.surface_p_value) TextView surface_p_value;
    @BindView(R.id.surface_i_value) TextView surface_i_value;
    @BindView(R.id.surface_d_value) TextView surface_d_value;
    @BindView(R.id.surface_f_value) TextView surface_f_value;
    @BindView(R.id.surface_value_expandable) ExpandableLayout surface_value_expandable;
    @BindView(R.id.surface_value_stepper) SnappingStepper surface_value_stepper;
    //endregion

    //region pidgains 自稳
    @BindView(R.id.level_p_value) TextView level_p_value;
    @BindView(R.id.level_i_value) TextView level_i_value;
    @BindView(R.id.level_d_value) TextView level_d_value;
    @BindView(R.id.level_value_expandable) ExpandableLayout level_value_expandable;
    @BindView(R.id.level_value_stepper) SnappingStepper level_value_stepper;
    //endregion

    //region pidgains heading
    @BindView(R.id.heading_p_value) TextView heading_p_value;
    /**
     * Only a P cell: the MAG row fills just index 0 of its pidValues row.
     */
    @BindView(R.id.heading_value_expandable) ExpandableLayout heading_value_expandable;
    @BindView(R.id.heading_value_stepper) SnappingStepper heading_value_stepper;
    //endregion

    //region pidgains nav heading
    @BindView(R.id.nav_heading_p_value) TextView nav_heading_p_value;
    @BindView(R.id.nav_heading_i_value) TextView nav_heading_i_value;
    @BindView(R.id.nav_heading_d_value) TextView nav_heading_d_value;
    /**
     * Filled from the HEADING row, which onMessage appends to the name list from firmware 2.5.0;
     * below that version setupViews hides NavHeadingView and these cells get no click listener.
     */
    @BindView(R.id.nav_heading_value_stepper) SnappingStepper nav_heading_value_stepper;
    @BindView(R.id.nav_heading_expandable) ExpandableLayout nav_heading_expandable;
    //endregion

    @BindView(R.id.pid_accel_expandable) ExpandableLayout pid_accel_expandable;
    /**
     * Groups of PID rows that depend on sensors; updateExpandableVisibility expands or collapses
     * each group as a whole, and expandAllPids opens all four.
     */
    @BindView(R.id.pid_baro_sonar_expandable) ExpandableLayout pid_baro_sonar_expandable;
    @BindView(R.id.pid_mag_expandable) ExpandableLayout pid_mag_expandable;
    @BindView(R.id.pid_gps_expandable) ExpandableLayout pid_gps_expandable;
    @BindView(R.id.NavHeadingView) LinearLayout NavHeadingView;
    /**
     * Shown only below firmware 2.5.0, the opposite case of the nav heading block.
     */
    @BindView(R.id.hides_v2_5) LinearLayout hides_v2_5;

    //region rates & expo 滚转 俯仰 偏航 rates
    @BindView(R.id.roll_rate_stepper) SnappingStepper roll_rate_stepper;
    /**
     * Roll, pitch and yaw rate steppers are filled from the 8199 reply, and sendRatesValues sends
     * each one divided by 10.
     */
    @BindView(R.id.pitch_rate_stepper) SnappingStepper pitch_rate_stepper;
    @BindView(R.id.yaw_rate_stepper) SnappingStepper yaw_rate_stepper;
    //endregion

    //region rates & expo rc_expo
    @BindView(R.id.roll_rate_expo_stepper) SnappingStepper roll_rate_expo_stepper;
    //endregion

    //region rates & expo max_angle_inclination_rll / max_angle_inclination_pit
    @BindView(R.id.max_roll_angle_stepper) SnappingFloatStepper max_roll_angle_stepper;
    /**
     * Float steppers that show max_angle_inclination values in whole units while the config item
     * stores tenths; the 4099 branch divides by 10 on load and multiplies by 10 on change.
     */
    @BindView(R.id.max_pitch_angle_stepper) SnappingFloatStepper max_pitch_angle_stepper;
    //endregion

    //region rates & expo
    @BindView(R.id.yaw_expo_stepper) SnappingStepper yaw_expo_stepper;
    //endregion

    //region rates & expo 手动模式速率
    @BindView(R.id.manual_roll_rate_stepper) SnappingStepper manual_roll_rate_stepper;
    /**
     * Manual-mode rates are loaded from the 8199 reply and sent back unscaled by sendRatesValues.
     */
    @BindView(R.id.manual_pitch_rate_stepper) SnappingStepper manual_pitch_rate_stepper;
    @BindView(R.id.manual_yaw_rate_stepper) SnappingStepper manual_yaw_rate_stepper;
    //endregion

    @BindView(R.id.mag_hold_rate_stepper) SnappingStepper mag_hold_rate_stepper;

    //region rates & expo
    @BindView(R.id.tpa_stepper) SnappingStepper tpa_stepper;
    /**
     * tpa_breakpoint_stepper also serves as the guard in sendRatesValues: while it is null the
     * rates write returns without sending, so no further write in the save chain follows.
     */
    @BindView(R.id.tpa_breakpoint_stepper) SnappingStepper tpa_breakpoint_stepper;
    //endregion

    //region filters Main 和 Dterm
    @BindView(R.id.gyro_lpf_cutoff_frequency_stepper) SnappingStepper gyro_lpf_cutoff_frequency_stepper;
    /**
     * Filled from the 92 reply below firmware 3.0.0 and from the dterm_lpf_hz config item after a
     * 4099 reply; sendFilterValues reads it only below 3.0.0 and otherwise resends gyroConfig's
     * cached value.
     */
    @BindView(R.id.dtermLpfCutoffFrequencyStepper) SnappingStepper dtermLpfCutoffFrequencyStepper;
    //endregion

    @BindView(R.id.yaw_lpf_cutoff_frequency_stepper) SnappingStepper yaw_lpf_cutoff_frequency_stepper;
    /**
     * Filled from every 92 reply and always written back as the last pair of the filter payload.
     */
    @BindView(R.id.gyro_stage2lpf_cutoff_frequency_stepper) SnappingStepper gyro_stage2lpf_cutoff_frequency_stepper;

    /**
     * Spinners are filled only in the 4099 branch from a config item's option list; their
     * selections are stored in MspCodec.configItems, and none of this class's payload builders
     * read them.
     */
    @BindView(R.id.spinner_gyro_lpf_type) Spinner spinner_gyro_lpf_type;    //主滤波器
    //region filters
    @BindView(R.id.spinner_gyro_stage2_lowpass_type) Spinner spinner_gyro_stage2_lowpass_type;
    @BindView(R.id.spinner_dterm_lpf_type) Spinner spinner_dterm_lpf_type;
    @BindView(R.id.spinner_dterm_lpf2_type) Spinner spinner_dterm_lpf2_type;
    @BindView(R.id.dterm_lpf2_hz_stepper) SnappingStepper dterm_lpf2_hz_stepper;

    /**
     * Filled only when getPageParameters has asked for rpm_gyro_filter_enabled and
     * rpm_gyro_min_hz, which happens from firmware 2.5.0 on.
     */
    @BindView(R.id.spinner_rpm_gyro_filter_enabled) Spinner spinner_rpm_gyro_filter_enabled;
    @BindView(R.id.rpm_gyro_min_hz_stepper) SnappingStepper rpm_gyro_min_hz_stepper;

    @BindView(R.id.spinner_dynamic_gyro_notch_enabled) Spinner spinner_dynamic_gyro_notch_enabled;
    @BindView(R.id.dynamic_gyro_notch_min_hz_stepper) SnappingStepper dynamic_gyro_notch_min_hz_stepper;
    @BindView(R.id.dynamic_gyro_notch_q_stepper) SnappingStepper dynamic_gyro_notch_q_stepper;

    /**
     * The enable spinner is requested from 2.5.0 to below 4.0.0, the Q factor from 2.6.0, and the
     * window size from 2.6.0 to below 4.0.0; setupViews hides the unicorn rows from 4.0.0.
     */
    @BindView(R.id.unicornFilterSpinner) Spinner unicornFilterSpinner;
    @BindView(R.id.unicornFilterQFactorStepper) SnappingStepper unicornFilterQFactorStepper;
    @BindView(R.id.unicornFilterWindowSizeStepper) SnappingStepper unicornFilterWindowSizeStepper;
    //endregion

    @BindView(R.id.mainGyroFilterCutoffFrequencyStepper) SnappingStepper mainGyroFilterCutoffFrequencyStepper;

    /**
     * Not tied to a config item: its checked state is read from and written to PreferenceStore
     * flag 5, and sendPidValues sends the whole flag word in the 67 write.
     */
    @BindView(R.id.gyro_dynamic_notch_filter_switch) SwitchButton gyro_dynamic_notch_filter_switch;
    /**
     * Width and minimum come from dyn_notch_width_percent and dyn_notch_min_hz, which the Filters
     * page requests only from firmware 2.4.0 to below 2.5.0.
     */
    @BindView(R.id.gyro_dynamic_notch_width_stepper) SnappingStepper gyro_dynamic_notch_width_stepper;
    @BindView(R.id.gyro_dynamic_notch_notch_min_stepper) SnappingStepper gyro_dynamic_notch_notch_min_stepper;


    //region  Mechanics
    @BindView(R.id.dterm_setpoint_weight_stepper) SnappingFloatStepper dterm_setpoint_weight_stepper;
    /**
     * Integer stepper bound to mc_iterm_relax_cutoff, requested on the Mechanics page from
     * firmware 2.2.0.
     */
    @BindView(R.id.iterm_relax_cutoff_frequency_stepper) SnappingStepper iterm_relax_cutoff_frequency_stepper;
    @BindView(R.id.spinner_iterm_relax_type) Spinner spinner_iterm_relax_type;
    /**
     * dBoostFactorStepper belongs to firmware below 4.0.0; from 4.0.0 setupViews hides its row and
     * the dBoostMin and dBoostMax rows are used instead, matching the keys getPageParameters
     * requests.
     */
    @BindView(R.id.dBoostFactorStepper) SnappingFloatStepper dBoostFactorStepper;
    @BindView(R.id.spinner_iterm_relax) Spinner spinner_iterm_relax;
    @BindView(R.id.levelTrimtStepper) SnappingFloatStepper levelTrimtStepper;

    @BindView(R.id.yawItermFreezeBankAngleStepper) SnappingStepper yawItermFreezeBankAngleStepper;
    /**
     * Bound to whichever key airmodeTypeKey holds, so it reads the firmware-dependent key chosen
     * in getPageParameters.
     */
    @BindView(R.id.spinner_airmode_handling_type) Spinner spinner_airmode_handling_type;    //airmode
    @BindView(R.id.airmode_throttle_threshold_stepper) SnappingStepper airmode_throttle_threshold_stepper;
    //endregion
    @BindView(R.id.spinner_accelerometer_lpf_type) Spinner spinner_accelerometer_lpf_type;
    /**
     * Filled from the 6 reply only below firmware 4.0.0, and only then read back by
     * sendMechanicsValues; from 4.0.0 navConfig's own value is resent.
     */
    @BindView(R.id.accelerometer_lpf_cutoff_frequency_stepper) SnappingStepper accelerometer_lpf_cutoff_frequency_stepper;

    @BindView(R.id.dBoostMaxStepper) SnappingFloatStepper dBoostMaxStepper;
    @BindView(R.id.dBoostMinStepper) SnappingFloatStepper dBoostMinStepper;
    @BindView(R.id.dBoostFactorView) LinearLayout dBoostFactorView;
    @BindView(R.id.dBoostFactorLine) View dBoostFactorLine;
    @BindView(R.id.dBoostMaxView) LinearLayout dBoostMaxView;
    @BindView(R.id.dBoostMinView) LinearLayout dBoostMinView;
    @BindView(R.id.dBoostMaxLine) View dBoostMaxLine;

    //region  Mechanics d_boost
    @BindView(R.id.d_boost_max_at_acceleration_stepper) SnappingFloatStepper d_boost_max_at_acceleration_stepper;
    @BindView(R.id.d_boost_gyro_delta_lpf_hz_stepper) SnappingStepper d_boost_gyro_delta_lpf_hz_stepper;
    //endregion

    //region Antigravity 反重力
    @BindView(R.id.antigravity_gain_stepper) SnappingFloatStepper antigravity_gain_stepper;
    @BindView(R.id.antigravity_accelerator_stepper) SnappingFloatStepper antigravity_accelerator_stepper;
    @BindView(R.id.antigravity_cutoff_frequency_stepper) SnappingStepper antigravity_cutoff_frequency_stepper;
    //endregion

    @BindView(R.id.pidTuningFeedforwardTitle) TextView pidTuningFeedforwardTitle;
    /**
     * Version containers: setupViews sets each to VISIBLE or GONE once, from the firmware version
     * known when the view is created; setupViews runs only from onCreateView, so these are not
     * reapplied later.
     */
    @BindView(R.id.requires_v2_6) LinearLayout requires_v2_6;
    @BindView(R.id.requires_v2_5) LinearLayout requires_v2_5;
    @BindView(R.id.requires1_v2_5) LinearLayout requires1_v2_5;
    @BindView(R.id.requires_v2_2_2) LinearLayout requires_v2_2_2;
    @BindView(R.id.requires_v2_2_0) LinearLayout requires2_v2_0;
    @BindView(R.id.requiresline_v2_2_0) View requiresline2_v2_0;
    @BindView(R.id.requires_v2_2_2_1) LinearLayout requires1_v2_2;
    @BindView(R.id.requires_v2_2_2_2) LinearLayout requires2_v2_2;
    @BindView(R.id.requiresline_v2_2_2_3) View requiresline3_v2_2;
    @BindView(R.id.requiresline_v2_2_2_4) View requiresline4_v2_2;
    @BindView(R.id.requires_v2_2_2_3) LinearLayout requires3_v2_2;
    @BindView(R.id.requires_v2_2_2_4) LinearLayout requires4_v2_2;

    @BindView(R.id.requires_v2_4_0_1) LinearLayout requires1_v2_4;
    @BindView(R.id.requires_v2_4_0_2) LinearLayout requires2_v2_4;
    @BindView(R.id.requires_v2_4_0_3) LinearLayout requires3_v2_4;
    @BindView(R.id.requires_v2_4_0_4) LinearLayout requires4_v2_4;
    @BindView(R.id.requiresline4_v2_4_0_) View requiresline4_v2_4;

    /**
     * Pairs of a setting row and its divider that setupViews shows or hides together by firmware
     * version.
     */
    @BindView(R.id.d_fw_dterm_lpf_hz_setting) LinearLayout dtermLpfTypeView;
    @BindView(R.id.d_fw_dterm_lpf_hz_setting_line) View dtermLpfTypeLine;

    @BindView(R.id.d_fw_dterm_lpf_hz_setting2) LinearLayout dtermLpf2TypeView;
    @BindView(R.id.d_fw_dterm_lpf_hz_setting2_line) View dtermLpf2TypeLine;

    @BindView(R.id.d_fw_main_gyro_lpf_hz_setting) LinearLayout mainGyroFilterCutoffFrequencyView;
    @BindView(R.id.d_fw_main_gyro_lpf_hz_setting_line) View mainGyroFilterCutoffFrequencyLine;

    @BindView(R.id.d_fw_gyro_lpf_hz_setting) LinearLayout gyroLpfCutoffFrequencyView;
    @BindView(R.id.d_fw_gyro_lpf_hz_setting_line) View gyroLpfCutoffFrequencyLine;

    @BindView(R.id.d_fw_gyro_stage2_hz_setting) LinearLayout gyroStage2lpfCutoffFrequencyView;
    @BindView(R.id.d_fw_gyro_stage2_hz_setting_line) View gyroStage2lpfCutoffFrequencyLine;

    @BindView(R.id.d_fw_iterm_relax_type) LinearLayout itermRelaxTypeView;
    @BindView(R.id.d_fw_iterm_relax_type_line) View itermRelaxTypeLine;

    @BindView(R.id.d_fw_iterm_relax_view) LinearLayout itermRelaxView;
    @BindView(R.id.d_fw_iterm_relax_line) View itermRelaxLine;

    @BindView(R.id.d_airmode_throttle_threshold_view) LinearLayout airmodeHandlingTypeView;
    @BindView(R.id.d_airmode_throttle_threshold_view_line) View airmodeThrottleThresholdLine;
    @BindView(R.id.d_airmode_throttle_threshold_view_detail) LinearLayout airmodeThrottleThresholdView;

    @BindView(R.id.d_fw_yatf) LinearLayout yawItermFreezeBankAngleView;
    @BindView(R.id.d_fw_yatf_line) View yawItermFreezeBankAngleLine;

    @BindView(R.id.d_fw_fw_level_pitch_trim_hz_setting_detail) LinearLayout levelTrimtView;


    @BindView(R.id.d_filters_matrix_gyro_filter) LinearLayout filtersMatrixGyroFilterView;  // 矩阵陷波器
    @BindView(R.id.d_filters_matrix_gyro_filter_line) View filtersMatrixGyroFilterLine;

    @BindView(R.id.d_filters_unicorn_filter) LinearLayout unicornFilterView;
    @BindView(R.id.d_filters_unicorn_filter_line) View unicornFilterLine;

    @BindView(R.id.d_filters_unicorn_filter_window_size) LinearLayout unicornFilterWindowSizeView;
    @BindView(R.id.d_filters_unicorn_filter_window_size_line) View unicornFilterWindowSizeLine;

    @BindView(R.id.d_dtermlpf2hz_line) View dtermLpf2HzLine;
    @BindView(R.id.d_dtermlpf2hz_view) LinearLayout dtermLpf2HzView;

    @BindView(R.id.d_fw_advanced_filters_levels_2) LinearLayout tabFilteringAdvancedView;

    /**
     * Hosting activity, set in onCreateView and cast to MainActivity for every send, dialog and
     * refresh call.
     */
    Context context;
    /**
     * Config item keys for airmode; getPageParameters rewrites them per firmware (airmode_type and
     * airmode_throttle_threshold from 3.0.0), and the 4099 branch and its listeners look items up
     * by whatever value they hold then.
     */
    String airmodeTypeKey = "mc_airmode_type";
    String airmodeThresholdKey = "mc_airmode_threshold";

    /**
     * One row per PID group in the order the controller reports them, each holding P, I, D and,
     * when present, F; set by the 112 or 8240 reply, edited in place through the steppers and sent
     * back by sendPidTable.
     */
    int pidValues[][] = null;
    /**
     * Last replies of the 8199, 6, 92 and 66 requests; the writers copy their fields without
     * widgets back unchanged, so each must have been read before its matching write.
     */
    RatesConfig ratesConfig = null;
    NavConfig navConfig = null;
    GyroConfig gyroConfig = null;
    BlackboxSettings miscConfig = null;

    /**
     * Single-selection state for PID editing: selectValueEditor sets and clears the open editor
     * and the highlighted cell together, so both are null or both are set.
     */
    ExpandableLayout openedLayout = null;
    TextView selectedValueView = null;

    Unbinder unbinder; //解绑用的

    /**
     * Disconnects MspSender and clears its pending list, then releases the ButterKnife bindings;
     * unbinder is null if onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.disconnect((MainActivity) context);
        MspSender.clearPending();
        if (unbinder != null) {
            unbinder.unbind();        //解绑ButterKnife
        }
    }

    /**
     * Name of the visible page; showPage sets it, sendRequest resets it to PID gains after the 92
     * step, and getPageParameters switches on it to choose config item keys.
     */
    String currentPage = "PID gains";   //默认显示PID gains

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_inav_pid, null);
        unbinder = ButterKnife.bind(this, v); //解绑用的
        setupViews(); //注册界面事件
        return v;
    }

    /**
     * Every return to the screen restarts the full read chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestPidData(); //请求数据
    }

    /**
     * Applies the sensor-based PID group layout, registers this fragment as the click listener for
     * the buttons and value cells, then sets version-specific visibility once from the current
     * firmware version.
     */
    private void setupViews() {
        updateExpandableVisibility(); //设置各项显示隐藏

        //region 注册点击的监听事件
        refresh_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        pid_gains_page_btn.setOnClickListener(this);
        rates_expo_page_btn.setOnClickListener(this);
        filters_page_btn.setOnClickListener(this);
        mechanics_page_btn.setOnClickListener(this);
        reset_pid_controller_btn.setOnClickListener(this);
        show_hide_all_pids_btn.setOnClickListener(this);
        //region pid_gains_layout 布局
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
        //endregion

        //region 依据飞控固件版本显示/隐藏
        if (VersionUtils.isBelow("FCV", "2.6.0")) {
            // Each version check below is independent and ranges overlap, e.g. a 2.5.x firmware
            // matches below 2.6.0, 2.2.0 to below 3.0.0 and 2.4.0 to below 3.0.0, so every
            // matching block is applied in turn.
            requires2_v2_0.setVisibility(View.VISIBLE);
            requiresline2_v2_0.setVisibility(View.VISIBLE);
        }
        if (VersionUtils.isAtLeast("FCV", "2.2.0") && VersionUtils.isBelow("FCV", "3.0.0")) {
            requiresline4_v2_2.setVisibility(View.VISIBLE);
            requires4_v2_2.setVisibility(View.VISIBLE);
        }

        // Rows newer than the firmware are switched GONE and rows limited to a range are switched
        // VISIBLE, so each view's default visibility in the layout decides every case not named
        // here.
        if (VersionUtils.isBelow("FCV", "2.2.0")) {
            requires1_v2_2.setVisibility(View.GONE);
            requires2_v2_2.setVisibility(View.GONE);
            requiresline3_v2_2.setVisibility(View.GONE);
            requires3_v2_2.setVisibility(View.GONE);
        }

        if (VersionUtils.isBelow("FCV", "2.2.2")) {
            requires_v2_2_2.setVisibility(View.GONE);
        }

        if (VersionUtils.isBelow("FCV", "2.4.0")) {
            requires1_v2_4.setVisibility(View.GONE);
            requires2_v2_4.setVisibility(View.GONE);
            requires3_v2_4.setVisibility(View.GONE);
        }
        if (VersionUtils.isAtLeast("FCV", "2.4.0") && VersionUtils.isBelow("FCV", "3.0.0")) {
            requires4_v2_4.setVisibility(View.VISIBLE);
            requiresline4_v2_4.setVisibility(View.VISIBLE);
        }

        // F cells always get listeners, although onMessage fills them only for rows holding four
        // values.
        roll_f_value.setOnClickListener(this);
        pitch_f_value.setOnClickListener(this);
        yaw_f_value.setOnClickListener(this);
        velocityxy_f_value.setOnClickListener(this);

        // From 2.5.0 the nav heading cells become clickable; below it the nav heading block and
        // the 2.5.0-only rows are hidden and the hides_v2_5 block is shown.
        if (VersionUtils.isAtLeast("FCV", "2.5.0")) {
            nav_heading_p_value.setOnClickListener(this);
            nav_heading_i_value.setOnClickListener(this);
            nav_heading_d_value.setOnClickListener(this);
        } else {
            NavHeadingView.setVisibility(View.GONE);
            hides_v2_5.setVisibility(View.VISIBLE);
            requires_v2_5.setVisibility(View.GONE);
            requires1_v2_5.setVisibility(View.GONE);
        }

        if (VersionUtils.isBelow("FCV", "2.6.0")) {
            requires_v2_6.setVisibility(View.GONE);
            itermRelaxTypeView.setVisibility(View.VISIBLE);
            itermRelaxTypeLine.setVisibility(View.VISIBLE);
        }
        // Below 3.0.0 the separate gyro, stage-2 and D-term filter rows are shown instead of the
        // main gyro cutoff row, and the yaw freeze angle and pitch trim rows are hidden.
        if (VersionUtils.isBelow("FCV", "3.0.0")) {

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
        // From 4.0.0 the matrix, unicorn, second D-term and advanced filter rows, the airmode
        // rows, the I-term relax row and the D-boost factor row are hidden; below 4.0.0 the
        // D-boost min and max rows are hidden instead.
        if (VersionUtils.isAtLeast("FCV", "4.0.0")) {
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
        //endregion
    }

    // 发送请求获取数据
    public void requestPidData() {
        // Calls MspSender.disconnect before sending request 66, which starts the read chain; each
        // request here is passed both to MspSender.send and, built by MspCodec.buildMessage, to
        // MainActivity.sendMessage, and every request in this class follows that pairing except
        // the reset.
        MspSender.disconnect((MainActivity) context);
        MspSender.send((MainActivity) context, 66, null);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(66, null));
    }

    // code 为请求号, data 为响应的数据
    public void onMessage(int code, Object data) {
        // Entry point for every reply, keyed by request code, with data whose type depends on the
        // code. A reply for a detached fragment clears MspSender's queues and returns before the
        // dispatch at the end, so neither the read nor the write chain continues.
        if (!isAdded()) { //页面未添加时清空请求
            MspSender.clearPending();
            MspSender.clearRequests();
            return;
        }

        // After the switch, sendRequest and sendWriteFallback run for every code unless a case
        // returned early; codes with no case here, such as the write acknowledgements, only
        // trigger the next step.
        switch (code) {
            // Caches navConfig for sendMechanicsValues; the view null checks cover replies that
            // arrive while views are unbound.
            case 6:
                if (data != null) {
                    navConfig = (NavConfig) data;
                    if (mag_hold_rate_stepper != null) {
                        mag_hold_rate_stepper.setValue(navConfig.g());
                        if (VersionUtils.isBelow("FCV", "4.0.0")) {
                            accelerometer_lpf_cutoff_frequency_stepper.setValue(navConfig.a());
                        }
                    }
                }
                break;
            // Stores the reply as miscConfig for sendPidValues, even when data is null, but only
            // if the switch view is bound.
            case 66:
                if (gyro_dynamic_notch_filter_switch != null) {
                    miscConfig = (BlackboxSettings) data;
                    // The listener is removed before setChecked so restoring the stored flag does
                    // not write it back; the new listener then copies the user's toggles into
                    // PreferenceStore flag 5.
                    gyro_dynamic_notch_filter_switch.setOnCheckedChangeListener(null);
                    gyro_dynamic_notch_filter_switch.setChecked(PreferenceStore.getFlag(5));
                    gyro_dynamic_notch_filter_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                            PreferenceStore.setFlag(5, isChecked);
                        }
                    });
                }
                break;
            // Caches gyroConfig, which sendFilterValues resends field by field; the D-term cutoff
            // is shown only below 3.0.0 and the yaw cutoff only below 4.0.0.
            case 92:
                if (data != null) {
                    gyroConfig = (GyroConfig) data;
                    if (gyro_lpf_cutoff_frequency_stepper != null) {
                        gyro_lpf_cutoff_frequency_stepper.setValue(gyroConfig.j());
                        if (VersionUtils.isBelow("FCV", "3.0.0")) {
                            dtermLpfCutoffFrequencyStepper.setValue(gyroConfig.c());
                        }
                        if (VersionUtils.isBelow("FCV", "4.0.0")) {
                            yaw_lpf_cutoff_frequency_stepper.setValue(gyroConfig.l());
                        }
                        gyro_stage2lpf_cutoff_frequency_stepper.setValue(gyroConfig.k());
                    }
                }
                break;
            // Both the 112 and 8240 PID replies arrive as an int[][] and only update pidValues;
            // the cells are filled later by the 117 name list, which sendRequest asks for next.
            case 112:
            case 8240: //PID数据返回
                if (data != null) {
                    pidValues = (int[][]) data;
                }
                break;
            // Maps each reported PID group name to its row of cells; the index in the name list is
            // also the row index in pidValues, so both replies must describe groups in the same
            // order.
            case 117: //PID名称列表 -- 显示 PID Gains
                if (roll_p_value == null || data == null) {
                    break;
                }
                //PidGainsPage----------------------------start
                List<String> values = (List<String>) data;
                // From 2.5.0 HEADING is appended to the reply list itself when missing, taking the
                // next index, e.g. 10 names put HEADING at index 10, so pidValues needs a row at
                // that index.
                if (VersionUtils.isAtLeast("FCV", "2.5.0")) {
                    if (values.contains("HEADING") == false) {
                        values.add("HEADING");
                    }
                }

                for (int line = 0; line < values.size(); line++) {
                    // Without cached PID values nothing is shown; the loop stops on its first
                    // pass.
                    if (pidValues == null) {
                        break;
                    }
                    // Names not matched here are skipped, leaving their pidValues rows unshown and
                    // uneditable but still sent back by sendPidTable.
                    switch (values.get(line)) {
                        case "ROLL":
                            // The tag records row and column so a later stepper change can write
                            // pidValues[row][column]; the text shows the current value.
                            roll_p_value.setTag(line + "#0");
                            roll_p_value.setText("" + pidValues[line][0]);
                            roll_i_value.setTag(line + "#1");
                            roll_i_value.setText("" + pidValues[line][1]);
                            roll_d_value.setTag(line + "#2");
                            roll_d_value.setText("" + pidValues[line][2]);
                            // F is shown only for rows holding exactly four values; for shorter
                            // rows the F cell keeps whatever text and tag it had before.
                            if (pidValues[line].length == 4) {
                                roll_f_value.setTag(line + "#3");
                                roll_f_value.setText("" + pidValues[line][3]);
                            }
                            break;
                        case "PITCH":
                            pitch_p_value.setTag(line + "#0");
                            pitch_p_value.setText("" + pidValues[line][0]);
                            pitch_i_value.setTag(line + "#1");
                            pitch_i_value.setText("" + pidValues[line][1]);
                            pitch_d_value.setTag(line + "#2");
                            pitch_d_value.setText("" + pidValues[line][2]);
                            if (pidValues[line].length == 4) {
                                pitch_f_value.setTag(line + "#3");
                                pitch_f_value.setText("" + pidValues[line][3]);
                            }
                            break;
                        case "YAW":
                            yaw_p_value.setTag(line + "#0");
                            yaw_p_value.setText("" + pidValues[line][0]);
                            yaw_i_value.setTag(line + "#1");
                            yaw_i_value.setText("" + pidValues[line][1]);
                            yaw_d_value.setTag(line + "#2");
                            yaw_d_value.setText("" + pidValues[line][2]);
                            if (pidValues[line].length == 4) {
                                yaw_f_value.setTag(line + "#3");
                                yaw_f_value.setText("" + pidValues[line][3]);
                            }
                            break;
                        case "ALT":
                            positionz_p_value.setTag(line + "#0");
                            positionz_p_value.setText("" + pidValues[line][0]);
                            positionz_i_value.setTag(line + "#1");
                            positionz_i_value.setText("" + pidValues[line][1]);
                            positionz_d_value.setTag(line + "#2");
                            positionz_d_value.setText("" + pidValues[line][2]);
                            break;
                        case "VEL":
                            velocityz_p_value.setTag(line + "#0");
                            velocityz_p_value.setText("" + pidValues[line][0]);
                            velocityz_i_value.setTag(line + "#1");
                            velocityz_i_value.setText("" + pidValues[line][1]);
                            velocityz_d_value.setTag(line + "#2");
                            velocityz_d_value.setText("" + pidValues[line][2]);
                            break;
                        // Pos fills only P; its other values stay in pidValues and are sent back
                        // unchanged.
                        case "Pos":
                            positionxy_p_value.setTag(line + "#0");
                            positionxy_p_value.setText("" + pidValues[line][0]);
                            break;
                        case "PosR":
                            velocityxy_p_value.setTag(line + "#0");
                            velocityxy_p_value.setText("" + pidValues[line][0]);
                            velocityxy_i_value.setTag(line + "#1");
                            velocityxy_i_value.setText("" + pidValues[line][1]);
                            velocityxy_d_value.setTag(line + "#2");
                            velocityxy_d_value.setText("" + pidValues[line][2]);
                            if (pidValues[line].length == 4) {
                                velocityxy_f_value.setTag(line + "#3");
                                velocityxy_f_value.setText("" + pidValues[line][3]);
                            }
                            break;
                        case "NavR":
                            surface_p_value.setTag(line + "#0");
                            surface_p_value.setText("" + pidValues[line][0]);
                            surface_i_value.setTag(line + "#1");
                            surface_i_value.setText("" + pidValues[line][1]);
                            surface_d_value.setTag(line + "#2");
                            surface_d_value.setText("" + pidValues[line][2]);
                            break;
                        case "LEVEL":
                            level_p_value.setTag(line + "#0");
                            level_p_value.setText("" + pidValues[line][0]);
                            level_i_value.setTag(line + "#1");
                            level_i_value.setText("" + pidValues[line][1]);
                            level_d_value.setTag(line + "#2");
                            level_d_value.setText("" + pidValues[line][2]);
                            break;
                        case "MAG":
                            heading_p_value.setTag(line + "#0");
                            heading_p_value.setText("" + pidValues[line][0]);
                            break;
                        case "HEADING":
                            nav_heading_p_value.setTag(line + "#0");
                            nav_heading_p_value.setText("" + pidValues[line][0]);
                            nav_heading_i_value.setTag(line + "#1");
                            nav_heading_i_value.setText("" + pidValues[line][1]);
                            nav_heading_d_value.setTag(line + "#2");
                            nav_heading_d_value.setText("" + pidValues[line][2]);
                            break;
                    }
                }
                //PidGainsPage----------------------------end
                break;
            // Reply to the reset sent by resetPidControllerDelayed: the progress dialog closes and
            // the full read chain restarts so the screen shows the values after the reset.
            case 219: //重置PID控制器后
                LedColorDialogs.dismissDialog();
                requestPidData();
                break;
            // Caches ratesConfig; sendRatesValues later resends the fields with no stepper here
            // from this object and divides the roll, pitch and yaw rates by 10.
            case 8199: //速率和细调数据返回
                if (data != null) {
                    ratesConfig = (RatesConfig) data;
                    if (roll_rate_stepper != null && pitch_rate_stepper != null && yaw_rate_stepper != null) {
                        roll_rate_stepper.setValue(ratesConfig.k());
                        pitch_rate_stepper.setValue(ratesConfig.h());
                        yaw_rate_stepper.setValue(ratesConfig.n());

                        manual_roll_rate_stepper.setValue(ratesConfig.f());
                        manual_pitch_rate_stepper.setValue(ratesConfig.e());
                        manual_yaw_rate_stepper.setValue(ratesConfig.g());

                        tpa_stepper.setValue(ratesConfig.a());
                        tpa_breakpoint_stepper.setValue(ratesConfig.b());
                    }
                }
                break;
            // Runs once the keys listed by getPageParameters have been read into
            // MspCodec.configItems. Each block below is skipped when its item is absent or has no
            // value, so only keys requested for the current page and firmware fill widgets. If the
            // views are unbound it returns without the sendRequest step.
            case 4099: //配置项读取完成
                if (max_roll_angle_stepper == null) {
                    return;
                }
                ConfigItem configItem = MspCodec.configItems.get("max_angle_inclination_rll");
                if (configItem != null && configItem.getValue() != null) {
                    // Limits and value are stored in tenths: a min of 0 and max of 900 give a 0 to
                    // 90 range, and a stored 300 shows as 30.
                    max_roll_angle_stepper.setMinValue(Float.parseFloat(StringUtils.formatFloat(configItem.getMin() / 10.0)));
                    max_roll_angle_stepper.setMaxValue(Float.parseFloat(StringUtils.formatFloat(configItem.getMax() / 10.0)));
                    // The listener is cleared before setValue so loading a value does not write it
                    // back; every widget below uses the same detach, set, reattach order.
                    max_roll_angle_stepper.setOnValueChangeListener(null);
                    float value = Float.parseFloat(StringUtils.formatFloat(ByteUtil.toInt(configItem.getValue()) / 10.0));
                    max_roll_angle_stepper.setValue(value);
                    max_roll_angle_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            // User changes are scaled back to tenths, e.g. 30 becomes 300, and
                            // stored as text in the config item, which is looked up again by key
                            // on each change.
                            MspCodec.configItems.get("max_angle_inclination_rll").setValue(StringUtils.formatFloat(value * 10.0F));
                        }
                    });
                }
                configItem = MspCodec.configItems.get("max_angle_inclination_pit");
                if (configItem != null && configItem.getValue() != null) {
                    max_pitch_angle_stepper.setMinValue(Float.parseFloat(StringUtils.formatFloat(configItem.getMin() / 10.0)));
                    max_pitch_angle_stepper.setMaxValue(Float.parseFloat(StringUtils.formatFloat(configItem.getMax() / 10.0)));
                    max_pitch_angle_stepper.setOnValueChangeListener(null);
                    max_pitch_angle_stepper.setValue(Float.parseFloat(StringUtils.formatFloat(ByteUtil.toInt(configItem.getValue()) / 10.0)));
                    max_pitch_angle_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("max_angle_inclination_pit").setValue(StringUtils.formatFloat(value * 10.0));
                        }
                    });
                }

                configItem = MspCodec.configItems.get(airmodeTypeKey);
                if (configItem != null && configItem.getValue() != null) {
                    // The adapter lists the item's options, and the stored value is used as the
                    // option index, e.g. a stored 1 selects the second option.
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_airmode_handling_type); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_airmode_handling_type.setAdapter(arrayAdapter);
                    spinner_airmode_handling_type.setOnItemSelectedListener(null);
                    spinner_airmode_handling_type.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_airmode_handling_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            // Stores the selected row id as the new value, with the item looked up
                            // through airmodeTypeKey at selection time.
                            MspCodec.configItems.get(airmodeTypeKey).setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }

                configItem = MspCodec.configItems.get("mc_iterm_relax");
                if (configItem != null && configItem.getValue() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_iterm_relax); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_iterm_relax.setAdapter(arrayAdapter);
                    spinner_iterm_relax.setOnItemSelectedListener(null);
                    spinner_iterm_relax.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_iterm_relax.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("mc_iterm_relax").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }

                // Integer settings follow one pattern: stepper limits from the item's min and max,
                // value from ByteUtil.toInt, and changes written back as decimal text.
                configItem = MspCodec.configItems.get("mc_iterm_relax_cutoff");
                if (configItem != null && configItem.getValue() != null) {
                    iterm_relax_cutoff_frequency_stepper.setMinValue(configItem.getMin());
                    iterm_relax_cutoff_frequency_stepper.setMaxValue(configItem.getMax());
                    iterm_relax_cutoff_frequency_stepper.setOnValueChangeListener(null);
                    iterm_relax_cutoff_frequency_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    iterm_relax_cutoff_frequency_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("mc_iterm_relax_cutoff").setValue("" + value);
                        }
                    });
                }

                configItem = MspCodec.configItems.get(airmodeThresholdKey);
                if (configItem != null && configItem.getValue() != null) {
                    airmode_throttle_threshold_stepper.setMinValue(configItem.getMin());
                    airmode_throttle_threshold_stepper.setMaxValue(configItem.getMax());
                    airmode_throttle_threshold_stepper.setOnValueChangeListener(null);
                    airmode_throttle_threshold_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    airmode_throttle_threshold_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get(airmodeThresholdKey).setValue("" + value);
                        }
                    });
                }

                configItem = MspCodec.configItems.get("mc_iterm_relax_type");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_iterm_relax_type); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_iterm_relax_type.setAdapter(arrayAdapter);
                    spinner_iterm_relax_type.setOnItemSelectedListener(null);
                    spinner_iterm_relax_type.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_iterm_relax_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("mc_iterm_relax_type").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }

                // Float settings parse the stored text with Float.parseFloat and write changes
                // back by appending an empty string, e.g. 0.5 is stored as "0.5".
                configItem = MspCodec.configItems.get("dterm_setpoint_weight");
                if (configItem != null && configItem.getValue() != null) {
                    dterm_setpoint_weight_stepper.setMinValue(configItem.getMin());
                    dterm_setpoint_weight_stepper.setMaxValue(configItem.getMax());
                    dterm_setpoint_weight_stepper.setOnValueChangeListener(null);
                    dterm_setpoint_weight_stepper.setValue(Float.parseFloat(configItem.getValue()));
                    dterm_setpoint_weight_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("dterm_setpoint_weight").setValue(value + "");
                        }
                    });
                }

                configItem = MspCodec.configItems.get("d_boost_factor");
                if (configItem != null && configItem.getValue() != null) {
                    dBoostFactorStepper.setMinValue(configItem.getMin());
                    dBoostFactorStepper.setMaxValue(configItem.getMax());
                    dBoostFactorStepper.setOnValueChangeListener(null);
                    dBoostFactorStepper.setValue(Float.parseFloat(configItem.getValue()));
                    dBoostFactorStepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("d_boost_factor").setValue(value + "");
                        }
                    });
                }

                configItem = MspCodec.configItems.get("d_boost_max_at_acceleration");
                if (configItem != null && configItem.getValue() != null) {
                    d_boost_max_at_acceleration_stepper.setMinValue(configItem.getMin());
                    d_boost_max_at_acceleration_stepper.setMaxValue(configItem.getMax());
                    d_boost_max_at_acceleration_stepper.setOnValueChangeListener(null);
                    d_boost_max_at_acceleration_stepper.setValue(Float.parseFloat(configItem.getValue()));
                    d_boost_max_at_acceleration_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("d_boost_max_at_acceleration").setValue(value + "");
                        }
                    });
                }

                configItem = MspCodec.configItems.get("d_boost_gyro_delta_lpf_hz");
                if (configItem != null && configItem.getValue() != null) {
                    d_boost_gyro_delta_lpf_hz_stepper.setMinValue(configItem.getMin());
                    d_boost_gyro_delta_lpf_hz_stepper.setMaxValue(configItem.getMax());
                    d_boost_gyro_delta_lpf_hz_stepper.setOnValueChangeListener(null);
                    d_boost_gyro_delta_lpf_hz_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    d_boost_gyro_delta_lpf_hz_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("d_boost_gyro_delta_lpf_hz").setValue("" + value);
                        }
                    });
                }

                configItem = MspCodec.configItems.get("gyro_lpf_type");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_gyro_lpf_type); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_gyro_lpf_type.setAdapter(arrayAdapter);
                    spinner_gyro_lpf_type.setOnItemSelectedListener(null);
                    spinner_gyro_lpf_type.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_gyro_lpf_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("gyro_lpf_type").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }

                configItem = MspCodec.configItems.get("acc_lpf_type");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_accelerometer_lpf_type); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_accelerometer_lpf_type.setAdapter(arrayAdapter);
                    spinner_accelerometer_lpf_type.setOnItemSelectedListener(null);
                    spinner_accelerometer_lpf_type.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_accelerometer_lpf_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("acc_lpf_type").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }

                configItem = MspCodec.configItems.get("antigravity_gain");
                if (configItem != null && configItem.getValue() != null) {
                    antigravity_gain_stepper.setMinValue(configItem.getMin());
                    antigravity_gain_stepper.setMaxValue(configItem.getMax());
                    antigravity_gain_stepper.setOnValueChangeListener(null);
                    antigravity_gain_stepper.setValue(Float.parseFloat(configItem.getValue()));
                    antigravity_gain_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("antigravity_gain").setValue(value + "");
                        }
                    });
                }
                //配置 antigravity_accelerator_stepper
                configItem = MspCodec.configItems.get("antigravity_accelerator");
                if (configItem != null && configItem.getValue() != null) {
                    antigravity_accelerator_stepper.setMinValue(configItem.getMin());
                    antigravity_accelerator_stepper.setMaxValue(configItem.getMax());
                    antigravity_accelerator_stepper.setOnValueChangeListener(null);
                    antigravity_accelerator_stepper.setValue(Float.parseFloat(configItem.getValue()));
                    antigravity_accelerator_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("antigravity_accelerator").setValue(value + "");
                        }
                    });
                }
                //配置 antigravity_cutoff_frequency_stepper
                configItem = MspCodec.configItems.get("antigravity_cutoff_lpf_hz");
                if (configItem != null && configItem.getValue() != null) {
                    antigravity_cutoff_frequency_stepper.setMinValue(configItem.getMin());
                    antigravity_cutoff_frequency_stepper.setMaxValue(configItem.getMax());
                    antigravity_cutoff_frequency_stepper.setOnValueChangeListener(null);
                    antigravity_cutoff_frequency_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    antigravity_cutoff_frequency_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("antigravity_cutoff_lpf_hz").setValue("" + value);
                        }
                    });
                }
                //配置 rc_expo
                configItem = MspCodec.configItems.get("rc_expo");
                if (configItem != null && configItem.getValue() != null) {
                    roll_rate_expo_stepper.setMinValue(configItem.getMin());
                    roll_rate_expo_stepper.setMaxValue(configItem.getMax());
                    roll_rate_expo_stepper.setOnValueChangeListener(null);
                    roll_rate_expo_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    roll_rate_expo_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("rc_expo").setValue("" + value);
                        }
                    });
                }
                //配置 rc_yaw_expo
                configItem = MspCodec.configItems.get("rc_yaw_expo");
                if (configItem != null && configItem.getValue() != null) {
                    yaw_expo_stepper.setMinValue(configItem.getMin());
                    yaw_expo_stepper.setMaxValue(configItem.getMax());
                    yaw_expo_stepper.setOnValueChangeListener(null);
                    yaw_expo_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    yaw_expo_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("rc_yaw_expo").setValue("" + value);
                        }
                    });
                }
                //配置 gyro_dynamic_notch_width_stepper
                configItem = MspCodec.configItems.get("dyn_notch_width_percent");
                // Requested only for firmware 2.4.0 to below 2.5.0, where the Filters page lists
                // these two keys instead of the rpm and dynamic notch keys.
                if (configItem != null && configItem.getValue() != null) {
                    gyro_dynamic_notch_width_stepper.setMinValue(configItem.getMin());
                    gyro_dynamic_notch_width_stepper.setMaxValue(configItem.getMax());
                    gyro_dynamic_notch_width_stepper.setOnValueChangeListener(null);
                    gyro_dynamic_notch_width_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    gyro_dynamic_notch_width_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("dyn_notch_width_percent").setValue("" + value);
                        }
                    });
                }
                //配置 gyro_dynamic_notch_notch_min_stepper
                configItem = MspCodec.configItems.get("dyn_notch_min_hz");
                if (configItem != null && configItem.getValue() != null) {
                    gyro_dynamic_notch_notch_min_stepper.setMinValue(configItem.getMin());
                    gyro_dynamic_notch_notch_min_stepper.setMaxValue(configItem.getMax());
                    gyro_dynamic_notch_notch_min_stepper.setOnValueChangeListener(null);
                    gyro_dynamic_notch_notch_min_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    gyro_dynamic_notch_notch_min_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("dyn_notch_min_hz").setValue("" + value);
                        }
                    });
                }
                //region filters
                configItem = MspCodec.configItems.get("gyro_stage2_lowpass_type");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_gyro_stage2_lowpass_type); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_gyro_stage2_lowpass_type.setAdapter(arrayAdapter);
                    spinner_gyro_stage2_lowpass_type.setOnItemSelectedListener(null);
                    spinner_gyro_stage2_lowpass_type.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_gyro_stage2_lowpass_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("gyro_stage2_lowpass_type").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }
                //配置 spinner_dterm_lpf_type
                configItem = MspCodec.configItems.get("dterm_lpf_type");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_dterm_lpf_type); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_dterm_lpf_type.setAdapter(arrayAdapter);
                    spinner_dterm_lpf_type.setOnItemSelectedListener(null);
                    spinner_dterm_lpf_type.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_dterm_lpf_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("dterm_lpf_type").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }
                //配置 spinner_dterm_lpf2_type
                configItem = MspCodec.configItems.get("dterm_lpf2_type");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_dterm_lpf2_type); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_dterm_lpf2_type.setAdapter(arrayAdapter);
                    spinner_dterm_lpf2_type.setOnItemSelectedListener(null);
                    spinner_dterm_lpf2_type.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_dterm_lpf2_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("dterm_lpf2_type").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }
                //配置 dterm_lpf2_hz_stepper
                configItem = MspCodec.configItems.get("dterm_lpf2_hz");
                if (configItem != null && configItem.getValue() != null) {
                    dterm_lpf2_hz_stepper.setMinValue(configItem.getMin());
                    dterm_lpf2_hz_stepper.setMaxValue(configItem.getMax());
                    dterm_lpf2_hz_stepper.setOnValueChangeListener(null);
                    dterm_lpf2_hz_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    dterm_lpf2_hz_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("dterm_lpf2_hz").setValue("" + value);
                        }
                    });
                }
                //配置 spinner_rpm_gyro_filter_enabled
                configItem = MspCodec.configItems.get("rpm_gyro_filter_enabled");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_rpm_gyro_filter_enabled); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_rpm_gyro_filter_enabled.setAdapter(arrayAdapter);
                    spinner_rpm_gyro_filter_enabled.setOnItemSelectedListener(null);
                    spinner_rpm_gyro_filter_enabled.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_rpm_gyro_filter_enabled.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("rpm_gyro_filter_enabled").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }
                //配置 rpm_gyro_min_hz_stepper
                configItem = MspCodec.configItems.get("rpm_gyro_min_hz");
                if (configItem != null && configItem.getValue() != null) {
                    rpm_gyro_min_hz_stepper.setMinValue(configItem.getMin());
                    rpm_gyro_min_hz_stepper.setMaxValue(configItem.getMax());
                    rpm_gyro_min_hz_stepper.setOnValueChangeListener(null);
                    rpm_gyro_min_hz_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    rpm_gyro_min_hz_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("rpm_gyro_min_hz").setValue("" + value);
                        }
                    });
                }
                //配置 spinner_dynamic_gyro_notch_enabled
                configItem = MspCodec.configItems.get("dynamic_gyro_notch_enabled");
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), spinner_dynamic_gyro_notch_enabled); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_dynamic_gyro_notch_enabled.setAdapter(arrayAdapter);
                    spinner_dynamic_gyro_notch_enabled.setOnItemSelectedListener(null);
                    spinner_dynamic_gyro_notch_enabled.setSelection(ByteUtil.toInt(configItem.getValue()));
                    spinner_dynamic_gyro_notch_enabled.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("dynamic_gyro_notch_enabled").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }

                //配置 dynamic_gyro_notch_min_hz_stepper
                configItem = MspCodec.configItems.get("dynamic_gyro_notch_min_hz");
                if (configItem != null && configItem.getValue() != null) {
                    dynamic_gyro_notch_min_hz_stepper.setMinValue(configItem.getMin());
                    dynamic_gyro_notch_min_hz_stepper.setMaxValue(configItem.getMax());
                    dynamic_gyro_notch_min_hz_stepper.setOnValueChangeListener(null);
                    dynamic_gyro_notch_min_hz_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    dynamic_gyro_notch_min_hz_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("dynamic_gyro_notch_min_hz").setValue("" + value);
                        }
                    });
                }
                //配置 dynamic_gyro_notch_q_stepper
                configItem = MspCodec.configItems.get("dynamic_gyro_notch_q");
                if (configItem != null && configItem.getValue() != null) {
                    dynamic_gyro_notch_q_stepper.setMinValue(configItem.getMin());
                    dynamic_gyro_notch_q_stepper.setMaxValue(configItem.getMax());
                    dynamic_gyro_notch_q_stepper.setOnValueChangeListener(null);
                    dynamic_gyro_notch_q_stepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    dynamic_gyro_notch_q_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("dynamic_gyro_notch_q").setValue("" + value);
                        }
                    });
                }
                //配置 setpoint_kalman_enabled
                configItem = MspCodec.configItems.get("setpoint_kalman_enabled");
                // setpoint_kalman_enabled drives the spinner on the unicorn filter row.
                if (configItem != null && configItem.getOptions() != null) {
                    ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(context, configItem.getOptions(), unicornFilterSpinner); //Spinner选项列表
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    unicornFilterSpinner.setAdapter(arrayAdapter);
                    unicornFilterSpinner.setOnItemSelectedListener(null);
                    unicornFilterSpinner.setSelection(ByteUtil.toInt(configItem.getValue()));
                    unicornFilterSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> view, View view1, int i, long l) {
                            MspCodec.configItems.get("setpoint_kalman_enabled").setValue("" + (int) l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> view) {
                        }
                    });
                }

                //配置 setpoint_kalman_q
                configItem = MspCodec.configItems.get("setpoint_kalman_q");
                if (configItem != null && configItem.getValue() != null) {
                    unicornFilterQFactorStepper.setMinValue(configItem.getMin());
                    unicornFilterQFactorStepper.setMaxValue(configItem.getMax());
                    unicornFilterQFactorStepper.setOnValueChangeListener(null);
                    unicornFilterQFactorStepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    unicornFilterQFactorStepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("setpoint_kalman_q").setValue("" + value);
                        }
                    });
                }
                //配置 setpoint_kalman_w
                configItem = MspCodec.configItems.get("setpoint_kalman_w");
                if (configItem != null && configItem.getValue() != null) {
                    unicornFilterWindowSizeStepper.setMinValue(configItem.getMin());
                    unicornFilterWindowSizeStepper.setMaxValue(configItem.getMax());
                    unicornFilterWindowSizeStepper.setOnValueChangeListener(null);
                    unicornFilterWindowSizeStepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    unicornFilterWindowSizeStepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("setpoint_kalman_w").setValue("" + value);
                        }
                    });
                }
                //region 配置 Filters-> gyro_main_lpf_hz dterm_lpf_hz
                configItem = MspCodec.configItems.get("gyro_main_lpf_hz");
                // From 3.0.0 these two items feed the main gyro and D-term cutoff steppers;
                // dterm_lpf_hz uses the same stepper that the 92 reply fills below 3.0.0.
                if (configItem != null && configItem.getValue() != null) {
                    mainGyroFilterCutoffFrequencyStepper.setMinValue(configItem.getMin());
                    mainGyroFilterCutoffFrequencyStepper.setMaxValue(configItem.getMax());
                    mainGyroFilterCutoffFrequencyStepper.setOnValueChangeListener(null);
                    mainGyroFilterCutoffFrequencyStepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    mainGyroFilterCutoffFrequencyStepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("gyro_main_lpf_hz").setValue("" + value);
                        }
                    });
                }

                configItem = MspCodec.configItems.get("dterm_lpf_hz");
                if (configItem != null && configItem.getValue() != null) {
                    dtermLpfCutoffFrequencyStepper.setMinValue(configItem.getMin());
                    dtermLpfCutoffFrequencyStepper.setMaxValue(configItem.getMax());
                    dtermLpfCutoffFrequencyStepper.setOnValueChangeListener(null);
                    dtermLpfCutoffFrequencyStepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    dtermLpfCutoffFrequencyStepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("dterm_lpf_hz").setValue("" + value);
                        }
                    });
                }
                //endregion
                //region Mechanics-> yawItermFreezeBankAngleStepper 和 levelTrimtStepper
                configItem = MspCodec.configItems.get("fw_yaw_iterm_freeze_bank_angle");
                // The yaw freeze angle and pitch trim are requested only from 3.0.0, and
                // setupViews hides their rows below it.
                if (configItem != null && configItem.getValue() != null) {
                    yawItermFreezeBankAngleStepper.setMinValue(configItem.getMin());
                    yawItermFreezeBankAngleStepper.setMaxValue(configItem.getMax());
                    yawItermFreezeBankAngleStepper.setOnValueChangeListener(null);
                    yawItermFreezeBankAngleStepper.setValue(ByteUtil.toInt(configItem.getValue()));
                    yawItermFreezeBankAngleStepper.setOnValueChangeListener(new OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, int value) {
                            MspCodec.configItems.get("fw_yaw_iterm_freeze_bank_angle").setValue("" + value);
                        }
                    });
                }

                configItem = MspCodec.configItems.get("fw_level_pitch_trim");
                if (configItem != null && configItem.getValue() != null) {
                    levelTrimtStepper.setMinValue(configItem.getMin());
                    levelTrimtStepper.setMaxValue(configItem.getMax());
                    levelTrimtStepper.setOnValueChangeListener(null);
                    levelTrimtStepper.setValue(Float.parseFloat(configItem.getValue()));
                    levelTrimtStepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("fw_level_pitch_trim").setValue(value + "");
                        }
                    });
                }
                //endregion

                //region Mechanics-> dBoostMinStepper 和 dBoostMaxStepper
                configItem = MspCodec.configItems.get("d_boost_min");
                // From 4.0.0 d_boost_min and d_boost_max are requested in place of d_boost_factor.
                if (configItem != null && configItem.getValue() != null) {
                    dBoostMinStepper.setMinValue(configItem.getMin());
                    dBoostMinStepper.setMaxValue(configItem.getMax());
                    dBoostMinStepper.setOnValueChangeListener(null);
                    dBoostMinStepper.setValue(Float.parseFloat(configItem.getValue()));
                    dBoostMinStepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("d_boost_min").setValue(value + "");
                        }
                    });
                }
                configItem = MspCodec.configItems.get("d_boost_max");
                if (configItem != null && configItem.getValue() != null) {
                    dBoostMaxStepper.setMinValue(configItem.getMin());
                    dBoostMaxStepper.setMaxValue(configItem.getMax());
                    dBoostMaxStepper.setOnValueChangeListener(null);
                    dBoostMaxStepper.setValue(Float.parseFloat(configItem.getValue()));
                    dBoostMaxStepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                        @Override
                        public void onValueChange(View view, float value) {
                            MspCodec.configItems.get("d_boost_max").setValue(value + "");
                        }
                    });
                }
                //endregion
                break;
        }

        // Both dispatchers run after every reply; their code sets do not overlap, so at most one
        // of them acts on a given code.
        sendRequest(code);      //读取流程的下一步请求
        sendWriteFallback(code); //写入流程的下一步请求
    }

    /**
     * Write chain: the acknowledgement of one write starts the next, 67 then the PID table (8241,
     * or 202 on older firmware), then 8200 rates, 7 mechanics and 93 filters, after which pending
     * requests are cleared and a reboot prompt is shown. A writer without cached data calls this
     * method with its own code to skip to the following write.
     */
    private void sendWriteFallback(int requestCode) {
        switch (requestCode) {
            // After the mechanics write (7) the filter write follows.
            case 7:
                sendFilterValues();
                break;
            // After the 67 write the PID table goes next.
            case 67:
                sendPidTable();
                break;
            // The filter write is the last step of the save chain.
            case 93:
                MspSender.clearPending();
                MspCodec.showRebootPrompt(context);
                break;
            // Either PID table acknowledgement continues with the rates write.
            case 202:
            case 8241:
                sendRatesValues();
                break;
            // Both 204 and 8200 lead to the mechanics write.
            case 204:
                sendMechanicsValues();
                break;
            case 250:
                MspSender.disconnect((MainActivity) context);
                ((MainActivity) context).refreshUi();
                break;
            case 4100:
                ((MainActivity) context).closeSettings();
                break;
            case 8200:
                sendMechanicsValues();
                break;
        }
    }

    /**
     * Read chain: each reply asks for the next block, 66 then 8199 rates, then 8240 or 112 PID
     * values, 117 names, 6, 92, and finally the current page's settings or the 4099 finishing
     * step.
     */
    private void sendRequest(int requestCode) {
        switch (requestCode) {
            case 6:
                MspSender.send((MainActivity) context, 92, null);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(92, null));
                break;
            case 66:
                MspSender.send((MainActivity) context, 8199, null);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(8199, null));
                break;
            // Last fixed step: MspSender's queues are cleared and currentPage is reset to PID
            // gains before getPageParameters is consulted; a non-empty list goes to
            // MspCodec.requestSettings, an empty one straight to the 4099 finishing step.
            case 92: {
                MspSender.clearRequests();
                MspSender.clearPending();
                currentPage = "PID gains";
                List<String> list = getPageParameters();
                if (list.size() > 0) {
                    MspCodec.requestSettings(context, list);
                } else {
                    sendRequest(4099);
                }
                break;
            }
            // Either PID reply is followed by the 117 name list, which places the cached values in
            // their cells.
            case 112:
            case 8240:
                MspSender.send((MainActivity) context, 117, null);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(117, null));
                break;
            case 117:
                MspSender.send((MainActivity) context, 6, null);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(6, null));
                break;
            // Finishing step for a full read and for a page's settings read: the progress dialog
            // closes, queues are cleared and the activity refreshes its UI.
            case 4099:
                LedColorDialogs.dismissDialog();
                MspSender.clearRequests();
                MspSender.clearPending();
                ((MainActivity) context).refreshUi();
                break;
            // Firmware from 2.2.0 reads PID values with request 8240 and older firmware with 112;
            // onMessage handles both replies the same way.
            case 8199:
                if (VersionUtils.isAtLeast("FCV", "2.2.0")) {
                    MspSender.send((MainActivity) context, 8240, null);
                    ((MainActivity) context).sendMessage(MspCodec.buildMessage(8240, null));
                } else {
                    MspSender.send((MainActivity) context, 112, null);
                    ((MainActivity) context).sendMessage(MspCodec.buildMessage(112, null));
                }
                break;
        }
    }

    //写入过滤器配置
    private void sendFilterValues() {
        // Writes the 93 filter block from the steppers this firmware shows plus values copied from
        // gyroConfig, which must have been cached by the 92 reply; with the views unbound it
        // returns and the save chain stops.
        if (gyro_lpf_cutoff_frequency_stepper == null) return;

        int[] sendMessageData;
        // The payload has 23 entries: one single-value field, then eleven values each split into
        // two entries by MspCodec.toIntPair, in a fixed order; reordering changes which field the
        // controller receives.
        List<Integer> payload = new ArrayList<>();

        payload.add(MspCodec.toIntValue("" + gyro_lpf_cutoff_frequency_stepper.getValue()));
        // Below 3.0.0 the D-term cutoff comes from its stepper; from 3.0.0 gyroConfig's cached
        // value is resent unchanged.
        if (VersionUtils.isBelow("FCV", "3.0.0")) {
            sendMessageData = MspCodec.toIntPair("" + dtermLpfCutoffFrequencyStepper.getValue());
        } else {
            sendMessageData = MspCodec.toIntPair("" + gyroConfig.c());
        }
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        // The yaw cutoff follows the same rule, switching from stepper to cached value at 4.0.0.
        if (VersionUtils.isBelow("FCV", "4.0.0")) {
            sendMessageData = MspCodec.toIntPair("" + yaw_lpf_cutoff_frequency_stepper.getValue());
        } else {
            sendMessageData = MspCodec.toIntPair("" + gyroConfig.l());
        }
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        // These eight fields have no widgets here and are resent exactly as read.
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.h());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.f());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.e());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.d());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.i());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.g());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.b());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        sendMessageData = MspCodec.toIntPair("" + gyroConfig.a());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);

        // The stage-2 cutoff is always taken from its stepper.
        sendMessageData = MspCodec.toIntPair("" + gyro_stage2lpf_cutoff_frequency_stepper.getValue());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);

        // Its acknowledgement (93) ends the save chain in sendWriteFallback.
        MspSender.send((MainActivity) context, 93, payload);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(93, payload));
    }

    /**
     * Writes the 7 block from navConfig, using the steppers for the mag hold rate and, below
     * 4.0.0, the accelerometer cutoff. If navConfig was never read it moves on to the filter write
     * through sendWriteFallback(7); if the accelerometer stepper is unbound it returns and the
     * save chain stops.
     */
    private void sendMechanicsValues() {
        if (accelerometer_lpf_cutoff_frequency_stepper == null) return;
        if (navConfig != null) {
            List<Integer> payload = new ArrayList<>();
            int[] sendMessageData;

            // The payload has 15 entries: single values and toIntPair pairs in a fixed order,
            // ending in four zero entries.
            payload.add(MspCodec.toIntValue("" + navConfig.c()));
            sendMessageData = MspCodec.toIntPair("" + navConfig.b());
            payload.add(sendMessageData[0]);
            payload.add(sendMessageData[1]);

            sendMessageData = MspCodec.toIntPair("" + navConfig.d());
            payload.add(sendMessageData[0]);
            payload.add(sendMessageData[1]);
            // The mag hold rate stepper, filled from navConfig.g() by the 6 reply, replaces that
            // field; every other navConfig value is resent as read.
            payload.add(MspCodec.toIntValue("" + mag_hold_rate_stepper.getValue()));
            payload.add(MspCodec.toIntValue("" + navConfig.f()));
            sendMessageData = MspCodec.toIntPair("" + navConfig.h());
            payload.add(sendMessageData[0]);
            payload.add(sendMessageData[1]);
            payload.add(MspCodec.toIntValue("" + navConfig.e()));

            if (VersionUtils.isBelow("FCV", "4.0.0")) {
                payload.add(MspCodec.toIntValue("" + accelerometer_lpf_cutoff_frequency_stepper.getValue()));
            } else {
                payload.add(MspCodec.toIntValue("" + navConfig.a()));
            }
            // The last four entries are always zero, whatever the 6 reply held.
            payload.add(MspCodec.toIntValue("0"));
            payload.add(MspCodec.toIntValue("0"));
            payload.add(MspCodec.toIntValue("0"));
            payload.add(MspCodec.toIntValue("0"));

            MspSender.send((MainActivity) context, 7, payload);
            ((MainActivity) context).sendMessage(MspCodec.buildMessage(7, payload));
        } else {
            sendWriteFallback(7);
        }
    }

    /**
     * Save button path: shows progress, then after 300 ms disconnects MspSender and starts the
     * write chain with sendPidValues (67).
     */
    private void reloadProfileDelayed() {
        ((MainActivity) context).showProgress(2);
        // A Handler built with no arguments uses the calling thread's looper, here the UI thread
        // from onClick, so the delayed run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.disconnect((MainActivity) context);
                sendPidsForFragment(INAVPIDFragment.this);
            }
        }, 300L);
    }

    /**
     * Sends 219 only through MainActivity.sendMessage, not MspSender.send; the 219 branch in
     * onMessage then closes the dialog and rereads everything.
     */
    private void resetPidControllerDelayed() {
        ((MainActivity) context).showProgress(11);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(219, null));
            }
        }, 300L);
    }

    //写入PID值
    private void sendPidTable() {
        // Writes every cached PID row: from 2.2.0 as request 8241 with four values per row, e.g.
        // 11 rows give 44 entries; below it as 202 with the first three, 33 entries. Each row must
        // hold at least that many values. Without pidValues it skips to the rates write through
        // sendWriteFallback(202).
        if (pidValues != null) {
            if (VersionUtils.isAtLeast("FCV", "2.2.0")) {
                List<Integer> payload = new ArrayList<Integer>();
                for (int j = 0; j < pidValues.length; j++) {
                    for (int k = 0; k < 4; k++) {             //PIDF 4个值
                        payload.add(pidValues[j][k]);
                    }
                }
                MspSender.send((MainActivity) context, 8241, payload);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(8241, payload));
            } else {
                List<Integer> payload = new ArrayList<Integer>();
                for (int j = 0; j < pidValues.length; j++) {
                    for (int k = 0; k < 3; k++) {             //只取前3个值 PID
                        payload.add(pidValues[j][k]);
                    }
                }
                MspSender.send((MainActivity) context, 202, payload);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(202, payload));
            }
        } else {
            sendWriteFallback(202);
        }
    }

    //写入速率配置
    private void sendRatesValues() {
        // Writes 8200: fields without a stepper come from ratesConfig multiplied by 100 and
        // rounded, e.g. 0.7 becomes 70, and the steppers supply the rest. Without ratesConfig it
        // moves on to the mechanics write; with the views unbound it returns and the save chain
        // stops.
        if (tpa_breakpoint_stepper == null) return;

        if (ratesConfig != null) {
            List<Integer> payload = new ArrayList<Integer>();
            payload.add(MspCodec.toIntValue("" + Math.round(ratesConfig.m() * 100f)));
            payload.add(MspCodec.toIntValue("" + Math.round(ratesConfig.l() * 100f)));
            payload.add(MspCodec.toIntValue("" + tpa_stepper.getValue()));
            // The TPA breakpoint is the only two-entry field, bringing the payload to 15 entries.
            int[] sendMessageData = MspCodec.toIntPair("" + tpa_breakpoint_stepper.getValue());
            payload.add(sendMessageData[0]);
            payload.add(sendMessageData[1]);
            payload.add(MspCodec.toIntValue("" + Math.round(ratesConfig.i() * 100f)));
            payload.add(MspCodec.toIntValue("" + Math.round(ratesConfig.j() * 100f)));
            // Rate steppers are sent divided by 10, e.g. 700 is sent as 70.
            payload.add(MspCodec.toIntValue("" + Math.round(roll_rate_stepper.getValue() / 10)));
            payload.add(MspCodec.toIntValue("" + Math.round(pitch_rate_stepper.getValue() / 10)));
            payload.add(MspCodec.toIntValue("" + Math.round(yaw_rate_stepper.getValue() / 10)));
            payload.add(MspCodec.toIntValue("" + Math.round(ratesConfig.c() * 100f)));
            payload.add(MspCodec.toIntValue("" + Math.round(ratesConfig.d() * 100f)));
            payload.add(MspCodec.toIntValue("" + manual_roll_rate_stepper.getValue()));
            payload.add(MspCodec.toIntValue("" + manual_pitch_rate_stepper.getValue()));
            payload.add(MspCodec.toIntValue("" + manual_yaw_rate_stepper.getValue()));

            MspSender.send((MainActivity) context, 8200, payload);
            ((MainActivity) context).sendMessage(MspCodec.buildMessage(8200, payload));
        } else {
            sendWriteFallback(8200);
        }
    }

    /**
     * First write of the save chain (67): builds 16 entries from miscConfig plus the
     * PreferenceStore flag word, so the 66 reply must have been cached first; its acknowledgement
     * triggers sendPidTable.
     */
    private void sendPidValues() {
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toIntValue("" + miscConfig.g()));
        // The int flag word, which includes flag 5 edited by the dynamic notch switch, is sent as
        // four entries taken with BitUtils.getByte at indices 0 to 3.
        int flags = PreferenceStore.getFlags();
        payload.add(BitUtils.getByte(flags, 0));
        payload.add(BitUtils.getByte(flags, 1));
        payload.add(BitUtils.getByte(flags, 2));
        payload.add(BitUtils.getByte(flags, 3));
        payload.add(MspCodec.toIntValue("" + miscConfig.h()));
        // miscConfig's b, a and c values are split into two entries each in that order, followed
        // by e and d through toIntPair.
        payload.add(BitUtils.getByte(miscConfig.b(), 0));
        payload.add(BitUtils.getByte(miscConfig.b(), 1));
        payload.add(BitUtils.getByte(miscConfig.a(), 0));
        payload.add(BitUtils.getByte(miscConfig.a(), 1));
        payload.add(BitUtils.getByte(miscConfig.c(), 0));
        payload.add(BitUtils.getByte(miscConfig.c(), 1));
        int[] sendMessageData = MspCodec.toIntPair("" + miscConfig.e());
        payload.add(sendMessageData[0]);
        payload.add(sendMessageData[1]);
        int[] sendMessageData1 = MspCodec.toIntPair("" + miscConfig.d());
        payload.add(sendMessageData1[0]);
        payload.add(sendMessageData1[1]);
        MspSender.send((MainActivity) context, 67, payload);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(67, payload));
    }

    /**
     * Dispatches by view id: save, refresh, the four tabs, reset, show/hide all, and each PID
     * cell, which opens its row's editor through selectValueEditor.
     */
    @Override
    public void onClick(View view) { //view就是返回的事件View
        switch (view.getId()) {
            case R.id.save_btn:               //保存
                reloadProfileDelayed();
                break;
            case R.id.refresh_btn:              // 刷新
                requestPidData();
                break;

            case R.id.pid_gains_page_btn:   //pid增益
                showPage("PID gains");
                break;
            case R.id.rates_expo_page_btn:  //速率和指数
                showPage("Rates & Expo");
                break;
            case R.id.filters_page_btn:     //过滤器
                showPage("Filters");
                break;
            case R.id.mechanics_page_btn:   //机制
                showPage("Mechanics");
                break;
            case R.id.reset_pid_controller_btn: //复位PID控制器
                resetPidControllerDelayed();
                break;
            case R.id.show_hide_all_pids_btn:   //显示隐藏所有pid
                // The button text holds the toggle state: if it matches the first string resource,
                // the text switches and every group expands; otherwise the text switches back and
                // the sensor rules are reapplied.
                if (show_hide_all_pids_btn.getText().toString().equals(getString(2131822964))) {
                    show_hide_all_pids_btn.setText(getString(2131822837));
                    expandAllPids();  //展开所有PID组
                } else {
                    show_hide_all_pids_btn.setText(getString(2131822964));
                    updateExpandableVisibility();   //按传感器显示PID组
                }
                break;
            //region pid gains Row1
            case R.id.roll_p_value:
                selectValueEditor(roll_p_value, roll_value_expandable, roll_value_stepper);
                break;
            case R.id.roll_i_value:
                selectValueEditor(roll_i_value, roll_value_expandable, roll_value_stepper);
                break;
            case R.id.roll_d_value:
                selectValueEditor(roll_d_value, roll_value_expandable, roll_value_stepper);
                break;
            case R.id.roll_f_value:
                selectValueEditor(roll_f_value, roll_value_expandable, roll_value_stepper);
                break;
            //endregion pid gains Row1
            //region pid gains Row2
            case R.id.pitch_p_value:
                selectValueEditor(pitch_p_value, pitch_value_expandable, pitch_value_stepper);
                break;
            case R.id.pitch_i_value:
                selectValueEditor(pitch_i_value, pitch_value_expandable, pitch_value_stepper);
                break;
            case R.id.pitch_d_value:
                selectValueEditor(pitch_d_value, pitch_value_expandable, pitch_value_stepper);
                break;
            case R.id.pitch_f_value:
                selectValueEditor(pitch_f_value, pitch_value_expandable, pitch_value_stepper);
                break;
            //endregion pid gains Row2
            //region pid gains Row3
            case R.id.yaw_p_value:
                selectValueEditor(yaw_p_value, yaw_value_expandable, yaw_value_stepper);
                break;
            case R.id.yaw_i_value:
                selectValueEditor(yaw_i_value, yaw_value_expandable, yaw_value_stepper);
                break;
            case R.id.yaw_d_value:
                selectValueEditor(yaw_d_value, yaw_value_expandable, yaw_value_stepper);
                break;
            case R.id.yaw_f_value:
                selectValueEditor(yaw_f_value, yaw_value_expandable, yaw_value_stepper);
                break;
            //endregion pid gains Row3
            //region pid gains Row Z 海拔
            case R.id.positionz_p_value:
                selectValueEditor(positionz_p_value, positionz_value_expandable, positionz_value_stepper);
                break;
            case R.id.positionz_i_value:
                selectValueEditor(positionz_i_value, positionz_value_expandable, positionz_value_stepper);
                break;
            case R.id.positionz_d_value:
                selectValueEditor(positionz_d_value, positionz_value_expandable, positionz_value_stepper);
                break;
            //endregion pid gains Row Z
            //region pid gains Row Z 速度
            case R.id.velocityz_p_value:
                selectValueEditor(velocityz_p_value, velocityz_value_expandable, velocityz_value_stepper);
                break;
            case R.id.velocityz_i_value:
                selectValueEditor(velocityz_i_value, velocityz_value_expandable, velocityz_value_stepper);
                break;
            case R.id.velocityz_d_value:
                selectValueEditor(velocityz_d_value, velocityz_value_expandable, velocityz_value_stepper);
                break;
            //endregion pid gains Row Z
            //region pid gains Row X,Y 前进
            case R.id.positionxy_p_value:
                selectValueEditor(positionxy_p_value, positionxy_value_expandable, positionxy_value_stepper);
                break;
            //endregion pid gains Row X,Y
            //region pid gains Row X,Y 速度
            case R.id.velocityxy_p_value:
                selectValueEditor(velocityxy_p_value, velocityxy_value_expandable, velocityxy_value_stepper);
                break;
            case R.id.velocityxy_i_value:
                selectValueEditor(velocityxy_i_value, velocityxy_value_expandable, velocityxy_value_stepper);
                break;
            case R.id.velocityxy_d_value:
                selectValueEditor(velocityxy_d_value, velocityxy_value_expandable, velocityxy_value_stepper);
                break;
            case R.id.velocityxy_f_value:
                selectValueEditor(velocityxy_f_value, velocityxy_value_expandable, velocityxy_value_stepper);
                break;
            //endregion pid gains Row X,Y
            //region pid gains Surface 海拔水平
            case R.id.surface_p_value:
                selectValueEditor(surface_p_value, surface_value_expandable, surface_value_stepper);
                break;
            case R.id.surface_i_value:
                selectValueEditor(surface_i_value, surface_value_expandable, surface_value_stepper);
                break;
            case R.id.surface_d_value:
                selectValueEditor(surface_d_value, surface_value_expandable, surface_value_stepper);
                break;
            //endregion pid gains Surface
            //region pid gains Level 自稳
            case R.id.level_p_value:
                selectValueEditor(level_p_value, level_value_expandable, level_value_stepper);
                break;
            case R.id.level_i_value:
                selectValueEditor(level_i_value, level_value_expandable, level_value_stepper);
                break;
            case R.id.level_d_value:
                selectValueEditor(level_d_value, level_value_expandable, level_value_stepper);
                break;
            //endregion pid gains Level
            //region pid gains heading
            case R.id.heading_p_value:
                selectValueEditor(heading_p_value, heading_value_expandable, heading_value_stepper);
                break;
            //endregion pid gains heading
            //region pid gains nav heading
            case R.id.nav_heading_p_value:
                selectValueEditor(nav_heading_p_value, nav_heading_expandable, nav_heading_value_stepper);
                break;
            case R.id.nav_heading_i_value:
                selectValueEditor(nav_heading_i_value, nav_heading_expandable, nav_heading_value_stepper);
                break;
            case R.id.nav_heading_d_value:
                selectValueEditor(nav_heading_d_value, nav_heading_expandable, nav_heading_value_stepper);
                break;
            //endregion pid gains
        }
    }

    // 发送写入请求
    static void sendPidsForFragment(INAVPIDFragment EditActivity) {
        // Static entry used by the delayed save runnable to reach the private sendPidValues on the
        // given fragment.
        EditActivity.sendPidValues();
    }


    /**
     * 展开所有PID组
     */
    private void expandAllPids() {
        // Returns early when views are unbound; otherwise expands all four groups regardless of
        // sensors.
        if (pid_baro_sonar_expandable == null) return;
        pid_baro_sonar_expandable.expand();//和垂直相关
        pid_mag_expandable.expand();//航向
        pid_gps_expandable.expand();//位置
        pid_accel_expandable.expand();//加速度
    }

    /**
     * 依据传感器和特性显示隐藏PID组
     */
    private void updateExpandableVisibility() {
        // Each group is expanded when its sensor or feature is present and collapsed otherwise,
        // changing state only when it differs. The baro/sonar group is decided twice, and the
        // later check, baro or sonar present, sets its final state.
        if (pid_accel_expandable == null) return;

        //加速度计
        if (!BitUtils.hasSensor("acc")) {
            if (pid_accel_expandable.isExpanded()) {
                pid_accel_expandable.collapse();
            }
        } else {
            if (!pid_accel_expandable.isExpanded()) {
                pid_accel_expandable.expand();
            }
        }
        //气压计
        if (!BitUtils.hasSensor("baro")) {
            if (pid_baro_sonar_expandable.isExpanded()) {
                pid_baro_sonar_expandable.collapse();
            }
        } else {
            if (!pid_baro_sonar_expandable.isExpanded()) {
                pid_baro_sonar_expandable.expand();
            }
        }
        //磁
        if (!BitUtils.hasSensor("mag")) {
            if (pid_mag_expandable.isExpanded()) {
                pid_mag_expandable.collapse();
            }
        } else {
            if (!pid_mag_expandable.isExpanded()) {
                pid_mag_expandable.expand();
            }
        }
        //gps
        if (!BitUtils.hasBit(app.config.FeatureOptions.getFeatureMask(), 7)) {
            // The GPS group follows bit 7 of FeatureOptions.getFeatureMask().
            if (pid_gps_expandable.isExpanded()) {
                pid_gps_expandable.collapse();
            }
        } else {
            if (!pid_gps_expandable.isExpanded()) {
                pid_gps_expandable.expand();
            }
        }
        //声纳
        if (!BitUtils.hasSensor("sonar") && !BitUtils.hasSensor("baro")) {
            if (pid_baro_sonar_expandable.isExpanded()) {
                pid_baro_sonar_expandable.collapse();
            }
        } else {
            if (!pid_baro_sonar_expandable.isExpanded()) {
                pid_baro_sonar_expandable.expand();
            }
        }
    }


    /**
     * 选择或非选择 编辑pid等值
     *
     * @param _selectedView 选择的等值View
     * @param _editView     _selectedView对应的可折叠布局
     * @param _stepper      用于改变值的控制器
     */
    private void selectValueEditor(final TextView _selectedView, final ExpandableLayout _editView, SnappingStepper _stepper) {
        // Three cases: a first click highlights the cell and expands its editor; clicking the same
        // cell clears both; clicking another cell clears the old highlight, collapses the old
        // editor and selects the new one. The stepper's listener is then replaced so it writes to
        // the cell just clicked, and the stepper is set from that cell's text, which must parse as
        // an integer.
        if (selectedValueView == null) { //首次点击
            _selectedView.setBackgroundResource(2131099871);
            _editView.expand();
            selectedValueView = _selectedView; //当前选择的控件只有1个
            openedLayout = _editView;
        } else {
            if (selectedValueView == _selectedView) { //再次点击同一个,取消选择
                _selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                _editView.collapse();
                selectedValueView = null;
                openedLayout = null;
            } else { //点击另一个,切换选择
                // The previous editor may belong to another row, so openedLayout is collapsed
                // rather than _editView.
                selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                openedLayout.collapse();
                _selectedView.setBackgroundResource(2131099871);
                _editView.expand();
                selectedValueView = _selectedView;
                openedLayout = _editView;
            }
        }

        // A new listener on each call means a stepper shared by a row always follows the last cell
        // clicked in that row.
        _stepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int newValue) {
                // The tag set in the 117 branch, e.g. "2#1", routes the new value into
                // pidValues[2][1]; a cell without a tag only updates its text.
                String id = (String) _selectedView.getTag();
                if (StringUtils.isNotEmpty(id)) {
                    String[] ids = id.split("#"); //对应groupIndex和pidIndex
                    if (ids != null && ids.length == 2) {
                        int groupIndex = Integer.parseInt(ids[0]);
                        int pidIndex = Integer.parseInt(ids[1]);
                        pidValues[groupIndex][pidIndex] = newValue; //更新当前值
                    }
                }
                // The text is updated even without a tag, so the cell shows the edit either way.
                _selectedView.setText("" + newValue);
            }
        });
        //stepper取当前值
        _stepper.setValue(Integer.parseInt(_selectedView.getText().toString()));

    }

    /**
     * 点击页面按钮
     */
    private void showPage(String page) {
        // Switches the visible layout and tab styles, then, if the new page has settings to read,
        // shows progress and requests them after 150 ms; the 4099 branch of onMessage loads the
        // results into the page's widgets.
        currentPage = page;
        switch (page) {
            case "PID gains":   //PID增益
                showOnlyPage(pid_gains_layout, rates_expo_layout, filters_layout, mechanics_layout);
                styleTabButtons(pid_gains_page_btn, rates_expo_page_btn, filters_page_btn, mechanics_page_btn);
                break;
            case "Rates & Expo": //速率和指数
                showOnlyPage(rates_expo_layout, pid_gains_layout, filters_layout, mechanics_layout);
                styleTabButtons(rates_expo_page_btn, pid_gains_page_btn, filters_page_btn, mechanics_page_btn);
                break;
            case "Filters": //过滤
                showOnlyPage(filters_layout, rates_expo_layout, pid_gains_layout, mechanics_layout);
                styleTabButtons(filters_page_btn, rates_expo_page_btn, pid_gains_page_btn, mechanics_page_btn);
                break;
            case "Mechanics": {      //机制
                showOnlyPage(mechanics_layout, rates_expo_layout, filters_layout, pid_gains_layout);
                styleTabButtons(mechanics_page_btn, rates_expo_page_btn, filters_page_btn, pid_gains_page_btn);
                break;
            }
        }

        // PID gains gives an empty list, so opening that tab sends no request.
        final List<String> _selectList = getPageParameters();
        if (_selectList.size() > 0) {
            ((MainActivity) context).showProgress(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MspCodec.requestSettings(context, _selectList);
                }
            }, 150L);
        }
    }

    /**
     * 单独显示某项
     *
     * @param pageView        需要显示的项
     * @param pageParentViews 需要隐藏的项
     */
    private void showOnlyPage(View pageView, View... pageParentViews) {
        // The varargs list lets each tab pass the other three layouts to hide.
        pageView.setVisibility(View.VISIBLE);//显示
        for (View pageParentView : pageParentViews) {
            pageParentView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置页面头部按钮的字体色和按钮背景色
     */
    private void styleTabButtons(TextView selectButton, TextView... deselectButtons) {
        //被点击按钮字体黑色,背景透明
        selectButton.setTextColor(Color.parseColor("#000000"));
        selectButton.setBackgroundColor(Color.parseColor("#00000000"));

        //未点击按钮字体蓝色,背景深灰色
        for (TextView deselectButton : deselectButtons) {
            deselectButton.setTextColor(Color.parseColor("#3DA8D7"));
            deselectButton.setBackgroundColor(Color.parseColor("#333333"));

        }
    }

    /**
     * 当前页面需读取的配置项
     */
    public List<String> getPageParameters() {
        // Lists the config item keys to read for currentPage and the firmware; PID gains and
        // unknown pages give an empty list. The Mechanics case also rewrites airmodeTypeKey and
        // airmodeThresholdKey, which the 4099 branch uses later.
        List<String> _selectList = new ArrayList<>();
        final String selectText = currentPage;
        switch (selectText) {
            // Rates & Expo gets two keys below 2.4.0 and four from it.
            case "Rates & Expo": {  //Rates & Expo
                _selectList.add("max_angle_inclination_rll");
                _selectList.add("max_angle_inclination_pit");

                if (VersionUtils.isAtLeast("FCV", "2.4.0")) {
                    _selectList.add("rc_expo");
                    _selectList.add("rc_yaw_expo");
                }
                break;
            }
            // Below 2.2.0 Mechanics asks only for dterm_setpoint_weight; at 4.0.0 it asks for ten
            // keys: mc_iterm_relax_cutoff, d_boost_min, d_boost_max, the two other d_boost_ keys,
            // three antigravity keys and the two fw_ keys.
            case "Mechanics": {//机制
                if (VersionUtils.isBelow("FCV", "2.6.0")) {
                    _selectList.add("dterm_setpoint_weight");
                }
                if (VersionUtils.isAtLeast("FCV", "2.2.0")) {
                    // Key names change at 3.0.0: mc_airmode_type becomes airmode_type and
                    // mc_airmode_threshold becomes airmode_throttle_threshold; both are reset
                    // first so the mc_ names apply below 3.0.0.
                    airmodeTypeKey = "mc_airmode_type";
                    if (VersionUtils.isAtLeast("FCV", "3.0.0")) {
                        airmodeTypeKey = "airmode_type";
                    }
                    _selectList.add("mc_iterm_relax_cutoff");
                    airmodeThresholdKey = "mc_airmode_threshold";
                    if (VersionUtils.isAtLeast("FCV", "3.0.0")) {
                        airmodeThresholdKey = "airmode_throttle_threshold";
                    }
                    // The airmode keys are added only below 4.0.0, matching setupViews hiding the
                    // airmode rows from that version.
                    if (VersionUtils.isBelow("FCV", "4.0.0")) {
                        _selectList.add("mc_iterm_relax");
                        _selectList.add(airmodeTypeKey);
                        _selectList.add(airmodeThresholdKey);
                        _selectList.add("d_boost_factor");
                    } else {
                        _selectList.add("d_boost_min");
                        _selectList.add("d_boost_max");
                    }

                    if (VersionUtils.isBelow("FCV", "2.6.0")) {
                        _selectList.add("mc_iterm_relax_type");
                    }

                    _selectList.add("d_boost_max_at_acceleration");
                    _selectList.add("d_boost_gyro_delta_lpf_hz");
                    if (VersionUtils.isAtLeast("FCV", "2.2.2")) {
                        _selectList.add("antigravity_gain");
                        _selectList.add("antigravity_accelerator");
                        _selectList.add("antigravity_cutoff_lpf_hz");
                        if (VersionUtils.isAtLeast("FCV", "3.0.0")) {
                            _selectList.add("fw_yaw_iterm_freeze_bank_angle");
                            _selectList.add("fw_level_pitch_trim");
                        }
                    }
                }
                break;
            }
            // Filters gets nothing below 2.2.0 and two keys below 2.4.0; e.g. 2.5.x firmware gets
            // 12 keys and 2.4.x firmware 8, where the two dyn_notch_ keys take the place of the
            // rpm and dynamic notch keys.
            case "Filters": {//过滤
                if (VersionUtils.isAtLeast("FCV", "2.2.0")) {
                    if (VersionUtils.isAtLeast("FCV", "2.2.0") && VersionUtils.isBelow("FCV", "3.0.0")) {
                        _selectList.add("gyro_lpf_type");
                    }
                    if (VersionUtils.isBelow("FCV", "4.0.0")) {
                        _selectList.add("acc_lpf_type");
                    }
                    if (VersionUtils.isAtLeast("FCV", "2.4.0")) {
                        if (VersionUtils.isBelow("FCV", "3.0.0")) {
                            _selectList.add("gyro_stage2_lowpass_type");
                            _selectList.add("dterm_lpf_type");
                            _selectList.add("dterm_lpf2_type");
                        }
                        _selectList.add("dterm_lpf2_hz");
                        if (VersionUtils.isAtLeast("FCV", "2.5.0")) {
                            _selectList.add("rpm_gyro_filter_enabled");
                            _selectList.add("rpm_gyro_min_hz");
                            if (VersionUtils.isBelow("FCV", "4.0.0")) {
                                _selectList.add("dynamic_gyro_notch_enabled");
                                _selectList.add("setpoint_kalman_enabled");
                            }
                            _selectList.add("dynamic_gyro_notch_min_hz");
                            _selectList.add("dynamic_gyro_notch_q");
                            // From 2.6.0 the Kalman Q key is added, the window key only below
                            // 4.0.0, and from 3.0.0 the two cutoff keys that stand in for the rows
                            // the 92 reply fills on older firmware.
                            if (VersionUtils.isAtLeast("FCV", "2.6.0")) {
                                _selectList.add("setpoint_kalman_q");
                                if (VersionUtils.isBelow("FCV", "4.0.0")) {
                                    _selectList.add("setpoint_kalman_w");
                                }

                                if (VersionUtils.isAtLeast("FCV", "3.0.0")) {
                                    _selectList.add("gyro_main_lpf_hz");
                                    _selectList.add("dterm_lpf_hz");
                                }
                            }
                        } else {
                            _selectList.add("dyn_notch_width_percent");
                            _selectList.add("dyn_notch_min_hz");
                        }
                    }
                }
                break;
            }
        }
        return _selectList;
    }
}
