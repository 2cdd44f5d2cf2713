/*
 * Stores pitch, yaw and roll as plain integers set and read through accessors. getHeading and
 * getYaw read one field, so setYaw changes both results at once.
 */
package fc.config;

public class AttitudeData {
    public int pitch;
    public int yaw;
    public int roll;

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    /** The heading is the third attitude value, kept in yaw. */
    public int getHeading() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }
}
