/*
 * Shows GPS telemetry from the UAV on a Google map next to text readouts. handleUpdate receives
 * decoded messages by code. Raw GPS data (106) fills the fix, position, speed and satellite fields
 * and moves the camera and markers. Message 107 fills distance to home, and 166 fills the update
 * rate, counters and accuracy values. A Timer runs a GpsTimerTask only while the fragment is
 * resumed. The fragment's lifecycle calls are forwarded to the MapView, and the map object arrives
 * later through onMapReady, so googleMap stays null until then and map work is skipped while it
 * does.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorrelia.android.R;

import java.util.Timer;

import model.CompGpsData;
import model.GpsRawData;
import model.GpsStatistics;
import model.Coordinate;
import net.cachapa.expandablelayout.ExpandableLayout;
import util.CoordConverter;
import app.util.StringUtils;

public class INAVGPSGoogleMapFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Raw, unscaled coordinates of the last fix drawn on the map. Both are 0.0 until the first
     * draw, and each new fix is compared against them to skip redrawing the same spot.
     */
    private double lastLatitude=0.0, lastLongitude=0.0;
    Context context;
    private Unbinder unbinder;
    TextView fix_type_value,altitude_value,latitude_value,longitude_value,speed_value,sats_value,
             dist_to_home_value,hoop_value,eph_value,epv_value,update_time_value,total_messages_value,
            errors_value,timeouts_value, map_type_normal,map_type_satellite,map_type_terrain,map_type_hybrid;
    LinearLayout settings_btn,waiting_fix_progress;
    ExpandableLayout settings_expandable;
    MapView mMapView;
    /**
     * Null until onMapReady stores the map.
     */
    GoogleMap googleMap;
    Timer timer;
    /**
     * Phone position for the second marker. While it is null, showPhoneLocationMarker adds
     * nothing.
     */
    LatLng userLocation = null;
    /**
     * Assigned in onCreateView and read in onMapReady to request the phone's last known location.
     */
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    /**
     * Adds a flat marker at the phone position, with anchor 0.5, 0.5 placing the icon's centre on
     * the point. It does nothing while userLocation or googleMap is null. updateLocationMarker
     * clears the map and then calls this, so the marker is re-added on every redraw.
     */
    final void showPhoneLocationMarker() {
        if(userLocation != null) {
            MarkerOptions userLocationMarker;
            userLocationMarker = new MarkerOptions().position(userLocation);
            userLocationMarker.anchor(0.5f, 0.5f);
            // phone location icon
            userLocationMarker.icon(BitmapDescriptorFactory.fromResource(2131558789));
            userLocationMarker.title("Your phone location");
            userLocationMarker.flat(true);
            if(googleMap != null)
                googleMap.addMarker(userLocationMarker);
        }
    }

    public INAVGPSGoogleMapFragment() {

    }

    /**
     * Replaces any running timer, so repeated calls leave a single Timer that schedules a fresh
     * GpsTimerTask built with this fragment.
     */
    public void startTimer() {

        if( timer != null )
            stopTimer();

        timer = new Timer();

        GpsTimerTask loc_poller_task = new GpsTimerTask(this);

        // first run after 300 ms, then every 200 ms
        timer.schedule(loc_poller_task,300,200);
    }

    /**
     * Timer.cancel discards the scheduled task. A cancelled Timer cannot be scheduled again, so
     * the field is nulled: that lets startTimer create a new one and makes a second stop a no-op.
     */
    public void stopTimer() {

        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Toggles the settings panel, or stores the picked map type under the cache key INAV_MAP_TYPE
     * before applying it through setMapType. Clicks from any other view match no case and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.settings_btn:
                if (settings_expandable.isExpanded()) {
                    settings_expandable.collapse();
                }else {
                    settings_expandable.expand();
                }
                break;
            case R.id.map_type_normal:
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_TYPE","NORMAL");
                setMapType("NORMAL");
                break;
            case R.id.map_type_satellite:
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_TYPE","SATELLITE");
                setMapType("SATELLITE");
                break;
            case R.id.map_type_terrain:
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_TYPE","TERRAIN");
                setMapType("TERRAIN");
                break;
            case R.id.map_type_hybrid:
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_TYPE","HYBRID");
                setMapType("HYBRID");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The layout is inflated from the activity's context without a parent view.
        View fragmentS = LayoutInflater.from(context).inflate(R.layout.activity_map_page_only_service_main,null);
        // Binding fills every view field, so it has to come before the mMapView and listener calls
        // below. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this,fragmentS);

        // The MapView gets its own onCreate with the saved state before any other call. It is
        // resumed here straight away as well as in the fragment's onResume.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        // An initialization failure is only printed, and the method still goes on to request the
        // map and return the view.
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onMapReady runs later on this fragment. It reads locationClient, which is assigned just
        // below in this same call.
        mMapView.getMapAsync(this);

        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(getActivity());
        settings_btn.setOnClickListener(this);
        map_type_normal.setOnClickListener(this);
        map_type_satellite.setOnClickListener(this);
        map_type_terrain.setOnClickListener(this);
        map_type_hybrid.setOnClickListener(this);
        return fragmentS;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind because unbind sets mMapView to null.
        mMapView.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // mMapView is null once onDestroyView has unbound the views, and this callback can still
        // arrive after that.
        if (mMapView != null) mMapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Polling stops whenever the fragment pauses and starts again in onResume, so no timer
        // runs while the fragment is paused.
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
        // This can be called after onDestroyView has cleared mMapView, hence the null check.
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }
    /**
     * Called when there is a new data
     * from the UAV. This method should
     * handle different message types
     * @param msgType MSP message code
     * @param msg decoded message
     */
    public void handleUpdate(int msgType, Object msg) {


        // Codes other than 106, 107 and 166 are ignored. Each case casts msg to the type it
        // expects for its code.
        switch(msgType){
            case 106: // raw GPS data
                if(msg != null){
                    GpsRawData gpsMsg= (GpsRawData) msg;
                    String fix_type = this.getString(R.string.no_gps_fix);
                    // A fix type of 2 or more reads as 3D, 1 reads as 2D, and 0 or less reads as
                    // no fix. For example, 0 keeps the no_gps_fix text and shows the waiting
                    // progress view.
                    if(gpsMsg.getFixType()>=2){
                        fix_type = this.getString(R.string.fix_3d);
                    }else if(gpsMsg.getFixType()>=1){
                        fix_type = this.getString(R.string.fix_2d);
                    }
                    //if NULL, we dont want to lose time on trying to fill the form
                    if( (waiting_fix_progress == null) || (fix_type_value == null) || (altitude_value == null) ) {
                        return;
                    }
                    if (fix_type.equals(this.getString(R.string.no_gps_fix))){
                        waiting_fix_progress.setVisibility(View.VISIBLE);
                    }else {
                        waiting_fix_progress.setVisibility(View.GONE);
                    }
                    fix_type_value.setText(fix_type);
                    altitude_value.setText(gpsMsg.getAltitude()+" m");
                    double lat = gpsMsg.getLatitude();
                    double lon = gpsMsg.getLongitude();
                    // Position arrives in units of 1e-7 degrees: 473977420 / 10000000 gives
                    // 47.397742 before formatting.
                    String latValue = StringUtils.formatCoordinate(lat / 10000000);
                    String lonValue = StringUtils.formatCoordinate(lon / 10000000);
                    if(latitude_value!=null)
                        latitude_value.setText(latValue+" deg");
                    if(longitude_value!=null)
                        longitude_value.setText(lonValue+" deg");
                    if(speed_value!=null)
                        speed_value.setText(gpsMsg.getSpeed()+" cm/s");
                    if(sats_value!=null)
                        sats_value.setText( gpsMsg.getNumSat()+"");


                    // A zero coordinate is treated as no position. The map moves when either
                    // latitude or longitude differs from the last drawn fix.
                    if (lat==0||lon==0||((lat==lastLatitude)&&(lon==lastLongitude))){
                        return;
                    }
                    // lastLatitude and lastLongitude change only after a draw. A fix that arrives
                    // before the map is ready is therefore drawn by the next message, even if that
                    // message carries the same position.
                    if(googleMap!=null){
                        // The converter receives the formatted strings parsed back into doubles,
                        // so it sees the coordinate at the precision formatCoordinate printed
                        // rather than the full raw value.
                        Coordinate bean= CoordConverter.convert(Double.parseDouble(latValue),Double.parseDouble(lonValue));
                        LatLng position=new LatLng(bean.getLatitude(),bean.getLongitude());
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(position);
                        googleMap.moveCamera(cameraUpdate);
                        // The camera moves first, then the markers are rebuilt at the converted
                        // position.
                        updateLocationMarker(position);
                        lastLatitude=lat;
                        lastLongitude=lon;
                    }

                }
                break;

            case 107: // distance to home
                if(msg != null) {
                    CompGpsData compGpsMsg= (CompGpsData) msg;
                    if (dist_to_home_value!=null)
                    dist_to_home_value.setText(compGpsMsg.getDistanceToHome()+" m");
                }
                break;

            case 166: // GPS statistics
                if(msg != null){
                    GpsStatistics gpsStats = (GpsStatistics) msg;
                    double tmp = 0;
                    //update time
                    String updateRate = "0";
                    if (gpsStats.getLastMessageDt() > 0) {
                        // Turns the gap since the last message into a rate: a gap of 200 gives
                        // 1000.0 / 200 = 5.0 Hz. A gap of 0 or less keeps the text "0" and skips
                        // the division.
                        tmp = 1000.0 / gpsStats.getLastMessageDt();
                        updateRate = StringUtils.formatRate(tmp);
                    }
                    if (update_time_value!=null)
                    update_time_value.setText(updateRate+" Hz");
                    if (total_messages_value!=null)
                    total_messages_value.setText(gpsStats.getTotalMessages()+"");
                    if (errors_value!=null)
                    errors_value.setText(gpsStats.getErrors()+"");
                    if (timeouts_value!=null)
                    timeouts_value.setText(gpsStats.getTimeouts()+"");
                    if (eph_value!=null){
                        // eph, epv and hdop arrive scaled by 100. An eph of 250 shows as 2.5 m,
                        // and an hdop of 150 shows as 1.5 with no unit.
                        String value = StringUtils.formatDecimal(gpsStats.getEph()/100.0);
                        eph_value.setText(value+" m");
                    }
                    if (epv_value!=null){
                        String value = StringUtils.formatDecimal(gpsStats.getEpv()/100.0);
                        epv_value.setText(value+" m");
                    }
                    if (hoop_value!=null){
                        String value = StringUtils.formatDecimal(gpsStats.getHdop()/100.0);
                        hoop_value.setText(value);
                    }
                }
                break;
        }
    }


    /**
     * Clears everything drawn on the map, then re-adds the phone marker and a draggable GPS marker
     * with hue 210 at the given position. Without the clear, a new marker would pile up on every
     * fix. googleMap is not null-checked here, so callers check it first, as handleUpdate does.
     */
    private void updateLocationMarker(LatLng position) {
        googleMap.clear();
        showPhoneLocationMarker();
        MarkerOptions modelMarker = new MarkerOptions();
        modelMarker.icon(BitmapDescriptorFactory.defaultMarker(210f))
                .position(position)
                .title("GPS")
                .draggable(true);
        googleMap.addMarker(modelMarker);
    }


    @Override
    public void onMapReady(GoogleMap map) {
        // Once the map is stored, handleUpdate and setMapType start applying their changes to it.
        googleMap=map;
        // The built-in my-location layer is switched off, and it is only touched when fine
        // location permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(),"android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(false);
        }
        // Zoom buttons, compass and my-location button are hidden, while pinch zoom stays on.
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // The success listener is scoped to the activity, so it is removed when the activity
        // stops. It receives this fragment to work with.
        locationClient.getLastLocation().addOnSuccessListener(getActivity(),new LastLocationListener(this));
        googleMap.setOnCameraMoveListener(new CameraMoveListener(this));
    }



    /**
     * Resets all four buttons to white and marks the chosen one with blue2. A type that
     * StringUtils.isNotEmpty rejects falls back to NORMAL. An unrecognised string leaves every
     * button white and the map type as it was. Before onMapReady only the buttons change. The
     * button fields are used unchecked, so this runs only while the views are bound.
     */
    public void setMapType(String type){
        if (!StringUtils.isNotEmpty(type)){
            type = "NORMAL";
        }
        map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_terrain.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_hybrid.setBackgroundColor(Color.parseColor("#FFFFFF"));
        switch (type){
            case "NORMAL":
                map_type_normal.setBackgroundResource(R.color.blue2);
                if (null != googleMap) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;
            case "SATELLITE":
                map_type_satellite.setBackgroundResource(R.color.blue2);
                if (null != googleMap) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;
            case "TERRAIN":
                map_type_terrain.setBackgroundResource(R.color.blue2);
                if (null != googleMap) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                break;
            case "HYBRID":
                map_type_hybrid.setBackgroundResource(R.color.blue2);
                if (null != googleMap) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                break;
        }


    }
}
