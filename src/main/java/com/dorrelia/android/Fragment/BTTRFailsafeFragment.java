/*
 * Edits a board's failsafe settings by exchanging numbered command frames through the host
 * MainActivity. Each reply arrives in onMessage, which updates the views and then lets
 * requestNextCommand send the next read (44, 75, optionally 36, 105, 77, 34). It also lets
 * dispatchCommand send the next write once the previous one is acknowledged (45, 76, optionally
 * 37, one 78 per channel, then an EEPROM write, with 250 leading to a reboot). Between the two
 * chains the fragment keeps the last RX settings, the fallback channel list and the flags stored
 * in util.FeatureFlags, so a save can resend read values alongside the edited ones.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Failsafe settings page.
 * Reads the RX, failsafe, fallback channel, mode range and feature settings in a chain
 * of MSP requests and writes them back in a second chain when saving.
 */
public class BTTRFailsafeFragment extends Fragment {
    /**
     * Current context.
     */
    Context activity;
    /**
     * Binder instance.
     */
    private Unbinder unbinder;

    TextView save_reboot_btn;

    // Pulse range views
    SnappingStepper failsafe_pulse_range_min_stepper;

    SnappingStepper failsafe_pulse_range_max_stepper;

    // Fallback Channel views
    MyListView failsafe_channel_fallback_lv;

    // Failsafe Config views
    SnappingStepper failsafe_delay_stepper;

    SnappingStepper failsafe_throttle_low_stepper;

    Spinner spinner_failsafe_sub;

    ImageView failsafe_icon;

    ExpandableLayout land_settings_expandable;

    SnappingStepper failsafe_land_throttle_stepper;

    SnappingStepper failsafe_off_delay_stepper;

    SwitchButton failsafe_kill_switch;

    LinearLayout failsafe_features_ll;

    View failsafe_features_line;

    SwitchButton failsafe_features_switch;

    LinearLayout failsafe_features_content;

    // Adapter
    adapter.ChannelFallbackAdapter channelAdapter;

    // Data
    model.RcInterpolationSettings failsafeSettings;
    /**
     * One entry per channel reported by command 105. Command 77 fills in fallback values by
     * position, and command 34 adds mode names by channel index.
     */
    List<model.ChannelFallback> fallbackChannels;
    /**
     * Number of command 78 frames sent by sendFallbackChannels that are still awaiting an
     * acknowledgement. When it drops to zero, dispatchCommand triggers the EEPROM write.
     */
    private int pendingFallbackAcks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the many casts to MainActivity below, so the host activity must be a
        // MainActivity.
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(2131427561, null);
        // Binding fills every view field through BTTRFailsafeFragment_ViewBinding, so setupViews
        // must run after this line or it would dereference null views.
        unbinder = ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels both activity timeouts so timers started by this page's read or save chain do
        // not keep running after it is gone; the bindings are released only if binding happened.
        super.onDestroy();
        ((MainActivity) activity).cancelReadTimeout();
        ((MainActivity) activity).cancelWriteTimeout();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh runs whenever the activity's id is anything but 1, and id is reset to 0 before
        // reading; onLinkState also resets id to 0 when the link drops.
        if (((MainActivity) activity).id != 1) {
            ((MainActivity) activity).id = 0;
            requestRefresh();
        }
    }

    /**
     * Setup view components.
     */
    private void setupViews() {
        // Drop-down list data
        String[] dropdownList = new String[]{
                activity.getString(2131690474),
                activity.getString(2131690475)
        };
        ArrayAdapter<String> spinnerAdapter = new NullSafeSpinnerAdapter(activity, dropdownList, spinner_failsafe_sub);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_sub.setAdapter(spinnerAdapter);
        spinner_failsafe_sub.setOnItemSelectedListener(new SpinnerSelectListener(this));

        // Initialize fallback channels list
        fallbackChannels = new ArrayList<model.ChannelFallback>();
        channelAdapter = new adapter.ChannelFallbackAdapter(activity, fallbackChannels);
        failsafe_channel_fallback_lv.setAdapter(channelAdapter);

        // The string version check matches the read chain: from 1.36.0 the feature toggle row and
        // its divider are hidden, the content is shown directly, and command 36 is skipped; below
        // it, the row is shown and the switch gets a listener.
        if (util.ApiVersion.isAtLeast("API", "1.36.0")) {
            failsafe_features_ll.setVisibility(View.GONE);
            failsafe_features_line.setVisibility(View.GONE);
            failsafe_features_content.setVisibility(View.VISIBLE);
        } else {
            failsafe_features_ll.setVisibility(View.VISIBLE);
            failsafe_features_line.setVisibility(View.VISIBLE);
            failsafe_features_switch.setOnCheckedChangeListener(new FeatureSwitchListener(this));
        }

        // Save & reboot
        save_reboot_btn.setOnClickListener(new SaveButtonListener(this));
    }

    /**
     * Handles the response to an MSP command and continues the read or save chain.
     */
    public void onMessage(int command, Object data) {
        // A null payload skips the view update but still advances the chains below. The read and
        // write chains use disjoint command numbers, so for any reply at most one of
        // requestNextCommand and dispatchCommand sends anything.
        switch (command) {
            // RX config with the pulse range
            case 44:
                if (data != null) {
                    // Kept whole because sendPulseRanges echoes every field except the two pulse
                    // range values back in command 45.
                    failsafeSettings = (model.RcInterpolationSettings) data;
                    int minRange = failsafeSettings.getPulseRangeMin();
                    int maxRange = failsafeSettings.getPulseRangeMax();
                    if (failsafe_pulse_range_min_stepper != null) {
                        failsafe_pulse_range_min_stepper.setValue(minRange);
                    }
                    if (failsafe_pulse_range_max_stepper != null) {
                        failsafe_pulse_range_max_stepper.setValue(maxRange);
                    }
                }
                break;

            // Failsafe Config
            case 75:
                if (data != null) {
                    model.FailsafeConfig failsafeConfig = (model.FailsafeConfig) data;
                    int failsafeLandThrottle = failsafeConfig.getLandThrottle();
                    failsafe_land_throttle_stepper.setValue(failsafeLandThrottle);
                    int failsafeOffDelay = failsafeConfig.getOffDelay();
                    failsafe_off_delay_stepper.setValue(failsafeOffDelay);
                    int failsafeThrottleLow = failsafeConfig.getThrottleLowDelay();
                    failsafe_throttle_low_stepper.setValue(failsafeThrottleLow);
                    int failsafeDelay = failsafeConfig.getDelay();
                    failsafe_delay_stepper.setValue(failsafeDelay);
                    int failsafeMode = failsafeConfig.getProcedure();
                    // The procedure number is used directly as the spinner position. Procedure 1
                    // selects the second entry, and updateIcon then collapses the land settings.
                    spinner_failsafe_sub.setSelection(failsafeMode);
                    updateIcon(failsafeMode);
                    int failsafeKillSwitch = failsafeConfig.getKillSwitch();
                    // Only the value 1 turns the switch on; any other value leaves it off.
                    failsafe_kill_switch.setChecked(failsafeKillSwitch == 1);
                }
                break;

            // Channel list
            case 105:
                if (data != null) {
                    List<model.ChannelInfo> list = (List<model.ChannelInfo>) data;
                    // The list is cleared and refilled in place, not replaced, because
                    // channelAdapter was built on this same instance. The list view is notified
                    // only after command 34.
                    fallbackChannels.clear();
                    for (int i = 0; i < list.size(); i++) {
                        model.ChannelFallback fallback = new model.ChannelFallback(activity);
                        fallback.setChannelIndex(list.get(i).getIndex());
                        fallback.setChannelValue(list.get(i).getValue());
                        fallbackChannels.add(fallback);
                    }
                }
                break;

            // Fallback mode and value per channel
            case 77: {
                // Values are matched to channels by position, so they are applied only when the
                // reply has exactly one entry per channel from command 105; otherwise they are
                // skipped.
                List<model.ChannelValue> list = (List<model.ChannelValue>) data;
                if (list != null && list.size() == fallbackChannels.size()) {
                    for (int i = 0; i < fallbackChannels.size(); i++) {
                        int fallbackMode = list.get(i).getMode();
                        int fallbackValue = list.get(i).getValue();
                        fallbackChannels.get(i).setFallbackMode(fallbackMode);
                        fallbackChannels.get(i).setFallbackValue(fallbackValue);
                    }
                }
                break;
            }

            // Feature flags
            case 36:
                if (data != null) {
                    int flags = (int) data;
                    // Storing the flags in util.FeatureFlags lets sendFeatureSettings later write
                    // back the same word. The switch reflects only the single bit chosen by
                    // getFailsafeBit.
                    util.FeatureFlags.setFlags(flags);
                    boolean isFailsafeEnabled = util.BitUtil.isBitSet(flags, util.FeatureFlags.getFailsafeBit());
                    failsafe_features_switch.setChecked(isFailsafeEnabled);
                }
                break;

            // Mode ranges
            case 34:
                if (data != null) {
                    List<model.ModeRecord> list = (List<model.ModeRecord>) data;
                    for (model.ChannelFallback fallback : fallbackChannels) {
                        for (int i = 0; i < list.size(); i++) {
                            int id = list.get(i).getModeId();
                            int auxChan = list.get(i).getAuxChannel();
                            // Worked example: auxChan 0 becomes 1 and matches channel index 4,
                            // auxChan 2 becomes 3 and matches index 6, and 255 becomes 0 and
                            // matches index 3.
                            if (auxChan == 255) {
                                auxChan = 0;
                            } else {
                                auxChan += 1;
                            }
                            String name = protocol.MspCodec.MODE_NAMES.get(id);
                            // Aux channels follow the first three channels
                            if (fallback.getChannelIndex() == (auxChan + 3)) {
                                // A range counts only when it is not 0 to 0 and its start is below
                                // its end. Each qualifying mode name is appended to the channel's
                                // list, which is created on first use.
                                if (list.get(i).getRangeStart() != 0 || list.get(i).getRangeEnd() != 0) {
                                    if (list.get(i).getRangeStart() < list.get(i).getRangeEnd()) {
                                        List<String> modes = fallback.getModes();
                                        if (modes == null) {
                                            modes = new ArrayList<>();
                                            modes.add(name);
                                            fallback.setModes(modes);
                                        } else {
                                            modes.add(name);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Notifies once all data from 105, 77 and 34 has been applied, so the list is
                    // redrawn a single time per refresh.
                    channelAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

        requestNextCommand(command);
        dispatchCommand(command);
    }

    public void onLinkState(boolean isLinked) {
        if (isLinked) {
            // Waits 2000 ms after the link comes up before running DelayedLinkTask.
            new Handler().postDelayed(new DelayedLinkTask(this), 2000);
        } else {
            // On link loss, pending requests are cancelled and the loading state is cleared, so no
            // chain continues.
            manager.ConnectionManager.cancelPending();
            ((MainActivity) activity).hideLoading();
            ((MainActivity) activity).id = 0;
        }
    }

    /**
     * Request next command in the query chain.
     */
    private void requestNextCommand(int command) {
        switch (command) {
            case 44:
                ((MainActivity) activity).setLastCommand(75, (List) null);
                ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(75, (List) null));
                break;
            case 75:
                // Below API 1.36.0 the feature flags are read next. Otherwise the method recurses
                // as if 36 had been answered, so 105 is requested directly.
                if (util.ApiVersion.isLowerThan("API", "1.36.0")) {
                    ((MainActivity) activity).setLastCommand(36, (List) null);
                    ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(36, (List) null));
                } else {
                    requestNextCommand(36);
                }
                break;
            case 36:
                ((MainActivity) activity).setLastCommand(105, (List) null);
                ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(105, (List) null));
                break;
            case 105:
                ((MainActivity) activity).setLastCommand(77, (List) null);
                ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(77, (List) null));
                break;
            case 77:
                ((MainActivity) activity).setLastCommand(34, (List) null);
                ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(34, (List) null));
                break;
            case 34:
                ((MainActivity) activity).cancelReadTimeout();
                ((MainActivity) activity).cancelWriteTimeout();
                ((MainActivity) activity).hideLoading();
                manager.ConnectionManager.cancelPending();
                break;
            default:
                break;
        }
    }

    /**
     * Continue the save chain after a write command was acknowledged.
     */
    private void dispatchCommand(int command) {
        switch (command) {
            case 45:
                sendFailsafeSettings();
                break;
            case 76:
                if (util.ApiVersion.isAtLeast("API", "1.36.0")) {
                    // From API 1.36.0 no feature frame is written, so handling jumps straight to
                    // the 37 step and sends the fallback channels.
                    dispatchCommand(37);
                } else {
                    sendFeatureSettings();
                }
                break;
            case 37:
                sendFallbackChannels();
                break;
            case 78:
                // Each channel's acknowledgement decrements the count. With three channels the
                // count goes 3 to 2 to 1 to 0, and only the last acknowledgement cancels the write
                // timeout and writes EEPROM.
                if (--pendingFallbackAcks > 0) {
                    break;
                }
                ((MainActivity) activity).cancelWriteTimeout();
                ((MainActivity) activity).writeEeprom();
                break;
            case 250:
                ((MainActivity) activity).cancelReadTimeout();
                ((MainActivity) activity).rebootBoard();
                break;
            default:
                break;
        }
    }

    /**
     * Show the loading state and start reading the settings.
     */
    private void requestRefresh() {
        ((MainActivity) activity).showLoading(1);
        // The read itself starts 300 ms later from ReconnectTask2, after the loading state is
        // shown.
        new Handler().postDelayed(new ReconnectTask2(this), 300);
    }

    /**
     * Request save & reboot.
     */
    public void requestSave() {
        ((MainActivity) activity).showLoading(2);
        new Handler().postDelayed(new SaveRebootTask(this), 300);
    }

    /**
     * Send the RX configuration with the edited pulse range.
     */
    final void sendPulseRanges() {
        // Without settings from a prior 44 reply there is nothing to echo, so no frame is sent and
        // the save chain does not start.
        if (failsafeSettings == null) return;

        // Frame layout: 12 entries up to API 1.20.0, 16 from 1.20.0 and 23 from 1.31.0. One-byte
        // values add one entry, and the int arrays add two or four entries in the order returned.
        List<Integer> argumentList = new ArrayList<Integer>();
        argumentList.add(protocol.MspCodec.toUint8("" + failsafeSettings.getSerialRxProvider()));
        int[] _param = protocol.MspCodec.toUint16Bytes("" + failsafeSettings.getMaxCheck());
        argumentList.add(_param[0]);
        argumentList.add(_param[1]);
        _param = protocol.MspCodec.toUint16Bytes("" + failsafeSettings.getMidRc());
        argumentList.add(_param[0]);
        argumentList.add(_param[1]);
        _param = protocol.MspCodec.toUint16Bytes("" + failsafeSettings.getMinCheck());
        argumentList.add(_param[0]);
        argumentList.add(_param[1]);
        argumentList.add(protocol.MspCodec.toUint8("" + failsafeSettings.getSpektrumSatBind()));
        // Pulse range minimum
        _param = protocol.MspCodec.toUint16Bytes("" + failsafe_pulse_range_min_stepper.getValue());
        argumentList.add(_param[0]);
        argumentList.add(_param[1]);
        // Pulse range maximum
        _param = protocol.MspCodec.toUint16Bytes("" + failsafe_pulse_range_max_stepper.getValue());
        argumentList.add(_param[0]);
        argumentList.add(_param[1]);
        if (util.ApiVersion.isAtLeast("API", "1.20.0")) {
            argumentList.add(protocol.MspCodec.toUint8("" + failsafeSettings.getRcInterpolation()));
            argumentList.add(protocol.MspCodec.toUint8("" + failsafeSettings.getRcInterpolationInterval()));
            _param = protocol.MspCodec.toUint16Bytes("" + failsafeSettings.getAirModeActivateThreshold());
            argumentList.add(_param[0]);
            argumentList.add(_param[1]);
            if (util.ApiVersion.isAtLeast("API", "1.31.0")) {
                argumentList.add(protocol.MspCodec.toUint8("" + failsafeSettings.getRxSpiProtocol()));
                _param = protocol.MspCodec.toUint32Bytes("" + failsafeSettings.getRxSpiId());
                argumentList.add(_param[0]);
                argumentList.add(_param[1]);
                argumentList.add(_param[2]);
                argumentList.add(_param[3]);
                argumentList.add(protocol.MspCodec.toUint8("" + failsafeSettings.getRxSpiRfChannelCount()));
                argumentList.add(protocol.MspCodec.toUint8("" + failsafeSettings.getFpvCamAngleDegrees()));
            }
        }
        ((MainActivity) activity).setLastCommand(45, argumentList);
        ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(45, argumentList));
    }

    /**
     * Send RC Failsafe Setting.
     */
    private void sendFailsafeSettings() {
        // Seven entries, or eight from API 1.15.0 when the kill switch byte is included. That byte
        // sits before the throttle low delay, so later fields shift by one.
        List<Integer> argumentList = new ArrayList<Integer>();
        argumentList.add(protocol.MspCodec.toUint8("" + failsafe_delay_stepper.getValue()));
        argumentList.add(protocol.MspCodec.toUint8("" + failsafe_off_delay_stepper.getValue()));
        // Landing Throttle
        int[] _param = protocol.MspCodec.toUint16Bytes("" + failsafe_land_throttle_stepper.getValue());
        argumentList.add(_param[0]);
        argumentList.add(_param[1]);
        if (util.ApiVersion.isAtLeast("API", "1.15.0")) {
            // Kill switch
            argumentList.add(protocol.MspCodec.toUint8("" + (failsafe_kill_switch.isChecked() ? 1 : 0)));
        }
        _param = protocol.MspCodec.toUint16Bytes("" + failsafe_throttle_low_stepper.getValue());
        argumentList.add(_param[0]);
        argumentList.add(_param[1]);
        // Failsafe procedure
        argumentList.add(protocol.MspCodec.toUint8("" + spinner_failsafe_sub.getSelectedItemPosition()));
        ((MainActivity) activity).setLastCommand(76, argumentList);
        ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(76, argumentList));
    }

    private void sendFeatureSettings() {
        // Guard repeating the version check in dispatchCommand, so no 37 frame is ever built from
        // API 1.36.0.
        if (util.ApiVersion.isLowerThan("API", "1.36.0")) {
            String featureFlags = util.FeatureFlags.getFlags() + "";
            int[] _param = protocol.MspCodec.toUint32Bytes(featureFlags);
            List<Integer> featureConfig = new ArrayList<Integer>();
            featureConfig.add(_param[0]);
            featureConfig.add(_param[1]);
            featureConfig.add(_param[2]);
            featureConfig.add(_param[3]);
            ((MainActivity) activity).setLastCommand(37, featureConfig);
            ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(37, featureConfig));
        }
    }

    /**
     * Send fallback channel settings.
     */
    private void sendFallbackChannels() {
        // The count is set before any frame is sent so that early acknowledgements decrement the
        // right total.
        pendingFallbackAcks = fallbackChannels.size();
        for (int i = 0; i < fallbackChannels.size(); i++) {
            List<Integer> argumentList = new ArrayList<Integer>();
            // Byte 1: RX Channel Index
            argumentList.add(protocol.MspCodec.toUint8("" + fallbackChannels.get(i).getChannelIndex()));
            // Byte 2: FallBack Mode
            argumentList.add(protocol.MspCodec.toUint8("" + fallbackChannels.get(i).getFallbackMode()));
            // Byte 3-4: FallBack value
            int[] _param = protocol.MspCodec.toUint16Bytes("" + fallbackChannels.get(i).getFallbackValue());
            argumentList.add(_param[0]);
            argumentList.add(_param[1]);
            ((MainActivity) activity).setLastCommand(78, argumentList);
            ((MainActivity) activity).sendFrame(protocol.MspCodec.buildFrame(78, argumentList));
        }
    }

    /**
     * Position 1 shows one icon and collapses the land settings; any other position shows the
     * other icon and expands them. The state checks only toggle the layout when it is not already
     * in the target state.
     */
    final void updateIcon(int position) {
        if (position == 1) {
            failsafe_icon.setImageResource(2131558567);
            if (land_settings_expandable.isExpanded()) {
                land_settings_expandable.collapse();
            }
        } else {
            failsafe_icon.setImageResource(2131558568);
            if (!land_settings_expandable.isExpanded()) {
                land_settings_expandable.expand();
            }
        }
    }
}
