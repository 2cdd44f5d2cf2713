package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardConfig {
    public int mixer;
    public short currentScale;
    public short rollAlignment;
    public int features;
    public int serialRxProvider;
    public short yawAlignment;
    public short currentOffset;
    public short pitchAlignment;

    public void setMixer(int mixer) {
        this.mixer = mixer;
    }

    public void setCurrentScale(short currentScale) {
        this.currentScale = currentScale;
    }

    public void setRollAlignment(short rollAlignment) {
        this.rollAlignment = rollAlignment;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
    }

    public void setYawAlignment(short yawAlignment) {
        this.yawAlignment = yawAlignment;
    }

    public void setCurrentOffset(short currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setPitchAlignment(short pitchAlignment) {
        this.pitchAlignment = pitchAlignment;
    }

    public int capacity;

    public void setCapacity(int capacity) {
        this.capacity = capacity;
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

    public int neutral;

    public void setNeutral(int neutral) {
        this.neutral = neutral;
    }

    public int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int scale;

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int type;

    public void setType(int type) {
        this.type = type;
    }

    public float warningCellVoltage;

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }
}
