package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorMixerRule {
    public int roll;
    public boolean enabled;
    public int pitch;
    public int throttle;
    public int yaw;

    public int getRoll() {
        return roll;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPitch() {
        return pitch;
    }

    public int getThrottle() {
        return throttle;
    }

    public int getYaw() {
        return yaw;
    }
}
