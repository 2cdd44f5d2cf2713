package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageMeterConfig {
    public float warningCellVoltage;
    public int scale;
    public float minCellVoltage;
    public int meterType;
    public float maxCellVoltage;

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setMinCellVoltage(float minCellVoltage) {
        this.minCellVoltage = minCellVoltage;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public void setMaxCellVoltage(float maxCellVoltage) {
        this.maxCellVoltage = maxCellVoltage;
    }
}
