/*
 * The last step of the password reset in ForgetPasswordStepFragment. The loading dialog closes;
 * code 0 removes the fragment through its parent manager, and any other code or an unparsable
 * answer shows a toast and leaves the page open for another try.
 */
package com.dorrelia.android.AccountManagement;

import android.widget.Toast;

import org.json.JSONObject;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;

/** The new password was set: the page closes; a refusal is shown. */
class ResetPasswordCallback implements AccountApi.HttpCallback {
    private final ForgetPasswordStepFragment fragment;

    ResetPasswordCallback(ForgetPasswordStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LedColorDialogs.dismissLoading();
        JSONObject answer = ResponseParser.parse(response);
        // A missing code reads as -1, which is a refusal. The server's message is shown as given,
        // even when it is empty.
        if (answer == null || answer.optInt("code", -1) != 0) {
            Toast.makeText(fragment.context, answer == null
                    ? fragment.context.getString(com.dorrelia.android.runcambf.R.string.text_network_error) : answer.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The isAdded check guards getParentFragmentManager, which throws on a detached fragment.
        // commitAllowingStateLoss permits the removal after state is saved.
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
