/*
 * Checks ByteUtil's conversions between ints and byte arrays in both byte orders, unsigned byte
 * reads, LED HSV scaling and lenient number parsing.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilTest {

    /** MSP and the flasher packets are low byte first; the bootloader word is high byte first. */
    @Test
    public void byteOrder() {
        assertEquals(0x1234, ByteUtil.bytesToInt(new byte[]{0x34, 0x12}));
        // The two bytes are read unsigned, giving 0xFFFE (65534) rather than a negative short.
        assertEquals(0xFFFE, ByteUtil.bytesToShort(new byte[]{(byte) 0xFE, (byte) 0xFF}));
        assertArrayEquals(new byte[]{0x34, 0x12}, ByteUtil.shortToBytes(0x1234));
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, ByteUtil.intToBytes(0x12345678));
        // intToWordBytes puts the most significant byte first, so 0x08000000 starts with 0x08.
        assertArrayEquals(new byte[]{0x08, 0x00, 0x00, 0x00}, ByteUtil.intToWordBytes(0x08000000));
        assertEquals(200, ByteUtil.toUnsigned((byte) 200));
    }

    /** Firmware HSV (0-255 saturation and value) becomes the 0-1 form Color.HSVToColor takes. */
    @Test
    public void ledHsvScaling() {
        float[] hsv = {120, 255, 51};
        // Saturation and value are divided by 255, so 255 gives 1 and 51 gives 0.2; hue stays in
        // degrees.
        assertArrayEquals(new float[]{120, 1f, 0.2f}, ByteUtil.toHsv(hsv), 1e-6f);
        // The input array keeps its values, so toHsv returns its result in another array.
        assertEquals(255f, hsv[1], 0f);
    }

    /** Stepper text such as "12.0" and whole doubles both give their whole part. */
    @Test
    public void toIntParsesDecimalText() {
        assertEquals(12, ByteUtil.toInt("12.0"));
        assertEquals(-3, ByteUtil.toInt(-3.7));
        assertEquals(255, ByteUtil.hexToInt("ff"));
    }
}
