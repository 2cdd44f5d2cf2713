/*
 * Holds minimum and maximum throttle as floats and a whole-number curve value. They are set
 * through setters and read from the fields, with no check that the minimum stays below the
 * maximum.
 */
package fc.config;

public class ThrottleLimits {
    public float minThrottle;
    public float maxThrottle;
    public int  throttleCurve;

    public void setThrottleCurve(int throttleCurve) {
        this.throttleCurve = throttleCurve;
    }

    public void setMaxThrottle(float maxThrottle) {
        this.maxThrottle = maxThrottle;
    }

    public void setMinThrottle(float minThrottle) {
        this.minThrottle = minThrottle;
    }
}
