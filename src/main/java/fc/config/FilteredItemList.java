/*
 * Holds a mutable list of MotorMixRule entries that is filled, cleared or pruned in place.
 */
package fc.config;

import java.util.ArrayList;
import java.util.List;

public class FilteredItemList {
    public List items = new ArrayList();
    public int capacity = 8;

    /**
     * Keeps, in order, only rules whose hasThrottle() is true, refilling the same list object; an
     * element that is not a MotorMixRule throws ClassCastException.
     */
    public void pruneInactive() {
        List active = new ArrayList<>();
        for (MotorMixRule rule : (List<MotorMixRule>) this.items) {
            if (rule.hasThrottle()) {
                active.add(rule);
            }
        }
        this.items.clear();
        for (MotorMixRule rule : (List<MotorMixRule>) active) {
            this.items.add(rule);
        }
    }

    public void clear() {
        this.items.clear();
    }

    public void add(MotorMixRule rule) {
        this.items.add(rule);
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
