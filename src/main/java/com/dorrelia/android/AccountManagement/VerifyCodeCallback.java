/*
 * Handles the answer to an entered code. On code 0 the data object's UserId is stored on the
 * fragment, the send-code countdown is cancelled and step 3 shows. A refusal or an unparsable
 * answer only shows a toast.
 */
package com.dorrelia.android.AccountManagement;

import android.widget.Toast;

import org.json.JSONObject;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;

/** The code was right: the account it belongs to (UserId) is kept for the new password, step 3 shows. */
class VerifyCodeCallback implements AccountApi.HttpCallback {
    private final ForgetPasswordStepFragment fragment;

    VerifyCodeCallback(ForgetPasswordStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LedColorDialogs.dismissLoading();
        JSONObject answer = ResponseParser.parse(response);
        if (answer == null || answer.optInt("code", -1) != 0) {
            Toast.makeText(fragment.context, answer == null
                    ? fragment.context.getString(com.dorrelia.android.runcambf.R.string.text_network_error) : answer.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject data = answer.optJSONObject("data");
        // A missing data object stores an empty userId, and the flow still moves on to step 3.
        fragment.userId = data == null ? "" : data.optString("UserId");
        // A cancelled CountDownTimer never calls onFinish, so the code button's state from here on
        // depends on what cancelCountDown does.
        fragment.cancelCountDown();
        ForgetPasswordStepFragment.moveToStep(fragment, 3);
    }
}
