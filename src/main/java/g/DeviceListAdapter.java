/*
 * Rows come from the stock single-line layout that ArrayAdapter fills. Each row's default toString
 * text is then overwritten with the device's name.
 */
package g;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import q9.DeviceInfo;

/** The wiring-guide devices of the PinIO picker, one name a cell. */
public class DeviceListAdapter extends ArrayAdapter<DeviceInfo> {

    public DeviceListAdapter(Context context, List<DeviceInfo> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast is valid because the stock layout's root is a TextView. A recycled convertView
        // passes through super unchanged in type.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
