/*
 * Carries eight INAV PID-loop settings as public ints with plain setters and no getters: task
 * frequencies, filter cutoffs, heading-hold limits and an async mode.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavPidSettings {
    /**
     * Frequencies and cutoffs are kept in the units the caller passes; zero is accepted and is
     * also the value before any setter runs.
     */
    public int attitudeTaskFrequency;
    public int yawJumpLimit;
    public int accTaskFrequency;
    public int headingHoldRateLimit;
    public int gyroLpf;
    public int accSoftLpfHz;
    public int headingHoldLpf;
    /**
     * Stored as an int code as it is given, and not checked against any set of modes.
     */
    public int asyncMode;

    public void setAttitudeTaskFrequency(int attitudeTaskFrequency) {
        this.attitudeTaskFrequency = attitudeTaskFrequency;
    }

    public void setYawJumpLimit(int yawJumpLimit) {
        this.yawJumpLimit = yawJumpLimit;
    }

    public void setAccTaskFrequency(int accTaskFrequency) {
        this.accTaskFrequency = accTaskFrequency;
    }

    public void setHeadingHoldRateLimit(int headingHoldRateLimit) {
        this.headingHoldRateLimit = headingHoldRateLimit;
    }

    public void setGyroLpf(int gyroLpf) {
        this.gyroLpf = gyroLpf;
    }

    public void setAccSoftLpfHz(int accSoftLpfHz) {
        this.accSoftLpfHz = accSoftLpfHz;
    }

    public void setHeadingHoldLpf(int headingHoldLpf) {
        this.headingHoldLpf = headingHoldLpf;
    }

    public void setAsyncMode(int asyncMode) {
        this.asyncMode = asyncMode;
    }
}
