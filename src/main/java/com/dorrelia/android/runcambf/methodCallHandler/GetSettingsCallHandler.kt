/*
 * Handles Flutter method-channel calls. For "getSettingsFinished" it parses the string argument as
 * a JSON list of Setting. It then fires that list as the new value of a "WIFI_ACTION_DATA"
 * property change on the Wi-Fi service, where listeners pick it up.
 */
package com.dorrelia.android.runcambf.methodCallHandler

import android.content.Context
import app.network.socket.LogHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.Setting
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import service.ConnectHelper

class GetSettingsCallHandler(val context: Context): MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getSettingsFinished" -> {
                val gson = Gson()
                val str: String? = call.arguments as? String
                // The Kotlin literal is the six plain characters backslash-u-0000, so escaped
                // nulls in the JSON text are removed before Gson parses it.
                val newStr = str?.replace("\\u0000", "")
                val type = object : TypeToken<List<Setting>>() {}.type
                val targetSettings: List<Setting>? = gson.fromJson(newStr, type)
                LogHelper.writeLog("原生收到flutter传入的Setting:$newStr",false)
                ConnectHelper.wifiService.propertyChangeSupport.firePropertyChange("WIFI_ACTION_DATA", null, targetSettings)
            }
        }
        // Every call, including unknown method names, is answered with true.
        result.success(true)
    }
}
