package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxConfig {
    public int channel;
    public int power;
    public int lowPowerDisarm;
    public int deviceType;
    public int band;

    public int getChannel() {
        return channel;
    }

    public void setBand(int band) {
        this.band = band;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getLowPowerDisarm() {
        return lowPowerDisarm;
    }

    public void setLowPowerDisarm(int lowPowerDisarm) {
        this.lowPowerDisarm = lowPowerDisarm;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getBand() {
        return band;
    }
}
