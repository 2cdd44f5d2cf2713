/*
 * Answers every call, whatever its method, by switching the shared connection info to demo mode.
 * It then returns demo data built from the byte arguments for the current firmware.
 */
package app.channel

import android.content.Context
import connection.ConnectionType
import app.connection.FirmwareType
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import service.ConnectHelper

class DemoDataHandler(val context: Context) : MethodChannel.MethodCallHandler {
    /**
     * 处理来自Dart端的方法调用
     *
     * @param call 方法调用对象，包含调用名称和参数
     * @param result 方法调用结果回调对象
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        ConnectHelper.connectDeviceInfo.setConnectType(ConnectionType.DEMO)
        val bytes = call.arguments as ByteArray?
        var firmwareType = FirmwareType.BTFL.ordinal
        val devFirmwareName: String = ConnectHelper.connectDeviceInfo.getFirmwareName()
        // Only the exact, case-sensitive name "INAV" selects INAV; any other name falls back to
        // BTFL's ordinal.
        if ("INAV" == devFirmwareName) {
            firmwareType = FirmwareType.INAV.ordinal
        }
        val demoData = ConnectHelper.demoService.getDemoData(bytes, firmwareType)
        result.success(demoData)
    }
}
