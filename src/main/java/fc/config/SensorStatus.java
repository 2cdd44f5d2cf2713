/*
 * Stores one status reply in fields: sequence and timing, several flag sets, arming state, CPU
 * load and temperature, cycle time, I2C errors, profile numbers, per-sensor states and a
 * temperature. Eight sensor setters, for acc, baro, gps, gyro, mag, opflow, pitot and rangefinder,
 * also copy their value into an inherited status field, e.g. setOpflow writes flowStatus and
 * setPitot writes airspeedStatus. Writing one of those public fields directly skips that copy, so
 * the inherited field keeps its old value.
 */
package fc.config;

/**
 * Plain mutable holder with public fields; rssi, voltage, current, altitude and heading have
 * setters only, so callers that read them must use the fields directly. The INAV main pages read
 * the sensor states of reply 151 as the model.SensorStatus it extends; each sensor setter fills both.
 */
public class SensorStatus extends model.SensorStatus {

    public int sequence;

    public long timestamp;

    public long duration;

    /**
     * flags, extendedFlags, armingFlags and modeFlags are four separate fields; modeFlags and
     * armingDisableFlags are longs, so bits above 31 fit.
     */
    public int flags;

    public int rssi;

    public int voltage;

    public int current;

    public int altitude;

    public int heading;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public int acc;

    public void setAcc(int acc) {
        this.acc = acc;
        // Also writes the inherited accStatus; assigning acc directly leaves accStatus unchanged.
        accStatus = acc;
    }

    /**
     * armingDisableCount and armingDisableFlags are set independently; nothing checks the count
     * against the set bits.
     */
    public int armingDisableCount;

    public void setArmingDisableCount(int armingDisableCount) {
        this.armingDisableCount = armingDisableCount;
    }

    public long armingDisableFlags;

    public void setArmingDisableFlags(long armingDisableFlags) {
        this.armingDisableFlags = armingDisableFlags;
    }

    public int armingFlags;

    public void setArmingFlags(int armingFlags) {
        this.armingFlags = armingFlags;
    }

    public int baro;

    public void setBaro(int baro) {
        this.baro = baro;
        // baro is copied into the inherited baroStatus.
        baroStatus = baro;
    }

    public int batteryProfile;

    public void setBatteryProfile(int batteryProfile) {
        this.batteryProfile = batteryProfile;
    }

    public int configState;

    public void setConfigState(int configState) {
        this.configState = configState;
    }

    public int cpuLoad;

    public void setCpuLoad(int cpuLoad) {
        this.cpuLoad = cpuLoad;
    }

    public int cpuTemp;

    public void setCpuTemp(int cpuTemp) {
        this.cpuTemp = cpuTemp;
    }

    public int cycleTime;

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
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
        // gps is copied into the inherited gpsStatus.
        gpsStatus = gps;
    }

    public int gyro;

    public void setGyro(int gyro) {
        this.gyro = gyro;
        gyroStatus = gyro;
    }

    /**
     * healthy is an int, not a boolean, and this class gives its values no meaning.
     */
    public int healthy;

    public void setHealthy(int healthy) {
        this.healthy = healthy;
    }

    public int i2cErrors;

    public void setI2cErrors(int i2cErrors) {
        this.i2cErrors = i2cErrors;
    }

    public int mag;

    public void setMag(int mag) {
        this.mag = mag;
        magStatus = mag;
    }

    public long modeFlags;

    public void setModeFlags(long modeFlags) {
        this.modeFlags = modeFlags;
    }

    public int opflow;

    public void setOpflow(int opflow) {
        this.opflow = opflow;
        // The inherited name differs here: opflow is copied into flowStatus.
        flowStatus = opflow;
    }

    public int pitot;

    public void setPitot(int pitot) {
        this.pitot = pitot;
        // pitot is copied into airspeedStatus.
        airspeedStatus = pitot;
    }

    /**
     * profile, profileByte, profileCount, rateProfile and batteryProfile are separate ints with no
     * cross-check, so profile may exceed profileCount.
     */
    public int profile;

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public int profileByte;

    public void setProfileByte(int profileByte) {
        this.profileByte = profileByte;
    }

    public int profileCount;

    public void setProfileCount(int profileCount) {
        this.profileCount = profileCount;
    }

    public int rangefinder;

    public void setRangefinder(int rangefinder) {
        this.rangefinder = rangefinder;
        // rangefinder is copied into sonarStatus.
        sonarStatus = rangefinder;
    }

    public int rateProfile;

    public void setRateProfile(int rateProfile) {
        this.rateProfile = rateProfile;
    }

    /**
     * sensors is stored as given and is not split into the per-sensor fields; setSensors leaves
     * acc, gyro and the rest unchanged.
     */
    public int sensors;

    public void setSensors(int sensors) {
        this.sensors = sensors;
    }

    public int temperature;

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
