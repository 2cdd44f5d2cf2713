package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.btfl.BTFLOSDFragment;
import com.dorrelia.android.Fragment.bttr.BTTROSDFragment;
import com.dorrelia.android.Fragment.emu.EMUFOSDFragment;

import java.util.List;

import fc.config.NamedValue;
import q9.StatisticItem;

/** Post-flight statistics as switches. */
public class StatisticAdapter extends ElementAdapter {

    public StatisticAdapter(Context context, Fragment fragment, List items) {
        super(context, fragment, items);
    }

    @Override
    String title(Object item) {
        if (item instanceof NamedValue) return context.getString(((NamedValue) item).getName());
        return context.getString(((StatisticItem) item).getNameRes());
    }

    @Override
    Boolean isOn(Object item) {
        if (item instanceof NamedValue) return ((NamedValue) item).isFlag();
        return ((StatisticItem) item).isEnabled();
    }

    @Override
    void send(Object item, boolean on) {
        if (item instanceof NamedValue) {
            ((NamedValue) item).setFlag(on);
            ((BTFLOSDFragment) fragment).sendTimerData((NamedValue) item);
            return;
        }
        ((StatisticItem) item).enabled = on;
        if (fragment instanceof BTTROSDFragment) ((BTTROSDFragment) fragment).sendStatistic((StatisticItem) item);
        if (fragment instanceof EMUFOSDFragment) ((EMUFOSDFragment) fragment).sendTimerConfig((StatisticItem) item);
    }
}
