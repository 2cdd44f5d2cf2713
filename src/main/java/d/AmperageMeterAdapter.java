package d;

import android.content.Context;

import java.util.List;

import adapters.CurrentAdapter;

/** The oldest Power & Battery screen's name for the current meter rows (CurrentAdapter shows them). */
public class AmperageMeterAdapter extends CurrentAdapter {
    public AmperageMeterAdapter(Context context, List items) {
        super(context, items);
    }
}
