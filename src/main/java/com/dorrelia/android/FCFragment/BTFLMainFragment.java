/*
 * Hosts the main configuration screen for a connected flight controller: a slide-out left menu of
 * pages, a status strip (sensors, arming, serial link, battery, storage, CPU) and a scrolling log
 * panel, with the chosen page shown as a child fragment or Flutter page in one container. A menu
 * click records pendingPage and clickedViewId in onClick, and openPendingPage, called directly or
 * after a connect step, runs clearFragments and then builds the page matching clickedViewId. Every
 * reply and log event arrives on messageHandler, which updates the status strip and forwards the
 * payload by message code to whichever page fields are non-null, so those fields also record which
 * page is live. startStatusPolling sends the periodic requests whose replies feed the status
 * strip.
 */
package com.dorrelia.android.FCFragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.Fragment.CLIFragment;
import com.dorrelia.android.Fragment.btfl.BTFLAdjustmentsFragment;
import com.dorrelia.android.Fragment.btfl.BTFLBlackboxFragment;
import com.dorrelia.android.Fragment.btfl.BTFLConfigurationFragment;
import com.dorrelia.android.Fragment.btfl.BTFLFailsafeFragment;
import com.dorrelia.android.Fragment.btfl.BTFLLEDStripFragment;
import com.dorrelia.android.Fragment.btfl.BTFLModesFragment;
import com.dorrelia.android.Fragment.btfl.BTFLMotorsFragment;
import com.dorrelia.android.Fragment.btfl.BTFLNewVTXFragment;
import com.dorrelia.android.Fragment.btfl.BTFLOSDFragment;
import com.dorrelia.android.Fragment.btfl.BTFLPIDFragment;
import com.dorrelia.android.Fragment.btfl.BTFLPinIOFragment;
import com.dorrelia.android.Fragment.btfl.BTFLPortsFragment;
import com.dorrelia.android.Fragment.btfl.BTFLPowerAndBatteryFragment;
import com.dorrelia.android.Fragment.btfl.BTFLReceiverFragment;
import com.dorrelia.android.Fragment.btfl.BTFLSetupFragment;
import com.dorrelia.android.Fragment.btfl.BTFLVTXFragment;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.R;

import c.EscPassthrough;

import storage.PageStorage;

import app.config.VersionUtils;
import app.config.BitUtils;
import app.config.FeatureOptions;

import connection.ConnectionType;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;

import io.flutter.embedding.android.RenderMode;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mb.MspSender;
import app.util.LedColorDialogs;
import utils.ConnectionChecker;
import app.util.StringUtils;
import app.util.DateUtils;

import spannable.HighlightTextBuilder;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import model.ResultMessage;
import model.CpuLoad;
import model.BatteryStatus;
import model.FlashInfo;
import model.SdCardInfo;

/**
 * Implementing View.OnClickListener lets every menu icon and title, the log and menu toggles and
 * the right-side overlay share the single onClick dispatcher.
 */
public class BTFLMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView unbinds it, after which
     * the bound view fields are null, which is why many methods below null-check views before
     * touching them.
     */
    private Unbinder unbinder;

    /**
     * Menu titles; each pairs with an icon below, both receive the same listener in
     * setupClickListeners, and both ids lead to the same page in onClick and openPendingPage.
     */
    @BindView(R.id.vtx_title) TextView vtxTitle;
    @BindView(R.id.osd_title) TextView osdTitle;
    @BindView(R.id.ports_title) TextView portsTitle;
    @BindView(R.id.setup_title) TextView setupTitle;
    @BindView(R.id.failsafe_title) TextView failsafeTitle;
    @BindView(R.id.motors_title) TextView motorsTitle;
    @BindView(R.id.pd_title) TextView pidTitle;
    @BindView(R.id.modes_title) TextView modesTitle;
    @BindView(R.id.configuration_title) TextView configurationTitle;
    @BindView(R.id.led_title) TextView ledTitle;
    @BindView(R.id.adjustments_title) TextView adjustmentsTitle;
    /**
     * Separator lines that updateOsdLedVisibility shows or hides together with their icon and
     * title, so a hidden page disappears from the menu entirely.
     */
    @BindView(R.id.led_title_line) View ledTitleLine;
    @BindView(R.id.osd_title_line) View osdTitleLine;
    @BindView(R.id.vtx_title_line) View vtxTitleLine;
    @BindView(R.id.blackbox_title) TextView blackboxTitle;
    @BindView(R.id.presets_title) TextView presetsTitle;
    @BindView(R.id.receiver_title) TextView receiverTitle;
    @BindView(R.id.battery_title) TextView batteryTitle;
    @BindView(R.id.gps_title) TextView gpsTitle;
    @BindView(R.id.servos_title) TextView servosTitle;
    @BindView(R.id.cli_title) TextView cliTitle;

    /**
     * Menu icons; selectMenuItem recolors the chosen icon and title and restores the previous
     * pair, which it tracks in selectedIcon and selectedTitle.
     */
    @BindView(R.id.setup_icon) ImageView setupIcon;
    @BindView(R.id.failsafe_icon) ImageView failsafeIcon;
    @BindView(R.id.led_icon) ImageView ledIcon;
    @BindView(R.id.osd_icon) ImageView osdIcon;
    @BindView(R.id.vtx_icon) ImageView vtxIcon;
    @BindView(R.id.receiver_icon) ImageView receiverIcon;
    @BindView(R.id.blackbox_icon) ImageView blackboxIcon;
    @BindView(R.id.presets_icon) ImageView presetsIcon;
    @BindView(R.id.motors_icon) ImageView motorsIcon;
    @BindView(R.id.gps_icon) ImageView gpsIcon;
    @BindView(R.id.ports_icon) ImageView portsIcon;
    @BindView(R.id.pid_icon) ImageView pidIcon;
    @BindView(R.id.modes_icon) ImageView modesIcon;
    @BindView(R.id.cli_icon) ImageView cliIcon;
    @BindView(R.id.configuration_icon) ImageView configurationIcon;
    @BindView(R.id.adjustments_icon) ImageView adjustmentsIcon;
    /**
     * Status indicators whose background is swapped among a small set of drawables by
     * setSensorStatus, updateSerialLink and updateMotorArming as replies arrive.
     */
    @BindView(R.id.serial_link_status) ImageView serialLinkStatus;
    @BindView(R.id.accel_status) ImageView accelStatus;
    @BindView(R.id.battery_icon) ImageView batteryIcon;
    @BindView(R.id.gyro_status) ImageView gyroStatus;
    @BindView(R.id.baro_status) ImageView baroStatus;
    @BindView(R.id.mag_status) ImageView magStatus;
    @BindView(R.id.failsafe_mode_status) ImageView failsafeModeStatus;
    @BindView(R.id.gps_status) ImageView gpsStatus;
    @BindView(R.id.sonar_status) ImageView sonarStatus;
    @BindView(R.id.motor_arming_status) ImageView motorArmingStatus;
    @BindView(R.id.servos_icon) ImageView servosIcon;

    /**
     * Labels beside the sensor indicators; setSensorStatus colors them using the same state value
     * it uses for the icon.
     */
    @BindView(R.id.gps_tv) TextView gpsTv;
    @BindView(R.id.accel_tv) TextView accelTv;
    @BindView(R.id.gyro_tv) TextView gyroTv;
    @BindView(R.id.baro_tv) TextView baroTv;
    @BindView(R.id.mag_tv) TextView magTv;
    @BindView(R.id.sonar_tv) TextView sonarTv;
    /**
     * Written only when a code 150 message arrives, showing the CPU load percentage under a
     * localized label.
     */
    @BindView(R.id.cpu_status) TextView cpuStatus;

    @BindView(R.id.firmware_version_compatible_icon) LinearLayout firmwareVersionCompatibleIcon;
    @BindView(R.id.firmware_version_compatible_title) LinearLayout firmwareVersionCompatibleTitle;
    /**
     * showBtn and showLogBtn are wired in setupClickListeners even when the firmware is not
     * compatible, so they still respond when the menu items do not.
     */
    @BindView(R.id.show_btn) LinearLayout showBtn;
    @BindView(R.id.show_log_btn) RelativeLayout showLogBtn;

    @BindView(R.id.logs_content) LinearLayout logsContent;

    @BindView(R.id.voltage_tv) TextView voltageTv;
    @BindView(R.id.space_status) TextView spaceStatus;
    @BindView(R.id.bord_info_text_view) TextView bordInfo;
    /**
     * logsExpandable is toggled from onClick; the other two are driven by setExpandablesExpanded.
     */
    @BindView(R.id.logs_expandable) ExpandableLayout logsExpandable;
    @BindView(R.id.sensor_status_expandable) ExpandableLayout sensorStatusExpandable;
    @BindView(R.id.left_menu_expandable) ExpandableLayout leftMenuExpandable;
    @BindView(R.id.left_menu_title_ll) LinearLayout leftMenuTitleLl;
    /**
     * Slid horizontally through its translationX by toggleLeftMenu and hideLeftMenu, by the
     * measured width of leftMenuTitleLl.
     */
    @BindView(R.id.right_content_rl) RelativeLayout rightContentRl;
    /**
     * Emptied of views by clearFragments whenever a native page field was set, before the next
     * page is placed.
     */
    @BindView(R.id.right_content_fl) FrameLayout right_content_fl;
    /**
     * Its visibility is what onFlutterPageClosed tests to decide between closing and opening a
     * Flutter page.
     */
    @BindView(R.id.flutter_container) FrameLayout flutter_container;
    /**
     * Its drawable and level are set by updateBattery from each code 32 reply.
     */
    @BindView(R.id.battery_progress) ProgressBar betteryProgressBar;

    @BindView(R.id.ad_img) GifImageView ad_img;
    @BindView(R.id.ad_show_time) TextView ad_show_time;
    @BindView(R.id.ad_content) RelativeLayout ad_content;
    @BindView(R.id.ad_expandable) ExpandableLayout ad_expandable;
    @BindView(R.id.ad_video) SurfaceView ad_video;

    @BindView(R.id.open_membership) TextView open_membership;

    @BindView(R.id.vtx_icon_line) View vtxIconLine;
    @BindView(R.id.osd_icon_line) View osdIconLine;
    @BindView(R.id.led_icon_line) View ledIconLine;
    /**
     * Overlay that toggleLeftMenu shows while the content sits at offset 0, with this fragment as
     * its click listener, and hides again with the listener removed.
     */
    @BindView(R.id.right_zz) View rightZz;

    /**
     * Scrolled to the bottom after each log line is added in messageHandler.
     */
    @BindView(R.id.logs_sv) ScrollView logsSv;

    /**
     * Page references, normally all set to null by clearFragments before a new page is assigned.
     * messageHandler forwards each message only to the non-null ones, so a field that stays set
     * keeps receiving traffic for its page.
     */
    BTFLSetupFragment setupFragment = null;
    BTFLPortsFragment portsFragment = null;
    BTFLConfigurationFragment configurationFragment = null;
    BTFLPowerAndBatteryFragment powerAndBatteryFragment = null;
    BTFLPIDFragment pidFragment = null;
    BTFLReceiverFragment receiverFragment = null;
    BTFLModesFragment modesFragment = null;
    BTFLAdjustmentsFragment adjustmentsFragment = null;
    BTFLMotorsFragment motorsFragment = null;
    BTFLOSDFragment osdFragment = null;
    BTFLLEDStripFragment ledStripFragment = null;

    BTFLBlackboxFragment blackboxFragment = null;
    CLIFragment cliFragment = null;
    BTFLVTXFragment vtxFragment = null;
    BTFLNewVTXFragment newVtxFragment = null;
    BTFLPinIOFragment pinIoFragment = null;
    BTFLFailsafeFragment failsafeFragment = null;
    /**
     * Created by startStatusPolling and cancelled and set to null by stopStatusPolling; null means
     * no polling timer is running.
     */
    Timer statusTimer;

    /**
     * Maps a sensor state to visuals: 0 and 1 each set their own icon background and text color,
     * while any other value only turns the text red and leaves the icon background as it was.
     * Either view being null, as after unbinding, makes the call do nothing. updateSensorStatus,
     * the caller here, passes only 0 or 1.
     */
    private void setSensorStatus(ImageView sensorStatusIcon, TextView sensorStatusText, int active)
    {
        if (sensorStatusIcon == null || sensorStatusText == null)
        {
            return;
        }

        switch(active)
        {
            case 0:
            {
                sensorStatusIcon.setBackgroundResource(2131100388);
                sensorStatusText.setTextColor(Color.parseColor("#F3F3F3"));
                break;
            }
            case 1:
            {
                sensorStatusIcon.setBackgroundResource(2131099702);
                sensorStatusText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            }
            // Values other than 0 and 1 fall into this branch together with 2.
            case 2:
            default:
            {
                sensorStatusText.setTextColor(Color.parseColor("#BF091B"));
                break;
            }
        }
    }

    /**
     * Flips leftMenuOpen and animates rightContentRl over 300 ms. The distance is
     * leftMenuTitleLl's measured width, which is 0 before the view has been measured; the
     * animation then moves nothing, but the flag and overlay still change. Nothing at all happens
     * if the menu title layout is null.
     */
    private void toggleLeftMenu()
    {
        if (leftMenuTitleLl != null)
        {
            int menuWidth = leftMenuTitleLl.getMeasuredWidth();

            // While the flag is true the content slides from 0 to minus the menu width and the
            // overlay is hidden with its listener cleared, so taps on it stop reaching onClick.
            if (leftMenuOpen)
            {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -menuWidth));
                set.setDuration(300).start();
                leftMenuOpen = false;

                if (rightZz != null)
                {
                    rightZz.setVisibility(View.GONE);
                    rightZz.setOnClickListener(null);
                }
            }
            else
            {
                // Otherwise the content slides back from minus the menu width to 0 and the overlay
                // is shown and made clickable, so a tap on it runs onClick with the overlay's id.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", -menuWidth, 0));
                set.setDuration(300).start();
                leftMenuOpen = true;

                if (rightZz != null)
                {
                    rightZz.setVisibility(View.VISIBLE);
                    rightZz.setOnClickListener(BTFLMainFragment.this);
                }
            }
        }
    }

    /**
     * Fills the battery bar from the telemetry voltage in MspCodec, using the BatteryStatus only
     * for per-cell limits. The cell count is estimated as floor(voltage / max cell voltage) + 1,
     * then the min, max and warning voltages are scaled by it. Example: 16.0 V with max 4.3, min
     * 3.3, warning 3.5 gives floor(3.72)+1 = 4 cells, a range of 13.2 to 17.2, progress
     * (16.0-13.2)/4.0*100 = 70, and the normal drawable since 16.0 is not below 14.0.
     */
    private void updateBattery(BatteryStatus battery)
    {
        if (battery == null || betteryProgressBar == null)
        {
            return;
        }

        String telemetryVoltageValue = MspCodec.getVoltage();
        // Stays 0 when the telemetry string is empty or not numeric, which the zero branch below
        // handles.
        float voltageValue = 0;

        if (StringUtils.isNotEmpty(telemetryVoltageValue) && StringUtils.isNumber(telemetryVoltageValue))
        {
            voltageValue = Float.parseFloat(telemetryVoltageValue);
        }

        double cellsCount = Math.floor(voltageValue / battery.getMaxCellVoltage());
        cellsCount = cellsCount + 1;

        // With no voltage the estimate is pinned to one cell; progress then works out negative,
        // e.g. (0-3.3)/(4.3-3.3)*100 = -330, and the warning drawable is chosen because 0 is below
        // the warning level.
        if (voltageValue == 0)
        {
            cellsCount = 1;
        }

        double minVoltage = battery.getMinCellVoltage() * cellsCount;
        double maxVoltage = battery.getMaxCellVoltage() * cellsCount;
        double warningVoltage = battery.getWarningCellVoltage() * cellsCount;

        // The int cast truncates toward zero, so 69.9 becomes 69.
        int progress = (int) ((voltageValue - minVoltage) / (maxVoltage - minVoltage) * 100);

        // 电压低于告警电压时，使用告警样式的进度条
        if (voltageValue < warningVoltage)
        {
            // Drawables are fetched through the context field, so this path needs onCreateView to
            // have run first.
            betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(2131230863));
        }
        else
        {
            betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(2131230862));
        }

        betteryProgressBar.setProgress(progress);
    }

    /**
     * Shows the telemetry voltage as the float's string plus "v", e.g. "16.2v". A missing or
     * non-numeric value leaves the previous text in place.
     */
    private void updateVoltage()
    {
        String telemetryVoltageValue = MspCodec.getVoltage();

        if (StringUtils.isNotEmpty(telemetryVoltageValue) && StringUtils.isNumber(telemetryVoltageValue))
        {
            float voltageValue = Float.parseFloat(telemetryVoltageValue);

            if (voltageTv != null)
            {
                voltageTv.setText(voltageValue + "v");
            }
        }
    }

    /**
     * Shows free storage from either reply type, prefixed with the same localized label. For
     * FlashInfo, free space is total minus used, and the readiness test is isSupported from API
     * 1.33.0 on and isReady before it. For SdCardInfo, state 4 shows the free size converted from
     * KB to bytes, e.g. 2048 KB becomes 2097152 bytes before formatting, and any other state shows
     * "0 MB". An unsupported device or any other object type leaves the text unchanged.
     */
    private void updateSpace(Object message)
    {
        if (spaceStatus == null)
        {
            return;
        }

        if (message instanceof FlashInfo)
        {
            FlashInfo flashInfo = (FlashInfo) message;
            boolean sizeSupported = VersionUtils.isAtLeast("API", "1.33.0")
                ? flashInfo.isSupported()
                : flashInfo.isReady();

            if (sizeSupported)
            {
                long used = flashInfo.getUsedSize();
                long total = flashInfo.getTotalSize();
                spaceStatus.setText(getString(2131821457) + "\n"
                    + StringUtils.formatSize(total - used));
            }
        }
        else if (message instanceof SdCardInfo)
        {
            SdCardInfo sdCardInfo = (SdCardInfo) message;

            if (sdCardInfo.isSupported())
            {
                if (sdCardInfo.getState() == 4)
                {
                    long total = sdCardInfo.getFreeSizeKb() * 1024L;
                    spaceStatus.setText(getString(2131821457) + "\n"
                        + StringUtils.formatSize(total));
                }
                else
                {
                    spaceStatus.setText(getString(2131821457) + "\n0 MB");
                }
            }
        }
    }

    /**
     * Reads the active-mode bitmask and the list of mode ids, where the id at list index i owns
     * bit i of the mask. Id 0 drives the arming indicator and the armed dialog; id 27 drives the
     * failsafe indicator. Example: ids [0, 1, 27] and flags "5" (binary 101) set bits 0 and 2, so
     * both indicators switch to their active drawables and the armed dialog is shown.
     */
    private void updateMotorArming()
    {
        if (motorArmingStatus == null || failsafeModeStatus == null)
        {
            return;
        }

        String activeModes = MspCodec.getModeFlags();
        List<Integer> modeNames = MspCodec.getModeIds();

        // A non-numeric flag string leaves both indicators as they were.
        if (!StringUtils.isNumber(activeModes))
        {
            return;
        }

        int i, activeModesBitmask = Integer.parseInt(activeModes);

        for (i = 0; i < modeNames.size(); ++i)
        {
            if (modeNames.get(i) == 0)
            {
                if (BitUtils.isBitSet(activeModesBitmask, i))
                {
                    motorArmingStatus.setBackgroundResource(2131099702);
                    LedColorDialogs.showArmedDialog(context);
                }
                else
                {
                    // armedWarningEnabled is set back to true each time the arming bit is clear,
                    // the same value onCreateView gives it on entry.
                    LedColorDialogs.armedWarningEnabled = true;
                    motorArmingStatus.setBackgroundResource(2131100388);
                    LedColorDialogs.dismissArmedDialog();
                }
            }

            if (modeNames.get(i) == 27)
            {
                if (BitUtils.isBitSet(activeModesBitmask, i))
                {
                    failsafeModeStatus.setBackgroundResource(2131099854);
                }
                else
                {
                    failsafeModeStatus.setBackgroundResource(2131100388);
                }
            }
        }
    }

    /**
     * Refreshes six sensor indicators from the sensor presence bits. The gyro counts as present
     * only when hasSensor("gyro") is true and the gyro state string is "0" or "2"; any other state
     * shows it as absent.
     */
    private void updateSensorStatus()
    {
        setSensorStatus(accelStatus, accelTv, BitUtils.hasSensor("acc") ? 1 : 0);
        setSensorStatus(gyroStatus, gyroTv,
            ((!MspCodec.getGyroState().equals("0") && !MspCodec.getGyroState().equals("2")) ||
            !BitUtils.hasSensor("gyro")) ? 0 : 1);
        setSensorStatus(baroStatus, baroTv, BitUtils.hasSensor("baro") ? 1 : 0);
        setSensorStatus(magStatus, magTv, BitUtils.hasSensor("mag") ? 1 : 0);
        setSensorStatus(gpsStatus, gpsTv, BitUtils.hasSensor("gps") ? 1 : 0);
        setSensorStatus(sonarStatus, sonarTv, BitUtils.hasSensor("sonar") ? 1 : 0);
    }

    /**
     * Marks the serial link live when the last reply time is under 300 ms old. Example: now 10000
     * and last receive 9800 gives 200 < 300, so live; a timestamp of 9600 gives 400, so not live.
     * The timestamp string goes through Long.parseLong, so it must hold a decimal number.
     */
    private void updateSerialLink()
    {
        String seiralDelay = MspCodec.getLastReceiveTime();
        boolean receiving = (DateUtils.currentMillis() - Long.parseLong(seiralDelay) < 300);

        if (serialLinkStatus != null)
        {
            if (receiving)
            {
                serialLinkStatus.setBackgroundResource(2131099702);
            }
            else
            {
                serialLinkStatus.setBackgroundResource(2131100388);
            }
        }
    }

    /**
     * Drops references to every native page so messageHandler stops forwarding to them; the page
     * itself is replaced later by showFragment. If any field was set, the container's views are
     * cleared; if none was, attachToActivity is called to remove a Flutter page that may be
     * showing. Setting cliFragment to null here is what lets openPendingPage build a fresh CLI
     * page, since it only creates one when that field is null.
     */
    private void clearFragments()
    {
        boolean needRemoveAll = false;

        if (setupFragment != null)
        {
            setupFragment = null;
            needRemoveAll = true;
        }

        if (pidFragment != null)
        {
            pidFragment = null;
            needRemoveAll = true;
        }

        if (receiverFragment != null)
        {
            receiverFragment = null;
            needRemoveAll = true;
        }

        if (powerAndBatteryFragment != null)
        {
            powerAndBatteryFragment = null;
            needRemoveAll = true;
        }

        if (modesFragment != null)
        {
            modesFragment = null;
            needRemoveAll = true;
        }

        if (adjustmentsFragment != null)
        {
            adjustmentsFragment = null;
            needRemoveAll = true;
        }

        if (motorsFragment != null)
        {
            motorsFragment = null;
            needRemoveAll = true;
        }

        if (osdFragment != null)
        {
            osdFragment = null;
            needRemoveAll = true;
        }

        if (ledStripFragment != null)
        {
            ledStripFragment = null;
            needRemoveAll = true;
        }

        if (blackboxFragment != null)
        {
            blackboxFragment = null;
            needRemoveAll = true;
        }
        if (cliFragment != null)
        {
            cliFragment = null;
            needRemoveAll = true;
        }

        if (vtxFragment != null)
        {
            vtxFragment = null;
            needRemoveAll = true;
        }

        if (newVtxFragment != null)
        {
            newVtxFragment = null;
            needRemoveAll = true;
        }

        if (pinIoFragment != null)
        {
            pinIoFragment = null;
            needRemoveAll = true;
        }

        if (portsFragment != null)
        {
            portsFragment = null;
            needRemoveAll = true;
        }

        if (configurationFragment != null)
        {
            configurationFragment = null;
            needRemoveAll = true;
        }

        if (failsafeFragment != null)
        {
            failsafeFragment = null;
            needRemoveAll = true;
        }

        if (needRemoveAll)
        {
            if (right_content_fl != null)
            {
                right_content_fl.removeAllViews();
            }
        }
        else
        {
            attachToActivity();
        }
    }

    /**
     * Presets setupIcon and setupTitle as the selection, so a later selectMenuItem with that same
     * pair changes no colors. Menu listeners are attached only when
     * BaseMainActivity.firmwareCompatible is true; otherwise the firmware-compatible header views
     * are hidden and the menu items get no listener. The show buttons are wired in both cases, and
     * menu visibility for OSD, LED and VTX is set last.
     */
    private void setupClickListeners()
    {
        selectedIcon = setupIcon;
        selectedTitle = setupTitle;

        if (BaseMainActivity.firmwareCompatible)
        {
            setupIcon.setOnClickListener(this);
            setupTitle.setOnClickListener(this);
            presetsIcon.setOnClickListener(this);
            presetsTitle.setOnClickListener(this);
            portsIcon.setOnClickListener(this);
            portsTitle.setOnClickListener(this);
            configurationIcon.setOnClickListener(this);
            configurationTitle.setOnClickListener(this);
            batteryIcon.setOnClickListener(this);
            batteryTitle.setOnClickListener(this);
            pidIcon.setOnClickListener(this);
            pidTitle.setOnClickListener(this);
            receiverIcon.setOnClickListener(this);
            receiverTitle.setOnClickListener(this);
            modesIcon.setOnClickListener(this);
            modesTitle.setOnClickListener(this);
            adjustmentsIcon.setOnClickListener(this);
            adjustmentsTitle.setOnClickListener(this);
            motorsIcon.setOnClickListener(this);
            motorsTitle.setOnClickListener(this);
            osdIcon.setOnClickListener(this);
            osdTitle.setOnClickListener(this);
            ledIcon.setOnClickListener(this);
            ledTitle.setOnClickListener(this);
            blackboxIcon.setOnClickListener(this);
            blackboxTitle.setOnClickListener(this);
            cliIcon.setOnClickListener(this);
            cliTitle.setOnClickListener(this);
            vtxIcon.setOnClickListener(this);
            vtxTitle.setOnClickListener(this);
            failsafeIcon.setOnClickListener(this);
            failsafeTitle.setOnClickListener(this);
            gpsIcon.setOnClickListener(this);
            gpsTitle.setOnClickListener(this);
            servosIcon.setOnClickListener(this);
            servosTitle.setOnClickListener(this);
        }
        else
        {
            firmwareVersionCompatibleTitle.setVisibility(View.GONE);
            firmwareVersionCompatibleIcon.setVisibility(View.GONE);
        }

        showBtn.setOnClickListener(this);
        showLogBtn.setOnClickListener(this);
        updateOsdLedVisibility();
    }

    /**
     * Icon and title of each menu entry share a case that records a page name; after the switch
     * that name decides how the page is opened. clickedViewId is stored first because
     * openPendingPage and onFlutterPageClosed later pick the page by it.
     */
    @Override
    public void onClick(final View v) {
        // 菜单开关与日志按钮不受快速点击限制
        if (v.getId() != 2131299531 && v.getId() != 2131299528 &&
                v.getId() != 2131299306 && DateUtils.isFastClick()) {
            return;
        }

        clickedViewId = v.getId();

        // Cleared so a click that matches no page case, such as the menu or log toggle, skips the
        // opening logic after the switch.
        pendingPage = "";

        switch (v.getId())
        {
            case 2131296511:
            case 2131296513:
            {
                pendingPage = "Adjustments";
                selectMenuItem(adjustmentsIcon, adjustmentsTitle);
                break;
            }
            case 2131296691:
            case 2131296695:
            {
                pendingPage = "PowerAndBattery";
                selectMenuItem(batteryIcon, batteryTitle);
                break;
            }
            case 2131296740:
            case 2131296745:
            {
                pendingPage = "Blackbox";
                selectMenuItem(blackboxIcon, blackboxTitle);
                break;
            }
            case 2131297000:
            case 2131297001:
            {
                pendingPage = "CLI";
                selectMenuItem(cliIcon, cliTitle);
                break;
            }
            case 2131297071:
            case 2131297073:
            {
                pendingPage = "Configuration";
                selectMenuItem(configurationIcon, configurationTitle);
                break;
            }
            case 2131297557:
            case 2131297568:
            {
                pendingPage = "Failsafe";
                selectMenuItem(failsafeIcon, failsafeTitle);
                break;
            }
            case 2131297741:
            case 2131297754:
            {
                pendingPage = "GPS";
                selectMenuItem(gpsIcon, gpsTitle);
                break;
            }
            case 2131298145:
            case 2131298147:
            {
                pendingPage = "LED";
                selectMenuItem(ledIcon, ledTitle);
                break;
            }
            case 2131298464:
            case 2131298466:
            {
                pendingPage = "Modes";
                selectMenuItem(modesIcon, modesTitle);
                break;
            }
            case 2131298538:
            case 2131298609:
            {
                pendingPage = "Motors";
                selectMenuItem(motorsIcon, motorsTitle);
                break;
            }
            case 2131298793:
            case 2131298816:
            {
                pendingPage = "OSD";
                selectMenuItem(osdIcon, osdTitle);
                break;
            }
            case 2131298925:
            case 2131298942:
            {
                pendingPage = "PID";
                selectMenuItem(pidIcon, pidTitle);
                break;
            }
            case 2131298985:
            case 2131298987:
            {
                pendingPage = "Ports";
                selectMenuItem(portsIcon, portsTitle);
                break;
            }
            case 2131299024:
            case 2131299025:
            {
                pendingPage = "Presets";
                selectMenuItem(presetsIcon, presetsTitle);
                break;
            }
            case 2131299134:
            case 2131299139:
            {
                pendingPage = "Receiver";
                selectMenuItem(receiverIcon, receiverTitle);
                break;
            }
            // Menu toggle views; they set no page name, so nothing is opened.
            case 2131299306:
            case 2131299528:
            {
                toggleLeftMenu();
                break;
            }
            case 2131299453:
            case 2131299502:
            {
                pendingPage = "Servos";
                selectMenuItem(servosIcon, servosTitle);
                break;
            }
            case 2131299518:
            case 2131299519:
            {
                pendingPage = "Setup";
                selectMenuItem(setupIcon, setupTitle);
                break;
            }
            case 2131299531:
            {
                if(logsExpandable.isExpanded()) {
                    logsExpandable.collapse();
                } else {
                    logsExpandable.expand();
                }
                break;
            }
            case 2131300201:
            case 2131300213:
            {
                pendingPage = "VTX";
                selectMenuItem(vtxIcon, vtxTitle);
                break;
            }
            default:
                break;
        }

        // CLI opens at once unless USB is attached; GPS first goes through
        // checkPermissionThenOpen; other pages open at once only when neither the flashing nor the
        // USB-attached flag is set. In the connect branches the page opens 2000 ms later from
        // onDeviceConnected or onUsbConnected, relying on pendingPage and clickedViewId still
        // holding this click. isFlashing is tested first, so when both flags are set the
        // device-connect path runs.
        if (!pendingPage.equals(""))
        {
            if (pendingPage.equals("CLI"))
            {
                if (BaseMainActivity.isUsbAttached)
                {
                    onUsbConnected(true);
                }
                else
                {
                    openPendingPage();
                }
            }
            else if (pendingPage.equals("GPS"))
            {
                checkPermissionThenOpen();
            }
            else
            {
                if (!BaseMainActivity.isFlashing && !BaseMainActivity.isUsbAttached)
                {
                    openPendingPage();
                }
                else if (BaseMainActivity.isFlashing)
                {
                    onDeviceConnected(true);
                }
                else if (BaseMainActivity.isUsbAttached)
                {
                    onUsbConnected(true);
                }
            }
        }
    }

    /**
     * Moves the highlight to the given icon and title: the new pair gets black text on a resource
     * color, and the previous pair goes back to light text on #3C3C3C. A null icon or label leaves
     * everything unchanged.
     */
    public void selectMenuItem(ImageView icon, TextView label)
    {
        // 已选中，直接返回
        if (icon != null && label != null && icon != selectedIcon)
        {
            label.setTextColor(Color.parseColor("#000000"));
            label.setBackgroundColor(getResources().getColor(2131100193));
            icon.setBackgroundColor(getResources().getColor(2131100193));

            if (selectedTitle != null && selectedIcon != null)
            {
                selectedTitle.setTextColor(Color.parseColor("#F3F3F3"));
                selectedTitle.setBackgroundColor(Color.parseColor("#3C3C3C"));
                selectedIcon.setBackgroundColor(Color.parseColor("#3C3C3C"));
            }

            selectedIcon = icon;
            selectedTitle = label;
        }
    }

    /**
     * Current highlighted pair, compared by reference in selectMenuItem.
     */
    ImageView selectedIcon;
    TextView selectedTitle;
    /**
     * Id of the last clicked view; it is 0 until the first click, and 0 matches no page case in
     * openPendingPage.
     */
    int clickedViewId;
    /**
     * Binds the layout and shows the first page. The host activity is cast to MainActivity, so any
     * other host throws ClassCastException. Views must be bound before setupClickListeners, which
     * dereferences them. The header joins board name, firmware type and version as "name   |
     * type version". Compatible firmware opens the setup page; otherwise the CLI page is selected
     * and shown directly, bypassing pendingPage.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mainActivity = (MainActivity) context;

        View root = LayoutInflater.from(context).inflate(2131492907, null);
        unbinder = ButterKnife.bind(this, root);

        mainActivity.connectMode = 0;

        setupClickListeners();

        mainActivity.writeLog("Enter the BTFL Main Page!");
        LedColorDialogs.armedWarningEnabled = true;
        BaseMainActivity.versionText = "0.0";
        updateSerialLink();

        String fcInfo = MspCodec.getBoardName() + "   |   " + MspCodec.getFirmwareType() + " " + MspCodec.getFirmwareVersion();
        bordInfo.setText(fcInfo);

        // 300ms后执行
        messageHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Forcing the flag to true makes toggleLeftMenu take its first branch, so 300 ms
                // after creation the content slides by the menu width, the flag ends false and the
                // overlay is hidden.
                leftMenuOpen = true;
                toggleLeftMenu();
            }
        }, 300);

        if (BaseMainActivity.firmwareCompatible)
        {
            showSetupFragment();
        }
        else if (cliIcon != null && cliTitle != null)
        {
            selectMenuItem(cliIcon, cliTitle);
            clearFragments();
            cliFragment = new CLIFragment();
            showFragment(cliFragment);
        }

        return root;
    }

    /**
     * Removing all pending handler work first stops delayed page openings, log scrolls and the
     * menu slide from running against views that unbind is about to null. MspSender is stopped
     * whenever a host activity was attached, then ButterKnife clears the bound fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageHandler.removeCallbacksAndMessages(null);
        if (mainActivity != null)
        {
            MspSender.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Polling stops on every pause and restarts only when startStatusPolling is called again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopStatusPolling();
    }

    /**
     * Queues a log line under code -1; messageHandler prefixes it with a timestamp and adds it to
     * the log panel on the handler's looper thread, so this may be called from another thread.
     */
    public void sendLogMessage(String msg)
    {
        Message sendMsg = new Message();
        sendMsg.what = -1;
        sendMsg.obj = msg;
        messageHandler.sendMessage(sendMsg);
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the fragment. Each message is handled in three steps: replies some live page
     * waits for are acknowledged through mainActivity.onResponseReceived, the payload is forwarded
     * by code to every non-null page field that takes that code, and any log text gathered on the
     * way is appended to the log panel.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // These codes are acknowledged whatever page is live; 150, 110 and 32 match requests
            // sent by startStatusPolling, which sends 101 in place of 150 below API 1.36.0.
            if (msg.what == 101 ||
                    msg.what == 150 ||
                    msg.what == 110 ||
                    msg.what == 32)
            {
                mainActivity.onResponseReceived();
            }

            // Setup
            if (setupFragment != null)
            {
                // The following codes are acknowledged only while the page that uses them exists.
                if (msg.what == 106 ||
                        msg.what == 108)
                {
                    mainActivity.onResponseReceived();
                }
            }

            // Power & Battery
            if (powerAndBatteryFragment != null)
            {
                if (msg.what == 128 ||
                        msg.what == 129 ||
                        msg.what == 130)
                {
                    mainActivity.onResponseReceived();
                }
            }

            // Code 105 is acknowledged for several pages, but the adjustments page with
            // refreshPending set or the modes page with skipUpdate set does not count, unless
            // another listed page is also live.
            if (pidFragment != null ||
                    (adjustmentsFragment != null && !adjustmentsFragment.refreshPending) ||
                    pinIoFragment != null ||
                    receiverFragment != null ||
                    (modesFragment != null && !modesFragment.skipUpdate))
            {
                if (msg.what == 105)
                {
                    mainActivity.onResponseReceived();
                }
            }

            if (motorsFragment != null)
            {
                if (msg.what == 102 ||
                        msg.what == 103 ||
                        msg.what == 104)
                {
                    mainActivity.onResponseReceived();
                }
            }

            // Filled by the log-producing cases below; logPending marks that a line should be
            // appended after the switch.
            String logText = "";

            // 按消息类型分发给已创建的子页面
            switch (msg.what)
            {
                // Lines from sendLogMessage get a timestamp prefix; the payload must be a String.
                case -1:
                {
                    logText = (String) msg.obj;

                    String tsLogText = DateUtils.getTimestamp();
                    tsLogText = tsLogText + logText;
                    logText = tsLogText;
                    logPending = true;
                    break;
                }
                case 4:
                {
                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }

                    if (cliFragment != null)
                    {
                        cliFragment.onEvent(msg.what, msg.obj);
                    }
                    break;
                }
                case 10:
                case 11:
                case 38:
                case 39:
                case 96:
                case 97:
                case 126:
                case 132:
                case 185:
                case 220:
                case 223:
                case 239:
                case 240:
                {
                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The battery bar is updated before the power page gets the same BatteryStatus;
                // the cast expects that payload type, and a null payload leaves the bar unchanged.
                case 32:
                {
                    updateBattery((BatteryStatus) msg.obj);

                    if (powerAndBatteryFragment != null)
                    {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 33:
                case 41:
                case 57:
                case 207:
                {
                    if (powerAndBatteryFragment != null)
                    {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 34:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pinIoFragment != null)
                    {
                        pinIoFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 35:
                case 116:
                {
                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 36:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (powerAndBatteryFragment != null)
                    {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }

                    if (portsFragment != null)
                    {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 37:
                {
                    if (powerAndBatteryFragment != null)
                    {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }

                    if (portsFragment != null)
                    {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 40:
                case 56:
                case 128:
                case 129:
                case 130:
                {
                    if (powerAndBatteryFragment != null)
                    {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 42:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 43:
                case 102:
                case 103:
                case 104:
                case 124:
                case 139:
                case 222:
                case 245:
                {
                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 44:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (portsFragment != null)
                    {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 45:
                {
                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 46:
                case 47:
                case 48:
                case 49:
                case 127:
                case 221:
                {
                    if (ledStripFragment != null)
                    {
                        ledStripFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 50:
                case 51:
                case 64:
                case 65:
                case 218:
                {
                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 52:
                case 53:
                {
                    if (adjustmentsFragment != null)
                    {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 54:
                case 4105:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (portsFragment != null)
                    {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }

                    if (vtxFragment != null)
                    {
                        vtxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The text payload goes to the log, while the ports page is told only the code and
                // receives null.
                case 55:
                case 4106:
                {
                    logText = logText + (String) msg.obj;
                    logPending = true;

                    if (portsFragment != null)
                    {
                        portsFragment.onMessage(msg.what, null);
                    }
                    break;
                }
                case 59:
                case 60:
                case 95:
                case 112:
                case 117:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 183:
                case 202:
                case 204:
                case 210:
                case 219:
                {
                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 61:
                case 62:
                {
                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 68:
                {
                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }

                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    // A ResultMessage with result 2 or 3 and status 0 shows a short localized
                    // toast; a null payload skips the check.
                    if (msg.obj != null)
                    {
                        ResultMessage message = (ResultMessage) msg.obj;
                        int result = message.getResult();
                        int status = message.getStatus();

                        if ((result == 2 || result == 3) && status == 0)
                        {
                            Toast.makeText(context, getString(2131823413), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Storage replies refresh the free-space text through updateSpace before the
                // blackbox page sees them.
                case 70:
                case 79:
                {
                    updateSpace(msg.obj);

                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 71:
                case 72:
                case 80:
                case 81:
                {
                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 75:
                case 76:
                case 77:
                case 78:
                case 135:
                case 225:
                {
                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 84:
                case 85:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (osdFragment != null)
                    {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 87:
                {
                    if (osdFragment != null)
                    {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 88:
                case 89:
                case 137:
                case 138:
                case 227:
                case 228:
                {
                    if (newVtxFragment != null)
                    {
                        newVtxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 90:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 91:
                {
                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 92:
                case 93:
                case 94:
                {
                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 99:
                {
                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (portsFragment != null)
                    {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }

                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }

                    if (osdFragment != null)
                    {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Status replies refresh the sensor and arming indicators even when no page is
                // live.
                case 101:
                {
                    updateSensorStatus();
                    updateMotorArming();

                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }

                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 105:
                {
                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }

                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pinIoFragment != null)
                    {
                        pinIoFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }

                    if (adjustmentsFragment != null)
                    {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 106:
                case 108:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Also refreshes the serial-link indicator and voltage text, so both update at the
                // polling rate.
                case 110:
                {
                    updateSerialLink();
                    updateVoltage();

                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 111:
                {
                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 114:
                {
                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (powerAndBatteryFragment != null)
                    {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 119:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pinIoFragment != null)
                    {
                        pinIoFragment.onMessage(msg.what, msg.obj);
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }

                    if (adjustmentsFragment != null)
                    {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 125:
                {
                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 131:
                {
                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // All of this case, indicator refresh and forwarding included, is skipped once
                // cpuStatus is null after unbinding; a null CpuLoad skips only the text update.
                case 150:
                {
                    if (cpuStatus != null)
                    {
                        CpuLoad cpuLoad = (CpuLoad) msg.obj;

                        if (cpuLoad != null)
                        {
                            cpuStatus.setText(getString(2131822462) + "\n( " + cpuLoad.getLoad() + "% )");
                        }

                        updateSensorStatus();
                        updateMotorArming();

                        if (setupFragment != null)
                        {
                            setupFragment.onMessage(msg.what, msg.obj);
                        }

                        if (modesFragment != null)
                        {
                            modesFragment.onMessage(msg.what, msg.obj);
                        }
                    }
                    break;
                }
                case 184:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Codes 205 and 206 both append their text to the log and notify the setup page
                // with a null payload instead of the text.
                case 205:
                {
                    logText = logText + (String) msg.obj;
                    logPending = true;

                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(205, null);
                    }
                    break;
                }
                case 206:
                {
                    logText = logText + (String) msg.obj;
                    logPending = true;

                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(206, null);
                    }
                    break;
                }
                case 208:
                {
                    logText = logText + (String) msg.obj;
                    logPending = true;
                    break;
                }
                case 217:
                {
                    logText = logText + (String) msg.obj;
                    logPending = true;

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 238:
                {
                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }

                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Logged, then offered to every page that handles it; the loading dialog is
                // dismissed once for each of the power, setup, OSD and LED pages that is live.
                case 250:
                {
                    logText = logText + (String) msg.obj;
                    logPending = true;

                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (portsFragment != null)
                    {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (blackboxFragment != null)
                    {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }

                    if (modesFragment != null)
                    {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }

                    if (powerAndBatteryFragment != null)
                    {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoading();
                    }

                    if (setupFragment != null)
                    {
                        setupFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoading();
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }

                    if (receiverFragment != null)
                    {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }

                    if (motorsFragment != null)
                    {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (osdFragment != null)
                    {
                        osdFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoading();
                    }

                    if (ledStripFragment != null)
                    {
                        ledStripFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoading();
                    }

                    if (failsafeFragment != null)
                    {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }

                    if (adjustmentsFragment != null)
                    {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }

                    if (newVtxFragment != null)
                    {
                        newVtxFragment.onMessage(msg.what, msg.obj);
                    }

                    break;
                }
                // Only the configuration and PID pages handle these codes.
                case 12294:
                case 12295:
                {
                    if (configurationFragment != null)
                    {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }

                    if (pidFragment != null)
                    {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                default:
                    break;
            }

            // One TextView is built per log line, sized in pixels from a dimension resource (unit
            // 0 is TypedValue.COMPLEX_UNIT_PX). The angle-bracket test runs first, so a line with
            // both bracket kinds gets only the orange style.
            if (logPending && context != null)
            {
                TextView tv = new TextView(context);
                tv.setTextSize(0, getResources().getDimension(2131166193));
                tv.setTextColor(Color.parseColor("#A9A9A9"));
                tv.setPadding(0, 0, 0, 5);

                // 判断logText中是否同时包含左右尖括号<和>，如果包含，则进行特殊处理
                if (logText.contains("<") && logText.contains(">"))
                {
                    // 使用 HighlightText 来处理显示（仅对<>中的文字，使用橙黄色）
                    CharSequence displayText = HighlightTextBuilder.of(logText)
                        .brackets("<>")
                        .highlightColor(Color.parseColor("#F6B833"))
                        .normalColor(Color.parseColor("#A9A9A9"))
                        .build();

                    tv.setText(displayText);
                }
                else if (logText.contains("[") && logText.contains("]"))
                {
                    // 使用 HighlightText 来处理显示（仅对中括号中的文字，使用红色）
                    CharSequence displayText = HighlightTextBuilder.of(logText)
                        .brackets("[]")
                        .highlightColor(Color.parseColor("#C90032"))
                        .normalColor(Color.parseColor("#A9A9A9"))
                        .build();

                    tv.setText(displayText);
                }
                else
                {
                    // 否则，直接显示为默认样式
                    tv.setText(logText);
                }

                // 防止崩溃
                if (logsContent != null)
                {
                    logsContent.addView(tv);
                }
                // The flag is cleared even when the panel is gone, so the line is dropped rather
                // than kept for a later message.
                logPending = false;

                // 滚动到最下边
                messageHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Posting the scroll 200 ms later lets the new line be laid out before
                        // fullScroll measures the content; the null check covers the view being
                        // unbound meanwhile.
                        if (logsSv != null)
                        {
                            logsSv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                }, 200);
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public BTFLMainFragment() {

    }

    /**
     * Replaces whatever occupies the page container in the child fragment manager. The commit is
     * skipped while the host is finishing, leaving the caller's page field set with no page shown.
     * commitAllowingStateLoss lets it run after state is saved, and executePendingTransactions
     * applies it at once, so the new page already reports isAdded when this returns.
     */
    public void showFragment(Fragment frag)
    {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(2131299302, frag);

        if (mainActivity != null && !mainActivity.isFinishing())
        {
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * Same slide as the first branch of toggleLeftMenu, but only while leftMenuOpen is true, so
     * repeated calls do not animate again.
     */
    public void hideLeftMenu()
    {
        if (leftMenuTitleLl != null && leftMenuOpen)
        {
            int menuWidth = leftMenuTitleLl.getMeasuredWidth();

            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -menuWidth));
            set.setDuration(300).start();
            leftMenuOpen = false;

            if (rightZz != null)
            {
                rightZz.setVisibility(View.GONE);
                rightZz.setOnClickListener(null);
            }
        }
    }

    /**
     * Resumes periodic updates on pages that are still attached, and puts the CLI page back into
     * CLI mode; pages that are null or not added are skipped.
     */
    public void resumeChildFragments()
    {
        if (setupFragment != null && setupFragment.isAdded())
        {
            setupFragment.resumeUpdates();
        }

        if (powerAndBatteryFragment != null && powerAndBatteryFragment.isAdded())
        {
            powerAndBatteryFragment.resumeUpdates();
        }

        if (pidFragment != null && pidFragment.isAdded())
        {
            pidFragment.resumeUpdates();
        }

        if (receiverFragment != null && receiverFragment.isAdded())
        {
            receiverFragment.resumeUpdates();
        }

        if (modesFragment != null && modesFragment.isAdded())
        {
            modesFragment.resumeUpdates();
        }

        if (adjustmentsFragment != null && adjustmentsFragment.isAdded())
        {
            adjustmentsFragment.resumeUpdates();
        }

        if (motorsFragment != null && motorsFragment.isAdded())
        {
            motorsFragment.resumeUpdates();
        }

        if (pinIoFragment != null && pinIoFragment.isAdded())
        {
            pinIoFragment.resumeUpdates();
        }

        if (cliFragment != null && cliFragment.isAdded())
        {
            cliFragment.enterCliMode();
        }
    }

    /**
     * Counterpart of resumeChildFragments for the same pages except the CLI page.
     */
    public void pauseChildFragments()
    {
        if (setupFragment != null && setupFragment.isAdded())
        {
            setupFragment.pauseUpdates();
        }

        if (powerAndBatteryFragment != null && powerAndBatteryFragment.isAdded())
        {
            powerAndBatteryFragment.pauseUpdates();
        }

        if (pidFragment != null && pidFragment.isAdded())
        {
            pidFragment.pauseUpdates();
        }

        if (receiverFragment != null && receiverFragment.isAdded())
        {
            receiverFragment.pauseUpdates();
        }

        if (modesFragment != null && modesFragment.isAdded())
        {
            modesFragment.pauseUpdates();
        }

        if (adjustmentsFragment != null && adjustmentsFragment.isAdded())
        {
            adjustmentsFragment.pauseUpdates();
        }

        if (motorsFragment != null && motorsFragment.isAdded())
        {
            motorsFragment.pauseUpdates();
        }

        if (pinIoFragment != null && pinIoFragment.isAdded())
        {
            pinIoFragment.pauseUpdates();
        }
    }

    /**
     * Builds the page chosen by clickedViewId. When pendingPage is set it first drops old page
     * references, saves the page name through PageStorage, sets the page state (-1 for the Flutter
     * pages, 1 otherwise) and delays the build by 500 ms; with no pending name nothing is cleared
     * and the build is posted with no delay.
     */
    public void openPendingPage()
    {
        if (StringUtils.isEmpty(clickedViewId + ""))
        {
            return;
        }

        long switchingDelay = 0;

        if (!pendingPage.equals(""))
        {
            clearFragments();
            PageStorage.savePage(context, pendingPage, true);
            switchingDelay = 500;
            
            if (pendingPage.equals("Presets") || pendingPage.equals("GPS") || pendingPage.equals("Servos"))
            {
                mainActivity.setPageState(-1);
            }
            else
            {
                mainActivity.setPageState(1);
            }
        }

        final int viewId = clickedViewId;
        messageHandler.postDelayed(new Runnable() {
            public void run() {
                // clickedViewId is captured when the runnable is posted, so a click landing
                // inside the delay does not change which page is built.
                switch (viewId) {
                    case 2131296511:
                    case 2131296513:
                        adjustmentsFragment = new BTFLAdjustmentsFragment();
                        showFragment(adjustmentsFragment);
                        break;
                    case 2131296691:
                    case 2131296695:
                        powerAndBatteryFragment = new BTFLPowerAndBatteryFragment();
                        showFragment(powerAndBatteryFragment);
                        break;
                    case 2131296740:
                    case 2131296745:
                        blackboxFragment = new BTFLBlackboxFragment();
                        showFragment(blackboxFragment);
                        break;
                    case 2131297000:
                    case 2131297001:
                        // An existing CLI page is kept; since clearFragments nulls the field
                        // whenever a page name was pending, a normal menu click builds a new one.
                        if (cliFragment == null)
                        {
                            cliFragment = new CLIFragment();
                            showFragment(cliFragment);
                        }

                        break;
                    case 2131297071:
                    case 2131297073:
                        configurationFragment = new BTFLConfigurationFragment();
                        showFragment(configurationFragment);
                        break;
                    case 2131297557:
                    case 2131297568:
                        failsafeFragment = new BTFLFailsafeFragment();
                        showFragment(failsafeFragment);
                        break;
                    case 2131297741:
                    case 2131297754:
                        // GPS, presets and servos are Flutter pages placed in the same container;
                        // no page field is set, so messageHandler forwards nothing to them, and
                        // the next clearFragments with no native page set calls attachToActivity
                        // to remove them.
                        mainActivity.showFlutterPage("BTFL_GPS", BTFLMainFragment.this, RenderMode.surface, 2131299302);
                        break;
                    case 2131298145:
                    case 2131298147:
                        ledStripFragment = new BTFLLEDStripFragment();
                        showFragment(ledStripFragment);
                        break;
                    case 2131298464:
                    case 2131298466:
                        modesFragment = new BTFLModesFragment();
                        showFragment(modesFragment);
                        break;
                    case 2131298538:
                    case 2131298609:
                        motorsFragment = new BTFLMotorsFragment();
                        showFragment(motorsFragment);
                        break;
                    case 2131298793:
                    case 2131298816:
                        osdFragment = new BTFLOSDFragment();
                        showFragment(osdFragment);
                        break;
                    case 2131298925:
                    case 2131298942:
                        pidFragment = new BTFLPIDFragment();
                        showFragment(pidFragment);
                        break;
                    case 2131298985:
                    case 2131298987:
                        portsFragment = new BTFLPortsFragment();
                        showFragment(portsFragment);
                        break;
                    case 2131299024:
                    case 2131299025:
                        mainActivity.showFlutterPage("BTFL_PRESETS", BTFLMainFragment.this, RenderMode.surface, 2131299302);
                        break;
                    case 2131299134:
                    case 2131299139:
                        receiverFragment = new BTFLReceiverFragment();
                        showFragment(receiverFragment);
                        break;
                    case 2131299453:
                    case 2131299502:
                        mainActivity.showFlutterPage("BTFL_SERVOS", BTFLMainFragment.this, RenderMode.surface, 2131299302);
                        break;
                    case 2131299518:
                    case 2131299519:
                        setupFragment = new BTFLSetupFragment();
                        showFragment(setupFragment);
                        break;
                    case 2131300201:
                    case 2131300213:
                        // From API 1.42.0 the newer VTX page is built; dispatchCommand routes only
                        // to the older one.
                        if (VersionUtils.isAtLeast("API", "1.42.0"))
                        {
                            newVtxFragment = new BTFLNewVTXFragment();
                            showFragment(newVtxFragment);
                        }
                        else
                        {
                            vtxFragment = new BTFLVTXFragment();
                            showFragment(vtxFragment);
                        }
                        
                        break;
                    default:
                        break;
                }
            }
        }, switchingDelay);

        // Cleared as soon as the build is posted, so a later call without a new click skips the
        // clearing and saving steps.
        pendingPage = "";
    }

    /**
     * Acts only for the backup, motor direction and reorder-motors pages, toggling on
     * flutter_container's visibility. When the container is visible the page is closed and the
     * container hidden; after the backup page closes, the presets, GPS or servos page is reopened
     * in the main container if the last click chose it. When the container is hidden, the named
     * page opens into that separate container, which is made visible, with page state -1.
     */
    public void onFlutterPageClosed(final String flutterPageName)
    {
        if (flutterPageName.equals("BTFL_BACKUP") ||
            flutterPageName.equals("BTFL_MOTOR_DIRECTION_PAGE") ||
            flutterPageName.equals("BTFL_REORDER_MOTORS_PAGE"))
        {
            if (flutter_container != null)
            {
                if (flutter_container.getVisibility() == View.VISIBLE)
                {
                    mainActivity.closeFlutterPage();

                    flutter_container.setVisibility(View.GONE);
                    mainActivity.removeFlutterPage(this);

                    if (flutterPageName.equals("BTFL_BACKUP") && 
                        (clickedViewId == 2131299025 || clickedViewId == 2131299024))
                    {
                        mainActivity.showFlutterPage("BTFL_PRESETS", this, RenderMode.surface, 2131299302);
                    }

                    if (flutterPageName.equals("BTFL_BACKUP") && 
                        (clickedViewId == 2131297754 || clickedViewId == 2131297741))
                    {
                        mainActivity.showFlutterPage("BTFL_GPS", this, RenderMode.surface, 2131299302);
                    }

                    if (flutterPageName.equals("BTFL_BACKUP") && 
                        (clickedViewId == 2131299502 || clickedViewId == 2131299453))
                    {
                        mainActivity.showFlutterPage("BTFL_SERVOS", this, RenderMode.surface, 2131299302);
                    }
                }
                else
                {
                    mainActivity.setPageState(-1);
                    mainActivity.showFlutterPage(flutterPageName, this, RenderMode.surface, 2131297664);
                    flutter_container.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Selects and builds the setup page directly, skipping pendingPage and the switching delay;
     * nothing happens once the views are unbound.
     */
    public void showSetupFragment()
    {
        if (setupIcon != null && setupTitle != null)
        {
            selectMenuItem(setupIcon, setupTitle);
            clearFragments();
            setupFragment = new BTFLSetupFragment();
            showFragment(setupFragment);
        }
    }

    /**
     * Forwarded only while the blackbox page is attached.
     */
    public void enableBlackbox()
    {
        if (blackboxFragment != null && blackboxFragment.isAdded())
        {
            blackboxFragment.setSaving(true);
        }
    }

    /**
     * Empty means no page is waiting to open; onClick sets it and openPendingPage clears it.
     */
    String pendingPage = "";
    MainActivity mainActivity;
    Context context;
    /**
     * Set by the log-producing message cases and cleared once the line has been handled.
     */
    boolean logPending = false;
    /**
     * Starts true; onCreateView also forces it true before its delayed toggle.
     */
    boolean leftMenuOpen = true;

    /**
     * A true argument collapses the sensor status panel and both left-menu panels; false expands
     * them. The two menu panels move together, keyed only on leftMenuExpandable's state. Only
     * sensorStatusExpandable is null-checked, which makes the method return early once views are
     * unbound.
     */
    public void setExpandablesExpanded(boolean expanded)
    {
        if (sensorStatusExpandable == null)
        {
            return;
        }

        if (expanded)
        {
            if (sensorStatusExpandable.isExpanded())
            {
                sensorStatusExpandable.collapse();
            }

            if (leftMenuExpandable.isExpanded())
            {
                leftMenuExpandable.collapse();
                leftMenuShowExpandable.collapse();
            }
        }
        else
        {
            if (!sensorStatusExpandable.isExpanded())
            {
                sensorStatusExpandable.expand();
            }

            if (!leftMenuExpandable.isExpanded())
            {
                leftMenuExpandable.expand();
                leftMenuShowExpandable.expand();
            }
        }
    }

    @BindView(R.id.left_menu_show_expandable) ExpandableLayout leftMenuShowExpandable;

    /**
     * Replaces any running timer with one that first fires after 300 ms and then every 1000 ms, or
     * every 2000 ms when the setup page is attached at start time. While flashing it returns
     * without touching an existing timer. Ticks run on the Timer's own thread, send requests whose
     * replies reach messageHandler, and send nothing while flashing is set or mainActivity is
     * null.
     */
    public void startStatusPolling()
    {
        if (BaseMainActivity.isFlashing)
        {
            return;
        }
        else
        {
            stopStatusPolling();
        }

        int pollingInterval = 1000;

        if (setupFragment != null && setupFragment.isAdded())
        {
            pollingInterval = 2000;
        }

        statusTimer = new Timer();
        statusTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (mainActivity != null && !BaseMainActivity.isFlashing)
                {
                    // From API 1.36.0 request 150 takes the place of 101; both replies refresh the
                    // sensor and arming indicators in messageHandler.
                    if (VersionUtils.isAtLeast("API", "1.36.0"))
                    {
                        mainActivity.sendMspRequest(150, 0);
                    }
                    else
                    {
                        mainActivity.sendMspRequest(101, 0);
                    }

                    // Voltage, battery and both storage requests follow the status request on
                    // every tick.
                    mainActivity.sendMspRequest(110, 0);
                    mainActivity.sendMspRequest(32, 0);
                    mainActivity.sendMspRequest(70, 0);
                    mainActivity.sendMspRequest(79, 0);
                }
            }
        }, 300,
            pollingInterval);
    }

    /**
     * With no timer this does nothing; afterwards statusTimer is null so startStatusPolling can
     * create a fresh one.
     */
    public void stopStatusPolling()
    {
        if (statusTimer != null)
        {
            statusTimer.cancel();
            statusTimer = null;
        }
    }

    /**
     * Shows or hides the OSD and LED menu entries from bits of the feature mask, whose indexes
     * come from FeatureOptions, and the VTX entry from a firmware version check against 3.3.0.
     * Each entry's icon, title and both separator lines change together. The views are used
     * without null checks, so this must run while bound.
     */
    public void updateOsdLedVisibility()
    {
        int screenSupported = FeatureOptions.getFeatureMask();

        if (StringUtils.isNotEmpty(screenSupported + ""))
        {
            int result = FeatureOptions.getFeatureBit18();
            
            if (BitUtils.isBitSet(screenSupported, result))
            {
                osdIconLine.setVisibility(View.VISIBLE);
                osdIcon.setVisibility(View.VISIBLE);
                osdTitleLine.setVisibility(View.VISIBLE);
                osdTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                osdIconLine.setVisibility(View.GONE);
                osdIcon.setVisibility(View.GONE);
                osdTitleLine.setVisibility(View.GONE);
                osdTitle.setVisibility(View.GONE);
            }

            if (BitUtils.isBitSet(screenSupported, FeatureOptions.getFeatureBit16()))
            {
                ledIconLine.setVisibility(View.VISIBLE);
                ledIcon.setVisibility(View.VISIBLE);
                ledTitleLine.setVisibility(View.VISIBLE);
                ledTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                ledIconLine.setVisibility(View.GONE);
                ledIcon.setVisibility(View.GONE);
                ledTitleLine.setVisibility(View.GONE);
                ledTitle.setVisibility(View.GONE);
            }
        }

        if (VersionUtils.isAtLeast("FCV", "3.3.0"))
        {
            vtxIconLine.setVisibility(View.VISIBLE);
            vtxIcon.setVisibility(View.VISIBLE);
            vtxTitleLine.setVisibility(View.VISIBLE);
            vtxTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            vtxIconLine.setVisibility(View.GONE);
            vtxIcon.setVisibility(View.GONE);
            vtxTitleLine.setVisibility(View.GONE);
            vtxTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Forwarded only while the LED strip page is attached.
     */
    public void refreshLedStrip()
    {
        if (ledStripFragment != null && ledStripFragment.isAdded())
        {
            ledStripFragment.refreshSeatTable();
        }
    }

    /**
     * Forwarded only while the motors page is attached.
     */
    public void resetMotors()
    {
        if (motorsFragment != null && motorsFragment.isAdded())
        {
            motorsFragment.resetMotorProgress();
        }
    }

    /**
     * The color index reaches the LED strip page only while it is attached.
     */
    public void setLedStripIndex(int ledStripIndex)
    {
        if (ledStripFragment != null && ledStripFragment.isAdded())
        {
            ledStripFragment.applyColorIndex(ledStripIndex);
        }
    }

    /**
     * Starts a connection: shows a loading dialog, clears isFlashing and sends the CONNECT
     * command, with connectMode 3 when a page should open afterwards and 2 otherwise. For BLE,
     * WiFi, or USB through the driver named below, connectMode returns to 0 and, when autoOpen is
     * set, the pending page opens 2000 ms later. Other USB drivers keep mode 2 or 3 and open
     * nothing from here.
     */
    public void onDeviceConnected(final boolean autoOpen)
    {
        LedColorDialogs.showLoading(context, getString(2131820680));
        BaseMainActivity.isFlashing = false;

        if (autoOpen)
        {
            mainActivity.connectMode = 3;
        }
        else
        {
            mainActivity.connectMode = 2;
        }

        mainActivity.sendAppCommand(AppCommand.CONNECT);

        // 对特定连接方式，在主页自动打开目标页面
        if (BaseMainActivity.connectionType == ConnectionType.BLE.ordinal() ||
                BaseMainActivity.connectionType == ConnectionType.WIFI.ordinal() ||
                (BaseMainActivity.connectionType == ConnectionType.USB.ordinal() &&
                        mainActivity.usbDriverName.equals("Cp21xxSerialDriver")))
        {
            mainActivity.connectMode = 0;

            if (autoOpen)
            {
                messageHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        openPendingPage();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Passes visibility to each attached page that takes it; the blackbox page receives it through
     * onSaveFinished instead.
     */
    public void notifyFragmentsVisible(boolean visible)
    {
        if (portsFragment != null && portsFragment.isAdded())
        {
            portsFragment.onVisibleChanged(visible);
        }

        if (configurationFragment != null && configurationFragment.isAdded())
        {
            configurationFragment.onVisibleChanged(visible);
        }

        if (failsafeFragment != null && failsafeFragment.isAdded())
        {
            failsafeFragment.onVisibleChanged(visible);
        }

        if (blackboxFragment != null && blackboxFragment.isAdded())
        {
            blackboxFragment.onSaveFinished(visible);
        }

        if (osdFragment != null && osdFragment.isAdded())
        {
            osdFragment.onVisibleChanged(visible);
        }

        if (motorsFragment != null && motorsFragment.isAdded())
        {
            motorsFragment.onVisibleChanged(visible);
        }

        if (receiverFragment != null && receiverFragment.isAdded())
        {
            receiverFragment.onVisibleChanged(visible);
        }
    }

    /**
     * Clears the USB-attached flag, resets EscPassthrough and, when autoOpen is set, opens the
     * pending page 2000 ms later using the pendingPage and clickedViewId recorded by onClick.
     */
    public void onUsbConnected(boolean autoOpen)
    {
        LedColorDialogs.showLoading(context, getString(2131820679));
        BaseMainActivity.isUsbAttached = false;
        EscPassthrough.reset(context);

        if (autoOpen)
        {
            messageHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    openPendingPage();
                }
            }, 2000);
        }
    }

    /**
     * When the check fails nothing opens here and pendingPage stays set.
     */
    public void checkPermissionThenOpen()
    {
        if (ConnectionChecker.checkPermission(mainActivity, 1))
        {
            openPageOrConnect();
        }
    }

    /**
     * Same three-way choice onClick makes for ordinary pages: open now, connect the device first,
     * or finish USB handling first; the flashing flag wins when both are set.
     */
    public void openPageOrConnect()
    {
        if (!BaseMainActivity.isFlashing && !BaseMainActivity.isUsbAttached)
        {
            openPendingPage();
        }
        else if (BaseMainActivity.isFlashing)
        {
            onDeviceConnected(true);
        }
        else if (BaseMainActivity.isUsbAttached)
        {
            onUsbConnected(true);
        }
    }

    /**
     * Sends a CLI command or echoes it locally. The CLI page takes priority, then the older VTX
     * page, then the pin IO page; when one is attached and isFlashing is set, the formatted
     * command is shown in that page and nothing is sent, otherwise it goes out through MspCodec
     * with messageHandler receiving the replies. With none attached it is sent. A null command is
     * ignored.
     */
    public void dispatchCommand(String commandText)
    {
        if(commandText != null)
        {
            if (cliFragment != null && cliFragment.isAdded())
            {
                if (BaseMainActivity.isFlashing)
                {
                    String command = MspCodec.formatCliOutput(commandText);

                    cliFragment.appendOutput(command);
                }
                else
                {
                    MspCodec.sendCliCommand(mainActivity, commandText, messageHandler);
                }
            }
            else if (vtxFragment != null && vtxFragment.isAdded())
            {
                if (BaseMainActivity.isFlashing)
                {
                    String command = MspCodec.formatCliOutput(commandText);
                    vtxFragment.appendResponse(command);
                }
                else
                {
                    MspCodec.sendCliCommand(mainActivity, commandText, messageHandler);
                }
            }
            else if (pinIoFragment != null && pinIoFragment.isAdded())
            {
                if (BaseMainActivity.isFlashing)
                {
                    String command = MspCodec.formatCliOutput(commandText);
                    pinIoFragment.appendResponse(command);
                }
                else
                {
                    MspCodec.sendCliCommand(mainActivity, commandText, messageHandler);
                }
            }
            else
            {
                MspCodec.sendCliCommand(mainActivity, commandText, messageHandler);
            }
        }
    }

    /**
     * Removes the current Flutter page when one exists and its name starts with "BTFL_";
     * clearFragments calls this when no native page field was set.
     */
    public void attachToActivity()
    {
        if (mainActivity.flutterFragment != null && mainActivity.currentPageName.startsWith("BTFL_"))
        {
            mainActivity.removeFlutterPage(BTFLMainFragment.this);
        }
    }
}
