package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class NavConfig {
    public int asyncMode;
    public int attitudeTaskFrequency;
    public int accTaskFrequency;
    public int gyroLpf;
    public int magHoldRateLimit;
    public int headingHoldLpf;
    public int accSoftLpf;
    public int yawJumpLimit;
    public int h;
    public int f;
    public int g;
    public int a;
    public int c;
    public int d;
    public int e;
    public int b;

    public int getAsyncMode() {
        return asyncMode;
    }

    public void setAsyncMode(int asyncMode) {
        this.asyncMode = asyncMode;
    }

    public int getAttitudeTaskFrequency() {
        return attitudeTaskFrequency;
    }

    public void setAttitudeTaskFrequency(int attitudeTaskFrequency) {
        this.attitudeTaskFrequency = attitudeTaskFrequency;
    }

    public int getAccTaskFrequency() {
        return accTaskFrequency;
    }

    public void setAccTaskFrequency(int accTaskFrequency) {
        this.accTaskFrequency = accTaskFrequency;
    }

    public int getGyroLpf() {
        return gyroLpf;
    }

    public void setGyroLpf(int gyroLpf) {
        this.gyroLpf = gyroLpf;
    }

    public int getMagHoldRateLimit() {
        return magHoldRateLimit;
    }

    public int getHeadingHoldLpf() {
        return headingHoldLpf;
    }

    public int getAccSoftLpf() {
        return accSoftLpf;
    }

    public int getYawJumpLimit() {
        return yawJumpLimit;
    }

    public int h() {
        return h;
    }

    public int f() {
        return f;
    }

    public int g() {
        return g;
    }

    public int a() {
        return a;
    }

    public int c() {
        return c;
    }

    public int d() {
        return d;
    }

    public int e() {
        return e;
    }

    public int b() {
        return b;
    }
}
