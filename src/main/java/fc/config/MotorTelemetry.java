package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorTelemetry {
    public int consumption;
    public int voltage;
    public int temperature;
    public int current;
    public int invalidPercent;
    public int rpm;

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setInvalidPercent(int invalidPercent) {
        this.invalidPercent = invalidPercent;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
    }
}
