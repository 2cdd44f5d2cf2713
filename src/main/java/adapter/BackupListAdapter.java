/*
 * Binds a list of BackupItem records to plain TextView rows that show the name above the formatted
 * time. Tapping a row opens a BackupDetailFragment loaded with that backup. The hosting Context
 * must be a FragmentActivity, because the click handler casts it to reach the fragment manager.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorrelia.android.AccountManagement.BackupDetailFragment;

import java.util.List;

import app.util.DateUtils;
import model.BackupItem;

/**
 * Rows of the user's saved backups: name and date. A row opens the backup's detail page
 * (BackupDetailFragment.setBackup), which covers the list until back is pressed.
 */
public class BackupListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BackupItem> items;

    public BackupListAdapter(Context context, List<BackupItem> items) {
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
        // A recycled TextView is reused as it is. Padding, colour and listener are all set again
        // below, so nothing from a previous position survives.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        BackupItem item = items.get(position);
        row.setText(item.name + "\n" + DateUtils.formatDate(item.time));
        row.setPadding(24, 24, 24, 24);
        row.setTextColor(Color.parseColor("#333333"));
        // The listener captures this position's item, so a recycled row always opens the backup it
        // currently shows.
        row.setOnClickListener(v -> {
            BackupDetailFragment detail = new BackupDetailFragment();
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, detail).addToBackStack(null).commitAllowingStateLoss();
            // commitAllowingStateLoss only schedules the transaction, so setBackup reaches the new
            // fragment before the fragment is attached. The state-loss form also lets a tap go
            // through after the activity has saved its state.
            detail.setBackup(item.name, item.content, item.source);
        });
        return row;
    }
}
