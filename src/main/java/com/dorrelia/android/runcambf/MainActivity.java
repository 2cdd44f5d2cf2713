/*
 * Hosts the Flutter UI and bridges it to native device connections. configureFlutterEngine
 * registers the plugins and caches the engine. It sets up the shared method channel to route each
 * incoming call by name to a handler from HandlerRegistry, then hands ConnectHelper.INSTANCE to
 * the connection, Wi-Fi and OTG plugins. handleReceivedData turns device bytes into a string, and
 * sendActionData fires that string as a property change on the service for the current connection
 * type. replyToPendingResult answers a waiting Flutter request on the UI thread.
 */
package com.dorrelia.android.runcambf;

import magnetometer.MagnetometerPlugin;

import app.channel.HandlerRegistry;
import app.channel.MethodChannelManager;

import connection.ConnectionType;

import app.device.ConnectionPlugin;

import app.flutter.plugin.NativeScreenPlugin;

import app.network.socket.LogHelper;
import app.network.socket.WifiPlugin;

import app.otg.OtgPlugin;

import app.util.AppUtils;
import app.util.ByteUtil;
import app.util.DelayedRequests;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import service.ConnectHelper;

/**
 * 主窗口
 */
public class MainActivity extends BaseMainActivity {

    /**
     * A Handler created with no arguments binds to the looper of the thread that builds the
     * activity, which is the main thread.
     */
    public Handler mainHandler = new Handler();

    /** Family of the board the connect page identified: 1 BTFL, 2 INAV, 3 CLFL, 4 BTTR, 5 EMUF. */
    public static int boardType;

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 提供给外部的工具
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void sendActionData(String actionData) {
        // Only the service for the current connection type receives the event, each under its own
        // property name; any other type sends nothing. Passing null as the old value makes
        // PropertyChangeSupport fire even when the same string is sent twice in a row.
        ConnectionType connectType = ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType();
        if (connectType == ConnectionType.BLE) {
            ConnectHelper.INSTANCE.getBleService().getPropertyChangeSupport().firePropertyChange("BLE_ACTION_DATA", null, actionData);
        } else if (connectType == ConnectionType.WIFI) {
            ConnectHelper.INSTANCE.getWifiService().getPropertyChangeSupport().firePropertyChange("WIFI_ACTION_DATA", null, actionData);
        } else if(connectType == ConnectionType.USB){
            ConnectHelper.INSTANCE.getOtgService().getPropertyChangeSupport().firePropertyChange("OTG_ACTION_DATA", null, actionData);
        }
    }


    /**
     * 通知到 Flutter 部分，原生前进一个页面/页面返回
     */
    public void notifyFlutterBack() {
        // Relies on the channel that configureFlutterEngine set up through init2.
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("onBack", null);
    }

    public void onIdle() {
        // 现在没有动作
    }
    
    public void onReadyEvent() {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 通信交互
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    public void writeBleData(int nCmd, byte[] dataBuffer, int dataLength) {
        // Always goes to the BLE service, whatever the current connection type is.
        ConnectHelper.INSTANCE.getBleService().writeData(nCmd, dataBuffer, dataLength);
    }

    public void handleReceivedData(byte[] dataBuffer) {
        // A null buffer sends nothing, while an empty buffer sends an empty string.
        if (dataBuffer == null)
            return;

        int dataLength = dataBuffer.length;
        boolean isMsp = false;
        String dataSb = "";
        if (dataLength > 0) {
            // 根据不同的头部特征（"AT+" / "Firmware "），选择转换方式
            final int mspHeaderLen = 3;
            // The three header bytes must be followed by at least one more byte. For example, a
            // 3-byte buffer holding only the header falls through to hex.
            if (dataBuffer.length > mspHeaderLen
                    && (dataBuffer[0] == 0x41) && (dataBuffer[1] == 0x54) && (dataBuffer[2] == 0x2B)) {
                dataSb = ByteUtil.toAsciiString(dataBuffer);
                isMsp = true;
            } else if (dataBuffer.length > 8
                    && (dataBuffer[0] == 0x46) && (dataBuffer[1] == 0x69) && (dataBuffer[2] == 0x72)
                    && (dataBuffer[3] == 0x77) && (dataBuffer[4] == 0x61) && (dataBuffer[5] == 0x72)
                    && (dataBuffer[6] == 0x65) && (dataBuffer[7] == 0x20)) {
                dataSb = ByteUtil.toAsciiString(dataBuffer);
            } else {
                // Any other payload is sent as hex text.
                dataSb = ByteUtil.toHexString(dataBuffer);
            }
        }

        if (isMsp)
            sendActionData(dataSb);
        else
            sendActionData(dataSb);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Android 生命周期
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 当屏幕方向改变，该函数会被调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is stored in the inherited screenOrientation field before the window
        // flags change.
        screenOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为横屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Landscape adds fullscreen and lets the window extend past the screen decor; portrait
            // removes both flags, undoing the change.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为竖屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 首次被创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化连接服务
        ConnectHelper.INSTANCE.initialize(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏显示
        AppUtils.applyOrientation(this);
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The inherited ready flag is reset on every creation.
        ready = false;

        initHost();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any scheduled MSP retry so it does not run after the activity is gone.
        DelayedRequests.cancelMspRetry();
    }

    /**
     * 用户权限的处理回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Flutter API 接口
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // 注册调用管理
        HandlerRegistry.Companion.registerHandlers(this);

        // 注册插件
        flutterEngine.getPlugins().add(new MagnetometerPlugin(this));
        flutterEngine.getPlugins().add(new NativeScreenPlugin(this));
        flutterEngine.getPlugins().add(new ConnectionPlugin());
        flutterEngine.getPlugins().add(new WifiPlugin());
        flutterEngine.getPlugins().add(new OtgPlugin());

        // 注册引擎到缓存
        FlutterEngineCache.getInstance().put("a", flutterEngine);

        MethodChannelManager channelManager = MethodChannelManager.INSTANCE;
        // init2 must run before getChannel, since it binds the channel name to this engine's
        // messenger.
        channelManager.init2(flutterEngine.getDartExecutor().getBinaryMessenger(), "flutterCallbackMethodChannel");
        MethodChannel.MethodCallHandler callHandlerHandler = (call, result) -> {

            // 使用call.method 调用指定 HandlerRegistry 库的 Handler
            MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) HandlerRegistry.Companion.getHandlers().get(call.method);
            if (handler != null) {
                handler.onMethodCall(call, result);
            } else {
                // 没有找到对应的方法
                LogHelper.log("原生没有找到方法:" + call.method, true);
            }
        };
        channelManager.getChannel().setMethodCallHandler(callHandlerHandler);

        // 将连接管理者传递给插件
        FlutterPlugin plugin = flutterEngine.getPlugins().get(ConnectionPlugin.class);
        if (plugin instanceof ConnectionPlugin) {
            ConnectionPlugin connectPlugin = (ConnectionPlugin) plugin;
            connectPlugin.setConnectHelper(ConnectHelper.INSTANCE);
        }

        plugin = flutterEngine.getPlugins().get(WifiPlugin.class);
        if (plugin instanceof WifiPlugin) {
            WifiPlugin wifiPlugin = (WifiPlugin) plugin;
            wifiPlugin.setConnectHelper(ConnectHelper.INSTANCE);
        }

        plugin = flutterEngine.getPlugins().get(OtgPlugin.class);
        if (plugin instanceof OtgPlugin) {
            OtgPlugin otgPlugin = (OtgPlugin) plugin;
            otgPlugin.setConnectHelper(ConnectHelper.INSTANCE);
        }

    }

    /**
     * 通知 Flutter 保存参数
     */
    public void saveDataToFlutter() {
        // saveFlag is set to 1 before the save request, then reset at once to 0 for BLE, Wi-Fi, or
        // USB with the "Cp21xxSerialDriver" driver; any other USB driver leaves it at 1.
        saveFlag = 1;

        Map map = new HashMap();
        map.put(68, new ArrayList<>());

        MethodChannelManager.INSTANCE.getChannel().invokeMethod("saveData", map);

        if (connectionTypeIndex == ConnectionType.BLE.ordinal() || connectionTypeIndex == ConnectionType.WIFI.ordinal()
                || (connectionTypeIndex == ConnectionType.USB.ordinal() && driverName.equals("Cp21xxSerialDriver"))) {
            saveFlag = 0;
        }

    }

    /**
     * 在主线程回复等待中的结果
     *
     * @param result success 返回值
     */
    public void replyToPendingResult(final Object result) {
        // Posted to the UI thread because a Flutter MethodChannel result must be completed on the
        // main thread.
        runOnUiThread(() -> {
            DelayedRequests.clearMspRetry();

            // A pending result is answered at most once: it is nulled and pendingAction is
            // cleared, so a second reply finds nothing. The MSP retry is cleared even when nothing
            // is pending.
            if (pendingResult != null) {
                pendingResult.success(result);
                pendingResult = null;
                pendingAction = "";
            }
        });
    }

}
