/*
 * Shows AlarmItem rows, each with a switch, a title and a subtitle, and reuses row views through a
 * holder stored as the tag. Toggling a switch passes the item's id and the new state to
 * AlarmRegistry.updateAlarmFlags; the AlarmItem in the list is not updated here.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.config.AlarmRegistry;
import com.suke.widget.SwitchButton;
import fc.config.AlarmItem;

import java.util.List;

// Adapter (เชื่อมข้อมูล)
public class SwitchListAdapter extends BaseAdapter {

    /**
     * Every element is cast to AlarmItem in getView and in the switch listener.
     */
    public List items;
    public Context context;

    public SwitchListAdapter(Context context, List items) {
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

    public class SwitchViewHolder {
        public SwitchButton switchButton;
        public TextView titleText;
        public TextView subtitleText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SwitchViewHolder holder;

        // Only new rows are inflated and have their children looked up, and recycled rows take
        // their holder from the tag.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_switch_item, null);

            holder = new SwitchViewHolder();
            holder.switchButton = convertView.findViewById(R.id.checkbox);
            // The title view is looked up by a numeric resource id instead of a named R.id
            // constant.
            holder.titleText = convertView.findViewById(2131298039);
            holder.subtitleText = convertView.findViewById(R.id.textItem2);

            convertView.setTag(holder);

        } else {
            holder = (SwitchViewHolder) convertView.getTag();
        }

        // A new listener is attached on every bind, so a recycled switch reports the id of the
        // item now at this position, not of the item it first showed.
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AlarmRegistry.updateAlarmFlags(((AlarmItem) items.get(position)).getId(), isChecked);
            }
        });
        // The checked state is read from the item on each bind, so a recycled row does not keep
        // the previous row's switch position.
        holder.switchButton.setChecked(((AlarmItem) items.get(position)).isChecked());
        holder.titleText.setText(((AlarmItem) items.get(position)).getTitle());
        holder.subtitleText.setText(((AlarmItem) items.get(position)).getSubtitle());

        return convertView;
    }
}
