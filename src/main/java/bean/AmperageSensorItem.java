/*
 * Two getters only: an id, and the amperage as a String rather than a number.
 */
package bean;

/**
 * A current meter reading (129) as the Butterflight power tab reads it; model.MeterData, which
 * the parser's fc.config.CurrentMeterReading extends, implements it.
 */
public interface AmperageSensorItem {
    int getId();

    String getAmperage();
}
