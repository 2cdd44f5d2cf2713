/*
 * Runs a setup screen that shows live attitude, GPS, battery, RSSI and arming-disable data, and
 * offers calibration and a heading-offset reset. Once the views are bound, a first request is
 * posted with a delay. Replies arrive through onMessage, which updates the matching views. The
 * reply with id 42 also builds a 3D surface and, through onMessageDone, starts two polling timers
 * and the activity's command timer. onPause stops the timers, onResume restarts requests through a
 * delayed runnable, and each calibration stops the timers and sets a pending command before
 * posting its runnable. The heading offset is a static string on MainActivity that both the reset
 * button and the attitude path use.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.MainActivity;

import config.ApiVersion;
import config.BitUtil;

import java.util.Timer;

import fc.config.AttitudeData;
import model.BatteryInfo;
import model.ChannelDataEvent;
import model.GpsData;

import net.cachapa.expandablelayout.ExpandableLayout;

import status.FlightStatus;

import util.ConnectionManager;
import util.StringUtils;

import view.CompassView;
import view.GyroView;
import view.RateCurveListener;

public class BTTRSetupFragment extends Fragment implements View.OnClickListener {

    View armingDisableFlagsLine;

    /**
     * Hidden together with armingDisableFlagsLine by setupViews when ApiVersion reports API below
     * 1.36.0.
     */
    LinearLayout armingDisableFlagsLl;

    ExpandableLayout arming_disable_flags_expandable;
    ExpandableLayout btnsExpandable;

    TextView satsValue;
    TextView tdfixValue;
    TextView latitudeValue;
    TextView longitudeValue;
    TextView armingDisableFlagsValue;
    TextView batteryVoltageValue;
    TextView capacityDrawnValue;
    TextView currentDrawValue;
    TextView rssiV_value;
    TextView headingPitchRollTv;
    TextView resetOffsetTv;
    TextView calibrateAccelerometerBtn;
    TextView calibrateMagnetometerBtn;
    LinearLayout moreButtonBtn;
    TextView resetSettingsBtn;

    /**
     * Rows for arming-disable flags 1 to 20; updateArmingFlags shows row n only while flag n is
     * set, and does nothing unless all twenty are bound.
     */
    LinearLayout arming_disable1;
    LinearLayout arming_disable2;
    LinearLayout arming_disable3;
    LinearLayout arming_disable4;
    LinearLayout arming_disable5;
    LinearLayout arming_disable6;
    LinearLayout arming_disable7;
    LinearLayout arming_disable8;
    LinearLayout arming_disable9;
    LinearLayout arming_disable10;
    LinearLayout arming_disable11;
    LinearLayout arming_disable12;
    LinearLayout arming_disable13;
    LinearLayout arming_disable14;
    LinearLayout arming_disable15;
    LinearLayout arming_disable16;
    LinearLayout arming_disable17;
    LinearLayout arming_disable18;
    LinearLayout arming_disable19;
    LinearLayout arming_disable20;

    /**
     * Both timers are created by startTimers and cancelled and nulled by stopTimers; a cancelled
     * java.util.Timer cannot be scheduled again, so each start builds new ones.
     */
    Timer refreshTimer;

    Timer saveTimer;

    FrameLayout surfaceviewFl;
    SpinKitView surfaceviewMask;
    GLSurfaceView glSurfaceView;
    /**
     * While null, onPause and onResume leave glSurfaceView alone and attitude replies are not
     * forwarded.
     */
    RateCurveListener rateCurveListener = null;

    CompassView mCompassView;
    GyroView mGyroView;
    Context context;
    private Unbinder unbinder;
    /**
     * Guards the 3D surface so it is built once per onCreateView, on the first reply with id 42.
     */
    boolean surfaceStarted = false;
    /**
     * Latest heading from an attitude reply; starts at 0 and is negated by updateResetOffset to
     * form the offset.
     */
    int heading = 0;

    /**
     * Used to post the first request 500 ms after the view is created.
     */
    Handler handler = new SetupHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent, so the root gets no layout params from container.
        View viewg = LayoutInflater.from(context).inflate(2131427612, null);

        // Binding must come before setupViews, which uses the bound views without null checks.
        unbinder = ButterKnife.bind(this, viewg);

        setupViews();
        // Reset so the next reply with id 42 builds a fresh surface for this new view.
        surfaceStarted = false;
        // Its reply with id 42 moves the screen into steady polling in onMessageDone.
        handler.postDelayed(new InitialRequestRunnable(this), 500);

        return viewg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).stopCommandTimer();
        // Unbinding nulls every bound view, which is why onMessage and updateArmingFlags check
        // views for null before use.
        if (unbinder != null) {
            unbinder.unbind();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The surface is paused only when a listener is attached, matching onResume; stopping the
        // timers here means no polling runs while the screen is not resumed.
        if (rateCurveListener != null && glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        stopTimers();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (rateCurveListener != null) {
            if (glSurfaceView != null) {
                glSurfaceView.onResume();
            }
        }

        // Requests restart through a delayed runnable rather than by starting the timers directly.
        resumeStatusRequests();

    }

    /**
     * Dispatches a reply by id; data is cast to the type each case expects, so an object of
     * another type throws ClassCastException.
     */
    public void onMessage(int message_id, Object data) {
        switch (message_id) {
            case 42: {// the 3D view is set up on the first reply
                if (data != null) {
                    ChannelDataEvent event = (ChannelDataEvent) data;
                    int mRcValue = event.getValue();
                    if (!surfaceStarted) {
                        surfaceStarted = true;
                        glSurfaceView = new GLSurfaceView(context);
                        // Translucent format with an 8-8-8-8 RGBA config, 16-bit depth and no
                        // stencil buffer lets the surface carry alpha.
                        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

                        // Further setup runs on a new thread with the channel value from this
                        // reply; the guard above keeps later replies from starting another.
                        new Thread(new SurfaceInitRunnable(this, mRcValue)).start();

                    }
                }


            }
            break;
            case 150: {// arming disable flags
                // Flags come from FlightStatus, not from data, so this case runs even when data is
                // null.
                long flags = FlightStatus.getArmingDisableFlags();
                String flagText;
                // With no flags set the text comes from a string resource and the list collapses;
                // updateArmingFlags is not called, so the rows keep their last visibility inside
                // the collapsed layout.
                if (flags == 0L) {
                    flagText = getString(2131690744);
                    if (arming_disable_flags_expandable != null && arming_disable_flags_expandable.isExpanded()) {
                        arming_disable_flags_expandable.collapse();
                    }
                } else {
                    if (arming_disable_flags_expandable != null && !arming_disable_flags_expandable.isExpanded()) {
                        arming_disable_flags_expandable.expand();
                    }
                    String setFlag = "";
                    flagText = "";
                    // Bits are reported 1-based: flags 5 (binary 101) gives flagText "1,3" and
                    // setFlag "##1####3##"; the ## fences keep "##1##" from matching inside
                    // "##11##".
                    for (int bit = 0; bit < 32; bit++) {
                        if ((1 << bit & flags) != 0L) {
                            if (!flagText.equals("")) {
                                flagText = flagText + "," + (bit + 1);
                            } else {
                                flagText = flagText + (bit + 1);
                            }
                            setFlag = setFlag + "##" + (bit + 1) + "##";
                        }
                    }
                    // Only flags 1 to 20 have rows; higher set bits show up in the text alone.
                    updateArmingFlags(setFlag);
                }
                if (armingDisableFlagsValue != null) {
                    armingDisableFlagsValue.setText(flagText);
                }

            }
            break;
            case 110: {// battery and RSSI
                if (data != null) {
                    BatteryInfo batteryInfo = (BatteryInfo) data;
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
                        // RSSI is scaled from 0..1023 to a percentage: a raw 512 gives 512 /
                        // 1023.0 * 100 ≈ 50.05 before formatting.
                        rssiV_value.setText(StringUtils.formatPercent(batteryInfo.getRssi() / 1023.0d * 100.0d) + "%");
                    }
                }

            }
            break;
            case 108: {// attitude

                // Returning here skips onMessageDone, which acts only on id 42.
                if (headingPitchRollTv == null || mCompassView == null || mGyroView == null) {
                    return;
                }
                if (data != null) {
                    AttitudeData attitudeData = (AttitudeData) data;
                    float roll = attitudeData.getRoll();
                    float pitch = attitudeData.getPitch();
                    // Kept in the field so a later reset uses the latest heading.
                    heading = attitudeData.getHeading();
                    String attitudeString = "Heading: " + heading + " deg" +
                            "\nPitch: " + pitch + " deg" +
                            "\nRoll: " + roll + " deg";
                    headingPitchRollTv.setText(attitudeString);
                    mCompassView.setHeading(heading);
                    mGyroView.setRoll(roll);
                    mGyroView.setPitch(pitch);

                    // The offset string is parsed on every attitude update, so
                    // MainActivity.headingOffset must hold a number whenever a listener is
                    // attached.
                    if (null != rateCurveListener)
                        rateCurveListener.updateAttitude(roll, pitch, heading, Float.parseFloat(MainActivity.headingOffset));
                }

                break;
            }
            case 106: {// GPS
                if (tdfixValue == null || satsValue == null
                        || latitudeValue == null || longitudeValue == null) {
                    return;
                }
                if (data != null) {
                    GpsData gpsData = (GpsData) data;
                    // A nonzero fix picks one string and a zero fix the other.
                    tdfixValue.setText(getString(gpsData.getFix() != 0 ? 2131690598 : 2131690596));
                    satsValue.setText("" + gpsData.getNumSat());
                    // Raw coordinates carry a 10^7 scale: 473977420 becomes 47.397742 before
                    // formatCoordinate.
                    latitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLat() / 10000000d) + " " + getString(2131690746));
                    longitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLon() / 10000000d) + " " + getString(2131690746));
                }

                break;
            }
            case 205: {// accelerometer calibration done
                if (calibrateAccelerometerBtn != null) {
                    // The button returns to its clickable state 1, which also dismisses the
                    // progress dialog.
                    updateCalibrationButton("accel", calibrateAccelerometerBtn, 1);
                }

                break;
            }
            case 206: {// magnetometer calibration done
                if (calibrateMagnetometerBtn != null) {
                    updateCalibrationButton("mag", calibrateMagnetometerBtn, 1);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Each case that breaks out of the switch reaches here; the early returns in the attitude
        // and GPS cases do not.
        onMessageDone(message_id);
    }

    /**
     * Only the 3D setup reply moves the screen from its first request into steady polling: loading
     * ends and, while the screen is resumed, both the timers and the command timer start. A reply
     * that comes after onPause starts neither; onResume asks again.
     */
    private void onMessageDone(int message_id) {
        switch (message_id) {
            case 42: {
                ((MainActivity) context).stopCommandTimer();
                ((MainActivity) context).finishLoading();
                if (isResumed()) {
                    startTimers();
                    ((MainActivity) context).startCommandTimer();
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Puts a calibration button into the state chosen by type2: 1 is clickable with its label, 2
     * waits for a reply, 3 shows the label but ignores taps. type picks the label in states 1 and
     * 3; any value other than accel or mag leaves the text as it was.
     */
    final void updateCalibrationButton(String type, TextView btn, int type2) {
        switch (type2) {
            case 1: {//normal
                // Closes the dialog that state 2 opened.
                ConnectionManager.dismissProgressDialog();
                btn.setOnClickListener(BTTRSetupFragment.this);
                if (type.equals("accel")) {
                    btn.setText(getString(2131690754));
                } else if (type.equals("mag")) {
                    btn.setText(getString(2131690755));
                }
                btn.setTextColor(Color.parseColor("#333333"));
                btn.setBackgroundResource(2131165459);
                break;
            }
            case 2: {//wait response
                // Detaching the listener blocks a second start while the dialog is shown.
                btn.setOnClickListener(null);
                btn.setText(getString(2131690756));
                //保留在读取期间的等待color
                btn.setTextColor(Color.parseColor("#FFD001"));
                btn.setBackgroundResource(2131165442);
                ConnectionManager.showProgressDialog(context, getString(2131690756));
                break;
            }
            case 3: {//disable
                btn.setOnClickListener(null);
                if (type.equals("accel")) {
                    btn.setText(getString(2131690754));
                } else if (type.equals("mag")) {
                    btn.setText(getString(2131690755));
                }
                btn.setTextColor(Color.parseColor("#FFFFFF"));
                btn.setBackgroundResource(2131165321);
                break;
            }
            default: {
                break;
            }
        }

    }


    private void setupViews() {


        // Arming-disable flags are hidden for API versions below 1.36.0.
        if (ApiVersion.lessThan("API", "1.36.0")) {
            armingDisableFlagsLl.setVisibility(View.GONE);
            armingDisableFlagsLine.setVisibility(View.GONE);

        }

        // Without the sensor, the button goes to state 3 and gets no click listener.
        if (BitUtil.hasSensor("acc")) {
            updateCalibrationButton("accel", calibrateAccelerometerBtn, 1);
        } else {
            updateCalibrationButton("accel", calibrateAccelerometerBtn, 3);
        }
        if (BitUtil.hasSensor("mag")) {
            updateCalibrationButton("mag", calibrateMagnetometerBtn, 1);

        } else {
            updateCalibrationButton("mag", calibrateMagnetometerBtn, 3);

        }
        // replace swaps every character 0 in the resource text for the offset string, not just a
        // lone zero.
        String reset_string = getString(2131690759).replace("0", MainActivity.headingOffset);
        resetOffsetTv.setText(reset_string);

        resetOffsetTv.setOnClickListener(this);

        // moreButtonBtn toggles btnsExpandable in onClick.
        moreButtonBtn.setOnClickListener(this);

        resetSettingsBtn.setOnClickListener(this);

    }

    private void resumeStatusRequests() {
        // Stops polling and sets the activity's pending command to -1 before the restart runnable
        // is posted 300 ms later.
        stopTimers();
        ((MainActivity) context).setPendingCommand(-1);
        // new Handler() binds to the current thread's looper, so this must run on a thread that
        // has one, as onResume's caller does.
        new Handler().postDelayed(new ResumeRequestRunnable(this), 300);

    }

    private void updateResetOffset() {
        // The offset is the negated current heading: heading 37 becomes -37.0, which formatOffset
        // turns into the shared string.
        double resetOffset = heading;

        resetOffset = resetOffset * -1;

        // Stored statically on MainActivity, where setupViews and the attitude update also read
        // it.
        MainActivity.headingOffset = StringUtils.formatOffset(resetOffset);
        String reset_string = getString(2131690759).replace("0", MainActivity.headingOffset);
        resetOffsetTv.setText(reset_string);

    }

    private void startMagnetometerCalibration() {
        // Polling stops before the pending command is set to 7 and the magnetometer runnable is
        // posted 300 ms later.
        stopTimers();
        ((MainActivity) context).setPendingCommand(7);
        new Handler().postDelayed(new MagCalibrationRunnable(this), 300);
    }

    private void startAccelerometerCalibration() {
        // Same sequence as the magnetometer start, with the accelerometer runnable.
        stopTimers();
        ((MainActivity) context).setPendingCommand(7);
        new Handler().postDelayed(new AccelCalibrationRunnable(this), 300);
    }

    public void startTimers() {
        // Stopping first keeps a repeated call from leaving an older timer running alongside the
        // new ones.
        stopTimers();
        refreshTimer = new Timer();
        RefreshPortsTask refreshPortsTask = new RefreshPortsTask(BTTRSetupFragment.this);
        // The slow task first runs after 1000 ms, then every 300 ms; tasks run on each Timer's own
        // background thread, not the UI thread.
        refreshTimer.schedule(refreshPortsTask, 1000, 300);
        //20 Hz - 50 ms/Hz ==> period = 50
        saveTimer = new Timer();
        FastRefreshTask fastRefreshTask = new FastRefreshTask(BTTRSetupFragment.this);
        // The fast task first runs at 1500 ms, after the slow task's first run.
        saveTimer.schedule(fastRefreshTask, 1500, 50);


    }

    public void stopTimers() {
        // Each timer is cancelled and nulled, so calling this twice, or before startTimers, does
        // nothing more.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (null != saveTimer) {
            saveTimer.cancel();
            saveTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with view ids; only views that received this fragment as listener in
        // setupViews or updateCalibrationButton reach here.
        switch (v.getId()) {
            case 2131231272: {
                startAccelerometerCalibration();
                break;
            }
            case 2131231276: {
                startMagnetometerCalibration();
                break;
            }
            case 2131232925: {
                if (btnsExpandable.isExpanded()) {
                    btnsExpandable.collapse();
                } else {
                    btnsExpandable.expand();
                }
                break;
            }
            case 2131233587: {
                ConnectionManager.showResetSettingsDialog(this, context);
                break;
            }
            case 2131233568: {
                // Uses the heading from the latest attitude reply, or 0 if none has arrived yet.
                updateResetOffset();
                break;
            }
            default:
                break;
        }
    }

    private void updateArmingFlags(String set_flag) {

        // Does nothing unless all twenty rows are bound, as after unbind nulls them.
        if (arming_disable1 == null || arming_disable2 == null || arming_disable3 == null || arming_disable4 == null
        || arming_disable5 == null || arming_disable6 == null || arming_disable7 == null || arming_disable8 == null
        || arming_disable9 == null || arming_disable10 == null || arming_disable11 == null || arming_disable12 == null
        || arming_disable13 == null || arming_disable14 == null || arming_disable15 == null || arming_disable16 == null
        || arming_disable17 == null || arming_disable18 == null || arming_disable19 == null || arming_disable20 == null) {
            return;
        }

        // Row n is visible only while "##n##" is in set_flag: "##1####3##" shows rows 1 and 3 and
        // hides the other eighteen.
        if (set_flag.contains("##1##")) {
            arming_disable1.setVisibility(View.VISIBLE);
        } else {
            arming_disable1.setVisibility(View.GONE);
        }
        if (set_flag.contains("##2##")) {
            arming_disable2.setVisibility(View.VISIBLE);
        } else {
            arming_disable2.setVisibility(View.GONE);
        }
        if (set_flag.contains("##3##")) {
            arming_disable3.setVisibility(View.VISIBLE);
        } else {
            arming_disable3.setVisibility(View.GONE);
        }
        if (set_flag.contains("##4##")) {
            arming_disable4.setVisibility(View.VISIBLE);
        } else {
            arming_disable4.setVisibility(View.GONE);
        }
        if (set_flag.contains("##5##")) {
            arming_disable5.setVisibility(View.VISIBLE);
        } else {
            arming_disable5.setVisibility(View.GONE);
        }
        if (set_flag.contains("##6##")) {
            arming_disable6.setVisibility(View.VISIBLE);
        } else {
            arming_disable6.setVisibility(View.GONE);
        }
        if (set_flag.contains("##7##")) {
            arming_disable7.setVisibility(View.VISIBLE);
        } else {
            arming_disable7.setVisibility(View.GONE);
        }
        if (set_flag.contains("##8##")) {
            arming_disable8.setVisibility(View.VISIBLE);
        } else {
            arming_disable8.setVisibility(View.GONE);
        }
        if (set_flag.contains("##9##")) {
            arming_disable9.setVisibility(View.VISIBLE);
        } else {
            arming_disable9.setVisibility(View.GONE);
        }
        if (set_flag.contains("##10##")) {
            arming_disable10.setVisibility(View.VISIBLE);
        } else {
            arming_disable10.setVisibility(View.GONE);
        }
        if (set_flag.contains("##11##")) {
            arming_disable11.setVisibility(View.VISIBLE);
        } else {
            arming_disable11.setVisibility(View.GONE);
        }
        if (set_flag.contains("##12##")) {
            arming_disable12.setVisibility(View.VISIBLE);
        } else {
            arming_disable12.setVisibility(View.GONE);
        }
        if (set_flag.contains("##13##")) {
            arming_disable13.setVisibility(View.VISIBLE);
        } else {
            arming_disable13.setVisibility(View.GONE);
        }
        if (set_flag.contains("##14##")) {
            arming_disable14.setVisibility(View.VISIBLE);
        } else {
            arming_disable14.setVisibility(View.GONE);
        }
        if (set_flag.contains("##15##")) {
            arming_disable15.setVisibility(View.VISIBLE);
        } else {
            arming_disable15.setVisibility(View.GONE);
        }
        if (set_flag.contains("##16##")) {
            arming_disable16.setVisibility(View.VISIBLE);
        } else {
            arming_disable16.setVisibility(View.GONE);
        }
        if (set_flag.contains("##17##")) {
            arming_disable17.setVisibility(View.VISIBLE);
        } else {
            arming_disable17.setVisibility(View.GONE);
        }
        if (set_flag.contains("##18##")) {
            arming_disable18.setVisibility(View.VISIBLE);
        } else {
            arming_disable18.setVisibility(View.GONE);
        }
        if (set_flag.contains("##19##")) {
            arming_disable19.setVisibility(View.VISIBLE);
        } else {
            arming_disable19.setVisibility(View.GONE);
        }
        if (set_flag.contains("##20##")) {
            arming_disable20.setVisibility(View.VISIBLE);
        } else {
            arming_disable20.setVisibility(View.GONE);
        }
    }
}
