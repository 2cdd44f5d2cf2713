/*
 * Shows the flight controller's GPS telemetry on an AMap 2D map and in text fields. onTelemetry
 * handles commands 106, 107 and 166. Command 106 carries a GpsData fix that fills the position
 * fields and, when the position changes, recenters the map and moves a single marker; 107 fills
 * the distance to home, and 166 fills receiver statistics. The MapView is driven through the
 * fragment lifecycle, and a settings button toggles a panel that holds the normal and satellite
 * map-type buttons.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dorrelia.android.runcambf.R;

import model.Coordinate;
import model.DistanceInfo;
import model.GpsData;
import model.GpsStats;
import util.CoordConverter;
import app.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

public class INAVGPSGaodeMapFragment extends Fragment implements View.OnClickListener {
    Context context;

    MapView mMapView;
    LinearLayout settings_btn;
    TextView map_type_normal;
    TextView map_type_satellite;
    ExpandableLayout settings_expandable;
    LinearLayout waiting_fix_progress;

    TextView fix_type_value;
    TextView altitude_value;
    TextView latitude_value;
    TextView longitude_value;
    TextView speed_value;
    TextView dist_to_home_value;
    TextView sats_value;
    TextView update_time_value;
    TextView total_messages_value;
    TextView errors_value;
    TextView timeouts_value;
    TextView eph_value;
    TextView epv_value;
    TextView hoop_value;

    private Unbinder unbinder;

    /**
     * Set from mMapView in onCreateView; the telemetry and map-type code checks it for null.
     */
    AMap map = null;
    MyLocationStyle locationStyle = null;
    /**
     * Raw coordinates of the fix last shown on the map, kept as GpsData reports them before
     * division; each new fix is compared with them to skip needless camera moves.
     */
    private double lastLatitude = 0D;
    private double lastLongitude = 0D;

    /**
     * Current map marker; updateMarker replaces it and onDestroyView drops it.
     */
    Marker marker = null;
    Timer timer;

    /**
     * Dispatches on the command code; a null arg or an unknown code changes nothing. Text views
     * are checked for null because telemetry can arrive after onDestroyView has unbound them.
     */
    public void onTelemetry(int command, Object arg) {
        switch (command) {
            case 106:
                if (arg != null) {
                    GpsData gpsData = (GpsData) arg;
                    int fixType = gpsData.getFixType();
                    // The no-fix label is the default; a fixType of 2 or more picks one label, 1
                    // picks another, and 0 or below keeps the default.
                    String fixText = getString(2131690597);
                    if (fixType >= 2) {
                        fixText = getString(2131690595);
                    } else if (fixType >= 1) {
                        fixText = getString(2131690594);
                    }

                    // Without these three views, the whole fix update is skipped, including the
                    // map move.
                    if (waiting_fix_progress == null || fix_type_value == null || altitude_value == null) {
                        break;
                    }

                    // The waiting indicator shows only while the label is the default one, that
                    // is, while fixType is below 1.
                    if (fixText.equals(getString(2131690597))) {
                        waiting_fix_progress.setVisibility(View.VISIBLE);
                    } else {
                        waiting_fix_progress.setVisibility(View.GONE);
                    }
                    fix_type_value.setText(fixText);
                    altitude_value.setText(gpsData.getAltitude() + " m");

                    double gps_lon = gpsData.getLongitude();
                    double gps_lat = gpsData.getLatitude();
                    // Raw coordinates are divided by 10,000,000 to give degrees; for example,
                    // 315000000 becomes 31.5 before formatting.
                    String lat = StringUtils.formatCoordinate(gps_lat / 10000000L);
                    String lon = StringUtils.formatCoordinate(gps_lon / 10000000L);

                    if (latitude_value != null) latitude_value.setText(lat + " deg");
                    if (longitude_value != null) longitude_value.setText(lon + " deg");
                    if (speed_value != null) speed_value.setText(gpsData.getSpeed() + " cm/s");

                    if (sats_value != null) sats_value.setText(gpsData.getSatellites() + "");


                    // The map only moves when both coordinates are non-zero and either differs from
                    // the last shown fix.
                    if (gps_lat != 0 && gps_lon != 0 && (gps_lat != lastLatitude || gps_lon != lastLongitude)) {
                        if(map != null) {
                            // The formatted strings, not the raw doubles, are parsed back, so the
                            // map point keeps only the precision that formatCoordinate leaves;
                            // CoordConverter.convert then gives the point used on the map.
                            Coordinate coord = CoordConverter.convert(Double.parseDouble(lat), Double.parseDouble(lon));
                            LatLng point = new LatLng(coord.getLatitude(), coord.getLongitude());
                            map.moveCamera(CameraUpdateFactory.newLatLng(point));

                            updateMarker(point);

                            // The last position is recorded only when the map exists, so a fix
                            // that arrives before the map is ready is tried again on the next
                            // message.
                            lastLatitude = gps_lat;
                            lastLongitude = gps_lon;
                        }
                    }


                }
                break;
            case 107:
                if (arg != null) {
                    DistanceInfo distanceInfo = (DistanceInfo) arg;
                    if(dist_to_home_value != null) dist_to_home_value.setText(distanceInfo.getDistanceToHome() + " m");
                }
                break;
            case 166:
                if (arg != null) {
                    GpsStats gpsStats = (GpsStats) arg;

                    String updateRate = "0";
                    // The interval is taken as milliseconds per update, so 200 gives 1000 / 200 =
                    // 5 Hz; zero or less keeps "0" and avoids dividing by zero.
                    if (gpsStats.getUpdateInterval() > 0) updateRate = StringUtils.formatRate(1000d / gpsStats.getUpdateInterval());

                    if (update_time_value != null) update_time_value.setText(updateRate + " Hz");
                    if (total_messages_value != null) total_messages_value.setText(gpsStats.getTotalMessages() + "");
                    if (errors_value != null) errors_value.setText(gpsStats.getErrors() + "");
                    if (timeouts_value != null) timeouts_value.setText(gpsStats.getTimeouts() + "");
                    // EPH, EPV and HDOP arrive in hundredths; for example, 250 becomes 2.5 before
                    // formatting.
                    if (eph_value != null)
                        eph_value.setText(StringUtils.formatDecimal(gpsStats.getEph() / 100d) + " m");
                    if (epv_value != null)
                        epv_value.setText(StringUtils.formatDecimal(gpsStats.getEpv() / 100d) + " m");
                    if (hoop_value != null)
                        hoop_value.setText(StringUtils.formatDecimal(gpsStats.getHdop() / 100d));
                }
                break;
        }
    }

    /**
     * Any running timer is cancelled first, so at most one exists; the task starts after 300 ms
     * and repeats every 200 ms until stopLocationTimer runs.
     */
    public void startLocationTimer() {
        if (timer != null) stopLocationTimer();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
            }
        };
        timer.schedule(timerTask, 300, 200);
    }

    /**
     * Does nothing when no timer runs; setting the field to null lets startLocationTimer create a
     * new Timer, since a cancelled Timer cannot be scheduled again.
     */
    public void stopLocationTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Shared by the three buttons registered in onCreateView; the settings button opens or closes
     * the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_btn:
                if (settings_expandable.isExpanded()) {
                    settings_expandable.collapse();
                } else {
                    settings_expandable.expand();
                }
                break;
            case R.id.map_type_normal:
                setMapType("NORMAL");
                break;
            case R.id.map_type_satellite:
                setMapType("SATELLITE");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(2131427809, null);
        unbinder = ButterKnife.bind(this, view);

        // MapView must be given the lifecycle calls. Here that means onCreate before getMap, and
        // onResume, onPause, onSaveInstanceState and onDestroyView below.
        mMapView.onCreate(savedInstanceState);
        //init locationStyle
        locationStyle = new MyLocationStyle();
         //MyLocationStyle.LOCATION_TYPE_SHOW 只定位一次。
        // MyLocationStyle.LOCATION_TYPE_LOCATE 定位一次，且将视角移动到地图中心点。
        // MyLocationStyle.LOCATION_TYPE_MAP_ROTATE 连续定位、且将视角移动到地图中心点，地图依照设备方向旋转，并且蓝点会跟随设备移动。（1秒1次定位）
        // MyLocationStyle.LOCATION_TYPE_MAP_ROTATE_NO_CENTER 连续定位、且将视角移动到地图中心点，地图依照设备方向旋转，并且蓝点会跟随设备移动，地图中心点不随手势改变，只受定位位置改变。（1秒1次定位）
        // MyLocationStyle.LOCATION_TYPE_FOLLOW 连续定位、蓝点不会移动到地图中心点，并且蓝点会跟随设备移动。（1秒1次定位）
        // MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER 连续定位、蓝点不会移动到地图中心点，地图依照设备方向旋转，并且蓝点会跟随设备移动。（1秒1次定位）
        locationStyle.myLocationType(6);
        // The location style uses a 2000 ms interval and is applied to the map before
        // setMyLocationEnabled turns location on.
        locationStyle.interval(2000);
        map = mMapView.getMap();
        map.setMyLocationStyle(locationStyle);
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        map.setMyLocationEnabled(true);// 设置为true表示启用定位

        // The initial zoom is 16; later fixes move the camera to a new center without setting a
        // zoom.
        map.moveCamera(CameraUpdateFactory.zoomTo(16));

        settings_btn.setOnClickListener(this);
        map_type_normal.setOnClickListener(this);
        map_type_satellite.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        // The marker belongs to the destroyed map, so the reference is dropped and updateMarker
        // will not try to remove it.
        marker = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
        stopLocationTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
        startLocationTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    /**
     * Draws a non-draggable marker titled GPS at the point. If map is null, the old marker is
     * still removed but no new one is added.
     */
    private void updateMarker(LatLng point) {
        // The old marker is removed before the new one is added.
        if (marker != null)  marker.remove();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point)
                .title("GPS")
                .draggable(false);
        if(map != null) marker = map.addMarker(markerOptions);
    }

    /**
     * Resets both buttons to white, then highlights the chosen one and switches the map type. A
     * type that StringUtils.isNotEmpty rejects becomes NORMAL; any other unknown string leaves
     * both buttons white and the map type unchanged.
     */
    public void setMapType(String type) {
        if (!StringUtils.isNotEmpty(type)) type = "NORMAL";
        map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        switch (type) {
            case "NORMAL":
                map_type_normal.setBackgroundResource(2131034313);
                if(map != null) map.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
            case "SATELLITE":
                map_type_satellite.setBackgroundResource(2131034313);
                if(map != null) map.setMapType(AMap.MAP_TYPE_SATELLITE);
                break;
        }
    }
}
