/*
 * Supplies version-dependent default filter settings and a rate table for the API version that
 * VersionUtils reports. Filter defaults start from DefaultPidValues and are overwritten in nested
 * version blocks, so a newer version passes through every older block first.
 */
package app.config;

import fc.config.DefaultPidValues;
import fc.config.RateProfile;

public abstract class RateDefaults {

    public static DefaultPidValues createDefaultRateProfile() {
        DefaultPidValues settings = new DefaultPidValues();
        // Exactly 1.40.0 changes only dtermLowpass2Hz. Any version below 1.40.0 keeps the
        // constructor's values unchanged.
        if (VersionUtils.isVersionEqual("API", "1.40.0")) {
            settings.dtermLowpass2Hz = 200;
        } else if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            settings.gyroLowpassHz = 150;
            settings.gyroLowpassType = DefaultPidValues.FILTER_TYPE_BIQUAD;
            settings.gyroLowpass2Hz = 0;
            settings.gyroLowpass2Type = DefaultPidValues.FILTER_TYPE_BIQUAD;
            settings.dtermLowpassHz = 150;
            settings.dtermLowpassType = DefaultPidValues.FILTER_TYPE_BIQUAD;
            settings.dtermLowpass2Hz = 150;
            settings.dtermLowpass2Type = DefaultPidValues.FILTER_TYPE_BIQUAD;

            // Each nested block overrides only some fields, so values layer. At 1.44.0,
            // gyroLowpassHz ends at 250, while gyroLowpassDynMaxHz keeps the 500 set in this
            // block.
            if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                settings.gyroLowpassHz = 200;
                settings.gyroLowpassDynMinHz = 200;
                settings.gyroLowpassDynMaxHz = 500;
                settings.gyroLowpassType = DefaultPidValues.FILTER_TYPE_PT1;
                settings.gyroLowpass2Hz = 250;
                settings.gyroLowpass2Type = DefaultPidValues.FILTER_TYPE_PT1;
                settings.dtermLowpassHz = 150;
                settings.dtermLowpassDynMinHz = 70;
                settings.dtermLowpassDynMaxHz = 170;
                settings.dtermLowpassType = DefaultPidValues.FILTER_TYPE_PT1;
                settings.dtermLowpass2Hz = 150;
                settings.dtermLowpass2Type = DefaultPidValues.FILTER_TYPE_PT1;

                if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                    settings.dynNotchQ = 300;

                    settings.gyroLowpassHz = 250;
                    settings.gyroLowpassDynMinHz = 250;
                    settings.gyroLowpass2Hz = 500;
                    settings.dtermLowpassHz = 75;
                    settings.dtermLowpassDynMinHz = 75;
                    settings.dtermLowpassDynMaxHz = 150;

                    // dynNotchMinHz changes only from 1.45.0; otherwise it keeps its
                    // DefaultPidValues value.
                    if (VersionUtils.isVersionAtLeast("API", "1.45.0")) {
                        settings.dynNotchMinHz = 100;
                    }
                }
            }
        }
        return settings;
    }

    /**
     * Returns one of three fixed 15-entry tables: one for 1.44.0 and above, one for exactly
     * 1.43.0, and a fallback for every other version. A new array is built on each call.
     */
    public static int[] getRateTable() {
        int[] result;
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            result = new int[]{45, 80, 40, 30, 120, 47, 84, 46, 34, 125, 45, 80, 0, 0, 120};
        } else if (VersionUtils.isVersionEqual("API", "1.43.0")) {
            result = new int[]{42, 85, 35, 23, 90, 46, 90, 38, 25, 95, 45, 90, 0, 0, 90};
        } else {
            result = new int[]{42, 85, 35, 20, 90, 46, 90, 38, 22, 95, 30, 90, 0, 0, 90};
        }
        return result;
    }

    /**
     * No version checks apply; the profile carries the RateProfile constructor's values.
     */
    public static RateProfile createSettings() {
        return new RateProfile();
    }
}
