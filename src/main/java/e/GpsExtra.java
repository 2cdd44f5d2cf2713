/*
 * Four abstract int getters covering GPS auto-baud, auto-config, provider and SBAS mode.
 */
package e;

/**
 * The oldest screens' name for the reply 132 data that f.MspResponseParser hands them as
 * fc.config.GpsConfig (which implements this): the getters those screens call on it.
 */
public interface GpsExtra {
    int getAutoBaud();
    int getAutoConfig();
    int getProvider();
    int getSbasMode();
}
