/*
 * Exposes the inherited VTX fields through getters and setters, each reading or writing one field
 * directly. Band, channel, power and low-power disarm can be changed here; the device type has
 * only a getter, so this class offers callers no way to change it.
 */
package q9;

/**
 * The INAV VTX config reply (88) as the host's INAV configuration tab reads it: the parser's
 * InavVtxConfig.
 */
public class VtxConfig extends fc.config.InavVtxConfig {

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
