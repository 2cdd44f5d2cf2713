/*
 * Holds one servo's setup: pulse limits and center, rate, deadband, direction, function, expo,
 * scale and offset, a channel, state flags, a name and three indexes. The constructor sets the
 * pulse limits, center, rate, channel and reversed-source bits. Everything else keeps its field
 * default, so active starts true, modified false and the three indexes at -1.
 */
package fc.config;

public class ServoConfig {
    public int servoIndex;
    public int minPulse = 0;
    public int maxPulse = 0;
    public int centerPulse = 0;
    public int rate = 0;
    public int deadband = 0;
    public int direction;
    public int function = 0;
    public int expo = 0;
    public double scaleFactor;
    public double offsetValue;
    public int channel;
    public boolean active = true;
    /**
     * active and modified have no setters here, so callers change them through the public fields.
     */
    public boolean modified = false;
    public String name = "";
    /**
     * Starting these indexes at -1 keeps an unset index apart from a real index 0.
     */
    public int inputIndex = -1;
    public int outputIndex = -1;
    public int rateIndex = -1;
    public int selection = 0;

    /** Bits of the inputs this servo reverses (the servo configuration reply). */
    public int reversedSources;

    /**
     * Arguments map to fields by position. servoIndex, direction, function, scale, offset,
     * deadband and expo are left for their setters to fill.
     */
    public ServoConfig(int minPulse, int maxPulse, int centerPulse, int rate, int channel, int reversedSources) {
        this.minPulse = minPulse;
        this.maxPulse = maxPulse;
        this.centerPulse = centerPulse;
        this.rate = rate;
        this.channel = channel;
        this.reversedSources = reversedSources;
    }

    public void setServoIndex(int servoIndex) {
        this.servoIndex = servoIndex;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setOffsetValue(double offsetValue) {
        this.offsetValue = offsetValue;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setMinPulse(int minPulse) {
        this.minPulse = minPulse;
    }

    public void setMaxPulse(int maxPulse) {
        this.maxPulse = maxPulse;
    }

    public void setCenterPulse(int centerPulse) {
        this.centerPulse = centerPulse;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setDeadband(int deadband) {
        this.deadband = deadband;
    }

    public void setExpo(int expo) {
        this.expo = expo;
    }

}
