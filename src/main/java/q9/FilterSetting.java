/*
 * getTpa adds nothing of its own: it forwards to the inherited getTpaP and returns that value
 * unchanged.
 */
package q9;

/**
 * The rate settings reply (111) as the Butterflight PID tab reads it; the TPA is the dynamic
 * throttle PID (a fraction).
 */
public abstract class FilterSetting extends model.FilterSetting {
    public float getTpa() {
        return getTpaP();
    }
}
