/*
 * Gives two RateCurveView calls other names. getMaxRate returns calculateMaxRate's result, and
 * computeMaxInternalRate returns calculateAxisHeight's result.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

/** Rate curves of the Butterflight screens: Betaflight rates (calculateRate and drawCurve inherited). */
public class BTTRRateCurveView extends RateCurveView {

    public BTTRRateCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxRate(int axis, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband) {
        return calculateMaxRate(axis, rate, rcRate, rcExpo, superExpo, deadband);
    }

    public double computeMaxInternalRate(int maxRate) {
        // Whatever its name, this returns the axis height for maxRate.
        return calculateAxisHeight(maxRate);
    }
}
