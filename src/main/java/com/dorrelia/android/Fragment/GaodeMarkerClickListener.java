/*
 * Handles marker taps on the Gaode mission map. The marker's title is read as a waypoint number.
 * The matching point is redrawn as selected and its number is sent as the one entry of the
 * request. Returning false leaves the map's own handling in place as well.
 */
package com.dorrelia.android.Fragment;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.dorrelia.android.runcambf.MainActivity;
import com.obsavo.interactiveinfowindow.InfoWindow;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

/**
 * A tap on a waypoint marker of the Gaode mission map (its title is the point's number) selects the
 * point and asks the flight controller for it (118); other markers are left to the map.
 */
class GaodeMarkerClickListener implements AMap.OnMarkerClickListener {
    private final INAVMissionControlGaodeMapFragment fragment;
    /** The info-window offset the page passes goes unused: the point's editor is not shown here. */
    GaodeMarkerClickListener(INAVMissionControlGaodeMapFragment fragment, InfoWindow.MarkerSpecification offset) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        String number = marker.getTitle();
        // A title that is null or not numeric is not treated as a waypoint, and both steps are
        // skipped.
        if (number != null && StringUtils.isNumeric(number)) {
            // findIndexById turns the point number into the point's position in missionPoints for
            // the redraw.
            fragment.redrawMarkers(false, fragment.findIndexById(Integer.parseInt(number)));
            List<Integer> index = new ArrayList<>();
            index.add(Integer.parseInt(number));
            ((MainActivity) fragment.context).sendMsp(118, index);
        }
        return false;
    }
}
