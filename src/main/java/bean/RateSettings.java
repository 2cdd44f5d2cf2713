/*
 * Carries seven int rate and expo values with the same names as seven of LevelConfig's fields,
 * without its throttle and TPA ones. Callers assign the public fields and read through getters,
 * and nothing copies values between the two types.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RateSettings {
    public int rollRate;
    public int rcYawExpo;
    public int yawRate;
    public int rcYawRate;
    public int rcExpo;
    public int pitchRate;
    public int rcRate;

    public int getRollRate() {
        return rollRate;
    }

    public int getRcYawExpo() {
        return rcYawExpo;
    }

    public int getYawRate() {
        return yawRate;
    }

    public int getRcYawRate() {
        return rcYawRate;
    }

    public int getRcExpo() {
        return rcExpo;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public int getRcRate() {
        return rcRate;
    }
}
