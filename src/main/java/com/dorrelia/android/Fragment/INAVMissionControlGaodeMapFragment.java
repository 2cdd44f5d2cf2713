/*
 * Hosts a Gaode (AMap 2D) map on which flight-controller mission waypoints are shown, edited and
 * exchanged with the controller through MSP messages sent by MainActivity. The shared
 * missionPoints list is the single source of truth: click, drag and info-window handlers change
 * it, and redrawMarkers rebuilds the whole map from it (markers, connecting polyline, direction
 * arrows and distance label). Uploading is stepwise: each uploadNextPoint call encodes and sends
 * at most one waypoint and advances uploadIndex, so it must be called again for the next one. Load
 * and save buttons first request an MSP code, then run a task 300 ms later. Lifecycle callbacks
 * are forwarded to the MapView and the InfoWindowManager.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.obsavo.interactiveinfowindow.customview.DisallowInterceptLayout;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.obsavo.interactiveinfowindow.InfoWindowManager;
import com.obsavo.interactiveinfowindow.InfoWindow;
import model.Coordinate;
import model.MissionItem;
import net.cachapa.expandablelayout.ExpandableLayout;
import protocol.MspCodec;
import util.ArrowAnimator;
import util.CoordConverter;
import app.util.StringUtils;

/**
 * Implements the click listener itself, so every button wired in initViews is dispatched by view
 * id in onClick.
 */
public class INAVMissionControlGaodeMapFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.info_ll)
    LinearLayout info_ll;

    @BindView(R.id.settings_expandable)
    ExpandableLayout settings_expandable;

    @BindView(R.id.default_settings_speed)
    EditText default_settings_speed;

    @BindView(R.id.default_settings_alt)
    EditText default_settings_alt;

    @BindView(R.id.settings_btn)
    LinearLayout settings_btn;

    @BindView(R.id.expendBtn)
    LinearLayout expendBtn;

    @BindView(R.id.expend_img)
    ImageView expend_img;

    @BindView(R.id.loadEpromMissionBtn)
    TextView loadEpromMissionBtn;

    @BindView(R.id.saveEpromMissionBtn)
    TextView saveEpromMissionBtn;

    @BindView(R.id.availablePointsValue)
    TextView availablePointsValue;

    @BindView(R.id.distanceValue)
    TextView distanceValue;

    @BindView(R.id.mapViewContainer)
    DisallowInterceptLayout mapViewContainer;

    @BindView(R.id.map_type_normal)
    TextView map_type_normal;

    @BindView(R.id.map_type_satellite)
    TextView map_type_satellite;

    @BindView(R.id.missionValidImg)
    ImageView missionValidImg;

    @BindView(R.id.RTHBox)
    CheckBox RTHBox;

    @BindView(R.id.RTHContent)
    LinearLayout RTHContent;

    @BindView(R.id.btnsExpandable)
    ExpandableLayout btnsExpandable;

    @BindView(R.id.loadMissionFromFcBtn)
    TextView loadMissionFromFcBtn;

    @BindView(R.id.landingBox)
    CheckBox landingBox;

    @BindView(R.id.landingContent)
    LinearLayout landingContent;

    @BindView(R.id.saveMissionToFcBtn)
    TextView saveMissionToFcBtn;

    @BindView(R.id.removeAllPointsBtn)
    TextView removeAllPointsBtn;

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Null until onCreateView obtains it from mMapView; redrawMarkers checks for null before
     * drawing.
     */
    AMap aMap = null;
    /**
     * Currently shown info window, if any; updatePoint and removePoint hide it and reset this to
     * null.
     */
    InfoWindow infoWindow = null;
    InfoWindowManager mapViewHelper;
    MyLocationStyle myLocationStyle = null;

    @BindView(R.id.bottom_btn_ll)
    LinearLayout bottom_btn_ll;

    private Unbinder unbinder;

    Context context;
    /**
     * Order in this list is both the drawing order and the upload order: the item at index i is
     * sent as waypoint number i + 1.
     */
    List<MissionItem> missionPoints = new ArrayList<>();
    /**
     * Reset to 0 by clearMission.
     */
    int sentCount = 0;
    /**
     * Zero-based index of the next item to send; -1 means the last item has gone out, and the next
     * call clears the mission.
     */
    int uploadIndex = 0;

    /**
     * Does nothing when either checkbox is null, as after ButterKnife's unbind. Otherwise it
     * unchecks both boxes, empties the local list and sends MSP code 20 twice, once through
     * sendMsp and once as raw encoded data.
     */
    final void clearMission(){
        if(this.RTHBox != null && this.landingBox != null) {
            this.RTHBox.setChecked(false);
            this.landingBox.setChecked(false);
            this.sentCount = 0;
            missionPoints.clear();
            ((MainActivity)context).sendMsp(20, null);
            ((MainActivity)context).sendData(MspCodec.encode(20, null));
        }
    }

    /**
     * Requests MSP code 1 now and code 113 after 300 ms, so the two requests leave one after the
     * other rather than together.
     */
    private void refreshStatus(){
        ((MainActivity)context).requestMsp(1);

        // A Handler built without a Looper binds to the calling thread's looper, so the delayed
        // request runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ((MainActivity)context).requestMsp(113);//MSP_BOX
            }
        }, 300);
    }

    private void initViews(){
        bottom_btn_ll.setOnClickListener(this);
        loadMissionFromFcBtn.setOnClickListener(this);
        saveMissionToFcBtn.setOnClickListener(this);
        loadEpromMissionBtn.setOnClickListener(this);
        saveEpromMissionBtn.setOnClickListener(this);
        removeAllPointsBtn.setOnClickListener(this);
        expendBtn.setOnClickListener(this);
        settings_btn.setOnClickListener(this);
        map_type_normal.setOnClickListener(this);
        map_type_satellite.setOnClickListener(this);

        RTHBox.setOnCheckedChangeListener(new GaodeRthCheckedListener(this));

        RTHContent.setOnClickListener(this);

        // Restores the saved default altitude; an empty or non-numeric value falls back to "5000".
        String default_settings_alt_str = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_ALT");
        if(!StringUtils.isNotEmpty(default_settings_alt_str) || !StringUtils.isNumeric(default_settings_alt_str)){
            default_settings_alt_str = "5000";
        }
        default_settings_alt.setText(default_settings_alt_str);

        // Same for speed, with fallback "30".
        String default_settings_speed_str = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_SPEED");
        if(!StringUtils.isNotEmpty(default_settings_speed_str) || !StringUtils.isNumeric(default_settings_speed_str)){
            default_settings_speed_str = "30";
        }
        default_settings_speed.setText(default_settings_speed_str);
    }

    /**
     * Builds one MSP 209 payload per call: 1 byte number, 1 byte action, 4 bytes each for
     * latitude, longitude and altitude, 2 bytes each for three params, then 1 flag byte (21 bytes
     * in all). Example with two points and RTH checked: call 1 sends #1 with flag 0, call 2 sends
     * #2 with flag 0, call 3 sends RTH #3 with flag 0xA5, and call 4 calls clearMission.
     */
    final void uploadNextPoint(){
        if(uploadIndex == -1){
            clearMission();
            return;
        }

        boolean rthEnable = RTHBox.isChecked();
        // Reached only when RTH is checked, because without RTH the last point already set
        // uploadIndex to -1.
        if(uploadIndex >= missionPoints.size()){
            //发送 RTH 航点
            if(rthEnable){
                List<Integer> coordinates = new ArrayList();
                // Here uploadIndex equals the list size, so three points give an RTH item numbered
                // 4.
                coordinates.add(MspCodec.toUint8(String.valueOf(uploadIndex + 1)));
                coordinates.add(MspCodec.toUint8("4"));//RTH
                for (int value : MspCodec.toUint32Bytes("0")) coordinates.add(value);//missionItemLatitude
                for (int value : MspCodec.toUint32Bytes("0")) coordinates.add(value);//missionItemLongitude

                for (int value : MspCodec.toUint32Bytes("0")) coordinates.add(value);//missionItemAltitude

                // The first RTH parameter is 1 when the landing box is checked, otherwise 0.
                for (int value : MspCodec.toUint16Bytes(""+(landingBox.isChecked()?1:0))) coordinates.add(value);//missionItemParam1 降落模式
                for (int value : MspCodec.toUint16Bytes("0")) coordinates.add(value);//missionItemParam2
                for (int value : MspCodec.toUint16Bytes("0")) coordinates.add(value);//missionItemParam3

                coordinates.add(165);//最后一个航点的flag必须设成0xA5

                ((MainActivity)context).sendData(MspCodec.encode(209, coordinates));
            }
            // Also set when RTH is off, so any further call clears the mission.
            uploadIndex = -1;
            return;
        }

        MissionItem point = missionPoints.get(uploadIndex);

        List<Integer> coordinates = new ArrayList();
        coordinates.add(MspCodec.toUint8(String.valueOf(uploadIndex+1)));
        coordinates.add(MspCodec.toUint8(String.valueOf(point.getAction())));
        // Degrees are scaled by 1e7 and truncated toward zero, e.g. 31.2304 becomes 312304000.
        for (int value : MspCodec.toUint32Bytes(""+((int)(point.getLatitude()*10000000)))) coordinates.add(value);
        for (int value : MspCodec.toUint32Bytes(""+((int)(point.getLongitude()*10000000)))) coordinates.add(value);
        // Altitude is sent unscaled, exactly as stored in the item.
        for (int value : MspCodec.toUint32Bytes(""+point.getAltitude())) coordinates.add(value);
        for (int value : MspCodec.toUint16Bytes(""+point.getParam1())) coordinates.add(value);
        for (int value : MspCodec.toUint16Bytes("0")) coordinates.add(value);//missionItemParam2
        for (int value : MspCodec.toUint16Bytes("0")) coordinates.add(value);//missionItemParam3
        // The index is advanced before the last-item test, so the test asks whether this point was
        // the final one.
        uploadIndex++;
        // The 0xA5 end flag goes on this point only when no RTH item will follow; otherwise flag 0
        // is sent and the RTH item closes the list.
        if(uploadIndex >= missionPoints.size() && !rthEnable){
            coordinates.add(165);//最后一个航点的flag必须设成0xA5
            uploadIndex = -1;
        } else{
            coordinates.add(MspCodec.toUint8("0"));
        }
        ((MainActivity)context).sendData(MspCodec.encode(209, coordinates));
    }

    /**
     * Returns metres as a formatted string, or "0" with fewer than two items. A list whose
     * positioned items number one or none also sums to 0. Uses the stored coordinates, not the
     * converted map positions that redrawMarkers draws.
     */
    public String getTotalDistance(){
        if (this.missionPoints.size() > 1) {
            double totalDistance = 0.0;
            int currentPointIndex = 0;
            int totalPoints = this.missionPoints.size();
            // Sums the leg lengths between consecutive positioned points in list order; RTH items
            // (action 4) have no position of their own and are skipped, as in the drawn path.
            LatLng currentPoint = null;
            while (currentPointIndex < totalPoints) {
                if (this.missionPoints.get(currentPointIndex).getAction() != 4) {
                    LatLng nextPoint = new LatLng(this.missionPoints.get(currentPointIndex).getLatitude(), this.missionPoints.get(currentPointIndex).getLongitude());
                    if (currentPoint != null) {
                        totalDistance += calculateDistance(currentPoint, nextPoint);   //distance in km and total is in meters
                    }
                    currentPoint = nextPoint;
                }
                currentPointIndex++;
            }
            // calculateDistance works in kilometres, so the sum is scaled to metres before
            // formatting.
            return StringUtils.formatDecimal(totalDistance * 1000.0d);
        }
        return "0";
    }

    /**
     * Must run after aMap and mapViewHelper exist, which onCreateView ensures by calling it last.
     * Restores the saved map type and hands clicks, marker taps and drags to separate listener
     * objects that hold this fragment.
     */
    public void setupMap() {
        mapViewHelper.onMapReady(aMap);

        String map_type = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("INAV_MAP_TYPE");
        updateMapType(map_type);

        aMap.setOnMapClickListener(new GaodeMapClickListener(this));

        final int infoWindowHorizontalPadding = (int) getResources().getDimension(R.dimen.mission_control_popup_window_screen_edge_padding_horizontal);
        final int infoWindowVerticalPadding = (int) getResources().getDimension(R.dimen.mission_control_popup_window_screen_edge_padding_vertical);
        // Screen-edge padding from resources, passed to the marker click listener for placing the
        // info window.
        final InfoWindow.MarkerSpecification verticalOffset = new InfoWindow.MarkerSpecification(infoWindowHorizontalPadding, infoWindowVerticalPadding);

        aMap.setOnMarkerClickListener(new GaodeMarkerClickListener(this, verticalOffset));
        aMap.setOnMarkerDragListener(new GaodeMarkerDragListener(this));
    }

    public INAVMissionControlGaodeMapFragment() {
        // Required empty public constructor
    }

    /**
     * The four load and save actions each send an MSP request and schedule their task 300 ms
     * later, so the request always precedes the task.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loadEpromMissionBtn:{
                ((MainActivity)context).requestMsp(5);
                new Handler().postDelayed(new GaodeLoadEpromMissionTask(this), 300);
                break;
            }
            case R.id.saveEpromMissionBtn:{
                ((MainActivity)context).requestMsp(2);
                new Handler().postDelayed(new GaodeSaveEpromMissionTask(this), 300);
                break;
            }
            case R.id.removeAllPointsBtn:{
                // Only the local list and the map are cleared; nothing is sent to the controller.
                missionPoints.clear();
                redrawMarkers(false, -1);
                break;
            }
            case R.id.saveMissionToFcBtn:{
                ((MainActivity)context).requestMsp(2);
                new Handler().postDelayed(new GaodeSaveFcMissionTask(this), 300);
                break;
            }
            case R.id.loadMissionFromFcBtn:{
                ((MainActivity)context).requestMsp(5);
                new Handler().postDelayed(new GaodeLoadFcMissionTask(this), 300);
                break;
            }
            case R.id.bottom_btn_ll:{
                if(btnsExpandable.isExpanded()){
                    btnsExpandable.collapse();
                    ArrowAnimator.rotateArrow(false, expend_img);
                }else {
                    btnsExpandable.expand();
                    ArrowAnimator.rotateArrow(true, expend_img);
                }
                break;
            }
            case R.id.RTHContent: {
                // Tapping the row toggles the checkbox, which also fires the RTH change listener
                // set in initViews.
                if(RTHBox.isChecked()){
                    RTHBox.setChecked(false);
                }else {
                    RTHBox.setChecked(true);
                }
                break;
            }
            case R.id.landingContent: {
                if(landingBox.isChecked()){
                    landingBox.setChecked(false);
                }else {
                    landingBox.setChecked(true);
                }
                break;
            }
            case R.id.map_type_normal:{
                //切换普通
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_TYPE", "NORMAL");
                updateMapType("NORMAL");
                break;
            }
            case R.id.map_type_satellite:{
                //切换卫星
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_TYPE", "SATELLITE");
                updateMapType("SATELLITE");
                break;
            }
            case  R.id.settings_btn:{
                // Collapsing the panel saves its values; expanding saves nothing.
                if(settings_expandable.isExpanded()){
                    settings_expandable.collapse();

                    //保存 高度和速度
                    String alt_str = default_settings_alt.getText().toString();
                    // Invalid input is replaced by the default only in storage; the EditText keeps
                    // the text the user typed.
                    if(!StringUtils.isNotEmpty(alt_str) || !StringUtils.isNumeric(alt_str)){
                        alt_str = "5000";
                    }
                    String speed_str = default_settings_speed.getText().toString();
                    if(!StringUtils.isNotEmpty(speed_str) || !StringUtils.isNumeric(speed_str)){
                        speed_str = "30";
                    }

                    com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_DEFAULT_SETTINGS_ALT", alt_str);
                    com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("INAV_MAP_DEFAULT_SETTINGS_SPEED", speed_str);
                }else {
                    settings_expandable.expand();
                }
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before the InfoWindowManager takes mapViewContainer,
        // MapView.onCreate runs before getMap, and initViews and setupMap need both bound views
        // and aMap.
        context = getActivity();
        View customView = LayoutInflater.from(context).inflate(R.layout.fragment_mission_control_gaode_map_fragment_layout, null);

        unbinder = ButterKnife.bind(this, customView);

        mapViewHelper = new InfoWindowManager(getChildFragmentManager());
        mapViewHelper.onParentViewCreated(mapViewContainer, savedInstanceState);

        mMapView.onCreate(savedInstanceState);

        aMap = mMapView.getMap();

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        // Location updates are requested every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);

        //定义一个UiSettings对象
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setZoomControlsEnabled(true);

        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        initViews();
        setupMap();

        return customView;
    }

    /**
     * Tells MainActivity the map fragment is gone. Unbinding runs last and nulls the bound views,
     * which the null checks in clearMission and redrawMarkers allow for.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapViewHelper.onDestroy();
        mMapView.onDestroy();

        ((MainActivity)context).onMapFragmentDestroyed();
        ((MainActivity)context).resetMapFragmentState();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Status is requested again every time the fragment resumes.
        refreshStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the map and the info-window manager keep their own saved state.
        mMapView.onSaveInstanceState(outState);
        mapViewHelper.onSaveInstanceState(outState);
    }

    // bearing in degrees from start to end, used to rotate the direction arrows
    private double calculateBearing(LatLng start, LatLng end){
        double tbearing = 0;
        double startLat = start.latitude;
        double startLng = start.longitude;
        double endLat = end.latitude;
        double endLng = end.longitude;

        // Each coordinate is scaled by 360000 and rounded to an int for the equality and quadrant
        // tests below. Positions equal after rounding give 0, and equal longitudes give 0 (north)
        // or 180 (south).
        int starLat6 = (int)(0.5 + (startLat * ((double)360000)));
        int endLat6 = (int)(0.5 + (endLat * ((double)360000)));
        int startLng6 = (int)(0.5 + (startLng * ((double)360000)));
        int endLng6 = (int)(0.5 + (endLng * ((double)360000)));

        startLat = Math.toRadians(startLat);
        startLng = Math.toRadians(startLng);
        endLat = Math.toRadians(endLat);
        endLng = Math.toRadians(endLng);

        if (starLat6 == endLat6 && startLng6 == endLng6) {
            return 0;
        }
        if (startLng6 == endLng6) {
            if (starLat6 > endLat6) {
                return 180;
            }
            return 0;
        }
        // The acos term is the central angle between the points, and asin of cos(endLat)·sin(dLng)
        // over its sine is the angle from the meridian, limited to −90..90. The tests below place
        // it in the right quadrant.
        tbearing = Math.toDegrees(Math.asin((Math.cos(endLat) * Math.sin(endLng - startLng)) / Math.sin(Math.acos((Math.sin(endLat) * Math.sin(startLat)) + ((Math.cos(endLat) * Math.cos(startLat)) * Math.cos(endLng - startLng))))));
        // Quadrant mapping: north-east keeps t; south-west gives 180 − t (t = −30 gives 210);
        // south-east gives 180 − t (t = 30 gives 150); north-west gives 360 + t (t = −30 gives
        // 330). Equal latitudes fall through to the plain t, so due west is negative.
        if (endLat6 > starLat6 && endLng6 > startLng6) {
            return tbearing;
        }
        if (endLat6 < starLat6 && endLng6 < startLng6) {
            return 180.0d - tbearing;
        }
        if (endLat6 < starLat6 && endLng6 > startLng6) {
            return 180.0d - tbearing;
        }
        if (endLat6 <= starLat6 || endLng6 >= startLng6) {
            return tbearing;
        }
        return 360.0d + tbearing;
    }

    /**
     * Clears the whole map and redraws it from missionPoints. selectedIndex is a list index whose
     * marker is drawn red (hue 0) while the others use hue 210; -1 highlights none. With no map,
     * it only hides the info strip and collapses the buttons.
     */
    void redrawMarkers(boolean movePointToScreenCentre, int selectedIndex) {
        if(aMap == null)
        {
            if(info_ll != null && btnsExpandable != null) {
                info_ll.setVisibility(View.GONE);

                if (btnsExpandable.isExpanded()) {
                    btnsExpandable.collapse();
                }
            }
            return;
        }
        aMap.clear();

        int missionObjectCount = missionPoints.size();

        PolylineOptions lineOptions = new PolylineOptions();

        List<LatLng> pointA = new ArrayList<>();
        boolean alreadyMovedPointToScreen = false;
        for(int i = 0; i < missionObjectCount; i++){
            MissionItem obj = missionPoints.get(i);

            // RTH points are not drawn
            if(obj.getAction() == 4){
                continue;
            }

            // Stored coordinates pass through CoordConverter before drawing, so markers, line and
            // arrows all use the converted map positions.
            Coordinate coordinate_WGS84 = CoordConverter.toMapPosition(obj.getLatitude(), obj.getLongitude());
            LatLng followedPolygonLatLng = new LatLng(coordinate_WGS84.getLatitude(), coordinate_WGS84.getLongitude());
            pointA.add(followedPolygonLatLng);
            lineOptions.add(followedPolygonLatLng);

            // Only the first drawn point is centred, and the zoom is reset to 16.
            if(movePointToScreenCentre && !alreadyMovedPointToScreen){
                alreadyMovedPointToScreen = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLng(followedPolygonLatLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
            }

            MarkerOptions markerOptions = new MarkerOptions();
            if(i == selectedIndex) {
                // The marker title is the item's number, not its list index; after skipped RTH
                // items the two differ.
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F)).position(followedPolygonLatLng).title("" + (obj.getNumber())).draggable(true);
                aMap.addMarker(markerOptions);
            }
            else {
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F)).position(followedPolygonLatLng).title("" + (obj.getNumber())).draggable(true);
                aMap.addMarker(markerOptions);
            }
        }

        // Added even with zero or one point, giving an empty or single-point line.
        aMap.addPolyline(lineOptions).setColor(Color.parseColor("#00B4F0"));

        addDirectionMarkers(pointA);

        if(distanceValue != null) {
            distanceValue.setText("Distance (m): " + getTotalDistance());
        }
    }

    /**
     * Linear search by item number. Returns 0 both when the first item matches and when none does.
     */
    final int findIndexById(int itemID){
        for(int i = 0; i < missionPoints.size(); i++){
            MissionItem missionItem = missionPoints.get(i);
            if(itemID == missionItem.getNumber()){
                return i;
            }
        }
        return 0;
    }

    /**
     * A null source is returned as is. Otherwise a new filtered bitmap is built, rotated by angle
     * degrees about its origin.
     */
    public static Bitmap rotateBitmap(Bitmap source,float angle)
    {
        if(source != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return source;
    }

    /**
     * Places one arrow at the midpoint of each leg, so n points give n − 1 arrows, each rotated by
     * the leg's bearing. The icon is decoded again for every leg.
     */
    public void addDirectionMarkers(List<LatLng> pointList) {
        if (pointList != null && pointList.size() > 1) {
            for (int i = 1; i < pointList.size(); i++) {
                double lat = (pointList.get(i - 1).latitude + pointList.get(i).latitude) / 2;
                double lng = (pointList.get(i - 1).longitude + pointList.get(i).longitude) / 2;
                LatLng latLng = new LatLng(lat, lng);
                double bearing_l = calculateBearing(new LatLng(pointList.get(i - 1).latitude, pointList.get(i - 1).longitude),
                        new LatLng(pointList.get(i).latitude, pointList.get(i).longitude));

                MarkerOptions mMarkerOptions = new MarkerOptions().
                        position(latLng);
                mMarkerOptions.anchor(0.5f, 0.5f);

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.up_xiangjiantour, null);
                // If decoding fails, the arrow marker keeps the default icon.
                if(bitmap != null) {
                    mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(rotateBitmap(bitmap, (float)bearing_l)));
                }
                aMap.addMarker(mMarkerOptions);
            }
        }
    }

    /**
     * pointID is a list index, not an item number. Every field but the number is copied into the
     * existing item, and an out-of-range index changes nothing. The info window is hidden in every
     * case.
     */
    public void updatePoint(int pointID, MissionItem newValue){
        if(missionPoints.size() > pointID) {
            MissionItem mi = missionPoints.get(pointID);
            mi.setAltitude(newValue.getAltitude());
            mi.setParam1(newValue.getParam1());
            mi.setAction(newValue.getAction());
            mi.setLatitude(newValue.getLatitude());
            mi.setLongitude(newValue.getLongitude());
            redrawMarkers(false, -1);
        }

        if(infoWindow != null) {
            mapViewHelper.hide(infoWindow);
            infoWindow = null;
        }
    }

    /**
     * Items are renumbered 1..n after removal so numbers stay consecutive, e.g. removing index 1
     * from items 1, 2, 3 leaves 1, 2.
     */
    public void removePoint(int pointID){
        if(missionPoints.size() > pointID) {
            missionPoints.remove(pointID);
            for(int i = 0; i < missionPoints.size(); i++){
                MissionItem mItem = missionPoints.get(i);
                mItem.setNumber((i + 1));
            }
            redrawMarkers(false, -1);
        }

        if(infoWindow != null) {
            mapViewHelper.hide(infoWindow);
            infoWindow = null;
        }
    }

    /**
     * Haversine distance on a 6371 km sphere, returned in kilometres. For example, 0.001° of
     * latitude gives about 0.111 km.
     */
    public double calculateDistance(LatLng startPos, LatLng endPos) {

        int Radius=6371;//radius of earth in Km

        double lat1 = startPos.latitude;
        double lat2 = endPos.latitude;
        double lon1 = startPos.longitude;
        double lon2 = endPos.longitude;

        double dLat = Math.toRadians(lat2-lat1);
        double dLon = Math.toRadians(lon2-lon1);
        double b = Math.sin(dLat/2) * Math.sin(dLat/2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon/2) * Math.sin(dLon/2);
        double c = 2 * Math.asin(Math.sqrt(b));
        double distance=Radius * c;


        // These integer-formatted values are used only in the log line; the return value is the
        // unrounded distance.
        DecimalFormat newFormat = new DecimalFormat("####");

        Integer KmInDec = Integer.valueOf(newFormat.format(distance/1.0));
        double MeterInDec= (Double.valueOf(newFormat.format(distance % 1000)))/1.0;
        Integer MeterInDecInt = Integer.valueOf(newFormat.format(MeterInDec));

        Log.i("Radius Value", "" + distance + "   KM  " + KmInDec +
                " Meter   " + MeterInDecInt);

        return distance;
    }

    /**
     * An empty value falls back to NORMAL. Both buttons are reset to white before the chosen one
     * is highlighted, so an unknown value leaves both white and the map type unchanged.
     */
    public void updateMapType(String mapType){
        if(!StringUtils.isNotEmpty(mapType)){
            mapType = "NORMAL";
        }
        map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        switch (mapType){
            case "NORMAL":{
                map_type_normal.setBackgroundResource(R.color.bottom_btns_h_line);
                if(aMap != null) {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                }
                break;
            }
            case "SATELLITE":{
                map_type_satellite.setBackgroundResource(R.color.bottom_btns_h_line);
                if(aMap != null) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
                break;
            }
        }
    }
}
