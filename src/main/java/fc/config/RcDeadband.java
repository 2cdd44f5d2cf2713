/*
 * Keeps each of the four deadband values twice: in its own field, which the getters return, and in
 * an inherited channel slot that is read through the base type.
 */
package fc.config;

/**
 * The RC deadband reply (125). The BTFL receiver screen reads it as the StickMapping it extends:
 * deadband, yaw deadband, alt-hold deadband and 3D throttle deadband in the roll, pitch, yaw and
 * throttle slots, in the reply's order; each setter fills both.
 */
public class RcDeadband extends model.GainSchedule implements bean.DeadbandSettings {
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
        // The yaw deadband is also copied into the inherited gain field, so base-type readers of
        // gain get it as well.
        gain = yawDeadband;
    }

    public void setDeadband(int deadband) {
        this.deadband = deadband;
        rollChannel = deadband;
        // The main deadband is also mirrored into the inherited index field.
        index = deadband;
    }

    public void setThrottle3dDeadband(int throttle3dDeadband) {
        this.throttle3dDeadband = throttle3dDeadband;
        throttleChannel = throttle3dDeadband;
    }

    // what the oldest screens and the Butterflight/EmuFlight tabs read (e/q9/model/bean)

    public int getDeadband() {
        // The getters read the class's own fields, not the mirrors, so a direct write to
        // rollChannel or a similar slot never shows up here.
        return deadband;
    }

    public int getYawDeadband() {
        return yawDeadband;
    }

    public int getThrottle3dDeadband() {
        return throttle3dDeadband;
    }

    public int getAltHoldDeadband() {
        return altHoldDeadband;
    }
}
