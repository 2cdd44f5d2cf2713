/*
 * Exposes a reading's id as an int and its voltage as text.
 */
package bean;

/**
 * A voltage meter reading (128) as the Butterflight power tab reads it; model.SensorData, which
 * the parser's fc.config.VoltageMeterReading extends, implements it.
 */
public interface VoltageSensorItem {
    String getVoltage();

    int getId();
}
