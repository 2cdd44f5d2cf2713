/*
 * setLow and setHigh store each bound in low or high and copy it into the inherited kalmanQ or
 * kalmanR, so the same object serves both as a limit pair and as the Kalman Q and R pair.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/**
 * Also the EmuFlight PID tab's Kalman Q and R (225 reply, in the order its 226 write sends), which the
 * Butterflight PID tab reads as q9.RateProfile.
 */
public class LimitPair extends model.RateProfile implements q9.RateProfile {
    public int low;
    public int high;

    public void setLow(int low) {
        this.low = low;
        kalmanQ = low;
    }

    public void setHigh(int high) {
        this.high = high;
        kalmanR = high;
    }
}
