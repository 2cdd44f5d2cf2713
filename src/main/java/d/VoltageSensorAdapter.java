package d;

import android.content.Context;

import java.util.List;

import adapters.VoltageMeterAdapter;

/** The oldest Power & Battery screen's name for the live voltage rows (VoltageMeterAdapter shows them). */
public class VoltageSensorAdapter extends VoltageMeterAdapter {
    public VoltageSensorAdapter(Context context, List items) {
        super(context, items);
    }
}
