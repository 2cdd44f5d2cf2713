package f;

import helper.CurveCalculator;

/** The oldest PID screen's name for the preview's frame-time scale (CurveCalculator does the work). */
public class ScaleHelper extends CurveCalculator {
    public ScaleHelper(boolean start) {
        super(start);
    }
}
