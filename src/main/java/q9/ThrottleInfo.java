/*
 * Adds setters for the inherited deadband and neutral fields and a separate deadbandThrottle
 * field. getCenter returns neutral, so setting the neutral value is what moves the centre the
 * motors tabs rest at.
 */
package q9;

/**
 * The 3D settings reply (124) as the Butterflight/EmuFlight motors, configuration and INAV tabs
 * read it; the centre the motors tabs rest at in 3D is the neutral value.
 */
public class ThrottleInfo extends model.ThrottleInfo {
    public int deadbandThrottle;

    public void setDeadbandLow(int deadbandLow) {
        this.deadbandLow = deadbandLow;
    }

    public void setDeadbandHigh(int deadbandHigh) {
        this.deadbandHigh = deadbandHigh;
    }

    public void setNeutral(int neutral) {
        this.neutral = neutral;
    }

    public int getCenter() {
        return neutral;
    }

    public int getDeadbandThrottle() {
        return deadbandThrottle;
    }
}
