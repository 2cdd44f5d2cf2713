/*
 * Gives each of eight inherited InavPidSettings fields both a named getter and a one-letter
 * getter, and each pair reads the same field. Only async mode, the attitude and accelerometer task
 * frequencies, and the gyro LPF have setters. A setter's change shows through both readers: for
 * example, setGyroLpf(20) makes both getGyroLpf and e return 20. getMagHoldRateLimit reads
 * headingHoldRateLimit, the same field that g returns.
 */
package q9;

/**
 * The INAV PID settings reply (6) as the host's INAV configuration and PID tabs read it: the
 * parser's InavPidSettings, with the names the PID tab reads in the order of its 7 write (c async
 * mode, b and d the accelerometer and attitude task frequencies, g the heading hold rate limit, f
 * the heading hold LPF, h the yaw jump limit, e the gyro LPF, a the accelerometer soft LPF).
 */
public class NavConfig extends fc.config.InavPidSettings {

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
        return headingHoldRateLimit;
    }

    public int getHeadingHoldLpf() {
        return headingHoldLpf;
    }

    public int getAccSoftLpf() {
        return accSoftLpfHz;
    }

    public int getYawJumpLimit() {
        return yawJumpLimit;
    }

    public int h() {
        return yawJumpLimit;
    }

    public int f() {
        return headingHoldLpf;
    }

    public int g() {
        return headingHoldRateLimit;
    }

    public int a() {
        return accSoftLpfHz;
    }

    public int c() {
        return asyncMode;
    }

    public int d() {
        return attitudeTaskFrequency;
    }

    public int e() {
        return gyroLpf;
    }

    public int b() {
        return accTaskFrequency;
    }
}
