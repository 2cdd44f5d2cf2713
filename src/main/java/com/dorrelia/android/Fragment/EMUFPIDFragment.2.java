/*
 * Builds the flight-controller tuning screen and sends its filter and TPA values. setupViews
 * registers this fragment as the click listener for most value fields and buttons, fills each
 * dropdown through a DropdownAdapter, and uses API version checks to choose list entries and which
 * sections are shown. The send methods turn stepper values into a list of integers, register that
 * list on the hosting MainActivity as the pending command, and then send the message built from
 * the same command number and list. The page-opening methods stop polling, switch the activity's
 * page, and post a runnable that runs 300 ms later.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.ArrayList;
import java.util.List;
import model.FeelConfig;
import model.FilterConfig;
import model.FilterSettings;
import model.LevelConfig;
import model.PidConfig;
import msp.MspCodec;
import util.ApiVersion;
import view.ColoredTextBuilder;
import view.DropdownAdapter;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * The fragment handles clicks for most fields itself through onClick, so any view added to
 * setupViews with setOnClickListener(this) is routed there; the close button and the spinners use
 * their own listener objects instead.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    TextView saveBtn, pidRatesSettingPageBtn, pidSettingPageBtn, filterSettingPageBtn;
    View pidControllerSettingView;
    LinearLayout pidSettingView, pidRatesSettingView, filterSettingView;
    TextView p_roll_value, p_pitch_value, p_yaw_value, i_roll_value, i_pitch_value, i_yaw_value, d_roll_value, d_pitch_value, d_yaw_value, feedforward_roll_value, feedforward_pitch_value, feedforward_yaw_value, directFeedYawValue;
    TextView angle_strength_value, horizon_strength_value, horizon_transition_value, p_angle_high, d_angle_high, p_angle_low, d_angle_low;
    TextView spa_P, spa_I, spa_D, spaRoll_P, spaRoll_I, spaRoll_D, spaPitch_P, spaPitch_I, spaPitch_D, spaYaw_P, spaYaw_I, spaYaw_D, f_angle, angle_expo, horizon_tilt_effect, horizon_transition, angleLimit;
    TextView rc_rate, rc_rate_yaw, roll_rate, pitch_rate, yaw_rate, rc_expo, rc_yaw_expo, rc_rate_pitch, rc_pitch_expo;
    TextView copyProfileValuesBtn, resetAllProfileValuesBtn, showAllPidsBtn, copyRateprofilevaluesbtn;
    LinearLayout pidControllerLl, rateprofileLl, copyLl;
    TextView filterWarning;
    ImageView close_input_btn;
    Spinner spinnerProfile, spinnerController, spinnerRateprofile, rcRatesTypeSelect;
    LinearLayout moreBtn;
    /**
     * Starts false on every new instance, so a recreated fragment begins as not loaded.
     */
    boolean dataLoaded = false;
    /**
     * Cast to MainActivity whenever a page is switched or a message is sent, so it must hold the
     * hosting MainActivity before any of those methods run.
     */
    Context context;
    PidConfig pidConfig;
    /**
     * The rate profile, filter and feel configurations start as null and stay null until assigned,
     * so code that reads them needs a null check or must run after loading.
     */
    LevelConfig rateProfile = null;

    FilterConfig filterConfig = null;
    FeelConfig feelConfig = null;

    /**
     * Read by sendKalmanValues, which sends the Q stepper value first and then the R stepper
     * value.
     */
    SnappingStepper kalmanQCoefficient, kalmanRCoefficient;


    //FILTER
    Spinner gyroLowpassType, dtermLowpassType, gyroLowpass2Type, dtermLowpass2Type;
    SnappingStepper imuf_roll_lpf_cutoff_hz, imuf_pitch_lpf_cutoff_hz;
    SnappingStepper imuf_yaw_lpf_cutoff_hz, imufPTNorderStepper;
    SnappingStepper imuf_acc_lpf_cutoff_hz;
    SnappingStepper imuf_w, imuf_pitch_q, imuf_roll_q, imuf_yaw_q;
    SnappingStepper imuf_sharpness;

    /**
     * Starts null, but sendImufValues reads its mode, IMU-F version and PTN order without a null
     * check, so it must be set before that method runs.
     */
    FilterSettings filterSettings = null;

    LinearLayout dualAxisSteeringView, gyroABGFilterGroup, dtermLowpass2TypeView, dynamicDNotchFilterView, pidTuningDTermABGFilterView;
    TextView pidTuningDTermABGFilterTitle, dynamicDNotchFilterTitle, gyroABGFilterGroupTitle;
    SnappingFloatStepper tpa_I_number, tpa_D_number, dtermSetpointTransition_number;
    TextView feelSettingPageBtn;
    View feelSettingPageLine;
    LinearLayout ratesTypeView,smithPredictorView,emuGravityView;
    RelativeLayout directFeedView;
    Spinner itermrelaxAxes, itermrelaxType, antiGravityModeSpinner, throttleLimitType, motorMixerImplSelect;


    /**
     * Must run after every view field is bound, because each field is dereferenced here without a
     * null check. Each dropdown position is an index into the array built for it here, so
     * reordering an array changes which entry sits at each position.
     */
    private void setupViews() {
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
        // The close button uses its own listener object instead of the fragment's shared onClick.
        close_input_btn.setOnClickListener(new CloseInputClickListener(this));

        //CONTROLLER
        if (ApiVersion.isLessThan("API", "1.31.0")) {
            List<String> controllerLists = new ArrayList<>();
            if (ApiVersion.isLessThan("API", "1.14.0")) {
                controllerLists.add("MultiWii (Old)");
                controllerLists.add("MultiWii (rewrite)");
                controllerLists.add("LuxFloat");
                controllerLists.add("MultiWii (2.3 - latest)");
                controllerLists.add("MultiWii (2.3 - hybrid)");
                controllerLists.add("Harakiri");
            } else if (ApiVersion.isLessThan("API", "1.20.0")) {
                controllerLists.add("");
                controllerLists.add("Integer");
                controllerLists.add("Float");
            } else {
                controllerLists.add("Legacy");
                controllerLists.add("Pelritra");
            }
            // The adapter takes a String array, so the list is copied into one entry by entry in
            // the same order.
            String[] controlerStringsList = new String[controllerLists.size()];
            for (int i = 0; i < controllerLists.size(); i++) {
                controlerStringsList[i] = controllerLists.get(i);
            }
            DropdownAdapter controllerAdapter = new DropdownAdapter(context, controlerStringsList,spinnerController);
            controllerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerController.setAdapter(controllerAdapter);
            spinnerController.setOnItemSelectedListener(new ControllerSelectListener(this));
        } else {
            pidControllerLl.setVisibility(View.GONE);
        }

        //profiles
        String title = getString(2131691532) + " ";
        String[] stringsProfileList = {title + "1", title + "2", title + "3"};
        DropdownAdapter profileAdapter = new DropdownAdapter(context, stringsProfileList,spinnerProfile);
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProfile.setAdapter(profileAdapter);
        spinnerProfile.setOnItemSelectedListener(new ProfileSelectListener2(this));

        //rateprofiles
        if (ApiVersion.isAtLeast("API", "1.20.0")) {
            String[] stringsRateprofileList;
            if (ApiVersion.isLessThan("API", "1.37.0")) {
                stringsRateprofileList = new String[]{getString(2131691537) + " 1", getString(2131691537) + " 2", getString(2131691537) + " 3"};
            } else {
                stringsRateprofileList = new String[]{getString(2131691537) + " 1", getString(2131691537) + " 2", getString(2131691537) + " 3", getString(2131691537) + " 4", getString(2131691537) + " 5", getString(2131691537) + " 6"};
            }
            DropdownAdapter profileAdapterRate = new DropdownAdapter(context, stringsRateprofileList,spinnerRateprofile);
            profileAdapterRate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRateprofile.setAdapter(profileAdapterRate);
            spinnerRateprofile.setOnItemSelectedListener(new RateProfileSelectListener(this));
        } else {
            rateprofileLl.setVisibility(View.GONE);
        }

        // Below API 1.36.0 the whole copy row is hidden and neither copy button gets a listener.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            copyProfileValuesBtn.setOnClickListener(this);
            copyRateprofilevaluesbtn.setOnClickListener(this);
        } else {
            copyLl.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(this);
        resetAllProfileValuesBtn.setOnClickListener(this);
        showAllPidsBtn.setOnClickListener(this);
        // Hides the controller settings section below API 1.16.0. This runs after its listeners
        // are set, so those listeners exist but the section cannot be seen.
        if (ApiVersion.isLessThan("API", "1.16.0")) {
            pidControllerSettingView.setVisibility(View.GONE);
        }

        // The listener is attached before updateDeltaVisibility runs, and that call sets the
        // starting visibility from the stepper's current value without waiting for a change.
        dtermSetpointTransition_number.setOnValueChangeListener(new StepperValueListener(this));
        updateDeltaVisibility();

        //I-term relax, anti gravity and throttle limit
        String[] itermrelaxAxesList={getString(2131691470),getString(2131691472),getString(2131691471),getString(2131691473)};
        DropdownAdapter itermrelaxAdapter = new DropdownAdapter(context, itermrelaxAxesList,itermrelaxAxes);
        itermrelaxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itermrelaxAxes.setAdapter(itermrelaxAdapter);

        // The relax-type, anti-gravity-mode and throttle-limit lists are always built, with no
        // version check, and no selection listener is attached to any of them here.
        String[] itermrelaxTypeList={getString(2131691477),getString(2131691478)};
        DropdownAdapter itermrelaxTypeAdapter = new DropdownAdapter(context, itermrelaxTypeList,itermrelaxType);
        itermrelaxTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itermrelaxType.setAdapter(itermrelaxTypeAdapter);

        String[] antiGravityModeList={getString(2131691319),getString(2131691320)};
        DropdownAdapter antiGravityModeAdapter = new DropdownAdapter(context, antiGravityModeList,antiGravityModeSpinner);
        antiGravityModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        antiGravityModeSpinner.setAdapter(antiGravityModeAdapter);

        String[] throttleLimitTypeList={getString(2131691598),getString(2131691599),getString(2131691597)};
        DropdownAdapter throttleLimitTypeAdapter = new DropdownAdapter(context, throttleLimitTypeList,throttleLimitType);
        throttleLimitTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        throttleLimitType.setAdapter(throttleLimitTypeAdapter);

        // The entries depend on the API version, so the same index can name different filter types
        // on different firmware. FIR is added only below 1.39.0, after any KALMAN entry, and PT2,
        // PT3 and PT4 are added only from 1.51.0, at the end.
        List<String> gyroFilterTypeList = new ArrayList<>();
        gyroFilterTypeList.add("PT1");
        gyroFilterTypeList.add("BIQUAD");
        if (ApiVersion.checkVersion("API", "1.41.0")) {
            gyroFilterTypeList.add("KALMAN");
        }
        if (ApiVersion.isLessThan("API", "1.39.0")) {
            gyroFilterTypeList.add("FIR");
        }
        if (ApiVersion.isAtLeast("API", "1.51.0")) {
            gyroFilterTypeList.add("PT2");
            gyroFilterTypeList.add("PT3");
            gyroFilterTypeList.add("PT4");
        }
        // One array is shared by all four filter-type dropdowns below, so the two gyro and two
        // D-term lowpass spinners always offer the same entries in the same order.
        String[] gyroFilterTypeListString=new String[gyroFilterTypeList.size()];
        for (int i = 0; i < gyroFilterTypeList.size(); i++) {
            gyroFilterTypeListString[i]=gyroFilterTypeList.get(i);
        }
        DropdownAdapter gyroLowpass1TypeAdapter = new DropdownAdapter(context, gyroFilterTypeListString,gyroLowpassType);
        gyroLowpass1TypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gyroLowpassType.setAdapter(gyroLowpass1TypeAdapter);

        DropdownAdapter gyroLowpass2TypeAdapter = new DropdownAdapter(context, gyroFilterTypeListString,gyroLowpass2Type);
        gyroLowpass2TypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gyroLowpass2Type.setAdapter(gyroLowpass2TypeAdapter);

        DropdownAdapter dtermLowpassAdapter = new DropdownAdapter(context, gyroFilterTypeListString,dtermLowpassType);
        dtermLowpassAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dtermLowpassType.setAdapter(dtermLowpassAdapter);

        DropdownAdapter dtermLowpass2Adapter = new DropdownAdapter(context, gyroFilterTypeListString,dtermLowpass2Type);
        dtermLowpass2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dtermLowpass2Type.setAdapter(dtermLowpass2Adapter);

        // The warning text comes from a string resource and is built with the "{}" marker and a
        // highlight colour set separately from the body colour. The finished CharSequence, not the
        // raw string, is placed in the warning view.
        ColoredTextBuilder builder = ColoredTextBuilder.from((CharSequence) this.getString(2131690546));
        builder.setMarker("{}");
        builder.setHighlightColor(Color.parseColor("#20B5E9"));
        builder.setTextColor(Color.parseColor("#FFFFFF"));


        CharSequence result = builder.build();
        filterWarning.setText(result);

        // Lowers the sharpness stepper's minimum to 0 only from API 1.49.0 up to, but not
        // including, 1.51.0; on other versions the stepper keeps the minimum it already had.
        if(ApiVersion.isAtLeast("API", "1.49.0")&&ApiVersion.isLessThan("API", "1.51.0")) {
            imuf_sharpness.setMinValue(0);
        }

        // The rates-type adapter is always set, but its selection listener is attached only in the
        // 1.51.0 branch below, so on older APIs choosing an entry runs no listener.
        String[] rcRatesTypes={"PELRITRA","RACEFLIGHT","KISS","ACTUAL"};
        DropdownAdapter rcRatesTypesTypesAdapter = new DropdownAdapter(context, rcRatesTypes,rcRatesTypeSelect);
        rcRatesTypesTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rcRatesTypeSelect.setAdapter(rcRatesTypesTypesAdapter);

        // From API 1.51.0 the feel page and the newer sections are made visible and the mixer list
        // is filled. Below that, only the feel button and its divider are hidden, and the other
        // views listed here keep the visibility they already had.
        if(ApiVersion.isAtLeast("API", "1.51.0")){
            feelSettingPageBtn.setVisibility(View.VISIBLE);
            feelSettingPageBtn.setOnClickListener(this);
            feelSettingPageLine.setVisibility(View.VISIBLE);
            directFeedView.setVisibility(View.VISIBLE);
            emuGravityView.setVisibility(View.VISIBLE);
            smithPredictorView.setVisibility(View.VISIBLE);
            ratesTypeView.setVisibility(View.VISIBLE);
            rcRatesTypeSelect.setOnItemSelectedListener(new RcRatesTypeSelectListener(this));
            dualAxisSteeringView.setVisibility(View.VISIBLE);
            gyroABGFilterGroupTitle.setVisibility(View.VISIBLE);
            gyroABGFilterGroup.setVisibility(View.VISIBLE);
            dtermLowpass2TypeView.setVisibility(View.VISIBLE);
            dynamicDNotchFilterTitle.setVisibility(View.VISIBLE);
            dynamicDNotchFilterView.setVisibility(View.VISIBLE);
            pidTuningDTermABGFilterTitle.setVisibility(View.VISIBLE);
            pidTuningDTermABGFilterView.setVisibility(View.VISIBLE);

            // The mixer dropdown gets an adapter only from API 1.51.0, so on older APIs it has no
            // entries.
            String[] mixerImplList={"LEGACY", "SMOOTH", "2PASS"};
            DropdownAdapter motorMixerImplSelectTypesAdapter = new DropdownAdapter(context, mixerImplList,motorMixerImplSelect);
            motorMixerImplSelectTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            motorMixerImplSelect.setAdapter(motorMixerImplSelectTypesAdapter);
        }else{
            feelSettingPageBtn.setVisibility(View.GONE);
            feelSettingPageLine.setVisibility(View.GONE);
        }

    }

    /**
     * Polling is stopped before the page switch. The runnable is posted 300 ms later on a Handler
     * tied to the calling thread's Looper, so this must be called from a thread that has one, such
     * as the main thread.
     */
    private void openRatesPage() {
        stopPolling();
        ((MainActivity) context).switchPage(11);
        Handler handler = new Handler();
        handler.postDelayed(new RatesPageRunnable(this), 300);
    }
    /**
     * Follows the same order as openRatesPage: stop polling, switch the page, then run the
     * runnable 300 ms later.
     */
    private void openPidPage() {
        stopPolling();
        ((MainActivity) context).switchPage(2);
        Handler handler = new Handler();
        handler.postDelayed(new PidPageRunnable(this), 300);
    }

    private void sendTpaValues() {
        List<Integer> datas = new ArrayList<>();
        // Math.round on a float returns an int. A value of 1.005 gives 100.5 after scaling, or
        // slightly less in float, so it can round to either 100 or 101.
        datas.add(Integer.valueOf(MspCodec.parseValue(Math.round(tpa_I_number.getValue() * 100) + "")));
        datas.add(Integer.valueOf(MspCodec.parseValue(Math.round(tpa_D_number.getValue() * 100) + "")));
        ((MainActivity) context).setPendingCommand(232, datas);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(232, datas));
    }

    private void sendKalmanValues() {
        // The payload is four entries: the two values for the Q stepper followed by the two for
        // the R stepper, each produced by MspCodec.toTwoBytes from the stepper value written as a
        // string.
        List<Integer> datas = new ArrayList<>();

        int[] cValue = MspCodec.toTwoBytes(kalmanQCoefficient.getValue() + "");
        datas.add(cValue[0]);
        datas.add(cValue[1]);

        int[] wValue = MspCodec.toTwoBytes(kalmanRCoefficient.getValue() + "");
        datas.add(wValue[0]);
        datas.add(wValue[1]);

        ((MainActivity) context).setPendingCommand(226, datas);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(226, datas));
    }

    /**
     * Sends the filter mode and the IMU-F settings as two-entry pairs in a fixed order. The length
     * depends on the API version and the board name. For example, one of the three listed boards
     * at API 1.51.0 sends ten pairs, or 20 entries: mode, three Q values, W, PTN order, three LPF
     * cutoffs and the accelerometer cutoff. Any other board at API 1.47.0 sends six pairs: mode,
     * three Q values, W and sharpness.
     */
    private void sendImufValues() {
        List<Integer> datas = new ArrayList<>();

        // The mode comes from the stored filterSettings, not from a stepper, so the mode already
        // on the board is sent back unchanged.
        int[] cValue = MspCodec.toTwoBytes(filterSettings.getImufMode() + "");
        datas.add(cValue[0]);
        datas.add(cValue[1]);

        // After the mode, the axis values are appended in the order roll, pitch, yaw, then W. The
        // receiver reads the fields by position, so this order must not change.
        int[] wValue = MspCodec.toTwoBytes(imuf_roll_q.getValue() + "");
        datas.add(wValue[0]);
        datas.add(wValue[1]);

        int[] w = MspCodec.toTwoBytes(imuf_pitch_q.getValue() + "");
        datas.add(w[0]);
        datas.add(w[1]);

        int[] tValue = MspCodec.toTwoBytes(imuf_yaw_q.getValue() + "");
        datas.add(tValue[0]);
        datas.add(tValue[1]);

        int[] dValue = MspCodec.toTwoBytes(imuf_w.getValue() + "");
        datas.add(dValue[0]);
        datas.add(dValue[1]);

        // Sharpness is included only from API 1.46.0 up to, but not including, 1.51.0. At 1.51.0
        // and above, the next field follows W directly.
        if (ApiVersion.isAtLeast("API", "1.46.0") && ApiVersion.isLessThan("API", "1.51.0")) {
            int[] sharpnessValues = MspCodec.toTwoBytes(imuf_sharpness.getValue() + "");
            datas.add(sharpnessValues[0]);
            datas.add(sharpnessValues[1]);
        }

        // The board name is compared without regard to case against three names. For any other
        // board, nothing is added after W or sharpness.
        if (MspCodec.getBoardName().equalsIgnoreCase("HESP") || MspCodec.getBoardName().equalsIgnoreCase("SX10") || MspCodec.getBoardName().equalsIgnoreCase("FLUX")) {
            if (ApiVersion.isAtLeast("API", "1.51.0")) {
                // From version 256 on the PTN order is taken from the stepper, otherwise the stored value is sent back
                int[] fnQValue = MspCodec.toTwoBytes((filterSettings.getImufVersion() >= 256 ? imufPTNorderStepper.getValue() : filterSettings.getPtnOrder()) + "");
                // The PTN-order pair is added only at API 1.51.0 or later and comes before the
                // three LPF cutoffs.
                datas.add(fnQValue[0]);
                datas.add(fnQValue[1]);
            }
            // The roll, pitch and yaw cutoff pairs are sent for the listed boards on every API
            // version, and always in this order.
            int[] rollLpfValue = MspCodec.toTwoBytes(imuf_roll_lpf_cutoff_hz.getValue() + "");
            datas.add(rollLpfValue[0]);
            datas.add(rollLpfValue[1]);

            int[] pitchLpfValue = MspCodec.toTwoBytes(imuf_pitch_lpf_cutoff_hz.getValue() + "");
            datas.add(pitchLpfValue[0]);
            datas.add(pitchLpfValue[1]);

            int[] yawLpfValue = MspCodec.toTwoBytes(imuf_yaw_lpf_cutoff_hz.getValue() + "");
            datas.add(yawLpfValue[0]);
            datas.add(yawLpfValue[1]);

            // The accelerometer cutoff pair is added only from API 1.42.0 on, and always as the
            // last field.
            if (ApiVersion.isAtLeast("API", "1.42.0")) {
                int[] accLpfValue = MspCodec.toTwoBytes(imuf_acc_lpf_cutoff_hz.getValue() + "");
                datas.add(accLpfValue[0]);
                datas.add(accLpfValue[1]);
            }
        }
        ((MainActivity) context).setPendingCommand(228, datas);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(228, datas));
    }

}
