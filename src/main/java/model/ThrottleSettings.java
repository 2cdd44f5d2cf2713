/*
 * Holds max throttle, min throttle and min command with getters only. ServoSettings has getters of
 * the same names, but this class does not implement it.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ThrottleSettings {
    public int maxThrottle;
    public int minThrottle;
    public int minCommand;

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getMinCommand() {
        return minCommand;
    }
}
