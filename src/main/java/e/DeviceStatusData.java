/*
 * Declares only two abstract int getters: cycle time and the I2C error count.
 */
package e;

/**
 * The oldest screens' name for the reply 101 data that f.MspResponseParser hands them as
 * fc.config.StatusInfo (which implements this): the getters those screens call on it.
 */
public interface DeviceStatusData {
    int getCycleTime();
    int getI2cError();
}
