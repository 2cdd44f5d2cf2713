/*
 * Binds EscMotorSlot entries to adapter_amperage_meter_item rows. Each row is inflated once and
 * rebound on reuse.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fc.config.EscMotorSlot;

import java.util.List;

/** One row an amperage meter reading (EscMotorSlot): its name and its current in amps. */
public class AmperageMeterAdapter extends BaseAdapter {
    public Context context;
    public List items;

    public AmperageMeterAdapter(Context context, List items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_amperage_meter_item, null);
        }
        // Every entry must be an EscMotorSlot, or this cast fails. resolveLabel() gives the name,
        // and getLabel() with an " A" suffix fills the view with id addRollToYawRcStepper.
        EscMotorSlot slot = (EscMotorSlot) items.get(position);
        ((TextView) convertView.findViewById(R.id.meterName)).setText(slot.resolveLabel());
        ((TextView) convertView.findViewById(R.id.addRollToYawRcStepper)).setText(slot.getLabel() + " A");
        return convertView;
    }
}
