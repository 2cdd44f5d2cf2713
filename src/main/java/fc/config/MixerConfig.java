package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/** The mixer reply (42); the BTFL motors screen reads it as the model.MixerConfig it extends. */
public class MixerConfig extends model.MixerConfig {
    public int yawMotorsReversed;

    public void setMixer(int mixer) {
        this.mixer = mixer;
    }

    public void setYawMotorsReversed(int yawMotorsReversed) {
        this.yawMotorsReversed = yawMotorsReversed;
        reversed = yawMotorsReversed;
    }
}
