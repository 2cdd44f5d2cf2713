/*
 * Fills list rows from PowerSource items. Each row shows the item's resolved label and its
 * getLabel text followed by " A", plus two SnappingSteppers holding its warn level and max
 * voltage. getView reuses a recycled row through the ViewHolder tag and applies the item's values.
 * It then attaches fresh listeners that write stepper changes back into the item at that position,
 * so the list itself holds the edited state.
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

public class ChannelAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; each element is cast to PowerSource when a row is bound, so any other element type
     * fails with a ClassCastException in getView.
     */
    public List items;


    public ChannelAdapter(Context context, List items) {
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
        // The position doubles as the id, so ids follow positions and shift if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its children looked up only once; the holder stored as the tag
        // lets later binds of the same recycled view skip findViewById.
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
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((PowerSource)items.get(position)).resolveLabel());
        holder.currentView.setText(((PowerSource)items.get(position)).getLabel() + " A");
        // Values are applied while the previous bind's listeners are still attached; setValue
        // calls no listener, so they write nothing.
        holder.firstStepper.setValue(((PowerSource)items.get(position)).getWarnLevel());
        holder.secondStepper.setValue(((PowerSource)items.get(position)).getMaxVoltage());

        // Each bind replaces the listener, so a recycled row writes only into the item it now
        // shows; items is indexed by position when the stepper changes, not when the row is bound.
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

    /**
     * Caches the four child views found at inflation; every bind overwrites their contents and
     * listeners.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView currentView;
        public SnappingStepper firstStepper;
        public SnappingStepper secondStepper;
    }
}
