/*
 * Builds an FcConfig whose filter defaults come from the default rate profile of RateDefaults.
 * Eight values are copied: gyro and D-term lowpass, each in a first and second stage, each as a
 * frequency and a type. The class is abstract only so it is never instantiated; its single static
 * method does all the work.
 */
package e;

import app.config.RateDefaults;
import fc.config.DefaultPidValues;
import model.FcConfig;

/**
 * The filter defaults the PID screen shows where the board reports 0: those of RateDefaults for
 * the connected API version. Notch and yaw lowpass defaults are not known there and stay 0.
 */
public abstract class FcConfigHolder {

    public static FcConfig get() {
        // Each call makes a new FcConfig, so a caller can change it without affecting other
        // callers; fields that are not copied keep FcConfig's own initial values.
        DefaultPidValues defaults = RateDefaults.createDefaultRateProfile();
        FcConfig config = new FcConfig();
        config.defaultGyroLowpassFrequency = defaults.gyroLowpassHz;
        config.defaultGyroLowpassType = defaults.gyroLowpassType;
        config.defaultGyroLowpass2Frequency = defaults.gyroLowpass2Hz;
        config.defaultGyroLowpass2Type = defaults.gyroLowpass2Type;
        config.defaultDtermLowpassFrequency = defaults.dtermLowpassHz;
        config.defaultDtermLowpassType = defaults.dtermLowpassType;
        config.defaultDtermLowpass2Frequency = defaults.dtermLowpass2Hz;
        config.defaultDtermLowpass2Type = defaults.dtermLowpass2Type;
        return config;
    }
}
