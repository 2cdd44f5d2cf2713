package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RateProfile {
    public int kalmanQ;
    public int kalmanR;

    public int getKalmanQ() {
        return kalmanQ;
    }

    public int getKalmanR() {
        return kalmanR;
    }
}
