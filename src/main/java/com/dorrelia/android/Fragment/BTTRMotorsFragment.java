/*
 * Runs a motor test and sensor screen. The user sets eight motor outputs, either one at a time or
 * all together through a master bar, and the values go to the host activity as a single message
 * with code 214. Servo and motor values reported back are shown, and gyro or accel readings are
 * displayed with per-axis peaks and an RMS figure. Start-up is a chain: onResume sets mode 1, and
 * each reply passed to handleMessage makes sendFollowUp request the next step (36, 124, 90, 42,
 * then 131 or 114); the last step starts the polling timers. All motor bars share minValue,
 * maxValue and currentValue, with a bar's progress equal to its value minus minValue.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import util.ApiVersion;
import util.BitUtil;
import util.FeatureFlags;
import util.MixerCatalog;
import protocol.MspCodec;
import model.AdvancedTuning;
import model.AxisStats;
import model.BoardConfig;
import model.ChannelDataEvent;
import model.DeadbandConfig;
import model.GyroData;
import model.MixerItem;
import model.RangeInfo;
import common.ConnectionManager;
import common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import view.ColoredTextBuilder;
import view.MotorsRateView;
import text.format.NullSafeSpinnerAdapter;

/**
 * Implements OnClickListener so the reset button, the per-motor minus and plus labels and the two
 * master labels all go through onClick, which dispatches on the view id.
 */
public class BTTRMotorsFragment extends Fragment implements View.OnClickListener{
    /**
     * Bound by ButterKnife in onCreateView and unbound in onDestroy, which resets these fields to
     * null; several handlers check a bound view for null before touching the UI for that reason.
     */
    @BindView(R.id.reset_btn)
    TextView resetBtn;
    @BindView(R.id.x_num_value)
    TextView xNumValue;
    @BindView(R.id.y_num_value)
    TextView yNumValue;
    @BindView(R.id.z_num_value)
    TextView zNumValue;
    @BindView(R.id.rms_num_value)
    TextView rmsNumValue;
    /**
     * Receives the three current rates, x, y and z, of whichever sensor the type spinner selects,
     * once per sample.
     */
    @BindView(R.id.motors_v)
    MotorsRateView mMotorsRateView;
    /**
     * Position 1 ("accel" in typeOptions) routes message 102 to handleAccelData; every other
     * position uses handleGyroData.
     */
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.spinner_refresh)
    Spinner spinnerRefresh;
    @BindView(R.id.spinner_scale)
    Spinner spinnerScale;
    @BindView(R.id.motor_sw)
    SwitchButton motorsSwitch;
    @BindView(R.id.seek_bar_1)
    SeekBar motorsSeek1;
    @BindView(R.id.seek_bar_2)
    SeekBar motorsSeek2;
    @BindView(R.id.seek_bar_3)
    SeekBar motorsSeek3;
    @BindView(R.id.seek_bar_4)
    SeekBar motorsSeek4;
    @BindView(R.id.seek_bar_5)
    SeekBar motorsSeek5;
    @BindView(R.id.seek_bar_6)
    SeekBar motorsSeek6;
    @BindView(R.id.seek_bar_7)
    SeekBar motorsSeek7;
    @BindView(R.id.seek_bar_8)
    SeekBar motorsSeek8;
    /**
     * Master bar: its minus and plus labels copy its new progress to every motor whose fixed flag
     * is false.
     */
    @BindView(R.id.motors_seek_master)
    SeekBar motorsSeekMaster;
    /**
     * The minus labels step one motor down by one unit; they get this fragment as click listener
     * only while setControlsEnabled enables them.
     */
    @BindView(R.id.reduce_1)
    TextView motorsSeekReduce1;
    @BindView(R.id.reduce_2)
    TextView motorsSeekReduce2;
    @BindView(R.id.reduce_3)
    TextView motorsSeekReduce3;
    @BindView(R.id.reduce_4)
    TextView motorsSeekReduce4;
    @BindView(R.id.reduce_5)
    TextView motorsSeekReduce5;
    @BindView(R.id.reduce_6)
    TextView motorsSeekReduce6;
    @BindView(R.id.reduce_7)
    TextView motorsSeekReduce7;
    @BindView(R.id.reduce_8)
    TextView motorsSeekReduce8;
    @BindView(R.id.motors_seek_reduce)
    TextView motorsSeekReduceMaster;
    /**
     * The plus labels step one motor up by one unit, bounded by maxValue - minValue, and are wired
     * the same way as the minus labels.
     */
    @BindView(R.id.addition_1)
    TextView motorsSeekAddition1;
    @BindView(R.id.addition_2)
    TextView motorsSeekAddition2;
    @BindView(R.id.addition_3)
    TextView motorsSeekAddition3;
    @BindView(R.id.addition_4)
    TextView motorsSeekAddition4;
    @BindView(R.id.addition_5)
    TextView motorsSeekAddition5;
    @BindView(R.id.addition_6)
    TextView motorsSeekAddition6;
    @BindView(R.id.addition_7)
    TextView motorsSeekAddition7;
    @BindView(R.id.addition_8)
    TextView motorsSeekAddition8;
    @BindView(R.id.motors_seek_addition)
    TextView motorsSeekAdditionMaster;
    /**
     * Shown motor values; both send methods read these strings, not bar progress, so the text must
     * be kept in step whenever a bar moves.
     */
    @BindView(R.id.motor_value_1)
    TextView motorsSeekValue1;
    @BindView(R.id.motor_value_2)
    TextView motorsSeekValue2;
    @BindView(R.id.motor_value_3)
    TextView motorsSeekValue3;
    @BindView(R.id.motor_value_4)
    TextView motorsSeekValue4;
    @BindView(R.id.motor_value_5)
    TextView motorsSeekValue5;
    @BindView(R.id.motor_value_6)
    TextView motorsSeekValue6;
    @BindView(R.id.motor_value_7)
    TextView motorsSeekValue7;
    @BindView(R.id.motor_value_8)
    TextView motorsSeekValue8;
    @BindView(R.id.motor_mix_img)
    ImageView mixerImg;
    @BindView(R.id.motor_hint_tv)
    TextView motorHintTv;
    /**
     * Servo bars and their value labels are filled by index from the list carried by message 103.
     */
    @BindView(R.id.servos_progress_bar_1)
    ProgressBar servosProgress1;
    @BindView(R.id.servos_progress_bar_2)
    ProgressBar servosProgress2;
    @BindView(R.id.servos_progress_bar_3)
    ProgressBar servosProgress3;
    @BindView(R.id.servos_progress_bar_4)
    ProgressBar servosProgress4;
    @BindView(R.id.servos_progress_bar_5)
    ProgressBar servosProgress5;
    @BindView(R.id.servos_progress_bar_6)
    ProgressBar servosProgress6;
    @BindView(R.id.servos_progress_bar_7)
    ProgressBar servosProgress7;
    @BindView(R.id.servos_progress_bar_8)
    ProgressBar servosProgress8;
    @BindView(R.id.servos_progress_value_1)
    TextView servosProgressValue1;
    @BindView(R.id.servos_progress_value_2)
    TextView servosProgressValue2;
    @BindView(R.id.servos_progress_value_3)
    TextView servosProgressValue3;
    @BindView(R.id.servos_progress_value_4)
    TextView servosProgressValue4;
    @BindView(R.id.servos_progress_value_5)
    TextView servosProgressValue5;
    @BindView(R.id.servos_progress_value_6)
    TextView servosProgressValue6;
    @BindView(R.id.servos_progress_value_7)
    TextView servosProgressValue7;
    @BindView(R.id.servos_progress_value_8)
    TextView servosProgressValue8;

    /**
     * Order matters: handleMessage treats spinner position 1 as accel.
     */
    String[] typeOptions = {"gyro", "accel"};
    /**
     * Labels for spinnerRefresh; the selection is handled by RefreshSelectListener.
     */
    String[] refreshOptions = {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
    String[] rateOptions = {"50", "100", "200", "300", "400", "500", "1000", "2000"};
    String[] scaleOptions = {"0.05", "0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};

    /**
     * The hosting activity, set in onCreateView; every send and timer call casts it to
     * MainActivity, so any other host throws ClassCastException.
     */
    Context context;
    Unbinder unbinder;
    /**
     * Filled by MixerCatalog in setupViews and read by setMixerImage to choose the mixer picture.
     */
    List<MixerItem> mixerItems;
    /**
     * Lower end of the motor range, taken from message 114 or 131. Every bar runs from 0 to
     * maxValue - minValue. For example, with 1000 and 2000 a progress of 250 stands for 1250.
     */
    int minValue = 0;
    private int maxValue = 0;
    /**
     * Value the bars are moved to when rangeKnown is set: 1500 for a fixed range, otherwise
     * derived from deadband.
     */
    private int currentValue = 0;
    /**
     * Set by message 124, which the chain requests before 114 or 131, so it is already set when
     * those handlers read it.
     */
    int deadband;
    /**
     * One AxisStats per axis, holding recent samples and the lowest and highest value seen, used
     * for the RMS figure.
     */
    List<AxisStats> gyroStats;
    List<AxisStats> accelStats;
    /**
     * Signed sample with the largest magnitude per axis since the last reset.
     */
    double[] gyroPeak;
    double[] accelPeak;
    /**
     * Negated first accel sample after a reset, added to later samples so readings are relative to
     * that first one.
     */
    double[] accelOffset;
    /**
     * Chooses whether bars are moved to currentValue or to the bottom of the range.
     */
    boolean rangeKnown = false;
    /**
     * Set by message 90 and read by message 114 to force the 1000 to 2000 range.
     */
    boolean fixedRange = false;
    double unusedRate = 0;
    /**
     * Created by startTimers and cancelled and set to null by stopTimers.
     */
    Timer gyroTimer;
    Timer accelTimer;
    /**
     * Cleared by the reset button so the next accel sample becomes the new zero reference.
     */
    boolean accelCalibrated = false;
    /**
     * Set to true when message 104 reports 0 for that motor. While it is set, the master bar,
     * updateSeekRange and setControlsEnabled skip the motor, and its own buttons do nothing.
     */
    boolean motorFixed1 = false;
    boolean motorFixed2 = false;
    boolean motorFixed3 = false;
    boolean motorFixed4 = false;
    boolean motorFixed5 = false;
    boolean motorFixed6 = false;
    boolean motorFixed7 = false;
    boolean motorFixed8 = false;

    public BTTRMotorsFragment(){
        // Builds the stats and zeroed arrays before any view exists, so the sample handlers find
        // non-null data from the first message on.
        gyroStats = createStats(3);
        accelStats = createStats(3);
        gyroPeak = new double[]{0, 0, 0};
        accelOffset = new double[]{0, 0, 0};
        accelPeak = new double[]{0, 0, 0};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflates with a null parent and binds the fields right after, because setupViews below
        // uses them.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_motors_bttr_layout, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Posts DelayedInitTask to the current thread's looper to run 500 ms later, after the view
        // has been returned.
        new Handler().postDelayed(new DelayedInitTask(this),500);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).stopStatusTimer();
        ((MainActivity) context).stopDataTimer();
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reset_btn:
                // Replaces the peaks with zeros and clears calibration. The sample lists and
                // min/max values in the stats are kept, so the RMS figure does not restart.
                gyroPeak = new double[]{0, 0, 0};
                accelPeak = new double[]{0, 0, 0};
                accelCalibrated = false;
                break;
            case R.id.reduce_1:
                // The fixed flag is passed by value, so adjustMotor sees the flag as it stands at
                // click time.
                adjustMotor(motorsSeek1,motorsSeekValue1,motorFixed1,true);
                break;
            case R.id.addition_1:
                adjustMotor(motorsSeek1,motorsSeekValue1,motorFixed1,false);
                break;
            case R.id.reduce_2:
                adjustMotor(motorsSeek2,motorsSeekValue2,motorFixed2,true);
                break;
            case R.id.addition_2:
                adjustMotor(motorsSeek2,motorsSeekValue2,motorFixed2,false);
                break;
            case R.id.reduce_3:
                adjustMotor(motorsSeek3,motorsSeekValue3,motorFixed3,true);
                break;
            case R.id.addition_3:
                adjustMotor(motorsSeek3,motorsSeekValue3,motorFixed3,false);
                break;
            case R.id.reduce_4:
                adjustMotor(motorsSeek4,motorsSeekValue4,motorFixed4,true);
                break;
            case R.id.addition_4:
                adjustMotor(motorsSeek4,motorsSeekValue4,motorFixed4,false);
                break;
            case R.id.reduce_5:
                adjustMotor(motorsSeek5,motorsSeekValue5,motorFixed5,true);
                break;
            case R.id.addition_5:
                adjustMotor(motorsSeek5,motorsSeekValue5,motorFixed5,false);
                break;
            case R.id.reduce_6:
                adjustMotor(motorsSeek6,motorsSeekValue6,motorFixed6,true);
                break;
            case R.id.addition_6:
                adjustMotor(motorsSeek6,motorsSeekValue6,motorFixed6,false);
                break;
            case R.id.reduce_7:
                adjustMotor(motorsSeek7,motorsSeekValue7,motorFixed7,true);
                break;
            case R.id.addition_7:
                adjustMotor(motorsSeek7,motorsSeekValue7,motorFixed7,false);
                break;
            case R.id.reduce_8:
                adjustMotor(motorsSeek8,motorsSeekValue8,motorFixed8,true);
                break;
            case R.id.addition_8:
                adjustMotor(motorsSeek8,motorsSeekValue8,motorFixed8,false);
                break;
            case R.id.motors_seek_reduce:
                // A null text view selects the master branch of adjustMotor; false is passed
                // because the master bar itself is never fixed.
                adjustMotor(motorsSeekMaster,null,false,true);
                break;
            case R.id.motors_seek_addition:
                adjustMotor(motorsSeekMaster,null,false,false);
                break;
            default:
                break;
        }
    }

    // A null textView means the master bar, which moves every motor that is not fixed.
    private void adjustMotor(SeekBar seekBar,TextView textView,boolean isFixed,boolean isReduce) {
        // The step is bounded to 0..maxValue - minValue. For example, with range 1000 to 2000 and
        // the master at 1000, plus leaves it at 1000 and minus gives 999.
        if (textView == null){
            int progress = seekBar.getProgress();
            if (isReduce){
                if (progress > 0){
                    progress --;
                }
            }else{
                if (progress < maxValue - minValue){
                    progress ++;
                }
            }
            // Each motor that is not fixed gets the master's progress and the text minValue +
            // progress; with minValue 1000 and progress 250 that text is "1250".
            if (!motorFixed1){
                motorsSeek1.setProgress(progress);
                motorsSeekValue1.setText("" + (minValue + progress));
            }
            if (!motorFixed2){
                motorsSeek2.setProgress(progress);
                motorsSeekValue2.setText("" + (minValue + progress));
            }
            if (!motorFixed3){
                motorsSeek3.setProgress(progress);
                motorsSeekValue3.setText("" + (minValue + progress));
            }
            if (!motorFixed4){
                motorsSeek4.setProgress(progress);
                motorsSeekValue4.setText("" + (minValue + progress));
            }
            if (!motorFixed5){
                motorsSeek5.setProgress(progress);
                motorsSeekValue5.setText("" + (minValue + progress));
            }
            if (!motorFixed6){
                motorsSeek6.setProgress(progress);
                motorsSeekValue6.setText("" + (minValue + progress));
            }
            if (!motorFixed7){
                motorsSeek7.setProgress(progress);
                motorsSeekValue7.setText("" + (minValue + progress));
            }
            if (!motorFixed8){
                motorsSeek8.setProgress(progress);
                motorsSeekValue8.setText("" + (minValue + progress));
            }
            // The master bar moves last, to the same clamped progress.
            seekBar.setProgress(progress);
            // Sends only while the motor switch is on; the bars and texts change in either case.
            sendMotorsIfEnabled();
        }else{
            // A fixed motor ignores its own buttons, so nothing moves and nothing is sent.
            if (isFixed){
                return;
            }
            int progress = seekBar.getProgress();
            if (isReduce){
                if (progress > 0){
                    progress --;
                }
            }else{
                if (progress < maxValue - minValue){
                    progress ++;
                }
            }
            seekBar.setProgress(progress);
            // The text must be set by hand because the send reads it instead of the bar.
            textView.setText("" + (minValue + progress));
            sendMotorsIfEnabled();
        }
    }

    private void setupViews() {
        mixerItems = new ArrayList<>();
        // The catalog fills the list in place; setMixerImage uses it later to look up images.
        MixerCatalog.fill(mixerItems);
        // Only the reset and master labels are wired here; the per-motor labels are wired by
        // setControlsEnabled.
        resetBtn.setOnClickListener(this);
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);
        spinnerScale.setOnItemSelectedListener(new ScaleSelectListener(this));
        // The spinner adapter gets the spinner itself along with the option labels.
        NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(context, typeOptions,spinnerType);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(spinnerAdapter);
        spinnerType.setOnItemSelectedListener(new TypeSelectListener(this));

        NullSafeSpinnerAdapter spinnerAdapter2 = new NullSafeSpinnerAdapter(context, refreshOptions,spinnerRefresh);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefresh.setAdapter(spinnerAdapter2);
        spinnerRefresh.setOnItemSelectedListener(new RefreshSelectListener(this));

        // Starts with every control disabled; with resetValues true, no bar is moved and nothing
        // is sent, which matters because the range is still 0 at this point.
        setControlsEnabled(true,false);
        motorsSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
        // Each motor bar and the master bar gets its own change listener holding this fragment.
        motorsSeek1.setOnSeekBarChangeListener(new Motor1SeekListener(this));
        motorsSeek2.setOnSeekBarChangeListener(new Motor2SeekListener(this));
        motorsSeek3.setOnSeekBarChangeListener(new Motor3SeekListener(this));
        motorsSeek4.setOnSeekBarChangeListener(new Motor4SeekListener(this));
        motorsSeek5.setOnSeekBarChangeListener(new Motor5SeekListener(this));
        motorsSeek6.setOnSeekBarChangeListener(new Motor6SeekListener(this));
        motorsSeek7.setOnSeekBarChangeListener(new ArmingSwitchListener(this));
        motorsSeek8.setOnSeekBarChangeListener(new DebugSwitchListener(this));
        motorsSeekMaster.setOnSeekBarChangeListener(new MasterSeekListener(this));
        // Builds the hint text from the motr_hint string, with "{}" as placeholder, one highlight
        // color and one default color.
        ColoredTextBuilder builder = ColoredTextBuilder.from(getString(R.string.motr_hint));
        builder.setPlaceholder("{}");
        builder.setHighlightColor((Color.parseColor("#FE0A0A")));
        builder.setDefaultColor(Color.parseColor("#333333"));
        CharSequence charSequence = builder.build();
        motorHintTv.setText(charSequence);
    }

    // Sends the current motor values only while the motor switch is on.
    final void sendMotorsIfEnabled() {
        // Each motor's text goes through MspCodec.toBytes, and the first two entries of each
        // result are appended in motor order, 1 to 8, giving 16 entries.
        if (motorsSwitch.isChecked()){
            int[] item1 = MspCodec.toBytes(motorsSeekValue1.getText().toString());
            int[] item2 = MspCodec.toBytes(motorsSeekValue2.getText().toString());
            int[] item3 = MspCodec.toBytes(motorsSeekValue3.getText().toString());
            int[] item4 = MspCodec.toBytes(motorsSeekValue4.getText().toString());
            int[] item5 = MspCodec.toBytes(motorsSeekValue5.getText().toString());
            int[] item6 = MspCodec.toBytes(motorsSeekValue6.getText().toString());
            int[] item7 = MspCodec.toBytes(motorsSeekValue7.getText().toString());
            int[] item8 = MspCodec.toBytes(motorsSeekValue8.getText().toString());
            List<Integer> dataList = new ArrayList<>();
            dataList.add(item1[0]);
            dataList.add(item1[1]);
            dataList.add(item2[0]);
            dataList.add(item2[1]);
            dataList.add(item3[0]);
            dataList.add(item3[1]);
            dataList.add(item4[0]);
            dataList.add(item4[1]);
            dataList.add(item5[0]);
            dataList.add(item5[1]);
            dataList.add(item6[0]);
            dataList.add(item6[1]);
            dataList.add(item7[0]);
            dataList.add(item7[1]);
            dataList.add(item8[0]);
            dataList.add(item8[1]);
            ((MainActivity)context).send(MspCodec.encode(214,dataList));
        }
    }

    private void updateSeekRange() {
        // A range message can arrive before the views are bound; this check skips the update in
        // that case.
        if (motorsSeekValue1 == null){
            return;
        }
        // The value shown is currentValue when rangeKnown is set, otherwise minValue. For example,
        // with range 1000 to 2000 and rangeKnown false, each text shows "1000".
        int seekValue = minValue;
        if (rangeKnown) {
            seekValue = currentValue;
        }
        // Fixed motors keep the value they reported.
        if (!motorFixed1){
            motorsSeekValue1.setText("" + seekValue);
        }
        if (!motorFixed2){
            motorsSeekValue2.setText("" + seekValue);
        }
        if (!motorFixed3){
            motorsSeekValue3.setText("" + seekValue);
        }
        if (!motorFixed4){
            motorsSeekValue4.setText("" + seekValue);
        }
        if (!motorFixed5){
            motorsSeekValue5.setText("" + seekValue);
        }
        if (!motorFixed6){
            motorsSeekValue6.setText("" + seekValue);
        }
        if (!motorFixed7){
            motorsSeekValue7.setText("" + seekValue);
        }
        if (!motorFixed8){
            motorsSeekValue8.setText("" + seekValue);
        }
        // Only the maximum of each bar changes here; bar progress is moved later by syncSeekBars
        // or setControlsEnabled. For example, 1000 to 2000 gives a max of 1000 for all nine bars.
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

    public void syncSeekBars() {
        // The value is zero when rangeKnown is false, since minValue - minValue is 0.
        int seekValue = minValue - minValue;
        if (rangeKnown) {
            seekValue = currentValue - minValue;
        }
        // Only the first two bars are checked, and all bars are bound together.
        if (motorsSeek1 == null || motorsSeek2 == null){
            return;
        }
        motorsSeek1.setProgress(seekValue);
        motorsSeek2.setProgress(seekValue);
        motorsSeek3.setProgress(seekValue);
        motorsSeek4.setProgress(seekValue);
        motorsSeek5.setProgress(seekValue);
        motorsSeek6.setProgress(seekValue);
        motorsSeek7.setProgress(seekValue);
        motorsSeek8.setProgress(seekValue);
        motorsSeekMaster.setProgress(seekValue);
        // Sends whatever the value texts show, with no check of the motor switch; this is the path
        // onPause takes.
        sendMotorValues();
    }

    private void sendMotorValues() {
        // Builds the same 16-entry payload as sendMotorsIfEnabled, but sends it whatever the
        // switch state; syncSeekBars and setControlsEnabled (with resetValues false) call it.
        int[] item1 = MspCodec.toBytes(motorsSeekValue1.getText().toString());
        int[] item2 = MspCodec.toBytes(motorsSeekValue2.getText().toString());
        int[] item3 = MspCodec.toBytes(motorsSeekValue3.getText().toString());
        int[] item4 = MspCodec.toBytes(motorsSeekValue4.getText().toString());
        int[] item5 = MspCodec.toBytes(motorsSeekValue5.getText().toString());
        int[] item6 = MspCodec.toBytes(motorsSeekValue6.getText().toString());
        int[] item7 = MspCodec.toBytes(motorsSeekValue7.getText().toString());
        int[] item8 = MspCodec.toBytes(motorsSeekValue8.getText().toString());
        List<Integer> dataList = new ArrayList<>();
        dataList.add(item1[0]);
        dataList.add(item1[1]);
        dataList.add(item2[0]);
        dataList.add(item2[1]);
        dataList.add(item3[0]);
        dataList.add(item3[1]);
        dataList.add(item4[0]);
        dataList.add(item4[1]);
        dataList.add(item5[0]);
        dataList.add(item5[1]);
        dataList.add(item6[0]);
        dataList.add(item6[1]);
        dataList.add(item7[0]);
        dataList.add(item7[1]);
        dataList.add(item8[0]);
        dataList.add(item8[1]);
        ((MainActivity)context).send(MspCodec.encode(214,dataList));
    }

    public void uncheckSwitch() {
        // Turns the motor switch off; after that, sendMotorsIfEnabled sends nothing.
        motorsSwitch.setChecked(false);
    }

    public void startTimers() {
        // Stops any running timers first, so a repeated call does not leave a second pair of
        // timers running.
        stopTimers();
        gyroTimer = new Timer();
        GyroPollTask gyroPollTask = new GyroPollTask(this);
        // Gyro polling starts after 1000 ms and repeats every 100 ms.
        gyroTimer.schedule(gyroPollTask,1000,100);
        accelTimer = new Timer();
        AccelPollTask accelPollTask= new AccelPollTask(this);
        // Accel polling starts after 1000 ms and repeats every 500 ms.
        accelTimer.schedule(accelPollTask,1000,500);
    }

    public void stopTimers() {
        // Setting the timers to null after cancel makes stopTimers harmless to call again and lets
        // startTimers create new ones.
        if (gyroTimer != null) {
            gyroTimer.cancel();
            gyroTimer = null;
        }
        if (accelTimer != null) {
            accelTimer.cancel();
            accelTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the start-up chain again on every resume, which ends by restarting the timers.
        startRequests();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops polling and then calls syncSeekBars, which moves the bars and sends the current
        // motor texts.
        stopTimers();
        syncSeekBars();
    }

    private void startRequests() {
        ((MainActivity)context).setMode(1);
        new Handler().postDelayed(new ConnectFollowUpTask(this), 300);
    }

    private List<AxisStats> createStats(int count) {
        List<AxisStats> stats = new ArrayList<>();

        // Each axis starts with an empty sample list and a range of -1.0 to 1.0, which addSamples
        // only widens.
        for (int i = 0; i < count; i++) {
            AxisStats as = new AxisStats();
            as.setSamples(new ArrayList<>());
            as.setMin(-1.0);
            as.setMax(1.0);
            stats.add(as);
        }
        return stats;
    }

    public void handleMessage(final int message,Object obj){

        // Each case casts obj to the type it expects, so an object of another type throws
        // ClassCastException. Every case except an early return in 103 or 104 falls through to
        // sendFollowUp.
        switch (message){
            case 36:
                if (obj != null){
                    // Stores the feature value in FeatureFlags, then derives rangeKnown from it.
                    int featureValue = (Integer) obj;
                    FeatureFlags.setValue(featureValue);
                    rangeKnown = BitUtil.isSet(featureValue, FeatureFlags.getValue());
                }
                break;
            case 102:
                if (obj != null){
                    GyroData gyroData = (GyroData) obj;
                    // A missing spinner falls back to gyro handling.
                    if (spinnerType != null && spinnerType.getSelectedItemPosition() == 1){
                        handleAccelData(gyroData);
                    }else{
                        handleGyroData(gyroData);
                    }
                }
                break;
            case 103:
                // This return also skips sendFollowUp, which has no step for 103.
                if (servosProgress1 == null){
                    return;
                }
                if (obj != null){
                    List<Integer> servoDataList = (List<Integer>) obj;
                    // Only the first eight entries are used; a shorter list leaves the remaining
                    // servo bars unchanged.
                    for (int i = 0;i<servoDataList.size();i++){
                        if (i == 0){
                            servosProgress1.setProgress(servoDataList.get(i));
                            servosProgressValue1.setText("" + servoDataList.get(i));
                        }else if (i == 1){
                            servosProgress2.setProgress(servoDataList.get(i));
                            servosProgressValue2.setText("" + servoDataList.get(i));
                        }else if (i == 2){
                            servosProgress3.setProgress(servoDataList.get(i));
                            servosProgressValue3.setText("" + servoDataList.get(i));
                        }else if (i == 3){
                            servosProgress4.setProgress(servoDataList.get(i));
                            servosProgressValue4.setText("" + servoDataList.get(i));
                        }else if (i == 4){
                            servosProgress5.setProgress(servoDataList.get(i));
                            servosProgressValue5.setText("" + servoDataList.get(i));
                        }else if (i == 5){
                            servosProgress6.setProgress(servoDataList.get(i));
                            servosProgressValue6.setText("" + servoDataList.get(i));
                        }else if (i == 6){
                            servosProgress7.setProgress(servoDataList.get(i));
                            servosProgressValue7.setText("" + servoDataList.get(i));
                        }else if (i == 7){
                            servosProgress8.setProgress(servoDataList.get(i));
                            servosProgressValue8.setText("" + servoDataList.get(i));
                        }
                    }
                }
                break;
            case 104:
                if (motorsSeek1 == null){
                    return;
                }
                if(obj != null){
                    List<Integer> motorDataList = (List<Integer>) obj;
                    // A motor that reports 0 is marked fixed and is left alone by the controls.
                    for (int i = 0;i<motorDataList.size();i++){
                        if (i == 0){
                            // Progress is the value minus minValue; with minValue 1000, a report
                            // of 1200 gives 200. A report of 0 gives a negative progress, which
                            // ProgressBar clamps to 0, while the text shows "0".
                            motorsSeek1.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue1.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed1 = true;
                            }
                        }else if (i == 1){
                            motorsSeek2.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue2.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed2 = true;
                            }
                        }else if (i == 2){
                            motorsSeek3.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue3.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed3 = true;
                            }
                        }else if (i == 3){
                            motorsSeek4.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue4.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed4 = true;
                            }
                        }else if (i == 4){
                            motorsSeek5.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue5.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed5 = true;
                            }
                        }else if (i == 5){
                            motorsSeek6.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue6.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed6 = true;
                            }
                        }else if (i == 6){
                            motorsSeek7.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue7.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed7 = true;
                            }
                        }else if (i == 7){
                            motorsSeek8.setProgress(motorDataList.get(i) - minValue);
                            motorsSeekValue8.setText("" + motorDataList.get(i));
                            if (motorDataList.get(i) == 0){
                                this.motorFixed8 = true;
                            }
                        }
                    }
                }
                break;
            case 90:
                if (obj != null){
                    // A type of 5 or more selects the fixed 1000 to 2000 range used when 114
                    // arrives later in the chain.
                    fixedRange = (((AdvancedTuning) obj).getType() >= 5);
                }
                break;
            case 114:
                if (obj != null){
                    BoardConfig boardConfig = (BoardConfig) obj;
                    // With a fixed range the bars run 0 to 1000 and currentValue is 1500, whatever
                    // the board reports.
                    if (fixedRange){
                        this.minValue = 1000;
                        this.maxValue = 2000;
                        currentValue = 1500;
                    }else{
                        minValue = boardConfig.getMin();
                        maxValue = boardConfig.getMax();
                        // The deadband is used only within 1425 to 1575. For example, 1480 gives
                        // 1480 and 1600 gives 1500.
                        currentValue = (deadband <= 1575 && deadband >= 1425) ? deadband : 1500;
                    }
                    updateSeekRange();
                }
                break;
            case 124:
                if (obj != null){
                    DeadbandConfig deadbandConfig = (DeadbandConfig) obj;
                    deadband = deadbandConfig.getDeadband();
                }
                break;
            case 131:
                if (obj != null){
                    RangeInfo rangeInfo = (RangeInfo) obj;
                    // Unlike 114, this path uses deadband as currentValue with no window check.
                    minValue = rangeInfo.getMin();
                    maxValue = rangeInfo.getMax();
                    currentValue = deadband;
                    updateSeekRange();
                }
                break;
            case 42:
                if (obj != null){
                    ChannelDataEvent channelDataEvent = (ChannelDataEvent) obj;
                    int platformType = 0;
                    // The platform type is read only for API version 1.36.0 or later; otherwise it
                    // stays 0, which setMixerImage treats as false.
                    if (ApiVersion.checkVersion("API", "1.36.0")) {
                        platformType = channelDataEvent.getPlatformType();
                    }
                    setMixerImage(channelDataEvent.getMotorCount(), platformType);
                }
                break;
            default:
                break;

        }
        // Runs for any message that reaches this point, even with a null obj, so a missing payload
        // does not stall the chain.
        sendFollowUp(message);
    }

    private void handleGyroData(GyroData gyroData) {
        // The order of the axes, x, y and z, must match the stats list and the display.
        double[] gyroSamples = {gyroData.getGyroX(),gyroData.getGyroY(),gyroData.getGyroZ()};
        addSamples(gyroStats,gyroSamples);

        // Keeps the signed value with the largest magnitude. For example, with a peak of -5, a
        // sample of 4 leaves -5 and a sample of -6 replaces it.
        for (int i = 0; i < 3; i++) {
            double absImu = Math.abs(gyroSamples[i]);
            if (absImu > Math.abs(this.gyroPeak[i])) {
                this.gyroPeak[i] = gyroSamples[i];
            }
        }

        if (mMotorsRateView != null) {
            // The rates are parsed back from the formatted text, so the view shows the same
            // rounding as the labels.
            mMotorsRateView.setRates(Float.parseFloat(StringUtils.formatValue(gyroSamples[0])),
                    Float.parseFloat(StringUtils.formatValue(gyroSamples[1])), Float.parseFloat(StringUtils.formatValue(gyroSamples[2])));
        }
        updateStats(gyroSamples,gyroStats,gyroPeak);
    }

    private void handleAccelData(GyroData gyroData) {
        // The first sample after a reset becomes the zero reference.
        if (!accelCalibrated) {
            // For example, a first accX of 0.2 stores an offset of -0.2, so that sample reads 0
            // and a later 0.5 reads 0.3.
            accelOffset[0] = gyroData.getAccX() * -1.0;
            accelOffset[1] = gyroData.getAccY() * -1.0;
            accelOffset[2] = gyroData.getAccZ() * -1.0;
            accelCalibrated = true;
        }
        double[] accelSamples = { gyroData.getAccX() + accelOffset[0],
                gyroData.getAccY() + accelOffset[1], gyroData.getAccZ() + accelOffset[2] };

        // The stats and peaks use the offset-corrected values, not the raw ones.
        addSamples(accelStats, accelSamples);

        for (int i = 0; i < 3; i++) {
            double absImu = Math.abs(accelSamples[i]);
            if (absImu > Math.abs(accelPeak[i])) {
                accelPeak[i] = accelSamples[i];
            }
        }

        if (mMotorsRateView != null) {
            mMotorsRateView.setRates(Float.parseFloat(StringUtils.formatValue(accelSamples[0])),
                    Float.parseFloat(StringUtils.formatValue(accelSamples[1])), Float.parseFloat(StringUtils.formatValue(accelSamples[2])));
        }

        updateStats(accelSamples, accelStats, accelPeak);
    }

    /**
     * Appends one sample per axis and widens that axis's min and max; sampleArray needs at least
     * as many entries as stats.
     */
    private void addSamples(List<AxisStats> stats, double[] sampleArray) {
        int j;
        double sample;

        for (j = 0; j < stats.size(); j++) {

            sample = sampleArray[j];
            stats.get(j).getSamples().add(sampleArray[j]);

            if (sample < stats.get(j).getMin()) {
                stats.get(j).setMin(sample);
            }

            if (sample > stats.get(j).getMax()) {
                stats.get(j).setMax(sample);
            }
        }

        for (j = 0; j < stats.size(); j++) {

            // Once an axis holds more than 300 samples its list is emptied, so the RMS covers at
            // most 301 recent samples per axis and then starts over.
            if (stats.get(j).getSamples().size() > 300) {
                stats.get(j).getSamples().clear();
            }
        }
    }

    private void updateStats(double[] samples, List<AxisStats> stats,
                             double[] refPeak) {

        // The sample may arrive after the views are unbound; the stats above are still updated in
        // that case.
        if (xNumValue == null || yNumValue == null || zNumValue == null || rmsNumValue == null) {
            return;
        }

        int j, k;

        int total = 0;
        double sum = 0;
        double rms;

        // RMS over the collected samples of all axes
        int range = stats.size();
        for (j = 0; j < range; j++) {
            for (k = 0; k < stats.get(j).getSamples().size(); k++) {
                // Sums the squares of every stored sample across all axes.
                sum += (Double) stats.get(j).getSamples().get(k) * (Double) stats.get(j).getSamples().get(k);
            }

            total += stats.get(j).getSamples().size();
        }

        // Takes the root of the mean square over all samples. For example, samples 3 and 4 give
        // sqrt((9 + 16) / 2), about 3.54.
        rms = Math.sqrt(sum/total);

        // Each label shows the current value followed by the axis peak in parentheses.
        xNumValue.setText( StringUtils.formatValue(samples[0]) + "( " + StringUtils.formatValue(refPeak[0]) + " )");
        yNumValue.setText( StringUtils.formatValue(samples[1]) + "( " + StringUtils.formatValue(refPeak[1]) + " )");
        zNumValue.setText( StringUtils.formatValue(samples[2]) + "( " + StringUtils.formatValue(refPeak[2]) + " )");
        rmsNumValue.setText( StringUtils.formatDecimal(rms));
    }

    // Requests the next message of the start-up chain; the last step starts the polling timers.
    private void sendFollowUp(int message) {
        // Each step registers the request with the activity, then sends it encoded with no
        // payload; codes not listed here end the chain.
        switch (message){
            case 36:
                ((MainActivity)context).addRequest(124,null);
                ((MainActivity)context).send(MspCodec.encode(124,null));
                break;
            case 124:
                ((MainActivity)context).addRequest(90,null);
                ((MainActivity)context).send(MspCodec.encode(90,null));
                break;
            case 90:
                ((MainActivity)context).addRequest(42,null);
                ((MainActivity)context).send(MspCodec.encode(42,null));
                break;
            case 42:
                // The API version chooses which range message ends the chain, 131 or 114; the
                // handler of each sets the bar range.
                if (ApiVersion.checkVersion("API", "1.36.0")) {
                    ((MainActivity)context).addRequest(131,null);
                    ((MainActivity)context).send(MspCodec.encode(131,null));
                } else {
                    ((MainActivity)context).addRequest(114,null);
                    ((MainActivity)context).send(MspCodec.encode(114,null));
                }
                break;
            case 114:
            // Final step: stops the activity's status and data timers, resets ConnectionManager,
            // refreshes the status and then starts this fragment's polling timers.
            case 131:
                ((MainActivity)context).stopStatusTimer();
                ((MainActivity)context).stopDataTimer();
                ConnectionManager.reset();
                ((MainActivity)context).refreshStatus();
                startTimers();
                break;
        }
    }

    private void setMixerImage(int motorCount, int platformType) {
        // Skips the lookup if the catalog has not been built yet.
        if (mixerItems == null){
            return;
        }
        if (mixerImg != null){
            // Looks up the image by motor count and by whether the platform type is nonzero.
            int id = MixerCatalog.getImageRes(mixerItems,motorCount,(platformType != 0));
            mixerImg.setImageResource(id);
        }
    }

    private void setControlsEnabled(boolean resetValues,boolean isEnabled) {
        // Fixed motors keep their current enabled state and listeners; only motors that are not
        // fixed are switched.
        if (!this.motorFixed1) {

            motorsSeek1.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce1.setOnClickListener(this);
                motorsSeekAddition1.setOnClickListener(this);
            } else {
                motorsSeekReduce1.setOnClickListener(null);
                motorsSeekAddition1.setOnClickListener(null);
            }
        }
        if (!this.motorFixed2) {

            motorsSeek2.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce2.setOnClickListener(this);
                motorsSeekAddition2.setOnClickListener(this);
            } else {
                motorsSeekReduce2.setOnClickListener(null);
                motorsSeekAddition2.setOnClickListener(null);
            }
        }
        if (!this.motorFixed3) {

            motorsSeek3.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce3.setOnClickListener(this);
                motorsSeekAddition3.setOnClickListener(this);
            } else {
                motorsSeekReduce3.setOnClickListener(null);
                motorsSeekAddition3.setOnClickListener(null);
            }
        }
        if (!this.motorFixed4) {

            motorsSeek4.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce4.setOnClickListener(this);
                motorsSeekAddition4.setOnClickListener(this);
            } else {
                motorsSeekReduce4.setOnClickListener(null);
                motorsSeekAddition4.setOnClickListener(null);
            }
        }
        if (!this.motorFixed5) {

            motorsSeek5.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce5.setOnClickListener(this);
                motorsSeekAddition5.setOnClickListener(this);
            } else {
                motorsSeekReduce5.setOnClickListener(null);
                motorsSeekAddition5.setOnClickListener(null);
            }
        }
        if (!this.motorFixed6) {

            motorsSeek6.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce6.setOnClickListener(this);
                motorsSeekAddition6.setOnClickListener(this);
            } else {
                motorsSeekReduce6.setOnClickListener(null);
                motorsSeekAddition6.setOnClickListener(null);
            }
        }
        if (!this.motorFixed7) {

            motorsSeek7.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce7.setOnClickListener(this);
                motorsSeekAddition7.setOnClickListener(this);
            } else {
                motorsSeekReduce7.setOnClickListener(null);
                motorsSeekAddition7.setOnClickListener(null);
            }
        }

        if (!this.motorFixed8) {

            motorsSeek8.setEnabled(isEnabled);

            if (isEnabled) {
                motorsSeekReduce8.setOnClickListener(this);
                motorsSeekAddition8.setOnClickListener(this);
            } else {
                motorsSeekReduce8.setOnClickListener(null);
                motorsSeekAddition8.setOnClickListener(null);
            }
        }

        // The master bar and its labels switch whatever the fixed flags are.
        motorsSeekMaster.setEnabled(isEnabled);

        if (isEnabled) {
            motorsSeekReduceMaster.setOnClickListener(this);
            motorsSeekAdditionMaster.setOnClickListener(this);
        } else {
            motorsSeekReduceMaster.setOnClickListener(null);
            motorsSeekAdditionMaster.setOnClickListener(null);
        }
        // The target is zero when rangeKnown is false, otherwise currentValue - minValue; for
        // example, 1500 - 1000 gives 500.
        int currentVal = minValue - minValue;
        if (rangeKnown) {
            currentVal = currentValue - minValue;
        }

        // When resetValues is false, all nine bars, fixed ones included, move to the target and
        // the motor texts are sent whatever the switch state.
        if (!resetValues) {
            motorsSeek1.setProgress(currentVal);
            motorsSeek2.setProgress(currentVal);
            motorsSeek3.setProgress(currentVal);
            motorsSeek4.setProgress(currentVal);
            motorsSeek5.setProgress(currentVal);
            motorsSeek6.setProgress(currentVal);
            motorsSeek7.setProgress(currentVal);
            motorsSeek8.setProgress(currentVal);
            motorsSeekMaster.setProgress(currentVal);
            sendMotorValues();
        }
    }
}
