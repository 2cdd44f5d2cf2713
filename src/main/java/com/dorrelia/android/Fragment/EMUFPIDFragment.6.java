/*
 * Fills the rate, PID and filter screens of a fragment from loaded settings objects and decides,
 * by comparing firmware versions through Registry.ApiVersion, which rows are shown, hidden or
 * filled. refreshPidViews is the single entry point: it returns early unless rateProfile,
 * pidSettings and pidSettings2 are all loaded, then calls updatePidValues, then walks a series of
 * version-gated blocks that write values into steppers, text views, spinners and switches. Some
 * values stored as hundredths or thousandths are scaled down before display. Toggle and value
 * listeners are attached before the switches are checked, so each loaded checked state is
 * delivered through them.
 */
package com.dorrelia.android.Fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Acts as the click listener for the pitch rate and pitch expo text views, which are only
 * registered with it on API 1.37.0 and newer.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Each D-boost stepper has a container row; both rows are only made visible on API 1.49.0 and
	 * newer, and nothing here hides them on older firmware.
	 */
	SnappingStepper DBoostLimitStepper;
	LinearLayout DBoostLimitView;
	SnappingStepper DBoostStepper;
	LinearLayout DBoostView;
	/**
	 * Dynamic notch count and max rows are only made visible on API 1.51.0 and newer. Q and min
	 * are filled whenever the matrix filter block is shown.
	 */
	SnappingStepper DynamicNotchCount;
	LinearLayout DynamicNotchCountView;
	SnappingStepper DynamicNotchMax;
	LinearLayout DynamicNotchMaxView;
	SnappingStepper DynamicNotchMin;
	SnappingStepper DynamicNotchQ;
	/**
	 * IMU-F lowpass containers; they are hidden when the board identifier is none of HESP, SX10 or
	 * FLUX.
	 */
	LinearLayout IMUFLPF;
	LinearLayout IMUFLPFpitch;
	LinearLayout IMUFLPFyaw;
	SnappingStepper ITermRelaxV2Stepper;
	LinearLayout ITermRelaxV2View;
	SnappingStepper ITermRelaxYawV2Stepper;
	LinearLayout ITermRelaxYawV2View;
	/**
	 * Two alternative angle-mode layouts; refreshPidViews hides both before revealing at most one.
	 */
	LinearLayout NEWANGLEUI;
	LinearLayout OLDANGLEUI;
	LinearLayout absoluteControlGainView;
	SnappingStepper absoluteControlGain_number;
	LinearLayout acroTrainerAngleLimit;
	SnappingStepper acroTrainerAngleLimit_number;
	SnappingStepper addRollToYawRcStepper;
	SnappingStepper addYawToRollRcStepper;
	TextView angleLimit;
	LinearLayout angleLimitView;
	TextView angle_expo;
	LinearLayout antiGravityMode;
	/**
	 * Anti-gravity mode selection; it is only filled and given a listener below API 1.47.0,
	 * otherwise its row is hidden.
	 */
	Spinner antiGravityModeSpinner;
	Switch antiGravitySwitch;
	ExpandableLayout anti_gravity_expandable;
	LinearLayout antigravityView;
	SnappingStepper axisLockHzStepper;
	SnappingStepper axisLockMultiplierStepper;
	/**
	 * D-term notch controls; they are only filled below API 1.44.0, and newer firmware hides their
	 * title and row.
	 */
	SnappingStepper dTermNotchCutoff;
	Switch dTermNotchEnabled;
	SnappingStepper dTermNotchFrequency;
	TextView d_angle_high;
	TextView d_angle_low;
	TextView d_yaw_value;
	TextView directFeedYawValue;
	/**
	 * Alpha-beta-gamma D-term steppers; they are written only on API 1.51.0 and newer.
	 */
	SnappingStepper dtermABGalphaStepper;
	SnappingStepper dtermABGboostStepper;
	SnappingStepper dtermABGhalflifeStepper;
	LinearLayout dtermLowpass2;
	Switch dtermLowpass2Enabled;
	SnappingStepper dtermLowpass2Frequency;
	/**
	 * Per-axis D-term lowpass 2 rows; they are hidden below API 1.44.0, where the single-frequency
	 * row is used instead.
	 */
	LinearLayout dtermLowpass2FrequencyAxis1;
	LinearLayout dtermLowpass2FrequencyAxis2;
	LinearLayout dtermLowpass2FrequencyAxis3;
	SnappingStepper dtermLowpass2FrequencyPitch;
	SnappingStepper dtermLowpass2FrequencyRoll;
	LinearLayout dtermLowpass2FrequencyView;
	SnappingStepper dtermLowpass2FrequencyYaw;
	Spinner dtermLowpass2Type;
	Switch dtermLowpassEnabled;
	SnappingStepper dtermLowpassFrequency;
	LinearLayout dtermLowpassFrequencyAxis1;
	LinearLayout dtermLowpassFrequencyAxis2;
	LinearLayout dtermLowpassFrequencyAxis3;
	SnappingStepper dtermLowpassFrequencyPitch;
	SnappingStepper dtermLowpassFrequencyRoll;
	LinearLayout dtermLowpassFrequencyView;
	SnappingStepper dtermLowpassFrequencyYaw;
	Spinner dtermLowpassType;
	LinearLayout dtermLowpassTypeView;
	LinearLayout dtermNotch;
	LinearLayout dtermNotchTitle;
	/**
	 * Float steppers whose minimum depends on the API version (0.0 from 1.38.0, else 0.01). The
	 * setpoint stepper's maximum is also lowered to 2.54 below 1.39.0.
	 */
	SnappingFloatStepper dtermSetpointTransition_number;
	SnappingFloatStepper dtermSetpoint_number;
	Switch dynamicDNotchFilterEnabled;
	SnappingStepper dynamicDNotchFilterStepper;
	SnappingStepper emuGravityStepper;
	LinearLayout errorBoost;
	LinearLayout errorBoostLimit;
	LinearLayout errorBoostLimitYaw;
	SnappingStepper errorBoostLimitYaw_number;
	SnappingStepper errorBoostLimit_number;
	LinearLayout errorBoostYaw;
	SnappingStepper errorBoostYaw_number;
	SnappingStepper errorBoost_number;
	TextView f_angle;
	/**
	 * Feathered PIDs appear either as an on/off line (below API 1.42.0) or as a numeric line
	 * (1.42.0 and newer), never both.
	 */
	LinearLayout featheredPidsLine;
	LinearLayout featheredPidsLineNumber;
	SnappingStepper featheredPids_number;
	Switch feathered_pids;
	LinearLayout feedforwardTransition;
	SnappingFloatStepper feedforwardTransition_number;
	TextView feedforward_pitch_value;
	TextView feedforward_roll_value;
	/**
	 * Holds the roll, pitch and yaw feedforward values; it is hidden on API 1.46.0 and newer and
	 * shown below that.
	 */
	RelativeLayout feedforward_view;
	TextView feedforward_yaw_value;
	/**
	 * Alpha-beta-gamma gyro steppers; they are written only on API 1.51.0 and newer.
	 */
	SnappingStepper gyroABGalphaStepper;
	SnappingStepper gyroABGboostStepper;
	SnappingStepper gyroABGhalflifeStepper;
	Switch gyroLowpass2Enabled;
	SnappingStepper gyroLowpass2Frequency;
	LinearLayout gyroLowpass2FrequencyAxis1;
	LinearLayout gyroLowpass2FrequencyAxis2;
	LinearLayout gyroLowpass2FrequencyAxis3;
	Spinner gyroLowpass2Type;

	// Fills the rate, PID and filter controls from the loaded settings, showing only
	// the controls that the connected firmware version supports.
	public void refreshPidViews() {
		// All three objects are needed below, so any null leaves every view as it was.
		// filterConfig, feelConfig and filterSettings are not checked here.
		if(rateProfile == null || pidSettings == null || pidSettings2 == null)
			return;

		// Runs before any rate text is written, so the PID values are refreshed first on every
		// call.
		updatePidValues();

		// Numbers are turned into text by concatenating an empty string.
		rc_rate.setText(rateProfile.getRcRate() + "");

		rc_rate_yaw.setText(rateProfile.getRcRateYaw() + "");
		roll_rate.setText(rateProfile.getRollRate() + "");

		pitch_rate.setText(rateProfile.getPitchRate() + "");

		yaw_rate.setText(rateProfile.getYawRate() + "");

		rc_expo.setText(rateProfile.getRcExpo() + "");
		rc_yaw_expo.setText(rateProfile.getRcYawExpo() + "");
		// Pitch rate and expo exist only from API 1.37.0. On older firmware their text is cleared
		// and the click listener removed, so tapping them does nothing.
		if(Registry.ApiVersion.gte("API", "1.37.0"))
		{
			rc_rate_pitch.setText(rateProfile.getRcRatePitch() + "");
			rc_pitch_expo.setText(rateProfile.getRcPitchExpo() + "");
			rc_rate_pitch.setOnClickListener(this);
			rc_pitch_expo.setOnClickListener(this);
		}
		else
		{
			rc_rate_pitch.setOnClickListener(null);
			rc_rate_pitch.setText("");
			rc_pitch_expo.setOnClickListener(null);
			rc_pitch_expo.setText("");
		}

		throttleMidStepper.setValue(rateProfile.getThrottleMid());
		throttleExpoStepper.setValue(rateProfile.getThrottleExpo());

		tpa_P_number.setValue(rateProfile.getTpaP());
		tpa_I_number.setValue(Float.parseFloat(Formats.StringUtils.formatTwoDecimals((double) filterConfig.getTpaI() / 100)));
		tpa_D_number.setValue(Float.parseFloat(Formats.StringUtils.formatTwoDecimals((double) filterConfig.getTpaD() / 100)));
		tpa_breakpoint_number.setValue(rateProfile.getTpaBreakpoint());

		// API 1.43.x shows one shared set of SPA P/I/D and hides the per-axis roll and pitch rows.
		// From 1.44.0 the shared row is hidden and roll and pitch get their own values. Yaw is
		// filled in both cases, and below 1.43.0 the whole SPA view is hidden.
		if(Registry.ApiVersion.gte("API", "1.43.0"))
		{
			if(Registry.ApiVersion.lt("API", "1.44.0"))
			{
				spa_P.setText(pidSettings.getSpaP() + "");
				spa_I.setText(pidSettings.getSpaI() + "");
				spa_D.setText(pidSettings.getSpaD() + "");
				spa_roll.setVisibility(View.GONE);
				spa_pitch.setVisibility(View.GONE);
			}
			else
			{
				spa.setVisibility(View.GONE);

				spaRoll_P.setText(pidSettings.getSpaRollP() + "");
				spaRoll_I.setText(pidSettings.getSpaRollI() + "");
				spaRoll_D.setText(pidSettings.getSpaRollD() + "");
				spaPitch_P.setText(pidSettings.getSpaPitchP() + "");
				spaPitch_I.setText(pidSettings.getSpaPitchI() + "");
				spaPitch_D.setText(pidSettings.getSpaPitchD() + "");
			}
			spaYaw_P.setText(pidSettings.getSpaYawP() + "");
			spaYaw_I.setText(pidSettings.getSpaYawI() + "");
			spaYaw_D.setText(pidSettings.getSpaYawD() + "");
		}
		else
			spa_view.setVisibility(View.GONE);

		// Voltage PID compensation is shown only for API 1.16.0 up to but not including 1.46.0. It
		// is on whenever the stored value is nonzero.
		if(Registry.ApiVersion.gte("API", "1.16.0"))
		{
			if(Registry.ApiVersion.lt("API", "1.46.0"))
			{
				vbatpidcompensationSwitch.setChecked(pidSettings.getVbatPidCompensation() != 0);
			}
			else
			{
				vbatpidcompensation.setVisibility(View.GONE);
			}
		}
		else
		{
			vbatpidcompensation.setVisibility(View.GONE);
		}

		// From API 1.44.0 the gyro and D-term lowpass take per-axis values, and the
		// single-frequency rows, including the yaw lowpass row and title, are hidden. Older
		// firmware hides the axis rows and fills the single values.
		if(Registry.ApiVersion.gte("API", "1.44.0"))
		{
			gyroLowpassFrequencyRoll.setValue(pidSettings2.getGyroLowpassRoll());
			gyroLowpassFrequencyPitch.setValue(pidSettings2.getGyroLowpassPitch());
			gyroLowpassFrequencyYaw.setValue(pidSettings2.getGyroLowpassYaw());
			dtermLowpassFrequencyRoll.setValue(pidSettings2.getDtermLowpassRoll());
			dtermLowpassFrequencyPitch.setValue(pidSettings2.getDtermLowpassPitch());
			dtermLowpassFrequencyYaw.setValue(pidSettings2.getDtermLowpassYaw());
			gyroLowpassFrequencyView.setVisibility(View.GONE);
			dtermLowpassFrequencyView.setVisibility(View.GONE);
			yawLowpassFrequencyView.setVisibility(View.GONE);
			yawLowpassFrequencyTitle.setVisibility(View.GONE);
		}
		else
		{
			gyroLowpassFrequencyAxis1.setVisibility(View.GONE);
			gyroLowpassFrequencyAxis2.setVisibility(View.GONE);
			gyroLowpassFrequencyAxis3.setVisibility(View.GONE);
			dtermLowpassFrequencyAxis1.setVisibility(View.GONE);
			dtermLowpassFrequencyAxis2.setVisibility(View.GONE);
			dtermLowpassFrequencyAxis3.setVisibility(View.GONE);

			gyroLowpassFrequency.setValue(pidSettings2.getGyroLowpass());
			dtermLowpassFrequency.setValue(pidSettings2.getDtermLowpass());
			yawLowpassFrequency.setValue(pidSettings2.getYawLowpass());
		}

		if(Registry.ApiVersion.gte("API", "1.20.0"))
			rateLabel.setText(getString(R.string.rate_character));
		else
			rateLabel.setText(getString(R.string.rate_rate));

		// Gyro notch 1 and the D-term setpoint controls need API 1.20.0. Below that, both
		// newFilter groups are hidden.
		if(Registry.ApiVersion.gte("API", "1.20.0"))
		{
			gyroNotch1Frequency.setValue(pidSettings2.getGyroNotch1Frequency());
			gyroNotch1Cutoff.setValue(pidSettings2.getGyroNotch1Cutoff());
			if(Registry.ApiVersion.lt("API", "1.44.0"))
			{
				dTermNotchFrequency.setValue(pidSettings2.getDtermNotchFrequency());
				dTermNotchCutoff.setValue(pidSettings2.getDtermNotchCutoff());
			}
			else
			{
				dtermNotchTitle.setVisibility(View.GONE);
				dtermNotch.setVisibility(View.GONE);
			}
			// The maximum is lowered before the value is written below.
			if(Registry.ApiVersion.lt("API", "1.39.0"))
			{
				dtermSetpoint_number.setMaxValue(2.54f);
			}
			// The minimum is set before the values are written so the stepper has its limits in
			// place first.
			if(Registry.ApiVersion.gte("API", "1.38.0"))
			{
				dtermSetpointTransition_number.setMinValue(0.0f);
				dtermSetpoint_number.setMinValue(0.0f);
			}
			else
			{
				dtermSetpointTransition_number.setMinValue(0.01f);
				dtermSetpoint_number.setMinValue(0.01f);
			}
			// Stored in hundredths. For example, 12 displays as 0.12.
			dtermSetpointTransition_number.setValue(Float.parseFloat(Formats.StringUtils.formatTwoDecimals((double) pidSettings.getDtermSetpointTransition() / 100)));
			// From API 1.49.0 the setpoint stepper is not written here and keeps whatever it
			// already held.
			if(Registry.ApiVersion.lt("API", "1.49.0"))
			{
				dtermSetpoint_number.setValue(Float.parseFloat(Formats.StringUtils.formatTwoDecimals((double) pidSettings.getDtermSetpoint() / 100)));
			}
		}
		else
		{
			newFilter1.setVisibility(View.GONE);
			newFilter2.setVisibility(View.GONE);
		}

		if(Registry.ApiVersion.gte("API", "1.21.0"))
		{
			gyroNotch2Frequency.setValue(pidSettings2.getGyroNotch2Frequency());
			gyroNotch2Cutoff.setValue(pidSettings2.getGyroNotch2Cutoff());
		}
		else
			newFilter2.setVisibility(View.GONE);

		// Both layouts start hidden. With API 1.24.0 up to 1.43.0 inclusive the old one is shown,
		// and 1.46.0 or newer shows the new one. 1.44.x and 1.45.x show the angle limit but
		// neither layout, and below 1.24.0 nothing angle-related is revealed.
		NEWANGLEUI.setVisibility(View.GONE);
		OLDANGLEUI.setVisibility(View.GONE);
		if(Registry.ApiVersion.gte("API", "1.24.0")) {
			angleLimit.setText(pidSettings.getAngleLimit() + "");
			angleLimitView.setVisibility(View.VISIBLE);
			if (Registry.ApiVersion.lte("API", "1.43.0")) {
				OLDANGLEUI.setVisibility(View.VISIBLE);
				NEWANGLEUI.setVisibility(View.GONE);
			} else {
				if (Registry.ApiVersion.gte("API", "1.46.0")) {
					p_angle_high.setText(pidSettings.getPAngleHigh() + "");
					p_angle_low.setText(pidSettings.getPAngleLow() + "");
					d_angle_high.setText(pidSettings.getDAngleHigh() + "");
					d_angle_low.setText(pidSettings.getDAngleLow() + "");
					f_angle.setText(pidSettings.getFAngle() + "");
					angle_expo.setText(pidSettings.getAngleExpo() + "");
					horizon_tilt_effect.setText(pidSettings.getHorizonTiltEffect() + "");
					horizon_transition.setText(pidSettings.getHorizonTransition() + "");
					OLDANGLEUI.setVisibility(View.GONE);
					NEWANGLEUI.setVisibility(View.VISIBLE);
					// In the new layout the feedforward values are not shown.
					feedforward_view.setVisibility(View.GONE);
				}
			}
		}

		if(Registry.ApiVersion.gte("API", "1.36.0"))
		{
			dtermLowpassType.setSelection(pidSettings2.getDtermLowpassType());
			// Anti-gravity is offered only when BitUtil.matches accepts the current settings value
			// against the anti-gravity value, and the firmware is FCV below 0.3.0 or API below
			// 1.47.0. Every other path hides the view and collapses its panel.
			if(Registry.BitUtil.matches(Registry.SettingsStore.getCurrentValue(),Registry.SettingsStore.getAntiGravityValue())) {
				if(Registry.ApiVersion.lt("FCV", "0.3.0") || Registry.ApiVersion.lt("API", "1.47.0")) {
					itermThrottleThreshold.setValue(pidSettings.getItermThrottleThreshold());
					// The gain is stored in thousandths. For example, 3500 displays as 3.500, and
					// 1000 (1.000) is what turns the switch off below.
					itermAcceleratorGain.setValue(Float.parseFloat(Formats.StringUtils.formatThreeDecimals((double) pidSettings.getItermAcceleratorGain() / 1000)));
					antigravityView.setVisibility(View.VISIBLE);
					// The panel is expanded or collapsed from the switch's current state, before
					// the new listener is attached and the loaded state is applied.
					if(antiGravitySwitch.isChecked()){
						anti_gravity_expandable.expand();
					} else{
						anti_gravity_expandable.collapse();
					}
					// The listener goes on before setChecked so that a changed checked state is
					// delivered to it.
					antiGravitySwitch.setOnCheckedChangeListener(new AntiGravityToggleListener(this));
					antiGravitySwitch.setChecked(pidSettings.getItermAcceleratorGain() != 1000);
				} else {
					antigravityView.setVisibility(View.GONE);
					anti_gravity_expandable.collapse();
				}
			} else {
				antigravityView.setVisibility(View.GONE);
				anti_gravity_expandable.collapse();
			}
		}
		else
		{
			// Below API 1.36.0 the D-term lowpass type row and anti-gravity are both unavailable.
			dtermLowpassTypeView.setVisibility(View.GONE);
			antigravityView.setVisibility(View.GONE);
			anti_gravity_expandable.collapse();
		}

		if(Registry.ApiVersion.gte("API", "1.37.0"))
		{
			// The same pitch values are written here as in the earlier API 1.37.0 block.
			rc_rate_pitch.setText(rateProfile.getRcRatePitch() + "");
			rc_pitch_expo.setText(rateProfile.getRcPitchExpo() + "");
		}
		// Lowpass filter types need API 1.39.0. Older firmware hides the gyro lowpass 2 type row
		// and the whole D-term lowpass 2 group.
		if(Registry.ApiVersion.gte("API", "1.39.0"))
		{
			gyroLowpassType.setSelection(pidSettings2.getGyroLowpassType());
			gyroLowpass2Type.setSelection(pidSettings2.getGyroLowpass2Type());

			// API 1.39.x to 1.43.x use single lowpass 2 frequencies and hide the per-axis rows.
			// From 1.44.0 it is the reverse, with roll, pitch and yaw written separately.
			if(Registry.ApiVersion.lt("API", "1.44.0"))
			{
				gyroLowpass2Frequency.setValue(pidSettings2.getGyroLowpass2());
				dtermLowpass2Frequency.setValue(pidSettings2.getDtermLowpass2());
				// The gyro lowpass upper limit is raised to 16000 before its value is written.
				gyroLowpassFrequency.setMaxValue(16000);
				gyroLowpassFrequency.setValue(pidSettings2.getGyroLowpass());
				dtermLowpass2FrequencyAxis1.setVisibility(View.GONE);
				dtermLowpass2FrequencyAxis2.setVisibility(View.GONE);
				dtermLowpass2FrequencyAxis3.setVisibility(View.GONE);
				gyroLowpass2FrequencyAxis1.setVisibility(View.GONE);
				gyroLowpass2FrequencyAxis2.setVisibility(View.GONE);
				gyroLowpass2FrequencyAxis3.setVisibility(View.GONE);
			}
			else
			{
				gyroLowpass2FrequencyView.setVisibility(View.GONE);
				dtermLowpass2FrequencyView.setVisibility(View.GONE);
				gyroLowpass2FrequencyRoll.setValue(pidSettings2.getGyroLowpass2Roll());
				gyroLowpass2FrequencyPitch.setValue(pidSettings2.getGyroLowpass2Pitch());
				gyroLowpass2FrequencyYaw.setValue(pidSettings2.getGyroLowpass2Yaw());
				dtermLowpass2FrequencyRoll.setValue(pidSettings2.getDtermLowpass2Roll());
				dtermLowpass2FrequencyPitch.setValue(pidSettings2.getDtermLowpass2Pitch());
				dtermLowpass2FrequencyYaw.setValue(pidSettings2.getDtermLowpass2Yaw());
			}
		}
		else
		{
			gyroLowpass2TypeView.setVisibility(View.GONE);
			dtermLowpass2.setVisibility(View.GONE);
		}
		if(Registry.ApiVersion.gte("API", "1.40.0"))
		{
			// Boards other than HESP, SX10 and FLUX use the Kalman filter on older firmware, the IMU-F filter otherwise
			if(!Codecs.MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") && !Codecs.MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10")
					&& !Codecs.MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX") && Registry.ApiVersion.lt("API", "1.42.0")) {
				// Example: a board reporting "hesp" (matched ignoring case) on API 1.41.0 takes
				// the IMU-F branch. Any other board on 1.41.0 gets the Kalman panel, and on 1.42.0
				// or newer it gets the IMU-F panel without the lowpass rows.
				kalmanFilterSettingsPanel.setVisibility(View.VISIBLE);
				kalmanQCoefficient.setValue(feelConfig.getKalmanQ());
				kalmanRCoefficient.setValue(feelConfig.getKalmanR());
				imufFilterSettingsPanel.setVisibility(View.GONE);
			} else {
				imuf_roll_q.setValue(filterSettings.getImufRollQ());
				imuf_pitch_q.setValue(filterSettings.getImufPitchQ());
				imuf_yaw_q.setValue(filterSettings.getImufYawQ());
				imuf_w.setValue(filterSettings.getImufW());
				// Sharpness starts hidden and is shown only for API 1.46.0 up to but not including
				// 1.51.0.
				imufSharpness.setVisibility(View.GONE);
				if (Registry.ApiVersion.gte("API", "1.46.0") && Registry.ApiVersion.lt("API", "1.51.0")) {
					imufSharpness.setVisibility(View.VISIBLE);
					imuf_sharpness.setValue(filterSettings.getImufSharpness());
				} else {
					imufSharpness.setVisibility(View.GONE);
				}
				if(!Codecs.MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") && !Codecs.MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10")
						&& !Codecs.MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX")) {
					// Boards outside HESP, SX10 and FLUX hide all IMU-F lowpass, accelerometer
					// lowpass and PTN order rows, so only Q and W values remain.
					IMUFLPFpitch.setVisibility(View.GONE);
					IMUFLPF.setVisibility(View.GONE);
					IMUFLPFyaw.setVisibility(View.GONE);
					imuf_acc_lpf_cutoff_hz_tr.setVisibility(View.GONE);
					imufPTNorderView.setVisibility(View.GONE);
				} else {

					// PTN order needs both API 1.51.0 and an IMU-F version of at least 256.
					if(Registry.ApiVersion.gte("API", "1.51.0") && filterSettings.getImufVersion() >= 256){
						imufPTNorderStepper.setValue(filterSettings.getImufPtnOrder());
						imufPTNorderView.setVisibility(View.VISIBLE);
					} else {
						imufPTNorderView.setVisibility(View.GONE);
					}

					imuf_pitch_lpf_cutoff_hz.setValue(filterSettings.getImufPitchLpfCutoff());
					imuf_roll_lpf_cutoff_hz.setValue(filterSettings.getImufRollLpfCutoff());
					imuf_yaw_lpf_cutoff_hz.setValue(filterSettings.getImufYawLpfCutoff());

					// The accelerometer lowpass cutoff is filled only from API 1.42.0, and older
					// firmware hides its row.
					if(Registry.ApiVersion.gte("API", "1.42.0")) {
						imuf_acc_lpf_cutoff_hz.setValue(filterSettings.getImufAccLpfCutoff());
					} else {
						imuf_acc_lpf_cutoff_hz_tr.setVisibility(View.GONE);
					}
				}
				kalmanFilterSettingsPanel.setVisibility(View.GONE);
				imufFilterSettingsPanel.setVisibility(View.VISIBLE);
			}

			if(Registry.ApiVersion.gte("API", "1.42.0"))
			{
				featheredPidsLine.setVisibility(View.GONE);
				featheredPidsLineNumber.setVisibility(View.VISIBLE);
				featheredPids_number.setValue(pidSettings.getFeatheredPids());
			}
			else
			{
				featheredPidsLine.setVisibility(View.VISIBLE);
				featheredPidsLineNumber.setVisibility(View.GONE);
				feathered_pids.setChecked(pidSettings.getFeatheredPids() != 0);
			}
			// NFE racer mode needs API 1.43.0 or newer together with FCV below 0.3.3.
			if(Registry.ApiVersion.gte("API", "1.43.0") && Registry.ApiVersion.lt("FCV", "0.3.3"))
				nferacermodeSwitch.setChecked(pidSettings.getNfeRacermode() != 0);
			else
				nferacermode.setVisibility(View.GONE);
			itermrotationSwitch.setChecked(pidSettings.getItermRotation() != 0);
			if(Registry.ApiVersion.lt("API", "1.43.0"))
				smartfeedforwardSwitch.setChecked(pidSettings.getSmartFeedforward() != 0);
			else
				smartfeedforward.setVisibility(View.GONE);
			// These rows are only ever made visible, so on older firmware they keep whatever
			// visibility they already had.
			if(Registry.ApiVersion.gte("API", "1.49.0")) {
				ITermRelaxV2View.setVisibility(View.VISIBLE);
				ITermRelaxYawV2View.setVisibility(View.VISIBLE);
				ITermRelaxV2Stepper.setValue(pidSettings.getItermRelaxV2());
				ITermRelaxYawV2Stepper.setValue(pidSettings.getItermRelaxYawV2());
			}
			// The spinner position is the stored relax value minus one, with 0 kept at 0. For
			// example, 2 selects position 1, and both 0 and 1 select position 0. The switch is
			// then on for any nonzero value.
			itermrelaxAxes.setSelection(pidSettings.getItermRelax() > 0 ? pidSettings.getItermRelax() - 1 : 0);
			itermrelaxType.setSelection(pidSettings.getItermRelaxType());
			itermRelaxCutoff.setValue(pidSettings.getItermRelaxCutoff());
			// The listener is attached before setChecked so the loaded state is delivered to it.
			itermrelaxSwitch.setOnCheckedChangeListener(new ItermRelaxToggleListener(this));
			itermrelaxSwitch.setChecked(pidSettings.getItermRelax() != 0);
			// The absolute control gain is written only below API 1.47.0. Its row is hidden later
			// for newer firmware.
			if(Registry.ApiVersion.lt("API", "1.47.0"))
				absoluteControlGain_number.setValue(pidSettings.getAbsoluteControlGain());
			iDecay_number.setValue(pidSettings.getIDecay());
			errorBoost_number.setValue(pidSettings.getErrorBoost());
			errorBoostLimit_number.setValue(pidSettings.getErrorBoostLimit());
			// Separate yaw error boost values exist from API 1.42.0, and older firmware hides both
			// yaw rows.
			if(Registry.ApiVersion.gte("API", "1.42.0"))
			{
				errorBoostYaw_number.setValue(pidSettings.getErrorBoostYaw());
				errorBoostLimitYaw_number.setValue(pidSettings.getErrorBoostLimitYaw());
			}
			else
			{
				errorBoostYaw.setVisibility(View.GONE);
				errorBoostLimitYaw.setVisibility(View.GONE);
			}
			if(Registry.ApiVersion.gte("API", "1.49.0"))
			{
				DBoostView.setVisibility(View.VISIBLE);
				DBoostLimitView.setVisibility(View.VISIBLE);
				DBoostStepper.setValue(pidSettings.getDBoost());
				DBoostLimitStepper.setValue(pidSettings.getDBoostLimit());
			}

			throttleBoost_number.setValue(pidSettings.getThrottleBoost());

			// The acro trainer angle limit is only filled below API 1.44.0 and is hidden from
			// there on.
			if(Registry.ApiVersion.lt("API", "1.44.0"))
				acroTrainerAngleLimit_number.setValue(pidSettings.getAcroTrainerAngleLimit());
			else
				acroTrainerAngleLimit.setVisibility(View.GONE);
			// From API 1.46.0 rate dynamics replace the feedforward and feedforward transition
			// rows. Below that, rate dynamics are hidden and the per-axis feedforward values are
			// shown instead.
			if(Registry.ApiVersion.gte("API", "1.46.0"))
			{
				rateSensCenter_number.setValue(rateProfile.getRateSensCenter());
				rateSensEnd_number.setValue(rateProfile.getRateSensEnd());
				rateCorrectionCenter_number.setValue(rateProfile.getRateCorrectionCenter());
				rateCorrectionEnd_number.setValue(rateProfile.getRateCorrectionEnd());
				rateWeightCenter_number.setValue(rateProfile.getRateWeightCenter());
				rateWeightEnd_number.setValue(rateProfile.getRateWeightEnd());
				feedforward_view.setVisibility(View.GONE);
				feedforwardTransition.setVisibility(View.GONE);
				// Only API 1.51.0 and newer fill the direct feed, gravity, Smith predictor, rate
				// type, cross-axis RC, alpha-beta-gamma, dynamic D notch, mixer, throttle
				// linearisation and axis lock controls.
				if(Registry.ApiVersion.gte("API", "1.51.0")) {
					directFeedYawValue.setText(pidSettings.getDirectFeedYaw() + "");
					emuGravityStepper.setValue(pidSettings.getEmuGravity());
					smithPredictorSwitch.setChecked(pidSettings2.getSmithPredictor() != 0);
					rcRatesTypeSelect.setSelection(rateProfile.getRcRatesType());
					addRollToYawRcStepper.setValue(rateProfile.getAddRollToYawRc());
					addYawToRollRcStepper.setValue(rateProfile.getAddYawToRollRc());
					gyroABGalphaStepper.setValue(pidSettings2.getGyroAbgAlpha());
					gyroABGboostStepper.setValue(pidSettings2.getGyroAbgBoost());
					gyroABGhalflifeStepper.setValue(pidSettings2.getGyroAbgHalflife());
					dtermABGalphaStepper.setValue(pidSettings2.getDtermAbgAlpha());
					dtermABGboostStepper.setValue(pidSettings2.getDtermAbgBoost());
					dtermABGhalflifeStepper.setValue(pidSettings2.getDtermAbgHalflife());
					dtermLowpass2Type.setSelection(pidSettings2.getDtermLowpass2Type());
					dynamicDNotchFilterEnabled.setChecked(pidSettings2.getDynamicDNotchEnabled() != 0);
					dynamicDNotchFilterStepper.setValue(pidSettings2.getDynamicDNotch());

					motorMixerImplSelect.setSelection(pidSettings.getMotorMixerImpl());
					mixerLazinessEnabled.setChecked(pidSettings.getMixerLaziness() != 0);
					mixerThrottleCompEnabled.setChecked(pidSettings.getMixerThrottleComp() != 0);
					pidTuningTLLowOuputStepper.setValue(pidSettings.getTlLowOutput());
					pidTuningTLHighOuputStepper.setValue(pidSettings.getTlHighOutput());
					linearThrottleEnabled.setChecked(pidSettings.getLinearThrottle() != 0);
					axisLockHzStepper.setValue(pidSettings.getAxisLockHz());
					axisLockMultiplierStepper.setValue(pidSettings.getAxisLockMultiplier());
				}
			}
			else
			{
				rateDynamicsView.setVisibility(View.GONE);
				feedforward_roll_value.setText(pidSettings.getFeedforwardRoll() + "");
				feedforward_pitch_value.setText(pidSettings.getFeedforwardPitch() + "");
				feedforward_yaw_value.setText(pidSettings.getFeedforwardYaw() + "");

				// Stored in hundredths. For example, 50 displays as 0.50.
				String transitionText = Formats.StringUtils.formatTwoDecimals((double)pidSettings.getFeedforwardTransition() / 100);
				feedforwardTransition_number.setValue(Float.parseFloat(transitionText));

				feedforward_view.setVisibility(View.VISIBLE);
				feedforwardTransition.setVisibility(View.VISIBLE);
			}
			// The matrix filter needs both the bit match against the matrix filter value and API
			// 1.47.0 or newer. Otherwise its row and title are hidden.
			if(Registry.BitUtil.matches(Registry.SettingsStore.getCurrentValue(),Registry.SettingsStore.getMatrixFilterValue())
					&& Registry.ApiVersion.gte("API", "1.47.0")) {
				matrixFilter.setVisibility(View.VISIBLE);
				matrixFilterTitle.setVisibility(View.VISIBLE);
				DynamicNotchQ.setValue(pidSettings2.getDynamicNotchQ());
				DynamicNotchMin.setValue(pidSettings2.getDynamicNotchMin());
				if(Registry.ApiVersion.gte("API", "1.51.0")) {
					DynamicNotchCountView.setVisibility(View.VISIBLE);
					DynamicNotchMaxView.setVisibility(View.VISIBLE);
					DynamicNotchCount.setValue(pidSettings2.getDynamicNotchCount());
					DynamicNotchMax.setValue(pidSettings2.getDynamicNotchMax());
				}
			} else {
				matrixFilter.setVisibility(View.GONE);
				matrixFilterTitle.setVisibility(View.GONE);
			}

			// Written again here for every API 1.40.0 or newer, whichever rate dynamics branch
			// ran.
			String transitionText = Formats.StringUtils.formatTwoDecimals((double)pidSettings.getFeedforwardTransition() / 100);
			feedforwardTransition_number.setValue(Float.parseFloat(transitionText));

			if(Registry.ApiVersion.lt("API", "1.47.0"))
			{
				// The listener is attached before the selection is set so the loaded mode is
				// delivered to it.
				antiGravityModeSpinner.setOnItemSelectedListener(new AntiGravityModeListener(this));
				antiGravityModeSpinner.setSelection(pidSettings.getAntiGravityMode());
			}
			else
				antiGravityMode.setVisibility(View.GONE);

		}
		else
		{
			// Below API 1.40.0 the whole group of newer PID options is hidden. The yaw D value
			// loses its click listener and gets a fixed light background.
			featheredPidsLine.setVisibility(View.GONE);
			featheredPidsLineNumber.setVisibility(View.GONE);
			itermrotation.setVisibility(View.GONE);
			smartfeedforward.setVisibility(View.GONE);
			itermrelax.setVisibility(View.GONE);
			iterm_relax_expandable.setVisibility(View.GONE);
			absoluteControlGainView.setVisibility(View.GONE);
			iDecay.setVisibility(View.GONE);
			errorBoost.setVisibility(View.GONE);
			errorBoostLimit.setVisibility(View.GONE);
			errorBoostYaw.setVisibility(View.GONE);
			errorBoostLimitYaw.setVisibility(View.GONE);
			throttleBoost.setVisibility(View.GONE);
			acroTrainerAngleLimit.setVisibility(View.GONE);
			d_yaw_value.setOnClickListener(null);
			d_yaw_value.setBackgroundColor(Color.parseColor("#F9F9F9"));
			feedforwardTransition.setVisibility(View.GONE);
		}
		// Applied after the version branches above, so on FCV 0.3.0 or API 1.47.0 and newer these
		// rows end up hidden whatever was set earlier.
		if(Registry.ApiVersion.gte("FCV", "0.3.0") || Registry.ApiVersion.gte("API", "1.47.0")) {
			absoluteControlGainView.setVisibility(View.GONE);
			itermrelax.setVisibility(View.GONE);
			iterm_relax_expandable.setVisibility(View.GONE);
		}
		// Smart D-term and witchcraft values need API 1.44.0 or newer, FCV 0.2.35 or newer and API
		// below 1.51.0. Otherwise their whole box is hidden.
		if(Registry.ApiVersion.gte("API", "1.44.0") && Registry.ApiVersion.gte("FCV", "0.2.35") && Registry.ApiVersion.lt("API", "1.51.0")) {

			smartdTermRoll.setValue(pidSettings2.getSmartDTermRoll());
			smartdTermPitch.setValue(pidSettings2.getSmartDTermPitch());
			smartdTermYaw.setValue(pidSettings2.getSmartDTermYaw());
			witchcraftRoll.setValue(pidSettings2.getWitchcraftRoll());
			witchcraftPitch.setValue(pidSettings2.getWitchcraftPitch());
			witchcraftYaw.setValue(pidSettings2.getWitchcraftYaw());

		} else {
			smartDTermWitchBox.setVisibility(View.GONE);
		}
		// The throttle limit type and percent need API 1.41.0, and older firmware hides the
		// throttle limit view.
		if(Registry.ApiVersion.gte("API", "1.41.0"))
		{
			throttleLimitType.setSelection(rateProfile.getThrottleLimitType());
			throttleLimitPercent.setValue(rateProfile.getThrottleLimitPercent());
		}
		else {
			throttle_limit_view.setVisibility(View.GONE);
		}


		// Listeners are attached on every version and before the checked states below, so each
		// loaded state is delivered through them. The yaw lowpass listener exists only below API
		// 1.44.0.
		gyroNotch1Enabled.setOnCheckedChangeListener(new Gyro1NotchToggleListener(this));
		gyroNotch2Enabled.setOnCheckedChangeListener(new Gyro2NotchToggleListener(this));
		dTermNotchEnabled.setOnCheckedChangeListener(new DTermNotchToggleListener(this));
		gyroLowpassEnabled.setOnCheckedChangeListener(new GyroLowpassToggleListener(this));
		gyroLowpass2Enabled.setOnCheckedChangeListener(new Gyro2LowpassToggleListener(this));
		dtermLowpassEnabled.setOnCheckedChangeListener(new DTermLowpassToggleListener(this));
		dtermLowpass2Enabled.setOnCheckedChangeListener(new DTermLowpass2ToggleListener(this));
		if(Registry.ApiVersion.lt("API", "1.44.0"))
			yawLowpassEnabled.setOnCheckedChangeListener(new YawLowpassToggleListener(this));

		gyroNotch1Frequency.setOnValueChangeListener(new Gyro1NotchFrequencyListener(this));
		gyroNotch2Frequency.setOnValueChangeListener(new Gyro2NotchFrequencyListener(this));
		dTermNotchFrequency.setOnValueChangeListener(new DTermNotchFrequencyListener(this));

		// A notch counts as enabled when its frequency is nonzero. For example, a frequency of 0
		// leaves the switch off.
		gyroNotch1Enabled.setChecked(pidSettings2.getGyroNotch1Frequency() != 0);
		gyroNotch2Enabled.setChecked(pidSettings2.getGyroNotch2Frequency() != 0);
		// Below API 1.44.0 each switch follows its single stored frequency. From 1.44.0 the pitch
		// frequency alone decides the switch: a pitch value of 0 turns it off even if roll or yaw
		// are nonzero. The D-term notch and yaw lowpass switches are not set in that case.
		if(Registry.ApiVersion.lt("API", "1.44.0"))
		{
			dTermNotchEnabled.setChecked(pidSettings2.getDtermNotchFrequency() != 0);
			gyroLowpassEnabled.setChecked(pidSettings2.getGyroLowpass() != 0);
			dtermLowpassEnabled.setChecked(pidSettings2.getDtermLowpass() != 0);
			dtermLowpass2Enabled.setChecked(pidSettings2.getDtermLowpass2() != 0);
			gyroLowpass2Enabled.setChecked(pidSettings2.getGyroLowpass2() != 0);
			yawLowpassEnabled.setChecked(pidSettings2.getYawLowpass() != 0);
		}
		else
		{
			gyroLowpassEnabled.setChecked(pidSettings2.getGyroLowpassPitch() != 0);

			dtermLowpassEnabled.setChecked(pidSettings2.getDtermLowpassPitch() != 0);
			dtermLowpass2Enabled.setChecked(pidSettings2.getDtermLowpass2Pitch() != 0);
			gyroLowpass2Enabled.setChecked(pidSettings2.getGyroLowpass2Pitch() != 0);
		}
	}
}
