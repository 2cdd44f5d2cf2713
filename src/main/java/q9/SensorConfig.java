/*
 * Gives the inherited hardware fields a getter and setter pair per sensor, each reading or writing
 * one field directly, so a set is seen by the next get and by any other reader of that field.
 */
package q9;

/**
 * The INAV sensor config reply (96) as the host's INAV configuration tab reads it: the parser's
 * SensorConfig, with the INAV hardware it holds.
 */
public class SensorConfig extends fc.config.SensorConfig {

    public int getPitot() {
        return pitotHardware;
    }

    public void setPitot(int pitot) {
        pitotHardware = pitot;
    }

    public int getRangefinder() {
        return rangefinderHardware;
    }

    public void setRangefinder(int rangefinder) {
        rangefinderHardware = rangefinder;
    }

    /**
     * The barometer, magnetometer and accelerometer pairs work on the inav-prefixed fields; pitot,
     * rangefinder and optical flow use unprefixed ones.
     */
    public int getBarometer() {
        return inavBaroHardware;
    }

    public void setBarometer(int barometer) {
        inavBaroHardware = barometer;
    }

    public int getMagnetometer() {
        return inavMagHardware;
    }

    public void setMagnetometer(int magnetometer) {
        inavMagHardware = magnetometer;
    }

    public int getAccelerometer() {
        return inavAccHardware;
    }

    public void setAccelerometer(int accelerometer) {
        inavAccHardware = accelerometer;
    }

    public int getOpflow() {
        return opflowHardware;
    }

    public void setOpflow(int opflow) {
        opflowHardware = opflow;
    }
}
