/*
 * Adds a setter for the throttle deadband to the inherited ThrottleInfo, and two getters that
 * expose getNeutral under the names e.ThrottleData and model.RcData call.
 */
package fc.config;

/**
 * The 3D settings reply (124): deadband low/high and neutral, before API 1.17.0 also the 3D
 * throttle deadband. The Butterflight/EmuFlight/INAV tabs read it as the ThrottleInfo it extends.
 */
public class Motor3dConfig extends q9.ThrottleInfo implements e.ThrottleData, model.RcData {
    public void setDeadbandThrottle(int deadbandThrottle) {
        this.deadbandThrottle = deadbandThrottle;
    }

    /** e.ThrottleData (the oldest Motors page): the 3D neutral. */
    public int getThrottleMid() {
        return getNeutral();
    }

    /** model.RcData (the INAV motors screen): the 3D neutral. */
    public int getThrottle() {
        return getNeutral();
    }
}
