/*
 * Static names for the feature word held by FeatureOptions. Setters replace the whole word or flip
 * one bit, and getters return the word or a single numbered bit read through FeatureOptions. Every
 * method only forwards, so what a getter returns depends on the state FeatureOptions keeps between
 * calls.
 */
package b;

import app.config.FeatureOptions;

/**
 * The feature word of the last reply 36 under the name the oldest screens use; FeatureOptions keeps
 * it. The getters name the Betaflight feature bits the screens test.
 */
public abstract class ConfigStore extends FeatureOptions {

    /**
     * setFeatures, setValue and load all overwrite the entire word. To change one bit without
     * losing the others, use setFeature or setFlag.
     */
    public static void setFeatures(int features) { setFeatureMask(features); }
    public static void setValue(int features) { setFeatureMask(features); }

    /** 3D (motors reversed around mid throttle). */
    public static int getMask() { return getFeatureBit12(); }
    public static int getBlackboxFeature() { return getFeatureBit19(); }
    /** Super-expo rates. */
    public static int getRateFeatureBit() { return getFeatureBit23(); }

    // what the oldest Betaflight screens (setup menu, Ports, Configuration, Power & Battery, PID) read
    public static int getFeatures() { return getFeatureMask(); }
    public static int getFeatureFlags() { return getFeatureMask(); }
    /** The main menu tests the OSD and LED strip bits of the feature word. */
    public static int getApiVersion() { return getFeatureMask(); }
    public static void load(int features) { setFeatureMask(features); }
    public static void setFeature(int bit, boolean enabled) { updateFeatureMask(bit, enabled); }
    public static void setFlag(int bit, boolean enabled) { updateFeatureMask(bit, enabled); }
    public static int getVbatFlags() { return getFeatureBit1(); }
    public static int getSerialRxFlag() { return getFeatureBit3(); }
    public static int getMotorStopBit() { return getFeatureBit4(); }
    public static int getGpsBit() { return getFeatureBit7(); }
    public static int getCurrentFlags() { return getFeatureBit11(); }
    /**
     * Reads the same bit 12 as getMask, so the two always agree.
     */
    public static int getThreeDBit() { return getFeatureBit12(); }
    public static int getRssiBit() { return getFeatureBit15(); }
    public static int getLedFlag() { return getFeatureBit16(); }
    public static int getOsdFlag() { return getFeatureBit18(); }
    /**
     * Same bit 23 as getRateFeatureBit.
     */
    public static int getLegacyModeFlag() { return getFeatureBit23(); }
    public static java.util.List loadFeatureItems(android.content.Context context, java.util.List items) { return buildFeatureOptions(context, items); }
    /**
     * The receiver-mode list is built by FeatureOptions; selectReceiver passes the chosen index on
     * to selectRxMode.
     */
    public static java.util.List loadReceiverItems(android.content.Context context, java.util.List items) { return buildRxModeOptions(context, items); }
    public static void selectReceiver(java.util.List items, int index) { selectRxMode(items, index); }
}
