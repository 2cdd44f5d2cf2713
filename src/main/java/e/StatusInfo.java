/*
 * Declares seven getters with one float, getIdleThrottle, among them. getState is a separate
 * method from getMotorProtocol, although AdvancedConfig returns the same field from both.
 */
package e;

/**
 * The oldest screens' name for the reply 90 data that f.MspResponseParser hands them as
 * fc.config.AdvancedConfig (which implements this): the getters those screens call on it.
 */
public interface StatusInfo {
    int getMotorProtocol();
    int getPwmFrequency();
    float getIdleThrottle();
    int getGyroKhz();
    int getPwmEnabled();
    int getGyroDivider();
    int getPidDivider();
    /** The motor protocol: 5 and above are digital (DShot). */
    int getState();
}
