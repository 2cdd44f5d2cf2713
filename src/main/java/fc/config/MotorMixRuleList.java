/*
 * Collects rules while a reply is read (add, then commit for the count) and lets the mixer screen
 * edit them through short aliases. maxMotors bounds f() and g(), and nothing stops add or h() from
 * going past it. a() compacts the list by removing every rule whose k() is false.
 */
package fc.config;

import java.util.ArrayList;
import java.util.List;

import q9.MotorRule;

/**
 * The motor mixer rules read from the board (4101) and edited on the mixer screen, and the most
 * motors the board takes (8208). The one-letter names are the ones the mixer screen calls.
 */
public class MotorMixRuleList {
    public byte maxMotors;
    /**
     * Final, and clear() empties it rather than replacing it, so a list already obtained from d()
     * stays the live list.
     */
    public final List<MotorRule> rules = new ArrayList<>();

    public void setMaxMotors(byte maxMotors) {
        this.maxMotors = maxMotors;
    }

    public void add(MotorRule rule) {
        rules.add(rule);
    }

    /** Ends a reply's list; returns how many rules it holds. */
    public int commit() {
        return rules.size();
    }

    public void clear() {
        rules.clear();
    }

    public int e() { return maxMotors; }
    /**
     * True while another rule fits. maxMotors is a signed byte, so a count above 127 reads as
     * negative, and then f() is false and g() adds nothing.
     */
    public boolean f() { return rules.size() < maxMotors; }
    public void h(MotorRule rule) { add(rule); }
    public List<MotorRule> d() { return rules; }
    /**
     * List.remove(int) removes by position and throws IndexOutOfBoundsException for an index
     * outside 0 to size minus 1.
     */
    public void b(int index) { rules.remove(index); }

    /** Drops the rules with no throttle. */
    public void a() {
        // Walks from the end, so a removal shifts only indexes already visited.
        for (int i = rules.size() - 1; i >= 0; i--) if (!rules.get(i).k()) rules.remove(i);
    }

    /** Pads the list with empty rules up to what the board takes. */
    public void g() {
        while (rules.size() < maxMotors) rules.add(new MotorRule(0f, 0f, 0f, 0f));
    }
}
