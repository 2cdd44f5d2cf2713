/*
 * Holds an integer min and max with plain accessors; nothing keeps min at or below max.
 */
package fc.config;

public class ValueBounds {

    public int min;

    public int max;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
