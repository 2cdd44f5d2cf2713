/*
 * Keeps no copy of the mask: reads go straight to FeatureOptions.featureMask and writes to
 * updateFeatureMask, so a new 66 reply shows up at once.
 */
package e;

import app.config.FeatureOptions;

/**
 * The feature mask the INAV PID page keeps beside the 66 reply (FeatureOptions', which that reply
 * sets): bit 5 is its dynamic notch switch, and the whole mask goes out as four bytes in the 67
 * write.
 */
public class PreferenceStore {

    public static boolean getFlag(int bit) {
        // Example: mask 0x20 and bit 5 give true. Bit 31 shifts into the int's sign bit, and the
        // test still works because it compares against zero.
        return (FeatureOptions.featureMask & (1 << bit)) != 0;
    }

    public static void setFlag(int bit, boolean on) {
        FeatureOptions.updateFeatureMask(bit, on);
    }

    public static int getFlags() {
        return FeatureOptions.featureMask;
    }
}
