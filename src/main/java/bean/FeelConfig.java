/*
 * Holds kalmanQ and kalmanR as public ints with getters; the values are stored as given.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FeelConfig {
    public int kalmanQ;
    public int kalmanR;

    public int getKalmanQ() {
        return kalmanQ;
    }

    public int getKalmanR() {
        return kalmanR;
    }
}
