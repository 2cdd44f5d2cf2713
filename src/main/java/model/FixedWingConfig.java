/*
 * Holds eight int fixed-wing settings, each with a getter and a setter that store and return the
 * value as given.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FixedWingConfig {
    /**
     * cruiseThrottle, minThrottle and maxThrottle are set one at a time, so cruise can end up
     * outside the min-to-max span; code that reads them must not assume that order.
     */
    public int cruiseThrottle;
    public int minThrottle;
    /**
     * Bank, climb and dive angles are three separate limits; setting one leaves the other two as
     * they were.
     */
    public int maxBankAngle;
    public int maxClimbAngle;
    public int loiterRadius;
    /**
     * pitchToThrottle is a single int beside the throttle fields and is never combined with them
     * here.
     */
    public int pitchToThrottle;
    public int maxDiveAngle;
    public int maxThrottle;

    public int getCruiseThrottle() {
        return cruiseThrottle;
    }

    public void setCruiseThrottle(int cruiseThrottle) {
        this.cruiseThrottle = cruiseThrottle;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
    }

    public int getMaxBankAngle() {
        return maxBankAngle;
    }

    public void setMaxBankAngle(int maxBankAngle) {
        this.maxBankAngle = maxBankAngle;
    }

    public int getMaxClimbAngle() {
        return maxClimbAngle;
    }

    public void setMaxClimbAngle(int maxClimbAngle) {
        this.maxClimbAngle = maxClimbAngle;
    }

    public int getLoiterRadius() {
        return loiterRadius;
    }

    public void setLoiterRadius(int loiterRadius) {
        this.loiterRadius = loiterRadius;
    }

    public int getPitchToThrottle() {
        return pitchToThrottle;
    }

    public void setPitchToThrottle(int pitchToThrottle) {
        this.pitchToThrottle = pitchToThrottle;
    }

    public int getMaxDiveAngle() {
        return maxDiveAngle;
    }

    public void setMaxDiveAngle(int maxDiveAngle) {
        this.maxDiveAngle = maxDiveAngle;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
    }
}
