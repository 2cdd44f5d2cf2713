/*
 * Shows a mission of waypoints on a Google map, lets the user add, drag, edit and delete them, and
 * exchanges the mission with a flight controller through messages sent by MainActivity. Reading
 * runs as a chain: clearMission sends 20, its reply carries the waypoint count, and each 118 reply
 * makes uploadNextPoint request the next waypoint until the count is passed. At that point the
 * dialog is dismissed and the map is redrawn. Saving runs the opposite way: each 209 reply makes
 * saveNextItem send the next entry, and the reply to the last one starts a read-back. Both chains
 * share missionPoints, uploadedCount and saveIndex, and every redraw rebuilds all map content from
 * missionPoints.
 */
package com.dorrelia.android.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsavo.interactiveinfowindow.InfoWindow;
import com.obsavo.interactiveinfowindow.InfoWindowManager;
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
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import protocol.MspCodec;

import fc.config.WaypointInfo;
import fc.config.Waypoint;

import util.CoordConverter;
import app.util.StringUtils;
import model.Coordinate;
import app.util.LedColorDialogs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Receives controller replies through onMessage and its own taps through onClick; the hosting
 * activity must be a MainActivity, since every send goes through that cast.
 */
public class MissionControlFragment extends Fragment implements View.OnClickListener{
	/**
	 * Set in onCreateView from getActivity(); each use casts it to MainActivity to send messages
	 * and drive the loading state.
	 */
	Context activity;

	private FusedLocationProviderClient locationClient;
	private GoogleMap googleMap;
	private InfoWindowManager infoWindowManager;

	private Unbinder unbinder;
	@BindView(R.id.m_sectionMap)
	MapView mMapView;
	@BindView(R.id.bottomBtn)
	LinearLayout bottom_btn_ll;
	@BindView(R.id.info_ll)
	LinearLayout info_ll;


	@BindView(R.id.dist_value_tv)
	TextView distanceValue;


	@BindView(R.id.btns_e)
	ExpandableLayout btnsExpandable;
	@BindView(R.id.expend_btn)
	RelativeLayout expendBtn;
	@BindView(R.id.load_eprom_mission_btn)
	TextView loadEpromMissionBtn;
	@BindView(R.id.save_eprom_mission_btn)
	TextView saveEpromMissionBtn;

	@BindView(R.id.load_mission_from_fc_btn)
	TextView loadMissionFromFcBtn;
	@BindView(R.id.save_mission_to_fc_btn)
	TextView saveMissionToFcBtn;
	@BindView(R.id.remove_all_points_btn)
	TextView removeAllPointsBtn;
	@BindView(R.id.mapview_container)
	DisallowInterceptLayout mapViewContainer;
	@BindView(R.id.available_value_tv)
	TextView availablePointsValue;
	@BindView(R.id.mission_inav_valid_img)
	ImageView missionValidImg;
	@BindView(R.id.RTH_checkbox)
	CheckBox RTHBox;
	@BindView(R.id.RTH_content)
	LinearLayout RTHContent;
	@BindView(R.id.landing_checkbox)
	CheckBox landingBox;
	@BindView(R.id.landing_content)
	LinearLayout landingContent;


	/**
	 * Count information from the last 20 reply; the read chain compares against it, so it must be
	 * set before any 118 reply is handled.
	 */
	WaypointInfo missionInfo;
	/**
	 * Editable waypoints numbered 1..n in list order; markers find their entry by that number, and
	 * removePoint renumbers to keep the sequence.
	 */
	List<Waypoint> missionPoints = new ArrayList<>();

	/**
	 * Next waypoint index to request while reading; clearMission resets it to 0.
	 */
	int uploadedCount = 0;
	/**
	 * Index of the next point to send while saving, or -1 once the final entry has gone out, so
	 * the next 209 reply starts the read-back.
	 */
	int saveIndex = 0;

	/**
	 * Info window of the tapped marker; while it is set, a map tap closes it instead of adding a
	 * point.
	 */
	InfoWindow activeInfoWindow = null;


	public void onMessage(int which, Object object) {
		handleMessage(which, object);
	}

	/**
	 * Stores what a reply carries, then lets handleFollowUp send the next request; a null payload
	 * for 20 or 118 is skipped, but the follow-up still runs.
	 */
	public void handleMessage(int which, Object object) {
		switch (which) {
			case 20:
				if (object != null) {
					missionInfo = (WaypointInfo) object;
					updateMissionInfo(missionInfo);
				}
				break;
			case 118:
				if (object != null) {
					Waypoint missionPoint = (Waypoint)object;
					// Only replies arriving once uploadedCount has reached the count can set RTH;
					// with a count of 3 these are the replies to indexes 2 and 3. An action 4
					// entry there checks RTH and sets the landing box from whether param1 is
					// positive.
					if (uploadedCount >= missionInfo.getWaypointCount() && missionPoint.getAction() == 4) {
						RTHBox.setChecked(true);
						landingContent.setVisibility(View.VISIBLE);
						if (missionPoint.getParam1() > 0){
							landingBox.setChecked(true);
						}else{
							landingBox.setChecked(false);
						}
					}
					// Action 4 entries live only in the RTH and landing boxes, so missionPoints
					// holds just the points drawn on the map.
					if (missionPoint.getAction() != 4) {
						missionPoints.add(missionPoint);
					}
				}
				break;
			// A reply to 18, sent by the load_eprom button, starts a full read of the mission.
			case 18:
				clearMission();
				break;
			default:
				break;
		}
		// Runs after the switch so the reply's data is stored before the next request goes out.
		handleFollowUp(which);
	}

	/**
	 * For 118 and 20, acknowledges the reply to MainActivity and asks for the next waypoint; for
	 * 209, sends the next save entry without that acknowledgement.
	 */
	private void handleFollowUp(int which) {
		switch (which) {
			case 118:
				((MainActivity)activity).onResponseHandled();
				uploadNextPoint();
				break;
			case 20:
				((MainActivity)activity).onResponseHandled();
				uploadNextPoint();
				break;
			case 209:
				saveNextItem();
				break;
			default:
				break;
		}
	}

	/**
	 * Unchecks the RTH and landing boxes, resets the read index and empties the local list, then
	 * registers 20 as pending and sends it, starting the read chain. Loading, saving and resuming
	 * all end up here, so unsaved local edits are dropped.
	 */
	private void clearMission() {
		RTHBox.setChecked(false);
		landingBox.setChecked(false);
		uploadedCount = 0;
		missionPoints.clear();
		((MainActivity)activity).setPendingRequest(20 ,null);
		((MainActivity)activity).sendMessage(MspCodec.buildMessage(20 ,null));
	}

	/**
	 * Views must be bound before initMap attaches listeners to them, and the info window manager
	 * gets its container before the map loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// container.
		View rootView = LayoutInflater.from(activity).inflate(R.layout.inav_mission_control_layout, null);
		unbinder = ButterKnife.bind(this, rootView);

		locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
		infoWindowManager = new InfoWindowManager(getChildFragmentManager());
		infoWindowManager.onParentViewCreated(mapViewContainer, savedInstanceState);
		initMap(savedInstanceState);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view and the info windows keep their own state in the same bundle that
		// onCreateView later passes back to them.
		mMapView.onSaveInstanceState(outState);
		infoWindowManager.onSaveInstanceState(outState);
	}

	/**
	 * Shows used and maximum counts, e.g. "Available Points 3/60"; a valid flag of 1 shows the yes
	 * icon, any other value the no icon.
	 */
	private void updateMissionInfo(final WaypointInfo missionInfo) {
		availablePointsValue.setText("Available Points " + missionInfo.getWaypointCount() + "/" + missionInfo.getMaxWaypoints());
		if (missionInfo.getValidFlag() == 1) {
			missionValidImg.setImageResource(R.mipmap.mission_valid_yes);
		} else {
			missionValidImg.setImageResource(R.mipmap.mission_valid_no);
		}
	}


	/**
	 * Rebuilds every marker and the path from missionPoints. center moves the camera to the first
	 * point; zoomIndex is the list index whose marker gets hue 0 (red) instead of 210 (azure), and
	 * -1 highlights none.
	 */
	private void redrawMap(boolean center, int zoomIndex) {
		// Before the map is ready there is nothing to draw, so the info bar and the button panel
		// are hidden instead.
		if (googleMap == null) {
			info_ll.setVisibility(View.GONE);
			if (btnsExpandable.isExpanded()) {
				btnsExpandable.collapse();
			}
			return;
		}
		// Clearing removes the old markers and line, so each call starts from an empty map.
		googleMap.clear();
		int size = missionPoints.size();

		LatLng latLng = null;


		boolean centered = false;
		PolylineOptions pathPoints = new PolylineOptions();

		for (int i = 0; i < size; i++) {
			Waypoint missionPoint = missionPoints.get(i);
			if (missionPoint.getAction() != 4) {
				// Stored coordinates go through CoordConverter before display; the map listeners
				// convert back with fromMapPosition.
				Coordinate geoPosition = CoordConverter.toMapPosition(missionPoint.getLatitude(), missionPoint.getLongitude());
				latLng = new LatLng(geoPosition.getLatitude(), geoPosition.getLongitude());
				pathPoints.add(latLng);
				if (center && centered == false) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
					centered = true;
				}

				MarkerOptions waypoint = new MarkerOptions();
				if (i == zoomIndex){
					// The marker title is the waypoint number, which the click and drag listeners
					// parse to find the list entry; draggable lets onMarkerDragEnd move the point.
					waypoint.icon(BitmapDescriptorFactory.defaultMarker(0)).position(latLng).title("" + missionPoint.getNumber()).draggable(true);
					googleMap.addMarker(waypoint);
				}else{
					waypoint.icon(BitmapDescriptorFactory.defaultMarker(210)).position(latLng).title("" + missionPoint.getNumber()).draggable(true);
					googleMap.addMarker(waypoint);
				}
			}
		}


		googleMap.addPolyline(pathPoints).setColor(Color.parseColor("#00B4F0"));
		// The path length is recomputed by calculateDistance on every redraw.
		distanceValue.setText("Distance (m): " + calculateDistance());
	}


	/**
	 * Ends the read once uploadedCount exceeds the count, so indexes 0 through the count are each
	 * requested once. With a count of 2 it asks for 0, 1 and 2, then stops on the fourth call by
	 * closing the transfer and dialog and redrawing centred on the first point.
	 */
	private void uploadNextPoint() {
		if (uploadedCount > missionInfo.getWaypointCount()){
			((MainActivity)activity).endTransfer();
			LedColorDialogs.dismiss();
			((MainActivity)activity).endLoading();
			redrawMap(true, -1);
		}else{
			List<Object> args = new ArrayList<Object>();
			// The requested index is the value before the increment.
			args.add(MspCodec.toByteValue("" + uploadedCount));
			uploadedCount++;
			((MainActivity)activity).setPendingRequest(118 ,args);
			((MainActivity)activity).sendMessage(MspCodec.buildMessage(118, args));

		}
	}

	/**
	 * Sends one entry per call; every call after the first is triggered by a 209 reply. With two
	 * points and RTH on, it sends entries 1 and 2 with flag 0, then action 4 as entry 3, and the
	 * reply to that starts the read-back. With RTH off, entry 2 carries 165 instead.
	 */
	private void saveNextItem() {
		// -1 means the final entry has been acknowledged, so the saved mission is read back.
		if (saveIndex == -1){
			clearMission();
		}else {
			boolean rth = RTHBox.isChecked();
			// Past the last point only an RTH entry can remain, numbered size+1; with an empty
			// list and RTH on, it is entry 1.
			if (saveIndex >= missionPoints.size()) {
				if (rth) {
					List<Object> args = new ArrayList<>();
					args.add(MspCodec.toByteValue("" + (saveIndex + 1)));
					args.add(MspCodec.toByteValue("4"));
					// The RTH entry has zero latitude, longitude and altitude; only its param1
					// carries data.
					int[] lats = MspCodec.toInt32Bytes("" + 0);
					args.add(lats[0]);
					args.add(lats[1]);
					args.add(lats[2]);
					args.add(lats[3]);
					int[] lons = MspCodec.toInt32Bytes("" + 0);
					args.add(lons[0]);
					args.add(lons[1]);
					args.add(lons[2]);
					args.add(lons[3]);
					int[] alts = MspCodec.toInt32Bytes("" + 0);
					args.add(alts[0]);
					args.add(alts[1]);
					args.add(alts[2]);
					args.add(alts[3]);
					// param1 is 1 when the landing box is checked, otherwise 0.
					int[] pname = MspCodec.toInt16Bytes("" +  (landingBox.isChecked() ? 1 : 0));
					args.add(pname[0]);
					args.add(pname[1]);
					int[] rptrs = MspCodec.toInt16Bytes("" + 0);
					args.add(rptrs[0]);
					args.add(rptrs[1]);
					int[] minzoom = MspCodec.toInt16Bytes("" + 0);
					args.add(minzoom[0]);
					args.add(minzoom[1]);
					// 165 marks the last waypoint of the mission
					args.add(165);
					((MainActivity)activity).sendMessage(MspCodec.buildMessage(209, args));
				}
				// With RTH off and no points left, no message is sent here, so no 209 reply comes:
				// the mission is read back at once, which ends the saving dialog.
				saveIndex = -1;
				if (!rth) {
					clearMission();
				}
			} else {
				Waypoint missionPoint = missionPoints.get(saveIndex);
				List<Object> args = new ArrayList<>();
				// Entry numbers count from 1, while saveIndex counts from 0.
				args.add(MspCodec.toByteValue("" + (saveIndex + 1)));
				args.add(MspCodec.toByteValue("" + missionPoint.getAction()));
				// Coordinates are multiplied by 10000000 and truncated to int, e.g. 12.5 becomes
				// 125000000.
				int[] lats = MspCodec.toInt32Bytes("" + (int) (missionPoint.getLatitude() * 10000000));
				args.add(lats[0]);
				args.add(lats[1]);
				args.add(lats[2]);
				args.add(lats[3]);
				int[] lons = MspCodec.toInt32Bytes("" + (int) (missionPoint.getLongitude() * 10000000));
				args.add(lons[0]);
				args.add(lons[1]);
				args.add(lons[2]);
				args.add(lons[3]);
				// Altitude is sent as stored; a point added by a map tap carries 5000.
				int[] alts = MspCodec.toInt32Bytes("" + missionPoint.getAltitude());
				args.add(alts[0]);
				args.add(alts[1]);
				args.add(alts[2]);
				args.add(alts[3]);
				int[] pname = MspCodec.toInt16Bytes("" + missionPoint.getParam1());
				args.add(pname[0]);
				args.add(pname[1]);
				int[] rptrs = MspCodec.toInt16Bytes("" + 0);
				args.add(rptrs[0]);
				args.add(rptrs[1]);
				int[] minzoom = MspCodec.toInt16Bytes("" + 0);
				args.add(minzoom[0]);
				args.add(minzoom[1]);
				// Incremented before the check below, so it then equals the number of points
				// already sent.
				saveIndex++;
				// The last point carries 165 only without RTH; with RTH, the action 4 entry that
				// follows ends the mission and this one gets 0.
				if (saveIndex >= missionPoints.size() && !rth) {
					args.add(165);
					saveIndex = -1;
				} else {
					args.add(MspCodec.toByteValue("0"));
				}
				((MainActivity)activity).sendMessage(MspCodec.buildMessage(209, args));
			}
		}
	}

	/**
	 * Map listeners are registered only once getMapAsync delivers the map, while the button and
	 * checkbox listeners are set at once.
	 */
	private void initMap(Bundle savedInstanceState) {
		bottom_btn_ll.setOnClickListener(this);

		// MapView needs its lifecycle forwarded; onResume, onPause, onDestroy, onLowMemory and
		// onSaveInstanceState below forward the rest.
		mMapView.onCreate(savedInstanceState);
		// A failure here is only printed, and map setup continues.
		try {
			MapsInitializer.initialize(getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap map) {
				googleMap = map;
				infoWindowManager.onMapReady(googleMap);
				// checkLocationPermission asks for the permission when it is missing and returns
				// false, so my-location stays off for this map load even if the user then grants
				// it.
				if (checkLocationPermission()) {
					if (ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED) {
						googleMap.setMyLocationEnabled(true);
					}
				}
				googleMap.getUiSettings().setZoomControlsEnabled(true);
				googleMap.getUiSettings().setCompassEnabled(true);
				googleMap.getUiSettings().setMyLocationButtonEnabled(true);
				// Centres on the device's last known position, only if one exists.
				locationClient.getLastLocation()
						.addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
							@Override
							public void onSuccess(Location location) {
								if (location != null) {
									LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
									googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
								}
							}
						});
				googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
					@Override
					public void onMapClick(LatLng latLng) {
						// A tap while an info window is open only closes it and drops the red
						// highlight; no point is added.
						if (activeInfoWindow != null) {
							redrawMap(false, -1);
							infoWindowManager.hide(activeInfoWindow);
							activeInfoWindow = null;
						} else {
							Coordinate pos = CoordConverter.fromMapPosition(latLng.latitude, latLng.longitude);
							Waypoint point = new Waypoint();
							// New points take the next number and fixed defaults: action 1, param1
							// 0, altitude 5000.
							point.setNumber(missionPoints.size() + 1);
							point.setAction(1);
							point.setLongitude(pos.getLongitude());
							point.setLatitude(pos.getLatitude());
							point.setParam1(0);
							point.setAltitude(5000);
							missionPoints.add(point);
							redrawMap(false, -1);
						}
					}
				});

				// These offsets place every info window opened by the listener below relative to
				// its marker.
				final int marker_offset_x = (int) getResources().getDimension(R.dimen.marker_offset_x);
				final int marker_offset_y = (int) getResources().getDimension(R.dimen.marker_offset_y);
				final InfoWindow.MarkerSpecification center = new InfoWindow.MarkerSpecification(marker_offset_x, marker_offset_y);
				googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						// Finds the point by the number in the title, falling back to index 0 for
						// an unknown number, and redraws with that marker highlighted.
						int index = indexOfPoint(Integer.parseInt(marker.getTitle()));
						redrawMap(false, index);
						MissionPointInfoFragment infoWindowContent = new MissionPointInfoFragment();
						// The info fragment receives the point's list index, the same index that
						// updatePoint and removePoint take.
						infoWindowContent.setup(MissionControlFragment.this, missionPoints.get(index), index);
						activeInfoWindow = new InfoWindow(marker, center, infoWindowContent);

						if (activeInfoWindow != null) {
							infoWindowManager.show(activeInfoWindow, true);
						}
						// Returning true consumes the click, so the map's default camera move and
						// built-in info window do not happen.
						return true;
					}

				});

				googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
					@Override
					public void onMarkerDragStart(Marker marker) {

					}

					@Override
					public void onMarkerDrag(Marker marker) {

					}

					@Override
					public void onMarkerDragEnd(Marker marker) {
						// Only the end of a drag updates data: the marker position is converted
						// back and stored on the point with that marker's number.
						Coordinate pos = CoordConverter.fromMapPosition(marker.getPosition().latitude, marker.getPosition().longitude);
						int index = indexOfPoint(Integer.parseInt(marker.getTitle()));
						missionPoints.get(index).setLatitude(pos.getLatitude());
						missionPoints.get(index).setLongitude(pos.getLongitude());
						redrawMap(false, -1);
					}
				});

			}
		});
		loadMissionFromFcBtn.setOnClickListener(this);
		saveMissionToFcBtn.setOnClickListener(this);
		loadEpromMissionBtn.setOnClickListener(this);
		saveEpromMissionBtn.setOnClickListener(this);
		removeAllPointsBtn.setOnClickListener(this);
		expendBtn.setOnClickListener(this);
		// The landing row is shown and clickable only while RTH is checked; INVISIBLE keeps its
		// space in the layout.
		RTHBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					landingContent.setVisibility(View.VISIBLE);
					landingContent.setOnClickListener(MissionControlFragment.this);
				} else {
					landingContent.setVisibility(View.INVISIBLE);
					landingContent.setOnClickListener(null);
				}
			}
		});
		// Tapping the RTH row toggles its box, which in turn runs the listener above.
		RTHContent.setOnClickListener(this);
	}

	/**
	 * Linear search by waypoint number; returns 0 when nothing matches, so callers never get -1.
	 */
	private int indexOfPoint(int number) {
		for (int i = 0; i < missionPoints.size(); i++) {
			if (number == missionPoints.get(i).getNumber()) return i;
		}
		return 0;
	}

	/**
	 * Copies the editable fields onto the stored point and keeps its number; an out-of-range index
	 * changes nothing, but an open info window is closed either way.
	 */
	public void updatePoint(int index, Waypoint missionPoint) {
		if (missionPoints.size() > index) {
			missionPoints.get(index).setAltitude(missionPoint.getAltitude());
			missionPoints.get(index).setParam1(missionPoint.getParam1());
			missionPoints.get(index).setAction(missionPoint.getAction());
			missionPoints.get(index).setLatitude(missionPoint.getLatitude());
			missionPoints.get(index).setLongitude(missionPoint.getLongitude());
			redrawMap(false, -1);
		}
		if (activeInfoWindow != null) {
			infoWindowManager.hide(activeInfoWindow);
			activeInfoWindow = null;
		}
	}


	/**
	 * After removing, points are renumbered 1..n so marker titles keep matching; removing the
	 * second of three points renames point 3 to 2.
	 */
	public void removePoint(int index) {
		if (missionPoints.size() > index) {
			missionPoints.remove(index);
			for (int i = 0; i < missionPoints.size(); i++) {
				missionPoints.get(i).setNumber(i + 1);
			}
			redrawMap(false, -1);
		}
		if (activeInfoWindow != null) {
			infoWindowManager.hide(activeInfoWindow);
			activeInfoWindow = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.RTH_content:
				if (RTHBox.isChecked()) {
					RTHBox.setChecked(false);
				} else {
					RTHBox.setChecked(true);
				}
				break;
			case R.id.landing_content:
				if (landingBox.isChecked()) {
					landingBox.setChecked(false);
				} else {
					landingBox.setChecked(true);
				}
				break;
			case R.id.expend_btn:
				if (btnsExpandable.isExpanded()) {
					btnsExpandable.collapse();
				} else {
					btnsExpandable.expand();
				}
				break;
			// Shows the loading dialog and starts the read chain; uploadNextPoint dismisses the
			// dialog when the read ends.
			case R.id.load_mission_from_fc_btn:
				LedColorDialogs.show(activity, getString(R.string.LOADING_STRING));
				((MainActivity)activity).beginTransfer();
				((MainActivity)activity).beginLoading();
				clearMission();
				break;
			case R.id.save_mission_to_fc_btn:
				LedColorDialogs.show(activity, getString(R.string.SAVING_STRING));
				((MainActivity)activity).beginTransfer();
				// Saving starts from the first point, and the dialog closes when the read-back
				// that follows the save has ended.
				saveIndex = 0;
				saveNextItem();
				break;
			case R.id.load_eprom_mission_btn:
				// Here the read chain starts only when the 18 reply arrives and calls
				// clearMission.
				LedColorDialogs.show(activity, getString(R.string.LOADING_STRING));
				((MainActivity)activity).beginTransfer();
				((MainActivity)activity).beginLoading();
				((MainActivity)activity).sendMessage(MspCodec.buildMessage(18, null));
			
				break;
			case R.id.save_eprom_mission_btn:
				((MainActivity)activity).sendMessage(MspCodec.buildMessage(19, null));
				break;
			case R.id.remove_all_points_btn:
				// Affects only the local list; the controller's mission is unchanged until a save.
				missionPoints.clear();
				redrawMap(false, -1);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		mMapView.onResume();
		// Every resume reloads the mission from the controller and replaces the local points.
		initialize();
	}

	private void initialize() {
		LedColorDialogs.show(activity, getString(R.string.INITIALIZING_STRING));
		((MainActivity)activity).beginLoading();
		clearMission();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		infoWindowManager.onDestroy();

		mMapView.onDestroy();
		// Views are unbound last, after the map and the info windows are torn down.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	/**
	 * Returns true only if fine location is already granted. Otherwise it requests the permission
	 * with code 2, first showing an explanation dialog when the system suggests one, and returns
	 * false.
	 */
	public boolean checkLocationPermission() {
		boolean result = false;
		// check if app has permission
		int permissionState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

		// permission granted
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			result = true;
		}else{
			// show a dialog to explain request
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
				new AlertDialog.Builder(getActivity())
						.setTitle("Request location permission")
						.setMessage("You do not have permission to locate. Do you apply?")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								ActivityCompat.requestPermissions(getActivity(),
										new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
										2);
							}
						})
						.create()
						.show();
			} else {
				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						2);
			}
		}
		return result;
	}

	/**
	 * Needs the map to be ready, since googleMap is used directly; without the permission it does
	 * nothing.
	 */
	public void enableMyLocation() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			googleMap.setMyLocationEnabled(true);
		}
	}

	/**
	 * Sums the distances between consecutive points, using the stored latitude and longitude as
	 * they are, with no CoordConverter step. It converts kilometres to metres and returns "0" for
	 * fewer than two points.
	 */
	public String calculateDistance(){
		String distance = "0";
		if (missionPoints.size() > 1){
			double value = 0f;
			int size = missionPoints.size();
			// The last point has no successor, so it adds nothing.
			for (int i = 0; i<size; i++){
				LatLng point1 = new LatLng(missionPoints.get(i).getLatitude(), missionPoints.get(i).getLongitude());

				if (i+1<size ){
					LatLng point2 = new LatLng(missionPoints.get(i+1).getLatitude(), missionPoints.get(i+1).getLongitude());
					double tmp = distanceBetween(point1, point2);
					value += tmp;
				}
			}
			distance = StringUtils.format(value*1000);
		}
		return distance;
	}

	/**
	 * Haversine formula with radius 6371, so the result is in kilometres; points one degree of
	 * latitude apart give c ≈ 0.017453, or about 111.19 km.
	 */
	public double distanceBetween(LatLng point1, LatLng point2){
		double R = 6371; // Radius of the earth
		double lat1 = point1.latitude;
		double lat2 = point2.latitude;
		double lon1 = point1.longitude;
		double lon2 = point2.longitude;
		double latDistance = Math.toRadians(lat2 - lat1);
		double lonDistance = Math.toRadians(lon2 - lon1);
		double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
		double c = 2 * Math.asin(Math.sqrt(a));
		double result1 = R * c;
		DecimalFormat newFormat = new DecimalFormat("####");
		double kmInDec =  result1;
		// Logging only; the returned value is the unrounded distance.
		Log.i("Radius Value", ""+result1+"   KM  "+Integer.valueOf(newFormat.format(kmInDec)).intValue()+" Meter   "+Integer.valueOf(newFormat.format(result1 % 1000)).intValue());

		return result1;
	}

}
