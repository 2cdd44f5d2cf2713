/*
 * Feeds a list of log fields: one text row per name from settings.getFieldNames(), showing the
 * field's display name and the value at the same index in values. The flight mode flags are read
 * from the "flightModeFlags" column of values in the constructor and on every setValues call. They
 * are passed to FieldNameTable.formatValue as context for formatting each field. setValues and
 * setShowValues replace state and call notifyDataSetChanged so the list redraws.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.audio.BlackboxLog;
import app.audio.FieldNameTable;
import app.audio.MathUtil;
import app.util.ByteUtil;
import app.util.StringUtils;

import java.util.List;

/*
    Adapter listing each logged field with its label and current value.
 */
public class FlightModeListAdapter extends BaseAdapter {

    public List items;
    /**
     * getView reads values[position], so this array must line up index for index with the field
     * names in items.
     */
    public double[] values;
    public boolean showValues;
    public Context context;
    /**
     * Supplies the display name for each field name.
     */
    public FieldNameTable formatter;
    public BlackboxLog settings;
    /**
     * Integer form of the flightModeFlags value, left at 0 when that field is absent.
     */
    public int flightModeFlags = 0;

    public FlightModeListAdapter(Context context, FieldNameTable formatter, BlackboxLog settings, double values[], boolean showValues) {
        this.context = context;
        this.items = settings.getFieldNames();

        this.values = values;
        this.formatter = formatter;
        this.settings = settings;
        this.showValues = showValues;

        Integer mode = settings.getFieldIndex("flightModeFlags");
        if (mode != null) {
            // The flags are read here and again in setValues; a missing
            // "flightModeFlags" field leaves them at 0.
            flightModeFlags = ByteUtil.toInt(values[mode]);
        }
    }

    public void setValues(double values[]) {
        this.values = values;
        Integer mode = settings.getFieldIndex("flightModeFlags");
        if (mode != null) flightModeFlags = ByteUtil.toInt(values[mode]);
        this.notifyDataSetChanged();
    }

    public void setShowValues(boolean showValues) {
        this.showValues = showValues;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // reuse views
        ViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.flight_mode_list_item, null);

            holder = new ViewHolder() ;
            holder.label = (TextView) view.findViewById(R.id.flight_mode_item_label);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        // The display name depends on both the field name and the log header's firmware type.
        String label = formatter.getDisplayName((String) items.get(position), settings.getHeader().firmwareType);

        if (showValues) {
            // The formatted value receives the flags as context. An empty result falls back to
            // plain numeric formatting of the same value.
            String displayValue = FieldNameTable.formatValue(settings, (String) items.get(position), values[position], flightModeFlags);
            if (StringUtils.isEmpty(displayValue)) displayValue = MathUtil.format(values[position]);

            holder.label.setText(label + ": " + displayValue);
        } else {
            // With showValues off, each field shows its number through MathUtil.format only.
            holder.label.setText(label + ": " + MathUtil.format(values[position]));
        }

        return view;
    }

    public class ViewHolder {
        public TextView label;
    }
}
