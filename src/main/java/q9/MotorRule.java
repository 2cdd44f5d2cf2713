/*
 * Stores one rule's four weights as public floats. Each reader and writer acts on exactly one
 * field, with no scaling or limits.
 */
package q9;

/**
 * One motor mixer rule: throttle, roll, pitch and yaw weights. The short accessor names are the
 * ones the mixer screen calls (h/f/d/j read, n/m/l/o write, in that axis order).
 */
public class MotorRule {
    public float throttle;
    public float roll;
    public float pitch;
    public float yaw;

    public MotorRule(float throttle, float roll, float pitch, float yaw) {
        this.throttle = throttle;
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    /** A rule is in use once it has a throttle weight. */
    public boolean k() {
        // Only throttle counts: a rule of (0, 1, 0, 0) reads as unused despite its roll weight,
        // and -0f also reads as unused because -0f equals 0f, while a NaN throttle reads as used.
        return throttle != 0f;
    }

    public float h() {
        return throttle;
    }

    public float f() {
        return roll;
    }

    public float d() {
        return pitch;
    }

    public float j() {
        return yaw;
    }

    public void n(float throttle) {
        this.throttle = throttle;
    }

    public void m(float roll) {
        this.roll = roll;
    }

    public void l(float pitch) {
        this.pitch = pitch;
    }

    public void o(float yaw) {
        this.yaw = yaw;
    }
}
