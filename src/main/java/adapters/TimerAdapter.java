/*
 * Shows timers as title-only rows built on ElementAdapter.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

import fc.config.OsdTimer;
import q9.TimerItem;

/** The OSD timers, one row each with its number and stored value (no switch). */
public class TimerAdapter extends ElementAdapter {

    public TimerAdapter(Context context, Fragment fragment, List items) {
        super(context, fragment, items);
    }

    @Override
    String title(Object item) {
        // The number shown is one-based: index 0 reads as Timer 1, followed by the stored value.
        if (item instanceof OsdTimer) return "Timer " + (((OsdTimer) item).getIndex() + 1) + ": " + ((OsdTimer) item).getValue();
        return "Timer " + (((TimerItem) item).getId() + 1) + ": " + ((TimerItem) item).getValue();
    }

    /**
     * Returning null hides the switch, so no row toggle reaches the inherited send.
     */
    @Override
    Boolean isOn(Object item) {
        return null;
    }
}
