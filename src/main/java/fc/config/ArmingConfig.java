/*
 * Keeps each arming value in its own field and, through the setter only, in one inherited axis
 * slot. The same three values are then served under several getter names for three interface
 * families.
 */
package fc.config;

/**
 * The arming config reply (61). The BTFL configuration screen reads it as the AxisValues it extends
 * (auto-disarm delay, disarm kill switch, small angle in the roll, pitch, yaw slots); the motors
 * screen reads delay, disarm and arming option. Each setter fills both.
 */
public class ArmingConfig extends AxisValues implements e.ArmingConfig, model.ArmingConfig, q9.DisarmInfo {
    public int smallAngle;
    public int disarmKillSwitch;
    public int autoDisarmDelay;

    public void setSmallAngle(int smallAngle) {
        this.smallAngle = smallAngle;
        // Only the setter keeps yaw in step; assigning the public field smallAngle skips the
        // inherited slot.
        yaw = smallAngle;
    }

    public void setDisarmKillSwitch(int disarmKillSwitch) {
        this.disarmKillSwitch = disarmKillSwitch;
        pitch = disarmKillSwitch;
    }

    public void setAutoDisarmDelay(int autoDisarmDelay) {
        this.autoDisarmDelay = autoDisarmDelay;
        roll = autoDisarmDelay;
    }

    public int getDelay() {
        return autoDisarmDelay;
    }

    public int getDisarm() {
        return disarmKillSwitch;
    }

    /**
     * The arming option is the small angle; getSmallAngle and getArmingDegrees read the same
     * field.
     */
    public int getArmingOption() {
        return smallAngle;
    }

    // what the oldest screens read, as e.ArmingConfig

    public int getDisarmDelay() {
        return autoDisarmDelay;
    }

    /**
     * Returns the kill-switch value, not a delay: getAutoDisarm, getDisarm, getDisarmKillSwitch
     * and getDisarmSwitch all read disarmKillSwitch.
     */
    public int getAutoDisarm() {
        return disarmKillSwitch;
    }

    public int getSmallAngle() {
        return smallAngle;
    }

    public int getDisarmKillSwitch() {
        return disarmKillSwitch;
    }

    public int getAutoDisarmDelay() {
        return autoDisarmDelay;
    }

    // what the EmuFlight configuration tab reads, as q9.DisarmInfo

    public int getDisarmSwitch() {
        return disarmKillSwitch;
    }

    public int getArmingDegrees() {
        return smallAngle;
    }
}
