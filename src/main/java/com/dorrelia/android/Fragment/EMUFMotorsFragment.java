/*
 * Runs a motor test and sensor screen. Eight motor sliders plus a master slider produce values
 * that go to the flight controller as command 214. Responses routed into handleResponse fill servo
 * bars, motor readouts, battery figures, per-motor telemetry tips and gyro or accelerometer
 * statistics. Setup is a request chain: handleResponse ends in sendResponseFor, which asks for the
 * next command (36, 124, 90, 42, then 131 or 114), so the centre value and board flag are known
 * before updateMotorLabels scales the sliders to the range. The chain ends in restartSensors,
 * which clears the activity's queues and starts two timers while the motor switch is off. Pausing
 * stops the timers and pushes idle values; resuming reconnects unless the activity is busy.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import helper.ApiVersion;
import helper.BitUtil;
import helper.MixerCatalog;
import helper.SettingsStore;
import protocol.MspCodec;
import model.AxisStats;
import model.BatteryInfo;
import model.BlackboxInfo;
import model.BoardConfig;
import model.ChannelDataEvent;
import model.DeadbandConfig;
import model.GyroData;
import model.MixerItem;
import model.MotorTelemetry;
import model.RangeInfo;
import utils.ConnectionManager;
import utils.StringUtils;
import view.ColoredTextBuilder;
import text.format.NullSafeSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import view.MotorsRateView;

/**
 * One onClick switch serves the step buttons, the reset button and the direction button. The
 * per-motor and master step buttons only reach it while setControlsEnabled has attached this
 * listener.
 */
public class EMUFMotorsFragment extends Fragment implements View.OnClickListener {

    /**
     * Row containers for motors 1 to 8 and the master row. A motor's row is hidden when command
     * 104 reports 0 for it, and that visibility later decides whether its telemetry tip is
     * revealed.
     */
    @BindView(R.id.motors_seek_ll1)
    LinearLayout motors_seek_ll1;
    @BindView(R.id.motors_seek_ll2)
    LinearLayout motors_seek_ll2;
    @BindView(R.id.motors_seek_ll3)
    LinearLayout motors_seek_ll3;
    @BindView(R.id.motors_seek_ll4)
    LinearLayout motors_seek_ll4;
    @BindView(R.id.motors_seek_ll5)
    LinearLayout motors_seek_ll5;
    @BindView(R.id.motors_seek_ll6)
    LinearLayout motors_seek_ll6;
    @BindView(R.id.motors_seek_ll7)
    LinearLayout motors_seek_ll7;
    @BindView(R.id.motors_seek_ll8)
    LinearLayout motors_seek_ll8;
    @BindView(R.id.motors_seek_llm)
    LinearLayout motors_seek_llm;

    /**
     * Minus buttons per motor and for the master row; onClick passes each one to stepMotor with
     * increase false, and the matching addition buttons below pass true.
     */
    @BindView(R.id.motors_seek_reduce1)
    TextView motorsSeekReduce1;
    @BindView(R.id.motors_seek_reduce2)
    TextView motorsSeekReduce2;
    @BindView(R.id.motors_seek_reduce3)
    TextView motorsSeekReduce3;
    @BindView(R.id.motors_seek_reduce4)
    TextView motorsSeekReduce4;
    @BindView(R.id.motors_seek_reduce5)
    TextView motorsSeekReduce5;
    @BindView(R.id.motors_seek_reduce6)
    TextView motorsSeekReduce6;
    @BindView(R.id.motors_seek_reduce7)
    TextView motorsSeekReduce7;
    @BindView(R.id.motors_seek_reduce8)
    TextView motorsSeekReduce8;
    @BindView(R.id.motors_seek_reduce_master)
    TextView motorsSeekReduceMaster;
    /**
     * Motor sliders whose progress runs from 0 to rangeMax - rangeMin, as set in
     * updateMotorLabels. A progress of 150 with rangeMin 1000 stands for a motor value of 1150.
     */
    @BindView(R.id.motors_seek1)
    SeekBar motorsSeek1;
    @BindView(R.id.motors_seek2)
    SeekBar motorsSeek2;
    @BindView(R.id.motors_seek3)
    SeekBar motorsSeek3;
    @BindView(R.id.motors_seek4)
    SeekBar motorsSeek4;
    @BindView(R.id.motors_seek5)
    SeekBar motorsSeek5;
    @BindView(R.id.motors_seek6)
    SeekBar motorsSeek6;
    @BindView(R.id.motors_seek7)
    SeekBar motorsSeek7;
    @BindView(R.id.motors_seek8)
    SeekBar motorsSeek8;
    @BindView(R.id.motors_seek_master)
    SeekBar motorsSeekMaster;
    @BindView(R.id.motors_seek_addition1)
    TextView motorsSeekAddition1;
    @BindView(R.id.motors_seek_addition2)
    TextView motorsSeekAddition2;
    @BindView(R.id.motors_seek_addition3)
    TextView motorsSeekAddition3;
    @BindView(R.id.motors_seek_addition4)
    TextView motorsSeekAddition4;
    @BindView(R.id.motors_seek_addition5)
    TextView motorsSeekAddition5;
    @BindView(R.id.motors_seek_addition6)
    TextView motorsSeekAddition6;
    @BindView(R.id.motors_seek_addition7)
    TextView motorsSeekAddition7;
    @BindView(R.id.motors_seek_addition8)
    TextView motorsSeekAddition8;
    @BindView(R.id.motors_seek_addition_master)
    TextView motorsSeekAdditionMaster;
    /**
     * Labels holding each motor's value as text. sendMotorValues and sendMotorValuesIfOn read the
     * outgoing values from these labels, not from the sliders, so a label must be rewritten
     * whenever its slider is meant to change what is sent. The master row has no label.
     */
    @BindView(R.id.motors_seek_value1)
    TextView motorsSeekValue1;
    @BindView(R.id.motors_seek_value2)
    TextView motorsSeekValue2;
    @BindView(R.id.motors_seek_value3)
    TextView motorsSeekValue3;
    @BindView(R.id.motors_seek_value4)
    TextView motorsSeekValue4;
    @BindView(R.id.motors_seek_value5)
    TextView motorsSeekValue5;
    @BindView(R.id.motors_seek_value6)
    TextView motorsSeekValue6;
    @BindView(R.id.motors_seek_value7)
    TextView motorsSeekValue7;
    @BindView(R.id.motors_seek_value8)
    TextView motorsSeekValue8;

    /**
     * Per-motor telemetry tips: their text comes from command 139 and their visibility is switched
     * on by the command 104 branch.
     */
    @BindView(R.id.cf_tip_motor1)
    TextView cf_tip_motor1;
    @BindView(R.id.cf_tip_motor2)
    TextView cf_tip_motor2;
    @BindView(R.id.cf_tip_motor3)
    TextView cf_tip_motor3;
    @BindView(R.id.cf_tip_motor4)
    TextView cf_tip_motor4;
    @BindView(R.id.cf_tip_motor5)
    TextView cf_tip_motor5;
    @BindView(R.id.cf_tip_motor6)
    TextView cf_tip_motor6;
    @BindView(R.id.cf_tip_motor7)
    TextView cf_tip_motor7;
    @BindView(R.id.cf_tip_motor8)
    TextView cf_tip_motor8;

    /**
     * Battery readouts inside motors_real_time_status, filled from command 110.
     */
    @BindView(R.id.motors_bat_voltage_value)
    TextView motors_bat_voltage_value;
    @BindView(R.id.motors_bat_mah_drawn_value)
    TextView motors_bat_mah_drawn_value;
    @BindView(R.id.motors_bat_mah_drawing_value)
    TextView motors_bat_mah_drawing_value;

    /**
     * While this switch is checked, step presses send values through sendMotorValuesIfOn and
     * refreshIfOff does not restart polling.
     */
    @BindView(R.id.motors_switch)
    SwitchButton motors_switch;
    @BindView(R.id.motorDirectionBtn)
    TextView MotorDirectionBtn;

    /**
     * Servo bars and labels, set directly from command 103 values with no scaling.
     */
    @BindView(R.id.servos_progress_value1)
    TextView servosProgressValue1;
    @BindView(R.id.servos_progress_value2)
    TextView servosProgressValue2;
    @BindView(R.id.servos_progress_value3)
    TextView servosProgressValue3;
    @BindView(R.id.servos_progress_value4)
    TextView servosProgressValue4;
    @BindView(R.id.servos_progress_value5)
    TextView servosProgressValue5;
    @BindView(R.id.servos_progress_value6)
    TextView servosProgressValue6;
    @BindView(R.id.servos_progress_value7)
    TextView servosProgressValue7;
    @BindView(R.id.servos_progress_value8)
    TextView servosProgressValue8;
    @BindView(R.id.servos_progress1)
    ProgressBar servosProgress1;
    @BindView(R.id.servos_progress2)
    ProgressBar servosProgress2;
    @BindView(R.id.servos_progress3)
    ProgressBar servosProgress3;
    @BindView(R.id.servos_progress4)
    ProgressBar servosProgress4;
    @BindView(R.id.servos_progress5)
    ProgressBar servosProgress5;
    @BindView(R.id.servos_progress6)
    ProgressBar servosProgress6;
    @BindView(R.id.servos_progress7)
    ProgressBar servosProgress7;
    @BindView(R.id.servos_progress8)
    ProgressBar servosProgress8;

    /**
     * Current value with its peak for each axis, and the RMS over the sample window, all written
     * by updateStatsView.
     */
    @BindView(R.id.xNumValue)
    TextView xNumValue;
    @BindView(R.id.yNumValue)
    TextView yNumValue;
    @BindView(R.id.zNumValue)
    TextView zNumValue;
    @BindView(R.id.rmsNumValue)
    TextView rmsNumValue;
    /**
     * Position 1 of spinnerType selects the accelerometer path for command 102; any other position
     * selects the gyro path.
     */
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.spinner_refresh)
    Spinner spinnerRefresh;
    @BindView(R.id.spinner_scale)
    Spinner spinnerScale;
    @BindView(R.id.resetBtn)
    TextView resetBtn;
    @BindView(R.id.motorHint)
    TextView motorHintTv;
    @BindView(R.id.motorsSwitchHint)
    TextView motorsSwitchHintTv;

    @BindView(R.id.mixerImg)
    ImageView mixerImg;

    /**
     * Receives the three current axis values as floats parsed back from StringUtils.formatAxis
     * output.
     */
    @BindView(R.id.MotorsRateView)
    MotorsRateView mMotorsRateView;

    /**
     * Battery panel: shown when command 110 carries data and hidden when it arrives with null.
     */
    @BindView(R.id.motors_real_time_status)
    RelativeLayout motors_real_time_status;

    /**
     * Host context from getActivity in onCreateView; it is cast to MainActivity for every send, so
     * the host must be a MainActivity.
     */
    private Context activity;
    /**
     * Index 1 must stay the accelerometer entry, because command 102 handling tests for selected
     * position 1.
     */
    String[] sensorTypes = {"gyro", "accel"};
    /**
     * Labels shown in spinnerRefresh through NullSafeSpinnerAdapter in initUi.
     */
    String[] refreshLabels = {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
    String[] sampleRates = {"10", "25", "50", "100", "200", "300", "400", "500", "1000", "2000"};
    String[] scales = {"0.05", "0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};
    private Unbinder unbinder;
    /**
     * Filled by MixerCatalog.fillMixers in initUi; it stays null before that, which
     * updateMixerImage checks for.
     */
    List<MixerItem> mixerItems;

    /**
     * Slider range, filled from command 114 or 131. Until then both bounds are 0, so every slider
     * has a max of 0.
     */
    int rangeMin = 0;
    private int rangeMax = 0;
    private int centerValue = 0;

    /**
     * True when the latest command 104 reported exactly 0 for that motor. A flagged motor's row is
     * hidden, and updateMotorLabels, setControlsEnabled and stepMotor skip its slider, label and
     * buttons.
     */
    boolean disabled1 = false;
    boolean disabled2 = false;
    boolean disabled3 = false;
    boolean disabled4 = false;
    boolean disabled5 = false;
    boolean disabled6 = false;
    boolean disabled7 = false;
    boolean disabled8 = false;
    int spare = 0;
    /**
     * Set from a feature bit in command 36; when true the idle value is centerValue instead of
     * rangeMin.
     */
    boolean useCenter = false;
    /**
     * Set when command 90 reports motor protocol 5 or above; it forces the fixed range 1000 to
     * 2000 with centre 1500.
     */
    boolean advancedBoard = false;

    /**
     * From command 124; used as centerValue only when it lies between 1425 and 1575.
     */
    int rcCenter = 0;

    /**
     * Set by each command 139 response and cleared once command 104 has revealed the tips, so the
     * tips are revealed again only after new telemetry.
     */
    boolean hasMotorData = false;

    /**
     * Sample windows per axis, x, y and z in that order, one list for the gyro and one for the
     * accelerometer.
     */
    List<AxisStats> gyroStats = createAxisStats(3);
    List<AxisStats> accelStats = createAxisStats(3);
    /**
     * Signed reading with the largest magnitude seen per axis since the last reset.
     */
    double[] gyroPeaks = {0.0, 0.0, 0.0};
    /**
     * Negated first accelerometer reading after a reset; adding it to later readings makes them
     * relative to that first sample.
     */
    double[] accelOffset = {0.0, 0.0, 0.0};
    double[] accelPeaks = {0.0, 0.0, 0.0};
    boolean offsetSet = false;

    /**
     * Created by startPolling and nulled by stopPolling; a null field means that timer is not
     * running.
     */
    Timer pollTimer;
    Timer sensorTimer;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it
     * delays the first data request in onCreateView.
     */
    Handler handler = new Handler();

    /**
     * Latest command 131 result. Its telemetry flags decide which parts appear in the motor tips
     * and whether command 104 reveals them.
     */
    RangeInfo rangeInfo;

    /**
     * Builds the command 214 payload from the eight value labels and sends it whether or not the
     * motor switch is on. syncSliders and setControlsEnabled use it to push idle values.
     */
    private void sendMotorValues() {

        if (motorsSeekValue1 == null || motorsSeekValue2 == null) {
            //view have been destory
            return;
        }
        // MspCodec.splitValue turns each label's text into an int array; only its first two
        // elements are used.
        int[] motor1 = MspCodec.splitValue(motorsSeekValue1.getText().toString());
        int[] motor2 = MspCodec.splitValue(motorsSeekValue2.getText().toString());
        int[] motor3 = MspCodec.splitValue(motorsSeekValue3.getText().toString());
        int[] motor4 = MspCodec.splitValue(motorsSeekValue4.getText().toString());

        int[] motor5 = MspCodec.splitValue(motorsSeekValue5.getText().toString());
        int[] motor6 = MspCodec.splitValue(motorsSeekValue6.getText().toString());
        int[] motor7 = MspCodec.splitValue(motorsSeekValue7.getText().toString());
        int[] motor8 = MspCodec.splitValue(motorsSeekValue8.getText().toString());


        // The payload holds two ints per motor, motor 1 to 8 in order, 16 ints in all. Changing
        // the order changes which motor each pair belongs to.
        List<Integer> valueList = new ArrayList<>();
        valueList.add(motor1[0]);
        valueList.add(motor1[1]);
        valueList.add(motor2[0]);
        valueList.add(motor2[1]);
        valueList.add(motor3[0]);
        valueList.add(motor3[1]);
        valueList.add(motor4[0]);
        valueList.add(motor4[1]);
        valueList.add(motor5[0]);
        valueList.add(motor5[1]);
        valueList.add(motor6[0]);
        valueList.add(motor6[1]);
        valueList.add(motor7[0]);
        valueList.add(motor7[1]);
        valueList.add(motor8[0]);
        valueList.add(motor8[1]);

        ((MainActivity) activity).sendData(MspCodec.encode(214, valueList));
    }



    /**
     * Stops both timers and switches the activity to connection mode 1. ReconnectRunnable then
     * runs with this fragment after 300 ms, on a new Handler for the calling thread.
     */
    private void reconnect() {
        stopPolling();
        ((MainActivity) activity).setConnectionMode(1);

        new Handler().postDelayed(new ReconnectRunnable(this), 300);
    }


    /**
     * Runs from onCreateView right after binding, so every bound view is non-null here. It wires
     * the listeners, fills two spinners, builds the colored hint texts and leaves the motor
     * controls disabled until the switch listener acts.
     */
    private void initUi() {

        //init mixer
        mixerItems = new ArrayList<>();
        // updateMixerImage later looks up mixer images in this list.
        MixerCatalog.fillMixers(mixerItems);

        resetBtn.setOnClickListener(this);
        // The master step buttons get this listener here, but setControlsEnabled at the end of
        // initUi removes it again.
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);
        MotorDirectionBtn.setOnClickListener(this);

        // Gyro Scale Drop Down
        spinnerScale.setOnItemSelectedListener(new ScaleSelectListener(this));

        // Sensor Type Drop Down
        ArrayAdapter<String> typeAdapter = new NullSafeSpinnerAdapter(activity, sensorTypes, spinnerType);
        // The drop-down rows use the platform's standard spinner drop-down layout.
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(typeAdapter);
        spinnerType.setOnItemSelectedListener(new TypeSelectListener(this));


        // Refresh Rate Drop Down
        ArrayAdapter<String> refreshRates = new NullSafeSpinnerAdapter(activity,refreshLabels,spinnerRefresh);
        refreshRates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefresh.setAdapter(refreshRates);
        spinnerRefresh.setOnItemSelectedListener(new RefreshSelectListener(this));


        // Each slider has its own listener class holding this fragment.
        motorsSeek1.setOnSeekBarChangeListener(new Motor1SeekListener(this));
        motorsSeek2.setOnSeekBarChangeListener(new Motor2SeekListener(this));
        motorsSeek3.setOnSeekBarChangeListener(new Motor3SeekListener(this));
        motorsSeek4.setOnSeekBarChangeListener(new Motor4SeekListener(this));
        motorsSeek5.setOnSeekBarChangeListener(new Motor5SeekListener(this));
        motorsSeek6.setOnSeekBarChangeListener(new Motor6SeekListener(this));
        motorsSeek7.setOnSeekBarChangeListener(new Motor7SeekListener(this));
        motorsSeek8.setOnSeekBarChangeListener(new Motor8SeekListener(this));
        motorsSeekMaster.setOnSeekBarChangeListener(new MasterSeekListener(this));

        // The hint string is built with the marker "[]", one color for highlighted parts and
        // another for normal text.
        ColoredTextBuilder motorHintBuilder = ColoredTextBuilder.of(getString(R.string.EN_Motors_Warning));
        motorHintBuilder.setMarker("[]");
        motorHintBuilder.setHighlightColor(Color.parseColor("#FE0A0A"));
        motorHintBuilder.setNormalColor(Color.parseColor("#666666"));
        CharSequence motorHintStr = motorHintBuilder.build();
        motorHintTv.setText(motorHintStr);


        ColoredTextBuilder motorsSwitchHintBuilder = ColoredTextBuilder.of(getString(R.string.Motors_ON_OFF));
        motorsSwitchHintBuilder.setMarker("[]");
        motorsSwitchHintBuilder.setHighlightColor(Color.parseColor("#000000"));
        motorsSwitchHintBuilder.setNormalColor(Color.parseColor("#666666"));
        CharSequence motorsSwitchHintStr = motorsSwitchHintBuilder.build();
        motorsSwitchHintTv.setText(motorsSwitchHintStr);

        // With resetSliders true the slider reset and the send are skipped, so no command 214 goes
        // out during setup. With enabled false every slider is disabled and the step buttons, the
        // master ones included, lose their listener.
        setControlsEnabled(true, false);
        motors_switch.setOnCheckedChangeListener(new MotorsSwitchListener(this));
    }

    /**
     * Final step of the request chain, reached after 114, 131 or 139. It drops requests still
     * pending or queued in the activity and in ConnectionManager, then restarts polling through
     * refreshIfOff, so polling begins from empty queues.
     */
    private void restartSensors() {

        ((MainActivity) activity).clearPendingRequests();
        ((MainActivity) activity).clearSendQueue();

        ConnectionManager.resetQueue();
        refreshIfOff();
    }

    /**
     * Same payload as sendMotorValues, sent only while the switch is checked. It has no
     * destroyed-view check; stepMotor calls it, and stepMotor only runs from button clicks.
     */
    final void sendMotorValuesIfOn() {
        if (motors_switch.isChecked()) {
            int[] motor1 = MspCodec.splitValue(motorsSeekValue1.getText().toString());
            int[] motor2 = MspCodec.splitValue(motorsSeekValue2.getText().toString());
            int[] motor3 = MspCodec.splitValue(motorsSeekValue3.getText().toString());
            int[] motor4 = MspCodec.splitValue(motorsSeekValue4.getText().toString());

            int[] motor5 = MspCodec.splitValue(motorsSeekValue5.getText().toString());
            int[] motor6 = MspCodec.splitValue(motorsSeekValue6.getText().toString());
            int[] motor7 = MspCodec.splitValue(motorsSeekValue7.getText().toString());
            int[] motor8 = MspCodec.splitValue(motorsSeekValue8.getText().toString());


            List<Integer> valueList = new ArrayList<>();
            valueList.add(motor1[0]);
            valueList.add(motor1[1]);
            valueList.add(motor2[0]);
            valueList.add(motor2[1]);
            valueList.add(motor3[0]);
            valueList.add(motor3[1]);
            valueList.add(motor4[0]);
            valueList.add(motor4[1]);
            valueList.add(motor5[0]);
            valueList.add(motor5[1]);
            valueList.add(motor6[0]);
            valueList.add(motor6[1]);
            valueList.add(motor7[0]);
            valueList.add(motor7[1]);
            valueList.add(motor8[0]);
            valueList.add(motor8[1]);

            ((MainActivity) activity).sendData(MspCodec.encode(214, valueList));
        }
    }

    /**
     * Runs after a new range arrives from command 114 or 131. It resets each enabled motor's label
     * to the idle value and rescales all nine sliders so that progress 0 means rangeMin. With a
     * range of 1000 to 2000 and useCenter false, the labels read "1000" and every slider max is
     * 1000. Slider positions are not moved here, and flagged motors keep their label text.
     */
    private void updateMotorLabels() {
        if (motorsSeekValue1 == null) {
            return;
        }
        int firstValue = useCenter ? centerValue : rangeMin;
        if (!disabled1) motorsSeekValue1.setText(firstValue + "");

        if (!disabled2) motorsSeekValue2.setText(firstValue + "");

        if (!disabled3) motorsSeekValue3.setText(firstValue + "");

        if (!disabled4) motorsSeekValue4.setText(firstValue + "");

        if (!disabled5) motorsSeekValue5.setText(firstValue + "");

        if (!disabled6) motorsSeekValue6.setText(firstValue + "");

        if (!disabled7) motorsSeekValue7.setText(firstValue + "");

        if (!disabled8) motorsSeekValue8.setText(firstValue + "");

        int max = (rangeMax - rangeMin);
        motorsSeek1.setMax(max);
        motorsSeek2.setMax(max);
        motorsSeek3.setMax(max);
        motorsSeek4.setMax(max);
        motorsSeek5.setMax(max);
        motorsSeek6.setMax(max);
        motorsSeek7.setMax(max);
        motorsSeek8.setMax(max);
        motorsSeekMaster.setMax(max);
    }

    public void syncSliders() {
        // Idle progress is centerValue - rangeMin when useCenter is set, otherwise 0; a range
        // starting at 1000 with centre 1500 gives 500.
        int progress = (useCenter ? (centerValue - rangeMin) : (rangeMin - rangeMin));

        if (motorsSeek1 == null || motorsSeek2 == null) {
            //view have been destory
            return;
        }
        // All nine sliders move, but the labels are not rewritten here, so sendMotorValues sends
        // whatever the labels already hold.
        motorsSeek1.setProgress(progress);
        motorsSeek2.setProgress(progress);
        motorsSeek3.setProgress(progress);
        motorsSeek4.setProgress(progress);
        motorsSeek5.setProgress(progress);
        motorsSeek6.setProgress(progress);
        motorsSeek7.setProgress(progress);
        motorsSeek8.setProgress(progress);
        motorsSeekMaster.setProgress(progress);

        sendMotorValues();
    }

    /**
     * Restarts the activity's data requests and polling only while the motor switch is off; with
     * it on, nothing is restarted.
     */
    public void refreshIfOff(){
        if(motors_switch == null){
            //view have been destory
            return;
        }
        if(!motors_switch.isChecked()){
            ((MainActivity) activity).startDataRequests();
            startPolling();
        }
    }

    public void startPolling(){

        // Cancels any running timers first, so repeated calls do not leave a second pair of timers
        // running.
        stopPolling();

        pollTimer = new Timer();
        TimerTask task = new MotorPollTask(this);
        // Motor polling starts after 1000 ms and repeats every 100 ms on the Timer's own thread.
        pollTimer.schedule(task,1000,100);

        sensorTimer = new Timer();
        TimerTask task2 = new SensorPollTask(this);
        // Sensor polling starts after 1000 ms and repeats every 500 ms on a second Timer thread.
        sensorTimer.schedule(task2,1000,500);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the fields are nulled and startPolling
     * builds new ones. Does nothing when both are already null.
     */
    public void stopPolling(){
        if(pollTimer != null){
            pollTimer.cancel();
            pollTimer = null;
        }
        if(sensorTimer != null){
            sensorTimer.cancel();
            sensorTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each motor button passes its slider, its label and the current disabled flag as a value.
        // The master buttons pass a null label, which stepMotor treats as applying to every
        // enabled motor.
        switch (v.getId()) {
            case R.id.motors_seek_reduce1:
                stepMotor(motorsSeek1, motorsSeekValue1, disabled1, false);
                break;
            case R.id.motors_seek_addition1:
                stepMotor(motorsSeek1, motorsSeekValue1,disabled1 , true);
                break;
            case R.id.motors_seek_reduce2:
                stepMotor(motorsSeek2, motorsSeekValue2, disabled2, false);
                break;
            case R.id.motors_seek_addition2:
                stepMotor(motorsSeek2, motorsSeekValue2, disabled2, true);
                break;
            case R.id.motors_seek_reduce3:
                stepMotor(motorsSeek3, motorsSeekValue3, disabled3, false);
                break;
            case R.id.motors_seek_addition3:
                stepMotor(motorsSeek3, motorsSeekValue3, disabled3, true);
                break;
            case R.id.motors_seek_reduce4:
                stepMotor(motorsSeek4, motorsSeekValue4, disabled4, false);
                break;
            case R.id.motors_seek_addition4:
                stepMotor(motorsSeek4, motorsSeekValue4, disabled4, true);
                break;
            case R.id.motors_seek_reduce5:
                stepMotor(motorsSeek5, motorsSeekValue5, disabled5, false);
                break;
            case R.id.motors_seek_addition5:
                stepMotor(motorsSeek5, motorsSeekValue5, disabled5, true);
                break;
            case R.id.motors_seek_reduce6:
                stepMotor(motorsSeek6, motorsSeekValue6, disabled6, false);
                break;
            case R.id.motors_seek_addition6:
                stepMotor(motorsSeek6, motorsSeekValue6, disabled6, true);
                break;
            case R.id.motors_seek_reduce7:
                stepMotor(motorsSeek7, motorsSeekValue7, disabled7, false);
                break;
            case R.id.motors_seek_addition7:
                stepMotor(motorsSeek7, motorsSeekValue7, disabled7, true);
                break;
            case R.id.motors_seek_reduce8:
                stepMotor(motorsSeek8, motorsSeekValue8, disabled8, false);
                break;
            case R.id.motors_seek_addition8:
                stepMotor(motorsSeek8, motorsSeekValue8, disabled8, true);
                break;
            case R.id.motors_seek_reduce_master:
                stepMotor(motorsSeekMaster, null,false, false);
                break;
            case R.id.motors_seek_addition_master:
                stepMotor(motorsSeekMaster, null, false, true);
                break;
            case R.id.resetBtn:
                // Clears the peaks and marks the accelerometer offset unset, so the next
                // accelerometer sample becomes the new zero. The sample windows and their min and
                // max are kept.
                gyroPeaks = new double[] {0.0f, 0.0f, 0.0f};
                accelPeaks = new double[] {0.0f, 0.0f, 0.0f};
                offsetSet = false;
                break;
            case R.id.motorDirectionBtn:
                ((MainActivity)activity).togglePage("MOTOR_DIRECTION_PAGE");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflates with a null parent, binds the views through ButterKnife and wires the UI.
        // StartRequestRunnable is then posted on handler to run 500 ms later.
        activity = getActivity();

        // With a null parent, the layout parameters of the layout's root element are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.emuf_motors_layout,null);
        unbinder = ButterKnife.bind(this,view);

        initUi();

        handler.postDelayed(new StartRequestRunnable(this),500);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)activity).clearPendingRequests();
        ((MainActivity) activity).clearSendQueue();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // When the activity is currently on the motor direction page, makes the same togglePage
        // call the direction button uses; the pageContainer check comes before currentPage is
        // compared.
        if(((MainActivity)activity).pageContainer !=null && ((MainActivity)activity).currentPage.equals("MOTOR_DIRECTION_PAGE") ){
            ((MainActivity)activity).togglePage("MOTOR_DIRECTION_PAGE");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both timers, sets motor state off through MspCodec.setMotorState, then syncSliders
        // moves the sliders to idle and sends the label values with command 214, whatever the
        // switch state.
        stopPolling();

        MspCodec.setMotorState(activity,false,false);

        syncSliders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when MainActivity.isBusy is false; otherwise nothing is restarted here,
        // and the timers stay stopped from onPause.
        if (!MainActivity.isBusy) {
            reconnect();
        }
    }

    /**
     * Builds one AxisStats per axis with an empty sample list, min -1 and max 1, so min and max
     * only change once a reading goes past -1 or 1.
     */
    private List<AxisStats> createAxisStats(int axes) {
        List<AxisStats> stats = new ArrayList<>();
        for (int i = 0; i < axes; i++) {
            AxisStats axisStats = new AxisStats();
            axisStats.setSamples(new ArrayList<>());
            axisStats.setMin(-1);
            axisStats.setMax(1);
            stats.add(axisStats);
        }

        return stats;
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(int command, Object data) {
        switch (command) {
            case 42:
                if (data != null) {
                    ChannelDataEvent results = (ChannelDataEvent) data;
                    int index = 0;

                    // Before API 1.36.0 the reversed flag is not read and index stays 0, so the
                    // mixer image is chosen unreversed.
                    if(ApiVersion.isAtLeast("API","1.36.0")) {
                        index = results.getReversed();
                    }
                    updateMixerImage(results.getMixer(), index);

                }
                break;

            case 36:
                if (data != null) {
                    int config = (int) data;

                    SettingsStore.setFeatures(config);
                    // useCenter follows the feature bit that SettingsStore.getFeatureBit returns;
                    // the whole feature word is stored in SettingsStore first.
                    useCenter = (BitUtil.isBitSet(config, SettingsStore.getFeatureBit()));
                }

                break;

            case 102:
                if (data != null) {
                    GyroData results = (GyroData) data;
                    // Position 1 is "accel" in sensorTypes; any other position, or a destroyed
                    // spinner, takes the gyro path.
                    if (spinnerType != null && spinnerType.getSelectedItemPosition() == 1) {
                        handleAccel(results);
                    } else {
                        handleGyro(results);
                    }
                }
                break;
            case 103:
                if (servosProgress1 == null) {
                    //view have been destory
                    return;
                }
                if (data != null) {
                    // Values go straight into the bars and labels in order. Entries past the
                    // eighth are ignored, and a shorter list leaves the remaining servos
                    // unchanged.
                    List<Integer> servos = (List<Integer>) data;
                    for (int i = 0; i < servos.size(); i++) {
                        if (i == 0) {
                            servosProgress1.setProgress(servos.get(i));
                            servosProgressValue1.setText(servos.get(i) + "");
                            continue;
                        }
                        if (i == 1) {
                            servosProgress2.setProgress(servos.get(i));
                            servosProgressValue2.setText(servos.get(i) + "");
                            continue;
                        }
                        if (i == 2) {
                            servosProgress3.setProgress(servos.get(i));
                            servosProgressValue3.setText(servos.get(i) + "");
                            continue;
                        }
                        if (i == 3) {
                            servosProgress4.setProgress(servos.get(i));
                            servosProgressValue4.setText(servos.get(i) + "");
                            continue;
                        }
                        if (i == 4) {
                            servosProgress5.setProgress(servos.get(i));
                            servosProgressValue5.setText(servos.get(i) + "");
                            continue;
                        }
                        if (i == 5) {
                            servosProgress6.setProgress(servos.get(i));
                            servosProgressValue6.setText(servos.get(i) + "");
                            continue;
                        }
                        if (i == 6) {
                            servosProgress7.setProgress(servos.get(i));
                            servosProgressValue7.setText(servos.get(i) + "");
                            continue;
                        }
                        if (i == 7) {
                            servosProgress8.setProgress(servos.get(i));
                            servosProgressValue8.setText(servos.get(i) + "");
                            continue;
                        }
                    }
                }
                break;
            case 104:
                if (motorsSeek1 == null) {
                    //view have been destory
                    return;
                }
                if (data != null) {
                    // For each of the first eight motors, progress is the value minus rangeMin
                    // (1150 with rangeMin 1000 gives 150) and the label shows the raw value.
                    // Exactly 0 sets the motor's disabled flag and hides its row; any nonzero
                    // value clears the flag and shows the row again. Motors beyond the list length
                    // keep their previous state.
                    List<Integer> motors = (List<Integer>) data;
                    for (int i = 0; i < motors.size(); i++) {
                        if (i == 0) {
                            motorsSeek1.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue1.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled1 = true;
                                motors_seek_ll1.setVisibility(View.GONE);
                            } else {
                                disabled1 = false;
                                motors_seek_ll1.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                        if (i == 1) {
                            motorsSeek2.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue2.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled2 = true;
                                motors_seek_ll2.setVisibility(View.GONE);
                            } else {
                                disabled2 = false;
                                motors_seek_ll2.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                        if (i == 2) {
                            motorsSeek3.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue3.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled3 = true;
                                motors_seek_ll3.setVisibility(View.GONE);
                            } else {
                                disabled3 = false;
                                motors_seek_ll3.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                        if (i == 3) {
                            motorsSeek4.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue4.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled4 = true;
                                motors_seek_ll4.setVisibility(View.GONE);
                            } else {
                                disabled4 = false;
                                motors_seek_ll4.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                        if (i == 4) {
                            motorsSeek5.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue5.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled5 = true;
                                motors_seek_ll5.setVisibility(View.GONE);
                            } else {
                                disabled5 = false;
                                motors_seek_ll5.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                        if (i == 5) {
                            motorsSeek6.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue6.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled6 = true;
                                motors_seek_ll6.setVisibility(View.GONE);
                            } else {
                                disabled6 = false;
                                motors_seek_ll6.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                        if (i == 6) {
                            motorsSeek7.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue7.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled7 = true;
                                motors_seek_ll7.setVisibility(View.GONE);
                            } else {
                                disabled7 = false;
                                motors_seek_ll7.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                        if (i == 7) {
                            motorsSeek8.setProgress(motors.get(i) - rangeMin);
                            motorsSeekValue8.setText(motors.get(i) + "");
                            if (motors.get(i) == 0) {
                                disabled8 = true;
                                motors_seek_ll8.setVisibility(View.GONE);
                            } else {
                                disabled8 = false;
                                motors_seek_ll8.setVisibility(View.VISIBLE);
                            }
                            continue;
                        }
                    }

                    // show the telemetry tips of the visible motors once
                    if(hasMotorData && ApiVersion.isAtLeast("API", "1.42.0")){
                        // Needs telemetry from command 139 first (hasMotorData), API 1.42.0 or
                        // later, and a rangeInfo reporting error or temperature telemetry.
                        // Clearing hasMotorData keeps this block from running again until the next
                        // 139 response. Only tips of rows left visible by the loop above are
                        // shown.
                        if( rangeInfo != null && (rangeInfo.hasErrorTelemetry() || rangeInfo.hasTemperatureTelemetry())){
                            hasMotorData = false;
                            if(motors_seek_ll1.getVisibility() == View.VISIBLE){
                                cf_tip_motor1.setVisibility(View.VISIBLE);
                            }

                            if(motors_seek_ll2.getVisibility() == View.VISIBLE){
                                cf_tip_motor2.setVisibility(View.VISIBLE);
                            }
                            if(motors_seek_ll3.getVisibility() == View.VISIBLE){
                                cf_tip_motor3.setVisibility(View.VISIBLE);
                            }
                            if(motors_seek_ll4.getVisibility() == View.VISIBLE){
                                cf_tip_motor4.setVisibility(View.VISIBLE);
                            }

                            if(motors_seek_ll5.getVisibility() == View.VISIBLE){
                                cf_tip_motor5.setVisibility(View.VISIBLE);
                            }
                            if(motors_seek_ll6.getVisibility() == View.VISIBLE){
                                cf_tip_motor6.setVisibility(View.VISIBLE);
                            }
                            if(motors_seek_ll7.getVisibility() == View.VISIBLE){
                                cf_tip_motor7.setVisibility(View.VISIBLE);
                            }
                            if(motors_seek_ll8.getVisibility() == View.VISIBLE){
                                cf_tip_motor8.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
                break;
            case 110:
                if (data != null) {
                    BatteryInfo results = (BatteryInfo) data;
                    // Each line is the label string, the value from BatteryInfo and a unit suffix.
                    String voltageValue = getString(R.string.battery_voltage) + results.getVoltage() + " V";
                    String currentValue = getString(R.string.battery_current) + results.getAmperage() + " A";
                    String mAhDrawnValue = getString(R.string.MWII_mAh_drawn) + results.getMahDrawn() + " mAh";
                    // Updates only while the panel view exists; a null response hides the panel
                    // instead.
                    if(motors_real_time_status != null){
                        motors_real_time_status.setVisibility(View.VISIBLE);
                        motors_bat_voltage_value.setText(voltageValue);
                        motors_bat_mah_drawing_value.setText(currentValue);
                        motors_bat_mah_drawn_value.setText(mAhDrawnValue);
                    }
                }else{
                    if(motors_real_time_status != null){
                        motors_real_time_status.setVisibility(View.GONE);
                    }
                }
                break;
            case 124:
                // used to get the rcCenter value;
                if (data != null) {
                    DeadbandConfig result = (DeadbandConfig) data;
                    // Kept for the centre calculation in the 114 and 131 branches; the chain
                    // requests 124 before either of them.
                    rcCenter = result.getCenter();
                }
                break;
            case 90:
                if (data != null) {
                    BlackboxInfo blackboxInfo = (BlackboxInfo) data;
                    // Protocol 5 and above sets advancedBoard. The chain in sendResponseFor
                    // requests 90 before 42, and so before 114 or 131, which need this flag.
                    if (blackboxInfo.getMotorProtocol() >= 5) {
                        advancedBoard = true;
                    } else {
                        advancedBoard = false;
                    }
                }
                break;
            case 114:
                if (data != null) {
                    BoardConfig result = (BoardConfig) data;

                    // With advancedBoard set, the reported range is ignored and 1000 to 2000 with
                    // centre 1500 is used. Otherwise the reported range is used, and rcCenter
                    // becomes the centre only within 1425 to 1575: 1520 gives 1520, while 1600 or
                    // a never-set 0 gives 1500.
                    if (advancedBoard) {
                        rangeMin = 1000;
                        rangeMax = 2000;
                        centerValue = 1500;
                    } else {
                        rangeMin = result.getMinValue();
                        rangeMax = result.getMaxValue();

                        centerValue = rcCenter > 1575 || rcCenter < 1425 ? 1500 : rcCenter;
                    }

                    updateMotorLabels();
                }
                break;

            case 131:
                if (data != null) {
                    // Same range logic as command 114, but read from RangeInfo, which is also kept
                    // for its telemetry flags. This branch calls restartSensors itself, because
                    // sendResponseFor has no case for 131.
                    rangeInfo = (RangeInfo) data;

                    if (advancedBoard) {
                        rangeMin = 1000;
                        rangeMax = 2000;
                        centerValue = 1500;
                    } else {
                        rangeMin = rangeInfo.getMinValue();
                        rangeMax = rangeInfo.getMaxValue();

                        centerValue = rcCenter > 1575 || rcCenter < 1425 ? 1500 : rcCenter;
                    }
                    updateMotorLabels();
                    restartSensors();
                }
                break;

            case 139:
                if (data != null) {
                    // Marks that telemetry arrived, so the next command 104 response may reveal
                    // the tips.
                    hasMotorData = true;
                    List telemetryList = (List) data;
                    for (int i = 0; i < telemetryList.size(); i++) {
                        int rpm = ((MotorTelemetry) telemetryList.get(i)).getRpm();
                        String rpmText;
                        // RPM above 999999 is shown in millions with 5 minus the integer digits as
                        // decimal places. 1234567 becomes 1.234567, its integer part "1" has
                        // length 1, so formatDigits gets 4 places and "M" is appended.
                        if (rpm > 999999) {
                            double millions = rpm / 1E06;
                            rpmText = StringUtils.formatDigits(millions, 5 - StringUtils.integerPart(millions).length()) + "M";
                        } else {
                            rpmText = "" + rpm;
                        }
                        String tip = "R:" + rpmText;
                        if (rangeInfo != null && rangeInfo.hasErrorTelemetry()) {
                            // The error ratio is divided by 100 and formatted with 2 places, so
                            // 250 becomes 2.5 before formatting.
                            tip = tip + " --- E:" + StringUtils.formatDigits(((MotorTelemetry) telemetryList.get(i)).getErrorRatio() / 100.0, 2) + "%";
                        }
                        if (rangeInfo != null && rangeInfo.hasTemperatureTelemetry()) {
                            // Temperature is appended as the raw value followed by " C".
                            tip = tip + " --- T:" + ((MotorTelemetry) telemetryList.get(i)).getTemperature() + " C";
                        }
                        // Only the first eight entries reach a tip; later entries are formatted
                        // and then dropped.
                        switch (i) {
                            case 0:
                                cf_tip_motor1.setText(tip);
                                break;
                            case 1:
                                cf_tip_motor2.setText(tip);
                                break;
                            case 2:
                                cf_tip_motor3.setText(tip);
                                break;
                            case 3:
                                cf_tip_motor4.setText(tip);
                                break;
                            case 4:
                                cf_tip_motor5.setText(tip);
                                break;
                            case 5:
                                cf_tip_motor6.setText(tip);
                                break;
                            case 6:
                                cf_tip_motor7.setText(tip);
                                break;
                            case 7:
                                cf_tip_motor8.setText(tip);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
        }

        sendResponseFor(command);
    }

    private void handleGyro(GyroData results) {
        // Feeds the gyro reading into its sample window, keeps the per-axis peaks, passes the
        // values to the rate view and refreshes the text fields.
        double x = results.getGyroX();
        double y = results.getGyroY();
        double z = results.getGyroZ();

        double[] values = {x, y, z};
        addSamples(gyroStats, values);

        // save peaks
        for (int i = 0; i < 3; i++) {
            // Keeps the signed value with the larger magnitude: a peak of -3 stays against a new
            // 2, and a new 4 replaces it.
            if (Math.abs(values[i]) > Math.abs(gyroPeaks[i])) {
                gyroPeaks[i] = values[i];
            }
        }

        if (mMotorsRateView != null) {
            // The rate view gets the values after formatAxis, parsed back to float, so it shows
            // the same rounding as the text fields.
            mMotorsRateView.setRates(
                    Float.parseFloat(StringUtils.formatAxis(x)),
                    Float.parseFloat(StringUtils.formatAxis(y)),
                    Float.parseFloat(StringUtils.formatAxis(z)));
        }
        updateStatsView(values, gyroStats, gyroPeaks);
    }

    private void handleAccel(GyroData results) {
        // First sample after offsetSet is cleared: its negation becomes the offset, so that sample
        // reads 0, 0, 0 and later ones are differences from it. A first z of 1.0 followed by 1.2
        // gives about 0.2.
        if (!offsetSet) {
            accelOffset[0] = results.getAccX() * -1;
            accelOffset[1] = results.getAccY() * -1;
            accelOffset[2] = results.getAccZ() * -1;
            offsetSet = true;
        }

        double x = accelOffset[0] + results.getAccX();
        double y = accelOffset[1] + results.getAccY();
        double z = accelOffset[2] + results.getAccZ();

        double[] values = {x, y, z};
        // From here on the accelerometer path matches the gyro path, using the accel window and
        // peaks.
        addSamples(accelStats, values);

        // save peaks
        for (int i = 0; i < 3; i++) {
            if (Math.abs(values[i]) > Math.abs(accelPeaks[i])) {
                accelPeaks[i] = values[i];
            }
        }

        if (mMotorsRateView != null) {
            mMotorsRateView.setRates(
                    Float.parseFloat(StringUtils.formatAxis(x)),
                    Float.parseFloat(StringUtils.formatAxis(y)),
                    Float.parseFloat(StringUtils.formatAxis(z)));
        }
        updateStatsView(values, accelStats, accelPeaks);
    }

    private void addSamples(List<AxisStats> stats, double[] values) {
        // track samples, min, max
        for (int i = 0; i < stats.size(); i++) {
            // values must hold at least as many entries as stats, in x, y, z order.
            double value = values[i];
            stats.get(i).getSamples().add(value);

            // min and max only widen; they are never reset here, so they keep their extremes
            // across window clears.
            if (value < stats.get(i).getMin()) {
                stats.get(i).setMin(value);
            }
            if (value > stats.get(i).getMax()) {
                stats.get(i).setMax(value);
            }

        }

        // only track enough samples to show RMS / average
        for (int i = 0; i < stats.size(); i++) {
            // A window that goes past 300 samples is emptied completely, not trimmed, so the RMS
            // restarts from the next sample. Every call adds one value per axis, so all three
            // windows of a list empty together.
            if (stats.get(i).getSamples().size() > 300) {
                stats.get(i).getSamples().clear();
            }
        }

    }

    private void updateStatsView(double[] values, List<AxisStats> stats, double[] peaks) {
        // Returns when any of the four text fields is gone, so no work is done after the view is
        // destroyed.
        if (xNumValue == null || yNumValue == null || zNumValue == null || rmsNumValue == null) {
            return;
        }

        // calculate RMS
        double rms = 0.0;

        // square
        int axes = stats.size();
        // Pools the squares of every sample of all axes, then divides by the total sample count
        // before the square root. x [3], y [4], z [0] gives (9 + 16 + 0) / 3, about 8.33, and an
        // RMS of about 2.89. The divisor reads indices 0 to 2, so stats needs at least three axes.
        for (int i = 0; i < axes; i++) {
            int size = stats.get(i).getSamples().size();
            for (int j = 0; j < size; j++) {
                rms += (Double) stats.get(i).getSamples().get(j) * (Double) stats.get(i).getSamples().get(j);
            }
        }
        // mean
        rms = rms / ((double) stats.get(0).getSamples().size() + (double) stats.get(1).getSamples().size() + (double) stats.get(2).getSamples().size());
        // square root

        rms = Math.sqrt(rms);

        // Each field shows the current value followed by its peak in parentheses, both passed
        // through formatAxis.
        xNumValue.setText(StringUtils.formatAxis(values[0]) + "( " + StringUtils.formatAxis(peaks[0]) + " )");
        yNumValue.setText(StringUtils.formatAxis(values[1]) + "( " + StringUtils.formatAxis(peaks[1]) + " )");
        zNumValue.setText(StringUtils.formatAxis(values[2]) + "( " + StringUtils.formatAxis(peaks[2]) + " )");
        rmsNumValue.setText(StringUtils.formatDouble(rms));
    }

    // each response requests the next command of the chain
    private void sendResponseFor(int command) {
        // Chain order is 36, 124, 90, 42, then 131 from API 1.36.0 on, or 114 before it. Each step
        // calls setRequest with the next command before sendData. Responses to 114 and 139 end in
        // restartSensors; other commands request nothing here.
        switch (command) {
            case 36:
                ((MainActivity) activity).setRequest(124, (List) null);
                ((MainActivity) activity).sendData(MspCodec.encode(124, (List) null));
                break;

            case 124:
                ((MainActivity) activity).setRequest(90, (List) null);
                ((MainActivity) activity).sendData(MspCodec.encode(90, (List) null));
                break;

            case 90:
                ((MainActivity) activity).setRequest(42, (List) null);
                ((MainActivity) activity).sendData(MspCodec.encode(42, (List) null));
                break;

            case 42:
                // The same API threshold decides whether command 42 reads the reversed flag in
                // handleResponse.
                if(ApiVersion.isAtLeast("API","1.36.0")) {
                    ((MainActivity) activity).setRequest(131, (List) null);
                    ((MainActivity) activity).sendData(MspCodec.encode(131, (List) null));
                }else {
                    ((MainActivity) activity).setRequest(114, (List) null);
                    ((MainActivity) activity).sendData(MspCodec.encode(114, (List) null));
                }
                break;

            case 114:
            case 139:
                restartSensors();
                break;
        }
    }

    /**
     * Finds the image for the mixer id in the list filled by initUi, reversed when invert is
     * nonzero. Does nothing before initUi has run or when the image view is gone.
     */
    private void updateMixerImage(int mixerId, int invert) {
        if (mixerItems == null) {
            return;
        }
        if (mixerImg != null) {
            mixerImg.setImageResource(MixerCatalog.getMixerImage(mixerItems, mixerId, invert != 0));
        }
    }

    /**
     * Enables or disables each motor that is not flagged disabled, plus the master row. Enabled
     * rows get the step-button listener and one background, disabled rows lose the listener and
     * get another; flagged motors are left untouched. When resetSliders is false, all nine sliders
     * move to idle and the label values are sent with command 214, whatever the switch state.
     */
    private void setControlsEnabled(boolean resetSliders, boolean enabled) {
        if (motorsSeek1 == null || motorsSeekReduce1 == null || motorsSeekAddition1 == null) {
            //view have been destory
            return;
        }

        if (!disabled1) {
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
        if (!disabled2) {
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
        if (!disabled3) {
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
        if (!disabled4) {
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
        if (!disabled5) {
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
        if (!disabled6) {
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
        if (!disabled7) {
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
        if (!disabled8) {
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
        // The master row is always switched, even when every motor is flagged disabled.
        motorsSeekMaster.setEnabled(enabled);
        if (enabled) {
            motorsSeekReduceMaster.setOnClickListener(this);
            motorsSeekAdditionMaster.setOnClickListener(this);
            motors_seek_llm.setBackgroundResource(R.drawable.shape_bg_motor_master);
        } else {
            motorsSeekReduceMaster.setOnClickListener(null);
            motorsSeekAdditionMaster.setOnClickListener(null);
            motors_seek_llm.setBackgroundResource(R.drawable.shape_bg_motor);
        }

        // Idle progress matches syncSliders: centerValue - rangeMin with useCenter, otherwise 0.
        // Only the sliders move; the labels keep their text.
        int progress = useCenter ? centerValue - rangeMin : rangeMin - rangeMin;
        if (!resetSliders) {
            motorsSeek1.setProgress(progress);
            motorsSeek2.setProgress(progress);
            motorsSeek3.setProgress(progress);
            motorsSeek4.setProgress(progress);
            motorsSeek5.setProgress(progress);
            motorsSeek6.setProgress(progress);
            motorsSeek7.setProgress(progress);
            motorsSeek8.setProgress(progress);
            motorsSeekMaster.setProgress(progress);

            sendMotorValues();
        }
    }


    /**
     * Moves a slider one step within 0 to rangeMax - rangeMin and sets its label to rangeMin +
     * progress. With rangeMin 1000, a plus press at progress 49 gives 50 and the label "1050";
     * presses at either end leave progress unchanged. Values go out only while the switch is on.
     */
    private void stepMotor(SeekBar seekBar, TextView textView, boolean disabled, boolean increase) {
        if (textView == null) {
            // A null textView means the master row: the stepped master progress is copied to every
            // enabled motor's slider and label, so enabled motors that differed all move to the
            // master's value.
            int progress = seekBar.getProgress();
            if (increase) {
                progress = progress < (rangeMax  - rangeMin) ? ++progress : progress;
            } else {
                progress = progress > 0 ? --progress : progress;
            }
            // On this path the disabled parameter is not read; each motor's own flag decides
            // instead.
            if (!disabled1) {
                motorsSeek1.setProgress(progress);
                motorsSeekValue1.setText(rangeMin + progress + "");
            }
            if (!disabled2) {
                motorsSeek2.setProgress(progress);
                motorsSeekValue2.setText(rangeMin + progress + "");
            }
            if (!disabled3) {
                motorsSeek3.setProgress(progress);
                motorsSeekValue3.setText(rangeMin + progress + "");
            }
            if (!disabled4) {
                motorsSeek4.setProgress(progress);
                motorsSeekValue4.setText(rangeMin + progress + "");
            }

            if (!disabled5) {
                motorsSeek5.setProgress(progress);
                motorsSeekValue5.setText(rangeMin + progress + "");
            }
            if (!disabled6) {
                motorsSeek6.setProgress(progress);
                motorsSeekValue6.setText(rangeMin + progress + "");
            }
            if (!disabled7) {
                motorsSeek7.setProgress(progress);
                motorsSeekValue7.setText(rangeMin + progress + "");
            }
            if (!disabled8) {
                motorsSeek8.setProgress(progress);
                motorsSeekValue8.setText(rangeMin + progress + "");
            }

            // The master slider is set last; it has no label of its own.
            seekBar.setProgress(progress);
            sendMotorValuesIfOn();
        } else {
            // A motor flagged disabled ignores its buttons entirely, without changing its slider
            // or sending.
            if (disabled) {
                return;
            }
            int progress = seekBar.getProgress();
            if (increase) {
                progress = progress < (rangeMax  - rangeMin) ? ++progress : progress;
            } else {
                progress = progress > 0 ? --progress : progress;
            }

            seekBar.setProgress(progress);
            textView.setText(rangeMin + progress + "");
            sendMotorValuesIfOn();
        }
    }
}
