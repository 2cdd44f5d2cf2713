/*
 * Shows and edits a flight controller's motor, mixer, ESC protocol, 3D deadband and arming
 * settings, lets the user drive motors by hand, and displays live gyro or accelerometer, battery,
 * servo output, motor output and motor telemetry readings. Loading and saving are chains of
 * request and reply: loadSettings and saveSettings send the first command, and onDataReceived
 * passes replies to continueLoading and continueSaving, which send the next command of their
 * chain. Slider progress holds throttle minus throttleMin, so the throttle range from reply 114 or
 * 131 must arrive before slider positions match real throttle values. Three java.util.Timer fields
 * poll data in the background; load, save and pause stop all three, and turning the motor switch
 * on stops two of them. A debug mode, enabled by a cached flag, adds scripted throttle runs driven
 * by CountDownTimer phases that send raw motor values.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import analytics.Analytics;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import config.ApiVersion;
import config.ConfigUtils;
import config.DeviceInfo;
import config.MixerCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.ArmConfig;
import model.AxisStats;
import model.BatteryInfo;
import model.BlackboxInfo;
import model.BoardConfig;
import model.ChannelDataEvent;
import model.DeadbandConfig;
import model.DigitalIdleInfo;
import model.GyroData;
import model.MixerItem;
import model.RangeInfo;
import model.TelemetryItem;

import net.cachapa.expandablelayout.ExpandableLayout;

import protocol.MspCodec;

import utils.AssetReader;
import utils.ColorConverter;
import utils.ConnectionManager;
import utils.GyroOptions;
import utils.StringUtils;

import view.ColoredTextBuilder;
import view.MotorsRateView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Acts as the click listener for buttons registered in initViews and setMotorControlsEnabled. Its
 * many view fields are filled by the ButterKnife bind call in onCreateView, so they are null
 * before that; several methods reached from replies or timers test a few of them for null before
 * touching the rest.
 */
public class BTFLMotorsFragment extends Fragment implements View.OnClickListener {
    /**
     * Handle returned by ButterKnife.bind; onDestroy releases the view bindings through it.
     */
    Unbinder unbinder;
    /**
     * Host captured in onCreateView; nearly every method casts it to MainActivity to send
     * commands, show or hide loading, or switch pages, so the fragment depends on being hosted by
     * that activity.
     */
    Context activity;
    /**
     * Bars for up to eight servo outputs, filled in list order from reply 103; entries past the
     * eighth are ignored.
     */
    ProgressBar servosProgress1,servosProgress2,servosProgress3,servosProgress4,servosProgress5,
    servosProgress6,servosProgress7,servosProgress8;
    /**
     * Numeric labels next to the servo bars, set to the same raw output value as the bar.
     */
    TextView servosProgressValue1,servosProgressValue2,servosProgressValue3,servosProgressValue4,servosProgressValue5,
            servosProgressValue6,servosProgressValue7,servosProgressValue8;
    /**
     * One slider per motor plus a master slider. Progress is throttle minus throttleMin and the
     * maximum is throttleMax minus throttleMin, both set in updateThrottleRange, so with a range
     * of 1000 to 2000 a progress of 250 means 1250.
     */
    SeekBar motorsSeek1, motorsSeek2, motorsSeek3, motorsSeek4, motorsSeek5, motorsSeek6, motorsSeek7, motorsSeek8,
                            motorsSeekMaster;
    /**
     * Minus buttons; setMotorControlsEnabled attaches this fragment as their click listener when
     * enabling and removes it when disabling, so presses do nothing while the controls are locked.
     */
    TextView motorsSeekReduce1, motorsSeekReduce2, motorsSeekReduce3, motorsSeekReduce4, motorsSeekReduce5, motorsSeekReduce6, motorsSeekReduce7, motorsSeekReduce8,
                            motorsSeekReduceMaster;
    /**
     * Plus buttons, handled the same way as the minus buttons.
     */
    TextView motorsSeekAddition1, motorsSeekAddition2, motorsSeekAddition3, motorsSeekAddition4, motorsSeekAddition5, motorsSeekAddition6, motorsSeekAddition7, motorsSeekAddition8,
                            motorsSeekAdditionMaster;
    /**
     * Labels holding each motor's absolute throttle. sendMotorValues and sendMotorValuesIfEnabled
     * parse these strings, not the slider positions, so whatever text is here is what goes to the
     * board.
     */
    TextView motorsSeekValue1, motorsSeekValue2, motorsSeekValue3, motorsSeekValue4, motorsSeekValue5, motorsSeekValue6, motorsSeekValue7, motorsSeekValue8;
    /**
     * Motor rows; reply 104 hides a row when that motor reports an output of 0, and telemetry tips
     * are shown for rows that are still visible.
     */
    LinearLayout motors_seek_ll1, motors_seek_ll2, motors_seek_ll3, motors_seek_ll4, motors_seek_ll5, motors_seek_ll6, motors_seek_ll7, motors_seek_ll8,
                            motors_seek_llm;
    /**
     * Per-motor telemetry lines written from reply 139 and made visible from reply 104.
     */
    TextView cf_tip_motor1, cf_tip_motor2, cf_tip_motor3, cf_tip_motor4, cf_tip_motor5, cf_tip_motor6, cf_tip_motor7, cf_tip_motor8;
    /**
     * Setting switches; the PWM, motor stop, ESC sensor and bidirectional switches re-run
     * updateProtocolViews when toggled, and threedSwitch re-runs update3dViews.
     */
    SwitchButton disarmSwitch, pwm_switch, mixerReversedSwitch, motors_switch, motorStopSwitch, esc_sensor_switch, dshot_bidir_switch, threedSwitch;
    /**
     * Debug-mode switches, wired in initViews only when the cached debug flag is on.
     */
    SwitchButton debugMotorsCurrentSwitch, debugMotorsSwitch, debugMotorsTelSwitch, debugRealFlySwitch;
    TextView resetBtn, saveAndRebootBtn;
    /**
     * spinner_motor_protocol positions are compared with protocolIndex to decide whether a save
     * needs the reboot dialog.
     */
    Spinner spinnerScale, spinnerType, spinnerRefresh, debugRealFlySpinner, spinnerMixer, spinner_motor_protocol;
    LinearLayout motors_stop_child_ll, pwm_child_ll, idle_throttle_ll, esc_sensor_ll, min_throttle_ll, max_throttle_ll, min_command_ll, esc_motor_stop_ll,
                            dshot_bidir_ll, motor_poles_ll, disarm_ll, pwm_ll,
                            mixerExpandableBtn, escmotorExpandableBtn, threedExpandableBtn, threedChild, mixerReversedLl;
    TextView motorHintTv, motorsSwitchHintTv, esc_protocol_disabled_tip,digitalIdlePercentDisabled, MotorDirectionBtn;
    /**
     * Integer steppers whose values are read directly into save payloads; the debug steppers are
     * also restored from the cache in debug mode.
     */
    SnappingStepper delayStepper, frequencyStepper, maxThrottleStepper, minThrottleStepper, minCommandStepper, deadbandLowStepper, deadbandHighStepper, neutralStepper, motor_poles_stepper, debugMaxThrottleStepper, debugAccelerationTimeStepper, debugMaxThrottleHoldTimeStepper, debugLimitValueCycleTimesStepper, debugLimitValueCycleStepper;
    /**
     * Float stepper for idle throttle, scaled by 100 before being sent.
     */
    SnappingFloatStepper idleThrottleStepper;
    /**
     * motors_real_time_status is shown when a battery reply carries data and hidden otherwise;
     * debugMotorTestingView is the panel shown while a debug run is active.
     */
    RelativeLayout motors_real_time_status,debugMotorTestingView;
    /**
     * Battery labels, debug telemetry lines for motors 1 to 4, and the debug buttons and status
     * texts used by runDebugStep.
     */
    TextView motors_bat_voltage_value, motors_bat_mah_drawing_value, motors_bat_mah_drawn_value, debugTelMotor1, debugTelMotor2,
            debugTelMotor3, debugTelMotor4, debugStartTestBtn, debugEmergencyStopTestBtn, debugSmoothStopTestBtn,
            debugCountdownTimer, debugCountResetBtn, debugTips, debugMotorsCurrentShow;
    LinearLayout debugMotorsTestView;
    /**
     * Expandable sections whose open or closed state is stored in the cache on each toggle and
     * restored in initViews.
     */
    ExpandableLayout escmotorExpandable, mixerExpandable, threedExpandable;
    ImageView mixerImg;
    /**
     * Debug checkboxes choosing which of motors 1 to 4 receive the ramp or recorded value;
     * unchecked ones get the stepper minimum.
     */
    CheckBox checkboxMotot1, checkboxMotot2, checkboxMotot3, checkboxMotot4;
    /**
     * Axis labels showing the current value with the peak in parentheses, plus an RMS label,
     * written by updateRateDisplay.
     */
    TextView xNumValue, yNumValue, zNumValue, rmsNumValue;
    /**
     * Graph view fed by both the gyro and accelerometer paths with values passed through
     * StringUtils.formatShort.
     */
    MotorsRateView mMotorsRateView;

    /**
     * Mixer list in spinner order; spinner positions index straight into it, so it must stay in
     * the same order as the label array built from it in initViews.
     */
    List<MixerItem> mixerList;

    /**
     * Current debug-phase timer; each phase replaces it, and the stop step and onDestroy cancel
     * whichever one is current.
     */
    CountDownTimer countDownTimer;

    /**
     * Labels for spinnerType; position 1, the second entry, routes reply 102 to the accelerometer
     * path, any other position to the gyro path.
     */
    String[] sensorTypes = {"gyro", "accel"};
    /**
     * Labels shown by spinnerRefresh.
     */
    String[] refreshIntervals = {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
    String[] refreshPeriodValues = {"10", "25", "50", "100", "200", "300", "400", "500", "1000", "2000"};
    String[] scaleOptions = {"0.05", "0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};

    //电机范围
    int throttleMin=0;
    /**
     * Upper bound and 3D rest point of the slider range. When reply 90 reported a protocol number
     * of 5 or more, replies 114 and 131 fix min, max and mid at 1000, 2000 and 1500; otherwise min
     * is the min command, max the max throttle, and mid the 3D neutral value unless it lies
     * outside 1425 to 1575.
     */
    private int throttleMax=0, throttleMid=0;
    /**
     * Set from reply 104 when a motor's output is 0. A disabled motor's label and slider are
     * skipped by its slider listener, the master slider, stepMotor, updateThrottleRange and
     * setMotorControlsEnabled.
     */
    boolean motor1Disabled=false, motor2Disabled=false, motor3Disabled=false, motor4Disabled=false,
            motor5Disabled=false, motor6Disabled=false, motor7Disabled=false, motor8Disabled=false;
    //协议选择
    private int protocolIndex=0;
    //3D 功能开启 / 当前为 DSHOT 协议
    boolean motorOffsetEnabled=false,isDshotProtocol=false;
    //3D 中位值
    int neutralThrottle=0;
    /**
     * Raised by each telemetry reply 139 and cleared by the next motor-output reply 104 that
     * reveals the tips, so tips appear only after telemetry has arrived at least once.
     */
    boolean telemetryTipsPending=false;
    /**
     * Three per-axis rolling buffers created at construction, before any view exists;
     * appendSamples fills them and updateRateDisplay computes RMS across them.
     */
    List<AxisStats> gyroSamples = createSampleBuffers(3);
    /**
     * Same structure as gyroSamples, used for the accelerometer path.
     */
    List<AxisStats> accelSamples = createSampleBuffers(3);
    /**
     * Signed value of the largest magnitude seen per axis since the last clear; a reading of -30
     * replaces a peak of 20.
     */
    double[] gyroPeak = {0.0, 0.0, 0.0};
    /**
     * Negated first accelerometer reading after a clear; adding it to later readings shows them
     * relative to that first sample.
     */
    double[] accelOffset = {0.0, 0.0, 0.0};
    double[] accelPeak = {0.0, 0.0, 0.0};
    /**
     * False until the first accelerometer sample after construction or a clear sets accelOffset.
     */
    boolean accelOffsetSet = false;
    /**
     * Posts delayed work on the fragment: the first load, the reload after a confirmed reboot and
     * hiding the debug panel after a stop.
     */
    Handler handler = new Handler();
    /**
     * Calls requestData(20) every 100 ms after a 1 s delay, started by startTimers.
     */
    Timer sampleTimer;
    /**
     * Calls requestData(5) every 500 ms after a 1 s delay, started by startTimers.
     */
    Timer statusTimer=null;
    /**
     * Sends command 139 with no payload at the period given to startTelemetryTimer; also stopped
     * by cancelTimers.
     */
    Timer telemetryTimer=null;
    /**
     * True when the API is 1.42.0 or newer and reply 131 reported DShot telemetry or an ESC
     * sensor; recomputed in startTimers and startTelemetryTimer.
     */
    boolean telemetrySupported = false;
    /**
     * Last reply 61; saveArmingConfig needs it for the small-angle byte and sends nothing while it
     * is null.
     */
    ArmConfig delayConfig;
    /**
     * Reply 94, possibly null; updateProtocolViews reads its minimum RPM for the idle hint.
     */
    DigitalIdleInfo digitalIdleInfo;
    /**
     * Reply 131; decides whether telemetry is supported and which telemetry fields are shown.
     */
    RangeInfo motorConfig;
    /**
     * Reply 114, the older source of throttle limits.
     */
    BoardConfig throttleConfig;
    /**
     * Reply 90; saveAdvancedConfig copies the fields this page does not edit back from it, so it
     * must be loaded before a save reaches that step.
     */
    BlackboxInfo protocolConfig;

    //debug
    List<double[]> debugTestPoints;
    /**
     * Completed smooth-stop cycles; getDebugMaxThrottle switches to the limit throttle once it
     * reaches the configured count minus one.
     */
    int debugCycleCount = 0;
    /**
     * Next recorded point to send during a playback run.
     */
    int debugListIndex = 0;
    /**
     * Throttle the debug ramp is currently at, moved by debugStepSize on each tick and set to the
     * highest mapped value during playback.
     */
    int debugCurrentValue = 0;
    /**
     * Throttle change per 100 ms tick, recomputed at the start of the ramp-up and ramp-down
     * phases.
     */
    int debugStepSize = 0;

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids without a case reach default and do nothing.
        switch (view.getId()) {
            case 2131230766: {
                //跳转电机方向
                ((MainActivity) activity).switchPage("MOTOR_DIRECTION_PAGE");
                break;
            }
            case 2131231969:
                if (escmotorExpandable.isExpanded()) {
                    escmotorExpandable.collapse();
                } else {
                    escmotorExpandable.expand();
                }
                // The state is read after the toggle and stored as the text "true" or "false";
                // initViews collapses the section on "false" next time.
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("ESCMOTOR_EXPANDABLE", escmotorExpandable.isExpanded() + "");
                break;
            case 2131232885: {// 混控
                if (mixerExpandable.isExpanded()) {
                    mixerExpandable.collapse();
                } else {
                    mixerExpandable.expand();
                }
                // Same persistence as the ESC section, under its own cache key.
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("MIXER_EXPANDABLE", mixerExpandable.isExpanded() + "");
                break;
            }
            case 2131233566: {//清除最大值
                gyroPeak=new double[]{0, 0, 0};
                accelPeak=new double[]{0, 0, 0};
                // Clearing accelOffsetSet makes the next accelerometer sample the new zero point
                // as well as restarting the peaks.
                accelOffsetSet=false;
                break;
            }
            case 2131233671://保存重启
                //协议改变时提示需要重启
                if (spinner_motor_protocol != null && protocolIndex != spinner_motor_protocol.getSelectedItemPosition()) {
                    ConnectionManager.showRebootDialog(activity, this);
                } else {
                    // Unchanged protocol: start the save chain right away.
                    saveSettings();
                }
                break;
            case 2131234261:
                if (threedExpandable.isExpanded()) {
                    threedExpandable.collapse();
                } else {
                    threedExpandable.expand();
                }
                // Same persistence as the other two sections, under its own cache key.
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("THREED_EXPANDABLE", threedExpandable.isExpanded() + "");
                break;
            //各电机加 1
            case 2131232998:
                // Plus buttons pass reduce=false; stepMotor returns at once when the motor's
                // disabled flag is set.
                stepMotor(this.motorsSeek1, this.motorsSeekValue1, this.motor1Disabled, false);
                break;
            case 2131232999:
                stepMotor(this.motorsSeek2, this.motorsSeekValue2, this.motor2Disabled, false);
                break;
            case 2131233000:
                stepMotor(this.motorsSeek3, this.motorsSeekValue3, this.motor3Disabled, false);
                break;
            case 2131233001:
                stepMotor(this.motorsSeek4, this.motorsSeekValue4, this.motor4Disabled, false);
                break;
            case 2131233002:
                stepMotor(this.motorsSeek5, this.motorsSeekValue5, this.motor5Disabled, false);
                break;
            case 2131233003:
                stepMotor(this.motorsSeek6, this.motorsSeekValue6, this.motor6Disabled, false);
                break;
            case 2131233004:
                stepMotor(this.motorsSeek7, this.motorsSeekValue7, this.motor7Disabled, false);
                break;
            case 2131233005:
                stepMotor(this.motorsSeek8, this.motorsSeekValue8, this.motor8Disabled, false);
                break;
            case 2131233006:
                // A null label selects stepMotor's master path, which steps the master slider and
                // copies the result to the enabled motors.
                stepMotor(this.motorsSeekMaster, (TextView) null, false, false);
                break;
            //各电机减 1
            case 2131233026:
                // Minus buttons pass reduce=true; progress stops at 0.
                stepMotor(this.motorsSeek1, this.motorsSeekValue1, this.motor1Disabled, true);
                break;
            case 2131233027:
                stepMotor(this.motorsSeek2, this.motorsSeekValue2, this.motor2Disabled, true);
                break;
            case 2131233028:
                stepMotor(this.motorsSeek3, this.motorsSeekValue3, this.motor3Disabled, true);
                break;
            case 2131233029:
                stepMotor(this.motorsSeek4, this.motorsSeekValue4, this.motor4Disabled, true);
                break;
            case 2131233030:
                stepMotor(this.motorsSeek5, this.motorsSeekValue5, this.motor5Disabled, true);
                break;
            case 2131233031:
                stepMotor(this.motorsSeek6, this.motorsSeekValue6, this.motor6Disabled, true);
                break;
            case 2131233032:
                stepMotor(this.motorsSeek7, this.motorsSeekValue7, this.motor7Disabled, true);
                break;
            case 2131233033:
                stepMotor(this.motorsSeek8, this.motorsSeekValue8, this.motor8Disabled, true);
                break;
            case 2131233034:
                stepMotor(this.motorsSeekMaster, (TextView) null, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout with no parent, binds the views, then wires them in initViews, which
     * must run after bind because it dereferences the bound fields. The first loadSettings is
     * posted 500 ms later on the fragment handler.
     */
    @Override//布局加载
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        View inflate = LayoutInflater.from(this.activity).inflate(2131427449, null);
        this.unbinder = ButterKnife.bind(this, inflate);
        initViews();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSettings();
            }
        },500);
        return inflate;
    }

    /**
     * Hides the activity's loading state and cancels its timeout and any running debug countdown,
     * then releases the view bindings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) this.activity).dismissLoading();
        ((MainActivity) this.activity).cancelTimeout();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * When the activity has a page fragment and its current page is the motor direction page,
     * switchPage is called again for that page as this view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (((MainActivity) this.activity).pageFragment != null && ((MainActivity) this.activity).currentPage.equals("MOTOR_DIRECTION_PAGE")) {
            ((MainActivity) this.activity).switchPage("MOTOR_DIRECTION_PAGE");
        }
    }

    /**
     * Stops all three timers, turns off notifications through MspCodec, then moves the sliders to
     * rest and sends those values, so the last manual throttle is replaced by the rest value when
     * the page is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelTimers();//断开定时器

        MspCodec.setNotifyEnabled((Context) this.activity, false, false);//取消通知监听
        resetMotorSliders();//电机油门复位
    }

    /**
     * Reloads the settings on return unless the activity reports it is busy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!MainActivity.isBusy) {
            loadSettings();
        }
    }

    /**
     * Registers listeners, restores the expanded sections from the cache, fills the mixer,
     * protocol, type and refresh spinners, and, when the cached debug flag is "ON", restores debug
     * parameters and wires the debug controls; otherwise the debug panel is hidden.
     */
    private void initViews() {
        resetBtn.setOnClickListener(this);

        // Master buttons are registered here, but the setMotorControlsEnabled(true, false) call
        // further down removes them again until the motor switch is turned on.
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);

        mixerExpandableBtn.setOnClickListener(this);
        escmotorExpandableBtn.setOnClickListener(this);
        threedExpandableBtn.setOnClickListener(this);
        saveAndRebootBtn.setOnClickListener(this);

        MotorDirectionBtn.setOnClickListener(this);
        //是否折叠
        String mixerExpandable_sp = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "MIXER_EXPANDABLE");
        // Only a cached "false" collapses a section; a missing or empty value leaves the layout as
        // inflated.
        if (StringUtils.isNotEmpty( mixerExpandable_sp)) {
            if ( mixerExpandable_sp.equals("false")) {
                mixerExpandable.collapse();
            }
        }
        String escMotorExpandable_sp = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "ESCMOTOR_EXPANDABLE");
        if (StringUtils.isNotEmpty(escMotorExpandable_sp)) {
            if (escMotorExpandable_sp.equals("false")) {
                escmotorExpandable.collapse();
            }
        }
        String threeDExpandable_sp = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "THREED_EXPANDABLE");
        if (StringUtils.isNotEmpty(threeDExpandable_sp)) {
            if (threeDExpandable_sp.equals("false")) {
                threedExpandable.collapse();
            }
        }
        //混控
        mixerList = new ArrayList<>();
        // MixerCatalog fills the list, and the labels are copied from it in the same order so
        // spinner positions map straight to mixerList entries.
        MixerCatalog.fillMixers(mixerList);
        String[] mixerListLabel = new String[mixerList.size()];
        for (int j = 0; j < mixerListLabel.length; j++) {
            mixerListLabel[j] = mixerList.get(j).getName();
        }
        NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(activity, mixerListLabel,spinnerMixer);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMixer.setAdapter(spinnerAdapter);
        // Picking a mixer swaps the preview to that mixer's image, normal or reversed per the
        // switch.
        spinnerMixer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                updateMixerImage();
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Toggling yaw reversed swaps between the mixer's normal and reversed images.
        mixerReversedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                updateMixerImage();
            }
        });
        // Motor, Sensor, 3D
        if (ApiVersion.isAtLeast( "API", "1.37.0")) {
            // API 1.37.0 and newer hides the disarm row and the motor stop child rows;
            // updateProtocolViews also shows that child only below 1.37.0.
            disarm_ll.setVisibility(View.GONE);
            motors_stop_child_ll.setVisibility(View.GONE);
        } else {
            disarm_ll.setVisibility(View.VISIBLE);
            motors_stop_child_ll.setVisibility(View.VISIBLE);
        }
        // On load the firmware's protocol number from reply 90 is used directly as the spinner
        // position, and on save the position goes through MspCodec.toProtocolValue, so this list's
        // order ties both directions together.
        NullSafeSpinnerAdapter motorProtocolAdapter = new NullSafeSpinnerAdapter(activity, GyroOptions.getNames(),spinner_motor_protocol);
        motorProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_motor_protocol.setAdapter(motorProtocolAdapter);
        // The PWM, motor stop, ESC sensor and bidirectional switches and the protocol spinner each
        // re-run updateProtocolViews, because the visible rows depend on their combination.
        pwm_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                updateProtocolViews();
            }
        });
        motorStopSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                updateProtocolViews();
            }
        });
        esc_sensor_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                updateProtocolViews();
            }
        });
        dshot_bidir_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                updateProtocolViews();
            }
        });
        spinner_motor_protocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                updateProtocolViews();
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //3D
        threedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                update3dViews();
            }
        });

        spinnerScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //选择类型2个选项
        NullSafeSpinnerAdapter spinnerAdapter2 = new NullSafeSpinnerAdapter(activity, sensorTypes,spinnerType);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(spinnerAdapter2);
        // The type is not handled on selection; reply 102 reads the current position each time
        // data arrives.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //刷新间隔
        NullSafeSpinnerAdapter spinnerAdapter3 = new NullSafeSpinnerAdapter(activity, refreshIntervals, spinnerRefresh);
        spinnerAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefresh.setAdapter(spinnerAdapter3);
        spinnerRefresh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //拨块 各电机滚动监听

        motorsSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Each progress change, including ones made by code, rewrites motor 1's label as
            // progress plus throttleMin, so progress 250 with throttleMin 1000 shows 1250; a
            // disabled motor keeps its label.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor1Disabled) {
                    motorsSeekValue1.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Values go out once when the finger lifts, not on each change, and only while the
            // motor switch is on.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor1Disabled) {
                    sendMotorValuesIfEnabled();
                }

            }
        });
        // Sliders 2 to 8 repeat the motor 1 listener with their own disabled flag and label.
        motorsSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor2Disabled) {
                    motorsSeekValue2.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor2Disabled)
                    sendMotorValuesIfEnabled();
            }
        });
        motorsSeek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor3Disabled) {
                    motorsSeekValue3.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor3Disabled)
                    sendMotorValuesIfEnabled();
            }
        });
        motorsSeek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor4Disabled) {
                    motorsSeekValue4.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor4Disabled)
                    sendMotorValuesIfEnabled();
            }
        });
        motorsSeek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor5Disabled) {
                    motorsSeekValue5.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor5Disabled)
                    sendMotorValuesIfEnabled();
            }
        });
        motorsSeek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor6Disabled) {
                    motorsSeekValue6.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor6Disabled)
                    sendMotorValuesIfEnabled();
            }
        });
        motorsSeek7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor7Disabled) {
                    motorsSeekValue7.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor7Disabled)
                    sendMotorValuesIfEnabled();
            }
        });
        motorsSeek8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor8Disabled) {
                    motorsSeekValue8.setText(String.valueOf(progress + throttleMin));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor8Disabled)
                    sendMotorValuesIfEnabled();
            }
        });
        motorsSeekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are copied to the motor sliders, so the setProgress calls on the
                // master from resetMotorSliders, stepMotor and setMotorControlsEnabled do not
                // cascade. Each copied setProgress then updates that motor's label through its own
                // listener.
                if (fromUser) {
                    if (!motor1Disabled)
                        motorsSeek1.setProgress(progress);
                    if (!motor2Disabled)
                        motorsSeek2.setProgress(progress);
                    if (!motor3Disabled)
                        motorsSeek3.setProgress(progress);
                    if (!motor4Disabled)
                        motorsSeek4.setProgress(progress);
                    if (!motor5Disabled)
                        motorsSeek5.setProgress(progress);
                    if (!motor6Disabled)
                        motorsSeek6.setProgress(progress);
                    if (!motor7Disabled)
                        motorsSeek7.setProgress(progress);
                    if (!motor8Disabled)
                        motorsSeek8.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Sends all eight labels once on release; the per-motor releases are not involved when
            // dragging the master.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendMotorValuesIfEnabled();
            }
        });


        // Hint texts are built by ColoredTextBuilder from string resources with the "[]" symbol, a
        // highlight color and a body color.
        ColoredTextBuilder builder2 = ColoredTextBuilder.from(getString(2131690228));
        builder2.setSymbol("[]");
        builder2.setHighlightColor(Color.parseColor("#000000"));
        builder2.setTextColor(Color.parseColor("#666666"));
        CharSequence charSequence2 = builder2.build();
        esc_protocol_disabled_tip.setText(charSequence2);

        ColoredTextBuilder builder3 = ColoredTextBuilder.from(getString(2131690869));
        builder3.setSymbol("[]");
        builder3.setHighlightColor(Color.parseColor("#FE0A0A"));
        builder3.setTextColor(Color.parseColor("#666666"));
        CharSequence charSequence3 = builder3.build();
        motorHintTv.setText(charSequence3);
        //测试
        ColoredTextBuilder builder4 = ColoredTextBuilder.from(getString(2131690868));
        builder4.setSymbol("[]");
        builder4.setHighlightColor(Color.parseColor("#000000"));
        builder4.setTextColor(Color.parseColor("#666666"));
        CharSequence charSequence4 = builder4.build();
        motorsSwitchHintTv.setText(charSequence4);
        // Motors start locked: keepProgress true with enabled false leaves slider positions alone
        // and detaches the plus and minus buttons until the motor switch is turned on.
        setMotorControlsEnabled(true, false);
        motors_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                //主开关 处理油门状态
                if (isChecked) {
                    // Turning the switch on stops polling, enables the sliders and leaves the
                    // current values in place.
                    cancelPollTimers();
                    // Keeps the sliders where they are so the next touch continues from the
                    // current values.
                    setMotorControlsEnabled(true, true);
                } else {
                    // Turning off locks the controls, moves the sliders to rest, sends the rest
                    // values even though the switch is now off, and restarts polling.
                    setMotorControlsEnabled(false, false);
                    startPollingIfIdle();
                }
            }
        });
        //Debug 模式模式按钮

        String debugMode = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "DebugModeSwitch");
        // Debug mode is on only when the cached value is exactly "ON".
        boolean isDebugMode = false;
        if (StringUtils.isNotEmpty(debugMode)) {
            if (debugMode.equals("ON")) {
                isDebugMode = true;
            }
        }
        if (isDebugMode) {
            // 恢复本地保存的调试参数
            String local_maxThrottle = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "DEBUG_MAX_THROTTLE");
            // Each cached debug value is applied only when StringUtils.isNumeric accepts it;
            // otherwise the stepper keeps its layout default.
            if (StringUtils.isNumeric(local_maxThrottle)) {
                int getLocalMaxThrottle = Integer.parseInt(local_maxThrottle);
                debugMaxThrottleStepper.setValue(getLocalMaxThrottle);
            }
            String local_accelerationTime = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "DEBUG_ACCEL_TIME");
            if (StringUtils.isNumeric(local_accelerationTime)) {
                int getLocalAccelerationTime = Integer.parseInt(local_accelerationTime);
                debugAccelerationTimeStepper.setValue(getLocalAccelerationTime);
            }
            String local_throttleHoldTime = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "DEBUG_MAX_THROTTLE_HOLD_TIME");
            if (StringUtils.isNumeric(local_throttleHoldTime)) {
                int getLocalThrottleHoldTime = Integer.parseInt(local_throttleHoldTime);
                debugMaxThrottleHoldTimeStepper.setValue(getLocalThrottleHoldTime);
            }
            String local_limitValueCycleTimes = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "DEBUG_CYCLE_LIMIT_VALUE_COUNT");
            if (StringUtils.isNumeric(local_limitValueCycleTimes)) {

                int getLocalLimitValueCycleTimes = Integer.parseInt(local_limitValueCycleTimes);
                debugLimitValueCycleTimesStepper.setValue(getLocalLimitValueCycleTimes);
            }
            String local_limitValueCycle = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile( "DEBUG_CYCLE_LIMIT_VALUE");
            if (StringUtils.isNumeric(local_limitValueCycle)) {
                int getLocalLimitValueCycle = Integer.parseInt(local_limitValueCycle);
                debugLimitValueCycleStepper.setValue(getLocalLimitValueCycle);
            }
            // Test names for the playback spinner are read from the app's assets by AssetReader.
            NullSafeSpinnerAdapter realFlyAdapter = new NullSafeSpinnerAdapter(activity, AssetReader.readTestNames(activity),debugRealFlySpinner);
            realFlyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            debugRealFlySpinner.setAdapter(realFlyAdapter);
            debugRealFlySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> view, View view2, final int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            debugRealFlySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                }
            });
            //清0测试次数
            debugCycleCount = 0;
            // Counter label shows completed cycles over the configured limit, such as 0/5 right
            // after start.
            debugCountResetBtn.setText("计次重置[" + debugCycleCount + "/" + debugLimitValueCycleTimesStepper.getValue() + "]");

            //显示测试内容
            debugMotorsTestView.setVisibility(View.VISIBLE);
            debugMotorTestingView.setOnClickListener(this);

            debugMotorsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                    // The testing panel is visible while the switch is on; while on, the
                    // emergency-stop button is offered, and while off, the smooth-stop button.
                    if (isChecked) {
                        debugMotorTestingView.setVisibility(View.VISIBLE);
                    } else {
                        debugMotorTestingView.setVisibility(View.GONE);
                    }
                    if (!isChecked) {
                        // 当前为关闭
                        debugSmoothStopTestBtn.setVisibility(View.VISIBLE);
                        debugEmergencyStopTestBtn.setVisibility(View.GONE);
                    } else {
                        // 当前为开启
                        debugSmoothStopTestBtn.setVisibility(View.GONE);
                        debugEmergencyStopTestBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
            // 急刹车
            debugEmergencyStopTestBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Step 5 cancels the running phase, locks the sliders and sends the rest
                    // values.
                    runDebugStep(5);
                }
            });
            // 平滑减速
            debugSmoothStopTestBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Step 4 ramps from the current debug throttle down to the stepper minimum
                    // over 3 s and counts one cycle.
                    runDebugStep(4);
                }
            });
            // 一键起飞
            debugStartTestBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With playback on, step 1 replays recorded points; otherwise step 2 starts
                    // the ramp-up, hold and ramp-down sequence.
                    if (debugRealFlySwitch.isChecked()) {
                        runDebugStep(1);
                    } else {
                        runDebugStep(2);
                    }
                }
            });
            debugMotorsTelSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                    // Uses a 100 ms period; startTelemetryTimer still does nothing unless
                    // telemetry is supported and no telemetry timer is running.
                    if (isChecked) {
                        startTelemetryTimer(100);
                    } else {
                        cancelTelemetryTimer();
                    }
                }
            });
            debugLimitValueCycleTimesStepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(SnappingStepper v, int oldValue, int newValue) {
                    // Relabels the counter with the newly chosen limit.
                    debugCountResetBtn.setText("计次重置[0" + "/" + newValue + "]");
                }
            });
            debugCountResetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zeroes the cycle count, which also moves getDebugMaxThrottle back to the
                    // normal maximum until the limit is reached again.
                    debugCycleCount = 0;
                    debugCountResetBtn.setText("计次重置[" + debugCycleCount + "/" + debugLimitValueCycleTimesStepper.getValue() + "]");
                }
            });
            debugMotorsCurrentSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton buttom, boolean isChecked) {
                }
            });
        } else {
            // Without the debug flag the whole debug panel stays hidden and none of its listeners
            // are set.
            debugMotorsTestView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds count empty axis buffers whose min and max start at -1 and 1, so the tracked range is
     * at least that wide; called from field initializers, before onCreateView.
     */
    private List<AxisStats> createSampleBuffers(int count)
    {
        List<AxisStats> samples = new ArrayList<>();
        for (int i=0; i<count; i++)
        {
            AxisStats axis = new AxisStats();
            axis.setSamples(new ArrayList());
            axis.setMin(-1.0);
            axis.setMax(1.0);
            samples.add(axis);
        }

        return samples;
    }

    //发送当前各电机油门值
    private void sendMotorValues() {
        // Sends the eight labels as command 214 whatever the motor switch says; used when
        // resetting sliders so rest values reach the board even while locked. Each value becomes
        // two bytes via MspCodec.toUint16, giving sixteen bytes in motor order. Only the first two
        // labels are checked for binding.
        if (motorsSeekValue1 != null && motorsSeekValue2 != null) {
            int[] bytes1 = MspCodec.toUint16(motorsSeekValue1.getText().toString());
            int[] bytes2 = MspCodec.toUint16(motorsSeekValue2.getText().toString());
            int[] bytes3 = MspCodec.toUint16(motorsSeekValue3.getText().toString());
            int[] bytes4 = MspCodec.toUint16(motorsSeekValue4.getText().toString());
            int[] bytes5 = MspCodec.toUint16(motorsSeekValue5.getText().toString());
            int[] bytes6 = MspCodec.toUint16(motorsSeekValue6.getText().toString());
            int[] bytes7 = MspCodec.toUint16(motorsSeekValue7.getText().toString());
            int[] bytes8 = MspCodec.toUint16(motorsSeekValue8.getText().toString());
            List<Integer> data = new ArrayList<>();
            data.add(bytes1[0]);
            data.add(bytes1[1]);
            data.add(bytes2[0]);
            data.add(bytes2[1]);
            data.add(bytes3[0]);
            data.add(bytes3[1]);
            data.add(bytes4[0]);
            data.add(bytes4[1]);
            data.add(bytes5[0]);
            data.add(bytes5[1]);
            data.add(bytes6[0]);
            data.add(bytes6[1]);
            data.add(bytes7[0]);
            data.add(bytes7[1]);
            data.add(bytes8[0]);
            data.add(bytes8[1]);
            ((MainActivity)this.activity).sendData(MspCodec.encode(214,data));
        }
    }

    //延迟加锁参数保存
    private void saveArmingConfig(){
        // Third save step, run on reply 37: command 62 with the auto-disarm delay byte, the
        // kill-switch flag and, from API 1.37.0, the small-angle byte copied from the loaded
        // config. With no loaded config it returns without sending, so no reply 62 arrives and the
        // chain does not continue.
        if (this.delayConfig==null || delayStepper==null) {
            return;
        }
            List<Integer> data = new ArrayList<>();
            String scaleMinValue = (delayStepper.getValue())+"";

            String delaySDisarm="1";
            if (!disarmSwitch.isChecked()) {
                delaySDisarm="0";
            }
            // The kill-switch byte is "1" when disarmSwitch is on and "0" otherwise.
            data.add(MspCodec.toUint8(scaleMinValue));
            data.add(MspCodec.toUint8(delaySDisarm));

        if (ApiVersion.isAtLeast("API", "1.37.0")) {
            data.add(MspCodec.toUint8(this.delayConfig.getSmallAngle()+""));
        }
        ((MainActivity)this.activity).setLastCommand(62, data);
        ((MainActivity)this.activity).sendData(MspCodec.encode(62,data));
    }
    //电调协议参数保存
    private void saveAdvancedConfig(){
        // Sixth save step, run on reply 217: command 91 built from the loaded protocolConfig plus
        // the edited PWM, protocol, frequency and idle values. The payload grows with the API
        // version, and reply 91 makes continueSaving ask for the EEPROM write.
        if (spinner_motor_protocol==null) {
            return;
        }
        // This local shadows the protocolIndex field, which keeps the loaded value for the reboot
        // check in onClick.
        int protocolIndex = spinner_motor_protocol.getSelectedItemPosition();
        int timeMsec = ColorConverter.toInt(frequencyStepper.getValue() + "");
        // Idle percent is scaled by 100 to an integer, so 5.5 becomes 550, and later sent as 16
        // bits; below API 1.24.0 the value is "0" and the idle bytes are not added at all.
        String idleValueString = ApiVersion.isAtLeast("API", "1.24.0") ? StringUtils.formatInteger(idleThrottleStepper.getValue() * 100.0F) : "0";
        int enableBackupPower = 0; // Default to disabled
        // The byte after idle is copied from the loaded config only for API 1.25.0 up to but not
        // including 1.41.0; from 1.41.0 on it is sent as 0.
        if (ApiVersion.isAtLeast("API", "1.25.0")) {
            if (ApiVersion.isBelow("API", "1.41.0")) {
                enableBackupPower = this.protocolConfig.getGyroUse32kHz();
            }
        }
        // Records the chosen protocol name with the analytics helper.
        Analytics.record(this.activity, GyroOptions.getName(protocolIndex));
        List<Integer> data = new ArrayList<>();
        // The first two bytes are copied back unchanged from the loaded config.
        data.add(MspCodec.toUint8(this.protocolConfig.getGyroSyncDenom()+""));
        data.add(MspCodec.toUint8(this.protocolConfig.getPidProcessDenom()+""));
        String pwmOnOff = "0";
        if (pwm_switch.isChecked()) {
            pwmOnOff = "1";
        }
        // The unsynced PWM byte is "1" when pwm_switch is on, else "0".
        data.add(MspCodec.toUint8(pwmOnOff));

        // Spinner position converted to the firmware's protocol number.
        data.add(MspCodec.toUint8(MspCodec.toProtocolValue(protocolIndex)+""));
        // PWM frequency from the stepper, sent as two bytes.
        int[] freqBytes = MspCodec.toUint16(timeMsec+"");
        data.add(freqBytes[0]);
        data.add(freqBytes[1]);
        if (ApiVersion.isAtLeast("API", "1.24.0")) {
            int[] idleBytes = MspCodec.toUint16(idleValueString);
            data.add(idleBytes[0]);
            data.add(idleBytes[1]);
            if (ApiVersion.isAtLeast("API", "1.25.0")) {
                data.add(MspCodec.toUint8(enableBackupPower+""));
                // From API 1.42.0 the remaining fields are copied back unchanged from the loaded
                // config, so this write keeps their loaded values.
                if (ApiVersion.isAtLeast("API", "1.42.0")) {
                    data.add(MspCodec.toUint8(this.protocolConfig.getMotorPwmInversion()+""));
                    data.add(MspCodec.toUint8(this.protocolConfig.getGyroToUse()+""));
                    data.add(MspCodec.toUint8(this.protocolConfig.getGyroHighFsr()+""));
                    data.add(MspCodec.toUint8(this.protocolConfig.getGyroMovementCalibrationThreshold()+""));
                    int[] bytes11 = MspCodec.toUint16(this.protocolConfig.getGyroCalibrationDuration()+"");
                    data.add(bytes11[0]);
                    data.add(bytes11[1]);
                    int[] bytes12 = MspCodec.toUint16(this.protocolConfig.getGyroOffsetYaw()+"");
                    data.add(bytes12[0]);
                    data.add(bytes12[1]);
                    data.add(MspCodec.toUint8(this.protocolConfig.getGyroCheckOverflow()+""));
                    data.add(MspCodec.toUint8(this.protocolConfig.getDebugMode()+""));
                }
            }
        }
        ((MainActivity)this.activity).setLastCommand(91, data);
        ((MainActivity)this.activity).sendData(MspCodec.encode(91,data));
    }
    //功能开关保存
    private void saveFeatureConfig(){
        // Second save step, run on reply 43: command 37 with the feature word held in DeviceInfo,
        // split into four bytes by MspCodec.toUint32; the word is whatever reply 36 last stored
        // there.
        List<Integer> data = new ArrayList<>();
        String motor1DirValue = DeviceInfo.getFeatures()+"";
        int[] motor1DirBytes =MspCodec.toUint32(motor1DirValue);
        data.add(motor1DirBytes[0]);
        data.add(motor1DirBytes[1]);
        data.add(motor1DirBytes[2]);
        data.add(motor1DirBytes[3]);
        ((MainActivity)this.activity).setLastCommand(37, data);
        ((MainActivity)this.activity).sendData(MspCodec.encode(37,data));
    }
    //混控及反转保存
    final void saveMixerConfig(){
        if (spinnerMixer==null || mixerReversedSwitch==null){
            return;
        }
        List<Integer> data = new ArrayList<>();
        // The spinner's selected label is turned back into the mixer number by name lookup.
        int mixerConfigByte = MixerCatalog.getMixerIndex((String) spinnerMixer.getSelectedItem());
        data.add(MspCodec.toUint8(mixerConfigByte+""));
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            int yawReversedByte = mixerReversedSwitch.isChecked() ? 1 : 0;
            data.add(MspCodec.toUint8(yawReversedByte+""));
        }
        //向主控发送数据
        ((MainActivity)this.activity).setLastCommand(43, data);
        ((MainActivity)this.activity).sendData(MspCodec.encode(43,data));
    }
    //3D 死区参数保存
    private void save3dConfig(){
        // Fifth save step, run on reply 222: command 217 with deadband low, deadband high and
        // neutral as 16-bit values in that order.
        if (deadbandLowStepper==null) {
            return;
        }
            int[] bytes1 = MspCodec.toUint16(deadbandLowStepper.getValue()+"");
            int[] bytes2 = MspCodec.toUint16(deadbandHighStepper.getValue()+"");
            int[] bytes3 = MspCodec.toUint16(neutralStepper.getValue()+"");
            List<Integer> data = new ArrayList<>();
            data.add(bytes1[0]);
            data.add(bytes1[1]);
            data.add(bytes2[0]);
            data.add(bytes2[1]);
            data.add(bytes3[0]);
            data.add(bytes3[1]);
        ((MainActivity)this.activity).setLastCommand(217, data);
        ((MainActivity)this.activity).sendData(MspCodec.encode(217,data));
    }
    //电机油门参数保存
    private void saveMotorConfig(){

        // Fourth save step, run on reply 62: command 222 with min throttle, max throttle and min
        // command as 16-bit values; from API 1.42.0 a pole-count byte and a bidirectional DShot
        // flag follow.
        if (minThrottleStepper==null) {

            return;
        }
            int[] minThrottleBytes = MspCodec.toUint16(minThrottleStepper.getValue()+"");
            int[] maxThrottleBytes = MspCodec.toUint16(maxThrottleStepper.getValue()+"");
            int[] minCommandBytes = MspCodec.toUint16(minCommandStepper.getValue()+"");
            List<Integer> data = new ArrayList<>();
            data.add(minThrottleBytes[0]);
            data.add(minThrottleBytes[1]);
            data.add(maxThrottleBytes[0]);
            data.add(maxThrottleBytes[1]);
            data.add(minCommandBytes[0]);
            data.add(minCommandBytes[1]);

            if (ApiVersion.isAtLeast("API", "1.42.0")) {
                //电机极数 双向DShot
                int poles = motor_poles_stepper.getValue();
                data.add(MspCodec.toUint8(poles+""));
                String dshotBirdir = "0";
                if (dshot_bidir_switch.isChecked()) {
                    dshotBirdir = "1";
                }
                data.add(MspCodec.toUint8(dshotBirdir));
            }
        ((MainActivity)this.activity).setLastCommand(222, data);
        ((MainActivity)this.activity).sendData(MspCodec.encode(222,data));
    }
    //电机开关打开时发送各电机油门值
    final void sendMotorValuesIfEnabled()
    {
        // Same sixteen-byte command 214 payload as sendMotorValues, but only while the motor
        // switch is on, so slider and button changes made while locked are not sent.
        if (motors_switch!=null && motors_switch.isChecked()) {
            int[] bytes1 = MspCodec.toUint16(motorsSeekValue1.getText().toString());
            int[] bytes2 = MspCodec.toUint16(motorsSeekValue2.getText().toString());
            int[] bytes3 = MspCodec.toUint16(motorsSeekValue3.getText().toString());
            int[] bytes4 = MspCodec.toUint16(motorsSeekValue4.getText().toString());
            int[] bytes5 = MspCodec.toUint16(motorsSeekValue5.getText().toString());
            int[] bytes6 = MspCodec.toUint16(motorsSeekValue6.getText().toString());
            int[] bytes7 = MspCodec.toUint16(motorsSeekValue7.getText().toString());
            int[] bytes8 = MspCodec.toUint16(motorsSeekValue8.getText().toString());
            List<Integer> data = new ArrayList<>();
            data.add(bytes1[0]);
            data.add(bytes1[1]);
            data.add(bytes2[0]);
            data.add(bytes2[1]);
            data.add(bytes3[0]);
            data.add(bytes3[1]);
            data.add(bytes4[0]);
            data.add(bytes4[1]);
            data.add(bytes5[0]);
            data.add(bytes5[1]);
            data.add(bytes6[0]);
            data.add(bytes6[1]);
            data.add(bytes7[0]);
            data.add(bytes7[1]);
            data.add(bytes8[0]);
            data.add(bytes8[1]);
            //数据发送
            ((MainActivity)this.activity).sendData(MspCodec.encode(214,data));
        }
    }
    //根据电调协议显示对应的设置项
    final void updateProtocolViews(){
        // Derives motorEnabled unless the label is "DISABLED", dshot for labels starting with
        // DSHOT or PROSHOT, and showPoles when dshot and either the bidirectional or the ESC
        // sensor switch is on. Other protocols show min and max throttle, min command and the PWM
        // toggle; dshot ones show idle throttle and ESC sensor. A DSHOT label with bidirectional
        // on on API 1.42.0 shows idle, sensor, bidirectional and pole rows and hides the min and
        // max rows.
        String selectedProtocol = spinner_motor_protocol.getSelectedItem().toString();
        boolean motorEnabled = !selectedProtocol.equals("DISABLED");
        boolean dshot = selectedProtocol.startsWith("DSHOT")||selectedProtocol.startsWith("PROSHOT");
        boolean showPoles = dshot && (dshot_bidir_switch.isChecked()||esc_sensor_switch.isChecked());
         if (motorEnabled && !dshot) {
             //最小油门
             min_throttle_ll.setVisibility(View.VISIBLE);
             //最大油门
             max_throttle_ll.setVisibility(View.VISIBLE);
             min_command_ll.setVisibility(View.VISIBLE);
             pwm_ll.setVisibility(View.VISIBLE);
             // The PWM child rows follow the PWM switch inside this branch; in the other branch
             // they are hidden together with the PWM row.
             if (pwm_switch.isChecked()) {
                 pwm_child_ll.setVisibility(View.VISIBLE);
             }else {
                 pwm_child_ll.setVisibility(View.GONE);
             }
        } else {

             min_throttle_ll.setVisibility(View.GONE);
             max_throttle_ll.setVisibility(View.GONE);
             min_command_ll.setVisibility(View.GONE);
             pwm_ll.setVisibility(View.GONE);
             pwm_child_ll.setVisibility(View.GONE);
        }
        if (motorEnabled && dshot) {
            idle_throttle_ll.setVisibility(View.VISIBLE);
            esc_sensor_ll.setVisibility(View.VISIBLE);
        } else {
            idle_throttle_ll.setVisibility(View.GONE);
            esc_sensor_ll.setVisibility(View.GONE);
        }
        // 1.44.0 取决于 数字怠速
        if (ApiVersion.isAtLeast("API", "1.44.0")) {
            // From API 1.44.0 the idle hint is formatted with the minimum RPM times 100 when that
            // RPM is non-zero and reply 131 reported DShot telemetry, so 20 gives 2000; otherwise
            // a fixed string is shown. Nothing is written until replies 94 and 131 have both
            // arrived.
            if (this.digitalIdleInfo != null && this.motorConfig!= null) {
                if (this.digitalIdleInfo.getDynIdleMinRpm() != 0 && motorConfig.isDshotTelemetry()) {
                    int disabled_percent = this.digitalIdleInfo.getDynIdleMinRpm() * 100;
                    digitalIdlePercentDisabled.setText(String.format(getString(2131690219), disabled_percent));
                } else {
                    digitalIdlePercentDisabled.setText(getString(2131690218));
                }
            }
        }
        // 只有选择的是兼容的DSHOT协议才显示双向DShot
        if (motorEnabled && ApiVersion.isAtLeast("API", "1.42.0") && dshot) {
            dshot_bidir_ll.setVisibility(View.VISIBLE);
        } else {
            dshot_bidir_ll.setVisibility(View.GONE);
        }
        // Only when using compatible dshot protocol the poles is eligible
        if (motorEnabled && showPoles && ApiVersion.isAtLeast("API", "1.42.0") && dshot) {
            motor_poles_ll.setVisibility(View.VISIBLE);
        } else {
            motor_poles_ll.setVisibility(View.GONE);
        }
        // Motor stop settings are shown for any enabled protocol, while the disabled tip replaces
        // them when the protocol is "DISABLED".
        if (motorEnabled) {
            esc_motor_stop_ll.setVisibility(View.VISIBLE);
            esc_protocol_disabled_tip.setVisibility(View.GONE);
        } else {
            esc_motor_stop_ll.setVisibility(View.GONE);
            esc_protocol_disabled_tip.setVisibility(View.VISIBLE);
        }
        // The motor-stop child rows appear only with motor stop on and an API below 1.37.0; with
        // motor stop on and a newer API their current visibility, hidden by initViews, is left as
        // it is.
        if (this.motorStopSwitch.isChecked()) {
            if (ApiVersion.isBelow("API", "1.37.0")) {
                motors_stop_child_ll.setVisibility(View.VISIBLE);
            }
        }else{
            motors_stop_child_ll.setVisibility(View.GONE);
        }
    }
    //按反转切换混控图标
    final void updateMixerImage(){
        // Chooses the reversed or normal image of the mixer at the spinner's position, relying on
        // mixerList having the spinner's order.
        if (mixerReversedSwitch!=null) {
            if (mixerReversedSwitch.isChecked()) {
                mixerImg.setImageResource(mixerList.get(spinnerMixer.getSelectedItemPosition()).getReversedImage());
                mixerReversedSwitch.setChecked(true);
            } else {
                mixerImg.setImageResource(mixerList.get(spinnerMixer.getSelectedItemPosition()).getImage());
                mixerReversedSwitch.setChecked(false);
            }
        }
    }
    //按油门范围设置各电机滑块
    private void updateThrottleRange(){

        // Applies a new range after reply 114 or 131. Labels of enabled motors show the rest
        // throttle, throttleMid in 3D mode or throttleMin otherwise, and slider maxima become
        // throttleMax minus throttleMin, so 1000 to 2000 gives 1000 steps. The debug max-throttle
        // stepper is bounded by the rest throttle and throttleMax.
        if (motorsSeekValue1==null) {
            return;
        }
        // This is an absolute throttle written to the labels, not a slider progress.
        int targetProgress = 0;
        if (motorOffsetEnabled) {
            targetProgress = throttleMid;
        }else{
            targetProgress = throttleMin;
        }
        if (!motor1Disabled)
            motorsSeekValue1.setText(String.valueOf(targetProgress));
        if (!motor2Disabled)
            motorsSeekValue2.setText(String.valueOf(targetProgress));
        if (!motor3Disabled)
            motorsSeekValue3.setText(String.valueOf(targetProgress));
        if (!motor4Disabled)
            motorsSeekValue4.setText(String.valueOf(targetProgress));
        if (!motor5Disabled)
            motorsSeekValue5.setText(String.valueOf(targetProgress));
        if (!motor6Disabled)
            motorsSeekValue6.setText(String.valueOf(targetProgress));
        if (!motor7Disabled)
            motorsSeekValue7.setText(String.valueOf(targetProgress));
        if (!motor8Disabled)
            motorsSeekValue8.setText(String.valueOf(targetProgress));
        int targetMax = throttleMax - throttleMin;
        motorsSeek1.setMax(targetMax);
        motorsSeek2.setMax(targetMax);
        motorsSeek3.setMax(targetMax);
        motorsSeek4.setMax(targetMax);
        motorsSeek5.setMax(targetMax);
        motorsSeek6.setMax(targetMax);
        motorsSeek7.setMax(targetMax);
        motorsSeek8.setMax(targetMax);
        motorsSeekMaster.setMax(targetMax);

        // getMinValue of this stepper later serves as the floor and idle value for debug runs.
        debugMaxThrottleStepper.setMinValue(targetProgress);
        debugMaxThrottleStepper.setMaxValue(this.throttleMax);
    }
    //判断3D模式
    final void update3dViews(){
        // Shows the 3D child settings while threedSwitch is on and hides them otherwise.
        if (this.threedSwitch == null) {
            return;
        }
        if (this.threedSwitch.isChecked()) {
            this.threedChild.setVisibility(View.VISIBLE);
        } else {
            this.threedChild.setVisibility(View.GONE);
        }
    }
    //读取参数
    private void loadSettings(){
        // Stops all timers, calls requestData(1) on the activity, then 300 ms later records and
        // sends command 94 with no payload. continueLoading then walks 94, 36, 124, 90, 42, 61 and
        // ends with 131, or 114 below API 1.36.0, each sent when the previous reply arrives.
        this.cancelTimers();//定时器取消
        ((MainActivity)this.activity).requestData(1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //从 94 开始依次读取
                ((MainActivity)activity).setLastCommand(94, null);
                ((MainActivity)activity).sendData(MspCodec.encode(94,null));
            }
        }, 300);
    }

    //保存参数
    public void saveSettings(){
        // Stops all timers, calls requestData(2), then 300 ms later starts the save chain with the
        // mixer; continueSaving then walks 43, 37, 62, 222, 217, 91, and reply 250 after the
        // EEPROM write ends the save.
        this.cancelTimers();
        ((MainActivity)this.activity).requestData(2);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //从混控开始依次保存
                saveMixerConfig();
            }
        }, 300);
    }
    /**
     * Calls cancelTimers first, so repeated calls do not stack timers, then starts the 100 ms
     * sample timer and the 500 ms status timer, both after 1 s. TimerTask bodies run on each
     * Timer's own background thread, not the UI thread. telemetrySupported is refreshed from the
     * last reply 131.
     */
    public void startTimers() {
        this.cancelTimers();

        //定时器任务
        sampleTimer = new Timer();
        TimerTask timerTask1 = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity)activity).requestData(20);
            }
        };
        sampleTimer.schedule(timerTask1, 1000, 100);
        if (motorConfig!=null) {
            this.telemetrySupported = ApiVersion.isAtLeast("API", "1.42.0") && (this.motorConfig.isDshotTelemetry() || this.motorConfig.isEscSensor());
        }
        if (this.statusTimer==null) {
            statusTimer= new Timer();
            //电池状态 500ms
            TimerTask timerimerTask = new TimerTask() {
                @Override
                public void run() {
                    ((MainActivity)activity).requestData(5);
                }
            };
            statusTimer.schedule(timerimerTask, 1000, 500);
        }
    }
    //清除定时器
    public void cancelTimers() {
        // Stops and nulls all three timers; nulling lets the later null checks, such as the one in
        // startTelemetryTimer, treat them as stopped.
        if (sampleTimer != null) {
            sampleTimer.cancel();
            sampleTimer = null;
        }
        //电池
        if (statusTimer!=null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        //电机状态
        if (telemetryTimer!=null) {
            telemetryTimer.cancel();
            telemetryTimer = null;
        }
    }
    //清除轮询定时器
    public void cancelPollTimers(){
        // Stops the sample and status timers but keeps the telemetry timer, so debug telemetry
        // keeps running while the motor switch is on.
        if (sampleTimer != null) {
            sampleTimer.cancel();
            sampleTimer = null;
        }
        if (statusTimer!=null) {
            statusTimer.cancel();
            statusTimer = null;
        }
    }
    //清除电机状态定时器
    public void cancelTelemetryTimer(){
        // Stops only the telemetry timer, used when the debug telemetry switch is turned off.
        if (telemetryTimer!=null) {
            telemetryTimer.cancel();
            telemetryTimer = null;
        }
    }
    /**
     * Resumes the activity's polling and restarts the timers only while the motor switch is off;
     * called at the end of loading, from the switch-off path, and skipped while motors are being
     * driven by hand.
     */
    public void startPollingIfIdle() {
        if (motors_switch == null) {
            return;
        }
        if (!motors_switch.isChecked()) {
            ((MainActivity)this.activity).resumePolling();
            startTimers();
        }
    }
    /**
     * Moves every slider to rest: 0, or in 3D mode throttleMid minus throttleMin, so 1500 with
     * 1000 gives 500. Each motor listener rewrites its label unless that motor is disabled, whose
     * label keeps the 0 from reply 104, and sendMotorValues then sends the labels even while the
     * motor switch is off.
     */
    public void resetMotorSliders() {
        int targetProgress = 0;
        if (motorOffsetEnabled) {
            targetProgress = throttleMid - throttleMin;
        }
        if (motorsSeek1!=null && motorsSeek2!=null) {
            motorsSeek1.setProgress(targetProgress);
            motorsSeek2.setProgress(targetProgress);
            motorsSeek3.setProgress(targetProgress);
            motorsSeek4.setProgress(targetProgress);
            motorsSeek5.setProgress(targetProgress);
            motorsSeek6.setProgress(targetProgress);
            motorsSeek7.setProgress(targetProgress);
            motorsSeek8.setProgress(targetProgress);
            motorsSeekMaster.setProgress(targetProgress);
            sendMotorValues();
        }
    }
    //调试用
    private void runDebugStep(int type) {
        // Debug phases run on CountDownTimer: 2 ramps up and then starts 3, 3 holds and then
        // starts 4, 4 ramps down and counts a cycle, 1 replays recorded points and then stops
        // through 5, and 5 cancels and resets. Each phase replaces countDownTimer, so 5 cancels
        // only the phase currently running; types outside 1 to 5 do nothing.
        final int interval = 100;
        switch (type) {
            case 1://按测试数据运行
                if (debugMotorTestingView!=null && this.debugTestPoints!=null) {
                    debugMotorTestingView.setVisibility(View.VISIBLE);
                    // Runs about one 100 ms tick per recorded point plus 3 s, so 50 points give
                    // 8000 ms; once the points are used up the remaining ticks send nothing, and
                    // onFinish stops the motors.
                    int accelTime = this.debugTestPoints.size() * interval + 3000;
                    debugListIndex = 0;
                    Log.i("TESTMOTORDEBUG", "debugAccelerationTime:"+accelTime);
                    countDownTimer = new CountDownTimer(accelTime, interval) {
                        public void onTick(long millisUntilFinished) {
                            if (debugListIndex < debugTestPoints.size()) {
                                double[] debugPoint = debugTestPoints.get(debugListIndex);
                                sendRealFlyPositions(debugPoint);
                                debugListIndex += 1;
                            }
                        }
                        public void onFinish() {
                            runDebugStep(5);
                        }
                    };
                    countDownTimer.start();
                }
                break;
            case 2://加速
                if(debugCountdownTimer!=null && debugAccelerationTimeStepper!=null) {
                    RelativeLayout local_debugViewsList = debugMotorTestingView;
                    if (local_debugViewsList != null) {
                        debugMotorTestingView.setVisibility(View.VISIBLE);
                        int local_accelerationTime = (debugAccelerationTimeStepper.getValue());
                        // The ramp starts at the debug stepper's minimum, which
                        // updateThrottleRange set to the rest throttle.
                        int set_throttleOutMin = debugMaxThrottleStepper.getMinValue();
                        final int set_throttleOutMax = getDebugMaxThrottle();

                        // A 2000 ms ramp gives 20 ticks, and ramping from 1000 to 1600 adds 600 /
                        // 20 = 30 per tick. Integer division drops any remainder, and onFinish
                        // forces the maximum through resetAll.
                        int accelTime = (local_accelerationTime) / interval;
                        debugCurrentValue = set_throttleOutMin;
                        debugStepSize = (set_throttleOutMax - set_throttleOutMin)/accelTime;

                        debugCountdownTimer.setText("0");
                        debugTips.setText("正在加速...[ "+set_throttleOutMin+" / "+set_throttleOutMax+" ]");
                        countDownTimer = new CountDownTimer(local_accelerationTime, interval) {
                            public void onTick(long millisUntilFinished) {
                                stepDebugThrottle(false,true);
                            }
                            public void onFinish() {
                                stepDebugThrottle(true,true);
                                runDebugStep(3);
                            }
                        };
                        countDownTimer.start();
                    }
                }
                break;
            case 3://最大油门保持
                if(debugCountdownTimer!=null && debugMaxThrottleHoldTimeStepper!=null){
                    int local_maxThrottleHoldTime = (debugMaxThrottleHoldTimeStepper.getValue());
                    debugCountdownTimer.setText(""+local_maxThrottleHoldTime);
                    debugTips.setText("持续"+local_maxThrottleHoldTime+"秒[倒计时]");
                    // Counts down whole seconds; the label shows millisUntilFinished / 1000 + 1,
                    // so 2500 ms left shows 3.
                    countDownTimer = new CountDownTimer(local_maxThrottleHoldTime*1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            debugCountdownTimer.setText((millisUntilFinished / 1000 + 1)+"");
                        }
                        public void onFinish() {
                            runDebugStep(4);
                        }
                    };
                    countDownTimer.start();
                }
                break;
            case 4://3 秒内平滑减速
                if(debugCountdownTimer!=null && debugMaxThrottleStepper!=null){
                    int set_throttleOutMin = debugMaxThrottleStepper.getMinValue();
                    // Spreads the distance to the minimum over 30 ticks of 100 ms, so from 1600
                    // down to 1000 is 20 per tick; onFinish forces the minimum before counting the
                    // cycle.
                    debugStepSize = (debugCurrentValue-set_throttleOutMin)/30;
                    countDownTimer = new CountDownTimer(3000, 100) {
                        public void onTick(long millisUntilFinished) {
                            stepDebugThrottle(false,false);
                        }
                        public void onFinish() {
                            stepDebugThrottle(true,false);
                            debugCycleCount++;
                            debugCountResetBtn.setText("计次重置[" + debugCycleCount + "/" + debugLimitValueCycleTimesStepper.getValue() + "]");
                        }
                    };
                    countDownTimer.start();
                }
                break;
            case 5://停止
                if(countDownTimer!=null && debugTips!=null){
                    countDownTimer.cancel();
                }
                // keepProgress false with enabled false locks the sliders, moves them to rest and
                // sends the rest values.
                setMotorControlsEnabled(false,false);
                if(debugTips!=null) {
                    debugTips.setText("已停止");
                }
                // The testing panel is hidden 1 s after the stop, if it is still bound.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (debugMotorTestingView != null) {
                            debugMotorTestingView.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the ramp target: the max-throttle stepper value, or the limit stepper value once
     * debugCycleCount reaches the limit count minus one, so with a limit of 5 the fifth run, at
     * count 4, uses the limit value. Returns 1000 when the stepper is unbound.
     */
    public int getDebugMaxThrottle() {
        int set_throttleOutMax = 1000;
        if (debugMaxThrottleStepper!=null) {
            set_throttleOutMax = (debugMaxThrottleStepper.getValue());
            if (debugCycleCount >= (debugLimitValueCycleTimesStepper.getValue() - 1)) {
                // 如果已测试次数达到限定测试次数，则使用限定油门值
                set_throttleOutMax = (debugLimitValueCycleStepper.getValue());
            }
        }
        return set_throttleOutMax;
    }
    //调试油门加减一步并发送
    final void stepDebugThrottle(boolean resetAll, boolean autoChecked){
        // One ramp tick: autoChecked true adds debugStepSize and caps at getDebugMaxThrottle,
        // false subtracts and floors at the stepper minimum, and resetAll jumps straight to that
        // cap or floor. It then sends command 214 with the current value for checked motors 1 to 4
        // and the minimum elsewhere, and updates the tip text.
        if (debugMaxThrottleStepper!=null && this.checkboxMotot1!=null) {
            if (autoChecked) {
                debugCurrentValue += debugStepSize;
                int get_throttleOutMax = getDebugMaxThrottle();
                if (debugCurrentValue > get_throttleOutMax||resetAll) {
                    debugCurrentValue = get_throttleOutMax;
                }
            }else{
                debugCurrentValue -= debugStepSize;
                if(debugCurrentValue < debugMaxThrottleStepper.getMinValue()||resetAll) {
                    debugCurrentValue = debugMaxThrottleStepper.getMinValue();
                }
            }
            // Unchecked motors and slots 5 to 8 receive the stepper minimum, which is the rest
            // throttle set by updateThrottleRange.
            String minThrottleString = debugMaxThrottleStepper.getMinValue()+"";
            int[] minThrottleBytes = MspCodec.toUint16(minThrottleString);
            List<Integer> debugMotorsControlArg = new ArrayList<>();
            if (checkboxMotot1.isChecked()) {
                String currentThrottleString = debugCurrentValue+"";
                int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
                debugMotorsControlArg.add(currentThrottleBytes[0]);
                debugMotorsControlArg.add(currentThrottleBytes[1]);
            }else{
                debugMotorsControlArg.add(minThrottleBytes[0]);
                debugMotorsControlArg.add(minThrottleBytes[1]);
            }
            if (checkboxMotot2.isChecked()) {
                String currentThrottleString = debugCurrentValue+"";
                int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
                debugMotorsControlArg.add(currentThrottleBytes[0]);
                debugMotorsControlArg.add(currentThrottleBytes[1]);
            }else{
                debugMotorsControlArg.add(minThrottleBytes[0]);
                debugMotorsControlArg.add(minThrottleBytes[1]);
            }
            if (checkboxMotot3.isChecked()) {
                String currentThrottleString = debugCurrentValue+"";
                int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
                debugMotorsControlArg.add(currentThrottleBytes[0]);
                debugMotorsControlArg.add(currentThrottleBytes[1]);
            }else{
                debugMotorsControlArg.add(minThrottleBytes[0]);
                debugMotorsControlArg.add(minThrottleBytes[1]);
            }
            if (checkboxMotot4.isChecked()) {
                String currentThrottleString = debugCurrentValue+"";
                int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
                debugMotorsControlArg.add(currentThrottleBytes[0]);
                debugMotorsControlArg.add(currentThrottleBytes[1]);
            }else{
                debugMotorsControlArg.add(minThrottleBytes[0]);
                debugMotorsControlArg.add(minThrottleBytes[1]);
            }
            // Disabled
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
            ((MainActivity)activity).sendData(MspCodec.encode(214,debugMotorsControlArg));
            if (debugTips!=null) {
                int get_throttleOutMax = getDebugMaxThrottle();
                if (autoChecked) {
                    debugTips.setText("正在加速 [ " + debugCurrentValue + " / " + get_throttleOutMax + " ]");
                } else {
                    debugTips.setText("正在减速 [ " + debugCurrentValue + " / " + get_throttleOutMax + " ]");
                }
            }
        }
    }
    //陀螺仪数据显示处理
    private void processGyroData(GyroData data)
    {
        // Gyro path of reply 102: appends the three rates, keeps the signed peak of largest
        // magnitude per axis, feeds the graph view, then updates the labels with RMS over the gyro
        // buffers.
        double[] rates = {data.getGyroX(), data.getGyroY(), data.getGyroZ()};
        appendSamples(gyroSamples, rates);
        for (int i = 0; i < 3; i++) {
            if (Math.abs(rates[i]) > Math.abs(gyroPeak[i])) {
                gyroPeak[i] = rates[i];
            }
        }
        if (mMotorsRateView != null) {
            mMotorsRateView.setRates(Float.parseFloat(StringUtils.formatShort(rates[0])), Float.parseFloat(StringUtils.formatShort(rates[1])), Float.parseFloat(StringUtils.formatShort(rates[2])));
        }
        updateRateDisplay(rates, gyroSamples, gyroPeak);
    }
    //震动数据显示处理
    private void processAccelData(GyroData data)
    {
        // Accelerometer path: readings are relative to the first sample after a clear, so a first
        // accX of 0.1 sets the offset to -0.1 and a later 0.3 is shown as 0.2. Peaks and the graph
        // then work as in the gyro path.
        if (!accelOffsetSet) {
            accelOffset[0] = -data.getAccX();
            accelOffset[1] = -data.getAccY();
            accelOffset[2] = -data.getAccZ();
            accelOffsetSet = true;
        }

        double[] accels = new double[3];

        accels[0] = accelOffset[0] + data.getAccX();
        accels[1] = accelOffset[1] + data.getAccY();
        accels[2] = accelOffset[2] + data.getAccZ();

        appendSamples(accelSamples, accels);

        // Check for new peaks
        for (int i=0; i<3; i++) {
            if (Math.abs(accels[i]) > Math.abs(accelPeak[i])) {
                accelPeak[i] = accels[i];
            }
        }
        if (mMotorsRateView!=null) {
            mMotorsRateView.setRates(Float.parseFloat(StringUtils.formatShort(accels[0])), Float.parseFloat(StringUtils.formatShort(accels[1])), Float.parseFloat(StringUtils.formatShort(accels[2])));
        }
        updateRateDisplay(accels, accelSamples, accelPeak);
    }


    /**
     * Adds one value per buffer, so data needs at least as many entries as there are buffers, and
     * widens that axis's min and max. A buffer that grows past 300 samples is emptied whole rather
     * than trimmed, which restarts the RMS window for that axis.
     */
    private void appendSamples(List<AxisStats> samples, double[] data)
    {
        for (int i=0; i<samples.size(); i++) {
            double sample = data[i];

            samples.get(i).getSamples().add(Double.valueOf(sample));
            if(sample < samples.get(i).getMin()) {
                samples.get(i).setMin(sample);
            }
            if(sample > samples.get(i).getMax()) {
                samples.get(i).setMax(sample);
            }
        }

        // Cleanup
        for (int i=0; i<samples.size(); i++) {
            if (samples.get(i).getSamples().size() > 300) {
                samples.get(i).getSamples().clear();
            }
        }
    }
    private void updateRateDisplay(double[] values, List<AxisStats> samples, double[] peaks)
    {
        // RMS is the square root of the sum of squares over the samples of all three buffers
        // together, divided by their total count; samples 3 and 4 give sqrt(25 / 2), about 3.54.
        if (xNumValue!=null && yNumValue!=null && zNumValue!=null && rmsNumValue!=null) {
            // Calculate RMS
            double ms = 0, rms;
            for (int i=0; i<samples.size(); i++) {
                for (int j=0; j < samples.get(i).getSamples().size(); j++) {
                    ms +=  (Double) samples.get(i).getSamples().get(j) * (Double) samples.get(i).getSamples().get(j);
                }
            }

            rms = Math.sqrt(ms / (samples.get(0).getSamples().size() + samples.get(1).getSamples().size() + samples.get(2).getSamples().size()));

            // Each axis label shows the current value followed by its peak in parentheses.
            xNumValue.setText(StringUtils.formatShort(values[0]) + "( " + StringUtils.formatShort(peaks[0]) + " )");
            yNumValue.setText(StringUtils.formatShort(values[1]) + "( " + StringUtils.formatShort(peaks[1]) + " )");
            zNumValue.setText(StringUtils.formatShort(values[2]) + "( " + StringUtils.formatShort(peaks[2]) + " )");
            rmsNumValue.setText(StringUtils.formatDouble(rms));
        }
    }

    //重启提示回调
    public void onRebootConfirmed(boolean isSuccess) {
        // Receives the outcome of the reboot dialog opened from onClick. On success the settings
        // are reloaded after 2 s; otherwise the dialog is dismissed, the activity's id field is
        // set to 0, and polling and the timers resume.
        if (isSuccess) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSettings();
                }
            }, 2000);
        } else {
            ConnectionManager.dismiss();
            ((MainActivity)this.activity).id = 0;
            ((MainActivity)this.activity).resumePolling();
            startTimers();
        }
    }

    //开启电机遥测定时器
    public void startTelemetryTimer(int period) {
        // Sends command 139 every period ms after 1 s, but only when telemetry is supported, which
        // needs API 1.42.0 and DShot telemetry or an ESC sensor from reply 131, the debug
        // telemetry switch is on, and no telemetry timer is already running.
        if (motorConfig != null) {
            telemetrySupported = ApiVersion.isAtLeast("API", "1.42.0") && (motorConfig.isDshotTelemetry() || motorConfig.isEscSensor());
        }
        if (telemetrySupported) {
            if (debugMotorsTelSwitch != null && debugMotorsTelSwitch.isChecked() && telemetryTimer == null) {
                telemetryTimer = new Timer();
                TimerTask telemetryTask = new TimerTask() {
                    @Override
                    public void run() {
                        ((MainActivity)activity).sendData(MspCodec.encode(139,null));
                    }
                };
                telemetryTimer.schedule(telemetryTask, 1000, period);
            }
        }
    }

    //接收飞控数据
    public void onDataReceived(int cmd, Object data) {
        // Entry point for replies, keyed by command number. Each case updates state and views when
        // the views it needs are bound, then the two chain helpers decide the next request. The
        // load and save chains use different command numbers, so passing a reply to both advances
        // at most one of them.
        switch (cmd) {
            //功能开关
            case 36:
                // Stores the feature word in DeviceInfo for saveFeatureConfig; its 3D bit sets
                // motorOffsetEnabled, which moves the rest throttle to throttleMid, and also sets
                // threedSwitch.
                if (motorStopSwitch!=null && esc_sensor_switch!=null && threedSwitch!=null && data!=null) {
                    int configValue = (Integer) data;
                    DeviceInfo.setFeatures(configValue);
                    motorOffsetEnabled = ConfigUtils.hasFeature(configValue, DeviceInfo.getFeature3D());
                    // Motor Stop
                    boolean disable_escMotorsStopEnabled = ConfigUtils.hasFeature(configValue, DeviceInfo.getFeatureMotorStop());
                    motorStopSwitch.setChecked(disable_escMotorsStopEnabled);
                    // ESC Sensor
                    boolean del_escMotorsStopENabled = ConfigUtils.hasFeature(configValue, DeviceInfo.getFeatureEscSensor());
                    esc_sensor_switch.setChecked(del_escMotorsStopENabled);

                    boolean show3d = ConfigUtils.hasFeature(configValue, DeviceInfo.getFeature3D());
                    threedSwitch.setChecked(show3d);
                    //3D模式确定ui状态
                    update3dViews();
                }
                break;
            case 42://混控
                if (data!=null && mixerReversedSwitch!=null) {
                    ChannelDataEvent ccMixer = (ChannelDataEvent) data;
                    // Looks up the name for the reply's mixer number and selects the matching
                    // label; with no match position 0 is used, and with several the last match
                    // wins.
                    String cMixer = MixerCatalog.getMixerName(ccMixer.getMixer());

                    if (mixerList!=null) {
                        int selectIndex = 0;
                        for (int i=0; i<mixerList.size(); i++) {
                            if (mixerList.get(i).getName().equals(cMixer)) {
                                selectIndex = i;
                            }
                        }
                        spinnerMixer.setSelection(selectIndex);
                    }
                    //机头反转赋值
                    if (ApiVersion.isAtLeast("API", "1.36.0")) {
                        int reversedBuByte = ccMixer.getYawReversed();
                        mixerReversedSwitch.setChecked(reversedBuByte == 0 ? false : true);
                    } else {
                        // Below API 1.36.0 there is no reversed flag to read, so the reversed row
                        // is hidden.
                        mixerReversedLl.setVisibility(View.GONE);
                    }
                    updateMixerImage();//显示判断
                }
                break;
            case 61://延迟加锁
                if (delayStepper!=null && disarmSwitch!=null && data!=null) {
                    delayConfig = (ArmConfig)data;
                    int delay_auto_disarm = delayConfig.getAutoDisarmDelay();
                    int disable_arm = delayConfig.getDisarmKillSwitch();
                    delayStepper.setValue(delay_auto_disarm);
                    disarmSwitch.setChecked((disable_arm) == 0 ? false : true);
                }
                break;
            case 90://电调协议
                if (spinner_motor_protocol!=null
                        && pwm_switch!=null
                        && frequencyStepper!=null
                        && idleThrottleStepper!=null
                        && data!=null) {
                    this.protocolConfig = (BlackboxInfo)data;

                    // Protocol numbers of 5 and above set isDshotProtocol, which fixes the slider
                    // range to 1000 to 2000 when reply 114 or 131 arrives later in the load chain.
                    if (this.protocolConfig.getMotorPwmProtocol() >= 5) {//dshot
                        this.isDshotProtocol=true;
                    }else{
                        this.isDshotProtocol=false;
                    }
                    // The loaded number is kept for the reboot check in onClick and used directly
                    // as the spinner position.
                    protocolIndex=this.protocolConfig.getMotorPwmProtocol();
                    int getPWM = this.protocolConfig.getUseUnsyncedPwm();
                    int getFrequency = this.protocolConfig.getMotorPwmRate();
                    spinner_motor_protocol.setSelection(protocolIndex);

                    pwm_switch.setChecked((getPWM) == 0 ? false : true);

                    frequencyStepper.setValue(getFrequency);
                    if (ApiVersion.isAtLeast("API", "1.24.0")) {
                        idleThrottleStepper.setValue(this.protocolConfig.getDigitalIdlePercent());
                    }
                }
                break;
            case 94:
                // May store null; updateProtocolViews then leaves the idle hint untouched.
                this.digitalIdleInfo = (DigitalIdleInfo) data;
                break;
            case 110://电池状态
                // A reply with data fills the three battery labels and shows the block; a reply
                // without data hides it.
                if (data!=null && motors_real_time_status!=null) {
                    BatteryInfo batteryInfo=(BatteryInfo)data;
                    String voltage = getString(2131690876) + batteryInfo.getVoltage() + " V";
                    String drawing = getString(2131690865) + batteryInfo.getAmperage() + " A";
                    String drawn = getString(2131690877) + batteryInfo.getMahDrawn() + " mAh";

                    motors_real_time_status.setVisibility(View.VISIBLE);
                    motors_bat_voltage_value.setText(voltage);
                    motors_bat_mah_drawing_value.setText(drawing);
                    motors_bat_mah_drawn_value.setText(drawn);
                } else {
                    motors_real_time_status.setVisibility(View.GONE);
                }
                break;
            case 114:
                if (data!=null && minThrottleStepper!=null) {
                    this.throttleConfig = (BoardConfig) data;

                    int getMinThrottle = this.throttleConfig.getMinThrottle();
                    int getMaxThrottle = this.throttleConfig.getMaxThrottle();
                    int getMinCommand = this.throttleConfig.getMinCommand();

                    minThrottleStepper.setValue(getMinThrottle);
                    maxThrottleStepper.setValue(getMaxThrottle);
                    minCommandStepper.setValue(getMinCommand);

                    // Reply 124 comes earlier in the load chain, so neutralThrottle is already
                    // loaded here: 1460 is kept, while 1600 or 1400 fall back to 1500.
                    if (this.isDshotProtocol) {
                        throttleMin = 1000;
                        throttleMax = 2000;
                        throttleMid = 1500;
                    }else {
                        throttleMin=this.throttleConfig.getMinCommand();
                        throttleMax=this.throttleConfig.getMaxThrottle();
                        int neutral = neutralThrottle;
                        throttleMid = neutral > 1575 || neutral < 1425 ? 1500 : neutral;
                    }
                    updateThrottleRange();
                }
                break;
            case 124://3D 中位值
                if (deadbandLowStepper != null
                        && deadbandHighStepper != null
                        && neutralStepper != null
                        && data != null) {
                    DeadbandConfig deadbandInfo = (DeadbandConfig) data;
                    neutralThrottle=deadbandInfo.getNeutral();
                    deadbandLowStepper.setValue(deadbandInfo.getDeadbandLow());
                    deadbandHighStepper.setValue(deadbandInfo.getDeadbandHigh());
                    neutralStepper.setValue(deadbandInfo.getNeutral());
                }
                break;
            case 131:
                if (data!=null) {
                    // Counterpart of reply 114 used from API 1.36.0: it also stores motorConfig
                    // for the telemetry checks and, from API 1.42.0, restores the bidirectional
                    // switch and the pole count before applying the same range rules.
                    RangeInfo configData = (RangeInfo) data;
                    this.motorConfig=configData;
                    int min = configData.getMinThrottle();
                    int max = configData.getMaxThrottle();
                    int min_c = configData.getMinCommand();

                    minThrottleStepper.setValue(min);
                    maxThrottleStepper.setValue(max);
                    minCommandStepper.setValue(min_c);
                    if (ApiVersion.isAtLeast("API", "1.42.0")) {
                        // 双向DShot
                        dshot_bidir_switch.setChecked(configData.isDshotTelemetry());

                        // 极数
                        int pole_count = configData.getMotorPoles();
                        motor_poles_stepper.setValue(pole_count);
                    }
                    if (this.isDshotProtocol) { // 如果是dshot则电机设置范围固定
                        throttleMin = 1000;
                        throttleMax = 2000;
                        throttleMid = 1500;
                    } else {
                        throttleMin = min_c;
                        throttleMax = max;
                        int neutral = neutralThrottle;
                        throttleMid = neutral > 1575 || neutral < 1425 ? 1500 : neutral;
                    }
                    updateThrottleRange();
                }
                break;
            case 139://电机遥测
                if (data!=null) {
                    if (this.cf_tip_motor1!=null && this.motorConfig!=null) {
                        // Marks that telemetry has arrived so the next reply 104 reveals the tip
                        // lines.
                        telemetryTipsPending=true;
                        List<TelemetryItem> motixTelemetry = (List<TelemetryItem>) data;
                        for (int i=0; i<motixTelemetry.size(); i++) {
                            int rpm = motixTelemetry.get(i).getRpm();
                            String rpmStr;
                            // Above 999999 RPM the value is shown in millions with five minus the
                            // integer-part digits as decimals; 1234567 has a one-digit integer
                            // part, so four decimals are asked for, followed by "M".
                            if (rpm > 999999) {
                                double rpmMillions = rpm / 1E06;
                                rpmStr = StringUtils.formatDecimals(rpmMillions,
                                        5 - (StringUtils.formatInteger(rpmMillions)).length()) + "M";
                            } else {
                                rpmStr = "" + rpm;
                            }

                            String rmpInfo = "R:" + rpmStr;
                            String rpmInfoDebug = "转速[ " + rpmStr + " ]";

                            if (motorConfig.isDshotTelemetry()) {
                                // The invalid value is divided by 100 and shown with two decimals
                                // and a percent sign, so 250 becomes 2.50%.
                                rmpInfo = rmpInfo
                                        + " -- E:"
                                        + StringUtils.formatDecimals(motixTelemetry.get(i).getInvalidPercent() / 100.0, 2)
                                        + "%";
                            }
                            if (motorConfig.isEscSensor()) {
                                int temp = motixTelemetry.get(i).getTemperature();
                                rmpInfo = rmpInfo + " -- T:" + temp + " C";
                                rpmInfoDebug = rpmInfoDebug + "/温度[ " + temp + " C ]";
                            }
                            // The first four entries also fill the debug telemetry lines; entries
                            // past the eighth are ignored.
                            switch (i) {
                                case 0:
                                    this.cf_tip_motor1.setText(rmpInfo);
                                    this.debugTelMotor1.setText("M1: " + rpmInfoDebug);
                                    break;
                                case 1:
                                    this.cf_tip_motor2.setText(rmpInfo);
                                    this.debugTelMotor2.setText("M2: " + rpmInfoDebug);
                                    break;
                                case 2:
                                    this.cf_tip_motor3.setText(rmpInfo);
                                    this.debugTelMotor3.setText("M3: " + rpmInfoDebug);
                                    break;
                                case 3:
                                    this.cf_tip_motor4.setText(rmpInfo);
                                    this.debugTelMotor4.setText("M4: " + rpmInfoDebug);
                                    break;
                                case 4:
                                    this.cf_tip_motor5.setText(rmpInfo);
                                    break;
                                case 5:
                                    this.cf_tip_motor6.setText(rmpInfo);
                                    break;
                                case 6:
                                    this.cf_tip_motor7.setText(rmpInfo);
                                    break;
                                case 7:
                                    this.cf_tip_motor8.setText(rmpInfo);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            case 102://更新陀螺仪数据
                if (data!=null) {
                    GyroData gyroData = (GyroData) data;
                    // Position 1 of spinnerType is the accel entry; any other position, or an
                    // unbound spinner, takes the gyro path.
                    if (this.spinnerType!=null && this.spinnerType.getSelectedItemPosition()==1) {
                        processAccelData(gyroData);
                    } else {
                        processGyroData(gyroData);
                    }
                }
                break;
            case 103://舵机输出
                // return rather than break skips the chain helpers, which have no case for 103
                // anyway.
                if (servosProgress1 == null) {
                    return;
                }
                if (data!=null) {
                    List<Integer> program = (List<Integer>) data;
                    // Servo values are applied in list order to bars and labels 1 to 8.
                    for (int i=0; i<program.size(); i++) {
                        if(i==0){
                            servosProgress1.setProgress(program.get(i));
                            servosProgressValue1.setText(""+program.get(i));
                        }else if(i==1){
                            servosProgress2.setProgress(program.get(i));
                            servosProgressValue2.setText(""+program.get(i));
                        }else if(i==2){
                            servosProgress3.setProgress(program.get(i));
                            servosProgressValue3.setText(""+program.get(i));
                        }else if(i==3){
                            servosProgress4.setProgress(program.get(i));
                            servosProgressValue4.setText(""+program.get(i));
                        }else if(i==4){
                            servosProgress5.setProgress(program.get(i));
                            servosProgressValue5.setText(""+program.get(i));
                        }else if(i==5){
                            servosProgress6.setProgress(program.get(i));
                            servosProgressValue6.setText(""+program.get(i));
                        }else if(i==6){
                            servosProgress7.setProgress(program.get(i));
                            servosProgressValue7.setText(""+program.get(i));
                        }else if(i==7){
                            servosProgress8.setProgress(program.get(i));
                            servosProgressValue8.setText(""+program.get(i));
                        }
                    }
                }
                break;
            case 104://电机输出
                // Same early return as the servo case when the motor views are unbound.
                if (motorsSeek1==null || motorsSeekValue1==null) {
                    return;
                }
                if (data!=null) {
                    List<Integer> program = (List<Integer>) data;
                    for (int i = 0; i < program.size(); i++) {
                        if (i == 0) {
                            // Progress is the output minus throttleMin; the explicit setText
                            // afterwards overwrites the label the slider listener just wrote, so
                            // the label shows the raw output. An output of 0 marks the motor
                            // disabled and hides its row, and a later non-zero output enables it
                            // again.
                            motorsSeek1.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue1.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor1Disabled = true;
                                motors_seek_ll1.setVisibility(View.GONE);
                            } else {
                                motor1Disabled = false;
                                motors_seek_ll1.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 1) {
                            motorsSeek2.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue2.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor2Disabled = true;
                                motors_seek_ll2.setVisibility(View.GONE);
                            } else {
                                motor2Disabled = false;
                                motors_seek_ll2.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 2) {
                            motorsSeek3.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue3.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor3Disabled = true;
                                motors_seek_ll3.setVisibility(View.GONE);
                            } else {
                                motor3Disabled = false;
                                motors_seek_ll3.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 3) {
                            motorsSeek4.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue4.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor4Disabled = true;
                                motors_seek_ll4.setVisibility(View.GONE);
                            } else {
                                motor4Disabled = false;
                                motors_seek_ll4.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 4) {
                            motorsSeek5.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue5.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor5Disabled = true;
                                motors_seek_ll5.setVisibility(View.GONE);
                            } else {
                                motor5Disabled = false;
                                motors_seek_ll5.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 5) {
                            motorsSeek6.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue6.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor6Disabled = true;
                                motors_seek_ll6.setVisibility(View.GONE);
                            } else {
                                motor6Disabled = false;
                                motors_seek_ll6.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 6) {
                            motorsSeek7.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue7.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor7Disabled = true;
                                motors_seek_ll7.setVisibility(View.GONE);
                            } else {
                                motor7Disabled = false;
                                motors_seek_ll7.setVisibility(View.VISIBLE);
                            }
                        } else if (i == 7) {
                            motorsSeek8.setProgress(program.get(i) - throttleMin);
                            motorsSeekValue8.setText("" + program.get(i));
                            if (program.get(i) == 0) {
                                motor8Disabled = true;
                                motors_seek_ll8.setVisibility(View.GONE);
                            } else {
                                motor8Disabled = false;
                                motors_seek_ll8.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    //收到遥测后显示可见电机的遥测提示
                    if (telemetryTipsPending
                            && ApiVersion.isAtLeast("API", "1.42.0")) {
                        // Runs once per telemetry reply because the flag is cleared here; tip
                        // lines are shown for motor rows that are visible at this moment.
                        if (this.motorConfig!=null && (this.motorConfig.isDshotTelemetry() || this.motorConfig.isEscSensor())) {
                            telemetryTipsPending = false;
                            if (motors_seek_ll1.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor1.setVisibility(View.VISIBLE);
                            if (motors_seek_ll2.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor2.setVisibility(View.VISIBLE);
                            if (motors_seek_ll3.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor3.setVisibility(View.VISIBLE);
                            if (motors_seek_ll4.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor4.setVisibility(View.VISIBLE);
                            if (motors_seek_ll5.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor5.setVisibility(View.VISIBLE);
                            if (motors_seek_ll6.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor6.setVisibility(View.VISIBLE);
                            if (motors_seek_ll7.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor7.setVisibility(View.VISIBLE);
                            if (motors_seek_ll8.getVisibility() == View.VISIBLE)
                                this.cf_tip_motor8.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                break;

        }

        // Each helper ignores commands outside its own chain, so calling both here is harmless.
        continueLoading(cmd);
        continueSaving(cmd);
    }
    //读取流程: 收到应答后请求下一组参数
    private void continueLoading(int cmd) {
        switch (cmd) {
            // After features the chain reads the 3D deadband values, which must come before the
            // throttle range replies that use neutralThrottle.
            case 36:
                ((MainActivity)activity).setLastCommand(124, null);
                ((MainActivity)activity).sendData(MspCodec.encode(124,null));
                break;
            case 42:
                ((MainActivity)activity).setLastCommand(61, null);
                ((MainActivity)activity).sendData(MspCodec.encode(61,null));
                break;
            case 61:
                // API 1.36.0 and newer read the motor config with 131, older firmware the board
                // config with 114; either reply ends the load chain.
                if (ApiVersion.isAtLeast("API", "1.36.0")) {
                    ((MainActivity)activity).setLastCommand(131, null);
                    ((MainActivity)activity).sendData(MspCodec.encode(131,null));
                } else {
                    ((MainActivity)activity).setLastCommand(114, null);
                    ((MainActivity)activity).sendData(MspCodec.encode(114,null));
                }
                break;
            case 90:
                ((MainActivity)activity).setLastCommand(42, null);
                ((MainActivity)activity).sendData(MspCodec.encode(42,null));
                break;
            case 94:
                ((MainActivity)activity).setLastCommand(36, null);
                ((MainActivity)activity).sendData(MspCodec.encode(36,null));
                break;
            // Last load step: refreshes the protocol rows now that protocol, features and motor
            // config are known, hides the loading UI, and restarts polling if the motor switch is
            // off.
            case 114:
            case 131:
                //读取完成
                updateProtocolViews();
                ((MainActivity)this.activity).dismissLoading();
                ((MainActivity)this.activity).cancelTimeout();
                ConnectionManager.dismiss();
                startPollingIfIdle();
                break;
            case 124:
                ((MainActivity)activity).setLastCommand(90, null);
                ((MainActivity)activity).sendData(MspCodec.encode(90,null));
                break;
            default:
                break;

        }
    }
    //保存流程: 收到应答后保存下一组参数
    private void continueSaving(int cmd) {
        switch (cmd) {
            // Each save reply triggers the next step: 43 leads to 37, 37 to 62, 62 to 222, 222 to
            // 217 and 217 to 91.
            case 37:
                saveArmingConfig();
                break;
            case 43:
                saveFeatureConfig();
                break;
            case 62:
                saveMotorConfig();
                break;
            // After the last data step the activity's timeout is cancelled and it is asked to
            // write EEPROM.
            case 91:
                ((MainActivity)activity).cancelTimeout();
                ((MainActivity)activity).writeEeprom();
                break;
            case 217:
                saveAdvancedConfig();
                break;
            case 222:
                save3dConfig();
                break;
            // Reply 250 ends the save: the loading state is hidden and the activity is told the
            // save finished.
            case 250:
                ((MainActivity)activity).dismissLoading();
                ((MainActivity)activity).onSaveComplete();
                break;
            default: break;

        }
    }
    //按测试数据发送电机油门
    private void sendRealFlyPositions(double[] positions){
        // Plays one recorded point: entries 0 to 3 go to motors 1 to 4 as value times 1000 plus
        // 1000, so 0.25 gives 1250, when that motor's checkbox is on, else the stepper minimum;
        // slots 5 to 8 get the minimum. Points need at least four entries.
        if (debugRealFlySwitch==null || debugMaxThrottleStepper==null || this.checkboxMotot1==null) {
            return;
        }
        String minThrottleString = debugMaxThrottleStepper.getMinValue()+"";
        int[] minThrottleBytes = MspCodec.toUint16(minThrottleString);
        List<Integer> debugMotorsControlArg = new ArrayList<>();
        int maxValue = 0;
        double pitch = positions[0];
        double roll = positions[1];
        double throttle = positions[2];
        double yaw = positions[3];
        for (double value : positions) {
            // Every entry of the point is mapped the same way to find the highest value.
            int maxValueItem = Integer.parseInt(StringUtils.formatInteger(value*1000+1000.0));

            if (maxValue < maxValueItem) {
                maxValue = maxValueItem;
            }
        }
        // The highest mapped value becomes debugCurrentValue, so a smooth stop pressed during
        // playback ramps down from that level.
        debugCurrentValue = maxValue;
        if (checkboxMotot1.isChecked()) {
            String currentThrottleString = StringUtils.formatInteger(pitch*1000+1000.0);
            int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
            debugMotorsControlArg.add(currentThrottleBytes[0]);
            debugMotorsControlArg.add(currentThrottleBytes[1]);
        }else{
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
        }
        if (checkboxMotot2.isChecked()) {
            String currentThrottleString = StringUtils.formatInteger(roll*1000+1000.0);
            int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
            debugMotorsControlArg.add(currentThrottleBytes[0]);
            debugMotorsControlArg.add(currentThrottleBytes[1]);
        }else{
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
        }
        if (checkboxMotot3.isChecked()) {
            String currentThrottleString = StringUtils.formatInteger(throttle*1000+1000.0);
            int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
            debugMotorsControlArg.add(currentThrottleBytes[0]);
            debugMotorsControlArg.add(currentThrottleBytes[1]);
        }else{
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
        }
        if (checkboxMotot4.isChecked()) {
            String currentThrottleString = StringUtils.formatInteger(yaw*1000+1000.0);
            int[] currentThrottleBytes = MspCodec.toUint16(currentThrottleString);
            debugMotorsControlArg.add(currentThrottleBytes[0]);
            debugMotorsControlArg.add(currentThrottleBytes[1]);
        }else{
            debugMotorsControlArg.add(minThrottleBytes[0]);
            debugMotorsControlArg.add(minThrottleBytes[1]);
        }
        // Disabled
        debugMotorsControlArg.add(minThrottleBytes[0]);
        debugMotorsControlArg.add(minThrottleBytes[1]);
        debugMotorsControlArg.add(minThrottleBytes[0]);
        debugMotorsControlArg.add(minThrottleBytes[1]);
        debugMotorsControlArg.add(minThrottleBytes[0]);
        debugMotorsControlArg.add(minThrottleBytes[1]);
        debugMotorsControlArg.add(minThrottleBytes[0]);
        debugMotorsControlArg.add(minThrottleBytes[1]);

        ((MainActivity)activity).sendData(MspCodec.encode(214,debugMotorsControlArg));
    }

    //启用或禁用电机滑块和加减按钮; keepProgress 为 false 时油门复位并发送
    private void setMotorControlsEnabled(boolean keepProgress, boolean enabled) {
        // Parameters are (keepProgress, enabled). Enabled motors get the slider enable state, the
        // plus and minus listeners and a row background; disabled motors are left as they are. The
        // master row switches between two drawable backgrounds. With keepProgress false, sliders
        // go to rest, 0 or throttleMid minus throttleMin in 3D mode, and sendMotorValues sends
        // that even while the motor switch is off.
        if (motorsSeek1 != null && motorsSeekReduce1 != null && motorsSeekAddition1 != null) {
            if (!motor1Disabled) {
                motorsSeek1.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce1.setOnClickListener(this);
                    motorsSeekAddition1.setOnClickListener(this);
                    motors_seek_ll1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce1.setOnClickListener(null);
                    motorsSeekAddition1.setOnClickListener(null);
                    motors_seek_ll1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            if (!motor2Disabled) {
                motorsSeek2.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce2.setOnClickListener(this);
                    motorsSeekAddition2.setOnClickListener(this);
                    motors_seek_ll2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce2.setOnClickListener(null);
                    motorsSeekAddition2.setOnClickListener(null);
                    motors_seek_ll2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            if (!motor3Disabled) {
                motorsSeek3.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce3.setOnClickListener(this);
                    motorsSeekAddition3.setOnClickListener(this);
                    motors_seek_ll3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce3.setOnClickListener(null);
                    motorsSeekAddition3.setOnClickListener(null);
                    motors_seek_ll3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            if (!motor4Disabled) {
                motorsSeek4.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce4.setOnClickListener(this);
                    motorsSeekAddition4.setOnClickListener(this);
                    motors_seek_ll4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce4.setOnClickListener(null);
                    motorsSeekAddition4.setOnClickListener(null);
                    motors_seek_ll4.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            if (!motor5Disabled) {
                motorsSeek5.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce5.setOnClickListener(this);
                    motorsSeekAddition5.setOnClickListener(this);
                    motors_seek_ll5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce5.setOnClickListener(null);
                    motorsSeekAddition5.setOnClickListener(null);
                    motors_seek_ll5.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            if (!motor6Disabled) {
                motorsSeek6.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce6.setOnClickListener(this);
                    motorsSeekAddition6.setOnClickListener(this);
                    motors_seek_ll6.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce6.setOnClickListener(null);
                    motorsSeekAddition6.setOnClickListener(null);
                    motors_seek_ll6.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            if (!motor7Disabled) {
                motorsSeek7.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce7.setOnClickListener(this);
                    motorsSeekAddition7.setOnClickListener(this);
                    motors_seek_ll7.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce7.setOnClickListener(null);
                    motorsSeekAddition7.setOnClickListener(null);
                    motors_seek_ll7.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            if (!motor8Disabled) {
                motorsSeek8.setEnabled(enabled);
                if (enabled) {
                    motorsSeekReduce8.setOnClickListener(this);
                    motorsSeekAddition8.setOnClickListener(this);
                    motors_seek_ll8.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    motorsSeekReduce8.setOnClickListener(null);
                    motorsSeekAddition8.setOnClickListener(null);
                    motors_seek_ll8.setBackgroundColor(Color.parseColor("#F3F3F3"));
                }
            }
            motorsSeekMaster.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduceMaster.setOnClickListener(this);
                motorsSeekAdditionMaster.setOnClickListener(this);
                motors_seek_llm.setBackgroundResource(2131165288);
            } else {
                motorsSeekReduceMaster.setOnClickListener(null);
                motorsSeekAdditionMaster.setOnClickListener(null);
                motors_seek_llm.setBackgroundResource(2131165287);
            }
            int targetProgress = 0;
            if (motorOffsetEnabled) {
                targetProgress = throttleMid - throttleMin;
            }
            // Resetting before sending keeps the board at the rest value whenever the controls are
            // locked with keepProgress false.
            if (!keepProgress) {
                motorsSeek1.setProgress(targetProgress);
                motorsSeek2.setProgress(targetProgress);
                motorsSeek3.setProgress(targetProgress);
                motorsSeek4.setProgress(targetProgress);
                motorsSeek5.setProgress(targetProgress);
                motorsSeek6.setProgress(targetProgress);
                motorsSeek7.setProgress(targetProgress);
                motorsSeek8.setProgress(targetProgress);
                motorsSeekMaster.setProgress(targetProgress);
                sendMotorValues();
            }
        }
    }

    //电机油门加减 1; valueView 为 null 时调整所有可用电机
    private void stepMotor(SeekBar bar, TextView valueView, boolean disabled, boolean reduce) {
        // One plus or minus press keeps progress within 0 and throttleMax minus throttleMin; with
        // a range of 1000, a plus at 1000 stays at 1000 and the label shows throttleMin plus
        // progress. A null label means the master: its progress is stepped and copied to the
        // enabled motors. Results are sent only while the motor switch is on.
        if (valueView == null) {
            int progress = bar.getProgress();
            if (reduce) {
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < throttleMax - throttleMin) {
                progress++;
            }
            if (!motor1Disabled) {
                motorsSeek1.setProgress(progress);
                motorsSeekValue1.setText("" + (throttleMin + progress));
            }
            if (!motor2Disabled) {
                motorsSeek2.setProgress(progress);
                motorsSeekValue2.setText("" + (throttleMin + progress));
            }
            if (!motor3Disabled) {
                motorsSeek3.setProgress(progress);
                motorsSeekValue3.setText("" + (throttleMin + progress));
            }
            if (!motor4Disabled) {
                motorsSeek4.setProgress(progress);
                motorsSeekValue4.setText("" + (throttleMin + progress));
            }
            if (!motor5Disabled) {
                motorsSeek5.setProgress(progress);
                motorsSeekValue5.setText("" + (throttleMin + progress));
            }
            if (!motor6Disabled) {
                motorsSeek6.setProgress(progress);
                motorsSeekValue6.setText("" + (throttleMin + progress));
            }
            if (!motor7Disabled) {
                motorsSeek7.setProgress(progress);
                motorsSeekValue7.setText("" + (throttleMin + progress));
            }
            if (!motor8Disabled) {
                motorsSeek8.setProgress(progress);
                motorsSeekValue8.setText("" + (throttleMin + progress));
            }
            // The master is set last, by code, so its listener does not copy the value to the
            // motors again.
            bar.setProgress(progress);
            sendMotorValuesIfEnabled();
        } else {
            // A disabled motor ignores its buttons, so its label keeps the 0 from reply 104.
            if (disabled) {
                return;
            }
            int progress = bar.getProgress();
            if (reduce) {
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < throttleMax - throttleMin) {
                progress++;
            }
            bar.setProgress(progress);
            valueView.setText("" + (throttleMin + progress));
            sendMotorValuesIfEnabled();
        }
    }

}
