/*
 * Shows a paged leaderboard and switches between an all-time ranking and a 7-day ranking. loadPage
 * posts the current type's URL with page and page_size, and LeaderboardCallback receives the
 * fragment and the page number. Pull-to-refresh, item clicks and load-more each go through a small
 * listener class that is also given the fragment. items is the list the adapter is built on, and
 * page holds the last page requested. The top-three header is inflated separately and its views
 * are looked up by hand, not through the binding class.
 */
package com.dorrelia.android.AccountManagement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import api.AccountApi;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import adapter.LeaderboardAdapter;

import model.LeaderboardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.LoadMoreListView;

public class LeaderboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound by LeaderboardFragment_ViewBinding and nulled when it unbinds.
     */
    TextView total_ranking_btn;
    TextView seven_days_ranking_btn;
    View total_ranking_line;
    View seven_days_ranking_line;
    LoadMoreListView leaderboard_lv;
    SwipeRefreshLayout refresh;

    //header
    LinearLayout top1Layout;
    /**
     * Assigned in initViews with findViewById; the binding's unbind does not clear these fields.
     */
    RoundedImageView top1Avatar;
    TextView top1Name;
    TextView top1Subtitle;
    ImageView top1Badge;
    TextView top1Score;
    LinearLayout top2Layout;
    RoundedImageView top2Avatar;
    TextView top2Name;
    TextView top2Subtitle;
    ImageView top2Badge;
    TextView top2Score;
    LinearLayout top3Layout;
    RoundedImageView top3Avatar;
    TextView top3Name;
    TextView top3Subtitle;
    ImageView top3Badge;
    TextView top3Score;

    private Unbinder unbinder;
    Context context;
    MainActivity mainActivity;
    /**
     * The adapter is constructed with this list instance.
     */
    List<LeaderboardItem> items = new ArrayList<>();
    LeaderboardAdapter adapter;
    int rankingType = 1;//1-累计排名 2-7日排名
    /**
     * Last page passed to loadPage; 0 is the first page.
     */
    int page = 0;

    private void initViews(){
        total_ranking_btn.setOnClickListener(this);
        seven_days_ranking_btn.setOnClickListener(this);

        // White spinner arrow on a green circle.
        refresh.setColorSchemeResources(android.R.color.white);
        refresh.setProgressBackgroundColorSchemeResource(R.color.green);
        refresh.setOnRefreshListener(new RefreshListener(this));

        // Inflated without a parent and added as a list header. ListView counts the header as
        // position 0 in item-click callbacks, so row positions are shifted by one.
        View header = LayoutInflater.from(context).inflate(R.layout.item_leaderboard_header,null);
        top1Layout = header.findViewById(R.id.first_layout);
        top1Avatar = header.findViewById(R.id.first_avatar);
        top1Name = header.findViewById(R.id.first_name);
        top1Subtitle = header.findViewById(R.id.first_subtitle);
        top1Badge = header.findViewById(R.id.first_badge);
        top1Score = header.findViewById(R.id.first_score);
        top2Layout = header.findViewById(R.id.second_layout);
        top2Avatar = header.findViewById(R.id.second_avatar);
        top2Name = header.findViewById(R.id.second_name);
        top2Subtitle = header.findViewById(R.id.second_subtitle);
        top2Badge = header.findViewById(R.id.second_badge);
        top2Score = header.findViewById(R.id.second_score);
        top3Layout = header.findViewById(R.id.third_layout);
        top3Avatar = header.findViewById(R.id.third_avatar);
        top3Name = header.findViewById(R.id.third_name);
        top3Subtitle = header.findViewById(R.id.third_subtitle);
        top3Badge = header.findViewById(R.id.third_badge);
        top3Score = header.findViewById(R.id.third_score);
        // Added before setAdapter, which older ListView versions require for header views.
        leaderboard_lv.addHeaderView(header);


        adapter = new LeaderboardAdapter(context,items);
        leaderboard_lv.setAdapter(adapter);
        leaderboard_lv.setOnItemClickListener(new ItemClickListener(this));
        leaderboard_lv.setOnLoadMoreListener(new LoadMoreListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tab switch moves the underline, changes rankingType and reloads from page 0, so
            // the refresh spinner shows and load-more is enabled again.
            case R.id.total_ranking_btn:
                total_ranking_line.setVisibility(View.VISIBLE);
                seven_days_ranking_line.setVisibility(View.INVISIBLE);
                rankingType = 1;
                loadPage(0);
                break;
            case R.id.seven_days_ranking_btn:
                total_ranking_line.setVisibility(View.INVISIBLE);
                seven_days_ranking_line.setVisibility(View.VISIBLE);
                rankingType = 2;
                loadPage(0);
               break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mainActivity = (MainActivity) context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.fragment_leaderboard, null);
        unbinder = ButterKnife.bind(this,v);
        mainActivity.setTopBarMode(2);
        initViews();

        // The first load starts as soon as the view is built, with the default all-time type.
        loadPage(0);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Page 0 counts as a fresh load: it turns on the spinner unless a pull already shows it, and
     * enables load-more again. The null checks cover calls made after unbind. Example: loadPage(3)
     * with rankingType 2 sends page "3" and page_size "20" to the 7-day URL and leaves the spinner
     * alone.
     */
    final void loadPage(int pageNum){
        page = pageNum;
        if(pageNum == 0){
            if(refresh != null && !refresh.isRefreshing()){
                refresh.setRefreshing(true);
            }
            if(leaderboard_lv != null) {
                leaderboard_lv.setAbleLoadMode(true);
            }
        }

        String url = "https://service.example/api/getPIDShareAllLeaderboard";
        // Any rankingType other than 2 uses the all-time URL.
        if(rankingType == 2){
            url = "https://service.example/api/getPIDShareLast7DaysLeaderboard";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("page",""+pageNum);
        params.put("page_size","20");
        AccountApi.request(url, params, new LeaderboardCallback(this, pageNum));
    }
}
