/*
 * Drives a flight-controller PID tuning screen: it sends the selected PID controller, shows or
 * hides option rows according to the firmware API version and the loaded data, and redraws the
 * roll, pitch and yaw rate curves. The widget fields are used without null checks, so every view
 * must be assigned before these methods run. updateRateCurves reads the numbers typed into the
 * rate and expo text views, works out the largest rate over the three axes, and draws all curves
 * and labels against that one scale.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;

import model.LevelConfig;
import protocol.MspCodec;
import util.ApiVersion;

import java.util.ArrayList;
import java.util.List;

import view.EMUFRateAxisLabel;
import view.EMUFRateCurveView;
import text.format.NullSafeSpinnerAdapter;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    Context context;

    Unbinder unbinder;

    Spinner spinnerController;

    View pid_accel;

    TextView filterWarning;

    Switch gyroLowpassEnabled;
    Switch dtermLowpassEnabled;


    Spinner rcRatesTypeSelect;

    Spinner delta_select;
    LinearLayout delta;
    LinearLayout dtermSetpoint;
    LinearLayout dtermSetpointTransition;

    EMUFRateCurveView mRateCurveView;
    EMUFRateAxisLabel mRateAxisLabel;

    TextView roll_rate;
    TextView pitch_rate;
    TextView yaw_rate;

    TextView rc_rate;
    TextView rc_rate_pitch;
    TextView rc_rate_yaw;

    TextView rc_expo;
    TextView rc_pitch_expo;
    TextView rc_yaw_expo;

    /**
     * firstValue feeds the roll and pitch curves, and secondValue feeds the yaw curve.
     */
    int firstValue = 0;
    int secondValue = 0;


    /**
     * When true, the pid_accel row is shown; when false, it is set to GONE, so it takes up no
     * layout space.
     */
    boolean dataLoaded = false;


    boolean expoMode;
    /**
     * Gives a per-axis value to each curve; updateRateCurves dereferences it, so it must be set
     * before the curves are drawn.
     */
    LevelConfig rateProfile = null;


    final void sendPidSettings3() {
        // The message is built and sent only for API versions from 1.5.0 up to but not including
        // 1.31.0; any other version goes to handleSwitchEvent with the same code 60.
        if (!ApiVersion.isAtLeast("API", "1.5.0") || !ApiVersion.isBefore("API", "1.31.0"))
            handleSwitchEvent(60);
        else {
            List<Integer> data = new ArrayList<>();
            // The payload holds a single value, the spinner's selected index turned into a string
            // and then passed through MspCodec.toInt; the same list is cached before it is sent.
            data.add(MspCodec.toInt( spinnerController.getSelectedItemPosition() + ""));
            ((MainActivity) context).cacheRequest(60,data);
            ((MainActivity) context).sendMessage(MspCodec.encode( 60,data));
        }
    }


    private void updatePidAccelVisibility() {
        if (dataLoaded)
            pid_accel.setVisibility(View.VISIBLE);
        else
            pid_accel.setVisibility(View.GONE);
    }


    final void updateFilterWarning() {
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            boolean enabled1 = gyroLowpassEnabled.isChecked();
            boolean enabled2 = dtermLowpassEnabled.isChecked();


            // The warning is hidden when both lowpass switches are on, or when the board name
            // matches one of three names, ignoring case; otherwise it is shown. Below API 1.41.0
            // its visibility is left unchanged.
            if (enabled1 & enabled2)
                filterWarning.setVisibility(View.GONE);
            else if ((MspCodec.getBoardName().equalsIgnoreCase("HESP") || MspCodec.getBoardName().equalsIgnoreCase("SX10") || MspCodec.getBoardName().equalsIgnoreCase("FLUX")))
                filterWarning.setVisibility(View.GONE);
            else
                filterWarning.setVisibility(View.VISIBLE);
        }
    }

    final void updateDeltaVisibility() {
        // This branch applies only from API 1.20.0 up to but not including 1.31.0, with the first
        // controller selected. The two-item delta adapter is rebuilt on every call, and both
        // setpoint rows are hidden.
        if (ApiVersion.isAtLeast("API", "1.20.0") && ApiVersion.isBefore("API", "1.31.0") && spinnerController.getSelectedItemPosition() == 0) {
            String[] items = new String[]{getString(2131691369), getString(2131691370)};
            final ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, items, delta_select);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            delta_select.setAdapter(adapter);

            delta.setVisibility(View.VISIBLE);
            dtermSetpoint.setVisibility(View.GONE);
            dtermSetpointTransition.setVisibility(View.GONE);

        } else {
            // Outside that case the delta row is always hidden, and the setpoint rows are shown
            // only below API 1.40.0.
            if ((ApiVersion.isAtLeast("API", "1.40.0"))) {
                dtermSetpoint.setVisibility(View.GONE);
                dtermSetpointTransition.setVisibility(View.GONE);
            } else {
                dtermSetpoint.setVisibility(View.VISIBLE);
                dtermSetpointTransition.setVisibility(View.VISIBLE);
            }

            delta.setVisibility(View.GONE);
        }
    }


    final void updateRateCurves() {
        // Returns early while the views are unset. Every parse below throws NumberFormatException
        // on empty or non-numeric text.
        if (roll_rate == null)
            return;
        double xR = Double.parseDouble(roll_rate.getText().toString());
        double xP = Double.parseDouble(pitch_rate.getText().toString());
        double xY = Double.parseDouble(yaw_rate.getText().toString());

        double yawRate = 0.0;
        double rollRate = 0;
        double pitchRate = 0;
        double yawExpo = 0;
        double rollExpo = 0.0;
        double pitchExpo = 0.0;

        yawRate = Double.parseDouble(rc_rate_yaw.getText().toString());
        yawExpo = Double.parseDouble(rc_yaw_expo.getText().toString());

        // Before API 1.37.0 pitch shares the roll rate and expo
        if (ApiVersion.isBefore("API", "1.37.0")) {
            rollRate = Double.parseDouble(rc_rate.getText().toString());
            pitchRate = Double.parseDouble(rc_rate.getText().toString());
            rollExpo = Double.parseDouble(rc_expo.getText().toString());
            pitchExpo = Double.parseDouble(rc_expo.getText().toString());
        } else {
            // From API 1.37.0 on, pitch reads its own rate and expo fields instead of copying
            // roll's.
            rollRate = Double.parseDouble(rc_rate.getText().toString());
            pitchRate = Double.parseDouble(rc_rate_pitch.getText().toString());
            rollExpo = Double.parseDouble(rc_expo.getText().toString());
            pitchExpo = Double.parseDouble(rc_pitch_expo.getText().toString());
        }


        // The running maximum keeps the largest of the three axis rates; for example, roll 670,
        // pitch 500 and yaw 800 give max 800.
        int max1 = 0, max2 = 0;
        int temp = mRateCurveView.computeMaxRate(1, rcRatesTypeSelect.getSelectedItemPosition(), xR, rollRate, rollExpo, expoMode, firstValue, rateProfile.getRollValue());
        max1 = temp;
        temp = mRateCurveView.computeMaxRate(2, rcRatesTypeSelect.getSelectedItemPosition(), xP, pitchRate, pitchExpo, expoMode, firstValue, rateProfile.getPitchValue());
        max2 = Math.max(max1, temp);
        max1 = max2;
        temp = mRateCurveView.computeMaxRate(3, rcRatesTypeSelect.getSelectedItemPosition(), xY, yawRate, yawExpo, expoMode, secondValue, rateProfile.getYawValue());
        max2 = Math.max(max1, temp);

        int max = max2;

        // The single axis limit y comes from the overall maximum, so all three curves share one
        // vertical scale.
        int y = (int) mRateCurveView.toAxisMax(max);

        mRateCurveView.drawCurve(1, rcRatesTypeSelect.getSelectedItemPosition(), xR, rollRate, rollExpo, expoMode, firstValue, rateProfile.getRollValue(), y);
        mRateCurveView.drawCurve(2, rcRatesTypeSelect.getSelectedItemPosition(), xP, pitchRate, pitchExpo, expoMode, firstValue, rateProfile.getPitchValue(), y);
        mRateCurveView.drawCurve(3, rcRatesTypeSelect.getSelectedItemPosition(), xY, yawRate, yawExpo, expoMode, secondValue, rateProfile.getYawValue(), y);


        // The labels are passed the same y as the curves, so their text lines up with the drawn
        // scale.
        mRateAxisLabel.drawLabels(1, rcRatesTypeSelect.getSelectedItemPosition(), xR, rollRate, rollExpo, expoMode, firstValue, rateProfile.getRollValue(), y);
        mRateAxisLabel.drawLabels(2, rcRatesTypeSelect.getSelectedItemPosition(), xP, pitchRate, pitchExpo, expoMode, firstValue, rateProfile.getPitchValue(), y);
        mRateAxisLabel.drawLabels(3, rcRatesTypeSelect.getSelectedItemPosition(), xY, yawRate, yawExpo, expoMode, secondValue, rateProfile.getYawValue(), y);
    }

}
