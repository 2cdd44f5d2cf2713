package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DeadbandSettings {
    public int yawDeadband;
    public int rcDeadband;
    public int deadband;
    public int throttle3dDeadband;
    public int altHoldDeadband;

    public int getYawDeadband() {
        return yawDeadband;
    }

    public void setYawDeadband(int yawDeadband) {
        this.yawDeadband = yawDeadband;
    }

    public int getRcDeadband() {
        return rcDeadband;
    }

    public void setRcDeadband(int rcDeadband) {
        this.rcDeadband = rcDeadband;
    }

    public int getDeadband() {
        return deadband;
    }

    public int getThrottle3dDeadband() {
        return throttle3dDeadband;
    }

    public int getAltHoldDeadband() {
        return altHoldDeadband;
    }
}
