/*
 * Fragment with three tabs, where what is visible depends on both the chosen page and the static
 * connection flag. Each motor has one entry in four parallel arrays, and each bar runs from 0 to
 * 1000 while its text shows 1000 plus the progress. Every user change goes through
 * setMotorProgress and then sendMotorValues, which reads the shown texts back to build the packet,
 * so the text is what gets sent. The switch gates both the controls and the sending, and the reset
 * paths force a send of the minimum.
 */
package com.dorrelia.android.FCFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.suke.widget.SwitchButton;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ESC configurator: the ESC and ESC-firmware pages (shown by the Flutter layer in flutter_page)
 * and the motor test page. The "param.currentPage" argument picks the page: 1 ESCs, 2 firmware
 * flasher, 3 motor test. The motor test sends the eight motor values (MSP 214) only while its
 * switch is on, and sends every motor back to the minimum when it is switched off or the page
 * goes away.
 */
public class BLHeliConfiguratorFragment extends Fragment implements View.OnClickListener {
    public static final int PAGE_ESCS = 1;
    public static final int PAGE_FIRMWARE_FLASHER = 2;
    public static final int PAGE_MOTORS_TEST = 3;
    /**
     * The bars run from 0 to MAX_VALUE - MIN_VALUE, that is 0..1000, and a progress p is shown as
     * MIN_VALUE + p.
     */
    static final int MIN_VALUE = 1000;
    static final int MAX_VALUE = 2000;

    TextView escs_page_btn;
    TextView firmware_flasher_page_btn;
    TextView motors_test_page_btn;
    ScrollView motors_test_page;
    LinearLayout flutter_page;
    LinearLayout motors_test_content;
    TextView mDescriptionNotesContent1;
    TextView mDescriptionNotesContent2;
    ScrollView disconnected_status_view;
    TextView connect_btn;
    LinearLayout motor_content1, motor_content2, motor_content3, motor_content4,
            motor_content5, motor_content6, motor_content7, motor_content8;
    SeekBar motors_seek1, motors_seek2, motors_seek3, motors_seek4,
            motors_seek5, motors_seek6, motors_seek7, motors_seek8, motors_seek_master;
    TextView motors_seek_value1, motors_seek_value2, motors_seek_value3, motors_seek_value4,
            motors_seek_value5, motors_seek_value6, motors_seek_value7, motors_seek_value8;
    SwitchButton motors_switch;
    TextView motors_seek_reduce1, motors_seek_reduce2, motors_seek_reduce3, motors_seek_reduce4,
            motors_seek_reduce5, motors_seek_reduce6, motors_seek_reduce7, motors_seek_reduce8,
            motors_seek_reduce_master;
    TextView motors_seek_addition1, motors_seek_addition2, motors_seek_addition3, motors_seek_addition4,
            motors_seek_addition5, motors_seek_addition6, motors_seek_addition7, motors_seek_addition8,
            motors_seek_addition_master;
    TextView enable_motors_notice1;
    TextView enable_motors_notice2;

    Unbinder unbinder;
    /**
     * Used when no argument is given, and kept across pause and resume so that showPage can
     * restore it.
     */
    int currentPage = PAGE_ESCS;
    /**
     * Index i in seeks, values, reduces and additions is the same motor; the arrays are built in
     * onCreateView after binding, so they are null before it.
     */
    SeekBar[] seeks;
    TextView[] values;
    TextView[] reduces;
    TextView[] additions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blheli_configurator, container, false);
        // Binding must happen before the arrays below are built, since they copy the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            currentPage = getArguments().getInt("param.currentPage", PAGE_ESCS);
        }
        seeks = new SeekBar[]{motors_seek1, motors_seek2, motors_seek3, motors_seek4,
                motors_seek5, motors_seek6, motors_seek7, motors_seek8};
        values = new TextView[]{motors_seek_value1, motors_seek_value2, motors_seek_value3, motors_seek_value4,
                motors_seek_value5, motors_seek_value6, motors_seek_value7, motors_seek_value8};
        reduces = new TextView[]{motors_seek_reduce1, motors_seek_reduce2, motors_seek_reduce3, motors_seek_reduce4,
                motors_seek_reduce5, motors_seek_reduce6, motors_seek_reduce7, motors_seek_reduce8};
        additions = new TextView[]{motors_seek_addition1, motors_seek_addition2, motors_seek_addition3, motors_seek_addition4,
                motors_seek_addition5, motors_seek_addition6, motors_seek_addition7, motors_seek_addition8};
        escs_page_btn.setOnClickListener(this);
        firmware_flasher_page_btn.setOnClickListener(this);
        motors_test_page_btn.setOnClickListener(this);
        connect_btn.setOnClickListener(this);
        motors_seek_reduce_master.setOnClickListener(this);
        motors_seek_addition_master.setOnClickListener(this);
        motors_seek_master.setMax(MAX_VALUE - MIN_VALUE);
        // The master bar gets -1, the same index that setMotorProgress treats as all motors.
        motors_seek_master.setOnSeekBarChangeListener(new MotorSeekListener(this, -1));
        for (int i = 0; i < seeks.length; i++) {
            seeks[i].setMax(MAX_VALUE - MIN_VALUE);
            seeks[i].setOnSeekBarChangeListener(new MotorSeekListener(this, i));
            reduces[i].setOnClickListener(this);
            additions[i].setOnClickListener(this);
        }
        // Turning off first resets every motor to the minimum with a forced send and then disables
        // the controls; turning on only enables them and sends nothing until a value changes.
        motors_switch.setOnCheckedChangeListener((switchView, isChecked) -> {
            if (!isChecked) {
                resetMotors();
            }
            setMotorsEnabled(isChecked);
        });
        // Starts with every motor at the minimum and a forced send, which is skipped when
        // disconnected; the controls start disabled whatever the page.
        resetMotors();
        setMotorsEnabled(false);
        showPage(currentPage);
        return view;
    }

    void showPage(int page) {
        currentPage = page;
        // Any page other than the motor test turns its switch off, so motors are not left running
        // behind another page.
        if (page != PAGE_MOTORS_TEST && motors_switch != null && motors_switch.isChecked()) {
            motors_switch.setChecked(false);
        }
        escs_page_btn.setSelected(page == PAGE_ESCS);
        firmware_flasher_page_btn.setSelected(page == PAGE_FIRMWARE_FLASHER);
        motors_test_page_btn.setSelected(page == PAGE_MOTORS_TEST);
        // Visibility is recomputed from the static flag on every call; while disconnected only the
        // status view shows, whatever the page.
        boolean connected = BaseMainActivity.isConnected;
        disconnected_status_view.setVisibility(connected ? View.GONE : View.VISIBLE);
        motors_test_page.setVisibility(connected && page == PAGE_MOTORS_TEST ? View.VISIBLE : View.GONE);
        flutter_page.setVisibility(connected && page != PAGE_MOTORS_TEST ? View.VISIBLE : View.GONE);
    }

    void setMotorsEnabled(boolean enabled) {
        motors_seek_master.setEnabled(enabled);
        motors_seek_reduce_master.setEnabled(enabled);
        motors_seek_addition_master.setEnabled(enabled);
        for (int i = 0; i < seeks.length; i++) {
            seeks[i].setEnabled(enabled);
            reduces[i].setEnabled(enabled);
            additions[i].setEnabled(enabled);
        }
    }

    /**
     * Sets motor index (or the master bar for -1, which moves every motor) to the given progress
     * and shows the value.
     */
    void setMotorProgress(int index, int progress) {
        // Clamps to 0..1000: with the master at 1000, pressing + gives 1001, which is clamped back
        // to 1000, and -5 becomes 0.
        progress = Math.max(0, Math.min(MAX_VALUE - MIN_VALUE, progress));
        if (index < 0) {
            motors_seek_master.setProgress(progress);
            // Each motor is set through this same method, so every motor's bar and text take the
            // master's clamped value.
            for (int i = 0; i < seeks.length; i++) {
                setMotorProgress(i, progress);
            }
            return;
        }
        seeks[index].setProgress(progress);
        // The text holds the absolute value, e.g. progress 250 shows 1250; sendMotorValues reads
        // this text back, so it must stay a plain number.
        values[index].setText("" + (MIN_VALUE + progress));
    }

    void resetMotors() {
        setMotorProgress(-1, 0);
        // Forced, so the minimum is sent whatever the switch state.
        sendMotorValues(true);
    }

    /**
     * Sends the eight motor values, two bytes each, while the motor test is switched on (or always
     * when force is set, as for stopping the motors).
     */
    void sendMotorValues(boolean force) {
        // Without force nothing is sent unless the switch exists and is on; even with force
        // nothing is sent while disconnected.
        if (!force && (motors_switch == null || !motors_switch.isChecked())) {
            return;
        }
        if (!BaseMainActivity.isConnected) {
            return;
        }
        List<Integer> data = new ArrayList<>();
        // The values array order sets the motor order in the packet: 16 ints, two per motor, in
        // the order splitBytes2 returns them.
        for (TextView value : values) {
            int[] bytes = MspProtocol.splitBytes2(value.getText().toString());
            data.add(bytes[0]);
            data.add(bytes[1]);
        }
        Map<Integer, Object> params = new HashMap<>();
        // Keyed by the command number 214 and passed over the method channel as
        // actionDataNoDialog.
        params.put(214, data);
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("actionDataNoDialog", params);
    }

    @Override
    public void onClick(View view) {
        if (view == escs_page_btn) {
            showPage(PAGE_ESCS);
        } else if (view == firmware_flasher_page_btn) {
            showPage(PAGE_FIRMWARE_FLASHER);
        } else if (view == motors_test_page_btn) {
            showPage(PAGE_MOTORS_TEST);
        } else if (view == connect_btn) {
            // Hands the connection to Flutter with the ESC intent; this page only redraws at the
            // next showPage.
            Map<String, Object> args = new HashMap<>();
            args.put("connectIntent", "ESC");
            BaseMainActivity.invokeFlutterMethod("startConnect", args);
        } else if (view == motors_seek_reduce_master || view == motors_seek_addition_master) {
            // Steps by one; the master moves every motor together, and the send happens only if
            // the switch is on.
            setMotorProgress(-1, motors_seek_master.getProgress() + (view == motors_seek_reduce_master ? -1 : 1));
            sendMotorValues(false);
        } else {
            // Scans the eight motors for the clicked button; a match moves that motor one step and
            // sends.
            for (int i = 0; i < seeks.length; i++) {
                if (view == reduces[i] || view == additions[i]) {
                    setMotorProgress(i, seeks[i].getProgress() + (view == reduces[i] ? -1 : 1));
                    sendMotorValues(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the page so visibility follows any connection change made while paused.
        showPage(currentPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing turns the motor test off, the same as leaving its page.
        if (motors_switch != null && motors_switch.isChecked()) {
            motors_switch.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding so a repeated call does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
