/*
 * Keeps a min, a max and a raw sample list for one axis as public fields.
 */
package q9;

import java.util.ArrayList;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AxisStats {
    public double max;
    public ArrayList samples;
    public double min;

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    /**
     * Both accessor pairs share the samples field, so a list set by either is what both getters
     * return, as the same object.
     */
    public ArrayList getValues() {
        return samples;
    }

    public void setValues(ArrayList values) {
        this.samples = values;
    }

    public ArrayList getSamples() {
        return samples;
    }

    public void setSamples(ArrayList samples) {
        this.samples = samples;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }
}
