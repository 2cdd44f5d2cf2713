/*
 * Takes the connection details that Flutter shares, copies them into the MSP protocol state and
 * the connection helper, then answers true. The arguments are read as a map. Each value is cast to
 * its expected type and falls back to a default when it is missing or has another type.
 */
package app.channel

import android.content.Context
import app.msp.MspProtocol
import app.util.FileUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import service.ConnectHelper

class ShareConnectHandler(private val context: Context) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val hashMap = call.arguments as? HashMap<*, *>
        MspProtocol.setLastMessage((hashMap?.get("apiVersion") as? String) ?: "")
        MspProtocol.setBoardIdentifier((hashMap?.get("fcVersion") as? String) ?: "")
        MspProtocol.setFirmwareType((hashMap?.get("fcIdentifier") as? String) ?: "")
        ConnectHelper.connectDeviceInfo.vendorIdentifier = (hashMap?.get("vendorIdentifier") as? String) ?: ""
        // Defaults to a chunk size of 20. An mtu sent as the string "185" fails the Int cast and
        // also gives 20.
        ConnectHelper.bleService.setChunkSize((hashMap?.get("mtu") as? Int) ?: 20)

        ConnectHelper.connectDeviceInfo.deviceFirmwareVersion = (hashMap?.get("deviceFirmwareVersion") as? Int) ?: 0
        ConnectHelper.connectDeviceInfo.productType = (hashMap?.get("productType") as? String) ?: ""
        ConnectHelper.connectDeviceInfo.isDemoMode = (hashMap?.get("isDemoMode") as? Boolean) ?: false

        FileUtils.writeLog("ShareGlobalCallHandler原生收到了Flutter共享的连接对象")
        result.success(true)
    }
}
