// Stand-in for the interactive-info-window library's InfoWindow (not served here): a fragment shown as a
// window over a map marker, offset by the marker's size.
package com.obsavo.interactiveinfowindow;

import androidx.fragment.app.Fragment;

public class InfoWindow {

    final Object marker;
    final MarkerSpecification spec;
    final Fragment windowFragment;

    /** A window over a Google Maps marker. */
    public InfoWindow(com.google.android.gms.maps.model.Marker marker, MarkerSpecification spec, Fragment windowFragment) {
        this((Object) marker, spec, windowFragment);
    }

    /** A window over an AMap marker. */
    public InfoWindow(com.amap.api.maps2d.model.Marker marker, MarkerSpecification spec, Fragment windowFragment) {
        this((Object) marker, spec, windowFragment);
    }

    private InfoWindow(Object marker, MarkerSpecification spec, Fragment windowFragment) {
        this.marker = marker;
        this.spec = spec;
        this.windowFragment = windowFragment;
    }

    public Fragment getWindowFragment() {
        return windowFragment;
    }

    /** How far the window stands off the marker's anchor point, in pixels. */
    public static class MarkerSpecification {
        final int offsetX;
        final int offsetY;

        public MarkerSpecification(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }
}
