package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fc.config.BatterySource;

import java.util.List;

/**
 * One row a voltage meter (BatterySource): its name and its reading (uV, which the power page
 * fills from the meter readings).
 */
public class VoltageMeterAdapter extends BaseAdapter {
    public Context context;
    public List items;

    public VoltageMeterAdapter(Context context, List items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_voltage_meter_item, null);
        }
        BatterySource source = (BatterySource) items.get(position);
        ((TextView) convertView.findViewById(R.id.meterName)).setText(source.resolveLabel());
        ((TextView) convertView.findViewById(R.id.uV)).setText((source.getUnit() == null ? "0" : source.getUnit()) + " V");
        return convertView;
    }
}
