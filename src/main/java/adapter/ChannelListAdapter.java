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

import bean.ChannelData2;

/** The oldest Receiver page's channel rows: name, a bar over 800-2200 us and the value. */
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_channel_bar_item, null);
        }
        ChannelData2 channel = items.get(position);
        ((TextView) convertView.findViewById(R.id.channelName)).setText(channel.getName());
        ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
        progressBar.setMax(1400);
        progressBar.setProgress(channel.getValue() - 800);
        ((TextView) convertView.findViewById(R.id.textView)).setText(channel.getValue() + "");
        return convertView;
    }
}
