/*
 * Holds one reading of many sensor and flight values as ints: accelerometer, gyro and magnetometer
 * axes, barometer, GPS, power, RSSI, battery, motor count, throttle, attitude, heading, altitude
 * and airspeed, plus an int array history. Most fields have a getter and a setter; yaw and heading
 * have neither, so they are reached through the fields. Two getters at the end reuse fields for
 * receiver configuration values: getGpsHeading returns gpsCourse and getOptionFlag returns
 * motorCount.
 */
package fc.config;

public class SensorSnapshot {

    public int accX = 0;

    public int accY = 0;

    public int accZ = 0;

    public int gyroX = 0;

    public int gyroY = 0;

    public int gyroZ = 0;

    public int magX = 0;

    public int magY = 0;

    public int magZ = 0;

    /**
     * Barometer and GPS values are plain ints and no unit conversion happens here; the code that
     * fills and reads them sets the scale.
     */
    public int baroPressure = 0;

    public int baroTemp = 0;

    public int gpsLat = 0;

    public int gpsLon = 0;

    public int gpsAlt = 0;

    public int gpsSpeed = 0;

    public int gpsCourse = 0;

    /**
     * voltage, current, rssi and battery are separate fields with their own accessors; none is
     * derived from another.
     */
    public int voltage = 0;

    public int current = 0;

    public int rssi = 0;

    public int battery = 0;

    /**
     * motorCount also backs getOptionFlag below, so writing either meaning changes the other.
     */
    public int motorCount = 0;

    public int throttle = 0;

    public int roll = 0;

    public int yaw = 0;

    public int heading = 0;

    public int altitude = 0;

    public int airspeed = 0;

    /**
     * history starts null, not empty, so getHistory returns null until setHistory is called.
     */
    public int[] history;

    public int getAccX() {
        return accX;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }

    public int getAccY() {
        return accY;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }

    public int getAccZ() {
        return accZ;
    }

    public void setAccZ(int accZ) {
        this.accZ = accZ;
    }

    public int getGyroX() {
        return gyroX;
    }

    public void setGyroX(int gyroX) {
        this.gyroX = gyroX;
    }

    public int getGyroY() {
        return gyroY;
    }

    public void setGyroY(int gyroY) {
        this.gyroY = gyroY;
    }

    public int getGyroZ() {
        return gyroZ;
    }

    public void setGyroZ(int gyroZ) {
        this.gyroZ = gyroZ;
    }

    public int getMagX() {
        return magX;
    }

    public void setMagX(int magX) {
        this.magX = magX;
    }

    public int getMagY() {
        return magY;
    }

    public void setMagY(int magY) {
        this.magY = magY;
    }

    public int getMagZ() {
        return magZ;
    }

    public void setMagZ(int magZ) {
        this.magZ = magZ;
    }

    public int getBaroPressure() {
        return baroPressure;
    }

    public void setBaroPressure(int baroPressure) {
        this.baroPressure = baroPressure;
    }

    public int getBaroTemp() {
        return baroTemp;
    }

    public void setBaroTemp(int baroTemp) {
        this.baroTemp = baroTemp;
    }

    public int getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(int gpsLat) {
        this.gpsLat = gpsLat;
    }

    public int getGpsLon() {
        return gpsLon;
    }

    public void setGpsLon(int gpsLon) {
        this.gpsLon = gpsLon;
    }

    public int getGpsAlt() {
        return gpsAlt;
    }

    public void setGpsAlt(int gpsAlt) {
        this.gpsAlt = gpsAlt;
    }

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public int getGpsCourse() {
        return gpsCourse;
    }

    public void setGpsCourse(int gpsCourse) {
        this.gpsCourse = gpsCourse;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getMotorCount() {
        return motorCount;
    }

    public void setMotorCount(int motorCount) {
        this.motorCount = motorCount;
    }

    public int getThrottle() {
        return throttle;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getAirspeed() {
        return airspeed;
    }

    public void setAirspeed(int airspeed) {
        this.airspeed = airspeed;
    }

    public int[] getHistory() {
        return history;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show through
     * getHistory.
     */
    public void setHistory(int[] history) {
        this.history = history;
    }

    /** The RC smoothing type slot of the receiver config (see RxConfig). */
    public int getGpsHeading() {
        // Reads gpsCourse, so this value and the GPS course share one field: storing one
        // overwrites the other.
        return gpsCourse;
    }

    /** The USB type slot of the receiver config (see RxConfig). */
    public int getOptionFlag() {
        // Reads motorCount, so the option flag and the motor count are the same storage; e.g.
        // setMotorCount(4) makes getOptionFlag() return 4.
        return motorCount;
    }
}
