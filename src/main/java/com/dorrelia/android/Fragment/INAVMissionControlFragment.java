/*
 * Shows a Google map where the user taps to build an ordered list of waypoints, draws them with a
 * route line and midpoint arrows, and exchanges that list with a flight controller through
 * MainActivity's MSP calls. Each map tap appends a MissionPoint carrying the cached default
 * altitude and speed, and every edit ends in redrawMission, which rebuilds all markers from
 * missionPoints. Uploading keeps state: the save button switches MSP mode, then each uploadMission
 * call sends one waypoint message, tracks progress in uploadIndex and can append a return-home
 * entry. Downloads and per-point queries are only requested here. Edits arrive through
 * updateMissionPoint and removeMissionPoint, which also close the info window recorded by the last
 * marker click.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsavo.interactiveinfowindow.customview.DisallowInterceptLayout;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.obsavo.interactiveinfowindow.InfoWindowManager;
import com.obsavo.interactiveinfowindow.InfoWindow;
import model.Coordinate;
import model.MissionPoint;
import protocol.MspCodec;
import net.cachapa.expandablelayout.ExpandableLayout;
import util.ArrowAnimator;
import util.CoordConverter;
import app.util.StringUtils;

/**
 * Fragment that is both the click listener for every bound button and the map-ready callback, so
 * all map-dependent setup waits in onMapReady until getMapAsync delivers the map.
 */
public class INAVMissionControlFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Hosting activity, cast to MainActivity for every MSP request, raw write and mode change; it
     * is set in onCreateView, so those calls need the view to have been created first.
     */
    Context activity;
    private Unbinder unbinder;
    private FusedLocationProviderClient locationClient;

    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.mapViewContainer)
    DisallowInterceptLayout mapViewContainer;

    GoogleMap googleMap;

    /**
     * Ordered waypoint list whose order is the upload order; onMapClick and removeMissionPoint
     * keep each entry's number equal to its position plus one.
     */
    List<MissionPoint> missionPoints = new ArrayList<MissionPoint>();

    int missionCount = 0;
    /**
     * Upload cursor: it runs from 0 up to the list size during an upload and becomes -1 once the
     * final message (flag 165) has gone out, so the next uploadMission call finishes by clearing
     * the mission.
     */
    int uploadIndex = 0;

    InfoWindowManager infoWindowHelper;
    /**
     * InfoWindow taken from the tag of the last clicked numbered marker; updateMissionPoint or
     * removeMissionPoint toggles it once and then resets it to null.
     */
    InfoWindow pendingWindow = null;

    @BindView(R.id.removeAllPointsBtn)
    TextView removeAllPointsBtn;
    @BindView(R.id.loadMissionFromFcBtn)
    TextView loadMissionFromFcBtn;
    @BindView(R.id.saveMissionToFcBtn)
    TextView saveMissionToFcBtn;
    @BindView(R.id.loadEpromMissionBtn)
    TextView loadEpromMissionBtn;
    @BindView(R.id.saveEpromMissionBtn)
    TextView saveEpromMissionBtn;

    @BindView(R.id.expend_btn)
    LinearLayout expendBtn;
    @BindView(R.id.bottom_btn_ll)
    LinearLayout bottom_btn_ll;
    @BindView(R.id.btnsExpandable)
    ExpandableLayout btnsExpandable;
    @BindView(R.id.expend_img)
    ImageView expend_img;
    @BindView(R.id.distanceValue)
    TextView distanceValue;
    @BindView(R.id.info_ll)
    LinearLayout info_ll;
    @BindView(R.id.settings_btn)
    LinearLayout settings_btn;
    @BindView(R.id.settings_expandable)
    ExpandableLayout settings_expandable;
    @BindView(R.id.default_settings_alt)
    EditText default_settings_alt;
    @BindView(R.id.default_settings_speed)
    EditText default_settings_speed;
    @BindView(R.id.availablePointsValue)
    TextView availablePointsValue;
    @BindView(R.id.missionValidImg)
    ImageView missionValidImg;

    @BindView(R.id.map_type_satellite)
    TextView map_type_satellite;
    @BindView(R.id.map_type_terrain)
    TextView map_type_terrain;
    @BindView(R.id.map_type_hybrid)
    TextView map_type_hybrid;
    @BindView(R.id.map_type_normal)
    TextView map_type_normal;
    @BindView(R.id.RTHBox)
    CheckBox RTHBox;
    @BindView(R.id.RTHContent)
    LinearLayout RTHContent;
    @BindView(R.id.landingBox)
    CheckBox landingBox;
    @BindView(R.id.landingContent)
    LinearLayout landingContent;

    /**
     * Filled by the last-known-location request in onMapReady; it stays null until that request
     * succeeds with a location.
     */
    LatLng phoneLocation = null;
    /**
     * Adds nothing while either the phone position or the map is missing; redrawMission clears the
     * whole map first, so calling this from there is what keeps the phone marker on screen.
     */
    private void addPhoneLocationMarker(){
        if(phoneLocation!=null) {
            MarkerOptions options = new MarkerOptions().position(phoneLocation);
            // The centred anchor and the flat flag make the icon sit exactly on the position and
            // turn with the map.
            options.anchor(0.5f, 0.5f);
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.phone_marker));
            options.title("Your phone location");
            options.flat(true);
            if (googleMap != null) {
                googleMap.addMarker(options);
            }
        }
    }

    /**
     * Acts only once both check boxes are bound: it unchecks them, empties the local list and
     * sends MSP command 20 both as a request and as a raw write.
     */
    final void clearMission(){
        if(RTHBox!=null&&landingBox!=null) {
            RTHBox.setChecked(false);
            landingBox.setChecked(false);
            missionCount = 0;
            missionPoints.clear();
            ((MainActivity) activity).requestMsp(20, null);
            //write to fc
            ((MainActivity) activity).writeToFc(MspCodec.buildMessage(20, null));
        }
    }

    /**
     * Switches MainActivity to MSP mode 1; onResume calls this each time the fragment comes back.
     */
    private void startMissionMode(){
        ((MainActivity)activity).setMspMode(1);
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
            }
        },300);
    }

    /**
     * Wires all buttons to onClick and fills the default-setting fields from the cache,
     * substituting 5000 and 30 when a cached value is missing or not numeric.
     */
    private void setupViews(){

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
        map_type_terrain.setOnClickListener(this);
        map_type_hybrid.setOnClickListener(this);

        // Only the box label follows the checked state here; uploadMission reads isChecked itself
        // at send time.
        RTHBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    RTHBox.setText("ON");
                }else {
                    RTHBox.setText("OFF");
                }
            }
        });
        RTHContent.setOnClickListener(this);

        String maxAltitude = CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_ALT");
        if(!StringUtils.isNotEmpty(maxAltitude)||!StringUtils.isNumeric(maxAltitude)){
            maxAltitude = "5000";
        }
        default_settings_alt.setText(maxAltitude);
        String speedValue = CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_SPEED");
        if(!StringUtils.isNotEmpty(speedValue)||!StringUtils.isNumeric(speedValue)){
            speedValue = "30";
        }
        default_settings_speed.setText(speedValue);
    }



    /**
     * Sends at most one MSP 209 waypoint message per call and advances uploadIndex, so a full
     * upload needs repeated calls. With two points and return-home off, call one sends number 1
     * with flag 0, call two sends number 2 with flag 165 and sets -1, and call three clears the
     * mission. With return-home on, call three sends number 3 as the return entry and call four
     * clears.
     */
    final void uploadMission(){
        if(uploadIndex==-1){
            //completed
            clearMission();
            return;
        }

        //check rth
        boolean rth = RTHBox.isChecked();
        // Body layout: a number byte and an action byte; latitude, longitude and altitude as
        // four-byte values; three two-byte parameters; then one flag byte.
        if(uploadIndex<missionPoints.size()){
            //normal mission point
            MissionPoint mp = missionPoints.get(uploadIndex);
            List<Integer> params = new ArrayList<Integer>();
            int message_number = uploadIndex+1;
            params.add(MspCodec.toByte(""+message_number));
            params.add(MspCodec.toByte(""+mp.getAction()));
            // Coordinates go out as degrees times 10^7, truncated to int: 47.1234567 becomes
            // 471234567, and even 180 degrees (1.8e9) stays below the int limit.
            int[] lats = MspCodec.toInt32Bytes(""+(int)(mp.getLatitude()*10000000));
            params.add(lats[0]);params.add(lats[1]);params.add(lats[2]);params.add(lats[3]);
            int[] lons = MspCodec.toInt32Bytes(""+(int)(mp.getLongitude()*10000000));
            params.add(lons[0]);params.add(lons[1]);params.add(lons[2]);params.add(lons[3]);
            int[] maltitudes = MspCodec.toInt32Bytes(mp.getAltitude()+"");
            params.add(maltitudes[0]);params.add(maltitudes[1]);params.add(maltitudes[2]);params.add(maltitudes[3]);
            // Speed fills the first two-byte parameter slot.
            int[] mspeeds = MspCodec.toInt16Bytes(mp.getSpeed()+"");
            params.add(mspeeds[0]);params.add(mspeeds[1]);
            //p2
            int[] p1s = MspCodec.toInt16Bytes("0");
            params.add(p1s[0]); params.add(p1s[1]);
            //p3
            int[] p2s = MspCodec.toInt16Bytes("0");
            params.add(p2s[0]); params.add(p2s[1]);

            // Incremented before the flag check, so the comparison below asks whether another
            // waypoint follows this one.
            uploadIndex++;
            // Flag 0 means more messages follow. A pending return-home entry counts as one, so the
            // last waypoint is not marked final while the box is checked.
            if(uploadIndex<missionPoints.size()||rth){
                //not last point or rth
                //next flag
                params.add(MspCodec.toByte("0"));
            }else {
                //last point
                params.add(165);
                //reset upload index
                uploadIndex = -1;
            }
            //write to fc
            ((MainActivity)activity).writeToFc(MspCodec.buildMessage(209, params));
            return;
        }

        //upload rth
        if(rth){
            List<Integer> params = new ArrayList<Integer>();
            int message_number = uploadIndex+1;
            params.add(MspCodec.toByte(""+message_number));
            //rth
            params.add(MspCodec.toByte(""+4));
            //lat
            int[] lats = MspCodec.toInt32Bytes("0");
            params.add(lats[0]);params.add(lats[1]);params.add(lats[2]);params.add(lats[3]);
            //lon
            int[] lons = MspCodec.toInt32Bytes("0");
            params.add(lons[0]);params.add(lons[1]);params.add(lons[2]);params.add(lons[3]);
            //alt
            int[] maltitudes = MspCodec.toInt32Bytes("0");
            params.add(maltitudes[0]);params.add(maltitudes[1]);params.add(maltitudes[2]);params.add(maltitudes[3]);
            //p1
            int minAlt = 0;
            if(landingBox.isChecked()) {
            	minAlt = 1;
            }
            int[] p1s = MspCodec.toInt16Bytes(""+minAlt);
            params.add(p1s[0]); params.add(p1s[1]);
            //p2
            int[] p2s = MspCodec.toInt16Bytes("0");
            params.add(p2s[0]); params.add(p2s[1]);
            //p3
            int[] rths = MspCodec.toInt16Bytes("0");
            params.add(rths[0]); params.add(rths[1]);
            //last point flag
            params.add(165);
            //write to fc
            ((MainActivity)activity).writeToFc(MspCodec.buildMessage(209, params));
        }

        //reset upload index
        uploadIndex = -1;
    }

	/**
	 * Returns the initial compass bearing in degrees from source to destination. Positions are
	 * first compared on a 1/360000-degree grid: identical points give 0, and equal longitudes give
	 * 180 when heading south, else 0. Otherwise asin yields an angle in -90..90 that is mapped to
	 * a quadrant: southeast 30 becomes 150, southwest -30 becomes 210 and northwest -30 becomes
	 * 330. Due west stays at -90, which as a marker rotation equals 270.
	 */
	private double calculateBearing(LatLng sourceCoord, LatLng destCoord) {
        double latitude1 = Math.toRadians(sourceCoord.latitude);
        double longitude1 = Math.toRadians(sourceCoord.longitude);
        double latitude2 = Math.toRadians(destCoord.latitude);
        double longitude2 = Math.toRadians(destCoord.longitude);
        // positions rounded to 1/360000 degree for the direction checks
        int i = (int) (destCoord.latitude * 360000 + 0.5);
        int j = (int) (sourceCoord.latitude * 360000 + 0.5);
        int k = (int) (sourceCoord.longitude * 360000 + 0.5);
        int m = (int) (destCoord.longitude * 360000 + 0.5);
        if (j == i && k == m) {
            return 0;
        } else {
            if (k == m) {
                if (j > i) {
                    return 180;
                } else
                    return 0;
            } else {
                // Central angle between the points by the spherical law of cosines; it is the
                // divisor for the sine-rule step below.
                double d0 = Math.sin(latitude2) * Math.sin(latitude1) + Math.cos(latitude2)
                        * Math.cos(latitude1) * Math.cos(longitude2 - longitude1);
                double d1 = 0;
                d1 = Math.acos(d0);
                double bearing = Math.toDegrees(Math.asin(Math.cos(latitude2) * Math.sin(longitude2 - longitude1)
                        / Math.sin(d1)));
                // i < j means the destination lies south of the source, where asin's result must
                // be reflected into the 90..270 range.
                if (m < k && i < j || m > k && i < j) {
                    bearing = 180 - bearing;
                } else if (m < k && i > j) {
                    bearing = 360 + bearing;
                }
                return bearing;
            }
        }
    }

    /**
     * Sums great-circle legs in kilometres and reports metres through StringUtils.formatNumber.
     * Three positioned points with legs of 0.4 km and 0.6 km give 1.0 km, passed on as 1000. A
     * list of zero or one entry returns "0" without formatting.
     */
    public String getTotalDistance(){
        double result = 0.0;
        if(missionPoints.size()>1) {
            // Each point is paired with the previous positioned point. Return-home entries
            // (action 4) have no position of their own, so they are skipped.
            LatLng l1 = null;
            for (int m = 0, size = missionPoints.size(); m < size; m++) {
                if (missionPoints.get(m).getAction() == 4) {
                    continue;
                }
                LatLng l2 = new LatLng(missionPoints.get(m).getLatitude(), missionPoints.get(m).getLongitude());
                if (l1 != null) {
                    result += calculateDistance(l1, l2);
                }
                l1 = l2;
            }
            return StringUtils.formatNumber(result * 1000);
        }else {
            return "0";
        }
    }

    /**
     * Rebuilds the whole map from missionPoints: it clears it, re-adds the phone marker, then adds
     * one draggable marker per positioned point, the route polyline, arrow markers and the
     * distance label. With no map yet it only hides the info panel and collapses the button panel.
     * moveTo picks the list index drawn with hue 0 instead of 210; callers in this class pass -1,
     * which matches no index.
     */
    private void redrawMission(boolean computeIntervals,int moveTo){
        if(googleMap==null){
            if(info_ll!=null&&btnsExpandable!=null) {
                info_ll.setVisibility(View.GONE);
                if(btnsExpandable.isExpanded()){
                    btnsExpandable.collapse();
                }
            }
            return;
        }

        googleMap.clear();
        //add phone location
        addPhoneLocationMarker();

        int size = missionPoints.size();

        PolylineOptions polylineOptions = new PolylineOptions();
        List<LatLng> paths = new ArrayList<LatLng>();

        boolean foundClosestMarker = false;
        for (int i = 0; i < size; i++) {
            MissionPoint mp = missionPoints.get(i);
            int waiType = mp.getAction();
            // Return-home entries have no position, so they get no marker and add no vertex to the
            // route or arrows.
            if(waiType==4){
            	continue;
            }
            // Stored coordinates pass through CoordConverter before display, the same conversion
            // onMapClick applies before storing.
            Coordinate original = CoordConverter.convert(mp.getLatitude(), mp.getLongitude());
            LatLng ll = new LatLng(original.getLatitude(), original.getLongitude());
            paths.add(ll);
            polylineOptions.add(ll);

            //move camera to the first point
            if(computeIntervals&&!foundClosestMarker){
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(ll));
                foundClosestMarker = true;
            }

            MarkerOptions marker_options = new MarkerOptions();
	        if(i==moveTo){
	        	marker_options.icon(BitmapDescriptorFactory.defaultMarker(0.0f));
		        // The marker title carries the waypoint number, which onMarkerClick parses to
		        // query that point.
		        marker_options.position(ll).title(""+mp.getNumber()).draggable(true);
		        googleMap.addMarker(marker_options);
	        }else {
		        marker_options.icon(BitmapDescriptorFactory.defaultMarker(210.0f));
		        marker_options.position(ll).title(""+mp.getNumber()).draggable(true);
		        googleMap.addMarker(marker_options);
	        }
        }

        // The polyline follows list order, so the drawn route is the upload order.
        googleMap.addPolyline(polylineOptions).setColor(Color.parseColor("#00B4F0"));
        //draw direction markers
        drawDirectionMarkers(paths);

        if(distanceValue!=null) {
            distanceValue.setText("Distance (m): "+getTotalDistance());
        }
    }

    /**
     * Linear search from the front by waypoint number: with numbers 1, 2, 3, a query for 3 returns
     * 2, and a number not in the list returns 0, the same as the first index.
     */
    final int indexOfMissionPoint(int number){
        for (int i = 0; i < missionPoints.size(); i++) {
            if (number == missionPoints.get(i).getNumber()) {
                return i;
            }
        }
        return 0;
    }

	/**
	 * Places one flat arrow per consecutive pair of vertices at the plain average of their
	 * coordinates, rotated to the pair's bearing; (10, 20) to (12, 24) puts an arrow at (11, 22).
	 * It uses googleMap directly, relying on redrawMission having checked the map first.
	 */
	public void drawDirectionMarkers(List<LatLng> paths) {
		if(paths!=null&&paths.size()>1){
			for(int i=1;i<paths.size();i++){
				LatLng origin = new LatLng(paths.get(i-1).latitude, paths.get(i-1).longitude);
	            LatLng destination = new LatLng(paths.get(i).latitude, paths.get(i).longitude);
	            
	            double lat =  (origin.latitude + destination.latitude)/2;
	            double lng =  (origin.longitude+ destination.longitude)/2;
	            
	            LatLng midPoint = new LatLng(lat, lng);
	
	            LatLng sourceCoord = origin;
	            LatLng destinationCoord = destination;
	
	            double bearing = calculateBearing(sourceCoord, destinationCoord);
	            MarkerOptions options = new MarkerOptions().position(midPoint);
	            options.anchor(0.5f, 0.5f);
	            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mission_marker_direction));
	            //set rotation degree
	            options.rotation((float)bearing);
	            options.flat(true);
	            googleMap.addMarker(options);
			}
		}
	}

    /**
     * Resets all four option backgrounds to white, then highlights the chosen one and applies it
     * to the map when present. A null or empty type means NORMAL; any other unknown string leaves
     * every option white and the map type unchanged.
     */
    public void setMapType(String type){
        if(!StringUtils.isNotEmpty(type)){
            type = "NORMAL";
        }
        map_type_normal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_satellite.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_terrain.setBackgroundColor(Color.parseColor("#FFFFFF"));
        map_type_hybrid.setBackgroundColor(Color.parseColor("#FFFFFF"));

        int index = -1;
        switch (type){
            case "NORMAL":
                index = 0;
                break;
            case "SATELLITE":
                index = 1;
                break;
            case "TERRAIN":
                index = 2;
                break;
            case "HYBRID":
                index = 3;
                break;
        }
        switch (index){
            case 0:
                map_type_normal.setBackgroundResource(R.color.bg_selected_color);
                if(googleMap!=null){
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;
            case 1:
                map_type_satellite.setBackgroundResource(R.color.bg_selected_color);
                if(googleMap!=null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;
            case 2:
                map_type_terrain.setBackgroundResource(R.color.bg_selected_color);
                if(googleMap!=null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                break;
            case 3:
                map_type_hybrid.setBackgroundResource(R.color.bg_selected_color);
                if(googleMap!=null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                break;
        }
    }

    /**
     * Inflates the layout without a parent, binds the views, then forwards create and resume to
     * the MapView before requesting the map; onMapReady runs later, so nothing here may touch
     * googleMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

    	activity = getActivity();
        View mainView = LayoutInflater.from(activity).inflate(R.layout.inav_mission_control_view, null);

        this.unbinder = ButterKnife.bind(this, mainView);

        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        
        infoWindowHelper = new InfoWindowManager(getChildFragmentManager());
        // The info-window manager is attached to the container around the map before the map
        // exists; onMapReady hands it the map later.
        infoWindowHelper.onParentViewCreated(mapViewContainer, savedInstanceState);

        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(this);

        setupViews();

        return mainView;

    }
    
    /**
     * Tears down the helpers and tells MainActivity to leave mission control and restore its MSP
     * mode; the views are unbound last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        infoWindowHelper.onDestroy();
        mMapView.onDestroy();
	    ((MainActivity)activity).exitMissionControl();
	    ((MainActivity)activity).restoreMspMode();
        if(unbinder!=null)
            unbinder.unbind();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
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
        startMissionMode();
    }

    /**
     * The MapView and the info-window manager both store their own state into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        infoWindowHelper.onSaveInstanceState(outState);
    }
    
    //-----------------------------------------------------------------------------------------------------------
    //some extended functions
    //-----------------------------------------------------------------------------------------------------------

    public double calculateDistance(LatLng StartP, LatLng EndP) {
        // Haversine distance in kilometres using an Earth radius of 6371 km; two points 0.01
        // degree of latitude apart give about 1.11 km. Km and Meter only feed the log line.
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians, so multiplying it by the radius yields kilometres.
        double c = 2 * Math.asin(Math.sqrt(a));
        double radiusKm = 6371 * c;
        DecimalFormat decimalFormat = new DecimalFormat("####");
        int Km = Integer.valueOf(decimalFormat.format(radiusKm / 1.0)).intValue();
        int Meter = Integer.valueOf(decimalFormat.format(radiusKm % 1000)).intValue();
        Log.i("Radius Value", radiusKm + "   KM  " + Km + " Meter   " + Meter);
        return radiusKm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        	case R.id.map_type_satellite:{
	        	CacheUtils.writeFile("INAV_MAP_TYPE", "SATELLITE");
	        	setMapType("SATELLITE");
	    		break;
	    	}
        	case R.id.map_type_terrain:{
        		CacheUtils.writeFile("INAV_MAP_TYPE", "TERRAIN");
        		setMapType("TERRAIN");
        		break;
        	}
            case R.id.removeAllPointsBtn:{
                missionPoints.clear();
	            redrawMission(false, -1);
                break;
            }
            // Switches to MSP mode 5 and, 300 ms later on the same thread's looper, empties the
            // list and requests command 18; this fragment only sends the request.
            case R.id.loadMissionFromFcBtn:{
	            ((MainActivity)activity).setMspMode(5);
                new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						//start get mission
		                missionPoints.clear();
		                ((MainActivity)activity).requestMsp(18, new ArrayList<Integer>());
					}
		        },300);
                break;
            }
            // Switches to MSP mode 2, then after 300 ms resets the upload cursor to 0 and sends
            // the first waypoint; later waypoints need further uploadMission calls.
            case R.id.saveMissionToFcBtn:{
                //upload mission points
	            ((MainActivity)activity).setMspMode(2);
                new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						//start upload
						uploadIndex = 0;
						uploadMission();
					}
		        },300);
                break;
            }
            // Same as the controller download but with command 118, the code onMarkerClick sends
            // with a single waypoint number.
            case R.id.loadEpromMissionBtn:{
                ((MainActivity)activity).setMspMode(5);
                new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						//start get mission
		                missionPoints.clear();
		                ((MainActivity)activity).requestMsp(118, new ArrayList<Integer>());
					}
		        },300);
                break;
            }
            // In mode 2, after 300 ms sends command 19 twice: first with no parameters, then with
            // the current list size as its only parameter.
            case R.id.saveEpromMissionBtn:{
                //start save
                ((MainActivity)activity).setMspMode(2);
                new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						//tell fc to save
		                ((MainActivity)activity).requestMsp(19, new ArrayList<Integer>());
		                //update mission count
		                int mission_count = missionPoints.size();
		                List<Integer> params = new ArrayList<Integer>();
		                params.add(mission_count);
		                ((MainActivity)activity).requestMsp(19, params);
					}
		        },300);
                break;
            }
            // Toggles the button panel and turns the arrow icon to match the new state.
            case R.id.expend_btn:{
            	if(btnsExpandable.isExpanded()){
            		btnsExpandable.collapse();
	                ArrowAnimator.rotateArrow(false, expend_img);
            	}else {
            		btnsExpandable.expand();
	                ArrowAnimator.rotateArrow(true, expend_img);
            	}
                break;
            }
            // Collapsing the settings panel is what saves it: empty or non-numeric entries are
            // stored as 5000 and 30, though the fields keep showing what was typed.
            case R.id.settings_btn:{
            	if(settings_expandable.isExpanded()){
            		settings_expandable.collapse();
            		String defaultMaxAlt = default_settings_alt.getText().toString();
            		if(!StringUtils.isNotEmpty(defaultMaxAlt)||!StringUtils.isNumeric(defaultMaxAlt)){
            			defaultMaxAlt = "5000";
            		}
            		String defaultAltSpeed = default_settings_speed.getText().toString();
            		if(!StringUtils.isNotEmpty(defaultAltSpeed)||!StringUtils.isNumeric(defaultAltSpeed)){
            			defaultAltSpeed = "30";
            		}
	                //save value here
            		CacheUtils.writeFile("INAV_MAP_DEFAULT_SETTINGS_ALT", defaultMaxAlt);
            		CacheUtils.writeFile("INAV_MAP_DEFAULT_SETTINGS_SPEED", defaultAltSpeed);
            	}else {
            		settings_expandable.expand();
            	}
            	break;
            }
			case R.id.map_type_normal:{
				CacheUtils.writeFile("INAV_MAP_TYPE", "NORMAL");
				setMapType("NORMAL");
				break;
			}
			case R.id.map_type_hybrid:{
				CacheUtils.writeFile("INAV_MAP_TYPE", "HYBRID");
				setMapType("HYBRID");
				break;
			}
			// Toggling the box fires its listener, which updates the ON/OFF label.
			case R.id.RTHContent:{
				if(RTHBox.isChecked()){
					RTHBox.setChecked(false);
				}else {
					RTHBox.setChecked(true);
				}
				break;
			}
			case R.id.landingContent:{
				if(landingBox.isChecked()){
					landingBox.setChecked(false);
				}else {
					landingBox.setChecked(true);
				}
				break;
			}
            default:
                break;
        }
    }

    /**
     * Stores the map, hands it to the info-window manager, applies the controls and the cached map
     * type, then installs the click handlers; redrawMission draws nothing before this runs.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        infoWindowHelper.onMapReady(map);
        // googleMap.setMyLocationEnabled(false) is called only when fine location permission has been granted.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ){
            googleMap.setMyLocationEnabled(false);
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);

        //get saved map type
        String savedMapType = CacheUtils.readFile("INAV_MAP_TYPE");
        setMapType(savedMapType);

        // The phone location arrives asynchronously and is drawn only at the next redrawMission,
        // since this callback adds no marker.
        locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
			@Override
			public void onSuccess(Location location) {
				if(location!=null){
					phoneLocation = new LatLng(location.getLatitude(), location.getLongitude());
				}
			}
        });

        // set onMarkerClickListener
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                String missionIndex = marker.getTitle();
                // Only waypoint markers have numeric titles; the phone marker's text title and the
                // untitled arrow markers skip the query.
                if(missionIndex!=null && StringUtils.isNumeric(missionIndex)) {
	                //get the last clicked marker
	                pendingWindow = (InfoWindow) marker.getTag();

	                //request mission point
	                List<Integer> wp_index = new ArrayList<Integer>();
	                wp_index.add(Integer.parseInt(missionIndex));
	                ((MainActivity)activity).requestMsp(118, wp_index);
                }
                // Returning false keeps the map's default behaviour of centring on the marker and
                // showing its info window.
                return false;
            }
        });
        //set onMarkerDragListener
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener(){
			@Override
			public void onMarkerDrag(Marker marker) {
			}

			@Override
			public void onMarkerDragEnd(final Marker marker) {
			}

			@Override
			public void onMarkerDragStart(Marker marker) {
			}
        });
        int windowWidth = (int)getResources().getDimension(R.dimen.window_width);
        int windowHeight = (int)getResources().getDimension(R.dimen.window_height);
        final InfoWindow.MarkerSpecification intervalPadding = new InfoWindow.MarkerSpecification(windowWidth, windowHeight);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // add a mission point with the saved default altitude and speed
                Coordinate coordinate = CoordConverter.convert(latLng.latitude,latLng.longitude);
                int mpLength = missionPoints.size();
                MissionPoint mpp = new MissionPoint(
                        mpLength + 1,
                        coordinate.getLatitude(),
                        coordinate.getLongitude(),
                        CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_ALT")==null?5000:Integer.parseInt(CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_ALT")),
                        1,
                        CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_SPEED")==null?30:Integer.parseInt(CacheUtils.readFile("INAV_MAP_DEFAULT_SETTINGS_SPEED")),
                        26,
                        0,
                        0
                );
                missionPoints.add(mpp);
                redrawMission(false,-1);
            }
        });

        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
            }
        });

    }

	/**
     * use for update mission point info
     * */
	public void updateMissionPoint(final int index, MissionPoint mpp) {
		// Copies altitude, speed, action and position into the entry at index but keeps its
		// number, then redraws; an index at or past the end changes nothing.
		int size = missionPoints.size();
		if(size>index) {
			missionPoints.get(index).setAltitude(mpp.getAltitude());
			missionPoints.get(index).setSpeed(mpp.getSpeed());
			missionPoints.get(index).setAction(mpp.getAction());
			missionPoints.get(index).setLatitude(mpp.getLatitude());
			missionPoints.get(index).setLongitude(mpp.getLongitude());
			redrawMission(false,-1);
		}
		// The pending info window is toggled whether or not the index matched, then forgotten.
		if(pendingWindow!=null){
			infoWindowHelper.toggle(pendingWindow);
			pendingWindow = null;
		}
	}
    /**
     * remove mission point
     * */
	public void removeMissionPoint(final int index) {
		// Removes the entry and renumbers the rest from 1 so numbers stay equal to position plus
		// one: with 1, 2, 3, 4 and index 1 removed, the former 3 and 4 become 2 and 3. An index at
		// or past the end is ignored.
		int size = missionPoints.size();
		if(size>index) {
			missionPoints.remove(index);
			//update number of rest mission point
			for(int i=0;i<missionPoints.size();i++){
				MissionPoint mpp = missionPoints.get(i);
				mpp.setNumber(i+1);
			}
			redrawMission(false,-1);
		}
		// As in updateMissionPoint, the window from the last numbered marker click is toggled once
		// and cleared.
		if(pendingWindow!=null){
			infoWindowHelper.toggle(pendingWindow);
			pendingWindow = null;
		}
	}
}
