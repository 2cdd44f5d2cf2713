/*
 * Carries six int status values, including a servo count and a flaps flag, filled by assigning the
 * public fields since only getters exist.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FcStatus {
    public int limits;
    public int profile;
    public int platformType;
    public int servoCount;
    /**
     * flapsFlag is an int, so readers compare it to a number rather than testing it as a boolean.
     */
    public int flapsFlag;
    public int mixerId;

    public int getLimits() {
        return limits;
    }

    public int getProfile() {
        return profile;
    }

    public int getPlatformType() {
        return platformType;
    }

    public int getServoCount() {
        return servoCount;
    }

    public int getFlapsFlag() {
        return flapsFlag;
    }

    public int getMixerId() {
        return mixerId;
    }
}
