/*
 * Turns a tap on the Gaode mission map into a new MissionItem appended to the page's
 * missionPoints, then redraws the markers. The tapped position goes through
 * CoordConverter.fromMapPosition before it is stored. Altitude and speed come from values cached
 * under fixed keys.
 */
package com.dorrelia.android.Fragment;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;

import app.util.StringUtils;
import model.Coordinate;
import model.MissionItem;
import util.CoordConverter;

/**
 * A tap on the Gaode mission map adds a waypoint (action 1) there, numbered after the last one, at
 * the saved default altitude (5000 if none) with the saved default speed (30) as param 1.
 */
class GaodeMapClickListener implements AMap.OnMapClickListener {
    private final INAVMissionControlGaodeMapFragment fragment;

    GaodeMapClickListener(INAVMissionControlGaodeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Coordinate position = CoordConverter.fromMapPosition(latLng.latitude, latLng.longitude);
        MissionItem item = new MissionItem();
        // Numbers start at 1: with three points already in the list, the new point becomes number
        // 4.
        item.setNumber(fragment.missionPoints.size() + 1);
        item.setAction(1);
        item.setLatitude(position.getLatitude());
        item.setLongitude(position.getLongitude());
        item.setAltitude(savedValue("INAV_MAP_DEFAULT_SETTINGS_ALT", 5000));
        item.setParam1(savedValue("INAV_MAP_DEFAULT_SETTINGS_SPEED", 30));
        fragment.missionPoints.add(item);
        // Redrawn after the add so the new marker appears. -1 goes where the marker-click handler
        // passes the chosen point's index.
        fragment.redrawMarkers(false, -1);
    }

    /**
     * Reads a cached text and parses it only when it is non-empty and numeric. A missing or
     * non-numeric entry such as "abc" gives the default, e.g. 5000 for the altitude key.
     */
    private static int savedValue(String key, int defaultValue) {
        String value = CacheUtils.readFile(key);
        return StringUtils.isNotEmpty(value) && StringUtils.isNumeric(value) ? Integer.parseInt(value) : defaultValue;
    }
}
