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

    public ChannelBarAdapter(Context context, List items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_channel_bar_item, null);
        }
        ChannelMapping channel = (ChannelMapping) items.get(position);
        ((TextView) convertView.findViewById(R.id.channelName)).setText(channel.buildLabel(context));
        ProgressBar progressBar = convertView.findViewById(R.id.channel_progressBar);
        progressBar.setMax(1400);
        progressBar.setProgress(channel.getFunction() - 800);
        ((TextView) convertView.findViewById(R.id.channel_text)).setText(channel.getFunction() + "");
        return convertView;
    }
}
