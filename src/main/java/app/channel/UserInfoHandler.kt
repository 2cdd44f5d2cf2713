/*
 * Returns the account user ID and a VIP flag to Flutter, both read from internal files. A missing
 * or empty ID becomes an empty string. _isVIP is true only for a non-empty level other than
 * "NONE", so "GOLD" gives true, while "" or "NONE" give false.
 */
package app.channel

import android.content.Context
import app.util.FileUtils2
import app.util.StringUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UserInfoHandler(private val context: Context) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val info = HashMap<String, Any>()
        val accountUserId = FileUtils2.readInternalFile(context, "AccountUserId")
        info["_userId"] = if (StringUtils.isNullOrEmpty(accountUserId)) "" else accountUserId
        val vipLevel = FileUtils2.readInternalFile(context, "VipLevel")
        info["_isVIP"] = StringUtils.isNotEmpty(vipLevel) && vipLevel != "NONE"
        result.success(info)
    }
}
