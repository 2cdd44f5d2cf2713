/*
 * Carries one int, written to the public field directly because no setter exists.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DigitalIdleInfo {
    public int dynIdleMinRpm;

    public int getDynIdleMinRpm() {
        return dynIdleMinRpm;
    }
}
