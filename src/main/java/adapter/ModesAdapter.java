/*
 * Renders ModeItem entries as TextView rows whose text and colour follow each mode's state.
 * refresh redraws the rows after the items change in place.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.ModeItem;

/**
 * Rows of the oldest Modes page: each mode with its aux channel and range (steps of 25 us from
 * 900 us), highlighted blue while the mode is on. A mode without a range shows its name only.
 */
public class ModesAdapter extends BaseAdapter {
    Context context;
    List<ModeItem> items;

    public ModesAdapter(Context context, List<ModeItem> items) {
        this.context = context;
        this.items = items;
    }

    /** The rows are read again from the items. */
    public void refresh() {
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
        TextView row = view instanceof TextView ? (TextView) view : new TextView(context);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setPadding(16, 12, 16, 12);
        ModeItem item = items.get(position);
        String text = item.getName();
        if (item.isActive()) {
            // Only active modes get a channel and a range. The channel comes from getMin(), and
            // the range ends come from getMax() and getStep(), each scaled as 900 + 25 × n. For
            // example, getMax() 12 and getStep() 24 give 1200 - 1500.
            text += "   AUX " + item.getMin() + "   " + (900 + 25 * item.getMax()) + " - " + (900 + 25 * item.getStep());
        }
        row.setText(text);
        // Blue needs both the enabled field and isActive(). Every other combination is grey, which
        // also resets a recycled row's colour.
        row.setTextColor(item.enabled && item.isActive() ? Color.parseColor("#3DA8D7") : Color.parseColor("#C7C7C7"));
        return row;
    }
}
