/*
 * A process-wide singleton that routes connection and data events to the Wi-Fi, BLE and USB
 * services, and sends outgoing commands over whichever transport is active. initialize must run
 * first, because the context, services and handler are lateinit and every other member reads them.
 * propertyChange receives published events and, only when the context is a MainActivity, handles
 * them on the UI thread. It records attach and detach in connectDeviceInfo and
 * BaseMainActivity.isConnected, then forwards payloads. Outgoing requests read
 * connectDeviceInfo.connectionType to pick a transport, while incoming Wi-Fi command bytes are
 * buffered in wifiService.cmdCacheData and decoded by decodeNextPacket.
 */
package service

import com.hoho.android.usbserial.driver.UsbSerialPort
import app.network.socket.WifiSocketClient
import app.network.socket.CommandWifiClient
import connection.ConnectionType
import device.ConnectDeviceInfo
import com.google.protobuf.ByteString as BinaryPayload
import app.msp.MspProtocol
import app.util.FileUtils
import app.util.ThreadPool
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dorrelia.android.runcambf.BaseMainActivity
import com.dorrelia.android.runcambf.MainActivity
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

@SuppressLint("StaticFieldLeak")
object ConnectHelper : PropertyChangeListener {
    val TAG: String = ConnectHelper::class.java.simpleName
    private lateinit var context: Context
    private lateinit var mWifiService: WifiService
    private lateinit var mBluetoothLeService: BleGattClient
    private lateinit var mOTGService: UsbConnection
    private lateinit var mDemoService: ResponseBuilder
    private lateinit var mHandler: Handler

    /**
     * Its connectionType is the single switch that passthroughRequest and commandRequest read to
     * choose a transport; null means no device is connected.
     */
    var connectDeviceInfo: ConnectDeviceInfo = ConnectDeviceInfo()

    val wifiService: WifiService get() = mWifiService
    val otgService: UsbConnection get() = mOTGService
    val bleService: BleGattClient get() = mBluetoothLeService
    val demoService: ResponseBuilder get() = mDemoService

    override fun propertyChange(evt: PropertyChangeEvent?) {
        // If the context is anything other than a MainActivity, mainActivity stays null and the
        // whole event is dropped; before initialize, reading context throws.
        var mainActivity: MainActivity? = null
        if (context is MainActivity) {
            mainActivity = context as MainActivity
        }
        mainActivity?.runOnUiThread {
            // 没有事件时无需处理
            if (evt == null) return@runOnUiThread
            // A detach arrives as the old value being the transport object and the new value null;
            // each branch clears the matching service handle and the global connected flag.
            if (evt.oldValue is BluetoothGatt && evt.newValue == null) {
                bleService.isConnected = false
                BaseMainActivity.isConnected = false
            }
            if (evt.oldValue is CommandWifiClient && evt.newValue == null) {
                connectDeviceInfo.connectionType = null
                wifiService.setCommandWifiClient(null)
                BaseMainActivity.isConnected = false
            }
            if (evt.oldValue is WifiSocketClient && evt.newValue == null) {
                connectDeviceInfo.connectionType = null
                wifiService.setPassthroughWifiClient(null)
                BaseMainActivity.isConnected = false
            }
            if (evt.oldValue is UsbSerialPort && evt.newValue == null) {
                connectDeviceInfo.connectionType = null
                otgService.setHandler(null)
                BaseMainActivity.isConnected = false
            }
            // 设置数据给到 BleGattClient 进行报文组装
            if (evt.newValue is BluetoothGatt) {
                bleService.isConnected = true
                BaseMainActivity.isConnected = true
                // After a BLE attach, passthroughRequest and commandRequest route to BLE.
                connectDeviceInfo.connectionType = ConnectionType.BLE
                bleService.setGatt(evt.newValue as BluetoothGatt)
            } else if (this.isBluetoothLeServiceList(evt.newValue)) {
                // The unchecked cast relies on isBluetoothLeServiceList, which has already checked
                // every element's type.
                bleService.discoverCharacteristics(evt.newValue as List<BluetoothGattService>)
            } else if (evt.propertyName == "flutter_blue_plus" && evt.newValue is Map<*, *>) {
                // BLE characteristic data arrives under the flutter_blue_plus property name as a
                // map of strings to byte arrays.
                bleService.onCharacteristicData(evt.newValue as Map<String, ByteArray>)
            }
            // 设置数据给到 服务层进行报文组装
            if (evt.newValue is CommandWifiClient) {
                // This chain is separate from the BLE chain above, so the payload fallback in the
                // final else runs whenever the new value is none of these three transport types.
                FileUtils.writeLog("ConnectHelper 收到 CommandWifiClient")
                connectDeviceInfo.connectionType = ConnectionType.WIFI
                wifiService.setCommandWifiClient(evt.newValue as CommandWifiClient)
                BaseMainActivity.isConnected = true
            } else if (evt.newValue is WifiSocketClient) {
                FileUtils.writeLog("ConnectHelper 收到 PassthroughWifiClient")
                connectDeviceInfo.connectionType = ConnectionType.WIFI
                wifiService.setPassthroughWifiClient(evt.newValue as WifiSocketClient)
                BaseMainActivity.isConnected = true
            } else if (evt.newValue is UsbSerialPort) {
                connectDeviceInfo.connectionType = ConnectionType.USB
                otgService.setHandler(evt.newValue as UsbSerialPort)
                BaseMainActivity.isConnected = true
            } else {
                // 各个设备自行实现的监听
                if (evt.newValue is ByteArray) {
                    // Raw byte arrays from any publisher are written to the USB connection
                    // whatever the current connectionType is.
                    Log.d("usbDebug", evt.newValue.toString())
                    otgService.sendData(evt.newValue as ByteArray)
                } else if (evt.newValue is Network) {
                    // The Network is republished to Wi-Fi listeners with a null old value, so
                    // PropertyChangeSupport always delivers it.
                    wifiService.propertyChangeSupport.firePropertyChange(
                        "WIFI_ACTION_DATA",
                        null,
                        evt.newValue as Network
                    )
                } else {
                    // 来自 wifi 的报文解析
                    if (evt.propertyName == "flutter_lib_wifi" && evt.newValue is Map<*, *>) {
                        val map = evt.newValue as Map<*, *>
                        // Wi-Fi maps are ignored unless the current connection type is WIFI.
                        if (connectDeviceInfo.connectionType == ConnectionType.WIFI) {
                            if (map.containsKey("CMD Message")) {
                                // Command bytes are appended to the shared cache one by one, and
                                // decoding is deferred instead of being done per chunk.
                                val bytes = map["CMD Message"] as ByteArray
                                for (b in bytes) {
                                    wifiService.cmdCacheData.add(b)
                                }
                                // After 100 ms on the main looper, decoding starts only if bytes
                                // remain and no decode is running. If three chunks arrive within
                                // 100 ms, the first callback drains the whole cache, and the other
                                // two find it empty and do nothing.
                                mHandler.postDelayed({
                                    if (wifiService.cmdCacheData.isNotEmpty() && !wifiService.isParseBlackboxData) {
                                        wifiService.isParseBlackboxData = true
                                        decodeNextPacket()
                                    }
                                }, 100)
                                // Returning here means a map that also carries a Passthrough
                                // Message is not broadcast in the same event.
                                return@runOnUiThread
                            }
                            if (map.containsKey("Passthrough Message")) {
                                // Passthrough bytes bypass the cache and are broadcast straight
                                // away.
                                wifiService.broadcastUpdate(map["Passthrough Message"] as ByteArray?)
                                return@runOnUiThread
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes packets from wifiService.cmdCacheData one after another and publishes each non-null
     * result as WIFI_ACTION_DATA. A null result does not stop the loop: it recurses until the
     * cache is empty, then clears isParseBlackboxData so a later delayed callback can start again.
     */
    fun decodeNextPacket() {
        val decodedPacket = wifiService.decodePacket()
        if (decodedPacket != null) {
            wifiService.propertyChangeSupport.firePropertyChange(
                "WIFI_ACTION_DATA",
                null,
                decodedPacket
            )
        }
        if (wifiService.cmdCacheData.isNotEmpty()) {
            // 继续处理剩余的字节数据
            decodeNextPacket()
        } else {
            wifiService.isParseBlackboxData = false
        }
    }


    /**
     * 发送透传数据
     */
    fun passthroughRequest(bytes: ByteArray) {
        // Wi-Fi writes through the passthrough client and BLE through writeData; USB and no
        // connection only log a warning.
        when (connectDeviceInfo.connectionType) {
            ConnectionType.WIFI -> {
                // With no passthrough client set, the bytes are dropped without any log.
                wifiService.getPassthroughWifiClient()?.writeBytes(bytes, 0)
            }

            ConnectionType.BLE -> {
                bleService.writeData(bytes)
            }

            else -> Log.w(TAG, "onPassthroughRequest => 设备未连接")
        }
    }

    /**
     * 发送指令数据
     */
    fun commandRequest(cmd: Int, param: Any?) {
        // Over Wi-Fi the command is framed by encodePacket with a ByteString payload: byte arrays
        // are copied as they are, strings become UTF-8 bytes, and anything else, null included,
        // gets an empty payload.
        when (connectDeviceInfo.connectionType) {
            ConnectionType.WIFI -> {
                var bytes: ByteArray? = null
                if (param is ByteArray) {
                    bytes = wifiService.encodePacket(cmd, BinaryPayload.copyFrom(param))
                } else if (param is String) {
                    bytes = param.toByteArray()
                    bytes = wifiService.encodePacket(cmd, BinaryPayload.copyFrom(bytes))
                } else if (!(param is String || param is ByteArray)) {
                    bytes = wifiService.encodePacket(cmd, BinaryPayload.EMPTY)
                }

                // With no command client set, nothing is sent.
                wifiService.getCommandWifiClient()?.writeBytes(bytes)
            }

            ConnectionType.BLE -> {
                // BLE forwards only string parameters; byte arrays and other values go out as a
                // null parameter.
                if (param is String) {
                    bleService.sendCommand(cmd, param)
                } else {
                    bleService.sendCommand(cmd, null)
                }
            }

            else -> {
                FileUtils.writeLog("设备未连接,无法发送指令")
                Log.w(TAG, "onCommandRequest => 设备未连接")
            }
        }
    }

    /**
     * 逐行发送CLI命令
     */
    class PassthroughWriter(@JvmField val value: Any, private val callback: Callback?) : Runnable {
        /**
         * Runs on a ThreadPool thread. Each line gets a carriage return and is followed by a 100
         * ms pause so the device can handle it before the next one. The callback is invoked once
         * all lines have been sent.
         */
        override fun run() {
            // value must be a CharSequence; anything else throws ClassCastException on the pool
            // thread, and the callback never fires.
            val msg = value as CharSequence
            // Splitting on newline and dropping trailing empty pieces means "a\nb\n" sends two
            // lines, while blank lines in the middle are still sent as empty lines.
            for (item in msg.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                // Locking on this runnable only excludes other threads running the same instance;
                // two separate writers can still interleave their lines.
                synchronized(this) {
                    var bytes = item.toByteArray()
                    bytes = MspProtocol.appendCarriageReturn(bytes)

                    passthroughRequest(bytes)

                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        // An interrupt is only printed, so the loop goes on sending the remaining
                        // lines.
                        e.printStackTrace()
                    }
                }
            }
            callback?.onComplete()
        }
    }

    /**
     * For string input this is called on the pool thread; for byte arrays it is called on the
     * caller's thread.
     */
    interface Callback {
        fun onComplete()
    }

    /**
     * 发送CLI指令
     */
    fun sendCliCommand(value: Any?, callback: Callback?) {
        // Null and values that are neither String nor ByteArray are ignored, and the callback is
        // not called.
        if (value == null) {
            return
        }
        if (value is String) {
            ThreadPool.execute(
                PassthroughWriter(
                    value,
                    callback
                )
            )
        } else if (value is ByteArray) {
            // A byte array is sent as one passthrough write on the caller's thread, with no pause.
            passthroughRequest(
                MspProtocol.appendCarriageReturn(value)
            )
            callback?.onComplete()
        }
    }

    /**
     * Calling this again replaces every service with a new instance; the handler is bound to the
     * main looper, so deferred Wi-Fi decoding runs on the main thread.
     */
    fun initialize(context: Context) {
        this.context = context
        mWifiService = WifiService(context)
        mBluetoothLeService = BleGattClient(context)
        mOTGService = UsbConnection(context)
        mDemoService = ResponseBuilder(context)
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Returns true for any List whose elements are all BluetoothGattService, an empty list
     * included, and false for anything that is not a List.
     */
    fun isBluetoothLeServiceList(obj: Any?): Boolean {
        if (obj is List<*>) {
            return obj.all { it is BluetoothGattService }
        }
        return false
    }
}
