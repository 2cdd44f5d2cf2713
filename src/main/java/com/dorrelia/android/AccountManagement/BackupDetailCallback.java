/*
 * Handles the answer for one backup's detail. The loading dialog is closed first; on a valid
 * answer, the data object's Content string is stored in fragment.backupJson before the fragment is
 * asked to send it.
 */
package com.dorrelia.android.AccountManagement;

import org.json.JSONObject;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;

/** The backup fetched for applying: its content becomes backupJson and its CLI lines are sent. */
class BackupDetailCallback implements AccountApi.HttpCallback {
    private final BackupDetailFragment fragment;

    BackupDetailCallback(BackupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LedColorDialogs.dismissLoading();
        // On a failed check the toast is the only effect: backupJson keeps its earlier value and
        // nothing is sent.
        if (!ResponseParser.isDataValid(fragment.activity, response)) {
            LedColorDialogs.showToast(fragment.activity, fragment.getString(com.dorrelia.android.runcambf.R.string.text_network_error));
            return;
        }
        JSONObject data = ResponseParser.parse(response).optJSONObject("data");
        // A missing data object yields an empty string, and sendBackupCommands still runs with it.
        fragment.backupJson = data == null ? "" : data.optString("Content");
        fragment.sendBackupCommands();
    }
}
