package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RcDeadband {
    public int altHoldDeadband;
    public int yawDeadband;
    public int deadband;
    public int throttle3dDeadband;

    public void setAltHoldDeadband(int altHoldDeadband) {
        this.altHoldDeadband = altHoldDeadband;
    }

    public void setYawDeadband(int yawDeadband) {
        this.yawDeadband = yawDeadband;
    }

    public void setDeadband(int deadband) {
        this.deadband = deadband;
    }

    public void setThrottle3dDeadband(int throttle3dDeadband) {
        this.throttle3dDeadband = throttle3dDeadband;
    }
}
