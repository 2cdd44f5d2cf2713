/*
 * Holds sensor settings as public ints that a caller fills in field by field. Pitot, rangefinder
 * and accelerometer have both getters and setters. opFlow, baro and mag have setters only. The
 * four hardware indices, barometer, opflow and magnetometer have getters only. Although it has the
 * same three hardware getters, this class is not the fc.config.SensorConfig that implements
 * SensorFlags.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorConfig {
    public int pitot;
    public int rangefinder;
    public int opFlow;
    public int baro;
    public int accelerometer;
    public int mag;
    public int accHardware;
    public int baroHardware;
    public int magHardware;
    public int opflowHardware;
    public int barometer;
    public int opflow;
    public int magnetometer;

    public int getPitot() {
        return pitot;
    }

    public void setPitot(int pitot) {
        this.pitot = pitot;
    }

    public int getRangefinder() {
        return rangefinder;
    }

    public void setRangefinder(int rangefinder) {
        this.rangefinder = rangefinder;
    }

    /**
     * opFlow, baro and mag are separate fields from opflow, barometer and magnetometer, so
     * setOpFlow, setBaro and setMag never change what getOpflow, getBarometer or getMagnetometer
     * return.
     */
    public void setOpFlow(int opFlow) {
        this.opFlow = opFlow;
    }

    public void setBaro(int baro) {
        this.baro = baro;
    }

    public int getAccelerometer() {
        return accelerometer;
    }

    public void setAccelerometer(int accelerometer) {
        this.accelerometer = accelerometer;
    }

    public void setMag(int mag) {
        this.mag = mag;
    }

    public int getAccHardware() {
        return accHardware;
    }

    public int getBaroHardware() {
        return baroHardware;
    }

    public int getMagHardware() {
        return magHardware;
    }

    public int getOpflowHardware() {
        return opflowHardware;
    }

    public int getBarometer() {
        return barometer;
    }

    public int getOpflow() {
        return opflow;
    }

    public int getMagnetometer() {
        return magnetometer;
    }
}
