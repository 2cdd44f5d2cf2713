/*
 * Starts GPS position and satellite-count tracking when Flutter calls this handler, and sends both
 * back over the shared method channel. Each call builds a fresh map, removes the listener and GNSS
 * callback left from an earlier call, then registers new ones that both write into that map. The
 * location listener only stores lat/lon. The satellite callback sets the count and sends the whole
 * map, so positions reach Flutter only when the satellite status changes.
 */
package app.channel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LocationChannelHandler(private val context: Context) : MethodChannel.MethodCallHandler {
    private var locationListener: LocationListener? = null
    private var satelliteCallback: SatelliteStatusCallback? = null
    override fun onMethodCall(call: MethodCall, methodResult: MethodChannel.Result) {
        val initialFields = mapOf<String, Any>(
            "lat" to 0.0,
            "lon" to 0.0,
            "satelliteCount" to 0
        )
        // Mutable copy of the defaults, so Flutter sees lat 0.0, lon 0.0 and 0 satellites until
        // the first fix or status update arrives.
        val sharedFields = HashMap(initialFields)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Nothing is sent back to Flutter when the permission is missing
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Unregistering first keeps repeated calls from stacking listeners that write into
            // stale maps.
            locationListener?.let { locationManager.removeUpdates(it) }
            satelliteCallback?.let { locationManager.unregisterGnssStatusCallback(it) }
            val listener = LocationListener { location ->
                putLocation(sharedFields, location)
            }
            // Asks for a fix at most every 1000 ms, with no minimum distance between fixes.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0.0f, listener)
            locationListener = listener
            val callback = SatelliteStatusCallback(sharedFields)
            locationManager.registerGnssStatusCallback(callback, Handler(Looper.getMainLooper()))
            satelliteCallback = callback
            methodResult.success(true)
        }
    }

    companion object {

        @JvmStatic
        fun putLocation(map: HashMap<String, Any>, location: Location) {
            val lat = location.latitude
            val lon = location.longitude
            Log.d("location", "获取到位置信息：$lat,$lon")
            map["lat"] = lat
            map["lon"] = lon
        }
    }
}
