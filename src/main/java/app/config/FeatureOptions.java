/*
 * Keeps one static feature bit mask and builds the option lists used to edit it. updateFeatureMask
 * turns a single bit on or off, while selectRxMode treats a list as mutually exclusive choices,
 * setting the chosen item's bit and clearing the bits of all other items. The options offered
 * depend on the API version from VersionUtils and, for some features, on whether MspProtocol
 * reports a valid model name.
 */
package app.config;

import android.content.Context;

import fc.config.FeatureItem;

import java.util.List;

import app.msp.MspProtocol;
import app.util.StringUtils;

public abstract class FeatureOptions {

    public static int getFeatureMask() { return featureMask; }

    /**
     * Starts at 0 and is shared static state; setFeatureMask replaces it wholesale.
     */
    public static int featureMask = 0;

    public static int getFeatureBit1() { return 1; }
    public static int getFeatureBit10() { return 10; }
    public static int getFeatureBit11() { return 11; }
    public static int getFeatureBit12() { return 12; }
    public static int getFeatureBit15() { return 15; }
    public static int getFeatureBit16() { return 16; }
    public static int getFeatureBit18() { return 18; }
    public static int getFeatureBit19() { return 19; }
    public static int getFeatureBit23() { return 23; }
    public static int getFeatureBit25() { return 25; }
    public static int getFeatureBit27() { return 27; }
    public static int getFeatureBit28() { return 28; }
    public static int getFeatureBit29() { return 29; }
    public static int getFeatureBit3() { return 3; }
    public static int getFeatureBit4() { return 4; }
    public static int getFeatureBit7() { return 7; }
    public static int getFeatureBit8() { return 8; }
    /** The failsafe feature is bit 8 of the mask. */
    public static int getFailsafeBit() { return getFeatureBit8(); }

    public static void setFeatureMask(int value) { featureMask = value; }

    /**
     * An item whose bit is -1, such as the placeholder from buildRxModeOptions, leaves the mask
     * untouched. Otherwise only the selected item's bit stays set among the list's bits. For
     * example, with that list, mask 1 (RX_PPM, bit 0) and index 2 (RX_SERIAL, bit 3), the mask
     * becomes 8. An index outside the list throws from List.get.
     */
    public static void selectRxMode(List items, int selectedIndex) {
        FeatureItem selected = (FeatureItem) items.get(selectedIndex);
        if (selected.getBit() == -1) return;

        for (int i = 0; i < items.size(); i++) {
            int bit = ((FeatureItem) items.get(i)).getBit();
            if (i == selectedIndex) {
                if (!BitUtils.isBitSet(featureMask, bit)) {
                    featureMask = BitUtils.setBit(featureMask, bit);
                }
            } else if (BitUtils.isBitSet(featureMask, bit)) {
                featureMask = BitUtils.clearBit(featureMask, bit);
            }
        }
    }

    /**
     * Unlike AlarmRegistry, enabled=true sets the bit and false clears it. The mask is written
     * only when the bit would change.
     */
    public static void updateFeatureMask(int bit, boolean enabled) {
        if (enabled) {
            if (!BitUtils.isBitSet(featureMask, bit)) {
                featureMask = BitUtils.setBit(featureMask, bit);
            }
        } else if (BitUtils.isBitSet(featureMask, bit)) {
            featureMask = BitUtils.clearBit(featureMask, bit);
        }
    }

    /**
     * Appends to and returns the caller's list. Items are not in bit order; OSD (bit 18), for
     * example, comes after AIRMODE (bit 22). BLACKBOX is offered only below API 1.33.0, and
     * DYNAMIC_FILTER only from 1.36.0 up to but not including 1.44.0.
     */
    public static List buildFeatureOptions(Context ctx, List items) {
        items.add(new FeatureItem(2, "other", "INFLIGHT_ACC_CAL", ctx.getString(2131887190), false));
        items.add(new FeatureItem(5, "other", "SERVO_TILT", ctx.getString(2131887204), false));
        items.add(new FeatureItem(6, "other", "SOFTSERIAL", ctx.getString(2131887205), false, true));
        items.add(new FeatureItem(9, "other", "SONAR", ctx.getString(2131887206), false));
        items.add(new FeatureItem(16, "other", "LED_STRIP", ctx.getString(2131887191), false));
        items.add(new FeatureItem(17, "other", "DISPLAY", ctx.getString(2131887183), false, true));

        if (VersionUtils.isVersionBelow("API", "1.33.0")) {
            items.add(new FeatureItem(19, "other", "BLACKBOX", ctx.getString(2131887180), false, true));
        }
        if (VersionUtils.isVersionAtLeast("API", "1.12.0")) {
            items.add(new FeatureItem(20, "other", "CHANNEL_FORWARDING", ctx.getString(2131887181), false));
        }
        if (VersionUtils.isVersionAtLeast("API", "1.16.0")) {
            items.add(new FeatureItem(21, "other", "TRANSPONDER", ctx.getString(2131887208), false, true));
        }

        // Features in this block need a valid model name as well as their version checks. SDCARD,
        // for example, needs that name and an API of at least 1.16.0 but below 1.33.0.
        if (StringUtils.isValid(MspProtocol.getModelName())) {
            if (VersionUtils.isVersionAtLeast("API", "1.16.0")) {
                items.add(new FeatureItem(22, "other", "AIRMODE", ctx.getString(2131887177), false));
                if (!VersionUtils.isVersionAtLeast("API", "1.33.0")) {
                    items.add(new FeatureItem(23, "other", "SDCARD", ctx.getString(2131887203), false));
                }
            }
            if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
                items.add(new FeatureItem(18, "other", "OSD", ctx.getString(2131887195), false));
                if (VersionUtils.isVersionBelow("API", "1.35.0")) {
                    items.add(new FeatureItem(24, "other", "VTX", ctx.getString(2131887210), false));
                }
            }
            if (VersionUtils.isVersionAtLeast("API", "1.36.0") && VersionUtils.isVersionBelow("API", "1.44.0")) {
                items.add(new FeatureItem(29, "other", "DYNAMIC_FILTER", ctx.getString(2131887184), false));
            }
        }
        return items;
    }

    /**
     * The first entry uses bit -1 as a placeholder that selectRxMode ignores, and its label is a
     * literal, not a resource. RX_SPI (bit 25) appears only from API 1.31.0.
     */
    public static List buildRxModeOptions(Context ctx, List items) {
        items.add(new FeatureItem(-1, "rxMode", "select", "<Select One>", ctx.getString(2131887194)));
        items.add(new FeatureItem(0, "rxMode", "select", "RX_PPM", ctx.getString(2131887200)));
        items.add(new FeatureItem(3, "rxMode", "select", "RX_SERIAL", ctx.getString(2131887201)));
        items.add(new FeatureItem(13, "rxMode", "select", "RX_PARALLEL_PWM", ctx.getString(2131887199)));
        items.add(new FeatureItem(14, "rxMode", "select", "RX_MSP", ctx.getString(2131887198)));
        if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
            items.add(new FeatureItem(25, "rxMode", "select", "RX_SPI", ctx.getString(2131887202)));
        }
        return items;
    }
}
