package com.dorrelia.android.runcambf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.FCFragment.BLHeliConfiguratorFragment;
import com.dorrelia.android.FCFragment.BTFLMainFragment;
import com.dorrelia.android.FCFragment.BTTRMainFragment;
import com.dorrelia.android.FCFragment.BlackboxAnalyzerActivity;
import com.dorrelia.android.FCFragment.CLFLMainFragment;
import com.dorrelia.android.FCFragment.EMUFMainFragment;
import com.dorrelia.android.FCFragment.INAVMainFragment;
import com.dorrelia.android.FCFragment.FCFirmwareFlasherFragmentNew;
import com.dorrelia.android.FCFragment.MenuFragment;
import com.dorrelia.android.FCFragment.SettingBLEOADFragment;
import com.dorrelia.android.FCFragment.SettingBleOADFragmentForCC2541;
import com.dorrelia.android.FCFragment.SettingNameFragment;
import com.dorrelia.android.FCFragment.SettingPasswordFragment;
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

import app.network.socket.FolderHelper;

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
        Fragment page = pageIndex == 6 ? new WebViewFragment() : pageIndex == 10 ? new ThanksFragment() : null;
        if (page != null) {
            // the side menu's shop and thanks rows (MenuFragment): the page covers the content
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
            ConnectHelper.INSTANCE.getOtgService().sendData(frame);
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
        FolderHelper.log(message, false);
    }

    public void writeLog(String message) {
        FolderHelper.log(message, true);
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
}
