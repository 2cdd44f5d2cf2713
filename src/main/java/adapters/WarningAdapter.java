/*
 * Reuses ElementAdapter's switch rows for OSD warnings. The items are NamedToggle under
 * BTFLOSDFragment or OSDFragment, and WarningItem otherwise.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.OSDFragment;
import com.dorrelia.android.Fragment.btfl.BTFLOSDFragment;
import com.dorrelia.android.Fragment.bttr.BTTROSDFragment;
import com.dorrelia.android.Fragment.emu.EMUFOSDFragment;

import java.util.List;

import fc.config.NamedToggle;
import q9.WarningItem;

/** OSD warnings as switches; they travel in the settings block. */
public class WarningAdapter extends ElementAdapter {

    public WarningAdapter(Context context, Fragment fragment, List items) {
        super(context, fragment, items);
    }

    @Override
    String title(Object item) {
        if (fragment instanceof BTFLOSDFragment || fragment instanceof OSDFragment) return context.getString(((NamedToggle) item).getName());
        return context.getString(((WarningItem) item).getNameRes());
    }

    @Override
    Boolean isOn(Object item) {
        // Every host keeps a warning's state in an enabled flag, so only the item type differs
        // between the branches.
        if (fragment instanceof BTFLOSDFragment || fragment instanceof OSDFragment) return ((NamedToggle) item).isEnabled();
        return ((WarningItem) item).isEnabled();
    }

    @Override
    void send(Object item, boolean on) {
        // A toggle changes one item's flag, then sends the whole OSD settings or configuration
        // through the host rather than the single warning. For the last two hosts both instanceof
        // checks run, and at most one of them matches.
        if (fragment instanceof BTFLOSDFragment) {
            ((NamedToggle) item).setEnabled(on);
            ((BTFLOSDFragment) fragment).sendOsdSettings();
            return;
        }
        if (fragment instanceof OSDFragment) {
            ((NamedToggle) item).setEnabled(on);
            ((OSDFragment) fragment).sendOsdConfig();
            return;
        }
        ((WarningItem) item).setEnabled(on);
        if (fragment instanceof BTTROSDFragment) ((BTTROSDFragment) fragment).sendOsdSettings();
        if (fragment instanceof EMUFOSDFragment) ((EMUFOSDFragment) fragment).sendOsdSettings();
    }
}
