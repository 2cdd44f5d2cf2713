/*
 * Groups an armed flag, a failsafe flag, a counter and two long times as public fields. It has
 * setters only, so callers read the fields directly, and nothing ties the times to a clock or
 * unit.
 */
package fc.config;

public class ArmState {
    public boolean armed;
    public boolean failsafe;
    public int     count;
    public long    startTime;
    public long    lastTime;

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFailsafe(boolean failsafe) {
        this.failsafe = failsafe;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
