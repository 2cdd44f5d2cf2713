/*
 * Shows GPS telemetry beside a Google map, with a separate marker for the phone whenever
 * userLocation is set. onCreateView binds the views, starts the MapView and asks for the map
 * asynchronously. onMapReady stores the map, tunes its UI settings, requests the last known
 * location and installs a camera listener. onResume starts a Timer that runs a GpsTimerTask every
 * 200 ms. handleMessage, keyed by message code, fills the text views. For a new non-zero position,
 * once the map exists, it converts the coordinates, pans the camera and redraws all markers. The
 * map type buttons store their choice with CacheUtils and apply it through setMapType.
 */
package com.dorrelia.android.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.R;

import java.util.List;
import java.util.Timer;

import net.cachapa.expandablelayout.ExpandableLayout;

import model.Coordinate;
import model.DistanceInfo;
import model.GpsData;
import model.GpsSatelliteInfo;
import app.config.VersionUtils;
import util.CoordConverter;
import app.util.StringUtils;

public class BTFLGPSGoogleMapFragment extends Fragment implements
        OnMapReadyCallback, View.OnClickListener {

    private Unbinder unbinder;
    /**
     * Last raw position, in degrees times 10,000,000, that moved the camera. Both are 0 until the
     * first non-zero position.
     */
    private double lastLat = 0;
    private double lastLng = 0;
    /**
     * Phone position drawn by addUserMarker. While it is null, no user marker is drawn.
     */
    LatLng userLocation;
    /**
     * Null until onMapReady runs, so every map call either checks it or is reached only through a
     * path that does.
     */
    GoogleMap googleMap;

    MapView mMapView;
    Context context;
    /**
     * Created in onCreateView and used in onMapReady to read the last known location.
     */
    private FusedLocationProviderClient locationClient;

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
    TextView map_type_terrain;
    TextView map_type_hybrid;
    LinearLayout waiting_fix_progress;

    /**
     * Null whenever no polling is running. startTimer and stopTimer together keep at most one live
     * Timer.
     */
    Timer timer;

    public BTFLGPSGoogleMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity context is kept so handleMessage can inflate satellite rows later.
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gps_google_map, null);
        unbinder = ButterKnife.bind(this, view);
        // onCreate must reach the MapView before getMapAsync. onResume is also called right away,
        // before the fragment's own onResume forwards it again.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            // Any exception from initialising the Maps SDK is printed and ignored, so setup
            // continues.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onMapReady runs later with the map. Until then googleMap stays null and map updates are
        // skipped.
        mMapView.getMapAsync(this);
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        initListeners();

        return view;
    }

    private void initListeners() {
        settings_btn.setOnClickListener(this);
        map_type_normal.setOnClickListener(this);
        map_type_satellite.setOnClickListener(this);
        map_type_terrain.setOnClickListener(this);
        map_type_hybrid.setOnClickListener(this);
    }

    /**
     * stopTimer runs first so repeated calls never leave two timers running, and a new Timer is
     * needed because a cancelled one cannot schedule again. The task first runs after 300 ms and
     * then every 200 ms, on the Timer's background thread.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        GpsTimerTask pollTask = new GpsTimerTask(this);
        timer.schedule(pollTask, 300, 200);
    }

    /**
     * It does nothing when no timer exists, so it can be called repeatedly.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each map type button writes its name under the key INAV_MAP_TYPE before applying it, so
        // the stored value is one of the strings setMapType accepts.
        switch (v.getId()) {
            case R.id.settings_btn:
                if (settings_expandable.isExpanded())
                    settings_expandable.collapse();
                else
                    settings_expandable.expand();
                break;
            case R.id.map_type_normal:
                CacheUtils.writeFile("INAV_MAP_TYPE", "NORMAL");
                setMapType("NORMAL");
                break;
            case R.id.map_type_satellite:
                CacheUtils.writeFile("INAV_MAP_TYPE", "SATELLITE");
                setMapType("SATELLITE");
                break;
            case R.id.map_type_terrain:
                CacheUtils.writeFile("INAV_MAP_TYPE", "TERRAIN");
                setMapType("TERRAIN");
                break;
            case R.id.map_type_hybrid:
                CacheUtils.writeFile("INAV_MAP_TYPE", "HYBRID");
                setMapType("HYBRID");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Polling is cancelled before the map is destroyed and the views are unbound.
        stopTimer();
        mMapView.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) mMapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled before the MapView pauses, and onResume restarts both.
        stopTimer();
        mMapView.onPause();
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
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    /**
     * Dispatches on what: 106 carries a GpsData, 164 a List of GpsSatelliteInfo and 107 a
     * DistanceInfo. Any other code, and any null obj, is ignored. The unchecked casts require obj
     * to match its code. The method touches views and the map, so it has to run on the UI thread.
     */
    public void handleMessage(int what, Object obj) {
        switch (what) {
            case 106: // GPS数据
                if (obj != null) {
                    GpsData gpsData = (GpsData) obj;
                    // Both fields are null after unbind, so updates arriving after onDestroyView
                    // are dropped.
                    if (fix_value != null && waiting_fix_progress != null) {
                        // Any non-zero fix value counts as a fix.
                        boolean hasFix = gpsData.getFix() == 0 ? false : true;
                        fix_value.setText(hasFix ? getString(R.string.Fix) : getString(R.string.NoFix));
                        if (hasFix) {
                            fix_value.setTextColor(Color.parseColor("#96C800"));
                            waiting_fix_progress.setVisibility(View.GONE);
                        } else {
                            fix_value.setTextColor(Color.parseColor("#FF0000"));
                            waiting_fix_progress.setVisibility(View.VISIBLE);
                        }
                        //高度需要判断版本，低版本不需要除以10
                        int altitude = gpsData.getAltitude();
                        // Integer division truncates, so a raw 1234 is shown as 123 m.
                        if (VersionUtils.isAtLeast("API", "1.39.0")) {
                            altitude /= 10;
                        }
                        double lat = gpsData.getLatitude();
                        double lon = gpsData.getLongitude();
                        // Raw values are degrees times 10,000,000, so 311234567 becomes 31.1234567
                        // before formatting. This fragment formats with formatDegrees, not the
                        // formatCoordinate used in the AMap fragment.
                        String latStr = StringUtils.formatDegrees(lat / 10000000.0f);
                        String lonStr = StringUtils.formatDegrees(lon / 10000000.0f);
                        altitude_value.setText(altitude + " m");
                        lat_value.setText(latStr + " deg");
                        lon_value.setText(lonStr + " deg");
                        speed_value.setText(gpsData.getSpeed() + " cm/s");
                        sats_value.setText(gpsData.getSatCount() + "");
                        // The map updates only for a non-zero position where either axis changed,
                        // and only once the map is ready.
                        if (lat != 0 && lon != 0 && (lat != lastLat || lon != lastLng) && googleMap != null) {
                            //坐标转换后移动地图并更新标记
                            Coordinate coordinate = CoordConverter.convert(Double.parseDouble(latStr), Double.parseDouble(lonStr));
                            // The converter was given the formatted strings parsed back into
                            // numbers, so the map position carries the formatter's rounding.
                            LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                            googleMap.moveCamera(cameraUpdate);
                            // updateMarker clears the whole map, so the phone marker is redrawn
                            // with every new position.
                            updateMarker(latLng);
                            // Raw values are stored so the next comparison uses the same units as
                            // lat and lon.
                            lastLat = lat;
                            lastLng = lon;
                        }
                    }
                }
                break;
            case 164: // 卫星信号列表
                if (obj != null) {
                    List<GpsSatelliteInfo> gpsSatelliteInfos = (List<GpsSatelliteInfo>) obj;
                    if (gps_signal_list != null) {
                        // The list is rebuilt on every message. An empty list leaves it empty.
                        gps_signal_list.removeAllViews();
                        for (GpsSatelliteInfo gpsSatelliteInfo : gpsSatelliteInfos) {
                            // Inflated with no parent, so addView gives each row the list's
                            // default layout parameters.
                            View view = LayoutInflater.from(context).inflate(R.layout.item_gps_signal, null);
                            TextView prn = view.findViewById(R.id.prn);
                            TextView snr = view.findViewById(R.id.snr);
                            ProgressBar hdop = view.findViewById(R.id.hdop);
                            prn.setText(gpsSatelliteInfo.getPrn() + "");
                            snr.setText(gpsSatelliteInfo.getSnr() + "");
                            // getHdop is used unscaled as the bar's progress.
                            hdop.setProgress(gpsSatelliteInfo.getHdop());
                            gps_signal_list.addView(view);
                        }
                    }

                }
                break;
            case 107: // 离家距离
                if (obj != null) {
                    DistanceInfo distanceInfo = (DistanceInfo) obj;
                    if (dist_to_home_value != null) {
                        // The distance is shown as received, with an m suffix.
                        dist_to_home_value.setText(distanceInfo.getDistanceToHome() + " m");
                    }
                }
                break;
        }
    }


    /**
     * Called only from handleMessage after its googleMap null check. googleMap.clear removes every
     * marker and any other drawing on the map. The phone marker is therefore added back first,
     * then the new GPS marker, so at most two markers remain after each position.
     */
    private void updateMarker(LatLng latLng) {
        googleMap.clear();
        addUserMarker();
        //特征标记
        com.google.android.gms.maps.model.MarkerOptions flightMarker;
        flightMarker = new com.google.android.gms.maps.model.MarkerOptions();
        // defaultMarker takes a hue in degrees, here 210. The marker is draggable, but the next
        // position update clears it and draws a new one at the reported place.
        flightMarker.icon(BitmapDescriptorFactory.defaultMarker(210.0f))
                .position(latLng)
                .title("GPS")
                .draggable(true);
        googleMap.addMarker(flightMarker);
    }

    /**
     * Does nothing when userLocation is null, or when the map is not ready. The flat marker lies
     * on the map surface and turns with it when the map rotates.
     */
    final void addUserMarker() {
        if (userLocation != null) {
            com.google.android.gms.maps.model.MarkerOptions markerOptions;
            markerOptions = new com.google.android.gms.maps.model.MarkerOptions().position(userLocation);
            // Anchor 0.5, 0.5 places the icon's centre, rather than the default bottom centre, on
            // the position.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_user_location));
            markerOptions.title("Your phone location");
            markerOptions.flat(true);
            if (googleMap != null) {
                googleMap.addMarker(markerOptions);
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Once this is stored, the map paths in handleMessage and setMapType stop being skipped.
        this.googleMap = googleMap;
        // The call is made only when fine location permission is granted, and it keeps the
        // built-in location layer off.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(false);
        }
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // The success listener is scoped to the activity, so it is removed when the activity
        // stops. It receives this fragment to act on.
        locationClient.getLastLocation().addOnSuccessListener(getActivity(), new LastLocationListener(this));

        googleMap.setOnCameraMoveListener(new CameraMoveListener(this));
    }

    /**
     * Falls back to NORMAL when StringUtils.isNotEmpty rejects type. All four buttons are reset to
     * white before the chosen one gets the selected shape. The highlight changes even before the
     * map is ready, but the map type itself is applied only once googleMap exists. An unknown type
     * leaves every button white and the map unchanged.
     */
    public void setMapType(String type) {
        if (!StringUtils.isNotEmpty(type)) {
            type = "NORMAL";
        }
        map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_terrain.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_hybrid.setBackgroundColor(Color.parseColor("#FFFFFF"));

        switch (type) {
            case "NORMAL":
                map_type_normal.setBackgroundResource(R.drawable.shape_selected_map_view);
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;
            case "SATELLITE":
                map_type_satellite.setBackgroundResource(R.drawable.shape_selected_map_view);
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;
            case "TERRAIN":
                map_type_terrain.setBackgroundResource(R.drawable.shape_selected_map_view);
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                break;
            case "HYBRID":
                map_type_hybrid.setBackgroundResource(R.drawable.shape_selected_map_view);
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                break;
            default:
                break;
        }
    }

}
