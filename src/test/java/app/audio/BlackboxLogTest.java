/*
 * Builds a log in memory from a text header and a hand-encoded frame table. It checks that
 * BlackboxLog decodes the values, refuses bad input and recovers from a corrupt frame. The last
 * test reads the bundled demo log and checks the spectrum AnalyserSeriesBuilder derives from it.
 * Frames are compared through head(), so anything the decoder appends after the five logged fields
 * is ignored.
 */
package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.model.Glyph;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/** A small log written the way FirmwareFormat reads it: header lines, then I, P and E frames. */
public class BlackboxLogTest {

    /**
     * Names five I-frame fields and gives each one's sign, predictor and encoding in the same
     * order. The P lines give one predictor and one encoding per field for inter frames.
     */
    private static final String HEADER = FirmwareFormat.LOG_START
            + "H Data version:2\n"
            + "H I interval:32\n"
            + "H P interval:1/1\n"
            + "H minthrottle:1150\n"
            + "H maxthrottle:1850\n"
            + "H Firmware revision:Betaflight 4.2.0 (abc) STM32F405\n"
            + "H Field I name:loopIteration,time,rcCommand[0],motor[0],motor[1]\n"
            + "H Field I signed:0,0,1,0,0\n"
            + "H Field I predictor:0,0,0,4,5\n"
            + "H Field I encoding:1,1,0,1,0\n"
            + "H Field P predictor:6,2,1,1,1\n"
            + "H Field P encoding:9,0,7,7,7\n";

    private static final int[] FRAMES = {
            // I: iteration 0, time 1000 (E8 07), rcCommand -20 (zigzag 39), motor[0] 1150+150 (96 01),
            // motor[1] motor[0]+10 (zigzag 20)
            'I', 0x00, 0xE8, 0x07, 0x27, 0x96, 0x01, 0x14,
            // P: time 1000 + 500 (zigzag 1000); 6-bit triplet +5, -10, +3
            'P', 0xE8, 0x07, 0x85, 0x36, 0x03,
            // P: time on the straight line (0); 2-bit triplet +1, -2, 0
            'P', 0x00, 0x18,
            'E', 0xFF, 'E', 'n', 'd', ' ', 'o', 'f', ' ', 'l', 'o', 'g', 0x00,
    };

    /**
     * The header is written as ISO-8859-1, one byte per character. Each table entry is written as
     * one byte, since write(int) keeps only the low eight bits.
     */
    private static byte[] log(int[] frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = HEADER.getBytes(StandardCharsets.ISO_8859_1);
        out.write(header, 0, header.length);
        for (int b : frames) out.write(b);
        return out.toByteArray();
    }

    @Test
    public void framesAreDecodedWithTheirPredictors() throws Exception {
        BlackboxLog log = new BlackboxLog(log(FRAMES));
        assertEquals(1, log.getLogCount());
        assertTrue(log.hasData(0));
        List<double[]> frames = log.getSeries(0, Integer.MAX_VALUE)[0].points;
        assertEquals(3, frames.size());
        assertArrayEquals(new double[]{0, 1000, -20, 1300, 1310}, head(frames.get(0)), 0);
        // The first P frame adds 1 to the iteration, 500 to the time, and +5, -10, +3 to the
        // previous values: -20 + 5, 1300 - 10 and 1310 + 3.
        assertArrayEquals(new double[]{1, 1500, -15, 1290, 1313}, head(frames.get(1)), 0);
        // The time follows the straight line through the last two frames, giving 2000, and +1, -2,
        // 0 give -14, 1288 and 1313.
        assertArrayEquals(new double[]{2, 2000, -14, 1288, 1313}, head(frames.get(2)), 0);
        assertEquals(1000, log.getStartTime(-1));
        assertEquals(2000, log.getEndTime(0));
        assertEquals(3, log.indexOf("motor[0]"));
        // Index 5 is just past the five logged fields, so heading[0] is a field the decoder adds
        // after them.
        assertEquals(5, log.indexOf("heading[0]"));
        assertEquals("Betaflight", FirmwareFormat.formatFirmware(log.getHeader().firmwareCode));
        assertEquals("4.2.0", log.getHeader().firmwareTag);
        // With minthrottle 1150 and maxthrottle 1850, 1290 lies 140 of 700 into the range, which
        // is 20 percent.
        assertEquals(20.0, log.toMotorPercent(1290), 1e-9);
    }

    @Test
    public void aCorruptFrameIsDroppedUntilTheNextIntraFrame() throws Exception {
        // Cloned so that the shared FRAMES table stays intact for the other tests.
        int[] frames = FRAMES.clone();
        // the first P frame's triplet header turns into a byte no frame starts with after it
        frames[11] = 0xC0 | 0x3F; // mode 3, four-byte widths: swallows the next frame's start
        BlackboxLog log = new BlackboxLog(log(frames));
        assertTrue(log.hasData(0));
        List<double[]> decoded = log.getSeries(0, Integer.MAX_VALUE)[0].points;
        assertEquals(1, decoded.size());
        assertArrayEquals(new double[]{0, 1000, -20, 1300, 1310}, head(decoded.get(0)), 0);
    }

    @Test
    public void emptyOrForeignFilesAreRefused() throws Exception {
        // Zero bytes and text without the log start marker must both throw IOException.
        for (byte[] bytes : new byte[][]{new byte[0], "not a log".getBytes(StandardCharsets.US_ASCII)}) {
            try {
                new BlackboxLog(bytes);
                fail();
            } catch (java.io.IOException expected) {
            }
        }
        // a header cut off before its frames: a log without data
        BlackboxLog cut = new BlackboxLog(FirmwareFormat.LOG_START.getBytes(StandardCharsets.ISO_8859_1));
        assertFalse(cut.hasData(0));
        // Unlike the two inputs above, the bare start marker is accepted rather than refused.
        assertTrue(cut.isTruncated(0));
    }

    /** The bundled demo log: 1 kHz frames, gyro noise at 180 Hz above the stick motion. */
    @Test
    public void spectrumFindsTheDemoLogsMotorNoise() throws Exception {
        // The path is relative to the module directory the tests run from.
        BlackboxLog log = new BlackboxLog(Files.readAllBytes(Paths.get("src/main/assets/blackbox/bb_demo1.bbl")));
        assertTrue(log.hasData(0));
        AnalyserSeriesBuilder builder = new AnalyserSeriesBuilder();
        builder.setLog(log);
        Glyph spectrum = builder.buildSeries(-1, log.getFieldIndex("gyroADC[0]"), "gyroADC[0]");
        // originY carries the 1 kHz frame rate and originX the 180 Hz noise peak named above.
        assertEquals(1000, spectrum.originY);
        assertEquals(180, spectrum.originX);
        assertEquals(512, spectrum.advance);
    }

    /**
     * Copies the first five values, the fields the header names, so values appended after them do
     * not affect the comparisons.
     */
    private static double[] head(double[] frame) {
        double[] head = new double[5];
        System.arraycopy(frame, 0, head, 0, 5);
        return head;
    }
}
