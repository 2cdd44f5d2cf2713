/*
 * Shows GPS readings from received messages on text views, in a per-satellite signal list and on
 * an AMap 2D map that follows the reported position. Messages reach handleEvent, which picks a
 * branch by integer code and casts the body to the matching model type. The position branch
 * converts the coordinates, moves the camera and replaces a single marker. The fragment lifecycle
 * drives both the map view and a repeating timer. onCreateView binds the views before any of them
 * is touched, onResume and onPause start and stop the timer, and onDestroyView destroys the map
 * before unbinding.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dorrelia.android.R;

import java.util.List;
import java.util.Timer;

import app.config.VersionUtils;
import model.Coordinate;
import model.DistanceInfo;
import model.GpsData;
import model.GpsSatelliteInfo;
import net.cachapa.expandablelayout.ExpandableLayout;
import util.CoordConverter;
import app.util.StringUtils;

/**
 * Fields without an access modifier are filled by the matching _ViewBinding class. They are null
 * until onCreateView binds them and null again after onDestroyView.
 */
public class EMUFGPSGaodeMapFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;
    TextView fix_value;
    TextView altitude_value;
    TextView lat_value;
    TextView lon_value;
    TextView speed_value;
    TextView sats_value;
    TextView dist_to_home_value;
    LinearLayout gps_signal_list;

    LinearLayout settings_btn;
    ExpandableLayout settings_expandable;
    TextView map_type_normal;
    TextView map_type_satellite;

    LinearLayout waiting_fix_progress;
    MapView mMapView;

    Context context;
    Timer refreshTimer;

    /**
     * Stays null until onCreateView takes it from the map view, so the map calls below check it
     * first.
     */
    AMap aMap = null;
    MyLocationStyle myLocationStyle = null;
    /**
     * Raw coordinates of the last position the camera moved to. Both start at 0, so the first
     * message with nonzero latitude and longitude always moves the map.
     */
    private double lastLatitude = 0, lastLongitude = 0;
    Marker gpsMarker = null;

    /**
     * Must run after ButterKnife.bind, since these three views are null before it; onClick then
     * dispatches on the clicked view's id.
     */
    private void setClickListeners(){
        settings_btn.setOnClickListener(this);
        map_type_normal.setOnClickListener(this);
        map_type_satellite.setOnClickListener(this);
    }

    /**
     * Updates the GPS views from a received message.
     *
     * @param type message code
     * @param body message payload
     */
    public void handleEvent(int type, Object body) {
        // Each code carries its own body type: 106 a GpsData, 164 a list of GpsSatelliteInfo, 107
        // a DistanceInfo. Callers must pair code and type this way. Other codes are ignored.
        switch (type) {
            case 106:
                if (body != null) {
                    GpsData gpsData = (GpsData) body;
                    // These two views stand in as the sign that binding is in place, since the
                    // binding class sets and clears all view fields together.
                    if(fix_value!=null && waiting_fix_progress!=null) {
                        boolean fix;
                        // Any nonzero fix value counts as a fix. With a fix the label turns green
                        // and the waiting indicator hides; without one the label turns red and the
                        // indicator shows.
                        if (gpsData.getFix() != 0) {
                            fix = true;
                        } else {
                            fix = false;
                        }
                        fix_value.setText(getString(fix ? 2131690598 : 2131690596));
                        if (fix) {
                            fix_value.setTextColor(Color.parseColor("#96C800"));
                            waiting_fix_progress.setVisibility(View.GONE);
                        } else {
                            fix_value.setTextColor(Color.parseColor("#C75450"));
                            waiting_fix_progress.setVisibility(View.VISIBLE);
                        }
                        double latitude = 0, longitude = 0;
                        int altitude = 0;
                        altitude = gpsData.getAltitude();
                        // When VersionUtils reports at least API 1.39.0, altitude is divided by 10
                        // with integer division: a raw 1234 shows as 123 m. Otherwise the raw
                        // value is shown.
                        if (VersionUtils.isAtLeast("API", "1.39.0")) {
                            altitude = altitude / 10;
                        }
                        latitude = gpsData.getLatitude();
                        longitude = gpsData.getLongitude();
                        // Raw coordinates are divided by 10^7 before formatting; e.g. 473977418
                        // becomes 47.3977418. The formatted strings feed both the labels and the
                        // map conversion below.
                        String lat_fomart = StringUtils.formatCoordinate(latitude / 10000000d);
                        String lon_fomart = StringUtils.formatCoordinate(longitude / 10000000d);
                        altitude_value.setText(altitude + " m");
                        lat_value.setText(lat_fomart + " deg");
                        lon_value.setText(lon_fomart + " deg");
                        speed_value.setText(gpsData.getSpeed() + " cm/s");
                        sats_value.setText(gpsData.getNumSat() + "");

                        // A zero latitude or longitude counts as no position, so the map stays
                        // where it is.
                        if (latitude != 0 && longitude != 0) {
                            // the map follows when either coordinate has changed
                            if (latitude != lastLatitude || longitude != lastLongitude) {
                                // The last position is saved only when the map exists, so a
                                // position that arrives before aMap is set still moves the camera
                                // on a later message.
                                if (aMap != null) {
                                    // The formatted strings are parsed back to numbers, so the map
                                    // works from the same values the labels show. CoordConverter
                                    // turns them into the coordinate handed to AMap.
                                    Coordinate baiduCoord = CoordConverter.convert(Double.parseDouble(lat_fomart), Double.parseDouble(lon_fomart));
                                    LatLng mapLatLng = new LatLng(baiduCoord.getLatitude(), baiduCoord.getLongitude());
                                    aMap.moveCamera(CameraUpdateFactory.newLatLng(mapLatLng));
                                    placeMarker(mapLatLng);
                                    lastLatitude = latitude;
                                    lastLongitude = longitude;
                                }
                            }
                        }
                    }
                }

                break;
            case 164:
                if (body != null) {
                    List<GpsSatelliteInfo> gpsSatelliteInfoList = (List<GpsSatelliteInfo>) body;
                    if (gps_signal_list != null) {
                        // The list is rebuilt on each message. Old rows are removed first, then
                        // one row is inflated per satellite showing its id and quality, with
                        // signal strength as progress. An empty list leaves the container empty.
                        gps_signal_list.removeAllViews();
                        for (GpsSatelliteInfo gpsSatelliteInfo : gpsSatelliteInfoList) {
                            // context is the activity captured in onCreateView.
                            View itemView = LayoutInflater.from(context).inflate(2131427438, null);
                            TextView p1 = (TextView) itemView.findViewById(2131233668);
                            TextView p2 = (TextView) itemView.findViewById(2131233875);
                            ProgressBar p3 = (ProgressBar) itemView.findViewById(2131233876);

                            p1.setText(gpsSatelliteInfo.getSatelliteId() + "");
                            p2.setText(gpsSatelliteInfo.getQuality() + "");
                            p3.setProgress(gpsSatelliteInfo.getSignalStrength());
                            gps_signal_list.addView(itemView);
                        }
                    }
                }
                break;
            case 107:
                if (body != null) {
                    DistanceInfo distanceInfo = (DistanceInfo) body;
                    if (dist_to_home_value != null) {
                        dist_to_home_value.setText(distanceInfo.getDistance() + " m");

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calling stopTimer first means repeated calls never leave two timers running. The Timer runs
     * the GpsTimerTask, which gets this fragment, on its own thread: first after 300 ms, then
     * every 200 ms.
     */
    public void startTimer() {
        stopTimer();
        refreshTimer = new Timer();
        GpsTimerTask gpsTimer = new GpsTimerTask(this);
        refreshTimer.schedule(gpsTimer, 300, 200);
    }

    public void stopTimer() {
        if (refreshTimer != null) {
            // A cancelled java.util.Timer cannot be scheduled again, which is why startTimer
            // always builds a new one.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // settings_btn toggles the expandable settings panel; the two map-type labels both go
        // through selectMapType.
        switch (v.getId()) {
            case R.id.settings_btn:
                if (settings_expandable.isExpanded()) {
                    settings_expandable.collapse();
                } else {
                    settings_expandable.expand();
                }
                break;
            case R.id.map_type_normal:
                selectMapType("NORMAL");
                break;
            case R.id.map_type_satellite:
                selectMapType("SATELLITE");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(2131427686, null);
        // Binding must come before any view field is used below; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The fragment forwards its lifecycle calls to the MapView: onCreate with the saved state
        // here, and onResume, onPause, onSaveInstanceState and onDestroy in the methods below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        myLocationStyle = new MyLocationStyle();
        // Turns on the map's own location layer with this style, refreshed at a 2000 ms interval,
        // and starts the camera at zoom level 16.
        myLocationStyle.myLocationType(6);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        setClickListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map must be destroyed before unbind, because unbind sets mMapView to null.
        mMapView.onDestroy();
        gpsMarker = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stopping the timer here and restarting it in onResume keeps the refresh task idle while
        // the fragment is paused.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        startTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mMapView is null once onDestroyView has unbound the views, hence the check.
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    private void placeMarker(LatLng latLng) {
        // The old marker is removed before the new one is added, so only one marker stays on the
        // map.
        if (gpsMarker != null) {
            gpsMarker.remove();
        }
        MarkerOptions gpsMarkerOptions = new MarkerOptions()
                .position(latLng)
                .title("GPS")
                .draggable(false);
        // Without a map, the old marker is still removed but no new one is added.
        if (aMap != null) {
            gpsMarker = aMap.addMarker(gpsMarkerOptions);
        }
    }

    public void selectMapType(String mapType) {
        // Any value that StringUtils.isNotEmpty rejects falls back to the normal map.
        if (!StringUtils.isNotEmpty(mapType)) {
            mapType = "NORMAL";
        }
        // Both labels are reset to white first so that only the chosen one gets the highlight. A
        // string matching neither case leaves both white and the map type unchanged.
        map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        switch (mapType) {
            case "NORMAL":
                map_type_normal.setBackgroundResource(2131034313);
                if (aMap != null) {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                }
                break;
            case "SATELLITE":
                map_type_satellite.setBackgroundResource(2131034313);
                if (aMap != null) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
                break;
            default:
                break;
        }
    }
}
