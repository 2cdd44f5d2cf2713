/*
 * Loads, edits and saves a device's failsafe settings as numbered messages sent through the
 * hosting MainActivity. onResume calls requestSettings, which asks for code 75; onMessage copies
 * the returned FailsafeConfig into steppers, spinners and a switch, and stores it in
 * failsafeSettings. The save button shows a progress dialog and, after a short delay, sendSettings
 * packs the edited values, plus fields echoed unchanged from failsafeSettings, into a code 76
 * payload. MspSender is started with beginRequests before each exchange and is cancelled or
 * cleared when a reply ends it or the fragment is destroyed.
 */
package com.dorrelia.android.Fragment.inav;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;

import net.cachapa.expandablelayout.ExpandableLayout;

import text.format.NullSafeSpinnerAdapter;

import model.FailsafeConfig;

import view.SnappingStepper;

public class INAVFailsafeFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView; every call back to the host casts it to
     * MainActivity, so the host must be one.
     */
    Context activity;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * These view fields are filled when onCreateView binds the layout and set back to null by
     * unbind; methods that can run after that first check one of them for null.
     */
    @BindView(2131299368)
    TextView save_reboot_btn;
    @BindView(2131297552)
    SnappingStepper failsafe_delay_stepper;
    @BindView(2131297567)
    SnappingStepper failsafe_throttle_low_stepper;
    @BindView(2131299716)
    Spinner spinner_failsafe_sub;
    @BindView(2131297557)
    ImageView failsafe_icon;
    @BindView(2131298086)
    ExpandableLayout land_settings_expandable;
    @BindView(2131297559)
    SnappingStepper failsafe_land_throttle_stepper;
    @BindView(2131297563)
    SnappingStepper failsafe_off_delay_stepper;
    @BindView(2131297569)
    SwitchButton failsafe_use_minimum_distance_switch;
    @BindView(2131297561)
    ExpandableLayout failsafe_min_distance_expandable;
    @BindView(2131297560)
    SnappingStepper failsafe_min_distance_elements_stepper;
    @BindView(2131299715)
    Spinner spinner_failsafe_min_distance_procedure_elements;


    /**
     * Last config received with code 75; stays null until a load succeeds, and sendSettings copies
     * its hidden fields (kill switch, recovery delay, angles, rates, stick threshold) back into
     * the save payload.
     */
    FailsafeConfig failsafeSettings;


    private void setupListeners() {
        save_reboot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndReboot();
            }
        });

        // Four procedure labels; the selected position, 0 to 3, is both the value sent and the
        // case chosen in updateIcon.
        String[] mData = {getString(2131821600), getString(2131821601), getString(2131821602), getString(2131821603)};

        ArrayAdapter<String> spinnerAdapter = new NullSafeSpinnerAdapter(activity, mData, spinner_failsafe_sub);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_failsafe_sub.setAdapter(spinnerAdapter);//添加适配器
        spinner_failsafe_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The row id is cast to int and matched against cases 0 to 3 in updateIcon, so the
                // list must keep ids equal to positions for the icon to follow the choice.
                updateIcon((int) l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same four labels for the procedure used with the minimum distance; its position becomes
        // the last payload byte.
        String[] mData2 = {getString(2131821600), getString(2131821601), getString(2131821602), getString(2131821603)};

        ArrayAdapter<String> spinnerAdapter2 = new NullSafeSpinnerAdapter(activity, mData2, spinner_failsafe_min_distance_procedure_elements);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_failsafe_min_distance_procedure_elements.setAdapter(spinnerAdapter2);

        // The stepper value itself encodes whether the minimum distance is on: switching on with a
        // 0 value seeds 2000, switching off writes 0, and onMessage turns the switch on only when
        // the loaded value is above 0.
        failsafe_use_minimum_distance_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    if (!failsafe_min_distance_expandable.isExpanded()) {
                        failsafe_min_distance_expandable.expand();
                    }
                    if (failsafe_min_distance_elements_stepper.getValue() == 0) {
                        failsafe_min_distance_elements_stepper.setValue(2000);
                    }
                } else {
                    if (failsafe_min_distance_expandable.isExpanded()) {
                        failsafe_min_distance_expandable.collapse();
                    }
                    failsafe_min_distance_elements_stepper.setValue(0);
                }
            }
        });
    }

    /**
     * Code 75 ends a load: pending requests are dropped, the activity refreshes its status and the
     * loading dialog closes; other codes are ignored.
     */
    private void handleLoadResponse(int code) {
        if (code == 75) {
            MspSender.cancelRequests();
            MspSender.clearQueue();
            ((MainActivity) activity).refreshStatus();
            LedColorDialogs.dismissLoading();
        }
    }

    /**
     * Code 76 means the settings payload was answered, and code 250 is handed to onEepromWritten
     * after cancelling requests; any other code does nothing.
     */
    private void handleSaveResponse(int code) {
        switch (code) {
            case 76:
                MspSender.clearQueue();
                ((MainActivity) activity).onSettingsSent();
                break;
            case 250:
                MspSender.cancelRequests();
                ((MainActivity) activity).onEepromWritten();
                break;
        }
    }

    private void sendSettings() {
        // A null stepper means the views were unbound, so nothing is sent.
        if (failsafe_delay_stepper == null) {
            return;
        }
        // Without a loaded config the hidden fields can't be filled, so the send is skipped and
        // the code 76 path runs as if it had been answered.
        if (failsafeSettings == null) {
            handleSaveResponse(76);
            return;
        }
        // Payload order: two 1-byte delays, land throttle (2), kill switch (1), throttle low (2),
        // procedure (1), recovery delay (1), four 2-byte values, minimum distance (2) and its
        // procedure (1), 20 entries in total; each 16-bit value takes two entries in the order
        // toUInt16Bytes returns them.
        List<Integer> msp_data = new ArrayList<>();
        msp_data.add(MspCodec.toUInt8(failsafe_delay_stepper.getValue() + ""));
        msp_data.add(MspCodec.toUInt8(failsafe_off_delay_stepper.getValue() + ""));
        int[] num = MspCodec.toUInt16Bytes(failsafe_land_throttle_stepper.getValue() + "");
        msp_data.add(num[0]);
        msp_data.add(num[1]);
        msp_data.add(MspCodec.toUInt8(failsafeSettings.getFailsafeKillSwitch() + ""));
        num = MspCodec.toUInt16Bytes(failsafe_throttle_low_stepper.getValue() + "");
        msp_data.add(num[0]);
        msp_data.add(num[1]);
        msp_data.add(MspCodec.toUInt8(spinner_failsafe_sub.getSelectedItemPosition() + ""));
        msp_data.add(MspCodec.toUInt8(failsafeSettings.getFailsafeRecoveryDelay() + ""));
        num = MspCodec.toUInt16Bytes(failsafeSettings.getFailsafeFwRollAngle() + "");
        msp_data.add(num[0]);
        msp_data.add(num[1]);
        num = MspCodec.toUInt16Bytes(failsafeSettings.getFailsafeFwPitchAngle() + "");
        msp_data.add(num[0]);
        msp_data.add(num[1]);
        num = MspCodec.toUInt16Bytes(failsafeSettings.getFailsafeFwYawRate() + "");
        msp_data.add(num[0]);
        msp_data.add(num[1]);
        num = MspCodec.toUInt16Bytes(failsafeSettings.getFailsafeStickMotionThreshold() + "");
        msp_data.add(num[0]);
        msp_data.add(num[1]);
        // Reads 0 when the switch is off, since the switch listener zeroes it.
        num = MspCodec.toUInt16Bytes(failsafe_min_distance_elements_stepper.getValue() + "");
        msp_data.add(num[0]);
        msp_data.add(num[1]);
        msp_data.add(MspCodec.toUInt8(spinner_failsafe_min_distance_procedure_elements.getSelectedItemPosition() + ""));

        // The request is registered with MspSender before the frame goes out; the code 76 reply
        // then reaches handleSaveResponse through onMessage.
        MspSender.addRequest((MainActivity) activity, 76, msp_data);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(76, msp_data));
    }

    /**
     * Shows the icon for a procedure and opens the land settings only for 0: 0, 1 and 2 each show
     * their own image, 1 to 3 collapse the land panel, and 3 hides the icon; any other value
     * leaves the views unchanged.
     */
    private void updateIcon(int value) {
        if (failsafe_icon == null) {
            return;
        }
        switch (value) {
            case 0:
                failsafe_icon.setVisibility(View.VISIBLE);
                failsafe_icon.setImageResource(2131624203);
                if (!land_settings_expandable.isExpanded()) {
                    land_settings_expandable.expand();
                }
                break;
            case 1:
                failsafe_icon.setVisibility(View.VISIBLE);
                failsafe_icon.setImageResource(2131624202);
                if (land_settings_expandable.isExpanded()) {
                    land_settings_expandable.collapse();
                }
                break;
            case 2:
                failsafe_icon.setVisibility(View.VISIBLE);
                failsafe_icon.setImageResource(2131624204);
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
     * Starts a fresh request cycle and sends code 75 with no payload; the reply arrives in
     * onMessage.
     */
    public void requestSettings() {
        MspSender.beginRequests((MainActivity) activity);
        MspSender.addRequest((MainActivity) activity, 75, null);
        ((MainActivity) activity).sendMessage(MspCodec.buildMessage(75, null));
    }

    /**
     * With is_delay the dialog is closed and status refreshed after 2000 ms, and resumeFlag is
     * left unchanged; without it both happen at once and resumeFlag returns to 0, so the next
     * onResume reloads.
     */
    public void resetConnection(boolean is_delay) {
        if (is_delay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismissLoading();
                    ((MainActivity) activity).refreshStatus();
                }
            }, 2000);
        } else {
            LedColorDialogs.dismissLoading();
            ((MainActivity) activity).refreshStatus();
            ((MainActivity) activity).resumeFlag = 0;
        }
    }

    public void onMessage(int code, Object object) {
        // After the fragment is detached, its views and activity can't be used, so the queue is
        // dropped and the message ignored.
        if (!isAdded()) {
            MspSender.clearQueue();
            MspSender.cancelRequests();
            return;
        }
        if (code == 75) {
            // A null stepper means unbound views, and a null object carries no values, so the
            // screen stays unchanged.
            if (failsafe_land_throttle_stepper != null && object != null) {
                failsafeSettings = (FailsafeConfig) object;

                int l_v = failsafeSettings.getFailsafeThrottle();
                failsafe_land_throttle_stepper.setValue(l_v);

                int h_v = failsafeSettings.getFailsafeOffDelay();
                failsafe_off_delay_stepper.setValue(h_v);

                int m_v = failsafeSettings.getFailsafeThrottleLowDelay();
                failsafe_throttle_low_stepper.setValue(m_v);

                int a_v = failsafeSettings.getFailsafeDelay();
                failsafe_delay_stepper.setValue(a_v);


                int i_v = failsafeSettings.getFailsafeProcedure();
                spinner_failsafe_sub.setSelection(i_v);
                // Called directly so the icon and land panel match the loaded procedure at once,
                // not only when the spinner listener runs.
                updateIcon(i_v);

                int f_v = failsafeSettings.getFailsafeMinDistance();
                failsafe_min_distance_elements_stepper.setValue(f_v);
                // If setting the switch runs its listener, the loaded value is kept: a positive
                // value isn't 0 so 2000 isn't seeded, and a zero value is set to 0 again.
                failsafe_use_minimum_distance_switch.setChecked(f_v > 0);

                int g_v = failsafeSettings.getFailsafeMinDistanceProcedure();

                spinner_failsafe_min_distance_procedure_elements.setSelection(g_v);
            }
        }
        // Both handlers see every code; each acts only on its own codes, and the load handler runs
        // after the views are filled.
        handleLoadResponse(code);
        handleSaveResponse(code);
    }

    /**
     * The progress dialog appears first; request setup and sending are posted 300 ms later on a
     * Handler.
     */
    public void saveAndReboot() {
        ((MainActivity) activity).showProgressDialog(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.beginRequests((MainActivity) activity);
                sendSettings();
            }
        }, 300);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        activity = getActivity();
        // Inflated without a parent, so the layout's root size parameters are not applied by
        // inflate.
        view = LayoutInflater.from(activity).inflate(2131493325, null);
        // Binding fills the view fields, and it must come before setupListeners, which uses them.
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    /**
     * Pending requests are dropped so no reply comes back to a destroyed fragment, then the view
     * fields are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.cancelRequests();
        MspSender.clearQueue();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeFlag 1 skips the reload once; any other value is reset to 0 and the settings are
        // requested again.
        if (((MainActivity) activity).resumeFlag != 1) {
            ((MainActivity) activity).resumeFlag = 0;
            requestSettings();
        }
    }
}
