/*
 * Drives a settings screen for a flight controller's motor and servo outputs. It reads the
 * configuration through a chain of request and reply commands, shows it in bound widgets, lets the
 * user test motor speeds, edit servo limits and set ESC motor directions, and writes changes back.
 * Every decoded reply enters through onMessage, which stores or displays the payload.
 * dispatchCommand then sends the next read request, and onCommandDone moves any save in progress
 * forward. ESC passthrough reads and writes run as a separate state machine driven by the 999
 * status lists, shared through the index, flag and map fields.
 */
package com.dorrelia.android.Fragment.inav;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import c.EscPassthrough;
import c.MspPayloadUtils;

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.BitUtils;
import e.OptionLists;
import q9.PlatformType;
import app.config.VersionUtils;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import text.format.RichTextBuilder;
import view.SnappingStepper.OnValueChangeListener;
import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import q9.AdvancedConfig;
import q9.BatteryConfig;
import q9.BlackboxSettings;
import q9.ChannelValue;
import q9.ConfigItem;
import q9.ListEntry;
import q9.MixerConfig;
import q9.ServoConfig;
import q9.ThrottleInfo;

import view.SnappingStepper;

/**
 * Implements View.OnClickListener, so one onClick method handles the tabs, the save buttons and
 * every plus and minus step button. setMotorsEnabled attaches this fragment to the per-motor step
 * buttons, or detaches it, to enable or disable them without touching their listeners elsewhere.
 */
public class INAVOutputsFragment extends Fragment implements View.OnClickListener{

    /**
     * The two tab headers. selectTab gives the active one the #0596d5 background and swaps which
     * of the speed-test and direction-test expandable panels is open.
     */
    @BindView(R.id.motor_speed_test)
    TextView motor_speed_test_tab;
    @BindView(R.id.motor_direction_test)
    TextView motor_direct_test_tab;

    @BindView(R.id.motorHintTv)
    TextView motorHintTv;
    /**
     * Expanded by updateMotorStopWarning when the motor stop switch does not match what the
     * board's platform type calls for, and collapsed otherwise.
     */
    @BindView(R.id.motorStopWarningTv)
    ExpandableLayout motorStopWarningTv;

    //PWM Output Settings
    @BindView(R.id.pwm_output_enable_switch)
    SwitchButton pwm_output_enable_switch;
    @BindView(R.id.motor_stop_switch)
    SwitchButton motor_stop_switch;


    /**
     * Visible only for firmware 2.4.0 and up; setupListeners sets its visibility once, when the
     * view is created.
     */
    @BindView(R.id.requires_v2_4)
    LinearLayout requires_v2_4;

    /**
     * ESC protocol picker. Its position is used directly as the protocol index stored in
     * escSettings. Positions 5 and above hide the ESC refresh-rate row in updateThrottleWarning.
     */
    @BindView(R.id.spinner_esc_protocol)
    Spinner spinner_esc_protocol;
    @BindView(R.id.esc_protocol_info)
    TextView esc_protocol_info;
    @BindView(R.id.spinner_esc_refresh_rate)
    Spinner spinner_esc_refresh_rate;
    @BindView(R.id.spinner_servo_refresh_rate)
    Spinner spinner_servo_refresh_rate;
    @BindView(R.id.esc_refresh_rate_line)
    View esc_refresh_rate_line;
    @BindView(R.id.esc_refresh_rate_ll)
    LinearLayout esc_refresh_rate_ll;

    /**
     * Bound to the named setting throttle_idle. It is filled from MspCodec.settings when the 4099
     * reply arrives, writes changes straight back into that setting, and its value drives the
     * throttle idle warning.
     */
    @BindView(R.id.throttle_idle_stepper)
    SnappingStepper throttle_idle_stepper;
    @BindView(R.id.throttleIdleWarningTv)
    ExpandableLayout throttleIdleWarningTv;
    /**
     * Bound to the named setting motor_poles, filled and written back in the same way as the
     * throttle idle stepper, but with no warning attached.
     */
    @BindView(R.id.motor_poles_stepper)
    SnappingStepper motor_poles_stepper;

    //motor Values Settings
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

    /**
     * Minus buttons, one per motor plus the master. onClick routes each to stepMotor with negative
     * set. The per-motor buttons react only while setMotorsEnabled has attached this fragment as
     * their listener.
     */
    @BindView(R.id.motorsSeekReduce1)
    TextView motorsSeekReduce1;
    @BindView(R.id.motorsSeekReduce2)
    TextView motorsSeekReduce2;
    @BindView(R.id.motorsSeekReduce3)
    TextView motorsSeekReduce3;
    @BindView(R.id.motorsSeekReduce4)
    TextView motorsSeekReduce4;
    @BindView(R.id.motorsSeekReduce5)
    TextView motorsSeekReduce5;
    @BindView(R.id.motorsSeekReduce6)
    TextView motorsSeekReduce6;
    @BindView(R.id.motorsSeekReduce7)
    TextView motorsSeekReduce7;
    @BindView(R.id.motorsSeekReduce8)
    TextView motorsSeekReduce8;
    @BindView(R.id.motorsSeekReduceMaster)
    TextView motorsSeekReduceMaster;

    /**
     * Per-motor seek bars. Progress is the offset above minValue, capped by updateMotorSeekRange
     * at maxValue minus minValue. With bounds of 1000 and 2000, a progress of 250 shows 1250 in
     * the matching value label.
     */
    @BindView(R.id.motorsSeek1)
    SeekBar motorsSeek1;
    @BindView(R.id.motorsSeek2)
    SeekBar motorsSeek2;
    @BindView(R.id.motorsSeek3)
    SeekBar motorsSeek3;
    @BindView(R.id.motorsSeek4)
    SeekBar motorsSeek4;
    @BindView(R.id.motorsSeek5)
    SeekBar motorsSeek5;
    @BindView(R.id.motorsSeek6)
    SeekBar motorsSeek6;
    @BindView(R.id.motorsSeek7)
    SeekBar motorsSeek7;
    @BindView(R.id.motorsSeek8)
    SeekBar motorsSeek8;
    /**
     * Master bar. Moving it copies its progress to every unlocked motor bar, so all unlocked
     * motors can be driven together.
     */
    @BindView(R.id.motorsSeekMaster)
    SeekBar motorsSeekMaster;

    /**
     * Plus buttons, routed by onClick to stepMotor with negative false. They follow the same
     * attach and detach rule as the minus buttons.
     */
    @BindView(R.id.motorsSeekAddition1)
    TextView motorsSeekAddition1;
    @BindView(R.id.motorsSeekAddition2)
    TextView motorsSeekAddition2;
    @BindView(R.id.motorsSeekAddition3)
    TextView motorsSeekAddition3;
    @BindView(R.id.motorsSeekAddition4)
    TextView motorsSeekAddition4;
    @BindView(R.id.motorsSeekAddition5)
    TextView motorsSeekAddition5;
    @BindView(R.id.motorsSeekAddition6)
    TextView motorsSeekAddition6;
    @BindView(R.id.motorsSeekAddition7)
    TextView motorsSeekAddition7;
    @BindView(R.id.motorsSeekAddition8)
    TextView motorsSeekAddition8;
    @BindView(R.id.motorsSeekAdditionMaster)
    TextView motorsSeekAdditionMaster;

    /**
     * The text of each value label is the pulse value that sendMotorValues and
     * sendMotorValuesIfChecked parse and send. The label, not the seek bar, is therefore the
     * source of every motor packet.
     */
    @BindView(R.id.motorsSeekValue1)
    TextView motorsSeekValue1;
    @BindView(R.id.motorsSeekValue2)
    TextView motorsSeekValue2;
    @BindView(R.id.motorsSeekValue3)
    TextView motorsSeekValue3;
    @BindView(R.id.motorsSeekValue4)
    TextView motorsSeekValue4;
    @BindView(R.id.motorsSeekValue5)
    TextView motorsSeekValue5;
    @BindView(R.id.motorsSeekValue6)
    TextView motorsSeekValue6;
    @BindView(R.id.motorsSeekValue7)
    TextView motorsSeekValue7;
    @BindView(R.id.motorsSeekValue8)
    TextView motorsSeekValue8;

    @BindView(R.id.motors_speed_test_expandableLayout)
    ExpandableLayout motors_speed_test_expandableLayout;
    @BindView(R.id.motorsSwitchHintTv)
    TextView motorsSwitchHintTv;
    /**
     * Switches the motor speed test. Turning it on pauses the activity's regular requests and
     * enables the bars. Turning it off resumes the requests and returns every unlocked motor to
     * its rest value.
     */
    @BindView(R.id.motorsSwitch)
    SwitchButton motorsSwitch;
    @BindView(R.id.reversibleEscWarningTv)
    ExpandableLayout reversibleEscWarningTv;
    /**
     * Backed by feature bit 12. Toggling it expands or collapses the reversible ESC warning. Its
     * row is hidden for firmware below 2.6.0.
     */
    @BindView(R.id.reversibleMotorsSwitch)
    SwitchButton reversibleMotorsSwitch;
    @BindView(R.id.reversibleMotorsView)
    LinearLayout reversibleMotorsView;

    /**
     * Servo section. setupServoTable hides it when the servo list is empty or the firmware is
     * below 2.0.0.
     */
    @BindView(R.id.servoTableInfo)
    LinearLayout servoTableInfo;
    /**
     * Holds one inflated row per servo, added in servoList order. Child i therefore matches
     * servoList entry i when saveServoConfig reads the rows back, including rows that are hidden.
     */
    @BindView(R.id.servo_config_table)
    LinearLayout servo_config_table;
    @BindView(R.id.value_edit_click)
    LinearLayout value_edit_click;
    @BindView(R.id.value_edit_expandable)
    ExpandableLayout value_edit_expandable;
    /**
     * Shared stepper for editing one servo cell at a time. showValueEditor sets its range and
     * value and points its listener at the selected cell.
     */
    @BindView(R.id.int_value_stepper)
    SnappingStepper int_value_stepper;

    @BindView(R.id.motors_direction_test_expandableLayout)
    ExpandableLayout motors_direction_test_expandableLayout;
    /**
     * Starts ESC passthrough by sending command 245 when checked, and closes it through
     * EscPassthrough.close when unchecked.
     */
    @BindView(R.id.motors_direction_switch)
    SwitchButton motors_direction_switch;

    /**
     * Hidden until updateMotorDirections finds at least one readable ESC, and hidden again by
     * clearMotorDirections when passthrough ends.
     */
    @BindView(R.id.motors_direction_save_btn_ll)
    LinearLayout motors_direction_save_btn_ll;
    @BindView(R.id.save_motors_direction_btn)
    TextView save_motors_direction_btn;

    /**
     * Row containers for up to eight ESCs in the direction panel. updateMotorDirections maps list
     * index 0 to 7 onto suffixes 1 to 8.
     */
    @BindView(R.id.MotorDirectionll1)
    LinearLayout MotorDirectionll1;
    @BindView(R.id.MotorDirectionll2)
    LinearLayout MotorDirectionll2;
    @BindView(R.id.MotorDirectionll3)
    LinearLayout MotorDirectionll3;
    @BindView(R.id.MotorDirectionll4)
    LinearLayout MotorDirectionll4;
    @BindView(R.id.MotorDirectionll5)
    LinearLayout MotorDirectionll5;
    @BindView(R.id.MotorDirectionll6)
    LinearLayout MotorDirectionll6;
    @BindView(R.id.MotorDirectionll7)
    LinearLayout MotorDirectionll7;
    @BindView(R.id.MotorDirectionll8)
    LinearLayout MotorDirectionll8;

    /**
     * Holds each ESC's direction spinner. It is hidden for an ESC whose settings could not be read
     * and shown again once a map is present.
     */
    @BindView(R.id.MotorDirectionrl1)
    RelativeLayout MotorDirectionrl1;
    @BindView(R.id.MotorDirectionrl2)
    RelativeLayout MotorDirectionrl2;
    @BindView(R.id.MotorDirectionrl3)
    RelativeLayout MotorDirectionrl3;
    @BindView(R.id.MotorDirectionrl4)
    RelativeLayout MotorDirectionrl4;
    @BindView(R.id.MotorDirectionrl5)
    RelativeLayout MotorDirectionrl5;
    @BindView(R.id.MotorDirectionrl6)
    RelativeLayout MotorDirectionrl6;
    @BindView(R.id.MotorDirectionrl7)
    RelativeLayout MotorDirectionrl7;
    @BindView(R.id.MotorDirectionrl8)
    RelativeLayout MotorDirectionrl8;

    @BindView(R.id.spinnerMotorDirection1)
    Spinner spinnerMotorDirection1;
    @BindView(R.id.spinnerMotorDirection2)
    Spinner spinnerMotorDirection2;
    @BindView(R.id.spinnerMotorDirection3)
    Spinner spinnerMotorDirection3;
    @BindView(R.id.spinnerMotorDirection4)
    Spinner spinnerMotorDirection4;
    @BindView(R.id.spinnerMotorDirection5)
    Spinner spinnerMotorDirection5;
    @BindView(R.id.spinnerMotorDirection6)
    Spinner spinnerMotorDirection6;
    @BindView(R.id.spinnerMotorDirection7)
    Spinner spinnerMotorDirection7;
    @BindView(R.id.spinnerMotorDirection8)
    Spinner spinnerMotorDirection8;

    /**
     * Shown in place of the spinner for the first four ESCs when their settings could not be read.
     */
    @BindView(R.id.invalid_esc_tag1)
    TextView invalid_esc_tag1;
    @BindView(R.id.invalid_esc_tag2)
    TextView invalid_esc_tag2;
    @BindView(R.id.invalid_esc_tag3)
    TextView invalid_esc_tag3;
    @BindView(R.id.invalid_esc_tag4)
    TextView invalid_esc_tag4;
    @BindView(R.id.invalid_esc_tag5)
    TextView invalid_esc_tag5;
    @BindView(R.id.invalid_esc_tag6)
    TextView invalid_esc_tag6;
    @BindView(R.id.invalid_esc_tag7)
    TextView invalid_esc_tag7;
    @BindView(R.id.invalid_esc_tag8)
    TextView invalid_esc_tag8;

    /**
     * Live servo output bars, fed by the 103 reply. addServoRow swaps in the shape_progress
     * drawable for servos that servoRules reports as unused.
     */
    @BindView(R.id.servosProgress0)
    ProgressBar servosProgress0;
    @BindView(R.id.servosProgress1)
    ProgressBar servosProgress1;
    @BindView(R.id.servosProgress2)
    ProgressBar servosProgress2;
    @BindView(R.id.servosProgress3)
    ProgressBar servosProgress3;
    @BindView(R.id.servosProgress4)
    ProgressBar servosProgress4;
    @BindView(R.id.servosProgress5)
    ProgressBar servosProgress5;
    @BindView(R.id.servosProgress6)
    ProgressBar servosProgress6;
    @BindView(R.id.servosProgress7)
    ProgressBar servosProgress7;
    @BindView(R.id.servosProgress8)
    ProgressBar servosProgress8;
    @BindView(R.id.servosProgress9)
    ProgressBar servosProgress9;
    @BindView(R.id.servosProgress10)
    ProgressBar servosProgress10;
    @BindView(R.id.servosProgress11)
    ProgressBar servosProgress11;
    @BindView(R.id.servosProgress12)
    ProgressBar servosProgress12;
    @BindView(R.id.servosProgress13)
    ProgressBar servosProgress13;
    @BindView(R.id.servosProgress14)
    ProgressBar servosProgress14;
    @BindView(R.id.servosProgress15)
    ProgressBar servosProgress15;

    /**
     * Numeric text beside each servo bar, set to the same raw value as the bar in the 103 reply.
     */
    @BindView(R.id.servosProgressValue0)
    TextView servosProgressValue0;
    @BindView(R.id.servosProgressValue1)
    TextView servosProgressValue1;
    @BindView(R.id.servosProgressValue2)
    TextView servosProgressValue2;
    @BindView(R.id.servosProgressValue3)
    TextView servosProgressValue3;
    @BindView(R.id.servosProgressValue4)
    TextView servosProgressValue4;
    @BindView(R.id.servosProgressValue5)
    TextView servosProgressValue5;
    @BindView(R.id.servosProgressValue6)
    TextView servosProgressValue6;
    @BindView(R.id.servosProgressValue7)
    TextView servosProgressValue7;
    @BindView(R.id.servosProgressValue8)
    TextView servosProgressValue8;
    @BindView(R.id.servosProgressValue9)
    TextView servosProgressValue9;
    @BindView(R.id.servosProgressValue10)
    TextView servosProgressValue10;
    @BindView(R.id.servosProgressValue11)
    TextView servosProgressValue11;
    @BindView(R.id.servosProgressValue12)
    TextView servosProgressValue12;
    @BindView(R.id.servosProgressValue13)
    TextView servosProgressValue13;
    @BindView(R.id.servosProgressValue14)
    TextView servosProgressValue14;
    @BindView(R.id.servosProgressValue15)
    TextView servosProgressValue15;

    /**
     * Both save buttons run saveServoConfig. They differ only in rebootAfterSave, which decides
     * what happens when the save chain ends.
     */
    @BindView(R.id.save_btn)
    TextView save_btn;
    @BindView(R.id.save_and_reboot_btn)
    TextView save_and_reboot_btn;

    /**
     * Collapses the shared value editor through onClick. It is attached in setupServoTable.
     */
    @BindView(R.id.close_stepper_btn)
    ImageView close_stepper_btn;

    /**
     * Lower bound of the motor pulse range. A seek bar's progress is an offset from it, so 1000
     * and 2000 give a range of 0 to 1000. refreshSettingsUi replaces both bounds with the battery
     * config's min and max throttle.
     */
    private int minValue = 1000;
    private int maxValue = 2000;
    /**
     * The rest value for reversible motors. It stays 0 unless the reversible feature is set.
     */
    private int throttleValue = 0;

    /**
     * Each flag is set true by the 104 reply when that motor reports 0, which also hides its row.
     * A locked motor ignores seek changes, master moves, step buttons and enable changes. Its
     * label, still holding 0, goes into every motor packet.
     */
    boolean motor1Locked = false;
    boolean motor2Locked = false;
    boolean motor3Locked = false;
    boolean motor4Locked = false;
    boolean motor5Locked = false;
    boolean motor6Locked = false;
    boolean motor7Locked = false;
    boolean motor8Locked = false;

    /**
     * Cached in onCreateView and cast to MainActivity wherever commands are sent, so the hosting
     * activity must be a MainActivity.
     */
    Context activity;
    /**
     * Returned by ButterKnife.bind and released in onDestroy. After that, the bound view fields
     * are null, which the null checks at the top of many methods guard against.
     */
    Unbinder unbinder;

    boolean isReversibleWarned = false;
    /**
     * Mirror of feature bit 12, refreshed by refreshSettingsUi. When true, motors rest at
     * throttleValue instead of minValue.
     */
    boolean isReversible = false;
    boolean isReversibleKnown = false;
    /**
     * Result of OptionLists.load(0), refreshed by loadOptions each time the read chain finishes.
     */
    boolean isOptionsLoaded = false;
    /**
     * ESC count from the 245 reply. The passthrough read loop stops once motorIndex reaches it.
     */
    int motorCount = 0;
    /**
     * Timer created by startPolling and cancelled by stopPolling. Its task runs on the timer's own
     * thread, not on the UI thread.
     */
    Timer pollTimer;
    /**
     * Set by each successful 55 status from its fourth data value, where 0 or 1 sets it. It
     * selects readSettings, readBlocks and releaseEsc for the ESC in hand, instead of
     * readSettingsAt and the value-by-value writes.
     */
    boolean isSkipping = false;
    /**
     * ESC index used while writing all directions. motorIndex is the separate index used while
     * reading.
     */
    int currentIndex = 0;
    /**
     * Value arrays compared slot by slot during a write. Expected values come from the edited
     * motorValues entry and actual values from the motorValuesCopy entry, and only slots whose
     * text differs are written.
     */
    Object[] expectedValues = null;
    Object[] actualValues = null;
    /**
     * Slot within expectedValues now being written or checked. It is reset to 0 for each ESC in
     * the 55 write path and advanced by each 62 status.
     */
    int valueIndex = 0;

    //是否立即重新启动FC
    boolean rebootAfterSave = false;
    /**
     * Handler built with the default constructor, so it runs on the looper of the thread that
     * creates the fragment. The delayed runnables in this class and message 1 all run there.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only message handled. It is posted 2000 ms after a 245 reply and
            // starts a fresh ESC read through resetMotorData.
            switch (msg.what) {
                case 1: {
                    resetMotorData();
                }
                break;
            }
        }
    };
    /**
     * Master row container, whitened or greyed by setMotorsEnabled together with the per-motor
     * rows.
     */
    @BindView(R.id.motors_seek_llm)
    LinearLayout motors_seek_llm;

    /**
     * Latest replies from the controller, filled by onMessage: battery config from 114 or 8195,
     * blackbox settings from 66, throttle info from 124, board info from 8208, servo list from
     * 120, channel values from 105 and ESC settings from 90. Each stays null until its reply
     * arrives, and refreshSettingsUi skips each part whose object is still null.
     */
    BatteryConfig batteryConfig = null;
    BlackboxSettings blackboxSettings = null;
    ThrottleInfo throttleInfo = null;
    MixerConfig boardInfo = null;
    List<ServoConfig> servoList = null;
    List<ChannelValue> channelValues = null;
    AdvancedConfig escSettings = null;
    /**
     * ESC settings maps keyed by ESC index, read through passthrough. The direction spinners edit
     * motorValues, while motorValuesCopy is what a write compares against. A failed read stores a
     * null value under that ESC's key, which still counts toward size() and so toward the loops
     * over it.
     */
    Map<Integer, Map<String,Object> > motorValues = new HashMap<>();
    Map<Integer, Map<String,Object> > motorValuesCopy = new HashMap<>();
    /**
     * Index of the ESC being read, advanced by the 53, 58/61 and failed-55 cases until it reaches
     * motorCount.
     */
    int motorIndex = 0;
    /**
     * True from startWriteAll until the next resetMotorData. It switches the 53, 55 and failure
     * handling in onMessage from reading to writing.
     */
    boolean isWritingAll = false;
    /**
     * Labels such as 500Hz that back the refresh-rate spinners. The selected label, with Hz
     * removed, is parsed back into escSettings.
     */
    String[] escRefreshOptions = null;
    String[] servoRefreshOptions = null;
    /**
     * Counts used servos while rows are added, so each used servo takes the next slot from
     * MspCodec.outputMapping for its label. setupServoTable resets it to 0 before rebuilding.
     */
    int servoRowIndex = 0;
    /**
     * The servo cell currently highlighted and tied to int_value_stepper, or null when none is
     * selected.
     */
    TextView selectedValueView = null;
    /**
     * Position in servoList for the save chain. startServoSave sets it to 0 and each 212
     * completion advances it.
     */
    int servoSaveIndex = 0;

    /**
     * Wires the widgets once, right after binding in onCreateView. It sets up the seek bar
     * listeners, hint texts, tabs and the two test switches, then applies version gates: the 2.4.0
     * row is shown or hidden, and the reversible row is hidden below 2.6.0.
     */
    private void setupListeners() {
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);

        // Setup defaults
        motorsSwitch.setChecked(false);

        // While not locked, each motor bar shows minValue plus progress and sends the whole motor
        // packet when the drag ends. onProgressChanged also fires for programmatic setProgress
        // calls, so labels follow resets and master moves. With minValue 1000, progress 320 shows
        // 1320.
        motorsSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor1Locked) {
                    motorsSeekValue1.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor1Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });
        motorsSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor2Locked) {
                    motorsSeekValue2.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor2Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });
        motorsSeek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor3Locked) {
                    motorsSeekValue3.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor3Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });

        motorsSeek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor4Locked) {
                    motorsSeekValue4.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor4Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });

        motorsSeek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor5Locked) {
                    motorsSeekValue5.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor5Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });

        motorsSeek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor6Locked) {
                    motorsSeekValue6.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor6Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });

        motorsSeek7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor7Locked) {
                    motorsSeekValue7.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor7Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });
        motorsSeek8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor8Locked) {
                    motorsSeekValue8.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!motor8Locked) {
                    INAVOutputsFragment.this.sendMotorValuesIfChecked();
                }
            }
        });
        // Copies the master progress to every unlocked motor bar and label, and locked motors keep
        // their value. The packet is sent only when the drag ends, through
        // sendMotorValuesIfChecked, which does nothing while the test switch is off.
        motorsSeekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!motor1Locked) {
                    motorsSeek1.setProgress(progress);
                    motorsSeekValue1.setText("" + (minValue + progress));
                }
                if (!motor2Locked) {
                    motorsSeek2.setProgress(progress);
                    motorsSeekValue2.setText("" + (minValue + progress));
                }
                if (!motor3Locked) {
                    motorsSeek3.setProgress(progress);
                    motorsSeekValue3.setText("" + (minValue + progress));
                }
                if (!motor4Locked) {
                    motorsSeek4.setProgress(progress);
                    motorsSeekValue4.setText("" + (minValue + progress));
                }
                if (!motor5Locked) {
                    motorsSeek5.setProgress(progress);
                    motorsSeekValue5.setText("" + (minValue + progress));
                }
                if (!motor6Locked) {
                    motorsSeek6.setProgress(progress);
                    motorsSeekValue6.setText("" + (minValue + progress));
                }
                if (!motor7Locked) {
                    motorsSeek7.setProgress(progress);
                    motorsSeekValue7.setText("" + (minValue + progress));
                }
                if (!motor8Locked) {
                    motorsSeek8.setProgress(progress);
                    motorsSeekValue8.setText("" + (minValue + progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                INAVOutputsFragment.this.sendMotorValuesIfChecked();
            }
        });

        // RichTextBuilder draws the text inside the {} delimiters of the string in the highlight
        // colour and the rest in the body colour. The second hint uses [] delimiters instead.
        CharSequence text_motor_average_current = RichTextBuilder.from(getString(R.string.MotorHintTv))
                .delimiters("{}").highlightColor(Color.parseColor("#FE0A0A"))
                .textColor(Color.parseColor("#666666")).build();
        motorHintTv.setText(text_motor_average_current);

        CharSequence text_motor_safe_removed = RichTextBuilder.from(getString(R.string.motor_hint))
                .delimiters("[]").highlightColor(Color.parseColor("#000000"))
                .textColor(Color.parseColor("#666666")).build();
        motorsSwitchHintTv.setText(text_motor_safe_removed);

        // Setup Tabs
        selectTab(1);
        motor_speed_test_tab.setOnClickListener(this);
        motor_direct_test_tab.setOnClickListener(this);
        // Greys every unlocked motor row and the master row and detaches the step listeners. clear
        // is true, so nothing is reset or sent at start-up.
        setMotorsEnabled(true, false);

        motorsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // When passthrough is marked active by isUsbAttached, the direction switch is
                // unchecked first, which runs its EscPassthrough.close, and the pause follows 2000
                // ms later. Otherwise the activity's requests are paused at once. The argument -1
                // is passed as is.
                if (isChecked) {
                    if (BaseMainActivity.isUsbAttached) {
                        INAVOutputsFragment.this.motors_direction_switch.setChecked(false);
                        uiHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ((MainActivity) activity).pauseRequests(-1);
                                    }
                                },
                                2000);
                    } else {
                        ((MainActivity) activity).pauseRequests(-1);
                    }
                }
                else{
                    ((MainActivity) activity).resumeRequests();
                }
                // clear is false, so turning the test off moves all bars to the rest value before
                // sending. Turning it on sends the current labels straight away.
                setMotorsEnabled(false, isChecked);
            }
        });

        motors_direction_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Pauses regular requests with argument 10. If the motor test is on, it unchecks
                // it, which sends the rest values, and waits 1000 ms instead of 300 before opening
                // passthrough.
                if (isChecked) {
                    ((MainActivity) activity).pauseRequests(10);
                    int delay = 300;
                    if (INAVOutputsFragment.this.motorsSwitch.isChecked()) {
                        INAVOutputsFragment.this.motorsSwitch.setChecked(false);
                        delay = 1000;
                    }
                    uiHandler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Each queued request in this class pairs MspSender.addCommand
                                    // with a direct send of the same packet built by
                                    // MspCodec.buildPacket.
                                    MspSender.addCommand((MainActivity) INAVOutputsFragment.this.activity, 245, null);
                                    ((MainActivity) INAVOutputsFragment.this.activity).send(
                                            MspCodec.buildPacket(245, null));
                                }
                            },
                            delay);
                } else {
                    EscPassthrough.close(INAVOutputsFragment.this.activity);
                }
            }
        });

        // Version gates applied once per view creation. Firmware below 2.6.0 also gets no
        // reversible switch wiring in refreshSettingsUi.
        if (VersionUtils.isAtLeast("FCV", "2.4.0")) {
            requires_v2_4.setVisibility(LinearLayout.VISIBLE);
        } else {
            requires_v2_4.setVisibility(LinearLayout.GONE);
        }
        if (VersionUtils.isBelow("FCV", "2.6.0")) {
            reversibleMotorsView.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Builds the direction panel from the ESC maps once reading ends. Rows follow motorValues keys
     * 0 to size minus 1. An ESC with a null map is greyed with its invalid tag in rows one to four
     * and hidden from row five on. The layout revision of the first readable ESC picks the spinner
     * choices for all rows. The loading dialog is dismissed at the end.
     */
    private void updateMotorDirections(){
        // Returns when the views are not bound, for example after onDestroy has unbound them.
        if (this.motors_direction_save_btn_ll == null) {
            return;
        }

        // Empty until the first non-null map is seen. That first map also shows the save button
        // and attaches this fragment as its click listener.
        String layoutRevision = "";

        for(int index = 0;index < this.motorValues.size(); index++){
            LinearLayout view = null;
            RelativeLayout view_1 = null;
            Spinner spinnerControl = null;
            TextView textView = null;

            switch (index) {
                case 0:
                    view = this.MotorDirectionll1;
                    view_1 = this.MotorDirectionrl1;
                    spinnerControl = this.spinnerMotorDirection1;
                    textView = this.invalid_esc_tag1;
                    break;
                case 1:
                    view = this.MotorDirectionll2;
                    view_1 = this.MotorDirectionrl2;
                    spinnerControl = this.spinnerMotorDirection2;
                    textView = this.invalid_esc_tag2;
                    break;
                case 2:
                    view = this.MotorDirectionll3;
                    view_1 = this.MotorDirectionrl3;
                    spinnerControl = this.spinnerMotorDirection3;
                    textView = this.invalid_esc_tag3;
                    break;
                case 3:
                    view = this.MotorDirectionll4;
                    view_1 = this.MotorDirectionrl4;
                    spinnerControl = this.spinnerMotorDirection4;
                    textView = this.invalid_esc_tag4;
                    break;
                case 4:
                    view = this.MotorDirectionll5;
                    view_1 = this.MotorDirectionrl5;
                    spinnerControl = this.spinnerMotorDirection5;
                    textView = this.invalid_esc_tag5;
                    break;
                case 5:
                    view = this.MotorDirectionll6;
                    view_1 = this.MotorDirectionrl6;
                    spinnerControl = this.spinnerMotorDirection6;
                    textView = this.invalid_esc_tag6;
                    break;
                case 6:
                    view = this.MotorDirectionll7;
                    view_1 = this.MotorDirectionrl7;
                    spinnerControl = this.spinnerMotorDirection7;
                    textView = this.invalid_esc_tag7;
                    break;
                case 7:
                    view = this.MotorDirectionll8;
                    view_1 = this.MotorDirectionrl8;
                    spinnerControl = this.spinnerMotorDirection8;
                    textView = this.invalid_esc_tag8;
                    break;
            }

            // A key present with a null value marks an ESC whose 55 read failed, recorded by the
            // failure branch in onMessage.
            Map<String,Object> map = motorValues.get(index);
            if(map == null){
                if(view != null){
                    if (index > 3){
                        view.setVisibility(View.GONE);
                    }else {
                        view.setBackgroundColor(Color.parseColor("#F3F3F3"));
                        textView.setVisibility(View.VISIBLE);
                        view_1.setVisibility(View.GONE);
                    }
                }
                continue;
            }else if(layoutRevision.equals("")){
                layoutRevision = map.get("LAYOUT_REVISION").toString();
                motors_direction_save_btn_ll.setVisibility(View.VISIBLE);
                save_motors_direction_btn.setOnClickListener(INAVOutputsFragment.this);
            }

            if(!layoutRevision.equals("")){
                String[] motorDirectionValues;

                // Revisions 32 and 33 offer four choices and revisions 19 to 21 offer three. Any
                // other revision passes null options to NullSafeSpinnerAdapter.
                if (layoutRevision.equals("32") || (layoutRevision.equals("33"))) {
                    String[] motorDirectionValues32_33={ "Normal", "Reversed", "Bidirectional", "Bidirectional Reversed" };
                    motorDirectionValues = motorDirectionValues32_33;
                } else if ((layoutRevision.equals("19")) || (layoutRevision.equals("20")) || (layoutRevision.equals("21"))) {
                    String[] motorDirectionValues19_20_21={ "Normal", "Reversed", "Bidirectional" };
                    motorDirectionValues = motorDirectionValues19_20_21;
                } else {
                    motorDirectionValues = null;
                }

                NullSafeSpinnerAdapter dataAdapter = new NullSafeSpinnerAdapter(
                        INAVOutputsFragment.this.activity, motorDirectionValues, spinnerControl);
                dataAdapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
                spinnerControl.setAdapter(dataAdapter);
                // Stored directions count from 1 and spinner positions from 0, so a stored 2
                // selects position 1, Reversed. The listener is detached while the selection is
                // set and attached again afterwards.
                final int motorDirection = ((Integer)map.get("MOTOR_DIRECTION")).intValue()-1;
                spinnerControl.setOnItemSelectedListener(null);
                spinnerControl.setSelection(motorDirection);

                spinnerControl.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                                // Writes id plus 1, so an item id of 2 stores 3. Only motorValues
                                // changes, and motorValuesCopy keeps the value that was read,
                                // which is what a later write compares against.
                                map.put("MOTOR_DIRECTION", (int) id + 1);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
            }
            // A readable ESC gets a white, visible row with its spinner shown and its invalid tag
            // hidden. This also undoes any greying left from an earlier pass.
            if(view != null){
                view.setVisibility(View.VISIBLE);
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                textView.setVisibility(View.GONE);
                view_1.setVisibility(View.VISIBLE);
            }
        }
        LedColorDialogs.dismissLoading();
    }

    /**
     * Inflates one servo row and appends it to servo_config_table, only for firmware 2.0.0 and up.
     * Values come from servoList entry servo. The rate is shown as its absolute value, with its
     * sign on the reverse switch, so -80 shows 80 with the switch on. Tapping a cell opens the
     * shared stepper. Rows for unused servos are added but hidden, keeping child order equal to
     * servo order.
     */
    private void addServoRow(String name, String value, final int servo) {
        if (VersionUtils.isAtLeast("FCV", "2.0.0")) {
            View servo_config_row = LayoutInflater.from(activity).inflate(R.layout.servo_config_table_row, null);
            TextView servo_title = servo_config_row.findViewById(R.id.servo_title);
            final TextView servo_middle = servo_config_row.findViewById(R.id.servo_middle);
            final TextView servo_min = servo_config_row.findViewById(R.id.servo_min);
            final TextView servo_max = servo_config_row.findViewById(R.id.servo_max);
            final TextView servo_rate = servo_config_row.findViewById(R.id.servo_rate);
            final SwitchButton servo_reverse_switch = servo_config_row.findViewById(R.id.servo_reverse_switch);
            final TextView servo_no = servo_config_row.findViewById(R.id.servo_no);
            servo_title.setText(name);

            if(servoList != null && servo < servoList.size()){
                servo_middle.setText("" + servoList.get(servo).getMiddle());
                servo_min.setText("" + servoList.get(servo).getMin());
                servo_max.setText("" + servoList.get(servo).getMax());
                int rate = Math.abs(servoList.get(servo).getRate());
                servo_rate.setText("" + rate);
                servo_reverse_switch.setChecked(servoList.get(servo).getRate() < 0);

                servo_middle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pulse cells (middle, min, max) edit within 500 to 2500, and the rate
                        // cell below edits within 0 to 125. The sign is kept separately on the
                        // reverse switch.
                        showValueEditor(servo_middle, 500, 2500);
                    }
                });
                servo_min.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showValueEditor(servo_min, 500, 2500);
                    }
                });
                servo_max.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showValueEditor(servo_max, 500, 2500);
                    }
                });
                servo_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showValueEditor(servo_rate, 0, 125);
                    }
                });
            }

            int servo_index=0;

            // Platform types 0 and 3 take the multirotor output mapping and others take the
            // general one. The slot is servoRowIndex, not the servo number, so with servos 0 and 2
            // used and servo 1 unused, servo 2 gets the second mapped output.
            if(boardInfo != null && (boardInfo.getPlatformType() == 0 || boardInfo.getPlatformType() == 3)){
                servo_index = MspCodec.outputMapping.getMultirotorOutput(servoRowIndex);
            }else{
                servo_index = MspCodec.outputMapping.getOutput(servoRowIndex);
            }
            // Shows S followed by the mapped output, or a dash when StringUtils.isNumber rejects
            // the text.
            servo_no.setText(StringUtils.isNumber("" + servo_index) ? "S" + servo_index : "-");

            // An unused servo's row is hidden and its live bar gets the shape_progress drawable.
            // servoRowIndex is not advanced, so the next used servo takes this slot.
            if(!MspCodec.servoRules.isUsed(servo)){
                servo_config_row.setVisibility(LinearLayout.GONE);
                switch (servo) {
                    case 0:
                        servosProgress0.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 1:
                        servosProgress1.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 2:
                        servosProgress2.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 3:
                        servosProgress3.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 4:
                        servosProgress4.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 5:
                        servosProgress5.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 6:
                        servosProgress6.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 7:
                        servosProgress7.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 8:
                        servosProgress8.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 9:
                        servosProgress9.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 10:
                        servosProgress10.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 11:
                        servosProgress11.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 12:
                        servosProgress12.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 13:
                        servosProgress13.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 14:
                        servosProgress14.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                    case 15:
                        servosProgress15.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress));
                        break;
                }
            }else {
                servoRowIndex ++;
            }

            servo_config_table.addView(servo_config_row);
        }
    }

    /**
     * Copies the stored replies into the controls after the read chain ends. Each feature switch
     * reads one bit of the blackbox features and, when toggled, sets or clears that bit in the
     * same object, so nothing is sent until save. Listeners are detached before setChecked. It
     * also fills the ESC protocol and servo rate spinners, takes throttle bounds and the
     * reversible rest value, and re-ranges the motor bars.
     */
    private void refreshSettingsUi() {
        if (blackboxSettings == null || pwm_output_enable_switch == null) {
            return;
        }

        // Feature bit 12 is the reversible flag. isReversibleKnown is never set in this class, so
        // isReversibleWarned is only ever reset.
        isReversible = BitUtils.isSet(blackboxSettings.getFeatures(), 12);
        if ( isReversible && !isReversibleKnown ){
            isReversibleWarned = false;
        }

        // update pwm outputs
        boolean pwmOutputState = BitUtils.isSet(blackboxSettings.getFeatures(), 28);
        pwm_output_enable_switch.setOnCheckedChangeListener(null);
        pwm_output_enable_switch.setChecked(pwmOutputState);
        pwm_output_enable_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    blackboxSettings.setFeatures(BitUtils.set(blackboxSettings.getFeatures(), 28));
                } else {
                    blackboxSettings.setFeatures(BitUtils.clear(blackboxSettings.getFeatures(), 28));
                }
            }
        });

        // Update motor stop switch
        boolean motorStopState = BitUtils.isSet(blackboxSettings.getFeatures(), 4);
        motor_stop_switch.setOnCheckedChangeListener(null);
        motor_stop_switch.setChecked(motorStopState);
        // The warning is set from the loaded state as well, not only on user changes, so it is
        // correct as soon as the screen fills.
        updateMotorStopWarning(motorStopState);
        motor_stop_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    blackboxSettings.setFeatures(BitUtils.set(blackboxSettings.getFeatures(), 4));
                } else {
                    blackboxSettings.setFeatures(BitUtils.clear(blackboxSettings.getFeatures(), 4));
                }
                updateMotorStopWarning(isChecked);
            }
        });

        // For firmware 2.6.0 and up only. Toggling the switch also expands or collapses the
        // reversible ESC warning.
        if (VersionUtils.isAtLeast("FCV", "2.6.0")) {
            // update Reversible Motors Settings
            boolean motorReversibleState = BitUtils.isSet(blackboxSettings.getFeatures(), 12);
            reversibleMotorsSwitch.setOnCheckedChangeListener(null);
            reversibleMotorsSwitch.setChecked(motorReversibleState);
            reversibleMotorsSwitch.setOnCheckedChangeListener(
                    new SwitchButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                            if (isChecked) {
                                blackboxSettings.setFeatures(BitUtils.set(blackboxSettings.getFeatures(), 12));
                                reversibleEscWarningTv.expand();
                            } else {
                                blackboxSettings.setFeatures(BitUtils.clear(blackboxSettings.getFeatures(), 12));
                                reversibleEscWarningTv.collapse();
                            }
                        }
                    });
        }

        // update esc protocol Settings
        if (escSettings != null) {
            // Spinner positions follow the order of OptionLists.getEscProtocols. The stored
            // protocol is used directly as the position, and a selected item id directly as the
            // protocol index.
            final List<OptionLists.EscProtocol> protocols = OptionLists.getEscProtocols();
            String[] items = new String[protocols.size()];
            for (int i = 0; i < protocols.size(); i++) {
                items[i] = protocols.get(i).getName();
            }
            final ArrayAdapter<String> dataAdapter =
                    new NullSafeSpinnerAdapter(activity, items,spinner_esc_protocol);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_esc_protocol.setAdapter(dataAdapter);
            int escSelected = escSettings.getProtocol();
            spinner_esc_protocol.setSelection(escSelected);
            // Guards the info lookup when the stored protocol lies beyond the list. An empty info
            // string hides the info line instead of showing blank text.
            if (protocols.size() > escSelected) {
                String escProtocolInfo = protocols.get(escSelected).getInfo();
                if (!escProtocolInfo.equals("")) {
                    esc_protocol_info.setText(escProtocolInfo);
                    esc_protocol_info.setVisibility(View.VISIBLE);
                } else {
                    esc_protocol_info.setVisibility(View.GONE);
                }
            } else {
                esc_protocol_info.setVisibility(View.GONE);
            }
            updateThrottleWarning();
            spinner_esc_protocol.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(
                                AdapterView<?> parent, View view, int position, long id) {
                            escSettings.setProtocol((int) id);
                            // updateEscRefreshRates is called only from this listener, so the
                            // refresh-rate choices are built from the chosen protocol's rates when
                            // this spinner reports a selection.
                            updateEscRefreshRates(protocols);
                            updateThrottleWarning();
                            String escProtocolInfo = protocols.get((int) id).getInfo();
                            if (!escProtocolInfo.equals("")) {
                                esc_protocol_info.setText(escProtocolInfo);
                                esc_protocol_info.setVisibility(View.VISIBLE);
                            } else {
                                esc_protocol_info.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

            // If the board's servo rate is not among the listed rates, one extra slot is appended
            // for it, so the current value is always selectable. A list of 50 and 330 with a
            // stored 400 gives 50Hz, 330Hz and 400Hz, and servoRateIndex then returns 2.
            List<Integer> rateList = OptionLists.getServoRates();
            if (!rateList.contains(escSettings.getServoRate())) {
                servoRefreshOptions = new String[rateList.size() + 1];
            } else {
                servoRefreshOptions = new String[rateList.size()];
            }
            for (int i = 0; i < rateList.size(); i++) {
                servoRefreshOptions[i] = rateList.get(i) + "Hz";
            }
            if (!rateList.contains(escSettings.getServoRate())) {
                servoRefreshOptions[rateList.size()] = escSettings.getServoRate() + "Hz";
            }
            final ArrayAdapter<String> dataAdapter1 =
                    new NullSafeSpinnerAdapter(activity, servoRefreshOptions,spinner_servo_refresh_rate);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_servo_refresh_rate.setAdapter(dataAdapter1);
            spinner_servo_refresh_rate.setOnItemSelectedListener(null);
            spinner_servo_refresh_rate.setSelection(servoRateIndex(servoRefreshOptions));
            spinner_servo_refresh_rate.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(
                                AdapterView<?> parent, View view, int position, long id) {
                            // Strips Hz and parses the label back to an integer. The new rate is
                            // kept in escSettings and is sent only by saveEscSettings.
                            String value = servoRefreshOptions[(int) id].replace("Hz", "");
                            escSettings.setServoRate(Integer.parseInt(value));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
        }

        // These bounds set both the bar range and the offset that turns progress into a pulse
        // value.
        if (batteryConfig != null) {
            minValue = batteryConfig.getMinThrottle();
            maxValue = batteryConfig.getMaxThrottle();
        }

        // Check is reversible
        if (throttleInfo != null) {
            // Only reversible mode uses a neutral rest value. A neutral from 1425 to 1575
            // inclusive is kept and anything else becomes 1500, so 1600 becomes 1500 while 1450
            // stays 1450. When reversible mode is off, throttleValue keeps its previous value.
            if (isReversible) {
                if (throttleInfo.getNeutral() <= 1575 && throttleInfo.getNeutral() >= 1425) {
                    throttleValue = throttleInfo.getNeutral();
                } else {
                    throttleValue = 1500;
                }
            }
        }

        // Update motorstep
        updateMotorSeekRange();
    }

    /**
     * Starts a fresh passthrough read from ESC 0. It leaves write mode, clears both maps and
     * resets motorIndex. The replies then advance through the 55, 58/61 and 53 cases of onMessage.
     */
    private void resetMotorData(){
        isWritingAll = false;
        motorIndex = 0;
        motorValues.clear();
        motorValuesCopy.clear();
        EscPassthrough.readEsc(activity, motorIndex);
    }

    /**
     * Pauses regular requests with argument 2. After 300 ms it clears MspSender's queued commands
     * and starts the per-servo save chain at servo 0. The Handler uses the looper of the calling
     * thread.
     */
    private void startServoSave() {
        ((MainActivity) activity).pauseRequests(2);
        // Save servo settings
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                MspSender.clearCommands((MainActivity) activity);
                                servoSaveIndex = 0;
                                saveNextServo();
                            }
                        },
                        300);
    }

    /**
     * Packs escSettings into a 9-byte payload for command 91. It holds four single bytes
     * (getGyroSyncDenom, getPidProcessDenom, getUnsyncedPwm, getProtocol), the ESC rate and the
     * servo rate as two bytes each, then getGyroSync. When onCommandDone sees 91 complete,
     * saveBlackboxSettings runs next.
     */
    private void saveEscSettings() {
        List<Integer> params = new ArrayList<>();
        params.add(MspCodec.toByte("" + escSettings.getGyroSyncDenom()));
        params.add(MspCodec.toByte("" + escSettings.getPidProcessDenom()));
        params.add(MspCodec.toByte("" + escSettings.getUnsyncedPwm()));
        params.add(MspCodec.toByte("" + escSettings.getProtocol()));
        // ESC refresh rate
        int[] split = MspCodec.toBytes("" + escSettings.getEscRate());
        params.add(split[0]);
        params.add(split[1]);
        // Servo refresh rate
        split = MspCodec.toBytes("" + escSettings.getServoRate());
        params.add(split[0]);
        params.add(split[1]);
        params.add(MspCodec.toByte("" + escSettings.getGyroSync()));
        MspSender.addCommand((MainActivity) activity, 91, params);
        ((MainActivity) activity).send(MspCodec.buildPacket(91, params));
    }

    /**
     * Packs a 16-byte payload for command 67. It holds the mixer, the features as four bytes from
     * BitUtils.getByte 0 to 3, serialRx, roll, pitch and yaw alignment as two bytes each, and the
     * current scale and offset as two bytes each. Feature bits changed by the switches reach the
     * board here. When 67 completes, the timer stops and MspCodec.saveToEeprom runs.
     */
    private void saveBlackboxSettings() {
        List<Integer> params = new ArrayList<>();
        // Setup params
        params.add(MspCodec.toByte("" + blackboxSettings.getMixer()));
        params.add(BitUtils.getByte(blackboxSettings.getFeatures(), 0));
        params.add(BitUtils.getByte(blackboxSettings.getFeatures(), 1));
        params.add(BitUtils.getByte(blackboxSettings.getFeatures(), 2));
        params.add(BitUtils.getByte(blackboxSettings.getFeatures(), 3));
        params.add(MspCodec.toByte("" + blackboxSettings.getSerialRx()));
        params.add(BitUtils.getByte(blackboxSettings.getAlignRoll(), 0));
        params.add(BitUtils.getByte(blackboxSettings.getAlignRoll(), 1));
        params.add(BitUtils.getByte(blackboxSettings.getAlignPitch(), 0));
        params.add(BitUtils.getByte(blackboxSettings.getAlignPitch(), 1));
        params.add(BitUtils.getByte(blackboxSettings.getAlignYaw(), 0));
        params.add(BitUtils.getByte(blackboxSettings.getAlignYaw(), 1));
        int[] bytes = MspCodec.toBytes("" + blackboxSettings.getCurrentScale());
        params.add(bytes[0]);
        params.add(bytes[1]);
        bytes = MspCodec.toBytes("" + blackboxSettings.getCurrentOffset());
        params.add(bytes[0]);
        params.add(bytes[1]);
        MspSender.addCommand((MainActivity) activity, 67, params);
        ((MainActivity) activity).send(MspCodec.buildPacket(67, params));
    }

    /**
     * One step of the servo save chain. It sends command 212 for the servo at servoSaveIndex, and
     * onCommandDone(212) advances the index and calls back here. Past the last servo, or without a
     * servo list, it moves on to saveEscSettings, so the order is all servos, then 91, then 67.
     */
    private void saveNextServo() {
        if (servoList == null || servoSaveIndex >= servoList.size()) {
            saveEscSettings();
            return;
        }
        // Save servos
        List<Integer> params = new ArrayList<>();
        ServoConfig servo = servoList.get(servoSaveIndex);
        // 15-byte payload: the servo index, then min, max and middle as two bytes each, the rate
        // as one byte, two zero bytes, the forward channel, and four zero bytes. The rate keeps
        // its sign, so a reversed servo sends a negative value through MspCodec.toByte.
        params.add(MspCodec.toByte("" + servoSaveIndex));

        int []FaceInfo = MspCodec.toBytes("" + servo.getMin());
        params.add(FaceInfo[0]);
        params.add(FaceInfo[1]);

        int []FaceInfo_max = MspCodec.toBytes("" + servo.getMax());
        params.add(FaceInfo_max[0]);
        params.add(FaceInfo_max[1]);

        int []FaceInfo_center = MspCodec.toBytes("" + servo.getMiddle());
        params.add(FaceInfo_center[0]);
        params.add(FaceInfo_center[1]);

        params.add(MspCodec.toByte("" + servo.getRate()));
        params.add(MspCodec.toByte("0"));
        params.add(MspCodec.toByte("0"));
        int servoId = servo.getForwardChannel();
        // Falls back to 255 when StringUtils.isNumber rejects the channel's text.
        servoId = (StringUtils.isNumber("" + servoId) ? servoId : 255);
        params.add(MspCodec.toByte("" + servoId));
        // Leave the rest of the params as "0"
        for (int i = 0; i < 4; i++) {
            params.add(MspCodec.toByte("0"));
        }
        MspSender.addCommand((MainActivity) activity, 212, params);
        ((MainActivity) activity).send(MspCodec.buildPacket(212, params));
    }

    /**
     * Entry point for both save buttons. For firmware 2.0.0 and up it copies each row's cell text
     * back into servoList, pairing table child i with entry i and skipping extra children, then
     * starts the save chain. A checked reverse switch negates the rate, so 45 is stored as -45.
     * Without a servo list the chain starts at once and goes straight to the ESC save.
     */
    private void saveServoConfig() {
        if (servo_config_table == null) {
            return;
        }
        // Update servoList
        if (VersionUtils.isAtLeast("FCV", "2.0.0")) {
            if (servoList == null) {
                startServoSave();
                return;
            }

            for (int i = 0; i < servo_config_table.getChildCount(); i++) {
                if(servoList.size() > i) {
                    View view = servo_config_table.getChildAt(i);
                    final TextView servo_middle = view.findViewById(R.id.servo_middle);
                    final TextView servo_min = view.findViewById(R.id.servo_min);
                    final TextView servo_max = view.findViewById(R.id.servo_max);
                    final TextView servo_rate = view.findViewById(R.id.servo_rate);
                    final SwitchButton servo_reverse_switch = view.findViewById(R.id.servo_reverse_switch);

                    servoList.get(i).setMiddle(Integer.parseInt(servo_middle.getText().toString()));
                    servoList.get(i).setMin(Integer.parseInt(servo_min.getText().toString()));
                    servoList.get(i).setMax(Integer.parseInt(servo_max.getText().toString()));
                    int rate = Integer.parseInt(servo_rate.getText().toString());
                    if (servo_reverse_switch.isChecked()) {
                        rate = -rate;
                    }
                    servoList.get(i).setRate(rate);
                }
            }
        }
        startServoSave();
    }

    /**
     * Sends command 214 with all eight label values, but only while the motor test switch is on.
     * Each label is split into two bytes by MspCodec.toBytes, motor 1 first, giving 16 bytes. It
     * is sent with send alone, without MspSender.addCommand.
     */
    private void sendMotorValuesIfChecked() {
        if (motorsSwitch == null) {
            return;
        }
        if (motorsSwitch.isChecked()) {
            int v1 = 0, v2 = 0, v3 = 0, v4 = 0, v5 = 0, v6 = 0, v7 = 0, v8 = 0;
            int [] Motor = MspCodec.toBytes(motorsSeekValue1.getText().toString());
            v1 = Motor[0];
            v2 = Motor[1];

            Motor = MspCodec.toBytes(motorsSeekValue2.getText().toString());
            v3 = Motor[0];
            v4 = Motor[1];

            Motor = MspCodec.toBytes(motorsSeekValue3.getText().toString());
            v5 = Motor[0];
            v6 = Motor[1];

            Motor = MspCodec.toBytes(motorsSeekValue4.getText().toString());
            v7 = Motor[0];
            v8 = Motor[1];

            Motor = MspCodec.toBytes(motorsSeekValue5.getText().toString());
            int v9 = Motor[0];
            int v10 = Motor[1];

            Motor = MspCodec.toBytes(motorsSeekValue6.getText().toString());
            int v11 = Motor[0];
            int v12 = Motor[1];

            Motor = MspCodec.toBytes(motorsSeekValue7.getText().toString());
            int v13 = Motor[0];
            int v14 = Motor[1];

            Motor = MspCodec.toBytes(motorsSeekValue8.getText().toString());
            int v15 = Motor[0];
            int v16 = Motor[1];


            List<Integer> params = new ArrayList<>();
            params.add(v1);
            params.add(v2);
            params.add(v3);
            params.add(v4);
            params.add(v5);
            params.add(v6);
            params.add(v7);
            params.add(v8);
            params.add(v9);
            params.add(v10);
            params.add(v11);
            params.add(v12);
            params.add(v13);
            params.add(v14);
            params.add(v15);
            params.add(v16);
            ((MainActivity) activity).send(MspCodec.buildPacket(214, params));
        }
    }

    /**
     * Warning logic: airplane, rover and boat platforms should have motor stop on, and other
     * platforms should have it off. The warning expands only on a mismatch, so a multirotor with
     * motor stop on, or an airplane with it off, shows it. Nothing happens until boardInfo has
     * arrived.
     */
    private void updateMotorStopWarning(boolean isChecked) {
        if (boardInfo != null && motorStopWarningTv != null) {
            boolean warn = false;
            if (boardInfo.getPlatformType() == PlatformType.AIRPLANE
                    || boardInfo.getPlatformType() == PlatformType.ROVER
                    || boardInfo.getPlatformType() == PlatformType.BOAT) {
                warn = true;
            }
            if ((warn && isChecked) || (!warn && !isChecked)) {
                motorStopWarningTv.collapse();
            } else {
                motorStopWarningTv.expand();
            }
        }
    }

    /**
     * Returns when the idle stepper is not bound, or when the protocol spinner is bound but the
     * refresh-rate row is not.
     */
    private void updateThrottleWarning() {
        if ((this.spinner_esc_protocol!= null && this.esc_refresh_rate_ll == null) || this.throttle_idle_stepper == null) {
            return;
        }
        int selection = this.spinner_esc_protocol.getSelectedItemPosition();
        // Positions 5 and up hide the refresh-rate row and warn above an idle of 7. Lower
        // positions show the row and warn above 10. An idle of 8 therefore warns at position 5 but
        // not at position 2.
        if (selection >= 5) {
            this.esc_refresh_rate_ll.setVisibility(View.GONE);
            this.esc_refresh_rate_line.setVisibility(View.GONE);
            if (this.throttle_idle_stepper.getValue() > 7) {
                throttleIdleWarningTv.expand();
            } else {
                throttleIdleWarningTv.collapse();
            }
        } else {
            this.esc_refresh_rate_ll.setVisibility(View.VISIBLE);
            this.esc_refresh_rate_line.setVisibility(View.VISIBLE);
            if (this.throttle_idle_stepper.getValue() > 10) {
                throttleIdleWarningTv.expand();
            } else {
                throttleIdleWarningTv.collapse();
            }
        }
    }

    /**
     * Resets the unlocked labels to the rest value and sets every bar's max to maxValue minus
     * minValue (byac), so bounds of 1000 and 2000 give 1000 steps. Only labels are set, and bar
     * progress is left as it was.
     */
    private void updateMotorSeekRange() {
        if(this.motorsSeekValue1 == null ) return;

        // Set default speed as minimum, or as neutral if reversible
        int displayValue = this.minValue;

        if (isReversible) {
            displayValue = throttleValue;
        }

        if (!motor1Locked) {
            motorsSeekValue1.setText("" + displayValue);
        }
        if (!motor2Locked) {
            motorsSeekValue2.setText("" + displayValue);
        }
        if (!motor3Locked) {
            motorsSeekValue3.setText("" + displayValue);
        }
        if (!motor4Locked) {
            motorsSeekValue4.setText("" + displayValue);
        }
        if (!motor5Locked) {
            motorsSeekValue5.setText("" + displayValue);
        }
        if (!motor6Locked) {
            motorsSeekValue6.setText("" + displayValue);
        }
        if (!motor7Locked) {
            motorsSeekValue7.setText("" + displayValue);
        }
        if (!motor8Locked) {
            motorsSeekValue8.setText("" + displayValue);
        }

        // Update motor seek bar length
        int byac =maxValue - minValue;
        motorsSeek1.setMax(byac);
        motorsSeek2.setMax(byac);
        motorsSeek3.setMax(byac);
        motorsSeek4.setMax(byac);
        motorsSeek5.setMax(byac);
        motorsSeek6.setMax(byac);
        motorsSeek7.setMax(byac);
        motorsSeek8.setMax(byac);
        motorsSeekMaster.setMax(byac);
    }

    /**
     * Moves a bar by one step, then sends the packet if the test is on. A null label means the
     * master bar: its progress, kept within 0 to maxValue minus minValue, is copied to every
     * unlocked motor and then to the master. Otherwise the single motor moves unless mLocked, the
     * lock value at click time. At progress 0, a minus step changes nothing but still sends.
     */
    private void stepMotor(SeekBar motorsSeek, TextView progressTextView, boolean mLocked, boolean negative) {
        if(this.motorsSeek1 == null ) return;

        if(progressTextView == null){
            int progress = motorsSeek.getProgress();
            if (negative && progress > 0)
                progress = progress - 1;
            else if (!negative && progress < ((maxValue - minValue)))
                progress = progress + 1;

            // Set others
            if (!motor1Locked) {
                motorsSeek1.setProgress(progress);
                motorsSeekValue1.setText(
                        "" + (minValue + progress));
            }
            if (!motor2Locked) {
                motorsSeek2.setProgress(progress);
                motorsSeekValue2.setText(
                        "" + (minValue + progress));
            }
            if (!motor3Locked) {
                motorsSeek3.setProgress(progress);
                motorsSeekValue3.setText(
                        "" + (minValue + progress));
            }
            if (!motor4Locked) {
                motorsSeek4.setProgress(progress);
                motorsSeekValue4.setText(
                        "" + (minValue + progress));
            }
            if (!motor5Locked) {
                motorsSeek5.setProgress(progress);
                motorsSeekValue5.setText(
                        "" + (minValue + progress));
            }
            if (!motor6Locked) {
                motorsSeek6.setProgress(progress);
                motorsSeekValue6.setText(
                        "" + (minValue + progress));
            }
            if (!motor7Locked) {
                motorsSeek7.setProgress(progress);
                motorsSeekValue7.setText(
                        "" + (minValue + progress));
            }
            if (!motor8Locked) {
                motorsSeek8.setProgress(progress);
                motorsSeekValue8.setText(
                        "" + (minValue + progress));
            }

            motorsSeek.setProgress(progress);
            sendMotorValuesIfChecked();

        }else {

            if (mLocked) {
                return;
            }
            int progress = motorsSeek.getProgress();
            if (negative && progress > 0) progress = progress - 1;
            else if (!negative && progress < maxValue - minValue) progress = progress + 1;

            motorsSeek.setProgress(progress);
            progressTextView.setText("" + (minValue + progress));
            sendMotorValuesIfChecked();
        }
    }

    /**
     * Reloads the option lists used by the ESC protocol and servo rate spinners; it runs just
     * before refreshSettingsUi.
     */
    private void loadOptions() {
        isOptionsLoaded = OptionLists.load(0);
    }

    /**
     * Starts the direction write. It shows the loading dialog, switches onMessage into write mode
     * and reads ESC 0. The rest runs in the 999 status handling, one ESC at a time by
     * currentIndex, until currentIndex reaches motorValues.size().
     */
    private void startWriteAll(){
        LedColorDialogs.showLoading(activity,
                getString(R.string.writing_settings));
        isWritingAll = true;
        currentIndex = 0;
        EscPassthrough.readEsc(activity, currentIndex);
    }

    /**
     * Tab 1 opens the speed-test panel and tab 2 the direction panel. Expand and collapse are
     * called only when a panel is not already in the wanted state. Other numbers change nothing.
     */
    private void selectTab(int num) {
        if (this.motor_speed_test_tab == null) {
            return;
        }
        switch (num) {
            case 1:
                this.motor_speed_test_tab.setBackgroundColor(Color.parseColor("#0596d5"));
                this.motor_speed_test_tab.setTextColor(Color.parseColor("#000000"));
                this.motor_direct_test_tab.setBackgroundColor(Color.parseColor("#73b8d7"));
                this.motor_direct_test_tab.setTextColor(Color.parseColor("#666666"));

                if (!this.motors_speed_test_expandableLayout.isExpanded()) {
                    this.motors_speed_test_expandableLayout.expand();
                }
                if (this.motors_direction_test_expandableLayout.isExpanded()) {
                    this.motors_direction_test_expandableLayout.collapse();
                }
                break;
            case 2:
                this.motor_speed_test_tab.setBackgroundColor(Color.parseColor("#73b8d7"));
                this.motor_speed_test_tab.setTextColor(Color.parseColor("#666666"));
                this.motor_direct_test_tab.setBackgroundColor(Color.parseColor("#0596d5"));
                this.motor_direct_test_tab.setTextColor(Color.parseColor("#000000"));
                if (this.motors_speed_test_expandableLayout.isExpanded()) {
                    this.motors_speed_test_expandableLayout.collapse();
                }
                if (!this.motors_direction_test_expandableLayout.isExpanded()) {
                    this.motors_direction_test_expandableLayout.expand();
                }
                break;
        }
    }

    /**
     * Rebuilds the ESC refresh-rate choices from the current protocol's rates. As with servo
     * rates, the stored rate is appended when it is not among them. The listener is removed while
     * the adapter and selection are replaced, the stored rate is selected through escRateIndex,
     * and the listener is attached again.
     */
    private void updateEscRefreshRates(List<OptionLists.EscProtocol> protocols) {
        if (this.spinner_esc_refresh_rate == null) {
            return;
        }

        List<Integer> rates = protocols.get(escSettings.getProtocol()).getRates();
        if (!rates.contains(escSettings.getEscRate())) {
            escRefreshOptions = new String[rates.size() + 1];
        } else {
            escRefreshOptions = new String[rates.size()];
        }
        for (int i = 0; i < rates.size(); i++) {
            escRefreshOptions[i] = rates.get(i) + "Hz";
        }
        if (!rates.contains(escSettings.getEscRate())) {
            escRefreshOptions[rates.size()] = escSettings.getEscRate() + "Hz";
        }
        spinner_esc_refresh_rate.setOnItemSelectedListener(null);
        final ArrayAdapter<String> dataAdapter =
                new NullSafeSpinnerAdapter(activity, escRefreshOptions,spinner_esc_refresh_rate);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_esc_refresh_rate.setAdapter(dataAdapter);
        spinner_esc_refresh_rate.setSelection(escRateIndex());
        spinner_esc_refresh_rate.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position, long id) {
                        String value = escRefreshOptions[(int) id].replace("Hz", "");
                        escSettings.setEscRate(Integer.parseInt(value));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
    }

    /**
     * Builds the same 16-byte 214 payload as sendMotorValuesIfChecked, but sends it whatever the
     * switch state. resetSeekBars and setMotorsEnabled use it to push rest values.
     */
    private void sendMotorValues() {
        if (this.motorsSeekValue1 == null) {
            return;
        }
        int[] motor1 = MspCodec.toBytes(motorsSeekValue1.getText().toString());
        int[] motor2 = MspCodec.toBytes(motorsSeekValue2.getText().toString());
        int[] motor3 = MspCodec.toBytes(motorsSeekValue3.getText().toString());
        int[] motor4 = MspCodec.toBytes(motorsSeekValue4.getText().toString());
        int[] motor5 = MspCodec.toBytes(motorsSeekValue5.getText().toString());
        int[] motor6 = MspCodec.toBytes(motorsSeekValue6.getText().toString());
        int[] motor7 = MspCodec.toBytes(motorsSeekValue7.getText().toString());
        int[] motor8 = MspCodec.toBytes(motorsSeekValue8.getText().toString());
        List<Integer> params = new ArrayList<>();
        params.add(motor1[0]);
        params.add(motor1[1]);
        params.add(motor2[0]);
        params.add(motor2[1]);
        params.add(motor3[0]);
        params.add(motor3[1]);
        params.add(motor4[0]);
        params.add(motor4[1]);
        params.add(motor5[0]);
        params.add(motor5[1]);
        params.add(motor6[0]);
        params.add(motor6[1]);
        params.add(motor7[0]);
        params.add(motor7[1]);
        params.add(motor8[0]);
        params.add(motor8[1]);
        ((MainActivity) activity).send(MspCodec.buildPacket(214, params));
    }

    /**
     * Moves every bar, locked ones included, to the rest position, then sends the labels. In
     * reversible mode, progress is throttleValue minus minValue, for example 1500 minus 1000 gives
     * 500; otherwise it is 0. Unlocked labels follow through the seek listeners.
     */
    private void resetSeekBars() {
        int defaultProgress = this.minValue;
        if (isReversible) {
            defaultProgress = throttleValue;
        }
        int progress = defaultProgress - this.minValue;
        if(this.motorsSeek1 == null || this.motorsSeek2 == null ) return;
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
     * Enables or disables the unlocked motor bars and the master together. Enabling attaches this
     * fragment to the step buttons and whitens the rows, and disabling detaches them and greys the
     * rows. Locked motors are left alone. With clear false, a disable also moves every bar to the
     * rest position, and the labels are then sent in either case. With clear true, nothing moves
     * and nothing is sent.
     */
    private void setMotorsEnabled(boolean clear, boolean enabled) {
        if(this.motorsSeek1 == null ) {
            return;
        }

        if (!this.motor1Locked) {
            this.motorsSeek1.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce1.setOnClickListener(this);
                this.motorsSeekAddition1.setOnClickListener(this);
                this.motors_seek_ll1.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce1.setOnClickListener(null);
                this.motorsSeekAddition1.setOnClickListener(null);
                this.motors_seek_ll1.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        if (!this.motor2Locked) {
            this.motorsSeek2.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce2.setOnClickListener(this);
                this.motorsSeekAddition2.setOnClickListener(this);
                this.motors_seek_ll2.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce2.setOnClickListener(null);
                this.motorsSeekAddition2.setOnClickListener(null);
                this.motors_seek_ll2.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        if (!this.motor3Locked) {
            this.motorsSeek3.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce3.setOnClickListener(this);
                this.motorsSeekAddition3.setOnClickListener(this);
                this.motors_seek_ll3.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce3.setOnClickListener(null);
                this.motorsSeekAddition3.setOnClickListener(null);
                this.motors_seek_ll3.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        if (!this.motor4Locked) {
            this.motorsSeek4.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce4.setOnClickListener(this);
                this.motorsSeekAddition4.setOnClickListener(this);
                this.motors_seek_ll4.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce4.setOnClickListener(null);
                this.motorsSeekAddition4.setOnClickListener(null);
                this.motors_seek_ll4.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        if (!this.motor5Locked) {
            this.motorsSeek5.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce5.setOnClickListener(this);
                this.motorsSeekAddition5.setOnClickListener(this);
                this.motors_seek_ll5.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce5.setOnClickListener(null);
                this.motorsSeekAddition5.setOnClickListener(null);
                this.motors_seek_ll5.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        if (!this.motor6Locked) {
            this.motorsSeek6.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce6.setOnClickListener(this);
                this.motorsSeekAddition6.setOnClickListener(this);
                this.motors_seek_ll6.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce6.setOnClickListener(null);
                this.motorsSeekAddition6.setOnClickListener(null);
                this.motors_seek_ll6.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        if (!this.motor7Locked) {
            this.motorsSeek7.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce7.setOnClickListener(this);
                this.motorsSeekAddition7.setOnClickListener(this);
                this.motors_seek_ll7.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce7.setOnClickListener(null);
                this.motorsSeekAddition7.setOnClickListener(null);
                this.motors_seek_ll7.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        if (!this.motor8Locked) {
            this.motorsSeek8.setEnabled(enabled);
            if (enabled) {
                this.motorsSeekReduce8.setOnClickListener(this);
                this.motorsSeekAddition8.setOnClickListener(this);
                this.motors_seek_ll8.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                this.motorsSeekReduce8.setOnClickListener(null);
                this.motorsSeekAddition8.setOnClickListener(null);
                this.motors_seek_ll8.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
        }
        this.motorsSeekMaster.setEnabled(enabled);
        if (enabled) {
            this.motorsSeekReduceMaster.setOnClickListener(this);
            this.motorsSeekAdditionMaster.setOnClickListener(this);
            this.motors_seek_llm.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            this.motorsSeekReduceMaster.setOnClickListener(null);
            this.motorsSeekAdditionMaster.setOnClickListener(null);
            this.motors_seek_llm.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        // Reversible motors rest at the neutral value, others at the minimum
        int defaultProgress = isReversible ? (throttleValue - this.minValue) : (this.minValue - this.minValue);

        if (!clear) {
            if (!enabled) {
                // Return all motors to the rest value
                this.motorsSeek1.setProgress(defaultProgress);
                this.motorsSeek2.setProgress(defaultProgress);
                this.motorsSeek3.setProgress(defaultProgress);
                this.motorsSeek4.setProgress(defaultProgress);
                this.motorsSeek5.setProgress(defaultProgress);
                this.motorsSeek6.setProgress(defaultProgress);
                this.motorsSeek7.setProgress(defaultProgress);
                this.motorsSeek8.setProgress(defaultProgress);
                this.motorsSeekMaster.setProgress(defaultProgress);
            }
            sendMotorValues();
        }
    }

    /**
     * Runs when passthrough ends with status 52. It hides and detaches the save button and greys
     * all eight rows, leaving spinners and tags as they are.
     */
    private void clearMotorDirections() {
        if (this.motors_direction_save_btn_ll == null) {
            return;
        }
        motors_direction_save_btn_ll.setVisibility(View.GONE);
        this.save_motors_direction_btn.setOnClickListener(null);
        MotorDirectionll1.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll2.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll3.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll4.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll5.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll6.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll7.setBackgroundColor(Color.parseColor("#F3F3F3"));
        MotorDirectionll8.setBackgroundColor(Color.parseColor("#F3F3F3"));
    }

    /**
     * Returns the position of the label whose number equals the stored ESC rate, or 0 when no
     * label matches or no labels exist.
     */
    private int escRateIndex() {
        if (escRefreshOptions != null) {
            for (int i = 0; i < escRefreshOptions.length; i++) {
                if (escRefreshOptions[i].replace("Hz", "").equals("" + escSettings.getEscRate())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Read chain: given the command whose reply just arrived, it sends the next request. The order
     * is 114 or 8195, then 66, 124, 4101, 8224 or 241, 8208, 120, 8202, 105 and 90, then the named
     * settings whose 4099 reply finishes the load. A version check skips a step by calling itself
     * with the code the skipped reply would have carried.
     */
    private void dispatchCommand(int cmd) {
        switch (cmd) {
            case 66:
                MspSender.addCommand((MainActivity) activity, 124, null);
                ((MainActivity) activity).send(MspCodec.buildPacket(124, null));
                break;
            case 90:
                // Stops MspSender's timer and clears its queue before asking for named settings.
                // For firmware below 2.4.0 no names are requested, and the load finishes at once.
                MspSender.stopTimer();
                MspSender.clearCommands((MainActivity) activity);
                List<String> varNames = new ArrayList<>();
                if (VersionUtils.isAtLeast("FCV", "2.4.0")) {
                    varNames.add("throttle_idle");
                    varNames.add("motor_poles");
                }
                if (varNames.size() > 0) {
                    MspCodec.requestSettings(activity, varNames);
                } else {
                    dispatchCommand(4099);
                }
                break;
            case 105:
                MspSender.addCommand((MainActivity) activity, 90, null);
                ((MainActivity) activity).send(MspCodec.buildPacket(90, null));
                break;
            case 114:
            case 8195:
                MspSender.addCommand((MainActivity) activity, 66, null);
                ((MainActivity) activity).send(MspCodec.buildPacket(66, null));
                break;
            case 120:
                if (VersionUtils.isAtLeast("FCV", "2.0.0")) {
                    MspSender.addCommand((MainActivity) activity, 8202, null);
                    ((MainActivity) activity).send(MspCodec.buildPacket(8202, null));
                } else {
                    // For firmware below 2.0.0 the output mapping is reset instead of requested.
                    // The chain then goes on as if the 8202 reply had arrived.
                    MspCodec.outputMapping.reset();
                    dispatchCommand(8202);
                }
                break;
            case 124:
                if (VersionUtils.isAtLeast("FCV", "1.8.1")) {
                    MspSender.addCommand((MainActivity) activity, 4101, null);
                    ((MainActivity) activity).send(MspCodec.buildPacket(4101, null));
                } else {
                    dispatchCommand(4101);
                }
                break;
            case 241:
            case 8224:
                if (VersionUtils.isAtLeast("FCV", "1.9.1")) {
                    MspSender.addCommand((MainActivity) activity, 8208, null);
                    ((MainActivity) activity).send(MspCodec.buildPacket(8208, null));
                } else {
                    dispatchCommand(8208);
                }
                break;
            // End of the read chain. It dismisses the dialog, clears and stops MspSender, resumes
            // regular requests, then reloads the options and builds the settings controls and the
            // servo table from the stored replies.
            case 4099:
                LedColorDialogs.dismissLoading();
                MspSender.clearCommands((MainActivity) activity);
                MspSender.stopTimer();
                ((MainActivity) activity).resumeRequests();
                loadOptions();
                refreshSettingsUi();
                setupServoTable();
                break;
            case 4101:
                if (VersionUtils.isAtLeast("FCV", "2.2.0")) {
                    MspSender.addCommand((MainActivity) activity, 8224, null);
                    ((MainActivity) activity).send(MspCodec.buildPacket(8224, null));
                } else {
                    MspSender.addCommand((MainActivity) activity, 241, null);
                    ((MainActivity) activity).send(MspCodec.buildPacket(241, null));
                }
                break;
            case 8202:
                MspSender.addCommand((MainActivity) activity, 105, null);
                ((MainActivity) activity).send(MspCodec.buildPacket(105, null));
                break;
            case 8208:
                MspSender.addCommand((MainActivity) activity, 120, null);
                ((MainActivity) activity).send(MspCodec.buildPacket(120, null));
                break;
        }
    }

    /**
     * Save chain, run after dispatchCommand for every reply. 212 moves to the next servo, 91 moves
     * to 67, and 67 stops the timer and asks MspCodec to save to EEPROM. 250 ends the save,
     * rebooting when rebootAfterSave is set or else dismissing the dialog and resuming requests.
     * 4100 tells the activity that settings were written.
     */
    private void onCommandDone(int cmd) {
        switch (cmd) {
            case 67:
                MspSender.stopTimer();
                MspCodec.saveToEeprom(activity);
                break;
            case 91:
                saveBlackboxSettings();
                break;
            case 212:
                servoSaveIndex++;
                saveNextServo();
                break;
            case 250:
                MspSender.clearCommands((MainActivity) activity);
                if (rebootAfterSave) {
                    ((MainActivity) activity).reboot();
                } else {
                    LedColorDialogs.dismissLoading();
                    ((MainActivity) activity).resumeRequests();
                }
                break;
            case 4100:
                ((MainActivity) activity).onSettingsWritten();
                break;
        }
    }

    /**
     * Same lookup as escRateIndex, but over the servo labels passed in and the stored servo rate.
     * It returns 0 when nothing matches.
     */
    private int servoRateIndex(String[] servoRefreshOptions) {
        if (servoRefreshOptions != null) {
            for (int i = 0; i < servoRefreshOptions.length; i++) {
                if (servoRefreshOptions[i].replace("Hz", "").equals("" + escSettings.getServoRate())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Attaches both save buttons, then rebuilds the servo rows from scratch. Without a servo list
     * it stops after the buttons. With an empty list or firmware below 2.0.0 it hides the servo
     * section. servoRowIndex is reset first, so output numbering restarts at the first used servo.
     */
    private void setupServoTable() {
        if (this.save_btn == null) {
            return;
        }
        save_btn.setOnClickListener(this);
        save_and_reboot_btn.setOnClickListener(this);
        if (this.servoList == null) {
            return;
        }
        if (this.servoList.size() == 0 || VersionUtils.isBelow("FCV", "2.0.0")) {
            servoTableInfo.setVisibility(View.GONE);
            return;
        }

        close_stepper_btn.setOnClickListener(this);
        value_edit_click.setOnClickListener(this);
        servoRowIndex = 0;
        servo_config_table.removeAllViews();
        for (int i = 0 ; i < this.servoList.size(); i++) {
            addServoRow(" Servo" + i, "", i);
        }
    }

    /**
     * Single entry point for decoded replies, keyed by command. The switch stores or shows the
     * payload, then dispatchCommand and onCommandDone run for each command that reaches the end. A
     * case that returns early therefore also stops the read or save chain at that point. If the
     * fragment is no longer added, the timer and retries are stopped and the reply is dropped.
     */
    public void onMessage(int command, Object data) {
        if(!isAdded()){
            MspSender.stopTimer();
            MspSender.stopRetry();
            return;
        }
        switch (command) {
            case 66:
                this.blackboxSettings = (BlackboxSettings) data;
                break;
            case 90:
                if (data != null) {
                    this.escSettings = (AdvancedConfig) data;
                }
                break;
            case 114:
                this.batteryConfig = (BatteryConfig) data;
                break;
            case 120:
                if (data != null) {
                    this.servoList = (List<ServoConfig>) data;
                }
                break;
            case 124:
                this.throttleInfo = (ThrottleInfo) data;
                break;
            // Passthrough opened, and the payload is the ESC count. A reading pass starts 2000 ms
            // later through uiHandler message 1.
            case 245:
                MspSender.stopTimer();
                if (data != null) {
                    this.motorCount = ((Integer) data).intValue();
                    BaseMainActivity.isUsbAttached = true;
                    uiHandler.sendEmptyMessageDelayed(1, 2000L);
                }
                break;
            // Passthrough status list. Each entry with status 0 moves the read or write state
            // machine on by its command code. A failed 55 skips that ESC, and any other failure
            // dismisses the dialog and shows an error.
            case 999:
                if (data != null) {
                    for (ListEntry status : (List<ListEntry>) data) {
                        if (status.getStatus() == 0) {
                            switch (status.getCommand()) {
                                // Passthrough closed. The isUsbAttached guard makes it act once.
                                // It clears the direction panel and resumes regular requests.
                                case 52:
                                    if (BaseMainActivity.isUsbAttached) {
                                        BaseMainActivity.isUsbAttached = false;
                                        clearMotorDirections();
                                        ((MainActivity) activity).resumeRequests();
                                    }
                                    break;
                                // Follows releaseEsc. In write mode it moves to the next ESC, or
                                // reports success once currentIndex reaches motorValues.size(). In
                                // read mode it moves to the next ESC, or builds the direction
                                // panel once motorIndex reaches motorCount.
                                case 53:
                                    if (isWritingAll) {
                                        this.currentIndex++;
                                        if (this.currentIndex
                                                < this.motorValues.size()) {
                                            EscPassthrough.readEsc(
                                                    this.activity,
                                                    currentIndex);
                                        } else {
                                            LedColorDialogs.showSuccess(
                                                    this.getString(R.string.writed_finished));
                                            uiHandler.postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LedColorDialogs.dismissLoading();
                                                        }
                                                    },
                                                    1000);
                                        }
                                    } else {
                                        this.motorIndex++;
                                        if (this.motorIndex < motorCount) {
                                            EscPassthrough.readEsc(
                                                    this.activity, motorIndex);
                                        } else {
                                            updateMotorDirections();
                                        }
                                    }
                                    break;
                                // Reply to readEsc. The fourth data value decides isSkipping, with
                                // 0 or 1 setting it. When reading, a skipping ESC is read with
                                // readSettings over the full settings length, and any other ESC
                                // with readSettingsAt from offset 0.
                                case 55:
                                    List<Integer> cacheValue =
                                            status.getData();
                                    int cmdParam = cacheValue.get(3).intValue();
                                    this.isSkipping = false;
                                    if (cmdParam == 0 || cmdParam == 1) {
                                        this.isSkipping = true;
                                    }
                                    // In write mode, an ESC without a readable map is passed over.
                                    // Otherwise a non-skipping ESC is compared value by value from
                                    // slot 0, and a skipping one is read in settingsLength divided
                                    // by blockLength blocks.
                                    if (isWritingAll) {
                                        if (this.motorValues.get(currentIndex) == null) {
                                            this.currentIndex++;
                                            if (this.currentIndex
                                                    < this.motorValues.size()) {
                                                EscPassthrough.readEsc(
                                                        this.activity,
                                                        this.currentIndex);
                                            } else {
                                                LedColorDialogs.showSuccess(
                                                        this.getString(R.string.updated_successfully));
                                                uiHandler.postDelayed(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                LedColorDialogs
                                                                        .dismissLoading();
                                                                if (INAVOutputsFragment.this
                                                                        .motors_direction_switch
                                                                        != null) {
                                                                    INAVOutputsFragment.this
                                                                            .motors_direction_switch
                                                                            .setChecked(false);
                                                                }
                                                            }
                                                        },
                                                        1000);
                                            }
                                        } else {
                                            if (!this.isSkipping) {
                                                this.expectedValues =
                                                        null;
                                                this.actualValues =
                                                        null;
                                                this.expectedValues =
                                                        MspPayloadUtils.toValues(
                                                                this.motorValues.get(
                                                                        this.currentIndex));
                                                this.actualValues =
                                                        MspPayloadUtils.toValues(
                                                                this.motorValuesCopy.get(
                                                                        this.currentIndex));
                                                this.valueIndex = 0;
                                                if (!this.expectedValues[0]
                                                        .toString()
                                                        .equals(
                                                                this.actualValues[this.valueIndex]
                                                                        .toString())) {
                                                    EscPassthrough.writeValue(
                                                            this.activity,
                                                            this.valueIndex,
                                                            this.expectedValues[this.valueIndex]);
                                                } else {
                                                    // When slot 0 already matches, a success status for
                                                    // 62 is built and fed back into onMessage. That runs
                                                    // the same step as a real write reply and moves on
                                                    // to slot 1. Each match adds one nested call, which
                                                    // also runs dispatchCommand and onCommandDone with
                                                    // 999; neither has a case for 999.
                                                    List<ListEntry> ListeEntry = new ArrayList<>();
                                                    ListeEntry.add(
                                                            new ListEntry(
                                                                    62,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    null));
                                                    onMessage(999, ListeEntry);
                                                }
                                            } else {
                                                EscPassthrough.readBlocks(
                                                        this.activity,
                                                        MspPayloadUtils.settingsLength / MspPayloadUtils.blockLength);
                                            }
                                        }
                                    } else {
                                        if (this.isSkipping) {
                                            EscPassthrough.readSettings(
                                                    this.activity,
                                                    MspPayloadUtils.settingsLength,
                                                    MspPayloadUtils.settingsAddress);
                                        } else {
                                            EscPassthrough.readSettingsAt(
                                                    this.activity, 0, MspPayloadUtils.settingsAddress);
                                        }
                                    }
                                    break;
                                // Writes the full settings of the current ESC, taken from its
                                // edited motorValues map.
                                case 57:
                                    Object[] defaultValues =
                                            MspPayloadUtils.toValues(this.motorValues.get(currentIndex));
                                    EscPassthrough.writeSettings(
                                            this.activity,
                                            MspPayloadUtils.settingsLength,
                                            defaultValues);
                                    break;
                                // Settings data for the ESC at motorIndex. toMap runs once for
                                // each of the two maps: the first is the one the direction
                                // spinners edit, and the second is what write mode compares
                                // against.
                                case 58:
                                case 61:
                                    List<Integer> settingsValue =
                                            status.getData();
                                    Map<String,Object> beforeMap = MspPayloadUtils.toMap(settingsValue);
                                    Map<String,Object> afterMap = MspPayloadUtils.toMap(settingsValue);
                                    this.motorValues.put(this.motorIndex, beforeMap);
                                    this.motorValuesCopy.put(this.motorIndex, afterMap);
                                    // A non-skipping ESC moves straight on to the next read. A
                                    // skipping one is released first, and the move happens on its
                                    // 53.
                                    if (!this.isSkipping) {
                                        this.motorIndex++;
                                        if (this.motorIndex
                                                < this.motorCount) {
                                            EscPassthrough.readEsc(
                                                    this.activity,
                                                    motorIndex);
                                        } else {
                                            updateMotorDirections();
                                        }
                                    } else {
                                        EscPassthrough.releaseEsc(
                                                this.activity, this.motorIndex);
                                    }
                                    break;
                                // A skipping ESC is released and advances on its 53. Any other ESC
                                // advances here, or finishes with the success dialog.
                                case 59:
                                    if (this.isSkipping) {
                                        EscPassthrough.releaseEsc(
                                                this.activity, currentIndex);
                                    } else {
                                        this.currentIndex++;
                                        if (this.currentIndex
                                                < this.motorValues.size()) {
                                            EscPassthrough.readEsc(
                                                    this.activity,
                                                    currentIndex);
                                        } else {
                                            LedColorDialogs.showSuccess(
                                                    this.getString(R.string.updated_successfully));
                                            this.uiHandler.postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LedColorDialogs.dismissLoading();
                                                            if (INAVOutputsFragment.this
                                                                            .motors_direction_switch
                                                                    != null) {
                                                                INAVOutputsFragment.this
                                                                        .motors_direction_switch
                                                                        .setChecked(false);
                                                            }
                                                        }
                                                    },
                                                    1000);
                                        }
                                    }
                                    break;
                                // A value was written or found equal. It moves to the next slot
                                // and writes only slots whose text differs. After the last slot, a
                                // skipping ESC is released. Any other ESC advances, or finishes
                                // with the success dialog and, 1000 ms later, unchecks the
                                // direction switch, whose listener closes passthrough.
                                case 62:
                                    this.valueIndex++;
                                    if (this.valueIndex
                                            < this.expectedValues.length) {
                                        if (!this.expectedValues[this.valueIndex]
                                                .toString()
                                                .equals(
                                                        this.actualValues[this.valueIndex].toString())) {
                                            EscPassthrough.writeValue(
                                                    this.activity,
                                                    this.valueIndex,
                                                    this.expectedValues[this.valueIndex]);
                                        } else {
                                            List<ListEntry> ListeEntry = new ArrayList<>();
                                            ListeEntry.add(
                                                    new ListEntry(
                                                            62,
                                                            0,
                                                            0,
                                                            0,
                                                            null));
                                            onMessage(999, ListeEntry);
                                        }
                                    } else {
                                        if (!this.isSkipping) {
                                            this.currentIndex++;
                                            if (currentIndex
                                                    < this.motorValues.size()) {
                                                EscPassthrough.readEsc(
                                                        this.activity,
                                                        currentIndex);
                                            } else {
                                                LedColorDialogs.showSuccess(
                                                        this.getString(R.string.updated_successfully));
                                                uiHandler.postDelayed(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                LedColorDialogs.dismissLoading();
                                                                if (INAVOutputsFragment.this
                                                                                .motors_direction_switch
                                                                        != null) {
                                                                    INAVOutputsFragment.this
                                                                            .motors_direction_switch
                                                                            .setChecked(false);
                                                                }
                                                            }
                                                        },
                                                        1000);
                                            }
                                        } else {
                                            EscPassthrough.releaseEsc(
                                                    this.activity, currentIndex);
                                        }
                                    }
                                    break;
                            }
                        } else {
                            // A failed 55 skips that ESC. Write mode moves on to the next index,
                            // or finishes when none is left.
                            if(status.getCommand() == 55){
                                if(isWritingAll){
                                    this.currentIndex++;
                                    if (this.currentIndex
                                            < this.motorValues.size()) {
                                        EscPassthrough.readEsc(this.activity, currentIndex);
                                    }else {
                                        LedColorDialogs.showSuccess(this.getString(R.string.updated_successfully));
                                        uiHandler.postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LedColorDialogs.dismissLoading();
                                                        if (INAVOutputsFragment.this
                                                                        .motors_direction_switch
                                                                != null) {
                                                            INAVOutputsFragment.this
                                                                    .motors_direction_switch
                                                                    .setChecked(false);
                                                        }
                                                    }
                                                },
                                                1000);
                                    }
                                }else {
                                    // Records a null map for this ESC so updateMotorDirections
                                    // greys or hides its row, then reads the next ESC.
                                    this.motorValues.put(this.motorIndex,null);
                                    this.motorValuesCopy.put(this.motorIndex,null);
                                    this.motorIndex++;
                                    if (this.motorIndex < this.motorCount) {
                                        EscPassthrough.readEsc(this.activity, motorIndex);
                                    } else {
                                        LedColorDialogs.dismissLoading();
                                        updateMotorDirections();
                                    }
                                }
                            }else {
                                // Statuses without a case here show Unknown Error. Any such
                                // failure ends the current pass by dismissing the dialog.
                                String errorMsg = "Unknown Error";
                                switch (status.getStatus()) {
                                    case 2:
                                        errorMsg = "Invalid CMD";
                                        break;
                                    case 3:
                                        errorMsg = "Invalid CRC";
                                        break;
                                    case 4:
                                        errorMsg = "Verify Error";
                                        break;
                                    case 5:
                                        errorMsg = "Invalid Command";
                                        break;
                                    case 6:
                                        errorMsg = "Command Failed";
                                        break;
                                    case 8:
                                        errorMsg = "Invalid Channel";
                                        break;
                                    case 9:
                                        errorMsg = "Invalid Param";
                                        break;
                                    case 15:
                                        errorMsg = "General Error";
                                        break;
                                }

                                LedColorDialogs.dismissLoading();
                                LedColorDialogs.showError(this.activity, errorMsg);
                            }
                        }
                    }
                }

                break;
            // Named settings arrived. The listener is detached before setValue so that loading a
            // value does not write it back into MspCodec.settings. The value string is parsed as
            // a double, then cut to an int, so "5.0" becomes 5.
            case 4099:
                // Returns before dispatchCommand(4099), so the final build of the controls happens
                // only while the steppers are bound.
                if (this.throttle_idle_stepper == null) {
                    return;
                }
                ConfigItem throttleIdle = MspCodec.settings.get("throttle_idle");
                if (throttleIdle != null && throttleIdle.getValue() != null) {
                    throttle_idle_stepper.setMinValue(throttleIdle.getMin());
                    throttle_idle_stepper.setMaxValue(throttleIdle.getMax());
                    throttle_idle_stepper.setOnValueChangeListener(null);
                    int idleValue = Double.valueOf(throttleIdle.getValue()).intValue();
                    throttle_idle_stepper.setValue(idleValue);
                    updateThrottleWarning();
                    throttle_idle_stepper.setOnValueChangeListener(
                            new OnValueChangeListener() {
                                @Override
                                public void onValueChange(View view, int value) {
                                    MspCodec.settings.get("throttle_idle").setValue("" + value);
                                    updateThrottleWarning();
                                }
                            });
                }
                // Same pattern for motor_poles, without a warning update.
                ConfigItem motorPoles = MspCodec.settings.get("motor_poles");
                if (motorPoles != null && motorPoles.getValue() != null) {
                    motor_poles_stepper.setMinValue(motorPoles.getMin());
                    motor_poles_stepper.setMaxValue(motorPoles.getMax());
                    motor_poles_stepper.setOnValueChangeListener(null);
                    int polesValue = Double.valueOf(motorPoles.getValue()).intValue();
                    motor_poles_stepper.setValue(polesValue);
                    motor_poles_stepper.setOnValueChangeListener(
                            new OnValueChangeListener() {
                                @Override
                                public void onValueChange(View view, int value) {
                                    MspCodec.settings.get("motor_poles").setValue("" + value);
                                }
                            });
                }
                break;
            // Same store as the 114 reply; the read chain starts with one or the other depending
            // on the firmware version.
            case 8195:
                this.batteryConfig = (BatteryConfig) data;
                break;
            case 8208:
                this.boardInfo = (MixerConfig) data;
                break;

            // Live motor values. Bar progress is the value minus minValue, so 1150 with a minimum
            // of 1000 gives 150. A motor that reports 0 is locked and its row hidden, and any
            // other value unlocks and shows it. Only the first eight entries are used.
            case 104:
                if (this.motorsSeek1 == null || this.motorsSeek2 == null ) return;
                if (data != null) {
                    List<Integer> progressList = (List<Integer>) data;
                    // Update based on # of values received and # of motors available
                    for (int i = 0; i < progressList.size(); i++) {
                        if (i == 0) {
                            this.motorsSeek1.setProgress((progressList.get(i).intValue() - minValue));
                            this.motorsSeekValue1.setText("" + progressList.get(i));
                            if (progressList.get(i).intValue() == 0) {
                                this.motor1Locked =true;
                                this.motors_seek_ll1.setVisibility(View.GONE);
                            } else {
                                this.motor1Locked=false;
                                this.motors_seek_ll1.setVisibility(View.VISIBLE);
                            }
                        } else if( i == 1){
                            this.motorsSeek2.setProgress(progressList.get(i).intValue() - minValue);
                            this.motorsSeekValue2.setText("" + progressList.get(i));
                            if (progressList.get(i).intValue() == 0) {
                                this.motor2Locked=true;
                                this.motors_seek_ll2.setVisibility(View.GONE);
                            } else {
                                this.motor2Locked=false;
                                this.motors_seek_ll2.setVisibility(View.VISIBLE);
                            }
                        } else if(i == 2){
                            this.motorsSeek3.setProgress(progressList.get(i).intValue() - minValue);
                            this.motorsSeekValue3.setText("" + progressList.get(i));
                            if (progressList.get(i) == 0) {
                                this.motor3Locked=true;
                                this.motors_seek_ll3.setVisibility(View.GONE);
                            } else {
                                this.motor3Locked=false;
                                this.motors_seek_ll3.setVisibility(View.VISIBLE);
                            }
                        } else if( i == 3){
                            this.motorsSeek4.setProgress(progressList.get(i).intValue() - minValue);
                            this.motorsSeekValue4.setText("" + progressList.get(i));
                            if (progressList.get(i).intValue() == 0) {
                                this.motor4Locked=true;
                                this.motors_seek_ll4.setVisibility(View.GONE);
                            } else {
                                this.motor4Locked=false;
                                this.motors_seek_ll4.setVisibility(View.VISIBLE);
                            }
                        } else if(i == 4){
                            this.motorsSeek5.setProgress(progressList.get(i).intValue() - minValue);
                            this.motorsSeekValue5.setText("" + progressList.get(i));
                            if (progressList.get(i).intValue() == 0) {
                                this.motor5Locked=true;
                                this.motors_seek_ll5.setVisibility(View.GONE);
                            } else {
                                this.motor5Locked=false;
                                this.motors_seek_ll5.setVisibility(View.VISIBLE);
                            }
                        } else if(i == 5){
                            this.motorsSeek6.setProgress(progressList.get(i).intValue() - minValue);
                            this.motorsSeekValue6.setText("" + progressList.get(i));
                            if (progressList.get(i).intValue() == 0) {
                                this.motor6Locked=true;
                                this.motors_seek_ll6.setVisibility(View.GONE);
                            } else {
                                this.motor6Locked=false;
                                this.motors_seek_ll6.setVisibility(View.VISIBLE);
                            }
                        }else if(i == 6){
                            this.motorsSeek7.setProgress(progressList.get(i).intValue() - minValue);
                            this.motorsSeekValue7.setText("" + progressList.get(i));
                            if (progressList.get(i).intValue() == 0) {
                                this.motor7Locked=true;
                                this.motors_seek_ll7.setVisibility(View.GONE);
                            } else {
                                this.motor7Locked=false;
                                this.motors_seek_ll7.setVisibility(View.VISIBLE);
                            }
                        }else if(i == 7){
                            this.motorsSeek8.setProgress(progressList.get(i).intValue() - minValue);
                            this.motorsSeekValue8.setText("" + progressList.get(i));
                            if (progressList.get(i).intValue() == 0) {
                                this.motor8Locked=true;
                                this.motors_seek_ll8.setVisibility(View.GONE);
                            } else {
                                this.motor8Locked=false;
                                this.motors_seek_ll8.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;

            // Channel values are stored only; the read chain continues to command 90 through
            // dispatchCommand.
            case 105:
                if (data != null) {
                    this.channelValues = (List<ChannelValue>) data;
                }
                break;
            // Servo outputs are set as raw bar progress and text, without any offset. The first
            // sixteen entries fill bars 0 to 15 in order.
            case 103:
                if (this.servosProgress0 == null) {
                    return;
                }
                if (data != null) {
                    List<Integer> servoList = (List<Integer>) data;
                    for (int i = 0 ;i < servoList.size();i++){

                        if (i == 0){
                            this.servosProgress0.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue0.setText(servoList.get(i).toString() + "");
                        }else if ( i == 1){
                            this.servosProgress1.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue1.setText(servoList.get(i).toString() + "");
                        }else if ( i == 2){
                            this.servosProgress2.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue2.setText(servoList.get(i).toString() + "");
                        }else if ( i == 3){
                            this.servosProgress3.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue3.setText(servoList.get(i).toString() + "");
                        }else if ( i == 4){
                            this.servosProgress4.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue4.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 5){
                            this.servosProgress5.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue5.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 6){
                            this.servosProgress6.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue6.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 7){
                            this.servosProgress7.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue7.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 8){
                            this.servosProgress8.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue8.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 9){
                            this.servosProgress9.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue9.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 10){
                            this.servosProgress10.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue10.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 11){
                            this.servosProgress11.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue11.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 12){
                            this.servosProgress12.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue12.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 13){
                            this.servosProgress13.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue13.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 14){
                            this.servosProgress14.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue14.setText(servoList.get(i).toString() + "");
                        }
                        else if ( i == 15){
                            this.servosProgress15.setProgress(servoList.get(i).intValue());
                            this.servosProgressValue15.setText(servoList.get(i).toString() + "");
                        }
                    }
                }
                break;
        }
        dispatchCommand(command);
        onCommandDone(command);
    }

    /**
     * Replaces any running timer with one that, after 1000 ms and then every 300 ms, asks the
     * activity for commands 103 and 104. Their replies update the servo bars and the motor bars.
     * The task runs on the Timer's background thread.
     */
    public void startPolling() {
        this.stopPolling();
        pollTimer = new Timer();
        TimerTask eeprom_timer = new TimerTask() {
            @Override
            public void run() {
                // get Servo and Motor
                ((MainActivity) activity).requestCommand(103, 0);
                ((MainActivity) activity).requestCommand(104, 0);
            }
        };
        pollTimer.schedule(eeprom_timer, 1000, 300);
    }

    /**
     * Cancels and forgets the timer, so a later startPolling always creates a new one.
     */
    public void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Public entry that returns the bars to rest and sends the rest values.
     */
    public void resetMotorProgress() {
        this.resetSeekBars();
    }

    /**
     * Click IDs are matched against the layout's IDs. The step buttons pass the lock flag as it
     * stands at click time.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.close_stepper_btn:
                if(value_edit_expandable.isExpanded()){
                    value_edit_expandable.collapse();
                }
                break;
            case R.id.motor_direct_test_tab:
                this.selectTab(2);
                break;
            case R.id.motor_speed_test_tab:
                this.selectTab(1);
                break;
            case R.id.save_motors_direction_btn:
                startWriteAll();
                break;
            case R.id.motorsSeekAddition1:
                this.stepMotor(this.motorsSeek1, this.motorsSeekValue1,this.motor1Locked,false);
                break;
            case R.id.motorsSeekAddition2:
                this.stepMotor(this.motorsSeek2, this.motorsSeekValue2,this.motor2Locked,false);
                break;
            case R.id.motorsSeekAddition3:
                this.stepMotor(this.motorsSeek3, this.motorsSeekValue3,this.motor3Locked,false);
                break;
            case R.id.motorsSeekAddition4:
                this.stepMotor(this.motorsSeek4, this.motorsSeekValue4,this.motor4Locked,false);
                break;
            case R.id.motorsSeekAddition5:
                this.stepMotor(this.motorsSeek5, this.motorsSeekValue5,this.motor5Locked,false);
                break;
            case R.id.motorsSeekAddition6:
                this.stepMotor(this.motorsSeek6, this.motorsSeekValue6,this.motor6Locked,false);
                break;
            case R.id.motorsSeekAddition7:
                this.stepMotor(this.motorsSeek7, this.motorsSeekValue7,this.motor7Locked,false);
                break;
            case R.id.motorsSeekAddition8:
                this.stepMotor(this.motorsSeek8, this.motorsSeekValue8,this.motor8Locked,false);
                break;
            // A null label tells stepMotor to move the master and every unlocked motor together.
            case R.id.motorsSeekAdditionMaster:
                this.stepMotor(this.motorsSeekMaster,null,false,false);
                break;
            case R.id.motorsSeekReduce1:
                this.stepMotor(this.motorsSeek1, this.motorsSeekValue1,this.motor1Locked,true);
                break;
            case R.id.motorsSeekReduce2:
                this.stepMotor(this.motorsSeek2, this.motorsSeekValue2,this.motor2Locked,true);
                break;
            case R.id.motorsSeekReduce3:
                this.stepMotor(this.motorsSeek3, this.motorsSeekValue3,this.motor3Locked,true);
                break;
            case R.id.motorsSeekReduce4:
                this.stepMotor(this.motorsSeek4, this.motorsSeekValue4,this.motor4Locked,true);
                break;
            case R.id.motorsSeekReduce5:
                this.stepMotor(this.motorsSeek5, this.motorsSeekValue5,this.motor5Locked,true);
                break;
            case R.id.motorsSeekReduce6:
                this.stepMotor(this.motorsSeek6, this.motorsSeekValue6,this.motor6Locked,true);
                break;
            case R.id.motorsSeekReduce7:
                this.stepMotor(this.motorsSeek7, this.motorsSeekValue7,this.motor7Locked,true);
                break;
            case R.id.motorsSeekReduce8:
                this.stepMotor(this.motorsSeek8, this.motorsSeekValue8,this.motor8Locked,true);
                break;
            case R.id.motorsSeekReduceMaster:
                this.stepMotor(this.motorsSeekMaster,null,false, true);
                break;
            // rebootAfterSave is read at the end of the chain, when onCommandDone handles 250.
            case R.id.save_and_reboot_btn:
                this.rebootAfterSave = true;
                this.saveServoConfig();
                break;
            case R.id.save_btn:
                this.rebootAfterSave = false;
                this.saveServoConfig();
                break;
        }
    }
    /**
     * Inflates the layout without a parent and binds it with ButterKnife before setupListeners,
     * which needs the bound views. activity is cached here for every later cast to MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        View fragmentView = LayoutInflater.from(activity).inflate(R.layout.inav_outputs_fragment, null);
        unbinder = ButterKnife.bind(this, fragmentView);
        this.setupListeners();
        return fragmentView;
    }

    /**
     * Clears queued commands and stops the timer before unbinding. After unbind, the bound view
     * fields are null.
     */
    public void onDestroy() {
        super.onDestroy();
        MspSender.clearCommands((MainActivity) activity);
        MspSender.stopTimer();
        if (unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Stops polling and returns all bars to rest. resetSeekBars sends the rest values whatever the
     * state of the test switch.
     */
    public void onPause() {
        super.onPause();
        this.stopPolling();
        this.resetSeekBars();
    }

    /**
     * Starts the read chain each time the fragment resumes, so the controls are rebuilt from fresh
     * replies.
     */
    public void onResume() {
        super.onResume();
        this.requestCurrentSettings();
    }

    /**
     * When the test was on, unchecking fires the switch listener, which resumes requests and sends
     * the rest values.
     */
    public void resetMotorsSwitch() {
        if (motorsSwitch == null) {
            return;
        }
        motorsSwitch.setChecked(false);
    }

    /**
     * With reboot set, the dialog is dismissed and requests resumed 2000 ms later. Otherwise this
     * happens at once, and the activity's rebootState is set to 0.
     */
    public void handleDisconnect(boolean reboot) {
        if (reboot) {
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    LedColorDialogs.dismissLoading();
                                    ((MainActivity) activity).resumeRequests();
                                }
                            },
                            2000);
        } else {
            LedColorDialogs.dismissLoading();
            ((MainActivity) activity).resumeRequests();
            ((MainActivity) activity).rebootState = 0;

        }
    }

    /**
     * Clears queued commands, then starts the read chain with 8195 for firmware 1.8.1 and up, or
     * 114 before that. Both replies store batteryConfig and continue through dispatchCommand.
     */
    public void requestCurrentSettings() {
        MspSender.clearCommands((MainActivity) activity);

        if (VersionUtils.isAtLeast("FCV", "1.8.1")) {
            MspSender.addCommand((MainActivity) activity,
                    8195,
                    null); // 主动请求当前飞控参数
            ((MainActivity) activity).send(
                    MspCodec.buildPacket(8195, null));
        } else {
            MspSender.addCommand((MainActivity) activity,
                    114,
                    null);
            ((MainActivity) activity).send(
                    MspCodec.buildPacket(114, null));
        }
    }

    /**
     * Toggles the shared editor. With no cell selected, it highlights the tapped cell and expands.
     * Tapping the same cell again whitens it and collapses. Tapping another cell moves the
     * highlight. The stepper is then set to min and max and to the cell's current number.
     */
    public void showValueEditor(final TextView textView, int min, int max) {
        if (this.value_edit_expandable == null) {
            return;
        }

        if (this.selectedValueView == null) {
            textView.setBackgroundResource(R.drawable.number_bg_green);
            this.value_edit_expandable.expand();
            this.selectedValueView = textView;
        } else if (this.selectedValueView == textView) {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.value_edit_expandable.collapse();
            this.selectedValueView = null;
        } else {
            this.selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.number_bg_green);
            this.value_edit_expandable.expand();
            this.selectedValueView = textView;
        }
        int_value_stepper.setOnValueChangeListener(null);
        int_value_stepper.setVisibility(View.VISIBLE);
        int_value_stepper.setMinValue(min);
        int_value_stepper.setMaxValue(max);
        // Parses the cell's current text, so the stepper starts at the value shown. The listener
        // was detached above while range and value were set.
        int_value_stepper.setValue(Integer.parseInt(textView.getText().toString()));
        int_value_stepper.setOnValueChangeListener(
                new OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, int value) {
                        // Changes only the cell text. saveServoConfig later reads that text back
                        // into servoList.
                        textView.setText("" + value);
                    }
                });
    }

    /** The craft armed (FCFragment/INAVMainFragment): the motor test is switched off, which stops the motors. */
    public void onArmed() {
        if (motorsSwitch != null && motorsSwitch.isChecked()) motorsSwitch.setChecked(false);
    }
}
