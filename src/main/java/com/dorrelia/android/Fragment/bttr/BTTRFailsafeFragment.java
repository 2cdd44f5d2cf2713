/*
 * Shows and edits a flight controller's failsafe settings over a request/reply message link,
 * driven by the reply codes passed to onMessage. Loading starts in onResume with a 44 request, and
 * each reply fills views and then, through chainRequest, sends the next request: 44, 75, 36 (only
 * below API 1.36.0), 105, 77, 34, after which the progress display is closed. Saving runs through
 * continueSending: a 45 write, then 76, then 37 below API 1.36.0, then one 78 per channel, then an
 * EEPROM save, and a 250 reply reboots. The channels list and the settings field hold what loading
 * read, and saving writes that state back.
 */
package com.dorrelia.android.Fragment.bttr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.VersionUtils;
import app.config.BitUtils;
import app.config.FeatureOptions;

import protocol.MspCodec;
import app.msp.MspProtocol;

import adapters.ChannelModeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;

import net.cachapa.expandablelayout.ExpandableLayout;

import text.format.NullSafeSpinnerAdapter;

import model.ChannelFallback;
import model.LandSettings;
import model.ChannelInfo;
import model.ChannelValue;
import model.InterpolationSettings;
import model.ChannelPulseRange;

import view.MyListView;
import view.SnappingStepper;

public class BTTRFailsafeFragment extends Fragment {

    @BindView(R.id.save_reboot_btn)
    TextView save_reboot_btn;

    @BindView(R.id.failsafe_pulse_range_min_stepper)
    SnappingStepper failsafe_pulse_range_min_stepper;

    @BindView(R.id.failsafe_pulse_range_max_stepper)
    SnappingStepper failsafe_pulse_range_max_stepper;

    @BindView(R.id.failsafe_channel_fallback_lv)
    MyListView failsafe_channel_fallback_lv;

    @BindView(R.id.failsafe_delay_stepper)
    SnappingStepper failsafe_delay_stepper;

    @BindView(R.id.failsafe_throttle_low_stepper)
    SnappingStepper failsafe_throttle_low_stepper;

    @BindView(R.id.spinner_failsafe_sub)
    Spinner spinner_failsafe_sub;

    @BindView(R.id.failsafe_icon)
    ImageView failsafe_icon;

    @BindView(R.id.land_settings_expandable)
    ExpandableLayout land_settings_expandable;

    @BindView(R.id.failsafe_land_throttle_stepper)
    SnappingStepper failsafe_land_throttle_stepper;

    @BindView(R.id.failsafe_off_delay_stepper)
    SnappingStepper failsafe_off_delay_stepper;

    @BindView(R.id.failsafe_kill_switch)
    SwitchButton failsafe_kill_switch;

    @BindView(R.id.failsafe_features_ll)
    LinearLayout failsafe_features_ll;

    @BindView(R.id.failsafe_features_line)
    View failsafe_features_line;

    @BindView(R.id.failsafe_features_switch)
    SwitchButton failsafe_features_switch;

    @BindView(R.id.failsafe_features_content)
    LinearLayout failsafe_features_content;

    /**
     * Kept from ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * The hosting activity; every send, progress and reboot call casts it to MainActivity, so the
     * fragment works only inside that activity.
     */
    Context context;

    /**
     * One entry per channel from the 105 reply, later given mode, fallback value and mode names by
     * the 77 and 34 replies; the adapter shares this list, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<ChannelFallback> channels;
    /**
     * Number of 78 replies still awaited during a save; set to the channel count when the 78
     * writes go out.
     */
    private int pendingChannelAcks;
    ChannelModeAdapter channelAdapter;

    /**
     * Handles one reply code with its parsed payload; after the switch it always passes the code
     * to chainRequest and then to continueSending, so the same call can advance loading or saving.
     */
    public void onMessage(int cmd, Object data) {
        switch (cmd) {
            // Rebuilds channels from scratch so a repeated load does not duplicate entries; a null
            // payload keeps the old list. The list view is refreshed only when the 34 reply
            // arrives.
            case 105:
                if (data != null) {
                    List<ChannelValue> value = (List<ChannelValue>) data;
                    channels.clear();
                    for (int i = 0; i < value.size(); i++) {
                        ChannelFallback channelFallback = new ChannelFallback(context);
                        channelFallback.setIndex(value.get(i).getIndex());
                        channelFallback.setValue(value.get(i).getValue());
                        channels.add(channelFallback);
                    }
                }
                break;
            case 77:
                List<ChannelPulseRange> channelPulseRanges = (List<ChannelPulseRange>) data;
                // Applied only when the reply has exactly one entry per channel, matched by
                // position: with 8 channels and 8 entries, entry 3's mode and value go to channel
                // 3; any other count leaves the channels unchanged.
                if (channelPulseRanges != null && channelPulseRanges.size() == channels.size()) {
                    for (int i = 0; i < channels.size(); i++) {
                        int min = channelPulseRanges.get(i).getMode();
                        int max = channelPulseRanges.get(i).getValue();

                        channels.get(i).setMode(min);
                        channels.get(i).setFallbackValue(max);
                    }
                }
                break;
            case 75:
                if (data != null) {
                    LandSettings landSettings = (LandSettings) data;
                    int landThrottle = landSettings.getLandThrottle();
                    failsafe_land_throttle_stepper.setValue(landThrottle);
                    int offDelay = landSettings.getOffDelay();
                    failsafe_off_delay_stepper.setValue(offDelay);
                    int throttle = landSettings.getThrottleLow();
                    failsafe_throttle_low_stepper.setValue(throttle);
                    int delay = landSettings.getDelay();
                    failsafe_delay_stepper.setValue(delay);
                    int sub = landSettings.getProcedure();
                    // The spinner position and the procedure number are the same value that
                    // sendLandSettings writes back.
                    spinner_failsafe_sub.setSelection(sub);
                    // The land panel is set directly here as well as through the spinner listener.
                    setLandExpanded(sub);
                    int killSwitch = landSettings.getKillSwitch();
                    // Only a stored 1 turns the kill switch on; any other value shows as off.
                    failsafe_kill_switch.setChecked(killSwitch == 1);
                }
                break;
            case 44:
                if (data != null) {
                    // Kept whole because sendFailsafeSettings writes every field of it back,
                    // changing only the pulse range.
                    settings = (InterpolationSettings) data;
                    int pulseMin = settings.getRxMinUsec();
                    int pulseMax = settings.getRxMaxUsec();
                    // The steppers are null after unbind, so a reply arriving then skips them.
                    if (failsafe_pulse_range_min_stepper != null) {
                        failsafe_pulse_range_min_stepper.setValue(pulseMin);
                    }
                    if (failsafe_pulse_range_max_stepper != null) {
                        failsafe_pulse_range_max_stepper.setValue(pulseMax);
                    }
                }
                break;
            case 36:
                if (data != null) {
                    int failsafeBit = (int)data;
                    // The whole mask is stored so a save below API 1.36.0 sends it back with the
                    // failsafe bit as the switch leaves it.
                    FeatureOptions.setFeatureMask(failsafeBit);
                    boolean bTRBit = BitUtils.isBitSet(failsafeBit, FeatureOptions.getFailsafeBit());
                    failsafe_features_switch.setChecked(bTRBit);
                }
                break;
            case 34:
                if (data != null) {
                    List<ChannelInfo> ranges = (List<ChannelInfo>) data;
                    for (ChannelFallback channel : channels) {
                        for (ChannelInfo range : ranges) {
                            int modeId = range.getModeId();
                            int auxChannel = range.getAuxChannel();
                            // Maps the reply's aux number onto a list index: 255 becomes 0 and n
                            // becomes n + 1, then 3 is added, so aux 0 matches channel index 4 and
                            // aux 255 matches index 3.
                            if (auxChannel == 255) {
                                auxChannel = 0;
                            } else {
                                auxChannel++;
                            }
                            String modeName = MspProtocol.getPorts(context).get(modeId);
                            int channelIndex = channel.getIndex();
                            // aux channels follow the first stick channels in the list
                            auxChannel += 3;
                            // Skips ranges for other channels and ranges whose start is not below
                            // their end, which includes the all-zero range.
                            if (channelIndex != auxChannel || range.getRangeStart() == 0 && range.getRangeEnd() == 0
                                    || range.getRangeStart() >= range.getRangeEnd()) {
                                continue;
                            }
                            // The first matching mode name creates the channel's list; later ones
                            // are appended, so a channel with several valid ranges lists several
                            // names.
                            List<String> modeNames = channel.getModeNames();
                            if (modeNames == null) {
                                List<String> newModeNames = new ArrayList<>();
                                newModeNames.add(modeName);
                                channel.setModeNames(newModeNames);
                                continue;
                            }
                            modeNames.add(modeName);
                        }
                    }
                    channelAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

        chainRequest(cmd);
        continueSending(cmd);
    }

    /**
     * Sends the next load request for a reply code, registering it with MspSender before sending;
     * codes it does not handle, including every save reply, do nothing.
     */
    private void chainRequest(int cmd) {
        switch (cmd) {
            case 34:
                // 34 is the last load step: request tracking stops and the progress display and
                // dialog close.
                MspSender.stopTimer();
                MspSender.clearRequests();
                ((MainActivity) context).hideProgress();
                LedColorDialogs.dismissDialog();
                break;
            case 36:
                MspSender.trackRequest((MainActivity) context, 105, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(105, null));
                break;
            case 44:
                MspSender.trackRequest((MainActivity) context, 75, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(75, null));
                break;
            case 75:
                // From API 1.36.0 the 36 request is skipped and the chain goes straight to what a
                // 36 reply triggers, sending 105.
                if (VersionUtils.isBelow("API", "1.36.0")) {
                    MspSender.trackRequest((MainActivity) context, 36, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(36, null));
                } else {
                    chainRequest(36);
                }
                break;
            case 77:
                MspSender.trackRequest((MainActivity) context, 34, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(34, null));
                break;
            case 105:
                MspSender.trackRequest((MainActivity) context, 77, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(77, null));
                break;
            default:break;

        }
    }

    /**
     * Advances a save for the reply codes of the write requests; codes of the load chain pass
     * through without effect.
     */
    private void continueSending(int cmd) {
        switch (cmd) {
            // A 250 reply ends the save by stopping request tracking and rebooting the board.
            case 250:
                MspSender.stopTimer();
                ((MainActivity)context).reboot();
                break;
            case 78:
                // One 78 is sent per channel, so the save starts only after the last 78 reply.
                if (--pendingChannelAcks > 0) {
                    break;
                }
                // Example: 3 channels set the count to 3, and the third 78 reply brings it to 0
                // and reaches this save. With no channels no 78 is sent, so this point is not
                // reached.
                MspSender.clearRequests();
                ((MainActivity)context).saveToEeprom();
                break;
            case 76:
                // From API 1.36.0 the feature-mask write is skipped and the channel writes follow
                // the 76 reply directly, as a 37 reply would trigger.
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    continueSending(37);
                } else {
                    sendThrottleSettings();
                }
                break;
            case 37:
                sendChannelSettings();
                break;
            case 45:
                sendLandSettings();
                break;
        }
    }

    /**
     * Writes the stored feature mask as four bytes under code 37, and its reply leads to
     * sendChannelSettings; at API 1.36.0 and later nothing is sent.
     */
    private void sendThrottleSettings() {
        if (VersionUtils.isBelow("API", "1.36.0")) {
            int [] values = MspCodec.toFourBytes(""+FeatureOptions.getFeatureMask());
            List<Integer> list = new ArrayList<>();
            list.add(values[0]);
            list.add(values[1]);
            list.add(values[2]);
            list.add(values[3]);
            MspSender.trackRequest((MainActivity) context, 37, list);
            ((MainActivity) context).sendData(MspCodec.buildMessage(37, list));
        }
    }

    /**
     * Holds the last 44 reply; null until one arrives.
     */
    InterpolationSettings settings;
    /**
     * Starts the save chain with a 45 write that echoes the 44 reply's values, except the pulse
     * range, which comes from the two steppers. Without a stored reply it returns without sending
     * anything.
     */
    private void sendFailsafeSettings() {
        if (settings == null) {
            return;
        }
        List<Integer> settingsList = new ArrayList<>();
        settingsList.add(MspCodec.toByte(""+settings.getSerialRxProvider()));
        int [] throttleForLand = MspCodec.toTwoBytes(""+settings.getMaxCheck());
        settingsList.add(throttleForLand[0]);
        settingsList.add(throttleForLand[1]);
        int [] delay = MspCodec.toTwoBytes(""+settings.getMidRc());
        settingsList.add(delay[0]);
        settingsList.add(delay[1]);
        int [] offDelay = MspCodec.toTwoBytes(""+settings.getMinCheck());
        settingsList.add(offDelay[0]);
        settingsList.add(offDelay[1]);
        settingsList.add(MspCodec.toByte(""+settings.getSpektrumSatBind()));
        int [] pulseMin = MspCodec.toTwoBytes(""+failsafe_pulse_range_min_stepper.getValue());
        settingsList.add(pulseMin[0]);
        settingsList.add(pulseMin[1]);
        int [] pulseMax = MspCodec.toTwoBytes(""+failsafe_pulse_range_max_stepper.getValue());
        settingsList.add(pulseMax[0]);
        settingsList.add(pulseMax[1]);
        // The payload grows with the API: 12 values before 1.20.0, 16 from 1.20.0 and 23 from
        // 1.31.0, each two-byte field taking two entries.
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            settingsList.add(MspCodec.toByte(""+settings.getRcInterpolation()));
            settingsList.add(MspCodec.toByte(""+settings.getRcInterpolationInterval()));
            int [] threshold = MspCodec.toTwoBytes(""+settings.getAirModeActivateThreshold());
            settingsList.add(threshold[0]);
            settingsList.add(threshold[1]);
            if (VersionUtils.isAtLeast("API", "1.31.0")) {
                settingsList.add(MspCodec.toByte(""+settings.getRxSpiProtocol()));
                int [] sources = MspCodec.toFourBytes(""+settings.getRxSpiId());
                settingsList.add(sources[0]);
                settingsList.add(sources[1]);
                settingsList.add(sources[2]);
                settingsList.add(sources[3]);

                settingsList.add(MspCodec.toByte(""+settings.getRxSpiRfChannelCount()));
                settingsList.add(MspCodec.toByte(""+settings.getFpvCamAngleDegrees()));
            }
        }
        MspSender.trackRequest((MainActivity) context, 45, settingsList);
        ((MainActivity) context).sendData(MspCodec.buildMessage(45, settingsList));
    }

    /**
     * Writes the land values under code 76 in the order delay, off delay, land throttle, kill
     * switch, low throttle, procedure; the kill switch byte is sent only from API 1.15.0, giving 7
     * or 8 values.
     */
    private void sendLandSettings() {
        List<Integer> list = new ArrayList<>();
        list.add(MspCodec.toByte(failsafe_delay_stepper.getValue()+""));
        list.add(MspCodec.toByte(failsafe_off_delay_stepper.getValue()+""));
        int [] landThrottle = MspCodec.toTwoBytes(failsafe_land_throttle_stepper.getValue()+"");
        list.add(landThrottle[0]);
        list.add(landThrottle[1]);
        if (VersionUtils.isAtLeast("API", "1.15.0")) {
            list.add(MspCodec.toByte((failsafe_kill_switch.isChecked() ? 1 : 0) + ""));
        }

        int [] throttle = MspCodec.toTwoBytes(failsafe_throttle_low_stepper.getValue()+"");
        list.add(throttle[0]);
        list.add(throttle[1]);
        list.add(MspCodec.toByte(spinner_failsafe_sub.getSelectedItemPosition()+""));
        MspSender.trackRequest((MainActivity) context, 76, list);
        ((MainActivity) context).sendData(MspCodec.buildMessage(76, list));
    }

    /**
     * Sends one 78 write per channel back to back, each holding index, mode and a two-byte
     * fallback value; the count is set first so each reply counts down from the channel total.
     */
    private void sendChannelSettings() {
        pendingChannelAcks = channels.size();
        for (int i = 0; i < channels.size(); i++) {
            List<Integer> list = new ArrayList<>();
            list.add(MspCodec.toByte(channels.get(i).getIndex()+""));
            list.add(MspCodec.toByte(channels.get(i).getMode()+""));
            int [] pulse = MspCodec.toTwoBytes(channels.get(i).getFallbackValue()+"");
            list.add(pulse[0]);
            list.add(pulse[1]);
            MspSender.trackRequest((MainActivity) context, 78, list);
            ((MainActivity) context).sendData(MspCodec.buildMessage(78, list));
        }

    }

    /**
     * Needs the bound views and context, so it runs after ButterKnife.bind in onCreateView; it
     * also creates channels and their adapter, which the reply handlers use.
     */
    private void setupViews() {
        String [] subs = {context.getString(2131821600), context.getString(2131821601)};
        ArrayAdapter<String> unitAdapter = new NullSafeSpinnerAdapter(context, subs, spinner_failsafe_sub);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_sub.setAdapter(unitAdapter);
        spinner_failsafe_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                setLandExpanded((int)id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        channels = new ArrayList<>();
        channelAdapter = new ChannelModeAdapter(context, channels);
        failsafe_channel_fallback_lv.setAdapter(channelAdapter);

        // From API 1.36.0 the failsafe feature toggle row is hidden and its settings always shown;
        // below that, the switch sets the failsafe bit in the feature mask and shows or hides the
        // settings.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            failsafe_features_ll.setVisibility(View.GONE);
            failsafe_features_line.setVisibility(View.GONE);
            failsafe_features_content.setVisibility(View.VISIBLE);
        } else {
            failsafe_features_ll.setVisibility(View.VISIBLE);
            failsafe_features_line.setVisibility(View.VISIBLE);
            failsafe_features_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFailsafeBit(), isChecked);
                    if (isChecked) {
                        failsafe_features_content.setVisibility(View.VISIBLE);
                    } else {
                        failsafe_features_content.setVisibility(View.GONE);
                    }
                }
            });
        }

        save_reboot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndReboot();
            }
        });
    }

    /**
     * Procedure 1 collapses the land settings and shows one icon; any other procedure expands them
     * with the other icon. The state checks avoid collapsing or expanding a panel already in that
     * state.
     */
    private void setLandExpanded(int sub) {
        if (sub == 1) {
            failsafe_icon.setImageResource(2131624101);
            if (land_settings_expandable.isExpanded()) {
                land_settings_expandable.collapse();
            }
        } else {
            failsafe_icon.setImageResource(2131624102);
            if (!land_settings_expandable.isExpanded()) {
                land_settings_expandable.expand();
            }
        }
    }

    /**
     * With the flag set, the progress display and dialog close after 2 seconds; otherwise they
     * close at once and rebootState returns to 0, which lets onResume reload the settings.
     */
    public void handleReboot(boolean isDroneCatActive) {
        if (isDroneCatActive) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismissDialog();
                    ((MainActivity)context).hideProgress();
                }
            }, 2000);
        } else {
            LedColorDialogs.dismissDialog();
            ((MainActivity) context).hideProgress();
            ((MainActivity)context).rebootState = 0;
        }
    }

    /**
     * Shows progress mode 1 and, after 300 ms, resets MspSender and sends the 44 request that
     * starts the load chain.
     */
    private void requestFailsafeConfig() {
        ((MainActivity) context).showProgress(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset((MainActivity) context);
                MspSender.trackRequest((MainActivity) context, 44, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(44, null));
            }
        }, 300);
    }

    /**
     * Uses the same steps with progress mode 2, starting the save chain with the 45 write.
     */
    public void saveAndReboot() {
        ((MainActivity) context).showProgress(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset((MainActivity) context);
                sendFailsafeSettings();
            }
        }, 300);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before setupViews, which uses it.
        context = getActivity();
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View view = inflater1.inflate(2131493093, null);
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the MspSender timer and drops pending requests before the bound views are
        // released.
        MspSender.stopTimer();
        MspSender.clearRequests();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While rebootState is 1 the reload is skipped; any other state is reset to 0 and the
        // settings are requested again.
        if (((MainActivity)context).rebootState != 1) {
            ((MainActivity)context).rebootState = 0;
            requestFailsafeConfig();
        }
    }

    /**
     * Package-level hook that starts the 45 write without the progress display and delay of
     * saveAndReboot.
     */
    static void sendSettingsNow(BTTRFailsafeFragment fragment) {
        fragment.sendFailsafeSettings();
    }

    /**
     * Package-level hook that applies a procedure number to the land panel, as the spinner
     * listener does.
     */
    static void onFailsafeSubSelected(BTTRFailsafeFragment fragment, int id) {
        fragment.setLandExpanded(id);
    }
}
