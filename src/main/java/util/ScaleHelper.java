package util;

import helper.CurveCalculator;

/** The craft preview's rate scale under the name the oldest Receiver page uses (CurveCalculator). */
public class ScaleHelper extends CurveCalculator {

    public ScaleHelper(boolean start) {
        super(start);
    }
}
