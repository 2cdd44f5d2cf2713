package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoConfig {
    public int min;
    public int max;
    public int middle;
    public int rate;
    public int forwardChannel;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMiddle() {
        return middle;
    }

    public void setMiddle(int middle) {
        this.middle = middle;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getForwardChannel() {
        return forwardChannel;
    }
}
