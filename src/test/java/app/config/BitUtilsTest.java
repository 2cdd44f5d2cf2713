/*
 * Checks bit tests, setting and clearing by bit number, and byte extraction from ints, with bit 0
 * and byte 0 the least significant.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BitUtilsTest {

    @Test
    public void bitTests() {
        assertTrue(BitUtils.isBitSet(0b100101, 5));
        assertFalse(BitUtils.isBitSet(0b100101, 1));
        // Bit 31 of Integer.MIN_VALUE is the sign bit, so the check must also work on negative
        // values.
        assertTrue(BitUtils.isBitSet(Integer.MIN_VALUE, 31));
        assertEquals(0b1101, BitUtils.setBit(0b0101, 3));
        assertEquals(0b0001, BitUtils.clearBit(0b0101, 2));
    }

    /** Byte 0 is the least significant: the blackbox feature mask is sent low byte first. */
    @Test
    public void byteAt() {
        assertEquals(0x78, BitUtils.getByte(0x12345678, 0));
        assertEquals(0x12, BitUtils.byteAt(0x12345678, 3));
    }
}
