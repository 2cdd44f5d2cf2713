/*
 * Checks numeric version comparison and the threshold and board-support helpers built on it.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {

    /** Parts compare as numbers, and missing parts count as zero. */
    @Test
    public void compareVersions() {
        // 1.10.0 is above 1.9.0 because 10 > 9 as numbers, whereas a text comparison would put
        // "10" before "9".
        assertEquals(1, VersionUtils.compareVersions("1.10.0", "1.9.0"));
        assertEquals(0, VersionUtils.compareVersions("1.2.0", "1.2"));
        assertEquals(-1, VersionUtils.compareVersions("1.2", "1.2.1"));
    }

    /** A shared config's own version is tested against the threshold; an empty one never passes. */
    @Test
    public void givenVersionChecks() {
        // The second argument is the threshold and the third the config's version: 1.40.0 reaches
        // 1.40.0 but not 1.41.0, and 1.20.0 is below 1.31.0.
        assertTrue(VersionUtils.isAtLeast("API", "1.40.0", "1.40.0"));
        assertFalse(VersionUtils.isAtLeast("API", "1.41.0", "1.40.0"));
        assertTrue(VersionUtils.isBelow("API", "1.31.0", "1.20.0"));
        assertFalse(VersionUtils.isBelow("API", "1.31.0", ""));
    }

    @Test
    public void supportedBoards() {
        assertTrue(VersionUtils.isBoardSupported("BTFL", "4.5.1"));
        assertFalse(VersionUtils.isBoardSupported("BTFL", "3.1.0"));
        assertTrue(VersionUtils.isBoardSupported("INAV", "7.0.0"));
        assertFalse(VersionUtils.isBoardSupported("XYZ", "1.0.0"));
    }
}
