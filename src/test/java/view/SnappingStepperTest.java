/*
 * Drives a SnappingStepper from code within the bounds 2 to 5, reading its plusButton and
 * valueText fields directly.
 */
package view;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnappingStepperTest {

    /** Values and taps stay inside [min, max]; the listener hears the clamped value; ignored taps do nothing. */
    @Test
    public void stepsStayInBounds() {
        SnappingStepper stepper = new SnappingStepper(RuntimeEnvironment.getApplication(), null);
        // Starts at -1, so a later 5 shows that the listener ran.
        int[] heard = {-1};
        stepper.setOnValueChangeListener(value -> heard[0] = value);
        stepper.setMinValue(2);
        stepper.setMaxValue(5);
        stepper.setValue(9);
        assertEquals(5, stepper.getValue());
        // A plus tap at the maximum stays at 5, and the listener still hears it.
        stepper.plusButton.performClick();
        assertEquals(5, heard[0]);
        stepper.setValue(-3);
        assertEquals(2, stepper.getValue());
        stepper.setIgnoreClick(true);
        // With clicks ignored, the tap changes neither the value nor the shown text.
        stepper.plusButton.performClick();
        assertEquals(2, stepper.getValue());
        assertEquals("2", stepper.valueText.getText().toString());
    }
}
