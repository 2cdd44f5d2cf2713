package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LimitPair {
    public int low;
    public int high;

    public void setLow(int low) {
        this.low = low;
    }

    public void setHigh(int high) {
        this.high = high;
    }
}
