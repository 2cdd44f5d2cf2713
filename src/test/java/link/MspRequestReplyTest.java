/*
 * Feeds hex text into MspProtocol.startListening, which keeps it in the static inputBuffer, cuts
 * whole MSP replies out of the stream, checks their checksums and posts one Message per good reply
 * to the given handler. Each test empties inputBuffer first, because it carries partial frames
 * over from one call to the next. collector and read use the main looper, which read idles so that
 * posted replies are delivered before the asserts run.
 */
package link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.msp.MspProtocol;
import device.FlightControllerStandIn;
import app.config.VersionUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** MSP job: a request framed by MspProtocol, answered by the device stand-in, read back and parsed. */
@RunWith(RobolectricTestRunner.class)
public class MspRequestReplyTest {

    /**
     * Shared by all tests; collector clears it so each test sees only its own replies.
     */
    static List<Message> replies = new ArrayList<>();

    static Handler collector() {
        replies.clear();
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original after handleMessage
                // returns.
                replies.add(Message.obtain(msg));
            }
        };
    }

    static void read(String hex, Handler handler) {
        MspProtocol.startListening(RuntimeEnvironment.getApplication(), hex, handler);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void apiVersionRequestIsAnsweredAndParsed() throws Exception {
        MspProtocol.inputBuffer = "";
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            // FlightControllerStandIn's answer to an API version request, command 1 with no
            // payload.
            byte[] reply = fc.answer(MspProtocol.buildFrame(1, null));
            read(MspProtocol.toHexString(reply), collector());
        }
        assertEquals(1, replies.size());
        // what equals 1, the command that was requested.
        assertEquals(1, replies.get(0).what);
        assertTrue(String.valueOf(replies.get(0).obj), String.valueOf(replies.get(0).obj).endsWith("API Version: 1.46.0"));
        // later replies' version checks read it
        assertTrue(VersionUtils.isVersionAtLeast("API", "1.46.0"));
        assertFalse(VersionUtils.isVersionAtLeast("API", "1.47.0"));
        MspProtocol.setLastMessage("");
    }

    /** Replies are cut out of the stream whole: noise before '$' dropped, split frames joined, bad checksums dropped. */
    @Test
    public void streamIsCutIntoFramesAndBadOnesAreDropped() {
        MspProtocol.inputBuffer = "";
        Handler handler = collector();
        String v1 = "244D3E030304050001";                 // firmware version 4.5.0, XOR 01
        byte[] v2 = {'$', 'X', '>', 0, 3, 0, 3, 0, 4, 6, 1, 0};
        // CRC-8 over indexes 3 to 10, from the flag byte through the payload.
        v2[11] = MspProtocol.crc8Range(v2, 3, 11);
        String v2hex = MspProtocol.toHexString(v2);
        // Noise bytes and only the first 7 hex characters of the v1 reply, so no frame is complete
        // yet and nothing is posted.
        read("00FF" + v1.substring(0, 7), handler);
        assertEquals(0, replies.size());
        // The rest of v1 completes the frame kept in inputBuffer and v2 follows whole, so the
        // count is 2.
        read(v1.substring(7) + v2hex + "244D3E030304050101", handler); // the last one's XOR is wrong
        assertEquals(2, replies.size());
        assertTrue(String.valueOf(replies.get(0).obj).endsWith("version: 4.5.0"));
        assertTrue(String.valueOf(replies.get(1).obj).endsWith("version: 4.6.1"));
    }

    /** A stray '$' that no 'M' or 'X' follows is noise: the reply after it still comes through. */
    @Test
    public void strayDollarDoesNotHoldBackTheNextReply() {
        MspProtocol.inputBuffer = "";
        Handler handler = collector();
        // 24 is '$' but 01 is neither 'M' nor 'X', so the parser has to skip it and still find the
        // reply behind it.
        read("2401" + "244D3E030304050001", handler);
        assertEquals(1, replies.size());
        assertTrue(String.valueOf(replies.get(0).obj).endsWith("version: 4.5.0"));
    }
}
