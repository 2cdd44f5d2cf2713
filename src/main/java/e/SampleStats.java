/*
 * A plain mutable holder with public fields and matching accessors. Nothing keeps min and max in
 * step with values, so whoever replaces the samples must set the range as well; the raw List type
 * lets any element type in.
 */
package e;

import java.util.List;

/** One axis of the Motors page's sensor graph: the recent samples and the range they span. */
public class SampleStats {
    public List values;
    public double min;
    public double max;

    public List getValues() {
        return values;
    }

    public void setValues(List values) {
        this.values = values;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }
}
