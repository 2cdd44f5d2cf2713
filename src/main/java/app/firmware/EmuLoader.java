package app.firmware;

import android.content.Context;
import android.os.AsyncTask;

import app.util.ResultListener;
import fc.config.BoardVariant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the cached EmuFlight release list (EMUReleases.json: per board, its firmwares with
 * "fir_name" and "download_url", as in the INAV list ReleaseCacheLoader reads) into a map sorted
 * by board; an unreadable file gives what was read before the fault.
 */
public class EmuLoader extends AsyncTask<String, Void, Void> {

    public Context context;
    public ResultListener<Map> listener;

    public EmuLoader(Context context) {
        this.context = context;
    }

    public void setListener(ResultListener<Map> listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... params) {
        Map<String, List<BoardVariant>> boards = new TreeMap<>();
        try {
            JSONObject root = new JSONObject(TargetsLoader.readDocument(context, "EMUReleases.json"));
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String board = it.next();
                JSONArray firmwares = root.getJSONArray(board);
                List<BoardVariant> variants = new ArrayList<>();
                for (int i = 0; i < firmwares.length(); i++) {
                    JSONObject item = firmwares.getJSONObject(i);
                    BoardVariant variant = new BoardVariant();
                    variant.name = item.getString("fir_name");
                    variant.url = item.getString("download_url");
                    variants.add(variant);
                }
                boards.put(board, variants);
            }
        } catch (Exception ignored) {
        }
        if (listener != null) listener.onResult(boards);
        return null;
    }
}
