/*
 * Android fragment for viewing and editing an on-screen display configuration held by a connected
 * device: element positions, video system, units, alarm limits, layouts and font upload.
 * onCreateView and onResume call loadOsdData, which sets pendingRequest and requests command 84.
 * Replies come back through handleMessage, which fills the models and widgets. While
 * pendingRequest is true, handleMessage passes each command to continueSequence, which sends the
 * next request or ends the load by attaching listeners and building the layout picker.
 * isFcv2OrLater picks the model: osdSettings before 2.0, and fcSettings with videoSettings from
 * 2.0. Edits update the chosen model and redraw the preview, and the send methods build the
 * packets MainActivity sends.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import adapter.ElementsAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import helper.PositionHelper;
import helper.VersionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.FcSettings;
import model.LayoutInfo;
import model.OsdConfig;
import model.OsdElement;
import model.VideoSettings;

import msp.MspCodec;

import net.cachapa.expandablelayout.ExpandableLayout;

import utils.AssetReader;
import utils.ConnectionManager;
import utils.StringUtils;

import text.format.NullSafeSpinnerAdapter;
import view.MyGrideView;
import view.OSDInavViewler;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * setupViews registers this as the click listener of seven views; onClick routes by view id, and
 * ids without a case fall through with no action.
 */
public class INAVOSDFragment extends Fragment implements View.OnClickListener {

    /**
     * handleMessage and onUploadFinished test several of these view fields for null before use, so
     * replies that arrive while they are unset are dropped for those cases.
     */
    ScrollView osdSv;
    RelativeLayout previewKk;
    TextView saveBtn;
    ExpandableLayout fontManagerExpandable;
    Spinner fontTypeSpinner;
    TextView uploadFontBtn;
    RelativeLayout fontUploadProgressBarView;
    ProgressBar fontUploadProgressBar;
    TextView fontUploadProgressBarTip;
    ImageView full_screen_btn;
    View osdPreviewView;
    View nosomeosdView;
    LinearLayout havesomeosdView;
    LinearLayout new_view_200;
    LinearLayout requires_v2_1;
    LinearLayout requires_v2_2;
    LinearLayout requires_v2_5;
    LinearLayout distance_ll;
    LinearLayout negative_altitude_ll;
    TextView altitude_units;
    TextView distance_units;
    TextView negative_altitude_units;

    RadioGroup groupVideoTypes;
    RadioButton radioAuto;
    RadioButton radioPal;
    RadioButton radioNtsc;
    LinearLayout spinner_layouts_ll;
    Spinner spinner_layouts;
    Spinner spinnerUnits;
    Spinner spinner_crosshairs_style;
    Spinner spinner_left_sidebar_scroll;
    Spinner spinner_right_sidebar_scroll;
    SwitchButton sidebar_scroll_arrows_switch;
    TextView font_manager_btn;
    SnappingStepper rssiStepper;
    SnappingStepper flyTimeStepper;
    SnappingStepper altitudeStepper;
    SnappingStepper negativeAltitudeStepper;
    SnappingStepper distanceStepper;
    SnappingFloatStepper min_imu_temperature_stepper;
    SnappingFloatStepper max_imu_temperature_stepper;
    SnappingFloatStepper min_baro_temperature_stepper;
    SnappingFloatStepper max_baro_temperature_stepper;
    SnappingFloatStepper g_force_stepper;
    SnappingFloatStepper g_force_axis_min_stepper;
    SnappingFloatStepper g_force_axis_max_stepper;
    SnappingStepper current_stepper;
    MyGrideView elementsGv;
    SnappingStepper plusCodeDigitsStepper;
    SnappingStepper coordinateDigitsStepper;
    SnappingStepper escRpmPrecisionStepper;
    /**
     * Draws the OSD preview from visibleOsdItems; every edit path calls render with this fragment
     * and that list, either at once or after a 500 ms post.
     */
    OSDInavViewler mOSDInavViewler;
    LinearLayout plusCodeRemoveLeadingDigitsView;
    Spinner spinner_plus_code_remove_leading_digits;
    LinearLayout homePositiononArmingScreenView;
    View homePositiononArmingScreenLine;
    SwitchButton home_position_on_arming_screen_switch;

    LinearLayout rssiDbmAlarmView;
    SnappingStepper rssiDbmAlarmStepper;

    LinearLayout djiUnsupportView;
    SwitchButton osdDjiHideUnsupportedSwitch;

    LinearLayout minEscTemperatureView;
    SnappingFloatStepper min_esc_temperature_stepper;
    LinearLayout maxEscTemperatureView;
    SnappingFloatStepper max_esc_temperature_stepper;
    LinearLayout crossfireLqFormatView;
    Spinner crossfireLqFormatSpinner;
    LinearLayout linkQualityAlarmView;
    SnappingStepper linkQualityAlarmStepper;
    LinearLayout snrAlarmView;
    SnappingStepper snrAlarmStepper;
    LinearLayout voltageDecimalsView;
    SnappingStepper voltageDecimalsStepper;
    LinearLayout plusCodeDigitsView;
    LinearLayout coordinateDigitsView;
    LinearLayout escRpmPrecisionView;

    View rssiDbmAlarmLine;
    View osd_dji_view;
    View minEscTemperatureLine;
    View maxEscTemperatureLine;
    View crossfireLqFormatLine;
    View linkQualityAlarmLine;
    View snrAlarmLine;
    View voltageDecimalsLine;
    View plusCodeDigitsLine;
    View coordinateDigitsLine;
    View escRpmPrecisionLine;
    View plusCodeRemoveLeadingDigitsLine;
    LinearLayout osdSourceOfRssiView;
    View osdSourceOfRssiLine;
    Spinner osdSourceOfRssiSpinner;

    LinearLayout osdSourceOfGpsSpeedView;
    View osdSourceOfGpsSpeedLine;
    Spinner osdSourceOfGpsSpeedSpinner;

    LinearLayout osdSourceOf3dSpeedView;
    View osdSourceOf3dSpeedLine;
    Spinner osdSourceOf3dSpeedSpinner;

    LinearLayout osdDjiEscTempView;
    View osdDjiEscTempLine;
    Spinner osdDjiEscTempSpinner;

    LinearLayout osdUseCraftNameElementsView;
    View osdUseCraftNameElementsLine;
    SwitchButton osdUseCraftNameElementsSwitch;

    LinearLayout osdAdjustmentsView;
    View osdAdjustmentsLine;
    SwitchButton osdAdjustmentsSwitch;

    LinearLayout osdCnAlternatingDurationView;
    View osdCnAlternatingDurationLine;
    SnappingStepper osdCnAlternatingDurationStepper;

    RelativeLayout osdAllView;

    TextView noteTv;

    /**
     * Holds the same elements as visibleOsdItems in a separate list; both are cleared and refilled
     * together in refreshElementsForLayout and on a command 84 reply.
     */
    List<OsdElement> allOsdItems = new ArrayList<>();
    // Dataset of the elements grid
    List<OsdElement> visibleOsdItems = new ArrayList<>();
    ElementsAdapter elementsAdapter;
    /**
     * Pre-2.0 model, replaced on each command 84 reply that carries data and cleared in
     * onCreateView; on those versions the listeners write edits into it and sendLegacySettings
     * reads it.
     */
    OsdConfig osdSettings = null;
    /**
     * Assigned from a command 8214 reply; on 2.0 and later the video, crosshair, sidebar and unit
     * controls write into it and sendVideoSettings serializes it.
     */
    VideoSettings videoSettings = null;
    SharedPreferences osdPreferences = null;

    /**
     * Labels for the units spinner, chosen in setupViews. The spinner position is stored as the
     * units value, so label order sets the number sent: 'Metric' is 1 in both lists, but 'UK' is 2
     * before 4.0.0 and 3 from 4.0.0.
     */
    String[] unitNames = null;
    /**
     * Maps each font label to the base name of an asset under inav-osd/ with the .mcm extension;
     * keys must match the fontTypes labels in setupViews exactly, since uploadFont looks up the
     * spinner's selected label here.
     */
    Map<String, String> fontFileNames = new HashMap<String, String>() {{
        put("Default", "default");
        put("Bold", "unifont");
        put("Large", "large");
        put("Extra Large", "unifont_62");
        put("Pelritra", "pelritra");
        put("Digital", "digital");
        put("Clarity", "clarity");
        put("Vision", "kf_vision_latn");
        put("Impact", "strike1");
        put("Impact Mini", "strike2");
    }};

    String osdTagList = "#RSSI_VALUE#MAIN_BATT_VOLTAGE#MAIN_BATT_CELL_VOLTAGE#CRAFT_NAME#FLYMODE#ESC_TEMPERATURE#ALTITUDE#VARIO_NUM#" +
            "CROSSHAIRS#HORIZON_SIDEBARS#PITCH_ANGLE#ROLL_ANGLE#CURRENT_DRAW#MAH_DRAWN#GPS_SPEED#GPS_SATS#LONGITUDE#LATITUDE#" +
            "DIRECTION_TO_HOME#DISTANCE_TO_HOME#MESSAGES#THROTTLE_POSITION#THROTTLE_POSITION_AUTO_THR#3D_SPEED#EFFICIENCY_MAH#TRIP_DIST#";

    Context activity;
    private Unbinder unbinder;
    int pageSize = 0;
    /**
     * Number of layouts reported in the LayoutInfo reply; the layout fetch loop stops once
     * requestIndex reaches it, and the layout spinner appears only when it is above one.
     */
    int layoutCount = 0;
    /**
     * Index of the next layout to request; sendLayoutRequest sends the current value and then
     * increments it, so each reply belongs to requestIndex - 1.
     */
    int requestIndex = 0;
    /**
     * Per-layout element lists keyed by layout index, with 0 as the main layout; filled by command
     * 8210 replies and read by refreshElementsForLayout for the spinner's position.
     */
    Map<Integer, List<OsdElement>> layoutElements = new HashMap<>();
    /**
     * Alarm and limit values for 2.0 and later, set from a command 8212 reply and serialized by
     * sendFcSettings.
     */
    FcSettings fcSettings = null;
    /**
     * True from loadOsdData until a reply ends the initial load. While set, handleMessage forwards
     * each command to continueSequence, layout requests are recorded with setLastRequest, and 8210
     * replies are read as part of the fetch loop rather than as a refresh.
     */
    boolean pendingRequest = false;
    /**
     * Toggled by the full screen button, passed to MainActivity.setFullScreen and used to pick the
     * button icon.
     */
    boolean fullScreen = true;
    int retryLimit = 5;

    /**
     * Font upload buffers filled in pairs by addCharChunk. Each charCodeChunks entry holds 64
     * whole-line values, and the matching charDataChunks entry holds 256 two-bit values.
     * getCharChunk sends from the first list, while the progress count uses the second.
     */
    List<List<Integer>> charCodeChunks = new ArrayList<>();
    List<List<Integer>> charDataChunks = new ArrayList<>();
    /**
     * Index of the font chunk being sent; uploadFont resets it to 0, and each command 87 reply
     * advances it.
     */
    int chunkIndex = 0;

    /**
     * Posts a preview render 500 ms later through a Handler bound to the calling thread's looper,
     * instead of rendering at once as most listeners do.
     */
    private void scheduleRefresh() {
        Handler refreshHandler = new Handler();
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }
        }, 500);
    }

    /**
     * Attaches change listeners to the settings widgets and shows or hides version-gated rows.
     * continueSequence runs it when a load finishes, after the loaded values are already in the
     * widgets, and it can run again on a later load; the RadioGroup and Spinner setters replace
     * any earlier listener rather than adding one.
     */
    private void setupListeners() {
        /**
         * listen for video type changes
         */
        groupVideoTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedRadioButtonId) {
                // Radio ids map to video system values auto 0, PAL 1 and NTSC 2, the same mapping
                // handleMessage applies in reverse for commands 84 and 8214; applyVideoSystem
                // picks the model by firmware version.
                if (checkedRadioButtonId == R.id.radio_pal) {
                    applyVideoSystem(1);
                } else if (checkedRadioButtonId == R.id.radio_ntsc) {
                    applyVideoSystem(2);
                } else if (checkedRadioButtonId == R.id.radio_auto) {
                    applyVideoSystem(0);
                }
                scheduleRefresh();
            }
        });
        /**
         * units spinner
         */
        spinnerUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position i is stored as-is: before 2.0 into the OSD config model,
                // from 2.0 into the video settings model.
                if (isFcv2OrLater()) {
                    videoSettings.setUnits(i);
                } else {
                    osdSettings.setUnits(i);
                }
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        /**
         * video crosshairs spinner
         */
        spinner_crosshairs_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position indexes the two crosshair labels built in setupViews, so 0 is the
                // off label and 1 the on label.
                int selected = spinner_crosshairs_style.getSelectedItemPosition();
                videoSettings.setCrosshairsStyle(selected);
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        /**
         * video left sidebar spinner
         */
        spinner_left_sidebar_scroll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Positions 0 to 3 follow the order of sidebars_types in setupViews; the same list
                // backs the right sidebar spinner.
                int selected = spinner_left_sidebar_scroll.getSelectedItemPosition();
                videoSettings.setLeftSidebarScroll(selected);
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        /**
         * video right sidebar spinner
         */
        spinner_right_sidebar_scroll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                int selected = spinner_right_sidebar_scroll.getSelectedItemPosition();

                videoSettings.setRightSidebarScroll(selected);
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        /**
         * video sidebar arrows toggle
         */
        sidebar_scroll_arrows_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The switch state is stored as an integer flag, 1 for on and 0 for off;
                // handleMessage 8214 turns any non-zero value back into checked.
                if (isChecked) {
                    videoSettings.setSidebarScrollArrows(1);
                } else {
                    videoSettings.setSidebarScrollArrows(0);
                }
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }

        });
        // Alarm steppers write into fcSettings on 2.0 and later and into osdSettings before that,
        // then redraw; the same split repeats for fly time, altitude, negative altitude and
        // distance.
        rssiStepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (isFcv2OrLater()) {
                    fcSettings.setRssiAlarm(value);
                } else {
                    osdSettings.setRssiAlarm(value);
                }
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }
        });
        flyTimeStepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (isFcv2OrLater()) {
                    fcSettings.setFlyTimeAlarm(value);
                } else {
                    osdSettings.setFlyTimeAlarm(value);
                }
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }
        });
        altitudeStepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (isFcv2OrLater()) {
                    fcSettings.setAltitudeAlarm(value);
                } else {
                    osdSettings.setAltitudeAlarm(value);
                }
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }
        });

        // Temperature rows exist from 2.1.0. Their listeners store tenths of the shown value as
        // integers, so 45.3 becomes Math.round(453.0) = 453, and handleMessage 8212 divides by 10
        // when loading. These listeners do not redraw the preview.
        if (VersionHelper.isAtLeast("FCV", "2.1.0")) {
            requires_v2_1.setVisibility(View.VISIBLE);
            min_imu_temperature_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float value) {
                    fcSettings.setImuTempMin(Math.round(value * 10.0f));
                }
            });
            max_imu_temperature_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float value) {
                    fcSettings.setImuTempMax(Math.round(value * 10.0f));
                }
            });
            min_baro_temperature_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float value) {
                    fcSettings.setBaroTempMin(Math.round(value * 10.0f));
                }
            });
            max_baro_temperature_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float value) {
                    fcSettings.setBaroTempMax(Math.round(value * 10.0f));
                }
            });
        } else {
            requires_v2_1.setVisibility(View.GONE);
        }

        // G-force rows exist from 2.2.0. Values are scaled by 1000 and rounded, so 1.25 becomes
        // 1250, matching the division by 1000 in handleMessage 8212; the current alarm is stored
        // unscaled.
        if (VersionHelper.isAtLeast("FCV", "2.2.0")) {
            requires_v2_2.setVisibility(View.VISIBLE);
            g_force_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float value) {
                    fcSettings.setGForceAlarm(Math.round(value * 1000.0f));
                }
            });
            g_force_axis_min_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float value) {
                    fcSettings.setGForceAxisMin(Math.round(value * 1000.0f));
                }
            });
            g_force_axis_max_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, float value) {
                    fcSettings.setGForceAxisMax(Math.round(value * 1000.0f));
                }
            });
            current_stepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, int value) {
                    fcSettings.setCurrentAlarm(value);
                }
            });
        } else {
            requires_v2_2.setVisibility(View.GONE);
        }

        if (VersionHelper.isAtLeast("FCV", "2.5.0")) {
            requires_v2_5.setVisibility(View.VISIBLE);
        }
        // Up to 1.7.3 the distance and negative altitude rows are hidden and get no listeners;
        // sendLegacySettings uses the matching isNewerThan check to leave those fields out of its
        // payload.
        if (VersionHelper.isAtMost("FCV", "1.7.3")) {
            distance_ll.setVisibility(View.GONE);
            negative_altitude_ll.setVisibility(View.GONE);
        } else {
            negativeAltitudeStepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, int value) {
                    if (isFcv2OrLater()) {
                        fcSettings.setNegativeAltitudeAlarm(value);
                    } else {
                        osdSettings.setNegativeAltitudeAlarm(value);
                    }
                    mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
                }
            });
            distanceStepper.setOnValueChangeListener(new SnappingStepper.OnValueChangeListener() {
                @Override
                public void onValueChange(View view, int value) {
                    if (isFcv2OrLater()) {
                        fcSettings.setDistanceAlarm(value);
                    } else {
                        osdSettings.setDistanceAlarm(value);
                    }
                    mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
                }
            });
        }
        // From 3.1.0 the osd_dji_view section is shown; toggling its switch only redraws the
        // preview and stores nothing in this class.
        if (VersionHelper.isAtLeast("FCV", "3.1.0")) {
            osd_dji_view.setVisibility(View.VISIBLE);
            osdDjiHideUnsupportedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
                }
            });
        }
    }

    /**
     * Wires click handling and fills the spinners whose options do not depend on loaded data; it
     * runs once per onCreateView, before any reply arrives.
     */
    private void setupViews() {
        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        full_screen_btn.setOnClickListener(this);
        previewKk.setOnClickListener(this);
        font_manager_btn.setOnClickListener(this);
        uploadFontBtn.setOnClickListener(this);
        fontUploadProgressBarView.setOnClickListener(this);
        /**
         * Font spinner
         */
        String[] fontTypes = new String[] {
                "Default", "Bold", "Large", "Extra Large",
                "Pelritra", "Digital", "Clarity", "Vision", "Impact", "Impact Mini"
        };

        // These labels must stay in step with the fontFileNames keys, because uploadFont maps the
        // selected label through that map.
        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(activity, fontTypes, fontTypeSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontTypeSpinner.setAdapter(adapter);

        // The grid adapter is given visibleOsdItems itself, so that list is only ever cleared and
        // refilled in place, followed by notifyDataSetChanged, and is never reassigned.
        elementsAdapter = new ElementsAdapter(activity, this, visibleOsdItems);
        elementsGv.setAdapter(elementsAdapter);

        // Firmware 4.0.0 and later offers five unit choices and earlier versions three; the chosen
        // index is sent unchanged.
        unitNames = new String[]{"Imperial", "Metric", "UK"};
        if (VersionHelper.isAtLeast("FCV", "4.0.0")) {
            unitNames = new String[]{"Imperial", "Metric", "Metric + MPH", "UK", "General Aviation"};
        }
        // Spinner Drop down elements
        ArrayAdapter<String> adapter1 = new NullSafeSpinnerAdapter(activity, unitNames, spinnerUnits);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnits.setAdapter(adapter1);


        // Crosshair and sidebar options are used only by the 2.0-and-later video settings, so
        // before 2.0 their block is hidden and those spinners get no adapter.
        if (isFcv2OrLater()) {
            new_view_200.setVisibility(View.VISIBLE);
            String[] crosshairs_types = {getString(R.string.crosshairs_off), getString(R.string.crosshairs_on)};
            ArrayAdapter<String> crosshairsAdapter = new NullSafeSpinnerAdapter(activity, crosshairs_types, spinner_crosshairs_style);
            crosshairsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_crosshairs_style.setAdapter(crosshairsAdapter);


            String[] sidebars_types = {
                    getString(R.string.sidebar_off), getString(R.string.sidebar_always),
                    getString(R.string.sidebar_arm_on), getString(R.string.sidebar_arm_off)
            };
            ArrayAdapter<String> sidebarsAdapterl = new NullSafeSpinnerAdapter(activity, sidebars_types, spinner_left_sidebar_scroll);
            sidebarsAdapterl.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_left_sidebar_scroll.setAdapter(sidebarsAdapterl);

            // Video sidebar spinner
            ArrayAdapter<String> sidebarsAdapterr = new NullSafeSpinnerAdapter(activity, sidebars_types, spinner_right_sidebar_scroll);
            sidebarsAdapterr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_right_sidebar_scroll.setAdapter(sidebarsAdapterr);

        } else {
            new_view_200.setVisibility(View.GONE);
        }

    }

    /**
     * Requests one layout's elements with command 8210 and a one-byte layout index taken from
     * requestIndex, then advances the index; during the initial load the request is also stored
     * with setLastRequest.
     */
    private void sendLayoutRequest() {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8("" + requestIndex));
        if (pendingRequest) ((MainActivity) activity).setLastRequest(8210, data);
        ((MainActivity) activity).sendData(MspCodec.buildPacket(8210, data));
        requestIndex++;
    }

    /**
     * Save button handler: it shows the configuration-set toast and leaves the saving to
     * MainActivity.saveConfiguration.
     */
    private void showSaved() {
        ConnectionManager.showToast(activity, getString(R.string.configuration_set));
        ((MainActivity)activity).saveConfiguration();
    }

    /**
     * Builds the layout picker once layoutCount is known. Index 0 gets the main-layout string, and
     * each other index gets the profile string plus '#' and the index, so three layouts give main,
     * profile#1 and profile#2. Picking an item reloads the grid and preview from layoutElements.
     * With one layout or none, the picker stays hidden.
     */
    private void setupLayoutSpinner() {
        if (layoutCount > 1) {
            spinner_layouts_ll.setVisibility(View.VISIBLE);
            // Creating adapter for spinner
            String[] spinner_layouts_labels = new String[layoutCount];
            for (int i = 0; i < layoutCount; i++) {
                spinner_layouts_labels[i] = (i > 0) ? (getString(R.string.button_profile) + "#" + i) : getString(R.string.osd_layout_main);
            }
            ArrayAdapter<String> layoutsAdapter = new NullSafeSpinnerAdapter(activity, spinner_layouts_labels, spinner_layouts);
            layoutsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_layouts.setAdapter(layoutsAdapter);
            spinner_layouts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    refreshElementsForLayout();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Starts on the main layout, index 0.
            spinner_layouts.setSelection(0);
        } else {
            spinner_layouts_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the selected layout's stored elements into both element lists, notifies the grid
     * adapter and redraws the preview if the viewer exists. It needs an entry in layoutElements
     * for the spinner's position; the fetch loop in handleMessage fills indexes 0 to layoutCount -
     * 1.
     */
    private void refreshElementsForLayout() {
        visibleOsdItems.clear();
        allOsdItems.clear();
        for (OsdElement element : layoutElements.get(spinner_layouts.getSelectedItemPosition())) {
            visibleOsdItems.add(element);
            allOsdItems.add(element);
        }
        elementsAdapter.notifyDataSetChanged();
        if (mOSDInavViewler != null)
            mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
    }

    /**
     * Sets the button icon to match fullScreen, then redraws the preview after 500 ms, as
     * scheduleRefresh does.
     */
    final void updateFullScreenIcon() {
        if (full_screen_btn != null) {
            if (fullScreen) {
                full_screen_btn.setImageResource(R.drawable.osd_full_btn_vertical);
            } else {
                full_screen_btn.setImageResource(R.drawable.osd_full_btn_horizontal);
            }
        }
        Handler refreshHandler = new Handler();
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
            }
        }, 500);
    }

    /**
     * Loads the altitude, negative altitude and distance steppers from fcSettings on 2.0 and later
     * and from osdSettings before that; it runs after a command 8212 reply and when
     * continueSequence ends a load.
     */
    final void loadStepperValues() {
        if (isFcv2OrLater()) {
            altitudeStepper.setValue(fcSettings.getAltitudeAlarm());
            negativeAltitudeStepper.setValue(fcSettings.getNegativeAltitudeAlarm());
            distanceStepper.setValue(fcSettings.getDistanceAlarm());
        } else {
            altitudeStepper.setValue(osdSettings.getAltitudeAlarm());
            negativeAltitudeStepper.setValue(osdSettings.getNegativeAltitudeAlarm());
            distanceStepper.setValue(osdSettings.getDistanceAlarm());
        }

    }

    /**
     * Single version gate used throughout to choose between the pre-2.0 osdSettings model and the
     * fcSettings and videoSettings pair.
     */
    final boolean isFcv2OrLater() {
        return VersionHelper.isAtLeast("FCV", "2.0.0");
    }

    private void applyVideoSystem(int value) {
        if (isFcv2OrLater()) {
            videoSettings.setVideoSystem(value);
        } else {
            osdSettings.setVideoSystem(value);
        }
    }

    /**
     * Sends videoSettings as command 8215 with nine one-byte fields in fixed order: video system,
     * getMainVoltageDecimals, getAhiReverseRoll, crosshairs, left sidebar, right sidebar, arrows,
     * units and getStatsEnergyUnit. The 8215 reply makes handleMessage request 8214, which
     * refreshes the widgets from the device.
     */
    public void sendVideoSettings() {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8("" + videoSettings.getVideoSystem()));
        data.add(MspCodec.toUint8("" + videoSettings.getMainVoltageDecimals()));
        data.add(MspCodec.toUint8("" + videoSettings.getAhiReverseRoll()));
        data.add(MspCodec.toUint8("" + videoSettings.getCrosshairsStyle()));
        data.add(MspCodec.toUint8("" + videoSettings.getLeftSidebarScroll()));
        data.add(MspCodec.toUint8("" + videoSettings.getRightSidebarScroll()));
        data.add(MspCodec.toUint8("" + videoSettings.getSidebarScrollArrows()));
        data.add(MspCodec.toUint8("" + videoSettings.getUnits()));
        data.add(MspCodec.toUint8("" + videoSettings.getStatsEnergyUnit()));
        ((MainActivity) activity).sendData(MspCodec.buildPacket(8215, data));
    }

    /**
     * Starts a load: it sets pendingRequest, shows MainActivity's progress and, 300 ms later,
     * requests command 84 unless the load has already ended.
     */
    public void loadOsdData() {
        pendingRequest = true;
        ((MainActivity) activity).showProgress(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingRequest) ((MainActivity) activity).sendData(MspCodec.buildPacket(84, null));
            }
        }, 300);
    }

    /**
     * Reads the selected font asset, checks its first line for the MAX7456 header, converts each
     * following line into chunk buffers and sends chunk 0. Each later chunk is sent from
     * handleMessage when the command 87 reply for the previous one arrives.
     */
    public void uploadFont() {
        fontUploadProgressBarView.setVisibility(View.VISIBLE);
        // The spinner shows the fontTypes labels, so the lookup yields one of the map's asset base
        // names.
        String fontFileName = fontFileNames.get(fontTypeSpinner.getSelectedItem());
        String fontFilePath = "inav-osd/" + fontFileName + ".mcm";
        String fontContent = AssetReader.readText(activity, fontFilePath);
        // Trimming removes leading and trailing whitespace, so the header is element 0 after the
        // split and no empty final line is parsed.
        fontContent = fontContent.trim();
        String[] fontLines = fontContent.split("\n");
        String fontVersion = fontLines[0];
        // A file whose first line is not MAX7456 is rejected with a toast, and nothing is sent.
        if (!fontVersion.trim().equals("MAX7456")) {
            Toast.makeText(activity, "that font file doesnt have the MAX7456 header, giving up", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies every line after the header; only these data rows are parsed.
        String[] mcmLines = new String[fontLines.length - 1];
        System.arraycopy(fontLines, 1, mcmLines, 0, mcmLines.length);

        List<Integer> charBytes = new ArrayList<>();
        List<Integer> otherCharBytes = new ArrayList<>();
        charDataChunks.clear();
        charCodeChunks.clear();
        String mcmLine;
        for (int i = 0; i < mcmLines.length; i++) {
            mcmLine = mcmLines[i];
            // A chunk is closed once 64 lines have been read (64 × 4 = 256 pair values), before
            // the next line is added; addCharChunk also clears both buffers for reuse.
            if (charBytes.size() == 256) {
                addCharChunk(charBytes, otherCharBytes);
            }
            // Each line yields four values from its first eight characters taken two at a time and
            // parsed in base 2, so 00111100 gives 0, 3, 3, 0. A line shorter than eight
            // characters, or with a digit other than 0 or 1, throws.
            for (int j = 0; j < 8; j += 2) {
                charBytes.add(Integer.parseInt(mcmLine.substring(j, (j + 2)), 2));
            }
            // The whole line is also parsed in base 2, so 00111100 gives 60.
            otherCharBytes.add(Integer.parseInt(mcmLine, 2));
        }
        // Flushes the last group; addCharChunk keeps it only if it holds exactly 64 lines, so a
        // shorter trailing group is not stored.
        addCharChunk(charBytes, otherCharBytes);
        chunkIndex = 0;
        sendNextFontChunk();
    }

    /**
     * Before 2.0 this reaches sendLegacySettings through sendSettingsByVersion; from 2.0 it sends
     * the fcSettings payload as command 8213.
     */
    public void sendFcSettingsWithFallback() {
        if (!isFcv2OrLater()) {
            sendSettingsByVersion();
        } else {
            sendFcSettings();
        }
    }

    /**
     * Picks the settings write for the firmware: video settings as command 8215 from 2.0, legacy
     * OSD settings as command 85 before that.
     */
    public void sendSettingsByVersion() {
        if (isFcv2OrLater()) {
            sendVideoSettings();
        } else {
            sendLegacySettings();
        }
    }

    /**
     * Updates the progress text and bar. If chunks remain, it sends chunk chunkIndex as command 87
     * and records it with setLastRequest. Otherwise it clears the recorded request, shows the done
     * toast and calls MainActivity.finishFontUpload.
     */
    public void sendNextFontChunk() {
        int chunksNeeded = charDataChunks.size();
        // Progress is the share of chunks already acknowledged: chunkIndex 3 of 12 gives 0.25,
        // which is formatted by StringUtils, parsed back and scaled to 25; after the last chunk it
        // reaches 100.
        int progress = (int) (Float.parseFloat(StringUtils.formatFraction((double) chunkIndex / chunksNeeded)) * 100);
        fontUploadProgressBarTip.setText(getString(R.string.osd_uploading_font) + "(" + progress + "%)");
        fontUploadProgressBar.setProgress(progress);
        if (chunkIndex < charDataChunks.size()) {
            List<Integer> data = getCharChunk(chunkIndex);

            ((MainActivity) activity).setLastRequest(87, data);
            ((MainActivity) activity).sendData(MspCodec.buildPacket(87, data));
        } else {
            ((MainActivity) activity).clearLastRequest();
            // done writing
            ConnectionManager.showToast(activity, getString(R.string.osd_font_upload_done));
            ((MainActivity) activity).finishFontUpload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_screen_btn:
                // Flips fullScreen, tells MainActivity, then updates the icon and redraws the
                // preview.
                if (fullScreen) {
                    fullScreen = false;
                } else {
                    fullScreen = true;
                }
                ((MainActivity) activity).setFullScreen(fullScreen);
                updateFullScreenIcon();
                break;
            case R.id.font_manager_btn:
                // The font manager button opens or closes the expandable section, depending on its
                // current state.
                if (fontManagerExpandable.isExpanded()) {
                    fontManagerExpandable.collapse();
                } else {
                    fontManagerExpandable.expand();
                }
                break;
            case R.id.uploadFontBtn:
                uploadFont();
                break;
            case R.id.saveBtn:
                showSaved();
                break;
        }
    }

    /**
     * Inflates the OSD layout, binds the views, opens the osdConfig SharedPreferences, resets
     * osdSettings and sets up the static widgets, then schedules loadOsdData 500 ms later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_osd, null);
        unbinder = ButterKnife.bind(this, view);
        osdPreferences = activity.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
        // With osdSettings cleared, sendLegacySettings sends nothing until a new command 84 reply
        // arrives.
        osdSettings = null;
        setupViews();

        Handler refreshHandler = new Handler();
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOsdData();
            }
        }, 500);
        return view;
    }

    /**
     * Stops MainActivity's timeout timer and clears its recorded request before unbinding the
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).stopTimeoutTimer();
        ((MainActivity) activity).clearLastRequest();
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Reloads from the device each time the fragment resumes, in addition to the delayed load
     * scheduled in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOsdData();
    }

    /**
     * Picks the next step of the initial load from the command just handled; handleMessage calls
     * it only while pendingRequest is true. Commands 84 and 8212 end the load, 8214 requests 8212,
     * and any other command does nothing here.
     */
    private void continueSequence(int lastCommand) {
        switch (lastCommand) {
            case 84:
            case 8212:
                ConnectionManager.dismissLoading();
                ((MainActivity) activity).stopTimeoutTimer();
                ((MainActivity) activity).clearLastRequest();
                // Once pendingRequest is cleared, later 8210 replies are treated as single-layout
                // refreshes and continueSequence is no longer called.
                pendingRequest = false;
                loadStepperValues();
                // Listeners and the layout picker are set up only after the loaded values are in
                // the widgets.
                setupListeners();
                setupLayoutSpinner();
                // From 2.0, named settings are requested through MspCodec.requestSettings, with
                // names added by firmware version. At 2.6.0 that is the two base names, two 2.5.0
                // names and four 2.6.0 names, eight in all; at 4.0.0 it is nineteen.
                if (isFcv2OrLater()) {
                    List<String> settingsMultiRequest = new ArrayList<>();
                    settingsMultiRequest.add("osd_coordinate_digits");
                    settingsMultiRequest.add("osd_plus_code_digits");

                    if (VersionHelper.isAtLeast("FCV", "2.5.0")) {
                        settingsMultiRequest.add("osd_esc_temp_alarm_min");
                        settingsMultiRequest.add("osd_esc_temp_alarm_max");
                        if (VersionHelper.isAtLeast("FCV", "2.6.0")) {
                            settingsMultiRequest.add("osd_crsf_lq_format");
                            settingsMultiRequest.add("osd_snr_alarm");
                            settingsMultiRequest.add("osd_link_quality_alarm");
                            settingsMultiRequest.add("osd_main_voltage_decimals");
                        }
                        if (VersionHelper.isAtLeast("FCV", "3.0.0")) {
                            settingsMultiRequest.add("osd_plus_code_short");
                            settingsMultiRequest.add("osd_home_position_arm_screen");
                            settingsMultiRequest.add("osd_rssi_dbm_alarm");
                        }
                        if (VersionHelper.isAtLeast("FCV", "3.1.0")) {
                            settingsMultiRequest.add("dji_esc_temp_source");
                            settingsMultiRequest.add("dji_rssi_source");
                            settingsMultiRequest.add("osd_speed_source");
                            settingsMultiRequest.add("dji_message_speed_source");
                            settingsMultiRequest.add("dji_use_name_for_messages");
                            settingsMultiRequest.add("dji_use_adjustments");
                            settingsMultiRequest.add("dji_cn_alternating_duration");
                        }
                        if (VersionHelper.isAtLeast("FCV", "4.0.0")) {
                            settingsMultiRequest.add("osd_esc_rpm_precision");
                        }
                    }
                    if (settingsMultiRequest.size() > 0) {
                        MspCodec.requestSettings(activity, settingsMultiRequest);
                    } else {
                        continueSequence(4099);
                    }

                } else {
                    continueSequence(4099);
                }
                break;
            // After the video settings reply, the load continues by requesting command 8212,
            // recorded with setLastRequest.
            case 8214:
                ((MainActivity) activity).setLastRequest(8212, null);
                ((MainActivity) activity).sendData(MspCodec.buildPacket(8212, null));
                break;
        }
    }

    // === Sending helpers ===

    private void sendLayoutSelection(int layout) {
        // Requests one layout's elements with command 8210 without changing requestIndex; it runs
        // after an element write (reply 8211), so the grid shows what the device stored.
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8("" + layout));
        if (pendingRequest) ((MainActivity) activity).setLastRequest(8210, data);
        ((MainActivity) activity).sendData(MspCodec.buildPacket(8210, data));
    }

    // === Message dispatch ===

    @SuppressWarnings("unchecked")
    public void handleMessage(int cmd, Object obj) {
        // Dispatches a decoded reply by command number; obj carries that command's decoded model
        // and may be null. After the switch, each command received while pendingRequest is set
        // goes to continueSequence, so a case that clears pendingRequest also stops the sequence.
        switch (cmd) {
            // During a load, a command 8210 reply comes in one of two shapes: a LayoutInfo starts
            // the per-layout fetch, and a list of elements is one layout's data. Outside a load, a
            // list replaces the selected layout's entry and refreshes the grid.
            case 8210:
                if (obj != null) {
                    if (pendingRequest) {
                        if (obj instanceof LayoutInfo) {
                            // layout info
                            LayoutInfo info = (LayoutInfo) obj;
                            // Restarts the fetch: it stores the layout count and page size, drops
                            // old layouts and requests layout 0.
                            layoutCount = info.getLayoutCount();
                            pageSize = info.getPageSize();
                            layoutElements.clear();
                            requestIndex = 0;
                            sendLayoutRequest();
                        } else {
                            // layout results
                            List<OsdElement> osdItems = (List<OsdElement>) obj;
                            // With three layouts, the request for 0 leaves requestIndex at 1, so
                            // this reply is stored at 0. After layout 2 is stored, requestIndex
                            // equals 3, the loop ends and command 8214 is requested.
                            layoutElements.put(requestIndex - 1, osdItems);
                            if (requestIndex == layoutCount) {
                                ((MainActivity) activity).setLastRequest(8214, null);
                                ((MainActivity) activity).sendData(MspCodec.buildPacket(8214, null));
                            } else {
                                sendLayoutRequest();
                            }
                        }
                    } else {
                        List<OsdElement> osdItems = (List<OsdElement>) obj;
                        layoutElements.put(spinner_layouts.getSelectedItemPosition(), osdItems);
                        refreshElementsForLayout();
                    }
                }
                break;
            // An element write was acknowledged, so the selected layout is fetched again.
            case 8211:
                sendLayoutSelection(spinner_layouts.getSelectedItemPosition());
                break;
            // Loads fcSettings into the steppers. Temperatures are divided by 10 and g-forces by
            // 1000, so a stored 453 shows as 45.3 and 1250 as 1.25, each formatted through
            // StringUtils before parsing to float.
            case 8212:
                if (obj != null) {
                    fcSettings = (FcSettings) obj;
                    rssiStepper.setValue(fcSettings.getRssiAlarm());
                    flyTimeStepper.setValue(fcSettings.getFlyTimeAlarm());
                    if (VersionHelper.isAtLeast("FCV", "2.1.0")) {
                        min_imu_temperature_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) fcSettings.getImuTempMin() / 10)));
                        max_imu_temperature_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) (fcSettings.getImuTempMax()) / 10)));
                        min_baro_temperature_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) fcSettings.getBaroTempMin() / 10)));
                        max_baro_temperature_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) fcSettings.getBaroTempMax() / 10)));
                    }
                    if (VersionHelper.isAtLeast("FCV", "2.2.0")) {
                        g_force_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) fcSettings.getGForceAlarm() / 1000)));
                        g_force_axis_min_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) fcSettings.getGForceAxisMin() / 1000)));
                        g_force_axis_max_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) fcSettings.getGForceAxisMax() / 1000)));
                        current_stepper.setValue(fcSettings.getCurrentAlarm());
                    }

                    loadStepperValues();
                }
                break;
            // A missing view ends this case early, though continueSequence still runs below while
            // a load is pending.
            case 84:
                if (mOSDInavViewler == null) break;
                if (groupVideoTypes == null) break;
                if (spinnerUnits == null) break;
                if (rssiStepper == null) break;
                if (nosomeosdView != null) {
                    if (obj != null) {
                        // A reply with data replaces both element lists and refreshes the grid and
                        // preview. It then sets the video radio (0 auto, 1 PAL, 2 NTSC; other
                        // values leave it as is), sets the units spinner when the value is within
                        // unitNames, and fills the alarm steppers.
                        osdSettings = (OsdConfig) obj;
                        visibleOsdItems.clear();
                        allOsdItems.clear();
                        for (OsdElement element : osdSettings.getElements()) {
                            visibleOsdItems.add(element);
                            allOsdItems.add(element);
                        }
                        elementsAdapter.notifyDataSetChanged();
                        mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
                        int radioID = osdSettings.getVideoSystem();
                        if (radioID == 0) {
                            groupVideoTypes.check(R.id.radio_auto);
                        } else if (radioID == 1) {
                            groupVideoTypes.check(R.id.radio_pal);
                        } else if (radioID == 2) {
                            groupVideoTypes.check(R.id.radio_ntsc);
                        }
                        scheduleRefresh();
                        int unitID = osdSettings.getUnits();
                        if (unitNames != null && unitID < unitNames.length) {
                            spinnerUnits.setSelection(unitID);
                        }
                        rssiStepper.setValue(osdSettings.getRssiAlarm());
                        flyTimeStepper.setValue(osdSettings.getFlyTimeAlarm());
                        altitudeStepper.setValue(osdSettings.getAltitudeAlarm());
                        negativeAltitudeStepper.setValue(osdSettings.getNegativeAltitudeAlarm());
                        distanceStepper.setValue(osdSettings.getDistanceAlarm());
                    } else {
                        // With no data, nosomeosdView is shown in place of the settings and
                        // preview, and loading ends here; because pendingRequest is cleared,
                        // continueSequence is not called afterwards.
                        nosomeosdView.setVisibility(View.VISIBLE);
                        havesomeosdView.setVisibility(View.GONE);
                        osdPreviewView.setVisibility(View.GONE);
                        ((MainActivity) activity).stopTimeoutTimer();
                        ((MainActivity) activity).clearLastRequest();
                        ConnectionManager.dismissLoading();
                        pendingRequest = false;
                    }
                }
                break;
            // The legacy write (command 85) was acknowledged, and command 84 is requested again to
            // reload: 800 ms later during a load, at once otherwise.
            case 85:
                if (pendingRequest) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).sendData(MspCodec.buildPacket(84, null));
                        }
                    }, 800);
                } else {
                    ((MainActivity) activity).sendData(MspCodec.buildPacket(84, null));
                }
                break;
            // Video settings were written; they are read back with command 8214 without recording
            // the request.
            case 8215:
                ((MainActivity) activity).sendData(MspCodec.buildPacket(8214, null));
                break;
            // Fills the video controls from a VideoSettings reply; stored positions go straight to
            // setSelection, so they must lie within each spinner's options.
            case 8214:
                if (groupVideoTypes == null) break;
                if (spinner_crosshairs_style == null) break;
                if (obj != null) {
                    videoSettings = (VideoSettings) obj;
                    int videoType = videoSettings.getVideoSystem();
                    if (videoType == 0) {
                        groupVideoTypes.check(R.id.radio_auto);
                    } else if (videoType == 1) {
                        groupVideoTypes.check(R.id.radio_pal);
                    } else if (videoType == 2) {
                        groupVideoTypes.check(R.id.radio_ntsc);
                    }
                    scheduleRefresh();
                    //crosshairs
                    int crossHirPos = videoSettings.getCrosshairsStyle();
                    spinner_crosshairs_style.setSelection(crossHirPos);
                    //left sidebars
                    int leftSidebarsPos = videoSettings.getLeftSidebarScroll();
                    spinner_left_sidebar_scroll.setSelection(leftSidebarsPos);
                    //right sidebars
                    int rightSidebarsPos = videoSettings.getRightSidebarScroll();
                    spinner_right_sidebar_scroll.setSelection(rightSidebarsPos);
                    //sidebar arrows toggle
                    int arrowsVal = videoSettings.getSidebarScrollArrows();
                    sidebar_scroll_arrows_switch.setChecked((arrowsVal != 0));
                    //units
                    int unitsPos = videoSettings.getUnits();
                    spinnerUnits.setSelection(unitsPos);
                }
                break;
            // Redraws the preview and shows noteTv, posted to the UI thread through
            // MainActivity.runOnUiThread.
            case 4099:
                ((MainActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOSDInavViewler.render(INAVOSDFragment.this, visibleOsdItems);
                        noteTv.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // A font chunk was acknowledged; the next one is sent, or the upload finishes if none
            // remain.
            case 87:
                chunkIndex++;
                sendNextFontChunk();
                break;
        }
        if (pendingRequest) {
            continueSequence(cmd);
        }
    }

    // === Data building ===

    public List<Integer> buildBlankCharBytes() {
        // Returns 54 entries of 0x55, the fill getCharChunk sends when a chunk index has no stored
        // data.
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 54; i++) {
            data.add(0x55);
        }
        return data;
    }

    /**
     * Builds the command 8213 payload from fcSettings: the RSSI alarm as one byte, then fly time,
     * altitude, distance and negative altitude as two bytes each. The 2.2.0 fields (three two-byte
     * g-force values and the one-byte current alarm) come before the 2.1.0 temperature fields
     * (four two-byte values). The payload is 9 bytes before 2.1.0, 17 for 2.1.x and 24 from 2.2.0.
     */
    public void sendFcSettings() {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8("" + fcSettings.getRssiAlarm()));
        int[] as = MspCodec.toUint16("" + fcSettings.getFlyTimeAlarm());
        data.add(as[0]);
        data.add(as[1]);
        as = MspCodec.toUint16("" + fcSettings.getAltitudeAlarm());
        data.add(as[0]);
        data.add(as[1]);
        as = MspCodec.toUint16("" + fcSettings.getDistanceAlarm());
        data.add(as[0]);
        data.add(as[1]);
        as = MspCodec.toUint16("" + fcSettings.getNegativeAltitudeAlarm());
        data.add(as[0]);
        data.add(as[1]);
        if (VersionHelper.isAtLeast("FCV", "2.2.0")) {
            as = MspCodec.toUint16("" + fcSettings.getGForceAlarm());
            data.add(as[0]);
            data.add(as[1]);
            as = MspCodec.toUint16("" + fcSettings.getGForceAxisMin());
            data.add(as[0]);
            data.add(as[1]);
            as = MspCodec.toUint16("" + fcSettings.getGForceAxisMax());
            data.add(as[0]);
            data.add(as[1]);
            data.add(MspCodec.toUint8("" + fcSettings.getCurrentAlarm()));
        }
        if (VersionHelper.isAtLeast("FCV", "2.1.0")) {
            as = MspCodec.toUint16("" + fcSettings.getImuTempMin());
            data.add(as[0]);
            data.add(as[1]);
            as = MspCodec.toUint16("" + fcSettings.getImuTempMax());
            data.add(as[0]);
            data.add(as[1]);
            as = MspCodec.toUint16("" + fcSettings.getBaroTempMin());
            data.add(as[0]);
            data.add(as[1]);
            as = MspCodec.toUint16("" + fcSettings.getBaroTempMax());
            data.add(as[0]);
            data.add(as[1]);
        }
        ((MainActivity) activity).sendData(MspCodec.buildPacket(8213, data));

    }

    /**
     * Sends command 85 only when osdSettings is loaded. The payload is a leading toUint8 of -1,
     * then video system, units and RSSI alarm as one byte each, then capacity, fly time and
     * altitude alarms as two bytes each. After 1.7.3 distance and negative altitude are added,
     * giving 10 bytes up to 1.7.3 and 14 after.
     */
    public void sendLegacySettings() {
        if (osdSettings != null) {
            List<Integer> data = new ArrayList<>();
            data.add(MspCodec.toUint8("-1"));
            data.add(MspCodec.toUint8("" + osdSettings.getVideoSystem()));
            data.add(MspCodec.toUint8("" + osdSettings.getUnits()));
            data.add(MspCodec.toUint8("" + osdSettings.getRssiAlarm()));
            int[] as = MspCodec.toUint16("" + osdSettings.getCapacityAlarm());
            data.add(as[0]);
            data.add(as[1]);
            as = MspCodec.toUint16("" + osdSettings.getFlyTimeAlarm());
            data.add(as[0]);
            data.add(as[1]);
            as = MspCodec.toUint16("" + osdSettings.getAltitudeAlarm());
            data.add(as[0]);
            data.add(as[1]);
            if (VersionHelper.isNewerThan("FCV", "1.7.3")) {
                as = MspCodec.toUint16("" + osdSettings.getDistanceAlarm());
                data.add(as[0]);
                data.add(as[1]);
                as = MspCodec.toUint16("" + osdSettings.getNegativeAltitudeAlarm());
                data.add(as[0]);
                data.add(as[1]);
            }

            ((MainActivity) activity).sendData(MspCodec.buildPacket(85, data));
        }

    }

    /**
     * Writes one element's position: from 2.0 with the layout-aware command 8211, before that with
     * command 85.
     */
    public void sendElement(OsdElement element) {
        if (isFcv2OrLater()) {
            sendElementV2(element);
        } else {
            sendElementLegacy(element);
        }
    }

    /**
     * The payload is the selected layout index, the element id, and the position from
     * PositionHelper.encodePosition split into two bytes by toUint16; the reply is handled as
     * command 8211.
     */
    public void sendElementV2(OsdElement element) {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8("" + spinner_layouts.getSelectedItemPosition()));
        data.add(MspCodec.toUint8("" + element.getId()));

        int[] as = MspCodec.toUint16("" + PositionHelper.encodePosition(element));
        data.add(as[0]);
        data.add(as[1]);
        ((MainActivity) activity).sendData(MspCodec.buildPacket(8211, data));
    }

    /**
     * The payload is the element id followed by the two-byte encoded position; it shares command
     * 85 with sendLegacySettings, whose first byte is toUint8 of -1 instead of an id.
     */
    public void sendElementLegacy(OsdElement element) {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8("" + element.getId()));

        int[] as = MspCodec.toUint16("" + PositionHelper.encodePosition(element));
        data.add(as[0]);
        data.add(as[1]);
        ((MainActivity) activity).sendData(MspCodec.buildPacket(85, data));
    }

    // === Char chunk handling ===

    public void addCharChunk(List<Integer> charBytes, List<Integer> otherCharBytes) {
        // Stores a chunk only when exactly 64 whole-line values are buffered; otherwise both
        // buffers are left unchanged. Copies are stored, so clearing the working buffers
        // afterwards does not empty the stored chunk.
        if (otherCharBytes.size() != 64) {
            return;
        }
        List<Integer> oc = new ArrayList<>();
        for (Integer charByte : charBytes) {
            oc.add(charByte);
        }
        List<Integer> os = new ArrayList<>();
        for (Integer otherCharByte : otherCharBytes) {
            os.add(otherCharByte);
        }
        charDataChunks.add(oc);
        charCodeChunks.add(os);
        charBytes.clear();
        otherCharBytes.clear();
    }

    /**
     * Builds the command 87 payload for one chunk. The chunk index goes first, as one byte up to
     * 255 and as two bytes from toUint16 above that, followed by at most 54 values from
     * charCodeChunks. A missing or null chunk is sent with the blank fill instead; index 3 with a
     * 64-value chunk gives 1 + 54 = 55 entries.
     */
    public List<Integer> getCharChunk(int chunkIndex) {
        List<Integer> output = new ArrayList<>();
        if (chunkIndex > 255) {
            int[] as = MspCodec.toUint16("" + chunkIndex);
            output.add(as[0]);
            output.add(as[1]);
        } else {
            output.add(chunkIndex);
        }
        List<Integer> charCodeChunk;
        if (chunkIndex < charCodeChunks.size()) {
            charCodeChunk = charCodeChunks.get(chunkIndex);
            if (charCodeChunk == null) {
                charCodeChunk = buildBlankCharBytes();
            }
        } else {
            charCodeChunk = buildBlankCharBytes();
        }
        int maxSupported = 54;
        int numCharsUploaded = 0;
        for (Integer charByte : charCodeChunk) {
            if (numCharsUploaded >= maxSupported) break;

            output.add(charByte);
            numCharsUploaded += 1;
        }
        return output;
    }

    /**
     * Runs when a font upload ends. A null progress view means the views are gone, so only the
     * loading indicator and MainActivity.id are reset. On success the progress view is hidden and
     * the font manager collapsed after 2 s; on failure the same happens at once, after the loading
     * indicator is dismissed.
     */
    public void onUploadFinished(boolean success) {
        // Views already unbound
        if (fontUploadProgressBarView == null) {
            ConnectionManager.dismissLoading();
            ((MainActivity) activity).id = 0;
            return;
        }
        if (success) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fontUploadProgressBarView.setVisibility(View.GONE);
                    if (fontManagerExpandable.isExpanded()) fontManagerExpandable.collapse();
                    ((MainActivity) activity).id = 0;
                }
            }, 2000);
        } else {
            ConnectionManager.dismissLoading();
            // fail
            fontUploadProgressBarView.setVisibility(View.GONE);
            if (fontManagerExpandable.isExpanded()) fontManagerExpandable.collapse();
            ((MainActivity) activity).id = 0;
        }
    }

}
