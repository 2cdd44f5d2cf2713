/*
 * Binds MonitorSlot entries to adapter_voltage_meter_item rows. resolveLabel() names the row, and
 * a value string with a " V" suffix fills the uV view.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fc.config.BatterySource;
import fc.config.MonitorSlot;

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
        // A meter (56) shows its unit; a reading (128, the EmuFlight sensor list) its voltage.
        MonitorSlot source = (MonitorSlot) items.get(position);
        // BatterySource entries take their value from getUnit(), and other MonitorSlot entries
        // from getLabel(). Every entry must be a MonitorSlot for the cast above to hold. A null
        // value prints as 0 V.
        String value = source instanceof BatterySource ? ((BatterySource) source).getUnit() : source.getLabel();
        ((TextView) convertView.findViewById(R.id.meterName)).setText(source.resolveLabel());
        ((TextView) convertView.findViewById(R.id.uV)).setText((value == null ? "0" : value) + " V");
        return convertView;
    }
}
