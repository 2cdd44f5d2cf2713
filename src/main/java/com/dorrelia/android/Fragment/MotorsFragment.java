/*
 * Motor-test screen that requests a fixed chain of board settings each time it resumes, then polls
 * sensor, servo and motor values on timers and drives up to eight motor sliders whose values go
 * back to the board as command 214. Control runs onResume → startInitialization, which sends
 * command 36; each reply arrives in handleEvent, which stores what it needs and then calls
 * onEventSent to send the next request in the order 36, 124, 90, 42, then 131 or 114. After the
 * last reply, two timers post messages to the handler, which keeps sending commands 102, 103 and
 * 104. Replies to those update the rate graph, the RMS labels, the servo bars and the motor
 * sliders. The shared minValue and maxValue map each slider position to a motor value (value =
 * minValue + progress). Any motor that reports 0 is locked out of every slider and button path.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import b.ConfigStore;
import b.MixerImages;
import app.config.VersionUtils;
import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import e.BoardConfig;
import e.ReceiverInfo;
import e.MixerItem;
import e.ThrottleRange;
import e.SensorData;
import e.ThrottleData;
import e.SampleStats;
import e.StatusInfo;

import app.util.LedColorDialogs;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import view.HighlightBuilder;
import view.MotorsRateView;
import text.format.NullSafeSpinnerAdapter;

/**
 * description：电机模式
 */

public class MotorsFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.x_num_value)
    TextView xNumValue;
    @BindView(R.id.y_num_value)
    TextView yNumValue;
    @BindView(R.id.z_num_value)
    TextView zNumValue;
    @BindView(R.id.rms_num_value)
    TextView rmsNumValue;
    @BindView(R.id.reset_btn)
    TextView resetBtn;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.spinner_scale)
    Spinner spinnerScale;
    @BindView(R.id.spinner_refresh)
    Spinner spinnerRefresh;
    @BindView(R.id.x_y_z_slope_view)
    MotorsRateView mMotorsRateView;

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

    @BindView(R.id.motors_switch)
    SwitchButton motorsSwitch;
    @BindView(R.id.motor_hint_tv)
    TextView motorHintTv;

    /**
     * Scale choices used when the sensor spinner is on "accel" (item id other than 0); the gyro
     * choice uses integerScaleLabels instead.
     */
    String[] decimalScaleLabels = {"0.05", "0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};
    /**
     * Scale choices used when the sensor spinner item id is 0 ("gyro").
     */
    String[] integerScaleLabels = {"50", "100", "200", "300", "400", "500", "1000", "2000"};
    String[] sensorTypes = {"gyro", "accel"};
    /**
     * Refresh interval labels; the refresh listener strips " ms" and parses the rest, so each
     * entry must stay a whole number followed by exactly " ms".
     */
    String[] refreshLabels = {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms",
            "500 ms", "1000 ms"};

    /**
     * Host activity, stored in onCreateView; every command path casts it to MainActivity, so the
     * fragment only works inside that activity.
     */
    Context activity;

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


    @BindView(R.id.mixer_img)
    ImageView mixerImg;
    Unbinder unbinder;


    /**
     * Mixer entries filled by MixerImages in initViews and looked up by updateMixerImage when the
     * command 42 reply arrives.
     */
    List<MixerItem> mixerItems;
    /**
     * Current slider range: minValue and maxValue come from the 114 or 131 reply, and a slider at
     * progress p stands for motor value minValue + p.
     */
    private int minValue = 0;
    private int maxValue = 0;
    private int centerValue = 0;
    /**
     * Set once a polled motor value is exactly 0 and never cleared by this class; while set, that
     * motor's slider, label, +/- buttons and master sync are all skipped.
     */
    boolean seek1Locked = false;
    boolean seek2Locked = false;
    boolean seek3Locked = false;
    boolean seek4Locked = false;
    boolean seek5Locked = false;
    boolean seek6Locked = false;
    boolean seek7Locked = false;
    boolean seek8Locked = false;

    /**
     * Derived from the command 36 reply by testing ConfigStore's mask against the returned value.
     */
    boolean protocolFlag = false;
    /**
     * True when the command 90 reply has state 5 or higher; the 114 reply then uses a fixed
     * 1000..2000 range instead of the board's throttle limits.
     */
    boolean legacyMode = false;
    /**
     * Throttle mid from the command 124 reply; it is used as centerValue only when it falls within
     * 1425..1575.
     */
    int throttleMid = 0;

    double zeroOffset = 0.0d;
    /**
     * One SampleStats per axis (X, Y, Z) for gyro samples; filteredSamples holds the same for
     * offset-corrected accelerometer samples.
     */
    List<SampleStats> rawSamples = createSampleLists(3);
    List<SampleStats> filteredSamples = createSampleLists(3);
    /**
     * Per-axis signed peak for gyro samples, meaning the value with the largest magnitude seen
     * since the last reset, shown in brackets next to each current value.
     */
    double[] rawMaxAbs = {0.0d, 0.0d, 0.0d};
    /**
     * Negated first accelerometer reading per axis, added to later readings so the captured pose
     * reads as zero.
     */
    double[] filterOffsets = {0.0d, 0.0d, 0.0d};
    double[] filteredMaxAbs = {0.0d, 0.0d, 0.0d};
    /**
     * False until the first accelerometer sample after creation or a reset press is captured into
     * filterOffsets.
     */
    boolean offsetCaptured = false;

    /**
     * rateTimer polls sensor data every 100 ms and valueTimer polls servo and motor values every
     * 300 ms; both are created at the end of the init chain and cancelled in onPause.
     */
    Timer rateTimer;
    Timer valueTimer;

    /**
     * Inflates and binds the layout, then sets up listeners through initViews; binding must come
     * first because initViews dereferences the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.bf_motors_layout, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Deferred by 500 ms because measured width and height are only known after layout.
        // Selecting refresh item 1 fires the refresh listener, which sets the graph interval to 20
        // ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMotorsRateView != null) {
                    mMotorsRateView.setViewSize(mMotorsRateView.getMeasuredWidth(), mMotorsRateView.getMeasuredHeight());
                }
                if (spinnerRefresh != null) {
                    spinnerRefresh.setSelection(1);
                }
            }
        }, 500);

        return view;
    }


    /**
     * Timer threads post message codes here, and the handler sends the matching commands on the
     * thread that created the fragment: 100 becomes command 102, and 200 becomes commands 103 and
     * 104.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    ((MainActivity) activity).sendCommand(MspCodec.create(102, null));
                    break;
                case 200:
                    ((MainActivity) activity).sendCommand(MspCodec.create(103, null));
                    ((MainActivity) activity).sendCommand(MspCodec.create(104, null));
                    break;
            }
        }
    };

    /**
     * Receives every reply by command number, casts info to the type that command carries, and
     * skips the update when info is null. It then calls onEventSent, so the init chain still
     * advances on a null reply.
     */
    public void handleEvent(int apiNum, Object info) {
        switch (apiNum) {
            case 102:
                if (null != info) {
                    SensorData data = (SensorData) info;
                    // Spinner position 1 is "accel", which routes the sample through the
                    // offset-corrected accelerometer path; any other position, including an
                    // unbound spinner, uses the raw gyro path.
                    if (spinnerType != null && spinnerType.getSelectedItemPosition() == 1) {
                        applyFilteredSample(data);
                    } else {
                        applyRawSample(data);
                    }
                }
                break;
            case 36:
                if (null != info) {
                    // The raw value is kept in ConfigStore before the mask test, so other readers
                    // of ConfigStore see the same value.
                    int boxValue = (Integer) info;
                    ConfigStore.setValue(boxValue);
                    protocolFlag = BitUtils.isSet(boxValue, ConfigStore.getMask());
                }
                break;
            case 103:
                //舵机
                if (servosProgress1 == null) return;
                if (null != info) {
                    List<Integer> list = (List<Integer>) info;
                    // List index i drives servo bar i+1; entries past index 7 are ignored, and a
                    // shorter list leaves the remaining bars unchanged.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            servosProgress1.setProgress(list.get(i));
                            servosProgressValue1.setText(list.get(i) + "");
                        } else if (i == 1) {
                            servosProgress2.setProgress(list.get(i));
                            servosProgressValue2.setText(list.get(i) + "");
                        } else if (i == 2) {
                            servosProgress3.setProgress(list.get(i));
                            servosProgressValue3.setText(list.get(i) + "");
                        } else if (i == 3) {
                            servosProgress4.setProgress(list.get(i));
                            servosProgressValue4.setText(list.get(i) + "");
                        } else if (i == 4) {
                            servosProgress5.setProgress(list.get(i));
                            servosProgressValue5.setText(list.get(i) + "");
                        }else if (i == 5) {
                            servosProgress6.setProgress(list.get(i));
                            servosProgressValue6.setText(list.get(i) + "");
                        } else if (i == 6) {
                            servosProgress7.setProgress(list.get(i));
                            servosProgressValue7.setText(list.get(i) + "");
                        } else if (i == 7) {
                            servosProgress8.setProgress(list.get(i));
                            servosProgressValue8.setText(list.get(i) + "");
                        }
                    }
                }
                break;
            case 104: //电机
                // Same early return as the servo case: after onDestroyView unbinding, polled motor
                // replies are dropped.
                if (null == motorsSeek1) return;
                if (null != info) {
                    List<Integer> motorsList = (List<Integer>) info;
                    for (int i = 0; i < motorsList.size(); i++) {
                        if (i == 0) {
                            // Converts the motor value to slider position; with minValue 1000, a
                            // reported 1500 gives progress 500. A reported 0 gives a negative
                            // progress, which SeekBar clamps to 0, and the 0 also locks that motor
                            // below.
                            motorsSeek1.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue1.setText(motorsList.get(i) + "");
                            // The lock is applied after setting the label, so a locked motor shows
                            // "0" and, from then on, only later polls change its label.
                            if (motorsList.get(i) == 0) seek1Locked = true;
                        } else if (i == 1) {
                            motorsSeek2.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue2.setText(motorsList.get(i) + "");
                            if (motorsList.get(i) == 0) seek2Locked = true;
                        } else if (i == 2) {
                            motorsSeek3.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue3.setText(motorsList.get(i) + "");
                            if (motorsList.get(i) == 0) seek3Locked = true;
                        } else if (i == 3) {
                            motorsSeek4.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue4.setText(motorsList.get(i) + "");
                            if (motorsList.get(i) == 0) seek4Locked = true;
                        } else if (i == 4) {
                            motorsSeek5.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue5.setText(motorsList.get(i) + "");
                            if (motorsList.get(i) == 0) seek5Locked = true;
                        } else if (i == 5) {
                            motorsSeek6.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue6.setText(motorsList.get(i) + "");
                            if (motorsList.get(i) == 0) seek6Locked = true;
                        } else if (i == 6) {
                            motorsSeek7.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue7.setText(motorsList.get(i) + "");
                            if (motorsList.get(i) == 0) seek7Locked = true;
                        } else if (i == 7) {
                            motorsSeek8.setProgress(motorsList.get(i) - minValue);
                            motorsSeekValue8.setText(motorsList.get(i) + "");
                            if (motorsList.get(i) == 0) seek8Locked = true;

                        }
                    }
                }
                break;
            case 114://电机配置
                if (null != info) {
                    BoardConfig result = (BoardConfig) info;
                    // Builds the slider range from the board reply. This relies on legacyMode
                    // (reply 90) and throttleMid (reply 124) having arrived earlier in the chain.
                    if (legacyMode) {
                        minValue = 1000;
                        maxValue = 2000;
                        centerValue = 1500;
                    } else {
                        minValue = result.getMinThrottle();
                        maxValue = result.getMaxThrottle();
                        // Accepts throttleMid only within 1425..1575: for example, 1490 is kept,
                        // while 1600 or an unset 0 falls back to 1500.
                        centerValue = (throttleMid <= 1575 && throttleMid >= 1425) ? throttleMid
                                : 1500;
                    }
                    // Resets labels and slider maxima to the new range.
                    updateSeekRange();
                }
                break;
            case 90:
                if (null != info) {
                    StatusInfo status = (StatusInfo) info;
                    // States 5 and above switch to the fixed 1000..2000 range when the 114 reply
                    // is processed.
                    if (status.getState() >= 5) {
                        legacyMode = true;
                    } else {
                        legacyMode = false;
                    }

                }
                break;
            case 131:
                if (null != info) {
                    ThrottleRange range = (ThrottleRange) info;
                    // On API 1.36.0 or later this reply replaces the 114 path as the source of the
                    // slider range; there is no center value here.
                    minValue = range.getMinThrottle();
                    maxValue = range.getMaxThrottle();
                    updateSeekRange();
                }
                break;
            case 124:
                if (null != info) {
                    ThrottleData result = (ThrottleData) info;
                    // Stored for the later 114 reply, which reads it when choosing centerValue.
                    throttleMid = result.getThrottleMid();
                }
                break;
            case 42:
                if (null != info) {
                    ReceiverInfo result = (ReceiverInfo) info;


                    int motorConfig = 0;
                    // Firmware older than API 1.36.0 gives no motor direction, so motorConfig
                    // stays 0 and the mixer image is looked up with the direction flag false.
                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        motorConfig = result.getMotorDirection();
                    }
                    // Picks the mixer picture from the reported mixer type and whether the motor
                    // direction value is nonzero.
                    updateMixerImage(result.getMixerType(), motorConfig);
                }
                break;
        }
        // Runs for every command, including polled ones; onEventSent only reacts to the init-chain
        // numbers and ignores the rest.
        onEventSent(apiNum);
    }

    /**
     * Builds size per-axis holders with empty value lists and min/max starting at -1 and 1, so the
     * tracked range never becomes narrower than [-1, 1].
     */
    private List<SampleStats> createSampleLists(int size) {
        List<SampleStats> samples = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            SampleStats stats = new SampleStats();
            stats.setValues(new ArrayList<Double>());
            stats.setMin(-1.0d);
            stats.setMax(1.0d);
            samples.add(stats);
        }
        return samples;
    }

    /**
     * Accelerometer path: the first sample after a reset becomes the zero point, and each later
     * sample is shown as its change from that point. With a first accX of 0.98, the offset becomes
     * -0.98, so a later 1.00 displays as 0.02.
     */
    private void applyFilteredSample(SensorData data) {
        if (!offsetCaptured) {
            filterOffsets[0] = data.getAccX() * -1.0d;
            filterOffsets[1] = data.getAccY() * -1.0d;
            filterOffsets[2] = data.getAccZ() * -1.0d;
            offsetCaptured = true;
        }
        // The first sample maps to exactly 0 on each axis, since it is added to its own negation.
        double[] values = {
                filterOffsets[0] + data.getAccX(),
                filterOffsets[1] + data.getAccY(),
                filterOffsets[2] + data.getAccZ()
        };
        addSamples(filteredSamples, values);

        // Keeps the signed value with the largest magnitude: after -0.5 and then 0.3, the peak
        // stays -0.5, because |0.3| is not greater than |-0.5|.
        for (int i = 0; i < filteredMaxAbs.length; i++) {
            if (Math.abs(values[i]) > Math.abs(filteredMaxAbs[i])) {
                filteredMaxAbs[i] = values[i];
            }
        }
        if (mMotorsRateView != null) {
            // Values go through formatValue and back to float, so the graph pointer shows the same
            // rounding as the text labels.
            mMotorsRateView.setPointerValues(Float.parseFloat(StringUtils.formatValue(values[0])),
                    Float.parseFloat(StringUtils.formatValue(values[1])),
                    Float.parseFloat(StringUtils.formatValue(values[2])));
        }
        // Refreshes the X/Y/Z text and the RMS over the filtered history, including the sample
        // just added.
        updateRmsLabels(values, filteredSamples, filteredMaxAbs);
    }

    /**
     * Gyro path: raw gyro values are used as-is with no offset, and they feed their own history
     * and peaks, separate from the accelerometer ones.
     */
    private void applyRawSample(SensorData data) {
        double[] values = {
                data.getGyroX(),
                data.getGyroY(),
                data.getGyroZ()
        };
        addSamples(rawSamples, values);

        // Same signed largest-magnitude rule as the accelerometer peaks; rawMaxAbs is replaced
        // with a fresh zero array on reset.
        for (int i = 0; i < rawMaxAbs.length; i++) {
            if (Math.abs(values[i]) > Math.abs(rawMaxAbs[i])) {
                rawMaxAbs[i] = values[i];
            }
        }

        if (mMotorsRateView != null) {
            mMotorsRateView.setPointerValues(Float.parseFloat(StringUtils.formatValue(values[0])),
                    Float.parseFloat(StringUtils.formatValue(values[1])),
                    Float.parseFloat(StringUtils.formatValue(values[2])));
        }
        updateRmsLabels(values, rawSamples, rawMaxAbs);
    }

    /**
     * Appends one value per axis and widens that axis's min/max; it loops over target.size(), so
     * values must have at least as many entries as target.
     */
    private void addSamples(List<SampleStats> target, double[] values) {
        for (int i = 0; i < target.size(); i++) {
            double value = values[i];
            target.get(i).getValues().add(value);
            if (value < target.get(i).getMin()) {
                target.get(i).setMin(value);
            }
            if (value > target.get(i).getMax()) {
                target.get(i).setMax(value);
            }
        }
        // Runs after the append: once a list passes 300 entries it is emptied completely rather
        // than trimmed, so the RMS window starts over.
        for (int i = 0; i < target.size(); i++) {
            if (target.get(i).getValues().size() > 300) {
                target.get(i).getValues().clear();
            }
        }
    }

    /**
     * Writes each axis as "current( peak )" and a single RMS value; it returns early if any label
     * is unbound, so callers can run after the view is gone.
     */
    private void updateRmsLabels(double[] current, List<SampleStats> samples, double[] peaks) {
        if (xNumValue == null || yNumValue == null || zNumValue == null || rmsNumValue == null) {
            return;
        }
        // The sum of squares spans all three axes together, so the RMS is one combined figure, not
        // a per-axis one.
        double sumSquares = 0.0d;
        for (int i = 0; i < samples.size(); i++) {
            for (int j = 0; j < samples.get(i).getValues().size(); j++) {
                sumSquares += (Double) samples.get(i).getValues().get(j) * (Double) samples.get(i).getValues().get(j);
            }
        }
        // Assumes exactly three axis lists, indices 0 to 2, as created by createSampleLists(3).
        int totalSamples = samples.get(0).getValues().size()
                + samples.get(1).getValues().size()
                + samples.get(2).getValues().size();
        // Example: with x [3], y [4] and z [0], the sum of squares is 25 over 3 samples, and
        // sqrt(8.33) is about 2.89.
        double rms = Math.sqrt(sumSquares / totalSamples);

        // The peak is formatted from the signed stored value, so a negative peak shows with its
        // sign.
        xNumValue.setText(StringUtils.formatValue(current[0]) + "( " + StringUtils.formatValue(peaks[0]) + " )");
        yNumValue.setText(StringUtils.formatValue(current[1]) + "( " + StringUtils.formatValue(peaks[1]) + " )");
        zNumValue.setText(StringUtils.formatValue(current[2]) + "( " + StringUtils.formatValue(peaks[2]) + " )");
        rmsNumValue.setText(StringUtils.formatRms(rms));
    }


    /**
     * Each resume restarts the full init chain; onPause stopped the timers, and the chain restarts
     * them when it finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        startInitialization();
    }

    /**
     * Shows a blocking progress dialog, then lets MainActivity prepare its request handling before
     * the first request goes out.
     */
    private void startInitialization() {
        LedColorDialogs.show(activity, getString(R.string.INITIALIZING_STRING));
        ((MainActivity) activity).prepareRequests();
        // The 300 ms delay comes before clearing pending data, registering command 36 and sending
        // it. Its reply then enters handleEvent and starts the onEventSent chain.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).clearPendingData();
                ((MainActivity) activity).addRequest(36, null);
                ((MainActivity) activity).sendCommand(MspCodec.create(36, null));
            }
        }, 300);
    }


    // 按顺序依次请求初始化所需的数据
    private void onEventSent(int apiNum) {
        // Each reply triggers the next request, giving the order 36 → 124 → 90 → 42 → 131 (API
        // 1.36.0 or later) or 114. This order matters because the 114 handler reads throttleMid
        // and legacyMode, which are set by replies 124 and 90.
        switch (apiNum) {
            // Every step registers the request with addRequest before sending it, matching what
            // startInitialization does for command 36.
            case 36:
                //获取油门数据
                ((MainActivity) activity).addRequest(124, null);
                ((MainActivity) activity).sendCommand(MspCodec.create(124, null));
                break;
            // Newer firmware gets its throttle range from 131; older firmware goes straight to
            // 114, and either reply ends the chain below.
            case 42:
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    ((MainActivity) activity).addRequest(131, null);
                    ((MainActivity) activity).sendCommand(MspCodec.create(131, null));
                } else {
                    //非API1.36.0 ,直接发送电机配置
                    ((MainActivity) activity).addRequest(114, null);
                    ((MainActivity) activity).sendCommand(MspCodec.create(114, null));
                }

                break;
            case 124:
                //获取配置状态
                ((MainActivity) activity).addRequest(90, null);
                ((MainActivity) activity).sendCommand(MspCodec.create(90, null));
                break;
            // Command 42 is requested after 90 so the mixer image lookup comes last, before the
            // range request.
            case 90:
                ((MainActivity) activity).addRequest(42, null);
                ((MainActivity) activity).sendCommand(MspCodec.create(42, null));
                break;
            // End of the chain: stops MainActivity's reading and clears its queue, closes the
            // dialog, then starts both polling timers. Any later 114 or 131 reply would run this
            // block again, and the start methods cancel existing timers first.
            case 114:
            case 131:
                //所有初始化完成 ==> 获取舵机 、 电机等数据
                ((MainActivity) activity).stopReading();
                ((MainActivity) activity).clearQueue();
                //初始化完成
                LedColorDialogs.dismiss();
                //启动定时
                startRateTimer();
                startValueTimer();
                ((MainActivity) activity).sendAllRequests();
                break;
        }
    }

    /**
     * Restarts cleanly: any running rate timer is cancelled first, so a second call never leaves
     * two timers posting message 100.
     */
    private void startRateTimer() {
        if (rateTimer != null) stopRateTimer();
        rateTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(100);
            }
        };
        // The first post comes after 1 s, then one every 100 ms; each post becomes command 102 on
        // the handler thread.
        rateTimer.schedule(timerTask, 1000, 100);
    }

    /**
     * Cancels the timer and also removes message 100 posts that are already queued, so no 102
     * request goes out after stopping.
     */
    private void stopRateTimer() {
        if (rateTimer != null) {
            rateTimer.cancel();
            rateTimer = null;
            // Needed because Timer.cancel stops future runs but leaves messages already handed to
            // the handler.
            handler.removeMessages(100);
        }
    }

    /**
     * Like startRateTimer, but it posts 200, which makes the handler send the servo (103) and
     * motor (104) requests together.
     */
    private void startValueTimer() {
        if (valueTimer != null) stopValueTimer();
        valueTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(200);
            }
        };
        // Every 300 ms after a 1 s delay. The motor switch also stops and restarts this timer, so
        // motor polling pauses while the user drives the motors.
        valueTimer.schedule(timerTask, 1000, 300);
    }

    /**
     * Cancels and drops queued message 200 posts; it does nothing when the timer is already null.
     */
    private void stopValueTimer() {
        if (valueTimer != null) {
            valueTimer.cancel();
            valueTimer = null;
            handler.removeMessages(200);
        }
    }


    /**
     * Stops both polling timers while the fragment is not in the foreground; onResume restarts
     * them by running the init chain again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRateTimer();
        stopValueTimer();
    }

    /**
     * Stops MainActivity's reading and clears its queue so no requests from this screen stay
     * pending. It then unbinds the views, which is why handleEvent and the helpers null-check
     * bound fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).stopReading();
        ((MainActivity) activity).clearQueue();
        if (null != unbinder) unbinder.unbind();
    }

    /**
     * Wires every listener once per created view. The motor sliders start disabled, and the
     * refresh spinner selection is applied later by onCreateView's delayed task.
     */
    private void initViews() {
        mixerItems = new ArrayList<>();
        // Fills the mixer list before any 42 reply can call updateMixerImage.
        MixerImages.fillItems(mixerItems);
        resetBtn.setOnClickListener(this);
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);
        // Changing the scale only re-applies the current type and scale to the graph; it does not
        // change the type spinner.
        spinnerScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mMotorsRateView.setTypeAndScale((String) spinnerType.getSelectedItem(), (String) spinnerScale.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        NullSafeSpinnerAdapter sensorSpinnerAdapter = new NullSafeSpinnerAdapter(activity, sensorTypes);
        sensorSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(sensorSpinnerAdapter);
        // Swapping the scale adapter on each type change gives the gyro integer scales and the
        // accelerometer decimal scales. It then pushes the new type and the scale spinner's
        // current item to the graph.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                NullSafeSpinnerAdapter scaleSpinnerAdapter;
                // Uses the item id l, not the position i, both for this test and for indexing
                // sensorTypes below.
                if (l == 0)
                    scaleSpinnerAdapter = new NullSafeSpinnerAdapter(activity, integerScaleLabels);
                else
                    scaleSpinnerAdapter = new NullSafeSpinnerAdapter(activity, decimalScaleLabels);
                scaleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerScale.setAdapter(scaleSpinnerAdapter);
                mMotorsRateView.setTypeAndScale(sensorTypes[(int) l], (String) spinnerScale.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //初始化
        NullSafeSpinnerAdapter refreshSpinnerAdapter = new NullSafeSpinnerAdapter(activity, refreshLabels);
        refreshSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefresh.setAdapter(refreshSpinnerAdapter);
        // Converts the label to milliseconds: "250 ms" becomes 250, which is passed to the graph
        // as its refresh interval.
        spinnerRefresh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mMotorsRateView.setRefreshInterval(Long.parseLong(refreshLabels[(int) l].replace(" ms", "")));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //关闭scroll area
        setSeekEnabled(true, false);

        // Turning the switch on enables the unlocked sliders and sends their current label values;
        // turning it off zeroes every slider and sends the resulting labels.
        motorsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // onlyUI is false here, so setSeekEnabled also sends the values; the startup call
                // with onlyUI true sends nothing.
                setSeekEnabled(false, isChecked);
                if (isChecked) {
                    //打开电机 , 关闭定时发送电机值
                    stopValueTimer();
                } else {
                    startValueTimer();
                }
            }
        });
        // Each per-motor slider mirrors its position into its label as minValue + progress
        // (minValue 1000 and progress 250 give "1250"). It sends only when the touch ends, so one
        // drag produces one command.
        motorsSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek1Locked) {
                    motorsSeekValue1.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // sendMotorValues reads the labels, not the sliders, so the label update in
                // onProgressChanged must already have run; it also returns at once when the switch
                // is off.
                if (!seek1Locked) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek2Locked) {
                    motorsSeekValue2.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seek2Locked) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek3Locked) {
                    motorsSeekValue3.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seek3Locked) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek4Locked) {
                    motorsSeekValue4.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seek4Locked) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek5Locked) {
                    motorsSeekValue5.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seek5Locked) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek6Locked) {
                    motorsSeekValue6.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seek6Locked) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek7Locked) {
                    motorsSeekValue7.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seek7Locked) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek8Locked) {
                    motorsSeekValue8.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seek8Locked) {
                    sendMotorValues();
                }
            }
        });
        // The master slider copies its position to every unlocked motor slider and label; the
        // motor sliders' own listeners also fire on that setProgress, but they only rewrite the
        // same label text.
        motorsSeekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!seek1Locked) {
                    motorsSeek1.setProgress(i);
                    motorsSeekValue1.setText((minValue + i) + "");
                }
                if (!seek2Locked) {
                    motorsSeek2.setProgress(i);
                    motorsSeekValue2.setText((minValue + i) + "");
                }
                if (!seek3Locked) {
                    motorsSeek3.setProgress(i);
                    motorsSeekValue3.setText((minValue + i) + "");
                }
                if (!seek4Locked) {
                    motorsSeek4.setProgress(i);
                    motorsSeekValue4.setText((minValue + i) + "");
                }
                if (!seek5Locked) {
                    motorsSeek5.setProgress(i);
                    motorsSeekValue5.setText((minValue + i) + "");
                }
                if (!seek6Locked) {
                    motorsSeek6.setProgress(i);
                    motorsSeekValue6.setText((minValue + i) + "");
                }
                if (!seek7Locked) {
                    motorsSeek7.setProgress(i);
                    motorsSeekValue7.setText((minValue + i) + "");
                }
                if (!seek8Locked) {
                    motorsSeek8.setProgress(i);
                    motorsSeekValue8.setText((minValue + i) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends after the drag ends regardless of locks; locked motors are still sent with
                // whatever their labels show.
                sendMotorValues();
            }
        });

        // Renders the notice text with the parts between the "{}" markers in the highlight color
        // and the rest in the normal text color.
        CharSequence charSequence = HighlightBuilder.from((CharSequence) getString(R.string.motorsNoticeContent))
                .setMarker("{}")
                .setHighlightColor(0xfffe0a0a)
                .setTextColor(0xff333333).build();
        motorHintTv.setText(charSequence);

    }


    //主动关闭电机
    public void turnOffMotors() {
        // Puts the switch in its off state, which also blocks sendMotorValues from sending.
        motorsSwitch.setChecked(false);
    }

    //发送电机速率
    private void sendMotorValues() {
        // Does nothing while the switch is off, so drags and +/- presses with motors disabled
        // never reach the board.
        if (!motorsSwitch.isChecked()) {
            return;
        }
        // Each label is split by MspCodec.splitValue into two ints. The two parts per motor are
        // appended in the order returned, giving 16 entries for motors 1 to 8 in turn.
        int[] middle1 = MspCodec.splitValue(motorsSeekValue1.getText().toString());
        int[] middle2 = MspCodec.splitValue(motorsSeekValue2.getText().toString());
        int[] middle3 = MspCodec.splitValue(motorsSeekValue3.getText().toString());
        int[] middle4 = MspCodec.splitValue(motorsSeekValue4.getText().toString());
        int[] middle5 = MspCodec.splitValue(motorsSeekValue5.getText().toString());
        int[] middle6 = MspCodec.splitValue(motorsSeekValue6.getText().toString());
        int[] middle7 = MspCodec.splitValue(motorsSeekValue7.getText().toString());
        int[] middle8 = MspCodec.splitValue(motorsSeekValue8.getText().toString());
        List<Integer> values = new ArrayList<>();
        values.add(middle1[0]);
        values.add(middle1[1]);
        values.add(middle2[0]);
        values.add(middle2[1]);
        values.add(middle3[0]);
        values.add(middle3[1]);
        values.add(middle4[0]);
        values.add(middle4[1]);
        values.add(middle5[0]);
        values.add(middle5[1]);
        values.add(middle6[0]);
        values.add(middle6[1]);
        values.add(middle7[0]);
        values.add(middle7[1]);
        values.add(middle8[0]);
        values.add(middle8[1]);
        ((MainActivity) activity).sendCommand(MspCodec.create(214, values));
    }

    //无论开关是否打开
    private void sendAllMotorValues() {
        // Same 16-entry payload as sendMotorValues but without the switch check; setSeekEnabled
        // uses it so the values written when switching off are still sent after the switch reads
        // off.
        int[] middle1 = MspCodec.splitValue(motorsSeekValue1.getText().toString());
        int[] middle2 = MspCodec.splitValue(motorsSeekValue2.getText().toString());
        int[] middle3 = MspCodec.splitValue(motorsSeekValue3.getText().toString());
        int[] middle4 = MspCodec.splitValue(motorsSeekValue4.getText().toString());
        int[] middle5 = MspCodec.splitValue(motorsSeekValue5.getText().toString());
        int[] middle6 = MspCodec.splitValue(motorsSeekValue6.getText().toString());
        int[] middle7 = MspCodec.splitValue(motorsSeekValue7.getText().toString());
        int[] middle8 = MspCodec.splitValue(motorsSeekValue8.getText().toString());
        List<Integer> values = new ArrayList<>();
        values.add(middle1[0]);
        values.add(middle1[1]);
        values.add(middle2[0]);
        values.add(middle2[1]);
        values.add(middle3[0]);
        values.add(middle3[1]);
        values.add(middle4[0]);
        values.add(middle4[1]);
        values.add(middle5[0]);
        values.add(middle5[1]);
        values.add(middle6[0]);
        values.add(middle6[1]);
        values.add(middle7[0]);
        values.add(middle7[1]);
        values.add(middle8[0]);
        values.add(middle8[1]);
        ((MainActivity) activity).sendCommand(MspCodec.create(214, values));
    }

    /**
     * Ignores the call before initViews has filled the list or after the image view is unbound.
     */
    private void updateMixerImage(int mixerIndex, int emuMotorDir) {
        if (mixerItems == null || mixerImg == null) return;
        // Any nonzero direction value becomes true, so the lookup only distinguishes zero from
        // nonzero.
        mixerImg.setImageResource(MixerImages.getImageResource(mixerItems,
                mixerIndex, emuMotorDir != 0));
    }


    /**
     * Enables or disables each unlocked motor slider and attaches or detaches its +/- click
     * listeners; locked motors keep whatever state they had. The master slider and its buttons
     * always follow enable.
     */
    private void setSeekEnabled(boolean onlyUI, boolean enable) {
        // Detaching the listeners, rather than only disabling the views, is what stops +/- presses
        // from reaching onClick while the motors are off.
        if (!seek1Locked) {
            motorsSeek1.setEnabled(enable);
            if (enable) {
                motorsSeekReduce1.setOnClickListener(this);
                motorsSeekAddition1.setOnClickListener(this);
            } else {
                motorsSeekReduce1.setOnClickListener(null);
                motorsSeekAddition1.setOnClickListener(null);
            }
        }
        if (!seek2Locked) {
            motorsSeek2.setEnabled(enable);
            if (enable) {
                motorsSeekReduce2.setOnClickListener(this);
                motorsSeekAddition2.setOnClickListener(this);
            } else {
                motorsSeekReduce2.setOnClickListener(null);
                motorsSeekAddition2.setOnClickListener(null);
            }
        }
        if (!seek3Locked) {
            motorsSeek3.setEnabled(enable);
            if (enable) {
                motorsSeekReduce3.setOnClickListener(this);
                motorsSeekAddition3.setOnClickListener(this);
            } else {
                motorsSeekReduce3.setOnClickListener(null);
                motorsSeekAddition3.setOnClickListener(null);
            }
        }
        if (!seek4Locked) {
            motorsSeek4.setEnabled(enable);
            if (enable) {
                motorsSeekReduce4.setOnClickListener(this);
                motorsSeekAddition4.setOnClickListener(this);
            } else {
                motorsSeekReduce4.setOnClickListener(null);
                motorsSeekAddition4.setOnClickListener(null);
            }
        }
        if (!seek5Locked) {
            motorsSeek5.setEnabled(enable);
            if (enable) {
                motorsSeekReduce5.setOnClickListener(this);
                motorsSeekAddition5.setOnClickListener(this);
            } else {
                motorsSeekReduce5.setOnClickListener(null);
                motorsSeekAddition5.setOnClickListener(null);
            }
        }
        if (!seek6Locked) {
            motorsSeek6.setEnabled(enable);
            if (enable) {
                motorsSeekReduce6.setOnClickListener(this);
                motorsSeekAddition6.setOnClickListener(this);
            } else {
                motorsSeekReduce6.setOnClickListener(null);
                motorsSeekAddition6.setOnClickListener(null);
            }
        }
        if (!seek7Locked) {
            motorsSeek7.setEnabled(enable);
            if (enable) {
                motorsSeekReduce7.setOnClickListener(this);
                motorsSeekAddition7.setOnClickListener(this);
            } else {
                motorsSeekReduce7.setOnClickListener(null);
                motorsSeekAddition7.setOnClickListener(null);
            }
        }
        if (!seek8Locked) {
            motorsSeek8.setEnabled(enable);
            if (enable) {
                motorsSeekReduce8.setOnClickListener(this);
                motorsSeekAddition8.setOnClickListener(this);
            } else {
                motorsSeekReduce8.setOnClickListener(null);
                motorsSeekAddition8.setOnClickListener(null);
            }
        }
        // The master controls are not tied to any motor lock, so they still toggle even when all
        // eight motors are locked.
        motorsSeekMaster.setEnabled(enable);
        if (enable) {
            motorsSeekReduceMaster.setOnClickListener(this);
            motorsSeekAdditionMaster.setOnClickListener(this);
        } else {
            motorsSeekReduceMaster.setOnClickListener(null);
            motorsSeekAdditionMaster.setOnClickListener(null);

        }
        // With onlyUI false, disabling first drives every slider, including locked ones, to
        // progress 0. Each unlocked label that changes is rewritten to minValue + 0 by its
        // listener, and then all eight labels are sent.
        if (!onlyUI) {
            /**
             * 当关闭电机时，所有的seek置0,并且发送0值
             */
            if (!enable) {
                motorsSeek1.setProgress(0);
                motorsSeek2.setProgress(0);
                motorsSeek3.setProgress(0);
                motorsSeek4.setProgress(0);
                motorsSeek5.setProgress(0);
                motorsSeek6.setProgress(0);
                motorsSeek7.setProgress(0);
                motorsSeek8.setProgress(0);
                motorsSeekMaster.setProgress(0);
            }
            // Sent in both directions: switching on sends the current labels, and switching off
            // sends the zeroed ones.
            sendAllMotorValues();
        }
    }

    /**
     * Applies a new minValue/maxValue: it resets each unlocked label to minValue and sets every
     * slider's maximum to the span. For example, 1070..2000 gives a maximum of 930, so the top
     * position shows 2000.
     */
    private void updateSeekRange() {
        if (null == motorsSeekValue1) return;
        // Locked motors keep their polled label text.
        if (!seek1Locked) {
            motorsSeekValue1.setText(minValue + "");
        }
        if (!seek2Locked) {
            motorsSeekValue2.setText(minValue + "");
        }
        if (!seek3Locked) {
            motorsSeekValue3.setText(minValue + "");
        }
        if (!seek4Locked) {
            motorsSeekValue4.setText(minValue + "");
        }
        if (!seek5Locked) {
            motorsSeekValue5.setText(minValue + "");
        }
        if (!seek6Locked) {
            motorsSeekValue6.setText(minValue + "");
        }
        if (!seek7Locked) {
            motorsSeekValue7.setText(minValue + "");
        }
        if (!seek8Locked) {
            motorsSeekValue8.setText(minValue + "");
        }
        // A range reply with max below min would give a negative maximum here; nothing in this
        // method checks the order.
        int range = maxValue - minValue;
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

    @Override
    public void onClick(View v) {
        // Maps each +/- button to one step on its slider; the lock flag is read at click time and
        // passed by value.
        switch (v.getId()) {
            case R.id.motors_seek_reduce1:
                stepSeek(motorsSeek1, motorsSeekValue1, seek1Locked, true);
                break;
            case R.id.motors_seek_addition1:
                stepSeek(motorsSeek1, motorsSeekValue1, seek1Locked, false);
                break;
            case R.id.motors_seek_reduce2:
                stepSeek(motorsSeek2, motorsSeekValue2, seek2Locked, true);
                break;
            case R.id.motors_seek_addition2:
                stepSeek(motorsSeek2, motorsSeekValue2, seek2Locked, false);
                break;
            case R.id.motors_seek_reduce3:
                stepSeek(motorsSeek3, motorsSeekValue3, seek3Locked, true);
                break;
            case R.id.motors_seek_addition3:
                stepSeek(motorsSeek3, motorsSeekValue3, seek3Locked, false);
                break;
            case R.id.motors_seek_reduce4:
                stepSeek(motorsSeek4, motorsSeekValue4, seek4Locked, true);
                break;
            case R.id.motors_seek_addition4:
                stepSeek(motorsSeek4, motorsSeekValue4, seek4Locked, false);
                break;
            case R.id.motors_seek_reduce5:
                stepSeek(motorsSeek5, motorsSeekValue5, seek5Locked, true);
                break;
            case R.id.motors_seek_addition5:
                stepSeek(motorsSeek5, motorsSeekValue5, seek5Locked, false);
                break;
            case R.id.motors_seek_reduce6:
                stepSeek(motorsSeek6, motorsSeekValue6, seek6Locked, true);
                break;
            case R.id.motors_seek_addition6:
                stepSeek(motorsSeek6, motorsSeekValue6, seek6Locked, false);
                break;
            case R.id.motors_seek_reduce7:
                stepSeek(motorsSeek7, motorsSeekValue7, seek7Locked, true);
                break;
            case R.id.motors_seek_addition7:
                stepSeek(motorsSeek7, motorsSeekValue7, seek7Locked, false);
                break;
            case R.id.motors_seek_reduce8:
                stepSeek(motorsSeek8, motorsSeekValue8, seek8Locked, true);
                break;
            case R.id.motors_seek_addition8:
                stepSeek(motorsSeek8, motorsSeekValue8, seek8Locked, false);
                break;
            case R.id.motors_seek_reduce_master:
                // The master buttons pass a null label, which stepSeek treats as the signal to
                // sync all unlocked motors.
                stepSeek(motorsSeekMaster, null, false, true);
                break;
            case R.id.motors_seek_addition_master:
                stepSeek(motorsSeekMaster, null, false, false);
                break;
            // Clears both peak sets and makes the next accelerometer sample the new zero point;
            // the RMS histories are left as they are.
            case R.id.reset_btn: //重置最大值
                rawMaxAbs = new double[]{0.0d, 0.0d, 0.0d};
                filteredMaxAbs = new double[]{0.0d, 0.0d, 0.0d};
                offsetCaptured = false;
                break;
        }
    }


    // value为null时表示主滑块, 同步所有未锁定的电机
    private void stepSeek(SeekBar seek, TextView value, boolean seekLocked, boolean reduce) {
        // Master branch: steps from the master's own progress, so motors the user moved on their
        // own jump to the master's value.
        if (value == null) {
            // Clamped to 0..maxValue-minValue: with a range of 1000 at progress 1000, "+" stays at
            // 1000, and at 0, "-" stays at 0.
            int seekValue = seek.getProgress();
            if (reduce) {
                if (seekValue > 0) {
                    seekValue -= 1;
                }
            } else if (seekValue < (maxValue - minValue)) {
                seekValue += 1;
            }
            // Each unlocked motor gets the stepped position and the label minValue + position;
            // locked motors are skipped.
            if (!seek1Locked) {
                motorsSeek1.setProgress(seekValue);
                motorsSeekValue1.setText((minValue + seekValue) + "");
            }
            if (!seek2Locked) {
                motorsSeek2.setProgress(seekValue);
                motorsSeekValue2.setText((minValue + seekValue) + "");
            }
            if (!seek3Locked) {
                motorsSeek3.setProgress(seekValue);
                motorsSeekValue3.setText((minValue + seekValue) + "");
            }
            if (!seek4Locked) {
                motorsSeek4.setProgress(seekValue);
                motorsSeekValue4.setText((minValue + seekValue) + "");
            }
            if (!seek5Locked) {
                motorsSeek5.setProgress(seekValue);
                motorsSeekValue5.setText((minValue + seekValue) + "");
            }
            if (!seek6Locked) {
                motorsSeek6.setProgress(seekValue);
                motorsSeekValue6.setText((minValue + seekValue) + "");
            }
            if (!seek7Locked) {
                motorsSeek7.setProgress(seekValue);
                motorsSeekValue7.setText((minValue + seekValue) + "");
            }
            if (!seek8Locked) {
                motorsSeek8.setProgress(seekValue);
                motorsSeekValue8.setText((minValue + seekValue) + "");
            }
            // The master is updated after the motors, and its listener then copies the same value
            // to them again.
            seek.setProgress(seekValue);
            sendMotorValues();
        } else {
            // A locked motor ignores its +/- buttons entirely, so nothing is changed and nothing
            // is sent.
            if (!seekLocked) {
                int seekValue = seek.getProgress();
                if (reduce) {
                    if (seekValue > 0) {
                        seekValue -= 1;
                    }
                } else if (seekValue < (maxValue - minValue)) {
                    seekValue += 1;
                }
                // Updates the label along with the slider, because sendMotorValues reads the label
                // text rather than the slider position.
                seek.setProgress(seekValue);
                value.setText((seekValue + minValue) + "");
                sendMotorValues();
            }
        }
    }
}
