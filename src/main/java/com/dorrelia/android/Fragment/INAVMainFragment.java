/*
 * Runs a flight-controller dashboard screen: a left menu swaps the right pane between a
 * mission-control child fragment and a CLI child fragment, a bottom panel collects log lines, and
 * indicators show sensors, arming, failsafe, battery, serial link and free storage. Every incoming
 * Message, log line and CLI line that is not shown in the CLI fragment passes through logHandler,
 * whose `what` picks the indicator to refresh or the child to forward to. A board-config message
 * stores the config and starts a one-second Timer. Each tick goes to statusHandler, which sends
 * version-dependent requests through MainActivity. onPause stops the timer and onResume asks for
 * the board config again, so polling resumes only after a new config message arrives.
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

import app.config.VersionUtils;
import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.BaseApplication;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import protocol.MessageFactory;

import model.BoardConfig;
import model.SensorStatus;
import model.BatteryInfo;
import model.StorageInfo;

import app.util.StringUtils;
import app.util.LedColorDialogs;
import helper.TimeUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.HighlightBuilder;

/**
 * Acts as the single click listener for the menu entries, the log toggle and the right overlay,
 * telling them apart by view id in onClick.
 */
public class INAVMainFragment extends Fragment implements View.OnClickListener{

    /**
     * Set to the hosting activity in onCreateView and cast to MainActivity for logging, sending
     * commands and ending the CLI, so this fragment only works inside MainActivity.
     */
    Context context;

    //左侧菜单
    @BindView(R.id.mission_control_icon_ll)
    LinearLayout missionControlIconLl;
    @BindView(R.id.mission_control_icon)
    ImageView missionControlIcon;
    @BindView(R.id.mission_control_title)
    TextView missionControlTitle;
    @BindView(R.id.cli_icon_ll)
    LinearLayout cliIconLl;
    @BindView(R.id.cli_icon)
    ImageView cliIcon;
    @BindView(R.id.cli_title)
    TextView cliTitle;
    @BindView(R.id.show_btn)
    LinearLayout showBtn;
    @BindView(R.id.left_menu_title_ll)
    LinearLayout leftMenuTitleLl;
    @BindView(R.id.left_menu_show_expandable)
    ExpandableLayout leftMenuShowExpandable;
    @BindView(R.id.left_menu_expandable)
    ExpandableLayout leftMenuExpandable;

    //右侧界面切换
    @BindView(R.id.right_content_rl)
    RelativeLayout rightContentRl;
    @BindView(R.id.right_zz)
    View rightZz;

    /**
     * Static, so it is shared by every instance and outlives the view; onCreateView resets it each
     * time the screen is built.
     */
    public static String fcVersion = "0.0";

    /**
     * Non-null only while polling runs: startStatusTimer creates it and stopStatusTimer cancels it
     * and sets it back to null.
     */
    Timer statusTimer;

    //底部Log窗口
    @BindView(R.id.show_log_btn)
    RelativeLayout showLogBtn;
    @BindView(R.id.logs_expandable)
    ExpandableLayout logsExpandable;
    @BindView(R.id.logs_content)
    LinearLayout logsContent;
    @BindView(R.id.logs_sv)
    ScrollView logsSv;


    /**
     * Filled by the board-config cases in logHandler; until then updateBattery returns without
     * drawing anything.
     */
    BoardConfig boardConfig;

    //右侧内容
    MissionControlFragment missionControlFragment = null;
    /**
     * After clearFragments and a new assignment, at most one of these two references is non-null,
     * and sendCliLine and onClick use that to tell which tab is showing.
     */
    CLIFragment cliFragment = null;

    @BindView(R.id.voltageTv)
    TextView voltageTv;
    @BindView(R.id.serial_link_status)
    ImageView serialLinkStatus;
    @BindView(R.id.space_status)
    TextView spaceStatus;

    //传感器状态
    @BindView(R.id.sensor_status_expandable)
    ExpandableLayout sensorStatusExpandable;
    @BindView(R.id.accel_status)
    ImageView accelStatus;
    @BindView(R.id.gyro_status)
    ImageView gyroStatus;
    @BindView(R.id.baro_status)
    ImageView baroStatus;
    @BindView(R.id.mag_status)
    ImageView magStatus;
    @BindView(R.id.gps_status)
    ImageView gpsStatus;
    @BindView(R.id.sonar_status)
    ImageView sonarStatus;
    @BindView(R.id.flow_status)
    ImageView flowStatus;
    @BindView(R.id.speed_status)
    ImageView speedStatus;
    @BindView(R.id.accelTv)
    TextView accelTv;
    @BindView(R.id.gyroTv)
    TextView gyroTv;
    @BindView(R.id.baroTv)
    TextView baroTv;
    @BindView(R.id.magTv)
    TextView magTv;
    @BindView(R.id.gpsTv)
    TextView gpsTv;
    @BindView(R.id.sonarTv)
    TextView sonarTv;
    @BindView(R.id.flowTv)
    TextView flowTv;
    @BindView(R.id.speedTv)
    TextView speedTv;
    @BindView(R.id.motor_arming_status)
    ImageView motorArmingStatus;
    @BindView(R.id.failsafe_mode_status)
    ImageView failsafeModeStatus;
    @BindView(R.id.bettery_progress_bar)
    ProgressBar betteryProgressBar;

    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent; the framework attaches the returned view to the fragment's
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_inav_main_layout, null);
        // Must run before bindClickListeners, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        bindClickListeners();
        ((MainActivity)context).printLog("Enter the assistant interface!");
        LedColorDialogs.armedWarningEnabled = true;
        // 清空版本
        fcVersion = "0.0";
        // Seeds the link and storage indicators from MessageFactory's current values before any
        // message arrives.
        updateSerialLink();
        updateSpaceStatus();
        // Delayed because toggleRightContent reads leftMenuTitleLl's measured width, which is only
        // known after a layout pass.
        logHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleRightContent();
            }
        }, 200);
        // 默认加载Mission Control界面
        logHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMissionControlTab();
            }
        }, 500);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after destruction; the handlers and helpers below check
        // those fields for null because delayed work can still run after this.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //处理CLI文本
    public void sendCliLine(String line){
        if(line == null)return;
        // With a CLI fragment attached, lines are shown only while MainActivity.cliMode is set and
        // are dropped otherwise; with no CLI fragment, MessageFactory.dispatchLine parses them and
        // posts the results to logHandler.
        if(cliFragment != null && cliFragment.isAdded()){
            if (MainActivity.cliMode){
                String msg = MessageFactory.formatCliText(line);
                cliFragment.appendText(msg);
            }
        }else{
            MessageFactory.dispatchLine(line, logHandler);
        }
    }

    //通知CLI界面退出
    public void clearCli(){
        // Only an attached CLI fragment is told to exit; with no CLI fragment this does nothing.
        if(cliFragment != null && cliFragment.isAdded()){
            cliFragment.exitCli();
        }
    }

    //打印Log
    public void postLog(String log){
        // The TextView is built later in logHandler.handleMessage, on the handler's thread, under
        // the -1 case reserved for log lines.
        Message msg = new Message();
        msg.what = -1;
        msg.obj = log;
        logHandler.sendMessage(msg);
    }

    //刷新Mission Control
    public void refreshMissionControl(){
        // Ignored when the mission-control fragment is missing or detached.
        if (missionControlFragment != null && missionControlFragment.isAdded()) {
            missionControlFragment.enableMyLocation();
        }
    }


    //日志句柄
    boolean logPending = false;
    /**
     * Dispatches on msg.what: the status and battery codes match the requests statusHandler sends,
     * board-config codes start polling, one group is forwarded to the mission-control fragment,
     * and -1 carries a log string. logPending is set only by the log case, so other messages never
     * add a log line.
     */
    Handler logHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Stays empty for every non-log case, and those cases leave logPending false, so the
            // block after the switch is skipped.
            String str = "";
            switch(msg.what){
                case 101:
                    updateSensorStatus();
                    updateArmingStatus();
                    break;
                case 110:
                // Old and V2 battery codes share one path; both carry a BatteryInfo that
                // updateBattery reads alongside the stored board config.
                case 8194:// 电池信息
                    BatteryInfo batteryInfo = (BatteryInfo) msg.obj;
                    updateSerialLink();
                    updateVoltage();
                    updateBattery(batteryInfo);
                    break;
                case 113:
                    updateArmingStatus();
                    break;
                case 114:
                // Every board-config message restarts the timer, because startStatusTimer first
                // stops any running one.
                case 8195:// 板配置
                    boardConfig = (BoardConfig) msg.obj;
                    startStatusTimer();//启动定时器
                    break;
                case 18://Mission Control page
                case 19:
                case 20:
                case 118:
                case 209:
                    // Forwards the raw code and payload unchanged; messages are dropped while no
                    // mission-control fragment exists.
                    if(missionControlFragment != null)
                        missionControlFragment.onMessage(msg.what, msg.obj);
                    break;
                case 150:
                    updateSensorStatus();
                    updateArmingStatus();
                    break;
                case 151: // 传感器状态
                    SensorStatus sensorStatus = (SensorStatus) msg.obj;
                    // Drives all eight sensor indicators from the device's own per-sensor values;
                    // see setSensorIndicator for the 0, 1 and other meanings.
                    applySensorStatus(sensorStatus);
                    break;
                case -1:
                    str = (String)msg.obj;
                    str = TimeUtil.getTimePrefix() + str;
                    // Marks the line so the shared block below turns it into a TextView; that
                    // block clears the flag again.
                    logPending = true;
                    break;
            }

            if(logPending){
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(Color.parseColor("#A9A9A9"));
                textView.setPadding(0, 0, 0, 5);
                // Angle brackets are tested first, so a line holding both <...> and [...] gets
                // only the angle-bracket highlight, and a line with neither pair is shown as plain
                // text.
                if(str.contains("<") && str.contains(">")){
                    CharSequence spannableString = HighlightBuilder.from((CharSequence) str)
                            .delimiters("<>")
                            .highlightColor(0xFFF6B833)
                            .textColor(0xFFA9A9A9)
                            .build();
                    textView.setText(spannableString);
                }else if(str.contains("[") && str.contains("]")){
                    CharSequence spannableString = HighlightBuilder.from((CharSequence) str)
                            .delimiters("[]")
                            .highlightColor(0xFFC90032)
                            .textColor(0xFFA9A9A9)
                            .build();
                    textView.setText(spannableString);
                }else{
                    textView.setText(str);
                }

                // Null once the view is unbound; the line is then dropped but the flag is still
                // reset.
                if(logsContent != null)
                    logsContent.addView(textView);
                logPending = false;
                // The scroll waits 200 ms so the new row has been laid out and fullScroll reaches
                // the true bottom.
                logHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (logsSv != null) logsSv.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 200);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for the board config; the reply's board-config case restarts the
        // polling that onPause stopped.
        requestFcInfo();
    }

    /**
     * 发送请求飞控信息
     */
    private void requestFcInfo(){
        //1.8.1及以上使用新协议请求
        if (VersionUtils.isAtLeast("FCV", "1.8.1")) {
            ((MainActivity) context).sendCommand(MessageFactory.createRequestV2(8195, null));
        } else {
            ((MainActivity) context).sendCommand(MessageFactory.createRequest(114, null));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is not in the foreground; onResume's config request is
        // what restarts it.
        stopStatusTimer();
    }

    /**
     * 启动状态定时器
     */
    public void startStatusTimer(){
        // Cancels any earlier timer first, so repeated config messages never leave two timers
        // sending requests.
        if(statusTimer != null) stopStatusTimer();
        statusTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only posts a message and lets
                // statusHandler send the commands.
                statusHandler.sendEmptyMessage(100);
            }
        };
        // Timer.schedule with a period is fixed-delay: each tick is timed from when the previous
        // one actually ran.
        statusTimer.schedule(task, 500, 1000);//延时500ms，每隔1000ms时获取数据
    }

    /**
     * 停止状态定时器
     */
    public void stopStatusTimer(){
        if(statusTimer != null){
            statusTimer.cancel();
            statusTimer = null;
            // Also removes a tick already queued, so no request goes out after the timer is
            // stopped.
            statusHandler.removeMessages(100);
        }
    }

    /**
     * 刷新传感器状态、解锁状态、电池状态
     */
    Handler statusHandler = new Handler(){
        // Only code 100 from the timer is handled. The requests form a version ladder: 1.2.0 and
        // later send 150, adding 151 from 1.5.0 and 113 from 1.7.4, while older firmware sends
        // only 101. Battery uses V2 code 8194 from 1.8.1 and 110 before that. For example, FCV
        // 1.6.0 sends 150, 151 and 110 on every tick.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (VersionUtils.isAtLeast("FCV", "1.2.0")) {
                        ((MainActivity) context).sendCommand(MessageFactory.createRequest(150, null));
                        if (VersionUtils.isAtLeast("FCV", "1.5.0")) {
                            ((MainActivity) context).sendCommand(MessageFactory.createRequest(151, null));
                            if (VersionUtils.isAtLeast("FCV", "1.7.4")) {
                                ((MainActivity) context).sendCommand(MessageFactory.createRequest(113, null));
                            }
                        }
                    } else {
                        ((MainActivity) context).sendCommand(MessageFactory.createRequest(101, null));
                    }
                    // 1.8.1起，使用新协议获取电池信息
                    if (VersionUtils.isAtLeast("FCV", "1.8.1")) {
                        ((MainActivity) context).sendCommand(MessageFactory.createRequestV2(8194, null));
                    } else {
                        ((MainActivity) context).sendCommand(MessageFactory.createRequest(110, null));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 绑定点击事件监听器
     */
    private void bindClickListeners() {
        // rightZz is not wired here; toggleRightContent adds and removes its listener as the
        // overlay shows and hides.
        missionControlIconLl.setOnClickListener(this);
        missionControlTitle.setOnClickListener(this);
        cliIconLl.setOnClickListener(this);
        cliTitle.setOnClickListener(this);
        // Starts with the CLI icon disabled and the mission-control icon enabled, matching the tab
        // that initMissionControlTab makes active.
        cliIcon.setEnabled(false);
        showBtn.setOnClickListener(this);
        showLogBtn.setOnClickListener(this);
        missionControlIcon.setEnabled(true);
    }

    /**
     * 初始化自由任务组件（默认）
     */
    private void initMissionControlTab() {
        // Marks mission control active before selectTab, so selectTab returns at its first check
        // and keeps the layout's default styling instead of restyling.
        activeTabLayout = missionControlIconLl;
        activeTabIcon = missionControlIcon;
        activeTabTitle = missionControlTitle;
        selectTab(missionControlIconLl, missionControlIcon, missionControlTitle);
        // Drops the old references before the new fragment replaces whatever occupies the right
        // pane.
        clearFragments();
        missionControlFragment = new MissionControlFragment();
        showRightFragment(missionControlFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.show_log_btn:// 显示底部Log窗口
                // Toggles the bottom log panel between expanded and collapsed.
                if(logsExpandable.isExpanded()){
                    logsExpandable.collapse();
                }else{
                    logsExpandable.expand();
                }
                break;
            case R.id.show_btn://显示、隐藏左侧菜单
                toggleRightContent();
                break;
            // The overlay only has this listener while it is visible, so tapping it is another way
            // to slide the menu.
            case R.id.right_zz:
                toggleRightContent();
                break;
            case R.id.cli_icon_ll:
            case R.id.cli_title:// 切换到CLI控制台窗口
                BaseApplication.trackEvent("Click-Event", "TAB", "CLI");
                // Builds a CLI fragment only when none exists, so tapping the CLI tab while it is
                // showing leaves it untouched.
                if (cliFragment == null) {
                    selectTab(cliIconLl, cliIcon, cliTitle);
                    clearFragments();
                    cliFragment = new CLIFragment();
                    showRightFragment(cliFragment);
                }
                break;
            case R.id.mission_control_icon_ll:
            case R.id.mission_control_title:// 切换到自由任务界面
                BaseApplication.trackEvent("Click-Event", "TAB", "Mission Control");
                // While in CLI mode the CLI is exited first, and the switch waits 2000 ms; this
                // happens only when connectionType is 1, so for any other type the tab stays
                // unchanged here.
                if (MainActivity.cliMode){
                    // 先退出CLI模式
                    LedColorDialogs.show(context, getString(R.string.EXITING_CLI_STRING));
                    clearCli();
                    if (MainActivity.connectionType == 1){
                        statusHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 关闭exit loading
                                LedColorDialogs.dismiss();
                                // The fragment may be detached during the two-second wait, and
                                // child transactions need it attached; onCliExited is still called
                                // either way.
                                if (isAdded()) {
                                    selectTab(missionControlIconLl, missionControlIcon, missionControlTitle);// 处理组件UI样式
                                    clearFragments();// 清空引用Fragment
                                    missionControlFragment = new MissionControlFragment();
                                    showRightFragment(missionControlFragment);
                                }
                                ((MainActivity)context).onCliExited();
                            }
                        }, 2000);
                    }
                }else{
                    // Outside CLI mode the switch is immediate and always rebuilds the
                    // mission-control fragment, even if it is already showing.
                    selectTab(missionControlIconLl, missionControlIcon, missionControlTitle);// 处理组件UI样式
                    clearFragments();// 清空引用Fragment
                    missionControlFragment = new MissionControlFragment();
                    showRightFragment(missionControlFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清空内部Fragment引用
     */
    private void clearFragments(){
        // Clears references only; the old child is removed by the replace transaction in
        // showRightFragment.
        missionControlFragment = null;
        cliFragment = null;
    }

    /**
     * The currently selected tab's views, kept so selectTab can restore their unselected styling
     * when another tab is picked.
     */
    LinearLayout activeTabLayout;
    ImageView activeTabIcon;
    TextView activeTabTitle;
    /**
     * 处理组件UI样式
     */
    public void selectTab(LinearLayout layout, ImageView icon, TextView title){
        // Reselecting the active tab would enable the icon and then disable it again as the
        // previous tab, so it returns early.
        if(layout == activeTabLayout) return;
        //选中组件：启用图标，设置选中颜色
        icon.setEnabled(true);
        title.setTextColor(Color.parseColor("#000000"));
        layout.setBackgroundColor(Color.parseColor("#3DA8D7"));
        title.setBackgroundColor(Color.parseColor("#3DA8D7"));
        //取消上一个组件的选中样式
        if(activeTabIcon != null)
            activeTabIcon.setEnabled(false);
        if(activeTabTitle != null){
            activeTabTitle.setTextColor(Color.parseColor("#FFFFFF"));
            activeTabTitle.setBackgroundColor(Color.parseColor("#3C3C3C"));
        }
        if(activeTabLayout != null)
            activeTabLayout.setBackgroundColor(Color.parseColor("#3C3C3C"));
        //保存刚被选中的组件
        activeTabLayout = layout;
        activeTabIcon = icon;
        activeTabTitle = title;
    }

    /**
     * 右侧界面切换
     */
    public void showRightFragment(Fragment fragment){
        // Uses the child fragment manager, so the tab fragments are nested in this one; replace
        // removes whatever is already in right_content_fl.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.right_content_fl, fragment);
        // Allows commits from delayed runnables after state may have been saved, without an
        // IllegalStateException; the change can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 更新传感器状态
     */
    private void updateSensorStatus(){
        // Only firmware below 1.5.0 uses the presence flags, mapped to 1 or 0, so the error state
        // never shows there; newer firmware reports per-sensor values through applySensorStatus.
        if (VersionUtils.isBelow("FCV", "1.5.0")){
            setSensorIndicator(accelStatus, accelTv, BitUtils.hasSensor("acc") ? 1 : 0);
            setSensorIndicator(gyroStatus, gyroTv, BitUtils.hasSensor("gyro") ? 1 : 0);
            setSensorIndicator(baroStatus, baroTv, BitUtils.hasSensor("baro") ? 1 : 0);
            setSensorIndicator(magStatus, magTv, BitUtils.hasSensor("mag") ? 1 : 0);
            setSensorIndicator(gpsStatus, gpsTv, BitUtils.hasSensor("gps") ? 1 : 0);
            setSensorIndicator(sonarStatus, sonarTv, BitUtils.hasSensor("sonar") ? 1 : 0);
            setSensorIndicator(flowStatus, flowTv, BitUtils.hasSensor("opflow") ? 1 : 0);
            setSensorIndicator(speedStatus, speedTv, BitUtils.hasSensor("airspeed") ? 1 : 0);
        }
    }

    /**
     * 应用传感器状态
     */
    private void applySensorStatus(SensorStatus sensorStatus){
        // Passes the reported values through unchanged; any value other than 0 or 1 shows the
        // error state.
        setSensorIndicator(accelStatus, accelTv, sensorStatus.getAccStatus());
        setSensorIndicator(gyroStatus, gyroTv, sensorStatus.getGyroStatus());
        setSensorIndicator(baroStatus, baroTv, sensorStatus.getBaroStatus());
        setSensorIndicator(magStatus, magTv, sensorStatus.getMagStatus());
        setSensorIndicator(gpsStatus, gpsTv, sensorStatus.getGpsStatus());
        setSensorIndicator(sonarStatus, sonarTv, sensorStatus.getSonarStatus());
        setSensorIndicator(flowStatus, flowTv, sensorStatus.getFlowStatus());
        setSensorIndicator(speedStatus, speedTv, sensorStatus.getAirspeedStatus());
    }

    /**
     * 设置传感器状态
     * @param status 0 不可用，1 可用，其他 错误
     */
    private void setSensorIndicator(ImageView indicator, TextView t, int status){
        // Either view is null once the view is unbound, and then nothing is changed.
        if (indicator == null || t == null){
            return;
        }
        switch(status){
            case 0:
                indicator.setBackgroundResource(R.color.unable_status_color);
                t.setTextColor(Color.parseColor("#5A5A5A"));
                break;
            case 1:
                indicator.setBackgroundResource(R.color.inav_able_status_color);
                t.setTextColor(Color.parseColor("#C7C7C7"));
                break;
            default:
                indicator.setBackgroundResource(R.color.error_status_color);
                t.setTextColor(Color.parseColor("#FF0000"));
                break;
        }
    }

    /**
     * 更新解锁及失控保护状态
     */
    private void updateArmingStatus(){
        if(motorArmingStatus == null || failsafeModeStatus == null){
            return;
        }
        // The mode names are read in order, and each name's index is the bit position passed to
        // BitUtils.isBitSet against the numeric flag value; only the ARM and FAILSAFE entries
        // change indicators.
        String status = MessageFactory.getModeFlags();
        List<String> flags = MessageFactory.getModeNames();
        // A non-numeric flag string leaves both indicators as they were.
        if(StringUtils.isNumeric(status)){
            int statusVal = Integer.parseInt(status);
            for(int i=0; i<flags.size(); i++){
                if(flags.get(i).equals("ARM")){
                    if(BitUtils.isBitSet(statusVal, i)){
                        motorArmingStatus.setBackgroundResource(R.color.inav_able_status_color);
                        LedColorDialogs.onArmed(context);
                    }else{
                        // Disarming turns the armed warning back on so the next arming can raise
                        // it again.
                        LedColorDialogs.armedWarningEnabled = true;
                        motorArmingStatus.setBackgroundResource(R.color.unable_status_color);
                        LedColorDialogs.onDisarmed();
                    }
                }
                if(flags.get(i).equals("FAILSAFE")){
                    if(BitUtils.isBitSet(statusVal, i)){
                        failsafeModeStatus.setBackgroundResource(R.color.error_status_color);
                    }else{
                        failsafeModeStatus.setBackgroundResource(R.color.unable_status_color);
                    }
                }
            }
        }
    }


    /**
     * 更新电池状态进度
     */
    private void updateBattery(BatteryInfo batteryInfo){
        // Needs both the battery payload and the board thresholds; until a config message arrives
        // the bar keeps its last state.
        if (batteryInfo == null || boardConfig == null) return;
        int cellCount = 1;
        int percentDivider = 10;//单位换算除数
        // From 1.8.1 the cell count and percentage come straight from BatteryInfo, and thresholds
        // are divided by 100 instead of 10.
        if (VersionUtils.isAtLeast("FCV", "1.8.1")) {//新版本协议获取数据
            percentDivider = 100;
            cellCount = batteryInfo.getCellCount();
        } else {
            // Older firmware estimates the cell count from pack voltage: for example 11.1 against
            // a per-cell maximum of 4.2 gives floor(2.64) + 1 = 3 cells. A zero reading is pinned
            // to one cell.
            cellCount = (int)Math.floor(batteryInfo.getVoltage()/ (boardConfig.getMaxCellVoltage() / 10)) + 1;
            if (batteryInfo.getVoltage() == 0){
                cellCount = 1;
            }
        }
        // Integer arithmetic divides before multiplying: a per-cell value of 33 with divider 10
        // and 3 cells gives 33 / 10 * 3 = 9.
        int minVoltage = boardConfig.getMinCellVoltage() / percentDivider * cellCount;//最低电压
        int maxVoltage = boardConfig.getMaxCellVoltage() / percentDivider * cellCount;//最高电压
        int warningVoltage = boardConfig.getWarningCellVoltage() / percentDivider * cellCount;//警告电压
        // Below 1.8.1 the percentage is the voltage's linear position between the scaled minimum
        // and maximum.
        int percent = VersionUtils.isAtLeast("FCV", "1.8.1") ?
                batteryInfo.getPercentage() : (int)((batteryInfo.getVoltage() - minVoltage) / (maxVoltage - minVoltage) * 100);
        betteryProgressBar.setProgress(percent);
        // The bar turns red when any of these hold: on 1.8.1+, remaining capacity has fallen to the
        // capacity minus its warning margin (if capacity tracking is on), or voltage is below the
        // warning level (if it is off); on any version, voltage is below the minimum; below 1.8.1,
        // voltage is below the warning level.
        if ((VersionUtils.isAtLeast("FCV", "1.8.1") &&
                ((batteryInfo.isCapacityEnabled() && batteryInfo.getCapacityValue() <= boardConfig.getCapacity() - boardConfig.getCapacityWarning()) ||
                        (!batteryInfo.isCapacityEnabled() && batteryInfo.getVoltage() < warningVoltage))) ||
                (batteryInfo.getVoltage() < minVoltage) ||
                (VersionUtils.isBelow("FCV", "1.8.1") &&
                        batteryInfo.getVoltage() < warningVoltage)){
            betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bettery_red_progress_style));
        } else {
            betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bettery_green_progress_style));
        }
    }

    /**
     * 更新电压值
     */
    private void updateVoltage(){
        // An empty or non-numeric reading leaves the label unchanged; otherwise the parsed float
        // is shown with a "v" suffix.
        String voltage = MessageFactory.getVoltage();
        if(StringUtils.isNotEmpty(voltage)){
            if(!StringUtils.isNumeric(voltage)) return;
            float v = Float.parseFloat(voltage);
            if(voltageTv != null)
                voltageTv.setText(v + "v");
        }
    }

    /**
     * 更新Serial Link状态
     */
    private void updateSerialLink(){
        String tsVal = MessageFactory.getLastUpdateTime();
        long time = TimeUtil.currentMillis() - Long.parseLong(tsVal);//刷新或读取数据的时间戳与当前时间间隔大于300ms时，认为Serial Link死亡
        // Any gap under 300 ms counts as a live link, including a gap of zero.
        boolean enabled = (time < 300) ? true : false;
        if(serialLinkStatus != null){
            if(enabled){
                serialLinkStatus.setBackgroundResource(R.color.inav_able_status_color);
            }else{
                serialLinkStatus.setBackgroundResource(R.color.unable_status_color);
            }
        }
    }

    /**
     * 更新存储卡空间
     */
    private void updateSpaceStatus(){
        StorageInfo storageInfo = MessageFactory.getStorageInfo();
        // Only a positive total size counts as present; the label then shows total minus used,
        // formatted by StringUtils, and otherwise "none".
        boolean status = storageInfo.getTotalSize() > 0 ? true : false;
        if(spaceStatus != null){
            if (status){
                spaceStatus.setText(StringUtils.formatSize(storageInfo.getTotalSize() - storageInfo.getUsedSize()));
            } else {
                spaceStatus.setText("none");
            }
        }
    }

    /**
     * 显示、隐藏左侧菜单及传感器状态
     * @param connected true 收起，false 展开
     */
    public void toggleSideMenus(boolean connected){
        // The two menu expandables move together and only when the main one changes state; the
        // sensor panel is toggled on its own.
        if(connected){
            if(sensorStatusExpandable.isExpanded()){
                sensorStatusExpandable.collapse();
            }
            if(leftMenuExpandable.isExpanded()){
                leftMenuExpandable.collapse();
                leftMenuShowExpandable.collapse();
            }
        }else{
            if(!sensorStatusExpandable.isExpanded()){
                sensorStatusExpandable.expand();
            }
            if(!leftMenuExpandable.isExpanded()){
                leftMenuExpandable.expand();
                leftMenuShowExpandable.expand();
            }
        }
    }

    // 当右侧内容是否显示
    boolean rightContentVisible = true;
    private void toggleRightContent() {
        if (leftMenuTitleLl == null){
            return;
        }
        // The slide distance is the menu title's measured width, which is 0 if it has not been
        // laid out yet.
        int width = leftMenuTitleLl.getMeasuredWidth();
        // rightContentVisible starts true, so the first call slides the content from 0 to -width
        // and hides the overlay; the next call slides it back and restores the overlay with its
        // click listener.
        if (rightContentVisible) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(rightContentRl, "translationX", new float[]{0, -width});
            animatorSet.playTogether(animator);
            animatorSet.setDuration(300).start();
            rightContentVisible = false;
            if(rightZz != null){
                rightZz.setVisibility(View.GONE);
                rightZz.setOnClickListener(null);
            }
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(rightContentRl, "translationX", new float[]{-width, 0});
            animatorSet.playTogether(animator);
            animatorSet.setDuration(300).start();
            rightContentVisible = true;
            if(rightZz != null){
                rightZz.setVisibility(View.VISIBLE);
                rightZz.setOnClickListener(this);
            }
        }
    }

}
