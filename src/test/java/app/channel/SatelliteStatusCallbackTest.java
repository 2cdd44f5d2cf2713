/*
 * Runs a real FlutterEngine under Robolectric and registers a handler on the Dart side of the
 * callback channel. It then checks what SatelliteStatusCallback sends when the satellite list
 * changes.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import android.location.GnssStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class SatelliteStatusCallbackTest {

    /** A satellite update crosses the engine's messenger to the Dart side with the location map. */
    @Test
    public void satelliteCountReachesDart() throws Exception {
        // Clears the static channel through reflection, so the manager starts without a channel
        // from an earlier test.
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        MethodChannelManager.instance.init2(engine.getDartExecutor().getBinaryMessenger(), "flutterCallbackMethodChannel");
        List<MethodCall> calls = new ArrayList<>();
        // Listens on the engine's Dart messenger under the same channel name, so messages the Java
        // side sends land in calls.
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "flutterCallbackMethodChannel")
                .setMethodCallHandler((call, result) -> calls.add(call));

        HashMap<String, Object> location = new HashMap<>();
        location.put("lat", 22.5);
        // Two satellites are added, so satelliteCount must be 2, and the lat entry from the
        // constructor's map must appear in the same arguments.
        new SatelliteStatusCallback(location).onSatelliteStatusChanged(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 28f, 40f, 80f, true, true, true, false, 0f, false, 0f)
                .build());

        assertEquals("syncLocationData", calls.get(0).method);
        assertEquals(2, ((Map<?, ?>) calls.get(0).arguments).get("satelliteCount"));
        assertEquals(22.5, ((Map<?, ?>) calls.get(0).arguments).get("lat"));
    }
}
