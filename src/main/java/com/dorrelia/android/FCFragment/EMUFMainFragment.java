/*
 * Hosts the main configurator screen: a left menu of pages, a status panel for battery, voltage,
 * CPU load, storage, sensors and arming state, a log panel, and a right area that shows one child
 * page fragment at a time. One Handler takes numbered response messages, refreshes the status
 * widgets for some codes, and passes each code on to whichever child page fields are non-null.
 * Clicking the menu records pendingMenuId and pendingPage, and showPendingFragment then builds
 * that page and swaps it in through replaceFragment, after clearFragments has nulled every page
 * field so the old page stops getting data. startPolling sets up a Timer that keeps requesting
 * five status codes, and stopPolling, which onPause calls, cancels it.
 */
package com.dorrelia.android.FCFragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.Fragment.CLIFragment;
import com.dorrelia.android.Fragment.emu.EMUFAdjustmentsFragment;
import com.dorrelia.android.Fragment.emu.EMUFBlackboxFragment;
import com.dorrelia.android.Fragment.emu.EMUFConfigurationFragment;
import com.dorrelia.android.Fragment.emu.EMUFFailsafeFragment;
import com.dorrelia.android.Fragment.emu.EMUFLEDStripFragment;
import com.dorrelia.android.Fragment.emu.EMUFModesFragment;
import com.dorrelia.android.Fragment.emu.EMUFMotorsFragment;
import com.dorrelia.android.Fragment.emu.EMUFOSDFragment;
import com.dorrelia.android.Fragment.emu.EMUFPIDFragment;
import com.dorrelia.android.Fragment.emu.EMUFPortsFragment;
import com.dorrelia.android.Fragment.emu.EMUFPowerAndBatteryFragment;
import com.dorrelia.android.Fragment.emu.EMUFReceiverFragment;
import com.dorrelia.android.Fragment.emu.EMUFSetupFragment;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.VersionUtils;

import connection.ConnectionType;

import c.EscPassthrough;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;

import io.flutter.embedding.android.RenderMode;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import utils.ConnectionChecker;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;
import app.util.DateUtils;

import text.format.RichTextBuilder;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import model.BatteryStatus;
import model.CpuLoad;
import model.FlashInfo;
import model.ResultMessage;
import model.SdCardInfo;

import storage.PageStorage;

/**
 * Implements View.OnClickListener so that every clickable view in this screen sends its click to
 * onClick: the menu icons and titles, the menu show button, the log toggle and the overlay. The
 * icon and the title of a page share one case there.
 */
public class EMUFMainFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.setup_icon)
    ImageView setupIcon;
    @BindView(R.id.setup_title)
    TextView setupTitle;
    @BindView(R.id.ports_icon)
    ImageView portsIcon;
    @BindView(R.id.ports_title)
    TextView portsTitle;
    @BindView(R.id.configuration_icon)
    ImageView configurationIcon;
    @BindView(R.id.configuration_title)
    TextView configurationTitle;
    @BindView(R.id.battery_icon)
    ImageView batteryIcon;
    @BindView(R.id.battery_title)
    TextView batteryTitle;
    @BindView(R.id.pid_icon)
    ImageView pidIcon;
    @BindView(R.id.pid_title)
    TextView pidTitle;
    @BindView(R.id.receiver_icon)
    ImageView receiverIcon;
    @BindView(R.id.receiver_title)
    TextView receiverTitle;
    @BindView(R.id.modes_icon)
    ImageView modesIcon;
    @BindView(R.id.modes_title)
    TextView modesTitle;
    @BindView(R.id.adjustments_icon)
    ImageView adjustmentsIcon;
    @BindView(R.id.adjustments_title)
    TextView adjustmentsTitle;
    @BindView(R.id.motors_icon)
    ImageView motorsIcon;
    @BindView(R.id.motors_title)
    TextView motorsTitle;
    @BindView(R.id.osd_icon)
    ImageView osdIcon;
    @BindView(R.id.osd_title)
    TextView osdTitle;
    @BindView(R.id.led_icon)
    ImageView ledIcon;
    @BindView(R.id.led_title)
    TextView ledTitle;
    @BindView(R.id.blackbox_icon)
    ImageView blackboxIcon;
    @BindView(R.id.blackbox_title)
    TextView blackboxTitle;
    @BindView(R.id.failsafe_icon)
    ImageView failsafeIcon;
    @BindView(R.id.failsafe_title)
    TextView failsafeTitle;
    @BindView(R.id.cli_icon)
    ImageView cliIcon;
    @BindView(R.id.cli_title)
    TextView cliTitle;
    /**
     * Slid along the X axis by toggleLeftMenu and hideLeftMenu, by the width of the menu title
     * column.
     */
    @BindView(R.id.rightContent_rl)
    RelativeLayout rightContentRl;
    /**
     * Overlay that is visible and clickable only while menuExpanded is true. Clicking it calls
     * toggleLeftMenu through onClick.
     */
    @BindView(R.id.right_zz)
    View rightZz;
    /**
     * expandPanels collapses or expands this panel together with the left menu panels.
     */
    @BindView(R.id.sensor_status_expandable)
    ExpandableLayout sensorStatusExpandable;
    @BindView(R.id.open_membership)
    TextView open_membership;
    @BindView(R.id.show_btn)
    LinearLayout showBtn;
    /**
     * Its visibility doubles as the flag for whether a Flutter page is attached. Both
     * toggleFlutterPage and onDestroyView read it to decide whether to detach.
     */
    @BindView(R.id.flutter_container)
    FrameLayout flutter_container;
    /**
     * Its measured width is how far the content slides. It is 0 until the view has been laid out.
     */
    @BindView(R.id.leftMenu_title_ll)
    LinearLayout leftMenuTitleLl;
    @BindView(R.id.left_menu_expandable)
    ExpandableLayout leftMenuExpandable;
    /**
     * updateOsdLedVisibility shows or hides the OSD and LED divider lines together with their icon
     * and title, driven by the feature mask.
     */
    @BindView(R.id.osd_icon_line)
    View osdIconLine;
    @BindView(R.id.osd_title_line)
    View osdTitleLine;
    @BindView(R.id.led_icon_line)
    View ledIconLine;
    @BindView(R.id.led_title_line)
    View ledTitleLine;
    @BindView(R.id.show_zl_btn)
    RelativeLayout showLogBtn;
    @BindView(R.id.logs_sv)
    ScrollView logsSv;
    /**
     * handleMessage appends each log line here as a new TextView, and logsSv scrolls to show it.
     */
    @BindView(R.id.logs_content)
    LinearLayout logsContent;
    @BindView(R.id.logs_expandable)
    ExpandableLayout logsExpandable;
    @BindView(R.id.left_menu_show_expandable)
    ExpandableLayout leftMenuShowExpandable;
    @BindView(R.id.ad_content)
    RelativeLayout ad_content;
    @BindView(R.id.ad_expandable)
    ExpandableLayout ad_expandable;
    @BindView(R.id.ad_show_time)
    TextView ad_show_time;
    @BindView(R.id.ad_img)
    GifImageView ad_img;
    @BindView(R.id.ad_video)
    SurfaceView ad_video;
    /**
     * Set in onCreateView by casting the host activity. Every request sent and every response
     * reported goes through it, so the host activity must be a MainActivity.
     */
    MainActivity mainActivity;
    /**
     * These two rows are hidden in setupListeners when debug mode is off.
     */
    @BindView(R.id.firmware_version_compatible_title)
    LinearLayout firmwareVersionCompatibleTitle;
    @BindView(R.id.firmware_version_compatible_icon)
    LinearLayout firmwareVersionCompatibleIcon;
    @BindView(R.id.serial_link_status)
    ImageView serialLinkStatus;
    @BindView(R.id.voltage_tv)
    TextView voltageTv;
    @BindView(R.id.bord_info)
    TextView bordInfo;
    /**
     * Container for the current child page. replaceFragment swaps the fragment in it, and
     * clearFragments empties it.
     */
    @BindView(R.id.right_content_fl)
    FrameLayout right_content_fl;
    @BindView(R.id.betteryProgressBar)
    ProgressBar betteryProgressBar;
    @BindView(R.id.space_status)
    TextView spaceStatus;
    @BindView(R.id.cpu_status)
    TextView cpuStatus;
    @BindView(R.id.motor_arming_status)
    ImageView motorArmingStatus;
    @BindView(R.id.failsafe_mode_status)
    ImageView failsafeModeStatus;
    @BindView(R.id.accel_status)
    ImageView accelStatus;
    @BindView(R.id.accel_tv)
    TextView accelTv;
    @BindView(R.id.gyro_status)
    ImageView gyroStatus;
    @BindView(R.id.gyro_tv)
    TextView gyroTv;
    @BindView(R.id.baro_status)
    ImageView baroStatus;
    @BindView(R.id.baro_tv)
    TextView baroTv;
    @BindView(R.id.mag_status)
    ImageView magStatus;
    @BindView(R.id.mag_tv)
    TextView magTv;
    @BindView(R.id.gps_status)
    ImageView gpsStatus;
    @BindView(R.id.gps_tv)
    TextView gpsTv;
    @BindView(R.id.sonar_status)
    ImageView sonarStatus;
    @BindView(R.id.sonar_tv)
    TextView sonarTv;
    /**
     * Menu entry currently highlighted. selectMenuItem uses it to restore the old entry's colours
     * and to skip clicks on the entry already selected.
     */
    ImageView selectedIcon;
    TextView selectedTitle;
    Context context;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * A page field is non-null only after that page has been built by showPendingFragment,
     * showSetupFragment or onCreateView, and clearFragments resets all of them. handleMessage
     * forwards a code only to the pages whose field is set.
     */
    EMUFSetupFragment setupFragment = null;
    EMUFPortsFragment portsFragment = null;
    EMUFConfigurationFragment configurationFragment = null;
    EMUFPowerAndBatteryFragment powerAndBatteryFragment = null;
    EMUFPIDFragment pid1Fragment = null;
    EMUFFailsafeFragment failsafeFragment = null;
    EMUFReceiverFragment receiverFragment = null;
    EMUFModesFragment modesFragment = null;
    EMUFAdjustmentsFragment adjustmentsFragment = null;
    EMUFMotorsFragment motorsFragment = null;
    EMUFOSDFragment osdFragment = null;
    EMUFLEDStripFragment ledStripFragment = null;
    EMUFBlackboxFragment blackboxFragment = null;
    /**
     * showPendingFragment builds a CLI page only while this is null, so the CLI page is kept
     * unless clearFragments has run first.
     */
    CLIFragment cliFragment = null;

    /**
     * startPolling calls stopPolling before it creates a new Timer, so at most one poll Timer is
     * alive.
     */
    Timer pollTimer;
    /**
     * Set by each case that produces a log line. After the switch it decides whether a row is
     * added, and it is cleared only once the row has been appended.
     */
    boolean logPending = false;
    // Forwards every response to the child fragments that use it and appends log lines to the log panel
    Handler handler = new Handler() {
        // The Handler is built with no Looper argument, so it uses the Looper of the thread that
        // constructs the fragment, and handleMessage runs there. That is why it may touch views
        // directly. message.what is the response code and message.obj carries its decoded payload
        // or log text.
        @Override
        public void handleMessage(Message message) {
            // These four codes always count as a response for mainActivity, whatever page is
            // shown. Three of them (150, 110, 32) are among the codes startPolling requests.
            if (message.what == 101 || message.what == 150
                    || message.what == 110 || message.what == 32) {
                mainActivity.onMspResponse();
            }
            // The codes below count as responses only while the page that asks for them exists.
            // For example, 106 and 108 notify mainActivity only when setupFragment is set.
            if (setupFragment != null) {
                if (message.what == 106 || message.what == 108) {
                    mainActivity.onMspResponse();
                }
            }
            if (powerAndBatteryFragment != null) {
                if (message.what == 128 || message.what == 129 ||
                        message.what == 130) {
                    mainActivity.onMspResponse();
                }
            }
            if (pid1Fragment != null || adjustmentsFragment != null || receiverFragment != null || modesFragment != null) {
                if (message.what == 105) {
                    mainActivity.onMspResponse();
                }
            }
            if (motorsFragment != null) {
                if (message.what == 102 || message.what == 103
                        || message.what == 104) {
                    mainActivity.onMspResponse();
                }
            }
            // Starts empty for each message. Only the cases that also set logPending fill it.
            String log = "";
            switch (message.what) {
                // Code -1 comes from sendLog. The text gets the DateUtils.getLogTime() prefix, so
                // every log line sent this way is timestamped.
                case -1: {
                    log = DateUtils.getLogTime() + (String) message.obj;
                    logPending = true;
                    break;
                }
                // All of these codes go only to the configuration page, and nothing happens when
                // it is not shown.
                case 10:
                case 11:
                case 38:
                case 39:
                case 43:
                case 61:
                case 62:
                case 96:
                case 97:
                case 126:
                case 132:
                case 133:
                case 185:
                case 220:
                case 222:
                case 223:
                case 224:
                case 239:
                case 240: {
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    break;
                }
                // The battery bar is refreshed from the BatteryStatus on every 32 response, even
                // when the power page is not open.
                case 32: {
                    updateBattery((BatteryStatus) message.obj);
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onResponseReceived(message.what, message.obj);
                    }
                    break;
                }
                // These codes are shared by the power and configuration pages. Each one is called
                // if present, power first.
                case 33:
                case 41:
                case 57:
                case 207: {
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onResponseReceived(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    break;
                }
                case 34: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 35:
                case 116: {
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                // Code 36 goes to eight pages, so it is delivered to whichever of them is set at
                // the moment.
                case 36: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onResponseReceived(message.what, message.obj);
                    }
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(message.what, message.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 37: {
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onResponseReceived(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 40:
                case 56:
                case 128:
                case 129:
                case 130: {
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onResponseReceived(message.what, message.obj);
                    }
                    break;
                }
                case 42: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    break;
                }
                case 44: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMspResponse(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 45: {
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    break;
                }
                // LED strip responses. The LED page gets them through onCommandResponse rather
                // than a handleMessage method.
                case 46:
                case 47:
                case 48:
                case 49:
                case 127:
                case 221: {
                    if (ledStripFragment != null) {
                        ledStripFragment.onCommandResponse(message.what, message.obj);
                    }
                    break;
                }
                case 50:
                case 51:
                case 64:
                case 65:
                case 218: {
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    break;
                }
                case 52:
                case 53: {
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 54: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMspResponse(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                // message.obj here is the log text, so the ports page is notified with a null
                // payload instead of the string.
                case 55: {
                    log = "" + (String) message.obj;
                    logPending = true;
                    if (portsFragment != null) {
                        portsFragment.onMspResponse(message.what, null);
                    }
                    break;
                }
                case 59:
                case 60:
                case 92:
                case 93:
                case 94:
                case 95:
                case 112:
                case 117:
                case 183:
                case 202:
                case 204:
                case 210:
                case 219:
                case 225:
                case 226:
                case 227:
                case 228:
                case 229:
                case 231:
                case 232: {
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    break;
                }
                // Blackbox and setup get the result first. Then a ResultMessage whose type is 2 or
                // 3 and whose status is 0 shows the downloadTimeOut toast. For example, type 3
                // with status 0 toasts, while type 3 with status 1 or type 1 with status 0 does
                // not.
                case 68: {
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(message.what, message.obj);
                    }
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    // A null payload skips the toast check, so a 68 message with no object only
                    // reaches the two pages.
                    ResultMessage resultMessage = (ResultMessage) message.obj;
                    if (resultMessage != null) {
                        int resultCmd = resultMessage.getType();
                        int resultStatus = resultMessage.getStatus();
                        if ((resultCmd == 2 || resultCmd == 3) && resultStatus == 0) {
                            Toast.makeText(context, getString(R.string.downloadTimeOut), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Codes 70 and 79 are polled by startPolling. updateSpace decides from the
                // payload's class whether it holds flash or SD card data.
                case 70:
                case 79: {
                    updateSpace(message.obj);
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 71:
                case 72:
                case 80:
                case 81: {
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 75:
                case 76:
                case 77:
                case 78:
                case 135:
                case 233: {
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                // This case has no braces, unlike its neighbours. It still falls through to the
                // shared break only after both calls.
                case 84:
                case 85:
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMspResponse(message.what, message.obj);
                    }
                    break;
                case 87: {
                    if (osdFragment != null) {
                        osdFragment.onMspResponse(message.what, message.obj);
                    }
                    break;
                }
                case 90: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(message.what, message.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 91: {
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                // Each 101 response redraws the sensor lights and the arming and failsafe icons
                // from MspCodec state, then goes to setup, PID and modes.
                case 101: {
                    updateSensorStatus();
                    updateMotorStatus();
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 102:
                case 103:
                case 104:
                case 139:
                case 245: {
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 105: {
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 106:
                case 108: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    break;
                }
                // Code 110 refreshes the link light and the voltage text from MspCodec, not from
                // message.obj.
                case 110: {
                    updateSerialLinkStatus();
                    updateVoltage();
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 111: {
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    break;
                }
                case 114: {
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onResponseReceived(message.what, message.obj);
                    }
                    break;
                }
                case 119: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 124:
                case 131: {
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 125: {
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                    }
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    break;
                }
                // The CPU line becomes the cpu_status string, a newline and the load. For example,
                // a load of 37 shows "( 37% )" under the label. A null payload or an unbound view
                // skips only the text, and the sensor and motor refresh still runs.
                case 150: {
                    CpuLoad cpuLoad = (CpuLoad) message.obj;
                    if (cpuLoad != null && cpuStatus != null)
                        cpuStatus.setText(getString(R.string.cpu_status) + "\n" + "( " + cpuLoad.getLoad() + "% )");
                    updateSensorStatus();
                    updateMotorStatus();
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                case 184: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    break;
                }
                // Logs the text right away and tells the setup page 2000 ms later with a null
                // payload. setupFragment is read when the runnable fires, so the page current at
                // that time gets the call, or none if it has been cleared.
                case 205: {
                    log = "" + (String) message.obj;
                    logPending = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (setupFragment != null) {
                                setupFragment.onDataReceived(205, null);
                            }
                        }
                    }, 2000);
                    break;
                }
                // Same delayed setup notice as code 205, with code 206.
                case 206: {
                    log = "" + (String) message.obj;
                    logPending = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (setupFragment != null) {
                                setupFragment.onDataReceived(206, null);
                            }
                        }
                    }, 2000);
                    break;
                }
                case 208: {
                    log = "" + (String) message.obj;
                    logPending = true;
                    break;
                }
                case 217: {
                    log = "" + (String) message.obj;
                    logPending = true;
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    break;
                }
                case 238: {
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
                // Code 250 is broadcast to every page that is set, and its text is logged. The
                // loading dialog is dismissed only when power, setup, receiver, motors, OSD or LED
                // is among them. With several of those set, dismissLoading runs once per page.
                case 250: {
                    log = "" + (String) message.obj;
                    logPending = true;
                    if (configurationFragment != null) {
                        configurationFragment.onConfigLoaded(message.what, message.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMspResponse(message.what, message.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(message.what, message.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleMessage(message.what, message.obj);
                    }
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onResponseReceived(message.what, message.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (setupFragment != null) {
                        setupFragment.onDataReceived(message.what, message.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (pid1Fragment != null) {
                        pid1Fragment.handleEvent(message.what, message.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onDataReceived(message.what, message.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleMessage(message.what, message.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (osdFragment != null) {
                        osdFragment.onMspResponse(message.what, message.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (ledStripFragment != null) {
                        ledStripFragment.onCommandResponse(message.what, message.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.handleMessage(message.what, message.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.handleMessage(message.what, message.obj);
                    }
                    break;
                }
            }
            // If context is null, no row is added and logPending stays set.
            if (logPending) {
                if (context != null) {
                    TextView logTv = new TextView(context);
                    logTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x20));
                    logTv.setTextColor(Color.parseColor("#A9A9A9"));
                    logTv.setPadding(0, 0, 0, 5);
                    // Text with both '<' and '>' is styled with the "<>" delimiters and the amber
                    // highlight. Otherwise text with both '[' and ']' gets the red highlight.
                    // Angle brackets are checked first, so a line holding both kinds is styled by
                    // the angle brackets.
                    if (log.contains("<") && log.contains(">")) {
                        logTv.setText(RichTextBuilder.from(log).delimiters("<>").highlightColor(Color.parseColor("#F6B833")).normalColor(Color.parseColor("#A9A9A9")).build());
                    } else if (log.contains("[") && log.contains("]")) {
                        logTv.setText(RichTextBuilder.from(log).delimiters("[]").highlightColor(Color.parseColor("#C90032")).normalColor(Color.parseColor("#A9A9A9")).build());
                    } else {
                        logTv.setText(log);
                    }
                    if (logsContent != null)
                        logsContent.addView(logTv);
                    logPending = false;
                    // Delayed 200 ms so that fullScroll runs after the new row has been laid out.
                    // Otherwise it would scroll to the old bottom.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (logsSv != null)
                                logsSv.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200);
                }
            }
        }
    };
    /**
     * View id of the last click, including clicks on the toggle buttons. showPendingFragment
     * chooses the page to build from it.
     */
    int pendingMenuId;
    /**
     * Name of the page requested by the last click, or "" when the click was not a page entry.
     * showPendingFragment saves it with PageStorage and resets it after posting the page build.
     */
    String pendingPage = "";
    /**
     * Starts true. onCreateView sets it true again and toggles it after 300 ms, so the screen
     * settles with the content shifted by the menu width.
     */
    boolean menuExpanded = true;

    /**
     * Status 0 and status 1 each set their own background resource and text colour. Any other
     * status changes only the text colour and keeps the old background. Callers pass the result of
     * a boolean test, so only 0 and 1 occur. Either view being null makes this a no-op.
     */
    private void setStatusColor(ImageView imageView, TextView textView, int status) {
        if (imageView != null && textView != null) {
            switch (status) {
                case 0:
                    imageView.setBackgroundResource(2131100388);
                    textView.setTextColor(Color.parseColor("#F3F3F3"));
                    break;
                case 1:
                    imageView.setBackgroundResource(2131099849);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                default:
                    textView.setTextColor(Color.parseColor("#BF091B"));
                    break;
            }
        }
    }

    /**
     * Flips menuExpanded and animates the content over 300 ms. With a measured width of 240 px,
     * going from expanded moves translationX from 0 to -240 and hides the overlay, and going back
     * moves it from -240 to 0 and makes the overlay clickable. Before the first layout the width
     * is 0, so the animation does not move anything.
     */
    private void toggleLeftMenu() {
        if (leftMenuTitleLl != null) {
            int measuredWidth = leftMenuTitleLl.getMeasuredWidth();
            if (menuExpanded) {
                menuExpanded = false;
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -measuredWidth));
                animSet.setDuration(300).start();
                if (rightZz != null) {
                    rightZz.setVisibility(View.GONE);
                    rightZz.setOnClickListener(null);
                }
            } else {
                menuExpanded = true;
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", -measuredWidth, 0));
                animSet.setDuration(300).start();
                if (rightZz != null) {
                    rightZz.setVisibility(View.VISIBLE);
                    rightZz.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * The voltage comes from MspCodec, not from data. data only supplies the per-cell limits. A
     * null data returns before any view is touched.
     */
    private void updateBattery(BatteryStatus data) {
        if (data == null)
            return;
        // 电池电压
        String batteryVoltageStr = MspCodec.getBatteryVoltage();
        // Stays 0 when the stored voltage is empty or not numeric. The code below then treats the
        // pack as one cell.
        float f = 0;
        if(StringUtils.isNotEmpty(batteryVoltageStr) && StringUtils.isNumber(batteryVoltageStr)){
            f = Float.parseFloat(batteryVoltageStr);
        }

        // Estimated cell count, used to scale the per-cell limits
        double floor = Math.floor(f / (data.getMaxCellVoltage())) + 1.0;
        // With no reading, the cell count is forced to 1 so the limits are those of a single cell.
        // For example, with a 4.3 max cell, a 16.2 V reading gives floor(3.77) + 1 = 4 cells, and
        // an exact multiple such as 8.6 V gives floor(2) + 1 = 3.
        if (f == 0) {
            floor = 1.0f;
        }
        double warning = floor * data.getWarningCellVoltage();
        double max = floor * data.getMaxCellVoltage();
        double noise = floor * data.getMinCellVoltage();
        // Percentage between the scaled minimum and maximum. Tracing 16.2 V with 4 cells, cell min
        // 3.3, max 4.3 and warning 3.5: noise = 13.2, max = 17.2, warning = 14.0, so value = (16.2
        // - 13.2) / (17.2 - 13.2) * 100 = 75 and the green drawable is used.
        // ProgressBar.setProgress clamps out-of-range values, so a 0 V reading, which gives a
        // negative value, draws an empty bar.
        int value = (int) (((f - noise) / (max - noise)) * 100);
        if (betteryProgressBar != null) {
            // Any reading below the scaled warning level switches to the low-battery drawable. The
            // drawable is chosen again on every call, so it switches back once the voltage rises.
            if (f < warning) {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.low_battery_bg));
            } else {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.green_battery_bg));
            }
            betteryProgressBar.setProgress(value);
        }
    }

    /**
     * Shows the stored voltage with a "v" suffix. For example, "12.6" shows "12.6v". An empty or
     * non-numeric value leaves the previous text on screen.
     */
    private void updateVoltage(){
        // 电池电压
        String originBatteryVoltageValue = MspCodec.getBatteryVoltage();
        if(StringUtils.isNotEmpty(originBatteryVoltageValue) && StringUtils.isNumber(originBatteryVoltageValue)){
            float v = Float.parseFloat(originBatteryVoltageValue);
            if(voltageTv != null)
                voltageTv.setText(v + "v");
        }
    }

    /**
     * Free space is worked out differently for each payload type. Any other object, or an unbound
     * spaceStatus, leaves the text unchanged.
     */
    private void updateSpace(Object object) {
        if(spaceStatus != null){
            if (object instanceof FlashInfo) {
                FlashInfo flashInfo = (FlashInfo)object;
                // When VersionUtils.checkVersion("API", "1.33.0") holds, the flash size is shown
                // only if isReady. Otherwise it needs isSupported. In both cases the value is
                // total minus used, so 16 MB total with 4 MB used shows the formatted 12 MB.
                if (VersionUtils.checkVersion("API", "1.33.0")) {
                    if(flashInfo.isReady()) {
                        long usedSize = flashInfo.getUsedSize();
                        long totalSize = flashInfo.getTotalSize();
                        spaceStatus.setText(getString(R.string.space) + "\n" + StringUtils.formatSize(totalSize - usedSize));
                    }
                } else{
                    if(flashInfo.isSupported()) {
                        long usedSize = flashInfo.getUsedSize();
                        long totalSize = flashInfo.getTotalSize();
                        spaceStatus.setText(getString(R.string.space) + "\n" + StringUtils.formatSize(totalSize - usedSize));
                    }
                }
            }else if(object instanceof SdCardInfo){
                SdCardInfo sdCardInfo = (SdCardInfo)object;
                if(sdCardInfo.isSupported()) {
                    // Only state 4 shows a size, taken from getSpaceKb converted to bytes. For
                    // example, 2048 KB becomes 2097152 bytes before formatting. Other states of a
                    // supported card show "0 MB", and an unsupported card leaves the text as it
                    // was.
                    if(sdCardInfo.getState() == 4) {
                        long spaceUsed = sdCardInfo.getSpaceKb() * 1024L;
                        spaceStatus.setText(getString(R.string.space) + "\n" + StringUtils.formatSize(spaceUsed));
                    }else{
                        spaceStatus.setText(getString(R.string.space) + "\n" + "0 MB");
                    }
                }
            }
        }
    }

    /**
     * Mode flags arrive as a decimal string whose bit i belongs to the box id at index i of
     * getModeIds. Box id 0 drives the arming icon and box id 27 drives the failsafe icon. For
     * example, ids [0, 1, 27] with flags 5 (binary 101) set bits 0 and 2, so both icons switch to
     * their active backgrounds. A non-numeric flag string leaves the icons alone, and a list
     * without id 0 never changes the arming icon.
     */
    private void updateMotorStatus() {
        if(motorArmingStatus == null || failsafeModeStatus == null)
            return;
        String status = MspCodec.getModeFlags();
        List<Integer> motorBoxIds = MspCodec.getModeIds();
        if (StringUtils.isNumber(status)) {
            int mode = Integer.parseInt(status);
            for (int i = 0; i < motorBoxIds.size(); i++) {
                if (motorBoxIds.get(i) == 0) {
                    // While armed, showArmedWarning is called on every refresh. Disarming sets
                    // armedWarningEnabled back to true before hiding the warning, so the next
                    // arming can show it again.
                    if (BitUtils.isBitSet(mode, i)) {
                        motorArmingStatus.setBackgroundResource(2131099849);
                        LedColorDialogs.showArmedWarning(context);
                    } else {
                        LedColorDialogs.armedWarningEnabled = true;
                        motorArmingStatus.setBackgroundResource(2131100388);
                        LedColorDialogs.hideArmedWarning();
                    }
                }
                if (motorBoxIds.get(i) == 27) {
                    if (BitUtils.isBitSet(mode, i)) {
                        failsafeModeStatus.setBackgroundResource(2131099854);
                    } else {
                        failsafeModeStatus.setBackgroundResource(2131100388);
                    }
                }
            }
        }
    }

    /**
     * Each sensor light is on when BitUtils reports the sensor. The gyro additionally needs the
     * MspCodec gyro state to be "0" or "2". A present gyro in any other state is drawn as off.
     */
    private void updateSensorStatus() {
        setStatusColor(accelStatus, accelTv, BitUtils.hasSensor("acc") ? 1 : 0);
        setStatusColor(gyroStatus, gyroTv, ((MspCodec.getGyroState().equals("0")
                || MspCodec.getGyroState().equals("2")) && BitUtils.hasSensor("gyro")) ? 1 : 0);
        setStatusColor(baroStatus, baroTv, BitUtils.hasSensor("baro") ? 1 : 0);
        setStatusColor(magStatus, magTv, BitUtils.hasSensor("mag") ? 1 : 0);
        setStatusColor(gpsStatus, gpsTv, BitUtils.hasSensor("gps") ? 1 : 0);
        setStatusColor(sonarStatus, sonarTv, BitUtils.hasSensor("sonar") ? 1 : 0);
    }

    /**
     * The link counts as live when the last response time is less than 300 units older than
     * DateUtils.currentTime. A gap of 120 lights the icon and a gap of 450 does not. The stored
     * time must parse as a long.
     */
    private void updateSerialLinkStatus() {
        String originValue = MspCodec.getLastResponseTime();
        int status = 0;
        if((DateUtils.currentTime() - Long.parseLong(originValue)) < 300L){
            status = 1;
        }else{
            status = 0;
        }
        if(serialLinkStatus != null) {
            if (status == 1) {
                serialLinkStatus.setBackgroundResource(2131099849);
            } else {
                serialLinkStatus.setBackgroundResource(2131100388);
            }
        }
    }

    /**
     * Nulls every page field so handleMessage stops forwarding to the page being removed, then
     * empties the container. Callers assign the new page field only after calling this, since the
     * order matters.
     */
    private void clearFragments() {
        setupFragment = null;
        pid1Fragment = null;
        receiverFragment = null;
        powerAndBatteryFragment = null;
        modesFragment = null;
        adjustmentsFragment = null;
        motorsFragment = null;
        osdFragment = null;
        ledStripFragment = null;
        blackboxFragment = null;
        cliFragment = null;
        portsFragment = null;
        configurationFragment = null;
        failsafeFragment = null;
        if(right_content_fl != null)
            right_content_fl.removeAllViews();
    }

    /**
     * Must run after ButterKnife.bind because it dereferences bound views without null checks.
     * Selection starts at the setup entry, so a later selectMenuItem(setupIcon, setupTitle)
     * returns early without restyling anything.
     */
    private void setupListeners() {
        //左侧功能选择
        selectedIcon = setupIcon;
        selectedTitle = setupTitle;

        // Page entries receive clicks only in debug mode. Otherwise the firmware compatibility
        // rows are hidden and only the menu and log toggles respond.
        if (BaseMainActivity.isDebugMode) {
            setupIcon.setOnClickListener(this);
            setupTitle.setOnClickListener(this);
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
            failsafeIcon.setOnClickListener(this);
            failsafeTitle.setOnClickListener(this);
        } else {
            firmwareVersionCompatibleTitle.setVisibility(View.GONE);
            firmwareVersionCompatibleIcon.setVisibility(View.GONE);
        }
        showBtn.setOnClickListener(this);
        showLogBtn.setOnClickListener(this);
        updateOsdLedVisibility();
    }

    /**
     * Acts only when the blackbox page is both built and attached, so a page still being replaced
     * is skipped.
     */
    public void refreshBlackbox() {
        if (blackboxFragment != null && blackboxFragment.isAdded()) {
            blackboxFragment.setBusy(true);
        }
    }

    /**
     * A non-empty pendingPage clears the current page, saves the page name, sets page state 1 and
     * waits 500 ms before building. An empty pendingPage builds with no delay and without
     * clearing. pendingPage is reset right after posting, so a second call for the same click
     * takes the no-clear path.
     */
    public void showPendingFragment() {
        if (!StringUtils.isEmpty("" + pendingMenuId)) {
            long delay = 0;
            if (!pendingPage.equals("")) {
                clearFragments();
                PageStorage.savePage(context, pendingPage, true);
                mainActivity.setPageState(1);
                delay = 500;
            }
            // Copied to a final local so that a click arriving during the delay cannot change
            // which page this runnable builds.
            final int menuId = pendingMenuId;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ids that are not page entries, such as the show and log buttons, match no
                    // case and build nothing.
                    switch (menuId) {
                        case R.id.setup_icon:
                        case R.id.setup_title:
                            setupFragment = new EMUFSetupFragment();
                            replaceFragment(setupFragment);
                            break;
                        case R.id.ports_icon:
                        case R.id.ports_title:
                            portsFragment = new EMUFPortsFragment();
                            replaceFragment(portsFragment);
                            break;
                        case R.id.configuration_icon:
                        case R.id.configuration_title:
                            configurationFragment = new EMUFConfigurationFragment();
                            replaceFragment(configurationFragment);
                            break;
                        case R.id.battery_icon:
                        case R.id.battery_title:
                            powerAndBatteryFragment = new EMUFPowerAndBatteryFragment();
                            replaceFragment(powerAndBatteryFragment);
                            break;
                        case R.id.pid_icon:
                        case R.id.pid_title:
                            pid1Fragment = new EMUFPIDFragment();
                            replaceFragment(pid1Fragment);
                            break;
                        case R.id.receiver_icon:
                        case R.id.receiver_title:
                            receiverFragment = new EMUFReceiverFragment();
                            replaceFragment(receiverFragment);
                            break;
                        case R.id.modes_icon:
                        case R.id.modes_title:
                            modesFragment = new EMUFModesFragment();
                            replaceFragment(modesFragment);
                            break;
                        case R.id.adjustments_icon:
                        case R.id.adjustments_title:
                            adjustmentsFragment = new EMUFAdjustmentsFragment();
                            replaceFragment(adjustmentsFragment);
                            break;
                        case R.id.motors_icon:
                        case R.id.motors_title:
                            motorsFragment = new EMUFMotorsFragment();
                            replaceFragment(motorsFragment);
                            break;
                        case R.id.osd_icon:
                        case R.id.osd_title:
                            osdFragment = new EMUFOSDFragment();
                            replaceFragment(osdFragment);
                            break;
                        case R.id.led_icon:
                        case R.id.led_title:
                            ledStripFragment = new EMUFLEDStripFragment();
                            replaceFragment(ledStripFragment);
                            break;
                        case R.id.blackbox_icon:
                        case R.id.blackbox_title:
                            blackboxFragment = new EMUFBlackboxFragment();
                            replaceFragment(blackboxFragment);
                            break;
                        case R.id.cli_icon:
                        case R.id.cli_title:
                            if (cliFragment == null) {
                                cliFragment = new CLIFragment();
                                replaceFragment(cliFragment);
                            }
                            break;
                        case R.id.failsafe_icon:
                        case R.id.failsafe_title:
                            failsafeFragment = new EMUFFailsafeFragment();
                            replaceFragment(failsafeFragment);
                            break;
                    }
                }
            }, delay);
            pendingPage = "";
        }
    }

    /**
     * Wraps the text as code -1 so it is timestamped and appended by handleMessage on the
     * handler's thread. Handler.sendMessage may be called from any thread.
     */
    public void sendLog(String cmd) {
        Message message = new Message();
        message.what = -1;
        message.obj = cmd;
        handler.sendMessage(message);
    }

    /**
     * Passing true collapses the sensor panel and the left menu, and passing false expands them.
     * leftMenuShowExpandable always follows leftMenuExpandable. Returns early while the view is
     * unbound.
     */
    public void expandPanels(boolean expanded) {
        if (sensorStatusExpandable == null)
            return;
        if (expanded) {
            if (sensorStatusExpandable.isExpanded()) {
                sensorStatusExpandable.collapse();
            }
            if (leftMenuExpandable.isExpanded()) {
                leftMenuExpandable.collapse();
                leftMenuShowExpandable.collapse();
            }
        } else {
            if (!sensorStatusExpandable.isExpanded()) {
                sensorStatusExpandable.expand();
            }
            if (!leftMenuExpandable.isExpanded()) {
                leftMenuExpandable.expand();
                leftMenuShowExpandable.expand();
            }
        }
    }

    /**
     * Does nothing while BaseMainActivity.isFlashing is set. The period is fixed when polling
     * starts: 2000 ms if the setup page is attached, 1000 ms otherwise, and it is not updated when
     * the page changes until polling is restarted. The first run comes 300 ms after scheduling.
     */
    public void startPolling() {
        if (!BaseMainActivity.isFlashing) {
            stopPolling();
            int delay;
            if (setupFragment != null && setupFragment.isAdded()) {
                delay = 2000;
            } else {
                delay = 1000;
            }
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own background thread, so these requests are
                    // sent off the UI thread, in the order 150, 110, 32, 70, 79. Their responses
                    // come back through handler.
                    if (mainActivity != null) {
                        mainActivity.sendMsp(150, 0);
                        mainActivity.sendMsp(110, 0);
                        mainActivity.sendMsp(32, 0);
                        mainActivity.sendMsp(70, 0);
                        mainActivity.sendMsp(79, 0);
                    }
                }
            }, 300, delay);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled and startPolling always
     * creates a fresh one.
     */
    public void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * The OSD entries and their divider lines follow the bit given by getFeatureBit18, and the LED
     * entries follow the bit from getFeatureBit16, each shown when set and hidden when clear. It
     * touches bound views without null checks, so it must run while the view is bound.
     */
    public void updateOsdLedVisibility() {
        int mode = FeatureOptions.getFeatureMask();
        if (StringUtils.isNotEmpty(mode + "")) {
            if (BitUtils.isBitSet(mode, FeatureOptions.getFeatureBit18())) {
                osdIconLine.setVisibility(View.VISIBLE);
                osdTitleLine.setVisibility(View.VISIBLE);
                osdIcon.setVisibility(View.VISIBLE);
                osdTitle.setVisibility(View.VISIBLE);
            } else {
                osdIconLine.setVisibility(View.GONE);
                osdTitleLine.setVisibility(View.GONE);
                osdIcon.setVisibility(View.GONE);
                osdTitle.setVisibility(View.GONE);
            }
            if (BitUtils.isBitSet(mode, FeatureOptions.getFeatureBit16())) {
                ledIconLine.setVisibility(View.VISIBLE);
                ledTitleLine.setVisibility(View.VISIBLE);
                ledIcon.setVisibility(View.VISIBLE);
                ledTitle.setVisibility(View.VISIBLE);
            } else {
                ledIconLine.setVisibility(View.GONE);
                ledTitleLine.setVisibility(View.GONE);
                ledIcon.setVisibility(View.GONE);
                ledTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clicking the entry already selected changes nothing. Otherwise the new entry gets a white
     * background and black title, and the previous entry goes back to the dark background and
     * light text before the selection moves.
     */
    public void selectMenuItem(ImageView icon, TextView title) {
        if (icon == selectedIcon)
            return;
        title.setTextColor(Color.parseColor("#000000"));
        title.setBackgroundColor(getResources().getColor(R.color.white));
        icon.setBackgroundColor(getResources().getColor(R.color.white));
        if (selectedTitle != null && selectedIcon != null) {
            selectedTitle.setTextColor(Color.parseColor("#F3F3F3"));
            selectedTitle.setBackgroundColor(Color.parseColor("#3C3C3C"));
            selectedIcon.setBackgroundColor(Color.parseColor("#3C3C3C"));
        }
        selectedIcon = icon;
        selectedTitle = title;
    }

    /**
     * Forwards only when the LED page exists and is attached. Otherwise the call is dropped.
     */
    public void refreshLedStrip() {
        if (ledStripFragment != null && ledStripFragment.isAdded()) {
            ledStripFragment.refreshSeatTable();
        }
    }

    public void forwardLedStrip(int pos) {
        if (ledStripFragment != null && ledStripFragment.isAdded()) {
            ledStripFragment.showLedColor(pos);
        }
    }

    /**
     * Forwards to the motors page only while it is attached.
     */
    public void refreshMotors() {
        if (motorsFragment != null && motorsFragment.isAdded()) {
            motorsFragment.applySeekProgress();
        }
    }

    /**
     * Clears isFlashing, reports CONNECTED, and sets connectStep to 3 when portToInit is true and
     * 2 otherwise. Because && binds tighter than ||, the driver-name check applies only to USB.
     * BLE and WiFi always take the branch that resets connectStep to 0 and, when portToInit is
     * true, shows the pending page after 2000 ms.
     */
    public void onConnected(boolean portToInit) {
        LedColorDialogs.showMessage(context, getString(R.string.connectionOpenedText));
        BaseMainActivity.isFlashing = false;
        if(portToInit){
            mainActivity.connectStep = 3;
        }else{
            mainActivity.connectStep = 2;
        }
        mainActivity.handleCommand(AppCommand.CONNECTED);
        if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()
                || BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()
                || BaseMainActivity.defaultConnectType == ConnectionType.USB.ordinal() && mainActivity.serialDriverName.equals("Cp21xxSerialDriver")) {
            mainActivity.connectStep = 0;
            if (portToInit) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPendingFragment();
                    }
                }, 2000);
            }
        }
    }

    /**
     * One-way form of toggleLeftMenu. It always slides from 0 to the negative menu width and does
     * nothing if already toggled that way or if the view is unbound.
     */
    public void hideLeftMenu() {
        if (leftMenuTitleLl == null)
            return;
        if (!menuExpanded)
            return;
        int measuredWidth = leftMenuTitleLl.getMeasuredWidth();
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -measuredWidth));
        animSet.setDuration(300).start();
        menuExpanded = false;
        if (rightZz != null) {
            rightZz.setVisibility(View.GONE);
            rightZz.setOnClickListener(null);
        }
    }

    /**
     * The menu, overlay and log toggles bypass the DateUtils.isFastClick guard, so they always
     * respond. Page clicks that the guard flags are dropped before pendingMenuId changes.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() != R.id.right_zz && v.getId() != R.id.show_btn && v.getId() != R.id.show_zl_btn && DateUtils.isFastClick()) {
            return;
        }
        pendingMenuId = v.getId();
        pendingPage = "";
        // Each page entry sets its page name and highlight. The toggles leave pendingPage empty,
        // so the block after the switch loads nothing for them.
        switch (v.getId()) {
            case R.id.setup_icon:
            case R.id.setup_title:
                pendingPage = "Setup";
                selectMenuItem(setupIcon, setupTitle);
                break;
            case R.id.ports_icon:
            case R.id.ports_title:
                pendingPage = "Ports";
                selectMenuItem(portsIcon, portsTitle);
                break;
            case R.id.configuration_icon:
            case R.id.configuration_title:
                pendingPage = "Configuration";
                selectMenuItem(configurationIcon, configurationTitle);
                break;
            case R.id.battery_icon:
            case R.id.battery_title:
                pendingPage = "PowerAndBattery";
                selectMenuItem(batteryIcon, batteryTitle);
                break;
            case R.id.pid_icon:
            case R.id.pid_title:
                pendingPage = "PID";
                selectMenuItem(pidIcon, pidTitle);
                break;
            case R.id.receiver_icon:
            case R.id.receiver_title:
                pendingPage = "Receiver";
                selectMenuItem(receiverIcon, receiverTitle);
                break;
            case R.id.modes_icon:
            case R.id.modes_title:
                pendingPage = "Modes";
                selectMenuItem(modesIcon, modesTitle);
                break;
            case R.id.adjustments_icon:
            case R.id.adjustments_title:
                pendingPage = "Adjustments";
                selectMenuItem(adjustmentsIcon, adjustmentsTitle);
                break;
            case R.id.motors_icon:
            case R.id.motors_title:
                pendingPage = "Motors";
                selectMenuItem(motorsIcon, motorsTitle);
                break;
            case R.id.osd_icon:
            case R.id.osd_title:
                pendingPage = "OSD";
                selectMenuItem(osdIcon, osdTitle);
                break;
            case R.id.led_icon:
            case R.id.led_title:
                pendingPage = "LED";
                selectMenuItem(ledIcon, ledTitle);
                break;
            case R.id.blackbox_icon:
            case R.id.blackbox_title:
                pendingPage = "Blackbox";
                selectMenuItem(blackboxIcon, blackboxTitle);
                break;
            case R.id.cli_icon:
            case R.id.cli_title:
                pendingPage = "CLI";
                selectMenuItem(cliIcon, cliTitle);
                break;
            case R.id.failsafe_icon:
            case R.id.failsafe_title:
                pendingPage = "Failsafe";
                selectMenuItem(failsafeIcon, failsafeTitle);
                break;
            case R.id.show_btn:
            case R.id.right_zz: {
                toggleLeftMenu();
                break;
            }
            case R.id.show_zl_btn: {
                if (logsExpandable.isExpanded()) {
                    logsExpandable.collapse();
                } else {
                    logsExpandable.expand();
                }
                break;
            }
        }
        // CLI loads at once unless USB is attached, in which case onUsbState shows it after 2000
        // ms. Other pages load at once only when neither flashing nor USB is active. Flashing
        // takes priority and goes through onConnected(true), and attached USB goes through
        // onUsbState(true).
        if (!pendingPage.equals("")) {
            if (pendingPage.equals("CLI")) {
                if (BaseMainActivity.isUsbAttached) {
                    onUsbState(true);
                } else {
                    showPendingFragment();
                }
            } else if (pendingPage.equals("GPS")) {
                checkLocationPermission();
            } else {
                if (!BaseMainActivity.isFlashing && !BaseMainActivity.isUsbAttached) {
                    showPendingFragment();
                } else {
                    if (BaseMainActivity.isFlashing) {
                        onConnected(true);
                    } else if (BaseMainActivity.isUsbAttached) {
                        onUsbState(true);
                    }
                }
            }
        }
    }

    /**
     * Binding has to come before setupListeners and the board text, because both use bound views
     * directly. The board line joins the board identifier, "   |   ", the firmware identifier, a
     * space and the firmware version.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mainActivity = (MainActivity) context;
        View createView = LayoutInflater.from(context).inflate(
                R.layout.activity_emufmainfragment, null);
        unbinder = ButterKnife.bind(this, createView);
        mainActivity.connectStep = 0;
        setupListeners();
        mainActivity.writeLog("Enter the EMUF Main Page!");
        LedColorDialogs.armedWarningEnabled = true;
        BaseMainActivity.firmwareVersion = "0.0";
        updateSerialLinkStatus();
        String _bordInfo = MspCodec.getBoardIdentifier() + "   |   " + MspCodec.getFirmwareIdentifier() + " " + MspCodec.getFirmwareVersion();
        bordInfo.setText(_bordInfo);
        // Runs after 300 ms so the menu width has been measured. Setting menuExpanded to true
        // first makes the toggle always slide the content to the negative width, whatever state
        // the flag held before.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                menuExpanded = true;
                toggleLeftMenu();
            }
        }, 300);
        // In debug mode the setup page appears after 600 ms, after the menu slide. Otherwise the
        // CLI entry is selected and the CLI page is built at once.
        if (BaseMainActivity.isDebugMode) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSetupFragment();
                }
            }, 600);
        } else {
            if (cliIcon != null && cliTitle != null) {
                selectMenuItem(cliIcon, cliTitle);
                clearFragments();
                cliFragment = new CLIFragment();
                replaceFragment(cliFragment);
            }
        }
        return createView;
    }

    /**
     * Stops MspSender only when onCreateView has set mainActivity, then releases the ButterKnife
     * bindings so the bound view fields are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mainActivity != null){
            MspSender.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending message and runnable, including delayed page builds,
        // log scrolls and setup notices, so none of them runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // A visible Flutter container means a Flutter page is still attached, so it is detached
        // before the fragment goes away.
        if (flutter_container.getVisibility() == View.VISIBLE) {
            mainActivity.detachFlutter(this);
        }
    }

    /**
     * Only polling is stopped here. Child page timers are left to pauseChildFragments.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    /**
     * Stops the timers or polling of each page that is attached. The CLI page has no stop call
     * here, while resumeChildFragments does restart it with enterCliMode.
     */
    public void pauseChildFragments() {
        if (setupFragment != null && setupFragment.isAdded()) {
            setupFragment.stopTimers();
        }
        if(powerAndBatteryFragment != null && powerAndBatteryFragment.isAdded()){
            powerAndBatteryFragment.stopPolling();
        }
        if (pid1Fragment != null && pid1Fragment.isAdded()) {
            pid1Fragment.stopRefresh();
        }
        if (receiverFragment != null && receiverFragment.isAdded()) {
            receiverFragment.stopTelemetry();
        }
        if (modesFragment != null && modesFragment.isAdded()) {
            modesFragment.stopPolling();
        }
        if (adjustmentsFragment != null && adjustmentsFragment.isAdded()) {
            adjustmentsFragment.stopPolling();
        }
        if (motorsFragment != null && motorsFragment.isAdded()) {
            motorsFragment.stopTimers();
        }
    }

    /**
     * Clears isUsbAttached and resets EscPassthrough before the page delay. With portToInit true,
     * the pending page is shown after 2000 ms.
     */
    public void onUsbState(boolean portToInit) {
        LedColorDialogs.showMessage(context, getString(R.string.connectionClosedText));
        BaseMainActivity.isUsbAttached = false;
        EscPassthrough.reset(context);
        if(portToInit) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPendingFragment();
                }
            }, 2000);
        }
    }

    /**
     * Container visibility is the state. A visible page is paused, hidden and detached. Otherwise
     * page state -1 is set and the target page is attached into flutter_container with surface
     * rendering, then made visible.
     */
    public void toggleFlutterPage(String targetPage) {
        if (flutter_container == null) {
            return;
        }
        if (flutter_container.getVisibility() == View.VISIBLE) {
            mainActivity.pauseFlutter();
            flutter_container.setVisibility(View.GONE);
            mainActivity.detachFlutter(this);
        } else {
            mainActivity.setPageState(-1);
            mainActivity.showFlutterPage(targetPage, this, RenderMode.surface, R.id.flutter_container);
            flutter_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the same flag to the ports, configuration, failsafe, blackbox and OSD pages, each
     * only if attached. Each page gives the flag its own meaning through the method called.
     */
    public void setFragmentsEnabled(boolean enable) {
        if (portsFragment != null && portsFragment.isAdded()) {
            portsFragment.requestInfo(enable);
        }
        if (configurationFragment != null && configurationFragment.isAdded()) {
            configurationFragment.onVisibilityChanged(enable);
        }

        if (failsafeFragment != null && failsafeFragment.isAdded()) {
            failsafeFragment.reboot(enable);
        }

        if (blackboxFragment != null && blackboxFragment.isAdded()) {
            blackboxFragment.finishBlackboxOperation(enable);
        }
        if (osdFragment != null && osdFragment.isAdded()) {
            osdFragment.onFontUploadResult(enable);
        }
    }

    /**
     * Clears before building so that only the new setup page gets forwarded messages. Skipped
     * while the setup entry views are unbound.
     */
    public void showSetupFragment() {
        if (setupIcon != null && setupTitle != null) {
            selectMenuItem(setupIcon, setupTitle);
            clearFragments();
            setupFragment = new EMUFSetupFragment();
            replaceFragment(setupFragment);
        }
    }

    /**
     * Same routing as page clicks in onClick: show directly when idle, otherwise go through
     * onConnected or onUsbState, with flashing taking priority.
     */
    public void resumeConnectionFlow() {
        if (!BaseMainActivity.isFlashing && !BaseMainActivity.isUsbAttached) {
            showPendingFragment();
        } else {
            if (BaseMainActivity.isFlashing) {
                onConnected(true);
            } else if (BaseMainActivity.isUsbAttached) {
                onUsbState(true);
            }
        }
    }

    /**
     * Mirror of pauseChildFragments, but it also puts an attached CLI page back into CLI mode.
     */
    public void resumeChildFragments() {
        if (setupFragment != null && setupFragment.isAdded()) {
            setupFragment.startTimers();
        }
        if(powerAndBatteryFragment != null && powerAndBatteryFragment.isAdded()){
            powerAndBatteryFragment.startPolling();
        }
        if (pid1Fragment != null && pid1Fragment.isAdded()) {
            pid1Fragment.startRefresh();
        }
        if (receiverFragment != null && receiverFragment.isAdded()) {
            receiverFragment.startTelemetry();
        }
        if (modesFragment != null && modesFragment.isAdded()) {
            modesFragment.startPolling();
        }
        if (adjustmentsFragment != null && adjustmentsFragment.isAdded()) {
            adjustmentsFragment.startPolling();
        }
        if (motorsFragment != null && motorsFragment.isAdded()) {
            motorsFragment.startTimers();
        }
        if (cliFragment != null && cliFragment.isAdded()) {
            cliFragment.enterCliMode();
        }
    }

    /**
     * The flow continues only when ConnectionChecker.checkPermission returns true for request code
     * 1. Otherwise nothing happens here.
     */
    public void checkLocationPermission() {
        if (ConnectionChecker.checkPermission(mainActivity, 1)) {
            resumeConnectionFlow();
        }
    }

    /**
     * With an attached CLI page, the command is formatted and shown only while isFlashing is set,
     * and is otherwise ignored. Without one, MspCodec sends it with handler so its replies come
     * back as handler messages. A null command is ignored.
     */
    public void sendCommand(String cmd) {
        if (cmd == null)
            return;
        if (cliFragment != null && cliFragment.isAdded()) {
            if (BaseMainActivity.isFlashing) {
                cmd = MspCodec.formatCliText(cmd);
                cliFragment.appendOutput(cmd);
            }
        } else {
            MspCodec.sendCliCommand(mainActivity, cmd, handler);
        }
    }

    /**
     * Uses the child fragment manager so pages live inside this fragment. The transaction is built
     * first but left uncommitted when the activity is missing or finishing.
     * commitAllowingStateLoss lets the swap happen after state has been saved, and
     * executePendingTransactions makes it synchronous, so isAdded on the new page is already true
     * when this returns.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.right_content_fl, fragment);
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
