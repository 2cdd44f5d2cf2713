package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BlackboxConfig {
    public int sampleRate;
    public int device;
    public int PRatio;
    public boolean supported;
    public int rateNum;
    public int rateDenom;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getDevice() {
        return device;
    }

    public int getPRatio() {
        return PRatio;
    }

    public boolean isSupported() {
        return supported;
    }

    public int getRateNum() {
        return rateNum;
    }

    public int getRateDenom() {
        return rateDenom;
    }
}
