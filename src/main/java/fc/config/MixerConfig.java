package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerConfig {
    public int mixer;
    public int yawMotorsReversed;

    public void setMixer(int mixer) {
        this.mixer = mixer;
    }

    public void setYawMotorsReversed(int yawMotorsReversed) {
        this.yawMotorsReversed = yawMotorsReversed;
    }
}
