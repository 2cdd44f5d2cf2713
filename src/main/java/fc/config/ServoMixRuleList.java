/*
 * Keeps the editable list of servo rules and the board's rule limit. Rules are added in order, a()
 * removes the rules whose rate is zero, and h() pads the list with empty rules up to maxRules,
 * which sets the limit that g() and h() compare against.
 */
package fc.config;

import java.util.ArrayList;
import java.util.List;

import q9.ServoRule;

/**
 * The servo mixer rules read from the board (241 / 8224) and edited on the mixer screen, and the
 * most the board takes (8208). The one-letter names are the ones the mixer screen calls.
 */
public class ServoMixRuleList {
    /**
     * A signed byte, so a stored count above 127 reads back negative; g() then returns false and
     * h() adds nothing.
     */
    public byte maxRules;
    public final List<ServoRule> rules = new ArrayList<>();

    public void setMaxRules(byte maxRules) {
        this.maxRules = maxRules;
    }

    public void add(ServoRule rule) {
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
        for (ServoRule rule : rules) {
            // One matching rule with a non-zero rate is enough; a rule with rate 0 never counts,
            // even when it targets this servo.
            if (rule.target == servo && rule.rate != 0) return true;
        }
        return false;
    }

    public int f() { return maxRules; }
    /**
     * True while another rule still fits under maxRules.
     */
    public boolean g() { return rules.size() < maxRules; }
    public void j(ServoRule rule) { add(rule); }
    public List<ServoRule> d() { return rules; }
    /**
     * Removes by position, so every later rule shifts down one index.
     */
    public void b(int index) { rules.remove(index); }
    public boolean i(int servo) { return isUsed(servo); }
    public boolean isServoUsed(int servo) { return isUsed(servo); }

    /** Drops the rules with no rate. */
    public void a() {
        // Walking from the end keeps the indexes still to visit valid while rules are removed; for
        // rates [5,0,0,3] the two zeros go and [5,3] stays.
        for (int i = rules.size() - 1; i >= 0; i--) if (rules.get(i).rate == 0) rules.remove(i);
    }

    /** Pads the list with empty rules up to what the board takes. */
    public void h() {
        while (rules.size() < maxRules) rules.add(new ServoRule(0, 0, 0, 0));
    }
}
