package app.channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

object MethodChannelManager {

    /** The Java callers' name for this object. */
    @JvmField
    val instance: MethodChannelManager = this

    /** The name the Java callers written against a companion object use. */
    @JvmField
    val Companion: MethodChannelManager = this

    private var channel: MethodChannel? = null

    fun getChannel(): MethodChannel {
        return channel ?: throw IllegalStateException("MethodChannelManager not initialized. Call init() first.")
    }

    /**
     * Only the first call creates the channel; later calls with a different messenger or name are
     * ignored.
     */
    fun init2(messenger: BinaryMessenger, channelName: String) {
        if (channel == null) {
            channel = MethodChannel(messenger, channelName)
        }
    }
}
