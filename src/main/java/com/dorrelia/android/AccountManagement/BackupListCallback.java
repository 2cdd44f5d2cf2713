/*
 * Applies the backup list answer to BackupListsFragment's list, adapter and empty-state view,
 * replacing the previous contents rather than appending to them.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.Toast;

import api.AccountApi;
import api.ResponseParser;

/** The saved backups' answer: fills the list (or shows the empty view) and ends the refresh. */
class BackupListCallback implements AccountApi.HttpCallback {
    private final BackupListsFragment fragment;

    BackupListCallback(BackupListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // A null refresh view leaves nothing to update, so the whole answer is ignored.
        if (fragment.refresh == null) return;
        // The spinner stops before the validity check, so a failed request does not leave it
        // spinning.
        fragment.refresh.setRefreshing(false);
        if (!ResponseParser.isValid(fragment.activity, response)) {
            Toast.makeText(fragment.activity, fragment.getString(com.dorrelia.android.runcambf.R.string.text_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // A failed answer returns before this point, so the old rows stay on screen after an
        // error; a valid one replaces them all.
        fragment.backupItems.clear();
        fragment.backupItems.addAll(ResponseParser.parseBackupList(response));
        fragment.adapter.notifyDataSetChanged();
        fragment.no_data_view.setVisibility(fragment.backupItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
