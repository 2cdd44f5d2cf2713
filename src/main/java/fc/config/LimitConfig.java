/*
 * Holds a channel number with min, mid and max values, a deadband, and enabled and inverted flags,
 * all zero or false until set. midValue has a setter but no getter, so readers take it straight
 * from the public field. No setter checks the order of min, mid and max, or the deadband against
 * them.
 */
package fc.config;

public class LimitConfig {
    public int channelA = 0;
    public int maxValue = 0;
    public int minValue = 0;
    public int midValue = 0;
    public int deadband = 0;
    public boolean enabled = false;
    public boolean inverted = false;

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public int getChannelA() {
        return this.channelA;
    }

    public int getDeadband() {
        return this.deadband;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isInverted() {
        return this.inverted;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setChannelA(int channelA) {
        this.channelA = channelA;
    }

    public void setMidValue(int midValue) {
        this.midValue = midValue;
    }

    public void setDeadband(int deadband) {
        this.deadband = deadband;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
