/*
 * Maps an input, shifted by offset, onto a power curve that rises from 0 to rangeMax as the
 * input's magnitude goes from 0 to rangeMin. It either scales the input straight or interpolates
 * linearly in a precomputed table. The constructor picks the method once, and evaluate dispatches
 * on the mode string it stores.
 */
package app.audio;

import app.util.ByteUtil;

public class CurveTable {
    public String mode;
    public int offset;
    public float exponent;
    public double rangeMin;
    public double rangeMax;
    public int sampleCount;
    public double ratio;
    public double[] table;
    public double scale;

    public CurveTable(int ctOffset, float ctExponent, float ctRangeMin, float ctRangeMax, int ctSampleCount) {
        this.mode = "";
        this.offset = ctOffset;
        this.exponent = ctExponent;
        this.rangeMin = ctRangeMin;
        this.rangeMax = ctRangeMax;
        this.ratio = ctRangeMax / ctRangeMin;
        // -1 selects the default table size
        if (ctSampleCount == -1) {
            ctSampleCount = 12;
        }
        this.sampleCount = ctSampleCount;
        // Two or fewer samples, or an exponent of 1, make the curve a line, so a straight mapping
        // with slope rangeMax / rangeMin replaces the table.
        if (ctSampleCount <= 2 || ctExponent == 1) {
            this.scale = this.ratio;
            this.mode = "lookupStraightLine";
        } else {
            int n = ctSampleCount - 1;
            double step = 1.0 / n;
            this.table = new double[ctSampleCount];
            this.scale = n / ctRangeMin;
            for (int i = 0; i < ctSampleCount; i++) {
                // Entry i is (i / n) ^ exponent * rangeMax, and scale n / rangeMin places an input
                // of rangeMin on the last entry.
                this.table[i] = Math.pow(i * step, ctExponent) * ctRangeMax;
            }
            this.mode = "lookupInterpolatedCurve";
        }
    }

    public double evaluate(double value) {
        if (this.mode.equals("lookupStraightLine")) {
            return this.lookupLinear(value);
        } else {
            return this.lookupInterpolated(value);
        }
    }

    /**
     * Takes the magnitude and restores the sign at the end, so the curve is odd-symmetric. With 12
     * samples, exponent 2, rangeMin 1, rangeMax 100 and offset 0, input 0.5 gives pos 5.5,
     * neighbouring entries 20.66 and 29.75, and a result of about 25.21.
     */
    public double lookupInterpolated(double value) {
        double input = value + (double) this.offset;
        double pos = Math.abs(this.scale * (input));
        int idx = ByteUtil.doubleToInt(Math.floor(pos));
        // Beyond rangeMin the index is clamped to the last segment and frac exceeds 1, so the
        // result keeps extrapolating along that segment's slope.
        if (idx > this.sampleCount - 2) {
            idx = this.sampleCount - 2;
        }
        double frac = pos - idx;
        double base = this.table[idx];
        double nextVal = this.table[idx + 1];
        double result = base + (nextVal - base) * frac;
        return input < 0 ? -result : result ;
    }

    public double lookupLinear(double value) {
        return (value + (double) this.offset) * this.scale;
    }
}
