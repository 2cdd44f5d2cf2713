package com.dorrelia.android.FCFragment;

import C8.g_2;
import C8.h_2;
import C8.i_2;

import chart.LogMarkerView;

import app.connection.BleConnection;

import connection.ConnectionType;

import app.audio.AnalyserSeriesBuilder;
import app.audio.BlackboxLog;
import app.audio.FieldNameTable;
import app.audio.FilterLabels;
import app.audio.FirmwareFormat;
import app.audio.MathUtil;

import app.channel.MethodChannelManager;

import app.model.Glyph;
import app.model.Series;
import app.model.UserSettings;

import app.msp.MspProtocol;

import app.net.ProtoMessages;
import app.net.TcpConnection;
import app.net.UdpConnection;

import app.util.AppUtils;
import app.util.ByteUtil;
import app.util.FileUtils2;
import app.util.LedColorDialogs;
import app.util.ReleaseRepository;
import app.util.StringUtils;

import adapters.FileListAdapter;
import adapters.FlightModeListAdapter;

import fc.config.MenuState;
import fc.config.NamedIndex;

import text.format.BlackboxRenderer;
import text.format.HighlightSpinnerAdapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.FlightLogAnalyserView;
import view.FlightLogMotors;
import view.FlightLogSticks;
import view.mpchart.charts.LineChart;

/**
 * Analyser Tab
 */
public class BlackboxAnalyzerActivity extends Fragment implements View.OnClickListener, PropertyChangeListener {

    /**
     * ButterKnife binding made in onCreateView; onDestroy unbinds it, so view fields must not be
     * touched by callbacks that outlive the view without a null check.
     */
    public Unbinder unbinder;

    // 顶部返回按钮，导航图标，视图标题，后续可能要显示手机信息
    @BindView(R.id.return_btn)
    ImageView return_btn;

    @BindView(R.id.exit_page_btn)
    LinearLayout exitPageBtn;

    @BindView(R.id.blackbox_home_expandable)
    ExpandableLayout blackboxHomeExpandable;

    @BindView(R.id.center_line_2)
    View centerLine2;

    @BindView(R.id.center_line_1)
    View centerLine1;

    // Display buttons / 显示控制按钮
    @BindView(R.id.export_display_btn)
    LinearLayout exportDisplayBtn;

    @BindView(R.id.analyser_display_btn)
    LinearLayout analyserDisplayBtn;

    @BindView(R.id.import_files_btn)
    LinearLayout importFilesBtn;

    @BindView(R.id.craft_display_btn)
    LinearLayout craftDisplayBtn;

    @BindView(R.id.curves_display_btn)
    LinearLayout curvesDisplayBtn;

    @BindView(R.id.stick_display_btn)
    LinearLayout stickDisplayBtn;

    @BindView(R.id.table_display_btn)
    LinearLayout tableDisplayBtn;

    @BindView(R.id.settings_display_btn)
    LinearLayout settingsDisplayBtn;

    @BindView(R.id.craft_view)
    RelativeLayout craftView;

    @BindView(R.id.analyser_view)
    RelativeLayout analyserView;

    @BindView(R.id.import_files_img)
    ImageView importFilesImg;

    @BindView(R.id.craft_display_img)
    ImageView craftDisplayImg;

    @BindView(R.id.curves_display_img)
    ImageView curvesDisplayImg;

    @BindView(R.id.stick_display_img)
    ImageView stickDisplayImg;

    @BindView(R.id.table_display_img)
    ImageView tableDisplayImg;

    @BindView(R.id.settings_display_img)
    ImageView settingsDisplayImg;

    @BindView(R.id.import_files_tv)
    TextView importFilesTv;

    @BindView(R.id.craft_display_tv)
    TextView craftDisplayTv;

    @BindView(R.id.curves_display_tv)
    TextView curvesDisplayTv;

    @BindView(R.id.stick_display_tv)
    TextView stickDisplayTv;

    @BindView(R.id.table_display_tv)
    TextView tableDisplayTv;

    @BindView(R.id.settings_display_tv)
    TextView settingsDisplayTv;

    // Stick display / 显示模式切换

    @BindView(R.id.stick_mode1)
    LinearLayout stickMode1;

    @BindView(R.id.stick_mode2)
    LinearLayout stickMode2;

    @BindView(R.id.stick_mode3)
    LinearLayout stickMode3;

    @BindView(R.id.stick_mode4)
    LinearLayout stickMode4;

    // Craft display / 3D姿态显示
    @BindView(R.id.fc_info)
    TextView fcInfo;

    @BindView(R.id.analyser_right_view)
    LinearLayout analyserRightView;

    @BindView(R.id.stick_units_switch)
    SwitchButton stickUnitsSwitch;

    @BindView(R.id.invert_yaw_switch)
    SwitchButton invertYawSwitch;

    @BindView(R.id.error_tips_view)
    LinearLayout errorTipsView;

    @BindView(R.id.field_name_content)
    LinearLayout fieldNameContent;
    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;

    /**
     * Created by DelayedStartup about one second after onCreateView and placed in surfaceviewFl;
     * it is null until then, and stopAnalyzer and restoreCheckBoxes use it without a check, so
     * they expect that startup to have run.
     */
    public GLSurfaceView glSurfaceView;

    // Analyser display / 分析条显示

    @BindView(R.id.flight_log_analyser_view)
    FlightLogAnalyserView mBarChart;

    @BindView(R.id.analyser_shrink_btn)
    ImageView barChartShrinkBtn;

    @BindView(R.id.flight_log_sticks)
    FlightLogSticks mFlightLogSticks;

    // Load FC button / 读取FC按钮，用来开始扫描，连接，读取
    @BindView(R.id.load_fc_btn)
    RelativeLayout loadFcBtn;

    // Demo button / 演示按钮
    @BindView(R.id.blackbox_demo_btn)
    TextView blackboxDemoBtn;

    // Line chart / 核心图表区域
    @BindView(R.id.line_chart)
    LineChart mLineChart;

    // Log list / 本地日志列表
    @BindView(R.id.bbl_files_list)
    ListView bblFilesList;

    @BindView(R.id.legend_spinner)
    Spinner legendSpinner;

    @BindView(R.id.gridlines_switch)
    SwitchButton gridlinesSwitch;

    @BindView(R.id.parameter_units_switch)
    SwitchButton parameterUnitsSwitch;

    // Setup curve / 曲线设置
    @BindView(R.id.graph_setup_expandable)
    ExpandableLayout graphSetupExpandable;

    // Flight log motors / 电机力度显示区域
    @BindView(R.id.flight_log_motors)
    FlightLogMotors mFlightLogMotors;

    // Tables / 数据表格区域
    @BindView(R.id.tables_expandable)
    ExpandableLayout tablesExpandable;

    // Files / 文件列表区域
    @BindView(R.id.files_expandable)
    ExpandableLayout filesExpandable;

    // Settings / 设置区域
    @BindView(R.id.settings_expandable)
    ExpandableLayout settingsExpandable;

    @BindView(R.id.no_file_tips)
    TextView noFileTips;

    @BindView(R.id.local_files)
    TextView localFiles;

    @BindView(R.id.online_files)
    TextView onlineFiles;

    @BindView(R.id.loading_tips)
    TextView loadingTips;

    @BindView(R.id.loading_timeout_tips)
    TextView loadingTimeoutTips;

    @BindView(R.id.thickness_0_5)
    TextView thickness_0_5;

    @BindView(R.id.thickness_1_0)
    TextView thickness_1_0;

    @BindView(R.id.thickness_1_5)
    TextView thickness_1_5;

    @BindView(R.id.thickness_2_0)
    TextView thickness_2_0;

    // Current record time / 当前记录时间
    @BindView(R.id.current_time)
    TextView currentTime;

    @BindView(R.id.debug_title)
    TextView debugTitle;

    @BindView(R.id.motors_title)
    TextView motorsTitle;

    @BindView(R.id.gyros_title)
    TextView gyrosTitle;

    @BindView(R.id.set_point_title)
    TextView setPointTitle;

    @BindView(R.id.rc_command_title)
    TextView rcCommandTitle;

    @BindView(R.id.PID_S_title)
    TextView PIDSTitle;

    @BindView(R.id.PID_roll_title)
    TextView PIDRollTitle;

    @BindView(R.id.PID_pitch_title)
    TextView PIDPitchTitle;

    @BindView(R.id.PID_yaw_title)
    TextView PIDYawTitle;

    @BindView(R.id.PID_error_title)
    TextView PIDErrorTitle;

    @BindView(R.id.accel_title)
    TextView AccelTitle;

    @BindView(R.id.heading_title)
    TextView HeadingTitle;

    @BindView(R.id.motor1_box)
    CheckBox checkBoxMotor1;

    @BindView(R.id.motor2_box)
    CheckBox checkBoxMotor2;

    @BindView(R.id.motor3_box)
    CheckBox checkBoxMotor3;

    @BindView(R.id.motor4_box)
    CheckBox checkBoxMotor4;

    @BindView(R.id.gyro_roll_box)
    CheckBox checkBoxGyroRoll;

    @BindView(R.id.gyro_pitch_box)
    CheckBox checkBoxGyroPitch;

    @BindView(R.id.gyro_yaw_box)
    CheckBox checkBoxGyroYaw;

    @BindView(R.id.setpoint_roll_box)
    CheckBox checkBoxSetpointRoll;

    @BindView(R.id.setpoint_pitch_box)
    CheckBox checkBoxSetpointPitch;

    @BindView(R.id.setpoint_yaw_box)
    CheckBox checkBoxSetpointYaw;

    @BindView(R.id.setpoint_throttle_box)
    CheckBox checkBoxSetpointThrottle;

    @BindView(R.id.debug_check_box_line)
    View debugCheckBoxLine;

    @BindView(R.id.debug_check_box_view)
    LinearLayout debugCheckBoxView;

    @BindView(R.id.rc_command_roll_box)
    CheckBox checkBoxRCCommandRoll;

    @BindView(R.id.rc_command_pitch_box)
    CheckBox checkBoxRCCommandPitch;

    @BindView(R.id.rc_command_yaw_box)
    CheckBox checkBoxRCCommandYaw;

    @BindView(R.id.rc_command_throttle_box)
    CheckBox checkBoxRCCommandThrottle;

    @BindView(R.id.PID_S_roll_box)
    CheckBox checkBoxPIDSumRoll;

    @BindView(R.id.PID_S_pitch_box)
    CheckBox checkBoxPIDSumPitch;

    @BindView(R.id.PID_S_yaw_box)
    CheckBox checkBoxPIDSumYaw;

    @BindView(R.id.PID_P_roll_box)
    CheckBox checkBoxPIDPRoll;

    @BindView(R.id.PID_P_pitch_box)
    CheckBox checkBoxPIDPPitch;

    @BindView(R.id.PID_P_yaw_box)
    CheckBox checkBoxPIDPYaw;

    @BindView(R.id.PID_I_roll_box)
    CheckBox checkBoxPIDIRoll;

    @BindView(R.id.PID_I_pitch_box)
    CheckBox checkBoxPIDIPitch;

    @BindView(R.id.PID_I_yaw_box)
    CheckBox checkBoxPIDIYaw;

    @BindView(R.id.PID_D_roll_box)
    CheckBox checkBoxPIDDRoll;

    @BindView(R.id.PID_D_pitch_box)
    CheckBox checkBoxPIDDPitch;

    @BindView(R.id.PID_D_yaw_box)
    CheckBox checkBoxPIDDYaw;

    @BindView(R.id.PID_F_roll_box)
    CheckBox checkBoxPIDFeedforwardRoll;

    @BindView(R.id.PID_F_pitch_box)
    CheckBox checkBoxPIDFeedforwardPitch;

    @BindView(R.id.PID_F_yaw_box)
    CheckBox checkBoxPIDFeedforwardYaw;

    @BindView(R.id.PID_error_roll_box)
    CheckBox checkBoxPIDErrorRoll;

    @BindView(R.id.PID_error_pitch_box)
    CheckBox checkBoxPIDErrorPitch;

    @BindView(R.id.PID_error_yaw_box)
    CheckBox checkBoxPIDErrorYaw;

    @BindView(R.id.accel_x_box)
    CheckBox checkBoxAccelX;

    @BindView(R.id.accel_y_box)
    CheckBox checkBoxAccelY;

    @BindView(R.id.accel_z_box)
    CheckBox checkBoxAccelZ;

    @BindView(R.id.heading_roll_box)
    CheckBox checkBoxHeadingRoll;

    @BindView(R.id.heading_pitch_box)
    CheckBox checkBoxHeadingPitch;

    @BindView(R.id.heading_yaw_box)
    CheckBox checkBoxHeadingYaw;

    @BindView(R.id.debug0_box)
    CheckBox checkBoxDebug0;

    @BindView(R.id.debug1_box)
    CheckBox checkBoxDebug1;

    @BindView(R.id.debug2_box)
    CheckBox checkBoxDebug2;

    @BindView(R.id.debug3_box)
    CheckBox checkBoxDebug3;

    // Tables grid / 表格
    @BindView(R.id.tables_grid)
    GridView tablesGrid;

    // Add debug button / 添加调试按钮
    @BindView(R.id.add_debug_btn)
    ImageView addDebugBtn;

    // Drag deceleration speed / 拖动减速度
    @BindView(R.id.drag_deceleration_speed)
    SeekBar dragDecelerationSpeek;

    @BindView(R.id.drag_deceleration_speed_value)
    TextView dragDecelerationSpeekValue;

    /**
     * Built lazily by the first sample lookup, from updateCurrentTime or a chart tap, and
     * afterwards only fed new rows through setValues.
     */
    public FlightModeListAdapter tableAdapter = null;
    /**
     * Raw field keys such as motor[0] that currently have a curve; enableField and disableField
     * keep it in step with the chart, and loadSamples passes this list to the marker it creates.
     */
    public List selectedFields = new ArrayList<>();
    /**
     * Craft renderer set together with glSurfaceView by DelayedStartup; sample lookups feed
     * heading[0] and heading[1] into it only once it exists.
     */
    public BlackboxRenderer headingIndicator = null;
    public FileListAdapter bblFilesAdapter;
    /**
     * Persistent display options, loaded in onCreateView before setupChart reads dragDeceleration
     * from them and saved in onStop.
     */
    public UserSettings settings = new UserSettings();
    /**
     * Rebuilt for each loaded log by loadSamples; the parameter-units switch records its new value
     * only while a marker exists.
     */
    public LogMarkerView marker;
    public Context context;
    public MainActivity mainActivity;
    /**
     * Raw bytes of the current log: the destination of remote transfers, sized when a device file
     * is clicked, and the input to BlackboxLog and to export.
     */
    public byte[] logBytes;
    public BlackboxLog blackboxLog;
    public FieldNameTable fieldNameTable;
    public Glyph series;
    public AnalyserSeriesBuilder seriesBuilder;
    /**
     * Timer that repeats command 116 through PollTimerTask; startPollingTimer cancels any earlier
     * one first, so there is never more than one.
     */
    public Timer pollTimer;
    /**
     * Timer that sends the keep-alive bytes once a second in Wi-Fi mode until the reply to command
     * 115 stops it.
     */
    public Timer heartbeatTimer;

    public int maxConnectAttempts = 3;

    /**
     * Chooses what stopAnalyzer does once teardown is done: the exit confirmation dialog when
     * true, the host back notification when false; onCreateView and onDestroy both reset it to
     * false.
     */
    public boolean reopenOnStop = false;

    // ── BLE/WiFi file-list state ────────────────────────────────────────
    public MenuState bblFileList = new MenuState();

    /**
     * Switched on by startConnection for two named devices; in this mode cancelled and
     * disconnected gate every retry, poll and late reply. Volatile because PollTimerTask reads
     * these flags on its Timer thread.
     */
    public volatile boolean passthroughMode = false;
    /**
     * Starts true, so nothing runs before loadFcBtn clears it, and every teardown path sets it
     * back to true.
     */
    public volatile boolean disconnected = true;
    /**
     * Set by every stop path, by a BLE drop and by the timeout; startConnection refuses to run
     * while it is true.
     */
    public volatile boolean cancelled = false;
    /**
     * Makes startConnection arm the 15 second timeout only once per session.
     */
    public boolean timeoutScheduled = false;
    /**
     * Set by the timeout before it cancels anything, so the BLE disconnect path in propertyChange
     * skips its toast and dialog handling; loadFcBtn clears it for the next session.
     */
    public boolean timedOut = false;
    /**
     * Session counter bumped by every start and stop; callbacks capture it when they are scheduled
     * and do nothing when it no longer matches, so work from an older session cannot act on a
     * newer one.
     */
    public int generation = 0;
    /**
     * Generation in force when the timeout was armed; a restart in between bumps generation and
     * makes the pending timeout a no-op.
     */
    public int timeoutGeneration = 0;
    public AlertDialog alertDialog;
    /**
     * Runs 15 seconds after startConnection in passthrough mode and ends the session if nothing
     * else has ended it: it marks the session dead, stops polling, heartbeat and sockets, asks the
     * host to disconnect and shows a failure dialog that can only be left through its back button.
     */
    public final Runnable timeoutRunnable = () -> {
        // Quit unless this is still a live passthrough session with its timeout armed; stop paths
        // remove the callback as well, and this check covers paths that only change the flags.
        if (!passthroughMode || !timeoutScheduled || cancelled || disconnected)
            return;
        // A timeout armed by an earlier session must not end the current one.
        if (timeoutGeneration != generation)
            return;
        // Mark the session over and bump generation before anything is cancelled, so pending
        // retries, PollTimerTask runs and late list replies already see it ended.
        cancelled = true;
        generation++;
        disconnected = true;
        timeoutScheduled = false;
        timedOut = true; // set BEFORE cancelPollTimer so propertyChange skips the "disconnected" toast

        cancelPollTimer();
        cancelHeartbeat();
        awaitingConnectReply = false;

        // Close the loading dialog, the local UDP/TCP tasks and both Wi-Fi clients, then tell the
        // host over the method channel to disconnect.
        LedColorDialogs.dismissLoadingDialog();
        cancelTasks();

        ConnectHelper.INSTANCE.getWifiService().closeCommandWifiClient();
        ConnectHelper.INSTANCE.getWifiService().closePassthroughWifiClient();
        MethodChannelManager.Companion.getChannel().invokeMethod("disConnect", null);

        // Showing the dialog needs an attached, living activity; without one the session is still
        // torn down and only the dialog is skipped.
        if (isAdded() && getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()) {

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.layout_connect_failure, null);

            TextView publicTitle = (TextView) view.findViewById(R.id.public_title);
            TextView publicMgs = (TextView) view.findViewById(R.id.public_mgs);
            publicTitle.setText(R.string.connection_failed_toast);
            publicMgs.setText(R.string.timeout_toast);
            publicMgs.setGravity(Gravity.CENTER);

            // Kept in alertDialog so onDestroy can dismiss it; its back button clears the field
            // and asks the host to return to the device card.
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog = dialog;
            view.findViewById(R.id.backs_btn).setOnClickListener(v -> {
                dialog.dismiss();
                alertDialog = null;
                MethodChannelManager.Companion.getChannel()
                        .invokeMethod("onBackToDeviceCardForIOS", null);
            });
            // Neither back press nor an outside touch closes it, so the button in the layout is
            // the only exit.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The window is adjusted after show(); the transparent background and custom content
            // replace the builder's default frame and padding.
            dialog.show();
            if (dialog.getWindow() != null) {
                int desired = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 360,
                        getResources().getDisplayMetrics());
                int margin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48,
                        getResources().getDisplayMetrics());
                int screenW = getResources().getDisplayMetrics().widthPixels;
                // Width is 360dp, capped at the screen width minus 48dp and never below 1px; at
                // density 3 on a 1080px wide screen, desired is 1080 and the cap is 1080 - 144 =
                // 936, so the dialog is 936px wide.
                int width = Math.min(desired, Math.max(1, screenW - margin));
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setContentView(view);
                dialog.getWindow().setLayout(width,
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    };

    /**
     * Set by message 40000 from the UDP/TCP task and cleared by cancelTasks; device files can only
     * be requested while it is true.
     */
    public boolean replyReceived = false;
    /**
     * Incremented by each requestLogChunk call; message 40001 schedules another attempt only while
     * it is at most 3.
     */
    public int connectAttempts = 0;

    /**网络推流**/

    public UdpConnection connectLogTask = null;
    public TcpConnection logPollTask = null;

    /**
     * Visible x range seen by the previous updateCurrentTime; both zero means no range has been
     * recorded, which loadSamples restores for each new log.
     */
    public float lastLowestX = 0;
    public float lastHighestX = 0;
    /**
     * Cleared just before loadSelectedLog selects a spinner row itself, so the listener ignores
     * that single selection instead of loading the log a second time; the listener sets it back.
     */
    public boolean handleSpinnerSelection = true;
    /**
     * Index of the log section being shown; -1 asks loadSelectedLog to pick the first section that
     * has data.
     */
    public int currentLogIndex = -1;
    /**
     * Flattened sample rows of the current section; a row's position in the list is its x value on
     * the chart, so chart callbacks index this list directly.
     */
    public List<double[]> samples = new ArrayList<>();

    // Set while a passthrough request is pending
    public boolean awaitingConnectReply = false;

    public int defaultStickMode = 4;

    /**
     * Wait in ms between a passthrough request and the start of polling; callers reset it to 1000
     * and retryLogRequest adds 1000, so the first wait is 2000 ms.
     */
    public int retryAttempt = 0;
    public int retryDelayMs = 1000;

    // ── BLE/WiFi file-list chunker state ────────────────────────────────────────
    public String selectedFileName = "";
    /**
     * True while requestPendingFileInfo has found an entry still without a size.
     */
    public boolean needsFileInfo = true;
    /**
     * Five second inactivity timer restarted by every received block; its expiry decides whether
     * the transfer is complete or stalled.
     */
    public CountDownTimer chunkTimer;

    /**
     * Progress counters; for BLE transfers totalBytes is rounded up to whole 2044-byte chunks when
     * the file is clicked.
     */
    public int bytesReceived = 0;
    public int totalBytes = 0;
    public String fileName = "";
    /**
     * Number of 2044-byte chunks in the BLE transfer; chunk ids at or above it are rejected.
     */
    public int chunkCount = 0;
    /**
     * Bytes of the BLE frame being assembled; it survives between calls, so a frame split over
     * several notifications is joined here.
     */
    public List<Byte> chunkBuffer = new ArrayList<>();
    /**
     * Checked payloads keyed by chunk id; a present key means that chunk is never stored or
     * requested again.
     */
    public Map<Integer, List<Byte>> chunkMap = new HashMap<>();
    /**
     * Set once chunk 0 is stored, after which any frame claiming id 0 is dropped at its header.
     */
    public boolean firstChunkReceived = false;
    /**
     * Worker thread of startTransferThread and its run flag; onDestroy clears the flag so the
     * thread stops early and skips openLoadedLog.
     */
    public Thread loadThread;
    public boolean loadingActive = true;
    public CountDownTimer loadingTimeoutTimer;
    /**
     * Missing-chunk count at the previous chunk-timer expiry; -1 means none recorded, so the next
     * count always counts as a change.
     */
    public int lastChunkCount = -1;

    /**
     * Dispatcher for the UDP/TCP tasks, which post messages 40000, 40001 and 40002 here, and for
     * the fragment's own delays, timeout and property-change work. Built with the no-argument
     * constructor, it runs on the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 40000 marks the transport as answered; in Wi-Fi mode it also sends
                // command 115 and starts the keep-alive, and the reply to 115 in handleWifiMessage
                // moves on to the list request.
                case 40000:
                    replyReceived = true;
                    if (mainActivity.isWifiMode()) {
                        ConnectHelper.INSTANCE.commandRequest(115, null);
                        startHeartbeat();
                    }
                    break;
                // Message 40002 carries file bytes. BLE blocks go through the frame parser and
                // restart the inactivity timer; other links append raw bytes straight into
                // logBytes.
                case 40002:
                    byte[] logBytes = (byte[]) msg.obj;
                    if (logBytes != null) {
                        if (mainActivity != null && mainActivity.isBleMode()) {
                            parseLogChunk(logBytes);
                            startChunkTimer();        // reset / restart
                        } else {
                            // A block that would run past totalBytes is dropped whole, not cut:
                            // with totalBytes 1000 and 900 received, a 200-byte block is skipped
                            // and only the inactivity timer ends the transfer.
                            int receivedLength = logBytes.length;
                            if (bytesReceived + receivedLength <= totalBytes) {
                                System.arraycopy(logBytes, 0, BlackboxAnalyzerActivity.this.logBytes, bytesReceived,
                                        receivedLength);
                                bytesReceived += receivedLength;
                            }
                            // Complete: cancel the inactivity timer first so it cannot open the
                            // log a second time, then parse. A totalBytes of 0 never counts as
                            // complete here.
                            if (totalBytes != 0 && bytesReceived >= totalBytes) {
                                cancelChunkTimer();          // stop early
                                updateLoadingProgress(100);
                                openLoadedLog();
                            } else {
                                startChunkTimer();
                                // Percentage of the expected size, for example 3000 of 12000 bytes
                                // gives round(25.0) = 25.
                                int progress = Math.round(((float) bytesReceived / totalBytes) * 100);
                                updateLoadingProgress(progress);
                            }
                        }
                    }
                    break;

                // Message 40001 drops both tasks and tries again after one second, while at most
                // three attempts have been made; requestLogChunk counts the new attempt.
                case 40001:
                    if (connectAttempts <= 3) {
                        cancelTasks();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestLogChunk();
                            }
                        }, 1000);
                    }
                    break;
            }
        }

    };

    /**
     * Static accessors let the nested static classes and the field-label click reach fragment
     * state; PollTimerTask reads cancelled, disconnected and generation through them on its Timer
     * thread.
     */
    public static boolean isCancelled(BlackboxAnalyzerActivity activity) {
        return activity.cancelled;
    }

    public static GLSurfaceView getGlSurfaceView(BlackboxAnalyzerActivity activity) {
        return activity.glSurfaceView;
    }

    public static BlackboxRenderer getHeadingIndicator(BlackboxAnalyzerActivity activity) {
        return activity.headingIndicator;
    }

    public static boolean isDisconnected(BlackboxAnalyzerActivity activity) {
        return activity.disconnected;
    }

    public static int getGeneration(BlackboxAnalyzerActivity activity) {
        return activity.generation;
    }

    public static void setGlSurfaceView(BlackboxAnalyzerActivity activity, GLSurfaceView glSurfaceView) {
        activity.glSurfaceView = glSurfaceView;
    }

    public static void setHeadingIndicator(BlackboxAnalyzerActivity activity, BlackboxRenderer renderer) {
        activity.headingIndicator = renderer;
    }

    /**
     * Makes a tapped field label the analyser's head field through updateSeries.
     */
    public static void selectField(BlackboxAnalyzerActivity activity, String fieldName) {
        activity.updateSeries(fieldName);
    }

    /**
     * Ends any session and leaves the screen; the flags and generation change before timers are
     * cancelled so queued callbacks already find the session over.
     */
    public void stopAnalyzer() {
        // Only a session that was live can own a loading dialog, so only then is it dismissed.
        boolean wasDisconnected = disconnected;
        cancelled = true;
        ++generation;
        disconnected = true;
        timeoutScheduled = false;
        handler.removeCallbacks(timeoutRunnable);
        cancelPollTimer();
        if (!wasDisconnected)
            LedColorDialogs.dismissLoadingDialog();
        // Pauses rendering and removes the GL view; glSurfaceView must already exist, which
        // DelayedStartup ensures after its one second delay.
        glSurfaceView.onPause();
        surfaceviewFl.removeAllViews();
        // reopenOnStop picks between the exit confirmation dialog and notifying the host to go
        // back.
        if (reopenOnStop) {
            LedColorDialogs.showExitConfirmDialog(context);
        } else {
            mainActivity.notifyFlutterBack();
        }
    }

    /**
     * Runs when the BLE inactivity timer expires and reacts to the number of chunk ids in
     * 0..chunkCount-1 that chunkMap lacks: a new non-zero count sends command 113 listing them,
     * zero assembles the log, and a count equal to the previous expiry means the resend brought
     * nothing, so a 3 second countdown hands over to startTransferThread with whatever has
     * arrived.
     */
    public void requestMissingChunks() {
        List<Integer> missingChunks = new ArrayList<>();
        for (int i = 0; i < chunkCount; i++) {
            if (!chunkMap.containsKey(i)) {
                missingChunks.add(i);
            }
        }

        int count = missingChunks.size();
        if (lastChunkCount != count) {
            lastChunkCount = count;
            // A changed, non-zero count: ask again for exactly the missing chunks.
            if (count > 0) {

                // Build command payload
                List<Byte> payloadList = new ArrayList<>();

                // Add file name (up to 12 chars, pad if needed)
                byte[] nameBytes = fileName.getBytes();
                // The name takes exactly 12 bytes: longer names are cut, shorter ones padded with
                // zero bytes. getBytes uses the platform default charset.
                for (int i = 0; i < 12; i++) {
                    if (i < nameBytes.length) {
                        payloadList.add(nameBytes[i]);
                    } else {
                        payloadList.add((byte) 0);
                    }
                }

                // Add total file size (4 bytes)
                byte[] fileSize = ByteUtil.intToBytes(totalBytes);
                // Size bytes in the order ByteUtil.intToBytes returns them.
                payloadList.add(fileSize[0]);
                payloadList.add(fileSize[1]);
                payloadList.add(fileSize[2]);
                payloadList.add(fileSize[3]);

                // Add missing chunk indices
                for (int i = 0; i < missingChunks.size(); i++) {
                    // Two bytes per missing id; three missing chunks give a payload of 12 + 4 + 6
                    // = 22 bytes.
                    byte[] shortBytes = ByteUtil.shortToBytes(missingChunks.get(i));
                    payloadList.add(shortBytes[0]);
                    payloadList.add(shortBytes[1]);
                }

                // Convert payload to byte array
                byte[] payload = new byte[payloadList.size()];
                // Copy the boxed list into the byte array that commandRequest takes.
                for (int i = 0; i < payloadList.size(); i++) {
                    payload[i] = payloadList.get(i);
                }

                // Send request
                startChunkTimer();
                // The timer is restarted before the request goes out, so if it brings no data this
                // method runs again five seconds later.
                ConnectHelper.INSTANCE.commandRequest(113, payload);
            } else {
                // Nothing is missing, which assembleLogFromChunks relies on because it reads every
                // id from chunkMap.
                assembleLogFromChunks();
            }

        } else {
            // Same count as last time: reset to -1 so any later expiry counts as a change, and let
            // the countdown finish the transfer with the chunks that are present.
            lastChunkCount = -1;

            // Missing chunk count did not change: start the timeout countdown
            startLoadingTimeout();
        }
    }

    /** Requests the size of the first listed file whose size is still unknown. */
    public void requestPendingFileInfo() {
        // Walks the list one file per round trip: the reply to command 111 stores a size and calls
        // this again, which asks for the next entry still at -1, or leaves needsFileInfo false
        // once none remains. A reply that is not a success leaves the entry at -1, so the same
        // name is asked for again.
        needsFileInfo = false;
        List<NamedIndex> items = bblFileList.getSourceItems();
        for (NamedIndex item : items) {
            if (item.getIndex() == -1) {
                needsFileInfo = true;
                selectedFileName = item.getName();
                ConnectHelper.INSTANCE.commandRequest(111, selectedFileName);
                break;
            }
        }
    }

    /**
     * Releases both transport tasks; replyReceived is cleared with them because the link it
     * vouched for is gone. The UDP task loses its handler before closing, so a late message from
     * it cannot reach the fragment.
     */
    public void cancelTasks() {
        if (connectLogTask != null) {
            replyReceived = false;
            connectLogTask.setHandler(null);
            connectLogTask.close();
            connectLogTask = null;
        }
        if (logPollTask != null) {
            replyReceived = false;
            logPollTask.close();
            logPollTask.setHandler(null);
            logPollTask = null;
        }
    }

    /**
     * Begins a remote fetch for a session that loadFcBtn or a BLE connect event opened; it
     * switches on passthrough for two named devices, arms the timeout and then either opens the
     * UDP task or starts the passthrough request chain.
     */
    public void startConnection() {
        // Nothing starts after a stop or once the fragment is detached; getString and the dialogs
        // need the activity.
        if (cancelled || !isAdded() || getActivity() == null)
            return;
        // Passthrough is turned on only for a live session whose connected device has one of these
        // two names; it then stays on until loadFcBtn clears it.
        if (!passthroughMode && !disconnected) {
            if ("SBF7S3".equalsIgnoreCase(ConnectHelper.INSTANCE.getConnectDeviceInfo().getName())
                    || "SBS9V0".equalsIgnoreCase(ConnectHelper.INSTANCE.getConnectDeviceInfo().getName())) {
                passthroughMode = true;
            }
        }
        // A passthrough session that has already ended must not be revived by a late connect
        // event.
        if (passthroughMode && disconnected)
            return;

        // For BLE: ask the app to switch to Wi-Fi
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.BLE) {
            // For a BLE-typed connection the host is asked to switch to Wi-Fi, and this call ends
            // before the timeout is armed or any transport opens.
            LedColorDialogs.showLoadingDialog(context, getString(R.string.switching_to_wifi));
            MethodChannelManager.Companion.getChannel().invokeMethod("bt2Wifi", null);
            return;
        }

        LedColorDialogs.showLoadingDialog(context, getString(R.string.loading_logs));

        // The 15 second timeout is armed once per session and tagged with the current generation.
        if (passthroughMode && !timeoutScheduled) {
            timeoutScheduled = true;
            timeoutGeneration = generation;
            handler.postDelayed(timeoutRunnable, 15000);
        }

        // Wi-Fi mode opens the UDP task; otherwise the passthrough chain starts from a 1000 ms
        // base that retryLogRequest raises to 2000 ms.
        if (mainActivity.isWifiMode()) {
            requestLogChunk();
        } else {
            retryDelayMs = 1000;
            retryLogRequest();
        }
    }

    /**
     * Opens the transport for the current mode and routes its messages into handler; each call
     * counts one attempt toward the limit checked by message 40001.
     */
    public void requestLogChunk() {
        this.replyReceived = false;
        connectAttempts++;
        if (mainActivity.isWifiMode()) {
            connectLogTask = UdpConnection.getInstance();
            connectLogTask.setHandler(handler);
            connectLogTask.connect();
        } else {
            logPollTask = TcpConnection.getInstance();
            logPollTask.setHandler(handler);
            logPollTask.connect();
        }
    }

    /**
     * Rebuilds BLE frames of exactly 2048 bytes, 4 header bytes (2 for the chunk id, 2 for a
     * checksum) followed by 2044 payload bytes, one byte at a time, so a frame may span several
     * notifications and one notification may finish a frame and start the next. Accepted payloads
     * go into chunkMap and advance progress by 2044.
     */
    public void parseLogChunk(byte[] data) {
        for (byte b : data) {
            chunkBuffer.add(b);
            int size = chunkBuffer.size();

            // STEP 1: header = 2 bytes chunk ID + 2 bytes checksum
            if (size == 4) {
                // Header checks run as soon as four bytes are in: a zero checksum, a second chunk
                // 0 after the first was stored, or an id of chunkCount or more discards the frame.
                // The return also drops the rest of this notification, and the next byte received
                // starts a new frame.
                byte[] idBytes = new byte[]{chunkBuffer.get(0), chunkBuffer.get(1)};
                int chunkId = ByteUtil.bytesToShort(idBytes);
                byte[] checksumBytes = new byte[]{chunkBuffer.get(2), chunkBuffer.get(3)};
                int checksumBytes1 = ByteUtil.bytesToShort(checksumBytes);
                if (checksumBytes1 == 0) {
                    chunkBuffer.clear();
                    return;
                }
                // 🔥 DUPLICATE PROTECTION
                if (firstChunkReceived && chunkId == 0) {
                    // Chunk 0 is only accepted once, so a repeated first chunk cannot overwrite
                    // the stored one.
                    chunkBuffer.clear();
                    return;
                }

                // 🔥 OVERFLOW PROTECTION
                if (chunkId >= chunkCount) {
                    // Ids of chunkCount or more would lie past the end of logBytes.
                    chunkBuffer.clear();
                    return;
                }
            }


            // Full frame: it is accepted only when the checksum over the 2044 payload bytes
            // matches, the id is in range and that chunk is not stored yet; otherwise the whole
            // frame is discarded.
            if (size == 2048) {
                byte[] idBytes = new byte[]{chunkBuffer.get(0), chunkBuffer.get(1)};
                final int chunkId = ByteUtil.bytesToShort(idBytes);

                // Checksum (bytes 2–3)
                byte[] checksumBytes = new byte[]{
                        chunkBuffer.get(2),
                        chunkBuffer.get(3)
                };
                int receivedChecksum = ByteUtil.bytesToShort(checksumBytes);

                int offset = 4;
                int length = size - offset;
                // The checksum covers only the payload, from offset 4 to the end of the frame.
                int calculatedChecksum = StringUtils.checksum(chunkBuffer.subList(offset, size), length);

                // 🔥 VALIDATE CHECKSUM
                if (receivedChecksum != calculatedChecksum || chunkId >= chunkCount || chunkMap.containsKey(chunkId)) {
                    chunkBuffer.clear();
                } else {
                    // VALID CHUNK → store without header

                    if (chunkId == 0) {
                        firstChunkReceived = true;
                    }

                    // The payload is copied out because chunkBuffer is cleared and reused for the
                    // next frame.
                    List<Byte> payload = new ArrayList<>();
                    payload.addAll(chunkBuffer.subList(offset, size));

                    chunkMap.put(chunkId, payload);
                    // Progress counts whole chunks; with chunkCount 3 (totalBytes 6132), the first
                    // stored chunk gives round(2044 / 6132 * 100) = 33, and the clamp keeps the
                    // value at 100 at most.
                    bytesReceived += 2044;
                    int progress = Math.round(((float) bytesReceived / totalBytes) * 100);
                    if (progress > 100) progress = 100;
                    Log.i("MainActivityLogs2", progress + " = " + bytesReceived + " / " + totalBytes);
                    updateLoadingProgress(progress);
                    chunkBuffer.clear();
                }
            }
        }
    }

    /**
     * Stops the inactivity timer and drops it, so a later start always creates a fresh one.
     */
    public void cancelChunkTimer() {
        if (chunkTimer != null) {
            chunkTimer.cancel();
            chunkTimer = null;
        }
    }

    /**
     * Restarts the 5 second receive timer. On timeout BLE requests the missing chunks,
     * other links open what has been received.
     */
    public void startChunkTimer() {
        // Cancel first, so each received block pushes the deadline five seconds forward instead of
        // stacking timers.
        cancelChunkTimer();
        chunkTimer = new CountDownTimer(5000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Five seconds without data: BLE looks for gaps, other links open whatever is in
                // logBytes, and any part that never arrived stays zero in the buffer.
                if (mainActivity != null && mainActivity.isBleMode()) {

                    requestMissingChunks();
                } else {
                    // WiFi mode
                    updateLoadingProgress(100);
                    openLoadedLog();
                }
            }
        };
        chunkTimer.start();
    }

    @Override
    public void onDestroy() {
        // Ends the session before unbinding and super teardown complete: flags and generation
        // first so queued work bails out, then dialogs, service listeners, bindings, timers,
        // sockets and the loader thread, and finally the host's orientation is applied again.
        boolean wasDisconnected = disconnected;
        cancelled = true;
        ++generation;
        disconnected = true;
        timeoutScheduled = false;
        handler.removeCallbacks(timeoutRunnable);
        // Only a session that was live can own a loading dialog.
        if (!wasDisconnected)
            LedColorDialogs.dismissLoadingDialog();
        // The timeout's failure dialog would otherwise outlive the fragment.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
        // Unregister from the four services onCreateView registered with, so no further events
        // reach this fragment.
        ConnectHelper.INSTANCE.getDemoService().unregisterListener(this);
        ConnectHelper.INSTANCE.getBleService().unregisterListener(this);
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().unregisterListener(this);
        if (unbinder != null)
            unbinder.unbind();
        // Timers and tasks are stopped after unbinding; their callbacks already see cancelled and
        // the new generation.
        cancelChunkTimer();
        cancelTasks();
        // Clearing loadingActive makes the worker leave its loop and skip openLoadedLog.
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
            loadingActive = false;
        }
        // With a host present, drop the Wi-Fi network callback and both Wi-Fi clients, then let
        // AppUtils set the host's orientation.
        if (mainActivity != null) {
            ConnectHelper.INSTANCE.getWifiService().unregisterNetworkCallback();
            ConnectHelper.INSTANCE.getWifiService().closeCommandWifiClient();
            ConnectHelper.INSTANCE.getWifiService().closePassthroughWifiClient();
            AppUtils.applyOrientation(mainActivity);
        }
        cancelPollTimer();
        cancelHeartbeat();
        reopenOnStop = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // glSurfaceView is null until DelayedStartup has run.
        if (glSurfaceView != null)
            glSurfaceView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rendering resumes only once DelayedStartup has created both the view and its renderer.
        if (headingIndicator != null && glSurfaceView != null)
            glSurfaceView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Persist display options whenever the fragment stops, not only when it is destroyed.
        settings.saveSettings(context);
    }

    /**
     * Updates the loading progress text.
     * / 更新加载进度
     *
     * @param percentage
     */
    public void updateLoadingProgress(final int percentage) {
        // Posts to the UI thread because startTransferThread calls this from its worker thread. A
        // value of 0 also reveals the loading text and hides the error panel; 100 replaces the
        // percentage with the second loading string.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingTips != null) {
                    loadingTips.setText(String.format(getString(R.string.log_analyser_loading), percentage + "%"));
                    if (percentage == 0) {
                        loadingTips.setVisibility(View.VISIBLE);
                        errorTipsView.setVisibility(View.GONE);
                    }
                    if (percentage == 100) {
                        loadingTips.setText(getString(R.string.log_analyser_loading2));
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Register for connection events from all four services; propertyChange receives them and
        // onDestroy unregisters.
        ConnectHelper.INSTANCE.getDemoService().registerListener(this);
        ConnectHelper.INSTANCE.getBleService().registerListener(this);
        ConnectHelper.INSTANCE.getWifiService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().registerListener(this);

        context = getActivity();
        // The host must be MainActivity; every transport mode check goes through it.
        mainActivity = (MainActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_analyser3, null);

        unbinder = ButterKnife.bind(this, view);

        // Settings must be loaded before setupListeners and setupChart, which read
        // dragDeceleration and other stored values.
        settings.loadSettings(context);

        setupListeners();

        setupChart();

        reopenOnStop = false;

        // The 3D view is built one second later by DelayedStartup, which holds the fragment only
        // weakly.
        handler.postDelayed(new DelayedStartup(this), 1000);

        // Start with the analyser panel hidden and its bar chart cleared.
        hideAnalyser();

        return view;
    }

    /**
     * Wires every control once per view: plain clicks go to onClick, each curve check box maps to
     * one field key through enableField and disableField, and each settings switch writes through
     * to settings and the matching view.
     */
    private void setupListeners() {
        return_btn.setOnClickListener(this);
        motorsTitle.setOnClickListener(this);
        gyrosTitle.setOnClickListener(this);
        setPointTitle.setOnClickListener(this);
        rcCommandTitle.setOnClickListener(this);

        PIDSTitle.setOnClickListener(this);
        PIDRollTitle.setOnClickListener(this);
        PIDPitchTitle.setOnClickListener(this);
        PIDYawTitle.setOnClickListener(this);

        PIDErrorTitle.setOnClickListener(this);

        AccelTitle.setOnClickListener(this);
        HeadingTitle.setOnClickListener(this);
        debugTitle.setOnClickListener(this);

        loadFcBtn.setOnClickListener(this);
        blackboxDemoBtn.setOnClickListener(this);

        exportDisplayBtn.setOnClickListener(this);
        exitPageBtn.setOnClickListener(this);
        importFilesBtn.setOnClickListener(this);
        onlineFiles.setOnClickListener(this);
        localFiles.setOnClickListener(this);
        analyserDisplayBtn.setOnClickListener(this);
        analyserView.setOnClickListener(this);
        barChartShrinkBtn.setOnClickListener(this);
        craftDisplayBtn.setOnClickListener(this);
        stickDisplayBtn.setOnClickListener(this);
        curvesDisplayBtn.setOnClickListener(this);
        tableDisplayBtn.setOnClickListener(this);
        settingsDisplayBtn.setOnClickListener(this);

        // 设置保存的日志文件列表
        bblFilesAdapter = new FileListAdapter(context, bblFileList);
        // Item clicks look up entries by id, so the adapter's ids must match positions in
        // bblFileList.
        bblFilesList.setAdapter(bblFilesAdapter);
        bblFilesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Device page: the entry's index is its size, fetched earlier by command 111; -1
                // means the size never arrived.
                if (bblFileList.getPage() == 1) {// FC常驻
                    totalBytes = ((NamedIndex) bblFileList.getSourceItems().get((int) id)).getIndex();
                    // A file can only be requested while the transport has answered.
                    if (replyReceived) {
                        if (totalBytes != -1) {
                            // ✅ Switch UI first
                            updateDisplayButtons(importFilesBtn);

                            // Reset the counter and show 0%, which also reveals the loading text.
                            bytesReceived = 0;
                            updateLoadingProgress(0);

                            fileName = ((NamedIndex) bblFileList.getSourceItems().get((int) id)).getName();

                            // ✅ Only BLE needs chunks
                            if (mainActivity != null && mainActivity.isBleMode()) {
                                // BLE moves whole 2044-byte chunks, so the size is rounded up:
                                // 5000 bytes gives 2 full chunks and 912 left over, so chunkCount
                                // is 3 and totalBytes 6132.
                                chunkCount = totalBytes / 2044;
                                if (totalBytes % 2044 != 0)
                                    chunkCount++;
                                totalBytes = chunkCount * 2044;

                                // Clear reassembly state so chunks of an earlier file cannot mix
                                // into this one.
                                chunkBuffer.clear();
                                chunkMap.clear();
                                firstChunkReceived = false;
                            }

                            // logBytes is sized before the request so the first block has a
                            // destination, and the timer covers a request that never answers.
                            logBytes = new byte[totalBytes];
                            startChunkTimer();
                            // ✅ Request log (BLE/WiFi both)
                            ConnectHelper.INSTANCE.commandRequest(112, fileName);
                        } else {
                            Toast.makeText(
                                            context, getString(R.string.analyser_log_not_exist),
                                            Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(
                                        context, getString(R.string.device_need_permanent_connection),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }


                } else if (bblFileList.getPage() == 2) {// 本地
                    // Local page: the entry is a File, read after 500 ms so the loading text can
                    // be drawn first.
                    updateDisplayButtons(importFilesBtn);

                    loadingTips.setText(getString(R.string.log_analyser_loading2));
                    loadingTips.setVisibility(View.VISIBLE);
                    errorTipsView.setVisibility(View.GONE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            File selectedFile = (File) bblFileList.getItems().get((int) id);
                            fileName = selectedFile.getName();
                            loadLogFile(selectedFile);
                        }
                    }, 500);
                }
            }
        });

        // Setup the CheckBoxes
        //motor ArrrayList
        checkBoxMotor1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("motor[0]");
                } else {
                    disableField("motor[0]");
                }
            }
        });
        checkBoxMotor2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("motor[1]");
                } else {
                    disableField("motor[1]");
                }
            }
        });
        checkBoxMotor3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("motor[2]");
                } else {
                    disableField("motor[2]");
                }
            }
        });
        checkBoxMotor4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("motor[3]");
                } else {
                    disableField("motor[3]");
                }
            }
        });

        // GyrosArrrayList
        checkBoxGyroRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("gyroADC[0]");
                } else {
                    disableField("gyroADC[0]");
                }
            }
        });
        checkBoxGyroPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("gyroADC[1]");
                } else {
                    disableField("gyroADC[1]");
                }
            }
        });
        checkBoxGyroYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("gyroADC[2]");
                } else {
                    disableField("gyroADC[2]");
                }
            }
        });

        // Setpoint ArrayList
        checkBoxSetpointRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Setpoint boxes use rcCommands[n] while the RC command boxes below use rcCommand[n];
            // enableField adds 1500 only to rcCommand[0] to rcCommand[2].
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommands[0]");
                } else {
                    disableField("rcCommands[0]");
                }
            }
        });
        checkBoxSetpointPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommands[1]");
                } else {
                    disableField("rcCommands[1]");
                }
            }
        });
        checkBoxSetpointYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommands[2]");
                } else {
                    disableField("rcCommands[2]");
                }
            }
        });
        checkBoxSetpointThrottle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommands[3]");
                } else {
                    disableField("rcCommands[3]");
                }
            }
        });

        // RCCommand ArrrayList
        checkBoxRCCommandRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommand[0]");
                } else {
                    disableField("rcCommand[0]");
                }
            }
        });
        checkBoxRCCommandPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommand[1]");
                } else {
                    disableField("rcCommand[1]");
                }
            }
        });
        checkBoxRCCommandYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommand[2]");
                } else {
                    disableField("rcCommand[2]");
                }
            }
        });
        checkBoxRCCommandThrottle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("rcCommand[3]");
                } else {
                    disableField("rcCommand[3]");
                }
            }
        });

        // PID S ArrayList
        checkBoxPIDSumRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisSum[0]");
                } else {
                    disableField("axisSum[0]");
                }
            }
        });
        checkBoxPIDSumPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisSum[1]");
                } else {
                    disableField("axisSum[1]");
                }
            }
        });
        checkBoxPIDSumYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisSum[2]");
                } else {
                    disableField("axisSum[2]");
                }
            }
        });

        // PID P ArrayList
        checkBoxPIDPRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisP[0]");
                } else {
                    disableField("axisP[0]");
                }
            }
        });
        checkBoxPIDPPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisP[1]");
                } else {
                    disableField("axisP[1]");
                }
            }
        });
        checkBoxPIDPYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisP[2]");
                } else {
                    disableField("axisP[2]");
                }
            }
        });

        // PID I ArrayList
        checkBoxPIDIRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisI[0]");
                } else {
                    disableField("axisI[0]");
                }
            }
        });
        checkBoxPIDIPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisI[1]");
                } else {
                    disableField("axisI[1]");
                }
            }
        });
        checkBoxPIDIYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisI[2]");
                } else {
                    disableField("axisI[2]");
                }
            }
        });

        // PID D ArrayList
        checkBoxPIDDRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisD[0]");
                } else {
                    disableField("axisD[0]");
                }
            }
        });
        checkBoxPIDDPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisD[1]");
                } else {
                    disableField("axisD[1]");
                }
            }
        });
        checkBoxPIDDYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisD[2]");
                } else {
                    disableField("axisD[2]");
                }
            }
        });

        // PID F ArrayList
        checkBoxPIDFeedforwardRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisF[0]");
                } else {
                    disableField("axisF[0]");
                }
            }
        });
        checkBoxPIDFeedforwardPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisF[1]");
                } else {
                    disableField("axisF[1]");
                }
            }
        });
        checkBoxPIDFeedforwardYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisF[2]");
                } else {
                    disableField("axisF[2]");
                }
            }
        });

        // PID E ArrayList
        checkBoxPIDErrorRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisError[0]");
                } else {
                    disableField("axisError[0]");
                }
            }
        });
        checkBoxPIDErrorPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisError[1]");
                } else {
                    disableField("axisError[1]");
                }
            }
        });
        checkBoxPIDErrorYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("axisError[2]");
                } else {
                    disableField("axisError[2]");
                }
            }
        });

        // Accel ArrrayList
        checkBoxAccelX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("accSmooth[0]");
                } else {
                    disableField("accSmooth[0]");
                }
            }
        });
        checkBoxAccelY.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("accSmooth[1]");
                } else {
                    disableField("accSmooth[1]");
                }
            }
        });
        checkBoxAccelZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("accSmooth[2]");
                } else {
                    disableField("accSmooth[2]");
                }
            }
        });

        // Heading ArrayList
        checkBoxHeadingRoll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("heading[0]");
                } else {
                    disableField("heading[0]");
                }
            }
        });
        checkBoxHeadingPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("heading[1]");
                } else {
                    disableField("heading[1]");
                }
            }
        });
        checkBoxHeadingYaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("heading[2]");
                } else {
                    disableField("heading[2]");
                }
            }
        });

        // debug ArrrayList
        checkBoxDebug0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("debug[0]");
                } else {
                    disableField("debug[0]");
                }
            }
        });
        checkBoxDebug1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("debug[1]");
                } else {
                    disableField("debug[1]");
                }
            }
        });
        checkBoxDebug2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("debug[2]");
                } else {
                    disableField("debug[2]");
                }
            }
        });
        checkBoxDebug3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableField("debug[3]");
                } else {
                    disableField("debug[3]");
                }
            }
        });

        // Gridlines switch / 网格线开关
        gridlinesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // setGridlinesVisible also persists the choice in settings.
                setGridlinesVisible(isChecked);
            }
        });

        // Curve thickness / Curve线条宽度选择
        thickness_0_5.setOnClickListener(this);
        thickness_1_0.setOnClickListener(this);
        thickness_1_5.setOnClickListener(this);
        thickness_2_0.setOnClickListener(this);

        // Stick units switch / 棒杆单位开关（Flight modes)
        stickUnitsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The choice is stored and applied only while the sticks view is bound.
                if (mFlightLogSticks != null) {
                    settings.stickUnits = isChecked;
                    mFlightLogSticks.setShowFlightModes(isChecked);
                }
            }
        });

        // Invert yaw switch / 棒杆yaw反转
        invertYawSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (mFlightLogSticks != null) {
                    settings.stickInvertYaw = isChecked;
                    mFlightLogSticks.setReversed(isChecked);
                }
            }
        });

        // Parameter units switch / 参数单位并且显示
        parameterUnitsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The units choice is recorded only once loadSamples has built a marker; an
                // existing table adapter switches its formatting at the same time.
                if (marker != null) {
                    settings.parameterUnits = isChecked;
                    if (tableAdapter != null) {
                        tableAdapter.setShowValues(isChecked);
                    }
                    marker.setParameterUnits(isChecked);
                }
            }
        });

        // Click event of stick mode 1/2/3/4
        stickMode1.setOnClickListener(this);
        stickMode2.setOnClickListener(this);
        stickMode3.setOnClickListener(this);
        stickMode4.setOnClickListener(this);

        // Drag deceleration speed / 拖动减速度
        dragDecelerationSpeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is the friction coefficient in hundredths: 85 becomes 0.85, is
                // formatted by StringUtils.formatDecimal for the label, parsed back and given to
                // both settings and the chart, so the stored value equals what is shown.
                if (dragDecelerationSpeekValue != null) {
                    String dragDecelerationFrictionCoef = StringUtils.formatDecimal(progress / 100.0d);

                    dragDecelerationSpeekValue.setText(dragDecelerationFrictionCoef);
                    float coef = Float.parseFloat(dragDecelerationFrictionCoef);
                    settings.dragDeceleration = coef;

                    mLineChart.setDragDecelerationFrictionCoef(coef);
                }
            }
        });
    }

    /**
     * Adds a field's curve: records the key in settings.graphElement, then, when the loaded log
     * has that field, builds one point per sample row with x as the row index and y as the field's
     * value and appends the curve to the chart under the field's display name.
     */
    public void enableField(String fieldName) {

        // Requires a parsed log; before that, checking a box changes neither settings nor the
        // chart.
        if (blackboxLog != null && fieldNameTable != null) {

            // Keys are stored with a trailing comma, so debug[1] cannot match inside a longer key;
            // the label list is redrawn only when the key is new.
            if (!settings.graphElement.contains(fieldName + ",")) {
                settings.graphElement += fieldName + ",";
                refreshFieldNames();
            }

            // Fields the log lacks stay in the saved list but get no curve.
            if (blackboxLog.getFieldIndices().containsKey(fieldName) && blackboxLog.getFieldIndices().get(fieldName) != null) {

                int fieldIndex = blackboxLog.getFieldIndices().get(fieldName);
                String displayName = fieldNameTable.getDisplayName(fieldName, blackboxLog.getHeader().firmwareIndex);

                // selectedFields is shared with the marker, which reads it to show values for the
                // drawn fields.
                if (!selectedFields.contains(fieldName)) {
                    selectedFields.add(fieldName);
                }

                // line1 list
                List<g_2> line1 = new ArrayList<g_2>();


                for (int i = 0; i < samples.size(); i++) {
                    // Rows too short to hold this field are skipped, so the x values of the curve
                    // can jump.
                    if (fieldIndex < samples.get(i).length) {
                        // rcCommand roll, pitch and yaw are shifted by 1500 and passed through
                        // StringUtils.formatValue before parsing back, so a logged -200 is drawn
                        // at 1300.
                        if (fieldName.equals("rcCommand[0]") || fieldName.equals("rcCommand[1]") || fieldName.equals("rcCommand[2]")) {
                            line1.add(new g_2(i, Float.parseFloat(StringUtils.formatValue(samples.get(i)[fieldIndex] + 1500))));
                        } else {
                            float y = (float) samples.get(i)[fieldIndex];
                            line1.add(new g_2(i, y));
                        }
                    }
                }

                // Value used when fieldNameTable.colors has no entry for the field.
                int curveColor = 2131099852;
                if (fieldNameTable.colors.get(fieldName) != null) {
                    curveColor = (Integer) fieldNameTable.colors.get(fieldName);
                }

                C8.e_2 data = mLineChart.getLineData();

                // The first curve creates the chart data and installs it; later curves are
                // appended to it.
                if (data == null) {
                    data = new h_2();

                    mLineChart.setData(data);
                }

                // Create line
                i_2 line = new i_2(line1, displayName);

                // Styling for the new curve; its thickness comes from settings so it matches what
                // setLineThickness applies to existing curves.
                line.d0(B8.i_2.a_2.LEFT);
                line.e0(curveColor);
                line.r0(settings.thickness);
                line.t0(false);
                line.s0(false);
                line.f0(false);
                line.u0(i_2.a_2.LINEAR);
                line.n0(Color.parseColor("#FFD100"));
                line.g0(true);
                line.q0(1f);
                line.o0(false);
                line.p0(true);

                // Append the curve, then let the chart recompute and redraw.
                data.a(line);

                mLineChart.p();
                mLineChart.invalidate();
            }
        }
    }

    /**
     * Removes a field's curve: drops the key from settings.graphElement and from selectedFields,
     * then removes the first chart curve whose label, without the value suffix updateChartValues
     * adds, equals the field's display name.
     */
    public void disableField(String fieldName) {

        if (blackboxLog != null && fieldNameTable != null) {

            // The label list is redrawn only when the key was actually stored.
            if (settings.graphElement.contains(fieldName + ",")) {
                settings.graphElement = settings.graphElement.replace(fieldName + ",", "");
                refreshFieldNames();
            }

            if (blackboxLog.getFieldIndices().containsKey(fieldName)) {

                if (selectedFields.contains(fieldName)) {
                    selectedFields.remove(fieldName);
                }

                String displayName = fieldNameTable.getDisplayName(fieldName, blackboxLog.getHeader().firmwareIndex);

                C8.e_2 data = mLineChart.getLineData();

                if (data != null) {

                    String[] labels = data.h();

                    for (int i = 0; i < labels.length; i++) {
                        String name = labels[i];

                        // updateChartValues appends ': value' to labels, so a label like 'Name:
                        // 12.3' is compared as 'Name'.
                        if (name.contains(": ")) {
                            name = name.substring(0, name.indexOf(":"));
                        }

                        if (displayName.equals(name)) {
                            // Only the first matching curve is removed, after which the search
                            // stops.
                            data.u(i);

                            break;
                        }
                    }
                }

                mLineChart.p();
                mLineChart.invalidate();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Starts a fresh session: cancels the old timeout and polling, bumps generation so
            // stragglers of the old session quit, and clears every session flag.
            case R.id.loadFcBtn:
                handler.removeCallbacks(timeoutRunnable);
                cancelPollTimer();
                ++generation;
                timeoutScheduled = false;
                timedOut = false;
                cancelled = false;
                passthroughMode = false;
                disconnected = false;
                // BLE: continue only when Wi-Fi is up.
                if (ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.BLE) {
                    // A BLE-typed connection proceeds only when Wi-Fi is already up; otherwise the
                    // new session ends at once with a toast. Without a host connection, the host
                    // is told to open its device selection with the BBL intent.
                    if (ConnectHelper.INSTANCE.getWifiService().isWifiOpen()) {
                        startConnection();
                    } else {
                        cancelled = true;
                        ++generation;
                        disconnected = true;
                        Toast.makeText(context, getString(R.string.wifi_not_connected), Toast.LENGTH_LONG).show();
                    }
                } else if (!mainActivity.isConnectedToFlutter()) {
                    // Open the device select page
                    MethodChannelManager.Companion.getChannel().invokeMethod("startConnect", new HashMap<String, String>() {{ put("connectIntent", "BBL"); }});
                }
                break;

            case R.id.return_btn: {
                    // Same teardown as stopAnalyzer, but it leaves the GL view alone and always
                    // notifies the host to go back.
                    boolean wasDisconnected = disconnected;
                    cancelled = true;
                    ++generation;
                    disconnected = true;
                    timeoutScheduled = false;
                    handler.removeCallbacks(timeoutRunnable);
                    cancelPollTimer();
                    if (!wasDisconnected)
                        LedColorDialogs.dismissLoadingDialog();
                    mainActivity.notifyFlutterBack();
                }

                break;

            case R.id.exitPageBtn:
                stopAnalyzer();
                break;

            case R.id.importFilesBtn:
                updateDisplayButtons(importFilesBtn);
                break;

            case R.id.craftDisplayBtn:
                // The craft toggle needs the GL view, so it does nothing in the first second after
                // the view is created.
                if (craftView != null && glSurfaceView != null) {
                    settings.craftDisplay = !settings.craftDisplay;
                    craftView.setVisibility(settings.craftDisplay ? View.VISIBLE : View.INVISIBLE);
                    glSurfaceView.setVisibility(settings.craftDisplay ? View.VISIBLE : View.INVISIBLE);

                    craftDisplayImg.setImageResource(settings.craftDisplay ? R.mipmap.ic_craft_enable : R.mipmap.ic_craft_disable);
                    craftDisplayTv.setTextColor(Color.parseColor(settings.craftDisplay ? "#FFD100" : "#CCCCCC"));
                }
                break;

            case R.id.onlineFiles:
                onlineFiles.setTextColor(Color.parseColor("#FFD100"));
                localFiles.setTextColor(Color.parseColor("#FFFFFF"));
                // Page 1 shows the last device list received; the tip appears when that list is
                // empty.
                bblFileList.setPage(1);

                if (!bblFileList.getSourceItems().isEmpty()) {
                    noFileTips.setVisibility(View.GONE);
                } else {
                    noFileTips.setVisibility(View.VISIBLE);
                }

                if (bblFilesAdapter != null) {
                    bblFilesAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.localFiles:
                onlineFiles.setTextColor(Color.parseColor("#FFFFFF"));
                localFiles.setTextColor(Color.parseColor("#FFD100"));
                // Reloads local files from storage and switches to page 2.
                refreshLocalFiles();
                break;

            case R.id.stickDisplayBtn:
                if (mFlightLogSticks != null) {
                    settings.stickDisplay = !settings.stickDisplay;
                    mFlightLogSticks.setVisibility(settings.stickDisplay ? View.VISIBLE : View.INVISIBLE);

                    stickDisplayImg.setImageResource(settings.stickDisplay ? R.mipmap.ic_sticks_enable : R.mipmap.ic_sticks_disable);
                    stickDisplayTv.setTextColor(Color.parseColor(settings.stickDisplay ? "#FFD100" : "#CCCCCC"));
                }
                break;

            case R.id.motorsTitle:
                // Group titles check every box of the group, or uncheck them all when every one is
                // already checked; each setChecked that changes a state fires that box's listener,
                // which adds or removes the curve.
                if (checkBoxMotor1.isChecked() && checkBoxMotor2.isChecked() && checkBoxMotor3.isChecked() && checkBoxMotor4.isChecked()) {
                    checkBoxMotor1.setChecked(false);
                    checkBoxMotor2.setChecked(false);
                    checkBoxMotor3.setChecked(false);
                    checkBoxMotor4.setChecked(false);
                } else {
                    checkBoxMotor1.setChecked(true);
                    checkBoxMotor2.setChecked(true);
                    checkBoxMotor3.setChecked(true);
                    checkBoxMotor4.setChecked(true);
                }
                break;

            case R.id.gyrosTitle:
                if (checkBoxGyroRoll.isChecked() && checkBoxGyroPitch.isChecked() && checkBoxGyroYaw.isChecked()) {
                    checkBoxGyroRoll.setChecked(false);
                    checkBoxGyroPitch.setChecked(false);
                    checkBoxGyroYaw.setChecked(false);
                } else {
                    checkBoxGyroRoll.setChecked(true);
                    checkBoxGyroPitch.setChecked(true);
                    checkBoxGyroYaw.setChecked(true);
                }
                break;

            case R.id.setPointTitle:
                if (checkBoxSetpointRoll.isChecked() && checkBoxSetpointPitch.isChecked() && checkBoxSetpointYaw.isChecked() && checkBoxSetpointThrottle.isChecked()) {
                    checkBoxSetpointRoll.setChecked(false);
                    checkBoxSetpointPitch.setChecked(false);
                    checkBoxSetpointYaw.setChecked(false);
                    checkBoxSetpointThrottle.setChecked(false);
                } else {
                    checkBoxSetpointRoll.setChecked(true);
                    checkBoxSetpointPitch.setChecked(true);
                    checkBoxSetpointYaw.setChecked(true);
                    checkBoxSetpointThrottle.setChecked(true);
                }
                break;

            case R.id.rcCommandTitle:
                if (checkBoxRCCommandRoll.isChecked() && checkBoxRCCommandPitch.isChecked() && checkBoxRCCommandYaw.isChecked() && checkBoxRCCommandThrottle.isChecked()) {
                    checkBoxRCCommandRoll.setChecked(false);
                    checkBoxRCCommandPitch.setChecked(false);
                    checkBoxRCCommandYaw.setChecked(false);
                    checkBoxRCCommandThrottle.setChecked(false);
                } else {
                    checkBoxRCCommandRoll.setChecked(true);
                    checkBoxRCCommandPitch.setChecked(true);
                    checkBoxRCCommandYaw.setChecked(true);
                    checkBoxRCCommandThrottle.setChecked(true);
                }
                break;

            case R.id.PIDSTitle:
                if (checkBoxPIDSumRoll.isChecked() && checkBoxPIDSumPitch.isChecked() && checkBoxPIDSumYaw.isChecked()) {
                    checkBoxPIDSumRoll.setChecked(false);
                    checkBoxPIDSumPitch.setChecked(false);
                    checkBoxPIDSumYaw.setChecked(false);
                } else {
                    checkBoxPIDSumRoll.setChecked(true);
                    checkBoxPIDSumPitch.setChecked(true);
                    checkBoxPIDSumYaw.setChecked(true);
                }
                break;

            case R.id.PIDRollTitle:
                if (checkBoxPIDPRoll.isChecked() && checkBoxPIDIRoll.isChecked() && checkBoxPIDDRoll.isChecked() && checkBoxPIDFeedforwardRoll.isChecked()) {
                    checkBoxPIDPRoll.setChecked(false);
                    checkBoxPIDIRoll.setChecked(false);
                    checkBoxPIDDRoll.setChecked(false);
                    checkBoxPIDFeedforwardRoll.setChecked(false);
                } else {
                    checkBoxPIDPRoll.setChecked(true);
                    checkBoxPIDIRoll.setChecked(true);
                    checkBoxPIDDRoll.setChecked(true);
                    checkBoxPIDFeedforwardRoll.setChecked(true);
                }
                break;

            case R.id.PIDPitchTitle:
                if (checkBoxPIDPPitch.isChecked() && checkBoxPIDIPitch.isChecked() && checkBoxPIDDPitch.isChecked() && checkBoxPIDFeedforwardPitch.isChecked()) {
                    checkBoxPIDPPitch.setChecked(false);
                    checkBoxPIDIPitch.setChecked(false);
                    checkBoxPIDDPitch.setChecked(false);
                    checkBoxPIDFeedforwardPitch.setChecked(false);
                } else {
                    checkBoxPIDPPitch.setChecked(true);
                    checkBoxPIDIPitch.setChecked(true);
                    checkBoxPIDDPitch.setChecked(true);
                    checkBoxPIDFeedforwardPitch.setChecked(true);
                }
                break;

            case R.id.PIDYawTitle:
                if (checkBoxPIDPYaw.isChecked() && checkBoxPIDIYaw.isChecked() && checkBoxPIDDYaw.isChecked() && checkBoxPIDFeedforwardYaw.isChecked()) {
                    checkBoxPIDPYaw.setChecked(false);
                    checkBoxPIDIYaw.setChecked(false);
                    checkBoxPIDDYaw.setChecked(false);
                    checkBoxPIDFeedforwardYaw.setChecked(false);
                } else {
                    checkBoxPIDPYaw.setChecked(true);
                    checkBoxPIDIYaw.setChecked(true);
                    checkBoxPIDDYaw.setChecked(true);
                    checkBoxPIDFeedforwardYaw.setChecked(true);
                }
                break;

            case R.id.PIDErrorTitle:
                if (checkBoxPIDErrorRoll.isChecked() && checkBoxPIDErrorPitch.isChecked() && checkBoxPIDErrorYaw.isChecked()) {
                    checkBoxPIDErrorRoll.setChecked(false);
                    checkBoxPIDErrorPitch.setChecked(false);
                    checkBoxPIDErrorYaw.setChecked(false);
                } else {
                    checkBoxPIDErrorRoll.setChecked(true);
                    checkBoxPIDErrorPitch.setChecked(true);
                    checkBoxPIDErrorYaw.setChecked(true);
                }
                break;

            case R.id.AccelTitle:
                if (checkBoxAccelX.isChecked() && checkBoxAccelY.isChecked() && checkBoxAccelZ.isChecked()) {
                    checkBoxAccelX.setChecked(false);
                    checkBoxAccelY.setChecked(false);
                    checkBoxAccelZ.setChecked(false);
                } else {
                    checkBoxAccelX.setChecked(true);
                    checkBoxAccelY.setChecked(true);
                    checkBoxAccelZ.setChecked(true);
                }
                break;

            case R.id.HeadingTitle:
                if (checkBoxHeadingRoll.isChecked() && checkBoxHeadingPitch.isChecked() && checkBoxHeadingYaw.isChecked()) {
                    checkBoxHeadingRoll.setChecked(false);
                    checkBoxHeadingPitch.setChecked(false);
                    checkBoxHeadingYaw.setChecked(false);
                } else {
                    checkBoxHeadingRoll.setChecked(true);
                    checkBoxHeadingPitch.setChecked(true);
                    checkBoxHeadingYaw.setChecked(true);
                }
                break;

            case R.id.debugTitle:
                if (checkBoxDebug0.isChecked() && checkBoxDebug1.isChecked() && checkBoxDebug2.isChecked() && checkBoxDebug3.isChecked()) {
                    checkBoxDebug0.setChecked(false);
                    checkBoxDebug1.setChecked(false);
                    checkBoxDebug2.setChecked(false);
                    checkBoxDebug3.setChecked(false);
                } else {
                    checkBoxDebug0.setChecked(true);
                    checkBoxDebug1.setChecked(true);
                    checkBoxDebug2.setChecked(true);
                    checkBoxDebug3.setChecked(true);
                }
                break;

            case R.id.curvesDisplayBtn:
                updateDisplayButtons(curvesDisplayBtn);
                break;

            case R.id.tableDisplayBtn:
                updateDisplayButtons(tableDisplayBtn);
                break;

            case R.id.settingsDisplayBtn:
                updateDisplayButtons(settingsDisplayBtn);
                break;

            case R.id.analyserDisplayBtn:
                updateDisplayButtons(analyserDisplayBtn);
                break;

            case R.id.blackboxDemoBtn:
                startDemoLoad();
                break;

            case R.id.exportDisplayBtn:
                // The export uses .bfl only when the current name ends with it in any case, such
                // as LOG01.BFL; anything else, including an empty name, is exported as .bbl.
                String fileNameExtension = fileName.toLowerCase(Locale.US).endsWith(".bfl") ? ".bfl" : ".bbl";
                LedColorDialogs.showFileActionDialog(context, logBytes, fileNameExtension);
                break;

            case R.id.stickMode1:
                // The first argument is the button to select; the order of the other three does
                // not matter.
                selectStickMode(stickMode1, stickMode2, stickMode3, stickMode4);
                break;

            case R.id.stickMode2:
                selectStickMode(stickMode2, stickMode1, stickMode3, stickMode4);
                break;

            case R.id.stickMode3:
                selectStickMode(stickMode3, stickMode2, stickMode1, stickMode4);
                break;

            case R.id.stickMode4:
                selectStickMode(stickMode4, stickMode2, stickMode3, stickMode1);
                break;

            case R.id.barChartShrinkBtn:
                updateDisplayButtons(analyserDisplayBtn);
                break;

            case R.id.thickness_0_5:
                setLineThickness(0.5f);
                break;

            case R.id.thickness_1_0:
                setLineThickness(1f);
                break;

            case R.id.thickness_1_5:
                setLineThickness(1.5f);
                break;

            case R.id.thickness_2_0:
                setLineThickness(2f);
                break;
        }
    }

    /**
     * Update the state of display buttonsm, when one of them is selected, update
     * his background, text color,
     * and show related content.
     * / 更新显示控制按钮的状态，当其中一个被点击时，需要更新他的背景颜色，文本颜色，以及显示他相关的控制
     *
     * @param displayBtn
     */
    public void updateDisplayButtons(LinearLayout displayBtn) {
        // Files section
        if (displayBtn == importFilesBtn) {
            // Sections behave like an accordion: the tapped one toggles, every other one
            // collapses, and each icon and text color then shows the resulting expanded state.
            if (filesExpandable.isExpanded()) {
                filesExpandable.collapse();
            } else {
                filesExpandable.expand();
            }
        } else {
            filesExpandable.collapse();
        }
        importFilesImg.setImageResource(filesExpandable.isExpanded() ? R.mipmap.ic_export_enable : R.mipmap.ic_export_disable);
        importFilesTv.setTextColor(Color.parseColor(filesExpandable.isExpanded() ? "#FFD100" : "#CCCCCC"));

        if (displayBtn == analyserDisplayBtn) {
            // The analyser panel toggles on its own button and hides on any other; hiding also
            // clears its bar chart.
            if (analyserView.getVisibility() == View.VISIBLE) {
                hideAnalyser();
            } else {
                showAnalyser();
            }
        } else {
            hideAnalyser();
        }

        // CurveSetup section
        if (displayBtn == curvesDisplayBtn) {
            if (graphSetupExpandable.isExpanded()) {
                graphSetupExpandable.collapse();
            } else {
                graphSetupExpandable.expand();
            }
        } else {
            graphSetupExpandable.collapse();
        }
        curvesDisplayImg.setImageResource(graphSetupExpandable.isExpanded() ? R.mipmap.ic_range_enable : R.mipmap.ic_range_disable);
        curvesDisplayTv.setTextColor(Color.parseColor(graphSetupExpandable.isExpanded() ? "#FFD100" : "#CCCCCC"));

        // Tables section
        if (displayBtn == tableDisplayBtn) {
            if (tablesExpandable.isExpanded()) {
                tablesExpandable.collapse();
            } else {
                tablesExpandable.expand();
            }
        } else {
            tablesExpandable.collapse();
        }
        tableDisplayImg.setImageResource(tablesExpandable.isExpanded() ? R.mipmap.ic_table_enable : R.mipmap.ic_table_disable);
        tableDisplayTv.setTextColor(Color.parseColor(tablesExpandable.isExpanded() ? "#FFD100" : "#CCCCCC"));

        // Settings section / Settings部分
        if (displayBtn == settingsDisplayBtn) {
            if (settingsExpandable.isExpanded()) {
                settingsExpandable.collapse();
            } else {
                settingsExpandable.expand();
            }
        } else {
            settingsExpandable.collapse();
        }
        settingsDisplayImg.setImageResource(settingsExpandable.isExpanded() ? R.mipmap.ic_settings_enable : R.mipmap.ic_settings_disable);
        settingsDisplayTv.setTextColor(Color.parseColor(settingsExpandable.isExpanded() ? "#FFD100" : "#CCCCCC"));
    }

    /**
     * Refresh local logs files list
     */
    public void refreshLocalFiles() {
        List<File> logFiles = FileUtils2.listBlackboxLogs(getContext());
        // The empty-list tip follows what was found on storage.
        if (logFiles.size() > 0) {
            noFileTips.setVisibility(View.GONE);
        } else {
            noFileTips.setVisibility(View.VISIBLE);
        }
        // Replaces the list with local log files; page 2 makes item clicks read entries as File
        // objects.
        bblFileList.getItems().clear();
        bblFileList.replaceItems(logFiles);
        bblFileList.setPage(2); // Important to handle click events
        if (bblFilesAdapter != null) {
            bblFilesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Try to load selected or first (if none have been selected) log in the file.
     * 尝试读取当前选中或者之前已经选中的日志信息
     *
     * @param index
     */
    public void loadSelectedLog(int index) {
        // currentLogIndex is set first; with -1 it is replaced below by the first section that has
        // data.
        currentLogIndex = index;

        try {
            if (index == -1) {
                // Finds the first log with data and selects it / 找到第一条有数据的日志
                boolean found = false;
                int logCount = blackboxLog.getLogCount();
                for (int i = 0; i < logCount; i++) {
                    if (blackboxLog.hasData(i)) {
                        currentLogIndex = i;
                        // Suppress the spinner listener for this programmatic selection, which
                        // would otherwise load the same section a second time.
                        handleSpinnerSelection = false;
                        legendSpinner.setSelection(i);
                        found = true;
                        break;
                    }
                }

                // If no logs with data have been found / 日志没有正确加载
                if (!found) {
                    // No section has data: show the error panel and leave the previous curves
                    // untouched.
                    loadingTips.setVisibility(View.GONE);
                    errorTipsView.setVisibility(View.VISIBLE);
                    return;
                }
            } else if (!blackboxLog.hasData(index)) {
                loadingTips.setVisibility(View.GONE);
                errorTipsView.setVisibility(View.VISIBLE);
                return;
            }
        } catch (Exception e) {
            // Any exception while probing sections shows the error panel instead of curves.
            loadingTips.setVisibility(View.GONE);
            errorTipsView.setVisibility(View.VISIBLE);
            return;
        }

        // Apply all actions to the UI if the log has data
        mFlightLogSticks.bindModel(blackboxLog);
        // Panels are refreshed in order: sticks and motors take the log, loadSamples fills samples
        // and replays the saved curves, then initSeriesBuilder builds the analyser series.
        mFlightLogMotors.setLog(blackboxLog);

        loadSamples();

        initSeriesBuilder();

        // Update device info / 更新飞控信息
        int firmwareCode = blackboxLog.getHeader().firmwareCode;
        // Firmware code and tag are shown as 'formatted code-tag' in the info field.
        String firmwareTag = blackboxLog.getHeader().firmwareTag;
        if (fcInfo != null) {
            fcInfo.setText(FirmwareFormat.formatFirmware(firmwareCode) + "-" + firmwareTag);
        }
    }

    /**
     * selected // Selected stick mode button / 已经被选中的杆量模式按钮
     * other1 // Not selected stick mode button 1 / 未被选中的杆量模式1
     * other2 // Not selected stick mode button 2 / 未被选中的杆量模式2
     * other3 // Not selected stick mode button 3 / 未被选中的杆量模式3
     */
    // Update the state of stick modes button, when one of them is selected, update
    // his background, and show related stick mode.
    // / 更新摇杆模式按钮的状态，当其中一个被点击时，需要更新他的背景颜色，以及显示他的遥控器模式
    public void selectStickMode(LinearLayout selected, LinearLayout other1, LinearLayout other2, LinearLayout other3) {
        // Highlight the chosen button and make the other three transparent.
        selected.setBackgroundColor(Color.parseColor("#FFFFFF"));
        other1.setBackgroundColor(Color.parseColor("#00000000"));
        other2.setBackgroundColor(Color.parseColor("#00000000"));
        other3.setBackgroundColor(Color.parseColor("#00000000"));

        // The chosen mode is stored in settings and given to the sticks view.
        if (selected == stickMode1) {
            settings.stickMode = 1;
            mFlightLogSticks.setMode(1);
        } else if (selected == stickMode2) {
            settings.stickMode = 2;
            mFlightLogSticks.setMode(2);
        } else if (selected == stickMode3) {
            settings.stickMode = 3;
            mFlightLogSticks.setMode(3);
        } else if (selected == stickMode4) {
            settings.stickMode = 4;
            mFlightLogSticks.setMode(4);
        }
    }

    /**
     * Restores the check boxes and display settings from the saved settings.
     */
    public void restoreCheckBoxes() {
        // Replays the saved curve list onto a freshly loaded log and restores the other display
        // settings to their controls.
        if (settings == null) {
            return;
        }

        // A snapshot taken before any toggling, because unchecking a box runs disableField, which
        // removes the key from settings.graphElement, and checking it again appends the key at the
        // end.
        String data = settings.graphElement;

        // Replace old checks
        if (data.contains("motor[0]" + ",")) {
            // Unchecking first forces a real change, so the listener fires with true and
            // enableField rebuilds the curve from the new samples even when the box was already
            // checked. Boxes for fields not in the snapshot keep their current state.
            if (checkBoxMotor1.isChecked()) checkBoxMotor1.setChecked(false);
            checkBoxMotor1.setChecked(true);
        }

        if (data.contains("motor[1]" + ",")) {
            if (checkBoxMotor2.isChecked()) checkBoxMotor2.setChecked(false);
            checkBoxMotor2.setChecked(true);
        }

        if (data.contains("motor[2]" + ",")) {
            if (checkBoxMotor3.isChecked()) checkBoxMotor3.setChecked(false);
            checkBoxMotor3.setChecked(true);
        }

        if (data.contains("motor[3]" + ",")) {
            if (checkBoxMotor4.isChecked()) checkBoxMotor4.setChecked(false);
            checkBoxMotor4.setChecked(true);
        }

        if (data.contains("gyroADC[0]" + ",")) {
            if (checkBoxGyroRoll.isChecked()) checkBoxGyroRoll.setChecked(false);
            checkBoxGyroRoll.setChecked(true);
        }

        if (data.contains("gyroADC[1]" + ",")) {
            if (checkBoxGyroPitch.isChecked()) checkBoxGyroPitch.setChecked(false);
            checkBoxGyroPitch.setChecked(true);
        }

        if (data.contains("gyroADC[2]" + ",")) {
            if (checkBoxGyroYaw.isChecked()) checkBoxGyroYaw.setChecked(false);
            checkBoxGyroYaw.setChecked(true);
        }

        if (data.contains("rcCommands[0]" + ",")) {
            if (checkBoxSetpointRoll.isChecked()) checkBoxSetpointRoll.setChecked(false);
            checkBoxSetpointRoll.setChecked(true);
        }

        if (data.contains("rcCommands[1]" + ",")) {
            if (checkBoxSetpointPitch.isChecked()) checkBoxSetpointPitch.setChecked(false);
            checkBoxSetpointPitch.setChecked(true);
        }

        if (data.contains("rcCommands[2]" + ",")) {
            if (checkBoxSetpointYaw.isChecked()) checkBoxSetpointYaw.setChecked(false);
            checkBoxSetpointYaw.setChecked(true);
        }

        if (data.contains("rcCommands[3]" + ",")) {
            if (checkBoxSetpointThrottle.isChecked()) checkBoxSetpointThrottle.setChecked(false);
            checkBoxSetpointThrottle.setChecked(true);
        }

        if (data.contains("rcCommand[0]" + ",")) {
            if (checkBoxRCCommandRoll.isChecked()) checkBoxRCCommandRoll.setChecked(false);
            checkBoxRCCommandRoll.setChecked(true);
        }

        if (data.contains("rcCommand[1]" + ",")) {
            if (checkBoxRCCommandPitch.isChecked()) checkBoxRCCommandPitch.setChecked(false);
            checkBoxRCCommandPitch.setChecked(true);
        }

        if (data.contains("rcCommand[2]" + ",")) {
            if (checkBoxRCCommandYaw.isChecked()) checkBoxRCCommandYaw.setChecked(false);
            checkBoxRCCommandYaw.setChecked(true);
        }

        if (data.contains("rcCommand[3]" + ",")) {
            if (checkBoxRCCommandThrottle.isChecked()) checkBoxRCCommandThrottle.setChecked(false);
            checkBoxRCCommandThrottle.setChecked(true);
        }

        if (data.contains("axisSum[0]" + ",")) {
            if (checkBoxPIDSumRoll.isChecked()) checkBoxPIDSumRoll.setChecked(false);
            checkBoxPIDSumRoll.setChecked(true);
        }

        if (data.contains("axisSum[1]" + ",")) {
            if (checkBoxPIDSumPitch.isChecked()) checkBoxPIDSumPitch.setChecked(false);
            checkBoxPIDSumPitch.setChecked(true);
        }

        if (data.contains("axisSum[2]" + ",")) {
            if (checkBoxPIDSumYaw.isChecked()) checkBoxPIDSumYaw.setChecked(false);
            checkBoxPIDSumYaw.setChecked(true);
        }

        if (data.contains("axisP[0]" + ",")) {
            if (checkBoxPIDPRoll.isChecked()) checkBoxPIDPRoll.setChecked(false);
            checkBoxPIDPRoll.setChecked(true);
        }

        if (data.contains("axisP[1]" + ",")) {
            if (checkBoxPIDPPitch.isChecked()) checkBoxPIDPPitch.setChecked(false);
            checkBoxPIDPPitch.setChecked(true);
        }

        if (data.contains("axisP[2]" + ",")) {
            if (checkBoxPIDPYaw.isChecked()) checkBoxPIDPYaw.setChecked(false);
            checkBoxPIDPYaw.setChecked(true);
        }

        if (data.contains("axisI[0]" + ",")) {
            if (checkBoxPIDIRoll.isChecked()) checkBoxPIDIRoll.setChecked(false);
            checkBoxPIDIRoll.setChecked(true);
        }

        if (data.contains("axisI[1]" + ",")) {
            if (checkBoxPIDIPitch.isChecked()) checkBoxPIDIPitch.setChecked(false);
            checkBoxPIDIPitch.setChecked(true);
        }

        if (data.contains("axisI[2]" + ",")) {
            if (checkBoxPIDIYaw.isChecked()) checkBoxPIDIYaw.setChecked(false);
            checkBoxPIDIYaw.setChecked(true);
        }

        if (data.contains("axisD[0]" + ",")) {
            if (checkBoxPIDDRoll.isChecked()) checkBoxPIDDRoll.setChecked(false);
            checkBoxPIDDRoll.setChecked(true);
        }

        if (data.contains("axisD[1]" + ",")) {
            if (checkBoxPIDDPitch.isChecked()) checkBoxPIDDPitch.setChecked(false);
            checkBoxPIDDPitch.setChecked(true);
        }

        if (data.contains("axisD[2]" + ",")) {
            if (checkBoxPIDDYaw.isChecked()) checkBoxPIDDYaw.setChecked(false);
            checkBoxPIDDYaw.setChecked(true);
        }

        if (data.contains("axisF[0]" + ",")) {
            if (checkBoxPIDFeedforwardRoll.isChecked()) checkBoxPIDFeedforwardRoll.setChecked(false);
            checkBoxPIDFeedforwardRoll.setChecked(true);
        }

        if (data.contains("axisF[1]" + ",")) {
            if (checkBoxPIDFeedforwardPitch.isChecked()) checkBoxPIDFeedforwardPitch.setChecked(false);
            checkBoxPIDFeedforwardPitch.setChecked(true);
        }

        if (data.contains("axisF[2]" + ",")) {
            if (checkBoxPIDFeedforwardYaw.isChecked()) checkBoxPIDFeedforwardYaw.setChecked(false);
            checkBoxPIDFeedforwardYaw.setChecked(true);
        }

        if (data.contains("axisError[0]" + ",")) {
            if (checkBoxPIDErrorRoll.isChecked()) checkBoxPIDErrorRoll.setChecked(false);
            checkBoxPIDErrorRoll.setChecked(true);
        }

        if (data.contains("axisError[1]" + ",")) {
            if (checkBoxPIDErrorPitch.isChecked()) checkBoxPIDErrorPitch.setChecked(false);
            checkBoxPIDErrorPitch.setChecked(true);
        }

        if (data.contains("axisError[2]" + ",")) {
            if (checkBoxPIDErrorYaw.isChecked()) checkBoxPIDErrorYaw.setChecked(false);
            checkBoxPIDErrorYaw.setChecked(true);
        }

        if (data.contains("accSmooth[0]" + ",")) {
            if (checkBoxAccelX.isChecked()) checkBoxAccelX.setChecked(false);
            checkBoxAccelX.setChecked(true);
        }

        if (data.contains("accSmooth[1]" + ",")) {
            if (checkBoxAccelY.isChecked()) checkBoxAccelY.setChecked(false);
            checkBoxAccelY.setChecked(true);
        }

        if (data.contains("accSmooth[2]" + ",")) {
            if (checkBoxAccelZ.isChecked()) checkBoxAccelZ.setChecked(false);
            checkBoxAccelZ.setChecked(true);
        }

        if (data.contains("heading[0]" + ",")) {
            if (checkBoxHeadingRoll.isChecked()) checkBoxHeadingRoll.setChecked(false);
            checkBoxHeadingRoll.setChecked(true);
        }

        if (data.contains("heading[1]" + ",")) {
            if (checkBoxHeadingPitch.isChecked()) checkBoxHeadingPitch.setChecked(false);
            checkBoxHeadingPitch.setChecked(true);
        }

        if (data.contains("heading[2]" + ",")) {
            if (checkBoxHeadingYaw.isChecked()) checkBoxHeadingYaw.setChecked(false);
            checkBoxHeadingYaw.setChecked(true);
        }

        if (data.contains("debug[0]" + ",")) {
            if (checkBoxDebug0.isChecked()) checkBoxDebug0.setChecked(false);
            checkBoxDebug0.setChecked(true);
        }

        if (data.contains("debug[1]" + ",")) {
            if (checkBoxDebug1.isChecked()) checkBoxDebug1.setChecked(false);
            checkBoxDebug1.setChecked(true);
        }

        if (data.contains("debug[2]" + ",")) {
            if (checkBoxDebug2.isChecked()) checkBoxDebug2.setChecked(false);
            checkBoxDebug2.setChecked(true);
        }

        if (data.contains("debug[3]" + ",")) {
            if (checkBoxDebug3.isChecked()) checkBoxDebug3.setChecked(false);
            checkBoxDebug3.setChecked(true);
        }

        // The rest restores non-curve settings; setChecked on the switches runs their listeners,
        // which write the same values back into settings.
        gridlinesSwitch.setChecked(settings.gridEnabled);

        craftDisplayImg.setImageResource(settings.craftDisplay ? R.mipmap.ic_craft_enable : R.mipmap.ic_craft_disable);
        craftDisplayTv.setTextColor(Color.parseColor(settings.craftDisplay ? "#FFD100" : "#CCCCCC"));
        // Here the craft and sticks views use GONE when off, while the toggles in onClick use
        // INVISIBLE.
        craftView.setVisibility(settings.craftDisplay ? View.VISIBLE : View.GONE);
        // glSurfaceView must exist, which DelayedStartup ensures before any log can be loaded
        // through the UI.
        glSurfaceView.setVisibility(settings.craftDisplay ? View.VISIBLE : View.GONE);

        stickDisplayImg.setImageResource(settings.stickDisplay ? R.mipmap.ic_sticks_enable : R.mipmap.ic_sticks_disable);
        stickDisplayTv.setTextColor(Color.parseColor(settings.stickDisplay ? "#FFD100" : "#CCCCCC"));
        mFlightLogSticks.setVisibility(settings.stickDisplay ? View.VISIBLE : View.GONE);

        highlightThickness(settings.thickness);

        stickUnitsSwitch.setChecked(settings.stickUnits);
        invertYawSwitch.setChecked(settings.stickInvertYaw);

        // A stored mode outside 1 to 4 leaves the buttons and the sticks view as they are.
        switch (settings.stickMode) {
            case 1:
                selectStickMode(stickMode1, stickMode2, stickMode3, stickMode4);
                break;
            case 2:
                selectStickMode(stickMode2, stickMode1, stickMode3, stickMode4);
                break;
            case 3:
                selectStickMode(stickMode3, stickMode2, stickMode1, stickMode4);
                break;
            case 4:
                selectStickMode(stickMode4, stickMode2, stickMode3, stickMode1);
                break;
        }

        // Then drag deceleration: a stored 0.85 becomes progress round(85.0) = 85, and
        // onProgressChanged pushes it back to the chart.
        parameterUnitsSwitch.setChecked(settings.parameterUnits);
        // Finally update drag deceleration seekbar
        dragDecelerationSpeek.setProgress(Math.round(settings.dragDeceleration * 100));

        // Redraw the labels from the final graphElement, whose order may have changed during the
        // replay.
        refreshFieldNames();
    }

    public void setGridlinesVisible(boolean visible) {
        // Persists the choice; when shown, the left and x axes get the same calls and colors
        // setupChart uses, the right axis stays off either way, and when hidden only the enable
        // calls are switched to false.
        settings.gridEnabled = visible;

        if (visible) {
            mLineChart.getAxisLeft().g(true);
            mLineChart.getAxisRight().g(false);
            mLineChart.getAxisLeft().W(false);
            mLineChart.getAxisLeft().F(Color.parseColor("#333333"));
            mLineChart.getAxisLeft().G(Color.parseColor("#666666"));
            mLineChart.getAxisLeft().k(10f, 10f, 0f);

            mLineChart.getXAxis().g(true);
            mLineChart.getXAxis().F(Color.parseColor("#333333"));
            mLineChart.getXAxis().G(Color.parseColor("#666666"));
            mLineChart.getXAxis().k(10f, 10f, 0f);
        } else {
            mLineChart.getAxisLeft().g(false);
            mLineChart.getAxisRight().g(false);

            mLineChart.getXAxis().g(false);
        }

        // Recompute and redraw so the change appears at once.
        mLineChart.p();
        mLineChart.invalidate();
    }

    public void setLineThickness(float thickness) {
        // Persists the thickness and reapplies it to every curve already in the chart; with no
        // chart data only the setting and the highlight change, and enableField picks the setting
        // up for later curves.
        settings.thickness = thickness;

        highlightThickness(thickness);

        C8.e_2 data = mLineChart.getLineData();

        if (data != null) {
            for (int i = 0; i < data.i().size(); i++) {
                ((i_2) data.i().get(i)).r0(thickness);
            }

            mLineChart.p();
            mLineChart.invalidate();
        }
    }

    public final void hideAnalyser() {
        // Scales and fades the panel out over 300 ms, sets it GONE once that time has passed, and
        // clears the bar chart whether or not the panel was showing.
        if (analyserView != null) {
            if (analyserView.getVisibility() == View.VISIBLE) {
                // Cool end animation... / 炫酷的动画结束
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(analyserView, "scaleX", 1.0f, 0.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(analyserView, "scaleY", 1.0f, 0.0f);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(analyserView, "alpha", 1.0f, 0.0f);
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
                animatorSet.setDuration(300).start();

                // GONE is applied after the same 300 ms, so the animation stays visible while it
                // runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (analyserView != null) {
                            analyserView.setVisibility(View.GONE);
                        }
                    }
                }, 300);

                if (mBarChart != null) {
                    mBarChart.clearData();
                }
            } else {
                if (mBarChart != null) {
                    mBarChart.clearData();
                }
            }
        }
    }

    public final void showAnalyser() {
        // Needs a built series and a parsed log; a hidden panel is shown with a 300 ms scale and
        // fade-in, a visible one only gets fresh data.
        if (analyserView != null && series != null && blackboxLog != null) {
            if (analyserView.getVisibility() == View.GONE) {
                analyserView.setVisibility(View.VISIBLE);

                // Cool start animation... / 炫酷的动画启动
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(analyserView, "scaleX", 0.0f, 1.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(analyserView, "scaleY", 0.0f, 1.0f);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(analyserView, "alpha", 0.0f, 1.0f);
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
                animatorSet.setDuration(300).start();

                if (mBarChart != null) {
                    mBarChart.setData(series, blackboxLog.getHeader());
                }
            } else {
                if (mBarChart != null) {
                    mBarChart.setData(series, blackboxLog.getHeader());
                }
            }
        }
    }

    public void highlightThickness(float thickness) {
        // Exact comparisons work because 0.5, 1, 1.5 and 2 are exact in binary floating point; any
        // other value leaves all four backgrounds as they were.
        if (thickness == 0.5d) {
            thickness_0_5.setBackgroundResource(R.drawable.ic_corner_highlight);
            thickness_1_0.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_1_5.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_2_0.setBackgroundResource(R.drawable.ic_corner_default);
        } else if (thickness == 1.0d) {
            thickness_0_5.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_1_0.setBackgroundResource(R.drawable.ic_corner_highlight);
            thickness_1_5.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_2_0.setBackgroundResource(R.drawable.ic_corner_default);
        } else if (thickness == 1.5d) {
            thickness_0_5.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_1_0.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_1_5.setBackgroundResource(R.drawable.ic_corner_highlight);
            thickness_2_0.setBackgroundResource(R.drawable.ic_corner_default);
        } else if (thickness == 2.0d) {
            thickness_1_0.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_0_5.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_1_5.setBackgroundResource(R.drawable.ic_corner_default);
            thickness_2_0.setBackgroundResource(R.drawable.ic_corner_highlight);
        }
    }

    public void setupLogSpinner() {
        // Builds one spinner row per log section: truncated sections get a fixed text, the others
        // show start, end and length.
        int logCount = blackboxLog.getLogCount();
        List<String> logNames = new ArrayList<String>();

        for (int i = 0; i < logCount; i++) {
            String logName;

            if (blackboxLog.isTruncated(i)) {
                logName = "Log truncated, no data";
            } else {
                // Times are in milliseconds, so a section from 0 to 12345 shows a length of
                // ceil(12.345) = 13 seconds.
                logName = MathUtil.formatTime(blackboxLog.getStartTime(i) / 1000f, false) + " - "
                        + MathUtil.formatTime(blackboxLog.getEndTime(i) / 1000f, false) + " [" + MathUtil
                        .formatTime(Math.ceil((blackboxLog.getEndTime(i) - blackboxLog.getStartTime(i)) / 1000f), false)
                        + "]";
            }

            logNames.add(logName);
        }

        String[] numberedLogNames = new String[logCount];

        for (int i = 0; i < logCount; i++) {
            // Rows are numbered from one, such as '2/3: ...' for the second of three sections.
            numberedLogNames[i] = (i + 1) + "/" + logCount + ": " + logNames.get(i);
        }

        ArrayAdapter<String> adapter = new HighlightSpinnerAdapter(context, numberedLogNames, legendSpinner);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        legendSpinner.setAdapter(adapter);
        legendSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // A user selection reloads after 300 ms so the loading text can be drawn first; a
                // programmatic selection only re-arms the flag.
                if (handleSpinnerSelection) {
                    loadingTips.setText(getString(R.string.log_analyser_loading2));
                    loadingTips.setVisibility(View.VISIBLE);
                    errorTipsView.setVisibility(View.GONE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The row id is used as the section index.
                            loadSelectedLog((int) id);
                        }
                    }, 300);
                } else {
                    handleSpinnerSelection = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public final void loadSamples() {
        // filesExpandable being null means the views are no longer bound.
        if (filesExpandable == null) {
            return;
        }
        if (mLineChart.getLineData() != null) {
            mLineChart.getLineData().e();
        }

        // 曲线浏览部分可见
        loadingTips.setVisibility(View.GONE);
        // Reveal the time readout and the centre lines that mark the row updateCurrentTime reads.
        currentTime.setVisibility(View.VISIBLE);
        centerLine1.setVisibility(View.VISIBLE);
        centerLine2.setVisibility(View.VISIBLE);

        // Rows of every series in the section's time range are appended in order, so a row's
        // position is its x value on the chart.
        samples.clear();
        int startTime = blackboxLog.getStartTime(currentLogIndex);
        int endTime = blackboxLog.getEndTime(currentLogIndex);
        Series[] series = blackboxLog.getSeries(startTime, endTime);
        for (int i = 0, len = series.length; i < len; i++) {
            Series timeseries = series[i];
            for (double[] list : (List<double[]>) timeseries.points) {
                samples.add(list);
            }
        }

        // A new marker per log, built from the selected fields, the samples and the unit setting.
        marker = new LogMarkerView(context, selectedFields, fieldNameTable, blackboxLog, samples, settings.parameterUnits);

        mLineChart.setMarker(marker);
        // Initial horizontal zoom is rows / 1024, so 4096 rows start at a scale of 4.
        float scaleX = samples.size() / 1024f;
        Matrix touch = new Matrix();
        touch.postScale(scaleX, 1f);
        mLineChart.getViewPortHandler().I(touch, mLineChart, false);

        restoreCheckBoxes();

        // Clear the recorded range so the next updateCurrentTime is not skipped.
        lastLowestX = 0;
        lastHighestX = 0;

        updateCurrentTime(); // Update current time

        // Relabel or hide the debug boxes for this log's firmware.
        updateDebugCheckBoxes();
    }

    public void updateDebugCheckBoxes() {
        int firmwareIndex;
        // Labels the debug boxes from the label map of the log's firmware, falling back to the map
        // of the first firmware name; the row is shown only when the firmware index lies inside
        // firmwareNames and a map is found, and hidden otherwise.
        if (blackboxLog != null && fieldNameTable != null && (firmwareIndex = blackboxLog.getHeader().firmwareIndex) < FilterLabels.firmwareNames.size()) {
            Map map;
            String firmwareName = (String) FilterLabels.firmwareNames.get(firmwareIndex);
            if (firmwareName != null) {
                map = (Map) FieldNameTable.labelMaps.get(firmwareName);
            } else {
                map = null;
            }
            if (map == null) {
                map = (Map) FieldNameTable.labelMaps.get(FilterLabels.firmwareNames.get(0));
            }
            if (map != null) {
                debugCheckBoxView.setVisibility(View.VISIBLE);
                debugCheckBoxLine.setVisibility(View.VISIBLE);
                debugTitle.setText("" + (String) map.get("debug[all]"));
                checkBoxDebug0.setText("" + (String) map.get("debug[0]"));
                checkBoxDebug1.setText("" + (String) map.get("debug[1]"));
                checkBoxDebug2.setText("" + (String) map.get("debug[2]"));
                checkBoxDebug3.setText("" + (String) map.get("debug[3]"));
                return;
            }
        }
        debugCheckBoxView.setVisibility(View.GONE);
        debugCheckBoxLine.setVisibility(View.GONE);
    }

    public final void initSeriesBuilder() {
        // A new builder per log; updateSeries(null) then chooses the head field from the saved
        // list.
        seriesBuilder = new AnalyserSeriesBuilder();
        seriesBuilder.setLog(blackboxLog);
        updateSeries(null);
    }

    // Additionally update the current time. / 额外的更新当前时间
    public void updateCurrentTime() {
        // Refreshes time, table, sticks, craft heading, motors and curve labels from the row at
        // the middle of the visible x range.
        float lowestVisibleX = mLineChart.getLowestVisibleX();
        float highestVisibleX = mLineChart.getHighestVisibleX();

        // Skipped when either edge of the visible range is unchanged since the last call, unless
        // no range has been recorded yet, which both edges being zero signals.
        if ((lastLowestX != 0 || lastHighestX != 0) && (lastLowestX == lowestVisibleX || lastHighestX == highestVisibleX))
            return;
        if (lowestVisibleX < highestVisibleX) {

            // Middle row of the visible range: with 100 to 301 visible, round(100.5 + 100) = 201.
            int index = Math.round((highestVisibleX - lowestVisibleX) / 2.0f + lowestVisibleX);

            // A middle index past the last row leaves all panels unchanged.
            if (index < samples.size()) {
                double[] line = samples.get(index);

                // Column 1 of a row, divided by 1000, is shown as the current time.
                String currentRecordTime = MathUtil.formatTime(line[1] / 1000.0, true);
                currentTime.setText(currentRecordTime);

                if (fieldNameTable != null && blackboxLog != null) {
                    // The table adapter is created on first use and afterwards only given new
                    // rows.
                    if (tableAdapter == null) {
                        tableAdapter = new FlightModeListAdapter(context, fieldNameTable, blackboxLog, line, settings.parameterUnits);

                        tablesGrid.setAdapter(tableAdapter);
                    } else {
                        tableAdapter.setValues(line);
                    }

                    mFlightLogSticks.updateFromData(line);

                    if (headingIndicator != null) {
                        // Heading roll and pitch go to the craft renderer, looked up by field name
                        // in the log.
                        float headingRoll = (float) line[blackboxLog.indexOf("heading[0]")];
                        float headingPitch = (float) line[blackboxLog.indexOf("heading[1]")];

                        headingIndicator.setOrientation(headingRoll, headingPitch);
                    }

                    mFlightLogMotors.updateMotors(line);
                    updateChartValues(line);
                }
            }
        }

        // The range is recorded even when nothing was refreshed, so an unchanged view is skipped
        // next time.
        lastLowestX = lowestVisibleX;
        lastHighestX = highestVisibleX;
    }

    /**
     * Updates the CHART values, e.g it sets the legend to showed data from
     * selected sample.
     * 更新图表数值，例如当前设置的图例展示数据
     *
     * @param data
     */
    public void updateChartValues(double[] data) {
        // Rewrites each curve label as 'display name: value' for one sample row. Labels are first
        // stripped of their old value, mapped back to a field key through
        // fieldNameTable.displayNames and read from the row; with parameterUnits the value is
        // formatted using the row's flight-mode flags, falling back to the plain number when that
        // yields an empty string.
        if (fieldNameTable == null) {
            return;
        }

        int flightModeFlags = 0;

        // flightModeFlags stays 0 when the log has no such field.
        Integer flightModeFlagsIndex = blackboxLog.findFieldIndex("flightModeFlags");

        if (flightModeFlagsIndex != null) {
            flightModeFlags = ByteUtil.toFlightMode(data[flightModeFlagsIndex]);
        }

        C8.e_2 lineData = mLineChart.getLineData();

        if (lineData != null) {
            for (int i = 0; i < lineData.i().size(); i++) {
                String displayName = lineData.i().get(i).n();

                if (displayName.contains(": ")) {
                    displayName = displayName.substring(0, displayName.indexOf(":"));
                }

                // Labels without a matching field key are left as they are.
                if (fieldNameTable.displayNames.containsKey(displayName)) {
                    String field = (String) fieldNameTable.displayNames.get(displayName);
                    double value = data[blackboxLog.indexOf(field)];
                    String valueText = "";

                    if (settings.parameterUnits) {
                        valueText = FieldNameTable.formatFieldValue(blackboxLog, field, value, flightModeFlags);

                        if (StringUtils.isEmpty(valueText)) {
                            valueText = ": " + MathUtil.formatValue(value);
                        } else {
                            valueText = ": " + valueText;
                        }
                    } else {
                        valueText = ": " + MathUtil.formatValue(value);
                    }

                    // The new label replaces the old one, so the value suffix never accumulates.
                    lineData.i().get(i).Z(displayName + valueText);
                }
            }

            mLineChart.p();
            mLineChart.invalidate();
        }
    }

    // Set the background color of the tapped label
    public final void highlightFieldName(String name) {
        // Labels equal to name get the highlight color, every other label the default background.
        if (fieldNameContent != null) {
            int count = fieldNameContent.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = fieldNameContent.getChildAt(i);
                String label = ((TextView) view).getText().toString();

                if (label.equals(name)) {
                    view.setBackgroundColor(Color.parseColor("#EEF8D000"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#55FFFFFF"));
                }
            }
        }
    }

    // Refresh the list of selected field names
    public final void refreshFieldNames() {
        // Rebuilds one tappable label per saved field; split drops the trailing empty entry, so
        // 'motor[0],gyroADC[1],' gives two labels, and a tap makes that field the analyser's head
        // field.
        fieldNameContent.removeAllViews();

        if (StringUtils.isNotEmpty(settings.graphElement)) {
            String[] fields = settings.graphElement.split(",");

            for (final String field : fields) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                lp.setMargins(0, 0, 0, 4);
                textView.setLayoutParams(lp);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x24));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundColor(Color.parseColor("#55FFFFFF"));
                // Padding and margins are in pixels, while the text size comes from a dimension
                // resource.
                textView.setPadding(0, 40, 0, 40);
                textView.setGravity(Gravity.CENTER);
                textView.setText(field);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectField(BlackboxAnalyzerActivity.this, field);
                    }
                });

                fieldNameContent.addView(textView);
            }
        }
    }

    /**
     * Update the series / 更新图表
     *
     * @param headFieldName
     */
    public final void updateSeries(String headFieldName) {
        // With a name, builds the analyser series for that field and shows the panel, doing
        // nothing if the log lacks the field. Without one, it builds the series for the first
        // saved field, or rcCommands[0] when that field is absent, and only highlights it without
        // showing the panel.
        if (seriesBuilder == null || blackboxLog == null) {
            return;
        }

        if (StringUtils.isNotEmpty(headFieldName)) {
            if (blackboxLog.getFieldIndices().containsKey(headFieldName)) {
                highlightFieldName(headFieldName);

                series = seriesBuilder.buildSeries(currentLogIndex, blackboxLog.getFieldIndices().get(headFieldName), headFieldName);

                showAnalyser();
            }
        } else {
            String[] fields = settings.graphElement.split(",");

            // An empty graphElement splits into one empty string, which fails the lookup below and
            // falls back to rcCommands[0].
            String builderField = fields.length > 0 ? fields[0] : "rcCommands[0]";

            if (!blackboxLog.getFieldIndices().containsKey(builderField)) {
                builderField = "rcCommands[0]"; // Default first series field name
            }

            highlightFieldName(builderField);

            series = seriesBuilder.buildSeries(currentLogIndex, blackboxLog.getFieldIndices().get(builderField), builderField);
        }
    }

    public void setupChart() {
        // Configures the chart once per view: touch, drag and scale on, double-tap zoom off,
        // friction taken from settings, black background and zero offsets.
        mLineChart.getDescription().g(true);

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // enable scaling and dragging
        mLineChart.setDragDecelerationEnabled(true);
        // Reads settings, which onCreateView loads before calling this.
        mLineChart.setDragDecelerationFrictionCoef(settings.dragDeceleration);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setBackgroundColor(Color.BLACK);

        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);

        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(false);

        mLineChart.P(0, 0, 0, 0);

        // Tapping a point refreshes the side panels from that point's row, just as scrolling does
        // through updateCurrentTime.
        mLineChart.setOnChartValueSelectedListener(new H8.d_2() {
            @Override
            public void a(g_2 eventEntry, E8.b_2 highlight) {
                // The x of the tapped point, truncated to an int, indexes samples, because
                // loadSamples used row positions as x values.
                if (fieldNameTable != null && blackboxLog != null) {
                    // Cursor touch the point
                    double[] line = samples.get(new Float(eventEntry.h()).intValue());

                    if (tableAdapter == null) {
                        tableAdapter = new FlightModeListAdapter(context, fieldNameTable, blackboxLog, line, settings.parameterUnits);

                        tablesGrid.setAdapter(tableAdapter);
                    } else {
                        tableAdapter.setValues(line);
                    }

                    mFlightLogSticks.updateFromData(line);

                    if (headingIndicator != null) {
                        float headingRoll = (float) line[blackboxLog.indexOf("heading[0]")];
                        float headingPitch = (float) line[blackboxLog.indexOf("heading[1]")];

                        headingIndicator.setOrientation(headingRoll, headingPitch);
                    }

                    mFlightLogMotors.updateMotors(line);

                    updateChartValues(line);
                }
            }

            @Override
            public void b() {
            }
        });

        mLineChart.setOnChartGestureListener(new H8.c_2() {
            @Override
            public void c(MotionEvent me) {
            }

            @Override
            public void g(MotionEvent me) {
            }

            @Override
            public void b(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            // Scale and translate callbacks both recompute the middle row of the visible range.
            @Override
            public void h(MotionEvent me, float scaleX, float scaleY) {
                updateCurrentTime();
            }

            @Override
            public void a(MotionEvent me, float dX, float dY) {
                updateCurrentTime();
            }

            @Override
            public void d(MotionEvent me) {
            }

            @Override
            public void f(MotionEvent me, H8.b_2.a_2 lastPerformedGesture) {
                // Every gesture except a single tap ends by calling j(null) on the chart.
                if (lastPerformedGesture != H8.b_2.a_2.SINGLE_TAP) {
                    mLineChart.j(null);
                }
            }

            @Override
            public void e(MotionEvent me, H8.b_2.a_2 lastPerformedGesture) {
            }
        });

        // get the legend (only possible after setting data)
        B8.e_2 legend = mLineChart.getLegend();
        // modify the legend ...
        legend.h(Color.WHITE);
        legend.i(10f);
        legend.H(B8.e_2.b_2.LINE);
        legend.I(10f);
        legend.J(true);

        // The initial axis styling is the same as what setGridlinesVisible(true) applies.
        mLineChart.getAxisLeft().g(true);
        mLineChart.getAxisRight().g(false);
        mLineChart.getAxisLeft().W(false);
        mLineChart.getAxisLeft().F(Color.parseColor("#333333"));
        mLineChart.getAxisLeft().G(Color.parseColor("#666666"));
        mLineChart.getAxisLeft().k(10f, 10f, 0f);
        mLineChart.getXAxis().g(true);
        mLineChart.getXAxis().F(Color.parseColor("#333333"));
        mLineChart.getXAxis().G(Color.parseColor("#666666"));
        mLineChart.getXAxis().k(10f, 10f, 0f);
    }

    /**
     * Loads the bundled demo log.
     */
    public void loadDemoLog() {
        // Reads the bundled demo asset, parses it and opens the first section with data; any
        // failure ends in a toast showing the exception.
        try {
            // A new field-name table per load, like the other two loaders.
            fieldNameTable = new FieldNameTable();

            logBytes = ByteUtil.readBytes(mainActivity.getAssets().open("blackbox/bb_demo1.bbl"));
            blackboxLog = new BlackboxLog(logBytes);
            setupLogSpinner(); // Update the spinner with the logs from the file
            loadSelectedLog(-1);
        } catch (Exception e) {
            Toast.makeText(context, "Sorry, an error occured while trying to open this log:\n\n" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loading the log data from input stream into the memory, e.g passing logBytes
     */
    public void loadLogFile(File logFile) {
        // Reads a local file fully into logBytes and opens its first section with data; read
        // errors are only printed.
        try {
            fieldNameTable = new FieldNameTable();
            logBytes = ByteUtil.readBytes(new FileInputStream(logFile));
            blackboxLog = new BlackboxLog(logBytes);
            setupLogSpinner(); // Update the spinner with the logs from the file
            loadSelectedLog(-1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the already received logBytes.
     */
    public void openLoadedLog() {
        // Parses whatever logBytes holds after a transfer; a null buffer does nothing and a parse
        // failure shows a toast.
        if (logBytes != null) {
            try {
                fieldNameTable = new FieldNameTable();
                blackboxLog = new BlackboxLog(logBytes);
                setupLogSpinner(); // Update the spinner with the logs from the file
                loadSelectedLog(-1);
            } catch (Exception e) {
                Toast.makeText(context, "Sorry, an error occured while trying to open this log:\n\n" + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void startDemoLoad() { // 演示按钮
        // Without bound views nothing starts.
        if (blackboxHomeExpandable == null) {
            return;
        }
        // Collapse the home panel, reveal the GL container and the loading text, then load after
        // 500 ms so the text is drawn first.
        blackboxHomeExpandable.collapse(); // Close home section

        surfaceviewFl.setVisibility(View.VISIBLE);

        loadingTips.setText(getString(R.string.log_analyser_loading2));
        loadingTips.setVisibility(View.VISIBLE);
        errorTipsView.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDemoLog();
            }
        }, 500);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Receives events from the demo, BLE, Wi-Fi and OTG services; replies and connect events
        // are handed to handler so their work runs on its thread in arrival order.
        if (evt.getNewValue() instanceof ProtoMessages.Response) {
            //evt流程
            ProtoMessages.Response response = (ProtoMessages.Response) evt.getNewValue();
            handler.post(() -> handleWifiMessage(response));
        } else if (evt.getNewValue() instanceof BleConnection) {
            BleConnection connection = (BleConnection) evt.getNewValue();

            if (connection.isConnected()) {
                // A connected BLE link starts the fetch, subject to the checks in startConnection.
                handler.post(() -> startConnection());
            } else {
                // A dropped BLE link always cancels; in passthrough mode the rest of the teardown
                // runs on handler, and the toast is skipped when the timeout already showed its
                // dialog.
                cancelled = true;
                if (passthroughMode) {
                    handler.post(() -> {
                        ++generation;
                        disconnected = true;
                        timeoutScheduled = false;
                        handler.removeCallbacks(timeoutRunnable);
                        cancelPollTimer();
                        // After a timeout the dialog has already been handled
                        if (!timedOut) {
                            awaitingConnectReply = false;
                            if (isAdded() && context != null) {
                                Toast.makeText(
                                        context,
                                        context.getString(R.string.disconnected_toast),
                                        Toast.LENGTH_SHORT).show();
                                LedColorDialogs.dismissLoadingDialog();
                            }
                        }
                    });
                } else {
                    // Outside passthrough mode the drop only shows a toast and closes the loading
                    // dialog.
                    Toast.makeText(
                            context,
                            context.getString(R.string.disconnected_toast),
                            Toast.LENGTH_SHORT).show();
                    LedColorDialogs.dismissLoadingDialog();
                }
            }
        }
    }

    public void handleWifiMessage(ProtoMessages.Response response) {
        // Dispatches command replies: 110 brings file names as one string, 111 the size of one
        // file, a successful 115 restarts the passthrough request, and 116 with result 0x1F brings
        // names together with sizes.
        if (response == null) {
            return;
        }

        int command = response.getCommandId();
        int result = response.getResultCode();

        // Once a passthrough session has ended, late list replies are ignored so they cannot
        // reopen the file panel.
        if (passthroughMode && (cancelled || disconnected)) {
            if (command == 110 || command == 116) {
                return;
            }
        }

        if (command == 110 && result == 0x00) {
            // A list reply completes a passthrough session: it is marked over, which stops further
            // polls and the timeout, before the list is shown.
            if (passthroughMode) {
                cancelled = true;
                ++generation;
                disconnected = true;
                timeoutScheduled = false;
                handler.removeCallbacks(timeoutRunnable);
            }
            // Polling stops in every mode once a list has arrived.
            cancelPollTimer();
            // STEP 1: get single string
            String rawData = response.getContent().toStringUtf8();

            // STEP 2: split into list
            String[] rawNames = rawData.split("\\\\");    // escape backslash

            // STEP 3: clear old list
            bblFileList.getSourceItems().clear();

            // STEP 4: filter and add
            for (String name : rawNames) {
                // Keep names ending in .bbl or .bfl in any case but drop those ending in _all, so
                // LOG1.BBL stays while LOG1_all.bbl goes. No size is set here;
                // requestPendingFileInfo fetches sizes afterwards.
                String lower = name.toLowerCase(Locale.US);
                // Excludes all the _all.bbl / _all.bfl
                if ((lower.endsWith(".bbl") || lower.endsWith(".bfl")) &&
                        !lower.endsWith("_all.bbl") && !lower.endsWith("_all.bfl")) {

                    NamedIndex item = new NamedIndex();
                    item.setName(name);

                    bblFileList.getSourceItems().add(item);
                }
            }

            // STEP 5: update UI
            if (bblFilesAdapter != null) {
                bblFilesAdapter.notifyDataSetChanged();
            }

            // Show the file panel in place of the home panel.
            LedColorDialogs.dismissLoadingDialog();
            blackboxHomeExpandable.collapse();
            filesExpandable.expand();
            surfaceviewFl.setVisibility(View.VISIBLE);
            // On links other than Wi-Fi the TCP task is opened now, then size requests start with
            // the first entry that has none.
            if (!mainActivity.isWifiMode()) requestLogChunk();
            requestPendingFileInfo();

        } else if (command == 111) {
            // Only a successful reply stores a size, and the next request follows either way.
            if (result == 0x00) {
                // Success: update size for the selected file
                int size = ByteUtil.bytesToInt(response.getContent().toByteArray());
                // The size goes to the first entry whose name equals the outstanding request.
                List<NamedIndex> items = bblFileList.getSourceItems();
                for (NamedIndex item : items) {
                    if (item.getName().equals(selectedFileName)) {
                        item.setIndex(size);
                        break;
                    }
                }
                if (bblFilesAdapter != null) {
                    bblFilesAdapter.notifyDataSetChanged();
                }
            }
            requestPendingFileInfo();

        } else if (command == 115 && result == 0x00) {
            // A successful 115 stops the keep-alive and starts the passthrough request, which
            // waits 2000 ms before polling.
            cancelHeartbeat();
            retryDelayMs = 1000;
            retryLogRequest();

        } else if (command == 116 && result == 0x1F) {

            // A sized list also completes a passthrough session.
            if (passthroughMode) {
                cancelled = true;
                ++generation;
                disconnected = true;
                timeoutScheduled = false;
                handler.removeCallbacks(timeoutRunnable);
            }
            cancelPollTimer();
            byte[] data = response.getContent().toByteArray();
            // Fixed 54-byte records; the list is filled only when the payload is a whole number of
            // records, so 162 bytes gives 3 files while 163 bytes leaves the cleared list empty.
            int chunkSize = 54;  // 50 bytes name + 4 bytes size
            int count = data.length / chunkSize;

            // Clear old list
            bblFileList.getSourceItems().clear();

            // Only process if length is valid and consistent
            if (count > 0 && data.length % chunkSize == 0) {
                for (int i = 0; i < count; i++) {
                    // 1. Extract file name (50 bytes)
                    byte[] nameBytes = new byte[50];
                    // Record i starts at i * 54; its first 50 bytes are the name.
                    System.arraycopy(data, i * chunkSize, nameBytes, 0, 50);

                    List<Integer> intList = new ArrayList<>();
                    for (int j = 0; j < nameBytes.length; j++) {
                        // Bytes are widened to unsigned ints, the form ByteUtil.bytesToString
                        // takes.
                        intList.add(ByteUtil.unsignedByte(nameBytes[j]));
                    }
                    String fileName = ByteUtil.bytesToString(intList);

                    // 2. Extract file size (4 bytes)
                    byte[] sizeBytes = new byte[4];
                    // The 4 size bytes follow the name.
                    System.arraycopy(data, i * chunkSize + 50, sizeBytes, 0, 4);
                    int fileSize = ByteUtil.bytesToInt(sizeBytes);

                    // 3. Add only real log files
                    String lower = fileName.toLowerCase(Locale.US);
                    // Excludes all the _all.bbl / _all.bfl
                    if ((lower.endsWith(".bbl") || lower.endsWith(".bfl")) &&
                            !lower.endsWith("_all.bbl") && !lower.endsWith("_all.bfl")) {

                        // The same name filter as for command 110, but the size is known at once.
                        NamedIndex item = new NamedIndex();
                        item.setName(fileName);
                        item.setIndex(fileSize);
                        bblFileList.getSourceItems().add(item);
                    }
                }
            }

            // Refresh UI (safe)
            if (bblFilesAdapter != null) {
                bblFilesAdapter.notifyDataSetChanged();
            }

            LedColorDialogs.dismissLoadingDialog();
            blackboxHomeExpandable.collapse();
            filesExpandable.expand();
            surfaceviewFl.setVisibility(View.VISIBLE);
            if (!mainActivity.isWifiMode()) {
                requestLogChunk();
            }
            // Sizes came with the list, so no 111 requests are needed.
            needsFileInfo = false;
        }
    }

    public void assembleLogFromChunks() {
        // Copies chunks 0 to chunkCount-1 in order into logBytes, then clears the maps and parses.
        // Every id must be present, which requestMissingChunks checks before calling, and logBytes
        // must hold chunkCount * 2044 bytes, which the file click arranged.
        int offset = 0;

        for (int i = 0; i < chunkCount; i++) {
            List<Byte> list = chunkMap.get(i);

            byte[] chunkBytes = new byte[list.size()];
            for (int j = 0; j < list.size(); j++) {
                chunkBytes[j] = list.get(j);
            }

            System.arraycopy(chunkBytes, 0, logBytes, offset, chunkBytes.length);
            offset += chunkBytes.length;
        }

        // Free the chunk storage before parsing.
        chunkBuffer.clear();
        chunkMap.clear();

        updateLoadingProgress(100);
        openLoadedLog();
    }

    /**
     * Creates the 3D craft view shortly after the fragment view has been created.
     */
    private static class DelayedStartup implements Runnable {
        /**
         * Builds the GL view and craft renderer one second after onCreateView, holding the
         * fragment weakly so the delayed post does not keep it reachable.
         */
        private final WeakReference<BlackboxAnalyzerActivity> mActivity;

        DelayedStartup(BlackboxAnalyzerActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            BlackboxAnalyzerActivity activity = mActivity.get();

            // The fragment was already collected, so there is nothing to build.
            if (activity == null) {
                return;
            }

            GLSurfaceView glSurfaceView = new GLSurfaceView(activity.context);
            BlackboxRenderer renderer = new BlackboxRenderer(activity.context, "bb_quad_x.obj", "bb_quad_x.mtl");

            // RGB with 8 bits each, no alpha, a 16-bit depth buffer and no stencil; the chooser
            // has to be set before setRenderer.
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 0, 16, 0);
            glSurfaceView.setRenderer(renderer);

            // The static setters fill the fragment fields that onPause, onResume and the sample
            // lookups check.
            setGlSurfaceView(activity, glSurfaceView);
            setHeadingIndicator(activity, renderer);

            // Any earlier view in the container is replaced.
            activity.surfaceviewFl.removeAllViews();
            activity.surfaceviewFl.addView(glSurfaceView);
        }
    }

    public void startLoadingTimeout() {
        // A 3 second countdown in loadingTimeoutTips, ticking once a second with whole seconds
        // left (2400 ms shows 2); when it ends, the transfer thread assembles what arrived. A new
        // start cancels any running countdown.
        cancelLoadingTimeout();

        loadingTimeoutTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Show the countdown
                if (loadingTimeoutTips != null) {
                    loadingTimeoutTips.setVisibility(View.VISIBLE);
                    loadingTimeoutTips.setText(
                            String.format(getString(R.string.loading_timeout_countdown),
                                    "" + (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // Hide the countdown and start the transfer

                if (loadingTimeoutTips != null) {
                    loadingTimeoutTips.setVisibility(View.GONE);
                }

                // The countdown ran out without being cancelled, so the chunks received so far are
                // used.
                startTransferThread();
            }
        };

        loadingTimeoutTimer.start();
    }

    public void cancelLoadingTimeout() {
        // Stops the countdown and hides its text.
        if (loadingTimeoutTimer != null) {
            loadingTimeoutTimer.cancel();
            loadingTimeoutTimer = null;
        }

        if (loadingTimeoutTips != null) {
            loadingTimeoutTips.setVisibility(View.GONE);
        }
    }

    public void startTransferThread() {
        // Copies stored chunks into logBytes on a worker thread and then parses on the UI thread;
        // when ReleaseRepository reports debug mode, nothing happens.
        if (ReleaseRepository.isDebugMode(context))
            return;
        loadingActive = true;
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int offset = 0;

                // A missing chunk is skipped without moving offset, so later chunks follow earlier
                // ones directly and the unfilled tail of logBytes stays zero.
                for (int i = 0; i < chunkCount && loadingActive; i++) {
                    int chunkSize = 2044;

                    if (chunkMap.containsKey(i)) {
                        List<Byte> chunk = chunkMap.get(i);
                        chunkSize = chunk.size();

                        byte[] data = new byte[chunkSize];
                        for (int j = 0; j < chunkSize; j++) {
                            data[j] = chunk.get(j);
                        }

                        System.arraycopy(data, 0, logBytes, offset, data.length);
                        offset += data.length;
                    }

                    // Progress advances by 2044 for a missing chunk and by the stored size
                    // otherwise, clamped to 100, and the 5 ms sleep paces the updates.
                    if (bytesReceived <= totalBytes) {
                        bytesReceived += chunkSize;
                        int progress = Math.round(((float) bytesReceived / totalBytes) * 100);
                        if (progress > 100) progress = 100;

                        updateLoadingProgress(progress);

                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Finish after all data
                if (loadingActive) {
                    // Reached only when onDestroy has not cleared loadingActive; parsing touches
                    // views, so it runs on the UI thread.
                    chunkBuffer.clear();
                    chunkMap.clear();

                    updateLoadingProgress(100);

                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openLoadedLog();
                        }
                    });
                }
            }
        });

        loadThread.start();
    }

    public void retryLogRequest() {
        // Starts a passthrough attempt with a wait 1000 ms longer than retryDelayMs; callers reset
        // it to 1000 first, so the wait is 2000 ms.
        if (passthroughMode && (cancelled || disconnected)) {
            return;
        }
        cancelPollTimer();
        retryAttempt = 0;
        retryDelayMs += 1000;
        sendPassthroughRequest();
    }

    /**
     * Sends the passthrough frame built by MspProtocol and, after retryDelayMs, starts polling
     * unless the passthrough session it belongs to has ended or been replaced.
     */
    public void sendPassthroughRequest() {
        if (passthroughMode && (cancelled || disconnected)) {
            return;
        }
        // Mode and generation are captured now because both may change before the delayed start
        // runs.
        final boolean wasPassthrough = passthroughMode;
        final int snapshot = generation;
        // Marks that a request is pending; the timeout and the BLE disconnect path clear it again.
        awaitingConnectReply = true;
        List<Integer> frame = new ArrayList<>();
        frame.add(MspProtocol.firstByte("2"));
        ConnectHelper.INSTANCE.passthroughRequest(MspProtocol.buildFrame(0x44, frame));
        handler.postDelayed(() -> {
            if (wasPassthrough && (cancelled || disconnected || snapshot != generation))
                return;
            startPollingTimer();
        }, retryDelayMs);
    }

    /**
     * Polls every 5 seconds after a 300 ms lead; the old timer is cancelled first so at most one
     * exists.
     */
    public void startPollingTimer() {
        if (passthroughMode && (cancelled || disconnected)) {
            return;
        }
        cancelPollTimer();
        // The task captures mode and generation, so a timer from an ended passthrough session
        // sends nothing.
        final boolean wasPassthrough = passthroughMode;
        final int snapshot = generation;
        pollTimer = new Timer();
        PollTimerTask task = new PollTimerTask(BlackboxAnalyzerActivity.this, wasPassthrough, snapshot);
        pollTimer.schedule(task, 300, 5000);
    }

    public void cancelPollTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    private static class PollTimerTask extends TimerTask {
        /**
         * Timer-thread task that sends command 116; it holds the fragment weakly and reads its
         * flags through the static accessors.
         */
        private final WeakReference<BlackboxAnalyzerActivity> mActivityWeakReference;
        private final boolean wasPassthrough;
        private final int snapshot;

        PollTimerTask(BlackboxAnalyzerActivity activity, boolean wasPassthrough, int snapshot) {
            mActivityWeakReference = new WeakReference<>(activity);
            this.wasPassthrough = wasPassthrough;
            this.snapshot = snapshot;
        }

        @Override
        public void run() {
            BlackboxAnalyzerActivity activity = mActivityWeakReference.get();
            if (activity == null)
                return;

            // Only sessions that were in passthrough mode are gated by the captured generation;
            // others poll until cancelPollTimer stops them.
            if (wasPassthrough && (isCancelled(activity) || isDisconnected(activity) || snapshot != getGeneration(activity)))
                return;

            // Ask for the file list
            ConnectHelper.INSTANCE.commandRequest(116, null);
        }
    }

    /**
     * Stops the keep-alive timer and drops it, so a later start always creates a fresh one.
     */
    public void cancelHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Sends the bytes of KEEPALIVE over the UDP task every second, starting at once.
     */
    public void startHeartbeat() {
        cancelHeartbeat();

        heartbeatTimer = new Timer();

        TimerTask heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                byte[] data = "KEEPALIVE".getBytes();
                // The field is copied to a local because cancelTasks may set it to null on another
                // thread between the check and the send.
                UdpConnection task = connectLogTask;
                if (task != null)
                    task.send2(data);
            }
        };

        heartbeatTimer.schedule(heartbeatTask, 0, 1000);
    }
}
