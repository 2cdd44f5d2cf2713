/*
 * Holds roll, pitch and yaw integers with plain getters and setters. The constructor sets all
 * three to zero, which Java would give them anyway.
 */
package fc.config;

public class AxisValues {
    public int roll;
    public int pitch;
    public int yaw;

    public AxisValues() {
        roll=0;
        pitch=0;
        yaw=0;
    }

    public int getRoll() {
        return roll;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }
}
