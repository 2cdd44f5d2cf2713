/*
 * Holds one mixer rule as four float weights plus an enabled flag. The constructor takes the
 * weights in throttle, roll, pitch, yaw order, which differs from the order the fields are
 * declared in.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorMixerRule {
    public float roll;
    /**
     * The constructor does not set this flag, so every new rule starts disabled until a caller
     * assigns it.
     */
    public boolean enabled;
    public float pitch;
    public float throttle;
    public float yaw;

    public MotorMixerRule(float throttle, float roll, float pitch, float yaw) {
        this.throttle = throttle;
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public float getRoll() {
        return roll;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getPitch() {
        return pitch;
    }

    public float getThrottle() {
        return throttle;
    }

    public float getYaw() {
        return yaw;
    }
}
