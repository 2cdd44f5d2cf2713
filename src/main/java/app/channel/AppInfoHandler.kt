/*
 * Serves account, VIP, key-value cache and storage-path lookups to the Dart side through one
 * method dispatch. Each branch reads what it needs through FileUtils2 or ReleaseRepository with
 * the shared context. It replaces empty values with a fixed default and answers through result
 * once. No branch keeps state between calls.
 */
package app.channel

import android.content.Context
import app.util.FileUtils2
import app.util.ReleaseRepository
import app.util.StringUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

class AppInfoHandler(val context: Context) : MethodChannel.MethodCallHandler {
    /**
     * 处理来自Dart端的方法调用
     *
     * @param call 方法调用对象，包含调用名称和参数
     * @param result 方法调用结果回调对象
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getUserInfo" -> {
                val user = HashMap<String, Any?>()
                var userID = FileUtils2.readInternalFile(context, "AccountUserId")
                if (StringUtils.isEmpty(userID)) {
                    // A missing account id is reported as "-1" here, whereas _statusInfo reports
                    // it as an empty string.
                    userID = "-1"
                }
                user["userID"] = userID
                var nickName = FileUtils2.readInternalFile(context, "AccountNickname")
                if (StringUtils.isEmpty(nickName)) {
                    nickName = ""
                }
                user["nickname"] = nickName
                var headerURL = FileUtils2.readInternalFile(context, "AccountHeadImg")
                if (StringUtils.isEmpty(headerURL)) {
                    headerURL = ""
                }
                user["headerURL"] = headerURL
                var vipLevel = FileUtils2.readInternalFile(context, "VipLevel")
                var isVIP = true
                // VIP is false when the stored level is empty or exactly "NONE"; any other
                // non-empty level counts as VIP.
                if (!StringUtils.isNotEmpty(vipLevel) || vipLevel == "NONE") {
                    isVIP = false
                }
                user["isVIP"] = isVIP
                // The expiry value is passed through as read, with no empty-string default as the
                // other fields get.
                user["vipExpiredDate"] = FileUtils2.readInternalFile(context, "VipExpiredDate")
                result.success(user)
            }

            "_getKeyValueCache" -> {
                val key: String? = call.argument("_key")
                val value: String? = FileUtils2.readInternalFile(context, key)
                // An empty result from the file read is answered as "", so Dart always gets a
                // string for this key.
                result.success(if (StringUtils.isEmpty(value)) "" else value)
            }

            "_setKeyValueCache" -> {
                val key: String? = call.argument("_key")
                val value: String? = call.argument("_value")
                FileUtils2.writeInternalFile(context, key, value)
                result.success(true)
            }

            "_getLocalStoragePath" -> {
                val dir: File = context.filesDir
                var path: String = dir.path
                // Derives the Flutter storage directory as a sibling of filesDir, e.g.
                // /data/user/0/pkg/files becomes /data/user/0/pkg/app_flutter. replace changes
                // every "/files" in the path, not only the last one.
                path = path.replace("/files", "/app_flutter")
                result.success(path)
            }

            "_clearFlightTimeCache" -> {
                ReleaseRepository.clearFlightDataCache(context)
                result.success(true)
            }

            "_statusInfo" -> {
                val info = HashMap<String, Any?>()
                var userID = FileUtils2.readInternalFile(context, "AccountUserId")
                if (StringUtils.isEmpty(userID)) {
                    userID = ""
                }
                info["_userId"] = userID
                // The cache object is sent as its toString() text, so Dart receives a string
                // rather than structured data.
                val flightTimeCache: String = ReleaseRepository.readFlightDataCache(context).toString()
                info["_flightTimeCache"] = flightTimeCache
                val vipLevel = FileUtils2.readInternalFile(context,"VipLevel")
                val isVIP = StringUtils.isNotEmpty(vipLevel) && vipLevel != "NONE"
                info["_isVIP"] = isVIP
                result.success(info)
            }
        }
    }

}
