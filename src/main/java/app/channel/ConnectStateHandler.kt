/*
 * Turns Bluetooth and Bluetooth-to-Wi-Fi connection reports from Dart into BleConnection objects.
 * It broadcasts them as "WIFI_ACTION_DATA" property changes on ConnectHelper.wifiService. Both
 * branches read the same flags from a map argument. The call is always answered with true,
 * whatever the method name.
 */
package app.channel

import android.content.Context
import app.connection.BleConnection
import app.util.FileUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import service.ConnectHelper

class ConnectStateHandler(val context: Context) : MethodChannel.MethodCallHandler {
    /**
     * 处理来自Dart端的方法调用
     *
     * @param call 方法调用对象，包含调用名称和参数
     * @param result 方法调用结果回调对象
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "bt2WifiConnected" -> {
                val connectData =
                    call.arguments as? HashMap<String, Any>
                val connectState =
                    connectData?.getOrDefault("connectState", false)
                val bt2wifi = connectData?.getOrDefault("bt2wifi", false)
                val reason = connectData?.getOrDefault("reason", "").toString()
                val bleConnection = BleConnection()
                // Values that are missing or not Booleans become false, so a non-map argument
                // yields a disconnected, non-bt2wifi state.
                bleConnection.connectState = (connectState as? Boolean) ?: false
                bleConnection.isBt2Wifi = (bt2wifi as? Boolean) ?: false
                bleConnection.reason = reason
                // 2、共享出去
                FileUtils.writeLog("DeviceConnectCallHandler收到连接消息，并共享： $bleConnection")
                // Passing null as the old value makes PropertyChangeSupport fire even when the new
                // state equals the previous one.
                ConnectHelper.wifiService.propertyChangeSupport.firePropertyChange("WIFI_ACTION_DATA", null, bleConnection)
            }

            "bleConnected" -> {
                val connectData =
                    call.arguments as? HashMap<String, Any>
                val connectState =
                    connectData?.getOrDefault("connectState", false)
                val bt2wifi = connectData?.getOrDefault("bt2wifi", false)
                val bleConnection = BleConnection()
                bleConnection.connectState = (connectState as? Boolean) ?: false
                bleConnection.isBt2Wifi = (bt2wifi as? Boolean) ?: false
                // Unlike bt2WifiConnected, no reason is set and nothing is logged before
                // broadcasting.
                ConnectHelper.wifiService.propertyChangeSupport.firePropertyChange("WIFI_ACTION_DATA", null, bleConnection)
            }
        }
        result.success(true)
    }
}
