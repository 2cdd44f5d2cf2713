/*
 * Shows the failsafe and GPS rescue settings, fills its widgets from flight-controller replies and
 * writes them back as one batch of command frames. Replies arrive through onMessage, keyed by an
 * integer id, and update the bound views, the cached SensorSnapshot in settings, and the
 * AuxChannel list in channelItems. save() clears packets, appends frames built from the current
 * widget values and that snapshot, then a save frame and a reboot frame, encodes the list and
 * passes it over the method channel as "saveDataList". The same API-version thresholds decide
 * which rows setupViews shows and which fields each frame carries.
 */
package com.dorrelia.android.Fragment.btfl;

import command.ChannelFrame;
import command.FailsafeFrame;
import command.FeatureFrame;
import command.GpsRescueFrame;
import command.RebootFrame;
import command.SaveFrame;
import command.SettingsFrame;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.FeatureOptions;
import app.config.VersionUtils;
import app.config.BitUtils;

import app.msp.MspProtocol;

import fc.config.RcRange;
import fc.config.AuxChannel;
import fc.config.AxisTuning;
import fc.config.GpsRescueConfig;
import fc.config.ChannelMapping;
import fc.config.SensorSnapshot;
import fc.config.Dimensions;

import adapters.ChannelModeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

import app.util.StringUtils;

import text.format.RichTextBuilder;
import text.format.NullSafeSpinnerAdapter;

/**
 * 安全保护Fragment
 */
public class BTFLFailsafeFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView; used as the context for the spinner adapters, the
     * channel adapter, new AuxChannel items and the port-name lookup in onMessage.
     */
    public Context activity;
    /**
     * Returned by ButterKnife.bind in onCreateView; released in onDestroy.
     */
    public Unbinder unbinder;//ButterKnife

    /**
     * Built in setupViews over channelItems itself, so list changes made in onMessage appear once
     * notifyDataSetChanged is called.
     */
    public ChannelModeAdapter channelAdapter;

    /**
     * Raw list of AuxChannel objects. Message 105 clears and rebuilds it, message 77 sets mode and
     * status by position, message 34 appends port names to entries, and addChannelFrames writes
     * one frame per item.
     */
    public List channelItems = new ArrayList<>();


    @BindView(2131296870) ImageView failsafe_icon;
    @BindView(2131296869) Spinner spinner_failsafe_sub;
    @BindView(2131296864) Spinner spinner_failsafe_switch;
    @BindView(2131296867) Spinner spinner_sanity_checks;
    @BindView(2131296871) View failsafe_switch_new_view;
    @BindView(2131296872) SwitchButton failsafe_kill_switch;
    @BindView(2131296868) LinearLayout kill_switch_ll;
    @BindView(2131296866) SwitchButton failsafe_features_switch;
    @BindView(2131296865) LinearLayout failsafe_features_content;
    @BindView(2131296863) LinearLayout failsafe_features_ll;
    @BindView(2131296853) MyListView failsafe_channel_fallback_lv;
    @BindView(2131296857) SnappingFloatStepper failsafe_delay_stepper;
    @BindView(2131296854) SnappingStepper failsafe_land_throttle_stepper;
    @BindView(2131296858) SnappingFloatStepper failsafe_off_delay_stepper;
    @BindView(2131296861) SnappingStepper failsafe_pulse_range_max_stepper;
    @BindView(2131296860) SnappingStepper failsafe_pulse_range_min_stepper;
    @BindView(2131296855) SnappingFloatStepper failsafe_throttle_low_stepper;
    @BindView(2131296847) SwitchButton gps_rescue_allow_arming_switch;
    @BindView(2131296851) LinearLayout gps_rescue_altitude_mode_ll;
    @BindView(2131296846) LinearLayout gps_rescue_ascend_rate_ll;
    @BindView(2131296848) SnappingFloatStepper gps_rescue_ascend_rate_stepper;
    @BindView(2131296843) LinearLayout gps_rescue_descend_rate_ll;
    @BindView(2131296844) SnappingFloatStepper gps_rescue_descend_rate_stepper;
    @BindView(2131296849) SnappingFloatStepper ground_speed_float_stepper;
    @BindView(2131296850) Spinner spinner_gps_rescue_altitude_mode;
    @BindView(2131296845) LinearLayout gps_rescue_allow_arming_ll;
    @BindView(2131296841) SnappingStepper initial_altitude_stepper;
    @BindView(2131296839) SnappingStepper initial_climb_stepper;
    @BindView(2131296840) LinearLayout ll_initial_climb;
    @BindView(2131296838) SnappingStepper angle_stepper;
    @BindView(R.id.descent_altitude_step) SnappingStepper descent_distance_stepper;
    @BindView(R.id.item_rescue_min_dth_layout) LinearLayout failsafeGpsRescueItemMinDthView;
    @BindView(R.id.failsafeGpsRescueItemMinDthStepper) SnappingStepper failsafeGpsRescueItemMinDthStepper;
    @BindView(R.id.throttle_minimum_speed_step) SnappingStepper throttle_min_stepper;
    @BindView(R.id.maximum_throttle_speed_step) SnappingStepper throttle_max_stepper;
    @BindView(R.id.throttle_hover_step) SnappingStepper throttle_hover_stepper;
    @BindView(R.id.minimum_satellites_stepper) SnappingStepper minimum_satellites_stepper;
    @BindView(2131296842) TextView allowArmingTips;
    @BindView(2131296873) TextView tv_rescue_tips;
    @BindView(2131296835) TextView tv_initial_altitude_tips;
    @BindView(2131296836) ExpandableLayout land_settings_expandable;
    @BindView(2131296837) ExpandableLayout gps_rescue_settings_expandable;
    @BindView(2131296834) TextView save_reboot_btn;

    /**
     * Last SensorSnapshot from message 44. addSettingsFrame rewrites most of its fields as-is and
     * returns early while it is null, so no settings frame is sent until that message arrives.
     */
    public SensorSnapshot settings;

    /**
     * Set to true in message 34 when a "GPS RESCUE" port name is appended; nothing shown here
     * resets it.
     */
    public boolean hasGpsRescue = false;

    /**
     * Frames for one save; save() clears it first and then fills it in a fixed order.
     */
    public List packets = new ArrayList<>();

    public BTFLFailsafeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(2131492960, null);
        // Binding must come before setupViews, which uses the bound fields straight away.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null if onCreateView never ran, so the check avoids a null call.
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 添加保护设置指令
     */
    private void addSettingsFrame() {
        // Needs both the bound views and a snapshot from message 44; if either is missing the
        // frame is left out of the batch.
        if (failsafe_pulse_range_min_stepper == null) return;
        if (settings == null) return;
        // Values are added in a fixed wire order. Each is turned into a string with + "" because
        // the MspProtocol helpers take strings. firstByte adds one entry, splitBytes2 two and
        // splitBytes4 four.
        List<Integer> data = new ArrayList();
        data.add(MspProtocol.firstByte(settings.getAccX() + ""));
        String data2 = settings.getAccY() + "";
        int[] accYIntArray = MspProtocol.splitBytes2(data2);
        data.add(accYIntArray[0]);
        data.add(accYIntArray[1]);
        String data3 = settings.getAccZ() + "";
        int[] accZIntArray = MspProtocol.splitBytes2(data3);
        data.add(accZIntArray[0]);
        data.add(accZIntArray[1]);
        String data4 = settings.getGyroX() + "";
        int[] gyroXIntArray = MspProtocol.splitBytes2(data4);
        data.add(gyroXIntArray[0]);
        data.add(gyroXIntArray[1]);
        data.add(MspProtocol.firstByte(settings.getGyroY() + ""));

        // The pulse range minimum and maximum come from the steppers, not the snapshot. Message 44
        // loads these steppers from getGyroZ and getMagX, so those two values make a round trip
        // through the UI while the other snapshot fields are sent back unchanged.
        int[] pulse_range_min = MspProtocol.splitBytes2(failsafe_pulse_range_min_stepper.getValue() + "");
        data.add(pulse_range_min[0]);
        data.add(pulse_range_min[1]);

        int[] pulse_range_max = MspProtocol.splitBytes2(failsafe_pulse_range_max_stepper.getValue() + "");
        data.add(pulse_range_max[0]);
        data.add(pulse_range_max[1]);

        // The version checks are nested, so a newer API gets every field of the older ones
        // followed by its own. For example, API 1.31.0 adds the 1.20.0 fields and then the 1.31.0
        // ones, but stops before the 1.40.0 block.
        if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
            String data6 = settings.getMagY() + "";
            data.add(MspProtocol.firstByte(data6));
            String data7 = settings.getMagZ() + "";
            data.add(MspProtocol.firstByte(data7));
            String data8 = settings.getBaroPressure() + "";
            int[] baroPressureIntArray = MspProtocol.splitBytes2(data8);
            data.add(baroPressureIntArray[0]);
            data.add(baroPressureIntArray[1]);
            if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
                String data9 = settings.getBaroTemp() + "";
                data.add(MspProtocol.firstByte(data9));
                String data10 = settings.getGpsLat() + "";
                // The four entries from splitBytes4 are added in the order returned.
                int[] gpsCourseIntArray = MspProtocol.splitBytes4(data10);
                data.add(gpsCourseIntArray[0]);
                data.add(gpsCourseIntArray[1]);
                data.add(gpsCourseIntArray[2]);
                data.add(gpsCourseIntArray[3]);
                String data11 = settings.getGpsLon() + "";
                data.add(MspProtocol.firstByte(data11));

                String gps_alt = settings.getGpsAlt() + "";
                data.add(MspProtocol.firstByte(gps_alt));
                if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
                    String data12 = settings.getGpsSpeed() + "";
                    data.add(MspProtocol.firstByte(data12));
                    String data13 = settings.getGpsHeading() + "";
                    data.add(MspProtocol.firstByte(data13));
                    String data14 = settings.getVoltage() + "";
                    data.add(MspProtocol.firstByte(data14));
                    // Both branches add two single entries in the same position: altitude and
                    // airspeed from 1.47.0, current and rssi below it, e.g. API 1.46.0 sends
                    // current and rssi.
                    if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                        String data16 = settings.getAltitude() + "";
                        data.add(MspProtocol.firstByte(data16));
                        String data17 = settings.getAirspeed() + "";
                        data.add(MspProtocol.firstByte(data17));
                    } else {
                        String data16 = settings.getCurrent() + "";
                        data.add(MspProtocol.firstByte(data16));
                        String data17 = settings.getRssi() + "";
                        data.add(MspProtocol.firstByte(data17));
                    }
                    // Battery follows whichever pair the branch above wrote.
                    String data15 = settings.getBattery() + "";
                    data.add(MspProtocol.firstByte(data15));
                    if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                        String data16 = settings.getMotorCount() + "";
                        data.add(MspProtocol.firstByte(data16));
                        data16 = settings.getThrottle() + "";
                        data.add(MspProtocol.firstByte(data16));
                        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                            data16 = settings.getRoll() + "";
                            data.add(MspProtocol.firstByte(data16));
                            if (VersionUtils.isVersionAtLeast("API", "1.45.0")) {
                                // Adds one entry per history element, so the frame length grows
                                // with the array length in the snapshot.
                                int[] historys = settings.getHistory();
                                for (int i = 0; i < historys.length; i++) {
                                    data16 = historys[i] + "";
                                    data.add(MspProtocol.firstByte(data16));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Command code 45, carrying the list built above.
        packets.add(SettingsFrame.create(Integer.valueOf(45), data));
    }

    /**
     * 添加功能特性指令
     */
    private void addFeatureFrame() {
        // Takes the mask from the shared FeatureOptions state, which the feature switch listener
        // in setupViews updates, and splits it into four entries.
        String val = FeatureOptions.getFeatureMask() + "";
        int[] fcFeatureIntArray = MspProtocol.splitBytes4(val);
        List<Integer> data2 = new ArrayList();
        data2.add(fcFeatureIntArray[0]);
        data2.add(fcFeatureIntArray[1]);
        data2.add(fcFeatureIntArray[2]);
        data2.add(fcFeatureIntArray[3]);
        packets.add(FeatureFrame.create(Integer.valueOf(37), data2));
    }

    /**
     * 添加保护参数指令
     */
    public final void addFailsafeFrame() {
        if (failsafe_delay_stepper == null) return;
        List<Integer> data3 = new ArrayList();
        // Delay steppers hold seconds with one decimal; multiplying by ten sends tenths, e.g. 1.5
        // becomes 15. Message 75 divides by ten to load them.
        String data4 = StringUtils.roundToString(failsafe_delay_stepper.getValue() * 10f);
        data3.add(MspProtocol.firstByte(data4));
        String data5 = StringUtils.roundToString(failsafe_off_delay_stepper.getValue() * 10f);
        data3.add(MspProtocol.firstByte(data5));

        // Land throttle is sent as two entries with no scaling.
        int val = failsafe_land_throttle_stepper.getValue();
        int[] throttleIntArray = MspProtocol.splitBytes2("" + val);
        data3.add(throttleIntArray[0]);
        data3.add(throttleIntArray[1]);

        // The kill-switch byte is only added from API 1.15.0; older APIs get a frame without it.
        if (VersionUtils.isVersionAtLeast("API", "1.15.0")) {
            int killSwitchInt = 0;
            if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
                // Spinner position is mapped to the wire value: position 0 sends 0, 1 sends 2, 2
                // sends 1. Message 75 applies the reverse mapping, so the order of the labels in
                // setupViews must stay in step with it.
                int position = spinner_failsafe_switch.getSelectedItemPosition();
                if (position == 0) killSwitchInt = 0;
                else if (position == 1) killSwitchInt = 2;
                else if (position == 2) killSwitchInt = 1;
            } else {
                // Below API 1.39.0 the switch sends 1 when checked and 0 otherwise.
                killSwitchInt = failsafe_kill_switch.isChecked() ? 1 : 0;
            }
            data3.add(MspProtocol.firstByte(killSwitchInt + ""));
        }
        // Throttle-low time is also sent in tenths, e.g. 2.5 becomes 25, as two entries.
        int[] throttleIntArray2 = MspProtocol.splitBytes2(StringUtils.roundToString(failsafe_throttle_low_stepper.getValue() * 10f));
        data3.add(throttleIntArray2[0]);
        data3.add(throttleIntArray2[1]);

        // The procedure is the spinner position, which message 75 sets from getTpa.
        String data6 = spinner_failsafe_sub.getSelectedItemPosition() + "";

        data3.add(MspProtocol.firstByte(data6));
        // Command code 76.
        packets.add(FailsafeFrame.create(Integer.valueOf(76), data3));
    }

    /**
     * 添加GPS Rescue参数
     */
    public final void addGpsRescueFrame() {
        // Returns early when the views are unbound; otherwise every stepper below is read.
        if (angle_stepper == null) return;
        List<Integer> data = new ArrayList();
        int[] maxAngleInt = MspProtocol.splitBytes2(angle_stepper.getValue() + "");
        data.add(maxAngleInt[0]);
        data.add(maxAngleInt[1]);

        int[] initialAltitudeInt = MspProtocol.splitBytes2(initial_altitude_stepper.getValue() + "");
        data.add(initialAltitudeInt[0]);
        data.add(initialAltitudeInt[1]);

        int[] initialRescueDistanceInt = MspProtocol.splitBytes2(descent_distance_stepper.getValue() + "");
        data.add(initialRescueDistanceInt[0]);
        data.add(initialRescueDistanceInt[1]);

        // Ground speed is scaled by 100, e.g. 7.5 becomes 750; message 135 divides by 100 to load
        // it.
        int[] groundSpeedInt = MspProtocol.splitBytes2(StringUtils.roundToString(ground_speed_float_stepper.getValue() * 100.0));
        data.add(groundSpeedInt[0]);
        data.add(groundSpeedInt[1]);

        int[] throttleMinSpeedInt = MspProtocol.splitBytes2(throttle_min_stepper.getValue() + "");
        data.add(throttleMinSpeedInt[0]);
        data.add(throttleMinSpeedInt[1]);

        int[] throttleMaxSpeedInt = MspProtocol.splitBytes2(throttle_max_stepper.getValue() + "");
        data.add(throttleMaxSpeedInt[0]);
        data.add(throttleMaxSpeedInt[1]);

        int[] throttleHoverInt = MspProtocol.splitBytes2(throttle_hover_stepper.getValue() + "");
        data.add(throttleHoverInt[0]);
        data.add(throttleHoverInt[1]);

        // Sanity checks and minimum satellites are one entry each, the first being the spinner
        // position.
        String val = spinner_sanity_checks.getSelectedItemPosition() + "";
        data.add(MspProtocol.firstByte(val));

        val = minimum_satellites_stepper.getValue() + "";
        data.add(MspProtocol.firstByte(val));
        // From API 1.43.0 adds ascend and descend rates, allow-arming and altitude mode; 1.44.0
        // also adds min DTH, and 1.46.0 initial climb. For example, API 1.45.0 sends min DTH but
        // not initial climb.
        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            // Rates are scaled by 100 like ground speed, e.g. an ascend rate of 5.0 becomes 500.
            int[] ascendRate = MspProtocol.splitBytes2(StringUtils.roundToString(gps_rescue_ascend_rate_stepper.getValue() * 100.0));
            data.add(ascendRate[0]);
            data.add(ascendRate[1]);
            int[] descendRate = MspProtocol.splitBytes2(StringUtils.roundToString(gps_rescue_descend_rate_stepper.getValue() * 100.0));
            data.add(descendRate[0]);
            data.add(descendRate[1]);
            // The switch is sent as "1" or "0"; message 135 treats any value above 0 as checked.
            val = gps_rescue_allow_arming_switch.isChecked() ? "1" : "0";
            data.add(MspProtocol.firstByte(val));
            val = spinner_gps_rescue_altitude_mode.getSelectedItemPosition() + "";
            data.add(MspProtocol.firstByte(val));
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                int[] rescueMinDTH = MspProtocol.splitBytes2(failsafeGpsRescueItemMinDthStepper.getValue() + "");
                data.add(rescueMinDTH[0]);
                data.add(rescueMinDTH[1]);
                if(VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                    int[] initClimb = MspProtocol.splitBytes2(initial_climb_stepper.getValue() + "");
                    data.add(initClimb[0]);
                    data.add(initClimb[1]);
                }
            }
        }

        // Command code 225.
        packets.add(GpsRescueFrame.create(Integer.valueOf(225), data));
    }

    /**
     * 添加Aux通道配置
     */
    public final void addChannelFrames() {
        // One frame per channel item, each carrying the index, the mode and two entries for the
        // status; the entries list filled by message 34 is not sent.
        for (int i = 0; i < channelItems.size(); i++) {
            List data = new ArrayList();
            String index = ((AuxChannel) channelItems.get(i)).getIndex() + "";
            // Index and mode are one entry each; status gets two.
            data.add(MspProtocol.firstByte(index));
            String mode = ((AuxChannel) channelItems.get(i)).getMode() + "";
            data.add(MspProtocol.firstByte(mode));

            String status = ((AuxChannel) channelItems.get(i)).getStatus() + "";
            int[] modeIntArray = MspProtocol.splitBytes2(status);
            data.add(modeIntArray[0]);
            data.add(modeIntArray[1]);
            // Command code 78.
            packets.add(ChannelFrame.create(Integer.valueOf(78), data));
        }
    }

    /**
     * 发送更改参数的指令
     */
    public void save() {
        // Clearing first means a second save does not resend the frames of the previous one.
        packets.clear();
        addSettingsFrame();
        addFailsafeFrame();
        // The feature frame is only sent below API 1.36.0, the same range in which setupViews
        // shows the feature switch.
        if (VersionUtils.isVersionBelow("API", "1.36.0")) {
            addFeatureFrame();
        }
        addChannelFrames();
        // GPS rescue values are only sent from API 1.41.0, the same threshold setupViews uses for
        // the sanity-checks adapter.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            addGpsRescueFrame();
        }
        // Save and reboot frames go last so every settings frame comes before them; command codes
        // 250 and 68 with empty data.
        packets.add(SaveFrame.create(Integer.valueOf(250), new ArrayList()));
        packets.add(RebootFrame.create(Integer.valueOf(68), new ArrayList()));
        // The whole list is encoded into one string and handed to the method channel under
        // "saveDataList"; the receiving side does the actual sending.
        String arrayBytes = PayloadEncoder.instance.encode(packets);
        String method = "saveDataList";
        MethodChannelManager.instance.getChannel().invokeMethod(method, arrayBytes);
    }

    /**
     * 初始化View
     */
    private void setupViews() {
        // Three kill-switch labels; their positions are mapped to wire values in addFailsafeFrame
        // and message 75.
        String[] killSwitchs = new String[]{getString(2131887159), getString(2131887160), getString(2131887158)};
        ArrayAdapter killSwitchAdapter = new NullSafeSpinnerAdapter(activity, killSwitchs, spinner_failsafe_switch);
        killSwitchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_switch.setAdapter(killSwitchAdapter);

        String[] sanityChecks;
        // From API 1.41.0 the sanity-checks spinner gets its adapter and the procedure spinner
        // gets three labels; below that it gets two. The array variable is reused for the
        // procedure labels after the sanity-checks adapter is set.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            sanityChecks = new String[]{getString(2131887135), getString(2131887136), getString(2131887134)};
            ArrayAdapter sanityChecksAdapter = new NullSafeSpinnerAdapter(activity, sanityChecks, spinner_sanity_checks);
            sanityChecksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_sanity_checks.setAdapter(sanityChecksAdapter);
            sanityChecks = new String[]{getString(2131887145), getString(2131887146), getString(2131887149)};
        } else {
            sanityChecks = new String[]{getString(2131887145), getString(2131887146)};
        }
        ArrayAdapter failsafeSubAdapter = new NullSafeSpinnerAdapter(activity, sanityChecks, spinner_failsafe_sub);
        failsafeSubAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_sub.setAdapter(failsafeSubAdapter);

        //添加选择事件监听器
        spinner_failsafe_sub.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                applyStage((int) j);

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The adapter is bound to the shared channelItems list rather than a copy.
        channelAdapter = new ChannelModeAdapter(activity, channelItems);
        failsafe_channel_fallback_lv.setAdapter(channelAdapter);


        // From API 1.36.0 the feature switch row is hidden and its content always shown.
        if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
            failsafe_features_ll.setVisibility(View.GONE);
            failsafe_features_content.setVisibility(View.VISIBLE);
        } else {
            failsafe_features_ll.setVisibility(View.VISIBLE);
            // Below API 1.36.0, toggling sets the failsafe bit in the shared feature mask, which
            // addFeatureFrame sends later, and shows or hides the content.
            failsafe_features_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                public void onCheckedChanged(SwitchButton switchButton, boolean z) {
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFailsafeBit(), z);
                    if (z) {
                        failsafe_features_content.setVisibility(View.VISIBLE);
                    } else {
                        failsafe_features_content.setVisibility(View.GONE);
                    }
                }
            });

        }

        // The spinner row from API 1.39.0 and the switch row below it match the two ways
        // addFailsafeFrame reads the kill switch.
        if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
            failsafe_switch_new_view.setVisibility(View.VISIBLE);
            kill_switch_ll.setVisibility(View.GONE);
        } else {
            failsafe_switch_new_view.setVisibility(View.GONE);
            kill_switch_ll.setVisibility(View.VISIBLE);
        }

        // These rows hold exactly the fields addGpsRescueFrame only writes from API 1.43.0.
        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            gps_rescue_ascend_rate_ll.setVisibility(View.VISIBLE);
            gps_rescue_descend_rate_ll.setVisibility(View.VISIBLE);
            gps_rescue_allow_arming_ll.setVisibility(View.VISIBLE);
            gps_rescue_altitude_mode_ll.setVisibility(View.VISIBLE);
            sanityChecks = new String[]{getString(2131887123), getString(2131887122), getString(2131887121)};
            ArrayAdapter altitudeModeAdapter = new NullSafeSpinnerAdapter(activity, sanityChecks, spinner_gps_rescue_altitude_mode);
            altitudeModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_gps_rescue_altitude_mode.setAdapter(altitudeModeAdapter);
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                failsafeGpsRescueItemMinDthView.setVisibility(View.VISIBLE);
                if(VersionUtils.isVersionAtLeast("API", "1.45.0")) {
                    // Limits are set step by step and later blocks override earlier ones. On API
                    // 1.46.0 the angle maximum goes from 80 to 60, and the initial altitude range
                    // from 2 to 255 becomes 5 to 1000.
                    angle_stepper.setMaxValue(80);
                    initial_altitude_stepper.setMinValue(2);
                    initial_altitude_stepper.setMaxValue(255);
                    descent_distance_stepper.setMinValue(5);
                    failsafeGpsRescueItemMinDthStepper.setMinValue(20);
                    ground_speed_float_stepper.setMinValue(0f);
                    gps_rescue_ascend_rate_stepper.setMinValue(0.5f);
                    gps_rescue_descend_rate_stepper.setMinValue(0.3f);
                    gps_rescue_descend_rate_stepper.setMaxValue(5f);
                    throttle_max_stepper.setMinValue(1000);
                    throttle_min_stepper.setMinValue(1000);
                    // Only on API 1.46.0 and later does the initial-climb row appear and the
                    // failsafe delay steppers get new limits.
                    if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                        ll_initial_climb.setVisibility(View.VISIBLE);
                        angle_stepper.setMinValue(30);
                        angle_stepper.setMaxValue(60);
                        initial_altitude_stepper.setMinValue(5);
                        initial_altitude_stepper.setMaxValue(1000);
                        descent_distance_stepper.setMinValue(10);
                        failsafeGpsRescueItemMinDthStepper.setMinValue(10);
                        failsafeGpsRescueItemMinDthStepper.setMaxValue(30);
                        gps_rescue_descend_rate_stepper.setMinValue(0.2f);
                        gps_rescue_descend_rate_stepper.setMaxValue(50f);
                        failsafe_delay_stepper.setMinValue(1f);
                        failsafe_delay_stepper.setMaxValue(20f);
                        failsafe_throttle_low_stepper.setMaxValue(30f);
                        failsafe_off_delay_stepper.setMaxValue(20f);
                    }
                }
            }

        } else {
            gps_rescue_ascend_rate_ll.setVisibility(View.GONE);
            gps_rescue_descend_rate_ll.setVisibility(View.GONE);
            gps_rescue_allow_arming_ll.setVisibility(View.GONE);
            gps_rescue_altitude_mode_ll.setVisibility(View.GONE);
        }

        // Logs the click and then runs save().
        save_reboot_btn.setOnClickListener(v -> {
            AnalyticsUtil.logFeatureClick("Failsafe", "Save");
            save();
        });
        // The save button is hidden on a read-only connection, so the user cannot start a save
        // from this screen.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
            save_reboot_btn.setVisibility(View.GONE);
        }
        // Text inside [] is drawn in red and the rest in dark grey.
        CharSequence charSequence = RichTextBuilder.from(getString(2131887119))
                .delimiters("[]")
                .highlightColor(Color.parseColor("#FF0000"))
                .normalColor(Color.parseColor("#333333"))
                .build();
        allowArmingTips.setText(charSequence);

        charSequence = RichTextBuilder.from(getString(2131887137))
                .delimiters("[]")
                .highlightColor(Color.parseColor("#FF0000"))
                .normalColor(Color.parseColor("#333333"))
                .build();
        tv_rescue_tips.setText(charSequence);

        // The bold span starts at the first "[" and ends, exclusively, at the last "]", so that
        // closing bracket is not bold; the brackets stay in the text.
        SpannableString span = new SpannableString(getString(2131887132));
        span.setSpan(new StyleSpan(Typeface.BOLD),
                getString(2131887132).indexOf("["),
                getString(2131887132).lastIndexOf("]"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_initial_altitude_tips.setText(span);
    }

    /**
     * 显示不同模式的面板
     */
    public final void applyStage(int index) {
        // Position 0 opens the land panel and closes GPS rescue; 1 closes both; 2 opens GPS
        // rescue, only from API 1.41.0, and closes land. Each call first checks the current state,
        // so a panel already in the wanted state is left alone.
        switch (index) {
            case 0:
                failsafe_icon.setImageResource(2131689539);
                if (!land_settings_expandable.isExpanded()) {
                    land_settings_expandable.expand();
                }
                if (gps_rescue_settings_expandable.isExpanded()) {
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            case 1:
                failsafe_icon.setImageResource(2131689537);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                if (gps_rescue_settings_expandable.isExpanded()) {
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            case 2:
                failsafe_icon.setImageResource(2131689538);
                if (VersionUtils.isVersionAtLeast("API", "1.41.0") && !gps_rescue_settings_expandable.isExpanded()) {
                    gps_rescue_settings_expandable.expand();
                }
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理FC返回的数据
     */
    public void onMessage(int id, Object data) {
        // Messages that arrive while the fragment is not attached are dropped.
        if (isAdded()) {
            switch (id) {
                // For each channel with index above 3, every range whose computed max plus 3
                // equals the index adds its port name. For example, rcMax 1 gives max 2 and
                // matches channel 5, while rcMax 255 gives 0, i.e. index 3, which the index check
                // excludes. Ranges with deadband and min both 0, or with deadband not below min,
                // are skipped.
                case 34:
                    if (data != null) {
                        List<RcRange> rcRanges = (List<RcRange>) data;
                        Map<Integer, String> ports = MspProtocol.getPorts(activity);
                        for (AuxChannel channel : (List<AuxChannel>) channelItems) {
                            if (channel.getIndex() > 3) {
                                for (RcRange range : rcRanges) {
                                    int mid = range.getRcMid();
                                    int max = range.getRcMax() == 255 ? 0 : range.getRcMax() + 1;
                                    String port = ports.get(mid);
                                    if (channel.getIndex() == max + 3
                                            && !(range.getRcDeadband() == 0 && range.getRcMin() == 0)
                                            && range.getRcDeadband() < range.getRcMin()) {
                                        List entries = channel.getEntries();
                                        // A channel with no entries list gets a new one holding
                                        // this port; otherwise the port is appended.
                                        if (entries == null) {
                                            entries = new ArrayList();
                                            entries.add(port);
                                            channel.setEntries(entries);
                                        } else {
                                            entries.add(port);
                                            if (!hasGpsRescue && port.equals("GPS RESCUE")) {
                                                hasGpsRescue = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Refreshes the list after entries have changed.
                        if (channelAdapter != null) {
                            channelAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 36:
                    // Returns early when the views are unbound; otherwise sets the switch from the
                    // failsafe bit of the mask.
                    if (failsafe_features_switch == null) return;
                    if (data != null) {
                        int mask = ((Integer) data).intValue();
                        boolean enabled = BitUtils.isBitSet(mask, FeatureOptions.getFailsafeBit());
                        failsafe_features_switch.setChecked(enabled);
                    }
                    break;
                // Stores the snapshot for addSettingsFrame and loads the pulse range steppers from
                // its getGyroZ and getMagX values.
                case 44:
                    if (data != null) {
                        settings = (SensorSnapshot) data;
                        int pulse_min = settings.getGyroZ();
                        int pulse_max = settings.getMagX();
                        if (failsafe_pulse_range_min_stepper != null) {
                            failsafe_pulse_range_min_stepper.setValue(pulse_min);
                        }
                        if (failsafe_pulse_range_max_stepper != null) {
                            failsafe_pulse_range_max_stepper.setValue(pulse_max);
                        }
                    }
                    break;
                case 75:
                    // Fields are read from AxisTuning getters: yaw is land throttle, pitch off
                    // delay, expo throttle low, roll delay, tpa procedure and throttle kill
                    // switch. Times come in tenths, e.g. 15 shows as 1.5.
                    if (failsafe_land_throttle_stepper == null) return;
                    if (data != null) {
                        AxisTuning tuning = (AxisTuning) data;
                        int land_descend_rate = tuning.getYaw();
                        failsafe_land_throttle_stepper.setValue(land_descend_rate);

                        int off_time = tuning.getPitch();
                        failsafe_off_delay_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(off_time / 10.0)));

                        int fallback_throttle = tuning.getExpo();
                        failsafe_throttle_low_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(fallback_throttle / 10.0)));

                        int delay_timeout = tuning.getRoll();
                        failsafe_delay_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(delay_timeout / 10.0)));

                        // setSelection updates the spinner and applyStage is called directly, so
                        // the panels follow the loaded procedure.
                        int stage = tuning.getTpa();
                        spinner_failsafe_sub.setSelection(stage);
                        applyStage(stage);

                        int killswitch = tuning.getThrottle();

                        // Wire value to spinner position: 0 shows 0, 1 shows 2, 2 shows 1; any
                        // other value leaves the spinner unchanged.
                        if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
                            if (killswitch == 0) {
                                spinner_failsafe_switch.setSelection(0);
                            } else if (killswitch == 1) {
                                spinner_failsafe_switch.setSelection(2);
                            } else if (killswitch == 2) {
                                spinner_failsafe_switch.setSelection(1);
                            }
                        } else {
                            failsafe_kill_switch.setChecked(killswitch == 1 ? true : false);
                        }

                    }
                    break;
                case 77:
                    // Pairs by position, width as mode and height as status, and ignores the reply
                    // unless it has exactly one entry per channel item, so it only applies after
                    // message 105 has built the list.
                    if (data != null) {
                        List<Dimensions> deadbands = (List<Dimensions>) data;
                        if (deadbands.size() != channelItems.size()) return;
                        for (int i = 0; i < channelItems.size(); i++) {
                            int mode = deadbands.get(i).getWidth();
                            int status = deadbands.get(i).getHeight();
                            ((AuxChannel) channelItems.get(i)).setMode(mode);
                            ((AuxChannel) channelItems.get(i)).setStatus(status);
                        }
                    }
                    break;
                case 105:
                    // Rebuilds channelItems from the mappings with index and raw value; the
                    // adapter is not notified here.
                    if (data != null) {
                        List<ChannelMapping> modeRangesList = (List<ChannelMapping>) data;
                        channelItems.clear();
                        for (int i = 0; i < modeRangesList.size(); i++) {
                            AuxChannel channelItem = new AuxChannel(activity);
                            channelItem.setIndex((modeRangesList.get(i)).getChannel());
                            channelItem.setRawValue((modeRangesList.get(i)).getFunction());
                            channelItems.add(channelItem);
                        }
                    }
                    break;
                case 135:
                    // Returns early when the views are unbound. The local settings variable hides
                    // the snapshot field, which stays unchanged. Ground speed is divided by 100,
                    // e.g. 750 shows as 7.5.
                    if (angle_stepper == null) return;
                    if (data != null) {
                        GpsRescueConfig settings = (GpsRescueConfig) data;
                        angle_stepper.setValue(settings.getAngle());
                        initial_altitude_stepper.setValue(settings.getInitialAltitude());
                        descent_distance_stepper.setValue(settings.getDescentDistance());
                        double ground_speed = (double) settings.getGroundSpeed() / 100;
                        ground_speed_float_stepper.setValue(Float.parseFloat(StringUtils.formatSpeed(ground_speed)));
                        throttle_min_stepper.setValue(settings.getThrottleMin());
                        throttle_max_stepper.setValue(settings.getThrottleMax());
                        throttle_hover_stepper.setValue(settings.getThrottleHover());
                        minimum_satellites_stepper.setValue(settings.getMinSats());
                        spinner_sanity_checks.setSelection(settings.getSanityChecks());
                        // Rates are divided by 100 like ground speed; any allow-arming value above
                        // 0 checks the switch.
                        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
                            gps_rescue_ascend_rate_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) settings.getAscendRate() / 100)));
                            gps_rescue_descend_rate_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) settings.getDescendRate() / 100)));
                            gps_rescue_allow_arming_switch.setChecked(settings.getAllowArmingWithoutFix() > 0 ? true : false);
                            spinner_gps_rescue_altitude_mode.setSelection(settings.getAltitudeMode());
                            // The min DTH row is also shown or hidden here, using the API 1.44.0
                            // threshold from setupViews.
                            if(!VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                                failsafeGpsRescueItemMinDthView.setVisibility(View.GONE);
                            } else {
                                failsafeGpsRescueItemMinDthView.setVisibility(View.VISIBLE);
                                failsafeGpsRescueItemMinDthStepper.setValue(settings.getMinDth());
                                if(VersionUtils.isVersionAtLeast("API","1.46.0")) {
                                    initial_climb_stepper.setValue(settings.getInitialClimb());
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /** The Flutter side's polling tasks run while the page is shown. */
    public void onVisibleChanged(boolean visible) {
        // Sends "TaskControl" with "START" when the page becomes visible and "STOP" when it is
        // hidden.
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", visible ? "START" : "STOP");
    }
}
