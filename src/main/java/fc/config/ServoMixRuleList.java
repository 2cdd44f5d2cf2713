package fc.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The servo mixer rules read from the board (241 / 8224) and the most it takes (8208).
 */
public class ServoMixRuleList {
    public byte maxRules;
    public final List<ServoMixRule> rules = new ArrayList<>();

    public void setMaxRules(byte maxRules) {
        this.maxRules = maxRules;
    }

    public void add(ServoMixRule rule) {
        rules.add(rule);
    }

    /** Ends a reply's list; returns how many rules it holds. */
    public int commit() {
        return rules.size();
    }

    public void clear() {
        rules.clear();
    }

    /** A servo is used when a rule with a non-zero rate drives it. */
    public boolean isUsed(int servo) {
        for (ServoMixRule rule : rules) {
            if (rule.target == servo && rule.rate != 0) return true;
        }
        return false;
    }
}
