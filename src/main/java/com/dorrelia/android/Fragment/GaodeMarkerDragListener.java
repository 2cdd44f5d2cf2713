/*
 * Drag callbacks for the Gaode mission map's markers. All three are empty, so a drag changes
 * neither missionPoints nor anything sent to the flight controller, and each point keeps its
 * stored coordinates.
 */
package com.dorrelia.android.Fragment;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

/** Waypoint markers of the Gaode mission map can be dragged; a point moves only through its editor. */
class GaodeMarkerDragListener implements AMap.OnMarkerDragListener {
    private final INAVMissionControlGaodeMapFragment fragment;

    GaodeMarkerDragListener(INAVMissionControlGaodeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }
}
