/*
 * Voltage and amperage are float, mAh drawn and RSSI are int; all four are abstract getters.
 */
package e;

/**
 * The oldest screens' name for the reply 110 data that f.MspResponseParser hands them as
 * fc.config.AnalogData (which implements this): the getters those screens call on it.
 */
public interface BatteryInfo {
    float getVoltage();
    int getMahDrawn();
    float getAmperage();
    int getRssi();
}
