/*
 * Supplies default filter values. An instance block sets inherited notch defaults, then field
 * initializers give the low-pass cutoffs and types; fields without an initializer start at 0.
 */
package fc.config;

/**
 * Default filter settings that RateDefaults adjusts per API version. The constructor holds the
 * oldest set the code names (the 1.41.0 block); filter types use the MSP numbering.
 */
public class DefaultPidValues extends model.RateProfile {
    /**
     * PT1 is 0 and biquad is 1; every type field here starts as biquad.
     */
    public static final int FILTER_TYPE_PT1 = 0;
    public static final int FILTER_TYPE_BIQUAD = 1;

    // The motors page keeps these as its model.RateProfile: the dynamic notch count (primary) and
    // Q (secondary) it loads when bidirectional DShot (RPM filtering) is turned on (default*) or
    // off (fallback*).
    {
        defaultPrimary = 1;
        defaultSecondary = 500;
        fallbackPrimary = 3;
        fallbackSecondary = 300;
    }

    public int gyroLowpassHz = 150;
    public int gyroLowpassType = FILTER_TYPE_BIQUAD;
    public int gyroLowpassDynMinHz;
    public int gyroLowpassDynMaxHz;
    /**
     * The second gyro low-pass cutoff starts at 0, while the second D-term one starts at 150.
     */
    public int gyroLowpass2Hz;
    public int gyroLowpass2Type = FILTER_TYPE_BIQUAD;
    public int dtermLowpassHz = 150;
    public int dtermLowpassType = FILTER_TYPE_BIQUAD;
    public int dtermLowpassDynMinHz;
    public int dtermLowpassDynMaxHz;
    public int dtermLowpass2Hz = 150;
    public int dtermLowpass2Type = FILTER_TYPE_BIQUAD;
    public int dynNotchQ;
    public int dynNotchMinHz;
}
