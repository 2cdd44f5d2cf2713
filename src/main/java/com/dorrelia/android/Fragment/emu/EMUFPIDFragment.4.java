package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrelia.android.R;

import adapter.StringSpinnerAdapter;
import utils.VersionUtils;

import msp.MspHelper;
import java.util.List;
import model.FilterSetting;

import view.EMUFRateAxisLabel;
import view.EMUFRateCurveView;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    Context context;
    @BindView(R.id.pid_setting_view)
    LinearLayout pidSettingView;
    @BindView(R.id.pid_rates_setting_view)
    LinearLayout pidRatesSettingView;
    @BindView(R.id.filter_setting_view)
    LinearLayout filterSettingView;
    @BindView(R.id.feel_setting_view)
    LinearLayout feelSettingView;
    @BindView(R.id.pid_setting_page)
    TextView pidSettingPageBtn;
    @BindView(R.id.pid_rates_setting_page)
    TextView pidRatesSettingPageBtn;
    @BindView(R.id.filter_setting_page)
    TextView filterSettingPageBtn;
    @BindView(R.id.feel_setting_page)
    TextView feelSettingPageBtn;
    @BindView(R.id.spinner_controller)
    Spinner spinnerController;
    @BindView(R.id.roll_rate)
    TextView roll_rate;
    @BindView(R.id.pitch_rate)
    TextView pitch_rate;
    @BindView(R.id.yaw_rate)
    TextView yaw_rate;
    @BindView(R.id.rc_rate_yaw)
    TextView rc_rate_yaw;
    @BindView(R.id.rc_yaw_expo)
    TextView rc_yaw_expo;
    @BindView(R.id.rc_rate)
    TextView rc_rate;
    @BindView(R.id.rc_rate_pitch)
    TextView rc_rate_pitch;
    @BindView(R.id.rc_expo)
    TextView rc_expo;
    @BindView(R.id.rc_pitch_expo)
    TextView rc_pitch_expo;
    @BindView(R.id.rc_rates_type_select)
    Spinner rcRatesTypeSelect;
    @BindView(R.id.emu_rate_curve)
    EMUFRateCurveView mRateCurveView;
    @BindView(R.id.emu_rate_axis_label)
    EMUFRateAxisLabel mRateAxisLabel;
    @BindView(R.id.gyro_lowpass_enabled)
    Switch gyroLowpassEnabled;
    @BindView(R.id.d_term_lowpass_enabled)
    Switch dtermLowpassEnabled;
    @BindView(R.id.filter_warning)
    TextView filterWarning;

    boolean apiSupported;
    int gainIndex = 0;
    int gainValue = 0;
    boolean changed = false;
    int[][] rateTable = null;
    List<String> pidNames = null;
    FilterSetting filterSettings = null;
    @BindView(R.id.delta_select)
    Spinner delta_select;
    @BindView(R.id.delta)
    LinearLayout delta;
    @BindView(R.id.dterm_setpoint)
    LinearLayout dtermSetpoint;
    @BindView(R.id.dterm_setpoint_transition)
    LinearLayout dtermSetpointTransition;


    /**
     * Only runs from API 1.41.0 on. Below that version the warning's visibility is never changed
     * here.
     */
    private void updateFilterWarning() {
        if (VersionUtils.apiAtLeast("API", "1.41.0")) {
            boolean gyroLowpassOn = gyroLowpassEnabled.isChecked();
            boolean dtermLowpassOn = dtermLowpassEnabled.isChecked();
            // Warn unless both lowpass filters are enabled
            if (gyroLowpassOn && dtermLowpassOn) {
                filterWarning.setVisibility(View.GONE);
            } else {
                // No warning on HESP, SX10 and FLUX boards
                if (MspHelper.getBoardName().equalsIgnoreCase("HESP")
                        || MspHelper.getBoardName().equalsIgnoreCase("SX10")
                        || MspHelper.getBoardName().equalsIgnoreCase("FLUX"))
                    filterWarning.setVisibility(View.GONE);
                else
                    filterWarning.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows one of four pages: 1 is PID, 2 is rates, 3 is filter and 4 is feel. It highlights that
     * page's tab and dims the other three. Any other id hides nothing and restyles nothing, but
     * startRefresh still runs.
     */
    private void showSettingPage(int id) {
        // Returns early if the views are not bound yet, for example before the layout is inflated
        // or after it is torn down. In that case startRefresh is skipped as well.
        if (pidSettingView == null || pidRatesSettingView == null || filterSettingView == null || feelSettingView == null) {
            return;
        }
        switch (id) {
            case 1:
                pidSettingView.setVisibility(View.VISIBLE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundResource(2131230822);
                pidSettingPageBtn.setTextColor(Color.parseColor("#000000"));

                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                break;
            case 2:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.VISIBLE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));

                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                // The curve update is delayed by 300 ms after the rates page is made visible,
                // instead of being drawn at once.
                Handler changedHandler = new Handler();
                changedHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRateCurves();
                    }
                }, 300L);
                break;
            case 3:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.VISIBLE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                // Up to API 1.51.0 the filter tab uses a drawable background. Later versions use
                // plain white, like the rates tab.
                if (VersionUtils.apiAtMost("API", "1.51.0")) {
                    filterSettingPageBtn.setBackgroundResource(2131230823);
                } else {
                    filterSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                filterSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                break;
            case 4:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.VISIBLE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundResource(2131230823);
                feelSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                break;
        }
        startRefresh();
    }

    /**
     * Picks which D-term controls to show for the firmware API version and the selected
     * controller. Exactly one of two groups is visible: either the delta selector, or the setpoint
     * and transition fields, which are hidden from API 1.40.0 on.
     */
    private void updateDeltaSelector() {
        // Delta selector only between API 1.20.0 and 1.31.0 with the first controller selected
        if (VersionUtils.apiAtLeast("API", "1.20.0") && VersionUtils.apiAtMost("API", "1.31.0")
                && spinnerController.getSelectedItemPosition() == 0) {
            // A new adapter is set each time this branch runs. Any existing selection in
            // delta_select is therefore replaced by the adapter's default position.
            String[] typeDelta = {getString(R.string.str_delta_setpoint), getString(R.string.str_delta_process)};
            ArrayAdapter<String> adapterDelta = new StringSpinnerAdapter(context, typeDelta, delta_select);
            adapterDelta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            delta_select.setAdapter(adapterDelta);
            delta.setVisibility(View.VISIBLE);
            dtermSetpoint.setVisibility(View.GONE);
            dtermSetpointTransition.setVisibility(View.GONE);
        } else {
            // Hide or show DT setpoint/transition fields depending on version
            if (VersionUtils.apiAtLeast("API", "1.40.0")) {
                dtermSetpoint.setVisibility(View.GONE);
                dtermSetpointTransition.setVisibility(View.GONE);
            } else {
                dtermSetpoint.setVisibility(View.VISIBLE);
                dtermSetpointTransition.setVisibility(View.VISIBLE);
            }
            delta.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the roll, pitch and yaw rate curves and their axis labels from the current text of
     * the rate fields. filterSettings must be set before this runs, since it is dereferenced
     * without a check.
     */
    private void updateRateCurves() {
        if (roll_rate == null)
            return;
        // Every rate field is parsed with Double.parseDouble, so an empty or non-numeric field
        // throws NumberFormatException. The null check above only covers views that were never
        // bound.
        double roll_rate_value = Double.parseDouble(roll_rate.getText().toString());
        double pitch_rate_value = Double.parseDouble(pitch_rate.getText().toString());
        double yaw_rate_value = Double.parseDouble(yaw_rate.getText().toString());

        double rc_rate_yaw_value = Double.parseDouble(rc_rate_yaw.getText().toString());
        double rc_yaw_exp = Double.parseDouble(rc_yaw_expo.getText().toString());
        double rc_rate_value_roll, rc_rate_value_pitch;
        double rc_exp_roll, rc_exp_pitch;

        // Up to API 1.37.0 roll and pitch share the single rc_rate and rc_expo fields. Later
        // versions read pitch from its own fields instead.
        if (VersionUtils.apiAtMost("API", "1.37.0")) {
            rc_rate_value_roll = Double.parseDouble(rc_rate.getText().toString());
            rc_rate_value_pitch = Double.parseDouble(rc_rate.getText().toString());
            rc_exp_roll = Double.parseDouble(rc_expo.getText().toString());
            rc_exp_pitch = Double.parseDouble(rc_expo.getText().toString());
        } else {
            rc_rate_value_roll = Double.parseDouble(rc_rate.getText().toString());
            rc_rate_value_pitch = Double.parseDouble(rc_rate_pitch.getText().toString());
            rc_exp_roll = Double.parseDouble(rc_expo.getText().toString());
            rc_exp_pitch = Double.parseDouble(rc_pitch_expo.getText().toString());
        }
        // Every axis is measured before anything is drawn, because the shared scale needs the
        // maximum of all three. Roll and pitch pass gainIndex while yaw passes gainValue.
        int maxRateRoll = mRateCurveView.measureCurve(1, rcRatesTypeSelect.getSelectedItemPosition(), roll_rate_value, rc_rate_value_roll, rc_exp_roll, apiSupported, gainIndex, filterSettings.getRollFilter());
        int maxRatePitch = mRateCurveView.measureCurve(2, rcRatesTypeSelect.getSelectedItemPosition(), pitch_rate_value, rc_rate_value_pitch, rc_exp_pitch, apiSupported, gainIndex, filterSettings.getPitchFilter());
        int maxRateYaw = mRateCurveView.measureCurve(3, rcRatesTypeSelect.getSelectedItemPosition(), yaw_rate_value, rc_rate_yaw_value, rc_yaw_exp, apiSupported, gainValue, filterSettings.getYawFilter());

        // The largest rate across the three axes sets one scale for every curve and label, so the
        // axes stay comparable. For example, maxima of 600, 650 and 400 give linearMax 650, and
        // all three curves are drawn against scaleFor(650).
        int linearMax = Math.max(Math.max(maxRateRoll, maxRatePitch), maxRateYaw);
        int linearScale = (int) mRateCurveView.scaleFor(linearMax);
        // The curves and labels must be given the same arguments and scale as the measure calls
        // above. Otherwise the drawn curves and their axis labels disagree.
        mRateCurveView.drawCurve(1, rcRatesTypeSelect.getSelectedItemPosition(), roll_rate_value, rc_rate_value_roll, rc_exp_roll, apiSupported, gainIndex, filterSettings.getRollFilter(), linearScale);
        mRateCurveView.drawCurve(2, rcRatesTypeSelect.getSelectedItemPosition(), pitch_rate_value, rc_rate_value_pitch, rc_exp_pitch, apiSupported, gainIndex, filterSettings.getPitchFilter(), linearScale);
        mRateCurveView.drawCurve(3, rcRatesTypeSelect.getSelectedItemPosition(), yaw_rate_value, rc_rate_yaw_value, rc_yaw_exp, apiSupported, gainValue, filterSettings.getYawFilter(), linearScale);

        mRateAxisLabel.drawLabels(1, rcRatesTypeSelect.getSelectedItemPosition(), roll_rate_value, rc_rate_value_roll, rc_exp_roll, apiSupported, gainIndex, filterSettings.getRollFilter(), linearScale);
        mRateAxisLabel.drawLabels(2, rcRatesTypeSelect.getSelectedItemPosition(), pitch_rate_value, rc_rate_value_pitch, rc_exp_pitch, apiSupported, gainIndex, filterSettings.getPitchFilter(), linearScale);
        mRateAxisLabel.drawLabels(3, rcRatesTypeSelect.getSelectedItemPosition(), yaw_rate_value, rc_rate_yaw_value, rc_yaw_exp, apiSupported, gainValue, filterSettings.getYawFilter(), linearScale);
    }

}
