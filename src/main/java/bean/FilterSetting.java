package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FilterSetting {
    public int rollRate;
    public int yawRate;
    public int rcExpoPitch;
    public int rcRatePitch;
    public int pitchRateLimit;
    public int yawRateLimit;
    public int rcExpo;
    public int rcExpoYaw;
    public int rollRateLimit;
    public int pitchRate;
    public int ratesType;
    public int rcRate;
    public int rcRateYaw;

    public int getRollRate() {
        return rollRate;
    }

    public int getYawRate() {
        return yawRate;
    }

    public int getRcExpoPitch() {
        return rcExpoPitch;
    }

    public int getRcRatePitch() {
        return rcRatePitch;
    }

    public int getPitchRateLimit() {
        return pitchRateLimit;
    }

    public int getYawRateLimit() {
        return yawRateLimit;
    }

    public int getRcExpo() {
        return rcExpo;
    }

    public int getRcExpoYaw() {
        return rcExpoYaw;
    }

    public int getRollRateLimit() {
        return rollRateLimit;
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

    public int getRcRateYaw() {
        return rcRateYaw;
    }
}
