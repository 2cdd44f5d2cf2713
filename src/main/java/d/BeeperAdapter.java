package d;

import android.content.Context;

import java.util.List;

import adapters.SwitchListAdapter;

/** The oldest Configuration screen's name for the beeper switch list (SwitchListAdapter shows it). */
public class BeeperAdapter extends SwitchListAdapter {
    public BeeperAdapter(Context context, List items) {
        super(context, items);
    }
}
