/*
 * Shows each HelpCenterItem's title in a simple_list_item_1 row. A tap hands the item's url to
 * whichever activity handles ACTION_VIEW.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.HelpCenterItem;

/**
 * Rows of the help center list (HelpCenterFragment): each shows its article's title; a tap opens
 * the article's address.
 */
public class HelpCenterAdapter extends BaseAdapter {
    private final Context context;
    private final List<HelpCenterItem> items;

    public HelpCenterAdapter(Context context, List<HelpCenterItem> items) {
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
        // The platform's simple_list_item_1 has a TextView as its root, which makes the cast
        // valid. A recycled row is reused only when it is a TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        HelpCenterItem item = items.get(position);
        row.setText(item.title);
        // The listener is set on every bind, so a recycled row opens the url of the item it now
        // shows. The url is parsed only when the row is tapped.
        row.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url))));
        return row;
    }
}
