/*
 * Checks how OutputMappingList turns each output's flag bits into motor and servo lookups for
 * multirotor and fixed-wing use, where a getter's index counts only matching outputs and the
 * result is a 1-based output number, or -1 when there is none.
 */
package fc.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Motors and servos take the outputs flagged for their platform kind, in order, numbered from 1. */
public class OutputMappingListTest {

    @Test
    public void multirotorAndFixedWingOutputsComeFromTheirFlags() {
        OutputMappingList mapping = new OutputMappingList();
        // output 1: MR motor + FW motor, 2: MR motor + FW servo, 3: MR servo + FW servo, 4: nothing
        mapping.add((1 << 2) | (1 << 5));
        mapping.add((1 << 2) | (1 << 6));
        mapping.add((1 << 3) | (1 << 6));
        mapping.add(0);

        assertEquals(4, mapping.getOutputCount());
        // Multirotor motor index 1 is the second output with bit 2 set, which is output 2.
        assertEquals(2, mapping.getMultirotorMotorOutput(1));
        assertEquals(3, mapping.getMultirotorOutput(0));
        // Only output 3 carries bit 3, so there is no second multirotor servo and the result is
        // -1.
        assertEquals(-1, mapping.getMultirotorOutput(1));
        assertEquals(1, mapping.getFixedWingMotorOutput(0));
        assertEquals(3, mapping.getOutput(1));
    }
}
