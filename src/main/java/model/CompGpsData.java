/*
 * Holds one distance to home as an int, 0 until assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CompGpsData {
    public int distanceToHome;

    public int getDistanceToHome() {
        return distanceToHome;
    }
}
