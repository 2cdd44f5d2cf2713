/*
 * Hosts the main configuration screen: a left menu of pages that slides in and out, a sensor and
 * link status panel, a battery bar and a scrolling log, with one child page at a time shown in the
 * sub_menu_content container. A menu click records the view id, and openSelectedFragment then
 * clears every page reference, creates the chosen page and swaps it in, so only the open page's
 * field is non-null. A Timer ticks delayedHandler, which asks the host activity for periodic
 * requests. Incoming text passes through sendCommand, which either appends it to a CLI-style page
 * or hands it with messageHandler to MspCodec.parseResponse. messageHandler routes each coded
 * Message to the pages that use it, refreshes the status panel, appends log lines and, for polled
 * codes, calls sendNextRequest to advance the activity's requests.
 */
package com.dorrelia.android.FCFragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.Fragment.CLIFragment;
import com.dorrelia.android.Fragment.bttr.BTTRBlackboxFragment;
import com.dorrelia.android.Fragment.bttr.BTTRConfigurationFragment;
import com.dorrelia.android.Fragment.bttr.BTTRFailsafeFragment;
import com.dorrelia.android.Fragment.bttr.BTTRLEDStripFragment;
import com.dorrelia.android.Fragment.bttr.BTTRModesFragment;
import com.dorrelia.android.Fragment.bttr.BTTRMotorsFragment;
import com.dorrelia.android.Fragment.bttr.BTTROSDFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPIDFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPinIOFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPortsFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPowerAndBatteryFragment;
import com.dorrelia.android.Fragment.bttr.BTTRReceiverFragment;
import com.dorrelia.android.Fragment.bttr.BTTRSetupFragment;
import com.dorrelia.android.Fragment.bttr.BTTRVTXFragment;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.VersionUtils;

import connection.ConnectionType;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;
import app.util.DateUtils;

import text.format.RichTextBuilder;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import model.BatteryStatus;
import model.CpuLoad;

/**
 * Acts as the click listener for every menu item, both toggle buttons and the overlay view;
 * onClick dispatches on the clicked view's id.
 */
public class BTTRMainFragment extends Fragment implements View.OnClickListener {

  /**
   * Host activity, captured in onCreateView and used for resources, dialogs and building log
   * TextViews; it stays null until the view has been created.
   */
  Context context;

  @BindView(R.id.cli_icon)
  ImageView cliIcon;

  @BindView(R.id.cli_title)
  TextView cliTitle;

  @BindView(R.id.setup_icon)
  ImageView setupIcon;

  @BindView(R.id.setup_title)
  TextView setupTitle;

  @BindView(R.id.accel_tv)
  TextView accelTv;

  /**
   * Toggles the log panel; it is one of the three views exempt from the fast-click guard in
   * onClick.
   */
  @BindView(R.id.show_log_btn)
  RelativeLayout showLogBtn;

  /**
   * Overlay over the content area, visible and clickable only while leftMenuVisible is true; a tap
   * on it goes through onClick to toggleLeftMenu and slides the content back.
   */
  @BindView(R.id.right_zz)
  View rightZz;

  /**
   * Content area that toggleLeftMenu and hideLeftMenu move horizontally by the left menu's
   * measured width.
   */
  @BindView(R.id.right_content_rl)
  RelativeLayout rightContentRl;

  @BindView(R.id.left_menu_expandable)
  ExpandableLayout leftMenuExpandable;

  @BindView(R.id.logs_sv)
  ScrollView logsSv;

  @BindView(R.id.logs_content)
  LinearLayout logsContent;

  @BindView(R.id.logs_expandable)
  ExpandableLayout logsExpandable;

  @BindView(R.id.left_menu_ll)
  LinearLayout leftMenuTitleLl;

  /**
   * Toggles the left menu; like show_log_btn and right_zz it bypasses the fast-click guard so
   * every tap counts.
   */
  @BindView(R.id.show_btn)
  LinearLayout showBtn;

  @BindView(R.id.left_menu_show_expandable)
  ExpandableLayout leftMenuShowExpandable;

  @BindView(R.id.ad_content)
  RelativeLayout ad_content;

  @BindView(R.id.ad_expandable)
  ExpandableLayout ad_expandable;

  @BindView(R.id.ad_img)
  GifImageView ad_img;

  @BindView(R.id.ad_show_time)
  TextView ad_show_time;

  @BindView(R.id.ad_video)
  SurfaceView ad_video;

  @BindView(R.id.open_membership)
  TextView open_membership;

  @BindView(R.id.voltage_tv)
  TextView voltageTv;

  @BindView(R.id.serial_link_status)
  ImageView serialLinkStatus;

  @BindView(R.id.battery_icon)
  ImageView batteryIcon;

  @BindView(R.id.battery_title)
  TextView batteryTitle;

  /**
   * Battery bar driven by updateBatteryProgress; its drawable swaps between a red and a green
   * variant around the warning voltage.
   */
  @BindView(R.id.better_progress_bar)
  ProgressBar betteryProgressBar;

  @BindView(R.id.space_status)
  TextView spaceStatus;

  /**
   * Returned by ButterKnife.bind; unbinding it in onDestroy clears the bound view fields.
   */
  private Unbinder unbinder;

  /**
   * Set by messageHandler while handling a message that carries log text; the tail of
   * handleMessage appends the line and clears it again, so it does not carry over from one message
   * to the next.
   */
  boolean hasPendingLog = false;

  @BindView(R.id.modes_icon)
  ImageView modesIcon;

  @BindView(R.id.modes_title)
  TextView modesTitle;

  @BindView(R.id.pid_icon)
  ImageView pidIcon;

  @BindView(R.id.pid_title)
  TextView pidTitle;

  @BindView(R.id.receiver_icon)
  ImageView receiverIcon;

  @BindView(R.id.receiver_title)
  TextView receiverTitle;

  @BindView(R.id.ports_icon)
  ImageView portsIcon;

  @BindView(R.id.ports_title)
  TextView portsTitle;

  @BindView(R.id.failsafe_icon)
  ImageView failsafeIcon;

  @BindView(R.id.failsafe_title)
  TextView failsafeTitle;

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

  @BindView(R.id.configuration_icon)
  ImageView configurationIcon;

  @BindView(R.id.configuration_title)
  TextView configurationTitle;

  @BindView(R.id.blackbox_icon)
  ImageView blackboxIcon;

  @BindView(R.id.blackbox_title)
  TextView blackboxTitle;

  @BindView(R.id.vtx_icon)
  ImageView vtxIcon;

  @BindView(R.id.vtx_title)
  TextView vtxTitle;

  @BindView(R.id.pinio_icon)
  ImageView pinioIcon;

  @BindView(R.id.pinio_title)
  TextView pinioTitle;

  /**
   * Separator views hidden and shown by updateMenuVisibility together with the VTX, pin IO, OSD
   * and LED menu items, so a hidden item leaves no stray line.
   */
  @BindView(R.id.vtx_icon_line)
  View vtxIconLine;

  @BindView(R.id.vtx_title_line)
  View vtxTitleLine;

  @BindView(R.id.pinio_icon_line)
  View pinioIconLine;

  @BindView(R.id.pinio_title_line)
  View pinioTitleLine;

  @BindView(R.id.osd_icon_line)
  View osdIconLine;

  @BindView(R.id.osd_title_line)
  View osdTitleLine;

  @BindView(R.id.led_icon_line)
  View ledIconLine;

  @BindView(R.id.led_title_line)
  View ledTitleLine;

  @BindView(R.id.gyro_status)
  ImageView gyroStatus;

  @BindView(R.id.gyro_tv)
  TextView gyroTv;

  @BindView(R.id.acc_status)
  ImageView accelStatus;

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
   * Indicator dots recoloured by updateMotorStatus from the mode flags on each reply with code
   * 101.
   */
  @BindView(R.id.motor_arming_status)
  ImageView motorArmingStatus;

  @BindView(R.id.failsafe_mode_status)
  ImageView failsafeModeStatus;

  /**
   * Sensor panel that setSensorPanelExpanded collapses or expands together with the left-menu
   * panels.
   */
  @BindView(R.id.sensor_status_expandable)
  ExpandableLayout sensorStatusExpandable;

  /**
   * References to child pages. openSelectedFragment nulls all of them through clearFragments
   * before assigning one, so at most one is non-null, and messageHandler's null checks therefore
   * deliver each code only to the page that is open.
   */
  BTTRSetupFragment setupFragment = null;
  BTTRPortsFragment portsFragment = null;
  BTTRConfigurationFragment configurationFragment = null;
  BTTRPowerAndBatteryFragment powerAndBatteryFragment = null;
  BTTRPIDFragment pidFragment = null;
  BTTRReceiverFragment receiverFragment = null;
  BTTRModesFragment modesFragment = null;
  BTTRMotorsFragment motorsFragment = null;
  BTTROSDFragment osdFragment = null;
  BTTRLEDStripFragment ledStripFragment = null;
  BTTRBlackboxFragment blackboxFragment = null;
  /**
   * Unlike the other pages, the CLI page is created by openSelectedFragment only while this field
   * is null.
   */
  CLIFragment cliFragment = null;
  BTTRFailsafeFragment failsafeFragment = null;
  BTTRVTXFragment vtxFragment = null;
  BTTRPinIOFragment pinIoFragment = null;

  /**
   * The same object as context, cast once; used to send requests and commands, write the log and
   * set reconnectState.
   */
  MainActivity mainActivity;

  /**
   * Currently highlighted menu pair. selectMenuItem compares against selectedIcon to skip
   * reselecting the same item and restores this pair's normal colours when another item is picked.
   */
  ImageView selectedIcon;
  TextView selectedTitle;
  /**
   * Id of the last clicked view, kept so openSelectedFragment can open that item later, as when
   * reconnect posts it after a delay.
   */
  int selectedViewId;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Must run before anything else here, since the status updates, dialogs and log views below
    // all use context and mainActivity.
    this.context = getActivity();
    mainActivity = (MainActivity) context;
    // Inflated with a null parent, so no container layout params are applied to the root at this
    // point.
    View v = LayoutInflater.from(this.context).inflate(R.layout.fragment_bttr_main, null);
    unbinder = ButterKnife.bind(this, v);
    ((MainActivity) this.context).reconnectState = 0;
    initClickListeners();
    mainActivity.writeLog("Enter the BTTR Main Page!");
    // Re-enables the armed warning dialog so updateMotorStatus can show it again on this screen.
    LedColorDialogs.armedWarningEnabled = true;
    BaseMainActivity.firmwareVersion = "0.0";
    // Paints the link dot from the last receive time at once, before any polled reply arrives.
    updateSerialLinkStatus();
    setupDefaults();
    // Delayed 300 ms so the menu has been measured and getMeasuredWidth returns its real width;
    // because leftMenuVisible starts true, this first toggle slides the content left by that
    // width, hides the overlay and sets leftMenuVisible to false.
    messageHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        toggleLeftMenu();
      }
    }, 300);
    // The setup page is the first page shown each time the view is created.
    showSetupFragment();
    return v;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears all pending ticks and posted runnables on delayedHandler, including the delayed
    // openSelectedFragment from reconnect, so none of them runs after the fragment is gone.
    delayedHandler.removeCallbacksAndMessages(null);
    // mainActivity is only set once onCreateView has run, so MspSender.stop is reached only for a
    // fragment that created its view.
    if (mainActivity != null) {
      MspSender.stop();
    }
    // unbinder stays null if onCreateView never ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private void setupDefaults() {
  }

  /**
   * Opens the setup page the same way as the setup case of openSelectedFragment, but without
   * dismissing the loading dialog; the bound-view check keeps it from running before binding.
   */
  private void showSetupFragment() {
    if (setupIcon != null && setupTitle != null) {
      selectedIcon = setupIcon;
      selectedTitle = setupTitle;
      selectMenuItem(setupIcon, setupTitle);
      clearFragments();
      setupFragment = new BTTRSetupFragment();
      showFragment(setupFragment);
    }
  }

  /**
   * Wires every menu item and the two toggle buttons to onClick; the overlay right_zz gets its
   * listener only from toggleLeftMenu. Must run after ButterKnife.bind, as it dereferences the
   * bound views without null checks.
   */
  private void initClickListeners() {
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
    vtxIcon.setOnClickListener(this);
    vtxTitle.setOnClickListener(this);
    pinioIcon.setOnClickListener(this);
    pinioTitle.setOnClickListener(this);
    showBtn.setOnClickListener(this);
    showLogBtn.setOnClickListener(this);

    // Hides menu items the board does not support as soon as the listeners are in place, so they
    // never appear clickable.
    updateMenuVisibility();
  }

  /**
   * Created with the no-argument Handler constructor, so it runs on the Looper of the thread that
   * built this fragment; this turns ticks coming from the Timer's own thread into requests made on
   * that thread. Only code 100 is handled; any other code is ignored.
   */
  Handler delayedHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 100:
          if (mainActivity != null) {
            // Each tick requests codes 101 and 110; their replies come back through
            // messageHandler, which refreshes the status panel and calls sendNextRequest.
            mainActivity.sendMspRequest(101, 0);
            mainActivity.sendMspRequest(110, 0);
            // Code 32, whose reply messageHandler casts to BatteryStatus for the battery bar, is
            // only requested from API version 1.33.0 onward.
            if (VersionUtils.isVersionAtLeast("API", "1.33.0")) {
              mainActivity.sendMspRequest(32, 0);
            }
          }
          break;
      }
    }
  };

  /**
   * Polling timer; null whenever polling is stopped. Only startTimer and stopTimer replace it.
   */
  Timer timer;

  /**
   * Does nothing while isFlashing is set. An existing timer is stopped first so two timers never
   * tick at once. The first tick comes 300 ms after the call and then one every 1000 ms; each tick
   * only posts code 100, because TimerTask runs on the Timer's thread, not the Handler's.
   */
  public void startTimer() {
    if (!BaseMainActivity.isFlashing) {
      if (timer != null) {
        stopTimer();
      }
      timer = new Timer();
      TimerTask task = new TimerTask() {
        @Override
        public void run() {
          delayedHandler.sendEmptyMessage(100);
        }
      };
      timer.schedule(task, 300, 1000);
    }
  }

  /**
   * Does nothing when no timer exists.
   */
  public void stopTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
      // Removing queued 100 messages stops a tick that was already posted from sending requests
      // after the timer is cancelled.
      delayedHandler.removeMessages(100);
    }
  }

  /**
   * Fills the battery bar as a percentage between the pack's minimum and maximum voltage, where
   * both scale with the estimated cell count. Reads the voltage text from MspCodec rather than
   * from batteryStatus, which supplies only the per-cell limits.
   */
  private void updateBatteryProgress(BatteryStatus batteryStatus) {

    String voltage = MspCodec.getVoltage();
    float volts = 0.0f;
    // Empty or non-numeric voltage text leaves volts at 0.
    if (StringUtils.isNotEmpty(voltage) && StringUtils.isNumber(voltage)) {
      volts = Float.parseFloat(voltage);
    }
    // Number of cells, estimated from the maximum cell voltage; one cell when no voltage is known
    double cell = Math.floor(volts / batteryStatus.getMaxCellVoltage()) + 1.0;
    // Also covers empty or unparsable voltage text, which left volts at 0.
    if (volts == 0.0f) {
      cell = 1.0;
    }
    double minVoltage = batteryStatus.getMinCellVoltage() * cell;
    double maxVoltage = batteryStatus.getMaxCellVoltage() * cell;
    double warnVoltage = batteryStatus.getWarningCellVoltage() * cell;
    // Example: 16.4 V with per-cell minimum 3.3, maximum 4.3 and warning 3.5 gives cell =
    // floor(16.4 / 4.3) + 1 = 4, range 13.2 to 17.2, warning 14.0, and progress = (16.4 - 13.2) /
    // 4.0 * 100 = 80, drawn green. The int cast truncates, and a voltage below minVoltage gives a
    // negative value that ProgressBar clamps to 0.
    int progress = (int) (((volts - minVoltage) / (maxVoltage - minVoltage)) * 100);
    if (betteryProgressBar != null) {
      // Strictly below the warning voltage turns the bar red; a voltage equal to it stays green.
      if (volts < warnVoltage) {
        betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_red));
      } else {
        betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_green));
      }
      betteryProgressBar.setProgress(progress);
    }
  }

  /**
   * Leaves the label unchanged when the voltage text is empty or not numeric; a parsed 16.4 is
   * shown as "16.4v".
   */
  private void updateVoltage() {
    String voltage = MspCodec.getVoltage();
    if (StringUtils.isNotEmpty(voltage) && StringUtils.isNumber(voltage)) {
      float volts = Float.parseFloat(voltage);
      if (voltageTv != null) {
        voltageTv.setText(volts + "v");
      }
    }
  }

  /**
   * Pairs each entry of getModeIds with the flag bit at the same index:
   * BitUtils.isBitSet(statusInt, i) decides whether the mode whose id sits at index i counts as
   * on. Only ids 0 and 27 are acted on. For example, ids [0, 1, 27] make index 0 drive the arming
   * dot and index 2 drive the failsafe dot.
   */
  private void updateMotorStatus() {
    if (motorArmingStatus != null && failsafeModeStatus != null) {
      String status = MspCodec.getModeFlags();
      List<Integer> statusBits = MspCodec.getModeIds();
      // Non-numeric flag text leaves both dots as they were.
      if (StringUtils.isNumber(status)) {
        int statusInt = Integer.parseInt(status);
        for (int i = 0; i < statusBits.size(); i++) {
          if (statusBits.get(i) == 0) {
            if (BitUtils.isBitSet(statusInt, i)) {
              // While the id-0 bit is set: green dot, the motors page, if one is referenced, is
              // told to stop its motors, and the armed warning is shown. This repeats on every 101
              // reply while the bit stays set.
              motorArmingStatus.setBackgroundResource(R.color.dot_green);
              if (motorsFragment != null) {
                motorsFragment.stopMotors();
              }
              LedColorDialogs.showArmedWarning(context);
            } else {
              // With the bit clear on a reply, the warning flag is re-enabled, the dot turns red
              // and any shown warning is dismissed.
              LedColorDialogs.armedWarningEnabled = true;
              motorArmingStatus.setBackgroundResource(R.color.red_dot);
              LedColorDialogs.dismissArmedWarning();
            }
          }
          if (statusBits.get(i) == 27) {
            if (BitUtils.isBitSet(statusInt, i)) {
              // The failsafe dot uses dot_red when the bit is set and red_dot when it is clear.
              failsafeModeStatus.setBackgroundResource(R.color.dot_red);
            } else {
              failsafeModeStatus.setBackgroundResource(R.color.red_dot);
            }
          }
        }
      }
    }
  }

  /**
   * Each sensor dot gets status 1 when BitUtils.hasSensor reports that sensor and 0 otherwise. The
   * gyro also needs getGyroState to be "0" or "2", so a gyro that is present but in any other
   * state shows as 0. Runs on each 101 reply.
   */
  private void updateSensorStatus() {
    setStatusIndicator(accelStatus, accelTv, BitUtils.hasSensor("acc") ? 1 : 0);

    int gyroStatusNum = 0;
    if (MspCodec.getGyroState().equals("0") || MspCodec.getGyroState().equals("2")) {
      if (BitUtils.hasSensor("gyro")) {
        gyroStatusNum = 1;
      }
    }

    setStatusIndicator(gyroStatus, gyroTv, gyroStatusNum);
    setStatusIndicator(baroStatus, baroTv, BitUtils.hasSensor("baro") ? 1 : 0);
    setStatusIndicator(magStatus, magTv, BitUtils.hasSensor("mag") ? 1 : 0);
    setStatusIndicator(gpsStatus, gpsTv, BitUtils.hasSensor("gps") ? 1 : 0);
    setStatusIndicator(sonarStatus, sonarTv, BitUtils.hasSensor("sonar") ? 1 : 0);
  }

  /**
   * The link counts as connected when the last received message is less than 300 time units old,
   * measured by DateUtils.currentTime().
   */
  private void updateSerialLinkStatus() {
    String lastMsgTime = MspCodec.getLastReceiveTime();
    // A non-numeric receive time makes Long.parseLong throw NumberFormatException before any dot
    // is painted.
    boolean connected = (DateUtils.currentTime() - Long.parseLong(lastMsgTime)) < 300;
    if (serialLinkStatus != null) {
      if (connected) {
        serialLinkStatus.setBackgroundResource(R.color.dot_green);
      } else {
        serialLinkStatus.setBackgroundResource(R.color.red_dot);
      }
    }
  }

  /**
   * Status 1 sets dot_green and one text colour, status 0 sets red_dot and a second text colour;
   * any other value sets only a third text colour and leaves the dot's background as it was. Both
   * views must be non-null or nothing changes.
   */
  private void setStatusIndicator(ImageView statusImage, TextView statusText, int status) {
    if (statusImage != null && statusText != null) {
      switch (status) {
        case 1:
          statusImage.setBackgroundResource(R.color.dot_green);
          statusText.setTextColor(Color.parseColor("#FFFFFF"));
          break;
        case 0:
          statusImage.setBackgroundResource(R.color.red_dot);
          statusText.setTextColor(Color.parseColor("#F3F3F3"));
          break;
        default:
          statusText.setTextColor(Color.parseColor("#BF091B"));
          break;
      }
    }
  }

  /**
   * Does not restart the timer that onPause stops; within this class only startTimer starts it.
   */
  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Stops polling whenever the fragment leaves the foreground.
   */
  @Override
  public void onPause() {
    super.onPause();
    stopTimer();
  }

  public void updateMenuVisibility() {
    // Feature mask from FeatureOptions. The OSD items follow the bit index returned by
    // getFeatureBit18 and the LED items follow the one from getFeatureBit16; each group is fully
    // shown or fully gone together with its separator lines.
    int blackboxDevice = FeatureOptions.getFeatureMask();
    if (StringUtils.isNotEmpty(blackboxDevice + "")) {
      if (BitUtils.isBitSet(blackboxDevice, FeatureOptions.getFeatureBit18())) {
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

      if (BitUtils.isBitSet(blackboxDevice, FeatureOptions.getFeatureBit16())) {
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
    // The VTX and pin IO items appear together, and only when the "FCV" version is at least 3.3.0.
    if (VersionUtils.isVersionAtLeast("FCV", "3.3.0")) {
      vtxIconLine.setVisibility(View.VISIBLE);
      vtxTitleLine.setVisibility(View.VISIBLE);
      vtxIcon.setVisibility(View.VISIBLE);
      vtxTitle.setVisibility(View.VISIBLE);
      pinioIconLine.setVisibility(View.VISIBLE);
      pinioTitleLine.setVisibility(View.VISIBLE);
      pinioIcon.setVisibility(View.VISIBLE);
      pinioTitle.setVisibility(View.VISIBLE);
    } else {
      vtxIconLine.setVisibility(View.GONE);
      vtxTitleLine.setVisibility(View.GONE);
      vtxIcon.setVisibility(View.GONE);
      vtxTitle.setVisibility(View.GONE);
      pinioIconLine.setVisibility(View.GONE);
      pinioTitleLine.setVisibility(View.GONE);
      pinioIcon.setVisibility(View.GONE);
      pinioTitle.setVisibility(View.GONE);
    }
  }

  /**
   * No-op when the item is already highlighted. Otherwise the new pair gets the highlight colours
   * and the previous pair is set back to the normal colours; this must happen before selectedIcon
   * and selectedTitle are overwritten, since they still hold the previous pair. On the first call,
   * with nothing selected yet, only the new pair is painted.
   */
  public void selectMenuItem(ImageView imageView, TextView textView) {
    if (imageView == selectedIcon) {
      return;
    }

    textView.setTextColor(Color.parseColor("#000000"));
    textView.setBackgroundColor(Color.parseColor("#F69035"));
    imageView.setBackgroundColor(Color.parseColor("#F69035"));

    if (selectedTitle != null && selectedIcon != null) {
      selectedTitle.setTextColor(Color.parseColor("#F3F3F3"));
      selectedTitle.setBackgroundColor(Color.parseColor("#3C3C3C"));
      selectedIcon.setBackgroundColor(Color.parseColor("#3C3C3C"));
    }
    selectedIcon = imageView;
    selectedTitle = textView;
  }

  /**
   * Only drops references; the old page leaves the screen through the replace in showFragment.
   * Callers run this before assigning the new page, otherwise the new reference would be wiped
   * with the rest.
   */
  private void clearFragments() {
    setupFragment = null;
    pidFragment = null;
    receiverFragment = null;
    powerAndBatteryFragment = null;
    modesFragment = null;
    motorsFragment = null;
    osdFragment = null;
    ledStripFragment = null;
    blackboxFragment = null;
    cliFragment = null;
    vtxFragment = null;
    pinIoFragment = null;

    portsFragment = null;
    configurationFragment = null;
    failsafeFragment = null;
  }

  /**
   * Starts true; the delayed toggle in onCreateView flips it to false. toggleLeftMenu and
   * hideLeftMenu keep it in step with the content's translation and with the overlay's visibility.
   */
  boolean leftMenuVisible = true;

  /**
   * The width is read on every call; if the menu has not been measured yet it is 0 and the slide
   * moves nothing, while the flag and overlay still flip.
   */
  private void toggleLeftMenu() {
    if (leftMenuTitleLl != null && rightContentRl != null) {
      int width = leftMenuTitleLl.getMeasuredWidth();
      if (leftMenuVisible) {
        // Visible to hidden: the content moves from 0 to -width over 300 ms and the overlay is
        // hidden and made unclickable.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -width));
        set.setDuration(300).start();
        leftMenuVisible = false;
        if (rightZz != null) {
          rightZz.setVisibility(View.GONE);
          rightZz.setOnClickListener(null);
        }
      } else {
        // Hidden to visible: the content returns from -width to 0, and the overlay reappears with
        // this fragment as its listener, so tapping it toggles the menu away again.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", -width, 0));
        set.setDuration(300).start();
        leftMenuVisible = true;
        if (rightZz != null) {
          rightZz.setVisibility(View.VISIBLE);
          rightZz.setOnClickListener(this);
        }
      }
    }
  }

  /**
   * Forwards only when the LED page is both referenced and attached.
   */
  public void refreshLedStrip() {
    if (ledStripFragment != null && ledStripFragment.isAdded()) {
      ledStripFragment.refreshSeatTable();
    }
  }

  /**
   * Same condition as refreshLedStrip; the colour index is passed through unchanged.
   */
  public void applyLedColor(int ledRacePartColor) {
    if (ledStripFragment != null && ledStripFragment.isAdded()) {
      ledStripFragment.applyColorIndex(ledRacePartColor);
    }
  }

  /**
   * Shows the loading dialog, clears isFlashing and sends the EXIT command. reconnectState becomes
   * 3 with needDelay and 2 without; for BLE, WIFI, or USB through the driver named
   * Cp21xxSerialDriver it is reset to 0 at once. The loading dialog is later dismissed by the case
   * of openSelectedFragment that opens a page, or by some pages' handling of code 250.
   */
  public void reconnect(boolean needDelay) {
    LedColorDialogs.showLoading(context, getString(R.string.reconnecting));
    BaseMainActivity.isFlashing = false;
    if (needDelay) {
      mainActivity.reconnectState = 3;
    } else {
      mainActivity.reconnectState = 2;
    }
    mainActivity.sendCommand(AppCommand.EXIT);
    // Links of any other type keep reconnectState at 2 or 3, and nothing is opened from here.
    if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()
        || (BaseMainActivity.defaultConnectType == ConnectionType.USB.ordinal() && mainActivity.driverName.equals("Cp21xxSerialDriver"))
        || BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
      mainActivity.reconnectState = 0;
      if (needDelay) {
        // Posted on delayedHandler, so onDestroy removes it if the fragment is destroyed within
        // the 2000 ms; when it runs it opens whatever selectedViewId holds at that moment.
        delayedHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            openSelectedFragment(true);
          }
        }, 2000);
      }
    }
  }

  /**
   * One-way form of toggleLeftMenu: when the menu is already hidden it does nothing; otherwise it
   * slides the content left by the menu width and hides the overlay.
   */
  public void hideLeftMenu() {
    if (leftMenuTitleLl != null && leftMenuVisible) {
      int width = leftMenuTitleLl.getMeasuredWidth();
      AnimatorSet set = new AnimatorSet();
      set.playTogether(ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -width));
      set.setDuration(300).start();
      leftMenuVisible = false;
      if (rightZz != null) {
        rightZz.setVisibility(View.GONE);
        rightZz.setOnClickListener(null);
      }
    }
  }

  /**
   * Stops the polling timers of whichever page is referenced and attached; resumeFragments starts
   * them again.
   */
  public void refreshFragments() {
    if (setupFragment != null && setupFragment.isAdded()) {
      setupFragment.stopTimers();
    }
    if (powerAndBatteryFragment != null && powerAndBatteryFragment.isAdded()) {
      powerAndBatteryFragment.stopPolling();
    }
    if (pidFragment != null && pidFragment.isAdded()) {
      pidFragment.stopRefreshTimer();
    }
    if (receiverFragment != null && receiverFragment.isAdded()) {
      receiverFragment.stopTelemetryTimer();
    }
    if (modesFragment != null && modesFragment.isAdded()) {
      modesFragment.stopPolling();
    }
    if (motorsFragment != null && motorsFragment.isAdded()) {
      motorsFragment.stopTimers();
    }
    if (pinIoFragment != null && pinIoFragment.isAdded()) {
      pinIoFragment.cancelPolling();
    }
  }

  /**
   * Passes the flag to whichever of the blackbox, configuration, failsafe or ports pages is
   * attached; the other pages are not told.
   */
  public void setChildFragmentsEnabled(boolean enabled) {
    if (blackboxFragment != null && blackboxFragment.isAdded()) {
      blackboxFragment.endBlackboxSession(enabled);
    }
    if (configurationFragment != null && configurationFragment.isAdded()) {
      configurationFragment.onSaveFinished(enabled);
    }
    if (failsafeFragment != null && failsafeFragment.isAdded()) {
      failsafeFragment.handleReboot(enabled);
    }
    if (portsFragment != null && portsFragment.isAdded()) {
      portsFragment.rebootFc(enabled);
    }
  }

  @Override
  public void onClick(View v) {
    // The fast-click guard applies to menu items only, so the log and menu toggles react to every
    // tap.
    if (v.getId() != R.id.show_log_btn && v.getId() != R.id.show_btn && v.getId() != R.id.right_zz) {
      if (DateUtils.isFastClick()) {
        return;
      }
    }
    // Stored before the switch so that a later openSelectedFragment, including the one reconnect
    // posts, opens this item.
    selectedViewId = v.getId();
    switch (v.getId()) {
      case R.id.setup_icon:
      case R.id.setup_title:
      case R.id.ports_icon:
      case R.id.ports_title:
      case R.id.pid_icon:
      case R.id.pid_title:
      case R.id.receiver_icon:
      case R.id.receiver_title:
      case R.id.configuration_icon:
      case R.id.configuration_title:
      case R.id.failsafe_icon:
      case R.id.failsafe_title:
      case R.id.motors_icon:
      case R.id.motors_title:
      case R.id.osd_icon:
      case R.id.osd_title:
      case R.id.led_icon:
      case R.id.led_title:
      case R.id.blackbox_icon:
      case R.id.blackbox_title:
      case R.id.battery_icon:
      case R.id.battery_title:
      case R.id.vtx_icon:
      case R.id.vtx_title:
      case R.id.pinio_icon:
      case R.id.pinio_title:
      case R.id.modes_icon:
      case R.id.modes_title:
        // With isFlashing set, the page is reached through reconnect, which clears the flag and,
        // for the listed link types, opens the stored item 2000 ms later.
        if (BaseMainActivity.isFlashing) {
          reconnect(true);
        } else {
          openSelectedFragment(true);
        }
        break;
      case R.id.show_log_btn:
        if (logsExpandable.isExpanded()) {
          logsExpandable.collapse();
        } else {
          logsExpandable.expand();
        }
        break;
      // The CLI items skip the isFlashing check and open at once.
      case R.id.cli_icon:
      case R.id.cli_title:
        openSelectedFragment(true);
        break;
      case R.id.right_zz:
        toggleLeftMenu();
        break;
      case R.id.show_btn:
        toggleLeftMenu();
        break;
    }
  }

  public void openSelectedFragment(boolean forceRefresh) {
    if (!StringUtils.isNotEmpty(selectedViewId + "")) {
      selectedViewId = R.id.setup_title;
    }
    // Each menu case dismisses the loading dialog, highlights its pair, clears all references,
    // then creates and shows a new page, so choosing the page that is already open rebuilds it.
    // Ids with no case here, such as the toggles, change nothing.
    switch (selectedViewId) {
      case R.id.setup_icon:
      case R.id.setup_title:
        LedColorDialogs.dismissLoading();
        if (setupIcon != null && setupTitle != null) {
          selectMenuItem(setupIcon, setupTitle);
          clearFragments();
          setupFragment = new BTTRSetupFragment();
          showFragment(setupFragment);
        }
        break;
      case R.id.ports_icon:
      case R.id.ports_title:
        LedColorDialogs.dismissLoading();
        if (portsIcon != null && portsTitle != null) {
          selectMenuItem(portsIcon, portsTitle);
          clearFragments();
          portsFragment = new BTTRPortsFragment();
          showFragment(portsFragment);
        }
        break;
      case R.id.pid_icon:
      case R.id.pid_title:
        LedColorDialogs.dismissLoading();
        if (pidIcon != null && pidTitle != null) {
          selectMenuItem(pidIcon, pidTitle);
          clearFragments();
          pidFragment = new BTTRPIDFragment();
          showFragment(pidFragment);
        }
        break;
      case R.id.receiver_icon:
      case R.id.receiver_title:
        LedColorDialogs.dismissLoading();
        if (receiverIcon != null && receiverTitle != null) {
          selectMenuItem(receiverIcon, receiverTitle);
          clearFragments();
          receiverFragment = new BTTRReceiverFragment();
          showFragment(receiverFragment);
        }
        break;
      case R.id.configuration_icon:
      case R.id.configuration_title:
        LedColorDialogs.dismissLoading();
        if (configurationIcon != null && configurationTitle != null) {
          selectMenuItem(configurationIcon, configurationTitle);
          clearFragments();
          configurationFragment = new BTTRConfigurationFragment();
          showFragment(configurationFragment);
        }
        break;
      case R.id.motors_icon:
      case R.id.motors_title:
        LedColorDialogs.dismissLoading();
        if (motorsIcon != null && motorsTitle != null) {
          selectMenuItem(motorsIcon, motorsTitle);
          clearFragments();
          motorsFragment = new BTTRMotorsFragment();
          showFragment(motorsFragment);
        }
        break;
      case R.id.failsafe_icon:
      case R.id.failsafe_title:
        LedColorDialogs.dismissLoading();
        if (failsafeIcon != null && failsafeTitle != null) {
          selectMenuItem(failsafeIcon, failsafeTitle);
          clearFragments();
          failsafeFragment = new BTTRFailsafeFragment();
          showFragment(failsafeFragment);
        }
        break;
      case R.id.blackbox_icon:
      case R.id.blackbox_title:
        LedColorDialogs.dismissLoading();
        if (blackboxIcon != null && blackboxTitle != null) {
          selectMenuItem(blackboxIcon, blackboxTitle);
          clearFragments();
          blackboxFragment = new BTTRBlackboxFragment();
          showFragment(blackboxFragment);
        }
        break;
      case R.id.battery_icon:
      case R.id.battery_title:
        LedColorDialogs.dismissLoading();
        if (batteryIcon != null && batteryTitle != null) {
          selectMenuItem(batteryIcon, batteryTitle);
          clearFragments();
          powerAndBatteryFragment = new BTTRPowerAndBatteryFragment();
          showFragment(powerAndBatteryFragment);
        }
        break;
      case R.id.cli_icon:
      case R.id.cli_title:
        LedColorDialogs.dismissLoading();
        // Only rebuilt when no CLI page is referenced, so clicking it while it is open keeps the
        // existing page and its output; the loading dialog is still dismissed.
        if (cliFragment == null && cliIcon != null && cliTitle != null) {
          selectMenuItem(cliIcon, cliTitle);
          clearFragments();
          cliFragment = new CLIFragment();
          showFragment(cliFragment);
        }
        break;
      case R.id.osd_icon:
      case R.id.osd_title:
        LedColorDialogs.dismissLoading();
        if (osdIcon != null && osdTitle != null) {
          selectMenuItem(osdIcon, osdTitle);
          clearFragments();
          osdFragment = new BTTROSDFragment();
          showFragment(osdFragment);
        }
        break;
      case R.id.led_icon:
      case R.id.led_title:
        LedColorDialogs.dismissLoading();
        if (ledIcon != null && ledTitle != null) {
          selectMenuItem(ledIcon, ledTitle);
          clearFragments();
          ledStripFragment = new BTTRLEDStripFragment();
          showFragment(ledStripFragment);
        }
        break;
      case R.id.vtx_icon:
      case R.id.vtx_title:
        LedColorDialogs.dismissLoading();
        if (vtxIcon != null && vtxTitle != null) {
          selectMenuItem(vtxIcon, vtxTitle);
          clearFragments();
          vtxFragment = new BTTRVTXFragment();
          showFragment(vtxFragment);
        }
        break;
      case R.id.pinio_icon:
      case R.id.pinio_title:
        LedColorDialogs.dismissLoading();
        if (pinioIcon != null && pinioTitle != null) {
          selectMenuItem(pinioIcon, pinioTitle);
          clearFragments();
          pinIoFragment = new BTTRPinIOFragment();
          showFragment(pinIoFragment);
        }
        break;
      case R.id.modes_icon:
      case R.id.modes_title:
        LedColorDialogs.dismissLoading();
        if (modesIcon != null && modesTitle != null) {
          selectMenuItem(modesIcon, modesTitle);
          clearFragments();
          modesFragment = new BTTRModesFragment();
          showFragment(modesFragment);
        }
        break;
    }
  }

  /**
   * Replaces whatever child sits in sub_menu_content with the given page.
   */
  public void showFragment(Fragment fragment) {
    FragmentManager manager = this.getChildFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(R.id.sub_menu_content, fragment);
    // commitAllowingStateLoss lets the swap go through even after state was saved, and
    // executePendingTransactions applies it at once, so the new page's isAdded is true when this
    // returns, which the isAdded checks in this class depend on. When the activity is finishing
    // the transaction is never committed, yet the caller's field still points at the new,
    // unattached page.
    if (this.mainActivity != null && !this.mainActivity.isFinishing()) {
      transaction.commitAllowingStateLoss();
      manager.executePendingTransactions();
    }
  }

  /**
   * Entry point for raw text from the link. Null is ignored. With isFlashing set and the CLI, VTX
   * or pin IO page attached, the text is passed through formatCliOutput and appended to that page;
   * otherwise it goes to MspCodec.parseResponse together with messageHandler.
   */
  public void sendCommand(String command) {
    if (command == null) {
      return;
    }
    // Pages are checked in the order CLI, VTX, pin IO. With the CLI page attached and isFlashing
    // clear, the first branch is still taken and the text reaches neither the page nor the parser.
    if (cliFragment != null && cliFragment.isAdded()) {
      if (BaseMainActivity.isFlashing) {
        String finalCommand = MspCodec.formatCliOutput(command);
        cliFragment.appendOutput(finalCommand);
      }
    } else if (vtxFragment != null && vtxFragment.isAdded()) {
      if (BaseMainActivity.isFlashing) {
        String finalCommand = MspCodec.formatCliOutput(command);
        vtxFragment.appendCliResponse(finalCommand);
      } else {
        MspCodec.parseResponse(mainActivity, command, messageHandler);
      }
    } else if (pinIoFragment != null && pinIoFragment.isAdded()) {
      if (BaseMainActivity.isFlashing) {
        String finalCommand = MspCodec.formatCliOutput(command);
        pinIoFragment.appendResponse(finalCommand);
      } else {
        MspCodec.parseResponse(mainActivity, command, messageHandler);
      }
    } else {
      MspCodec.parseResponse(mainActivity, command, messageHandler);
    }
  }

  /**
   * Restarts the polling timers of the attached page, the reverse of refreshFragments, and also
   * starts the CLI page's update timer when that page is attached.
   */
  public void resumeFragments() {
    if (setupFragment != null && setupFragment.isAdded()) {
      setupFragment.startTimers();
    }
    if (powerAndBatteryFragment != null && powerAndBatteryFragment.isAdded()) {
      powerAndBatteryFragment.startPolling();
    }
    if (pidFragment != null && pidFragment.isAdded()) {
      pidFragment.startRefreshTimer();
    }
    if (receiverFragment != null && receiverFragment.isAdded()) {
      receiverFragment.startTelemetryTimer();
    }
    if (modesFragment != null && modesFragment.isAdded()) {
      modesFragment.startPolling();
    }
    if (motorsFragment != null && motorsFragment.isAdded()) {
      motorsFragment.startTimers();
    }
    if (pinIoFragment != null && pinIoFragment.isAdded()) {
      pinIoFragment.startPolling();
    }
    if (cliFragment != null && cliFragment.isAdded()) {
      cliFragment.startUpdateTimer();
    }
  }

  /**
   * Queues a free-text log line as code -1, which messageHandler prefixes with
   * DateUtils.getTimePrefix and appends to the log panel. Handler.sendMessage may be called from
   * any thread; the TextView itself is built on the handler's thread.
   */
  public void postMessage(String message) {
    Message msg = new Message();
    msg.what = -1;
    msg.obj = message;
    messageHandler.sendMessage(msg);
  }

  /**
   * true collapses the sensor panel and both left-menu panels; false expands them. Each panel is
   * only told to change when it is not already in the target state.
   */
  public void setSensorPanelExpanded(boolean expanded) {
    if (expanded) {
      if (sensorStatusExpandable.isExpanded()) {
        sensorStatusExpandable.collapse();
      }
      if (leftMenuExpandable.isExpanded()) {
        leftMenuExpandable.collapse();
        // The show panel follows leftMenuExpandable's state rather than being checked on its own.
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

  // Dispatches parsed responses to the child pages that are currently open and collects log lines
  Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message message) {
      // Collects the log text of this message; it stays empty for codes that do not log.
      String s = "";

      // Cases are grouped by which pages consume a code. A page is reached only when its field is
      // non-null, which after openSelectedFragment means only the open page. Codes not listed fall
      // to default and only take part in the sendNextRequest checks at the end.
      switch (message.what) {
        // obj is cast to BatteryStatus; the battery bar is refreshed even when the power page is
        // closed, and any other object type here would throw ClassCastException.
        case 32:
          updateBatteryProgress((BatteryStatus) message.obj);
          if (powerAndBatteryFragment != null) {
            powerAndBatteryFragment.onMessage(message.what, message.obj);
          }
          break;
        case 37:
          if (powerAndBatteryFragment != null) {
            powerAndBatteryFragment.onMessage(message.what, message.obj);
          }
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          break;
        case 33:
        case 41:
        case 57:
        case 40:
        case 56:
        case 128:
        case 129:
        case 130:
          if (powerAndBatteryFragment != null) {
            powerAndBatteryFragment.onMessage(message.what, message.obj);
          }
          break;
        // Codes that fan out hand the same obj to every listed page that is referenced; each page
        // interprets it itself.
        case 36:
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (powerAndBatteryFragment != null) {
            powerAndBatteryFragment.onMessage(message.what, message.obj);
          }
          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          if (motorsFragment != null) {
            motorsFragment.onMessage(message.what, message.obj);
          }
          if (blackboxFragment != null) {
            blackboxFragment.onMessage(message.what, message.obj);
          }
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          break;
        case 50:
        case 51:
        case 64:
        case 65:
        case 218:
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          break;
        case 75:
        case 77:
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          break;
        // Routed to the failsafe page exactly like 75 and 77.
        case 76:
        case 78:
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          break;
        case 70:
        case 72:
        case 79:
        case 80:
        case 81:
          if (blackboxFragment != null) {
            blackboxFragment.onMessage(message.what, message.obj);
          }
          break;
        case 106:
        case 108:
          if (setupFragment != null) {
            setupFragment.onMessage(message.what, message.obj);
          }
          break;
        case 34:
        case 119:
          if (modesFragment != null) {
            modesFragment.onMessage(message.what, message.obj);
          }
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          // The pin IO page receives data through onDataReceived rather than onMessage, here and
          // under code 105.
          if (pinIoFragment != null) {
            pinIoFragment.onDataReceived(message.what, message.obj);
          }
          break;
        case 35:
        case 116:
          if (modesFragment != null) {
            modesFragment.onMessage(message.what, message.obj);
          }
          break;
        case 102:
        case 103:
        case 104:
          if (motorsFragment != null) {
            motorsFragment.onMessage(message.what, message.obj);
          }
          break;
        case 114:
          if (motorsFragment != null) {
            motorsFragment.onMessage(message.what, message.obj);
          }
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (powerAndBatteryFragment != null) {
            powerAndBatteryFragment.onMessage(message.what, message.obj);
          }
          break;
        case 105:
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          if (modesFragment != null) {
            modesFragment.onMessage(message.what, message.obj);
          }
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          if (pinIoFragment != null) {
            pinIoFragment.onDataReceived(message.what, message.obj);
          }
          break;
        case 84:
        case 85:
          if (osdFragment != null) {
            osdFragment.onMessage(message.what, message.obj);
          }
          break;
        case 46:
        case 127:
        case 48:
        case 49:
        case 221:
        case 47:
          if (ledStripFragment != null) {
            ledStripFragment.onMessage(message.what, message.obj);
          }
          break;

        // obj is cast to CpuLoad before the setup page sees it, so a different object type throws
        // ClassCastException even when no setup page is open.
        case 150:
          CpuLoad cpuLoad = (CpuLoad) message.obj;
          if (setupFragment != null) {
            setupFragment.onMessage(message.what, cpuLoad);
          }

          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          break;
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
          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          break;

        case 42:
          if (setupFragment != null) {
            setupFragment.onMessage(message.what, message.obj);
          }
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          if (motorsFragment != null) {
            motorsFragment.onMessage(message.what, message.obj);
          }
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          break;
        case 10:
        case 11:
        case 38:
        case 39:
        case 43:
        case 61:
        case 62:
        case 91:
        case 96:
        case 97:
        case 126:
        case 132:
        case 133:
        case 184:
        case 185:
        case 220:
        case 222:
        case 223:
        case 224:
        case 239:
        case 240:
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          break;
        case 44:
          if (portsFragment != null) {
            portsFragment.onMessage(message.what, message.obj);
          }
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          break;
        case 45:
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          break;
        // Codes 55 and 217 carry log text. The ports page is told only the code, with a null obj,
        // while the configuration page receives the text itself.
        case 55:
        case 217:
          s = s + (String) message.obj;
          hasPendingLog = true;
          if (portsFragment != null) {
            portsFragment.onMessage(message.what, null);
          }
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          break;
        case 54:
          if (portsFragment != null) {
            portsFragment.onMessage(message.what, message.obj);
          }
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (modesFragment != null) {
            modesFragment.onMessage(message.what, message.obj);
          }
          if (vtxFragment != null) {
            vtxFragment.onMessage(message.what, message.obj);
          }
          break;
        case 90:
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (blackboxFragment != null) {
            blackboxFragment.onMessage(message.what, message.obj);
          }
          if (motorsFragment != null) {
            motorsFragment.onMessage(message.what, message.obj);
          }
          break;
        // Logs its text and reaches every page that handles it. For the modes, power, setup,
        // receiver, motors, OSD and LED pages it also dismisses the loading dialog reconnect may
        // have shown; the configuration, ports, blackbox, PID and failsafe pages leave it open.
        case 250: {
          s = s + (String) message.obj;
          hasPendingLog = true;
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (portsFragment != null) {
            portsFragment.onMessage(message.what, message.obj);
          }
          if (blackboxFragment != null) {
            blackboxFragment.onMessage(message.what, message.obj);
          }
          if (modesFragment != null) {
            modesFragment.onMessage(message.what, message.obj);
            LedColorDialogs.dismissLoading();
          }
          if (powerAndBatteryFragment != null) {
            powerAndBatteryFragment.onMessage(message.what, message.obj);
            LedColorDialogs.dismissLoading();
          }
          if (setupFragment != null) {
            setupFragment.onMessage(message.what, message.obj);
            LedColorDialogs.dismissLoading();
          }
          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
            LedColorDialogs.dismissLoading();
          }
          if (motorsFragment != null) {
            motorsFragment.onMessage(message.what, message.obj);
            LedColorDialogs.dismissLoading();
          }
          if (osdFragment != null) {
            osdFragment.onMessage(message.what, message.obj);
            LedColorDialogs.dismissLoading();
          }
          if (ledStripFragment != null) {
            ledStripFragment.onMessage(message.what, message.obj);
            LedColorDialogs.dismissLoading();
          }
          if (failsafeFragment != null) {
            failsafeFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        // Refreshes the link dot and the voltage label; like 101 and 32 this is a reply to the
        // timer's polling.
        case 110: {
          updateSerialLinkStatus();
          updateVoltage();
          if (setupFragment != null) {
            setupFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        // Refreshes the sensor dots and the arming and failsafe dots before the modes page sees
        // the reply.
        case 101: {
          updateSensorStatus();
          updateMotorStatus();
          if (modesFragment != null) {
            modesFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        case 125: {
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        case 111: {
          if (pidFragment != null) {
            pidFragment.onMessage(message.what, message.obj);
          }
          if (receiverFragment != null) {
            receiverFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        case 124:
        case 131: {
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          if (motorsFragment != null) {
            motorsFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        case 207: {
          if (powerAndBatteryFragment != null) {
            powerAndBatteryFragment.onMessage(message.what, message.obj);
          }
          if (configurationFragment != null) {
            configurationFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        // Codes 205 and 206 log their text now and notify the setup page 2000 ms later with a null
        // obj. setupFragment is read when the runnable runs, so if another page was opened
        // meanwhile the notice reaches no one.
        case 206: {
          s += (String) message.obj;
          hasPendingLog = true;
          messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (setupFragment != null) {
                setupFragment.onMessage(206, null);
              }
            }
          }, 2000);
          break;
        }
        case 205: {
          s += (String) message.obj;
          hasPendingLog = true;
          messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (setupFragment != null) {
                setupFragment.onMessage(205, null);
              }
            }
          }, 2000);
          break;
        }
        // Logs the text and passes it straight on to the setup page, with no delay.
        case 208: {
          s += (String) message.obj;
          hasPendingLog = true;
          if (setupFragment != null) {
            setupFragment.onMessage(message.what, message.obj);
          }
          break;
        }
        // Code -1 comes from postMessage, and it is the only code whose line gets a time prefix.
        case -1: {
          s += (String) message.obj;
          s = DateUtils.getTimePrefix() + s;
          hasPendingLog = true;
          break;
        }

        default:
          break;
      }
      // Builds one log line for each logging message. Text containing both '<' and '>' is styled
      // by RichTextBuilder with angle-bracket delimiters and one highlight colour; otherwise text
      // with both '[' and ']' uses square-bracket delimiters and another colour; a line with both
      // kinds uses the angle brackets. Anything else is set as plain text.
      if (hasPendingLog) {
        TextView customTv = new TextView(context);
        customTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size9));
        customTv.setTextColor(Color.parseColor("#A9A9A9"));
        customTv.setPadding(0, 0, 0, 5);
        if (s.contains("<") && s.contains(">")) {
          SpannableStringBuilder style;
          style = RichTextBuilder.from(s).setDelimiters("<>").setHighlightColor(Color.parseColor("#F6B833")).setNormalColor(Color.parseColor("#A9A9A9")).build();
          customTv.setText(style);

        } else if (s.contains("[") && s.contains("]")) {
          SpannableStringBuilder style;
          style = RichTextBuilder.from(s).setDelimiters("[]").setHighlightColor(Color.parseColor("#C90032")).setNormalColor(Color.parseColor("#A9A9A9")).build();
          customTv.setText(style);
        } else {
          customTv.setText(s);
        }
        // While the view is unbound the line is dropped, but the flag is still cleared below.
        if (logsContent != null) {
          logsContent.addView(customTv);
        }
        hasPendingLog = false;
        // Scrolling is posted 200 ms later to give the ScrollView time to lay out the new line
        // before jumping to the bottom.
        messageHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (logsSv != null) {
              logsSv.fullScroll(ScrollView.FOCUS_DOWN);
            }
          }
        }, 200);
      }

      // The polled codes 101, 110 and 32 always advance the activity's requests. The checks below
      // advance them for other codes only while a page that uses those codes is open, so a reply
      // meant for a closed page does not lead to a further request from here.
      if (message.what == 101 || message.what == 110 || message.what == 32) {
        mainActivity.sendNextRequest();
      }
      if (setupFragment != null) {
        // Setup-page codes 150, 106 and 108 advance the requests only while the setup page is
        // referenced.
        if (message.what == 150 || message.what == 106 || message.what == 108) {
          mainActivity.sendNextRequest();
        }
      }

      if (powerAndBatteryFragment != null) {
        if (message.what == 128) {
          mainActivity.sendNextRequest();
        }
      }

      // Code 105 advances the requests while any of the PID, pin IO, receiver or modes pages is
      // open.
      if (pidFragment != null || pinIoFragment != null || receiverFragment != null || modesFragment != null) {
        if (message.what == 105) {
          mainActivity.sendNextRequest();
        }
      }

      if (motorsFragment != null) {
        // Motor codes 102 to 104 advance the requests only while the motors page is referenced.
        if (message.what == 102 || message.what == 103 || message.what == 104) {
          mainActivity.sendNextRequest();
        }
      }
    }
  };

}
