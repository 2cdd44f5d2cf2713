/*
 * Gathers rate settings for roll, pitch and yaw (rate, RC rate, RC expo, rate limit and angle
 * limit) plus a shared rcRate, rcExpo and ratesType. The shared rcRate and rcExpo sit beside the
 * per-axis RC rates and expos, and nothing copies one into the others, so a caller using one form
 * must fill that form itself. There are no setters: every value is written by assigning its public
 * field and reads 0 until then.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LevelConfig {
    public int rollRate;
    public int pitchRcExpo;
    public int yawRate;
    public int rollLimit;
    public int pitchRateLimit;
    public int pitchLimit;
    public int yawRateLimit;
    public int rollRcExpo;
    public int rcExpo;
    public int pitchRcRate;
    public int rollRateLimit;
    public int yawRcRate;
    public int rollRcRate;
    public int pitchRate;
    public int ratesType;
    public int rcRate;
    public int yawLimit;
    public int yawRcExpo;

    public int getRollRate() {
        return rollRate;
    }

    public int getPitchRcExpo() {
        return pitchRcExpo;
    }

    public int getYawRate() {
        return yawRate;
    }

    public int getRollLimit() {
        return rollLimit;
    }

    public int getPitchRateLimit() {
        return pitchRateLimit;
    }

    public int getPitchLimit() {
        return pitchLimit;
    }

    public int getYawRateLimit() {
        return yawRateLimit;
    }

    public int getRollRcExpo() {
        return rollRcExpo;
    }

    public int getRcExpo() {
        return rcExpo;
    }

    public int getPitchRcRate() {
        return pitchRcRate;
    }

    public int getRollRateLimit() {
        return rollRateLimit;
    }

    public int getYawRcRate() {
        return yawRcRate;
    }

    public int getRollRcRate() {
        return rollRcRate;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public int getRatesType() {
        return ratesType;
    }

    public int getRcRate() {
        return rcRate;
    }

    public int getYawLimit() {
        return yawLimit;
    }

    public int getYawRcExpo() {
        return yawRcExpo;
    }
}
