/*
 * Shows flight-controller status on a setup screen and sends setup commands back to the Flutter
 * side. Status arrives through onMessage as a numeric code plus payload, and each code fills its
 * own group of bound views. Taps go through onClick and send commands over MethodChannelManager's
 * channel; the calibration buttons move through three states in setCalibrationButtonState.
 * buildInfoHash is set by code 12294 and read by updateBuildInfo, which code 150 calls for API
 * 1.45.0 and above; a 32-character hash enables the build links and starts a one-time background
 * fetch of build options. Views exist only between the ButterKnife bind in onCreateView and the
 * unbind in onDestroyView, so handlers check for null views.
 */
package com.dorrelia.android.Fragment.btfl;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.dorrelia.android.runcambf.WebViewActivity;

import app.firmware.BuildApi;
import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;
import app.config.BitUtils;

import app.msp.MspProtocol;

import fc.config.AnalogData;
import fc.config.RawGps;
import fc.config.ExtendedSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ReleaseRepository;
import app.util.StringUtils;
import app.util.RotationAnimator;
import app.util.DelayedRequests;
import app.util.LedColorDialogs;
import app.util.AppUtils;

/**
 * Setup
 */
public class BTFLSetupFragment extends Fragment implements View.OnClickListener {
    //加速度名称列表
    public String[] accelNames = {"DEFAULT", "NONE", "ADXL345", "MPU6050", "MMA8452", "BMA280", "LSM303DLHC", "MPU6000",
            "MPU6500", "MPU9250", "ICM20601", "ICM20602", "ICM20608G", "ICM20649", "ICM20689", "ICM42605", "ICM42688P",
            "BMI160", "BMI270", "LSM6DSO", "LSM6DSV16X", "VIRTUAL"};
    //气压名称列表
    public String[] baroNames = {"DEFAULT", "NONE", "BMP085", "MS5611", "BMP280", "LPS", "QMP6988", "BMP388", "DPS310",
            "2SMPB_02B", "VIRTUAL"};
    //磁场名称列表
    public String[] magNames = {"DEFAULT", "NONE", "HMC5883", "AK8975", "AK8963", "QMC5883", "LIS2MDL", "LIS3MDL",
            "MPU925X_AK8963", "IST8310"};
    //声纳名称列表
    public String[] sonarNames = {"NONE", "HCSR04", "TFMINI", "TF02", "MTF01", "MTF02", "MTF01P", "MTF02P", "TFNOVA"};
    //陀螺仪名称列表
    public String[] gyroNames = {"AUTO", "NONE", "MPU6050", "L3G4200D", "MPU3050", "L3GD20", "MPU6000", "MPU6500",
            "MPU9250", "ICM20601", "ICM20602", "ICM20608G", "ICM20649", "ICM20689", "ICM42605", "ICM42688P", "BMI160",
            "BMI270", "LSM6DSO", "LSM6DSV16X", "VIRTUAL"};
    //解锁选项索引列表
    public List armingDisableFlagIndices = new ArrayList();
    //采样计数
    public int sampleCount = 5;
    //构建信息哈希
    public String buildInfoHash = "";
    //需要获取构建选项
    public boolean needsBuildOptionsFetch = true;
    //构建信息地址
    public String buildInfoUrl = "";
    /**
     * Host activity, set in onCreateView and used for dialogs, intents and inflating rows; it is
     * null until the view is first created.
     */
    public Context context;
    /**
     * Built with no Looper argument, so it posts to the thread that creates the fragment; it runs
     * the 2000 ms calibration-button resets.
     */
    public Handler handler = new Handler();
    @BindView(R.id.btnsExpandable)
    ExpandableLayout btnsExpandable;
    @BindView(R.id.arming_disable_flags_line)
    View armingDisableFlagsLine;
    @BindView(R.id.arming_disable_flags_ll)
    LinearLayout armingDisableFlagsLl;
    @BindView(R.id.arming_disable_flags_value)
    TextView armingDisableFlagsValue;
    @BindView(R.id.arming_disable_content)
    LinearLayout arming_disable_content;
    @BindView(R.id.arming_disable_flags_expandable)
    ExpandableLayout arming_disable_flags_expandable;
    @BindView(R.id.batteryVoltageValue)
    TextView batteryVoltageValue;
    @BindView(R.id.build_date_value)
    TextView build_date_value;
    @BindView(R.id.build_info_json)
    TextView build_info_json;
    @BindView(R.id.build_info_log)
    TextView build_info_log;
    @BindView(R.id.build_info_option)
    TextView build_info_option;
    @BindView(R.id.build_options_value)
    TextView build_options_value;
    @BindView(R.id.calibrateAccelerometerBtn)
    TextView calibrateAccelerometerBtn;
    @BindView(R.id.calibrateMagnetometerBtn)
    TextView calibrateMagnetometerBtn;
    @BindView(R.id.capacityDrawnValue)
    TextView capacityDrawnValue;
    @BindView(R.id.cpu_temp_value)
    TextView cpu_temp_value;
    @BindView(R.id.currentDrawValue)
    TextView currentDrawValue;
    @BindView(R.id.expend_img)
    ImageView expend_img;
    @BindView(R.id.latitudeValue)
    TextView latitudeValue;
    @BindView(R.id.ll_cpu_temp)
    LinearLayout ll_cpu_temp;
    @BindView(R.id.ll_firmware_info)
    LinearLayout ll_firmware_info;
    @BindView(R.id.ll_sonar_altitude_info)
    LinearLayout ll_sonar_altitude_info;
    @BindView(R.id.longitudeValue)
    TextView longitudeValue;
    @BindView(R.id.moreButtonBtn)
    LinearLayout moreButtonBtn;
    @BindView(R.id.msp_api_value)
    TextView msp_api_value;
    @BindView(R.id.reboot_boot_loader_btn)
    TextView reboot_boot_loader_btn;
    @BindView(R.id.resetSettingsBtn)
    TextView resetSettingsBtn;
    @BindView(R.id.rssiV_value)
    TextView rssiV_value;
    @BindView(R.id.satsValue)
    TextView satsValue;
    @BindView(R.id.sonar_altitude_value)
    TextView sonar_altitude_value;
    @BindView(R.id.tdfixValue)
    TextView tdfixValue;
    @BindView(R.id.tv_accel_value)
    TextView tv_accel_value;
    @BindView(R.id.tv_baro_value)
    TextView tv_baro_value;
    @BindView(R.id.tv_build_info)
    TextView tv_build_info;
    @BindView(R.id.tv_build_options)
    TextView tv_build_options;
    @BindView(R.id.tv_gyro_value)
    TextView tv_gyro_value;
    @BindView(R.id.tv_mag_value)
    TextView tv_mag_value;
    @BindView(R.id.tv_sonar_value)
    TextView tv_sonar_value;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the view bindings.
     */
    public Unbinder unbinder;

    //初始化视图
    private void initViews() {
        // When the reported API is below 1.36.0 there is no arming-flag row, so both the row and
        // its divider are removed from the layout.
        if (VersionUtils.isVersionBelow("API", "1.36.0")) {
            armingDisableFlagsLl.setVisibility(View.GONE);
            armingDisableFlagsLine.setVisibility(View.GONE);
        }

        // The calibrate buttons get their click listeners only here, through state 1 in
        // setCalibrationButtonState; initViews does not attach them directly.
        updateCalibrationButtons();
        moreButtonBtn.setOnClickListener(this);
        resetSettingsBtn.setOnClickListener(this);
        build_options_value.setOnClickListener(this);

        // The bootloader button is shown and wired only from API 1.40.0; below that it stays GONE
        // with no listener, so onClick never sees its id.
        if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
            reboot_boot_loader_btn.setVisibility(View.VISIBLE);
            reboot_boot_loader_btn.setOnClickListener(this);
        } else {
            reboot_boot_loader_btn.setVisibility(View.GONE);
        }
    }

    //获取陀螺仪名称列表
    public final List getGyroNames() {
        // Copies into an ArrayList because the list from Arrays.asList is fixed-size and would
        // reject remove and addAll; the field array itself stays unchanged.
        List gyroNames = new ArrayList(Arrays.asList(this.gyroNames));

        // From API 1.47.0 the codes shift: removing entries 3 and 4 moves every later name down by
        // two. Code 3 then means L3GD20, which was code 5. The five new names go in after
        // LSM6DSV16X at 18 to 22, and VIRTUAL moves from 20 to 23.
        if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
            gyroNames.remove("L3G4200D");
            gyroNames.remove("MPU3050");

            int index = gyroNames.indexOf("LSM6DSV16X");

            // If LSM6DSV16X is not found, nothing is inserted and the list ends after the
            // removals.
            if (index != -1) {
                gyroNames.addAll(index + 1, Arrays.asList(new String[]{
                        "IIM42653", "ICM45605", "ICM45686", "ICM40609D", "IIM42652"
                }));
            }
        }
        return gyroNames;
    }

    //更新校准按钮
    public void updateCalibrationButtons() {
        // Also reached from the 2-second delayed post after code 42, which can run after the view
        // is unbound; the buttons are then null and nothing changes.
        if (calibrateAccelerometerBtn == null || calibrateMagnetometerBtn == null) {
            return;
        }

        // State 1 makes the button tappable and state 3 shows it inert without a listener,
        // depending on whether BitUtils reports the sensor.
        if (BitUtils.hasSensor("acc")) {
            setCalibrationButtonState("accel", calibrateAccelerometerBtn, 1);
        } else {
            setCalibrationButtonState("accel", calibrateAccelerometerBtn, 3);
        }

        if (BitUtils.hasSensor("mag")) {
            setCalibrationButtonState("mag", calibrateMagnetometerBtn, 1);
        } else {
            setCalibrationButtonState("mag", calibrateMagnetometerBtn, 3);
        }
    }

    //MSP消息
    public void onMessage(int code, Object data) {
        // getString and the views need an attached fragment, so messages that arrive while it is
        // detached are dropped.
        if (!isAdded()) {
            return;
        }

        switch (code) {
            case 42:
                handler.postDelayed(() -> updateCalibrationButtons(), 2000L);

                // The refresh dialog appears only when bits 4 and 5 of MspProtocol.packetCount are
                // both set and errorCount2 is zero.
                if (BitUtils.isBitSet(MspProtocol.packetCount, 4) && BitUtils.isBitSet(MspProtocol.packetCount, 5)
                        && MspProtocol.errorCount2 == 0) {
                    LedColorDialogs.showRefreshDialog(context);
                }
                return;

            case 12294:
                if (data != null) {
                    Map info = (Map) data;
                    // The hash is cleared before it is assigned, so each message with key 5
                    // replaces the hash rather than adding to it.
                    if (info.containsKey(5)) {
                        buildInfoHash = "";
                        buildInfoHash += (String) info.get(5);
                    }
                }
                return;

            case 150:
                if (arming_disable_flags_expandable == null || armingDisableFlagsValue == null) {
                    return;
                }
                // The bit count, the flag bitmask and the temperature shown below are read from
                // these MspProtocol getters.
                int flagCount = MspProtocol.getCellCount();
                long disableFlags = MspProtocol.getLastTimestamp();
                int cpuTemp = MspProtocol.getModeBits();
                String flagsText = "";

                // updateBuildInfo runs again on each code-150 message for API 1.45.0 and above, so
                // the build views track the latest hash and response.
                if (VersionUtils.isVersionAtLeast("API", "1.45.0")) {
                    sampleCount = 5;
                    ll_firmware_info.setVisibility(View.VISIBLE);
                    updateBuildInfo();
                } else {
                    ll_firmware_info.setVisibility(View.GONE);
                }

                if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                    cpu_temp_value.setText(cpuTemp + "°C");
                } else {
                    cpu_temp_value.setText(getString(R.string.device_no_support));
                }

                if (BitUtils.hasSensor("sonar")) {
                    ll_sonar_altitude_info.setVisibility(View.VISIBLE);
                } else {
                    ll_sonar_altitude_info.setVisibility(View.GONE);
                }

                // A zero mask means nothing blocks arming, so the text says enabled and the flag
                // list collapses; any set bit expands it and rebuilds the index list.
                if (disableFlags == 0L) {
                    flagsText = getString(R.string.enabled);

                    if (arming_disable_flags_expandable.isExpanded()) {
                        arming_disable_flags_expandable.collapse();
                    }
                } else {
                    if (!arming_disable_flags_expandable.isExpanded()) {
                        arming_disable_flags_expandable.expand();
                    }
                    armingDisableFlagIndices.clear();

                    // Bits 0 to flagCount−1 are tested. Example: flagCount 4 and mask 10 (binary
                    // 1010) set bits 1 and 3, giving text "2,4" (one-based) and indices [1, 3]
                    // (zero-based).
                    for (int i = 0; i < flagCount; i++) {
                        if ((disableFlags & 1 << i) != 0L) {
                            if (!flagsText.equals("")) {
                                flagsText = flagsText + "," + (i + 1);
                            } else {
                                flagsText = flagsText + (i + 1);
                            }
                            armingDisableFlagIndices.add(i);
                        }
                    }
                    // Rebuilds the row views from the new indices; this must follow the loop so
                    // the rows match the text.
                    refreshArmingFlags();
                }
                armingDisableFlagsValue.setText(flagsText);
                return;

            case 110:
                if (batteryVoltageValue == null || capacityDrawnValue == null || currentDrawValue == null
                        || rssiV_value == null || data == null) {
                    return;
                }

                AnalogData record = (AnalogData) data;
                // The readings from AnalogData are shown with units appended. RSSI is scaled from
                // 0–1023 to 0–100, so 1023 shows as 100 and 512 as about 50.05 before formatting.
                batteryVoltageValue.setText(record.getVoltage() + " V");
                capacityDrawnValue.setText(record.getMahDrawn() + " mAh");
                currentDrawValue.setText(record.getAmperage() + " A");
                rssiV_value.setText(StringUtils.formatNumber((record.rssi / 1023.0) * 100) + "dbm");
                return;

            case 106:
                if (tdfixValue == null || satsValue == null || latitudeValue == null
                        || longitudeValue == null || data == null) {
                    return;
                }

                RawGps data_gps = (RawGps) data;
                // Any nonzero fix value shows the 3D-fix text; only zero shows no fix.
                tdfixValue.setText(getString(data_gps.getFix() != 0
                        ? R.string.gps_3dfix
                        : R.string.gps_no_fix));
                satsValue.setText("" + data_gps.getNumSat());
                // Coordinates arrive as integers in units of 1e-7 degree, so 515000000 becomes
                // 51.5 before formatting.
                latitudeValue.setText(StringUtils.formatCoordinate(data_gps.getLatitude() / 10000000.0) + " " + getString(R.string.degree));
                longitudeValue.setText(StringUtils.formatCoordinate(data_gps.getLongitude() / 10000000.0) + " " + getString(R.string.degree));
                return;

            case 12298:
                if (data != null) {
                    String unknown = getString(R.string.unknown);
                    String unSupport = getString(R.string.un_support);
                    ExtendedSettings stickConfig = (ExtendedSettings) data;
                    // For each sensor, code 255 shows unknown; a reported sensor with a code above
                    // 1 is looked up by name; anything else shows unsupported.
                    int gyroSensor = stickConfig.getGyro();

                    if (gyroSensor == 255) {
                        tv_gyro_value.setText(unknown);
                    } else if (BitUtils.hasSensor("gyro") && gyroSensor > 1) {
                        List gyroNames = getGyroNames();

                        // Checks bounds because the list length depends on the API: code 23 names
                        // VIRTUAL on 1.47.0 and above but is out of range on the 21-entry list
                        // below it.
                        if (gyroSensor >= 0 && gyroSensor < gyroNames.size()) {
                            tv_gyro_value.setText((CharSequence) gyroNames.get(gyroSensor));
                        } else {
                            tv_gyro_value.setText(unknown);
                        }
                    } else {
                        tv_gyro_value.setText(unSupport);
                    }

                    int accelSensor = stickConfig.getAcc();

                    if (accelSensor == 255) {
                        tv_accel_value.setText(unknown);
                    } else if (BitUtils.hasSensor("acc") && accelSensor > 1) {
                        // On API 1.47.0 and above, removing ADXL345 shifts later codes down, so
                        // MPU6050 moves from code 3 to 2; after the removals LSM6DSV16X is at 16,
                        // and the inserts put VIRTUAL at 22.
                        List accelNames = getAccelNames();

                        if (accelSensor >= 0 && accelSensor < accelNames.size()) {
                            tv_accel_value.setText((CharSequence) accelNames.get(accelSensor));
                        } else {
                            tv_accel_value.setText(unknown);
                        }
                    } else {
                        tv_accel_value.setText(unSupport);
                    }

                    int baroSensor = stickConfig.getBaro();

                    if (baroSensor == 255) {
                        tv_baro_value.setText(unknown);
                    } else if (BitUtils.hasSensor("acc") && baroSensor > 1) {
                        // baroNames, magNames and sonarNames are indexed after a length check, so
                        // a code at or beyond the array length shows as unknown.
                        tv_baro_value.setText(baroSensor < baroNames.length ? baroNames[baroSensor] : unknown);
                    } else {
                        tv_baro_value.setText(unSupport);
                    }

                    int magSensor = stickConfig.getMag();

                    if (magSensor == 255) {
                        tv_mag_value.setText(unknown);
                    } else if (BitUtils.hasSensor("mag") && magSensor > 1) {
                        tv_mag_value.setText(magSensor < magNames.length ? magNames[magSensor] : unknown);
                    } else {
                        tv_mag_value.setText(unSupport);
                    }

                    int sonarSensor = stickConfig.getSonar();

                    if (sonarSensor == 255) {
                        tv_sonar_value.setText(unknown);
                    } else if (BitUtils.hasSensor("sonar") && sonarSensor > 0) {
                        tv_sonar_value.setText(sonarSensor < sonarNames.length ? sonarNames[sonarSensor] : unknown);
                    } else {
                        tv_sonar_value.setText(unSupport);
                    }
                }
                return;

            case 58:
                // The payload is unboxed to an int and shown in centimetres.
                int sonar = (int) data;

                sonar_altitude_value.setText(sonar + "cm");
                return;

            default:
        }
    }

    //发送升级启动指令
    public final void sendDfuReboot() {
        // Builds a single-element list from MspProtocol.firstByte("1") and sends it under key 68
        // through the reboot-specific channel method.
        List param = new ArrayList();
        int mode = MspProtocol.firstByte("1");
        param.add(mode);

        Map sendData = new HashMap();
        sendData.put(68, param);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataForReboot", sendData);
    }

    //更新构建信息
    public final void updateBuildInfo() {
        // The API version text comes from MspProtocol.getLastMessage.
        msp_api_value.setText(MspProtocol.getLastMessage());

        if (!MspProtocol.getLastResponse().equals("") && MspProtocol.getLastResponse().contains(":")) {
            // Keeps the text up to two characters past the last colon: "X 10:20:30 extra" has its
            // last colon at 7, so substring(0, 10) gives "X 10:20:30".
            String buildInfo = MspProtocol.getLastResponse().substring(0, MspProtocol.getLastResponse().lastIndexOf(":") + 3);
            build_date_value.setText(buildInfo);
        }

        // Only a 32-character hash enables the JSON and log buttons; any other length shows the
        // install-cloud-build hint instead.
        if (!buildInfoHash.equals("") && buildInfoHash.length() == 32) {
            build_info_json.setEnabled(true);
            build_info_log.setEnabled(true);
            tv_build_info.setVisibility(View.GONE);
            build_info_option.setVisibility(View.VISIBLE);
            build_info_json.setVisibility(View.VISIBLE);
            build_info_log.setVisibility(View.VISIBLE);

            String logUrlBuilds = BuildApi.getBuildsUrl() + buildInfoHash;
            // The JSON URL is kept in a field that the listener reads when tapped, while the log
            // URL is captured from the local variable when the listener is set.
            buildInfoUrl = logUrlBuilds + "/json";
            String logUrl = logUrlBuilds + "/log";

            build_info_json.setOnClickListener(v -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WEB_URL", buildInfoUrl);
                startActivity(intent);
            });

            build_info_log.setOnClickListener(v -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WEB_URL", logUrl);
                startActivity(intent);
            });

            // The flag is cleared as soon as the thread starts, whether or not it succeeds, so
            // each fragment instance fetches the options once.
            if (!buildInfoUrl.equals("") && needsBuildOptionsFetch) {
                fetchBuildOptions(buildInfoUrl);
                needsBuildOptionsFetch = false;
            }
        } else {
            build_info_json.setEnabled(false);
            build_info_log.setEnabled(false);
            tv_build_info.setVisibility(View.VISIBLE);
            build_info_option.setVisibility(View.GONE);
            build_info_json.setVisibility(View.GONE);
            build_info_log.setVisibility(View.GONE);
            tv_build_info.setText(getString(R.string.android_install_cloud_build_info));
        }
    }

    //刷新解锁选项
    public final void refreshArmingFlags() {
        if (arming_disable_content != null) {
            // Clears the old rows first so repeated code-150 messages do not stack duplicate rows.
            arming_disable_content.removeAllViews();

            for (int i = 0; i < armingDisableFlagIndices.size(); i++) {
                addArmingFlagView((Integer) armingDisableFlagIndices.get(i));
            }
        }
    }

    //点击
    @Override
    public void onClick(View v) {
        // The calibrate ids reach here only in state 1, because states 2 and 3 remove the
        // listener.
        switch (v.getId()) {

            case R.id.reboot_boot_loader_btn:
                AnalyticsUtil.logFeatureClick("Setup", "DFU");
                sendDfuReboot();
                break;

            case R.id.resetSettingsBtn:
                LedColorDialogs.showResetDialog(this, context);
                break;

            case R.id.calibrateAccelerometerBtn:
                AnalyticsUtil.logFeatureClick("Setup", "CalibrateACC");
                calibrateAccelerometer();
                break;

            case R.id.calibrateMagnetometerBtn:
                AnalyticsUtil.logFeatureClick("Setup", "CalibrateMag");
                calibrateMagnetometer();
                break;

            case R.id.moreButtonBtn:
                if (btnsExpandable.isExpanded()) {
                    btnsExpandable.collapse();
                    RotationAnimator.rotateTo90(false, expend_img);
                } else {
                    btnsExpandable.expand();
                    RotationAnimator.rotateTo90(true, expend_img);
                }
                break;

            case R.id.build_options_value:
                tv_build_options.setVisibility(tv_build_options.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                break;

            default:
        }
    }

    //创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initViews, which reads the bound views; the layout is inflated
        // with no parent.
        context = getActivity();
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.setup_bt, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    //销毁视图
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The MSP retry is cleared only once context has been set, then the bindings are released.
        if (context != null) {
            DelayedRequests.clearMspRetry();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //校准加速度
    public final void calibrateAccelerometer() {
        // State 2 removes the listener so repeated taps do not send again; the command is key 205
        // with an empty payload, and the button returns to state 1 after 2000 ms if still bound.
        setCalibrationButtonState("accel", calibrateAccelerometerBtn, 2);
        Map sendMaps = new HashMap();
        List payload = new ArrayList();
        sendMaps.put(205, payload);
        MethodChannelManager.instance.getChannel().invokeMethod("actionData", sendMaps);
        handler.postDelayed(() -> {
            if (calibrateAccelerometerBtn != null) {
                setCalibrationButtonState("accel", calibrateAccelerometerBtn, 1);
            }
        }, 2000L);
    }

    //校准磁场
    public final void calibrateMagnetometer() {
        // Same flow as accelerometer calibration, using key 206 and the magnetometer button.
        setCalibrationButtonState("mag", calibrateMagnetometerBtn, 2);
        Map sendMaps = new HashMap();
        List payload = new ArrayList();
        sendMaps.put(206, payload);
        MethodChannelManager.instance.getChannel().invokeMethod("actionData", sendMaps);
        handler.postDelayed(() -> {
            if (calibrateMagnetometerBtn != null) {
                setCalibrationButtonState("mag", calibrateMagnetometerBtn, 1);
            }
        }, 2000L);
    }

    //添加解锁选项
    public final void addArmingFlagView(int i) {
        // Each row's text comes from ReleaseRepository.getWarning with the zero-based bit index
        // collected in onMessage.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_arm_flags_et, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(ReleaseRepository.getWarning(context, i));

        if (arming_disable_content != null) {
            arming_disable_content.addView(view);
        }
    }

    //设置校准按钮状态
    public final void setCalibrationButtonState(String type, TextView calibrateBtn, int status) {
        // Status 3 is inert, 2 is calibrating and 1 is tappable; any other status leaves the
        // button unchanged. Only state 1 dismisses the loading dialog and restores the listener.
        if (calibrateBtn == null) {
            return;
        }

        switch (status) {
            case 3:
                calibrateBtn.setOnClickListener(null);

                if (type.equals("accel")) {
                    calibrateBtn.setText(getString(R.string.accelerometer));
                } else if (type.equals("mag")) {
                    calibrateBtn.setText(getString(R.string.magnetometer));
                }
                calibrateBtn.setTextColor(Color.parseColor("#FFFFFF"));
                calibrateBtn.setBackgroundResource(R.drawable.bg_3b3b3b_8);
                return;

            case 2:
                calibrateBtn.setOnClickListener(null);
                calibrateBtn.setText(getString(R.string.calibrating));
                calibrateBtn.setTextColor(Color.parseColor("#FFD001"));
                calibrateBtn.setBackgroundResource(R.drawable.bg_242424_8);
                return;

            case 1:
                LedColorDialogs.dismissLoadingDialog();
                calibrateBtn.setOnClickListener(this);

                if (type.equals("accel")) {
                    calibrateBtn.setText(getString(R.string.accelerometer));
                } else if (type.equals("mag")) {
                    calibrateBtn.setText(getString(R.string.magnetometer));
                }
                calibrateBtn.setTextColor(Color.parseColor("#333333"));
                calibrateBtn.setBackgroundResource(R.drawable.selector_bg_44ffd001_8);
                return;

            default:
        }
    }

    //加速度名称列表
    public final List getAccelNames() {
        // Copied into a mutable ArrayList for the same reason as getGyroNames.
        List accelNames = new ArrayList(Arrays.asList(this.accelNames));

        if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
            accelNames.remove("ADXL345");
            accelNames.remove("MMA8452");
            accelNames.remove("BMA280");
            accelNames.remove("LSM303DLHC");

            int index = accelNames.indexOf("LSM6DSV16X");

            if (index != -1) {
                accelNames.addAll(index + 1, Arrays.asList(new String[]{
                        "IIM42653", "ICM45605", "ICM45686", "ICM40609D", "IIM42652"
                }));
            }
        }
        return accelNames;
    }

    //获取构建选项
    public final void fetchBuildOptions(String url) {
        // The request runs on a new thread because network calls may not run on the main thread;
        // the whole body is read into one string before JSON parsing.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;

                while ((line = in.readLine()) != null) {
                    response.append(line);
                }
                JSONObject jsonResponse = new JSONObject(response.toString());
                // Reads the array at Request.Options. AppUtils.deviceId becomes the values joined
                // with a trailing comma, so ["A","B"] gives "A,B,".
                JSONArray optionsArray = jsonResponse.getJSONObject("Request").getJSONArray("Options");
                AppUtils.deviceId = "";
                List baseOptions = new ArrayList();

                for (int i = 0; i < optionsArray.length(); i++) {
                    AppUtils.deviceId = AppUtils.deviceId + optionsArray.get(i) + ",";
                    baseOptions.add(optionsArray.get(i) + "");
                }

                // The UI update is posted to the UI thread, and only while an activity is
                // attached; if any step throws, the trace is printed and the option button gets no
                // listener.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (build_info_option != null) {
                            build_info_option.setOnClickListener(v -> {
                                if (baseOptions.size() > 0) {
                                    LedColorDialogs.showListDialog(context, baseOptions);
                                }
                            });
                        }
                    });
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Restarts the polling tasks that the Flutter side runs (pauseUpdates stops them). */
    public void resumeUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "START");
    }

    /** Stops the polling tasks that the Flutter side runs, as the motor test does. */
    public void pauseUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "STOP");
    }
}
