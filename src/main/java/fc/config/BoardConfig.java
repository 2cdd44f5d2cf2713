/*
 * Holds the board config reply. Features and mixer go into inherited model.BoardConfig fields that
 * the motors screen reads, while alignment, current calibration and serial receiver values stay in
 * this class.
 */
package fc.config;

/**
 * The board config reply (66); the INAV motors screen reads it as the model.BoardConfig it extends
 * (its features, mixer = mixer type).
 */
public class BoardConfig extends model.BoardConfig {
    public int mixer;
    public short currentScale;
    public short rollAlignment;
    public int serialRxProvider;
    public short yawAlignment;
    public short currentOffset;
    public short pitchAlignment;

    /**
     * The mixer is kept twice, here and as mixerType; setting either field directly breaks the
     * match.
     */
    public void setMixer(int mixer) {
        this.mixer = mixer;
        mixerType = mixer;
    }

    public void setCurrentScale(short currentScale) {
        this.currentScale = currentScale;
    }

    public void setRollAlignment(short rollAlignment) {
        this.rollAlignment = rollAlignment;
    }

    /**
     * features has no local field; the setter writes the inherited one.
     */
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
