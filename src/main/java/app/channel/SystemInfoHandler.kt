/*
 * Answers every call on its channel, whatever the method or arguments, with the device ID that
 * AppUtils gives for the handler's context.
 */
package app.channel

import android.content.Context
import app.util.AppUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SystemInfoHandler(private val context: Context): MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, methodResult: MethodChannel.Result) {
        methodResult.success(AppUtils.getDeviceId(context))
    }

}
