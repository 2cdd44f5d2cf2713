package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Motor3dConfig {
    public int deadbandLow;
    public int neutral;
    public int deadbandHigh;
    public int deadbandThrottle;

    public void setDeadbandLow(int deadbandLow) {
        this.deadbandLow = deadbandLow;
    }

    public void setNeutral(int neutral) {
        this.neutral = neutral;
    }

    public void setDeadbandHigh(int deadbandHigh) {
        this.deadbandHigh = deadbandHigh;
    }

    public void setDeadbandThrottle(int deadbandThrottle) {
        this.deadbandThrottle = deadbandThrottle;
    }

    public int getDeadbandLow() {
        return deadbandLow;
    }

    public int getDeadbandHigh() {
        return deadbandHigh;
    }

    public int getNeutral() {
        return neutral;
    }
}
