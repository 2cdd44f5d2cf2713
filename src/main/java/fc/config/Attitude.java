/*
 * Holds pitch and roll as floats and yaw as a short, served through e.AttitudeInfo.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Attitude implements e.AttitudeInfo {
    public float pitch;
    public float roll;
    public short yaw;

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setYaw(short yaw) {
        this.yaw = yaw;
    }

    // what the oldest screens read, as e.AttitudeInfo

    public float getRoll() {
        return roll;
    }

    public float getPitch() {
        return pitch;
    }

    /**
     * The yaw short widens to int unchanged, so -90 reads -90 and 359 reads 359.
     */
    public int getHeading() {
        return yaw;
    }
}
