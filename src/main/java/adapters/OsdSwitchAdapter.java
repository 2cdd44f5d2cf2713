/*
 * Shows OsdElement entries as rows with a title string resource and an on/off switch. Each flip
 * the user makes is stored in the element and pushed to the hosting fragment. The fragment is sent
 * the element only when it is an INAVOSDFragment, through its sendElement. Rows are recycled
 * through a holder kept in the view's tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.inav.INAVOSDFragment;
import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import fc.config.OsdElement;

import java.util.List;

public class OsdSwitchAdapter extends BaseAdapter {
    public Context context;
    public Fragment fragment;
    public List<OsdElement> items;

    public class SwitchHolder {
        public SwitchButton switchButton;
        public TextView titleText;

        public SwitchHolder() {
        }
    }

    public OsdSwitchAdapter(Context context, Fragment fragment, List<OsdElement> items) {
        this.context = context;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwitchHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.inav_osd_switch_item_layout, null);
            holder = new SwitchHolder();
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.osd_switch);
            holder.titleText = (TextView) convertView.findViewById(R.id.osd_title);
            convertView.setTag(holder);
        } else {
            holder = (SwitchHolder) convertView.getTag();
        }
        holder.titleText.setText(this.context.getString(this.items.get(position).getTitleRes()));
        // The listener is cleared before setChecked. Restoring the stored state on a recycled row
        // then cannot reach a listener bound to another element.
        holder.switchButton.setOnCheckedChangeListener(null);
        holder.switchButton.setChecked(this.items.get(position).isChecked());
        holder.switchButton.setOnCheckedChangeListener((button, isChecked) -> {
            // Only a real change is stored and sent. A callback that carries the value the element
            // already holds is ignored.
            if (OsdSwitchAdapter.this.items.get(position).isChecked() != isChecked) {
                OsdSwitchAdapter.this.items.get(position).setChecked(isChecked);
                // With any fragment other than INAVOSDFragment, the change stays in the list's
                // element and nothing is sent.
                Fragment currentFragment = OsdSwitchAdapter.this.fragment;
                if (currentFragment instanceof INAVOSDFragment) {
                    ((INAVOSDFragment) currentFragment).sendElement(OsdSwitchAdapter.this.items.get(position));
                }
            }
        });
        return convertView;
    }
}
