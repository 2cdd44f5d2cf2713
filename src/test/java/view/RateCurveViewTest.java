/*
 * Pins the results of both calculateRate overloads, with six and eight arguments, at fixed inputs
 * to within 0.01.
 */
package view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateCurveViewTest {

    /** Rate in deg/s at a stick position: centre and deadband give 0, full stick the rates type's maximum, capped by the limit. */
    @Test
    public void rateAtStickPosition() {
        // 2000 gives 666.67 here and 739.33 at 536, where only the boolean is false.
        assertEquals(666.67, RateCurveView.calculateRate(2000, 0.7, 1.0, 0, true, 0), 0.01);
        // With the same rates, 1000 gives the negative of what 2000 gives.
        assertEquals(-666.67, RateCurveView.calculateRate(0, 1000, 0.7, 1.0, 0, true, 5, 0), 0.01);
        assertEquals(0, RateCurveView.calculateRate(1505, 0.7, 1.0, 0, true, 10), 0);
        assertEquals(739.33, RateCurveView.calculateRate(2000, 0.7, 1.0, 0, false, 0), 0.01);
        assertEquals(670, RateCurveView.calculateRate(3, 2000, 670, 200, 0.54, true, 0, 0), 0.01);
        assertEquals(217.5, RateCurveView.calculateRate(3, 1750, 670, 200, 0, true, 0, 0), 0.01);
        // The inputs of 533, with a last argument of 500, give 500 instead of 666.67.
        assertEquals(500, RateCurveView.calculateRate(0, 2000, 0.7, 1.0, 0, true, 0, 500), 0);
    }
}
