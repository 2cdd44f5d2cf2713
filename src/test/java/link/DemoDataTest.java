/*
 * Checks ResponseBuilder's demo mode, which maps an MSP request and a firmware ordinal to a fixed
 * hex reply and publishes that reply to its property-change listeners. The second test shows the
 * command is found in both v1 and v2 request headers.
 */
package link;

import static org.junit.Assert.assertEquals;

import app.connection.FirmwareType;
import org.junit.Test;
import service.ResponseBuilder;

import java.util.ArrayList;
import java.util.List;

/** Demo mode: ResponseBuilder answers MSP requests without a device. */
public class DemoDataTest {

    @Test
    public void demoRepliesAndPublishesThem() {
        ResponseBuilder demo = new ResponseBuilder(null);
        List<Object> published = new ArrayList<>();
        demo.addPropertyChangeListener(evt -> published.add(evt.getNewValue()));
        // A v1 request for command 2 with no payload, for firmware BTFL; the reply returned and
        // the one published must be the same string.
        String reply = demo.getDemoData(new byte[]{'$', 'M', '<', 0, 2, 2}, FirmwareType.BTFL.ordinal());
        assertEquals("244D3E04024254464C1A", reply);
        assertEquals(List.of(reply), published);
    }

    /** The command is one byte at index 4 in v1 ($M<), two little-endian bytes at 4-5 in v2 ($X<). */
    @Test
    public void commandIsReadFromV1AndV2Headers() {
        ResponseBuilder demo = new ResponseBuilder(null);
        int inav = FirmwareType.INAV.ordinal();
        assertEquals("244D3E0402494E415616", demo.getDemoData(new byte[]{'$', 'M', '<', 0, 2, 2}, inav));
        // The v2 command bytes 2, 0 read little-endian as 2, so this frame gets the same reply as
        // the v1 frame for command 2.
        assertEquals(demo.getDemoData(new byte[]{'$', 'M', '<', 0, 2, 2}, inav),
                demo.getDemoData(new byte[]{'$', 'X', '<', 0, 2, 0, 0, 0, 0}, inav));
        // a wrong preamble byte or a high command byte selects no demo reply
        assertEquals("", demo.getDemoData(new byte[]{'$', 'M', '>', 0, 2, 2}, inav));
        // Bytes 2, 1 read little-endian as 2 + 1 × 256 = 258, which has no demo reply, so the
        // result is an empty string.
        assertEquals("", demo.getDemoData(new byte[]{'$', 'X', '<', 0, 2, 1, 0, 0, 0}, inav));
    }
}
