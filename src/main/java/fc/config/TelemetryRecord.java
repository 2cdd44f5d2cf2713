/*
 * Holds one telemetry snapshot: signal strength, battery, satellite count, heading, altitude,
 * throttle, flight mode, error code, arm and failsafe flags, a name and two long timestamps. Every
 * field has a setter and most have a getter. Values are stored as given, and name stays null until
 * set.
 */
package fc.config;

public class TelemetryRecord {
    public int rssi;
    public float batteryVoltage;
    public boolean failsafe;
    public int satellites;
    public String name;
    /**
     * heading and errorCode have setters but no getters, so they are read straight from the
     * fields.
     */
    public int heading;
    /**
     * timestamp and lastUpdate are separate longs with separate accessors; nothing here sets one
     * from the other or from a clock.
     */
    public long timestamp;
    public int flightMode;
    public int errorCode;
    public float altitude;
    public int throttle;
    public long lastUpdate;
    /**
     * Stored as given; nothing in this class increments it.
     */
    public int cycleCount;
    public boolean armed;

    public float getAltitude() {
        return altitude;
    }

    public int getThrottle() {
        return throttle;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getFlightMode() {
        return flightMode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public int getSatellites() {
        return satellites;
    }

    public float getBatteryVoltage() {
        return batteryVoltage;
    }

    public int getRssi() {
        return rssi;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public boolean isArmed() {
        return armed;
    }

    public boolean isFailsafe() {
        return failsafe;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFlightMode(int flightMode) {
        this.flightMode = flightMode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public void setFailsafe(boolean failsafe) {
        this.failsafe = failsafe;
    }

    public void setBatteryVoltage(float batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }
}
