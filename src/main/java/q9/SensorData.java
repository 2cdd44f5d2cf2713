/*
 * Holds raw accelerometer and gyro readings, one int per axis, in public fields that the getters
 * return unchanged; no unit or scale is applied here.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorData {
    public int accX;
    public int gyroX;
    public int gyroZ;
    public int gyroY;
    public int accY;
    public int accZ;

    public int getAccX() {
        return accX;
    }

    public int getGyroX() {
        return gyroX;
    }

    public int getGyroZ() {
        return gyroZ;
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
}
