/*
 * Shows the servo configuration screen and sends edited servo settings to the controller through
 * MspCodec. When the view is created, the layout's widgets are bound and clicks on the save and
 * close-stepper buttons are handled. Each resume switches the main activity to page 1 and, 300 ms
 * later, runs SwitchToPageOneTask. Saving copies the table's row values into servoConfigs when the
 * version check passes, then switches to page 2 and schedules SwitchToPageTwoTask the same way.
 * sendServoConfig encodes the servo at currentServoIndex as a command 212 message, or stops
 * pending commands and reports the save finished once that index is past the list.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.VersionUtils;
import protocol.MspCodec;
import model.ChannelInfo;
import model.FcStatus;
import model.ServoConfig;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;

public class INAVServosFragment extends Fragment implements View.OnClickListener {

    /**
     * Panel holding the integer stepper. The close button collapses it only while it is expanded.
     */
    ExpandableLayout value_edit_expandable;

    ImageView close_stepper_btn;

    SnappingStepper int_value_stepper;

    SwitchButton live_switch;

    TextView save_btn;

    LinearLayout servoEmptyTableInfo;

    LinearLayout servoTableInfo;

    LinearLayout servo_config_table;

    /**
     * The hosting activity. It is cast to MainActivity for every page, command and messaging call,
     * so any other host throws ClassCastException.
     */
    Context context;

    /**
     * Servo settings in table-row order. While this is null, saving does nothing and
     * sendServoConfig ends the save at once.
     */
    List<ServoConfig> servoConfigs = null;
    FcStatus servoSettings = null;
    List<ChannelInfo> servoStatuses = null;

    int tabIndex = 0;
    TextView statusText = null;
    /**
     * Index of the servo that sendServoConfig encodes. Once it reaches servoConfigs.size(), the
     * save is finished.
     */
    int currentServoIndex = 0;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View root = LayoutInflater.from(context).inflate(R.layout.inav_servos_fragment, null);
        // Binding must come before the listener calls below, since save_btn and close_stepper_btn
        // are null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, root);
        save_btn.setOnClickListener(this);
        close_stepper_btn.setOnClickListener(this);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)context).clearPage();
        ((MainActivity)context).stopPendingCommands();
        // The null check covers a destroy without a prior onCreateView having bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning to this screen repeats the page 1
        // switch.
        goToPageOne();
    }

    private void goToPageOne() {
        ((MainActivity)context).setPage(1);

        // new Handler() with no arguments uses the current thread's looper, here the thread
        // running onResume, so the task runs there 300 ms after the page is set.
        new Handler().postDelayed(new SwitchToPageOneTask(this), 300);
    }

    private void goToPageTwo() {
        ((MainActivity)context).setPage(2);

        new Handler().postDelayed(new SwitchToPageTwoTask(this), 300);
    }


    @Override
    public void onClick(View v) {
        // Case labels compare against R.id constants. Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.close_stepper_btn:
                if (value_edit_expandable.isExpanded()) {
                    value_edit_expandable.collapse();
                }
                break;
            case R.id.save_btn:
                saveServoConfig();
                break;
        }
    }

    final void sendServoConfig() {
        // An index at or past the end of the list means every servo has been sent. For example,
        // with three configs, index 3 ends the save here.
        if (servoConfigs == null || currentServoIndex >= servoConfigs.size()) {
            ((MainActivity)context).stopPendingCommands();
            ((MainActivity)context).onSaveFinished();

            return;
        }
        // Payload: servo index, three 16-bit values, rate, two zero bytes,
        // forwarded channel (255 if none) and four zero bytes.
        List<Integer> servoPayload = new ArrayList<>();
        // The finished list holds 15 entries (1+6+1+2+1+4), and the servo index comes first,
        // converted from its decimal text.
        ServoConfig servoConfig = servoConfigs.get(currentServoIndex);
        String sIndex = "" + currentServoIndex;
        servoPayload.add(MspCodec.toUint8(sIndex));
        // Each 16-bit value adds the two entries returned by toUint16Bytes, in the order returned,
        // with the middle first, then min, then max.
        int[] midVal = MspCodec.toUint16Bytes("" + servoConfig.getMiddle());
        servoPayload.add(midVal[0]);
        servoPayload.add(midVal[1]);
        int[] minVal = MspCodec.toUint16Bytes("" + servoConfig.getMin());
        servoPayload.add(minVal[0]);
        servoPayload.add(minVal[1]);
        int[] maxVal = MspCodec.toUint16Bytes("" + servoConfig.getMax());
        servoPayload.add(maxVal[0]);
        servoPayload.add(maxVal[1]);
        // The rate can be negative after a save with the reverse switch on. It is passed to
        // toUint8 as decimal text.
        servoPayload.add(MspCodec.toUint8("" + servoConfig.getRate()));
        servoPayload.add(MspCodec.toUint8("0"));
        servoPayload.add(MspCodec.toUint8("0"));
        int index = servoConfig.getForwardChannel();
        if (!StringUtils.isValid("" + index)) {
            index = 255;
        }
        servoPayload.add(MspCodec.toUint8("" + index));
        // the last 4 code represent “0x0”
        servoPayload.add(MspCodec.toUint8("0"));
        servoPayload.add(MspCodec.toUint8("0"));
        servoPayload.add(MspCodec.toUint8("0"));
        servoPayload.add(MspCodec.toUint8("0"));

        ((MainActivity)context).setLastCommand(212, servoPayload);
        ((MainActivity)context).sendMessage(MspCodec.encode(212, servoPayload));
    }

    private void saveServoConfig() {
        // With no loaded configs there is nothing to edit, and the page switch is skipped as well.
        if (servoConfigs == null) {
            return;
        }

        // Row values are copied only when VersionUtils.checkVersion returns true for this key and
        // version. Otherwise page 2 is entered with the configs unchanged.
        if (VersionUtils.checkVersion("FCV", "2.0.0")) {
            int childCount = servo_config_table.getChildCount();

            try {
            // Row i updates servoConfigs entry i, so the rows must be in list order and must not
            // outnumber the list entries.
            for (int index = 0; index < childCount; ++ index) {
                View row = servo_config_table.getChildAt(index);
                TextView minValue = row.findViewById(R.id.servo_min_value);
                TextView maxValue = row.findViewById(R.id.servo_max_value);
                TextView midValue = row.findViewById(R.id.servo_mid_value);
                TextView rateValue = row.findViewById(R.id.servo_rate_value);
                SwitchButton revertSwitch = row.findViewById(R.id.servo_revert_switch);

                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
                // the catch below turns that into an early return.
                servoConfigs.get(index).setMin(Integer.parseInt(minValue.getText().toString()));
                servoConfigs.get(index).setMax(Integer.parseInt(maxValue.getText().toString()));
                servoConfigs.get(index).setMiddle(Integer.parseInt(midValue.getText().toString()));

                // For example, a rate of 100 with the switch checked is stored as -100.
                int rate = Integer.parseInt(rateValue.getText().toString());
                // A checked switch reverses the servo by negating its rate.
                if (revertSwitch.isChecked()) {
                    rate = -rate;
                }
                servoConfigs.get(index).setRate(rate);
            }
            } catch (NumberFormatException e) {
                return;
            }
        }

        // Reached after a successful copy, or when the version check skips the copy.
        goToPageTwo();
    }
}
