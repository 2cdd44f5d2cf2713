package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageMeterReading {
    public String voltage;
    public int id;

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setId(int id) {
        this.id = id;
    }
}
