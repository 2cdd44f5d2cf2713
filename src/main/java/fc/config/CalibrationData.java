/*
 * Holds sensor calibration values: three float trims, an integer sample count, flags and version,
 * and integer gain and zero offsets for three accelerometer and three magnetometer axes, plus axis
 * flags and an optical-flow scale. Every field is public and every setter stores its argument
 * without checks, so a value can be written through either path. The class implements
 * Serializable, so an instance can go through Java object serialization with these fields.
 */
package fc.config;

import java.io.Serializable;

public class CalibrationData implements Serializable {

    /**
     * The trims are floats set to 0, so an instance that was never filled reads as zero trim on
     * every axis.
     */
    public float rollTrim = 0;

    public float pitchTrim = 0;

    public float yawTrim = 0;

    /**
     * sampleCount, flags and version each start at 0 and have both a getter and a setter.
     */
    public int sampleCount = 0;

    public int flags = 0;

    public int version = 0;

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public float getPitchTrim() {
        return pitchTrim;
    }

    public void setPitchTrim(float pitchTrim) {
        this.pitchTrim = pitchTrim;
    }

    public float getRollTrim() {
        return rollTrim;
    }

    public void setRollTrim(float rollTrim) {
        this.rollTrim = rollTrim;
    }

    public float getYawTrim() {
        return yawTrim;
    }

    public void setYawTrim(float yawTrim) {
        this.yawTrim = yawTrim;
    }

    /**
     * The accelerometer and magnetometer gain and zero fields have setters but no getters, so
     * readers take them from the public fields; any left unset keep Java's default of 0.
     */
    public int accGainX;

    public void setAccGainX(int accGainX) {
        this.accGainX = accGainX;
    }

    public int accGainY;

    public void setAccGainY(int accGainY) {
        this.accGainY = accGainY;
    }

    public int accGainZ;

    public void setAccGainZ(int accGainZ) {
        this.accGainZ = accGainZ;
    }

    public int accZeroX;

    public void setAccZeroX(int accZeroX) {
        this.accZeroX = accZeroX;
    }

    public int accZeroY;

    public void setAccZeroY(int accZeroY) {
        this.accZeroY = accZeroY;
    }

    public int accZeroZ;

    public void setAccZeroZ(int accZeroZ) {
        this.accZeroZ = accZeroZ;
    }

    /**
     * axisFlags is a separate int from flags; setting one leaves the other unchanged.
     */
    public int axisFlags;

    public void setAxisFlags(int axisFlags) {
        this.axisFlags = axisFlags;
    }

    public int magGainX;

    public void setMagGainX(int magGainX) {
        this.magGainX = magGainX;
    }

    public int magGainY;

    public void setMagGainY(int magGainY) {
        this.magGainY = magGainY;
    }

    public int magGainZ;

    public void setMagGainZ(int magGainZ) {
        this.magGainZ = magGainZ;
    }

    public int magZeroX;

    public void setMagZeroX(int magZeroX) {
        this.magZeroX = magZeroX;
    }

    public int magZeroY;

    public void setMagZeroY(int magZeroY) {
        this.magZeroY = magZeroY;
    }

    public int magZeroZ;

    public void setMagZeroZ(int magZeroZ) {
        this.magZeroZ = magZeroZ;
    }

    /**
     * opflowScale is stored as an int like the sensor gains, with no range check.
     */
    public int opflowScale;

    public void setOpflowScale(int opflowScale) {
        this.opflowScale = opflowScale;
    }
}
