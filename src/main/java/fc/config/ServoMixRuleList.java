package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoMixRuleList {
    public byte maxRules;
    public ServoMixRule add;
    public int commit;
    public int clear;

    public void setMaxRules(byte maxRules) {
        this.maxRules = maxRules;
    }

    public void add(ServoMixRule add) {
        this.add = add;
    }

    public int commit() {
        return commit;
    }

    public int clear() {
        return clear;
    }
}
