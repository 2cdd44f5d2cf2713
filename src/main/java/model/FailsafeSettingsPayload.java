/*
 * Carries fourteen int settings, filled by writing the public fields since only getters exist.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FailsafeSettingsPayload {
    /**
     * descendRate and ascendRate are stored separately as whole numbers, and neither is derived
     * from the other.
     */
    public int descendRate;
    public int minSats;
    public int ascendRate;
    public int minDth;
    public int initialAltitude;
    /**
     * sanityChecks and allowArming are ints, not booleans, so readers compare them to numbers
     * rather than testing true or false.
     */
    public int sanityChecks;
    /**
     * throttleMax, throttleHover and throttleMin are independent fields, so readers must not
     * assume min <= hover <= max.
     */
    public int throttleMax;
    public int throttleHover;
    public int descentDistance;
    public int allowArming;
    public int angle;
    public int altitudeMode;
    public int groundSpeed;
    public int throttleMin;

    public int getDescendRate() {
        return descendRate;
    }

    public int getMinSats() {
        return minSats;
    }

    public int getAscendRate() {
        return ascendRate;
    }

    public int getMinDth() {
        return minDth;
    }

    public int getInitialAltitude() {
        return initialAltitude;
    }

    public int getSanityChecks() {
        return sanityChecks;
    }

    public int getThrottleMax() {
        return throttleMax;
    }

    public int getThrottleHover() {
        return throttleHover;
    }

    public int getDescentDistance() {
        return descentDistance;
    }

    public int getAllowArming() {
        return allowArming;
    }

    public int getAngle() {
        return angle;
    }

    public int getAltitudeMode() {
        return altitudeMode;
    }

    public int getGroundSpeed() {
        return groundSpeed;
    }

    public int getThrottleMin() {
        return throttleMin;
    }
}
