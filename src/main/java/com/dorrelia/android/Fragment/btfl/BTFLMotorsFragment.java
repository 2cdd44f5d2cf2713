/*
 * Shows and edits motor, mixer, ESC protocol and 3D settings, lets the user drive up to eight
 * motors with seek bars, and plots live gyro or accelerometer readings. Device data arrives
 * through onMessage, keyed by integer ids. It fills widgets and shared fields such as motorInfo,
 * escSettings, minValue and maxValue, so some messages must come before others for the derived
 * ranges and checks to hold. Motor output and the full save go out through MethodChannelManager's
 * channel. The save is a list of packets built by the add…Packet methods and encoded by
 * PayloadEncoder. ButterKnife binds the views in onCreateView, and initView must run after that.
 */
package com.dorrelia.android.Fragment.btfl;

import packet.AdvancedMotorPacket;
import packet.DeadbandPacket;
import packet.DelayPacket;
import packet.EepromSavePacket;
import packet.MixerPacket;
import packet.MotorFlagsPacket;
import packet.ProtocolPacket;
import packet.SaveSettingsPacket;
import packet.ThrottlePacket;

import payload.PayloadEncoder;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.Defaults;
import app.config.BitUtils;
import app.config.ConfigOptions;
import app.config.FeatureOptions;
import app.config.MixerTypes;
import app.config.RateDefaults;
import app.config.VersionUtils;

import app.msp.MspProtocol;

import model.MotorTelemetry;
import model.RateProfile;
import model.MixerConfig;
import model.MixerType;
import model.MotorConfig;
import model.AdvancedSettings;
import model.EscSettings;
import fc.config.RawImu;
import fc.config.DigitalSettings;
import fc.config.ArmingConfig;
import model.ChartSeries;
import fc.config.Motor3dConfig;
import fc.config.MiscConfig;
import fc.config.AnalogData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.MotorsRateView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

import app.util.ByteUtil;
import app.util.LedColorDialogs;
import app.util.StringUtils;
import app.util.FileUtils2;

import text.format.RichTextBuilder;
import text.format.NullSafeSpinnerAdapter;

/**
 * Every button registered in initView and setSeekEnabled is handled by the single onClick switch.
 * Device readings enter through the public onMessage, which drops anything that arrives while the
 * fragment is not attached.
 */
public class BTFLMotorsFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds null until onCreateView assigns getActivity() to it. initView then uses it for
     * adapters, internal file reads and dialogs, so it must be set first.
     */
    public Context context;

    /**
     * Shows the picture of the mixer chosen in spinnerMixer, normal or reversed. refreshMixerImage
     * is the only method in this class that sets it.
     */
    @BindView(2131297446)
    ImageView mixerImg;
    //mixer options
    @BindView(2131297665)
    Spinner spinnerMixer;
    /**
     * Row holding the reversed switch. Message 42 hides it below API 1.36.0, which matches
     * addMixerPacket: that method sends the reversed byte only from 1.36.0 on.
     */
    @BindView(2131297525)
    LinearLayout mixerReversedLl;
    @BindView(2131297009)
    SwitchButton mixerReversedSwitch;
    /**
     * Chooses the chart source. Position 1 feeds accelerometer readings and any other position
     * feeds gyro readings (see message 102). Changing it also replaces the scale list in
     * spinnerScale.
     */
    @BindView(2131298475)
    Spinner spinnerType;
    /**
     * Its options depend on spinnerType. Whenever an item is picked, the current strings of both
     * spinners go to mMotorsRateView.setScaleRange.
     */
    @BindView(2131298476)
    Spinner spinnerScale;
    /**
     * Options are strings such as "20 ms". The number before " ms" becomes the scrolling interval
     * of mMotorsRateView.
     */
    @BindView(2131298477)
    Spinner spinnerRefresh;
    /**
     * Shown by the bidirectional switch listener from message 92 only when a digital protocol is
     * selected and the switch is on. It then displays the idle minimum RPM from message 94.
     */
    @BindView(2131297355)
    LinearLayout idle_minrpm_ll;
    @BindView(2131298364)
    TextView tv_idle_minrpm;
    /**
     * updateProtocolVisibility sets this on every call. It is visible for a configured digital
     * protocol, and from API 1.46.0 it is hidden again when the idle minimum RPM is nonzero and
     * the loaded config uses DShot telemetry.
     */
    @BindView(2131297334)
    LinearLayout idle_throttle_ll;

    /**
     * onCreateView sizes it 500 ms after the view is created. updateDigitalSensor or
     * updateAnalogSensor then feeds it three pointer values per reading.
     */
    @BindView(2131298699)
    MotorsRateView mMotorsRateView;
    /**
     * The x, y and z texts show the current value followed by the running peak in parentheses.
     * rmsNumValue shows the root mean square over all stored samples of the active source.
     */
    @BindView(2131298260)
    TextView xNumValue;
    @BindView(2131298270)
    TextView yNumValue;
    @BindView(2131298265)
    TextView zNumValue;
    @BindView(2131298249)
    TextView rmsNumValue;
    @BindView(R.id.resetBtn)
    TextView resetBtn;
    //esc motors
    @BindView(R.id.ReorderMotors)
    TextView ReorderMotorsBtn;
    /**
     * Gates motor output: sendMotorValues does nothing while this switch is off. Its listener in
     * initView starts or stops motor control and enables or disables every motor control with it.
     */
    @BindView(2131298171)
    SwitchButton motors_switch;
    /**
     * Battery panel. Message 110 shows it when the reported status is nonzero and hides it when
     * that message carries null.
     */
    @BindView(2131298367)
    RelativeLayout motors_real_time_status;
    @BindView(2131298223)
    TextView motors_bat_voltage_value;
    @BindView(2131298218)
    TextView motors_bat_mah_drawing_value;
    @BindView(2131298173)
    TextView motors_bat_mah_drawn_value;
    /**
     * Together with max_throttle_ll and min_command_ll, visible only for a configured protocol
     * whose name does not start with DSHOT or PROSHOT.
     */
    @BindView(2131297527)
    LinearLayout min_throttle_ll;
    @BindView(2131297444)
    LinearLayout max_throttle_ll;
    @BindView(2131297445)
    LinearLayout min_command_ll;
    /**
     * Shown from API 1.42.0 for a configured digital protocol, and only while the bidirectional
     * DShot switch or the ESC sensor switch is on.
     */
    @BindView(2131297458)
    LinearLayout motor_poles_ll;
    /**
     * Shown from API 1.42.0 only for a configured protocol starting with DSHOT or PROSHOT.
     */
    @BindView(2131297230)
    LinearLayout dshot_bidir_ll;
    /**
     * Messages 131 and 114 fill these three steppers, and addThrottlePacket reads them back. If
     * minThrottleStepper is null, the throttle packet is left out of the save entirely.
     */
    @BindView(2131296258)
    SnappingStepper minThrottleStepper;
    @BindView(2131296257)
    SnappingStepper maxThrottleStepper;
    @BindView(2131296259)
    SnappingStepper minCommandStepper;
    @BindView(2131297336)
    SnappingStepper motor_poles_stepper;
    /**
     * Its listener is attached in message 92 and rewrites the primary and secondary values of
     * advancedSettings. From API 1.42.0 its state is also sent as entry 7 of the throttle packet.
     */
    @BindView(2131297217)
    SwitchButton dshot_bidir_switch;
    @BindView(2131298348)
    TextView digitalIdlePercentDisabled;

    @BindView(2131298348)
    TextView esc_protocol_disabled_tip;
    @BindView(2131297291)
    LinearLayout esc_motor_stop_ll;
    /**
     * Each of the three expandable sections keeps its open or closed state in an internal file:
     * MIXER_EXPANDABLE, ESCMOTOR_EXPANDABLE or THREED_EXPANDABLE. The file is written on each
     * toggle and read in initView.
     */
    @BindView(2131297521)
    ExpandableLayout mixerExpandable;
    @BindView(R.id.mixerExpandableBtn)
    LinearLayout mixerExpandableBtn;
    @BindView(2131297129)
    ExpandableLayout escmotorExpandable;
    @BindView(R.id.escmotorExpandableBtn)
    LinearLayout escmotorExpandableBtn;
    @BindView(R.id.threedExpandableBtn)
    LinearLayout threedExpandableBtn;
    @BindView(2131297999)
    ExpandableLayout threedExpandable;
    /**
     * Holds the 3D settings. updateThreedVisibility shows it only while threedSwitch is on.
     */
    @BindView(2131298004)
    LinearLayout threedChild;
    /**
     * Float stepper. addProtocolPacket multiplies its value by 100 before formatting, so 5.5 is
     * sent as 550.
     */
    @BindView(2131297352)
    SnappingFloatStepper idleThrottleStepper;

    @BindView(2131298064)
    TextView motorHintTv;
    @BindView(2131298177)
    TextView motorsSwitchHintTv;
    /**
     * initView hides this container. Message 103 still writes servo values into the progress bars
     * and texts inside it.
     */
    @BindView(2131297837)
    View  servosItemContainer;
    @BindView(2131298161)
    ProgressBar servosProgress1;
    @BindView(2131298162)
    ProgressBar servosProgress2;
    @BindView(2131298163)
    ProgressBar servosProgress3;
    @BindView(2131298164)
    ProgressBar servosProgress4;
    @BindView(2131298165)
    ProgressBar servosProgress5;
    @BindView(2131298166)
    ProgressBar servosProgress6;
    @BindView(2131298167)
    ProgressBar servosProgress7;
    @BindView(2131298168)
    ProgressBar servosProgress8;
    @BindView(2131298450)
    TextView servosProgressValue1;
    @BindView(2131298451)
    TextView servosProgressValue2;
    @BindView(2131298452)
    TextView servosProgressValue3;
    @BindView(2131298453)
    TextView servosProgressValue4;
    @BindView(2131298454)
    TextView servosProgressValue5;
    @BindView(2131298455)
    TextView servosProgressValue6;
    @BindView(2131298456)
    TextView servosProgressValue7;
    @BindView(2131298457)
    TextView servosProgressValue8;
    /**
     * One row per motor. setSeekEnabled paints an enabled row white and a disabled row light grey,
     * and message 104 reveals a telemetry tip only under a row that is visible.
     */
    @BindView(2131297547)
    LinearLayout motors_seek_ll1;
    @BindView(2131297548)
    LinearLayout motors_seek_ll2;
    @BindView(2131297549)
    LinearLayout motors_seek_ll3;
    @BindView(2131297550)
    LinearLayout motors_seek_ll4;
    @BindView(2131297551)
    LinearLayout motors_seek_ll5;
    @BindView(2131297552)
    LinearLayout motors_seek_ll6;
    @BindView(2131297553)
    LinearLayout motors_seek_ll7;
    @BindView(2131297554)
    LinearLayout motors_seek_ll8;
    /**
     * Progress is an offset from minValue: the shown value is minValue + progress, and
     * applyThrottleRange sets the max to maxValue - minValue. For a range of 1000..2000, a
     * progress of 250 shows 1250.
     */
    @BindView(2131298160)
    SeekBar motorsSeek1;
    @BindView(2131298161)
    SeekBar motorsSeek2;
    @BindView(2131298162)
    SeekBar motorsSeek3;
    @BindView(2131298163)
    SeekBar motorsSeek4;
    @BindView(2131298164)
    SeekBar motorsSeek5;
    @BindView(2131298165)
    SeekBar motorsSeek6;
    @BindView(2131298166)
    SeekBar motorsSeek7;
    @BindView(2131298167)
    SeekBar motorsSeek8;
    /**
     * These texts decide what is sent. sendSeekValues and sendMotorValues parse the texts, not the
     * seek bars' progress, so every path that moves a bar also rewrites its text.
     */
    @BindView(2131298545)
    TextView motorsSeekValue1;
    @BindView(2131298546)
    TextView motorsSeekValue2;
    @BindView(2131298547)
    TextView motorsSeekValue3;
    @BindView(2131298548)
    TextView motorsSeekValue4;
    @BindView(2131298549)
    TextView motorsSeekValue5;
    @BindView(2131298550)
    TextView motorsSeekValue6;
    @BindView(2131298551)
    TextView motorsSeekValue7;
    @BindView(2131298552)
    TextView motorsSeekValue8;
    /**
     * Mirrors feature bit 12. Message 36 loads it, and its listener writes the bit back into the
     * FeatureOptions mask.
     */
    @BindView(2131298396)
    SwitchButton threedSwitch;
    /**
     * Its position is the protocol index. Message 90 selects it, Save compares it with
     * selectedProtocolIndex, and addProtocolPacket sends it through MspProtocol.adjustCommandId.
     */
    @BindView(2131298541)
    Spinner spinner_motor_protocol;
    @BindView(2131298178)
    LinearLayout pwm_ll;
    @BindView(2131298180)
    LinearLayout pwm_child_ll;
    @BindView(2131297413)
    LinearLayout disarm_ll;
    /**
     * Message 124 loads the low and high deadband steppers and the neutral stepper.
     * addDeadbandPacket sends them back as six entries.
     */
    @BindView(2131298159)
    SnappingStepper deadbandLowStepper;
    @BindView(2131298158)
    SnappingStepper deadbandHighStepper;
    @BindView(2131297304)
    SnappingStepper delayStepper;
    @BindView(2131297305)
    LinearLayout motors_stop_child_ll;
    @BindView(2131296259)
    SnappingStepper neutralStepper;
    @BindView(2131297811)
    SnappingStepper frequencyStepper;
    /**
     * Mirrors feature bit 4. Turning it off hides the motor stop details. Turning it on shows them
     * only below API 1.37.0.
     */
    @BindView(2131297339)
    SwitchButton motorStopSwitch;
    @BindView(2131296355)
    SwitchButton disarmSwitch;
    @BindView(2131297154)
    SwitchButton esc_sensor_switch;
    @BindView(2131297198)
    LinearLayout esc_sensor_ll;
    /**
     * Mirrors the unsynced PWM flag from message 90. Its listener re-runs
     * updateProtocolVisibility, which shows the PWM detail row only while it is on and the
     * protocol is a configured non-digital one.
     */
    @BindView(2131298599)
    SwitchButton pwm_switch;
    /**
     * initView hides it for legacy devices. Otherwise a click leads to sendAllSettings, either
     * directly or through a dialog.
     */
    @BindView(R.id.Save)
    TextView saveAndRebootBtn;
    /**
     * A click sends "motorDirection" over the channel with no arguments; nothing else happens
     * here.
     */
    @BindView(R.id.MotorDirection)
    TextView MotorDirectionBtn;
    /**
     * Lower end of the motor slider range, and with maxValue it sets the seek bar max. Messages
     * 131 and 114 set it to 1000 in legacy range and to the min command otherwise.
     */
    public int minValue=0;
    public int maxValue=0;
    /**
     * Rest point used when useNeutralRange is true. It is 1500 in legacy range; otherwise it is
     * neutralSetting when that lies within 1425..1575, and 1500 if it does not.
     */
    public int neutralValue=0;
    /**
     * Message 104 sets this flag when the motor reports 0. setSeekEnabled, the master bar and
     * stepMotorSeek then leave that motor's bar and buttons alone. setSeekEnabled and
     * resetMotorProgress still rewrite its value and progress.
     */
    public boolean motor1Disabled=false;
    public boolean motor2Disabled=false;
    public boolean motor3Disabled=false;
    public boolean motor4Disabled=false;
    public boolean motor5Disabled=false;
    public boolean motor6Disabled=false;
    public boolean motor7Disabled=false;
    public boolean motor8Disabled=false;

    //motors
    @BindView(2131297558)
    SeekBar motorsSeekMaster;
    @BindView(2131297530)
    LinearLayout motors_seek_llm;
    @BindView(R.id.motorsSeekReduceMaster)
    TextView motorsSeekReduceMaster;
    @BindView(R.id.motorsSeekAdditionMaster)
    TextView motorsSeekAdditionMaster;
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
    /**
     * Created on the thread that constructs the fragment. It carries the 300 ms gaps around the
     * motor switch and the 500 ms post in onCreateView.
     */
    public Handler handler=new Handler();
    /**
     * One telemetry tip per motor. Message 139 writes the text and message 104 makes it visible.
     */
    @BindView(2131298183)
    TextView cf_tip_motor1;
    @BindView(2131298184)
    TextView cf_tip_motor2;
    @BindView(2131298185)
    TextView cf_tip_motor3;
    @BindView(2131298186)
    TextView cf_tip_motor4;
    @BindView(2131298187)
    TextView cf_tip_motor5;
    @BindView(2131298188)
    TextView cf_tip_motor6;
    @BindView(2131298189)
    TextView cf_tip_motor7;
    @BindView(2131298190)
    TextView cf_tip_motor8;

    /**
     * Sends all eight shown motor values under key 214 as "actionDataNoDialog". Each value is
     * split by MspProtocol.splitBytes2 into two entries, giving sixteen entries in motor order.
     * Unlike sendMotorValues it does not check motors_switch, so setSeekEnabled and
     * resetMotorProgress send the rest values even when motor output is off.
     */
    private void sendSeekValues(){
        // Null means the views are not bound, either before onCreateView or after unbind. When the
        // first text is bound, the other seven are used as bound too.
        if(motorsSeekValue1==null){
            return;
        }
        // splitBytes2 receives the text as it is shown, so each text must hold a plain number.
        int []motor1=  MspProtocol.splitBytes2(motorsSeekValue1.getText().toString());
        int []motor2=  MspProtocol.splitBytes2(motorsSeekValue2.getText().toString());
        int []motor3=  MspProtocol.splitBytes2(motorsSeekValue3.getText().toString());
        int []motor4=  MspProtocol.splitBytes2(motorsSeekValue4.getText().toString());
        int []motor5=  MspProtocol.splitBytes2(motorsSeekValue5.getText().toString());
        int []motor6=  MspProtocol.splitBytes2(motorsSeekValue6.getText().toString());
        int []motor7=  MspProtocol.splitBytes2(motorsSeekValue7.getText().toString());
        int []motor8=  MspProtocol.splitBytes2(motorsSeekValue8.getText().toString());
        List<Integer>  data=new ArrayList<>();
        data.add(motor1[0]);
        data.add(motor1[1]);
        data.add(motor2[0]);
        data.add(motor2[1]);
        data.add(motor3[0]);
        data.add(motor3[1]);
        data.add(motor4[0]);
        data.add(motor4[1]);
        data.add(motor5[0]);
        data.add(motor5[1]);
        data.add(motor6[0]);
        data.add(motor6[1]);
        data.add(motor7[0]);
        data.add(motor7[1]);
        data.add(motor8[0]);
        data.add(motor8[1]);
        Map<Integer,Object> params=new HashMap<>();
        // The list is the only value in the params map, under key 214. sendMotorValues uses the
        // same key and layout.
        params.put(214,data);
         //此处不显示dialog
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",params);
    }
   /**
    * Enables or disables the per-motor controls and the master bar, then resets every value text
    * to the rest point. With refreshSeek true it stops after the texts. With refreshSeek false it
    * also moves every bar to the rest progress and sends the values through sendSeekValues.
    * initView calls it with (true, false), so nothing is sent at start-up.
    */
   private void setSeekEnabled(boolean refreshSeek,boolean e){
       // Only motor 1's seek bar and buttons are checked; the other motors' views are used as
       // bound with them.
       if (motorsSeek1 != null&&motorsSeekReduce1!=null&&motorsSeekAddition1!=null) {
           // A motor that reported 0 in message 104 keeps its current enabled state, listeners and
           // background here.
           if(!motor1Disabled) {
               motorsSeek1.setEnabled(e);
               if(e){
                   // Clicks route back to onClick, which maps each button to stepMotorSeek.
                   // Removing the listener is what stops the plus and minus buttons while
                   // disabled.
                   motorsSeekReduce1.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition1.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll1.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce1.setOnClickListener(null);
                   motorsSeekAddition1.setOnClickListener(null);
                   motors_seek_ll1.setBackgroundColor(Color.parseColor("#F3F3F3"));
               }
           }
           if(!motor2Disabled) {
               motorsSeek2.setEnabled(e);
               if(e){
                   motorsSeekReduce2.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition2.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll2.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce2.setOnClickListener(null);
                   motorsSeekAddition2.setOnClickListener(null);
                   motors_seek_ll2.setBackgroundColor(Color.parseColor("#F3F3F3"));
               }
           }
           if(!motor3Disabled) {
               motorsSeek3.setEnabled(e);
               if(e){
                   motorsSeekReduce3.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition3.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll3.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce3.setOnClickListener(null);
                   motorsSeekAddition3.setOnClickListener(null);
                   motors_seek_ll3.setBackgroundColor(Color.parseColor("#F3F3F3"));

               }
           }
           if(!motor4Disabled) {
               motorsSeek4.setEnabled(e);
               if(e){
                   motorsSeekReduce4.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition4.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll4.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce4.setOnClickListener(null);
                   motorsSeekAddition4.setOnClickListener(null);
                   motors_seek_ll4.setBackgroundColor(Color.parseColor("#F3F3F3"));
               }
           }
           if(!motor5Disabled) {
               motorsSeek5.setEnabled(e);
               if(e){
                   motorsSeekReduce5.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition5.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll5.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce5.setOnClickListener(null);
                   motorsSeekAddition5.setOnClickListener(null);
                   motors_seek_ll5.setBackgroundColor(Color.parseColor("#F3F3F3"));
               }
           }
           if(!motor6Disabled) {
               motorsSeek6.setEnabled(e);
               if(e){
                   motorsSeekReduce6.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition6.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll6.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce6.setOnClickListener(null);
                   motorsSeekAddition6.setOnClickListener(null);
                   motors_seek_ll6.setBackgroundColor(Color.parseColor("#F3F3F3"));
               }
           }
           if(!motor7Disabled) {
               motorsSeek7.setEnabled(e);

               if(e){
                   motorsSeekReduce7.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition7.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll7.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce7.setOnClickListener(null);
                   motorsSeekAddition7.setOnClickListener(null);
                   motors_seek_ll7.setBackgroundColor(Color.parseColor("#F3F3F3"));
               }
           }
           if(!motor8Disabled) {
               motorsSeek8.setEnabled(e);

               if(e){
                   motorsSeekReduce8.setOnClickListener(BTFLMotorsFragment.this);
                   motorsSeekAddition8.setOnClickListener(BTFLMotorsFragment.this);
                   motors_seek_ll8.setBackgroundColor(Color.parseColor("#FFFFFF"));
               }else{
                   motorsSeekReduce8.setOnClickListener(null);
                   motorsSeekAddition8.setOnClickListener(null);
                   motors_seek_ll8.setBackgroundColor(Color.parseColor("#F3F3F3"));
               }
           }
           // The master bar is enabled or disabled without looking at the motors' disabled flags.
           motorsSeekMaster.setEnabled(e);
           if(e){
               motorsSeekReduceMaster.setOnClickListener(BTFLMotorsFragment.this);
               motorsSeekAdditionMaster.setOnClickListener(BTFLMotorsFragment.this);
               motors_seek_llm.setBackgroundResource(2131230855);
           }else{
               motorsSeekReduceMaster.setOnClickListener(null);
               motorsSeekAdditionMaster.setOnClickListener(null);
               motors_seek_llm.setBackgroundResource(2131230854);

           }
           // Example: minValue 1000, neutralValue 1500 and useNeutralRange true give value 500,
           // texts "1500" and progress 500. With useNeutralRange false, value stays 0 and the
           // texts read "1000".
           int value=0;
           // The value texts are rewritten to the rest value in both modes.
           if(useNeutralRange){
               value=neutralValue-minValue;
           }
           // All eight texts are rewritten here, including those of disabled motors.
           motorsSeekValue1.setText("" + (minValue + value));
           motorsSeekValue2.setText("" + (minValue + value));
           motorsSeekValue3.setText("" + (minValue + value));
           motorsSeekValue4.setText("" + (minValue + value));
           motorsSeekValue5.setText("" + (minValue + value));
           motorsSeekValue6.setText("" + (minValue + value));
           motorsSeekValue7.setText("" + (minValue + value));
           motorsSeekValue8.setText("" + (minValue + value));
           // With refreshSeek true, the bar positions stay where they are and nothing is sent.
           if(refreshSeek){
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
           // Sent whatever motors_switch shows, so turning the switch off also pushes the rest
           // values out.
           sendSeekValues();
       }

   }
   /**
    * initView fills it once through MixerTypes.fillMixerTypes. Its order matches spinnerMixer's
    * items, so a spinner position indexes it directly (refreshMixerImage, message 42). Message 104
    * indexes it with mixerIndex - 1 instead.
    */
   public List mixerList;
    /**
     * Needs the ButterKnife binding and context from onCreateView. It wires the listeners, fills
     * the spinners, restores the section states and starts with the motor controls disabled. Most
     * views are used here without null checks.
     */
    private void initView() {
        // The servo container is the one view here checked for null before use.
        if(servosItemContainer!=null) {
            servosItemContainer.setVisibility(View.GONE);
        }
        //motor
        resetBtn.setOnClickListener(this);
        motorsSeekReduceMaster.setOnClickListener(this);
        motorsSeekAdditionMaster.setOnClickListener(this);
        mixerExpandableBtn.setOnClickListener(this);
        escmotorExpandableBtn.setOnClickListener(this);
        threedExpandableBtn.setOnClickListener(this);
        saveAndRebootBtn.setOnClickListener(this);
        // Legacy devices get no Save button, so sendAllSettings cannot be reached through it for
        // them.
        if(ConnectHelper.INSTANCE.getConnectDeviceInfo().isLegacyDevice()){
            saveAndRebootBtn.setVisibility(View.GONE);
        }
        MotorDirectionBtn.setOnClickListener(this);
        // Below API 1.44.0, the reorder button keeps its layout visibility and gets no click
        // listener.
        if(VersionUtils.isVersionAtLeast("API", "1.44.0")){
            ReorderMotorsBtn.setVisibility(View.VISIBLE);
            ReorderMotorsBtn.setOnClickListener(this);
        }

        // Only the exact text false collapses the section. A missing file, empty text or any other
        // text keeps the layout's initial state.
        String mixerExpandableText = FileUtils2.readInternalFile(context, "MIXER_EXPANDABLE");
        if (StringUtils.isNotEmpty(mixerExpandableText) && mixerExpandableText.equals("false")) {
            mixerExpandable.collapse();
        }
        String escmotorExpandableText = FileUtils2.readInternalFile(context, "ESCMOTOR_EXPANDABLE");
        if (StringUtils.isNotEmpty(escmotorExpandableText) && escmotorExpandableText.equals("false")) {
            escmotorExpandable.collapse();
        }
        String threedExpandableText = FileUtils2.readInternalFile(context, "THREED_EXPANDABLE");
        if (StringUtils.isNotEmpty(threedExpandableText) && threedExpandableText.equals("false")) {
            threedExpandable.collapse();
        }
        //mixer
        mixerList = new ArrayList<>();
        // Names are copied in list order, which keeps spinner positions aligned with mixerList
        // indexes.
        MixerTypes.fillMixerTypes(mixerList);
        String[] mixerStrs = new String[mixerList.size()];
        for (int i = 0; i < mixerStrs.length; i++) {
            mixerStrs[i] = ((MixerType) mixerList.get(i)).getName();
        }
        // NullSafeSpinnerAdapter is built with the spinner it serves. Selecting an item redraws
        // the mixer image from the entry at that position.
        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, mixerStrs, spinnerMixer);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMixer.setAdapter(adapter);
        spinnerMixer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshMixerImage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Flipping reversed redraws the image from the same mixer entry, picking its reversed or
        // normal picture.
        mixerReversedSwitch.setOnCheckedChangeListener((view, isChecked) -> refreshMixerImage());


        // From API 1.37.0, the disarm row and the motor stop details stay hidden.
        // updateProtocolVisibility re-shows the details only below 1.37.0.
        if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
            disarm_ll.setVisibility(View.GONE);
            motors_stop_child_ll.setVisibility(View.GONE);
        }else{
            disarm_ll.setVisibility(View.VISIBLE);
            motors_stop_child_ll.setVisibility(View.VISIBLE);
        }
        // Item names must keep the DISABLED, DSHOT and PROSHOT spellings, because
        // updateProtocolVisibility and the bidirectional listener test the selected name by text.
        String[] items = ConfigOptions.getMotorProtocols();
        ArrayAdapter<String> spinneradapter = new NullSafeSpinnerAdapter(context, items, spinner_motor_protocol);
        spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_motor_protocol.setAdapter(spinneradapter);
        // The PWM switch and the protocol spinner both feed updateProtocolVisibility, which
        // decides which ESC rows are visible.
        pwm_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateProtocolVisibility();
        });
        spinner_motor_protocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateProtocolVisibility();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Writes feature bit 12 into the shared FeatureOptions mask, which addMotorFlagsPacket
        // later sends. useNeutralRange is not changed here; it follows only message 36.
        threedSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit12(), isChecked);
            updateThreedVisibility();
        });

        spinnerScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMotorsRateView.setScaleRange((String) spinnerType.getSelectedItem(), (String) spinnerScale.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The two type labels come from string resources. Position 0 uses the integer scale list
        // and position 1 the fractional one.
        final String[] typeItems = {getString(2131887779), getString(2131887778)};
        ArrayAdapter<String> spinnerItemsAdapter = new NullSafeSpinnerAdapter(context, typeItems, spinnerType);
        spinnerItemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(spinnerItemsAdapter);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<String> adapter;
                String[] spinnerItems;
                // Uses id as the position, here and as the index into typeItems below, which holds
                // for array adapters, where an item's id is its position.
                if (id == 0) {
                    spinnerItems = new String[]{"1", "2", "3", "4", "5", "10", "25", "50", "100", "200", "300", "400", "500", "1000", "2000"};
                    adapter = new NullSafeSpinnerAdapter(context, spinnerItems, spinnerScale);
                } else {
                    spinnerItems = new String[]{"0.05", "0.1", "0.2", "0.3", "0.4", "0.5", "1", "2"};
                    adapter = new NullSafeSpinnerAdapter(context, spinnerItems, spinnerScale);
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter resets the scale choice, so the range is applied with the
                // new list's current item rather than the previous scale.
                spinnerScale.setAdapter(adapter);
                mMotorsRateView.setScaleRange(typeItems[(int) id], (String) spinnerScale.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final String[] refreshItems = {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
        ArrayAdapter<String> spinnerRefreshAdapter = new NullSafeSpinnerAdapter(context, refreshItems, spinnerRefresh);
        spinnerRefreshAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefresh.setAdapter(spinnerRefreshAdapter);
        spinnerRefresh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: "20 ms" becomes "20" and then 20L, the interval passed to
                // startScrolling.
                mMotorsRateView.startScrolling(Long.parseLong(refreshItems[(int) id].replace(" ms", "")));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each motor bar updates its own text only while the user drags it. Programmatic
        // setProgress calls arrive with fromUser false and leave the text to their caller. The
        // value is sent once, when the drag ends, and not for a disabled motor.
        motorsSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!motor1Disabled&&fromUser) {
                    motorsSeekValue1.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!motor1Disabled) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!motor2Disabled&&fromUser) {
                    motorsSeekValue2.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!motor2Disabled) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!motor3Disabled&&fromUser) {
                    motorsSeekValue3.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!motor3Disabled) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!motor4Disabled&&fromUser) {
                    motorsSeekValue4.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!motor4Disabled) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!motor5Disabled&&fromUser) {
                    motorsSeekValue5.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!motor5Disabled) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!motor6Disabled&&fromUser) {
                    motorsSeekValue6.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!motor6Disabled) {
                    sendMotorValues();
                }
            }
        });
        motorsSeek7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if(!motor7Disabled&&fromUser) {
                            motorsSeekValue7.setText("" + (minValue + progress));
                        }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if(!motor7Disabled) {
                    sendMotorValues();
                }
            }
        });

        motorsSeek8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if(!motor8Disabled&&fromUser) {
                    motorsSeekValue8.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

               if(!motor8Disabled) {
                   sendMotorValues();
               }
            }
        });
        // Dragging the master bar copies its progress to each enabled motor bar and text. Those
        // setProgress calls are not from the user, so the motor bars' own listeners do not touch
        // the texts.
        motorsSeekMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!motor1Disabled&&fromUser) {
                    motorsSeek1.setProgress(progress);
                            motorsSeekValue1.setText("" + (minValue + progress));
                        }
                if(!motor2Disabled&&fromUser) {
                    motorsSeek2.setProgress(progress);
                    motorsSeekValue2.setText("" + (minValue + progress));
                }
                if(!motor3Disabled&&fromUser) {
                    motorsSeek3.setProgress(progress);
                    motorsSeekValue3.setText("" + (minValue + progress));
                }
                if(!motor4Disabled&&fromUser) {
                    motorsSeek4.setProgress(progress);
                    motorsSeekValue4.setText("" + (minValue + progress));
                }
                if(!motor5Disabled&&fromUser) {
                    motorsSeek5.setProgress(progress);
                    motorsSeekValue5.setText("" + (minValue + progress));
                }
                if(!motor6Disabled&&fromUser) {
                    motorsSeek6.setProgress(progress);
                    motorsSeekValue6.setText("" + (minValue + progress));
                }
                if(!motor7Disabled&&fromUser) {
                    motorsSeek7.setProgress(progress);
                    motorsSeekValue7.setText("" + (minValue + progress));
                }
                if(!motor8Disabled&&fromUser) {
                    motorsSeek8.setProgress(progress);
                    motorsSeekValue8.setText("" + (minValue + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
              // Sends on release without checking the disabled flags; sendMotorValues still needs
              // motors_switch on.
              sendMotorValues();
            }
        });
        CharSequence escProtocolTips=RichTextBuilder
                             .of(getString(2131886863))
                             .withTag("[]")
                             .withColor(Color.parseColor("#000000"))
                             .withBackground(Color.parseColor("#666666"))
                             .build();
            esc_protocol_disabled_tip.setText(escProtocolTips);
        CharSequence motorHintTips=RichTextBuilder
                .of(getString(2131887793))
                .withTag("[]")
                .withColor(Color.parseColor("#FE0A0A"))
                .withBackground(Color.parseColor("#000000"))
                .build();
        motorHintTv.setText(motorHintTips);
        CharSequence motorsSwitchHintTips=RichTextBuilder
                .of(getString(2131887792))
                .withTag("[]")
                .withColor(Color.parseColor("#000000"))
                .withBackground(Color.parseColor("#444444"))
                .build();
        motorsSwitchHintTv.setText(motorsSwitchHintTips);
        // Starts with the motor controls disabled and the texts at rest, without sending anything,
        // because refreshSeek is true.
        setSeekEnabled(true,false);

        // Turning on stops the running tasks, waits 300 ms, sends one encoded list holding the
        // key-12291 command and the updateAndSendState map, then enables the bars, which also
        // sends the rest values. Turning off runs the state update, disables the bars and sends
        // the rest values, then restarts the tasks after 300 ms.
        motors_switch.setOnCheckedChangeListener((view, isChecked) -> {

            if(isChecked) {
                // STOP is sent before the 300 ms wait, so the start command follows it after the
                // gap.
                MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "STOP");//停止已有的控制任务
                handler.postDelayed(() -> {
                List<Integer> data = new ArrayList<>();
                // Four entries under key 12291, placed in the same list as the updateAndSendState
                // map so both go out in one "actionDataList" call.
                data.add(Defaults.defaultValue);
                data.add(255);
                data.add(1);
                data.add(13);
                Map<Integer,Object> params=new HashMap<>();
                params.put(12291,data);
                Map updateAndSend = MspProtocol.updateAndSendState(isChecked, isChecked, false);
                List<Object> paramsData=new ArrayList<>();
                paramsData.add(params);
                paramsData.add(updateAndSend);
                String dataList = PayloadEncoder.instance.encode(paramsData);
                MethodChannelManager.instance.getChannel().invokeMethod("actionDataList",dataList);
                    // Enabling comes last, so the bars cannot be moved before the start command is
                    // invoked.
                    setSeekEnabled(false,isChecked);
                },300);
            } else {
                // The returned map is not used on this path.
                MspProtocol.updateAndSendState(false, false, true);
                setSeekEnabled(false,false);
                handler.postDelayed(() -> {
                MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "START");//重启被停止的任务
                },300);
            }
        });
    }

    /**
     * Set in onCreateView and released in onDestroy.
     */
    public Unbinder unbinder;

    /**
     * After unbinding, the bound fields are null, which is why many methods here check a view
     * before using it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The order matters: context first, then inflate and bind, then initView, which needs both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent, and the result is returned as the fragment's view.
        View view = LayoutInflater.from(context).inflate(2131492973, null);
        unbinder = ButterKnife.bind(this, view);
        initView();

        // Runs 500 ms later, when layout has had time to happen, so the measured sizes are
        // nonzero. Selecting position 1 ("20 ms") also fires the refresh listener and starts
        // scrolling at 20 ms.
        handler.postDelayed(() -> {
            if (mMotorsRateView != null) {
                mMotorsRateView.setSize(mMotorsRateView.getMeasuredWidth(), mMotorsRateView.getMeasuredHeight());
            }
            if (spinnerRefresh != null) {
                spinnerRefresh.setSelection(1);
            }
        }, 500L);


        // extendedSettings is created only from API 1.42.0. The bidirectional switch listener from
        // message 92 reads its default and fallback values.
        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
            extendedSettings = RateDefaults.createDefaultRateProfile();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Leaving the screen puts the motors back to rest: the state update used when the switch turns
     * off, then every bar reset and the rest values sent.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Same call and arguments the motor switch uses when it is turned off.
        MspProtocol.updateAndSendState(false, false, true);
        resetMotorProgress();
    }

    /**
     * Dispatches on the clicked view's id. Ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Save:
                AnalyticsUtil.logFeatureClick("Motors", "Save");
                // selectedProtocolIndex is the protocol last read in message 90. If the user
                // picked a different one, LedColorDialogs.showProtocolChangedDialog receives this
                // fragment instead, and the settings are not sent here.
                if (spinner_motor_protocol != null && selectedProtocolIndex != spinner_motor_protocol.getSelectedItemPosition()) {
                    LedColorDialogs.showProtocolChangedDialog(context, this);
                } else {
                    sendAllSettings();
                }
                break;
            case R.id.mixerExpandableBtn:
                if (mixerExpandable.isExpanded()) {
                    mixerExpandable.collapse();
                } else {
                    mixerExpandable.expand();
                }
                // Stored as "true" or "false" after the toggle. initView collapses a section when
                // it reads "false".
                FileUtils2.writeInternalFile(context, "MIXER_EXPANDABLE", "" + mixerExpandable.isExpanded());
                break;
            case R.id.escmotorExpandableBtn:
                if (escmotorExpandable.isExpanded()) {
                    escmotorExpandable.collapse();
                } else {
                    escmotorExpandable.expand();
                }
                FileUtils2.writeInternalFile(context, "ESCMOTOR_EXPANDABLE", "" + escmotorExpandable.isExpanded());
                break;
            case R.id.threedExpandableBtn:
                if (threedExpandable.isExpanded()) {
                    threedExpandable.collapse();
                } else {
                    threedExpandable.expand();
                }
                FileUtils2.writeInternalFile(context, "THREED_EXPANDABLE", "" + threedExpandable.isExpanded());
                break;
            // Clears the peak values and makes the next accelerometer reading the new zero. Stored
            // chart samples are kept.
            case R.id.resetBtn:
                analogMax = new double[]{0, 0, 0};
                digitalMax = new double[]{0, 0, 0};
                offsetCaptured = false;
                break;
            // Sends "motorDirection" with no arguments; the dialog or screen it leads to is
            // handled on the other end of the channel.
            case R.id.MotorDirection:
                MethodChannelManager.instance.getChannel().invokeMethod("motorDirection",null);
                break;
            case R.id.ReorderMotors:
                AnalyticsUtil.logFeatureClick("Motors", "ReorderMotors");
                MethodChannelManager.instance.getChannel().invokeMethod("reorderMotors",null);
                break;
            // The master buttons pass a null value view, which sends stepMotorSeek down its master
            // branch and ignores the disabled argument.
            case R.id.motorsSeekReduceMaster:
                stepMotorSeek(motorsSeekMaster, null,false, true);
                break;
            case R.id.motorsSeekAdditionMaster:
                stepMotorSeek(motorsSeekMaster, null,false, false);
                break;
            case R.id.motorsSeekReduce1:
                stepMotorSeek(motorsSeek1, motorsSeekValue1,motor1Disabled, true);
                break;
            case R.id.motorsSeekReduce2:
                stepMotorSeek(motorsSeek2, motorsSeekValue2,motor2Disabled, true);
                break;
            case R.id.motorsSeekReduce3:
                stepMotorSeek(motorsSeek3, motorsSeekValue3,motor3Disabled, true);
                break;
            case R.id.motorsSeekReduce4:
                stepMotorSeek(motorsSeek4, motorsSeekValue4,motor4Disabled, true);
                break;
            case R.id.motorsSeekReduce5:
                stepMotorSeek(motorsSeek5, motorsSeekValue5,motor5Disabled, true);
                break;
            case R.id.motorsSeekReduce6:
                stepMotorSeek(motorsSeek6, motorsSeekValue6,motor6Disabled, true);
                break;
            case R.id.motorsSeekReduce7:
                stepMotorSeek(motorsSeek7, motorsSeekValue7,motor7Disabled, true);
                break;
            case R.id.motorsSeekReduce8:
                stepMotorSeek(motorsSeek8, motorsSeekValue8,motor8Disabled, true);
                break;

            case R.id.motorsSeekAddition1:
                stepMotorSeek(motorsSeek1, motorsSeekValue1,motor1Disabled, false);
                break;
            case R.id.motorsSeekAddition2:
                stepMotorSeek(motorsSeek2, motorsSeekValue2,motor2Disabled, false);
                break;
            case R.id.motorsSeekAddition3:
                stepMotorSeek(motorsSeek3, motorsSeekValue3,motor3Disabled, false);
                break;
            case R.id.motorsSeekAddition4:
                stepMotorSeek(motorsSeek4, motorsSeekValue4,motor4Disabled, false);
                break;
            case R.id.motorsSeekAddition5:
                stepMotorSeek(motorsSeek5, motorsSeekValue5,motor5Disabled, false);
                break;
            case R.id.motorsSeekAddition6:
                stepMotorSeek(motorsSeek6, motorsSeekValue6,motor6Disabled, false);
                break;
            case R.id.motorsSeekAddition7:
                stepMotorSeek(motorsSeek7, motorsSeekValue7,motor7Disabled, false);
                break;
            case R.id.motorsSeekAddition8:
                stepMotorSeek(motorsSeek8, motorsSeekValue8,motor8Disabled, false);
                break;
        }
    }

    /**
     * Moves one bar by one step within 0..maxValue - minValue and sends the values. A null value
     * view selects the master path, which applies the new master progress to each enabled motor.
     * On the single-motor path a disabled motor is left unchanged. Example: for range 1000..2000,
     * progress 1000 stays 1000 on plus, and minus gives 999 and the text "1999".
     */
    private void stepMotorSeek(SeekBar seek, TextView motorsSeekValue,boolean disable, boolean decrease) {
        // Returns when the views are not bound.
        if (motorsSeek1 == null || motorsSeekValue1 == null) {
            return;
        }
        // no value view: the master bar moves every enabled motor
        if (motorsSeekValue == null) {
            // The master's own progress is the base, so a motor bar dragged separately jumps to
            // the master value plus or minus one.
            int value = seek.getProgress();
            if (decrease) {
                if (value > 0) {
                    value--;
                }
            } else {
                if (value < maxValue - minValue) {
                    value++;
                }
            }

               if(!motor1Disabled) {
                   motorsSeek1.setProgress(value);
                   motorsSeekValue1.setText("" + (minValue + value));
               }
            if(!motor2Disabled ) {
                motorsSeek2.setProgress(value);
                motorsSeekValue2.setText("" + (minValue + value));
            }
            if(!motor3Disabled ) {
                motorsSeek3.setProgress(value);
                motorsSeekValue3.setText("" + (minValue + value));
            }
            if(!motor4Disabled ) {
                motorsSeek4.setProgress(value);
                motorsSeekValue4.setText("" + (minValue + value));
            }
            if(!motor5Disabled ) {
                motorsSeek5.setProgress(value);
                motorsSeekValue5.setText("" + (minValue + value));
            }
            if(!motor6Disabled ) {
                motorsSeek6.setProgress(value);
                motorsSeekValue6.setText("" + (minValue + value));
            }
            if(!motor7Disabled ) {
                motorsSeek7.setProgress(value);
                motorsSeekValue7.setText("" + (minValue + value));
            }
            if(!motor8Disabled ) {

                motorsSeek8.setProgress(value);
                motorsSeekValue8.setText("" + (minValue + value));
            }

            // The master bar itself is set last. Disabled motors keep their previous values.
            seek.setProgress(value);
            sendMotorValues();

            return;
        }
        // A disabled motor's buttons have no effect.
        if(disable) {
            return;
        }

        int value = seek.getProgress();
        if (decrease) {
            if (value > 0) {
                value--;
            }
        } else {
            // The upper bound matches the max that applyThrottleRange gives the bar, so a step
            // never passes it.
            if (value < maxValue - minValue) {
                value++;
            }
        }


        seek.setProgress(value);
        motorsSeekValue.setText("" + (minValue + value));
        sendMotorValues();
    }

    /**
     * Same payload as sendSeekValues, but sent only while motors_switch is on, so moving bars with
     * motor output off sends nothing.
     */
    private void sendMotorValues() {
        if(motors_switch!=null) {
            if (motors_switch.isChecked()){
                int[] motor1=  MspProtocol.splitBytes2(motorsSeekValue1.getText().toString());
                int []motor2=  MspProtocol.splitBytes2(motorsSeekValue2.getText().toString());
                int []motor3=  MspProtocol.splitBytes2(motorsSeekValue3.getText().toString());
                int []motor4=  MspProtocol.splitBytes2(motorsSeekValue4.getText().toString());
                int []motor5=  MspProtocol.splitBytes2(motorsSeekValue5.getText().toString());
                int []motor6=  MspProtocol.splitBytes2(motorsSeekValue6.getText().toString());
                int []motor7=  MspProtocol.splitBytes2(motorsSeekValue7.getText().toString());
                int []motor8=  MspProtocol.splitBytes2(motorsSeekValue8.getText().toString());
                List<Integer>  data=new ArrayList<>();
                data.add(motor1[0]);
                data.add(motor1[1]);

                data.add(motor2[0]);
                data.add(motor2[1]);

                data.add(motor3[0]);
                data.add(motor3[1]);

                data.add(motor4[0]);
                data.add(motor4[1]);

                data.add(motor5[0]);
                data.add(motor5[1]);

                data.add(motor6[0]);
                data.add(motor6[1]);

                data.add(motor7[0]);
                data.add(motor7[1]);

                data.add(motor8[0]);
                data.add(motor8[1]);
                 Map<Integer,Object> params=new HashMap<>();
                 params.put(214,data);
                 //此处不显示dialog
                 MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",params);
             }
        }
    }

    /**
     * Handles one reading by id and casts value to the type that id carries; a value of another
     * type throws ClassCastException. Several cases rely on earlier ones: 90 before 131 or 114 for
     * the range mode, 124 before those for the neutral point, 131 before 92, 139 and 104's tips,
     * and 94 before the bidirectional listener runs.
     */
    public void onMessage(int id, Object value) {
        // Drops messages once the fragment is not attached, since getString and the views need it.
        if (!isAdded()) {


            return;
        }
        switch (id) {
            // Feature mask: bit 12 feeds both useNeutralRange and threedSwitch, bit 4 motor stop
            // and bit 27 the ESC sensor.
            case 36:
                if (motorStopSwitch != null && esc_sensor_switch != null && threedSwitch != null) {
                    if (value != null) {
                        int val = (int) value;
                        // Only this message sets useNeutralRange, so the rest point follows the
                        // mask as loaded, not later toggles of threedSwitch.
                        useNeutralRange = BitUtils.isBitSet(val, FeatureOptions.getFeatureBit12());//此处retrun true  表示使用中立位方式
                        boolean motorStopSwitchChecked = BitUtils.isBitSet(val, FeatureOptions.getFeatureBit4());
                        motorStopSwitch.setChecked(motorStopSwitchChecked);
                        // Each message 36 replaces the listener. It is attached after setChecked,
                        // so the value just loaded does not pass through this new listener.
                        motorStopSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit4(), isChecked);
                                updateProtocolVisibility();
                            }
                        });
                        boolean tri = BitUtils.isBitSet(val, FeatureOptions.getFeatureBit27());
                        esc_sensor_switch.setChecked(tri);
                        esc_sensor_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit27(), isChecked);
                                updateProtocolVisibility();
                            }
                        });
                        // Same bit 12 as useNeutralRange. setChecked may fire threedSwitch's
                        // listener, which writes the same bit back into the mask.
                        boolean threeType = BitUtils.isBitSet(val, FeatureOptions.getFeatureBit12());
                        threedSwitch.setChecked(threeType);

                        updateThreedVisibility();
                    }
                }

                break;
            case 42:

                if (spinnerMixer != null && mixerReversedSwitch != null && mixerReversedLl != null) {
                    if (value != null) {

                        MixerConfig mc = (MixerConfig) value;
                        // The field keeps the raw mixer id for message 104. The local below is the
                        // matching spinner position, found by name: with no match it stays 0, and
                        // with several matches the last one wins.
                        this.mixerIndex = mc.getMixer();
                        String mixerName = MixerTypes.getMixerNameById(this.mixerIndex);
                        if (mixerList != null) {
                            // This local shadows the field of the same name; only the field is
                            // read by other messages.
                            int mixerIndex = 0;
                            for (int i = 0; i < mixerList.size(); i++) {
                                if (((MixerType) mixerList.get(i)).getName().equals(mixerName)) {
                                    mixerIndex = i;
                                }
                            }
                            spinnerMixer.setSelection(mixerIndex);

                        }
                        // Below API 1.36.0 the reversed row is hidden and the switch keeps
                        // whatever state it had.
                        if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
                            int reversed = mc.getReversed();
                            mixerReversedSwitch.setChecked(reversed != 0);
                        } else {
                            mixerReversedLl.setVisibility(View.GONE);
                        }

                        refreshMixerImage();
                    }
                }


                break;
            case 61:

                if (delayStepper != null && disarmSwitch != null) {
                    if (value != null) {

                        // Kept so addDelayPacket can echo the arming option, which this screen
                        // does not show. Until this message arrives, addDelayPacket adds nothing.
                        delaySettings = (ArmingConfig) value;
                        int delay = delaySettings.getDelay();
                        int disarm = delaySettings.getDisarm();
                        delayStepper.setValue(delay);
                        disarmSwitch.setChecked(disarm != 0);
                    }
                }
                break;
            case 92:
                if (dshot_bidir_switch != null) {
                    if (value != null) {
                        // Stored before the motorInfo check, so the advanced packet can be built
                        // even if no listener gets attached.
                        advancedSettings = (AdvancedSettings) value;
                        // Without message 131 first, this message attaches no listener and skips
                        // the visibility update below.
                        if(motorInfo==null){
                            return;
                        }
                        // The listener captures the telemetry flag and the primary and secondary
                        // values as they are at this message.
                        boolean isUse_dshot_telemetry=motorInfo.isUseDshotTelemetry();
                        int originalSecondaryValue= advancedSettings.getSecondaryValue();

                        int originalPrimaryValue= advancedSettings.getPrimaryValue();
                        dshot_bidir_switch.setChecked(motorInfo.isUseDshotTelemetry());
                        dshot_bidir_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            // Moving away from the loaded state loads extendedSettings' default
                            // values when switching on, or its fallback values when switching off,
                            // and shows a tip. Moving back restores the captured originals, so
                            // toggling twice leaves advancedSettings as loaded.
                            if(isChecked!=isUse_dshot_telemetry){
                                if(isChecked&&!isUse_dshot_telemetry){
                                    advancedSettings.setPrimaryValue(extendedSettings.defaultPrimary);

                                    advancedSettings.setSecondaryValue(extendedSettings.defaultSecondary);
                                }else if(!isChecked&&isUse_dshot_telemetry){
                                    advancedSettings.setPrimaryValue(extendedSettings.fallbackPrimary);

                                    advancedSettings.setSecondaryValue(extendedSettings.fallbackSecondary);
                                }
                                LedColorDialogs.showBidirChangedTip(context);
                            }else{
                                advancedSettings.setPrimaryValue(originalPrimaryValue);
                                advancedSettings.setSecondaryValue(originalSecondaryValue);
                            }
                            // Same test on the selected protocol name that
                            // updateProtocolVisibility makes.
                            String protocol=spinner_motor_protocol.getSelectedItem().toString();
                            boolean protocolConfigured = !protocol.equals("DISABLED");
                            boolean digitalProtocol=protocol.startsWith("DSHOT")||protocol.startsWith("PROSHOT");
                            Log.e("kkk","protocolConfigured: "+protocolConfigured+"  digitalProtocol:"+digitalProtocol+" isUse_dshot_telemetry:"+motorInfo.isUseDshotTelemetry());
                            // idle_minrpm_ll is shown only for a configured digital protocol with
                            // the switch on, using digitalSettings from message 94.
                            if(protocolConfigured&&digitalProtocol&&!isChecked){
                                idle_minrpm_ll.setVisibility(View.GONE);

                            }else if(protocolConfigured&&digitalProtocol&&isChecked){
                                idle_minrpm_ll.setVisibility(View.VISIBLE);
                                tv_idle_minrpm.setText(""+digitalSettings.getIdleMinRpm());

                            }else{
                                idle_minrpm_ll.setVisibility(View.GONE);
                            }
                            if(digitalSettings.getIdleMinRpm()!=0&&isChecked) {
                                idle_throttle_ll.setVisibility(View.GONE);
                            }
                            // Runs last in the listener, so its rules decide the final state of
                            // every row it sets.
                            updateProtocolVisibility();
                        });
                    }
                    // Also runs when value is null, refreshing rows from the current selections.
                    updateProtocolVisibility();
                }
                break;
            case 94:
                // Stored only. updateProtocolVisibility and the bidirectional listener read it;
                // there is no null check.
                digitalSettings = (DigitalSettings) value;
                break;
            case 102:
                if (spinnerType != null && value != null) {
                    RawImu reading = (RawImu) value;
                    // Position 1 plots accelerometer values offset by the first reading; any other
                    // position plots raw gyro values.
                    if (spinnerType.getSelectedItemPosition() == 1) {
                        updateDigitalSensor(reading);
                    } else {
                        updateAnalogSensor(reading);
                    }
                }
                break;
            case 90:
                if (spinner_motor_protocol != null && pwm_switch != null && frequencyStepper != null && idleThrottleStepper != null) {
                    if (value != null) {
                        escSettings = (EscSettings) value;
                        // A protocol index of 5 or above makes later 131 and 114 messages use the
                        // fixed 1000..2000 range. Below 5, they take min command and max throttle.
                        if(escSettings.getProtocol()>=5){
                            isLegacyRange=true;
                        }else{
                            isLegacyRange=false;
                        }
                        // Remembered so that Save can tell whether the user changed the protocol.
                        selectedProtocolIndex = escSettings.getProtocol();
                        int pwmRate = escSettings.getUnsyncedPwm();
                        int loopFrequency = escSettings.getPwmFrequency();
                        // Selecting here can fire the spinner listener, which updates the ESC row
                        // visibility.
                        spinner_motor_protocol.setSelection(selectedProtocolIndex);
                        pwm_switch.setChecked(pwmRate != 0);
                        frequencyStepper.setValue(loopFrequency);
                        if (VersionUtils.isVersionAtLeast("API", "1.24.0")) {
                            idleThrottleStepper.setValue(escSettings.getIdleThrottle());
                        }
                        // Index 9 returns before pendingReverseCheck is set, so no motor order
                        // check follows for it.
                        if (selectedProtocolIndex == 9) {
                            return;
                        }
                        // Asks the next message 104 to compare motor outputs with the mixer's
                        // motor count.
                        pendingReverseCheck=true;
                    }
                }
                break;
            case 131:
                if (minThrottleStepper != null && maxThrottleStepper != null && minCommandStepper != null) {
                    if (value != null) {
                        // motorInfo also drives the telemetry text (139), tip visibility (104),
                        // the bidirectional listener (92) and the idle row rules.
                        motorInfo = (MotorConfig) value;
                        int minThrottle = motorInfo.getMinThrottle();
                        int maxThrottle = motorInfo.getMaxThrottle();
                        int minCommand = motorInfo.getMinCommand();
                        minThrottleStepper.setValue(minThrottle);
                        maxThrottleStepper.setValue(maxThrottle);
                        minCommandStepper.setValue(minCommand);
                        // Motor poles are loaded only from API 1.42.0, the same level from which
                        // addThrottlePacket sends them.
                        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                            int motor_poles=motorInfo.getMotorPoles();
                            motor_poles_stepper.setValue(motor_poles);
                        }

                        // Example: not legacy, min command 1000, max throttle 2000 and
                        // neutralSetting 1460 give 1000..2000 with neutral 1460. A neutralSetting
                        // of 1600 lies outside 1425..1575 and gives 1500.
                        if (isLegacyRange) {
                            this.minValue = 1000;
                            this.maxValue = 2000;
                            this.neutralValue = 1500;
                        } else {
                            this.minValue = minCommand;
                            this.maxValue = maxThrottle;
                            this.neutralValue = this.neutralSetting <= 1575 && this.neutralSetting >= 1425 ? this.neutralSetting : 1500;
                        }
                        // Applies the new range to every bar and resets the enabled motors to
                        // rest.
                        applyThrottleRange();
                    }
                }
                break;
            case 139:
                if(cf_tip_motor1==null){
                    return;
                }
                if (value != null &&motorInfo!=null) {
                    // Marks that the tips now have text, so the next message 104 may reveal them.
                    pendingCfTips=true;
                    List<MotorTelemetry> imuData = (List<MotorTelemetry>) value;
                    for (int i = 0; i < imuData.size(); i++) {
                        int intRPM=imuData.get(i).getRpm();
                        String RPM=intRPM+"";
                        // RPM above 999999 is shown in millions: 2500000 becomes 2.5 before
                        // formatting. The decimal count is 5 minus the length of
                        // StringUtils.formatNumber of that number, and M is appended.
                        if(intRPM>999999){
                             double intvalue=intRPM/1e6;
                            int ss=5-StringUtils.formatNumber(intvalue).length();
                             RPM= StringUtils.formatWithDecimals(intvalue,ss)+"M";
                        }

                        String content="R:"+RPM;
                        // The error rate is divided by 100, so 250 shows as 2.5, formatted to two
                        // decimals, then a percent sign. It is added only with DShot telemetry,
                        // while temperature also appears with the ESC sensor.
                        if(motorInfo.isUseDshotTelemetry()){
                            content+=" -- "+"E:"+StringUtils.formatWithDecimals(imuData.get(i).getErrorRate()/100D,2)+"%";
                        }
                        if ((motorInfo.isUseDshotTelemetry())||motorInfo.isUseEscSensor()) {
                            content+=" -- "+"T:"+imuData.get(i).getTemperature()+" "+"C";
                        }

                        // Entries past the eighth are ignored.
                        switch (i) {
                            case 0:
                                cf_tip_motor1.setText(content);
                                break;
                            case 1:
                                cf_tip_motor2.setText(content);
                                break;
                            case 2:
                                cf_tip_motor3.setText(content);
                                break;
                            case 3:
                                cf_tip_motor4.setText(content);
                                break;
                            case 4:
                                cf_tip_motor5.setText(content);
                                break;
                            case 5:
                                cf_tip_motor6.setText(content);
                                break;
                            case 6:
                                cf_tip_motor7.setText(content);
                                break;
                            case 7:
                                cf_tip_motor8.setText(content);
                                break;
                        }
                    }
                }
            break;
            case 103:
                if (servosProgress1 != null&&servosProgressValue1!=null ) {
                    if (value != null) {
                        List<Integer> servos=(List<Integer>) value;
                        // Up to eight servo values go to the matching bar and text; further
                        // entries are ignored.
                        for (int i=0;i<servos.size();i++){
                            if(i==0) {
                                servosProgress1.setProgress(servos.get(i));
                                servosProgressValue1.setText(servos.get(i)+"");
                            }else if(i==1){
                                servosProgress2.setProgress(servos.get(i));
                                servosProgressValue2.setText(servos.get(i)+"");
                            }else if(i==2){
                                servosProgress3.setProgress(servos.get(i));
                                servosProgressValue3.setText(servos.get(i)+"");
                            }else if(i==3){
                                servosProgress4.setProgress(servos.get(i));
                                servosProgressValue4.setText(servos.get(i)+"");
                            }else if(i==4){

                                servosProgress5.setProgress(servos.get(i));
                                servosProgressValue5.setText(servos.get(i)+"");
                            }else if(i==5){
                                servosProgress6.setProgress(servos.get(i));
                                servosProgressValue6.setText(servos.get(i)+"");
                            }else if(i==6){
                                servosProgress7.setProgress(servos.get(i));
                                servosProgressValue7.setText(servos.get(i)+"");
                            }else if(i==7){
                                servosProgress8.setProgress(servos.get(i));
                                servosProgressValue8.setText(servos.get(i)+"");
                            }
                        }
                    }
                }
                break;
            case 104:
                if (motorsSeek1 != null && motorsSeekValue1 != null) {
                    if (value != null) {
                        List<Integer> motorValues = (List<Integer>) value;
                        //检查数据是否和马达顺序匹配
                        if(pendingReverseCheck&&mixerIndex>1) {
                            int test=((MixerType)mixerList.get(mixerIndex - 1)).getMotorCount();
                            for (int i = 0; i < motorValues.size(); i++) {
                                if (motorValues.get(i) == 0) {
                                    if(test>i&&test>0){
                                    LedColorDialogs.showMotorOrderWarning(context,((MixerType) mixerList.get(mixerIndex - 1)).getName(), test+"",i+"");
                                    pendingReverseCheck=false;
                                    return;
                                    }
                                    pendingReverseCheck=false;
                                    break;
                                }
                            }
                        }
                        // Only the first eight values reach a bar.
                        for (int i = 0; i < motorValues.size(); i++) {
                                    int zeroInt;
                                    // a motor reporting 0 is shown as 1000
                                    if ((motorValues.get(i)) == 0) {
                                        zeroInt = 1000;


                                    } else {
                                        zeroInt = (motorValues.get(i));
                                    }
                                    // Progress is the value minus minValue. With minValue 1000,
                                    // 1500 gives 500, and a motor reporting 0 (shown as 1000)
                                    // gives 0.
                                    int motorSeekValueInt=zeroInt;
                                     String motorSeekValueStr=motorSeekValueInt+"";
                                    if (i == 0) {
                                        this.motorsSeek1.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue1.setText(motorSeekValueStr);
                                        // Recomputed on every message, so a motor that starts
                                        // reporting again becomes usable once more.
                                        motor1Disabled=(motorValues.get(i))==0;
                                    } else if (i == 1) {
                                        this.motorsSeek2.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue2.setText(motorSeekValueStr);
                                        motor2Disabled=(motorValues.get(i))==0;
                                    } else if (i == 2) {
                                        this.motorsSeek3.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue3.setText(motorSeekValueStr);
                                        motor3Disabled=(motorValues.get(i))==0;
                                    } else if (i == 3) {
                                        this.motorsSeek4.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue4.setText(motorSeekValueStr);
                                        motor4Disabled=(motorValues.get(i))==0;
                                    } else if (i == 4) {
                                        this.motorsSeek5.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue5.setText(motorSeekValueStr);
                                        motor5Disabled=(motorValues.get(i))==0;
                                    } else if (i == 5) {
                                        this.motorsSeek6.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue6.setText(motorSeekValueStr);
                                        motor6Disabled=(motorValues.get(i))==0;
                                    } else if (i == 6) {
                                        this.motorsSeek7.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue7.setText(motorSeekValueStr);
                                        motor7Disabled=(motorValues.get(i))==0;
                                    } else if (i == 7) {
                                        this.motorsSeek8.setProgress(motorSeekValueInt- minValue);
                                        this.motorsSeekValue8.setText(motorSeekValueStr);
                                        motor8Disabled=(motorValues.get(i))==0;
                                    }

                        }
                        // From API 1.42.0, the tips appear once a telemetry message has arrived,
                        // motorInfo is set and DShot telemetry or the ESC sensor is in use. The
                        // flag is then cleared, so this runs once per 139 message.
                        if(pendingCfTips) {
                           if( VersionUtils.isVersionAtLeast("API", "1.42.0")){
                               if(motorInfo==null){
                                   return;
                               }
                               if((motorInfo.isUseDshotTelemetry())||motorInfo.isUseEscSensor()){
                                      pendingCfTips=false;
                                    // Only motors whose rows are visible get a tip.
                                    if(motors_seek_ll1.getVisibility()==View.VISIBLE){
                                        cf_tip_motor1.setVisibility(View.VISIBLE);
                                    }
                                    if(motors_seek_ll2.getVisibility()==View.VISIBLE){
                                        cf_tip_motor2.setVisibility(View.VISIBLE);
                                    }
                                    if(motors_seek_ll3.getVisibility()==View.VISIBLE){
                                        cf_tip_motor3.setVisibility(View.VISIBLE);
                                    }
                                    if(motors_seek_ll4.getVisibility()==View.VISIBLE){
                                        cf_tip_motor4.setVisibility(View.VISIBLE);
                                    }
                                    if(motors_seek_ll5.getVisibility()==View.VISIBLE){
                                        cf_tip_motor5.setVisibility(View.VISIBLE);
                                    }
                                    if(motors_seek_ll6.getVisibility()==View.VISIBLE){
                                        cf_tip_motor6.setVisibility(View.VISIBLE);
                                    }
                                    if(motors_seek_ll7.getVisibility()==View.VISIBLE){
                                        cf_tip_motor7.setVisibility(View.VISIBLE);
                                    }
                                    if(motors_seek_ll8.getVisibility()==View.VISIBLE){
                                        cf_tip_motor8.setVisibility(View.VISIBLE);
                                    }


                                }
                            }

                        }
                    }
                }
                break;
            case 110:
                if (motors_real_time_status != null && motors_bat_voltage_value != null &&
                        motors_bat_mah_drawing_value != null && motors_bat_mah_drawn_value != null) {
                    if (value != null) {
                        AnalogData result = (AnalogData) value;
                        // A zero status leaves the panel as it was.
                        if (result.getStatus() != 0) {
                            String voltage = getString(2131887800) + result.getVoltage() + " V";
                            String amperage = getString(2131887785) + result.getAmperage() + " A";
                            String mAhDrawn = getString(2131887801) + result.getMahDrawn() + " mAh";
                            motors_real_time_status.setVisibility(View.VISIBLE);
                            motors_bat_voltage_value.setText(voltage);
                            motors_bat_mah_drawing_value.setText(amperage);
                            motors_bat_mah_drawn_value.setText(mAhDrawn);
                        }
                    } else {
                        // A null value hides the panel.
                        motors_real_time_status.setVisibility(View.GONE);
                    }
                }
                break;
            case 114:
                if (minThrottleStepper != null) {
                    if (value != null) {
                        // Same range handling as message 131, using this config's min command and
                        // max throttle.
                        throttleSettings = (MiscConfig) value;
                        int minThrottle = throttleSettings.getMinThrottle();
                        int maxThrottle = throttleSettings.getMaxThrottle();
                        int minRanged = throttleSettings.getMinCommand();
                        minThrottleStepper.setValue(minThrottle);
                        maxThrottleStepper.setValue(maxThrottle);
                        minCommandStepper.setValue(minRanged);

                        if (isLegacyRange) {
                            this.minValue = 1000;
                            this.maxValue = 2000;
                            this.neutralValue = 1500;
                        } else {
                            this.minValue = throttleSettings.getMinCommand();
                            this.maxValue = throttleSettings.getMaxThrottle();
                            this.neutralValue = this.neutralSetting <= 1575 && this.neutralSetting >= 1425 ? this.neutralSetting : 1500;
                        }
                        applyThrottleRange();



                    }
                }
                break;
            case 124:
                if (deadbandLowStepper != null && deadbandHighStepper != null && neutralStepper != null) {
                    if (value != null) {
                        Motor3dConfig deadBand = (Motor3dConfig) value;
                        // neutralSetting only takes effect the next time 131 or 114 recomputes
                        // neutralValue.
                        neutralSetting = deadBand.getNeutral();
                        deadbandLowStepper.setValue(deadBand.getDeadbandLow());
                        deadbandHighStepper.setValue(deadBand.getDeadbandHigh());
                        neutralStepper.setValue(deadBand.getNeutral());
                    }
                }
                break;
        }
    }



    /**
     * Raw neutral from message 124, before the 1425..1575 check that neutralValue applies.
     */
    public int neutralSetting=0;

    /**
     * When true, each bar rests at neutralValue instead of minValue. Message 36 sets it from
     * feature bit 12.
     */
    public boolean useNeutralRange = false;
    /**
     * Set by message 90. When true, messages 131 and 114 use the fixed 1000..2000 range with
     * neutral 1500.
     */
    public boolean isLegacyRange = false;

    /**
     * Rebuilt by sendAllSettings on each save. Each add method appends one packet, or none when
     * its data or views are missing.
     */
    public List<Object> pendingPackets = new ArrayList<>();
    /**
     * Set by message 90 and cleared by message 104 once it has found a motor reporting 0.
     */
    public boolean pendingReverseCheck =false;
    /**
     * Set by message 139 and cleared by message 104 after it reveals the tips.
     */
    public boolean pendingCfTips =false;
    /**
     * Protocol index from the last message 90; Save compares the spinner position with it.
     */
    public int selectedProtocolIndex = 0;
    /**
     * Raw mixer id from message 42. Message 104 looks up the mixer's motor count at mixerIndex -
     * 1.
     */
    public int mixerIndex = 0;

    /**
     * Packet 62: delay, disarm flag and, from API 1.37.0, the arming option echoed from
     * delaySettings. Each value goes through MspProtocol.firstByte as a decimal string. It is
     * skipped until message 61 has arrived.
     */
    private void addDelayPacket() {
        if(delaySettings==null||delayStepper==null){
            return;
        }
        List<Integer> data=new ArrayList<>();
        String delayvale=""+delayStepper.getValue();
        // The disarm switch is sent as "1" or "0".
        String disarmVale=disarmSwitch.isChecked()?"1":"0";
        data.add(MspProtocol.firstByte(delayvale));
        data.add(MspProtocol.firstByte(disarmVale));
        if(VersionUtils.isVersionAtLeast("API", "1.37.0")) {
            data.add(MspProtocol.firstByte("" + delaySettings.getArmingOption()));
        }
        // Each add method passes its command number and entry list to a packet class's build
        // method, and the result goes into pendingPackets unchanged.
        Object  object= DelayPacket.build(62,data);
        pendingPackets.add(object);
    }
    /**
     * Packet 91: mostly echoes escSettings from message 90, with protocol, PWM switch, frequency
     * and idle throttle taken from the views. Its entries grow with the API version: 6 below
     * 1.24.0, 8 at 1.24.0, 9 from 1.25.0 and 19 from 1.42.0. The trailing index notes match those
     * positions.
     */
    private void addProtocolPacket() {
        if(spinner_motor_protocol==null||escSettings==null){
            return;
        }
        int protocol=spinner_motor_protocol.getSelectedItemPosition();

        // The frequency passes through a string and ByteUtil.toInt before it is split into two
        // entries.
        int pwmRate= ByteUtil.toInt(""+frequencyStepper.getValue());
        String idleValue="0";
        if(VersionUtils.isVersionAtLeast("API", "1.24.0")) {
             // Example: 5.5 becomes 550.0 before formatting. Below 1.24.0, idleValue stays "0" and
             // is not sent.
             idleValue= StringUtils.formatNumber(idleThrottleStepper.getValue() * 100.0F);
        }

        int sensorBehavior=0;
        // Sensor behavior is echoed only from 1.25.0 to just below 1.41.0. From 1.41.0 the entry
        // is still sent but holds 0.
        if(VersionUtils.isVersionAtLeast("API", "1.25.0")&&VersionUtils.isVersionBelow("API", "1.41.0")){
            sensorBehavior=escSettings.getSensorBehavior();
        }
        List<Integer> data=new ArrayList<>();
        data.add(MspProtocol.firstByte(""+escSettings.getDshotTelemetry()));//0
        data.add(MspProtocol.firstByte(""+escSettings.getEscSensor()));//1
        data.add(MspProtocol.firstByte(pwm_switch.isChecked()?"1":"0"));//2
        // The spinner position is not sent as it is; MspProtocol.adjustCommandId converts it
        // first.
        data.add(MspProtocol.firstByte(""+MspProtocol.adjustCommandId(protocol)));//3
        int [] pwmRateArray= MspProtocol.splitBytes2(""+pwmRate);
        data.add(pwmRateArray[0]);//4
        data.add(pwmRateArray[1]);//5


        if(VersionUtils.isVersionAtLeast("API", "1.24.0")) {
            int [] idlArray=MspProtocol.splitBytes2(""+idleValue);
            data.add(idlArray[0]);//6
            data.add(idlArray[1]);//7
            if(VersionUtils.isVersionAtLeast("API", "1.25.0")){
                data.add(MspProtocol.firstByte(""+sensorBehavior));//8
                if(VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                    data.add(MspProtocol.firstByte(""+escSettings.getMotorInversion()));//9
                    data.add(MspProtocol.firstByte(""+escSettings.getGyroSelection()));//10
                    data.add(MspProtocol.firstByte(""+escSettings.getFirmIdleTime()));//11
                    data.add(MspProtocol.firstByte(""+escSettings.getCalibThreshold()));//12

                    int [] firmidle=MspProtocol.splitBytes2(""+escSettings.getFirmIdle());
                    data.add(firmidle[0]);//13
                    data.add(firmidle[1]);//14

                    int [] firmValue=MspProtocol.splitBytes2(""+escSettings.getFirmValue());
                    data.add(firmValue[0]);//15
                    data.add(firmValue[1]);//16

                    data.add(MspProtocol.firstByte(""+escSettings.getOverflowCheck()));//17
                    data.add(MspProtocol.firstByte(""+escSettings.getDebugMode()));//18



                }
            }
        }

        Object  object= ProtocolPacket.build(91,data);
        pendingPackets.add(object);
    }
    /**
     * Packet 37: the whole FeatureOptions mask, as edited by the 3D, motor stop and ESC sensor
     * switches, split by splitBytes4 into four entries. It has no guard, so every save includes
     * it.
     */
    private void addMotorFlagsPacket() {
        int featureMask = FeatureOptions.getFeatureMask();
        int [] featureArr= MspProtocol.splitBytes4(""+featureMask);
        List<Integer> data=new ArrayList<>();
        data.add(featureArr[0]);//0
        data.add(featureArr[1]);//1
        data.add(featureArr[2]);//2
        data.add(featureArr[3]);//3

        Object  object= MotorFlagsPacket.build(37,data);
        pendingPackets.add(object);
    }
    /**
     * Packet 43: the mixer id looked up by the spinner's item name, plus the reversed flag from
     * API 1.36.0.
     */
    public final void addMixerPacket() {
        if(spinnerMixer==null||mixerReversedSwitch==null){
            return;
        }
        String mixerName=(String) spinnerMixer.getSelectedItem();
        // The lookup goes by name, so the spinner items must be the names MixerTypes knows.
        int mixerId=MixerTypes.getMixerIdByName(mixerName);
        List<Integer> data=new ArrayList<>();
        data.add(MspProtocol.firstByte(mixerId+""));//0
        if(VersionUtils.isVersionAtLeast("API", "1.36.0")) {
            int reversed=mixerReversedSwitch.isChecked()?1:0;
            data.add(MspProtocol.firstByte(reversed+""));//1
        }
        Object  object= MixerPacket.build(43,data);
        pendingPackets.add(object);
    }

    /**
     * Packet 217: low deadband, high deadband and neutral, two entries each, six in total. Only
     * deadbandLowStepper is checked; the other two are used as bound with it.
     */
    public final void addDeadbandPacket() {
        if(deadbandLowStepper==null){
            return;
        }
        int [] deadbandLowStepperArray= MspProtocol.splitBytes2(""+deadbandLowStepper.getValue());
        int [] deadbandHighStepperArray= MspProtocol.splitBytes2(""+deadbandHighStepper.getValue());

        int [] neutralStepperArray= MspProtocol.splitBytes2(""+neutralStepper.getValue());
        List<Integer> data=new ArrayList<>();
        data.add(deadbandLowStepperArray[0]);//0
        data.add(deadbandLowStepperArray[1]);//1
        data.add(deadbandHighStepperArray[0]);//2
        data.add(deadbandHighStepperArray[1]);//3
        data.add(neutralStepperArray[0]);//4
        data.add(neutralStepperArray[1]);//5
        Object  object= DeadbandPacket.build(217,data);
        pendingPackets.add(object);
    }

    /**
     * Packet 222: min throttle, max throttle and min command, two entries each. From API 1.42.0
     * the motor pole count and the bidirectional flag follow, making eight entries.
     */
    public final void addThrottlePacket() {

        if(minThrottleStepper==null){
            return;
        }
        int [] minThrottleArray= MspProtocol.splitBytes2(""+minThrottleStepper.getValue());
        int [] maxThrottleArray= MspProtocol.splitBytes2(""+maxThrottleStepper.getValue());
        int [] minCommandArray= MspProtocol.splitBytes2(""+minCommandStepper.getValue());
        List<Integer> data=new ArrayList<>();
        data.add(minThrottleArray[0]);//0
        data.add(minThrottleArray[1]);//1
        data.add(maxThrottleArray[0]);//2
        data.add(maxThrottleArray[1]);//3
        data.add(minCommandArray[0]);//4
        data.add(minCommandArray[1]);//5
        // Pole count and bidirectional flag use one entry each through firstByte.
        if(VersionUtils.isVersionAtLeast("API", "1.42.0")) {
            data.add(MspProtocol.firstByte(""+ motor_poles_stepper.getValue()));//6
            data.add(MspProtocol.firstByte(dshot_bidir_switch.isChecked() ? "1" : "0"));//7
        }
        Object  object= ThrottlePacket.build(222,data);
        pendingPackets.add(object);
    }

    /**
     * Rebuilds the packet list in a fixed order: mixer, feature flags, delay, throttle, deadband,
     * protocol, then advanced from API 1.42.0. It then appends the two empty packets 250 and 68
     * and sends the whole encoded list in one "saveDataList" call.
     */
    public void sendAllSettings(){
        // Clearing first keeps an earlier save's packets out of this one.
        pendingPackets.clear();
        addMixerPacket();
        addMotorFlagsPacket();
        addDelayPacket();
        addThrottlePacket();
        addDeadbandPacket();
        addProtocolPacket();
        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
        addAdvancedPacket();
        }
        // The two empty packets go after every settings packet, so they are the last items in the
        // list.
        Object  object= EepromSavePacket.build(250,new ArrayList<>());
        pendingPackets.add(object);
        Object  object1= SaveSettingsPacket.build(68,new ArrayList<>());
        pendingPackets.add(object1);

        String dataList = PayloadEncoder.instance.encode(pendingPackets);
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", dataList);
    }
    /**
     * Packet 93: echoes advancedSettings from message 92, including the primary and secondary
     * values the bidirectional switch may have changed. Each API level adds fields inside the
     * previous one: 5 entries, 13 from 1.20.0, 17 from 1.21.0, 18 from 1.36.0, 28 from 1.39.0, 37
     * from 1.41.0, 45 from 1.42.0, 47 from 1.43.0 and 49 from 1.44.0. sendAllSettings calls it
     * only from 1.42.0.
     */
    public final void addAdvancedPacket(){
        if(advancedSettings==null){
            return;
        }
        List<Integer> data=new ArrayList<>();
        data.add(MspProtocol.firstByte(advancedSettings.getAntiGravityMode()+""));//0

        int[]dyn_idle_min_rpmArray= MspProtocol.splitBytes2(advancedSettings.getDynIdleMinRpm()+"");
        data.add(dyn_idle_min_rpmArray[0]);//1
        data.add(dyn_idle_min_rpmArray[1]);//2

        int[]idleMinRpmArray=MspProtocol.splitBytes2(advancedSettings.getIdleMinRpm()+"");
        data.add(idleMinRpmArray[0]);//3
        data.add(idleMinRpmArray[1]);//4

        if(VersionUtils.isVersionAtLeast("API", "1.20.0")) {


            int[] TPA_lowArray = MspProtocol.splitBytes2(advancedSettings.getTpaLow() + "");
            data.add(TPA_lowArray[0]);//5
            data.add(TPA_lowArray[1]);//6
            int[] TPA_breakpoint = MspProtocol.splitBytes2(advancedSettings.getTpaBreakpoint() + "");
            data.add(TPA_breakpoint[0]);//7
            data.add(TPA_breakpoint[1]);//8


            int[] feedforward_transition_Array = MspProtocol.splitBytes2(advancedSettings.getFeedforwardTransition() + "");
            data.add(feedforward_transition_Array[0]);//9
            data.add(feedforward_transition_Array[1]);//10

            int[] rc_smothness_Array = MspProtocol.splitBytes2(advancedSettings.getRcSmoothness() + "");
            data.add(rc_smothness_Array[0]);//11
            data.add(rc_smothness_Array[1]);//12
            if(VersionUtils.isVersionAtLeast("API", "1.21.0")){


                int[] iterm_relax_cutoff_Array = MspProtocol.splitBytes2(advancedSettings.getItermRelaxCutoff() + "");
                data.add(iterm_relax_cutoff_Array[0]);//13
                data.add(iterm_relax_cutoff_Array[1]);//14


                int[] iterm_relax_type_Array = MspProtocol.splitBytes2(advancedSettings.getItermRelaxType() + "");
                data.add(iterm_relax_type_Array[0]);//15
                data.add(iterm_relax_type_Array[1]);//16
                if(VersionUtils.isVersionAtLeast("API", "1.36.0")){

                    data.add(MspProtocol.firstByte(advancedSettings.getUseFfInterpolation() + ""));//17

                    if(VersionUtils.isVersionAtLeast("API", "1.39.0")){
                        data.add(MspProtocol.firstByte(advancedSettings.getUseRpmFilter() + ""));//18
                        // Below 1.41.0 the RC smoothing value is echoed. From 1.41.0 this entry is
                        // sent as 0.
                        data.add(MspProtocol.firstByte(VersionUtils.isVersionBelow("API", "1.41.0")?advancedSettings.getUseRcSmoothing() + "":"0"));//19
                        int [] anti_gravity_mode=MspProtocol.splitBytes2(advancedSettings.getAntiGravityMode()+"");
                        data.add(anti_gravity_mode[0]);//20
                        data.add(anti_gravity_mode[1]);//21

                        int [] VTX_freq=MspProtocol.splitBytes2(advancedSettings.getVtxFreq()+"");
                        data.add(VTX_freq[0]);//22
                        data.add(VTX_freq[1]);//23

                        data.add(MspProtocol.firstByte(advancedSettings.getVtxLowPowerDisarm() + ""));//24
                        data.add(MspProtocol.firstByte(advancedSettings.getVtxPitModeFreq() + ""));//25
                        int [] rpm_limit=MspProtocol.splitBytes2(advancedSettings.getRpmLimit()+"");
                        data.add(rpm_limit[0]);//26
                        data.add(rpm_limit[1]);//27
                        if(VersionUtils.isVersionAtLeast("API", "1.41.0")) {
                            data.add(MspProtocol.firstByte(advancedSettings.getPlatenModeFilter() + ""));//28

                            int [] platenmodefiltercutoff=MspProtocol.splitBytes2(advancedSettings.getPlatenModeFilterCutoff()+"");
                            data.add(platenmodefiltercutoff[0]);//29
                            data.add(platenmodefiltercutoff[1]);//30

                            int [] platenmodefiltercutofflow=MspProtocol.splitBytes2(advancedSettings.getPlatenModeFilterCutoffLow()+"");
                            data.add(platenmodefiltercutofflow[0]);//31
                            data.add(platenmodefiltercutofflow[1]);//32



                            int [] platenmodethrottlelimittype=MspProtocol.splitBytes2(advancedSettings.getPlatenModeThrottleLimitType()+"");
                            data.add(platenmodethrottlelimittype[0]);//33
                            data.add(platenmodethrottlelimittype[1]);//34


                            int [] platenmodethrottlelimitpercent=MspProtocol.splitBytes2(advancedSettings.getPlatenModeThrottleLimitPercent()+"");
                            data.add(platenmodethrottlelimitpercent[0]);//35
                            data.add(platenmodethrottlelimitpercent[1]);//36
                            if(VersionUtils.isVersionAtLeast("API", "1.42.0")){
                                data.add(MspProtocol.firstByte(advancedSettings.getCwGimbalDir() + ""));//37
                                data.add(MspProtocol.firstByte(advancedSettings.getAutoPowerMode() + ""));//38

                                 // The secondary value, which the bidirectional switch listener
                                 // may have replaced, goes into entries 39 and 40.
                                 int [] enablementSetpoint=MspProtocol.splitBytes2(advancedSettings.getSecondaryValue()+"");
                                data.add(enablementSetpoint[0]);//39
                                data.add(enablementSetpoint[1]);//40

                                int [] deltaServoLowPassFilterCutoff=MspProtocol.splitBytes2(advancedSettings.getDeltaServoLowPassFilterCutoff()+"");
                                data.add(deltaServoLowPassFilterCutoff[0]);//41
                                data.add(deltaServoLowPassFilterCutoff[1]);//42

                                data.add(MspProtocol.firstByte(advancedSettings.getTuneAntiDescentOffset() + ""));//43
                                data.add(MspProtocol.firstByte(advancedSettings.getTuneAntiDescentMulti() + ""));//44

                                if(VersionUtils.isVersionAtLeast("API", "1.43.0")){
                                    int [] maxTiltLimit=MspProtocol.splitBytes2(advancedSettings.getMaxTiltLimit()+"");
                                    data.add(maxTiltLimit[0]);//45
                                    data.add(maxTiltLimit[1]);//46

                                    if(VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                                        data.add(MspProtocol.firstByte(advancedSettings.getDynTpaModeOffset() + ""));//47
                                        // The primary value, also set by the bidirectional switch
                                        // listener, is sent only from 1.44.0, as one entry.
                                        data.add(MspProtocol.firstByte(advancedSettings.getPrimaryValue() + ""));//48
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        Object  object= AdvancedMotorPacket.build(93,data);
        pendingPackets.add(object);
    }

    /**
     * Recomputes ESC row visibility from the selected protocol name, the switches and the API
     * version. Example: an item starting with DSHOT hides the throttle and PWM rows and shows the
     * idle throttle and ESC sensor rows. A configured non-digital item does the opposite. DISABLED
     * hides all of these and the motor stop row, and shows the disabled tip.
     */
    public final void updateProtocolVisibility() {
        if(spinner_motor_protocol==null){
            return;
        }
        String protocol=spinner_motor_protocol.getSelectedItem().toString();
        boolean protocolConfigured = !protocol.equals("DISABLED");
        boolean digitalProtocol=protocol.startsWith("DSHOT")||protocol.startsWith("PROSHOT");
        // Motor poles need a digital protocol plus bidirectional DShot or the ESC sensor switched
        // on.
        boolean esc_sensor_or_dshot_telemetry =digitalProtocol&&((dshot_bidir_switch.isChecked())||esc_sensor_switch.isChecked());
        if (protocolConfigured&&!digitalProtocol) {
            min_throttle_ll.setVisibility(View.VISIBLE);
            max_throttle_ll.setVisibility(View.VISIBLE);
            min_command_ll.setVisibility(View.VISIBLE);
            pwm_ll.setVisibility(View.VISIBLE);
            if (pwm_switch.isChecked()) {
                pwm_child_ll.setVisibility(View.VISIBLE);
            } else {
                pwm_child_ll.setVisibility(View.GONE);
            }
        } else {
            min_throttle_ll.setVisibility(View.GONE);
            max_throttle_ll.setVisibility(View.GONE);
            min_command_ll.setVisibility(View.GONE);
            pwm_ll.setVisibility(View.GONE);
            pwm_child_ll.setVisibility(View.GONE);
        }
        if(protocolConfigured && digitalProtocol) {
            idle_throttle_ll.setVisibility(View.VISIBLE);
            esc_sensor_ll.setVisibility(View.VISIBLE);
        }else{
            idle_throttle_ll.setVisibility(View.GONE);
            esc_sensor_ll.setVisibility(View.GONE);
        }
        // From 1.44.0, with idle minimum RPM set and telemetry used by the loaded config (not the
        // switch): from 1.46.0 the idle throttle row is hidden, and below that the tip shows RPM ×
        // 100, so 21 shows as 2100. Without both, the other tip string is set. Nothing happens
        // here until messages 94 and 131 have arrived.
        if(VersionUtils.isVersionAtLeast("API", "1.44.0")) {

            if (digitalSettings != null && motorInfo != null) {
                if (digitalSettings.getIdleMinRpm() != 0 && motorInfo.isUseDshotTelemetry()) {
                    if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                        idle_throttle_ll.setVisibility(View.GONE);
                    } else {
                        digitalIdlePercentDisabled.setText(String.format(getString(2131886854), digitalSettings.getIdleMinRpm() * 100));
                    }
                } else {
                    digitalIdlePercentDisabled.setText(getString(2131886853));
                }
            }
        }

        // Same condition as dshot_bidir_ll's comment: configured, digital and API 1.42.0 or later.
        if(protocolConfigured&&VersionUtils.isVersionAtLeast("API", "1.42.0")&&digitalProtocol) {
            dshot_bidir_ll.setVisibility(View.VISIBLE);
        }else{
            dshot_bidir_ll.setVisibility(View.GONE);
        }
        boolean motor_stopChecked=motorStopSwitch.isChecked();
        if(protocolConfigured &&esc_sensor_or_dshot_telemetry&&VersionUtils.isVersionAtLeast("API", "1.42.0")&&digitalProtocol) {
            motor_poles_ll.setVisibility(View.VISIBLE);

        }else{
            motor_poles_ll.setVisibility(View.GONE);
        }
        // Only a configured protocol shows the motor stop row; DISABLED shows the tip in its
        // place.
        if(protocolConfigured) {
            esc_motor_stop_ll.setVisibility(View.VISIBLE);
            esc_protocol_disabled_tip.setVisibility(View.GONE);
        }else{
            esc_motor_stop_ll.setVisibility(View.GONE);
            esc_protocol_disabled_tip.setVisibility(View.VISIBLE);
        }
        // With motor stop on, the details reappear only below 1.37.0, matching initView's hiding
        // from that version.
        if(!motor_stopChecked) {
            motors_stop_child_ll.setVisibility(View.GONE);
        }else{
            if(VersionUtils.isVersionBelow("API","1.37.0")) {
                motors_stop_child_ll.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Uses the spinner position as an index into mixerList, which shares the spinner's order.
     */
    public final void refreshMixerImage() {
        if (mixerReversedSwitch == null) {
            return;
        }
        if (mixerReversedSwitch.isChecked()) {
            mixerImg.setImageResource(((MixerType) mixerList.get(spinnerMixer.getSelectedItemPosition())).getReversedImage());
        } else {
            mixerImg.setImageResource(((MixerType) mixerList.get(spinnerMixer.getSelectedItemPosition())).getImage());
        }
    }

    /**
     * Puts each enabled motor's bar and text at rest for the current range, then sets every bar's
     * max to maxValue - minValue. Example: 1000..2000 with useNeutralRange and neutral 1500 give
     * progress 500, text "1500" and max 1000. Disabled motors only get the new max.
     */
    public final void applyThrottleRange() {
        if (motorsSeekValue1 == null) {
            return;
        }
        int progress = 0;
        int text = minValue;
        if (useNeutralRange) {
            progress = neutralValue - minValue;
            text = neutralValue;
        }
        if(!motor1Disabled) {
            motorsSeek1.setProgress(progress);
            motorsSeekValue1.setText("" + text);
        }
        if(!motor2Disabled) {
            motorsSeek2.setProgress(progress);
            motorsSeekValue2.setText(String.valueOf(text));
        }
        if(!motor3Disabled) {
            motorsSeek3.setProgress(progress);
            motorsSeekValue3.setText(String.valueOf(text));
        }
        if(!motor4Disabled) {
            motorsSeek4.setProgress(progress);
            motorsSeekValue4.setText(String.valueOf(text));
        }
        if(!motor5Disabled) {
            motorsSeek5.setProgress(progress);
            motorsSeekValue5.setText(String.valueOf(text));
        }
        if(!motor6Disabled) {
            motorsSeek6.setProgress(progress);
            motorsSeekValue6.setText(String.valueOf(text));
        }
        if(!motor7Disabled) {
            motorsSeekValue7.setText(String.valueOf(text));
            motorsSeek7.setProgress(progress);
        }
        if(!motor8Disabled) {
            motorsSeek8.setProgress(progress);
            motorsSeekValue8.setText(String.valueOf(text));
        }

        // The master bar gets the same max, so its progress copies directly onto the motor bars.
        int max = this.maxValue - this.minValue;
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

    /**
     * Called from message 36 and from threedSwitch's listener.
     */
    public final void updateThreedVisibility() {
        if (threedSwitch == null) {
            return;
        }
        if (threedSwitch.isChecked()) {
            threedChild.setVisibility(View.VISIBLE);
        } else {
            threedChild.setVisibility(View.GONE);
        }
    }

    /**
     * From message 94. updateProtocolVisibility and the bidirectional listener read its idle
     * minimum RPM.
     */
    public DigitalSettings digitalSettings;
    /**
     * From message 131, or null until then. Messages 92, 104 and 139 return or skip work while it
     * is null.
     */
    public MotorConfig motorInfo;
    /**
     * From message 92. The bidirectional switch edits it, and addAdvancedPacket sends it back.
     */
    public AdvancedSettings advancedSettings;
    /**
     * Created in onCreateView from API 1.42.0. It supplies the default and fallback values for the
     * bidirectional toggle.
     */
    public RateProfile extendedSettings;
    /**
     * Stored by message 114; within this class it is only read there.
     */
    public MiscConfig throttleSettings;
    /**
     * From message 90. addProtocolPacket echoes most of its fields and skips the packet while it
     * is null.
     */
    public EscSettings escSettings;
    /**
     * From message 61. addDelayPacket needs it for the arming option.
     */
    public ArmingConfig delaySettings;
    /**
     * Three series, one per axis, each starting with min -1 and max 1. appendSamples widens min
     * and max and clears a series once it passes 300 values.
     */
    public List<ChartSeries> analogSamples = createSampleList(3);
    public List<ChartSeries> digitalSamples = createSampleList(3);
    /**
     * Peak per axis by magnitude, with the sign kept. After 5, a reading of -7 replaces it; after
     * -7, a reading of 6 does not.
     */
    public double[] analogMax = {0, 0, 0};
    /**
     * The negated first accelerometer reading per axis, added to every later reading.
     */
    public double[] digitalOffset = {0, 0, 0};
    public double[] digitalMax = {0, 0, 0};
    /**
     * False until the first accelerometer reading; the reset button sets it back so the next
     * reading becomes the new zero.
     */
    public boolean offsetCaptured = false;

    /**
     * Plots accelerometer readings relative to the first one seen. A first accX of 12 makes the
     * offset -12, so that reading shows 0 and a later 15 shows 3. The method then stores samples,
     * updates peaks, moves the pointers and refreshes the texts.
     */
    public final void updateDigitalSensor(RawImu ascResult) {
        if (mMotorsRateView == null) {
            return;
        }
        // the first reading becomes the zero offset
        if (!offsetCaptured) {
            digitalOffset[0] = ascResult.getAccX() * -1.0;
            digitalOffset[1] = ascResult.getAccY() * -1.0;
            digitalOffset[2] = ascResult.getAccZ() * -1.0;
            offsetCaptured = true;
        }
        // Each axis is the reading plus its stored offset.
        double[] xyz = {digitalOffset[0] + ascResult.getAccX(), digitalOffset[1] + ascResult.getAccY(), digitalOffset[2] + ascResult.getAccZ()};
        appendSamples(digitalSamples, xyz);
        for (int i = 0; i < 3; i++) {
            if (Math.abs(xyz[i]) > Math.abs(digitalMax[i])) {
                digitalMax[i] = xyz[i];
            }
        }

        // Each value goes through StringUtils.formatValue and back to float, so the pointers get
        // the same formatting as the value texts.
        mMotorsRateView.setPointerValues(Float.parseFloat(StringUtils.formatValue(xyz[0])), Float.parseFloat(StringUtils.formatValue(xyz[1])), Float.parseFloat(StringUtils.formatValue(xyz[2])));
        updateSensorValues(xyz, digitalSamples, digitalMax);
    }

    /**
     * Same flow as updateDigitalSensor, but with raw gyro values and no offset.
     */
    public final void updateAnalogSensor(RawImu ascResult) {
        if (mMotorsRateView == null) {
            return;
        }
        double[] xyz = {ascResult.getGyroX(), ascResult.getGyroY(), ascResult.getGyroZ()};
        appendSamples(analogSamples, xyz);
        for (int i = 0; i < 3; i++) {
            if (Math.abs(xyz[i]) > Math.abs(analogMax[i])) {
                analogMax[i] = xyz[i];
            }
        }

        mMotorsRateView.setPointerValues(Float.parseFloat(StringUtils.formatValue(xyz[0])), Float.parseFloat(StringUtils.formatValue(xyz[1])), Float.parseFloat(StringUtils.formatValue(xyz[2])));
        updateSensorValues(xyz, analogSamples, analogMax);
    }

    /**
     * xyz must hold at least as many values as chartData has series, three here. A series' min and
     * max only grow and are not reset when the series is cleared.
     */
    public final void appendSamples(List<ChartSeries> chartData, double[] xyz) {

        for (int i = 0; i < chartData.size(); i++) {
            double value = xyz[i];
            chartData.get(i).getValues().add(value);

            if (value < chartData.get(i).getMin()) chartData.get(i).setMin(value);
            if (value > chartData.get(i).getMax()) chartData.get(i).setMax(value);

        }

        for (int i = 0; i < chartData.size(); i++) {
            // Values are dropped all at once after passing 300, not one by one, so the RMS window
            // starts over from the next reading.
            if (chartData.get(i).getValues().size() > 300) chartData.get(i).getValues().clear();
        }
    }

    /**
     * The RMS is the square root of the mean of the squares over every stored sample of all three
     * series. Example: samples 3, 4 and 0, one per series, give (9+16+0)/3 ≈ 8.33 and a root of ≈
     * 2.89.
     */
    public final void updateSensorValues(double[] xyz, List<ChartSeries> listChartData, double[] maxData) {
        if (xNumValue == null || yNumValue == null || zNumValue == null || rmsNumValue == null)
            return;

        double sum = 0;
        for (int i = 0; i < listChartData.size(); i++) {
            for (int k = 0; k < listChartData.get(i).getValues().size(); k++) {
                sum = sum + listChartData.get(i).getValues().get(k) * listChartData.get(i).getValues().get(k);
            }
        }

        // Reads series 0 to 2 directly, so the list needs at least three.
        double sizeROT = listChartData.get(0).getValues().size() + listChartData.get(1).getValues().size() + listChartData.get(2).getValues().size();
        double rmsValue = Math.sqrt(sum / sizeROT);

        xNumValue.setText(StringUtils.formatValue(xyz[0]) + "( " + StringUtils.formatValue(maxData[0]) + " )");

        yNumValue.setText(StringUtils.formatValue(xyz[1]) + "( " + StringUtils.formatValue(maxData[1]) + " )");

        zNumValue.setText(StringUtils.formatValue(xyz[2]) + "( " + StringUtils.formatValue(maxData[2]) + " )");

        rmsNumValue.setText(StringUtils.formatPlain(rmsValue));

    }

    /**
     * Builds count empty series with min -1 and max 1; field initialisers use it with 3.
     */
    public final List<ChartSeries> createSampleList(int count) {

        List<ChartSeries> chartData = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ChartSeries sample = new ChartSeries();
            sample.setValues(new ArrayList<>());
            sample.setMin(-1.0);
            sample.setMax(1.0);
            chartData.add(sample);
        }
        return chartData;
    }
    /**
     * Puts all eight bars, the master bar and the texts at rest regardless of the disabled flags.
     * It then sends them through sendSeekValues even with motor output off, which onPause relies
     * on.
     */
    public void resetMotorProgress() {
        if(motorsSeek1==null){
            return;
        }
        int progress = 0;
        // Rest is the neutral offset in neutral mode and 0 otherwise. Example: 1500 - 1000 gives
        // 500.
        if (useNeutralRange) {

            progress = neutralValue - minValue;
        }
        motorsSeek1.setProgress(progress);
        motorsSeek2.setProgress(progress);
        motorsSeek3.setProgress(progress);
        motorsSeek4.setProgress(progress);
        motorsSeek5.setProgress(progress);
        motorsSeek6.setProgress(progress);
        motorsSeek7.setProgress(progress);
        motorsSeek8.setProgress(progress);
        motorsSeekMaster.setProgress(progress);
        motorsSeekValue1.setText("" + (minValue + progress));
        motorsSeekValue2.setText("" + (minValue + progress));
        motorsSeekValue3.setText("" + (minValue + progress));
        motorsSeekValue4.setText("" + (minValue + progress));
        motorsSeekValue5.setText("" + (minValue + progress));
        motorsSeekValue6.setText("" + (minValue + progress));
        motorsSeekValue7.setText("" + (minValue + progress));
        motorsSeekValue8.setText("" + (minValue + progress));
        // Sent without checking motors_switch.
        sendSeekValues();
    }

    /** Restarts the polling tasks that the Flutter side runs (pauseUpdates stops them). */
    public void resumeUpdates() {
        // Same command the motor switch sends 300 ms after it is turned off.
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "START");
    }

    /** Stops the polling tasks that the Flutter side runs, as the motor test does. */
    public void pauseUpdates() {
        // The motor switch sends this before starting motor output.
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "STOP");
    }

    /** The Flutter side's polling tasks run while the page is shown. */
    public void onVisibleChanged(boolean visible) {
        // One call picks START or STOP from the visibility flag.
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", visible ? "START" : "STOP");
    }
}
