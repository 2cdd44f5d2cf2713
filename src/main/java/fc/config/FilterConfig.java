package fc.config;

/**
 * Filter settings stored raw; no check that cutoffHz stays below half of sampleRate.
 */
public class FilterConfig {
    public int mode;
    public int order;
    public int sampleRate;
    public float cutoffHz;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCutoffHz(float cutoffHz) {
        this.cutoffHz = cutoffHz;
    }
}
