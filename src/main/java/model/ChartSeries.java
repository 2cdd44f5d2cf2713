/*
 * Holds a list of doubles with min and max stored beside it, not computed from it. For example,
 * after setValues with 1.0 and 5.0, getMax still returns 0.0 until setMax is called.
 */
package model;

import java.util.ArrayList;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChartSeries {
    public double max;
    public double min;
    public ArrayList<Double> values;

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public ArrayList<Double> getValues() {
        return values;
    }

    public void setValues(ArrayList<Double> values) {
        this.values = values;
    }
}
