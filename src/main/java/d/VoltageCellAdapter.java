package d;

import android.content.Context;

import java.util.List;

import adapters.VoltageAdapter;

/** The oldest Power & Battery screen's name for the voltage meter rows (VoltageAdapter shows them). */
public class VoltageCellAdapter extends VoltageAdapter {
    public VoltageCellAdapter(Context context, List items) {
        super(context, items);
    }
}
