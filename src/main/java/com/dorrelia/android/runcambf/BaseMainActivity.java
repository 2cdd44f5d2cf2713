package com.dorrelia.android.runcambf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrelia.android.FCFragment.BLHeliConfiguratorFragment;
import com.dorrelia.android.FCFragment.BTFLMainFragment;
import com.dorrelia.android.FCFragment.BTTRMainFragment;
import com.dorrelia.android.FCFragment.BlackboxAnalyzerActivity;
import com.dorrelia.android.FCFragment.CLFLMainFragment;
import com.dorrelia.android.FCFragment.EMUFMainFragment;
import com.dorrelia.android.FCFragment.FCFirmwareFlasherFragmentNew;
import com.dorrelia.android.FCFragment.INAVMainFragment;
import com.dorrelia.android.FCFragment.SettingBLEOADFragment;
import com.dorrelia.android.FCFragment.SettingBleOADFragmentForCC2541;
import com.dorrelia.android.FCFragment.SettingNameFragment;
import com.dorrelia.android.FCFragment.SettingPasswordFragment;
import com.dorrelia.android.FCFragment.SettingWiFiOADFragment;

import enums.ConnectionType;
import enums.DeviceType;
import enums.FeatureSettings;
import enums.PageType;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import library.usbserial.driver.UsbSerialPort;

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
import util.StringUtils;
import util.TimeUtils;
import util.ToastUtils;

public class BaseMainActivity extends AppCompatActivity {

    public static boolean isDebugMode = true;

    public static boolean isConnected;

    public static String firmwareVersion = "0.0";

    public static boolean isFlashing;

    public static boolean isUsbAttached;

    public static boolean isNeedReconnect;

    public static MethodChannel flutterChannel;

    public static int defaultFcType = FeatureSettings.BTFL.ordinal();
    public static int defaultConnectType = ConnectionType.BLE.ordinal();
    public static int defaultDeviceType = DeviceType.BTFL.ordinal();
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

    ConnectivityManager.NetworkCallback networkCallback;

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
                        + TimeUtils.getCurrentTime()
                        + ""
                        + msg
                        + "";
                ToastUtils.show(BaseMainActivity.this, app_tip);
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

}
