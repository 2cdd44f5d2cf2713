package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

import q9.TimerItem;

/** The OSD timers, one row each with its number and stored value (no switch). */
public class TimerAdapter extends ElementAdapter {

    public TimerAdapter(Context context, Fragment fragment, List items) {
        super(context, fragment, items);
    }

    @Override
    String title(Object item) {
        return "Timer " + (((TimerItem) item).getId() + 1) + ": " + ((TimerItem) item).getValue();
    }

    @Override
    Boolean isOn(Object item) {
        return null;
    }
}
