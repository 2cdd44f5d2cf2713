/*
 * Holds sensor alignment settings and roll, pitch and yaw values as public ints. Only magAlign has
 * a setter; the rest are assigned directly.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AlignmentConfig {
    public int magAlign;
    public int gyro2Align;
    public int opflowAlign;
    /**
     * rollAlign, pitchAlign and yawAlign are separate from roll, pitch and yaw, and nothing keeps
     * the pairs in step.
     */
    public int rollAlign;
    public int gyroToUse;
    public int roll;
    public int accAlign;
    public int yawAlign;
    public int pitchAlign;
    public int pitch;
    public int yaw;
    /**
     * A plain int, so callers decode any bit meaning themselves.
     */
    public int gyroDetectionFlags;
    /**
     * gyroAlign, gyro1Align and gyro2Align are three independent fields; gyroToUse does not select
     * among them in this class.
     */
    public int gyroAlign;
    public int gyro1Align;

    public int getMagAlign() {
        return magAlign;
    }

    public void setMagAlign(int magAlign) {
        this.magAlign = magAlign;
    }

    public int getGyro2Align() {
        return gyro2Align;
    }

    public int getOpflowAlign() {
        return opflowAlign;
    }

    public int getRollAlign() {
        return rollAlign;
    }

    public int getGyroToUse() {
        return gyroToUse;
    }

    public int getRoll() {
        return roll;
    }

    public int getAccAlign() {
        return accAlign;
    }

    public int getYawAlign() {
        return yawAlign;
    }

    public int getPitchAlign() {
        return pitchAlign;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getGyroDetectionFlags() {
        return gyroDetectionFlags;
    }

    public int getGyroAlign() {
        return gyroAlign;
    }

    public int getGyro1Align() {
        return gyro1Align;
    }
}
