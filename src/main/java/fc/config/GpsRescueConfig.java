/*
 * Collects the GPS rescue parameters as fifteen public ints, each with a plain setter and getter
 * that neither check ranges nor convert units. Setter and getter names match the field names
 * except for minStartDistance, which is read back through getMinDth. The fields are independent
 * and read 0 until set, so the order of the setter calls does not matter.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsRescueConfig {
    /**
     * Distances, rates and altitudes are stored in whatever units the caller supplies; no scaling
     * is applied on the way in or out.
     */
    public int descentDistance;
    public int sanityChecks;
    public int descendRate;
    public int throttleMax;
    public int throttleHover;
    public int altitudeMode;
    /**
     * No order is enforced among throttleMin, throttleHover and throttleMax, so a hover value
     * below the minimum is stored as it is.
     */
    public int throttleMin;
    public int ascendRate;
    /**
     * Written by setMinStartDistance but read by getMinDth; there is no getMinStartDistance.
     */
    public int minStartDistance;
    /**
     * Kept as an int rather than a boolean, so any value the caller passes is stored instead of
     * being reduced to 0 or 1.
     */
    public int allowArmingWithoutFix;
    public int groundSpeed;
    public int angle;
    public int minSats;
    public int initialClimb;
    public int initialAltitude;

    public void setDescentDistance(int descentDistance) {
        this.descentDistance = descentDistance;
    }

    public void setSanityChecks(int sanityChecks) {
        this.sanityChecks = sanityChecks;
    }

    public void setDescendRate(int descendRate) {
        this.descendRate = descendRate;
    }

    public void setThrottleMax(int throttleMax) {
        this.throttleMax = throttleMax;
    }

    public void setThrottleHover(int throttleHover) {
        this.throttleHover = throttleHover;
    }

    public void setAltitudeMode(int altitudeMode) {
        this.altitudeMode = altitudeMode;
    }

    public void setThrottleMin(int throttleMin) {
        this.throttleMin = throttleMin;
    }

    public void setAscendRate(int ascendRate) {
        this.ascendRate = ascendRate;
    }

    public void setMinStartDistance(int minStartDistance) {
        this.minStartDistance = minStartDistance;
    }

    public void setAllowArmingWithoutFix(int allowArmingWithoutFix) {
        this.allowArmingWithoutFix = allowArmingWithoutFix;
    }

    public void setGroundSpeed(int groundSpeed) {
        this.groundSpeed = groundSpeed;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setMinSats(int minSats) {
        this.minSats = minSats;
    }

    public void setInitialClimb(int initialClimb) {
        this.initialClimb = initialClimb;
    }

    public void setInitialAltitude(int initialAltitude) {
        this.initialAltitude = initialAltitude;
    }

    public int getAngle() {
        return angle;
    }

    public int getInitialAltitude() {
        return initialAltitude;
    }

    public int getDescentDistance() {
        return descentDistance;
    }

    public int getGroundSpeed() {
        return groundSpeed;
    }

    public int getThrottleMin() {
        return throttleMin;
    }

    public int getThrottleMax() {
        return throttleMax;
    }

    public int getThrottleHover() {
        return throttleHover;
    }

    public int getMinSats() {
        return minSats;
    }

    public int getSanityChecks() {
        return sanityChecks;
    }

    public int getAscendRate() {
        return ascendRate;
    }

    public int getDescendRate() {
        return descendRate;
    }

    public int getAllowArmingWithoutFix() {
        return allowArmingWithoutFix;
    }

    public int getAltitudeMode() {
        return altitudeMode;
    }

    public int getMinDth() {
        return minStartDistance;
    }

    public int getInitialClimb() {
        return initialClimb;
    }
}
