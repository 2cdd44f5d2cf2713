/*
 * Builds a servo mixer rule from target, input, rate and speed through the base constructor, and
 * optionally sets a condition afterwards.
 */
package fc.config;

/**
 * One servo mixer rule as the parser reads it (241 / 8224); the mixer screen reads it as the
 * q9.ServoRule it extends, which holds the fields.
 */
public class ServoMixRule extends q9.ServoRule {

    public ServoMixRule(int target, int input, int rate, int speed) {
        super(target, input, rate, speed);
    }

    public ServoMixRule(int target, int input, int rate, int speed, int condition) {
        super(target, input, rate, speed);
        // condition is assigned after super returns, so it overrides whatever the base constructor
        // left in it.
        this.condition = condition;
    }
}
