/*
 * Pins down MspProtocol's framing. buildFrame picks v1 ($M<) for small commands and v2 ($X<) above
 * 254. verifyChecksum checks a hex reply's XOR or CRC-8, and frameLength reads a frame's total
 * length from its size field. MspResponseParser's readers take little-endian values off the front
 * of the shared payloadHex string.
 */
package link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.msp.MspProtocol;
import f.MspResponseParser;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** MSP framing rules: v1/v2 frames, their checksums and lengths, and the little-endian readers. */
public class MspFramingRulesTest {

    @Test
    public void v1RequestCarriesSizeCommandPayloadAndXor() {
        byte[] frame = MspProtocol.buildFrame(100, List.of(1, 2));
        // The XOR covers size, command and payload: 2 ^ 100 ^ 1 ^ 2 = 0x65.
        assertArrayEquals(new byte[]{'$', 'M', '<', 2, 100, 1, 2, 0x65}, frame);
    }

    @Test
    public void v2RequestAbove254HasLittleEndianCommandAndLengthAndCrc8() {
        byte[] frame = MspProtocol.buildFrame(0x1004, List.of(0x41, 0));
        // v2 layout: flag 0, command 0x1004 as 04 10, size 2 as 02 00, then the payload, with the
        // CRC following at index 10.
        assertArrayEquals(new byte[]{'$', 'X', '<', 0, 0x04, 0x10, 2, 0, 0x41, 0}, java.util.Arrays.copyOf(frame, 10));
        assertEquals(11, frame.length);
        // The CRC-8 runs from the flag byte at index 3 up to, but not including, the CRC byte.
        assertEquals(MspProtocol.crc8Range(frame, 3, 10), frame[10]);
        // CRC-8/DVB-S2 check value
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals((byte) 0xBC, MspProtocol.crc8Range(check, 0, check.length));
    }

    @Test
    public void checksumOfRepliesFailsOnAnyWrongByte() {
        assertTrue(MspProtocol.verifyChecksum(1, "244D3E030100012E2D"));
        // Changing the last payload byte breaks the XOR match, as changing the checksum byte does
        // on the next line.
        assertFalse(MspProtocol.verifyChecksum(1, "244D3E030100012F2D"));
        assertFalse(MspProtocol.verifyChecksum(1, "244D3E030100012E2C"));
        byte[] v2 = MspProtocol.buildFrame(0x1004, List.of(0x41, 0));
        // Turns the request into a reply; the CRC still matches because it starts after the
        // direction byte.
        v2[2] = '>';
        String hex = MspProtocol.toHexString(v2);
        assertTrue(MspProtocol.verifyChecksum(0x1004, hex));
        // Replaces hex characters 16-17, which hold byte 8, the first payload byte, so the CRC no
        // longer matches.
        assertFalse(MspProtocol.verifyChecksum(0x1004, hex.substring(0, 16) + "42" + hex.substring(18)));
    }

    @Test
    public void frameLengthComesFromTheSizeField() {
        // v1: the 6 fixed bytes plus a size of 3 make 9 bytes, or 18 hex characters.
        assertEquals(18, MspProtocol.frameLength("244D3E030100012E2D"));
        // v2: size 02 01 read little-endian is 0x0102, plus 8 header bytes and the CRC, doubled
        // for hex.
        assertEquals(2 * (9 + 0x0102), MspProtocol.frameLength("24583E000300020100"));
        // -1 when the header is cut short and the frame length can't be known yet.
        assertEquals(-1, MspProtocol.frameLength("244D3E03"));
    }

    @Test
    public void readersTakeLittleEndianValuesFromTheFront() {
        // Each reader strips what it read: FF, then 34 12 as 0x1234, then FE FF as signed -2, then
        // 78 56 34 12, leaving the string empty.
        MspResponseParser.payloadHex = "FF3412FEFF78563412";
        assertEquals(255, MspResponseParser.readU8());
        assertEquals(0x1234, MspResponseParser.readU16());
        assertEquals(-2, MspResponseParser.readS16());
        assertEquals(0x12345678, MspResponseParser.readU32());
        assertEquals("", MspResponseParser.payloadHex);
    }
}
