/*
 * Holds min, max, mid and deadband values, all 0 until set, with no check that min, mid and max
 * stay in order. It is Serializable and has only int fields, so an instance can be written whole
 * through Java serialization.
 */
package fc.config;

import java.io.Serializable;

public class RcRange implements Serializable {
    public int rcMin      = 0;
    public int rcMax      = 0;
    public int rcMid      = 0;
    public int rcDeadband = 0;

    public int getRcMax() {
        return rcMax;
    }

    public int getRcDeadband() {
        return rcDeadband;
    }

    public int getRcMin() {
        return rcMin;
    }

    public int getRcMid() {
        return rcMid;
    }

    public void setRcMax(int rcMax) {
        this.rcMax = rcMax;
    }

    public void setRcDeadband(int rcDeadband) {
        this.rcDeadband = rcDeadband;
    }

    public void setRcMin(int rcMin) {
        this.rcMin = rcMin;
    }

    public void setRcMid(int rcMid) {
        this.rcMid = rcMid;
    }
}
