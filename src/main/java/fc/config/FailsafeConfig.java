package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FailsafeConfig {
    public int throttle;
    public int switchMode;
    public int procedure;
    public int delay;
    public int throttleLowDelay;
    public int offDelay;

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setThrottleLowDelay(int throttleLowDelay) {
        this.throttleLowDelay = throttleLowDelay;
    }

    public void setOffDelay(int offDelay) {
        this.offDelay = offDelay;
    }
}
