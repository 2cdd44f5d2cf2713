package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AttitudeInfo {
    public int yaw;
    public int pitch;
    public int roll;

    public int getYaw() {
        return yaw;
    }

    public int getPitch() {
        return pitch;
    }

    public int getRoll() {
        return roll;
    }
}
