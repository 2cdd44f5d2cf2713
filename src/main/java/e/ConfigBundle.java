/*
 * Five abstract int getters covering load, cycle time, I2C errors and both profile indexes.
 */
package e;

/**
 * The oldest screens' name for the reply 150 data that f.MspResponseParser hands them as
 * fc.config.StatusEx (which implements this): the getters those screens call on it.
 */
public interface ConfigBundle {
    int getCpuLoad();
    int getCycleTime();
    int getI2cError();
    int getProfile();
    int getRateProfile();
}
