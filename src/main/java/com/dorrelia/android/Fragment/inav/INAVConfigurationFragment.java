/*
 * Reads a flight controller's configuration through a chain of request packets built by MspCodec,
 * shows it in bound form controls, and writes the edited values back through a second chain.
 * onResume starts the read by requesting command 66. Each decoded reply reaches onMessage, which
 * stores the payload in a field and calls dispatchRequest to request the next block. The read ends
 * in populateViews and, on newer firmware, a request for named settings. Saving copies the
 * controls into the same config objects; sendMainConfig then starts a write chain that handleReply
 * advances one acknowledged command at a time. Firmware ("FCV") and API version checks choose
 * which controls appear and which payload layouts are sent.
 */
package com.dorrelia.android.Fragment.inav;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import app.config.BitUtils;
import e.BoardType;
import e.OptionLists;
import app.config.VersionUtils;
import e.VtxTable;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

import app.util.ByteUtil;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import view.SnappingStepper.OnValueChangeListener;
import text.format.NullSafeSpinnerAdapter;

import q9.BatteryConfig;
import q9.BatteryInfo;
import q9.BlackboxSettings;
import q9.BoardInfo;
import q9.ConfigItem;
import q9.MagAlignConfig;
import q9.NavConfig;
import q9.NavSettings;
import q9.RcTuningConfig;
import q9.SensorConfig;
import q9.ThrottleInfo;
import q9.VtxConfig;

import view.SnappingFloatStepper;
import view.SnappingStepper;

public class INAVConfigurationFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, captured in onCreateView. Every send and every UI callback casts it to
     * MainActivity, so the fragment only works while attached to that activity type.
     */
    Context activity;

    /**
     * Some views are bound by numeric resource ids instead of R constants. ButterKnife fills every
     * bound field in onCreateView, and several methods test one of them for null to tell whether
     * the layout is still bound.
     */
    @BindView(2131297210)
    View accelerometer_frequency_line;

    @BindView(2131297211)
    LinearLayout accelerometer_frequency_view;

    @BindView(2131297405)
    View async_mode_line;

    @BindView(2131297406)
    LinearLayout async_mode_ll;

    @BindView(R.id.attitude_frequency_line)
    View attitude_frequency_line;

    @BindView(R.id.attitude_frequency_view)
    LinearLayout attitude_frequency_view;

    /**
     * The warning and critical steppers hold percentages of the capacity stepper, not absolute
     * capacities; populateViews and saveSettings convert between the two.
     */
    @BindView(R.id.battery_capacity_critical_stepper)
    SnappingStepper battery_capacity_critical_stepper;

    @BindView(R.id.battery_capacity_stepper)
    SnappingStepper battery_capacity_stepper;

    @BindView(R.id.battery_capacity_warning_stepper)
    SnappingStepper battery_capacity_warning_stepper;

    @BindView(R.id.battery_cells_stepper)
    SnappingStepper battery_cells_stepper;

    @BindView(R.id.battery_current_value)
    TextView battery_current_value;

    @BindView(R.id.battery_voltage_monitoring_switch)
    SwitchButton battery_voltage_monitoring_switch;

    @BindView(R.id.battery_voltage_value)
    TextView battery_voltage_value;

    /**
     * Block received for command 66: feature bitmask, mixer and receiver type, board alignments in
     * tenths, and current meter scale and offset. populateViews shows nothing while it is null,
     * and sendMainConfig serialises it as the first write.
     */
    BlackboxSettings craftConfig;

    @BindView(R.id.cell_detect_voltage_stepper)
    SnappingFloatStepper cell_detect_voltage_stepper;

    @BindView(R.id.configuration_system_view)
    View configuration_system_view;

    @BindView(R.id.craft_name_tv)
    EditText craft_name_tv;

    @BindView(R.id.current_meter_features_switch)
    SwitchButton current_meter_features_switch;

    @BindView(R.id.current_meter_scale_stepper)
    SnappingStepper current_meter_scale_stepper;

    /**
     * Alignment block from command 126. It may stay null; then the magnetometer alignment spinner
     * keeps its default position, saveSettings ignores it, and the write chain skips sendMagAlign.
     */
    MagAlignConfig magAlignConfig;

    @BindView(R.id.deadband_high_stepper)
    SnappingStepper deadband_high_stepper;

    @BindView(R.id.deadband_low_stepper)
    SnappingStepper deadband_low_stepper;

    /**
     * Block from command 61. Only its auto-disarm delay and disarm kill switch are sent back, by
     * sendModeConfig.
     */
    RcTuningConfig rcTuningConfig;

    /**
     * Block from command 88. Null or an unknown device type hides the whole VTX section, and a
     * null block also makes the write chain skip sendVtxConfig.
     */
    VtxConfig vtxConfig;

    @BindView(R.id.features_lv)
    LinearLayout features_lv;

    /**
     * Block from command 8195, which carries GPS protocol and SBAS mode, magnetic declination,
     * cell voltages, voltage scale and battery capacity. populateViews reads it directly after the
     * craftConfig check, so it must have arrived before the read chain ends.
     */
    BatteryConfig batteryConfig;

    /**
     * Galileo switch row, made visible by the 4099 branch of onMessage only when the
     * gps_ublox_use_galileo setting has a value.
     */
    @BindView(2131297240)
    View gpsUseGalileoLine;

    @BindView(2131297241)
    SwitchButton gpsUseGalileoSwitch;

    @BindView(2131297242)
    LinearLayout gpsUseGalileoView;

    @BindView(R.id.gps_switch)
    SwitchButton gps_switch;

    /**
     * Hint text filled by updateGyroLpfInfo for boards of the two hint types.
     */
    @BindView(2131297269)
    TextView gyrolpf_info;

    /**
     * Warning text driven by updateI2cWarning from the selected i2c speed label.
     */
    @BindView(R.id.i2c_speed_warning)
    TextView i2c_speed_warning;

    /**
     * Shown by populateViews and the loop-time listener whenever loopTime is below 500.
     */
    @BindView(R.id.looptime_warning)
    TextView looptime_warning;

    @BindView(R.id.magnetometer_stepper)
    SnappingFloatStepper magnetometer_stepper;

    @BindView(R.id.maxmum_cell_voltage_stepper)
    SnappingFloatStepper maxmum_cell_voltage_stepper;

    @BindView(R.id.minimum_cell_voltage_stepper)
    SnappingFloatStepper minimum_cell_voltage_stepper;

    /**
     * Block from command 124 with deadband low, deadband high and neutral, plus a throttle
     * deadband that sendDeadbands only includes for API versions older than 1.17.0.
     */
    ThrottleInfo rcDeadbandConfig;

    @BindView(R.id.neutral_stepper)
    SnappingStepper neutral_stepper;

    @BindView(R.id.new_current_meter_offset_stepper)
    SnappingFloatStepper new_current_meter_offset_stepper;

    /**
     * Block from command 90. The loop-time listener can set its gyro sync denominator and the
     * async-mode listener its gyro sync flag before sendNavSettings writes it.
     */
    NavSettings navConfig;

    /**
     * Block from command 6 with async mode, task frequencies and the gyro LPF index.
     * updateGyroLpfInfo reads it, and sendGyroConfig writes it back.
     */
    NavConfig gyroConfig;

    @BindView(R.id.pitch_degrees_line)
    View pitch_degrees_line;

    @BindView(R.id.pitch_degrees_view)
    LinearLayout pitch_degrees_view;

    @BindView(R.id.pitch_stepper)
    SnappingFloatStepper pitch_stepper;

    /**
     * Block from command 96. It holds one index per sensor type, each used as a position in the
     * version-dependent name arrays returned by the *Options methods.
     */
    SensorConfig sensorConfig;

    /**
     * Board info from command 8208. Before firmware 1.9.1 that command is not requested, so this
     * stays null and updateGyroLpfInfo has no effect.
     */
    BoardInfo boardInfo;

    /**
     * Rows for the i2c speed, voltage meter type and current meter type settings. Only the 4099
     * branch of onMessage makes them visible, each when its named setting arrives with an option
     * list.
     */
    @BindView(R.id.requires1_v2_5)
    LinearLayout requires1_v2_5;

    @BindView(R.id.requires2_v2_5)
    LinearLayout requires2_v2_5;

    @BindView(R.id.requires3_v2_5)
    LinearLayout requires3_v2_5;

    @BindView(R.id.requiresline1_v2_5)
    View requiresline1_v2_5;

    @BindView(R.id.requiresline2_v2_5)
    View requiresline2_v2_5;

    @BindView(R.id.requiresline3_v2_5)
    View requiresline3_v2_5;

    @BindView(R.id.rollPitchAdjustmentsMovedWarning)
    TextView rollPitchAdjustmentsMovedWarning;

    @BindView(R.id.roll_degrees_line)
    View roll_degrees_line;

    @BindView(R.id.roll_degrees_view)
    LinearLayout roll_degrees_view;

    @BindView(R.id.roll_stepper)
    SnappingFloatStepper roll_stepper;

    @BindView(R.id.save_reboot_btn)
    TextView save_reboot_btn;

    @BindView(R.id.spinner_accelerometer_frequency)
    Spinner spinner_accelerometer_frequency;

    @BindView(R.id.spinner_async_mode)
    Spinner spinner_async_mode;

    @BindView(R.id.spinner_attitude_frequency)
    Spinner spinner_attitude_frequency;

    @BindView(R.id.spinner_battery_capacity_unit)
    Spinner spinner_battery_capacity_unit;

    @BindView(R.id.spinner_current_meter_type)
    Spinner spinner_current_meter_type;

    @BindView(R.id.spinner_fc_loop_time)
    Spinner spinner_fc_loop_time;

    @BindView(R.id.spinner_ga_type)
    Spinner spinner_ga_type;

    @BindView(R.id.spinner_gps_protocol)
    Spinner spinner_gps_protocol;

    @BindView(R.id.spinner_gyro_lpf)
    Spinner spinner_gyro_lpf;

    @BindView(R.id.spinner_i2c_speed)
    Spinner spinner_i2c_speed;

    @BindView(R.id.spinner_magalign)
    Spinner spinner_magalign;

    @BindView(R.id.spinner_sensor_accelerometer)
    Spinner spinner_sensor_accelerometer;

    @BindView(R.id.spinner_sensor_barometer)
    Spinner spinner_sensor_barometer;

    @BindView(R.id.spinner_sensor_magnetometer)
    Spinner spinner_sensor_magnetometer;

    @BindView(R.id.spinner_sensor_opflow)
    Spinner spinner_sensor_opflow;

    @BindView(R.id.spinner_sensor_pitot)
    Spinner spinner_sensor_pitot;

    @BindView(R.id.spinner_sensor_rangefinder)
    Spinner spinner_sensor_rangefinder;

    @BindView(R.id.spinner_voltage_meter_type)
    Spinner spinner_voltage_meter_type;

    @BindView(R.id.spinner_voltagesource)
    Spinner spinner_voltagesource;

    @BindView(R.id.spinner_vtx_band)
    Spinner spinner_vtx_band;

    @BindView(R.id.spinner_vtx_channel)
    Spinner spinner_vtx_channel;

    @BindView(R.id.spinner_vtx_lower_power_disarm)
    Spinner spinner_vtx_lower_power_disarm;

    @BindView(R.id.spinner_vtx_power)
    Spinner spinner_vtx_power;

    /**
     * Time zone rows. The 4099 branch shows them only when tz_automatic_dst has options or
     * tz_offset has a value.
     */
    @BindView(2131297904)
    View tzAutomaticDSTLine;

    @BindView(2131297905)
    Spinner tzAutomaticDSTSpinner;

    @BindView(2131297906)
    LinearLayout tzAutomaticDSTView;

    @BindView(2131297909)
    View tzOffsetLine;

    @BindView(2131297910)
    SnappingStepper tzOffsetStepper;

    @BindView(2131297911)
    LinearLayout tzOffsetView;
    /**
     * Released in onDestroy to drop the bindings made in onCreateView.
     */
    private Unbinder unbinder;

    @BindView(R.id.voltage_scale_stepper)
    SnappingStepper voltage_scale_stepper;

    @BindView(R.id.vtx_no_band)
    TextView vtx_no_band;

    @BindView(R.id.vtx_title)
    TextView vtx_title;

    @BindView(R.id.vtx_view)
    View vtx_view;

    @BindView(R.id.warning_cell_voltage_stepper)
    SnappingFloatStepper warning_cell_voltage_stepper;

    @BindView(R.id.yaw_stepper)
    SnappingFloatStepper yaw_stepper;
    /**
     * Loop time from command 73, in the units used by loopTimeToIndex (125 to 4000). The loop-time
     * listener replaces it, and sendLoopTime writes it.
     */
    int loopTime = 0;

    /**
     * Copies every stored block into the controls and wires listeners that write edits straight
     * back into those blocks. It runs once the read chain reaches 8208, so it relies on the blocks
     * for 66, 8195, 6, 96 and 124 being loaded. The blocks for 126 and 88 may be null.
     */
    private void populateViews() {
        // A null craftConfig means command 66 has not been delivered. A null button means the
        // views are not bound. In either case nothing can be shown.
        if (this.craftConfig == null || this.save_reboot_btn == null) {
            return;
        }
        this.save_reboot_btn.setOnClickListener(this);
        // Cleared first so that a second call does not stack duplicate feature rows.
        this.features_lv.removeAllViews();
        List<OptionLists.FeatureOption> features = OptionLists.getFeatures(this.activity);
        for (int i = 0; i < features.size(); i++) {
            // Features in the "other" group each get an inflated row with their own switch. The
            // remaining features are matched by name to fixed switches in the layout, and names
            // that match no case get no control.
            if (features.get(i).getGroup().equals("other")) {
                View itemView = LayoutInflater.from(this.activity).inflate(2131493357, null);
                SwitchButton itemSwitch = (SwitchButton) itemView.findViewById(2131296967);
                TextView itemName = (TextView) itemView.findViewById(2131298648);
                View itemDivider = itemView.findViewById(2131298831);
                // The divider test uses the index in the full feature list. It hides the divider
                // only when the very last feature overall belongs to this group. In Android,
                // visibility 8 is View.GONE and 0 is View.VISIBLE, as used throughout.
                if (i == features.size() - 1) {
                    itemDivider.setVisibility(8);
                } else {
                    itemDivider.setVisibility(0);
                }
                // The listener is removed before the stored state is applied and attached
                // afterwards, so applying the stored bit cannot reach the toggle handler.
                itemSwitch.setOnCheckedChangeListener(null);
                if (BitUtils.isBitSet(this.craftConfig.getFeatures(), features.get(i).getBit())) {
                    itemSwitch.setChecked(true);
                } else {
                    itemSwitch.setChecked(false);
                }
                // Each row's listener captures its own bit and reads craftConfig at toggle time.
                // For example, with bit 3 and features 0b0001, switching on stores 0b1001 and
                // switching off clears bit 3 again.
                final int bit = features.get(i).getBit();
                itemSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton switchButton, boolean z) {
                        BlackboxSettings config = INAVConfigurationFragment.this.craftConfig;
                        if (z) {
                            config.setFeatures(BitUtils.setBit(config.getFeatures(), bit));
                        } else {
                            config.setFeatures(BitUtils.clearBit(config.getFeatures(), bit));
                        }
                    }
                });
                itemName.setText(features.get(i).getDescription());
                this.features_lv.addView(itemView);
            } else {
                // CURRENT_METER, GPS and VBAT follow the same pattern as the rows above: read the
                // bit, set the switch with the listener detached, then flip that bit on change.
                switch (features.get(i).getName()) {
                    case "CURRENT_METER": {
                        final int bit = features.get(i).getBit();
                        boolean enabled = BitUtils.isBitSet(this.craftConfig.getFeatures(), bit);
                        this.current_meter_features_switch.setOnCheckedChangeListener(null);
                        this.current_meter_features_switch.setChecked(enabled);
                        this.current_meter_features_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton switchButton, boolean z) {
                                BlackboxSettings config = INAVConfigurationFragment.this.craftConfig;
                                if (z) {
                                    config.setFeatures(BitUtils.setBit(config.getFeatures(), bit));
                                } else {
                                    config.setFeatures(BitUtils.clearBit(config.getFeatures(), bit));
                                }
                            }
                        });
                        break;
                    }
                    case "GPS": {
                        final int bit = features.get(i).getBit();
                        boolean enabled = BitUtils.isBitSet(this.craftConfig.getFeatures(), bit);
                        this.gps_switch.setOnCheckedChangeListener(null);
                        this.gps_switch.setChecked(enabled);
                        this.gps_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton switchButton, boolean z) {
                                BlackboxSettings config = INAVConfigurationFragment.this.craftConfig;
                                if (z) {
                                    config.setFeatures(BitUtils.setBit(config.getFeatures(), bit));
                                } else {
                                    config.setFeatures(BitUtils.clearBit(config.getFeatures(), bit));
                                }
                            }
                        });
                        break;
                    }
                    case "VBAT": {
                        final int bit = features.get(i).getBit();
                        boolean enabled = BitUtils.isBitSet(this.craftConfig.getFeatures(), bit);
                        this.battery_voltage_monitoring_switch.setOnCheckedChangeListener(null);
                        this.battery_voltage_monitoring_switch.setChecked(enabled);
                        this.battery_voltage_monitoring_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton switchButton, boolean z) {
                                BlackboxSettings config = INAVConfigurationFragment.this.craftConfig;
                                if (z) {
                                    config.setFeatures(BitUtils.setBit(config.getFeatures(), bit));
                                } else {
                                    config.setFeatures(BitUtils.clearBit(config.getFeatures(), bit));
                                }
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Uses the stored magnetometer alignment as a list position. No listener is attached;
        // saveSettings reads the selected position back when saving.
        ArrayAdapter<String> magAlignAdapter = new NullSafeSpinnerAdapter(this.activity, OptionLists.getMagAlignOptions(), this.spinner_magalign);
        magAlignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_magalign.setAdapter(magAlignAdapter);
        if (this.magAlignConfig != null) {
            this.spinner_magalign.setSelection(this.magAlignConfig.getMagAlign());
        }

        // GPS protocol and SBAS mode are kept in batteryConfig. Both spinners below write into
        // that block, and the battery send methods transmit the values.
        String[] gpsProtocols = OptionLists.getGpsProtocols();
        String[] sbasModes = OptionLists.getSbasModes();
        ArrayAdapter<String> gpsProtocolAdapter = new NullSafeSpinnerAdapter(this.activity, gpsProtocols, this.spinner_gps_protocol);
        gpsProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_gps_protocol.setAdapter(gpsProtocolAdapter);
        this.spinner_gps_protocol.setOnItemSelectedListener(null);
        if (this.batteryConfig != null) {
            this.spinner_gps_protocol.setSelection(this.batteryConfig.getGpsProtocol());
        }
        this.spinner_gps_protocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Uses the item id as the protocol value. This assumes NullSafeSpinnerAdapter ids
                // equal positions, which this class assumes throughout.
                batteryConfig.setGpsProtocol((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // SBAS mode follows the GPS protocol pattern: the stored value is the position, and the
        // selected position is stored back unchanged.
        ArrayAdapter<String> sbasAdapter = new NullSafeSpinnerAdapter(this.activity, sbasModes, this.spinner_ga_type);
        sbasAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_ga_type.setAdapter(sbasAdapter);
        this.spinner_ga_type.setOnItemSelectedListener(null);
        if (this.batteryConfig != null) {
            this.spinner_ga_type.setSelection(this.batteryConfig.getSbasMode());
        }
        this.spinner_ga_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                batteryConfig.setSbasMode((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The VTX section appears only for a loaded block with a known device type. Otherwise the
        // whole view is hidden and its spinners keep no adapters from this call.
        if (this.vtxConfig != null && this.vtxConfig.getDeviceType() != VtxTable.DEVICE_UNKNOWN) {
            // For an in-range band, the spinner position is found by matching band numbers, and
            // position 0 is used if none matches. An out-of-range band gets a single placeholder
            // entry, the no-band label and no listener, so the band stays as it was read.
            if (this.vtxConfig.getBand() >= VtxTable.BAND_MIN && this.vtxConfig.getBand() <= VtxTable.BAND_MAX) {
                this.vtx_no_band.setVisibility(8);
                List<VtxTable.VtxBand> bandList = VtxTable.getBands();
                String[] bands = new String[bandList.size()];
                int bandIndex = 0;
                for (int i = 0; i < bandList.size(); i++) {
                    bands[i] = bandList.get(i).getName();
                    if (bandList.get(i).getNumber() == this.vtxConfig.getBand()) {
                        bandIndex = i;
                    }
                }
                ArrayAdapter<String> bandAdapter = new NullSafeSpinnerAdapter(this.activity, bands, this.spinner_vtx_band);
                bandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.spinner_vtx_band.setAdapter(bandAdapter);
                this.spinner_vtx_band.setOnItemSelectedListener(null);
                this.spinner_vtx_band.setSelection(bandIndex);
                this.spinner_vtx_band.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                        // Assumes the band list runs in band-number order starting at BAND_MIN, so
                        // position 2 stores BAND_MIN + 2.
                        vtxConfig.setBand((int) j + VtxTable.BAND_MIN);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else {
                this.vtx_no_band.setVisibility(0);
                String[] bands = {getString(2131821367)};
                ArrayAdapter<String> bandAdapter = new NullSafeSpinnerAdapter(this.activity, bands, this.spinner_vtx_band);
                bandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.spinner_vtx_band.setAdapter(bandAdapter);
            }

            // Channel labels run from CHANNEL_MIN to CHANNEL_MAX. The initial position is channel
            // minus one, matching the listener below, which stores position plus one. A channel
            // outside the range leaves position 0 selected.
            String[] channels = new String[VtxTable.CHANNEL_MAX - VtxTable.CHANNEL_MIN + 1];
            int channelIndex = 0;
            for (int channel = VtxTable.CHANNEL_MIN; channel <= VtxTable.CHANNEL_MAX; channel++) {
                channels[channel - VtxTable.CHANNEL_MIN] = "" + channel;
                if (channel == this.vtxConfig.getChannel()) {
                    channelIndex = channel - 1;
                }
            }
            ArrayAdapter<String> channelAdapter = new NullSafeSpinnerAdapter(this.activity, channels, this.spinner_vtx_channel);
            channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_vtx_channel.setAdapter(channelAdapter);
            this.spinner_vtx_channel.setOnItemSelectedListener(null);
            this.spinner_vtx_channel.setSelection(channelIndex);
            this.spinner_vtx_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    vtxConfig.setChannel((int) j + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Power labels run from the device's minimum to its maximum power, inclusive. For
            // example, minimum 1 and maximum 4 give labels 1 to 4; a stored power of 3 selects
            // position 2, and the listener adds minPower back.
            final int minPower = VtxTable.getMinPower(this.vtxConfig.getDeviceType());
            int maxPower = VtxTable.getMaxPower(this.vtxConfig.getDeviceType());
            String[] powers = new String[maxPower - minPower + 1];
            int powerIndex = 0;
            for (int power = minPower; power <= maxPower; power++) {
                int index = power - minPower;
                powers[index] = "" + power;
                if (power == this.vtxConfig.getPower()) {
                    powerIndex = index;
                }
            }
            ArrayAdapter<String> powerAdapter = new NullSafeSpinnerAdapter(this.activity, powers, this.spinner_vtx_power);
            powerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_vtx_power.setAdapter(powerAdapter);
            this.spinner_vtx_power.setOnItemSelectedListener(null);
            this.spinner_vtx_power.setSelection(powerIndex);
            this.spinner_vtx_power.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    vtxConfig.setPower((int) j + minPower);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Three fixed labels. The stored low-power-disarm value is used directly as the
            // position, and the selected position is stored back unchanged for sendVtxConfig.
            ArrayAdapter<String> lowPowerAdapter = new NullSafeSpinnerAdapter(this.activity,
                    new String[]{getString(2131821408), getString(2131821409), getString(2131821410)},
                    this.spinner_vtx_lower_power_disarm);
            lowPowerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_vtx_lower_power_disarm.setAdapter(lowPowerAdapter);
            this.spinner_vtx_lower_power_disarm.setOnItemSelectedListener(null);
            this.spinner_vtx_lower_power_disarm.setSelection(this.vtxConfig.getLowPowerDisarm());
            this.spinner_vtx_lower_power_disarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    vtxConfig.setLowPowerDisarm((int) j);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            this.vtx_view.setVisibility(0);
        } else {
            this.vtx_view.setVisibility(8);
        }

        // Roll and pitch are filled only before firmware 3.0.0, the same range in which
        // applyVersionVisibility shows their rows. Alignments are kept in tenths, so a stored 450
        // is shown as 45.0 after formatting.
        if (VersionUtils.isOlderThan("FCV", "3.0.0")) {
            this.roll_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(this.craftConfig.getRollAlign() / 10.0)));
            this.pitch_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(this.craftConfig.getPitchAlign() / 10.0)));
        }
        this.yaw_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(this.craftConfig.getYawAlign() / 10.0)));
        // Magnetic declination stays a float here. Both battery send methods multiply it by ten
        // and round it, so 1.3 is sent as 13.
        this.magnetometer_stepper.setValue(this.batteryConfig.getMagDeclination());

        ArrayAdapter<String> voltageSourceAdapter = new NullSafeSpinnerAdapter(this.activity, new String[]{"Raw", "Sag compensated"},
                this.spinner_voltagesource);
        voltageSourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_voltagesource.setAdapter(voltageSourceAdapter);
        // Neither this spinner nor the capacity unit spinner gets a listener; saveSettings reads
        // their selected positions.
        this.spinner_voltagesource.setSelection(this.batteryConfig.getVoltageSource());
        this.battery_cells_stepper.setValue(this.batteryConfig.getCellCount());
        this.cell_detect_voltage_stepper.setValue(this.batteryConfig.getCellDetectVoltage());
        this.minimum_cell_voltage_stepper.setValue(this.batteryConfig.getMinCellVoltage());
        this.maxmum_cell_voltage_stepper.setValue(this.batteryConfig.getMaxCellVoltage());
        this.warning_cell_voltage_stepper.setValue(this.batteryConfig.getWarningCellVoltage());
        this.voltage_scale_stepper.setValue(this.batteryConfig.getVoltageScale());
        this.current_meter_scale_stepper.setValue(this.craftConfig.getCurrentScale());
        // The current offset is also kept in tenths: 125 is shown as 12.5, and saveSettings
        // multiplies by ten and rounds it back.
        this.new_current_meter_offset_stepper.setValue(Float.parseFloat(StringUtils.formatDecimal(this.craftConfig.getCurrentOffset() / 10.0)));
        this.battery_capacity_stepper.setValue(this.batteryConfig.getCapacity());
        // Warning and critical become whole percentages of capacity by integer division; for
        // example, 300 of 1500 gives 20. With zero capacity the division is skipped and both
        // steppers keep their previous values.
        if (this.batteryConfig.getCapacity() != 0) {
            this.battery_capacity_warning_stepper.setValue(this.batteryConfig.getCapacityWarning() * 100 / this.batteryConfig.getCapacity());
            this.battery_capacity_critical_stepper.setValue(this.batteryConfig.getCapacityCritical() * 100 / this.batteryConfig.getCapacity());
        }

        ArrayAdapter<String> capacityUnitAdapter = new NullSafeSpinnerAdapter(this.activity, new String[]{"mAh", "mWh"},
                this.spinner_battery_capacity_unit);
        capacityUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_battery_capacity_unit.setAdapter(capacityUnitAdapter);
        this.spinner_battery_capacity_unit.setSelection(this.batteryConfig.getCapacityUnit());

        // Gyro LPF and loop-time controls are set up only before firmware 3.0.0. The loop-time
        // choices depend on the LPF label that is selected, so the LPF spinner is filled first.
        if (VersionUtils.isOlderThan("FCV", "3.0.0")) {
            List<OptionLists.LpfOption> lpfOptions = OptionLists.getGyroLpfOptions();
            String[] lpfLabels = new String[lpfOptions.size()];
            for (int i = 0; i < lpfOptions.size(); i++) {
                lpfLabels[i] = lpfOptions.get(i).getLabel();
            }
            ArrayAdapter<String> lpfAdapter = new NullSafeSpinnerAdapter(this.activity, lpfLabels, this.spinner_gyro_lpf);
            lpfAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_gyro_lpf.setAdapter(lpfAdapter);
            this.spinner_gyro_lpf.setOnItemSelectedListener(null);
            this.spinner_gyro_lpf.setSelection(this.gyroConfig.getGyroLpf());
            // Shows the hint for the stored LPF index. It changes nothing when boardInfo is null
            // or the board type has no hint.
            updateGyroLpfInfo();
            this.spinner_gyro_lpf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    gyroConfig.setGyroLpf((int) j);
                    updateGyroLpfInfo();
                    // The available loop times depend on the selected gyro LPF
                    ArrayAdapter<String> loopTimeAdapter = new NullSafeSpinnerAdapter(activity, loopTimeOptions(), spinner_fc_loop_time);
                    loopTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_fc_loop_time.setAdapter(loopTimeAdapter);
                    // loopTime keeps its old value when the list is rebuilt. A time that is
                    // missing from the new family falls back to that family's default position;
                    // for example, 3000 in the 1000 family selects position 1.
                    spinner_fc_loop_time.setSelection(loopTimeToIndex(loopTime));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Built after the LPF selection is applied, because currentGyroLpfRate reads the
            // selected LPF label to choose the label set.
            ArrayAdapter<String> loopTimeAdapter = new NullSafeSpinnerAdapter(this.activity, loopTimeOptions(), this.spinner_fc_loop_time);
            loopTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_fc_loop_time.setAdapter(loopTimeAdapter);
            this.spinner_fc_loop_time.setOnItemSelectedListener(null);
            this.spinner_fc_loop_time.setSelection(loopTimeToIndex(this.loopTime));
            // Times below 500 show the loop-time warning, both here and in the listener.
            if (this.loopTime < 500) {
                this.looptime_warning.setVisibility(0);
            } else {
                this.looptime_warning.setVisibility(8);
            }
            this.spinner_fc_loop_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    // Converts the position back to a time using the LPF family selected now. With
                    // the 256Hz LPF, position 3 gives 1000.
                    loopTime = indexToLoopTime((int) j);
                    // In async mode 0 the gyro sync denominator follows the loop time as
                    // floor(loopTime / sample period); for example, 1000 with a sample period of
                    // 125 gives 8. The size check skips this when the stored LPF index has no
                    // option entry.
                    if (gyroConfig.getAsyncMode() == 0) {
                        List<OptionLists.LpfOption> options = OptionLists.getGyroLpfOptions();
                        int gyroLpf = gyroConfig.getGyroLpf();
                        if (options.size() > gyroLpf) {
                            navConfig.setGyroSyncDenominator((int) Math.floor(loopTime / options.get(gyroLpf).getSamplePeriod()));
                        }
                    }
                    if (loopTime < 500) {
                        looptime_warning.setVisibility(0);
                    } else {
                        looptime_warning.setVisibility(8);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        // Async mode controls are set up only before firmware 2.1.0. From 2.1.0,
        // applyVersionVisibility hides these rows.
        if (VersionUtils.isOlderThan("FCV", "2.1.0")) {
            ArrayAdapter<String> asyncAdapter = new NullSafeSpinnerAdapter(this.activity, new String[]{"Disabled", "Gyro", "All"},
                    this.spinner_async_mode);
            asyncAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_async_mode.setAdapter(asyncAdapter);
            this.spinner_async_mode.setSelection(this.gyroConfig.getAsyncMode());
            this.spinner_async_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    // Mode 0 hides the accelerometer and attitude frequency rows. Mode 1 hides
                    // them and sets gyro sync to 1. Mode 2 shows them and also sets gyro sync to
                    // 1. Other values store the mode and change nothing else.
                    int mode = (int) j;
                    gyroConfig.setAsyncMode(mode);
                    if (mode == 0) {
                        accelerometer_frequency_line.setVisibility(8);
                        accelerometer_frequency_view.setVisibility(8);
                        attitude_frequency_line.setVisibility(8);
                        attitude_frequency_view.setVisibility(8);
                    } else if (mode == 1) {
                        accelerometer_frequency_line.setVisibility(8);
                        accelerometer_frequency_view.setVisibility(8);
                        attitude_frequency_line.setVisibility(8);
                        attitude_frequency_view.setVisibility(8);
                        navConfig.setGyroSync(1);
                    } else if (mode == 2) {
                        accelerometer_frequency_line.setVisibility(0);
                        accelerometer_frequency_view.setVisibility(0);
                        attitude_frequency_line.setVisibility(0);
                        attitude_frequency_view.setVisibility(0);
                        navConfig.setGyroSync(1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Sets the starting row visibility from the stored mode in the same way as the
            // listener: rows are hidden for modes 0 and 1, mode 2 defers to the version check, and
            // other modes leave them as they are.
            int asyncMode = this.gyroConfig.getAsyncMode();
            if (asyncMode != 0 && asyncMode != 1) {
                if (asyncMode == 2) {
                    if (VersionUtils.isAtLeast("FCV", "2.1.0")) {
                        this.accelerometer_frequency_line.setVisibility(8);
                        this.accelerometer_frequency_view.setVisibility(8);
                        this.attitude_frequency_line.setVisibility(8);
                        this.attitude_frequency_view.setVisibility(8);
                    } else {
                        this.accelerometer_frequency_line.setVisibility(0);
                        this.accelerometer_frequency_view.setVisibility(0);
                        this.attitude_frequency_line.setVisibility(0);
                        this.attitude_frequency_view.setVisibility(0);
                    }
                }
            } else {
                this.accelerometer_frequency_line.setVisibility(8);
                this.accelerometer_frequency_view.setVisibility(8);
                this.attitude_frequency_line.setVisibility(8);
                this.attitude_frequency_view.setVisibility(8);
            }

            ArrayAdapter<String> accFrequencyAdapter = new NullSafeSpinnerAdapter(this.activity, rateOptions(), this.spinner_accelerometer_frequency);
            accFrequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_accelerometer_frequency.setAdapter(accFrequencyAdapter);
            this.spinner_accelerometer_frequency.setOnItemSelectedListener(null);
            // Stored frequencies in Hz map to positions through rateHzToIndex, so an unlisted
            // frequency selects position 0. The listener stores rateIndexToHz of the chosen
            // position.
            this.spinner_accelerometer_frequency.setSelection(rateHzToIndex(this.gyroConfig.getAccTaskFrequency()));
            this.spinner_accelerometer_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    gyroConfig.setAccTaskFrequency(rateIndexToHz((int) j));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        // Unlike the accelerometer frequency, this spinner is filled on every firmware version.
        // From 2.1.0 its row is hidden, but sendGyroConfig still sends the stored value.
        ArrayAdapter<String> attitudeFrequencyAdapter = new NullSafeSpinnerAdapter(this.activity, rateOptions(), this.spinner_attitude_frequency);
        attitudeFrequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_attitude_frequency.setAdapter(attitudeFrequencyAdapter);
        this.spinner_attitude_frequency.setOnItemSelectedListener(null);
        this.spinner_attitude_frequency.setSelection(rateHzToIndex(this.gyroConfig.getAttitudeTaskFrequency()));
        this.spinner_attitude_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                gyroConfig.setAttitudeTaskFrequency(rateIndexToHz((int) j));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Each sensor spinner uses the stored sensor index as a list position, so the name shown
        // depends on the firmware-specific array. Edits store the position unchanged for
        // sendSensorConfig.
        ArrayAdapter<String> accelerometerAdapter = new NullSafeSpinnerAdapter(this.activity, accelerometerOptions(), this.spinner_sensor_accelerometer);
        accelerometerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_sensor_accelerometer.setAdapter(accelerometerAdapter);
        this.spinner_sensor_accelerometer.setOnItemSelectedListener(null);
        this.spinner_sensor_accelerometer.setSelection(this.sensorConfig.getAccelerometer());
        this.spinner_sensor_accelerometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                sensorConfig.setAccelerometer((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The magnetometer, barometer, pitot, rangefinder and optical flow spinners below repeat
        // the accelerometer pattern, each with its own option method and sensorConfig field.
        ArrayAdapter<String> magnetometerAdapter = new NullSafeSpinnerAdapter(this.activity, magnetometerOptions(), this.spinner_sensor_magnetometer);
        magnetometerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_sensor_magnetometer.setAdapter(magnetometerAdapter);
        this.spinner_sensor_magnetometer.setOnItemSelectedListener(null);
        this.spinner_sensor_magnetometer.setSelection(this.sensorConfig.getMagnetometer());
        this.spinner_sensor_magnetometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                sensorConfig.setMagnetometer((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<String> barometerAdapter = new NullSafeSpinnerAdapter(this.activity, barometerOptions(), this.spinner_sensor_barometer);
        barometerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_sensor_barometer.setAdapter(barometerAdapter);
        this.spinner_sensor_barometer.setOnItemSelectedListener(null);
        this.spinner_sensor_barometer.setSelection(this.sensorConfig.getBarometer());
        this.spinner_sensor_barometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                sensorConfig.setBarometer((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<String> pitotAdapter = new NullSafeSpinnerAdapter(this.activity, pitotOptions(), this.spinner_sensor_pitot);
        pitotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_sensor_pitot.setAdapter(pitotAdapter);
        this.spinner_sensor_pitot.setOnItemSelectedListener(null);
        this.spinner_sensor_pitot.setSelection(this.sensorConfig.getPitot());
        this.spinner_sensor_pitot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                sensorConfig.setPitot((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<String> rangefinderAdapter = new NullSafeSpinnerAdapter(this.activity, rangefinderOptions(), this.spinner_sensor_rangefinder);
        rangefinderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_sensor_rangefinder.setAdapter(rangefinderAdapter);
        this.spinner_sensor_rangefinder.setOnItemSelectedListener(null);
        this.spinner_sensor_rangefinder.setSelection(this.sensorConfig.getRangefinder());
        this.spinner_sensor_rangefinder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                sensorConfig.setRangefinder((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<String> opflowAdapter = new NullSafeSpinnerAdapter(this.activity, opflowOptions(), this.spinner_sensor_opflow);
        opflowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner_sensor_opflow.setAdapter(opflowAdapter);
        this.spinner_sensor_opflow.setOnItemSelectedListener(null);
        this.spinner_sensor_opflow.setSelection(this.sensorConfig.getOpflow());
        this.spinner_sensor_opflow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                sensorConfig.setOpflow((int) j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Lower the minimum temporarily so an out-of-range stored value can still be shown
        if (this.rcDeadbandConfig.getDeadbandLow() < this.deadband_low_stepper.getMinValue()) {
            this.deadband_low_stepper.setMinValue(this.rcDeadbandConfig.getDeadbandLow());
        }
        this.deadband_low_stepper.setValue(this.rcDeadbandConfig.getDeadbandLow());
        // Restores this stepper's fixed floor of 1425 once the value is shown; the high and
        // neutral steppers below do the same with 1500 and 1475. A stored value below the floor is
        // shown as read, and saveSettings sends back whatever the stepper holds.
        this.deadband_low_stepper.setMinValue(1425);
        if (this.rcDeadbandConfig.getDeadbandHigh() < this.deadband_high_stepper.getMinValue()) {
            this.deadband_high_stepper.setMinValue(this.rcDeadbandConfig.getDeadbandHigh());
        }
        this.deadband_high_stepper.setValue(this.rcDeadbandConfig.getDeadbandHigh());
        this.deadband_high_stepper.setMinValue(1500);
        if (this.rcDeadbandConfig.getNeutral() < this.neutral_stepper.getMinValue()) {
            this.neutral_stepper.setMinValue(this.rcDeadbandConfig.getNeutral());
        }
        this.neutral_stepper.setValue(this.rcDeadbandConfig.getNeutral());
        this.neutral_stepper.setMinValue(1475);
    }

    /**
     * Writes command 217 with deadband low, deadband high and neutral as two-byte values, adding
     * the throttle deadband for API versions older than 1.17.0. handleReply answers its
     * acknowledgement by moving on to the alignment write.
     */
    private void sendDeadbands() {
        List list = new ArrayList();
        // MspCodec converts from decimal text, so each number is concatenated onto an empty string
        // first. The two returned bytes are added in array order.
        int[] iArr = MspCodec.toUInt16Bytes("" + this.rcDeadbandConfig.getDeadbandLow());
        list.add(Integer.valueOf(iArr[0]));
        list.add(Integer.valueOf(iArr[1]));
        int[] iArr2 = MspCodec.toUInt16Bytes("" + this.rcDeadbandConfig.getDeadbandHigh());
        list.add(Integer.valueOf(iArr2[0]));
        list.add(Integer.valueOf(iArr2[1]));
        int[] iArr3 = MspCodec.toUInt16Bytes("" + this.rcDeadbandConfig.getNeutral());
        list.add(Integer.valueOf(iArr3[0]));
        list.add(Integer.valueOf(iArr3[1]));
        if (VersionUtils.isOlderThan("API", "1.17.0")) {
            int[] iArr4 = MspCodec.toUInt16Bytes("" + this.rcDeadbandConfig.getDeadbandThrottle());
            list.add(Integer.valueOf(iArr4[0]));
            list.add(Integer.valueOf(iArr4[1]));
        }
        // Each send method records the command and its payload as pending before it writes the
        // packet. handleReply continues the chain using the same command number.
        MspSender.setPendingCommand((MainActivity) this.activity, 217, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(217, list));
    }

    /**
     * Writes command 91 with four one-byte fields, the motor and servo PWM rates as two bytes
     * each, and then gyro sync. The loop-time and async-mode listeners may have changed the
     * denominator and gyro sync beforehand.
     */
    private void sendNavSettings() {
        List list = new ArrayList();
        String str = "";
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.navConfig.getGyroSyncDenominator())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.navConfig.getPidProcessDenominator())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.navConfig.getUnsyncedPwm())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.navConfig.getMotorPwmProtocol())));
        int[] X = MspCodec.toUInt16Bytes("" + this.navConfig.getMotorPwmRate());
        list.add(Integer.valueOf(X[0]));
        list.add(Integer.valueOf(X[1]));
        int[] X2 = MspCodec.toUInt16Bytes("" + this.navConfig.getServoPwmRate());
        list.add(Integer.valueOf(X2[0]));
        list.add(Integer.valueOf(X2[1]));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.navConfig.getGyroSync())));
        MspSender.setPendingCommand((MainActivity) this.activity, 91, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(91, list));
    }

    /**
     * Writes command 62 with the auto-disarm delay and disarm kill switch, one byte each. It is
     * reached after the deadband step and the alignment step, or after the deadband step alone
     * when the alignment write is skipped.
     */
    private void sendModeConfig() {
        List list = new ArrayList();
        list.add(Integer.valueOf(MspCodec.toUInt8("" + this.rcTuningConfig.getAutoDisarmDelay())));
        list.add(Integer.valueOf(MspCodec.toUInt8("" + this.rcTuningConfig.getDisarmKillSwitch())));
        MspSender.setPendingCommand((MainActivity) this.activity, 62, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(62, list));
    }

    /**
     * Writes command 67, the first step of the write chain. The payload holds the mixer, the four
     * bytes of the feature mask (byte 0 first), the receiver type, and each alignment as two bytes
     * via byteAt, followed by current scale and offset as two-byte values.
     */
    private void sendMainConfig() {
        List list = new ArrayList();
        list.add(Integer.valueOf(MspCodec.toUInt8("" + this.craftConfig.getMixerConfig())));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getFeatures(), 0)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getFeatures(), 1)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getFeatures(), 2)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getFeatures(), 3)));
        list.add(Integer.valueOf(MspCodec.toUInt8("" + this.craftConfig.getSerialRxType())));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getRollAlign(), 0)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getRollAlign(), 1)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getPitchAlign(), 0)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getPitchAlign(), 1)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getYawAlign(), 0)));
        list.add(Integer.valueOf(BitUtils.byteAt(this.craftConfig.getYawAlign(), 1)));
        int[] X = MspCodec.toUInt16Bytes("" + this.craftConfig.getCurrentScale());
        list.add(Integer.valueOf(X[0]));
        list.add(Integer.valueOf(X[1]));
        int[] X2 = MspCodec.toUInt16Bytes("" + this.craftConfig.getCurrentOffset());
        list.add(Integer.valueOf(X2[0]));
        list.add(Integer.valueOf(X2[1]));
        MspSender.setPendingCommand((MainActivity) this.activity, 67, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(67, list));
    }

    /**
     * Writes command 11. The payload is the raw bytes of the name text in the platform default
     * charset, each widened to an unsigned value, so an empty field sends an empty payload.
     */
    private void sendCraftName() {
        String obj = this.craft_name_tv.getText().toString();
        List list = new ArrayList();
        byte[] bytes = obj.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            list.add(Integer.valueOf(ByteUtil.toUnsignedByte(bytes[i])));
        }
        MspSender.setPendingCommand((MainActivity) this.activity, 11, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(11, list));
    }

    /**
     * Writes command 7 with async mode, the accelerometer and attitude task frequencies in Hz (two
     * bytes each), mag hold rate limit, heading hold LPF, yaw jump limit (two bytes), gyro LPF and
     * accelerometer soft LPF, followed by four zero bytes.
     */
    private void sendGyroConfig() {
        List list = new ArrayList();
        String str = "";
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.gyroConfig.getAsyncMode())));
        int[] X = MspCodec.toUInt16Bytes("" + this.gyroConfig.getAccTaskFrequency());
        list.add(Integer.valueOf(X[0]));
        list.add(Integer.valueOf(X[1]));
        int[] X2 = MspCodec.toUInt16Bytes("" + this.gyroConfig.getAttitudeTaskFrequency());
        list.add(Integer.valueOf(X2[0]));
        list.add(Integer.valueOf(X2[1]));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.gyroConfig.getMagHoldRateLimit())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.gyroConfig.getHeadingHoldLpf())));
        int[] X3 = MspCodec.toUInt16Bytes("" + this.gyroConfig.getYawJumpLimit());
        list.add(Integer.valueOf(X3[0]));
        list.add(Integer.valueOf(X3[1]));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.gyroConfig.getGyroLpf())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.gyroConfig.getAccSoftLpf())));
        list.add(Integer.valueOf(MspCodec.toUInt8("0")));
        list.add(Integer.valueOf(MspCodec.toUInt8("0")));
        list.add(Integer.valueOf(MspCodec.toUInt8("0")));
        list.add(Integer.valueOf(MspCodec.toUInt8("0")));
        MspSender.setPendingCommand((MainActivity) this.activity, 7, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(7, list));
    }

    /**
     * Writes command 74 carrying only loopTime as two bytes; for example, 1000 goes through
     * toUInt16Bytes("1000").
     */
    private void sendLoopTime() {
        List list = new ArrayList();
        int[] X = MspCodec.toUInt16Bytes("" + this.loopTime);
        list.add(Integer.valueOf(X[0]));
        list.add(Integer.valueOf(X[1]));
        MspSender.setPendingCommand((MainActivity) this.activity, 74, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(74, list));
    }

    /**
     * Short battery write (command 207), used before firmware 1.8.1. Here the voltage scale and
     * the three cell voltages are single bytes, with the voltages in tenths, so 3.3 becomes 33.
     * Its acknowledgement triggers MspCodec.writeEeprom.
     */
    private void sendBatteryConfig() {
        List list = new ArrayList();
        int[] X = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMidRc());
        list.add(Integer.valueOf(X[0]));
        list.add(Integer.valueOf(X[1]));
        int[] X2 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMinThrottle());
        list.add(Integer.valueOf(X2[0]));
        list.add(Integer.valueOf(X2[1]));
        int[] X3 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMaxThrottle());
        list.add(Integer.valueOf(X3[0]));
        list.add(Integer.valueOf(X3[1]));
        int[] X4 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMinCommand());
        list.add(Integer.valueOf(X4[0]));
        list.add(Integer.valueOf(X4[1]));
        int[] X5 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getFailsafeThrottle());
        list.add(Integer.valueOf(X5[0]));
        list.add(Integer.valueOf(X5[1]));
        String str = "";
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getGpsProtocol())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getGpsBaudrate())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getSbasMode())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getCurrentMeterOutput())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getRssiChannel())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getReservedByte())));
        int[] X6 = MspCodec.toUInt16Bytes(str + Math.round(this.batteryConfig.getMagDeclination() * 10.0f));
        list.add(Integer.valueOf(X6[0]));
        list.add(Integer.valueOf(X6[1]));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getVoltageScale())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + Math.round(this.batteryConfig.getMinCellVoltage() * 10.0f))));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + Math.round(this.batteryConfig.getMaxCellVoltage() * 10.0f))));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + Math.round(this.batteryConfig.getWarningCellVoltage() * 10.0f))));
        MspSender.setPendingCommand((MainActivity) this.activity, 207, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(207, list));
    }

    /**
     * Long battery write (command 8196) for firmware 1.8.1 and later. Unlike the short form it
     * omits the current meter output and reserved bytes, and sends the voltage scale as two bytes
     * and the cell voltages in hundredths (3.3 becomes 330). It inserts voltage source, cell count
     * and detect voltage from 2.0.0, and appends capacity, warning and critical plus the capacity
     * unit.
     */
    private void sendBatteryConfigFull() {
        List list = new ArrayList();
        int[] X = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMidRc());
        list.add(Integer.valueOf(X[0]));
        list.add(Integer.valueOf(X[1]));
        int[] X2 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMinThrottle());
        list.add(Integer.valueOf(X2[0]));
        list.add(Integer.valueOf(X2[1]));
        int[] X3 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMaxThrottle());
        list.add(Integer.valueOf(X3[0]));
        list.add(Integer.valueOf(X3[1]));
        int[] X4 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getMinCommand());
        list.add(Integer.valueOf(X4[0]));
        list.add(Integer.valueOf(X4[1]));
        int[] X5 = MspCodec.toUInt16Bytes("" + this.batteryConfig.getFailsafeThrottle());
        list.add(Integer.valueOf(X5[0]));
        list.add(Integer.valueOf(X5[1]));
        String str = "";
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getGpsProtocol())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getGpsBaudrate())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getSbasMode())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getRssiChannel())));
        int[] X6 = MspCodec.toUInt16Bytes(str + Math.round(this.batteryConfig.getMagDeclination() * 10.0f));
        list.add(Integer.valueOf(X6[0]));
        list.add(Integer.valueOf(X6[1]));
        int[] X7 = MspCodec.toUInt16Bytes(str + this.batteryConfig.getVoltageScale());
        list.add(Integer.valueOf(X7[0]));
        list.add(Integer.valueOf(X7[1]));
        if (VersionUtils.isAtLeast("FCV", "2.0.0")) {
            list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getVoltageSource())));
            list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getCellCount())));
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(Math.round(this.batteryConfig.getCellDetectVoltage() * 100.0f));
            int[] X8 = MspCodec.toUInt16Bytes(sb.toString());
            list.add(Integer.valueOf(X8[0]));
            list.add(Integer.valueOf(X8[1]));
        }
        int[] X9 = MspCodec.toUInt16Bytes(str + Math.round(this.batteryConfig.getMinCellVoltage() * 100.0f));
        list.add(Integer.valueOf(X9[0]));
        list.add(Integer.valueOf(X9[1]));
        int[] X10 = MspCodec.toUInt16Bytes(str + Math.round(this.batteryConfig.getMaxCellVoltage() * 100.0f));
        list.add(Integer.valueOf(X10[0]));
        list.add(Integer.valueOf(X10[1]));
        int[] X11 = MspCodec.toUInt16Bytes(str + Math.round(this.batteryConfig.getWarningCellVoltage() * 100.0f));
        list.add(Integer.valueOf(X11[0]));
        list.add(Integer.valueOf(X11[1]));
        // byteAt splits each value into four single bytes, index 0 first. The warning and critical
        // values are absolute capacities computed in saveSettings, not the percentages shown on
        // screen.
        for (int i = 0; i < 4; i++) {
            list.add(Integer.valueOf(MspCodec.toUInt8(str + BitUtils.byteAt(this.batteryConfig.getCapacity(), i))));
        }
        for (int i2 = 0; i2 < 4; i2++) {
            list.add(Integer.valueOf(MspCodec.toUInt8(str + BitUtils.byteAt(this.batteryConfig.getCapacityWarning(), i2))));
        }
        for (int i3 = 0; i3 < 4; i3++) {
            list.add(Integer.valueOf(MspCodec.toUInt8(str + BitUtils.byteAt(this.batteryConfig.getCapacityCritical(), i3))));
        }
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.batteryConfig.getCapacityUnit())));
        MspSender.setPendingCommand((MainActivity) this.activity, 8196, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(8196, list));
    }

    /**
     * Writes command 220 with gyro, accelerometer and magnetometer alignment, adding optical flow
     * alignment from firmware 2.0.0. Only the magnetometer value is edited on this screen; the
     * others are sent back as they were read.
     */
    private void sendMagAlign() {
        List list = new ArrayList();
        String str = "";
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.magAlignConfig.getGyroAlign())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.magAlignConfig.getAccAlign())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.magAlignConfig.getMagAlign())));
        if (VersionUtils.isAtLeast("FCV", "2.0.0")) {
            list.add(Integer.valueOf(MspCodec.toUInt8(str + this.magAlignConfig.getOpflowAlign())));
        }
        MspSender.setPendingCommand((MainActivity) this.activity, 220, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(220, list));
    }

    /**
     * Writes command 97 with the six sensor indexes in the order accelerometer, barometer,
     * magnetometer, pitot, rangefinder, optical flow. This differs from the order in which the
     * spinners are laid out.
     */
    private void sendSensorConfig() {
        List list = new ArrayList();
        String str = "";
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.sensorConfig.getAccelerometer())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.sensorConfig.getBarometer())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.sensorConfig.getMagnetometer())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.sensorConfig.getPitot())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.sensorConfig.getRangefinder())));
        list.add(Integer.valueOf(MspCodec.toUInt8(str + this.sensorConfig.getOpflow())));
        MspSender.setPendingCommand((MainActivity) this.activity, 97, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(97, list));
    }

    /**
     * Writes command 89. A positive band is sent as the single index (band - 1) * 8 + (channel -
     * 1); for example, band 2 channel 3 gives 10. A band of 0 or below sends 6000 instead. Power,
     * a zero byte and low-power-disarm follow.
     */
    private void sendVtxConfig() {
        List list = new ArrayList();
        if (this.vtxConfig.getBand() > 0) {
            int[] X = MspCodec.toUInt16Bytes("" + ((((this.vtxConfig.getBand() - 1) * 8) + this.vtxConfig.getChannel()) - 1));
            list.add(Integer.valueOf(X[0]));
            list.add(Integer.valueOf(X[1]));
        } else {
            int[] X2 = MspCodec.toUInt16Bytes("6000");
            list.add(Integer.valueOf(X2[0]));
            list.add(Integer.valueOf(X2[1]));
        }
        list.add(Integer.valueOf(MspCodec.toUInt8("" + this.vtxConfig.getPower())));
        list.add(Integer.valueOf(MspCodec.toUInt8("0")));
        list.add(Integer.valueOf(MspCodec.toUInt8("" + this.vtxConfig.getLowPowerDisarm())));
        MspSender.setPendingCommand((MainActivity) this.activity, 89, list);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(89, list));
    }

    /**
     * Shows a coloured hint for the selected gyro LPF index, but only on boards of the two hint
     * types. Index 0 is green, 1 to 3 are yellow, and 4 and 5 use the plain warning style. Any
     * other index leaves the view as it was.
     */
    private void updateGyroLpfInfo() {
        if (this.boardInfo != null && this.gyroConfig != null && this.gyrolpf_info != null
                && (this.boardInfo.getBoardType() == BoardType.LPF_HINT_PRIMARY
                || this.boardInfo.getBoardType() == BoardType.LPF_HINT_SECONDARY)) {
            int gyroLpf = this.gyroConfig.getGyroLpf();
            if (gyroLpf == 0) {
                this.gyrolpf_info.setVisibility(0);
                this.gyrolpf_info.setBackgroundResource(R.drawable.inav_configuration_warning_green);
                this.gyrolpf_info.setText(getString(R.string.inav_configuration_gyrolpf_info_256hz));
            } else if (gyroLpf == 1) {
                this.gyrolpf_info.setVisibility(0);
                this.gyrolpf_info.setBackgroundResource(R.drawable.inav_configuration_warning_yellow);
                this.gyrolpf_info.setText(getString(2131821777));
            } else if (gyroLpf == 2) {
                this.gyrolpf_info.setVisibility(0);
                this.gyrolpf_info.setBackgroundResource(R.drawable.inav_configuration_warning_yellow);
                this.gyrolpf_info.setText(getString(2131821778));
            } else if (gyroLpf == 3) {
                this.gyrolpf_info.setVisibility(0);
                this.gyrolpf_info.setBackgroundResource(R.drawable.inav_configuration_warning_yellow);
                this.gyrolpf_info.setText(getString(R.string.inav_configuration_gyrolpf_info_45hz));
            } else if (gyroLpf == 4 || gyroLpf == 5) {
                this.gyrolpf_info.setVisibility(0);
                this.gyrolpf_info.setBackgroundResource(R.drawable.inav_configuration_warning);
                this.gyrolpf_info.setText(getString(R.string.inav_configuration_gyrolpf_info_140hz));
            }
        }
    }

    /**
     * Takes the option label of the selected i2c speed: 400KHZ shows a yellow warning, 800KHZ
     * hides the warning, and any other label shows the plain warning style. It does nothing while
     * the view is unbound.
     */
    private void updateI2cWarning(String str) {
        if (this.i2c_speed_warning != null) {
            if (str.equals("400KHZ")) {
                this.i2c_speed_warning.setVisibility(0);
                this.i2c_speed_warning.setBackgroundResource(R.drawable.inav_configuration_warning_yellow);
                this.i2c_speed_warning.setText(getString(R.string.inav_configuration_i2c_speed_warning_400khz));
                return;
            }
            if (str.equals("800KHZ")) {
                this.i2c_speed_warning.setVisibility(8);
            } else {
                this.i2c_speed_warning.setVisibility(0);
                this.i2c_speed_warning.setBackgroundResource(R.drawable.inav_configuration_warning);
                this.i2c_speed_warning.setText(getString(R.string.inav_configuration_i2c_speed_warning_other_than_100khz));
            }
        }
    }

    /**
     * Maps a task frequency in Hz to its position in rateOptions: 100, 200, 250, 500, 750 and 1000
     * give 0 to 5, and anything else gives 0, the 100Hz entry. For example, 500 fails the 100 and
     * 200 tests, passes through the nested checks and returns 3.
     */
    private int rateHzToIndex(int i) {
        int i2;
        if (i == 100) {
            i2 = 0;
        } else if (i != 200) {
            i2 = 2;
            if (i != 250) {
                i2 = 3;
                if (i != 500) {
                    i2 = 4;
                    if (i != 750) {
                        i2 = 5;
                        if (i != 1000) {
                            return 0;
                        }
                    }
                }
            }
        } else {
            i2 = 1;
        }
        return i2;
    }

    /**
     * Inverse of rateHzToIndex. Positions outside 0 to 5 give 100, the same value that position 0
     * stands for.
     */
    private int rateIndexToHz(int i) {
        if (i == 0) {
            return 100;
        }
        if (i == 1) {
            return 200;
        }
        if (i == 2) {
            return 250;
        }
        if (i == 3) {
            return 500;
        }
        if (i == 4) {
            return 750;
        }
        if (i != 5) {
            return 100;
        }
        return 1000;
    }

    /**
     * Labels in the same order as the two mappers above, so changing one of the three means
     * changing the others.
     */
    private String[] rateOptions() {
        return new String[]{"100Hz", "200Hz", "250Hz", "500Hz", "750Hz", "1kHz"};
    }

    /**
     * Picks the loop-time family from the LPF label shown: "256Hz" gives 125, any other label
     * gives 1000, and an unbound spinner also gives 1000. The spinner must already have an adapter
     * with a selection, because the selected item is read directly.
     */
    private int currentGyroLpfRate() {
        String charSequence;
        Spinner spinner = this.spinner_gyro_lpf;
        if (spinner == null) {
            return 1000;
        }
        charSequence = spinner.getSelectedItem().toString();
        return charSequence.equals("256Hz") ? 125 : 1000;
    }

    /**
     * Labels for the loop-time spinner by family. The 125 family lists eight rates before 3.0.0
     * and four from 3.0.0; the 1000 family lists three and one. loopTimeToIndex and
     * indexToLoopTime must follow these positions.
     */
    private String[] loopTimeOptions() {
        int currentGyroLpfRate = currentGyroLpfRate();
        if (currentGyroLpfRate == 125) {
            return VersionUtils.isAtLeast("FCV", "3.0.0") ? new String[]{"8kHz", "4kHz", "2kHz", "1kHz"} : new String[]{"8kHz", "4kHz", "2kHz", "1kHz", "667Hz", "500Hz", "334Hz", "250Hz"};
        }
        if (currentGyroLpfRate != 1000) {
            return null;
        }
        return VersionUtils.isAtLeast("FCV", "3.0.0") ? new String[]{"1kHz"} : new String[]{"1kHz", "500Hz", "250Hz"};
    }

    /**
     * Position of a loop time in the current family's list. In the 125 family, 125, 250, 500,
     * 1000, 1500, 2000, 3000 and 4000 map to 0 to 7 and anything else to 5. In the 1000 family,
     * 1000, 2000 and 4000 map to 0 to 2 and anything else to 1. Each time is its label's period in
     * microseconds, e.g. 8kHz gives 125.
     */
    private int loopTimeToIndex(int i) {
        int currentGyroLpfRate = currentGyroLpfRate();
        if (currentGyroLpfRate == 125) {
            if (i == 125) {
                return 0;
            }
            if (i == 250) {
                return 1;
            }
            if (i == 500) {
                return 2;
            }
            if (i == 1000) {
                return 3;
            }
            if (i == 1500) {
                return 4;
            }
            if (i == 2000) {
                return 5;
            }
            if (i == 3000) {
                return 6;
            }
            if (i == 4000) {
                return 7;
            }
            return 5;
        }
        if (currentGyroLpfRate == 1000) {
            if (i == 1000) {
                return 0;
            }
            if (i == 2000) {
                return 1;
            }
            if (i == 4000) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Inverse mapping for the current family. Unknown positions give 125, and in the 125 family
     * position 0 also reaches the final fallback and gets its listed value of 125. For example,
     * position 2 in the 1000 family gives 4000.
     */
    private int indexToLoopTime(int i) {
        int currentGyroLpfRate = currentGyroLpfRate();
        if (currentGyroLpfRate != 125) {
            if (currentGyroLpfRate != 1000) {
                return 125;
            }
            if (i == 0) {
                return 1000;
            }
            if (i != 1) {
                return i != 2 ? 125 : 4000;
            }
            return 2000;
        } else if (i == 1) {
            return 250;
        } else {
            if (i == 2) {
                return 500;
            }
            if (i == 3) {
                return 1000;
            }
            if (i == 4) {
                return 1500;
            }
            if (i == 5) {
                return 2000;
            }
            if (i == 6) {
                return 3000;
            }
            if (i != 7) {
                return 125;
            }
            return 4000;
        }
    }

    /**
     * The stored index is used as a position in these arrays, so their order decides which name a
     * value shows. For example, MSP sits at index 12 from 2.6.0, while on older firmware index 12
     * is FAKE.
     */
    private String[] magnetometerOptions() {
        return VersionUtils.isAtLeast("FCV", "4.0.0") ? new String[]{"NONE", "AUTO", "HMC5883", "AK8975", "GPSMAG", "MAG3110", "AK8963", "IST8310", "QMC5883", "MPU9250", "IST8308", "LIS3MDL", "MSP", "RM3100", "VCM5883", "MLX90393", "FAKE"} : VersionUtils.isAtLeast("FCV", "2.6.0") ? new String[]{"NONE", "AUTO", "HMC5883", "AK8975", "GPSMAG", "MAG3110", "AK8963", "IST8310", "QMC5883", "MPU9250", "IST8308", "LIS3MDL", "MSP", "FAKE"} : new String[]{"NONE", "AUTO", "HMC5883", "AK8975", "GPSMAG", "MAG3110", "AK8963", "IST8310", "QMC5883", "MPU9250", "IST8308", "LIS3MDL", "FAKE"};
    }

    /**
     * From 4.1.0 LSM303DLHC is not listed, so the indexes after MPU6050 shift: index 3 is MPU6000
     * on 4.1.0 but LSM303DLHC on 4.0.0.
     */
    private String[] accelerometerOptions() {
        return VersionUtils.isAtLeast("FCV", "4.1.0") ? new String[]{"NONE", "AUTO", "MPU6050", "MPU6000", "MPU6500", "MPU9250", "BMI160", "ICM20689", "BMI088", "ICM42605", "BMI270", "FAKE"} : VersionUtils.isAtLeast("FCV", "4.0.0") ? new String[]{"NONE", "AUTO", "MPU6050", "LSM303DLHC", "MPU6000", "MPU6500", "MPU9250", "BMI160", "ICM20689", "BMI088", "ICM42605", "BMI270", "FAKE"} : VersionUtils.isAtLeast("FCV", "3.1.0") ? new String[]{"NONE", "AUTO", "MPU6050", "LSM303DLHC", "MPU6000", "MPU6500", "MPU9250", "BMI160", "ICM20689", "FAKE"} : new String[]{"NONE", "AUTO", "ADXL345", "MPU6050", "MMA845x", "BMA280", "LSM303DLHC", "MPU6000", "MPU6500", "MPU9250", "BMI160", "ICM20689", "FAKE"};
    }

    /**
     * Three ranges: from 2.6.0 the list adds DPS310 and MSP, from 2.4.0 it adds BMP388, and
     * otherwise it ends at SPL06. FAKE is last in each list, so its index grows with the list.
     */
    private String[] barometerOptions() {
        if (VersionUtils.isAtLeast("FCV", "2.6.0")) {
            return new String[]{"NONE", "AUTO", "BMP085", "MS5611", "BMP280", "MS5607", "LPS25H", "SPL06", "BMP388", "DPS310", "MSP", "FAKE"};
        } else if (VersionUtils.isAtLeast("FCV", "2.4.0")) {
            return new String[]{"NONE", "AUTO", "BMP085", "MS5611", "BMP280", "MS5607", "LPS25H", "SPL06", "BMP388", "FAKE"};
        } else {
            return new String[]{"NONE", "AUTO", "BMP085", "MS5611", "BMP280", "MS5607", "LPS25H", "SPL06", "FAKE"};
        }
    }

    /**
     * From 2.7.0 PMW3901 is not listed, so index 1 shows CXOF there and PMW3901 on older firmware.
     */
    private String[] opflowOptions() {
        return VersionUtils.isAtLeast("FCV", "2.7.0") ? new String[]{"NONE", "CXOF", "MSP", "FAKE"} : new String[]{"NONE", "PMW3901", "CXOF", "MSP", "FAKE"};
    }

    /**
     * From 2.6.0, MSP is appended after FAKE, which leaves the earlier positions unchanged.
     */
    private String[] pitotOptions() {
        if (VersionUtils.isAtLeast("FCV", "2.6.0")) {
            return new String[]{"NONE", "AUTO", "MS4525", "ADC", "VIRTUAL", "FAKE", "MSP"};
        }
        return new String[]{"NONE", "AUTO", "MS4525", "ADC", "VIRTUAL", "FAKE"};
    }

    /**
     * The three ranges differ at most positions; for example, index 2 is VL53L0X from 4.0.0,
     * INAV_I2C from 3.1.0, and SRF10 before that.
     */
    private String[] rangefinderOptions() {
        if (VersionUtils.isAtLeast("FCV", "4.0.0")) {
            return new String[]{"NONE", "SRF10", "VL53L0X", "MSP", "BENEWAKE", "VL53L1X", "US42", "TOF10120_I2C"};
        } else if (VersionUtils.isAtLeast("FCV", "3.1.0")) {
            return new String[]{"NONE", "SRF10", "INAV_I2C", "VL53L0X", "MSP", "Benewake TFmini", "VL53L1X", "US42"};
        } else {
            return new String[]{"NONE", "HCSR04", "SRF10", "INAV_I2C", "VL53L0X", "MSP", "UIB", "Benewake TFmini"};
        }
    }

    /**
     * Finishes a reboot on the UI side: dismisses the loading dialog, hides the activity's loading
     * state and calls onBoardRebooted. With true this runs after 2000 ms on a Handler tied to the
     * calling thread's looper. Only the immediate path also resets resumeState to 0.
     */
    public void reboot(boolean z) {
        if (z) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismissLoading();
                    ((MainActivity) INAVConfigurationFragment.this.activity).hideLoading();
                    ((MainActivity) INAVConfigurationFragment.this.activity).onBoardRebooted();
                }
            }, 2000);
            return;
        }
        LedColorDialogs.dismissLoading();
        ((MainActivity) this.activity).hideLoading();
        ((MainActivity) this.activity).onBoardRebooted();
        ((MainActivity) this.activity).resumeState = 0;
    }

    // Requests the next configuration block once the previous one has been received
    private void dispatchRequest(int requestCode) {
        // Each incoming block requests the next, giving the read order 66, 61, 73, 124, 126, 90,
        // 6, 96, 88, 10, 8195 and then 8208, every request with an empty payload. No case number
        // here also appears in handleReply, so a message advances at most one of the two chains.
        switch (requestCode) {
            case 6:
                MspSender.setPendingCommand((MainActivity) this.activity, 96, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(96, null));
                return;
            case 10:
                MspSender.setPendingCommand((MainActivity) this.activity, 8195, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(8195, null));
                return;
            case 61:
                MspSender.setPendingCommand((MainActivity) this.activity, 73, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(73, null));
                return;
            case 66:
                MspSender.setPendingCommand((MainActivity) this.activity, 61, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(61, null));
                return;
            case 73:
                MspSender.setPendingCommand((MainActivity) this.activity, 124, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(124, null));
                return;
            case 88:
                MspSender.setPendingCommand((MainActivity) this.activity, 10, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(10, null));
                return;
            case 90:
                MspSender.setPendingCommand((MainActivity) this.activity, 6, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(6, null));
                return;
            case 96:
                MspSender.setPendingCommand((MainActivity) this.activity, 88, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(88, null));
                return;
            case 124:
                MspSender.setPendingCommand((MainActivity) this.activity, 126, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(126, null));
                return;
            case 126:
                MspSender.setPendingCommand((MainActivity) this.activity, 90, null);
                ((MainActivity) this.activity).writeData(MspCodec.buildPacket(90, null));
                return;
            case 4099:
                ((MainActivity) this.activity).hideLoading();
                return;
            case 8195:
                // Before firmware 1.9.1 board info is not requested. Recursing with 8208 goes
                // straight to filling the views while boardInfo is still unset.
                if (VersionUtils.isAtLeast("FCV", "1.9.1")) {
                    MspSender.setPendingCommand((MainActivity) this.activity, 8208, null);
                    ((MainActivity) this.activity).writeData(MspCodec.buildPacket(8208, null));
                    return;
                }
                dispatchRequest(8208);
                return;
            case 8208:
                // The read chain ends here: the views are filled and both timeouts cancelled. From
                // firmware 2.5.0 named settings are requested, three names plus three more from
                // 2.6.0. onMessage's 4099 branch reads these names from MspCodec.settings, after
                // which dispatchRequest(4099) hides the loading state.
                populateViews();
                LedColorDialogs.dismissLoading();
                MspSender.cancelReadTimeout();
                MspSender.cancelWriteTimeout();
                ArrayList arrayList = new ArrayList();
                if (VersionUtils.isAtLeast("FCV", "2.5.0")) {
                    arrayList.add("i2c_speed");
                    arrayList.add("vbat_meter_type");
                    arrayList.add("current_meter_type");
                    if (VersionUtils.isAtLeast("FCV", "2.6.0")) {
                        arrayList.add("gps_ublox_use_galileo");
                        arrayList.add("tz_offset");
                        arrayList.add("tz_automatic_dst");
                    }
                }
                if (arrayList.size() > 0) {
                    MspCodec.requestSettings(this.activity, arrayList);
                    return;
                }
                // With no names to fetch, the 4099 step runs directly so the loading state is
                // still hidden.
                dispatchRequest(4099);
                return;
            default:
                return;
        }
    }

    // Sends the next configuration block once the previous write has been acknowledged
    private void handleReply(int requestCode) {
        // Write order: 67, 217, 220, 62, 74, 91, 7, 97, 89, 11, then 207 or 8196, after which the
        // EEPROM write is issued. An optional step is skipped by recursing with the skipped
        // command's number, which runs the step that would have followed it.
        switch (requestCode) {
            case 7:
                sendSensorConfig();
                return;
            case 11:
                // From firmware 1.8.1 the write timeout is cancelled before the long battery form
                // is sent; older firmware gets the short form.
                if (VersionUtils.isAtLeast("FCV", "1.8.1")) {
                    MspSender.cancelWriteTimeout();
                    sendBatteryConfigFull();
                    return;
                }
                sendBatteryConfig();
                return;
            case 62:
                sendLoopTime();
                return;
            case 67:
                sendDeadbands();
                return;
            case 74:
                sendNavSettings();
                return;
            case 89:
                // The craft name is written only on firmware newer than 1.8.0. Otherwise the chain
                // continues as if the name write had been acknowledged.
                if (VersionUtils.isNewerThan("FCV", "1.8.0")) {
                    sendCraftName();
                    return;
                }
                handleReply(11);
                return;
            case 91:
                sendGyroConfig();
                return;
            case 97:
                // VTX settings are written from firmware 2.0.0 and only when a VTX block was read.
                // Otherwise the chain continues as if that write had finished.
                if (VersionUtils.isAtLeast("FCV", "2.0.0") && this.vtxConfig != null) {
                    sendVtxConfig();
                    return;
                }
                handleReply(89);
                return;
            // Both battery forms end the chain by cancelling the write timeout and calling
            // MspCodec.writeEeprom.
            case 207:
            case 8196:
                MspSender.cancelWriteTimeout();
                MspCodec.writeEeprom(this.activity);
                return;
            case 217:
                if (this.magAlignConfig != null) {
                    sendMagAlign();
                    return;
                }
                handleReply(220);
                return;
            case 220:
                sendModeConfig();
                return;
            // None of this class's sends uses 250 or 4100. 250 cancels the read timeout and asks
            // the activity to reboot the board; 4100 forwards to onSettingSaved.
            case 250:
                MspSender.cancelReadTimeout();
                ((MainActivity) this.activity).rebootBoard();
                return;
            case 4100:
                ((MainActivity) this.activity).onSettingSaved();
                return;
            default:
                return;
        }
    }

    /**
     * Single entry point for every decoded message: it stores the payload in the matching field,
     * then advances the chains with the same type. A null payload keeps the previous value but
     * still advances the chain.
     */
    public void onMessage(int requestType, Object data) {
        // When the fragment is detached, both timeouts are cancelled and the message is dropped,
        // which halts whichever chain was running.
        if (!isAdded()) {
            MspSender.cancelWriteTimeout();
            MspSender.cancelReadTimeout();
            return;
        }
        switch (requestType) {
            case 6:
                if (data != null) {
                    this.gyroConfig = (NavConfig) data;
                }
                break;
            case 10:
                if (data != null) {
                    // The name goes straight into the text field, which sendCraftName reads later;
                    // no field keeps a copy.
                    this.craft_name_tv.setText((String) data);
                }
                break;
            case 61:
                if (data != null) {
                    this.rcTuningConfig = (RcTuningConfig) data;
                }
                break;
            case 66:
                if (data != null) {
                    this.craftConfig = (BlackboxSettings) data;
                }
                break;
            case 73:
                if (data != null) {
                    this.loopTime = ((Integer) data).intValue();
                }
                break;
            case 88:
                if (data != null) {
                    this.vtxConfig = (VtxConfig) data;
                }
                break;
            case 90:
                if (data != null) {
                    this.navConfig = (NavSettings) data;
                }
                break;
            case 96:
                if (data != null) {
                    this.sensorConfig = (SensorConfig) data;
                }
                break;
            // Live voltage and amperage readouts, written as their string form. Neither type
            // appears in dispatchRequest or handleReply, so these messages advance no chain.
            case 110:
            case 8194:
                if (data != null) {
                    BatteryInfo batteryInfo = (BatteryInfo) data;
                    TextView textView = this.battery_voltage_value;
                    textView.setText("" + batteryInfo.getVoltage());
                    TextView textView2 = this.battery_current_value;
                    textView2.setText("" + batteryInfo.getAmperage());
                }
                break;
            case 124:
                if (data != null) {
                    this.rcDeadbandConfig = (ThrottleInfo) data;
                }
                break;
            case 126:
                if (data != null) {
                    this.magAlignConfig = (MagAlignConfig) data;
                }
                break;
            case 4099: {
                // An unbound view means the layout is gone. Returning here also skips the dispatch
                // below, so this message does not hide the loading state.
                if (this.requiresline1_v2_5 == null) {
                    return;
                }
                ConfigItem configItem = MspCodec.settings.get("i2c_speed");
                if (configItem != null) {
                    final String[] e = configItem.getOptions();
                    if (e != null) {
                        this.requiresline1_v2_5.setVisibility(0);
                        this.requires1_v2_5.setVisibility(0);
                        ArrayAdapter<String> b = new NullSafeSpinnerAdapter(this.activity, e, this.spinner_i2c_speed);
                        b.setDropDownViewResource(17367049);
                        this.spinner_i2c_speed.setAdapter(b);
                        this.spinner_i2c_speed.setOnItemSelectedListener(null);
                        // The setting's value must parse as an integer. It serves both as the
                        // spinner position and as the index into the option labels for the
                        // starting warning.
                        final int parseInt = Integer.parseInt(configItem.getValue());
                        this.spinner_i2c_speed.setSelection(parseInt);
                        this.spinner_i2c_speed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                                int index = (int) j;
                                // Edits are written as strings into the shared MspCodec.settings
                                // map, not into this fragment's fields, and the map entry is
                                // looked up again each time a change happens.
                                MspCodec.settings.get("i2c_speed").setValue("" + index);
                                updateI2cWarning(e[index]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        updateI2cWarning(e[parseInt]);
                    }
                }
                ConfigItem configItem2 = MspCodec.settings.get("vbat_meter_type");
                if (configItem2 != null) {
                    final String[] e2 = configItem2.getOptions();
                    if (e2 != null) {
                        this.requiresline2_v2_5.setVisibility(0);
                        this.requires2_v2_5.setVisibility(0);
                        ArrayAdapter<String> b2 = new NullSafeSpinnerAdapter(this.activity, e2, this.spinner_voltage_meter_type);
                        b2.setDropDownViewResource(17367049);
                        this.spinner_voltage_meter_type.setAdapter(b2);
                        this.spinner_voltage_meter_type.setOnItemSelectedListener(null);
                        this.spinner_voltage_meter_type.setSelection(Integer.parseInt(configItem2.getValue()));
                        this.spinner_voltage_meter_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                                MspCodec.settings.get("vbat_meter_type").setValue("" + (int) j);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                }
                ConfigItem configItem3 = MspCodec.settings.get("current_meter_type");
                if (configItem3 != null) {
                    final String[] e3 = configItem3.getOptions();
                    if (e3 != null) {
                        this.requiresline3_v2_5.setVisibility(0);
                        this.requires3_v2_5.setVisibility(0);
                        ArrayAdapter<String> b3 = new NullSafeSpinnerAdapter(this.activity, e3, this.spinner_current_meter_type);
                        b3.setDropDownViewResource(17367049);
                        this.spinner_current_meter_type.setAdapter(b3);
                        this.spinner_current_meter_type.setOnItemSelectedListener(null);
                        this.spinner_current_meter_type.setSelection(Integer.parseInt(configItem3.getValue()));
                        this.spinner_current_meter_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                                MspCodec.settings.get("current_meter_type").setValue("" + (int) j);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                }
                ConfigItem configItem4 = MspCodec.settings.get("gps_ublox_use_galileo");
                if (configItem4 != null) {
                    String g = configItem4.getValue();
                    if (g != null) {
                        this.gpsUseGalileoLine.setVisibility(0);
                        this.gpsUseGalileoView.setVisibility(0);
                        this.gpsUseGalileoSwitch.setOnCheckedChangeListener(null);
                        // The switch is on only for the exact value "1"; toggling writes "1" or
                        // "0".
                        this.gpsUseGalileoSwitch.setChecked(g.equals("1"));
                        this.gpsUseGalileoSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton switchButton, boolean z) {
                                MspCodec.settings.get("gps_ublox_use_galileo").setValue(z ? "1" : "0");
                            }
                        });
                    }
                }
                ConfigItem configItem5 = MspCodec.settings.get("tz_offset");
                if (configItem5 != null) {
                    String g2 = configItem5.getValue();
                    if (g2 != null) {
                        this.tzOffsetLine.setVisibility(0);
                        this.tzOffsetView.setVisibility(0);
                        // The stepper's bounds come from the setting's min and max, and its
                        // starting value is the value string converted with ByteUtil.toInt.
                        this.tzOffsetStepper.setMinValue(configItem5.getMin());
                        this.tzOffsetStepper.setMaxValue(configItem5.getMax());
                        this.tzOffsetStepper.setOnValueChangeListener(null);
                        this.tzOffsetStepper.setValue(ByteUtil.toInt(g2));
                        this.tzOffsetStepper.setOnValueChangeListener(new OnValueChangeListener() {
                            @Override
                            public void onValueChange(View view, int i) {
                                MspCodec.settings.get("tz_offset").setValue("" + i);
                            }
                        });
                    }
                }
                ConfigItem configItem6 = MspCodec.settings.get("tz_automatic_dst");
                if (configItem6 != null) {
                    final String[] e4 = configItem6.getOptions();
                    if (e4 != null) {
                        this.tzAutomaticDSTLine.setVisibility(0);
                        this.tzAutomaticDSTView.setVisibility(0);
                        ArrayAdapter<String> b4 = new NullSafeSpinnerAdapter(this.activity, e4, this.tzAutomaticDSTSpinner);
                        b4.setDropDownViewResource(17367049);
                        this.tzAutomaticDSTSpinner.setAdapter(b4);
                        this.tzAutomaticDSTSpinner.setOnItemSelectedListener(null);
                        this.tzAutomaticDSTSpinner.setSelection(Integer.parseInt(configItem6.getValue()));
                        this.tzAutomaticDSTSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                                MspCodec.settings.get("tz_automatic_dst").setValue("" + (int) j);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                }
                break;
            }
            case 8195:
                if (data != null) {
                    this.batteryConfig = (BatteryConfig) data;
                }
                break;
            case 8208:
                if (data != null) {
                    this.boardInfo = (BoardInfo) data;
                }
                break;
            default:
                break;
        }
        // Runs after the field update, so the next request, or populateViews at 8208, sees the
        // block just stored.
        dispatchRequest(requestType);
        handleReply(requestType);
    }

    /**
     * Copies the controls into the stored blocks, then after 300 ms starts the timeout and the
     * write chain with sendMainConfig. The roll_stepper check makes an unbound view do nothing.
     * The blocks are dereferenced directly, so the read chain must have completed first.
     */
    public void saveSettings() {
        if (this.roll_stepper != null) {
            // From 3.0.0, roll and pitch are set to their own values, so the alignment that was
            // read is sent unchanged and the roll and pitch steppers are not read.
            if (VersionUtils.isAtLeast("FCV", "3.0.0")) {
                BlackboxSettings blackboxSettings = this.craftConfig;
                blackboxSettings.setRollAlign(blackboxSettings.getRollAlign());
                BlackboxSettings blackboxSettings2 = this.craftConfig;
                blackboxSettings2.setPitchAlign(blackboxSettings2.getPitchAlign());
            } else {
                this.craftConfig.setRollAlign(Math.round(this.roll_stepper.getValue() * 10.0f));
                this.craftConfig.setPitchAlign(Math.round(this.pitch_stepper.getValue() * 10.0f));
            }
            this.craftConfig.setYawAlign(Math.round(this.yaw_stepper.getValue() * 10.0f));
            this.batteryConfig.setMagDeclination(this.magnetometer_stepper.getValue());
            this.batteryConfig.setCellCount(this.battery_cells_stepper.getValue());
            this.batteryConfig.setVoltageSource(this.spinner_voltagesource.getSelectedItemPosition());
            this.batteryConfig.setCellDetectVoltage(this.cell_detect_voltage_stepper.getValue());
            this.batteryConfig.setMinCellVoltage(this.minimum_cell_voltage_stepper.getValue());
            this.batteryConfig.setMaxCellVoltage(this.maxmum_cell_voltage_stepper.getValue());
            this.batteryConfig.setWarningCellVoltage(this.warning_cell_voltage_stepper.getValue());
            this.batteryConfig.setVoltageScale(this.voltage_scale_stepper.getValue());
            this.batteryConfig.setCapacity(this.battery_capacity_stepper.getValue());
            // Percentages become absolute values by integer arithmetic using the capacity just
            // set. 20% of 1500 gives 300, while 33% of 1000 gives 330, so a read value of 333
            // comes back as 330.
            this.batteryConfig.setCapacityWarning((this.battery_capacity_warning_stepper.getValue() * this.batteryConfig.getCapacity()) / 100);
            this.batteryConfig.setCapacityCritical((this.battery_capacity_critical_stepper.getValue() * this.batteryConfig.getCapacity()) / 100);
            this.batteryConfig.setCapacityUnit(this.spinner_battery_capacity_unit.getSelectedItemPosition());
            this.craftConfig.setCurrentScale(this.current_meter_scale_stepper.getValue());
            this.craftConfig.setCurrentOffset(Math.round(this.new_current_meter_offset_stepper.getValue() * 10.0f));
            this.rcDeadbandConfig.setDeadbandLow(this.deadband_low_stepper.getValue());
            this.rcDeadbandConfig.setDeadbandHigh(this.deadband_high_stepper.getValue());
            this.rcDeadbandConfig.setNeutral(this.neutral_stepper.getValue());
            // Without an alignment block the spinner position is ignored, matching the write
            // chain's skip of sendMagAlign.
            if (this.magAlignConfig != null) {
                this.magAlignConfig.setMagAlign(this.spinner_magalign.getSelectedItemPosition());
            }
            ((MainActivity) this.activity).showProgress(2);
            // The Handler posts to the calling thread's looper, and the 300 ms delay starts after
            // showProgress(2) has been called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MspSender.startTimeout((MainActivity) INAVConfigurationFragment.this.activity);
                    INAVConfigurationFragment.this.sendMainConfig();
                }
            }, 300);
        }
    }

    /**
     * Starts the read chain rather than a write: it starts the timeout and requests command 66
     * with no payload, and the reply makes dispatchRequest request the next block.
     */
    public void requestSave() {
        MspSender.startTimeout((MainActivity) this.activity);
        MspSender.setPendingCommand((MainActivity) this.activity, 66, null);
        ((MainActivity) this.activity).writeData(MspCodec.buildPacket(66, null));
    }

    @Override
    public void onClick(View view) {
        // Only the save button registers this listener, which populateViews does.
        if (view.getId() == R.id.save_reboot_btn) {
            saveSettings();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The activity is captured before inflation because the inflater and every later cast use
        // it. The layout is inflated without a parent.
        this.activity = getActivity();
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.f_inav_configuration, null);
        this.unbinder = ButterKnife.bind(this, inflate);
        // Version-based visibility is applied once, before any data arrives. populateViews and the
        // 4099 branch change other rows later.
        applyVersionVisibility();
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Cancels both MspSender timeouts and then releases the view bindings, so later messages
        // find the guarded views null.
        super.onDestroy();
        MspSender.cancelReadTimeout();
        MspSender.cancelWriteTimeout();
        Unbinder unbinder2 = this.unbinder;
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = this.activity;
        // A resumeState of 1 skips the reload. Any other value is reset to 0 and a fresh read
        // chain starts, so each such resume reloads the whole configuration.
        if (((MainActivity) context).resumeState != 1) {
            ((MainActivity) context).resumeState = 0;
            requestSave();
        }
    }

    /**
     * One bound view serves as the check that the layout is bound. From 2.1.0 the async mode and
     * frequency rows are hidden; before 3.0.0 the system, roll and pitch rows are shown and the
     * moved-adjustments warning is hidden. Otherwise rows keep the layout's visibility.
     */
    private void applyVersionVisibility() {
        if (this.async_mode_ll != null) {
            if (VersionUtils.isAtLeast("FCV", "2.1.0")) {
                this.async_mode_ll.setVisibility(8);
                this.async_mode_line.setVisibility(8);
                this.accelerometer_frequency_view.setVisibility(8);
                this.accelerometer_frequency_line.setVisibility(8);
                this.attitude_frequency_line.setVisibility(8);
                this.attitude_frequency_view.setVisibility(8);
            }
            if (VersionUtils.isOlderThan("FCV", "3.0.0")) {
                this.configuration_system_view.setVisibility(0);
                this.roll_degrees_view.setVisibility(0);
                this.roll_degrees_line.setVisibility(0);
                this.pitch_degrees_view.setVisibility(0);
                this.pitch_degrees_line.setVisibility(0);
                this.rollPitchAdjustmentsMovedWarning.setVisibility(8);
            }
        }
    }
}
