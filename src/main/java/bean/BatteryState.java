/*
 * Read-only view: voltage and amperage as floats, drawn mAh and cell count as ints.
 */
package bean;

/**
 * The battery state (130) as the Butterflight power tab reads it; model.BatteryState, which the
 * parser's fc.config.BatteryState extends, implements it.
 */
public interface BatteryState {
    float getVoltage();

    int getMahDrawn();

    float getAmperage();

    int getCellCount();
}
