/*
 * Routes two kinds of Dart calls: utility queries chosen by the first key of a map argument, and
 * analytics or log calls chosen by the method name. Both dispatches run on every call. A call with
 * a map argument is first matched by its first key and then again by call.method.
 */
package app.channel

import android.content.Context
import android.os.Build
import android.util.Log
import app.firmware.AnalyticsUtil
import app.util.AppUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CommonFunctionHandler(val context: Context) : MethodChannel.MethodCallHandler {
    /**
     * 处理来自Dart端的方法调用
     *
     * @param call 方法调用对象，包含调用名称和参数
     * @param methodResult 方法调用结果回调对象
     */
    override fun onMethodCall(call: MethodCall, methodResult: MethodChannel.Result) {
        val arguments = call.arguments
        if (arguments is HashMap<*, *>) {
            // Only the first key of the map picks the action; its value is ignored, and unknown
            // keys are only logged.
            when (arguments.keys.first() as String) {
                "getApiLevel" -> methodResult.success(Build.VERSION.SDK_INT)
                "checkTabBaoAppInstalled" -> methodResult.success(AppUtils.isTaobaoInstalled(context))
                "checkGooglePlayStoreInstalled" -> methodResult.success(AppUtils.isPlayStoreInstalled(context))
                "openGooglePlay" -> {
                    AppUtils.openStorePage(context)
                    methodResult.success(true)
                }

                else -> Log.w("ceshi", "暂未实现方法： " + arguments.keys.first())
            }
        }

        when (call.method) {
            "_dataSampling" -> {
                if (call.arguments is HashMap<*, *>) {
                    val map = call.arguments as HashMap<String, Any>
                    var eventName = ""
                    if (map["eventName"] is String) {
                        eventName = map["eventName"] as String
                    }
                    // eventName is removed from the argument map itself, so only the remaining
                    // entries are sent as event parameters; a missing or non-string name leaves
                    // eventName empty.
                    map.remove("eventName")
                    AnalyticsUtil.logEvent(context, eventName, map as Map<String, String>)
                    methodResult.success(true)
                }
            }
            "FlutterLogMethod" -> {
                Log.d("flutter", call.arguments.toString())
            }
        }
    }
}
