/*
 * Applies one leaderboard answer to LeaderboardFragment. pageNum is the index this request asked
 * for, not fragment.page. The first page rebuilds the top-three header and the list from scratch,
 * while any other page only adds rows to the end of the shared items list.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import api.AccountApi;
import api.ResponseParser;
import model.LeaderboardItem;

/**
 * One leaderboard page's answer: on the first page the top three fill the header and the rest the
 * list; later pages are appended. A page shorter than 20 is the last one.
 */
class LeaderboardCallback implements AccountApi.HttpCallback {
    private final LeaderboardFragment fragment;
    private final int pageNum;

    LeaderboardCallback(LeaderboardFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(String response) {
        // A null refresh view leaves nothing to update, so the answer is dropped.
        if (fragment.refresh == null) return;
        // The spinner stops before the validity check, so a failed request does not leave it
        // spinning.
        fragment.refresh.setRefreshing(false);
        if (!ResponseParser.isValid(fragment.context, response)) {
            Toast.makeText(fragment.context, fragment.getString(com.dorrelia.android.runcambf.R.string.text_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        List<LeaderboardItem> page = ResponseParser.parseLeaderboard(response);
        // Decided on the full page size before the header entries are cut off. A first page of 20
        // entries, with 17 listed rows, still allows more to load.
        fragment.leaderboard_lv.setAbleLoadMode(page.size() >= 20);
        if (pageNum == 0) {
            fragment.items.clear();
            showTop(page.size() > 0 ? page.get(0) : null, fragment.top1Layout, fragment.top1Avatar, fragment.top1Name, fragment.top1Subtitle, fragment.top1Score);
            showTop(page.size() > 1 ? page.get(1) : null, fragment.top2Layout, fragment.top2Avatar, fragment.top2Name, fragment.top2Subtitle, fragment.top2Score);
            showTop(page.size() > 2 ? page.get(2) : null, fragment.top3Layout, fragment.top3Avatar, fragment.top3Name, fragment.top3Subtitle, fragment.top3Score);
            // Math.min guards short pages. With 2 entries, top1 and top2 are filled, top3 is
            // hidden and the sublist is empty; with 25 entries, the list gets entries 4 to 25.
            page = page.subList(Math.min(3, page.size()), page.size());
        }
        fragment.items.addAll(page);
        fragment.adapter.notifyDataSetChanged();
    }

    private static void showTop(LeaderboardItem item, LinearLayout layout, ImageView avatar, TextView name, TextView subtitle, TextView score) {
        // INVISIBLE rather than GONE keeps the header's layout in place when there are fewer than
        // three entries.
        layout.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
        if (item == null) return;
        name.setText(item.name);
        subtitle.setText(item.nickName);
        score.setText("" + item.likes);
        // Only values starting with "http" are loaded; otherwise the avatar keeps whatever image
        // it already had.
        if (item.headImg != null && item.headImg.startsWith("http")) {
            ImageLoader.getInstance().displayImage(item.headImg, avatar);
        }
    }
}
