/*
 * Shows one stored backup's PID configuration as CLI "set" lines, and lets the user apply it to a
 * connected device or delete it. setBackup stores the name, raw JSON and source, then renders the
 * PIDConfig entries into cli_view after a delay, bracketing modified entries. Apply checks for a
 * USB, BLE or Wi-Fi link, then builds a progress dialog and posts BackupApplyRunnable.
 * sendBackupCommands turns backupJson into one command per key and passes the list to
 * MainActivity. While isSending is set, each device response passed to sendCommand is appended to
 * pendingCommands, which moves the progress bar and restarts a countdown timer.
 */
package com.dorrelia.android.AccountManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.DeleteBackupTask;
import api.GetBackupTask;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.BackupSource;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.CommandHelper;

import app.util.LedColorDialogs;
import app.util.StringUtils;

import text.format.RichTextBuilder;

public class BackupDetailFragment extends Fragment implements View.OnClickListener {
    Context activity;
    public String backupName;

    public String backupData;

    public BackupSource backupSource;

    MainActivity mainActivity;
    private Unbinder unbinder;

    ProgressBar progressBar;
    TextView titleView;
    TextView progressCountView;
    TextView resultView;
    TextView actionView;
    TextView footerView;
    AlertDialog loadingDialog;
    CountDownTimer countDownTimer;
    public String lastCommand = "";
    public String lastResponse = "";
    public String lastStatus = "";
    public String lastError = "";
    public String lastMessage = "";
    /**
     * Parsed by sendBackupCommands; while it is still empty the parse throws, commandList stays
     * empty and the "nothing to send" branch runs.
     */
    String backupJson = "";
    /**
     * Formatted device responses collected during one apply run; startCountdown derives the
     * progress percentage from its line count.
     */
    String pendingCommands = "";

    /**
     * Receives message 1001 from startApply and the responses that CommandHelper.handleResponse
     * dispatches when responses are not being collected.
     */
    Handler handler = new BackupApplyHandler(this);

    /**
     * Set only in sendBackupCommands when there is something to send; sendCommand ignores
     * collected responses until then.
     */
    boolean isSending;

    /**
     * Rebuilt on every sendBackupCommands call; its size is the denominator of the progress
     * percentage in startCountdown.
     */
    List<String> commandList = new ArrayList<>();

    TextView cli_view;

    TextView backup_apply_btn;
    TextView backup_share_btn;
    TextView backup_delete_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = this.getActivity();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        mainActivity=(MainActivity)activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_backupdetail, null);

        // Binding has to come before setButtonListeners, because the button fields stay null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        mainActivity.setTopBarMode(2);
        setButtonListeners();

        return view;
    }

    final void requestConfig() {
        LedColorDialogs.showLoading(activity, getString(R.string.txtWaitting));

        GetBackupTask task=new GetBackupTask(activity);
        // The fetched detail arrives through BackupDetailCallback, not as a return value; the
        // source's detail key selects which backup is requested.
        task.setCallback(new BackupDetailCallback(this));
        task.execute(backupSource.getDetailKey());
    }

    final void sendBackupCommands() {
        // Cleared first so that a repeated apply does not resend the previous run's commands.
        commandList.clear();
        try {
            JSONObject PIDObj = new JSONObject(backupJson).getJSONObject("PIDConfig");
            Iterator<String> iterator = PIDObj.keys();
            while (iterator.hasNext()) {
                String json_key = iterator.next().toString();
                // one CLI "set" command per PID entry
                String command = "set " + json_key + " = " + PIDObj.getJSONObject(json_key).getString("value") + "\n";
                commandList.add(command);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (commandList.size() > 0) {
            updateProgress(0, getString(R.string.dialog_auto_progress_title_1), "0/100");
            // Reset before sending, so the progress computed in startCountdown counts only this
            // run's responses.
            pendingCommands = "";
            isSending = true;
            ((MainActivity) activity).sendCommands(commandList);
        } else {
            // With nothing to send, progress jumps straight to 100/100 and the result text and
            // finish action are shown.
            updateProgress(100, getString(2131625158), "100/100");
            resultView.setVisibility(View.VISIBLE);
            resultView.setText(getString(2131625159));
            actionView.setText(getString(2131625146));
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new ApplyFinishedClickListener(this));
        }
    }

    final void startApply() {
        updateProgress(0, getString(2131625150), "0/3");
        // The handler starts the next step after 500 ms, once the progress view reads 0/3.
        handler.sendEmptyMessageDelayed(1001, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here so the timer cannot fire against a destroyed fragment.
        cancelCountdown();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    private void setButtonListeners() {
        backup_apply_btn.setOnClickListener(this);
        backup_share_btn.setOnClickListener(this);
        backup_delete_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                // Any one of the three links is enough; with none, the connect dialog is shown
                // instead of applying.
                if (mainActivity.isUsbConnected || mainActivity.isBleConnected || mainActivity.isWifiConnected) {
                    showProgressDialog();
                } else
                    LedColorDialogs.showConnectDialog((MainActivity) activity, true, true, true);
                break;
            case R.id.delete_btn:
                // An empty cached user id means there is no login, so the user is sent back to the
                // "Default" fragment and no delete request is made.
                String AccountUserId = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountUserId");
                if (StringUtils.isNotEmpty(AccountUserId)) {
                    LedColorDialogs.showLoading(activity, "正在删除...");
                    DeleteBackupTask task=new DeleteBackupTask(activity);
                    task.setCallback(new DeleteBackupCallback(this));
                    // Argument order is user id, backup name, then the source's delete key; the
                    // result comes back through DeleteBackupCallback.
                    task.execute(AccountUserId, backupName, backupSource.getDeleteKey());
                } else {
                    mainActivity.switchFragment("Default");
                }
                break;
        }
    }

    public void setBackup(String backupName, String backupData, BackupSource source) {
        this.backupName = backupName;
        this.backupSource = source;
        this.backupData = backupData;

        // Parsing and rendering are delayed 500 ms on the calling thread's looper; any failure
        // there, including unparsable backupData, is only printed.
        new Handler().postDelayed(() -> {
            try {
                JSONObject object = new JSONObject(this.backupData);
                this.displayBackup(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);

    }

    private void displayBackup(JSONObject json) {
        try {
            // A missing backupVersion aborts display; for version 1, missing "dump" or "diff" also
            // aborts, because getString throws.
            int version = json.getInt("backupVersion");

            switch (version) {
                case 1:
                    json.getString("dump");
                    json.getString("diff");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String SummaryTxt = "";
        try {
            JSONObject PIDObj = json.getJSONObject("PIDConfig");
            Iterator<String> iterator = PIDObj.keys();
            while (iterator.hasNext()) {
                String json_key = iterator.next().toString();
                JSONObject PID_key = PIDObj.getJSONObject(json_key);
                boolean isModify = PID_key.getBoolean("isModify");
                String valueTxt = PID_key.getString("value");
                // modified entries are wrapped in brackets so they get highlighted
                SummaryTxt += isModify ? "[" : "";
                SummaryTxt += "set " + json_key + " = " + valueTxt;
                SummaryTxt += isModify ? "]" : "";
                SummaryTxt += "\n";
            }
        } catch (JSONException e) {

            // A bad entry ends the loop, and the lines built so far are still shown.
            e.printStackTrace();
        }

        // An empty summary leaves cli_view with its previous text.
        if (!SummaryTxt.equals("")) {
            RichTextBuilder ss1 = RichTextBuilder.from(SummaryTxt);
            ss1.setBrackets("[]");
            ss1.setTextColor(Color.parseColor("#C75450"));
            ss1.setBackgroundColor(Color.parseColor("#F3F3F3"));
            CharSequence formattedCLI = ss1.build();
            cli_view.setText(formattedCLI);
        }

    }

    /**
     * Positions 1, 2 and 3 set apply modes 2, 4 and 1 and write the matching command; position 4
     * prepares the apply and reopens the progress dialog; any other value does nothing.
     */
    public void selectMode(int position) {
        switch (position) {
            case 1:
                mainActivity.setApplyMode(2,null);
                mainActivity.writeCommand(CommandHelper.buildCommand(2, null));
                break;
            case 2:
                mainActivity.setApplyMode(4,  null);
                mainActivity.writeCommand(CommandHelper.buildCommand(4,null));
                break;
            case 3:
                mainActivity.setApplyMode(1,null);
                mainActivity.writeCommand(CommandHelper.buildCommand(1,null));
                break;
            case 4:
                ((MainActivity) activity).prepareApply();
                LedColorDialogs.dismissLoading();
                showProgressDialog();
                break;
            default:

                break;

        }
    }

    /**
     * Handles one response string from the device: while collecting, it counts toward apply
     * progress only if a send is in progress; otherwise it is dispatched to the handler.
     */
    public void sendCommand(String command) {
        if (MainActivity.collectResponses)
        {
            // responses are only collected while a backup is being applied
            if (isSending) {
                pendingCommands += CommandHelper.formatResponse(command);
                startCountdown();
            }
        }
        else {
            CommandHelper.handleResponse(command, handler);
        }
    }

    /**
     * Each view is null-checked because the views exist only after createProgressDialog has run.
     */
    public void updateProgress(int progressVal, String title, String progress) {
        if (progressBar != null) {
            progressBar.setProgress(progressVal);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (progressCountView != null) {
            progressCountView.setText(progress);
        }

    }

    /**
     * Restarts the 2000 ms timer on every collected response, and recomputes progress from the
     * responses received so far.
     */
    public void startCountdown() {
        if (countDownTimer != null)
            cancelCountdown();

        actionView.setVisibility(View.GONE);

        pendingCommands = pendingCommands.replaceAll("\r\n\r\n", "\r\n");
        // Worked example: 12 lines after collapsing blank lines gives 6.0, and with 20 commands
        // that is 6/20*100 = 30, shown as "30/100".
        int maxCount = pendingCommands.split("\r\n").length;
        float nowCount = maxCount / 2.0f;
        int progressNow = (int) ((nowCount/(float) commandList.size()) * 100);
        // Capped at 99, so this path never shows 100 percent.
        if (progressNow >= 100)
        {
            progressNow = 99;
        }

        updateProgress(progressNow, getString(R.string.dialog_auto_progress_title_1), progressNow + "/100");

        countDownTimer = new ApplyCountDownTimer(this,2000, 100);
        countDownTimer.start();

    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulled so that startCountdown and onDestroy can both call this safely when no timer
            // is running.
            countDownTimer = null;
        }
    }

    public void resumeAfterDelay() {
        LedColorDialogs.showLoading(activity, getString(R.string.txtWaitting));
        // The loading dialog stays up for the 1 s before ResumeRunnable runs on the handler.
        handler.postDelayed(new ResumeRunnable(this), 1000);
    }

    public void createProgressDialog() {
        loadingDialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown only if the activity is still alive, but the views below are
        // inflated and assigned either way, so updateProgress can still use them.
        if (!((FragmentActivity) activity).isFinishing()) {
            loadingDialog.show();
        }

        View v = ((FragmentActivity) activity).getLayoutInflater().inflate(R.layout.dialog_auto_progress1, null);

        progressBar = v.findViewById(R.id.imgLoading);
        titleView = v.findViewById(R.id.text1);
        progressCountView = v.findViewById(R.id.text2);

        resultView = v.findViewById(R.id.extra_msg_layout);
        actionView = v.findViewById(R.id.extra_action_layout);
        footerView = v.findViewById(R.id.footer_layout);

        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        // Replaces the dialog window's content with the custom progress layout.
        window.setContentView(v);
    }

    public void showProgressDialog() {
        createProgressDialog();

        // Builds the dialog first, so that BackupApplyRunnable, running 1 s later, finds the
        // progress views assigned.
        handler.postDelayed(new BackupApplyRunnable(this), 1000);


    }
}
