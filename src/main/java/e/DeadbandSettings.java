/*
 * Two abstract int getters, one for the general deadband and one for yaw.
 */
package e;

/**
 * The oldest screens' name for the reply 125 data that f.MspResponseParser hands them as
 * fc.config.RcDeadband (which implements this): the getters those screens call on it.
 */
public interface DeadbandSettings {
    int getDeadband();
    int getYawDeadband();
}
