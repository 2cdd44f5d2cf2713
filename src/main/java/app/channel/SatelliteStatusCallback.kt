/*
 * On each GNSS status change, stores the satellite count in the shared map and sends the whole
 * map, including the latest lat/lon, to Flutter as syncLocationData.
 */
package app.channel

import android.location.GnssStatus
import android.util.Log

/**
 * 卫星数量
 */
class SatelliteStatusCallback(private val map: HashMap<String, Any>) : GnssStatus.Callback() {
    override fun onSatelliteStatusChanged(status: GnssStatus) {
        super.onSatelliteStatusChanged(status)
        val satelliteCount = status.satelliteCount
        Log.d("location", "获取到卫星数量：$satelliteCount")
        map["satelliteCount"] = satelliteCount
        // getChannel throws IllegalStateException if init2 has not created the channel yet.
        MethodChannelManager.getChannel().invokeMethod("syncLocationData", map)
    }
}
