/*
 * Feeds two setting-info replies through MspResponseParser.payloadHex into
 * MspCodec.readSettingInfo. Each call reads one setting and stores it in MspCodec.settings. The
 * call returns true only after the last name in pendingSettings is read. The hex helper builds
 * zero-terminated ASCII text.
 */
package protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import f.MspResponseParser;

/** Named settings (4103 replies) as the INAV screens read them from MspCodec.settings. */
public class MspCodecSettingsTest {

    /**
     * Each character as two hex digits, then 00 as the terminator.
     */
    static String hex(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) out.append(String.format("%02X", (int) c));
        return out + "00";
    }

    @Test
    public void lookupAndSignedSettingsAreReadUntilTheLastOneAsked() {
        MspCodec.pendingSettings = new ArrayList<>(Arrays.asList("i2c_speed", "tz_offset"));
        // name, group, type 0 (u8), section, mode 0x40 (lookup), min 0, max 2, index + profile, names, value 1
        MspResponseParser.payloadHex = hex("i2c_speed") + "0100" + "00" + "00" + "40" + "00000000" + "02000000"
                + "00000000" + hex("400KHZ") + hex("800KHZ") + hex("100KHZ") + "01";
        // false because tz_offset is still pending.
        assertFalse(MspCodec.readSettingInfo());
        // type 3 (i16), direct: -60
        MspResponseParser.payloadHex = hex("tz_offset") + "0100" + "03" + "00" + "00" + "20FDFFFF" + "D0020000"
                + "00000000" + "C4FF";
        assertTrue(MspCodec.readSettingInfo());

        // A lookup setting keeps its index, 1, as its value, with the names as its options.
        assertEquals("1", MspCodec.settings.get("i2c_speed").getValue());
        assertArrayEquals(new String[]{"400KHZ", "800KHZ", "100KHZ"}, MspCodec.settings.get("i2c_speed").getOptions());
        // C4FF read little-endian is 0xFFC4, which is -60 as signed 16 bits; the min 20FDFFFF is
        // 0xFFFFFD20, which is -736.
        assertEquals("-60", MspCodec.settings.get("tz_offset").getValue());
        assertEquals(-736, MspCodec.settings.get("tz_offset").getMin());
    }
}
