package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavStatus {
    public int profile;
    public int cycleTime;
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

    public int acc;

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public int armingDisableCount;

    public void setArmingDisableCount(int armingDisableCount) {
        this.armingDisableCount = armingDisableCount;
    }

    public long armingDisableFlags;

    public void setArmingDisableFlags(long armingDisableFlags) {
        this.armingDisableFlags = armingDisableFlags;
    }

    public int baro;

    public void setBaro(int baro) {
        this.baro = baro;
    }

    public int configState;

    public void setConfigState(int configState) {
        this.configState = configState;
    }

    public int cpuTemp;

    public void setCpuTemp(int cpuTemp) {
        this.cpuTemp = cpuTemp;
    }

    public int extendedFlags;

    public void setExtendedFlags(int extendedFlags) {
        this.extendedFlags = extendedFlags;
    }

    public int flightModeByteCount;

    public void setFlightModeByteCount(int flightModeByteCount) {
        this.flightModeByteCount = flightModeByteCount;
    }

    public int gps;

    public void setGps(int gps) {
        this.gps = gps;
    }

    public int gyro;

    public void setGyro(int gyro) {
        this.gyro = gyro;
    }

    public int healthy;

    public void setHealthy(int healthy) {
        this.healthy = healthy;
    }

    public int mag;

    public void setMag(int mag) {
        this.mag = mag;
    }

    public long modeFlags;

    public void setModeFlags(long modeFlags) {
        this.modeFlags = modeFlags;
    }

    public int opflow;

    public void setOpflow(int opflow) {
        this.opflow = opflow;
    }

    public int pitot;

    public void setPitot(int pitot) {
        this.pitot = pitot;
    }

    public int profileCount;

    public void setProfileCount(int profileCount) {
        this.profileCount = profileCount;
    }

    public int rangefinder;

    public void setRangefinder(int rangefinder) {
        this.rangefinder = rangefinder;
    }

    public int rateProfile;

    public void setRateProfile(int rateProfile) {
        this.rateProfile = rateProfile;
    }

    public int temperature;

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
