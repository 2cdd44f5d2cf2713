/*
 * Wraps RateCurveView for EmuFlight. measureCurve gives the curve's peak rate, scaleFor the axis
 * height for that rate, and drawCurve passes everything to plot.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

/** Rate curves of the EmuFlight screens: the rates type and rate limit are given per axis. */
public class EMUFRateCurveView extends RateCurveView {

    public EMUFRateCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int measureCurve(int axis, int ratesType, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int limit) {
        // Evaluates calculateRate at the fixed input 2000, without using axis, and rounds its
        // magnitude, so a result of -812.4 becomes 812.
        return (int) Math.round(Math.abs(calculateRate(ratesType, 2000, rate, rcRate, rcExpo, superExpo, deadband, limit)));
    }

    public double scaleFor(int maxRate) {
        return calculateAxisHeight(maxRate);
    }

    public void drawCurve(int axis, int ratesType, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int limit, int axisHeight) {
        plot(axis, ratesType, rate, rcRate, rcExpo, superExpo, deadband, limit, axisHeight);
    }
}
