/*
 * Holds per-sensor values as public ints with getters only. For most sensors there are two fields:
 * one named after the sensor (accel, gps, sonar, mag, flow, baro, gyro) and one ending in Status.
 * Three more stand alone: imu2, speed and airspeedStatus. Every value is written directly into its
 * field.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorStatus {
    /**
     * accel and accStatus, like each sensor/status pair below, are two independent values. Nothing
     * here derives one from the other or keeps them consistent.
     */
    public int accel;
    public int gpsStatus;
    public int gps;
    public int sonarStatus;
    public int accStatus;
    public int imu2;
    public int gyroStatus;
    public int baroStatus;
    public int sonar;
    public int magStatus;
    public int speed;
    public int mag;
    public int flowStatus;
    public int gyro;
    public int airspeedStatus;
    public int flow;
    public int baro;

    public int getAccel() {
        return accel;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public int getGps() {
        return gps;
    }

    public int getSonarStatus() {
        return sonarStatus;
    }

    public int getAccStatus() {
        return accStatus;
    }

    public int getImu2() {
        return imu2;
    }

    public int getGyroStatus() {
        return gyroStatus;
    }

    public int getBaroStatus() {
        return baroStatus;
    }

    public int getSonar() {
        return sonar;
    }

    public int getMagStatus() {
        return magStatus;
    }

    public int getSpeed() {
        return speed;
    }

    public int getMag() {
        return mag;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public int getGyro() {
        return gyro;
    }

    public int getAirspeedStatus() {
        return airspeedStatus;
    }

    public int getFlow() {
        return flow;
    }

    public int getBaro() {
        return baro;
    }
}
