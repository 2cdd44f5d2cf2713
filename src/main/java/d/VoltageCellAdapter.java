package d;

import android.content.Context;

import java.util.List;

import adapters.VoltageMeterAdapter;

/** The oldest Power & Battery screen's name for the voltage meter rows (VoltageMeterAdapter shows them). */
public class VoltageCellAdapter extends VoltageMeterAdapter {
    public VoltageCellAdapter(Context context, List items) {
        super(context, items);
    }
}
