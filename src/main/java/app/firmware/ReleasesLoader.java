package app.firmware;

import android.content.Context;
import android.os.AsyncTask;

import app.util.ResultListener;
import fc.config.FirmwareRelease;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one target's cached releases (BTFLTargetReleases_&lt;target&gt;.json, as TargetReleaseTask
 * saved it: an array, or an object with a "releases" array, of objects with "release", "type" and
 * optionally "target") into FirmwareRelease entries; an unreadable file gives an empty list. The
 * flasher labels a release "getTarget() - getReleaseName()" and reads the part before " - " as the
 * release id, so target holds the release and releaseName the board.
 */
public class ReleasesLoader extends AsyncTask<String, Void, Void> {

    public Context context;
    public ResultListener<List> listener;

    public ReleasesLoader(Context context) {
        this.context = context;
    }

    public void setListener(ResultListener<List> listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... params) {
        String target = params[0];
        List<FirmwareRelease> releases = new ArrayList<>();
        try {
            String content = TargetsLoader.readDocument(context, "BTFLTargetReleases_" + target + ".json").trim();
            JSONArray array = content.startsWith("[") ? new JSONArray(content) : new JSONObject(content).getJSONArray("releases");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FirmwareRelease release = new FirmwareRelease();
                release.target = item.optString("release", "");
                release.type = item.optString("type", "");
                release.releaseName = item.optString("target", target);
                releases.add(release);
            }
        } catch (Exception ignored) {
        }
        if (listener != null) listener.onResult(releases);
        return null;
    }
}
