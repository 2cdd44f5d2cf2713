/*
 * Exposes a meter's id, scale, divider and multiplier as ints and its voltage as a String.
 */
package bean;

/**
 * A voltage meter (56) as the Butterflight power tab reads it; model.VoltageMeterData, which the
 * parser's fc.config.VoltageMeter extends, implements it.
 */
public interface VoltageMeterItem {
    int getId();

    int getMultiplier();

    String getVoltage();

    int getScale();

    int getDivider();
}
