/*
 * Shows MonitorSlot items as read-only rows of the resolved label and the getLabel text followed
 * by " V". Rows are inflated once and recycled through a ViewHolder tag, and nothing in a row
 * writes back to the item.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fc.config.MonitorSlot;

import java.util.List;

public class VoltageAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; elements are cast to MonitorSlot on every bind.
     */
    public List items;

    public VoltageAdapter(Context context, List items) {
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
        ViewHolder holder;
        // Inflation and child lookups happen only for a new row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.voltage_profile_row, null);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.sampleText);
            holder.valueView = convertView.findViewById(R.id.targetVoltageText);

            convertView.setTag(holder);
        } else {
            holder =(ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((MonitorSlot)items.get(position)).resolveLabel());

        // The unit is a fixed suffix appended to whatever getLabel returns, so a label of 4.2
        // shows as "4.2 V".
        holder.valueView.setText(((MonitorSlot)items.get(position)).getLabel() + " V");
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView valueView;
    }
}
