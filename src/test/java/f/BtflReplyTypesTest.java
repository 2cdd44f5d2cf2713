/*
 * Feeds BTFL demo replies through the same parsing path a connected board's replies take. For each
 * command code, a request frame is built with MspProtocol.buildFrame, ResponseBuilder answers it
 * with hex demo data, and MspProtocol.startListening parses that data and posts the result to a
 * handler keyed by message code. The test then casts each stored object to the types the screens
 * use. A second test calls MspResponseParser.handleReply directly with a 33-byte payload.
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
import fc.config.AccelData;
import fc.config.AxisTuning;
import fc.config.AxisValues;
import fc.config.ChannelMapping;
import fc.config.DigitalSettings;
import fc.config.RcRange;
import fc.config.RcTuningSettings;
import fc.config.SensorSnapshot;
import fc.config.StickMapping;
import fc.config.Vector3;
import fc.config.VideoAdjustments;
import model.AdvancedSettings;
import model.EscSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.ResponseBuilder;

/** The BTFL demo replies, parsed, are the types the btfl screens cast them to, with the values in their slots. */
@RunWith(RobolectricTestRunner.class)
public class BtflReplyTypesTest {

    @Test
    public void btflRepliesReachTheScreensTypes() {
        Map<Integer, Object> replies = new HashMap<>();
        // Only the latest object per code is kept, because put overwrites; msg.what is the command
        // code, as the lookups below assume.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.put(msg.what, msg.obj);
            }
        };
        // The shared static buffer is emptied first so that leftover text from another test cannot
        // join the first frame.
        MspProtocol.inputBuffer = "";
        ResponseBuilder demo = new ResponseBuilder(RuntimeEnvironment.getApplication());
        for (int code : new int[]{1, 2, 3, 34, 38, 44, 54, 61, 75, 90, 92, 94, 105, 106, 110, 125, 126, 132, 184}) {
            String hex = demo.getDemoData(MspProtocol.buildFrame(code, null), FirmwareType.BTFL.ordinal());
            MspProtocol.startListening(RuntimeEnvironment.getApplication(), hex, handler);
            // Parsing posts to the main looper; idling after each code delivers that reply before
            // the next frame is fed in.
            shadowOf(Looper.getMainLooper()).idle();
        }
        RcRange range = (RcRange) ((List) replies.get(34)).get(0);              // box, aux, start, end
        assertEquals(36, range.getRcMid());
        assertEquals(48, range.getRcDeadband());
        SensorSnapshot rx = (SensorSnapshot) replies.get(44);                     // provider, stick max/center/min
        assertEquals(2, rx.getAccX());
        assertEquals(1900, rx.getAccY());
        assertEquals(1050, rx.getGyroX());
        AxisValues arming = (AxisValues) replies.get(61);                         // disarm delay, kill switch, small angle
        assertEquals(25, arming.getYaw());
        AxisTuning failsafe = (AxisTuning) replies.get(75);
        assertEquals(1000, failsafe.getYaw());                                    // failsafe throttle
        assertEquals(100, failsafe.getExpo());                                    // throttle-low delay
        EscSettings esc = (EscSettings) replies.get(90);
        assertEquals(480, esc.getPwmFrequency());
        assertEquals(4.5f, esc.getIdleThrottle(), 0.001f);
        assertEquals(300, ((AdvancedSettings) replies.get(92)).getTpaBreakpoint()); // gyro notch cutoff
        assertTrue(replies.get(92) instanceof RcTuningSettings);                 // the PID screen's type too
        assertEquals(1500, ((ChannelMapping) ((List) replies.get(105)).get(0)).getFunction());
        StickMapping deadband = (StickMapping) replies.get(125);
        assertEquals(50, deadband.getThrottleChannel());                          // 3D throttle deadband
        assertTrue(replies.get(38) instanceof Vector3);
        assertTrue(replies.get(94) instanceof DigitalSettings);
        assertTrue(replies.get(126) instanceof VideoAdjustments);
        assertTrue(replies.get(184) instanceof AccelData);
        // the Butterflight/EmuFlight tabs' types
        assertEquals(25, ((q9.DisarmInfo) replies.get(61)).getArmingDegrees());   // small angle
        assertEquals(2.18f, ((q9.BatteryInfo) replies.get(110)).getVoltage(), 0.001f); // hundredths from API 1.41
        assertTrue(((List) replies.get(54)).get(0) instanceof q9.SerialPortInfo);
        assertTrue(replies.get(106) instanceof q9.GpsData);
        assertTrue(replies.get(126) instanceof q9.OrientationInfo);
        assertTrue(replies.get(132) instanceof q9.GpsInfo);
        assertTrue(replies.get(184) instanceof q9.DshotBeaconInfo);
        // Clears shared parser state so that the next test does not start with this test's last
        // message.
        MspProtocol.setLastMessage("");
    }

    @Test
    public void pidReplyWithElevenBanksKeepsTheLastBank() {
        Map<Integer, Object> replies = new HashMap<>();
        // replyHandler is a static field; it is set here and reset to null at the end so that
        // later tests do not post into this map.
        MspResponseParser.replyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.put(msg.what, msg.obj);
            }
        };
        StringBuilder hex = new StringBuilder();
        // The payload bytes run from 0x00 to 0x20 in order, so each value equals its index: bank
        // 10 starts at byte 30, and its third entry is byte 32, hence pids[10][2] == 32.
        for (int i = 0; i < 33; i++) hex.append(String.format("%02x", i));      // 11 banks of P, I, D
        MspResponseParser.handleReply(112, 33, hex.toString());
        shadowOf(Looper.getMainLooper()).idle();
        int[][] pids = (int[][]) replies.get(112);
        assertEquals(32, pids[10][2]);
        MspResponseParser.replyHandler = null;
    }
}
