package d;

import android.content.Context;

import java.util.List;

import adapters.AmperageMeterAdapter;

/** The oldest Power & Battery screen's name for the live current rows (AmperageMeterAdapter shows them). */
public class AmperageSensorAdapter extends AmperageMeterAdapter {
    public AmperageSensorAdapter(Context context, List items) {
        super(context, items);
    }
}
