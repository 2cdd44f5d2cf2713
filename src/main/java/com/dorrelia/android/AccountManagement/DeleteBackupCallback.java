/*
 * Handles the delete request's answer for BackupDetailFragment. The loading dialog always closes
 * first; code 0 then switches to page 20, and anything else shows a toast.
 */
package com.dorrelia.android.AccountManagement;

import org.json.JSONObject;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;

/** The delete answer: back to the backup list page (20), which loads the list again; a refusal is shown. */
class DeleteBackupCallback implements AccountApi.HttpCallback {
    private final BackupDetailFragment fragment;

    DeleteBackupCallback(BackupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LedColorDialogs.dismissLoading();
        JSONObject answer = ResponseParser.parse(response);
        // A missing code reads as -1 and so counts as a refusal. A null answer shows the
        // network-error text instead of a server message.
        if (answer == null || answer.optInt("code", -1) != 0) {
            LedColorDialogs.showToast(fragment.activity, answer == null
                    ? fragment.getString(com.dorrelia.android.runcambf.R.string.text_network_error) : answer.optString("message"));
            return;
        }
        fragment.mainActivity.switchFragment(20);
    }
}
