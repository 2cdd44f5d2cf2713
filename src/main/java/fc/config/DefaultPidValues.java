package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DefaultPidValues {
    public static String FILTER_TYPE_PT1;
    public int dynNotchQ;
    public int dynNotchMinHz;
    public String gyroLowpassType;
    public static String FILTER_TYPE_BIQUAD;
    public String gyroLowpass2Type;
    public int gyroLowpassDynMaxHz;
    public int dtermLowpassDynMinHz;
    public int dtermLowpassHz;
    public int dtermLowpass2Hz;
    public String dtermLowpass2Type;
    public int gyroLowpass2Hz;
    public String dtermLowpassType;
    public int gyroLowpassDynMinHz;
    public int dtermLowpassDynMaxHz;
    public int gyroLowpassHz;
}
