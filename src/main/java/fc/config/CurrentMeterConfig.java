package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CurrentMeterConfig {
    public short scale;
    public int capacity;
    public int type;
    public short offset;

    public void setScale(short scale) {
        this.scale = scale;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOffset(short offset) {
        this.offset = offset;
    }

    public int currentOffset;

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public int currentScale;

    public void setCurrentScale(int currentScale) {
        this.currentScale = currentScale;
    }

    public int deadbandHigh;

    public void setDeadbandHigh(int deadbandHigh) {
        this.deadbandHigh = deadbandHigh;
    }

    public int deadbandLow;

    public void setDeadbandLow(int deadbandLow) {
        this.deadbandLow = deadbandLow;
    }

    public int deadbandThrottle;

    public void setDeadbandThrottle(int deadbandThrottle) {
        this.deadbandThrottle = deadbandThrottle;
    }

    public int features;

    public void setFeatures(int features) {
        this.features = features;
    }

    public float maxCellVoltage;

    public void setMaxCellVoltage(float maxCellVoltage) {
        this.maxCellVoltage = maxCellVoltage;
    }

    public int meterType;

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public float minCellVoltage;

    public void setMinCellVoltage(float minCellVoltage) {
        this.minCellVoltage = minCellVoltage;
    }

    public int mixer;

    public void setMixer(int mixer) {
        this.mixer = mixer;
    }

    public int neutral;

    public void setNeutral(int neutral) {
        this.neutral = neutral;
    }

    public int pitchAlignment;

    public void setPitchAlignment(int pitchAlignment) {
        this.pitchAlignment = pitchAlignment;
    }

    public int rollAlignment;

    public void setRollAlignment(int rollAlignment) {
        this.rollAlignment = rollAlignment;
    }

    public int serialRxProvider;

    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
    }

    public float warningCellVoltage;

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }

    public int yawAlignment;

    public void setYawAlignment(int yawAlignment) {
        this.yawAlignment = yawAlignment;
    }
}
