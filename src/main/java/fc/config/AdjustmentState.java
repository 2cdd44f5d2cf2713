package fc.config;

/**
 * An adjustable value with its bounds and step. current is not clamped to the range from min to
 * max, and step is not checked for zero.
 */
public class AdjustmentState {

    public int index;
    public int max;
    public int min;
    public int step;
    public int current;
    public boolean enabled;
    public int last;

    public int getCurrent() {
        return this.current;
    }

    public int getStep() {
        return this.step;
    }

    public int getMax() {
        return this.max;
    }

    public int getLast() {
        return this.last;
    }

    public int getIndex() {
        return this.index;
    }

    public int getMin() {
        return this.min;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Stores the value even if it lies outside the range from min to max.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
