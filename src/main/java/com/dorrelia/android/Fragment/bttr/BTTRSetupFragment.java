/*
 * Shows live flight-controller status on a setup screen. Attitude drives a compass, a gyro view
 * and an optional 3D model, while GPS, battery, RSSI and arming-disable flags fill text rows. The
 * host activity calls onMessage with a numeric type and a decoded payload, and each branch checks
 * its views for null before updating them, since they may already be unbound. Requests go out from
 * startTimers, which polls types 150, 106 and 108, and from requestBoardInfo on each resume; its
 * type 42 reply builds the 3D model once and then ends the wait through handleReply. The heading
 * offset is shared with the renderer through the static BaseMainActivity.firmwareVersion string.
 */
package com.dorrelia.android.Fragment.bttr;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.BitUtils;
import app.config.MixerTypes;
import app.config.VersionUtils;

import protocol.MspCodec;

import java.util.Timer;
import java.util.TimerTask;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import view.ModelRenderer;

import net.cachapa.expandablelayout.ExpandableLayout;

import fc.config.AttitudeData;
import q9.BatteryInfo;
import q9.GpsData;
import q9.MixerEvent;

import view.CompassView;
import view.GyroView;

public class BTTRSetupFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.mCompassView)
    CompassView mCompassView;
    @BindView(R.id.mGyroView)
    GyroView mGyroView;
    @BindView(R.id.surfaceview_mask)
    SpinKitView surfaceviewMask;
    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;
    @BindView(R.id.headingPitchRollTv)
    TextView headingPitchRollTv;
    @BindView(R.id.calibrate_accelerometer_btn)
    TextView calibrateAccelerometerBtn;
    @BindView(R.id.calibrate_magnetometer_btn)
    TextView calibrateMagnetometerBtn;
    @BindView(R.id.resetOffsetTv)
    TextView resetOffsetTv;
    @BindView(R.id.tdfix_value)
    TextView tdfixValue;
    @BindView(R.id.sats_value)
    TextView satsValue;
    @BindView(R.id.latitude_value)
    TextView latitudeValue;
    @BindView(R.id.longitude_value)
    TextView longitudeValue;
    @BindView(R.id.arming_disable_flags_ll)
    LinearLayout armingDisableFlagsLl;
    @BindView(R.id.arming_disable_flags_line)
    View armingDisableFlagsLine;
    @BindView(R.id.arming_disable_flags_value)
    TextView armingDisableFlagsValue;
    @BindView(R.id.battery_voltage_value)
    TextView batteryVoltageValue;
    @BindView(R.id.capacity_drawn_value)
    TextView capacityDrawnValue;
    @BindView(R.id.current_draw_value)
    TextView currentDrawValue;
    @BindView(R.id.rssiV_value)
    TextView rssiV_value;
    @BindView(R.id.resetSettingsBtn)
    TextView resetSettingsBtn;
    @BindView(R.id.moreButtonBtn)
    LinearLayout moreButtonBtn;

    @BindView(R.id.arming_disable_flags_expandable)
    ExpandableLayout arming_disable_flags_expandable;
    @BindView(R.id.btnsExpandable)
    ExpandableLayout btnsExpandable;
    @BindView(R.id.arming_disable1)
    LinearLayout arming_disable1;
    @BindView(R.id.arming_disable2)
    LinearLayout arming_disable2;
    @BindView(R.id.arming_disable3)
    LinearLayout arming_disable3;
    @BindView(R.id.arming_disable4)
    LinearLayout arming_disable4;
    @BindView(R.id.arming_disable5)
    LinearLayout arming_disable5;
    @BindView(R.id.arming_disable6)
    LinearLayout arming_disable6;
    @BindView(R.id.arming_disable7)
    LinearLayout arming_disable7;
    @BindView(R.id.arming_disable8)
    LinearLayout arming_disable8;
    @BindView(R.id.arming_disable9)
    LinearLayout arming_disable9;
    @BindView(R.id.arming_disable10)
    LinearLayout arming_disable10;
    @BindView(R.id.arming_disable11)
    LinearLayout arming_disable11;
    @BindView(R.id.arming_disable12)
    LinearLayout arming_disable12;
    @BindView(R.id.arming_disable13)
    LinearLayout arming_disable13;
    @BindView(R.id.arming_disable14)
    LinearLayout arming_disable14;
    @BindView(R.id.arming_disable15)
    LinearLayout arming_disable15;
    @BindView(R.id.arming_disable16)
    LinearLayout arming_disable16;
    @BindView(R.id.arming_disable17)
    LinearLayout arming_disable17;
    @BindView(R.id.arming_disable18)
    LinearLayout arming_disable18;
    @BindView(R.id.arming_disable19)
    LinearLayout arming_disable19;
    @BindView(R.id.arming_disable20)
    LinearLayout arming_disable20;

    /**
     * Host set in onCreateView from getActivity(); every request path casts it to MainActivity, so
     * these calls work only when that is the host class.
     */
    Context activity;
    private Unbinder unbinder;
    /**
     * Built on a worker thread after the first type 42 reply and null until then, which is why
     * attitude updates and the pause and resume hooks test it.
     */
    private ModelRenderer renderer = null;
    private GLSurfaceView glSurfaceView;
    /**
     * Keeps the GL surface from being built more than once per view; onCreateView resets it so a
     * recreated view builds a new surface.
     */
    boolean glInitialized = false;
    Timer attitudeTimer;
    Timer pollTimer;

    /**
     * Holds the latest heading from a type 108 payload; updateResetOffset negates it to form the
     * stored offset.
     */
    int deviceType = 0;


    /**
     * Handler bound to the thread that constructs the fragment, driving the GL setup: message 98
     * adds the surface to its frame and schedules 97, which hides the loading spinner 1.5 s later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 97:
                    if (surfaceviewMask != null)
                        surfaceviewMask.setVisibility(View.GONE);
                    break;
                case 98:
                    // If the view has been unbound before the worker thread posts 98, the surface
                    // is not added and 97 is never scheduled.
                    if (surfaceviewFl != null) {
                        surfaceviewFl.addView(glSurfaceView);
                        handler.sendEmptyMessageDelayed(97, 1500);
                    }
                    break;
            }
        }
    };

    /**
     * Sets request state 7 on the activity, then after 300 ms logs the start, puts the button in
     * its calibrating state and sends message 205 with no payload; the button returns to idle when
     * onMessage receives type 205.
     */
    private void startAccelCalibration() {
        ((MainActivity) activity).setRequestState(7);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).appendLog("Accelerometer calibration started");
                setCalibrationState("accel", calibrateAccelerometerBtn, 2);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(205, null));
            }
        }, 300);
    }

    /**
     * Same sequence as the accelerometer case, but sends message 206 and waits for a type 206
     * reply to restore the button.
     */
    private void startMagCalibration() {
        ((MainActivity) activity).setRequestState(7);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).appendLog("Magnetometer calibration started");
                setCalibrationState("mag", calibrateMagnetometerBtn, 2);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(206, null));
            }
        }, 300);
    }

    /**
     * State 1 is idle and clickable, 2 is calibrating, 3 is unsupported; target only picks the
     * label text, so a target other than "accel" or "mag" leaves the text unchanged in states 1
     * and 3.
     */
    private void setCalibrationState(String target, TextView btn, int state) {
        switch (state) {
            case 1:
                // Closes the progress dialog opened by state 2, so the completion reply both
                // re-enables the button and removes the dialog.
                LedColorDialogs.dismissDialog();
                //校准按钮初始化 点击矫准
                btn.setOnClickListener(this);
                if (target.equals("accel")) {
                    btn.setText(getString(R.string.start_accelerometer_calibration));
                } else if (target.equals("mag")) {
                    btn.setText(getString(R.string.start_mag_calibration));
                }
                btn.setTextColor(Color.parseColor("#333333"));
                btn.setBackgroundResource(R.drawable.bg_rounded_rectangle3);
                break;
            case 2:
                //矫准中
                btn.setOnClickListener(null);
                btn.setText(getString(R.string.calibrating));
                btn.setTextColor(Color.parseColor("#FFD001"));
                btn.setBackgroundResource(R.drawable.bg_rounded_rectangle4_enabled);
                LedColorDialogs.showProgressDialog(activity, getString(R.string.calibrating));
                break;
            case 3:
                //不支持
                btn.setOnClickListener(null);

                if (target.equals("accel")) {
                    btn.setText(getString(R.string.start_accelerometer_calibration));
                } else if (target.equals("mag")) {
                    btn.setText(getString(R.string.start_mag_calibration));
                }
                btn.setTextColor(Color.parseColor("#FFFFFF"));
                btn.setBackgroundResource(R.drawable.bg_rounded_rectangle5_disabled);
                break;
        }
    }

    /**
     * Runs after most onMessage calls; only type 42 ends the wait begun by requestBoardInfo and
     * tells the activity the request is done, while other types do nothing here.
     */
    private void handleReply(int code) {
        switch (code) {
            case 42:
                MspSender.stopWaiting();
                ((MainActivity) activity).onRequestDone();
                break;
        }
    }

    /**
     * Called once per view creation, after binding. The arming-flags row is hidden below API
     * 1.36.0, the same version at which startTimers starts polling type 150.
     */
    private void setupViews() {
        if (VersionUtils.isBelow("API", "1.36.0")) {
            armingDisableFlagsLl.setVisibility(View.GONE);
            armingDisableFlagsLine.setVisibility(View.GONE);
        }

        // Sensor presence chooses between the idle and unsupported button states.
        if (BitUtils.hasSensor("acc")) {
            setCalibrationState("accel", calibrateAccelerometerBtn, 1);
        } else {
            setCalibrationState("accel", calibrateAccelerometerBtn, 3);
        }

        if (BitUtils.hasSensor("mag")) {
            setCalibrationState("mag", calibrateMagnetometerBtn, 1);
        } else {
            setCalibrationState("mag", calibrateMagnetometerBtn, 3);
        }

        String resetOffsetStr = getString(R.string.reset_to_zero);
        // replace swaps each '0' character in the resource text for the stored offset string.
        resetOffsetStr = resetOffsetStr.replace("0", BaseMainActivity.firmwareVersion);
        resetOffsetTv.setText(resetOffsetStr);

        resetOffsetTv.setOnClickListener(this);
        moreButtonBtn.setOnClickListener(this);
        resetSettingsBtn.setOnClickListener(this);
    }

    /**
     * Sets request state -1, then after 300 ms registers a wait for reply 42 with MspSender and
     * sends message 42; onResume calls it every time the fragment resumes.
     */
    private void requestBoardInfo() {
        ((MainActivity) activity).setRequestState(-1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.startWaiting((MainActivity) activity, 42, null);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(42, null));
            }
        }, 300);
    }

    private void updateResetOffset() {
        // Negates the current heading and stores it formatted, so a heading of 90 gives -90.0
        // before formatAngle; later type 108 updates parse this string and pass it to the
        // renderer.
        BaseMainActivity.firmwareVersion = StringUtils.formatAngle(deviceType * -1.0);
        String resetOffsetTv = getString(R.string.reset_to_zero);
        resetOffsetTv = resetOffsetTv.replace("0", BaseMainActivity.firmwareVersion);
        // The local string shadows the field of the same name, so this. is needed to reach the
        // TextView.
        this.resetOffsetTv.setText(resetOffsetTv);
    }

    /**
     * Row n is visible only when the text holds the token ##n##; the surrounding hashes keep ##1##
     * from matching inside ##12##. Only flags 1 to 20 have rows, so tokens for higher flags change
     * nothing.
     */
    private void updateArmingFlags(String armFlagsText) {
        // If any row is unbound, the whole update is skipped and every row keeps its previous
        // visibility.
        if (arming_disable1 == null || arming_disable2 == null
                || arming_disable3 == null
                || arming_disable4 == null
                || arming_disable5 == null
                || arming_disable6 == null
                || arming_disable7 == null
                || arming_disable8 == null
                || arming_disable9 == null
                || arming_disable10 == null
                || arming_disable11 == null
                || arming_disable12 == null
                || arming_disable13 == null
                || arming_disable14 == null
                || arming_disable15 == null
                || arming_disable16 == null
                || arming_disable17 == null
                || arming_disable18 == null
                || arming_disable19 == null
                || arming_disable20 == null)
            return;

        if (armFlagsText.contains("##1##")) {
            arming_disable1.setVisibility(View.VISIBLE);
        } else {
            arming_disable1.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##2##")) {
            arming_disable2.setVisibility(View.VISIBLE);
        } else {
            arming_disable2.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##3##")) {
            arming_disable3.setVisibility(View.VISIBLE);
        } else {
            arming_disable3.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##4##")) {
            arming_disable4.setVisibility(View.VISIBLE);
        } else {
            arming_disable4.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##5##")) {
            arming_disable5.setVisibility(View.VISIBLE);
        } else {
            arming_disable5.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##6##")) {
            arming_disable6.setVisibility(View.VISIBLE);
        } else {
            arming_disable6.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##7##")) {
            arming_disable7.setVisibility(View.VISIBLE);
        } else {
            arming_disable7.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##8##")) {
            arming_disable8.setVisibility(View.VISIBLE);
        } else {
            arming_disable8.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##9##")) {
            arming_disable9.setVisibility(View.VISIBLE);
        } else {
            arming_disable9.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##10##")) {
            arming_disable10.setVisibility(View.VISIBLE);
        } else {
            arming_disable10.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##11##")) {
            arming_disable11.setVisibility(View.VISIBLE);
        } else {
            arming_disable11.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##12##")) {
            arming_disable12.setVisibility(View.VISIBLE);
        } else {
            arming_disable12.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##13##")) {
            arming_disable13.setVisibility(View.VISIBLE);
        } else {
            arming_disable13.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##14##")) {
            arming_disable14.setVisibility(View.VISIBLE);
        } else {
            arming_disable14.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##15##")) {
            arming_disable15.setVisibility(View.VISIBLE);
        } else {
            arming_disable15.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##16##")) {
            arming_disable16.setVisibility(View.VISIBLE);
        } else {
            arming_disable16.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##17##")) {
            arming_disable17.setVisibility(View.VISIBLE);
        } else {
            arming_disable17.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##18##")) {
            arming_disable18.setVisibility(View.VISIBLE);
        } else {
            arming_disable18.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##19##")) {
            arming_disable19.setVisibility(View.VISIBLE);
        } else {
            arming_disable19.setVisibility(View.GONE);
        }

        if (armFlagsText.contains("##20##")) {
            arming_disable20.setVisibility(View.VISIBLE);
        } else {
            arming_disable20.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch casts data to the class for its type, so a payload of another class throws
     * ClassCastException. handleReply runs after the switch, except when a branch returns early
     * because its views are unbound.
     */
    public void onMessage(int type, Object data) {
        switch (type) {
            case 108:
                if (headingPitchRollTv == null
                        || mCompassView == null
                        || mGyroView == null)
                    return;
                if (data != null) {
                    AttitudeData attitudeData = (AttitudeData) data;
                    float roll = attitudeData.getRoll();
                    float pitch = attitudeData.getPitch();
                    // The heading is kept in the field as well, for updateResetOffset to read.
                    deviceType = attitudeData.getHeading();
                    String headingPitchRoll = "Heading: " + deviceType + " deg"
                            + "\n"
                            + "Pitch: " + pitch + " deg"
                            + "\n"
                            + "Roll: " + roll + " deg";

                    headingPitchRollTv.setText(headingPitchRoll);
                    mCompassView.setHeading(deviceType);
                    mGyroView.setRoll(roll);
                    mGyroView.setPitch(pitch);
                    if (renderer != null) {
                        // The fourth argument is the offset string written by updateResetOffset,
                        // parsed as a float on every attitude update.
                        renderer.updateRotation(roll, pitch, deviceType, Float.parseFloat(BaseMainActivity.firmwareVersion));
                    }
                }
                break;
            case 106:

                if (tdfixValue == null
                        || satsValue == null
                        || latitudeValue == null
                        || longitudeValue == null)
                    return;

                if (data != null) {
                    GpsData gpsData = (GpsData) data;
                    // A fix value of 0 shows no; any other value shows yes.
                    tdfixValue.setText(getString((gpsData.getFix() == 0) ? R.string.no : R.string.yes));
                    satsValue.setText("" + gpsData.getNumSat());
                    // Coordinates arrive as integers in units of 1e-7 degree, so 515000000 becomes
                    // 51.5 degrees.
                    latitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLatitude() / 10000000.0) + " " + getString(R.string.degree));
                    longitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLongitude() / 10000000.0) + " " + getString(R.string.degree));
                }
                break;
            case 110:
                if (data != null) {
                    BatteryInfo analogData = (BatteryInfo) data;
                    if (batteryVoltageValue != null)
                        batteryVoltageValue.setText(analogData.getVoltage() + " V");
                    if (capacityDrawnValue != null)
                        capacityDrawnValue.setText(analogData.getMahDrawn() + " mAh");
                    if (currentDrawValue != null)
                        currentDrawValue.setText(analogData.getAmperage() + " A");
                    // RSSI is scaled from a 0 to 1023 range to a percentage, so a raw 512 gives
                    // about 50.05 percent.
                    double rssiPercent = analogData.getRssi() / 1023.0 * 100.0;
                    if (rssiV_value != null)
                        rssiV_value.setText(StringUtils.formatPercent(rssiPercent) + "%");
                }
                break;
            case 150: {
                // The flags come from the codec's stored state, not from the message payload.
                long flags = MspCodec.getArmingDisableFlags();
                String flagsText;
                // With no flags set, the panel collapses and a fixed resource string is shown;
                // updateArmingFlags is not called, so the rows keep their last visibility.
                if (flags == 0L) {
                    flagsText = getString(2131821893);
                    if (arming_disable_flags_expandable != null && arming_disable_flags_expandable.isExpanded())
                        arming_disable_flags_expandable.collapse();
                } else {
                    if (arming_disable_flags_expandable != null && !arming_disable_flags_expandable.isExpanded())
                        arming_disable_flags_expandable.expand();
                    flagsText = "";
                    // each set flag is marked as ##n## so its row can be shown
                    String armFlagsText = "";
                    // Bits 0 to 31 are scanned and numbered from 1: flags 5 (bits 0 and 2) gives
                    // the text "1,3" and the tokens "##1####3##".
                    for (int i = 0; i < 32; i++) {
                        if (((1 << i) & flags) != 0L) {
                            if (!flagsText.equals("")) {
                                flagsText = flagsText + "," + (i + 1);
                            } else {
                                flagsText = flagsText + (i + 1);
                            }
                            armFlagsText = armFlagsText + "##" + (i + 1) + "##";
                        }
                    }
                    updateArmingFlags(armFlagsText);
                }
                if (armingDisableFlagsValue != null)
                    armingDisableFlagsValue.setText(flagsText);
                break;
            }
            // A calibration reply restores the idle button and closes the progress dialog.
            case 205:
                if (calibrateAccelerometerBtn != null) {
                    setCalibrationState("accel", calibrateAccelerometerBtn, 1);
                }
                break;
            case 206:
                if (calibrateMagnetometerBtn != null) {
                    setCalibrationState("mag", calibrateMagnetometerBtn, 1);
                }
                break;
            // The first type 42 reply sets up a translucent GL surface with 8-bit RGBA and a
            // 16-bit depth buffer.
            case 42:
                if (data != null) {
                    MixerEvent mixerEvent = (MixerEvent) data;

                    int mixerIndex = mixerEvent.getMixer();
                    // The flag is set before the worker starts, so later type 42 replies on this
                    // view do not start a second build.
                    if (glInitialized == false) {
                        glInitialized = true;
                        glSurfaceView = new GLSurfaceView(activity);
                        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

                        // The model name comes from the mixer index. Loading the .obj and .mtl
                        // pair runs off the handler's thread, and the surface is attached
                        // afterwards through message 98.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String modelName = MixerTypes.getModelName(mixerIndex);
                                renderer = new ModelRenderer(activity, modelName + ".obj", modelName + ".mtl");
                                glSurfaceView.setRenderer(renderer);
                                glSurfaceView.onResume();
                                handler.sendEmptyMessage(98);
                            }
                        }).start();
                    }
                }
                break;
        }

        handleReply(type);
    }

    /**
     * Dispatches by view id. The calibration buttons only reach here in state 1, because states 2
     * and 3 clear their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreButtonBtn: {
                // Toggles the extra-buttons panel open or closed.
                if (btnsExpandable.isExpanded()) {
                    btnsExpandable.collapse();
                } else {
                    btnsExpandable.expand();
                }
                break;
            }
            case R.id.calibrate_accelerometer_btn: {
                startAccelCalibration();
                break;
            }
            case R.id.calibrate_magnetometer_btn: {
                startMagCalibration();
                break;
            }
            case R.id.resetOffsetTv: {
                updateResetOffset();
                break;
            }
            case R.id.resetSettingsBtn: {
                // The reset dialog receives this fragment and the host context.
                LedColorDialogs.showResetSettingsDialog(this, activity);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the call sets activity before setupViews and the timers use it;
        // the layout is inflated with no parent.
        View view = LayoutInflater.from(activity = getActivity()).inflate(R.layout.fragment_bttr_setup, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        glInitialized = false;

        // After 500 ms, sizes the compass and gyro to a fifth of the smaller screen side, so 1080
        // by 2340 gives 216 by 216, then shows them. The null check covers a view destroyed during
        // the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCompassView == null || mGyroView == null)
                    return;

                int height = StringUtils.getScreenHeight(activity);
                int width = StringUtils.getScreenWidth(activity);
                int minimum = height > width ? width : height;
                StringUtils.setViewSize(mCompassView, minimum / 5, minimum / 5);
                StringUtils.setViewSize(mGyroView, minimum / 5, minimum / 5);
                mCompassView.setVisibility(View.VISIBLE);
                mGyroView.setVisibility(View.VISIBLE);
            }
        }, 500);
        return view;
    }

    /**
     * Drops any pending wait for reply 42 and unbinds the views, after which the bound fields are
     * null, which is why onMessage checks them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.stopWaiting();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Pauses GL rendering if a model exists and stops both timers, so nothing is polled while
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (renderer != null && glSurfaceView != null)
            glSurfaceView.onPause();
        stopTimers();
    }

    /**
     * Resumes the GL surface if a model exists and asks for board info on every resume; the timers
     * are not restarted here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (renderer != null && glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        requestBoardInfo();
    }

    /**
     * Stops any running timers first, so repeated calls do not leave duplicate pollers. Timer
     * tasks run on timer threads, not on the handler's thread.
     */
    public void startTimers() {
        stopTimers();

        pollTimer = new Timer();
        // After 1 s and then every 300 ms, asks for type 150 when the API is at least 1.36.0 and
        // for type 106 when a GPS sensor is present.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (VersionUtils.isAtLeast("API", "1.36.0"))
                    ((MainActivity) activity).requestData(150, 0);
                if (BitUtils.hasSensor("gps"))
                    ((MainActivity) activity).requestData(106, 0);
            }
        }, 1000, 300);

        attitudeTimer = new Timer();
        // After 1.5 s and then every 25 ms, 40 times a second, asks for type 108 to keep the
        // attitude views moving.
        attitudeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) activity).requestData(108, 0);
            }
        }, 1500, 25);
    }

    /**
     * Cancels and clears each timer that exists; when neither exists, it does nothing.
     */
    public void stopTimers() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (attitudeTimer != null) {
            attitudeTimer.cancel();
            attitudeTimer = null;
        }
    }
}
