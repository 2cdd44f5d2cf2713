package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ExtendedSettings {
    public int mode;
    public int option;
    public int level;
    public int extra;
    public int flags;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int accSoftLpfHz;

    public void setAccSoftLpfHz(int accSoftLpfHz) {
        this.accSoftLpfHz = accSoftLpfHz;
    }

    public int accTaskFrequency;

    public void setAccTaskFrequency(int accTaskFrequency) {
        this.accTaskFrequency = accTaskFrequency;
    }

    public int asyncMode;

    public void setAsyncMode(int asyncMode) {
        this.asyncMode = asyncMode;
    }

    public int attitudeTaskFrequency;

    public void setAttitudeTaskFrequency(int attitudeTaskFrequency) {
        this.attitudeTaskFrequency = attitudeTaskFrequency;
    }

    public int gyroLpf;

    public void setGyroLpf(int gyroLpf) {
        this.gyroLpf = gyroLpf;
    }

    public int headingHoldLpf;

    public void setHeadingHoldLpf(int headingHoldLpf) {
        this.headingHoldLpf = headingHoldLpf;
    }

    public int headingHoldRateLimit;

    public void setHeadingHoldRateLimit(int headingHoldRateLimit) {
        this.headingHoldRateLimit = headingHoldRateLimit;
    }

    public int yawJumpLimit;

    public void setYawJumpLimit(int yawJumpLimit) {
        this.yawJumpLimit = yawJumpLimit;
    }
}
