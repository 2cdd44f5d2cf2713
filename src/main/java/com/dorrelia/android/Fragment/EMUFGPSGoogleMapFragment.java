/*
 * Shows GPS telemetry on screen and follows the reported position on a Google map. Incoming
 * messages reach handleMessage. It writes fix state, altitude, coordinates, speed, satellite
 * count, distance to home and a per-satellite signal list into views bound by ButterKnife, and it
 * moves the camera and a marker when the position changes. onCreateView binds the views, starts
 * the MapView and requests the map, which arrives later in onMapReady; until then map is null, and
 * handleMessage and setMapType check it before use. While the fragment is resumed, a Timer runs
 * GpsTimerTask every 200 ms. The map-type buttons store the chosen type in the cache and apply it
 * through setMapType.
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

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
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

import app.config.VersionUtils;
import model.Coordinate;
import model.DistanceInfo;
import model.GpsData;
import model.GpsSatelliteInfo;
import net.cachapa.expandablelayout.ExpandableLayout;
import util.CoordConverter;
import app.util.StringUtils;

public class EMUFGPSGoogleMapFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Host activity captured in onCreateView; handleMessage uses it as the Context for inflating
     * satellite rows.
     */
    Context activity;
    TextView altitude_value;
    TextView dist_to_home_value;
    TextView fix_value;
    LinearLayout gps_signal_list;
    TextView lat_value;
    TextView lon_value;
    TextView sats_value;
    TextView speed_value;
    LinearLayout settings_btn;
    ExpandableLayout settings_expandable;
    TextView map_type_terrain;
    TextView map_type_hybrid;
    TextView map_type_normal;
    TextView map_type_satellite;
    LinearLayout waiting_fix_progress;
    MapView mMapView;
    /**
     * Null until onMapReady delivers it, so code outside onMapReady checks it before use.
     */
    GoogleMap map;
    /**
     * Raw latitude and longitude, in units of 1e-7 degrees, of the last position the camera was
     * moved to. The 0.0 start values never cause a skip, because zero coordinates are rejected
     * before this comparison is reached.
     */
    private double lastLatitude = 0.0d;
    private double lastLongitude = 0.0d;
    private FusedLocationProviderClient locationClient;
    /**
     * showPhoneMarker draws this only when it is non-null.
     */
    LatLng phonePosition = null;
    /**
     * Null whenever no timer is running; startTimer and stopTimer keep that true.
     */
    Timer timer;
    /**
     * Adds a flat marker centred on phonePosition with the person icon. showGpsMarker calls this
     * right after map.clear(), which removes every marker, so the phone marker is redrawn each
     * time the GPS marker moves. Does nothing when phonePosition or map is null.
     */
    final void showPhoneMarker() {
        if (this.phonePosition != null) {
            MarkerOptions mp = new MarkerOptions().position(this.phonePosition);
            mp.anchor(0.5f, 0.5f);
            mp.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person));
            mp.title("Your phone location");
            mp.flat(true);
            if (this.map != null) {
                this.map.addMarker(mp);
            }
        }
    }

    /**
     * Needs the view fields already bound, so onCreateView calls it only after ButterKnife.bind;
     * any earlier call would throw NullPointerException on a null field.
     */
    private void bindClickListeners() {
        this.settings_btn.setOnClickListener(this);
        this.map_type_normal.setOnClickListener(this);
        this.map_type_satellite.setOnClickListener(this);
        this.map_type_terrain.setOnClickListener(this);
        this.map_type_hybrid.setOnClickListener(this);
    }
    /**
     * Returned by ButterKnife.bind and used in onDestroyView, which nulls every bound view field.
     */
    private Unbinder unbinder;
    /**
     * Stops any running timer first, so repeated onResume calls never leave two timers ticking. A
     * cancelled java.util.Timer cannot take new tasks, so a new one is created each time. The
     * first run comes after 300 ms, then one every 200 ms.
     */
    public void startTimer() {
        stopTimer();
        this.timer = new Timer();
        this.timer.schedule(new GpsTimerTask(this), 300, 200);
    }
    /**
     * cancel discards the scheduled runs, and clearing the field lets later calls see that nothing
     * is running.
     */
    public void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
    /**
     * Each map-type button saves its choice under the cache key INAV_MAP_TYPE before applying it,
     * so the choice is stored even while map is still null. Clicks from any other id fall through
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.map_type_terrain:
                CacheUtils.writeFile("INAV_MAP_TYPE", "TERRAIN");
                setMapType("TERRAIN");
                break;
            case R.id.map_type_satellite:
                CacheUtils.writeFile("INAV_MAP_TYPE", "SATELLITE");
                setMapType("SATELLITE");
                break;
            case R.id.map_type_hybrid:
                CacheUtils.writeFile("INAV_MAP_TYPE", "HYBRID");
                setMapType("HYBRID");
                break;
            case R.id.map_type_normal:
                CacheUtils.writeFile("INAV_MAP_TYPE", "NORMAL");
                setMapType("NORMAL");
                break;
            case R.id.settings_btn:
                // Toggles the settings panel: it collapses when expanded and expands when
                // collapsed.
                if (this.settings_expandable.isExpanded()) {
                    this.settings_expandable.collapse();
                    return;
                } else {
                    this.settings_expandable.expand();
                    return;
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        // Inflated with a null parent, so the container argument is not used.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.fragment_emu_f_g_p_s_google_map, null);
        // Must come before the MapView calls below, since mMapView is one of the bound fields.
        this.unbinder =   ButterKnife.bind(this, view);
        this.mMapView.onCreate(savedInstanceState);
        // The MapView is resumed here as well as in onResume.
        this.mMapView.onResume();
        try {
            // A failure here is only printed, and getMapAsync still runs.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map arrives later through onMapReady, and until then map stays null.
        this.mMapView.getMapAsync(this);
        // onMapReady reads this client to ask for the last known location.
        this.locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        bindClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed before unbinding, because unbind sets mMapView to null. After
        // this the view fields are null, which is why onLowMemory, onSaveInstanceState and
        // handleMessage test them first.
        super.onDestroyView();
        this.mMapView.onDestroy();
        if(unbinder!=null) unbinder.unbind();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.mMapView != null) this.mMapView.onLowMemory();
    }

    @Override
    public void onPause() {
        // Together with onResume, this keeps GpsTimerTask running only while the fragment is
        // resumed.
        super.onPause();
        this.mMapView.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mMapView.onResume();
        startTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mMapView is null-checked because unbinding in onDestroyView clears it.
        if (this.mMapView != null) this.mMapView.onSaveInstanceState(outState);
    }

    /**
     * Dispatches on msgId: 106 carries GpsData, 107 a DistanceInfo, and 164 a list of
     * GpsSatelliteInfo. Any other id and any null payload are ignored. Each branch first checks
     * that its view is still bound, so messages that arrive after onDestroyView are dropped.
     */
    public void handleMessage(int msgId, Object msgObj) {
        switch (msgId) {
            case 106:
                if (msgObj != null) {
                    GpsData mGpsData = (GpsData) msgObj;
                    // Only these two fields are tested; the other views are bound and cleared
                    // together with them by the same binding.
                    if (this.fix_value != null && this.waiting_fix_progress != null) {
                        // Any nonzero fix value counts as having a fix.
                        boolean bHaveFix = mGpsData.getFix() != 0;
                        this.fix_value.setText(getString(bHaveFix ? R.string.fix_value_yes : R.string.fix_value_no));
                        if (bHaveFix) {
                            this.fix_value.setTextColor(Color.parseColor("#96C800"));
                            // 8 is View.GONE and 0 is View.VISIBLE, so the waiting indicator shows
                            // only while there is no fix.
                            this.waiting_fix_progress.setVisibility(8);
                        } else {
                            this.fix_value.setTextColor(Color.parseColor("#FF0000"));
                            this.waiting_fix_progress.setVisibility(0);
                        }
                        int altitude = mGpsData.getAltitude();
                        // When this check returns true, the raw altitude is divided by 10 with
                        // integer truncation toward zero: 1234 becomes "123 m" and -15 becomes "-1
                        // m".
                        if (VersionUtils.checkVersion("API", "1.39.0")) {
                            altitude /= 10;
                        }
                        // Example: a raw latitude of 515012345 becomes 51.5012345 degrees before
                        // formatDegrees turns it into text.
                        double lat = (double) mGpsData.getLatitude();
                        double lon = (double) mGpsData.getLongitude();
                        // raw coordinates are in units of 1e-7 degrees
                        String latText = StringUtils.formatDegrees(lat / 1.0E7d);
                        String lonText = StringUtils.formatDegrees(lon / 1.0E7d);
                        this.altitude_value.setText(altitude + " m");
                        this.lat_value.setText(latText + " deg");
                        this.lon_value.setText(lonText + " deg");
                        // Speed and satellite count are shown as received, with no scaling.
                        this.speed_value.setText(mGpsData.getSpeed() + " cm/s");
                        this.sats_value.setText("" + mGpsData.getNumSat());
                        // The map is only recentred when both coordinates are nonzero and either
                        // has changed.
                        if (!(lat == 0.0d || lon == 0.0d || (lat == this.lastLatitude && lon == this.lastLongitude) || this.map == null)) {
                            // The marker position is parsed back from the formatted text, so it
                            // keeps only the precision formatDegrees emits. parseDouble throws
                            // NumberFormatException if that text is not a plain number. The parsed
                            // values then pass through CoordConverter.convert.
                            Coordinate marker = CoordConverter.convert(Double.parseDouble(latText), Double.parseDouble(lonText));
                            LatLng position = new LatLng(marker.getLatitude(), marker.getLongitude());
                            // newLatLng recentres the map without changing the current zoom.
                            this.map.moveCamera(CameraUpdateFactory.newLatLng(position));
                            showGpsMarker(position);
                            // Stored only after drawing, so the same raw position arriving again
                            // skips the redraw.
                            this.lastLatitude = lat;
                            this.lastLongitude = lon;
                        }
                    }
                }
                return;
            case 107:
                if (msgObj != null) {
                    DistanceInfo homeDistance = (DistanceInfo) msgObj;
                    // Distance is shown as received with " m" appended, and it is dropped if the
                    // view is no longer bound.
                    if (this.dist_to_home_value != null) {
                        this.dist_to_home_value.setText(homeDistance.getDistanceToHome() + " m");
                        return;
                    }
                    return;
                }
                return;
            case 164:
                if (msgObj != null) {
                    List<GpsSatelliteInfo> satellities = (List) msgObj;
                    if (this.gps_signal_list != null) {
                        // Rebuilt from scratch on each message: old rows are removed and one row
                        // is inflated per satellite, so an empty list leaves the container empty.
                        this.gps_signal_list.removeAllViews();
                        for (GpsSatelliteInfo info : satellities) {
                            View v = LayoutInflater.from(this.activity).inflate(R.layout.item_gps_signal_progress, null);
                            TextView _sat = (TextView) v.findViewById(R.id.sat);
                            TextView _sat_snr = (TextView) v.findViewById(R.id.sat_snr);
                            ProgressBar _sat_db = (ProgressBar) v.findViewById(R.id.sat_db);
                            _sat.setText("" + info.getSatelliteId());
                            _sat_snr.setText("" + info.getSnr());
                            // ProgressBar clamps the level to its own range.
                            _sat_db.setProgress(info.getSignalLevel());
                            this.gps_signal_list.addView(v);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Precondition: map is non-null, which its only caller checks. clear() removes all markers, so
     * the phone marker is added back before the GPS marker. The GPS marker uses default marker hue
     * 210 and is draggable.
     */
    private void showGpsMarker(LatLng pos) {
        this.map.clear();
        showPhoneMarker();
        this.map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0f)).position(pos).title("GPS").draggable(true));
    }

    /**
     * Keeps the map and sets up its controls: zoom buttons, compass and my-location button off,
     * pinch zoom on. The location layer is switched off only when fine-location permission is
     * granted, where 0 is PERMISSION_GRANTED. The last-location listener is tied to the activity,
     * so it is dropped when the activity stops. A camera-move listener is attached last.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            this.map.setMyLocationEnabled(false);
        }
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setCompassEnabled(false);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.getUiSettings().setZoomGesturesEnabled(true);
        this.locationClient.getLastLocation().addOnSuccessListener(getActivity(), new LastLocationListener(this));
        this.map.setOnCameraMoveListener(new CameraMoveListener(this));
    }

    /**
     * Resets all four buttons to white, highlights the chosen one and applies the matching
     * GoogleMap type. A value that StringUtils.isNotEmpty rejects falls back to NORMAL. An
     * unrecognised name leaves every button white and the map unchanged, and while map is null
     * only the buttons change.
     */
    public void setMapType(String MAP_TYPE) {
        if (!StringUtils.isNotEmpty(MAP_TYPE)) {
            MAP_TYPE = "NORMAL";
        }
        this.map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.map_type_terrain.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.map_type_hybrid.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The name first maps to a local index, and each index then maps to a GoogleMap constant:
        // NORMAL 0→1, SATELLITE 1→2, TERRAIN 2→3, HYBRID 3→4. These match MAP_TYPE_NORMAL,
        // MAP_TYPE_SATELLITE, MAP_TYPE_TERRAIN and MAP_TYPE_HYBRID, and -1 means no match.
        int switchValue = -1;
        switch (MAP_TYPE) {
            case "NORMAL":
                switchValue = 0;
                break;
            case "TERRAIN":
                switchValue = 2;
                break;
            case "SATELLITE":
                switchValue = 1;
                break;
            case "HYBRID":
                switchValue = 3;
                break;
            default:
                break;
        }
        switch (switchValue) {
            case 0:
                this.map_type_normal.setBackgroundResource(R.drawable.button_red_ripple);
                if (this.map != null) {
                    this.map.setMapType(1);
                    return;
                }
                return;
            case 1:
                this.map_type_satellite.setBackgroundResource(R.drawable.button_red_ripple);
                if (this.map != null) {
                    this.map.setMapType(2);
                    return;
                }
                return;
            case 2:
                this.map_type_terrain.setBackgroundResource(R.drawable.button_red_ripple);
                if (this.map != null) {
                    this.map.setMapType(3);
                    return;
                }
                return;
            case 3:
                this.map_type_hybrid.setBackgroundResource(R.drawable.button_red_ripple);
                if (this.map != null) {
                    this.map.setMapType(4);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
