/*
 * A thin subclass of LogRateOption: both constructors pass their arguments on unchanged, and the
 * two getters rename getFrequency and getRateValue without adding any state.
 */
package e;

import model.LogRateOption;

/** A blackbox logging rate choice under the name the oldest Blackbox page uses (LogRateOption holds it). */
public class LoggingRateEntry extends LogRateOption {

    public LoggingRateEntry(int numerator, int denominator) {
        super(numerator, denominator);
    }

    public LoggingRateEntry(String label, int rateHz, int value) {
        super(label, rateHz, value);
    }

    /**
     * Returns the inherited getFrequency value unchanged.
     */
    public int getRateHz() {
        return getFrequency();
    }

    public int getValue() {
        return getRateValue();
    }
}
