/*
 * Each setter fills one field of a motor's telemetry. Only error rate, temperature and rpm are
 * exposed through q9.MotorTelemetry; consumption, voltage and current are reachable only as public
 * fields.
 */
package fc.config;

/**
 * A motor of the ESC telemetry reply (139); the EmuFlight motors tab reads it as q9.MotorTelemetry
 * (error rate = invalid percent).
 */
public class MotorTelemetry implements q9.MotorTelemetry {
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

    public int getErrorRate() {
        // invalidPercent is returned exactly as stored, with no scaling or range check.
        return invalidPercent;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getRpm() {
        return rpm;
    }
}
