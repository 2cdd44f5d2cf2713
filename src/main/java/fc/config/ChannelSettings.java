/*
 * Holds per-channel input shaping values, namely mode, deadband, rate, expo, limit, offset, output
 * bounds and scale, as plain ints. Each field has a getter and a setter that pass values through
 * unchanged, and all start at 0.
 */
package fc.config;

public class ChannelSettings {

    /**
     * mode is an int code that this class does not interpret; callers give its values their
     * meaning.
     */
    public int mode;

    public int deadband;

    public int rate;

    public int expo;

    public int limit;

    public int offset;

    /**
     * minOutput and maxOutput are stored independently; any ordering between them is up to the
     * caller.
     */
    public int minOutput;

    public int maxOutput;

    public int scale;

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getExpo() {
        return expo;
    }

    public void setExpo(int expo) {
        this.expo = expo;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getDeadband() {
        return deadband;
    }

    public void setDeadband(int deadband) {
        this.deadband = deadband;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getMinOutput() {
        return minOutput;
    }

    public void setMinOutput(int minOutput) {
        this.minOutput = minOutput;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getMaxOutput() {
        return maxOutput;
    }

    public void setMaxOutput(int maxOutput) {
        this.maxOutput = maxOutput;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
