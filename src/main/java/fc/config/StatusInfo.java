/*
 * Holds the basic status reply: profile, cycle time, I2C error count, sensor bits and mode flags.
 * Only the cycle time and the I2C error count have e.DeviceStatusData getters; the other values
 * are read from the public fields.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class StatusInfo implements e.DeviceStatusData {
    public int profile;
    public int cycleTime;
    public int I2cErrors;
    public int sensors;
    public long modeFlags;

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public void setI2cErrors(int I2cErrors) {
        this.I2cErrors = I2cErrors;
    }

    public void setSensors(int sensors) {
        this.sensors = sensors;
    }

    public void setModeFlags(long modeFlags) {
        this.modeFlags = modeFlags;
    }

    // what the oldest screens read, as e.DeviceStatusData

    public int getCycleTime() {
        return cycleTime;
    }

    public int getI2cError() {
        return I2cErrors;
    }
}
