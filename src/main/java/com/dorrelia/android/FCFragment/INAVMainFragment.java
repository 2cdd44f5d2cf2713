/*
 * Drives the main screen for configuring an INAV flight controller. It has a left menu of pages, a
 * right area that shows either a native child fragment or a Flutter page, a status strip, and a
 * collapsible log pane. Replies decoded by MspCodec arrive as Messages on messageHandler. The
 * handler hides loading overlays, forwards each command code to whichever page fragments are
 * non-null, updates the status strip and appends log rows. Opening a page takes two steps: onClick
 * records pendingPage and selectedViewId, then openPendingPage builds the page after a short
 * delay, either directly or once CLI or ESC-passthrough mode is left. At startup onCreateView asks
 * for the applied_defaults setting. requestRefresh then either opens the presets Flutter page or
 * starts the status, battery config and setup page chain tracked by awaitingAppliedDefaults.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import c.EscPassthrough;

import com.dorrelia.android.Fragment.CLIFragment;
import com.dorrelia.android.Fragment.inav.INAVAdjustmentsFragment;
import com.dorrelia.android.Fragment.inav.INAVBlackboxFragment;
import com.dorrelia.android.Fragment.inav.INAVCalibrationFragment;
import com.dorrelia.android.Fragment.inav.INAVConfigurationFragment;
import com.dorrelia.android.Fragment.inav.INAVFailsafeFragment;
import com.dorrelia.android.Fragment.inav.INAVLEDStripFragment;
import com.dorrelia.android.Fragment.inav.INAVMixerFragment;
import com.dorrelia.android.Fragment.inav.INAVModesFragment;
import com.dorrelia.android.Fragment.inav.INAVOSDFragment;
import com.dorrelia.android.Fragment.inav.INAVOutputsFragment;
import com.dorrelia.android.Fragment.inav.INAVPIDFragment;
import com.dorrelia.android.Fragment.inav.INAVPortsFragment;
import com.dorrelia.android.Fragment.inav.INAVReceiverFragment;
import com.dorrelia.android.Fragment.inav.INAVSetupFragment;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.VersionUtils;
import app.config.BitUtils;

import connection.ConnectionType;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;

import io.flutter.embedding.android.RenderMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import utils.ConnectionChecker;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;
import app.util.DateUtils;

import net.cachapa.expandablelayout.ExpandableLayout;

import text.format.RichTextBuilder;
import text.format.NullSafeSpinnerAdapter;

import fc.config.InavMiscConfig;
import model.BatteryInfo;
import q9.ConfigItem;
import model.FlashInfo;
import q9.ListEntry;
import model.SdCardInfo;
import model.SensorStatus;
import model.SystemStatus;

import storage.PageStorage;

public class INAVMainFragment extends Fragment implements View.OnClickListener {
    /**
     * The views below are bound by ButterKnife.bind in onCreateView and released by
     * unbinder.unbind in onDestroy. Because of that, code that can run from delayed or posted work
     * checks them for null before use.
     */
    @BindView(R.id.right_content_fl)
    FrameLayout right_content_fl;
    @BindView(R.id.firmwareVersionCompatibleTitle)
    LinearLayout firmwareVersionCompatibleTitle;
    @BindView(R.id.firmwareVersionCompatibleIcon)
    LinearLayout firmwareVersionCompatibleIcon;
    /**
     * Each menu page has an icon and a title. Both get this fragment as click listener in
     * initViews and share one case label pair in onClick and in openPendingPage, so adding a page
     * means touching all three places.
     */
    @BindView(R.id.setupTitle)
    TextView setupTitle;
    @BindView(R.id.setupIcon)
    ImageView setupIcon;
    @BindView(R.id.calibrationTitle)
    TextView calibrationTitle;
    @BindView(R.id.calibrationIcon)
    ImageView calibrationIcon;
    @BindView(R.id.modesTitle)
    TextView modesTitle;
    @BindView(R.id.modesIcon)
    ImageView modesIcon;
    @BindView(R.id.adjustmentsTitle)
    TextView adjustmentsTitle;
    @BindView(R.id.adjustmentsIcon)
    ImageView adjustmentsIcon;
    @BindView(R.id.pidTitle)
    TextView pidTitle;
    @BindView(R.id.pidIcon)
    ImageView pidIcon;
    @BindView(R.id.advancedTuningTitle)
    TextView advancedTuningTitle;
    @BindView(R.id.advancedTuningIcon)
    ImageView advancedTuningIcon;
    @BindView(R.id.missionControlTitle)
    TextView missionControlTitle;
    @BindView(R.id.missionControlIcon)
    ImageView missionControlIcon;
    @BindView(R.id.cliTitle)
    TextView cliTitle;
    @BindView(R.id.cliIcon)
    ImageView cliIcon;
    @BindView(R.id.osdTitle)
    TextView osdTitle;
    @BindView(R.id.osdIcon)
    ImageView osdIcon;
    @BindView(R.id.failsafeTitle)
    TextView failsafeTitle;
    @BindView(R.id.failsafeIcon)
    ImageView failsafeIcon;
    @BindView(R.id.portsTitle)
    TextView portsTitle;
    @BindView(R.id.portsIcon)
    ImageView portsIcon;
    @BindView(R.id.configurationTitle)
    TextView configurationTitle;
    @BindView(R.id.configurationIcon)
    ImageView configurationIcon;
    @BindView(R.id.mixerTitle)
    TextView mixerTitle;
    @BindView(R.id.mixerIcon)
    ImageView mixerIcon;
    @BindView(R.id.ledTitle)
    TextView ledTitle;
    @BindView(R.id.ledIcon)
    ImageView ledIcon;
    @BindView(R.id.receiverTitle)
    TextView receiverTitle;
    @BindView(R.id.receiverIcon)
    ImageView receiverIcon;
    @BindView(R.id.motorsTitle)
    TextView motorsTitle;
    @BindView(R.id.motorsIcon)
    ImageView motorsIcon;
    @BindView(R.id.blackboxTitle)
    TextView blackboxTitle;
    @BindView(R.id.blackboxIcon)
    ImageView blackboxIcon;
    @BindView(R.id.gpsTitle)
    TextView gpsTitle;
    @BindView(R.id.gpsIcon)
    ImageView gpsIcon;
    @BindView(R.id.programmingTitle)
    TextView programmingTitle;
    @BindView(R.id.programmingIcon)
    ImageView programmingIcon;
    /**
     * Set once in onCreateView to "board | firmware type version" from MspCodec's cached identity
     * strings.
     */
    @BindView(R.id.bordInfo)
    TextView bordInfo;
    /**
     * Its background switches between two resources in updateArmingStatus, depending on the flag
     * bit of the slot whose mode id is 0.
     */
    @BindView(R.id.motorArmingStatus)
    ImageView motorArmingStatus;
    /**
     * Holds three fixed entries set in initViews. Each status reply moves its selection to the
     * board's profile index, and a user pick sends command 210 with that index.
     */
    @BindView(R.id.profileSpinner)
    Spinner profileSpinner;
    @BindView(R.id.failsafeModeStatus)
    ImageView failsafeModeStatus;
    /**
     * Same scheme as profileSpinner, but it follows the battery profile index and a user pick
     * sends command 8216.
     */
    @BindView(R.id.batteryProfileSpinner)
    Spinner batteryProfileSpinner;
    /**
     * Shows a localized label plus the CPU load percent from each 8192 status reply.
     */
    @BindView(R.id.cpuStatus)
    TextView cpuStatus;
    /**
     * Shows free storage from either a FlashInfo or an SdCardInfo payload; see updateSpaceStatus.
     */
    @BindView(R.id.spaceStatus)
    TextView spaceStatus;
    @BindView(R.id.voltageTv)
    TextView voltageTv;
    @BindView(R.id.accelStatus)
    ImageView accelStatus;
    @BindView(R.id.accelTv)
    TextView accelTv;
    @BindView(R.id.gyroStatus)
    ImageView gyroStatus;
    @BindView(R.id.gyroTv)
    TextView gyroTv;
    @BindView(R.id.baroStatus)
    ImageView baroStatus;
    @BindView(R.id.baroTv)
    TextView baroTv;
    @BindView(R.id.magStatus)
    ImageView magStatus;
    @BindView(R.id.magTv)
    TextView magTv;
    @BindView(R.id.gpsStatus)
    ImageView gpsStatus;
    @BindView(R.id.gpsTv)
    TextView gpsTv;
    @BindView(R.id.sonarStatus)
    ImageView sonarStatus;
    @BindView(R.id.sonarTv)
    TextView sonarTv;
    @BindView(R.id.flowStatus)
    ImageView flowStatus;
    @BindView(R.id.flowTv)
    TextView flowTv;
    @BindView(R.id.speedStatus)
    ImageView speedStatus;
    @BindView(R.id.speedTv)
    TextView speedTv;
    @BindView(R.id.serialLinkStatus)
    ImageView serialLinkStatus;
    /**
     * Progress is the battery percentage, and its drawable flips between two resources in
     * updateBattery once batteryConfig is known.
     */
    @BindView(R.id.betteryProgressBar)
    ProgressBar betteryProgressBar;
    /**
     * The second IMU row stays hidden unless updateSensorStatus finds the firmware version within
     * its range.
     */
    @BindView(R.id.imu2Tv)
    TextView imu2Tv;
    @BindView(R.id.imu2Status)
    ImageView imu2Status;
    @BindView(R.id.imu2View)
    LinearLayout imu2View;
    @BindView(R.id.imu2Line)
    View imu2Line;
    /**
     * Each log entry becomes one TextView added to logsContent, and logsSv is scrolled to the
     * bottom shortly after each addition.
     */
    @BindView(R.id.logsSv)
    ScrollView logsSv;
    @BindView(R.id.logsContent)
    LinearLayout logsContent;
    @BindView(R.id.logsExpandable)
    ExpandableLayout logsExpandable;
    @BindView(R.id.sensorStatusExpandable)
    ExpandableLayout sensorStatusExpandable;
    @BindView(R.id.leftMenuShowExpandable)
    ExpandableLayout leftMenuShowExpandable;
    @BindView(R.id.leftMenuExpandable)
    ExpandableLayout leftMenuExpandable;
    /**
     * Slid horizontally by toggleLeftMenu and collapseLeftMenu to cover or reveal the left menu.
     */
    @BindView(R.id.right_content_rl)
    RelativeLayout rightContentRl;
    @BindView(R.id.left_menu_title_ll)
    LinearLayout leftMenuTitleLl;
    /**
     * Visible and clickable only while the menu is open, so a tap on it closes the menu through
     * onClick.
     */
    @BindView(R.id.right_zz)
    View rightZz;
    @BindView(R.id.showBtn)
    LinearLayout showBtn;
    @BindView(R.id.showLogBtn)
    RelativeLayout showLogBtn;
    @BindView(R.id.programmingTitleLine)
    View programmingTitleLine;
    @BindView(R.id.programmingIconLine)
    View programmingIconLine;
    /**
     * The same object as context, cast in onCreateView. Sending packets, loading overlays and
     * Flutter pages all go through it.
     */
    MainActivity mainActivity;
    Context context;
    /**
     * Holds Flutter pages opened by toggleFlutterPage, apart from right_content_fl, which native
     * pages and the other Flutter pages use.
     */
    @BindView(R.id.flutter_container)
    FrameLayout flutter_container;

    /**
     * Starts null, so a setup page created before the first 8195 reply gets no battery config and
     * updateBattery leaves the bar unchanged.
     */
    InavMiscConfig batteryConfig;
    /**
     * The page references below are non-null from when openPendingPage, onCreateView or
     * openSetupPage creates them until clearFragments drops them. The message handler forwards on
     * non-null alone, so a page can receive replies before it is added.
     */
    INAVSetupFragment setupFragment = null;
    INAVCalibrationFragment calibrationFragment = null;
    CLIFragment cliFragment = null;
    INAVOSDFragment osdFragment = null;
    INAVModesFragment modesFragment = null;
    INAVAdjustmentsFragment adjustmentsFragment = null;
    INAVPIDFragment pidFragment = null;
    INAVFailsafeFragment failsafeFragment = null;
    INAVPortsFragment portsFragment = null;
    INAVConfigurationFragment configurationFragment = null;
    INAVMixerFragment mixerFragment = null;
    INAVLEDStripFragment ledStripFragment = null;
    INAVReceiverFragment receiverFragment = null;
    INAVOutputsFragment outputsFragment = null;
    INAVBlackboxFragment blackboxFragment = null;
    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Set by the -1 and 250 cases and consumed later in the same handleMessage call, so it is
     * false between messages.
     */
    boolean logPending = false;
    /**
     * Selection highlight state for selectMenuItem. initViews points it at the setup entry, so the
     * setup item is treated as already selected.
     */
    ImageView selectedIcon;
    TextView selectedTitle;
    /**
     * View id of the last accepted click. openPendingPage copies it when posting its runnable, so
     * a later click does not change which page that runnable builds.
     */
    int selectedViewId;
    /**
     * Static, and reset to "0.0" every time onCreateView runs.
     */
    public static String firmwareVersion = "0.0";
    /**
     * Besides decoding replies, this handler runs every delayed task in this class: spinner sends,
     * page opens, the log scroll and the menu slide. onDestroy removes all of them at once.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int command = msg.what;

            // While the startup chain is waiting, these status replies leave the loading overlay
            // up, so it stays visible until the setup page opens.
            if (!awaitingAppliedDefaults &&
                (command == 8192 ||
                 command == 151 ||
                 command == 113 ||
                 command == 8194 ||
                 command == 110)) {
                mainActivity.hideLoading();
            }

            // Command 105 hides the overlay only when one of these three pages is resumed, not
            // merely created.
            if ((adjustmentsFragment != null && adjustmentsFragment.isResumed()) ||
                (modesFragment != null && modesFragment.isResumed()) ||
                (receiverFragment != null && receiverFragment.isResumed())) {
                if (command == 105) {
                    mainActivity.hideLoading();
                }
            }

            // Here a created outputs page is enough for 103 or 104 to hide the overlay; no resumed
            // check is made.
            if (outputsFragment != null) {
                if (command == 103 ||
                    command == 104) {
                    mainActivity.hideLoading();
                }
            }

            if (setupFragment != null) {
                if (command == 106 ||
                    command == 108) {
                    mainActivity.hideLoading();
                }
            }

            // Stays empty unless the -1 or 250 case fills it. When logPending is false, the log
            // block below is skipped.
            String log = "";
            // Route each reply to the page fragments that consume it.
            switch (msg.what) {
                // Posted by postLogMessage. The text gets a DateUtils timestamp prefix, while case
                // 250 logs its payload without one.
                case -1: {
                    log = DateUtils.getTimestamp() + (String) msg.obj;
                    logPending = true;
                    break;
                }
                // Commands 6 and 7 reach the same two pages but in opposite order. Each case fixes
                // which page sees the payload first.
                case 6: {
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 7: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // These codes are consumed only by the configuration page. With no such page they
                // are dropped, apart from the loading and log handling around the switch.
                case 10:
                case 11:
                case 61:
                case 62:
                case 73:
                case 74:
                case 88:
                case 89:
                case 97:
                case 126:
                case 217:
                case 220:
                case 239: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 14:
                case 15:
                case 205:
                case 206:
                case 8242: {
                    if (calibrationFragment != null) {
                        calibrationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 34:
                case 35: {
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 36:
                case 87:
                case 8210:
                case 8211:
                case 8212:
                case 8214:
                case 8215: {
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 44: {
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 46:
                case 47:
                case 48:
                case 49:
                case 127:
                case 221:
                case 8264:
                case 8265: {
                    if (ledStripFragment != null) {
                        ledStripFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 52:
                case 53: {
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The same payload goes to up to three pages in turn, so none of their onMessage
                // handlers should change the shared object.
                case 54:
                case 4105: {
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 55:
                case 4106: {
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 64:
                case 65:
                case 125:
                case 218: {
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 66: {
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 67: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The payload is either a FlashInfo or an SdCardInfo. The status strip is updated
                // whether or not a blackbox page exists.
                case 70:
                case 79: {
                    applySpaceStatus(INAVMainFragment.this, msg.obj);
                    if (blackboxFragment != null) {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 72:
                case 80:
                case 81:
                case 8218:
                case 8219: {
                    if (blackboxFragment != null) {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 75:
                case 76: {
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 90: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 91:
                case 124: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 92:
                case 93:
                case 112:
                case 117:
                case 202:
                case 219:
                case 8240:
                case 8241: {
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 96: {
                    if (calibrationFragment != null) {
                        calibrationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 102:
                case 103:
                case 120:
                case 212:
                case 245: {
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 104:
                case 241:
                case 4101: {
                    if (mixerFragment != null) {
                        mixerFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 105: {
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 106:
                case 108: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 111:
                case 8199: {
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The arming indicators are read from MspCodec's cached mode ids and flags, not
                // from msg.obj; only the modes page gets the payload.
                case 113: {
                    applyArmingStatus(INAVMainFragment.this);
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 119: {
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The payload is cast without a check and passed straight to updateSensorStatus,
                // which reads all its sensor getters.
                case 151: {
                    SensorStatus sensorStatus = (SensorStatus) msg.obj;
                    applySensorStatus(INAVMainFragment.this, sensorStatus);
                    break;
                }
                case 204:
                case 8200: {
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 207:
                case 8196: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // These are the two commands the profile spinners send. Their replies close the
                // loading dialog and make every created page reload its values for the newly
                // selected profile.
                case 210:
                case 8216: {
                    LedColorDialogs.dismissLoading();
                    refreshAllFragments();
                    break;
                }
                case 242:
                case 4102:
                case 8209:
                case 8225:
                case 8226:
                case 8227: {
                    if (mixerFragment != null) {
                        mixerFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Logged and sent to every page reference except setup and CLI. The loading dialog
                // is dismissed only when an OSD, modes or PID page exists.
                case 250: {
                    log = "" + (String) msg.obj;
                    logPending = true;
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoading();
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (mixerFragment != null) {
                        mixerFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.onMessage(msg.what, msg.obj);
                    }
                    if (ledStripFragment != null) {
                        ledStripFragment.onMessage(msg.what, msg.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (calibrationFragment != null) {
                        calibrationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The payload is used for the CPU text, for syncing both spinners, and for the
                // setup page.
                case 8192: {
                    SystemStatus systemStatus = (SystemStatus) msg.obj;
                    if (systemStatus != null) {
                        if (cpuStatus != null) {
                            cpuStatus.setText(getString(2131822462) + "\n( " + systemStatus.getCpuLoad() + "% )");
                        }
                    }
                    if (profileSpinner != null && batteryProfileSpinner != null) {
                        int profile = systemStatus.getProfile();
                        int batteryProfile = systemStatus.getBatteryProfile();
                        // The listener is removed before setSelection and attached again
                        // afterwards, so moving the spinner to match the board does not send a
                        // profile change back. Example: board reports profile 2 while position 0
                        // is shown, so the selection moves silently to index 2.
                        if (profileSpinner.getSelectedItemPosition() != profile) {
                            profileSpinner.setOnItemSelectedListener(null);
                            profileSpinner.setSelection(profile);
                            profileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The overlay goes up at once, and the packet is posted 500 ms
                                    // later. For an ArrayAdapter, id equals the position, so
                                    // picking "Profile 2" sends the list [1] as command 210's
                                    // payload.
                                    mainActivity.showLoading(2);
                                    messageHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<Integer> data = new ArrayList<>();
                                            data.add(Integer.valueOf(MspCodec.parseInt("" + id)));
                                            MspSender.register(mainActivity, 210, data);
                                            mainActivity.sendData(MspCodec.buildPacket(210, data));
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                        if (batteryProfileSpinner.getSelectedItemPosition() != batteryProfile) {
                            batteryProfileSpinner.setOnItemSelectedListener(null);
                            batteryProfileSpinner.setSelection(batteryProfile);
                            batteryProfileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Same delayed send as the profile spinner, but with command
                                    // 8216, and without an MspSender.register call first.
                                    mainActivity.showLoading(2);
                                    messageHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<Integer> data = new ArrayList<>();
                                            data.add(Integer.valueOf(MspCodec.parseInt("" + id)));
                                            mainActivity.sendData(MspCodec.buildPacket(8216, data));
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    }
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The link indicator and voltage text come from MspCodec's cached values. Only the
                // battery bar uses this reply's BatteryInfo payload.
                case 8194: {
                    applySerialLinkStatus(INAVMainFragment.this);
                    applyVoltage(INAVMainFragment.this);
                    applyBatteryStatus(INAVMainFragment.this, (BatteryInfo) msg.obj);
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 8195: {
                    // This is cached so that a setup page opened later gets it through
                    // its batteryConfig field, and so updateBattery has thresholds. It is replaced on
                    // every 8195 reply.
                    batteryConfig = (InavMiscConfig) msg.obj;
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 8202: {
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (mixerFragment != null) {
                        mixerFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 8208: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (mixerFragment != null) {
                        mixerFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 8224: {
                    if (mixerFragment != null) {
                        mixerFragment.onMessage(msg.what, msg.obj);
                    }
                    if (outputsFragment != null) {
                        outputsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The named settings asked for by MspCodec.requestSettings are all in.
                case 4099:
                    // The code is passed through as "what", so the receiving page or the startup
                    // branch in requestRefresh sees 4099.
                    requestRefresh(command);
                    break;
                default:
                    break;
            }

            if (logPending) {
                final TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166193));
                tv.setTextColor(Color.parseColor("#A9A9A9"));
                tv.setPadding(0, 0, 0, 5);
                // Angle brackets are checked before square brackets, so a line holding both pairs
                // is styled with the first highlight color only. Example: "x <a> [b]" uses the
                // "<>" delimiters.
                if (log.contains("<") && log.contains(">")) {
                    tv.setText(RichTextBuilder.of(log).delimiters("<>").highlightColor(Color.parseColor("#F6B833")).normalColor(Color.parseColor("#A9A9A9")).build());
                } else if (log.contains("[") && log.contains("]")) {
                    tv.setText(RichTextBuilder.of(log).delimiters("[]").highlightColor(Color.parseColor("#C90032")).normalColor(Color.parseColor("#A9A9A9")).build());
                } else {
                    tv.setText(log);
                }

                if (logsContent != null) {
                    logsContent.addView(tv);
                }
                logPending = false;

                // The scroll is posted 200 ms later so the new row has been laid out and
                // fullScroll reaches it.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (logsSv != null) {
                            logsSv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                }, 200);
            }

            // Runs after all forwarding and status updates for this message, so the startup chain
            // reacts only once the views already show the reply.
            dispatchAfterMessage(INAVMainFragment.this, msg.what);
        }
    };
    /**
     * Null when no polling is active. startPolling and stopPolling both rely on that to tell
     * whether a timer runs.
     */
    Timer pollTimer;
    /**
     * True from requestStatusUpdate until the 8195 reply reaches handleAwaitedMessage. While true,
     * the generic status replies do not hide the loading overlay.
     */
    boolean awaitingAppliedDefaults = false;
    /**
     * Chosen in startPolling: 2000 ms while the setup page is added, otherwise 1000 ms.
     */
    int pollIntervalMs = 1000;

    /**
     * Maps a sensor state to one of three looks: 1 and 0 each get their own background with white
     * text, and any other value, such as -1 or 2, gets a third background with a red text color.
     * Missing views are skipped.
     */
    private void setStatusColor(ImageView iv, TextView tv, int value) {
        if (iv == null || tv == null) return;
        switch (value) {
            case 1:
                iv.setBackgroundResource(2131099870);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 0:
                iv.setBackgroundResource(2131100388);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            default:
                iv.setBackgroundResource(2131099854);
                tv.setTextColor(Color.parseColor("#C75450"));
                break;
        }
    }

    /**
     * Page key set by onClick. Empty means the click was a toggle or nothing is pending;
     * openPendingPage clears it as soon as it has posted the page build.
     */
    String pendingPage = "";
    /**
     * Starts true so the toggle posted by onCreateView slides the menu closed.
     */
    boolean leftMenuOpen = true;

    private void toggleLeftMenu() {
        if (leftMenuTitleLl == null) return;
        // Uses the measured width, which is 0 before layout, hence the 300 ms delay in
        // onCreateView. Example: a 240 px wide menu slides the content from 0 to -240 when closing
        // and from -240 to 0 when opening.
        int mWidth = leftMenuTitleLl.getMeasuredWidth();
        if (leftMenuOpen) {
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -mWidth));
            animSet.setDuration(300).start();
            leftMenuOpen = false;
            if (rightZz != null) {
                rightZz.setVisibility(View.GONE);
                rightZz.setOnClickListener(null);
            }
        } else {
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", -mWidth, 0));
            animSet.setDuration(300).start();
            leftMenuOpen = true;
            if (rightZz != null) {
                rightZz.setVisibility(View.VISIBLE);
                rightZz.setOnClickListener(this);
            }
        }
    }

    private void updateBattery(BatteryInfo batInfo) {
        if (betteryProgressBar == null) return;
        // Nothing changes until both a BatteryInfo and the cached batteryConfig exist, so the bar
        // keeps its old state before the first 8195 reply.
        if (batInfo != null && batteryConfig != null) {
            int cellNumber = batInfo.getCellCount();
            float lowBatvoltagePerCell = batteryConfig.getCellMin();
            batteryConfig.getCellMax();
            float warningCellVoltage = batteryConfig.getCellWarning();
            float lowVoltage1_8_1 = warningCellVoltage * cellNumber;

            int level = batInfo.getPercentage();
            betteryProgressBar.setProgress(level);
            // The first drawable is chosen when any low condition holds. From 1.8.1 on: remaining
            // capacity at or below capacity minus warning in capacity mode, otherwise voltage
            // below warning times cells. In every version: voltage below minimum times cells.
            // Below 1.8.1: voltage below warning times cells. Example: 4 cells with warning 3.5
            // and minimum 3.3 give thresholds 14.0 and 13.2, so 13.8 V picks the first drawable.
            // With capacity 1500 and warning 300, remaining 1100 is at or below 1200, so it is
            // low.
            if ((VersionUtils.isAtLeast("FCV", "1.8.1") && ((batInfo.usesCapacity() && batInfo.getRemainingCapacity() <= batteryConfig.getBatteryCapacity() - batteryConfig.getCapacityWarning()) || (!batInfo.usesCapacity() && batInfo.getVoltage() < lowVoltage1_8_1))) || batInfo.getVoltage() < lowBatvoltagePerCell * cellNumber || (VersionUtils.isBelow("FCV", "1.8.1") && batInfo.getVoltage() < lowVoltage1_8_1)) {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(2131230863));
            } else {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(2131230862));
            }
        }
    }

    private void updateVoltage() {
        if (voltageTv == null) return;
        // Reads MspCodec's cached voltage string, not the reply payload. Empty or non-numeric text
        // leaves the label unchanged, and a value parsing to 16 is shown as 16.0v.
        String voltage = MspCodec.getVoltage();
        if (StringUtils.isNotEmpty(voltage) && StringUtils.isNumeric(voltage)) {
            float voltageF = Float.parseFloat(voltage);
            voltageTv.setText(voltageF + "v");
        }
    }

    private void updateSpaceStatus(Object statusObj) {
        if (spaceStatus != null) {
            if (statusObj instanceof FlashInfo) {
                FlashInfo flashInfo = (FlashInfo) statusObj;
                // A flash chip with total size 0 leaves the label unchanged. Otherwise free space
                // is total minus used; for example 16,777,216 minus 4,194,304 gives 12,582,912
                // bytes, formatted by StringUtils.formatSize.
                boolean hasFlash = flashInfo.getTotalSize() > 0;
                if (hasFlash) {
                    long used = flashInfo.getUsedSize();
                    long total = flashInfo.getTotalSize();
                    long remain = total - used;
                    spaceStatus.setText(getString(2131821457) + "\n" + StringUtils.formatSize(remain));
                }
            } else if (statusObj instanceof SdCardInfo) {
                SdCardInfo sdInfo = (SdCardInfo) statusObj;
                boolean hasCard = sdInfo.getTotalSize() > 0;
                if (hasCard) {
                    int status = sdInfo.getState();
                    // Only state 4 shows a measured value; any other state of a present card shows
                    // "0 MB". The 1024L literal makes the multiply run in long, so 4,000,000 KB
                    // becomes 4,096,000,000 bytes instead of wrapping past int range.
                    if (status == 4) {
                        long rb = sdInfo.getFreeKb() * 1024L;
                        spaceStatus.setText(getString(2131821457) + "\n" + StringUtils.formatSize(rb));
                    } else {
                        spaceStatus.setText(getString(2131821457) + "\n0 MB");
                    }
                }
            }
        }
    }

    private void updateArmingStatus() {
        if (motorArmingStatus == null || failsafeModeStatus == null) return;
        List<Integer> status = MspCodec.getModeIds();
        // Each list index is a mode slot, and BitUtils.isBitSet(StringUtils.parseInt(MspCodec.getModeFlags()), i) tells whether that slot is
        // active. Mode id 0 drives the arming indicator and the armed warning. Mode id 27 drives
        // the failsafe indicator.
        for (int i = 0; i < status.size(); i++) {
            // Example: mode ids [0, 5, 27] and flags 5 (binary 101). Bit 0 is set, so arming is
            // on; bit 1 is clear; bit 2 is set, so failsafe is on. The flag string is parsed again
            // on each check.
            if (status.get(i) == 0) {
                // When armed, the outputs page is told through onArmed and the armed warning is
                // shown. When disarmed, armedWarningEnabled is set back to true before the warning
                // is dismissed, so the next arming can show it again.
                if (BitUtils.isBitSet(StringUtils.parseInt(MspCodec.getModeFlags()), i)) {
                    motorArmingStatus.setBackgroundResource(2131099870);
                    if (outputsFragment != null) {
                        outputsFragment.onArmed();
                    }
                    LedColorDialogs.showArmedWarning(context);
                } else {
                    LedColorDialogs.armedWarningEnabled = true;
                    motorArmingStatus.setBackgroundResource(2131100388);
                    LedColorDialogs.dismissArmedWarning();
                }
            }
            if (status.get(i) == 27) {
                if (BitUtils.isBitSet(StringUtils.parseInt(MspCodec.getModeFlags()), i)) {
                    failsafeModeStatus.setBackgroundResource(2131099854);
                } else {
                    failsafeModeStatus.setBackgroundResource(2131100388);
                }
            }
        }
    }

    private void updateSensorStatus(SensorStatus sensorStatus) {
        setStatusColor(accelStatus, accelTv, sensorStatus.getAccel());
        setStatusColor(gyroStatus, gyroTv, sensorStatus.getGyro());
        setStatusColor(baroStatus, baroTv, sensorStatus.getBaro());
        setStatusColor(magStatus, magTv, sensorStatus.getMag());
        setStatusColor(gpsStatus, gpsTv, sensorStatus.getGps());
        setStatusColor(sonarStatus, sonarTv, sensorStatus.getSonar());
        setStatusColor(flowStatus, flowTv, sensorStatus.getFlow());
        setStatusColor(speedStatus, speedTv, sensorStatus.getSpeed());
        // Applies only when the firmware version is at least 3.1.0 and below 6.0.0. This method
        // only ever makes the second IMU row visible; it never hides it again.
        if (VersionUtils.isAtLeast("FCV", "3.1.0") && VersionUtils.isBelow("FCV", "6.0.0")) {
            if (imu2View != null && imu2Line != null) {
                imu2View.setVisibility(View.VISIBLE);
                imu2Line.setVisibility(View.VISIBLE);
            }
            setStatusColor(imu2Status, imu2Tv, sensorStatus.getImu2());
        }
    }

    private void updateSerialLinkStatus() {
        if (serialLinkStatus == null) return;
        String rssiTime = MspCodec.getLastReceiveTime();
        long currentTime = DateUtils.now();
        // Link age is the current DateUtils.now minus the last receive time, in the same units.
        // Under 300 shows one background, anything else the other. A non-numeric stored time makes
        // Long.parseLong throw NumberFormatException.
        long diffTime = currentTime - Long.parseLong(rssiTime);
        if (diffTime < 300) {
            serialLinkStatus.setBackgroundResource(2131099870);
        } else {
            serialLinkStatus.setBackgroundResource(2131100388);
        }
    }

    private void clearFragments() {
        // Only the references are dropped; no FragmentManager removal is done here, since the next
        // showFragment replace swaps the content. Once nulled, the message handler stops
        // forwarding to the old page.
        boolean hasToolbar = false;
        if (setupFragment != null) {
            setupFragment = null;
            hasToolbar = true;
        }
        if (cliFragment != null) {
            cliFragment = null;
            hasToolbar = true;
        }
        if (calibrationFragment != null) {
            calibrationFragment = null;
            hasToolbar = true;
        }
        if (osdFragment != null) {
            osdFragment = null;
            hasToolbar = true;
        }
        if (modesFragment != null) {
            modesFragment = null;
            hasToolbar = true;
        }
        if (adjustmentsFragment != null) {
            adjustmentsFragment = null;
            hasToolbar = true;
        }
        if (pidFragment != null) {
            pidFragment = null;
            hasToolbar = true;
        }
        if (failsafeFragment != null) {
            failsafeFragment = null;
            hasToolbar = true;
        }
        if (portsFragment != null) {
            portsFragment = null;
            hasToolbar = true;
        }
        if (configurationFragment != null) {
            configurationFragment = null;
            hasToolbar = true;
        }
        if (mixerFragment != null) {
            mixerFragment = null;
            hasToolbar = true;
        }
        if (ledStripFragment != null) {
            ledStripFragment = null;
            hasToolbar = true;
        }
        if (receiverFragment != null) {
            receiverFragment = null;
            hasToolbar = true;
        }
        if (outputsFragment != null) {
            outputsFragment = null;
            hasToolbar = true;
        }
        if (blackboxFragment != null) {
            blackboxFragment = null;
            hasToolbar = true;
        }
        // If any native page reference was set, its views are cleared from the content frame. If
        // none was, the current content may be a Flutter page, so unregisterPage closes it
        // instead.
        if (hasToolbar) {
            if (right_content_fl != null) {
                right_content_fl.removeAllViews();
            }
        } else {
            unregisterPage();
        }
    }

    private void initViews() {
        selectedIcon = setupIcon;
        selectedTitle = setupTitle;
        // With unsupported firmware the compatibility rows are hidden and no page entry gets a
        // click listener, so only the CLI page that onCreateView opens is reachable.
        if (!BaseMainActivity.firmwareSupported) {
            firmwareVersionCompatibleTitle.setVisibility(View.GONE);
            firmwareVersionCompatibleIcon.setVisibility(View.GONE);
        } else {
            setupIcon.setOnClickListener(INAVMainFragment.this);
            setupTitle.setOnClickListener(INAVMainFragment.this);
            calibrationIcon.setOnClickListener(INAVMainFragment.this);
            calibrationTitle.setOnClickListener(INAVMainFragment.this);
            modesIcon.setOnClickListener(INAVMainFragment.this);
            modesTitle.setOnClickListener(INAVMainFragment.this);
            adjustmentsIcon.setOnClickListener(INAVMainFragment.this);
            adjustmentsTitle.setOnClickListener(INAVMainFragment.this);
            pidIcon.setOnClickListener(INAVMainFragment.this);
            pidTitle.setOnClickListener(INAVMainFragment.this);
            advancedTuningIcon.setOnClickListener(INAVMainFragment.this);
            advancedTuningTitle.setOnClickListener(INAVMainFragment.this);
            missionControlIcon.setOnClickListener(INAVMainFragment.this);
            missionControlTitle.setOnClickListener(INAVMainFragment.this);
            cliIcon.setOnClickListener(INAVMainFragment.this);
            cliTitle.setOnClickListener(INAVMainFragment.this);
            osdIcon.setOnClickListener(INAVMainFragment.this);
            osdTitle.setOnClickListener(INAVMainFragment.this);
            failsafeIcon.setOnClickListener(INAVMainFragment.this);
            failsafeTitle.setOnClickListener(INAVMainFragment.this);
            portsIcon.setOnClickListener(INAVMainFragment.this);
            portsTitle.setOnClickListener(INAVMainFragment.this);
            configurationIcon.setOnClickListener(INAVMainFragment.this);
            configurationTitle.setOnClickListener(INAVMainFragment.this);
            mixerIcon.setOnClickListener(INAVMainFragment.this);
            mixerTitle.setOnClickListener(INAVMainFragment.this);
            ledIcon.setOnClickListener(INAVMainFragment.this);
            ledTitle.setOnClickListener(INAVMainFragment.this);
            receiverIcon.setOnClickListener(INAVMainFragment.this);
            receiverTitle.setOnClickListener(INAVMainFragment.this);
            motorsIcon.setOnClickListener(INAVMainFragment.this);
            motorsTitle.setOnClickListener(INAVMainFragment.this);
            blackboxIcon.setOnClickListener(INAVMainFragment.this);
            blackboxTitle.setOnClickListener(INAVMainFragment.this);
            gpsIcon.setOnClickListener(INAVMainFragment.this);
            gpsTitle.setOnClickListener(INAVMainFragment.this);
            programmingIcon.setOnClickListener(INAVMainFragment.this);
            programmingTitle.setOnClickListener(INAVMainFragment.this);
        }
        showBtn.setOnClickListener((this));
        showLogBtn.setOnClickListener((this));
        // Both spinners always list three entries, and position n matches profile index n as sent
        // and received.
        ArrayAdapter<String> items = new NullSafeSpinnerAdapter(context, new String[]{"Profile 1", "Profile 2", "Profile 3"}, profileSpinner);
        items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        profileSpinner.setAdapter(items);
        ArrayAdapter<String> items1 = new NullSafeSpinnerAdapter(context, new String[]{"Battery profile 1", "Battery profile 2", "Battery profile 3"}, batteryProfileSpinner);
        items1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batteryProfileSpinner.setAdapter(items1);
        // The programming entry and its divider lines are hidden below 5.0.0. For 5.0.0 and later,
        // openPendingPage opens it as a Flutter page.
        if (VersionUtils.isBelow("FCV", "5.0.0")) {
            programmingIcon.setVisibility(View.GONE);
            programmingIconLine.setVisibility(View.GONE);
            programmingTitle.setVisibility(View.GONE);
            programmingTitleLine.setVisibility(View.GONE);
        }
    }

    public void ensureConnected() {
        // Opens the pending page only when ConnectionChecker grants check 1. Otherwise nothing
        // opens here and pendingPage keeps its value.
        if (ConnectionChecker.checkPermission(mainActivity, 1)) {
            resolveModeAndOpen();
        }
    }

    public void sendCommand(String code) {
        if (code == null) return;
        // While a CLI page is added it takes all incoming text, shown only in cliMode. In ESC
        // passthrough the outputs page gets it as code 999; otherwise everything goes to
        // MspCodec.handleData, which reports back through messageHandler.
        if (cliFragment != null && cliFragment.isAdded()) {
            if (BaseMainActivity.cliMode) {
                String msg = MspCodec.formatCliText(code);
                cliFragment.appendOutput(msg);
            }
            return;
        }
        if (outputsFragment != null && outputsFragment.isAdded()) {
            if (BaseMainActivity.escPassthrough) {
                List<Integer> codes = new ArrayList<>();
                // Consumes the text two characters at a time through MspCodec.parseHexByte and
                // MspCodec.skip. A trailing single character is left unread because the loop needs
                // at least two.
                while (code.length() >= 2) {
                    int data = MspCodec.parseHexByte(code);
                    code = MspCodec.skip(code, 2);
                    codes.add(data);
                }
                List<ListEntry> motorData = EscPassthrough.toEntries(codes);
                outputsFragment.onMessage(999, motorData);
            } else {
                MspCodec.handleData(mainActivity, code, messageHandler);
            }
            return;
        }
        MspCodec.handleData(mainActivity, code, messageHandler);
    }

    public void requestRefresh(int what) {
        // The first added page, in the order PID, OSD, outputs, receiver, configuration, gets the
        // refresh with a null payload. Only when none is added does the startup branch run.
        if (pidFragment != null && pidFragment.isAdded()) {
            pidFragment.onMessage(what, null);
        } else if (osdFragment != null && osdFragment.isAdded()) {
            osdFragment.onMessage(what, null);
        } else if (outputsFragment != null && outputsFragment.isAdded()) {
            outputsFragment.onMessage(what, null);
        } else if (receiverFragment != null && receiverFragment.isAdded()) {
            receiverFragment.onMessage(what, null);
        } else if (configurationFragment != null && configurationFragment.isAdded()) {
            configurationFragment.onMessage(what, null);
        } else {
            ConfigItem item = MspCodec.settings.get("applied_defaults");
            if (item != null) {
                // An applied_defaults value of "0" opens the presets Flutter page. Any other value
                // starts the status chain. A missing item does neither, so startup stops here.
                if (item.getValue() != null && item.getValue().equals("0")) {
                    toggleFlutterPage("INAV_PRESETS_PAGE");
                } else {
                    requestStatusUpdate();
                }
            }
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Replaces whatever the content frame holds in the child manager. The transaction is
        // committed only while the activity is not finishing, and executePendingTransactions
        // attaches the page at once, so isAdded checks right after see it.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.right_content_fl, fragment);
        if (mainActivity != null && !mainActivity.isFinishing()) {
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void openPendingPage() {
        if (StringUtils.isEmpty(selectedViewId + "")) return;
        long delay = 0;
        // A new page choice clears old references, saves the page key through PageStorage, and
        // waits 500 ms. Flutter-backed pages, plus several others from 5.0.0 on, show loading mode
        // -1 instead of 1.
        if (!pendingPage.equals("")) {
            clearFragments();
            PageStorage.savePage(context, pendingPage, true);
            if (pendingPage.equals("MissionPlanner") || pendingPage.equals("AdvancedTuning") || pendingPage.equals("GPS") || (VersionUtils.isAtLeast("FCV", "5.0.0") && (pendingPage.equals("PID") || pendingPage.equals("Failsafe") || pendingPage.equals("Configuration") || pendingPage.equals("Mixer") || pendingPage.equals("Motors") || pendingPage.equals("Blackbox") || pendingPage.equals("Programming")))) {
                mainActivity.showLoading(-1);
            } else {
                mainActivity.showLoading(1);
            }
            delay = 500;
        }

        final int viewId = selectedViewId;
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pages that also exist as Flutter screens open in right_content_fl with texture
                // rendering when the firmware is at least 5.0.0. Below that the native fragment is
                // created and recorded in its field so the handler can forward replies.
                switch (viewId) {
                    case R.id.setupIcon:
                    case R.id.setupTitle:
                        setupFragment = new INAVSetupFragment();
                        // Hands over the cached battery config, which is null before the first
                        // 8195 reply.
                        setupFragment.batteryConfig = batteryConfig;
                        showFragment(setupFragment);
                        break;
                    case R.id.advancedTuningIcon:
                    case R.id.advancedTuningTitle:
                        mainActivity.showFlutterPage("INAV_ADVANCED_TUNING", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        break;
                    case R.id.adjustmentsIcon:
                    case R.id.adjustmentsTitle:
                        adjustmentsFragment = new INAVAdjustmentsFragment();
                        showFragment(adjustmentsFragment);
                        break;
                    case R.id.missionControlIcon:
                    case R.id.missionControlTitle:
                        mainActivity.showFlutterPage("INAV_MISSION_CONTROL", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        break;
                    case R.id.programmingIcon:
                    case R.id.programmingTitle:
                        mainActivity.showFlutterPage("INAV_PROGRAMMING", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        break;
                    case R.id.motorsIcon:
                    case R.id.motorsTitle:
                        if (VersionUtils.isAtLeast("FCV", "5.0.0")) {
                            mainActivity.showFlutterPage("INAV_OUTPUTS", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        } else {
                            outputsFragment = new INAVOutputsFragment();
                            showFragment(outputsFragment);
                        }
                        break;
                    case R.id.calibrationIcon:
                    case R.id.calibrationTitle:
                        calibrationFragment = new INAVCalibrationFragment();
                        showFragment(calibrationFragment);
                        break;
                    case R.id.modesIcon:
                    case R.id.modesTitle:
                        modesFragment = new INAVModesFragment();
                        showFragment(modesFragment);
                        break;
                    case R.id.pidIcon:
                    case R.id.pidTitle:
                        if (VersionUtils.isAtLeast("FCV", "5.0.0")) {
                            mainActivity.showFlutterPage("INAV_PID", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        } else {
                            pidFragment = new INAVPIDFragment();
                            showFragment(pidFragment);
                        }
                        break;
                    case R.id.blackboxIcon:
                    case R.id.blackboxTitle:
                        if (VersionUtils.isAtLeast("FCV", "5.0.0")) {
                            mainActivity.showFlutterPage("INAV_BLACKBOX", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        } else {
                            blackboxFragment = new INAVBlackboxFragment();
                            showFragment(blackboxFragment);
                        }
                        break;
                    case R.id.configurationIcon:
                    case R.id.configurationTitle:
                        if (VersionUtils.isAtLeast("FCV", "5.0.0")) {
                            mainActivity.showFlutterPage("INAV_CONFIGURATION", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        } else {
                            configurationFragment = new INAVConfigurationFragment();
                            showFragment(configurationFragment);
                        }
                        break;
                    case R.id.cliIcon:
                    case R.id.cliTitle:
                        // A CLI page is created only if none is recorded, so repeat opens without
                        // a clearFragments keep the existing one.
                        if (cliFragment == null) {
                            cliFragment = new CLIFragment();
                            showFragment(cliFragment);
                        }
                        break;
                    case R.id.receiverIcon:
                    case R.id.receiverTitle:
                        receiverFragment = new INAVReceiverFragment();
                        showFragment(receiverFragment);
                        break;
                    case R.id.osdIcon:
                    case R.id.osdTitle:
                        osdFragment = new INAVOSDFragment();
                        showFragment(osdFragment);
                        break;
                    case R.id.failsafeIcon:
                    case R.id.failsafeTitle:
                        if (VersionUtils.isAtLeast("FCV", "5.0.0")) {
                            mainActivity.showFlutterPage("INAV_FAILSAFE", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        } else {
                            failsafeFragment = new INAVFailsafeFragment();
                            showFragment(failsafeFragment);
                        }
                        break;
                    case R.id.gpsIcon:
                    case R.id.gpsTitle:
                        mainActivity.showFlutterPage("INAV_GPS", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        break;
                    case R.id.portsIcon:
                    case R.id.portsTitle:
                        portsFragment = new INAVPortsFragment();
                        showFragment(portsFragment);
                        break;
                    case R.id.ledIcon:
                    case R.id.ledTitle:
                        ledStripFragment = new INAVLEDStripFragment();
                        showFragment(ledStripFragment);
                        break;
                    case R.id.mixerIcon:
                    case R.id.mixerTitle:
                        if (VersionUtils.isAtLeast("FCV", "5.0.0")) {
                            mainActivity.showFlutterPage("INAV_MIXER", INAVMainFragment.this, RenderMode.texture, R.id.right_content_fl);
                        } else {
                            mixerFragment = new INAVMixerFragment();
                            showFragment(mixerFragment);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, delay);
        // Cleared right after posting, before the delayed runnable runs, because the runnable
        // switches on the copied view id rather than on the key.
        pendingPage = "";
    }

    public void postLogMessage(String log) {
        // Sent as code -1, so the log row is built by messageHandler's looper and gets a timestamp
        // there.
        Message name = new Message();
        name.what = -1;
        name.obj = log;
        messageHandler.sendMessage(name);
    }

    public void setSensorPanelExpanded(boolean expanded) {
        if (sensorStatusExpandable == null) return;
        // Passing true collapses the sensor panel and the menu, and passing false expands them.
        // The menu pair is driven together from leftMenuExpandable's state.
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

    public void startPolling() {
        // Does nothing in CLI mode. An existing timer is cancelled first and the new one starts
        // 500 ms later; otherwise it starts at once.
        if (BaseMainActivity.cliMode) return;
        long delay = 0;
        if (pollTimer != null) {
            stopPolling();
            delay = 500;
        }
        if (setupFragment != null && setupFragment.isAdded()) {
            pollIntervalMs = 2000;
        } else {
            pollIntervalMs = 1000;
        }
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick queues six requests, whose replies feed the status strip through
                // messageHandler. The first tick comes 1000 ms after the timer is made. The task
                // runs on the Timer's own thread and only queues, leaving the view work to the
                // handler.
                pollTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mainActivity.queueRequest(8192, 0);
                        mainActivity.queueRequest(151, 0);
                        mainActivity.queueRequest(113, 0);
                        mainActivity.queueRequest(8194, 0);
                        mainActivity.queueRequest(70, 0);
                        mainActivity.queueRequest(79, 0);
                    }
                };
                pollTimer.schedule(timerTask, 1000, pollIntervalMs);
            }
        }, delay);
    }

    public void stopPolling() {
        // Cancelling and nulling lets startPolling tell whether a timer is live, and it stops
        // further ticks.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    public void refreshAllFragments() {
        // Called after the replies to the profile change commands. Each created page reloads in
        // its own way, while modes and adjustments only get a flag set. Pages are not checked for
        // isAdded here.
        if (setupFragment != null) {
            setupFragment.onProfileChanged();
        }
        if (calibrationFragment != null) {
            calibrationFragment.onProfileChanged();
        }
        if (osdFragment != null) {
            osdFragment.onProfileChanged();
        }
        if (modesFragment != null) {
            modesFragment.reloadPending = true;
        }
        if (adjustmentsFragment != null) {
            adjustmentsFragment.pendingLoad = true;
        }
        if (pidFragment != null) {
            pidFragment.requestPidData();
        }
        if (failsafeFragment != null) {
            failsafeFragment.requestSettings();
        }
        if (portsFragment != null) {
            portsFragment.onProfileChanged();
        }
        if (configurationFragment != null) {
            configurationFragment.requestSave();
        }
        if (mixerFragment != null) {
            mixerFragment.beginMixerLoad();
        }
        if (ledStripFragment != null) {
            ledStripFragment.refreshSeatTable();
        }
        if (receiverFragment != null) {
            receiverFragment.refreshSpinners();
        }
        if (outputsFragment != null) {
            outputsFragment.requestCurrentSettings();
        }
        if (blackboxFragment != null) {
            blackboxFragment.requestStatus();
        }
    }

    public void selectMenuItem(ImageView iconView, TextView titleTv) {
        // Compares icons only, and a repeat click on the selected entry changes nothing. The new
        // entry takes the highlight colors and the previous one is set back to the dark menu
        // colors.
        if (iconView == selectedIcon) return;
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setBackgroundColor(getResources().getColor(2131099871));
        iconView.setBackgroundColor(getResources().getColor(2131099871));
        if (selectedTitle != null && selectedIcon != null) {
            selectedTitle.setTextColor(Color.parseColor("#F3F3F3"));
            selectedTitle.setBackgroundColor(Color.parseColor("#3C3C3C"));
            selectedIcon.setBackgroundColor(Color.parseColor("#3C3C3C"));
        }
        selectedIcon = iconView;
        selectedTitle = titleTv;
    }

    public void refreshLedStrip() {
        // Both LED helpers act only while the LED page is added; otherwise the call is ignored.
        if (ledStripFragment != null && ledStripFragment.isAdded()) {
            ledStripFragment.refreshSeatTable();
        }
    }

    public void requestStatusUpdate() {
        // Sets the flag before sending so the 8192 reply is recognized in handleAwaitedMessage as
        // the first step of the startup chain.
        awaitingAppliedDefaults = true;
        MspSender.register(mainActivity, 8192, null);
        mainActivity.sendData(MspCodec.buildPacket(8192, null));
    }

    public void updateLedStripAt(int ledIndex) {
        if (ledStripFragment != null && ledStripFragment.isAdded()) {
            ledStripFragment.setColorAt(ledIndex);
        }
    }

    public void openConnectedPage(boolean attemptHex) {
        // Leaves CLI mode: reconnectMode becomes 3 when a page should follow, otherwise 2, and the
        // exit-CLI command is sent.
        LedColorDialogs.showLoading(context, getString(2131820680));
        BaseMainActivity.cliMode = false;
        if (attemptHex) {
            mainActivity.reconnectMode = 3;
        } else {
            mainActivity.reconnectMode = 2;
        }
        mainActivity.sendData(AppCommand.exitCli);
        // For BLE, Wi-Fi, or USB with the one driver name checked, reconnectMode is reset to 0,
        // and when asked the pending page opens 2000 ms later. Other connection types get no
        // follow-up here.
        if (BaseMainActivity.connectionType == ConnectionType.BLE.ordinal() || (BaseMainActivity.connectionType == ConnectionType.USB.ordinal() && mainActivity.driverName.equals("Cp21xxSerialDriver")) || (BaseMainActivity.connectionType == ConnectionType.WIFI.ordinal())) {
            mainActivity.reconnectMode = 0;
            if (attemptHex) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openPendingPage();
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The menu and log toggles ignore the fast-click guard. Page items respond only when
        // DateUtils.isFastClick reports no recent click.
        if ((v.getId() == R.id.showLogBtn || v.getId() == R.id.show_btn || v.getId() == R.id.right_zz) || !DateUtils.isFastClick()) {
            // Recorded for every accepted click, toggles included. pendingPage is reset first, so
            // toggle clicks leave it empty and skip the routing below.
            selectedViewId = v.getId();
            pendingPage = "";
            switch (v.getId()) {
                case R.id.setupIcon:
                case R.id.setupTitle:
                    pendingPage = "Setup";
                    selectMenuItem(setupIcon, setupTitle);
                    break;
                case R.id.advancedTuningIcon:
                case R.id.advancedTuningTitle:
                    pendingPage = "AdvancedTuning";
                    selectMenuItem(advancedTuningIcon, advancedTuningTitle);
                    break;
                case R.id.adjustmentsIcon:
                case R.id.adjustmentsTitle:
                    pendingPage = "Adjustments";
                    selectMenuItem(adjustmentsIcon, adjustmentsTitle);
                    break;
                case R.id.missionControlIcon:
                case R.id.missionControlTitle:
                    pendingPage = "MissionPlanner";
                    selectMenuItem(missionControlIcon, missionControlTitle);
                    break;
                case R.id.programmingIcon:
                case R.id.programmingTitle:
                    pendingPage = "Programming";
                    selectMenuItem(programmingIcon, programmingTitle);
                    break;
                case R.id.motorsIcon:
                case R.id.motorsTitle:
                    pendingPage = "Motors";
                    selectMenuItem(motorsIcon, motorsTitle);
                    break;
                case R.id.calibrationIcon:
                case R.id.calibrationTitle:
                    pendingPage = "Calibration";
                    selectMenuItem(calibrationIcon, calibrationTitle);
                    break;
                case R.id.modesIcon:
                case R.id.modesTitle:
                    pendingPage = "Modes";
                    selectMenuItem(modesIcon, modesTitle);
                    break;
                case R.id.pidIcon:
                case R.id.pidTitle:
                    pendingPage = "PID";
                    selectMenuItem(pidIcon, pidTitle);
                    break;
                case R.id.blackboxIcon:
                case R.id.blackboxTitle:
                    pendingPage = "Blackbox";
                    selectMenuItem(blackboxIcon, blackboxTitle);
                    break;
                case R.id.configurationIcon:
                case R.id.configurationTitle:
                    pendingPage = "Configuration";
                    selectMenuItem(configurationIcon, configurationTitle);
                    break;
                case R.id.cliIcon:
                case R.id.cliTitle:
                    pendingPage = "CLI";
                    selectMenuItem(cliIcon, cliTitle);
                    break;
                case R.id.receiverIcon:
                case R.id.receiverTitle:
                    pendingPage = "Receiver";
                    selectMenuItem(receiverIcon, receiverTitle);
                    break;
                case R.id.osdIcon:
                case R.id.osdTitle:
                    pendingPage = "OSD";
                    selectMenuItem(osdIcon, osdTitle);
                    break;
                case R.id.failsafeIcon:
                case R.id.failsafeTitle:
                    pendingPage = "Failsafe";
                    selectMenuItem(failsafeIcon, failsafeTitle);
                    break;
                case R.id.gpsIcon:
                case R.id.gpsTitle:
                    pendingPage = "GPS";
                    selectMenuItem(gpsIcon, gpsTitle);
                    break;
                case R.id.portsIcon:
                case R.id.portsTitle:
                    pendingPage = "Ports";
                    selectMenuItem(portsIcon, portsTitle);
                    break;
                case R.id.ledIcon:
                case R.id.ledTitle:
                    pendingPage = "LED";
                    selectMenuItem(ledIcon, ledTitle);
                    break;
                case R.id.mixerIcon:
                case R.id.mixerTitle:
                    pendingPage = "Mixer";
                    selectMenuItem(mixerIcon, mixerTitle);
                    break;
                case R.id.right_zz:
                case R.id.show_btn:
                    toggleLeftMenu();
                    break;
                case R.id.showLogBtn: {
                    if (logsExpandable.isExpanded()) {
                        logsExpandable.collapse();
                    } else {
                        logsExpandable.expand();
                    }
                    break;
                }
            }
            // A CLI request in ESC passthrough first leaves passthrough through startCliMode;
            // otherwise it opens directly, even when already in CLI mode. GPS and mission planner
            // go through the permission check. Other pages open directly only outside both modes,
            // and each mode is left before the page opens.
            if (!pendingPage.equals("")) {
                if (pendingPage.equals("CLI")) {
                    if (BaseMainActivity.escPassthrough) {
                        startCliMode(true);
                        return;
                    } else {
                        openPendingPage();
                        return;
                    }
                }
                if (pendingPage.equals("GPS") || pendingPage.equals("MissionPlanner")) {
                    ensureConnected();
                } else if (!BaseMainActivity.cliMode && !BaseMainActivity.escPassthrough) {
                    openPendingPage();
                } else if (BaseMainActivity.cliMode) {
                    openConnectedPage(true);
                } else if (BaseMainActivity.escPassthrough) {
                    startCliMode(true);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mainActivity = (MainActivity) context;
        // Inflated without a parent, and views are bound before initViews and the status calls
        // that use them.
        View view = LayoutInflater.from(context).inflate(2131492913, null);
        unbinder = ButterKnife.bind(this, view);
        // Each entry resets reconnectMode, the armed warning flag and the static firmware version
        // before any reply arrives.
        mainActivity.reconnectMode = 0;
        initViews();
        mainActivity.log("Enter the INAV Main Page!");
        LedColorDialogs.armedWarningEnabled = true;
        firmwareVersion = "0.0";
        updateSerialLinkStatus();
        String title = MspCodec.getBoardName() + " | " + MspCodec.getFirmwareType() + " " + MspCodec.getFirmwareVersion();
        bordInfo.setText(title);

        // Posted so the menu has a measured width, and leftMenuOpen is forced true so the toggle
        // slides it closed.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftMenuOpen = true;
                toggleLeftMenu();
            }
        }, 300);

        if (BaseMainActivity.firmwareSupported) {
            // A real connection asks for the applied_defaults setting, whose completion reaches
            // requestRefresh as 4099. The demo connection skips to the status chain.
            if (BaseMainActivity.connectionType != ConnectionType.DEMO.ordinal()) {
                String[] commands = new String[]{"applied_defaults"};
                MspCodec.requestSettings(context, commands);
            } else {
                requestStatusUpdate();
            }
        } else if (cliIcon != null && cliTitle != null) {
            // Unsupported firmware shows the CLI page directly.
            selectMenuItem(cliIcon, cliTitle);
            clearFragments();
            cliFragment = new CLIFragment();
            showFragment(cliFragment);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending delayed task so none touches unbound views or sends packets after
        // teardown. Polling is stopped earlier, in onStop.
        messageHandler.removeCallbacksAndMessages(null);
        if (mainActivity != null) {
            MspSender.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer whenever the fragment stops, so requests are not queued while it is in
        // the background.
        stopPolling();
    }

    public void unregisterPage() {
        // Closes a Flutter page only when an engine exists and its route starts with "INAV_".
        if (mainActivity.flutterEngine != null && mainActivity.flutterRoute.startsWith("INAV_")) {
            mainActivity.closeFlutterPage(this);
        }
    }

    public void collapseLeftMenu() {
        // A close-only version of toggleLeftMenu: it does nothing when the menu is already closed.
        if (leftMenuTitleLl != null && leftMenuOpen) {
            int mWidth = leftMenuTitleLl.getMeasuredWidth();
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -mWidth));
            animSet.setDuration(300).start();
            leftMenuOpen = false;
            if (rightZz != null) {
                rightZz.setVisibility(View.GONE);
                rightZz.setOnClickListener(null);
            }
        }
    }

    public void resumeFragments() {
        // Only pages currently added are reloaded; the setup page gets onProfileChanged twice.
        if (setupFragment != null && setupFragment.isAdded()) {
            setupFragment.onProfileChanged();
            setupFragment.onProfileChanged();
        }
        if (adjustmentsFragment != null && adjustmentsFragment.isAdded()) {
            adjustmentsFragment.pendingLoad = true;
        }
        if (modesFragment != null && modesFragment.isAdded()) {
            modesFragment.reloadPending = true;
        }
        if (outputsFragment != null && outputsFragment.isAdded()) {
            outputsFragment.requestCurrentSettings();
        }
        if (receiverFragment != null && receiverFragment.isAdded()) {
            receiverFragment.refreshSpinners();
        }
    }

    public void startCliMode(boolean reconnect) {
        // Shows loading, turns off escPassthrough, and resets EscPassthrough. When reconnect is
        // true, the pending page opens 2000 ms later.
        LedColorDialogs.showLoading(context, getString(2131820679));
        BaseMainActivity.escPassthrough = false;
        EscPassthrough.reset(context);
        if (reconnect) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openPendingPage();
                }
            }, 2000);
        }
    }

    public void toggleFlutterPage(String channel) {
        if (flutter_container != null) {
            // A visible container is hidden and its page closed. Closing the presets page then
            // starts the status chain; any other channel calls resumeAfterFlutter. A hidden
            // container shows loading mode -1 and opens the channel with surface rendering.
            if (flutter_container.getVisibility() == View.VISIBLE) {
                flutter_container.setVisibility(View.GONE);
                mainActivity.closeFlutterPage(this);
                if (channel.equals("INAV_PRESETS_PAGE")) {
                    requestStatusUpdate();
                } else {
                    mainActivity.resumeAfterFlutter();
                }
            } else {
                mainActivity.showLoading(-1);
                mainActivity.showFlutterPage(channel, this, RenderMode.surface, R.id.flutter_container);
                flutter_container.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setChildrenActive(boolean active) {
        // Covers nine pages: blackbox, calibration, configuration, failsafe, mixer, ports,
        // outputs, receiver and OSD, each only while added.
        if (blackboxFragment != null && blackboxFragment.isAdded())
            blackboxFragment.setUserVisibleHint(active);
        if (calibrationFragment != null && calibrationFragment.isAdded())
            calibrationFragment.setUserVisibleHint(active);
        if (configurationFragment != null && configurationFragment.isAdded())
            configurationFragment.setUserVisibleHint(active);
        if (failsafeFragment != null && failsafeFragment.isAdded())
            failsafeFragment.setUserVisibleHint(active);
        if (mixerFragment != null && mixerFragment.isAdded())
            mixerFragment.setUserVisibleHint(active);
        if (portsFragment != null && portsFragment.isAdded())
            portsFragment.setUserVisibleHint(active);
        if (outputsFragment != null && outputsFragment.isAdded())
            outputsFragment.setUserVisibleHint(active);
        if (receiverFragment != null && receiverFragment.isAdded())
            receiverFragment.setUserVisibleHint(active);
        if (osdFragment != null && osdFragment.isAdded())
            osdFragment.setUserVisibleHint(active);
    }

    public void openSetupPage() {
        // Last step of the startup chain. It selects the setup entry, drops old page references
        // and opens setup with the cached battery config when there is one.
        if (setupIcon != null && setupTitle != null) {
            selectMenuItem(setupIcon, setupTitle);
            clearFragments();
            setupFragment = new INAVSetupFragment();
            if (batteryConfig != null) {
                setupFragment.batteryConfig = batteryConfig;
            }
            showFragment(setupFragment);
        }
    }

    public void resolveModeAndOpen() {
        // Same mode routing as onClick uses for non-CLI pages, used after the permission check
        // passes.
        if (!BaseMainActivity.cliMode && !BaseMainActivity.escPassthrough) {
            openPendingPage();
        } else if (BaseMainActivity.cliMode) {
            openConnectedPage(true);
        } else if (BaseMainActivity.escPassthrough) {
            startCliMode(true);
        }
    }

    public void reloadChildFragments() {
        // Like resumeFragments, and also makes an added CLI page call enterCliMode.
        if (setupFragment != null && setupFragment.isAdded()) {
            setupFragment.onProfileChanged();
            setupFragment.onProfileChanged();
        }
        if (adjustmentsFragment != null && adjustmentsFragment.isAdded()) {
            adjustmentsFragment.pendingLoad = true;
        }
        if (modesFragment != null && modesFragment.isAdded()) {
            modesFragment.reloadPending = true;
        }
        if (outputsFragment != null && outputsFragment.isAdded()) {
            outputsFragment.requestCurrentSettings();
        }
        if (receiverFragment != null && receiverFragment.isAdded()) {
            receiverFragment.refreshSpinners();
        }
        if (cliFragment != null && cliFragment.isAdded()) {
            cliFragment.enterCliMode();
        }
    }

    /**
     * These static helpers each forward to the instance method on the fragment passed in; the
     * message handler passes INAVMainFragment.this.
     */
    static void dispatchAfterMessage(INAVMainFragment fragment, int command) {
        fragment.handleAwaitedMessage(command);
    }

    static void toggleLeftMenuLater(INAVMainFragment fragment) {
        fragment.toggleLeftMenu();
    }

    static void applyBatteryStatus(INAVMainFragment fragment, BatteryInfo batInfo) {
        fragment.updateBattery(batInfo);
    }

    static void applyVoltage(INAVMainFragment fragment) {
        fragment.updateVoltage();
    }

    static void applySpaceStatus(INAVMainFragment fragment, Object status) {
        fragment.updateSpaceStatus(status);
    }

    static void applyArmingStatus(INAVMainFragment fragment) {
        fragment.updateArmingStatus();
    }

    static void applySensorStatus(INAVMainFragment fragment, SensorStatus sensorStatus) {
        fragment.updateSensorStatus(sensorStatus);
    }

    static void applySerialLinkStatus(INAVMainFragment fragment) {
        fragment.updateSerialLinkStatus();
    }

    // While waiting for the applied defaults, a status reply triggers the battery config
    // request, and the battery config reply opens the setup page.
    private void handleAwaitedMessage(int command) {
        if (awaitingAppliedDefaults) {
            if (command == 8192) {
                // Registers the request with MspSender before sending, as requestStatusUpdate does
                // for 8192.
                MspSender.register(mainActivity, 8195, null);
                mainActivity.sendData(MspCodec.buildPacket(8195, null));
            } else if (command == 8195) {
                // The flag is cleared before openSetupPage, so later polled 8192 replies do not
                // start the chain again.
                MspSender.clear();
                awaitingAppliedDefaults = false;
                openSetupPage();
            }
        }
    }
}
