package com.dorrelia.android.runcambf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.AccountManagement.AccountFragment;
import com.dorrelia.android.AccountManagement.BackupListsFragment;
import com.dorrelia.android.AccountManagement.ForgetPasswordStepFragment;
import com.dorrelia.android.FCFragment.BLHeliConfiguratorFragment;
import com.dorrelia.android.FCFragment.BTFLMainFragment;
import com.dorrelia.android.FCFragment.BTTRMainFragment;
import com.dorrelia.android.FCFragment.BlackboxAnalyzerActivity;
import com.dorrelia.android.FCFragment.CameraFirmwareFlasherFragment;
import com.dorrelia.android.FCFragment.CLFLMainFragment;
import com.dorrelia.android.FCFragment.EMUFMainFragment;
import com.dorrelia.android.FCFragment.INAVMainFragment;
import com.dorrelia.android.FCFragment.FCFirmwareFlasherFragment;
import com.dorrelia.android.FCFragment.FCFirmwareFlasherFragmentNew;
import com.dorrelia.android.FCFragment.HelpCenterFragment;
import com.dorrelia.android.FCFragment.MainFragment;
import com.dorrelia.android.FCFragment.MenuFragment;
import com.dorrelia.android.FCFragment.OneClickConfigurationFragment;
import com.dorrelia.android.FCFragment.SettingAdminFragment;
import com.dorrelia.android.FCFragment.SettingBLEOADFragment;
import com.dorrelia.android.FCFragment.SettingBleOADFragmentForCC2541;
import com.dorrelia.android.FCFragment.SettingNameFragment;
import com.dorrelia.android.FCFragment.SettingPasswordFragment;
import com.dorrelia.android.FCFragment.SettingsFragment;
import com.dorrelia.android.FCFragment.SettingWiFiOADFragment;
import com.dorrelia.android.FCFragment.ThanksFragment;
import com.dorrelia.android.FCFragment.WebViewFragment;

import app.connection.FirmwareType;
import app.msp.MspProtocol;
import app.util.LedColorDialogs;
import app.util.DelayedRequests;

import connection.ConnectionType;

import enums.PageType;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import model.DeviceProfile;
import model.RequestItem;
import model.UpdateItem;

import protocol.DataParser;
import protocol.DataReceiver;
import protocol.DataSender;

import socket.SocketClient;
import socket.SocketReader;
import socket.SocketWriter;

import util.DeviceRepository;
import app.util.StringUtils;
import app.util.DateUtils;

import app.network.socket.LogHelper;

import service.ConnectHelper;

public class BaseMainActivity extends FlutterFragmentActivity implements protocol.MspCodec.Sender {
    /** The main thread's handler; OtaFlasher posts its UI steps here. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());


    public static boolean isDebugMode = true;

    public static boolean isConnected;

    public static String firmwareVersion = "0.0";

    public static boolean isFlashing;

    public static boolean isUsbAttached;

    public static boolean isNeedReconnect;

    public static MethodChannel flutterChannel;

    public static int defaultFcType = FirmwareType.BTFL.ordinal();
    public static int defaultConnectType = ConnectionType.BLE.ordinal();
    public static int defaultDeviceType = FirmwareType.BTFL.ordinal();
    public static int defaultStatus = 0;
    public static int currentPageIndex = PageType.TUNING_MIAN_PAGE.ordinal();

    public static boolean isBackPressed = false;

    UsbSerialPort usbSerialPort;

    public UsbSerialPort usbSerialPortCompat;

    public DataSender dataSender;
    public DataReceiver dataReceiver;
    public DataParser dataParser;
    public SocketClient socketClient;

    SocketReader socketReader;

    ConnectivityManager connectivityManager;

    SocketWriter socketWriter;

    public ConnectivityManager.NetworkCallback networkCallback;

    public BLHeliConfiguratorFragment blHeliFragment;

    public SettingBleOADFragmentForCC2541 bleOadFragment;

    public SettingWiFiOADFragment wifiOadFragment;

    public SettingBLEOADFragment bleOadSettingFragment;

    public BlackboxAnalyzerActivity blackboxFragment;

    public FCFirmwareFlasherFragmentNew firmwareFlasherFragment;

    public BTFLMainFragment btflMainFragment;

    public INAVMainFragment inavMainFragment;

    public BTTRMainFragment bttrMainFragment;

    public CLFLMainFragment clflMainFragment;

    public EMUFMainFragment emufMainFragment;

    public SettingPasswordFragment passwordFragment;

    public SettingNameFragment nameFragment;

    public FlutterFragment flutterFragment;

    public FlutterEngine flutterEngine;

    public MethodChannel.Result flutterResult;

    List<UpdateItem> pendingUpdates;

    int retryCount;

    public static void invokeFlutterMethod(String method, Object bundle) {
        MethodChannel channel = flutterChannel;
        if (channel != null) {
            channel.invokeMethod(
                    method,
                    bundle,
                    new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                        }

                        @Override
                        public void notImplemented() {
                        }
                    }
            );
        }
    }

    public boolean isLoggedIn = false;

    boolean isSending = false;

    boolean isReceiving = false;

    public boolean isTimeout = false;

    public boolean isPaused = false;

    public boolean isStopped = false;

    public boolean isRunning = false;

    public boolean isGuideReady = false;

    public boolean isSaved = false;

    public boolean isSkipNext = false;

    public boolean isChanged = false;

    boolean isDirty = false;

    public boolean isLocked = false;

    public boolean isVisible = false;

    public boolean isEnabled = false;

    public String deviceName = "";

    public String devicePassword = "";

    public boolean isFirstLaunch = true;

    public DeviceProfile currentProfile = null;

    public boolean isDownloading = false;

    public boolean isUpdateAvailable = false;

    public boolean isConfigLoaded = false;

    public String boardType = "";

    public int boardVersion = 0;

    public void showToastWithPrefix(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String app_tip = ""
                        + DateUtils.getCurrentTime()
                        + ""
                        + msg
                        + "";
                LedColorDialogs.showToast(BaseMainActivity.this, app_tip);
            }
        });
    }

    public List<RequestItem> pendingRequests = new ArrayList<>();

    public final String lastCommand = "";

    public final String lastResponse = "";

    public final String flutterCallbackChannelName = "flutterCallbackMethodChannel";

    public String lastMessage = "";

    public Map<String,Object> flutterArgs = null;

    ExecutorService executor = Executors.newSingleThreadExecutor();

    public int retryDelay = 1;

    public boolean isWaitingResponse = false;

    boolean isConnecting = false;

    public String currentTag = "";

    boolean isEditing = false;

    boolean isScanning = false;

    String previousPage = "";

    String nextPage = "";

    String pageTitle = "";

    boolean isPageLoaded = false;

    public boolean isSwitching = false;

    public boolean isReconnectPending = false;

    public boolean isFirstCheck = true;

    boolean isHandled = false;

    String errorMessage = "";

    boolean isRetrying = false;

    public boolean isCancelled = false;

    public int progress = 0;
    public String statusText = "";

    public boolean isHidden = false;

    boolean isGuideShowing() {
        return (currentPageName.equals("FLEX25_GUIDE_PAGE") || currentPageName.equals(""))
                && isGuideReady;
    }

    public String getBoardType() {
        return boardType;
    }

    boolean hasOpenFragment() {
        return blackboxFragment != null || firmwareFlasherFragment != null || bleOadSettingFragment != null;
    }

    public boolean isLegacyBoard() {
        return getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("SBMARO");
    }

    public boolean isExtendedBoard() {
        return getBoardType().equals("ADPT03")
                || getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("SBMARO");
    }

    public boolean isFeatureBoard() {
        return getBoardType().equals("ADPT03") && boardVersion >= 113
                || getBoardType().equals("") && boardVersion >= 59
                || getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("")
                || getBoardType().equals("SBMARO");
    }

    /** Whether the CLI page regroups dump/diff output one command a line (on unless turned off). */
    public boolean cliFormatEnabled = true;

    public boolean isCliFormatEnabled() {
        return cliFormatEnabled;
    }

    /** While set, the CLFL CLI page shows only the line announcing CLI mode (nothing sets it yet). */
    public boolean cliMuted;

    public boolean isCliMuted() {
        return cliMuted;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    boolean shouldReconnect() {
        boolean shouldReconnect = (DeviceRepository.isKnownDevice(this, deviceName) || isReconnectPending)
                && !isSkipNext && isFirstCheck;
        // Reset the one-shot flags after reading them
        isReconnectPending = false;
        isSkipNext = false;
        isFirstCheck = true;
        return shouldReconnect;
    }

    boolean shouldCheckPassword(String tag) {
        return StringUtils.isValid(tag)
                && currentPageIndex != PageType.PASSWORD_EDIT_PAGE.ordinal();
    }

    public boolean isHomePage() {
        return flutterFragment != null && currentPageName.equals("HOME_PAGE");
    }

    public boolean isSimplifiedPage() {
        return flutterFragment != null && currentPageName.equals("SIMPLIFIED_PAGE");
    }

    public boolean wasSimplifiedPage() {
        return previousPageName.equals("SIMPLIFIED_PAGE");
    }


    int sendCount = 0;

    int receiveCount = 0;

    int errorCount = 0;

    String pendingCommand = "";
    String pendingArgs = "";
    int maxPageStack = 4;

    public String previousPageName = "HOME_PAGE";
    public String currentPageName = "HOME_PAGE";

    public void setCurrentPage(String tag) {
        if (!currentPageName.equals("") && !currentPageName.equals(tag)) {
            previousPageName = currentPageName;
        }
        currentPageName = tag;
        Log.i("MainActivityLogs", currentPageName + "====");
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Host of the Flutter engine and of the native pages
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    /** Link in use (ConnectionType ordinal), firmware family (FirmwareType ordinal), screen orientation. */
    public static int connectionType = defaultConnectType;
    public static int firmwareType = defaultFcType;
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;

    /** True once initHost has run and the engine is configured. */
    public boolean ready;
    public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    /** 1 while Flutter still has to save the parameters itself (see MainActivity.saveDataToFlutter). */
    public int saveFlag;
    public int connectionTypeIndex = defaultConnectType;
    /** Class name of the USB serial driver in use. */
    public String driverName = "";
    /** A Flutter call waiting for the flight controller's reply, and the action it asked for. */
    public MethodChannel.Result pendingResult;
    public String pendingAction = "";
    /** Route of the Flutter page shown in a native container. */
    public String flutterRoute = "";

    /**
     * Prepares the host state before the engine is configured: the orientation and the link the
     * connection helper reports.
     */
    public void initHost() {
        screenOrientation = getResources().getConfiguration().orientation;
        orientation = screenOrientation;
        connectionType = defaultConnectType;
        connectionTypeIndex = connectionType;
        firmwareType = defaultFcType;
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        this.flutterEngine = flutterEngine;
        flutterChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), flutterCallbackChannelName);
        ready = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
    }

    public static void showLoading(Context context, String message) {
        LedColorDialogs.showLoading(context, message);
    }

    public static void hideLoading() {
        LedColorDialogs.hideLoading();
    }

    /**
     * Loading overlay for a read (1) or a save (2); a negative mode is a Flutter page, which shows
     * its own.
     */
    public void showLoading(int mode) {
        if (mode < 0 || isFinishing()) {
            return;
        }
        showLoading(this, getString(mode == 2 ? R.string.SAVING_STRING : R.string.LOADING_STRING));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Flutter pages inside native screens
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Shows the Flutter route in the owner's container, on the cached engine, and makes it the
     * current page.
     */
    public void showFlutterPage(String route, Fragment owner, RenderMode renderMode, int containerId) {
        attachFlutter(route, owner, renderMode, containerId);
        setCurrentPage(route);
    }

    /** Embeds the Flutter route in the owner's container without changing the current page. */
    public void attachFlutter(String route, Fragment owner, RenderMode renderMode, int containerId) {
        if (flutterEngine == null || !owner.isAdded()) {
            return;
        }
        flutterRoute = route;
        flutterFragment = FlutterFragment.withCachedEngine("a").renderMode(renderMode).build();
        owner.getChildFragmentManager().beginTransaction().replace(containerId, flutterFragment).commitAllowingStateLoss();
        flutterEngine.getNavigationChannel().pushRoute(route);
    }

    public void detachFlutter(Fragment owner) {
        removeFlutterPage(owner);
    }

    public void detachFlutter(String route, Fragment owner) {
        if (route.equals(flutterRoute)) {
            removeFlutterPage(owner);
        }
    }

    /** Takes the Flutter page out of the owner's container. */
    public void removeFlutterPage(Fragment owner) {
        if (flutterFragment != null && owner.isAdded() && flutterFragment.getParentFragmentManager() == owner.getChildFragmentManager()) {
            owner.getChildFragmentManager().beginTransaction().remove(flutterFragment).commitAllowingStateLoss();
        }
        flutterFragment = null;
        flutterRoute = "";
    }

    /** Pops the Flutter route and returns to the page shown before it. */
    public void closeFlutterPage() {
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().popRoute();
        }
        setCurrentPage(previousPageName);
    }

    public void closeFlutterPage(Fragment owner) {
        closeFlutterPage();
        removeFlutterPage(owner);
    }

    /** Leaves the Flutter route before its container is hidden. */
    public void pauseFlutter() {
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().popRoute();
        }
    }

    /** Back on the native page once the Flutter page is closed. */
    public void resumeAfterFlutter() {
        setCurrentPage(previousPageName);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Native pages by index (PageType ordinal)
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    public int pageMode;

    public void showPage(int pageIndex) {
        currentPageIndex = pageIndex;
        Fragment page = pageIndex == 6 ? new WebViewFragment() : pageIndex == 10 ? new ThanksFragment()
                : pageIndex == 1 ? new MainFragment() : pageIndex == 2 ? new HelpCenterFragment()
                : pageIndex == 3 ? new OneClickConfigurationFragment() : pageIndex == 5 ? new SettingsFragment()
                : pageIndex == 7 ? new FCFirmwareFlasherFragment() : pageIndex == 9 ? new CameraFirmwareFlasherFragment()
                // the account pages: the menu's account row (12), LoginFragment's forgotten password (17),
                // AccountFragment's "my shares" row (20), the user's saved backups
                : pageIndex == 12 ? new AccountFragment() : pageIndex == 17 ? new ForgetPasswordStepFragment()
                : pageIndex == 20 ? new BackupListsFragment()
                // the settings page's rows: Bluetooth module admin (23) and update (24), Wi-Fi module update (25)
                : pageIndex == 23 ? new SettingAdminFragment()
                : pageIndex == 24 ? (bleOadSettingFragment = new SettingBLEOADFragment(
                        ConnectHelper.INSTANCE.getConnectDeviceInfo().getDeviceName(), ConnectHelper.INSTANCE.getConnectDeviceInfo().getDeviceType()))
                : pageIndex == 25 ? (wifiOadFragment = new SettingWiFiOADFragment()) : null;
        if (page != null) {
            // the side menu's rows (MenuFragment): the page covers the content
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitAllowingStateLoss();
        }
    }

    /** Closes the side menu (MenuFragment) where it is shown. */
    public void closeMenu() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuFragment) {
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    public void switchPage(int pageIndex) {
        showPage(pageIndex);
    }

    public void switchFragment(int pageIndex) {
        showPage(pageIndex);
    }

    public void showFragment(int pageIndex) {
        showPage(pageIndex);
    }

    public void switchFragment(String pageName) {
        setCurrentPage(pageName);
    }

    public void setPageMode(int mode) {
        pageMode = mode;
    }

    /** The top bar the account pages ask for (2: back and title); this host draws none, it keeps the mode. */
    public int topBarMode;

    public void setTopBarMode(int mode) {
        topBarMode = mode;
    }

    public void setTopBarType(int mode) {
        setTopBarMode(mode);
    }

    /** The backup page's identity step: the MSP code whose reply it waits for (setPendingCommand). */
    public void setApplyMode(int code, Object data) {
        setPendingCommand(code, data);
    }

    /** Enters CLI mode before a backup's lines are sent; the answers are then collected as CLI text. */
    public void prepareApply() {
        collectResponses = true;
        sendCliCommand("#");
    }

    /** CLI lines (each ending in a new line) to the board. */
    public void sendCommands(List<String> commands) {
        sendCliCommand(String.join("", commands));
    }

    /** The account pages' sign-in (LoginFragment): the account server's answer keeps the user and shows the account page. */
    public void login(boolean quiet, String email, String password) {
        api.AccountApi.login(this, quiet, email, password);
    }

    public void thirdPartyLogin(boolean quiet, String type, String openId, String nickname, String headImg) {
        api.AccountApi.thirdPartyLogin(this, quiet, type, openId, nickname, headImg);
    }

    /** A page that needs a signed-in user (a share's like) shows the account pages' sign-in page. */
    public void showLogin(String pageName) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new com.dorrelia.android.AccountManagement.LoginFragment()).commitAllowingStateLoss();
    }

    /** The shared config page's CLI mode: the board's answers then go to its CLI text (cliMode). */
    public void prepareCliWrite() {
        cliMode = true;
        sendCliCommand("#");
    }

    public void writeCliCommands(List<String> commands) {
        sendCommands(commands);
    }

    /** A shared PID config (ShareDetailShowFragment) onto the board: its settings as CLI lines, then saved. */
    public void applySharedPid(String name, String description, String id, String uid, String date, String type,
                               String version, List<i.PidItem> items) {
        StringBuilder lines = new StringBuilder("#\n");
        for (i.PidItem item : items) {
            lines.append("set ").append(item.key).append(" = ").append(item.value).append('\n');
        }
        sendCliCommand(lines.append("save\n").toString());
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Sending to the flight controller over the link in use
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Sends an encoded MSP frame over the current link: BLE and Wi-Fi as passthrough, USB to the
     * serial port; the demo link answers it from its canned replies.
     */
    public void sendMsp(byte[] frame) {
        if (frame == null) {
            return;
        }
        ConnectionType type = ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType();
        if (type == ConnectionType.USB) {
            try {
                ConnectHelper.INSTANCE.getOtgService().handler.write(frame, 0);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        } else if (type == ConnectionType.DEMO) {
            ConnectHelper.INSTANCE.getDemoService().getDemoData(frame, firmwareType);
        } else {
            ConnectHelper.INSTANCE.passthroughRequest(frame);
        }
    }

    public void sendData(byte[] frame) {
        sendMsp(frame);
    }

    public void sendMessage(byte[] frame) {
        sendMsp(frame);
    }

    /** CLI link commands: ENTER_CLI sends the CLI's entry character '#', EXIT/exitCli its "exit". */
    public void sendMessage(protocol.MspCodec.AppCommand command) {
        if (command == protocol.MspCodec.AppCommand.ENTER_CLI) {
            sendCliCommand("#");
        } else if (command == protocol.MspCodec.AppCommand.EXIT || command == protocol.MspCodec.AppCommand.exitCli) {
            exitCli();
        }
    }

    public void sendCommand(protocol.MspCodec.AppCommand command) {
        sendMessage(command);
    }

    public void sendData(protocol.MspCodec.AppCommand command) {
        sendMessage(command);
    }

    public void handleCommand(protocol.MspCodec.AppCommand command) {
        sendMessage(command);
    }

    /** CLI mode ends with "exit", which also restarts the board. */
    public void exitCli() {
        sendCliCommand("exit");
    }

    /** "save" stores the settings changed in CLI mode, and restarts the board. */
    public void saveCliSettings() {
        sendCliCommand("save");
    }

    public boolean isDeviceConnected() {
        return isConnected;
    }

    /** Whether the Flutter side reported a connected device (the blackbox page asks before connecting). */
    public boolean isConnectedToFlutter() {
        return isConnected;
    }

    /**
     * Older Wi-Fi adapter update page (SettingWiFiOADFragment, wifiOadFragment): its commands go
     * out on the Wi-Fi command channel and the channel's replies are handed to the page.
     */
    private final java.beans.PropertyChangeListener oadReplyListener = evt -> {
        if (wifiOadFragment != null && evt.getNewValue() instanceof app.net.ProtoMessages.Response) {
            app.net.ProtoMessages.Response response = (app.net.ProtoMessages.Response) evt.getNewValue();
            runOnUiThread(() -> wifiOadFragment.onResponsePacket(response));
        }
    };

    public void beginOad(String connectType, String deviceName, String address, boolean oad) {
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(oadReplyListener);
        ConnectHelper.INSTANCE.getWifiService().addPropertyChangeListener(oadReplyListener);
        if (wifiOadFragment != null) {
            wifiOadFragment.startOad();
        }
    }

    public void onOadStart() {
        isFlashing = true;
    }

    public void onOadFinished() {
        isFlashing = false;
    }

    public void releaseOadState() {
        isFlashing = false;
    }

    public void resetConnectionCallbacks() {
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(oadReplyListener);
    }

    public void restoreDefaultListener() {
        wifiOadFragment = null;
    }

    public void sendCommand(int command, byte[] payload) {
        ConnectHelper.INSTANCE.commandRequest(command, payload);
    }

    public void sendSimpleCommand(int command, Object param) {
        ConnectHelper.INSTANCE.commandRequest(command, param);
    }

    /** Asks the Flutter side to close the link to the flight controller. */
    public void disconnect() {
        invokeFlutterMethod("disConnect", null);
    }

    public void send(byte[] frame) {
        sendMsp(frame);
    }

    public void sendCommand(byte[] frame) {
        sendMsp(frame);
    }

    public void writeData(byte[] frame) {
        sendMsp(frame);
    }

    public void sendRequest(byte[] frame) {
        sendMsp(frame);
    }

    public void sendPacket(byte[] frame) {
        sendMsp(frame);
    }

    public void sendFrame(byte[] frame) {
        sendMsp(frame);
    }

    public void sendMspMessage(byte[] frame) {
        sendMsp(frame);
    }

    public void sendMspRequest(byte[] frame) {
        sendMsp(frame);
    }

    public void sendMspCommand(byte[] frame) {
        sendMsp(frame);
    }

    /** A command of the BLE module itself (name, password, ...), not an MSP frame. */
    public void sendBleCommand(int command, String param) {
        ConnectHelper.INSTANCE.getBleService().sendCommand(command, param);
    }

    /** A command of the Wi-Fi module itself, on its command socket. */
    public void sendWifiCommand(int command, String param) {
        ConnectHelper.INSTANCE.commandRequest(command, param);
    }

    public void logMessage(String message) {
        LogHelper.log(message, false);
    }

    public void writeLog(String message) {
        LogHelper.log(message, true);
    }

    public boolean isWifiMode() {
        return ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.WIFI;
    }

    public boolean isBleMode() {
        return ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.BLE;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // State the screens read and set on the host
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean awaitingDeviceConnect;
    public static boolean awaitingUsbConnect;
    public static boolean cliMode;
    public static boolean escPassthrough;
    public static boolean firmwareSupported = true;
    public static boolean firmwareCompatible = true;
    public static String versionText = "0.0";
    public static int appMode;
    public static boolean isWritingConfig;
    public static boolean armingDisabled;
    public static boolean debugLocked;
    public static boolean connectStarted;
    public static boolean collectResponses;
    public static String firmwareName = "";
    public static int demoType;

    public int id;
    public int mode;
    public int currentPage;
    public int resumeState;
    public int loadState;
    public int reloadState;
    public int reconnectState;
    public int reconnectMode;
    public int rebootState;
    public int connectStep;
    public int connectMode;
    public int connectState;
    public int saveState;
    public int resumeFlag;
    public int refreshMode;
    public int pageState;
    public int fontUploadState;
    public boolean wifiConnected;
    public boolean usbConnected;
    public boolean bleConnected;
    public boolean isWifiConnected;
    public boolean isUsbConnected;
    public boolean isBleConnected;
    public boolean isAccSupported;
    public boolean isBaroSupported;
    public boolean isMagSupported;
    public boolean firmwareReady;
    public boolean firmwareLoaded;
    public boolean firmwareChecked;
    public boolean boardBlocked;
    public String macAddress = "";
    public String usbDriverName = "";
    public String serialDriverName = "";
    public String usbBoardName = "";
    public String bleBoardName = "";
    public String connectDeviceType = "";
    public Map<String, String> deviceInfo;
    public Fragment upgradeFragment;

    /** MSP code (and payload) whose reply the current screen waits for. */
    public int pendingCode = -1;
    public Object pendingData;

    public void setPendingCommand(int code, Object data) {
        pendingCode = code;
        pendingData = data;
    }

    public void setPendingRequest(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void recordRequest(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void setLastRequest(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void cacheCommand(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void cacheRequest(int code, Object data) {
        setPendingCommand(code, data);
    }

    // the Butterflight/EmuFlight screens' names for the loading state (1 read, 2 save; -1 none)
    public void setState(int mode) {
        setLoadingState(mode);
    }

    public void setRequestState(int mode) {
        setLoadingState(mode);
    }

    public void setRequestMode(int mode) {
        setLoadingState(mode);
    }

    public void setWorkMode(int mode) {
        setLoadingState(mode);
    }

    public void setReceiveMode(int mode) {
        setLoadingState(mode);
    }

    public void setMspMode(int mode) {
        setLoadingState(mode);
    }

    public void resetRequestMode() {
        hideLoading();
    }

    public void setLoadingState(int mode) {
        showLoading(mode);
    }

    public void showProgress(int mode) {
        showLoading(mode);
    }

    public void showProgressDialog(int mode) {
        showLoading(mode);
    }

    public void showWaitingDialog(int mode) {
        showLoading(mode);
    }

    public void hideProgress() {
        hideLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }

    public void dismissProgressDialog() {
        hideLoading();
    }

    public void dismissWaitingDialog() {
        hideLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    public void finishLoading() {
        hideLoading();
    }

    public void showToast(String message) {
        showToastWithPrefix(message);
    }

    public void showMessage(String message) {
        showToastWithPrefix(message);
    }

    public void log(String message) {
        logMessage(message);
    }

    public void appendLog(String message) {
        logMessage(message);
    }

    public void writeMessage(byte[] frame) {
        sendMsp(frame);
    }

    public void writeCommand(byte[] frame) {
        sendMsp(frame);
    }

    public void writeBytes(byte[] frame) {
        sendMsp(frame);
    }

    public void sendBytes(byte[] frame) {
        sendMsp(frame);
    }

    public void setPageState(int state) {
        pageState = state;
    }

    public void setPage(int page) {
        currentPage = page;
    }

    public void showPageByName(String pageName) {
        setCurrentPage(pageName);
    }

    public void switchFragmentByName(String pageName) {
        setCurrentPage(pageName);
    }

    public void togglePage(String pageName) {
        setCurrentPage(currentPageName.equals(pageName) ? previousPageName : pageName);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Polling requests: one in flight, each reply lets the next one go
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    /** While paused (a motor test, a save), polling requests are dropped instead of queued. */
    public boolean requestsPaused;

    public void pauseRequests(int reason) {
        requestsPaused = true;
    }

    public void resumeRequests() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
        requestsPaused = false;
    }

    /** Queues the MSP request; it goes out at once when no other request is waiting for its reply. */
    public void queueRequest(int code, int retries) {
        if (requestsPaused) {
            return;
        }
        boolean idle;
        synchronized (pendingRequests) {
            idle = pendingRequests.isEmpty();
            RequestItem item = new RequestItem();
            item.code = code;
            pendingRequests.add(item);
        }
        if (idle) {
            sendMsp(MspProtocol.buildFrame(code, null));
        }
    }

    public void sendMsp(int code, int retries) {
        queueRequest(code, retries);
    }

    public void sendRequest(int code, int retries) {
        queueRequest(code, retries);
    }

    public void sendMspRequest(int code, int retries) {
        queueRequest(code, retries);
    }

    /** Polling goes on after a pause (the OSD preview left full screen). */
    public void startPolling() {
        resumeRequests();
    }

    public void requestData(int code, int retries) {
        queueRequest(code, retries);
    }

    public void requestCommand(int code, int retries) {
        queueRequest(code, retries);
    }

    public void requestMsp(int code, int retries) {
        queueRequest(code, retries);
    }

    public void sendCommand(int code, int retries) {
        queueRequest(code, retries);
    }

    public void onMspResponse() {
        sendNextRequest();
    }

    public void onResponseReceived() {
        sendNextRequest();
    }

    /** The head request got its reply: sends the next queued one. */
    public void sendNextRequest() {
        RequestItem next;
        synchronized (pendingRequests) {
            if (!pendingRequests.isEmpty()) {
                pendingRequests.remove(0);
            }
            next = pendingRequests.isEmpty() ? null : pendingRequests.get(0);
        }
        if (next != null) {
            sendMsp(MspProtocol.buildFrame(next.code, null));
        }
    }

    /** MSP_EEPROM_WRITE: the written settings are kept over a power cycle. */
    public void writeEeprom() {
        sendMsp(MspProtocol.buildFrame(250, null));
    }

    public void saveToEeprom() {
        writeEeprom();
    }

    public void saveSettings() {
        writeEeprom();
    }

    /** The last setting of a save was acknowledged: the settings go to EEPROM. */
    public void onSaveFinished() {
        writeEeprom();
    }

    public void onSaveComplete() {
        writeEeprom();
    }

    public void finishSaving() {
        writeEeprom();
    }

    public void commitSettings() {
        writeEeprom();
    }

    // the other screens' names for the same two steps of a save (or load)
    public void onSettingsSent() {
        writeEeprom();
    }

    public void onSettingsWritten() {
        writeEeprom();
    }

    public void onSettingSaved() {
        writeEeprom();
    }

    public void finishCommand() {
        writeEeprom();
    }

    public void onSaveDone() {
        writeEeprom();
    }

    public void onWriteFinished() {
        writeEeprom();
    }

    public void onFeatureConfigSaved() {
        writeEeprom();
    }

    public void finishSave() {
        writeEeprom();
    }

    public void onSettingsSaved() {
        hideLoading();
    }

    public void onSettingsCommitted() {
        hideLoading();
    }

    public void finishWrite() {
        hideLoading();
    }

    public void onResetDone() {
        hideLoading();
    }

    public void onRebootFinished() {
        hideLoading();
    }

    public void onModesStopped() {
        hideLoading();
    }

    public void onSaveCompleted() {
        hideLoading();
    }

    public void onReadFinished() {
        hideLoading();
    }

    public void onRequestDone() {
        hideLoading();
    }

    public void onHandshakeFinished() {
        hideLoading();
    }

    public void onBoardRebooted() {
        hideLoading();
    }

    /** EEPROM write (or a load) acknowledged: the loading overlay goes. */
    public void onEepromWritten() {
        hideLoading();
    }

    public void onLoadComplete() {
        hideLoading();
    }

    /** MSP_SET_REBOOT: the board restarts with the saved settings. */
    public void rebootBoard() {
        sendMsp(MspProtocol.buildFrame(68, null));
    }

    /** The EEPROM write (250) of the ports was acknowledged: the board restarts to apply them. */
    public void handleReply250() {
        rebootBoard();
    }

    public void handleReboot() {
        rebootBoard();
    }

    public void reboot() {
        rebootBoard();
    }

    /** One CLI line (or several, split on new lines) to the board in CLI mode. */
    public void sendCliCommand(String command) {
        ConnectHelper.INSTANCE.sendCliCommand(command, null);
    }

    /** Sends the bytes after delayMillis, leaving the board time for the previous block. */
    public void writeBytesDelayed(byte[] data, int delayMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> sendMsp(data), delayMillis);
    }

    public boolean isFcConnected() {
        return ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() != null;
    }

    /** Demo mode: requests are answered by the demo link's canned replies. */
    public void startDemo() {
        ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectionType(ConnectionType.DEMO);
        connectionType = ConnectionType.DEMO.ordinal();
        connectionTypeIndex = connectionType;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void refreshLayout() {
        getWindow().getDecorView().requestLayout();
    }
    // Request timers of the older screens (app.util.DelayedRequests): a reply stops them.
    public void cancelRetry() {
        DelayedRequests.cancelMspRetry();
    }

    public void cancelTimeout() {
        DelayedRequests.cancelSend();
    }

    /** Reboots the board into mass-storage mode (MSP_SET_REBOOT 68, type 2). */
    public void handleMscReboot() {
        sendData(protocol.MspCodec.encode(68, java.util.Collections.singletonList(2)));
    }

    public void sendAppCommand(protocol.MspCodec.AppCommand command) {
        sendCommand(command);
    }

    // INAV screens' names for the loading and save steps
    public void setConnectionState(int mode) {
        showLoading(mode);
    }

    public void setProgressState(int mode) {
        showLoading(mode);
    }

    /** The settings are written (reply 4100): store them (EEPROM, reply 250). */
    public void closeSettings() {
        writeEeprom();
    }

    public void refreshUi() {
        hideLoading();
    }

    public void refreshStatus() {
        hideLoading();
    }

    // The oldest screens' names (Fragment/ Receiver, Modes, Motors, OSD, LED strip, Blackbox,
    // Mission control, the INAV main page) for the same steps
    public void printLog(String message) {
        logMessage(message);
    }

    /** The reply a load step waits for (the request itself is sent by the screen). */
    public void addRequest(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void expectResponse(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void setExpectedCommand(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void clearRequests() {
        setPendingCommand(-1, null);
    }

    public void clearQueue() {
        clearRequests();
    }

    public void clearRequestQueue() {
        clearRequests();
    }

    public void clearPendingCommand() {
        clearRequests();
    }

    public void clearPendingData() {
        clearRequests();
    }

    // the INAV servos page's names: it leaves (no page, nothing awaited) and awaits each servo's 212
    public void clearPage() {
        setPage(0);
    }

    public void stopPendingCommands() {
        clearRequests();
    }

    public void setLastCommand(int code, Object data) {
        setPendingCommand(code, data);
    }

    // the INAV mission pages' names: a request (with its payload), leaving the page
    public void requestMsp(int code, java.util.List<Integer> payload) {
        setPendingCommand(code, payload);
        sendMsp(protocol.MspCodec.encode(code, payload));
    }

    public void sendMsp(int code, java.util.List<Integer> payload) {
        requestMsp(code, payload);
    }

    public void requestMsp(int code) {
        queueRequest(code, 0);
    }

    public void writeToFc(byte[] frame) {
        sendMsp(frame);
    }

    public void exitMissionControl() {
        clearRequests();
    }

    public void restoreMspMode() {
        hideLoading();
    }

    public void onMapFragmentDestroyed() {
        exitMissionControl();
    }

    public void resetMapFragmentState() {
        restoreMspMode();
    }

    /** A load chain starts: nothing awaited, no half-read reply kept. */
    public void startRequests() {
        mb.MspSender.reset(this);
    }

    public void prepareRequests() {
        startRequests();
    }

    public void startRequestTimer() {
        startRequests();
    }

    public void startResponseTimer() {
        startRequests();
    }

    public void beginTransfer() {
        startRequests();
    }

    public void stopRequests() {
        cancelRetry();
    }

    public void stopReading() {
        cancelRetry();
    }

    public void stopRequestTimer() {
        cancelRetry();
    }

    public void stopResponseTimer() {
        cancelRetry();
    }

    public void endTransfer() {
        cancelRetry();
    }

    public void onResponseHandled() {
        onMspResponse();
    }

    /** Status polling stops while a page loads or saves, and goes on after. */
    public void pauseStatusUpdates() {
        pauseRequests(0);
    }

    public void stopLiveUpdates() {
        pauseRequests(0);
    }

    public void resumeStatusUpdates() {
        resumeRequests();
    }

    public void startLiveUpdates() {
        resumeRequests();
    }

    public void sendAllRequests() {
        resumeRequests();
    }

    public void beginLoading() {
        showLoading(1);
    }

    public void beginSaving() {
        showLoading(2);
    }

    public void endLoading() {
        hideLoading();
    }

    public void endSaving() {
        hideLoading();
    }

    /** The device line of the page title ("Device - [Rebooting]"). */
    public void showStatus(String text) {
        statusText = text;
    }

    public void setDeviceStatus(String text) {
        showStatus(text);
    }

    public void setStatusText(String text) {
        showStatus(text);
    }

    public void setTitleText(String text) {
        showStatus(text);
    }

    public void requestEepromWrite() {
        writeEeprom();
    }

    public void saveAndReboot() {
        writeEeprom();
    }

    /** The board restarts after a save: the link goes and is made again. */
    public void stopConnection() {
        disconnect();
    }

    public void restartConnection() {
        invokeFlutterMethod("startConnect", null);
    }

    public void reconnect() {
        restartConnection();
    }

    public void onCliExited() {
        cliMode = false;
        resumeRequests();
    }

    // LED strip page: the board's colours and the colour and directions picked for the selected LED
    public List<float[]> ledColors;
    public boolean orientationColorsShown;

    public void setLedColors(List<float[]> colors) {
        ledColors = colors;
    }

    public List<float[]> getLedColors() {
        return ledColors;
    }

    public void setSelectedColorIndex(int index) {
        LedColorDialogs.selectedIndex = index;
    }

    public void setSelectedDirections(List<String> directions) {
        LedColorDialogs.selectedModes = directions;
    }

    public void showOrientationColors() {
        orientationColorsShown = true;
    }

    public void hideOrientationColors() {
        orientationColorsShown = false;
    }

    // The older connect page, settings and flashers (FCFragment/MainFragment, SettingsFragment,
    // FCFirmwareFlasherFragment, CameraFirmwareFlasherFragment): the Flutter side's device page
    // connects, so their connect calls open it with the flow that asked.
    public void startConnect(String connectIntent) {
        Map<String, String> args = new java.util.HashMap<>();
        args.put("connectIntent", connectIntent);
        invokeFlutterMethod("startConnect", args);
    }

    public void connectDevice(boolean firmware) {
        if (firmware) {
            startConnect("BLE_FIRMWARE");
        } else {
            restartConnection();
        }
    }

    public void connectDevice(String connectType, String deviceName, String address, boolean firmware) {
        connectDevice(firmware);
    }

    /** Before a native page replaces the settings page: the side menu closes. */
    public void prepareNavigation() {
        closeMenu();
    }

    public void startConnect(boolean firmware) {
        connectDevice(firmware);
    }

    public void connectFc() {
        connectDevice(false);
    }

    /** Loading overlay of the connect page's query chain. */
    public void setBusy(String message, boolean cancelable) {
        showLoading(this, message);
    }

    public void setBusy(boolean busy) {
        if (!busy) {
            hideLoading();
        }
    }

    /** A new query chain: nothing awaited, no half-read reply kept. */
    public void resetConnection() {
        startRequests();
    }

    public void clearState() {
        clearRequests();
    }

    /** The demo link is left: no link is in use. */
    public void onDemoFailed() {
        ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectionType(null);
    }

    /** The older pages' ad slot: no ad service is reached here, so the slot stays closed. */
    public void setupAd(int slot, net.cachapa.expandablelayout.ExpandableLayout layout, android.widget.RelativeLayout content,
                        pl.droidsonroids.gif.GifImageView image, android.view.SurfaceView video, android.widget.TextView showTime,
                        android.widget.TextView openMembership) {
        layout.collapse();
    }

    public void loadAdvertisement(int slot, net.cachapa.expandablelayout.ExpandableLayout layout, android.widget.RelativeLayout content,
                                  pl.droidsonroids.gif.GifImageView image, android.view.SurfaceView video, android.widget.TextView showTime,
                                  android.widget.TextView openMembership) {
        setupAd(slot, layout, content, image, video, showTime, openMembership);
    }

    public void releaseAdvertisement() {
    }

    // The older FC flasher (FCFirmwareFlasherFragment): its flash button, its file chooser's
    // permission, and its flash, whose command-channel replies go to the page
    public void connectDevice() {
        Fragment page = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof FCFirmwareFlasherFragment) {
                page = f;
            }
        }
        if (page != null && isConnected
                && ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.WIFI) {
            ((FCFirmwareFlasherFragment) page).startFlash();
        } else {
            restartConnection();
        }
    }

    // The oldest flasher (FirmwareFlasherFragment): its serial-bootloader flash is in no file, so its
    // flash button takes the older flasher's path (connectDevice); its mode is the app's mode.
    public void startFlashing(boolean rebootSequence, boolean flashOnConnect, boolean fullChipErase) {
        connectDevice();
    }

    public void setMode(int mode) {
        appMode = mode;
    }

    public boolean checkPermission(int requestCode) {
        String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    private final java.beans.PropertyChangeListener flashReplyListener = evt -> {
        if (evt.getNewValue() instanceof app.net.ProtoMessages.Response) {
            app.net.ProtoMessages.Response response = (app.net.ProtoMessages.Response) evt.getNewValue();
            runOnUiThread(() -> {
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof FCFirmwareFlasherFragment) {
                        ((FCFirmwareFlasherFragment) f).handleResponse(response);
                    }
                }
            });
        }
    };

    public void prepareForFlash() {
        isFlashing = true;
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(flashReplyListener);
        ConnectHelper.INSTANCE.getWifiService().addPropertyChangeListener(flashReplyListener);
    }

    /** The camera firmware page's command form (AppCommand.START once the port is chosen). */
    public void writeBytes(protocol.MspCodec.AppCommand command) {
        sendCommand(command);
    }

    /** The older page that takes the board's replies (1: the one-click configuration), 0 for none. */
    public int activeModule;

    public void setActiveModule(int module) {
        activeModule = module;
    }

    public void resetActiveModule() {
        activeModule = 0;
    }

    /**
     * The board is identified and may enter: the connect page closes and the Flutter pages, which
     * show the flight controller's tabs, are back.
     */
    public void openFcPage(String fcIdentifier) {
        hideLoading();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    // the oldest Betaflight screens' names (Fragment/BTFLMainFragment and its pages)
    /** The oldest connect page's firmware family: 1 Betaflight, 2 INAV. */
    public static int fcType = 1;

    public static String filePath = "";
    /** The oldest Welcome screen's mode: 0 BLE, 1 USB, 2 demo. */
    public static int connectType;

    public boolean isReading;

    public boolean isWriting;

    public void setCurrentCommand(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void startRequest(int code, Object data) {
        setPendingCommand(code, data);
    }

    public void onCliExit() {
        onCliExited();
    }

    public void clearPendingRequests() {
        clearRequests();
    }

    public void resetRequestQueue() {
        clearRequests();
    }

    public void resetRequestState() {
        clearRequests();
    }

    public void closeSession() {
        clearRequests();
    }

    public void stopStatusPolling() {
        pauseStatusUpdates();
    }

    public void stopStatusUpdates() {
        pauseStatusUpdates();
    }

    public void pauseUpdates() {
        pauseStatusUpdates();
    }

    public void stopStreaming() {
        pauseStatusUpdates();
    }

    public void startStatusPolling() {
        resumeStatusUpdates();
    }

    public void startStatusUpdates() {
        resumeStatusUpdates();
    }

    public void refreshBoardState() {
        resumeStatusUpdates();
    }

    /** After a save's reboot on a link that stays up: polling goes on. */
    public void restoreBleConnection() {
        resumeStatusUpdates();
    }

    public void beginConfigRead() {
        startRequests();
    }

    public void startRequestSession() {
        startRequests();
    }

    /** The page's settings are sent: the EEPROM write follows, its reply (250) ends the save. */
    public void finishRequestSession() {
        writeEeprom();
    }

    public void finishAmperageSave() {
        writeEeprom();
    }

    public void waitForReboot() {
        writeEeprom();
    }

    /** The EEPROM write was acknowledged: the board restarts to apply the settings. */
    public void prepareForReboot() {
        rebootBoard();
    }

    /** The oldest connect page's buttons: the link of that kind is made (from the Flutter side). */
    public void startBleScan(boolean firmware) {
        connectionType = ConnectionType.BLE.ordinal();
        connectDevice(firmware);
    }

    public void connectUsb() {
        connectionType = ConnectionType.USB.ordinal();
        connectDevice(false);
    }

    public void closeUsb() {
        disconnect();
    }

    public void enterDemoMode() {
        startDemo();
    }

    public void showDemo(String message) {
        startDemo();
    }

    public void showAd(int slot, net.cachapa.expandablelayout.ExpandableLayout layout, android.widget.RelativeLayout content,
                       pl.droidsonroids.gif.GifImageView image, android.view.SurfaceView video, android.widget.TextView showTime,
                       android.widget.TextView openMembership) {
        setupAd(slot, layout, content, image, video, showTime, openMembership);
    }

    /** The oldest connect page read the board's identity: the link is up. */
    public void onInitializationFinished(String log) {
        isConnected = true;
        appendLog(log);
        hideLoading();
    }

    public void setCurrentPage(int page) {
        setPage(page);
    }

    // The oldest INAV motors page's names
    /** Set while the ESC direction read holds the link (motor count reply 245); its first 52 reply clears it. */
    public static boolean motorDirectionPending;

    public void showLoadingDialog(int mode) {
        showLoading(mode);
    }

    /** The motors page's read chain starts with the misc block: 8195 from INAV 1.8.1, else 114. */
    public void na_requestStart() {
        int code = app.config.VersionUtils.isAtLeast("FCV", "1.8.1") ? 8195 : 114;
        setPendingRequest(code, null);
        sendMsp(MspProtocol.buildFrame(code, null));
    }

    public void cancelResendTimer() {
        cancelRetry();
    }

    public void cancelRequestTimer() {
        cancelRetry();
    }

    public void cancelLoadingTimeout() {
        cancelTimeout();
    }

    public void resumePolling() {
        resumeRequests();
    }

    public void setPendingRequestV2(int code, Object data) {
        setPendingRequest(code, data);
    }

    /** The last servo was written: the settings go to EEPROM, whose reply (250) ends the save. */
    public void showSaveSuccess() {
        writeEeprom();
    }
}
