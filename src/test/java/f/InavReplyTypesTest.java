/*
 * Follows the same flow as the BTFL check, but with FirmwareType.INAV. For each listed code, the
 * request frame gets INAV demo data from ResponseBuilder, MspProtocol.startListening parses it and
 * posts the object to the handler, and the test reads the stored objects back by code. It checks
 * field values, and that each object can be cast to the types the INAV screens use, including the
 * older model classes.
 */
package f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.connection.FirmwareType;
import app.msp.MspProtocol;
import fc.config.AdjustmentState;
import fc.config.ChannelMapping;
import fc.config.ChannelSettings;
import fc.config.OsdAlarmsConfig;
import fc.config.LogBuffer;
import fc.config.ModeSettings;
import fc.config.PidGains2;
import fc.config.RateProfile2;
import fc.config.RcTuningV2;
import fc.config.StickMapping;
import fc.config.TelemetryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.ResponseBuilder;

/** The INAV demo replies, parsed, are the types the INAV screens cast them to, with the values in their slots. */
@RunWith(RobolectricTestRunner.class)
public class InavReplyTypesTest {

    @Test
    public void inavRepliesReachTheScreensTypes() {
        Map<Integer, Object> replies = new HashMap<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.put(msg.what, msg.obj);
            }
        };
        // Emptied first because inputBuffer is a static field shared with other tests; leftover
        // text would otherwise be parsed together with the first frame.
        MspProtocol.inputBuffer = "";
        ResponseBuilder demo = new ResponseBuilder(RuntimeEnvironment.getApplication());
        for (int code : new int[]{1, 2, 3, 44, 52, 54, 66, 96, 105, 124, 125, 4105, 8194, 8195, 8199, 8208, 8212, 8214}) {
            String hex = demo.getDemoData(MspProtocol.buildFrame(code, null), FirmwareType.INAV.ordinal());
            MspProtocol.startListening(RuntimeEnvironment.getApplication(), hex, handler);
            // Drains the posted reply before the next code, so every code's object is in the map
            // when the loop ends.
            shadowOf(Looper.getMainLooper()).idle();
        }

        TelemetryRecord analog = (TelemetryRecord) replies.get(8194);
        assertEquals(1, analog.getFlightMode());                    // cells: flags 0x1C >> 4
        assertEquals(0.17f, analog.getAltitude(), 0.001f);         // amperage 0x11 / 100
        RateProfile2 misc = (RateProfile2) replies.get(8195);
        assertEquals(1500, misc.getMidRc());
        assertEquals(1850, misc.getMaxThrottle());
        assertEquals(5, misc.getGpsSbasMode());
        RcTuningV2 rates = (RcTuningV2) replies.get(8199);
        assertEquals(1500, rates.getDynamicThrBreakpoint());
        assertEquals(0.7f, rates.getRcExpo(), 0.001f);
        assertEquals(1000, ((OsdAlarmsConfig) replies.get(8212)).dist);
        assertEquals(0, ((ChannelSettings) replies.get(8214)).getMode());
        assertTrue(replies.get(96) instanceof PidGains2);
        assertTrue(replies.get(44) instanceof ModeSettings);
        assertTrue(replies.get(125) instanceof StickMapping);
        // Codes 54, 4105, 52 and 105 reply with lists; get(0) reads the first entry and throws if
        // a list came back empty.
        assertEquals(20, ((LogBuffer) ((List) replies.get(54)).get(0)).getIdentifier());
        assertEquals("[MSP]", ((LogBuffer) ((List) replies.get(4105)).get(0)).getName());
        assertTrue(((List) replies.get(52)).get(0) instanceof AdjustmentState);
        assertTrue(((List) replies.get(105)).get(0) instanceof ChannelMapping);
        // the oldest INAV main and motors screens' types
        assertEquals(1, ((model.BatteryInfo) replies.get(8194)).getCellCount());
        assertEquals(1850, ((model.MotorConfig) replies.get(8195)).getMaxThrottle());
        assertEquals(3, ((model.BoardConfig) replies.get(66)).getMixerType());
        assertEquals(1460, ((model.RcData) replies.get(124)).getThrottle());   // 3D neutral
        assertTrue(replies.get(8208) instanceof model.MixerConfig);
        // Resets the parser's last message so that later tests start without it.
        MspProtocol.setLastMessage("");
    }
}
