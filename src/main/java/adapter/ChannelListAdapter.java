/*
 * Fills receiver_channel_item rows from ChannelData2 entries with a name, a progress bar and the
 * numeric value. Each row is inflated once and then recycled, and every call rebinds all three
 * views by id.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrelia.android.runcambf.R;

import java.util.List;

import e.ChannelData2;

/**
 * The oldest Receiver page's channel rows: channel name, a bar of the value (us) and the value;
 * the page updates bar and value by their ids on later replies.
 */
public class ChannelListAdapter extends BaseAdapter {
    Context context;
    List<ChannelData2> items;

    public ChannelListAdapter(Context context, List<ChannelData2> items) {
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
        if (convertView == null) {
            // The row is inflated with no parent, so the root's layout size attributes are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.receiver_channel_item, null);
        }
        ChannelData2 channel = items.get(position);
        ((TextView) convertView.findViewById(R.id.channelName)).setText(channel.getName());
        ProgressBar progressBar = convertView.findViewById(R.id.channels_progressBar);
        // The bar runs from 0 to 2200 and takes the raw value, so 1500 fills about 68% of it. The
        // text shows the same number.
        progressBar.setMax(2200);
        progressBar.setProgress(channel.getValue());
        ((TextView) convertView.findViewById(R.id.channels_value)).setText(channel.getValue() + "");
        return convertView;
    }
}
