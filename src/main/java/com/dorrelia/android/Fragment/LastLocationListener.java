/*
 * Takes the result of a last-location request and routes it to whichever of the three Google GPS
 * map pages it was built with. The fix becomes a LatLng, is stored in that page's own position
 * field, and then that page's marker method is called. A page of any other type receives nothing.
 */
package com.dorrelia.android.Fragment;

import android.location.Location;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The phone's last known location for a Google GPS map page: kept as the page's phone position
 * and shown as its phone marker. No known location (null) leaves the page without one.
 */
class LastLocationListener implements OnSuccessListener<Location> {
    private final Fragment fragment;

    LastLocationListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Location location) {
        if (location == null) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // The three pages name the field and the marker method differently, hence one branch per
        // type. Each branch stores the position first and then draws.
        if (fragment instanceof BTFLGPSGoogleMapFragment) {
            ((BTFLGPSGoogleMapFragment) fragment).userLocation = position;
            ((BTFLGPSGoogleMapFragment) fragment).addUserMarker();
        } else if (fragment instanceof EMUFGPSGoogleMapFragment) {
            ((EMUFGPSGoogleMapFragment) fragment).phonePosition = position;
            ((EMUFGPSGoogleMapFragment) fragment).showPhoneMarker();
        } else if (fragment instanceof INAVGPSGoogleMapFragment) {
            ((INAVGPSGoogleMapFragment) fragment).userLocation = position;
            ((INAVGPSGoogleMapFragment) fragment).showPhoneLocationMarker();
        }
    }
}
