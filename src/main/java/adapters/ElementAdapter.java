/*
 * Lists OSD items as titled switch rows and writes each toggle back to the item and to the hosting
 * OSD fragment. title, isOn and send are hooks that the statistic, warning and timer subclasses
 * override; getView only calls them. The fragment's class decides the item type: OsdElement under
 * BTFLOSDFragment or OSDFragment, ElementItem otherwise. profile selects which per-profile state
 * an OsdElement row shows and changes.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.OSDFragment;
import com.dorrelia.android.Fragment.btfl.BTFLOSDFragment;
import com.dorrelia.android.Fragment.bttr.BTTROSDFragment;
import com.dorrelia.android.Fragment.emu.EMUFOSDFragment;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import java.util.List;

import fc.config.OsdElement;
import q9.ElementItem;

/**
 * OSD elements as switches (the layout of OsdSwitchAdapter); a change is sent through the hosting
 * OSD screen. Statistic, warning and timer rows reuse it with their own title, state and send.
 */
public class ElementAdapter extends BaseAdapter {
    public Context context;
    public Fragment fragment;
    public List items;
    public int profile;

    public ElementAdapter(Context context, Fragment fragment, List items) {
        this.context = context;
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * Changing the profile redraws every row, so the switches show the new profile's states.
     */
    public void setProfile(int profile) {
        this.profile = profile;
        notifyDataSetChanged();
    }

    String title(Object item) {
        // BTFL elements hold their name's string resource in x. The parser's items are also the
        // Butterflight/EmuFlight tabs' items, so the hosting screen tells the two apart.
        if (fragment instanceof BTFLOSDFragment || fragment instanceof OSDFragment) return context.getString(((OsdElement) item).getX());
        return context.getString(((ElementItem) item).getNameRes());
    }

    /** The row's switch state; null shows no switch. */
    Boolean isOn(Object item) {
        // Missing states, or a profile at or past the array's length, show the switch as off
        // instead of throwing. For example, profile 2 with only two states reads as off.
        if (fragment instanceof BTFLOSDFragment || fragment instanceof OSDFragment) {
            Boolean[] states = ((OsdElement) item).getStates();
            return states != null && states.length > profile && states[profile];
        }
        return ((ElementItem) item).enabled;
    }

    /**
     * The checks run in this order and the first two return. An ElementItem is updated first and
     * then sent by BTTROSDFragment or EMUFOSDFragment. Under any other fragment the item changes
     * but nothing is sent.
     */
    void send(Object item, boolean on) {
        if (fragment instanceof BTFLOSDFragment) {
            ((OsdElement) item).setStateAt(profile, on);
            ((BTFLOSDFragment) fragment).sendElementData((OsdElement) item);
            return;
        }
        if (fragment instanceof OSDFragment) {
            ((OsdElement) item).setStateAt(profile, on);
            ((OSDFragment) fragment).sendElement((OsdElement) item);
            return;
        }
        ((ElementItem) item).enabled = on;
        if (fragment instanceof BTTROSDFragment) ((BTTROSDFragment) fragment).sendElement((ElementItem) item);
        if (fragment instanceof EMUFOSDFragment) ((EMUFOSDFragment) fragment).sendElementConfig((ElementItem) item);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.inav_osd_switch_item_layout, null);
        }
        final Object item = items.get(position);
        SwitchButton switchButton = convertView.findViewById(R.id.osd_switch);
        ((TextView) convertView.findViewById(R.id.osd_title)).setText(title(item));
        Boolean on = isOn(item);
        // A null state, which TimerAdapter returns, hides the switch and leaves the row with only
        // its title.
        switchButton.setVisibility(on == null ? View.GONE : View.VISIBLE);
        // Cleared before setChecked so that showing a row sends nothing.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(on != null && on);
        // The listener is attached after setChecked and captures this position's item, so a
        // recycled row sends for the item it now shows.
        switchButton.setOnCheckedChangeListener((button, isChecked) -> send(item, isChecked));
        return convertView;
    }
}
