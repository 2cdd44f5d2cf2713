/*
 * Declares three float cell-voltage getters followed by six single-letter int getters; all nine
 * are abstract and must be implemented.
 */
package e;

/**
 * The oldest screens' name for the reply 32 data that f.MspResponseParser hands them as
 * fc.config.BatteryConfig (which implements this): the getters those screens call on it.
 */
public interface BatteryLimits {
    float getMinCellVoltage();
    float getMaxCellVoltage();
    float getWarningCellVoltage();
    int a();
    int b();
    int c();
    int d();
    int e();
    int f();
}
