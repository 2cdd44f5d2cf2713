/*
 * Runs a flight-controller setup screen that shows a 3D model picked by mixer type and turned by
 * live attitude, a compass and horizon gauge, power, signal and GPS readouts, and a list of
 * arming-disable warnings, plus buttons for sensor calibration, offset reset, settings reset and
 * reboot. Outgoing requests go through the activity's sendData, most after a 300 ms delay behind a
 * waiting dialog. Replies come in through onDataReceived, which branches on the message id to
 * update the bound views. onResume requests id 42, and the first reply to it builds a
 * GLSurfaceView, loads the model on a worker thread, then has uiHandler attach it on the main
 * thread. startTimers polls ids 106 and 108, and stopTimers, which onPause also calls, cancels
 * them. The context field is set in onCreateView and cast to MainActivity throughout, so the
 * fragment needs that activity as its host.
 */
package com.dorrelia.android.Fragment.emu;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.RotationAnimator;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.FileUtils2;
import app.util.StringUtils;

import view.ModelRenderer;

import net.cachapa.expandablelayout.ExpandableLayout;

import fc.config.AttitudeData;
import q9.BatteryInfo;
import q9.GpsData;
import q9.MixerEvent;

import view.CompassView;
import view.GyroView;

/**
 * Implements OnClickListener so that the single onClick handles every button registered with this,
 * whether in setupViews or in setCalibrationButtonState.
 */
public class EMUFSetupFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.arming_disable_content)
    LinearLayout arming_disable_content;
    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;
    @BindView(R.id.surfaceview_mask)
    SpinKitView surfaceviewMask;
    @BindView(R.id.compass_view)
    CompassView mCompassView;
    @BindView(R.id.gyro_view)
    GyroView mGyroView;
    @BindView(R.id.headingPitchRollTv)
    TextView headingPitchRollTv;

    @BindView(R.id.calibrate_accelerometer_btn)
    TextView calibrateAccelerometerBtn;
    @BindView(R.id.calibrate_magnetometer_btn)
    TextView calibrateMagnetometerBtn;
    @BindView(R.id.more_button_btn)
    LinearLayout moreButtonBtn;
    @BindView(R.id.arming_disable_flags_line)
    View armingDisableFlagsLine;
    @BindView(R.id.arming_disable_flags_ll)
    LinearLayout armingDisableFlagsLl;
    @BindView(R.id.rssiV_value)
    TextView rssiV_value;
    @BindView(R.id.tdfix_value)
    TextView tdfixValue;
    @BindView(R.id.sats_value)
    TextView satsValue;
    @BindView(R.id.latitude_value)
    TextView latitudeValue;
    @BindView(R.id.longitude_value)
    TextView longitudeValue;
    @BindView(R.id.arming_disable_flags_expandable)
    ExpandableLayout arming_disable_flags_expandable;
    @BindView(R.id.btns_expandable)
    ExpandableLayout btnsExpandable;
    @BindView(R.id.expend_img)
    ImageView expend_img;

    /**
     * Stays null until the worker thread started by the id-42 branch finishes loading the model,
     * so every reader checks it for null first.
     */
    private ModelRenderer modelRenderer = null;
    /**
     * Makes sure the GL view and model are built only once per created view; onCreateView resets
     * it so a new layout gets its own GL view.
     */
    boolean surfaceviewIsSet = false;
    Context context;
    /**
     * Last heading from an id-108 reply, kept so that refreshOffsetText can negate it when the
     * offset label is tapped.
     */
    int heading = 0;
    @BindView(R.id.arming_disable_flags_value)
    TextView armingDisableFlagsValue;
    @BindView(R.id.battery_voltage_value)
    TextView batteryVoltageValue;
    @BindView(R.id.capacity_drawn_value)
    TextView capacityDrawnValue;
    @BindView(R.id.current_draw_value)
    TextView currentDrawValue;
    /**
     * Position in this list is the flag bit number, so bit i of the arming-disable mask is shown
     * with entry i.
     */
    List<String> arming_disable_flags_titles = new ArrayList<String>();
    /**
     * Same positions as the titles, but left empty unless setupViews finds the stored level
     * condition, in which case every detail line is hidden.
     */
    List<String> arming_disable_flags_details = new ArrayList<String>();
    /**
     * Zero-based bit positions set in the last non-zero id-150 reply, rebuilt on each such reply.
     */
    List<Integer> arming_disable_flags_indexes = new ArrayList<Integer>();
    @BindView(R.id.reset_offset_tv)
    TextView resetOffsetTv;
    @BindView(R.id.reset_settings_btn)
    TextView resetSettingsBtn;
    @BindView(R.id.reboot_boot_loader_btn)
    TextView reboot_boot_loader_btn;

    /**
     * Set only by sendResetCommand and cleared by the next id-68 reply, so that only a reset this
     * screen asked for leads to handleReboot.
     */
    boolean isNeedReboot = false;

    private Unbinder unbinder;
    private GLSurfaceView glSurfaceView;
    /**
     * GLSurfaceView.onPause needs setRenderer to have been called first, so onPause checks this
     * flag before pausing the GL view.
     */
    private boolean glRendererAttached = false;

    /**
     * dataTimer polls id 106 every 1000 ms after a 2000 ms delay, and dataTimer2 polls id 108
     * every 25 ms after 1000 ms; both run their tasks on Timer threads, not the main thread.
     */
    Timer dataTimer;
    Timer dataTimer2;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment;
     * the model loader thread posts to it so that view changes happen there.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the loading spinner that sits over the model area.
                case 97: {
                    if(surfaceviewMask!=null){
                        surfaceviewMask.setVisibility(View.GONE);
                    }
                    break;
                }
                // Sent by the loader thread once modelRenderer exists; the renderer is set before
                // the view is added, and the spinner stays up for a further 1500 ms after that.
                case 98: {//init surfaceview render
                    if (modelRenderer != null) {
                        glSurfaceView.setRenderer(modelRenderer);
                        glRendererAttached = true;
                        glSurfaceView.onResume();
                    }
                    if (surfaceviewFl != null && glSurfaceView!=null) {
                        surfaceviewFl.addView(glSurfaceView);
                        uiHandler.sendEmptyMessageDelayed(97,1500);
                    }

                    break;
                }
            }
        }
    };

    /**
     * Shows waiting dialog 7, and 300 ms later marks the button as started, which removes its
     * listener so it can't be tapped twice, then sends request 205; the id-205 reply re-enables
     * the button and dismisses the dialog.
     */
    private void startAccelerometerCalibration() {
        ((MainActivity) context).showWaitingDialog(7);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).showMessage("Accelerometer calibration started");
                setCalibrationButtonState("accel",calibrateAccelerometerBtn, 2);
                ((MainActivity) context).sendData(MspCodec.buildRequest(205, null));
            }
        },300);
    }

    /**
     * Works the same way as the accelerometer flow, using request 206 and the mag button; the
     * id-206 reply restores both.
     */
    private void startMagnetometerCalibration() {
        ((MainActivity) context).showWaitingDialog(7);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).showMessage("Magnetometer calibration started");
                setCalibrationButtonState("mag",calibrateMagnetometerBtn, 2);
                ((MainActivity) context).sendData(MspCodec.buildRequest(206, null));
            }
        },300);
    }

    /**
     * Adds one warning row for a flag bit. The title is taken from the titles list when the index
     * is in range, and otherwise reads "Unknown Warning". The detail line is shown only when the
     * details list has that index. Example: index 25 with 21 titles gives "Unknown Warning" with
     * no detail line.
     */
    private void addArmingWarning(int warningIndex) {
        if (arming_disable_flags_titles != null) {
            View warningView = LayoutInflater.from(context).inflate(R.layout.arming_warning_item, null);
            TextView warning_title_tv = (TextView) warningView.findViewById(R.id.warning_title_tv);
            TextView warning_detail_tv = (TextView) warningView.findViewById(R.id.warning_detail_tv);
            if (arming_disable_flags_titles.size() > warningIndex) {
                warning_title_tv.setText(arming_disable_flags_titles.get(warningIndex));
            } else {
                warning_detail_tv.setVisibility(View.GONE);
                warning_title_tv.setText("Unknown Warning");
            }
            if (arming_disable_flags_details.size() > warningIndex) {
                warning_detail_tv.setVisibility(View.VISIBLE);
                warning_detail_tv.setText(arming_disable_flags_details.get(warningIndex));
            } else {
                warning_detail_tv.setVisibility(View.GONE);
            }
            if (arming_disable_content != null) {
                arming_disable_content.addView(warningView);
            }
        }
    }

    /**
     * State 1 enables the button with its normal label and dark text, state 2 shows "started" with
     * no listener, and state 3 shows the normal label in white on a disabled background with no
     * listener. Any other state changes nothing, and a type other than "accel" or "mag" leaves the
     * label unchanged in states 1 and 3.
     */
    private void setCalibrationButtonState(String type,TextView textButton, int buttonState) {
        if (textButton == null) {
            return;
        }
        switch (buttonState) {
            case 1://enable,enabled state
                // Also closes any dialog open through LedColorDialogs, because enabling is how a
                // calibration reply ends the flow.
                LedColorDialogs.dismissDialog();
                textButton.setOnClickListener(this);
                if(type.equals("accel")){
                    textButton.setText(getString(R.string.calibrate_accelerometer));
                }else if(type.equals("mag")){
                    textButton.setText(getString(R.string.calibrate_magnetometer));
                }

                textButton.setTextColor(Color.parseColor("#333333"));
                textButton.setBackgroundResource(R.drawable.shape_calibration_btn);
                break;
            case 2://started
                textButton.setOnClickListener(null);
                textButton.setText(getString(R.string.calibration_started));
                textButton.setTextColor(getResources().getColor(R.color.emu_tint_color));
                textButton.setBackgroundResource(R.drawable.shape_calibration_started_btn);
                break;
            case 3://disable
                textButton.setOnClickListener(null);

                if(type.equals("accel")){
                    textButton.setText(getString(R.string.calibrate_accelerometer));
                }else if(type.equals("mag")){
                    textButton.setText(getString(R.string.calibrate_magnetometer));
                }
                textButton.setTextColor(Color.parseColor("#FFFFFF"));
                textButton.setBackgroundResource(R.drawable.shape_calibration_disable);
                break;
        }
    }


    /**
     * Runs after every onDataReceived call that doesn't return early. Only id 42 acts: it cancels
     * the timeout that requestFirmwareInfo started and closes the dialogs.
     */
    private void handleResultCode(int resultCode) {
        switch (resultCode) {
            case 42:
                MspSender.cancelTimeout();
                ((MainActivity) context).dismissWaitingDialog();
                LedColorDialogs.dismissDialog();
                break;
        }
    }

    /**
     * Runs once per onCreateView, right after binding, and shows or hides controls by API version
     * and reported sensors. It also registers click listeners and rebuilds the title and detail
     * lists that addArmingWarning indexes.
     */
    private void setupViews() {
        if (VersionUtils.isBelow("API","1.36.0")) {
            //Dont show this for older firmwares
            armingDisableFlagsLl.setVisibility(View.GONE);
            armingDisableFlagsLine.setVisibility(View.GONE);

        }

        if (BitUtils.hasSensor("acc")) {
            setCalibrationButtonState("accel",calibrateAccelerometerBtn, 1);
        } else {
            setCalibrationButtonState("accel",calibrateAccelerometerBtn, 3);
        }

        if (BitUtils.hasSensor("mag")) {
            setCalibrationButtonState("mag",calibrateMagnetometerBtn, 1);
        } else {
            setCalibrationButtonState("mag",calibrateMagnetometerBtn, 3);
        }

        // String.replace swaps every '0' character in the label for the stored offset text, so a
        // label written as "Reset 0" with the value "-15" becomes "Reset -15".
        String reset_offset_text = getString(R.string.reset_offset).replace("0", BaseMainActivity.firmwareVersion);
        resetOffsetTv.setText(reset_offset_text);
        resetOffsetTv.setOnClickListener(this);
        moreButtonBtn.setOnClickListener(this);
        resetSettingsBtn.setOnClickListener(this);
        // The reboot button is shown only from API 1.40.0, the same version from which the id-68
        // branch calls handleReboot.
        if (VersionUtils.isAtLeast("API","1.40.0")) {
            reboot_boot_loader_btn.setVisibility(View.VISIBLE);
            reboot_boot_loader_btn.setOnClickListener(this);
        } else {
            reboot_boot_loader_btn.setVisibility(View.GONE);
        }
        //Setup the titles list
        arming_disable_flags_titles.clear();
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_NO_GYRO));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_FAILSAFE));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_NOT_LEVEL));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_SENSORS_CALIBRATING));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_SYSTEM_OVERLOADED));
        // Before API 1.38.0 this entry is left out, so every later title moves one position lower.
        if (VersionUtils.isAtLeast("API","1.38.0")) {
            arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_NAV_SAFETY));
        }
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_COMPASS_NOT_CALIBRATED));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_ACCELEROMETER_NOT_CALIBRATED));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_ARM_SWITCH));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_HARDWARE_FAILURE));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_BOXFAILSAFE));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_BOXKILLSWITCH));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_RC_LINK));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_THROTTLE));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_CLI));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_CMS_MENU));
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_OSD_MENU));
        if (!((MainActivity) context).isAccSupported && !((MainActivity) context).isMagSupported
                && ((MainActivity) context).isBaroSupported) {
            // the altitude hold flag is listed in every case
        }
        String alt_hold = context.getString(R.string.ARMING_DISABLED_ALTHOLD);//17
        arming_disable_flags_titles.add(alt_hold);
        // The position numbers in these comments, 18 and 19, hold only when the 1.38.0 entry above
        // is present.
        if (VersionUtils.isAtLeast("API","1.39.0")) {
            arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_ROLLPITCH_NOT_CENTERED)); //18
            arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_ARM_DELAY)); //19
        }
        arming_disable_flags_titles.add(getString(R.string.ARMING_DISABLED_NOPREARM));

        //Setup the details list
        arming_disable_flags_details.clear();

        // Details are filled only when the stored "VipLevel" value is non-empty and not "NONE";
        // otherwise the list stays empty after the clear.
        String vipLevel = FileUtils2.getString(context, "VipLevel");
        if (StringUtils.isNotEmpty(vipLevel) && (!vipLevel.equals("NONE"))) {
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_NO_GYRO_MSG)); //0 No Gyro
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_FAILSAFE_MSG)); //1 Failsafe
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_NOT_LEVEL_MSG)); //2 Not Level
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_SENSORS_CALIBRATING_MSG));//3 Sensors Calibrating
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_SYSTEM_OVERLOADED_MSG));//4 System Overloaded
            if (VersionUtils.isAtLeast("API","1.38.0")) {
                arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_NAV_SAFETY_MSG)); //5 GPS Safety
            }
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_COMPASS_NOT_CALIBRATED_MSG));//6 Compass not Calibrated
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_ACCELEROMETER_NOT_CALIBRATED_MSG));//7 Accel not Calibrated
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_ARM_SWITCH_MSG));//8 Arm Switch
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_HARDWARE_FAILURE_MSG));//9 Hardware Failure
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_BOXFAILSAFE_MSG));//10 Failsafe Switch on
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_BOXKILLSWITCH_MSG));//11 Killswitch on
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_RC_LINK_MSG));//12 RC Link
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_THROTTLE_MSG));//13 Throttle not Minimum
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_CLI_MSG));//14 CLI open
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_CMS_MENU_MSG));//15 CMS Menu open
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_OSD_MENU_MSG));//16 OSD Menu open
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_ALTHOLD_MSG));//17
            if (VersionUtils.isAtLeast("API","1.39.0")) {
                arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_ROLLPITCH_NOT_CENTERED_MSG)); //18
                arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_ARM_DELAY_MSG)); //19
            }
            arming_disable_flags_details.add(getString(R.string.ARMING_DISABLED_NOPREARM_MSG)); //20
        }
    }

    /**
     * Shows an unbounded waiting dialog (-1) and arms isNeedReboot, then 300 ms later sends
     * request 68 with a single value parsed from "1". The matching reply triggers handleReboot
     * only on API 1.40.0 or later.
     */
    private void sendResetCommand() {
        ((MainActivity) context).showWaitingDialog(-1);
        isNeedReboot = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Integer> list = new ArrayList<Integer>();
                list.add(MspCodec.parseValue("1"));
                ((MainActivity) context).sendData(MspCodec.buildRequest(68, list));
            }
        }, 300);
    }

    /**
     * Negates the current heading, formats it, and stores it in the static
     * BaseMainActivity.firmwareVersion, then puts it into the label. Example: heading 30 stores
     * the formatted -30. Every id-108 reply parses that same field as a float for the renderer, so
     * the format must stay parseable.
     */
    private void refreshOffsetText() {
        if (resetOffsetTv == null) {
            return;
        }
        BaseMainActivity.firmwareVersion = StringUtils.formatOffset(heading * -1d);
        String resetText = getString(R.string.reset_offset).replace("0", BaseMainActivity.firmwareVersion);
        resetOffsetTv.setText(resetText);
    }

    /**
     * Clears the old rows first so each id-150 reply shows only the bits that are set now, in
     * ascending order.
     */
    private void rebuildArmingWarnings() {
        if (arming_disable_content != null) {
            arming_disable_content.removeAllViews();
            for (int i = 0; i < arming_disable_flags_indexes.size(); i++) {
                addArmingWarning(arming_disable_flags_indexes.get(i));
            }
        }
    }

    /**
     * Called from onResume, it starts a timeout keyed to 42 before sending request 42;
     * handleResultCode cancels that timeout when the reply arrives.
     */
    public void requestFirmwareInfo() {
        ((MainActivity) context).showWaitingDialog(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.startTimeout((MainActivity) context, 42, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(42, null));
            }
        }, 300);
    }

    /**
     * Branches on the reply id, and many branches skip their work when views are unbound (null
     * after onDestroy). The early returns for 106 and 108 also skip handleResultCode, which only
     * acts on 42.
     */
    public void onDataReceived(int id, Object data) {
        switch (id) {
            case 68: {
                if (VersionUtils.isAtLeast("API","1.40.0")) {
                    // Acts on API 1.40.0 or later only, and clears the flag so that later id-68
                    // replies don't reboot again.
                    if (isNeedReboot) {
                        isNeedReboot = false;
                        ((MainActivity) context).handleReboot();
                    }
                }
                break;
            }
            case 42: {
                if (data != null) {
                    // The mixer type picks the model, whose .obj and .mtl files share the name
                    // MixerTypes returns.
                    int channel = ((MixerEvent) data).getMixerType();
                    if (!surfaceviewIsSet) {
                        surfaceviewIsSet = true;

                        glRendererAttached = false;
                        glSurfaceView = new GLSurfaceView(context);
                        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        // Uses 8 bits each for red, green, blue and alpha, a 16-bit depth buffer
                        // and no stencil; together with the translucent holder format, areas the
                        // model doesn't draw show through.
                        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                        // Loads the model off the calling thread, then sends message 98 so that
                        // the renderer is attached and the view added through uiHandler.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                String modelName = MixerTypes.getModelName(channel);
                                modelRenderer = new ModelRenderer(context, modelName + ".obj", modelName + ".mtl");
                                uiHandler.sendEmptyMessage(98);
                            }
                        }).start();
                    }
                }
                break;
            }
            // The mask and bit count come from MspCodec's static getters, not from data. A zero
            // mask shows the no-flags text and collapses the panel. Otherwise the panel is
            // expanded and the text lists set bits numbered from 1. Example: mask 0b101 with count
            // 3 gives "1,3" and indexes [0,2].
            case 150: {
                if (arming_disable_flags_expandable != null && armingDisableFlagsValue != null) {
                    int count = MspCodec.getArmingDisableFlagsCount();
                    long disableFlags = MspCodec.getArmingDisableFlags();
                    String s = "";
                    if (disableFlags == 0) {
                        s = getString(R.string.disable_flag_no_flags_disabled);
                        if (arming_disable_flags_expandable.isExpanded()) {
                            arming_disable_flags_expandable.collapse();
                        }
                    } else {
                        if (!arming_disable_flags_expandable.isExpanded()) {
                            arming_disable_flags_expandable.expand();
                        }
                        arming_disable_flags_indexes.clear();
                        for (int i = 0; i < count; i++) {
                            if ((disableFlags & (1 << i)) != 0) {
                                if (!s.equals("")) {
                                    s = s + "," + (i + 1);
                                } else {
                                    s = s + (i + 1);
                                }

                                arming_disable_flags_indexes.add(i);
                            }
                        }
                        rebuildArmingWarnings();
                    }
                    armingDisableFlagsValue.setText(s);
                }
                break;
            }
            // RSSI is scaled from 0..1023 to a percentage, so 512 gives 512/1023*100 ≈ 50.05
            // before formatting; the other values only get their unit appended.
            case 110: {
                if (data != null) {
                    BatteryInfo battery = (BatteryInfo) data;
                    if (batteryVoltageValue != null) {
                        batteryVoltageValue.setText(battery.getVoltage() + " V");
                    }
                    if (capacityDrawnValue != null) {
                        capacityDrawnValue.setText(battery.getMahDrawn() + " mAh");
                    }
                    if (currentDrawValue != null) {
                        currentDrawValue.setText(battery.getAmperage() + " A");
                    }
                    if (rssiV_value != null) {
                        rssiV_value.setText(StringUtils.formatPercent(battery.getRssi() / 1023.0 * 100) + "%");
                    }
                }
                break;
            }
            // Latitude and longitude arrive as integers in units of 1e-7 degrees, so 515000000
            // becomes 51.5; any non-zero fix value shows yes.
            case 106: {
                if (tdfixValue == null || satsValue == null || latitudeValue == null || longitudeValue == null) {
                    return;
                }
                if (data != null) {
                    GpsData gpsData = (GpsData) data;
                    tdfixValue.setText(getString(gpsData.getFix() != 0 ? R.string.common_yes : R.string.common_no));
                    satsValue.setText(gpsData.getNumSat() + "");
                    latitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLat() / 10000000.0d) + " " + getString(R.string.emu_degrees));
                    longitudeValue.setText(StringUtils.formatCoordinate(gpsData.getLon() / 10000000.0d) + " " + getString(R.string.emu_degrees));
                }
                break;
            }
            // Runs at the 25 ms polling rate. It updates the text, both gauges and the stored
            // heading, and passes the stored offset to the renderer as a float parsed from
            // firmwareVersion.
            case 108: {
                if (headingPitchRollTv == null || mCompassView == null || mGyroView == null) {
                    return;
                }
                if (data != null) {
                    AttitudeData attitudeData = (AttitudeData) data;
                    float roll = attitudeData.getRoll();
                    float pitch = attitudeData.getPitch();
                    heading = attitudeData.getHeading();
                    headingPitchRollTv.setText("Heading: " + heading + " deg\n" + "Pitch: " + pitch + " deg\n" + "Roll: " + roll + " deg");
                    mCompassView.setHeading(heading);
                    mGyroView.setRoll(roll);
                    mGyroView.setPitch(pitch);

                    if (modelRenderer != null) {
                        modelRenderer.updateAttitude(roll, pitch, heading, Float.parseFloat(BaseMainActivity.firmwareVersion));
                    }
                }
                break;
            }
            // Reply to the magnetometer request sent in startMagnetometerCalibration: it
            // re-enables the button and closes the dialog opened there.
            case 206: {
                if (calibrateMagnetometerBtn != null) {
                    setCalibrationButtonState("mag",calibrateMagnetometerBtn, 1);
                }
                ((MainActivity) context).dismissWaitingDialog();
                break;
            }
            // Reply to the accelerometer request sent in startAccelerometerCalibration, with the
            // same clean-up.
            case 205: {
                if (calibrateAccelerometerBtn != null) {
                    setCalibrationButtonState("accel",calibrateAccelerometerBtn, 1);
                }
                ((MainActivity) context).dismissWaitingDialog();
                break;
            }
        }
        // Every path that doesn't return early ends here, passing the id on as the result code.
        handleResultCode(id);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered with this in setupViews or in
        // setCalibrationButtonState state 1.
        switch (v.getId()) {
            case R.id.reset_offset_tv:
                refreshOffsetText();
                break;
            case R.id.reset_settings_btn:
                LedColorDialogs.showResetSettingsDialog(this,context);
                break;
            case R.id.reboot_boot_loader_btn:
                sendResetCommand();
                break;
            case R.id.calibrate_accelerometer_btn:
                startAccelerometerCalibration();
                break;
            case R.id.calibrate_magnetometer_btn:
                startMagnetometerCalibration();
                break;

            case R.id.more_button_btn:
                // Toggles the extra buttons panel and turns the arrow image to match its new
                // state.
                if (btnsExpandable.isExpanded()) {
                    btnsExpandable.collapse();
                    RotationAnimator.rotateTo90(false, expend_img);
                } else {
                    btnsExpandable.expand();
                    RotationAnimator.rotateTo90(true, expend_img);
                }
                break;
        }
    }

    /**
     * Inflates with a null parent, so the container is not used, binds the views, and runs
     * setupViews. It then resets surfaceviewIsSet so that the next id-42 reply builds a GL view
     * for this layout. After 500 ms it sizes both gauges to one fifth of the shorter screen side,
     * so a 1080x2340 screen gives 216 px.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_3d_model, null);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        surfaceviewIsSet = false;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCompassView == null || mGyroView == null) {
                    return;
                }
                int width = StringUtils.getScreenWidth(context);
                int height = StringUtils.getScreenHeight(context);
                width = (width > height) ? height : width;

                int w_h = width / 5;
                StringUtils.setViewSize(mCompassView, w_h, w_h);
                StringUtils.setViewSize(mGyroView, w_h, w_h);
                mCompassView.setVisibility(View.VISIBLE);
                mGyroView.setVisibility(View.VISIBLE);

            }
        }, 500);

        return rootView;
    }

    /**
     * Cancels any pending timeout from requestFirmwareInfo and unbinds the views, which sets the
     * bound fields back to null; that is why handlers check those fields for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null) {
            MspSender.cancelTimeout();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Stops polling whenever the screen is not in front, and pauses the GL view only once a
     * renderer is attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (glSurfaceView != null && glRendererAttached) {
            glSurfaceView.onPause();
        }
        stopTimers();
    }

    /**
     * Resumes the GL view only once a model exists. It requests id 42 on every resume, which
     * rebuilds the model only if surfaceviewIsSet is still false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (modelRenderer != null) {
            if (glSurfaceView != null) {
                glSurfaceView.onResume();
            }
        }

        requestFirmwareInfo();
    }

    /**
     * Calls stopTimers first so that repeated calls replace the running timers rather than adding
     * more.
     */
    public void startTimers() {
        stopTimers();
        dataTimer = new Timer();
        dataTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // GPS is polled only when the sensor bits report a GPS.
                if (BitUtils.hasSensor("gps")) {
                    ((MainActivity) context).requestData(106, 0);
                }
            }
        }, 2000, 1000);

        dataTimer2 = new Timer();
        dataTimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) context).requestData(108, 0);
            }
        }, 1000, 25);
    }

    /**
     * A cancelled Timer can't schedule again, so the fields are nulled and startTimers creates new
     * ones.
     */
    public void stopTimers() {
        if (dataTimer != null) {
            dataTimer.cancel();
            dataTimer = null;
        }
        if (dataTimer2 != null) {
            dataTimer2.cancel();
            dataTimer2 = null;
        }

    }
}
