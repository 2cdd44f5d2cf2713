/*
 * Runs a motor test screen: it queries a flight controller with packets built by MspCodec, sizes
 * eight motor sliders and a master slider from the replies, and sends the slider values as packet
 * 214 while the test switch is on. onResume starts a chain of requests (36, 124, 90, 42, then 131
 * or 114); handleMessage stores each reply and requestCommand sends the next request. The shared
 * fields rangeMin, rangeMax and centerValue map slider progress to a motor value as rangeMin +
 * progress, and the per-motor absent flags keep missing motors out of the updates. startTimers
 * repeatedly requests types 102, 103 and 104, and their replies feed the live gyro or
 * accelerometer chart, the statistics texts, the servo bars and the slider positions.
 */
package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.dorrelia.android.runcambf.BaseMainActivity;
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

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import text.format.RichTextBuilder;
import text.format.NullSafeSpinnerAdapter;

import q9.AxisStats;
import q9.BatteryInfo;
import q9.BlackboxInfo;
import q9.MixerEvent;
import q9.MotorConfig;
import fc.config.MixerDefinition;
import q9.MotorTelemetry;
import q9.SensorData;
import q9.ServoSettings;
import q9.ThrottleInfo;

import view.MotorsRateView;

/**
 * The fragment is itself the click listener for the plus, minus, direction and reset views, so
 * their clicks all arrive in onClick. updateControls adds or removes that registration on the
 * per-motor and master buttons when the test switch changes.
 */
public class EMUFMotorsFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.mixer_img)
    ImageView mixerImg;
    /**
     * The eight cf_tip_motor texts show per-motor telemetry from reply 139, in index order. The
     * reply 104 handling makes a tip visible only when its row is visible.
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
     * Each value text holds the motor value on display, which is rangeMin plus the slider's
     * progress. sendSeekValues and sendMotorData read these texts back, so whatever they show is
     * what goes into packet 214.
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
     * The reduce and addition texts work as minus and plus buttons that move one slider by a
     * single step through adjustSeek. The master pair moves every present slider together.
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
     * Slider progress is an offset from rangeMin and runs from 0 to rangeMax - rangeMin, as set by
     * refreshValueTexts. For a range of 1000 to 2000, progress 250 means a value of 1250.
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
     * Each row layout holds one motor's controls. Reply 104 changes a row's visibility when its
     * motor reads zero, and updateControls recolors the row when the test switch changes.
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
     * The master slider uses the same scale as the motor sliders, and its change listener drives
     * every present motor slider.
     */
    @BindView(R.id.motors_seek_master)
    SeekBar motorsSeekMaster;
    /**
     * spinnerType chooses gyro or accel data for the chart and the statistics. spinnerScale offers
     * the scale list for that type, and spinnerRefresh sets the chart's scroll interval.
     */
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.spinner_scale)
    Spinner spinnerScale;
    @BindView(R.id.spinner_refresh)
    Spinner spinnerRefresh;
    /**
     * Battery panel that reply 110 shows when it carries data and hides when its data is null.
     */
    @BindView(R.id.motors_real_time_status)
    RelativeLayout motors_real_time_status;
    @BindView(R.id.motors_bat_mah_drawing_value)
    TextView motors_bat_mah_drawing_value;
    @BindView(R.id.motors_bat_mah_drawn_value)
    TextView motors_bat_mah_drawn_value;
    @BindView(R.id.motors_bat_voltage_value)
    TextView motors_bat_voltage_value;
    @BindView(R.id.motor_hint_tv)
    TextView motorHintTv;
    @BindView(R.id.motors_switch_hint_tv)
    TextView motorsSwitchHintTv;
    @BindView(R.id.motors_switch)
    SwitchButton motors_switch;
    @BindView(R.id.reset_btn)
    TextView resetBtn;
    /**
     * updateStatusViews writes the rms, x, y and z texts from the current and peak values of the
     * selected sensor.
     */
    @BindView(R.id.rms_num_value)
    TextView rmsNumValue;
    @BindView(R.id.x_num_value)
    TextView xNumValue;
    @BindView(R.id.y_num_value)
    TextView yNumValue;
    @BindView(R.id.z_num_value)
    TextView zNumValue;
    /**
     * The chart receives each sensor sample through setPointerValues. It is sized half a second
     * after the view is created, and spinnerRefresh sets its scroll interval.
     */
    @BindView(R.id.motors_rate_view)
    MotorsRateView mMotorsRateView;
    @BindView(R.id.motor_direction)
    TextView MotorDirectionBtn;
    /**
     * Eight progress bars and their value texts, fed by reply 103 with one list entry per bar in
     * order. Entries after the eighth are ignored.
     */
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
    @BindView(R.id.servos_progress_tip_value1)
    TextView servosProgressValue1;
    @BindView(R.id.servos_progress_tip_value2)
    TextView servosProgressValue2;
    @BindView(R.id.servos_progress_tip_value3)
    TextView servosProgressValue3;
    @BindView(R.id.servos_progress_tip_value4)
    TextView servosProgressValue4;
    @BindView(R.id.servos_progress_tip_value5)
    TextView servosProgressValue5;
    @BindView(R.id.servos_progress_tip_value6)
    TextView servosProgressValue6;
    @BindView(R.id.servos_progress_tip_value7)
    TextView servosProgressValue7;
    @BindView(R.id.servos_progress_tip_value8)
    TextView servosProgressValue8;
    /**
     * Set in onCreateView. Every send is cast to MainActivity, so the fragment works only when
     * that activity hosts it.
     */
    Context activity;

    Unbinder unbinder;

    /**
     * Mixer table filled by MixerTypes.fillMixerTypes in setupListeners and searched by
     * updateMixerImage. While it is null, the mixer image is left unchanged.
     */
    List<MixerDefinition> mixerInfos;

    /**
     * Order matters here. spinnerType position 0 selects gyro and position 1 selects accel, and
     * handleMessage routes reply 102 by that position.
     */
    String[] typeLabels = {"gyro", "accel"};

    /**
     * Chart refresh choices. The listener strips the " ms" suffix and parses the rest, so every
     * entry must keep that form; for example "250 ms" becomes 250.
     */
    String[] refreshLabels = {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};

    /**
     * Scale choices offered when gyro is selected. The chosen string is passed to setScaleRange as
     * it stands.
     */
    String[] gyroScaleLabels = {"10", "25", "50", "100", "200", "300", "400", "500", "1000", "2000"};

    /**
     * Scale choices offered when accel is selected. Like the gyro list, they are passed to
     * setScaleRange as strings.
     */
    String[] accelScaleLabels = {"0.05", "0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};

    /**
     * Lowest motor value, which a slider at progress 0 shows and sends. Reply 131 or 114 sets it,
     * and it is fixed at 1000 while progressLocked is true.
     */
    private int rangeMin = 0;

    /**
     * Highest motor value. The slider maximum is rangeMax - rangeMin, so this field must not fall
     * below rangeMin.
     */
    private int rangeMax = 0;

    /**
     * Rest value used when useCenterOffset is true, so idle sliders sit mid-range instead of at
     * rangeMin. It comes from rawCenter and is replaced by 1500 when rawCenter lies outside
     * 1425..1575.
     */
    private int centerValue = 0;

    /**
     * One absent flag per motor. Reply 104 sets a flag when that motor's value is zero, and the
     * slider, button and text updates check the flags so a missing motor is left alone.
     */
    boolean motor1Absent = false;

    boolean motor2Absent = false;

    boolean motor3Absent = false;

    boolean motor4Absent = false;

    boolean motor5Absent = false;

    boolean motor6Absent = false;

    boolean motor7Absent = false;

    boolean motor8Absent = false;

    int lastValue = 0;

    /**
     * Requests type 102 every 100 ms after a one-second delay. startTimers creates it and
     * stopTimers cancels it.
     */
    Timer telemetryTimer;

    /**
     * Requests types 103 and 104 every 500 ms after a one-second delay.
     */
    Timer servoTimer;

    /**
     * Set from one bit of the reply 36 value. When true, the idle slider position is centerValue
     * rather than rangeMin.
     */
    boolean useCenterOffset = false;

    /**
     * True when reply 90 reports protocol 5 or higher. The range replies then ignore the reported
     * limits and use 1000, 2000 and 1500.
     */
    boolean progressLocked = false;

    /**
     * Center taken from reply 124 and kept until reply 131 or 114 clamps it into centerValue. The
     * chain requests 124 before either of those.
     */
    int rawCenter = 0;

    /**
     * Set by each reply 139 and cleared once the reply 104 handling has made the telemetry tips
     * visible. While it stays set, every poll of 104 checks again.
     */
    boolean pendingCheck = false;

    /**
     * Set only by reply 131. Reply 139 reads it to decide whether to append the error rate and the
     * temperature.
     */
    MotorConfig motorConfig;

    /**
     * Three per-axis sample lists for gyro X, Y and Z, filled by recordSamples. updateStatusViews
     * computes the RMS from them.
     */
    List<AxisStats> gyroHistory = createSampleLists(3);

    /**
     * Same structure as gyroHistory, holding accelerometer samples after the baseline has been
     * subtracted.
     */
    List<AxisStats> accelHistory = createSampleLists(3);

    /**
     * For each axis, the signed gyro value with the largest magnitude seen since the last reset.
     */
    double[] gyroPeak = {0.0, 0.0, 0.0};

    /**
     * Negated first accelerometer reading after a reset. Adding it to later readings shows how far
     * each axis has moved from that first sample.
     */
    double[] accelBias = {0.0, 0.0, 0.0};

    /**
     * Per-axis accelerometer peak, signed and updated the same way as gyroPeak.
     */
    double[] accelPeak = {0.0, 0.0, 0.0};

    /**
     * False until the next accelerometer sample fills accelBias. The reset button clears it so
     * that a new baseline is captured.
     */
    boolean biasCaptured = false;

    /**
     * Created when the fragment is constructed. It runs the delayed sizing in onCreateView and the
     * delayed work when the switch is turned on.
     */
    android.os.Handler handler = new android.os.Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so container does not supply the root's layout parameters.
        // activity is stored here for all later casts.
        View view = LayoutInflater.from(activity = getActivity()).inflate(R.layout.aux_emu_motors_fragment_layout,
                                                                          null);
        // Binding must come before setupListeners, which uses the bound views directly.
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        // Waits 500 ms so that the chart has been measured before its size is read. The null
        // checks cover a view that was destroyed during the delay.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mMotorsRateView != null) {
                    mMotorsRateView.setSize(mMotorsRateView.getMeasuredWidth(), mMotorsRateView.getMeasuredHeight());
                }
                if (spinnerRefresh != null) {
                    // Selecting index 1 fires the refresh listener, which calls startScrolling(20)
                    // for "20 ms".
                    spinnerRefresh.setSelection(1);
                }
            }
        }, 500);
        return view;
    }

    /**
     * Appends one reading per axis to history and widens that axis's min and max; samples needs at
     * least as many entries as history. min and max start at -1 and 1 from createSampleLists, so a
     * reading of 0.5 leaves them unchanged while 1.7 raises max to 1.7.
     */
    private void recordSamples(List<AxisStats> history, double[] samples) {
        int i;
        for (i = 0; i < history.size(); i++) {
            double value = samples[i];
            history.get(i).getSamples().add(Double.valueOf(value));
            if (value < history.get(i).getMin()) {
                history.get(i).setMin(value);
            }
            if (value > history.get(i).getMax()) {
                history.get(i).setMax(value);
            }
        }
        // The size check runs after the append, so a list reaches 301 entries and is then emptied,
        // which restarts the RMS window.
        for (i = 0; i < history.size(); i++) {
            if (((List) history.get(i).getSamples()).size() > 300) {
                ((List) history.get(i).getSamples()).clear();
            }
        }
    }

    /**
     * Builds packet 214 from the eight value texts and sends it without checking the test switch.
     * applySeekProgress and updateControls use it to push the idle values.
     */
    private void sendSeekValues() {
        // Only the first two texts are checked. All eight are bound together, so these two stand
        // for the whole set.
        if (motorsSeekValue1 == null || motorsSeekValue2 == null) {
            return;
        }

        // Only the first two values returned by MspCodec.toBytes for each text are put into the
        // payload.
        int[] motor1Values = MspCodec.toBytes(motorsSeekValue1.getText().toString());

        int[] motor2Values = MspCodec.toBytes(motorsSeekValue2.getText().toString());

        int[] motor3Values = MspCodec.toBytes(motorsSeekValue3.getText().toString());

        int[] motor4Values = MspCodec.toBytes(motorsSeekValue4.getText().toString());

        int[] motor5Values = MspCodec.toBytes(motorsSeekValue5.getText().toString());

        int[] motor6Values = MspCodec.toBytes(motorsSeekValue6.getText().toString());

        int[] motor7Values = MspCodec.toBytes(motorsSeekValue7.getText().toString());

        int[] motor8Values = MspCodec.toBytes(motorsSeekValue8.getText().toString());

        // The payload holds two entries per motor in motor order, 16 entries in all.
        List<Integer> dataPayload = new ArrayList<>();

        dataPayload.add(motor1Values[0]);

        dataPayload.add(motor1Values[1]);

        dataPayload.add(motor2Values[0]);

        dataPayload.add(motor2Values[1]);

        dataPayload.add(motor3Values[0]);

        dataPayload.add(motor3Values[1]);

        dataPayload.add(motor4Values[0]);

        dataPayload.add(motor4Values[1]);

        dataPayload.add(motor5Values[0]);

        dataPayload.add(motor5Values[1]);

        dataPayload.add(motor6Values[0]);

        dataPayload.add(motor6Values[1]);

        dataPayload.add(motor7Values[0]);

        dataPayload.add(motor7Values[1]);

        dataPayload.add(motor8Values[0]);

        dataPayload.add(motor8Values[1]);

        ((MainActivity) activity).sendData(MspCodec.buildPacket(214, dataPayload));
    }

    /**
     * Shows the current and peak value for each axis, plus one RMS over every stored sample of all
     * three axes. For samples {3}, {4} and {0}, the sum of squares is 25 over 3 samples, giving an
     * RMS of about 2.89.
     */
    private void updateStatusViews(double[] currentValues, List<AxisStats> history, double[] peakValues) {
        if (xNumValue == null || yNumValue == null || zNumValue == null || rmsNumValue == null) {
            return;
        }
        int size = history.size();
        double rmsSum = 0.0;
        for (int i = 0; i < size; i++) {
            int samples = history.get(i).getSamples().size();
            for (int j = 0; j < samples; j++) {
                rmsSum += ((Double) history.get(i).getSamples().get(j)).doubleValue() * ((Double) history.get(i).getSamples().get(j)).doubleValue();
            }
        }
        // The divisor counts the samples of lists 0, 1 and 2 directly, so history must hold three
        // lists.
        double rms = Math.sqrt(rmsSum / (history.get(0).getSamples().size() + history.get(1).getSamples().size() + history.get(2).getSamples().size()));
        // Each axis text shows the current value followed by the peak in parentheses, both
        // formatted by StringUtils.formatDouble.
        xNumValue.setText(StringUtils.formatDouble(currentValues[0]) + "( " + StringUtils.formatDouble(peakValues[0]) + " )");
        yNumValue.setText(StringUtils.formatDouble(currentValues[1]) + "( " + StringUtils.formatDouble(peakValues[1]) + " )");
        zNumValue.setText(StringUtils.formatDouble(currentValues[2]) + "( " + StringUtils.formatDouble(peakValues[2]) + " )");
        rmsNumValue.setText(StringUtils.formatCompact(rms));
    }

    /**
     * enable turns the sliders and plus/minus buttons of present motors on or off and sets the row
     * backgrounds; the master controls follow enable whatever the absent flags say. When enbale is
     * false, every slider also moves to the idle position and sendSeekValues sends those values.
     * setupListeners passes (true, false), while the switch passes (false, checked).
     */
    private void updateControls(boolean enbale, boolean enable) {
        if (motorsSeek1 == null || motorsSeekReduce1 == null || motorsSeekAddition1 == null) {
            return;
        }

        // Rows of absent motors keep their current state, because reply 104 has already changed
        // their visibility.
        if (!motor1Absent) {
            motorsSeek1.setEnabled(enable);

            if (enable) {
                motorsSeekReduce1.setOnClickListener(this);
                motorsSeekAddition1.setOnClickListener(this);
                motors_seek_ll1.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                // Removing the listeners stops the minus and plus texts from reaching onClick
                // while the test is off.
                motorsSeekReduce1.setOnClickListener(null);
                motorsSeekAddition1.setOnClickListener(null);
                motors_seek_ll1.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        if (!motor2Absent) {
            motorsSeek2.setEnabled(enable);

            if (enable) {
                motorsSeekReduce2.setOnClickListener(this);
                motorsSeekAddition2.setOnClickListener(this);
                motors_seek_ll2.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                motorsSeekReduce2.setOnClickListener(null);
                motorsSeekAddition2.setOnClickListener(null);
                motors_seek_ll2.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        if (!motor3Absent) {
            motorsSeek3.setEnabled(enable);

            if (enable) {
                motorsSeekReduce3.setOnClickListener(this);
                motorsSeekAddition3.setOnClickListener(this);
                motors_seek_ll3.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                motorsSeekReduce3.setOnClickListener(null);
                motorsSeekAddition3.setOnClickListener(null);
                motors_seek_ll3.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        if (!motor4Absent) {
            motorsSeek4.setEnabled(enable);

            if (enable) {
                motorsSeekReduce4.setOnClickListener(this);
                motorsSeekAddition4.setOnClickListener(this);
                motors_seek_ll4.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                motorsSeekReduce4.setOnClickListener(null);
                motorsSeekAddition4.setOnClickListener(null);
                motors_seek_ll4.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        if (!motor5Absent) {
            motorsSeek5.setEnabled(enable);

            if (enable) {
                motorsSeekReduce5.setOnClickListener(this);
                motorsSeekAddition5.setOnClickListener(this);
                motors_seek_ll5.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                motorsSeekReduce5.setOnClickListener(null);
                motorsSeekAddition5.setOnClickListener(null);
                motors_seek_ll5.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        if (!motor6Absent) {
            motorsSeek6.setEnabled(enable);

            if (enable) {
                motorsSeekReduce6.setOnClickListener(this);
                motorsSeekAddition6.setOnClickListener(this);
                motors_seek_ll6.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                motorsSeekReduce6.setOnClickListener(null);
                motorsSeekAddition6.setOnClickListener(null);
                motors_seek_ll6.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        if (!motor7Absent) {
            motorsSeek7.setEnabled(enable);

            if (enable) {
                motorsSeekReduce7.setOnClickListener(this);
                motorsSeekAddition7.setOnClickListener(this);
                motors_seek_ll7.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                motorsSeekReduce7.setOnClickListener(null);
                motorsSeekAddition7.setOnClickListener(null);
                motors_seek_ll7.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        if (!motor8Absent) {
            motorsSeek8.setEnabled(enable);

            if (enable) {
                motorsSeekReduce8.setOnClickListener(this);
                motorsSeekAddition8.setOnClickListener(this);
                motors_seek_ll8.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                motorsSeekReduce8.setOnClickListener(null);
                motorsSeekAddition8.setOnClickListener(null);
                motors_seek_ll8.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }

        motorsSeekMaster.setEnabled(enable);

        if (enable) {
            motorsSeekReduceMaster.setOnClickListener(this);
            motorsSeekAdditionMaster.setOnClickListener(this);
            motors_seek_llm.setBackgroundResource(R.drawable.seek_bar_lin_m_enable);
        } else {
            motorsSeekReduceMaster.setOnClickListener(null);
            motorsSeekAdditionMaster.setOnClickListener(null);
            motors_seek_llm.setBackgroundResource(R.drawable.seek_bar_lin_m_disable);
        }

        // Idle progress is centerValue - rangeMin when useCenterOffset is true, and 0 otherwise.
        // With rangeMin 1000 and centerValue 1500, the sliders move to 500, which shows as 1500.
        int value = 0;

        if (useCenterOffset) {
            value = centerValue - rangeMin;
        } else {
            value = rangeMin - rangeMin;
        }

        // When a slider's progress changes, its change listener rewrites the value text for a
        // present motor before sendSeekValues reads the texts.
        if (!enbale) {
            motorsSeek1.setProgress(value);

            motorsSeek2.setProgress(value);

            motorsSeek3.setProgress(value);

            motorsSeek4.setProgress(value);

            motorsSeek5.setProgress(value);

            motorsSeek6.setProgress(value);

            motorsSeek7.setProgress(value);

            motorsSeek8.setProgress(value);

            motorsSeekMaster.setProgress(value);

            sendSeekValues();
        }
    }

    // Chains the next request after a reply has been handled.
    private void requestCommand(int command) {
        // The chain runs 36, 124, 90, 42, then 131 from API 1.36.0 or 114 before it, and each step
        // marks its request pending with MspSender before sending it. Replies 114 and 139 end in
        // stopMotorTest. Reply 131 calls stopMotorTest from handleMessage, and types with no case
        // here, such as 102, 103, 104 and 110, send nothing.
        switch (command) {
        case 36:
            MspSender.markPending((MainActivity) activity, 124, null);
            ((MainActivity) activity).sendData(MspCodec.buildPacket(124, null));
            break;
        case 42:
            // The version check decides which range reply comes next. handleMessage applies the
            // same version test to the mixer direction.
            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                MspSender.markPending((MainActivity) activity, 131, null);
                ((MainActivity) activity).sendData(MspCodec.buildPacket(131, null));
            } else {
                MspSender.markPending((MainActivity) activity, 114, null);
                ((MainActivity) activity).sendData(MspCodec.buildPacket(114, null));
            }
            break;
        case 90:
            MspSender.markPending((MainActivity) activity, 42, null);
            ((MainActivity) activity).sendData(MspCodec.buildPacket(42, null));
            break;
        case 124:
            MspSender.markPending((MainActivity) activity, 90, null);
            ((MainActivity) activity).sendData(MspCodec.buildPacket(90, null));
            break;
        case 114:
        case 139:
            stopMotorTest();
            break;
        }
    }

    /**
     * Creates count empty axis records with min -1 and max 1, so each axis range covers at least
     * -1 to 1 before any sample arrives. The field initializers pass 3, one record per axis.
     */
    private List<AxisStats> createSampleLists(int count) {
        List<AxisStats> lists = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AxisStats sampleList = new AxisStats();
            sampleList.setSamples(new ArrayList());
            sampleList.setMin(-1.0);
            sampleList.setMax(1.0);
            lists.add(sampleList);
        }
        return lists;
    }

    /**
     * Shows progress, then after 300 ms resets MspSender, marks request 36 pending and sends it.
     * Request 36 is the first link of the chain that requestCommand continues.
     */
    private void startQuery() {
        ((MainActivity) activity).showProgress(1);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MspSender.reset((MainActivity) activity);
                MspSender.markPending((MainActivity) activity, 36, null);
                ((MainActivity) activity).sendData(MspCodec.buildPacket(36, null));
            }
        }, 300);
    }

    /**
     * Wires every control once, just after binding. It loads the mixer table, attaches the click,
     * spinner, slider and switch listeners, fills the hint texts, and ends by disabling the motor
     * controls until the test switch is turned on.
     */
    private void setupListeners() {
        mixerInfos = new ArrayList<>();
        MixerTypes.fillMixerTypes((List)mixerInfos);
        resetBtn.setOnClickListener(this);
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);
        MotorDirectionBtn.setOnClickListener(this);

        // This listener is attached before spinnerScale gets an adapter. It reads the type spinner
        // so that the chart receives a type and a scale that belong together.
        spinnerScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> param1AdapterView, View param1View, int param1Int, long param1Long) {
                mMotorsRateView.setScaleRange((String)spinnerType.getSelectedItem(), (String)spinnerScale.getSelectedItem());
            }

            public void onNothingSelected(AdapterView<?> param1AdapterView) {}
        });

        ArrayAdapter<String> arrayAdapter = new NullSafeSpinnerAdapter(activity, typeLabels, spinnerType);
        arrayAdapter.setDropDownViewResource(17367049);
        spinnerType.setAdapter(arrayAdapter);
        // Changing the type replaces the scale adapter, which resets the scale choice, and then
        // passes the new pair to the chart. The item id indexes typeLabels: 0 gives gyro and 1
        // gives accel.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> param1AdapterView, View param1View, int param1Int, long param1Long) {
                ArrayAdapter<String> arrayAdapter;
                if (param1Long == 0L) {
                    arrayAdapter = new NullSafeSpinnerAdapter(activity, gyroScaleLabels, spinnerScale);
                } else {
                    arrayAdapter = new NullSafeSpinnerAdapter(activity, accelScaleLabels, spinnerScale);
                }

                arrayAdapter.setDropDownViewResource(17367049);
                spinnerScale.setAdapter(arrayAdapter);
                mMotorsRateView.setScaleRange(typeLabels[(int)param1Long], (String)spinnerScale.getSelectedItem());
            }

            public void onNothingSelected(AdapterView<?> param1AdapterView) {}
        });

        arrayAdapter = new NullSafeSpinnerAdapter(activity, refreshLabels, spinnerRefresh);
        arrayAdapter.setDropDownViewResource(17367049);
        spinnerRefresh.setAdapter(arrayAdapter);
        // Parses the chosen label into milliseconds for the chart, so "1000 ms" becomes 1000.
        spinnerRefresh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> param1AdapterView, View param1View, int param1Int, long param1Long) {
                mMotorsRateView.startScrolling(Long.parseLong(refreshLabels[(int)param1Long].replace(" ms", "")));
            }

            public void onNothingSelected(AdapterView<?> param1AdapterView) {}
        });

        // Each motor slider updates its own value text while it is dragged and sends only when the
        // touch ends, through sendMotorData, which sends nothing unless the test switch is on. An
        // absent motor skips both steps.
        motorsSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor1Absent) {
                    motorsSeekValue1.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor1Absent) {
                    sendMotorData();
                }
            }
        });

        motorsSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor2Absent) {
                    motorsSeekValue2.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor2Absent) {
                    sendMotorData();
                }
            }
        });

        motorsSeek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor3Absent) {
                    motorsSeekValue3.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor3Absent) {
                    sendMotorData();
                }
            }
        });

        motorsSeek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor4Absent) {
                    motorsSeekValue4.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor4Absent) {
                    sendMotorData();
                }
            }
        });

        motorsSeek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor5Absent) {
                    motorsSeekValue5.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor5Absent) {
                    sendMotorData();
                }
            }
        });

        motorsSeek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor6Absent) {
                    motorsSeekValue6.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor6Absent) {
                    sendMotorData();
                }
            }
        });

        motorsSeek7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor7Absent) {
                    motorsSeekValue7.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor7Absent) {
                    sendMotorData();
                }
            }
        });

        motorsSeek8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor8Absent) {
                    motorsSeekValue8.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor8Absent) {
                    sendMotorData();
                }
            }
        });

        // Dragging the master copies its progress to every present motor slider and value text.
        // Setting a motor slider also fires that slider's own listener, which writes the same
        // text. The master sends on release whatever the absent flags say.
        motorsSeekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor1Absent) {
                    motorsSeek1.setProgress(progress);

                    motorsSeekValue1.setText("" + (rangeMin + progress));
                }

                if (!motor2Absent) {
                    motorsSeek2.setProgress(progress);

                    motorsSeekValue2.setText("" + (rangeMin + progress));
                }

                if (!motor3Absent) {
                    motorsSeek3.setProgress(progress);

                    motorsSeekValue3.setText("" + (rangeMin + progress));
                }

                if (!motor4Absent) {
                    motorsSeek4.setProgress(progress);

                    motorsSeekValue4.setText("" + (rangeMin + progress));
                }

                if (!motor5Absent) {
                    motorsSeek5.setProgress(progress);

                    motorsSeekValue5.setText("" + (rangeMin + progress));
                }

                if (!motor6Absent) {
                    motorsSeek6.setProgress(progress);

                    motorsSeekValue6.setText("" + (rangeMin + progress));
                }

                if (!motor7Absent) {
                    motorsSeek7.setProgress(progress);

                    motorsSeekValue7.setText("" + (rangeMin + progress));
                }

                if (!motor8Absent) {
                    motorsSeek8.setProgress(progress);

                    motorsSeekValue8.setText("" + (rangeMin + progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendMotorData();
            }
        });

        CharSequence charSequence = RichTextBuilder.of(getString(R.string.motors_hint))
                                            .delimiters("[]")
                                            .highlightColor(Color.parseColor("#FE0A0A"))
                                            .normalColor(Color.parseColor("#666666"))
                                            .build();
        motorHintTv.setText(charSequence);
        charSequence = RichTextBuilder.of(getString(R.string.motors_switch_hint))
                               .delimiters("[]")
                               .highlightColor(Color.parseColor("#000000"))
                               .normalColor(Color.parseColor("#666666"))
                               .build();
        motorsSwitchHintTv.setText(charSequence);
        // Starts with the controls disabled but does not reset or send anything, because enbale is
        // true.
        updateControls(true, false);

        // Turning the switch on shows progress, then after 300 ms calls MspCodec.setMotorTest,
        // resets the sliders to idle, sends them and dismisses the LED color dialog. Turning it
        // off does the same without the delay and hides progress. checked is passed as both flags.
        motors_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            public void onCheckedChanged(SwitchButton view, boolean checked) {
                if (checked) {
                    ((MainActivity) activity).showProgress(12);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            MspCodec.setMotorTest(activity, checked, checked);
                            updateControls(false, checked);
                            LedColorDialogs.dismiss();
                        }
                    }, 300);
                } else {
                    MspCodec.setMotorTest(activity, checked, checked);
                    updateControls(false, checked);
                    ((MainActivity) activity).hideProgress();
                }
            }
        });
    }

    /**
     * Ends the wait for a reply: it stops MspSender's resend and timeout, dismisses the LED color
     * dialog and hides progress. It runs when reply 131 is handled and, through requestCommand,
     * after replies 114 and 139.
     */
    private void stopMotorTest() {
        MspSender.stopResend();

        MspSender.stopTimeout();

        LedColorDialogs.dismiss();

        ((MainActivity) activity).hideProgress();
    }

    /**
     * Same packet as sendSeekValues, but sent only while the test switch is checked. Slider moves
     * made with the test off change the texts and send nothing.
     */
    private void sendMotorData() {
        if (motors_switch.isChecked()) {
            int[] motor1Values = MspCodec.toBytes(motorsSeekValue1.getText().toString());

            int[] motor2Values = MspCodec.toBytes(motorsSeekValue2.getText().toString());

            int[] motor3Values = MspCodec.toBytes(motorsSeekValue3.getText().toString());

            int[] motor4Values = MspCodec.toBytes(motorsSeekValue4.getText().toString());

            int[] motor5Values = MspCodec.toBytes(motorsSeekValue5.getText().toString());

            int[] motor6Values = MspCodec.toBytes(motorsSeekValue6.getText().toString());

            int[] motor7Values = MspCodec.toBytes(motorsSeekValue7.getText().toString());

            int[] motor8Values = MspCodec.toBytes(motorsSeekValue8.getText().toString());

            List<Integer> dataPayload = new ArrayList<>();
            dataPayload.add(motor1Values[0]);
            dataPayload.add(motor1Values[1]);
            dataPayload.add(motor2Values[0]);
            dataPayload.add(motor2Values[1]);
            dataPayload.add(motor3Values[0]);
            dataPayload.add(motor3Values[1]);
            dataPayload.add(motor4Values[0]);
            dataPayload.add(motor4Values[1]);
            dataPayload.add(motor5Values[0]);
            dataPayload.add(motor5Values[1]);
            dataPayload.add(motor6Values[0]);
            dataPayload.add(motor6Values[1]);
            dataPayload.add(motor7Values[0]);
            dataPayload.add(motor7Values[1]);
            dataPayload.add(motor8Values[0]);
            dataPayload.add(motor8Values[1]);
            ((MainActivity) activity).sendData(MspCodec.buildPacket(214, dataPayload));
        }
    }

    /**
     * Looks up the image for mixerId in mixerInfos, with a direction flag that is true for any
     * nonzero mixerDirection. Before API 1.36.0, handleMessage passes 0.
     */
    private void updateMixerImage(int mixerId, int mixerDirection) {
        if (mixerInfos == null) {
            return;
        }

        if (mixerImg != null) {
            ImageView imageView = mixerImg;
            int value = MixerTypes.getMixerImage(mixerInfos, mixerId, mixerDirection != 0);
            imageView.setImageResource(value);
        }
    }

    /**
     * Called after a range reply: writes the idle value into each present motor's text and sets
     * all nine slider maxima to rangeMax - rangeMin. With rangeMin 1000, rangeMax 2000 and no
     * center offset, the texts read 1000 and each maximum is 1000.
     */
    private void refreshValueTexts() {
        if (motorsSeekValue1 == null) {
            return;
        }

        int displayValue = rangeMin;
        if (useCenterOffset) {
            displayValue = centerValue;
        }

        if (!motor1Absent) {
            TextView valueView = motorsSeekValue1;
            valueView.setText("" + displayValue);
        }

        if (!motor2Absent) {
            TextView valueView = motorsSeekValue2;
            valueView.setText("" + displayValue);
        }

        if (!motor3Absent) {
            TextView valueView = motorsSeekValue3;
            valueView.setText("" + displayValue);
        }

        if (!motor4Absent) {
            TextView valueView = motorsSeekValue4;
            valueView.setText("" + displayValue);
        }

        if (!motor5Absent) {
            TextView valueView = motorsSeekValue5;
            valueView.setText("" + displayValue);
        }

        if (!motor6Absent) {
            TextView valueView = motorsSeekValue6;
            valueView.setText("" + displayValue);
        }

        if (!motor7Absent) {
            TextView valueView = motorsSeekValue7;
            valueView.setText("" + displayValue);
        }

        if (!motor8Absent) {
            TextView valueView = motorsSeekValue8;
            valueView.setText("" + displayValue);
        }

        int range = rangeMax - rangeMin;

        motorsSeek1.setMax(range);

        motorsSeek2.setMax(range);

        motorsSeek3.setMax(range);

        motorsSeek4.setMax(range);

        motorsSeek5.setMax(range);

        motorsSeek6.setMax(range);

        motorsSeek7.setMax(range);

        motorsSeek8.setMax(range);

        motorsSeekMaster.setMax(range);
    }

    /**
     * Steps one slider by one unit within 0..rangeMax - rangeMin and then sends. A null valueView
     * means the master, so every present motor and the master take the new progress; otherwise the
     * slider changes only when disabled is false. With rangeMin 1000, a range of 1000 and progress
     * 999, plus gives progress 1000 and text 2000, and a further plus leaves it at 1000.
     */
    private void adjustSeek(SeekBar seek, TextView valueView, boolean disabled, boolean decrease) {
        if (valueView == null) {
            int progress = seek.getProgress();
            if (decrease) {
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < rangeMax - rangeMin) {
                progress++;
            }

            if (!motor1Absent) {
                motorsSeek1.setProgress(progress);
                motorsSeekValue1.setText("" + (rangeMin + progress));
            }

            if (!motor2Absent) {
                motorsSeek2.setProgress(progress);
                motorsSeekValue2.setText("" + (rangeMin + progress));
            }

            if (!motor3Absent) {
                motorsSeek3.setProgress(progress);
                motorsSeekValue3.setText("" + (rangeMin + progress));
            }

            if (!motor4Absent) {
                motorsSeek4.setProgress(progress);
                motorsSeekValue4.setText("" + (rangeMin + progress));
            }

            if (!motor5Absent) {
                motorsSeek5.setProgress(progress);
                motorsSeekValue5.setText("" + (rangeMin + progress));
            }

            if (!motor6Absent) {
                motorsSeek6.setProgress(progress);
                motorsSeekValue6.setText("" + (rangeMin + progress));
            }

            if (!motor7Absent) {
                motorsSeek7.setProgress(progress);
                motorsSeekValue7.setText("" + (rangeMin + progress));
            }

            if (!motor8Absent) {
                motorsSeek8.setProgress(progress);
                motorsSeekValue8.setText("" + (rangeMin + progress));
            }

            // The master moves last, after every present motor slider.
            seek.setProgress(progress);
            // Goes through sendMotorData, so nothing is sent unless the test switch is on.
            sendMotorData();
        } else if (!disabled) {
            int progress = seek.getProgress();
            if (decrease) {
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < rangeMax - rangeMin) {
                progress++;
            }

            seek.setProgress(progress);
            valueView.setText("" + (rangeMin + progress));
            sendMotorData();
        }
    }

    /**
     * Turns a raw accelerometer reading into a reading relative to the first one since the last
     * reset, then records it, updates the signed peaks, feeds the chart and refreshes the texts.
     * If the first reading has X 0.98, accelBias X becomes -0.98, that sample shows 0, and a later
     * 1.00 shows 0.02.
     */
    private void onAccelData(SensorData sensor) {
        if (!biasCaptured) {
            double[] accelBias = this.accelBias;
            accelBias[0] = -1.0 * sensor.getAccX();
            accelBias = this.accelBias;
            accelBias[1] = -1.0 * sensor.getAccY();
            accelBias = this.accelBias;
            accelBias[2] = -1.0 * sensor.getAccZ();
            biasCaptured = true;
        }

        double[] accelBias = new double[3];

        // Each axis value is the current reading plus the stored negated baseline.
        accelBias[0] = this.accelBias[0] + sensor.getAccX();

        accelBias[1] = this.accelBias[1] + sensor.getAccY();

        accelBias[2] = this.accelBias[2] + sensor.getAccZ();

        recordSamples(accelHistory, accelBias);
        for (int i = 0; i < 3; i++) {
            // A peak keeps its sign and is replaced only by a value of larger magnitude, so after
            // -0.3 a reading of 0.2 leaves the peak at -0.3.
            if (Math.abs(accelBias[i]) > Math.abs(accelPeak[i])) {
                accelPeak[i] = accelBias[i];
            }
        }

        if (mMotorsRateView != null) {
            // The values go through formatDouble and are parsed back to float, so the chart
            // receives the same rounding as the texts.
            mMotorsRateView.setPointerValues(Float.parseFloat(StringUtils.formatDouble(accelBias[0])),
                                    Float.parseFloat(StringUtils.formatDouble(accelBias[1])),
                                    Float.parseFloat(StringUtils.formatDouble(accelBias[2])));
        }

        updateStatusViews(accelBias, accelHistory, accelPeak);
    }

    /**
     * Follows the same steps as onAccelData but without a baseline, so the gyro readings are
     * recorded and shown as received.
     */
    private void onGyroData(SensorData sensor) {
        double[] gyroData = new double[3];

        gyroData[0] = sensor.getGyroX();

        gyroData[1] = sensor.getGyroY();

        gyroData[2] = sensor.getGyroZ();

        recordSamples(gyroHistory, gyroData);
        for (int i = 0; i < 3; i++) {
            if (Math.abs(gyroData[i]) > Math.abs(gyroPeak[i])) {
                gyroPeak[i] = gyroData[i];
            }
        }

        if (mMotorsRateView != null) {
            mMotorsRateView.setPointerValues(Float.parseFloat(StringUtils.formatDouble(gyroData[0])),
                                    Float.parseFloat(StringUtils.formatDouble(gyroData[1])),
                                    Float.parseFloat(StringUtils.formatDouble(gyroData[2])));
        }

        updateStatusViews(gyroData, gyroHistory, gyroPeak);
    }

    /**
     * Moves all nine sliders to the idle position and sends that position through sendSeekValues,
     * even when the test switch is off. onPause calls it after turning the test off.
     */
    public void applySeekProgress() {
        int value = 0;

        if (useCenterOffset) {
            value = centerValue - rangeMin;
        } else {
            value = rangeMin - rangeMin;
        }

        // Checking two sliders guards against a call after unbind, when the bound fields may be
        // null.
        if (motorsSeek1 == null || motorsSeek2 == null) {
            return;
        }

        motorsSeek1.setProgress(value);

        motorsSeek2.setProgress(value);

        motorsSeek3.setProgress(value);

        motorsSeek4.setProgress(value);

        motorsSeek5.setProgress(value);

        motorsSeek6.setProgress(value);

        motorsSeek7.setProgress(value);

        motorsSeek8.setProgress(value);
        motorsSeekMaster.setProgress(value);

        sendSeekValues();
    }

    @Override
    public void onClick(View param1View) {
        switch (param1View.getId()) {
        case R.id.motor_direction:
            ((MainActivity) activity).togglePage("EMU_MOTOR_DIRECTION_PAGE");
            break;

        case R.id.motors_seek_addition1:
            adjustSeek(motorsSeek1, motorsSeekValue1, motor1Absent, false);
            break;

        case R.id.motors_seek_addition2:
            adjustSeek(motorsSeek2, motorsSeekValue2, motor2Absent, false);
            break;

        case R.id.motors_seek_addition3:
            adjustSeek(motorsSeek3, motorsSeekValue3, motor3Absent, false);
            break;

        case R.id.motors_seek_addition4:
            adjustSeek(motorsSeek4, motorsSeekValue4, motor4Absent, false);
            break;

        case R.id.motors_seek_addition5:
            adjustSeek(motorsSeek5, motorsSeekValue5, motor5Absent, false);
            break;

        case R.id.motors_seek_addition6:
            adjustSeek(motorsSeek6, motorsSeekValue6, motor6Absent, false);
            break;

        case R.id.motors_seek_addition7:
            adjustSeek(motorsSeek7, motorsSeekValue7, motor7Absent, false);
            break;

        case R.id.motors_seek_addition8:
            adjustSeek(motorsSeek8, motorsSeekValue8, motor8Absent, false);
            break;

        case R.id.motors_seek_addition_master:
            adjustSeek(motorsSeekMaster, null, false, false);
            break;

        case R.id.motors_seek_reduce1:
            adjustSeek(motorsSeek1, motorsSeekValue1, motor1Absent, true);
            break;

        case R.id.motors_seek_reduce2:
            adjustSeek(motorsSeek2, motorsSeekValue2, motor2Absent, true);
            break;

        case R.id.motors_seek_reduce3:
            adjustSeek(motorsSeek3, motorsSeekValue3, motor3Absent, true);
            break;

        case R.id.motors_seek_reduce4:
            adjustSeek(motorsSeek4, motorsSeekValue4, motor4Absent, true);
            break;

        case R.id.motors_seek_reduce5:
            adjustSeek(motorsSeek5, motorsSeekValue5, motor5Absent, true);
            break;

        case R.id.motors_seek_reduce6:
            adjustSeek(motorsSeek6, motorsSeekValue6, motor6Absent, true);
            break;

        case R.id.motors_seek_reduce7:
            adjustSeek(motorsSeek7, motorsSeekValue7, motor7Absent, true);
            break;

        case R.id.motors_seek_reduce8:
            adjustSeek(motorsSeek8, motorsSeekValue8, motor8Absent, true);
            break;

        case R.id.motors_seek_reduce_master:
            adjustSeek(motorsSeekMaster, null, false, true);
            break;

        case R.id.reset_btn:
            // Clears the peaks and the baseline flag so that the next accelerometer sample sets a
            // new baseline. The stored sample histories and their min and max are kept.
            gyroPeak = new double[] {0.0, 0.0, 0.0};
            accelPeak = new double[] {0.0, 0.0, 0.0};
            biasCaptured = false;
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Resets MspSender and stops its timeout, then releases the bound views. After this the
        // bound fields can no longer be used.
        super.onDestroy();
        MspSender.reset((MainActivity) activity);
        MspSender.stopTimeout();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        // If flutterFragment exists and the current page is the direction page, calls togglePage
        // for it again, the same call the direction button makes.
        super.onDestroyView();
        if (((MainActivity) activity).flutterFragment != null && ((MainActivity) activity).currentPageName
                .equals("EMU_MOTOR_DIRECTION_PAGE")) {
            ((MainActivity) activity).togglePage("EMU_MOTOR_DIRECTION_PAGE");
        }
    }

    @Override
    public void onPause() {
        // The order is fixed: polling stops first, then the motor test is switched off, then the
        // sliders return to idle and those values are sent.
        super.onPause();
        stopTimers();
        MspCodec.setMotorTest(activity, false, false);
        applySeekProgress();
    }

    @Override
    public void onResume() {
        // Starts the query chain only when BaseMainActivity.isUsbAttached is false.
        super.onResume();
        if (!BaseMainActivity.isUsbAttached) {
            startQuery();
        }
    }

    /**
     * Takes a decoded reply by type, stores or shows it, then calls requestCommand with the same
     * type to continue the chain. A null objData skips the update but still chains, and for reply
     * 110 it hides the battery panel. Types 103 and 104 return without chaining when their views
     * are not bound.
     */
    public void handleMessage(int messageType, Object objData) {
        switch (messageType) {
        case 36:
            if (objData != null) {
                // The reply value becomes the feature mask, and one bit of it sets
                // useCenterOffset.
                int mspApiVersion = (int) objData;
                FeatureOptions.setFeatureMask(mspApiVersion);
                useCenterOffset = BitUtils.hasBit(mspApiVersion, FeatureOptions.getFeatureBit12());
            }
            break;

        case 42:
            if (objData != null) {
                MixerEvent mixerEvent = (MixerEvent) objData;
                // The direction is used only from API 1.36.0; older replies are drawn with
                // direction 0.
                updateMixerImage(mixerEvent.getMixerId(),
                                 VersionUtils.isAtLeast("API", "1.36.0") ? mixerEvent
                                         .getDirection() : 0);
            }
            break;

        case 90:
            if (objData != null) {
                BlackboxInfo blackboxInfo = (BlackboxInfo) objData;
                // Protocol 5 or higher locks the range to 1000..2000 for the range replies that
                // come later in the chain.
                if (blackboxInfo.getProtocol() >= 5) {
                    progressLocked = true;
                } else {
                    progressLocked = false;
                }
            }
            break;

        case 110:
            if (objData != null) {
                BatteryInfo batteryInfo = (BatteryInfo) objData;
                // Each label comes from a string resource with its unit appended. The panel
                // becomes visible with the first reply that carries data.
                String voltage = getString(R.string.battery_bat_voltage) + batteryInfo.getVoltage() + " V";
                String current = getString(R.string.battery_ah_drawing) + batteryInfo.getAmperage() + " A";
                String energy = getString(R.string.battery_bat_mah_drawn) + batteryInfo.getMahDrawn() + " mAh";
                if (motors_real_time_status != null) {
                    motors_real_time_status.setVisibility(View.VISIBLE);
                    motors_bat_voltage_value.setText(voltage);
                    motors_bat_mah_drawing_value.setText(current);
                    motors_bat_mah_drawn_value.setText(energy);
                }
            } else if (motors_real_time_status != null) {
                motors_real_time_status.setVisibility(View.GONE);
            }
            break;

        case 124:
            if (objData != null) {
                ThrottleInfo throttleInfo = (ThrottleInfo) objData;
                // Only the center is kept here; it is clamped when the range reply arrives.
                rawCenter = throttleInfo.getCenter();
            }
            break;

        case 139:
            if (objData != null) {
                List<MotorTelemetry> motorTelemetry = (List<MotorTelemetry>) objData;
                // Marks that the reply 104 handling should make the telemetry tips visible.
                pendingCheck = true;

                for (int i = 0; i < motorTelemetry.size(); i++) {
                    String displayText = "" + motorTelemetry.get(i).getRpm();
                    // An RPM above 999999 is shown in millions with an M suffix, and the number of
                    // decimals is 5 minus the length of StringUtils.toPlain of the scaled value.
                    // For example, 1234567 becomes 1.234567 before it is formatted.
                    if (motorTelemetry.get(i).getRpm() > 999999) {
                        double d;
                        if (motorTelemetry.get(i).getRpm() > 999999) {
                            d = (motorTelemetry.get(i).getRpm() / 1000000.0);
                            displayText = StringUtils.formatFixed(d, 5 - StringUtils.toPlain(d).length()) + "M";
                        }
                    }
                    String telemetryStatus = "R:" + displayText;

                    // This reads motorConfig, which is set only by reply 131. Until 131 has been
                    // handled, only the RPM is shown.
                    if (motorConfig != null && motorConfig.hasErrorRate()) {
                        // The error rate arrives in hundredths of a percent, so 250 becomes 2.5
                        // before it is formatted to two places.
                        telemetryStatus = telemetryStatus + " --- E:" + StringUtils.formatFixed(
                                (motorTelemetry.get(i).getErrorRate() / 100.0), 2) + "%";
                    }

                    if (motorConfig != null && motorConfig.hasTemperature()) {
                        telemetryStatus = telemetryStatus + " --- T:" + motorTelemetry.get(i).getTemperature() + " C";
                    }

                    // The index picks the motor text; entries after the eighth match no case and
                    // are skipped.
                    switch (i) {
                    case 0:
                        cf_tip_motor1.setText(telemetryStatus);
                        continue;
                    case 1:
                        cf_tip_motor2.setText(telemetryStatus);
                        continue;
                    case 2:
                        cf_tip_motor3.setText(telemetryStatus);
                        continue;
                    case 3:
                        cf_tip_motor4.setText(telemetryStatus);
                        continue;
                    case 4:
                        cf_tip_motor5.setText(telemetryStatus);
                        continue;
                    case 5:
                        cf_tip_motor6.setText(telemetryStatus);
                        continue;
                    case 6:
                        cf_tip_motor7.setText(telemetryStatus);
                        continue;
                    case 7:
                        cf_tip_motor8.setText(telemetryStatus);
                        continue;
                    }
                }
            }
            break;

        case 114:
            if (objData != null) {
                ServoSettings servoSettings = (ServoSettings) objData;
                // Both range replies follow the same rule. A locked protocol uses 1000, 2000 and
                // 1500; otherwise the reported limits apply and rawCenter is replaced by 1500
                // outside 1425..1575. A rawCenter of 1460 stays 1460, while 1600 becomes 1500.
                if (progressLocked) {
                    rangeMin = 1000;
                    rangeMax = 2000;
                    centerValue = 1500;
                } else {
                    rangeMin = servoSettings.getMinValue();
                    rangeMax = servoSettings.getMaxValue();
                    int center = rawCenter;
                    if (center > 1575 || center < 1425) {
                        center = 1500;
                    }
                    centerValue = center;
                }
                refreshValueTexts();
            }
            break;

        case 131:
            if (objData != null) {
                // requestCommand has no case for 131, so this reply calls stopMotorTest itself and
                // the chain ends here.
                motorConfig = (MotorConfig) objData;
                if (progressLocked) {
                    rangeMin = 1000;
                    rangeMax = 2000;
                    centerValue = 1500;
                } else {
                    rangeMin = motorConfig.getMinValue();
                    rangeMax = motorConfig.getMaxValue();
                    int center = rawCenter;
                    if (center > 1575 || center < 1425) {
                        center = 1500;
                    }
                    centerValue = center;
                }
                refreshValueTexts();
                stopMotorTest();
            }
            break;

        case 102:
            if (objData != null) {
                SensorData sensorData = (SensorData) objData;
                // Position 1 of spinnerType means accel. Anything else, including an unbound
                // spinner, goes to gyro.
                if (spinnerType != null && spinnerType.getSelectedItemPosition() == 1) {
                    onAccelData(sensorData);
                } else {
                    onGyroData(sensorData);
                }
            }
            break;

        case 103:
            if (servosProgress1 != null) {
                if (objData != null) {
                    // Each entry is an Integer, and the progress bar and its text receive the same
                    // value.
                    List servoProgress = (List) objData;
                    for (int i = 0; i < servoProgress.size(); i++) {
                        if (i == 0) {
                            servosProgress1.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue1.setText("" + servoProgress.get(i));
                        } else if (i == 1) {
                            servosProgress2.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue2.setText("" + servoProgress.get(i));
                        } else if (i == 2) {
                            servosProgress3.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue3.setText("" + servoProgress.get(i));
                        } else if (i == 3) {
                            servosProgress4.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue4.setText("" + servoProgress.get(i));
                        } else if (i == 4) {
                            servosProgress5.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue5.setText("" + servoProgress.get(i));
                        } else if (i == 5) {
                            servosProgress6.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue6.setText("" + servoProgress.get(i));
                        } else if (i == 6) {
                            servosProgress7.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue7.setText("" + servoProgress.get(i));
                        } else if (i == 7) {
                            servosProgress8.setProgress(((Integer) servoProgress.get(i)).intValue());
                            servosProgressValue8.setText("" + servoProgress.get(i));
                        }
                    }
                }
            } else {
                return;
            }
            break;
        case 104:
            if (motorsSeek1 == null) {
                return;
            }
            if (objData != null) {
                // Each entry is a motor value. The slider gets value - rangeMin and the text gets
                // the raw value; the text is set after the slider so it replaces the text written
                // by the listener. A value of 0 marks the motor absent and changes its row's
                // visibility, and a nonzero value clears the flag.
                List servoProgress = (List) objData;
                for (int i = 0; i < servoProgress.size(); i++) {
                    if (i == 0) {
                        motorsSeek1.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue1.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor1Absent = true;
                            motors_seek_ll1.setVisibility(8);
                        } else {
                            motor1Absent = false;
                            motors_seek_ll1.setVisibility(0);
                        }
                    } else if (i == 1) {
                        motorsSeek2.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue2.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor2Absent = true;
                            motors_seek_ll2.setVisibility(8);
                        } else {
                            motor2Absent = false;
                            motors_seek_ll2.setVisibility(0);
                        }
                    } else if (i == 2) {
                        motorsSeek3.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue3.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor3Absent = true;
                            motors_seek_ll3.setVisibility(8);
                        } else {
                            motor3Absent = false;
                            motors_seek_ll3.setVisibility(0);
                        }
                    } else if (i == 3) {
                        motorsSeek4.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue4.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor4Absent = true;
                            motors_seek_ll4.setVisibility(8);
                        } else {
                            motor4Absent = false;
                            motors_seek_ll4.setVisibility(0);
                        }
                    } else if (i == 4) {
                        motorsSeek5.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue5.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor5Absent = true;
                            motors_seek_ll5.setVisibility(8);
                        } else {
                            motor5Absent = false;
                            motors_seek_ll5.setVisibility(0);
                        }
                    } else if (i == 5) {
                        motorsSeek6.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue6.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor6Absent = true;
                            motors_seek_ll6.setVisibility(8);
                        } else {
                            motor6Absent = false;
                            motors_seek_ll6.setVisibility(0);
                        }
                    } else if (i == 6) {
                        motorsSeek7.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue7.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor7Absent = true;
                            motors_seek_ll7.setVisibility(8);
                        } else {
                            motor7Absent = false;
                            motors_seek_ll7.setVisibility(0);
                        }
                    } else if (i == 7) {
                        motorsSeek8.setProgress(((Integer) servoProgress.get(i)).intValue() - rangeMin);
                        motorsSeekValue8.setText("" + servoProgress.get(i));
                        if (((Integer) servoProgress.get(i)).intValue() == 0) {
                            motor8Absent = true;
                            motors_seek_ll8.setVisibility(8);
                        } else {
                            motor8Absent = false;
                            motors_seek_ll8.setVisibility(0);
                        }
                    }
                }
                // The tips are revealed once per reply 139, and only from API 1.42.0 when
                // motorConfig reports error rate or temperature. Otherwise pendingCheck stays set
                // and is checked again on the next poll.
                if (!pendingCheck || !VersionUtils.isAtLeast("API", "1.42.0")) {
                    break;
                }
                if (motorConfig != null && (motorConfig.hasErrorRate() || motorConfig.hasTemperature())) {
                    pendingCheck = false;
                    // Each tip is shown only when its row's visibility is 0, the value that the
                    // present-motor branch above sets.
                    if (motors_seek_ll1.getVisibility() == 0) {
                        cf_tip_motor1.setVisibility(0);
                    }
                    if (motors_seek_ll2.getVisibility() == 0) {
                        cf_tip_motor2.setVisibility(0);
                    }
                    if (motors_seek_ll3.getVisibility() == 0) {
                        cf_tip_motor3.setVisibility(0);
                    }
                    if (motors_seek_ll4.getVisibility() == 0) {
                        cf_tip_motor4.setVisibility(0);
                    }
                    if (motors_seek_ll5.getVisibility() == 0) {
                        cf_tip_motor5.setVisibility(0);
                    }
                    if (motors_seek_ll6.getVisibility() == 0) {
                        cf_tip_motor6.setVisibility(0);
                    }
                    if (motors_seek_ll7.getVisibility() == 0) {
                        cf_tip_motor7.setVisibility(0);
                    }
                    if (motors_seek_ll8.getVisibility() == 0) {
                        cf_tip_motor8.setVisibility(0);
                    }
                }
            }
            break;
        }
        requestCommand(messageType);
    }

    /**
     * Replaces any running timers with two new ones. Their tasks run on Timer threads, not the
     * main thread, and ask the activity for types 102, 103 and 104, which handleMessage handles.
     */
    public void startTimers() {
        // Calling stopTimers first stops repeated calls from leaving earlier timers running.
        stopTimers();

        telemetryTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                ((MainActivity) activity).requestData(102, 0);
            }
        };
        telemetryTimer.schedule(task, 1000L, 100L);

        servoTimer = new Timer();
        task = new TimerTask() {
            public void run() {
                ((MainActivity) activity).requestData(103, 0);
                ((MainActivity) activity).requestData(104, 0);
            }
        };
        servoTimer.schedule(task, 1000L, 500L);
    }

    /**
     * Cancels both timers and sets them to null; when no timer exists, it does nothing.
     */
    public void stopTimers() {
        if (telemetryTimer != null) {
            telemetryTimer.cancel();
            telemetryTimer = null;
        }

        if (servoTimer != null) {
            servoTimer.cancel();
            servoTimer = null;
        }
    }
}
