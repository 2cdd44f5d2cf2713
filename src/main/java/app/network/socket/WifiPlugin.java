/*
 * Bridges a Flutter method channel named lib_wifi to Android Wi-Fi control, so a Flutter app can
 * join a device hotspot and exchange bytes with it over two socket clients: one for commands and
 * one for passthrough data. Each incoming call is dispatched by name in onMethodCall, and its
 * Result is parked in pendingResults until permission dialogs, a scan, the network request or a
 * trip to system Wi-Fi settings finish. A successful Wi-Fi join starts the command client; its
 * success message on messageHandler starts the passthrough client, and that client's result
 * message completes the pending connect call. Received bytes arrive as handler messages, are
 * queued, drained on one single-thread executor per channel and posted back to the main thread as
 * onDataReceived calls. PropertyChangeSupport listeners see client, network and data changes under
 * the property name flutter_lib_wifi.
 */
package app.network.socket;

import wifihelper.WifiHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PatternMatcher;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All connection state lives in mutable fields shared by main-thread callbacks, the two executor
 * threads and system callbacks. currentMethod always holds the name of the most recent Flutter
 * call, so a newer call changes which branch later callbacks such as handleSettingsResult take,
 * even while an older call is still waiting.
 */
@SuppressWarnings("unchecked")
public class WifiPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {

    public MethodChannel channel;
    public Context context;
    public Activity activity;
    public WifiHelper wifiHelper;
    /**
     * Starts as an empty string so the equals checks against method names never see null;
     * onDetachedFromEngine and writeData reset it to empty.
     */
    public String currentMethod = "";
    public FlutterPluginBinding pluginBinding;  // 保存 binding
    /**
     * Keyed by method name, so a second call with the same name replaces the stored Result of the
     * first; completeConnect and handleSettingsResult look results up here by name.
     */
    public final HashMap<String, Result> pendingResults = new HashMap<>();

    public CommandWifiClient commandClient; // Wi-Fi连接命令通道客户端
    public WifiSocketClient passthroughClient; // Wi-Fi连接数据透传客户端

    // 权限请求相关
    public final ArrayList<String> requiredPermissions = new ArrayList<>(Collections.singletonList(
            Manifest.permission.ACCESS_FINE_LOCATION
    ));
    /**
     * Next request code to hand out; requestPermissionsSequentially post-increments it, so the
     * first request uses 222, the next 223, giving each outstanding dialog its own key in
     * permissionCallbacks.
     */
    public int permissionRequestCode = 222;
    public final Map<Integer, PermissionCallback> permissionCallbacks = new HashMap<>();

    public final Queue<byte[]> passthroughQueue = new ConcurrentLinkedQueue<>();
    public final Object passthroughLock = new Object();
    /**
     * Read and written only while holding passthroughLock; true while a drain task is queued or
     * running, so new messages are just enqueued instead of scheduling another task.
     */
    public boolean passthroughProcessing = false;

    public final Queue<byte[]> cmdQueue = new ConcurrentLinkedQueue<>();
    public final Object cmdLock = new Object();
    /**
     * Same role as passthroughProcessing but guarded by cmdLock for the command queue.
     */
    public boolean cmdProcessing = false;

    /**
     * A single worker thread keeps command batches in arrival order; a separate executor lets a
     * slow passthrough stream not delay command delivery.
     */
    public final ExecutorService cmdExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CmdMessageProcessor");
        t.setPriority(Thread.MAX_PRIORITY); // 最高优先级
        return t;
    });

    public final ExecutorService passthroughExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PassthroughMessageProcessor");
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    });

    // Wi-Fi连接相关参数
    public StringPair connectedTarget = null; // 记录已连接的Wi-Fi
    /**
     * Set by cancelFindOrConnectSpecialSSID and checked after permissions are granted, before each
     * scan attempt and after scanning; the checks that act on it reset it to false so the next
     * search starts uncancelled.
     */
    public boolean searchCancelled = false; // 是否取消查找Wi-Fi了
    /**
     * Chooses how the joined network is used: true keeps it in boundNetwork for clients that
     * connect through it, false binds the whole process to it with bindProcessToNetwork.
     */
    public boolean useNetworkRequest = false; // 标记使用NetworkRequest连接
    /**
     * Lets onAvailable act only once per request; connectToNetwork and closeCommandClient reset it
     * so a later request or reconnect is handled again.
     */
    public boolean networkConnected = false; // 标记是否已经有网络连接
    public Network boundNetwork = null;
    private ConnectivityManager.NetworkCallback activeNetworkCallback = null;
    /**
     * Posted for 90 seconds while waiting for the user to switch Wi-Fi manually; completeConnect
     * removes it so it cannot answer a call twice.
     */
    public Runnable timeoutRunnable;
    public Handler handler;
    /**
     * Used only by the manual-settings path; completeConnect prefers it over the pendingResults
     * entry.
     */
    public Result pendingResult; // 等待手动切换Wi-Fi后回调的结果
    public boolean awaitingSettingsReturn = false; // 标记是否正在等待从设置返回
    /**
     * Elapsed-realtime milliseconds when settings were opened; onSettingsReturn ignores return
     * signals less than two seconds later.
     */
    public long settingsReturnTime = 0; // 记录跳转设置的时间，避免短时间内误触发
    public ActivityLifecycleCallbacks lifecycleCallbacks; // 生命周期回调

    // ========================================
    // 属性变化监听功能
    // ========================================
    public final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * 添加属性变化监听器
     * @param listener 属性变化监听器
     */
    public void addPropertyChangeListener(@NonNull PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Only registers the given listener; it receives the same flutter_lib_wifi events as any other
     * listener.
     */
    public void setConnectHelper(@NonNull PropertyChangeListener connectHelper) {
        addPropertyChangeListener(connectHelper);
    }

    public MethodCall methodCall; // 最近一次的 MethodCall
    /**
     * Registered in registerStateReceiver with the filter from WifiHelper and handles only
     * network-state broadcasts. It reports adapter state, finishes the connect flow on devices
     * older than Android 10 and reports disconnects.
     */
    public final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                if (wifiHelper == null) return;
                // The NetworkInfo extra carries the Wi-Fi connection state; only its State is read
                // here.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State wifiState = info.getState();
                LogHelper.log("wifi状态：" + wifiState.name(), true);
                // WIFI状态变化回调
                if (!currentMethod.equals("jumpToWIFISetting")) {
                    channel.invokeMethod("onAdapterStateChanged", wifiHelper.isWifiEnabled() ? "on" : "off");
                }

                // 兼容android 10以下的机型
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    LogHelper.log("走到针对旧的android机型做兼容逻辑", true);
                    String bssid = "";
                    if (methodCall != null&&methodCall.arguments!=null&&methodCall.arguments instanceof Map){
                        bssid = (String) ((Map<String, Object>)methodCall.arguments).get("bssid");
                    }
                    if (wifiState == NetworkInfo.State.CONNECTED) {
                        if (wifiHelper.isCurrentBssid(bssid)) {
                            connectCommandClient();
                        }
                    }
                }

                // connectedTarget is set only after the passthrough client connected during a
                // connect call, so Flutter gets disConnect only for a completed connection.
                // Clearing it means repeated DISCONNECTED broadcasts report once.
                if (wifiState == NetworkInfo.State.DISCONNECTED) {
                    LogHelper.log("wifi断开了, 开关关闭？" + !wifiHelper.isWifiEnabled(), true);
                    if (connectedTarget != null) {
                        channel.invokeMethod("onConnectionStateChanged", "disConnect");
                    }
                    connectedTarget = null;
                }
            }
        }
    };

    /**
     * Fires the event with the closed client as old value and null as new value, and clears
     * networkConnected so the next onAvailable is handled again.
     */
    public void closeCommandClient() {
        if (commandClient != null) {
            commandClient.close();
            propertyChangeSupport.firePropertyChange("flutter_lib_wifi", commandClient, null);
            networkConnected = false;
        }
    }

    /**
     * Mirrors closeCommandClient for the passthrough client but leaves networkConnected untouched.
     */
    public void closePassthroughClient() {
        if (passthroughClient != null) {
            passthroughClient.closeConnection();
            propertyChangeSupport.firePropertyChange("flutter_lib_wifi", passthroughClient, null);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 is the request code openWifiSettings passes to startActivityForResult, so only a
        // return from the Wi-Fi settings screen is handled here.
        if (requestCode == 111) {
            handleSettingsResult();
            return true;
        }
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The activity is needed for permission dialogs and for opening settings; it is null
        // between detach and reattach.
        activity = binding.getActivity();
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this); // 权限回调监听
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        pluginBinding = flutterPluginBinding;
        // Stored as an Application so registerLifecycleCallbacks can pass its instanceof check and
        // watch activity resumes.
        context = (Application) flutterPluginBinding.getApplicationContext();
        // Runs before the channel handler is set because it creates wifiHelper and handler, which
        // onMethodCall uses right away.
        registerStateReceiver();
        NativeLogger.init(context);
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "lib_wifi");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Stops new calls first, then the receiver and both executors; already-submitted drain
        // tasks still run, since shutdown does not interrupt them.
        channel.setMethodCallHandler(null);
        context.unregisterReceiver(wifiStateReceiver);
        searchCancelled = false;
        if (cmdExecutor != null && !cmdExecutor.isShutdown()) {
            cmdExecutor.shutdown();
        }
        if (passthroughExecutor != null && !passthroughExecutor.isShutdown()) {
            passthroughExecutor.shutdown();
        }
        context = null;
        pluginBinding = null;
        wifiHelper = null;
        commandClient = null;
        passthroughClient = null;
        currentMethod = "";
        pendingResults.clear();
        permissionCallbacks.clear();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Kept so wifiStateReceiver can read the bssid argument of the latest call when a
        // broadcast arrives later.
        methodCall = call;
        currentMethod = call.method;
        // Stored before dispatch so asynchronous branches, handleSettingsResult and
        // completeConnect can find the Result by method name.
        pendingResults.put(currentMethod, result);
        LogHelper.log("调用原生方法 => " + currentMethod, true);

        // When permission is granted the Result stays in pendingResults; handleSettingsResult runs
        // once the settings screen returns.
        if (currentMethod.equals("jumpToWIFISetting")) {
            // 先请求定位权限再跳转
            ensurePermissions(requiredPermissions, (granted, perm) -> {
                if (granted) {
                    openWifiSettings(); // 权限到位后再跳转
                } else {
                    pendingResults.remove(currentMethod);
                    result.success(granted); // 未授权直接返回
                }
            });
        } else if (currentMethod.equals("startConnectWIFIDevice")) {
            // All arguments arrive as strings, so isBT2BLE is a text flag compared to true
            // ignoring case, and a missing wifiPwd becomes an empty password.
            Map<String, String> params = (Map<String, String>) call.arguments;
            String ssid = params.get("ssid");
            String bssid = params.get("bssid");
            searchCancelled = false;
            boolean isBT2BLE = (params.getOrDefault("isBT2BLE", "false")).equalsIgnoreCase("true");
            String password = params.getOrDefault("wifiPwd", "");

            // Already joined to the requested access point, so Wi-Fi switching is skipped; the
            // call is answered later from messageHandler when the clients report their connection
            // result.
            if (wifiHelper.isCurrentBssid(bssid)) { // 已经连接指定的 Wi-Fi 了
                connectCommandClient();
                return;
            }

            if (isBT2BLE) {
                // The whole switching flow starts one second later on the main-thread handler, so
                // it still runs on the thread that owns the channel.
                handler.postDelayed(() -> {
                    LogHelper.log("手机厂商:" + Build.MANUFACTURER, true);
                    boolean isOverrideChange = false;
                    // The loop breaks on the first match, so isOverrideChange ends true only when
                    // Build.MANUFACTURER equals one of these names, ignoring case; any other maker
                    // leaves it false.
                    List<String> overrideChangeManufactures = new ArrayList<>(Arrays.asList("HUAWEI", "HONOR","ONEPLUS","OPPO","REALME"));
                    for (String manufacture : overrideChangeManufactures) {
                        isOverrideChange = manufacture.equalsIgnoreCase(Build.MANUFACTURER);
                        if (isOverrideChange) {
                            break;
                        }
                    }
                    // On the listed makers the user switches Wi-Fi by hand in system settings. The
                    // call ends through onSettingsReturn, then connectCommandClient and
                    // messageHandler, then completeConnect, or through the 90-second timeout
                    // answering false.
                    if (isOverrideChange) {
                        ensurePermissions(requiredPermissions, (granted, perm) -> {
                            if (granted) {
                                // 是否已有未完成的请求
                                if (pendingResult != null) {
                                    // Answers any earlier waiting connect call with false before
                                    // its reference is replaced, so that caller is not left
                                    // waiting.
                                    completeConnect(false);
                                }
                                pendingResult = result;
                                awaitingSettingsReturn = true;
                                settingsReturnTime = SystemClock.elapsedRealtime(); // 记录跳设置时间
                                registerLifecycleCallbacks();
                                // 设置超时
                                timeoutRunnable = () -> {
                                    LogHelper.log("等待手动切换Wi-Fi超时", true);
                                    completeConnect(false);
                                };
                                // 90_000 ms is 90 seconds; completeConnect cancels it if the
                                // connection finishes first.
                                handler.postDelayed(timeoutRunnable, 90_000);
                                openWifiSettings();
                            } else {
                                pendingResults.remove(currentMethod);
                                result.success(false);
                            }
                        });
                    } else {
                        // 只有wifi的开关打开了，才去申请位置服务权限
                        if (wifiHelper != null && wifiHelper.isWifiEnabled()) {
                            ensurePermissions(requiredPermissions, (granted, perm) -> {
                                LogHelper.log("获得精确定位权限？" + granted, true);
                                LogHelper.log("取消查找Wi-Fi了？" + searchCancelled, true);
                                // A cancel that arrived while the permission dialog was open ends
                                // the call with false and re-arms the flag for the next search.
                                if (searchCancelled) {
                                    searchCancelled = false;
                                    pendingResults.remove(currentMethod);
                                    result.success(false);
                                    return;
                                }

                                // Android 9 及以下校验定位权限和定位服务
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    if (!granted) {
                                        LogHelper.log("未获得定位权限，Android 9 及以下无法完成Wi-Fi切换", true);
                                        pendingResults.remove(currentMethod);
                                        result.success(false);
                                        return;
                                    }
                                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                    boolean isLocationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                    if (!isLocationEnabled) {
                                        LogHelper.log("定位服务未开启，Android 9 及以下无法完成Wi-Fi切换", true);
                                        pendingResults.remove(currentMethod);
                                        result.success(false);
                                        return;
                                    }
                                }

                                // 扫描待连接的Wi-Fi
                                scanBeforeConnect(ssid, scanSuccess -> {
                                    if (searchCancelled) {
                                        searchCancelled = false;
                                        pendingResults.remove(currentMethod);
                                        result.success(false);
                                    } else if (wifiHelper.isCurrentSsid(ssid)) {
                                        LogHelper.log("已经是当前Wi-Fi了，不用再调用连接指定Wi-Fi了", true);
                                        connectCommandClient();
                                    } else {
                                        // 两种结果都连接指定的热点
                                        connectToNetwork(ssid, password, isSuccess -> {
                                            if (isSuccess) {
                                                // 连接WiFi通讯命令通道 [1]
                                                connectCommandClient();
                                            } else {
                                                pendingResults.remove(currentMethod);
                                                result.success(false);
                                            }
                                        });
                                    }
                                });
                            });
                        }
                    }
                }, 1000);
            } else {
                // Only the isBT2BLE flow is handled; any other startConnectWIFIDevice request is
                // answered false at once.
                result.success(false);
                pendingResults.remove(currentMethod);
            }
        } else if (currentMethod.equals("writeData")) {
            // 写入数据
            Map<String, Object> params = (Map<String, Object>) call.arguments;
            // Expects a map with a byte array under data and a boolean under isCMD; a missing
            // isCMD throws when unboxed.
            byte[] itemBuf = (byte[]) params.get("data");
            boolean isCMD = (boolean) params.get("isCMD") ;
            LogHelper.log("是CMD数据？：" + isCMD, false);

            if (isCMD) { // Wi-Fi连接CMD数据
                if (commandClient != null) {
                    commandClient.writeBytes(itemBuf);
                } else {
                    LogHelper.log("mCommandWifiClient 为空", true);
                }
            } else {
                if (passthroughClient != null) { // Wi-Fi连接透传数据
                    passthroughClient.writeBytes(itemBuf, 0);
                } else {
                    LogHelper.log("mPassthroughWifiClient 为空", true);
                }
            }
            pendingResults.remove(currentMethod);
            currentMethod = "";
        } else if (currentMethod.equals("disConnectWIFIDevice")) {
            // 断开 Wi-Fi 连接
            closeCommandClient();
            closePassthroughClient();
            releaseNetworkRequest();
            channel.invokeMethod("onConnectionStateChanged", "disConnect");
            passthroughQueue.clear();
            cmdQueue.clear();
            searchCancelled = false;
            connectedTarget = null;
            pendingResults.remove(currentMethod);
            result.success(true);
        } else if (currentMethod.equals("isWifiEnabled")) {
            // 检查 Wi-Fi 状态
            boolean manually = (boolean) call.arguments;
            if (wifiHelper.isWifiEnabled()) {
                pendingResults.remove(currentMethod);
                result.success(true);
            } else {
                if (manually) {
                    ensurePermissions(requiredPermissions, (granted, perm) -> {
                        if (granted) {
                            openWifiSettings(); // 权限到位后再跳转
                        } else {
                            pendingResults.remove(currentMethod);
                            result.success(false);
                        }
                    });
                } else {
                    result.success(false);
                }
            }
        } else if (currentMethod.equals("getCurrentSSID")) {
            // Returns an empty map when Wi-Fi is off, the privacy policy is not agreed or the
            // system gives no SSID and BSSID; otherwise the same map is also pushed to Flutter as
            // onScanResult.
            pendingResults.remove(currentMethod);
            HashMap<String, String> resultMap = new HashMap<>();
            if (wifiHelper.isWifiEnabled()) {
                resultMap = getCurrentWifiInfo();
                if (!resultMap.isEmpty()) {
                    channel.invokeMethod("onScanResult", resultMap);
                }
            }
            result.success(resultMap);
        } else if (currentMethod.equals("cancelFindOrConnectSpecialSSID")) {
            pendingResults.remove(currentMethod);
            // Only sets the flag; ongoing flows check it at their next step and answer their own
            // call with false.
            searchCancelled = true;
            result.success(true);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Reads the preferences file where Flutter's shared_preferences plugin stores values, with its
     * flutter. key prefix. Either key being true counts as agreement; a null context or any
     * exception means not agreed.
     */
    public static boolean isPrivacyPolicyAgreed(Context context) {
        if (context == null) return false;
        try {
            SharedPreferences sp = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            // 任一 key 为 true 即视为已同意
            return sp.getBoolean("flutter.isPrivacyPolicyAgreed", false)
                    || sp.getBoolean("flutter.privacyPolicyKey", false);
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Called when the settings screen returns with request code 111. Nothing happens if the
     * permission is now denied, and what is done depends on which call is current.
     */
    public void handleSettingsResult() {
        ensurePermissions(requiredPermissions, (granted, perm) -> {
            if (!granted) return;

            HashMap<String, String> resultMap = getCurrentWifiInfo();
            if (currentMethod.equalsIgnoreCase("jumpToWIFISetting")) {
                if (!resultMap.isEmpty()) {
                    channel.invokeMethod("onScanResult", resultMap);
                }
                channel.invokeMethod("onAdapterStateChanged", wifiHelper.isWifiEnabled() ? "on" : "off");
                pendingResults.clear();
            }
            // onSettingsReturn clears awaitingSettingsReturn before connecting, so if the
            // lifecycle resume signal also arrives, only the first one past the two-second window
            // connects.
            if (currentMethod.equalsIgnoreCase("startConnectWIFIDevice")) {
                onSettingsReturn("activityResult");
            }
            if (currentMethod.equalsIgnoreCase("isWifiEnabled")) {
                // Answers the stored isWifiEnabled call with the radio state after the user
                // returns, then clears all pending results.
                pendingResults.get(currentMethod).success(wifiHelper.isWifiEnabled());
                pendingResults.clear();
            }
        });
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this); // 权限回调监听
    }

    /**
     * Only the first entry is read because requestPermissionsSequentially asks for one permission
     * per request. Unknown codes or an empty result, as when the dialog is interrupted, return
     * false and leave the callback registered.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback cb = permissionCallbacks.get(requestCode);
        if (cb != null && grantResults.length > 0) {
            LogHelper.log("授予了 " + permissions[0] + " ? " + (grantResults[0] == PackageManager.PERMISSION_GRANTED), true);
            cb.onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
            return true;
        }
        return false;
    }


    /**
     * Returns a map with both ssid and bssid as WifiInfo reports them, or an empty map when the
     * privacy policy is not agreed, there is no connection info or either value is null.
     */
    public HashMap<String, String> getCurrentWifiInfo() {
        if (!isPrivacyPolicyAgreed(context)) {
            LogHelper.log("未同意隐私协议，不访问 SSID/BSSID", true);
            return new HashMap<>();
        }
        WifiManager wifiManager = wifiHelper.getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        HashMap<String, String> resultMap = new HashMap<>();

        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            String bssid = wifiInfo.getBSSID();
            if (ssid != null && bssid != null) {
                resultMap.put("ssid", ssid);
                resultMap.put("bssid", bssid);
            }
        }
        if (resultMap.isEmpty()) {
            LogHelper.log("获取不到Wi-Fi信息,出了点问题", true);
        }
        return resultMap;
    }

    /**
     * Creates wifiHelper and the main-thread handler right after registering the receiver; both
     * must exist before method calls or broadcasts use them.
     */
    public final void registerStateReceiver() {
        context.registerReceiver(wifiStateReceiver, WifiHelper.getIntentFilter(), Context.RECEIVER_EXPORTED);
        wifiHelper = new WifiHelper(context);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Both clients are singletons from getInstance. The connect result is not returned here but
     * arrives later as a message on messageHandler. The event fires with the client as new value
     * as soon as connecting starts.
     */
    public void connectCommandClient() {
        commandClient = CommandWifiClient.getInstance();
        if (useNetworkRequest) {
            commandClient.connectVia(messageHandler, boundNetwork);
        } else {
            commandClient.connect2(messageHandler);
        }
        propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, commandClient);
    }

    /**
     * Started only from messageHandler after the command client reports success; its result
     * message finishes the pending connect call.
     */
    public void connectPassthroughClient() {
        passthroughClient = WifiSocketClient.getInstance();
        if (useNetworkRequest) {
            passthroughClient.connectVia(messageHandler, boundNetwork);
        } else {
            passthroughClient.connect(messageHandler);
        }
    }

    /**
     * Needs an attached activity; the result comes back through onActivityResult with code 111.
     */
    public final void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivityForResult(intent, 111);
    }

    /**
     * Debounces return signals. Example: settings opened at elapsed time 100000 ms, a resume at
     * 101500 gives 1500 < 2000 and is ignored, while one at 103000 passes, clears the flag and
     * starts the command client.
     */
    public final void onSettingsReturn(String source) {
        if (!awaitingSettingsReturn) return;

        if (SystemClock.elapsedRealtime() - settingsReturnTime < 2_000) {
            LogHelper.log("跳设置后立即收到返回信号(" + source + ")，忽略", true);
            return;
        }
        LogHelper.log("从设置返回(" + source + ")，直接尝试连接设备热点", true);
        awaitingSettingsReturn = false;
        connectCommandClient();
    }

    public final void registerLifecycleCallbacks() {
        // Registers at most once while lifecycleCallbacks is set, and only when context is an
        // Application; a resume of the plugin's own activity counts as returning from settings.
        if (lifecycleCallbacks == null && context instanceof Application) {
            lifecycleCallbacks = new ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(@NonNull Activity act, Bundle bundle) {}
                @Override public void onActivityStarted(@NonNull Activity act) {}
                @Override public void onActivityResumed(@NonNull Activity act) {
                    if (act == activity) {
                        onSettingsReturn("resume");
                    }
                }
                @Override public void onActivityPaused(@NonNull Activity act) {}
                @Override public void onActivityStopped(@NonNull Activity act) {}
                @Override public void onActivitySaveInstanceState(@NonNull Activity act, @NonNull Bundle bundle) {}
                @Override public void onActivityDestroyed(@NonNull Activity act) {}
            };
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * completeConnect calls this, so the lifecycle watcher lives only while a manual switch is
     * pending.
     */
    public final void unregisterLifecycleCallbacks() {
        if (lifecycleCallbacks != null && context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Ends a connect call at most once. It clears the settings wait, cancels the timeout and
     * unregisters the lifecycle watcher, then takes pendingResult or else the map entry. The map
     * entry is removed either way, so a later call finds neither and answers nothing.
     */
    public final void completeConnect(boolean success) {
        awaitingSettingsReturn = false;

        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        unregisterLifecycleCallbacks();

        Result r = pendingResult;
        pendingResult = null;
        if (r == null) {
            r = pendingResults.get("startConnectWIFIDevice");
        }
        pendingResults.remove("startConnectWIFIDevice");
        if (r != null) r.success(success);
    }

    public final void drainCmdQueue() {
        // Runs on cmdExecutor and moves at most one message per batch, forwarding each batch to
        // the main thread until the queue looks empty.
        cmdExecutor.submit(() -> {
            List<byte[]> batch = new ArrayList<>();
            while (!cmdQueue.isEmpty()) { // 循环直到队列清空
                synchronized (cmdLock) {
                    while (!cmdQueue.isEmpty() && batch.size() < 1) { // 每批次最多取1条数据
                        byte[] msg = cmdQueue.poll();
                        if (msg != null) batch.add(msg);
                    }
                }

                // Only this task polls the queue, so an empty batch means the queue drained
                // between the loop check and the poll; the flag is cleared or the drain restarted
                // under the lock.
                if (batch.isEmpty()) {
                    synchronized (cmdLock) {
                        if (cmdQueue.isEmpty()) cmdProcessing = false; else drainCmdQueue();
                    }
                    return; // 无数据可处理，退出循环
                }

                // 批量转发给Flutter
                sendCmdMessagesToFlutter(ListUtils.unmodifiableCopy(batch));
                batch.clear();
            }
            // Closing under cmdLock pairs with messageHandler enqueueing under the same lock.
            // Either the producer sees cmdProcessing still true and this check finds its message,
            // or the flag is already false and the producer starts a new drain, so no message is
            // stranded.
            synchronized (cmdLock) {
                if (cmdQueue.isEmpty()) cmdProcessing = false; else drainCmdQueue();
            }
        });
    }

    public final void drainPassthroughQueue() {
        // Same drain protocol as drainCmdQueue, using the passthrough queue, lock, flag and
        // executor.
        passthroughExecutor.submit(() -> {
            List<byte[]> batch = new ArrayList<>();
            while (!passthroughQueue.isEmpty()) { // 循环直到队列清空
                synchronized (passthroughLock) {
                    while (!passthroughQueue.isEmpty() && batch.size() < 1) { // 每批次最多取1条数据
                        byte[] msg = passthroughQueue.poll();
                        if (msg != null) batch.add(msg);
                    }
                }

                if (batch.isEmpty()) {
                    synchronized (passthroughLock) {
                        if (passthroughQueue.isEmpty()) passthroughProcessing = false; else drainPassthroughQueue();
                    }
                    return; // 无数据可处理，退出循环
                }

                // 批量转发给Flutter
                sendPassthroughMessagesToFlutter(ListUtils.unmodifiableCopy(batch));
                batch.clear();
            }
            // Same closing check as the command drain, so a message added just after the loop
            // ended starts another drain rather than waiting for the next one.
            synchronized (passthroughLock) {
                if (passthroughQueue.isEmpty()) passthroughProcessing = false; else drainPassthroughQueue();
            }
        });
    }

    // 在主线程把CMD数据回传给Flutter
    public final void sendCmdMessagesToFlutter(List<byte[]> messages) {
        // invokeMethod on a MethodChannel must run on the platform main thread, so delivery is
        // posted to handler; each message becomes its own map under the CMD Message key.
        handler.post(() -> {
            for (byte[] msg : messages) {
                Map<String, Object> map = new HashMap<>();
                map.put("CMD Message", msg);
                LogHelper.log("回传CMD数据给flutter", false);
                channel.invokeMethod("onDataReceived", map);
                propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, map);
            }
        });
    }

    // 在主线程把透传数据回传给Flutter
    public final void sendPassthroughMessagesToFlutter(List<byte[]> messages) {
        // Same as the command path but under the Passthrough Message key.
        handler.post(() -> {
            for (byte[] msg : messages) {
                Map<String, Object> map = new HashMap<>();
                map.put("Passthrough Message", msg);
                channel.invokeMethod("onDataReceived", map);
                propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, map);
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs the plugin. Both socket clients report connection results and received data
     * here by message code.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                /**
                 * Wi-Fi连接CMD通道成功
                 */
                case 10000:
                    LogHelper.log("WifiConstans.COMMAND_CONNECT_SUCCESS_MSGID", true);
                    // Command channel is up: listeners get the client, and the passthrough client
                    // is started, whose result finishes the connect call.
                    propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, commandClient);
                    connectPassthroughClient();
                    break;
                /**
                 * Wi-Fi连接失败
                 */
                case 10001:
                case 20004:
                    LogHelper.log(
                            (message.what == 10001)
                                    ? "WifiConstans.COMMAND_CONNECT_FAILE_MSGID" : "WifiConstans.ELRS_CONNECT_FAILE_MSGID",
                            true
                    );
                    // Either failure closes both clients and, if a connect call is waiting,
                    // answers it false.
                    closeCommandClient();
                    closePassthroughClient();
                    if (pendingResult != null || pendingResults.containsKey("startConnectWIFIDevice")) {
                        completeConnect(false);
                    }
                    break;
                /**
                 * Wi-Fi透传通道连接结果
                 */
                case 20000:
                case 20001: {
                    // Code 20000 means the passthrough client connected and 20001 means it failed;
                    // both finish a waiting connect call.
                    boolean connected = (message.what == 20000);
                    LogHelper.log("透传连接成功？" + connected, true);
                    if (connected) {
                        // 连接透传通道成功[2]
                        propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, passthroughClient);
                    }
                    // connectedTarget is recorded only on success so a later DISCONNECTED
                    // broadcast reports disConnect; values may be null if getCurrentWifiInfo
                    // returned an empty map.
                    if (pendingResult != null || pendingResults.containsKey("startConnectWIFIDevice")) {
                        if (connected) {
                            HashMap<String, String> resultMap = getCurrentWifiInfo();
                            connectedTarget = new StringPair(resultMap.get("ssid"), resultMap.get("bssid"));
                        }
                        // 这里完成Flutter侧的等待结果 result
                        completeConnect(connected);
                    }
                    break;
                }
                // Only logged; it does not finish any call.
                case 20003:
                    LogHelper.log("WifiConstans.ELRS_CONNECT_SUCCESS_MSGID", true);
                    break;
                /**
                 * 收到 CMD Message
                 */
                case 10002: {
                    // The enqueue and the flag check share cmdLock with the drain task's closing
                    // check, so exactly one drain is started per idle period.
                    byte[] msg = (byte[]) message.obj;
                    if (msg != null) {
                        synchronized (cmdLock) {
                            cmdQueue.add(msg);
                            if (!cmdProcessing) {
                                cmdProcessing = true;
                                drainCmdQueue();
                            }
                        }
                    }
                    break;
                }
                /**
                 * Wi-Fi透传通道 收到透传数据
                 */
                case 20002: {
                    // Same hand-off as the command case, using the passthrough queue and lock.
                    byte[] msg = (byte[]) message.obj;
                    if (msg != null) {
                        synchronized (passthroughLock) {
                            passthroughQueue.add(msg);
                            if (!passthroughProcessing) {
                                passthroughProcessing = true;
                                drainPassthroughQueue();
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    // 包装 PermissionCallback 回调
    public interface PermissionCallback { void onPermissionResult(boolean permission, String perm); }

    // 包装 WiFi 扫描回调
    public interface ScanCallback { void onScanComplete(boolean foundTargetWifi); }

    // 包装 WiFi 连接回调
    public interface ConnectCallback { void onConnectResult(boolean success); }


    // 顺序请求权限
    public final void requestPermissionsSequentially(List<String> permsLeft, PermissionCallback done) {
        // Asks for permissions one at a time and stops at the first denial, reporting the denied
        // name. permsLeft is consumed by remove(0), which is why ensurePermissions passes a fresh
        // list; an empty list reports true with a null name.
        if (permsLeft.isEmpty()) {
            done.onPermissionResult(true, null);
            return;
        }
        String p = permsLeft.remove(0);
        int code = permissionRequestCode++;
        // The callback removes its own entry first, so each request code is answered at most once
        // before the next permission is asked.
        permissionCallbacks.put(code, (ok, req) -> {
            permissionCallbacks.remove(code);
            if (!ok) {
                done.onPermissionResult(false, req);
            } else {
                requestPermissionsSequentially(permsLeft, done);
            }
        });
        activity.requestPermissions(new String[]{p}, code);
    }

    public final void ensurePermissions(List<String> perms, PermissionCallback cb) {
        // Collects only non-null permissions that are not yet granted. If none remain the callback
        // runs synchronously with true; otherwise it runs later from onRequestPermissionsResult.
        List<String> notGranted = new ArrayList<>();
        for (String p : perms) {
            if (p != null && context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(p);
            }
        }
        if (notGranted.isEmpty()) {
            cb.onPermissionResult(true, null);
            return;
        }
        requestPermissionsSequentially(notGranted, cb);
    }


    /**
     * On Android 10 and later the system matches the network itself from the request, so no scan
     * is done; older versions scan for up to three attempts.
     */
    public final void scanBeforeConnect(String targetSSID, ScanCallback cb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogHelper.log("Android 10+ 跳过Wi-Fi扫描，直接由系统匹配目标网络", true);
            cb.onScanComplete(true); // 直接回调成功，由系统后台匹配
            return;
        }
        scanWifi(targetSSID, 3, cb);
    }

    /**
     * Unregistering throws IllegalArgumentException when the callback is no longer registered, as
     * after onLost or onUnavailable unregistered it, so that case is ignored. The matching binding
     * is then undone: boundNetwork is cleared or the process binding is removed.
     */
    private void releaseNetworkRequest() {
        if (activeNetworkCallback == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            cm.unregisterNetworkCallback(activeNetworkCallback);
        } catch (IllegalArgumentException ignored) {
        }
        activeNetworkCallback = null;
        if (useNetworkRequest) {
            boundNetwork = null;
        } else {
            cm.bindProcessToNetwork(null);
        }
    }

    /**
     * From Android 10 it requests a Wi-Fi network matching the SSID exactly with a WPA2 passphrase
     * and reports through cb. On older versions it saves and enables a configuration, cb is not
     * called, and wifiStateReceiver finishes the flow.
     */
    public final void connectToNetwork(@NonNull String ssid, @Nullable String pwd, @Nullable ConnectCallback cb) {
        // Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Drops any earlier request and binding first, so only one network callback is
            // registered at a time.
            releaseNetworkRequest();
            networkConnected = false;

            final WifiNetworkSpecifier specifier = WifiSpecifierFactory.newSpecifierBuilder()
                    .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_LITERAL))
                    .setWpa2Passphrase(pwd)
                    .build();

            // Removing the internet capability lets the request match a device hotspot that gives
            // no internet access.
            final NetworkRequest request =
                    new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .setNetworkSpecifier(specifier)
                            .build();

            ConnectivityManager.NetworkCallback nc = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull final Network network) {
                    // The guard makes the success callback run once even if onAvailable is
                    // delivered again for this request.
                    if (!networkConnected) {
                        networkConnected = true;
                        if (useNetworkRequest) {
                            boundNetwork = network;
                            // Socket via specified network
                            // 使用 NetworkRequest 连接
                            propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, boundNetwork);
                        }else {
                            // Simple way to set default network
                            cm.bindProcessToNetwork(network);
                        }

                        LogHelper.log("WIFI连接成功", true);
                        if (cb != null) cb.onConnectResult(true);
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    LogHelper.log("网络丢失了", true);
                    if (useNetworkRequest) {
                        boundNetwork = null;
                        propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, null);
                    }else {
                        // 使用默认的网络, 传null解除
                        cm.bindProcessToNetwork(null);
                    }

                    // 关闭Wi-Fi连接
                    closeCommandClient();
                    closePassthroughClient();
                    // Unregisters itself, so a later releaseNetworkRequest hits the ignored
                    // IllegalArgumentException.
                    cm.unregisterNetworkCallback(this);
                }

                @Override
                public void onUnavailable() {
                    LogHelper.log("WIFI连接失败", true);
                    if (useNetworkRequest) {
                        boundNetwork = null;
                        propertyChangeSupport.firePropertyChange("flutter_lib_wifi", null, null);
                    }else {
                        // 使用默认的网络, 传null解除
                        cm.bindProcessToNetwork(null);
                    }

                    // 尚未连上过网络时才回调失败
                    if (!networkConnected && cb != null) cb.onConnectResult(false);
                    cm.unregisterNetworkCallback(this);
                }
            };
            // 建立连接，超时设为 30 秒
            activeNetworkCallback = nc;
            // activeNetworkCallback is stored before requesting so releaseNetworkRequest can
            // cancel it; if no match is found within 30000 ms (30 seconds), onUnavailable runs.
            cm.requestNetwork(request, nc, 30000);
        } else {
            // Android 9 及以下，连接结果由 wifiStateReceiver 处理
            WifiManager wm = wifiHelper.getWifiManager();
            // A legacy configured network can only join with the radio on, so Wi-Fi is turned on
            // first if needed.
            if (!wm.isWifiEnabled()) {
                wm.setWifiEnabled(true);
            }
            WifiConfiguration cfg = new WifiConfiguration();
            // WifiConfiguration expects text SSIDs and passphrases in double quotes; for example
            // ssid abc becomes "abc" with the quotes included.
            cfg.SSID = String.format("\"%s\"", ssid);
            // A null or empty password leaves the key management unset, so the configuration is
            // saved without a passphrase.
            if (!TextUtils.isEmpty(pwd)) {
                cfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                cfg.preSharedKey = String.format("\"%s\"", pwd);
            }
            int id = wm.addNetwork(cfg);
            wm.enableNetwork(id, true);
            wm.reconnect();
        }
    }

    // 包装单次扫描到第一次成功的逻辑
    public final void scanWifi(String targetSSID, int maxAttempts, ScanCallback callback) {
        // Repeats scans until targetSSID appears, the attempts run out or the search is cancelled.
        // With maxAttempts 3, attempts 1 to 3 call startScan two seconds apart; attempt 4 exceeds
        // the limit, so at most three scans run before false is reported.
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final AtomicInteger scanAttempts = new AtomicInteger(0);

        // 先定义一个占位变量
        final BroadcastReceiver[] receiverHolder = new BroadcastReceiver[1];

        Runnable scanRunnable = new Runnable() {
            @Override
            public void run() {
                int attempt = scanAttempts.incrementAndGet();
                LogHelper.log("WiFiScan第 " + attempt + " 次扫描", true);

                // 超过尝试次数或者已经取消扫描就返回false
                if (attempt > maxAttempts || searchCancelled) {
                    try {
                        LogHelper.log(String.format("尝试次数超过: %d次，返回失败", maxAttempts), true);
                        context.unregisterReceiver(receiverHolder[0]);
                        receiverHolder[0] = null;
                    } catch (Exception ignored) {
                    }
                    callback.onScanComplete(false); // 直接回调失败
                    return;
                }

                // Whether location is on is only logged here; it does not stop the scan.
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                LogHelper.log("定位开关已开启？" + isLocationEnabled, true);

                // The return value is ignored; each outcome arrives through the scan-results
                // broadcast, which schedules the next attempt if needed.
                wifiManager.startScan();
            }
        };

        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A results broadcast without fresh data counts as a failed attempt and retries
                // after two seconds, using up one attempt.
                boolean success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                if (!success) {
                    LogHelper.log("WiFiScan扫描失败，等待重试...", true);
                    mainHandler.postDelayed(scanRunnable, 2000);
                    return;
                }
                List<ScanResult> results = wifiManager.getScanResults();
                for (ScanResult sr : results) {
                    // Compares the raw scan SSID for an exact match, unregisters this receiver so
                    // no further attempts are scheduled, then reports success.
                    if (!TextUtils.isEmpty(sr.SSID) && sr.SSID.equals(targetSSID)) {
                        try {
                            WifiPlugin.this.context.unregisterReceiver(this);
                        } catch (Exception ignored) {
                        }
                        LogHelper.log("WiFiScan找到了目标SSID!", true);
                        callback.onScanComplete(true); // 回调成功
                        return;
                    }
                }
                // The target was not in this round's results, so another attempt is scheduled
                // after two seconds.
                mainHandler.postDelayed(scanRunnable, 2000);
            }
        };
        receiverHolder[0] = receiver;

        // Registered before the first scan runs so the broadcast for that scan cannot be missed.
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The first attempt runs at once on the calling thread; later attempts run on the
        // main-thread handler.
        scanRunnable.run();
    }
}
