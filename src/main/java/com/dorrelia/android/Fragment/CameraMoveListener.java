/*
 * A GoogleMap camera listener whose constructor keeps nothing and whose onCameraMove has no body,
 * so panning or zooming changes no page state.
 */
package com.dorrelia.android.Fragment;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;

/**
 * Camera moves on a Google GPS map page: the user pans and zooms freely; the page keeps no camera
 * state of its own, so a move needs no answer (the next fix recentres the map).
 */
class CameraMoveListener implements GoogleMap.OnCameraMoveListener {
    CameraMoveListener(Fragment fragment) {
    }

    @Override
    public void onCameraMove() {
    }
}
