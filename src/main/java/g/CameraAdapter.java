/*
 * The ArrayAdapter builds each picker row from the stock single-line layout. This class then
 * replaces the row's default text, the item's toString, with the camera's name.
 */
package g;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import q9.CameraInfo;

/** The cameras of the camera firmware page's picker, one name a row. */
public class CameraAdapter extends ArrayAdapter<CameraInfo> {

    public CameraAdapter(Context context, List<CameraInfo> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView. The superclass also
        // reuses convertView when it is given one.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
