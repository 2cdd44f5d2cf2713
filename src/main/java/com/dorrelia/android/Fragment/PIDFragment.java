/*
 * Runs a flight-controller tuning screen: it reads PID, rate, profile and filter settings from the
 * device, shows them in bound views, lets the user edit them with steppers, and writes every block
 * back on save. requestPidData clears the activity's request queue and starts a chain of requests;
 * each response comes into handleResponse, which fills the views for that code and then calls
 * requestNext to send the next request, until the last one closes the progress dialog and starts
 * polling. Two timers post to messageHandler: one asks for receiver channel values every 100 ms,
 * the other turns the 3D model every 50 ms by rates worked out from those channels. Fields such as
 * pidValues, profileData, legacyMode, rateType and the remembered notch frequencies carry data
 * from the read responses to the send methods, and the PID and profile payloads are skipped while
 * their fields are still null.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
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

import app.config.BitUtils;
import b.ConfigStore;
import b.MixerImages;
import app.config.VersionUtils;

import protocol.MspCodec;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import e.ChannelData2;
import e.ConfigBundle;
import e.DeadbandSettings;
import e.FilterConfig;
import e.PidAdvancedConfig;
import e.RateSettings;
import e.ReceiverInfo;

import app.util.StringUtils;
import util.ArrowAnimator;
import app.util.LedColorDialogs;
import helper.CurveCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.ModelRenderer;
import view.MyGrid;
import view.OnFloatValueChangeListener;
import view.OnValueChangeListener;
import view.RateAxisLabel;
import view.RateCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;
import view.ThrottleCurveView;

/**
 * A single onClick serves as the click listener for every clickable view and dispatches on the
 * view id; setupListeners registers it, and some buttons only on newer API levels.
 */
public class PIDFragment extends Fragment implements View.OnClickListener {

    /**
     * Container that receives the GLSurfaceView when message 300 is handled; its height is set
     * from its width in onCreateView.
     */
    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;
    @BindView(R.id.filter_setting_page_btn)
    TextView filterSettingPageBtn;
    @BindView(R.id.pid_setting_page_btn)
    TextView pidSettingPageBtn;
    /**
     * Host of the rate-curve grid; its measured width sets the size of the grid, the curve view
     * and the axis label.
     */
    @BindView(R.id.pid_viewRl)
    RelativeLayout pidViewRl;
    @BindView(R.id.pid_gridLines)
    MyGrid pidGridLines;
    @BindView(R.id.mRateCurveView)
    RateCurveView mRateCurveView;
    @BindView(R.id.mRateAxisLabel)
    RateAxisLabel mRateAxisLabel;
    /**
     * Created once, inside the first non-null response to request 42, and resumed or paused
     * together with the fragment.
     */
    private GLSurfaceView glSurfaceView;
    /**
     * Stays null until the loader thread builds it; pushCurveRender does nothing while it is null.
     */
    private ModelRenderer renderer = null;
    /**
     * Set before the loader thread starts, so later 42 responses (one arrives on every refresh) do
     * not build a second surface or renderer.
     */
    boolean threadStarted = false;

    /**
     * The texts of the rate fields also act as storage: updateRateCurves, pushCurveRender and
     * sendRateValues parse them as numbers, so they must always hold numeric text.
     */
    @BindView(R.id.super_roll_rate)
    TextView superRollRate;
    @BindView(R.id.super_pitch_rate)
    TextView superPitchRate;
    @BindView(R.id.super_yaw_rate)
    TextView superYawRate;
    /**
     * Filled from the rate response; clicks edit it through rcRateStepper.
     */
    @BindView(R.id.rc_rate_tv)
    TextView rcRateTv;
    @BindView(R.id.rc_yaw_rate_tv)
    TextView rcYawRateTv;
    @BindView(R.id.rc_expo)
    TextView rcExpo;
    /**
     * Holds the yaw expo text; from API 1.10 it is sent as its own byte, after the TPA breakpoint.
     */
    @BindView(R.id.rc_yaw_expo)
    TextView rcYawRxpo;
    /**
     * Shows the raw throttle mid divided by 100; sendRateValues multiplies it back by 100 before
     * sending.
     */
    @BindView(R.id.throttleMidStepper)
    SnappingFloatStepper throttleMidStepper;
    @BindView(R.id.throttleExpoStepper)
    SnappingFloatStepper throttleExpoStepper;
    @BindView(R.id.tpaStepper)
    SnappingFloatStepper tpaStepper;
    /**
     * Integer stepper: the TPA breakpoint is shown raw and sent back as a two-entry short.
     */
    @BindView(R.id.tpabreakpointStepper)
    SnappingStepper tpabreakpointStepper;

    /**
     * Receives the tag "row#0" of the LEVEL row of pidValues, so edits through angleStepper land
     * in that cell.
     */
    @BindView(R.id.angle_strength_value)
    TextView angleStrengthValue;
    @BindView(R.id.horizon_strength_value)
    TextView horizonStrengthValue;
    @BindView(R.id.horizon_transition_value)
    TextView horizonTransitionValue;
    /**
     * Filled on API 1.24 and later; sendProfileValues parses this text as a single byte.
     */
    @BindView(R.id.angle_limit_value)
    TextView angleLimitValue;
    /**
     * Shown from API 1.24 but made invisible from 1.36, while sendProfileValues still sends its
     * text.
     */
    @BindView(R.id.sensitivity_value)
    TextView sensitivityValue;
    @BindView(R.id.sensitivity_title)
    TextView sensitivityTitle;
    /**
     * Gets a tag "row#column" from the 117 response, and selectValueField uses it to write edits
     * into pidValues.
     */
    @BindView(R.id.p_roll_value)
    TextView pRollValue;
    @BindView(R.id.p_pitch_value)
    TextView pPitchValue;
    @BindView(R.id.p_yaw_value)
    TextView pYawValue;
    @BindView(R.id.i_roll_value)
    TextView iRollValue;
    @BindView(R.id.i_pitch_value)
    TextView iPitchValue;
    @BindView(R.id.i_yaw_value)
    TextView iYawValue;
    @BindView(R.id.d_roll_value)
    TextView dRollValue;
    @BindView(R.id.d_pitch_value)
    TextView dPitchValue;
    /**
     * Checked when the profile response has a nonzero vbat compensation value; saved as 1 or 0.
     */
    @BindView(R.id.vbatPidCompensationSwitch)
    SwitchButton vbatPidCompensationSwitch;
    /**
     * Integer steppers below are each shared by a group of fields; selectValueField sets a new
     * value listener on every click, so a stepper writes only to the field clicked last.
     */
    @BindView(R.id.angleStepper)
    SnappingStepper angleStepper;
    @BindView(R.id.horizonStepper)
    SnappingStepper horizonStepper;
    @BindView(R.id.sensitivityStepper)
    SnappingStepper sensitivityStepper;
    @BindView(R.id.proportionalStepper)
    SnappingStepper proportionalStepper;
    @BindView(R.id.integralStepper)
    SnappingStepper integralStepper;
    @BindView(R.id.derivativeStepper)
    SnappingStepper derivativeStepper;
    /**
     * Each expandable holds one stepper; openExpandable tracks which one is expanded, and at most
     * one is at a time.
     */
    @BindView(R.id.angle_expandable)
    ExpandableLayout angleExpandable;
    @BindView(R.id.horizon_expandable)
    ExpandableLayout horizonExpandable;
    @BindView(R.id.sensitivity_expandable)
    ExpandableLayout sensitivityExpandable;
    @BindView(R.id.proportional_expandable)
    ExpandableLayout proportionalExpandable;
    @BindView(R.id.integral_expandable)
    ExpandableLayout integralExpandable;
    @BindView(R.id.derivative_expandable)
    ExpandableLayout derivativeExpandable;
    /**
     * Title text changes with the API version in setupListeners.
     */
    @BindView(R.id.superRateTitle)
    TextView superRateTitle;
    /**
     * Float stepper shared by rc expo and rc yaw expo.
     */
    @BindView(R.id.rcExpoStepper)
    SnappingFloatStepper rcExpoStepper;
    @BindView(R.id.rcRateExpandable)
    ExpandableLayout rcRateExpandable;
    @BindView(R.id.rcExpoExpandable)
    ExpandableLayout rcExpoExpandable;
    /**
     * Float stepper shared by all three super rates; its maximum is changed per axis in
     * selectFloatValueField.
     */
    @BindView(R.id.superRateStepper)
    SnappingFloatStepper superRateStepper;

    @BindView(R.id.superRateExpandable)
    ExpandableLayout superRateExpandable;
    @BindView(R.id.rcRateStepper)
    SnappingFloatStepper rcRateStepper;
    /**
     * Lowpass values are shown raw; the gyro lowpass is sent as one byte, the D-term and yaw
     * lowpass as shorts.
     */
    @BindView(R.id.dTermLowpassFrequencyStepper)
    SnappingStepper dTermLowpassFrequencyStepper;
    @BindView(R.id.gyroSoftLowpassFrequencyStepper)
    SnappingStepper gyroSoftLowpassFrequencyStepper;
    @BindView(R.id.yawLowpassFrequencyStepper)
    SnappingStepper yawLowpassFrequencyStepper;
    /**
     * Notch steppers are forced to 0 and disabled while their switch is off, and reloaded from the
     * remembered fields when it is on.
     */
    @BindView(R.id.gyroNotchFilterFrequencyStepper1)
    SnappingStepper gyroNotchFilterFrequencyStepper1;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyStepper1)
    SnappingStepper gyroNotchFilterCutoffFrequencyStepper1;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.pid_setting_view)
    LinearLayout pidSettingView;
    @BindView(R.id.filter_setting_view)
    LinearLayout filterSettingView;
    /**
     * Decides in sendFilterValues whether the first gyro notch pair is sent or replaced by zeros.
     */
    @BindView(R.id.enableGyroNotchFilterSwitch1)
    SwitchButton enableGyroNotchFilterSwitch1;
    /**
     * Same role as the gyro notch switches, for the D-term notch pair.
     */
    @BindView(R.id.enableDtermnotchfilterSwitch)
    SwitchButton enableDtermnotchfilterSwitch;
    /**
     * Rows and divider lines of the first gyro notch and the D-term notch; they are hidden below
     * API 1.20.
     */
    @BindView(R.id.enable_gyro_notch_filter_switch_line1)
    View enableGyroNotchFilterSwitchLine1;
    @BindView(R.id.enable_gyro_notch_filter_switch_ll1)
    LinearLayout enableGyroNotchFilterSwitchLl1;
    @BindView(R.id.gyro_notch_filter_frequency_line1)
    View gyroNotchFilterFrequencyLine1;
    @BindView(R.id.gyro_notch_filter_frequency_ll1)
    LinearLayout gyroNotchFilterFrequencyLl1;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_line1)
    View gyroNotchFilterCutoffFrequencyLine1;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_ll1)
    LinearLayout gyroNotchFilterCutoffFrequencyLl1;
    @BindView(R.id.enable_dterm_notch_filter_switch_line)
    View enableDtermNotchFilterSwitchLine;
    @BindView(R.id.enable_dterm_notch_filter_switch_ll)
    LinearLayout enableDtermNotchFilterSwitchLl;
    @BindView(R.id.dterm_notch_filter_frequency_line)
    View dTermNotchFilterFrequencyLine;
    @BindView(R.id.dterm_notch_filter_frequency_ll)
    LinearLayout dTermNotchFilterFrequencyLl;
    @BindView(R.id.dterm_notch_filter_cutoff_line)
    View dTermNotchFilterCutoffLine;
    @BindView(R.id.dterm_notch_filter_cutoff_ll)
    LinearLayout dTermNotchFilterCutoffLl;
    @BindView(R.id.dTermNotchFilterFrequencyStepper)
    SnappingStepper dTermNotchFilterFrequencyStepper;
    @BindView(R.id.dTermNotchFilterCutoffStepper)
    SnappingStepper dTermNotchFilterCutoffStepper;
    @BindView(R.id.alt_p_value)
    TextView altPvalue;
    @BindView(R.id.alt_i_value)
    TextView altIvalue;
    @BindView(R.id.alt_d_value)
    TextView altDvalue;
    @BindView(R.id.vel_p_value)
    TextView velPvalue;
    @BindView(R.id.vel_i_value)
    TextView velIvalue;
    @BindView(R.id.vel_d_value)
    TextView velDvalue;
    @BindView(R.id.mag_p_value)
    TextView magPvalue;
    @BindView(R.id.pos_p_value)
    TextView posPvalue;
    @BindView(R.id.posr_p_value)
    TextView posrPvalue;
    @BindView(R.id.posr_i_value)
    TextView posrIvalue;
    @BindView(R.id.posr_d_value)
    TextView posrDvalue;
    @BindView(R.id.navr_p_value)
    TextView navrPvalue;
    @BindView(R.id.navr_i_value)
    TextView navrIvalue;
    @BindView(R.id.navr_d_value)
    TextView navrDvalue;
    @BindView(R.id.altStepper)
    SnappingStepper altStepper;
    @BindView(R.id.velStepper)
    SnappingStepper velStepper;
    @BindView(R.id.altExpandable)
    ExpandableLayout altExpandable;
    @BindView(R.id.velExpandable)
    ExpandableLayout velExpandable;
    @BindView(R.id.magExpandable)
    ExpandableLayout magExpandable;
    @BindView(R.id.magStepper)
    SnappingStepper magStepper;
    @BindView(R.id.posExpandable)
    ExpandableLayout posExpandable;
    @BindView(R.id.posStepper)
    SnappingStepper posStepper;
    @BindView(R.id.posrExpandable)
    ExpandableLayout posrExpandable;
    @BindView(R.id.posrStepper)
    SnappingStepper posrStepper;
    @BindView(R.id.navrExpandable)
    ExpandableLayout navrExpandable;
    @BindView(R.id.navrStepper)
    SnappingStepper navrStepper;
    /**
     * Rows of the second gyro notch, hidden below API 1.21.
     */
    @BindView(R.id.gyro_notch_filter_frequency_ll2)
    LinearLayout gyroNotchFilterFrequencyLl2;
    @BindView(R.id.gyro_notch_filter_frequency_line2)
    View gyroNotchFilterFrequencyLine2;
    @BindView(R.id.gyroNotchFilterFrequencyStepper2)
    SnappingStepper gyroNotchFilterFrequencyStepper2;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_ll2)
    LinearLayout gyroNotchFilterCutoffFrequencyLl2;
    @BindView(R.id.gyro_notch_filter_cutoff_frequency_line2)
    View gyroNotchFilterCutoffFrequencyLine2;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyStepper2)
    SnappingStepper gyroNotchFilterCutoffFrequencyStepper2;
    @BindView(R.id.enable_gyro_notch_filter_switch_line2)
    View enableGyroNotchFilterSwitchLine2;
    @BindView(R.id.enable_gyro_notch_filter_switch_ll2)
    LinearLayout enableGyroNotchFilterSwitchLl2;
    @BindView(R.id.enableGyroNotchFilterSwitch2)
    SwitchButton enableGyroNotchFilterSwitch2;
    /**
     * Selecting a different entry sends request 210 with the profile index.
     */
    @BindView(R.id.spinner_profile)
    Spinner spinnerProfile;
    /**
     * Holds the PID controller choice; it gets items and listeners only below API 1.31.
     */
    @BindView(R.id.spinner_controller)
    Spinner spinnerController;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.copy_profile_values_btn)
    TextView copyProfileValuesBtn;
    @BindView(R.id.reset_all_profile_values_btn)
    TextView resetAllProfileValuesBtn;
    @BindView(R.id.copy_rateprofile_values_btn)
    TextView copyRateprofilevaluesbtn;
    /**
     * Rate profile selector; it is shown only from API 1.20.
     */
    @BindView(R.id.spinner_rateprofile)
    Spinner spinnerRateprofile;
    @BindView(R.id.rateprofile_ll)
    LinearLayout rateprofileLl;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.more_expandable)
    ExpandableLayout moreExpandable;
    @BindView(R.id.show_all_pids_btn)
    TextView showAllPidsBtn;
    /**
     * Extra PID rows; whether they are shown is stored in a cache file and restored in
     * setupListeners.
     */
    @BindView(R.id.pidOtherView)
    View pidOtherView;
    @BindView(R.id.more_icon)
    ImageView moreIcon;
    /**
     * Uses filterTypes as items; its position is read from and sent as the D-term filter type from
     * API 1.36.
     */
    @BindView(R.id.spinner_profile_independent)
    Spinner spinnerProfileIndependent;
    @BindView(R.id.dterm_filter_type_view)
    View dtermFilterTypeView;
    /**
     * Shows the raw anti-gravity gain divided by 1000; it is multiplied by 1000 before sending.
     */
    @BindView(R.id.antiGravityGainStepper)
    SnappingFloatStepper antiGravityGainStepper;
    /**
     * Integer anti-gravity threshold, sent raw as a short.
     */
    @BindView(R.id.antiGravityThresholdStepper)
    SnappingStepper antiGravityThresholdStepper;
    /**
     * Setpoint weight and transition are shown as raw divided by 100 and sent back multiplied by
     * 100.
     */
    @BindView(R.id.setpointWeightStepper)
    SnappingFloatStepper setpointWeightStepper;
    @BindView(R.id.setpointTransitionStepper)
    SnappingFloatStepper setpointTransitionStepper;
    @BindView(R.id.pid_anti_gravity_view)
    View pidAntiGravityView;
    @BindView(R.id.setpoint_weight_ll)
    LinearLayout setpointWeightLl;
    @BindView(R.id.setpoint_transition_ll)
    LinearLayout setpointTransitionLl;
    /**
     * Row of the controller spinner; it is hidden from API 1.31.
     */
    @BindView(R.id.pid_controller_ll)
    LinearLayout pidControllerLl;
    @BindView(R.id.pid_sensitivity_title_line)
    View pidSensitivityTitleLine;
    @BindView(R.id.pid_sensitivity_title_view)
    LinearLayout pidSensitivityTitleView;
    @BindView(R.id.pid_sensitivity_value_view)
    LinearLayout pidSensitivityValueView;
    @BindView(R.id.pid_sensitivity_value_line)
    View pidSensitivityValueLine;
    /**
     * Hidden below API 1.16, the same level at which request 94 starts to be sent.
     */
    @BindView(R.id.pid_controller_setting_view)
    View pidControllerSettingView;

    @BindView(R.id.throttle_grid_rl)
    RelativeLayout throttleGridRl;
    @BindView(R.id.copy_ll)
    LinearLayout copyLl;
    @BindView(R.id.throttle_grid_lines)
    MyGrid throttleGridLines;
    /**
     * Redrawn from the throttle mid and expo fractions, both on the rate response and live while
     * the steppers change.
     */
    @BindView(R.id.mThrottleCurveView)
    ThrottleCurveView mThrottleCurveView;

    /**
     * The hosting activity; every request is sent by casting it to MainActivity, so this fragment
     * must be hosted by one.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before binding, because setupListeners builds adapters with it.
        context = getActivity();
        // Inflated with no parent; the view returned here is what the fragment attaches.
        View view = LayoutInflater.from(context).inflate(R.layout.bf_pid_layout, null);
        // Binding must come before setupListeners, which uses nearly every bound field.
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        // Measured widths are 0 until a layout pass has run, so the sizing is deferred by 500 ms
        // instead of being done in place.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bound fields become null after unbind, so a callback that fires late after
                // destruction does nothing.
                if (pidViewRl != null && throttleGridRl != null) {
                    // Height follows width at 234/442 with integer division, e.g. width 884 gives
                    // 884*234/442 = 468, and width 1000 gives 529.
                    StringUtils.setViewSize(pidViewRl, pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);
                    // Throttle grid and model area use 188/442, so width 884 gives a height of
                    // 376.
                    StringUtils.setViewSize(throttleGridRl, throttleGridRl.getMeasuredWidth(), throttleGridRl.getMeasuredWidth() * 188 / 442);
                    StringUtils.setViewSize(surfaceviewFl, surfaceviewFl.getMeasuredWidth(), surfaceviewFl.getMeasuredWidth() * 188 / 442);
                    // The grid is drawn with the same width and height that the rate curve view
                    // and axis label get, so their drawings line up.
                    pidGridLines.drawGrid(25, 25, pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);
                    throttleGridLines.drawGrid(25, 25, throttleGridRl.getMeasuredWidth(), throttleGridRl.getMeasuredWidth() * 188 / 442);
                    mRateCurveView.setSize(pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);
                    mRateAxisLabel.setSize(pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);
                    // Given the same size as the throttle grid behind it.
                    mThrottleCurveView.setSize(throttleGridRl.getMeasuredWidth(), throttleGridRl.getMeasuredWidth() * 188 / 442);
                }
            }
        }, 500);
        return view;
    }

    /**
     * Handles one decoded response: the switch uses the object for its request code, then
     * requestNext runs for every code, including when the object is null, so a missing payload
     * still moves the read chain forward; codes not in the chain pass through requestNext without
     * effect.
     */
    public void handleResponse(int request_code, Object object) {
        switch (request_code) {
            // The 42 response carries a ReceiverInfo whose id picks the model name through
            // MixerImages.
            case 42:
                final int id;
                if (object != null) {
                    id = ((ReceiverInfo) object).getId();
                    // The surface is created here on the calling thread; the loader thread then
                    // sets its format and renderer.
                    if (!threadStarted) {
                        threadStarted = true;
                        glSurfaceView = new GLSurfaceView(context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A model named "custom" gets one texture file, any other model
                                // two, and the model files are named after the model.
                                String model = MixerImages.getModelName(id);
                                String[] texture_files;
                                if (model.equals("custom")) {
                                    texture_files = new String[]{"custom.png"};
                                } else {
                                    texture_files = new String[]{"bump.png", "speedybee.png"};
                                }
                                //create model glSurfaceView
                                glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                                // For a model name m the renderer loads m + ".obj" and m + ".mtl"
                                // with the chosen textures.
                                renderer = new ModelRenderer(context,
                                        texture_files,
                                        model + ".obj",
                                        model + ".mtl");
                                glSurfaceView.setRenderer(renderer);
                                glSurfaceView.onResume();
                                // The surface is handed to the handler rather than added here,
                                // because changes to the view hierarchy must happen on the UI
                                // thread, not on this loader thread.
                                messageHandler.sendEmptyMessage(300);
                            }
                        }).start();
                    }
                }
                break;
            // The 36 response is an integer of flags; legacyMode is its legacy bit from
            // ConfigStore, and on API 1.20 or later it is set to true whatever the bit says.
            case 36:
                if (object != null) {
                    int misc_byte = (int) object;
                    legacyMode = BitUtils.isSet(misc_byte, ConfigStore.getLegacyModeFlag());
                    if (VersionUtils.isAtLeast("API", "1.20.0")) {
                        legacyMode = true;
                    }
                }
                break;
            // The 125 response is the last of the chain; rateType and yawRateType come from
            // getDeadband and getYawDeadband, and by this point the rate texts (from 111) and
            // legacyMode (from 36) are already in place for the redraw.
            case 125:
                if (object != null) {
                    DeadbandSettings deadbandSettings = (DeadbandSettings) object;
                    rateType = deadbandSettings.getDeadband();
                    yawRateType = deadbandSettings.getYawDeadband();
                    updateRateCurves();
                    // Starts the 50 ms timer that keeps the 3D model turning with the stick
                    // positions.
                    startCurveUpdates();
                }
                break;
            // The 117 response is a list of row names; position i in the list is row i of
            // pidValues, which request 112 filled just before, since the chain sends 112 first.
            case 117:
                if (pRollValue != null) {
                    if (object != null) {
                        List<String> names = (List<String>) object;
                        // Each matched row tags its fields "i#column"; e.g. with names [ROLL,
                        // PITCH, ...] the pitch D field gets tag "1#2" and shows pidValues[1][2];
                        // names not listed are skipped.
                        for (int i = 0; i < names.size(); i++) {
                            if (pidValues != null) {
                                switch (names.get(i)) {
                                    case "ROLL":
                                        pRollValue.setTag(i + "#" + 0);
                                        pRollValue.setText("" + pidValues[i][0]);
                                        iRollValue.setTag(i + "#" + 1);
                                        iRollValue.setText("" + pidValues[i][1]);
                                        dRollValue.setTag(i + "#" + 2);
                                        dRollValue.setText("" + pidValues[i][2]);
                                        break;
                                    case "PITCH":
                                        pPitchValue.setTag(i + "#" + 0);
                                        pPitchValue.setText("" + pidValues[i][0]);
                                        iPitchValue.setTag(i + "#" + 1);
                                        iPitchValue.setText("" + pidValues[i][1]);
                                        dPitchValue.setTag(i + "#" + 2);
                                        dPitchValue.setText("" + pidValues[i][2]);
                                        break;
                                    // The YAW row fills only P and I, and Pos and MAG fill only P,
                                    // so their other columns are sent back unchanged.
                                    case "YAW":
                                        pYawValue.setTag(i + "#" + 0);
                                        pYawValue.setText("" + pidValues[i][0]);
                                        iYawValue.setTag(i + "#" + 1);
                                        iYawValue.setText("" + pidValues[i][1]);
                                        break;
                                    case "ALT":
                                        altPvalue.setTag(i + "#" + 0);
                                        altPvalue.setText("" + pidValues[i][0]);
                                        altIvalue.setTag(i + "#" + 1);
                                        altIvalue.setText("" + pidValues[i][1]);
                                        altDvalue.setTag(i + "#" + 2);
                                        altDvalue.setText("" + pidValues[i][2]);
                                        break;
                                    case "Pos":
                                        posPvalue.setTag(i + "#" + 0);
                                        posPvalue.setText("" + pidValues[i][0]);
                                        break;
                                    case "PosR":
                                        posrPvalue.setTag(i + "#" + 0);
                                        posrPvalue.setText("" + pidValues[i][0]);
                                        posrIvalue.setTag(i + "#" + 1);
                                        posrIvalue.setText("" + pidValues[i][1]);
                                        posrDvalue.setTag(i + "#" + 2);
                                        posrDvalue.setText("" + pidValues[i][2]);
                                        break;
                                    case "NavR":
                                        navrPvalue.setTag(i + "#" + 0);
                                        navrPvalue.setText("" + pidValues[i][0]);
                                        navrIvalue.setTag(i + "#" + 1);
                                        navrIvalue.setText("" + pidValues[i][1]);
                                        navrDvalue.setTag(i + "#" + 2);
                                        navrDvalue.setText("" + pidValues[i][2]);
                                        break;
                                    case "LEVEL":
                                        angleStrengthValue.setTag(i + "#" + 0);
                                        angleStrengthValue.setText("" + pidValues[i][0]);
                                        horizonStrengthValue.setTag(i + "#" + 1);
                                        horizonStrengthValue.setText("" + pidValues[i][1]);
                                        horizonTransitionValue.setTag(i + "#" + 2);
                                        horizonTransitionValue.setText("" + pidValues[i][2]);
                                        break;
                                    case "MAG":
                                        magPvalue.setTag(i + "#" + 0);
                                        magPvalue.setText("" + pidValues[i][0]);
                                        break;
                                    case "VEL":
                                        velPvalue.setTag(i + "#" + 0);
                                        velPvalue.setText("" + pidValues[i][0]);
                                        velIvalue.setTag(i + "#" + 1);
                                        velIvalue.setText("" + pidValues[i][1]);
                                        velDvalue.setTag(i + "#" + 2);
                                        velDvalue.setText("" + pidValues[i][2]);
                                        break;
                                }
                            }
                        }
                    }
                }
                break;
            // Stores the PID matrix; it is not shown until the 117 response maps its rows to
            // names.
            case 112:
                if (object != null) {
                    pidValues = (int[][]) object;
                }
                break;
            // The 92 response is a FilterConfig; the steppers are only touched while the view is
            // bound.
            case 92:
                if (gyroNotchFilterFrequencyStepper1 != null && object != null) {
                    FilterConfig settings = (FilterConfig) object;
                    //load local
                    gyroNotchFrequency1 = settings.getGyroNotchFrequency1() <= settings.getGyroNotchCutoff1() ? 400 : settings.getGyroNotchFrequency1();
                    gyroNotchCutoff1 = settings.getGyroNotchCutoff1();
                    // Same rule for the second gyro notch with a fallback of 200, and below for
                    // the D-term notch with 260.
                    gyroNotchFrequency2 = settings.getGyroNotchFrequency2() <= settings.getGyroNotchCutoff2() ? 200 : settings.getGyroNotchFrequency2();
                    gyroNotchCutoff2 = settings.getGyroNotchCutoff2();
                    dTermNotchFrequency = settings.getDTermNotchFrequency() <= settings.getDTermNotchCutoff() ? 260 : settings.getDTermNotchFrequency();
                    dTermNotchCutoff = settings.getDTermNotchCutoff();
                    //update view
                    if (VersionUtils.isAtLeast("API", "1.20.0")) {
                        //version 1.20 or higher
                        int freq, cutoff;
                        // The shown frequency is only replaced by the remembered one when the
                        // cutoff is nonzero; e.g. 200 with cutoff 300 shows 400, while 0 with
                        // cutoff 0 stays 0.
                        freq = settings.getGyroNotchFrequency1();
                        cutoff = settings.getGyroNotchCutoff1();
                        if (freq <= cutoff && cutoff != 0) {
                            freq = gyroNotchFrequency1;
                        }
                        gyroNotchFilterFrequencyStepper1.setValue(freq);
                        gyroNotchFilterCutoffFrequencyStepper1.setValue(cutoff);
                        freq = settings.getDTermNotchFrequency();
                        cutoff = settings.getDTermNotchCutoff();
                        if (freq <= cutoff && cutoff != 0) {
                            freq = dTermNotchFrequency;
                        }
                        dTermNotchFilterFrequencyStepper.setValue(freq);
                        dTermNotchFilterCutoffStepper.setValue(cutoff);
                    } else {
                        // Below API 1.20 the first gyro notch and D-term notch rows are hidden.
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
                    // The second gyro notch exists only from API 1.21.
                    if (VersionUtils.isAtLeast("API", "1.21.0")) {
                        int freq, cutoff;
                        //version 1.21 or higher
                        freq = settings.getGyroNotchFrequency2();
                        cutoff = settings.getGyroNotchCutoff2();
                        if (freq <= cutoff && cutoff != 0) {
                            freq = gyroNotchFrequency2;
                        }
                        gyroNotchFilterFrequencyStepper2.setValue(freq);
                        gyroNotchFilterCutoffFrequencyStepper2.setValue(cutoff);
                    } else {
                        enableGyroNotchFilterSwitchLine2.setVisibility(View.GONE);
                        enableGyroNotchFilterSwitchLl2.setVisibility(View.GONE);
                        gyroNotchFilterFrequencyLine2.setVisibility(View.GONE);
                        gyroNotchFilterFrequencyLl2.setVisibility(View.GONE);
                        gyroNotchFilterCutoffFrequencyLine2.setVisibility(View.GONE);
                        gyroNotchFilterCutoffFrequencyLl2.setVisibility(View.GONE);
                    }
                    // Filter type selection is shown from API 1.36; older versions hide the row.
                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        //version 1.36 or higher
                        spinnerProfileIndependent.setSelection(settings.getDTermFilterType());
                    } else {
                        dtermFilterTypeView.setVisibility(View.GONE);
                    }
                    // Lowpass values are shown as received with no fallback.
                    gyroSoftLowpassFrequencyStepper.setValue(settings.getGyroLowpassFrequency());
                    dTermLowpassFrequencyStepper.setValue(settings.getDTermLowpassFrequency());
                    yawLowpassFrequencyStepper.setValue(settings.getYawLowpassFrequency());
                    // Sets the switches from the cutoffs and then reloads every notch stepper from
                    // the remembered fields, so the stepper values set above are replaced by those
                    // fields or by 0.
                    updateNotchSwitches(settings);
                }
                break;
            // The 94 response is kept whole in profileData, because sendProfileValues sends back
            // its fields that have no view.
            case 94:
                if (vbatPidCompensationSwitch != null) {
                    if (object != null) {
                        profileData = (PidAdvancedConfig) object;
                        vbatPidCompensationSwitch.setChecked(profileData.getVbatPidCompensation() != 0);
                        if (VersionUtils.isAtLeast("API", "1.20.0")) {
                            // The raw value is divided by 100 and rounded to hundredths, e.g. raw
                            // 85 becomes 0.85.
                            setpointTransitionStepper.setValue(Float.parseFloat(StringUtils.formatHundredths(profileData.getSetpointTransition() / 100.0)));
                            setpointWeightStepper.setValue(Float.parseFloat(StringUtils.formatHundredths(profileData.getSetpointWeight() / 100.0)));
                            // Angle limit and sensitivity exist from API 1.24; between 1.20 and
                            // 1.24 their rows are hidden.
                            if (VersionUtils.isAtLeast("API", "1.24.0")) {
                                //version 1.24 or higher
                                angleLimitValue.setText("" + profileData.getAngleLimit());
                                sensitivityValue.setText("" + profileData.getSensitivity());
                                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                                    sensitivityTitle.setVisibility(View.INVISIBLE);
                                    sensitivityValue.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                //support api 1.20-1.24
                                pidSensitivityTitleLine.setVisibility(View.GONE);
                                pidSensitivityValueLine.setVisibility(View.GONE);
                                pidSensitivityTitleView.setVisibility(View.GONE);
                                pidSensitivityValueView.setVisibility(View.GONE);
                            }
                            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                                // The raw gain is divided by 1000 and rounded to thousandths, e.g.
                                // 3500 becomes 3.5.
                                antiGravityGainStepper.setValue(Float.parseFloat(StringUtils.formatThousandths(profileData.getAntiGravityGain() / 1000.0)));
                                antiGravityThresholdStepper.setValue(profileData.getAntiGravityThreshold());
                            } else {
                                pidAntiGravityView.setVisibility(View.GONE);
                            }
                        } else {
                            //API older than 1.20
                            setpointWeightLl.setVisibility(View.GONE);
                            // Below API 1.20 the setpoint rows are hidden here.
                            setpointTransitionLl.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // The 105 response is the channel list sent by the polling timer; it feeds
            // pushCurveRender and the axis label.
            case 105:
                if (object != null) {
                    List<ChannelData2> channels = (List<ChannelData2>) object;
                    // When the sizes differ, or on the first response, the list is only stored and
                    // the label is not redrawn.
                    if (rateList != null && rateList.size() == channels.size()) {
                        //redraw the axis label only when one of the first three channels changed
                        for (int i = 0; i < rateList.size() && i <= 2; i++) {
                            // Only channels 0 to 2 are compared, and the label is redrawn at most
                            // once per response because of the break.
                            if (rateList.get(i).getValue() != channels.get(i).getValue()) {
                                rateList = channels;
                                if (mRateAxisLabel != null) {
                                    mRateAxisLabel.setRcData(rateList);
                                }
                                break;
                            }
                        }
                    } else {
                        rateList = channels;
                    }
                }
                break;
            // The 111 response fills the rate texts that updateRateCurves, pushCurveRender and
            // sendRateValues later parse back.
            case 111:
                if (object != null) {
                    RateSettings rateSettings = (RateSettings) object;
                    if (rcRateTv != null) {
                        rcRateTv.setText("" + rateSettings.getRcRate());
                        rcYawRateTv.setText("" + rateSettings.getRcYawRate());
                        superRollRate.setText("" + rateSettings.getRollRate());
                        superPitchRate.setText("" + rateSettings.getPitchRate());
                        superYawRate.setText("" + rateSettings.getYawRate());
                        rcExpo.setText("" + rateSettings.getRcExpo());
                        rcYawRxpo.setText("" + rateSettings.getRcYawExpo());
                        // Throttle mid and expo raw values are divided by 100 and rounded to
                        // hundredths, e.g. 50 becomes 0.5.
                        throttleMidStepper.setValue(Float.parseFloat(StringUtils.formatHundredths(rateSettings.getThrottleMid() / 100.0)));
                        throttleExpoStepper.setValue(Float.parseFloat(StringUtils.formatHundredths(rateSettings.getThrottleExpo() / 100.0)));
                        // The curve gets the unrounded fractions directly.
                        mThrottleCurveView.setCurve(rateSettings.getThrottleMid() / 100.0, rateSettings.getThrottleExpo() / 100.0);
                        tpaStepper.setValue(Float.parseFloat(StringUtils.formatHundredths(rateSettings.getTpa() / 100.0)));
                        tpabreakpointStepper.setValue(rateSettings.getTpaBreakpoint());
                    }
                }
                break;
            // The controller index is applied only below API 1.31, the same range in which the
            // spinner has items.
            case 59:
                if (spinnerController != null && object != null) {
                    int controller = (int) object;
                    if (VersionUtils.isBelow("API", "1.31.0")) {
                        spinnerController.setSelection(controller);
                    }
                }
                break;
            // The local ConfigBundle shadows the profileData field, which stays unchanged here.
            case 150:
                if (object != null) {
                    ConfigBundle profileData = (ConfigBundle) object;
                    setProfileSelection(profileData.getProfile(), profileData.getRateProfile());
                }
                break;
            // 183 is not part of the read chain; here it only closes the dialog.
            case 183:
                LedColorDialogs.dismiss();
                break;
            // Stores the current spinner positions before reloading, so the selection listeners
            // compare against these and do not send 210 again.
            case 210:
                if (spinnerProfile != null && spinnerRateprofile != null) {
                    profileIndex = spinnerProfile.getSelectedItemPosition();
                    rateProfileIndex = spinnerRateprofile.getSelectedItemPosition();
                    requestPidData();
                }
                break;
            // Response to the reset request from resetProfileValues: closes the dialog and reloads
            // everything.
            case 219:
                LedColorDialogs.dismiss();
                requestPidData();
                break;
            // Restarts the channel polling and the activity's status polling.
            case 250:
                startPolling();
                ((MainActivity) context).startStatusPolling();
                break;
        }
        // Runs after every case, so the chain moves on as each response is handled.
        requestNext(request_code);
    }

    /**
     * A switch is checked exactly when its cutoff is nonzero, e.g. gyro cutoff 0 leaves the first
     * notch switch off.
     */
    private void updateNotchSwitches(FilterConfig settings) {
        if (enableGyroNotchFilterSwitch1 != null) {
            if (settings.getGyroNotchCutoff1() == 0) {
                enableGyroNotchFilterSwitch1.setChecked(false);
            } else {
                enableGyroNotchFilterSwitch1.setChecked(true);
            }
        }
        if (enableGyroNotchFilterSwitch2 != null) {
            if (settings.getGyroNotchCutoff2() == 0) {
                enableGyroNotchFilterSwitch2.setChecked(false);
            } else {
                enableGyroNotchFilterSwitch2.setChecked(true);
            }
        }
        if (enableDtermnotchfilterSwitch != null) {
            if (settings.getDTermNotchCutoff() == 0) {
                enableDtermnotchfilterSwitch.setChecked(false);
            } else {
                enableDtermnotchfilterSwitch.setChecked(true);
            }
        }
        // Reloads all three notch stepper pairs to match the new switch states.
        applyNotchSwitches();
    }

    /**
     * Parses the seven rate texts and draws the roll, pitch and yaw curves (axes 1, 2 and 3) plus
     * their labels; roll and pitch share rc rate and expo, while yaw uses the yaw rate and expo
     * with yawRateType.
     */
    private void updateRateCurves() {
        if (superRollRate != null) {
            double r_sr_roll = Double.parseDouble(superRollRate.getText().toString());
            double r_sr_pitch = Double.parseDouble(superPitchRate.getText().toString());
            double r_sr_yaw = Double.parseDouble(superYawRate.getText().toString());
            double r_rc_rate = Double.parseDouble(rcRateTv.getText().toString());
            double r_rc_yaw_rate = Double.parseDouble(rcYawRateTv.getText().toString());
            double r_rc_expo = Double.parseDouble(rcExpo.getText().toString());
            double r_rc_yaw_expo = Double.parseDouble(rcYawRxpo.getText().toString());

            int desired_curve_roll = mRateCurveView.calculateMaxRate(1, r_sr_roll, r_rc_rate, r_rc_expo, legacyMode, rateType);
            int desired_curve_pitch = mRateCurveView.calculateMaxRate(2, r_sr_pitch, r_rc_rate, r_rc_expo, legacyMode, rateType);
            int desired_curve_yaw = mRateCurveView.calculateMaxRate(3, r_sr_yaw, r_rc_yaw_rate, r_rc_yaw_expo, legacyMode, yawRateType);
            // The largest of the three maximum rates sets one shared axis height, e.g. maxima 670,
            // 670 and 500 give 670, so all curves use the same scale.
            int max_curve = Math.max(Math.max(desired_curve_roll, desired_curve_pitch), desired_curve_yaw);

            // The same axis height goes to every curve and label so they can be compared on one
            // grid.
            int axis_height = (int) mRateCurveView.calculateAxisHeight(max_curve);
            mRateCurveView.drawCurve(1, r_sr_roll, r_rc_rate, r_rc_expo, legacyMode, rateType, axis_height);
            mRateCurveView.drawCurve(2, r_sr_pitch, r_rc_rate, r_rc_expo, legacyMode, rateType, axis_height);
            mRateCurveView.drawCurve(3, r_sr_yaw, r_rc_yaw_rate, r_rc_yaw_expo, legacyMode, yawRateType, axis_height);
            mRateAxisLabel.drawLabels(1, r_sr_roll, r_rc_rate, r_rc_expo, legacyMode, rateType, axis_height);
            mRateAxisLabel.drawLabels(2, r_sr_pitch, r_rc_rate, r_rc_expo, legacyMode, rateType, axis_height);
            mRateAxisLabel.drawLabels(3, r_sr_yaw, r_rc_yaw_rate, r_rc_yaw_expo, legacyMode, yawRateType, axis_height);
        }
    }

    /**
     * Resumes the GL surface if it exists and reloads every setting each time the fragment comes
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        requestPidData();
    }

    /**
     * Pauses the GL surface and stops both timers, so no channel requests or model updates run
     * while the fragment is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        stopPolling();
        stopCurveUpdates();
    }

    /**
     * Last known profile and rate profile indices; the spinner listeners send 210 only when the
     * user picks a value different from these.
     */
    int profileIndex, rateProfileIndex;

    /**
     * Starts a full reload: it stops polling so channel requests do not mix with the chain, shows
     * a progress dialog, stops status polling and closes any open editor before the fields are
     * refilled.
     */
    private void requestPidData() {
        stopPolling();
        LedColorDialogs.show(context, getString(R.string.INITIALIZING_STRING));
        ((MainActivity) context).stopStatusPolling();
        collapseSelection();
        // After 500 ms the activity's queue is reset and the chain starts at 150, or goes straight
        // to the step after it below API 1.20.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).resetRequestQueue();
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    ((MainActivity) context).setPendingRequest(150, null);
                    ((MainActivity) context).sendMessage(MspCodec.build(150, null));
                } else {
                    requestNext(150);
                }
            }
        }, 500);
    }

    // each answered request triggers the next one of the sequence
    private void requestNext(int request) {
        // Chain order: 150, 36, 59 (only for API 1.5 to below 1.31), 112, 117, 94 (from 1.16), 42,
        // 111, 92, 125; a skipped step calls requestNext with its own code so that the following
        // request is still sent. 112 must come before 117 and 111 before 125, because those
        // handlers read what the earlier ones stored.
        switch (request) {
            case 150:
                ((MainActivity) context).setPendingRequest(36, null);
                ((MainActivity) context).sendMessage(MspCodec.build(36, null));
                break;
            case 36:
                // Outside this API range the controller request is skipped and the chain jumps
                // straight to 112.
                if (VersionUtils.isAtLeast("API", "1.5.0") && VersionUtils.isBelow("API", "1.31.0")) {
                    ((MainActivity) context).setPendingRequest(59, null);
                    ((MainActivity) context).sendMessage(MspCodec.build(59, null));
                } else {
                    requestNext(59);
                }
                break;
            case 59:
                ((MainActivity) context).setPendingRequest(112, null);
                ((MainActivity) context).sendMessage(MspCodec.build(112, null));
                break;
            case 112:
                ((MainActivity) context).setPendingRequest(117, null);
                ((MainActivity) context).sendMessage(MspCodec.build(117, null));
                break;
            case 117:
                // Below API 1.16 the profile request is skipped and the chain goes on with 42.
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) context).setPendingRequest(94, null);
                    ((MainActivity) context).sendMessage(MspCodec.build(94, null));
                } else {
                    requestNext(94);
                }
                break;
            case 94:
                ((MainActivity) context).setPendingRequest(42, null);
                ((MainActivity) context).sendMessage(MspCodec.build(42, null));
                break;
            case 42:
                ((MainActivity) context).setPendingRequest(111, null);
                ((MainActivity) context).sendMessage(MspCodec.build(111, null));
                break;
            case 111:
                ((MainActivity) context).setPendingRequest(92, null);
                ((MainActivity) context).sendMessage(MspCodec.build(92, null));
                break;
            case 92:
                ((MainActivity) context).setPendingRequest(125, null);
                ((MainActivity) context).sendMessage(MspCodec.build(125, null));
                break;
            // End of the chain: stops the activity's request timer, clears its queue, closes the
            // dialog and starts both kinds of polling.
            case 125:
                //Start polling
                ((MainActivity) context).stopRequestTimer();
                ((MainActivity) context).clearRequestQueue();
                LedColorDialogs.dismiss();
                startPolling();
                ((MainActivity) context).startStatusPolling();
                break;
        }
    }

    /**
     * TimerTasks run on the timer's own thread, so they only post messages; messageHandler does
     * the work.
     */
    Timer pollTimer;
    Timer curveTimer;

    /**
     * Cancels any running poll timer first, so that only one poll timer exists; the first tick
     * comes after 1000 ms and then every 100 ms, about ten channel requests a second.
     */
    private void startPolling() {
        if (pollTimer != null) {
            stopPolling();
        }
        pollTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                messageHandler.sendEmptyMessage(100);
            }
        };
        pollTimer.schedule(task, 1000, 100);
    }

    /**
     * Also removes queued 100 messages, so no channel request is sent after polling has stopped.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
            messageHandler.removeMessages(100);
        }
    }

    /**
     * Replaces any running curve timer; the first tick comes after 1000 ms and then every 50 ms,
     * about twenty model updates a second.
     */
    private void startCurveUpdates() {
        if (curveTimer != null) {
            curveTimer.purge();
            curveTimer.cancel();
        }
        curveTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                messageHandler.sendEmptyMessage(200);
            }
        };
        curveTimer.schedule(task, 1000, 50);
    }

    /**
     * Removes queued 200 messages as well, so the model stops turning at once.
     */
    private void stopCurveUpdates() {
        if (curveTimer != null) {
            curveTimer.cancel();
            curveTimer = null;
            messageHandler.removeMessages(200);
        }
    }

    /**
     * Turns the model by the rate each stick gives: channel 0 with the roll settings drives x,
     * channel 1 with the pitch settings drives y, channel 2 with the yaw settings drives z, each
     * multiplied by the helper's scale.
     */
    private void pushCurveRender() {
        if (rateList != null) {
            // It needs at least three channels, a built renderer and a bound view; otherwise the
            // tick does nothing.
            if (rateList.size() >= 3) {
                if (renderer != null) {
                    if (mRateCurveView != null) {
                        double r_sr_roll = Double.parseDouble(superRollRate.getText().toString());
                        double r_sr_pitch = Double.parseDouble(superPitchRate.getText().toString());
                        double r_sr_yaw = Double.parseDouble(superYawRate.getText().toString());
                        double r_rc_rate = Double.parseDouble(rcRateTv.getText().toString());
                        double r_rc_yaw_rate = Double.parseDouble(rcYawRateTv.getText().toString());
                        double r_rc_expo = Double.parseDouble(rcExpo.getText().toString());
                        double r_rc_yaw_expo = Double.parseDouble(rcYawRxpo.getText().toString());
                        //created on first use
                        if (rateCurveHelper == null) {
                            rateCurveHelper = new CurveCalculator(true);
                        }
                        float scale = rateCurveHelper.getScale();
                        // Roll and pitch share rc rate, expo and rateType; yaw uses its own rate,
                        // expo and yawRateType.
                        float axis_x = scale * (float) RateCurveView.calculateRate(rateList.get(0).getValue(), r_sr_roll, r_rc_rate, r_rc_expo, legacyMode, rateType);
                        float axis_y = scale * (float) RateCurveView.calculateRate(rateList.get(1).getValue(), r_sr_pitch, r_rc_rate, r_rc_expo, legacyMode, rateType);
                        float axis_z = (float) RateCurveView.calculateRate(rateList.get(2).getValue(), r_sr_yaw, r_rc_yaw_rate, r_rc_yaw_expo, legacyMode, yawRateType) * scale;
                        renderer.rotate(axis_x, axis_y, axis_z);
                    }
                }
            }
        }
    }

    /**
     * Newest channel list from the 105 response; it is replaced whole, not changed in place.
     */
    List<ChannelData2> rateList;
    /**
     * Set from the 36 response and passed to every rate calculation.
     */
    boolean legacyMode;
    /**
     * Both stay 0 until the 125 response arrives at the end of the chain.
     */
    int rateType = 0;
    int yawRateType = 0;
    /**
     * Index in this array is the D-term filter type value, e.g. position 0 is "PT1"; it is read
     * with setSelection and sent with getSelectedItemPosition.
     */
    String[] filterTypes = new String[]{
            "PT1",
            "BIQUAD",
            "FIR",
    };
    int[][] pidValues = null;
    /**
     * Kept from the 94 response so its fields without a view can be sent back on save.
     */
    PidAdvancedConfig profileData = null;
    /**
     * Remembered notch values; the update methods reload the steppers from them when a switch is
     * turned on, and replace zeros with defaults. Stepper edits do not write back here, so they
     * only change when a 92 response arrives or a default is filled in.
     */
    int gyroNotchFrequency1 = 0;
    int gyroNotchCutoff1 = 0;
    int gyroNotchFrequency2 = 0;
    int gyroNotchCutoff2 = 0;
    int dTermNotchFrequency = 0;
    int dTermNotchCutoff = 0;

    /**
     * The indices are updated before setSelection, so the spinner listeners see no change and do
     * not send a profile switch back to the device.
     */
    public void setProfileSelection(int profile_id, int rateprofile_id) {
        if (spinnerProfile != null) {
            profileIndex = profile_id;
            rateProfileIndex = rateprofile_id;
            spinnerProfile.setSelection(profile_id);
            spinnerRateprofile.setSelection(rateprofile_id);
        }
    }

    /**
     * Set in onCreateView and used in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Stops the activity's request timer and clears its queue so no pending request comes back to
     * this fragment; after unbind the bound fields are null, which the null checks in
     * handleResponse rely on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //stop polling
        ((MainActivity) context).stopRequestTimer();
        ((MainActivity) context).clearRequestQueue();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * Registers all listeners and builds the spinners; it reads the API version now, so it only
     * sets up the views that version supports.
     */
    private void setupListeners() {
        //Titlebar
        saveBtn.setOnClickListener(this);
        // Refresh reloads everything through requestPidData.
        refreshBtn.setOnClickListener(this);

        //Page
        pidSettingPageBtn.setOnClickListener(this);
        filterSettingPageBtn.setOnClickListener(this);
        //value click
        pRollValue.setOnClickListener(this);
        pPitchValue.setOnClickListener(this);
        pYawValue.setOnClickListener(this);
        iRollValue.setOnClickListener(this);
        iPitchValue.setOnClickListener(this);
        iYawValue.setOnClickListener(this);
        dRollValue.setOnClickListener(this);
        dPitchValue.setOnClickListener(this);
        rcRateTv.setOnClickListener(this);
        rcYawRateTv.setOnClickListener(this);
        superRollRate.setOnClickListener(this);
        superPitchRate.setOnClickListener(this);
        superYawRate.setOnClickListener(this);
        rcExpo.setOnClickListener(this);
        rcYawRxpo.setOnClickListener(this);
        //Advanced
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
        // While the switch is off, any change snaps the stepper back to 0; the getValue() != 0
        // check stops the loop when setValue(0) triggers the listener again.
        gyroNotchFilterFrequencyStepper1.setOnValueChangeListener((v, value) -> {
                    if (!enableGyroNotchFilterSwitch1.isChecked() && gyroNotchFilterFrequencyStepper1.getValue() != 0) {
                        gyroNotchFilterFrequencyStepper1.setValue(0);
                    }
                }
        );
        gyroNotchFilterCutoffFrequencyStepper1.setOnValueChangeListener((v, value) -> {
                    if (!enableGyroNotchFilterSwitch1.isChecked() && gyroNotchFilterCutoffFrequencyStepper1.getValue() != 0) {
                        gyroNotchFilterCutoffFrequencyStepper1.setValue(0);
                    }
                }
        );
        gyroNotchFilterFrequencyStepper2.setOnValueChangeListener((v, value) -> {
                    if (!enableGyroNotchFilterSwitch2.isChecked() && gyroNotchFilterFrequencyStepper2.getValue() != 0) {
                        gyroNotchFilterFrequencyStepper2.setValue(0);
                    }
                }
        );
        gyroNotchFilterCutoffFrequencyStepper2.setOnValueChangeListener((v, value) -> {
                    if (!enableGyroNotchFilterSwitch2.isChecked() && gyroNotchFilterCutoffFrequencyStepper2.getValue() != 0) {
                        gyroNotchFilterCutoffFrequencyStepper2.setValue(0);
                    }
                }
        );
        dTermNotchFilterFrequencyStepper.setOnValueChangeListener((v, value) -> {
                    if (!enableDtermnotchfilterSwitch.isChecked() && dTermNotchFilterFrequencyStepper.getValue() != 0) {
                        dTermNotchFilterFrequencyStepper.setValue(0);
                    }
                }
        );
        dTermNotchFilterCutoffStepper.setOnValueChangeListener((v, value) -> {
                    if (!enableDtermnotchfilterSwitch.isChecked() && dTermNotchFilterCutoffStepper.getValue() != 0) {
                        dTermNotchFilterCutoffStepper.setValue(0);
                    }
                }
        );
        // Adapter items are filterTypes, so a position maps straight to the filter type value.
        NullSafeSpinnerAdapter spinnerTypeAdapter = new NullSafeSpinnerAdapter(context, filterTypes);
        spinnerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfileIndependent.setAdapter(spinnerTypeAdapter);
        // Toggling a switch reloads its stepper pair: the remembered values when on, 0 when off.
        enableGyroNotchFilterSwitch1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateGyroNotch1();
            }
        });
        enableGyroNotchFilterSwitch2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateGyroNotch2();
            }
        });
        enableDtermnotchfilterSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateDTermNotch();
            }
        });
        // Each throttle stepper redraws the curve with its own new value and the other stepper's
        // current value.
        throttleMidStepper.setOnValueChangeListener(new OnFloatValueChangeListener() {
            @Override
            public void onValueChange(View v, float value) {
                mThrottleCurveView.setCurve(value, throttleExpoStepper.getValue());
            }
        });
        throttleExpoStepper.setOnValueChangeListener(new OnFloatValueChangeListener() {
            @Override
            public void onValueChange(View v, float value) {
                mThrottleCurveView.setCurve(throttleMidStepper.getValue(), value);
            }
        });
        // The super rate title text depends on whether the API is 1.20 or later.
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            superRateTitle.setText(getString(R.string.pidTuningSuperRate));
        } else {
            superRateTitle.setText(getString(R.string.pidTuningRate));
        }
        // Items are added in order, and a position is exchanged with the device as the controller
        // index, both in the 59 response and in sendControllerType; e.g. from 1.14 to below 1.20
        // the first entry is empty, so the second entry is index 1.
        if (VersionUtils.isBelow("API", "1.31.0")) {
            List<String> controllers = new ArrayList<>();
            if (VersionUtils.isBelow("API", "1.14.0")) {
                //API below 1.14
                controllers.add("MultiWii (Old)");
                controllers.add("MultiWii (rewrite)");
                controllers.add("LuxFloat");
                controllers.add("MultiWii (2.3 - latest)");
                controllers.add("MultiWii (2.3 - hybrid)");
                controllers.add("Harakiri");
            } else if (VersionUtils.isBelow("API", "1.20.0")) {
                //API 1.14 to below 1.20
                controllers.add("");
                controllers.add("Integer");
                controllers.add("Float");
            } else {
                //API 1.20 to below 1.31
                controllers.add("Legacy");
                controllers.add("Pelritra");
            }
            // Copies the list into an array for the adapter, keeping its order.
            String[] items = new String[controllers.size()];
            for (int i = 0; i < controllers.size(); i++) {
                items[i] = controllers.get(i);
            }
            NullSafeSpinnerAdapter controllerSpinnerAdapter = new NullSafeSpinnerAdapter(context, items);
            controllerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerController.setAdapter(controllerSpinnerAdapter);
            // Each new controller choice updates whether the setpoint rows are shown.
            spinnerController.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    updateSetpointVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            // From API 1.31 the controller row is hidden and the spinner gets no adapter.
            pidControllerLl.setVisibility(View.GONE);
        }
        // Three profiles; the item id is sent as the profile index.
        String[] profiles = new String[]{
                "Profile 1",
                "Profile 2",
                "Profile 3",
        };
        NullSafeSpinnerAdapter profileSpinnerAdapter = new NullSafeSpinnerAdapter(context, profiles);
        profileSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfile.setAdapter(profileSpinnerAdapter);
        spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Sends the switch only when the pick differs from profileIndex; the 210 response
                // then records the new index and reloads.
                if (profileIndex != (int) l) {
                    List<Integer> args = new ArrayList<>();
                    // The index is written as a decimal string and encoded by MspCodec.toByte as
                    // one byte.
                    args.add(MspCodec.toByte("" + (int) l));
                    ((MainActivity) context).sendMessage(MspCodec.build(210, args));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Rate profiles exist from API 1.20; below that the row is hidden.
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            String[] rateProfiles = new String[]{
                    "Rateprofile 1",
                    "Rateprofile 2",
                    "Rateprofile 3",
            };
            NullSafeSpinnerAdapter rateProfileSpinnerAdapter = new NullSafeSpinnerAdapter(context, rateProfiles);
            rateProfileSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRateprofile.setAdapter(rateProfileSpinnerAdapter);
            spinnerRateprofile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (rateProfileIndex != (int) l) {
                        // The rate profile index is sent with 0x80 added, e.g. the second entry (l
                        // = 1) sends 1 + 128 = 129.
                        List<Integer> args = new ArrayList<>();
                        //rate profiles are selected with the high bit set
                        args.add(MspCodec.toByte("" + ((int) l + 0x80)));
                        ((MainActivity) context).sendMessage(MspCodec.build(210, args));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            rateprofileLl.setVisibility(View.GONE);
        }
        // Copy buttons respond from API 1.36; below that their row is hidden.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            copyProfileValuesBtn.setOnClickListener(this);
            copyRateprofilevaluesbtn.setOnClickListener(this);
        } else {
            copyLl.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(this);
        resetAllProfileValuesBtn.setOnClickListener(this);
        // Any stored value other than "TRUE", including no stored value, starts with the extra PID
        // rows hidden.
        String s = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("SHOWALLPIDS");
        if (s != null) {
            if (s.equals("TRUE")) {
                pidOtherView.setVisibility(View.VISIBLE);
                showAllPidsBtn.setText(getString(R.string.pidTuningHideUnusedPids));
            } else {
                pidOtherView.setVisibility(View.GONE);
                showAllPidsBtn.setText(getString(R.string.pidTuningShowAllPids));
            }
        } else {
            pidOtherView.setVisibility(View.GONE);
            showAllPidsBtn.setText(getString(R.string.pidTuningShowAllPids));
        }

        showAllPidsBtn.setOnClickListener(this);
        // Below API 1.16 the controller settings view is hidden, matching the point from which the
        // profile request is sent.
        if (VersionUtils.isBelow("API", "1.16.0")) {
            pidControllerSettingView.setVisibility(View.GONE);
        }
    }

    /**
     * From API 1.20 to below 1.31, choosing controller position 0 hides the setpoint rows and any
     * other choice shows them; outside that range this method always shows them.
     */
    private void updateSetpointVisibility() {
        if (VersionUtils.isAtLeast("API", "1.20.0") && VersionUtils.isBelow("API", "1.31.0")) {
            if (spinnerController.getSelectedItemPosition() == 0) {
                setpointWeightLl.setVisibility(View.GONE);
                setpointTransitionLl.setVisibility(View.GONE);
            } else {
                setpointWeightLl.setVisibility(View.VISIBLE);
                setpointTransitionLl.setVisibility(View.VISIBLE);
            }
        } else {
            setpointWeightLl.setVisibility(View.VISIBLE);
            setpointTransitionLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the controller position as one byte with request 60, only from API 1.5 to below 1.31.
     */
    private void sendControllerType() {
        if (VersionUtils.isAtLeast("API", "1.5.0")) {
            if (VersionUtils.isBelow("API", "1.31.0")) {
                List<Integer> args = new ArrayList<>();
                args.add(MspCodec.toByte("" + spinnerController.getSelectedItemPosition()));
                ((MainActivity) context).sendMessage(MspCodec.build(60, args));
            }
        }
    }

    /**
     * Flattens the matrix row by row, three values per row, e.g. [[a,b,c],[d,e,f]] is sent as
     * a,b,c,d,e,f with request 202; values are added as they are, without encoding.
     */
    private void sendPidValues() {
        if (pidValues != null) {
            List<Integer> args = new ArrayList<>();
            for (int i = 0; i < pidValues.length; i++) {
                for (int j = 0; j < 3; j++) {
                    args.add(pidValues[i][j]);
                }
            }
            ((MainActivity) context).sendMessage(MspCodec.build(202, args));
        }
    }

    /**
     * The order of appends is the payload layout of request 95: fields without a view come from
     * profileData and the rest from the views, with shorts added as two entries from
     * MspCodec.toShortBytes; inserting or reordering a line shifts every field after it. Below API
     * 1.20 the payload is empty but the request is still sent.
     */
    private void sendProfileValues() {
        if (profileData != null) {
            List<Integer> args = new ArrayList<>();
            if (VersionUtils.isAtLeast("API", "1.20.0")) {
                int[] pv;
                pv = MspCodec.toShortBytes("" + profileData.getRollPitchItermIgnoreRate());
                args.add(pv[0]);
                args.add(pv[1]);
                pv = MspCodec.toShortBytes("" + profileData.getYawItermIgnoreRate());
                args.add(pv[0]);
                args.add(pv[1]);
                pv = MspCodec.toShortBytes("" + profileData.getYawPLimit());
                args.add(pv[0]);
                args.add(pv[1]);
                args.add(MspCodec.toByte("" + profileData.getDeltaMethod()));
                // The switch state is sent as 1 or 0.
                int vbatPidCompensationSwitchSelection = vbatPidCompensationSwitch.isChecked() ? 1 : 0;
                args.add(MspCodec.toByte("" + vbatPidCompensationSwitchSelection));
                // The stepper fraction is multiplied by 100 and rounded, e.g. 0.85 is sent as 85.
                args.add(MspCodec.toByte(StringUtils.formatRounded((setpointTransitionStepper.getValue() * 100))));

                args.add(MspCodec.toByte(StringUtils.formatRounded((setpointWeightStepper.getValue() * 100))));
                args.add(MspCodec.toByte("" + profileData.getReserved1()));
                args.add(MspCodec.toByte("" + profileData.getReserved2()));
                args.add(MspCodec.toByte("" + profileData.getReserved3()));
                pv = MspCodec.toShortBytes("" + profileData.getRateAccelLimit());
                args.add(pv[0]);
                args.add(pv[1]);
                pv = MspCodec.toShortBytes("" + profileData.getYawRateAccelLimit());
                args.add(pv[0]);
                args.add(pv[1]);
                if (VersionUtils.isAtLeast("API", "1.24.0")) {
                    // Angle limit and sensitivity are sent from their texts, which must hold whole
                    // numbers for MspCodec.toByte.
                    args.add(MspCodec.toByte(angleLimitValue.getText().toString()));
                    args.add(MspCodec.toByte(sensitivityValue.getText().toString()));
                }
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    // From API 1.36 the anti-gravity threshold goes first as a short, then the
                    // gain multiplied by 1000, e.g. 3.5 becomes 3500.
                    pv = MspCodec.toShortBytes("" + antiGravityThresholdStepper.getValue());
                    args.add(pv[0]);
                    args.add(pv[1]);
                    pv = MspCodec.toShortBytes(StringUtils.formatRounded(antiGravityGainStepper.getValue() * 1000));
                    args.add(pv[0]);
                    args.add(pv[1]);
                }
            }
            ((MainActivity) context).sendMessage(MspCodec.build(95, args));
        }
    }

    /**
     * Builds the request 93 payload: gyro lowpass as a byte, D-term and yaw lowpass as shorts,
     * then from API 1.20 the notch pairs, from 1.21 the second gyro notch pair and from 1.36 the
     * D-term filter type byte.
     */
    private void sendFilterValues() {
        List<Integer> args = new ArrayList<>();
        args.add(MspCodec.toByte("" + gyroSoftLowpassFrequencyStepper.getValue()));
        int[] pv;
        pv = MspCodec.toShortBytes("" + dTermLowpassFrequencyStepper.getValue());
        args.add(pv[0]);
        args.add(pv[1]);
        pv = MspCodec.toShortBytes("" + yawLowpassFrequencyStepper.getValue());
        args.add(pv[0]);
        args.add(pv[1]);
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            //has this when 1.20
            if (enableGyroNotchFilterSwitch1.isChecked()) {
                pv = MspCodec.toShortBytes("" + gyroNotchFilterFrequencyStepper1.getValue());
                args.add(pv[0]);
                args.add(pv[1]);
                pv = MspCodec.toShortBytes("" + gyroNotchFilterCutoffFrequencyStepper1.getValue());
                args.add(pv[0]);
                args.add(pv[1]);
            } else {
                // Four zeros stand for two zero shorts, so a disabled pair takes the same length
                // as an enabled one and the fields after it keep their positions.
                args.add(0);
                args.add(0);
                args.add(0);
                args.add(0);
            }
            if (enableDtermnotchfilterSwitch.isChecked()) {
                pv = MspCodec.toShortBytes("" + dTermNotchFilterFrequencyStepper.getValue());
                args.add(pv[0]);
                args.add(pv[1]);
                pv = MspCodec.toShortBytes("" + dTermNotchFilterCutoffStepper.getValue());
                args.add(pv[0]);
                args.add(pv[1]);
            } else {
                args.add(0);
                args.add(0);
                args.add(0);
                args.add(0);
            }
            if (VersionUtils.isAtLeast("API", "1.21.0")) {
                //has this when 1.21
                if (enableGyroNotchFilterSwitch2.isChecked()) {
                    pv = MspCodec.toShortBytes("" + gyroNotchFilterFrequencyStepper2.getValue());
                    args.add(pv[0]);
                    args.add(pv[1]);
                    pv = MspCodec.toShortBytes("" + gyroNotchFilterCutoffFrequencyStepper2.getValue());
                    args.add(pv[0]);
                    args.add(pv[1]);
                } else {
                    args.add(0);
                    args.add(0);
                    args.add(0);
                    args.add(0);
                }
            }
            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                //has this when 1.36
                args.add(MspCodec.toByte("" + spinnerProfileIndependent.getSelectedItemPosition()));
            }
        }
        ((MainActivity) context).sendMessage(MspCodec.build(93, args));
    }

    /**
     * Rate texts are parsed and multiplied by 100 with Math.round rather than a cast: 1.15f * 100
     * comes out just under 115 in float and a cast would give 114, while rounding gives 115. The
     * payload goes out as request 204.
     */
    private void sendRateValues() {
        List<Integer> args = new ArrayList<>();
        int rc_rate = Math.round(Float.parseFloat(rcRateTv.getText().toString()) * 100.0f);
        args.add(MspCodec.toByte("" + rc_rate));
        int rc_expo = Math.round(Float.parseFloat(rcExpo.getText().toString()) * 100.0f);
        args.add(MspCodec.toByte("" + rc_expo));
        // Below API 1.7 a single 0 byte takes the place of the roll and pitch super rates, so the
        // payload is one byte shorter.
        if (VersionUtils.isBelow("API", "1.7.0")) {
            args.add(MspCodec.toByte("" + 0));
        } else {
            int sr_roll = Math.round(Float.parseFloat(superRollRate.getText().toString()) * 100.0f);
            args.add(MspCodec.toByte("" + sr_roll));
            int sr_pitch = Math.round(Float.parseFloat(superPitchRate.getText().toString()) * 100.0f);
            args.add(MspCodec.toByte("" + sr_pitch));
        }
        int sr_yaw = Math.round(Float.parseFloat(superYawRate.getText().toString()) * 100.0f);
        args.add(MspCodec.toByte("" + sr_yaw));
        // TPA, throttle mid and throttle expo fractions are multiplied by 100 and rounded, e.g.
        // 0.5 becomes 50.
        args.add(MspCodec.toByte("" + StringUtils.formatRounded(tpaStepper.getValue() * 100)));
        args.add(MspCodec.toByte("" + StringUtils.formatRounded(throttleMidStepper.getValue() * 100)));
        args.add(MspCodec.toByte("" + StringUtils.formatRounded(throttleExpoStepper.getValue() * 100)));

        int[] pv;
        if (VersionUtils.isAtLeast("API", "1.7.0")) {
            pv = MspCodec.toShortBytes("" + tpabreakpointStepper.getValue());
            args.add(pv[0]);
            args.add(pv[1]);
        }

        // Yaw expo is added from API 1.10, and yaw rate after it from 1.16.
        if (VersionUtils.isAtLeast("API", "1.10.0")) {
            int yaw_expo = Math.round(Float.parseFloat(rcYawRxpo.getText().toString()) * 100f);
            args.add(MspCodec.toByte("" + yaw_expo));
            if (VersionUtils.isAtLeast("API", "1.16.0")) {
                int yaw_rate = Math.round(Float.parseFloat(rcYawRateTv.getText().toString()) * 100f);
                args.add(MspCodec.toByte("" + yaw_rate));
            }
        }
        ((MainActivity) context).sendMessage(MspCodec.build(204, args));
    }

    /**
     * Stops channel and status polling so that no poll request is sent among the writes, then
     * sends controller, PID, profile, filter and rate blocks in that order, and finally asks the
     * activity to save and reboot.
     */
    private void saveAll() {
        //start save task:
        stopPolling();
        ((MainActivity) context).stopStatusPolling();
        ((MainActivity) context).setStatusText("Device - [Rebooting]");
        LedColorDialogs.show(context, getString(R.string.SAVING_STRING));
        sendControllerType();
        sendPidValues();
        sendProfileValues();
        sendFilterValues();
        sendRateValues();
        ((MainActivity) context).saveAndReboot();
    }

    /**
     * Page 1 shows the PID settings and page 2 the filter settings, swapping the highlight colours
     * of the two tab buttons; any other index changes nothing.
     */
    private void setPageVisible(int index) {
        switch (index) {
            case 1:
                pidSettingView.setVisibility(View.VISIBLE);
                filterSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#FFD100"));
                break;
            case 2:
                pidSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.VISIBLE);
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#FFD100"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Integer fields open selectValueField and rate fields selectFloatValueField; several
        // fields share one expandable and stepper, e.g. angle limit and sensitivity both use the
        // sensitivity stepper.
        switch (v.getId()) {
            case R.id.save_btn:
                saveAll();
                break;
            case R.id.angle_strength_value:
                selectValueField(angleStrengthValue, angleExpandable, angleStepper);
                break;
            case R.id.horizon_strength_value:
                selectValueField(horizonStrengthValue, horizonExpandable, horizonStepper);
                break;
            case R.id.horizon_transition_value:
                selectValueField(horizonTransitionValue, horizonExpandable, horizonStepper);
                break;
            case R.id.angle_limit_value:
                selectValueField(angleLimitValue, sensitivityExpandable, sensitivityStepper);
                break;
            case R.id.sensitivity_value:
                selectValueField(sensitivityValue, sensitivityExpandable, sensitivityStepper);
                break;
            case R.id.p_roll_value:
                selectValueField(pRollValue, proportionalExpandable, proportionalStepper);
                break;
            case R.id.p_pitch_value:
                selectValueField(pPitchValue, proportionalExpandable, proportionalStepper);
                break;
            case R.id.p_yaw_value:
                selectValueField(pYawValue, proportionalExpandable, proportionalStepper);
                break;
            case R.id.i_roll_value:
                selectValueField(iRollValue, integralExpandable, integralStepper);
                break;
            case R.id.i_pitch_value:
                selectValueField(iPitchValue, integralExpandable, integralStepper);
                break;
            case R.id.i_yaw_value:
                selectValueField(iYawValue, integralExpandable, integralStepper);
                break;
            case R.id.d_roll_value:
                selectValueField(dRollValue, derivativeExpandable, derivativeStepper);
                break;
            case R.id.d_pitch_value:
                selectValueField(dPitchValue, derivativeExpandable, derivativeStepper);
                break;
            //Rate
            case R.id.rc_rate_tv:
                // Rate fields hold decimal text, so they use the float stepper path.
                selectFloatValueField(rcRateTv, rcRateExpandable, rcRateStepper);
                break;
            case R.id.rc_yaw_rate_tv:
                selectFloatValueField(rcYawRateTv, rcRateExpandable, rcRateStepper);
                break;
            case R.id.super_roll_rate:
                selectFloatValueField(superRollRate, superRateExpandable, superRateStepper);
                break;
            case R.id.super_pitch_rate:
                selectFloatValueField(superPitchRate, superRateExpandable, superRateStepper);
                break;
            case R.id.super_yaw_rate:
                selectFloatValueField(superYawRate, superRateExpandable, superRateStepper);
                break;
            case R.id.rc_expo:
                selectFloatValueField(rcExpo, rcExpoExpandable, rcExpoStepper);
                break;
            case R.id.rc_yaw_expo:
                selectFloatValueField(rcYawRxpo, rcExpoExpandable, rcExpoStepper);
                break;
            case R.id.pid_setting_page_btn:
                setPageVisible(1);
                break;
            case R.id.filter_setting_page_btn:
                setPageVisible(2);
                break;
            case R.id.refresh_btn:
                requestPidData();
                break;
            //Advanced
            case R.id.alt_p_value:
                selectValueField(altPvalue, altExpandable, altStepper);
                break;
            case R.id.alt_i_value:
                selectValueField(altIvalue, altExpandable, altStepper);
                break;
            case R.id.alt_d_value:
                selectValueField(altDvalue, altExpandable, altStepper);
                break;
            case R.id.vel_p_value:
                selectValueField(velPvalue, velExpandable, velStepper);
                break;
            case R.id.vel_i_value:
                selectValueField(velIvalue, velExpandable, velStepper);
                break;
            case R.id.vel_d_value:
                selectValueField(velDvalue, velExpandable, velStepper);
                break;
            case R.id.mag_p_value:
                selectValueField(magPvalue, magExpandable, magStepper);
                break;
            case R.id.pos_p_value:
                selectValueField(posPvalue, posExpandable, posStepper);
                break;
            case R.id.posr_p_value:
                selectValueField(posrPvalue, posrExpandable, posrStepper);
                break;
            case R.id.posr_i_value:
                selectValueField(posrIvalue, posrExpandable, posrStepper);
                break;
            case R.id.posr_d_value:
                selectValueField(posrDvalue, posrExpandable, posrStepper);
                break;
            case R.id.navr_p_value:
                selectValueField(navrPvalue, navrExpandable, navrStepper);
                break;
            case R.id.navr_i_value:
                selectValueField(navrIvalue, navrExpandable, navrStepper);
                break;
            case R.id.navr_d_value:
                selectValueField(navrDvalue, navrExpandable, navrStepper);
                break;
            // Toggles the extra section and turns the arrow icon to match.
            case R.id.more_btn:
                if (moreExpandable.isExpanded()) {
                    moreExpandable.collapse();
                    ArrowAnimator.rotateArrow(false, moreIcon);
                } else {
                    moreExpandable.expand();
                    ArrowAnimator.rotateArrow(true, moreIcon);
                }
                break;
            // Copy dialog type 0 is for profiles and 1 for rate profiles, each given the current
            // spinner position.
            case R.id.copy_profile_values_btn:
                LedColorDialogs.showCopyDialog(context, 0, spinnerProfile.getSelectedItemPosition());
                break;
            case R.id.copy_rateprofile_values_btn:
                LedColorDialogs.showCopyDialog(context, 1, spinnerRateprofile.getSelectedItemPosition());
                break;
            case R.id.reset_all_profile_values_btn:
                resetProfileValues();
                break;
            // Toggles the extra PID rows and saves the choice as "TRUE" or "FALSE", which
            // setupListeners reads on the next start.
            case R.id.show_all_pids_btn:
                if (pidOtherView.getVisibility() == View.GONE) {
                    //show all pid otherView
                    pidOtherView.setVisibility(View.VISIBLE);
                    showAllPidsBtn.setText(getString(R.string.pidTuningHideUnusedPids));
                    com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("SHOWALLPIDS", "TRUE");
                } else {
                    pidOtherView.setVisibility(View.GONE);
                    showAllPidsBtn.setText(getString(R.string.pidTuningShowAllPids));
                    com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("SHOWALLPIDS", "FALSE");
                }
                break;
        }
    }

    /**
     * At most one expanded editor and one highlighted field at a time; both select methods and
     * collapseSelection keep these in step.
     */
    ExpandableLayout openExpandable = null;
    TextView selectedView = null;

    /**
     * Highlights the clicked field, expands or collapses its editor, rebinds the shared stepper to
     * this field and loads the field's value into it.
     */
    private void selectValueField(final TextView tv, ExpandableLayout expandLayout, SnappingStepper srtepper) {
        // Caps of 100 for roll and pitch and 255 for yaw match 1.0 and 2.55 in the float variant
        // times 100.
        if (tv == superRollRate || tv == superPitchRate) {
            srtepper.setMaxValue(100);
        } else if (tv == superYawRate) {
            srtepper.setMaxValue(255);
        }
        // The field highlighted before is reset to white before the new one is highlighted.
        if (selectedView == null) {
            //first time
            tv.setBackgroundResource(R.color.main_color);
        } else {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv.setBackgroundResource(R.color.main_color);
        }
        selectedView = tv;
        // Clicking a field whose editor is already open collapses it and clears the selection,
        // even for a different field in the same group; e.g. clicking P roll then P pitch closes
        // the P editor and leaves nothing selected.
        if (openExpandable != null) {
            //has openExpandable
            if (openExpandable != expandLayout) {
                //close the open expandlayout and open the new selected
                openExpandable.collapse();
                expandLayout.expand();
                openExpandable = expandLayout;
            } else {
                //close directly
                openExpandable.collapse();
                selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                openExpandable = null;
                selectedView = null;
            }
        } else {
            //first time to open
            expandLayout.expand();
            openExpandable = expandLayout;
        }
        // The listener is replaced on every click, so the shared stepper only writes to this
        // field.
        srtepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View v, int value) {
                // A tag "row#column" picks the pidValues cell to update, e.g. "1#2" writes
                // pidValues[1][2]; fields without a tag only get their text updated.
                String tag = (String) tv.getTag();
                if (StringUtils.isNotEmpty(tag)) {
                    String[] p = tag.split("#");
                    if (p != null && p.length == 2) {
                        int axi = Integer.parseInt(p[0]);
                        int pos = Integer.parseInt(p[1]);
                        pidValues[axi][pos] = value;
                    }
                }
                tv.setText("" + value);
                //update rate curves
                int id = tv.getId();
                // Edits to any rate field redraw the rate curves at once.
                if (id == R.id.rc_rate_tv || id == R.id.rc_yaw_rate_tv || id == R.id.super_roll_rate ||
                        id == R.id.super_pitch_rate || id == R.id.super_yaw_rate || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    updateRateCurves();
                }
            }
        });
        // Runs after the listener is set; the field text must be a whole number for
        // Integer.parseInt.
        srtepper.setValue(Integer.parseInt(tv.getText().toString()));
    }

    /**
     * Float version of selectValueField with the same highlight and expand rules; a tagged field
     * stores value times 100, cast to int, which drops any fraction.
     */
    private void selectFloatValueField(final TextView tv, ExpandableLayout expandLayout, SnappingFloatStepper srtepper) {
        if (tv == superRollRate || tv == superPitchRate) {
            srtepper.setMaxValue(1.0f);
        } else if (tv == superYawRate) {
            srtepper.setMaxValue(2.55f);
        }
        if (selectedView == null) {
            //first time
            tv.setBackgroundResource(R.color.main_color);
        } else {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv.setBackgroundResource(R.color.main_color);
        }
        selectedView = tv;
        if (openExpandable != null) {
            if (openExpandable != expandLayout) {
                //close the open expandlayout and open the new selected
                openExpandable.collapse();
                expandLayout.expand();
                openExpandable = expandLayout;
            } else {
                //close directly
                openExpandable.collapse();
                selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                openExpandable = null;
                selectedView = null;
            }
        } else {
            //first time to open
            expandLayout.expand();
            openExpandable = expandLayout;
        }
        srtepper.setOnValueChangeListener(new OnFloatValueChangeListener() {
            @Override
            public void onValueChange(View v, float value) {
                String tag = (String) tv.getTag();
                if (StringUtils.isNotEmpty(tag)) {
                    String[] p = tag.split("#");
                    if (p != null && p.length == 2) {
                        int axi = Integer.parseInt(p[0]);
                        int pos = Integer.parseInt(p[1]);
                        pidValues[axi][pos] = (int) (value * 100);
                    }
                }
                // The text becomes the float's string form, e.g. "1.2", which sendRateValues
                // parses and multiplies back to 120.
                tv.setText("" + value);
                //update rate curves
                int id = tv.getId();
                if (id == R.id.rc_rate_tv || id == R.id.rc_yaw_rate_tv || id == R.id.super_roll_rate ||
                        id == R.id.super_pitch_rate || id == R.id.super_yaw_rate || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    updateRateCurves();
                }
            }
        });
        // The field text must parse as a float.
        srtepper.setValue(Float.parseFloat(tv.getText().toString()));
    }

    /**
     * Closes any open editor and clears the highlight; requestPidData calls it so no stepper is
     * left editing a field that is about to be refilled.
     */
    private void collapseSelection() {
        if (openExpandable != null) {
            openExpandable.collapse();
            openExpandable = null;
        }
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedView = null;
        }
    }

    /**
     * Shows a progress dialog and sends request 219; its response closes the dialog and reloads
     * all values.
     */
    private void resetProfileValues() {
        LedColorDialogs.show(context, getString(R.string.pidTuningResetingProfile));
        ((MainActivity) context).sendMessage(MspCodec.build(219, null));
    }

    /**
     * Reloads all three notch stepper pairs from their switch states.
     */
    private void applyNotchSwitches() {
        //First
        updateGyroNotch1();
        //Second
        updateGyroNotch2();
        //dTerm
        updateDTermNotch();
    }

    /**
     * When on, remembered values that are 0 become 400 and 300, the steppers are enabled and their
     * rows lightened; when off, both steppers go to 0, are disabled and their rows greyed. The
     * fields keep their values, so turning the switch back on restores them.
     */
    private void updateGyroNotch1() {
        if (enableGyroNotchFilterSwitch1.isChecked()) {
            if (gyroNotchFrequency1 == 0) {
                gyroNotchFrequency1 = 400;
            }
            if (gyroNotchCutoff1 == 0) {
                gyroNotchCutoff1 = 300;
            }
            gyroNotchFilterFrequencyLl1.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterFrequencyStepper1.setValue(gyroNotchFrequency1);
            gyroNotchFilterFrequencyStepper1.setEnabled(true);
            gyroNotchFilterCutoffFrequencyLl1.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterCutoffFrequencyStepper1.setValue(gyroNotchCutoff1);
            gyroNotchFilterCutoffFrequencyStepper1.setEnabled(true);

        } else {
            gyroNotchFilterFrequencyLl1.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterFrequencyStepper1.setValue(0);
            gyroNotchFilterFrequencyStepper1.setEnabled(false);
            gyroNotchFilterCutoffFrequencyLl1.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterCutoffFrequencyStepper1.setValue(0);
            gyroNotchFilterCutoffFrequencyStepper1.setEnabled(false);
        }
    }

    /**
     * Same rules for the second gyro notch, with defaults of 200 and 100.
     */
    private void updateGyroNotch2() {
        if (enableGyroNotchFilterSwitch2.isChecked()) {
            if (gyroNotchFrequency2 == 0) {
                gyroNotchFrequency2 = 200;
            }
            if (gyroNotchCutoff2 == 0) {
                gyroNotchCutoff2 = 100;
            }
            gyroNotchFilterFrequencyLl2.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterFrequencyStepper2.setValue(gyroNotchFrequency2);
            gyroNotchFilterFrequencyStepper2.setEnabled(true);
            gyroNotchFilterCutoffFrequencyLl2.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterCutoffFrequencyStepper2.setValue(gyroNotchCutoff2);
            gyroNotchFilterCutoffFrequencyStepper2.setEnabled(true);
        } else {
            gyroNotchFilterFrequencyLl2.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterFrequencyStepper2.setValue(0);
            gyroNotchFilterFrequencyStepper2.setEnabled(false);
            gyroNotchFilterCutoffFrequencyLl2.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterCutoffFrequencyStepper2.setValue(0);
            gyroNotchFilterCutoffFrequencyStepper2.setEnabled(false);
        }
    }

    /**
     * Same rules for the D-term notch, with defaults of 260 and 160.
     */
    private void updateDTermNotch() {
        if (enableDtermnotchfilterSwitch.isChecked()) {
            if (dTermNotchFrequency == 0) {
                dTermNotchFrequency = 260;
            }
            if (dTermNotchCutoff == 0) {
                dTermNotchCutoff = 160;
            }
            dTermNotchFilterFrequencyLl.setBackgroundColor(Color.parseColor("#F9F9F9"));
            dTermNotchFilterFrequencyStepper.setValue(dTermNotchFrequency);
            dTermNotchFilterFrequencyStepper.setEnabled(true);
            dTermNotchFilterCutoffLl.setBackgroundColor(Color.parseColor("#F9F9F9"));
            dTermNotchFilterCutoffStepper.setValue(dTermNotchCutoff);
            dTermNotchFilterCutoffStepper.setEnabled(true);
        } else {
            dTermNotchFilterFrequencyLl.setBackgroundColor(Color.parseColor("#EAEAEA"));
            dTermNotchFilterFrequencyStepper.setValue(0);
            dTermNotchFilterFrequencyStepper.setEnabled(false);
            dTermNotchFilterCutoffLl.setBackgroundColor(Color.parseColor("#EAEAEA"));
            dTermNotchFilterCutoffStepper.setValue(0);
            dTermNotchFilterCutoffStepper.setEnabled(false);
        }
    }

    /**
     * Built on first use in pushCurveRender; only its scale is read.
     */
    CurveCalculator rateCurveHelper = null;
    //message handler
    Handler messageHandler = new Handler() {
        // Timer and loader threads post here so that requests and view changes run on the
        // handler's looper thread instead of their own.
        public void handleMessage(Message message) {
            switch (message.what) {
                // Each poll tick asks for the channel values; the 105 response updates rateList.
                case 100:
                    //poll the receiver channels
                    ((MainActivity) context).sendMessage(MspCodec.build(105, null));
                    break;
                // Each curve tick turns the model from the latest channels.
                case 200:
                    //update the 3D model
                    pushCurveRender();
                    break;
                // Adds the surface built by the loader thread to its container.
                case 300:
                    //add gl to view
                    surfaceviewFl.addView(glSurfaceView);
                    break;
            }
        }
    };
}
