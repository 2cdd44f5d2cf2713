/*
 * Adds an id, a multiplier, a divider and a voltage as text to BatterySource. The getters return
 * them as stored. The voltage text is never computed from the multiplier and divider here.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted. A voltage
 * meter (56 reply) as the EmuFlight power tab reads it; the parser's fc.config.VoltageMeter extends it.
 */
public class VoltageMeterData extends fc.config.BatterySource implements bean.VoltageMeterItem {
    public int id;
    public int multiplier;
    public String voltage;
    public int divider;

    public int getId() {
        return id;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public String getVoltage() {
        return voltage;
    }

    public int getDivider() {
        return divider;
    }
}
