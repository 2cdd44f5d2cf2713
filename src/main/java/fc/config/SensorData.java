/*
 * Holds one snapshot of accelerometer, gyro and magnetometer axes plus barometric altitude,
 * airspeed, heading, throttle, attitude angles and battery voltage. Values go in and out through
 * plain setters and getters with no conversion, so units are whatever the caller stored.
 */
package fc.config;

public class SensorData {
    /**
     * The explicit zeros repeat Java's defaults, so every reading of a new instance is zero.
     */
    public int accX=0;
    public int accY=0;
    public int accZ=0;
    public int gyroX=0;
    public int gyroY=0;
    /**
     * batteryVoltage is the only float; every other reading is an integer and cannot hold a
     * fraction.
     */
    public float batteryVoltage=0f;
    public int gyroZ=0;
    public int magX=0;
    public int magY=0;
    public int magZ=0;
    public int baroAlt=0;
    public int airspeed=0;
    public int heading=0;
    public int throttle=0;
    public int pitchAngle=0;
    /**
     * rollAngle has a setter but no getter, so it is read from the public field, while pitchAngle
     * has both.
     */
    public int rollAngle=0;

    public void setMagY(int magY) {
        this.magY = magY;
    }

    public void setMagX(int magX) {
        this.magX = magX;
    }

    public void setGyroY(int gyroY) {
        this.gyroY = gyroY;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }

    public void setAccZ(int accZ) {
        this.accZ = accZ;
    }

    public int getPitchAngle() {
        return pitchAngle;
    }

    public float getBatteryVoltage() {
        return batteryVoltage;
    }

    public int getGyroX() {
        return gyroX;
    }

    public int getAirspeed() {
        return airspeed;
    }

    public int getThrottle() {
        return throttle;
    }

    public int getMagZ() {
        return magZ;
    }

    public int getBaroAlt() {
        return baroAlt;
    }

    public int getHeading() {
        return heading;
    }

    public int getGyroZ() {
        return gyroZ;
    }

    public int getAccX() {
        return accX;
    }

    public int getMagY() {
        return magY;
    }

    public int getMagX() {
        return magX;
    }

    public int getGyroY() {
        return gyroY;
    }

    public int getAccY() {
        return accY;
    }

    public int getAccZ() {
        return accZ;
    }

    public void setPitchAngle(int pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public void setRollAngle(int rollAngle) {
        this.rollAngle = rollAngle;
    }

    public void setBatteryVoltage(float batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public void setGyroX(int gyroX) {
        this.gyroX = gyroX;
    }

    public void setAirspeed(int airspeed) {
        this.airspeed = airspeed;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setMagZ(int magZ) {
        this.magZ = magZ;
    }

    public void setBaroAlt(int baroAlt) {
        this.baroAlt = baroAlt;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public void setGyroZ(int gyroZ) {
        this.gyroZ = gyroZ;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }
}
