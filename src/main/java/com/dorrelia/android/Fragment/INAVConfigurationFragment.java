/*
 * Shows and edits a flight controller's configuration screen by reading settings blocks as
 * MspCodec-encoded commands and writing them back on save. scheduleReload starts a read chain:
 * each reply reaches onMessage, which stores the decoded model object and passes the reply code to
 * sendRequest. That code picks the next request until code 8208 fills the views through
 * populateViews. saveSettings copies the view values into the same model objects and starts a
 * write chain, in which each acknowledgement routed through handleResponse sends the next block,
 * ending with an EEPROM write, after which a 250 message triggers the reboot. The host activity
 * must be MainActivity, since every send, timeout and loading call casts the context to it.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import config.ApiVersion;
import config.BitUtil;
import config.FeatureRegistry;
import config.MixerRegistry;
import config.VtxTable;
import model.AlignmentConfig;
import model.ArmConfig;
import model.BatteryConfig;
import model.BatteryInfo;
import model.DeadbandConfig;
import model.FcConfig;
import model.FcStatus;
import model.GpsConfig;
import model.GyroConfig;
import model.MixerPreset;
import model.SensorConfig;
import model.VtxSettings;
import msp.MspCodec;
import report.Analytics;
import utils.ColorConverter;
import utils.ConnectionManager;
import utils.StringUtils;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Implements OnClickListener only for the save button. Every other control has its own listener
 * that writes straight into the model fields below, so those models hold unsaved edits until the
 * write chain sends them.
 */
public class INAVConfigurationFragment extends Fragment implements View.OnClickListener {

    /**
     * Loop time from reply 73, written back by sendLoopTime. The option labels map to it as the
     * cycle period in microseconds, e.g. "1kHz" is 1000 and "8kHz" is 125; values below 500 show
     * the loop-time warning when the views are filled.
     */
    int loopTime = 0;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Bound from the layout by ButterKnife. Many of these rows are shown or hidden by firmware
     * version in applyVersionVisibility and in sendRequest(4099).
     */
    View deadband_throttle_line, tzAutomaticDSTLine, async_mode_line, accelerometer_frequency_line, pitch_degrees_line, roll_degrees_line, tzOffsetLine, attitude_frequency_line, vtx_view, battery_capacity_view, sensor_rangefinder_line, sensor_opflow_line, configuration_system_view, requiresline1_v2_5, requiresline2_v2_5, requiresline3_v2_5, gpsUseGalileoLine, mixer_view;

    /**
     * For the sensor and option spinners, the selected position is itself the stored value, so
     * each list's order must match the numbering the firmware reports for that version.
     */
    Spinner spinner_gyro_lpf, spinner_voltagesource, spinner_mixer, spinner_gps_protocol, spinner_magalign, spinner_ga_type, spinner_sensor_accelerometer, spinner_sensor_magnetometer, spinner_fc_loop_time, spinner_async_mode, spinner_i2c_speed, spinner_accelerometer_frequency, spinner_attitude_frequency, spinner_sensor_barometer, spinner_sensor_pitot, spinner_sensor_rangefinder, spinner_sensor_opflow, spinner_battery_capacity_unit, tzAutomaticDSTSpinner, spinner_vtx_band, spinner_vtx_channel, spinner_vtx_power, spinner_vtx_lower_power_disarm, spinner_voltage_meter_type, spinner_current_meter_type;

    LinearLayout sensor_opflow_ll, accelerometer_frequency_view, attitude_frequency_view, sensor_rangefinder_ll, async_mode_ll, tzAutomaticDSTView, tzOffsetView, gpsUseGalileoView, battery_cells_view, cell_detect_voltage_view, requires3_v2_5, requires2_v2_5, requires1_v2_5, roll_degrees_view, pitch_degrees_view, deadband_throttle_view, voltagesource_view, new_current_meter_offset_view, old_current_meter_offset_view, features_lv;

    /**
     * Integer steppers hold raw stored values, while several float steppers hold values scaled for
     * display, e.g. board alignment in degrees rather than tenths.
     */
    SnappingStepper neutral_stepper, tzOffsetStepper, old_current_meter_offset_stepper, current_meter_scale_stepper, voltage_scale_stepper, deadband_throttle_stepper, deadband_high_stepper, deadband_low_stepper, battery_capacity_stepper, battery_capacity_critical_stepper, battery_capacity_warning_stepper, battery_cells_stepper;

    SnappingFloatStepper new_current_meter_offset_stepper, warning_cell_voltage_stepper, maxmum_cell_voltage_stepper, minimum_cell_voltage_stepper, cell_detect_voltage_stepper, magnetometer_stepper, roll_stepper, pitch_stepper, yaw_stepper;

    TextView i2c_speed_warning, vtx_title, vtx_no_band, rollPitchAdjustmentsMovedWarning, battery_current_value, battery_voltage_value, gyrolpf_info, looptime_warning, save_reboot_btn;

    SwitchButton current_meter_features_switch, battery_voltage_monitoring_switch, gpsUseGalileoSwitch, gps_switch;

    EditText craft_name_tv;

    ImageView mixer_img;

    /**
     * Model objects are filled by onMessage during the read chain and shared by populateViews, the
     * listeners, saveSettings and the send methods. The write chain serializes whatever they hold
     * at the moment each block is sent.
     */
    GyroConfig gyroConfig;
    /**
     * Holds the mixer, feature bits, board alignment and current-meter values; set from reply 66
     * and sent whole with command 67.
     */
    FcConfig mixConfig;
    /**
     * From reply 8208; its platform type decides whether updateGyroInfo shows a notice.
     */
    FcStatus fcStatus;
    SensorConfig sensorConfig;
    /**
     * Set from reply 61 and sent by sendPosition as the auto-disarm delay and kill-switch bytes
     * with command 62.
     */
    ArmConfig positionConfig;
    /**
     * Besides battery values it carries the throttle values, GPS protocol, SBAS mode and
     * magnetometer declination. It is set from reply 114 or 8195 and sent with command 207 or
     * 8196.
     */
    BatteryConfig batteryConfig;
    /**
     * Carries the loop-denominator and PWM values that sendGpsConfig sends with command 91; set
     * from reply 90.
     */
    GpsConfig gpsConfig;
    DeadbandConfig deadbandConfig;
    AlignmentConfig alignmentConfig;
    VtxSettings vtxSettings;

    /**
     * The hosting activity, taken in onCreateView and cast to MainActivity for every send, timeout
     * and loading call.
     */
    Context context;

    /**
     * Mixer presets from MixerRegistry. Mixer spinner positions index into this list, and
     * findMixerIndex maps a stored mixer id back to a position.
     */
    List<MixerPreset> mixerList;

    /**
     * Inflates the layout by resource id without a parent, then binds the views. Binding must come
     * before applyVersionVisibility because that method uses the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(2131427796, null);
        unbinder = ButterKnife.bind( this, view );

        applyVersionVisibility();

        return view;
    }

    /**
     * Sets the rows that depend only on firmware version, before any data arrives. Rows for
     * settings read by name from 2.5.0 and 2.6.0 are handled later in sendRequest(4099). The 2.1.0
     * and 3.0.0 checks set only one side and leave the other case to the layout's own visibility.
     */
    private void applyVersionVisibility() {
        // From 1.7.0 the rangefinder row replaces the throttle deadband row; before it, the
        // reverse.
        if(ApiVersion.isAtLeast("FCV","1.7.0")) {
            sensor_rangefinder_line.setVisibility(View.VISIBLE);
            sensor_rangefinder_ll.setVisibility(View.VISIBLE);
            deadband_throttle_view.setVisibility(View.GONE);
            deadband_throttle_line.setVisibility(View.GONE);
        }else{
            sensor_rangefinder_line.setVisibility(View.GONE);
            sensor_rangefinder_ll.setVisibility(View.GONE);
            deadband_throttle_view.setVisibility(View.VISIBLE);
            deadband_throttle_line.setVisibility(View.VISIBLE);
        }

        // Before 1.8.1 the cell voltages travel as one byte each in tenths of a volt, so the
        // steppers move in 0.1 V steps and voltage scale stops at 255, the largest byte value. The
        // capacity row is hidden because only sendBatteryConfigV2 sends capacity.
        if(ApiVersion.isLessThan("FCV","1.8.1")) {
            minimum_cell_voltage_stepper.setValueSlowStep(0.1f);
            maxmum_cell_voltage_stepper.setValueSlowStep(0.1f);
            warning_cell_voltage_stepper.setValueSlowStep(0.1f);
            voltage_scale_stepper.setMaxValue(255);
            battery_capacity_view.setVisibility(View.GONE);
        }else{
            battery_capacity_view.setVisibility(View.VISIBLE);
        }

        // From 2.0.0 the current offset uses the float stepper (stored value divided by 10), and
        // the voltage source, cell count and cell-detect rows match the extra fields
        // sendBatteryConfigV2 adds. Before 2.0.0 the integer offset stepper and the mixer row are
        // shown instead.
        if(ApiVersion.isAtLeast("FCV","2.0.0")) {
            new_current_meter_offset_view.setVisibility(View.VISIBLE);
            old_current_meter_offset_view.setVisibility(View.GONE);
            mixer_view.setVisibility(View.GONE);

            sensor_opflow_line.setVisibility(View.VISIBLE);
            sensor_opflow_ll.setVisibility(View.VISIBLE);

            voltagesource_view.setVisibility(View.VISIBLE);
            battery_cells_view.setVisibility(View.VISIBLE);
            cell_detect_voltage_view.setVisibility(View.VISIBLE);
        }else{
            old_current_meter_offset_view.setVisibility(View.VISIBLE);
            new_current_meter_offset_view.setVisibility(View.GONE);
            mixer_view.setVisibility(View.VISIBLE);

            sensor_opflow_line.setVisibility(View.GONE);
            sensor_opflow_ll.setVisibility(View.GONE);

            voltagesource_view.setVisibility(View.GONE);
            battery_cells_view.setVisibility(View.GONE);
            cell_detect_voltage_view.setVisibility(View.GONE);
        }

        // From 2.1.0 the async mode and task-frequency rows are hidden; populateViews fills async
        // mode and accelerometer frequency only below that version.
        if(ApiVersion.isAtLeast("FCV","2.1.0")) {
            async_mode_ll.setVisibility(View.GONE);
            async_mode_line.setVisibility(View.GONE);
            accelerometer_frequency_view.setVisibility(View.GONE);
            accelerometer_frequency_line.setVisibility(View.GONE);
            attitude_frequency_line.setVisibility(View.GONE);
            attitude_frequency_view.setVisibility(View.GONE);
        }

        // Below 3.0.0 roll and pitch alignment are edited here; from 3.0.0 saveSettings sends the
        // stored roll and pitch unchanged.
        if(ApiVersion.isLessThan("FCV","3.0.0")) {
            configuration_system_view.setVisibility(View.VISIBLE);
            roll_degrees_view.setVisibility(View.VISIBLE);
            roll_degrees_line.setVisibility(View.VISIBLE);
            pitch_degrees_view.setVisibility(View.VISIBLE);
            pitch_degrees_line.setVisibility(View.VISIBLE);
            rollPitchAdjustmentsMovedWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the activity's loading indicator and timeout, which a running read or write chain may
     * have started, then releases the view bindings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).hideLoading();
        ((MainActivity) context).cancelTimeout();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the activity's id field is not 1, resetting it to 0 before scheduling
        // the read chain.
        if (((MainActivity) context).id != 1) {
            ((MainActivity) context).id = 0;
            scheduleReload();
        }
    }

    /**
     * Marks task 1 on the activity and, after 300 ms, sends command 66. Its reply enters onMessage
     * and starts the chain in sendRequest. Here and in every send method, setPendingCommand gets
     * the same code and payload just before sendData.
     */
    public void scheduleReload() {
        ((MainActivity) context).startTask(1);
        // start the read chain with the first settings block
        new Handler().postDelayed(() -> {
            ((MainActivity) context).setPendingCommand(66, null);
            ((MainActivity) context).sendData(MspCodec.encode(66, null));
        }, 300);
    }

    /**
     * Takes the connection state after a reboot. When connected, the screen reloads after 2 s;
     * when not, the dialog is dismissed and the activity is put into its disconnected state with
     * id 0.
     */
    public void handleReboot(boolean connected) {
        if(connected) {
            new Handler().postDelayed(() -> scheduleReload(), 2000);
        }else {
            ConnectionManager.dismissDialog();
            ((MainActivity) context).showDisconnected();
            ((MainActivity) context).resetState();
            ((MainActivity) context).id = 0;
        }
    }

    /**
     * List positions map to sensorConfig's accelerometer value in both directions, and the 3.1.0
     * list has 10 entries against 13. The same stored value can therefore name a different entry
     * depending on version, e.g. position 2.
     */
    private String[] getAccelerometerNames() {
        if(ApiVersion.isAtLeast("FCV","3.1.0")) {
            return new String[]{"NONE", "AUTO", "MPU6050", "LSM303DLHC", "MPU6000", "MPU6500", "MPU9250", "BMI160", "ICM20689", "FAKE"};
        }else {
            return new String[]{"NONE", "AUTO", "ADXL345", "MPU6050", "MMA845x", "BMA280", "LSM303DLHC", "MPU6000", "MPU6500", "MPU9250", "BMI160", "ICM20689", "FAKE"};
        }
    }

    /**
     * Six labels whose positions match getFrequencyIndex and getFrequencyFromIndex; changing this
     * order means changing both.
     */
    private String[] getFrequencyNames() {
        return new String[]{"100Hz", "200Hz", "250Hz", "500Hz", "750Hz", "1kHz"};
    }

    /**
     * Separate lists for 2.6.0 and later, 2.4.0 and later, and older firmware. Each newer list
     * inserts entries before the last one, so the last entry sits at position 11, 9 or 8
     * respectively.
     */
    private String[] getBarometerNames() {
        if(ApiVersion.isAtLeast("FCV","2.6.0")) {
            return new String[]{"NONE", "AUTO", "BMP085", "MS5611", "BMP280", "MS5607", "LPS25H", "SPL06", "BMP388", "DPS310", "MSP", "FAKE"};
        }else if(ApiVersion.isAtLeast("FCV","2.4.0")){
            return new String[]{"NONE", "AUTO", "BMP085", "MS5611", "BMP280", "MS5607", "LPS25H", "SPL06", "BMP388", "FAKE"};
        }else{
            return new String[]{"NONE", "AUTO", "BMP085", "MS5611", "BMP280", "MS5607", "LPS25H", "SPL06", "FAKE"};
        }
    }

    /**
     * Returns 125 when the gyro LPF spinner shows "256Hz" and 1000 otherwise, including while the
     * spinner field is null. getLoopTimeOptions, getLoopTimeFromIndex and getLoopTimeIndex all
     * branch on this value, so the selected filter decides which loop times exist.
     */
    private int getGyroLoopRate() {
        if(spinner_gyro_lpf != null && spinner_gyro_lpf.getSelectedItem().toString().equals("256Hz")) {
            return 125;
        }else{
            return 1000;
        }
    }

    /**
     * Labels follow the same order as getLoopTimeFromIndex's values, e.g. at rate 125 position 4
     * is "667Hz" and maps to 1500. Each 3.0.0 list is a prefix of the older one, so shared
     * positions keep their meaning.
     */
    final String[] getLoopTimeOptions() {
        switch(getGyroLoopRate()) {
            case 1000:
                if(ApiVersion.isAtLeast("FCV","3.0.0")) {
                    return new String[]{"1kHz"};
                }else{
                    return new String[]{"1kHz", "500Hz", "250Hz"};
                }
            case 125:
                if(ApiVersion.isAtLeast("FCV","3.0.0")) {
                    return new String[]{"8kHz", "4kHz", "2kHz", "1kHz"};
                }else {
                    return new String[]{"8kHz", "4kHz", "2kHz", "1kHz", "667Hz", "500Hz", "334Hz", "250Hz"};
                }
            default:
                return null;
        }
    }

    /**
     * Maps a task frequency in Hz to its position in getFrequencyNames; any other value, e.g. 300,
     * gives 0, which is "100Hz".
     */
    private int getFrequencyIndex(int loopTime) {
        int id = 0;
        switch(loopTime) {
            case 100:
                id = 0;
                break;
            case 200:
                id = 1;
                break;
            case 250:
                id = 2;
                break;
            case 500:
                id = 3;
                break;
            case 750:
                id = 4;
                break;
            case 1000:
                id = 5;
                break;

        }
        return id;
    }

    /**
     * The 2.6.0 list inserts one entry before the last, so the last entry moves from position 12
     * to 13; the position is stored as the magnetometer value.
     */
    private String[] getMagnetometerNames() {
        if(ApiVersion.isAtLeast("FCV","2.6.0")) {
            return new String[]{"NONE", "AUTO", "HMC5883", "AK8975", "GPSMAG", "MAG3110", "AK8963", "IST8310", "QMC5883", "MPU9250", "IST8308", "LIS3MDL", "MSP", "FAKE"};
        }else{
            return new String[]{"NONE", "AUTO", "HMC5883", "AK8975", "GPSMAG", "MAG3110", "AK8963", "IST8310", "QMC5883", "MPU9250", "IST8308", "LIS3MDL", "FAKE"};
        }
    }

    /**
     * From 2.7.0 one entry is removed at position 1, so every later name moves up one position for
     * the same stored value.
     */
    private String[] getOpflowNames() {
        if(ApiVersion.isAtLeast("FCV","2.7.0")) {
            return new String[]{"NONE", "CXOF", "MSP", "FAKE"};
        }else{
            return new String[]{"NONE", "PMW3901", "CXOF", "MSP", "FAKE"};
        }
    }

    /**
     * The 2.6.0 list only appends at the end, so positions 0 to 5 keep their meaning on both
     * versions.
     */
    private String[] getPitotNames() {
        if(ApiVersion.isAtLeast("FCV","2.6.0")) {
            return new String[]{"NONE", "AUTO", "MS4525", "ADC", "VIRTUAL", "FAKE", "MSP"};
        }else{
            return new String[]{"NONE", "AUTO", "MS4525", "ADC", "VIRTUAL", "FAKE"};
        }
    }

    /**
     * The two lists differ in entries and order, although both have eight, so the same stored
     * value names a different device depending on version.
     */
    private String[] getRangefinderNames() {
        if(ApiVersion.isAtLeast("FCV","3.1.0")) {
            return new String[]{"NONE", "SRF10", "INAV_I2C", "VL53L0X", "MSP", "Benewake TFmini", "VL53L1X", "US42"};
        }else{
            return new String[]{"NONE", "HCSR04", "SRF10", "INAV_I2C", "VL53L0X", "MSP", "UIB", "Benewake TFmini"};
        }
    }

    /**
     * Fills every control from the models collected by the read chain and attaches the listeners
     * that write edits back. It returns early only when mixConfig is missing and uses the other
     * models directly, so it must run after the whole chain, which is why sendRequest calls it
     * from the final step, 8208. It can run again after a reload, so the feature rows are cleared
     * before they are rebuilt.
     */
    private void populateViews() {

        if (mixConfig == null)
            return;

        save_reboot_btn.setOnClickListener(this);

        // Keeps the preset list in the field too, because the mixer listener and findMixerIndex
        // read it later.
        List<MixerPreset> mixerList2 = mixerList = MixerRegistry.getMixers();

        String[] craftTypes;
        craftTypes = new String[mixerList2.size()];

        for (int i = 0; i < mixerList2.size(); i++) {
            craftTypes[i] = mixerList2.get(i).getName();
        }

        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(this.context, craftTypes, spinner_mixer);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_mixer.setAdapter(adapter);

        // The old listener is detached before the stored mixer is selected, and the image for that
        // position is set by hand. The new listener then updates both the image and mixConfig when
        // the user changes the mixer.
        spinner_mixer.setOnItemSelectedListener(null);
        int mixerValue = mixConfig.getMixer();
        // A mixer id that is not in the list falls back to position 0, as findMixerIndex returns 0
        // when nothing matches.
        int pos = findMixerIndex(mixerValue);

        spinner_mixer.setSelection(pos);
        mixer_img.setImageResource(this.mixerList.get(pos).getImageResource());

        spinner_mixer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                mixer_img.setImageResource(mixerList.get(i).getImageResource());
                mixConfig.setMixer(mixerList.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Clearing the container keeps repeated calls from stacking duplicate feature rows.
        features_lv.removeAllViews();
        List<FeatureRegistry.FeatureItem> featureList = FeatureRegistry.getFeatures(this.context);
        for (int i = 0 ; i < featureList.size(); i++) {
            // Features in the "other" group each get an inflated row. The rest are matched by name
            // to the fixed GPS, VBAT and CURRENT_METER switches, and any other name is skipped.
            if(featureList.get(i).getGroup().equals("other")) {
                View layoutView = LayoutInflater.from(this.context).inflate(2131427843,null);
                SwitchButton itemSwitch = (SwitchButton)layoutView.findViewById(R.id.switch_button);
                TextView titleTv = (TextView)layoutView.findViewById(R.id.title_tv);
                View line = layoutView.findViewById(R.id.line);
                // The separator is hidden when the entry is at the last index of featureList.
                if(i == featureList.size() - 1)
                    line.setVisibility(View.GONE);
                else
                    line.setVisibility(View.VISIBLE);

                // With the listener removed, setChecked cannot trigger a callback, so loading the
                // state does not rewrite the feature bits.
                itemSwitch.setOnCheckedChangeListener(null);
                if (BitUtil.isBitSet(mixConfig.getFeatures() ,featureList.get(i).getBit())) {
                    itemSwitch.setChecked(true);
                } else {
                    itemSwitch.setChecked(false);
                }

                final int value = featureList.get(i).getBit();

                itemSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // Reads the feature word when the switch is toggled rather than when it is
                        // bound, so changes other switches made in between are kept.
                        int curConfig = mixConfig.getFeatures();
                        if(isChecked){
                            mixConfig.setFeatures(BitUtil.setBit(curConfig, value));
                        } else {
                            mixConfig.setFeatures(BitUtil.clearBit(curConfig, value));
                        }
                    }
                });

                titleTv.setText(featureList.get(i).getDescription());
                features_lv.addView(layoutView);

            }else {
                switch (featureList.get(i).getName()) {
                    case "GPS":
                        final int value = featureList.get(i).getBit();
                        boolean bitValue = BitUtil.isBitSet(mixConfig.getFeatures(), value);
                        gps_switch.setOnCheckedChangeListener(null);
                        gps_switch.setChecked(bitValue);
                        gps_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                int curConfig = mixConfig.getFeatures();
                                if(isChecked){
                                    mixConfig.setFeatures(BitUtil.setBit(curConfig, value));
                                } else {
                                    mixConfig.setFeatures(BitUtil.clearBit(curConfig, value));
                                }
                            }
                        });
                        break;

                    case "VBAT":
                        final int value_vbat = featureList.get(i).getBit();
                        boolean bitValue_vbat = BitUtil.isBitSet(mixConfig.getFeatures(), value_vbat);
                        battery_voltage_monitoring_switch.setOnCheckedChangeListener(null);
                        battery_voltage_monitoring_switch.setChecked(bitValue_vbat);
                        battery_voltage_monitoring_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                int curConfig = mixConfig.getFeatures();
                                if(isChecked){
                                    mixConfig.setFeatures(BitUtil.setBit(curConfig, value_vbat));
                                } else {
                                    mixConfig.setFeatures(BitUtil.clearBit(curConfig, value_vbat));
                                }
                            }
                        });
                        break;

                    case "CURRENT_METER":
                        final int value_cmeter = featureList.get(i).getBit();
                        boolean bitValue_cmeter = BitUtil.isBitSet(mixConfig.getFeatures(), value_cmeter);
                        current_meter_features_switch.setOnCheckedChangeListener(null);
                        current_meter_features_switch.setChecked(bitValue_cmeter);
                        current_meter_features_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                int curConfig = mixConfig.getFeatures();
                                if(isChecked){
                                    mixConfig.setFeatures(BitUtil.setBit(curConfig, value_cmeter));
                                } else {
                                    mixConfig.setFeatures(BitUtil.clearBit(curConfig, value_cmeter));
                                }
                            }
                        });
                        break;


                }
            }
        }
        // Set Mag Align options
        ArrayAdapter<String> adapter2 = new NullSafeSpinnerAdapter(this.context, FeatureRegistry.getMagAlignNames(), spinner_magalign);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_magalign.setAdapter(adapter2);
        // The mag alignment position equals the stored alignment value; saveSettings reads it back
        // by position.
        if (alignmentConfig != null) {
            spinner_magalign.setSelection(alignmentConfig.getMagAlign());
        }

        // GPS protocol and SBAS mode are kept in batteryConfig, which sends them in the
        // battery-config write as command 207 or 8196.
        String[] gpsProtocolOptions = FeatureRegistry.getGpsProtocolNames();
        String[] gaTypeOptions = FeatureRegistry.getSbasModeNames();

        ArrayAdapter<String> adapter5 = new NullSafeSpinnerAdapter(this.context, gpsProtocolOptions, spinner_gps_protocol);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_gps_protocol.setAdapter(adapter5);
        spinner_gps_protocol.setOnItemSelectedListener(null);
        if (batteryConfig != null){
            spinner_gps_protocol.setSelection(batteryConfig.getGpsProtocol());
        }

        spinner_gps_protocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                batteryConfig.setGpsProtocol(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> adapter6 = new NullSafeSpinnerAdapter(this.context, gaTypeOptions, spinner_ga_type);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_ga_type.setAdapter(adapter6);
        spinner_ga_type.setOnItemSelectedListener(null);
        if (batteryConfig != null) {
            spinner_ga_type.setSelection(batteryConfig.getGpsSbasMode());
        }

        spinner_ga_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                batteryConfig.setGpsSbasMode(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The VTX section appears only when VTX data exists with a known device type. Otherwise
        // the whole block is hidden and no VTX listeners are attached.
        if (vtxSettings != null && vtxSettings.getDeviceType() != VtxTable.DEVICE_TYPE_UNKNOWN) {
            // A band outside BAND_MIN to BAND_MAX shows the no-band notice and a one-entry spinner
            // with no listener, so the stored band is left unchanged.
            if (vtxSettings.getBand() >= VtxTable.BAND_MIN && vtxSettings.getBand() <= VtxTable.BAND_MAX) {
                vtx_no_band.setVisibility(View.GONE);
                List<VtxTable.VtxBand> bandListTemp = VtxTable.getBands();
                String[] bandList = new String[bandListTemp.size()];
                int defaultSelect = 0;

                // Finds the spinner position whose band id equals the stored band; if none
                // matches, position 0 stays selected.
                for (int i = 0; i < bandListTemp.size(); i++) {
                    bandList[i] = bandListTemp.get(i).getName();
                    if (bandListTemp.get(i).getId() == vtxSettings.getBand()) {
                        defaultSelect = i;
                    }
                }
                ArrayAdapter<String> adapter8 = new NullSafeSpinnerAdapter(this.context, bandList, spinner_vtx_band);
                adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_vtx_band.setAdapter(adapter8);
                spinner_vtx_band.setOnItemSelectedListener(null);
                spinner_vtx_band.setSelection(defaultSelect);
                spinner_vtx_band.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        // Stores the position plus one as the band, so position 0 saves band 1.
                        vtxSettings.setBand(i + 1);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else {
                vtx_no_band.setVisibility(View.VISIBLE);

                String[] bandList = new String[]{getString(2131690267)};
                ArrayAdapter<String> adapter8 = new NullSafeSpinnerAdapter(this.context, bandList, spinner_vtx_band);
                adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_vtx_band.setAdapter(adapter8);
            }

            // Channel
            int firstChannel = VtxTable.CHANNEL_MIN;
            int lastChannel = VtxTable.CHANNEL_MAX;

            // One label per channel from CHANNEL_MIN to CHANNEL_MAX inclusive, e.g. a range of 1
            // to 8 gives eight entries.
            String[] channelList = new String[lastChannel - firstChannel + 1];
            int defaultSelect1 = 0;
            for (int ch = firstChannel; ch <= lastChannel ; ch++) {
                channelList[ch - firstChannel] = "" + ch;
                // The preselected position is the stored channel minus one, and user choices are
                // stored as the position plus one.
                if (ch == vtxSettings.getChannel()) {
                    defaultSelect1 = ch -1;
                }
            }
            ArrayAdapter<String> adapter9 = new NullSafeSpinnerAdapter(this.context, channelList, spinner_vtx_channel);
            adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_channel.setAdapter(adapter9);
            spinner_vtx_channel.setOnItemSelectedListener(null);
            spinner_vtx_channel.setSelection(defaultSelect1);
            spinner_vtx_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    // Writes only when the value differs, so a callback for the current channel
                    // leaves vtxSettings untouched.
                    if(i + 1 != vtxSettings.getChannel()) {
                        vtxSettings.setChannel(i + 1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Power levels depend on the device type, and list positions are offset by the first
            // level. For example, levels 1 to 5 give labels "1" to "5", and a stored power of 3
            // selects position 2.
            int firstPowerLevel = VtxTable.getMinPowerLevel(vtxSettings.getDeviceType());

            int lastPowerLevel = VtxTable.getMaxPowerLevel(vtxSettings.getDeviceType());

            String[] powerLevelList = new String[lastPowerLevel - firstPowerLevel + 1];
            int defaultSelect2 = 0;
            for (int ch = firstPowerLevel; ch <= lastPowerLevel ; ch++) {
                powerLevelList[ch - firstPowerLevel] = "" + ch;
                if (ch == vtxSettings.getPower()) {
                    defaultSelect2 = ch - firstPowerLevel;
                }
            }
            ArrayAdapter<String> adapter10 = new NullSafeSpinnerAdapter(this.context, powerLevelList, spinner_vtx_power);
            adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_power.setAdapter(adapter10);
            spinner_vtx_power.setOnItemSelectedListener(null);
            spinner_vtx_power.setSelection(defaultSelect2);
            spinner_vtx_power.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    // Applies the same offset in reverse: position 2 with a first level of 1
                    // stores power 3, and only if it differs from the current power.
                    if(i + firstPowerLevel != vtxSettings.getPower()) {
                        vtxSettings.setPower(i + firstPowerLevel);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Low power while disarmed
            String[] lower_power_disarm_modes = {getString(2131690307), getString(2131690308), getString(2131690309)};
            ArrayAdapter<String> adapter11 = new NullSafeSpinnerAdapter(this.context, lower_power_disarm_modes, spinner_vtx_lower_power_disarm);
            adapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_lower_power_disarm.setAdapter(adapter11);
            spinner_vtx_lower_power_disarm.setOnItemSelectedListener(null);
            // The stored low-power-disarm mode is used directly as the position among the three
            // labels.
            spinner_vtx_lower_power_disarm.setSelection(vtxSettings.getLowPowerDisarm());
            spinner_vtx_lower_power_disarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    vtxSettings.setLowPowerDisarm(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

            });
            vtx_view.setVisibility(View.VISIBLE);
        } else{
            vtx_view.setVisibility(View.GONE);
        }

        if(ApiVersion.isLessThan("FCV","3.0.0")) {
            // Board alignment is stored in tenths of a degree and shown in degrees, e.g. 15 is
            // shown as 1.5; roll and pitch are filled only below 3.0.0.
            roll_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) mixConfig.getBoardAlignRoll() / 10)));
            pitch_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) mixConfig.getBoardAlignPitch() / 10)));
        }
        yaw_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) mixConfig.getBoardAlignYaw() / 10)));
        // Declination is shown unscaled; both battery-config writers send it as round(value × 10),
        // e.g. 2.34 becomes 23.
        magnetometer_stepper.setValue(batteryConfig.getMagDeclination());

        ArrayAdapter<String> adapter16 = new NullSafeSpinnerAdapter(this.context, new String[]{"Raw", "Sag compensated"}, spinner_voltagesource);
        adapter16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_voltagesource.setAdapter(adapter16);
        // The voltage source position, 0 for "Raw" or 1 for "Sag compensated", is the stored
        // value.
        spinner_voltagesource.setSelection(batteryConfig.getVoltageSource());

        battery_cells_stepper.setValue(batteryConfig.getBatteryCells());
        cell_detect_voltage_stepper.setValue(batteryConfig.getCellDetectVoltage());

        // Cell voltages are floats in volts. sendBatteryConfig sends them in tenths and
        // sendBatteryConfigV2 in hundredths.
        minimum_cell_voltage_stepper.setValue(batteryConfig.getMinCellVoltage());
        maxmum_cell_voltage_stepper.setValue(batteryConfig.getMaxCellVoltage());
        warning_cell_voltage_stepper.setValue(batteryConfig.getWarningCellVoltage());
        voltage_scale_stepper.setValue(batteryConfig.getVoltageScale());

        current_meter_scale_stepper.setValue(mixConfig.getCurrentScale());

        // Below 2.0.0 the offset is shown raw. From 2.0.0 it is shown divided by 10, e.g. 125 as
        // 12.5, and saveSettings multiplies it back.
        if(ApiVersion.isLessThan("FCV","2.0.0")) {
            old_current_meter_offset_stepper.setValue(mixConfig.getCurrentOffset());
        }else{
            new_current_meter_offset_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal((double) mixConfig.getCurrentOffset() / 10)));
        }


        // Warning and critical levels are stored as amounts but shown as a percentage of capacity
        // using integer division, e.g. capacity 1500 and warning 450 show 30. A capacity of 0
        // skips both to avoid dividing by zero, so those steppers keep their previous values.
        battery_capacity_stepper.setValue(batteryConfig.getCapacity());
        if ((batteryConfig.getCapacity() != 0)) {
            battery_capacity_warning_stepper.setValue(batteryConfig.getCapacityWarning() * 100 / batteryConfig.getCapacity());
            battery_capacity_critical_stepper.setValue(batteryConfig.getCapacityCritical() * 100 / batteryConfig.getCapacity());
        }

        ArrayAdapter<String> adapter7 = new NullSafeSpinnerAdapter(this.context, new String[]{"mAh", "mWh"}, spinner_battery_capacity_unit);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_battery_capacity_unit.setAdapter(adapter7);
        // The unit position, 0 for "mAh" or 1 for "mWh", is the stored value.
        spinner_battery_capacity_unit.setSelection(batteryConfig.getCapacityUnit());

        if(ApiVersion.isLessThan("FCV","3.0.0")) {
            // The gyro LPF and loop-time controls are filled only below 3.0.0, the only versions
            // where the loop-time option lists are used.
            List<FeatureRegistry.GyroFilterItem> gyroFilterList = FeatureRegistry.getGyroFilters();
            String[] gyroFilterArray = new String[gyroFilterList.size()];
            for (int i = 0; i < gyroFilterList.size(); i++) {
                gyroFilterArray[i] = gyroFilterList.get(i).getName();
            }
            ArrayAdapter<String> adapter17 = new NullSafeSpinnerAdapter(this.context, gyroFilterArray, spinner_gyro_lpf);
            adapter17.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_gyro_lpf.setAdapter(adapter17);
            spinner_gyro_lpf.setOnItemSelectedListener(null);
            // The selection equals the stored LPF index, and updateGyroInfo then shows the notice
            // for that index.
            spinner_gyro_lpf.setSelection(gyroConfig.getGyroLpf());
            updateGyroInfo();

            spinner_gyro_lpf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    gyroConfig.setGyroLpf(i);
                    // After a change the info text is refreshed and the loop-time option list is
                    // rebuilt for the newly selected LPF.
                    updateGyroInfo();
                    // Loop-time options depend on whether "256Hz" is selected, so they are rebuilt
                    // and the saved loopTime is selected again. For example, loopTime 500 under
                    // "256Hz" is position 2, "2kHz"; with any other filter 500 is not among 1000,
                    // 2000 and 4000, so the fallback position 1, "500Hz", is selected.
                    ArrayAdapter<String> loopTimeAdapter = new NullSafeSpinnerAdapter(context, getLoopTimeOptions(), spinner_fc_loop_time);
                    loopTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_fc_loop_time.setAdapter(loopTimeAdapter);
                    spinner_fc_loop_time.setSelection(getLoopTimeIndex(loopTime));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter<String> adapter18 = new NullSafeSpinnerAdapter(this.context, getLoopTimeOptions(), spinner_fc_loop_time);
            adapter18.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_fc_loop_time.setAdapter(adapter18);
            spinner_fc_loop_time.setOnItemSelectedListener(null);
            spinner_fc_loop_time.setSelection(getLoopTimeIndex(loopTime));
            // Loop times under 500, i.e. faster than 2kHz, show the warning. This is checked only
            // when the views are filled, not when the loop time changes.
            if(loopTime < 500) {
                looptime_warning.setVisibility(View.VISIBLE);
            }else{
                looptime_warning.setVisibility(View.GONE);
            }
            spinner_fc_loop_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    // Stores the value for the position under the current filter, e.g. position 4
                    // under "256Hz" gives 1500.
                    loopTime = getLoopTimeFromIndex(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        // Async mode and accelerometer frequency are filled only below 2.1.0, matching
        // applyVersionVisibility, which hides their rows from 2.1.0 on.
        if(ApiVersion.isLessThan("FCV","2.1.0")) {

            ArrayAdapter<String> adapter17 = new NullSafeSpinnerAdapter(this.context, new String[]{"Disabled", "Gyro", "All"}, spinner_async_mode);
            adapter17.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_async_mode.setAdapter(adapter17);
            // The async mode position, 0, 1 or 2 for "Disabled", "Gyro" or "All", is the stored
            // mode.
            spinner_async_mode.setSelection(gyroConfig.getAsyncMode());
            spinner_async_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    // Modes 0 and 1 hide the accelerometer and attitude frequency rows, and mode 2
                    // leaves the decision to the version check. Any other value leaves the rows as
                    // they are.
                    gyroConfig.setAsyncMode(i);
                    switch (gyroConfig.getAsyncMode()) {
                        case 0:
                        case 1:
                            accelerometer_frequency_line.setVisibility(View.GONE);
                            accelerometer_frequency_view.setVisibility(View.GONE);
                            attitude_frequency_line.setVisibility(View.GONE);
                            attitude_frequency_view.setVisibility(View.GONE);
                            break;
                        case 2:
                            if (ApiVersion.isAtLeast("FCV", "2.1.0")) {
                                accelerometer_frequency_line.setVisibility(View.GONE);
                                accelerometer_frequency_view.setVisibility(View.GONE);
                                attitude_frequency_line.setVisibility(View.GONE);
                                attitude_frequency_view.setVisibility(View.GONE);
                            } else {
                                accelerometer_frequency_line.setVisibility(View.VISIBLE);
                                accelerometer_frequency_view.setVisibility(View.VISIBLE);
                                attitude_frequency_line.setVisibility(View.VISIBLE);
                                attitude_frequency_view.setVisibility(View.VISIBLE);
                            }
                            break;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Applies the same row rule once for the loaded mode, since the listener only handles
            // later changes.
            switch (gyroConfig.getAsyncMode()) {
                case 0:
                case 1:
                    accelerometer_frequency_line.setVisibility(View.GONE);
                    accelerometer_frequency_view.setVisibility(View.GONE);
                    attitude_frequency_line.setVisibility(View.GONE);
                    attitude_frequency_view.setVisibility(View.GONE);
                    break;
                case 2:
                    if (ApiVersion.isAtLeast("FCV", "2.1.0")) {
                        accelerometer_frequency_line.setVisibility(View.GONE);
                        accelerometer_frequency_view.setVisibility(View.GONE);
                        attitude_frequency_line.setVisibility(View.GONE);
                        attitude_frequency_view.setVisibility(View.GONE);
                    } else {
                        accelerometer_frequency_line.setVisibility(View.VISIBLE);
                        accelerometer_frequency_view.setVisibility(View.VISIBLE);
                        attitude_frequency_line.setVisibility(View.VISIBLE);
                        attitude_frequency_view.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            ArrayAdapter<String> adapter3 = new NullSafeSpinnerAdapter(this.context, getFrequencyNames(), spinner_accelerometer_frequency);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_accelerometer_frequency.setAdapter(adapter3);

            spinner_accelerometer_frequency.setOnItemSelectedListener(null);
            // An unknown stored frequency selects position 0, "100Hz", as getFrequencyIndex falls
            // back to 0.
            spinner_accelerometer_frequency.setSelection(getFrequencyIndex(gyroConfig.getAccTaskFrequency()));

            spinner_accelerometer_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    gyroConfig.setAccTaskFrequency(getFrequencyFromIndex(i));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }

        // The attitude frequency spinner is filled on every version, although its row is hidden
        // from 2.1.0; sendGyroConfig always sends this frequency.
        ArrayAdapter<String> adapter4 = new NullSafeSpinnerAdapter(this.context, getFrequencyNames(), spinner_attitude_frequency);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_attitude_frequency.setAdapter(adapter4);

        spinner_attitude_frequency.setOnItemSelectedListener(null);
        spinner_attitude_frequency.setSelection(getFrequencyIndex(gyroConfig.getAttitudeTaskFrequency()));

        spinner_attitude_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                gyroConfig.setAttitudeTaskFrequency(getFrequencyFromIndex(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The sensor spinners below follow the same pattern: detach the listener, select the
        // stored value by position, then attach a listener that stores each new position in
        // sensorConfig.
        ArrayAdapter<String> adapter12 = new NullSafeSpinnerAdapter(this.context, getAccelerometerNames(), spinner_sensor_accelerometer);
        adapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sensor_accelerometer.setAdapter(adapter12);
        spinner_sensor_accelerometer.setOnItemSelectedListener(null);

        spinner_sensor_accelerometer.setSelection(sensorConfig.getAccelerometer());

        spinner_sensor_accelerometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                sensorConfig.setAccelerometer(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ArrayAdapter<String> adapter13 = new NullSafeSpinnerAdapter(this.context, getMagnetometerNames(), spinner_sensor_magnetometer);
        adapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sensor_magnetometer.setAdapter(adapter13);
        spinner_sensor_magnetometer.setOnItemSelectedListener(null);
        spinner_sensor_magnetometer.setSelection(sensorConfig.getMagnetometer());
        spinner_sensor_magnetometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // The new position is written through setMag, although the value is read with
                // getMagnetometer.
                sensorConfig.setMag(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> adapter14 = new NullSafeSpinnerAdapter(this.context, getBarometerNames(), spinner_sensor_barometer);
        adapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sensor_barometer.setAdapter(adapter14);
        spinner_sensor_barometer.setOnItemSelectedListener(null);

        spinner_sensor_barometer.setSelection(sensorConfig.getBarometer());

        spinner_sensor_barometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                sensorConfig.setBaro(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> adapter15 = new NullSafeSpinnerAdapter(this.context, getPitotNames(), spinner_sensor_pitot);
        adapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sensor_pitot.setAdapter(adapter15);
        spinner_sensor_pitot.setOnItemSelectedListener(null);
        spinner_sensor_pitot.setSelection(sensorConfig.getPitot());
        spinner_sensor_pitot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                sensorConfig.setPitot(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> adapter19 = new NullSafeSpinnerAdapter(this.context, getRangefinderNames(), spinner_sensor_rangefinder);
        adapter19.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sensor_rangefinder.setAdapter(adapter19);
        spinner_sensor_rangefinder.setOnItemSelectedListener(null);
        spinner_sensor_rangefinder.setSelection(sensorConfig.getRangefinder());
        spinner_sensor_rangefinder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                sensorConfig.setRangefinder(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> adapter20 = new NullSafeSpinnerAdapter(this.context, getOpflowNames(), spinner_sensor_opflow);
        adapter20.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sensor_opflow.setAdapter(adapter20);
        spinner_sensor_opflow.setOnItemSelectedListener(null);
        spinner_sensor_opflow.setSelection(sensorConfig.getOpflow());
        spinner_sensor_opflow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                sensorConfig.setOpFlow(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // If the stored low deadband is below the stepper's minimum, the minimum is lowered first
        // so the stored value can be set. Afterwards the minimum returns to 1425, which is 1475 -
        // 50.
        if (deadbandConfig.getDeadbandLow() < deadband_low_stepper.getMinValue()) {
            deadband_low_stepper.setMinValue(deadbandConfig.getDeadbandLow());
        }

        deadband_low_stepper.setValue(deadbandConfig.getDeadbandLow());
        deadband_low_stepper.setMinValue(1475-50);

        // Does the same for the high deadband, whose floor is 1500, which is 1475 + 25.
        if (deadbandConfig.getDeadbandHigh() < deadband_high_stepper.getMinValue()) {
            deadband_high_stepper.setMinValue(deadbandConfig.getDeadbandHigh());
        }
        deadband_high_stepper.setValue(deadbandConfig.getDeadbandHigh());
        deadband_high_stepper.setMinValue(1475+25);

        // Does the same for neutral, whose floor is 1475.
        if (deadbandConfig.getNeutral() < neutral_stepper.getMinValue()) {
            neutral_stepper.setMinValue(deadbandConfig.getNeutral());
        }

        neutral_stepper.setValue(deadbandConfig.getNeutral());
        neutral_stepper.setMinValue(1475);

        // The throttle deadband exists only below version 1.17.0 of "API", not "FCV"; the same
        // check decides whether sendDeadbands adds its two bytes.
        if(ApiVersion.isLessThan("API","1.17.0")) {
            deadband_throttle_stepper.setValue(deadbandConfig.getDeadbandThrottle());
        }
    }

    /**
     * Shows a notice for LPF indices 0 to 5: index 0 has its own background, indices 1 to 3 share
     * a second, and 4 and 5 share a third background and the same text. It acts only for the
     * multirotor and tricopter platforms and only when both fcStatus and gyroConfig are set.
     * Otherwise, or for any other index, the info view keeps its previous state.
     */
    final void updateGyroInfo() {
        if(fcStatus != null && gyroConfig != null && (fcStatus.getPlatformType() == MixerRegistry.PLATFORM_MULTIROTOR || fcStatus.getPlatformType() == MixerRegistry.PLATFORM_TRICOPTER)) {
            switch(gyroConfig.getGyroLpf()) {
                case 0:
                    gyrolpf_info.setVisibility(View.VISIBLE);
                    gyrolpf_info.setBackgroundResource(2131165732);
                    gyrolpf_info.setText(getString(2131690633));
                    break;
                case 1:
                    gyrolpf_info.setVisibility(View.VISIBLE);
                    gyrolpf_info.setBackgroundResource(2131165731);
                    gyrolpf_info.setText(getString(2131690634));
                    break;
                case 2:
                    gyrolpf_info.setVisibility(View.VISIBLE);
                    gyrolpf_info.setBackgroundResource(2131165731);
                    gyrolpf_info.setText(getString(2131690635));
                    break;
                case 3:
                    gyrolpf_info.setVisibility(View.VISIBLE);
                    gyrolpf_info.setBackgroundResource(2131165731);
                    gyrolpf_info.setText(getString(2131690631));
                    break;
                case 4:
                case 5:
                    gyrolpf_info.setVisibility(View.VISIBLE);
                    gyrolpf_info.setBackgroundResource(2131165733);
                    gyrolpf_info.setText(getString(2131690632));
                    break;
            }
        }
    }

    /**
     * Maps an i2c speed label to a notice: "400KHZ" shows one message, "800KHZ" hides the view,
     * and any other label shows a second message with a different background. Comparisons are
     * exact and case-sensitive.
     */
    private void updateI2cWarning(String value) {
        if (value.equals("400KHZ")) {
            i2c_speed_warning.setVisibility(View.VISIBLE);
            i2c_speed_warning.setBackgroundResource(2131165731);
            i2c_speed_warning.setText(getString(2131690655));

        } else if (value.equals("800KHZ")){
            i2c_speed_warning.setVisibility(View.GONE);
        } else {
            i2c_speed_warning.setVisibility(View.VISIBLE);
            i2c_speed_warning.setBackgroundResource(2131165733);
            i2c_speed_warning.setText(getString(2131690656));
        }
    }

    /**
     * Inverse of getLoopTimeIndex for the current gyro rate; for example, at rate 1000 position 2,
     * "250Hz", gives 4000. A position outside the table, e.g. 5 at rate 1000, gives 125.
     */
    final int getLoopTimeFromIndex(int index) {
        switch(getGyroLoopRate()) {
            case 1000:
                switch(index) {
                    case 0:
                        return 1000;
                    case 1:
                        return 2000;
                    case 2:
                        return 4000;
                }
                break;
            case 125:
                switch(index) {
                    case 0:
                        return 125;
                    case 1:
                        return 250;
                    case 2:
                        return 500;
                    case 3:
                        return 1000;
                    case 4:
                        return 1500;
                    case 5:
                        return 2000;
                    case 6:
                        return 3000;
                    case 7:
                        return 4000;
                }
        }

        return 125;

    }

    /**
     * Finds the spinner position for a loop time under the current gyro rate. A value not in the
     * table falls back to position 5 at rate 125 and to position 1 at rate 1000. For example, 750
     * at rate 125 selects position 5, which getLoopTimeFromIndex turns into 2000.
     */
    final int getLoopTimeIndex(int loopTime) {

        int loopRate = getGyroLoopRate();

        int index = 0;
        if(loopRate == 125) {
            index = 5;
        }else if(loopRate == 1000){
            index = 1;
        }

        switch(loopRate) {
            case 1000:
                if(loopTime == 1000) {
                    index  = 0;
                }else if(loopTime == 2000){
                    index  = 1;
                }else if(loopTime == 4000){
                    index  = 2;
                }
                break;
            case 125:
                if(loopTime == 125) {
                    index  = 0;
                }else if(loopTime == 250){
                    index  = 1;
                }else if(loopTime == 500){
                    index  = 2;
                }else if(loopTime == 1000){
                    index  = 3;
                }else if(loopTime == 1500){
                    index  = 4;
                }else if(loopTime == 2000){
                    index  = 5;
                }else if(loopTime == 3000){
                    index  = 6;
                }else if(loopTime == 4000){
                    index  = 7;
                }

        }

        return index;
    }

    /**
     * Inverse of getFrequencyIndex; an index outside 0 to 5 gives 100.
     */
    final int getFrequencyFromIndex(int index) {
        int value = 100;
        switch(index) {
            case 0:
                value = 100;
                break;
            case 1:
                value = 200;
                break;
            case 2:
                value = 250;
                break;
            case 3:
                value = 500;
                break;
            case 4:
                value = 750;
                break;
            case 5:
                value = 1000;
                break;
        }
        return value;
    }

    // Each received settings block requests the next one; the last one fills the views.
    private void sendRequest(int command) {
        // Reply order is 66, 61, 73, 124, 126, 90, 6, 96, 88, 10, then 114 or 8195, then 8208. A
        // step the firmware version lacks is skipped by calling sendRequest with the next code
        // directly, so nothing for that step is sent.
        switch (command) {
            case 6:
                ((MainActivity) context).setPendingCommand(96, null);
                ((MainActivity) context).sendData(MspCodec.encode(96, null));
                break;
            case 10:
                // From 1.8.1 the battery block is read with 8195 instead of 114; onMessage and the
                // next step handle both codes alike.
                if (ApiVersion.isAtLeast("FCV","1.8.1")) {
                    ((MainActivity) context).setPendingCommand(8195, null);
                    ((MainActivity) context).sendData(MspCodec.encode(8195, null));
                } else {
                    ((MainActivity) context).setPendingCommand(114, null);
                    ((MainActivity) context).sendData(MspCodec.encode(114, null));
                }
                break;
            case 61:
                ((MainActivity) context).setPendingCommand(73, null);
                ((MainActivity) context).sendData(MspCodec.encode(73, null));
                break;
            case 66:
                ((MainActivity) context).setPendingCommand(61, null);
                ((MainActivity) context).sendData(MspCodec.encode(61, null));
                break;
            case 73:
                ((MainActivity) context).setPendingCommand(124, null);
                ((MainActivity) context).sendData(MspCodec.encode(124, null));
                break;
            case 88:
                ((MainActivity) context).setPendingCommand(10, null);
                ((MainActivity) context).sendData(MspCodec.encode(10, null));
                break;
            case 90:
                ((MainActivity) context).setPendingCommand(6, null);
                ((MainActivity) context).sendData(MspCodec.encode(6, null));
                break;
            case 96:
                // Below 2.0.0 the read for 88 is skipped, so vtxSettings keeps its previous value,
                // and populateViews hides the VTX block while it is null.
                if(ApiVersion.isAtLeast("FCV","2.0.0")) {
                    ((MainActivity) context).setPendingCommand(88, null);
                    ((MainActivity) context).sendData(MspCodec.encode(88, null));
                }else{
                    sendRequest(88);
                }
                break;
            case 114:
            case 8195:
                // Below 1.9.1 code 8208 is not requested, but the final step still runs; fcStatus
                // is then not refreshed, and updateGyroInfo does nothing while fcStatus is null.
                if (ApiVersion.isAtLeast("FCV","1.9.1")) {
                    ((MainActivity) context).setPendingCommand(8208, null);
                    ((MainActivity) context).sendData(MspCodec.encode(8208, null));
                } else {
                    sendRequest(8208);
                }
                break;
            case 124:
                ((MainActivity) context).setPendingCommand(126, null);
                ((MainActivity) context).sendData(MspCodec.encode(126, null));
                break;
            case 126:
                ((MainActivity) context).setPendingCommand(90, null);
                ((MainActivity) context).sendData(MspCodec.encode(90, null));
                break;
            // Reached straight from step 8208 below 2.5.0, or when a 4099 message arrives in
            // onMessage, and sets the rows for settings read by name. The view changes are posted
            // with runOnUiThread so they run on the UI thread whichever thread delivered the
            // message.
            case 4099:
                ((MainActivity) context).runOnUiThread(() -> {
                    // rows whose settings need newer firmware
                    int visibility25 = ApiVersion.isAtLeast("FCV", "2.5.0") ? View.VISIBLE : View.GONE;
                    requires1_v2_5.setVisibility(visibility25);
                    requiresline1_v2_5.setVisibility(visibility25);
                    requires2_v2_5.setVisibility(visibility25);
                    requiresline2_v2_5.setVisibility(visibility25);
                    requires3_v2_5.setVisibility(visibility25);
                    requiresline3_v2_5.setVisibility(visibility25);
                    int visibility26 = ApiVersion.isAtLeast("FCV", "2.6.0") ? View.VISIBLE : View.GONE;
                    gpsUseGalileoView.setVisibility(visibility26);
                    gpsUseGalileoLine.setVisibility(visibility26);
                    tzOffsetView.setVisibility(visibility26);
                    tzOffsetLine.setVisibility(visibility26);
                    tzAutomaticDSTView.setVisibility(visibility26);
                    tzAutomaticDSTLine.setVisibility(visibility26);
                });
                break;
            // Final read step: the views are filled, and the dialog, loading indicator and timeout
            // are cleared. The name list is non-empty exactly from 2.5.0, and only then are the
            // named settings requested and the direct 4099 step skipped.
            case 8208: {
                populateViews();
                ConnectionManager.dismissDialog();
                ((MainActivity) context).hideLoading();
                ((MainActivity) context).cancelTimeout();
                List<String> settingNames = new ArrayList<>();
                if (ApiVersion.isAtLeast("FCV", "2.5.0")) {
                    settingNames.add("i2c_speed");
                    settingNames.add("vbat_meter_type");
                    settingNames.add("current_meter_type");
                    if (ApiVersion.isAtLeast("FCV", "2.6.0")) {
                        settingNames.add("gps_ublox_use_galileo");
                        settingNames.add("tz_offset");
                        settingNames.add("tz_automatic_dst");
                    }
                }
                if (settingNames.size() > 0) {
                    MspCodec.readSettings(context, settingNames);
                    break;
                }
                sendRequest(4099);
                break;
            }

        }

    }

    // Each acknowledged write sends the next settings block.
    private void handleResponse(int command) {
        // Write order by acknowledged code: 67 sends deadbands, 217 alignment, 220 position, 62
        // loop time, 74 GPS config, 91 gyro config, 7 sensor config, 97 VTX from 2.0.0, and 89 the
        // craft name after 1.8.0. Then 11 sends battery config, and 207 or 8196 requests the
        // EEPROM write. None of these codes appear in sendRequest, so each message advances at
        // most one chain.
        switch (command) {
            case 7:
                sendSensorConfig();
                break;
            case 11:
                // From 1.8.1 the timeout is cancelled and the V2 battery block goes out as 8196;
                // older firmware gets the shorter format as 207.
                if(ApiVersion.isAtLeast("FCV","1.8.1")) {
                    ((MainActivity) context).cancelTimeout();
                    sendBatteryConfigV2();
                }else {
                    sendBatteryConfig();
                }
                break;
            case 62:
                sendLoopTime();
                break;
            case 67:
                sendDeadbands();
                break;
            case 74:
                sendGpsConfig();
                break;
            case 89:
                // Sends the craft name only for firmware newer than 1.8.0. Otherwise the step is
                // skipped by handling 11 as if the name had been acknowledged.
                if (ApiVersion.isGreaterThan("FCV","1.8.0"))
                    sendCraftName();
                else
                    handleResponse(11);
                break;
            case 91:
                sendGyroConfig();
                break;
            case 97:
                // Below 2.0.0 the VTX write is skipped the same way, by handling 89 directly.
                if (ApiVersion.isAtLeast("FCV","2.0.0"))
                    sendVtxSettings();
                else
                    handleResponse(89);
                break;
            // Either battery write code ends the settings blocks: the timeout is cancelled and the
            // EEPROM write is requested.
            case 207:
            case 8196:
                ((MainActivity) context).cancelTimeout();
                MspCodec.writeEeprom(context);
                break;
            case 217:
                sendAlignment();
                break;
            case 220:
                sendPosition();
                break;
            // A 250 message hides loading and asks the activity to reboot the controller.
            case 250:
                ((MainActivity) context).hideLoading();
                ((MainActivity) context).reboot();
                break;
            // A 4100 message reports the save as finished to the activity.
            case 4100:
                ((MainActivity) context).onSaveFinished();
                break;

        }
    }

    /**
     * Sends command 89 with five bytes: a two-byte value from band and channel, then power, a zero
     * byte and the low-power-disarm mode. With a band the value is (band - 1) × 8 + (channel - 1),
     * e.g. band 2 and channel 3 give 10; a band of 0 or less sends the fixed value 6000 instead.
     */
    private void sendVtxSettings() {
        List<Integer> data = new ArrayList<>();
        if (vtxSettings.getBand() > 0) {
            int[] s1 = MspCodec.toShortBytes("" + ((vtxSettings.getBand() - 1) * 8 + (vtxSettings.getChannel() - 1)));
            data.add(s1[0]);
            data.add(s1[1]);
        } else {
            int[] s1 = MspCodec.toShortBytes("6000");
            data.add(s1[0]);
            data.add(s1[1]);
        }
        data.add(MspCodec.toByte("" + vtxSettings.getPower()));
        data.add(MspCodec.toByte("0"));
        data.add(MspCodec.toByte("" + vtxSettings.getLowPowerDisarm()));

        ((MainActivity) context).setPendingCommand(89, data);
        ((MainActivity) context).sendData(MspCodec.encode(89, data));
    }

    /**
     * Sends low, high and neutral as two bytes each with command 217, six bytes in all. Below
     * version 1.17.0 of "API" the throttle deadband is added, making eight bytes.
     */
    private void sendDeadbands() {
        List<Integer> data = new ArrayList<>();
        int[] s1 = MspCodec.toShortBytes("" + deadbandConfig.getDeadbandLow());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + deadbandConfig.getDeadbandHigh());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + deadbandConfig.getNeutral());

        data.add(s1[0]);
        data.add(s1[1]);

        if(ApiVersion.isLessThan("API","1.17.0")) {
            s1 = MspCodec.toShortBytes("" + deadbandConfig.getDeadbandThrottle());

            data.add(s1[0]);
            data.add(s1[1]);
        }

        ((MainActivity) context).setPendingCommand(217, data);
        ((MainActivity) context).sendData(MspCodec.encode(217, data));
    }

    /**
     * Sends command 91 with nine bytes from gpsConfig: four single-byte fields, the motor and
     * servo PWM rates as two bytes each, and the gyro sync byte. An analytics event named after
     * the motor protocol is logged right after sending, before any acknowledgement arrives.
     */
    private void sendGpsConfig() {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toByte("" + gpsConfig.getGyroSyncDenom()));
        data.add(MspCodec.toByte("" + gpsConfig.getPidProcessDenom()));
        data.add(MspCodec.toByte("" + gpsConfig.getUseUnsyncedPwm()));
        data.add(MspCodec.toByte("" + gpsConfig.getMotorPwmProtocol()));

        int[] s1 = MspCodec.toShortBytes("" + gpsConfig.getMotorPwmRate());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + gpsConfig.getServoPwmRate());

        data.add(s1[0]);
        data.add(s1[1]);

        data.add(MspCodec.toByte("" + gpsConfig.getGyroSync()));


        ((MainActivity) context).setPendingCommand(91, data);
        ((MainActivity) context).sendData(MspCodec.encode(91, data));
        String protocol = FeatureRegistry.getMotorProtocolName(gpsConfig.getMotorPwmProtocol());
        Analytics.logEvent(context, protocol);
    }

    /**
     * Sends two bytes from positionConfig, the auto-disarm delay and the kill switch, with command
     * 62.
     */
    private void sendPosition() {
        List<Integer> data = new ArrayList<>();

        data.add(MspCodec.toByte("" + positionConfig.getAutoDisarmDelay()));
        data.add(MspCodec.toByte("" + positionConfig.getDisarmKillSwitch()));

        ((MainActivity) context).setPendingCommand(62, data);
        ((MainActivity) context).sendData(MspCodec.encode(62, data));
    }

    /**
     * Starts the write chain with command 67 and a 16-byte payload. It holds the mixer, four
     * feature bytes, the serial RX provider, roll, pitch and yaw alignment in tenths of a degree
     * as two bytes each, then current scale and offset as two bytes each. saveSettings calls it
     * after a 300 ms delay.
     */
    final void sendMixConfig() {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toByte("" + mixConfig.getMixer()));

        data.add(BitUtil.getByte(mixConfig.getFeatures(), 0));
        data.add(BitUtil.getByte(mixConfig.getFeatures(), 1));
        data.add(BitUtil.getByte(mixConfig.getFeatures(), 2));
        data.add(BitUtil.getByte(mixConfig.getFeatures(), 3));

        data.add(MspCodec.toByte("" + mixConfig.getSerialRxProvider()));

        data.add(BitUtil.getByte(mixConfig.getBoardAlignRoll(), 0));
        data.add(BitUtil.getByte(mixConfig.getBoardAlignRoll(), 1));
        data.add(BitUtil.getByte(mixConfig.getBoardAlignPitch(), 0));
        data.add(BitUtil.getByte(mixConfig.getBoardAlignPitch(), 1));
        data.add(BitUtil.getByte(mixConfig.getBoardAlignYaw(), 0));
        data.add(BitUtil.getByte(mixConfig.getBoardAlignYaw(), 1));

        int[] s = MspCodec.toShortBytes("" + mixConfig.getCurrentScale());
        data.add(s[0]);
        data.add(s[1]);

        s = MspCodec.toShortBytes("" + mixConfig.getCurrentOffset());
        data.add(s[0]);
        data.add(s[1]);

        ((MainActivity) context).setPendingCommand(67, data);
        ((MainActivity) context).sendData(MspCodec.encode(67, data));
    }

    /**
     * Sends the edit text's bytes with command 11, each passed through ColorConverter.toUnsigned.
     * getBytes uses the platform default charset, so a character can take more than one byte, and
     * an empty name sends an empty payload.
     */
    private void sendCraftName() {
        String value = craft_name_tv.getText().toString();

        List<Integer> data = new ArrayList<>();

        for (byte i : value.getBytes()) {
            data.add(ColorConverter.toUnsigned(i));
        }

        ((MainActivity) context).setPendingCommand(11, data);
        ((MainActivity) context).sendData(MspCodec.encode(11, data));
    }

    /**
     * Sends command 7 with fifteen bytes. They hold async mode, accelerometer and attitude task
     * frequencies as two bytes each, two mag-hold bytes, the yaw jump limit as two bytes, gyro
     * LPF, accelerometer soft LPF and four trailing zero bytes.
     */
    private void sendGyroConfig() {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toByte("" + gyroConfig.getAsyncMode()));

        int[] s1 = MspCodec.toShortBytes("" + gyroConfig.getAccTaskFrequency());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + gyroConfig.getAttitudeTaskFrequency());

        data.add(s1[0]);
        data.add(s1[1]);

        data.add(MspCodec.toByte("" + gyroConfig.getMagHoldRateLimit()));
        data.add(MspCodec.toByte("" + gyroConfig.getMagHoldErrorLpfFrequency()));

        s1 = MspCodec.toShortBytes("" + gyroConfig.getYawJumpPreventionLimit());

        data.add(s1[0]);
        data.add(s1[1]);

        data.add(MspCodec.toByte("" + gyroConfig.getGyroLpf()));
        data.add(MspCodec.toByte("" + gyroConfig.getAccSoftLpfHz()));

        data.add(MspCodec.toByte("0"));
        data.add(MspCodec.toByte("0"));

        data.add(MspCodec.toByte("0"));
        data.add(MspCodec.toByte("0"));

        ((MainActivity) context).setPendingCommand(7, data);
        ((MainActivity) context).sendData(MspCodec.encode(7, data));
    }

    /**
     * Sends loopTime as two bytes with command 74, using the value last set by reply 73 or by the
     * loop-time spinner.
     */
    private void sendLoopTime() {
        List<Integer> data = new ArrayList<>();

        int[] s = MspCodec.toShortBytes("" + loopTime);

        data.add(s[0]);
        data.add(s[1]);

        ((MainActivity) context).setPendingCommand(74, data);
        ((MainActivity) context).sendData(MspCodec.encode(74, data));
    }

    /**
     * Older battery format, sent below 1.8.1 with command 207, 22 bytes in all. It holds five
     * two-byte throttle values, six single bytes, declination × 10 as two bytes, voltage scale as
     * one byte, and three cell voltages in tenths, e.g. 3.3 V as 33.
     */
    private void sendBatteryConfig() {
        List<Integer> data = new ArrayList<>();

        int[] s1 = MspCodec.toShortBytes("" + batteryConfig.getMidRc());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getMinThrottle());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getMaxThrottle());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getMinCommand());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getFailsafeThrottle());

        data.add(s1[0]);
        data.add(s1[1]);

        data.add(MspCodec.toByte("" + batteryConfig.getGpsProtocol()));

        data.add(MspCodec.toByte("" + batteryConfig.getGpsBaudRate()));
        data.add(MspCodec.toByte("" + batteryConfig.getGpsSbasMode()));
        data.add(MspCodec.toByte("" + batteryConfig.getCurrentMeterOutput()));
        data.add(MspCodec.toByte("" + batteryConfig.getRssiChannel()));
        data.add(MspCodec.toByte("" + batteryConfig.getReserved()));

        s1 = MspCodec.toShortBytes("" + Math.round(batteryConfig.getMagDeclination() * 10));

        data.add(s1[0]);
        data.add(s1[1]);

        data.add(MspCodec.toByte("" + batteryConfig.getVoltageScale()));

        data.add(MspCodec.toByte("" + Math.round(batteryConfig.getMinCellVoltage() * 10)));
        data.add(MspCodec.toByte("" + Math.round(batteryConfig.getMaxCellVoltage() * 10)));
        data.add(MspCodec.toByte("" + Math.round(batteryConfig.getWarningCellVoltage() * 10)));

        ((MainActivity) context).setPendingCommand(207, data);
        ((MainActivity) context).sendData(MspCodec.encode(207, data));

    }

    /**
     * Battery format from 1.8.1, sent with command 8196. Unlike the older format it omits the
     * current-meter output and reserved bytes, sends voltage scale as two bytes and cell voltages
     * in hundredths (3.3 V as 330), and adds capacity, warning and critical as four bytes each
     * plus the unit. From 2.0.0, voltage source, cell count and cell-detect voltage in hundredths
     * come before the cell voltages, giving 41 bytes instead of 37.
     */
    private void sendBatteryConfigV2() {
        List<Integer> data = new ArrayList<>();

        int[] s1 = MspCodec.toShortBytes("" + batteryConfig.getMidRc());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getMinThrottle());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getMaxThrottle());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getMinCommand());

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getFailsafeThrottle());

        data.add(s1[0]);
        data.add(s1[1]);

        data.add(MspCodec.toByte("" + batteryConfig.getGpsProtocol()));

        data.add(MspCodec.toByte("" + batteryConfig.getGpsBaudRate()));
        data.add(MspCodec.toByte("" + batteryConfig.getGpsSbasMode()));
        data.add(MspCodec.toByte("" + batteryConfig.getRssiChannel()));

        s1 = MspCodec.toShortBytes("" + Math.round(batteryConfig.getMagDeclination() * 10));

        data.add(s1[0]);
        data.add(s1[1]);

        s1 = MspCodec.toShortBytes("" + batteryConfig.getVoltageScale());

        data.add(s1[0]);
        data.add(s1[1]);

        if(ApiVersion.isAtLeast("FCV","2.0.0")) {
            data.add(MspCodec.toByte("" + batteryConfig.getVoltageSource()));
            data.add(MspCodec.toByte("" + batteryConfig.getBatteryCells()));
            s1 = MspCodec.toShortBytes("" + Math.round(batteryConfig.getCellDetectVoltage() * 100));
            data.add(s1[0]);
            data.add(s1[1]);
        }

        s1 = MspCodec.toShortBytes("" + Math.round(batteryConfig.getMinCellVoltage() * 100));
        data.add(s1[0]);
        data.add(s1[1]);
        s1 = MspCodec.toShortBytes("" + Math.round(batteryConfig.getMaxCellVoltage() * 100));
        data.add(s1[0]);
        data.add(s1[1]);
        s1 = MspCodec.toShortBytes("" + Math.round(batteryConfig.getWarningCellVoltage() * 100));
        data.add(s1[0]);
        data.add(s1[1]);

        // Each capacity value is split into four parts by BitUtil.getByte with indexes 0 to 3,
        // sent in that order.
        for (int i = 0; i < 4; i++) {
            data.add(MspCodec.toByte("" + BitUtil.getByte(batteryConfig.getCapacity(), i)));
        }


        for (int i = 0; i < 4; i++) {
            data.add(MspCodec.toByte("" + BitUtil.getByte(batteryConfig.getCapacityWarning(), i)));
        }

        for (int i = 0; i < 4; i++) {
            data.add(MspCodec.toByte("" + BitUtil.getByte(batteryConfig.getCapacityCritical(), i)));
        }

        data.add(MspCodec.toByte("" + batteryConfig.getCapacityUnit()));

        ((MainActivity) context).setPendingCommand(8196, data);
        ((MainActivity) context).sendData(MspCodec.encode(8196, data));

    }

    /**
     * Sends gyro, accelerometer and mag alignment bytes, plus opflow alignment from 2.0.0, with
     * command 220; only mag alignment is edited on this screen.
     */
    private void sendAlignment() {
        List<Integer> data = new ArrayList<>();

        data.add(MspCodec.toByte("" + alignmentConfig.getGyroAlign()));
        data.add(MspCodec.toByte("" + alignmentConfig.getAccAlign()));
        data.add(MspCodec.toByte("" + alignmentConfig.getMagAlign()));

        if(ApiVersion.isAtLeast("FCV","2.0.0")) {
            data.add(MspCodec.toByte("" + alignmentConfig.getOpflowAlign()));
        }

        ((MainActivity) context).setPendingCommand(220, data);
        ((MainActivity) context).sendData(MspCodec.encode(220, data));
    }


    /**
     * Sends six bytes in the order accelerometer, barometer, magnetometer, pitot, rangefinder,
     * opflow, with command 97; each is the spinner position its listener stored.
     */
    private void sendSensorConfig() {
        List<Integer> data = new ArrayList<>();

        data.add(MspCodec.toByte("" + sensorConfig.getAccelerometer()));
        data.add(MspCodec.toByte("" + sensorConfig.getBarometer()));
        data.add(MspCodec.toByte("" + sensorConfig.getMagnetometer()));
        data.add(MspCodec.toByte("" + sensorConfig.getPitot()));
        data.add(MspCodec.toByte("" + sensorConfig.getRangefinder()));

        data.add(MspCodec.toByte("" + sensorConfig.getOpflow()));

        ((MainActivity) context).setPendingCommand(97, data);
        ((MainActivity) context).sendData(MspCodec.encode(97, data));
    }

    /**
     * populateViews registers this listener only on the save button, so saving becomes possible
     * only after the read chain has filled the views.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_reboot_btn) {
            saveSettings();
        }
    }

    /**
     * Entry point for every decoded reply. The switch stores the payload in the matching model, or
     * shows live battery values for 110 and 8194, and then the code goes to both sendRequest and
     * handleResponse so whichever chain it belongs to advances. A null payload keeps the previous
     * model but still advances the chain.
     */
    public void onMessage(int command, Object data) {

        switch (command) {
            case 6:
                if (data != null)
                    gyroConfig = (GyroConfig) data;
                break;
            case 10:
                // Written straight into the edit text, which sendCraftName later reads back.
                if (data != null) {
                    String craftName = (String) data;
                    craft_name_tv.setText(craftName);
                }
                break;
            case 61:
                if (data != null)
                    positionConfig = (ArmConfig) data;
                break;
            case 66:
                if (data != null)
                    mixConfig = (FcConfig) data;
                break;
            case 73:
                if (data != null)
                    loopTime = (Integer) data;
                break;
            case 88:
                if (data != null) {
                    vtxSettings = (VtxSettings) data;
                }
                break;
            case 90:
                if (data != null)
                    gpsConfig = (GpsConfig) data;
                break;
            case 96:
                if (data != null)
                    sensorConfig = (SensorConfig) data;
                break;
            case 110:
            // Live battery readings only update the two text views; neither chain has a step for
            // these codes.
            case 8194:
                if (data != null) {
                    BatteryInfo batteryInfo = (BatteryInfo) data;
                    battery_voltage_value.setText("" + batteryInfo.getVoltage());
                    battery_current_value.setText("" + batteryInfo.getCurrent());
                }
                break;
            case 114:
            case 8195:
                if (data != null)
                    batteryConfig = (BatteryConfig) data;
                break;
            case 124:
                if (data != null)
                    deadbandConfig = (DeadbandConfig) data;
                break;
            case 126:
                if (data != null)
                    alignmentConfig = (AlignmentConfig) data;
                break;
            // Hides loading on the UI thread; the following sendRequest(4099) call then updates
            // the version-dependent rows.
            case 4099:
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).hideLoading();
                    }
                });
                break;
            case 8208:
                if (data != null)
                    fcStatus = (FcStatus) data;
                break;

        }

        // Both are called for every code; for any given code, at most one of their switches has a
        // matching case.
        sendRequest(command);
        handleResponse(command);
    }

    /**
     * Copies stepper and spinner values into the models, converting display units back to stored
     * ones, then starts the write chain. Spinners with listeners have already written their
     * values, so only the steppers and the listener-less spinners are read here.
     */
    public void saveSettings() {

        // From 3.0.0 roll and pitch are set to their own stored values, so they go out unchanged.
        // Below it, the degree values become tenths, e.g. 1.5 becomes 15.
        if(ApiVersion.isAtLeast("FCV","3.0.0")) {
            mixConfig.setBoardAlignRoll(mixConfig.getBoardAlignRoll());
            mixConfig.setBoardAlignPitch(mixConfig.getBoardAlignPitch());
        }else{
            mixConfig.setBoardAlignRoll(Math.round((float) roll_stepper.getValue() * 10));
            mixConfig.setBoardAlignPitch(Math.round((float) pitch_stepper.getValue() * 10));
        }
        mixConfig.setBoardAlignYaw(Math.round((float) yaw_stepper.getValue() * 10));

        batteryConfig.setMagDeclination(magnetometer_stepper.getValue());
        batteryConfig.setBatteryCells(battery_cells_stepper.getValue());
        batteryConfig.setVoltageSource(spinner_voltagesource.getSelectedItemPosition());
        batteryConfig.setCellDetectVoltage(cell_detect_voltage_stepper.getValue());
        batteryConfig.setMinCellVoltage(minimum_cell_voltage_stepper.getValue());
        batteryConfig.setMaxCellVoltage(maxmum_cell_voltage_stepper.getValue());
        batteryConfig.setWarningCellVoltage(warning_cell_voltage_stepper.getValue());
        batteryConfig.setVoltageScale(voltage_scale_stepper.getValue());
        batteryConfig.setCapacity(battery_capacity_stepper.getValue());
        // Converts the percentage back to an amount with integer division, e.g. 30% of 1500 gives
        // 450; a capacity of 0 gives 0 for both levels.
        batteryConfig.setCapacityWarning(battery_capacity_warning_stepper.getValue() * batteryConfig.getCapacity() / 100);
        batteryConfig.setCapacityCritical(battery_capacity_critical_stepper.getValue() * batteryConfig.getCapacity() / 100);
        batteryConfig.setCapacityUnit(spinner_battery_capacity_unit.getSelectedItemPosition());

        mixConfig.setCurrentScale((current_meter_scale_stepper.getValue()));

        if(ApiVersion.isLessThan("FCV","2.0.0")) {
            mixConfig.setCurrentOffset(old_current_meter_offset_stepper.getValue());
        }else{
            // Reverses the display division by 10, e.g. 12.5 becomes 125.
            mixConfig.setCurrentOffset((int) Math.round(new_current_meter_offset_stepper.getValue() * 10));
        }

        deadbandConfig.setDeadbandLow(deadband_low_stepper.getValue());
        deadbandConfig.setDeadbandHigh(deadband_high_stepper.getValue());

        deadbandConfig.setNeutral(neutral_stepper.getValue());
        if(ApiVersion.isLessThan("API","1.17.0")) {
            deadbandConfig.setDeadbandThrottle(deadband_throttle_stepper.getValue());
        }

        alignmentConfig.setMagAlign(spinner_magalign.getSelectedItemPosition());

        ((MainActivity) context).startTask(2);
        // start the write chain with the first settings block
        new Handler().postDelayed(() -> sendMixConfig(), 300);
    }

    /**
     * Linear search for the first preset with the given id; an unknown id returns 0, which selects
     * the first preset.
     */
    private int findMixerIndex(int value) {
        int pos = 0;
        for (int i=0; i< mixerList.size(); i++) {
            if (mixerList.get(i).getId() == value) {
                pos = i;
                break;
            }
        }
        return pos;
    }
}
