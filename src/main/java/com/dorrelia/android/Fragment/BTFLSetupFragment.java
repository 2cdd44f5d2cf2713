/*
 * Drives a setup screen that shows live attitude, GPS, battery and arming-disable warnings, and
 * offers calibration, bootloader reboot and heading-offset actions. onCreateView binds the views
 * and sets up version-dependent rows. onResume calls startSensorRequest, which sets a read mode on
 * MainActivity and posts a runnable. Incoming data reaches onMessage, which updates the views for
 * each message code and then passes the same code to handleMessageCode. Calibration and reboot
 * first stop the poll and animation timers, switch the read mode, and post their own runnable
 * after 300 ms. The matching completion codes (205, 206, 68) restore the screen.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import d.ApiVersion;
import d.BitUtil;
import e.MspCodec;
import i.AttitudeData;
import i.BatteryInfo;
import i.ChannelDataEvent;
import i.GpsData;
import m.ArrowAnimator;
import m.ConnectionManager;
import m.StringUtils;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.CompassView;
import view.GyroView;
import view.RateCurveListener;

/**
 * Handles its own clicks: the same instance is registered as the listener on several bound views.
 */
public class BTFLSetupFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;
    LinearLayout armingDisableFlagsLl;
    View armingDisableFlagsLine;
    TextView armingDisableFlagsValue;
    TextView batteryVoltageValue;
    TextView capacityDrawnValue;
    TextView currentDrawValue;
    TextView rssiV_value;
    ExpandableLayout arming_disable_flags_expandable;
    LinearLayout arming_disable_content;
    //gps
    TextView tdfixValue;
    TextView satsValue;
    TextView latitudeValue;
    TextView longitudeValue;
    //sensor
    TextView headingPitchRollTv;
    TextView calibrateAccelerometerBtn;
    TextView calibrateMagnetometerBtn;
    TextView resetSettingsBtn;
    TextView reboot_boot_loader_btn;
    LinearLayout moreButtonBtn;


    ImageView expend_img;
    TextView resetOffsetTv;
    SpinKitView surfaceviewMask;
    ExpandableLayout btnsExpandable;
    CompassView mCompassView;
    GyroView mGyroView;
    FrameLayout surfaceviewFl;

    GLSurfaceView glSurfaceView;
    Context context;


    /**
     * Each timer is created only by startUpdateTimers and nulled by stopUpdateTimers, so a null
     * timer means no polling is active.
     */
    Timer pollTimer;
    Timer animTimer;

    /**
     * Never assigned in this class; every use checks it for null, and the GL pause and resume
     * calls are forwarded only while it is set.
     */
    RateCurveListener horizonView = null;
    /**
     * Reset to false in onCreateView; set true by the first non-null code 42 message so that the
     * GL surface is built once per view.
     */
    boolean glInitialized = false;

    /**
     * Last heading from an attitude message, kept so that updateResetOffset can turn it into an
     * offset later.
     */
    int heading = 0;

    /**
     * The position in this list is the arming-disable bit number, because addArmingWarningView
     * indexes it directly with the bit position.
     */
    List<String> armingWarnings = new ArrayList<String>();
    /**
     * Bit positions found set in the most recent code 150 message; refreshArmingFlags rebuilds the
     * warning rows from this list.
     */
    List<Integer> armingFlagIndices = new ArrayList<Integer>();
    /**
     * Set only by rebootBootLoader, so a code 68 message calls handleReboot only after the user
     * asked for a reboot, and then only once.
     */
    boolean rebootPending = false;

    /**
     * Handed this fragment when created; onCreateView also uses it to post the delayed view
     * initialisation.
     */
    Handler handler = new ReceiverHandler(this);

    @Override
    public void onClick(View view) {
        // Each case id matches a view id in the view binding: the accelerometer and magnetometer
        // buttons, the bootloader reboot button, the reset-settings button, the more button and
        // the reset-offset label.
        switch (view.getId()) {
            case 2131231272:
                startAccelCalibration();
                break;
            case 2131231276:
                startMagCalibration();
                break;
            case 2131233495:
                rebootBootLoader();

                break;
            case 2131233587:
                ConnectionManager.showSettingsDialog(this, context);
                break;
            case 2131232925:
                // Toggles the extra-buttons panel and rotates the arrow image in the same
                // direction, so the arrow follows the panel's state.
                if (btnsExpandable.isExpanded()) {
                    btnsExpandable.collapse();
                    ArrowAnimator.rotate(false, expend_img);
                } else {
                    btnsExpandable.expand();
                    ArrowAnimator.rotate(true, expend_img);
                }
                break;
            case 2131233568:
                updateResetOffset();
                break;
        }
    }

    private void startAccelCalibration() {
        // Timers are stopped first so that periodic polling does not run while the calibration
        // read mode is active; the calibration starts 300 ms later from a runnable.
        stopUpdateTimers();
        ((MainActivity) context).setReadMode(7);
        Handler handler = new Handler();
        handler.postDelayed(new AccelCalibrationRunnable(this), 300);
    }

    private void startMagCalibration() {
        stopUpdateTimers();
        ((MainActivity) context).setReadMode(7);
        Handler handler = new Handler();
        handler.postDelayed(new MagCalibrationRunnable(this), 300);
    }

    // state 1: ready to calibrate, 2: calibrating, 3: sensor not available
    final void setCalibrationButtonState(String sensor, TextView button, int state) {
        if (button == null) {
            return;
        }
        switch (state) {
            case 1:
                ConnectionManager.dismissProgress();
                button.setOnClickListener(this);
                if (sensor.equals("accel")) {
                    button.setText(getString(2131690754));
                } else if (sensor.equals("mag")) {
                    button.setText(getString(2131690755));
                }
                button.setTextColor(Color.parseColor("#333333"));
                button.setBackgroundResource(2131165443);
                break;
            case 2:
                button.setOnClickListener(null);
                button.setText(getString(2131690756));
                button.setTextColor(Color.parseColor("#FFD001"));
                button.setBackgroundResource(2131165442);
                break;
            case 3:
                button.setOnClickListener(null);
                if (sensor.equals("accel")) {
                    button.setText(getString(2131690754));
                } else if (sensor.equals("mag")) {
                    button.setText(getString(2131690755));
                }
                button.setTextColor(Color.parseColor("#FFFFFF"));
                button.setBackgroundResource(2131165321);
                break;
        }
    }

    public void updateCalibrationButtons() {
        if (calibrateAccelerometerBtn == null || calibrateMagnetometerBtn == null) {
            return;
        }
        // Each button is enabled only when BitUtil reports that sensor present; otherwise it is
        // shown in the unavailable state with no listener.
        if (BitUtil.hasSensor("acc")) {
            setCalibrationButtonState("accel", calibrateAccelerometerBtn, 1);
        } else {
            setCalibrationButtonState("accel", calibrateAccelerometerBtn, 3);
        }
        if (BitUtil.hasSensor("mag")) {
            setCalibrationButtonState("mag", calibrateMagnetometerBtn, 1);
        } else {
            setCalibrationButtonState("mag", calibrateMagnetometerBtn, 3);
        }
    }

    private void setupViews() {
        // Below API 1.36.0 the whole arming-disable-flags row and its divider are hidden.
        if (ApiVersion.isBelow("API", "1.36.0")) {
            armingDisableFlagsLl.setVisibility(View.GONE);
            armingDisableFlagsLine.setVisibility(View.GONE);
        }

        updateCalibrationButtons();

        String rest_offset = getString(2131690759);

        // Every "0" character in the template string is replaced by the stored offset text; for
        // example, an offset of "12" turns each "0" into "12".
        String slm = rest_offset.replace("0", MainActivity.headingOffset);
        resetOffsetTv.setText(slm);
        resetOffsetTv.setOnClickListener(this);
        moreButtonBtn.setOnClickListener(this);
        resetSettingsBtn.setOnClickListener(this);
        // The bootloader reboot button is shown and made clickable only from API 1.40.0; the
        // reboot message check in onMessage uses the same version test.
        if (ApiVersion.isAtLeast("API", "1.40.0")) {
            reboot_boot_loader_btn.setVisibility(View.VISIBLE);
            reboot_boot_loader_btn.setOnClickListener(this);
        } else {
            reboot_boot_loader_btn.setVisibility(View.GONE);
        }
        // warning texts indexed by arming disable flag bit
        armingWarnings.clear();
        armingWarnings.add(getString(2131689510));
        armingWarnings.add(getString(2131689496));
        armingWarnings.add(getString(2131689524));
        armingWarnings.add(getString(2131689478));
        armingWarnings.add(getString(2131689482));
        // The version checks insert or skip entries so that later entries keep their bit
        // positions. For example, below API 1.38.0 this entry is missing, and every entry after it
        // moves down by one index.
        if (ApiVersion.isAtLeast("API", "1.38.0"))
            armingWarnings.add(getString(2131689522));
        if (ApiVersion.isAtLeast("API", "1.42.0"))
            armingWarnings.add(getString(2131689492));
        armingWarnings.add(getString(2131689526));
        armingWarnings.add(getString(2131689474));
        armingWarnings.add(getString(2131689480));
        armingWarnings.add(getString(2131689506));
        armingWarnings.add(getString(2131689500));
        armingWarnings.add(getString(2131689486));
        armingWarnings.add(getString(2131689488));
        armingWarnings.add(getString(2131689490));
        // This entry exists only below API 1.41.0, the opposite of the checks around it.
        if (ApiVersion.isBelow("API", "1.41.0"))
            armingWarnings.add(getString(2131689512));
        armingWarnings.add(getString(2131689484));
        armingWarnings.add(getString(2131689504));
        if (ApiVersion.isAtLeast("API", "1.39.0")) {
            armingWarnings.add(getString(2131689514));
            armingWarnings.add(getString(2131689498));
        }
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            armingWarnings.add(getString(2131689518));
            armingWarnings.add(getString(2131689520));
        }
        if (ApiVersion.isAtLeast("API", "1.42.0")) {
            armingWarnings.add(getString(2131689516));
            armingWarnings.add(getString(2131689494));
        }
        if (ApiVersion.isAtLeast("API", "1.43.0")) {
            armingWarnings.add(getString(2131689508));
            armingWarnings.add(getString(2131689502));
        }
        // The final entry is added for every API version, after all the conditional ones.
        armingWarnings.add(getString(2131689476));
    }

    private void rebootBootLoader() {
        // Read mode -1 and the pending flag are set before the delayed runnable runs, so the
        // reboot response in onMessage is accepted.
        stopUpdateTimers();
        ((MainActivity) context).setReadMode(-1);
        rebootPending = true;
        Handler handler = new Handler();
        handler.postDelayed(new RebootRunnable(this), 300);
    }

    private void updateResetOffset() {
        if (resetOffsetTv != null) {
            // The offset is the negated current heading: a heading of 30 is stored as
            // formatOffset(-30.0). It is kept static on MainActivity and is parsed with
            // Float.parseFloat on every attitude update, so it must stay a parseable number.
            MainActivity.headingOffset = StringUtils.formatOffset((double) heading * -1);
            String rest_offset = getString(2131690759);
            String slm = rest_offset.replace("0", MainActivity.headingOffset);
            resetOffsetTv.setText(slm);
        }
    }

    private void refreshArmingFlags() {
        if (arming_disable_content != null) {
            // Old rows are removed first, so repeated flag messages do not pile up duplicate
            // warnings.
            arming_disable_content.removeAllViews();
            for (int i = 0; i < armingFlagIndices.size(); ++i) {
                addArmingWarningView(armingFlagIndices.get(i));
            }
        }
    }

    private void addArmingWarningView(int mult) {
        if (armingWarnings != null) {

            View mView = LayoutInflater.from(context).inflate(2131427390, null);

            final TextView warning = (TextView) mView.findViewById(2131231072);
            // A bit beyond the list falls back to fixed text. For example, with 20 warning
            // strings, bit 22 shows "Unknown Warning".
            if (armingWarnings.size() > mult) { // We have a string for this flag
                warning.setText(armingWarnings.get(mult));
            } else {
                warning.setText("Unknown Warning");
            }
            if (arming_disable_content != null) {
                arming_disable_content.addView(mView);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context must be set before setupViews, because getActivity is its only source here
        // and every MainActivity cast depends on it.
        context = getActivity();
        View Rootview = LayoutInflater.from(context).inflate(2131427510, null);
        // Binding has to come before setupViews, which dereferences the bound fields without null
        // checks.
        unbinder = ButterKnife.bind(this, Rootview);
        setupViews();
        // the GL surface is created once the first code 42 message arrives
        glInitialized = false;
        // View initialisation is deferred by 500 ms through the shared handler rather than run
        // inline.
        handler.postDelayed(new ViewInitRunnable(this), 500);

        return Rootview;
    }

    public void startSensorRequest() {
        // Runs on every resume: the timers are stopped, read mode 1 is set, and the sensor request
        // runnable is posted 300 ms later.
        stopUpdateTimers();
        ((MainActivity) context).setReadMode(1);
        Handler handler = new Handler();
        handler.postDelayed(new SensorRequestRunnable(this), 300);
    }

    public void startUpdateTimers() {
        // Stopping first ensures that a second call does not leave an earlier timer running
        // alongside the new one.
        stopUpdateTimers();

        pollTimer = new Timer();
        PollTimerTask pollTimerTask = new PollTimerTask(this);
        // Polling starts after 1.5 s and repeats every second; the animation task starts after 1 s
        // and repeats every 50 ms.
        pollTimer.schedule(pollTimerTask, 1500, 1000);
        animTimer = new Timer();
        AnimTimerTask animTimerTask = new AnimTimerTask(this);
        animTimer.schedule(animTimerTask, 1000, 50);

    }

    public void stopUpdateTimers() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reading is stopped before the views are unbound; after unbind the bound fields are null,
        // which is what the null checks in onMessage guard against.
        if (context != null) {
            ((MainActivity) context).stopReading();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL surface is paused and resumed only when both it and the horizon renderer exist.
        if (horizonView != null && glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        stopUpdateTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (horizonView != null && glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        startSensorRequest();
    }

    private void handleMessageCode(int messageCode) {
        // Only code 42 does anything here. It restarts reading, starts the timers and posts
        // ConnectionRunnable after 2 s. It opens the settings dialog only when bits 4 and 5 of the
        // status flags are set and the status code is 0; otherwise it calls finishConnection.
        switch (messageCode) {
            case 42:
                ((MainActivity) context).stopReading();
                ((MainActivity) context).startReading();
                startUpdateTimers();
                ConnectionManager.dismissProgress();
                new Handler().postDelayed(new ConnectionRunnable(this), 2000);
                if (BitUtil.isBitSet(MspCodec.statusFlags, 4) && BitUtil.isBitSet(MspCodec.statusFlags, 5) && MspCodec.statusCode == 0) {
                    ConnectionManager.showSettingsDialog(this, context);
                } else {
                    ((MainActivity) context).finishConnection();
                }
                break;
        }
    }

    // updates the UI from received message data
    public void onMessage(int messageCode, Object messageData) {
        switch (messageCode) {
            case 42: {
                if (messageData != null) {
                    ChannelDataEvent channelDataEvent = (ChannelDataEvent) messageData;
                    // the GL surface is only created once
                    if (!glInitialized) {
                        glInitialized = true;
                        glSurfaceView = new GLSurfaceView(context);
                        // The surface requests 8-bit red, green, blue and alpha, a 16-bit depth
                        // buffer and no stencil buffer before the initialisation thread receives
                        // the event value.
                        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                        new Thread(new GlInitThread(this, channelDataEvent.getValue())).start();
                    }
                }
            }
            break;
            case 108: {// attitude
                // If any attitude view is already unbound, the message is dropped, heading
                // included.
                if (headingPitchRollTv == null || mCompassView == null || mGyroView == null) {
                    break;
                }
                if (messageData != null) {
                    AttitudeData attitudeData = (AttitudeData) messageData;
                    float roll = attitudeData.getRoll();
                    float pitch = attitudeData.getPitch();
                    heading = attitudeData.getHeading();
                    headingPitchRollTv.setText("Heading: " + heading + " deg\n" +
                            "Pitch: " + pitch + " deg\n" +
                            "Roll: " + roll + " deg");
                    mCompassView.setHeading(heading);
                    mGyroView.setRoll(roll);
                    mGyroView.setPitch(pitch);
                    if (horizonView != null) {
                        // The offset string is parsed again on every attitude message and passed
                        // with roll, pitch and heading to the horizon renderer.
                        horizonView.updateAttitude(roll, pitch, heading, Float.parseFloat(MainActivity.headingOffset));
                    }
                }
            }
            break;
            case 150: {// arming disable flags
                if (arming_disable_flags_expandable == null || armingDisableFlagsValue == null) {
                    break;
                }
                String disableFlagStr = "";
                int arm_disable_flag_count = MspCodec.getArmingDisableFlagCount();
                long disableFlags_long = MspCodec.getArmingDisableFlags();
                // With no flags set, the fixed string is shown and the warning panel collapses;
                // armingFlagIndices is left as it was.
                if (disableFlags_long == 0) {
                    disableFlagStr = getString(2131690744);
                    if (arming_disable_flags_expandable.isExpanded()) {
                        arming_disable_flags_expandable.collapse();
                    }
                } else {
                    if (!arming_disable_flags_expandable.isExpanded()) {
                        arming_disable_flags_expandable.expand();
                    }
                    armingFlagIndices.clear();
                    // Only bits below the reported count are checked, and labels are 1-based. For
                    // example, flags 0b101 with a count of 3 give "1,3" and indices [0, 2].
                    for (int i = 0; i < arm_disable_flag_count; ++i) {
                        long reasonFlag = 1 << i;
                        if ((disableFlags_long & reasonFlag) != 0) {
                            if (!disableFlagStr.equals("")) {
                                disableFlagStr += "," + (i + 1);
                            } else {
                                disableFlagStr += (i + 1);
                            }
                            armingFlagIndices.add(i);
                        }
                    }
                    refreshArmingFlags();
                }
                armingDisableFlagsValue.setText(disableFlagStr);
            }
            break;
            case 106: {//gps
                if (tdfixValue == null || satsValue == null || latitudeValue == null || longitudeValue == null) {
                    break;
                }
                if (messageData != null) {
                    GpsData gpsData = (GpsData) messageData;
                    tdfixValue.setText((gpsData.getFix() != 0) ? getString(2131690598) : getString(2131690596));
                    satsValue.setText(gpsData.getNumSat() + "");
                    // Coordinates arrive scaled by 10^7: a raw value of 473977000 becomes 47.3977
                    // before formatting.
                    latitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLatitude() / 10000000.0) + " " + getString(2131690746));
                    longitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLongitude() / 10000000.0) + " " + getString(2131690746));
                }

            }

            break;
            case 110:// battery, current and rssi
                if (messageData != null) {
                    BatteryInfo batteryInfo = (BatteryInfo) messageData;
                    if (batteryVoltageValue != null) {
                        batteryVoltageValue.setText(batteryInfo.getVoltage() + " V");
                    }
                    if (capacityDrawnValue != null) {
                        capacityDrawnValue.setText(batteryInfo.getMahDrawn() + " mAh");
                    }
                    if (currentDrawValue != null) {
                        currentDrawValue.setText(batteryInfo.getAmperage() + " A");
                    }
                    if (rssiV_value != null) {
                        // RSSI is scaled from 0–1023 to a percentage; for example, 512 gives 512 /
                        // 1023 * 100, or about 50.05.
                        rssiV_value.setText(StringUtils.formatPercent(batteryInfo.getRssi() / 1023.0 * 100) + "%");
                    }
                }
                break;
            case 205:// accelerometer calibration finished
                // Calibration completion restores the button, resumes reading and restarts the
                // timers that the calibration start had stopped.
                if (calibrateAccelerometerBtn != null) {
                    setCalibrationButtonState("accel", calibrateAccelerometerBtn, 1);
                }
                ((MainActivity) context).startReading();
                startUpdateTimers();
                break;
            case 206:// magnetometer calibration finished
                if (calibrateMagnetometerBtn != null) {
                    setCalibrationButtonState("mag", calibrateMagnetometerBtn, 1);
                }
                ((MainActivity) context).startReading();
                startUpdateTimers();
                break;
            case 68:// reboot
                // Both the API check and the pending flag must hold, so a code 68 that was not
                // requested is ignored.
                if (ApiVersion.isAtLeast("API", "1.40.0") && rebootPending) {
                    rebootPending = false;
                    ((MainActivity) context).handleReboot();
                }
                break;
        }
        handleMessageCode(messageCode);

    }
}
