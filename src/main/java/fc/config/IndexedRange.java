/*
 * Each setter writes its own field and one inherited LedSeekValues field: index goes to
 * brightness, minimum to delta and maximum to frequency. Assigning the public fields directly
 * skips that copy.
 */
package fc.config;

/**
 * The LED strip effect reply (12296). The BTFL LED strip screen reads it as the LedSeekValues it
 * extends (brightness, delta, frequency, in the order it sends them back); each setter fills both.
 */
public class IndexedRange extends LedSeekValues {
    public int maximum;
    public int minimum;
    public int index;

    public void setMaximum(int maximum) {
        this.maximum = maximum;
        frequency = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
        delta = minimum;
    }

    public void setIndex(int index) {
        this.index = index;
        brightness = index;
    }
}
