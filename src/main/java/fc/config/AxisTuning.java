/*
 * Holds six integer tuning values, each with a getter and setter that pass the value through
 * unchanged and without range checks.
 */
package fc.config;

public class AxisTuning {

    /**
     * All six fields start at 0 and are public, so callers can also read and write them directly,
     * bypassing the accessors.
     */
    public int roll;
    public int pitch;
    public int yaw;
    public int throttle;
    public int expo;
    public int tpa;

    public int getRoll() {
        return roll;
    }

    public int getPitch() {
        return pitch;
    }

    public int getTpa() {
        return tpa;
    }

    public int getThrottle() {
        return throttle;
    }

    public int getYaw() {
        return yaw;
    }

    public int getExpo() {
        return expo;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setTpa(int tpa) {
        this.tpa = tpa;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public void setExpo(int expo) {
        this.expo = expo;
    }
}
