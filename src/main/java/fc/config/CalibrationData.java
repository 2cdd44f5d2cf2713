package fc.config;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so changing the fields can make earlier
 * serialized forms fail to load.
 */
public class CalibrationData implements Serializable {

    /**
     * Trims are float, and every field starts at 0 until set.
     */
    public float rollTrim = 0;

    public float pitchTrim = 0;

    public float yawTrim = 0;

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
}
