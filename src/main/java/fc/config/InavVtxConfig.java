/*
 * Holds a video transmitter's band, channel, power and related settings as public ints; each
 * setter stores its value as given, and no channel or power table is consulted.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavVtxConfig {
    public int power;
    public int deviceType;
    /**
     * pitMode and lowPowerDisarm are ints rather than booleans, so any value passed is kept.
     */
    public int pitMode;
    public int lowPowerDisarm;
    public int channel;
    public int band;

    public void setPower(int power) {
        this.power = power;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setPitMode(int pitMode) {
        this.pitMode = pitMode;
    }

    public void setLowPowerDisarm(int lowPowerDisarm) {
        this.lowPowerDisarm = lowPowerDisarm;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setBand(int band) {
        this.band = band;
    }
}
