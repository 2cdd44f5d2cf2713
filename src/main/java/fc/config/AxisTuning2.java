/*
 * Holds seven integer tuning values, one per stick axis or channel plus two TPA values. They are
 * written through setters and read straight from the public fields, since the class has no getters
 * or other logic.
 */
package fc.config;

public class AxisTuning2 {
    public int roll;
    public int pitch;
    public int yaw;
    public int throttle;
    public int aux;
    public int tpa;
    public int tpaBreakpoint;

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setAux(int aux) {
        this.aux = aux;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setTpa(int tpa) {
        this.tpa = tpa;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }
}
