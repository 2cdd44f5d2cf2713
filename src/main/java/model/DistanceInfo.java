/*
 * Carries two unrelated int distances; callers assign the public fields directly, and both read 0
 * until set.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DistanceInfo {
    public int distance;
    public int distanceToHome;

    public int getDistance() {
        return distance;
    }

    public int getDistanceToHome() {
        return distanceToHome;
    }
}
