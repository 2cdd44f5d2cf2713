/*
 * Abstract layer that adds alias getters over bean.FilterSetting and declares the throttle and TPA
 * accessors that each concrete subclass must supply. The alias getters call the superclass getters
 * rather than holding copies, so they always report the current superclass value.
 */
package model;

/**
 * The rate settings reply (111) as the Butterflight receiver and EmuFlight PID tabs read it, on top
 * of the receiver tab's view: the same values under the names these tabs use, the throttle curve
 * and TPA (fractions) and the throttle limit. The rate sensitivity, correction and weight values
 * and the four values sent from API 1.45.0 are plain fields that the reply does not fill.
 */
public abstract class FilterSetting extends bean.FilterSetting {
    /**
     * addRollToYawRc and addYawToRollRc cover the two opposite directions and are held in two
     * separate fields.
     */
    public int addRollToYawRc;
    public int rateCorrectionCenter;
    public int rateWeightEnd;
    public int firstValue;
    public int addYawToRollRc;
    public int rateCorrectionEnd;
    public int rateWeightCenter;
    public int thirdValue;
    public int rateSensEnd;
    public int secondValue;
    public int fourthValue;
    public int rateSensCenter;

    /**
     * Only a setter is declared for ratesType, and this class keeps no field for it, so the
     * subclass chooses where the value is stored.
     */
    public abstract void setRatesType(int ratesType);

    /**
     * Returned as float, while the breakpoint and the two throttle limit accessors return int.
     */
    public abstract float getThrottleMid();

    public abstract float getThrottleExpo();

    public abstract float getTpaP();

    public abstract int getTpaBreakpoint();

    public abstract int getThrottleLimitType();

    public abstract int getThrottleLimitPercent();

    public float getRcYawExpo() {
        return getRcExpoYaw();
    }

    public float getRcYawRate() {
        return getRcRateYaw();
    }

    public float getRcPitchExpo() {
        return getRcExpoPitch();
    }

    /**
     * The three filter getters return the superclass rate limits, so overriding getRollRateLimit
     * in a subclass also changes what getRollFilter reports.
     */
    public int getRollFilter() {
        return getRollRateLimit();
    }

    public int getPitchFilter() {
        return getPitchRateLimit();
    }

    public int getYawFilter() {
        return getYawRateLimit();
    }

    public int getAddRollToYawRc() {
        return addRollToYawRc;
    }

    public int getRateCorrectionCenter() {
        return rateCorrectionCenter;
    }

    public int getRateWeightEnd() {
        return rateWeightEnd;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getAddYawToRollRc() {
        return addYawToRollRc;
    }

    public int getRateCorrectionEnd() {
        return rateCorrectionEnd;
    }

    public int getRateWeightCenter() {
        return rateWeightCenter;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public int getRateSensEnd() {
        return rateSensEnd;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getFourthValue() {
        return fourthValue;
    }

    public int getRateSensCenter() {
        return rateSensCenter;
    }
}
