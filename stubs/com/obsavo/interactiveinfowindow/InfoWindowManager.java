// Stand-in for the interactive-info-window library's InfoWindowManager (not served here): shows one
// InfoWindow at a time, its fragment in a holder laid over the map container, above its marker.
package com.obsavo.interactiveinfowindow;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.obsavo.interactiveinfowindow.customview.DisallowInterceptLayout;

public class InfoWindowManager {

    private final FragmentManager fragmentManager;
    private FrameLayout holder;
    private com.google.android.gms.maps.GoogleMap googleMap;
    private com.amap.api.maps2d.AMap aMap;
    private InfoWindow current;

    public InfoWindowManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Lays the window holder over the map container. */
    public void onParentViewCreated(DisallowInterceptLayout container, Bundle savedInstanceState) {
        holder = new FrameLayout(container.getContext());
        holder.setId(View.generateViewId());
        holder.setVisibility(View.GONE);
        container.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setDisallowParentIntercept(true);
    }

    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        // Unlike the library, the map is only stored: no camera listener is set, so a shown window
        // keeps its screen position when the map is moved or zoomed.
        googleMap = map;
    }

    public void onMapReady(com.amap.api.maps2d.AMap map) {
        aMap = map;
    }

    public void show(InfoWindow window, boolean animated) {
        if (holder == null) return;
        current = window;
        Point point = screenPoint(window);
        holder.setTranslationX(point.x + window.spec.offsetX);
        holder.setTranslationY(point.y - window.spec.offsetY);
        holder.setVisibility(View.VISIBLE);
        if (animated) {
            holder.setAlpha(0f);
            holder.animate().alpha(1f).start();
        }
        fragmentManager.beginTransaction().replace(holder.getId(), window.getWindowFragment()).commitAllowingStateLoss();
    }

    public void hide(InfoWindow window) {
        if (holder == null || window != current) return;
        fragmentManager.beginTransaction().remove(window.getWindowFragment()).commitAllowingStateLoss();
        holder.setVisibility(View.GONE);
        current = null;
    }

    /** Shows the window, or hides it when it is the one shown. */
    public void toggle(InfoWindow window) {
        if (window == current) hide(window); else show(window, true);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (current != null) hide(current);
    }

    public void onDestroy() {
        current = null;
        googleMap = null;
        aMap = null;
    }

    private Point screenPoint(InfoWindow window) {
        if (window.marker instanceof com.google.android.gms.maps.model.Marker && googleMap != null) {
            return googleMap.getProjection().toScreenLocation(((com.google.android.gms.maps.model.Marker) window.marker).getPosition());
        }
        if (window.marker instanceof com.amap.api.maps2d.model.Marker && aMap != null) {
            return aMap.getProjection().toScreenLocation(((com.amap.api.maps2d.model.Marker) window.marker).getPosition());
        }
        return new Point();
    }
}
