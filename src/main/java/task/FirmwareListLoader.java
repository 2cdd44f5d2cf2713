/*
 * Asks ReleaseRepository for the release list, then, inside its callback, turns each board's
 * entries into FirmwareInfo objects and hands the finished map to the callback.
 */
package task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.util.ReleaseRepository;
import fc.config.PelritraFirmwareEntry;
import model.FirmwareInfo;

/**
 * The oldest flasher's release list: the release server's list as ReleaseRepository fetches and
 * caches it (daily), each board's releases as FirmwareInfo. The list carries no date, so the
 * release's file name stands in its place. The callback runs on the loader's thread.
 */
public class FirmwareListLoader {
    public interface Callback {
        void onLoaded(Map<String, List<FirmwareInfo>> firmwareMap);
    }

    private final Context context;
    private Callback callback;

    public FirmwareListLoader(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        ReleaseRepository.loadInavReleases(context, releases -> {
            // A TreeMap keeps the boards sorted by name, so the callback sees them in alphabetical
            // order whatever order the release data arrives in.
            Map<String, List<FirmwareInfo>> map = new TreeMap<>();
            for (Object board : releases.keySet()) {
                List<FirmwareInfo> list = new ArrayList<>();
                // The casts require every key to be a String and every list to hold only
                // PelritraFirmwareEntry objects; anything else throws ClassCastException inside
                // the repository's callback, and the map is never delivered.
                for (Object o : (List<?>) releases.get(board)) {
                    PelritraFirmwareEntry entry = (PelritraFirmwareEntry) o;
                    FirmwareInfo info = new FirmwareInfo();
                    info.version = entry.getVersion();
                    info.date = entry.getName();
                    info.url = entry.getUrl();
                    list.add(info);
                }
                map.put((String) board, list);
            }
            // The callback is read only after the whole map is built; if none is set, the map is
            // built and dropped.
            if (callback != null) callback.onLoaded(map);
        }, false);
    }
}
