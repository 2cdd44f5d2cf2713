/*
 * Holds a minimum and a maximum, both 0 at first; setters store any int, so min may end up above
 * max.
 */
package fc.config;

public class Limits {

    public int minValue = 0;
    public int maxValue = 0;

    public int getMinValue() {
        return this.minValue;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public void setMinValue(int min) {
        this.minValue = min;
    }

    public void setMaxValue(int max) {
        this.maxValue = max;
    }
}
