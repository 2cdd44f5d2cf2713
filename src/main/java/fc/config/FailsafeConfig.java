package fc.config;

/**
 * The failsafe config reply (75). The BTFL failsafe screen reads it as the AxisTuning it extends
 * (delay, off delay, throttle, switch mode, throttle-low delay, procedure = roll, pitch, yaw,
 * throttle, expo, tpa); each setter fills both.
 */
public class FailsafeConfig extends AxisTuning {
    public int throttle;
    public int switchMode;
    public int procedure;
    public int delay;
    public int throttleLowDelay;
    public int offDelay;

    public void setThrottle(int throttle) {
        this.throttle = throttle;
        yaw = throttle;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
        throttle = switchMode;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
        tpa = procedure;
    }

    public void setDelay(int delay) {
        this.delay = delay;
        roll = delay;
    }

    public void setThrottleLowDelay(int throttleLowDelay) {
        this.throttleLowDelay = throttleLowDelay;
        expo = throttleLowDelay;
    }

    public void setOffDelay(int offDelay) {
        this.offDelay = offDelay;
        pitch = offDelay;
    }
}
