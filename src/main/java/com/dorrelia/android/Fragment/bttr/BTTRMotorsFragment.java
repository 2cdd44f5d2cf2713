/*
 * Runs a motor-test screen that talks to a flight controller through numbered request codes sent
 * via MainActivity. On resume it loads settings through a chain of requests whose replies set the
 * feature flag, throttle centre, board generation, mixer image and the min/max/centre range that
 * every seek bar uses, with bar progress always meaning value minus minValue. While the switch is
 * on, dragging or stepping one of eight motor bars or the master bar sends all eight value labels
 * as code 214; switching off, pausing or syncing puts the bars back at a resting value and sends
 * that. Once startTimers is called, timers poll codes 102, 103 and 104, and onMessage routes those
 * replies to the sensor graph with RMS and peak labels, to eight output bars, and to the motor
 * bars, where a reported 0 locks that motor's row.
 */
package com.dorrelia.android.Fragment.bttr;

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
import android.widget.ProgressBar;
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

import app.config.VersionUtils;
import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.MixerTypes;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mb.MspSender;
import app.util.LedColorDialogs;
import app.util.StringUtils;

import text.format.RichTextBuilder;
import text.format.NullSafeSpinnerAdapter;

import q9.MixerEvent;
import fc.config.MixerDefinition;
import q9.ThrottleInfo;
import q9.SensorData;
import q9.BlackboxInfo;
import q9.MotorConfig;
import q9.AxisStats;
import q9.ServoSettings;

import view.MotorsRateView;

/**
 * Acts as its own click listener: the plus and minus buttons of each row and of the master, and
 * the reset button, all route to onClick, which dispatches on the view id.
 */
public class BTTRMotorsFragment extends Fragment implements View.OnClickListener {

    /**
     * Each of the eight motor rows has a minus button, a seek bar, a plus button and a value
     * label; the label, not the bar, is what the send methods read, so it must always hold a plain
     * number.
     */
    @BindView(R.id.motors_seek_reduce1)
    TextView motorsSeekReduce1;
    @BindView(R.id.motors_seek1)
    SeekBar motorsSeek1;
    @BindView(R.id.motors_seek_addition1)
    TextView motorsSeekAddition1;
    @BindView(R.id.motors_seek_value1)
    TextView motorsSeekValue1;
    @BindView(R.id.motors_seek_reduce2)
    TextView motorsSeekReduce2;
    @BindView(R.id.motors_seek2)
    SeekBar motorsSeek2;
    @BindView(R.id.motors_seek_addition2)
    TextView motorsSeekAddition2;
    @BindView(R.id.motors_seek_value2)
    TextView motorsSeekValue2;
    @BindView(R.id.motors_seek_reduce3)
    TextView motorsSeekReduce3;
    @BindView(R.id.motors_seek3)
    SeekBar motorsSeek3;
    @BindView(R.id.motors_seek_addition3)
    TextView motorsSeekAddition3;
    @BindView(R.id.motors_seek_value3)
    TextView motorsSeekValue3;
    @BindView(R.id.motors_seek_reduce4)
    TextView motorsSeekReduce4;
    @BindView(R.id.motors_seek4)
    SeekBar motorsSeek4;
    @BindView(R.id.motors_seek_addition4)
    TextView motorsSeekAddition4;
    @BindView(R.id.motors_seek_value4)
    TextView motorsSeekValue4;
    @BindView(R.id.motors_seek_reduce5)
    TextView motorsSeekReduce5;
    @BindView(R.id.motors_seek5)
    SeekBar motorsSeek5;
    @BindView(R.id.motors_seek_addition5)
    TextView motorsSeekAddition5;
    @BindView(R.id.motors_seek_value5)
    TextView motorsSeekValue5;
    @BindView(R.id.motors_seek_reduce6)
    TextView motorsSeekReduce6;
    @BindView(R.id.motors_seek6)
    SeekBar motorsSeek6;
    @BindView(R.id.motors_seek_addition6)
    TextView motorsSeekAddition6;
    @BindView(R.id.motors_seek_value6)
    TextView motorsSeekValue6;
    @BindView(R.id.motors_seek_reduce7)
    TextView motorsSeekReduce7;
    @BindView(R.id.motors_seek7)
    SeekBar motorsSeek7;
    @BindView(R.id.motors_seek_addition7)
    TextView motorsSeekAddition7;
    @BindView(R.id.motors_seek_value7)
    TextView motorsSeekValue7;
    @BindView(R.id.motors_seek_reduce8)
    TextView motorsSeekReduce8;
    @BindView(R.id.motors_seek8)
    SeekBar motorsSeek8;
    @BindView(R.id.motors_seek_addition8)
    TextView motorsSeekAddition8;
    @BindView(R.id.motors_seek_value8)
    TextView motorsSeekValue8;
    /**
     * The master row has no value label; stepSeek treats a null label as the sign that the master
     * row was stepped.
     */
    @BindView(R.id.motors_seek_reduce_master)
    TextView motorsSeekReduceMaster;
    @BindView(R.id.motors_seek_master)
    SeekBar motorsSeekMaster;
    @BindView(R.id.motors_seek_addition_master)
    TextView motorsSeekAdditionMaster;


    /**
     * Output bars 1 to 8 show, in order, the first eight values of a 103 reply; they are display
     * only and are never sent back.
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

    /**
     * The type spinner chooses which scale list the scale spinner shows and, in onMessage, whether
     * a 102 reply goes to the gyro or the accel handler; the refresh spinner sets the graph's
     * scroll delay.
     */
    @BindView(R.id.gyro_spinner_type)
    Spinner spinnerType;
    @BindView(R.id.gyro_spinner_refresh)
    Spinner spinnerRefresh;
    @BindView(R.id.gyro_motors_rate_view)
    MotorsRateView mMotorsRateView;
    @BindView(R.id.gyro_spinner_scale)
    Spinner spinnerScale;
    /**
     * Each axis label shows the current value followed by the signed peak in parentheses, and the
     * RMS label covers all buffered samples of all three axes together.
     */
    @BindView(R.id.gyro_x_num_value)
    TextView xNumValue;
    @BindView(R.id.gyro_y_num_value)
    TextView yNumValue;
    @BindView(R.id.gyro_z_num_value)
    TextView zNumValue;
    @BindView(R.id.rms_num_value)
    TextView rmsNumValue;

    /**
     * While the switch is off, sendMotorValues sends nothing; its listener also enables or
     * disables every unlocked row and changes the activity's request mode.
     */
    @BindView(R.id.motors_switch)
    SwitchButton motorsSwitch;
    @BindView(R.id.reset)
    TextView resetBtn;

    @BindView(R.id.motors_mixer_img)
    ImageView mixerImg;

    @BindView(R.id.motor_hint_tv)
    TextView motorHintTv;
    /**
     * The spinner id is used directly as an index into this array, so the order must match the
     * branch in the type listener: index 0 picks the gyro scales, any other the accel scales.
     */
    String[] sensorTypes = {"gyro", "accel"};
    /**
     * Each label must be a number followed by " ms", because the refresh listener strips that
     * suffix and parses the rest as milliseconds.
     */
    String[] refreshLabels = {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
    /**
     * Gyro and accel scale lists hold eight entries each; the selected string is handed unchanged
     * to MotorsRateView.setScaleRange.
     */
    String[] gyroScaleLabels = {"50", "100", "200", "300", "400", "500", "1000", "2000"};
    String[] accelScaleLabels = {"0.05", "0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};
    /**
     * Motor range from the 131 or 114 reply. Bars run from 0 to maxValue - minValue and a label
     * shows minValue + progress: with min 1000 and max 2000 the bars span 0..1000 and progress 250
     * shows 1250. All three stay 0 until such a reply arrives, so until then the bars have a range
     * of zero.
     */
    private int minValue = 0;
    private int maxValue = 0;
    private int centerValue = 0;

    /**
     * Polling timers created by startTimers and cancelled by stopTimers; both are null whenever
     * polling is stopped.
     */
    Timer refreshTimer;
    Timer dataTimer;
    /**
     * Lock flags for motors 1 to 8, set when a 104 reply reports 0 for that motor. Nothing in this
     * class sets them back to false, so a locked row keeps its label, enabled state and button
     * listeners through drags, steps, master moves and range changes, though updateSeekBars and
     * syncSeekBars still move its bar.
     */
    boolean seekLocked1 = false;
    boolean seekLocked2 = false;
    boolean seekLocked3 = false;
    boolean seekLocked4 = false;
    boolean seekLocked5 = false;
    boolean seekLocked6 = false;
    boolean seekLocked7 = false;
    boolean seekLocked8 = false;
    /**
     * Set from a feature bit in the 36 reply; when true the resting value is centerValue,
     * otherwise minValue.
     */
    boolean useCenter = false;
    /**
     * True when the 90 reply reports blackbox version 5 or higher; the 114 reply then uses a fixed
     * 1000..2000 range centred at 1500.
     */
    boolean newBoard = false;
    /**
     * Centre reported by the 124 reply, kept until the 131 or 114 reply turns it into centerValue.
     */
    int rawCenter = 0;
    double rate = 0d;
    Context context;
    Unbinder unbinder;
    /**
     * Separate per-axis sample buffers for each sensor type, three lists each, so switching the
     * type spinner does not mix gyro and accel readings in the RMS.
     */
    List<AxisStats> accelSamples = createSampleLists(3);
    List<AxisStats> gyroSamples = createSampleLists(3);
    /**
     * Signed peak per axis, kept as the reading with the largest magnitude since the last reset.
     */
    double[] accelPeaks = {0, 0, 0};
    /**
     * Negated first gyro reading after a reset; adding it to later readings makes them relative to
     * that first one.
     */
    double[] gyroBase = {0, 0, 0};
    double[] gyroPeaks = {0, 0, 0};
    boolean gyroBaseSet = false;

    /**
     * Mixer definitions filled in setupListeners; null before that, which updateMixerImage checks.
     */
    List<MixerDefinition> mixerList;

    /**
     * Builds axisCount empty buffers with min -1 and max 1; addSamples only widens these bounds,
     * so each buffer's min and max always cover at least -1..1.
     */
    private List<AxisStats> createSampleLists(int axisCount) {
        List<AxisStats> axisStatsList = new ArrayList<>();
        for (int i = 0; i < axisCount; i++) {
            AxisStats axisStats = new AxisStats();
            axisStats.setValues(new ArrayList<Double>());
            axisStats.setMin(-1);
            axisStats.setMax(1);
            axisStatsList.add(axisStats);
        }
        return axisStatsList;
    }
    // Requests the next settings item after each reply; the last reply ends the loading.
    private void sendModeCommand(int commandCode) {
        // The settings are loaded as a chain: each reply handled in onMessage calls this with
        // its own code, which asks for the next item. The order is 36 → 124 → 90 → 42 → 131 (API
        // 1.36.0 or later) or 114 (older), and the 131 or 114 reply ends the chain. Because 114
        // reads rawCenter (from 124) and newBoard (from 90), those requests must stay earlier in
        // the chain.
        switch (commandCode) {
            // onMessage calls this for every reply, so codes with no case here, such as the polled
            // 102, 103 and 104, fall through without sending anything.
            case 36:
                MspSender.add((MainActivity) context, 124, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(124, null));
                break;
            case 42:
                // The same version check decides, in the 42 reply, whether the mixer's reversed
                // flag is read.
                if (VersionUtils.checkVersion("API", "1.36.0")) {
                    MspSender.add((MainActivity) context, 131, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(131, null));
                } else {
                    MspSender.add((MainActivity) context, 114, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(114, null));
                }
                break;
            // Both final replies end the loading: the sender queue is cleared and stopped, the
            // loading dialog closes and the request mode set to 1 by startDelayedInit is reset.
            case 114:
            case 131:
                MspSender.clear();
                MspSender.stop();
                LedColorDialogs.dismissLoading();
                ((MainActivity) context).resetRequestMode();
                break;
            case 90:
                MspSender.add((MainActivity) context, 42, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(42, null));
                break;
            case 124:
                MspSender.add((MainActivity) context, 90, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(90, null));
                break;
        }
    }
    /**
     * Called from onResume, so the whole settings chain is reloaded on every resume. The request
     * mode is set at once, while starting MspSender and sending the first request, 36, wait 300 ms
     * on a Handler bound to the calling thread's looper.
     */
    private void startDelayedInit() {
        ((MainActivity) context).setRequestMode(1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.start((MainActivity) context);
                MspSender.add((MainActivity) context, 36, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(36, null));
            }
        }, 300L);
    }
    /**
     * Shows current and peak values per axis and the RMS of every buffered sample of all three
     * axes pooled, sqrt(sum of squares / total count). With buffers x = [3], y = [4], z = [0] the
     * sum is 25 over 3 samples, so RMS = sqrt(8.33) ≈ 2.89. The denominator reads indices 0, 1 and
     * 2, so samples must hold exactly three axis lists.
     */
    private void updateRmsDisplay(double[] currentValues, List<AxisStats> samples, double[] peakValues) {
        // Returns when the views are gone, such as after onDestroy has unbound them.
        if (xNumValue == null || yNumValue == null || zNumValue == null || rmsNumValue == null) {
            return;
        }

        double rms;
        double sumOfSquares = 0;
        int axes = samples.size();

        for (int axis = 0; axis < axes; axis++) {
            int sampleCount = samples.get(axis).getValues().size();
            for (int i = 0; i < sampleCount; i++) {
                sumOfSquares += (Double) samples.get(axis).getValues().get(i)
                        * (Double) samples.get(axis).getValues().get(i);
            }
        }

        rms = Math.sqrt(sumOfSquares / (samples.get(0).getValues().size()
                + samples.get(1).getValues().size() + samples.get(2).getValues().size()));

        // Label format is value( peak ), both passed through StringUtils.formatAxis; the RMS uses
        // formatRms.
        xNumValue.setText(StringUtils.formatAxis(currentValues[0]) + "( " + StringUtils.formatAxis(peakValues[0]) + " )");
        yNumValue.setText(StringUtils.formatAxis(currentValues[1]) + "( " + StringUtils.formatAxis(peakValues[1]) + " )");
        zNumValue.setText(StringUtils.formatAxis(currentValues[2]) + "( " + StringUtils.formatAxis(peakValues[2]) + " )");
        rmsNumValue.setText(StringUtils.formatRms(rms));
    }
    /**
     * Sets up every listener once per view creation; it needs the ButterKnife-bound views and the
     * context set in onCreateView, so it must run after binding.
     */
    private void setupListeners() {
        // Fills the mixer definitions that updateMixerImage looks up when the 42 reply arrives.
        mixerList=new ArrayList<>();
        MixerTypes.fillMixerTypes(mixerList);
        resetBtn.setOnClickListener(this);
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);
        // A scale change passes the current type and scale strings to the graph.
        spinnerScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMotorsRateView.setScaleRange((String) spinnerType.getSelectedItem(), (String) spinnerScale.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> typeAdapter = new NullSafeSpinnerAdapter(context, sensorTypes, spinnerType);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(typeAdapter);
        // A type change swaps in the matching scale list, id 0 for gyro and otherwise accel, and
        // then updates the graph range; the id is also used as an index into sensorTypes, so it
        // must stay within 0..1.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<String> scaleAdapter;
                if (id == 0L) {
                    scaleAdapter =
                            new NullSafeSpinnerAdapter(context, gyroScaleLabels, spinnerScale);
                } else {
                    scaleAdapter =
                            new NullSafeSpinnerAdapter(context, accelScaleLabels, spinnerScale);
                }
                scaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerScale.setAdapter(scaleAdapter);
                mMotorsRateView.setScaleRange(sensorTypes[(int) id], (String) spinnerScale.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> refreshAdapter = new NullSafeSpinnerAdapter(context, refreshLabels, spinnerRefresh);
        refreshAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefresh.setAdapter(refreshAdapter);
        spinnerRefresh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label text gives the delay: "250 ms" becomes "250" and then 250 ms for
                // startScrolling. The first selection, position 1 or 20 ms, is made by the delayed
                // task in onCreateView.
                long delay = Long.parseLong(refreshLabels[(int) id].replace(" ms", ""));
                mMotorsRateView.startScrolling(delay);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts with every unlocked row and the master disabled and all their plus and minus
        // listeners cleared, including the master's set just above; passing true first means the
        // bars are not moved and nothing is sent.
        updateSeekBars(true, false);

        // Either way updateSeekBars moves every bar to the resting value and sends it through
        // sendMotorSeekValues, which does not check the switch, so turning the switch off still
        // sends the resting values. Turning it on sets request mode -1; turning it off restores
        // the mode with resetRequestMode.
        motorsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateSeekBars(false, isChecked);
                if (isChecked) {
                    ((MainActivity) context).setRequestMode(-1);
                } else {
                    ((MainActivity) context).resetRequestMode();
                }
            }
        });
        // Rows 1 to 8 share this pattern with their own lock flag: any progress change, including
        // one from setProgress, rewrites the label as minValue + progress, and releasing the bar
        // sends all eight labels. A locked row does neither.
        motorsSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked1) {
                    motorsSeekValue1.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked1) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked2) {
                    motorsSeekValue2.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked2) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked3) {
                    motorsSeekValue3.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked3) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked4) {
                    motorsSeekValue4.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked4) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked5) {
                    motorsSeekValue5.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked5) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked6) {
                    motorsSeekValue6.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked6) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked7) {
                    motorsSeekValue7.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked7) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked8) {
                    motorsSeekValue8.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekLocked8) {
                    sendMotorValues();
                }
            }
        });
        // Moving the master copies its progress to every unlocked row bar and label, while locked
        // rows keep their values. Releasing it sends all eight labels, subject only to the switch.
        motorsSeekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekLocked1) {
                    motorsSeek1.setProgress(progress);
                    motorsSeekValue1.setText(minValue + progress + "");
                }
                if (!seekLocked2) {
                    motorsSeek2.setProgress(progress);
                    motorsSeekValue2.setText(minValue + progress + "");
                }
                if (!seekLocked3) {
                    motorsSeek3.setProgress(progress);
                    motorsSeekValue3.setText(minValue + progress + "");
                }
                if (!seekLocked4) {
                    motorsSeek4.setProgress(progress);
                    motorsSeekValue4.setText(minValue + progress + "");
                }
                if (!seekLocked5) {
                    motorsSeek5.setProgress(progress);
                    motorsSeekValue5.setText(minValue + progress + "");
                }
                if (!seekLocked6) {
                    motorsSeek6.setProgress(progress);
                    motorsSeekValue6.setText(minValue + progress + "");
                }
                if (!seekLocked7) {
                    motorsSeek7.setProgress(progress);
                    motorsSeekValue7.setText(minValue + progress + "");
                }
                if (!seekLocked8) {
                    motorsSeek8.setProgress(progress);
                    motorsSeekValue8.setText(minValue + progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendMotorValues();
            }
        });

        // Builds the hint from the string resource with RichTextBuilder, using "{}" as the marker
        // and two colours, one for highlighted and one for normal text.
        CharSequence hint = RichTextBuilder.from(getString(R.string.motor_hint))
                .marker("{}")
                .highlightColor(Color.parseColor("#FE0A0A"))
                .normalColor(Color.parseColor("#333333"))
                .build();
        motorHintTv.setText(hint);
    }

    /**
     * Only sends while the switch is on. Each of the eight labels is turned into two values by
     * MspCodec.toBytes, packed motor 1 first, then motor 2 and so on, giving a 16-item payload for
     * code 214. Because labels are read, a locked row sends whatever its label last showed, such
     * as the 0 from a 104 reply.
     */
    private void sendMotorValues() {
        if (motorsSwitch.isChecked()) {
            int[] array1 = MspCodec.toBytes(motorsSeekValue1.getText().toString());
            int[] array2 = MspCodec.toBytes(motorsSeekValue2.getText().toString());
            int[] array3 = MspCodec.toBytes(motorsSeekValue3.getText().toString());
            int[] array4 = MspCodec.toBytes(motorsSeekValue4.getText().toString());
            int[] array5 = MspCodec.toBytes(motorsSeekValue5.getText().toString());
            int[] array6 = MspCodec.toBytes(motorsSeekValue6.getText().toString());
            int[] array7 = MspCodec.toBytes(motorsSeekValue7.getText().toString());
            int[] array8 = MspCodec.toBytes(motorsSeekValue8.getText().toString());

            List<Integer> data = new ArrayList<>();
            data.add(array1[0]);
            data.add(array1[1]);
            data.add(array2[0]);
            data.add(array2[1]);
            data.add(array3[0]);
            data.add(array3[1]);
            data.add(array4[0]);
            data.add(array4[1]);
            data.add(array5[0]);
            data.add(array5[1]);
            data.add(array6[0]);
            data.add(array6[1]);
            data.add(array7[0]);
            data.add(array7[1]);
            data.add(array8[0]);
            data.add(array8[1]);
            ((MainActivity) context).sendData(MspCodec.buildMessage(214, data));
        }
    }
    /**
     * Same payload and code as sendMotorValues but without the switch check; used when bars are
     * put back at rest, including right after the switch is turned off and on pause.
     */
    private void sendMotorSeekValues() {
        int[] array1 = MspCodec.toBytes(motorsSeekValue1.getText().toString());
        int[] array2 = MspCodec.toBytes(motorsSeekValue2.getText().toString());
        int[] array3 = MspCodec.toBytes(motorsSeekValue3.getText().toString());
        int[] array4 = MspCodec.toBytes(motorsSeekValue4.getText().toString());
        int[] array5 = MspCodec.toBytes(motorsSeekValue5.getText().toString());
        int[] array6 = MspCodec.toBytes(motorsSeekValue6.getText().toString());
        int[] array7 = MspCodec.toBytes(motorsSeekValue7.getText().toString());
        int[] array8 = MspCodec.toBytes(motorsSeekValue8.getText().toString());
        List<Integer> data = new ArrayList<>();
        data.add(array1[0]);
        data.add(array1[1]);
        data.add(array2[0]);
        data.add(array2[1]);
        data.add(array3[0]);
        data.add(array3[1]);
        data.add(array4[0]);
        data.add(array4[1]);
        data.add(array5[0]);
        data.add(array5[1]);
        data.add(array6[0]);
        data.add(array6[1]);
        data.add(array7[0]);
        data.add(array7[1]);
        data.add(array8[0]);
        data.add(array8[1]);
        ((MainActivity) context).sendData(MspCodec.buildMessage(214, data));
    }
    /**
     * The first flag only decides whether bars are moved and values sent: when true, just the
     * enabled state and button listeners change; when false, all nine bars are also set to the
     * resting progress and sendMotorSeekValues runs. The second flag enables or disables the
     * unlocked rows and the master.
     */
    private void updateSeekBars(boolean disabled, boolean enabled) {
        if (!seekLocked1) {
            motorsSeek1.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce1.setOnClickListener(this);
                motorsSeekAddition1.setOnClickListener(this);
            } else {
                motorsSeekReduce1.setOnClickListener(null);
                motorsSeekAddition1.setOnClickListener(null);
            }
        }
        if (!seekLocked2) {
            motorsSeek2.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce2.setOnClickListener(this);
                motorsSeekAddition2.setOnClickListener(this);
            } else {
                motorsSeekReduce2.setOnClickListener(null);
                motorsSeekAddition2.setOnClickListener(null);
            }
        }
        if (!seekLocked3) {
            motorsSeek3.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce3.setOnClickListener(this);
                motorsSeekAddition3.setOnClickListener(this);
            } else {
                motorsSeekReduce3.setOnClickListener(null);
                motorsSeekAddition3.setOnClickListener(null);
            }
        }
        if (!seekLocked4) {
            motorsSeek4.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce4.setOnClickListener(this);
                motorsSeekAddition4.setOnClickListener(this);
            } else {
                motorsSeekReduce4.setOnClickListener(null);
                motorsSeekAddition4.setOnClickListener(null);
            }
        }
        if (!seekLocked5) {
            motorsSeek5.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce5.setOnClickListener(this);
                motorsSeekAddition5.setOnClickListener(this);
            } else {
                motorsSeekReduce5.setOnClickListener(null);
                motorsSeekAddition5.setOnClickListener(null);
            }
        }
        if (!seekLocked6) {
            motorsSeek6.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce6.setOnClickListener(this);
                motorsSeekAddition6.setOnClickListener(this);
            } else {
                motorsSeekReduce6.setOnClickListener(null);
                motorsSeekAddition6.setOnClickListener(null);
            }
        }
        if (!seekLocked7) {
            motorsSeek7.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce7.setOnClickListener(this);
                motorsSeekAddition7.setOnClickListener(this);
            } else {
                motorsSeekReduce7.setOnClickListener(null);
                motorsSeekAddition7.setOnClickListener(null);
            }
        }
        if (!seekLocked8) {
            motorsSeek8.setEnabled(enabled);
            if (enabled) {
                motorsSeekReduce8.setOnClickListener(this);
                motorsSeekAddition8.setOnClickListener(this);
            } else {
                motorsSeekReduce8.setOnClickListener(null);
                motorsSeekAddition8.setOnClickListener(null);
            }
        }
        // The master row ignores the lock flags and always follows the second flag.
        motorsSeekMaster.setEnabled(enabled);
        if (enabled) {
            motorsSeekReduceMaster.setOnClickListener(this);
            motorsSeekAdditionMaster.setOnClickListener(this);
        } else {
            motorsSeekReduceMaster.setOnClickListener(null);
            motorsSeekAdditionMaster.setOnClickListener(null);
        }

        // Resting progress is relative to minValue: with useCenter, min 1000 and centre 1500 give
        // 500; without it the result is always 0.
        int masterProgress = useCenter ? (centerValue - minValue) : (minValue - minValue);

        if (!disabled) {
            // Every bar is moved, locked ones too; their labels stay as they were because the row
            // listeners skip locked rows.
            motorsSeek1.setProgress(masterProgress);
            motorsSeek2.setProgress(masterProgress);
            motorsSeek3.setProgress(masterProgress);
            motorsSeek4.setProgress(masterProgress);
            motorsSeek5.setProgress(masterProgress);
            motorsSeek6.setProgress(masterProgress);
            motorsSeek7.setProgress(masterProgress);
            motorsSeek8.setProgress(masterProgress);
            motorsSeekMaster.setProgress(masterProgress);
            sendMotorSeekValues();
        }
    }

    /**
     * Appends one value per axis and widens that axis's min or max. A buffer that passes 300
     * entries is emptied entirely rather than trimmed: the 301st sample clears it to zero entries,
     * and min and max are kept.
     */
    private void addSamples(List<AxisStats> sampleSets, double[] values) {
        for (int axis = 0; axis < sampleSets.size(); axis++) {
            sampleSets.get(axis).getValues().add(values[axis]);
            if (values[axis] < (sampleSets.get(axis).getMin())) {
                sampleSets.get(axis).setMin(values[axis]);
            }
            if (values[axis] > (sampleSets.get(axis).getMax())) {
                sampleSets.get(axis).setMax(values[axis]);
            }
        }
        for (int axis = 0; axis < sampleSets.size(); axis++) {
            if (sampleSets.get(axis).getValues().size() > 300) {
                sampleSets.get(axis).getValues().clear();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is stored as context here and cast to MainActivity everywhere else, so the
        // host must be a MainActivity. The view is inflated without a parent.
        View view = LayoutInflater.from(context = this.getActivity()).inflate(R.layout.frag_bttr_motors, null);

        // Binding must come before setupListeners, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupListeners();

        // After 500 ms the graph gets its measured size and the refresh spinner selects position
        // 1, 20 ms, which starts the graph scrolling through its listener. Both steps are
        // null-checked because the views may have been unbound by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMotorsRateView != null) {
                    mMotorsRateView.setSize(mMotorsRateView.getMeasuredWidth(), mMotorsRateView.getMeasuredHeight());
                }
                if (spinnerRefresh != null) {
                    spinnerRefresh.setSelection(1);
                }
            }
        }, 500);

        return view;
    }

    /**
     * Stops the request sender and unbinds the views; after unbinding the bound fields are null,
     * which is why several handlers check them before use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.clear();
        MspSender.stop();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Stops polling, then puts every bar back at rest and sends those values whatever the switch
     * state.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimers();
        syncSeekBars();
    }

    /**
     * Only the settings chain restarts here; polling restarts only through startTimers.
     */
    @Override
    public void onResume() {
        super.onResume();
        startDelayedInit();
    }

    /**
     * Cancels any running timers first, so repeated calls never leave two sets polling. After a 1
     * s delay, 102 is requested every 100 ms and 103 and 104 every 500 ms; each TimerTask runs on
     * its Timer's own background thread, not the main thread.
     */
    public void startTimers() {
        stopTimers();
        refreshTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) context).sendRequest(102, 0);
            }
        };
        refreshTimer.schedule(refreshTask, 1000, 100);
        dataTimer = new Timer();
        TimerTask dataTask = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) context).sendRequest(103, 0);
                ((MainActivity) context).sendRequest(104, 0);
            }
        };
        dataTimer.schedule(dataTask, 1000, 500);
    }

    /**
     * Cancels and nulls each timer, so calling it twice or before startTimers does nothing
     * further.
     */
    public void stopTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (dataTimer != null) {
            dataTimer.cancel();
            dataTimer = null;
        }
    }

    /**
     * Any non-zero vtxSetting counts as true for MixerTypes.getMixerImage; returns early before
     * setupListeners has filled mixerList, and skips the image when its view is unbound.
     */
    private void updateMixerImage(int mixerConfig, int vtxSetting) {
        if(mixerList==null){
            return;
        }
        if(mixerImg!=null) {
            mixerImg.setImageResource(MixerTypes.getMixerImage(mixerList, mixerConfig, vtxSetting != 0));
        }
    }
    /**
     * Writes the resting value into every unlocked label and then sets every bar's max to maxValue
     * - minValue; with 1000 and 2000 that is 1000. Bar positions are not changed and nothing is
     * sent.
     */
    private void updateSeekLimits() {
        if(motorsSeekValue1==null){
            return;
        }
        int targetValue = useCenter ? centerValue : minValue;
        if (!seekLocked1) {
            motorsSeekValue1.setText(targetValue + "");
        }
        if (!seekLocked2) {
            motorsSeekValue2.setText(targetValue + "");
        }
        if (!seekLocked3) {
            motorsSeekValue3.setText(targetValue + "");
        }
        if (!seekLocked4) {
            motorsSeekValue4.setText(targetValue + "");
        }
        if (!seekLocked5) {
            motorsSeekValue5.setText(targetValue + "");
        }
        if (!seekLocked6) {
            motorsSeekValue6.setText(targetValue + "");
        }
        if (!seekLocked7) {
            motorsSeekValue7.setText(targetValue + "");
        }
        if (!seekLocked8) {
            motorsSeekValue8.setText(targetValue + "");
        }
        int rangeMax = maxValue - minValue;
        motorsSeek1.setMax(rangeMax);
        motorsSeek2.setMax(rangeMax);
        motorsSeek3.setMax(rangeMax);
        motorsSeek4.setMax(rangeMax);
        motorsSeek5.setMax(rangeMax);
        motorsSeek6.setMax(rangeMax);
        motorsSeek7.setMax(rangeMax);
        motorsSeek8.setMax(rangeMax);
        motorsSeekMaster.setMax(rangeMax);
    }

    /**
     * Moves a bar by one step within 0..maxValue - minValue and sends all labels, subject to the
     * switch. A null valueView means the master: its new progress is copied to every unlocked row
     * and label, then set on the master itself. For a row the step is skipped when isLocked, the
     * flag's value at click time. With min 1000 and max 2000, a plus at progress 1000 stays at
     * 1000 and a minus at 0 stays at 0.
     */
    private void stepSeek(SeekBar seekBar, TextView valueView, boolean isLocked, boolean isDecrease) {
        if (valueView == null) {
            int progress = seekBar.getProgress();
            if (isDecrease) {
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < (maxValue - minValue)) {
                progress++;
            }
            if (!seekLocked1) {
                motorsSeek1.setProgress(progress);
                motorsSeekValue1.setText((minValue + progress) + "");
            }
            if (!seekLocked2) {
                motorsSeek2.setProgress(progress);
                motorsSeekValue2.setText((minValue + progress) + "");
            }
            if (!seekLocked3) {
                motorsSeek3.setProgress(progress);
                motorsSeekValue3.setText((minValue + progress) + "");
            }
            if (!seekLocked4) {
                motorsSeek4.setProgress(progress);
                motorsSeekValue4.setText((minValue + progress) + "");
            }
            if (!seekLocked5) {
                motorsSeek5.setProgress(progress);
                motorsSeekValue5.setText((minValue + progress) + "");
            }
            if (!seekLocked6) {
                motorsSeek6.setProgress(progress);
                motorsSeekValue6.setText((minValue + progress) + "");
            }
            if (!seekLocked7) {
                motorsSeek7.setProgress(progress);
                motorsSeekValue7.setText((minValue + progress) + "");
            }
            if (!seekLocked8) {
                motorsSeek8.setProgress(progress);
                motorsSeekValue8.setText((minValue + progress) + "");
            }
            seekBar.setProgress(progress);
            sendMotorValues();
        } else {
            if(isLocked){
                return;
            }
            int progress = seekBar.getProgress();
            if (isDecrease) {
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < (maxValue - minValue)) {
                progress++;
            }
            seekBar.setProgress(progress);
            valueView.setText((minValue + progress) + "");
            sendMotorValues();
        }
    }

    /**
     * On the first reading after a reset the negated values become the baseline, so that reading
     * shows 0 and later ones are differences from it: a first x of 2.5 sets the base to -2.5, and
     * a later x of 3.0 shows 0.5.
     */
    private void handleGyroData(SensorData data) {
        if (!gyroBaseSet) {
            gyroBase[0] = data.getGyroX() * -1.0d;
            gyroBase[1] = data.getGyroY() * -1.0d;
            gyroBase[2] = data.getGyroZ() * -1.0d;
            gyroBaseSet = true;
        }

        double[] values = {
                gyroBase[0] + data.getGyroX(),
                gyroBase[1] + data.getGyroY(),
                gyroBase[2] + data.getGyroZ()
        };

        addSamples(gyroSamples, values);
        // A peak is replaced only by a larger magnitude and keeps its sign: a peak of 0.5 followed
        // by -0.8 becomes -0.8.
        for (int i = 0; i < 3; i++) {
            if (Math.abs(values[i]) > Math.abs(gyroPeaks[i])) {
                gyroPeaks[i] = values[i];
            }
        }

        // The graph gets the values after formatAxis and parseFloat, so it shows the same
        // formatted numbers as the labels; formatAxis output must parse as a float.
        if (mMotorsRateView != null) {
            mMotorsRateView.setPointerValues(
                    Float.parseFloat(StringUtils.formatAxis(values[0])),
                    Float.parseFloat(StringUtils.formatAxis(values[1])),
                    Float.parseFloat(StringUtils.formatAxis(values[2]))
            );
        }

        updateRmsDisplay(values, gyroSamples, gyroPeaks);
    }

    /**
     * Accel readings are buffered and shown raw, with no baseline; the reset button clears their
     * peaks but not their buffer.
     */
    private void handleAccelData(SensorData data) {
        double[] values = {data.getAccX(), data.getAccY(), data.getAccZ()};

        addSamples(accelSamples, values);
        for (int i = 0; i < 3; i++) {
            if (Math.abs(values[i]) > Math.abs(accelPeaks[i])) {
                accelPeaks[i] = values[i];
            }
        }

        if (mMotorsRateView != null) {
            mMotorsRateView.setPointerValues(
                    Float.parseFloat(StringUtils.formatAxis(values[0])),
                    Float.parseFloat(StringUtils.formatAxis(values[1])),
                    Float.parseFloat(StringUtils.formatAxis(values[2]))
            );
        }

        updateRmsDisplay(values, accelSamples, accelPeaks);
    }

    /**
     * Puts all nine bars at the resting progress, as updateSeekBars does, and sends it regardless
     * of the switch; motorsSeek1 and motorsSeek2 serve as the check that the views are still
     * bound.
     */
    public void syncSeekBars() {
        int targetProgress = useCenter ? (centerValue - minValue) : (minValue - minValue);
        if(motorsSeek1!=null&&motorsSeek2!=null) {
            motorsSeek1.setProgress(targetProgress);
            motorsSeek2.setProgress(targetProgress);
            motorsSeek3.setProgress(targetProgress);
            motorsSeek4.setProgress(targetProgress);
            motorsSeek5.setProgress(targetProgress);
            motorsSeek6.setProgress(targetProgress);
            motorsSeek7.setProgress(targetProgress);
            motorsSeek8.setProgress(targetProgress);
            motorsSeekMaster.setProgress(targetProgress);
            sendMotorSeekValues();
        }
    }

    /**
     * Only unchecks the switch; disabling rows and sending resting values are left to the switch's
     * change listener from setupListeners.
     */
    public void stopMotors() {
        motorsSwitch.setChecked(false);
    }

    /**
     * Each row's button passes that row's current lock flag; the master buttons pass a null label
     * and false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.motors_seek_reduce1:
                stepSeek(motorsSeek1, motorsSeekValue1, seekLocked1, true);
                break;
            case R.id.motors_seek_reduce2:
                stepSeek(motorsSeek2, motorsSeekValue2, seekLocked2, true);
                break;
            case R.id.motors_seek_reduce3:
                stepSeek(motorsSeek3, motorsSeekValue3, seekLocked3, true);
                break;
            case R.id.motors_seek_reduce4:
                stepSeek(motorsSeek4, motorsSeekValue4, seekLocked4, true);
                break;
            case R.id.motors_seek_reduce5:
                stepSeek(motorsSeek5, motorsSeekValue5, seekLocked5, true);
                break;
            case R.id.motors_seek_reduce6:
                stepSeek(motorsSeek6, motorsSeekValue6, seekLocked6, true);
                break;
            case R.id.motors_seek_reduce7:
                stepSeek(motorsSeek7, motorsSeekValue7, seekLocked7, true);
                break;
            case R.id.motors_seek_reduce8:
                stepSeek(motorsSeek8, motorsSeekValue8, seekLocked8, true);
                break;
            case R.id.motors_seek_reduce_master:
                stepSeek(motorsSeekMaster, null, false, true);
                break;
            case R.id.motors_seek_addition1:
                stepSeek(motorsSeek1, motorsSeekValue1, seekLocked1, false);
                break;
            case R.id.motors_seek_addition2:
                stepSeek(motorsSeek2, motorsSeekValue2, seekLocked2, false);
                break;
            case R.id.motors_seek_addition3:
                stepSeek(motorsSeek3, motorsSeekValue3, seekLocked3, false);
                break;
            case R.id.motors_seek_addition4:
                stepSeek(motorsSeek4, motorsSeekValue4, seekLocked4, false);
                break;
            case R.id.motors_seek_addition5:
                stepSeek(motorsSeek5, motorsSeekValue5, seekLocked5, false);
                break;
            case R.id.motors_seek_addition6:
                stepSeek(motorsSeek6, motorsSeekValue6, seekLocked6, false);
                break;
            case R.id.motors_seek_addition7:
                stepSeek(motorsSeek7, motorsSeekValue7, seekLocked7, false);
                break;
            case R.id.motors_seek_addition8:
                stepSeek(motorsSeek8, motorsSeekValue8, seekLocked8, false);
                break;
            case R.id.motors_seek_addition_master:
                stepSeek(motorsSeekMaster, null, false, false);
                break;
            // Reset clears both peak sets and makes the next gyro reading a new baseline; the
            // sample buffers, and so the RMS, are kept.
            case R.id.reset:
                accelPeaks = new double[]{0, 0, 0};
                gyroPeaks = new double[]{0, 0, 0};
                gyroBaseSet = false;
                break;
        }
    }

    /**
     * Handles one decoded reply whose parameter type depends on the code. After the switch,
     * sendModeCommand is called with the same code so settings replies advance the loading chain;
     * a null parameter skips the update but still advances it. The early returns for 103 and 104
     * skip that call, which has no case for those codes anyway.
     */
    public void onMessage(int commandCode, Object parameter) {
        switch (commandCode) {
            case 103:
                if (servosProgress1 == null) {
                    return;
                }
                // Only the first eight values are shown; a shorter list leaves the remaining
                // output bars unchanged.
                if (parameter != null) {
                    List<Integer> motorValues = (List<Integer>) parameter;
                    for (int index = 0; index < motorValues.size(); index++) {
                        if (index == 0) {
                            servosProgress1.setProgress(motorValues.get(index));
                            servosProgressValue1.setText(motorValues.get(index) + "");
                        } else if (index == 1) {
                            servosProgress2.setProgress(motorValues.get(index));
                            servosProgressValue2.setText(motorValues.get(index) + "");
                        } else if (index == 2) {
                            servosProgress3.setProgress(motorValues.get(index));
                            servosProgressValue3.setText(motorValues.get(index) + "");
                        } else if (index == 3) {
                            servosProgress4.setProgress(motorValues.get(index));
                            servosProgressValue4.setText(motorValues.get(index) + "");
                        } else if (index == 4) {
                            servosProgress5.setProgress(motorValues.get(index));
                            servosProgressValue5.setText(motorValues.get(index) + "");
                        } else if (index == 5) {
                            servosProgress6.setProgress(motorValues.get(index));
                            servosProgressValue6.setText(motorValues.get(index) + "");
                        } else if (index == 6) {
                            servosProgress7.setProgress(motorValues.get(index));
                            servosProgressValue7.setText(motorValues.get(index) + "");
                        } else if (index == 7) {
                            servosProgress8.setProgress(motorValues.get(index));
                            servosProgressValue8.setText(motorValues.get(index) + "");
                        }
                    }
                }
                break;
            case 104:
                // Returns while the views are unbound; values beyond the eighth are ignored.
                if (motorsSeek1 == null) {
                    return;
                }
                if (parameter != null) {
                    List<Integer> seekValues = (List<Integer>) parameter;
                    // A motor that reports 0 is locked against further changes.
                    for (int index = 0; index < seekValues.size(); index++) {
                        // Bar progress is the value minus minValue while the label shows the raw
                        // value: with min 1000, a value of 1200 gives progress 200. A 0 gives a
                        // negative progress, which SeekBar clamps to 0.
                        if (index == 0) {
                            motorsSeek1.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue1.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked1 = true;
                            }
                        } else if (index == 1) {
                            motorsSeek2.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue2.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked2 = true;
                            }
                        } else if (index == 2) {
                            motorsSeek3.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue3.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked3 = true;
                            }
                        } else if (index == 3) {
                            motorsSeek4.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue4.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked4 = true;
                            }
                        } else if (index == 4) {
                            motorsSeek5.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue5.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked5 = true;
                            }
                        } else if (index == 5) {
                            motorsSeek6.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue6.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked6 = true;
                            }
                        } else if (index == 6) {
                            motorsSeek7.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue7.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked7 = true;
                            }
                        } else if (index == 7) {
                            motorsSeek8.setProgress(seekValues.get(index) - minValue);
                            motorsSeekValue8.setText(seekValues.get(index) + "");
                            if (seekValues.get(index) == 0) {
                                seekLocked8 = true;
                            }
                        }
                    }
                }
                break;
            case 102:
                if (parameter != null) {
                    SensorData sensorData = (SensorData) parameter;
                    // Spinner position 0 goes to the gyro handler, and any other position to the
                    // accel handler.
                    if (spinnerType != null && spinnerType.getSelectedItemPosition() == 0) {
                        handleGyroData(sensorData);
                        // The break skips the accel call, so each reply reaches one handler; when
                        // spinnerType is null the reply goes to the accel handler.
                        break;
                    }
                    handleAccelData(sensorData);
                }
                break;
            case 42:
                if (parameter != null) {
                    MixerEvent mixer = (MixerEvent) parameter;
                    // Before API 1.36.0 the reversed flag is not read and 0 is passed, so the
                    // image is chosen with false.
                    int vtxValue = VersionUtils.checkVersion("API", "1.36.0") ? mixer.getReversed() : 0;
                    updateMixerImage(mixer.getMixer(), vtxValue);
                }
                break;

            case 131:
                if (parameter != null) {
                    MotorConfig motorConfig = (MotorConfig) parameter;
                    // Range comes from the motor config, and the centre is rawCenter from the 124
                    // reply as it stands, unlike the 114 branch, which clamps it.
                    minValue = motorConfig.getMinValue();
                    maxValue = motorConfig.getMaxValue();
                    centerValue = rawCenter;
                    updateSeekLimits();
                }
                break;

            case 114:
                if (parameter != null) {
                    ServoSettings servoSettings = (ServoSettings) parameter;
                    // For a board flagged by the 90 reply the range is fixed at 1000..2000 with
                    // centre 1500, whatever the reply holds.
                    if (newBoard) {
                        minValue = 1000;
                        maxValue = 2000;
                        centerValue = 1500;
                    } else {
                        minValue = servoSettings.getMinValue();
                        maxValue = servoSettings.getMaxValue();
                        // Otherwise a centre outside 1425..1575 falls back to 1500: 1600 gives
                        // 1500, while 1480 stays 1480.
                        centerValue = (rawCenter > 1575 || rawCenter < 1425) ? 1500 : rawCenter;
                    }
                    updateSeekLimits();
                }
                break;

            case 90:
                if (parameter != null) {
                    BlackboxInfo blackboxInfo = (BlackboxInfo) parameter;
                    // Blackbox version 5 or higher marks a newer board; a null parameter leaves
                    // newBoard as it was.
                    if (blackboxInfo.getVersion() >= 5) {
                        newBoard = true;
                    } else {
                        newBoard = false;
                    }
                }
                break;

            case 124:
                if (parameter != null) {
                    // Stored only; it becomes centerValue when the 131 or 114 reply arrives.
                    rawCenter = ((ThrottleInfo) parameter).getCenter();
                }
                break;

            case 36:
                if (parameter != null) {
                    int features = (int) parameter;
                    // The mask is stored in FeatureOptions, and useCenter is read from the bit
                    // that FeatureOptions.getFeatureBit12 gives.
                    FeatureOptions.setFeatureMask(features);
                    useCenter = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit12());
                }
                break;
        }

        // Runs after every case that breaks, including those whose parameter was null.
        sendModeCommand(commandCode);
    }
}
