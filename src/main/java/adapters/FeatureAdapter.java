/*
 * Binds FeatureItem entries to row_switch_item rows showing a name, a type and a switch. One
 * toggle callback updates both the item and the feature mask shared through FeatureOptions.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.config.FeatureOptions;
import com.suke.widget.SwitchButton;
import fc.config.FeatureItem;

import java.util.List;

/**
 * One switch row a firmware feature (FeatureItem); toggling a switch sets or clears the feature's
 * bit in FeatureOptions' mask, which the configuration page sends when saved.
 */
public class FeatureAdapter extends BaseAdapter {
    public Context context;
    public List items;

    public FeatureAdapter(Context context, List items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_switch_item, null);
        }
        final FeatureItem item = (FeatureItem) items.get(position);
        SwitchButton switchButton = convertView.findViewById(R.id.checkbox);
        ((TextView) convertView.findViewById(2131298039)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.textItem2)).setText(item.getType());
        // The listener is cleared first so that setChecked on a recycled row does not run the
        // previous item's listener and change the mask.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(item.enabled);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The item is updated along with the mask so that the next bind of this row shows
                // the state the user just chose.
                item.setEnabled(isChecked);
                FeatureOptions.updateFeatureMask(item.getBit(), isChecked);
            }
        });
        return convertView;
    }
}
