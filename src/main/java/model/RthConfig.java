/*
 * Holds return-to-home and landing settings as thirteen ints. Each has a getter and a setter that
 * store and return the value unchanged. Because the fields are public, setters and direct field
 * writes are interchangeable. Every setting is an int rather than a boolean, so any number can be
 * stored in fields such as rthClimbFirst, rthAllowLanding, rthTailFirst and
 * rthClimbIgnoreEmergency, not just zero or one.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RthConfig {
    /**
     * No constructor sets defaults. An object that was never filled therefore reports zero for
     * every setting, and readers cannot tell that apart from a stored zero.
     */
    public int rthAbortThreshold;
    /**
     * Never compared with landSlowdownMinAlt, so a maximum below the minimum is stored as given.
     */
    public int landSlowdownMaxAlt;
    public int rthClimbIgnoreEmergency;
    public int landDescentRate;
    public int rthClimbFirst;
    /**
     * A separate field from minRthDistance, with its own getter and setter. Writing one leaves the
     * other unchanged.
     */
    public int rthMinDistance;
    public int rthAllowLanding;
    public int rthAltControlMode;
    /**
     * Independent of landDescentRate, and neither setter touches the other field.
     */
    public int emergencyDescentRate;
    public int minRthDistance;
    public int rthAltitude;
    public int landSlowdownMinAlt;
    public int rthTailFirst;

    public int getRthAbortThreshold() {
        return rthAbortThreshold;
    }

    public void setRthAbortThreshold(int rthAbortThreshold) {
        this.rthAbortThreshold = rthAbortThreshold;
    }

    public int getLandSlowdownMaxAlt() {
        return landSlowdownMaxAlt;
    }

    public void setLandSlowdownMaxAlt(int landSlowdownMaxAlt) {
        this.landSlowdownMaxAlt = landSlowdownMaxAlt;
    }

    public int getRthClimbIgnoreEmergency() {
        return rthClimbIgnoreEmergency;
    }

    public void setRthClimbIgnoreEmergency(int rthClimbIgnoreEmergency) {
        this.rthClimbIgnoreEmergency = rthClimbIgnoreEmergency;
    }

    public int getLandDescentRate() {
        return landDescentRate;
    }

    public void setLandDescentRate(int landDescentRate) {
        this.landDescentRate = landDescentRate;
    }

    public int getRthClimbFirst() {
        return rthClimbFirst;
    }

    public void setRthClimbFirst(int rthClimbFirst) {
        this.rthClimbFirst = rthClimbFirst;
    }

    public int getRthMinDistance() {
        return rthMinDistance;
    }

    public void setRthMinDistance(int rthMinDistance) {
        this.rthMinDistance = rthMinDistance;
    }

    public int getRthAllowLanding() {
        return rthAllowLanding;
    }

    public void setRthAllowLanding(int rthAllowLanding) {
        this.rthAllowLanding = rthAllowLanding;
    }

    public int getRthAltControlMode() {
        return rthAltControlMode;
    }

    public void setRthAltControlMode(int rthAltControlMode) {
        this.rthAltControlMode = rthAltControlMode;
    }

    public int getEmergencyDescentRate() {
        return emergencyDescentRate;
    }

    public void setEmergencyDescentRate(int emergencyDescentRate) {
        this.emergencyDescentRate = emergencyDescentRate;
    }

    public int getMinRthDistance() {
        return minRthDistance;
    }

    public void setMinRthDistance(int minRthDistance) {
        this.minRthDistance = minRthDistance;
    }

    public int getRthAltitude() {
        return rthAltitude;
    }

    public void setRthAltitude(int rthAltitude) {
        this.rthAltitude = rthAltitude;
    }

    public int getLandSlowdownMinAlt() {
        return landSlowdownMinAlt;
    }

    public void setLandSlowdownMinAlt(int landSlowdownMinAlt) {
        this.landSlowdownMinAlt = landSlowdownMinAlt;
    }

    public int getRthTailFirst() {
        return rthTailFirst;
    }

    public void setRthTailFirst(int rthTailFirst) {
        this.rthTailFirst = rthTailFirst;
    }
}
