/*
 * Reuses ChannelBarAdapter's binding, scaling and recycling with the receiver_list_item layout.
 */
package adapter;

import android.content.Context;

import com.dorrelia.android.runcambf.R;

import java.util.List;

import adapters.ChannelBarAdapter;

/**
 * The Butterflight and EmuFlight receiver pages' channel rows: ChannelBarAdapter's rows, whose bar
 * and value carry the ids those pages update them by (rate_progress, rate_value).
 */
public class ReceiverListAdapter extends ChannelBarAdapter {
    public ReceiverListAdapter(Context context, List items) {
        // Passes rate_progress as the bar id and rate_value as the value id for getView to look
        // up.
        super(context, items, R.layout.receiver_list_item, R.id.rate_progress, R.id.rate_value);
    }
}
