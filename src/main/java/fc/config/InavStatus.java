/*
 * Holds one INAV status reply as nine public ints with setters only. profile and profileByte are
 * separate fields, with batteryProfile and mixerProfile beside them. Nothing splits profileByte
 * into the others, so callers set each one.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavStatus {
    public int profile;
    public int cycleTime;
    /**
     * sensors and armingFlags are kept as whole int values, and any bit testing is left to
     * readers.
     */
    public int sensors;
    public int I2cErrors;
    public int cpuLoad;
    public int armingFlags;
    public int batteryProfile;
    public int profileByte;
    public int mixerProfile;

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public void setSensors(int sensors) {
        this.sensors = sensors;
    }

    public void setI2cErrors(int I2cErrors) {
        this.I2cErrors = I2cErrors;
    }

    public void setCpuLoad(int cpuLoad) {
        this.cpuLoad = cpuLoad;
    }

    public void setArmingFlags(int armingFlags) {
        this.armingFlags = armingFlags;
    }

    public void setBatteryProfile(int batteryProfile) {
        this.batteryProfile = batteryProfile;
    }

    public void setProfileByte(int profileByte) {
        this.profileByte = profileByte;
    }

    public void setMixerProfile(int mixerProfile) {
        this.mixerProfile = mixerProfile;
    }
}
