package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class IndexedRange {
    public int maximum;
    public int minimum;
    public int index;

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
