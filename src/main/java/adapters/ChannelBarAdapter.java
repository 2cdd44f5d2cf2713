/*
 * Binds ChannelMapping entries to rows with a name, a progress bar and a numeric value. The public
 * constructor uses this class's own layout and ids. Subclasses pass another layout plus the ids of
 * its bar and value, which getView then looks up. The name view is always found by channelName.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import fc.config.ChannelMapping;

import java.util.List;

/**
 * One bar row a receiver channel (ChannelMapping): its label, the value as progress from 800
 * (800..2200 fills the bar) and the raw value as text, the ids the receiver page updates.
 */
public class ChannelBarAdapter extends BaseAdapter {
    public Context context;
    public List items;
    /**
     * These are fixed for each adapter. Any layout passed in must contain channelName as well as
     * the bar id and value id given with it.
     */
    final int rowLayout, barId, valueId;

    public ChannelBarAdapter(Context context, List items) {
        this(context, items, R.layout.adapter_channel_bar_item, R.id.channel_progressBar, R.id.channel_text);
    }

    /** Rows of another layout, whose bar and value carry the ids their page updates them by. */
    protected ChannelBarAdapter(Context context, List items, int rowLayout, int barId, int valueId) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
        this.barId = barId;
        this.valueId = valueId;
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
            convertView = LayoutInflater.from(context).inflate(rowLayout, null);
        }
        ChannelMapping channel = (ChannelMapping) items.get(position);
        ((TextView) convertView.findViewById(R.id.channelName)).setText(channel.buildLabel(context));
        ProgressBar progressBar = convertView.findViewById(barId);
        // The bar covers 800..2200: a value of 1500 sets progress 700 out of 1400, so the bar is
        // half full. ProgressBar clamps progress to 0..max, so values below 800 show an empty bar
        // and values above 2200 a full one. The text still shows the raw number.
        progressBar.setMax(1400);
        progressBar.setProgress(channel.getFunction() - 800);
        ((TextView) convertView.findViewById(valueId)).setText(channel.getFunction() + "");
        return convertView;
    }
}
