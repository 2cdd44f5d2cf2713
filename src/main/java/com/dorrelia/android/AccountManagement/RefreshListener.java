/*
 * Swipe-to-refresh handler for the leaderboard. loadPage(0) leads LeaderboardCallback to clear the
 * list and rebuild the top-three header, and that callback also stops the spinner.
 */
package com.dorrelia.android.AccountManagement;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pulling the leaderboard down loads its first page again. */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final LeaderboardFragment fragment;

    RefreshListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(0);
    }
}
