/*
 * Checks ChecksumUtil.compute against the standard CRC-32 check value, and shows that a running
 * value passed back in as the seed continues the CRC over a later chunk.
 */
package link;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import util.ChecksumUtil;

import java.nio.charset.StandardCharsets;

/** The CRC-32 that BleGattClient's frames carry: standard check value, and continuation over parts. */
public class ChecksumRulesTest {

    @Test
    public void crc32CheckValueAndContinuation() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0xCBF43926L, ChecksumUtil.compute(0, data, data.length));
        byte[] tail = "6789".getBytes(StandardCharsets.US_ASCII);
        // "12345" first, then "6789" seeded with that value, gives the same result as all nine
        // bytes at once.
        long head = ChecksumUtil.compute(0, data, 5);
        assertEquals(0xCBF43926L, ChecksumUtil.compute(head, tail, tail.length));
        // Flipping one bit of one byte must change the result.
        data[4] ^= 1;
        assertEquals(false, ChecksumUtil.compute(0, data, data.length) == 0xCBF43926L);
    }
}
