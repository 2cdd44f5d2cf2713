/*
 * Passes all six constructor values to the inherited ServoConfig, then exposes the pulse limits,
 * centre and rate as getter and setter pairs over the inherited fields. The forwarded channel has
 * a getter only, and reversedSources has no accessor, so both keep their constructor values as far
 * as this class is concerned.
 */
package q9;

/**
 * A servo of the servo configurations reply (120) as the host's INAV outputs tab reads it: the
 * parser's ServoConfig (minimum, maximum and centre pulse, rate, forwarded channel).
 */
public class ServoConfig extends fc.config.ServoConfig {

    public ServoConfig(int min, int max, int middle, int rate, int forwardChannel, int reversedSources) {
        super(min, max, middle, rate, forwardChannel, reversedSources);
    }

    public int getMin() {
        return minPulse;
    }

    public void setMin(int min) {
        minPulse = min;
    }

    public int getMax() {
        return maxPulse;
    }

    public void setMax(int max) {
        maxPulse = max;
    }

    public int getMiddle() {
        return centerPulse;
    }

    public void setMiddle(int middle) {
        centerPulse = middle;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getForwardChannel() {
        return channel;
    }
}
