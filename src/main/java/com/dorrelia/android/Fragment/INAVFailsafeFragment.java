/*
 * Shows and edits the flight controller's failsafe settings through the host activity's messaging.
 * onResume, or a legacy reboot, calls requestModeOne, which sets the activity mode and 300 ms
 * later sends command 75. The reply reaches onMessage, which fills the steppers, spinners and
 * switch from a FailsafeConfig and ends loading. The save button runs sendFailsafeConfig, which
 * packs the widget values into a command 76 payload whose length depends on the firmware version.
 * A 76 reply then leads to an EEPROM write and a 250 reply to a reboot; every call to the host
 * casts context to MainActivity, so the host must be one.
 */
package com.dorrelia.android.Fragment;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import config.ApiVersion;
import model.FailsafeConfig;
import protocol.MspCodec;
import utils.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

public class INAVFailsafeFragment extends Fragment {
    /**
     * Host activity, set in onCreateView; every use casts it to MainActivity.
     */
    Context context;
    /**
     * Last config received with command 75; it is null until the first reply, and
     * sendFailsafeConfig reuses its values for fields that have no widget here.
     */
    FailsafeConfig config;

    TextView save_reboot_btn;
    SnappingStepper failsafe_delay_stepper;
    SnappingStepper failsafe_throttle_low_stepper;
    Spinner spinner_failsafe_sub;
    ImageView failsafe_icon;
    ExpandableLayout land_settings_expandable;
    SnappingStepper failsafe_land_throttle_stepper;
    SnappingStepper failsafe_off_delay_stepper;
    SwitchButton failsafe_use_minimum_distance_switch;
    ExpandableLayout failsafe_min_distance_expandable;
    SnappingStepper failsafe_min_distance_elements_stepper;
    Spinner spinner_failsafe_min_distance_procedure_elements;
    View failsafe_use_minimum_distance_line;
    LinearLayout failsafe_use_minimum_distance_ll;
    private Unbinder unbinder;

    /**
     * Wires the save button and both spinners, and hides the minimum-distance row on older
     * firmware. It must run after binding, because it touches every bound view field.
     */
    private void setupViews() {
        save_reboot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFailsafeConfig();
            }
        });
        // Both spinners use the same four labels, and a selected position is sent and loaded as
        // the procedure value unchanged.
        String[] labels = new String[]{
                getString(2131690474),
                getString(2131690475),
                getString(2131690476),
                getString(2131690477)
        };

        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, labels, spinner_failsafe_sub);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_sub.setAdapter(adapter);
        spinner_failsafe_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a procedure updates the icon and the land-settings panel at once, before
                // anything is saved.
                updateFailsafeIcon(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        labels = new String[]{
                getString(2131690474),
                getString(2131690475),
                getString(2131690476),
                getString(2131690477)
        };

        adapter = new NullSafeSpinnerAdapter(context, labels, spinner_failsafe_min_distance_procedure_elements);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_min_distance_procedure_elements.setAdapter(adapter);

        // Firmware below 1.7.4 hides the minimum-distance row and collapses its panel;
        // sendFailsafeConfig and onMessage likewise touch those fields only at 1.7.4 or later.
        if(ApiVersion.isBelow("FCV", "1.7.4")) {
            failsafe_use_minimum_distance_line.setVisibility(View.GONE);
            failsafe_use_minimum_distance_ll.setVisibility(View.GONE);
            if (failsafe_min_distance_expandable.isExpanded()) {
                failsafe_min_distance_expandable.collapse();
            }
        }

        // The switch only opens or closes the distance panel here; its state matters again when
        // sendFailsafeConfig chooses the distance to send.
        failsafe_use_minimum_distance_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    failsafe_min_distance_expandable.expand();
                } else {
                    failsafe_min_distance_expandable.collapse();
                }
            }
        });
    }

    /**
     * Maps a procedure index to the icon and the land panel. Index 0 shows its icon and expands
     * the land settings, 1 and 2 show their icons and collapse them, and 3 hides the icon and
     * collapses them; any other index leaves the view unchanged. The isExpanded checks skip an
     * expand or collapse when the panel is already in that state.
     */
    final void updateFailsafeIcon(int index) {
        switch (index) {
            case 0:
                failsafe_icon.setVisibility(View.VISIBLE);
                failsafe_icon.setImageResource(2131558670);
                if (!land_settings_expandable.isExpanded()) {
                    land_settings_expandable.expand();
                }
                break;
            case 1:
                failsafe_icon.setVisibility(View.VISIBLE);
                failsafe_icon.setImageResource(2131558669);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
            case 2:
                failsafe_icon.setVisibility(View.VISIBLE);
                failsafe_icon.setImageResource(2131558671);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
            case 3:
                failsafe_icon.setVisibility(View.GONE);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
        }
    }

    /**
     * Advances the save chain on replies. A 76 reply cancels the save retry and asks for an EEPROM
     * write, and a 250 reply cancels the EEPROM retry and reboots. Other codes are ignored, so
     * onMessage can pass every reply here.
     */
    private void handleMainCommand(int command) {
        switch (command) {
            case 76:
                ((MainActivity) context).cancelSaveRetry();
                ((MainActivity) context).writeEeprom();
                break;
            case 250:
                ((MainActivity) context).cancelEepromRetry();
                ((MainActivity) context).reboot();
                break;
        }
    }

    /**
     * A command 75 reply ends the load: it stops the connection wait, drops any pending retries
     * and tells the activity that loading is done.
     */
    private void handleConfigLoaded(int configID) {
        switch (configID) {
            case 75:
                ConnectionManager.stopWaiting();
                ((MainActivity) context).cancelEepromRetry();
                ((MainActivity) context).cancelSaveRetry();
                ((MainActivity) context).finishLoading();
                break;
        }
    }

    /**
     * Builds the command 76 payload in a fixed byte order: delay, off delay, land throttle (2
     * bytes), kill switch, throttle-low delay (2 bytes) and procedure, 9 bytes in all.
     */
    final void sendFailsafeConfig() {
        if (config != null) {
            List<Integer> data = new ArrayList<>();
            data.add(MspCodec.toUint8("" + failsafe_delay_stepper.getValue()));
            data.add(MspCodec.toUint8("" + failsafe_off_delay_stepper.getValue()));
            int[] hexLandThrottle = MspCodec.toUint16Bytes("" + failsafe_land_throttle_stepper.getValue());
            data.add(hexLandThrottle[0]);
            data.add(hexLandThrottle[1]);
            // The kill switch has no widget here, so the loaded value is sent back unchanged.
            data.add(MspCodec.toUint8("" + config.getKillSwitch()));
            int[] hexThrottle_low = MspCodec.toUint16Bytes("" + failsafe_throttle_low_stepper.getValue());
            data.add(hexThrottle_low[0]);
            data.add(hexThrottle_low[1]);
            data.add(MspCodec.toUint8("" + spinner_failsafe_sub.getSelectedItemPosition()));

            // From 1.7.3 on, nine more bytes follow, all copied from the loaded config: the
            // recovery delay and four 2-byte values, for 18 bytes in total.
            if(ApiVersion.isAtLeast("FCV", "1.7.3")) {
                data.add(MspCodec.toUint8("" + config.getRecoveryDelay()));
                int[] hexFwRollAngle = MspCodec.toUint16Bytes("" + config.getFwRollAngle());
                data.add(hexFwRollAngle[0]);
                data.add(hexFwRollAngle[1]);
                int[] hexFwPitchAngle = MspCodec.toUint16Bytes("" + config.getFwPitchAngle());
                data.add(hexFwPitchAngle[0]);
                data.add(hexFwPitchAngle[1]);
                int[] hexFwYawRate = MspCodec.toUint16Bytes("" + config.getFwYawRate());
                data.add(hexFwYawRate[0]);
                data.add(hexFwYawRate[1]);
                int[] hexStickMotionThreshold = MspCodec.toUint16Bytes("" + config.getStickMotionThreshold());
                data.add(hexStickMotionThreshold[0]);
                data.add(hexStickMotionThreshold[1]);
            }

            // Version 1.7.4 adds three bytes, the 2-byte distance and the min-distance procedure,
            // for 21 bytes in all.
            if(ApiVersion.isAtLeast("FCV", "1.7.4")) {
                // The distance is sent as the stepper shows it while the switch is on. Turning
                // the switch off sends zero, which turns the feature off.
                int[] hexLogMinDistance = MspCodec.toUint16Bytes("" + (failsafe_use_minimum_distance_switch.isChecked() ? failsafe_min_distance_elements_stepper.getValue() : 0));
                data.add(hexLogMinDistance[0]);
                data.add(hexLogMinDistance[1]);
                data.add(MspCodec.toUint8("" + spinner_failsafe_min_distance_procedure_elements.getSelectedItemPosition()));
            }

            ((MainActivity) context).savePendingCommand(76, data);
            ((MainActivity) context).sendMessage(MspCodec.buildMessage(76, data));
        } else {
            // With no config loaded, nothing is sent, and the chain jumps straight to the step a
            // 76 reply would trigger.
            handleMainCommand(76);
        }
    }

    /**
     * Switches the activity to mode 1, then after 300 ms on the calling thread's Looper asks for
     * the config with an empty command 75; the reply arrives through onMessage.
     */
    public void requestModeOne() {
        ((MainActivity) context).setMode(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(75, new ArrayList<Integer>()));
            }
        }, 300);
    }

    /**
     * Same as requestModeOne, but sets mode 2 before the delayed config request.
     */
    public void requestModeTwo() {
        ((MainActivity) context).setMode(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(75, new ArrayList<Integer>()));
            }
        }, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(2131427805, null);
        // ButterKnife fills the view fields through INAVFailsafeFragment_ViewBinding, so
        // setupViews can only run after this.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending save and EEPROM retries are cancelled so they do not go on after the fragment is
        // gone; unbinding then sets every view field to null.
        super.onDestroy();
        ((MainActivity) context).cancelEepromRetry();
        ((MainActivity) context).cancelSaveRetry();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unless the activity's id is already 1, id is reset to 0 and a new config load starts on
        // each resume.
        if (((MainActivity) context).id != 1) {
            ((MainActivity) context).id = 0;
            requestModeOne();
        }
    }

    /**
     * Receives every reply. A 75 reply with a FailsafeConfig fills the widgets, and then each
     * reply goes to the load and save handlers, which ignore codes that are not theirs. A 75 reply
     * with a null arg skips the widget update but still ends loading.
     */
    public void onMessage(int what, Object arg) {
        if (what == 75 && arg != null) {
            config = (FailsafeConfig) arg;
            int landSpeed = config.getLandThrottle();
            failsafe_land_throttle_stepper.setValue(landSpeed);
            int offDelay = config.getOffDelay();
            failsafe_off_delay_stepper.setValue(offDelay);
            int throttle = config.getThrottleLowDelay();
            failsafe_throttle_low_stepper.setValue(throttle);
            int delay = config.getDelay();
            failsafe_delay_stepper.setValue(delay);
            int index = config.getProcedure();
            spinner_failsafe_sub.setSelection(index);
            updateFailsafeIcon(index);

            if(ApiVersion.isAtLeast("FCV", "1.7.4")) {
                int distance = config.getMinDistance();
                failsafe_min_distance_elements_stepper.setValue(distance);
                // A stored distance above zero turns the switch on, and its listener expands the
                // panel; zero leaves it off, matching the zero that is sent when the switch is
                // off.
                failsafe_use_minimum_distance_switch.setChecked((distance > 0));
                int procedure = config.getMinDistanceProcedure();
                spinner_failsafe_min_distance_procedure_elements.setSelection(procedure);
            }
        }
        handleConfigLoaded(what);
        handleMainCommand(what);
    }

    /**
     * When legacy is true, it waits 2000 ms and reloads the config through requestModeOne, which
     * adds another 300 ms. Otherwise it only ends loading and resets id to 0.
     */
    public void onRebootStateChanged(boolean legacy) {
        if (legacy) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestModeOne();
                }
            }, 2000);
        } else {
            ConnectionManager.stopWaiting();
            ((MainActivity) context).finishLoading();
            ((MainActivity) context).id = 0;
        }
    }
}
