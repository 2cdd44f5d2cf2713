/*
 * Shows and edits a flight controller's failsafe settings over the link that MainActivity sends
 * through MspSender. Reading runs as a chain: requestData sends code 44, and each reply that
 * reaches handleMessage fills the views or channelList, then sendNextRequest sends the next read
 * code until code 135 hides the loading state. Some read codes are skipped by API version. Saving
 * is a second chain started by saveSettings: each acknowledged write code that reaches
 * handleMessage makes advanceSequence send the next payload, ending in writeEeprom. Each payload
 * is built from the steppers, the spinners and the settings kept from the read. Both chains share
 * the activity, channelList and the deviceType index, and each request is registered with
 * MspSender.setPending just before it is sent.
 */
package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.VersionUtils;

import protocol.MspCodec;
import app.msp.MspProtocol;

import adapters.ChannelModeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import net.cachapa.expandablelayout.ExpandableLayout;

import text.format.NullSafeSpinnerAdapter;

import model.ChannelFallback;
import model.ChannelInfo;
import model.ChannelPulseRange;
import model.ChannelValue;
import model.GpsRescueSettings;
import model.InterpolationSettings;
import model.LandSettings;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Must be hosted by a MainActivity, because every call casts activity to it; the view fields are
 * filled by ButterKnife in onCreateView and reset by unbind in onDestroy, which the null checks in
 * the handlers rely on.
 */
public class EMUFFailsafeFragment extends Fragment {

    @BindView(R.id.failsafe_channel_fallback_lv)
    MyListView failsafe_channel_fallback_lv;

    /**
     * Used for the switch mode only below API 1.39.0; there it carries the mode as checked for 1
     * and unchecked for 0.
     */
    @BindView(R.id.failsafe_kill_switch)
    SwitchButton failsafe_kill_switch;

    @BindView(R.id.failsafe_off_delay_stepper)
    SnappingStepper failsafe_off_delay_stepper;

    @BindView(R.id.failsafe_delay_stepper)
    SnappingStepper failsafe_delay_stepper;
    @BindView(R.id.failsafe_throttle_low_stepper)
    SnappingStepper failsafe_throttle_low_stepper;
    @BindView(R.id.failsafe_land_throttle_stepper)
    SnappingStepper failsafe_land_throttle_stepper;
    /**
     * The selected position is sent as the procedure value, and a received procedure is selected
     * by position, so the entry order is part of the protocol: two entries below API 1.41.0, three
     * from it on.
     */
    @BindView(R.id.spinner_failsafe_sub)
    Spinner spinner_failsafe_sub;
    /**
     * Used from API 1.39.0. Its positions 0, 1 and 2 stand for the switch mode values 0, 2 and 1,
     * so the middle and last entries are swapped on both send and read.
     */
    @BindView(R.id.spinner_failsafe_switch)
    Spinner spinner_failsafe_switch;

    @BindView(R.id.failsafe_switch_new_view)
    View failsafe_switch_new_view;
    @BindView(R.id.kill_switch_ll)
    LinearLayout kill_switch_ll;

    @BindView(R.id.failsafe_icon)
    ImageView failsafe_icon;

    @BindView(R.id.save_reboot_btn)
    TextView save_reboot_btn;

    @BindView(R.id.land_settings_expandable)
    ExpandableLayout land_settings_expandable;

    @BindView(R.id.angle_stepper)
    SnappingStepper angle_stepper;
    @BindView(R.id.initial_altitude_stepper)
    SnappingStepper initial_altitude_stepper;
    @BindView(R.id.descent_distance_stepper)
    SnappingStepper descent_distance_stepper;
    /**
     * Shows ground speed as the received value divided by 100, and the value is multiplied by 100
     * again before sending: 7.5 goes out as 750.
     */
    @BindView(R.id.ground_speed_float_stepper)
    SnappingFloatStepper ground_speed_float_stepper;
    @BindView(R.id.throttle_min_stepper)
    SnappingStepper throttle_min_stepper;
    @BindView(R.id.throttle_max_stepper)
    SnappingStepper throttle_max_stepper;
    @BindView(R.id.throttle_hover_stepper)
    SnappingStepper throttle_hover_stepper;
    @BindView(R.id.minimum_satellites_stepper)
    SnappingStepper minimum_satellites_stepper;
    /**
     * Gets an adapter only from API 1.41.0; below that its selected position is negative, which
     * sendGpsRescueSettings handles.
     */
    @BindView(R.id.spinner_sanity_checks)
    Spinner spinner_sanity_checks;

    @BindView(R.id.gps_rescue_settings_expandable)
    ExpandableLayout gps_rescue_settings_expandable;

    @BindView(R.id.failsafe_features_content)
    LinearLayout failsafe_features_content;
    @BindView(R.id.failsafe_features_ll)
    LinearLayout failsafe_features_ll;
    @BindView(R.id.failsafe_features_switch)
    SwitchButton failsafe_features_switch;

    /**
     * Together with the max stepper, these are the only receiver settings the user edits; every
     * other field of the code 45 payload is copied from glInitialized.
     */
    @BindView(R.id.failsafe_pulse_range_min_stepper)
    SnappingStepper failsafe_pulse_range_min_stepper;
    @BindView(R.id.failsafe_pulse_range_max_stepper)
    SnappingStepper failsafe_pulse_range_max_stepper;

    /**
     * Channel fallbacks rebuilt on each code 105 reply, then given mode and value by code 77 and
     * mode names by code 34. The write chain sends one code 78 per entry, in list order.
     */
    List<ChannelFallback> channelList = new ArrayList<>();
    /**
     * Adapter of the fallback list view over channelList, refreshed only after the code 34 reply.
     */
    ChannelModeAdapter glSurfaceView;
    Context activity;
    private Unbinder unbinder;
    /**
     * Index into channelList of the fallback being written. It is reset to 0 on the code 37 step
     * and advanced on each code 78 acknowledgement.
     */
    int deviceType = 0;

    /**
     * Settings from the code 44 reply. They are kept so that the code 45 write can send back every
     * field the user cannot edit here; they stay null if that reply had no data.
     */
    InterpolationSettings glInitialized;
    /**
     * Sanity check value from the code 135 reply, sent back when the spinner has no selection.
     */
    int sanityChecksValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cached because the MSP callbacks and delayed runnables use it after this method returns.
        activity = getActivity();

        View view = LayoutInflater.from(activity).inflate(R.layout.emuf_failsafe_layout, null);
        // Must run before setupViews, which uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * Starts the write chain after a 300 ms delay. sendFailsafeSettings sends code 45, or jumps
     * straight to the switch settings step when nothing was read at code 44.
     */
    public void saveSettings() {
        ((MainActivity) activity).showLoading(2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.start(((MainActivity) activity));
                sendFailsafeSettings();
            }
        }, 300);
    }

    /**
     * With true, dismisses the dialog and hides loading after 2000 ms and leaves resumeState as it
     * is; with false, does both at once and clears resumeState to 0x00, so the next onResume
     * reloads the data.
     */
    public void reboot(boolean b) {
        if (b) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismiss();
                    ((MainActivity) activity).hideLoading();
                }
            }, 1000 + 1000);
        } else {
            LedColorDialogs.dismiss();
            ((MainActivity) activity).hideLoading();
            ((MainActivity) activity).resumeState = 0x00;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumeState of 0x01 skips the reload; any other value is reset to 0x00 and the read
        // chain starts again.
        if (((MainActivity) activity).resumeState != 0x01) {
            ((MainActivity) activity).resumeState = 0x00;
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops MspSender's resend and timeout so that no request of this screen keeps going after
        // the fragment is gone.
        MspSender.stopResend();
        MspSender.stopTimeout();

        // Unbinding nulls the bound views. Replies that arrive later hit the null checks in
        // handleMessage and sendSwitchSettings and return early, which also ends the chain.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Shows loading, waits 300 ms, starts MspSender and sends code 44 with no payload. Each later
     * read is sent from sendNextRequest as its reply arrives.
     */
    private void requestData() {
        ((MainActivity) activity).showLoading(1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.start(((MainActivity) activity));

                int code = 44;
                MspSender.setPending((MainActivity) activity, code, null);
                ((MainActivity) activity).send(MspCodec.encode(code, null));
            }
        }, 300);
    }

    // Reads the settings one request after another as each answer arrives
    private void sendNextRequest(int code) {
        // Read order is 44, 75, 36, 105, 77, 34, 135. Code 36 is sent only below API 1.36.0 and
        // code 135 only from API 1.40.0; a skipped step recurses with the skipped code so the
        // chain moves on without waiting for a reply.
        if (code == 44) {
            code = 75;
            MspSender.setPending((MainActivity) activity, code, null);
            ((MainActivity) activity).send(MspCodec.encode(code, null));
        } else if (code == 75) {
            if (VersionUtils.isLessThan("API", "1.36.0")) {
                code = 36;
                MspSender.setPending((MainActivity) activity, code, null);
                ((MainActivity) activity).send(MspCodec.encode(code, null));
            } else {
                code = 36;
                sendNextRequest(code);
            }
        } else if (code == 36) {
            // Code 105 must come before 77 and 34, because those replies are applied to the
            // channelList that 105 builds.
            code = 105;
            MspSender.setPending((MainActivity) activity, code, null);
            ((MainActivity) activity).send(MspCodec.encode(code, null));

        } else if (code == 105) {
            code = 77;
            MspSender.setPending((MainActivity) activity, code, null);
            ((MainActivity) activity).send(MspCodec.encode(code, null));

        } else if (code == 77) {
            code = 34;
            MspSender.setPending((MainActivity) activity, code, null);
            ((MainActivity) activity).send(MspCodec.encode(code, null));

        } else if (code == 34) {
            if (VersionUtils.isAtLeast("API", "1.40.0")) {
                code = 135;
                MspSender.setPending((MainActivity) activity, code, null);
                ((MainActivity) activity).send(MspCodec.encode(code, null));
            } else {
                code = 135;
                sendNextRequest(code);
            }
        } else if (code == 135) {
            // Last step of the read chain: it stops the resend and timeout and clears the loading
            // state.
            LedColorDialogs.dismiss();
            MspSender.stopResend();
            MspSender.stopTimeout();
            ((MainActivity) activity).hideLoading();
        }
    }

    // Writes the settings one after another as each write is acknowledged
    private void advanceSequence(int code) {
        // Write order is 45, 76, then 37 below API 1.36.0 only, then one 78 per channel, then 233
        // from API 1.40.0 only, then writeEeprom. Each branch runs when the previous code is
        // acknowledged.
        if (code == 45) {
            sendSwitchSettings();
        } else if (code == 76) {
            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                // From API 1.36.0 the feature mask is not written, so the code 37 branch is
                // entered directly to start the channel writes.
                advanceSequence(37);
            } else {
                sendBoardSettings();
            }
        } else if (code == 37) {
            // Starts the channel fallback writes at the first entry. An empty list goes straight
            // to the branch that follows the last channel.
            deviceType = 0;
            if (channelList.isEmpty()) {
                advanceSequence(78);
            } else {
                sendChannelFallback();
            }
        } else if (code == 78) {
            // After 3 channels, the acknowledgements set deviceType to 1, 2 and 3, and only the
            // first two send again; at 3 the chain moves on.
            deviceType++;
            if (deviceType < channelList.size()) {
                sendChannelFallback();
            } else {
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    sendGpsRescueSettings();
                } else {
                    // Below API 1.40.0 there are no GPS rescue settings to write, so the chain
                    // ends here with the EEPROM write.
                    MspSender.stopTimeout();
                    ((MainActivity) activity).writeEeprom();
                }
            }
        } else if (code == 233) {
            MspSender.stopTimeout();
            ((MainActivity) activity).writeEeprom();
        } else if (code == 250) {
            // Acknowledgement of code 250 stops the resend and asks the activity to reboot the
            // board.
            MspSender.stopResend();
            ((MainActivity) activity).rebootBoard();
        }
    }

    private void setupViews() {
        String[] switch_ary = new String[]{getString(R.string.emuf_failsafe_switch_descripe_1),
                getString(R.string.emuf_failsafe_switch_descripe_2),
                getString(R.string.emuf_failsafe_switch_descripe_3)};

        // Positions in this array are mapped to switch mode values in sendSwitchSettings and back
        // in handleMessage, so reordering it changes the values that are sent.
        NullSafeSpinnerAdapter switch_adapter = new NullSafeSpinnerAdapter(activity, switch_ary, spinner_failsafe_switch);
        switch_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_switch.setAdapter(switch_adapter);

        String[] sub_ary;

        // The sanity checks spinner and the third procedure entry exist only from API 1.41.0;
        // below it the procedure spinner offers positions 0 and 1 only.
        if (VersionUtils.isAtLeast("API", "1.41.0")) {
            String[] sanity_checks_ary = new String[]{getString(R.string.emuf_failsafe_sanity_checks_descripe_2),
                    getString(R.string.emuf_failsafe_sanity_checks_descripe_3),
                    getString(R.string.emuf_failsafe_sanity_checks_descripe_1)};
            NullSafeSpinnerAdapter sanity_checks_adapter = new NullSafeSpinnerAdapter(activity, sanity_checks_ary, spinner_sanity_checks);
            sanity_checks_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_sanity_checks.setAdapter(sanity_checks_adapter);

            sub_ary = new String[]{getString(R.string.emuf_failsafe_sub_descripe_3),
                    getString(R.string.emuf_failsafe_sub_descripe_4),
                    getString(R.string.emuf_failsafe_sub_descripe_2)};
        } else {
            sub_ary = new String[]{getString(R.string.emuf_failsafe_sub_descripe_3),
                    getString(R.string.emuf_failsafe_sub_descripe_4)};
        }
        NullSafeSpinnerAdapter sub_adapter = new NullSafeSpinnerAdapter(activity, sub_ary, spinner_failsafe_sub);
        sub_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_sub.setAdapter(sub_adapter);

        spinner_failsafe_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the item id as the position, so the icon and the expanded sections follow
                // the user's choice as well as the value read at code 75.
                updateIconAndLayout((int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        glSurfaceView = new ChannelModeAdapter(activity, channelList);
        failsafe_channel_fallback_lv.setAdapter(glSurfaceView);


        // From API 1.36.0 the failsafe content is always shown. Below it, the content is shown
        // only while the failsafe bit of the feature mask is on, and the toggle changes that bit
        // in FeatureOptions; sendBoardSettings later writes it.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            failsafe_features_ll.setVisibility(View.GONE);
            failsafe_features_content.setVisibility(View.VISIBLE);
        } else {
            failsafe_features_ll.setVisibility(View.VISIBLE);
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

        // From API 1.39.0 the three-way switch spinner replaces the two-state kill switch toggle.
        if (VersionUtils.isAtLeast("API", "1.39.0")) {
            failsafe_switch_new_view.setVisibility(View.VISIBLE);
            kill_switch_ll.setVisibility(View.GONE);
        } else {
            failsafe_switch_new_view.setVisibility(View.GONE);
            kill_switch_ll.setVisibility(View.VISIBLE);
        }

        save_reboot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });
    }

    /**
     * Builds the code 76 payload in this byte order: delay, off delay, land throttle as two bytes,
     * switch mode from API 1.15.0 only, throttle low delay as two bytes, then the procedure
     * position.
     */
    private void sendSwitchSettings() {

        // Fragment已经销毁
        if (failsafe_delay_stepper == null) {
            return;
        }

        List<Integer> pay_load = new ArrayList<>();

        pay_load.add(MspCodec.toUint8(failsafe_delay_stepper.getValue() + ""));
        pay_load.add(MspCodec.toUint8(failsafe_off_delay_stepper.getValue() + ""));

        int[] ret = MspCodec.toUint16(failsafe_land_throttle_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);
        if (VersionUtils.isAtLeast("API", "1.15.0")) {
            int kill_switch = 0;
            if (VersionUtils.isAtLeast("API", "1.39.0")) {
                // Position 1 sends 2 and position 2 sends 1; handleMessage applies the reverse
                // mapping at code 75, so the two switches must be changed together.
                switch (spinner_failsafe_switch.getSelectedItemPosition()) {
                    case 0:
                        kill_switch = 0;
                        break;
                    case 1:
                        kill_switch = 2;
                        break;
                    case 2:
                        kill_switch = 1;
                        break;
                }
            } else {
                kill_switch = failsafe_kill_switch.isChecked() ? 1 : 0;
            }
            pay_load.add(MspCodec.toUint8(kill_switch + ""));
        }

        ret = MspCodec.toUint16(failsafe_throttle_low_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);
        pay_load.add(MspCodec.toUint8(spinner_failsafe_sub.getSelectedItemPosition() + ""));
        MspSender.setPending(((MainActivity) activity), 76, pay_load);
        ((MainActivity) activity).send(MspCodec.encode(76, pay_load));
    }

    /**
     * Sends the whole feature mask held in FeatureOptions as four bytes under code 37, including
     * the failsafe bit that the toggle changed.
     */
    private void sendBoardSettings() {
        int[] ret = MspCodec.toUint32(FeatureOptions.getFeatureMask() + "");

        List<Integer> pay_load = new ArrayList<>();
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);
        pay_load.add(ret[2]);
        pay_load.add(ret[3]);

        MspSender.setPending(((MainActivity) activity), 37, pay_load);
        ((MainActivity) activity).send(MspCodec.encode(37, pay_load));
    }

    /**
     * Builds the code 233 payload: seven 16-bit values (angle, initial altitude, descent distance,
     * ground speed times 100, throttle min, max and hover), then the sanity checks value and the
     * minimum satellites as single bytes.
     */
    private void sendGpsRescueSettings() {
        List<Integer> pay_load = new ArrayList<>();
        int[] ret = MspCodec.toUint16(angle_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(initial_altitude_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(descent_distance_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(StringUtils.toIntString(ground_speed_float_stepper.getValue() * 100.0));
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(throttle_min_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(throttle_max_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(throttle_hover_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        // The position is sent as the value itself, so the order of the sanity check entries is
        // part of the protocol.
        // Without an adapter the spinner has no position, so the value read in 135 is sent back.
        int sanity_checks = spinner_sanity_checks.getSelectedItemPosition();
        if (sanity_checks < 0) {
            sanity_checks = sanityChecksValue;
        }
        pay_load.add(MspCodec.toUint8(sanity_checks + ""));
        pay_load.add(MspCodec.toUint8(minimum_satellites_stepper.getValue() + ""));

        MspSender.setPending(((MainActivity) activity), 233, pay_load);
        ((MainActivity) activity).send(MspCodec.encode(233, pay_load));
    }

    /**
     * Echoes the code 44 reply back under code 45, with only the pulse range min and max taken
     * from the steppers. The fields and their API gates must stay in the same order as the reply,
     * or the board reads later fields at the wrong offsets.
     */
    private void sendFailsafeSettings() {
        // With no code 44 data there is nothing to echo, so the chain goes straight to the step
        // that follows an acknowledged code 45.
        if (glInitialized == null) {
            advanceSequence(45);
            return;
        }
        List<Integer> pay_load = new ArrayList<>();
        pay_load.add(MspCodec.toUint8(glInitialized.getSerialRxProvider() + ""));
        int[] ret;
        ret = MspCodec.toUint16(glInitialized.getMaxCheck() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(glInitialized.getMidRc() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(glInitialized.getMinCheck() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);
        pay_load.add(MspCodec.toUint8(glInitialized.getSpektrumSatBind() + ""));

        if (VersionUtils.isAtLeast("API", "1.43.0")) {
            pay_load.add(MspCodec.toUint8(glInitialized.getRxOption() + ""));
        }

        ret = MspCodec.toUint16(failsafe_pulse_range_min_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        ret = MspCodec.toUint16(failsafe_pulse_range_max_stepper.getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            pay_load.add(MspCodec.toUint8(glInitialized.getRcInterpolation() + ""));
            pay_load.add(MspCodec.toUint8(glInitialized.getRcInterpolationInterval() + ""));

            ret = MspCodec.toUint16(glInitialized.getAirModeThreshold() + "");
            pay_load.add(ret[0]);
            pay_load.add(ret[1]);

            if (VersionUtils.isAtLeast("API", "1.31.0")) {
                pay_load.add(MspCodec.toUint8(glInitialized.getRxSpiProtocol() + ""));
                // The SPI id takes four bytes, unlike the one- and two-byte fields around it.
                int[] value = MspCodec.toUint32(glInitialized.getRxSpiId() + "");
                pay_load.add(value[0]);
                pay_load.add(value[1]);
                pay_load.add(value[2]);
                pay_load.add(value[3]);

                pay_load.add(MspCodec.toUint8(glInitialized.getRxSpiChannelCount() + ""));
                pay_load.add(MspCodec.toUint8(glInitialized.getFpvCamAngle() + ""));

                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    pay_load.add(MspCodec.toUint8(glInitialized.getRcInterpolationChannels() + ""));
                    pay_load.add(MspCodec.toUint8(glInitialized.getRcSmoothingType() + ""));
                    pay_load.add(MspCodec.toUint8(glInitialized.getRcSmoothingInputCutoff() + ""));
                    pay_load.add(MspCodec.toUint8(glInitialized.getRcSmoothingDerivativeCutoff() + ""));
                    pay_load.add(MspCodec.toUint8(glInitialized.getRcSmoothingInputType() + ""));
                    pay_load.add(MspCodec.toUint8(glInitialized.getRcSmoothingDerivativeType() + ""));

                    if (VersionUtils.isAtLeast("API", "1.51.0")){
                        pay_load.add(MspCodec.toUint8(glInitialized.getExtendedRxOption() + ""));
                    }
                }
            }
        }

        MspSender.setPending(((MainActivity) activity), 45, pay_load);
        ((MainActivity) activity).send(MspCodec.encode(45, pay_load));

    }

    /**
     * Sends the channel, mode and two-byte value of the entry at deviceType under code 78; the
     * deviceType index must be inside channelList, which advanceSequence ensures before calling.
     */
    private void sendChannelFallback() {
        List<Integer> pay_load = new ArrayList<>();
        pay_load.add(MspCodec.toUint8(channelList.get(deviceType).getChannel() + ""));
        pay_load.add(MspCodec.toUint8(channelList.get(deviceType).getMode() + ""));

        int[] ret = MspCodec.toUint16(channelList.get(deviceType).getValue() + "");
        pay_load.add(ret[0]);
        pay_load.add(ret[1]);
        MspSender.setPending(((MainActivity) activity), 78, pay_load);
        ((MainActivity) activity).send(MspCodec.encode(78, pay_load));
    }

    /**
     * Receives each reply or acknowledgement by code. It fills the views or channelList and then
     * passes the code to both sequencers; read codes and write codes do not overlap, so only one
     * of the two acts. An early return stops both chains.
     */
    public void handleMessage(int code, Object data) {
        if (code == 75) {
            // A null view means the fragment was unbound; returning also skips sendNextRequest, so
            // the read chain stops here.
            if (failsafe_land_throttle_stepper == null) {
                return;
            }

            if (data != null) {
                LandSettings landSettings = (LandSettings) data;
                int value = landSettings.getThrottle();
                failsafe_land_throttle_stepper.setValue(value);
                value = landSettings.getOffDelay();
                failsafe_off_delay_stepper.setValue(value);
                value = landSettings.getThrottleLowDelay();
                failsafe_throttle_low_stepper.setValue(value);
                value = landSettings.getDelay();
                failsafe_delay_stepper.setValue(value);

                value = landSettings.getProcedure();
                // The procedure value is used directly as the spinner position, so a value past
                // the last entry is not mapped.
                spinner_failsafe_sub.setSelection(value);
                updateIconAndLayout(value);

                value = landSettings.getSwitchMode();

                if (VersionUtils.isAtLeast("API", "1.39.0")) {
                    // Reverse of the mapping in sendSwitchSettings: received 2 selects position 1
                    // and received 1 selects position 2; values other than 0 to 2 leave the
                    // selection unchanged.
                    switch (value) {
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
                    failsafe_kill_switch.setChecked(value == 1 ? true : false);
                }
            }

        } else if (code == 36) {
            if (failsafe_features_switch == null) {
                return;
            }

            if (data != null) {
                // The reply is the feature mask as an int. It is stored in FeatureOptions so that
                // the toggle and sendBoardSettings work on the board's current mask.
                int deviceInfo = (int) data;
                FeatureOptions.setFeatureMask(deviceInfo);
                boolean byteFlag = BitUtils.isBitSet(deviceInfo, FeatureOptions.getFailsafeBit());
                failsafe_features_switch.setChecked(byteFlag);
            }


        } else if (code == 135) {
            if (angle_stepper == null) {
                return;
            }

            if (data != null) {
                GpsRescueSettings gpsRescueSettings = (GpsRescueSettings) data;

                angle_stepper.setValue(gpsRescueSettings.getAngle());
                initial_altitude_stepper.setValue(gpsRescueSettings.getInitialAltitude());
                descent_distance_stepper.setValue(gpsRescueSettings.getDescentDistance());
                ground_speed_float_stepper.setValue(Float.parseFloat(StringUtils.toDecimalString(gpsRescueSettings.getGroundSpeed() / 100.0)));
                throttle_min_stepper.setValue(gpsRescueSettings.getThrottleMin());
                throttle_max_stepper.setValue(gpsRescueSettings.getThrottleMax());
                throttle_hover_stepper.setValue(gpsRescueSettings.getThrottleHover());

                minimum_satellites_stepper.setValue(gpsRescueSettings.getMinSats());

                int value = gpsRescueSettings.getSanityChecks();
                // Stored before setSelection so that sendGpsRescueSettings can send it back when
                // the spinner has no adapter below API 1.41.0.
                sanityChecksValue = value;
                spinner_sanity_checks.setSelection(value);
            }

        } else if (code == 105) {
            if (data != null) {
                List<ChannelValue> deviceType = (List<ChannelValue>) data;
                // Cleared first so that a repeated read replaces the fallbacks instead of
                // appending duplicates.
                channelList.clear();
                for (int i = 0; i < deviceType.size(); i++) {
                    ChannelFallback channelFallback = new ChannelFallback(activity);
                    channelFallback.setChannel(deviceType.get(i).getChannel());
                    channelFallback.setRcValue(deviceType.get(i).getValue());
                    channelList.add(channelFallback);
                }
            }

        } else if (code == 77) {
            if (data != null) {
                List<ChannelPulseRange> pulseRangeList = (List<ChannelPulseRange>) data;
                // Applied only when the counts match, so every range lands on the channel at the
                // same index; a size mismatch leaves mode and value as they were.
                if (pulseRangeList.size() == channelList.size()) {
                    for (int i = 0; i < channelList.size(); i++) {
                        int min = pulseRangeList.get(i).getMode();
                        int max = pulseRangeList.get(i).getValue();
                        channelList.get(i).setMode(min);
                        channelList.get(i).setValue(max);
                    }
                }
            }
        } else if (code == 44) {
            if (data != null) {
                // Kept even while the steppers are null, so a later save can still echo these
                // settings.
                glInitialized = (InterpolationSettings) data;
                int min = glInitialized.getPulseRangeMin();
                int max = glInitialized.getPulseRangeMax();

                if (failsafe_pulse_range_min_stepper != null) {
                    failsafe_pulse_range_min_stepper.setValue(min);
                }

                if (failsafe_pulse_range_max_stepper != null) {
                    failsafe_pulse_range_max_stepper.setValue(max);
                }
            }
        } else if (code == 34) {
            if (data != null) {
                List<ChannelInfo> channelInfoList = (List<ChannelInfo>) data;

                for (ChannelFallback channelFallback : channelList) {
                    // Only channel numbers above 3 take mode names. An aux channel of 255 becomes
                    // num 0 and any other aux channel becomes num plus 1: aux channel 0 gives num
                    // 1 and matches channel 4, aux channel 2 matches channel 6.
                    if (channelFallback.getChannel() > 3) {
                        for (ChannelInfo channelInfo : channelInfoList) {
                            int value = channelInfo.getBoxId();
                            int num = channelInfo.getAuxChannel();
                            if (num == 255) {
                                num = 0;
                            } else {
                                num++;
                            }

                            String descripe = MspProtocol.getPorts(activity).get(value);
                            if (channelFallback.getChannel() == 3 + num) {
                                // A mode name is added only when its range is not both zero and
                                // the start is below the end; a range of 900 to 900 adds nothing.
                                if (channelInfo.getRangeStart() != 0 || channelInfo.getRangeEnd() != 0) {
                                    if (channelInfo.getRangeStart() < channelInfo.getRangeEnd()) {
                                        List<String> list = channelFallback.getModeNames();
                                        if (list == null) {
                                            list = new ArrayList<>();
                                            list.add(descripe);
                                            channelFallback.setModeNames(list);
                                        } else {
                                            list.add(descripe);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                // The single refresh of the list, after the code 105, 77 and 34 replies have all
                // been applied to channelList.
                glSurfaceView.notifyDataSetChanged();
            }
        }
        // Called for every code, including write acknowledgements, which neither branch of
        // sendNextRequest matches.
        sendNextRequest(code);
        advanceSequence(code);
    }

    /**
     * Position 0 shows the land icon and opens only the land section, 1 collapses both sections,
     * and 2 shows the GPS icon and collapses the land section; it opens the GPS section only from
     * API 1.41.0. Other positions change nothing.
     */
    private void updateIconAndLayout(int position) {

        switch (position) {
            case 0:
                failsafe_icon.setImageResource(R.drawable.emuf_failsafe_land_img);
                if (!land_settings_expandable.isExpanded()) {
                    land_settings_expandable.expand();
                }
                if (gps_rescue_settings_expandable.isExpanded()) {
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            case 1:
                failsafe_icon.setImageResource(R.drawable.emuf_failsafe_stage_2_img);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                if (gps_rescue_settings_expandable.isExpanded()) {
                    gps_rescue_settings_expandable.collapse();
                }
                break;
            case 2:
                failsafe_icon.setImageResource(R.drawable.emuf_failsafe_gps_img);
                if (VersionUtils.isAtLeast("API", "1.41.0")) {
                    if (!gps_rescue_settings_expandable.isExpanded()) {
                        gps_rescue_settings_expandable.expand();
                    }
                }
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
            default:
                break;
        }
    }
}
