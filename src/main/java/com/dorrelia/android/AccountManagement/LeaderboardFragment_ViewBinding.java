/*
 * Binds the leaderboard fragment's six main views and clears them on unbind; the header views are
 * not covered. ButterKnife.bind finds this class from the fragment's name plus the _ViewBinding
 * suffix.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import view.LoadMoreListView;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  private LeaderboardFragment target;

  public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
    this.target = target;

    target.total_ranking_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.total_ranking_btn, "field 'total_ranking_btn'", TextView.class);
    target.seven_days_ranking_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.seven_days_ranking_btn, "field 'seven_days_ranking_btn'", TextView.class);
    // The underline fields are plain View, so findRequiredView is used with no type check.
    target.total_ranking_line = butterknife.internal.Utils.findRequiredView(source, R.id.total_ranking_line, "field 'total_ranking_line'");
    target.seven_days_ranking_line = butterknife.internal.Utils.findRequiredView(source, R.id.seven_days_ranking_line, "field 'seven_days_ranking_line'");
    target.leaderboard_lv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.leaderboard_lv, "field 'leaderboard_lv'", LoadMoreListView.class);
    target.refresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LeaderboardFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total_ranking_btn = null;
    target.seven_days_ranking_btn = null;
    target.total_ranking_line = null;
    target.seven_days_ranking_line = null;
    target.leaderboard_lv = null;
    target.refresh = null;
  }
}
