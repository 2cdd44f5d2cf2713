/*
 * Holds a minimum and a maximum, both starting at 0. The setters accept any values, so nothing
 * keeps the minimum at or below the maximum.
 */
package fc.config;

public class IntRange {
    public int minValue = 0;
    public int maxValue = 0;

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
