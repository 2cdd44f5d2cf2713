/*
 * Abstract getters only, with no state, so a subclass supplies every value. Rates and expos come
 * back as float fractions, while the rates type and the three per-axis limits stay ints. Callers
 * must not scale the limits the way they scale the rates.
 */
package bean;

/**
 * The rate settings reply (111) as the EmuFlight receiver tab reads it: rates and expos as
 * fractions (raw / 100), the rates type and the rate limits as sent. fc.config.RcTuning, which the
 * parser builds, supplies them.
 */
public abstract class FilterSetting {
    public abstract float getRollRate();

    public abstract float getPitchRate();

    public abstract float getYawRate();

    public abstract float getRcRate();

    public abstract float getRcExpo();

    public abstract float getRcRatePitch();

    public abstract float getRcExpoPitch();

    public abstract float getRcRateYaw();

    public abstract float getRcExpoYaw();

    public abstract int getRatesType();

    public abstract int getRollRateLimit();

    public abstract int getPitchRateLimit();

    public abstract int getYawRateLimit();
}
