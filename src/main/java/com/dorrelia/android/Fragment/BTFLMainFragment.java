/*
 * Hosts a tabbed flight-controller workspace: a left column of tab icons and titles, and a right
 * area into which one child fragment at a time is swapped. Tab clicks go through onClick, which
 * clears every child-fragment reference, creates the chosen fragment and commits it, so at most
 * one reference is non-null at any time. While the fragment is resumed, a timer drives pollHandler
 * to send periodic requests through MainActivity. Device text reaching sendToCli either goes to
 * the CLI tab or to MessageFactory.parseResponse along with uiHandler. uiHandler dispatches by
 * message code to the status-bar updaters, to the log panel and to whichever child-fragment
 * reference is non-null. The order is: onCreateView binds the views; onResume starts polling;
 * onPause stops it; onDestroy unbinds the views.
 */
package com.dorrelia.android.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b.ConfigStore;
import app.config.VersionUtils;
import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.BaseApplication;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import protocol.MessageFactory;

import e.BatteryLimits;
import e.DeviceStatusData;
import e.ConfigBundle;
import e.StorageInfo;

import app.util.LedColorDialogs;
import app.util.StringUtils;
import helper.TimeUtil;

import view.HighlightBuilder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Fragment that owns the tab menu, the status indicators, the log panel and the child fragment
 * shown on the right; it is its own click listener for every tab, the log button, the menu button
 * and the overlay.
 */
public class BTFLMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, captured in onCreateView; it is cast to MainActivity for logging and sending
     * requests, so this fragment only works inside a MainActivity.
     */
    Context context;
    /**
     * These views are filled by ButterKnife in onCreateView and cleared again by unbind in
     * onDestroy, which is why later updaters null-check the views they touch.
     */
    @BindView(R.id.show_log_btn)
    RelativeLayout showLogBtn;
    @BindView(R.id.setup_icon_ll)
    LinearLayout setupIconLl;
    @BindView(R.id.ports_icon_ll)
    LinearLayout portsIconLl;
    @BindView(R.id.configuration_icon_ll)
    LinearLayout configurationIconLl;
    @BindView(R.id.battery_icon_ll)
    LinearLayout batteryIconLl;
    @BindView(R.id.pid_icon_ll)
    LinearLayout pidIconLl;
    @BindView(R.id.receiver_icon_ll)
    LinearLayout receiverIconLl;
    @BindView(R.id.modes_icon_ll)
    LinearLayout modesIconLl;
    @BindView(R.id.motors_icon_ll)
    LinearLayout motorsIconLl;
    @BindView(R.id.osd_icon_ll)
    LinearLayout osdIconLl;
    @BindView(R.id.led_icon_ll)
    LinearLayout ledIconLl;
    @BindView(R.id.blackbox_icon_ll)
    LinearLayout blackboxIconLl;
    @BindView(R.id.cli_icon_ll)
    LinearLayout cliIconLl;
    @BindView(R.id.device_status_icon_ll)
    LinearLayout deviceStatusIconLl;
    /**
     * Collapsible log panel that receives the TextViews appended by uiHandler; the log button
     * toggles it.
     */
    @BindView(R.id.logs_expandable)
    ExpandableLayout logsExpandable;
    @BindView(R.id.left_menu_show_expandable)
    ExpandableLayout leftMenuShowExpandable;
    @BindView(R.id.logs_sv)
    ScrollView logsSv;
    @BindView(R.id.logs_content)
    LinearLayout logsContent;
    @BindView(R.id.sensor_status_expandable)
    ExpandableLayout sensorStatusExpandable;
    @BindView(R.id.left_menu_expandable)
    ExpandableLayout leftMenuExpandable;
    @BindView(R.id.show_btn)
    LinearLayout showBtn;
    /**
     * Content column that toggleRightMenu slides sideways with translationX.
     */
    @BindView(R.id.right_content_rl)
    RelativeLayout rightContentRl;
    @BindView(R.id.setup_title)
    TextView setupTitle;
    @BindView(R.id.ports_title)
    TextView portsTitle;
    @BindView(R.id.configuration_title)
    TextView configurationTitle;
    @BindView(R.id.battery_title)
    TextView batteryTitle;
    @BindView(R.id.pid_title)
    TextView pidTitle;
    @BindView(R.id.receiver_title)
    TextView receiverTitle;
    @BindView(R.id.modes_title)
    TextView modesTitle;
    @BindView(R.id.motors_title)
    TextView motorsTitle;
    @BindView(R.id.osd_title)
    TextView osdTitle;
    @BindView(R.id.led_title)
    TextView ledTitle;
    @BindView(R.id.blackbox_title)
    TextView blackboxTitle;
    @BindView(R.id.cli_title)
    TextView cliTitle;
    @BindView(R.id.osd_icon_line)
    View osdIconLine;
    @BindView(R.id.osd_title_line)
    View osdTitleLine;
    @BindView(R.id.led_icon_line)
    View ledIconLine;
    @BindView(R.id.led_title_line)
    View ledTitleLine;
    @BindView(R.id.device_status_icon)
    ImageView deviceStatusIcon;
    @BindView(R.id.device_status_title)
    TextView deviceStatusTitle;
    @BindView(R.id.setup_icon)
    ImageView setupIcon;
    @BindView(R.id.ports_icon)
    ImageView portsIcon;
    @BindView(R.id.configuration_icon)
    ImageView configurationIcon;
    @BindView(R.id.battery_icon)
    ImageView batteryIcon;
    @BindView(R.id.pid_icon)
    ImageView pidIcon;
    @BindView(R.id.receiver_icon)
    ImageView receiverIcon;
    @BindView(R.id.modes_icon)
    ImageView modesIcon;
    @BindView(R.id.motors_icon)
    ImageView motorsIcon;
    @BindView(R.id.osd_icon)
    ImageView osdIcon;
    @BindView(R.id.led_icon)
    ImageView ledIcon;
    @BindView(R.id.blackbox_icon)
    ImageView blackboxIcon;
    @BindView(R.id.cli_icon)
    ImageView cliIcon;
    /**
     * Battery gauge recoloured and filled by updateBatteryBar whenever a code-32 message arrives.
     */
    @BindView(R.id.bettery_progress_bar)
    ProgressBar betteryProgressBar;
    /**
     * Overlay shown while the menu is open; tapping it calls toggleRightMenu through onClick, and
     * its listener is attached or removed as the menu opens or closes.
     */
    @BindView(R.id.right_zz)
    View rightZz;
    /**
     * Each sensor has an icon and a label that setSensorStatusColor colours together.
     */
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
    @BindView((R.id.voltage_tv))
    TextView voltageTv;
    /**
     * The arming and failsafe indicators are driven by updateArmingStatus from the mode flags.
     */
    @BindView(R.id.motor_arming_status)
    ImageView motorArmingStatus;
    /**
     * Coloured by updateSerialLinkStatus according to how recently a device message was recorded.
     */
    @BindView(R.id.serial_link_status)
    ImageView serialLinkStatus;
    @BindView(R.id.left_menu_title_ll)
    LinearLayout leftMenuTitleLl;
    /**
     * Shows the free storage text, or "none", computed once in updateSpaceStatus.
     */
    @BindView(R.id.space_status)
    TextView spaceStatus;
    @BindView(R.id.failsafe_mode_status)
    ImageView failsafeModeStatus;

    /**
     * The currently highlighted tab; selectTab compares against selectedIconLl to skip
     * re-selecting it, and uses all three fields to restore the previous tab's colours.
     */
    LinearLayout selectedIconLl;
    ImageView selectedIcon;
    TextView selectedTitle;

    /**
     * One reference per tab fragment. uiHandler forwards device messages only to non-null
     * references, and clearFragmentRefs nulls all of them before each new tab is assigned.
     */
    SetupFragment setupFragment = null;
    PortsFragment portsFragment = null;
    ConfigurationFragment configurationFragment = null;
    PowerAndBatteryFragment batteryFragment = null;
    PIDFragment pidFragment = null;
    ReceiverFragment receiverFragment = null;
    ModesFragment modesFragment = null;
    MotorsFragment motorsFragment = null;
    OSDFragment osdFragment = null;
    LEDStripFragment ledStripFragment = null;
    BlackboxFragment blackboxFragment = null;
    CLIFragment cliFragment = null;
    DeviceStatusFragment deviceStatusFragment = null;

    /**
     * Returned by ButterKnife.bind and used in onDestroy to release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Non-null only while polling runs; startPolling and stopPolling both use it as their guard.
     */
    Timer pollTimer;
    /**
     * Set by any uiHandler case that produces a log line; the code after the switch builds the
     * line and resets it to false.
     */
    boolean logPending = false;
    /**
     * True while the menu is considered open; toggleRightMenu reads it to choose the slide
     * direction, then flips it.
     */
    boolean menuOpen = true;
    /**
     * Static, so it is shared by all instances; it is reset to "0.0" each time the view is
     * created.
     */
    public static String versionText = "0.0";

    /**
     * Inflates and binds the layout, wires the listeners, logs entry, resets the armed-warning
     * flag and version text, and reads the link and storage status once. It then posts two delayed
     * steps: at 200 ms toggleRightMenu, which needs leftMenuTitleLl to have been measured because
     * its measured width is 0 before a layout pass; at 500 ms showSetupTab, which fills the right
     * column.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // Inflating with a null parent means the layout's root LayoutParams are not resolved
        // against a container.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_btfl_main_layout, null);
        // Binding has to come first, because bindClickListeners and the status updaters
        // dereference the bound fields.
        unbinder = ButterKnife.bind(this, view);

        bindClickListeners();
        ((MainActivity) context).writeLog("Enter the assistant interface!");
        // Re-arms the armed warning so that updateArmingStatus can show it again in this session.
        LedColorDialogs.armedWarningEnabled = true;
        versionText = "0.0";
        // Both updaters read cached values from MessageFactory, so the indicators show whatever
        // state was last recorded before this view existed.
        updateSerialLinkStatus();
        updateSpaceStatus();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleRightMenu();
            }
        }, 200);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSetupTab();
            }
        }, 500);
        return view;
    }

    /**
     * Releases the ButterKnife bindings; the view fields become null, so later handler messages
     * rely on the null checks in the updaters.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Routes raw device text. A null string is ignored. While the CLI fragment is attached, the
     * text is formatted and appended only if MainActivity.cliMode is set, and otherwise dropped.
     * Without an attached CLI fragment, the text goes to MessageFactory.parseResponse together
     * with uiHandler, so whatever it yields arrives in uiHandler's dispatch.
     */
    public void sendToCli(String str) {
        if (str != null) {
            if (cliFragment != null && cliFragment.isAdded()) {
                if (MainActivity.cliMode) {
                    String tempStr = MessageFactory.formatCliOutput(str);
                    cliFragment.appendText(tempStr);
                }
            } else {
                MessageFactory.parseResponse(str, uiHandler);
            }
        }
    }

    /**
     * Forwards to the CLI fragment only while it is attached; the tab switches call this before
     * leaving CLI mode.
     */
    public void refreshCli() {
        if (cliFragment != null && cliFragment.isAdded()) {
            cliFragment.refresh();
        }
    }

    /**
     * Queues a log line as code -1 instead of touching views directly; Handler.sendMessage may be
     * called from any thread, and the line is built on uiHandler's looper, where the timestamp is
     * also added.
     */
    public void postLogMessage(String content) {
        Message msg = new Message();
        msg.what = -1;
        msg.obj = content;
        uiHandler.sendMessage(msg);
    }

    /**
     * Polling runs only between onResume and onPause, so the device is not queried while the
     * fragment is in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    /**
     * Cancels any existing timer first, so at most one timer is live. The first tick comes after
     * 500 ms and then one every 1000 ms. The TimerTask runs on the Timer's own thread, so it only
     * posts code 100, and pollHandler does the sending on its looper.
     */
    public void startPolling() {
        if (pollTimer != null) {
            stopPolling();
        }
        pollTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                pollHandler.sendEmptyMessage(100);
            }
        };
        pollTimer.schedule(task, 500L, 1000L);
    }

    /**
     * Cancelling stops future ticks, and removeMessages(100) drops ticks already queued, so no
     * request is sent after the pause. Runnables posted to pollHandler by onClick carry a
     * different what value and are not removed here.
     */
    public void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
            pollHandler.removeMessages(100);
        }
    }

    /**
     * The LED fragment receives the colour index only when it is both created and attached;
     * otherwise the call does nothing.
     */
    public void updateLedStrip(int level) {
        if (ledStripFragment != null && ledStripFragment.isAdded()) {
            ledStripFragment.applyColorIndex(level);
        }
    }

    /**
     * Same attached-only guard as updateLedStrip, for refreshing the LED fragment's table.
     */
    public void refreshLedStrip() {
        if (ledStripFragment != null && ledStripFragment.isAdded()) {
            ledStripFragment.refreshSeatTable();
        }
    }

    /**
     * Every tab's icon container and title share this fragment as listener, so either one selects
     * the tab. Every icon except setup starts disabled, which is the unselected look that
     * selectTab later toggles. The overlay rightZz is not registered here; toggleRightMenu
     * attaches it.
     */
    private void bindClickListeners() {
        setupIconLl.setOnClickListener(this);
        setupTitle.setOnClickListener(this);
        portsIconLl.setOnClickListener(this);
        portsTitle.setOnClickListener(this);
        configurationIconLl.setOnClickListener(this);
        configurationTitle.setOnClickListener(this);
        batteryIconLl.setOnClickListener(this);
        batteryTitle.setOnClickListener(this);
        pidIconLl.setOnClickListener(this);
        pidTitle.setOnClickListener(this);
        receiverIconLl.setOnClickListener(this);
        receiverTitle.setOnClickListener(this);
        modesIconLl.setOnClickListener(this);
        modesTitle.setOnClickListener(this);
        motorsIconLl.setOnClickListener(this);
        motorsTitle.setOnClickListener(this);
        osdIconLl.setOnClickListener(this);
        osdTitle.setOnClickListener(this);
        ledIconLl.setOnClickListener(this);
        ledTitle.setOnClickListener(this);
        blackboxIconLl.setOnClickListener(this);
        blackboxTitle.setOnClickListener(this);
        cliIconLl.setOnClickListener(this);
        cliTitle.setOnClickListener(this);
        deviceStatusIconLl.setOnClickListener(this);
        deviceStatusTitle.setOnClickListener(this);
        showBtn.setOnClickListener(this);
        portsIcon.setEnabled(false);
        configurationIcon.setEnabled(false);
        batteryIcon.setEnabled(false);
        pidIcon.setEnabled(false);
        receiverIcon.setEnabled(false);
        modesIcon.setEnabled(false);
        motorsIcon.setEnabled(false);
        osdIcon.setEnabled(false);
        ledIcon.setEnabled(false);
        blackboxIcon.setEnabled(false);
        cliIcon.setEnabled(false);
        deviceStatusIcon.setEnabled(false);
        showLogBtn.setOnClickListener(this);

        // Setup is the only icon left enabled, matching the tab that showSetupTab displays first.
        setupIcon.setEnabled(true);
        updateOsdLedVisibility();
    }

    /**
     * Shows or hides the OSD and LED Strip tabs, each with its icon container, title and divider
     * lines. It tests the flag bits from ConfigStore against the stored API version through
     * BitUtils.isBitSet. GONE rather than INVISIBLE removes the rows from layout, so the remaining
     * tabs close up.
     */
    public void updateOsdLedVisibility() {
        int apiVersion = ConfigStore.getApiVersion();
        if (StringUtils.isNotEmpty("" + apiVersion)) {
            if (BitUtils.isBitSet(apiVersion, ConfigStore.getOsdFlag())) {
                osdIconLine.setVisibility(View.VISIBLE);
                osdTitleLine.setVisibility(View.VISIBLE);
                osdIconLl.setVisibility(View.VISIBLE);
                osdTitle.setVisibility(View.VISIBLE);
            } else {
                osdIconLine.setVisibility(View.GONE);
                osdTitleLine.setVisibility(View.GONE);
                osdIconLl.setVisibility(View.GONE);
                osdTitle.setVisibility(View.GONE);
            }

            if (BitUtils.isBitSet(apiVersion, ConfigStore.getLedFlag())) {
                ledIconLine.setVisibility(View.VISIBLE);
                ledTitleLine.setVisibility(View.VISIBLE);
                ledIconLl.setVisibility(View.VISIBLE);
                ledTitle.setVisibility(View.VISIBLE);
            } else {
                ledIconLine.setVisibility(View.GONE);
                ledTitleLine.setVisibility(View.GONE);
                ledIconLl.setVisibility(View.GONE);
                ledTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records setup as the selected tab in the three selection fields, then passes the same views
     * to selectTab, clears every fragment reference and commits a new SetupFragment.
     */
    private void showSetupTab() {
        selectedIconLl = setupIconLl;
        selectedIcon = setupIcon;
        selectedTitle = setupTitle;
        selectTab(setupIconLl, setupIcon, setupTitle);
        clearFragmentRefs();
        setupFragment = new SetupFragment();
        showFragment(setupFragment);
    }

    /**
     * Dispatches every click by view id. Each tab case sends an analytics event and then branches
     * on MainActivity.cliMode. Outside CLI mode it switches immediately with selectTab,
     * clearFragmentRefs and a fresh fragment. In CLI mode it shows the exiting dialog and
     * refreshes the CLI. Only when connectionType is 1 does it schedule, 2000 ms later, the
     * dismissal, the switch and MainActivity.onCliExit. For any other connection type this method
     * switches nothing in CLI mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The log button toggles the panel according to its current expanded state.
            case R.id.show_log_btn:
                if (logsExpandable.isExpanded()) {
                    logsExpandable.collapse();
                } else {
                    logsExpandable.expand();
                }
                break;
            case R.id.show_btn:
                toggleRightMenu();
                break;
            // The overlay shares the menu button's action, so a tap outside the menu closes it.
            case R.id.right_zz:
                toggleRightMenu();
                break;
            case R.id.setup_icon_ll:
            case R.id.setup_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Setup");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        // The delayed switch runs on pollHandler, so stopPolling does not cancel
                        // it. isAdded guards against the fragment having been detached during the
                        // 2 s, because the child fragment manager cannot be used then; onCliExit
                        // is still called either way.
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(setupIconLl, setupIcon, setupTitle);
                                    clearFragmentRefs();
                                    setupFragment = new SetupFragment();
                                    showFragment(setupFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(setupIconLl, setupIcon, setupTitle);
                    clearFragmentRefs();
                    setupFragment = new SetupFragment();
                    showFragment(setupFragment);
                }
                break;
            case R.id.ports_icon_ll:
            case R.id.ports_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Ports");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(portsIconLl, portsIcon, portsTitle);
                                    clearFragmentRefs();
                                    portsFragment = new PortsFragment();
                                    showFragment(portsFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(portsIconLl, portsIcon, portsTitle);
                    clearFragmentRefs();
                    portsFragment = new PortsFragment();
                    showFragment(portsFragment);
                }
                break;
            case R.id.configuration_icon_ll:
            case R.id.configuration_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Configuration");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(configurationIconLl, configurationIcon, configurationTitle);
                                    clearFragmentRefs();
                                    configurationFragment = new ConfigurationFragment();
                                    showFragment(configurationFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(configurationIconLl, configurationIcon, configurationTitle);
                    clearFragmentRefs();
                    configurationFragment = new ConfigurationFragment();
                    showFragment(configurationFragment);
                }
                break;
            case R.id.battery_icon_ll:
            case R.id.battery_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Power&Battery");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(batteryIconLl, batteryIcon, batteryTitle);
                                    clearFragmentRefs();
                                    batteryFragment = new PowerAndBatteryFragment();
                                    showFragment(batteryFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(batteryIconLl, batteryIcon, batteryTitle);
                    clearFragmentRefs();
                    batteryFragment = new PowerAndBatteryFragment();
                    showFragment(batteryFragment);
                }
                break;
            case R.id.pid_icon_ll:
            case R.id.pid_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "PID Tuning");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(pidIconLl, pidIcon, pidTitle);
                                    clearFragmentRefs();
                                    pidFragment = new PIDFragment();
                                    showFragment(pidFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(pidIconLl, pidIcon, pidTitle);
                    clearFragmentRefs();
                    pidFragment = new PIDFragment();
                    showFragment(pidFragment);
                }
                break;
            case R.id.receiver_icon_ll:
            case R.id.receiver_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Receiver");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(receiverIconLl, receiverIcon, receiverTitle);
                                    clearFragmentRefs();
                                    receiverFragment = new ReceiverFragment();
                                    showFragment(receiverFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(receiverIconLl, receiverIcon, receiverTitle);
                    clearFragmentRefs();
                    receiverFragment = new ReceiverFragment();
                    showFragment(receiverFragment);
                }
                break;
            case R.id.modes_icon_ll:
            case R.id.modes_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Modes");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(modesIconLl, modesIcon, modesTitle);
                                    clearFragmentRefs();
                                    modesFragment = new ModesFragment();
                                    showFragment(modesFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(modesIconLl, modesIcon, modesTitle);
                    clearFragmentRefs();
                    modesFragment = new ModesFragment();
                    showFragment(modesFragment);
                }
                break;
            case R.id.motors_icon_ll:
            case R.id.motors_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Motors");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(motorsIconLl, motorsIcon, motorsTitle);
                                    clearFragmentRefs();
                                    motorsFragment = new MotorsFragment();
                                    showFragment(motorsFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(motorsIconLl, motorsIcon, motorsTitle);
                    clearFragmentRefs();
                    motorsFragment = new MotorsFragment();
                    showFragment(motorsFragment);
                }
                break;
            case R.id.osd_icon_ll:
            case R.id.osd_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "OSD");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(osdIconLl, osdIcon, osdTitle);
                                    clearFragmentRefs();
                                    osdFragment = new OSDFragment();
                                    showFragment(osdFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(osdIconLl, osdIcon, osdTitle);
                    clearFragmentRefs();
                    osdFragment = new OSDFragment();
                    showFragment(osdFragment);
                }
                break;
            case R.id.led_icon_ll:
            case R.id.led_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "LED Strip");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(ledIconLl, ledIcon, ledTitle);
                                    clearFragmentRefs();
                                    ledStripFragment = new LEDStripFragment();
                                    showFragment(ledStripFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(ledIconLl, ledIcon, ledTitle);
                    clearFragmentRefs();
                    ledStripFragment = new LEDStripFragment();
                    showFragment(ledStripFragment);
                }
                break;
            case R.id.blackbox_icon_ll:
            case R.id.blackbox_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "Blackbox");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(blackboxIconLl, blackboxIcon, blackboxTitle);
                                    clearFragmentRefs();
                                    blackboxFragment = new BlackboxFragment();
                                    showFragment(blackboxFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(blackboxIconLl, blackboxIcon, blackboxTitle);
                    clearFragmentRefs();
                    blackboxFragment = new BlackboxFragment();
                    showFragment(blackboxFragment);
                }
                break;
            // The CLI tab switches only when no CLI fragment exists, so repeated taps keep the
            // current console. It has no cliMode branch, because entering CLI needs no exit delay.
            case R.id.cli_icon_ll:
            case R.id.cli_title:
                BaseApplication.trackEvent("Click-Event", "TAB", "CLI");
                if (cliFragment == null) {
                    selectTab(cliIconLl, cliIcon, cliTitle);
                    clearFragmentRefs();
                    cliFragment = new CLIFragment();
                    showFragment(cliFragment);
                }
                break;
            case R.id.device_status_icon_ll:
            case R.id.device_status_title:
                // Device Status follows the same cliMode and connectionType pattern as the other
                // tabs.
                BaseApplication.trackEvent("Click-Event", "TAB", "Device Status");
                if (MainActivity.cliMode) {
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    refreshCli();
                    if (MainActivity.connectionType == 1) {
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LedColorDialogs.dismiss();
                                if (isAdded()) {
                                    selectTab(deviceStatusIconLl, deviceStatusIcon, deviceStatusTitle);
                                    clearFragmentRefs();
                                    deviceStatusFragment = new DeviceStatusFragment();
                                    showFragment(deviceStatusFragment);
                                }
                                ((MainActivity) context).onCliExit();
                            }
                        }, 2000);
                    }
                } else {
                    selectTab(deviceStatusIconLl, deviceStatusIcon, deviceStatusTitle);
                    clearFragmentRefs();
                    deviceStatusFragment = new DeviceStatusFragment();
                    showFragment(deviceStatusFragment);
                }
                break;
        }
    }

    /**
     * Nulling all 13 references stops uiHandler from routing to the outgoing fragment even before
     * the replace transaction commits. Callers must assign the new reference after this call, or
     * it would be wiped too.
     */
    private void clearFragmentRefs() {
        setupFragment = null;
        pidFragment = null;
        receiverFragment = null;
        batteryFragment = null;
        modesFragment = null;
        motorsFragment = null;
        osdFragment = null;
        ledStripFragment = null;
        blackboxFragment = null;
        cliFragment = null;
        portsFragment = null;
        configurationFragment = null;
        deviceStatusFragment = null;
    }

    /**
     * Does nothing when the requested container is already the selected one. Otherwise it enables
     * the new icon and paints its container and title yellow with black text, then returns the
     * previous tab to white text on dark grey and disables its icon. The null checks cover the
     * first selection, when no previous tab is recorded.
     */
    public void selectTab(LinearLayout selectIconLl, ImageView selectIcon, TextView selectTitle) {
        if (selectIconLl != selectedIconLl) {
            selectIcon.setEnabled(true);
            selectTitle.setTextColor(Color.parseColor("#000000"));
            selectIconLl.setBackgroundColor(Color.parseColor("#FFD100"));
            selectTitle.setBackgroundColor(Color.parseColor("#FFD100"));
            if (selectedIcon != null)
                selectedIcon.setEnabled(false);
            if (selectedTitle != null) {
                selectedTitle.setTextColor(Color.parseColor("#FFFFFF"));
                selectedTitle.setBackgroundColor(Color.parseColor("#3C3C3C"));
            }
            if (selectedIconLl != null) {
                selectedIconLl.setBackgroundColor(Color.parseColor("#3C3C3C"));
            }
            selectedIconLl = selectIconLl;
            selectedIcon = selectIcon;
            selectedTitle = selectTitle;
        }
    }

    /**
     * Replaces whatever sits in right_content_fl through the child fragment manager.
     * commitAllowingStateLoss lets the delayed tab switches commit after instance state was saved
     * without throwing IllegalStateException, but such a transaction is not restored if the
     * activity is recreated.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.right_content_fl, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Receives the timer ticks (code 100) on the looper that created the fragment and sends the
     * status requests through MainActivity. Codes 101 and 110 go out on every tick; code 32 is
     * added only when VersionUtils reports the "API" version at or above 1.33.0. uiHandler's cases
     * for the same codes refresh the status indicators.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    ((MainActivity) context).sendRequest(MessageFactory.buildRequest(101, null));
                    ((MainActivity) context).sendRequest(MessageFactory.buildRequest(110, null));
                    if (VersionUtils.isAtLeast("API", "1.33.0")) {
                        ((MainActivity) context).sendRequest(MessageFactory.buildRequest(32, null));
                    }
                    break;

            }
        }
    };

    /**
     * Central dispatcher for device results and log lines. Each case forwards msg.what and msg.obj
     * to the non-null tab references listed under it, so only the tab on screen reacts. Some codes
     * also update the status bar regardless of the tab. After the switch, any case that set
     * logPending gets a line appended to the log panel.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String logItem = "";
            // process the replay from Device
            switch (msg.what) {
                // String concatenation turns a null payload into the text "null", so
                // postLogMessage(null) logs the timestamp followed by "null".
                case -1:
                    logItem = TimeUtil.getTimestamp() + (String) msg.obj;
                    logPending = true;
                    break;
                // These codes concern only the configuration tab and are dropped while another tab
                // is shown.
                case 10:
                case 38:
                case 61:
                case 96:
                case 126:
                case 132:
                case 133:
                case 184:
                case 240:
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    break;
                // The battery gauge updates on every code-32 message, whichever tab is open. The
                // cast requires a BatteryLimits payload, or a ClassCastException is thrown before
                // any forwarding.
                case 32:
                    updateBatteryBar((BatteryLimits) msg.obj);
                    if (batteryFragment != null) {
                        batteryFragment.handleBatteryMessage(msg.what, msg.obj);
                    }
                    break;
                case 33:
                case 37:
                case 41:
                case 57:
                case 207:
                    if (batteryFragment != null) {
                        batteryFragment.handleBatteryMessage(msg.what, msg.obj);
                    }
                    break;
                case 34:
                case 119:
                    if (modesFragment != null) {
                        modesFragment.handleCommand(msg.what, msg.obj);
                    }
                    break;
                // Code 36 fans out to six tabs; since at most one reference is non-null, only the
                // visible tab among them receives it.
                case 36:
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (batteryFragment != null) {
                        batteryFragment.handleBatteryMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(msg.what, msg.obj);
                    }
                    break;
                case 40:
                case 56:
                case 128:
                case 129:
                case 130:
                    if (batteryFragment != null) {
                        batteryFragment.handleBatteryMessage(msg.what, msg.obj);
                    }
                    break;
                case 42:
                    if (setupFragment != null) {
                        setupFragment.handleSetupMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                    }
                    break;
                case 44:
                    if (portsFragment != null) {
                        portsFragment.handleMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                    }
                    break;
                case 46:
                case 48:
                case 127:
                    if (ledStripFragment != null) {
                        ledStripFragment.handleMessage(msg.what, msg.obj);
                    }
                    break;
                case 50:
                case 64:
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                    }
                    break;
                case 54:
                    if (portsFragment != null) {
                        portsFragment.handleMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    break;
                // These codes are logged from their string payload, and the ports tab gets the
                // code with a null payload rather than the text.
                case 55:
                case 217:
                    logItem = "" + (String) msg.obj;
                    logPending = true;
                    if (portsFragment != null) {
                        portsFragment.handleMessage(msg.what, null);
                    }
                    break;
                case 59:
                case 92:
                case 94:
                case 112:
                case 117:
                case 183:
                case 210:
                case 219:
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                    }
                    break;
                case 70:
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(msg.what, msg.obj);
                    }
                    break;
                case 72:
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(msg.what, msg.obj);
                    }
                    break;
                case 79:
                case 80:
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(msg.what, msg.obj);
                    }
                    break;
                case 84:
                case 85:
                    if (osdFragment != null) {
                        osdFragment.handleFcMessage(msg.what, msg.obj);
                    }
                    break;
                case 90:
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                    }
                    break;
                // Sensor and arming indicators refresh from MessageFactory state on every code-101
                // message, independent of the tab. The device-status tab expects a
                // DeviceStatusData payload for its cycle time and I2C error count.
                case 101:
                    updateSensorStatus();
                    updateArmingStatus();
                    if (modesFragment != null) {
                        modesFragment.handleCommand(msg.what, msg.obj);
                    }
                    if (deviceStatusFragment != null) {
                        DeviceStatusData deviceData = (DeviceStatusData) msg.obj;
                        deviceStatusFragment.setCycleTimeAndI2cError(deviceData.getCycleTime(), deviceData.getI2cError());
                    }
                    break;
                case 102:
                case 103:
                case 104:
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                    }
                    break;
                case 105:
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleCommand(msg.what, msg.obj);
                    }
                    break;
                case 106:
                case 108:
                    if (setupFragment != null) {
                        setupFragment.handleSetupMessage(msg.what, msg.obj);
                    }
                    break;
                // The link indicator and voltage text refresh on each code-110 message before the
                // setup tab sees it.
                case 110:
                    updateSerialLinkStatus();
                    updateVoltage();
                    if (setupFragment != null) {
                        setupFragment.handleSetupMessage(msg.what, msg.obj);
                    }
                    break;
                case 111:
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                    }
                    break;
                case 114:
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (batteryFragment != null) {
                        batteryFragment.handleBatteryMessage(msg.what, msg.obj);
                    }
                    break;
                case 116:
                    if (modesFragment != null) {
                        modesFragment.handleCommand(msg.what, msg.obj);
                    }
                    break;
                case 124:
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                    }
                    break;
                case 125:
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                    }
                    break;
                case 131:
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                    }
                    break;
                // The payload is cast to ConfigBundle before any null check, so a code-150 message
                // must carry one even when the device-status tab is not shown. That tab gets the
                // cycle time, the I2C error count and the CPU load.
                case 150:
                    ConfigBundle statusData = (ConfigBundle) msg.obj;
                    if (setupFragment != null) {
                        setupFragment.handleSetupMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                    }
                    if (deviceStatusFragment != null) {
                        deviceStatusFragment.setCycleTimeAndI2cError(statusData.getCycleTime(), statusData.getI2cError());
                        deviceStatusFragment.setCpuLoad(statusData.getCpuLoad());
                    }
                    break;
                // Logs at once, then tells the setup tab 2000 ms later with a null payload.
                // setupFragment is read when the runnable fires, so if the user has switched tabs
                // by then, nothing is forwarded.
                case 205:
                    logItem = "" + (String) msg.obj;
                    logPending = true;
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (setupFragment != null) {
                                setupFragment.handleSetupMessage(205, null);
                            }
                        }
                    }, 2000);
                    break;
                // Same delayed, null-payload notice as code 205, for code 206.
                case 206:
                    logItem = "" + (String) msg.obj;
                    logPending = true;
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (setupFragment != null) {
                                setupFragment.handleSetupMessage(206, null);
                            }
                        }
                    }, 2000);
                    break;
                case 208:
                    logItem = "" + (String) msg.obj;
                    logPending = true;
                    if (setupFragment != null) {
                        setupFragment.handleSetupMessage(msg.what, msg.obj);
                    }
                    break;
                // Code 250 is logged and offered to every tab except CLI and device status. The
                // tabs from modes onward also dismiss the shared dialog after handling it;
                // configuration, ports and blackbox do not.
                case 250:
                    logItem = "" + (String) msg.obj;
                    logPending = true;
                    if (configurationFragment != null) {
                        configurationFragment.applyResponse(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.handleMessage(msg.what, msg.obj);
                    }
                    if (blackboxFragment != null) {
                        blackboxFragment.handleMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.handleCommand(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    if (batteryFragment != null) {
                        batteryFragment.handleBatteryMessage(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    if (setupFragment != null) {
                        setupFragment.handleSetupMessage(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    if (pidFragment != null) {
                        pidFragment.handleResponse(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onReceiverMessage(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    if (motorsFragment != null) {
                        motorsFragment.handleEvent(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    if (osdFragment != null) {
                        osdFragment.handleFcMessage(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    if (ledStripFragment != null) {
                        ledStripFragment.handleMessage(msg.what, msg.obj);
                        LedColorDialogs.dismiss();
                    }
                    break;
            }
            // Builds one 10 sp grey TextView per log line. Text containing both '<' and '>' is
            // highlighted amber between those delimiters. Otherwise text with both '[' and ']' is
            // highlighted red. The '<>' test runs first, so "[E] <x>" gets the amber style.
            if (logPending) {
                TextView logItemTxt = new TextView(context);
                logItemTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                logItemTxt.setTextColor(Color.parseColor("#A9A9A9"));
                logItemTxt.setPadding(0, 0, 0, 5);
                if (logItem.contains("<") && logItem.contains(">")) {
                    logItemTxt.setText(HighlightBuilder.of(logItem)
                            .setDelimiters("<>").setHighlightColor(0xFFF6B833)
                            .setNormalColor(0xFFA9A9A9).build()
                    );
                } else if (logItem.contains("[") && logItem.contains("]")) {
                    logItemTxt.setText(HighlightBuilder.of(logItem)
                            .setDelimiters("[]")
                            .setHighlightColor(0xFFC90032)
                            .setNormalColor(0xFFA9A9A9).build());
                } else {
                    logItemTxt.setText(logItem);
                }
                // After onDestroy the container is null and the line is dropped, but logPending is
                // still reset below.
                if (logsContent != null) {
                    logsContent.addView(logItemTxt);
                }
                logPending = false;
                // Scrolling is posted 200 ms later so it runs after the new child has been laid
                // out; scrolling immediately would stop short of it.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (logsSv != null) {
                            logsSv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                }, 200);
            }
        }
    };

    /**
     * Lights each sensor from BitUtils.hasSensor. The gyro additionally needs
     * MessageFactory.getGyroState() to equal "0" or "2"; any other state shows it as off even when
     * the sensor is present.
     */
    private void updateSensorStatus() {
        setSensorStatusColor(accelStatus, accelTv, BitUtils.hasSensor("acc") ? 1 : 0);
        setSensorStatusColor(gyroStatus, gyroTv, (MessageFactory.getGyroState().equals("0") || MessageFactory.getGyroState().equals("2")) && BitUtils.hasSensor("gyro") ? 1 : 0);
        setSensorStatusColor(baroStatus, baroTv, BitUtils.hasSensor("baro") ? 1 : 0);
        setSensorStatusColor(magStatus, magTv, BitUtils.hasSensor("mag") ? 1 : 0);
        setSensorStatusColor(gpsStatus, gpsTv, BitUtils.hasSensor("gps") ? 1 : 0);
        setSensorStatusColor(sonarStatus, sonarTv, BitUtils.hasSensor("sonar") ? 1 : 0);
    }

    /**
     * 1 means active (status colour and light text) and 0 means inactive (grey colour and dark
     * text). Any other value only turns the text red and leaves the icon background as it was, but
     * this file's callers pass only 0 or 1.
     */
    private void setSensorStatusColor(ImageView sensorIcon, TextView sensorText, int able) {

        if (sensorIcon != null && sensorText != null) {
            switch (able) {
                case 0:
                    sensorIcon.setBackgroundResource(R.color.unable_status_color);
                    sensorText.setTextColor(Color.parseColor("#5A5A5A"));
                    break;
                case 1:
                    sensorIcon.setBackgroundResource(R.color.btfl_able_status_color);
                    sensorText.setTextColor(Color.parseColor("#C7C7C7"));
                    break;
                default:
                    sensorText.setTextColor(Color.parseColor("#BF091B"));
                    break;
            }
        }

    }

    /**
     * Parses the numeric mode-flag string and walks the box-name list. The position of "ARM" and
     * of "FAILSAFE" in that list is the bit index tested in the flags. Nothing changes when the
     * flags are not numeric or when neither name is present.
     */
    private void updateArmingStatus() {
        if (motorArmingStatus != null && failsafeModeStatus != null) {
            String mArmingFlags = MessageFactory.getModeFlags();
            List<String> boxNames = MessageFactory.getBoxNames();
            if (StringUtils.isNumber(mArmingFlags)) {
                int armingFlags = Integer.parseInt(mArmingFlags);
                for (int i = 0; i < boxNames.size(); i++) {
                    if (boxNames.get(i).equals("ARM")) {
                        // While armed, this runs on every code-101 message: it stops the motors
                        // tab's outputs and calls showArmedWarning each time. Disarming re-enables
                        // the warning flag and dismisses it.
                        if (BitUtils.isBitSet(armingFlags, i)) {
                            motorArmingStatus.setBackgroundResource(R.color.btfl_able_status_color);
                            if (motorsFragment != null) {
                                motorsFragment.turnOffMotors();
                            }
                            LedColorDialogs.showArmedWarning(context);
                        } else {
                            LedColorDialogs.armedWarningEnabled = true;
                            motorArmingStatus.setBackgroundResource(R.color.unable_status_color);
                            LedColorDialogs.dismissArmedWarning();
                        }
                    }
                    if (boxNames.get(i).equals("FAILSAFE")) {
                        if (BitUtils.isBitSet(armingFlags, i)) {
                            failsafeModeStatus.setBackgroundResource(R.color.error_status_color);
                        } else {
                            failsafeModeStatus.setBackgroundResource(R.color.unable_status_color);
                        }
                    }
                }
            }
        }
    }


    /**
     * Estimates the cell count and charge from the cached voltage string, treating a non-numeric
     * or empty string as 0 V. The limits are divided by 10, so a maximum of 43 becomes 4.3 V per
     * cell. Example: 16.4 V with min 33, max 43 and warning 35 gives floor(16.4 / 4.3) + 1 = 4
     * cells. The range is then 13.2 to 17.2 V, the warning level 14.0 V, and the charge (16.4 -
     * 13.2) / 4.0 * 100 = 80 %, shown in green.
     */
    private void updateBatteryBar(BatteryLimits batteryLimits) {
        double cellNum = 1, percent;
        double normal, min, max;
        float vbat = 0;
        String mTmpVbat = MessageFactory.getVoltage();
        if (StringUtils.isNotEmpty(mTmpVbat) && StringUtils.isNumber(mTmpVbat)) {
            vbat = Float.parseFloat(mTmpVbat);
        }
        cellNum = Math.floor(vbat / (batteryLimits.getMaxCellVoltage() / 10f)) + 1;
        // At 0 V the formula would already give 1 cell; this pins it anyway. The percentage then
        // comes out negative, which ProgressBar clamps to its minimum.
        if (vbat == 0) {
            cellNum = 1;
        }
        min = batteryLimits.getMinCellVoltage() / 10f * cellNum;
        max = batteryLimits.getMaxCellVoltage() / 10f * cellNum;
        normal = batteryLimits.getWarningCellVoltage() / 10f * cellNum;
        percent = ((vbat - min) / (max - min)) * 100;
        if (betteryProgressBar != null) {
            // Red below the warning level for the estimated cell count, green at or above it.
            if (vbat < normal) {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bettery_red_progress_style));
            } else {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bettery_green_progress_style));
            }
            betteryProgressBar.setProgress((int) percent);
        }
    }

    /**
     * Shows the cached voltage with a "v" suffix using Float's default text, such as "16.4v". The
     * old text stays when the value is empty or not numeric.
     */
    private void updateVoltage() {
        float mTmpVbat = 0;
        String mVbat = MessageFactory.getVoltage();
        if (StringUtils.isNotEmpty(mVbat) && StringUtils.isNumber(mVbat)) {
            mTmpVbat = Float.parseFloat(mVbat);
            if (voltageTv != null)
                voltageTv.setText(mTmpVbat + "v");
        }
    }

    /**
     * The link counts as live when the last recorded message time is less than 300 units of
     * TimeUtil.currentTime behind now. For example, now 10250 and last 10000 gives 250, which is
     * green. Long.parseLong throws NumberFormatException if the stored time is not a decimal long.
     */
    private void updateSerialLinkStatus() {
        long lastMessage;
        boolean linked;
        String mTmpMessage = MessageFactory.getLastMessageTime();
        long mLastMessage = TimeUtil.currentTime();

        lastMessage = Long.parseLong(mTmpMessage);
        linked = (mLastMessage - lastMessage) < 300;
        if (serialLinkStatus != null) {
            if (linked) {
                serialLinkStatus.setBackgroundResource(R.color.btfl_able_status_color);
            } else {
                serialLinkStatus.setBackgroundResource(R.color.unable_status_color);
            }
        }
    }

    /**
     * Free space is the total minus the used size, formatted by StringUtils.formatSize. A total of
     * zero or less shows "none". It is computed only when the view is created.
     */
    private void updateSpaceStatus() {
        StorageInfo mStorageInfo = MessageFactory.getStorageInfo();
        boolean cardPresent = mStorageInfo.getTotalSize() > 0;
        if (spaceStatus != null) {
            if (cardPresent) {
                spaceStatus.setText(StringUtils.formatSize(mStorageInfo.getTotalSize() - mStorageInfo.getUsedSize()));
            } else {
                spaceStatus.setText("none");
            }
        }
    }

    /**
     * true collapses the sensor panel and the left menu, and false expands them.
     * leftMenuShowExpandable follows leftMenuExpandable only when the left menu actually changes
     * state, so the two stay in step.
     */
    public void setMenuExpanded(boolean expanded) {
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
     * Slides the content column over the width of the menu title column in 300 ms, to -width when
     * menuOpen is true and back to 0 otherwise, then flips menuOpen. Each animation starts from a
     * fixed value, so toggling mid-slide jumps to the start position. With a zero measured width
     * the state still flips, but nothing visibly moves.
     */
    private void toggleRightMenu() {
        if (leftMenuTitleLl != null) {
            int targetWidth = leftMenuTitleLl.getMeasuredWidth();
            if (menuOpen) {
                AnimatorSet animationSet = new AnimatorSet();
                ObjectAnimator animator = ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -targetWidth);
                animationSet.playTogether(animator);
                animationSet.setDuration(300).start();
                // Closing hides the overlay and removes its listener, so it no longer catches
                // taps.
                menuOpen = false;
                if (rightZz != null) {
                    rightZz.setVisibility(View.GONE);
                    rightZz.setOnClickListener(null);
                }
            } else {
                AnimatorSet animationSet = new AnimatorSet();
                ObjectAnimator animator = ObjectAnimator.ofFloat(rightContentRl, "translationX", -targetWidth, 0);
                animationSet.playTogether(animator);
                animationSet.setDuration(300).start();
                // Opening shows the overlay and makes this fragment its listener, so a tap on it
                // reaches onClick's right_zz case and closes the menu again.
                menuOpen = true;
                if (rightZz != null) {
                    rightZz.setVisibility(View.VISIBLE);
                    rightZz.setOnClickListener(this);
                }
            }
        }
    }

}
