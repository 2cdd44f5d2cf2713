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
}
