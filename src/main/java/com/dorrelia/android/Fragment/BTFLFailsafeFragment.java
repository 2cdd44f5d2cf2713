/*
 * Shows and edits the flight controller's failsafe and GPS rescue settings over a command/reply
 * link run by MainActivity. Each reply enters handleMessage, which fills the bound views and then
 * calls requestNextCommand and handleCommand. The two switches use separate sets of codes, so one
 * reply advances only one chain. The read chain goes 44, 75, optionally 36, 105, 77, 34,
 * optionally 135, then clears loading. The write chain goes 45, 76, optionally 37, one 78 per
 * channel, then optionally 225. ApiVersion checks decide which fields are shown, read and packed,
 * and the channel list and the stored reply-44 settings are shared by both chains.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import util.ApiVersion;
import util.BitUtil;
import util.DeviceInfo;
import msp.MspCodec;
import adapter.ChannelFallbackAdapter2;
import model.ChannelFallback;
import model.ChannelInfo;
import model.ChannelValue;
import model.FailsafeConfig;
import model.FailsafeSettingsPayload;
import model.ModeRecord;
import model.RcInterpolationSettings;
import helper.ConnectionManager;
import helper.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.ColoredTextBuilder;
import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Views are bound by ButterKnife and become null after unbind, which is why several handlers check
 * a view for null before touching it.
 */
public class BTFLFailsafeFragment extends Fragment {
    /**
     * Set to the hosting activity in onCreateView; every cast to MainActivity in this class relies
     * on the host being a MainActivity.
     */
    Context context;
    private Unbinder unbinder;
    @BindView(R.id.failsafe_features_ll) LinearLayout failsafe_features_ll;
    @BindView(R.id.failsafe_features_switch) SwitchButton failsafe_features_switch;
    @BindView(R.id.kill_switch_ll) LinearLayout kill_switch_ll;
    @BindView(R.id.failsafe_kill_switch) SwitchButton failsafe_kill_switch;
    /**
     * Shown instead of the kill_switch_ll row from API 1.39, where the on/off kill switch becomes
     * a three-choice spinner.
     */
    @BindView(R.id.failsafe_switch_new_view) View failsafe_switch_new_view;
    @BindView(R.id.spinner_failsafe_switch) Spinner spinner_failsafe_switch;
    @BindView(R.id.land_settings_expandable) ExpandableLayout land_settings_expandable;
    @BindView(R.id.failsafe_delay_stepper)
    SnappingStepper failsafe_delay_stepper;
    @BindView(R.id.failsafe_off_delay_stepper) SnappingStepper failsafe_off_delay_stepper;
    @BindView(R.id.failsafe_throttle_low_stepper) SnappingStepper failsafe_throttle_low_stepper;
    @BindView(R.id.failsafe_land_throttle_stepper) SnappingStepper failsafe_land_throttle_stepper;
    @BindView(R.id.failsafe_icon) ImageView failsafe_icon;
    /**
     * Its selected position is the failsafe procedure: it is sent as a raw byte and set from reply
     * 75, and it also drives updateFailsafeIcon.
     */
    @BindView(R.id.spinner_failsafe_switch_2) Spinner spinner_failsafe_sub;
    @BindView(R.id.failsafe_pulse_range_min_stepper) SnappingStepper failsafe_pulse_range_min_stepper;
    @BindView(R.id.failsafe_pulse_range_max_stepper) SnappingStepper failsafe_pulse_range_max_stepper;

    @BindView(R.id.failsafe_channel_fallback_lv) MyListView failsafe_channel_fallback_lv;

    //gps rescue
    @BindView(R.id.altitude_settings) ExpandableLayout gps_rescue_settings_expandable;
    @BindView(R.id.initial_altitude_stepper) SnappingStepper initial_altitude_stepper;
    @BindView(R.id.angle_stepper) SnappingStepper angle_stepper;
    @BindView(R.id.descent_distance_stepper) SnappingStepper descent_distance_stepper;
    @BindView(R.id.ground_speed_float_stepper) SnappingFloatStepper ground_speed_float_stepper;
    @BindView(R.id.throttle_min_stepper) SnappingStepper throttle_min_stepper;
    @BindView(R.id.throttle_max_stepper) SnappingStepper throttle_max_stepper;
    @BindView(R.id.throttle_hover_stepper) SnappingStepper throttle_hover_stepper;
    @BindView(R.id.spinner_sanity_checks) Spinner spinner_sanity_checks;
    @BindView(R.id.minimum_satellites_stepper) SnappingStepper minimum_satellites_stepper;

    @BindView(R.id.save_reboot_btn) TextView save_reboot_btn;
    @BindView(R.id.ascend_rate_ll) LinearLayout gps_rescue_ascend_rate_ll;
    @BindView(R.id.gps_rescue_ascend_rate_stepper) SnappingFloatStepper gps_rescue_ascend_rate_stepper;

    @BindView(R.id.descend_rate_ll) LinearLayout gps_rescue_descend_rate_ll;
    @BindView(R.id.gps_rescue_descend_rate_stepper) SnappingFloatStepper gps_rescue_descend_rate_stepper;

    @BindView(R.id.allow_arming_ll) LinearLayout gps_rescue_allow_arming_ll;
    @BindView(R.id.gps_rescue_allow_arming_switch) SwitchButton gps_rescue_allow_arming_switch;
    @BindView(R.id.allow_arming_tips) TextView allowArmingTips;
    @BindView(R.id.gps_rescue_altitude_mode_ll) LinearLayout gps_rescue_altitude_mode_ll;
    @BindView(R.id.spinner_gps_rescue_altitude_mode) Spinner spinner_gps_rescue_altitude_mode;
    @BindView(R.id.failsafe_features_content) LinearLayout failsafe_features_content;

    @BindView(R.id.failsafe_gps_rescue_item_min_dth_view)
    LinearLayout failsafeGpsRescueItemMinDthView;
    @BindView(R.id.failsafe_gps_rescue_item_min_dth_stepper)
    SnappingStepper failsafeGpsRescueItemMinDthStepper;

    /**
     * The same list instance is given to channelFallbackAdapter, so reply 105 clears and refills
     * it in place rather than replacing it. After a rebuild, entries have no mode, value or mode
     * names until replies 77 and 34 fill them.
     */
    List<ChannelFallback> channelFallbacks = new ArrayList<>();
    ChannelFallbackAdapter2 channelFallbackAdapter;
    /**
     * Cursor into channelFallbacks during the write chain. It is meaningful only from the reset in
     * case 37 until it reaches the list size.
     */
    int fallbackIndex = 0;
    /**
     * Last settings from reply 44. sendRcInterpolation sends every field back unchanged except the
     * pulse range, which comes from the steppers. While this is null, the write chain skips
     * command 45.
     */
    RcInterpolationSettings rcInterpolationSettings;

    // Sends the next packet of the save sequence after a command has been answered
    private void handleCommand(int code){
        // Only write-chain codes are handled here. Each case either sends the next packet or ends
        // the write through MainActivity.
        switch (code){
            case 37:
                fallbackIndex = 0;
                sendChannelFallback();
                break;
            // Reply to 45 (RC settings) leads to the failsafe config packet, command 76.
            case 45:
                sendFailsafeConfig();
                break;
            // From API 1.36 the features packet is skipped and control goes straight to the
            // channel step through case 37. Older APIs send the features word as command 37, and
            // its reply enters case 37 the same way.
            case 76:
                if(ApiVersion.isAtLeast("API","1.36.0")){
                    handleCommand(37);
                }else{
                    sendFeatureSettings();
                }
                break;
            case 78:
                // fallbackIndex counts the 78 replies received. Case 37 resets it to 0 before the
                // first send. With an empty channel list sendChannelFallback runs this branch
                // directly without sending, so the write continues past the channel step.
                fallbackIndex++;
                if(fallbackIndex<channelFallbacks.size()){
                    sendChannelFallback();
                }else {
                    // From API 1.41 the GPS rescue packet, command 225, is the last write step.
                    // Below that, the write ends after the channels.
                    if(ApiVersion.isAtLeast("API","1.41.0")){
                        sendExtendedFailsafe();
                    }else{
                        ((MainActivity)context).cancelWriteTimeout();
                        ((MainActivity)context).onSettingsSent();
                    }
                }
                break;
            // Reply to the GPS rescue packet ends the write.
            case 225:
                ((MainActivity)context).cancelWriteTimeout();
                ((MainActivity)context).onSettingsSent();
                break;
            // Ends the save step by cancelling the read timeout rather than the write timeout.
            case 250:
                ((MainActivity)context).cancelReadTimeout();
                ((MainActivity)context).onSettingsSaved();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a procedure value to the icon and panels. 0 expands the landing settings, 1 collapses
     * both panels, and 2 collapses landing and expands GPS rescue only from API 1.41. Any other
     * value changes nothing. The isExpanded checks call expand or collapse only when the state
     * actually changes.
     */
    void updateFailsafeIcon(int stage){
        switch (stage){
            case 1:
                failsafe_icon.setImageResource(R.drawable.fail_safe);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                if(gps_rescue_settings_expandable.isExpanded()){
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            case 2:
                failsafe_icon.setImageResource(R.drawable.gps_back_home);
                if(ApiVersion.isAtLeast("API","1.41.0")){
                    if(!gps_rescue_settings_expandable.isExpanded()){
                        gps_rescue_settings_expandable.expand();
                    }
                }
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
            case 0:
                failsafe_icon.setImageResource(R.drawable.fail_no_safe);
                if (!land_settings_expandable.isExpanded()) {
                    land_settings_expandable.expand();
                }
                if(gps_rescue_settings_expandable.isExpanded()){
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Marks operation 1 on the activity, then waits 300 ms before running SendFailsafeRunnable,
     * which is given this fragment.
     */
    private void requestFailsafeStatus(){
        ((MainActivity)context).startOperation(1);

        new Handler().postDelayed(new SendFailsafeRunnable(this), 300);
    }

    /**
     * Must run after ButterKnife.bind, because every view used here is a bound field. The option
     * lists are sent and read as raw positions, so their order must match the values the device
     * uses.
     */
    private void initViews(){
        String[] failsafeSwitchModes = new String[]{
                getString(R.string.failsafe_switch_mode_0),
                getString(R.string.failsafe_switch_mode_1),
                getString(R.string.failsafe_switch_mode_2)
        };
        ArrayAdapter<String> failsafeSwitchModeSpinnerAdapter = new NullSafeSpinnerAdapter(context, failsafeSwitchModes, spinner_failsafe_switch);
        failsafeSwitchModeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_switch.setAdapter(failsafeSwitchModeSpinnerAdapter);
        // Procedure options: API 1.41 and above gets a third entry, matching the GPS rescue panel
        // that updateFailsafeIcon opens for procedure 2.
        String[] failsafeSubModes;
        if(ApiVersion.isAtLeast("API","1.41.0")){
            String[] sanityChecks = new String[]{
                    getString(R.string.failsafe_sanity_check_0),
                    getString(R.string.failsafe_sanity_check_1),
                    getString(R.string.failsafe_sanity_check_2)
            };
            ArrayAdapter<String> sanityCheckSpinnerAdapter = new NullSafeSpinnerAdapter(context, sanityChecks, spinner_sanity_checks);
            sanityCheckSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_sanity_checks.setAdapter(sanityCheckSpinnerAdapter);
            failsafeSubModes = new String[]{
                    getString(R.string.failsafe_1),
                    getString(R.string.failsafe_2),
                    getString(R.string.failsafe_3)
            };
        }else{
            failsafeSubModes = new String[]{
                    getString(R.string.failsafe_1),
                    getString(R.string.failsafe_2)
            };
        }

        ArrayAdapter<String> failsafeSubSpinnerAdapter = new NullSafeSpinnerAdapter(context, failsafeSubModes, spinner_failsafe_sub);
        failsafeSubSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_sub.setAdapter(failsafeSubSpinnerAdapter);
        spinner_failsafe_sub.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        channelFallbackAdapter = new ChannelFallbackAdapter2(context,channelFallbacks);
        failsafe_channel_fallback_lv.setAdapter(channelFallbackAdapter);

        // From API 1.36 the features switch row is hidden and the failsafe content is shown
        // directly. This matches handleCommand, which skips the features packet at these versions.
        if(ApiVersion.isAtLeast("API","1.36.0")){
            failsafe_features_ll.setVisibility(View.GONE);
            failsafe_features_content.setVisibility(View.VISIBLE);
        }else{
            failsafe_features_ll.setVisibility(View.VISIBLE);
            failsafe_features_switch.setOnCheckedChangeListener(new FeaturesSwitchListener(this));
        }

        // Chooses between the three-way spinner (1.39 and up) and the on/off kill switch.
        // sendFailsafeConfig and case 75 make the same check.
        if(ApiVersion.isAtLeast("API","1.39.0")){
            failsafe_switch_new_view.setVisibility(View.VISIBLE);
            kill_switch_ll.setVisibility(View.GONE);
        }else{
            failsafe_switch_new_view.setVisibility(View.GONE);
            kill_switch_ll.setVisibility(View.VISIBLE);
        }

        // These rows follow the same 1.43 check that adds their bytes in sendExtendedFailsafe and
        // reads them in case 135. The min-distance row has no else branch, so below 1.44 it keeps
        // whatever visibility the layout gives it.
        if(ApiVersion.isAtLeast("API","1.43.0")){
            gps_rescue_ascend_rate_ll.setVisibility(View.VISIBLE);
            gps_rescue_descend_rate_ll.setVisibility(View.VISIBLE);
            gps_rescue_allow_arming_ll.setVisibility(View.VISIBLE);
            gps_rescue_altitude_mode_ll.setVisibility(View.VISIBLE);

            String[] gpsRescueAltitudeModes = new String[]{
                    getString(R.string.btflfailsafe_fragment_string_0413),
                    getString(R.string.btflfailsafe_fragment_string_0412),
                    getString(R.string.btflfailsafe_fragment_string_0411),
            };
            ArrayAdapter<String> gpsRescueAltitudeModeSpinnerAdapter = new NullSafeSpinnerAdapter(context, gpsRescueAltitudeModes, spinner_gps_rescue_altitude_mode);
            gpsRescueAltitudeModeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_gps_rescue_altitude_mode.setAdapter(gpsRescueAltitudeModeSpinnerAdapter);

            if(ApiVersion.isAtLeast("API", "1.44.0")){
                failsafeGpsRescueItemMinDthView.setVisibility(View.VISIBLE);
            }

        }else {
            gps_rescue_ascend_rate_ll.setVisibility(View.GONE);
            gps_rescue_descend_rate_ll.setVisibility(View.GONE);
            gps_rescue_allow_arming_ll.setVisibility(View.GONE);
            gps_rescue_altitude_mode_ll.setVisibility(View.GONE);
        }

        // The listener is given this fragment.
        save_reboot_btn.setOnClickListener(new SaveRebootClickListener(this));

        // Allow Arming Tips
        ColoredTextBuilder builder = ColoredTextBuilder.from(getString(R.string.allow_arming_tips));
        // The marker characters, highlight colour and normal colour are all set on the builder
        // before build() produces the styled tips text.
        builder.setMarkers("[]");
        builder.setHighlightColor(Color.parseColor("#FF0000"));
        builder.setNormalColor(Color.parseColor("#333333"));
        CharSequence charSequence = builder.build();
        allowArmingTips.setText(charSequence);
    }

    /**
     * If views are already unbound, this returns without sending, and the write chain stops here.
     * Payload layout: delay, off delay, land throttle (2 entries), kill-switch byte from API 1.15,
     * throttle-low delay (2 entries) and procedure. That is 8 entries, or 7 below 1.15.
     */
    private void sendFailsafeConfig(){
        if(failsafe_delay_stepper == null){
            return;
        }
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toUint8(""+failsafe_delay_stepper.getValue()));
        payload.add(MspCodec.toUint8(""+failsafe_off_delay_stepper.getValue()));
        int[] failsafeThrottleByte = MspCodec.toUint16(""+failsafe_land_throttle_stepper.getValue());
        payload.add(failsafeThrottleByte[0]);//uint16 failsafe_throttle_vaule
        payload.add(failsafeThrottleByte[1]);//uint16 failsafe_throttle_vaule

        if(ApiVersion.isAtLeast("API","1.15.0")){//之前版本没有这个变量
            int killValue = 0;
            // Spinner position to device value: 0 becomes 0, 1 becomes 2 and 2 becomes 1. Case 75
            // applies the same swap in reverse, so a value read and written back is unchanged.
            if(ApiVersion.isAtLeast("API","1.39.0")){
                switch (spinner_failsafe_switch.getSelectedItemPosition()){
                    case 1:
                        killValue = 2;
                        break;
                    case 2:
                        killValue = 1;
                        break;
                    case 0:
                    default:
                        killValue = 0;
                        break;
                }
            }else{
                // Before API 1.39 the kill switch is sent as 1 when checked and 0 when not.
                killValue = failsafe_kill_switch.isChecked()?1:0;
            }
            payload.add(MspCodec.toUint8(""+killValue));
        }

        int[] failsafeValueByte = MspCodec.toUint16(""+failsafe_throttle_low_stepper.getValue());
        payload.add(failsafeValueByte[0]);//uint16 failsafe_throttle_low_delay
        payload.add(failsafeValueByte[1]);//uint16 failsafe_throttle_low_delay
        // The procedure is sent as the spinner position itself, 0 to 2.
        payload.add(MspCodec.toUint8(""+spinner_failsafe_sub.getSelectedItemPosition()));
        ((MainActivity)context).setPendingCommand(76,payload);
        ((MainActivity)context).send(MspCodec.encode(76, payload));
    }

    /**
     * Sends the whole features word that reply 36 stored in DeviceInfo, as the four entries
     * toUint32 returns. Its reply (37) moves the chain on to the channel fallbacks.
     */
    private void sendFeatureSettings(){
        int value = DeviceInfo.getFeatures();
        int[] valueByte = MspCodec.toUint32(""+value);
        List<Integer> payload = new ArrayList<>();
        payload.add(valueByte[0]);
        payload.add(valueByte[1]);
        payload.add(valueByte[2]);
        payload.add(valueByte[3]);
        ((MainActivity)context).setPendingCommand(37,payload);
        ((MainActivity)context).send(MspCodec.encode(37,payload));
    }
    /**
     * Layout: angle, initial altitude, descent distance, ground speed, throttle min, throttle max
     * and throttle hover (2 entries each), then sanity checks and min satellites, for 16 entries.
     * API 1.43 adds 6 more (22) and API 1.44 adds 2 more (24). The trailing comments name the
     * field each pair carries.
     */
    private void sendExtendedFailsafe(){
        List<Integer> payload = new ArrayList<>();
        int[] initialAltitudeBytes = MspCodec.toUint16(""+angle_stepper.getValue());
        payload.add(initialAltitudeBytes[0]);//angle
        payload.add(initialAltitudeBytes[1]);//angle
        int[] descentDistanceByte = MspCodec.toUint16(""+initial_altitude_stepper.getValue());
        payload.add(descentDistanceByte[0]);//initial_altitude_m
        payload.add(descentDistanceByte[1]);//initial_altitude_m
        int[] aglDescentRateByte = MspCodec.toUint16(""+descent_distance_stepper.getValue());
        payload.add(aglDescentRateByte[0]);//descent_distance_m
        payload.add(aglDescentRateByte[1]);//descent_distance_m
        // Ground speed is sent in hundredths. A stepper value of 7.5 becomes 750.0, which
        // formatInteger turns into the integer sent. Case 135 divides by 100 to undo this.
        int[] rescueGroundSpeedByte = MspCodec.toUint16(StringUtils.formatInteger(ground_speed_float_stepper.getValue()*100.0));;
        payload.add(rescueGroundSpeedByte[0]);//rescue_ground_speed
        payload.add(rescueGroundSpeedByte[1]);//rescue_ground_speed

        int[] throttleMinByte = MspCodec.toUint16(""+throttle_min_stepper.getValue());
        payload.add(throttleMinByte[0]);//throttle_min
        payload.add(throttleMinByte[1]);//throttle_min

        int[] throttleMaxByte = MspCodec.toUint16(""+throttle_max_stepper.getValue());
        payload.add(throttleMaxByte[0]);//throttle_max
        payload.add(throttleMaxByte[1]);//throttle_max

        int[] throttleHoverByte = MspCodec.toUint16(""+throttle_hover_stepper.getValue());
        payload.add(throttleHoverByte[0]);//throttle_hover
        payload.add(throttleHoverByte[1]);//throttle_hover

        // Sanity check mode is the spinner position, 0 to 2.
        payload.add(MspCodec.toUint8(""+spinner_sanity_checks.getSelectedItemPosition()));//sanity_checks
        payload.add(MspCodec.toUint8(""+minimum_satellites_stepper.getValue()));//min_sats

        if(ApiVersion.isAtLeast("API","1.43.0")){
            // Ascend and descend rates use the same hundredths scaling as ground speed.
            int[] gpsRescueAscendRateByte = MspCodec.toUint16(StringUtils.formatInteger(gps_rescue_ascend_rate_stepper.getValue()*100.0));
            payload.add(gpsRescueAscendRateByte[0]);//gps_rescue_ascend_rate
            payload.add(gpsRescueAscendRateByte[1]);//gps_rescue_ascend_rate

            int[] gpsRescueDescendRateByte = MspCodec.toUint16(StringUtils.formatInteger(gps_rescue_descend_rate_stepper.getValue()*100.0));
            payload.add(gpsRescueDescendRateByte[0]);//gps_rescue_descend_rate
            payload.add(gpsRescueDescendRateByte[1]);//gps_rescue_descend_rate

            payload.add(MspCodec.toUint8(gps_rescue_allow_arming_switch.isChecked()? "1":"0"));// use_gps_rescue_allow_arming
            payload.add(MspCodec.toUint8(""+spinner_gps_rescue_altitude_mode.getSelectedItemPosition()));// use_altitude_mode
            if(ApiVersion.isAtLeast("API", "1.44.0")){
                int[] failsafeGpsRescueItemMinDth=
                        MspCodec.toUint16(""+failsafeGpsRescueItemMinDthStepper.getValue());
                payload.add(failsafeGpsRescueItemMinDth[0]);
                payload.add(failsafeGpsRescueItemMinDth[1]);
            }
        }
        ((MainActivity)context).setPendingCommand(225,payload);
        ((MainActivity)context).send(MspCodec.encode(225,payload));
    }

    /**
     * First step of the write chain. Layout: 12 entries base (serial RX provider 1, max/mid/min
     * check 2 each, Spektrum bind 1, pulse min/max 2 each). It grows to 16 from API 1.20, 23 from
     * 1.31, 29 from 1.40, 31 from 1.42 and 32 from 1.44. Each nested check only adds bytes after
     * the earlier ones, so the order must stay as written.
     */
    void sendRcInterpolation(){
        // No reply 44 has been stored, so command 45 is skipped. Calling handleCommand(45) acts as
        // if its reply had arrived and sends the failsafe config.
        if(rcInterpolationSettings == null){
            handleCommand(45);
            return;
        }
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getSerialRxProvider()));
        int[] thornRcSmoothingByte = MspCodec.toUint16(""+rcInterpolationSettings.getMaxCheck());
        payload.add(thornRcSmoothingByte[0]);
        payload.add(thornRcSmoothingByte[1]);
        int[] thornRollFeedforwardByte = MspCodec.toUint16(""+rcInterpolationSettings.getMidRc());
        payload.add(thornRollFeedforwardByte[0]);
        payload.add(thornRollFeedforwardByte[1]);
        int[] thornPitchFeedforwardByte= MspCodec.toUint16(""+rcInterpolationSettings.getMinCheck());
        payload.add(thornPitchFeedforwardByte[0]);
        payload.add(thornPitchFeedforwardByte[1]);
        payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getSpektrumSatBind()));
        // The pulse range is the only part taken from the UI. The steppers were filled from the RX
        // min/max values in reply 44.
        int[] pulseRangeMin = MspCodec.toUint16(""+ failsafe_pulse_range_min_stepper.getValue());
        payload.add(pulseRangeMin[0]);  //pulse_range_min
        payload.add(pulseRangeMin[1]);  //pulse_range_min

        int[] pulseRangeMax = MspCodec.toUint16(""+ failsafe_pulse_range_max_stepper.getValue());
        payload.add(pulseRangeMax[0]);  //pulse_range_max
        payload.add(pulseRangeMax[1]);  //pulse_range_max

        if(ApiVersion.isAtLeast("API","1.20.0")){
            payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcInterpolation()));
            payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcInterpolationInterval()));
            int[] motorRangeMin = MspCodec.toUint16(""+rcInterpolationSettings.getAirModeActivateThreshold());
            payload.add(motorRangeMin[0]);
            payload.add(motorRangeMin[1]);
            if(ApiVersion.isAtLeast("API","1.31.0")){
                payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRxSpiProtocol()));
                // RX SPI id is sent as four entries from toUint32.
                int[] rc_smoothing_auto_factor = MspCodec.toUint32(""+rcInterpolationSettings.getRxSpiId());
                payload.add(rc_smoothing_auto_factor[0]);
                payload.add(rc_smoothing_auto_factor[1]);
                payload.add(rc_smoothing_auto_factor[2]);
                payload.add(rc_smoothing_auto_factor[3]);
                payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRxSpiRfChannelCount()));
                payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getFpvCamAngleDegrees()));

                if(ApiVersion.isAtLeast("API","1.40.0")){
                    payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcInterpolationChannels()));
                    payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcSmoothingType()));
                    payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcSmoothingInputCutoff()));
                    payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcSmoothingDerivativeCutoff()));
                    payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcSmoothingInputType()));
                    payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcSmoothingDerivativeType()));

                    if(ApiVersion.isAtLeast("API","1.42.0")){
                        payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getUsbCdcHidType()));
                        payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcSmoothingAutoSmoothness()));

                        if(ApiVersion.isAtLeast("API","1.44.0")){
                            payload.add(MspCodec.toUint8(""+rcInterpolationSettings.getRcSmoothingMode()));
                        }
                    }
                }
            }
        }
        ((MainActivity)context).setPendingCommand(45,payload);
        ((MainActivity)context).send(MspCodec.encode(45,payload));
    }


    /**
     * Sends the entry at fallbackIndex as channel index, mode and a 2-entry value. handleCommand
     * only calls this while fallbackIndex is below the list size.
     */
    private void sendChannelFallback(){
        if(channelFallbacks.isEmpty()){
            handleCommand(78);
            return;
        }
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toUint8(""+channelFallbacks.get(fallbackIndex).getIndex()));   //index
        payload.add(MspCodec.toUint8(""+channelFallbacks.get(fallbackIndex).getMode()));   //mode
        int[] valueBytes = MspCodec.toUint16(""+channelFallbacks.get(fallbackIndex).getValue());
        payload.add(valueBytes[0]);     //value
        payload.add(valueBytes[1]);     //value
        ((MainActivity)context).setPendingCommand(78,payload);
        ((MainActivity)context).send(MspCodec.encode(78,payload));
    }

    /**
     * Marks operation 2 on the activity, then waits 300 ms before running RefreshFailsafeRunnable
     * with this fragment.
     */
    public void refreshFailsafe(){
        ((MainActivity)context).startOperation(2);
        new Handler().postDelayed(new RefreshFailsafeRunnable(this), 300);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // a container.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_failsafe, null);
        // Binding must come before initViews, which reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)context).cancelWriteTimeout();
        ((MainActivity)context).cancelReadTimeout();
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(((MainActivity)context).id != 1){
            ((MainActivity)context).id = 0;
            requestFailsafeStatus();
        }
    }

    /**
     * Entry point for every reply. obj's type depends on code and is cast separately in each case.
     * After the views are updated, requestNextCommand advances the read chain and handleCommand
     * advances the write chain. A case that returns early skips both calls, so its chain stops
     * there.
     */
    public void handleMessage(int code, Object obj) {
        switch (code) {
            case 36:
                if(failsafe_features_switch == null){
                    return;
                }
                if(obj != null){
                    // Stores the full features word for sendFeatureSettings, and shows only the
                    // failsafe bit on the switch.
                    int features = (Integer)obj;
                    DeviceInfo.setFeatures(features);
                    boolean isEnable = BitUtil.isBitSet(features, DeviceInfo.getFailsafeFeature());
                    failsafe_features_switch.setChecked(isEnable);
                }
                break;
            case 75:
                if(failsafe_land_throttle_stepper == null){
                    return;
                }
                if(obj != null){
                    FailsafeConfig failConfig = (FailsafeConfig)obj;
                    int failsafeThrottle = failConfig.getThrottle();
                    failsafe_land_throttle_stepper.setValue(failsafeThrottle);
                    int failsafeOffDelay = failConfig.getOffDelay();
                    failsafe_off_delay_stepper.setValue(failsafeOffDelay);
                    int failsafeThrottleLowDelay = failConfig.getThrottleLowDelay();
                    failsafe_throttle_low_stepper.setValue(failsafeThrottleLowDelay);
                    int failsafeDelay = failConfig.getDelay();
                    failsafe_delay_stepper.setValue(failsafeDelay);
                    // The procedure both selects the spinner position and updates the icon and
                    // panels directly.
                    int failsafeProcedure = failConfig.getProcedure();
                    spinner_failsafe_sub.setSelection(failsafeProcedure);
                    updateFailsafeIcon(failsafeProcedure);
                    int failsafeKillSwitch = failConfig.getSwitchMode();
                    if(ApiVersion.isAtLeast("API","1.39.0")){
                        // Reverses the swap in sendFailsafeConfig: 2 selects position 1 and 1
                        // selects position 2. Unknown values leave the spinner as it is.
                        switch (failsafeKillSwitch){
                            case 2:
                                spinner_failsafe_switch.setSelection(1);
                                break;
                            case 1:
                                spinner_failsafe_switch.setSelection(2);
                                break;
                            case 0:
                                spinner_failsafe_switch.setSelection(0);
                                break;
                            default:
                                break;
                        }
                    }else{
                        // Before API 1.39 only the value 1 counts as checked.
                        boolean enabled = failsafeKillSwitch == 1? true:false;
                        failsafe_kill_switch.setChecked(enabled);
                    }
                }
                break;
            case 77:
                // Values are copied only when the reply has exactly as many entries as the channel
                // list built from reply 105, matched by position. The adapter is not refreshed
                // here; that happens on reply 34.
                if(obj != null){
                    List<ChannelValue> list = (List<ChannelValue>) obj;
                    if(list!=null && list.size() == channelFallbacks.size()){
                        for(int i=0;i<channelFallbacks.size();i++){
                            int mode = list.get(i).getMode();
                            int value = list.get(i).getValue();
                            channelFallbacks.get(i).setMode(mode);
                            channelFallbacks.get(i).setValue(value);
                        }
                    }
                }
                break;
            // Adds the name of each mode whose AUX range falls on a channel above index 3. A range
            // counts only when it is not 0 to 0 and its start is below its end. Names are appended
            // to any already on the channel, and the adapter is refreshed once after all channels.
            case 34:
                if(obj != null){
                    List<ModeRecord> list = (List<ModeRecord>)obj;
                    for(ChannelFallback fallback:channelFallbacks){
                        if(fallback.getIndex()>3){
                            for(ModeRecord rightMode:list){
                                int boxId = rightMode.getBoxId();
                                int boxIndex = rightMode.getAuxChannelIndex();
                                // The AUX index is shifted so that fallback index = boxIndex + 3.
                                // For example, AUX index 0 becomes 1 and matches channel index 4.
                                // A value of 255 becomes 0, which maps to index 3 and so never
                                // matches, since only indexes above 3 are checked.
                                boxIndex = boxIndex == 255? 0:(boxIndex+1);
                                String modeStr = MspCodec.boxNames.get(boxId);
                                if(fallback.getIndex() == (boxIndex+3)
                                        && (rightMode.getRangeStart() != 0 || rightMode.getRangeEnd() != 0)
                                        && (rightMode.getRangeStart() < rightMode.getRangeEnd())){
                                    List<String> modeNames = fallback.getModeNames();
                                    if(modeNames == null){
                                        modeNames = new ArrayList<>();
                                        modeNames.add(modeStr);
                                        fallback.setModeNames(modeNames);
                                    }else{
                                        modeNames.add(modeStr);
                                    }
                                }
                            }
                        }
                    }
                    channelFallbackAdapter.notifyDataSetChanged();
                }
                break;
            case 105:
                if(obj != null){
                    List<ChannelInfo> infos = (List<ChannelInfo>) obj;
                    // Rebuilds the channel list from scratch with index and name only. Reply 77
                    // then fills mode and value, and reply 34 fills mode names.
                    channelFallbacks.clear();
                    for(int i=0;i<infos.size();i++){
                        ChannelFallback fallback = new ChannelFallback(context);
                        fallback.setIndex(infos.get(i).getIndex());
                        fallback.setName(infos.get(i).getName());
                        channelFallbacks.add(fallback);
                    }
                }
                break;
            case 44:
                if(obj != null){
                    // Keeps the whole settings object so the write chain can send its other fields
                    // back unchanged.
                    rcInterpolationSettings = (RcInterpolationSettings)obj;
                    int minRange = rcInterpolationSettings.getRxMinUsec();
                    int maxRange = rcInterpolationSettings.getRxMaxUsec();
                    if(failsafe_pulse_range_min_stepper != null){
                        failsafe_pulse_range_min_stepper.setValue(minRange);
                    }
                    if(failsafe_pulse_range_max_stepper != null){
                        failsafe_pulse_range_max_stepper.setValue(maxRange);
                    }
                }
                break;
            case 135:
                // If views are unbound, this returns before the final read step, so loading is not
                // hidden from here.
                if(angle_stepper == null){
                    return;
                }
                if(obj != null){
                    FailsafeSettingsPayload failsafeSettingsPayload = (FailsafeSettingsPayload)obj;
                    angle_stepper.setValue(failsafeSettingsPayload.getAngle());
                    initial_altitude_stepper.setValue(failsafeSettingsPayload.getInitialAltitude());
                    descent_distance_stepper.setValue(failsafeSettingsPayload.getDescentDistance());
                    // The device sends ground speed in hundredths. 750 becomes 7.5, which is
                    // formatted and parsed back as the stepper's float.
                    ground_speed_float_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(failsafeSettingsPayload.getGroundSpeed()/100.0)));
                    throttle_min_stepper.setValue(failsafeSettingsPayload.getThrottleMin());
                    throttle_max_stepper.setValue(failsafeSettingsPayload.getThrottleMax());
                    throttle_hover_stepper.setValue(failsafeSettingsPayload.getThrottleHover());
                    minimum_satellites_stepper.setValue(failsafeSettingsPayload.getMinSats());
                    spinner_sanity_checks.setSelection(failsafeSettingsPayload.getSanityChecks());
                    if(ApiVersion.isAtLeast("API","1.43.0")){
                        gps_rescue_ascend_rate_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(failsafeSettingsPayload.getAscendRate()/100.0)));
                        gps_rescue_descend_rate_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(failsafeSettingsPayload.getDescendRate()/100.0)));
                        // Any value above 0 counts as allowed.
                        gps_rescue_allow_arming_switch.setChecked(failsafeSettingsPayload.getAllowArming()>0?true:false);
                        spinner_gps_rescue_altitude_mode.setSelection(failsafeSettingsPayload.getAltitudeMode());
                        if(ApiVersion.isAtLeast("API", "1.44.0")){
                            failsafeGpsRescueItemMinDthStepper.setValue(failsafeSettingsPayload.getMinDth());
                        }
                    }

                }
                break;
            default:
                break;
        }

        requestNextCommand(code);
        handleCommand(code);
    }

    /**
     * On connect, waits 2 s and then runs ConnectionCheckRunnable. On disconnect, resets
     * ConnectionManager, hides loading and resets the activity id to 0 so a later resume can start
     * a new read.
     */
    public void onConnectionChanged(boolean connected) {
        if(connected){
            new Handler().postDelayed(new ConnectionCheckRunnable(this), 2000);
        }else{
            ConnectionManager.reset();
            ((MainActivity)context).hideLoading();
            ((MainActivity)context).id = 0;
        }
    }

    // Requests the next value of the read sequence after a response has arrived
    private void requestNextCommand(int code){
        // Only read-chain codes are handled here. Each reply asks for the next item, and the last
        // step clears the loading state.
        switch (code){
            case 44:
                ((MainActivity)context).setPendingCommand(75, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(75, (List<Integer>)null));
                break;
            case 75:
                // The features word (36) is requested only below API 1.36. Otherwise the chain
                // jumps straight to the step after it.
                if(ApiVersion.isLessThan("API","1.36.0")){
                    ((MainActivity)context).setPendingCommand(36, (List<Integer>)null);
                    ((MainActivity)context).send(MspCodec.encode(36, (List<Integer>)null));
                }else{
                    requestNextCommand(36);
                }
                break;
            case 36:
                ((MainActivity)context).setPendingCommand(105, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(105, (List<Integer>)null));
                break;
            case 105:
                ((MainActivity)context).setPendingCommand(77, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(77, (List<Integer>)null));
                break;
            case 77:
                ((MainActivity)context).setPendingCommand(34, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(34, (List<Integer>)null));
                break;
            case 34:
                // GPS rescue settings (135) are requested only from API 1.41. Otherwise the chain
                // goes straight to the final step.
                if(ApiVersion.isAtLeast("API","1.41.0")){
                    ((MainActivity)context).setPendingCommand(135,(List<Integer>) null);
                    ((MainActivity)context).send(MspCodec.encode(135, (List<Integer>) null));
                }else{
                    requestNextCommand(135);
                }
                break;
            // End of the read chain: resets the connection state, cancels both timeouts and hides
            // loading.
            case 135:
                ConnectionManager.reset();
                ((MainActivity)context).cancelReadTimeout();
                ((MainActivity)context).cancelWriteTimeout();
                ((MainActivity)context).hideLoading();
                break;
            default:
                break;
        }
    }
}
