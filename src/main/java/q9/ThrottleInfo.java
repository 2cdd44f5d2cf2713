package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ThrottleInfo {
    public int deadbandLow;
    public int deadbandHigh;
    public int neutral;
    public int center;
    public int deadbandThrottle;

    public int getDeadbandLow() {
        return deadbandLow;
    }

    public void setDeadbandLow(int deadbandLow) {
        this.deadbandLow = deadbandLow;
    }

    public int getDeadbandHigh() {
        return deadbandHigh;
    }

    public void setDeadbandHigh(int deadbandHigh) {
        this.deadbandHigh = deadbandHigh;
    }

    public int getNeutral() {
        return neutral;
    }

    public void setNeutral(int neutral) {
        this.neutral = neutral;
    }

    public int getCenter() {
        return center;
    }

    public int getDeadbandThrottle() {
        return deadbandThrottle;
    }
}
