package app.firmware;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import app.util.FileUtils2;
import app.util.ResultListener;
import fc.config.BoardInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Reads the cached build-server target list (BTFLTargets.json, as BtflTargetsDownloadTask saved
 * it: an array of objects with "target") into BoardInfo entries; an unreadable file gives an
 * empty list.
 */
public class TargetsLoader extends AsyncTask<String, Void, Void> {

    public Context context;
    public ResultListener<List> listener;

    public TargetsLoader(Context context) {
        this.context = context;
    }

    public void setListener(ResultListener<List> listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... params) {
        List<BoardInfo> targets = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(readDocument(context, "BTFLTargets.json"));
            for (int i = 0; i < array.length(); i++) {
                targets.add(new BoardInfo(array.getJSONObject(i).getString("target")));
            }
        } catch (Exception ignored) {
        }
        if (listener != null) listener.onResult(targets);
        return null;
    }

    /** A file saved in the app's Documents folder, else in its internal files; "" if neither. */
    public static String readDocument(Context context, String name) throws java.io.IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        if (file.exists()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        String internal = FileUtils2.readInternalFile(context, name);
        return internal == null ? "" : internal;
    }
}
