/*
 * Each setter writes two inherited fields at once (voltage and label, id and slotId), so both
 * screen families see the same value. a() and b() read id and voltage back.
 */
package fc.config;

/**
 * A voltage reading of the 128 reply; the BTFL power screen reads it as the MonitorSlot it extends (id, voltage as label).
 */
public class VoltageMeterReading extends model.SensorData implements e.VoltageSensor {

    public void setVoltage(String voltage) {
        this.voltage = voltage;
        label = voltage;
    }

    public void setId(int id) {
        this.id = id;
        slotId = id;
    }

    // what the oldest Power & Battery screen reads, as e.VoltageSensor
    public int a() {
        return id;
    }

    public String b() {
        return voltage;
    }
}
