/*
 * Passes the channel map labels to NullSafeSpinnerAdapter unchanged.
 */
package adapter;

import android.content.Context;

import text.format.NullSafeSpinnerAdapter;

/** The channel map choices (AETR1234, ...) of the oldest Receiver page. */
public class ChannelMapAdapter extends NullSafeSpinnerAdapter {

    public ChannelMapAdapter(Context context, String[] items) {
        super(context, items);
    }

    /** The one-click configuration's form, which names the spinner it fills. */
    public ChannelMapAdapter(Context context, String[] items, android.widget.Spinner spinner) {
        // The spinner argument is not kept, so both forms build the same adapter.
        this(context, items);
    }
}
