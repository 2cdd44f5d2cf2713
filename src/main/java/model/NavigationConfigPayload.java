/*
 * Gathers nine int navigation settings in one object. Every field is public and has a getter but
 * no setter, so whatever fills it assigns the fields directly. Nothing ties the three throttle
 * values together, so a caller cannot assume throttleMin is at most throttleHover or throttleMax.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class NavigationConfigPayload {
    public int initialAltitude;
    public int minSatellites;
    public int sanityChecks;
    public int throttleMax;
    public int throttleHover;
    public int descentDistance;
    public int angle;
    public int groundSpeed;
    public int throttleMin;

    public int getInitialAltitude() {
        return initialAltitude;
    }

    public int getMinSatellites() {
        return minSatellites;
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

    public int getAngle() {
        return angle;
    }

    public int getGroundSpeed() {
        return groundSpeed;
    }

    public int getThrottleMin() {
        return throttleMin;
    }
}
