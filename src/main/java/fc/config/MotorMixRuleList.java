package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorMixRuleList {
    public byte maxMotors;
    public MotorMixRule add;
    public int commit;
    public int clear;

    public void setMaxMotors(byte maxMotors) {
        this.maxMotors = maxMotors;
    }

    public void add(MotorMixRule add) {
        this.add = add;
    }

    public int commit() {
        return commit;
    }

    public int clear() {
        return clear;
    }
}
