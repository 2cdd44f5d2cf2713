package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorConfig {
    public int pitot;
    public int rangefinder;
    public int barometer;
    public int magnetometer;
    public int accelerometer;
    public int opflow;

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

    public int getBarometer() {
        return barometer;
    }

    public void setBarometer(int barometer) {
        this.barometer = barometer;
    }

    public int getMagnetometer() {
        return magnetometer;
    }

    public void setMagnetometer(int magnetometer) {
        this.magnetometer = magnetometer;
    }

    public int getAccelerometer() {
        return accelerometer;
    }

    public void setAccelerometer(int accelerometer) {
        this.accelerometer = accelerometer;
    }

    public int getOpflow() {
        return opflow;
    }

    public void setOpflow(int opflow) {
        this.opflow = opflow;
    }
}
