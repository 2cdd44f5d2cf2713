/*
 * Adds abstract getters for gyro, D-term and yaw filter values on top of model.FilterConfig.
 * Because the class is abstract, a concrete subclass must implement every one. Each returns a
 * plain int, and no range or unit check is made here.
 */
package q9;

/**
 * The filter config reply (92) as the Butterflight PID tab reads it (Hz, filter types as sent);
 * fc.config.FilterConfig, which the parser's RcTuningSettings extends, supplies the values.
 */
public abstract class FilterConfig extends model.FilterConfig {
    public abstract int getStage2FilterType();

    public abstract int getGyroNotchCutoff1();

    public abstract int getDtermFilterType();

    public abstract int getDtermNotchHz();

    public abstract int getDtermLowpassHz();

    public abstract int getGyroNotchHz2();

    public abstract int getGyroLowpassHz();

    public abstract int getGyroNotchCutoff2();

    public abstract int getDtermNotchCutoff();

    public abstract int getGyroNotchHz1();

    public abstract int getYawLowpassHz();
}
