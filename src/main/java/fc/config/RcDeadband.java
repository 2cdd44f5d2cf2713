package fc.config;

/**
 * The RC deadband reply (125). The BTFL receiver screen reads it as the StickMapping it extends:
 * deadband, yaw deadband, alt-hold deadband and 3D throttle deadband in the roll, pitch, yaw and
 * throttle slots, in the reply's order; each setter fills both.
 */
public class RcDeadband extends StickMapping {
    public int altHoldDeadband;
    public int yawDeadband;
    public int deadband;
    public int throttle3dDeadband;

    public void setAltHoldDeadband(int altHoldDeadband) {
        this.altHoldDeadband = altHoldDeadband;
        yawChannel = altHoldDeadband;
    }

    public void setYawDeadband(int yawDeadband) {
        this.yawDeadband = yawDeadband;
        pitchChannel = yawDeadband;
    }

    public void setDeadband(int deadband) {
        this.deadband = deadband;
        rollChannel = deadband;
    }

    public void setThrottle3dDeadband(int throttle3dDeadband) {
        this.throttle3dDeadband = throttle3dDeadband;
        throttleChannel = throttle3dDeadband;
    }
}
