/*
 * Reuses ElementAdapter's switch rows for statistics. It overrides how a title is read, how the
 * state is read and where a toggle goes. Under BTFLOSDFragment and OSDFragment the items are
 * NamedValue; otherwise they are StatisticItem.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.OSDFragment;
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
        if (fragment instanceof BTFLOSDFragment || fragment instanceof OSDFragment) return context.getString(((NamedValue) item).getName());
        return context.getString(((StatisticItem) item).getNameRes());
    }

    @Override
    Boolean isOn(Object item) {
        // BTFL statistics keep their state in the flag, and OSDFragment's in the enabled field, so
        // each host reads and writes a different property.
        if (fragment instanceof BTFLOSDFragment) return ((NamedValue) item).isFlag();
        if (fragment instanceof OSDFragment) return ((NamedValue) item).isEnabled();
        return ((StatisticItem) item).isEnabled();
    }

    @Override
    void send(Object item, boolean on) {
        // As in ElementAdapter, the first two branches return. A StatisticItem is updated first
        // and then sent by whichever of BTTROSDFragment or EMUFOSDFragment hosts the list.
        if (fragment instanceof BTFLOSDFragment) {
            ((NamedValue) item).setFlag(on);
            ((BTFLOSDFragment) fragment).sendTimerData((NamedValue) item);
            return;
        }
        if (fragment instanceof OSDFragment) {
            ((NamedValue) item).setEnabled(on);
            ((OSDFragment) fragment).sendStatistic((NamedValue) item);
            return;
        }
        ((StatisticItem) item).setEnabled(on);
        if (fragment instanceof BTTROSDFragment) ((BTTROSDFragment) fragment).sendStatistic((StatisticItem) item);
        if (fragment instanceof EMUFOSDFragment) ((EMUFOSDFragment) fragment).sendTimerConfig((StatisticItem) item);
    }
}
