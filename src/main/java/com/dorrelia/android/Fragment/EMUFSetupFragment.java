/*
 * Runs the flight-controller setup screen: it polls the board over MSP on two timers and shows
 * battery, GPS, attitude and arming-disable data, and it drives accelerometer and magnetometer
 * calibration, settings reset and bootloader reboot. onResume calls sendStartCommand, which pauses
 * polling and requests status after 300 ms. onMessage receives events keyed by a numeric code with
 * an optional payload; code 42 builds the 3D attitude view once and, through handleCommand42,
 * starts the timers. Timer tasks run on background threads and only post codes to handler, which
 * sends the MSP requests on its looper thread. Any action that sends its own command (calibration,
 * reboot, start) stops the timers first, and codes 42, 205 or 206 restart them.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import device.ApiVersion;
import device.BitUtil;
import msp.MspCodec;
import fc.config.AttitudeData;
import model.BatteryInfo;
import model.ChannelDataEvent;
import model.GpsData;
import util.ArrowAnimator;
import util.ConnectionManager;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.CompassView;
import view.GyroView;
import view.RateCurveListener;

public class EMUFSetupFragment extends Fragment implements View.OnClickListener {

    /**
     * The hosting activity, set in onCreateView and cast to MainActivity for every request-mode,
     * loading and cancel call.
     */
    Context context;
    private Unbinder unbinder;

    /**
     * Stays null until the delayed GL setup under code 42 attaches the renderer; onResume and the
     * attitude update check it before touching the GL view.
     */
    RateCurveListener attitudeListener = null;
    /**
     * Makes sure the GL surface and its setup thread are created only once per view; onCreateView
     * resets it for a fresh layout.
     */
    boolean glCreated = false;
    /**
     * Last heading from an attitude event, kept so resetOffset can turn it into the negated
     * heading offset.
     */
    int heading = 0;

    GLSurfaceView glSurfaceView;
    LinearLayout armingDisableFlagsLl;
    View armingDisableFlagsLine;
    TextView armingDisableFlagsValue;

    TextView batteryVoltageValue;
    TextView capacityDrawnValue;
    TextView currentDrawValue;

    TextView rssiV_value;

    ExpandableLayout arming_disable_flags_expandable;    // 展开的ExpandableLayout

    LinearLayout arming_disable_content;

    TextView tdfixValue; // 定位状态
    TextView satsValue; // 连接卫星个数
    TextView latitudeValue;
    TextView longitudeValue;

    TextView headingPitchRollTv;

    TextView calibrateAccelerometerBtn;
    TextView calibrateMagnetometerBtn;

    TextView resetSettingsBtn;

    TextView reboot_boot_loader_btn;

    LinearLayout moreButtonBtn;
    ImageView expend_img;

    TextView resetOffsetTv;
    SpinKitView surfaceviewMask;

    ExpandableLayout btnsExpandable;    // 展开的ExpandableLayout

    CompassView mCompassView;
    GyroView mGyroView;

    FrameLayout surfaceviewFl;

    /**
     * Arming warning texts, positioned so that list index i describes flag bit i. Its length
     * depends on the API version checks in initViews.
     */
    List<String> armingWarnings = new ArrayList<String>();
    /**
     * Same positions as armingWarnings, but left empty unless a license level is cached, so no VIP
     * line is shown.
     */
    List<String> vipWarnings = new ArrayList<String>();
    /**
     * Zero-based bit positions of the arming-disable flags last decoded under code 150;
     * refreshArmingFlags renders one row per entry.
     */
    List<Integer> armingDisableFlagIndexes = new ArrayList<Integer>();

    /**
     * Posts code 110 (analog request) every second; it is created only by startTimers and nulled
     * by stopTimers.
     */
    Timer refreshTimer;
    /**
     * Posts codes 105, 108 and 106 every 50 ms to drive RC, attitude and GPS polling.
     */
    Timer pollTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The layout is inflated without a parent, so the fragment container attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.emuf_page_setup, null);
        // Binding must come before initViews, which reads the bound fields; the Unbinder is kept
        // so onDestroy can null them again.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        glCreated = false;
        // The delayed start only runs for API below 1.39.0; onResume sends the start command in
        // every case.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ApiVersion.lt("API", "1.39.0")) {
                    sendStartCommand();
                }
            }
        }, 500);
        return view;
    }

    private void initViews() {

        // Below API 1.36.0 the arming-disable row and its divider are hidden, but code 150 can
        // still update the bound views.
        if (ApiVersion.lt("API", "1.36.0")) {
            armingDisableFlagsLl.setVisibility(View.GONE);
            armingDisableFlagsLine.setVisibility(View.GONE);
        }

        // Each calibrate button starts clickable only when the board reports the sensor; otherwise
        // the disabled style is applied and no click listener is set.
        if (BitUtil.hasSensor("acc")) {
            setCalibrateButtonState("accel", calibrateAccelerometerBtn, BTN_NORMAL);
        } else {
            setCalibrateButtonState("accel", calibrateAccelerometerBtn, BTN_DISABLE);
        }

        if (BitUtil.hasSensor("mag")) {
            setCalibrateButtonState("mag", calibrateMagnetometerBtn, BTN_NORMAL);
        } else {
            setCalibrateButtonState("mag", calibrateMagnetometerBtn, BTN_DISABLE);
        }

        String str = getString(R.string.reset_offset);
        // Every "0" character in the template is replaced, so the template's placeholder must be
        // its only zero.
        str = str.replace("0", MainActivity.headingOffset);
        resetOffsetTv.setText(str);
        resetOffsetTv.setOnClickListener(this);
        moreButtonBtn.setOnClickListener(this);
        resetSettingsBtn.setOnClickListener(this);

        if (ApiVersion.gte("API", "1.40.0")) {
            reboot_boot_loader_btn.setVisibility(View.VISIBLE);
            reboot_boot_loader_btn.setOnClickListener(this);
        } else {
            reboot_boot_loader_btn.setVisibility(View.GONE);
        }


        // Entries are added in flag-bit order. The version checks insert entries at their bit
        // positions, so for API below 1.38.0 index 5 holds warnings_7 rather than warnings_6.
        armingWarnings.clear();
        armingWarnings.add(getString(R.string.arming_warnings_1));
        armingWarnings.add(getString(R.string.arming_warnings_2));
        armingWarnings.add(getString(R.string.arming_warnings_3));
        armingWarnings.add(getString(R.string.arming_warnings_4));
        armingWarnings.add(getString(R.string.arming_warnings_5));
        if (ApiVersion.gte("API", "1.38.0")) {
            armingWarnings.add(getString(R.string.arming_warnings_6));
        }
        armingWarnings.add(getString(R.string.arming_warnings_7));
        armingWarnings.add(getString(R.string.arming_warnings_8));
        armingWarnings.add(getString(R.string.arming_warnings_9));
        armingWarnings.add(getString(R.string.arming_warnings_10));
        armingWarnings.add(getString(R.string.arming_warnings_11));
        armingWarnings.add(getString(R.string.arming_warnings_12));
        armingWarnings.add(getString(R.string.arming_warnings_13));
        armingWarnings.add(getString(R.string.arming_warnings_14));
        armingWarnings.add(getString(R.string.arming_warnings_15));
        armingWarnings.add(getString(R.string.arming_warnings_16));
        armingWarnings.add(getString(R.string.arming_warnings_17));

        if (ApiVersion.gte("API", "1.39.0")) {
            armingWarnings.add(getString(R.string.arming_warnings_18));
            armingWarnings.add(getString(R.string.arming_warnings_19));
        }

        armingWarnings.add(getString(R.string.arming_warnings_20));


        vipWarnings.clear();
        // A cached level that is empty or "NONE" leaves vipWarnings empty, so addWarningView hides
        // every VIP line.
        String licenseCode = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("VipLevel");
        if (StringUtils.isNotEmpty(licenseCode) && !licenseCode.equals("NONE")) {
            // vip
            vipWarnings.add(getString(R.string.vip_arming_warnings_1));
            vipWarnings.add(getString(R.string.vip_arming_warnings_2));
            vipWarnings.add(getString(R.string.vip_arming_warnings_3));
            vipWarnings.add(getString(R.string.vip_arming_warnings_4));
            vipWarnings.add(getString(R.string.vip_arming_warnings_5));
            if (ApiVersion.gte("API", "1.38.0")) {
                vipWarnings.add(getString(R.string.vip_arming_warnings_6));
            }
            vipWarnings.add(getString(R.string.vip_arming_warnings_7));
            vipWarnings.add(getString(R.string.vip_arming_warnings_8));
            vipWarnings.add(getString(R.string.vip_arming_warnings_9));
            vipWarnings.add(getString(R.string.vip_arming_warnings_10));
            vipWarnings.add(getString(R.string.vip_arming_warnings_11));
            vipWarnings.add(getString(R.string.vip_arming_warnings_12));
            vipWarnings.add(getString(R.string.vip_arming_warnings_13));
            vipWarnings.add(getString(R.string.vip_arming_warnings_14));
            vipWarnings.add(getString(R.string.vip_arming_warnings_15));
            vipWarnings.add(getString(R.string.vip_arming_warnings_16));
            vipWarnings.add(getString(R.string.vip_arming_warnings_17));

            if (ApiVersion.gte("API", "1.39.0")) {
                vipWarnings.add(getString(R.string.vip_arming_warnings_18));
                vipWarnings.add(getString(R.string.vip_arming_warnings_19));
            }

            vipWarnings.add(getString(R.string.vip_arming_warnings_20));
        }
    }

    private static final int BTN_CALIBRATING = 2;  // 正在校准
    private static final int BTN_NORMAL = 1;    // 常态
    private static final int BTN_DISABLE = 3;   // 禁用

    /**
     * Sets one calibrate button's text, colors, background and click handling for the given state.
     * A null button or a state outside the three constants leaves it unchanged.
     */
    final void setCalibrateButtonState(String module, TextView calibrateBtn, int state) {
        if (calibrateBtn == null) {
            return;
        }
        switch (state) {
            case BTN_NORMAL: {
                // Returning to normal also closes any open connection dialog and restores this
                // fragment as the click handler, so the button can start a new calibration.
                ConnectionManager.dismissDialog();
                calibrateBtn.setOnClickListener(this);
                if (module.equals("accel")) {
                    calibrateBtn.setText(getString(R.string.calibrate_accelerometer));
                } else if (module.equals("mag")) {
                    calibrateBtn.setText(getString(R.string.calibrate_magnetometer));
                }
                calibrateBtn.setTextColor(Color.parseColor("#333333"));
                calibrateBtn.setBackgroundResource(R.drawable.selector_btn_cbrted);
                break;
            }
            case BTN_CALIBRATING: {
                // The listener is removed while calibrating so repeated taps cannot send a second
                // calibration command.
                calibrateBtn.setOnClickListener(null);
                calibrateBtn.setText(getString(R.string.calibrating));
                calibrateBtn.setTextColor(getResources().getColor(R.color.dorrelia_emphasize_blue));
                calibrateBtn.setBackgroundResource(R.drawable.solid_rect_white);
                break;
            }
            case BTN_DISABLE: {
                calibrateBtn.setOnClickListener(null);
                if (module.equals("accel")) {
                    calibrateBtn.setText(getString(R.string.calibrate_accelerometer));
                } else if (module.equals("mag")) {
                    calibrateBtn.setText(getString(R.string.calibrate_magnetometer));
                }
                calibrateBtn.setTextColor(Color.parseColor("#FFFFFF"));
                calibrateBtn.setBackgroundResource(R.drawable.solid_green_rect_c45);
                break;
            }
        }
    }

    /**
     * Polling is stopped and request mode set to -1 before the reboot command goes out 300 ms
     * later. rebootPending lets code 68 report the finished reboot to the activity.
     */
    private void rebootToBootloader() {
        stopTimers();
        ((MainActivity) context).setRequestMode(-1);
        rebootPending = true;
        new Handler().postDelayed(startPostRebootWaitRunnableForBL, 300);
    }

    private Runnable startPostRebootWaitRunnableForBL = new Runnable() {
        @Override
        public void run() {
            MspCodec.sendRebootToBootloader();
        }
    };


    private void resetOffset() {
        if (resetOffsetTv != null) {
            // For example, heading 90 passes -90.0 to formatOffset; the result is stored in
            // MainActivity.headingOffset and later parsed back as a float for the 3D view.
            MainActivity.headingOffset = StringUtils.formatOffset(heading * -1.0);
            String str = getString(R.string.reset_offset);
            str = str.replace("0", MainActivity.headingOffset);
            resetOffsetTv.setText(str);
        }
    }

    private void refreshArmingFlags() {
        // The container is cleared first, so each refresh shows exactly the current set of flag
        // rows rather than adding to old ones.
        if (arming_disable_content != null) {
            arming_disable_content.removeAllViews();
            for (int i = 0; i < armingDisableFlagIndexes.size(); i++) {
                addWarningView(armingDisableFlagIndexes.get(i));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request in the activity before the bindings are cleared.
        if(context != null){
            ((MainActivity) context).cancelRequest();
        }
        if(unbinder != null){
            // Nulls every bound view; the null checks in onMessage and elsewhere guard events that
            // arrive after this.
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL view pauses with the fragment and polling stops, so no requests are sent while
        // the screen is hidden.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        stopTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GL view is resumed only once its renderer exists, because the delayed setup thread
        // attaches the renderer.
        if (attitudeListener != null) {
            if (glSurfaceView != null) {
                glSurfaceView.onResume();
            }
        }
        sendStartCommand();
    }

    /**
     * Set only by rebootToBootloader and cleared when code 68 arrives on API 1.40.0 or later, so
     * an unrelated code 68 does not trigger onBootloaderRebooted.
     */
    boolean rebootPending = false;

    /**
     * Dispatches one event by code, casting obj to the payload type that code carries. The
     * handleCommand42 call at the end runs for every code but acts only on 42.
     */
    public void onMessage(int what, Object obj) {
        if (what == 68) {
            if (ApiVersion.gte("API", "1.40.0") && rebootPending) {
                rebootPending = false;
                ((MainActivity) context).onBootloaderRebooted();
            }
        } else if (what == 42) {
            // Without a payload the GL setup is skipped, but handleCommand42 still starts the
            // timers.
            if (obj != null) {
                final int size = ((ChannelDataEvent) obj).getSize();
                if (!glCreated) {
                    glCreated = true;
                    glSurfaceView = new GLSurfaceView(context);
                    // A translucent surface needs the 8-bit alpha channel in the EGL config. The
                    // config chooser has to be set before setRenderer, which the delayed setup
                    // calls.
                    glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                    glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int t = 0;
                            // The worker thread waits about 60 seconds, one sleep at a time,
                            // before attaching the renderer. An interrupt does not end the wait
                            // early because the count only advances after a completed sleep. The
                            // addView and setVisibility calls that follow are posted to the UI
                            // thread through handler.
                            while (t < 60) {
                                try {
                                    Thread.sleep(1000);
                                    t++;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    surfaceviewFl.addView(glSurfaceView);
                                    attitudeListener = new RateCurveListener(context,
                                            glSurfaceView, Float.MAX_VALUE, true, size);
                                    glSurfaceView.setRenderer(attitudeListener);
                                    glSurfaceView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }).start();
                }
            }
        } else if (what == 106) {
            if (tdfixValue == null || satsValue == null || latitudeValue == null || longitudeValue == null) {
                return;
            }
            if (obj == null) {
                return;
            }
            GpsData gpsData = (GpsData) obj;
            // Any non-zero fix value shows the locked state.
            tdfixValue.setText(gpsData.getFix() != 0 ? getString(R.string.gps_state_lock) : getString(R.string.gps_state_nolock));
            satsValue.setText(gpsData.getNumSat() + "");
            // Coordinates arrive scaled by 1e7, for example 473977420 becomes 47.397742 degrees
            // before formatting.
            latitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLatitude()
                    / 1E07) + " " + getString(R.string.degree));
            longitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLongitude()
                    / 1E07) + " " + getString(R.string.degree));
        } else if (what == 108) {
            if (headingPitchRollTv == null || mCompassView == null || mGyroView == null) {
                return;
            }
            if (obj == null) {
                return;
            }
            AttitudeData attitudeData = (AttitudeData) obj;
            float roll = attitudeData.getRoll();
            float pitch = attitudeData.getPitch();
            // Stored in the field so the reset-offset button can use the latest heading.
            heading = attitudeData.getHeading();
            headingPitchRollTv.setText("Heading: " + heading + " deg\n" +
                    "Pitch: " +
                    pitch +
                    " deg\n" +
                    "Roll: " +
                    roll + " deg");

            mCompassView.setHeading(heading);
            mGyroView.setRoll(roll);
            mGyroView.setPitch(pitch);

            if (attitudeListener != null) {
                // MainActivity.headingOffset must hold text parseable as a float, or this call
                // throws.
                attitudeListener.updateAttitude(roll, pitch, heading, Float.parseFloat(MainActivity.headingOffset));
            }
        } else if (what == 150) {
            if (arming_disable_flags_expandable == null || armingDisableFlagsValue == null) {
                return;
            }

            // Stays empty when no flag bit within the reported count is set.
            String valueStr = "";

            int armingDisableCount = MspCodec.getArmingDisableFlagCount();
            long armingDisableFlags = MspCodec.getArmingDisableFlags();

            // Zero flags shows the arming-enabled text and collapses the warning panel; otherwise
            // the panel is expanded and the set bits are listed one-based.
            if (armingDisableFlags == 0) {
                valueStr = getString(R.string.arming_enabled);
                if (arming_disable_flags_expandable.isExpanded()) {
                    arming_disable_flags_expandable.collapse();
                }
            } else {

                if (!arming_disable_flags_expandable.isExpanded()) {
                    arming_disable_flags_expandable.expand();
                }

                armingDisableFlagIndexes.clear();
                // For example, flags 0b1010 with count 4 gives text "2,4" and indexes [1, 3],
                // which become warning rows for armingWarnings entries 1 and 3.
                for (int i = 0; i < armingDisableCount; i++) {
                    if (((1 << i) & armingDisableFlags) != 0) {
                        if (!valueStr.equals("")) {
                            valueStr += "," + (i + 1);
                        } else {
                            valueStr += (i + 1);
                        }
                        armingDisableFlagIndexes.add(i);
                    }
                }
                refreshArmingFlags();
            }
            armingDisableFlagsValue.setText(valueStr);

        } else if (what == 110) {
            if (obj == null) {
                return;
            }
            BatteryInfo bat = (BatteryInfo) obj;
            if (batteryVoltageValue != null) {
                batteryVoltageValue.setText(bat.getVoltage() + " V");
            }
            if (capacityDrawnValue != null) {
                capacityDrawnValue.setText(bat.getMahDrawn() + " mAh");
            }
            if (currentDrawValue != null) {
                currentDrawValue.setText(bat.getAmperage() + " A");
            }
            if (rssiV_value != null) {
                // Raw RSSI is scaled from 0–1023 to a percentage, for example 512 gives about
                // 50.05 before formatPercent.
                rssiV_value.setText(StringUtils.formatPercent((bat.getRssi() / 1023.0) * 100) + "%");
            }

        } else if (what == 205) {
            // Codes 205 and 206 end accelerometer and magnetometer calibration: the button is
            // restored, the loading view hidden and polling restarted.
            if (calibrateAccelerometerBtn != null) {
                setCalibrateButtonState("accel", calibrateAccelerometerBtn, BTN_NORMAL);
            }
            ((MainActivity) context).hideLoading();
            startTimers();
        } else if (what == 206) {
            if (calibrateMagnetometerBtn != null) {
                setCalibrateButtonState("mag", calibrateMagnetometerBtn, BTN_NORMAL);
            }
            ((MainActivity) context).hideLoading();
            startTimers();
        }

        handleCommand42(what);
    }

    /**
     * Handles the completion of code 42: cancels the pending request, hides loading, resumes
     * polling and closes the connection dialog.
     */
    private void handleCommand42(int what) {
        if (what == 42) {
            ((MainActivity) context).cancelRequest();
            ((MainActivity) context).hideLoading();
            startTimers();
            ConnectionManager.dismissDialog();
        }
    }

    /**
     * Adds one warning row for flag bit position at, taking its main and VIP texts from the lists
     * at the same index.
     */
    private void addWarningView(int at) {
        if (armingWarnings != null) {
            View warningView = LayoutInflater.from(context).inflate(R.layout.arming_warning_item, null);
            TextView warningTv = (TextView) warningView.findViewById(R.id.arming_warning_tv);
            TextView vipWarningTv = (TextView) warningView.findViewById(R.id.vip_arming_warning_tv);
            // A bit beyond the known warnings gets a generic label instead of an index error.
            if (armingWarnings.size() > at) {
                warningTv.setText(armingWarnings.get(at));
            } else {
                vipWarningTv.setVisibility(View.GONE);
                warningTv.setText("Unknown Warning");
            }

            // The VIP line shows only when vipWarnings has an entry at this index, so it stays
            // hidden when no license level is cached.
            if (vipWarnings.size() > at) {
                vipWarningTv.setVisibility(View.VISIBLE);
                vipWarningTv.setText(vipWarnings.get(at));
            } else {
                vipWarningTv.setVisibility(View.GONE);
            }
            if (arming_disable_content != null) {
                arming_disable_content.addView(warningView);
            }
        }
    }

    /**
     * Polling stops and request mode is set to 7 before the calibration command goes out 300 ms
     * later. Code 205 restores the button and restarts the timers.
     */
    private void startAccelCalibration() {
        stopTimers();
        ((MainActivity) context).setRequestMode(7);
        new Handler().postDelayed(startPostAccelCalibrationWaitRunnable, 300);
    }

    private Runnable startPostAccelCalibrationWaitRunnable = new Runnable() {
        @Override
        public void run() {
            MspCodec.sendAccCalibration();
        }
    };

    /**
     * Same sequence as accelerometer calibration; completion arrives as code 206.
     */
    private void startMagCalibration() {
        stopTimers();
        ((MainActivity) context).setRequestMode(7);
        new Handler().postDelayed(startPostMagCalibrationWaitRunnable, 300);
    }

    private Runnable startPostMagCalibrationWaitRunnable = new Runnable() {
        @Override
        public void run() {
            MspCodec.sendMagCalibration();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_btn_ll:
                // Toggles the extra buttons panel and rotates the arrow to match the new state.
                if (!btnsExpandable.isExpanded()) {
                    btnsExpandable.expand();
                    ArrowAnimator.rotate(true, expend_img);
                } else {
                    btnsExpandable.collapse();
                    ArrowAnimator.rotate(false, expend_img);
                }
                break;
            case R.id.reset_settings_btn:
                // The reset sequence is handed to ConnectionManager together with this fragment.
                ConnectionManager.resetSettings(this, context);
                break;
            case R.id.reboot_boot_loader_btn:
                rebootToBootloader();
                break;
            case R.id.calibrate_accelerometer_btn:
                startAccelCalibration();
                break;
            case R.id.calibrate_magnetometer_btn:
                startMagCalibration();
                break;
            case R.id.reset_offset_btn:
                resetOffset();
                break;
            default:
                break;
        }
    }

    /**
     * Stops polling, sets request mode 1 and requests status after 300 ms. The status event then
     * leads to startTimers through code 42.
     */
    public void sendStartCommand() {
        stopTimers();
        ((MainActivity) context).setRequestMode(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspCodec.requestStatus();
            }
        }, 300);
    }

    public void startTimers() {
        // Stopping first keeps at most one pair of timers running when this is called repeatedly.
        stopTimers();
        refreshTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(110);
            }
        };
        // Analog data is requested every 1000 ms, starting 1.5 s after this call.
        refreshTimer.schedule(refreshTask, 1500, 1000);

        pollTimer = new Timer();
        TimerTask pollTask = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(105).sendToTarget();
                handler.obtainMessage(108).sendToTarget();
                handler.obtainMessage(106).sendToTarget();
            }
        };
        // RC, attitude and GPS requests go out every 50 ms after a 1 s delay. The tasks run on the
        // timer thread, so they only post codes for handler to act on.
        pollTimer.schedule(pollTask, 1000, 50);
    }

    /**
     * Null checks make this a no-op when no timers are running; nulling the fields lets
     * startTimers create fresh Timer objects, since a cancelled Timer cannot schedule again.
     */
    public void stopTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Runs on the looper of the thread that created the fragment and turns each polled code into
     * an MSP request. These codes are separate from the event codes handled by onMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 105) {
                MspCodec.requestRc();
                // The first RC poll hides the loading spinner over the 3D view.
                if (surfaceviewMask.getVisibility() == View.VISIBLE) {
                    surfaceviewMask.setVisibility(View.GONE);
                }
            } else if (msg.what == 108) {
                MspCodec.requestAttitude();
            } else if (msg.what == 106) {
                MspCodec.requestRawGps();
            } else if (msg.what == 110) {
                MspCodec.requestAnalog();
            }
        }
    };
}
