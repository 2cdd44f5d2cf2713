/*
 * Holds seven INAV advanced PID limits as public ints. Each setter copies its argument unchanged,
 * and there are no getters, so callers read the fields directly.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavPidAdvanced {
    public int yawItermIgnoreRate;
    /**
     * The roll/pitch and yaw acceleration limits are separate fields set independently; neither is
     * derived from the other.
     */
    public int accelerationLimitRollPitch;
    public int rollPitchItermIgnoreRate;
    public int accelerationLimitYaw;
    /**
     * pidSumLimit and yawPLimit are kept as given; no clamping is applied and no order is enforced
     * between them.
     */
    public int pidSumLimit;
    public int dtermSetpointWeight;
    public int yawPLimit;

    public void setYawItermIgnoreRate(int yawItermIgnoreRate) {
        this.yawItermIgnoreRate = yawItermIgnoreRate;
    }

    public void setAccelerationLimitRollPitch(int accelerationLimitRollPitch) {
        this.accelerationLimitRollPitch = accelerationLimitRollPitch;
    }

    public void setRollPitchItermIgnoreRate(int rollPitchItermIgnoreRate) {
        this.rollPitchItermIgnoreRate = rollPitchItermIgnoreRate;
    }

    public void setAccelerationLimitYaw(int accelerationLimitYaw) {
        this.accelerationLimitYaw = accelerationLimitYaw;
    }

    public void setPidSumLimit(int pidSumLimit) {
        this.pidSumLimit = pidSumLimit;
    }

    public void setDtermSetpointWeight(int dtermSetpointWeight) {
        this.dtermSetpointWeight = dtermSetpointWeight;
    }

    public void setYawPLimit(int yawPLimit) {
        this.yawPLimit = yawPLimit;
    }
}
