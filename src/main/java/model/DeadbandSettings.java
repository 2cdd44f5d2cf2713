package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DeadbandSettings {
    public int rcDeadband;
    public int deadbandHigh;
    public int yawDeadband;
    public int deadband;
    public int deadbandLow;
    public int neutral;
    public int throttle3dDeadband;
    public int altHoldDeadband;

    public int getRcDeadband() {
        return rcDeadband;
    }

    public int getDeadbandHigh() {
        return deadbandHigh;
    }

    public int getYawDeadband() {
        return yawDeadband;
    }

    public int getDeadband() {
        return deadband;
    }

    public int getDeadbandLow() {
        return deadbandLow;
    }

    public int getNeutral() {
        return neutral;
    }

    public int getThrottle3dDeadband() {
        return throttle3dDeadband;
    }

    public int getAltHoldDeadband() {
        return altHoldDeadband;
    }
}
