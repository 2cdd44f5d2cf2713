/*
 * Collects one extended status reply field by field through setters and serves part of it back
 * through the e.ConfigBundle getters. profile and rateProfile live in the inherited
 * ProfileSelection, and setCpuLoad also copies into the inherited load field, so base-type readers
 * see the current profile, rate profile and CPU load.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class StatusEx extends model.ProfileSelection implements e.ConfigBundle {
    public int profileCount;
    public int cycleTime;
    public int I2cErrors;
    public int sensors;
    /**
     * armingDisableFlags and modeFlags are longs, which hold up to 64 flag bits; the other flag
     * fields are ints.
     */
    public long armingDisableFlags;
    public int cpuLoad;
    public int flightModeByteCount;
    public int configState;
    public int armingFlags;
    public int cpuTemp;
    public long modeFlags;
    public int extendedFlags;
    public int armingDisableCount;

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setProfileCount(int profileCount) {
        this.profileCount = profileCount;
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

    public void setArmingDisableFlags(long armingDisableFlags) {
        this.armingDisableFlags = armingDisableFlags;
    }

    public void setRateProfile(int rateProfile) {
        this.rateProfile = rateProfile;
    }

    public void setCpuLoad(int cpuLoad) {
        this.cpuLoad = cpuLoad;
        // load is the only inherited copy besides the profile pair; cycle time and I2C errors
        // reach readers only through the getters below.
        load = cpuLoad;
    }

    public void setFlightModeByteCount(int flightModeByteCount) {
        this.flightModeByteCount = flightModeByteCount;
    }

    public void setConfigState(int configState) {
        this.configState = configState;
    }

    public void setArmingFlags(int armingFlags) {
        this.armingFlags = armingFlags;
    }

    public void setCpuTemp(int cpuTemp) {
        this.cpuTemp = cpuTemp;
    }

    public void setModeFlags(long modeFlags) {
        this.modeFlags = modeFlags;
    }

    public void setExtendedFlags(int extendedFlags) {
        this.extendedFlags = extendedFlags;
    }

    public void setArmingDisableCount(int armingDisableCount) {
        this.armingDisableCount = armingDisableCount;
    }

    // what the oldest screens read, as e.ConfigBundle

    public int getCpuLoad() {
        return cpuLoad;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public int getI2cError() {
        // The getter name is singular, but it returns the I2cErrors count that setI2cErrors
        // stores.
        return I2cErrors;
    }

    public int getProfile() {
        return profile;
    }

    public int getRateProfile() {
        return rateProfile;
    }
}
