package fc.config;

/**
 * Holder for advanced PID limits; fields default to zero until the setters or direct field writes
 * fill them.
 */
public class PidAdvanced {
    public int rollPitchItermIgnoreRate;
    public int yawItermIgnoreRate;
    public int yawPLimit;
    public int dtermSetpointWeight;
    public int pidSumLimit;
    public int axisAccelerationLimitRollPitch;
    public int axisAccelerationLimitYaw;
    /**
     * Stores the value as given; no clamping, so a negative or out-of-range limit is kept
     * unchanged.
     */
    public void setAxisAccelerationLimitRollPitch(int axisAccelerationLimitRollPitch) {
        this.axisAccelerationLimitRollPitch = axisAccelerationLimitRollPitch;
    }

    public void setAxisAccelerationLimitYaw(int axisAccelerationLimitYaw) {
        this.axisAccelerationLimitYaw = axisAccelerationLimitYaw;
    }

    public void setDtermSetpointWeight(int dtermSetpointWeight) {
        this.dtermSetpointWeight = dtermSetpointWeight;
    }

    public void setPidSumLimit(int pidSumLimit) {
        this.pidSumLimit = pidSumLimit;
    }

    public void setRollPitchItermIgnoreRate(int rollPitchItermIgnoreRate) {
        this.rollPitchItermIgnoreRate = rollPitchItermIgnoreRate;
    }

    public void setYawItermIgnoreRate(int yawItermIgnoreRate) {
        this.yawItermIgnoreRate = yawItermIgnoreRate;
    }

    public void setYawPLimit(int yawPLimit) {
        this.yawPLimit = yawPLimit;
    }

    /**
     * The printed name differs from the class name, so log searches must use the "INAVPIDAdvanced"
     * prefix.
     */
    @Override
    public String toString() {
        return "INAVPIDAdvanced{" +
                "rollPitchItermIgnoreRate=" + rollPitchItermIgnoreRate +
                ", yawItermIgnoreRate=" + yawItermIgnoreRate +
                ", yawPLimit=" + yawPLimit +
                ", dtermSetpointWeight=" + dtermSetpointWeight +
                ", pidSumLimit=" + pidSumLimit +
                ", axisAccelerationLimitRollPitch=" + axisAccelerationLimitRollPitch +
                ", axisAccelerationLimitYaw=" + axisAccelerationLimitYaw +
                '}';
    }
}
