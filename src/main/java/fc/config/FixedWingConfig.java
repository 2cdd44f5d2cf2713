/*
 * Carries eight fixed-wing flight limits as public ints, each written by a one-line setter with no
 * range check, so any int the caller passes is kept as it is.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FixedWingConfig {
    /**
     * Every field reads 0 until its setter runs, so a reader cannot tell an unset value from a
     * reported zero, and no order is enforced between the min and max throttle.
     */
    public int cruiseThrottle;
    public int maxClimbAngle;
    public int minThrottle;
    public int maxBankAngle;
    public int loiterRadius;
    public int pitchToThrottle;
    public int maxDiveAngle;
    public int maxThrottle;

    public void setCruiseThrottle(int cruiseThrottle) {
        this.cruiseThrottle = cruiseThrottle;
    }

    public void setMaxClimbAngle(int maxClimbAngle) {
        this.maxClimbAngle = maxClimbAngle;
    }

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
    }

    public void setMaxBankAngle(int maxBankAngle) {
        this.maxBankAngle = maxBankAngle;
    }

    public void setLoiterRadius(int loiterRadius) {
        this.loiterRadius = loiterRadius;
    }

    public void setPitchToThrottle(int pitchToThrottle) {
        this.pitchToThrottle = pitchToThrottle;
    }

    public void setMaxDiveAngle(int maxDiveAngle) {
        this.maxDiveAngle = maxDiveAngle;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
    }
}
