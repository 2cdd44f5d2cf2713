/*
 * Handles the send-code answer in the password-reset flow. On code 0 the fragment's countdown
 * starts, and when moveToNext is set, step 2 shows. A refusal or an unparsable answer only shows a
 * toast.
 */
package com.dorrelia.android.AccountManagement;

import android.widget.Toast;

import org.json.JSONObject;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;

/** A reset code was sent: the code button waits, and from step 1 the code step shows. */
class VerificationCodeCallback implements AccountApi.HttpCallback {
    private final ForgetPasswordStepFragment fragment;
    private final boolean moveToNext;

    VerificationCodeCallback(ForgetPasswordStepFragment fragment, boolean moveToNext) {
        this.fragment = fragment;
        this.moveToNext = moveToNext;
    }

    @Override
    public void onResponse(String response) {
        LedColorDialogs.dismissLoading();
        JSONObject answer = ResponseParser.parse(response);
        // A missing code reads as -1 and counts as a refusal, so neither the countdown nor the
        // step change happens.
        if (answer == null || answer.optInt("code", -1) != 0) {
            Toast.makeText(fragment.context, answer == null
                    ? fragment.context.getString(com.dorrelia.android.runcambf.R.string.text_network_error) : answer.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts on every success, including resends where moveToNext is false, so
        // the button is locked each time a code goes out.
        fragment.startCountDown();
        if (moveToNext) ForgetPasswordStepFragment.moveToStep(fragment, 2);
    }
}
