/*
 * Holds video transmitter settings as six ints: device type, band, channel, power, pit mode and
 * low-power disarm. Setters store values without checks and there are no getters.
 */
package fc.config;

public class InavVtxSettings {

    public int deviceType;

    public int band;

    public int channel;

    public int power;

    public int pitmode;

    public int lowPowerDisarm;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setBand(int band) {
        this.band = band;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPitmode(int pitmode) {
        this.pitmode = pitmode;
    }

    public void setLowPowerDisarm(int lowPowerDisarm) {
        this.lowPowerDisarm = lowPowerDisarm;
    }

    /**
     * Builds a one-line debug text whose label and snake_case keys differ from the Java names,
     * e.g. deviceType appears as device_type.
     */
    @Override
    public String toString() {
        return "InavVTXConfig{" +
                "device_type=" + deviceType +
                ", band=" + band +
                ", channel=" + channel +
                ", power=" + power +
                ", pitmode=" + pitmode +
                ", low_power_disarm=" + lowPowerDisarm +
                "}";
    }
}
