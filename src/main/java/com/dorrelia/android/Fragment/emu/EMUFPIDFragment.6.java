package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import utils.VersionUtils;
import utils.BitUtils;

import protocol.MspHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import manager.DialogUtils;
import manager.MspSender;

import widget.FloatValueChangeListener;
import widget.SpanBuilder;
import widget.StringSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.json.JSONObject;
import model.ChannelValue;
import model.FcConfig;
import model.ControllerSettings;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    Context context;
    int profileIndex;
    int rateProfileIndex;
    int gainIndex = 0;
    boolean active;
    List<String> pidNames = null;
    Map<String, JSONObject> jsonCache;
    ControllerSettings pidConfig = null;
    FcConfig boardConfig;
    List<ChannelValue> pidEntries;
    Unbinder unbinder;
    TextView angleLabel = null;
    @BindView(R.id.roll_rate)
    TextView roll_rate;
    @BindView(R.id.pitch_rate)
    TextView pitch_rate;
    @BindView(R.id.pid_tuning_save_btn)
    TextView saveBtn;
    @BindView(R.id.pidRatesSettingPage_btn)
    TextView pidRatesSettingPageBtn;
    @BindView(R.id.pidSettingPage_btn)
    TextView pidSettingPageBtn;
    @BindView(R.id.filterSettingPage_btn)
    TextView filterSettingPageBtn;
    @BindView(R.id.pidRatesSettingView)
    LinearLayout pidRatesSettingView;
    @BindView(R.id.pidSettingView)
    LinearLayout pidSettingView;
    @BindView(R.id.filterSettingView)
    LinearLayout filterSettingView;
    @BindView(R.id.p_roll_value)
    TextView p_roll_value;
    @BindView(R.id.p_pitch_value)
    TextView p_pitch_value;
    @BindView(R.id.p_yaw_value)
    TextView p_yaw_value;
    @BindView(R.id.f_angle)
    TextView f_angle;
    @BindView(R.id.i_roll_value)
    TextView i_roll_value;
    @BindView(R.id.i_pitch_value)
    TextView i_pitch_value;
    @BindView(R.id.i_yaw_value)
    TextView i_yaw_value;
    @BindView(R.id.d_roll_value)
    TextView d_roll_value;
    @BindView(R.id.d_pitch_value)
    TextView d_pitch_value;
    @BindView(R.id.d_yaw_value)
    TextView d_yaw_value;
    @BindView(R.id.feedforward_roll_value)
    TextView feedforward_roll_value;
    @BindView(R.id.feedforward_pitch_value)
    TextView feedforward_pitch_value;
    @BindView(R.id.feedforward_yaw_value)
    TextView feedforward_yaw_value;
    @BindView(R.id.direct_feed_yaw_value)
    TextView directFeedYawValue;
    @BindView(R.id.angle_strength_value)
    TextView angle_strength_value;
    @BindView(R.id.horizon_strength_value)
    TextView horizon_strength_value;
    @BindView(R.id.horizon_transition_value)
    TextView horizon_transition_value;
    @BindView(R.id.p_angle_high)
    TextView p_angle_high;
    @BindView(R.id.d_angle_high)
    TextView d_angle_high;
    @BindView(R.id.p_angle_low)
    TextView p_angle_low;
    @BindView(R.id.d_angle_low)
    TextView d_angle_low;
    @BindView(R.id.angle_expo)
    TextView angle_expo;
    @BindView(R.id.horizon_tilt_effect)
    TextView horizon_tilt_effect;
    @BindView(R.id.horizon_transition)
    TextView horizon_transition;
    @BindView(R.id.saspa_i)
    TextView spa_I;
    @BindView(R.id.saspa_d)
    TextView spa_D;
    @BindView(R.id.spa_roll_p)
    TextView spaRoll_P;
    @BindView(R.id.spa_roll_i)
    TextView spaRoll_I;
    @BindView(R.id.spa_roll_d)
    TextView spaRoll_D;
    @BindView(R.id.spa_pitch_p)
    TextView spaPitch_P;
    @BindView(R.id.spa_pitch_i)
    TextView spaPitch_I;
    @BindView(R.id.spa_pitch_d)
    TextView spaPitch_D;
    @BindView(R.id.spa_yaw_p)
    TextView spaYaw_P;
    @BindView(R.id.spa_yaw_i)
    TextView spaYaw_I;
    @BindView(R.id.spa_yaw_d)
    TextView spaYaw_D;
    @BindView(R.id.rc_rate)
    TextView rc_rate;
    @BindView(R.id.rc_rate_yaw)
    TextView rc_rate_yaw;
    @BindView(R.id.rc_expo)
    TextView rc_expo;
    @BindView(R.id.rc_yaw_expo)
    TextView rc_yaw_expo;
    @BindView(R.id.rc_rate_pitch)
    TextView rc_rate_pitch;
    @BindView(R.id.rc_pitch_expo)
    TextView rc_pitch_expo;
    @BindView(R.id.angle_limit)
    TextView angleLimit;
    @BindView(R.id.close_value_input_btn)
    ImageView close_input_btn;
    @BindView(R.id.more_btn)
    LinearLayout moreBtn;
    @BindView(R.id.profile_reset_btn)
    TextView resetAllProfileValuesBtn;
    @BindView(R.id.all_pid_values_show_btn)
    TextView showAllPidsBtn;
    @BindView(R.id.pid_controller_settings_ll)
    View pidControllerSettingView;
    @BindView(R.id.pid_controller_select_ll)
    LinearLayout pidControllerLl;
    @BindView(R.id.profile_select_ll)
    LinearLayout rateprofileLl;
    @BindView(R.id.pid_copy_ll)
    LinearLayout copyLl;
    @BindView(R.id.pid_accels_view)
    View pid_accel;
    @BindView(R.id.copy_profile_values_btn)
    TextView copyProfileValuesBtn;
    @BindView(R.id.copy_rateprofilevalues_btn)
    TextView copyRateprofilevaluesbtn;
    @BindView(R.id.dterm_set_point_warning)
    ExpandableLayout dtermSetpointTransitionWarning;
    @BindView(R.id.dterm_setpoint_transition_number)
    SnappingFloatStepper dtermSetpointTransition_number;
    @BindView(R.id.smith_predictor_view)
    LinearLayout smithPredictorView;
    @BindView(R.id.feel_ll)
    LinearLayout emuGravityView;

    @BindView(R.id.iterm_relax_axes_select)
    Spinner itermrelaxAxes;
    @BindView(R.id.iterm_relax_type_select)
    Spinner itermrelaxType;
    @BindView(R.id.anti_gravity_mode_select)
    Spinner antiGravityModeSpinner;
    @BindView(R.id.gyro_lowpass_type)
    Spinner gyroLowpassType;
    @BindView(R.id.gyro_lowpass2_type)
    Spinner gyroLowpass2Type;
    @BindView(R.id.dterm_lowpass_type)
    Spinner dtermLowpassType;
    @BindView(R.id.dterm_lowpass2_type)
    Spinner dtermLowpass2Type;
    @BindView(R.id.filter_warning)
    TextView filterWarning;
    @BindView(R.id.imuf_sharpness_number)
    SnappingStepper imuf_sharpness;

    @BindView(R.id.save_button_expandable)
    ExpandableLayout save_button_expandable;
    // RC rates type select
    @BindView(R.id.rc_rate_type_ll)
    LinearLayout ratesTypeView;
    @BindView(R.id.rc_rate_type_select)
    Spinner rcRatesTypeSelect;
    @BindView(R.id.feel_tabbar_feel_btn)
    TextView feelSettingPageBtn;
    @BindView(R.id.feel_tabbar_feel_line)
    View feelSettingPageLine;
    @BindView(R.id.direct_feed_view)
    RelativeLayout directFeedView;
    @BindView(R.id.dual_axis_steering_view)
    LinearLayout dualAxisSteeringView;
    @BindView(R.id.gyro_lowpass_group)
    LinearLayout gyroABGFilterGroup;
    @BindView(R.id.gyro_lowpass_group_text)
    TextView gyroABGFilterGroupTitle;
    @BindView(R.id.dterm_lowpass2_type_view)
    LinearLayout dtermLowpass2TypeView;
    @BindView(R.id.dynamic_dnotch_filter_title)
    TextView dynamicDNotchFilterTitle;
    @BindView(R.id.dynamic_dnotch_filter_view)
    LinearLayout dynamicDNotchFilterView;
    @BindView(R.id.pid_tuning_dterm_filter_title)
    TextView pidTuningDTermABGFilterTitle;
    @BindView(R.id.pid_tuning_dterm_filter_view)
    LinearLayout pidTuningDTermABGFilterView;

    // motor_mixer_implementation_select
    @BindView(R.id.motor_mixer_implementation_select)
    Spinner motorMixerImplSelect;

    // Picks the next step once the given command code has been handled
    private void onCommandSelected(int id) {
        // Each case starts the next write once the reply for the named code has been handled, so
        // the writes go out one at a time. Case 232 and case 250 end the chain and send nothing
        // further. A code that is not listed does nothing.
        switch (id) {
            case 60:
                sendFilterSettings();
                break;
            case 93:
                sendTpaValues();
                break;
            case 95:
                sendRateSettings();
                break;
            case 202:
                sendPidSettings();
                break;
            case 204:
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    // Only API versions from 1.40.0 up to but not including 1.42.0 send the Kalman
                    // values, and only when the board identifier is none of HESP, SX10 or FLUX,
                    // compared without regard to case. Every other board or version at 1.40.0 or
                    // later sends the IMUF settings instead. Below 1.40.0 neither is sent, so the
                    // chain of writes stops after code 204.
                    if (!MspHelper.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspHelper.getBoardIdentifier().equalsIgnoreCase("SX10") && !MspHelper.getBoardIdentifier().equalsIgnoreCase("FLUX") && VersionUtils.isBelow("API", "1.42.0")) {
                        sendKalmanValues();
                    } else {
                        sendImufSettings();
                    }
                }
                break;
            // Codes 226 and 228 both lead to the same next step.
            case 226:
            case 228:
                sendExtraSettings();
                break;
            case 232:
                // The sender is stopped before the activity is told the write finished, so no
                // queued command runs after that.
                MspSender.stop();
                ((MainActivity) context).onWriteFinished();
                break;
            case 250:
                // The sender is reset first, then the loading dialog is dismissed, and the
                // activity is told the save finished last.
                MspSender.reset((MainActivity) context);
                DialogUtils.dismissLoading();
                ((MainActivity) context).onSaveFinished();
                break;
        }
    }

    private void updateAccelVisibility() {
        if (BitUtils.hasFeature("acc")) {
            pid_accel.setVisibility(View.VISIBLE);
        } else {
            pid_accel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows loading state 1 and hides the value input, then waits 300 ms before requesting data.
     */
    private void requestPidValues() {
        ((MainActivity) context).setLoadingState(1);
        hideValueInput();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // active is set only inside the delayed task, so for the first 300 ms listeners
                // that check !active still respond to changes.
                active = true;
                MspSender.reset((MainActivity) context);
                // From API 1.20.0, code 150 is registered with the sender and then sent directly.
                // Older versions go through sendRequest instead.
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    MspSender.register((MainActivity) context, 150, null);
                    ((MainActivity) context).sendCommand(MspHelper.buildCommand(150, null));
                } else {
                    sendRequest(EMUFPIDFragment.this, 150);
                }
            }
        }, 300);
    }

    private void setupClickListeners() {
        saveBtn.setOnClickListener(this);
        pidRatesSettingPageBtn.setOnClickListener(this);
        pidSettingPageBtn.setOnClickListener(this);
        filterSettingPageBtn.setOnClickListener(this);
        pidSettingView.setOnClickListener(this);
        pidRatesSettingView.setOnClickListener(this);
        filterSettingView.setOnClickListener(this);
        p_roll_value.setOnClickListener(this);
        p_pitch_value.setOnClickListener(this);
        p_yaw_value.setOnClickListener(this);
        i_roll_value.setOnClickListener(this);
        i_pitch_value.setOnClickListener(this);
        i_yaw_value.setOnClickListener(this);
        d_roll_value.setOnClickListener(this);
        d_pitch_value.setOnClickListener(this);
        d_yaw_value.setOnClickListener(this);
        feedforward_roll_value.setOnClickListener(this);
        feedforward_pitch_value.setOnClickListener(this);
        feedforward_yaw_value.setOnClickListener(this);
        directFeedYawValue.setOnClickListener(this);
        angle_strength_value.setOnClickListener(this);
        horizon_strength_value.setOnClickListener(this);
        horizon_transition_value.setOnClickListener(this);
        p_angle_high.setOnClickListener(this);
        d_angle_high.setOnClickListener(this);
        p_angle_low.setOnClickListener(this);
        d_angle_low.setOnClickListener(this);
        f_angle.setOnClickListener(this);
        angle_expo.setOnClickListener(this);
        horizon_tilt_effect.setOnClickListener(this);
        horizon_transition.setOnClickListener(this);
        angleLimit.setOnClickListener(this);
        spa_P.setOnClickListener(this);
        spa_I.setOnClickListener(this);
        spa_D.setOnClickListener(this);
        spaRoll_P.setOnClickListener(this);
        spaRoll_I.setOnClickListener(this);
        spaRoll_D.setOnClickListener(this);
        spaPitch_P.setOnClickListener(this);
        spaPitch_I.setOnClickListener(this);
        spaPitch_D.setOnClickListener(this);
        spaYaw_P.setOnClickListener(this);
        spaYaw_I.setOnClickListener(this);
        spaYaw_D.setOnClickListener(this);
        rc_rate.setOnClickListener(this);
        rc_rate_yaw.setOnClickListener(this);
        roll_rate.setOnClickListener(this);
        pitch_rate.setOnClickListener(this);
        yaw_rate.setOnClickListener(this);
        rc_expo.setOnClickListener(this);
        rc_yaw_expo.setOnClickListener(this);
        rc_rate_pitch.setOnClickListener(this);
        rc_pitch_expo.setOnClickListener(this);
        close_input_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This clears the highlight on the selected value label and drops the reference,
                // so the next selection starts with no label marked.
                if (angleLabel != null) {
                    angleLabel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    angleLabel = null;
                }
                if (value_input_expandable.isExpanded()) {
                    value_input_expandable.collapse();
                }
                // The save button is expanded only if it is collapsed, so closing the input never
                // toggles it shut.
                if (save_button_expandable.isExpanded()) {
                    return;
                }
                save_button_expandable.expand();
            }
        });
        // The controller spinner exists only below API 1.31.0. Its entries depend on the version,
        // and the order of the list sets each entry's position index.
        if (VersionUtils.isBelow("API", "1.31.0")) {
            List contents = new ArrayList<>();
            if (VersionUtils.isBelow("API", "1.14.0")) {
                contents.add("MultiWii (Old)");
                contents.add("MultiWii (rewrite)");
                contents.add("LuxFloat");
                contents.add("MultiWii (2.3 - latest)");
                contents.add("MultiWii (2.3 - hybrid)");
                contents.add("Harakiri");
            } else if (VersionUtils.isBelow("API", "1.20.0")) {
                // The empty first entry keeps Integer and Float at positions 1 and 2.
                contents.add("");
                contents.add("Integer");
                contents.add("Float");
            } else {
                contents.add("Legacy");
                contents.add("Pelritra");
            }
            // The raw list is copied into a String array because the adapter takes an array.
            String[] strings = new String[contents.size()];
            for (int i = 0; i < contents.size(); i++) {
                strings[i] = (String) contents.get(i);
            }

            StringSpinnerAdapter stringSpinnerAdapter = new StringSpinnerAdapter(context, strings, spinnerController);
            stringSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerController.setAdapter(stringSpinnerAdapter);
            spinnerController.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    forwardToDeltaSelector(EMUFPIDFragment.this);
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            // From API 1.31.0 the controller selector is hidden, and no adapter or listener is set
            // on it.
            pidControllerLl.setVisibility(View.GONE);
        }

        // There are always three PID profiles, so the selected id is 0 to 2.
        String[] profileNames = new String[]{getString(R.string.menu_pid_tuning) + " 1", getString(R.string.menu_pid_tuning) + " 2", getString(R.string.menu_pid_tuning) + " 3"};
        StringSpinnerAdapter spinnerAdapter1 = new StringSpinnerAdapter(context, profileNames, spinnerProfile);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfile.setAdapter(spinnerAdapter1);
        spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Code 210 is sent only when the selection differs from profileIndex. Setting the
                // spinner to the current profile therefore sends nothing. The raw id is sent, so
                // profile 2 sends 1.
                if (profileIndex != (int) id) {
                    List<Integer> args = new ArrayList<>();
                    args.add(MspHelper.parseValue("" + (int) id));
                    ((MainActivity) context).sendCommand(MspHelper.buildCommand(210, args));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            String[] rateProfileNames;
            // Below API 1.37.0 there are three rate profiles; from 1.37.0 there are six.
            if (VersionUtils.isBelow("API", "1.37.0")) {
                rateProfileNames = new String[]{getString(R.string.menu_rate_profile) + " 1", getString(R.string.menu_rate_profile) + " 2", getString(R.string.menu_rate_profile) + " 3"};
            } else {
                rateProfileNames = new String[]{getString(R.string.menu_rate_profile) + " 1", getString(R.string.menu_rate_profile) + " 2", getString(R.string.menu_rate_profile) + " 3",
                        getString(R.string.menu_rate_profile) + " 4", getString(R.string.menu_rate_profile) + " 5", getString(R.string.menu_rate_profile) + " 6"};
            }

            StringSpinnerAdapter spinnerAdapter2 = new StringSpinnerAdapter(context, rateProfileNames, spinnerRateprofile);
            spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRateprofile.setAdapter(spinnerAdapter2);
            spinnerRateprofile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Rate profile ids are sent offset by 128 to tell them apart from PID profile
                    // ids under the same code 210. For example, rate profile 3 (id 2) sends 130,
                    // while PID profile 3 sends 2.
                    if (rateProfileIndex != (int) id) {
                        List<Integer> args = new ArrayList<>();
                        args.add(MspHelper.parseValue("" + (128 + (int) id)));
                        ((MainActivity) context).sendCommand(MspHelper.buildCommand(210, args));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // Below API 1.20.0 rate profiles are not offered, and no listener is set.
            rateprofileLl.setVisibility(View.GONE);
        }

        // The copy buttons get listeners only from API 1.36.0. Below that version the whole copy
        // row is hidden.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            copyProfileValuesBtn.setOnClickListener(this);
            copyRateprofilevaluesbtn.setOnClickListener(this);
        } else {
            copyLl.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(this);
        resetAllProfileValuesBtn.setOnClickListener(this);
        showAllPidsBtn.setOnClickListener(this);
        // Below API 1.16.0 the controller settings block is hidden, but its listeners stay
        // attached.
        if (VersionUtils.isBelow("API", "1.16.0")) {
            pidControllerSettingView.setVisibility(View.GONE);
        }
        //setpoint transition
        dtermSetpointTransition_number.setOnValueChangeListener(new FloatValueChangeListener() {
            @Override
            public void onValueChange(View view, float newValue) {
                // The warning shows only for values strictly between 0 and 0.1. Zero itself, and
                // values of 0.1 or more, collapse it.
                if (newValue > 0.0f && newValue < 0.1f) {
                    if (!dtermSetpointTransitionWarning.isExpanded()) {
                        dtermSetpointTransitionWarning.expand();
                    }
                } else if (dtermSetpointTransitionWarning.isExpanded()) {
                    dtermSetpointTransitionWarning.collapse();
                }
            }
        });
        updateDeltaSelector();
        // itermrelax
        String[] v10 = {getString(R.string.emu_fragment_itermrelax_rp), getString(R.string.emu_fragment_itermrelax_rpy), getString(R.string.emu_fragment_itermrelax_rp_low), getString(R.string.emu_fragment_itermrelax_rpy_low)};
        StringSpinnerAdapter adapter0 = new StringSpinnerAdapter(context, v10, itermrelaxAxes);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itermrelaxAxes.setAdapter(adapter0);

        String[] v15 = {getString(R.string.emu_fragment_itermrelax_type_gyro), getString(R.string.emu_fragment_itermrelax_type_setpoint)};
        StringSpinnerAdapter adapter3 = new StringSpinnerAdapter(context, v15, itermrelaxType);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itermrelaxType.setAdapter(adapter3);

        String[] v9 = {getString(R.string.emu_fragment_anti_gravity_off), getString(R.string.emu_fragment_anti_gravity_on)};
        StringSpinnerAdapter adapter1 = new StringSpinnerAdapter(context, v9, antiGravityModeSpinner);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        antiGravityModeSpinner.setAdapter(adapter1);

        String[] v5 = {getString(R.string.om_fragment_spinner_off), getString(R.string.om_fragment_spinner_scale), getString(R.string.om_fragment_spinner_clip)};
        StringSpinnerAdapter adapter2 = new StringSpinnerAdapter(context, v5, throttleLimitType);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        throttleLimitType.setAdapter(adapter2);

        // One list feeds all four filter type spinners, so a given position means the same type in
        // each. KALMAN is offered up to and including API 1.41.0, FIR below 1.39.0, and PT2 to PT4
        // from 1.51.0. For example, on 1.38.0 the list is PT1, BIQUAD, KALMAN, FIR, so position 3
        // is FIR. On 1.51.0 the list is PT1, BIQUAD, PT2, PT3, PT4, so position 2 is PT2.
        List<String> filterTypes = new ArrayList<>();
        filterTypes.add("PT1");
        filterTypes.add("BIQUAD");
        if (VersionUtils.isAtMost("API", "1.41.0")) {
            filterTypes.add("KALMAN");
        }
        if (VersionUtils.isBelow("API", "1.39.0")) {
            filterTypes.add("FIR");
        }
        if (VersionUtils.isAtLeast("API", "1.51.0")) {
            filterTypes.add("PT2");
            filterTypes.add("PT3");
            filterTypes.add("PT4");
        }
        String[] filterTypeArray = new String[filterTypes.size()];
        for (int i = 0; i < filterTypes.size(); i++) {
            filterTypeArray[i] = filterTypes.get(i);
        }

        StringSpinnerAdapter adapter4 = new StringSpinnerAdapter(context, filterTypeArray, gyroLowpassType);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gyroLowpassType.setAdapter(adapter4);

        StringSpinnerAdapter adapter6 = new StringSpinnerAdapter(context, filterTypeArray, gyroLowpass2Type);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gyroLowpass2Type.setAdapter(adapter6);

        StringSpinnerAdapter adapter5 = new StringSpinnerAdapter(context, filterTypeArray, dtermLowpassType);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dtermLowpassType.setAdapter(adapter5);

        StringSpinnerAdapter adapter7 = new StringSpinnerAdapter(context, filterTypeArray, dtermLowpass2Type);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dtermLowpass2Type.setAdapter(adapter7);

        // The {} placeholder in the warning text is styled with the given text and background
        // colours.
        CharSequence s = SpanBuilder.from(getString(R.string.emuf_pid_filter_warning))
                .placeholder("{}")
                .textColor(Color.parseColor("#20B5E9"))
                .backgroundColor(Color.parseColor("#FFFFFF"))
                .build();
        filterWarning.setText(s);

        // sharpness may go down to 0 on these firmware versions
        if (VersionUtils.isAtLeast("API", "1.49.0") && VersionUtils.isBelow("API", "1.51.0")) {
            imuf_sharpness.setMinValue(0);
        }

        // The order of these names sets the ids compared with getRatesType, so PELRITRA is 0 and
        // ACTUAL is 3.
        String[] stringArray = new String[]{"PELRITRA", "RACEFLIGHT", "KISS", "ACTUAL"};
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(context, stringArray, rcRatesTypeSelect);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rcRatesTypeSelect.setAdapter(adapter);

        // From API 1.51.0 the feel tab and the extra views are shown. Below that version only the
        // feel tab button and its line are hidden. The other views keep the visibility set in the
        // layout, and the rates type spinner gets no listener.
        if (VersionUtils.isAtLeast("API", "1.51.0")) {
            feelSettingPageBtn.setVisibility(View.VISIBLE);
            feelSettingPageBtn.setOnClickListener(this);
            feelSettingPageLine.setVisibility(View.VISIBLE);
            directFeedView.setVisibility(View.VISIBLE);
            emuGravityView.setVisibility(View.VISIBLE);
            smithPredictorView.setVisibility(View.VISIBLE);
            ratesTypeView.setVisibility(View.VISIBLE);
            rcRatesTypeSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A rates type change is applied only while active is false and the id differs
                    // from the stored type. Reselecting the current type does not trigger a rates
                    // update.
                    if (!active && (id != filterSettings.getRatesType())) {
                        filterSettings.setRatesType((int) id);
                        updateRates(EMUFPIDFragment.this, false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            dualAxisSteeringView.setVisibility(View.VISIBLE);
            gyroABGFilterGroupTitle.setVisibility(View.VISIBLE);
            gyroABGFilterGroup.setVisibility(View.VISIBLE);
            dtermLowpass2TypeView.setVisibility(View.VISIBLE);
            dynamicDNotchFilterTitle.setVisibility(View.VISIBLE);
            dynamicDNotchFilterView.setVisibility(View.VISIBLE);
            pidTuningDTermABGFilterTitle.setVisibility(View.VISIBLE);
            pidTuningDTermABGFilterView.setVisibility(View.VISIBLE);

            // The mixer choices are set only from API 1.51.0. On older versions this spinner gets
            // no adapter.
            String[] s1 = new String[]{"LEGACY", "SMOOTH", "2PASS"};
            StringSpinnerAdapter stringSpinnerAdapter = new StringSpinnerAdapter(context, s1, motorMixerImplSelect);
            stringSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            motorMixerImplSelect.setAdapter(stringSpinnerAdapter);
        } else {
            feelSettingPageBtn.setVisibility(View.GONE);
            feelSettingPageLine.setVisibility(View.GONE);
        }

    }

    /**
     * Shows loading state 11, then sends code 219 after a 300 ms delay.
     */
    private void requestBoardStatus() {
        ((MainActivity) context).setLoadingState(11);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).sendCommand(MspHelper.buildCommand(219, null));
            }
        }, 300);
    }

    /**
     * Shows loading state 2, then waits 300 ms before resetting the sender and reloading the
     * profile data. The reset comes first so the load starts on an empty sender.
     */
    private void reloadProfile() {
        ((MainActivity) context).setLoadingState(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset((MainActivity) context);
                loadProfileData(EMUFPIDFragment.this);
            }
        }, 300);
    }
}
