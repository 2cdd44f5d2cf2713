/*
 * Shows the signed-in user's backups in a pull-to-refresh list. onCreateView binds the views, sets
 * the refresh colours and listener, attaches a BackupListAdapter over backupItems, then shows the
 * spinner and starts loadBackups. loadBackups requests the list for the cached user id through
 * GetBackupListTask, and the result comes back through BackupListCallback. A missing id shows an
 * expiry toast and returns to the "Default" fragment.
 */
package com.dorrelia.android.AccountManagement;

import adapter.BackupListAdapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import api.GetBackupListTask;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.List;

import model.BackupItem;

import app.util.StringUtils;

public class BackupListsFragment extends Fragment  {
    Context activity;
    MainActivity mainActivity;
    private Unbinder unbinder;

    List<BackupItem> backupItems = new ArrayList<>();

    SwipeRefreshLayout refresh;

    LinearLayout no_data_view;

    ListView backup_listview;

    public BackupListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = this.getActivity();
        // The host must be a MainActivity for this cast to succeed.
        mainActivity=(MainActivity)activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_backuplist, null);
        // Binding must come before setupList, because refresh and backup_listview stay null until
        // ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);
        mainActivity.setTopBarMode(2);

        setupList();
        if (refresh != null) {
            // Loading starts only if the spinner is not already running, so a refresh already in
            // progress is not duplicated.
            if (!refresh.isRefreshing()) {
                refresh.setRefreshing(true);
                loadBackups();
            }

        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

    }

    final void loadBackups() {
        // The id is read from the cache on each load, so a logout between refreshes is picked up
        // on the next pull.
        String AccountUserId = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountUserId");
        if (StringUtils.isNotEmpty(AccountUserId)) {
            GetBackupListTask task = new GetBackupListTask(activity);
            task.setCallback(new BackupListCallback(this));
            task.execute(AccountUserId);
        } else {
            Toast.makeText(activity, "The login status has expired. Please log in again.", Toast.LENGTH_SHORT).show();
            mainActivity.switchFragment("Default");
        }
    }

    private void setupList() {
        refresh.setColorSchemeResources(android.R.color.white);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorAccent2);
        // Each pull gesture reruns the same request as the initial load.
        refresh.setOnRefreshListener(() -> loadBackups());

        // The adapter receives the fragment's backupItems list.
        adapter = new BackupListAdapter(activity, backupItems);
        backup_listview.setAdapter(adapter);

    }

}
