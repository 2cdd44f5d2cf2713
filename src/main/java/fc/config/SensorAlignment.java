/*
 * Stores the alignment codes for the gyro, accelerometer, magnetometer, optical flow and two
 * gyros, plus gyro selection and detection flags. Every setter except setOpflowAlign also copies
 * its value into one inherited VideoAdjustments field.
 */
package fc.config;

/**
 * The sensor alignment reply (126). The BTFL configuration screen reads it as the VideoAdjustments
 * it extends (gyro, acc, mag alignment = brightness, contrast, saturation; gyro to use = gamma,
 * gyro 1/2 alignment = noise/fade, gyro detection flags = sharpness); each setter fills both.
 */
public class SensorAlignment extends VideoAdjustments implements e.StickMap, model.AxisIndices, q9.OrientationInfo {
    public int magAlign;
    public int gyro1Align;
    public int opflowAlign;
    public int gyro2Align;
    public int gyroDetectionFlags;
    public int gyroToUse;
    public int gyroAlign;
    public int accAlign;

    public void setMagAlign(int magAlign) {
        this.magAlign = magAlign;
        saturation = magAlign;
    }

    public void setGyro1Align(int gyro1Align) {
        this.gyro1Align = gyro1Align;
        noise = gyro1Align;
    }

    public void setOpflowAlign(int opflowAlign) {
        // Only the class's own field is set, so base-type readers never see the optical-flow
        // alignment.
        this.opflowAlign = opflowAlign;
    }

    public void setGyro2Align(int gyro2Align) {
        this.gyro2Align = gyro2Align;
        fade = gyro2Align;
    }

    public void setGyroDetectionFlags(int gyroDetectionFlags) {
        this.gyroDetectionFlags = gyroDetectionFlags;
        sharpness = gyroDetectionFlags;
    }

    public void setGyroToUse(int gyroToUse) {
        this.gyroToUse = gyroToUse;
        gamma = gyroToUse;
    }

    public void setGyroAlign(int gyroAlign) {
        this.gyroAlign = gyroAlign;
        brightness = gyroAlign;
    }

    public void setAccAlign(int accAlign) {
        this.accAlign = accAlign;
        contrast = accAlign;
    }

    // what the oldest screens read, as e.StickMap

    public int getRoll() {
        // The StickMap view reports the three main alignments as axes: gyro as roll, accelerometer
        // as pitch and magnetometer as yaw.
        return gyroAlign;
    }

    public int getPitch() {
        return accAlign;
    }

    public int getYaw() {
        return magAlign;
    }
}
