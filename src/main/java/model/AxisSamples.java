/*
 * Holds one axis's samples with a min and a max. The bounds are set separately and are never
 * recomputed from values.
 */
package model;

import java.util.ArrayList;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AxisSamples {
    public double max;
    public ArrayList<Double> values;
    public double min;

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public ArrayList<Double> getValues() {
        return values;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here. values is null
     * until this is called.
     */
    public void setValues(ArrayList<Double> values) {
        this.values = values;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }
}
