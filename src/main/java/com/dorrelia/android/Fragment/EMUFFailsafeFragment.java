/*
 * Shows and edits a flight controller's failsafe settings through a request-and-reply link run by
 * the host MainActivity. Reading is a chain: each reply reaches handleResponse, which fills views
 * or lists, and then sendNextRequest asks for the next command code in the order 44, 75, 36, 105,
 * 77, 34, 135, skipping steps the connected API version lacks. Writing is a second chain that
 * continueAfterSend drives from the same replies. Reply 45 leads to the failsafe frame 76, then
 * the feature word 37 on older APIs, then one 78 frame per channel fallback, then the rescue frame
 * 233 on 1.40.0 or later. The fallback list, its send index and the stored extended config are
 * shared by both chains, and every link call casts the context to MainActivity.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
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

import androidx.fragment.app.Fragment;

import adapter.ChannelFallbackAdapter2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import data.ApiVersion;
import data.BitUtil;
import data.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import model.ChannelFallback;
import model.ChannelInfo;
import model.ChannelValue;
import model.FailsafeConfig;
import model.ModeRecord;
import model.NavigationConfigPayload;
import model.RcInterpolationSettings;

import net.cachapa.expandablelayout.ExpandableLayout;

import protocol.MspCodec;

import util.ConnectionManager;
import util.FormatUtil;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroy, leaving them null
 * outside that span, which is why several reply cases check a view for null before using it.
 */
public class EMUFFailsafeFragment extends Fragment {
    private Unbinder butterKnifeUnbinder;
    /**
     * Taken from getActivity in onCreateView and cast to MainActivity for every link, timer and
     * loading-state call, so the host must be that activity.
     */
    Context context;

    @BindView(R.id.failsafe_switch_new_view)
    View failsafe_switch_new_view;
    @BindView(R.id.failsafe_delay_stepper)
    SnappingStepper failsafe_delay_stepper;
    @BindView(R.id.failsafe_off_delay_stepper)
    SnappingStepper failsafe_off_delay_stepper;
    @BindView(R.id.failsafe_land_throttle_stepper)
    SnappingStepper failsafe_land_throttle_stepper;
    @BindView(R.id.failsafe_kill_switch)
    SwitchButton failsafe_kill_switch;
    @BindView(R.id.failsafe_features_switch)
    SwitchButton failsafe_features_switch;
    @BindView(R.id.failsafe_throttle_low_stepper)
    SnappingStepper failsafe_throttle_low_stepper;

    @BindView(R.id.spinner_failsafe_sub)
    Spinner spinner_failsafe_sub;
    @BindView(R.id.spinner_sanity_checks)
    Spinner spinner_sanity_checks;
    @BindView(R.id.spinner_failsafe_switch)
    Spinner spinner_failsafe_switch;

    @BindView(R.id.failsafe_features_content)
    LinearLayout failsafe_features_content;
    @BindView(R.id.failsafe_features_ll)
    LinearLayout failsafe_features_ll;
    @BindView(R.id.kill_switch_ll)
    LinearLayout kill_switch_ll;

    @BindView(R.id.failsafe_channel_fallback_lv)
    MyListView failsafe_channel_fallback_lv;

    @BindView(R.id.failsafe_icon)
    ImageView failsafe_icon;

    @BindView(R.id.failsafe_pulse_range_min_stepper)
    SnappingStepper failsafe_pulse_range_min_stepper;
    @BindView(R.id.failsafe_pulse_range_max_stepper)
    SnappingStepper failsafe_pulse_range_max_stepper;

    @BindView(R.id.angle_stepper)
    SnappingStepper angle_stepper;
    @BindView(R.id.initial_altitude_stepper)
    SnappingStepper initial_altitude_stepper;
    @BindView(R.id.descent_distance_stepper)
    SnappingStepper descent_distance_stepper;
    @BindView(R.id.ground_speed_float_stepper)
    SnappingFloatStepper ground_speed_float_stepper;
    @BindView(R.id.minimum_satellites_stepper)
    SnappingStepper minimum_satellites_stepper;
    @BindView(R.id.throttle_min_stepper)
    SnappingStepper throttle_min_stepper;
    @BindView(R.id.throttle_max_stepper)
    SnappingStepper throttle_max_stepper;
    @BindView(R.id.throttle_hover_stepper)
    SnappingStepper throttle_hover_stepper;

    @BindView(R.id.save_reboot_btn)
    TextView save_reboot_btn;
    @BindView(R.id.gps_rescue_settings_expandable)
    ExpandableLayout gps_rescue_settings_expandable;
    @BindView(R.id.land_settings_expandable)
    ExpandableLayout land_settings_expandable;

    /**
     * Reply 105 fills this list with one entry per channel, reply 77 sets each entry's mode and
     * value, and reply 34 adds mode names; the write chain then sends one frame 78 per entry in
     * list order. The adapter is built over this same list object, so the list is cleared and
     * refilled in place rather than replaced.
     */
    List<ChannelFallback> channelFallbacks = new ArrayList<>();
    // Index of the channel fallback currently being sent
    int fallbackIndex = 0;
    ChannelFallbackAdapter2 channelFallbackAdapter;
    /**
     * Holds the config from reply 44; sendExtendedSettings echoes its fields back with the two
     * pulse range values taken from the steppers, and while this is still null it skips straight
     * to the next write step.
     */
    RcInterpolationSettings extendedConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // With no parent passed, no container supplies layout parameters for the root; binding
        // must come before initSpinners because that method uses the bound views.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_emuf_failsafe, null);
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        initSpinners();

        return rootView;
    }

    /**
     * Sets up the spinners, the fallback list adapter, the save button and which rows are visible,
     * choosing by API version; handleResponse and the send methods apply the same version limits
     * when they read and write fields.
     */
    private void initSpinners() {
        // Failsafe Switch
        String[] switches = {getString(R.string.failsafe_switch_1), getString(R.string.failsafe_switch_2), getString(R.string.failsafe_switch_3)};
        ArrayAdapter<String> switchesSpinnerAdapter = new NullSafeSpinnerAdapter(context, switches, spinner_failsafe_switch);
        switchesSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_switch.setAdapter(switchesSpinnerAdapter);

        // Sanity Checks
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            String[] sanity_checks = {getString(R.string.sanity_checks_1), getString(R.string.sanity_checks_2), getString(R.string.sanity_checks_3)};
            ArrayAdapter<String> sanity_checks_SpinnerAdapter = new NullSafeSpinnerAdapter(context, sanity_checks, spinner_sanity_checks);
            sanity_checks_SpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_sanity_checks.setAdapter(sanity_checks_SpinnerAdapter);
        }


        String[] subs;
        // Mode position 2 exists only on 1.41.0 or later, so the mode that updateFailsafeMode
        // pairs with the rescue panel cannot be picked on older versions; sendFailsafeSettings
        // sends the chosen position as the mode value.
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            subs = new String[]{getString(R.string.failsafe_mode_1), getString(R.string.failsafe_mode_2), getString(R.string.failsafe_mode_3)};
        } else {
            subs = new String[]{getString(R.string.failsafe_mode_1), getString(R.string.failsafe_mode_2)};
        }
        ArrayAdapter<String> subsSpinnerAdapter = new NullSafeSpinnerAdapter(context, subs, spinner_failsafe_sub);
        subsSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_sub.setAdapter(subsSpinnerAdapter);

        spinner_failsafe_sub.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        channelFallbackAdapter = new ChannelFallbackAdapter2(context, channelFallbacks);
        failsafe_channel_fallback_lv.setAdapter(channelFallbackAdapter);

        // From 1.36.0 the feature switch row is hidden and its content shown without a switch;
        // below that the switch is shown and given a listener, and reading and writing the feature
        // word use the same 1.36.0 boundary.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            failsafe_features_ll.setVisibility(View.GONE);
            failsafe_features_content.setVisibility(View.VISIBLE);

        } else {
            failsafe_features_ll.setVisibility(View.VISIBLE);
            failsafe_features_switch
                    .setOnCheckedChangeListener(new FeatureSwitchListener2(this));
        }

        // From 1.39.0 the three-way switch spinner replaces the kill switch row; reply 75 and
        // sendFailsafeSettings map the procedure value onto whichever of the two is shown.
        if (ApiVersion.isAtLeast("API", "1.39.0")) {
            failsafe_switch_new_view.setVisibility(View.VISIBLE);
            kill_switch_ll.setVisibility(View.GONE);
        } else {
            failsafe_switch_new_view.setVisibility(View.GONE);
            kill_switch_ll.setVisibility(View.VISIBLE);
        }

        save_reboot_btn.setOnClickListener(new SaveRebootClickListener(this));
    }

    /**
     * Shows the icon and settings panel for a mode position. Position 0 opens the land settings
     * and closes GPS rescue, 1 closes both, and 2 closes land and opens GPS rescue only on 1.41.0
     * or later. Each panel's state is checked first, so expand or collapse is called only when the
     * state must change; any other position changes nothing.
     */
    void updateFailsafeMode(int opt) {
        switch (opt) {
            case 0:
                failsafe_icon.setImageResource(R.drawable.ic_failsafe_drop);
                if (!land_settings_expandable.isExpanded()) {
                    land_settings_expandable.expand();
                }
                if (gps_rescue_settings_expandable.isExpanded()) {
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            case 1:
                failsafe_icon.setImageResource(R.drawable.ic_failsafe_land);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                if (gps_rescue_settings_expandable.isExpanded()) {
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            case 2:
                failsafe_icon.setImageResource(R.drawable.ic_failsafe_rescue);
                if (ApiVersion.isAtLeast("API", "1.41.0")) {
                    if (!gps_rescue_settings_expandable.isExpanded()) {
                        gps_rescue_settings_expandable.expand();
                    }
                }
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
        }
    }

    /**
     * Starts operation 1 on the host and posts ModeSwitchDelayTask to run 300 ms later on the
     * thread whose looper this Handler uses.
     */
    private void requestFailsafeMode() {
        ((MainActivity) context).startOperation(1);
        new Handler().postDelayed(new ModeSwitchDelayTask(this), 300);
    }

    /**
     * Follows the same pattern as requestFailsafeMode, using operation 2 and ModeSwitchDelayTask2.
     */
    public void requestModeSwitch() {
        ((MainActivity) context).startOperation(2);
        new Handler().postDelayed(new ModeSwitchDelayTask2(this), 300);
    }

    /**
     * Advances the write chain using the code of the reply just received, or of a step being
     * skipped when called directly. Example on 1.40.0 or later with two fallbacks: reply 45 sends
     * 76, and reply 76 jumps to case 37, which sends fallback 0. Each reply 78 raises the index,
     * to 1 and then to 2, and at 2 frame 233 goes out; its reply ends the write. Codes with no
     * case do nothing.
     */
    private void continueAfterSend(int code) {
        switch (code) {
            // The rescue frame's reply is the last write step, so the write timer stops and the
            // host is told the settings were written.
            case 233:
                ((MainActivity) context).stopWriteTimer();
                ((MainActivity) context).onSettingsWritten();
                break;
            case 78:
                fallbackIndex++;
                // When the index reaches the list size every fallback has been sent; below 1.40.0
                // there is no rescue frame, so the write ends here.
                if (fallbackIndex < channelFallbacks.size()) {
                    sendChannelFallback();
                } else {
                    if (ApiVersion.isAtLeast("API", "1.40.0")) {
                        sendRescueSettings();
                    } else {
                        ((MainActivity) context).stopWriteTimer();
                        ((MainActivity) context).onSettingsWritten();
                    }

                }
                break;
            case 45:
                sendFailsafeSettings();
                break;
            case 37:
                // This resets the index before the first fallback is sent. sendChannelFallback
                // reads channelFallbacks at this index, so an empty list skips to the next step.
                fallbackIndex = 0;
                if (channelFallbacks.isEmpty()) {
                    // With an empty list, case 78 raises the index from 0 to 1, which is not below
                    // a size of 0, so the chain moves past the fallbacks.
                    continueAfterSend(78);
                } else {
                    sendChannelFallback();
                }
                break;
            case 76:
                // From 1.36.0 the feature word is not written, so the chain goes straight to the
                // fallbacks as though reply 37 had arrived.
                if (ApiVersion.isAtLeast("API", "1.36.0")) {
                    continueAfterSend(37);
                } else {
                    sendFallbackStatus();
                }
                break;
            // Reply 250 stops the read timer, not the write timer, and reports the save to the
            // host.
            case 250:
                ((MainActivity) context).stopReadTimer();
                ((MainActivity) context).onSettingsSaved();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An id of 1 skips the read; any other id is reset to 0 and the read chain starts again,
        // so returning to this screen reloads the values.
        if (((MainActivity) context).id != 1) {
            ((MainActivity) context).id = 0;
            requestFailsafeMode();
        }
    }

    @Override
    public void onDestroy() {
        // Both timers stop whenever the fragment is destroyed, whichever chain was running.
        super.onDestroy();
        ((MainActivity) context).stopReadTimer();
        ((MainActivity) context).stopWriteTimer();

        // The unbinder is null only if onCreateView never ran.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
    }

    /**
     * Handles a reply by its command code: known codes fill views or the shared lists, then
     * sendNextRequest and continueAfterSend run for the same code, so one reply can advance
     * whichever chain has a case for it. The early returns below skip both of those calls, so the
     * chain stops at that step while the views are unbound.
     */
    public void handleResponse(int code, Object responseMessage) {
        switch (code) {
            case 75:
                // A null stepper means the views are unbound; the reply's values are not kept
                // anywhere else, so they are dropped.
                if (failsafe_land_throttle_stepper == null) {
                    return;
                }
                if (responseMessage != null) {
                    FailsafeConfig failsafeConfig = (FailsafeConfig) responseMessage;
                    int landThrottle = failsafeConfig.getLandThrottle();
                    failsafe_land_throttle_stepper.setValue(landThrottle);
                    int disarmDelay = failsafeConfig.getDisarmDelay();
                    failsafe_off_delay_stepper.setValue(disarmDelay);
                    int minThrottle = failsafeConfig.getMinThrottle();
                    failsafe_throttle_low_stepper.setValue(minThrottle);
                    int switchOnDelay = failsafeConfig.getSwitchOnDelay();
                    failsafe_delay_stepper.setValue(switchOnDelay);
                    int opt = failsafeConfig.getFailsafeMode();
                    spinner_failsafe_sub.setSelection(opt);
                    updateFailsafeMode(opt);

                    // On 1.39.0 or later, procedures 1 and 2 map to spinner positions with the two
                    // swapped: procedure 1 selects position 2 and procedure 2 selects position 1.
                    // sendFailsafeSettings swaps them back, so both mappings must change together;
                    // any other procedure value leaves the selection unchanged. Older versions
                    // only show whether the procedure is 1, on the kill switch.
                    int procedure = failsafeConfig.getProcedure();
                    if (ApiVersion.isAtLeast("API", "1.39.0")) {
                        switch (procedure) {
                            case 0:
                                spinner_failsafe_switch.setSelection(0);
                                break;
                            case 1:
                                spinner_failsafe_switch.setSelection(2);
                                break;
                            case 2:
                                spinner_failsafe_switch.setSelection(1);
                                break;
                        }
                    } else {
                        boolean isKillSwitch = procedure == 1;
                        failsafe_kill_switch.setChecked(isKillSwitch);
                    }
                }
                break;
            case 36:
                if (failsafe_features_switch == null) {
                    return;
                }
                if (responseMessage != null) {
                    // The whole feature word is stored in SettingsStore so that sendFallbackStatus
                    // can write it back; the switch shows only the bit whose index SettingsStore
                    // gives.
                    int features = (int) responseMessage;
                    SettingsStore.setFeatures(features);
                    boolean isDiasbleFallback = BitUtil
                            .isBitSet(features, SettingsStore.getFailsafeFeatureBit());
                    failsafe_features_switch.setChecked(isDiasbleFallback);
                }
                break;
            // Adds mode names to each fallback on channel 4 or higher from the mode ranges. An aux
            // channel of 255 becomes index 0 and any other becomes aux plus 1, and a record
            // matches a fallback whose channel equals index plus 3. So aux 0 gives index 1 and
            // matches channel 4, while 255 could only match channel 3, which the outer test
            // excludes. A 0 to 0 range adds nothing, a start at or above its end is skipped, and
            // any other matching record appends its name.
            case 34:
                if (responseMessage != null) {
                    List<ModeRecord> modeRecords = (List<ModeRecord>) responseMessage;
                    for (ChannelFallback fallback : channelFallbacks) {
                        if (fallback.getChannel() > 3) {
                            for (ModeRecord modeRecord : modeRecords) {
                                int mode = modeRecord.getModeId();
                                int origChannel = modeRecord.getAuxChannel();
                                int channelIndex = 0;
                                if (origChannel == 255) {
                                    channelIndex = 0;
                                } else {
                                    channelIndex = origChannel + 1;
                                }
                                String name = MspCodec.modeNames.get(mode);

                                if (fallback.getChannel() == (channelIndex + 3)) {
                                    if (modeRecord.getRangeStart() == 0 && modeRecord.getRangeEnd() == 0) {
                                        // an empty range adds no mode name
                                    } else {
                                        if (modeRecord.getRangeStart() >= modeRecord.getRangeEnd()) {
                                            continue;
                                        }
                                        List<String> tmpMode = fallback.getModeNames();
                                        // The name list is created on a fallback's first match and
                                        // stored on it; later matches append to the same list.
                                        if (tmpMode == null) {
                                            tmpMode = new ArrayList<>();
                                            tmpMode.add(name);
                                            fallback.setModeNames(tmpMode);
                                        } else {
                                            tmpMode.add(name);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only this reply notifies the adapter; in the read chain it comes after reply
                    // 105 rebuilt the list and reply 77 filled in its values.
                    channelFallbackAdapter.notifyDataSetChanged();
                }
                break;
            case 105:
                if (responseMessage != null) {
                    List<ChannelInfo> channels = (List<ChannelInfo>) responseMessage;
                    // The list is cleared in place because the adapter was built over it; new
                    // entries carry only channel and rc value until replies 77 and 34 add the
                    // rest.
                    channelFallbacks.clear();
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelFallback fallback = new ChannelFallback(context);
                        fallback.setChannel(channels.get(i).getChannel());
                        fallback.setRcValue(channels.get(i).getRcValue());
                        channelFallbacks.add(fallback);
                    }
                }
                break;

            case 77:
                if (responseMessage != null) {
                    List<ChannelValue> list = (List<ChannelValue>) responseMessage;
                    // Values are applied by position only when the reply has exactly one entry per
                    // fallback; on a count mismatch every fallback's mode and value stay as they
                    // were.
                    if (list != null && list.size() == channelFallbacks.size()) {
                        for (int i = 0; i < channelFallbacks.size(); i++) {
                            int rawDown = list.get(i).getMode();
                            int rawNow = list.get(i).getValue();
                            channelFallbacks.get(i).setMode(rawDown);
                            channelFallbacks.get(i).setValue(rawNow);
                        }
                    }
                }
                break;
            case 135:
                if (angle_stepper == null) {
                    return;
                }
                if (responseMessage != null) {
                    NavigationConfigPayload payload = (NavigationConfigPayload) responseMessage;
                    angle_stepper.setValue(payload.getAngle());
                    initial_altitude_stepper.setValue(payload.getInitialAltitude());
                    descent_distance_stepper.setValue(payload.getDescentDistance());
                    // Ground speed arrives in hundredths and is shown divided by 100, so 250
                    // becomes 2.5 before formatting; sendRescueSettings multiplies by 100 to
                    // convert it back.
                    ground_speed_float_stepper.setValue(Float.parseFloat(FormatUtil.formatDecimal(payload.getGroundSpeed() / 100.0)));
                    throttle_min_stepper.setValue(payload.getThrottleMin());
                    throttle_max_stepper.setValue(payload.getThrottleMax());
                    throttle_hover_stepper.setValue(payload.getThrottleHover());
                    minimum_satellites_stepper.setValue(payload.getMinSatellites());
                    // The reply value is used directly as the spinner position.
                    spinner_sanity_checks.setSelection(payload.getSanityChecks());
                }
                break;
            case 44:
                if (responseMessage != null) {
                    // Kept because sendExtendedSettings needs every field of this reply to rebuild
                    // its frame.
                    extendedConfig = (RcInterpolationSettings) responseMessage;

                    int range_min = extendedConfig.getPulseRangeMin();
                    int range_max = extendedConfig.getPulseRangeMax();
                    if (failsafe_pulse_range_min_stepper != null) {
                        failsafe_pulse_range_min_stepper.setValue(range_min);
                    }
                    if (failsafe_pulse_range_max_stepper != null) {
                        failsafe_pulse_range_max_stepper.setValue(range_max);
                    }
                }
                break;
            default:
                break;
        }

        // Both calls run for each reply that gets this far; a code used by only one chain has no
        // case in the other method and does nothing there.
        sendNextRequest(code);
        continueAfterSend(code);

    }
    
    /**
     * Builds frame 45 from the stored config, with the two pulse range values taken from the
     * steppers. Fields are added in a fixed order, and each later group is added only at a high
     * enough API version, so the frame length depends on the version. Below 1.20.0, for example,
     * the frame holds 12 values: one single, three pairs, another single, then the two pulse range
     * pairs.
     */
    void sendExtendedSettings() {
        if (extendedConfig != null) {
            List<Integer> data = new ArrayList<>();

            data.add(MspCodec.toByte("" + extendedConfig.getSerialRxProvider()));
            int[] ar = MspCodec.toTwoBytes("" + extendedConfig.getStickMax());
            data.add(ar[0]);
            data.add(ar[1]);
            ar = MspCodec.toTwoBytes("" + extendedConfig.getStickCenter());
            data.add(ar[0]);
            data.add(ar[1]);
            ar = MspCodec.toTwoBytes("" + extendedConfig.getStickMin());
            data.add(ar[0]);
            data.add(ar[1]);
            data.add(MspCodec.toByte("" + extendedConfig.getSpektrumSatBind()));
            // This rx options value comes before the pulse range, so from 1.43.0 every later field
            // shifts one place.
            if (ApiVersion.isAtLeast("API", "1.43.0")) {
                data.add(MspCodec.toByte("" + extendedConfig.getRxOptions()));
            }
            ar = MspCodec.toTwoBytes("" + failsafe_pulse_range_min_stepper.getValue());
            data.add(ar[0]);
            data.add(ar[1]);
            ar = MspCodec.toTwoBytes("" + failsafe_pulse_range_max_stepper.getValue());
            data.add(ar[0]);
            data.add(ar[1]);
            if (ApiVersion.isAtLeast("API", "1.20.0")) {
                data.add(MspCodec.toByte("" + extendedConfig.getRcInterpolation()));
                data.add(MspCodec.toByte("" + extendedConfig.getRcInterpolationInterval()));
                ar = MspCodec.toTwoBytes("" + extendedConfig.getAirModeThreshold());
                data.add(ar[0]);
                data.add(ar[1]);
                if (ApiVersion.isAtLeast("API", "1.31.0")) {
                    data.add(MspCodec.toByte("" + extendedConfig.getRxSpiProtocol()));
                    // The SPI id is the one field split into four values, added in the order
                    // toFourBytes returns them.
                    ar = MspCodec.toFourBytes("" + extendedConfig.getRxSpiId());
                    data.add(ar[0]);
                    data.add(ar[1]);
                    data.add(ar[2]);
                    data.add(ar[3]);
                    data.add(MspCodec.toByte("" + extendedConfig.getRxSpiChannelCount()));
                    data.add(MspCodec.toByte("" + extendedConfig.getFpvCamAngle()));
                    if (ApiVersion.isAtLeast("API", "1.40.0")) {
                        data.add(MspCodec.toByte("" + extendedConfig.getRcInterpolationChannels()));
                        data.add(MspCodec.toByte("" + extendedConfig.getRcSmoothingType()));
                        data.add(MspCodec.toByte("" + extendedConfig.getRcSmoothingInputCutoff()));
                        data.add(MspCodec.toByte("" + extendedConfig.getRcSmoothingDerivativeCutoff()));
                        data.add(MspCodec.toByte("" + extendedConfig.getRcSmoothingInputType()));
                        data.add(MspCodec.toByte("" + extendedConfig.getRcSmoothingDerivativeType()));

                        if (ApiVersion.isAtLeast("API", "1.51.0")) {
                            data.add(MspCodec.toByte("" + extendedConfig.getRcSmoothingFactor()));
                        }
                    }
                }
            }

            ((MainActivity) context).setPendingCommand(45, data);
            ((MainActivity) context).sendFrame(MspCodec.buildFrame(45, data));
        } else {
            // With no config read yet, nothing is sent and the write chain continues as though
            // reply 45 had come back, so the extended frame is left out of the write.
            continueAfterSend(45);
        }
    }


    /**
     * Builds frame 76 from the switch-on delay and off delay as one value each, the land throttle
     * as a pair, the procedure value on 1.15.0 or later, the low throttle as a pair, then the mode
     * position. If the views are unbound it sends nothing, so no reply arrives to advance the
     * write chain.
     */
    private void sendFailsafeSettings() {
        if (failsafe_delay_stepper == null) {
            return;
        }
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toByte("" + failsafe_delay_stepper.getValue()));
        data.add(MspCodec.toByte("" + failsafe_off_delay_stepper.getValue()));
        int[] ar = MspCodec.toTwoBytes("" + failsafe_land_throttle_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);
        if (ApiVersion.isAtLeast("API", "1.15.0")) {

            // Reverses the swap made when reading reply 75: position 1 sends procedure 2 and
            // position 2 sends procedure 1, while any other position, including no selection,
            // sends 0.
            if (ApiVersion.isAtLeast("API", "1.39.0")) {
                int procedure = 0;
                switch (spinner_failsafe_switch.getSelectedItemPosition()) {
                    case 0:
                        procedure = 0;
                        break;
                    case 1:
                        procedure = 2;
                        break;
                    case 2:
                        procedure = 1;
                        break;
                }
                data.add(MspCodec.toByte("" + procedure));
            } else {
                // Below 1.39.0 the procedure is 1 when the kill switch is on and 0 when it is off,
                // matching how reply 75 set the switch.
                data.add(MspCodec.toByte("" + (failsafe_kill_switch.isChecked() ? 1 : 0)));
            }
        }
        ar = MspCodec.toTwoBytes("" + failsafe_throttle_low_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);

        data.add(MspCodec.toByte("" + spinner_failsafe_sub.getSelectedItemPosition()));
        ((MainActivity) context).setPendingCommand(76, data);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(76, data));
    }

    /**
     * Writes back the feature word held in SettingsStore, split into four values;
     * continueAfterSend calls this only below 1.36.0.
     */
    private void sendFallbackStatus() {
        int[] features = MspCodec.toFourBytes("" + SettingsStore.getFeatures());
        List<Integer> data = new ArrayList<>();
        data.add(features[0]);
        data.add(features[1]);
        data.add(features[2]);
        data.add(features[3]);
        ((MainActivity) context).setPendingCommand(37, data);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(37, data));
    }

    /**
     * Sends the fallback at fallbackIndex as a channel value, a mode value and a two-value
     * setting; continueAfterSend checks the index against the list size before each call.
     */
    private void sendChannelFallback() {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toByte("" + channelFallbacks.get(fallbackIndex).getChannel()));
        data.add(MspCodec.toByte("" + channelFallbacks.get(fallbackIndex).getMode()));
        int[] ar = MspCodec.toTwoBytes("" + channelFallbacks.get(fallbackIndex).getValue());
        data.add(ar[0]);
        data.add(ar[1]);

        ((MainActivity) context).setPendingCommand(78, data);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(78, data));
    }

    /**
     * Builds frame 233 from seven pairs (angle, initial altitude, descent distance, ground speed
     * in hundredths, and minimum, maximum and hover throttle), then sanity checks and minimum
     * satellites as single values. Ground speed 2.5 becomes 250 before formatting, and the reply
     * to this frame ends the write chain.
     */
    private void sendRescueSettings() {
        List<Integer> data = new ArrayList<>();
        int[] ar = MspCodec.toTwoBytes("" + angle_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);
        ar = MspCodec.toTwoBytes("" + initial_altitude_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);
        ar = MspCodec.toTwoBytes("" + descent_distance_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);
        ar = MspCodec.toTwoBytes(FormatUtil.formatInteger(ground_speed_float_stepper.getValue() * 100.0));
        data.add(ar[0]);
        data.add(ar[1]);
        ar = MspCodec.toTwoBytes("" + throttle_min_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);
        ar = MspCodec.toTwoBytes("" + throttle_max_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);
        ar = MspCodec.toTwoBytes("" + throttle_hover_stepper.getValue());
        data.add(ar[0]);
        data.add(ar[1]);
        data.add(MspCodec.toByte("" + spinner_sanity_checks.getSelectedItemPosition()));
        data.add(MspCodec.toByte("" + minimum_satellites_stepper.getValue()));

        ((MainActivity) context).setPendingCommand(233, data);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(233, data));
    }

    /**
     * Requests the next read after a reply. Example on 1.40.0 or later: 44 requests 75; the 75
     * step skips 36 by running the 36 step directly, which requests 105; then come 77, 34 and 135,
     * and reply 135 finishes the read. Codes with no case, including every write code, request
     * nothing.
     */
    private void sendNextRequest(int code) {
        switch (code) {
            case 44:
                ((MainActivity) context).setPendingCommand(75, null);
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(75, null));
                break;
            case 75:
                // Below 1.36.0 the feature word is read; from 1.36.0 the 36 step runs directly
                // instead, requesting 105 without any reply 36 arriving.
                if (ApiVersion.isBefore("API", "1.36.0")) {
                    ((MainActivity) context).setPendingCommand(36, null);
                    ((MainActivity) context).sendFrame(MspCodec.buildFrame(36, null));
                } else {
                    sendNextRequest(36);
                }
                break;
            case 36:
                ((MainActivity) context).setPendingCommand(105, null);
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(105, null));
                break;
            case 105:
                ((MainActivity) context).setPendingCommand(77, null);
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(77, null));
                break;
            case 77:
                ((MainActivity) context).setPendingCommand(34, null);
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(34, null));
                break;
            case 34:
                // Below 1.40.0 the rescue settings are not read, and running the 135 step directly
                // ends loading.
                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    ((MainActivity) context).setPendingCommand(135, null);
                    ((MainActivity) context).sendFrame(MspCodec.buildFrame(135, null));
                } else {
                    sendNextRequest(135);
                }
                break;
            case 135:
                // Ends the read: the progress indicator is hidden, both timers stop, and the host
                // leaves its loading state.
                ConnectionManager.hideProgress();
                ((MainActivity) context).stopReadTimer();
                ((MainActivity) context).stopWriteTimer();
                ((MainActivity) context).finishLoading();
                break;
        }
    }

    /**
     * On connect, ConnectionDelayTask runs 2 seconds later. On disconnect, loading ends and id is
     * reset to 0, which lets the next onResume start the read again.
     */
    public void onConnectionStateChanged(boolean isConnected) {
        if (isConnected) {
            new Handler().postDelayed(new ConnectionDelayTask(this), 2000);
        } else {
            ConnectionManager.hideProgress();
            ((MainActivity) context).finishLoading();
            ((MainActivity) context).id = 0;
        }
    }
}
