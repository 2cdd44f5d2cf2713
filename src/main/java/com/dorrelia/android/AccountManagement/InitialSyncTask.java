/*
 * A CountDownTimer whose onFinish closes a CLI write on ShareDetailShowFragment. onTick does
 * nothing, so only the total duration matters. On finish it clears the fragment's timer and
 * sending flag, fills the progress bar, shows the collected cliErrors text if there is any, and
 * wires up the done and retry buttons.
 */
package com.dorrelia.android.AccountManagement;

import android.os.CountDownTimer;
import android.view.View;

import com.dorrelia.android.runcambf.R;

/**
 * Runs out once the board's answers stop coming: the write is over; the lines the board refused
 * are listed, Done saves the settings (CLI "save"), Try again writes them again.
 */
class InitialSyncTask extends CountDownTimer {
    private final ShareDetailShowFragment fragment;

    InitialSyncTask(ShareDetailShowFragment fragment, long millis, long interval) {
        super(millis, interval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // countDownTimer and isSendingCli are reset first, so the fragment sees the write as over
        // before either button can act.
        fragment.countDownTimer = null;
        fragment.isSendingCli = false;
        fragment.setProgress(100, fragment.getString(R.string.PROGRESS_MSG_4), "100/100");
        if (fragment.progressHint != null) {
            fragment.progressHint.setText(fragment.cliErrors);
            // An empty cliErrors hides the hint, so the hint appears only when the text is
            // non-empty.
            fragment.progressHint.setVisibility(fragment.cliErrors.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (fragment.progressDoneBtn != null) {
            fragment.progressDoneBtn.setVisibility(View.VISIBLE);
            fragment.progressDoneBtn.setText(fragment.getString(R.string.PROGRESS_DONE_BTN));
            // Done dismisses the dialog, then calls MainActivity.saveCliSettings, then shows the
            // fragment's saved message, in that order.
            fragment.progressDoneBtn.setOnClickListener(v -> {
                fragment.progressDialog.dismiss();
                fragment.mainActivity.saveCliSettings();
                fragment.showSavedMessage();
            });
        }
        if (fragment.progressRetryBtn != null) {
            fragment.progressRetryBtn.setText(fragment.getString(R.string.DIALOG_TRY_AGAIN));
            fragment.progressRetryBtn.setVisibility(View.VISIBLE);
            // A new IndicatorSwitchListener is attached on every finish; it hides this button and
            // calls startSendingCli again.
            fragment.progressRetryBtn.setOnClickListener(new IndicatorSwitchListener(fragment));
        }
    }
}
