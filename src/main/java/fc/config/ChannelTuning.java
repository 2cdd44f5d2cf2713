/*
 * Holds tuning values for one channel: integer priority, sample rate, offset and limit, and float
 * scale and gain. Accessors pass values through unchanged; limit and priority have setters only,
 * so they are read from the public fields.
 */
package fc.config;

public class ChannelTuning {

    public int priority;

    public int sampleRate;

    public int offset;

    public float scale;

    public float gain;

    public int limit;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public float getGain() {
        return gain;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
