/*
 * Decodes a fixed four-byte bit string with HuffmanDecoder.decode, which takes the bytes as a list
 * and a maximum symbol count.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HuffmanDecoderTest {

    /** Bits "11 101 1001 01111" then twelve zero bits (the end code): 0, 1, 2, 80. */
    private static List<Object> bytes() {
        // 1110 1100 1011 1100 0000 0000 0000 0 (padded)
        return new ArrayList<Object>(Arrays.asList(0xEC, 0xBC, 0x00, 0x00));
    }

    @Test
    public void decodesUntilTheEndCode() {
        assertEquals(Arrays.asList(0, 1, 2, 80), HuffmanDecoder.decode(bytes(), 100));
    }

    @Test
    public void stopsAtTheExpectedLength() {
        // A limit of 2 stops after two symbols even though more codes follow.
        assertEquals(Arrays.asList(0, 1), HuffmanDecoder.decode(bytes(), 2));
    }

    @Test
    public void aFlippedBitChangesTheSymbols() {
        // first bit cleared: "011011 001011110" are the codes of 7 and 66
        List<Object> data = bytes();
        // Only the top bit of the first byte changes, which moves the code boundaries and yields
        // other symbols.
        data.set(0, 0x6C);
        assertEquals(Arrays.asList(7, 66), HuffmanDecoder.decode(data, 100));
    }
}
