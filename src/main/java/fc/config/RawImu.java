/*
 * Holds one raw IMU sample, with accelerometer, gyroscope and magnetometer values per axis as
 * doubles, each set separately and read back unchanged. getX, getY and getZ return the
 * accelerometer axes only, so model.ImuData readers never see gyro or magnetometer values.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RawImu implements e.SensorData, model.ImuData {
    /**
     * The magnetometer axes have setters but no getters here; readers reach them only through the
     * public fields.
     */
    public double magZ;
    public double gyroZ;
    public double magY;
    public double gyroY;
    public double magX;
    public double accX;
    public double accY;
    public double gyroX;
    public double accZ;

    public void setMagZ(double magZ) {
        this.magZ = magZ;
    }

    public void setGyroZ(double gyroZ) {
        this.gyroZ = gyroZ;
    }

    public void setMagY(double magY) {
        this.magY = magY;
    }

    public void setGyroY(double gyroY) {
        this.gyroY = gyroY;
    }

    public void setMagX(double magX) {
        this.magX = magX;
    }

    public void setAccX(double accX) {
        this.accX = accX;
    }

    public void setAccY(double accY) {
        this.accY = accY;
    }

    public void setGyroX(double gyroX) {
        this.gyroX = gyroX;
    }

    public void setAccZ(double accZ) {
        this.accZ = accZ;
    }

    public double getAccX() {
        return accX;
    }

    public double getAccY() {
        return accY;
    }

    public double getAccZ() {
        return accZ;
    }

    public double getGyroX() {
        return gyroX;
    }

    public double getGyroY() {
        return gyroY;
    }

    public double getGyroZ() {
        return gyroZ;
    }

    // the accelerometer axes the INAV motors screen reads, as model.ImuData

    public double getX() {
        // This method and getAccX return the same field, so changing what one returns without the
        // other makes the two interfaces report different values.
        return accX;
    }

    public double getY() {
        return accY;
    }

    public double getZ() {
        return accZ;
    }
}
