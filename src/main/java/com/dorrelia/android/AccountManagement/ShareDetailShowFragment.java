/*
 * Shows one shared flight-controller tuning set (pidData) as read-only text and switch states
 * across machine, PID and CLI tabs, and lets the user like it, reuse it, or write it to a
 * connected controller as CLI "set" lines. applyPidValues fills the views from the settings map.
 * updateCliContent builds the displayed CLI text and the cliCommands list. startSendingCli hands
 * cliCommands to MainActivity, and each reply chunk arriving in sendCliLine is appended to
 * cliOutput and rescanned by parseCliResponse, which drives the progress dialog and collects
 * failing command titles into cliErrors. pidData and fcVersion must be set before
 * updateFeatureVisibility runs, and createProgressDialog must run before the dialog buttons are
 * touched.
 */
package com.dorrelia.android.AccountManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import i.PidSetting;
import i.PidItem;
import i.PidShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.StringUtils;
import app.util.LedColorDialogs;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.ExpandableTextView;
import text.format.RichTextBuilder;

import app.config.VersionUtils;
import protocol.MspCodec;
import api.AccountApi;

public class ShareDetailShowFragment extends Fragment implements View.OnClickListener {
    public String fcTarget = "";
    public String fcBoard = "";
    /**
     * Version string compared against API thresholds by updateFeatureVisibility and setValueText
     * to decide which controls exist for this controller.
     */
    public String fcVersion = "";
    public String fcUid = "";
    /**
     * The shared configuration being shown; its settings map is dereferenced without a null check
     * in updateFeatureVisibility and in the share branch of onClick.
     */
    PidShareData pidData;

    TextView use_integrated_yaw_hint;
    TextView feedforward_transition_stepper;
    LinearLayout feedforward_transition_ll;
    TextView acro_trainer_angle_limit_stepper;
    LinearLayout acro_trainer_angle_limit_ll;
    TextView throttle_boost_stepper;
    LinearLayout throttle_boost_ll;
    TextView absolute_control_gain_stepper;
    LinearLayout absolute_control_gain_ll;
    LinearLayout use_integrated_yaw_ll;
    SwitchButton use_integrated_yaw_switch;
    SwitchButton vbat_pid_compensation_switch;
    LinearLayout smart_feedforward_ll;
    SwitchButton smart_feedforward_switch;
    LinearLayout iterm_rotation_ll;
    SwitchButton iterm_rotation_switch;
    SwitchButton iterm_relax_switch;
    SwitchButton enable_gyro_lowpass_filter1_switch;
    SwitchButton enable_gyro_lowpass_filter2_switch;
    SwitchButton enable_d_term_lowpass_filter_switch1;
    SwitchButton enable_d_term_lowpass_filter_switch2;
    SwitchButton enable_yaw_lospass_filter_switch;
    SwitchButton enable_gyro_notch_filter_switch1;
    SwitchButton enable_gyro_notch_filter_switch2;
    SwitchButton enable_d_term_notch_filter_switch;
    SwitchButton enable_gyro_lowpass_dynamic_filter1_switch;
    SwitchButton enable_d_term_lowpass_dynamic_filter1_switch;
    TextView spinner_iterm_relax_axes;
    TextView spinner_iterm_relax_type;
    ExpandableLayout iterm_relax_expandable;
    LinearLayout iterm_relax_ll;
    TextView setpointTransitionStepper;
    TextView setpointWeightStepper;
    LinearLayout setpoint_transition_ll;
    LinearLayout setpoint_weight_ll;
    TextView spinner_anti_gravity_mode;
    LinearLayout anti_gravity_mode_ll;
    TextView antiGravityThresholdStepper;
    LinearLayout anti_gravity_threshold_ll;
    TextView antiGravityGainStepper;
    LinearLayout anti_gravity_gain_ll;
    TextView throttleMidStepper;
    TextView throttleExpoStepper;
    TextView tpaStepper;
    TextView tpabreakpointStepper;
    LinearLayout feedforward_view;
    View pidControllerSettingView;
    View pidAntiGravityView;
    View throttle_limit_view;
    TextView spinner_throttle_limit;
    TextView stepper_throttle_limit;
    View pidOtherView;
    View pid_d_min_view;
    TextView pid_d_min_roll_stepper;
    TextView pid_d_min_pitch_stepper;
    TextView pid_d_min_yaw_stepper;
    TextView pid_d_min_gain_stepper;
    TextView pid_d_min_advance_stepper;
    View pidSensitivityTitleLine;
    LinearLayout pidSensitivityTitleView;
    View pidSensitivityValueLine;
    LinearLayout pidSensitivityValueView;
    TextView feedforward_roll_value;
    TextView feedforward_pitch_value;
    TextView feedforward_yaw_value;
    TextView sensitivityTitle;
    TextView sensitivityValue;
    TextView rcRollRateTv;
    TextView rcPitchRateTv;
    TextView rcYawRateTv;
    TextView rcRollRxpo;
    TextView rcPitchRxpo;
    TextView rcYawRxpo;
    TextView superRollRate;
    TextView superPitchRate;
    TextView superYawRate;
    LinearLayout pid_view;
    TextView pRollValue;
    TextView iRollValue;
    TextView dRollValue;
    TextView pPitchValue;
    TextView iPitchValue;
    TextView dPitchValue;
    TextView pYawValue;
    TextView iYawValue;
    TextView dYawValue;
    TextView altPvalue;
    TextView altIvalue;
    TextView altDvalue;
    TextView velPvalue;
    TextView velIvalue;
    TextView velDvalue;
    TextView posPvalue;
    TextView posrPvalue;
    TextView posrIvalue;
    TextView posrDvalue;
    TextView navrPvalue;
    TextView navrIvalue;
    TextView navrDvalue;
    TextView magPvalue;
    TextView angleStrengthValue;
    TextView angleLimitValue;
    TextView horizonStrengthValue;
    TextView horizonTransitionValue;
    LinearLayout gyro_lowpass_filter1_background;
    LinearLayout gyro_lowpass_filter2_background;
    LinearLayout d_term_lowpass_filter1_background;
    LinearLayout d_term_lowpass_filter2_background;
    LinearLayout yaw_lospass_filter_background;
    LinearLayout gyro_notch_filter1_background;
    LinearLayout gyro_notch_filter2_background;
    LinearLayout d_term_notch_filter_background;
    LinearLayout d_term_notch_filter_new_filter;
    LinearLayout gyro_lowpass_dynamic_filter_background;
    LinearLayout d_term_lowpass_dynamic_filter_background;
    LinearLayout d_term_lowpass_type2_background;
    TextView gyro_lowpass_dynamic_min_cutoff_frequency1_stepper;
    TextView gyro_lowpass_dynamic_max_cutoff_frequency1_stepper;
    TextView gyro_lowpass_frequency1_stepper;
    TextView gyro_lowpass_frequency2_stepper;
    TextView d_term_lowpass_dynamic_min_cutoff_frequency1_stepper;
    TextView d_term_lowpass_dynamic_max_cutoff_frequency1_stepper;
    TextView d_term_lowpass_frequency1_stepper;
    TextView d_term_lowpass_frequency2_stepper;
    TextView d_term_notch_frequency_stepper;
    TextView d_term_notch_cutoff_stepper;
    TextView yaw_lospass_frequency_Stepper;
    TextView gyro_notch1_frequency_stepper;
    TextView gyro_notch1_cutoff_stepper;
    TextView gyro_notch2_frequency_stepper;
    TextView gyro_notch2_cutoff_stepper;
    TextView gyro_lowpass_dynamic_filter_type1_spinner;
    TextView d_term_lowpass_dynamic_filter_type1_spinner;
    TextView gyro_lowpass_type1_spinner;
    TextView gyro_lowpass_type2_spinner;
    TextView d_term_lowpass_type1_spinner;
    TextView d_term_lowpass_type2_spinner;
    LinearLayout machine_show_view;
    LinearLayout cli_view;
    TextView cli_content;
    TextView nickname;
    ImageView like_status;
    TextView like_num;
    TextView machine_btn;
    TextView pid_btn;
    TextView cli_btn;
    AlertDialog progressDialog;
    ProgressBar progressBar;
    TextView progressTitle;
    TextView progressPercent;
    TextView progressDoneBtn;
    TextView progressRetryBtn;
    TextView progressHint;
    TextView pidSettingPageBtn;
    TextView filterSettingPageBtn;
    LinearLayout pidSettingView;
    LinearLayout filterSettingView;
    View pid_accel;
    LinearLayout pid_baro;
    LinearLayout pid_mag;
    LinearLayout pid_gps;
    TextView share_btn;
    LinearLayout like_btn;
    TextView apply_btn;
    RoundedImageView sharer_head_img;
    ExpandableTextView expand_text_view;
    TextView superRateTitle;
    CountDownTimer countDownTimer;

    Context context;
    MainActivity mainActivity;
    private Unbinder unbinder;
    /**
     * Commands produced by updateCliContent, each ending in "\n"; its size is the denominator of
     * the progress percentage in parseCliResponse.
     */
    List<String> cliCommands = new ArrayList<String>();
    /**
     * Raw CLI reply text accumulated across chunks while isSendingCli is true; parseCliResponse
     * rescans the whole buffer on every chunk.
     */
    String cliOutput = "";
    /**
     * Titles of command sections whose reply contained an error marker, joined with "\n"; reset at
     * the start of each send.
     */
    String cliErrors = "";
    /**
     * Receives the delayed start message from startPreparing and is passed to
     * MspCodec.handleResponse when not in CLI mode.
     */
    Handler handler = new LarsonSwitchListener(this);
    /**
     * Set only once a send has actually started, so sendCliLine ignores CLI text that arrives
     * before then.
     */
    boolean isSendingCli = false;
    ExpandableLayout warningExpandable;

    /**
     * Shows or hides controls according to fcVersion and to which settings keys the shared config
     * contains. The blocks run in a fixed order, and later blocks overwrite earlier ones for the
     * same views. The superRateTitle check returns early when the views are not bound yet.
     */
    final void updateFeatureVisibility() {
        if (superRateTitle == null) return;
        if (VersionUtils.isAtLeast("API", "1.20.0", fcVersion)) {
            superRateTitle.setText(getString(R.string.PID_SUPER_RATE));
        } else {
            superRateTitle.setText(getString(R.string.DISCONTINED_RATE));
        }
        if (VersionUtils.isAtLeast("API", "1.40.0", fcVersion)) {
            feedforward_view.setVisibility(View.VISIBLE);
            dYawValue.setVisibility(View.VISIBLE);
            setpoint_weight_ll.setVisibility(View.GONE);
            setpoint_transition_ll.setVisibility(View.GONE);
            feedforward_transition_ll.setVisibility(View.VISIBLE);
            acro_trainer_angle_limit_ll.setVisibility(View.VISIBLE);
            throttle_boost_ll.setVisibility(View.VISIBLE);
            absolute_control_gain_ll.setVisibility(View.VISIBLE);
            iterm_rotation_ll.setVisibility(View.VISIBLE);
            smart_feedforward_ll.setVisibility(View.VISIBLE);
            iterm_relax_ll.setVisibility(View.VISIBLE);
            anti_gravity_mode_ll.setVisibility(View.VISIBLE);
            iterm_relax_switch.setOnCheckedChangeListener(new ItermRelaxSwitchListener(this));
        } else {
            feedforward_view.setVisibility(View.GONE);
            dYawValue.setVisibility(View.INVISIBLE);
            setpoint_weight_ll.setVisibility(View.VISIBLE);
            setpoint_transition_ll.setVisibility(View.VISIBLE);
            feedforward_transition_ll.setVisibility(View.GONE);
            acro_trainer_angle_limit_ll.setVisibility(View.GONE);
            throttle_boost_ll.setVisibility(View.GONE);
            absolute_control_gain_ll.setVisibility(View.GONE);
            iterm_rotation_ll.setVisibility(View.GONE);
            smart_feedforward_ll.setVisibility(View.GONE);
            iterm_relax_ll.setVisibility(View.GONE);
            anti_gravity_mode_ll.setVisibility(View.GONE);
        }

        // This block decides the final visibility of the setpoint rows, overriding the block
        // above. Trace 1.25.0: the first block shows them, then this block hides them. Trace
        // 1.35.0: it is outside [1.20, 1.31) and below 1.40, so they stay visible. Trace 1.45.0:
        // they are hidden.
        if (VersionUtils.isAtLeast("API", "1.20.0", fcVersion) && VersionUtils.isBelow("API", "1.31.0", fcVersion)) {
            setpoint_weight_ll.setVisibility(View.GONE);
            setpoint_transition_ll.setVisibility(View.GONE);
        } else {
            if (VersionUtils.isAtLeast("API", "1.40.0", fcVersion)) {
                setpoint_weight_ll.setVisibility(View.GONE);
                setpoint_transition_ll.setVisibility(View.GONE);
            } else {
                setpoint_weight_ll.setVisibility(View.VISIBLE);
                setpoint_transition_ll.setVisibility(View.VISIBLE);
            }
        }


        // These rows are only ever made visible here and never hidden, so on older versions they
        // keep whatever visibility the layout gives them.
        if (VersionUtils.isAtLeast("API", "1.20.0", fcVersion)) {
            gyro_notch_filter1_background.setVisibility(View.VISIBLE);
            d_term_notch_filter_new_filter.setVisibility(View.VISIBLE);
        }
        if (VersionUtils.isAtLeast("API", "1.21.0", fcVersion)) {
            gyro_notch_filter2_background.setVisibility(View.VISIBLE);
        }
        if (VersionUtils.isAtLeast("API", "1.39.0", fcVersion)) {
            gyro_lowpass_filter2_background.setVisibility(View.VISIBLE);
            d_term_lowpass_filter2_background.setVisibility(View.VISIBLE);
        }
        if (VersionUtils.isAtLeast("API", "1.41.0", fcVersion)) {
            throttle_limit_view.setVisibility(View.VISIBLE);
            pid_d_min_view.setVisibility(View.VISIBLE);
            use_integrated_yaw_ll.setVisibility(View.VISIBLE);
            use_integrated_yaw_switch.setOnCheckedChangeListener(new GaodePollTask(this));
        } else {
            // Below 1.41.0 the dynamic-filter rows are hidden; at 1.41.0 or above they keep their
            // layout visibility, because this method never sets them visible.
            gyro_lowpass_dynamic_filter_background.setVisibility(View.GONE);
            d_term_lowpass_dynamic_filter_background.setVisibility(View.GONE);
            d_term_lowpass_type2_background.setVisibility(View.GONE);
        }
        // Optional sections are shown only when at least one of their keys is present in the
        // shared settings. For example, a config holding only "i_vel" still reveals the baro
        // section. The mag section is shown unconditionally.
        Map<String, PidSetting> pidMap = pidData.getConfig().getSettings();
        boolean hasAltVel = (pidMap.containsKey("p_alt") || pidMap.containsKey("i_alt") || pidMap.containsKey("d_alt")) ||
                (pidMap.containsKey("p_vel") || pidMap.containsKey("i_vel") || pidMap.containsKey("d_vel"));
        boolean hasGps = (pidMap.containsKey("gps_pos_p") || pidMap.containsKey("gps_posr_p") || pidMap.containsKey("gps_posr_i") || pidMap.containsKey("gps_posr_d")
                || pidMap.containsKey("gps_nav_p") || pidMap.containsKey("gps_nav_i") || pidMap.containsKey("gps_nav_d"));
        boolean hasAccel = (pidMap.containsKey("p_level") || pidMap.containsKey("i_level") || pidMap.containsKey("d_level")
                || pidMap.containsKey("level_limit"));

        if (hasAccel) {
            pid_accel.setVisibility(View.VISIBLE);
        }
        if (hasAltVel) {
            pid_baro.setVisibility(View.VISIBLE);
        }
        pid_mag.setVisibility(View.VISIBLE);
        if (hasGps) {
            pid_gps.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after ButterKnife binding in onCreateView, because it dereferences the button fields
     * and routes every click to onClick.
     */
    private void setClickListeners() {
        apply_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        pid_btn.setOnClickListener(this);
        cli_btn.setOnClickListener(this);
        machine_btn.setOnClickListener(this);
        like_btn.setOnClickListener(this);
        pidSettingPageBtn.setOnClickListener(this);
        filterSettingPageBtn.setOnClickListener(this);
    }

    /**
     * With commands queued, this resets the reply buffers and sets isSendingCli before writing, so
     * sendCliLine starts accepting replies from a clean state. With an empty list it jumps
     * straight to 100/100 and offers done and retry buttons. That branch needs
     * createProgressDialog to have run, because the button fields are used without null checks.
     */
    final void startSendingCli() {
        if (cliCommands.size() > 0) {
            setProgress(0, getString(R.string.PROGRESS_MSG_2), "0/100");
            cliOutput = "";
            cliErrors = "";
            isSendingCli = true;
            ((MainActivity) context).writeCliCommands(cliCommands);
        } else {
            setProgress(100, getString(R.string.PROGRESS_MSG_4), "100/100");
            progressDoneBtn.setVisibility(View.VISIBLE);
            progressDoneBtn.setText(getString(R.string.PROGRESS_DONE_BTN));
            progressRetryBtn.setText(getString(R.string.DIALOG_TRY_AGAIN));
            progressRetryBtn.setVisibility(View.VISIBLE);
            progressRetryBtn.setOnClickListener(new IndicatorSwitchListener(this));
        }
    }

    /**
     * Shows the 0/3 stage, then after 500 ms posts message 1001 to handler, which takes the flow
     * from there.
     */
    final void startPreparing() {
        setProgress(0, getString(R.string.PROGRESS_MSG_0), "0/3");
        handler.sendEmptyMessageDelayed(1001, 500);//开始流程
    }

    public void showSavedMessage() {
        LedColorDialogs.showLoading(context, getString(R.string.APP_MESSAGE_44));
        // Shows a loading dialog, then runs LastLocationListener on the handler one second later.
        handler.postDelayed(new LastLocationListener(this), 1000);
    }

    /**
     * Rebuilds the dialog and its view fields on every call. The custom layout is set on the
     * window after show(), because an AlertDialog installs its own content when it is first shown.
     * show() is skipped if the host activity is finishing. Touches outside the dialog do not
     * dismiss it, so the progress flow cannot be abandoned by accident.
     */
    public void createProgressDialog() {
        progressDialog = new AlertDialog.Builder(context).create();
        if (!((FragmentActivity) context).isFinishing()) {
            progressDialog.show();
        }
        LayoutInflater factory = ((FragmentActivity) context).getLayoutInflater();
        final View layout = factory.inflate(R.layout.dialog_pid, null);
        progressBar = (ProgressBar) layout.findViewById(R.id.pid_dialog_progress);
        progressTitle = (TextView) layout.findViewById(R.id.pid_progress_title);
        progressPercent = (TextView) layout.findViewById(R.id.pid_progress_percent);
        progressDoneBtn = (TextView) layout.findViewById(R.id.pid_progress_done);
        progressRetryBtn = (TextView) layout.findViewById(R.id.pid_progress_retry);

        progressHint = (TextView) layout.findViewById(R.id.pid_progress_hint);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setContentView(layout);
    }

    /**
     * Creates the dialog immediately and runs WarningsSwitchListener on the handler after one
     * second.
     */
    public void showProgressDialog() {
        createProgressDialog();
        handler.postDelayed(new WarningsSwitchListener(this), 1000);
    }

    /**
     * Recomputes progress from the full cliOutput on every chunk. A line starting with "# " begins
     * a new command section and becomes the current title. Any line whose uppercased text contains
     * "#ERROR" or "INVALID" adds the current title to cliErrors once.
     */
    public void parseCliResponse() {
        if (countDownTimer != null) {
            // Each call cancels the previous timer before starting a new one at the end, so only
            // the timer from the latest chunk is ever running.
            cancelCountDown();
        }
        if (progressRetryBtn != null) {
            progressRetryBtn.setVisibility(View.GONE);
        }
        // Collapsing double line breaks removes blank lines before the split, so the scan sees
        // only content lines.
        cliOutput = cliOutput.replaceAll("\r\n\r\n", "\r\n");
        String[] arrays = cliOutput.split("\r\n");
        int index = 0;
        String title = "";
        for (String s : arrays) {
            // The header check runs before uppercasing, so titles keep their original case in
            // cliErrors.
            if (s.startsWith("# ")) {
                index++;
                title = s.replace("# ", "");
            }

            // Locale.US keeps the match independent of the device locale, whose case rules can
            // alter letters such as "i".
            s = s.toUpperCase(Locale.US);
            if (s.contains("#ERROR") || s.contains("INVALID")) {
                if (cliErrors.equals("")) {
                    if (!cliErrors.contains(title)) {
                        cliErrors = cliErrors + title;
                    }
                } else {
                    if (!cliErrors.contains(title)) {
                        cliErrors = cliErrors + "\n" + title;
                    }
                }
            }

        }
        // Progress is the number of sections seen out of the number of commands sent. For example,
        // 3 headers for 12 commands gives 0.25 × 100 = 25. The value is capped at 99, so
        // completion is left to whatever runs after the timer.
        int pro = (int) (((double) index / (double) cliCommands.size()) * 100);
        if (pro >= 100) pro = 99;
        setProgress(pro, getString(R.string.PROGRESS_MSG_2), pro + "/100");
        countDownTimer = new InitialSyncTask(this, 2000, 100);
        countDownTimer.start();
    }

    /**
     * Safe to call repeatedly; nulling the field lets parseCliResponse and onDestroy tell whether
     * a timer is live.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                // Writing to the controller is only offered when any one of the USB, BLE or Wi-Fi
                // links is up; otherwise a connection hint is shown for all three.
                if (mainActivity.usbConnected || mainActivity.bleConnected || mainActivity.wifiConnected) {
                    showProgressDialog();
                } else {
                    LedColorDialogs.showConnectHint(mainActivity, true, true, true);
                }
                break;
            case R.id.machine_btn:
                selectTopTab(1);
                break;
            case R.id.pid_btn:
                selectTopTab(2);
                break;
            case R.id.cli_btn:
                selectTopTab(3);
                break;
            case R.id.like_btn:
                if (pidData != null) {
                    // Liking needs a stored account id; without one the user is sent to login
                    // instead. The request asks for the opposite of the current liked state ("0"
                    // to unlike, "1" to like), and the callback receives the old state.
                    String uid = CacheUtils.readFile("AccountUserId");
                    if (StringUtils.isNotEmpty(uid)) {
                        boolean liked = pidData.isLiked();
                        LedColorDialogs.showLoading(context, null);
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", "" + uid);
                        params.put("pid_id", pidData.getId());
                        params.put("like", liked ? "0" : "1");
                        AccountApi.request("https://app.example/api/likePIDShare", params, new GooglePollTask(this, liked));
                    } else {
                        mainActivity.showLogin("Default");
                    }
                }
                break;
            case R.id.pid_setting_page_btn:
                selectPidSubPage(1);
                break;
            case R.id.filter_setting_page_btn:
                selectPidSubPage(2);
                break;
            // Passes the share's metadata and item list to MainActivity so the configuration can
            // be reused there.
            case R.id.share_btn:
                String name = pidData.getName();
                String desc = pidData.getDescription();
                String id = pidData.getId();
                String share_uid = pidData.getShareInfo().getUid();
                String date = pidData.getShareInfo().getDate();
                String version = pidData.getShareInfo().getVersion();
                String type = pidData.getConfig().getType();
                List<PidItem> list = pidData.getItems();
                mainActivity.applySharedPid(name, desc, id, share_uid, date, type, version, list);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields are typed as the host activity, so this fragment only works when attached to
        // MainActivity; the cast fails otherwise.
        context = getActivity();
        mainActivity = (MainActivity) context;
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_share_detail_show, null);
        // Binding must precede setClickListeners, which reads the bound button fields.
        unbinder = ButterKnife.bind(ShareDetailShowFragment.this, layout);
        mainActivity.setPageMode(2);
        setClickListeners();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps its callbacks from reaching this fragment after it is
        // destroyed; unbinding then releases the view references.
        cancelCountDown();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Switches between the PID and filter panels; the selected button is drawn with a #FFFFFF
     * background and #000000 text, the other transparent with #FFD100 text. Values other than 1
     * and 2 change nothing, and the null check makes it a no-op before binding.
     */
    private void selectPidSubPage(int type) {
        if (pidSettingView == null) return;
        if (type == 1) {
            pidSettingView.setVisibility(View.VISIBLE);
            filterSettingView.setVisibility(View.GONE);
            pidSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
            pidSettingPageBtn.setTextColor(Color.parseColor("#000000"));
            filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
            filterSettingPageBtn.setTextColor(Color.parseColor("#FFD100"));
        } else if (type == 2) {
            pidSettingView.setVisibility(View.GONE);
            filterSettingView.setVisibility(View.VISIBLE);
            filterSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
            filterSettingPageBtn.setTextColor(Color.parseColor("#000000"));
            pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
            pidSettingPageBtn.setTextColor(Color.parseColor("#FFD100"));
        }
    }

    /**
     * Copies each present setting into its view; absent keys leave the view unchanged. Order
     * matters: the dynamic lowpass minimum keys are applied before "gyro_lowpass_hz" and
     * "dterm_lowpass_hz", because setValueText reads the dynamic switch state when deciding the
     * static filter switches.
     */
    void applyPidValues(Map<String, PidSetting> map) {
        if (pRollValue == null) return;
        setValueText(map, "p_roll", pRollValue);
        setValueText(map, "i_roll", iRollValue);
        setValueText(map, "d_roll", dRollValue);
        setValueText(map, "f_roll", feedforward_roll_value);
        setValueText(map, "roll_rc_rate", rcRollRateTv);
        setValueText(map, "roll_expo", rcRollRxpo);
        setValueText(map, "roll_srate", superRollRate);

        setValueText(map, "p_pitch", pPitchValue);
        setValueText(map, "i_pitch", iPitchValue);
        setValueText(map, "d_pitch", dPitchValue);
        setValueText(map, "f_pitch", feedforward_pitch_value);
        setValueText(map, "pitch_rc_rate", rcPitchRateTv);
        setValueText(map, "pitch_expo", rcPitchRxpo);
        setValueText(map, "pitch_srate", superPitchRate);

        setValueText(map, "p_yaw", pYawValue);
        setValueText(map, "i_yaw", iYawValue);
        setValueText(map, "d_yaw", dYawValue);
        setValueText(map, "f_yaw", feedforward_yaw_value);
        setValueText(map, "yaw_rc_rate", rcYawRateTv);
        setValueText(map, "yaw_expo", rcYawRxpo);
        setValueText(map, "yaw_srate", superYawRate);

        setValueText(map, "p_alt", altPvalue);
        setValueText(map, "i_alt", altIvalue);
        setValueText(map, "d_alt", altDvalue);

        setValueText(map, "p_vel", velPvalue);
        setValueText(map, "i_vel", velIvalue);
        setValueText(map, "d_vel", velDvalue);

        setValueText(map, "gps_pos_p", posPvalue);
        setValueText(map, "gps_posr_p", posrPvalue);
        setValueText(map, "gps_posr_i", posrIvalue);
        setValueText(map, "gps_posr_d", posrDvalue);

        setValueText(map, "gps_nav_p", navrPvalue);
        setValueText(map, "gps_nav_i", navrIvalue);
        setValueText(map, "gps_nav_d", navrDvalue);

        setValueText(map, "angle_level_strength", angleStrengthValue);
        setValueText(map, "horizon_level_strength", horizonStrengthValue);
        setValueText(map, "horizon_transition", horizonTransitionValue);
        setValueText(map, "level_limit", angleLimitValue);

        setValueText(map, "d_min_roll", pid_d_min_roll_stepper);
        setValueText(map, "d_min_pitch", pid_d_min_pitch_stepper);
        setValueText(map, "d_min_yaw", pid_d_min_yaw_stepper);
        setValueText(map, "d_min_boost_gain", pid_d_min_gain_stepper);
        setValueText(map, "d_min_advance", pid_d_min_advance_stepper);

        setValueText(map, "feedforward_transition", feedforward_transition_stepper);
        setValueText(map, "throttle_boost", throttle_boost_stepper);
        setValueText(map, "acro_trainer_angle_limit", acro_trainer_angle_limit_stepper);
        setValueText(map, "abs_control_gain", absolute_control_gain_stepper);
        // Switch-type settings are checked unless their value is exactly "OFF".
        setSwitchValue(map, "vbat_pid_gain", vbat_pid_compensation_switch);
        setSwitchValue(map, "iterm_rotation", iterm_rotation_switch);
        setSwitchValue(map, "smart_feedforward", smart_feedforward_switch);
        setSwitchValue(map, "use_integrated_yaw", use_integrated_yaw_switch);

        // "iterm_relax" drives both the switch and the axes text.
        setSwitchValue(map, "iterm_relax", iterm_relax_switch);
        setValueText(map, "iterm_relax", spinner_iterm_relax_axes);
        setValueText(map, "iterm_relax_type", spinner_iterm_relax_type);

        setValueText(map, "setpoint_relax_ratio", setpointTransitionStepper);
        setValueText(map, "dterm_setpoint_weight", setpointWeightStepper);

        setValueText(map, "anti_gravity_mode", spinner_anti_gravity_mode);
        setValueText(map, "anti_gravity_threshold", antiGravityThresholdStepper);
        setValueText(map, "anti_gravity_gain", antiGravityGainStepper);

        setValueText(map, "thr_mid", throttleMidStepper);
        setValueText(map, "thr_expo", throttleExpoStepper);
        setValueText(map, "tpa_rate", tpaStepper);
        setValueText(map, "tpa_breakpoint", tpabreakpointStepper);
        setValueText(map, "throttle_limit_type", spinner_throttle_limit);
        setValueText(map, "throttle_limit_percent", stepper_throttle_limit);

        // "gyro_lowpass_type" fills both the dynamic and the static type views; the same is done
        // for "dterm_lowpass_type" below.
        setValueText(map, "gyro_lowpass_type", gyro_lowpass_dynamic_filter_type1_spinner);
        setValueText(map, "dyn_lpf_gyro_min_hz", gyro_lowpass_dynamic_min_cutoff_frequency1_stepper);
        setValueText(map, "dyn_lpf_gyro_max_hz", gyro_lowpass_dynamic_max_cutoff_frequency1_stepper);
        setValueText(map, "gyro_lowpass_type", gyro_lowpass_type1_spinner);
        setValueText(map, "gyro_lowpass_hz", gyro_lowpass_frequency1_stepper);
        setValueText(map, "gyro_lowpass2_hz", gyro_lowpass_frequency2_stepper);
        setValueText(map, "gyro_lowpass2_type", gyro_lowpass_type2_spinner);
        setValueText(map, "gyro_notch1_hz", gyro_notch1_frequency_stepper);
        setValueText(map, "gyro_notch1_cutoff", gyro_notch1_cutoff_stepper);
        setValueText(map, "gyro_notch2_hz", gyro_notch2_frequency_stepper);
        setValueText(map, "gyro_notch2_cutoff", gyro_notch2_cutoff_stepper);

        setValueText(map, "dyn_lpf_dterm_min_hz", d_term_lowpass_dynamic_min_cutoff_frequency1_stepper);
        setValueText(map, "dyn_lpf_dterm_max_hz", d_term_lowpass_dynamic_max_cutoff_frequency1_stepper);
        setValueText(map, "dterm_lowpass_type", d_term_lowpass_dynamic_filter_type1_spinner);
        setValueText(map, "dterm_lowpass2_type", d_term_lowpass_type2_spinner);
        setValueText(map, "dterm_lowpass2_hz", d_term_lowpass_frequency2_stepper);
        setValueText(map, "dterm_lowpass_type", d_term_lowpass_type1_spinner);
        setValueText(map, "dterm_notch_hz", d_term_notch_frequency_stepper);
        setValueText(map, "dterm_notch_cutoff", d_term_notch_cutoff_stepper);
        // Both the "_hz" key and the plain key write to the same view, so when both exist the
        // later call decides the text and switch state; the yaw pair below works the same way.
        setValueText(map, "dterm_lowpass_hz", d_term_lowpass_frequency1_stepper);
        setValueText(map, "dterm_lowpass", d_term_lowpass_frequency1_stepper);

        setValueText(map, "yaw_lowpass_hz", yaw_lospass_frequency_Stepper);
        setValueText(map, "yaw_lowpass", yaw_lospass_frequency_Stepper);
    }

    /**
     * The callback is given the uid read here, alongside the pid id sent in the request.
     */
    public void requestPidConfig(String pidId) {
        LedColorDialogs.showLoading(context, getString(R.string.DIALOG_MESSAGE_0));
        String uid = CacheUtils.readFile("AccountUserId");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + uid);
        params.put("pid_id", pidId);
        AccountApi.request("https://app.example/api/getPIDConfig", params, new PidConfigCallback(this, uid));
    }

    /**
     * Rebuilds cliCommands from scratch and produces display text in map iteration order. Entries
     * whose key or value contains a line break are skipped, so every command stays a single CLI
     * line. Modified entries are wrapped in brackets for display only. For example, a modified
     * p_roll of 45 shows "[set p_roll = 45]" but queues "set p_roll = 45\n".
     */
    void updateCliContent(Map<String, PidSetting> map) {
        cliCommands.clear();
        String content = "";
        for (String key : map.keySet()) {
            PidSetting pidItem = map.get(key);
            boolean modified = pidItem.isModified();
            String value = pidItem.getValue();
            if (!isSingleLine(key) || !isSingleLine(value)) {
                continue;
            }
            if (modified) {
                content = content + "[";
            }
            content = content + "set " + key + " = " + value;
            if (modified) {
                content = content + "]";
            }
            content = content + "\n";
            cliCommands.add("set " + key + " = " + value + "\n");
        }

        // When every entry is skipped the content stays empty and the previous CLI text is left on
        // screen.
        if (!content.equals("") && cli_content != null) {
            // modified values are wrapped in brackets and highlighted
            RichTextBuilder sb = RichTextBuilder.from(content);
            sb.setDelimiters("[]");
            sb.setHighlightColor(Color.parseColor("#FC0019"));
            sb.setDelimiterColor(Color.parseColor("#CCCCCC"));
            CharSequence newContent = sb.build();
            cli_content.setText(newContent);
        }
    }

    /**
     * A null string counts as single-line here, so only strings containing "\n" or "\r" are
     * rejected.
     */
    private static boolean isSingleLine(String s) {
        return s == null || (s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }

    /**
     * With a non-zero divisor, the raw value is parsed as a number, divided, and formatted by
     * type: 0 gives no decimals, 1 one, 2 two, 3 three; any other type keeps the raw text. For
     * example, "250" with divisor 100 and type 2 becomes 2.5 passed to formatTwoDecimals. With
     * divisor 0, known keywords are replaced by localized strings and anything else passes through
     * unchanged.
     */
    private String formatSettingValue(PidSetting pidItem) {
        String value = pidItem.getValue();
        int type = pidItem.getFormatType();
        int cliDevide = pidItem.getDivisor();

        if (cliDevide != 0) {
            if (type == 0) {
                value = StringUtils.formatNoDecimal(Double.parseDouble(value) / (double) cliDevide);
            } else if (type == 1) {
                value = StringUtils.formatOneDecimal(Double.parseDouble(value) / (double) cliDevide);
            } else if (type == 2) {
                value = StringUtils.formatTwoDecimals(Double.parseDouble(value) / (double) cliDevide);
            } else if (type == 3) {
                value = StringUtils.formatThreeDecimals(Double.parseDouble(value) / (double) cliDevide);
            }
        } else {
            // Besides translating the text, the anti-gravity mode keywords also show or hide the
            // threshold row, because that row is only shown for STEP.
            if (value.equals("SMOOTH")) {
                if (anti_gravity_threshold_ll != null) {
                    anti_gravity_threshold_ll.setVisibility(View.GONE);
                }
                value = getString(R.string.ANIT_GRAVITY_MODE_SMOOTH);
            } else if (value.equals("STEP")) {
                if (anti_gravity_threshold_ll != null) {
                    anti_gravity_threshold_ll.setVisibility(View.VISIBLE);
                }
                value = getString(R.string.ANIT_GRAVITY_MODE_STEP);
            } else if (value.equals("OFF")) {
                value = getString(R.string.PROTOCOL_VBAT_COMPENSATION_OFF);
            } else if (value.equals("SCALE")) {
                value = getString(R.string.PROTOCOL_MIXER_THROTTLE_SCALE);
            } else if (value.equals("CLIP")) {
                value = getString(R.string.PROTOCOL_MIXER_THROTTLE_CLIP);
            }
        }

        return value;
    }

    /**
     * After writing the formatted text, filter frequency keys also set their enable switch and row
     * background: #FFFFFF when enabled, #CCCCCC when not. A filter counts as enabled when its
     * formatted value is not exactly "0". Modified settings get a pink background on the text
     * view.
     */
    private void setValueText(Map<String, PidSetting> map, String key, TextView textView) {
        if (map.containsKey(key)) {
            PidSetting pidItem = map.get(key);
            String value = formatSettingValue(pidItem);
            textView.setText("" + value);
            //update switch
            if (key.equals("gyro_notch1_hz")) {
                boolean autoCheck = !value.equals("0");
                enable_gyro_notch_filter_switch1.setChecked(autoCheck);
                if (autoCheck) {
                    gyro_notch_filter1_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    gyro_notch_filter1_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }

            if (key.equals("gyro_notch2_hz")) {
                boolean autoCheck = !value.equals("0");
                enable_gyro_notch_filter_switch2.setChecked(autoCheck);
                if (autoCheck) {
                    gyro_notch_filter2_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    gyro_notch_filter2_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }

            if (key.equals("dterm_notch_hz")) {
                boolean autoCheck = !value.equals("0");
                enable_d_term_notch_filter_switch.setChecked(autoCheck);
                if (autoCheck) {
                    d_term_notch_filter_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    d_term_notch_filter_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }

            // The dynamic filter switches are only driven on 1.41.0 or later, matching the version
            // where updateFeatureVisibility stops hiding their rows.
            if (VersionUtils.isAtLeast("API", "1.41.0", fcVersion)) {
                if (key.equals("dyn_lpf_gyro_min_hz")) {
                    boolean autoCheck = !value.equals("0");
                    enable_gyro_lowpass_dynamic_filter1_switch.setChecked(autoCheck);
                    if (autoCheck) {
                        gyro_lowpass_dynamic_filter_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        gyro_lowpass_dynamic_filter_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    }
                }

                if (key.equals("dyn_lpf_dterm_min_hz")) {
                    boolean autoCheck = !value.equals("0");
                    enable_d_term_lowpass_dynamic_filter1_switch.setChecked(autoCheck);
                    if (autoCheck) {
                        d_term_lowpass_dynamic_filter_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        d_term_lowpass_dynamic_filter_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    }
                }
            }
            if (key.equals("gyro_lowpass_hz")) {
                boolean autoCheck = !value.equals("0");
                // When the dynamic gyro lowpass switch is on, the static filter is shown as off
                // regardless of its frequency. This relies on applyPidValues having already
                // applied "dyn_lpf_gyro_min_hz".
                if (enable_gyro_lowpass_dynamic_filter1_switch.isChecked()) {
                    autoCheck = false;
                }
                enable_gyro_lowpass_filter1_switch.setChecked(autoCheck);
                if (autoCheck) {
                    gyro_lowpass_filter1_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    gyro_lowpass_filter1_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
            if (key.equals("gyro_lowpass2_hz")) {
                boolean autoCheck = !value.equals("0");
                enable_gyro_lowpass_filter2_switch.setChecked(autoCheck);
                if (autoCheck) {
                    gyro_lowpass_filter2_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    gyro_lowpass_filter2_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
            if (key.equals("dterm_lowpass_hz") || key.equals("dterm_lowpass")) {
                boolean autoCheck = !value.equals("0");
                // Same rule for the D-term lowpass: an enabled dynamic filter forces the static
                // switch off.
                if (enable_d_term_lowpass_dynamic_filter1_switch.isChecked()) {
                    autoCheck = false;
                }
                enable_d_term_lowpass_filter_switch1.setChecked(autoCheck);
                if (autoCheck) {
                    d_term_lowpass_filter1_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    d_term_lowpass_filter1_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
            if (key.equals("dterm_lowpass2_hz")) {
                boolean autoCheck = !value.equals("0");
                enable_d_term_lowpass_filter_switch2.setChecked(autoCheck);
                if (autoCheck) {
                    d_term_lowpass_filter2_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    d_term_lowpass_filter2_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
            if (key.equals("yaw_lowpass_hz") || key.equals("yaw_lowpass")) {
                boolean autoCheck = !value.equals("0");
                enable_yaw_lospass_filter_switch.setChecked(autoCheck);
                if (autoCheck) {
                    yaw_lospass_filter_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    yaw_lospass_filter_background.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
            if (pidItem.isModified()) {
                textView.setBackgroundResource(R.drawable.shape_pink);
            }
        }
    }

    /**
     * Shows one of the three top panels (1 machine, 2 PID, 3 CLI) and styles its button as
     * selected (#0099CC text on the left-rounded shape), with the other two set to #FFFFFF text on
     * a transparent background. Other ids change nothing.
     */
    private void selectTopTab(int id) {
        if (machine_show_view == null) return;
        if (id == 1) {//机型页面
            machine_show_view.setVisibility(View.VISIBLE);
            pid_view.setVisibility(View.GONE);
            cli_view.setVisibility(View.GONE);
            machine_btn.setTextColor(Color.parseColor("#0099CC"));
            machine_btn.setBackgroundResource(R.drawable.shape_white_left);
            pid_btn.setTextColor(Color.parseColor("#FFFFFF"));
            pid_btn.setBackgroundColor(Color.parseColor("#00000000"));
            cli_btn.setTextColor(Color.parseColor("#FFFFFF"));
            cli_btn.setBackgroundColor(Color.parseColor("#00000000"));
        } else if (id == 2) {//pid页面
            machine_show_view.setVisibility(View.GONE);
            pid_view.setVisibility(View.VISIBLE);
            cli_view.setVisibility(View.GONE);
            pid_btn.setTextColor(Color.parseColor("#0099CC"));
            pid_btn.setBackgroundResource(R.drawable.shape_white_left);
            machine_btn.setTextColor(Color.parseColor("#FFFFFF"));
            machine_btn.setBackgroundColor(Color.parseColor("#00000000"));
            cli_btn.setTextColor(Color.parseColor("#FFFFFF"));
            cli_btn.setBackgroundColor(Color.parseColor("#00000000"));
        } else if (id == 3) {//cli
            machine_show_view.setVisibility(View.GONE);
            pid_view.setVisibility(View.GONE);
            cli_view.setVisibility(View.VISIBLE);
            cli_btn.setTextColor(Color.parseColor("#0099CC"));
            cli_btn.setBackgroundResource(R.drawable.shape_white_left);
            machine_btn.setTextColor(Color.parseColor("#FFFFFF"));
            machine_btn.setBackgroundColor(Color.parseColor("#00000000"));
            pid_btn.setTextColor(Color.parseColor("#FFFFFF"));
            pid_btn.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Only the exact text "OFF" unchecks the switch, so any other value, including an empty one,
     * leaves it checked.
     */
    private void setSwitchValue(Map<String, PidSetting> map, String key, SwitchButton sb) {
        if (map.containsKey(key)) {
            PidSetting pidItem = map.get(key);
            if (pidItem.getValue().equals("OFF")) {
                sb.setChecked(false);
            } else {
                sb.setChecked(true);
            }
            if (pidItem.isModified()) {
                sb.setBackgroundResource(R.drawable.shape_pink);
            }
        }
    }

    /**
     * Each of steps 1 to 3 records a pending command code with MainActivity, then sends that code
     * encoded by MspCodec: step 1 uses code 2, step 2 uses 4, step 3 uses 1. Step 4 prepares the
     * CLI write, resets the dialog state and opens the progress dialog. Other values do nothing.
     */
    public void handleStepAction(int on_write_cli) {
        if (on_write_cli == 1) {
            mainActivity.setPendingCommand(2, (List) null);
            mainActivity.sendData(MspCodec.encode(2, (List) null));
        } else if (on_write_cli == 2) {
            mainActivity.setPendingCommand(4, (List) null);
            mainActivity.sendData(MspCodec.encode(4, (List) null));
        } else if (on_write_cli == 3) {
            mainActivity.setPendingCommand(1, (List) null);
            mainActivity.sendData(MspCodec.encode(1, (List) null));
        } else if (on_write_cli == 4) {
            ((MainActivity) context).prepareCliWrite();
            LedColorDialogs.resetState();
            showProgressDialog();
        }
    }

    /**
     * In CLI mode, replies are buffered only while a send is active. The very first chunk is
     * prefixed with "# ", so its opening line counts as a section header in parseCliResponse.
     * Outside CLI mode the line goes to MspCodec.handleResponse together with handler.
     */
    public void sendCliLine(String line) {
        if (MainActivity.cliMode) {
            if (isSendingCli) {
                if (cliOutput.equals("")) {
                    cliOutput = cliOutput + "# ";
                }
                cliOutput = cliOutput + MspCodec.toCliText(line);
                parseCliResponse();
            }
        } else {
            MspCodec.handleResponse(mainActivity, line, handler);
        }
    }

    /**
     * Each view is null-checked, so this can run before the dialog exists or after a failed
     * inflate without throwing.
     */
    public void setProgress(int progress, String title, String percent) {
        if (progressBar != null)
            progressBar.setProgress(progress);
        if (progressTitle != null)
            progressTitle.setText(title);
        if (progressPercent != null)
            progressPercent.setText(percent);
    }

}
