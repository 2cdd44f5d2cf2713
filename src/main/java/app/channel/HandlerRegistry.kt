/*
 * Keeps a process-wide map from names to handler instances, filled by registerHandlers with a
 * freshly built handler for each name. Because the values are typed Any, callers must cast an
 * entry before using it as a handler.
 */
package app.channel

import android.content.Context
import com.dorrelia.android.runcambf.methodCallHandler.GetSettingsCallHandler

/**
 * 处理器注册工具类
 * 用于管理和注册所有的MethodCallHandler
 */
abstract class HandlerRegistry {
    companion object{
        // 维护MethodChannel名称到处理器的映射关系
        val handlers = HashMap<String, Any>()

        /**
         * 注册所有处理器到映射表
         *
         * @param context 上下文
         */
        fun registerHandlers(context: Context) {

            handlers["shareGlobalInfo"] = ShareConnectHandler(context)
            handlers["feedBackHandler"] = FeedbackHandler(context)
            handlers["uuidHandler"] = SystemInfoHandler(context)
            handlers["uploadLogHandler"] = LogUploadHandler(context)
            handlers["commonFunctionHandler"] = CommonFunctionHandler(context)
            handlers["_dataSampling"] = CommonFunctionHandler(context)
            handlers["FlutterLogMethod"] = CommonFunctionHandler(context)
            handlers["getLocation"] = LocationChannelHandler(context)
            handlers["_getUserInfo"] = UserInfoHandler(context)
            handlers["_getKeyValueCache"] = AppInfoHandler(context)
            handlers["_getLocalStoragePath"] = AppInfoHandler(context)
            handlers["getUserInfo"] = AppInfoHandler(context)
            handlers["_setKeyValueCache"] = AppInfoHandler(context)
            handlers["_clearFlightTimeCache"] = AppInfoHandler(context)
            handlers["_statusInfo"] = AppInfoHandler(context)
            handlers["bt2WifiConnected"] = ConnectStateHandler(context)
            handlers["bleConnected"] = ConnectStateHandler(context)
            handlers["blackboxAnalyzer"] = BlackboxAnalyzerHandler(context)
            handlers["getSettingsFinished"] = GetSettingsCallHandler(context)
            handlers["getDemoData"] = DemoDataHandler(context)
        }
    }
}
