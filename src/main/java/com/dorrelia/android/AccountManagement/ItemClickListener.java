/*
 * Opens a leaderboard entry. The clicked position's item must be a LeaderboardItem; a new
 * ShareDetailShowFragment then replaces the content view on the back stack, and the item's key is
 * passed to its requestPidConfig.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.AdapterView;

import model.LeaderboardItem;

/** A leaderboard row opens its shared config (ShareDetailShowFragment) over the board. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final LeaderboardFragment fragment;

    ItemClickListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof LeaderboardItem)) return;   // the top three's header
        ShareDetailShowFragment detail = new ShareDetailShowFragment();
        fragment.mainActivity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, detail).addToBackStack(null).commit();
        // commit alone only schedules the transaction; executePendingTransactions runs it now, so
        // the detail fragment is added before requestPidConfig is called on it.
        fragment.mainActivity.getSupportFragmentManager().executePendingTransactions();
        detail.requestPidConfig(((LeaderboardItem) item).key);
    }
}
