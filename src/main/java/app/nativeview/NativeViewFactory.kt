/*
 * Supplies Flutter with an Android platform view that hosts a native fragment chosen from the
 * creation arguments. The factory builds each NativeView with the context and messenger it was
 * constructed with, and that context must be a FragmentActivity. NativeView's init reads keys such
 * as modeType, pageType and mode from a map argument, picks a fragment and commits a replace
 * transaction into its own FrameLayout. Dispose later removes that fragment and runs the pending
 * transactions at once.
 */
package app.nativeview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.pelritra.PelritraHostFragment
import app.pelritra.FlasherContainerFragment
import app.pelritra.InavTabsFragment
import connection.ConnectionType
import com.dorrelia.android.FCFragment.BLHeliConfiguratorFragment
import com.dorrelia.android.FCFragment.BlackboxAnalyzerActivity
import com.dorrelia.android.FCFragment.CLFLMainFragment
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import service.ConnectHelper

class NativeViewFactory(private val context: Context, private val messenger: BinaryMessenger) : PlatformViewFactory(
    StandardMessageCodec.INSTANCE
) {
    /**
     * Uses the stored context rather than the parameter, so the activity given at construction
     * hosts every view, and viewId is not used.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return NativeView(this.context, this.messenger, args)
    }

    private class NativeView(context: Context, binaryMessenger: BinaryMessenger, args: Any?) :
        PlatformView,
        BasicMessageChannel.MessageHandler<Any> {
        /**
         * Gets a generated id in init so the fragment transaction below can target this container.
         */
        val container: FrameLayout = FrameLayout(context)
        private val fragmentManager: FragmentManager
        private val messenger: BinaryMessenger

        private val channel: BasicMessageChannel<Any>
        private var fragment: Fragment? = null

        init {
            container.id = View.generateViewId()
            // The cast throws ClassCastException if the stored context is not a FragmentActivity.
            fragmentManager = (context as FragmentActivity).supportFragmentManager
            messenger = binaryMessenger

            // Every NativeView registers on the same channel name, and a Flutter channel keeps one
            // handler per name, so the most recently created view's handler is the one in place.
            channel = BasicMessageChannel(
                binaryMessenger,
                "native_platform_view_messageChannel",
                StandardMessageCodec.INSTANCE
            )
            channel.setMessageHandler(this)

            // Args that are not a map, including null, leave fragment null, so nothing is shown
            // and dispose does nothing.
            if (args is HashMap<*, *>) {
                val params =
                    args as? Map<String, Any>
                // Missing or non-String values become empty strings, so an absent or unknown
                // modeType matches no branch and no fragment is added.
                var modeType = params?.get("modeType") as? String ?: ""
                var pageType = params?.get("pageType") as? String ?: ""
                var mode = params?.get("mode") as? String ?: ""
                // Only the exact value "demo" switches the shared connection info to demo mode,
                // and any other value leaves it unchanged.
                if (mode.isNotEmpty() && mode == "demo") {
                    ConnectHelper.connectDeviceInfo.setConnectionType(ConnectionType.DEMO)
                }

                when (modeType) {
                    "BTFL" -> {
                        fragment = PelritraHostFragment(pageType)
                    }

                    "INAV" -> {
                        fragment = InavTabsFragment(pageType)
                    }

                    "CLFL" -> {
                        fragment = CLFLMainFragment()
                    }

                    "upgradeBluetooth" -> {
                        // 准备Arguments
                        val flasherArgs = Bundle().apply {
                            putBoolean("extra_aging_test", params?.get("agingTest") as? Boolean ?: false)
                            // The mode is passed as its ordinal, so the receiving fragment must
                            // map it back using the same enum order.
                            putInt("extra_fragment_type", FlasherContainerFragment.FlasherMode.bluetoothUpgrade.ordinal)
                            putBoolean("extra_upgrade_bt2wifi", params?.get("isForWifi") as? Boolean ?: false)
                        }
                        
                        // 创建容器Fragment
                        fragment = FlasherContainerFragment().apply {
                            arguments = flasherArgs
                        }
                    }
                    
                    "upgradeFirmware" -> {
                        // 准备Arguments
                        val upgradeArgs = Bundle().apply {
                            putString("extra_flash_type", params?.get("flashType") as? String ?: "")
                            putInt("extra_fragment_type", FlasherContainerFragment.FlasherMode.firmwareUpgrade.ordinal)
                            putBoolean("extra_upgrade_bt2wifi", params?.get("isForWifi") as? Boolean ?: false)
                            
                            // 传递设备标识符
                            val vendorIdentifier = params?.get("vendorIdentifier") as? String
                            // A missing identifier is stored as an empty string rather than left
                            // out of the bundle.
                            putString("extra_init_connect_device", vendorIdentifier ?: "")
                        }
                        
                        // 创建容器Fragment
                        fragment = FlasherContainerFragment().apply {
                            arguments = upgradeArgs
                        }
                    }
                    
                    "escConfigure" -> {
                        // 创建ESC调参容器Fragment
                        val escArgs = Bundle().apply {
                            putInt("extra_fragment_type", FlasherContainerFragment.FlasherMode.escConfigure.ordinal)
                        }
                        
                        fragment = FlasherContainerFragment().apply {
                            arguments = escArgs
                        }
                    }
                    
                    "escMotorTest" -> {
                        var sp = Bundle()
                        sp.putInt("param.currentPage", 3)
                        // Here the arguments are set after construction, which still happens
                        // before the commit below adds the fragment.
                        fragment = BLHeliConfiguratorFragment()
                        fragment?.setArguments(sp)
                    }

                    "blackboxAnalyzer" -> {
                        fragment = BlackboxAnalyzerActivity()
                    }
                }
                // Only a branch that assigned a fragment reaches the transaction.
                fragment?.let {
                    // Commit is asynchronous, and when it runs the FragmentManager must find a
                    // view with the container's id in the activity, or it throws
                    // IllegalArgumentException.
                    fragmentManager.beginTransaction().replace(this@NativeView.container.id, it).commit()
                }
            }
        }

        override fun getView(): View {
            return container
        }

        override fun dispose() {
            // 移除Fragment
            fragment?.let {
                fragmentManager.beginTransaction().remove(it).commit()
                // Runs the removal synchronously, so the fragment is detached before Flutter
                // discards the container view.
                fragmentManager.executePendingTransactions()
            }
        }

        override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        }
    }
}
