/*
 * Asks LeaderboardFragment for the page after fragment.page when the list reaches its end. The
 * index is read when the list fires, so two fires before fragment.page changes ask for the same
 * page.
 */
package com.dorrelia.android.AccountManagement;

import view.LoadMoreListView;

/** The leaderboard scrolled to its end: the next page. */
class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final LeaderboardFragment fragment;

    LoadMoreListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage(fragment.page + 1);
    }
}
