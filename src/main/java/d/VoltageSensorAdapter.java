package d;

import android.content.Context;

import java.util.List;

import adapters.VoltageAdapter;

/** The oldest Power & Battery screen's name for the live voltage rows (VoltageAdapter shows them). */
public class VoltageSensorAdapter extends VoltageAdapter {
    public VoltageSensorAdapter(Context context, List items) {
        super(context, items);
    }
}
