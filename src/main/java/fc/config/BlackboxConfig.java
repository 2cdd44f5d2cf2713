/*
 * Holds the blackbox reply's settings as the setters wrote them and returns most of them unchanged
 * through model.BlackboxConfig getters.
 */
package fc.config;

/**
 * The blackbox config reply (80); the BTFL and Butterflight blackbox tabs read it as
 * model.BlackboxConfig.
 */
public class BlackboxConfig implements model.BlackboxConfig {
    public boolean supported;
    public int sampleRate;
    /**
     * includeFlags and disabledMask are stored but have no getter in this class.
     */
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

    public boolean isSupported() {
        return supported;
    }

    public int getDevice() {
        return device;
    }

    /**
     * sampleRate is a separate field from rateNum and rateDenom; no getter derives one from the
     * others.
     */
    public int getSampleRate() {
        return sampleRate;
    }

    public int getRateNum() {
        return rateNum;
    }

    public int getRateDenom() {
        return rateDenom;
    }

    /**
     * Returns PDenom under the P ratio name with no conversion, so a denominator of 4 is read back
     * as 4.
     */
    public int getPRatio() {
        return PDenom;
    }
}
