package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Motor3dConfig {
    public int deadbandLow;
    public int neutral;
    public int deadbandHigh;
    public int deadbandThrottle;

    public void setDeadbandLow(int deadbandLow) {
        this.deadbandLow = deadbandLow;
    }

    public void setNeutral(int neutral) {
        this.neutral = neutral;
    }

    public void setDeadbandHigh(int deadbandHigh) {
        this.deadbandHigh = deadbandHigh;
    }

    public void setDeadbandThrottle(int deadbandThrottle) {
        this.deadbandThrottle = deadbandThrottle;
    }

    public int capacity;

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int currentOffset;

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public int currentScale;

    public void setCurrentScale(int currentScale) {
        this.currentScale = currentScale;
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

    public int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int pitchAlignment;

    public void setPitchAlignment(int pitchAlignment) {
        this.pitchAlignment = pitchAlignment;
    }

    public int rollAlignment;

    public void setRollAlignment(int rollAlignment) {
        this.rollAlignment = rollAlignment;
    }

    public int scale;

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int serialRxProvider;

    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
    }

    public int type;

    public void setType(int type) {
        this.type = type;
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
