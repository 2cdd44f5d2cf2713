/*
 * Lets the user read, edit and write a flight controller's PID, rate, filter and profile settings,
 * and shows live stick input as rate curves and a turning 3D model. Reading is a chain:
 * requestProfile sends the first request, and each reply reaches onMessage, which fills the views;
 * sendRequest then asks for the next setting until the deadband reply ends loading. Saving is a
 * second chain started by the save button, in which dispatchResponse answers each acknowledged
 * write by sending the next group. Edits flow from steppers into text views and the pidValues
 * grid, and the send methods read them back, with many fields gated by the firmware API version.
 */
package com.dorrelia.android.Fragment.bttr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import app.config.FeatureOptions;
import app.config.MixerTypes;
import app.config.VersionUtils;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.RotationAnimator;
import helper.CurveCalculator;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.FileUtils2;
import app.util.StringUtils;

import view.ModelRenderer;
import view.SnappingStepper.OnValueChangeListener;
import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import q9.ChannelValue;
import q9.CpuLoad;
import q9.DeadbandSettings;
import q9.FilterConfig;
import q9.FilterSetting;
import q9.ImufConfig;
import q9.MixerEvent;
import q9.PidConfig;
import q9.RateProfile;

import view.BTTRRateAxisLabel;
import view.BTTRRateCurveView;
import view.MyGrid;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

/**
 * Handles its own clicks. onMessage is public so that replies can be fed in from outside, and it
 * drives both the read and the save sequences.
 */
public class BTTRPIDFragment extends Fragment implements View.OnClickListener {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreateView and released by unbind
     * in onDestroy, after which the fields are null. Code that runs later from a delayed runnable,
     * a timer tick or a reply therefore checks a key view for null before it touches any view.
     */
    @BindView(2131296534)
    TextView altDvalue;
    @BindView(R.id.altExpandable)
    ExpandableLayout altExpandable;
    @BindView(2131296536)
    TextView altIvalue;
    @BindView(2131296537)
    TextView altPvalue;
    @BindView(R.id.altStepper)
    SnappingStepper altStepper;
    @BindView(R.id.angleExpandable)
    ExpandableLayout angleExpandable;
    @BindView(2131296564)
    TextView angleLimitValue;
    @BindView(R.id.angleStepper)
    SnappingStepper angleStepper;
    @BindView(2131296566)
    TextView angleStrengthValue;
    @BindView(R.id.antiGravityGainStepper)
    SnappingFloatStepper antiGravityGainStepper;
    @BindView(R.id.antiGravityThresholdStepper)
    SnappingStepper antiGravityThresholdStepper;
    @BindView(R.id.content_stage2_filter_type)
    LinearLayout content_stage2_filter_type;
    @BindView(R.id.content_yaw_lowpass_frequency)
    LinearLayout content_yaw_lowpass_frequency;
    @BindView(R.id.copyLl)
    LinearLayout copyLl;
    @BindView(2131297116)
    TextView copyProfileValuesBtn;
    @BindView(2131297117)
    TextView copyRateprofilevaluesbtn;
    @BindView(2131297215)
    TextView dPitchValue;
    @BindView(2131297216)
    TextView dRollValue;
    @BindView(R.id.dTermLowpassFrequencyStepper)
    SnappingStepper dTermLowpassFrequencyStepper;
    @BindView(R.id.dTermNotchFilterCutoffLine)
    View dTermNotchFilterCutoffLine;
    @BindView(R.id.dTermNotchFilterCutoffLl)
    LinearLayout dTermNotchFilterCutoffLl;
    @BindView(R.id.dTermNotchFilterCutoffStepper)
    SnappingStepper dTermNotchFilterCutoffStepper;
    @BindView(R.id.dTermNotchFilterFrequencyLine)
    View dTermNotchFilterFrequencyLine;
    @BindView(R.id.dTermNotchFilterFrequencyLl)
    LinearLayout dTermNotchFilterFrequencyLl;
    @BindView(R.id.dTermNotchFilterFrequencyStepper)
    SnappingStepper dTermNotchFilterFrequencyStepper;
    @BindView(2131297240)
    TextView dYawValue;
    @BindView(R.id.derivativeExpandable)
    ExpandableLayout derivativeExpandable;
    @BindView(R.id.derivativeStepper)
    SnappingStepper derivativeStepper;
    @BindView(R.id.dtermFilterTypeView)
    View dtermFilterTypeView;
    @BindView(R.id.enableDtermNotchFilterSwitchLine)
    View enableDtermNotchFilterSwitchLine;
    @BindView(R.id.enableDtermNotchFilterSwitchLl)
    LinearLayout enableDtermNotchFilterSwitchLl;
    @BindView(R.id.enableDtermnotchfilterSwitch)
    SwitchButton enableDtermnotchfilterSwitch;
    @BindView(R.id.enableGyroNotchFilterSwitch1)
    SwitchButton enableGyroNotchFilterSwitch1;
    @BindView(R.id.enableGyroNotchFilterSwitch2)
    SwitchButton enableGyroNotchFilterSwitch2;
    @BindView(R.id.enableGyroNotchFilterSwitchLine1)
    View enableGyroNotchFilterSwitchLine1;
    @BindView(R.id.enableGyroNotchFilterSwitchLine2)
    View enableGyroNotchFilterSwitchLine2;
    @BindView(R.id.enableGyroNotchFilterSwitchLl1)
    LinearLayout enableGyroNotchFilterSwitchLl1;
    @BindView(R.id.enableGyroNotchFilterSwitchLl2)
    LinearLayout enableGyroNotchFilterSwitchLl2;
    @BindView(2131297628)
    TextView filterSettingPageBtn;
    @BindView(R.id.filterSettingView)
    LinearLayout filterSettingView;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyLine1)
    View gyroNotchFilterCutoffFrequencyLine1;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyLine2)
    View gyroNotchFilterCutoffFrequencyLine2;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyLl1)
    LinearLayout gyroNotchFilterCutoffFrequencyLl1;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyLl2)
    LinearLayout gyroNotchFilterCutoffFrequencyLl2;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyStepper1)
    SnappingStepper gyroNotchFilterCutoffFrequencyStepper1;
    @BindView(R.id.gyroNotchFilterCutoffFrequencyStepper2)
    SnappingStepper gyroNotchFilterCutoffFrequencyStepper2;
    @BindView(R.id.gyroNotchFilterFrequencyLine1)
    View gyroNotchFilterFrequencyLine1;
    @BindView(R.id.gyroNotchFilterFrequencyLine2)
    View gyroNotchFilterFrequencyLine2;
    @BindView(R.id.gyroNotchFilterFrequencyLl1)
    LinearLayout gyroNotchFilterFrequencyLl1;
    @BindView(R.id.gyroNotchFilterFrequencyLl2)
    LinearLayout gyroNotchFilterFrequencyLl2;
    @BindView(R.id.gyroNotchFilterFrequencyStepper1)
    SnappingStepper gyroNotchFilterFrequencyStepper1;
    @BindView(R.id.gyroNotchFilterFrequencyStepper2)
    SnappingStepper gyroNotchFilterFrequencyStepper2;
    @BindView(R.id.gyroSoftLowpassFrequencyStepper)
    SnappingStepper gyroSoftLowpassFrequencyStepper;
    @BindView(R.id.horizonExpandable)
    ExpandableLayout horizonExpandable;
    @BindView(R.id.horizonStepper)
    SnappingStepper horizonStepper;
    @BindView(2131297927)
    TextView horizonStrengthValue;
    @BindView(2131297930)
    TextView horizonTransitionValue;
    @BindView(2131297936)
    TextView iPitchValue;
    @BindView(2131297937)
    TextView iRollValue;
    @BindView(2131297939)
    TextView iYawValue;
    @BindView(R.id.imuf_filter_view)
    View imuf_filter_view;
    @BindView(R.id.imuf_pitch_q_filter_stepper)
    SnappingStepper imuf_pitch_q_filter_stepper;
    @BindView(R.id.imuf_roll_q_filter_stepper)
    SnappingStepper imuf_roll_q_filter_stepper;
    @BindView(R.id.imuf_w_filter_stepper)
    SnappingStepper imuf_w_filter_stepper;
    @BindView(R.id.imuf_yaw_q_filter_stepper)
    SnappingStepper imuf_yaw_q_filter_stepper;
    @BindView(R.id.integralExpandable)
    ExpandableLayout integralExpandable;
    @BindView(R.id.integralStepper)
    SnappingStepper integralStepper;
    @BindView(R.id.kalman_filter_view)
    View kalman_filter_view;
    @BindView(R.id.kalman_q_filter_stepper)
    SnappingStepper kalman_q_filter_stepper;
    @BindView(R.id.kalman_r_filter_stepper)
    SnappingStepper kalman_r_filter_stepper;
    @BindView(R.id.line_yaw_lowpass_frequency)
    View line_yaw_lowpass_frequency;
    @BindView(R.id.mRateAxisLabel)
    BTTRRateAxisLabel mRateAxisLabel;
    @BindView(R.id.mRateCurveView)
    BTTRRateCurveView mRateCurveView;
    @BindView(R.id.mThrottleCurveView)
    ThrottleCurveView mThrottleCurveView;
    @BindView(R.id.magExpandable)
    ExpandableLayout magExpandable;
    @BindView(2131298326)
    TextView magPvalue;
    @BindView(R.id.magStepper)
    SnappingStepper magStepper;
    @BindView(2131298480)
    LinearLayout moreBtn;
    @BindView(R.id.moreExpandable)
    ExpandableLayout moreExpandable;
    @BindView(R.id.moreIcon)
    ImageView moreIcon;
    @BindView(2131298665)
    TextView navrDvalue;
    @BindView(R.id.navrExpandable)
    ExpandableLayout navrExpandable;
    @BindView(2131298667)
    TextView navrIvalue;
    @BindView(2131298668)
    TextView navrPvalue;
    @BindView(R.id.navrStepper)
    SnappingStepper navrStepper;
    @BindView(2131298844)
    TextView pPitchValue;
    @BindView(2131298845)
    TextView pRollValue;
    @BindView(2131298847)
    TextView pYawValue;
    @BindView(R.id.pidAntiGravityView)
    View pidAntiGravityView;
    @BindView(R.id.pidControllerLl)
    LinearLayout pidControllerLl;
    @BindView(R.id.pidControllerSettingView)
    View pidControllerSettingView;
    @BindView(R.id.pidGridLines)
    MyGrid pidGridLines;
    @BindView(R.id.pidOtherView)
    View pidOtherView;
    @BindView(R.id.pidSensitivityTitleLine)
    View pidSensitivityTitleLine;
    @BindView(R.id.pidSensitivityTitleView)
    LinearLayout pidSensitivityTitleView;
    @BindView(R.id.pidSensitivityValueLine)
    View pidSensitivityValueLine;
    @BindView(R.id.pidSensitivityValueView)
    LinearLayout pidSensitivityValueView;
    @BindView(2131298937)
    TextView pidSettingPageBtn;
    @BindView(R.id.pidSettingView)
    LinearLayout pidSettingView;
    @BindView(R.id.pidViewRl)
    RelativeLayout pidViewRl;
    @BindView(R.id.pid_accel)
    View pid_accel;
    @BindView(R.id.pid_baro)
    LinearLayout pid_baro;
    @BindView(R.id.pid_gps)
    LinearLayout pid_gps;
    @BindView(R.id.pid_mag)
    LinearLayout pid_mag;
    @BindView(R.id.posExpandable)
    ExpandableLayout posExpandable;
    @BindView(2131298991)
    TextView posPvalue;
    @BindView(R.id.posStepper)
    SnappingStepper posStepper;
    @BindView(2131299006)
    TextView posrDvalue;
    @BindView(R.id.posrExpandable)
    ExpandableLayout posrExpandable;
    @BindView(2131299008)
    TextView posrIvalue;
    @BindView(2131299009)
    TextView posrPvalue;
    @BindView(R.id.posrStepper)
    SnappingStepper posrStepper;
    @BindView(R.id.profile_filter_view)
    View profile_filter_view;
    @BindView(R.id.proportionalExpandable)
    ExpandableLayout proportionalExpandable;
    @BindView(R.id.proportionalStepper)
    SnappingStepper proportionalStepper;
    @BindView(R.id.rateprofileLl)
    LinearLayout rateprofileLl;
    @BindView(2131299102)
    TextView rcExpo;
    @BindView(R.id.rcExpoExpandable)
    ExpandableLayout rcExpoExpandable;
    @BindView(R.id.rcExpoStepper)
    SnappingFloatStepper rcExpoStepper;
    @BindView(R.id.rcRateExpandable)
    ExpandableLayout rcRateExpandable;
    @BindView(R.id.rcRateStepper)
    SnappingFloatStepper rcRateStepper;
    @BindView(2131299119)
    TextView rcRateTv;
    @BindView(2131299125)
    TextView rcYawRateTv;
    @BindView(2131299123)
    TextView rcYawRxpo;
    @BindView(2131299151)
    TextView refreshBtn;
    @BindView(2131299263)
    TextView resetAllProfileValuesBtn;
    @BindView(2131299361)
    TextView saveBtn;
    @BindView(R.id.sensitivityExpandable)
    ExpandableLayout sensitivityExpandable;
    @BindView(R.id.sensitivityStepper)
    SnappingStepper sensitivityStepper;
    @BindView(R.id.sensitivityTitle)
    TextView sensitivityTitle;
    @BindView(2131299434)
    TextView sensitivityValue;
    @BindView(R.id.setpointTransitionLl)
    LinearLayout setpointTransitionLl;
    @BindView(R.id.setpointTransitionStepper)
    SnappingFloatStepper setpointTransitionStepper;
    @BindView(R.id.setpointWeightLl)
    LinearLayout setpointWeightLl;
    @BindView(R.id.setpointWeightStepper)
    SnappingFloatStepper setpointWeightStepper;
    @BindView(2131299527)
    TextView showAllPidsBtn;
    @BindView(R.id.spinnerController)
    Spinner spinnerController;
    @BindView(R.id.spinnerProfile)
    Spinner spinnerProfile;
    @BindView(R.id.spinnerProfileIndependent)
    Spinner spinnerProfileIndependent;
    @BindView(R.id.spinnerRateprofile)
    Spinner spinnerRateprofile;
    @BindView(R.id.spinner_stage2_filter_type)
    Spinner spinner_stage2_filter_type;
    @BindView(2131299866)
    TextView superPitchRate;
    @BindView(R.id.superRateExpandable)
    ExpandableLayout superRateExpandable;
    @BindView(R.id.superRateStepper)
    SnappingFloatStepper superRateStepper;
    @BindView(R.id.superRateTitle)
    TextView superRateTitle;
    @BindView(2131299870)
    TextView superRollRate;
    @BindView(2131299871)
    TextView superYawRate;
    @BindView(R.id.surfaceviewFl)
    FrameLayout surfaceviewFl;
    @BindView(R.id.throttleExpoStepper)
    SnappingFloatStepper throttleExpoStepper;
    @BindView(R.id.throttleGridLines)
    MyGrid throttleGridLines;
    @BindView(R.id.throttleGridRl)
    RelativeLayout throttleGridRl;
    @BindView(R.id.throttleMidStepper)
    SnappingFloatStepper throttleMidStepper;
    @BindView(R.id.title_stage2_filter_type)
    TextView title_stage2_filter_type;
    @BindView(R.id.tpaStepper)
    SnappingFloatStepper tpaStepper;
    @BindView(R.id.tpabreakpointStepper)
    SnappingStepper tpabreakpointStepper;
    @BindView(R.id.vbatPidCompensationSwitch)
    SwitchButton vbatPidCompensationSwitch;
    @BindView(2131300130)
    TextView velDvalue;
    @BindView(R.id.velExpandable)
    ExpandableLayout velExpandable;
    @BindView(2131300132)
    TextView velIvalue;
    @BindView(2131300133)
    TextView velPvalue;
    @BindView(R.id.velStepper)
    SnappingStepper velStepper;
    @BindView(R.id.yawLowpassFrequencyStepper)
    SnappingStepper yawLowpassFrequencyStepper;

    /**
     * The GL view is created only on the first mixer reply (code 42). The renderer is then built
     * on a background thread, so it stays null until that thread finishes, and glInitialized stops
     * a second reply from building another one.
     */
    private GLSurfaceView glSurfaceView;
    private ModelRenderer renderer = null;
    boolean glInitialized = false;

    Unbinder unbinder;

    /**
     * pollTimer posts redraws of the 3D model and refreshTimer posts channel requests. band is
     * taken from the feature mask and passed into every rate calculation.
     */
    Timer pollTimer;
    Timer refreshTimer;
    boolean band;

    /**
     * The last known profile and rate profile indexes. The spinner listeners compare the user's
     * choice against these and send a switch only when the two differ.
     */
    int selectedProfile;
    int selectedRateProfile;

    /**
     * The hosting activity, cast to MainActivity for every send. deviceType keeps the last
     * received ImufConfig, so that sendImufFilter can echo back the mode and cutoff fields it does
     * not edit.
     */
    Context activity;
    ImufConfig deviceType = null;

    /**
     * The latest channel values. refreshRateCurve uses entries 0, 1 and 2 as the roll, pitch and
     * yaw inputs. The two deadbands arrive with code 125: roll and pitch share rollDeadband, and
     * yaw uses yawDeadband.
     */
    List<ChannelValue> responseBuffer;
    int rollDeadband = 0;
    int yawDeadband = 0;

    /**
     * A spinner position is sent as the filter type number, and a received number selects that
     * position, so the order of these labels must line up with the numbers used on the wire.
     */
    String[] filterTypes = new String[]{"PT1", "BIQUAD", "FIR"};
    /**
     * Positions 2 and 3 here are the choices that show the Kalman view and make the save sequence
     * write the Kalman Q and R values.
     */
    String[] stage2FilterTypes = new String[]{"NONE", "BIQUAD RC FIR2", "FAST KALMAN (DEFAULT)", "FIXED K KALMAN"};

    int[][] pidValues = null;

    /**
     * The last received PID settings. sendPidSettings copies back every field the screen cannot
     * edit, so a save can write this group only after one has been received.
     */
    PidConfig pidConfig = null;

    /**
     * The received notch frequencies, kept apart from the steppers. Turning a notch switch off
     * shows 0, and turning it back on restores the kept value.
     */
    int gyroNotchFrequency1 = 0;
    int gyroNotchFrequency2 = 0;

    int dtermNotchFrequency = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // activity is assigned here, before setupViews and all later sends use it. The layout is
        // inflated without a parent.
        View view = LayoutInflater.from(activity = getActivity()).inflate(R.layout.bttrpidfragment_activity, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Measured widths only exist after layout, so resizing waits 500 ms. If the view was
        // destroyed and unbound in the meantime, the fields are null and the runnable does
        // nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pidViewRl == null || throttleGridRl == null || surfaceviewFl == null) {
                    return;
                }
                // Heights keep fixed aspect ratios of 442:234 for the rate chart and 442:188 for
                // the throttle chart and the model. A width of 884 gives 468 and 376.
                StringUtils.setViewSize(pidViewRl, pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);
                StringUtils.setViewSize(throttleGridRl, throttleGridRl.getMeasuredWidth(), throttleGridRl.getMeasuredWidth() * 188 / 442);
                StringUtils.setViewSize(surfaceviewFl, surfaceviewFl.getMeasuredWidth(), surfaceviewFl.getMeasuredWidth() * 188 / 442);

                // The grids, the curve view and the axis label get the same width and height as
                // their container, so that the lines, curves and labels drawn on top of each other
                // stay aligned.
                pidGridLines.configure(25, 25, pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);
                throttleGridLines.configure(25, 25, throttleGridRl.getMeasuredWidth(), throttleGridRl.getMeasuredWidth() * 188 / 442);

                mRateCurveView.setSize(pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);

                mRateAxisLabel.setSize(pidViewRl.getMeasuredWidth(), pidViewRl.getMeasuredWidth() * 234 / 442);
                mThrottleCurveView.setRange(throttleGridRl.getMeasuredWidth(), throttleGridRl.getMeasuredWidth() * 188 / 442);
            }
        }, 500);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the sender idle, so that no queued read or write keeps running for a fragment
        // that is gone, and then releases the bound views.
        MspSender.reset(((MainActivity) activity));
        MspSender.stopTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Moves timer ticks and the GL setup result onto the thread of this Handler, because
     * TimerTask.run and the setup thread run off the UI thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tick from refreshTimer: asks for code 105, whose reply refreshes responseBuffer.
                case 100:
                    ((MainActivity) activity).sendMspRequest(105, 0);
                    break;
                // Tick from pollTimer: turns the model using the latest channel values.
                case 200:
                    refreshRateCurve();
                    break;
                // Posted by the GL setup thread once the renderer is attached. The view is added
                // here, and only while the container is still bound.
                case 300:
                    if (surfaceviewFl != null) {
                        surfaceviewFl.addView(glSurfaceView);
                    }
                    break;
            }
        }
    };

    public void startRefreshTimer() {
        // Cancelling any earlier timer first means at most one refresh timer exists. The first
        // tick comes after 1 s and later ones every 100 ms.
        stopRefreshTimer();
        refreshTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(100);
            }
        };
        refreshTimer.schedule(timerTask, 1000, 100);
    }

    public void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;

            // Clears ticks already posted, so none runs after the timer stops.
            messageHandler.removeMessages(100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses rendering and stops both timers while the screen is hidden. startPolling runs
        // again when the deadband reply arrives during the next load.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }

        stopRefreshTimer();
        stopPolling();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A null renderer means GL setup has not finished; that thread calls onResume on the view
        // itself. Every resume reloads all settings from the board.
        if (glSurfaceView != null && renderer != null) {
            glSurfaceView.onResume();
        }
        requestProfile();
    }

    /**
     * Only one value cell is edited at a time. These hold the highlighted cell and its open
     * editor, so that tapping another cell can close the old one.
     */
    ExpandableLayout selectedLayout = null;
    TextView selectedView = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switches between the PID tab (1) and the filter tab (2).
            case 2131298937:
                showSettingsPage(1);
                break;
            case 2131297628:
                showSettingsPage(2);
                break;
            // Opens the copy dialog for a PID profile (0) or a rate profile (1), starting from the
            // profile shown in its spinner.
            case 2131297116:
                LedColorDialogs.showCopyProfileDialog(activity, 0, spinnerProfile.getSelectedItemPosition());
                break;
            case 2131297117:
                LedColorDialogs.showCopyProfileDialog(activity, 1, spinnerRateprofile.getSelectedItemPosition());
                break;
            // Toggles the extra section and rotates its icon to match.
            case 2131298480:
                if (moreExpandable.isExpanded()) {
                    moreExpandable.collapse();
                    RotationAnimator.rotateTo90(false, moreIcon);
                } else {
                    moreExpandable.expand();
                    RotationAnimator.rotateTo90(true, moreIcon);
                }
                break;
            case 2131299263:
                resetProfile();
                break;
            case 2131299151:
                requestProfile();
                break;
            case 2131299361:
                loadPidValues();
                break;
            // The preference SHOWALLPIDS holds TRUE or FALSE. Only a stored FALSE switches to
            // showing every PID row; any other value returns to the sensor-based rows and stores
            // FALSE.
            case 2131299527: {
                String showAll = FileUtils2.getString(activity, "SHOWALLPIDS");
                if (showAll != null && showAll.equals("FALSE")) {
                    pidOtherView.setVisibility(View.VISIBLE);
                    pid_accel.setVisibility(View.VISIBLE);
                    pid_baro.setVisibility(View.VISIBLE);
                    pid_mag.setVisibility(View.VISIBLE);
                    pid_gps.setVisibility(View.VISIBLE);
                    showAllPidsBtn.setText(getString(2131822837));
                    FileUtils2.putString(activity, "SHOWALLPIDS", "TRUE");
                } else {
                    updateSensorVisibility();
                    showAllPidsBtn.setText(getString(2131822964));
                    FileUtils2.putString(activity, "SHOWALLPIDS", "FALSE");
                }
                break;
            }
            // Rate and expo cells open float steppers. Several cells share one stepper and one
            // expandable, and bindFloatValue points the shared stepper at the tapped cell.
            case 2131299119:
                bindFloatValue(rcRateTv, rcRateExpandable, rcRateStepper);
                break;
            case 2131299125:
                bindFloatValue(rcYawRateTv, rcRateExpandable, rcRateStepper);
                break;
            case 2131299870:
                bindFloatValue(superRollRate, superRateExpandable, superRateStepper);
                break;
            case 2131299866:
                bindFloatValue(superPitchRate, superRateExpandable, superRateStepper);
                break;
            case 2131299871:
                bindFloatValue(superYawRate, superRateExpandable, superRateStepper);
                break;
            case 2131299102:
                bindFloatValue(rcExpo, rcExpoExpandable, rcExpoStepper);
                break;
            case 2131299123:
                bindFloatValue(rcYawRxpo, rcExpoExpandable, rcExpoStepper);
                break;
            // PID, navigation and level cells open integer steppers. Each cell's row and column in
            // pidValues come from its tag.
            case 2131298845:
                bindIntValue(pRollValue, proportionalExpandable, proportionalStepper);
                break;
            case 2131298844:
                bindIntValue(pPitchValue, proportionalExpandable, proportionalStepper);
                break;
            case 2131298847:
                bindIntValue(pYawValue, proportionalExpandable, proportionalStepper);
                break;
            case 2131297937:
                bindIntValue(iRollValue, integralExpandable, integralStepper);
                break;
            case 2131297936:
                bindIntValue(iPitchValue, integralExpandable, integralStepper);
                break;
            case 2131297939:
                bindIntValue(iYawValue, integralExpandable, integralStepper);
                break;
            case 2131297240:
                bindIntValue(dYawValue, derivativeExpandable, derivativeStepper);
                break;
            case 2131297216:
                bindIntValue(dRollValue, derivativeExpandable, derivativeStepper);
                break;
            case 2131297215:
                bindIntValue(dPitchValue, derivativeExpandable, derivativeStepper);
                break;
            case 2131300133:
                bindIntValue(velPvalue, velExpandable, velStepper);
                break;
            case 2131300132:
                bindIntValue(velIvalue, velExpandable, velStepper);
                break;
            case 2131300130:
                bindIntValue(velDvalue, velExpandable, velStepper);
                break;
            case 2131296537:
                bindIntValue(altPvalue, altExpandable, altStepper);
                break;
            case 2131296536:
                bindIntValue(altIvalue, altExpandable, altStepper);
                break;
            case 2131296534:
                bindIntValue(altDvalue, altExpandable, altStepper);
                break;
            case 2131298326:
                bindIntValue(magPvalue, magExpandable, magStepper);
                break;
            case 2131298991:
                bindIntValue(posPvalue, posExpandable, posStepper);
                break;
            case 2131299009:
                bindIntValue(posrPvalue, posrExpandable, posrStepper);
                break;
            case 2131299008:
                bindIntValue(posrIvalue, posrExpandable, posrStepper);
                break;
            case 2131299006:
                bindIntValue(posrDvalue, posrExpandable, posrStepper);
                break;
            case 2131298668:
                bindIntValue(navrPvalue, navrExpandable, navrStepper);
                break;
            case 2131298667:
                bindIntValue(navrIvalue, navrExpandable, navrStepper);
                break;
            case 2131298665:
                bindIntValue(navrDvalue, navrExpandable, navrStepper);
                break;
            case 2131296566:
                bindIntValue(angleStrengthValue, angleExpandable, angleStepper);
                break;
            case 2131297927:
                bindIntValue(horizonStrengthValue, horizonExpandable, horizonStepper);
                break;
            case 2131297930:
                bindIntValue(horizonTransitionValue, horizonExpandable, horizonStepper);
                break;
            case 2131296564:
                bindIntValue(angleLimitValue, sensitivityExpandable, sensitivityStepper);
                break;
            case 2131299434:
                bindIntValue(sensitivityValue, sensitivityExpandable, sensitivityStepper);
                break;
            default:
                break;
        }

    }

    // Turns the 3D model according to the current stick inputs and rates.
    private void refreshRateCurve() {
        // Runs every 50 ms once polling starts. It needs at least three channel values, a finished
        // renderer and a bound curve view, and skips the frame otherwise.
        if (responseBuffer == null || responseBuffer.size() < 3) {
            return;
        }

        if (renderer == null) {
            return;
        }
        if (mRateCurveView == null) {
            return;
        }

        // The rates come from the text views, which hold the last received or edited value as a
        // decimal string. Double.parseDouble throws NumberFormatException on text that is not a
        // number.
        double rollRate = Double.parseDouble(superRollRate.getText().toString());
        double pitchRate = Double.parseDouble(superPitchRate.getText().toString());
        double yawRate = Double.parseDouble(superYawRate.getText().toString());
        double centerSensitivity = Double.parseDouble(rcRateTv.getText().toString());
        double centerSensitivityYaw = Double.parseDouble(rcYawRateTv.getText().toString());
        double aRate = Double.parseDouble(rcExpo.getText().toString());
        double aRate_RC5_Yaw = Double.parseDouble(rcYawRxpo.getText().toString());

        // The calculator is created on the first frame and reused afterwards. Its scale factor
        // multiplies every axis rate.
        if (curveCalculator == null) {
            curveCalculator = new CurveCalculator(true);
        }
        float sys_scalefactor = curveCalculator.getScaleFactor();

        // Roll and pitch share the center sensitivity, the expo and rollDeadband, and differ only
        // in their channel and super rate. Yaw uses channel 2 with its own sensitivity, expo and
        // deadband.
        float rollRenderRate = (float) BTTRRateCurveView.calculateRate(responseBuffer.get(0).getValue(), rollRate, centerSensitivity, aRate, band, rollDeadband) * sys_scalefactor;
        float pitchRenderRate = (float) BTTRRateCurveView.calculateRate(responseBuffer.get(1).getValue(), pitchRate, centerSensitivity, aRate, band, rollDeadband) * sys_scalefactor;
        float yawRenderRate = sys_scalefactor * (float) BTTRRateCurveView.calculateRate(responseBuffer.get(2).getValue(), yawRate, centerSensitivityYaw, aRate_RC5_Yaw, band, yawDeadband);

        // setRotation takes its arguments in the order pitch, yaw, roll.
        renderer.setRotation(pitchRenderRate, yawRenderRate, rollRenderRate);
    }

    private void bindFloatValue(final TextView textView, ExpandableLayout expandableLayout, SnappingFloatStepper stepper) {
        // Caps the shared super-rate stepper: 1.0 for roll and pitch, 2.55 for yaw. For any other
        // cell the maximum stays as it was.
        if (textView == superRollRate || textView == superPitchRate) {
            stepper.setMaxValue(1.0f);
        } else if (textView == superYawRate) {
            stepper.setMaxValue(2.55f);
        }

        // There are three cases. With nothing selected, the tapped cell is highlighted and its
        // editor opens. Tapping the selected cell again clears it and closes the editor. Tapping
        // another cell closes the old editor and opens the new one, even when both use the same
        // expandable.
        if (selectedView == null) {
            textView.setBackgroundResource(2131099704);
            expandableLayout.expand();
            selectedView = textView;
            selectedLayout = expandableLayout;
        } else if (selectedView == textView) {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            expandableLayout.collapse();
            selectedView = null;
            selectedLayout = null;
        } else {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedLayout.collapse();

            textView.setBackgroundResource(2131099704);
            expandableLayout.expand();
            selectedView = textView;
            selectedLayout = expandableLayout;
        }
        // The listener is replaced on every call, so a shared stepper writes only to the cell
        // tapped most recently.
        stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float value) {
                // The tag holds "row#column" of the value in pidValues.
                String tag = (String) textView.getTag();
                // A cell with no tag, or a tag that is not two parts separated by #, updates only
                // its text. The value is stored times 100, cut toward zero: 1.5 is stored as 150.
                if (StringUtils.isNotEmpty(tag)) {
                    String[] values = tag.split("#");
                    if (values != null && values.length == 2) {
                        int index0 = Integer.parseInt(values[0]);
                        int index1 = Integer.parseInt(values[1]);
                        pidValues[index0][index1] = (int) (value * 100);
                    }
                }
                // The text is updated before the curves are redrawn, because updateRateCurves
                // parses these text views.
                textView.setText("" + value);
                switch (textView.getId()) {
                    case 2131299870:
                    case 2131299866:
                    case 2131299871:
                    case 2131299119:
                    case 2131299125:
                    case 2131299102:
                    case 2131299123:
                        updateRateCurves();
                        break;
                }
            }
        });
        // Starts the stepper at the cell's current value. The cell text must hold a number.
        stepper.setValue(Float.parseFloat(textView.getText().toString()));
    }

    private void bindIntValue(final TextView textView, ExpandableLayout expandableLayout, SnappingStepper stepper) {
        if (textView == superRollRate || textView == superPitchRate) {
            stepper.setMaxValue(100);
        } else if (textView == superYawRate) {
            stepper.setMaxValue(255);
        }

        // Selects the cell and opens or closes its editor, by the same three cases as
        // bindFloatValue.
        if (selectedView == null) {
            textView.setBackgroundResource(2131099704);
            expandableLayout.expand();
            selectedView = textView;
            selectedLayout = expandableLayout;
        } else if (selectedView == textView) {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            expandableLayout.collapse();
            selectedView = null;
            selectedLayout = null;
        } else {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedLayout.collapse();

            textView.setBackgroundResource(2131099704);
            expandableLayout.expand();
            selectedView = textView;
            selectedLayout = expandableLayout;
        }
        stepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                // The tag holds "row#column" of the value in pidValues.
                String tag = (String) textView.getTag();
                // The value is stored unchanged. With the tag "3#1", a stepper value of 45 sets
                // pidValues[3][1] to 45.
                if (StringUtils.isNotEmpty(tag)) {
                    String[] values = tag.split("#");
                    if (values != null && values.length == 2) {
                        int index0 = Integer.parseInt(values[0]);
                        int index1 = Integer.parseInt(values[1]);
                        pidValues[index0][index1] = value;
                    }
                }
                textView.setText("" + value);
                switch (textView.getId()) {
                    case 2131299870:
                    case 2131299866:
                    case 2131299871:
                    case 2131299119:
                    case 2131299125:
                    case 2131299102:
                    case 2131299123:
                        updateRateCurves();
                        break;
                }
            }
        });
        // Starts the stepper at the cell's integer text. Text with a decimal point would make
        // Integer.parseInt throw.
        stepper.setValue(Integer.parseInt(textView.getText().toString()));
    }

    private void updateRateCurves() {
        // Returns early when the views are unbound, because this runs from replies as well as from
        // edits.
        if (superRollRate == null) {
            return;
        }

        double rollRate = Double.parseDouble(superRollRate.getText().toString());
        double pitchRate = Double.parseDouble(superPitchRate.getText().toString());
        double yawRate = Double.parseDouble(superYawRate.getText().toString());
        double centerSensitivity = Double.parseDouble(rcRateTv.getText().toString());
        double centerSensitivityYaw = Double.parseDouble(rcYawRateTv.getText().toString());
        double aRate = Double.parseDouble(rcExpo.getText().toString());
        double aRate_RC5_Yaw = Double.parseDouble(rcYawRxpo.getText().toString());

        // Finds each axis's maximum rate, then uses the largest of the three for a single shared
        // scale. With roll 670, pitch 670 and yaw 500, the value 670 goes to
        // computeMaxInternalRate, so all three curves and their labels are drawn against the same
        // top value.
        int rollMaxRate = mRateCurveView.getMaxRate(1, rollRate, centerSensitivity, aRate, band, rollDeadband);
        int pitchMaxRate = mRateCurveView.getMaxRate(2, pitchRate, centerSensitivity, aRate, band, rollDeadband);
        int yawMaxRate = mRateCurveView.getMaxRate(3, yawRate, centerSensitivityYaw, aRate_RC5_Yaw, band, yawDeadband);

        int maxCurveRate = Math.max(Math.max(rollMaxRate, pitchMaxRate), yawMaxRate);
        int maxInternalRate = (int) mRateCurveView.computeMaxInternalRate(maxCurveRate);

        // Axis numbers are 1 for roll, 2 for pitch and 3 for yaw, for both the curves and the
        // labels.
        mRateCurveView.drawCurve(1, rollRate, centerSensitivity, aRate, band, rollDeadband, maxInternalRate);
        mRateCurveView.drawCurve(2, pitchRate, centerSensitivity, aRate, band, rollDeadband, maxInternalRate);
        mRateCurveView.drawCurve(3, yawRate, centerSensitivityYaw, aRate_RC5_Yaw, band, yawDeadband, maxInternalRate);

        mRateAxisLabel.updateLabels(1, rollRate, centerSensitivity, aRate, band, rollDeadband, maxInternalRate);
        mRateAxisLabel.updateLabels(2, pitchRate, centerSensitivity, aRate, band, rollDeadband, maxInternalRate);
        mRateAxisLabel.updateLabels(3, yawRate, centerSensitivityYaw, aRate_RC5_Yaw, band, yawDeadband, maxInternalRate);
    }

    /**
     * Created on first use by refreshRateCurve and then kept.
     */
    CurveCalculator curveCalculator = null;


    /**
     * Entry point for every reply. The switch updates state and views for the codes it knows.
     * After it, sendRequest and dispatchResponse always run, so a reply moves on whichever read or
     * save sequence its code belongs to, and codes with no case here, such as write
     * acknowledgements, still move a sequence on.
     */
    public void onMessage(int code, Object r) {
        switch (code) {
            case 36: {
                if (r != null) {
                    // Stores the feature mask for later sensor checks and derives band from the
                    // bit that FeatureOptions names. From API 1.20.0 on, band is true whatever
                    // that bit holds.
                    int features = (Integer) r;
                    FeatureOptions.setFeatureMask(features);
                    band = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit23());
                    if (VersionUtils.isAtLeast("API", "1.20.0")) {
                        band = true;
                    }
                }
                break;
            }
            case 42: {
                if (r != null) {
                    // Only the first mixer reply builds the GL view. The model and material files
                    // are named from the mixer type with .obj and .mtl added, and they are loaded
                    // on a new thread before message 300 attaches the view.
                    MixerEvent event = (MixerEvent) r;
                    final int modelId = event.getMixerType();
                    if (!glInitialized) {
                        glInitialized = true;

                        glSurfaceView = new GLSurfaceView(this.activity);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String model = MixerTypes.getModelName(modelId);
                                glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                                renderer = new ModelRenderer(BTTRPIDFragment.this.activity, model + ".obj", model + ".mtl");
                                glSurfaceView.setRenderer(renderer);
                                glSurfaceView.onResume();
                                messageHandler.sendEmptyMessage(300);
                            }
                        }).start();
                    }
                }
                break;
            }
            case 59: {
                if (spinnerController == null || r == null) {
                    break;
                }
                int index = (Integer) r;
                // The controller choice is shown only below API 1.31.0. The same range decides, in
                // setupViews, whether that spinner exists at all.
                if (VersionUtils.isLessThan("API", "1.31.0")) {
                    spinnerController.setSelection(index);
                }
                break;
            }
            case 92: {
                if (gyroNotchFilterFrequencyStepper1 == null || r == null) {
                    break;
                }
                FilterConfig filterConfig = (FilterConfig) r;

                // Stored first so that setGyroNotchFrequency1, setGyroNotchFrequency2 and
                // setDtermNotchFrequency show the received values.
                gyroNotchFrequency1 = filterConfig.getGyroNotchHz1();
                gyroNotchFrequency2 = filterConfig.getGyroNotchHz2();
                dtermNotchFrequency = filterConfig.getDtermNotchHz();

                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    // A notch counts as enabled only when its frequency is non-zero and above its
                    // cutoff. A frequency of 400 with cutoff 300 turns the switch on; 0, or 250
                    // with cutoff 300, turns it off and shows 0. The direct call applies the
                    // stepper state for the received value.
                    boolean enable1 = filterConfig.getGyroNotchHz1() > filterConfig.getGyroNotchCutoff1() && filterConfig.getGyroNotchHz1() != 0;
                    enableGyroNotchFilterSwitch1.setChecked(enable1);
                    setGyroNotchFrequency1(enable1);
                    gyroNotchFilterCutoffFrequencyStepper1.setValue(filterConfig.getGyroNotchCutoff1());

                    boolean enable2 = filterConfig.getGyroNotchHz2() > filterConfig.getGyroNotchCutoff2() && filterConfig.getGyroNotchHz2() != 0;
                    enableGyroNotchFilterSwitch2.setChecked(enable2);
                    setGyroNotchFrequency2(enable2);
                    gyroNotchFilterCutoffFrequencyStepper2.setValue(filterConfig.getGyroNotchCutoff2());
                } else {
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

                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    boolean enable3 = filterConfig.getDtermNotchHz() > filterConfig.getDtermNotchCutoff() && filterConfig.getDtermNotchHz() != 0;
                    enableDtermnotchfilterSwitch.setChecked(enable3);
                    setDtermNotchFrequency(enable3);
                    dTermNotchFilterCutoffStepper.setValue(filterConfig.getDtermNotchCutoff());
                }
                if (VersionUtils.isLessThan("API", "1.21.0")) {
                    // Below 1.21.0 the second gyro notch rows are hidden.
                    enableGyroNotchFilterSwitchLine2.setVisibility(View.GONE);
                    enableGyroNotchFilterSwitchLl2.setVisibility(View.GONE);
                    gyroNotchFilterFrequencyLine2.setVisibility(View.GONE);
                    gyroNotchFilterFrequencyLl2.setVisibility(View.GONE);
                    gyroNotchFilterCutoffFrequencyLine2.setVisibility(View.GONE);
                    gyroNotchFilterCutoffFrequencyLl2.setVisibility(View.GONE);
                }

                // The D-term filter type is shown only from API 1.36.0 and the stage-2 type only
                // from 1.40.0, matching the fields that sendFilterValues adds at those versions.
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    spinnerProfileIndependent.setSelection(filterConfig.getDtermFilterType());
                } else {
                    dtermFilterTypeView.setVisibility(View.GONE);
                }

                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    spinner_stage2_filter_type.setSelection(filterConfig.getStage2FilterType());
                }

                // The three lowpass values are shown for every version, in the same order as the
                // first fields of the filter write.
                gyroSoftLowpassFrequencyStepper.setValue(filterConfig.getGyroLowpassHz());
                dTermLowpassFrequencyStepper.setValue(filterConfig.getDtermLowpassHz());
                yawLowpassFrequencyStepper.setValue(filterConfig.getYawLowpassHz());
                break;
            }
            case 94: {
                if (vbatPidCompensationSwitch == null || r == null) {
                    break;
                }
                // Kept for sendPidSettings. The switch shows on for any non-zero compensation
                // value.
                pidConfig = (PidConfig) r;
                vbatPidCompensationSwitch.setChecked(pidConfig.getVbatPidCompensation() == 0 ? false : true);

                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    // Setpoint values arrive times 100 and are shown with two decimals: 150
                    // becomes "1.50", which is 1.5.
                    setpointTransitionStepper.setValue(Float.parseFloat(StringUtils.formatTwoDecimals(pidConfig.getSetpointTransition() / 100.0)));
                    setpointWeightStepper.setValue(Float.parseFloat(StringUtils.formatTwoDecimals(pidConfig.getSetpointWeight() / 100.0)));
                    if (VersionUtils.isAtLeast("API", "1.24.0")) {
                        angleLimitValue.setText("" + pidConfig.getAngleLimit());
                        sensitivityValue.setText("" + pidConfig.getSensitivity());
                        // From API 1.36.0 the sensitivity cell is hidden but keeps its value, and
                        // sendPidSettings still sends its text.
                        if (VersionUtils.isAtLeast("API", "1.36.0")) {
                            sensitivityTitle.setVisibility(View.INVISIBLE);
                            sensitivityValue.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        pidSensitivityTitleLine.setVisibility(View.GONE);
                        pidSensitivityValueLine.setVisibility(View.GONE);
                        pidSensitivityTitleView.setVisibility(View.GONE);
                        pidSensitivityValueView.setVisibility(View.GONE);
                    }
                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        // The anti-gravity gain arrives times 1000 and is shown with three
                        // decimals: 3500 becomes 3.5. sendPidSettings multiplies it back.
                        antiGravityGainStepper.setValue(Float.parseFloat(StringUtils.formatThreeDecimals(pidConfig.getAntiGravityGain() / 1000.0)));
                        antiGravityThresholdStepper.setValue(pidConfig.getAntiGravityThreshold());
                    } else {
                        pidAntiGravityView.setVisibility(View.GONE);
                    }
                } else {
                    setpointWeightLl.setVisibility(View.GONE);
                    setpointTransitionLl.setVisibility(View.GONE);
                }
                break;
            }
            case 105: {
                if (r != null) {
                    List<ChannelValue> list = (List<ChannelValue>) r;
                    // A new list is taken whole when none is held or its length changed. Otherwise
                    // it replaces the old one, and updates the axis label, only when roll, pitch
                    // or yaw changed. For example, old [1500, 1500, 1500, 1000] and new [1500,
                    // 1600, 1500, 1000] differ at index 1.
                    if (responseBuffer == null || responseBuffer.size() != list.size()) {
                        responseBuffer = list;
                    } else {
                        for (int i = 0; i < responseBuffer.size(); i++) {
                            if (i <= 2 && responseBuffer.get(i).getValue() != list.get(i).getValue()) {
                                responseBuffer = list;
                                if (mRateAxisLabel != null) {
                                    mRateAxisLabel.setChannels(list);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 111: {
                if (rcRateTv == null || r == null) {
                    break;
                }
                // The rate values are written as text, and the curve code, the steppers and
                // sendRateSettings all parse them back from there.
                FilterSetting filterSetting = (FilterSetting) r;
                rcRateTv.setText("" + filterSetting.getRcRate());
                rcYawRateTv.setText("" + filterSetting.getRcYawRate());

                superRollRate.setText("" + filterSetting.getRollRate());
                superPitchRate.setText("" + filterSetting.getPitchRate());
                superYawRate.setText("" + filterSetting.getYawRate());

                rcExpo.setText("" + filterSetting.getRcExpo());
                rcYawRxpo.setText("" + filterSetting.getRcYawExpo());
                // Throttle mid and expo feed both their steppers and the throttle curve.
                throttleMidStepper.setValue(filterSetting.getThrottleMid());
                throttleExpoStepper.setValue(filterSetting.getThrottleExpo());
                mThrottleCurveView.setRates(filterSetting.getThrottleMid(), filterSetting.getThrottleExpo());
                tpaStepper.setValue(filterSetting.getTpa());

                tpabreakpointStepper.setValue(filterSetting.getTpaBreakpoint());
                break;
            }
            case 112: {
                if (r != null) {
                    // Raw PID values. The read sequence asks for code 117 only after this reply,
                    // so the grid is filled before the names that place it on screen arrive.
                    pidValues = (int[][]) r;
                }
                break;
            }
            case 117: {
                if (pRollValue == null || r == null) {
                    break;
                }
                List<String> nameList = (List<String>) r;
                for (int i = 0; i < nameList.size(); i++) {
                    if (pidValues != null) {
                        switch (nameList.get(i)) {
                            case "ROLL":
                                pRollValue.setTag(i + "#0");
                                pRollValue.setText("" + pidValues[i][0]);
                                iRollValue.setTag(i + "#1");
                                iRollValue.setText("" + pidValues[i][1]);
                                dRollValue.setTag(i + "#2");
                                dRollValue.setText("" + pidValues[i][2]);
                                break;
                            case "PITCH":
                                pPitchValue.setTag(i + "#0");
                                pPitchValue.setText("" + pidValues[i][0]);
                                iPitchValue.setTag(i + "#1");
                                iPitchValue.setText("" + pidValues[i][1]);
                                dPitchValue.setTag(i + "#2");
                                dPitchValue.setText("" + pidValues[i][2]);
                                break;
                            case "ALT":
                                altPvalue.setTag(i + "#0");
                                altPvalue.setText("" + pidValues[i][0]);
                                altIvalue.setTag(i + "#1");
                                altIvalue.setText("" + pidValues[i][1]);
                                altDvalue.setTag(i + "#2");
                                altDvalue.setText("" + pidValues[i][2]);
                                break;
                            // Pos and MAG use only column 0, the P value.
                            case "Pos":
                                posPvalue.setTag(i + "#0");
                                posPvalue.setText("" + pidValues[i][0]);
                                break;
                            case "PosR":
                                posrPvalue.setTag(i + "#0");
                                posrPvalue.setText("" + pidValues[i][0]);
                                posrIvalue.setTag(i + "#1");
                                posrIvalue.setText("" + pidValues[i][1]);
                                posrDvalue.setTag(i + "#2");
                                posrDvalue.setText("" + pidValues[i][2]);
                                break;
                            case "MAG":
                                magPvalue.setTag(i + "#0");
                                magPvalue.setText("" + pidValues[i][0]);
                                break;
                            case "YAW":
                                pYawValue.setTag(i + "#0");
                                pYawValue.setText("" + pidValues[i][0]);
                                iYawValue.setTag(i + "#1");
                                iYawValue.setText("" + pidValues[i][1]);
                                dYawValue.setTag(i + "#2");
                                dYawValue.setText("" + pidValues[i][2]);
                                break;
                            case "VEL":
                                velPvalue.setTag(i + "#0");
                                velPvalue.setText("" + pidValues[i][0]);
                                velIvalue.setTag(i + "#1");
                                velIvalue.setText("" + pidValues[i][1]);
                                velDvalue.setTag(i + "#2");
                                velDvalue.setText("" + pidValues[i][2]);
                                break;
                            case "NavR":
                                navrPvalue.setTag(i + "#0");
                                navrPvalue.setText("" + pidValues[i][0]);
                                navrIvalue.setTag(i + "#1");
                                navrIvalue.setText("" + pidValues[i][1]);
                                navrDvalue.setTag(i + "#2");
                                navrDvalue.setText("" + pidValues[i][2]);
                                break;
                            case "LEVEL":
                                angleStrengthValue.setTag(i + "#0");
                                angleStrengthValue.setText("" + pidValues[i][0]);
                                horizonStrengthValue.setTag(i + "#1");
                                horizonStrengthValue.setText("" + pidValues[i][1]);
                                horizonTransitionValue.setTag(i + "#2");
                                horizonTransitionValue.setText("" + pidValues[i][2]);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            case 125: {
                if (r != null) {
                    // This reply ends loading. The deadbands are needed before the curves can be
                    // drawn, and polling starts here so the model begins to move once every
                    // setting is in.
                    DeadbandSettings settings = (DeadbandSettings) r;
                    rollDeadband = settings.getDeadband();
                    yawDeadband = settings.getYawDeadband();
                    updateRateCurves();
                    startPolling();
                }
                break;
            }
            case 150: {
                if (r != null) {
                    CpuLoad status = (CpuLoad) r;
                    // Applies the board's current profile and rate profile without sending a
                    // switch; see setSelectedProfiles.
                    setSelectedProfiles(status.getProfile(), status.getRateProfile());
                }
                break;
            }
            case 183: {
                LedColorDialogs.dismissLoading();
                break;
            }
            case 210: {
                // A profile switch was accepted. The spinner positions become the known selection,
                // so their listeners do not send it again, and everything is reloaded for the new
                // profile.
                if (spinnerProfile != null && spinnerRateprofile != null) {
                    selectedProfile = spinnerProfile.getSelectedItemPosition();
                    selectedRateProfile = spinnerRateprofile.getSelectedItemPosition();
                    requestProfile();
                }
                break;
            }
            case 219: {
                // The reset was accepted, so the loading dialog closes and the reset values are
                // read back.
                LedColorDialogs.dismissLoading();
                requestProfile();
                break;
            }
            case 225: {
                if (r != null) {
                    RateProfile rateProfile = (RateProfile) r;
                    // Each Kalman stepper is set only while it is bound.
                    if (kalman_q_filter_stepper != null) {
                        kalman_q_filter_stepper.setValue(rateProfile.getKalmanQ());
                    }
                    if (kalman_r_filter_stepper != null) {
                        kalman_r_filter_stepper.setValue(rateProfile.getKalmanR());
                    }
                }
                break;
            }
            case 227: {
                if (r != null) {
                    // The config is kept only when all four IMUF steppers are bound.
                    // sendImufFilter needs it for the fields it does not edit.
                    if (imuf_roll_q_filter_stepper != null && imuf_pitch_q_filter_stepper != null && imuf_yaw_q_filter_stepper != null && imuf_w_filter_stepper != null) {
                        deviceType = (ImufConfig) r;
                        imuf_roll_q_filter_stepper.setValue(deviceType.getRollQ());
                        imuf_pitch_q_filter_stepper.setValue(deviceType.getPitchQ());
                        imuf_yaw_q_filter_stepper.setValue(deviceType.getYawQ());
                        imuf_w_filter_stepper.setValue(deviceType.getW());
                    }
                }
                break;
            }
            default:
                break;
        }
        // Both sequences are keyed by the code of the reply. sendRequest advances reading and
        // dispatchResponse advances saving.
        sendRequest(code);
        dispatchResponse(code);
    }

    private void resetProfile() {
        ((MainActivity) activity).showLoading(11);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(219, null));
            }
        }, 300);
    }

    private void loadPidValues() {
        ((MainActivity) activity).showLoading(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset(((MainActivity) activity));
                sendControllerSelection();
            }
        }, 300);
    }

    private void sendKalmanFilter() {
        // The payload is Q and then R, each as the two values from MspCodec.toUint16. It goes out
        // under code 226, and the acknowledgement moves on to the rate settings.
        List<Integer> list = new ArrayList<>();
        int[] kI = MspCodec.toUint16(kalman_q_filter_stepper.getValue() + "");
        list.add(kI[0]);
        list.add(kI[1]);
        int[] kA = MspCodec.toUint16(kalman_r_filter_stepper.getValue() + "");
        list.add(kA[0]);
        list.add(kA[1]);
        MspSender.addRequest(((MainActivity) activity), 226, list);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(226, list));
    }

    private void sendImufFilter() {

        // With no IMUF config received there is nothing to echo back, so nothing is sent.
        if (deviceType == null) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        // The order is: mode from the stored config, then the roll Q, pitch Q, yaw Q and W
        // steppers, then the stored roll, pitch and yaw lowpass cutoffs. Each is a pair from
        // toUint16, 16 values in all.
        int[] kI = MspCodec.toUint16(deviceType.getMode() + "");
        list.add(kI[0]);
        list.add(kI[1]);
        int[] kLptGyro = MspCodec.toUint16(imuf_roll_q_filter_stepper.getValue() + "");
        list.add(kLptGyro[0]);
        list.add(kLptGyro[1]);
        int[] kA = MspCodec.toUint16(imuf_pitch_q_filter_stepper.getValue() + "");
        list.add(kA[0]);
        list.add(kA[1]);
        int[] qRatio = MspCodec.toUint16(imuf_yaw_q_filter_stepper.getValue() + "");
        list.add(qRatio[0]);
        list.add(qRatio[1]);
        int[] rRatio = MspCodec.toUint16(imuf_w_filter_stepper.getValue() + "");
        list.add(rRatio[0]);
        list.add(rRatio[1]);
        int[] dufPitchYaw = MspCodec.toUint16(deviceType.getRollLpfCutoff() + "");
        list.add(dufPitchYaw[0]);
        list.add(dufPitchYaw[1]);
        int[] d = MspCodec.toUint16(deviceType.getPitchLpfCutoff() + "");
        list.add(d[0]);
        list.add(d[1]);
        int[] maxTimeForCalc = MspCodec.toUint16(deviceType.getYawLpfCutoff() + "");
        list.add(maxTimeForCalc[0]);
        list.add(maxTimeForCalc[1]);

        MspSender.addRequest(((MainActivity) activity), 228, list);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(228, list));
    }

    private void sendFilterValues() {
        List<Integer> list = new ArrayList<>();


        // The gyro lowpass is a single value from toUint8. The D-term and yaw lowpass frequencies
        // follow as two-value pairs from toUint16. Below API 1.20.0 these five values are the
        // whole payload.
        list.add(MspCodec.toUint8(gyroSoftLowpassFrequencyStepper.getValue() + ""));
        int[] dtermLpf = MspCodec.toUint16(dTermLowpassFrequencyStepper.getValue() + "");
        list.add(dtermLpf[0]);
        list.add(dtermLpf[1]);

        int[] yawLpf = MspCodec.toUint16(yawLowpassFrequencyStepper.getValue() + "");
        list.add(yawLpf[0]);
        list.add(yawLpf[1]);

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            // A disabled notch sends 0, 0 in place of its frequency, but its cutoff is still sent.
            // The fields are, in order: gyro notch 1, its cutoff, D-term notch, its cutoff.
            if (enableGyroNotchFilterSwitch1.isChecked()) {
                int[] gRLpF = MspCodec.toUint16(gyroNotchFilterFrequencyStepper1.getValue() + "");
                list.add(gRLpF[0]);
                list.add(gRLpF[1]);
            } else {
                list.add(0);
                list.add(0);
            }

            int[] gyroCF = MspCodec.toUint16(gyroNotchFilterCutoffFrequencyStepper1.getValue() + "");
            list.add(gyroCF[0]);
            list.add(gyroCF[1]);

            if (enableDtermnotchfilterSwitch.isChecked()) {
                int[] dlpf = MspCodec.toUint16(dTermNotchFilterFrequencyStepper.getValue() + "");
                list.add(dlpf[0]);
                list.add(dlpf[1]);
            } else {
                list.add(0);
                list.add(0);
            }

            int[] dcf = MspCodec.toUint16(dTermNotchFilterCutoffStepper.getValue() + "");
            list.add(dcf[0]);
            list.add(dcf[1]);

            // From API 1.21.0 the second gyro notch and its cutoff follow, on the same rule. From
            // 1.36.0 the D-term filter type position is added as one value, and from 1.40.0 the
            // stage-2 type position.
            if (VersionUtils.isAtLeast("API", "1.21.0")) {
                if (enableGyroNotchFilterSwitch2.isChecked()) {
                    int[] gltl = MspCodec.toUint16(gyroNotchFilterFrequencyStepper2.getValue() + "");
                    list.add(gltl[0]);
                    list.add(gltl[1]);
                } else {
                    list.add(0);
                    list.add(0);
                }


                int[] gCF2 = MspCodec.toUint16(gyroNotchFilterCutoffFrequencyStepper2.getValue() + "");
                list.add(gCF2[0]);
                list.add(gCF2[1]);
            }

            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                list.add(MspCodec.toUint8(spinnerProfileIndependent.getSelectedItemPosition() + ""));
            }

            if (VersionUtils.isAtLeast("API", "1.40.0")) {
                list.add(MspCodec.toUint8(spinner_stage2_filter_type.getSelectedItemPosition() + ""));
            }
        }


        MspSender.addRequest(((MainActivity) activity), 93, list);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(93, list));
    }

    private void sendPidValues() {
        // Sends nothing until code 112 has filled the grid. Each row adds its first three columns
        // in row order, so two rows give six values. They are added as stored, without toUint8.
        if (pidValues == null) return;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < pidValues.length; i++) {
            for (int j = 0; j < 3; j++) {
                list.add(pidValues[i][j]);
            }
        }
        MspSender.addRequest(((MainActivity) activity), 202, list);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(202, list));
    }

    private void sendPidSettings() {
        // Without a received config this group is skipped, by acting as if its write was
        // acknowledged, so the sequence goes straight on to the filters.
        if (pidConfig == null) {
            dispatchResponse(95);
            return;
        }
        List<Integer> list = new ArrayList<>();
        // From API 1.20.0, the three velocity scales are 16-bit pairs and the gyro filter scale is
        // one value, all copied from the received config.
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            int[] vel_i_scale = MspCodec.toUint16(pidConfig.getVelIScale() + "");
            list.add(vel_i_scale[0]);
            list.add(vel_i_scale[1]);

            int[] vel_d_scale = MspCodec.toUint16(pidConfig.getVelDScale() + "");
            list.add(vel_d_scale[0]);
            list.add(vel_d_scale[1]);

            int[] vel_dToi_scale = MspCodec.toUint16(pidConfig.getVelDToIScale() + "");
            list.add(vel_dToi_scale[0]);
            list.add(vel_dToi_scale[1]);

            int gyroSoftFilterScale = MspCodec.toUint8(pidConfig.getGyroSoftFilterScale() + "");
            list.add(gyroSoftFilterScale);

            // The vbat compensation switch is sent as 1 or 0 in this slot.
            int dtermSoftFilterScale = MspCodec.toUint8(vbatPidCompensationSwitch.isChecked() ? "1" : "0");
            list.add(dtermSoftFilterScale);

            // Stepper values are multiplied by 100 and rounded: a setpoint transition of 1.5 is
            // sent as 150.
            int setPointTrasition = MspCodec.toUint8(StringUtils.formatRounded(setpointTransitionStepper.getValue() * 100));
            list.add(setPointTrasition);

            int setPointWeight = MspCodec.toUint8(StringUtils.formatRounded(setpointWeightStepper.getValue() * 100));
            list.add(setPointWeight);

            // System scale, maximum horizontal velocity and maximum climb rate are copied back as
            // single values, then the manual speed and climb rate as pairs.
            int systemScale = MspCodec.toUint8(pidConfig.getSystemScale() + "");
            list.add(systemScale);
            int maxVelHoriz = MspCodec.toUint8(pidConfig.getMaxVelHoriz() + "");
            list.add(maxVelHoriz);
            int maxClimbRate = MspCodec.toUint8(pidConfig.getMaxClimbRate() + "");
            list.add(maxClimbRate);

            int[] manualSpeedDegree = MspCodec.toUint16(pidConfig.getManualSpeedDegree() + "");
            list.add(manualSpeedDegree[0]);
            list.add(manualSpeedDegree[1]);

            int[] manualClimbRate = MspCodec.toUint16(pidConfig.getManualClimbRate() + "");
            list.add(manualClimbRate[0]);
            list.add(manualClimbRate[1]);
            if (VersionUtils.isAtLeast("API", "1.24.0")) {

                // From API 1.24.0 the angle limit and sensitivity are sent from their cell text.
                // From 1.36.0 the anti-gravity threshold and the gain times 1000 follow as pairs.
                int angleLimit = MspCodec.toUint8(angleLimitValue.getText().toString());
                list.add(angleLimit);

                int sensitivity = MspCodec.toUint8(sensitivityValue.getText().toString());
                list.add(sensitivity);
            }

            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                int[] p_boost = MspCodec.toUint16(antiGravityThresholdStepper.getValue() + "");
                list.add(p_boost[0]);
                list.add(p_boost[1]);
                int[] i_boost = MspCodec.toUint16(StringUtils.formatRounded(antiGravityGainStepper.getValue() * 1000));
                list.add(i_boost[0]);
                list.add(i_boost[1]);
            }
        }

        // Below API 1.20.0 the list is empty and code 95 goes out with no data. Its
        // acknowledgement still leads on to the filter write.
        MspSender.addRequest(((MainActivity) activity), 95, list);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(95, list));
    }

    private void sendRateSettings() {
        List<Integer> list = new ArrayList<>();
        // Rates and expos are parsed from the cell text, multiplied by 100 and rounded: "1.23" is
        // sent as 123.
        int rcRate = MspCodec.toUint8(Math.round(Float.parseFloat(rcRateTv.getText().toString()) * 100) + "");
        list.add(rcRate);
        int rcExpoFactor = MspCodec.toUint8(Math.round(Float.parseFloat(rcExpo.getText().toString()) * 100) + "");
        list.add(rcExpoFactor);

        // Before API 1.7.0, the firmware has one combined roll and pitch rate byte, and the shown
        // roll rate is sent in it.
        if (VersionUtils.isLessThan("API", "1.7.0")) {
            int raterollpitch = MspCodec.toUint8(Math.round(Float.parseFloat(superRollRate.getText().toString()) * 100) + "");
            list.add(raterollpitch);
        } else {
            // From API 1.7.0 the roll and pitch super rates are sent separately, roll first.
            int rollpitchrate = MspCodec.toUint8(Math.round(Float.parseFloat(superRollRate.getText().toString()) * 100) + "");
            list.add(rollpitchrate);
            int pitchrate = MspCodec.toUint8(Math.round(Float.parseFloat(superPitchRate.getText().toString()) * 100) + "");
            list.add(pitchrate);
        }

        int yawrate = MspCodec.toUint8(Math.round(Float.parseFloat(superYawRate.getText().toString()) * 100) + "");
        list.add(yawrate);

        // TPA, throttle mid and throttle expo come from their steppers, each multiplied by 100 and
        // rounded.
        int dynamicThrottlePid = MspCodec.toUint8(StringUtils.formatRounded(tpaStepper.getValue() * 100));
        list.add(dynamicThrottlePid);

        int throttleMid = MspCodec.toUint8(StringUtils.formatRounded(throttleMidStepper.getValue() * 100));
        list.add(throttleMid);

        int throttleExpo = MspCodec.toUint8(StringUtils.formatRounded(throttleExpoStepper.getValue() * 100));
        list.add(throttleExpo);


        // Extra fields are appended by version: the TPA breakpoint pair from 1.7.0, the yaw expo
        // from 1.10.0 and the yaw RC rate from 1.16.0. Code 204 is the last write, and its
        // acknowledgement ends the save.
        if (VersionUtils.isAtLeast("API", "1.7.0")) {
            int[] tpaBreakpoint = MspCodec.toUint16(tpabreakpointStepper.getValue() + "");
            list.add(tpaBreakpoint[0]);
            list.add(tpaBreakpoint[1]);
        }
        if (VersionUtils.isAtLeast("API", "1.10.0")) {
            int rcYawExpo2 = MspCodec.toUint8(Math.round(Float.parseFloat(rcYawRxpo.getText().toString()) * 100) + "");
            list.add(rcYawExpo2);

            if (VersionUtils.isAtLeast("API", "1.16.0")) {
                int rcYawRate2 = MspCodec.toUint8(Math.round(Float.parseFloat(rcYawRateTv.getText().toString()) * 100) + "");
                list.add(rcYawRate2);
            }
        }
        MspSender.addRequest(((MainActivity) activity), 204, list);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(204, list));
    }

    private void sendControllerSelection() {
        // The controller index is written only for 1.5.0 ≤ API < 1.31.0. Outside that range the
        // step is skipped by dispatching 60 at once, which moves on to the PID values.
        if (VersionUtils.isAtLeast("API", "1.5.0") && VersionUtils.isLessThan("API", "1.31.0")) {
            List<Integer> list = new ArrayList<>();
            int select = MspCodec.toUint8(spinnerController.getSelectedItemPosition() + "");
            list.add(select);
            MspSender.addRequest(((MainActivity) activity), 60, list);
            ((MainActivity) activity).sendMessage(MspCodec.buildMessage(60, list));
        } else {
            dispatchResponse(60);
        }
    }


    // Save sequence: each acknowledged write sends the next group of settings.
    private void dispatchResponse(int code) {
        // The write order is 60, 202, 95, 93, then 226 or 228, then 204. Each acknowledgement
        // sends the next group, and a group with nothing to send dispatches its own code to skip
        // ahead.
        switch (code) {
            case 60:
                sendPidValues();
                break;
            case 93:
                // From API 1.40.0, a board whose identifier is not HESP writes Kalman values only
                // when stage-2 position 2 or 3 is chosen, and otherwise skips to the rates. A HESP
                // board writes IMUF values. Older versions go straight to the rates.
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    if (!MspCodec.getBoardIdentifier().equals("HESP")) {
                        if (spinner_stage2_filter_type.getSelectedItemPosition() == 2 || spinner_stage2_filter_type.getSelectedItemPosition() == 3) {
                            sendKalmanFilter();
                        } else {
                            dispatchResponse(226);
                        }
                    } else {
                        sendImufFilter();
                    }
                } else {
                    dispatchResponse(226);
                }
                break;
            case 95:
                sendFilterValues();
                break;
            case 202:
                sendPidSettings();
                break;
            case 204:
                // The save is done: the sender's timer stops and the activity is told.
                MspSender.stopTimer();
                ((MainActivity) activity).onSaveComplete();
                break;
            case 226:
                sendRateSettings();
                break;
            case 228:
                sendRateSettings();
                break;
            case 250:
                // Code 250 resets the sender and ends loading.
                MspSender.reset(((MainActivity) activity));
                LedColorDialogs.dismissLoading();
                ((MainActivity) activity).onLoadComplete();
                break;
        }
    }

    // Read sequence: each received setting requests the next one.
    private void sendRequest(int code) {
        // The read order is 150, 36, 59, 112, 117, 94, 42, 111, 92, then 225 or 227, then 125.
        // When a version leaves out a request, the method calls itself with that code, so the
        // sequence continues without a round trip.
        switch (code) {
            case 36:
                // The controller index is read only for 1.5.0 ≤ API < 1.31.0, which is the range
                // where the spinner exists.
                if (VersionUtils.isAtLeast("API", "1.5.0") && VersionUtils.isLessThan("API", "1.31.0")) {
                    MspSender.addRequest(((MainActivity) activity), 59, null);
                    ((MainActivity) activity).sendMessage(MspCodec.buildMessage(59, null));
                } else {
                    sendRequest(59);
                }
                break;
            case 42:
                MspSender.addRequest(((MainActivity) activity), 111, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(111, null));
                break;
            case 59:
                MspSender.addRequest(((MainActivity) activity), 112, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(112, null));
                break;
            case 92:
                // From API 1.40.0 the Kalman or IMUF values are read next, by the same board
                // identifier rule used for writing. Otherwise the sequence goes straight to the
                // deadbands.
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    if (!MspCodec.getBoardIdentifier().equals("HESP")) {
                        MspSender.addRequest(((MainActivity) activity), 225, null);
                        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(225, null));
                    } else {
                        MspSender.addRequest(((MainActivity) activity), 227, null);
                        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(227, null));
                    }
                } else {
                    MspSender.addRequest(((MainActivity) activity), 125, null);
                    ((MainActivity) activity).sendMessage(MspCodec.buildMessage(125, null));
                }
                break;
            case 94:
                MspSender.addRequest(((MainActivity) activity), 42, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(42, null));
                break;
            case 111:
                MspSender.addRequest(((MainActivity) activity), 92, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(92, null));
                break;
            case 112:
                MspSender.addRequest(((MainActivity) activity), 117, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(117, null));
                break;
            case 117:
                // The PID settings group is read only from API 1.16.0, the version from which its
                // section is shown.
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    MspSender.addRequest(((MainActivity) activity), 94, null);
                    ((MainActivity) activity).sendMessage(MspCodec.buildMessage(94, null));
                } else {
                    sendRequest(94);
                }
                break;
            case 125:
                // The deadband reply ends loading: the dialog closes, leftover queued requests are
                // cleared and the sender's timer stops.
                LedColorDialogs.dismissLoading();
                MspSender.clearQueue();
                MspSender.stopTimer();
                ((MainActivity) activity).onLoadComplete();
                break;
            case 150:
                MspSender.addRequest(((MainActivity) activity), 36, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(36, null));
                break;
            case 225:
                MspSender.addRequest(((MainActivity) activity), 125, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(125, null));
                break;
            case 227:
                MspSender.addRequest(((MainActivity) activity), 125, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(125, null));
                break;
            default:
                break;

        }
    }

    private void startPolling() {
        // Replaces any earlier poll timer, so repeated loads do not stack them. Ticks start after
        // 1 s and repeat every 50 ms, about 20 model updates a second.
        if (pollTimer != null) {
            pollTimer.purge();
            pollTimer.cancel();
        }
        pollTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(200);
            }
        };

        pollTimer.schedule(timerTask, 1000, 50);

    }

    private void stopPolling() {
        // Also drops ticks already posted, so the model stops turning right away.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
            messageHandler.removeMessages(200);
        }
    }

    private void showSettingsPage(int tab) {
        switch (tab) {
            case 1:
                pidSettingView.setVisibility(View.VISIBLE);
                filterSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#F69035"));
                break;
            case 2:
                pidSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.VISIBLE);
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#F69035"));
                break;
        }
    }

    private void updateSetpointVisibility() {
        // The setpoint rows are hidden only when 1.20.0 ≤ API < 1.31.0 and the first controller is
        // chosen; every other case shows them.
        if (!VersionUtils.isAtLeast("API", "1.20.0") || !VersionUtils.isLessThan("API", "1.31.0") || spinnerController.getSelectedItemPosition() != 0) {
            setpointWeightLl.setVisibility(View.VISIBLE);
            setpointTransitionLl.setVisibility(View.VISIBLE);
        } else {
            setpointWeightLl.setVisibility(View.GONE);
            setpointTransitionLl.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        // Wires the clicks, fills the spinners and hides rows by firmware version. It runs once
        // per created view, before any reply has arrived.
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

        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(activity, filterTypes, spinnerProfileIndependent);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfileIndependent.setAdapter(adapter);

        ArrayAdapter<String> stage2Adapter = new NullSafeSpinnerAdapter(activity, stage2FilterTypes, spinner_stage2_filter_type);
        stage2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_stage2_filter_type.setAdapter(stage2Adapter);

        // Below API 1.40.0 the stage-2, Kalman and IMUF sections are hidden. From 1.40.0, a board
        // whose identifier is not HESP shows Kalman, toggled by the stage-2 choice; a HESP board
        // shows IMUF and hides the D-term type, the profile filters and the yaw lowpass.
        if (VersionUtils.isLessThan("API", "1.40.0")) {
            content_stage2_filter_type.setVisibility(View.GONE);
            title_stage2_filter_type.setVisibility(View.GONE);

            kalman_filter_view.setVisibility(View.GONE);
            imuf_filter_view.setVisibility(View.GONE);
        } else {
            if (!MspCodec.getBoardIdentifier().equals("HESP")) {
                kalman_filter_view.setVisibility(View.VISIBLE);
                imuf_filter_view.setVisibility(View.GONE);
                spinner_stage2_filter_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (id == 2 || id == 3) {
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
        }
        // Each notch switch enables or disables its frequency stepper as it changes.
        enableGyroNotchFilterSwitch1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setGyroNotchFrequency1(isChecked);
            }
        });
        enableGyroNotchFilterSwitch2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setGyroNotchFrequency2(isChecked);
            }
        });
        enableDtermnotchfilterSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setDtermNotchFrequency(isChecked);
            }
        });
        // Each throttle stepper redraws the curve with its new value and the other stepper's
        // current value.
        throttleMidStepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float value) {
                mThrottleCurveView.setRates(value, throttleExpoStepper.getValue());
            }
        });

        throttleExpoStepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float value) {
                mThrottleCurveView.setRates(throttleMidStepper.getValue(), value);
            }
        });

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            superRateTitle.setText(getString(2131822986));
        } else {
            superRateTitle.setText(getString(2131822935));
        }

        // Below API 1.31.0 the controller spinner is filled by version: six names below 1.14.0,
        // three below 1.20.0 and two from then on. Its position is the index that gets sent, so
        // the list order is what the board receives. From 1.31.0 the row is hidden.
        if (VersionUtils.isLessThan("API", "1.31.0")) {
            List<String> listPidNames = new ArrayList<>();
            if (VersionUtils.isLessThan("API", "1.14.0")) {
                listPidNames.add("MultiWii (Old)");
                listPidNames.add("MultiWii (rewrite)");
                listPidNames.add("LuxFloat");
                listPidNames.add("MultiWii (2.3 - latest)");
                listPidNames.add("MultiWii (2.3 - hybrid)");
                listPidNames.add("Harakiri");
            } else if (VersionUtils.isLessThan("API", "1.20.0")) {
                listPidNames.add("");
                listPidNames.add("Integer");
                listPidNames.add("Float");
            } else {
                listPidNames.add("Legacy");
                listPidNames.add("Pelritra");
            }
            String[] pidTypes = new String[listPidNames.size()];
            for (int i = 0; i < listPidNames.size(); i++) {
                pidTypes[i] = listPidNames.get(i);
            }
            ArrayAdapter<String> pidAdapter = new NullSafeSpinnerAdapter(activity, pidTypes, spinnerController);
            pidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerController.setAdapter(pidAdapter);

            spinnerController.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSetpointVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            pidControllerLl.setVisibility(View.GONE);
        }

        // Three PID profiles, each labelled with a string resource plus its number.
        String[] profiles = new String[3];
        profiles[0] = activity.getString(2131822933) + " 1";
        profiles[1] = activity.getString(2131822933) + " 2";
        profiles[2] = activity.getString(2131822933) + " 3";
        ArrayAdapter<String> profileAdapter = new NullSafeSpinnerAdapter(activity, profiles, spinnerProfile);
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfile.setAdapter(profileAdapter);
        spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sends code 210 with the chosen index only when it differs from the known
                // profile. The reply to 210 records the new selection and reloads.
                int selected = (int) id;
                if (selectedProfile != selected) {
                    List<Integer> list = new ArrayList<>();
                    list.add(MspCodec.toUint8("" + selected));
                    ((MainActivity) activity).sendMessage(MspCodec.buildMessage(210, list));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // From API 1.20.0 there are three rate profiles, and six from 1.37.0.
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            String[] rates = null;

            if (VersionUtils.isLessThan("API", "1.37.0")) {
                rates = new String[3];
            } else {
                rates = new String[6];
            }
            rates[0] = activity.getString(2131822938) + " 1";
            rates[1] = activity.getString(2131822938) + " 2";
            rates[2] = activity.getString(2131822938) + " 3";
            if (rates.length == 6) {
                rates[3] = activity.getString(2131822938) + " 4";
                rates[4] = activity.getString(2131822938) + " 5";
                rates[5] = activity.getString(2131822938) + " 6";
            }
            ArrayAdapter<String> rateProfileAdapter = new NullSafeSpinnerAdapter(activity, rates, spinnerRateprofile);
            rateProfileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRateprofile.setAdapter(rateProfileAdapter);

            spinnerRateprofile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the second rate profile (index 1) sends 129 with code 210, which
                    // keeps rate profile numbers apart from PID profile numbers 0 to 2.
                    int selected = (int) id;
                    if (selectedRateProfile != selected) {
                        List<Integer> list = new ArrayList<>();
                        // Rate profiles are selected with an offset of 128.
                        selected += 128;
                        list.add(MspCodec.toUint8("" + selected));
                        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(210, list));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            rateprofileLl.setVisibility(View.GONE);
        }

        // Copy buttons exist only from API 1.36.0.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            copyProfileValuesBtn.setOnClickListener(this);
            copyRateprofilevaluesbtn.setOnClickListener(this);
        } else {
            copyLl.setVisibility(View.GONE);
        }

        moreBtn.setOnClickListener(this);
        resetAllProfileValuesBtn.setOnClickListener(this);

        // Restores the saved show-all choice. Only TRUE shows every row; a missing value or FALSE
        // falls back to the sensor-based rows.
        String showAll = FileUtils2.getString(activity, "SHOWALLPIDS");
        if (showAll != null && showAll.equals("TRUE")) {
            pidOtherView.setVisibility(View.VISIBLE);
            pid_accel.setVisibility(View.VISIBLE);
            pid_baro.setVisibility(View.VISIBLE);
            pid_mag.setVisibility(View.VISIBLE);
            pid_gps.setVisibility(View.VISIBLE);
            showAllPidsBtn.setText(getString(2131822837));
        } else {
            updateSensorVisibility();
            showAllPidsBtn.setText(getString(2131822964));
        }
        showAllPidsBtn.setOnClickListener(this);
        if (VersionUtils.isLessThan("API", "1.16.0")) {
            pidControllerSettingView.setVisibility(View.GONE);
        }

        // From API 1.38.0 the setpoint steppers go down to 0; earlier versions stop at 0.01.
        if (VersionUtils.isAtLeast("API", "1.38.0")) {
            setpointTransitionStepper.setMinValue(0.0f);
            setpointWeightStepper.setMinValue(0.0f);
        } else {
            setpointTransitionStepper.setMinValue(0.01f);
            setpointWeightStepper.setMinValue(0.01f);
        }


    }

    // Shows only the PID rows for sensors present on the board.
    private void updateSensorVisibility() {
        // The shared container is hidden first and shown again if the baro or sonar, mag or GPS
        // row ends up visible. The accelerometer row alone does not show it.
        pidOtherView.setVisibility(View.GONE);
        if (BitUtils.hasSensor("acc")) {
            pid_accel.setVisibility(View.VISIBLE);
        } else {
            pid_accel.setVisibility(View.GONE);
        }

        if (BitUtils.hasSensor("baro") || BitUtils.hasSensor("sonar")) {
            pid_baro.setVisibility(View.VISIBLE);
            pidOtherView.setVisibility(View.VISIBLE);
        } else {
            pid_baro.setVisibility(View.GONE);
        }

        if (BitUtils.hasSensor("mag")) {
            pid_mag.setVisibility(View.VISIBLE);
            pidOtherView.setVisibility(View.VISIBLE);
        } else {
            pid_mag.setVisibility(View.GONE);
        }

        if (BitUtils.isBitSet(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit7())) {
            pid_gps.setVisibility(View.VISIBLE);
            pidOtherView.setVisibility(View.VISIBLE);
        } else {
            pid_gps.setVisibility(View.GONE);
        }
    }


    /**
     * Reloads every setting. The open editor is closed first, so that no stepper stays bound to a
     * cell that is about to be overwritten, and the first request goes out after 300 ms with the
     * sender reset.
     */
    private void requestProfile() {
        ((MainActivity) activity).showLoading(1);
        clearSelection();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset(((MainActivity) activity));

                // Below API 1.20.0 the profile request is skipped and the sequence starts directly
                // with code 36.
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    MspSender.addRequest(((MainActivity) activity), 150, null);
                    ((MainActivity) activity).sendMessage(MspCodec.buildMessage(150, null));
                } else {
                    sendRequest(150);
                }

            }
        }, 300);
    }

    private void clearSelection() {
        if (selectedLayout != null) {
            selectedLayout.collapse();
            selectedLayout = null;
        }
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedView = null;
        }
    }


    private void setDtermNotchFrequency(boolean isChecked) {
        // Enabling with no known frequency uses a default of 260 for the D-term notch, 400 for
        // gyro notch 1 and 200 for gyro notch 2. Disabling shows 0 and locks the stepper but keeps
        // the kept frequency, so enabling again restores it.
        if (isChecked) {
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

    /**
     * Same rule as setDtermNotchFrequency, for the first gyro notch with a default of 400.
     */
    private void setGyroNotchFrequency1(boolean isChecked) {
        if (isChecked) {
            if (gyroNotchFrequency1 == 0) {
                gyroNotchFrequency1 = 400;
            }
            gyroNotchFilterFrequencyLl1.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterFrequencyStepper1.setValue(gyroNotchFrequency1);
            gyroNotchFilterFrequencyStepper1.setEnabled(true);
        } else {
            gyroNotchFilterFrequencyLl1.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterFrequencyStepper1.setValue(0);
            gyroNotchFilterFrequencyStepper1.setEnabled(false);
        }
    }

    /**
     * Same rule, for the second gyro notch with a default of 200.
     */
    private void setGyroNotchFrequency2(boolean isChecked) {
        if (isChecked) {
            if (gyroNotchFrequency2 == 0) {
                gyroNotchFrequency2 = 200;
            }
            gyroNotchFilterFrequencyLl2.setBackgroundColor(Color.parseColor("#F9F9F9"));
            gyroNotchFilterFrequencyStepper2.setValue(gyroNotchFrequency2);
            gyroNotchFilterFrequencyStepper2.setEnabled(true);
        } else {
            gyroNotchFilterFrequencyLl2.setBackgroundColor(Color.parseColor("#EAEAEA"));
            gyroNotchFilterFrequencyStepper2.setValue(0);
            gyroNotchFilterFrequencyStepper2.setEnabled(false);
        }
    }

    public void setSelectedProfiles(int profile, int rateProfile) {
        if (spinnerProfile == null) {
            return;
        }

        // The fields are set before the spinners change, so the spinner listeners see no
        // difference and send no switch back to the board.
        selectedProfile = profile;
        selectedRateProfile = rateProfile;

        spinnerProfile.setSelection(profile);
        spinnerRateprofile.setSelection(rateProfile);
    }
}
