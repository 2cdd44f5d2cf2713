package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorConfig {
    public int maxThrottle;
    public int maxValue;
    public int minValue;
    public int minThrottle;
    public int minCommand;
    public boolean hasErrorRate;
    public boolean hasTemperature;

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getMinCommand() {
        return minCommand;
    }

    public boolean hasErrorRate() {
        return hasErrorRate;
    }

    public boolean hasTemperature() {
        return hasTemperature;
    }
}
