/*
 * Answers every call on its channel with true, without reading the method name or the arguments
 * and without doing any other work.
 */
package app.channel

import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class BlackboxAnalyzerHandler(val context: Context) : MethodChannel.MethodCallHandler {
    /**
     * 处理来自Dart端的方法调用
     *
     * @param call 方法调用对象，包含调用名称和参数
     * @param result 方法调用结果回调对象
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.success(true)
    }
}
