/*
 * Shows GPS telemetry beside an AMap 2D map: fix state, altitude, position, speed, satellite
 * count, per-satellite signal rows and distance to home. onCreateView binds the views, forwards
 * creation to the MapView, sets the location style and zoom, then wires the click handler.
 * onResume starts a Timer that runs a GpsTimerTask every 200 ms, and onPause or onDestroyView
 * cancels it. Updates arrive through handleMessage, keyed by a message code. For a new non-zero
 * position it converts the coordinates, recentres the camera and replaces the single marker held
 * in marker. setMapType switches between normal and satellite tiles and highlights the chosen
 * button.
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

import net.cachapa.expandablelayout.ExpandableLayout;

import model.Coordinate;
import model.DistanceInfo;
import model.GpsData;
import model.GpsSatelliteInfo;
import app.config.VersionUtils;
import util.CoordConverter;
import app.util.StringUtils;

public class BTFLGPSGaodeMapFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView. Unbinding it in onDestroyView nulls every bound
     * view field, which is why handleMessage checks those fields for null first.
     */
    private Unbinder unbinder;
    Context context;

    MapView mMapView;
    /**
     * Taken from mMapView in onCreateView. The null checks on it elsewhere guard calls that come
     * before that point.
     */
    AMap aMap = null;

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

    /**
     * Null whenever no polling is running. startTimer and stopTimer together keep at most one live
     * Timer.
     */
    Timer timer;

    MyLocationStyle locationStyle = null;

    public BTFLGPSGaodeMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity context is kept so handleMessage can inflate satellite rows later.
        context = getActivity();
        // Inflated with no parent, so any layout parameters on the layout's root are not resolved
        // against container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gps_gaode_map, null);
        unbinder = ButterKnife.bind(this, view);
        // MapView must receive onCreate before getMap is called. The map also needs the lifecycle
        // forwarding done in onResume, onPause, onDestroyView and onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        locationStyle = new MyLocationStyle();
        //初始化定位蓝点样式
        locationStyle.myLocationType(6);

        locationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(locationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        // Zoom 16 is applied once here. Later position updates only pan the camera with newLatLng,
        // so a zoom the user chooses is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        // Must run after binding, because the listeners attach to the bound views.
        initListeners();

        return view;
    }

    private void initListeners() {
        settings_btn.setOnClickListener(this);
        map_type_normal.setOnClickListener(this);
        map_type_satellite.setOnClickListener(this);
    }

    /**
     * stopTimer runs first so a second call never leaves two timers running. A new Timer is
     * created because a cancelled java.util.Timer cannot schedule again. The task first runs after
     * 300 ms and then every 200 ms, on the Timer's own background thread.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        GpsTimerTask pollTask = new GpsTimerTask(this);
        timer.schedule(pollTask, 300, 200);
    }

    /**
     * Timer.cancel drops pending runs. It does nothing when no timer exists, so it can be called
     * repeatedly.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initListeners reach here; any other id falls to
        // default.
        switch (v.getId()) {
            case R.id.settings_btn:
                // Each tap flips the settings panel between expanded and collapsed.
                if (settings_expandable.isExpanded())
                    settings_expandable.collapse();
                else
                    settings_expandable.expand();
                break;
            // Unlike the Google map fragment, the choice is applied here but not stored.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Polling is cancelled before the map is destroyed and the views are unbound.
        stopTimer();
        mMapView.onDestroy();
        // Cleared so that, after the view is recreated, updateMarker does not try to remove a
        // marker that belonged to the destroyed map.
        marker = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Polling runs only while the fragment is resumed, and onResume starts it again.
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
        // mMapView is null after unbind, hence the check.
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    /**
     * Last raw position, in degrees times 10,000,000, that moved the map. Starting at 0 means the
     * first non-zero position moves the map once aMap exists.
     */
    private double lastLat = 0;
    private double lastLng = 0;

    /**
     * Dispatches on what: 106 carries a GpsData, 164 a List of GpsSatelliteInfo and 107 a
     * DistanceInfo. Any other code, and any null obj, is ignored. The casts are unchecked, so obj
     * must match its code or a ClassCastException follows. It touches views and the map, so it has
     * to run on the UI thread.
     */
    public void handleMessage(int what, Object obj) {
        switch (what) {
            case 106: // GPS数据
                if (obj != null) {
                    GpsData gpsData = (GpsData) obj;
                    // Both fields are null after unbind, so GPS updates arriving after
                    // onDestroyView are dropped.
                    if (fix_value != null && waiting_fix_progress != null) {
                        // Any non-zero fix value counts as a fix.
                        boolean hasFix = gpsData.getFix() == 0 ? false : true;
                        fix_value.setText(hasFix ? getString(R.string.Fix) : getString(R.string.NoFix));
                        if (hasFix) {
                            fix_value.setTextColor(Color.parseColor("#96C800"));
                            waiting_fix_progress.setVisibility(View.GONE);
                        } else {
                            fix_value.setTextColor(Color.parseColor("#C75450"));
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
                        // before formatting.
                        String latStr = StringUtils.formatCoordinate(lat / 10000000.0f);
                        String lonStr = StringUtils.formatCoordinate(lon / 10000000.0f);
                        altitude_value.setText(altitude + " m");
                        lat_value.setText(latStr + " deg");
                        lon_value.setText(lonStr + " deg");
                        // Speed is shown as received, with a cm/s suffix and no unit conversion.
                        speed_value.setText(gpsData.getSpeed() + " cm/s");
                        sats_value.setText(gpsData.getSatCount() + "");
                        // The map moves only for a non-zero position where latitude or
                        // longitude differs from the last one.
                        if (lat != 0 && lon != 0 && (lat != lastLat || lon != lastLng) && aMap != null) {
                            //坐标转换后移动地图并更新标记
                            Coordinate coordinate = CoordConverter.convert(Double.parseDouble(latStr), Double.parseDouble(lonStr));
                            // The converter was given the formatted strings parsed back into
                            // numbers, so the map position carries the formatter's rounding rather
                            // than the raw value.
                            LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                            updateMarker(latLng);
                            // The raw values, not the converted ones, are stored, so the next
                            // comparison uses the same units as lat and lon.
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
                            // One row is inflated per satellite with no parent, so addView gives
                            // it the list's default layout parameters.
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
     * The previous marker is removed, and a new one is added for each position.
     */
    private void updateMarker(LatLng latLng) {
        //清理之前的marker
        if (marker != null) {
            marker.remove();
        }
        /**
         * 准备设置标志的一些坐标参数
         */
        MarkerOptions latLngMarker = null;
        // 正常的标志
        //标的对象
        latLngMarker = new MarkerOptions();
        // The marker is not draggable, so it stays at the reported position until the next update
        // replaces it.
        latLngMarker.position(latLng)
                .title("GPS")
                .draggable(false);
        if (aMap != null) {
            // The returned Marker is kept so the next call can remove it. When aMap is null,
            // nothing is added.
            marker = aMap.addMarker(latLngMarker);
        }
    }

    /**
     * The one position marker on the map. It is null before the first position and after
     * onDestroyView.
     */
    Marker marker = null;

    /**
     * Falls back to NORMAL when StringUtils.isNotEmpty rejects type. Both buttons are reset to
     * white before the chosen one gets the selected shape, so exactly one is highlighted for a
     * known type. An unknown type leaves both white and the map type unchanged.
     */
    public void setMapType(String type) {
        if (!StringUtils.isNotEmpty(type)) {
            type = "NORMAL";
        }
        map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));

        switch (type) {
            case "NORMAL":
                map_type_normal.setBackgroundResource(R.drawable.shape_selected_map_view);
                if (aMap != null) {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                }
                break;
            case "SATELLITE":
                map_type_satellite.setBackgroundResource(R.drawable.shape_selected_map_view);
                if (aMap != null) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
                break;
            default:
                break;
        }
    }

}
