/*
 * Binds PowerSource items to the same row layout as the channel adapter. Each row shows a name,
 * the getLabel text plus " A", and two steppers for warn level and max voltage. The steppers write
 * edits back into the item at the row's position. Only the name differs: an item whose resolved
 * label is exactly "Battery" shows a localized string resource instead.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fc.config.PowerSource;

import java.util.List;

import text.format.IntCallback;
import view.SnappingStepper;

public class CurrentAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; each element is cast to PowerSource in getView, so a different element type throws
     * there rather than when the adapter is built.
     */
    public List items;


    public CurrentAdapter(Context context, List items) {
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
        // Ids are simply positions and are not stable if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated once; later binds of a recycled view read the holder back from its
        // tag instead of looking children up again.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.channel_profile_row, null);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.sampleText);
            holder.currentView = convertView.findViewById(R.id.targetCurrentText);
            holder.firstStepper = convertView.findViewById(R.id.range0Input);
            holder.secondStepper = convertView.findViewById(R.id.range1Input);

            convertView.setTag(holder);
        } else {
            holder =(ViewHolder) convertView.getTag();
        }

        // equals is called on the literal, so a null label does not throw and takes the else
        // branch; the match is case-sensitive, so "battery" is shown as is.
        String name = ((PowerSource)items.get(position)).resolveLabel();
        // The battery entry is shown with a localized title
        if ("Battery".equals(name)) {
            name = context.getResources().getString(R.string.power_title_main);
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText(name);
        }

        holder.currentView.setText(((PowerSource)items.get(position)).getLabel() + " A");
        // Steppers are set before new listeners are attached; setValue calls no listener, so the
        // old listener of a recycled row does not receive this value.
        holder.firstStepper.setValue(((PowerSource)items.get(position)).getWarnLevel());
        holder.secondStepper.setValue(((PowerSource)items.get(position)).getMaxVoltage());

        // Listeners are replaced on every bind and index items by position when fired, so stepper
        // changes land in the item at that position.
        holder.firstStepper.setOnValueChangeListener(new IntCallback() {
            @Override
            public void onIndexChanged(int index) {
                ((PowerSource)items.get(position)).setWarnLevel(index);
            }
        });


        holder.secondStepper.setOnValueChangeListener(new IntCallback() {
            @Override
            public void onIndexChanged(int index) {
                ((PowerSource)items.get(position)).setMaxVoltage(index);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView currentView;
        public SnappingStepper firstStepper;
        public SnappingStepper secondStepper;
    }
}
