package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BlackboxConfig {
    public boolean supported;
    public int sampleRate;
    public int includeFlags;
    public int rateDenom;
    public int device;
    public int rateNum;
    public int disabledMask;
    public int PDenom;

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setIncludeFlags(int includeFlags) {
        this.includeFlags = includeFlags;
    }

    public void setRateDenom(int rateDenom) {
        this.rateDenom = rateDenom;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setRateNum(int rateNum) {
        this.rateNum = rateNum;
    }

    public void setDisabledMask(int disabledMask) {
        this.disabledMask = disabledMask;
    }

    public void setPDenom(int PDenom) {
        this.PDenom = PDenom;
    }
}
