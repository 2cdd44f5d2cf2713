/*
 * Runs a motor and servo test screen that talks to a flight controller through MainActivity.
 * onResume starts a chain of requests in which each reply, routed through onMessage and then
 * handleReply, sends the next request. The chain ends at command 105, which starts two timers,
 * applies throttle limits and builds the servo table from the replies gathered on the way.
 * onMessage is also the single entry point for polled accelerometer, servo and motor data, and for
 * a list of ESC replies that drives a read pass and a write pass over motor direction settings.
 * The passes share motorRound, motorIndex, valueIndex, isReversed and sequenceRunning, so each
 * step depends on the reply that came before it. Slider progress is stored relative to
 * minThrottle, while the value labels hold absolute numbers that sendMotorTest and sendMotorValues
 * pack into command 214.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

import e.OptionLists;
import app.config.BitUtils;
import app.config.VersionUtils;
import common.MixerList;
import esc.EscCommands;
import esc.EscSettings;
import model.AxisSamples;
import model.BoardConfig;
import model.EscReply;
import model.ImuData;
import model.MixerConfig;
import model.MixerPreset;
import model.MotorConfig;
import model.MotorMix;
import model.RcData;
import model.ServoConfig;
import msp.MspHelper;
import app.util.StringUtils;
import util.ProgressHud;
import view.MotorsRateView;
import view.SnappingStepper;
import view.HighlightBuilder;
import text.format.NullSafeSpinnerAdapter;
import text.format.RichTextBuilder;

/**
 * One onClick switch serves the tab headers, every plus and minus button, the accelerometer reset,
 * the save buttons and the stepper close button, picking the action by view id.
 */
public class INAVMotorsFragment extends Fragment implements View.OnClickListener{
    /**
     * Filled by loadTestFlag when the command 105 reply ends the request chain.
     */
    boolean testFlagSet     = false;
    /**
     * Created by startTimers to repeat sendMotorTest every 100 ms after a 1 s delay while the
     * switch is on and motorsTesting is set; cancelTimers cancels it and sets it back to null.
     */
    Timer              sendTimer;
    /**
     * Polls commands 102, 103 and 104 every 500 ms; their replies reach onMessage, which refreshes
     * the accelerometer readout, the servo bars and the motor sliders.
     */
    Timer              statusTimer;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy; after unbind the
     * bound view fields are null, which is why several handlers check views for null first.
     */
    Unbinder unbinder;

    Spinner    spinnerRefresh;
    Spinner    spinnerScale;
    String[] refreshLabels = { "10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms" };
    String[] scaleLabels = { "0.05","0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};

    // Status
    Context    context;
    MotorsRateView mMotorsRateView;
    TextView           rmsNumValue;
    TextView           xNumValue;
    TextView           yNumValue;
    TextView           zNumValue;
    TextView           resetBtn;

    // Throttle
    ImageView mixerImg;
    TextView  motorHintTv;

    SwitchButton motorsSwitch;
    TextView     motorsSwitchHintTv;

    TextView  motorsSeekReduce1;
    TextView  motorsSeekReduce2;
    TextView  motorsSeekReduce3;
    TextView  motorsSeekReduce4;
    TextView  motorsSeekReduce5;
    TextView  motorsSeekReduce6;
    TextView  motorsSeekReduce7;
    TextView  motorsSeekReduce8;
    TextView  motorsSeekReduceMaster;
    TextView  motorsSeekAddition1;
    TextView  motorsSeekAddition2;
    TextView  motorsSeekAddition3;
    TextView  motorsSeekAddition4;
    TextView  motorsSeekAddition5;
    TextView  motorsSeekAddition6;
    TextView  motorsSeekAddition7;
    TextView  motorsSeekAddition8;
    TextView  motorsSeekAdditionMaster;
    SeekBar   motorsSeek1;
    SeekBar   motorsSeek2;
    SeekBar   motorsSeek3;
    SeekBar   motorsSeek4;
    SeekBar   motorsSeek5;
    SeekBar   motorsSeek6;
    SeekBar   motorsSeek7;
    SeekBar   motorsSeek8;
    SeekBar   motorsSeekMaster;
    TextView  motorsSeekValue1;
    TextView  motorsSeekValue2;
    TextView  motorsSeekValue3;
    TextView  motorsSeekValue4;
    TextView  motorsSeekValue5;
    TextView  motorsSeekValue6;
    TextView  motorsSeekValue7;
    TextView  motorsSeekValue8;

    // Servo output
    ProgressBar servosProgress1;
    ProgressBar servosProgress2;
    ProgressBar servosProgress3;
    ProgressBar servosProgress4;
    ProgressBar servosProgress5;
    ProgressBar servosProgress6;
    ProgressBar servosProgress7;
    ProgressBar servosProgress8;
    TextView servosProgressValue1;
    TextView servosProgressValue2;
    TextView servosProgressValue3;
    TextView servosProgressValue4;
    TextView servosProgressValue5;
    TextView servosProgressValue6;
    TextView servosProgressValue7;
    TextView servosProgressValue8;

    /**
     * Loaded from MixerList.getAll in initViews; updateMixerImage searches it for the entry whose
     * type matches the reported mixer.
     */
    List<MixerPreset> motorConfigs;
    /**
     * Progress 0 on every slider stands for this value, so the label reads progress + minThrottle;
     * with 1000 and a progress of 250 the label shows 1250. refreshConfig replaces it with the
     * range from the command 114 or 8195 reply.
     */
    int minThrottle = 1000;
    private int maxThrottle = 2000;
    /**
     * Used as the slider position when motorsArmed is set. refreshConfig clamps it into 1425..1575
     * from throttleInfo, and switching the test off sets it back to 0.
     */
    private int                   currentThrottle   = 0;
    /**
     * Set when the polled value for a motor is 0. The row is then hidden and left out of
     * setMotorControlsEnabled, applyMotorLimits and the master step in adjustMotorSeek.
     */
    boolean     motorDisabled1    = false;
    boolean     motorDisabled2    = false;
    boolean     motorDisabled3    = false;
    boolean     motorDisabled4    = false;
    boolean     motorDisabled5    = false;
    boolean     motorDisabled6    = false;
    boolean     motorDisabled7    = false;
    boolean     motorDisabled8    = false;
    /**
     * Raised when the test switch goes off and cleared again in refreshConfig when armed without
     * testing.
     */
    boolean     rateReset         = false;
    /**
     * Read from feature bit 12 of configInfo in refreshConfig; it decides whether sliders reset to
     * currentThrottle or to the bottom of the range.
     */
    boolean     motorsArmed       = false;
    /**
     * Mirrors the test switch. It is set before the first send and cleared before sliders are
     * reset, so the slider listeners and the send timer only transmit during a test.
     */
    boolean     motorsTesting     = false;

    // Setup
    LinearLayout servo_config_table;
    TextView save_btn;
    LinearLayout servoTableInfo;

    // Motor Control
    LinearLayout motors_seek_ll1;
    LinearLayout motors_seek_ll2;
    LinearLayout motors_seek_ll3;
    LinearLayout motors_seek_ll4;
    LinearLayout motors_seek_ll5;
    LinearLayout motors_seek_ll6;
    LinearLayout motors_seek_ll7;
    LinearLayout motors_seek_ll8;
    LinearLayout motors_seek_llm;

    TextView motor_speed_test_tab;
    TextView motor_direct_test_tab;

    ExpandableLayout motors_speed_test_expandableLayout;
    ExpandableLayout motors_direction_test_expandableLayout;

    SwitchButton motors_direction_switch;

    LinearLayout motors_direction_save_btn_ll;
    TextView save_motors_direction_btn;

    Spinner spinnerMotorDirection1;
    Spinner spinnerMotorDirection2;
    Spinner spinnerMotorDirection3;
    Spinner spinnerMotorDirection4;
    Spinner spinnerMotorDirection5;
    Spinner spinnerMotorDirection6;
    Spinner spinnerMotorDirection7;
    Spinner spinnerMotorDirection8;

    LinearLayout MotorDirectionll1;
    LinearLayout MotorDirectionll2;
    LinearLayout MotorDirectionll3;
    LinearLayout MotorDirectionll4;
    LinearLayout MotorDirectionll5;
    LinearLayout MotorDirectionll6;
    LinearLayout MotorDirectionll7;
    LinearLayout MotorDirectionll8;

    RelativeLayout MotorDirectionrl1;
    RelativeLayout MotorDirectionrl2;
    RelativeLayout MotorDirectionrl3;
    RelativeLayout MotorDirectionrl4;
    RelativeLayout MotorDirectionrl5;
    RelativeLayout MotorDirectionrl6;
    RelativeLayout MotorDirectionrl7;
    RelativeLayout MotorDirectionrl8;

    TextView invalid_esc_tag1;
    TextView invalid_esc_tag2;
    TextView invalid_esc_tag3;
    TextView invalid_esc_tag4;
    TextView invalid_esc_tag5;
    TextView invalid_esc_tag6;
    TextView invalid_esc_tag7;
    TextView invalid_esc_tag8;

    ExpandableLayout value_edit_expandable;
    LinearLayout     value_edit_click;
    ImageView        close_stepper_btn;
    SnappingStepper  int_value_stepper;

    /**
     * Index of the ESC being read in the read pass, which runs while sequenceRunning is false; it
     * counts up to motorCount and is also the key for storing results in configuredMotors and
     * readbackMotors.
     */
    int motorRound = 0;

    /**
     * True from startSequence onward. ESC replies then take the write-pass branches that follow
     * motorIndex instead of motorRound; resetMotorData sets it back to false.
     */
    boolean sequenceRunning = false;

    /**
     * Three sample series, one per accelerometer axis, built while the field initialisers run;
     * createRateSamples reads no other fields, so it can run that early.
     */
    List<AxisSamples> accelSamples = createRateSamples(3);
    double[]                  rateSum           = new double[]{0, 0, 0};
    /**
     * Holds the negated first reading, so the first sample after a reset becomes 0 on each axis.
     */
    double[]               rateOffset        = new double[]{0, 0, 0};
    /**
     * Largest-magnitude value seen per axis, sign kept; the reset button zeroes it.
     */
    double[]               peakRates         = new double[]{0, 0, 0};
    boolean                   rateOffsetSet     = false;

    /**
     * Reply caches filled by onMessage. Each stays null until its reply arrives, and refreshConfig
     * and populateServoTable skip the parts whose data is missing.
     */
    MotorConfig motorRange = null;
    BoardConfig configInfo = null;
    RcData throttleInfo = null;
    MixerConfig boardInfo = null;
    ImuData imuData = null;
    List<ServoConfig> servoList = null;
    List<MotorMix> motorMixes = null;

    /**
     * Opens the loading dialog right away and asks MainActivity to start requesting 300 ms later
     * on this thread's looper; the replies then move through handleReply until command 105
     * finishes the chain.
     */
    private void requestMotorInfo() {
        ((MainActivity) context).showLoadingDialog(1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).na_requestStart();
            }
        }, 300);
    }

    /**
     * Needs every bound view, so it runs only after ButterKnife.bind in onCreateView.
     */
    private void initViews() {
        //set item spinner
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, refreshLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefresh.setAdapter(adapter);
        spinnerRefresh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        NullSafeSpinnerAdapter adapter2 = new NullSafeSpinnerAdapter(context, scaleLabels);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerScale.setAdapter(adapter2);
        spinnerScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Loaded here so updateMixerImage can resolve an image once the chain reports the mixer
        // type.
        motorConfigs = MixerList.getAll();

        resetBtn.setOnClickListener(this);

        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);

        // Set before the switch listener is attached below, so this call cannot start a test or
        // send anything.
        motorsSwitch.setChecked(false);
        motorsSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is written before any send because sendMotorTest reads the labels, not
                // the progress; a progress of 300 with minThrottle 1000 is sent as 1300.
                int val = progress + minThrottle;
                motorsSeekValue1.setText("" + val);
                // Outside a test, dragging only updates the label, so a polled value landing on
                // the bar does not send anything.
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        motorsSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = progress + minThrottle;
                motorsSeekValue2.setText("" + val);
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        motorsSeek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = progress + minThrottle;
                motorsSeekValue3.setText("" + val);
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        motorsSeek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = progress + minThrottle;
                motorsSeekValue4.setText("" + val);
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        motorsSeek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = progress + minThrottle;
                motorsSeekValue5.setText("" + val);
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        motorsSeek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = progress + minThrottle;
                motorsSeekValue6.setText("" + val);
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        motorsSeek7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = progress + minThrottle;
                motorsSeekValue7.setText("" + val);
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        motorsSeek8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = progress + minThrottle;
                motorsSeekValue8.setText("" + val);
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        motorsSeekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The master bar moves the motor bars only during a test. Each setProgress fires
                // that bar's own listener, which also sends when the value changes, so one master
                // move can send several 214 packets before the final sendMotorTest. Disabled
                // motors are moved as well.
                if (motorsSwitch.isChecked() && motorsTesting) {
                    motorsSeek1.setProgress(progress);
                    int val = progress + minThrottle;
                    motorsSeekValue1.setText("" + val);
                    motorsSeek2.setProgress(progress);
                    motorsSeekValue2.setText("" + val);
                    motorsSeek3.setProgress(progress);
                    motorsSeekValue3.setText("" + val);
                    motorsSeek4.setProgress(progress);
                    motorsSeekValue4.setText("" + val);
                    motorsSeek5.setProgress(progress);
                    motorsSeekValue5.setText("" + val);
                    motorsSeek6.setProgress(progress);
                    motorsSeekValue6.setText("" + val);
                    motorsSeek7.setProgress(progress);
                    motorsSeekValue7.setText("" + val);
                    motorsSeek8.setProgress(progress);
                    motorsSeekValue8.setText("" + val);
                    sendMotorTest();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Both hint texts go through the same builder; they differ only in the marker pair and the
        // highlight colour passed to it.
        RichTextBuilder mBuilder = HighlightBuilder.from((CharSequence) getString(2131624807));
        mBuilder.setMarkers("{}");
        mBuilder.setHighlightColor(Color.parseColor("#FE0A0A"));
        mBuilder.setTextColor(Color.parseColor("#666666"));
        CharSequence sequence = mBuilder.build();
        motorHintTv.setText(sequence);

        RichTextBuilder mBuilder2 = HighlightBuilder.from((CharSequence) getString(2131624919));
        mBuilder2.setMarkers("[]");
        mBuilder2.setHighlightColor(Color.parseColor("#000000"));
        mBuilder2.setTextColor(Color.parseColor("#666666"));
        CharSequence sequence2 = mBuilder2.build();
        motorsSwitchHintTv.setText(sequence2);

        // Show the speed test tab by default
        setTestTab(1);
        motor_speed_test_tab.setOnClickListener(this);
        motor_direct_test_tab.setOnClickListener(this);

        // By default set all motor controls to disabled
        setMotorControlsEnabled(true, false);

        motorsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // motorsTesting is set before enabling the controls and sending, because
                // sendMotorTest's callers and the slider listeners check it.
                if (isChecked) {
                    motorsTesting = true;
                    setMotorControlsEnabled(true, true);
                    sendMotorTest();
                } else {
                    // The flag is cleared first so that the setProgress calls inside
                    // resetMotorProgress do not trigger test sends through the listeners;
                    // currentThrottle is zeroed before resetMotorProgress because that method
                    // reads it when armed.
                    motorsTesting = false;
                    rateReset     = true;
                    setMotorControlsEnabled(true, false);
                    currentThrottle = 0;
                    resetMotorProgress();
                }
            }
        });

        motors_direction_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on stops both polling timers and the activity's resend timer
                // first, so their packets do not interleave with command 245 and the ESC traffic
                // its reply starts.
                if (isChecked) {
                    // ask for the motor count, the reply starts reading the ESC settings
                    cancelTimers();
                    ((MainActivity) context).cancelResendTimer();
                    ((MainActivity) context).setPendingRequest(245, (List) null);
                    ((MainActivity) context).sendPacket(MspHelper.build(245, null));
                } else {
                    resetDirectionUi();
                }
            }
        });
    }

    /**
     * Keeps the hosting activity as context; every MainActivity cast in the fragment depends on
     * the host being MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context= getActivity();
        final View view = LayoutInflater.from(context).inflate(2131362179, null);
        unbinder= ButterKnife.bind(this, view);
        initViews();
        // The handler field is set during construction, so it exists here; half a second after
        // creation the test switch is forced off through resetMotorSwitch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetMotorSwitch();
            }
        }, 500);

        return view;
    }

    /**
     * Stops the activity's loading, resend and request timers so no pending retry is left aimed at
     * this fragment, then unbinds the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).cancelLoadingTimeout();
        ((MainActivity) context).cancelResendTimer();
        ((MainActivity) context).cancelRequestTimer();

        if(unbinder!= null){unbinder.unbind();}
    }

    /**
     * Stops polling and repeated test packets, then resetMotorProgress moves the sliders back and
     * sends the resulting values with sendMotorValues, which does not check the switch.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelTimers();
        resetMotorProgress();
    }

    /**
     * Polling does not resume here; it resumes only when the request chain reaches the command 105
     * reply.
     */
    @Override
    public void onResume() {
        super.onResume();

        requestMotorInfo();
    }

    /**
     * Request chain: a 114 or 8195 reply sends 66, 66 sends 124, 124 sends 4101, 4101 sends 241,
     * 241 sends 8208, 8208 sends 120, 120 sends 8202, 8202 sends 105, and 105 finishes. On
     * firmware below a step's version gate that request is skipped by calling handleReply with its
     * code directly; for example, below 1.8.1 the 124 reply jumps straight to sending 241.
     */
    private void handleReply(int cmd) {
        switch (cmd) {
            // configInfo has already been stored by onMessage before this sends 124; the 105 step
            // later reads it.
            case 66:
                ((MainActivity) context).setPendingRequest(124, (List) null);
                ((MainActivity) context).sendPacket(MspHelper.build(124, null));
                break;
            case 105:
                // Last step: clears the progress HUD and the activity timers, resumes polling,
                // starts both timers, then applies config and builds the servo table from the data
                // gathered earlier in the chain.
                ProgressHud.dismiss();
                ((MainActivity) context).cancelLoadingTimeout();
                ((MainActivity) context).cancelResendTimer();
                ((MainActivity) context).cancelRequestTimer();

                ((MainActivity) context).resumePolling();
                loadTestFlag();
                startTimers();

                refreshConfig();
                populateServoTable();
                break;
            case 114:
            // Both codes carry a MotorConfig in onMessage, so either one starts the same chain.
            case 8195:
                ((MainActivity) context).cancelRequestTimer();
                ((MainActivity) context).setPendingRequest(66, (List) null);
                ((MainActivity) context).sendPacket(MspHelper.build(66, null));
                break;
            case 120:
                if (VersionUtils.isAtLeast("FCV", "2.0.0")) {
                    ((MainActivity) context).cancelResendTimer();
                    ((MainActivity) context).setPendingRequestV2(8202, null);
                    ((MainActivity) context).sendPacket(MspHelper.buildV2(8202, null));
                }else{
                    // When 8202 is not requested, the shared servo output table is emptied and the
                    // chain continues as if its reply had arrived.
                    MspHelper.servoOutputs.clear();
                    handleReply(8202);
                }
                break;
            case 124:
                if (VersionUtils.isAtLeast("FCV", "1.8.1")) {
                    ((MainActivity) context).cancelResendTimer();
                    ((MainActivity) context).setPendingRequestV2(4101, null);
                    ((MainActivity) context).sendPacket(MspHelper.buildV2(4101, null));
                }else{
                    handleReply(4101);
                }
                break;
            case 241:
                if (VersionUtils.isAtLeast("FCV", "1.9.1")) {
                    ((MainActivity) context).cancelResendTimer();
                    ((MainActivity) context).setPendingRequestV2(8208, null);
                    ((MainActivity) context).sendPacket(MspHelper.buildV2(8208, null));
                }else{
                    handleReply(8208);
                }
                break;
            case 4101:
                ((MainActivity) context).cancelRequestTimer();
                ((MainActivity) context).setPendingRequest(241, (List) null);
                ((MainActivity) context).sendPacket(MspHelper.build(241, null));
                break;
            case 8202:
                ((MainActivity) context).cancelRequestTimer();
                ((MainActivity) context).setPendingRequest(105, (List) null);
                ((MainActivity) context).sendPacket(MspHelper.build(105, null));
                break;
            case 8208:
                ((MainActivity) context).setPendingRequest(120, (List) null);
                ((MainActivity) context).sendPacket(MspHelper.build(120, null));
                break;
            default:
                break;
        }
    }

    /**
     * Called for every message after handleReply; its codes do not overlap those of handleReply.
     */
    private void handleAck(int cmd) {
        switch (cmd) {
            // Each 212 acknowledgement advances to the next servo, so servo writes go out strictly
            // one at a time until sendNextServo runs past the end of servoList.
            case 212:
                servoIndex++;
                sendNextServo();
                break;
            // A 250 reply closes the loading state and restarts polling and both timers.
            case 250:
                ((MainActivity) context).cancelLoadingTimeout();
                ProgressHud.dismiss();

                ((MainActivity) context).resumePolling();
                startTimers();
                break;
        }
    }

    /**
     * Each series starts with min -1 and max 1, so the range spans at least that until
     * addRateSamples widens it.
     */
    private List<AxisSamples> createRateSamples(int amount) {
        List<AxisSamples> sampleList = new ArrayList<AxisSamples>();
        for (int i = 0; i < amount; i++) {
            AxisSamples rateSample = new AxisSamples();
            rateSample.setValues(new ArrayList<Double>());
            rateSample.setMin(-1.0);
            rateSample.setMax(1.0);
            sampleList.add(rateSample);
        }
        return sampleList;
    }

    /**
     * Returns without change until motorConfigs is loaded. The first entry whose type matches
     * supplies the image, and the default image stays when none matches.
     */
    private void updateMixerImage(int type) {
        if (motorConfigs == null) return;

        int imgID = 2131493154;
        for (int i = 0; i < motorConfigs.size(); i++) {
            if (type == motorConfigs.get(i).getType()) {
                imgID = motorConfigs.get(i).getImageRes();
                break;
            }
        }

        if(mixerImg != null) mixerImg.setImageResource(imgID);
    }

    /**
     * MSP Data was received, handle it
     */
    public void onMessage(int cmd, Object data) {
        switch(cmd) {
            case 66:
                configInfo = (BoardConfig) data;
                break;
            case 114:
            case 8195:
                motorRange = (MotorConfig) data;
                break;
            case 120:
                if (data != null)
                    servoList = (List) data;
                break;
            case 124:
                throttleInfo = (RcData) data;
                break;
            case 8208:
                boardInfo = (MixerConfig) data;
                break;
            case 102:
                imuData = (ImuData) data;
                updateAccelDisplay();
                break;
            case 103:
                // After unbind the bound views are null, so polled servo data arriving then is
                // dropped.
                if (servosProgress1 == null) return;

                if (data != null) {
                    List<Integer> servoValues=(List)data;
                    // Only the first eight values have bars; any further entries are ignored.
                    for (int index=0; index<servoValues.size(); index++) {
                        if (index == 0) {
                            servosProgress1.setProgress(servoValues.get(index));
                            servosProgressValue1.setText("" + servoValues.get(index));
                        } else if (index == 1) {
                            servosProgress2.setProgress(servoValues.get(index));
                            servosProgressValue2.setText("" + servoValues.get(index));
                        } else if (index == 2) {
                            servosProgress3.setProgress(servoValues.get(index));
                            servosProgressValue3.setText("" + servoValues.get(index));
                        } else if (index == 3) {
                            servosProgress4.setProgress(servoValues.get(index));
                            servosProgressValue4.setText("" + servoValues.get(index));
                        } else if (index == 4) {
                            servosProgress5.setProgress(servoValues.get(index));
                            servosProgressValue5.setText("" + servoValues.get(index));
                        } else if (index == 5) {
                            servosProgress6.setProgress(servoValues.get(index));
                            servosProgressValue6.setText("" + servoValues.get(index));
                        } else if (index == 6) {
                            servosProgress7.setProgress(servoValues.get(index));
                            servosProgressValue7.setText("" + servoValues.get(index));
                        } else if (index == 7) {
                            servosProgress8.setProgress(servoValues.get(index));
                            servosProgressValue8.setText("" + servoValues.get(index));
                        }
                    }
                }
                break;
            case 104:
                if (motorsSeek1 == null || motorsSeek2 == null)
                    return;

                if (data != null){
                    List<Integer> motorValues = (List) data;
                    for (int index = 0; index < motorValues.size(); index++) {
                        if (index == 0) {
                            // Progress is stored relative to minThrottle: a value of 1150 with
                            // minThrottle 1000 gives progress 150. During a test this setProgress
                            // fires the bar's listener, which sends the polled value back.
                            motorsSeek1.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue1.setText("" + motorValues.get(index));
                            // A reported 0 marks the motor as absent, and the row is hidden until
                            // a later poll reports a nonzero value.
                            if (motorValues.get(index) == 0) {
                                motorDisabled1 = true;
                                motors_seek_ll1.setVisibility(View.GONE);
                            } else {
                                motorDisabled1 = false;
                                motors_seek_ll1.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 1) {
                            motorsSeek2.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue2.setText("" + motorValues.get(index));
                            if (motorValues.get(index) == 0) {
                                motorDisabled2 = true;
                                motors_seek_ll2.setVisibility(View.GONE);
                            } else {
                                motorDisabled2 = false;
                                motors_seek_ll2.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 2) {
                            motorsSeek3.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue3.setText("" + motorValues.get(index));
                            if (motorValues.get(index) == 0) {
                                motorDisabled3 = true;
                                motors_seek_ll3.setVisibility(View.GONE);
                            } else {
                                motorDisabled3 = false;
                                motors_seek_ll3.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 3) {
                            motorsSeek4.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue4.setText("" + motorValues.get(index));
                            if (motorValues.get(index) == 0) {
                                motorDisabled4 = true;
                                motors_seek_ll4.setVisibility(View.GONE);
                            } else {
                                motorDisabled4 = false;
                                motors_seek_ll4.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 4) {
                            motorsSeek5.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue5.setText("" + motorValues.get(index));
                            if (motorValues.get(index) == 0) {
                                motorDisabled5 = true;
                                motors_seek_ll5.setVisibility(View.GONE);
                            } else {
                                motorDisabled5 = false;
                                motors_seek_ll5.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 5) {
                            motorsSeek6.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue6.setText("" + motorValues.get(index));
                            if (motorValues.get(index) == 0) {
                                motorDisabled6 = true;
                                motors_seek_ll6.setVisibility(View.GONE);
                            } else {
                                motorDisabled6 = false;
                                motors_seek_ll6.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 6) {
                            motorsSeek7.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue7.setText("" + motorValues.get(index));
                            if (motorValues.get(index) == 0) {
                                motorDisabled7 = true;
                                motors_seek_ll7.setVisibility(View.GONE);
                            } else {
                                motorDisabled7 = false;
                                motors_seek_ll7.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 7) {
                            motorsSeek8.setProgress(motorValues.get(index) - minThrottle);
                            motorsSeekValue8.setText("" + motorValues.get(index));
                            if (motorValues.get(index) == 0) {
                                motorDisabled8 = true;
                                motors_seek_ll8.setVisibility(View.GONE);
                            } else {
                                motorDisabled8 = false;
                                motors_seek_ll8.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case 105:
                if (data != null)
                    motorMixes = (List) data;
                break;
            // The reply gives the ESC count for the read pass. The shared pending flag lets the
            // later 52 reply know a direction session is open, and 2 s later handler message 1
            // calls resetMotorData, which selects ESC 0.
            case 245:
                ((MainActivity) this.context).cancelResendTimer();
                if (data != null) {
                    if(data != null)
                        motorCount = (Integer) data;

                    MainActivity.motorDirectionPending = true;
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
                break;
            // A list of ESC replies. Status 0 advances the read or write pass according to the
            // reply's command; any other status either skips an ESC (command 55) or shows an
            // error.
            case 999:
                if (data == null) {
                    break;
                }
                List<EscReply> replyArrayList = (List<EscReply>) data;

                for(EscReply replyObj : replyArrayList) {
                    if(replyObj.getStatus() == 0) {
                        switch(replyObj.getCommand()) {
                            // Ends a direction session only when one is pending: the UI is reset,
                            // polling resumes and the timers restart.
                            case 52:
                                if (MainActivity.motorDirectionPending) {
                                    MainActivity.motorDirectionPending = false;
                                    resetDirectionUi();

                                    ((MainActivity) this.context).resumePolling();

                                    startTimers();
                                }
                                break;
                            // Moves on to the next ESC. The write pass walks motorIndex over
                            // configuredMotors and ends with a message that is dismissed after 1
                            // s; the read pass walks motorRound up to motorCount and ends by
                            // building the direction UI.
                            case 53:
                                if(sequenceRunning) {
                                    motorIndex++;

                                    if (motorIndex < configuredMotors.size()) {
                                        EscCommands.selectEsc(this.context, motorIndex);
                                    } else {
                                        ProgressHud.showMessage(getString(2131624952));
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressHud.dismiss();
                                            }
                                        }, 1000);
                                    }
                                } else {
                                    motorRound++;
                                    if (motorRound < motorCount) {
                                        EscCommands.selectEsc(this.context, motorRound);
                                    } else {
                                        updateMotorDirections();
                                    }
                                }
                                break;
                            case 55: {
                                // A value of 0 or 1 at position 3 of the reply data sets
                                // isReversed, which picks the flash path (read, erase, write) over
                                // the EEPROM path for this ESC.
                                int reputation = (Integer) replyObj.getData().get(3);
                                isReversed = false;

                                if(reputation == 0 || reputation == 1) {
                                    isReversed = true;
                                }

                                if(sequenceRunning) {
                                    // An ESC that gave no data in the read pass has a null entry
                                    // and is skipped.
                                    if(configuredMotors.get(motorIndex) == null) { // No motor just continue
                                        motorIndex++;
                                        if (motorIndex < configuredMotors.size()) {
                                            EscCommands.selectEsc(this.context, motorIndex);
                                        } else {
                                            ProgressHud.showMessage(getString(2131624606));
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressHud.dismiss();
                                                }
                                            }, 1000);
                                        }
                                    } else if(isReversed) {
                                        // Integer division turns the byte address into a page
                                        // number; an address of 5120 with a page size of 1024
                                        // would give page 5.
                                        EscCommands.erasePage(this.context, EscSettings.settingsAddress / EscSettings.pageSize);
                                    } else {
                                        expectedValues = null;
                                        readValues = null;

                                        // Expected values come from the map the direction spinners
                                        // edit, and read values from the untouched copy, so only
                                        // changed settings are written.
                                        expectedValues = EscSettings.toValues(configuredMotors.get(motorIndex));
                                        readValues = EscSettings.toValues(readbackMotors.get(motorIndex));

                                        valueIndex = 0;

                                        // Values are compared as text, so different number types
                                        // holding the same digits count as equal.
                                        if (!expectedValues[valueIndex].toString().equals(readValues[valueIndex].toString())) {
                                            EscCommands.writeSetting(this.context, valueIndex, expectedValues[valueIndex]);
                                        } else {
                                            // A matching setting is treated as already written: a
                                            // synthetic 62 reply goes through onMessage again,
                                            // which advances valueIndex. Consecutive matches nest
                                            // one call deeper each.
                                            List<EscReply> replies = new ArrayList<>();
                                            replies.add(new EscReply(62, 0, 0, 0, null));
                                            onMessage(999, replies);
                                        }
                                    }
                                } else {
                                    if (isReversed) {
                                        // In the read pass, the flash path reads settingsLength
                                        // bytes at settingsAddress, and the EEPROM path reads the
                                        // same length from offset 0.
                                        EscCommands.readFlash(this.context, EscSettings.settingsAddress, EscSettings.settingsLength);
                                    } else {
                                        EscCommands.readEeprom(this.context, 0, EscSettings.settingsLength);
                                    }
                                }
                                break;
                            }
                            case 57: {
                                // Writes the configured values for the current motor to flash at
                                // settingsAddress, taking the flash path picked from the 55 reply.
                                Object[] value = EscSettings.toValues(configuredMotors.get(motorIndex));
                                EscCommands.writeFlash(this.context, EscSettings.settingsAddress, value);
                                break;
                            }
                            case 58:
                            // The data is parsed twice into separate maps: the configured map can
                            // then be edited by the spinners while the readback map keeps the
                            // values as read, for comparison in the write pass.
                            case 61: {
                                List<Integer> byteMotor = replyObj.getData();
                                Map<String, Object> motor = EscSettings.parse(byteMotor);
                                Map<String, Object> readback = EscSettings.parse(byteMotor);
                                configuredMotors.put(motorRound, motor);
                                readbackMotors.put(motorRound, readback);
                                // On the flash path the ESC is restarted first; the 53 reply to
                                // that restart then moves motorRound forward.
                                if(isReversed) {
                                    EscCommands.restart(this.context, motorRound);
                                } else {
                                    motorRound++;

                                    if(motorRound < motorCount) {
                                        EscCommands.selectEsc(this.context, motorRound);
                                    } else {
                                        updateMotorDirections();
                                    }
                                }
                                break;
                            }
                            case 59:
                                // Same ending as a finished 62 sequence: restart on the flash
                                // path, otherwise move to the next ESC or finish.
                                if(isReversed) {
                                    EscCommands.restart(this.context, motorIndex);
                                } else {
                                    motorIndex++;
                                    if(motorIndex < configuredMotors.size()) {
                                        EscCommands.selectEsc(this.context, motorIndex);
                                    } else {
                                        ProgressHud.showMessage(getString(2131624606));
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressHud.dismiss();
                                            }
                                        }, 1000);
                                    }
                                }
                                break;
                            case 62:
                                // Example with three settings where only the first and last
                                // differ: index 0 is written, its 62 reply moves to index 1, which
                                // matches and feeds a synthetic 62, then index 2 is written; the
                                // next 62 reaches length 3 and restarts the ESC or moves to the
                                // next motor.
                                valueIndex++;
                                if (valueIndex < expectedValues.length) {
                                    if (!expectedValues[valueIndex].toString().equals(readValues[valueIndex].toString())) {
                                        EscCommands.writeSetting(this.context, valueIndex, expectedValues[valueIndex]);
                                    } else {
                                        List<EscReply> replies = new ArrayList<>();
                                        replies.add(new EscReply(62, 0, 0, 0, null));
                                        onMessage(999, replies);
                                    }
                                } else if (isReversed) {
                                    EscCommands.restart(this.context, motorIndex);
                                } else {
                                    motorIndex++;
                                    if (motorIndex < configuredMotors.size()) {
                                        EscCommands.selectEsc(this.context, motorIndex);
                                    } else {
                                        ProgressHud.showMessage(getString(2131624606));
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressHud.dismiss();
                                            }
                                        }, 1000);
                                    }
                                }
                                break;
                            default: break;
                        }
                    } else {
                        // A failed 55 reply means the ESC did not answer. The write pass skips it,
                        // and the read pass stores null entries so updateMotorDirections shows
                        // that row as invalid.
                        if(replyObj.getCommand() == 55) {
                            if(sequenceRunning) {
                                motorIndex++;
                                if (motorIndex < configuredMotors.size()) {
                                    EscCommands.selectEsc(this.context, motorIndex);
                                } else {
                                    ProgressHud.showMessage(getString(2131624606));
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressHud.dismiss();
                                        }
                                    }, 1000);
                                }
                            } else {
                                configuredMotors.put(motorRound, null);
                                readbackMotors.put(motorRound, null);

                                motorRound++;
                                if(motorRound < motorCount) {
                                    EscCommands.selectEsc(this.context, motorRound);
                                } else {
                                    ProgressHud.dismiss();
                                    updateMotorDirections();
                                }
                            }
                        } else {
                            // Codes without a case here, such as 7, keep the generic text. No
                            // further ESC command is sent after an error, so the pass stops here.
                            int errorCode = replyObj.getStatus();
                            String message = "Unknown Error";
                            switch(errorCode) {
                                case 2:
                                    message = "Invalid CMD";
                                    break;
                                case 3:
                                    message = "Invalid CRC";
                                    break;
                                case 4:
                                    message = "Verify Error";
                                    break;
                                case 5:
                                    message = "Invalid Command";
                                    break;
                                case 6:
                                    message = "Command Failed";
                                    break;
                                case 8:
                                    message = "Invalid Channel";
                                    break;
                                case 9:
                                    message = "Invalid Param";
                                    break;
                                case 15:
                                    message = "General Error";
                                    break;
                            }

                            ProgressHud.dismiss();
                            ProgressHud.showError(this.context, message);
                        }
                    }
                }
                break;
            default:

                break;
        }

        // Runs for every message, including polled data and the synthetic 999 replies built above.
        handleReply(cmd);
        handleAck(cmd);
    }

    public void resetMotorSwitch() {
        motorsSwitch.setChecked(false);
    }

    /**
     * Moves every bar, master included, to currentThrottle when armed, or else to the bottom of
     * the range; for example, armed at 1500 with minThrottle 1000 gives progress 500. The
     * listeners refresh the labels, and sendMotorValues then sends them. Returns early when the
     * views are not bound.
     */
    public void resetMotorProgress() {
        int val = (motorsArmed) ? currentThrottle - minThrottle : minThrottle - minThrottle;
        if (motorsSeek1 == null || motorsSeek2 == null) {
            return;
        }
        motorsSeek1.setProgress(val);
        motorsSeek2.setProgress(val);
        motorsSeek3.setProgress(val);
        motorsSeek4.setProgress(val);
        motorsSeek5.setProgress(val);
        motorsSeek6.setProgress(val);
        motorsSeek7.setProgress(val);
        motorsSeek8.setProgress(val);
        motorsSeekMaster.setProgress(val);
        sendMotorValues();
    }

    /**
     * Cancels any running timers first, so the several callers (reply 105, ack 250, reply 52) do
     * not stack duplicates. Both tasks run on the Timer's own background thread.
     */
    public void startTimers() {
        cancelTimers();
        sendTimer = new Timer();
        sendTimer.schedule(new TimerTask() {
            @Override public void run() {
                // Send motor_test message if we're still testing
                if (motorsSwitch.isChecked() && motorsTesting) {
                    sendMotorTest();
                }
            }
        }, 1000, 100);

        statusTimer = new Timer();
        statusTimer.schedule(new TimerTask() {
            @Override public void run() {
                ((MainActivity) context).sendPacket(MspHelper.build(102, null));
                ((MainActivity) context).sendPacket(MspHelper.build(103, null));
                ((MainActivity) context).sendPacket(MspHelper.build(104, null));
            }
        }, 1000, 500);
    }

    public void cancelTimers() {
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
    }

    /**
     * The value comes from slot 0 of OptionLists.
     */
    private void loadTestFlag() {
        testFlagSet = OptionLists.load(0);
    }

    /**
     * Order matters: the armed flag and throttle range must be set before applyMotorLimits uses
     * them. Does nothing until the command 66 reply has filled configInfo.
     */
    private void refreshConfig() {
        if(configInfo == null) { return; }

        motorsArmed = BitUtils.isSet(configInfo.getFeatures(), 12);

        if (motorsArmed && !motorsTesting) rateReset = false;

        if (VersionUtils.isAtLeast("FCV", "2.0.0")) {
            if(boardInfo != null) {
                // From firmware 2.0.0 on, the mixer type comes from the 8208 reply; below that it
                // comes from configInfo.
                updateMixerImage(boardInfo.getMixerPreset());
            }
        } else {
            updateMixerImage(configInfo.getMixerType());
        }

        if(motorRange != null) {
            minThrottle = motorRange.getMinThrottle();
            maxThrottle = motorRange.getMaxThrottle();
        }

        if (throttleInfo != null && motorsArmed && motorsTesting) {
            // Throttle outside 1425..1575 is replaced by 1500: a reported 1600 gives 1500, while
            // 1450 is kept.
            currentThrottle = ((throttleInfo.getThrottle() > 1575) || (throttleInfo.getThrottle() < 1425)) ? 1500 : throttleInfo.getThrottle();
        }

        applyMotorLimits();
    }

    // Motor Direction
    Map<Integer, Map<String, Object>> configuredMotors = new HashMap<>();
    /**
     * Holds the values exactly as read, for comparison against configuredMotors in the write pass.
     */
    Map<Integer, Map<String, Object>> readbackMotors = new HashMap<>();
    /**
     * Set from the 245 reply; it limits the read pass.
     */
    int motorCount = 0;

    /**
     * Set again by each 55 reply for the ESC currently selected.
     */
    boolean isReversed     = false;
    /**
     * Index of the ESC being written in the write pass.
     */
    int     motorIndex     = 0;
    /**
     * Parallel arrays for the current motor in the write pass; position i of each holds the same
     * setting.
     */
    Object[] expectedValues = null;
    Object[] readValues     = null;
    /**
     * Position within expectedValues; it moves forward on each real or synthetic 62 reply.
     */
    int     valueIndex     = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing rateOffsetSet makes the next accelerometer reading the new zero point.
            case 2131232716:
                rateSum           = new double[]{0, 0, 0};
                peakRates         = new double[]{0, 0, 0};
                rateOffsetSet     = false;
                break;

            case 2131232241:
                setTestTab(1);
                break;

            case 2131232233:
                setTestTab(2);
                break;

            // This group steps one motor down (reduce true); the group further on steps the same
            // motors up. The master entries pass a null label, which selects the master branch of
            // adjustMotorSeek.
            case 2131232299:
                adjustMotorSeek(motorsSeek1, motorsSeekValue1, motorDisabled1, true);
                break;

            case 2131232300:
                adjustMotorSeek(motorsSeek2, motorsSeekValue2, motorDisabled2, true);
                break;

            case 2131232301:
                adjustMotorSeek(motorsSeek3, motorsSeekValue3, motorDisabled3, true);
                break;

            case 2131232302:
                adjustMotorSeek(motorsSeek4, motorsSeekValue4, motorDisabled4, true);
                break;

            case 2131232303:
                adjustMotorSeek(motorsSeek5, motorsSeekValue5, motorDisabled5, true);
                break;

            case 2131232304:
                adjustMotorSeek(motorsSeek6, motorsSeekValue6, motorDisabled6, true);
                break;

            case 2131232305:
                adjustMotorSeek(motorsSeek7, motorsSeekValue7, motorDisabled7, true);
                break;

            case 2131232306:
                adjustMotorSeek(motorsSeek8, motorsSeekValue8, motorDisabled8, true);
                break;

            case 2131232307:
                adjustMotorSeek(motorsSeekMaster, null, false,true);
                break;

            case 2131232271:
                adjustMotorSeek(motorsSeek1, motorsSeekValue1, motorDisabled1, false);
                break;

            case 2131232272:
                adjustMotorSeek(motorsSeek2, motorsSeekValue2, motorDisabled2, false);
                break;

            case 2131232273:
                adjustMotorSeek(motorsSeek3, motorsSeekValue3, motorDisabled3, false);
                break;

            case 2131232274:
                adjustMotorSeek(motorsSeek4, motorsSeekValue4, motorDisabled4, false);
                break;

            case 2131232275:
                adjustMotorSeek(motorsSeek5, motorsSeekValue5, motorDisabled5, false);
                break;

            case 2131232276:
                adjustMotorSeek(motorsSeek6, motorsSeekValue6, motorDisabled6, false);
                break;

            case 2131232277:
                adjustMotorSeek(motorsSeek7, motorsSeekValue7, motorDisabled7, false);
                break;

            case 2131232278:
                adjustMotorSeek(motorsSeek8, motorsSeekValue8, motorDisabled8, false);
                break;

            case 2131232279:
                adjustMotorSeek(motorsSeekMaster, null, false,false);
                break;

            case 2131232804:
                saveServoConfig();
                break;

            case 2131232809:
                // Starts the write pass, which writes the edited directions held in
                // configuredMotors.
                startSequence();
                break;

            case 2131231270:
                if (value_edit_expandable.isExpanded()) value_edit_expandable.collapse();
                break;

            default:
                break;
        }
    }

    /**
     * Labels of motors that are not disabled show currentThrottle when armed, or else minThrottle;
     * disabled motors keep their 0. Every bar, master included, gets max = maxThrottle -
     * minThrottle, so 1000 to 2000 gives 1000 steps.
     */
    private void applyMotorLimits() {
        if(motorsSeekValue1 == null) { return; }

        int val = (motorsArmed) ? currentThrottle : minThrottle;
        if(!motorDisabled1) motorsSeekValue1.setText(""+val);
        if(!motorDisabled2) motorsSeekValue2.setText(""+val);
        if(!motorDisabled3) motorsSeekValue3.setText(""+val);
        if(!motorDisabled4) motorsSeekValue4.setText(""+val);
        if(!motorDisabled5) motorsSeekValue5.setText(""+val);
        if(!motorDisabled6) motorsSeekValue6.setText(""+val);
        if(!motorDisabled7) motorsSeekValue7.setText(""+val);
        if(!motorDisabled8) motorsSeekValue8.setText(""+val);

        int range = maxThrottle - minThrottle;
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

    // Update status information
    private void updateAccelDisplay() {
        if(imuData == null) { return; }

        // Set accelerometer offset the first time around (otherwise always offset by first reading)
        if(!rateOffsetSet) {
            rateOffset[0] = imuData.getX()*-1.0;
            rateOffset[1] = imuData.getY()*-1.0;
            rateOffset[2] = imuData.getZ()*-1.0;
            rateOffsetSet = true;
        }

        double[] rates =  new double[] { rateOffset[0] + imuData.getX(),
                rateOffset[1] + imuData.getY(),
                rateOffset[2] + imuData.getZ() };
        addRateSamples(accelSamples, rates);

        // Set peakRate value if it is beats previous
        for(int i = 0; i < rates.length; i++) {
            if (Math.abs(rates[i]) > Math.abs(peakRates[i]) ) {
                peakRates[i] = rates[i];
            }
        }

        // Refresh the view
        if(mMotorsRateView != null) mMotorsRateView.setPointerValues(Float.parseFloat(StringUtils.formatValue(rates[0])), Float.parseFloat(StringUtils.formatValue(rates[1])), Float.parseFloat(StringUtils.formatValue(rates[2])));
        updateRateDisplay(rates, accelSamples, peakRates);        // Set values for axes
    }

    /**
     * Stops the timers and, 300 ms after opening the loading dialog, starts writing servos from
     * index 0. The 212 acknowledgements carry the rest through handleAck, and sendNextServo
     * reports success past the last servo.
     */
    private void exitMotorTest() {
        cancelTimers();

        ((MainActivity) context).showLoadingDialog(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                servoIndex = 0;
                sendNextServo();
            }
        },300);
    }

    /**
     * Created during construction, so it uses the looper of the thread building the fragment. It
     * serves both postDelayed runnables and message 1, which the 245 reply posts to start the read
     * pass.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what==1){
                resetMotorData();
            }
        }
    };

    /**
     * Starts the write pass at ESC 0; the ESC replies then drive it through onMessage. It uses
     * configuredMotors from an earlier read pass: with an empty map, a 55 reply finds no entry for
     * index 0, moves motorIndex to 1 and finishes at once because 1 is not less than size 0.
     */
    private void startSequence() {
        ProgressHud.show(context, getString(2131624144));

        sequenceRunning = true;
        motorIndex = 0;

        EscCommands.selectEsc(context, motorIndex);
    }

    // Motor Control
    private void setMotorControlsEnabled(boolean noUpdate, boolean enabled) {
        if(!motorDisabled1) {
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

        if(!motorDisabled2) {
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

        if(!motorDisabled3) {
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

        if(!motorDisabled4) {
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

        if(!motorDisabled5) {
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

        if(!motorDisabled6) {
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

        if(!motorDisabled7) {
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

        if(!motorDisabled8) {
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
            motors_seek_llm.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            motorsSeekReduceMaster.setOnClickListener(null);
            motorsSeekAdditionMaster.setOnClickListener(null);
            motors_seek_llm.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        // Armed with currentThrottle 1500 and minThrottle 1000 gives 500; not armed gives 0.
        int val = (motorsArmed) ? currentThrottle - minThrottle : minThrottle - minThrottle;
        if(!noUpdate) {
            if (!enabled) {
                motorsSeek1.setProgress(val);
                motorsSeek2.setProgress(val);
                motorsSeek3.setProgress(val);
                motorsSeek4.setProgress(val);
                motorsSeek5.setProgress(val);
                motorsSeek6.setProgress(val);
                motorsSeek7.setProgress(val);
                motorsSeek8.setProgress(val);
                motorsSeekMaster.setProgress(val);
            }
            sendMotorValues();
        }
    }

    // Steps one motor slider (or all enabled ones for the master slider) by one
    private void adjustMotorSeek(SeekBar bar, TextView valueView, boolean disabled, boolean reduce) {
        // A null label selects the master branch: the master's stepped progress is copied to every
        // motor that is not disabled, labels included, and the disabled argument is not read
        // there.
        if (valueView == null) {
            int progress = bar.getProgress();
            if (reduce) {
                // Progress stays within 0..maxThrottle-minThrottle; pressing plus at 1000 with a
                // range of 1000 to 2000 leaves it at 1000.
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < maxThrottle - minThrottle) {
                progress++;
            }
            if (!motorDisabled1) {
                motorsSeek1.setProgress(progress);
                motorsSeekValue1.setText("" + (minThrottle + progress));
            }
            if (!motorDisabled2) {
                motorsSeek2.setProgress(progress);
                motorsSeekValue2.setText("" + (minThrottle + progress));
            }
            if (!motorDisabled3) {
                motorsSeek3.setProgress(progress);
                motorsSeekValue3.setText("" + (minThrottle + progress));
            }
            if (!motorDisabled4) {
                motorsSeek4.setProgress(progress);
                motorsSeekValue4.setText("" + (minThrottle + progress));
            }
            if (!motorDisabled5) {
                motorsSeek5.setProgress(progress);
                motorsSeekValue5.setText("" + (minThrottle + progress));
            }
            if (!motorDisabled6) {
                motorsSeek6.setProgress(progress);
                motorsSeekValue6.setText("" + (minThrottle + progress));
            }
            if (!motorDisabled7) {
                motorsSeek7.setProgress(progress);
                motorsSeekValue7.setText("" + (minThrottle + progress));
            }
            if (!motorDisabled8) {
                motorsSeek8.setProgress(progress);
                motorsSeekValue8.setText("" + (minThrottle + progress));
            }
            bar.setProgress(progress);
            sendMotorTest();
        } else {
            // A disabled motor ignores the step.
            if (disabled) {
                return;
            }
            int progress = bar.getProgress();
            if (reduce) {
                if (progress > 0) {
                    progress--;
                }
            } else if (progress < maxThrottle - minThrottle) {
                progress++;
            }
            bar.setProgress(progress);
            valueView.setText("" + (minThrottle + progress));
            sendMotorTest();
        }
    }

    /**
     * Fills direction rows 0..size-1 of configuredMotors; the read pass stores keys
     * 0..motorCount-1 in order, so get(i) lines up with the loop. Indices above 7 have no row, and
     * the default branch leaves the views null.
     */
    private void updateMotorDirections() {
        String revision = "";
        for (int i = 0; i < configuredMotors.size(); i++) {
            LinearLayout motorDirectLayout;
            RelativeLayout motorDirectLayout2;
            Spinner motorDirectSpinner;
            TextView config;
            switch(i) {
                case 0:
                    motorDirectLayout = MotorDirectionll1;
                    motorDirectLayout2 = MotorDirectionrl1;
                    motorDirectSpinner = spinnerMotorDirection1;
                    config = invalid_esc_tag1;
                    break;
                case 1:
                    motorDirectLayout = MotorDirectionll2;
                    motorDirectLayout2 = MotorDirectionrl2;
                    motorDirectSpinner = spinnerMotorDirection2;
                    config = invalid_esc_tag2;
                    break;
                case 2:
                    motorDirectLayout = MotorDirectionll3;
                    motorDirectLayout2 = MotorDirectionrl3;
                    motorDirectSpinner = spinnerMotorDirection3;
                    config = invalid_esc_tag3;
                    break;
                case 3:
                    motorDirectLayout = MotorDirectionll4;
                    motorDirectLayout2 = MotorDirectionrl4;
                    motorDirectSpinner = spinnerMotorDirection4;
                    config = invalid_esc_tag4;
                    break;
                case 4:
                    motorDirectLayout = MotorDirectionll5;
                    motorDirectLayout2 = MotorDirectionrl5;
                    motorDirectSpinner = spinnerMotorDirection5;
                    config = invalid_esc_tag5;
                    break;
                case 5:
                    motorDirectLayout = MotorDirectionll6;
                    motorDirectLayout2 = MotorDirectionrl6;
                    motorDirectSpinner = spinnerMotorDirection6;
                    config = invalid_esc_tag6;
                    break;
                case 6:
                    motorDirectLayout = MotorDirectionll7;
                    motorDirectLayout2 = MotorDirectionrl7;
                    motorDirectSpinner = spinnerMotorDirection7;
                    config = invalid_esc_tag7;
                    break;
                case 7:
                    motorDirectLayout = MotorDirectionll8;
                    motorDirectLayout2 = MotorDirectionrl8;
                    motorDirectSpinner = spinnerMotorDirection8;
                    config = invalid_esc_tag8;
                    break;
                default:
                    motorDirectLayout = null;
                    motorDirectLayout2 = null;
                    motorDirectSpinner = null;
                    config = null;
                    break;
            }

            final Map<String, Object> value = configuredMotors.get(i);
            if(value == null) {
                if(motorDirectLayout != null) {
                    // A missing ESC hides rows 5 to 8; rows 1 to 4 stay visible but grey, with the
                    // invalid tag shown and the spinner area hidden.
                    if(i > 3) {
                        motorDirectLayout.setVisibility(View.GONE);
                    } else {
                        motorDirectLayout.setBackgroundColor(Color.parseColor("#F3F3F3"));
                        config.setVisibility(View.VISIBLE);
                        motorDirectLayout2.setVisibility(View.GONE);
                    }
                }
            } else {
                // The first ESC with data sets the layout revision for every row and shows the
                // save button.
                if(revision.equals("")) {
                    revision = value.get("LAYOUT_REVISION").toString();
                    motors_direction_save_btn_ll.setVisibility(View.VISIBLE);
                    save_motors_direction_btn.setOnClickListener(this);
                }

                if(!revision.equals("")) {
                    String[] directionOptions = null;

                    // Revisions 32 and 33 get four choices and 19 to 21 get three; other revisions
                    // give the adapter a null option array.
                    if(revision.equals("32") || revision.equals("33")) {
                        directionOptions = new String[]{"Normal", "Reversed", "Bidirectional", "Bidirectional Reversed"};
                    } else if(revision.equals("19") || revision.equals("20") || revision.equals("21")) {
                        directionOptions = new String[]{"Normal", "Reversed", "Bidirectional"};
                    }

                    NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, directionOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if(motorDirectSpinner != null) motorDirectSpinner.setAdapter(adapter);

                    // MOTOR_DIRECTION counts from 1 and spinner positions from 0, so a direction
                    // of 2 selects position 1.
                    int selected = ((Integer) value.get("MOTOR_DIRECTION")).intValue() - 1;
                    if(motorDirectSpinner != null) {
                        // The listener is detached while the stored direction is selected and
                        // attached again afterwards, so later choices go back to the map.
                        motorDirectSpinner.setOnItemSelectedListener(null);
                        motorDirectSpinner.setSelection(selected);
                        motorDirectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // remember the chosen direction, it is written when saving
                                value.put("MOTOR_DIRECTION", position + 1);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                    }
                }

                if (motorDirectLayout != null) {
                    motorDirectLayout.setVisibility(View.VISIBLE);
                    motorDirectLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    config.setVisibility(View.GONE);
                    motorDirectLayout2.setVisibility(View.VISIBLE);
                }
            }
        }
        // Closes the HUD opened for the read pass once the rows are built.
        ProgressHud.dismiss();
    }

    /**
     * Ties the stepper to one text view at a time, highlighting it; a second click on the same
     * view collapses the editor. The change listener is removed before setValue, so the initial
     * value is not written back. The text must parse as an integer.
     */
    public void showValueStepper(final TextView textView, int min, int max) {
        if (selectedValueView==null) {      // Clicked first time
            textView.setBackgroundResource(2131034248);
            value_edit_expandable.expand();
            selectedValueView=textView;
        } else if (selectedValueView==textView) {     // clicked same one
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            value_edit_expandable.collapse();
            selectedValueView=null;
        } else {        // clicked different
            selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(2131034248);
            value_edit_expandable.expand();
            selectedValueView=textView;
        }

        int_value_stepper.setOnValueChangeListener(null);

        int_value_stepper.setVisibility(View.VISIBLE);

        int_value_stepper.setMinValue(min);
        int_value_stepper.setMaxValue(max);

        int_value_stepper.setValue(Integer.parseInt(textView.getText().toString()));
        int_value_stepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                // Edits go straight into the row's text view; saveServoConfig reads them from
                // there later.
                textView.setText(String.valueOf(int_value_stepper.getValue()));
            }
        });
    }

    /**
     * RMS runs over every stored sample of all axes together: samples 3 and 4 on x with no others
     * give sqrt((9 + 16) / 2) ≈ 3.54. sampleLength reads indices 0 to 2, so samples needs at least
     * three series. Returns early while the views are unbound.
     */
    private void updateRateDisplay(double[] instantRates, List<AxisSamples> samples, double[] peaks) {
        if (xNumValue == null || yNumValue == null || zNumValue == null || rmsNumValue == null)
            return;

        double[] rates = instantRates;
        int axes = samples.size();

        double values = 0;
        for (int i=0; i<axes; i++) {
            int valsize = samples.get(i).getValues().size();
            for (int x = 0; x < valsize; x++) {
                values = values + (samples.get(i).getValues().get(x) * samples.get(i).getValues().get(x));
            }
        }

        double sampleLength = samples.get(0).getValues().size() + samples.get(1).getValues().size() + samples.get(2).getValues().size();
        double RMS = Math.sqrt(values/sampleLength);

        xNumValue.setText(StringUtils.formatValue(rates[0]) + "( " + StringUtils.formatValue(peaks[0]) + " )");
        yNumValue.setText(StringUtils.formatValue(rates[1]) + "( " + StringUtils.formatValue(peaks[1]) + " )");
        zNumValue.setText(StringUtils.formatValue(rates[2]) + "( " + StringUtils.formatValue(peaks[2]) + " )");
        rmsNumValue.setText(StringUtils.formatRms(RMS));
    }

    /**
     * Appends one value per axis and widens that axis's min and max. A series that grows past 300
     * values is emptied, while its min and max are kept; since all axes grow together, they empty
     * on the same call.
     */
    private void addRateSamples(List<AxisSamples> samples, double[] rates) {
        for (int i=0; i<samples.size(); i++) {
            double rate = rates[i];
            samples.get(i).getValues().add(Double.valueOf(rate));
            if (rate < samples.get(i).getMin()) {
                samples.get(i).setMin(rate);
            }
            if (rate > samples.get(i).getMax()) {
                samples.get(i).setMax(rate);
            }
        }
        for (int i=0; i<samples.size(); i++) if (samples.get(i).getValues().size() > 300) {
            samples.get(i).getValues().clear();
        }
    }

    /**
     * Value 1 shows the speed test and 2 the direction test, swapping the tab colours; any other
     * value changes nothing. The isExpanded checks keep an already open or closed layout as it is.
     */
    private void setTestTab(int val) {
        switch (val) {
            case 1:
                motor_speed_test_tab.setBackgroundColor(Color.parseColor("#0596d5"));
                motor_speed_test_tab.setTextColor(Color.parseColor("#000000"));

                motor_direct_test_tab.setBackgroundColor(Color.parseColor("#73b8d7"));
                motor_direct_test_tab.setTextColor(Color.parseColor("#666666"));

                if(!motors_speed_test_expandableLayout.isExpanded()) motors_speed_test_expandableLayout.expand();
                if(motors_direction_test_expandableLayout.isExpanded()) motors_direction_test_expandableLayout.collapse();
                break;
            case 2:
                motor_speed_test_tab.setBackgroundColor(Color.parseColor("#73b8d7"));
                motor_speed_test_tab.setTextColor(Color.parseColor("#666666"));

                motor_direct_test_tab.setBackgroundColor(Color.parseColor("#0596d5"));
                motor_direct_test_tab.setTextColor(Color.parseColor("#000000"));

                if(motors_speed_test_expandableLayout.isExpanded()) motors_speed_test_expandableLayout.collapse();
                if(!motors_direction_test_expandableLayout.isExpanded()) motors_direction_test_expandableLayout.expand();
                break;
            default:
                break;
        }
    }

    // Sends the current motor values regardless of the test switch
    private void sendMotorValues() {
        // Each label must hold a number. Every motor adds two entries in the order toUint16Bytes
        // returns them, so the payload has 16 entries, from motor 1 to motor 8.
        int[] m1 = MspHelper.toUint16Bytes(motorsSeekValue1.getText().toString());
        int[] m2 = MspHelper.toUint16Bytes(motorsSeekValue2.getText().toString());
        int[] m3 = MspHelper.toUint16Bytes(motorsSeekValue3.getText().toString());
        int[] m4 = MspHelper.toUint16Bytes(motorsSeekValue4.getText().toString());
        int[] m5 = MspHelper.toUint16Bytes(motorsSeekValue5.getText().toString());
        int[] m6 = MspHelper.toUint16Bytes(motorsSeekValue6.getText().toString());
        int[] m7 = MspHelper.toUint16Bytes(motorsSeekValue7.getText().toString());
        int[] m8 = MspHelper.toUint16Bytes(motorsSeekValue8.getText().toString());

        List<Integer> data = new ArrayList<>();
        data.add(m1[0]);
        data.add(m1[1]);
        data.add(m2[0]);
        data.add(m2[1]);
        data.add(m3[0]);
        data.add(m3[1]);
        data.add(m4[0]);
        data.add(m4[1]);
        data.add(m5[0]);
        data.add(m5[1]);
        data.add(m6[0]);
        data.add(m6[1]);
        data.add(m7[0]);
        data.add(m7[1]);
        data.add(m8[0]);
        data.add(m8[1]);

        ((MainActivity) context).sendPacket(MspHelper.build(214, data));
    }

    /**
     * Same payload as sendMotorValues, sent only while the test switch is checked; the slider
     * listeners and the send timer call it.
     */
    final void sendMotorTest() {
        if (motorsSwitch.isChecked()){
            int[] m1 = MspHelper.toUint16Bytes(motorsSeekValue1.getText().toString());
            int[] m2 = MspHelper.toUint16Bytes(motorsSeekValue2.getText().toString());
            int[] m3 = MspHelper.toUint16Bytes(motorsSeekValue3.getText().toString());
            int[] m4 = MspHelper.toUint16Bytes(motorsSeekValue4.getText().toString());
            int[] m5 = MspHelper.toUint16Bytes(motorsSeekValue5.getText().toString());
            int[] m6 = MspHelper.toUint16Bytes(motorsSeekValue6.getText().toString());
            int[] m7 = MspHelper.toUint16Bytes(motorsSeekValue7.getText().toString());
            int[] m8 = MspHelper.toUint16Bytes(motorsSeekValue8.getText().toString());

            List<Integer> data = new ArrayList<>();
            data.add(m1[0]);
            data.add(m1[1]);
            data.add(m2[0]);
            data.add(m2[1]);
            data.add(m3[0]);
            data.add(m3[1]);
            data.add(m4[0]);
            data.add(m4[1]);
            data.add(m5[0]);
            data.add(m5[1]);
            data.add(m6[0]);
            data.add(m6[1]);
            data.add(m7[0]);
            data.add(m7[1]);
            data.add(m8[0]);
            data.add(m8[1]);

            ((MainActivity) context).sendPacket(MspHelper.build(214, data));
        }
    }

    /**
     * Starts the read pass at ESC 0 with cleared maps; with sequenceRunning false, the replies
     * take the branches that follow motorRound.
     */
    final void resetMotorData() {
        sequenceRunning = false;
        motorRound = 0;
        configuredMotors.clear();
        readbackMotors.clear();

        EscCommands.selectEsc(context, motorRound);
    }

    /**
     * Hides the save button and greys all eight direction rows; the spinners and the maps are left
     * as they are.
     */
    private void resetDirectionUi() {
        motors_direction_save_btn_ll.setVisibility(View.GONE);
        save_motors_direction_btn.setOnClickListener(null);
        MotorDirectionll1.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll2.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll3.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll4.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll5.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll6.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll7.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll8.setBackgroundColor(Color.parseColor("#F3F3F3"));
    }

    // Servo Config
    int servoRowCount = 0;
    /**
     * Builds eight rows from servoList on firmware 2.0.0 or later when the list is not empty,
     * clearing any earlier rows first. addServoRow reads servoList by positions 0 to 7, so the
     * list needs at least eight entries.
     */
    private void populateServoTable() {
        if (servoList == null)
            return;

        boolean showHint = true;
        if (servoList.size() != 0 && !VersionUtils.isBelow("FCV", "2.0.0")) {
            showHint=false;
            save_btn.setOnClickListener(this);
            close_stepper_btn.setOnClickListener(this);

            value_edit_click.setOnClickListener(this);
            servoRowCount = 0;
            servo_config_table.removeAllViews();
            for (int i=0; i<8; i++) {
                addServoRow(" Servo" + i, "", i);
            }
        }
        if (showHint) {
            servoTableInfo.setVisibility(View.GONE);
        }
    }

    /**
     * The text view currently bound to the stepper; it is null when no value is being edited.
     */
    TextView selectedValueView=null;

    /**
     * Next servo to write; exitMotorTest sets it to 0 and each 212 acknowledgement increments it.
     */
    int servoIndex = 0;

    /**
     * Past the last servo it cancels the resend timer and reports success. Otherwise it builds a
     * 15-entry payload: index byte, two bytes each for min, max and middle, the speed byte, two
     * zero bytes, the rate byte (255 when its text is not numeric) and four zero bytes. The
     * pending request is registered before sending.
     */
    final void sendNextServo() {
        Log.i("TESTGOGOGOGOGO","servoIndex:"+servoIndex+"/"+servoList.size());
        if (servoList==null || servoIndex>=servoList.size()) {
            ((MainActivity) context).cancelResendTimer();

            ((MainActivity) context).showSaveSuccess();

            return;
        }

        List<Integer> servoBuffer = new ArrayList<>();
        ServoConfig servo=servoList.get(servoIndex);

        servoBuffer.add(MspHelper.toUint8(""+servoIndex));

        int[] val=MspHelper.toUint16Bytes(""+servo.getMin());
        servoBuffer.add(val[0]);
        servoBuffer.add(val[1]);

        val=MspHelper.toUint16Bytes(""+servo.getMax());
        servoBuffer.add(val[0]);
        servoBuffer.add(val[1]);

        val=MspHelper.toUint16Bytes(""+servo.getMiddle());
        servoBuffer.add(val[0]);
        servoBuffer.add(val[1]);

        servoBuffer.add(MspHelper.toUint8(""+servo.getSpeed()));
        servoBuffer.add(MspHelper.toUint8("0"));
        servoBuffer.add(MspHelper.toUint8("0"));
        int servoRate=servo.getRate();
        servoBuffer.add(MspHelper.toUint8(""+(StringUtils.isNumeric(""+servoRate)?servoRate:255)));
        servoBuffer.add(MspHelper.toUint8("0"));
        servoBuffer.add(MspHelper.toUint8("0"));
        servoBuffer.add(MspHelper.toUint8("0"));
        servoBuffer.add(MspHelper.toUint8("0"));

        ((MainActivity) context).setPendingRequest(212, servoBuffer);
        ((MainActivity) context).sendPacket(MspHelper.build(212, servoBuffer));
    }

    /**
     * On 2.0.0 or later, child row i is copied back into servoList entry i, which holds because
     * populateServoTable adds rows in order and keeps unused ones as hidden rows. A speed of 100
     * with reverse checked is stored as -100, the form addServoRow splits into abs value and
     * switch. exitMotorTest then writes every servo.
     */
    private void saveServoConfig() {
        if (servoList==null)
            return;

        if (VersionUtils.isAtLeast("FCV", "2.0.0")) {

            for (int i = 0; i < servo_config_table.getChildCount(); i++) {
                View mv = servo_config_table.getChildAt(i);
                TextView midText = (TextView) mv.findViewById(2131232155);
                TextView minText = (TextView) mv.findViewById(2131232165);
                TextView maxText = (TextView) mv.findViewById(2131232144);
                TextView speedText = (TextView) mv.findViewById(2131232644);
                SwitchButton reverseButton = (SwitchButton)mv.findViewById(2131232745);

                servoList.get(i).setMiddle(Integer.parseInt(midText.getText().toString()));
                servoList.get(i).setMin(Integer.parseInt(minText.getText().toString()));
                servoList.get(i).setMax(Integer.parseInt(maxText.getText().toString()));

                int speed =  Integer.parseInt(speedText.getText().toString());
                if(reverseButton.isChecked()) {
                    speed = -speed;
                }
                servoList.get(i).setSpeed(speed);
            }
        }
        exitMotorTest();
    }

    /**
     * Does nothing below firmware 2.0.0. Middle, min and max are edited between 1000 and 2000, and
     * speed between 0 and 2000.
     */
    private void addServoRow(String name, String value, int valuePosition) {
        if (!VersionUtils.isAtLeast("FCV", "2.0.0")) {
            return;
        }
        View mv = LayoutInflater.from(context).inflate(2131362200, null);
        TextView servoLabel = (TextView) mv.findViewById(2131232342);
        final TextView midText = (TextView) mv.findViewById(2131232155);
        final TextView minText = (TextView) mv.findViewById(2131232165);
        final TextView maxText = (TextView)mv.findViewById(2131232144);
        final TextView speedText = (TextView)mv.findViewById(2131232644);
        SwitchButton reverseButton = (SwitchButton)mv.findViewById(2131232745);
        TextView pin = (TextView)mv.findViewById(2131232457);

        servoLabel.setText(name);
        midText.setText(""+servoList.get(valuePosition).getMiddle());
        minText.setText(""+servoList.get(valuePosition).getMin());
        maxText.setText(""+servoList.get(valuePosition).getMax());
        speedText.setText(""+Math.abs(servoList.get(valuePosition).getSpeed()));
        reverseButton.setChecked(servoList.get(valuePosition).getSpeed() < 0);

        midText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showValueStepper(midText, 1000, 2000);
            }
        });

        minText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showValueStepper(minText, 1000, 2000);
            }
        });

        maxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showValueStepper(maxText, 1000, 2000);
            }
        });

        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showValueStepper(speedText, 0, 2000);
            }
        });

        int pinValue;
        // Platform types 0 and 3 use the mapped output lookup; other types, and a missing
        // boardInfo, use the direct one.
        if(boardInfo != null && (boardInfo.getPlatformType() == 0 || boardInfo.getPlatformType() == 3)) {
            pinValue = MspHelper.servoOutputs.getMappedServoOutput(servoRowCount);
        } else {
            pinValue = MspHelper.servoOutputs.getServoOutput(servoRowCount);
        }

        // A numeric result is shown with an S prefix, anything else as a dash.
        pin.setText(StringUtils.isNumeric("" + pinValue) ? "S" + pinValue : "-");

        boolean validServo = MspHelper.servoMixer.isServoUsed(valuePosition);

        // Unused servos are still added, but hidden, which keeps child positions aligned with
        // servoList; only used ones advance servoRowCount.
        if(!validServo) {
            mv.setVisibility(View.GONE);
        } else {
            servoRowCount++;
        }

        servo_config_table.addView(mv);
    }
}
