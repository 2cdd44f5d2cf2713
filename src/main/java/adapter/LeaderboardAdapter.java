/*
 * Formats LeaderboardItem entries as single-line TextView rows numbered from 4 onwards.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.LeaderboardItem;

/**
 * Rows of the leaderboard below its top three: rank, share name, who shared it, likes.
 */
public class LeaderboardAdapter extends BaseAdapter {
    private final Context context;
    private final List<LeaderboardItem> items;

    public LeaderboardAdapter(Context context, List<LeaderboardItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews built in code and are reused when the recycled view is one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        LeaderboardItem item = items.get(position);
        // The rank is position + 4 because the first three places are not in this list: position 0
        // shows 4. and position 5 shows 9. The name, nickName and likes follow on the same line.
        row.setText((position + 4) + ". " + item.name + " - " + item.nickName + "   " + item.likes);
        row.setPadding(24, 24, 24, 24);
        row.setTextColor(Color.parseColor("#333333"));
        return row;
    }
}
