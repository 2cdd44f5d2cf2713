/*
 * Release-list callback for FCFirmwareFlasherFragment: the map is posted to the UI thread, stored
 * on the fragment and used to fill the board spinner.
 */
package com.dorrelia.android.FCFragment;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.firmware.ReleaseCacheLoader;
import fc.config.PelritraFirmwareEntry;
import text.format.NullSafeSpinnerAdapter;

/**
 * The release list (board -> firmwares) for the older flasher: kept by the page, and the board
 * spinner lists the boards after its prompt. The loader calls back on its own thread.
 */
public class BoardListCallback implements ReleaseCacheLoader.LoadCallback {
    public final FCFirmwareFlasherFragment fragment;

    public BoardListCallback(FCFirmwareFlasherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(Map<String, List<PelritraFirmwareEntry>> map) {
        fragment.mainActivity.runOnUiThread(() -> {
            // Dropped when the page has been detached by the time the post runs, so a late load
            // does not touch its views.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.boardFirmwareMap = map;
            List<String> boards = new ArrayList<>();
            // the prompt is the text updateFirmwareSpinner takes as "no board chosen"
            boards.add("Choose a Board");
            // Boards follow the map's key order after the prompt at position 0; an empty map
            // leaves only the prompt.
            boards.addAll(map.keySet());
            ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(fragment.context, boards.toArray(new String[0]));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fragment.spinnerChooseBoad.setAdapter(adapter);
        });
    }
}
