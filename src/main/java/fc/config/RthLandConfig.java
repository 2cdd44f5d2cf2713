/*
 * Collects fourteen return-to-home and landing settings as plain ints, each with a setter that
 * assigns the value unchanged. No range check, unit conversion or relation between fields is
 * enforced; for example, slowdownMinAlt may be set above slowdownMaxAlt and is stored as given.
 * There are no getters, so readers use the public fields directly.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RthLandConfig {
    public int landMaxAltVspd;
    /**
     * tailFirst, climbFirst, climbIgnoreEmergency and allowLanding are plain ints here; any on/off
     * meaning they have belongs to the code that reads them.
     */
    public int tailFirst;
    public int minRthDistance;
    public int slowdownMaxAlt;
    public int landDescentRate;
    public int climbFirst;
    public int altControlMode;
    public int rthAltitude;
    public int landMinAltVspd;
    public int slowdownMinAlt;
    /**
     * abortThreshold is stored without any check against minRthDistance or the altitudes; each
     * setter touches only its own field.
     */
    public int abortThreshold;
    public int climbIgnoreEmergency;
    public int allowLanding;
    public int emergencyDescentRate;

    public void setLandMaxAltVspd(int landMaxAltVspd) {
        this.landMaxAltVspd = landMaxAltVspd;
    }

    public void setTailFirst(int tailFirst) {
        this.tailFirst = tailFirst;
    }

    public void setMinRthDistance(int minRthDistance) {
        this.minRthDistance = minRthDistance;
    }

    public void setSlowdownMaxAlt(int slowdownMaxAlt) {
        this.slowdownMaxAlt = slowdownMaxAlt;
    }

    public void setLandDescentRate(int landDescentRate) {
        this.landDescentRate = landDescentRate;
    }

    public void setClimbFirst(int climbFirst) {
        this.climbFirst = climbFirst;
    }

    public void setAltControlMode(int altControlMode) {
        this.altControlMode = altControlMode;
    }

    public void setRthAltitude(int rthAltitude) {
        this.rthAltitude = rthAltitude;
    }

    public void setLandMinAltVspd(int landMinAltVspd) {
        this.landMinAltVspd = landMinAltVspd;
    }

    public void setSlowdownMinAlt(int slowdownMinAlt) {
        this.slowdownMinAlt = slowdownMinAlt;
    }

    public void setAbortThreshold(int abortThreshold) {
        this.abortThreshold = abortThreshold;
    }

    public void setClimbIgnoreEmergency(int climbIgnoreEmergency) {
        this.climbIgnoreEmergency = climbIgnoreEmergency;
    }

    public void setAllowLanding(int allowLanding) {
        this.allowLanding = allowLanding;
    }

    public void setEmergencyDescentRate(int emergencyDescentRate) {
        this.emergencyDescentRate = emergencyDescentRate;
    }
}
