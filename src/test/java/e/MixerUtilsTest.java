/*
 * Finds the "Hex X" entry among MixerUtils.b(0), seeds the shared static lists MspCodec.K and
 * MspCodec.J with one rule each, applies g and then f to that entry, and checks K and J
 * afterwards.
 */
package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import protocol.MspCodec;
import q9.MixerType;
import q9.MotorRule;
import q9.ServoRule;

/** Loading a preset sets the motor rule count, keeps the board's weights, and drops servos a mixer does not drive. */
public class MixerUtilsTest {

    @Test
    public void presetSetsMotorCountAndServoUse() {
        MixerType hexX = null;
        for (MixerType type : MixerUtils.b(0)) if (type.d().equals("Hex X")) hexX = type;
        // K and J are static and shared between tests, so they are cleared first; seeding a single
        // rule in each makes any change in count visible.
        MspCodec.K.clear();
        MspCodec.K.add(new MotorRule(1f, -1f, 1f, -1f));
        MspCodec.J.clear();
        MspCodec.J.add(new ServoRule(0, 0, 100, 0));

        MixerUtils.g(hexX);
        MixerUtils.f(hexX);

        List<MotorRule> motors = MspCodec.K.d();
        assertEquals(6, motors.size());
        assertEquals(-1f, motors.get(0).f(), 0f);
        assertEquals(1f, motors.get(5).h(), 0f);
        assertTrue(MspCodec.J.d().isEmpty());
    }
}
